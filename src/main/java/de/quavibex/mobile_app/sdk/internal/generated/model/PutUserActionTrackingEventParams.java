/*
 * Request body reporting a tracking event: the event kind as a UserActionTrackingEvent under
 * "trackingEvent" and a free-text value under "eventValue".
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * A tracking event.
 */
public class PutUserActionTrackingEventParams {
  public static final String SERIALIZED_NAME_TRACKING_EVENT = "trackingEvent";
  @SerializedName(SERIALIZED_NAME_TRACKING_EVENT)
  private UserActionTrackingEvent trackingEvent;

  /**
   * Plain string with no fixed format here; by default Gson leaves a null field out of the JSON,
   * so if this is never set, only the event is sent.
   */
  public static final String SERIALIZED_NAME_EVENT_VALUE = "eventValue";
  @SerializedName(SERIALIZED_NAME_EVENT_VALUE)
  private String eventValue;

  public PutUserActionTrackingEventParams trackingEvent(UserActionTrackingEvent trackingEvent) {
    this.trackingEvent = trackingEvent;
    return this;
  }

  public UserActionTrackingEvent getTrackingEvent() {
    return trackingEvent;
  }

  public void setTrackingEvent(UserActionTrackingEvent trackingEvent) {
    this.trackingEvent = trackingEvent;
  }

  public PutUserActionTrackingEventParams eventValue(String eventValue) {
    this.eventValue = eventValue;
    return this;
  }

  public String getEventValue() {
    return eventValue;
  }

  public void setEventValue(String eventValue) {
    this.eventValue = eventValue;
  }
}
