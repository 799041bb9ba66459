/*
 * Asks the server to run segmentation on an image. Jackson maps id, token, state and a data object
 * holding the image bytes and two flags, scale_back and guess_orientation. The constructor fixes
 * the command to SEGMENTATION with the current version. SegmentationResponse is the matching
 * reply, carrying the corners.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

public class SegmentationRequest extends WebSocketRequest<SegmentationRequest.Data> {
  @JsonCreator
  public SegmentationRequest(@JsonProperty("id") int aId, @JsonProperty("token") String aToken,
    @JsonProperty("state") SessionState aState, @JsonProperty("data") Data aData) {
    super(aId, Command.SEGMENTATION, Version.getCurrent(), aToken, aData, aState);
  }

  public static class Data implements DataPayload {
    /**
     * These constants name the constructor parameters, while the fields repeat the same literals.
     * Changing one without the other would make reading and writing use different keys.
     */
    private static final String FIELD_GUESS_ORIENTATION = "guess_orientation";
    private static final String FIELD_SCALE_BACK = "scale_back";
    @JsonProperty("scale_back")
    private final boolean scaleBack;

    @JsonProperty("guess_orientation")
    private final boolean guessOrientation;

    @JsonProperty("image")
    private final byte[] image;

    @JsonCreator
    public Data(@JsonProperty(FIELD_SCALE_BACK) boolean aScaleBack,
      @JsonProperty(FIELD_GUESS_ORIENTATION) boolean aGuessOrientation,
      @JsonProperty("image") byte[] aImage) {
      scaleBack = aScaleBack;
      guessOrientation = aGuessOrientation;
      image = aImage;
    }

    public boolean isScaleBack() {
      return scaleBack;
    }

    public boolean isGuessOrientation() {
      return guessOrientation;
    }

    public byte[] getImage() {
      return image;
    }

    @Override
    public String toString() {
      // The image bytes are left out, and only the two flags are printed.
      return "Data{" +
        "scaleBack=" + scaleBack +
        ", guessOrientation=" + guessOrientation +
        '}';
    }
  }
}
