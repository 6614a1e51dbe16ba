package com.drarilix.finance.callback;

import com.drarilix.androidlib.net.HttpCallback;

import retrofit2.Response;

/**
 * HttpCallback that also hands the body of a failed request (status not 0) to onRequestError(E).
 */
public class HttpErrorCallback<T, E> extends HttpCallback<T> {

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchFailure(Response<T> response) {
        super.dispatchFailure(response);
        onRequestError((E) response.body());
    }

    public void onRequestError(E error) {
    }
}
