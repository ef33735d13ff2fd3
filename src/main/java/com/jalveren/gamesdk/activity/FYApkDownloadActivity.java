/*
 * Downloads one game package and offers it for install. onCreate reads the GameInfo extra, derives
 * the file path from the download directory and the package name, and starts ApkDownloadTask on a
 * new thread with ApkDownloadHandler for results. installApk opens the saved file with the package
 * installer.
 */
package com.jalveren.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.jalveren.gamesdk.model.GameInfo;
import com.jalveren.gamesdk.network.StorageDirs;

import java.io.File;

/**
 * APK下载窗口: downloads the game in the "gameinfo" extra, shows the progress and starts the install.
 */
public class FYApkDownloadActivity extends Activity {
    static String apkDir;
    static String apkPath;
    String download_apk_url;
    int retryCount;
    /**
     * volatile, so the true written on the main thread in onDestroy is visible to the download
     * thread.
     */
    volatile boolean isCancelled;
    TextView progressText;
    Handler downloadHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameInfo gameInfo = (GameInfo) getIntent().getSerializableExtra("gameinfo");
        progressText = new TextView(this);
        progressText.setText("正在下载，请稍候... 0%");
        setContentView(progressText);
        download_apk_url = gameInfo.getDownloadUrl();
        apkDir = StorageDirs.getApkDownloadDir();
        // The directory is joined without a separator: "/d/apk/" and package "com.a" give
        // "/d/apk/com.a.apk".
        apkPath = apkDir + gameInfo.getPkgName() + ".apk";
        downloadHandler = new ApkDownloadHandler(this);
        new Thread(new ApkDownloadTask(this)).start();
    }

    void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        isCancelled = true;
        super.onDestroy();
    }
}
