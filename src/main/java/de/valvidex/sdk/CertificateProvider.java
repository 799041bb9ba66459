package de.valvidex.sdk;

/**
 * Supplies the client certificate for mutual TLS (see network.IDNowDefaultSSLCredentialProvider).
 */
public interface CertificateProvider {

    /**
     * Whether the client certificate is used at all.
     */
    boolean featureCertificate();

    /**
     * The private key, unencrypted PKCS#8 RSA.
     */
    byte[] providePrivateKeyBytestream();

    /**
     * The certificate, X.509.
     */
    byte[] provideCertificateBytestream();
}
