/*
 * Part of the host example (GameHost): the device's, the user's and WeChat's part for the game SDK's
 * media jobs. After each line it prints what the SDK asked Android for ("android <- ..."), what it
 * handed the WeChat app ("wechat <- ...") and what the speaker played. Lines:
 *   device mic <amplitude>             the microphone hears a tone of this peak level (0 to 32767)
 *   device storage                     a mounted storage card with room, a camera and a camera app
 *   device camera                      the camera app takes a 300 x 200 picture and answers
 *   device album <file>                the album answers with this picture file
 *   device crop                        the user takes the square that the crop screen offers
 *   device wechat install              WeChat is installed
 *   device wechat auth <nickname>      WeChat answers the login request: the user agrees (the code
 *                                      comes from the WeChat server stand-in, which this starts)
 *   device wechat cancel|shared        WeChat answers: the user cancelled, or the share was sent
 *   device app <package> <versionCode> a game of that version is installed
 *   device download                    the download screen that startFish opened runs to its end
 *   device network wifi|mobile|none    the network changes
 *   device home                        the user goes to the launcher (the game is in the background)
 *   device wait <seconds>              time passes (for the UI thread too)
 */
package standin.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.activity.FYApkDownloadActivity;
import com.jalveren.gamesdk.activity.FYWXEntryActivity;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;
import com.soundcloud.android.crop.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import standin.wechat.WeChatServer;

final class MediaDevice {
    private static final Map<Integer, ShadowActivity.IntentForResult> askedForResult = new HashMap<>();
    private static final List<ServiceController<?>> services = new ArrayList<>();
    private static final AtomicLong played = new AtomicLong();
    private static Intent download;
    private static Activity weChatAsker;
    private static boolean listening;

    private MediaDevice() {
    }

    /** Makes a device event; false when the line names none of these. */
    static boolean event(FYActivity activity, String[] args) throws Exception {
        switch (args[0]) {
            case "mic":
                short level = Short.parseShort(args[1]);
                // A real microphone hears changing sound and may return fewer samples than asked.
                // This source fills every read completely with a square wave at plus and minus the
                // given level.
                ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                    @Override
                    public int readInShortArray(short[] samples, int offset, int size, boolean blocking) {
                        for (int i = 0; i < size; i++) {
                            samples[offset + i] = (short) (i % 2 == 0 ? level : -level);
                        }
                        return size;
                    }
                });
                return true;
            case "storage":
                ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
                ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
                ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
                ResolveInfo camera = new ResolveInfo();
                camera.activityInfo = new ActivityInfo();
                camera.activityInfo.packageName = "com.android.camera";
                camera.activityInfo.name = "com.android.camera.Camera";
                shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
                return true;
            case "camera":
                ShadowActivity.IntentForResult shot = askedForResult.remove(1000);
                // A camera app stores the photo it took at EXTRA_OUTPUT. Here the file is always a
                // black 300 x 200 JPEG, written without any camera, and the answer carries no data
                // intent.
                ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg",
                        new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
                shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
                return true;
            case "album":
                ShadowActivity.IntentForResult pick = askedForResult.remove(Crop.REQUEST_PICK);
                shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(args[1]))));
                return true;
            case "crop":
                ShadowActivity.IntentForResult crop = askedForResult.remove(Crop.REQUEST_CROP);
                CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
                for (int i = 0; i < 30 && shadowOf(screen).getResultIntent() == null; i++) {
                    if (i == 5) {
                        screen.findViewById(R.id.btn_done).performClick();
                    }
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                }
                shadowOf(activity).receiveResult(crop.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                return true;
            case "wechat":
                return weChat(activity, args);
            case "app":
                PackageInfo game = new PackageInfo();
                game.packageName = args[1];
                game.versionCode = Integer.parseInt(args[2]);
                shadowOf(activity.getPackageManager()).installPackage(game);
                return true;
            case "download":
                FYApkDownloadActivity downloading = Robolectric.buildActivity(FYApkDownloadActivity.class, download).setup().get();
                for (int i = 0; i < 600 && !downloading.isFinishing(); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                System.out.println("android <- " + FYApkDownloadActivity.class.getSimpleName() + " shows \""
                        + shadowOf(downloading.getWindow().getDecorView()).innerText() + "\"" + (downloading.isFinishing() ? ", finished" : ""));
                report(downloading);
                return true;
            case "network":
                ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                int type = args[1].equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
                shadowOf(connectivity).setActiveNetworkInfo(args[1].equals("none") ? null
                        : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
                activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                return true;
            case "home":
                onTop(activity, new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"));
                return true;
            case "wait":
                for (long i = Long.parseLong(args[1]) * 10; i > 0; i--) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                }
                return true;
            default:
                return false;
        }
    }

    private static boolean weChat(FYActivity activity, String[] args) throws Exception {
        BaseResp resp;
        if (args[1].equals("install")) {
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            shadowOf(activity.getPackageManager()).installPackage(weChat);
            return true;
        } else if (args[1].equals("auth")) {
            WeChatServer.get().start();
            WeChatServer.get().register(GameHost.WECHAT_APP_ID, GameHost.WECHAT_APP_SECRET);
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = WeChatServer.get().authorize(args[2]);
            auth.state = "wx_login_for_PU";
            resp = auth;
        } else if (args[1].equals("cancel")) {
            resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        } else {
            resp = new SendMessageToWX.Resp();
        }
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args message = new MMessageActV2.Args();
        message.targetPkgName = activity.getPackageName();
        message.targetClassName = FYWXEntryActivity.class.getName();
        message.content = "weixin://sendresp";
        message.bundle = bundle;
        MMessageActV2.send(weChatAsker == null ? activity : weChatAsker, message);
        Intent answer = shadowOf(activity.getApplication()).getNextStartedActivity();
        System.out.println("wechat -> " + FYWXEntryActivity.class.getSimpleName() + " errCode=" + resp.errCode);
        Robolectric.buildActivity(FYWXEntryActivity.class, answer).setup();
        return true;
    }

    private static void onTop(Activity activity, ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Prints what the SDK asked Android and WeChat for since the last line, and starts its services. */
    static void report(Activity activity) {
        if (!listening) {
            ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> played.addAndGet(bytes.length));
            listening = true;
        }
        long bytes = played.getAndSet(0);
        if (bytes > 0) {
            System.out.println("android <- speaker played " + bytes + " bytes");
        }
        List<Intent> forResult = new ArrayList<>();
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (asked.requestCode > 0) {
                System.out.println("android <- startActivityForResult(" + asked.intent + ", " + asked.requestCode + ")");
                askedForResult.put(asked.requestCode, asked);
                forResult.add(asked.intent);
            }
        }
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        for (Intent intent : started) {
            if (forResult.stream().anyMatch(asked -> asked.filterEquals(intent))) {
                continue;
            }
            ComponentName component = intent.getComponent();
            if (component != null && component.getPackageName().equals("com.tencent.mm")) {
                weChatAsker = activity;
                System.out.println("wechat <- " + describe(intent.getExtras()));
                continue;
            }
            System.out.println("android <- startActivity(" + intent + (intent.getData() != null ? " " + intent.getDataString() : "") + ")");
            if (component != null && component.getClassName().equals(FYApkDownloadActivity.class.getName())) {
                download = intent;
            }
        }
        for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            System.out.println("android <- startService(" + intent + ")");
            onTop(activity, activity.getComponentName());
            try {
                services.add(Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create());
            } catch (ClassNotFoundException e) {
                System.out.println("android: no service " + intent.getComponent());
            }
        }
        for (ServiceController<?> service : services) {
            if (shadowOf(service.get()).isStoppedBySelf() && services.remove(service)) {
                System.out.println("android <- " + service.get().getClass().getSimpleName() + " stopped itself");
                break;
            }
        }
    }

    /** What the WeChat app reads from a request the SDK hands it. */
    private static String describe(Bundle extras) {
        int command = extras.getInt("_wxapi_command_type");
        if (command == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Req auth = new SendAuth.Req(extras);
            return "SendAuth.Req scope=" + auth.scope + " state=" + auth.state;
        } else if (command != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            return "command " + command;
        }
        SendMessageToWX.Req share = new SendMessageToWX.Req(extras);
        WXMediaMessage message = share.message;
        String media = message.mediaObject instanceof WXWebpageObject ? "webpage " + ((WXWebpageObject) message.mediaObject).webpageUrl
                : message.mediaObject instanceof WXTextObject ? "text \"" + ((WXTextObject) message.mediaObject).text + "\""
                : message.mediaObject instanceof WXImageObject ? "image of " + ((WXImageObject) message.mediaObject).imageData.length + " bytes"
                : String.valueOf(message.mediaObject);
        return "SendMessageToWX.Req scene=" + share.scene + " transaction=" + share.transaction + " " + media + " title=\"" + message.title
                + "\" description=\"" + message.description + "\" thumb=" + (message.thumbData == null ? 0 : message.thumbData.length) + " bytes";
    }
}
