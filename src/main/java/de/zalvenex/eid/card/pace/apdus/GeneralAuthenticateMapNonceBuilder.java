/*
 * Strict builder for the map-nonce command: it takes one EC public key, which must be set exactly
 * once and non-null, and build forwards it to GeneralAuthenticateMapNonceFactory. Missing or
 * repeated values fail with IllegalStateException.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class GeneralAuthenticateMapNonceBuilder {
    private static final long INIT_BIT_EC_PUBLIC_KEY_PARAMETERS = 0x1L;
    /**
     * Bit 0x1 set means ecPublicKeyParameters has not been given; setting the key clears the bit,
     * and build requires initBits to be 0.
     */
    private long initBits = 0x1L;

    private ECPublicKeyParameters ecPublicKeyParameters;

    public GeneralAuthenticateMapNonceBuilder() {
    }

    /**
     * The checks run in order: first the repeat check, then the null check, and only then is the
     * bit cleared, so a null argument leaves the builder still usable.
     */
    public final GeneralAuthenticateMapNonceBuilder ecPublicKeyParameters(ECPublicKeyParameters ecPublicKeyParameters) {
        checkNotIsSet(ecPublicKeyParametersIsSet(), "ecPublicKeyParameters");
        this.ecPublicKeyParameters = Objects.requireNonNull(ecPublicKeyParameters, "ecPublicKeyParameters");
        initBits &= ~INIT_BIT_EC_PUBLIC_KEY_PARAMETERS;
        return this;
    }

    /**
     * Fails with IllegalStateException naming ecPublicKeyParameters if it was never set.
     */
    public CommandAPDU<ECPublicKeyParameters> build() throws IOException {
        checkRequiredAttributes();
        return GeneralAuthenticateMapNonceFactory.generalAuthenticateMapNonce(ecPublicKeyParameters);
    }

    private boolean ecPublicKeyParametersIsSet() {
        return (initBits & INIT_BIT_EC_PUBLIC_KEY_PARAMETERS) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
        if (isSet)
            throw new IllegalStateException("Builder of generalAuthenticateMapNonce is strict, attribute is already set: " + name);
    }

    private void checkRequiredAttributes() {
        if (initBits != 0) {
            throw new IllegalStateException(formatRequiredAttributesMessage());
        }
    }

    private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if (!ecPublicKeyParametersIsSet())
            attributes.add("ecPublicKeyParameters");
        return "Cannot build generalAuthenticateMapNonce, some of required attributes are not set " + attributes;
    }
}
