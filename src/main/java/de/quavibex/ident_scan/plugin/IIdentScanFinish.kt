package de.quavibex.ident_scan.plugin

import de.quavibex.plugin_core.EPluginErrors

/**
 * Interface für die Signalisierung des Erfolges / Misserfolges des kompletten Scanvorganges, welche vom Execute-Step aufgerufen werden
 */
interface IIdentScanFinish {
    /**
     * Diese Methode wird vom Plugin aufgerufen, um die Überprüfung zu beenden.
     * Es soll nur innerhalb des Interaktionsteils des Executes-Step verwendet werden
     * @param info hier kann eine weiterführende Begründung, warum dieser Status ausgewählt wird
     * @param reason hier kann der Grund des Misserfolges definiert werden
     */
    fun finishWithFailure(info: String?, reason: EIdentScanFailReasons)

    /**
     * Diese Methode wird vom Plugin aufgerufen, um die Überprüfung zu beenden.
     * Es soll nur innerhalb des Interaktionsteils des Executes-Step verwendet werden
     * @param info hier kann eine weiterführende Begründung, warum dieser Status ausgewählt wird
     * @param reason es wird Error erwartet, welcher ursprünglich zum Fehler geführt hat
     */
    fun finishWithFailure(info: String?, reason: EPluginErrors)

    /**
     * Diese Methode wird vom Plugin aufgerufen, um die Überprüfung zu beenden.
     * Es soll nur innerhalb des Interaktionsteils des Executes-Step verwendet werden
     * @param info hier kann eine weiterführende Begründung, warum dieser Status ausgewählt wird
     * @param confirm wenn \p true, der Mitarbeiter bestätigt die kompletette durchgeführte Überprüfung direkt.
     * Falls der Confirm nicht notwendig ist, soll nur der finishWithSuccess(info) verwendet werden
     */
    fun finishByUser(info: String?, confirm: Boolean)

    /**
     * Diese Methode wird vom Plugin aufgerufen, um die Überprüfung erfolgreich zu beenden.
     * Es soll nur innerhalb des Interaktionsteils des Executes-Step verwendet werden.
     * @param info hier kann eine weiterführende Begründung, warum dieser Status ausgewählt wird
     */
    fun finishWithSuccess(info: String?)
}
