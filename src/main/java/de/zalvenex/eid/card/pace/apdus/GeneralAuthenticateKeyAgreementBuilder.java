/*
 * Strict builder for the key-agreement command: the ephemeral public key must be set exactly once,
 * and build passes it to GeneralAuthenticateKeyAgreementFactory. One bit in initBits records
 * whether the key is still missing.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class GeneralAuthenticateKeyAgreementBuilder {
    private static final long INIT_BIT_EPHEMERAL_PUBLIC_KEY = 0x1L;
    /**
     * Starts with the key's bit set, meaning the key is not yet given; build succeeds only once
     * this field is cleared to 0.
     */
    private long initBits = 0x1L;

    private ECPublicKeyParameters ephemeralPublicKey;

    public GeneralAuthenticateKeyAgreementBuilder() {
    }

    /**
     * A second call throws IllegalStateException and a null key throws NullPointerException. The
     * bit is cleared only after both checks pass, so a rejected call leaves the key unset.
     */
    public final GeneralAuthenticateKeyAgreementBuilder ephemeralPublicKey(ECPublicKeyParameters ephemeralPublicKey) {
        checkNotIsSet(ephemeralPublicKeyIsSet(), "ephemeralPublicKey");
        this.ephemeralPublicKey = Objects.requireNonNull(ephemeralPublicKey, "ephemeralPublicKey");
        initBits &= ~INIT_BIT_EPHEMERAL_PUBLIC_KEY;
        return this;
    }

    /**
     * Without a prior ephemeralPublicKey call this throws IllegalStateException listing the
     * missing attribute.
     */
    public CommandAPDU<ECPublicKeyParameters> build() throws IOException {
        checkRequiredAttributes();
        return GeneralAuthenticateKeyAgreementFactory.generalAuthenticateKeyAgreement(ephemeralPublicKey);
    }

    private boolean ephemeralPublicKeyIsSet() {
        return (initBits & INIT_BIT_EPHEMERAL_PUBLIC_KEY) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
        if (isSet)
            throw new IllegalStateException("Builder of generalAuthenticateKeyAgreement is strict, attribute is already set: " + name);
    }

    private void checkRequiredAttributes() {
        if (initBits != 0) {
            throw new IllegalStateException(formatRequiredAttributesMessage());
        }
    }

    private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if (!ephemeralPublicKeyIsSet())
            attributes.add("ephemeralPublicKey");
        return "Cannot build generalAuthenticateKeyAgreement, some of required attributes are not set " + attributes;
    }
}
