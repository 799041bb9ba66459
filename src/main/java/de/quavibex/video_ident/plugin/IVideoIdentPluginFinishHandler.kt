package de.quavibex.video_ident.plugin

import de.quavibex.plugin_core.EPluginErrors

/**
 * Interface definition for callbacks to be invoked when the plugin needs to finish.
 */
interface IVideoIdentPluginFinishHandler {
    /**
     * A callback method which will be executed, if the plugin finished successfully.
     *
     * @param info the result message
     */
    fun finishWithSuccess(info: String?)

    /**
     * A callback method which will be executed, if the plugin needs to finish without a result.
     *
     * @param info the result message
     * @param reason why the plugin has been finished without a result
     */
    fun finishWithFailure(info: String?, reason: EVideoIdentFailReasons)

    /**
     * A callback method which will be executed, if the plugin needs to finish without a result.
     *
     * @param info the result message
     * @param reason why the plugin has been finished without a result
     */
    fun finishWithFailure(info: String?, reason: EPluginErrors)

    /**
     * A callback method which will be executed, if the plugin was finished by the user.
     *
     * @param info the result message
     */
    fun finishByUser(info: String?)
}
