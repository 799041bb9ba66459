package de.quavibex.ident_scan.plugin

import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.internal.SelfIdentIdDoc
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult
import java.io.File

/**
 * Interface für das Speichern des Scanvorganges und Video für die On-Device Erfassung
 */
interface IOnDeviceStorePassSelfIdent : ICancelHandler {
    /**
     * Speichert das erfasste Ausweisdokument und das Video, bevor der SelfIdent-Prozess beendet wird
     * @param userActionInfo die aktuelle UserActionInfo
     * @param selfIdentIdDoc das erfasste Ausweisdokument
     * @param video das aufgenommene Video
     * @param completion das dazu gehörende Result, welches nach Verwendung dem SDK das Ende der Verarbeitung signalisiert
     */
    fun storePass(
        userActionInfo: UserActionInfo?,
        selfIdentIdDoc: SelfIdentIdDoc?,
        video: File?,
        completion: IStorePassCompletion?
    )

    /**
     * Dieses Interface dient dem Beenden der Verarbeitung des Speichern-Prozesses
     */
    interface IStorePassCompletion {

        /**
         * Hiermit wird das Ende der Verarbeitung dem SDK signalisiert und der Erfolg bzw. Misserfolg mituntergeben
         * @param result EStoreResult-Wert, welches mindestens als SUCCESS oder FAILURE übergeben werden kann
         * @param error optional setzbarer Errortext
         * @param currentStepResult das für den nächsten Step vorgesehene Ergebnis
         */
        fun onStorePassCompleted(result: EStoreResult, error: String?, currentStepResult: SelfIdentStepResult?)
    }
}
