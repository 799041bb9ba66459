package de.quavibex.ident_scan.plugin

/**
 * Interface für das Abbrechen eines Prozesses
 */
interface ICancelHandler {

    /**
     * Hiermit soll ein laufender Vorgang abgebrochen werden
     */
    fun cancel()
}
