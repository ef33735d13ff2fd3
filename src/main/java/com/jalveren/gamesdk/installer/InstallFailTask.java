/*
 * Reports a failed installApk call (result 1) to native code; ApkInstaller runs it on the GL
 * thread.
 */
package com.jalveren.gamesdk.installer;

import com.jalveren.gamesdk.bridge.FYJNI;

final class InstallFailTask implements Runnable
{
  public final void run()
  {
    FYJNI.callNativeMethodAyscResp("installApk", "{\"result\":1}");
  }
}
