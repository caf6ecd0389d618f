// Stand-in for Tencent COS XML (com.tencent.qcloud:cosxml, not served): a request on one object of a bucket.
package com.tencent.cos.xml.model;

import java.util.Set;

public abstract class CosXmlRequest {
    protected String bucket;
    protected String cosPath;
    private long signDurationSeconds;

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    /** How long the request's signature stays valid, and which headers and parameters it signs. */
    public void setSign(long signDurationSeconds, Set<String> headerKeys, Set<String> queryParameterKeys) {
        // Keeps only the duration; the key sets are ignored.
        this.signDurationSeconds = signDurationSeconds;
    }
}
