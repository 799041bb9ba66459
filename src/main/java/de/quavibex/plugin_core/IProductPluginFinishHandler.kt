package de.quavibex.plugin_core

/**
 * Handler for products which gets notified whenever the plugin finishes his task.
 *
 */
interface IProductPluginFinishHandler : IPluginFinishHandler {
    /**
     * Call when the plugin is finished with failure.
     *
     * @param info              Additional info for debugging purposes.
     * @param reason            Reason why the plugin was finished with failure.
     * @param isProcessFinished `true` if the whole business process is finished - can be null
     */
    fun finishWithFailure(
        info: String?,
        reason: EProductPluginErrors?,
        isProcessFinished: Boolean? = null
    )
}
