/*
 * Holds one SIP registration. The account values are fixed when it is built. The id, the address,
 * the registered flag and the listener can be changed later, and they start as null or false until
 * their setters are called.
 */
package com.nornelio.sdk;

/**
 * One SIP registration made through the signalling server: the account it was made with, the id
 * and address the server gave it, and the listener for its later events.
 */
public class AhoySipRegistration {

    private final String username;
    private final String password;
    private final String registrarHostname;
    private final int registrarPort;
    private final String proxyUrl;
    private final String useragent;
    private final int refresh;

    /**
     * Null until setId is called; address below stays null until setAddress in the same way.
     */
    private String id;
    private String address;
    /**
     * False until setIsRegistered(true). Nothing here links it to id or address, so callers must
     * keep the three in step.
     */
    private boolean isRegistered;
    /**
     * Listener for the later events of this registration. It is null until setCallback is called,
     * so anything reading getCallback must handle null.
     */
    private AhoySdk.AhoySipRegistrationInterface callback;

    /**
     * Stores each argument as given, with no checks. Null strings and any port or refresh number
     * are kept as they are.
     */
    public AhoySipRegistration(String username, String password, String registrarHostname, int registrarPort,
                               String proxyUrl, String useragent, int refresh) {
        this.username = username;
        this.password = password;
        this.registrarHostname = registrarHostname;
        this.registrarPort = registrarPort;
        this.proxyUrl = proxyUrl;
        this.useragent = useragent;
        this.refresh = refresh;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    public AhoySdk.AhoySipRegistrationInterface getCallback() {
        return callback;
    }

    public void setCallback(AhoySdk.AhoySipRegistrationInterface callback) {
        this.callback = callback;
    }

    public String getUsername() {
        return username;
    }

    public String getRegistrarHostname() {
        return registrarHostname;
    }

    public int getRegistrarPort() {
        return registrarPort;
    }
}
