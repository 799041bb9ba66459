package de.quavibex.android_ui_components.theming.templates

// No-op action used by the GenericStartView preview.
internal object GenericStartViewGenericStartViewPreviewClosure1x1x1 : () -> Unit {
    /**
     * Does nothing on click, so the preview has a button action without side effects.
     */
    override fun invoke() {}
}
