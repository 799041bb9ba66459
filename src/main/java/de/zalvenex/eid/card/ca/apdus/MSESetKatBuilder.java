/*
 * Collects the two inputs of an MSE:Set KAT command and passes them to MSESetKatFactory to build
 * it. Bit flags in initBits track which inputs are still missing: both bits start set, and each
 * setter clears its own. Setting an input twice throws IllegalStateException, and so does building
 * before both are given. caParameterId must be supplied even when it holds no value.
 */
package de.zalvenex.eid.card.ca.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.ParameterId;
import de.zalvenex.eid.card.asn1.ca.EphemeralPublicKey;
import de.zalvenex.eid.core.support.Optional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MSESetKatBuilder {
    private static final long INIT_BIT_EPHEMERAL_PUBLIC_KEY = 0x1;
    private static final long INIT_BIT_CA_PARAMETER_ID = 0x2;
    /**
     * Both flags start set (0x1 | 0x2 = 0x3), so 0 means every required input has been given.
     */
    private long initBits = 0x3;
    private EphemeralPublicKey ephemeralPublicKey;
    private Optional<ParameterId> caParameterId;

    public final MSESetKatBuilder ephemeralPublicKey(EphemeralPublicKey ephemeralPublicKey) {
        checkNotIsSet(ephemeralPublicKeyIsSet(), "ephemeralPublicKey");
        this.ephemeralPublicKey = Objects.requireNonNull(ephemeralPublicKey, "ephemeralPublicKey");
        // Clearing the bit marks the key as given. With only this setter called, initBits goes
        // from 0x3 to 0x2.
        initBits &= ~INIT_BIT_EPHEMERAL_PUBLIC_KEY;
        return this;
    }

    public final MSESetKatBuilder caParameterId(Optional<ParameterId> caParameterId) {
        checkNotIsSet(caParameterIdIsSet(), "caParameterId");
        // An empty Optional counts as a value here. Only a null reference is rejected.
        this.caParameterId = Objects.requireNonNull(caParameterId, "caParameterId");
        initBits &= ~INIT_BIT_CA_PARAMETER_ID;
        return this;
    }

    /**
     * IOException comes from the factory's ASN.1 encoding.
     */
    public CommandAPDU<Void> build() throws IOException {
        checkRequiredAttributes();
        return MSESetKatFactory.mSESetKat(ephemeralPublicKey, caParameterId);
    }

    private boolean ephemeralPublicKeyIsSet() {
        return (initBits & INIT_BIT_EPHEMERAL_PUBLIC_KEY) == 0;
    }

    private boolean caParameterIdIsSet() {
        return (initBits & INIT_BIT_CA_PARAMETER_ID) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
        if (isSet) {
            throw new IllegalStateException("Builder of mSESetKat is strict, attribute is already set: " + name);
        }
    }

    private void checkRequiredAttributes() {
        // Example: with only ephemeralPublicKey set, initBits is 0x2, so the build fails and the
        // message lists [caParameterId].
        if (initBits != 0) {
            throw new IllegalStateException(formatRequiredAttributesMessage());
        }
    }

    private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if (!ephemeralPublicKeyIsSet()) {
            attributes.add("ephemeralPublicKey");
        }
        if (!caParameterIdIsSet()) {
            attributes.add("caParameterId");
        }
        return "Cannot build mSESetKat, some of required attributes are not set " + attributes;
    }
}
