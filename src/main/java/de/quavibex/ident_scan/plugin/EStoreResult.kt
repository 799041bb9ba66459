package de.quavibex.ident_scan.plugin

/**
 * Möglichen Ergebnisse des Speichern-Prozesses
 */
enum class EStoreResult {
    /**
     * der Speichern-Prozess ist erfolgreich abgeschlossen worden
     */
    SUCCESS,

    /**
     * der Speichern-Prozess ist erfolgreich abgeschlossen worden und danach wird der Finish-Prozess direkt durchgeführt
     */
    SUCCESS_AND_FINISH,

    /**
     * beim Speichern-Prozess ist etwas schief gelaufen und es muss ein erneuter Durchlauf des kompletten Prozesses durchgeführt werden
     */
    FAILURE_DECISION,

    /**
     * der Speichern-Prozess ist vom User abgebrochen worden
     */
    FAILURE_CANCELED,

    /**
     * der Speichern-Prozess ist fehlgeschlagen, ein erneuter Durchlauf des kompletten Prozesses kann durchgeführt werden
     */
    FAILURE_RETRY,

    /**
     * Beim im Speichern-Prozess ist ein technischer Fehler aufgetreten
     */
    FAILURE_TECHNICAL,

    /**
     * Die UserActionInfo konnte nicht gefunden werden
     */
    FAILURE_USERACTION_NOTFOUND,

    /**
     * Bei der Verarbeitung ist ein Fehler in der verwendeten API aufgetreten
     */
    FAILURE_API,

    /**
     * Die Verarbeitung ist nachdem Schritt nicht möglich
     */
    FAILURE_NOT_ALLOWED,

    /**
     * Die Bildgröße ist zu groß
     */
    FAILURE_IMAGESIZE,

    /**
     * Es muss neu authentifiziert werden, die Session ist abgelaufen
     */
    FAILURE_SESSION_EXPIRED,

    /**
     * Der Dienst ist zur Zeit nicht erreichbar
     */
    FAILURE_SERVICE_UNAVAILABLE,

    /**
     * Der User hat nicht mehr die Möglichkeit bzw. das erlaubte Limit für weitere Versuche erreicht
     */
    FAILURE_NOMORE_TRIES,

    /**
     * Der aktuelle Schritt muss durch getStatus im SDK wiederholt werden
     */
    FAILURE_RETRY_VIA_GETSTATUS,

    /**
     * Der Nutzer ist nicht authorisiert
     */
    FAILURE_NOT_AUTHORIZED,

    /**
     * Der Nutzer ist nicht authentifiziert
     */
    FAILURE_NOT_AUTHENTICATED,

    /**
     * Es wurde kein Dokument beim Erfassungschritt erkannt
     */
    FAILURE_MISSING_RECOGNIZED_DOCUMENT,

    /**
     * Es ist ein technischer Fehler aufgetreten, bei dem die zugehörige Fehlermeldung direkt verwendet werden soll
     */
    FAILURE_DOC_SCAN_ERROR_MESSAGE;

    /**
     * Enum constants are singletons, so this state is shared by every use of the same constant; a
     * value set by one caller stays visible to later callers until it is overwritten.
     */
    var additionalInfo: String = ""
        private set

    /**
     * Stays null until additionalValue(...) is called on this constant.
     */
    var additionalValue: Int? = null
        private set

    /**
     * Hiermit kann man weitere Informationen zum Ergebnis speichern (optional)
     */
    fun additionalInfo(additionalInfo: String): EStoreResult {
        // Mutates the shared constant and returns it, so chained calls like
        // FAILURE_API.additionalInfo("x") carry the text through any later reads of FAILURE_API.
        this.additionalInfo = additionalInfo
        return this
    }

    /**
     * Hiermit kann man weitere Integer-Informationen zum Ergebnis speichern (optional)
     */
    fun additionalValue(additionalValue: Int?): EStoreResult {
        // Null clears a previously stored value; the setter is private, so this builder-style
        // method is the only way to change it.
        this.additionalValue = additionalValue
        return this
    }
}
