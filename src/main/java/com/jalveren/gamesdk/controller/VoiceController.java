/*
 * Records, uploads, downloads and plays voice clips through the GCloudVoiceEngine singleton, using
 * one entry point that switches on an integer command code. Command 10000 has to run first. It
 * sets the static record and download file paths, sets up and starts the engine, registers a
 * VoiceRecordCallback and starts a polling timer. The other commands start or stop recording,
 * fetch a recorded file by id, grade the microphone level, or stop, pause or resume playback.
 * Result callbacks are kept in fields, and the notify object, poll task and handler are all built
 * with this controller.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.config.SdkConfig;
import com.jalveren.gamesdk.model.RecordParams;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.PrefsUtil;
import com.tencent.gcloud.voice.GCloudVoiceEngine;

import java.io.File;
import java.util.Timer;

import org.json.JSONObject;

public final class VoiceController {
    /**
     * Absolute path of download.dat in the app files directory. It is null until command 10000
     * runs. It is static and package-visible, so it outlives any one call and other classes in the
     * package can read it.
     */
    static String downloadPath;
    private static VoiceController instance;
    private static String recordPath;
    /**
     * Both values are read from SdkConfig once, when the singleton is built, and are passed as app
     * info in command 10000. Later changes to SdkConfig do not reach them.
     */
    private String appId = SdkConfig.getInstance().gameName;
    private String appKey = SdkConfig.getInstance().version;
    private ResultCallback micLevelCallback = null;
    private Timer pollTimer = null;
    ResultCallback playCallback = null;
    private ResultCallback recordCallback = null;
    final Handler handler = new PollHandler(this);
    ResultCallback stopRecordCallback = null;

    private VoiceController() {
    }

    /**
     * Creates the single instance lazily. The method is synchronized and the inner block locks the
     * same class object, so only one instance is ever built, even across threads.
     */
    public static synchronized VoiceController getInstance() {
        synchronized (VoiceController.class) {
            if (instance == null) {
                instance = new VoiceController();
            }
        }
        return instance;
    }

    /**
     * Only 10002 and 10003 read recordParams. Only 10001 to 10004 keep resultCallback. Only 10000
     * uses the activity. Any code not listed returns without doing anything.
     */
    public final void handleVoiceCommand(Activity activity, RecordParams recordParams, ResultCallback resultCallback, int command) {
        switch (command) {
            case 10000:
                String openId = PrefsUtil.getString(activity, "com.jalveren.gamesdk.wx_openid", "");
                File filesDir = activity.getFilesDir();
                File recordFile = new File(filesDir, "recording.dat");
                File downloadFile = new File(filesDir, "download.dat");
                // The file names are fixed, so every recording uses one path and every download
                // uses one path.
                recordPath = recordFile.getAbsolutePath();
                downloadPath = downloadFile.getAbsolutePath();
                // Engine setup runs in this sequence: context, then app info with the saved openid
                // (an empty string if none was stored), then Init, then the notify object.
                GCloudVoiceEngine.getInstance().init(activity.getApplicationContext(), activity);
                GCloudVoiceEngine.getInstance().SetAppInfo(this.appId, this.appKey, openId);
                GCloudVoiceEngine.getInstance().Init();
                GCloudVoiceEngine.getInstance().SetNotify(new VoiceRecordCallback(this));
                // The timer runs on a daemon thread, so it never keeps the process alive. It first
                // fires 500 ms after init and then every 500 ms. A later run of 10000 replaces the
                // earlier timer.
                if (this.pollTimer != null) {
                    this.pollTimer.cancel();
                }
                this.pollTimer = new Timer(true);
                this.pollTimer.schedule(new PollTimerTask(this), 500, 500);
                GCloudVoiceEngine.getInstance().SetMode(1);
                GCloudVoiceEngine.getInstance().ApplyMessageKey(18000);
                Log.w("pu->record", "initGCloudVoice");
                return;
            case 10001:
                this.recordCallback = resultCallback;
                GCloudVoiceEngine.getInstance().StopPlayFile();
                // Playback is stopped before recording starts. A return code of 0 reports success;
                // any other code reports failure code 1.
                int retCode = GCloudVoiceEngine.getInstance().StartRecording(recordPath);
                Log.w("pu->record", "startRecordGCloudVoice:retCode->" + retCode);
                if (retCode == 0) {
                    JSONObject data = new JSONObject();
                    try {
                        // The filepath sent back on a successful start is always empty.
                        data.put("filepath", "");
                        this.recordCallback.onResult(new ResultBase(0, data));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.recordCallback.onResult(new ResultBase(1, "startRecordGCloudVoice  fail"));
                        return;
                    }
                }
                this.recordCallback.onResult(new ResultBase(1, "startRecordGCloudVoice fun fail"));
                return;
            case 10002:
                this.stopRecordCallback = resultCallback;
                // On success this method sends no result and leaves stopRecordCallback in its
                // field. Mode 1 skips the upload; any other mode uploads the recorded file. Only a
                // nonzero stop code reports failure here.
                retCode = GCloudVoiceEngine.getInstance().StopRecording();
                Log.w("pu->record", "stopRecordCloudVoice: retCode->" + retCode);
                if (retCode == 0) {
                    if (recordParams.getMode() != 1) {
                        GCloudVoiceEngine.getInstance().UploadRecordedFile(recordPath, 15000);
                        Log.w("pu->record", "uploadGCloudVoice");
                    }
                } else {
                    this.stopRecordCallback.onResult(new ResultBase(1, "stopRecordCloudVoice fail"));
                }
                Log.w("pu->record", "recordByGV: STOP_RECORD->" + recordParams.toString());
                return;
            case 10003:
                this.playCallback = resultCallback;
                String fileId = recordParams.getFileId();
                // Only asks the engine to download fileId into downloadPath. No result is sent and
                // no playback is started here; playCallback stays in its field.
                GCloudVoiceEngine.getInstance().DownloadRecordedFile(fileId, downloadPath, 15000);
                Log.w("pu->record", "recordByGV: PLAY->" + recordParams.toString());
                return;
            case 10004:
                this.micLevelCallback = resultCallback;
                // Examples of the grading below: a raw level of 0 gives 1, 500 gives 2, 501 gives
                // 3, 2000 gives 4, 4000 gives 5, and 5001 or more gives 6. A negative value falls
                // into grade 2.
                int micLevel = GCloudVoiceEngine.getInstance().GetMicLevel();
                Log.w("pu->record", "getGCloudVoiceLevel: " + micLevel);
                // map the raw mic level onto grades 1..6
                int levelGrade = micLevel == 0 ? 1 : micLevel <= 500 ? 2 : micLevel <= 1000 ? 3 : micLevel <= 3000 ? 4 : micLevel <= 5000 ? 5 : 6;
                JSONObject levelData = new JSONObject();
                try {
                    levelData.put("micLv", levelGrade);
                    // The grade is sent under the key micLv with code 0. A JSON error sends code 1
                    // instead.
                    this.micLevelCallback.onResult(new ResultBase(0, levelData));
                } catch (Exception e) {
                    e.printStackTrace();
                    this.micLevelCallback.onResult(new ResultBase(1, "getGCloudVoiceLevel fail"));
                }
                Log.w("pu->record", "recordByGV: UPLOAD_VOICES_LEVEL");
                return;
            case 10005:
                GCloudVoiceEngine.getInstance().StopPlayFile();
                return;
            case 10006:
                GCloudVoiceEngine.getInstance().Pause();
                return;
            case 10007:
                GCloudVoiceEngine.getInstance().Resume();
                return;
            default:
                return;
        }
    }
}
