/*
 * Mutable request body for starting a session, filled through setters: a token, a routed-session
 * flag, client info and a binding key.
 */
package de.valvidex.core.data.rest;

@SuppressWarnings({"unused", "WeakerAccess"})
public class StartBodyRequest {

    private String token;
    // Boxed, so it stays null until setRoutedSession is called, and a default Gson instance leaves
    // null fields out when serializing.
    private Boolean routedSession;
    private StartBodyClientInfo clientInfo;
    private String bindingKey;

    public StartBodyClientInfo getClientInfo() {
        return clientInfo;
    }

    public Boolean getRoutedSession() {
        return routedSession;
    }

    public String getToken() {
        return token;
    }

    public void setBindingKey(String bindingKey) {
        this.bindingKey = bindingKey;
    }

    public void setClientInfo(StartBodyClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setRoutedSession(Boolean routedSession) {
        this.routedSession = routedSession;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
