/*
 * PIN is the only DID name this enum can represent.
 */
package de.zalvenex.eid.paos.models.input;

public enum DIDName {
  PIN
}
