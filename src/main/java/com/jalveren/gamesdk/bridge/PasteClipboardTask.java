/*
 * Reads the first clipboard item as text and sends it to JS under "paste" as textContent with code
 * 0, then empties the clipboard. An empty clipboard or any other failure ends in the catch and is
 * reported with code 1.
 */
package com.jalveren.gamesdk.bridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;

import org.json.JSONObject;

final class PasteClipboardTask implements Runnable {
    PasteClipboardTask() {
    }

    @Override
    public final void run() {
        try {
            JSONObject data = new JSONObject();
            ClipboardManager clipboardManager = (ClipboardManager) FYJavaJsBridge.mainActivity.getSystemService("clipboard");
            data.put("textContent", clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
            Log.w("pu->gjsb", "paste:" + data.toString());
            FYJavaJsBridge.callJs("paste", FYJavaJsBridge.buildResult(new ResultBase(0, data)));
            // The clipboard is cleared only after the success report, so a failure while reading
            // or sending leaves it untouched.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
        } catch (Exception e) {
            e.printStackTrace();
            FYJavaJsBridge.callJs("paste", FYJavaJsBridge.buildResult(new ResultBase(1, "paste failed")));
        }
    }
}
