/*
 * Holds a TC token URL and a Config as an immutable StartContext value. New instances come from
 * the strict Builder, from copyOf, or from the with-methods, which return a fresh object instead
 * of changing the current one. The builder tracks which of the two required attributes are still
 * missing in a bit mask, refuses to set either one twice, and refuses to build until both are set.
 * As a result a built instance never holds a null field, and equals, hashCode and toString can use
 * both fields without null checks.
 */
package de.zalvenex.eid.core.authentication;

import de.zalvenex.eid.core.api.process.Config;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ImmutableStartContext implements StartContext {
    private final URL tCTokenURL;
    private final Config config;

    /**
     * Private, so the builder, copyOf and the with-methods are the only ways in, and each of them
     * has already rejected nulls.
     */
    private ImmutableStartContext(URL tCTokenURL, Config config) {
        this.tCTokenURL = tCTokenURL;
        this.config = config;
    }

    @Override
    public URL getTCTokenURL() {
        return tCTokenURL;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    public final ImmutableStartContext withTCTokenURL(URL value) {
        // This is an identity check, not equals: passing the stored URL object returns this
        // unchanged, while an equal but distinct URL still produces a new instance.
        if (this.tCTokenURL == value) {
            return this;
        }
        URL newValue = Objects.requireNonNull(value, "tCTokenURL");
        return new ImmutableStartContext(newValue, this.config);
    }

    public final ImmutableStartContext withConfig(Config value) {
        if (this.config == value) {
            return this;
        }
        Config newValue = Objects.requireNonNull(value, "config");
        return new ImmutableStartContext(this.tCTokenURL, newValue);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        // Null and other StartContext implementations give false, because only
        // ImmutableStartContext passes the instanceof test. URL.equals compares resolved hosts, so
        // this comparison may cause a name lookup.
        return another instanceof ImmutableStartContext
            && equalTo((ImmutableStartContext) another);
    }

    private boolean equalTo(ImmutableStartContext another) {
        return tCTokenURL.equals(another.tCTokenURL)
            && config.equals(another.config);
    }

    @Override
    public int hashCode() {
        // Each step computes h = 33 * h + fieldHash, starting from 5381. With field hashes a and b
        // the result is (177573 + a) * 33 + b, and int overflow simply wraps.
        int h = 5381;
        h += (h << 5) + tCTokenURL.hashCode();
        h += (h << 5) + config.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "StartContext{"
            + "tCTokenURL=" + tCTokenURL
            + ", config=" + config
            + "}";
    }

    public static ImmutableStartContext copyOf(StartContext instance) {
        // An immutable input is returned as is. Any other implementation is copied through the
        // builder, which throws NullPointerException if either getter returns null.
        if (instance instanceof ImmutableStartContext) {
            return (ImmutableStartContext) instance;
        }
        return ImmutableStartContext.builder()
            .tCTokenURL(instance.getTCTokenURL())
            .config(instance.getConfig())
            .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Each bit in initBits marks a required attribute that is still unset, so 0x3 means both
         * are missing. Setting tCTokenURL clears 0x1 and leaves 0x2, then setting config clears
         * 0x2 and leaves 0, which is the only value build accepts.
         */
        private static final long INIT_BIT_T_C_TOKEN_U_R_L = 0x1L;
        private static final long INIT_BIT_CONFIG = 0x2L;
        private long initBits = 0x3L;

        private URL tCTokenURL;
        private Config config;

        private Builder() {
        }

        public final Builder tCTokenURL(URL tCTokenURL) {
            // The already-set check runs before the null check. A second call throws
            // IllegalStateException even with the same value, and a null first call throws
            // NullPointerException without clearing the bit.
            checkNotIsSet(tCTokenURLIsSet(), "tCTokenURL");
            this.tCTokenURL = Objects.requireNonNull(tCTokenURL, "tCTokenURL");
            initBits &= ~INIT_BIT_T_C_TOKEN_U_R_L;
            return this;
        }

        public final Builder config(Config config) {
            checkNotIsSet(configIsSet(), "config");
            this.config = Objects.requireNonNull(config, "config");
            initBits &= ~INIT_BIT_CONFIG;
            return this;
        }

        public ImmutableStartContext build() {
            checkRequiredAttributes();
            return new ImmutableStartContext(tCTokenURL, config);
        }

        private boolean tCTokenURLIsSet() {
            return (initBits & INIT_BIT_T_C_TOKEN_U_R_L) == 0;
        }

        private boolean configIsSet() {
            return (initBits & INIT_BIT_CONFIG) == 0;
        }

        private static void checkNotIsSet(boolean isSet, String name) {
            if (isSet) throw new IllegalStateException(
                    "Builder of StartContext is strict, attribute is already set: "
                        + name);
        }

        private void checkRequiredAttributes() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
        }

        /**
         * Missing names are listed in a fixed order. For example, a builder that only had config
         * set reports [tCTokenURL].
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if (!tCTokenURLIsSet()) {
                attributes.add("tCTokenURL");
            }
            if (!configIsSet()) {
                attributes.add("config");
            }
            return "Cannot build StartContext, some of required attributes are not set " + attributes;
        }
    }
}
