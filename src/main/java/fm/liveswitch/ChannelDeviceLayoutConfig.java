/*
 * Extends LayoutConfig with client and connection exclusion lists and adds them to the inherited
 * per-key JSON hooks. fromJson and toJson only route through deserializeProperties and
 * serializeProperties. Each of those runs the base version first and then handles the two extra
 * keys.
 */
package fm.liveswitch;

import java.util.HashMap;

public class ChannelDeviceLayoutConfig extends LayoutConfig {
	private String[] _excludedClientIds;
	private String[] _excludedConnectionIds;

	/**
	 * The base version sees every key first, including the two handled here. The null check comes
	 * after that call, so a null key still reaches the base version before it is dropped here.
	 * Keys are compared with Global.equals.
	 */
	protected void deserializeProperties(String key, String value) {
		super.deserializeProperties(key, value);
		if (key == null) {
			return;
		}
		if (Global.equals(key, "excludedClientIds")) {
			setExcludedClientIds(JsonSerializer.deserializeStringArray(value));
		}
		else if (Global.equals(key, "excludedConnectionIds")) {
			setExcludedConnectionIds(JsonSerializer.deserializeStringArray(value));
		}
	}

	public static ChannelDeviceLayoutConfig fromJson(String chunk) {
		return JsonSerializer.deserializeObject(chunk, new IFunction0<ChannelDeviceLayoutConfig>() { public ChannelDeviceLayoutConfig invoke() { return new ChannelDeviceLayoutConfig(); } }, new IAction3<ChannelDeviceLayoutConfig, String, String>() {
			public void invoke(ChannelDeviceLayoutConfig channelDeviceLayoutConfig, String key, String value) {
				channelDeviceLayoutConfig.deserializeProperties(key, value);
			}
		});
	}

	public String[] getExcludedClientIds() {
		return _excludedClientIds;
	}

	public String[] getExcludedConnectionIds() {
		return _excludedConnectionIds;
	}

	/**
	 * Base properties are written first, then each list only if it is non-null; an empty array is
	 * still written.
	 */
	protected void serializeProperties(HashMap<String, String> properties) {
		super.serializeProperties(properties);
		if (getExcludedClientIds() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(properties), "excludedClientIds", JsonSerializer.serializeStringArray(getExcludedClientIds()));
		}
		if (getExcludedConnectionIds() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(properties), "excludedConnectionIds", JsonSerializer.serializeStringArray(getExcludedConnectionIds()));
		}
	}

	public void setExcludedClientIds(String[] value) {
		_excludedClientIds = value;
	}

	public void setExcludedConnectionIds(String[] value) {
		_excludedConnectionIds = value;
	}

	public static String toJson(ChannelDeviceLayoutConfig channelDeviceLayoutConfig) {
		return JsonSerializer.serializeObject(channelDeviceLayoutConfig, new IAction2<ChannelDeviceLayoutConfig, HashMap<String, String>>() {
			public void invoke(ChannelDeviceLayoutConfig channelDeviceLayoutConfig, HashMap<String, String> properties) {
				channelDeviceLayoutConfig.serializeProperties(properties);
			}
		});
	}

	public String toJson() {
		return ChannelDeviceLayoutConfig.toJson(this);
	}
}
