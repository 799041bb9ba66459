/*
 * Closes the activity whenever the SDK's transaction token is empty. The check runs both on
 * creation and on every resume, so an activity recreated without a session does not stay open.
 */
package de.valvidex.sdk.Activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import de.valvidex.sdk.IDnowSDK

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transactionToken: String = IDnowSDK.getTransactionToken()

        // finish() does not return early, so a subclass's onCreate still runs after this.
        if (transactionToken.isEmpty()){
            finish()
        }
    }

    override fun onResume() {
        val transactionToken: String = IDnowSDK.getTransactionToken()

        // super.onResume is still called when finishing, as the platform requires.
        if (transactionToken.isEmpty()){
            super.onResume()
            finish()
        }else{
            super.onResume();
        }
    }
}
