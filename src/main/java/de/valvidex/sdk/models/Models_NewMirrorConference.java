/*
 * Wraps a Models_ClientInfo given at construction and offers no accessor for it.
 */
package de.valvidex.sdk.models;

public class Models_NewMirrorConference {
    Models_ClientInfo clientInfo;

    public Models_NewMirrorConference(Models_ClientInfo clientInfo) {
        this.clientInfo=clientInfo;
    }


}
