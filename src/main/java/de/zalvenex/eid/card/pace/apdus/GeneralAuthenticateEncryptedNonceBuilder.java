/*
 * Public entry point for the encrypted-nonce step; it takes no inputs, so build only delegates to
 * the package-private factory.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.pace.EncryptedNonce;

import java.io.IOException;

public final class GeneralAuthenticateEncryptedNonceBuilder {

    public GeneralAuthenticateEncryptedNonceBuilder() {
    }

    public CommandAPDU<EncryptedNonce> build() throws IOException {
        return GeneralAuthenticateEncryptedNonceFactory.generalAuthenticateEncryptedNonce();
    }
}
