package de.quavibex.ident_scan.plugin

/**
 * Interface mit einer Methode zum Durchführen von Aktionen
 */
interface ISimpleAction {

    /**
     * Diese Methode führt beliebige Aktionen durch.
     */
    fun action()
}
