/*
 * Declares how a signing run reports its end: user exit, failure with a core or signing reason, or
 * success.
 */
package de.quavibex.digital_signing.plugin

import de.quavibex.plugin_core.EPluginErrors

interface IDigitalSigningFinishHandler {

    fun finishByUser (info : String, confirm : Boolean)

    fun finishWithFailure(info : String?, reason : EPluginErrors?)

    fun finishWithFailure(info : String?, reason : EDigitalSigningFailReasons)

    fun finishWithSuccess(info : String?)
}
