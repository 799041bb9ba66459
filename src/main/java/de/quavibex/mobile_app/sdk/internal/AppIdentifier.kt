/*
 * Carries the data that identifies the client app, and construction fails with
 * AssertNotEmptyArgumentException when sdkVersion, applicationId or applicationVersion is empty;
 * the remaining fields are not checked.
 */
package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException
import java.io.Serializable

/**
 * Describes information for client identification.
 */
class AppIdentifier(
        val sdkVersion: String,
        val platformName: String?,
        val platformVersion: String?,
        val applicationId: String,
        val applicationVersion: String,
        val deviceLanguage: String,
        val deviceName: String?,
        val appName: String?
) : Serializable {

    /**
     * The checks run in this order, so when several values are empty the exception names the first
     * one: sdkVersion, then applicationId, then applicationVersion.
     */
    init {
        if (sdkVersion.isEmpty()) {
            throw AssertNotEmptyArgumentException("sdkVersion")
        }
        if (applicationId.isEmpty()) {
            throw AssertNotEmptyArgumentException("applicationId")
        }
        if (applicationVersion.isEmpty()) {
            throw AssertNotEmptyArgumentException("applicationVersion")
        }
    }

    companion object {
        private const val serialVersionUID = 2539664505185647492L
    }
}
