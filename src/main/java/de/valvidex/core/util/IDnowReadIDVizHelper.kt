package de.valvidex.core.util

import android.content.Context
import android.nfc.NfcAdapter
import de.valvidex.core.data.CaptureSession

/**
 * NFC reading goes through the ReadID library, which is loaded by name and may be absent.
 */
object IDnowReadIDVizHelper {

    fun isReadIDNFCAvailable(): Boolean = ReadIdUiClassLoader.instance() != null

    /**
     * Stores in the session whether the document can be read here (an enabled NFC adapter and the
     * reader library), then calls back.
     */
    fun checkIfDocumentSupportsNfc(context: Context?, callback: () -> Unit) {
        // Without a context there is no adapter, so nfc is stored as false.
        val adapter = if (context == null) null else NfcAdapter.getDefaultAdapter(context)
        CaptureSession.getInstance().nfc = adapter != null && adapter.isEnabled && isReadIDNFCAvailable()
        // The callback always runs, on the caller's thread, after nfc has been written.
        callback()
    }
}
