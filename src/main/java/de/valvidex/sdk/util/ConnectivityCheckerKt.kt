package de.valvidex.sdk.util

// amount of milliseconds between the repeated checks of connectivity
internal const val CHECK_INTERVAL_MS = 5_000L

// port used to connect with the host
internal const val PING_HOST_PORT = 80

// amount of milliseconds before timing out on host-reachability check
internal const val PING_TIMEOUT_MS = 15_000
