/*
 * Re-parses the encoding of any TlsCertificate as a Bouncy Castle certificate and makes its parsed
 * ASN.1 form public.
 */
package de.zalvenex.eid.core.tls;

import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.tls.crypto.TlsCertificate;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCertificate;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;

import java.io.IOException;

public class ZalvenexTlsCertificate extends BcTlsCertificate {

  ZalvenexTlsCertificate(BcTlsCrypto crypto, TlsCertificate certificate) throws IOException {
    // getEncoded may throw IOException, which passes on to the caller.
    super(crypto, certificate.getEncoded());
  }

  @Override
  public Certificate getCertificate() {
    return super.certificate;
  }

}
