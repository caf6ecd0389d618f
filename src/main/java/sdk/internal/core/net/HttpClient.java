/*
 * SdkInitializer sets the public static instance. Tasks built with this client report back through
 * ResponseCallback with the status code and body.
 */
package sdk.internal.core.net;

import java.util.concurrent.Executor;

/**
 * The SDK's shared HTTP client: its requests run on one executor.
 */
public class HttpClient {

    public static HttpClient instance;

    public final Executor executor;

    public HttpClient(Executor executor) {
        this.executor = executor;
    }

    public interface ResponseCallback {

        void onResponse(int code, String json);
    }
}
