package de.quavibex.android_ui_components.theming.templates

// No-op action used by the GenericStartView preview.
internal object GenericStartViewGenericStartViewPreviewClosure1x1x2 : () -> Unit {
    /**
     * Second no-op action, giving the preview's other button its own click handler.
     */
    override fun invoke() {}
}
