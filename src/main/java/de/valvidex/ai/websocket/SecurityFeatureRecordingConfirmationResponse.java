/*
 * Server reply to a security-feature recording confirmation. It carries only id, token and the
 * next session state, and it fixes the command and the current version. It passes null as its data
 * payload, so no data object goes with it.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class SecurityFeatureRecordingConfirmationResponse extends WebSocketResponse<DataPayload> {
	@JsonCreator
	public SecurityFeatureRecordingConfirmationResponse(@JsonProperty("id") int aId,
			@JsonProperty("token") String aToken, @JsonProperty("next_state") SessionState aNextState) {
		super(aId, Command.SECURITY_FEATURE_RECORDING_CONFIRMATION, Version.getCurrent(), aToken, null, aNextState);
	}
}
