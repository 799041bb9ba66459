package de.quavibex.mobile_app.sdk

import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Thrown, when the certificate pinning of the server certificate failed.
 */
class CertificatePinningFailedException(reason: String) : SSLPeerUnverifiedException(reason) {
	/**
	 * As an SSLPeerUnverifiedException, this is also an IOException and is caught by IOException
	 * handlers.
	 */
	companion object {
		private const val serialVersionUID = 766443749308085577L
	}
}
