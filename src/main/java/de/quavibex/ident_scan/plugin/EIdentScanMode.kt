package de.quavibex.ident_scan.plugin

/**
 * LIVE = real live mode
 *
 * LIVE_MOCK_ONDEVICE_STORAGE = special case live mode
 * which uses only the mock data services but
 * NO onDeviceStorageService masks etc.
 *
 * HAPPY_PATH = mock mode
 */
enum class EIdentScanMode {
    /**
     * Selects real or mock services; only LIVE uses the live service container.
     */
    LIVE,
    HAPPY_PATH,
    LIVE_MOCK_ONDEVICE_STORAGE
}
