/*
 * Mutable holder for request fields shared by the authentication input types: the DID name, the
 * slot handle and an optional context handle, on top of what PAOSHeader carries.
 */
package de.zalvenex.eid.paos.models.input;

import de.zalvenex.eid.core.support.Optional;

public class DIDAuthenticate extends PAOSHeader {
  private DIDName didName;
  private String slotHandle;
  /**
   * Uses this project's Optional rather than java.util.Optional, and stays null, not empty, until
   * setContextHandle runs.
   */
  private Optional<String> contextHandle;

  public void setDidName(DIDName didName) {
    this.didName = didName;
  }

  public void setSlotHandle(String slotHandle) {
    this.slotHandle = slotHandle;
  }

  public void setContextHandle(Optional<String> contextHandle) {
    this.contextHandle = contextHandle;
  }

  public DIDName getDidName() {
    return didName;
  }

  public String getSlotHandle() {
    return slotHandle;
  }

  public Optional<String> getContextHandle() {
    return contextHandle;
  }
}
