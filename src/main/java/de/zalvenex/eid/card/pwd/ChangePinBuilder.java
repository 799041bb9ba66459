package de.zalvenex.eid.card.pwd;

import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.pace.Secret;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ChangePinBuilder {
    /**
     * Bit 0 means newSecret is still missing; initBits starts with it set and building needs
     * initBits == 0.
     */
    private static final long INIT_BIT_NEW_SECRET = 0x0000000000000001L;
    private Secret newSecret;
    private long initBits = 0x0000000000000001L;

    /**
     * Sets new secret.
     * @param newSecret The newSecret. (must not be null)
     * @return {@code this}
     */
    public final ChangePinBuilder newSecret(Secret newSecret) {
        // Strict builder: setting newSecret a second time throws rather than overwriting it.
        checkNotIsSet(newSecretIsSet(), "newSecret");
        this.newSecret = Objects.requireNonNull(newSecret, "newSecret");
        initBits &= ~INIT_BIT_NEW_SECRET;
        return this;
    }

    /**
     * Builds a new {@link CommandAPDU} with the current state of this builder.
     * @return A CommandAPDU
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CommandAPDU<Void> build() {
        checkRequiredAttributes();
        // Builds the same RESET RETRY COUNTER command as unblocking, with the new secret as data.
        return ResetRetryCounterFactory.changePin(newSecret);
    }

    private boolean newSecretIsSet() {
        return (initBits & INIT_BIT_NEW_SECRET) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
        if (isSet) throw new IllegalStateException("Builder of changePin is strict, attribute is already set: " + name);
    }

    private void checkRequiredAttributes() {
        if (initBits != 0) {
            throw new IllegalStateException(formatRequiredAttributesMessage());
        }
    }

    private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if (!newSecretIsSet()) attributes.add("newSecret");
        return "Cannot build changePin, some of required attributes are not set " + attributes;
    }
}
