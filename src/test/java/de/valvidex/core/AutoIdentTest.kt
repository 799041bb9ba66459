package de.valvidex.core

import android.app.Activity
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.camera.core.StandInCamera
import de.codecentric.bundesanzeiger.MainActivity
import de.codecentric.bundesanzeiger.StartHost
import de.valvidex.core.data.CaptureSession
import de.valvidex.core.network.NetworkResultListener
import de.valvidex.core.network.ResponseCallback
import de.valvidex.core.ui.component.IDnowPrimaryButton
import de.valvidex.core.ui.main.IDnowActivity
import de.valvidex.core.ui.views.IDnowIDCardBorder
import de.valvidex.core.ui.views.IDnowScanningProgressView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import standin.autoident.AutoIdentBackend
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import okhttp3.Request
import retrofit2.Call
import retrofit2.Response

/**
 * The automatic ident job against the backend stand-in, reached through the code's own host names (hosts file and
 * trust store, see the pom's autoident.jvm.args). The session's document side is taken on the manual
 * capture screen from the camera stand-in's picture.
 */
@RunWith(RobolectricTestRunner::class)
class AutoIdentTest {

    companion object {
        private const val CHANNEL = MainActivity.AUTO_IDENT_CHANNEL
    }

    private lateinit var backend: AutoIdentBackend

    @Before
    fun startBackend() {
        backend = AutoIdentBackend(AutoIdentBackend.defaultData())
        backend.trustInThisJvm()
        backend.start(AutoIdentBackend.DEFAULT_ADDRESS, 443)
        val picture = File(javaClass.getResource("/standin/autoident/document.jpg")!!.toURI())
        System.setProperty(StandInCamera.PROPERTY, picture.absolutePath)
    }

    @After
    fun stopBackend() {
        System.clearProperty(StandInCamera.PROPERTY)
        backend.shutdown()
    }

    private fun startIdent(identId: String, clicks: String = ""): String =
        StartHost.call(CHANNEL, "startIdent", mapOf("ident_id" to identId), clicks, 30000)

    @Test
    fun theRestChainOpensTheIdentScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var result: IDnowResult? = null
        IDnowSDK.getInstance().initialize(host, IDnowConfig.Builder.getInstance().build())
        IDnowSDK.getInstance().startIdent("TST-AUTO1") { result = it }

        val deadline = System.currentTimeMillis() + 20000
        var started: android.content.Intent? = null
        while (started == null && result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(host).nextStartedActivityForResult?.intent
            Thread.sleep(20)
        }
        assertNull("no result before the ident screen: $result", result)
        assertNotNull(started)
        assertEquals(IDnowActivity::class.java.name, started!!.component!!.className)
        // client info, start and resources were answered: the session key is the one the start issued
        val ident = backend.ident("TST-AUTO1")
        assertEquals("in_use", ident.state)
        assertEquals(ident.sessionKey, IDnowOrchestrator.getInstance().sessionKey)
    }

    @Test
    fun identErrorsAreMappedByTheWrapper() {
        // E100: not of the form of an ident id
        assertEquals("""success: {"resultCode":"failed","errorCode":"unexpected"}""", startIdent("no-such-format"))
        // E101: 404 for the client info
        assertEquals("""success: {"resultCode":"failed","errorCode":"identIdNotFound"}""", startIdent("TST-NONE0"))
        // E102: 410 for the client info
        assertEquals("""success: {"resultCode":"failed","errorCode":"identIdExpired"}""", startIdent("TST-EXPIR"))
        // E103: 412 for the start, the ident runs elsewhere
        assertEquals("""success: {"resultCode":"failed","errorCode":"identIdAlreadyCompleted"}""", startIdent("TST-INUSE"))
    }

    @Test
    fun aShortSessionEndsInASuccessReply() {
        // start on the intro; the front side on the manual capture screen: capture, continue on its
        // preview; then the finish screen
        assertEquals("""success: {"resultCode":"success","errorCode":null}""",
            startIdent("TST-AUTO2", "Start,Capture,Continue,Finish"))
        val ident = backend.ident("TST-AUTO2")
        assertEquals("finished", ident.state)
        // each request once, in the session's order
        assertEquals(listOf("START", "SHOW_INSTRUCTION", "SEGMENTATION", "FINISH"), ident.commands)
    }

    @Test
    fun aUserCancelDuringTheSessionAnswersCanceled() {
        // closing the manual capture screen opens the cancel reasons (a reason is required): the
        // user picks one of the document step's reasons and cancels
        assertEquals("""success: {"resultCode":"canceled","errorCode":null}""",
            startIdent("TST-AUTO3", "Start,Close,My document is not accepted,Cancel identification"))
        val ident = backend.ident("TST-AUTO3")
        // the cancel request goes out beside the reply
        val deadline = System.currentTimeMillis() + 5000
        while (ident.state != "canceled" && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("canceled", ident.state)
        assertEquals("USER_CANCELLATION_DOCUMENT_NOT_ACCEPTED", ident.cancelReason)
        assertEquals(listOf("START", "SHOW_INSTRUCTION"), ident.commands)
    }

    @Test
    fun failedFontDownloadsContinueTheFlowOnce() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        IDnowSDK.getInstance().initialize(host, IDnowConfig.Builder.getInstance().build())
        val orchestrator = IDnowOrchestrator.getInstance()
        CaptureSession.getInstance().sessionToken = null
        orchestrator.retryCount = 0
        val fonts = listOf("idnow_font_regular", "idnow_font_bold")
        FontDownloadCallback(orchestrator, fonts[0], fonts).onError(404)
        FontDownloadCallback(orchestrator, fonts[1], fonts).onNetworkError()
        assertNotNull(shadowOf(host).nextStartedActivityForResult)
        assertNull("the ident screen opened twice", shadowOf(host).nextStartedActivityForResult)
    }

    @Test
    fun aSuccessfulReplyWithoutBodyHasOneOutcome() {
        val outcomes = mutableListOf<String>()
        val listener = object : NetworkResultListener {
            override fun onSuccess(classResponse: Any?) { outcomes += "success" }
            override fun onError(errorCode: Int) { outcomes += "error $errorCode" }
            override fun onNetworkError() { outcomes += "network error" }
        }
        val request = Request.Builder().url("https://api.test.verifyhub.example/").build()
        val call = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { _, _, _ -> request } as Call<*>
        ResponseCallback(listener).onResponse(call, Response.success<Any>(null))
        assertEquals(listOf("error 0"), outcomes)
    }

    @Test
    fun aDisabledButtonTakesNoTap() {
        // as the OTP screen does: its submit button is disabled until six digits are typed, then gets its listener
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = IDnowPrimaryButton(host)
        host.setContentView(button)
        var clicked = false
        button.setEnabled(false)
        button.setOnClickListener { clicked = true }
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(clicked)
        assertFalse(button.isEnabled)
    }

    @Test
    fun theCardBorderDrawsBeforeItsCornersAreSet() {
        val border = IDnowIDCardBorder(Robolectric.buildActivity(Activity::class.java).setup().get())
        border.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun theScanningBarStopsWhenTakenOffTheScreenAndGoesOnWhenBack() {
        // vsyncs come as the clock goes on (Robolectric otherwise answers each at once, and an endless
        // animation keeps the looper busy)
        ShadowChoreographer.setPaused(true)
        val looper = shadowOf(Looper.getMainLooper())
        val run = { millis: Int -> repeat(millis / 16) { looper.idleFor(Duration.ofMillis(16)) } }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = IDnowScanningProgressView(host)
        host.setContentView(bar, ViewGroup.LayoutParams(300, 20))
        run(160)
        val content = bar.parent as ViewGroup
        content.removeView(bar)
        // the sweep under way ends at the far edge; none follows
        run(1440)
        val thumb = bar.getChildAt(0)
        val x = thumb.x
        run(1440)
        assertEquals(x, thumb.x)
        // back on the screen it sweeps again
        content.addView(bar, ViewGroup.LayoutParams(300, 20))
        run(1600)
        assertNotEquals(x, thumb.x)
    }
}
