package de.quavibex.video_ident.plugin.videocall;

import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException;
import de.quavibex.mobile_app.sdk.AssertNotNullArgumentException;

/**
 * Class representing a single camera on the device and their facing type and name.
 */
public final class Camera {
    private final String deviceName;
    private final ECameraApiVersion apiVersion;
    private final ECameraFacingType facingType;

    /**
     * c'tor
     *
     * @param deviceName the name of the camera device
     * @param apiVersion the camera api version of the device
     * @param facingType the facing type of the camera
     */
    public Camera(String deviceName, ECameraApiVersion apiVersion, ECameraFacingType facingType) {
        // Null and blank names are rejected up front, so getDeviceName never returns null or a
        // whitespace-only string.
        if (deviceName == null) {
            throw new AssertNotNullArgumentException("deviceName");
        }
        // Trimming first means a name such as "   " counts as empty; the stored value keeps its
        // original whitespace.
        if (deviceName.trim().isEmpty()) {
            throw new AssertNotEmptyArgumentException("deviceName");
        }
        // All three fields are final and checked non-null here, so the getters never return null.
        if (apiVersion == null) {
            throw new AssertNotNullArgumentException("apiVersion");
        }
        if (facingType == null) {
            throw new AssertNotNullArgumentException("facingType");
        }
        this.deviceName = deviceName;
        this.apiVersion = apiVersion;
        this.facingType = facingType;
    }

    /**
     * Getter for camera device name.
     *
     * @return Camera device name
     */
    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * Getter for camera api version.
     *
     * @return ECameraApiVersion Camera api version
     */
    public ECameraApiVersion getApiVersion() {
        return this.apiVersion;
    }

    /**
     * Getter for camera facing type.
     *
     * @return Facing type
     */
    public ECameraFacingType getFacingType() {
        return this.facingType;
    }
}
