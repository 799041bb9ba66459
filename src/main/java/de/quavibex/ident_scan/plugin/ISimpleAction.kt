package de.quavibex.ident_scan.plugin

/**
 * Interface mit einer Methode zum Durchführen von Aktionen
 */
fun interface ISimpleAction {

    /**
     * Diese Methode führt beliebige Aktionen durch.
     */
    fun action()
}
