/*
 * Checked exception that carries the SecretState making a secret unusable; the message appends
 * that state's enum name.
 */
package de.zalvenex.eid.card.pace;

public class InvalidSecretStateException extends Exception {

  private static final long serialVersionUID = -4367839459664308207L;

  private final SecretState secretState;

  public InvalidSecretStateException(SecretState secretState) {
    super("Secret is in an invalid state: " + secretState.name());
    this.secretState = secretState;
  }


  public SecretState getSecretState() {
    return secretState;
  }
}
