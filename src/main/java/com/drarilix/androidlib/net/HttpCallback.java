package com.drarilix.androidlib.net;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sorts a Retrofit result into three outcomes and calls every hook name of that outcome; each hook
 * does nothing unless overridden.
 * <ul>
 * <li>success: a 2xx response whose body is an HttpResponse with status 0 (or any other non-null
 * body): onRequestSuccess, onSuccess;</li>
 * <li>failure: a 2xx response whose HttpResponse status is not 0; the Response is passed, so
 * body() holds the server's status and msg: onRequestFailure, onFailure, onHttpError,
 * onError;</li>
 * <li>error: no usable response (network failure, or a non-2xx/empty response): code and
 * message go to onRequestError, onError, onFailure, onRequestFailure.</li>
 * </ul>
 * A failure with status {@link #TOKEN_EXPIRED} (the token sent is no longer valid) is also posted
 * as the Response on the default EventBus, where the screens that need a login subscribe to it
 * (takenOutOfDate) and send the user to log in again. No status in the app's code names this case
 * (8301 is the debt list's "no data"), so it takes the HTTP code for "unauthorized".
 */
public class HttpCallback<T> implements Callback<T> {

    public static final int TOKEN_EXPIRED = 401;

    /**
     * Code passed to the error hooks when the request got no response at all.
     */
    public static final int NETWORK_ERROR = -1;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            dispatchError(response.code(), response.message());
            return;
        }
        if (body instanceof HttpResponse && ((HttpResponse) body).getStatus() != 0) {
            dispatchFailure(response);
            if (((HttpResponse) body).getStatus() == TOKEN_EXPIRED) {
                EventBus.getDefault().post(response);
            }
            return;
        }
        onRequestSuccess(body);
        onSuccess(body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call was given up on purpose, so nobody is told about it.
        if (call != null && call.isCanceled()) {
            return;
        }
        dispatchError(NETWORK_ERROR, t != null ? t.getMessage() : null);
    }

    protected void dispatchFailure(Response<T> response) {
        onRequestFailure(response);
        onFailure(response);
        onHttpError(response);
        onError(response);
    }

    protected void dispatchError(int code, String message) {
        onRequestError(code, message);
        onError(code, message);
        onFailure(code, message);
        onRequestFailure(code, message);
    }

    public void onRequestSuccess(T result) {
    }

    public void onSuccess(T result) {
    }

    public void onRequestFailure(Response<T> response) {
    }

    public void onFailure(Response<T> response) {
    }

    public void onHttpError(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void onRequestError(int code, String message) {
    }

    public void onError(int code, String message) {
    }

    public void onFailure(int code, String message) {
    }

    public void onRequestFailure(int code, String message) {
    }
}
