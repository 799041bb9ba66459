/*
 * Hosts the Flutter engine and, when the engine is configured, binds three method channels, each
 * to its own wrapper. Only the video-ident wrapper is kept in a field, because its results come
 * back through onActivityResult and have to be handed to it. The other two wrappers can be reached
 * only through their channels.
 */
package de.codecentric.bundesanzeiger

import android.content.Intent

import de.codecentric.bundesanzeiger.idnow.IdNowAutoIdentWrapper
import de.codecentric.bundesanzeiger.idnow.IdNowVideoIdentAndEidWrapper
import de.codecentric.bundesanzeiger.webid.WebIDWrapper

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * The host of the Flutter app: registers each wrapper on its method channel.
 */
class MainActivity : FlutterFragmentActivity() {

    /**
     * Set in configureFlutterEngine. Reading it in onActivityResult before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoIdentAndEidWrapper: IdNowVideoIdentAndEidWrapper

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        videoIdentAndEidWrapper = IdNowVideoIdentAndEidWrapper(this)
        MethodChannel(messenger, VIDEO_IDENT_CHANNEL).setMethodCallHandler(videoIdentAndEidWrapper)
        MethodChannel(messenger, WEBID_CHANNEL).setMethodCallHandler(WebIDWrapper(this))
        MethodChannel(messenger, AUTO_IDENT_CHANNEL).setMethodCallHandler(IdNowAutoIdentWrapper(this))
    }

    @Deprecated("The ident SDK returns its result through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class sees every result first. Only results whose request code matches the
        // wrapper's are passed on, and others are left to the base class.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == videoIdentAndEidWrapper.requestCode) {
            videoIdentAndEidWrapper.onActivityResult(resultCode, data)
        }
    }

    companion object {
        /**
         * These names must match the channels the Dart side opens. A Dart call on a name with no
         * handler here fails with no implementation.
         */
        const val WEBID_CHANNEL = "de.codecentric.bundesanzeiger/webid"
        const val AUTO_IDENT_CHANNEL = "de.codecentric.bundesanzeiger/idnow_autoident"
        const val VIDEO_IDENT_CHANNEL = "de.codecentric.bundesanzeiger/idnow_videoident"
    }
}
