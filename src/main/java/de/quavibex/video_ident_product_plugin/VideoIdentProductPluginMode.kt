/*
 * Chooses how the plugin runs: live, or a happy path backed by its own service container.
 */
package de.quavibex.video_ident_product_plugin

enum class VideoIdentProductPluginMode {
    LIVE,
    HAPPY_PATH
}
