/*
 * Packs websocket frames with MessagePackHelper and reads them back. The first test round-trips a
 * start and a finish request by unpacking, and reads the next state of packed start and finish
 * responses either from the raw bytes via getNextState or from the unpacked FinishResponse. The
 * second packs an ErrorResponse and checks that isError, unpackError and getNextState handle it.
 */
package de.valvidex.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.valvidex.ai.websocket.DeviceFeature;
import de.valvidex.ai.websocket.FinishResponse;
import de.valvidex.ai.websocket.Platform;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.ResponseFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.StartRequest;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.ErrorResponse;
import de.valvidex.ai.websocket.core.WebSocketRequest;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.ai.websocket.messagepack.MessagePackHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The websocket frames of a session's start and end, through the tree's own MessagePack codec
 * (Robolectric: msgpack asks android.os.Build which platform it runs on).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePackRoundTripTest {

    @Test
    public void startRequestAndFinishResponseSurviveTheCodec() throws Exception {
        // Request id 1 and token "session-key" are asserted on after unpacking; the two features
        // travel in the data.
        StartRequest start = RequestFactory.createStartRequest(1, "session-key", Platform.ANDROID_SDK,
                Arrays.asList(DeviceFeature.SECURITY_FEATURE_RECORDING, DeviceFeature.LIVENESS_RECORDING));
        byte[] packed = MessagePackHelper.packRequest(start);
        WebSocketRequest<?> request = MessagePackHelper.unpackRequest(packed);
        assertEquals(Command.START, request.getCommand());
        assertEquals(1, request.getId());
        assertEquals("session-key", request.getToken());
        // The version is not an argument of createStartRequest, so this pins whatever value the
        // request is built with.
        assertEquals("2.12.0", request.getVersion());
        // Comparing toString output checks the data field by field as far as its toString shows
        // them, without needing equals.
        assertEquals(start.getData().toString(), ((StartRequest) request).getData().toString());

        byte[] answer = MessagePackHelper.packResponse(ResponseFactory.createStartResponse(1, "session-key", SessionState.PROCESSING_DATA));
        // isError and getNextState read the packed bytes directly, without unpacking into a
        // response object first.
        assertFalse(MessagePackHelper.isError(answer));
        assertEquals(SessionState.PROCESSING_DATA, MessagePackHelper.getNextState(answer));

        // The finish exchange uses id 2, and the unpacked response must carry the same id.
        byte[] finish = MessagePackHelper.packRequest(RequestFactory.createFinishRequest(2, "session-key"));
        assertEquals(Command.FINISH, MessagePackHelper.unpackRequest(finish).getCommand());
        byte[] finished = MessagePackHelper.packResponse(ResponseFactory.createFinishResponse(2, "session-key", SessionState.FINISHED, true));
        WebSocketResponse<?> response = MessagePackHelper.unpackResponse(finished);
        // unpackResponse picks the concrete response type from the frame, here FinishResponse.
        assertTrue(response instanceof FinishResponse);
        assertEquals(SessionState.FINISHED, response.getNextState());
        assertEquals(2, response.getId());
    }

    @Test
    public void anErrorFrameIsRecognisedAndAnUnknownStateFailsTheProcess() throws Exception {
        // An ErrorResponse carries only an id and a message, and is packed with packError rather
        // than packResponse.
        byte[] error = MessagePackHelper.packError(new ErrorResponse(3, "session expired"));
        assertTrue(MessagePackHelper.isError(error));
        assertEquals("session expired", MessagePackHelper.unpackError(error).getError());
        // no next_state in an error frame: the client treats the process as failed
        assertEquals(SessionState.PROCESS_FAILED, MessagePackHelper.getNextState(error));
    }
}
