package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.card.api.CardConnectionVerifier;
import de.zalvenex.eid.core.support.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Builder for an immutable Config; unset attributes fall back to the Config defaults.
 */
@SuppressWarnings({"all"})
public final class ConfigBuilder {
  // One bit per primitive attribute records whether it was set, since a primitive has no null to
  // mark it unset.
  private static final long OPT_BIT_CALLBACK_TIMEOUT_MS = 0x1L;
  private static final long OPT_BIT_CONNECTION_RETRIES = 0x2L;
  private static final long OPT_BIT_CONNECTION_RETRY_INTERVAL_MS = 0x4L;
  private static final long OPT_BIT_CONNECTION_TIMEOUT_M_S = 0x8L;
  private static final long OPT_BIT_IS_STRICT_C_A_N_MODE = 0x10L;
  // Bitmask of OPT_BIT_* flags; a zero bit means the default will be used.
  private long optBits;

  private long callbackTimeoutMs;
  private int connectionRetries;
  private long connectionRetryIntervalMs;
  private int connectionTimeoutMS;
  // The Optional attributes need no bit: null here means unset.
  private Optional<CardConnectionVerifier> cardConnectionVerifier;
  private boolean isStrictCANMode;
  private Optional<SecurityConfig> securityConfig;

  /**
   * Creates a builder for {@link Config}.
   */
  public ConfigBuilder() {}

  /**
   * Fill a builder with attribute values from the provided {@code Config} instance. Attribute values
   * will be replaced with those from the given instance.
   * @param instance The instance from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  public final ConfigBuilder from(Config instance) {
    // Copies every attribute, so all bits end up set and no default is consulted afterwards.
    Objects.requireNonNull(instance, "instance");
    callbackTimeoutMs(instance.getCallbackTimeoutMs());
    connectionRetries(instance.getConnectionRetries());
    connectionRetryIntervalMs(instance.getConnectionRetryIntervalMs());
    connectionTimeoutMS(instance.getConnectionTimeoutMS());
    cardConnectionVerifier(instance.getCardConnectionVerifier());
    isStrictCANMode(instance.isStrictCANMode());
    securityConfig(instance.getSecurityConfig());
    return this;
  }

  /**
   * Initializes attribute {@link Config#getCallbackTimeoutMs() callbackTimeoutMs} to the specified {@code long} value.
   * If not set this attribute will have a default value as returned by the initializer of {@link Config#getCallbackTimeoutMs() callbackTimeoutMs}.
   * @param callbackTimeoutMs The value for callbackTimeoutMs 
   * @return {@code this} builder for use in a chained invocation
   */
  public final ConfigBuilder callbackTimeoutMs(long callbackTimeoutMs) {
    this.callbackTimeoutMs = callbackTimeoutMs;
    // Marks the value as explicit, so build keeps it even when it equals zero.
    optBits |= OPT_BIT_CALLBACK_TIMEOUT_MS;
    return this;
  }

  /**
   * Initializes attribute {@link Config#getConnectionRetries() connectionRetries} to the specified {@code int} value.
   * If not set this attribute will have a default value as returned by the initializer of {@link Config#getConnectionRetries() connectionRetries}.
   * @param connectionRetries The value for connectionRetries 
   * @return {@code this} builder for use in a chained invocation
   */
  public final ConfigBuilder connectionRetries(int connectionRetries) {
    this.connectionRetries = connectionRetries;
    optBits |= OPT_BIT_CONNECTION_RETRIES;
    return this;
  }

  /**
   * Initializes attribute {@link Config#getConnectionRetryIntervalMs() connectionRetryIntervalMs} to the specified {@code long} value.
   * If not set this attribute will have a default value as returned by the initializer of {@link Config#getConnectionRetryIntervalMs() connectionRetryIntervalMs}.
   * @param connectionRetryIntervalMs The value for connectionRetryIntervalMs 
   * @return {@code this} builder for use in a chained invocation
   */
  public final ConfigBuilder connectionRetryIntervalMs(long connectionRetryIntervalMs) {
    this.connectionRetryIntervalMs = connectionRetryIntervalMs;
    optBits |= OPT_BIT_CONNECTION_RETRY_INTERVAL_MS;
    return this;
  }

  /**
   * Initializes attribute {@link Config#getConnectionTimeoutMS() connectionTimeoutMS} to the specified {@code int} value.
   * If not set this attribute will have a default value as returned by the initializer of {@link Config#getConnectionTimeoutMS() connectionTimeoutMS}.
   * @param connectionTimeoutMS The value for connectionTimeoutMS 
   * @return {@code this} builder for use in a chained invocation
   */
  public final ConfigBuilder connectionTimeoutMS(int connectionTimeoutMS) {
    this.connectionTimeoutMS = connectionTimeoutMS;
    optBits |= OPT_BIT_CONNECTION_TIMEOUT_M_S;
    return this;
  }

  /**
   * Initializes the value for the {@link Config#getCardConnectionVerifier() cardConnectionVerifier} attribute.
   * @param cardConnectionVerifier The value for cardConnectionVerifier 
   * @return {@code this} builder for use in a chained invocation
   */
  public final ConfigBuilder cardConnectionVerifier(Optional<CardConnectionVerifier> cardConnectionVerifier) {
    // An unset value must be Optional.empty(), not null, because null is what marks it unset.
    this.cardConnectionVerifier = Objects.requireNonNull(cardConnectionVerifier, "cardConnectionVerifier");
    return this;
  }

  /**
   * Initializes attribute {@link Config#isStrictCANMode() isStrictCANMode} to the specified {@code boolean} value.
   * If not set this attribute will have a default value as returned by the initializer of {@link Config#isStrictCANMode() isStrictCANMode}.
   * @param isStrictCANMode The value for isStrictCANMode 
   * @return {@code this} builder for use in a chained invocation
   */
  public final ConfigBuilder isStrictCANMode(boolean isStrictCANMode) {
    this.isStrictCANMode = isStrictCANMode;
    optBits |= OPT_BIT_IS_STRICT_C_A_N_MODE;
    return this;
  }

  /**
   * Initializes the value for the {@link Config#getSecurityConfig() securityConfig} attribute.
   * @param securityConfig The value for securityConfig 
   * @return {@code this} builder for use in a chained invocation
   */
  public final ConfigBuilder securityConfig(Optional<SecurityConfig> securityConfig) {
    // Same rule as cardConnectionVerifier: null is refused, empty is allowed.
    this.securityConfig = Objects.requireNonNull(securityConfig, "securityConfig");
    return this;
  }

  /**
   * Builds a new {@link Config Config}.
   * @return An immutable instance of Config
   * @throws java.lang.IllegalStateException if attribute initializers form a cycle
   */
  public Config build() {
    // Each call makes a new instance from the builder's current state, so the builder can be
    // reused.
    return new ImmutableConfig(this);
  }

  private boolean callbackTimeoutMsIsSet() {
    return (optBits & OPT_BIT_CALLBACK_TIMEOUT_MS) != 0;
  }

  private boolean connectionRetriesIsSet() {
    return (optBits & OPT_BIT_CONNECTION_RETRIES) != 0;
  }

  private boolean connectionRetryIntervalMsIsSet() {
    return (optBits & OPT_BIT_CONNECTION_RETRY_INTERVAL_MS) != 0;
  }

  private boolean connectionTimeoutMSIsSet() {
    return (optBits & OPT_BIT_CONNECTION_TIMEOUT_M_S) != 0;
  }

  private boolean isStrictCANModeIsSet() {
    return (optBits & OPT_BIT_IS_STRICT_C_A_N_MODE) != 0;
  }

  private static final class ImmutableConfig extends Config {
    private static final byte STAGE_INITIALIZED = 1;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private final long callbackTimeoutMs;
    private final int connectionRetries;
    private final long connectionRetryIntervalMs;
    private final int connectionTimeoutMS;
    private final Optional<CardConnectionVerifier> cardConnectionVerifier;
    private final boolean isStrictCANMode;
    private final Optional<SecurityConfig> securityConfig;

    /**
     * First pushes explicitly set values into the shim, then reads every attribute through it,
     * which fills the rest from the Config defaults.
     */
    private ImmutableConfig(ConfigBuilder builder) {
      if (builder.callbackTimeoutMsIsSet()) {
        initShim.callbackTimeoutMs(builder.callbackTimeoutMs);
      }
      if (builder.connectionRetriesIsSet()) {
        initShim.connectionRetries(builder.connectionRetries);
      }
      if (builder.connectionRetryIntervalMsIsSet()) {
        initShim.connectionRetryIntervalMs(builder.connectionRetryIntervalMs);
      }
      if (builder.connectionTimeoutMSIsSet()) {
        initShim.connectionTimeoutMS(builder.connectionTimeoutMS);
      }
      // Null means never set, so the default from Config is used instead.
      if (builder.cardConnectionVerifier != null) {
        initShim.cardConnectionVerifier(builder.cardConnectionVerifier);
      }
      if (builder.isStrictCANModeIsSet()) {
        initShim.isStrictCANMode(builder.isStrictCANMode);
      }
      if (builder.securityConfig != null) {
        initShim.securityConfig(builder.securityConfig);
      }
      // Reads happen only after all explicit values are pushed, so a default getter that calls
      // another getter sees the builder's value.
      this.callbackTimeoutMs = initShim.getCallbackTimeoutMs();
      this.connectionRetries = initShim.getConnectionRetries();
      this.connectionRetryIntervalMs = initShim.getConnectionRetryIntervalMs();
      this.connectionTimeoutMS = initShim.getConnectionTimeoutMS();
      this.cardConnectionVerifier = initShim.getCardConnectionVerifier();
      this.isStrictCANMode = initShim.isStrictCANMode();
      this.securityConfig = initShim.getSecurityConfig();
      // Clearing the shim switches every getter to the final fields; until then getters called
      // during construction go through the shim.
      this.initShim = null;
    }

    /**
     * Declared after the constructor but still initialised before its body runs, as field
     * initialisers precede constructor code.
     */
    private transient volatile InitShim initShim = new InitShim();

    /**
     * Tracks per attribute whether it is unset, being computed, or done, so defaults are computed
     * once and a default that depends on itself is caught.
     */
    private final class InitShim {
      private byte callbackTimeoutMsBuildStage = STAGE_UNINITIALIZED;
      private long callbackTimeoutMs;

      long getCallbackTimeoutMs() {
        // Reentry while computing means the default getters depend on each other in a loop.
        if (callbackTimeoutMsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (callbackTimeoutMsBuildStage == STAGE_UNINITIALIZED) {
          // Set before calling the super getter so a recursive call is detected on the line above.
          callbackTimeoutMsBuildStage = STAGE_INITIALIZING;
          // Calls the Config default, not this class's override, which would come back to the
          // shim.
          this.callbackTimeoutMs = ImmutableConfig.super.getCallbackTimeoutMs();
          callbackTimeoutMsBuildStage = STAGE_INITIALIZED;
        }
        return this.callbackTimeoutMs;
      }

      void callbackTimeoutMs(long callbackTimeoutMs) {
        this.callbackTimeoutMs = callbackTimeoutMs;
        // An explicit value skips the default entirely.
        callbackTimeoutMsBuildStage = STAGE_INITIALIZED;
      }

      private byte connectionRetriesBuildStage = STAGE_UNINITIALIZED;
      private int connectionRetries;

      int getConnectionRetries() {
        if (connectionRetriesBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (connectionRetriesBuildStage == STAGE_UNINITIALIZED) {
          connectionRetriesBuildStage = STAGE_INITIALIZING;
          this.connectionRetries = ImmutableConfig.super.getConnectionRetries();
          connectionRetriesBuildStage = STAGE_INITIALIZED;
        }
        return this.connectionRetries;
      }

      void connectionRetries(int connectionRetries) {
        this.connectionRetries = connectionRetries;
        connectionRetriesBuildStage = STAGE_INITIALIZED;
      }

      private byte connectionRetryIntervalMsBuildStage = STAGE_UNINITIALIZED;
      private long connectionRetryIntervalMs;

      long getConnectionRetryIntervalMs() {
        if (connectionRetryIntervalMsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (connectionRetryIntervalMsBuildStage == STAGE_UNINITIALIZED) {
          connectionRetryIntervalMsBuildStage = STAGE_INITIALIZING;
          this.connectionRetryIntervalMs = ImmutableConfig.super.getConnectionRetryIntervalMs();
          connectionRetryIntervalMsBuildStage = STAGE_INITIALIZED;
        }
        return this.connectionRetryIntervalMs;
      }

      void connectionRetryIntervalMs(long connectionRetryIntervalMs) {
        this.connectionRetryIntervalMs = connectionRetryIntervalMs;
        connectionRetryIntervalMsBuildStage = STAGE_INITIALIZED;
      }

      private byte connectionTimeoutMSBuildStage = STAGE_UNINITIALIZED;
      private int connectionTimeoutMS;

      int getConnectionTimeoutMS() {
        if (connectionTimeoutMSBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (connectionTimeoutMSBuildStage == STAGE_UNINITIALIZED) {
          connectionTimeoutMSBuildStage = STAGE_INITIALIZING;
          this.connectionTimeoutMS = ImmutableConfig.super.getConnectionTimeoutMS();
          connectionTimeoutMSBuildStage = STAGE_INITIALIZED;
        }
        return this.connectionTimeoutMS;
      }

      void connectionTimeoutMS(int connectionTimeoutMS) {
        this.connectionTimeoutMS = connectionTimeoutMS;
        connectionTimeoutMSBuildStage = STAGE_INITIALIZED;
      }

      private byte cardConnectionVerifierBuildStage = STAGE_UNINITIALIZED;
      private Optional<CardConnectionVerifier> cardConnectionVerifier;

      Optional<CardConnectionVerifier> getCardConnectionVerifier() {
        if (cardConnectionVerifierBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (cardConnectionVerifierBuildStage == STAGE_UNINITIALIZED) {
          cardConnectionVerifierBuildStage = STAGE_INITIALIZING;
          // A default of null is rejected, keeping the field non-null for equals and hashCode.
          this.cardConnectionVerifier = Objects.requireNonNull(ImmutableConfig.super.getCardConnectionVerifier(), "cardConnectionVerifier");
          cardConnectionVerifierBuildStage = STAGE_INITIALIZED;
        }
        return this.cardConnectionVerifier;
      }

      void cardConnectionVerifier(Optional<CardConnectionVerifier> cardConnectionVerifier) {
        this.cardConnectionVerifier = cardConnectionVerifier;
        cardConnectionVerifierBuildStage = STAGE_INITIALIZED;
      }

      private byte isStrictCANModeBuildStage = STAGE_UNINITIALIZED;
      private boolean isStrictCANMode;

      boolean isStrictCANMode() {
        if (isStrictCANModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (isStrictCANModeBuildStage == STAGE_UNINITIALIZED) {
          isStrictCANModeBuildStage = STAGE_INITIALIZING;
          this.isStrictCANMode = ImmutableConfig.super.isStrictCANMode();
          isStrictCANModeBuildStage = STAGE_INITIALIZED;
        }
        return this.isStrictCANMode;
      }

      void isStrictCANMode(boolean isStrictCANMode) {
        this.isStrictCANMode = isStrictCANMode;
        isStrictCANModeBuildStage = STAGE_INITIALIZED;
      }

      private byte securityConfigBuildStage = STAGE_UNINITIALIZED;
      private Optional<SecurityConfig> securityConfig;

      Optional<SecurityConfig> getSecurityConfig() {
        if (securityConfigBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (securityConfigBuildStage == STAGE_UNINITIALIZED) {
          securityConfigBuildStage = STAGE_INITIALIZING;
          // As for cardConnectionVerifier, a null default fails construction.
          this.securityConfig = Objects.requireNonNull(ImmutableConfig.super.getSecurityConfig(), "securityConfig");
          securityConfigBuildStage = STAGE_INITIALIZED;
        }
        return this.securityConfig;
      }

      void securityConfig(Optional<SecurityConfig> securityConfig) {
        this.securityConfig = securityConfig;
        securityConfigBuildStage = STAGE_INITIALIZED;
      }

      /**
       * Lists every attribute still computing, which names the members of the cycle.
       */
      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (callbackTimeoutMsBuildStage == STAGE_INITIALIZING) attributes.add("callbackTimeoutMs");
        if (connectionRetriesBuildStage == STAGE_INITIALIZING) attributes.add("connectionRetries");
        if (connectionRetryIntervalMsBuildStage == STAGE_INITIALIZING) attributes.add("connectionRetryIntervalMs");
        if (connectionTimeoutMSBuildStage == STAGE_INITIALIZING) attributes.add("connectionTimeoutMS");
        if (cardConnectionVerifierBuildStage == STAGE_INITIALIZING) attributes.add("cardConnectionVerifier");
        if (isStrictCANModeBuildStage == STAGE_INITIALIZING) attributes.add("isStrictCANMode");
        if (securityConfigBuildStage == STAGE_INITIALIZING) attributes.add("securityConfig");
        return "Cannot build Config, attribute initializers form cycle " + attributes;
      }
    }

    /**
     * The timeout, in milliseconds, for callback calls to the user.
     * @return the duration of timeout in milliseconds.
     */
    @Override
    public long getCallbackTimeoutMs() {
      // Read the volatile field once, so the null check and the call see the same value.
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getCallbackTimeoutMs()
          : this.callbackTimeoutMs;
    }

    /**
     * The number of times to retry connecting to the card, if it fails.
     * @return the number of retry attempts.
     */
    @Override
    public int getConnectionRetries() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getConnectionRetries()
          : this.connectionRetries;
    }

    /**
     * The duration in milliseconds to wait between connection retries.
     * @return the interval between connection retries in milliseconds.
     */
    @Override
    public long getConnectionRetryIntervalMs() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getConnectionRetryIntervalMs()
          : this.connectionRetryIntervalMs;
    }

    /**
     * The maximum time in milliseconds to wait for card connections to be established.
     * @return connectionTimeoutMS.
     */
    @Override
    public int getConnectionTimeoutMS() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getConnectionTimeoutMS()
          : this.connectionTimeoutMS;
    }

    /**
     * The type of {@link CardConnectionVerifier} to use for card verification.
     * See {@link CardConnectionVerifier}.
     * @return An implementation of the {@link CardConnectionVerifier} to use
     * for verification of a card after they were opened.
     */
    @Override
    public Optional<CardConnectionVerifier> getCardConnectionVerifier() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getCardConnectionVerifier()
          : this.cardConnectionVerifier;
    }

    /**
     * Only allows allowlisted CAN Syntax id cards to be authenticated with CAN.
     * By default isStrictCANMode is true. Can be manually set to be false.
     * @return true when flag is set.
     */
    @Override
    public boolean isStrictCANMode() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.isStrictCANMode()
          : this.isStrictCANMode;
    }

    /**
     * The {@link SecurityConfig} which includes the configuration of specific
     * configuration options. See {@link SecurityConfig}.
     * @return the {@link SecurityConfig} which includes the configuration of special
     * configuration options.
     */
    @Override
    public Optional<SecurityConfig> getSecurityConfig() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.getSecurityConfig()
          : this.securityConfig;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
      if (this == another) return true;
      return another instanceof ImmutableConfig
          && equalTo((ImmutableConfig) another);
    }

    /**
     * Compares the final fields directly; the Optional fields are never null after construction.
     */
    private boolean equalTo(ImmutableConfig another) {
      return callbackTimeoutMs == another.callbackTimeoutMs
          && connectionRetries == another.connectionRetries
          && connectionRetryIntervalMs == another.connectionRetryIntervalMs
          && connectionTimeoutMS == another.connectionTimeoutMS
          && cardConnectionVerifier.equals(another.cardConnectionVerifier)
          && isStrictCANMode == another.isStrictCANMode
          && securityConfig.equals(another.securityConfig);
    }

    /**
     * Computes a hash code from attributes: {@code callbackTimeoutMs}, {@code connectionRetries}, {@code connectionRetryIntervalMs}, {@code connectionTimeoutMS}, {@code cardConnectionVerifier}, {@code isStrictCANMode}, {@code securityConfig}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      // Starts at 5381 and each step computes h * 33 + value, since h + (h << 5) is h * 33;
      // overflow wraps.
      int h = 5381;
      h += (h << 5) + Long.hashCode(callbackTimeoutMs);
      h += (h << 5) + connectionRetries;
      h += (h << 5) + Long.hashCode(connectionRetryIntervalMs);
      h += (h << 5) + connectionTimeoutMS;
      h += (h << 5) + cardConnectionVerifier.hashCode();
      h += (h << 5) + Boolean.hashCode(isStrictCANMode);
      h += (h << 5) + securityConfig.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code Config} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return "Config{"
          + "callbackTimeoutMs=" + callbackTimeoutMs
          + ", connectionRetries=" + connectionRetries
          + ", connectionRetryIntervalMs=" + connectionRetryIntervalMs
          + ", connectionTimeoutMS=" + connectionTimeoutMS
          + ", cardConnectionVerifier=" + cardConnectionVerifier
          + ", isStrictCANMode=" + isStrictCANMode
          + ", securityConfig=" + securityConfig
          + "}";
    }
  }
}
