/*
 * Adds the sixth digit setter and raises the size to six bytes; CAN, PIN and PUK build on this.
 */
package de.zalvenex.eid.core.passwords;

abstract class SixDigitPasswordImpl extends FiveDigitPasswordImpl {
  public SixDigitPasswordImpl() {
    super();
  }

  public void setSixthDigit(int sixthDigit) {
    setDigit(5, sixthDigit);
  }

  @Override
  int getSize() {
    return 6;
  }
}
