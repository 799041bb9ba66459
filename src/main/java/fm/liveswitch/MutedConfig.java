package fm.liveswitch;

import java.util.HashMap;

public class MutedConfig {
    /**
     * Builds a MutedConfig from a JSON object. Keys not listed below are ignored, and any property
     * absent from the JSON keeps its default: an unset flag or a null array.
     */
    public static MutedConfig fromJson(String json) {
        return JsonSerializer.<MutedConfig>deserializeObject(json,
            new IFunction0<MutedConfig>() {
                public MutedConfig invoke() {
                    return new MutedConfig();
                }
            },
            new IAction3<MutedConfig, String, String>() {
                // Called once per JSON property, with the key and that property's raw JSON text as
                // the value.
                public void invoke(MutedConfig obj, String key, String value) {
                    if (key.equals("audioMuted")) {
                        // Each flag is wrapped in a fresh NullableBoolean built from the parsed
                        // value.
                        obj.setAudioMuted(new NullableBoolean(fm.liveswitch.JsonSerializer.deserializeBoolean(value).getValue()));
                    } else if (key.equals("videoMuted")) {
                        obj.setVideoMuted(new NullableBoolean(fm.liveswitch.JsonSerializer.deserializeBoolean(value).getValue()));
                    } else if (key.equals("audioUnmuteDisabled")) {
                        obj.setAudioUnmuteDisabled(new NullableBoolean(fm.liveswitch.JsonSerializer.deserializeBoolean(value).getValue()));
                    } else if (key.equals("videoUnmuteDisabled")) {
                        obj.setVideoUnmuteDisabled(new NullableBoolean(fm.liveswitch.JsonSerializer.deserializeBoolean(value).getValue()));
                    } else if (key.equals("excludedUserIds")) {
                        // The ID lists are stored as parsed, with no merging into any earlier
                        // value for the same key.
                        obj.setExcludedUserIds(fm.liveswitch.JsonSerializer.deserializeStringArray(value));
                    } else if (key.equals("excludedDeviceIds")) {
                        obj.setExcludedDeviceIds(fm.liveswitch.JsonSerializer.deserializeStringArray(value));
                    } else if (key.equals("excludedClientIds")) {
                        obj.setExcludedClientIds(fm.liveswitch.JsonSerializer.deserializeStringArray(value));
                    } else if (key.equals("excludedConnectionIds")) {
                        obj.setExcludedConnectionIds(fm.liveswitch.JsonSerializer.deserializeStringArray(value));
                    }
                }
            });
    }

    public MutedConfig() {}

    /**
     Gets the flag indicating whether to mute the audio.
     */
    public NullableBoolean getAudioMuted() {
        return _audioMuted;
    }

    /**
     * Every flag starts as an empty NullableBoolean rather than null, because toJson calls
     * getHasValue on each one.
     */
    private NullableBoolean _audioMuted = new NullableBoolean();

    /**
     Gets a flag that prevents the local user from unmuting audio.
     */
    public NullableBoolean getAudioUnmuteDisabled() {
        return _audioUnmuteDisabled;
    }

    private NullableBoolean _audioUnmuteDisabled = new NullableBoolean();

    /**
     Gets a list of client IDs to exclude from muting.
     */
    public String[] getExcludedClientIds() {
        return _excludedClientIds;
    }

    /**
     * The ID arrays start as null, which toJson treats as "leave the key out".
     */
    private String[] _excludedClientIds;

    /**
     Gets a list of connection IDs to exclude from muting.
     */
    public String[] getExcludedConnectionIds() {
        return _excludedConnectionIds;
    }

    private String[] _excludedConnectionIds;

    /**
     Gets a list of device IDs to exclude from muting.
     */
    public String[] getExcludedDeviceIds() {
        return _excludedDeviceIds;
    }

    private String[] _excludedDeviceIds;

    /**
     Gets a list of user IDs to exclude from muting.
     */
    public String[] getExcludedUserIds() {
        return _excludedUserIds;
    }

    private String[] _excludedUserIds;

    /**
     Gets the flag indicating whether to mute the video.
     */
    public NullableBoolean getVideoMuted() {
        return _videoMuted;
    }

    private NullableBoolean _videoMuted = new NullableBoolean();

    /**
     Gets a flag that prevents the local user from unmuting video.
     */
    public NullableBoolean getVideoUnmuteDisabled() {
        return _videoUnmuteDisabled;
    }

    private NullableBoolean _videoUnmuteDisabled = new NullableBoolean();

    /**
     Sets the flag indicating whether to mute the audio.
     */
    public void setAudioMuted(NullableBoolean value) {
        _audioMuted = value;
    }

    /**
     Sets a flag that prevents the local user from unmuting audio.
     */
    public void setAudioUnmuteDisabled(NullableBoolean value) {
        _audioUnmuteDisabled = value;
    }

    /**
     Sets a list of client IDs to exclude from muting.
     */
    public void setExcludedClientIds(String[] value) {
        _excludedClientIds = value;
    }

    /**
     Sets a list of connection IDs to exclude from muting.
     */
    public void setExcludedConnectionIds(String[] value) {
        _excludedConnectionIds = value;
    }

    /**
     Sets a list of device IDs to exclude from muting.
     */
    public void setExcludedDeviceIds(String[] value) {
        _excludedDeviceIds = value;
    }

    /**
     Sets a list of user IDs to exclude from muting.
     */
    public void setExcludedUserIds(String[] value) {
        _excludedUserIds = value;
    }

    /**
     Sets the flag indicating whether to mute the video.
     */
    public void setVideoMuted(NullableBoolean value) {
        _videoMuted = value;
    }

    /**
     Sets a flag that prevents the local user from unmuting video.
     */
    public void setVideoUnmuteDisabled(NullableBoolean value) {
        _videoUnmuteDisabled = value;
    }

    /**
     * Writes only the properties that are set. Flags without a value and null arrays produce no
     * key, so an unset field stays unset through a fromJson round trip. An empty array still
     * produces a key.
     */
    public static String toJson(MutedConfig obj)
    {
        return JsonSerializer.serializeObject(obj,
            new IAction2<MutedConfig, HashMap<String, String>>() {
                public void invoke(MutedConfig obj, HashMap<String, String> map) {
                    // A flag that holds false is still written, because the check is on whether a
                    // value is present, not on what that value is.
                    if (obj.getAudioMuted().getHasValue()) {
                        fm.liveswitch.HashMapExtensions.set(fm.liveswitch.HashMapExtensions.getItem(map), "audioMuted", fm.liveswitch.JsonSerializer.serializeBoolean(obj.getAudioMuted()));
                    }
                    if (obj.getVideoMuted().getHasValue()) {
                        fm.liveswitch.HashMapExtensions.set(fm.liveswitch.HashMapExtensions.getItem(map), "videoMuted", fm.liveswitch.JsonSerializer.serializeBoolean(obj.getVideoMuted()));
                    }
                    if (obj.getAudioUnmuteDisabled().getHasValue()) {
                        fm.liveswitch.HashMapExtensions.set(fm.liveswitch.HashMapExtensions.getItem(map), "audioUnmuteDisabled", fm.liveswitch.JsonSerializer.serializeBoolean(obj.getAudioUnmuteDisabled()));
                    }
                    if (obj.getVideoUnmuteDisabled().getHasValue()) {
                        fm.liveswitch.HashMapExtensions.set(fm.liveswitch.HashMapExtensions.getItem(map), "videoUnmuteDisabled", fm.liveswitch.JsonSerializer.serializeBoolean(obj.getVideoUnmuteDisabled()));
                    }
                    // Arrays are tested against null only, so an array of length 0 is serialized.
                    if (obj.getExcludedUserIds() != null) {
                        fm.liveswitch.HashMapExtensions.set(fm.liveswitch.HashMapExtensions.getItem(map), "excludedUserIds", fm.liveswitch.JsonSerializer.serializeStringArray(obj.getExcludedUserIds()));
                    }
                    if (obj.getExcludedDeviceIds() != null) {
                        fm.liveswitch.HashMapExtensions.set(fm.liveswitch.HashMapExtensions.getItem(map), "excludedDeviceIds", fm.liveswitch.JsonSerializer.serializeStringArray(obj.getExcludedDeviceIds()));
                    }
                    if (obj.getExcludedClientIds() != null) {
                        fm.liveswitch.HashMapExtensions.set(fm.liveswitch.HashMapExtensions.getItem(map), "excludedClientIds", fm.liveswitch.JsonSerializer.serializeStringArray(obj.getExcludedClientIds()));
                    }
                    if (obj.getExcludedConnectionIds() != null) {
                        fm.liveswitch.HashMapExtensions.set(fm.liveswitch.HashMapExtensions.getItem(map), "excludedConnectionIds", fm.liveswitch.JsonSerializer.serializeStringArray(obj.getExcludedConnectionIds()));
                    }
                }
            }
        );
    }

    /**
     * Instance shortcut for the static toJson.
     */
    public String toJson()
    {
        return MutedConfig.toJson(this);
    }
}
