// Stand-in for okhttputils (not served): a built request; execute() runs it asynchronously and
// reports to the callback on the main thread.
package lib.http.core.client.request;

import java.io.IOException;

import lib.http.core.client.HttpClient;
import lib.http.core.client.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final Callback callback) {
        callback.onBefore(request, id);
        HttpClient.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, call, new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    HttpClient.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final Callback callback, final Call call, final Exception e) {
        HttpClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
