/*
 * Drives FYActivity's photo flow under Robolectric and checks the square picture handed back to
 * the engine. The flow is tried twice: a camera shot requested through
 * FYJavaJsBridge.jsCall("photo") and an album pick requested through
 * FYJNI.callNativeMethodAysc("capture"). writePicture plays the camera or album app, and
 * cropAsOffered plays the user on the crop screen. Each step takes the next request from the
 * shadow activity's queue of for-result starts before answering it, so the steps must run in this
 * order. The test ends by checking that an unknown photo type fails.
 */
package com.jalveren.gamesdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.controller.VoiceTest;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;
import com.soundcloud.android.crop.R;

import org.cocos2dx.lib.EngineCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /** The picture a camera or an album hands over: 300 x 200. */
    static void writePicture(File file) throws Exception {
        // The picture is wider than tall, so it only passes the width-equals-height check at the
        // end if the crop step really ran.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** The user's part on the crop screen that FYActivity started: the square as offered is taken. */
    static void cropAsOffered(FYActivity activity) throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The loop runs at most 20 rounds and stops once the crop screen has set a result. Done is
        // pressed only in the sixth round, so the screen first gets five rounds of looper time and
        // real time.
        for (int i = 0; i < 20 && shadowOf(screen).getResultIntent() == null; i++) {
            if (i == 5) {
                screen.findViewById(R.id.btn_done).performClick();
            }
            // idleFor runs the paused main looper's queued work with its clock moved on, and the
            // real sleep gives any other threads time too; both are needed each round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // The crop screen's result code and intent go back to FYActivity as the answer to its
        // REQUEST_CROP request, which is what a real crop activity returning would do.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void cameraAndAlbumPicturesComeBackCropped() throws Exception {
        // The cropped file is expected under the external storage directory, so storage is
        // reported mounted with space registered for it, and one camera is registered.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        FYActivity activity = Robolectric.buildActivity(FYActivity.class).setup().get();
        // FYJNI keeps the process's one activity from its first use; each test starts its own
        FYJNI.mainActivity = activity;
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Without a ResolveInfo for ACTION_IMAGE_CAPTURE the shadow package manager resolves no
        // camera app for the shot intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Clears calls recorded during setup so that only answers to the calls below are found.
        EngineCalls.clear();

        FYJavaJsBridge.jsCall("photo", "{\"type\":1}");
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        // 1000 is the request code FYActivity uses for the camera shot; MediaDevice looks for the
        // same code.
        assertEquals(1000, shot.requestCode);
        // A camera app stores its picture at EXTRA_OUTPUT and answers with no data intent, so the
        // file is written there and the result intent is null.
        writePicture(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        cropAsOffered(activity);
        String path = new File(Environment.getExternalStorageDirectory(), "dzmj_crop_temp.jpg").getPath();
        // The answer JSON comes out of evalString text with its backslashes doubled, and they are
        // collapsed first so JSONObject can parse it.
        assertEquals(path, new JSONObject(VoiceTest.answer("photo").replace("\\\\", "\\")).getJSONObject("msg").getString("path"));
        BufferedImage cropped = ImageIO.read(new File(path));
        assertEquals(cropped.getWidth(), cropped.getHeight());

        // This async call does its work on the main looper, so idle() must run before the album
        // request appears in the queue.
        FYJNI.callNativeMethodAysc("capture", "{\"mode\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        File picture = new File(activity.getCacheDir(), "album.jpg");
        writePicture(picture);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        cropAsOffered(activity);
        // Album and camera pictures end in the same crop file. The path's slashes appear as \/
        // because Android's org.json escapes them, and result 0 marks success.
        assertNotNull(EngineCalls.await("FYJNI.callNativeMethodAyscResp(capture, {\"path\":\"" + path.replace("/", "\\/") + "\",\"result\":0})", 5000));

        FYJavaJsBridge.jsCall("photo", "{\"type\":3}");
        assertEquals("{\"result\":1,\"msg\":\"invalid photo type, type = 3\"}", VoiceTest.answer("photo"));
    }
}
