/*
 * Gson model for the appointment slots answer, wrapping the slot list under a single key.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Free appointment slots.
 */
public class GetUserActionAppointmentSlotsResult {
  public static final String SERIALIZED_NAME_APPOINTMENT_SLOTS = "appointmentSlots";
  /**
   * Each element's time goes through the OffsetDateTime adapter. The list is null when the key is
   * absent.
   */
  @SerializedName(SERIALIZED_NAME_APPOINTMENT_SLOTS)
  private List<AppointmentSlot> appointmentSlots;

  public GetUserActionAppointmentSlotsResult appointmentSlots(List<AppointmentSlot> appointmentSlots) {
    this.appointmentSlots = appointmentSlots;
    return this;
  }

  public List<AppointmentSlot> getAppointmentSlots() {
    return appointmentSlots;
  }

  public void setAppointmentSlots(List<AppointmentSlot> appointmentSlots) {
    this.appointmentSlots = appointmentSlots;
  }
}
