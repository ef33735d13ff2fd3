/*
 * Applies messages from the download worker on this handler's thread: what 1 shows the Integer
 * percentage in the progress text, 2 installs the APK and closes the activity, and 3 shows a
 * failure toast and closes it.
 */
package com.jalveren.gamesdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ApkDownloadHandler extends Handler {
    final FYApkDownloadActivity activity;

    ApkDownloadHandler(FYApkDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                // The worker always puts an Integer into obj for what 1, so this cast holds for
                // its messages.
                int tempProgress = (Integer) msg.obj;
                activity.progressText.setText("正在下载，请稍候... " + tempProgress + "%");
                break;
            case 2:
                activity.installApk();
                activity.finish();
                break;
            case 3:
                Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                activity.finish();
        }

    }
}
