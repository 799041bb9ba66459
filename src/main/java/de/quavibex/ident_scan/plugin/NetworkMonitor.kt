package de.quavibex.ident_scan.plugin

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Tells how good the current connection is before a document scan uploads its images: Wi-Fi or
 * Ethernet, cellular with enough downstream bandwidth, slow cellular, another transport, or none.
 */
class NetworkMonitor(private val context: Context) {

    enum class NetworkStatus {
        NO_CONNECTION,
        POOR_CELLULAR,
        GOOD_CELLULAR,
        ETHERNET_OR_WIFI,
        OTHER
    }

    /**
     * activeNetwork and getNetworkCapabilities need the ACCESS_NETWORK_STATE permission.
     */
    fun check(): NetworkStatus {
        // A missing connectivity service, no active network or no capabilities all count as no
        // connection.
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
            ?: return NetworkStatus.NO_CONNECTION
        val network = connectivityManager.activeNetwork ?: return NetworkStatus.NO_CONNECTION
        val capabilities = connectivityManager.getNetworkCapabilities(network)
            ?: return NetworkStatus.NO_CONNECTION
        // A network that does not offer internet access is treated as no connection, whatever its
        // transport.
        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return NetworkStatus.NO_CONNECTION
        }
        return when {
            // Wi-Fi and Ethernet are checked before cellular, so a network that reports both
            // transports counts as ETHERNET_OR_WIFI.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkStatus.ETHERNET_OR_WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                if (capabilities.linkDownstreamBandwidthKbps >= GOOD_CELLULAR_DOWNSTREAM_KBPS) NetworkStatus.GOOD_CELLULAR
                else NetworkStatus.POOR_CELLULAR
            else -> NetworkStatus.OTHER
        }
    }

    companion object {
        /** Downstream bandwidth from which a cellular link is good enough for the image upload. */
        const val GOOD_CELLULAR_DOWNSTREAM_KBPS = 1000
    }
}
