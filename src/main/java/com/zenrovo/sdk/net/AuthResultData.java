/*
 * Read-only holder: the fields have getters and no setters, and each is null until filled.
 */
package com.zenrovo.sdk.net;

import com.zenrovo.sdk.model.MtToast;

/**
 * The licence server's data: the key for native authorization and the resource base URL.
 */
public class AuthResultData {

    private MtToast toast;
    private String url;
    private String key;

    public MtToast getToast() {
        return toast;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }
}
