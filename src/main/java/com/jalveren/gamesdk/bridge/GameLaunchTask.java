/*
 * Parses a launch request from JS and either opens an installed game through an intent carrying a
 * deep-link URI, or starts FYApkDownloadActivity to install or update it. The JSON fields are
 * copied into a GameInfo, which also travels to the download screen as the "gameinfo" extra. No
 * path reports anything back to JS. When the download URL is empty, a game that is absent or
 * outdated is left alone.
 */
package com.jalveren.gamesdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.activity.FYApkDownloadActivity;
import com.jalveren.gamesdk.model.GameInfo;
import com.jalveren.gamesdk.network.PackageUtil;

final class GameLaunchTask implements Runnable {
    final String jsonData;

    GameLaunchTask( String jsonData) {
        this.jsonData = jsonData;
    }

    @Override
    public final void run() {
            // userId, sex and versionCode are unboxed from Integer, so the JSON must carry all
            // three as numbers.
            JSONObject jsonObj = JSON.parseObject(this.jsonData);
            int userId = jsonObj.getInteger("userId").intValue(); //游戏uid
            String username = jsonObj.getString("userName");  //用户名
            String headImg = jsonObj.getString("headImg");  //用户头像
            int sex = jsonObj.getInteger("sex"); //用户性别 gender
            String ticket = jsonObj.getString("token"); //gameTicket
            String downUrl = jsonObj.getString("downloadUrl"); //游戏下载地址
            String pkg = jsonObj.getString("pkgName");	//游戏包名
            int versionNo = jsonObj.getInteger("versionCode"); //游戏版本号
            String gameName = jsonObj.getString("desc");  //游戏名字

            Activity activity = FYActivity.getThiz();
            // This check comes after parsing; with no live activity nothing can be started, so the
            // task only logs and returns.
            if(activity == null || activity.isFinishing()) {
                Log.e("Jni", "Activity == null, 进入捕鱼失败");
                return ;
            }

            GameInfo gameInfo = new GameInfo();
            gameInfo.setDownloadUrl(downUrl);
            gameInfo.setPkgName(pkg);
            gameInfo.setVersionCode(versionNo);
            gameInfo.setGameName(gameName);

            final String userIdText = String.valueOf(userId);
            String sexText = String.valueOf(sex);
            String downloadUrl = gameInfo.getDownloadUrl();
            String packageName = gameInfo.getPkgName();
            if (PackageUtil.isAppInstalled(activity, packageName)) {
                // Example: an installed versionCode of 3 and a requested 5 gives 3 < 5, so the
                // update download (downloadType 2) opens; an equal or newer installed version goes
                // on to launching.
                if (PackageUtil.getVersionCode(activity, packageName) < gameInfo.getVersionCode()) {
                    // installed game is older than the requested version: download the update
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        Intent intent = new Intent(activity, FYApkDownloadActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("downloadType", 2);
                        intent.putExtra("gameinfo", gameInfo);
                        activity.startActivity(intent);
                    }
                } else {
                    // Each query value goes through Uri.encode, so spaces, ampersands or other
                    // reserved characters in the name, avatar or ticket cannot break the query
                    // string.
                    Uri uri = Uri.parse(String.format("jalveren://com.jalveren.yqdmj?userId=%s&gameTicket=%s&userName=%s&headImg=%s&sex=%s",
                            Uri.encode(userIdText), Uri.encode(ticket), Uri.encode(username), Uri.encode(headImg), Uri.encode(sexText)));
                    Intent intent;
                    // The one special-cased package uses the bare JUMP action; any other gets its
                    // own package name appended, so package a.b yields an action ending in
                    // JUMP.a.b.
                    if (packageName.equals("com.jalveren.crazyfish")) {
                        intent = new Intent("com.jalveren.yqdmj.JUMP");
                    } else {
                        intent = new Intent("com.jalveren.yqdmj.JUMP." + packageName);
                    }
                    intent.setData(uri);
                    activity.startActivity(intent);
                }
            } else if (!TextUtils.isEmpty(downloadUrl)) {
                // game not installed: download it
                Intent intent = new Intent(activity, FYApkDownloadActivity.class);
                intent.putExtra("type", 1);
                // downloadType 1 is sent for the not-installed case, against 2 for the outdated
                // case above.
                intent.putExtra("downloadType", 1);
                intent.putExtra("gameinfo", gameInfo);
                activity.startActivity(intent);
            }

    }
}
