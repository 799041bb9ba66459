package de.zalvenex.eid.card.api;

/**
 * The four APDU cases of ISO 7816-4, set by whether command data and response data are present.
 */
public enum Case {

  /** no data sent or received */
  NO_DATA,

  /** data received */
  RECEIVING_DATA,

  /** data sent */
  SENDING_DATA,

  /** data sent and received */
  TRANSCEIVING_DATA,

}
