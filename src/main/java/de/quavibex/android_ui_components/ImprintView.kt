package de.quavibex.android_ui_components

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A [ConstraintLayout] that shows a version and two links, to the page of your T&Cs and to the
 * privacy notice.
 */
class ImprintView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Runs before the property initializers below, so the inflated views exist when findViewById
     * is called; moving it below them would leave those fields null.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_imprint_view, this)
    }

    /** The label for the version. */
    private val versionLabel: TextView = findViewById(R.id.imprintVersion)!!

    /** The view for the version. */
    private val versionText: TextView = findViewById(R.id.imprintVersionNumber)!!

    /** The button that triggers navigation to your page for T&Cs. */
    private val tAndCLink: Button = findViewById(R.id.imprintTandcBtn)!!

    /** The [Button] that triggers navigation to your privacy policy link. */
    private val privacyLink: Button = findViewById(R.id.imprintPrivacyBtn)!!

    /** The button that invokes [closeButtonCallback]. */
    private val closeButton: Button = findViewById(R.id.imprintCloseButton)!!

    /** The shown version; the version views are hidden while it is null. */
    var version: String? = null
        set(value) {
            // Both views are shown or hidden together, so the label never shows without a number.
            field = value
            if (value != null) {
                versionText.text = value
                versionLabel.visibility = View.VISIBLE
                versionText.visibility = View.VISIBLE
            } else {
                versionLabel.visibility = View.GONE
                versionText.visibility = View.GONE
            }
        }

    /** The callback for close-button. */
    var closeButtonCallback: () -> Unit = {}

    /**
     * Placed after closeButtonCallback is declared, so the listener is set up once every field is
     * initialized. The listener reads the property on each click, so a callback assigned later
     * still runs.
     */
    init {
        closeButton.setOnClickListener {
            closeButtonCallback?.invoke()
        }
        // Makes links embedded in the button text clickable.
        tAndCLink.movementMethod = LinkMovementMethod.getInstance()
        privacyLink.movementMethod = LinkMovementMethod.getInstance()
    }
}
