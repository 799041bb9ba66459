/*
 * Collects SDK, OS, device and app details once, when the object is built, and stores them as one
 * AppIdentifier whose values have commas replaced by dots. Package lookups that fail fall back to
 * "unknown" for the version and to an empty app name.
 */
package de.quavibex.mobile_app.sdk.internal.impl

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import de.quavibex.mobile_app.sdk.internal.AppIdentifier
import de.quavibex.mobile_app.sdk.internal.IAppIdentifierProvider

class AndroidAppIdentifierProvider(context: Context) : IAppIdentifierProvider {

    /**
     * Assigned at the end of init, so it is always set once construction succeeds.
     */
    override lateinit var appIdentifier: AppIdentifier

    init {
        // The SDK version is a fixed literal, not read from build configuration.
        val sdkVersion = "11.1.0"

        val os = "android"

        // The API level as a number string, for example "34", not the release name.
        val osVersion = Build.VERSION.SDK_INT.toString()

        val packageName = context.packageName

        // The versionName can be null; the `?: "unknown"` below covers that as well as a failed
        // lookup.
        val appVersion = try {
            with(context.packageManager.getPackageInfo(packageName, 0)) {
                versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            "unknown"
        }

        val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"

        // Only the language code from the configured locale, for example "de", with no region
        // part.
        val devicePrefLanguage = context.resources.configuration.locale.language

        // The label comes from applicationInfo through the PackageManager, and a failed lookup
        // gives an empty name.
        val appName = try {
            with(context.packageManager.getPackageInfo(packageName, 0)) {
                applicationInfo!!.loadLabel(context.packageManager)
            }.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

        // Commas are replaced so the values can be joined into a single header value
        appIdentifier = AppIdentifier(
            sdkVersion.replace(',', '.'),
            os,
            osVersion.replace(',', '.'),
            packageName.replace(',', '.'),
            (appVersion ?: "unknown").replace(',', '.'),
            devicePrefLanguage.replace(',', '.'),
            deviceModel.replace(',', '.'),
            appName.replace(',', '.')
        )
    }

    private companion object {
        private const val serialVersionUID = 7303896051318733999L
    }

}
