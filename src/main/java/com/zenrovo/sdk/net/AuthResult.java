/*
 * Holds only the data part; getData returns null when the field was never filled.
 */
package com.zenrovo.sdk.net;

/**
 * Body of the licence server's answer.
 */
public class AuthResult {

    private AuthResultData data;

    public AuthResultData getData() {
        return data;
    }
}
