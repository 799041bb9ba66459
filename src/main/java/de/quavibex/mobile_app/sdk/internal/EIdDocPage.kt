package de.quavibex.mobile_app.sdk.internal

/**
* Page type.
*/
enum class EIdDocPage(val page: Int) {
    /**
    * Picture showing the front.
    */
    FRONT(1),

    /**
    * Picture showing the back.
    */
    BACK(2);
}
