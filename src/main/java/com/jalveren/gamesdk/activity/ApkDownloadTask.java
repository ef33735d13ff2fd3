/*
 * Downloads the APK from the activity's download URL to a fixed path while reporting to the
 * activity's handler. Each attempt recreates the target file, copies the body in 1 KB chunks and
 * posts a percentage message for each chunk. The activity's isCancelled flag stops the copy with
 * no message sent. Failed attempts raise the activity's shared retryCount and retry after 100 ms.
 * Once the count reaches 3, the failure message goes to the handler.
 */
package com.jalveren.gamesdk.activity;

import android.os.Message;
import android.text.TextUtils;

import com.jalveren.gamesdk.network.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载apk的子线程
 */
final class ApkDownloadTask implements Runnable {
    final FYApkDownloadActivity activity;

    ApkDownloadTask(FYApkDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while(true) {
            // If the URL is empty, or retryCount was already 3 or more on entry, the task returns
            // at the bottom of the loop without posting any message, so the activity gets no
            // result.
            if (activity.retryCount < 3 && !TextUtils.isEmpty(activity.download_apk_url)) {
                try {
                    URL url = new URL(activity.download_apk_url);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.connect();
                    // A status other than 200 is thrown into the catch below, so it counts as a
                    // failed attempt like any I/O error.
                    if (conn.getResponseCode() != 200) {
                        throw new RuntimeException("YQDMJ下载apk网络连接异常");
                    }

                    int contentLength = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    File apkDirFile = new File(FYApkDownloadActivity.apkDir);
                    if (!apkDirFile.exists()) {
                        apkDirFile.mkdirs();
                    }

                    File apkFile = new File(FYApkDownloadActivity.apkPath);
                    // Any earlier file at apkPath is removed first, so a retry never appends to a
                    // partial download.
                    if (apkFile.exists()) {
                        FileUtils.deleteRecursively(FYApkDownloadActivity.apkPath);
                    }

                    FileOutputStream fos = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    int totalLen = 0;

                    while((len = is.read(buffer)) != -1) {
                        if (len > 0) {
                            totalLen += len;
                            Message msg = Message.obtain();
                            msg.what = 1;
                            // Bytes read so far over Content-Length. For example, 51200 of 204800
                            // bytes gives 0.25 × 100 = 25. The message is posted before the chunk
                            // is written.
                            int progress = (int)((float)totalLen / contentLength * 100.0F);
                            msg.obj = Integer.valueOf(progress);
                            activity.downloadHandler.sendMessage(msg);
                            fos.write(buffer, 0, len);
                        }

                        // Checked after every chunk. Breaking here leaves len not equal to -1,
                        // which is how the code below tells a cancel from a completed download.
                        if (activity.isCancelled) {
                            break;
                        }
                    }

                    // 读到末尾即下载完成
                    if (len == -1) {
                        fos.close();
                        is.close();
                        activity.downloadHandler.sendEmptyMessage(2);
                        return;
                    }

                    // 下载已取消
                    fos.close();
                    is.close();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The counter lives on the activity and is never reset here, so every attempt,
                    // including earlier runs, counts toward the limit of 3.
                    ++activity.retryCount;
                    if (activity.retryCount < 3) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        // Goes back to the check at the top of the loop, which passes again
                        // because retryCount is still under 3.
                        continue;
                    }

                    // This was the third failure counted, so the handler shows the error and
                    // closes the activity.
                    activity.downloadHandler.sendEmptyMessage(3);
                    return;
                }
            }

            return;
        }
    }
}
