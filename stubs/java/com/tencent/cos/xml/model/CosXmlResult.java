// Stand-in for Tencent COS XML (com.tencent.qcloud:cosxml, not served): the answer to a request.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** URL of the object, without a scheme. */
    public String accessUrl;
}
