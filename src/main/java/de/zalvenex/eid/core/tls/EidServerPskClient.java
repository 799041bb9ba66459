/*
 * TLS 1.2 client that pairs a pre-shared key with RSA server authentication. It offers only
 * RSA_PSK cipher suites, RSA signatures with SHA-512, SHA-384 or SHA-256, and an SNI entry for the
 * host name. EidTlsAuthentication validates the server's certificate against the same host name
 * and keeps it for getPeerCertificate once accepted.
 */
package de.zalvenex.eid.core.tls;

import org.bouncycastle.tls.DefaultTlsDHGroupVerifier;
import org.bouncycastle.tls.DefaultTlsKeyExchangeFactory;
import org.bouncycastle.tls.HashAlgorithm;
import org.bouncycastle.tls.NameType;
import org.bouncycastle.tls.PSKTlsClient;
import org.bouncycastle.tls.ProtocolVersion;
import org.bouncycastle.tls.ServerName;
import org.bouncycastle.tls.SignatureAlgorithm;
import org.bouncycastle.tls.TlsAuthentication;
import org.bouncycastle.tls.TlsDHGroupVerifier;
import org.bouncycastle.tls.TlsKeyExchangeFactory;
import org.bouncycastle.tls.TlsPSKIdentity;
import org.bouncycastle.tls.crypto.TlsCertificate;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

final class EidServerPskClient extends PSKTlsClient implements ZalvenexTlsClient {

  private static final ProtocolVersion MINIMUM_VERSION = ProtocolVersion.TLSv12;
  private static final int[] CIPHERSUITES = new int[] {
      0x00b7, // TLS_RSA_PSK_WITH_AES_256_CBC_SHA384
      0x00ad, // TLS_RSA_PSK_WITH_AES_256_GCM_SHA384
      0x00b6, // TLS_RSA_PSK_WITH_AES_128_CBC_SHA256
      0x00ac, // TLS_RSA_PSK_WITH_AES_128_GCM_SHA256
      0x0095  // TLS_RSA_PSK_WITH_AES_256_CBC_SHA
  };
  private static final Short[] HASH_ALGORITHMS = new Short[] {
      HashAlgorithm.sha512,
      HashAlgorithm.sha384,
      HashAlgorithm.sha256
  };

  private static final Short[] SIGNATURE_ALGORITHMS = new Short[] {
      SignatureAlgorithm.rsa
  };

  private final EidTlsAuthentication tlsAuthentication;
  private final String hostname;

  EidServerPskClient(BcTlsCrypto bcCrypto, TlsPSKIdentity tlsPskIdentity, String hostname) {
    super(bcCrypto, tlsPskIdentity);
    this.hostname = hostname;
    this.tlsAuthentication = new EidTlsAuthentication(bcCrypto, hostname);
  }

  @Override
  public TlsDHGroupVerifier getDHGroupVerifier() {
    // Finite-field DH groups are checked against the single entry TlsUtils.TLS_CURVES with a
    // minimum prime size of 2048 bits. A new verifier is made on each call.
    return new DefaultTlsDHGroupVerifier(new Vector<>(Collections.singleton(TlsUtils.TLS_CURVES)),
        2048);
  }

  @Override
  public TlsKeyExchangeFactory getKeyExchangeFactory() {
    return new DefaultTlsKeyExchangeFactory();
  }

  @Override
  protected ProtocolVersion[] getSupportedVersions() {
    // only() yields an array holding just TLS 1.2, so TLS 1.2 is the sole version offered.
    return MINIMUM_VERSION.only();
  }

  @Override
  protected Vector getSupportedSignatureAlgorithms() {
    return TlsUtils.createSignatureAlgorithms(context.getCrypto(), Arrays.asList(SIGNATURE_ALGORITHMS),
        Arrays.asList(HASH_ALGORITHMS));
  }

  @Override
  public Hashtable getClientExtensions() throws IOException {
    // The base class builds the extension table first. replaceGroupExtension then edits that
    // table, and its result replaces the inherited supportedGroups field.
    var clientExtensions = super.getClientExtensions();
    supportedGroups = TlsUtils.replaceGroupExtension(clientExtensions);
    return clientExtensions;
  }

  @Override
  protected Vector getSNIServerNames() {
    Vector<ServerName> result = new Vector<>();
    // The SNI name is the UTF-8 bytes of the hostname, the same hostname used for certificate
    // validation.
    result.add(new ServerName(NameType.host_name, hostname.getBytes(StandardCharsets.UTF_8)));
    return result;
  }

  @Override
  @SuppressWarnings("java:S2384")
  public int[] getCipherSuites() {
    // A clone is returned so callers cannot alter the shared static array.
    return CIPHERSUITES.clone();
  }

  @Override
  public TlsAuthentication getAuthentication() {
    return tlsAuthentication;
  }

  @Override
  public TlsCertificate getPeerCertificate() {
    // Throws IllegalStateException until a server certificate has passed validation.
    return tlsAuthentication.getCertificate();
  }
}
