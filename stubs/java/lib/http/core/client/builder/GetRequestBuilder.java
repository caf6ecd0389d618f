// Stand-in for okhttputils (not served): a GET.
package lib.http.core.client.builder;

import lib.http.core.client.request.RequestCall;

import okhttp3.Request;

public class GetRequestBuilder extends RequestBuilder {

    @Override
    public GetRequestBuilder url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).get().build());
    }
}
