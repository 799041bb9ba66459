/*
 * Holds a list of supported message type strings and converts it to and from JSON through
 * JsonSerializer callbacks. fromJson passes a factory that builds an empty instance and a
 * per-property callback that routes each key and value to deserializeProperty. toJson passes a
 * callback that fills the property map through serializeProperties. The only key read or written
 * is "supportedMessageTypes".
 */
package fm.liveswitch;

import java.util.HashMap;

public class RtcpDataChannelSignallingActivation {
    protected void deserializeProperty(String key, String value) {
        // A null key is skipped, and keys other than "supportedMessageTypes" are ignored.
        if (key != null) {
            if (Global.equals(key, "supportedMessageTypes")) {
                setSupportedMessageTypes(JsonSerializer.deserializeStringArray(value));
            }
        }
    }

    public static RtcpDataChannelSignallingActivation fromJson(String data) {
        return JsonSerializer.deserializeObject(data, new IFunction0<RtcpDataChannelSignallingActivation>() {
            public RtcpDataChannelSignallingActivation invoke() {
                return new RtcpDataChannelSignallingActivation();
            }
        }, new IAction3<RtcpDataChannelSignallingActivation, String, String>() {
            public void invoke(RtcpDataChannelSignallingActivation dataChannelActivation, String key, String value) {
                dataChannelActivation.deserializeProperty(key, value);
            }
        });
    }

    private String[] _supportedMessageTypes;

    public String[] getSupportedMessageTypes() {
        return _supportedMessageTypes;
    }

    public RtcpDataChannelSignallingActivation() {
        // The default is an empty array rather than null, so toJson still writes the key, as an
        // empty array.
        this(new String[] {});
    }

    public RtcpDataChannelSignallingActivation(String[] supportedMessageTypes) {
        setSupportedMessageTypes(supportedMessageTypes);
    }

    protected void serializeProperties(HashMap<String, String> properties) {
        // A null array leaves the key out of the JSON entirely.
        if (getSupportedMessageTypes() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(properties), "supportedMessageTypes", JsonSerializer.serializeStringArray(getSupportedMessageTypes()));
        }
    }

    /**
     * Package-private, so outside the package the list is set only through the constructor or
     * fromJson.
     */
    void setSupportedMessageTypes(String[] value) {
        _supportedMessageTypes = value;
    }

    public static String toJson(RtcpDataChannelSignallingActivation dataChannelActivation) {
        return JsonSerializer.serializeObject(dataChannelActivation, new IAction2<RtcpDataChannelSignallingActivation, HashMap<String, String>>() {
            public void invoke(RtcpDataChannelSignallingActivation dataChannelActivation, HashMap<String, String> properties) {
                dataChannelActivation.serializeProperties(properties);
            }
        });
    }

    public String toJson() {
        return toJson(this);
    }
}
