/*
 * Checks a server certificate taken from the TLS handshake. It first converts the Bouncy Castle
 * ASN.1 certificate into a JCA X509Certificate, then checks the host name, the validity period and
 * the public key, in that order. Every failed check, and a failed conversion, comes out as an
 * IOException, so the handshake code sees one exception type. The key check accepts RSA keys of at
 * least 2048 bits and EC keys whose curve is listed in TlsUtils.VALID_CERT_CURVES.
 */
package de.zalvenex.eid.core.tls;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.est.jcajce.JsseDefaultHostnameAuthorizer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tls.ClientCertificateType;
import org.bouncycastle.tls.SignatureAlgorithm;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Collections;

class CertificateValidator {
  private final String hostName;
  private final JsseDefaultHostnameAuthorizer jsseDefaultHostnameAuthorizer;

  CertificateValidator(String hostName) {
    this.hostName = hostName;
    // Built once per validator and reused for every certificate checked against hostName.
    this.jsseDefaultHostnameAuthorizer = new JsseDefaultHostnameAuthorizer(Collections.emptySet());
  }

  @SuppressWarnings("java:S1871")
  void validateKey(ZalvenexTlsCertificate certificate) throws IOException {
    boolean valid = false;
    // The certificate's legacy signature algorithm picks the branch. Only rsa_sign and ecdsa_sign
    // have checks; any other type falls to default and is rejected.
    short clientCertificateType = SignatureAlgorithm.getClientCertificateType(certificate.getLegacySignatureAlgorithm());
    switch (clientCertificateType) {
      case ClientCertificateType.rsa_sign:
        // Example: a 1024-bit modulus fails and throws, and 2048 bits is the smallest size that
        // passes.
        if (certificate.getPubKeyRSA().getModulus().bitLength() >= 2048) {
          valid = true;
        }
        break;
      case ClientCertificateType.ecdsa_sign:
        Certificate x509Certificate = certificate.getCertificate();
        SubjectPublicKeyInfo subjectPublicKeyInfo = x509Certificate.getSubjectPublicKeyInfo();
        AlgorithmIdentifier algorithm = subjectPublicKeyInfo.getAlgorithm();
        ASN1Encodable parameters = algorithm.getParameters();
        // The key's algorithm parameters are read as an object identifier naming the curve, which
        // must be in the allowed set.
        ASN1ObjectIdentifier asn1Identifier = ASN1ObjectIdentifier.getInstance(parameters);
        if (TlsUtils.VALID_CERT_CURVES.contains(asn1Identifier)) {
          valid = true;
        }
        break;
      default:
        valid = false;
    }
    if (!valid) {
      throw new IOException("Unsupported Public Key");
    }
  }

  private void validateHostname(X509Certificate jsseCert) throws IOException {
    boolean verify = jsseDefaultHostnameAuthorizer.verify(hostName, jsseCert);
    if (!verify) {
      throw new IOException("Hostname validation failed");
    }
  }

  void validateValidityPeriod(X509Certificate jsseCert) throws IOException {
    try {
      jsseCert.checkValidity();
    } catch (CertificateExpiredException | CertificateNotYetValidException e) {
      throw new IOException("Certificate is not valid", e);
    }
  }

  void validate(ZalvenexTlsCertificate certificate) throws IOException {
    try {
      // A new converter backed by a fresh BouncyCastleProvider produces the JCA form that the
      // hostname and validity checks need; validateKey works on the original certificate.
      X509Certificate jsseCert = new JcaX509CertificateConverter()
          .setProvider(new BouncyCastleProvider())
          .getCertificate(new X509CertificateHolder(certificate.getCertificate()));
      validateHostname(jsseCert);
      validateValidityPeriod(jsseCert);
      validateKey(certificate);
    } catch (CertificateException e) {
      throw new IOException("Failed to convert to x509certificate", e);
    }
  }
}
