/*
 * Carries one security-feature frame from the client. Jackson maps id, token, state and a data
 * object holding the image bytes, the corners and a timestamp. The constructor fixes the command
 * to SECURITY_FEATURE with the current version.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

public class SecurityFeatureRequest extends WebSocketRequest<SecurityFeatureRequest.Data> {

	@JsonCreator
	public SecurityFeatureRequest(@JsonProperty("id") int aId, @JsonProperty("data") Data aData,
			@JsonProperty("token") String aToken, @JsonProperty("state") SessionState aState) {
		super(aId, Command.SECURITY_FEATURE, Version.getCurrent(), aToken, aData, aState);
	}

	public static class Data implements DataPayload {
		/**
		 * By default Jackson reads a byte[] property from a Base64 string.
		 */
		@JsonProperty("image")
		private final byte[] image;

		@JsonProperty("corners")
		private final Corners corners;

		@JsonProperty("timestamp")
		private final long timestamp;

		@JsonCreator
		public Data(@JsonProperty("image") byte[] aImage, @JsonProperty("corners") Corners aCorners,
				@JsonProperty("timestamp") long aTimestamp) {
			image = aImage;
			corners = aCorners;
			timestamp = aTimestamp;
		}

		public byte[] getImage() {
			return image;
		}

		public Corners getCorners() {
			return corners;
		}

		public long getTimestamp() {
			return timestamp;
		}

		@Override
		public String toString() {
			// Only the corners are printed, so neither the image array nor the timestamp appears
			// in this string.
			return "SecurityFeatureRequestData{" + "corners=" + corners +
					'}';
		}
	}
}
