/*
 * Feeds hand-built ActivityResults straight into VideoIdWebIdPlugin.onPluginResultCallback and
 * checks the IdentResult its success reply gets. Failure reasons map to specific IdentErrorCodes,
 * and RESULT_OK maps to success.
 */
package de.codecentric.bundesanzeiger.webid

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import de.codecentric.bundesanzeiger.IdentErrorCode
import de.codecentric.bundesanzeiger.IdentResult
import de.quavibex.plugin_core.IEPluginError
import de.quavibex.plugin_core.utility.IUtilityPluginWebId
import de.quavibex.video_ident_product_plugin.EVideoIdentProductPluginFailReasons
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * How the video product plugin's result (as VideoIdentProductActivity sets it) becomes the
 * IdentResult the Dart side gets.
 */
@RunWith(RobolectricTestRunner::class)
class VideoIdWebIdPluginTest {

    /**
     * The activity is only created, not started, which is early enough for
     * registerForActivityResult; the launcher is never fired, because the test calls the result
     * callback itself. The error reply fails the test, so even failed identifications must arrive
     * through the success reply.
     */
    private fun reply(result: ActivityResult): IdentResult {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        var reply: IdentResult? = null
        VideoIdWebIdPlugin(activity, launcher, { reply = it }, { fail("error reply: $it") })
            .onPluginResultCallback(result)
        // The !! throws if the plugin never answered, so a path with no reply fails the test
        // instead of passing.
        return reply!!
    }

    /**
     * Every case uses the same RESULT_CANCELED result and the same other arguments, so only the
     * reason differs between the tests.
     */
    private fun failure(reason: IEPluginError) = ActivityResult(
        Activity.RESULT_CANCELED,
        IUtilityPluginWebId.createFailureResult("VideoIdent", reason, true, "Video_Ident")
    )

    @Test
    fun agentRejectionIsAnUnsuccessfulIdentification() {
        // A rejection by the agent has no code of its own; it becomes the general
        // identificationNotSuccessful.
        val result = reply(failure(EVideoIdentProductPluginFailReasons.AGENT_REJECTED))
        assertEquals(IdentResult.IdentResultCode.failed, result.resultCode)
        assertEquals(IdentErrorCode.identificationNotSuccessful, result.errorCode)
    }

    @Test
    fun closedCallCentreAndExpiredCallInfoHaveTheirOwnCodes() {
        assertEquals(IdentErrorCode.callcenterClosed,
            reply(failure(EVideoIdentProductPluginFailReasons.CALL_CENTER_CLOSED)).errorCode)
        assertEquals(IdentErrorCode.callInfoExpired,
            reply(failure(EVideoIdentProductPluginFailReasons.CALL_INFO_EXPIRED)).errorCode)
    }

    @Test
    fun finishedPluginIsASuccess() {
        val ok = ActivityResult(Activity.RESULT_OK, IUtilityPluginWebId.createSuccessfulResult("VideoIdent", true))
        assertEquals(IdentResult.IdentResultCode.success, reply(ok).resultCode)
    }
}
