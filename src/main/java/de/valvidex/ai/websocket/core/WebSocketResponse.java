/*
 * Outbound counterpart of WebSocketRequest. Besides the shared message fields, it carries the next
 * session state and two optional lists: confirm messages and feedback messages. Both lists start
 * null and are created on the first addMessage or addConfirmMessage call, so their getters return
 * null when nothing was added. The add methods return this object cast to the caller's subtype, so
 * calls can be chained on a concrete response.
 */
package de.valvidex.ai.websocket.core;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import de.valvidex.ai.websocket.SessionState;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder({"id", "command", "version", "token", "data", "next_state"})
public class WebSocketResponse<T extends DataPayload> extends AbstractWebSocketMessage<T> {

    public static final String FIELD_NEXT_STATE = "next_state";

    @JsonProperty(FIELD_NEXT_STATE)
    private final SessionState nextState;

    // Written under the field name confirmMessages. It is not named in the property order, so
    // Jackson places it after the listed keys.
    @JsonProperty
    private List<ConfirmMessage> confirmMessages;

    @JsonProperty
    private List<Message> feedbackMessages;

    public WebSocketResponse(
            int id,
            Command command,
            String version,
            String token,
            T data,
            SessionState nextState) {
        super(id, command, version, token, data);
        this.nextState = nextState;
    }

    public SessionState getNextState() {
        return nextState;
    }

    @Override
    public String toString() {
        return "WebSocketResponse{" +
                "nextState=" + nextState +
                "} " + super.toString();
    }

    public List<Message> getFeedbackMessages() {
        return feedbackMessages;
    }

    public void setFeedbackMessages(List<Message> feedbackMessages) {
        this.feedbackMessages = feedbackMessages;
    }

    // The cast is unchecked: the result takes whatever subtype the caller assigns it to. A
    // mismatching subtype fails with ClassCastException at the call site, not here.
    @SuppressWarnings("unchecked")
    public <ChildResponse extends WebSocketResponse<?>> ChildResponse addMessage(Message message) {
        if (feedbackMessages == null) {
            feedbackMessages = new ArrayList<>();
        }
        feedbackMessages.add(message);
        return (ChildResponse) this;
    }

    public void setConfirmMessages(List<ConfirmMessage> confirmMessages) {
        this.confirmMessages = confirmMessages;
    }

    @SuppressWarnings("unchecked")
    public <ChildResponse extends WebSocketResponse<?>> ChildResponse addConfirmMessage(ConfirmMessage message) {
        if (confirmMessages == null) {
            confirmMessages = new ArrayList<>();
        }
        confirmMessages.add(message);
        return (ChildResponse) this;
    }

    // Only feedback messages are dropped; confirm messages stay. The next addMessage starts a
    // fresh list.
    public void clearMessages() {
        feedbackMessages = null;
    }

    public List<ConfirmMessage> getConfirmMessages() {
        return confirmMessages;
    }

}
