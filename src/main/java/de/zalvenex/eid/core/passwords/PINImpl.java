/*
 * Personal identification number: six digits set through the inherited setters, which PACE
 * receives with secret type PIN.
 */
package de.zalvenex.eid.core.passwords;

import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber;

public class PINImpl extends SixDigitPasswordImpl implements PersonalIdentificationNumber {

  public PINImpl() {
    super();
  }

  @Override
  UserSecretType getType() {
    return UserSecretType.PIN;
  }
}
