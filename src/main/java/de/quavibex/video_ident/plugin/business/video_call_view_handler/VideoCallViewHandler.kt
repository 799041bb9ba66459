package de.quavibex.video_ident.plugin.business.video_call_view_handler

/**
 * Shared result keys for TAN sending outcomes in this package.
 */
const val SUCCESS_SENDTAN = "sendTanSuccess"
const val SUCCESS_TELKOTAN = "tanButtonTelkoTan"
const val NOSUCCESS_SENDTAN = "sendTanNoSuccess"
