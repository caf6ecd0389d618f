// Stand-in for okhttputils (not served): a callback that receives the body as a string.
package lib.http.core.client.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
