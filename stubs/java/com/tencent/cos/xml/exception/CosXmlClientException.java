// Stand-in for Tencent COS XML (com.tencent.qcloud:cosxml, not served): a failure on this side of an upload.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
