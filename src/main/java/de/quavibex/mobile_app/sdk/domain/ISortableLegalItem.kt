package de.quavibex.mobile_app.sdk.domain

/**
 * Shared by LegalNotice and LegalTerm so both can be sorted together.
 */
interface ISortableLegalItem {

    /**
     * Priority, which is used to sort the legal items (`LegalNotice`, `LegalTerm`).
     */
    val priority: Int
}
