/*
 * Sends a Retrofit call only when the device reports a network connection, routing its outcome to
 * a NetworkResultListener through ResponseCallback.
 */
package de.valvidex.core.network;

import android.content.Context;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.util.IDnowCommonUtils;

import retrofit2.Call;

public abstract class NetworkCalls {
    public static final int INITIAL_COUNT = 0;


    public static void enqueueIfOnline(Call call,
                                       NetworkResultListener resultListener) {
        // Without an application context the method returns silently, so the listener gets no
        // callback at all.
        Context context = IDnowOrchestrator.getAppContext();
        if (context == null) {
            return;
        }

        if (IDnowCommonUtils.isNetworkAvailable(context)) {
            call.enqueue(new ResponseCallback(resultListener));
        } else {
            resultListener.onNetworkError();
        }
    }
}
