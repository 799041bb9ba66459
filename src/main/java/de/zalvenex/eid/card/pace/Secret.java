/*
 * Secret held as raw bytes; size() is the length of getBytes().
 */
package de.zalvenex.eid.card.pace;

public interface Secret {

  byte[] getBytes();

  default int size() {
    return getBytes().length;
  }
}
