/*
 * Pairs one SocketClient with the thread that runs it under a fixed sign; open must come before
 * sendMessage or stop, since client is null until then.
 */
package com.jalveren.socket;

public final class SocketConnection {
    private SocketClient client;
    private Thread thread = null;
    private String sign;

    public SocketConnection(String sign) {
        this.sign = sign;
    }

    public final void open(String host, int port) {
        this.client = new SocketClient(host, port, this.sign);
        this.thread = new Thread(this.client);
        this.thread.start();
    }

    public final void sendMessage(String message) {
        this.client.sendQueue.add(Base64Util.decode(message));
    }

    public final void stop() {
        this.client.stop();
    }
}
