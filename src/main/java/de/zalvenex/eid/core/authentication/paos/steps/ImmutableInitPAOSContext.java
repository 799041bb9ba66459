/*
 * Holds, as an immutable value, what the PAOS init step produces: a PAOS client, writer and
 * parser, plus an optional eid-server certificate. The three handlers are required when building.
 * The certificate is optional and falls back to the default from the abstract InitPAOSContext,
 * which is an empty Optional. Objects come from the strict nested builder, from copyOf, or from
 * with methods that return a fresh instance, and equals, hashCode and toString use all four
 * fields.
 */
package de.zalvenex.eid.core.authentication.paos.steps;

import de.zalvenex.eid.core.authentication.paos.PAOSClient;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.parser.PAOSParser;
import de.zalvenex.eid.paos.serializer.PAOSWriter;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Extends the abstract InitPAOSContext rather than implementing an interface, so the inherited
 * getEidServerCertificate default can be read in the builder constructor.
 */
@SuppressWarnings({ "PMD" })
public final class ImmutableInitPAOSContext
        extends de.zalvenex.eid.core.authentication.paos.steps.InitPAOSStep.InitPAOSContext {
    private final PAOSClient paosClient;
    private final PAOSWriter paosWriter;
    private final PAOSParser paosParser;
    private final Optional<TlsCertificate> eidServerCertificate;

    // Used by the with methods, whose arguments are already checked; it performs no checks itself.
    private ImmutableInitPAOSContext(
            PAOSClient paosClient,
            PAOSWriter paosWriter,
            PAOSParser paosParser,
            Optional<TlsCertificate> eidServerCertificate) {
        this.paosClient = paosClient;
        this.paosWriter = paosWriter;
        this.paosParser = paosParser;
        this.eidServerCertificate = eidServerCertificate;
    }

    // Used only by build, after the required bits were checked. When no certificate was given,
    // super.getEidServerCertificate() supplies the base class default, Optional.empty(), and
    // requireNonNull confirms it is not null. The field is therefore never null.
    private ImmutableInitPAOSContext(Builder builder) {
        this.paosClient = builder.paosClient;
        this.paosWriter = builder.paosWriter;
        this.paosParser = builder.paosParser;
        this.eidServerCertificate = builder.eidServerCertificateIsSet()
                ? builder.eidServerCertificate
                : Objects.requireNonNull(super.getEidServerCertificate(), "eidServerCertificate");
    }

    @Override
    public PAOSClient getPaosClient() {
        return paosClient;
    }

    @Override
    public PAOSWriter getPaosWriter() {
        return paosWriter;
    }

    @Override
    public PAOSParser getPaosParser() {
        return paosParser;
    }

    @Override
    public Optional<TlsCertificate> getEidServerCertificate() {
        return eidServerCertificate;
    }

    // Returns this when given the identical client reference. Otherwise it rejects null with
    // NullPointerException and copies the other three fields into a new context.
    public final ImmutableInitPAOSContext withPaosClient(PAOSClient value) {
        if (this.paosClient == value) {
            return this;
        }
        PAOSClient newValue = Objects.requireNonNull(value, "paosClient");
        return new ImmutableInitPAOSContext(newValue, this.paosWriter, this.paosParser, this.eidServerCertificate);
    }

    public final ImmutableInitPAOSContext withPaosWriter(PAOSWriter value) {
        if (this.paosWriter == value) {
            return this;
        }
        PAOSWriter newValue = Objects.requireNonNull(value, "paosWriter");
        return new ImmutableInitPAOSContext(this.paosClient, newValue, this.paosParser, this.eidServerCertificate);
    }

    public final ImmutableInitPAOSContext withPaosParser(PAOSParser value) {
        if (this.paosParser == value) {
            return this;
        }
        PAOSParser newValue = Objects.requireNonNull(value, "paosParser");
        return new ImmutableInitPAOSContext(this.paosClient, this.paosWriter, newValue, this.eidServerCertificate);
    }

    // Only reference identity with the current Optional returns this, so an equal but separate
    // Optional still produces a new instance.
    public final ImmutableInitPAOSContext withEidServerCertificate(Optional<TlsCertificate> value) {
        if (this.eidServerCertificate == value) {
            return this;
        }
        Optional<TlsCertificate> newValue = Objects.requireNonNull(value, "eidServerCertificate");
        return new ImmutableInitPAOSContext(this.paosClient, this.paosWriter, this.paosParser, newValue);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        // Only ImmutableInitPAOSContext objects can be equal. equalTo then relies on the equals of
        // the client, writer, parser and certificate Optional.
        return another instanceof ImmutableInitPAOSContext
                && equalTo((ImmutableInitPAOSContext) another);
    }

    private boolean equalTo(ImmutableInitPAOSContext another) {
        return paosClient.equals(another.paosClient)
                && paosWriter.equals(another.paosWriter)
                && paosParser.equals(another.paosParser)
                && eidServerCertificate.equals(another.eidServerCertificate);
    }

    @Override
    public int hashCode() {
        // Computes h = h * 33 + fieldHash for each field in declaration order, starting from 5381.
        // For example, the first step yields 177573 plus the client's hash, and int overflow
        // wraps.
        int h = 5381;
        h += (h << 5) + paosClient.hashCode();
        h += (h << 5) + paosWriter.hashCode();
        h += (h << 5) + paosParser.hashCode();
        h += (h << 5) + eidServerCertificate.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "InitPAOSContext{"
                + "paosClient=" + paosClient
                + ", paosWriter=" + paosWriter
                + ", paosParser=" + paosParser
                + ", eidServerCertificate=" + eidServerCertificate
                + "}";
    }

    // Returns an immutable argument unchanged. Any other InitPAOSContext is copied, and its
    // getEidServerCertificate is always passed to the builder, so a subclass that keeps the
    // default yields an empty certificate that is set explicitly.
    public static ImmutableInitPAOSContext copyOf(InitPAOSStep.InitPAOSContext instance) {
        if (instance instanceof ImmutableInitPAOSContext) {
            return (ImmutableInitPAOSContext) instance;
        }
        return ImmutableInitPAOSContext.builder()
                .paosClient(instance.getPaosClient())
                .paosWriter(instance.getPaosWriter())
                .paosParser(instance.getPaosParser())
                .eidServerCertificate(instance.getEidServerCertificate())
                .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings({ "PMD" })
    static final class Builder {

        // Each required attribute owns a bit in initBits, which starts at 0x7 with all three
        // missing and must reach zero before build.
        private static final long INIT_BIT_PAOS_CLIENT = 0x1L;
        private static final long INIT_BIT_PAOS_WRITER = 0x2L;
        private static final long INIT_BIT_PAOS_PARSER = 0x4L;
        // Lives in the separate optBits word, so sharing the value 0x1 with INIT_BIT_PAOS_CLIENT
        // causes no clash. A set bit means the certificate was given.
        private static final long OPT_BIT_EID_SERVER_CERTIFICATE = 0x1L;
        private long initBits = 0x7L;
        private long optBits;

        private PAOSClient paosClient;
        private PAOSWriter paosWriter;
        private PAOSParser paosParser;
        private Optional<TlsCertificate> eidServerCertificate;

        private Builder() {}

        public final Builder paosClient(PAOSClient paosClient) {
            // Strict: a second call for the same attribute throws IllegalStateException instead of
            // replacing the value.
            checkNotIsSet(paosClientIsSet(), "paosClient");
            this.paosClient = Objects.requireNonNull(paosClient, "paosClient");
            initBits &= ~INIT_BIT_PAOS_CLIENT;
            return this;
        }

        public final Builder paosWriter(PAOSWriter paosWriter) {
            checkNotIsSet(paosWriterIsSet(), "paosWriter");
            this.paosWriter = Objects.requireNonNull(paosWriter, "paosWriter");
            initBits &= ~INIT_BIT_PAOS_WRITER;
            return this;
        }

        public final Builder paosParser(PAOSParser paosParser) {
            checkNotIsSet(paosParserIsSet(), "paosParser");
            this.paosParser = Objects.requireNonNull(paosParser, "paosParser");
            initBits &= ~INIT_BIT_PAOS_PARSER;
            return this;
        }

        public final Builder eidServerCertificate(Optional<TlsCertificate> eidServerCertificate) {
            checkNotIsSet(eidServerCertificateIsSet(), "eidServerCertificate");
            this.eidServerCertificate = Objects.requireNonNull(eidServerCertificate, "eidServerCertificate");
            // Sets a bit instead of clearing one, because this attribute is optional and
            // checkRequiredAttributes does not count it.
            optBits |= OPT_BIT_EID_SERVER_CERTIFICATE;
            return this;
        }

        // Throws IllegalStateException naming every missing required attribute; the certificate is
        // never part of that check.
        public ImmutableInitPAOSContext build() {
            checkRequiredAttributes();
            return new ImmutableInitPAOSContext(this);
        }

        private boolean eidServerCertificateIsSet() {
            return (optBits & OPT_BIT_EID_SERVER_CERTIFICATE) != 0;
        }

        private boolean paosClientIsSet() {
            return (initBits & INIT_BIT_PAOS_CLIENT) == 0;
        }

        private boolean paosWriterIsSet() {
            return (initBits & INIT_BIT_PAOS_WRITER) == 0;
        }

        private boolean paosParserIsSet() {
            return (initBits & INIT_BIT_PAOS_PARSER) == 0;
        }

        private static void checkNotIsSet(boolean isSet, String name) {
            if (isSet) {
                throw new IllegalStateException(
                        "Builder of InitPAOSContext is strict, attribute is already set: "
                                + name);
            }
        }

        private void checkRequiredAttributes() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
        }

        // For example, with only the client set, initBits is 0x6 and the message ends with
        // [paosWriter, paosParser].
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if (!paosClientIsSet()) {
                attributes.add("paosClient");
            }
            if (!paosWriterIsSet()) {
                attributes.add("paosWriter");
            }
            if (!paosParserIsSet()) {
                attributes.add("paosParser");
            }
            return "Cannot build InitPAOSContext, some of required attributes are not set " + attributes;
        }
    }
}
