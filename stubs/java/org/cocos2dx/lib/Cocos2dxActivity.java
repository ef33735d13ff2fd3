/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is a host program and is not
 * rebuilt here). It registers itself with Cocos2dxHelper, loads the engine's native library the way
 * the engine does (the name comes from the "android.app.lib_name" meta-data) and runs
 * runOnGLThread tasks on one engine thread. It draws nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GLThread");
        thread.setDaemon(true);
        return thread;
    });
    private static boolean nativeLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadNativeLibraries();
        Cocos2dxHelper.init(this);
    }

    protected void onLoadNativeLibraries() {
        synchronized (Cocos2dxActivity.class) {
            if (nativeLoaded) {
                return;
            }
            String libName = "cocos2djs";
            try {
                ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.getString("android.app.lib_name") != null) {
                    libName = info.metaData.getString("android.app.lib_name");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            System.loadLibrary(libName);
            nativeLoaded = true;
        }
    }

    /**
     * A daemon executor runs the task here; Cocos2d-x instead queues it on its GLSurfaceView's
     * render thread.
     */
    public void runOnGLThread(Runnable runnable) {
        GL_THREAD.execute(runnable);
    }
}
