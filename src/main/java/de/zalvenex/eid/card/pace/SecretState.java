/*
 * Possible secret states; InvalidSecretStateException carries one of them.
 */
package de.zalvenex.eid.card.pace;

public enum SecretState {
  OK,
  TWO_TRIES,
  ONE_TRY,
  BLOCKED,
  DEACTIVATED,
  WRONG
}
