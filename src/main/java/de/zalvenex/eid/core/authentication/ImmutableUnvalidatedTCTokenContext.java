/*
 * Holds the unvalidated TC token, its TLS certificates and the e-service connection as an
 * immutable subclass of UnvalidatedTCTokenContext. Unlike the validated context, the token and the
 * connection are plain required references rather than Optionals, so every built instance has both
 * non-null. They are set once through the strict Builder, while certificates are added freely and
 * stored as an unmodifiable, null-free list. The with-methods and copyOf return either this object
 * or a new one, and never change existing state.
 */
package de.zalvenex.eid.core.authentication;

import de.zalvenex.eid.core.authentication.tctoken.UnvalidatedTCToken;
import de.zalvenex.eid.core.tls.EserviceConnection;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableUnvalidatedTCTokenContext extends UnvalidatedTCTokenContext {
    /**
     * Never null: the builder and withUnvalidatedTCToken both reject null before it is stored.
     */
    private final UnvalidatedTCToken unvalidatedTCToken;
    private final List<TlsCertificate> certificates;
    private final EserviceConnection eserviceConnection;

    private ImmutableUnvalidatedTCTokenContext(
        UnvalidatedTCToken unvalidatedTCToken,
        List<TlsCertificate> certificates,
        EserviceConnection eserviceConnection) {
        this.unvalidatedTCToken = unvalidatedTCToken;
        this.certificates = certificates;
        this.eserviceConnection = eserviceConnection;
    }

    @Override
    public UnvalidatedTCToken getUnvalidatedTCToken() {
        return unvalidatedTCToken;
    }

    @Override
    List<TlsCertificate> getCertificates() {
        return certificates;
    }

    @Override
    EserviceConnection getEserviceConnection() {
        return eserviceConnection;
    }

    public final ImmutableUnvalidatedTCTokenContext withUnvalidatedTCToken(UnvalidatedTCToken value) {
        // Returns this only for the identical token object. Any other non-null token yields a new
        // context that shares the existing certificates and connection.
        if (this.unvalidatedTCToken == value) {
            return this;
        }
        UnvalidatedTCToken newValue = Objects.requireNonNull(value, "unvalidatedTCToken");
        return new ImmutableUnvalidatedTCTokenContext(newValue, this.certificates, this.eserviceConnection);
    }

    /**
     * Always creates a new context, even for an empty array, which stores the shared empty list. A
     * null element throws NullPointerException through createSafeList.
     */
    public final ImmutableUnvalidatedTCTokenContext withCertificates(TlsCertificate... elements) {
        List<TlsCertificate> newValue = createUnmodifiableList(false,
            createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableUnvalidatedTCTokenContext(this.unvalidatedTCToken, newValue, this.eserviceConnection);
    }

    public final ImmutableUnvalidatedTCTokenContext withCertificates(
        Iterable<? extends TlsCertificate> elements) {
        // Only the stored list itself counts as unchanged. An equal copy still produces a new
        // instance.
        if (this.certificates == elements) {
            return this;
        }
        List<TlsCertificate> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableUnvalidatedTCTokenContext(this.unvalidatedTCToken, newValue, this.eserviceConnection);
    }

    public final ImmutableUnvalidatedTCTokenContext withEserviceConnection(
        EserviceConnection value) {
        if (this.eserviceConnection == value) {
            return this;
        }
        // Replacing the connection keeps the token and the certificate list by reference; this is
        // safe because both are immutable here.
        EserviceConnection newValue = Objects.requireNonNull(value, "eserviceConnection");
        return new ImmutableUnvalidatedTCTokenContext(this.unvalidatedTCToken, this.certificates, newValue);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        // Only another ImmutableUnvalidatedTCTokenContext can compare equal, even though the
        // declared base type is UnvalidatedTCTokenContext.
        return another instanceof ImmutableUnvalidatedTCTokenContext
            && equalTo((ImmutableUnvalidatedTCTokenContext) another);
    }

    private boolean equalTo(ImmutableUnvalidatedTCTokenContext another) {
        return unvalidatedTCToken.equals(another.unvalidatedTCToken)
            && certificates.equals(another.certificates)
            && eserviceConnection.equals(another.eserviceConnection);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        // Equivalent to h = 33 * h + fieldHash for each field in turn. For example, the first step
        // gives 177573 plus the token's hash, and overflow wraps.
        h += (h << 5) + unvalidatedTCToken.hashCode();
        h += (h << 5) + certificates.hashCode();
        h += (h << 5) + eserviceConnection.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "UnvalidatedTCTokenContext{"
            + "unvalidatedTCToken=" + unvalidatedTCToken
            + ", certificates=" + certificates
            + ", eserviceConnection=" + eserviceConnection
            + "}";
    }

    public static ImmutableUnvalidatedTCTokenContext copyOf(UnvalidatedTCTokenContext instance) {
        if (instance instanceof ImmutableUnvalidatedTCTokenContext) {
            return (ImmutableUnvalidatedTCTokenContext) instance;
        }
        // Copies the three getters of any other subclass. A null token, connection or certificate
        // makes the builder throw NullPointerException.
        return ImmutableUnvalidatedTCTokenContext.builder()
            .unvalidatedTCToken(instance.getUnvalidatedTCToken())
            .addAllCertificates(instance.getCertificates())
            .eserviceConnection(instance.getEserviceConnection())
            .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * A set bit means the attribute is still missing: 0x1 for the token and 0x2 for the
         * connection. Once both are set, initBits becomes 0 and build succeeds.
         */
        private static final long INIT_BIT_UNVALIDATED_T_C_TOKEN = 0x1L;
        private static final long INIT_BIT_ESERVICE_CONNECTION = 0x2L;
        private long initBits = 0x3L;

        private UnvalidatedTCToken unvalidatedTCToken;
        /**
         * Keeps every added certificate, including duplicates, in insertion order until build
         * copies them.
         */
        private final List<TlsCertificate> certificates = new ArrayList<TlsCertificate>();
        private EserviceConnection eserviceConnection;

        private Builder() {
        }

        public final Builder unvalidatedTCToken(UnvalidatedTCToken unvalidatedTCToken) {
            // Strict: a second call throws IllegalStateException, even though the field could
            // technically be overwritten.
            checkNotIsSet(unvalidatedTCTokenIsSet(), "unvalidatedTCToken");
            this.unvalidatedTCToken = Objects.requireNonNull(unvalidatedTCToken, "unvalidatedTCToken");
            initBits &= ~INIT_BIT_UNVALIDATED_T_C_TOKEN;
            return this;
        }

        public final Builder addCertificates(TlsCertificate element) {
            this.certificates.add(Objects.requireNonNull(element, "certificates element"));
            return this;
        }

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

        public final Builder eserviceConnection(EserviceConnection eserviceConnection) {
            checkNotIsSet(eserviceConnectionIsSet(), "eserviceConnection");
            this.eserviceConnection = Objects.requireNonNull(eserviceConnection, "eserviceConnection");
            initBits &= ~INIT_BIT_ESERVICE_CONNECTION;
            return this;
        }

        public ImmutableUnvalidatedTCTokenContext build() {
            checkRequiredAttributes();
            // The copy means a builder reused after build cannot change the certificates of
            // instances it already produced.
            return new ImmutableUnvalidatedTCTokenContext(unvalidatedTCToken, createUnmodifiableList(true, certificates), eserviceConnection);
        }

        private boolean unvalidatedTCTokenIsSet() {
            return (initBits & INIT_BIT_UNVALIDATED_T_C_TOKEN) == 0;
        }

        private boolean eserviceConnectionIsSet() {
            return (initBits & INIT_BIT_ESERVICE_CONNECTION) == 0;
        }

        private static void checkNotIsSet(boolean isSet, String name) {
            if (isSet) throw new IllegalStateException(
                "Builder of UnvalidatedTCTokenContext is strict, attribute is already set: "
                    + name);
        }

        private void checkRequiredAttributes() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
        }

        /**
         * Reports missing attributes in declaration order. For example, after only
         * unvalidatedTCToken is set, the message ends in [eserviceConnection].
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if (!unvalidatedTCTokenIsSet()) {
                attributes.add("unvalidatedTCToken");
            }
            if (!eserviceConnectionIsSet()) {
                attributes.add("eserviceConnection");
            }
            return "Cannot build UnvalidatedTCTokenContext, some of required attributes are not set " + attributes;
        }
    }

    /**
     * Returns the shared empty list for an empty Collection. Otherwise it copies every element
     * into a new ArrayList, throwing on null when checkNulls is set, which is the case for every
     * caller here.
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
     * Returns emptyList for 0 elements and singletonList for 1. For more elements it wraps the
     * list as is when clone is false, after trimming an ArrayList's spare capacity, or wraps a
     * fresh copy when clone is true.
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
