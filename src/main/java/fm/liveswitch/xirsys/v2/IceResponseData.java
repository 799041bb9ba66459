package fm.liveswitch.xirsys.v2;

import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.JsonSerializer;

import java.util.HashMap;

/**
 The data part of a response from the XirSys ICE service.
*/
class IceResponseData {
    /**
     Gets the ICE servers.
    */
    public IceServer[] getIceServers() {
        // This is null when the "d" object had no "iceServers" key; callers must not assume an
        // array.
        return _iceServers;
    }
    private IceServer[] _iceServers;

    /**
     Initializes a new instance of this class.
    */
    public IceResponseData() {
    }

    /**
     Creates an instance of this class from its JSON representation.
     @param json The JSON representation of an IceResponseData.
    */
    public static IceResponseData fromJson(String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<IceResponseData>() {
            public IceResponseData invoke() {
                return new IceResponseData();
            }
        }, new IAction3<IceResponseData, String, String>() {
            public void invoke(IceResponseData instance, String name, String value) {
                // Every key except "iceServers" is ignored.
                if (name != null) {
                    if (Global.equals(name, "iceServers")) {
                        // The array is parsed element by element through
                        // IceServer.fromJsonMultiple.
                        instance.setIceServers(IceServer.fromJsonMultiple(value));
                    }
                }
            }
        });
    }

    /**
     Sets the ice servers.
    */
    public void setIceServers(IceServer[] value) {
        _iceServers = value;
    }

    /**
     Returns JSON that represents the given instance.
     @param instance An instance of this class to serialize to JSON.
    */
    public static String toJson(final IceResponseData instance) {
        return JsonSerializer.serializeObject(instance, new IAction2<IceResponseData, HashMap<String, String>>() {
            public void invoke(IceResponseData obj, HashMap<String, String> __v) {
                // A null list is left out of the output rather than written as an empty array.
                if (instance.getIceServers() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(__v), "iceServers", IceServer.toJsonMultiple(instance.getIceServers()));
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
}
