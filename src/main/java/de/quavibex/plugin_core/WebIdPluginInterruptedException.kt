package de.quavibex.plugin_core

/**
 * This exception is thrown, if the workflow is interrupted.
 */
class WebIdPluginInterruptedException : Exception()
