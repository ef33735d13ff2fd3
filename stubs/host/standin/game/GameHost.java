/*
 * Host example: the game's and the engine's part for running the game SDK by hand (not part of the
 * SDK). Under Robolectric, the Android host here, it starts FYActivity, then reads calls from
 * standard input, one a line, makes each call, prints "> line", the return value as "= value", and
 * every answer the SDK sends back to the engine (nativeCallJs through evalString, and the native
 * callbacks), which the engine stand-in prints as "engine <- ...". The last argument of a line may
 * hold spaces (JSON). Lines:
 *   start [link]                     first line only: launch FYActivity with this link as its data
 *   jsCall <tag> [json]              FYJavaJsBridge.jsCall, the game's JavaScript
 *   <FYJNI method> [args...]         e.g. getNativeInfo, callNativeMethod <tag> <json>,
 *                                    httpReqNativeGet <request> <params>, writeCacheFile
 *   <JalverenSocketJNI method> ...   e.g. connectServerWithSign <host> <port> <sign>
 *   device battery <percent>         the device's part: a battery broadcast
 *   device location <lat> <lon>      the device's part: a location fix
 *   device ...                       the media jobs' device, user and WeChat parts: see MediaDevice
 * Without a start line, FYActivity is launched with no link.
 */
package standin.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.bridge.FYJNI;
import com.jalveren.gamesdk.bridge.FYJavaJsBridge;
import com.jalveren.gamesdk.config.SdkConfig;
import com.jalveren.socket.JalverenSocketJNI;

import org.cocos2dx.lib.EngineCalls;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
    static final String WECHAT_APP_ID = "wx5e1c0a9d3b7f2468";
    static final String WECHAT_APP_SECRET = "game-wechat-secret";
    private FYActivity activity;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(GameHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 2);
            if (activity == null) {
                start(words[0].equals("start") && words.length > 1 ? words[1] : null);
                settle();
                MediaDevice.report(activity);
                if (words[0].equals("start")) {
                    continue;
                }
            }
            try {
                call(words[0], words.length > 1 ? words[1] : "");
            } catch (Exception e) {
                System.out.println("! " + (e.getCause() != null ? e.getCause() : e));
            }
            settle();
            MediaDevice.report(activity);
        }
    }

    private void start(String link) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // the device's own id, which every Android device has
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4068");
        Intent launch = new Intent(Intent.ACTION_MAIN);
        if (link != null) {
            launch.setData(Uri.parse(link));
        }
        activity = Robolectric.buildActivity(FYActivity.class, launch).setup().get();
        // the game's own WeChat app, as registered on WeChat's open platform
        SdkConfig.getInstance().appKey = WECHAT_APP_ID;
        SdkConfig.getInstance().appSecret = WECHAT_APP_SECRET;
    }

    private void call(String name, String rest) throws Exception {
        if (name.equals("device")) {
            String[] args = rest.split("\\s+");
            if (args[0].equals("battery")) {
                activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(args[1])).putExtra(BatteryManager.EXTRA_SCALE, 100));
            } else if (args[0].equals("location")) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(args[1]));
                fix.setLongitude(Double.parseDouble(args[2]));
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            } else if (!MediaDevice.event(activity, args)) {
                throw new IllegalArgumentException("unknown device event " + args[0]);
            }
            return;
        }
        Method method = find(name);
        Class<?>[] types = method.getParameterTypes();
        String[] words = types.length == 0 ? new String[0] : rest.split("\\s+", types.length);
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String word = i < words.length ? words[i] : "";
            args[i] = types[i] == int.class ? Integer.valueOf(word) : word;
        }
        Object value = method.invoke(null, args);
        if (method.getReturnType() != void.class) {
            System.out.println("= " + value);
        }
    }

    private static Method find(String name) throws NoSuchMethodException {
        List<Method> methods = new ArrayList<>();
        methods.add(FYJavaJsBridge.class.getMethod("jsCall", String.class, String.class));
        for (Class<?> type : new Class<?>[] {FYJNI.class, JalverenSocketJNI.class}) {
            for (Method method : type.getDeclaredMethods()) {
                if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                        && !Modifier.isNative(method.getModifiers())) {
                    methods.add(method);
                }
            }
        }
        for (Method method : methods) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Lets the UI thread run and waits until no answer has come for 600 ms (at most 20 s). */
    private static void settle() throws InterruptedException {
        int count = -1;
        for (int quiet = 0, round = 0; quiet < 6 && round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            int now = EngineCalls.all().size();
            quiet = now == count ? quiet + 1 : 0;
            count = now;
        }
    }
}
