/*
 * Strict builder for the mutual-authentication command: one AuthenticationToken must be supplied
 * exactly once before build hands it to GeneralAuthenticateMutualAuthenticationFactory, which
 * returns a command yielding a MutualAuthenticationResult.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.pace.AuthenticationToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class GeneralAuthenticateMutualAuthenticationBuilder {
    private static final long INIT_BIT_AUTHENTICATION_TOKEN = 0x1L;
    /**
     * The single required attribute starts as missing; if this bit is still set at build time,
     * build throws.
     */
    private long initBits = 0x1L;

    private AuthenticationToken authenticationToken;

    public GeneralAuthenticateMutualAuthenticationBuilder() {
    }

    /**
     * Rejects repeats with IllegalStateException and null with NullPointerException before
     * clearing the bit, so after a failed call the token still counts as unset.
     */
    public final GeneralAuthenticateMutualAuthenticationBuilder authenticationToken(AuthenticationToken authenticationToken) {
        checkNotIsSet(authenticationTokenIsSet(), "authenticationToken");
        this.authenticationToken = Objects.requireNonNull(authenticationToken, "authenticationToken");
        initBits &= ~INIT_BIT_AUTHENTICATION_TOKEN;
        return this;
    }

    /**
     * Throws IllegalStateException before any encoding if the token is missing.
     */
    public CommandAPDU<MutualAuthenticationResult> build() throws IOException {
        checkRequiredAttributes();
        return GeneralAuthenticateMutualAuthenticationFactory.generalAuthenticateMutualAuthentication(authenticationToken);
    }

    private boolean authenticationTokenIsSet() {
        return (initBits & INIT_BIT_AUTHENTICATION_TOKEN) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
        if (isSet)
            throw new IllegalStateException("Builder of generalAuthenticateMutualAuthentication is strict, attribute is already set: " + name);
    }

    private void checkRequiredAttributes() {
        if (initBits != 0) {
            throw new IllegalStateException(formatRequiredAttributesMessage());
        }
    }

    private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        // Only one attribute exists, so the list holds at most one name, for example
        // [authenticationToken].
        if (!authenticationTokenIsSet())
            attributes.add("authenticationToken");
        return "Cannot build generalAuthenticateMutualAuthentication, some of required attributes are not set " + attributes;
    }
}
