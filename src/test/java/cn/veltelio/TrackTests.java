package cn.veltelio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.statsserver.StatsServer;

/** Starts the stats-server stand-in and the SDK (waiting for its launch), and waits for answers. */
final class TrackTests {
    /**
     * One server is shared by every test in the JVM, so counts include requests from earlier steps
     * of the same test.
     */
    static final StatsServer server = StatsServer.get();

    static void start() throws Exception {
        server.start();
        MWConfiguration.initialize(RuntimeEnvironment.getApplication());
        // Waiting for the first sync means the SDK's launch has finished before any test step
        // runs.
        received("/sync ");
    }

    /** Runs the main thread (where answers arrive) until done, for up to 10 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background requests time to finish between looper runs. The 10 s
            // limit fails the test instead of hanging.
            Thread.sleep(10);
        }
    }

    /** The request the server got that starts with prefix. */
    static String received(String prefix) throws InterruptedException {
        String request = server.await(prefix, 10000);
        assertNotNull("no " + prefix, request);
        return request;
    }

    /** The JSON body of the request the server got that starts with prefix. */
    static JSONObject event(String prefix) throws InterruptedException {
        String request = received(prefix);
        // A request is recorded as its path, a space, then the JSON body. Everything after the
        // first space is parsed, e.g. "/track/X {\"n\":1}" gives {"n":1}.
        return JSON.parseObject(request.substring(request.indexOf(' ') + 1));
    }

    /**
     * Counts what has arrived so far without waiting, so a zero can still become nonzero later.
     */
    static long count(String prefix) {
        return server.received().stream().filter(r -> r.startsWith(prefix)).count();
    }
}
