/*
 * Card access number: a six-digit password that PACE receives with secret type CAN.
 */
package de.zalvenex.eid.core.passwords;

import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.core.api.passwords.CardAccessNumber;

public class CANImpl extends SixDigitPasswordImpl implements CardAccessNumber {

  public CANImpl() {
    super();
  }

  @Override
  UserSecretType getType() {
    return UserSecretType.CAN;
  }
}
