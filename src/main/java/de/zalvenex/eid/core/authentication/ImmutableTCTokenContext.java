/*
 * Holds an optional TC token, a list of TLS certificates and an optional e-service connection as
 * an immutable TCTokenContext value. The builder requires the two Optional attributes to be set
 * exactly once; either Optional may be empty but may not be null. Certificates accumulate across
 * any number of add calls and default to an empty list. Both build and the withCertificates
 * methods pass the certificates through createSafeList and createUnmodifiableList, so the stored
 * list never contains null and cannot be changed through getCertificates.
 */
package de.zalvenex.eid.core.authentication;

import de.zalvenex.eid.core.authentication.tctoken.TCToken;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.tls.EserviceConnection;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableTCTokenContext implements TCTokenContext {
    private final Optional<TCToken> tCToken;
    /**
     * Always one of three forms: an empty list, a singleton list, or an unmodifiable wrapper
     * around a list that no caller holds.
     */
    private final List<TlsCertificate> certificates;
    private final Optional<EserviceConnection> eserviceConnection;

    private ImmutableTCTokenContext(
        Optional<TCToken> tCToken,
        List<TlsCertificate> certificates,
        Optional<EserviceConnection> eserviceConnection) {
        this.tCToken = tCToken;
        this.certificates = certificates;
        this.eserviceConnection = eserviceConnection;
    }

    @Override
    public Optional<TCToken> getTCToken() {
        return tCToken;
    }

    @Override
    public List<TlsCertificate> getCertificates() {
        return certificates;
    }

    @Override
    public Optional<EserviceConnection> getEserviceConnection() {
        return eserviceConnection;
    }

    /**
     * Only the very same Optional object short-circuits, and a null argument throws.
     */
    public final ImmutableTCTokenContext withTCToken(Optional<TCToken> value) {
        if (this.tCToken == value) {
            return this;
        }
        Optional<TCToken> newValue = Objects.requireNonNull(value, "tCToken");
        return new ImmutableTCTokenContext(newValue, this.certificates, this.eserviceConnection);
    }

    /**
     * This varargs form has no identity shortcut and always builds a new instance. Elements are
     * copied out of the array into a fresh list, so later writes to the array do not reach this
     * object, and a null element throws NullPointerException.
     */
    public final ImmutableTCTokenContext withCertificates(TlsCertificate... elements) {
        List<TlsCertificate> newValue = createUnmodifiableList(false,
            createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableTCTokenContext(this.tCToken, newValue, this.eserviceConnection);
    }

    public final ImmutableTCTokenContext withCertificates(
        Iterable<? extends TlsCertificate> elements) {
        // This shortcut fires only when the list passed in is this instance's own stored list, for
        // example the result of getCertificates. Any other iterable is copied.
        if (this.certificates == elements) {
            return this;
        }
        // Passing clone=false is enough because createSafeList has just built a private list, so
        // no second copy is needed.
        List<TlsCertificate> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableTCTokenContext(this.tCToken, newValue, this.eserviceConnection);
    }

    public final ImmutableTCTokenContext withEserviceConnection(
        Optional<EserviceConnection> value) {
        if (this.eserviceConnection == value) {
            return this;
        }
        Optional<EserviceConnection> newValue = Objects.requireNonNull(value, "eserviceConnection");
        return new ImmutableTCTokenContext(this.tCToken, this.certificates, newValue);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableTCTokenContext
            && equalTo((ImmutableTCTokenContext) another);
    }

    /**
     * List.equals is order-sensitive, so the same certificates in a different order make two
     * contexts unequal.
     */
    private boolean equalTo(ImmutableTCTokenContext another) {
        return tCToken.equals(another.tCToken)
            && certificates.equals(another.certificates)
            && eserviceConnection.equals(another.eserviceConnection);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        // Uses the same 33-multiplier scheme over the three fields in declaration order, starting
        // from 5381.
        h += (h << 5) + tCToken.hashCode();
        h += (h << 5) + certificates.hashCode();
        h += (h << 5) + eserviceConnection.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "TCTokenContext{"
            + "tCToken=" + tCToken
            + ", certificates=" + certificates
            + ", eserviceConnection=" + eserviceConnection
            + "}";
    }

    public static ImmutableTCTokenContext copyOf(TCTokenContext instance) {
        // Instances of other implementations are rebuilt: the certificates are re-added one by
        // one, so a null element there throws NullPointerException.
        if (instance instanceof ImmutableTCTokenContext) {
            return (ImmutableTCTokenContext) instance;
        }
        return ImmutableTCTokenContext.builder()
            .tCToken(instance.getTCToken())
            .addAllCertificates(instance.getCertificates())
            .eserviceConnection(instance.getEserviceConnection())
            .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Only the two Optional attributes are tracked as required. Certificates have no bit, so
         * building without adding any certificates yields an empty list.
         */
        private static final long INIT_BIT_T_C_TOKEN = 0x1L;
        private static final long INIT_BIT_ESERVICE_CONNECTION = 0x2L;
        private long initBits = 0x3L;

        private Optional<TCToken> tCToken;
        /**
         * Keeps duplicates and insertion order. It is never exposed directly, since build copies
         * it.
         */
        private final List<TlsCertificate> certificates = new ArrayList<TlsCertificate>();
        private Optional<EserviceConnection> eserviceConnection;

        private Builder() {
        }

        public final Builder tCToken(Optional<TCToken> tCToken) {
            checkNotIsSet(tCTokenIsSet(), "tCToken");
            this.tCToken = Objects.requireNonNull(tCToken, "tCToken");
            initBits &= ~INIT_BIT_T_C_TOKEN;
            return this;
        }

        public final Builder addCertificates(TlsCertificate element) {
            this.certificates.add(Objects.requireNonNull(element, "certificates element"));
            return this;
        }

        /**
         * If a null element appears partway through, the elements before it stay in the builder
         * even though the call throws.
         */
        public final Builder addCertificates(TlsCertificate... elements) {
            for (TlsCertificate element : elements) {
                this.certificates.add(Objects.requireNonNull(element, "certificates element"));
            }
            return this;
        }

        public final Builder addAllCertificates(
            Iterable<? extends TlsCertificate> elements) {
            for (TlsCertificate element : elements) {
                this.certificates.add(Objects.requireNonNull(element, "certificates element"));
            }
            return this;
        }

        public final Builder eserviceConnection(Optional<EserviceConnection> eserviceConnection) {
            checkNotIsSet(eserviceConnectionIsSet(), "eserviceConnection");
            this.eserviceConnection = Objects.requireNonNull(eserviceConnection, "eserviceConnection");
            initBits &= ~INIT_BIT_ESERVICE_CONNECTION;
            return this;
        }

        public ImmutableTCTokenContext build() {
            checkRequiredAttributes();
            // clone=true copies the builder's list, so later add calls on this builder do not
            // affect an instance that was already built.
            return new ImmutableTCTokenContext(tCToken, createUnmodifiableList(true, certificates), eserviceConnection);
        }

        private boolean tCTokenIsSet() {
            return (initBits & INIT_BIT_T_C_TOKEN) == 0;
        }

        private boolean eserviceConnectionIsSet() {
            return (initBits & INIT_BIT_ESERVICE_CONNECTION) == 0;
        }

        private static void checkNotIsSet(boolean isSet, String name) {
            if (isSet) throw new IllegalStateException(
                    "Builder of TCTokenContext is strict, attribute is already set: "
                        + name);
        }

        private void checkRequiredAttributes() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if (!tCTokenIsSet()) {
                attributes.add("tCToken");
            }
            if (!eserviceConnectionIsSet()) {
                attributes.add("eserviceConnection");
            }
            return "Cannot build TCTokenContext, some of required attributes are not set " + attributes;
        }
    }

    /**
     * An empty Collection returns the shared immutable empty list without iterating, while any
     * other iterable is copied into a new ArrayList. Nulls are skipped before they are checked, so
     * with both flags true they would be dropped. The callers here pass true and false, so a null
     * makes requireNonNull throw.
     */
    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    /**
     * Size 0 maps to emptyList, size 1 to singletonList, and anything larger to an unmodifiable
     * view. With clone=false the given list is trimmed and wrapped directly, so the caller must
     * not keep a mutable reference to it. For example, three certificates from the builder with
     * clone=true are copied into a new ArrayList of three and then wrapped.
     */
    private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
        switch(list.size()) {
        case 0: return Collections.emptyList();
        case 1: return Collections.singletonList(list.get(0));
        default:
            if (clone) {
                return Collections.unmodifiableList(new ArrayList<>(list));
            } else {
                if (list instanceof ArrayList<?>) {
                    ((ArrayList<?>) list).trimToSize();
                }
                return Collections.unmodifiableList(list);
            }
        }
    }
}
