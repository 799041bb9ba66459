/*
 * Drives OnServerIdDocumentScanner through its Compose screens under Robolectric. start() calls
 * the scanner's start from a host activity and returns the Intent it launched, which the tests use
 * to build OnServerIdDocumentScannerActivity. The helpers find the window's ViewRootForTest,
 * search its semantics tree for a text or content description, invoke the nearest OnClick up the
 * parent chain and then drain the main looper. Outcomes arrive through the IScanCompletionHandler,
 * which stores a success, a failure string or analytics events in the test's fields. setUp names a
 * picture file in StandInCamera.PROPERTY before each test, and tearDown clears it.
 */
package de.quavibex.onserverdocumentscanner

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.StandInCamera
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.quavibex.documentscanner.EIdDocumentScanError
import de.quavibex.documentscanner.FileHelper
import de.quavibex.documentscanner.IIdDocumentScanResult
import de.quavibex.documentscanner.IIdDocumentScanner
import de.quavibex.documentscanner.IScanCompletionHandler
import de.quavibex.documentscanner.IdDocumentScanConfig
import de.quavibex.documentscanner.analytics.IdDocumentAnalyticsEvent
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.EUserActionTanState
import de.quavibex.mobile_app.sdk.domain.EUserActionType
import de.quavibex.mobile_app.sdk.domain.NamedLink
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.internal.EImageType
import de.quavibex.mobile_app.sdk.internal.IdentScanInfo
import de.quavibex.mobile_app.sdk.internal.SelfIdentConfig
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.lang.reflect.Proxy
import java.net.URI
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.OffsetDateTime

/** The manual capture job: start → scanner activity → front and back shot → summary → result. */
@RunWith(RobolectricTestRunner::class)
class OnServerIdDocumentScannerTest {

    companion object {
        /** The camera stand-in's picture: a light card on a dark table, 640x400. */
        fun cameraShowsACard() {
            // The light rectangle spans x 120..520 and y 80..332 on the dark 640x400 fill; its
            // 400:252 ratio is close to an ID-1 card's 85.6 x 54 mm.
            val picture = BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB)
            picture.createGraphics().apply {
                color = Color(40, 40, 40); fillRect(0, 0, 640, 400)
                color = Color(230, 230, 220); fillRect(120, 80, 400, 252)
                // Releases the Graphics2D once both fills are drawn; ImageIO writes from the
                // image, not from this context.
                dispose()
            }
            // The temp file lives until the JVM exits, so the path stays readable for the whole
            // test.
            val file = File.createTempFile("card", ".jpg").apply { deleteOnExit() }
            ImageIO.write(picture, "jpg", file)
            // An absolute path keeps the property independent of the working directory.
            System.setProperty(StandInCamera.PROPERTY, file.absolutePath)
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Stays null unless onSucceeded runs; the failure test asserts null to show the success path
     * was not taken.
     */
    private var succeeded: IIdDocumentScanResult? = null
    /**
     * Holds "$error $scanError", so the enum name ends the string; the failure test checks that
     * suffix.
     */
    private var failed: String? = null
    /**
     * Every analytics event is appended; the success test expects exactly one.
     */
    private val analytics = mutableListOf<IdDocumentAnalyticsEvent>()

    private val handler = object : IScanCompletionHandler {
        override fun onSucceeded(scanResult: IIdDocumentScanResult) {
            succeeded = scanResult
        }

        override fun onFailed(error: String, scanError: EIdDocumentScanError) {
            failed = "$error $scanError"
        }

        // An invalid license stores only the message, without an enum name.
        override fun onInvalidLicense(error: String, idDocumentScanner: IIdDocumentScanner) {
            failed = error
        }

        override fun onIdDocumentAnalyticsCollected(event: IdDocumentAnalyticsEvent) {
            analytics += event
        }
    }

    @Before
    fun setUp() {
        cameraShowsACard()
        // Granted before any activity is built, so the grant holds from the scanner's first screen
        // on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        FileHelper.initPathInternalAppRootDir(app)
    }

    @After
    fun tearDown() {
        // Clearing the property keeps one test's picture path from reaching the next test in the
        // same JVM.
        System.clearProperty(StandInCamera.PROPERTY)
    }

    /** Starts the scanner from an activity, as the ident plugin does; returns the intent it started. */
    private fun start(autoDetection: Boolean = false): Intent {
        // setup() takes the host through create, start and resume, so it can start activities.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sdk = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWebIdMobileAppSdk::class.java)) { _, _, _ -> null }
            as IWebIdMobileAppSdk
        // Each state enum contributes the constant declared first, via values()[0]; the remaining
        // arguments are null, empty or a localhost link.
        val status = UserActionStatus(
            OffsetDateTime.now(), EUserActionIdentState.values()[0], null, EUserActionQesState.values()[0],
            EUserActionTanState.values()[0], null, null, NamedLink(URI("https://localhost/"), null, null), null,
            null, null, null, emptySet(), null
        )
        val info = UserActionInfo("123456789", "c1", OffsetDateTime.now().plusDays(1), EUserActionType.values()[0], status, URI("https://localhost/"))
        // autoDetection reaches SelfIdentConfig's fourth argument; the tests keep the default
        // false, so capture is by the "Take photo" button.
        OnServerIdDocumentScanner().start(
            sdk, info, IdentScanInfo(null, false),
            IdDocumentScanConfig(false, SelfIdentConfig(null, null, null, autoDetection)),
            host, handler, null, null, null
        ) {}
        // Pops the Intent the host most recently started; it is null if start launched nothing.
        return shadowOf(host).nextStartedActivity
    }

    /**
     * Five rounds of draining the main looper with 20 ms pauses, about 100 ms, let work from other
     * threads post back; the final idle runs what the last pause let in.
     */
    private fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first, returning the first Compose root found; the unmerged tree keeps a button's text
     * as its own child node.
     */
    private fun semanticsRoot(view: View): SemanticsNode? {
        if (view is ViewRootForTest) return view.semanticsOwner.unmergedRootSemanticsNode
        if (view is ViewGroup) for (i in 0 until view.childCount) semanticsRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Matches exactly and case-sensitively against content descriptions and texts, checking the
     * node before its children, so the first match in depth-first order wins.
     */
    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        if (texts.any { it == label }) return node
        return node.children.firstNotNullOfOrNull { find(it, label) }
    }

    /** Clicks the clickable element that holds the text or content description [label]. */
    private fun click(activity: OnServerIdDocumentScannerActivity, label: String) {
        var node = find(semanticsRoot(activity.window.decorView)!!, label) ?: error("no '$label' on the screen")
        // In the unmerged tree a label usually sits in a child of the clickable node, so the loop
        // climbs parents until one carries OnClick.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("'$label' can't be clicked")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling after the click lets the next screen compose before the caller's assertions.
        idle()
    }

    private fun shows(activity: OnServerIdDocumentScannerActivity, label: String) =
        find(semanticsRoot(activity.window.decorView)!!, label) != null

    @Test
    fun manualCaptureOfBothSidesEndsWithBothPictures() {
        val intent = start()
        // Building from start's Intent hands the scanner's extras to the activity.
        val activity = Robolectric.buildActivity(OnServerIdDocumentScannerActivity::class.java, intent).setup().get()
        idle()

        assertTrue(shows(activity, "Place the front side of your ID card in the frame"))
        click(activity, "Take photo")
        assertTrue(shows(activity, "Check your photos"))

        click(activity, "Photograph the back side")
        assertTrue(shows(activity, "Place the back side of your ID card in the frame"))
        click(activity, "Take photo")
        assertTrue(shows(activity, "Back side"))

        click(activity, "DONE") // primary buttons show their text in upper case
        assertNull(failed)
        assertTrue(activity.isFinishing)
        val images = succeeded!!.images
        // The pictures arrive front first, then back.
        assertEquals(listOf(EImageType.PASS_FRONT, EImageType.PASS_BACK), images.map { it.imageType })
        images.forEach { assertTrue(it.file!!.length() > 0) }
        assertEquals(1, analytics.size)
    }

    @Test
    fun aShotWithoutACameraPictureFailsTheScanAsCameraTechnical() {
        val activity = Robolectric.buildActivity(OnServerIdDocumentScannerActivity::class.java, start()).setup().get()
        idle()
        // Cleared after the first screen is up but before the shot, so taking the photo finds no
        // picture path.
        System.clearProperty(StandInCamera.PROPERTY)

        click(activity, "Take photo")

        assertTrue(activity.isFinishing)
        assertNull(succeeded)
        // Passing failed as the assertion message shows the actual string when the check fails.
        assertTrue(failed!!, failed!!.startsWith("DocScan ") && failed!!.endsWith(" CAMERA_TECHNICAL"))
    }
}
