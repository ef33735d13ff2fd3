/*
 * Stand-in for Tencent's GCloud voice engine (com.tencent.gcloud.voice.GCloudVoiceEngine), a native
 * SDK that is not served here. It has the calls the game SDK makes; each one is accepted (0 is the
 * engine's success code) and does nothing else: no recording, voice service or notifications.
 */
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

public class GCloudVoiceEngine {
    private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();

    public static GCloudVoiceEngine getInstance() {
        return instance;
    }

    public int init(Context context, Activity activity) {
        return 0;
    }

    public int SetAppInfo(String appId, String appKey, String openId) {
        return 0;
    }

    public int Init() {
        return 0;
    }

    public int SetNotify(IGCloudVoiceNotify notify) {
        return 0;
    }

    public int SetMode(int mode) {
        return 0;
    }

    public int ApplyMessageKey(int timeoutMillis) {
        return 0;
    }

    public int Poll() {
        return 0;
    }

    public int StartRecording(String filePath) {
        return 0;
    }

    public int StopRecording() {
        return 0;
    }

    public int UploadRecordedFile(String filePath, int timeoutMillis) {
        return 0;
    }

    public int DownloadRecordedFile(String fileId, String filePath, int timeoutMillis) {
        return 0;
    }

    public int PlayRecordedFile(String filePath) {
        return 0;
    }

    public int StopPlayFile() {
        return 0;
    }

    public int GetMicLevel() {
        return 0;
    }

    public int Pause() {
        return 0;
    }

    public int Resume() {
        return 0;
    }
}
