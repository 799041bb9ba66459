/*
 * Holds the nine values an unblock-PIN process reads in one immutable object: configuration, card
 * access, callbacks, accepted PACE object identifiers and a PACE id-to-curve map. Instances come
 * only from the nested Builder, from copyOf, or from the with-methods, and each with-method
 * returns a new object that shares every unchanged field with the old one. The builder tracks its
 * seven single-valued attributes in a bit mask and refuses to build until all are set, while the
 * list and map start empty and may stay empty. The list and map are stored as unmodifiable copies,
 * so neither can be altered through a built context.
 */
package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;
import de.zalvenex.eid.core.api.callbacks.PasswordCallback;
import de.zalvenex.eid.core.api.callbacks.ResultCallback;
import de.zalvenex.eid.core.api.callbacks.UnblockCallback;
import de.zalvenex.eid.core.api.passwords.PinUnblockingKey;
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

@SuppressWarnings({"all"})
public final class ImmutableUnblockPinContext implements UnblockPinContext {
  private final Config config;
  private final CardProvider cardProvider;
  private final CallbackDispatcher callbackHandler;
  private final CardStatusCallback cardStatusCallback;
  private final ResultCallback resultCallback;
  private final List<ASN1ObjectIdentifier> validPACEOids;
  private final Map<Integer, X9ECParameters> curveMapPACE;
  private final PasswordCallback<PinUnblockingKey> passwordCallback;
  private final UnblockCallback unblockCallback;

  // Stores the arguments as given, with no null checks of its own. Its only callers, the builder
  // and the with-methods, have already validated each value and wrapped the list and map before
  // passing them in.
  private ImmutableUnblockPinContext(
      Config config,
      CardProvider cardProvider,
      CallbackDispatcher callbackHandler,
      CardStatusCallback cardStatusCallback,
      ResultCallback resultCallback,
      List<ASN1ObjectIdentifier> validPACEOids,
      Map<Integer, X9ECParameters> curveMapPACE,
      PasswordCallback<PinUnblockingKey> passwordCallback,
      UnblockCallback unblockCallback) {
    this.config = config;
    this.cardProvider = cardProvider;
    this.callbackHandler = callbackHandler;
    this.cardStatusCallback = cardStatusCallback;
    this.resultCallback = resultCallback;
    this.validPACEOids = validPACEOids;
    this.curveMapPACE = curveMapPACE;
    this.passwordCallback = passwordCallback;
    this.unblockCallback = unblockCallback;
  }

  @Override
  public Config config() {
    return config;
  }

  @Override
  public CardProvider cardProvider() {
    return cardProvider;
  }

  @Override
  public CallbackDispatcher callbackHandler() {
    return callbackHandler;
  }

  @Override
  public CardStatusCallback cardStatusCallback() {
    return cardStatusCallback;
  }

  @Override
  public ResultCallback resultCallback() {
    return resultCallback;
  }

  @Override
  public List<ASN1ObjectIdentifier> validPACEOids() {
    return validPACEOids;
  }

  @Override
  public Map<Integer, X9ECParameters> curveMapPACE() {
    return curveMapPACE;
  }

  @Override
  public PasswordCallback<PinUnblockingKey> passwordCallback() {
    return passwordCallback;
  }

  @Override
  public UnblockCallback unblockCallback() {
    return unblockCallback;
  }

  // Returns this unchanged when the very same reference is passed. Otherwise it rejects null with
  // NullPointerException and builds a new context in which only config differs. The other
  // single-value with-methods follow the same pattern for their own field.
  public final ImmutableUnblockPinContext withConfig(Config value) {
    if (this.config == value) return this;
    Config newValue = Objects.requireNonNull(value, "config");
    return new ImmutableUnblockPinContext(
        newValue,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.passwordCallback,
        this.unblockCallback);
  }

  public final ImmutableUnblockPinContext withCardProvider(CardProvider value) {
    if (this.cardProvider == value) return this;
    CardProvider newValue = Objects.requireNonNull(value, "cardProvider");
    return new ImmutableUnblockPinContext(
        this.config,
        newValue,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.passwordCallback,
        this.unblockCallback);
  }

  public final ImmutableUnblockPinContext withCallbackHandler(CallbackDispatcher value) {
    if (this.callbackHandler == value) return this;
    CallbackDispatcher newValue = Objects.requireNonNull(value, "callbackHandler");
    return new ImmutableUnblockPinContext(
        this.config,
        this.cardProvider,
        newValue,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.passwordCallback,
        this.unblockCallback);
  }

  public final ImmutableUnblockPinContext withCardStatusCallback(CardStatusCallback value) {
    if (this.cardStatusCallback == value) return this;
    CardStatusCallback newValue = Objects.requireNonNull(value, "cardStatusCallback");
    return new ImmutableUnblockPinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        newValue,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        this.passwordCallback,
        this.unblockCallback);
  }

  public final ImmutableUnblockPinContext withResultCallback(ResultCallback value) {
    if (this.resultCallback == value) return this;
    ResultCallback newValue = Objects.requireNonNull(value, "resultCallback");
    return new ImmutableUnblockPinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        newValue,
        this.validPACEOids,
        this.curveMapPACE,
        this.passwordCallback,
        this.unblockCallback);
  }

  // Unlike the Iterable overload, this has no identity shortcut and always builds a new instance.
  // A null element throws NullPointerException, and duplicates and order are kept as given.
  public final ImmutableUnblockPinContext withValidPACEOids(ASN1ObjectIdentifier... elements) {
    // createSafeList already returns a fresh list, so it is wrapped without a further copy (clone
    // false). An empty array becomes the shared empty list.
    List<ASN1ObjectIdentifier> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableUnblockPinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        newValue,
        this.curveMapPACE,
        this.passwordCallback,
        this.unblockCallback);
  }

  public final ImmutableUnblockPinContext withValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements) {
    // The check compares references only, so an equal but distinct list still yields a new
    // instance.
    if (this.validPACEOids == elements) return this;
    List<ASN1ObjectIdentifier> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableUnblockPinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        newValue,
        this.curveMapPACE,
        this.passwordCallback,
        this.unblockCallback);
  }

  public final ImmutableUnblockPinContext withCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries) {
    if (this.curveMapPACE == entries) return this;
    // With checkNulls set, any null key or value throws NullPointerException. Entries are copied
    // in the given map's iteration order, and a one-entry map becomes a singleton map.
    Map<Integer, X9ECParameters> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableUnblockPinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        newValue,
        this.passwordCallback,
        this.unblockCallback);
  }

  public final ImmutableUnblockPinContext withPasswordCallback(PasswordCallback<PinUnblockingKey> value) {
    if (this.passwordCallback == value) return this;
    PasswordCallback<PinUnblockingKey> newValue = Objects.requireNonNull(value, "passwordCallback");
    return new ImmutableUnblockPinContext(
        this.config,
        this.cardProvider,
        this.callbackHandler,
        this.cardStatusCallback,
        this.resultCallback,
        this.validPACEOids,
        this.curveMapPACE,
        newValue,
        this.unblockCallback);
  }

  public final ImmutableUnblockPinContext withUnblockCallback(UnblockCallback value) {
    if (this.unblockCallback == value) return this;
    UnblockCallback newValue = Objects.requireNonNull(value, "unblockCallback");
    return new ImmutableUnblockPinContext(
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

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Only another ImmutableUnblockPinContext can be equal. A different UnblockPinContext
    // implementation holding the same values is not.
    return another instanceof ImmutableUnblockPinContext
        && equalTo((ImmutableUnblockPinContext) another);
  }

  private boolean equalTo(ImmutableUnblockPinContext another) {
    // Calls equals on each field directly, which relies on every field being non-null, as the
    // builder and the with-methods ensure.
    return config.equals(another.config)
        && cardProvider.equals(another.cardProvider)
        && callbackHandler.equals(another.callbackHandler)
        && cardStatusCallback.equals(another.cardStatusCallback)
        && resultCallback.equals(another.resultCallback)
        && validPACEOids.equals(another.validPACEOids)
        && curveMapPACE.equals(another.curveMapPACE)
        && passwordCallback.equals(another.passwordCallback)
        && unblockCallback.equals(another.unblockCallback);
  }

  @Override
  public int hashCode() {
    // Starts at 5381 and, for each field in turn, computes h = 33h + field hash, since h + (h <<
    // 5) equals 33h. With a config hash of 1, the first step gives 5381*33 + 1 = 177574. Overflow
    // wraps as int arithmetic does, and the field order affects the result.
    int h = 5381;
    h += (h << 5) + config.hashCode();
    h += (h << 5) + cardProvider.hashCode();
    h += (h << 5) + callbackHandler.hashCode();
    h += (h << 5) + cardStatusCallback.hashCode();
    h += (h << 5) + resultCallback.hashCode();
    h += (h << 5) + validPACEOids.hashCode();
    h += (h << 5) + curveMapPACE.hashCode();
    h += (h << 5) + passwordCallback.hashCode();
    h += (h << 5) + unblockCallback.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "UnblockPinContext{"
        + "config=" + config
        + ", cardProvider=" + cardProvider
        + ", callbackHandler=" + callbackHandler
        + ", cardStatusCallback=" + cardStatusCallback
        + ", resultCallback=" + resultCallback
        + ", validPACEOids=" + validPACEOids
        + ", curveMapPACE=" + curveMapPACE
        + ", passwordCallback=" + passwordCallback
        + ", unblockCallback=" + unblockCallback
        + "}";
  }

  // Returns the argument itself when it is already immutable. Otherwise it copies every value
  // through the builder, so a null attribute in the source raises NullPointerException, and its
  // list and map end up as fresh unmodifiable copies.
  public static ImmutableUnblockPinContext copyOf(UnblockPinContext instance) {
    if (instance instanceof ImmutableUnblockPinContext) {
      return (ImmutableUnblockPinContext) instance;
    }
    return ImmutableUnblockPinContext.builder()
        .config(instance.config())
        .cardProvider(instance.cardProvider())
        .callbackHandler(instance.callbackHandler())
        .cardStatusCallback(instance.cardStatusCallback())
        .resultCallback(instance.resultCallback())
        .addAllValidPACEOids(instance.validPACEOids())
        .putAllCurveMapPACE(instance.curveMapPACE())
        .passwordCallback(instance.passwordCallback())
        .unblockCallback(instance.unblockCallback())
        .build();
  }

  public static ImmutableUnblockPinContext.Builder builder() {
    return new ImmutableUnblockPinContext.Builder();
  }

  // Copies any iterable into a new ArrayList, except that an empty Collection yields the shared
  // empty list. With checkNulls, a null element throws NullPointerException. With skipNulls, a
  // null element is dropped before that check runs, so skipNulls wins when both flags are set.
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

  // Sizes 0 and 1 become the compact empty and singleton lists, which no longer refer to the
  // input. For larger lists, clone true copies first so later changes to the input cannot show
  // through. Clone false wraps the input itself after trimming spare capacity, so the caller must
  // hand over a list it will no longer change.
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

  // Returns an unmodifiable copy: an empty map for size 0, a singleton for size 1, and an
  // insertion-ordered LinkedHashMap otherwise. For a single entry, the null check runs before the
  // skip test, so checkNulls throws even when skipNulls is also set. For larger maps, skipNulls
  // takes precedence and drops the entry instead.
  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> element = map.entrySet().iterator().next();
      K key = element.getKey();
      V value = element.getValue();
      if (checkNulls) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(value, "value");
      }
      if (skipNulls && (key == null || value == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(key, value);
    }
    default:
      Map<K, V> linkedMap = new LinkedHashMap<>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
          K key = entry.getKey();
          V value = entry.getValue();
          if (skipNulls) {
            if (key == null || value == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(key, "key");
            Objects.requireNonNull(value, "value");
          }
          linkedMap.put(key, value);
        }
      } else {
        // With neither flag set, entries go in as they are, null keys or values included.
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
  }

  // Strict builder: each single-valued setter may be called only once, while the list and the map
  // accumulate across calls.
  public static final class Builder {
    private static final long INIT_BIT_CONFIG = 0x1L;
    private static final long INIT_BIT_CARD_PROVIDER = 0x2L;
    private static final long INIT_BIT_CALLBACK_HANDLER = 0x4L;
    private static final long INIT_BIT_CARD_STATUS_CALLBACK = 0x8L;
    private static final long INIT_BIT_RESULT_CALLBACK = 0x10L;
    private static final long INIT_BIT_PASSWORD_CALLBACK = 0x20L;
    private static final long INIT_BIT_UNBLOCK_CALLBACK = 0x40L;
    /**
     * Holds one bit per required attribute, seven in all (0x7f is seven one-bits). Each setter
     * clears its own bit, so zero means every required value is present. After config and
     * cardProvider are set, the mask is 0x7f & ~0x1 & ~0x2 = 0x7c.
     */
    private long initBits = 0x7fL;

    private Config config;
    private CardProvider cardProvider;
    private CallbackDispatcher callbackHandler;
    private CardStatusCallback cardStatusCallback;
    private ResultCallback resultCallback;
    /**
     * Owned by the builder and mutable. build copies it, so elements added after build do not
     * change contexts already built.
     */
    private final List<ASN1ObjectIdentifier> validPACEOids = new ArrayList<ASN1ObjectIdentifier>();
    /**
     * A key put again replaces its earlier value but keeps its first position in iteration order.
     */
    private final Map<Integer, X9ECParameters> curveMapPACE = new LinkedHashMap<Integer, X9ECParameters>();
    private PasswordCallback<PinUnblockingKey> passwordCallback;
    private UnblockCallback unblockCallback;

    private Builder() {
    }

    public final Builder config(Config config) {
      // The already-set check runs before the null check, as in every single-valued setter. A
      // second call therefore fails with IllegalStateException even for a valid value, and the
      // first value is kept. A null argument throws before the bit is cleared, leaving config
      // unset.
      checkNotIsSet(configIsSet(), "config");
      this.config = Objects.requireNonNull(config, "config");
      initBits &= ~INIT_BIT_CONFIG;
      return this;
    }

    public final Builder cardProvider(CardProvider cardProvider) {
      checkNotIsSet(cardProviderIsSet(), "cardProvider");
      this.cardProvider = Objects.requireNonNull(cardProvider, "cardProvider");
      initBits &= ~INIT_BIT_CARD_PROVIDER;
      return this;
    }

    public final Builder callbackHandler(CallbackDispatcher callbackHandler) {
      checkNotIsSet(callbackHandlerIsSet(), "callbackHandler");
      this.callbackHandler = Objects.requireNonNull(callbackHandler, "callbackHandler");
      initBits &= ~INIT_BIT_CALLBACK_HANDLER;
      return this;
    }

    public final Builder cardStatusCallback(CardStatusCallback cardStatusCallback) {
      checkNotIsSet(cardStatusCallbackIsSet(), "cardStatusCallback");
      this.cardStatusCallback = Objects.requireNonNull(cardStatusCallback, "cardStatusCallback");
      initBits &= ~INIT_BIT_CARD_STATUS_CALLBACK;
      return this;
    }

    public final Builder resultCallback(ResultCallback resultCallback) {
      checkNotIsSet(resultCallbackIsSet(), "resultCallback");
      this.resultCallback = Objects.requireNonNull(resultCallback, "resultCallback");
      initBits &= ~INIT_BIT_RESULT_CALLBACK;
      return this;
    }

    /**
     * Duplicates are kept, and the order of calls becomes the order of the built list.
     */
    public final Builder addValidPACEOids(ASN1ObjectIdentifier element) {
      this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      return this;
    }

    public final Builder addValidPACEOids(ASN1ObjectIdentifier... elements) {
      for (ASN1ObjectIdentifier element : elements) {
        this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      }
      return this;
    }

    public final Builder addAllValidPACEOids(Iterable<? extends ASN1ObjectIdentifier> elements) {
      for (ASN1ObjectIdentifier element : elements) {
        this.validPACEOids.add(Objects.requireNonNull(element, "validPACEOids element"));
      }
      return this;
    }

    public final Builder putCurveMapPACE(int key, X9ECParameters value) {
      this.curveMapPACE.put(Objects.requireNonNull(key, "curveMapPACE key"), Objects.requireNonNull(value, "curveMapPACE value"));
      return this;
    }

    public final Builder putCurveMapPACE(Map.Entry<Integer, ? extends X9ECParameters> entry) {
      Integer k = entry.getKey();
      X9ECParameters v = entry.getValue();
      this.curveMapPACE.put(Objects.requireNonNull(k, "curveMapPACE key"), Objects.requireNonNull(v, "curveMapPACE value"));
      return this;
    }

    /**
     * Entries are checked one at a time, so a null key or value partway through throws after the
     * earlier entries have already been added to the builder.
     */
    public final Builder putAllCurveMapPACE(Map<Integer, ? extends X9ECParameters> entries) {
      for (Map.Entry<Integer, ? extends X9ECParameters> entry : entries.entrySet()) {
        Integer k = entry.getKey();
        X9ECParameters v = entry.getValue();
        this.curveMapPACE.put(Objects.requireNonNull(k, "curveMapPACE key"), Objects.requireNonNull(v, "curveMapPACE value"));
      }
      return this;
    }

    public final Builder passwordCallback(PasswordCallback<PinUnblockingKey> passwordCallback) {
      checkNotIsSet(passwordCallbackIsSet(), "passwordCallback");
      this.passwordCallback = Objects.requireNonNull(passwordCallback, "passwordCallback");
      initBits &= ~INIT_BIT_PASSWORD_CALLBACK;
      return this;
    }

    public final Builder unblockCallback(UnblockCallback unblockCallback) {
      checkNotIsSet(unblockCallbackIsSet(), "unblockCallback");
      this.unblockCallback = Objects.requireNonNull(unblockCallback, "unblockCallback");
      initBits &= ~INIT_BIT_UNBLOCK_CALLBACK;
      return this;
    }

    /**
     * Fails with IllegalStateException naming every missing attribute. The list is cloned. The map
     * is copied without null checks because every put method has already rejected nulls.
     */
    public ImmutableUnblockPinContext build() {
      checkRequiredAttributes();
      return new ImmutableUnblockPinContext(
          config,
          cardProvider,
          callbackHandler,
          cardStatusCallback,
          resultCallback,
          ImmutableUnblockPinContext.createUnmodifiableList(true, validPACEOids),
          ImmutableUnblockPinContext.createUnmodifiableMap(false, false, curveMapPACE),
          passwordCallback,
          unblockCallback);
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

    private boolean unblockCallbackIsSet() {
      return (initBits & INIT_BIT_UNBLOCK_CALLBACK) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
      // Reached only when the attribute's bit is already cleared.
      if (isSet) throw new IllegalStateException("Builder of UnblockPinContext is strict, attribute is already set: ".concat(name));
    }

    private void checkRequiredAttributes() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    /**
     * Lists the missing names in a fixed order, whatever order the setters were called in. For
     * initBits 0x7c it gives [callbackHandler, cardStatusCallback, resultCallback,
     * passwordCallback, unblockCallback].
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if (!configIsSet()) attributes.add("config");
      if (!cardProviderIsSet()) attributes.add("cardProvider");
      if (!callbackHandlerIsSet()) attributes.add("callbackHandler");
      if (!cardStatusCallbackIsSet()) attributes.add("cardStatusCallback");
      if (!resultCallbackIsSet()) attributes.add("resultCallback");
      if (!passwordCallbackIsSet()) attributes.add("passwordCallback");
      if (!unblockCallbackIsSet()) attributes.add("unblockCallback");
      return "Cannot build UnblockPinContext, some of required attributes are not set " + attributes;
    }
  }
}
