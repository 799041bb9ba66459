/*
 * Exposes an optional subject URL, an optional list of certificate hashes and a digest; Nullable
 * is a local marker for the optional ones.
 */
package de.zalvenex.eid.core.authentication;

import de.zalvenex.eid.card.api.ByteArray;
import org.bouncycastle.crypto.Digest;

import java.net.URL;
import java.util.List;

@SuppressWarnings("all")
public interface AdditionalEACInfo {
  @Nullable URL getSubjectURL();
  @Nullable List<ByteArray> getCertificateHashes();
  Digest getDigest();
  
  /**
   * @hidden
   */
  public @interface Nullable {}
}
