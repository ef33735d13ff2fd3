/*
 * Keeps a static map from sign string to SocketConnection: connect replaces any connection under
 * the same sign, sendMessage queues Base64 text on it, close stops it and leaves null in the map.
 * The on* methods run on client threads and parse the sign back to an int for the native
 * callbacks.
 */
package com.jalveren.socket;

import java.util.HashMap;

public final class SocketManager {
    public static HashMap connections = new HashMap();

    public static void connect(String host, int port, String sign) {
        SocketConnection connection = (SocketConnection) connections.get(sign);
        if (connection == null) {
            connection = new SocketConnection(sign);
            connections.put(sign, connection);
        } else {
            // The old client is only flagged to stop, so its thread may still run briefly beside
            // the new one.
            connection.stop();
            connection = new SocketConnection(sign);
            connections.put(sign, connection);
        }
        connection.open(host, port);
    }

    /**
     * true only means a connection was found and the message queued, not that it was written.
     */
    public static boolean sendMessage(String message, String sign) {
        boolean sent = false;
        if (connections != null) {

            SocketConnection connection = (SocketConnection) connections.get(sign);
            if (connection != null) {
                connection.sendMessage(message);
                sent = true;
            }
        }
        return sent;
    }

    public static void close(String sign) {
        if (connections != null) {
            SocketConnection connection = (SocketConnection) connections.get(sign);
            if (connection != null) {
                connection.stop();
                connections.put(sign, null);
            }
        }
    }

    public static void onConnected(String sign) {
        JalverenSocketJNI.onConnectedWithSign(Integer.valueOf(sign));
    }

    public static void onDisconnected(String sign) {
        JalverenSocketJNI.onDisconnectedWithSign(Integer.valueOf(sign));
    }

    public static void onReceiveData(String sign, String data) {
        JalverenSocketJNI.onReceiveDataWithData(Integer.valueOf(sign), data);
    }

    public static void heartBeat() {
    }
}
