package com.drarilix.finance.callback;

import com.drarilix.androidlib.util.AppConfig2;
import com.drarilix.finance.db.LoginManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device type and, when logged in, the login token to every request as headers.
 */
public class RequestInterceptor implements Interceptor {

    public static final String TOKEN_HEADER = "token";

    /**
     * The code the server uses for Android clients.
     */
    public static final String DEVICE_TYPE_ANDROID = "5";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header(AppConfig2.deviceTypeKey, DEVICE_TYPE_ANDROID);
        String token = LoginManager.getInstance().getToken();
        if (token != null && token.length() > 0) {
            builder.header(TOKEN_HEADER, token);
        }
        return chain.proceed(builder.build());
    }
}
