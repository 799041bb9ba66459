/*
 * Holds optional recording and mute settings plus client and connection exclusion lists, and
 * converts them to and from JSON through JsonSerializer. fromJson builds an empty instance and
 * sets fields one property at a time through a key-matching callback. toJson writes back only the
 * fields that are set. It uses nine of ChannelConfig's twelve key names; excludedUserIds,
 * excludedDeviceIds and enableRtmp are absent.
 */
package fm.liveswitch;

import java.util.HashMap;

public class ChannelDeviceConfig {
	private String _recordingMode;
	private String _recordingTag;
	private NullableBoolean _videoUnmuteDisabled;
	private NullableBoolean _audioUnmuteDisabled;
	/**
	 * Each list keeps the array reference it was given, with no copy. Null means unset, and toJson
	 * then leaves the key out.
	 */
	private String[] _excludedClientIds;
	private String[] _excludedConnectionIds;
	private NullableBoolean _recording;
	private NullableBoolean _videoMuted;
	private NullableBoolean _audioMuted;

	/**
	 * Creates the five flag instances that toJson calls getHasValue on directly. The two strings
	 * and the two lists start null.
	 */
	public ChannelDeviceConfig() {
		_audioMuted = new NullableBoolean();
		_audioUnmuteDisabled = new NullableBoolean();
		_recording = new NullableBoolean();
		_videoMuted = new NullableBoolean();
		_videoUnmuteDisabled = new NullableBoolean();
	}

	/**
	 * Unknown keys, including the user, device and RTMP keys that ChannelConfig reads, fall
	 * through every branch and are ignored. The last occurrence of a repeated key wins. The
	 * callback calls key.equals, so a null key cannot be handled here.
	 */
	public static ChannelDeviceConfig fromJson(String chunk) {
		return JsonSerializer.deserializeObject(chunk, new IFunction0<ChannelDeviceConfig>() { public ChannelDeviceConfig invoke() { return new ChannelDeviceConfig(); } }, new IAction3<ChannelDeviceConfig, String, String>() {
			public void invoke(ChannelDeviceConfig channelDeviceConfig, String key, String value) {
				if (key.equals("recording")) {
					channelDeviceConfig.setRecording(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("recordingMode")) {
					channelDeviceConfig.setRecordingMode(JsonSerializer.deserializeString(value));
				}
				else if (key.equals("recordingTag")) {
					channelDeviceConfig.setRecordingTag(JsonSerializer.deserializeString(value));
				}
				else if (key.equals("audioMuted")) {
					channelDeviceConfig.setAudioMuted(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("videoMuted")) {
					channelDeviceConfig.setVideoMuted(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("audioUnmuteDisabled")) {
					channelDeviceConfig.setAudioUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("videoUnmuteDisabled")) {
					channelDeviceConfig.setVideoUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("excludedClientIds")) {
					channelDeviceConfig.setExcludedClientIds(JsonSerializer.deserializeStringArray(value));
				}
				else if (key.equals("excludedConnectionIds")) {
					channelDeviceConfig.setExcludedConnectionIds(JsonSerializer.deserializeStringArray(value));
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

	public String[] getExcludedClientIds() {
		return _excludedClientIds;
	}

	public String[] getExcludedConnectionIds() {
		return _excludedConnectionIds;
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

	public void setExcludedClientIds(String[] value) {
		_excludedClientIds = value;
	}

	public void setExcludedConnectionIds(String[] value) {
		_excludedConnectionIds = value;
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
	 * Flags are written only when getHasValue is true; strings and lists are written only when
	 * non-null, and an empty list still counts as set. For example, with videoMuted set and
	 * excludedClientIds set to an empty array, the output has exactly those two keys. All five
	 * flag fields must be non-null, because none is null-checked before getHasValue.
	 */
	public static String toJson(ChannelDeviceConfig channelDeviceConfig) {
		return JsonSerializer.serializeObject(channelDeviceConfig, new IAction2<ChannelDeviceConfig, HashMap<String, String>>() {
			public void invoke(ChannelDeviceConfig channelDeviceConfig, HashMap<String, String> properties) {
				if (channelDeviceConfig.getRecording().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "recording", JsonSerializer.serializeBoolean(channelDeviceConfig.getRecording()));
				}
				if (channelDeviceConfig.getRecordingMode() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "recordingMode", JsonSerializer.serializeString(channelDeviceConfig.getRecordingMode()));
				}
				if (channelDeviceConfig.getRecordingTag() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "recordingTag", JsonSerializer.serializeString(channelDeviceConfig.getRecordingTag()));
				}
				if (channelDeviceConfig.getAudioMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "audioMuted", JsonSerializer.serializeBoolean(channelDeviceConfig.getAudioMuted()));
				}
				if (channelDeviceConfig.getVideoMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "videoMuted", JsonSerializer.serializeBoolean(channelDeviceConfig.getVideoMuted()));
				}
				if (channelDeviceConfig.getAudioUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "audioUnmuteDisabled", JsonSerializer.serializeBoolean(channelDeviceConfig.getAudioUnmuteDisabled()));
				}
				if (channelDeviceConfig.getVideoUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "videoUnmuteDisabled", JsonSerializer.serializeBoolean(channelDeviceConfig.getVideoUnmuteDisabled()));
				}
				if (channelDeviceConfig.getExcludedClientIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "excludedClientIds", JsonSerializer.serializeStringArray(channelDeviceConfig.getExcludedClientIds()));
				}
				if (channelDeviceConfig.getExcludedConnectionIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "excludedConnectionIds", JsonSerializer.serializeStringArray(channelDeviceConfig.getExcludedConnectionIds()));
				}
			}
		});
	}

	/**
	 * Delegates to the static form, so both produce identical JSON.
	 */
	public String toJson() {
		return ChannelDeviceConfig.toJson(this);
	}
}
