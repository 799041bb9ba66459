/*
 * Five-digit transport PIN; PACE receives it with the same secret type PIN as the six-digit PIN.
 */
package de.zalvenex.eid.core.passwords;

import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.core.api.passwords.TransportPIN;

public class TransportPINImpl extends FiveDigitPasswordImpl implements TransportPIN {

  public TransportPINImpl() {
    super();
  }

  @Override
  UserSecretType getType() {
    return UserSecretType.PIN;
  }
}
