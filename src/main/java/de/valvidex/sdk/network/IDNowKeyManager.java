/*
 * Implements an X509KeyManager that offers one client identity under a fixed alias during TLS
 * client authentication. The constructor loads the certificate chain and private key once through
 * IDNowDefaultSSLCredentialProvider, so later changes to the configured provider are not seen, and
 * either value may be null. The alias chosen by chooseClientAlias is the key that the two getters
 * compare against before returning the stored credentials. Server-side selection and alias listing
 * throw UnsupportedOperationException, so this manager serves only the client side of a handshake.
 */
package de.valvidex.sdk.network;

import java.io.IOException;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;

import javax.net.ssl.X509KeyManager;

public class IDNowKeyManager implements X509KeyManager {

    private final String alias;
    private final X509Certificate[] certChain;
    private final PrivateKey privateKey;

    /**
     * The alias should be non-null, because both getters call equals on it and would throw
     * NullPointerException otherwise.
     */
    public IDNowKeyManager(final String alias) throws CertificateException, IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        this.alias = alias;
        final IDNowDefaultSSLCredentialProvider defaultSSLCredentialProvider = new IDNowDefaultSSLCredentialProvider();
        this.certChain = defaultSSLCredentialProvider.provideClientAuthCertificateChain();
        this.privateKey = defaultSSLCredentialProvider.provideClientAuthPrivateKey();
    }

    @Override
    public String chooseClientAlias(final String[] keyType,
                                    final Principal[] issuers,
                                    final Socket socket) {
        // keyType, issuers and socket are ignored, so the same alias is offered to every server
        // request.
        return this.alias;
    }

    @Override
    public X509Certificate[] getCertificateChain(final String alias) {
        // The match is exact and case-sensitive: if the stored alias is "client", then "Client"
        // gets null.
        if (this.alias.equals(alias)) {
            return this.certChain;
        }
        return null;
    }

    @Override
    public PrivateKey getPrivateKey(final String alias) {
        if (this.alias.equals(alias)) {
            return this.privateKey;
        }
        return null;
    }

    @Override
    public final String chooseServerAlias(final String keyType,
                                          final Principal[] issuers,
                                          final Socket socket) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String[] getClientAliases(final String keyType, final Principal[] issuers) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String[] getServerAliases(final String keyType, final Principal[] issuers) {
        throw new UnsupportedOperationException();
    }
}
