package de.quavibex.video_ident.plugin

/**
 * String resource id with formatting arguments.
 *
 * @param stringRes string resource
 * @param format formatting arguments
 */
data class StringResWithFormat<T>(val stringRes: Int, val format: T)
