package de.quavibex.ident_scan.plugin

import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

/**
 * Interface für das Speichern der Erfassungsschritte für die Server-Erfassung
 */
interface IOnServerStorePassSelfIdent : ICancelHandler {
    /**
     * Bearbeitet, bzw. speichert die Bilder aus dem Erfassungs-Prozess
     * @param userActionInfo: UserActionInfo des aktuellen Durchlaufs
     * @param scannedImages Liste der erfassten Schritte/Seiten als Bilder
     * @param completion enthält weitere Daten zu den Ergebnissen des Speichern-Prozesses
     */
    fun storePass(
        userActionInfo: UserActionInfo,
        scannedImages: List<SelfIdentImage>,
        completion: IStorePassCompletion
    )

    /**
     * Beinhaltet die möglichen Ergebnisse nach der Verarbeitung
     */
    interface IStorePassCompletion {

        /**
         * Diese Methode wird nach der Verarbeitung der Daten durch das Plugin aufgerufen.
         * @param result EStoreResult-Wert, welches mindestens als SUCCESS oder FAILURE übergeben werden kann
         * @param error optional setzbarer Errortext
         * @param currentStepResult das für den nächsten Step vorgesehene Ergebnis
         */
        fun onStorePassCompleted(result: EStoreResult, error: String?, currentStepResult: SelfIdentStepResult?)
    }
}
