package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;
import de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback;
import de.zalvenex.eid.core.api.callbacks.NewPinCallback;
import de.zalvenex.eid.core.api.callbacks.ResultCallback;
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Immutable ChangePinContext. Every scalar attribute is non-null, because the builder and each
 * with-method reject null. The list and the map are unmodifiable views or wrappers, built once and
 * never changed afterwards.
 */
public final class ImmutableChangePinContext implements ChangePinContext {
  private final Config config;
  private final CardProvider cardProvider;
  private final CallbackDispatcher callbackHandler;
  private final CardStatusCallback cardStatusCallback;
  private final ResultCallback resultCallback;
  private final List<ASN1ObjectIdentifier> validPACEOids;
  private final Map<Integer, X9ECParameters> curveMapPACE;
  private final ExtendedPasswordCallback<PersonalIdentificationNumber> passwordCallback;
  private final NewPinCallback newPinCallback;

  private ImmutableChangePinContext(
      Config config,
      CardProvider cardProvider,
      CallbackDispatcher callbackHandler,
      CardStatusCallback cardStatusCallback,
      ResultCallback resultCallback,
      List<ASN1ObjectIdentifier> validPACEOids,
      Map<Integer, X9ECParameters> curveMapPACE,
      ExtendedPasswordCallback<PersonalIdentificationNumber> passwordCallback,
      NewPinCallback newPinCallback) {
    this.config = config;
    this.cardProvider = cardProvider;
    this.callbackHandler = callbackHandler;
    this.cardStatusCallback = cardStatusCallback;
    this.resultCallback = resultCallback;
    this.validPACEOids = validPACEOids;
    this.curveMapPACE = curveMapPACE;
    this.passwordCallback = passwordCallback;
    this.newPinCallback = newPinCallback;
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
  public ResultCallback resultCallback() {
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
   * @return The value of the {@code passwordCallback} attribute
   */
  @Override
  public ExtendedPasswordCallback<PersonalIdentificationNumber> passwordCallback() {
    return passwordCallback;
  }

  /**
   * @return The value of the {@code newPinCallback} attribute
   */
  @Override
  public NewPinCallback newPinCallback() {
    return newPinCallback;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ChangePinContext#config() config} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for config
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableChangePinContext withConfig(Config value) {
    // The identity check runs before the null check. A null argument therefore never matches the
    // non-null field and always reaches requireNonNull, which throws a NullPointerException naming
    // the attribute.
    if (this.config == value) return this;
    Config newValue = Objects.requireNonNull(value, "config");
    return new ImmutableChangePinContext(
        newValue,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.passwordCallback,
        this.newPinCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ChangePinContext#cardProvider() cardProvider} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cardProvider
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableChangePinContext withCardProvider(CardProvider value) {
    if (this.cardProvider == value) return this;
    CardProvider newValue = Objects.requireNonNull(value, "cardProvider");
    return new ImmutableChangePinContext(
        this.config,
        newValue,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.passwordCallback,
        this.newPinCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ChangePinContext#callbackHandler() callbackHandler} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for callbackHandler
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableChangePinContext withCallbackHandler(CallbackDispatcher value) {
    if (this.callbackHandler == value) return this;
    CallbackDispatcher newValue = Objects.requireNonNull(value, "callbackHandler");
    return new ImmutableChangePinContext(
        this.config,
        this.cardProvider,
        newValue,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.passwordCallback,
        this.newPinCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ChangePinContext#cardStatusCallback() cardStatusCallback} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cardStatusCallback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableChangePinContext withCardStatusCallback(CardStatusCallback value) {
    if (this.cardStatusCallback == value) return this;
    CardStatusCallback newValue = Objects.requireNonNull(value, "cardStatusCallback");
    return new ImmutableChangePinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        newValue,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.passwordCallback,
        this.newPinCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ChangePinContext#resultCallback() resultCallback} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for resultCallback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableChangePinContext withResultCallback(ResultCallback value) {
    if (this.resultCallback == value) return this;
    ResultCallback newValue = Objects.requireNonNull(value, "resultCallback");
    return new ImmutableChangePinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        newValue,
        this.validPACEOids,
        this.curveMapPACE,
        this.passwordCallback,
        this.newPinCallback);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ChangePinContext#validPACEOids() validPACEOids}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableChangePinContext withValidPACEOids(ASN1ObjectIdentifier... elements) {
    // Unlike the Iterable overload, this one has no identity shortcut and always creates a new
    // instance. Null elements throw, and an empty array yields an empty list.
    List<ASN1ObjectIdentifier> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableChangePinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        newValue,
        this.curveMapPACE,
        this.passwordCallback,
        this.newPinCallback);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ChangePinContext#validPACEOids() validPACEOids}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of validPACEOids elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableChangePinContext withValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements) {
    // Only the very same list instance short-circuits. An equal but distinct iterable is still
    // copied into a new instance. Null elements throw with the message "element".
    if (this.validPACEOids == elements) return this;
    List<ASN1ObjectIdentifier> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableChangePinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        newValue,
        this.curveMapPACE,
        this.passwordCallback,
        this.newPinCallback);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ChangePinContext#curveMapPACE() curveMapPACE}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the curveMapPACE map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableChangePinContext withCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries) {
    if (this.curveMapPACE == entries) return this;
    // A different map is always copied. Null keys or values throw (checkNulls = true), and source
    // iteration order is kept for more than one entry.
    Map<Integer, X9ECParameters> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableChangePinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        newValue,
        this.passwordCallback,
        this.newPinCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ChangePinContext#passwordCallback() passwordCallback} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for passwordCallback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableChangePinContext withPasswordCallback(ExtendedPasswordCallback<PersonalIdentificationNumber> value) {
    if (this.passwordCallback == value) return this;
    ExtendedPasswordCallback<PersonalIdentificationNumber> newValue = Objects.requireNonNull(value, "passwordCallback");
    return new ImmutableChangePinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        newValue,
        this.newPinCallback);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ChangePinContext#newPinCallback() newPinCallback} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for newPinCallback
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableChangePinContext withNewPinCallback(NewPinCallback value) {
    if (this.newPinCallback == value) return this;
    NewPinCallback newValue = Objects.requireNonNull(value, "newPinCallback");
    return new ImmutableChangePinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.passwordCallback,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableChangePinContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableChangePinContext
        && equalTo((ImmutableChangePinContext) another);
  }

  private boolean equalTo(ImmutableChangePinContext another) {
    // No null guard is needed here: every instance is built through build() or a with-method, and
    // both guarantee non-null fields. The callbacks compare with their own equals, which may be
    // identity for types that do not override it.
    return config.equals(another.config)
        && cardProvider.equals(another.cardProvider)
        && callbackHandler.equals(another.callbackHandler)
        && cardStatusCallback.equals(another.cardStatusCallback)
        && resultCallback.equals(another.resultCallback)
        && validPACEOids.equals(another.validPACEOids)
        && curveMapPACE.equals(another.curveMapPACE)
        && passwordCallback.equals(another.passwordCallback)
        && newPinCallback.equals(another.newPinCallback);
  }

  /**
   * Computes a hash code from attributes: {@code config}, {@code cardProvider}, {@code callbackHandler}, {@code cardStatusCallback}, {@code resultCallback}, {@code validPACEOids}, {@code curveMapPACE}, {@code passwordCallback}, {@code newPinCallback}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // This is the djb2-style mix h = h * 33 + fieldHash, since h + (h << 5) equals 33 * h. With a
    // first field hash of 0, the first step gives 5381 * 33 = 177573. Overflow wraps silently
    // under int arithmetic. Field order matters, so reordering these lines changes every hash
    // value.
    int h = 5381;
    h += (h << 5) + config.hashCode();
    h += (h << 5) + cardProvider.hashCode();
    h += (h << 5) + callbackHandler.hashCode();
    h += (h << 5) + cardStatusCallback.hashCode();
    h += (h << 5) + resultCallback.hashCode();
    h += (h << 5) + validPACEOids.hashCode();
    h += (h << 5) + curveMapPACE.hashCode();
    h += (h << 5) + passwordCallback.hashCode();
    h += (h << 5) + newPinCallback.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ChangePinContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ChangePinContext{"
        + "config=" + config
        + ", cardProvider=" + cardProvider
        + ", callbackHandler=" + callbackHandler
        + ", cardStatusCallback=" + cardStatusCallback
        + ", resultCallback=" + resultCallback
        + ", validPACEOids=" + validPACEOids
        + ", curveMapPACE=" + curveMapPACE
        + ", passwordCallback=" + passwordCallback
        + ", newPinCallback=" + newPinCallback
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ChangePinContext} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ChangePinContext instance
   */
  public static ImmutableChangePinContext copyOf(ChangePinContext instance) {
    // An existing immutable instance is returned as is, not copied. Any other implementation goes
    // through the builder, so a null attribute, list element, map key or map value from its
    // accessors throws.
    if (instance instanceof ImmutableChangePinContext) {
      return (ImmutableChangePinContext) instance;
    }
    return ImmutableChangePinContext.builder()
        .config(instance.config())
        .cardProvider(instance.cardProvider())
        .callbackHandler(instance.callbackHandler())
        .cardStatusCallback(instance.cardStatusCallback())
        .resultCallback(instance.resultCallback())
        .addAllValidPACEOids(instance.validPACEOids())
        .putAllCurveMapPACE(instance.curveMapPACE())
        .passwordCallback(instance.passwordCallback())
        .newPinCallback(instance.newPinCallback())
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableChangePinContext ImmutableChangePinContext}.
   * <pre>
   * ImmutableChangePinContext.builder()
   *    .config(Config) // required {@link ChangePinContext#config() config}
   *    .cardProvider(de.zalvenex.eid.card.api.CardProvider) // required {@link ChangePinContext#cardProvider() cardProvider}
   *    .callbackHandler(de.zalvenex.eid.callback.CallbackDispatcher) // required {@link ChangePinContext#callbackHandler() callbackHandler}
   *    .cardStatusCallback(de.zalvenex.eid.core.api.callbacks.CardStatusCallback) // required {@link ChangePinContext#cardStatusCallback() cardStatusCallback}
   *    .resultCallback(de.zalvenex.eid.core.api.callbacks.ResultCallback) // required {@link ChangePinContext#resultCallback() resultCallback}
   *    .addValidPACEOids|addAllValidPACEOids(org.bouncycastle.asn1.ASN1ObjectIdentifier) // {@link ChangePinContext#validPACEOids() validPACEOids} elements
   *    .putCurveMapPACE|putAllCurveMapPACE(Integer =&gt; org.bouncycastle.asn1.x9.X9ECParameters) // {@link ChangePinContext#curveMapPACE() curveMapPACE} mappings
   *    .passwordCallback(de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback&amp;lt;de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber&amp;gt;) // required {@link ChangePinContext#passwordCallback() passwordCallback}
   *    .newPinCallback(de.zalvenex.eid.core.api.callbacks.NewPinCallback) // required {@link ChangePinContext#newPinCallback() newPinCallback}
   *    .build();
   * </pre>
   * @return A new ImmutableChangePinContext builder
   */
  public static ImmutableChangePinContext.Builder builder() {
    return new ImmutableChangePinContext.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableChangePinContext ImmutableChangePinContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Each required attribute owns one distinct power of two. A new required attribute needs the
     * next bit (0x80), and the start value of initBits must include it.
     */
    private static final long INIT_BIT_CONFIG = 0x1L;
    private static final long INIT_BIT_CARD_PROVIDER = 0x2L;
    private static final long INIT_BIT_CALLBACK_HANDLER = 0x4L;
    private static final long INIT_BIT_CARD_STATUS_CALLBACK = 0x8L;
    private static final long INIT_BIT_RESULT_CALLBACK = 0x10L;
    private static final long INIT_BIT_PASSWORD_CALLBACK = 0x20L;
    private static final long INIT_BIT_NEW_PIN_CALLBACK = 0x40L;
    /**
     * Seven low bits start set, one for each required attribute (0x7f = 0x01 | 0x02 | ... | 0x40).
     * Each setter clears its own bit, and build() succeeds only when all bits are zero.
     * validPACEOids and curveMapPACE have no bit, so they are optional and may stay empty.
     */
    private long initBits = 0x7fL;

    private Config config;
    private CardProvider cardProvider;
    private CallbackDispatcher callbackHandler;
    private CardStatusCallback cardStatusCallback;
    private ResultCallback resultCallback;
    private final List<ASN1ObjectIdentifier> validPACEOids = new ArrayList<ASN1ObjectIdentifier>();
    private final Map<Integer, X9ECParameters> curveMapPACE = new LinkedHashMap<Integer, X9ECParameters>();
    private ExtendedPasswordCallback<PersonalIdentificationNumber> passwordCallback;
    private NewPinCallback newPinCallback;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link ChangePinContext#config() config} attribute.
     * @param config The value for config 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder config(Config config) {
      checkNotIsSet(configIsSet(), "config");
      this.config = Objects.requireNonNull(config, "config");
      initBits &= ~INIT_BIT_CONFIG;
      return this;
    }

    /**
     * Initializes the value for the {@link ChangePinContext#cardProvider() cardProvider} attribute.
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
     * Initializes the value for the {@link ChangePinContext#callbackHandler() callbackHandler} attribute.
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
     * Initializes the value for the {@link ChangePinContext#cardStatusCallback() cardStatusCallback} attribute.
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
     * Initializes the value for the {@link ChangePinContext#resultCallback() resultCallback} attribute.
     * @param resultCallback The value for resultCallback 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder resultCallback(ResultCallback resultCallback) {
      checkNotIsSet(resultCallbackIsSet(), "resultCallback");
      this.resultCallback = Objects.requireNonNull(resultCallback, "resultCallback");
      initBits &= ~INIT_BIT_RESULT_CALLBACK;
      return this;
    }

    /**
     * Adds one element to {@link ChangePinContext#validPACEOids() validPACEOids} list.
     * @param element A validPACEOids element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addValidPACEOids(ASN1ObjectIdentifier element) {
      // Duplicates are kept in insertion order, because the list is never deduplicated.
      this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      return this;
    }

    /**
     * Adds elements to {@link ChangePinContext#validPACEOids() validPACEOids} list.
     * @param elements An array of validPACEOids elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addValidPACEOids(ASN1ObjectIdentifier... elements) {
      // Elements added before a null element stays in the builder when the null check throws.
      for (ASN1ObjectIdentifier element : elements) {
        this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      }
      return this;
    }


    /**
     * Adds elements to {@link ChangePinContext#validPACEOids() validPACEOids} list.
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
     * Put one entry to the {@link ChangePinContext#curveMapPACE() curveMapPACE} map.
     * @param key The key in the curveMapPACE map
     * @param value The associated value in the curveMapPACE map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCurveMapPACE(int key, X9ECParameters value) {
      // The int key is autoboxed, so the null check on it can never fail. A repeated key replaces
      // the earlier value instead of adding a second entry.
      this.curveMapPACE.put(
          Objects.requireNonNull(key, "curveMapPACE key"),
          Objects.requireNonNull(value, "curveMapPACE value"));
      return this;
    }

    /**
     * Put one entry to the {@link ChangePinContext#curveMapPACE() curveMapPACE} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCurveMapPACE(Map.Entry<Integer, ? extends X9ECParameters> entry) {
      Integer k = entry.getKey();
      X9ECParameters v = entry.getValue();
      // Put semantics apply: a key already present keeps its insertion position but gets the new
      // value.
      this.curveMapPACE.put(
           Objects.requireNonNull(k, "curveMapPACE key"),
           Objects.requireNonNull(v, "curveMapPACE value"));
      return this;
    }

    /**
     * Puts all mappings from the specified map as entries into the {@link ChangePinContext#curveMapPACE() curveMapPACE} map. Nulls are not permitted
     * @param entries The entries that will be added to the curveMapPACE map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries) {
      // Entries are checked one by one, so a null found midway throws after earlier entries have
      // already been added to the builder's map.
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
     * Initializes the value for the {@link ChangePinContext#passwordCallback() passwordCallback} attribute.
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
     * Initializes the value for the {@link ChangePinContext#newPinCallback() newPinCallback} attribute.
     * @param newPinCallback The value for newPinCallback 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder newPinCallback(NewPinCallback newPinCallback) {
      checkNotIsSet(newPinCallbackIsSet(), "newPinCallback");
      this.newPinCallback = Objects.requireNonNull(newPinCallback, "newPinCallback");
      initBits &= ~INIT_BIT_NEW_PIN_CALLBACK;
      return this;
    }

    /**
     * Builds a new {@link ImmutableChangePinContext ImmutableChangePinContext}.
     * @return An immutable instance of ChangePinContext
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableChangePinContext build() {
      checkRequiredAttributes();
      // The builder's own list is copied (clone = true) because the builder keeps it and later add
      // calls would otherwise show through the built instance. The map is always copied into a new
      // map or a singleton, so the builder's map is never shared.
      return new ImmutableChangePinContext(
          config,
          cardProvider,
          callbackHandler,
          cardStatusCallback,
          resultCallback,
          createUnmodifiableList(true, validPACEOids),
          createUnmodifiableMap(false, false, curveMapPACE),
          passwordCallback,
          newPinCallback);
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

    private boolean passwordCallbackIsSet() {
      return (initBits & INIT_BIT_PASSWORD_CALLBACK) == 0;
    }

    private boolean newPinCallbackIsSet() {
      return (initBits & INIT_BIT_NEW_PIN_CALLBACK) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
      // The builder is strict: setting a required attribute a second time throws, even with the
      // same value. The list and map adders have no such check and simply accumulate.
      if (isSet) throw new IllegalStateException("Builder of ChangePinContext is strict, attribute is already set: " + name);
    }

    private void checkRequiredAttributes() {
      // A zero value means all seven required bits have been cleared by their setters.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    /**
     * Lists every required attribute still missing, in declaration order, so one failure reports
     * all of them at once.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if (!configIsSet()) attributes.add("config");
      if (!cardProviderIsSet()) attributes.add("cardProvider");
      if (!callbackHandlerIsSet()) attributes.add("callbackHandler");
      if (!cardStatusCallbackIsSet()) attributes.add("cardStatusCallback");
      if (!resultCallbackIsSet()) attributes.add("resultCallback");
      if (!passwordCallbackIsSet()) attributes.add("passwordCallback");
      if (!newPinCallbackIsSet()) attributes.add("newPinCallback");
      return "Cannot build ChangePinContext, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Copies an Iterable into a new ArrayList that this method owns. When a null is met, skipNulls
   * drops it before checkNulls could throw, so skipNulls wins if both are set. An empty Collection
   * returns the shared immutable empty list straight away.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      // The size is read only to take this early exit. A non-empty collection still goes through
      // the loop below.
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
   * Turns a list into an unmodifiable one. Sizes 0 and 1 get compact immutable lists that no
   * longer refer to the argument, so clone only matters for two or more elements.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      // With clone = true, later changes to the caller's list are not visible in the result.
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        // Without clone, the result wraps the argument itself. Callers here pass a list freshly
        // made by createSafeList that nobody else holds. trimToSize only drops spare capacity,
        // which is worthwhile because that list is kept for the object's lifetime.
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Builds an unmodifiable copy of a map. Sizes 0 and 1 use compact immutable maps, and larger
   * maps go into a LinkedHashMap that keeps the source's iteration order.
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
      // With skipNulls, a single entry holding a null key or value yields an empty map rather than
      // throwing.
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default: {
      // Sized from the source map. The result is never exposed for writing, because only the
      // unmodifiable wrapper below is returned.
      Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          // skipNulls takes precedence: when it is set, a null key or value is dropped and
          // checkNulls is not consulted.
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            Objects.requireNonNull(v, "value");
          }
          linkedMap.put(k, v);
        }
      } else {
        // With neither flag set, nulls are copied unchanged, so whether they are accepted depends
        // on LinkedHashMap. It permits one null key and null values.
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
    }
  }
}
