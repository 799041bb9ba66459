/*
 * Gson model for the queue answer, holding a single waiting time.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * Waiting time in the call queue.
 */
public class GetUserActionQueueResult {
  public static final String SERIALIZED_NAME_WAITING_TIME_SECONDS = "waitingTimeSeconds";
  /**
   * Whole seconds as a boxed Integer, null when absent. For example, 90 means a minute and a half.
   */
  @SerializedName(SERIALIZED_NAME_WAITING_TIME_SECONDS)
  private Integer waitingTimeSeconds;

  public GetUserActionQueueResult waitingTimeSeconds(Integer waitingTimeSeconds) {
    this.waitingTimeSeconds = waitingTimeSeconds;
    return this;
  }

  public Integer getWaitingTimeSeconds() {
    return waitingTimeSeconds;
  }

  public void setWaitingTimeSeconds(Integer waitingTimeSeconds) {
    this.waitingTimeSeconds = waitingTimeSeconds;
  }
}
