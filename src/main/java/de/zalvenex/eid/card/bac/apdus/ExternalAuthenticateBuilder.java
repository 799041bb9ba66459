/*
 * Strict builder that collects one required data value and turns it into an EXTERNAL AUTHENTICATE
 * command through ExternalAuthenticateFactory. A bit mask tracks unset attributes: setting data
 * clears its bit, a second data call is rejected, and build refuses while any bit remains.
 */
package de.zalvenex.eid.card.bac.apdus;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CommandAPDU;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ExternalAuthenticateBuilder {

  private static final long INIT_BIT_DATA = 0x1L;

  /**
   * One bit per required attribute; a set bit means the attribute has not been provided yet.
   */
  private long initBits = 0x1L;

  private ByteArray data;

  public final ExternalAuthenticateBuilder data(ByteArray data) {
    checkNotIsSet(dataIsSet(), "data");
    this.data = Objects.requireNonNull(data, "data");
    // Clearing the bit marks data as provided, e.g. 0x1 & ~0x1 = 0.
    initBits &= ~INIT_BIT_DATA;
    return this;
  }

  public CommandAPDU<ExternalAuthenticateResult> build() {
    checkRequiredAttributes();
    return ExternalAuthenticateFactory.externalAuthenticate(data);
  }

  private boolean dataIsSet() {
    return (initBits & INIT_BIT_DATA) == 0;
  }

  private static void checkNotIsSet(boolean isSet, String name) {
    if (isSet) {
      throw new IllegalStateException("Builder of externalAuthenticate is strict, attribute is already set: "
              .concat(name));
    }
  }

  private void checkRequiredAttributes() {
    // Any remaining bit means a required attribute was never supplied, and the message lists which
    // one.
    if (this.initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<>();
    if (!dataIsSet()) {
      attributes.add("data");
    }
    return "Cannot build externalAuthenticate, some of required attributes are not set "
            + attributes;
  }
}
