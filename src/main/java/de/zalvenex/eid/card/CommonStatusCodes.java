package de.zalvenex.eid.card;

/**
 * ISO/IEC 7816-4 status codes as sw1sw2 as short.
 * Note that Java shorts are signed and will overflow
 */
public final class CommonStatusCodes {
  /**
   * Successful execution.
   */
  public static final short OK = (short) 0x9000;

  /**
   * Authentication failed.
   */
  public static final short AUTHENTICATION_FAILED = (short) 0x6300;

  /**
   * Secret (or PIN) is deactivated.
   */
  public static final short PIN_DEACTIVATED = (short) 0x6283;

  /**
   * PIN is blocked. Unblocking can be tried.
   */
  public static final short PIN_BLOCKED = (short) 0x63C0;

  /**
   * PIN has one try left.
   */
  public static final short PIN_ONE_TRY_LEFT = (short) 0x63C1;

  /**
   * PIN has two tries left.
   */
  public static final short PIN_TWO_TRIES_LEFT = (short) 0x63C2;

  /**
   * PIN has three tries left.
   */
  public static final short PIN_THREE_TRIES_LEFT = (short) 0x63C3;

  /**
   * File not found.
   */
  public static final short FILE_NOT_FOUND = (short) 0x6A82;

  /**
   * Conditions of use not satisfied.
   * Password inserted but card has not been activated yet.
   */
  public static final short CONDITIONS_OF_USE_NOT_STATISFIED = (short) 0x6985;

  /**
   * The previous security status was not satisfied.
   * The previous security status of the card is not satisfactory to execute the function.
   */
  public static final short SECURITY_STATUS_NOT_STATISFIED = (short) 0x6982;

  /**
   * Authentication method blocked.
   * The password is blocked. Additionally, password has to be activated before
   * calling CHANGE REFERENCE DATA.
   */
  public static final short AUTHENTICATION_METHOD_BLOCKED = (short) 0x6983;

  /**
   * Reference data not usable.
   * The password is deactivated and an activation code is required to reactivate it.
   */
  public static final short REFERENCE_DATA_NOT_USABLE = (short) 0x6984;

  /**
   * SM data missing.
   */
  public static final short SM_DATA_MISSING = (short) 0x6987;

  /**
   * SM data invalid.
   */
  public static final short SM_DATA_INVALID = (short) 0x6988;

  private CommonStatusCodes() {
  }

}
