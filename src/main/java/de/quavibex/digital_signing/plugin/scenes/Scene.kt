package de.quavibex.digital_signing.plugin.scenes

/**
 * Each value names one screen of the signing plugin; only the constants are shown, so which scene
 * follows which is decided outside this enum. Reordering entries changes their ordinal values,
 * which matters wherever ordinals are stored or compared.
 */
enum class Scene {
    /**
     * Locks the currently requested scene until a joint user action is done.
     */
    JOINT_USER_ACTION_LOCKED,

    /**
     * Scene is displayed while there is a list of signed documents this currently is loading.
     */
    LOADING_SIGNED_DOCUMENTS,

    /**
     * Scene is displayed while there is a sign documents request this currently is loading.
     */
    LOADING_UNSIGNED_DOCUMENTS,

    /**
     * Display a scene for an expired session.
     */
    RENEW_SESSION,

    /**
     * Display a scene, that informs the user that there is no document to sign at the moment.
     */
    NO_DOCUMENT,

    /**
     * Ask the user to answer his security question to activate the document signing.
     */
    SECURITY_QUESTION,

    /**
     * Displays the legal terms.
     */
    SHOW_LEGAL_TERMS,

    /**
     * Displays the list of unsigned documents.
     */
    SHOW_UNSIGNED_DOCUMENTS_LIST,

    /**
     * Scene is displayed when a document is currently watched.
     */
    SHOW_DOCUMENT,

    /**
     * Scene, that shows a list of unsigned documents and allows to sign them
     */
    SIGN_DOCUMENTS,

    /**
     * List of all signed documents.
     */
    SIGNED_DOCUMENTS,

    /**
     * Show a scene, that informs the user that the signing was successfull.
     */
    SIGN_SUCCESS,

    /**
     * Scene, that is displayed when nothing is done yet.
     */
    START_PLUGIN
}
