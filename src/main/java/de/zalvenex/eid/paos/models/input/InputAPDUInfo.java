/*
 * Pairs a command APDU with the status codes accepted for it. The status list is copied at
 * construction and exposed read-only, so the list cannot change after creation.
 */
package de.zalvenex.eid.paos.models.input;

import de.zalvenex.eid.card.api.ByteArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InputAPDUInfo {
  private final ByteArray inputAPDU;
  private final List<String> acceptableStatusCodeList;

  public InputAPDUInfo(ByteArray inputAPDU, List<String> acceptableStatusCodeList) {
    this.inputAPDU = inputAPDU;
    // A null list throws NullPointerException here.
    this.acceptableStatusCodeList = new ArrayList<>(acceptableStatusCodeList);
  }

  public List<String> getAcceptableStatusCodeList() {
    return Collections.unmodifiableList(acceptableStatusCodeList);
  }

  public ByteArray getInputAPDU() {
    return inputAPDU;
  }
}
