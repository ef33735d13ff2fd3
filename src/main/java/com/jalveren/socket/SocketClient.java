/*
 * Runs one TCP connection on its own thread as a loop: the first pass connects, then each pass
 * reads what has arrived, writes every queued outgoing chunk, hands received chunks to
 * SocketManager as Base64 text, and sleeps. sendQueue and receiveQueue are synchronized lists, so
 * other threads can add to or clear them while the loop drains them. A client never reconnects:
 * once its socket is gone it reports onDisconnected and its thread ends, while the exit after stop
 * closes the socket without that call.
 */
package com.jalveren.socket;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SocketClient implements Runnable {
    private String sign;
    List sendQueue = Collections.synchronizedList(new ArrayList());
    List receiveQueue = Collections.synchronizedList(new ArrayList());
    BufferedReader reader = null;
    OutputStream writer = null;
    private volatile boolean stopped = false;
    private Socket socket;
    private String host;
    private int port;
    private int connectAttempts = 0;

    public SocketClient(String host, int port, String sign) {
        this.sign = sign;
        this.host = host;
        this.port = port;
    }

    @Override
    public final void run() {
        do {
            if (this.stopped) {
                break;
            }

            if (this.socket == null) {
                // Counts passes that found no socket: only the first tries to connect, and any
                // later one sets stopped, so after a failure or a disconnect the thread ends on
                // the next pass.
                int previousAttempts = this.connectAttempts++;
                if (previousAttempts > 0) {
                    this.stopped = true;
                    continue;
                }

                try {
                    InetSocketAddress address = new InetSocketAddress(this.host, this.port);
                    this.socket = new Socket();
                    // Connect waits up to 5 s; the 500 ms read timeout bounds each later pass
                    // while the line is idle.
                    this.socket.connect(address, 5000);
                    this.socket.setSoTimeout(500);
                    SocketManager.onConnected(this.sign);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    this.closeSocket();
                } catch (IOException e) {
                    e.printStackTrace();
                    this.closeSocket();
                }
            }

            if (this.socket != null) {
                try {
                    byte[] readBuffer = new byte[2048];
                    // A read with nothing to deliver throws SocketTimeoutException after 500 ms,
                    // which is not a SocketException and so lands in the empty IOException catch
                    // as an ordinary idle pass.
                    int bytesRead = this.socket.getInputStream().read(readBuffer, 0, 2048);
                    if (bytesRead > 0) {
                        byte[] chunk = new byte[bytesRead];
                        System.arraycopy(readBuffer, 0, chunk, 0, bytesRead);
                        this.receiveQueue.add(chunk.clone());
                    } else if (bytesRead < 0) {
                        // The server closed the connection.
                        this.closeSocket();
                    }
                } catch (SocketException e) {
                    Log.e("closeSocket", "broken read pipe!");
                    this.closeSocket();
                    e.printStackTrace();
                } catch (IOException e) {
                }
            }

            if (this.socket != null) {
                try {
                    while (this.sendQueue.size() != 0) {
                        // Each entry is the array decoded by SocketConnection.sendMessage; a null
                        // one, from text that was not valid Base64, throws here and closes the
                        // connection.
                        byte[] chunk = (byte[]) this.sendQueue.remove(0);
                        this.socket.getOutputStream().write(chunk, 0, chunk.length);
                    }
                } catch (Exception e) {
                    Log.e("closeSocket", "broken write pipe!");
                    this.closeSocket();
                    e.printStackTrace();
                }
            }

            if (this.socket != null) {
                try {
                    while (this.receiveQueue.size() != 0) {
                        byte[] chunk = (byte[]) this.receiveQueue.remove(0);
                        // Chunks follow read boundaries, up to 2048 bytes each, not message
                        // boundaries.
                        SocketManager.onReceiveData(this.sign, Base64Util.encode(chunk));
                    }
                } catch (Exception e) {
                    Log.e("closeSocket", "broken handler pipe!");
                    this.closeSocket();
                    e.printStackTrace();
                }
            }
            // With no socket, whether the connect failed or the connection just closed, this pass
            // reports onDisconnected after one second.
            if (this.socket == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.out.println("--------sendConnectFail");
                SocketManager.onDisconnected(this.sign);
            } else {
                SocketManager.heartBeat();
            }
            try {

                // For a failed connect that means about one second, onDisconnected, one more
                // second, then the next pass sets stopped and the thread exits.
                if (this.socket == null)
                    Thread.sleep(1000);
                else
                    Thread.sleep(30);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } while (true);
        this.closeSocket();
    }

    /**
     * Closes both streams and the socket, ignoring errors, then drops pending chunks in both
     * queues, so unsent messages are lost.
     */
    private void closeSocket() {
        try {
            if (this.socket != null) {
                this.socket.getInputStream().close();
            }

        } catch (IOException e) {
        }

        try {
            if (this.socket != null) {
                this.socket.getOutputStream().close();
            }
        } catch (IOException e) {
        }

        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
        }

        this.socket = null;
        this.receiveQueue.clear();
        this.sendQueue.clear();
        System.out.println("client thread close socket");
    }

    /**
     * Does not close the socket itself. The loop sees stopped on its next pass and then closes it.
     */
    public final void stop() {
        this.receiveQueue.clear();
        this.sendQueue.clear();
        this.stopped = true;
    }
}
