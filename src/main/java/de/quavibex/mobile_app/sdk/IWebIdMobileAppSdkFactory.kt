package de.quavibex.mobile_app.sdk

import android.content.Context

/**
 * Builds an SDK instance for one environment using the given API user credentials and Android
 * context.
 */
interface IWebIdMobileAppSdkFactory {

	/**
	 * Factory
	 *
	 * @param context the Android context
	 * @return The created SDK instance
	 */
	fun create(environment: WebIdSdkEnvironment, username: String, apiKey: String, context: Context): IWebIdMobileAppSdk
}
