/*
 * Pairs a named link with an integer index, visible only within this module.
 */
package de.quavibex.android_sdk_ui_components.compose.components.legalTermCheckBox

import de.quavibex.mobile_app.sdk.domain.NamedLink

internal data class LinkBuilderData(val link: NamedLink, val index: Int)
