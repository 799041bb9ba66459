/*
 * Names the audio outputs that switchAudioDevice and the audio-change listeners use.
 */
package de.quavibex.video_ident.plugin.videocall;

import java.util.HashMap;
import java.util.Map;

/**
 * Used for split Camera1 (android.hardware) and Camera2 (android.hardware.camera2) devices
 */
public enum ECameraApiVersion {
    VERSION_1(1),
    VERSION_2(2);

    private static Map map = new HashMap<>();

    private final int value;

    static {
        for (ECameraApiVersion item : ECameraApiVersion.values()) {
            map.put(item.value, item);
        }
    }

    ECameraApiVersion(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static ECameraApiVersion valueOf(int value) {
        // A number with no constant, such as 3, throws instead of returning null.
        if (!map.containsKey(value)) {
            throw new IllegalArgumentException("Invalid api version value " + value + "!");
        }
        return (ECameraApiVersion) map.get(value);
    }
}
