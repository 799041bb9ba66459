/*
 * Holds a command field that always starts as "ping" and has no setter.
 */
package de.valvidex.sdk.models;

public class Models_PingObject {
    String command = "ping";

    public String getCommand() {
        return command;
    }
}
