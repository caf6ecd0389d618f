// Stand-in for Tencent COS XML (com.tencent.qcloud:cosxml, not served): a failure answered by the storage service.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
