/*
 * Base class for the bridge tests. The game center and channel-user servers start once per test
 * class. Before each test, a new FYActivity is started, the SDK's static state is dropped, and
 * sdkInit is run against the game center server. The answer helpers fire a bridge call and wait
 * for the matching callback the game engine receives. Subclasses can add init fields through
 * initExtra.
 */
package com.jalveren.gamesdk.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.gamesdk.activity.FYActivity;

import org.cocos2dx.lib.EngineCalls;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import standin.channel.ChannelUserServer;
import standin.gamecenter.GameCenterServer;

/** The game's part in the account tests: the game's servers, a started FYActivity and sdkInit. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameSdkHost {
    static GameCenterServer center;
    static ChannelUserServer channelUsers;
    ActivityController<FYActivity> app;
    JSONObject initAnswer;

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 lets each server choose a free port; center.getPort() supplies it to sdkInit.
        center = new GameCenterServer(0);
        channelUsers = new ChannelUserServer(0);
    }

    @AfterClass
    public static void stopServers() {
        center.stop();
        channelUsers.stop();
    }

    /** Each test is a fresh app start: the SDK state an earlier test left in this JVM is dropped. */
    @Before
    public void startApp() throws Exception {
        app = Robolectric.buildActivity(FYActivity.class).setup();
        // These static SdkController fields would otherwise keep the config, login parameters and
        // session of an earlier test.
        for (String state : new String[] {"sdkConfig", "loginParam", "sessionInfo"}) {
            Field field = SdkController.class.getDeclaredField(state);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Both the game service and the center URL point at the same server, under /game and
        // /center.
        initAnswer = answer("sdkInit", "{\"gameService\":\"http://127.0.0.1:" + center.getPort() + "/game\",\"jalverenCenter\":\"http://127.0.0.1:"
                + center.getPort() + "/center\",\"sourceId\":7,\"wxCfg\":30" + initExtra() + "}");
    }

    /**
     * Returned text is placed inside the sdkInit JSON just before its closing brace, so a
     * non-empty value must begin with a comma.
     */
    String initExtra() {
        return "";
    }

    static JSONObject answer(String tag, final String param) throws Exception {
        return answer(tag, () -> FYJavaJsBridge.jsCall(tag, param));
    }

    /** Runs the call and returns the first answer the game gets under the tag after it. */
    static JSONObject answer(String tag, Runnable call) throws Exception {
        // Counting the calls made before this one means an earlier answer under the same tag is
        // never taken for this one.
        int seen = EngineCalls.all().size();
        call.run();
        String prefix = "evalString((nativeCallJs('" + tag + "','";
        // Polls for up to 10 seconds, idling the main looper and sleeping 20 ms each round.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> calls = EngineCalls.all();
            for (String answer : calls.subList(seen, calls.size())) {
                if (answer.startsWith(prefix)) {
                    // The text after the prefix, less the closing characters, is unescaped and
                    // parsed as JSON.
                    return JSON.parseObject(unescape(answer.substring(prefix.length(), answer.length() - "'));)".length())));
                }
            }
        }
        throw new AssertionError("no answer to " + tag);
    }

    /**
     * A backslash followed by n or r becomes a newline or carriage return; any other escaped
     * character is kept as is, so \' gives '.
     */
    private static String unescape(String script) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < script.length(); i++) {
            char c = script.charAt(i);
            if (c == '\\') {
                c = script.charAt(++i);
                c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
            }
            text.append(c);
        }
        return text.toString();
    }
}
