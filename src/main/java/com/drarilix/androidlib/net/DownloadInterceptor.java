/*
 * Lets the request through unchanged and swaps the response body for a DownloadResponseBody, so
 * the listener hears the content length and the running byte count as the caller reads.
 */
package com.drarilix.androidlib.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Gives every response a body that reports download progress to the listener.
 */
public class DownloadInterceptor implements Interceptor {

    private final DownloadResponseBody.ProgressListener listener;

    public DownloadInterceptor(DownloadResponseBody.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new DownloadResponseBody(response.body(), listener))
                .build();
    }
}
