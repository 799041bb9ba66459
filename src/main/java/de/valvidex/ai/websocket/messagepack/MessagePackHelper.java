/*
 * Converts WebSocket requests, responses and error responses to and from MessagePack bytes, using
 * one shared Jackson mapper built on the MessagePack factory. Packing serializes the object
 * directly. Unpacking a request or response first reads the raw bytes as a generic MessagePack map
 * to find the "command" string. It then hands the same bytes and the shared mapper to that
 * Command's own unpack method, which builds the concrete class. isError and getNextState inspect
 * the top-level map the same way without building a model object, so a caller can check for an
 * "error" key or read "next_state" before choosing how to decode.
 */
package de.valvidex.ai.websocket.messagepack;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.ErrorResponse;
import de.valvidex.ai.websocket.core.WebSocketRequest;
import de.valvidex.ai.websocket.core.WebSocketResponse;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.jackson.dataformat.MessagePackFactory;
import org.msgpack.value.ImmutableStringValue;
import org.msgpack.value.ImmutableValue;
import org.msgpack.value.MapValue;
import org.msgpack.value.Value;
import org.msgpack.value.ValueType;
import org.msgpack.value.impl.ImmutableStringValueImpl;

/**
 * Class for pack and unpack model objects into/from byte arrays based on {@code MessagePack} format.
 *
 */
public class MessagePackHelper {

    /**
     * Format pattern for type-mismatch messages; formatted with ValueType.MAP it reads "MAP
     * expected.".
     */
    private static final String UNEXPECTED_TYPE = "%s expected.";
    private static final Logger LOG = Logger.getLogger("MessagePackHelper");
    /**
     * Keys looked up in the decoded top-level map. Each is a MessagePack string value, so it
     * compares equal to a string key with the same text.
     */
    private static final ImmutableStringValue MSGP_FIELDNAME_COMMAND = new ImmutableStringValueImpl("command");
    private static final ImmutableStringValue MSGP_FIELDNAME_ERROR = new ImmutableStringValueImpl("error");
    private static final ImmutableStringValue MSGP_FIELDNAME_NEXT_STATE = new ImmutableStringValueImpl("next_state");

    /**
     * Shared by every pack and unpack call; Jackson's ObjectMapper may be used from many threads
     * once configured. Unknown properties are ignored, so extra fields in a message do not fail
     * decoding.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper(new MessagePackFactory())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Packs an instance of base class.
     */
    public static byte[] packRequest(WebSocketRequest request) throws JsonProcessingException {
        // Serializes whatever properties the request's Jackson annotations expose; unpackRequest
        // can only decode the result if it includes a "command" key.
        return objectMapper.writeValueAsBytes(request);
    }

    /**
     * Unpacks an instance of base class {@link WebSocketRequest}. The data to unpack MUST contain MessagePack format
     * identifier, which is defined in {@link Command}.
     */
    public static WebSocketRequest unpackRequest(byte[] data) throws IOException {
        // The bytes are parsed twice: once here into a generic value tree just to read the command
        // name, then again by the Command-specific decoder.
        final Command command = getCommand(data);
        return command.unpackRequest(objectMapper, data);
    }

    /**
     * Packs an instance of base class.
     */
    public static byte[] packResponse(WebSocketResponse response) throws JsonProcessingException {
        return objectMapper.writeValueAsBytes(response);
    }

    /**
     * Unpacks an instance of base class {@link WebSocketResponse}. The data to unpack MUST contain MessagePack format
     * identifier, which is defined in {@link Command}.
     *
     * @param data to unpack
     *
     * @return unpacked base class
     *
     * @throws IOException if the data cannot be read
     */
    public static WebSocketResponse unpackResponse(byte[] data) throws IOException {
        // Same two-pass decode as unpackRequest. A missing or unknown command raises
        // IllegalArgumentException rather than IOException.
        final Command command = getCommand(data);
        return command.unpackResponse(objectMapper, data);
    }

    /**
     * Packs an instance of base class.
     */
    public static byte[] packError(ErrorResponse response) throws JsonProcessingException {
        return objectMapper.writeValueAsBytes(response);
    }

    /**
     * Unpacks {@code ErrorResponse}.
     */
    public static ErrorResponse unpackError(byte[] data) throws IOException {
        // Decodes straight into ErrorResponse with no command lookup, so a caller uses isError
        // first to decide whether to take this path.
        return objectMapper.readValue(data, ErrorResponse.class);
    }

    /**
     * Checks whether the input data contains an error field.
     */
    public static boolean isError(byte[] data) throws IOException {
        // requireNonNull makes null input fail with NullPointerException. Try-with-resources
        // closes the unpacker on every return and throw.
        try (final MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(Objects.requireNonNull(data))) {

            // Peeks at the format of the first value without consuming it. A non-map top level
            // throws here instead of returning false.
            if (unpacker.getNextFormat().getValueType() != ValueType.MAP) {
                throw new IllegalArgumentException(String.format(UNEXPECTED_TYPE, ValueType.MAP));
            }

            // Reads only the first top-level value; any bytes after it are left unread.
            final ImmutableValue value = unpacker.unpackValue();
            if (!value.isMapValue()) {
                return false;
            }

            final MapValue mapValue = value.asMapValue();
            // Only the key's presence counts, so an "error" key whose value is nil still yields
            // true.
            return mapValue.keySet().contains(MSGP_FIELDNAME_ERROR);
        }
    }

    /**
     * Extracts next session state.
     */
    public static SessionState getNextState(byte[] data) throws IOException {
        // Unlike isError and getCommand, each malformed-map case here is logged and mapped to
        // PROCESS_FAILED instead of thrown. Null input still throws, and a next_state value that
        // is not a MessagePack string still makes asStringValue throw.
        try (final MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(Objects.requireNonNull(data))) {

            if (unpacker.getNextFormat().getValueType() != ValueType.MAP) {
                LOG.warning(String.format(UNEXPECTED_TYPE, ValueType.MAP));
                return SessionState.PROCESS_FAILED;
            }

            final ImmutableValue value = unpacker.unpackValue();
            if (!value.isMapValue()) {
                LOG.warning(String.format(UNEXPECTED_TYPE, ValueType.MAP));
                return SessionState.PROCESS_FAILED;
            }

            final MapValue mapValue = value.asMapValue();
            if (!mapValue.keySet().contains(MSGP_FIELDNAME_NEXT_STATE)) {
                LOG.warning(String.format("Required field '%s' is missing.", "next_state"));
                return SessionState.PROCESS_FAILED;
            }

            final Map<Value, Value> map = mapValue.map();
            // The value must be a string holding a constant name. For example, "next_state":
            // "PROCESS_FAILED" yields SessionState.PROCESS_FAILED.
            final String nextStateString = map.get(MSGP_FIELDNAME_NEXT_STATE).asStringValue().asString();

            final SessionState sessionState;
            try {
                // valueOf matches the constant name exactly, case included; any other text is
                // logged below and mapped to PROCESS_FAILED.
                sessionState = SessionState.valueOf(nextStateString);
            } catch (final IllegalArgumentException iae) {
                LOG.warning(String.format("SessionState <%s> is not supported.", nextStateString));
                return SessionState.PROCESS_FAILED;
            }

            return sessionState;
        }
    }

    /**
     * Reads the "command" string from the top-level map and resolves it to a Command constant by
     * exact name. Non-map input, a missing key and an unknown name each throw
     * IllegalArgumentException, and a non-string command value fails inside asStringValue.
     */
    private static Command getCommand(byte[] data) throws IOException {
        try (final MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(Objects.requireNonNull(data))) {

            if (unpacker.getNextFormat().getValueType() != ValueType.MAP) {
                throw new IllegalArgumentException(String.format(UNEXPECTED_TYPE, ValueType.MAP));
            }

            final ImmutableValue value = unpacker.unpackValue();
            if (!value.isMapValue()) {
                throw new IllegalArgumentException(String.format(UNEXPECTED_TYPE, ValueType.MAP));
            }

            final MapValue mapValue = value.asMapValue();
            if (!mapValue.keySet().contains(MSGP_FIELDNAME_COMMAND)) {
                throw new IllegalArgumentException(String.format("Required field '%s' is missing.", "command"));
            }

            final Map<Value, Value> map = mapValue.map();
            final String commandString = map.get(MSGP_FIELDNAME_COMMAND).asStringValue().asString();
            try {
                return Command.valueOf(commandString);
            } catch (final IllegalArgumentException iae) {
                // Rethrows with the unrecognised name in the message; the original exception is
                // not attached as the cause.
                throw new IllegalArgumentException(String.format("ProductAction <%s> is not supported.", commandString));
            }
        }
    }
}
