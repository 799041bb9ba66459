/*
 * Mirrors the status answer for a user action's self-ident: a status enum, a currentStep enum, a
 * nested SelfIdentConfig, a session token, a success flag with a message, and three Boolean
 * switches. Gson fills it from JSON through the @SerializedName names, and each field has a
 * getter, a setter and a fluent setter returning this. Its two enums list the same constants as
 * those in SelfIdentStepResult but are separate types. Values therefore cannot be compared across
 * the two classes with == or equals; compare the getValue() strings instead.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Status of the self-ident of a user action (GET user-actions/{actionId}/self-ident).
 */
public class SelfIdentStatus {
  /**
   * Nine outcomes; fromValue throws IllegalArgumentException for an unknown string or null,
   * because its loop compares with value.equals.
   */
  public enum StatusEnum {
    @SerializedName("VALID")
    VALID("VALID"),
    @SerializedName("INVALID_RECOGNITION")
    INVALID_RECOGNITION("INVALID_RECOGNITION"),
    @SerializedName("INVALID_SELF_IDENT")
    INVALID_SELF_IDENT("INVALID_SELF_IDENT"),
    @SerializedName("DOCUMENT_EXPIRED")
    DOCUMENT_EXPIRED("DOCUMENT_EXPIRED"),
    @SerializedName("PAGE_MISSING")
    PAGE_MISSING("PAGE_MISSING"),
    @SerializedName("PORTRAIT_MISSING")
    PORTRAIT_MISSING("PORTRAIT_MISSING"),
    @SerializedName("ERROR")
    ERROR("ERROR"),
    @SerializedName("FATAL_ERROR")
    FATAL_ERROR("FATAL_ERROR"),
    @SerializedName("USER_ACTION_EXPIRED")
    USER_ACTION_EXPIRED("USER_ACTION_EXPIRED");

    private final String value;

    StatusEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return value;
    }

    /**
     * For example, fromValue("DOCUMENT_EXPIRED") walks the constants in declaration order and
     * returns the fourth one, DOCUMENT_EXPIRED.
     */
    public static StatusEnum fromValue(String value) {
      for (StatusEnum b : StatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  /**
   * Four steps; toString returns the wire string, so the outer toString prints, for example,
   * currentStep: PORTRAIT.
   */
  public enum CurrentStepEnum {
    @SerializedName("PASS")
    PASS("PASS"),
    @SerializedName("PORTRAIT")
    PORTRAIT("PORTRAIT"),
    @SerializedName("FINISHED")
    FINISHED("FINISHED"),
    @SerializedName("VIDEO_IDENT")
    VIDEO_IDENT("VIDEO_IDENT");

    private final String value;

    CurrentStepEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return value;
    }

    public static CurrentStepEnum fromValue(String value) {
      for (CurrentStepEnum b : CurrentStepEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  @SerializedName("status")
  private StatusEnum status;

  @SerializedName("currentStep")
  private CurrentStepEnum currentStep;

  /**
   * May be null when the answer carries no config, so callers must check before reading its
   * settings.
   */
  @SerializedName("config")
  private SelfIdentConfig config;

  @SerializedName("sessionToken")
  private String sessionToken;

  /**
   * success, livenessDetectionEnabled, extractPortraitFromPass and rescanOfIdDocumentAllowed are
   * Boolean, so each can be null as well as true or false; Boolean.TRUE.equals(getSuccess())
   * treats null as false without unboxing.
   */
  @SerializedName("success")
  private Boolean success;

  @SerializedName("message")
  private String message;

  @SerializedName("livenessDetectionEnabled")
  private Boolean livenessDetectionEnabled;

  @SerializedName("extractPortraitFromPass")
  private Boolean extractPortraitFromPass;

  @SerializedName("rescanOfIdDocumentAllowed")
  private Boolean rescanOfIdDocumentAllowed;

  /**
   * Fluent setters return this, so a test value can be built as new
   * SelfIdentStatus().status(StatusEnum.VALID).currentStep(CurrentStepEnum.FINISHED).
   */
  public SelfIdentStatus status(StatusEnum status) {
    this.status = status;
    return this;
  }

  public StatusEnum getStatus() {
    return status;
  }

  public void setStatus(StatusEnum status) {
    this.status = status;
  }

  public SelfIdentStatus currentStep(CurrentStepEnum currentStep) {
    this.currentStep = currentStep;
    return this;
  }

  public CurrentStepEnum getCurrentStep() {
    return currentStep;
  }

  public void setCurrentStep(CurrentStepEnum currentStep) {
    this.currentStep = currentStep;
  }

  public SelfIdentStatus config(SelfIdentConfig config) {
    this.config = config;
    return this;
  }

  public SelfIdentConfig getConfig() {
    return config;
  }

  public void setConfig(SelfIdentConfig config) {
    this.config = config;
  }

  public SelfIdentStatus sessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
    return this;
  }

  public String getSessionToken() {
    return sessionToken;
  }

  public void setSessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
  }

  public SelfIdentStatus success(Boolean success) {
    this.success = success;
    return this;
  }

  public Boolean getSuccess() {
    return success;
  }

  public void setSuccess(Boolean success) {
    this.success = success;
  }

  public SelfIdentStatus message(String message) {
    this.message = message;
    return this;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public SelfIdentStatus livenessDetectionEnabled(Boolean livenessDetectionEnabled) {
    this.livenessDetectionEnabled = livenessDetectionEnabled;
    return this;
  }

  public Boolean getLivenessDetectionEnabled() {
    return livenessDetectionEnabled;
  }

  public void setLivenessDetectionEnabled(Boolean livenessDetectionEnabled) {
    this.livenessDetectionEnabled = livenessDetectionEnabled;
  }

  public SelfIdentStatus extractPortraitFromPass(Boolean extractPortraitFromPass) {
    this.extractPortraitFromPass = extractPortraitFromPass;
    return this;
  }

  public Boolean getExtractPortraitFromPass() {
    return extractPortraitFromPass;
  }

  public void setExtractPortraitFromPass(Boolean extractPortraitFromPass) {
    this.extractPortraitFromPass = extractPortraitFromPass;
  }

  public SelfIdentStatus rescanOfIdDocumentAllowed(Boolean rescanOfIdDocumentAllowed) {
    this.rescanOfIdDocumentAllowed = rescanOfIdDocumentAllowed;
    return this;
  }

  public Boolean getRescanOfIdDocumentAllowed() {
    return rescanOfIdDocumentAllowed;
  }

  public void setRescanOfIdDocumentAllowed(Boolean rescanOfIdDocumentAllowed) {
    this.rescanOfIdDocumentAllowed = rescanOfIdDocumentAllowed;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because of the getClass() comparison, a subclass instance never equals a SelfIdentStatus,
    // even with the same fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SelfIdentStatus other = (SelfIdentStatus) o;
    // All nine fields take part; config is compared through SelfIdentConfig.equals, which in turn
    // compares its four settings.
    return Objects.equals(this.status, other.status) &&
        Objects.equals(this.currentStep, other.currentStep) &&
        Objects.equals(this.config, other.config) &&
        Objects.equals(this.sessionToken, other.sessionToken) &&
        Objects.equals(this.success, other.success) &&
        Objects.equals(this.message, other.message) &&
        Objects.equals(this.livenessDetectionEnabled, other.livenessDetectionEnabled) &&
        Objects.equals(this.extractPortraitFromPass, other.extractPortraitFromPass) &&
        Objects.equals(this.rescanOfIdDocumentAllowed, other.rescanOfIdDocumentAllowed);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, in the same order, so equal objects get
    // equal hashes.
    return Objects.hash(status, currentStep, config, sessionToken, success, message, livenessDetectionEnabled, extractPortraitFromPass, rescanOfIdDocumentAllowed);
  }

  @Override
  public String toString() {
    // Concatenates every field; the enums print their wire strings, and config prints through
    // SelfIdentConfig.toString.
    return "class SelfIdentStatus {" + " status: " + status + " currentStep: " + currentStep + " config: " + config + " sessionToken: " + sessionToken + " success: " + success + " message: " + message + " livenessDetectionEnabled: " + livenessDetectionEnabled + " extractPortraitFromPass: " + extractPortraitFromPass + " rescanOfIdDocumentAllowed: " + rescanOfIdDocumentAllowed + " }";
  }
}
