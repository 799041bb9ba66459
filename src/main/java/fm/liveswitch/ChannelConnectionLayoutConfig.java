/*
 * Adds JSON entry points to LayoutConfig without adding any fields. fromJson passes every key and
 * value to the inherited deserializeProperties, and toJson lets the inherited serializeProperties
 * fill the property map. Which keys are read and written is therefore decided entirely by
 * LayoutConfig.
 */
package fm.liveswitch;

import java.util.HashMap;

public class ChannelConnectionLayoutConfig extends LayoutConfig {
	public ChannelConnectionLayoutConfig() {
	}

	/**
	 * No key filtering happens here; every key, including an unknown one, goes straight to the
	 * base class.
	 */
	public static ChannelConnectionLayoutConfig fromJson(String chunk) {
		return JsonSerializer.deserializeObject(chunk, new IFunction0<ChannelConnectionLayoutConfig>() { public ChannelConnectionLayoutConfig invoke() { return new ChannelConnectionLayoutConfig(); } }, new IAction3<ChannelConnectionLayoutConfig, String, String>() {
			public void invoke(ChannelConnectionLayoutConfig channelConnectionLayoutConfig, String key, String value) {
				channelConnectionLayoutConfig.deserializeProperties(key, value);
			}
		});
	}

	public static String toJson(ChannelConnectionLayoutConfig channelConnectionLayoutConfig) {
		return JsonSerializer.serializeObject(channelConnectionLayoutConfig, new IAction2<ChannelConnectionLayoutConfig, HashMap<String, String>>() {
			public void invoke(ChannelConnectionLayoutConfig channelConnectionLayoutConfig, HashMap<String, String> properties) {
				channelConnectionLayoutConfig.serializeProperties(properties);
			}
		});
	}

	public String toJson() {
		return ChannelConnectionLayoutConfig.toJson(this);
	}
}
