// Stand-in for okhttputils (not served): the app's HTTP client, written over okhttp 3 (served).
package lib.http.core.client;

import android.os.Handler;
import android.os.Looper;

import lib.http.core.client.builder.GetRequestBuilder;
import lib.http.core.client.builder.PostRequestBuilder;

import okhttp3.OkHttpClient;

public class HttpClient {

    private static OkHttpClient okHttpClient = new OkHttpClient();

    public static void init(OkHttpClient client) {
        okHttpClient = client;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static PostRequestBuilder post() {
        return new PostRequestBuilder();
    }

    public static GetRequestBuilder get() {
        return new GetRequestBuilder();
    }

    public static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
