package de.quavibex.ident_scan.plugin

import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

/**
 * Schnittstelle für das Speichern der Portraitbilder.
 * Das Beenden der Verarbeitung muss per Completionhandler signalisiert werden
 */
interface IStorePortraitSelfIdent {
    /**
     * Das SDK ruft diese Methode auf bei Abbruch des Erfassungsvorganges
     */
    fun cancel()

    /**
     * Methode für das Speichern der Erfassungsbilder
     * @param userActionInfo die aktuelle UserActionInfo
     * @param portraitImages die Liste der gewünschten Schritte/Bilder
     * @param completion das dazu gehörende Result, welches nach Verwendung dem SDK das Ende der Verarbeitung signalisiert
     */
    fun storePortrait(
        userActionInfo: UserActionInfo?,
        portraitImages: List<SelfIdentImage>,
        completion: IStorePortraitCompletion?
    )

    /**
     * Dieses Interface dient dem Beenden der Verarbeitung des Portrait-Speichern-Prozesses
     */
    fun interface IStorePortraitCompletion {

        /**
         * Hiermit wird das Ende der Verarbeitung dem SDK signalisiert und der Erfolg bzw. Misserfolg mituntergeben
         * @param result EStoreResult-Wert, welches mindestens als SUCCESS oder FAILURE übergeben werden kann
         * @param error optional setzbarer Errortext
         * @param currentStepResult das für den nächsten Step vorgesehene Ergebnis
         */
        fun onStorePortraitCompleted(result: EStoreResult, error: String?, currentStepResult: SelfIdentStepResult?)
    }
}
