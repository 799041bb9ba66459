/*
 * Shows a screen that offers to continue with identification or to quit, with title and
 * description chosen by Config.INSTANTERROR_TYPE. Continuing sets Config.VERIFY_IDENTITY, starts
 * the SDK with the stored transaction token and reports result code 5. Quitting goes through
 * onBackPressed, which reports code 3. Either way the code is set on the activity, passed to
 * IDnowSDK.updateResultCode and sent through deliverResult before the activity finishes.
 */
package de.valvidex.sdk.Activities.instasign

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.airbnb.lottie.LottieAnimationView

import de.valvidex.sdk.Config
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.R
import de.valvidex.sdk.util.Util_Strings

class VerifyIdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.verifyid)
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        supportActionBar!!.hide()
        val idnowLogo = findViewById<LottieAnimationView>(R.id.idnow_logo)
        val verifyTitle = findViewById<TextView>(R.id.verifyTitle)
        val verifyDesc = findViewById<TextView>(R.id.verifyDesc)
        val continueInstantButton = findViewById<TextView>(R.id.continueInstantButton)
        val quitInstantButton = findViewById<TextView>(R.id.quitInstantButton)

        // For the expired-document-without-fallback error the continue button is hidden, so quit
        // or back, both yielding code 3, are the only exits.
        if (Config.INSTANTERROR_TYPE == "USER_ID_DOCUMENT_EXPIRED_NO_FALLBACK") {
            verifyTitle.text = Util_Strings.getStringWithDefault(this, "js.mobile.instantsign.errorid.title", Util_Strings.LOCAL_KEY_INSTANT_ERROR_TITLE)
            verifyDesc.text = Util_Strings.getStringWithDefault(this, "js.mobile.instantsign.errorid.description", Util_Strings.LOCAL_KEY_INSTANT_ERROR_DESC)
            continueInstantButton.visibility = View.GONE
        } else {
            verifyTitle.text = Util_Strings.getStringWithDefault(this, "js.mobile.instantsign.verifyid.title", Util_Strings.LOCAL_KEY_INSTANT_VERIFY_TITLE)
            verifyDesc.text = Util_Strings.getStringWithDefault(this, "js.mobile.instantsign.verifyid.description", Util_Strings.LOCAL_KEY_INSTANT_VERIFY_DESC)
            continueInstantButton.visibility = View.VISIBLE
        }
        // Button labels are set after the branch, so the continue label is filled in even when
        // that button is hidden.
        continueInstantButton.text = Util_Strings.getStringWithDefault(this, "js.mobile.instantsign.verifyid.continue.identification", Util_Strings.LOCAL_KEY_INSTANT_VERIFY_CONTINUE_IDENTIFICATION)
        quitInstantButton.text = Util_Strings.getStringWithDefault(this, "js.mobile.instantsign.verifyid.quit", Util_Strings.LOCAL_KEY_INSTANT_VERIFY_QUIT)
        idnowLogo.setAnimation("static_logo.json")
        // The animation is loaded whether or not the logo is shown.
        idnowLogo.visibility = if (Config.SHOW_IDNOW_LOGO) View.VISIBLE else View.GONE
        continueInstantButton.setOnClickListener {
            Config.VERIFY_IDENTITY = true
            // Any exception from start is only printed, so code 5 is still set and delivered when
            // starting fails.
            try {
                IDnowSDK.getInstance().start(IDnowSDK.getTransactionToken())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setResult(5)
            IDnowSDK.updateResultCode(5)
            IDnowSDK.getInstance().deliverResult(5, getIntent())
            finish()
        }

        quitInstantButton.setOnClickListener {
            // Quit reuses the back-press path so both exits report the same code, 3.
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Set before super.onBackPressed(), which finishes the activity and sends the result it
        // holds at that moment.
        setResult(3, intent)
        super.onBackPressed()
        Intent().flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        IDnowSDK.updateResultCode(3)
        // deliverResult gets the same launching intent that setResult was given.
        IDnowSDK.getInstance().deliverResult(3, intent)
        finish()
    }

}
