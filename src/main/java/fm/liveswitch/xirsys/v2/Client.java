package fm.liveswitch.xirsys.v2;

import fm.liveswitch.Future;
import fm.liveswitch.HttpMethod;
import fm.liveswitch.HttpRequestArgs;
import fm.liveswitch.HttpResponseArgs;
import fm.liveswitch.HttpTransfer;
import fm.liveswitch.HttpTransferFactory;
import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;
import fm.liveswitch.StringExtensions;

import java.util.ArrayList;

/**
 XirSys is a Service Provider for TURN and STUN servers.
*/
public class Client {

    /**
     Creates a client using ident, secret, domain and the default application name, room name, and security setting to access the TURN and STUN server.
    */
    public Client(String ident, String secret, String domain) {
        this(ident, secret, domain, "default");
    }

    /**
     Creates a client using ident, secret, domain, application, and the default room name, and security setting to access the TURN and STUN server.
    */
    public Client(String ident, String secret, String domain, String application) {
        this(ident, secret, domain, application, "default");
    }

    /**
     Creates a client using ident, secret, domain, application, and room name, and the default security setting to access the TURN and STUN server.
    */
    public Client(String ident, String secret, String domain, String application, String room) {
        this(ident, secret, domain, application, room, true);
    }

    /**
     Creates a client using ident, secret, domain, application, room, and security setting to access the TURN and STUN server.
    */
    public Client(String ident, String secret, String domain, String application, String room, boolean secure) {
        setIdent(ident);
        setSecret(secret);
        setDomain(domain);
        setApplication(application);
        setRoom(room);
        setSecure(secure);
        // The endpoint is copied from the static default at construction, so a later
        // setDefaultEndpoint call does not change clients that already exist.
        setEndpoint(getDefaultEndpoint());
    }

    private void doGetIceServers(final Promise<fm.liveswitch.IceServer[]> promise) {
        // Every field, secret included, goes into the query string of a GET request; toFormData
        // builds the same pairs but is not called here.
        String url = getEndpoint();
        url = HttpTransfer.addQueryToUrl(url, "ident", getIdent());
        url = HttpTransfer.addQueryToUrl(url, "secret", getSecret());
        url = HttpTransfer.addQueryToUrl(url, "domain", getDomain());
        url = HttpTransfer.addQueryToUrl(url, "application", getApplication());
        url = HttpTransfer.addQueryToUrl(url, "room", getRoom());
        // The boolean is sent as "1" or "0" rather than "true" or "false".
        url = HttpTransfer.addQueryToUrl(url, "secure", getSecure() ? "1" : "0");

        HttpRequestArgs requestArgs = new HttpRequestArgs();
        requestArgs.setMethod(HttpMethod.Get);
        requestArgs.setUrl(url);

        HttpTransferFactory.getHttpTransfer().sendTextAsync(requestArgs, new IAction1<HttpResponseArgs>() {

            @Override
            public void invoke(HttpResponseArgs responseArgs) {
                IceResponse response = IceResponse.fromJson(responseArgs.getTextContent());

                // A body that does not parse into an object yields null here and rejects the
                // promise.
                if (response == null) {
                    promise.reject(new Exception("XirSys: null response"));
                } else if (response.getStatus().hasValue() && response.getStatus().getValue() != 200) {
                    promise.reject(new Exception(StringExtensions.format("XirSys: {0} {1}", response.getStatus().toString(), response.getError())));
                } else if (response.getData() == null || response.getData().getIceServers() == null) {
                    promise.reject(new Exception("XirSys: missing ice servers"));
                } else {
                    ArrayList<fm.liveswitch.IceServer> stunServers = new ArrayList<fm.liveswitch.IceServer>();
                    // "d" and its "iceServers" are both present here; the branch above rejects
                    // the promise when either is absent.
                    for (IceServer stunServer : response.getData().getIceServers()) {
                        // Both username and credential must be present to build an authenticated
                        // server; if only one is present, the entry is added as a plain URL-only
                        // server.
                        if (stunServer.getUsername() == null ||
                                stunServer.getCredential() == null) {
                            stunServers.add(new fm.liveswitch.IceServer(stunServer.getUrl()));
                        } else {
                            stunServers.add(new fm.liveswitch.IceServer(stunServer.getUrl(), stunServer.getUsername(), stunServer.getCredential()));
                        }
                    }
                    // An empty server list still resolves, with a zero-length array.
                    promise.resolve(stunServers.toArray(new fm.liveswitch.IceServer[0]));
                }
            }
        });
    }

    /**
     The application name.
    */
    public String getApplication() {
        return _application;
    }
    private String _application;

    /**
     The default XirSys endpoint for the API.
    */
    public static String getDefaultEndpoint() {
        return __defaultEndpoint;
    }
    private static String __defaultEndpoint = "https://service.xirsys.com/ice";

    /**
     The domain name.
    */
    public String getDomain() {
        return _domain;
    }
    private String _domain;

    /**
     The XirSys endpoint for the API.
    */
    public String getEndpoint() {
        return _endpoint;
    }
    private String _endpoint;

    /**
     Gets a collection of STUN servers from the XirSys server.
    */
    public Future<fm.liveswitch.IceServer[]> getIceServers() {
        // The returned future settles from the HTTP callback, not before this method returns.
        Promise<fm.liveswitch.IceServer[]> promise = new Promise<fm.liveswitch.IceServer[]>();
        doGetIceServers(promise);
        return promise;
    }

    /**
     The ident.
    */
    public String getIdent() {
        return _ident;
    }
    private String _ident;

    /**
     The room name.
    */
    public String getRoom() {
        return _room;
    }
    private String _room;

    /**
     The secret.
    */
    public String getSecret() {
        return _secret;
    }
    private String _secret;

    /**
     The security setting.
    */
    public boolean getSecure() {
        return _secure;
    }
    private boolean _secure;

    /**
     The application name.
    */
    public void setApplication(String value) {
        _application = value;
    }

    /**
     The default XirSys endpoint for the API.
    */
    public static void setDefaultEndpoint(String value) {
        __defaultEndpoint = value;
    }

    /**
     The domain name.
    */
    public void setDomain(String value) {
        _domain = value;
    }

    /**
     The XirSys endpoint for the API.
    */
    public void setEndpoint(String value) {
        _endpoint = value;
    }

    /**
     The ident.
    */
    public void setIdent(String value) {
        _ident = value;
    }

    /**
     The room name.
    */
    public void setRoom(String value) {
        _room = value;
    }

    /**
     The secret.
    */
    public void setSecret(String value) {
        _secret = value;
    }

    /**
     The security setting.
    */
    public void setSecure(boolean value) {
        _secure = value;
    }

    /**
     * Produces the same key/value pairs as the query built in doGetIceServers, with secure as "1"
     * or "0", but without URL-encoding the values.
     */
    private String toFormData() {
        return StringExtensions.format("ident={0}&secret={1}&domain={2}&application={3}&room={4}&secure={5}", new Object[]{getIdent(), getSecret(), getDomain(), getApplication(), getRoom(), getSecure() ? "1" : "0"});
    }
}
