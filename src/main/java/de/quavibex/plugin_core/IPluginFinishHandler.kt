package de.quavibex.plugin_core

/**
 * Handler which gets notified whenever the plugin finishes his task.
 */
interface IPluginFinishHandler {
    /**
     * Call when the plugin is finished with failure.
     *
     * @param info              Additional info for debugging purposes.
     * @param reason            The [IEPluginError] describing why the plugin was finished with failure.
     * @param isProcessFinished `true` if the whole business process is finished - can be null
     */
    fun <SpecificErrorType : IEPluginError?> finishWithFailure(
        info: String?,
        reason: SpecificErrorType,
        isProcessFinished: Boolean? = null
    )

    /**
     * Call when the plugin is finished with success.
     *
     * @param info              Additional info which gets propagated to the mda.
     * @param isProcessFinished `true` if the whole business process is finished - can be null
     */
    fun finishWithSuccess(info: String?, isProcessFinished: Boolean? = null)
}
