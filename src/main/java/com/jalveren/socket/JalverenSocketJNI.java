/*
 * Exposes static entry points that take an int sign and turn it into the string key naming one
 * SocketManager connection. The native methods are the callbacks through which connection events
 * and received Base64 data go back by that same int.
 */
package com.jalveren.socket;

public class JalverenSocketJNI {
    public static void connectServerWithSign(String host, int port, int sign) {
        SocketManager.connect(host, port, String.valueOf(sign));
    }

    public static boolean sendServerMessageWithSign(String message, int sign) {
        return SocketManager.sendMessage(message, String.valueOf(sign));
    }

    public static void closeSocketWithSign(int sign) {
        SocketManager.close(String.valueOf(sign));
    }

    public static native void onHeartBeatWithSign(int sign);

    public static native void onConnectedWithSign(int sign);

    public static native void onDisconnectedWithSign(int sign);

    public static native void onReceiveDataWithData(int sign, String data);

    public static native void onErrorWithSign(int sign);
}
