/*
 * Lists the screens that ContainerView can show; the view model's currentViewState picks which one
 * is shown.
 */
package de.quavibex.auto_ident_on_server_product_plugin.scenes

internal enum class AvailableView {
    START_SIGN_ID_DIRECT_ON_SERVER,
    PROGRESS,
    CONFIRM_LEGAL_TERMS,
    START_ON_SERVER_AVS,
    START_ON_SERVER_AUTO_IDENT,
    START_E_CHECK,
    E_CHECK
}
