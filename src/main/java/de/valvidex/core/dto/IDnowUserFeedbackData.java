/*
 * Holds one message to show the user: a type, title and description keys with their parameter
 * lists, a display duration, a cancel reason and a message id. It is Serializable, so Java
 * serialization writes every field, and that succeeds only if the list fields hold serializable
 * list implementations.
 */
package de.valvidex.core.dto;

import java.io.Serializable;
import java.util.List;

public class IDnowUserFeedbackData implements Serializable {

  public enum Type {
    USER_FEEDBACK,
    USER_CONFIRMATION,
  }

  private Type type;
  private String titleKey;
  private String descriptionKey;
  private List<String> titleParams;
  private List<String> descriptionParams;
  private int displayDuration;
  private String cancelReason;
  private int messageID;
  private String acceptKey;
  private String rejectKey;

  /**
   * acceptKey and rejectKey are not assigned here, and this class has no setters, so for objects
   * built through this constructor their getters return null.
   */
  public IDnowUserFeedbackData(Type type,
                               String titleKey,
                               String descriptionKey,
                               List<String> titleParams,
                               List<String> descriptionParams,
                               int displayDuration,
                               String cancelReason,
                               int messageID) {
    this.type = type;
    this.titleKey = titleKey;
    this.descriptionKey = descriptionKey;
    this.displayDuration = displayDuration;
    this.titleParams = titleParams;
    this.descriptionParams = descriptionParams;
    this.cancelReason = cancelReason;
    this.messageID = messageID;
  }

  public String getAcceptKey() {
    return acceptKey;
  }

  public String getCancelReason() {
    return cancelReason;
  }

  public String getDescriptionKey() {
    return descriptionKey;
  }

  public List<String> getDescriptionParams() {
    return descriptionParams;
  }

  public int getDisplayDuration() {
    return displayDuration;
  }

  public int getMessageID() {
    return messageID;
  }

  public String getRejectKey() {
    return rejectKey;
  }

  public String getTitleKey() {
    return titleKey;
  }

  public List<String> getTitleParams() {
    return titleParams;
  }

  public Type getType() {
    return type;
  }

}
