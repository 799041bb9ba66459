package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.card.api.CardConnectionVerifier;
import de.zalvenex.eid.core.support.Optional;

/**
 * Data Transfer Object for various configuration parameters.
 */
public abstract class Config {

    /**
     * 600000 ms is 10 minutes.
     */
    private static final int DEFAULT_CALLBACK_TIMEOUT_MS = 600000; // 10 min
    private static final int DEFAULT_CONNECTION_RETRIES = 3;
    private static final int DEFAULT_CONNECTION_RETRY_INTERVAL_MS = 1000;
    /**
     * 60000 ms is 60 seconds.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT_MS = 60000;

    /**
     * The type of {@link CardConnectionVerifier} to use for card verification.
     * See {@link CardConnectionVerifier}.
     *
     * @return An implementation of the {@link CardConnectionVerifier} to use
     *         for verification of a card after they were opened.
     */
    public Optional<CardConnectionVerifier> getCardConnectionVerifier() {
        return Optional.empty();
    }

    /**
     * The {@link SecurityConfig} which includes the configuration of specific
     * configuration options. See {@link SecurityConfig}.
     *
     * @return the {@link SecurityConfig} which includes the configuration of special
     * configuration options.
     */
    public Optional<SecurityConfig> getSecurityConfig() {
        return Optional.empty();
    }

    /**
     * The timeout, in milliseconds, for callback calls to the user.
     *
     * @return the duration of timeout in milliseconds.
     */
    public long getCallbackTimeoutMs() {
        return DEFAULT_CALLBACK_TIMEOUT_MS;
    }

    /**
     * The number of times to retry connecting to the card, if it fails.
     *
     * @return the number of retry attempts.
     */
    public int getConnectionRetries() {
        return DEFAULT_CONNECTION_RETRIES;
    }

    /**
     * The duration in milliseconds to wait between connection retries.
     *
     * @return the interval between connection retries in milliseconds.
     */
    public long getConnectionRetryIntervalMs() {
        return DEFAULT_CONNECTION_RETRY_INTERVAL_MS;
    }

    /**
     * The maximum time in milliseconds to wait for card connections to be established.
     *
     * @return connectionTimeoutMS.
     */
    public int getConnectionTimeoutMS() {
        return DEFAULT_CONNECTION_TIMEOUT_MS;
    }

    /**
     * Only allows allowlisted CAN Syntax id cards to be authenticated with CAN.
     * By default isStrictCANMode is true. Can be manually set to be false.
     *
     * @return true when flag is set.
     */
    public boolean isStrictCANMode() {
        // Strict mode is on unless a subclass or the builder turns it off.
        return true;
    }

    /**
     * Builds with no attribute set, so every value comes from the defaults above.
     */
    public static Config getDefault() {
        return new ConfigBuilder().build();
    }
}
