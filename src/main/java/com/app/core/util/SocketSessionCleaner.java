/*
 * Removing the stored key makes UserPrefs.getStoredSessionKey return "" afterwards.
 */
package com.app.core.util;

import com.app.core.helper.UserPrefs;

/** At logout: the socket session's key is dropped. */
public class SocketSessionCleaner {

    public static void clear() {
        UserPrefs.clearSessionKey();
    }
}
