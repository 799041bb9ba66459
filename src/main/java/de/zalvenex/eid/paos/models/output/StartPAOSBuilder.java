package de.zalvenex.eid.paos.models.output;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Builds instances of type {@code StartPAOS}. Initialize attributes and then invoke the
 * {@link #build()} method to create an immutable instance.
 */
public final class StartPAOSBuilder {

  private static final long INIT_BIT_CONTEXT_HANDLE = 0x1L;
  private static final long INIT_BIT_SLOT_HANDLE = 0x2L;
  private static final long INIT_BIT_SESSION_IDENTIFIER = 0x4L;
  private static final long INIT_BIT_USER_AGENT = 0x8L;
  /**
   * Four required bits, giving the initial value 0xf. The API version list has no bit, so it may
   * stay empty.
   */
  private long initBits = 0xf;

  private String contextHandle;
  private String slotHandle;
  private String sessionIdentifier;
  private UserAgent userAgent;
  private final List<Version> supportedApiVersionObjects = new ArrayList<Version>();

  /**
   * Initializes the value for the {@code contextHandle} attribute.
   * @param contextHandle The value for contextHandle 
   * @return {@code this} builder for use in a chained invocation
   */
  public final StartPAOSBuilder contextHandle(String contextHandle) {
    // Strict builder: each attribute may be set once only, and null is rejected.
    checkNotIsSet(contextHandleIsSet(), "contextHandle");
    this.contextHandle = Objects.requireNonNull(contextHandle, "contextHandle");
    initBits &= ~INIT_BIT_CONTEXT_HANDLE;
    return this;
  }

  /**
   * Initializes the value for the {@code slotHandle} attribute.
   * @param slotHandle The value for slotHandle 
   * @return {@code this} builder for use in a chained invocation
   */
  public final StartPAOSBuilder slotHandle(String slotHandle) {
    checkNotIsSet(slotHandleIsSet(), "slotHandle");
    this.slotHandle = Objects.requireNonNull(slotHandle, "slotHandle");
    initBits &= ~INIT_BIT_SLOT_HANDLE;
    return this;
  }

  /**
   * Initializes the value for the {@code sessionIdentifier} attribute.
   * @param sessionIdentifier The value for sessionIdentifier 
   * @return {@code this} builder for use in a chained invocation
   */
  public final StartPAOSBuilder sessionIdentifier(String sessionIdentifier) {
    checkNotIsSet(sessionIdentifierIsSet(), "sessionIdentifier");
    this.sessionIdentifier = Objects.requireNonNull(sessionIdentifier, "sessionIdentifier");
    initBits &= ~INIT_BIT_SESSION_IDENTIFIER;
    return this;
  }

  /**
   * Initializes the value for the {@code userAgent} attribute.
   * @param userAgent The value for userAgent 
   * @return {@code this} builder for use in a chained invocation
   */
  public final StartPAOSBuilder userAgent(UserAgent userAgent) {
    checkNotIsSet(userAgentIsSet(), "userAgent");
    this.userAgent = Objects.requireNonNull(userAgent, "userAgent");
    initBits &= ~INIT_BIT_USER_AGENT;
    return this;
  }

  /**
   * Adds one element to the {@code supportedApiVersionObjects} list.
   * @param element A supportedApiVersionObjects element
   * @return {@code this} builder for use in a chained invocation
   */
  public final StartPAOSBuilder addSupportedApiVersionObject(Version element) {
    // Versions are only appended, in call order, and that order is kept in the output.
    this.supportedApiVersionObjects.add(Objects.requireNonNull(element, "supportedApiVersionObjects element"));
    return this;
  }

  /**
   * Adds elements to the {@code supportedApiVersionObjects} list.
   * @param elements An array of supportedApiVersionObjects elements
   * @return {@code this} builder for use in a chained invocation
   */
  public final StartPAOSBuilder addSupportedApiVersionObjects(Version... elements) {
    for (Version element : elements) {
      this.supportedApiVersionObjects.add(Objects.requireNonNull(element, "supportedApiVersionObjects element"));
    }
    return this;
  }


  /**
   * Adds elements to the {@code supportedApiVersionObjects} list.
   * @param elements An iterable of supportedApiVersionObjects elements
   * @return {@code this} builder for use in a chained invocation
   */
  public final StartPAOSBuilder addAllSupportedApiVersionObjects(Iterable<? extends Version> elements) {
    for (Version element : elements) {
      this.supportedApiVersionObjects.add(Objects.requireNonNull(element, "supportedApiVersionObjects element"));
    }
    return this;
  }

  /**
   * Builds a new {@link StartPAOS StartPAOS}.
   * @return An immutable instance of startPAOS
   * @throws java.lang.IllegalStateException if any required attributes are missing
   */
  public StartPAOS build() {
    checkRequiredAttributes();
    // The copy made here detaches the built object from later additions to this builder.
    return StartPAOS.startPAOS(contextHandle, slotHandle, sessionIdentifier, userAgent, createUnmodifiableList(true, supportedApiVersionObjects));
  }

  private boolean contextHandleIsSet() {
    return (initBits & INIT_BIT_CONTEXT_HANDLE) == 0;
  }

  private boolean slotHandleIsSet() {
    return (initBits & INIT_BIT_SLOT_HANDLE) == 0;
  }

  private boolean sessionIdentifierIsSet() {
    return (initBits & INIT_BIT_SESSION_IDENTIFIER) == 0;
  }

  private boolean userAgentIsSet() {
    return (initBits & INIT_BIT_USER_AGENT) == 0;
  }

  private static void checkNotIsSet(boolean isSet, String name) {
    // Thrown on a second setter call for the same attribute.
    if (isSet) throw new IllegalStateException("Builder of startPAOS is strict, attribute is already set: " + name);
  }

  private void checkRequiredAttributes() {
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  /**
   * Unset attributes are reported in a fixed order, for example "[slotHandle, userAgent]".
   */
  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<String>();
    if (!contextHandleIsSet()) attributes.add("contextHandle");
    if (!slotHandleIsSet()) attributes.add("slotHandle");
    if (!sessionIdentifierIsSet()) attributes.add("sessionIdentifier");
    if (!userAgentIsSet()) attributes.add("userAgent");
    return "Cannot build startPAOS, some of required attributes are not set " + attributes;
  }

  /**
   * Not called from this class.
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

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        // Without clone, the caller's list is trimmed and wrapped in place.
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}
