/*
 * Adapts Retrofit's callback to NetworkResultListener, sorting each result into success, an error
 * code or a network error.
 */
package de.valvidex.core.network;

import java.io.IOException;

import de.valvidex.core.util.CollectionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseCallback implements Callback {

    public final NetworkResultListener listener;

    public ResponseCallback(NetworkResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Only I/O failures count as network errors; any other throwable is reported as error code
        // 0.
        if (t instanceof IOException) {
            listener.onNetworkError();
            return;
        }
        t.getMessage();
        listener.onError(0);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Responses flagged by CollectionUtils.isErrorResponse are reported as code 0 before the
        // HTTP status is checked.
        if (CollectionUtils.isErrorResponse(response)) {
            call.request().toString();
            listener.onError(0);
            return;
        }
        // Only a response that did not match isErrorResponse reaches here, so the listener gets
        // exactly one callback.
        if (response.isSuccessful()) {
            listener.onSuccess(response.body());
            return;
        }
        // A non-2xx response passes its HTTP status, such as 404, to onError.
        response.message();
        listener.onError(response.code());
    }
}
