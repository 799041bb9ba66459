/*
 * Gson model with two nullable Integer thresholds. Each has a fluent setter that returns this for
 * chaining, a getter and a plain setter.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * Waiting time thresholds for offering an appointment.
 */
public class AppointmentInfo {
  /**
   * A public constant, so other code can name the JSON key without repeating the literal. The
   * annotation below binds the field to it.
   */
  public static final String SERIALIZED_NAME_ACTUAL_WAITING_TIME_THRESHOLD = "actualWaitingTimeThreshold";
  /**
   * Boxed Integer, so a missing key stays null instead of reading as 0. Unboxing it into an int
   * while null throws NullPointerException.
   */
  @SerializedName(SERIALIZED_NAME_ACTUAL_WAITING_TIME_THRESHOLD)
  private Integer actualWaitingTimeThreshold;

  public static final String SERIALIZED_NAME_AVERAGE_WAITING_TIME_THRESHOLD = "averageWaitingTimeThreshold";
  @SerializedName(SERIALIZED_NAME_AVERAGE_WAITING_TIME_THRESHOLD)
  private Integer averageWaitingTimeThreshold;

  /**
   * Returns this, so calls chain: new
   * AppointmentInfo().actualWaitingTimeThreshold(60).averageWaitingTimeThreshold(120).
   */
  public AppointmentInfo actualWaitingTimeThreshold(Integer actualWaitingTimeThreshold) {
    this.actualWaitingTimeThreshold = actualWaitingTimeThreshold;
    return this;
  }

  public Integer getActualWaitingTimeThreshold() {
    return actualWaitingTimeThreshold;
  }

  public void setActualWaitingTimeThreshold(Integer actualWaitingTimeThreshold) {
    this.actualWaitingTimeThreshold = actualWaitingTimeThreshold;
  }

  public AppointmentInfo averageWaitingTimeThreshold(Integer averageWaitingTimeThreshold) {
    this.averageWaitingTimeThreshold = averageWaitingTimeThreshold;
    return this;
  }

  public Integer getAverageWaitingTimeThreshold() {
    return averageWaitingTimeThreshold;
  }

  public void setAverageWaitingTimeThreshold(Integer averageWaitingTimeThreshold) {
    this.averageWaitingTimeThreshold = averageWaitingTimeThreshold;
  }
}
