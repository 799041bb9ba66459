package de.quavibex.plugin_core.utility

/** Result Key for the information text for a [ProductPluginResult] */
const val RESULT_KEY_INFO: String = "plugin.info"
/** Result Key for the fault originator for a [ProductPluginResult] */
const val RESULT_KEY_FAULT_ORIGINATOR: String = "plugin.faultOriginator"
/** Result Key for the generic error enum for a [ProductPluginResult] */
const val RESULT_KEY_GENERIC_ERROR: String = "plugin.genericResult"
/** Result Key for the specific error enum for a [ProductPluginResult] */
const val RESULT_KEY_SPECIFIC_ERROR: String = "plugin.specificResult"
/** Result Key for the additional error information for a [ProductPluginResult] */
const val ADDITIONAL_INFO_KEY: String = "plugin.additionalInfo"
/** Result Key for the process flag for a [ProductPluginResult] */
const val RESULT_KEY_IS_PROCESS_FINISHED: String = "plugin.isProcessFinished"
