/*
 * Wraps one content string that is set at construction and has no accessor.
 */
package de.valvidex.sdk.models;

public class Models_TextMessage {
    String content;

    public Models_TextMessage(String content) {
        this.content = content;
    }
}
