/*
 * PIN unblocking key of ten digits. It inherits the setters for digits one to six and adds the
 * seventh to tenth, each writing index digit minus one. The getSize override of 10 gives the byte
 * array room for all ten.
 */
package de.zalvenex.eid.core.passwords;

import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.core.api.passwords.PinUnblockingKey;

public class PUKImpl extends SixDigitPasswordImpl implements PinUnblockingKey {

  public PUKImpl() {
    super();
  }

  public void setTenthDigit(int tenthDigit) {
    setDigit(9, tenthDigit);
  }

  public void setNinthDigit(int ninthDigit) {
    setDigit(8, ninthDigit);
  }

  public void setEighthDigit(int eighthDigit) {
    setDigit(7, eighthDigit);
  }

  public void setSeventhDigit(int seventhDigit) {
    setDigit(6, seventhDigit);
  }

  @Override
  UserSecretType getType() {
    return UserSecretType.PUK;
  }

  @Override
  int getSize() {
    return 10;
  }
}
