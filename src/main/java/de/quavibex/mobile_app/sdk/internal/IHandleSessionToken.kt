/*
 * Receives a session token, which may be null, through its single set method.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

interface IHandleSessionToken : Serializable {

    fun set(sessionToken: String?)

}
