/*
 * Looks up a fail reason by its numeric code and returns null when no entry has that code.
 */
@file:JvmName("EVideoIdentProductPluginFailReasonsKt")

package de.quavibex.video_ident_product_plugin

fun getFailReasonFromCode(failReasonCode: Int): EVideoIdentProductPluginFailReasons? {
    return EVideoIdentProductPluginFailReasons.entries.firstOrNull { failReasonCode == it.value }
}
