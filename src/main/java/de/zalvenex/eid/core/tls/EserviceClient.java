/*
 * TLS 1.2 client using ECDHE key exchange with ECDSA or RSA server authentication. It offers eight
 * ECDHE cipher suites, ECDSA and RSA signatures with SHA-512, SHA-384 or SHA-256, and an SNI entry
 * for the host name. EidTlsAuthentication checks the server certificate against that host name,
 * and getPeerCertificate exposes it once accepted.
 */
package de.zalvenex.eid.core.tls;

import org.bouncycastle.tls.DefaultTlsClient;
import org.bouncycastle.tls.DefaultTlsDHGroupVerifier;
import org.bouncycastle.tls.DefaultTlsKeyExchangeFactory;
import org.bouncycastle.tls.HashAlgorithm;
import org.bouncycastle.tls.NameType;
import org.bouncycastle.tls.ProtocolVersion;
import org.bouncycastle.tls.ServerName;
import org.bouncycastle.tls.SignatureAlgorithm;
import org.bouncycastle.tls.TlsAuthentication;
import org.bouncycastle.tls.TlsDHGroupVerifier;
import org.bouncycastle.tls.TlsKeyExchangeFactory;
import org.bouncycastle.tls.crypto.TlsCertificate;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

@SuppressWarnings("java:S110")
final class EserviceClient extends DefaultTlsClient implements ZalvenexTlsClient {
  private final EidTlsAuthentication tlsAuthentication;
  /**
   * Each entry is a TLS cipher suite code, offered to the server through getCipherSuites.
   */
  private static final int[] CIPHERS = {
      0xc024, // TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384
      0xc02c, // TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384
      0xc023, // TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256
      0xc02b, // TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256
      0xc028, // TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384
      0xc030, // TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384
      0xc027, // TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256
      0xc02f  // TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256
  };
  private static final ProtocolVersion MINIMUM_VERSION = ProtocolVersion.TLSv12;
  /**
   * Both lists go to TlsUtils.createSignatureAlgorithms. The two signature types match the RSA and
   * EC keys that CertificateValidator accepts.
   */
  private static final Short[] SIGNATURE_ALGORITHMS = {
      SignatureAlgorithm.ecdsa,
      SignatureAlgorithm.rsa
  };
  private static final Short[] HASH_ALGORITHMS = {
      HashAlgorithm.sha512,
      HashAlgorithm.sha384,
      HashAlgorithm.sha256
  };
  @SuppressWarnings("java:S1700")
  private final String hostname;

  EserviceClient(BcTlsCrypto crypto, String hostname) {
    super(crypto);
    this.hostname = hostname;
    // SNI and certificate validation share this hostname, so both refer to the same server.
    this.tlsAuthentication = new EidTlsAuthentication(crypto, hostname);
  }

  @Override
  public TlsKeyExchangeFactory getKeyExchangeFactory() throws IOException {
    return new DefaultTlsKeyExchangeFactory();
  }

  @Override
  public TlsDHGroupVerifier getDHGroupVerifier() {
    // DH groups must match the single entry TlsUtils.TLS_CURVES and use primes of at least 2048
    // bits.
    return new DefaultTlsDHGroupVerifier(new Vector<>(Collections.singleton(TlsUtils.TLS_CURVES)), 2048);
  }

  @Override
  protected Vector getSupportedSignatureAlgorithms() {
    return TlsUtils.createSignatureAlgorithms(context.getCrypto(), Arrays.asList(SIGNATURE_ALGORITHMS),
        Arrays.asList(HASH_ALGORITHMS));
  }

  @Override
  public Hashtable getClientExtensions() throws IOException {
    var clientExtensions = super.getClientExtensions();
    // Runs after super so the table it edits already holds the default extensions. Its result
    // replaces the inherited supportedGroups field.
    supportedGroups = TlsUtils.replaceGroupExtension(clientExtensions);
    return clientExtensions;
  }

  @Override
  protected Vector getSNIServerNames() {
    Vector<ServerName> result = new Vector<>();
    result.add(new ServerName(NameType.host_name, hostname.getBytes(StandardCharsets.UTF_8)));
    return result;
  }

  @Override
  public ProtocolVersion[] getProtocolVersions() {
    // Overrides the public getProtocolVersions rather than getSupportedVersions. only() leaves TLS
    // 1.2 as the sole version.
    return MINIMUM_VERSION.only();
  }

  @Override
  @SuppressWarnings("java:S2384")
  public int[] getCipherSuites() {
    // Cloned so callers cannot change the shared static array.
    return CIPHERS.clone();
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
