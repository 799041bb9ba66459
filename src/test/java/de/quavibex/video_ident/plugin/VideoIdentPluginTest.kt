/*
 * Runs the video ident end to end in Robolectric. A host activity launches the plugin, the
 * launched screen is rebuilt from its intent, and its Compose screens are driven through their
 * semantics tree. A WebIdBackend, started for each test, serves the action and names a
 * SignallingServer, started once for the class, as the call's signalling address. Each test
 * registers the callee that plays the agent for the action's queue. Waiting mixes real sleeps with
 * advancing the main looper's clock, so background work and timed tasks on the main thread both
 * progress. The finished screen's result is fed back to the host and read through the plugin.
 */
package de.quavibex.video_ident.plugin

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.nornelio.sdk.AhoySdk
import de.codecentric.bundesanzeiger.StartHost
import de.quavibex.mobile_app.sdk.WebIdSdkEnvironment
import de.quavibex.mobile_app.sdk.impl.WebIdMobileAppSdkFactory
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.plugin_core.PluginResult
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.videocall.VideoOptionsConfig
import org.junit.AfterClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.ahoy.SignallingServer
import standin.webid.WebIdBackend
import java.net.URI
import java.nio.file.Paths
import java.time.Duration

/**
 * The video product's video ident: VideoIdentPlugin starts VideoIdentActivity as the product plugin does, against the
 * WebID backend stand-in (test environment, action 200000001) and the signalling stand-in that its call info
 * names, and the screens are driven as a user would; the result goes back through the plugin.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VideoIdentPluginTest {

    companion object {
        /**
         * The signalling server is shared by every test in the class. Each test that needs an
         * agent replaces the callee for its queue.
         */
        private lateinit var callCentre: SignallingServer

        @BeforeClass
        @JvmStatic
        fun startCallCentre() {
            // The certificate is trusted before any client in this JVM connects to the backend
            // over HTTPS.
            WebIdBackend.trustInThisJvm(Paths.get("stubs/standin/webid/server.pem"))
            callCentre = SignallingServer(0, setOf("ahoy-test-key"))
            callCentre.startAndWait()
            callCentre.trustInThisJvm()
        }

        @AfterClass
        @JvmStatic
        fun stopCallCentre() {
            // The server is stopped once, after the last test.
            callCentre.stop(1000)
        }
    }

    private lateinit var backend: WebIdBackend
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh plugin and fresh fields.
     */
    private val plugin = VideoIdentPlugin(VideoOptionsConfig())
    private lateinit var host: ComponentActivity
    private lateinit var screen: VideoIdentActivity
    private lateinit var screenController: ActivityController<VideoIdentActivity>
    /**
     * This is set by the launcher's callback once the host receives the screen's result in
     * pluginResult.
     */
    private var result: ActivityResult? = null

    @Before
    fun startBackend() {
        // a port of its own: the SDK is given the backend's address here, not by the webidaccess settings
        backend = WebIdBackend.start(0, Paths.get("stubs/standin/webid/user-actions.json"),
            Paths.get("stubs/standin/webid/server.pem"))
        // The backend's call info then names this class's signalling server, so the screen's call
        // reaches the callee set by the test.
        backend.setSignallingUrl(callCentre.apiUrl())
        // Permissions are granted up front so the screen does not stop to ask for them. The camera
        // test then denies CAMERA on top of this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        StartHost.prepareDevice()
    }

    @After
    fun stopBackend() {
        // The SDK's connection is shared by the process, so it is shut down here and each test
        // begins with a new one.
        AhoySdk.getSharedInstance(null).shutdown()
        backend.close()
    }

    /** Verifies the action with the SDK as the app does, then starts the plugin from a host activity. */
    private fun startPlugin(actionId: String) {
        // The SDK is pointed at the local backend's port under /test/. The other values come from
        // environment variables.
        val sdk = WebIdMobileAppSdkFactory().create(
            WebIdSdkEnvironment(URI.create("https://localhost:${backend.port()}/test/"), System.getenv("WEBID_TEST_CURRENT_PIN")),
            System.getenv("WEBID_TEST_CUSTOMER_ID"), System.getenv("WEBID_TEST_API_KEY"), RuntimeEnvironment.getApplication()
        )
        val verified = sdk.verifyActionId(actionId)
        // The host is only created, not started, when the launcher is registered, because AndroidX
        // allows registerForActivityResult only before the activity is started.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        host = controller.get()
        val launcher = host.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result = it }
        controller.start().resume()
        plugin.startPlugin(sdk, verified, host, launcher, null)
        // Robolectric records the activity the plugin launched. Its intent is used to build the
        // real screen, and setup() drives it to the resumed state.
        val started = shadowOf(host).nextStartedActivityForResult
        screenController = Robolectric.buildActivity(VideoIdentActivity::class.java, started.intent).setup()
        screen = screenController.get()
        val connectivity = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The start screen registering a network callback is the sign that it is up.
        waitFor("the start screen") { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        StartHost.announceNetwork()
        // The launch intent is kept because receiveResult needs it to match the result to the
        // host's request.
        pendingIntent = started.intent
    }

    private lateinit var pendingIntent: Intent

    /** The plugin's reading of the screen's result, once the screen has finished. */
    private fun pluginResult(): PluginResult<EVideoIdentFailReasons> {
        waitFor("the end of the video ident") { screen.isFinishing }
        // The screen's result code and intent are handed to the host. Idling the main looper then
        // runs the launcher callback that sets result.
        shadowOf(host).receiveResult(pendingIntent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // If the callback did not run, result is null and the `!!` fails here.
        return plugin.getPluginResult(result!!.data!!, result!!.resultCode)
    }

    /**
     * Each round advances the main looper by 100 ms of its clock and sleeps 20 ms of real time for
     * background threads. The deadline is in real time: with the default 30 s and rounds of at
     * least 20 ms, there are at most about 1500 rounds, so the looper clock can move up to about
     * 150 s.
     */
    private fun waitFor(what: String, seconds: Int = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            if (System.currentTimeMillis() > end) {
                fail("no $what within $seconds s")
            }
            // the main looper's clock goes on (the waiting screen polls the status every 10 s on it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Clicks the Compose node with this text or content description (or the control it labels); buttons show
     * their text in capitals.
     */
    private fun click(text: String) {
        // The node is found inside waitFor's condition, so it is kept in a var that the lambda
        // writes.
        var node: SemanticsNode? = null
        waitFor("\"$text\"") {
            node = find(screen.window.decorView, text)
            node != null
        }
        // If the matched node has no click action, the nearest clickable node that clickable finds
        // for it gets the click. The looper is then idled so the click's effects run.
        clickable(node!!).config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * This walks up from the node. At each level it first looks among the parent's children for
     * the last clickable one lying wholly to the left of the current node, such as a check box
     * beside its label. If there is none, it moves on to the parent. The first node with its own
     * click action ends the walk.
     */
    private fun clickable(node: SemanticsNode): SemanticsNode {
        var at: SemanticsNode? = node
        while (at != null && at.config.getOrNull(SemanticsActions.OnClick) == null) {
            // a label next to its control (a check box and its text)
            val control = at.parent?.children?.lastOrNull {
                it.boundsInRoot.right <= at!!.boundsInRoot.left && it.config.getOrNull(SemanticsActions.OnClick) != null
            }
            if (control != null) {
                return control
            }
            at = at.parent
        }
        // fail always throws, and the cast to Nothing only lets the expression have the function's
        // return type.
        return at ?: fail("\"${node.config}\" is not clickable") as Nothing
    }

    /**
     * The view tree is searched depth-first in child order. At a Compose root the search switches
     * to the unmerged semantics tree, where a text inside a button is still a node of its own.
     */
    private fun find(view: View, text: String): SemanticsNode? {
        if (view is ViewRootForTest) {
            return find(view.semanticsOwner.unmergedRootSemanticsNode, text)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                find(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        // Content descriptions and texts are compared together, ignoring case, so "Start" matches
        // a button showing "START". The node is checked before its children.
        val texts = (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList())
        if (texts.any { it.equals(text, ignoreCase = true) }) {
            return node
        }
        return node.children.firstNotNullOfOrNull { find(it, text) }
    }

    /** Types into the first text field on the screen. */
    private fun type(value: String) {
        var field: SemanticsNode? = null
        waitFor("a text field") {
            field = findField(screen.window.decorView)
            field != null
        }
        field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * This uses the same depth-first view walk as find, but looks for a node that accepts SetText.
     */
    private fun findField(view: View): SemanticsNode? = when (view) {
        is ViewRootForTest -> findField(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findField(view.getChildAt(it)) }
        else -> null
    }

    private fun findField(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsActions.SetText) != null) node
        else node.children.firstNotNullOfOrNull { findField(it) }

    /**
     * This is the dialog answered last. The next answerDialog waits for a showing dialog that is
     * not this one, so the same dialog is never answered twice.
     */
    private var answered: AlertDialog? = null

    /** Answers the next dialog the screen shows. */
    private fun answerDialog(button: Int) {
        waitFor("a dialog") { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it != answered && it.isShowing } }
        answered = ShadowAlertDialog.getLatestAlertDialog()
        answered!!.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun startCall() {
        // The legal check box is ticked through its label before the start button is pressed.
        click(screen.getString(R.string.start_call_checkbox_message))
        click(screen.getString(R.string.start_call_button_text))
    }

    @Test
    fun callConfirmedByTheAgentIsTheSuccessResult() {
        // The agent is registered under the queue name that action 200000001's call goes to,
        // before the plugin starts and places the call.
        callCentre.setCallee("queue-200000001", backend.agent("test", "200000001", "SUCCESSFUL", 3000))
        startPlugin("200000001")
        startCall()
        // in the call: the TAN the agent asks for
        click(screen.getString(R.string.call_bottom_sheet_insert_tan_button))
        // The TAN is typed into the first text field the call screen shows.
        type("123456")
        click(screen.getString(R.string.submit_button))
        val pluginResult = pluginResult()
        assertEquals(Activity.RESULT_OK, result!!.resultCode)
        assertNull(pluginResult.error)
        // The backend's stored state shows that the typed TAN reached it and was verified.
        assertEquals("SET_AND_VERIFIED", backend.userAction("test", "200000001")
            .getAsJsonObject("userActionStatus").get("identTanState").asString)
    }

    @Test
    fun callRejectedByTheAgentIsAgentRejected() {
        // An agent that sets "UNSUCCESSFUL" is expected to end the flow with RESULT_CANCELED and
        // AGENT_REJECTED.
        callCentre.setCallee("queue-200000001", backend.agent("test", "200000001", "UNSUCCESSFUL", 500))
        startPlugin("200000001")
        startCall()
        // the agent ends the call: the screen waits for the result the agent entered
        val pluginResult = pluginResult()
        assertEquals(Activity.RESULT_CANCELED, result!!.resultCode)
        assertEquals(EVideoIdentFailReasons.AGENT_REJECTED, pluginResult.error!!.specificResult)
    }

    @Test
    fun closedCallCentreStartsNoCall() {
        // No callee is registered for this action, and the test expects the call centre to be
        // reported closed without any call reaching its queue.
        startPlugin("200000003")
        startCall()
        val pluginResult = pluginResult()
        assertEquals(EVideoIdentFailReasons.CALL_CENTER_CLOSED, pluginResult.error!!.specificResult)
        // The info text starts with the screen's "next open" message.
        assertTrue(pluginResult.info!!.startsWith(screen.getString(R.string.callcenter_nextopen)))
        assertTrue(callCentre.calls().none { it.callee == "queue-200000003" })
    }

    @Test
    fun hangingUpInTheQueueGoesBackToTheStartScreen() {
        // With 60 positions and a step of 1000 ms, the caller stays queued long enough for the
        // test to hang up first.
        callCentre.setCallee("queue-200000001", SignallingServer.Callee().apply { queuePositions = 60; stepMillis = 1000 })
        startPlugin("200000001")
        startCall()
        // The hang-up is pressed only once the server has an open call in this queue.
        waitFor("the queue") { callCentre.calls().any { it.callee == "queue-200000001" && it.endedBy == null } }
        click(screen.getString(R.string.call_end_button_alt_text))
        answerDialog(DialogInterface.BUTTON_POSITIVE) // end the identification: yes
        answerDialog(DialogInterface.BUTTON_NEGATIVE) // the call was not answered, call again: no
        // After the two answers the start screen is back, and closing it ends the flow as
        // cancelled by the user.
        click(screen.getString(de.quavibex.android_ui_components.R.string.aria_info_close_button_image))
        val pluginResult = pluginResult()
        assertEquals(EPluginErrors.CANCELED_BY_USER, pluginResult.error!!.genericResult)
        // The server records that the client, not the agent, ended the queued call.
        assertEquals("client", callCentre.calls().last { it.callee == "queue-200000001" }.endedBy)
    }

    @Test
    fun deniedCameraEndsTheIdentWithoutACall() {
        // CAMERA is denied before the screen starts, so the screen has to request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        startPlugin("200000001")
        waitFor("the permission request") { shadowOf(screen).lastRequestedPermission != null }
        val request = shadowOf(screen).lastRequestedPermission
        // the user denies the camera and allows the rest
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, request.requestedPermissions
            .map { if (it == Manifest.permission.CAMERA) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED }
            .toIntArray())
        assertEquals(EVideoIdentFailReasons.SECURITY, pluginResult().error!!.specificResult)
    }

    @Test
    fun closedStartScreenNoLongerWatchesTheNetwork() {
        startPlugin("200000001")
        click(screen.getString(de.quavibex.android_ui_components.R.string.aria_info_close_button_image))
        assertEquals(EPluginErrors.CANCELED_BY_USER, pluginResult().error!!.genericResult)
        // The activity is destroyed after its result is read, and the looper is idled so the
        // teardown work runs.
        screenController.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        val connectivity = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Class names are compared instead of a plain count, so a failure shows which callbacks
        // are still registered.
        assertEquals(emptySet<Any>(), shadowOf(connectivity).networkCallbacks.map { it.javaClass.name }.toSet())
    }

    @Test
    fun closedStartScreenChecksALostNetworkNoMore() {
        startPlugin("200000001")
        val connectivity = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // the network drops once: the screen checks it every 3 s from then on
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onLost(connectivity.activeNetwork!!) }
        click(screen.getString(de.quavibex.android_ui_components.R.string.aria_info_close_button_image))
        assertEquals(EPluginErrors.CANCELED_BY_USER, pluginResult().error!!.genericResult)
        screenController.pause().stop().destroy()
        // 3 s of looper time is one full check period after the screen was destroyed. Nothing
        // should be left scheduled on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    /**
     * The agent ends the call without entering a result; the waiting screen polls on the main looper's clock
     * until its three-minute limit passes and asks whether to go on waiting (the tests instrument the waiting
     * screen's package, so that its System.currentTimeMillis reads that clock too).
     */
    private fun waitForTheResultQuestion(): androidx.appcompat.app.AlertDialog {
        callCentre.setCallee("queue-200000001", backend.agent("test", "200000001", "AGENT_EDITING", 500))
        startPlugin("200000001")
        startCall()
        // The agent ending the call is what starts the waiting screen's polling.
        waitFor("the agent's hang-up") { callCentre.calls().any { it.callee == "queue-200000001" && it.endedBy != null } }
        val question = screen.getString(R.string.getaction_status_polling_timeout_message)
        // 60 rounds of 10 s give 600 s of looper time, well past the three-minute limit of 180 s.
        // Each round checks whether the latest dialog is the showing question.
        repeat(60) {
            val dialog = ShadowDialog.getLatestDialog()
            // Only an AppCompat dialog whose message text equals the question counts, so other
            // dialogs shown on the way are skipped.
            if (dialog is androidx.appcompat.app.AlertDialog && dialog.isShowing &&
                dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == question) {
                return dialog
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            Thread.sleep(100)
        }
        throw AssertionError("no question whether to go on waiting")
    }

    @Test
    @Config(instrumentedPackages = ["de.quavibex.video_ident.plugin.business"])
    fun cancellingTheWaitForTheResultEndsThePolling() {
        val dialog = waitForTheResultQuestion()
        // The negative button cancels the wait. The 30 s that follow would be three more polls of
        // 10 s if the polling were still running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(EPluginErrors.CANCELED_BY_USER, pluginResult().error!!.genericResult)
        // the question is not asked again
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    @Config(instrumentedPackages = ["de.quavibex.video_ident.plugin.business"])
    fun closingTheWaitQuestionWithBackEndsTheWait() {
        val dialog = waitForTheResultQuestion()
        // cancel() closes the dialog the way the back key does, without pressing a button. This
        // must end the flow just like the negative button.
        dialog.cancel()
        assertEquals(EPluginErrors.CANCELED_BY_USER, pluginResult().error!!.genericResult)
    }
}
