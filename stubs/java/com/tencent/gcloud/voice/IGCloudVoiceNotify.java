/*
 * Stand-in for the GCloud voice engine's notification interface (com.tencent.gcloud.voice), with
 * the notifications the game SDK listens to.
 */
package com.tencent.gcloud.voice;

public interface IGCloudVoiceNotify {
    void OnApplyMessageKey(int code);

    void OnUploadFile(int code, String filePath, String fileId);

    void OnDownloadFile(int code, String filePath, String fileId);
}
