package de.quavibex.plugin_core

/**
 * Handler for Modules which gets notified whenever the plugin finishes his task.
 *
 */
interface IModulePluginFinishHandler : IPluginFinishHandler {
    /**
     * Call when the plugin is finished with failure.
     *
     * @param info               Additional info for debugging purposes.
     * @param reason             The [EPluginErrors] describing why the plugin was finished with failure.
     * @param isProcessFinished  `true` if the whole business process is finished - can be null
     */
    fun finishWithFailure(
        info: String?,
        reason: EPluginErrors?,
        isProcessFinished: Boolean? = null
    )
}
