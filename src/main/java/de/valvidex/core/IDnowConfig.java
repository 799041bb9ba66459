package de.valvidex.core;

import java.util.ArrayList;

/**
 * Configuration for the whole IDnow SDK
 */
public class IDnowConfig {
    /**
     * Never reassigned, so the same list lives as long as the config; only its contents may
     * change.
     */
    public final ArrayList extraEntries;

    public boolean httpLogging;
    public String language;
    public String transactionNumber;
    public boolean routedSession;

    /**
     * Leaves language and transactionNumber null; transactionNumber is filled in later by
     * startIdent.
     */
    public IDnowConfig() {
        this.extraEntries = new ArrayList<>();
        this.httpLogging = false;
        this.routedSession = false;
    }

    /**
     * Builder to create the {@link IDnowConfig}
     */
    public static class Builder {

        public String language;
        public boolean httpLogging;

        public Builder() {
            this.httpLogging = false;
        }

        /**
         * Returns a builder instance to create the {@link IDnowConfig}
         *
         * @return builder instance
         */
        public static Builder getInstance() {
            return new Builder();
        }

        /**
         * Creates an instance of {@link IDnowConfig} that can be handed over to {@link IDnowSDK#initialize(Activity, IDnowConfig)}
         *
         * @return {@link IDnowConfig} instance
         */
        public IDnowConfig build() {
            IDnowConfig config = new IDnowConfig();

            // if we have no language, then we use Android locale language
            if (this.language != null && this.language.length() != 0) {
                config.language = this.language;
            }

            // Only language and httpLogging are carried over; every other field keeps the
            // IDnowConfig constructor default.
            config.httpLogging = this.httpLogging;

            return config;
        }

        /**
         * Sets HTTP logging flag if required
         *
         * @param httpLogging setting to define if HTTP calls should be logged to logcat
         * @return builder instance
         */
        public Builder withHttpLogging(boolean httpLogging) {
            this.httpLogging = httpLogging;
            return this;
        }

        /**
         * Sets users defined language (as ISO conform string) that should be used during SDK session
         *
         * @param language user defined language e.g. "de"
         * @return builder instance
         */
        public Builder withLanguage(String language) {
            this.language = language;
            return this;
        }
    }
}
