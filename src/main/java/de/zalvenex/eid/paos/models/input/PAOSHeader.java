package de.zalvenex.eid.paos.models.input;

/**
 * Header fields every received PAOS message carries.
 */
public class PAOSHeader {
  /**
   * Stays null until setMessageId is called; nothing here checks it.
   */
  private String messageId;

  public String getMessageId() {
    return messageId;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }
}
