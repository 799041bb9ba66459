/*
 * Exception carrying a caller-chosen message that names a journey step no override handles.
 */
package de.quavibex.auto_ident_on_server_product_plugin.services.impl

class DebugJourneyException(override val message: String) : Exception()
