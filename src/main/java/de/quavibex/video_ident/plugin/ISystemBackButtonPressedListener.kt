package de.quavibex.video_ident.plugin

/**
 * Interface definition for a callback to be invoked when the system back button was pressed
 */
interface ISystemBackButtonPressedListener {
    /**
     * A callback method which will be executed, if the system back button has been pressed
     *
     * @return true if the back action was successful
     */
    fun onBackPressed(): Boolean
}
