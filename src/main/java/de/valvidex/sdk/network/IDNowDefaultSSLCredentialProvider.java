/*
 * Builds TLS client-authentication credentials from raw bytes supplied by the CertificateProvider
 * stored in Config.CERTIFICATE_PROVIDER: an RSA private key and a one-element X.509 certificate
 * chain. Each method reads that shared static provider on every call and returns null when it is
 * unset or its featureCertificate() reports false, so callers must handle null as well as the
 * declared exceptions.
 */
package de.valvidex.sdk.network;

import de.valvidex.sdk.CertificateProvider;
import de.valvidex.sdk.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class IDNowDefaultSSLCredentialProvider {

    public PrivateKey provideClientAuthPrivateKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        final CertificateProvider certificateProvider = Config.CERTIFICATE_PROVIDER;
        if (certificateProvider != null && certificateProvider.featureCertificate()) {
            final byte[] privateKeyData = certificateProvider.providePrivateKeyBytestream();

            final KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            // The bytes must be a PKCS#8-encoded RSA key; any other encoding makes generatePrivate
            // throw InvalidKeySpecException.
            final PKCS8EncodedKeySpec privKeySpec = new PKCS8EncodedKeySpec(privateKeyData);
            return keyFactory.generatePrivate(privKeySpec);
        }
        return null;
    }

    public X509Certificate[] provideClientAuthCertificateChain() throws CertificateException, IOException {
        final CertificateProvider certificateProvider = Config.CERTIFICATE_PROVIDER;
        if (certificateProvider != null && certificateProvider.featureCertificate()) {
            final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            final X509Certificate clientCertificate;
            try (ByteArrayInputStream inputStream = new ByteArrayInputStream(certificateProvider.provideCertificateBytestream())) {
                // An "X.509" factory yields X509Certificate instances, so the cast holds;
                // unparsable bytes raise CertificateException instead.
                clientCertificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);
            }
            // The chain carries only this one certificate and no intermediates.
            return new X509Certificate[]{clientCertificate};
        }

        return null;
    }
}
