package de.quavibex.auto_ident_on_server_product_plugin

/**
 * Chosen through setMode on the plugin and passed to the activity as a serializable extra.
 */
enum class AutoIdentOnServerProductPluginMode {
    /**
     * Default mode of the AutoIdentOnServer product plugin.
     * In this mode the live services of the mobile app SDK are used.
     */
    LIVE,
    /**
     * Demo mode of the AutoIdentOnServer product plugin.
     * In this mode the test data of [de.quavibex.auto_ident_on_server_product_plugin.services.impl.HappyPathServiceContainer]
     * is used instead of the backend.
     */
    HAPPY_PATH
}
