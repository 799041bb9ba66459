/*
 * Checks how IdentScanPlugin.getPluginResult reads a result Intent's extras into a result with an
 * info string and an error holding a generic and a specific reason. Each test fills some of the
 * keys "plugin.info", "plugin.genericResult" and "plugin.specificResult", passes RESULT_CANCELED,
 * and checks which reason is set, or that an Intent with neither reason throws
 * WebIdPluginInterruptedException.
 */
package de.quavibex.ident_scan.plugin

import android.app.Activity
import android.content.Intent
import de.quavibex.documentscanner.IIdDocumentScanner
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.plugin_core.WebIdPluginInterruptedException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ident scan's result intent as the auto-ident step machine reads it: a generic plugin error
 * (a cancelled scan, an API error) must arrive as the generic result, a scan-specific reason as the
 * specific one.
 */
@RunWith(RobolectricTestRunner::class)
class IdentScanPluginResultTest {

    /**
     * The scanner is a dynamic proxy whose handler answers null to every call; JUnit creates a new
     * test instance per test method, so each test gets its own plugin.
     */
    private val plugin = IdentScanPlugin(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IIdDocumentScanner::class.java)) { _, _, _ -> null }
            as IIdDocumentScanner
    )

    @Test
    fun cancelledScanIsTheGenericResult() {
        // The extras carry the enum's value field rather than the enum, and the assertions expect
        // getPluginResult to map it back to the constant.
        val data = Intent()
            .putExtra("plugin.info", "scan")
            .putExtra("plugin.genericResult", EPluginErrors.CANCELED_BY_USER.value)

        val result = plugin.getPluginResult<EIdentScanFailReasons>(data, Activity.RESULT_CANCELED)

        assertEquals(EPluginErrors.CANCELED_BY_USER, result.error!!.genericResult)
        assertNull(result.error!!.specificResult)
        assertEquals("scan", result.info)
    }

    @Test
    fun scanReasonIsTheSpecificResult() {
        // No info extra and no generic reason here, so the error's generic side must stay null.
        val data = Intent().putExtra("plugin.specificResult", EIdentScanFailReasons.NO_CAMERA_PERMISSION.value)

        val result = plugin.getPluginResult<EIdentScanFailReasons>(data, Activity.RESULT_CANCELED)

        assertEquals(EIdentScanFailReasons.NO_CAMERA_PERMISSION, result.error!!.specificResult)
        assertNull(result.error!!.genericResult)
    }

    /**
     * The Intent names no reason of either kind; a lone info string must throw rather than yield
     * an empty error.
     */
    @Test(expected = WebIdPluginInterruptedException::class)
    fun failureWithoutReasonIsAnInterruption() {
        plugin.getPluginResult<EIdentScanFailReasons>(Intent().putExtra("plugin.info", "x"), Activity.RESULT_CANCELED)
    }
}
