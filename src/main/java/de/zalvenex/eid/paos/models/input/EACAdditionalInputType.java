/*
 * Adds a plain, non-Optional signature, stored by reference, to the common authentication request
 * fields.
 */
package de.zalvenex.eid.paos.models.input;

import de.zalvenex.eid.card.api.ByteArray;

public class EACAdditionalInputType extends DIDAuthenticate {
  private ByteArray signature;

  public ByteArray getSignature() {
    return signature;
  }

  public void setSignature(ByteArray signature) {
    this.signature = signature;
  }
}
