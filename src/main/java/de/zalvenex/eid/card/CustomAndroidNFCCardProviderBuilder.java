package de.zalvenex.eid.card;

import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builder that only builds when every attribute has been set; build may fail with IOException
 * because NFC is checked during construction.
 */
public final class CustomAndroidNFCCardProviderBuilder {
  private static final long INIT_BIT_ACTIVITY = 0x1L;
  private static final long INIT_BIT_SEARCH_TIMEOUT_MS = 0x2L;
  private static final long INIT_BIT_PRESENCE_CHECK_DELAY_MS = 0x4L;
  private static final long INIT_BIT_ISO_DEP_TIMEOUT_MS = 0x8L;
  private static final long INIT_BIT_REMOVAL_CHECK_INTERVAL_MS = 0x10L;
  /**
   * One bit per attribute, all five set at start; each setter clears its bit, and build requires
   * zero.
   */
  private long initBits = 0x1f;

  private Activity activity;
  private long searchTimeoutMs;
  private int presenceCheckDelayMs;
  private int isoDepTimeoutMs;
  private int removalCheckIntervalMs;

  /**
   * Initializes the value for the activity attribute.
   * @param value The value for activity
   * @return {@code this} builder for use in a chained invocation
   */
  public final CustomAndroidNFCCardProviderBuilder activity(Activity value) {
    // Null is rejected at once, so a set activity bit always means a non-null activity.
    this.activity = requireNonNull(value, "activity");
    initBits &= ~INIT_BIT_ACTIVITY;
    return (CustomAndroidNFCCardProviderBuilder) this;
  }

  /**
   * Initializes the value for the searchTimeoutMs attribute.
   * @param value The value for searchTimeoutMs
   * @return {@code this} builder for use in a chained invocation
   */
  public final CustomAndroidNFCCardProviderBuilder searchTimeoutMs(long value) {
    this.searchTimeoutMs = value;
    initBits &= ~INIT_BIT_SEARCH_TIMEOUT_MS;
    return (CustomAndroidNFCCardProviderBuilder) this;
  }

  /**
   * Initializes the value for the presenceCheckDelayMs attribute.
   * @param value The value for presenceCheckDelayMs
   * @return {@code this} builder for use in a chained invocation
   */
  public final CustomAndroidNFCCardProviderBuilder presenceCheckDelayMs(int value) {
    this.presenceCheckDelayMs = value;
    initBits &= ~INIT_BIT_PRESENCE_CHECK_DELAY_MS;
    return (CustomAndroidNFCCardProviderBuilder) this;
  }

  /**
   * Initializes the value for the isoDepTimeoutMs attribute.
   * @param value The value for isoDepTimeoutMs
   * @return {@code this} builder for use in a chained invocation
   */
  public final CustomAndroidNFCCardProviderBuilder isoDepTimeoutMs(int value) {
    this.isoDepTimeoutMs = value;
    initBits &= ~INIT_BIT_ISO_DEP_TIMEOUT_MS;
    return (CustomAndroidNFCCardProviderBuilder) this;
  }

  /**
   * Initializes the value for the removalCheckIntervalMs attribute.
   * @param value The value for removalCheckIntervalMs
   * @return {@code this} builder for use in a chained invocation
   */
  public final CustomAndroidNFCCardProviderBuilder removalCheckIntervalMs(int value) {
    this.removalCheckIntervalMs = value;
    initBits &= ~INIT_BIT_REMOVAL_CHECK_INTERVAL_MS;
    return (CustomAndroidNFCCardProviderBuilder) this;
  }

  /**
   * Builds a new {@link AndroidNFCCardProvider} from the set attributes.
   * @return A new AndroidNFCCardProvider
   * @throws java.lang.IllegalStateException if any required attributes are missing
   * @throws IOException if NFC is not available or disabled
   */
  public AndroidNFCCardProvider build() throws IOException {
    checkRequiredAttributes();
    return AndroidNFCCardProvider.customAndroidNFCCardProvider(
        activity,
        searchTimeoutMs,
        presenceCheckDelayMs,
        isoDepTimeoutMs,
        removalCheckIntervalMs);
  }

  private boolean activityIsSet() {
    return (initBits & INIT_BIT_ACTIVITY) == 0;
  }

  private boolean searchTimeoutMsIsSet() {
    return (initBits & INIT_BIT_SEARCH_TIMEOUT_MS) == 0;
  }

  private boolean presenceCheckDelayMsIsSet() {
    return (initBits & INIT_BIT_PRESENCE_CHECK_DELAY_MS) == 0;
  }

  private boolean isoDepTimeoutMsIsSet() {
    return (initBits & INIT_BIT_ISO_DEP_TIMEOUT_MS) == 0;
  }

  private boolean removalCheckIntervalMsIsSet() {
    return (initBits & INIT_BIT_REMOVAL_CHECK_INTERVAL_MS) == 0;
  }

  /**
   * Lists every missing attribute in the exception message, not just the first.
   */
  private void checkRequiredAttributes() {
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<>();
    if (!activityIsSet()) {
      attributes.add("activity");
    }
    if (!searchTimeoutMsIsSet()) {
      attributes.add("searchTimeoutMs");
    }
    if (!presenceCheckDelayMsIsSet()) {
      attributes.add("presenceCheckDelayMs");
    }
    if (!isoDepTimeoutMsIsSet()) {
      attributes.add("isoDepTimeoutMs");
    }
    if (!removalCheckIntervalMsIsSet()) {
      attributes.add("removalCheckIntervalMs");
    }
    return "Cannot build customAndroidNFCCardProvider, some of required attributes are not set " + attributes;
  }

  private static <T> T requireNonNull(T obj, String msg) {
    if (obj == null) {
      throw new NullPointerException(msg);
    }
    return obj;
  }
}
