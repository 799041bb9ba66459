package de.quavibex.mobile_app.sdk.internal

/**
* Policy for downloading a document.
*/
enum class EDownloadPolicy(val value: String) {

    /**
    * Download will not be allowed.
    */
    NOT_ALLOWED("NOT_ALLOWED"),

    /**
    * Download will always be allowed.
    */
    ALLOWED("ALLOWED"),

    /**
    * When Policy is "REQUIRED", the flow of ident will be blocked by frontend until the user downloads the document.
     */
    REQUIRED("REQUIRED"),

    /**
    * Download is required on the legal notices page.
    */
    REQUIRED_BEFORE_LEGAL_NOTICES("REQUIRED_BEFORE_LEGAL_NOTICES")
}
