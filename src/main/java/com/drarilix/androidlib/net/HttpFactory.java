/*
 * Builds Retrofit service proxies. Builder collects OkHttp interceptors and derives a client from
 * the shared baseClient with them added. It wraps that client in a Retrofit with Gson conversion
 * against AppConfig2.apiBaseUrl, and create() then makes service implementations from that
 * Retrofit.
 */
package com.drarilix.androidlib.net;

import com.drarilix.androidlib.util.AppConfig2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit with a Gson converter over OkHttp, against AppConfig2.apiBaseUrl.
 */
public class HttpFactory {

    /**
     * Clients built here share this one's connection pool and dispatcher.
     */
    private static final OkHttpClient baseClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Retrofit retrofit;

    private HttpFactory(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Each call makes a new proxy, and every service from one factory uses its single client.
     */
    public <S> S create(Class<S> service) {
        return retrofit.create(service);
    }

    public static class Builder {
        /**
         * The list belongs to the Builder, so building twice gives both factories every
         * interceptor added so far.
         */
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public HttpFactory build() {
            // newBuilder keeps baseClient's 15 s connect and 30 s read and write timeouts.
            OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
            // Runs in the order added.
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig2.apiBaseUrl)
                    .client(clientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return new HttpFactory(retrofit);
        }
    }
}
