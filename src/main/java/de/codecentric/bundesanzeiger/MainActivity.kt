package de.codecentric.bundesanzeiger

import android.content.Intent

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine

/**
 * The host of the Flutter app: registers each wrapper on its method channel.
 */
class MainActivity : FlutterFragmentActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
    }

    @Deprecated("The ident SDK returns its result through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val WEBID_CHANNEL = "de.codecentric.bundesanzeiger/webid"
        const val AUTO_IDENT_CHANNEL = "de.codecentric.bundesanzeiger/idnow_autoident"
        const val VIDEO_IDENT_CHANNEL = "de.codecentric.bundesanzeiger/idnow_videoident"
    }
}
