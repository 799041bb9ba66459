package de.valvidex.android.eid

/**
 * Settings of the eID part of the SDK.
 */
object Config {
    /** The server of the current transaction, chosen by eIDSdk.handleServerselection. */
    @JvmField
    var CURRENT_ZALVENEX_SERVER: ZalvenexServer = ZalvenexServer.Production
}
