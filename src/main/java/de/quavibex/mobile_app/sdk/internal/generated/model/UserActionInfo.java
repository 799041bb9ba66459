/*
 * Server description of one user-action, which Gson reads from six JSON keys: actionId,
 * customerNo, expirationDate, userActionType, userActionStatus and sessionToken. Each property has
 * a getter, a setter and a fluent method that returns this.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;


import org.threeten.bp.OffsetDateTime;

/**
 * The user-action as the server describes it.
 */
public class UserActionInfo {
  public static final String SERIALIZED_NAME_ACTION_ID = "actionId";
  @SerializedName(SERIALIZED_NAME_ACTION_ID)
  private String actionId;

  public static final String SERIALIZED_NAME_CUSTOMER_NO = "customerNo";
  @SerializedName(SERIALIZED_NAME_CUSTOMER_NO)
  private String customerNo;

  /**
   * An OffsetDateTime keeps the server's offset, so 12:00+02:00 and 10:00Z are the same instant;
   * isBefore and isAfter compare by instant.
   */
  public static final String SERIALIZED_NAME_EXPIRATION_DATE = "expirationDate";
  @SerializedName(SERIALIZED_NAME_EXPIRATION_DATE)
  private OffsetDateTime expirationDate;

  /**
   * Parsed through UserActionType.Adapter, so a value outside the seven listed types throws
   * IllegalArgumentException while the JSON is read.
   */
  public static final String SERIALIZED_NAME_USER_ACTION_TYPE = "userActionType";
  @SerializedName(SERIALIZED_NAME_USER_ACTION_TYPE)
  private UserActionType userActionType;

  public static final String SERIALIZED_NAME_USER_ACTION_STATUS = "userActionStatus";
  @SerializedName(SERIALIZED_NAME_USER_ACTION_STATUS)
  private UserActionStatus userActionStatus;

  /**
   * Uses the same JSON key as the verify-result types and holds the token as a plain string, or
   * null when it is absent.
   */
  public static final String SERIALIZED_NAME_SESSION_TOKEN = "sessionToken";
  @SerializedName(SERIALIZED_NAME_SESSION_TOKEN)
  private String sessionToken;

  /**
   * Fluent setters return this, which allows new UserActionInfo().actionId(id).customerNo(no) in
   * one expression.
   */
  public UserActionInfo actionId(String actionId) {
    this.actionId = actionId;
    return this;
  }

  public String getActionId() {
    return actionId;
  }

  public void setActionId(String actionId) {
    this.actionId = actionId;
  }

  public UserActionInfo customerNo(String customerNo) {
    this.customerNo = customerNo;
    return this;
  }

  public String getCustomerNo() {
    return customerNo;
  }

  public void setCustomerNo(String customerNo) {
    this.customerNo = customerNo;
  }

  public UserActionInfo expirationDate(OffsetDateTime expirationDate) {
    this.expirationDate = expirationDate;
    return this;
  }

  public OffsetDateTime getExpirationDate() {
    return expirationDate;
  }

  public void setExpirationDate(OffsetDateTime expirationDate) {
    this.expirationDate = expirationDate;
  }

  public UserActionInfo userActionType(UserActionType userActionType) {
    this.userActionType = userActionType;
    return this;
  }

  public UserActionType getUserActionType() {
    return userActionType;
  }

  public void setUserActionType(UserActionType userActionType) {
    this.userActionType = userActionType;
  }

  public UserActionInfo userActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
    return this;
  }

  public UserActionStatus getUserActionStatus() {
    return userActionStatus;
  }

  public void setUserActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
  }

  public UserActionInfo sessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
    return this;
  }

  public String getSessionToken() {
    return sessionToken;
  }

  public void setSessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
  }
}
