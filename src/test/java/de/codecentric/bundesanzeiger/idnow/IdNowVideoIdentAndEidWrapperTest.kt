/*
 * Runs the video ident channel end to end. Each test sends setIdentParams and then startIdent and
 * reads the channel's replies, while the clicks argument taps the SDK screen.
 */
package de.codecentric.bundesanzeiger.idnow

import de.codecentric.bundesanzeiger.MainActivity
import de.codecentric.bundesanzeiger.StartHost

import io.flutter.plugin.common.MethodCall

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The video ident and eID job from the start: setIdentParams, startIdent, the SDK's screen, the reply. */
@RunWith(RobolectricTestRunner::class)
class IdNowVideoIdentAndEidWrapperTest {

    private val params = mapOf(
        "company_id" to "bundesanzeiger", "ident_id" to "TST-KXRPQ", "environment" to "CUSTOM",
        "api_host" to "localhost", "stun_port" to 3478, "show_error_success_screen" to true
    )

    /**
     * StartHost returns one reply line per method call, so the list holds the setIdentParams reply
     * first and the startIdent reply last.
     */
    private fun start(params: Map<String, Any>, clicks: String = ""): List<String> = StartHost.call(
        MainActivity.VIDEO_IDENT_CHANNEL,
        listOf(MethodCall("setIdentParams", params), MethodCall("startIdent", emptyMap<String, Any>())),
        clicks, 20_000
    ).split("\n")

    @Test
    fun quitOnTheSdkScreenIsAnsweredCanceled() {
        assertEquals(
            listOf("success: null", """success: {"resultCode":"canceled","errorCode":null}"""),
            start(params, "Quit")
        )
    }

    @Test
    fun continueIsAnsweredWithWhatItsResultCodeMapsTo() {
        // Result code 5 is none of the SDK's four outcomes.
        assertEquals(
            """success: {"resultCode":"failed","errorCode":"unexpected"}""",
            start(params, "Continue identification").last()
        )
    }

    @Test
    fun startIdentWithoutATokenIsAChannelError() {
        // Removing ident_id leaves startIdent without a transaction token, so the channel answers
        // with an error instead of a result.
        assertEquals("error: AutoIdentError: Transaction token is missing", start(params - "ident_id").last())
    }

    @Test
    fun customServerWithoutApiHostIsAChannelError() {
        // A CUSTOM environment without api_host fails the same way.
        assertEquals("error: AutoIdentError: Server CUSTOM needs an api host", start(params - "api_host").last())
    }
}
