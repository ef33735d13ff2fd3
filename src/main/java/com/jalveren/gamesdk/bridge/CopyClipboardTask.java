/*
 * Copies the "content" field of a JSON request to the system clipboard as plain text and tells JS
 * the outcome under "copy": code 0 on success, code 1 otherwise.
 */
package com.jalveren.gamesdk.bridge;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.ResultBase;

import org.json.JSONObject;

final class CopyClipboardTask implements Runnable {
    final String json;

    CopyClipboardTask(String json) {
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONObject request = new JSONObject(this.json);
            String content = request.getString("content");

            ClipboardManager clipboard = (ClipboardManager) FYActivity.getThiz().getSystemService("clipboard");
            ClipData clip = ClipData.newPlainText("", content);
            clipboard.setPrimaryClip(clip);

            FYJavaJsBridge.callJs("copy", FYJavaJsBridge.buildResult(new ResultBase(0, "copy succ")));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("copy", FYJavaJsBridge.buildResult(new ResultBase(1, "copy failed")));
        }
    }
}
