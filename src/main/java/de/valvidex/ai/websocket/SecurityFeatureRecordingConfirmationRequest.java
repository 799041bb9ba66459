/*
 * Describes the client's security-feature recording confirmation. Jackson maps the JSON keys id,
 * token, state and data into a request whose command is fixed to
 * SECURITY_FEATURE_RECORDING_CONFIRMATION, with the current protocol version. Its nested Data
 * holds a single boolean, confirmed.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

public class SecurityFeatureRecordingConfirmationRequest extends
		WebSocketRequest<SecurityFeatureRecordingConfirmationRequest.Data> {

	protected SecurityFeatureRecordingConfirmationRequest(@JsonProperty("id") int aId,
			@JsonProperty("token") String aToken, @JsonProperty("state") SessionState aState,
			@JsonProperty("data") Data aData) {
		// The command and version are set here and not read from JSON, so every instance reports
		// this command whatever the incoming message holds.
		super(aId, Command.SECURITY_FEATURE_RECORDING_CONFIRMATION, Version.getCurrent(), aToken, aData, aState);
	}

	public static class Data implements DataPayload {
		@JsonProperty("confirmed")
		private final boolean confirmed;

		@JsonCreator
		public Data(@JsonProperty("confirmed") boolean aConfirmed) {
			confirmed = aConfirmed;
		}

		public boolean isConfirmed() {
			return confirmed;
		}

		@Override
		public String toString() {
			// Prints only the confirmed flag.
			return "Data{" + "confirmed=" + confirmed + '}';
		}
	}
}
