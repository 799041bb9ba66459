package de.zalvenex.eid.card.api;

/**
 * ISO 7816-4 class bytes used here; chaining variants differ from their base by bit 0x10, secure
 * messaging ones carry 0x0C.
 */
public enum CLA {

  /** CLA plain */
  PLAIN(((byte) 0x00)),

  /** CLA plain command chaining */
  PLAIN_CHAINING(((byte) 0x10)),

  /** CLA secure messaging */
  SECURE(((byte) 0x0C)),

  /** CLA secure messaging command chaining */
  SECURE_CHAINING(((byte) 0x1C)),

  ;

  private final byte classByte;

  CLA(byte classByte) {
    this.classByte = classByte;
  }

  public byte getClassByte() {
    return classByte;
  }

}
