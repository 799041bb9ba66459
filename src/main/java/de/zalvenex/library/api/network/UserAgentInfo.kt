/*
 * Builds a User-Agent string from the app's label and version name, the device maker and model,
 * and the Android release. Every missing value or failed lookup becomes an empty string, so
 * building the object does not throw.
 */
package de.zalvenex.library.api.network

import android.content.Context
import android.os.Build

class UserAgentInfo private constructor(
    val appName: String,
    val appVersionName: String,
    val deviceManufacturer: String,
    val deviceModel: String,
    val androidVersion: String,
    val aalVersion: String,
) {
    override fun toString(): String {
        // For example, the label MyApp, version 1.2, maker Acme, model X1 and release 14 give
        // "MyApp/1.2 (Acme X1; Android 14) AndroidAAL/4.23.0".
        return "$appName/$appVersionName ($deviceManufacturer $deviceModel; Android $androidVersion) AndroidAAL/$aalVersion"
    }

    companion object {

        fun getDeviceInfo(context: Context) = UserAgentInfo(
            appName = getAppName(context),
            appVersionName = getVersionName(context),
            deviceManufacturer = Build.MANUFACTURER.orEmpty(),
            deviceModel = Build.MODEL.orEmpty(),
            androidVersion = Build.VERSION.RELEASE.orEmpty(),
            aalVersion = "4.23.0"
        )

        private fun getVersionName(context: Context): String {
            return try {
                // Flags 0 asks for no extra package details, and any lookup failure gives "".
                context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
            } catch (_: Exception) {
                ""
            }
        }

        private fun getAppName(context: Context): String {
            return try {
                // A labelRes of 0 means the label has no string resource, so the label set
                // directly in the manifest is used instead.
                val labelRes = context.applicationInfo.labelRes
                val label: CharSequence? =
                    if (labelRes == 0)
                        context.applicationInfo?.nonLocalizedLabel
                    else
                        context.getString(labelRes)
                (label ?: "").toString()
            } catch (_: Exception) {
                ""
            }
        }
    }
}
