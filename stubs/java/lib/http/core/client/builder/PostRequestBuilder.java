// Stand-in for okhttputils (not served): a form POST.
package lib.http.core.client.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.http.core.client.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequestBuilder extends RequestBuilder {

    private final Map<String, String> params = new LinkedHashMap<>();

    @Override
    public PostRequestBuilder url(String url) {
        super.url(url);
        return this;
    }

    public PostRequestBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
