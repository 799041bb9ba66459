/*
 * A batch of APDU infos addressed to one slot handle and built through setters. The list is copied
 * on set and returned in the order given, as an unmodifiable view.
 */
package de.zalvenex.eid.paos.models.input;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Transmit extends PAOSHeader {
  private List<InputAPDUInfo> inputAPDUInfos;
  private String slotHandle;

  /**
   * Throws NullPointerException if setInputAPDUInfos has not been called yet.
   */
  public List<InputAPDUInfo> getInputAPDUInfos() {
    return Collections.unmodifiableList(inputAPDUInfos);
  }

  public String getSlotHandle() {
    return slotHandle;
  }

  public void setSlotHandle(String slotHandle) {
    this.slotHandle = slotHandle;
  }

  public void setInputAPDUInfos(List<InputAPDUInfo> inputAPDUInfos) {
    this.inputAPDUInfos = new ArrayList<>(inputAPDUInfos);
  }
}
