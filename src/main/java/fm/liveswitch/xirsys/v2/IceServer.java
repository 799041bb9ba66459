package fm.liveswitch.xirsys.v2;

import fm.liveswitch.Dynamic;
import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.IFunctionDelegate1;
import fm.liveswitch.JsonSerializer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 A TURN or STUN server as returned by the XirSys ICE service.
*/
class IceServer extends Dynamic {
    /**
     Gets the credential to use when logging into the TURN or STUN server.
    */
    public String getCredential() {
        return _credential;
    }
    private String _credential;

    /**
     Gets the url of the TURN or STUN server.
    */
    public String getUrl() {
        return _url;
    }
    private String _url;

    /**
     Gets the username to use when logging into the TURN or STUN server.
    */
    public String getUsername() {
        return _username;
    }
    private String _username;

    /**
     Initializes a new instance of this class.
    */
    public IceServer() {
    }

    /**
     Creates an instance of this class from its JSON representation.
     @param json The JSON representation of an IceServer.
    */
    public static IceServer fromJson(String json) {
        // Only "username", "url" and "credential" are read; any other key is ignored. A missing
        // key leaves its field null.
        return JsonSerializer.deserializeObjectFast(json, new IFunction0<IceServer>() {
            public IceServer invoke() {
                return new IceServer();
            }
        }, new IAction3<IceServer, String, String>() {
            public void invoke(IceServer instance, String name, String value) {
                if (name != null) {
                    if (Global.equals(name, "username")) {
                        instance.setUsername(JsonSerializer.deserializeString(value));
                    }
                    else if (Global.equals(name, "url")) {
                        instance.setUrl(JsonSerializer.deserializeString(value));
                    }
                    else if (Global.equals(name, "credential")) {
                        instance.setCredential(JsonSerializer.deserializeString(value));
                    }
                }
            }
        });
    }

    /**
     Creates an array of instances of this class from their JSON representation.
     @param json The JSON representation of a collection of IceServer objects.
    */
    public static IceServer[] fromJsonMultiple(String json) {
        // Each element of the array is passed to fromJson as its own JSON text.
        ArrayList<IceServer> instances = JsonSerializer.deserializeObjectArray(json, new IFunctionDelegate1<String, IceServer>() {
            public IceServer invoke(String __item) {
                return IceServer.fromJson(__item);
            }

            // This id identifies the delegate and names the element parser; keep it matching
            // fromJson if that method is renamed.
            public String getId() {
                return "fm.liveswitch.xirsys.v2.IceServer.fromJson";
            }
        });
        // When the serializer returns null, for example for a JSON null, null is passed on instead
        // of an empty array.
        return instances == null ? null : instances.toArray(new IceServer[0]);
    }

    /**
     Sets the credential to use when logging into the TURN or STUN server.
    */
    public void setCredential(String value) {
        _credential = value;
    }

    /**
     Sets the url of the TURN or STUN server.
    */
    public void setUrl(String value) {
        _url = value;
    }

    /**
     Sets the username to use when logging into the TURN or STUN server.
    */
    public void setUsername(String value) {
        _username = value;
    }

    /**
     Returns JSON that represents the given instance.
     @param instance An instance of this class to serialize to JSON.
    */
    public static String toJson(final IceServer instance) {
        return JsonSerializer.serializeObjectFast(instance, new IAction2<IceServer, HashMap<String, String>>() {
            public void invoke(IceServer obj, HashMap<String, String> __v) {
                // Null fields are omitted, so a STUN entry with no credentials serializes to just
                // its "url".
                if (instance.getUsername() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(__v), "username", JsonSerializer.serializeString(instance.getUsername()));
                }
                if (instance.getUrl() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(__v), "url", JsonSerializer.serializeString(instance.getUrl()));
                }
                if (instance.getCredential() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(__v), "credential", JsonSerializer.serializeString(instance.getCredential()));
                }
            }
        });
    }

    /**
     Returns JSON that represents the current instance.
    */
    public String toJson() {
        return toJson(this);
    }

    /**
     Returns JSON that represents the given instances.
     @param instances Instances of this class to serialize to a single JSON string representing the aggregated instances.
    */
    public static String toJsonMultiple(final IceServer[] instances) {
        return JsonSerializer.serializeObjectArray(instances, new IFunctionDelegate1<IceServer, String>() {
            public String invoke(IceServer __item) {
                return IceServer.toJson(__item);
            }

            // This id names the element serializer; keep it matching toJson if that method is
            // renamed.
            public String getId() {
                return "fm.liveswitch.xirsys.v2.IceServer.toJson";
            }
        });
    }
}
