/*
 * Gson model for one slot. Its time is parsed by the OffsetDateTime adapter registered in
 * JSON.createGson.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;


import org.threeten.bp.OffsetDateTime;

/**
 * One appointment slot.
 */
public class AppointmentSlot {
  public static final String SERIALIZED_NAME_TIME = "time";
  @SerializedName(SERIALIZED_NAME_TIME)
  private OffsetDateTime time;

  /**
   * Fluent setter that returns this for chaining.
   */
  public AppointmentSlot time(OffsetDateTime time) {
    this.time = time;
    return this;
  }

  public OffsetDateTime getTime() {
    return time;
  }

  public void setTime(OffsetDateTime time) {
    this.time = time;
  }
}
