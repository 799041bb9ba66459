package de.quavibex.mobile_app.sdk.internal

/**
* Reason why the IDP used the legal notices.
*/
enum class ELegalErrorReason {
    /**
    * User not notified. LegalNotices were not displayed to the user.
    */
    NOT_SENT,

    /**
    * Legal notices are not yet rejected or accepted.
    */
    NOT_DECIDED,

    /**
    * Legal notices are not fulfilled.
    */
    NOT_SATISFIED
}
