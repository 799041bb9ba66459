// Stand-in for Flutter's BinaryMessenger (the Flutter engine is not served here): holds the handler of
// each channel and delivers the Dart side's method calls to it on the main thread; a call on a channel
// without a handler is answered notImplemented, as Flutter reports a missing plugin.
package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** The Dart side's call: runs the channel's handler on the main thread, the reply goes to result. */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        mainThread.post(() -> {
            MethodChannel.MethodCallHandler handler = handlers.get(channel);
            if (handler == null) {
                result.notImplemented();
            } else {
                handler.onMethodCall(call, result);
            }
        });
    }
}
