// Stand-in for okhttputils (not served): the common part of a request builder.
package lib.http.core.client.builder;

import lib.http.core.client.request.RequestCall;

public abstract class RequestBuilder {

    protected String url;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public abstract RequestCall build();
}
