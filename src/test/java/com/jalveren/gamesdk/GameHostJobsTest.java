/*
 * Runs the game host in a child JVM, feeding it one script of commands on standard input and
 * keeping its whole standard output as a transcript. Local CollectServer and WebServer instances
 * stand in for the network: the child's HTTP proxy points at CollectServer, and the native HTTP
 * commands call WebServer. Each test then finds the nth echo of a command ("> " plus the command)
 * and checks what the host printed before the next echo. Every test reads the same single run, so
 * the script's order decides which occurrence shows which state.
 */
package com.jalveren.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.collect.CollectServer;
import standin.web.WebServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The game SDK's jobs run through the host example (standin.game.GameHost) the way the README starts
 * it: a JVM of its own, the calls on standard input, the answers read from its standard output.
 */
public class GameHostJobsTest {
    private static CollectServer collect;
    private static WebServer web;
    private static String transcript;

    @BeforeClass
    public static void runHost() throws Exception {
        // Port 0 lets each server take a free port.
        collect = new CollectServer(0);
        web = new WebServer(0);
        String webUrl = "http://127.0.0.1:" + web.getPort() + "/score";
        String init = "{\"gameService\":\"http://127.0.0.1:1/game\",\"jalverenCenter\":\"http://127.0.0.1:1/center\",\"sourceId\":7,\"wxCfg\":30}";
        // The order matters: isSdkInited and getCacheUser are called before, between and after the
        // inits and cache writes, and the tests pick them out by occurrence. The trailing "" ends
        // the last command with a newline.
        String script = String.join("\n",
                "start jalveren://com.jalveren.game/table?roomid=8848",
                "jsCall openTable", "jsCall openTable",
                "jsCall isSdkInited", "jsCall sdkInit {\"gameService\":", "jsCall isSdkInited",
                "callNativeMethod getCacheUser {}",
                "jsCall sdkInit " + init, "jsCall isSdkInited", "jsCall getAppInfo {}", "jsCall nope {}",
                "jsCall getSignal", "device battery 57", "jsCall getBattery",
                "jsCall copy {\"content\":\"hello\"}", "jsCall paste", "jsCall paste",
                "device location 31.23 121.47", "jsCall get_location",
                "getNativeInfo", "callNativeMethod isSDKInited {}", "callNativeMethod getNetworkType {}", "callNativeMethod nope {}",
                "callNativeMethod setCacheUser {\"userid\":\"42\",\"account\":\"alice\",\"password\":\"5f4d\",\"nickname\":\"Alice\"}",
                "callNativeMethod getCacheUser {}", "callNativeMethod setCacheUser {\"userid\":\"0\"}", "callNativeMethod getCacheUser {}",
                "isGameFirstInstall", "writeCacheFile", "isGameFirstInstall",
                "httpReqNativeGet {\"id\":1} {\"url\":\"" + webUrl + "?user=42&level=3\"}",
                "httpReqNativePost {\"id\":2} {\"url\":\"" + webUrl + "\",\"params\":{\"score\":900}}", "");
        // The child gets the same class path as the test run, preferring the one surefire
        // supplies.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // The child uses the same java binary and library path, and stderr goes to
        // target/game-host.err so it cannot block the output pipe.
        Process host = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.library.path=" + System.getProperty("java.library.path"), "-Drobolectric.usePreinstrumentedJars=false",
                "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + collect.getPort(), "-cp", classPath, "standin.game.GameHost")
                .redirectError(new File("target/game-host.err")).start();
        // Closing stdin after the script sends end-of-file, so the host can finish after the last
        // command.
        try (OutputStream in = host.getOutputStream()) {
            in.write(script.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream stdout = host.getInputStream()) {
            byte[] chunk = new byte[4096];
            // Reads stdout until end of stream, so the whole transcript is in hand before the exit
            // check.
            for (int n; (n = stdout.read(chunk)) != -1; ) {
                out.write(chunk, 0, n);
            }
        }
        // The host must exit within 60 seconds or the class setup fails.
        assertTrue(host.waitFor(60, TimeUnit.SECONDS));
        transcript = out.toString("UTF-8");
    }

    @AfterClass
    public static void stopStandIns() {
        collect.stop();
        web.stop();
    }

    /** What the host printed for the nth (from 1) call that starts so, up to the next call. */
    private static String answer(String line, int nth) {
        // Starting at -1 makes the first search begin at 0; each further pass searches past the
        // last match. With nth 2 for "jsCall openTable", for example, it lands on the second echo.
        int at = -1;
        for (int i = 0; i < nth; i++) {
            at = transcript.indexOf("> " + line, at + 1);
            assertTrue(line + " was not called", at >= 0);
        }
        // The answer runs to the next echoed command, or to the end of the transcript after the
        // last one.
        int end = transcript.indexOf("\n> ", at + 1);
        return transcript.substring(at, end < 0 ? transcript.length() : end);
    }

    private static String jsAnswer(String tag, String json) {
        // The form in which the host reports a script call back to the engine: nativeCallJs with
        // the tag and the JSON.
        return "engine <- evalString((nativeCallJs('" + tag + "','" + json + "'));)";
    }

    @Test
    public void openTableGivesTheLaunchRoomIdOnce() {
        assertTrue(answer("jsCall openTable", 1).contains("= {\"roomid\":\"8848\"}"));
        // The room id from the launch URI is handed out once; the second call gets an empty
        // string.
        assertTrue(answer("jsCall openTable", 2).contains("= {\"roomid\":\"\"}"));
    }

    @Test
    public void sdkInitWithBadJsonAnswersCode1AndLeavesTheSdkUninited() {
        assertTrue(answer("jsCall isSdkInited", 1).contains("= false"));
        // The first sdkInit carries cut-off JSON, so init fails with result 1 and the SDK stays
        // uninited.
        assertTrue(answer("jsCall sdkInit {", 1).contains(jsAnswer("sdkInit", "{\"result\":1,\"msg\":\"sdk init fail\"}")));
        assertTrue(answer("jsCall isSdkInited", 2).contains("= false"));
    }

    @Test
    public void sdkInitIsAnsweredThroughTheChannelPathAndInitsTheSdk() {
        assertTrue(answer("jsCall sdkInit {", 2).contains(jsAnswer("sdkInit", "{\"result\":0,\"msg\":\"channel inited\"}")));
        assertTrue(answer("jsCall isSdkInited", 3).contains("= true"));
    }

    @Test
    public void getAppInfoReadsTheManifestAndTheDevice() {
        // The ids, versions and device id come from the host's manifest and device, not from the
        // sdkInit JSON.
        assertTrue(answer("jsCall getAppInfo {}", 1).contains("= {\"regId\":\"1001\",\"payChnl\":\"2001\",\"imei\":\"5f3a9c1e7b2d4068\","
                + "\"versionName\":\"1.0\",\"versionCode\":\"1\",\"is3rdLogin\":false"));
    }

    @Test
    public void unknownTagsAreRefused() {
        assertTrue(answer("jsCall nope {}", 1).contains("= NO_TAG_MATCH"));
        assertTrue(answer("callNativeMethod nope {}", 1).contains("= callNativeMethod tag undefined"));
    }

    @Test
    public void getSignalReportsTheMobileNetwork() {
        // Type 2 here is an integer, while getNetworkType below gives the string "2".
        assertTrue(answer("jsCall getSignal", 1).contains("= {\"type\":2,\"strength\":0}"));
    }

    @Test
    public void getBatteryReportsTheLastBatteryBroadcast() {
        // The value comes from the "device battery 57" broadcast sent just before.
        assertTrue(answer("jsCall getBattery", 1).contains("= {\"volume\":57}"));
    }

    @Test
    public void copyThenPasteGivesTheTextOnce() {
        assertTrue(answer("jsCall copy {\"content\":\"hello\"}", 1).contains(jsAnswer("copy", "{\"result\":0,\"msg\":\"copy succ\"}")));
        assertTrue(answer("jsCall paste", 1).contains(jsAnswer("paste", "{\"result\":0,\"msg\":{\"textContent\":\"hello\"}}")));
        // The clipboard text is handed out once; a second paste gets an empty textContent.
        assertTrue(answer("jsCall paste", 2).contains(jsAnswer("paste", "{\"result\":0,\"msg\":{\"textContent\":\"\"}}")));
    }

    @Test
    public void getLocationAnswersTheDevicePlace() {
        // locationX takes the second number given to "device location", and locationY the first.
        assertTrue(answer("jsCall get_location", 1).contains("\"locationX\":\"121.47\",\"locationY\":\"31.23\"}}"));
    }

    @Test
    public void getNativeInfoTellsTheEngineTheSdkIsInited() {
        String answer = answer("getNativeInfo", 1);
        // getNativeInfo also pushes an asynchronous sdkInited answer to the engine, because the
        // SDK was inited earlier in the script.
        assertTrue(answer.contains("engine <- FYJNI.callNativeMethodAyscResp(sdkInited, {\"result\":0})"));
        assertTrue(answer.contains("\"paySource\":\"2001\",\"source\":\"1001\",\"versionCode\":\"1\"}"));
        assertTrue(answer("callNativeMethod isSDKInited {}", 1).contains("= true"));
    }

    @Test
    public void getNetworkTypeIsMobile() {
        assertTrue(answer("callNativeMethod getNetworkType {}", 1).contains("= {\"type\":\"2\"}"));
    }

    @Test
    public void theCacheUserIsKeptInTheDatabaseUntilUserIdZero() {
        // All four fields are empty strings, both before any user is set and after setCacheUser
        // with userid "0".
        String empty = "= {\"password\":\"\",\"nickname\":\"\",\"userid\":\"\",\"account\":\"\"}";
        assertTrue(answer("callNativeMethod getCacheUser {}", 1).contains(empty));
        assertTrue(answer("callNativeMethod getCacheUser {}", 2).contains("= {\"password\":\"5f4d\",\"nickname\":\"Alice\",\"userid\":\"42\",\"account\":\"alice\"}"));
        assertTrue(answer("callNativeMethod getCacheUser {}", 3).contains(empty));
    }

    @Test
    public void writeCacheFileMakesTheGameKnownAndUploadsTheBaseInfo() {
        assertTrue(answer("isGameFirstInstall", 1).contains("= 1"));
        // writeCacheFile turns isGameFirstInstall from 1 to 0 and triggers exactly one upload,
        // which the host sends through the proxy that CollectServer provides.
        assertTrue(answer("isGameFirstInstall", 2).contains("= 0"));
        assertEquals(1, collect.uploads.size());
        Map<String, String> upload = collect.uploads.get(0);
        assertEquals("3001", upload.get("gameId"));
        assertEquals("{\"versioninfo\":[{\"gameId\":\"3001\",\"sourceId\":\"1001\",\"version\":[\"1.0\"]}]}", upload.get("desc"));
    }

    @Test
    public void httpRequestsReachTheServerWithTheirParamsAndAnswerTheEngine() {
        // WebServer records each request as JSON, and the host returns that same JSON to the
        // engine under the request's id.
        String get = "{\"method\":\"GET\",\"path\":\"/score\",\"query\":\"user=42&level=3\",\"body\":\"\"}";
        assertTrue(web.requests.contains(get));
        assertTrue(transcript.contains("engine <- FYJNI.httpRespNative({\"id\":1}, " + get + ")"));
        String post = "{\"method\":\"POST\",\"path\":\"/score\",\"body\":\"{\\\"score\\\":900}\"}";
        assertTrue(web.requests.contains(post));
        assertTrue(transcript.contains("engine <- FYJNI.httpRespNative({\"id\":2}, " + post + ")"));
    }
}
