/*
 * Tracks whether the device can reach the configured API server and tells registered listeners
 * when that changes. After start, a coroutine loop checks every CHECK_INTERVAL_MS that the active
 * network is validated for internet and that a TCP connection to the host succeeds, storing the
 * result in hasInternet. A sibling coroutine collects that flow and calls each listener. stop
 * cancels both, and isOnline reads the last stored result.
 */
package de.valvidex.sdk.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import de.valvidex.sdk.Config
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ConnectivityChecker(defaultState: Boolean, private val context: Context) {

    interface Listener {
        fun onConnectivityChange(isOnline: Boolean)
    }

    private var checkJob: Job? = null

    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private val host: String by lazy {
        Config.GET_CURRENT_SERVER_API_HOST().replace("https://", "")
    }

    internal val hasInternet = MutableStateFlow(defaultState)
    val isOnline: Boolean
        get() = hasInternet.value

    internal val listeners: MutableList<Listener> = CopyOnWriteArrayList()

    fun start() {
        // Cancelling any earlier job first keeps a second call to start from running two loops and
        // two forwarders.
        stop()

        checkJob = coroutineScope.launch(Dispatchers.Default) {
            launch {
                // As a StateFlow, this emits the current value at once and then only values that
                // differ, so listeners hear changes, not every check; callbacks run on a Default
                // dispatcher thread.
                hasInternet.onEach { isOnline ->
                    listeners.forEach { it.onConnectivityChange(isOnline) }
                }.collect()
            }

            while (true) {
                performCheck()
                delay(CHECK_INTERVAL_MS)
            }
        }
    }

    fun stop() {
        checkJob?.cancel()
        checkJob = null
    }

    fun registerListener(listener: Listener) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: Listener) {
        listeners.remove(listener)
    }

    private suspend fun performCheck() {
        // The socket check runs only when the network is validated, because && short-circuits.
        hasInternet.update {
            val networkOnline = getActiveNetworkCapabilities()?.hasInternet() ?: false
            networkOnline && isHostReachable()
        }
    }

    private fun NetworkCapabilities.hasInternet(): Boolean {
        return hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    private suspend fun isHostReachable(): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(host, PING_HOST_PORT), PING_TIMEOUT_MS)
            }

            true
        } catch (e: Exception) {
            // Timeouts, DNS failures and refused connections all count as unreachable.
            false
        }
    }

    fun getConnectionType(): String {
        val networkCapabilities = getActiveNetworkCapabilities()
        return when {
            // Wi-Fi is tested first, so a network with both transports reports "WIFI"; with no
            // active network the capabilities are null and the else value is returned.
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "WIFI"
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "Mobile Data"
            else -> "TelephonyManager.NETWORK_TYPE_UNKNOWN"
        }
    }

    private fun getActiveNetworkCapabilities(): NetworkCapabilities? {
        return connectivityManager
            .getNetworkCapabilities(connectivityManager.activeNetwork)
    }
}
