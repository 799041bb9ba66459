package de.quavibex.plugin_core

/**
 * The result object for the plugin.
 *
 * @constructor
 *
 * @property error The error of the plugin.
 * @property info Some additional information.
 */
class PluginResult<T>(val info: String?, val error: PluginErrorResult<T>?)
