/*
 * Checks two kinds of background handling in FYActivity. It starts CheckBackgroundService, which
 * stops itself once the launcher is on top and its background time is past its limit. A
 * connectivity broadcast also changes what getSignal reports. The service is built from the very
 * intent FYActivity started, with backgroundTime set before create().
 */
package com.jalveren.gamesdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.bridge.FYJavaJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CheckBackgroundServiceTest {

    @Test
    public void stopsItselfInTheBackgroundPastItsLimit() throws Exception {
        FYActivity activity = Robolectric.buildActivity(FYActivity.class).setup().get();
        // Taking the intent FYActivity queued both proves the service was started and lets the
        // service be built with the same extras.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(CheckBackgroundService.class.getName(), started.getComponent().getClassName());
        // With the launcher as the only running task's top activity, the game counts as in the
        // background.
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(launcher));

        ServiceController<CheckBackgroundService> controller = Robolectric.buildService(CheckBackgroundService.class, started);
        // get() comes before create() so that onCreate already sees the changed backgroundTime.
        CheckBackgroundService service = controller.get();
        service.backgroundTime = 85000;
        controller.create();
        // After one second the service must not have stopped yet. The loop then waits up to 100 ×
        // 100 ms, about 10 s, for the self-stop.
        Thread.sleep(1000);
        assertFalse(shadowOf(service).isStoppedBySelf());
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(100);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void networkChangeUpdatesTheSignal() {
        FYActivity activity = Robolectric.buildActivity(FYActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected mobile network is expected to give type 2 with strength 0.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the broadcast receiver on the main looper before getSignal is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"type\":2,\"strength\":0}", FYJavaJsBridge.jsCall("getSignal", ""));
        // No active network is expected to give type 0.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"type\":0,\"strength\":0}", FYJavaJsBridge.jsCall("getSignal", ""));
    }
}
