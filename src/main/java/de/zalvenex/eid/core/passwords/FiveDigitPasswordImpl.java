/*
 * Base for digit passwords: each setter writes a value from 0 to 9 into secret byte index digit
 * minus one, e.g. setThirdDigit writes index 2.
 */
package de.zalvenex.eid.core.passwords;

abstract class FiveDigitPasswordImpl extends PasswordImpl {
  public FiveDigitPasswordImpl() {
    super();
  }

  public void setFifthDigit(int fifthDigit) {
    setDigit(4, fifthDigit);
  }

  public void setFourthDigit(int fourthDigit) {
    setDigit(3, fourthDigit);
  }

  public void setThirdDigit(int thirdDigit) {
    setDigit(2, thirdDigit);
  }

  public void setSecondDigit(int secondDigit) {
    setDigit(1, secondDigit);
  }

  public void setFirstDigit(int firstDigit) {
    setDigit(0, firstDigit);
  }

  /**
   * Subclasses with more digits override this, and PasswordImpl sizes its byte array from the
   * result.
   */
  @Override
  int getSize() {
    return 5;
  }

}
