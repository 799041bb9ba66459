/*
 * Holds five optional flags and two optional strings for recording and audio and video mute state,
 * and converts them to and from JSON through JsonSerializer. fromJson creates an empty instance
 * and lets a per-key callback route each recognised property to its setter. toJson emits only the
 * flags that have a value and the strings that are non-null. Its keys are the same strings as the
 * matching fields in ChannelConfig, but it has no exclusion lists and no RTMP flag, so those keys
 * are ignored on input.
 */
package fm.liveswitch;

import java.util.HashMap;

public class ChannelConnectionConfig {
	private String _recordingMode;
	private String _recordingTag;
	private NullableBoolean _videoUnmuteDisabled;
	private NullableBoolean _audioUnmuteDisabled;
	private NullableBoolean _recording;
	private NullableBoolean _videoMuted;
	private NullableBoolean _audioMuted;

	/**
	 * Gives each flag its own NullableBoolean, because toJson calls getHasValue on all five
	 * without a null check. recordingMode and recordingTag start null and stay out of the JSON
	 * until set.
	 */
	public ChannelConnectionConfig() {
		_audioMuted = new NullableBoolean();
		_audioUnmuteDisabled = new NullableBoolean();
		_recording = new NullableBoolean();
		_videoMuted = new NullableBoolean();
		_videoUnmuteDisabled = new NullableBoolean();
	}

	/**
	 * Keys such as excludedUserIds or enableRtmp match no branch here and are dropped without
	 * error. A repeated key leaves the last value, because each match just calls the setter.
	 * Matching uses key.equals, so the key must be non-null.
	 */
	public static ChannelConnectionConfig fromJson(String chunk) {
		return JsonSerializer.deserializeObject(chunk, new IFunction0<ChannelConnectionConfig>() { public ChannelConnectionConfig invoke() { return new ChannelConnectionConfig(); } }, new IAction3<ChannelConnectionConfig, String, String>() {
			public void invoke(ChannelConnectionConfig channelConnectionConfig, String key, String value) {
				if (key.equals("recording")) {
					channelConnectionConfig.setRecording(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("recordingMode")) {
					channelConnectionConfig.setRecordingMode(JsonSerializer.deserializeString(value));
				}
				else if (key.equals("recordingTag")) {
					channelConnectionConfig.setRecordingTag(JsonSerializer.deserializeString(value));
				}
				else if (key.equals("audioMuted")) {
					channelConnectionConfig.setAudioMuted(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("videoMuted")) {
					channelConnectionConfig.setVideoMuted(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("audioUnmuteDisabled")) {
					channelConnectionConfig.setAudioUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals("videoUnmuteDisabled")) {
					channelConnectionConfig.setVideoUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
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
	 * Writes a flag only when getHasValue is true, and a string only when it is non-null. For
	 * example, with recording set and both strings null, the map gets only the recording key. A
	 * flag field that a setter has set to null makes the getHasValue call here fail, so all five
	 * must stay non-null.
	 */
	public static String toJson(ChannelConnectionConfig channelConnectionConfig) {
		return JsonSerializer.serializeObject(channelConnectionConfig, new IAction2<ChannelConnectionConfig, HashMap<String, String>>() {
			public void invoke(ChannelConnectionConfig channelConnectionConfig, HashMap<String, String> properties) {
				if (channelConnectionConfig.getRecording().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "recording", JsonSerializer.serializeBoolean(channelConnectionConfig.getRecording()));
				}
				if (channelConnectionConfig.getRecordingMode() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "recordingMode", JsonSerializer.serializeString(channelConnectionConfig.getRecordingMode()));
				}
				if (channelConnectionConfig.getRecordingTag() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "recordingTag", JsonSerializer.serializeString(channelConnectionConfig.getRecordingTag()));
				}
				if (channelConnectionConfig.getAudioMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "audioMuted", JsonSerializer.serializeBoolean(channelConnectionConfig.getAudioMuted()));
				}
				if (channelConnectionConfig.getVideoMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "videoMuted", JsonSerializer.serializeBoolean(channelConnectionConfig.getVideoMuted()));
				}
				if (channelConnectionConfig.getAudioUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "audioUnmuteDisabled", JsonSerializer.serializeBoolean(channelConnectionConfig.getAudioUnmuteDisabled()));
				}
				if (channelConnectionConfig.getVideoUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), "videoUnmuteDisabled", JsonSerializer.serializeBoolean(channelConnectionConfig.getVideoUnmuteDisabled()));
				}
			}
		});
	}

	/**
	 * Same result as the static toJson called with this instance.
	 */
	public String toJson() {
		return ChannelConnectionConfig.toJson(this);
	}
}
