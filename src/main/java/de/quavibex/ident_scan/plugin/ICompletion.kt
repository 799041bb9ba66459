package de.quavibex.ident_scan.plugin

/**
 * Interface mit einer Methode für Callbacks nach Ende der Verarbeitung
 */
interface ICompletion<T> {
    /**
     * Diese Methode wird zum Abschluss der Verarbeitung mit Ergebnis aufgerufen
     */
    fun onCompletion(result: T)
}
