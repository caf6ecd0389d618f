/*
 * Entry point called after consent for SDK set-up. Its init body is empty, so calling it has no
 * effect.
 */
package com.app.core.helper;

/**
 * After consent: SDK set-up that must wait for it. Of what this build uses, the HTTP client, the
 * download library and utilcode are set up elsewhere, so nothing is left to do here.
 */
public class SdkBootstrap {

    public static void init() {
    }
}
