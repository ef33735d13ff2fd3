/*
 * Starts a camera capture or album pick and routes the cropped picture back. handleRequest (a game
 * call with a callback) and handleMode (an engine call with JSON params) both launch one of two
 * things. One is the camera, with request code 1000 and output to dzmj_cap_temp.jpg; the other is
 * the Crop library's picker. onActivityResult crops either picture into dzmj_crop_temp.jpg and
 * delivers the path when the crop returns. The static photoCallback decides where that path goes:
 * handleRequest sets it and handleMode clears it, so the latest call wins.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalveren.gamesdk.bridge.FYJNI;
import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.model.IntValue;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.util.CameraUtil;
import com.jalveren.gamesdk.network.PackageUtil;
import com.jalveren.gamesdk.network.StorageUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;

import org.json.JSONObject;

public final class PhotoManager {
    private PhotoManager() {
    }

    private static PhotoManager instance = null;
    /** who asked for the picture: the game's photo call, or null for the engine's capture */
    private static ResultCallback photoCallback;

    public static synchronized PhotoManager getInstance() {
        PhotoManager photoManager;
        synchronized (PhotoManager.class) {
            if (instance == null) {
                instance = new PhotoManager();
            }
            photoManager = instance;
        }
        return photoManager;
    }

    public static void handleRequest(Activity activity, IntValue intValue, ResultCallback resultCallback) {
        // This is stored before any check, so even after an early return this callback stays the
        // recipient of a later crop result.
        photoCallback = resultCallback;
        // Type 1 opens the camera, 2 opens the album, and any other value reports code 1 to the
        // callback.
        switch (intValue.getValue()) {
            case 1:
                if (!PackageUtil.isSdCardMounted()) {
                    Toast.makeText(activity, "存储卡异常，无法拍照", Toast.LENGTH_LONG).show();
                    return;
                }
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                long blockSize = statFs.getBlockSize();
                // at least 5 MB of free space is required
                if ((statFs.getAvailableBlocks() * blockSize) / 1024L / 1024L < 5) {
                    Toast.makeText(activity, "存储卡空间不足，无法拍照", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The camera writes the full image to this fixed file, which onActivityResult
                // later opens by the same name.
                intent.putExtra("output", Uri.fromFile(StorageUtil.createExternalFile("dzmj_cap_temp.jpg")));
                // resolveActivity returns null when no installed app handles the capture intent.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, 1000);
                    return;
                } else {
                    Toast.makeText(activity, "您的相机无法打开，无法拍照", Toast.LENGTH_LONG).show();
                    return;
                }
            case 2:
                Crop.pickImage(activity);
                return;
            default:
                resultCallback.onResult(new ResultBase(1, "invalid photo type, type = " + intValue.getValue()));
                return;
        }
    }

    public static void handleMode(Activity activity, String params) {
        // A null callback sends the next crop result to FYJNI's "capture" method instead.
        photoCallback = null;
        try {
            // The numbering differs from handleRequest: here 0 is the camera and 1 is the album. A
            // missing "mode" key makes getInteger return null, so intValue() throws and the catch
            // below handles it.
            int mode = JSON.parseObject(params).getInteger("mode").intValue();
            if (activity != null && !activity.isFinishing()) {
                switch (mode) {
                    case 0:
                        // Unlike handleRequest, no toast is shown: a missing camera, less than 5
                        // MiB free, or no app to handle the intent each just return.
                        if (CameraUtil.isCameraAvailable()) {
                            File externalStorageDirectory = Environment.getExternalStorageDirectory();
                            StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                            long blockSize = statFs.getBlockSize();
                            if ((statFs.getAvailableBlocks() * blockSize) / 1024L / 1024L >= 5) {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                intent.putExtra("output", Uri.fromFile(StorageUtil.createExternalFile("dzmj_cap_temp.jpg")));
                                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                    activity.startActivityForResult(intent, 1000);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    case 1:
                        Crop.pickImage(activity);
                        return;
                    default:
                        Log.e("pu->photo_ctrl", "Input an invalid mode, mode=" + mode);
                        return;
                }
            } else {
                Log.e("pu->photo_ctrl", "Activity == null, 拍照或从相册选取图片失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera's picture (1000) or the album's is cropped square; the cropped picture's path goes
     * back to whoever asked.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled or failed activity, including a cancelled crop, ends here without reaching
        // any callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri cropped = Uri.fromFile(StorageUtil.createExternalFile("dzmj_crop_temp.jpg"));
        if (requestCode == 1000) {
            // The camera result carries no data URI; the picture is read back from the temp file
            // the capture intent was given.
            StorageUtil.cropImage(activity, Uri.fromFile(StorageUtil.createExternalFile("dzmj_cap_temp.jpg")), cropped);
        } else if (requestCode == Crop.REQUEST_PICK) {
            // For an album pick, the chosen image's URI comes from the result intent.
            StorageUtil.cropImage(activity, data.getData(), cropped);
        } else if (requestCode == Crop.REQUEST_CROP) {
            // The crop has finished; its output path is the single field of the result.
            JSONObject result = new JSONObject();
            try {
                result.put("path", Crop.getOutput(data).getPath());
                if (photoCallback != null) {
                    photoCallback.onResult(new ResultBase(0, result));
                } else {
                    // The engine path adds "result":0 and receives the JSON as a string.
                    FYJNI.callNativeMethodAyscResp("capture", result.put("result", 0).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
