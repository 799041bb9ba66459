/*
 * Gson request body for confirming an appointment, holding the chosen time.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;


import org.threeten.bp.OffsetDateTime;

/**
 * The chosen appointment.
 */
public class PostUserActionConfirmAppointmentParams {
  public static final String SERIALIZED_NAME_APPOINTMENT = "appointment";
  /**
   * Written through the OffsetDateTime adapter. A time of 10:00 at offset +02:00 goes out with the
   * time part 10:00:00+02:00.
   */
  @SerializedName(SERIALIZED_NAME_APPOINTMENT)
  private OffsetDateTime appointment;

  public PostUserActionConfirmAppointmentParams appointment(OffsetDateTime appointment) {
    this.appointment = appointment;
    return this;
  }

  public OffsetDateTime getAppointment() {
    return appointment;
  }

  public void setAppointment(OffsetDateTime appointment) {
    this.appointment = appointment;
  }
}
