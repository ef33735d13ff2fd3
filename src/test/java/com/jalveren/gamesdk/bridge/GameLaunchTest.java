/*
 * Checks the game-launch jobs the engine reaches through FYJNI. startFish either opens the
 * installed game or sends the user to FYApkDownloadActivity, which fetches the APK from a local
 * FileServer. installApk hands a downloaded file to the installer and opens the game. download
 * drives that screen until it finishes and returns the install request it started. The first test
 * runs its cases in order on one activity and one server, so installed versions and the downloaded
 * file carry over from case to case.
 */
package com.jalveren.gamesdk.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.activity.FYApkDownloadActivity;
import com.jalveren.gamesdk.controller.NativeInfoProvider;
import com.jalveren.gamesdk.installer.ApkInstaller;
import com.jalveren.gamesdk.network.StorageDirs;

import org.cocos2dx.lib.EngineCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import standin.files.FileServer;

@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest {
    private FYActivity activity;

    private void installGame(int versionCode) {
        // Registering com.jalveren.fish with a version code is how the SDK sees the game as
        // installed at that version.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.jalveren.fish";
        game.versionCode = versionCode;
        shadowOf(activity.getPackageManager()).installPackage(game);
    }

    /** Runs the download screen that startFish opened until it finishes; returns the install request. */
    private Intent download(int downloadType) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FYApkDownloadActivity.class.getName(), intent.getComponent().getClassName());
        // downloadType is 1 when the game is absent and 2 when the installed version is lower than
        // the requested versionCode.
        assertEquals(downloadType, intent.getIntExtra("downloadType", 0));
        FYApkDownloadActivity screen = Robolectric.buildActivity(FYApkDownloadActivity.class, intent).setup().get();
        // The download runs off the main thread, so this waits real time too, up to 100 rounds of
        // 50 ms, while advancing the looper.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The progress text shown in the content view's first child must read 100% at the end.
        assertEquals("正在下载，请稍候... 100%", ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void startFishOpensOrDownloadsAndInstallApkInstalls() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(FYActivity.class).setup().get();
        File served = new File(activity.getCacheDir(), "served");
        served.mkdirs();
        byte[] apk = new byte[300000];
        // A fixed seed makes the 300000 bytes repeatable, so the downloaded file can be compared
        // byte for byte.
        new Random(5).nextBytes(apk);
        Files.write(new File(served, "fish.apk").toPath(), apk);
        FileServer files = new FileServer(served, 0);
        // The token "t k" and the URL in headImg check the URL encoding of the launch link built
        // later.
        String game = "{\"userId\":7,\"userName\":\"Lily\",\"headImg\":\"http://img.example/7.png\",\"sex\":1,\"token\":\"t k\",\"downloadUrl\":\""
                + files.url("fish.apk") + "\",\"pkgName\":\"com.jalveren.fish\",\"versionCode\":3,\"desc\":\"Fish\"}";
        try {
            FYJNI.callNativeMethodAysc("startFish", game);
            Intent install = download(1);
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file is saved in the APK download directory as pkgName plus ".apk".
            File downloaded = new File(StorageDirs.getApkDownloadDir(), "com.jalveren.fish.apk");
            assertEquals(downloaded.getPath(), install.getData().getPath());
            assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));

            FYJNI.callNativeMethodAysc("startFish", game);
            // The screen is created and destroyed before it can finish, which cancels the
            // download.
            Robolectric.buildActivity(FYApkDownloadActivity.class, shadowOf(activity).getNextStartedActivity()).create().destroy();
            Thread.sleep(500);
            downloaded.delete();
            Thread.sleep(500);
            // After the partial file is deleted, a second wait shows the cancelled download does
            // not write it again.
            assertFalse("a cancelled download starts again", downloaded.exists());

            // none.apk is not served, so the download fails, the screen finishes and a failure
            // toast appears.
            FYJNI.callNativeMethodAysc("startFish", game.replace("fish.apk", "none.apk"));
            FYApkDownloadActivity failed = Robolectric.buildActivity(FYApkDownloadActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            for (int i = 0; i < 100 && !failed.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertTrue(failed.isFinishing());
            assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());

            installGame(2);
            // The installed version 2 is below the requested 3, so startFish downloads again with
            // downloadType 2.
            FYJNI.callNativeMethodAysc("startFish", game);
            download(2);

            installGame(3);
            EngineCalls.clear();
            // apkPath is inserted as the first field of the same game JSON.
            FYJNI.callNativeMethodAysc("installApk", game.replace("{", "{\"apkPath\":\"" + downloaded.getPath() + "\","));
            assertNotNull(EngineCalls.await("FYJNI.callNativeMethodAyscResp(installApk, {\"result\":0})", 5000));
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.jalveren.yqdmj.JUMP.com.jalveren.fish", open.getAction());
            // The query holds userId, the token as gameTicket, userName, headImg and sex, each
            // URL-encoded.
            assertEquals("jalveren://com.jalveren.yqdmj?userId=7&gameTicket=t%20k&userName=Lily&headImg=http%3A%2F%2Fimg.example%2F7.png&sex=1",
                    open.getDataString());
            // After opening the game, a second intent points at goldtoadfish.apk in the base
            // storage directory.
            assertEquals(Uri.fromFile(new File(StorageDirs.getBaseDir(), "goldtoadfish.apk")), shadowOf(activity).getNextStartedActivity().getData());

            FYJNI.callNativeMethodAysc("installApk", game.replace("{", "{\"apkPath\":\"/missing.apk\","));
            assertNotNull(EngineCalls.await("FYJNI.callNativeMethodAyscResp(installApk, {\"result\":1})", 5000));
            // Takes the intent this call started out of the queue, so the startPay check below
            // sees only its own.
            shadowOf(activity).getNextStartedActivity();
            EngineCalls.clear();
            // A JSON array instead of an object is also answered with result 1.
            ApkInstaller.installApk("[1]");
            assertNotNull(EngineCalls.await("FYJNI.callNativeMethodAyscResp(installApk, {\"result\":1})", 5000));
            FYJNI.callNativeMethodAysc("startPay", "{}");
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            files.stop();
        }
    }

    @Test
    public void getNativeInfoTakesAVersionNameWithoutADot() throws Exception {
        activity = Robolectric.buildActivity(FYActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "3";
        Field cached = NativeInfoProvider.class.getDeclaredField("infoMap");
        cached.setAccessible(true);
        // infoMap caches the native info, so it is nulled to make getNativeInfo read the changed
        // version name.
        cached.set(null, null);
        FYJNI.mainActivity = activity;
        assertEquals("3", JSON.parseObject(FYJNI.getNativeInfo()).getString("versionCode"));
    }
}
