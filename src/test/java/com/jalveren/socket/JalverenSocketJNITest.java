/*
 * Tests JalverenSocketJNI against a local ServerSocket: connecting, sending, receiving and
 * closing, plus the disconnect callback when the server drops the connection or nothing listens.
 * Each connection carries a sign number, and every engine callback checked here must carry the
 * sign its connect call used.
 */
package com.jalveren.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.EngineCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class JalverenSocketJNITest {

    /**
     * Each test starts with a built Cocos2dxActivity and an empty EngineCalls record, so callbacks
     * left from an earlier test cannot satisfy an await.
     */
    @Before
    public void startEngine() {
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        EngineCalls.clear();
    }

    @Test
    public void connectSendReceiveAndClose() throws Exception {
        // Port 0 takes a free port, and try-with-resources closes the server even when an
        // assertion fails.
        try (ServerSocket server = new ServerSocket(0)) {
            JalverenSocketJNI.connectServerWithSign("127.0.0.1", server.getLocalPort(), 5);
            Socket peer = server.accept();
            assertNotNull(EngineCalls.await("JalverenSocketJNI.onConnectedWithSign(5)", 5000));

            // The bytes 0 and 0xff check that binary data survives the Base64 text the send call
            // takes.
            byte[] sent = {0, 1, 2, (byte) 0xff, 'h', 'i'};
            assertTrue(JalverenSocketJNI.sendServerMessageWithSign(Base64.getEncoder().encodeToString(sent), 5));
            byte[] got = new byte[sent.length];
            InputStream in = peer.getInputStream();
            // A read may return fewer bytes than asked, so the loop reads until all six have
            // arrived.
            for (int n = 0; n < got.length; ) {
                n += in.read(got, n, got.length - n);
            }
            assertArrayEquals(sent, got);

            peer.getOutputStream().write("pong".getBytes(StandardCharsets.UTF_8));
            peer.getOutputStream().flush();
            // Received bytes are reported as Base64 text with the connection's sign, and the test
            // expects await to return the whole matching call.
            assertEquals("JalverenSocketJNI.onReceiveDataWithData(5, cG9uZw==)",
                    EngineCalls.await("JalverenSocketJNI.onReceiveDataWithData(5", 5000));

            JalverenSocketJNI.closeSocketWithSign(5);
            // After closeSocketWithSign, sending on the same sign returns false.
            assertFalse(JalverenSocketJNI.sendServerMessageWithSign("aGk=", 5));
            peer.close();
        }
    }

    @Test
    public void serverClosingTheConnectionDisconnects() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            JalverenSocketJNI.connectServerWithSign("127.0.0.1", server.getLocalPort(), 7);
            // Accepting and then closing right away is the server dropping the connection.
            server.accept().close();
            assertNotNull(EngineCalls.await("JalverenSocketJNI.onDisconnectedWithSign(7)", 5000));
        }
    }

    @Test
    public void connectToAClosedPortDisconnects() throws Exception {
        // Closing the server frees the port, so the connect is refused. The test allows up to 10 s
        // for the disconnect callback and checks that onConnected never came.
        int port;
        try (ServerSocket server = new ServerSocket(0)) {
            port = server.getLocalPort();
        }
        JalverenSocketJNI.connectServerWithSign("127.0.0.1", port, 9);
        assertNotNull(EngineCalls.await("JalverenSocketJNI.onDisconnectedWithSign(9)", 10000));
        assertFalse(EngineCalls.all().contains("JalverenSocketJNI.onConnectedWithSign(9)"));
    }
}
