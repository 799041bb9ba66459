package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.api.callbacks.AuthenticationResultCallback;
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;
import de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback;
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber;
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
 * Immutable value holding the inputs of one PIN authentication. Every reference field is non-null
 * once built, since the builder and the with-methods reject nulls, so equals, hashCode and
 * toString dereference fields without null checks.
 */
public final class ImmutablePinAuthContext implements PinAuthContext {
  private final Config config;
  private final CardProvider cardProvider;
  private final CallbackDispatcher callbackHandler;
  private final CardStatusCallback cardStatusCallback;
  private final AuthenticationResultCallback resultCallback;
  private final List<ASN1ObjectIdentifier> validPACEOids;
  private final Map<Integer, X9ECParameters> curveMapPACE;
  private final URL tCTokenURL;
  private final AuthenticationCallback authenticationCallback;
  private final ExtendedPasswordCallback<PersonalIdentificationNumber> passwordCallback;

  private ImmutablePinAuthContext(
      Config config,
      CardProvider cardProvider,
      CallbackDispatcher callbackHandler,
      CardStatusCallback cardStatusCallback,
      AuthenticationResultCallback resultCallback,
      List<ASN1ObjectIdentifier> validPACEOids,
      Map<Integer, X9ECParameters> curveMapPACE,
      URL tCTokenURL,
      AuthenticationCallback authenticationCallback,
      ExtendedPasswordCallback<PersonalIdentificationNumber> passwordCallback) {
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
   * @return The value of the {@code TCTokenURL} attribute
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
  public ExtendedPasswordCallback<PersonalIdentificationNumber> passwordCallback() {
    return passwordCallback;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PinAuthContext#config() config} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for config
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePinAuthContext withConfig(Config value) {
    // Identity check comes before the null check, so withConfig(null) always throws, because
    // config itself is never null.
    if (this.config == value) return this;
    Config newValue = Objects.requireNonNull(value, "config");
    return new ImmutablePinAuthContext(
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
   * Copy the current immutable object by setting a value for the {@link PinAuthContext#cardProvider() cardProvider} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cardProvider
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePinAuthContext withCardProvider(CardProvider value) {
    if (this.cardProvider == value) return this;
    CardProvider newValue = Objects.requireNonNull(value, "cardProvider");
    return new ImmutablePinAuthContext(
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
   * Copy the current immutable object by setting a value for the {@link PinAuthContext#callbackHandler() callbackHandler} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for callbackHandler
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePinAuthContext withCallbackHandler(CallbackDispatcher value) {
    if (this.callbackHandler == value) return this;
    CallbackDispatcher newValue = Objects.requireNonNull(value, "callbackHandler");
    return new ImmutablePinAuthContext(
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
   * Copy the current immutable object by setting a value for the {@link PinAuthContext#cardStatusCallback() cardStatusCallback} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cardStatusCallback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePinAuthContext withCardStatusCallback(CardStatusCallback value) {
    if (this.cardStatusCallback == value) return this;
    CardStatusCallback newValue = Objects.requireNonNull(value, "cardStatusCallback");
    return new ImmutablePinAuthContext(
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
   * Copy the current immutable object by setting a value for the {@link PinAuthContext#resultCallback() resultCallback} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for resultCallback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePinAuthContext withResultCallback(AuthenticationResultCallback value) {
    if (this.resultCallback == value) return this;
    AuthenticationResultCallback newValue = Objects.requireNonNull(value, "resultCallback");
    return new ImmutablePinAuthContext(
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
   * Copy the current immutable object with elements that replace the content of {@link PinAuthContext#validPACEOids() validPACEOids}.
   * @param elements The elements to set
   * @return A new ImmutablePinAuthContext with replaced {@code validPACEOids} elements
   */
  public final ImmutablePinAuthContext withValidPACEOids(ASN1ObjectIdentifier... elements) {
    // The varargs overload has no identity shortcut and always returns a new instance.
    // createSafeList rejects null elements with NullPointerException and returns an empty list for
    // an empty array; a fresh list is built first, so passing clone=false below does not alias the
    // caller's array.
    List<ASN1ObjectIdentifier> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePinAuthContext(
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
   * Copy the current immutable object with elements that replace the content of {@link PinAuthContext#validPACEOids() validPACEOids}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of validPACEOids elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePinAuthContext withValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements) {
    // Returns this only when given the very list object already held, not an equal list. Any other
    // iterable is copied element by element, so later changes to the caller's collection do not
    // reach this instance.
    if (this.validPACEOids == elements) return this;
    List<ASN1ObjectIdentifier> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePinAuthContext(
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
   * Copy the current immutable object with elements that replace the content of {@link PinAuthContext#curveMapPACE() curveMapPACE}.
   * If the same as this map is provided, this method returns {@code this}.
   * @param entries The entries to set
   * @return A new ImmutablePinAuthContext with replaced {@code curveMapPACE} entries
   */
  public final ImmutablePinAuthContext withCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries) {
    // Reference check only; an equal but distinct map still produces a copy. createUnmodifiableMap
    // with checkNulls=true throws NullPointerException on a null key or value rather than dropping
    // the entry.
    if (this.curveMapPACE == entries) return this;
    Map<Integer, X9ECParameters> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutablePinAuthContext(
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
   * Copy the current immutable object by setting a value for the {@link PinAuthContext#getTCTokenURL() tCTokenURL} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tCTokenURL
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePinAuthContext withTCTokenURL(URL value) {
    if (this.tCTokenURL == value) return this;
    URL newValue = Objects.requireNonNull(value, "tCTokenURL");
    return new ImmutablePinAuthContext(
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
   * Copy the current immutable object by setting a value for the {@link PinAuthContext#getAuthenticationCallback() authenticationCallback} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for authenticationCallback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePinAuthContext withAuthenticationCallback(AuthenticationCallback value) {
    if (this.authenticationCallback == value) return this;
    AuthenticationCallback newValue = Objects.requireNonNull(value, "authenticationCallback");
    return new ImmutablePinAuthContext(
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
   * Copy the current immutable object by setting a value for the {@link PinAuthContext#passwordCallback() passwordCallback} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for passwordCallback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePinAuthContext withPasswordCallback(ExtendedPasswordCallback<PersonalIdentificationNumber> value) {
    if (this.passwordCallback == value) return this;
    ExtendedPasswordCallback<PersonalIdentificationNumber> newValue = Objects.requireNonNull(value, "passwordCallback");
    return new ImmutablePinAuthContext(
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
   * This instance is equal to all instances of {@code ImmutablePinAuthContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePinAuthContext
        && equalTo((ImmutablePinAuthContext) another);
  }

  /**
   * Compares every field with equals, including the callbacks, so two contexts count as equal only
   * if their callback objects compare equal under their own equals.
   */
  private boolean equalTo(ImmutablePinAuthContext another) {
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
    // Hash starts at 5381 and each step computes h = h * 33 + fieldHash, since h += (h << 5) adds
    // 32h to h. Integer overflow just wraps, as Java int arithmetic does. The field order here
    // must stay fixed, or equal values built in different releases would hash differently.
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
   * Prints the immutable value {@code PinAuthContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PinAuthContext{"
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
   * Creates an immutable copy of a {@link PinAuthContext} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PinAuthContext instance
   */
  public static ImmutablePinAuthContext copyOf(PinAuthContext instance) {
    // An instance that is already immutable is returned as is, with no copy. Any other
    // implementation goes through the builder, so it must return non-null values for every
    // required accessor or build() throws.
    if (instance instanceof ImmutablePinAuthContext) {
      return (ImmutablePinAuthContext) instance;
    }
    return ImmutablePinAuthContext.builder()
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
   * Creates a builder for {@link ImmutablePinAuthContext ImmutablePinAuthContext}.
   * <pre>
   * ImmutablePinAuthContext.builder()
   *    .config(Config) // required {@link PinAuthContext#config() config}
   *    .cardProvider(de.zalvenex.eid.card.api.CardProvider) // required {@link PinAuthContext#cardProvider() cardProvider}
   *    .callbackHandler(de.zalvenex.eid.callback.CallbackDispatcher) // required {@link PinAuthContext#callbackHandler() callbackHandler}
   *    .cardStatusCallback(de.zalvenex.eid.core.api.callbacks.CardStatusCallback) // required {@link PinAuthContext#cardStatusCallback() cardStatusCallback}
   *    .resultCallback(de.zalvenex.eid.core.api.callbacks.AuthenticationResultCallback) // required {@link PinAuthContext#resultCallback() resultCallback}
   *    .addValidPACEOids|addAllValidPACEOids(org.bouncycastle.asn1.ASN1ObjectIdentifier) // {@link PinAuthContext#validPACEOids() validPACEOids} elements
   *    .putCurveMapPACE|putAllCurveMapPACE(Map) // {@link PinAuthContext#curveMapPACE() curveMapPACE} mappings
   *    .tCTokenURL(URL) // required {@link PinAuthContext#getTCTokenURL() tCTokenURL}
   *    .authenticationCallback(de.zalvenex.eid.core.api.callbacks.AuthenticationCallback) // required {@link PinAuthContext#getAuthenticationCallback() authenticationCallback}
   *    .passwordCallback(de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback&lt;de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber&gt;) // required {@link PinAuthContext#passwordCallback() passwordCallback}
   *    .build();
   * </pre>
   * @return A new ImmutablePinAuthContext builder
   */
  public static ImmutablePinAuthContext.Builder builder() {
    return new ImmutablePinAuthContext.Builder();
  }

  /**
   * Builds instances of type {@link ImmutablePinAuthContext ImmutablePinAuthContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * One bit per required attribute. initBits starts with all eight set (0xff), and each setter
     * clears its bit. build() requires initBits to be 0. The list and map attributes have no bit
     * because they may stay empty.
     */
    private static final long INIT_BIT_CONFIG = 0x1L;
    private static final long INIT_BIT_CARD_PROVIDER = 0x2L;
    private static final long INIT_BIT_CALLBACK_HANDLER = 0x4L;
    private static final long INIT_BIT_CARD_STATUS_CALLBACK = 0x8L;
    private static final long INIT_BIT_RESULT_CALLBACK = 0x10L;
    private static final long INIT_BIT_T_C_TOKEN_U_R_L = 0x20L;
    private static final long INIT_BIT_AUTHENTICATION_CALLBACK = 0x40L;
    private static final long INIT_BIT_PASSWORD_CALLBACK = 0x80L;
    /**
     * If a required attribute is added, give it the next free bit, 0x100, and widen this mask to
     * 0x1ff. Otherwise build() would never check the new attribute.
     */
    private long initBits = 0xffL;

    private Config config;
    private CardProvider cardProvider;
    private CallbackDispatcher callbackHandler;
    private CardStatusCallback cardStatusCallback;
    private AuthenticationResultCallback resultCallback;
    private List<ASN1ObjectIdentifier> validPACEOids = new ArrayList<ASN1ObjectIdentifier>();
    private Map<Integer, X9ECParameters> curveMapPACE = new LinkedHashMap<Integer, X9ECParameters>();
    private URL tCTokenURL;
    private AuthenticationCallback authenticationCallback;
    private ExtendedPasswordCallback<PersonalIdentificationNumber> passwordCallback;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link PinAuthContext#config() config} attribute.
     * @param config The value for config 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder config(Config config) {
      // The builder is strict: setting the same required attribute a second time throws
      // IllegalStateException instead of overwriting it.
      checkNotIsSet(configIsSet(), "config");
      // A null argument throws NullPointerException and leaves the bit set, so build() still
      // reports config as missing.
      this.config = Objects.requireNonNull(config, "config");
      initBits &= ~INIT_BIT_CONFIG;
      return this;
    }

    /**
     * Initializes the value for the {@link PinAuthContext#cardProvider() cardProvider} attribute.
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
     * Initializes the value for the {@link PinAuthContext#callbackHandler() callbackHandler} attribute.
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
     * Initializes the value for the {@link PinAuthContext#cardStatusCallback() cardStatusCallback} attribute.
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
     * Initializes the value for the {@link PinAuthContext#resultCallback() resultCallback} attribute.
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
     * Adds one element to {@link PinAuthContext#validPACEOids() validPACEOids} list.
     * @param element A validPACEOids element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addValidPACEOids(ASN1ObjectIdentifier element) {
      // Elements are kept in insertion order, and duplicates are kept too; nothing removes them.
      this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      return this;
    }

    /**
     * Adds elements to {@link PinAuthContext#validPACEOids() validPACEOids} list.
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
     * Adds elements to {@link PinAuthContext#validPACEOids() validPACEOids} list.
     * @param elements An iterable of validPACEOids elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements) {
      for (ASN1ObjectIdentifier element : elements) {
        this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      }
      return this;
    }

    /**
     * Put one entry to the {@link PinAuthContext#curveMapPACE() curveMapPACE} map.
     * @param key The key in the curveMapPACE map
     * @param value The associated value in the curveMapPACE map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCurveMapPACE(int key, X9ECParameters value) {
      // The int key is autoboxed, so the null check on it can never fail. An existing key is
      // silently replaced, and the last put wins.
      this.curveMapPACE.put(
          Objects.requireNonNull(key, "curveMapPACE key"),
          Objects.requireNonNull(value, "curveMapPACE value"));
      return this;
    }

    /**
     * Put one entry to the {@link PinAuthContext#curveMapPACE() curveMapPACE} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCurveMapPACE(Map.Entry<Integer, ? extends X9ECParameters> entry) {
      Integer k = entry.getKey();
      X9ECParameters v = entry.getValue();
      // Null keys or values throw NullPointerException before the map is changed, so a failing
      // call leaves the builder as it was.
      this.curveMapPACE.put(
          Objects.requireNonNull(k, "curveMapPACE key"),
          Objects.requireNonNull(v, "curveMapPACE value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link PinAuthContext#curveMapPACE() curveMapPACE} map. Nulls are not permitted
     * @param entries The entries that will be added to the curveMapPACE map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries) {
      // Entries are merged into what is already there, not used to clear it, so keys put earlier
      // survive unless the same key appears here. A null entry partway through throws after the
      // earlier entries were already stored.
      for (Map.Entry<Integer, ? extends X9ECParameters> entry : entries.entrySet()) {
        Integer k = entry.getKey();
        X9ECParameters v = entry.getValue();
        this.curveMapPACE.put(
            Objects.requireNonNull(k, "curveMapPACE key"),
            Objects.requireNonNull(v, "curveMapPACE value"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link PinAuthContext#getTCTokenURL() tCTokenURL} attribute.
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
     * Initializes the value for the {@link PinAuthContext#getAuthenticationCallback() authenticationCallback} attribute.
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
     * Initializes the value for the {@link PinAuthContext#passwordCallback() passwordCallback} attribute.
     * @param passwordCallback The value for passwordCallback 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder passwordCallback(ExtendedPasswordCallback<PersonalIdentificationNumber> passwordCallback) {
      checkNotIsSet(passwordCallbackIsSet(), "passwordCallback");
      this.passwordCallback = Objects.requireNonNull(passwordCallback, "passwordCallback");
      initBits &= ~INIT_BIT_PASSWORD_CALLBACK;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePinAuthContext ImmutablePinAuthContext}.
     * @return An immutable instance of PinAuthContext
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutablePinAuthContext build() {
      checkRequiredAttributes();
      // The builder's list is cloned here, so adding more elements to the builder after build()
      // cannot change an instance already built. The map needs no clone because
      // createUnmodifiableMap always copies maps of two or more entries into a new LinkedHashMap,
      // and smaller maps become empty or singleton maps.
      return new ImmutablePinAuthContext(config, cardProvider, callbackHandler, cardStatusCallback, resultCallback, createUnmodifiableList(true, validPACEOids), createUnmodifiableMap(false, false, curveMapPACE), tCTokenURL, authenticationCallback, passwordCallback);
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
     * Takes the already computed flag rather than the bit, so every setter can share the same
     * message format.
     */
    private static void checkNotIsSet(boolean isSet, String name) {
      if (isSet) throw new IllegalStateException("Builder of PinAuthContext is strict, attribute is already set: ".concat(name));
    }

    private void checkRequiredAttributes() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    /**
     * Lists the missing attributes in declaration order; for example, with only config set the
     * message ends with [cardProvider, callbackHandler, ...].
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
      return "Cannot build PinAuthContext, some of required attributes are not set " + attributes;
    }
  }

  /**
   * For a collection, the size is read first so an empty one returns the shared empty list without
   * iterating it. skipNulls drops nulls before checkNulls is consulted, so when both are true
   * nulls are skipped, not reported.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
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
   * Sizes 0 and 1 map to the shared empty list and a singleton list. With clone=false the list
   * passed in is wrapped directly, so callers must hand over a list that nobody else keeps a
   * reference to.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        // Trimming only frees spare capacity; it does not change the contents.
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Sizes 0 and 1 give an empty map and a singleton map. Larger maps are copied into a
   * LinkedHashMap sized to the input, so iteration order follows the source map. A map that is
   * passed in and changed later therefore does not affect the result, except for maps of size 1,
   * which do not copy, although the singleton still holds its own key and value references.
   */
  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      final Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      final K k = e.getKey();
      final V v = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(k, "key");
        Objects.requireNonNull(v, "value");
      }
      // With skipNulls, a single entry with a null key or value gives an empty map rather than a
      // map with a null in it.
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default: {
      Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
      // Null keys or values are checked one entry at a time. Without either flag, putAll copies
      // the entries unchecked, which is how the builder's already validated map is handled.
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
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
    }
  }
}
