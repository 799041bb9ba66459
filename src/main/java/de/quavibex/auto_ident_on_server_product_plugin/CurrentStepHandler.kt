package de.quavibex.auto_ident_on_server_product_plugin

/**
 * Log tag that groups the current step handler's messages under one name.
 */
private const val AI_CURRENT_STEPS_TAG = "AiOsCurrentSteps"
