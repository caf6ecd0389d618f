/*
 * Keeps one lazily created process-wide instance, whose ConnectThread owns a single SocketManager.
 * onDestroy closes that manager's socket and clears the instance, so the next get builds a fresh
 * one.
 */
package com.cytaren.jiaoyou.socket;

import java.io.IOException;
import java.net.Socket;

/** Holds the app's socket session; logout closes it. */
public class ConnectHelper {

    private static ConnectHelper instance;
    public final ConnectThread connectThread = new ConnectThread();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ConnectHelper get() {
        if (instance == null) instance = new ConnectHelper();
        return instance;
    }

    public void onDestroy() {
        connectThread.getManager().close();
        synchronized (ConnectHelper.class) {
            instance = null;
        }
    }

    public static class ConnectThread {
        private final SocketManager manager = new SocketManager();

        public SocketManager getManager() {
            return manager;
        }
    }

    public static class SocketManager {
        private Socket socket;

        public boolean isSocketConnect() {
            // Counts as connected only when a socket exists, reports connected and is not closed.
            return socket != null && socket.isConnected() && !socket.isClosed();
        }

        void close() {
            try {
                if (socket != null) socket.close();
            } catch (IOException ignored) {
            }
            // Cleared even if close threw, so a later check reports not connected.
            socket = null;
        }
    }
}
