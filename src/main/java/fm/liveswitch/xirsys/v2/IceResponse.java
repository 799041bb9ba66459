package fm.liveswitch.xirsys.v2;

import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.JsonSerializer;
import fm.liveswitch.NullableInteger;

import java.util.HashMap;

/**
 A response from the XirSys ICE service.
*/
class IceResponse {
    /**
     Gets the response data.
    */
    public IceResponseData getData() {
        return _data;
    }
    private IceResponseData _data;

    /**
     Gets the error.
    */
    public String getError() {
        return _error;
    }
    private String _error;

    /**
     Gets the path.
    */
    public String getPath() {
        return _path;
    }
    private String _path;

    /**
     Gets the status code.
    */
    public NullableInteger getStatus() {
        return _status;
    }
    /**
     * Starts as an empty NullableInteger rather than null, so getStatus().hasValue() is safe when
     * the response has no "s" key.
     */
    private NullableInteger _status = new NullableInteger();

    /**
     Initializes a new instance of this class.
    */
    public IceResponse() {
    }

    /**
     Creates an instance of this class from its JSON representation.
     @param json The JSON representation of an IceResponse.
    */
    public static IceResponse fromJson(String json) {
        // The service uses single-letter keys: "p" is the path, "s" the status, "e" the error and
        // "d" the data object.
        return JsonSerializer.deserializeObject(json, new IFunction0<IceResponse>() {
            public IceResponse invoke() {
                return new IceResponse();
            }
        }, new IAction3<IceResponse, String, String>() {
            public void invoke(IceResponse instance, String name, String value) {
                // Keys other than these four are ignored, so extra fields in the response do not
                // cause a failure.
                if (name != null) {
                    if (Global.equals(name, "p")) {
                        instance.setPath(JsonSerializer.deserializeString(value));
                    }
                    else if (Global.equals(name, "s")) {
                        // A status given as JSON null can replace the default here; Client then
                        // calls getStatus().hasValue() on whatever this returns.
                        instance.setStatus(JsonSerializer.deserializeInteger(value));
                    }
                    else if (Global.equals(name, "e")) {
                        instance.setError(JsonSerializer.deserializeString(value));
                    }
                    else if (Global.equals(name, "d")) {
                        // The raw JSON text of "d" is passed down and parsed by IceResponseData,
                        // not read as a string.
                        instance.setData(IceResponseData.fromJson(value));
                    }
                }
            }
        });
    }

    /**
     Sets the response data.
    */
    public void setData(IceResponseData value) {
        _data = value;
    }

    /**
     Sets the error.
    */
    public void setError(String value) {
        _error = value;
    }

    /**
     Sets the path.
    */
    public void setPath(String value) {
        _path = value;
    }

    /**
     Sets the status.
    */
    public void setStatus(NullableInteger value) {
        _status = value;
    }

    /**
     Returns JSON that represents the given instance.
     @param instance An instance of this class to serialize to JSON.
    */
    public static String toJson(final IceResponse instance) {
        return JsonSerializer.serializeObject(instance, new IAction2<IceResponse, HashMap<String, String>>() {
            public void invoke(IceResponse obj, HashMap<String, String> __v) {
                // Only non-null fields are written, so fromJson(toJson(x)) leaves absent fields at
                // their defaults.
                if (instance.getPath() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(__v), "p", JsonSerializer.serializeString(instance.getPath()));
                }
                // An empty status is left out entirely rather than written as null.
                if (instance.getStatus().getHasValue()) {
                    HashMapExtensions.set(HashMapExtensions.getItem(__v), "s", JsonSerializer.serializeInteger(instance.getStatus()));
                }
                if (instance.getError() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(__v), "e", JsonSerializer.serializeString(instance.getError()));
                }
                if (instance.getData() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(__v), "d", IceResponseData.toJson(instance.getData()));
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
