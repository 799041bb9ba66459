package de.quavibex.mobile_app.sdk

/**
 * Exception that is thrown when the target resource which is about to be accessed is locked.
 */
class JointUserActionLockedException @JvmOverloads constructor(cause: Throwable? = null)
	: WebIdMobileAppSdkException("The resource that is being accessed is locked", cause) {
	companion object {
		private const val serialVersionUID = 3652344571459649504L
	}
}
