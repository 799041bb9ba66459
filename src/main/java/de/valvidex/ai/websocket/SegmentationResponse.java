/*
 * Server reply to a segmentation request. It carries the corners under data.corners together with
 * id, token and the next session state. The command is fixed to SEGMENTATION and the version to
 * the current one.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class SegmentationResponse extends WebSocketResponse<SegmentationResponse.Data> {

  @JsonCreator
  public SegmentationResponse(@JsonProperty("id") int aId, @JsonProperty("token") String aToken,
    @JsonProperty("next_state") SessionState aNextState, @JsonProperty("data") Data aData) {
    super(aId, Command.SEGMENTATION, Version.getCurrent(), aToken, aData, aNextState);
  }

  public static class Data implements DataPayload {
    @JsonProperty("corners")
    private final Corners corners;

    /**
     * ResponseFactory.createSegmentationResponse wraps its Corners argument in this Data.
     */
    @JsonCreator
    public Data(@JsonProperty("corners") Corners aCorners) {
      corners = aCorners;
    }

    public Corners getCorners() {
      return corners;
    }

    @Override
    public String toString() {
      return "Data{" +
        "corners=" + corners +
        '}';
    }
  }
}
