package de.valvidex.android.eid.zalvenex

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import de.valvidex.android.eid.Config
import de.valvidex.android.eid.eIDSdk
import de.zalvenex.library.api.authentication.StartCallback
import de.zalvenex.library.api.authentication.StartTerminationReason
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import standin.eid.EidBackendStandIn
import java.util.HashMap
import kotlin.system.exitProcess

/**
 * Does the part of AuthenticationWrapper's caller, which the tree lacks: sets the transaction
 * token, creates the authentication for it and runs start, printing what the start callback
 * reports. The eID backend and eID server are the stand-ins on loopback (the setting
 * eid.backend.url points the app at them); the run ends at the card step, where a phone would now
 * wait for the ID card. Run (token optional):
 *
 *   mvn -q -B -o test-compile exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
 *     -Dexec.args="-Drobolectric.usePreinstrumentedJars=false -Deid.example.token=TST-4711 -classpath %classpath de.valvidex.android.eid.zalvenex.AuthenticationWrapperExample"
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner::class)
class AuthenticationWrapperExample {

    @Test
    fun run() {
        // The token can be set with -Deid.example.token; the default matches the run line above.
        val token = System.getProperty("eid.example.token", "TST-4711")
        // use closes the backend when the block ends, also when it throws.
        EidBackendStandIn().use { backend ->
            backend.trustInThisJvm()
            backend.pointAppHere()
            // The transaction is registered under the same token that is given to eIDSdk and to
            // start below.
            backend.addTransaction(EidBackendStandIn.Transaction(token))
            println("eID backend stand-in: ${backend.baseUrl}")

            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            // The feature comes first: NfcAdapter.getDefaultAdapter gives null without the NFC
            // feature, and shadowOf(null) would fail.
            shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
            shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)

            // This is set before createNewAuthentication, which creates the authentication for
            // this token.
            eIDSdk.transactionToken = token
            AuthenticationWrapper.createNewAuthentication(activity)
            println("transaction $token → server ${Config.CURRENT_ZALVENEX_SERVER.getZalvenexHost(token)}")

            // Set by whichever of the three callbacks reports first; the loop below stops on it.
            var done = false
            AuthenticationWrapper.getAuthentication().start(token, object : StartCallback {
                override fun onSuccess(businessUseCase: String, certificateInfo: HashMap<String, String>, dataToBeRead: Array<String>) {
                    println("start: onSuccess")
                    println("  business use case: $businessUseCase")
                    certificateInfo.toSortedMap().forEach { (key, value) -> println("  certificate $key: $value") }
                    println("  data to be read: ${dataToBeRead.joinToString()}")
                    println("  (next: pinAuthentication with the PIN, then the ID card on the NFC reader)")
                    done = true
                }

                override fun onProcessTerminated(terminationReason: StartTerminationReason) {
                    println("start: onProcessTerminated $terminationReason")
                    done = true
                }

                override fun onConnectionTimeout() {
                    println("start: onConnectionTimeout")
                    done = true
                }
            })
            // The loop runs the main looper every 20 ms for at most 60 s.
            val deadline = System.currentTimeMillis() + 60_000
            while (!done && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // A timeout is only printed; the test does not fail on it.
            if (!done) println("start: nothing reported within 60 s")
            // stop runs in either case, inside use, so before the backend closes.
            AuthenticationWrapper.getAuthentication().stop()
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Exit status 0 only when the run succeeded, so the exec call reports a failure by its
            // status.
            exitProcess(if (JUnitCore.runClasses(AuthenticationWrapperExample::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
