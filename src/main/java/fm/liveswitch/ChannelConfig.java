/*
 * Holds channel-wide settings that are each optional, and converts them to and from JSON. fromJson
 * gives JsonSerializer.deserializeObject a factory for an empty instance and a callback that fills
 * it one property at a time. toJson gives JsonSerializer.serializeObject a callback that writes
 * only the fields that are set. The six flags are NullableBoolean, so an unset flag can be told
 * apart from false; the two strings and the four ID lists count as unset when null. Both
 * directions use the same key names, so a set field written by toJson is read back into the same
 * setter by fromJson.
 */
package fm.liveswitch;

import java.util.HashMap;

public class ChannelConfig {
	private String _recordingMode;
	private String _recordingTag;
	private NullableBoolean _videoUnmuteDisabled;
	private NullableBoolean _audioUnmuteDisabled;
	private NullableBoolean _recording;
	private NullableBoolean _videoMuted;
	/**
	 * The four exclusion lists hold the caller's array reference as given, with no copy or check.
	 * A null list means its key is left out of the JSON.
	 */
	private String[] _excludedUserIds;
	private String[] _excludedDeviceIds;
	private String[] _excludedClientIds;
	private String[] _excludedConnectionIds;
	private NullableBoolean _enableRtmp;
	private NullableBoolean _audioMuted;

	/**
	 * Gives each of the six flag fields its own NullableBoolean instance, so toJson can call
	 * getHasValue on every flag without a null check. The string and array fields stay null, so
	 * toJson skips them until a setter assigns them.
	 */
	public ChannelConfig() {
		_audioMuted = new NullableBoolean();
		_audioUnmuteDisabled = new NullableBoolean();
		_enableRtmp = new NullableBoolean();
		_recording = new NullableBoolean();
		_videoMuted = new NullableBoolean();
		_videoUnmuteDisabled = new NullableBoolean();
	}

	/**
	 * Keys are matched by exact, case-sensitive equals, and a key that matches none of the twelve
	 * names passes every branch and changes nothing, so extra JSON properties are ignored. Each
	 * value string is decoded by the JsonSerializer method for that field's type. If a key appears
	 * twice, the second setter call overwrites the first. The callback calls key.equals, so it
	 * needs a non-null key.
	 */
	public static ChannelConfig fromJson(String chunk) {
		return JsonSerializer.deserializeObject(chunk, new IFunction0<ChannelConfig>() { public ChannelConfig invoke() { return new ChannelConfig(); } }, new IAction3<ChannelConfig, String, String>() {
			public void invoke(ChannelConfig channelConfig, String key, String value) {
				if (key.equals("recording")) {
					channelConfig.setRecording(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("recordingMode")) {
					channelConfig.setRecordingMode(JsonSerializer.deserializeString(value));
				}
				else if (key.equals("recordingTag")) {
					channelConfig.setRecordingTag(JsonSerializer.deserializeString(value));
				}
				else if (key.equals("audioMuted")) {
					channelConfig.setAudioMuted(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("videoMuted")) {
					channelConfig.setVideoMuted(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("audioUnmuteDisabled")) {
					channelConfig.setAudioUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("videoUnmuteDisabled")) {
					channelConfig.setVideoUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("excludedUserIds")) {
					// String-array values replace any earlier array for that field outright;
					// nothing is merged.
					channelConfig.setExcludedUserIds(JsonSerializer.deserializeStringArray(value));
				}
				else if (key.equals("excludedDeviceIds")) {
					channelConfig.setExcludedDeviceIds(JsonSerializer.deserializeStringArray(value));
				}
				else if (key.equals("excludedClientIds")) {
					channelConfig.setExcludedClientIds(JsonSerializer.deserializeStringArray(value));
				}
				else if (key.equals("excludedConnectionIds")) {
					channelConfig.setExcludedConnectionIds(JsonSerializer.deserializeStringArray(value));
				}
				else if (key.equals("enableRtmp")) {
					channelConfig.setEnableRtmp(JsonSerializer.deserializeBoolean(value));
				}
			}
		});
	}

	public NullableBoolean getAudioMuted() {
		return _audioMuted;
	}

	public NullableBoolean getAudioUnmuteDisabled() {
		return _audioUnmuteDisabled;
	}

	public NullableBoolean getEnableRtmp() {
		return _enableRtmp;
	}

	public String[] getExcludedClientIds() {
		return _excludedClientIds;
	}

	public String[] getExcludedConnectionIds() {
		return _excludedConnectionIds;
	}

	public String[] getExcludedDeviceIds() {
		return _excludedDeviceIds;
	}

	public String[] getExcludedUserIds() {
		return _excludedUserIds;
	}

	public NullableBoolean getRecording() {
		return _recording;
	}

	public String getRecordingMode() {
		return _recordingMode;
	}

	public String getRecordingTag() {
		return _recordingTag;
	}

	public NullableBoolean getVideoMuted() {
		return _videoMuted;
	}

	public NullableBoolean getVideoUnmuteDisabled() {
		return _videoUnmuteDisabled;
	}

	public void setAudioMuted(NullableBoolean value) {
		_audioMuted = value;
	}

	public void setAudioUnmuteDisabled(NullableBoolean value) {
		_audioUnmuteDisabled = value;
	}

	public void setEnableRtmp(NullableBoolean value) {
		_enableRtmp = value;
	}

	public void setExcludedClientIds(String[] value) {
		_excludedClientIds = value;
	}

	public void setExcludedConnectionIds(String[] value) {
		_excludedConnectionIds = value;
	}

	public void setExcludedDeviceIds(String[] value) {
		_excludedDeviceIds = value;
	}

	public void setExcludedUserIds(String[] value) {
		_excludedUserIds = value;
	}

	public void setRecording(NullableBoolean value) {
		_recording = value;
	}

	public void setRecordingMode(String value) {
		_recordingMode = value;
	}

	public void setRecordingTag(String value) {
		_recordingTag = value;
	}

	public void setVideoMuted(NullableBoolean value) {
		_videoMuted = value;
	}

	public void setVideoUnmuteDisabled(NullableBoolean value) {
		_videoUnmuteDisabled = value;
	}

	/**
	 * Writes a flag only when getHasValue is true, and a string or array only when it is non-null,
	 * so an unset field adds no key at all rather than a JSON null. For example, a config with
	 * only audioMuted set and recordingTag set to "x" yields exactly the keys audioMuted and
	 * recordingTag, and the other ten are absent. Every flag field must be non-null when this
	 * runs, because getHasValue is called on each one without a check; the constructor keeps that
	 * true until a setter replaces a flag.
	 */
	public static String toJson(ChannelConfig channelConfig) {
		return JsonSerializer.serializeObject(channelConfig, new IAction2<ChannelConfig, HashMap<String, String>>() {
			public void invoke(ChannelConfig channelConfig, HashMap<String, String> properties) {
				if (channelConfig.getRecording().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "recording", JsonSerializer.serializeBoolean(channelConfig.getRecording()));
				}
				if (channelConfig.getRecordingMode() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "recordingMode", JsonSerializer.serializeString(channelConfig.getRecordingMode()));
				}
				if (channelConfig.getRecordingTag() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "recordingTag", JsonSerializer.serializeString(channelConfig.getRecordingTag()));
				}
				if (channelConfig.getAudioMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "audioMuted", JsonSerializer.serializeBoolean(channelConfig.getAudioMuted()));
				}
				if (channelConfig.getVideoMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "videoMuted", JsonSerializer.serializeBoolean(channelConfig.getVideoMuted()));
				}
				if (channelConfig.getAudioUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "audioUnmuteDisabled", JsonSerializer.serializeBoolean(channelConfig.getAudioUnmuteDisabled()));
				}
				if (channelConfig.getVideoUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "videoUnmuteDisabled", JsonSerializer.serializeBoolean(channelConfig.getVideoUnmuteDisabled()));
				}
				// An empty array is non-null, so it is still written; only null leaves the key
				// out.
				if (channelConfig.getExcludedUserIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "excludedUserIds", JsonSerializer.serializeStringArray(channelConfig.getExcludedUserIds()));
				}
				if (channelConfig.getExcludedDeviceIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "excludedDeviceIds", JsonSerializer.serializeStringArray(channelConfig.getExcludedDeviceIds()));
				}
				if (channelConfig.getExcludedClientIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "excludedClientIds", JsonSerializer.serializeStringArray(channelConfig.getExcludedClientIds()));
				}
				if (channelConfig.getExcludedConnectionIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "excludedConnectionIds", JsonSerializer.serializeStringArray(channelConfig.getExcludedConnectionIds()));
				}
				if (channelConfig.getEnableRtmp().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "enableRtmp", JsonSerializer.serializeBoolean(channelConfig.getEnableRtmp()));
				}
			}
		});
	}

	/**
	 * Delegates to the static form, so both give the same output for the same object.
	 */
	public String toJson() {
		return ChannelConfig.toJson(this);
	}
}
