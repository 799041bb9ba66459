package de.codecentric.bundesanzeiger.idnow

import android.os.Looper
import android.view.View
import android.widget.TextView

import de.codecentric.bundesanzeiger.MainActivity
import de.valvidex.sdk.Activities.instasign.VerifyIdActivity
import de.valvidex.sdk.R

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job J5 through the host: setIdentParams, startIdent, the SDK's screen, the reply. */
@RunWith(RobolectricTestRunner::class)
class IdNowVideoIdentAndEidWrapperTest {

    private lateinit var main: MainActivity
    private val replies = mutableListOf<String>()

    @Before
    fun startHost() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun call(method: String, arguments: Map<String, Any?>) {
        main.flutterEngine.dartExecutor.binaryMessenger.send(
            MainActivity.VIDEO_IDENT_CHANNEL, MethodCall(method, arguments),
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    replies.add("success: $result")
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    replies.add("error: $errorCode: $errorMessage")
                }

                override fun notImplemented() {
                    replies.add("notImplemented")
                }
            })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the screen startIdent asked for, presses [button] on it, and hands its result back to the host. */
    private fun pressOnScreen(button: Int) {
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(2, started.requestCode)
        assertEquals(VerifyIdActivity::class.java.name, started.intent.component!!.className)
        val screen = Robolectric.buildActivity(VerifyIdActivity::class.java, started.intent).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<TextView>(R.id.continueInstantButton).visibility)
        screen.findViewById<TextView>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val params = mapOf(
        "company_id" to "bundesanzeiger", "ident_id" to "TST-KXRPQ", "environment" to "CUSTOM",
        "api_host" to "localhost", "stun_port" to 3478, "show_error_success_screen" to true
    )

    @Test
    fun quitOnTheSdkScreenIsAnsweredCanceled() {
        call("setIdentParams", params)
        call("startIdent", emptyMap())
        pressOnScreen(R.id.quitInstantButton)
        assertEquals(listOf("success: null", """success: {"resultCode":"canceled","errorCode":null}"""), replies)
    }

    @Test
    fun continueIsAnsweredWithWhatItsResultCodeMapsTo() {
        call("setIdentParams", params)
        call("startIdent", emptyMap())
        pressOnScreen(R.id.continueInstantButton)
        // Result code 5 is none of the SDK's four outcomes.
        assertEquals("""success: {"resultCode":"failed","errorCode":"unexpected"}""", replies.last())
        // Continue starts the identification again.
        assertEquals(VerifyIdActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun startIdentWithoutATokenIsAChannelError() {
        call("setIdentParams", params - "ident_id")
        call("startIdent", emptyMap())
        assertEquals("error: AutoIdentError: Transaction token is missing", replies.last())
        assertEquals(null, shadowOf(main).nextStartedActivityForResult)
    }

    @Test
    fun customServerWithoutApiHostIsAChannelError() {
        call("setIdentParams", params - "api_host")
        call("startIdent", emptyMap())
        assertEquals("error: AutoIdentError: Server CUSTOM needs an api host", replies.last())
    }
}
