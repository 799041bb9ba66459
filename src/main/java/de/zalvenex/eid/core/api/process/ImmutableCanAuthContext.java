package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.api.callbacks.AuthenticationResultCallback;
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;
import de.zalvenex.eid.core.api.callbacks.PasswordCallback;
import de.zalvenex.eid.core.api.passwords.CardAccessNumber;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Immutable implementation of {@link CanAuthContext}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCanAuthContext.builder()}.
 */
public final class ImmutableCanAuthContext implements CanAuthContext {
  private final Config config;
  private final CardProvider cardProvider;
  private final CallbackDispatcher callbackHandler;
  private final CardStatusCallback cardStatusCallback;
  private final AuthenticationResultCallback resultCallback;
  private final List<ASN1ObjectIdentifier> validPACEOids;
  private final Map<Integer, X9ECParameters> curveMapPACE;
  private final URL tCTokenURL;
  private final AuthenticationCallback authenticationCallback;
  private final PasswordCallback<CardAccessNumber> passwordCallback;

  /**
   * The constructor does no validation. Every caller (build and the with-methods) must pass
   * non-null fields and collections that are already unmodifiable.
   */
  private ImmutableCanAuthContext(
      Config config,
      CardProvider cardProvider,
      CallbackDispatcher callbackHandler,
      CardStatusCallback cardStatusCallback,
      AuthenticationResultCallback resultCallback,
      List<ASN1ObjectIdentifier> validPACEOids,
      Map<Integer, X9ECParameters> curveMapPACE,
      URL tCTokenURL,
      AuthenticationCallback authenticationCallback,
      PasswordCallback<CardAccessNumber> passwordCallback) {
    this.config = config;
    this.cardProvider = cardProvider;
    this.callbackHandler = callbackHandler;
    this.cardStatusCallback = cardStatusCallback;
    this.resultCallback = resultCallback;
    this.validPACEOids = validPACEOids;
    this.curveMapPACE = curveMapPACE;
    this.tCTokenURL = tCTokenURL;
    this.authenticationCallback = authenticationCallback;
    this.passwordCallback = passwordCallback;
  }

  /**
   * @return The value of the {@code config} attribute
   */
  @Override
  public Config config() {
    return config;
  }

  /**
   * @return The value of the {@code cardProvider} attribute
   */
  @Override
  public CardProvider cardProvider() {
    return cardProvider;
  }

  /**
   * @return The value of the {@code callbackHandler} attribute
   */
  @Override
  public CallbackDispatcher callbackHandler() {
    return callbackHandler;
  }

  /**
   * @return The value of the {@code cardStatusCallback} attribute
   */
  @Override
  public CardStatusCallback cardStatusCallback() {
    return cardStatusCallback;
  }

  /**
   * @return The value of the {@code resultCallback} attribute
   */
  @Override
  public AuthenticationResultCallback resultCallback() {
    return resultCallback;
  }

  /**
   * @return The value of the {@code validPACEOids} attribute
   */
  @Override
  public List<ASN1ObjectIdentifier> validPACEOids() {
    return validPACEOids;
  }

  /**
   * @return The value of the {@code curveMapPACE} attribute
   */
  @Override
  public Map<Integer, X9ECParameters> curveMapPACE() {
    return curveMapPACE;
  }

  /**
   * @return The value of the {@code tCTokenURL} attribute
   */
  @Override
  public URL getTCTokenURL() {
    return tCTokenURL;
  }

  /**
   * @return The value of the {@code authenticationCallback} attribute
   */
  @Override
  public AuthenticationCallback getAuthenticationCallback() {
    return authenticationCallback;
  }

  /**
   * @return The value of the {@code passwordCallback} attribute
   */
  @Override
  public PasswordCallback<CardAccessNumber> passwordCallback() {
    return passwordCallback;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CanAuthContext#config() config} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for config
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCanAuthContext withConfig(Config value) {
    // The reference check comes before the null check. Since built instances never hold a null
    // field, withConfig(null) always throws NullPointerException and never returns this. The other
    // with-methods follow the same order.
    if (this.config == value) return this;
    Config newValue = Objects.requireNonNull(value, "config");
    return new ImmutableCanAuthContext(
        newValue,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.tCTokenURL,
        this.authenticationCallback,
        this.passwordCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CanAuthContext#cardProvider() cardProvider} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cardProvider
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCanAuthContext withCardProvider(CardProvider value) {
    if (this.cardProvider == value) return this;
    CardProvider newValue = Objects.requireNonNull(value, "cardProvider");
    return new ImmutableCanAuthContext(
        this.config,
        newValue,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.tCTokenURL,
        this.authenticationCallback,
        this.passwordCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CanAuthContext#callbackHandler() callbackHandler} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for callbackHandler
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCanAuthContext withCallbackHandler(CallbackDispatcher value) {
    if (this.callbackHandler == value) return this;
    CallbackDispatcher newValue = Objects.requireNonNull(value, "callbackHandler");
    return new ImmutableCanAuthContext(
        this.config,
        this.cardProvider,
        newValue,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.tCTokenURL,
        this.authenticationCallback,
        this.passwordCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CanAuthContext#cardStatusCallback() cardStatusCallback} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cardStatusCallback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCanAuthContext withCardStatusCallback(CardStatusCallback value) {
    if (this.cardStatusCallback == value) return this;
    CardStatusCallback newValue = Objects.requireNonNull(value, "cardStatusCallback");
    return new ImmutableCanAuthContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        newValue,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.tCTokenURL,
        this.authenticationCallback,
        this.passwordCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CanAuthContext#resultCallback() resultCallback} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for resultCallback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCanAuthContext withResultCallback(AuthenticationResultCallback value) {
    if (this.resultCallback == value) return this;
    AuthenticationResultCallback newValue = Objects.requireNonNull(value, "resultCallback");
    return new ImmutableCanAuthContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        newValue,
        this.validPACEOids,
        this.curveMapPACE,
        this.tCTokenURL,
        this.authenticationCallback,
        this.passwordCallback);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link CanAuthContext#validPACEOids() validPACEOids}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCanAuthContext withValidPACEOids(ASN1ObjectIdentifier... elements) {
    // Unlike the Iterable overload there is no identity shortcut, so this always returns a new
    // instance, even for the same elements. A null element throws NullPointerException, and
    // duplicates are kept.
    List<ASN1ObjectIdentifier> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableCanAuthContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        newValue,
        this.curveMapPACE,
        this.tCTokenURL,
        this.authenticationCallback,
        this.passwordCallback);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link CanAuthContext#validPACEOids() validPACEOids}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of validPACEOids elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCanAuthContext withValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements) {
    // The shortcut returns this only when the very same list object is passed. An equal but
    // different iterable still builds a copy.
    if (this.validPACEOids == elements) return this;
    // clone is false here because createSafeList has just produced a private list that nothing
    // else references.
    List<ASN1ObjectIdentifier> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableCanAuthContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        newValue,
        this.curveMapPACE,
        this.tCTokenURL,
        this.authenticationCallback,
        this.passwordCallback);
  }

  /**
   * Copy the current immutable object with entries that replace the content of {@link CanAuthContext#curveMapPACE() curveMapPACE}.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCanAuthContext withCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries) {
    // Only the identical map object short-circuits. Any other map is copied, and a null key or
    // value in it throws NullPointerException.
    if (this.curveMapPACE == entries) return this;
    // checkNulls is true because the incoming map has not been checked yet, unlike the builder's
    // own map.
    Map<Integer, X9ECParameters> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableCanAuthContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        newValue,
        this.tCTokenURL,
        this.authenticationCallback,
        this.passwordCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CanAuthContext#getTCTokenURL() tCTokenURL} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tCTokenURL
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCanAuthContext withTCTokenURL(URL value) {
    if (this.tCTokenURL == value) return this;
    URL newValue = Objects.requireNonNull(value, "tCTokenURL");
    return new ImmutableCanAuthContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        newValue,
        this.authenticationCallback,
        this.passwordCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CanAuthContext#getAuthenticationCallback() authenticationCallback} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for authenticationCallback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCanAuthContext withAuthenticationCallback(AuthenticationCallback value) {
    if (this.authenticationCallback == value) return this;
    AuthenticationCallback newValue = Objects.requireNonNull(value, "authenticationCallback");
    return new ImmutableCanAuthContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.tCTokenURL,
        newValue,
        this.passwordCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CanAuthContext#passwordCallback() passwordCallback} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for passwordCallback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCanAuthContext withPasswordCallback(PasswordCallback<CardAccessNumber> value) {
    if (this.passwordCallback == value) return this;
    PasswordCallback<CardAccessNumber> newValue = Objects.requireNonNull(value, "passwordCallback");
    return new ImmutableCanAuthContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.tCTokenURL,
        this.authenticationCallback,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCanAuthContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCanAuthContext
        && equalTo((ImmutableCanAuthContext) another);
  }

  private boolean equalTo(ImmutableCanAuthContext another) {
    // Every field is non-null by construction, so these calls cannot throw NullPointerException.
    // List equality depends on element order, and map equality does not.
    return config.equals(another.config)
        && cardProvider.equals(another.cardProvider)
        && callbackHandler.equals(another.callbackHandler)
        && cardStatusCallback.equals(another.cardStatusCallback)
        && resultCallback.equals(another.resultCallback)
        && validPACEOids.equals(another.validPACEOids)
        && curveMapPACE.equals(another.curveMapPACE)
        && tCTokenURL.equals(another.tCTokenURL)
        && authenticationCallback.equals(another.authenticationCallback)
        && passwordCallback.equals(another.passwordCallback);
  }

  /**
   * Computes a hash code from attributes: {@code config}, {@code cardProvider}, {@code callbackHandler}, {@code cardStatusCallback}, {@code resultCallback}, {@code validPACEOids}, {@code curveMapPACE}, {@code tCTokenURL}, {@code authenticationCallback}, {@code passwordCallback}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // The hash is a djb2-style fold: h += (h << 5) + x is h = h * 33 + x. Starting at 5381, the
    // first step gives 5381 * 33 + config.hashCode() = 177573 + config.hashCode(). int overflow
    // wraps silently, and the field order changes the result, so keep it matching equalTo.
    int h = 5381;
    h += (h << 5) + config.hashCode();
    h += (h << 5) + cardProvider.hashCode();
    h += (h << 5) + callbackHandler.hashCode();
    h += (h << 5) + cardStatusCallback.hashCode();
    h += (h << 5) + resultCallback.hashCode();
    h += (h << 5) + validPACEOids.hashCode();
    h += (h << 5) + curveMapPACE.hashCode();
    h += (h << 5) + tCTokenURL.hashCode();
    h += (h << 5) + authenticationCallback.hashCode();
    h += (h << 5) + passwordCallback.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CanAuthContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Each field is rendered through its own toString, so the output includes whatever the
    // callbacks and config choose to print.
    return "CanAuthContext{"
        + "config=" + config
        + ", cardProvider=" + cardProvider
        + ", callbackHandler=" + callbackHandler
        + ", cardStatusCallback=" + cardStatusCallback
        + ", resultCallback=" + resultCallback
        + ", validPACEOids=" + validPACEOids
        + ", curveMapPACE=" + curveMapPACE
        + ", tCTokenURL=" + tCTokenURL
        + ", authenticationCallback=" + authenticationCallback
        + ", passwordCallback=" + passwordCallback
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link CanAuthContext} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CanAuthContext instance
   */
  public static ImmutableCanAuthContext copyOf(CanAuthContext instance) {
    // An existing immutable instance is shared, not copied. Any other implementation is
    // revalidated through the builder, so a null from one of its required accessors throws
    // NullPointerException.
    if (instance instanceof ImmutableCanAuthContext) {
      return (ImmutableCanAuthContext) instance;
    }
    return ImmutableCanAuthContext.builder()
        .config(instance.config())
        .cardProvider(instance.cardProvider())
        .callbackHandler(instance.callbackHandler())
        .cardStatusCallback(instance.cardStatusCallback())
        .resultCallback(instance.resultCallback())
        .addAllValidPACEOids(instance.validPACEOids())
        .putAllCurveMapPACE(instance.curveMapPACE())
        .tCTokenURL(instance.getTCTokenURL())
        .authenticationCallback(instance.getAuthenticationCallback())
        .passwordCallback(instance.passwordCallback())
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCanAuthContext ImmutableCanAuthContext}.
   * <pre>
   * ImmutableCanAuthContext.builder()
   *    .config(Config) // required {@link CanAuthContext#config() config}
   *    .cardProvider(de.zalvenex.eid.card.api.CardProvider) // required {@link CanAuthContext#cardProvider() cardProvider}
   *    .callbackHandler(de.zalvenex.eid.callback.CallbackDispatcher) // required {@link CanAuthContext#callbackHandler() callbackHandler}
   *    .cardStatusCallback(de.zalvenex.eid.core.api.callbacks.CardStatusCallback) // required {@link CanAuthContext#cardStatusCallback() cardStatusCallback}
   *    .resultCallback(de.zalvenex.eid.core.api.callbacks.AuthenticationResultCallback) // required {@link CanAuthContext#resultCallback() resultCallback}
   *    .addValidPACEOids|addAllValidPACEOids(org.bouncycastle.asn1.ASN1ObjectIdentifier) // {@link CanAuthContext#validPACEOids() validPACEOids} elements
   *    .putCurveMapPACE|putAllCurveMapPACE(int =&gt; org.bouncycastle.asn1.x9.X9ECParameters) // {@link CanAuthContext#curveMapPACE() curveMapPACE} mappings
   *    .tCTokenURL(java.net.URL) // required {@link CanAuthContext#getTCTokenURL() tCTokenURL}
   *    .authenticationCallback(de.zalvenex.eid.core.api.callbacks.AuthenticationCallback) // required {@link CanAuthContext#getAuthenticationCallback() authenticationCallback}
   *    .passwordCallback(de.zalvenex.eid.core.api.callbacks.PasswordCallback&lt;de.zalvenex.eid.core.api.passwords.CardAccessNumber&gt;) // required {@link CanAuthContext#passwordCallback() passwordCallback}
   *    .build();
   * </pre>
   * @return A new ImmutableCanAuthContext builder
   */
  public static ImmutableCanAuthContext.Builder builder() {
    return new ImmutableCanAuthContext.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCanAuthContext ImmutableCanAuthContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_CONFIG = 0x1L;
    private static final long INIT_BIT_CARD_PROVIDER = 0x2L;
    private static final long INIT_BIT_CALLBACK_HANDLER = 0x4L;
    private static final long INIT_BIT_CARD_STATUS_CALLBACK = 0x8L;
    private static final long INIT_BIT_RESULT_CALLBACK = 0x10L;
    private static final long INIT_BIT_T_C_TOKEN_U_R_L = 0x20L;
    private static final long INIT_BIT_AUTHENTICATION_CALLBACK = 0x40L;
    private static final long INIT_BIT_PASSWORD_CALLBACK = 0x80L;
    /**
     * Eight required attributes, one bit each, all start set (0xff). Each setter clears its bit,
     * and build() needs initBits == 0. The list and map attributes have no bit because they may
     * stay empty.
     */
    private long initBits = 0xffL;

    private Config config;
    private CardProvider cardProvider;
    private CallbackDispatcher callbackHandler;
    private CardStatusCallback cardStatusCallback;
    private AuthenticationResultCallback resultCallback;
    private final List<ASN1ObjectIdentifier> validPACEOids = new ArrayList<ASN1ObjectIdentifier>();
    private final Map<Integer, X9ECParameters> curveMapPACE = new LinkedHashMap<Integer, X9ECParameters>();
    private URL tCTokenURL;
    private AuthenticationCallback authenticationCallback;
    private PasswordCallback<CardAccessNumber> passwordCallback;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link CanAuthContext#config() config} attribute.
     * @param config The value for config 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder config(Config config) {
      // The already-set check runs before the null check, so passing null to a setter that was
      // already called throws IllegalStateException, not NullPointerException.
      checkNotIsSet(configIsSet(), "config");
      this.config = Objects.requireNonNull(config, "config");
      initBits &= ~INIT_BIT_CONFIG;
      return this;
    }

    /**
     * Initializes the value for the {@link CanAuthContext#cardProvider() cardProvider} attribute.
     * @param cardProvider The value for cardProvider 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder cardProvider(CardProvider cardProvider) {
      checkNotIsSet(cardProviderIsSet(), "cardProvider");
      this.cardProvider = Objects.requireNonNull(cardProvider, "cardProvider");
      initBits &= ~INIT_BIT_CARD_PROVIDER;
      return this;
    }

    /**
     * Initializes the value for the {@link CanAuthContext#callbackHandler() callbackHandler} attribute.
     * @param callbackHandler The value for callbackHandler 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder callbackHandler(CallbackDispatcher callbackHandler) {
      checkNotIsSet(callbackHandlerIsSet(), "callbackHandler");
      this.callbackHandler = Objects.requireNonNull(callbackHandler, "callbackHandler");
      initBits &= ~INIT_BIT_CALLBACK_HANDLER;
      return this;
    }

    /**
     * Initializes the value for the {@link CanAuthContext#cardStatusCallback() cardStatusCallback} attribute.
     * @param cardStatusCallback The value for cardStatusCallback 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder cardStatusCallback(CardStatusCallback cardStatusCallback) {
      checkNotIsSet(cardStatusCallbackIsSet(), "cardStatusCallback");
      this.cardStatusCallback = Objects.requireNonNull(cardStatusCallback, "cardStatusCallback");
      initBits &= ~INIT_BIT_CARD_STATUS_CALLBACK;
      return this;
    }

    /**
     * Initializes the value for the {@link CanAuthContext#resultCallback() resultCallback} attribute.
     * @param resultCallback The value for resultCallback 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder resultCallback(AuthenticationResultCallback resultCallback) {
      checkNotIsSet(resultCallbackIsSet(), "resultCallback");
      this.resultCallback = Objects.requireNonNull(resultCallback, "resultCallback");
      initBits &= ~INIT_BIT_RESULT_CALLBACK;
      return this;
    }

    /**
     * Adds one element to {@link CanAuthContext#validPACEOids() validPACEOids} list.
     * @param element A validPACEOids element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addValidPACEOids(ASN1ObjectIdentifier element) {
      // Duplicate OIDs are kept, and the list order is the order of the add calls.
      this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      return this;
    }

    /**
     * Adds elements to {@link CanAuthContext#validPACEOids() validPACEOids} list.
     * @param elements An array of validPACEOids elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addValidPACEOids(ASN1ObjectIdentifier... elements) {
      for (ASN1ObjectIdentifier element : elements) {
        this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      }
      return this;
    }


    /**
     * Adds elements to {@link CanAuthContext#validPACEOids() validPACEOids} list.
     * @param elements An iterable of validPACEOids elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements) {
      // A null element throws after the preceding elements were already added, leaving the builder
      // partly filled.
      for (ASN1ObjectIdentifier element : elements) {
        this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      }
      return this;
    }

    /**
     * Put one entry to the {@link CanAuthContext#curveMapPACE() curveMapPACE} map.
     * @param key The key in the curveMapPACE map
     * @param value The associated value in the curveMapPACE map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCurveMapPACE(int key, X9ECParameters value) {
      // key is a primitive int, so the autoboxed value is never null and this check cannot fail. A
      // repeated key replaces the earlier value but keeps its original insertion position.
      this.curveMapPACE.put(Objects.requireNonNull(key, "curveMapPACE key"), Objects.requireNonNull(value, "curveMapPACE value"));
      return this;
    }

    /**
     * Put one entry to the {@link CanAuthContext#curveMapPACE() curveMapPACE} map.
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCurveMapPACE(Map.Entry<Integer, ? extends X9ECParameters> entry) {
      // A null key or value in the entry throws NullPointerException before the map is touched.
      Integer k = entry.getKey();
      X9ECParameters v = entry.getValue();
      this.curveMapPACE.put(Objects.requireNonNull(k, "curveMapPACE key"), Objects.requireNonNull(v, "curveMapPACE value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link CanAuthContext#curveMapPACE() curveMapPACE} map.
     * @param entries The entries that will be added to the curveMapPACE map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries) {
      // Entries are checked one by one, so a null partway through leaves the earlier entries
      // already added to the builder.
      for (Map.Entry<Integer, ? extends X9ECParameters> entry : entries.entrySet()) {
        Integer k = entry.getKey();
        X9ECParameters v = entry.getValue();
        this.curveMapPACE.put(Objects.requireNonNull(k, "curveMapPACE key"), Objects.requireNonNull(v, "curveMapPACE value"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link CanAuthContext#getTCTokenURL() tCTokenURL} attribute.
     * @param tCTokenURL The value for tCTokenURL 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder tCTokenURL(URL tCTokenURL) {
      checkNotIsSet(tCTokenURLIsSet(), "tCTokenURL");
      this.tCTokenURL = Objects.requireNonNull(tCTokenURL, "tCTokenURL");
      initBits &= ~INIT_BIT_T_C_TOKEN_U_R_L;
      return this;
    }

    /**
     * Initializes the value for the {@link CanAuthContext#getAuthenticationCallback() authenticationCallback} attribute.
     * @param authenticationCallback The value for authenticationCallback 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder authenticationCallback(AuthenticationCallback authenticationCallback) {
      checkNotIsSet(authenticationCallbackIsSet(), "authenticationCallback");
      this.authenticationCallback = Objects.requireNonNull(authenticationCallback, "authenticationCallback");
      initBits &= ~INIT_BIT_AUTHENTICATION_CALLBACK;
      return this;
    }

    /**
     * Initializes the value for the {@link CanAuthContext#passwordCallback() passwordCallback} attribute.
     * @param passwordCallback The value for passwordCallback 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder passwordCallback(PasswordCallback<CardAccessNumber> passwordCallback) {
      checkNotIsSet(passwordCallbackIsSet(), "passwordCallback");
      this.passwordCallback = Objects.requireNonNull(passwordCallback, "passwordCallback");
      initBits &= ~INIT_BIT_PASSWORD_CALLBACK;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCanAuthContext ImmutableCanAuthContext}.
     * @return An immutable instance of CanAuthContext
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCanAuthContext build() {
      // This throws IllegalStateException if any required attribute is missing. Once it passes,
      // none of the fields given to the constructor is null.
      checkRequiredAttributes();
      return new ImmutableCanAuthContext(
          config,
          cardProvider,
          callbackHandler,
          cardStatusCallback,
          resultCallback,
          createUnmodifiableList(true, validPACEOids),
          createUnmodifiableMap(false, false, curveMapPACE),
          tCTokenURL,
          authenticationCallback,
          passwordCallback);
    }

    private boolean configIsSet() {
      return (initBits & INIT_BIT_CONFIG) == 0;
    }

    private boolean cardProviderIsSet() {
      return (initBits & INIT_BIT_CARD_PROVIDER) == 0;
    }

    private boolean callbackHandlerIsSet() {
      return (initBits & INIT_BIT_CALLBACK_HANDLER) == 0;
    }

    private boolean cardStatusCallbackIsSet() {
      return (initBits & INIT_BIT_CARD_STATUS_CALLBACK) == 0;
    }

    private boolean resultCallbackIsSet() {
      return (initBits & INIT_BIT_RESULT_CALLBACK) == 0;
    }

    private boolean tCTokenURLIsSet() {
      return (initBits & INIT_BIT_T_C_TOKEN_U_R_L) == 0;
    }

    private boolean authenticationCallbackIsSet() {
      return (initBits & INIT_BIT_AUTHENTICATION_CALLBACK) == 0;
    }

    private boolean passwordCallbackIsSet() {
      return (initBits & INIT_BIT_PASSWORD_CALLBACK) == 0;
    }

    /**
     * The builder is strict: each required attribute may be set only once, and a second call
     * throws here.
     */
    private static void checkNotIsSet(boolean isSet, String name) {
      if (isSet) throw new IllegalStateException("Builder of CanAuthContext is strict, attribute is already set: " + name);
    }

    /**
     * The error message lists every missing attribute, not just the first one.
     */
    private void checkRequiredAttributes() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    /**
     * Names are listed in the fixed order of the bit constants, not in the order the setters were
     * called.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if (!configIsSet()) attributes.add("config");
      if (!cardProviderIsSet()) attributes.add("cardProvider");
      if (!callbackHandlerIsSet()) attributes.add("callbackHandler");
      if (!cardStatusCallbackIsSet()) attributes.add("cardStatusCallback");
      if (!resultCallbackIsSet()) attributes.add("resultCallback");
      if (!tCTokenURLIsSet()) attributes.add("tCTokenURL");
      if (!authenticationCallbackIsSet()) attributes.add("authenticationCallback");
      if (!passwordCallbackIsSet()) attributes.add("passwordCallback");
      return "Cannot build CanAuthContext, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Empty collections return the shared immutable emptyList right away. Other iterables are copied
   * element by element. skipNulls is tested before checkNulls, so when both are set, nulls are
   * dropped instead of rejected.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      // This empty list is immutable, so callers must not add to the result.
      // createUnmodifiableList handles size 0 before any trimming.
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * With clone false the given list itself is wrapped and trimmed, not copied. Callers must pass a
   * list that nothing else keeps or changes later. Sizes 0 and 1 always get fresh emptyList or
   * singletonList views, so the instanceof branch never sees the shared empty list from
   * createSafeList.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Size 0 and 1 get compact immutable maps. Larger maps keep their iteration order through the
   * LinkedHashMap copy.
   */
  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(k, "key");
        Objects.requireNonNull(v, "value");
      }
      // With skipNulls a single null entry yields an empty map instead of a singleton holding
      // null.
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default: {
      Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            Objects.requireNonNull(v, "value");
          }
          linkedMap.put(k, v);
        }
      } else {
        // When neither flag is set, the entries are copied unchecked, and nulls from the source
        // are allowed through.
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
    }
  }
}
