package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;
import de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback;
import de.zalvenex.eid.core.api.callbacks.NewPinCallback;
import de.zalvenex.eid.core.api.callbacks.ResultCallback;
import de.zalvenex.eid.core.api.passwords.TransportPIN;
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
 * Immutable value holding everything a transport-PIN change needs: configuration, card access, the
 * callbacks and the PACE parameters. Instances come from the builder, copyOf or the with* methods.
 * Every reference field is non-null, because the builder and the with* methods reject null. The
 * list and map fields are unmodifiable copies, so two instances can share them without risk.
 */
public final class ImmutableChangeTransportPinContext
    implements ChangeTransportPinContext {
  private final Config config;
  private final CardProvider cardProvider;
  private final CallbackDispatcher callbackHandler;
  private final CardStatusCallback cardStatusCallback;
  private final ResultCallback resultCallback;
  private final List<ASN1ObjectIdentifier> validPACEOids;
  private final Map<Integer, X9ECParameters> curveMapPACE;
  private final ExtendedPasswordCallback<TransportPIN> passwordCallback;
  private final NewPinCallback newPinCallback;

  /**
   * Stores its arguments as given, with no checks or copies. Every caller must already have
   * rejected nulls and wrapped the collections; callers pass their own copies or the current
   * instance's fields.
   */
  private ImmutableChangeTransportPinContext(
      Config config,
      CardProvider cardProvider,
      CallbackDispatcher callbackHandler,
      CardStatusCallback cardStatusCallback,
      ResultCallback resultCallback,
      List<ASN1ObjectIdentifier> validPACEOids,
      Map<Integer, X9ECParameters> curveMapPACE,
      ExtendedPasswordCallback<TransportPIN> passwordCallback,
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
  public ExtendedPasswordCallback<TransportPIN> passwordCallback() {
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
   * Copy the current immutable object by setting a value for the {@link ChangeTransportPinContext#config() config} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for config
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableChangeTransportPinContext withConfig(Config value) {
    if (this.config == value) return this;
    Config newValue = Objects.requireNonNull(value, "config");
    return new ImmutableChangeTransportPinContext(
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
   * Copy the current immutable object by setting a value for the {@link ChangeTransportPinContext#cardProvider() cardProvider} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cardProvider
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableChangeTransportPinContext withCardProvider(CardProvider value) {
    if (this.cardProvider == value) return this;
    CardProvider newValue = Objects.requireNonNull(value, "cardProvider");
    return new ImmutableChangeTransportPinContext(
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
   * Copy the current immutable object by setting a value for the {@link ChangeTransportPinContext#callbackHandler() callbackHandler} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for callbackHandler
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableChangeTransportPinContext withCallbackHandler(CallbackDispatcher value) {
    if (this.callbackHandler == value) return this;
    CallbackDispatcher newValue = Objects.requireNonNull(value, "callbackHandler");
    return new ImmutableChangeTransportPinContext(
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
   * Copy the current immutable object by setting a value for the {@link ChangeTransportPinContext#cardStatusCallback() cardStatusCallback} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cardStatusCallback
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableChangeTransportPinContext withCardStatusCallback(CardStatusCallback value) {
    if (this.cardStatusCallback == value) return this;
    CardStatusCallback newValue = Objects.requireNonNull(value, "cardStatusCallback");
    return new ImmutableChangeTransportPinContext(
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
   * Copy the current immutable object by setting a value for the {@link ChangeTransportPinContext#resultCallback() resultCallback} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for resultCallback
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableChangeTransportPinContext withResultCallback(ResultCallback value) {
    if (this.resultCallback == value) return this;
    ResultCallback newValue = Objects.requireNonNull(value, "resultCallback");
    return new ImmutableChangeTransportPinContext(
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
   * Copy the current immutable object with elements that replace the content of {@link ChangeTransportPinContext#validPACEOids() validPACEOids}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableChangeTransportPinContext withValidPACEOids(ASN1ObjectIdentifier... elements) {
    // The varargs form has no identity shortcut, so it always builds a new instance, even when the
    // elements match the current list. A null element throws a NullPointerException. An empty
    // array gives the shared empty list.
    List<ASN1ObjectIdentifier> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableChangeTransportPinContext(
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
   * Copy the current immutable object with elements that replace the content of {@link ChangeTransportPinContext#validPACEOids() validPACEOids}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of validPACEOids elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableChangeTransportPinContext withValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements) {
    // Returns this only when the very same list object is passed, such as the result of
    // validPACEOids() from this instance. An equal but distinct list still produces a copy.
    if (this.validPACEOids == elements) return this;
    // The first copy keeps a caller's later changes to the source out of the new instance. It is
    // not cloned again, because createSafeList already returned a fresh ArrayList or the shared
    // empty list.
    List<ASN1ObjectIdentifier> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableChangeTransportPinContext(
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
   * Copy the current immutable object with entries that replace the content of {@link ChangeTransportPinContext#curveMapPACE() curveMapPACE}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableChangeTransportPinContext withCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries) {
    // Same identity shortcut as for validPACEOids: only this instance's own map object skips the
    // copy.
    if (this.curveMapPACE == entries) return this;
    // checkNulls is true, so a null key or value throws a NullPointerException. Iteration order of
    // the given map is kept, because the copy is a LinkedHashMap, or a singleton for one entry.
    Map<Integer, X9ECParameters> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableChangeTransportPinContext(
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
   * Copy the current immutable object by setting a value for the {@link ChangeTransportPinContext#passwordCallback() passwordCallback} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for passwordCallback
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableChangeTransportPinContext withPasswordCallback(ExtendedPasswordCallback<TransportPIN> value) {
    if (this.passwordCallback == value) return this;
    ExtendedPasswordCallback<TransportPIN> newValue = Objects.requireNonNull(value, "passwordCallback");
    return new ImmutableChangeTransportPinContext(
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
   * Copy the current immutable object by setting a value for the {@link ChangeTransportPinContext#newPinCallback() newPinCallback} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for newPinCallback
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableChangeTransportPinContext withNewPinCallback(NewPinCallback value) {
    if (this.newPinCallback == value) return this;
    NewPinCallback newValue = Objects.requireNonNull(value, "newPinCallback");
    return new ImmutableChangeTransportPinContext(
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
   * This instance is equal to all instances of {@code ImmutableChangeTransportPinContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // Checks identity first, so comparing an instance with itself skips the nine field
    // comparisons.
    if (this == another) return true;
    return another instanceof ImmutableChangeTransportPinContext
        && equalTo((ImmutableChangeTransportPinContext) another);
  }

  /**
   * Calls equals on every field without null guards. That only works because construction never
   * lets a field be null. Callback fields that do not override equals compare by identity.
   */
  private boolean equalTo(ImmutableChangeTransportPinContext another) {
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
    // This is the djb2-style scheme, h = h*33 + fieldHash, starting at 5381. Overflow wraps
    // silently, which is fine for a hash. Field order matters: swapping two lines changes every
    // hash. For example, with only one field whose hash is 1, the result is 5381*33 + 1 = 177574.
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
   * Prints the immutable value {@code ChangeTransportPinContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Prints every field, including the callbacks and the curve map. The output is only as
    // readable as each field's own toString.
    return "ChangeTransportPinContext{"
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
   * Creates an immutable copy of a {@link ChangeTransportPinContext} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ChangeTransportPinContext instance
   */
  public static ImmutableChangeTransportPinContext copyOf(ChangeTransportPinContext instance) {
    // Returns an existing immutable instance unchanged and does not copy it. Any other
    // implementation is read through its accessors and rebuilt.
    if (instance instanceof ImmutableChangeTransportPinContext) {
      return (ImmutableChangeTransportPinContext) instance;
    }
    // The builder is strict and rejects nulls. An accessor that returns null therefore throws a
    // NullPointerException here, and a null list or map element is also rejected.
    return ImmutableChangeTransportPinContext.builder()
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
   * Creates a builder for {@link ImmutableChangeTransportPinContext ImmutableChangeTransportPinContext}.
   * <pre>
   * ImmutableChangeTransportPinContext.builder()
   *    .config(Config) // required {@link ChangeTransportPinContext#config() config}
   *    .cardProvider(de.zalvenex.eid.card.api.CardProvider) // required {@link ChangeTransportPinContext#cardProvider() cardProvider}
   *    .callbackHandler(de.zalvenex.eid.callback.CallbackDispatcher) // required {@link ChangeTransportPinContext#callbackHandler() callbackHandler}
   *    .cardStatusCallback(de.zalvenex.eid.core.api.callbacks.CardStatusCallback) // required {@link ChangeTransportPinContext#cardStatusCallback() cardStatusCallback}
   *    .resultCallback(de.zalvenex.eid.core.api.callbacks.ResultCallback) // required {@link ChangeTransportPinContext#resultCallback() resultCallback}
   *    .addValidPACEOids|addAllValidPACEOids(org.bouncycastle.asn1.ASN1ObjectIdentifier) // {@link ChangeTransportPinContext#validPACEOids() validPACEOids} elements
   *    .putCurveMapPACE|putAllCurveMapPACE(int =&gt; org.bouncycastle.asn1.x9.X9ECParameters) // {@link ChangeTransportPinContext#curveMapPACE() curveMapPACE} mappings
   *    .passwordCallback(de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback&lt;de.zalvenex.eid.core.api.passwords.TransportPIN&gt;) // required {@link ChangeTransportPinContext#passwordCallback() passwordCallback}
   *    .newPinCallback(de.zalvenex.eid.core.api.callbacks.NewPinCallback) // required {@link ChangeTransportPinContext#newPinCallback() newPinCallback}
   *    .build();
   * </pre>
   * @return A new ImmutableChangeTransportPinContext builder
   */
  public static Builder builder() {
    // Each call returns a fresh builder with all seven required bits still pending.
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableChangeTransportPinContext ImmutableChangeTransportPinContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * One bit per required attribute. The list and map have no bit, because they may legitimately
     * stay empty.
     */
    private static final long INIT_BIT_CONFIG = 0x1L;
    private static final long INIT_BIT_CARD_PROVIDER = 0x2L;
    private static final long INIT_BIT_CALLBACK_HANDLER = 0x4L;
    private static final long INIT_BIT_CARD_STATUS_CALLBACK = 0x8L;
    private static final long INIT_BIT_RESULT_CALLBACK = 0x10L;
    private static final long INIT_BIT_PASSWORD_CALLBACK = 0x20L;
    private static final long INIT_BIT_NEW_PIN_CALLBACK = 0x40L;
    /**
     * Starts with all seven required bits set: 0x1 | 0x2 | ... | 0x40 = 0x7f. Each setter clears
     * its own bit, and build() needs the value to be 0. A new required attribute needs the next
     * bit, 0x80, and this mask must become 0xff.
     */
    private long initBits = 0x7fL;

    private Config config;
    private CardProvider cardProvider;
    private CallbackDispatcher callbackHandler;
    private CardStatusCallback cardStatusCallback;
    private ResultCallback resultCallback;
    private final List<ASN1ObjectIdentifier> validPACEOids = new ArrayList<ASN1ObjectIdentifier>();
    /**
     * A LinkedHashMap keeps insertion order. Putting the same key twice keeps the first position
     * but the last value.
     */
    private final Map<Integer, X9ECParameters> curveMapPACE = new LinkedHashMap<Integer, X9ECParameters>();
    private ExtendedPasswordCallback<TransportPIN> passwordCallback;
    private NewPinCallback newPinCallback;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link ChangeTransportPinContext#config() config} attribute.
     * @param config The value for config 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder config(Config config) {
      // The duplicate check runs before the null check. A second call with null therefore reports
      // "already set" and does not throw a NullPointerException.
      checkNotIsSet(configIsSet(), "config");
      this.config = Objects.requireNonNull(config, "config");
      // Marks config as provided. It is cleared only after requireNonNull succeeds, so a rejected
      // null leaves the attribute unset.
      initBits &= ~INIT_BIT_CONFIG;
      return this;
    }

    /**
     * Initializes the value for the {@link ChangeTransportPinContext#cardProvider() cardProvider} attribute.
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
     * Initializes the value for the {@link ChangeTransportPinContext#callbackHandler() callbackHandler} attribute.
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
     * Initializes the value for the {@link ChangeTransportPinContext#cardStatusCallback() cardStatusCallback} attribute.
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
     * Initializes the value for the {@link ChangeTransportPinContext#resultCallback() resultCallback} attribute.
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
     * Adds one element to {@link ChangeTransportPinContext#validPACEOids() validPACEOids} list.
     * @param element A validPACEOids element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addValidPACEOids(ASN1ObjectIdentifier element) {
      // Duplicates are allowed. The list keeps every added element, in call order.
      this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      return this;
    }

    /**
     * Adds elements to {@link ChangeTransportPinContext#validPACEOids() validPACEOids} list.
     * @param elements An array of validPACEOids elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addValidPACEOids(ASN1ObjectIdentifier... elements) {
      // Elements already added stay added when a later null in the same array throws. The builder
      // is then partly filled.
      for (ASN1ObjectIdentifier element : elements) {
        this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      }
      return this;
    }


    /**
     * Adds all elements to {@link ChangeTransportPinContext#validPACEOids() validPACEOids} list.
     * @param elements An iterable of validPACEOids elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements) {
      // Same partial-add behaviour as the varargs form if a null turns up partway through the
      // iterable.
      for (ASN1ObjectIdentifier element : elements) {
        this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      }
      return this;
    }

    /**
     * Put one entry to the {@link ChangeTransportPinContext#curveMapPACE() curveMapPACE} map.
     * @param key The key in the curveMapPACE map
     * @param value The associated value in the curveMapPACE map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCurveMapPACE(int key, X9ECParameters value) {
      // The int key is autoboxed, so the key null check can never fire. Only the value is really
      // checked.
      this.curveMapPACE.put(Objects.requireNonNull(key, "curveMapPACE key"), Objects.requireNonNull(value, "curveMapPACE value"));
      return this;
    }

    /**
     * Put one entry to the {@link ChangeTransportPinContext#curveMapPACE() curveMapPACE} map.
     * Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCurveMapPACE(Map.Entry<Integer, ? extends X9ECParameters> entry) {
      Integer k = entry.getKey();
      X9ECParameters v = entry.getValue();
      // A repeated key overwrites the earlier value silently. Unlike the scalar attributes, there
      // is no strictness here.
      this.curveMapPACE.put(Objects.requireNonNull(k, "curveMapPACE key"), Objects.requireNonNull(v, "curveMapPACE value"));
      return this;
    }

    /**
     * Puts all mappings from the specified map as entries into the {@link ChangeTransportPinContext#curveMapPACE() curveMapPACE} map.
     * Nulls are not permitted
     * @param entries The entries that will be added to the curveMapPACE map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries) {
      // Null entries are checked one at a time. Entries before the first null stay in the builder.
      for (Map.Entry<Integer, ? extends X9ECParameters> entry : entries.entrySet()) {
        Integer k = entry.getKey();
        X9ECParameters v = entry.getValue();
        this.curveMapPACE.put(Objects.requireNonNull(k, "curveMapPACE key"), Objects.requireNonNull(v, "curveMapPACE value"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ChangeTransportPinContext#passwordCallback() passwordCallback} attribute.
     * @param passwordCallback The value for passwordCallback 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder passwordCallback(ExtendedPasswordCallback<TransportPIN> passwordCallback) {
      checkNotIsSet(passwordCallbackIsSet(), "passwordCallback");
      this.passwordCallback = Objects.requireNonNull(passwordCallback, "passwordCallback");
      initBits &= ~INIT_BIT_PASSWORD_CALLBACK;
      return this;
    }

    /**
     * Initializes the value for the {@link ChangeTransportPinContext#newPinCallback() newPinCallback} attribute.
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
     * Builds a new {@link ImmutableChangeTransportPinContext ImmutableChangeTransportPinContext}.
     * @return An immutable instance of ChangeTransportPinContext
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableChangeTransportPinContext build() {
      // Must run before construction, so no instance is ever created with a null required field.
      checkRequiredAttributes();
      // The list is cloned because the builder keeps its own ArrayList and could go on changing
      // it. The map needs no clone flag, since createUnmodifiableMap always copies when it has two
      // or more entries. The builder already rejected nulls, so neither check is repeated.
      return new ImmutableChangeTransportPinContext(config, cardProvider, callbackHandler, cardStatusCallback, resultCallback, createUnmodifiableList(true, validPACEOids), createUnmodifiableMap(false, false, curveMapPACE), passwordCallback, newPinCallback);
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

    /**
     * Enforces the one-assignment rule for scalar attributes. A second call throws an
     * IllegalStateException even when the value is the same.
     */
    private static void checkNotIsSet(boolean isSet, String name) {
      if (isSet) throw new IllegalStateException("Builder of ChangeTransportPinContext is strict, attribute is already set: ".concat(name));
    }

    private void checkRequiredAttributes() {
      // Any remaining bit means some required setter was never called.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    /**
     * Lists the missing names in a fixed declaration order, for example "[cardProvider,
     * newPinCallback]". Only called when at least one bit is still set.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributeNames = new ArrayList<String>();
      if (!configIsSet()) attributeNames.add("config");
      if (!cardProviderIsSet()) attributeNames.add("cardProvider");
      if (!callbackHandlerIsSet()) attributeNames.add("callbackHandler");
      if (!cardStatusCallbackIsSet()) attributeNames.add("cardStatusCallback");
      if (!resultCallbackIsSet()) attributeNames.add("resultCallback");
      if (!passwordCallbackIsSet()) attributeNames.add("passwordCallback");
      if (!newPinCallbackIsSet()) attributeNames.add("newPinCallback");
      return "Cannot build ChangeTransportPinContext, some of required attributes are not set " + attributeNames;
    }
  }

  /**
   * Copies the iterable into a new, modifiable ArrayList. If checkNulls is set, a null element
   * throws. If skipNulls is set, it is dropped instead, and skipNulls wins when both are set. An
   * empty Collection returns the shared immutable empty list without iterating. A non-Collection
   * iterable that turns out empty still returns a fresh empty ArrayList.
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
   * Wraps the list as unmodifiable. Sizes 0 and 1 map to the compact JDK forms, whatever the value
   * of clone. When clone is false, the caller hands over ownership: the list is trimmed and
   * wrapped, not copied, so it must not be changed afterwards.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    // A singletonList holds the element itself, so later changes to the source list do not reach
    // it.
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        // trimToSize frees unused capacity. This is only safe because the caller no longer holds
        // the list.
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Builds an unmodifiable copy of the map, keeping its iteration order. The checkNulls and
   * skipNulls flags work as in createSafeList, except that here checkNulls wins when both are set.
   * On size 1 both checks run, so a null fails before it can be skipped.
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
      // Skipping the only entry leaves nothing, so this returns the empty map instead of a
      // singleton holding a null.
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default: {
      // Presized to the source size. With skipNulls the result may end up smaller, but no rehash
      // is needed.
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
        // With neither flag set, entries are copied as they are, including nulls, if the source
        // map allows them.
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
    }
  }
}
