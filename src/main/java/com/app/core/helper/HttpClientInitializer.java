/*
 * Builds an OkHttp client with ten-second connect and read timeouts and passes it to
 * HttpClient.init. The write and call timeouts keep OkHttp's defaults.
 */
package com.app.core.helper;

import java.util.concurrent.TimeUnit;

import lib.http.core.client.HttpClient;
import okhttp3.OkHttpClient;

/** Sets up the HTTP client the requests go through. */
public class HttpClientInitializer {

    public static void init() {
        HttpClient.init(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
    }
}
