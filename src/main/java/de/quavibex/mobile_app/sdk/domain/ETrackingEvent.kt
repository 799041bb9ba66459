package de.quavibex.mobile_app.sdk.domain

/**
 * List of the tracking events.
 */
enum class ETrackingEvent {
    /** Initiierung des Videochats schlug fehl. */
    CALL_INIT_FAILED,

    /** Videochat wurde initiiert. */
    CALL_INITIATED,

    /** Videochat wurde unterbrochen. */
    CALL_INTERRUPTED,

    /** Handyanwender hat den Videochat durch 'Auflegen' beendet. */
    CALL_HANG_UP_BY_USER,

    /** "Erfolgreich" wurde ohne Redirect angezeigt. */
    SHOW_SUCCESS_SCREEN,

    /** "Erfolgreich" wurde mit Redirect angezeigt. */
    SHOW_SUCCESS_SCREEN_WITH_REDIRECT,

    /** "Vertragsdokument zur Unterschrift bereit" wurde angezeigt. */
    SHOW_CONTRACT_DOC_AVAILABLE_SCREEN,

    /** "Vertragsdokument zur Unterschrift fehlt" wurde angezeigt. */
    SHOW_CONTRACT_DOC_MISSING_SCREEN,

    /** "Nicht erfolgreich" wurde ohne Redirect angezeigt. */
    SHOW_REJECTED_SCREEN,

    /** "Nicht erfolgreich" wurde mit Redirect angezeigt. */
    SHOW_REJECTED_SCREEN_WITH_REDIRECT,

    /** Weiterleitung nach Erfolg wurde ausgeführt. */
    SUCCESS_REDIRECT_EXECUTED,

    /** Zertifikatsseite wurde mit Redirect angezeigt. */
    SHOW_CERT_SCREEN_WITH_REDIRECT,

    /** Precheck wurde angezeigt. */
    SHOW_PRECHECK_SCREEN,

    /** Autoident wurde angezeigt. */
    SHOW_AUTOIDENT_SCREEN,

    /** Dokumente Übersicht. */
    SHOW_DOCUMENT_LIST_SCREEN,

    /** Seite "Dokument wurde unterschrieben." */
    SHOW_DOCUMENT_SIGNING_SUCCESS_SCREEN,

    /** Seite "Dokument wurde unterschrieben." mit Redirect. */
    SHOW_DOCUMENT_SIGNING_SUCCESS_SCREEN_WITH_REDIRECT,

    /** Seite zum Herunterladen des signierten Dokuments. */
    SHOW_SIGNED_DOCUMENT_DOWNLOAD_SCREEN,

    /** AGBs wurden bestätigt. */
    PERFORM_CONFIRM_LEGAL_TERMS_ACTION,

    /** Download vom unsignierten Dokument. */
    PERFORM_DOWNLOAD_UNSIGNED_DOCUMENT_ACTION,

    /** Bezahlvorgang wird angezeigt. */
    SHOW_PAY_VIEW_PAGE,

    /** Bezahlvorgang. */
    SHOW_PAY_FTS_CALLBACK_BANK,

    /** Bezahlvorgang. */
    SHOW_PAY_FTS_CALLBACK_LOGIN,

    /** Bezahlvorgang. */
    SHOW_PAY_FTS_CALLBACK_ACCOUNT,

    /** Bezahlvorgang. */
    SHOW_PAY_FTS_CALLBACK_TAN,

    /** Bezahlvorgang beendet. */
    SHOW_PAY_FTS_CALLBACK_FINISH,

    /** Bezahlvorgang abgebrochen. */
    SHOW_PAY_FTS_CALLBACK_ABORT,

    /** Fehler im Bezahlvorgang */
    PAY_FTS_ERROR,

    /** Bei eIdent wird der PIN-Typ ausgewählt. */
    EIDENT_PIN_TYPE_SELECTION,

    /** Bei eIdent wurde die PIN eingegeben. */
    EIDENT_PIN_ENTERED,

    /** Bei eIdent wurde die PIN geprüft. */
    EIDENT_PIN_CHECKED
}
