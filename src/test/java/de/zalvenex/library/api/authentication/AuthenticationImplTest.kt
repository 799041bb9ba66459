/*
 * Checks the start of an authentication through the library's authenticate entry point against a
 * local backend, along with the termination reason each failure reports. Each test gets a new
 * backend that holds transaction MOBILE-TOKEN-1 and is trusted in this JVM, and an activity with
 * NFC present and switched on. start() configures the library with the backend URL and certificate
 * pins and turns each StartCallback outcome into a line of text in reported. awaitReport idles the
 * main looper until the first line appears. The last test goes past the start into
 * pinAuthentication and feeds in a refresh address itself.
 */
package de.zalvenex.library.api.authentication

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import de.zalvenex.library.api.ZalvenexAuthenticationLibrary
import de.zalvenex.library.api.CheckFailedReason
import de.zalvenex.library.api.RequiredData
import de.zalvenex.library.api.SecretWrong
import de.zalvenex.library.api.ZalvenexAuthenticationLibraryConfig
import de.zalvenex.library.api.authentication.document.DocumentBuilder
import de.zalvenex.library.api.network.RestCallerImpl
import de.zalvenex.library.network.model.RefreshAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import standin.eid.EidBackendStandIn
import java.net.URI
import java.net.URL
import java.util.HashMap

/**
 * The start job (mobile/start, TC token, PAOS up to the card step) through AuthenticationImpl
 * against the backend stand-in, and the errors start maps to termination reasons.
 */
// the JDK's TLS, which takes the stand-in's trust store from javax.net.ssl.trustStore
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner::class)
class AuthenticationImplTest {
    private lateinit var backend: EidBackendStandIn
    private lateinit var activity: Activity
    /**
     * Only the first line is ever read, so a second phase has to clear the list first.
     */
    private val reported = mutableListOf<String>()

    @Before
    fun setUp() {
        backend = EidBackendStandIn()
        backend.trustInThisJvm()
        // Tests that need another token either add it themselves or rely on it being unknown.
        backend.addTransaction(EidBackendStandIn.Transaction("MOBILE-TOKEN-1"))
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The NFC feature is declared and the adapter switched on here, since the NFC test shows
        // start checks NFC before asking the backend.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)
    }

    @After
    fun tearDown() {
        // This static is shared across tests and one test lowers it to 1, so it is set back to 60
        // after every test.
        RestCallerImpl.CONNECTION_TIMEOUT_IN_SECONDS = 60L
        backend.close()
    }

    @Test
    fun startReachesTheCardStepWithTheServersCertificateAndRights() {
        val authentication = start("MOBILE-TOKEN-1")
        val result = awaitReport()
        // The success line is made of success, the business use case, the sorted certificate info
        // and the data list, so these checks look for pieces of it.
        assertTrue(result, result.startsWith("success Kontoeröffnung"))
        assertTrue(result, result.contains("subjectName=Bundesanzeiger Verlag GmbH"))
        assertTrue(result, result.contains("Family name"))
        // one TC token try used
        assertEquals(2, backend.sessionOf("MOBILE-TOKEN-1")!!.transaction.tcTokenTriesLeft)
        authentication.stop()
    }

    @Test
    fun unknownMobileTokenIsReportedAsInvalid() {
        start("NO-SUCH-TOKEN")
        // No transaction exists for this token, and the backend's answer maps to
        // INVALID_MOBILE_TOKEN.
        assertEquals("terminated INVALID_MOBILE_TOKEN", awaitReport())
    }

    @Test
    fun usedUpTcTokenTriesAskForANewMobileToken() {
        // A transaction with no TC token tries left makes start ask for a new mobile token.
        backend.addTransaction(EidBackendStandIn.Transaction("MOBILE-TOKEN-2", tcTokenTriesLeft = 0))
        start("MOBILE-TOKEN-2")
        assertEquals("terminated NEW_MOBILE_TOKEN_NEEDED", awaitReport())
    }

    @Test
    fun tooOldClientIsReportedAsIncompatible() {
        // The minimum client version is raised to 5.0.0, which this client is expected not to
        // meet.
        backend.minimumClientVersion = "5.0.0"
        start("MOBILE-TOKEN-1")
        assertEquals("terminated INCOMPATIBLE_CLIENT_VERSION", awaitReport())
    }

    @Test
    fun slowBackendEndsInConnectionTimeout() {
        // The timeout is 1 s and the response delay is 3 s, so the answer comes too late and
        // onConnectionTimeout fires instead of a termination.
        RestCallerImpl.CONNECTION_TIMEOUT_IN_SECONDS = 1L
        backend.responseDelayMillis = 3_000
        start("MOBILE-TOKEN-1")
        assertEquals("timeout", awaitReport())
    }

    @Test
    fun certificateNotMatchingThePinIsRefused() {
        start("MOBILE-TOKEN-1", pins = listOf("sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="))
        assertEquals("terminated CERTIFICATE_PINNING_FAILED", awaitReport())
    }

    @Test
    fun eidServerOfAnotherOriginEndsTheStartWithAuthenticateError() {
        // the certificate description names a subject URL the TC token did not come from
        backend.eidServer.subjectUrl = "https://eservice.example.org"
        start("MOBILE-TOKEN-1")
        assertEquals("terminated EID_AUTHENTICATE_ERROR", awaitReport())
    }

    @Test
    fun switchedOffNfcEndsTheStartBeforeTheBackendIsAsked() {
        // With NFC off, sessionOf returning null below shows that no backend session was ever
        // opened.
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(false)
        start("MOBILE-TOKEN-1")
        assertEquals("terminated NFC_NOT_ACTIVE", awaitReport())
        assertEquals(null, backend.sessionOf("MOBILE-TOKEN-1"))
    }

    @Test
    fun refreshAddressResultWithErrorEndsTheAuthenticationWithAuthenticateError() {
        // The cast gives access to pinAuthentication and onRefreshAddressDetermined, which the
        // test calls directly.
        val authentication = start("MOBILE-TOKEN-1") as AuthenticationImpl
        assertTrue(awaitReport().startsWith("success"))
        // The start's success line is cleared, so awaitReport returns the PIN phase's outcome.
        reported.clear()
        authentication.pinAuthentication(Pin(intArrayOf(1, 2, 3, 4, 5, 6)), object : AuthenticationCallback {
            override fun onAuthenticationProgress(percentage: Int) {}
            override fun onAdditionalDataRequired(requiredData: RequiredData) { reported.add("additional data") }
            override fun onImagesRequired(documentBuilder: DocumentBuilder) { reported.add("images") }
            override fun onReturnUrl(uri: URI) {}
            override fun onSuccess(result: String) { reported.add("success") }
            override fun onProcessTerminated(terminationReason: PinTerminationReason) { reported.add("terminated $terminationReason") }
            override fun onSecretWrong(triesLeft: SecretWrong) {}
            override fun onEidCardCheckFailed(failedReason: CheckFailedReason) {}
            override fun onEidCardFound() {}
            override fun onEidCardLost() {}
            override fun onConnectionTimeout() { reported.add("timeout") }
        })
        // the card step ended as the core reports it; the backend finds no valid eID result
        val sessionToken = backend.sessionOf("MOBILE-TOKEN-1")!!.sessionToken
        // The URL is the backend's refresh path for this session with ResultMajor=ok, and the
        // second argument is null.
        authentication.onRefreshAddressDetermined(RefreshAddress(URL("${backend.baseUrl}feature/eid/refresh/$sessionToken?ResultMajor=ok")), null)
        assertEquals("terminated EID_AUTHENTICATE_ERROR", awaitReport())
        authentication.stop()
    }

    /**
     * The pins default to the backend's own certificate pin, so only the pinning test passes other
     * pins.
     */
    private fun start(mobileToken: String, pins: List<String> = listOf(backend.certificatePin)): Authentication {
        val config = ZalvenexAuthenticationLibraryConfig.newInstance(URL(backend.baseUrl), pins, activity)
        val authentication = ZalvenexAuthenticationLibrary.authenticate(config)
        authentication.start(mobileToken, object : StartCallback {
            // toSortedMap fixes the key order, so the line does not depend on the hash map's
            // iteration order.
            override fun onSuccess(businessUseCase: String, certificateInfo: HashMap<String, String>, dataToBeRead: Array<String>) {
                reported.add("success $businessUseCase ${certificateInfo.toSortedMap()} ${dataToBeRead.toList()}")
            }

            override fun onProcessTerminated(terminationReason: StartTerminationReason) {
                reported.add("terminated $terminationReason")
            }

            override fun onConnectionTimeout() {
                reported.add("timeout")
            }
        })
        return authentication
    }

    /** Runs the main looper (where the callbacks are dispatched) until one is reported. */
    private fun awaitReport(): String {
        // The wait is up to 30 s in 20 ms rounds, about 1500. If nothing arrives it returns
        // "nothing reported", so the assertion shows the timeout instead of throwing.
        val deadline = System.currentTimeMillis() + 30_000
        while (reported.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return reported.firstOrNull() ?: "nothing reported"
    }
}
