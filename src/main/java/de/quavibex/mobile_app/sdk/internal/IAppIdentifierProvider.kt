/*
 * Exposes a single AppIdentifier property through a Serializable interface.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

interface IAppIdentifierProvider : Serializable {

    val appIdentifier: AppIdentifier

}
