/*
 * Starts installation of an APK named in a JSON request. The file is copied to a fixed name in the
 * SDK base directory, and the system package installer is opened on the copy with an ACTION_VIEW
 * intent. The outcome goes back to native code on the GL thread through InstallSuccessTask or
 * InstallFailTask. Success means only that the installer screen was launched, not that the package
 * was installed.
 */
package com.jalveren.gamesdk.installer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.gamesdk.network.FileUtils;
import com.jalveren.gamesdk.network.StorageDirs;
import com.jalveren.gamesdk.activity.FYActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * <p>
 * apk安装处理
 * </p>
 * 
 */
public final class ApkInstaller
{
  /**
   * 安装apk
   */
  public static void installApk(String requestJson)
  {
    try
    {
      JSONObject json = JSON.parseObject(requestJson);
      String   apkPath = json.getString("apkPath");
      // When there is no live activity, the method returns without posting any result to native
      // code.
      if(Cocos2dxHelper.getActivity() == null || Cocos2dxHelper.getActivity().isFinishing())
      {
        Log.e("Jni", "Activity == null, 安装apk失败");
        return;
      }
      
      if (installApkFile(apkPath, Cocos2dxHelper.getActivity()))
      {
        Log.e("Jni", "Activity == null, 安装apk成功");
        FYActivity.getThiz().runOnGLThread(new InstallSuccessTask());
      }
      else
      {
        Log.e("Jni", "Activity == null, 安装apk失败");
        FYActivity.getThiz().runOnGLThread(new InstallFailTask());
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // Any exception, including a malformed JSON request or a failed startActivity, is reported
      // as a failed install.
      FYActivity.getThiz().runOnGLThread(new InstallFailTask());
    }
  }

  
  public static boolean installApkFile(String filePath, Activity activity)
  {
    boolean started = false;

    // 首先拷贝apk
    String apkPath = copyApkToCache(filePath);

    if(apkPath != null)
    {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      // NEW_TASK lets the installer screen open in its own task.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
      activity.startActivity(intent);
      started = true;
    }

    return started;
  }

  private static String copyApkToCache(String filePath)
  {
    // The base directory is joined without a separator, so getBaseDir must end with one. Every
    // call overwrites the same copy.
    String apkFile = StorageDirs.getBaseDir() + "goldtoadfish.apk";
    try
    {
      InputStream input = new FileInputStream(new File(filePath));
      FileUtils.writeFile(apkFile, input);
      input.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // null tells installApkFile that the copy failed, so no intent is started.
      apkFile = null;
    }
    return apkFile;
  }
}
