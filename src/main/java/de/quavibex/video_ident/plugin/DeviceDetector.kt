package de.quavibex.video_ident.plugin

import android.content.Context
import android.content.res.Configuration
import de.quavibex.video_ident.R

/**
 * Device Detector
 *
 *
 * Can be used to detect device type
 */
object DeviceDetector {
    private const val LEANBACK_FEATURE = "android.software.leanback"
    private const val TV_FEATURE = "android.hardware.type.television"
    private const val TELEPHONY_FEATURE = "android.hardware.telephony"
    private const val WATCH_FEATURE = "android.hardware.type.watch"
    private const val AUTOMOTIVE_FEATURE = "android.hardware.type.automotive"
    private const val ARC_FEATURE = "org.chromium.arc"
    private const val ARC_DEVICE_MANAGEMENT_FEATURE = "org.chromium.arc.device_management"

    private fun hasSystemFeature(context: Context, feature: String): Boolean {
        return context.packageManager.hasSystemFeature(feature)
    }

    /**
     * Returns false for an empty feature list and stops at the first feature present.
     */
    private fun hasAnySystemFeature(context: Context, vararg features: String): Boolean {
        val packageManager = context.packageManager
        for (feature in features) {
            if (packageManager.hasSystemFeature(feature)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true for an empty feature list and stops at the first feature missing.
     */
    fun hasAllSystemFeatures(context: Context, vararg features: String): Boolean {
        val packageManager = context.packageManager
        for (feature in features) {
            if (!packageManager.hasSystemFeature(feature)) {
                return false
            }
        }
        return true
    }

    fun isChromeOs(context: Context): Boolean {
        return hasAnySystemFeature(context, ARC_FEATURE, ARC_DEVICE_MANAGEMENT_FEATURE)
    }

    /**
     * Method to check if the hosting device is a tv
     *
     * @param context the context
     * @return true if the hosting device is a tv
     */
    fun isTelevision(context: Context): Boolean {
        // The resource flag and the platform features are alternatives, so either one alone marks
        // the device as a TV.
        return context.resources.getBoolean(R.bool.isTelevision) || hasAnySystemFeature(context, TV_FEATURE, LEANBACK_FEATURE)
    }

    /**
     * Method to check if the hosting device is a smart watch
     *
     * @param context the context
     * @return true if the hosting device is a smart watch
     */
    fun isSmartwatch(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.isWatch) || hasSystemFeature(context, WATCH_FEATURE)
    }

    fun isVehicle(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.isCar) || hasSystemFeature(context, AUTOMOTIVE_FEATURE)
    }

    fun isVrHeadset(context: Context): Boolean {
        // uiMode packs the type and the night bits together, so only the type bits are compared
        // with the VR headset value.
        val isVrUiMode = context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_VR_HEADSET
        return context.resources.getBoolean(R.bool.isVrHeadset) || isVrUiMode
    }

    /**
     * Method to check if the hosting device is a phone
     *
     * @param context the context
     * @return true if the hosting device is a phone
     */
    fun isPhone(context: Context): Boolean {
        return hasSystemFeature(context, TELEPHONY_FEATURE)
    }

    /**
     * Method to check if the hosting device is a tablet
     *
     * @param context the context
     * @return true if the hosting device is a tablet
     */
    fun isTablet(context: Context): Boolean {
        // A device that reports the tablet resource flag still counts as a tablet only when it is
        // neither ChromeOS nor a TV.
        return context.resources.getBoolean(R.bool.isTablet) && !isChromeOs(context) && !isTelevision(context)
    }
}
