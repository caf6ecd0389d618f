/*
 * Fetches a URL with HttpURLConnection when run, reads the whole body as UTF-8 and passes the
 * status and body to the callback on the running thread. Any IOException, from connecting through
 * reading, is logged and ends the task without a callback.
 */
package sdk.internal.core.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request; the code and body reach the callback only when a response came.
 */
public class HttpTask implements Runnable {

    private final String url;
    private final HttpClient.ResponseCallback callback;

    public HttpTask(HttpClient client, String url, HttpClient.ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        int code;
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                code = connection.getResponseCode();
                // Codes of 400 and above carry their body on the error stream, which may be null;
                // a missing stream yields an empty body rather than a failure.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                body = in == null ? "" : read(in);
            } finally {
                // Disconnects in every case, also when reading throws.
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("HttpTask", "no response from " + url, e);
            return;
        }
        callback.onResponse(code, body);
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
            // across two 4096-byte reads stays intact.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
