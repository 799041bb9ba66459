/*
 * Carries the outcome of storing one self-ident step: the resulting status, the step now current,
 * the updated SelfIdentConfig, whether a retry is allowed, and a success flag with a message. It
 * shares the status and step constant lists with SelfIdentStatus but declares its own enum types,
 * so converting one into the other goes through getValue() and fromValue. Gson fills the fields
 * through their @SerializedName names.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Result of storing a self-ident step (pass, pass video, portrait).
 */
public class SelfIdentStepResult {
  /**
   * Lists the same nine strings as SelfIdentStatus.StatusEnum; converting needs
   * SelfIdentStatus.StatusEnum.fromValue(result.getStatus().getValue()), which throws if the two
   * lists differ.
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
     * A case-sensitive linear scan: "INVALID_RECOGNITION" returns the second constant, and any
     * other spelling, or null, throws IllegalArgumentException with the value quoted.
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
   * The declaration order PASS, PORTRAIT, FINISHED, VIDEO_IDENT fixes ordinal() and compareTo, so
   * reordering the constants changes those results.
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

  /**
   * Null if the result has no status, or if Gson finds no constant matching it.
   */
  @SerializedName("status")
  private StatusEnum status;

  @SerializedName("currentStep")
  private CurrentStepEnum currentStep;

  /**
   * A nested config; it may be null when the step result carries none.
   */
  @SerializedName("config")
  private SelfIdentConfig config;

  /**
   * A Boolean has three states: true, false, and null when the property is absent;
   * Boolean.TRUE.equals(getRetryAllowed()) reads null as false.
   */
  @SerializedName("retryAllowed")
  private Boolean retryAllowed;

  @SerializedName("success")
  private Boolean success;

  @SerializedName("message")
  private String message;

  /**
   * A fluent setter returning this, as in new
   * SelfIdentStepResult().status(StatusEnum.ERROR).retryAllowed(true).
   */
  public SelfIdentStepResult status(StatusEnum status) {
    this.status = status;
    return this;
  }

  public StatusEnum getStatus() {
    return status;
  }

  public void setStatus(StatusEnum status) {
    this.status = status;
  }

  public SelfIdentStepResult currentStep(CurrentStepEnum currentStep) {
    this.currentStep = currentStep;
    return this;
  }

  public CurrentStepEnum getCurrentStep() {
    return currentStep;
  }

  public void setCurrentStep(CurrentStepEnum currentStep) {
    this.currentStep = currentStep;
  }

  public SelfIdentStepResult config(SelfIdentConfig config) {
    this.config = config;
    return this;
  }

  public SelfIdentConfig getConfig() {
    return config;
  }

  public void setConfig(SelfIdentConfig config) {
    this.config = config;
  }

  public SelfIdentStepResult retryAllowed(Boolean retryAllowed) {
    this.retryAllowed = retryAllowed;
    return this;
  }

  public Boolean getRetryAllowed() {
    return retryAllowed;
  }

  public void setRetryAllowed(Boolean retryAllowed) {
    this.retryAllowed = retryAllowed;
  }

  public SelfIdentStepResult success(Boolean success) {
    this.success = success;
    return this;
  }

  public Boolean getSuccess() {
    return success;
  }

  public void setSuccess(Boolean success) {
    this.success = success;
  }

  public SelfIdentStepResult message(String message) {
    this.message = message;
    return this;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because of the getClass() check, a subclass instance never equals an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SelfIdentStepResult other = (SelfIdentStepResult) o;
    // Compares six fields with Objects.equals, the same six that hashCode combines, so equal
    // results get equal hashes.
    return Objects.equals(this.status, other.status) &&
        Objects.equals(this.currentStep, other.currentStep) &&
        Objects.equals(this.config, other.config) &&
        Objects.equals(this.retryAllowed, other.retryAllowed) &&
        Objects.equals(this.success, other.success) &&
        Objects.equals(this.message, other.message);
  }

  @Override
  public int hashCode() {
    return Objects.hash(status, currentStep, config, retryAllowed, success, message);
  }

  @Override
  public String toString() {
    // Enums print their wire strings and config prints through its own toString, so values such as
    // status: VALID and currentStep: PORTRAIT read as they do in the JSON.
    return "class SelfIdentStepResult {" + " status: " + status + " currentStep: " + currentStep + " config: " + config + " retryAllowed: " + retryAllowed + " success: " + success + " message: " + message + " }";
  }
}
