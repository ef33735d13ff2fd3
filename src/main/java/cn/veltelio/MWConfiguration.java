package cn.veltelio;

import android.content.Context;

/**
 * Starts the SDK: keeps the application context and, the first time, runs the launch task on its
 * own thread.
 */
public class MWConfiguration {
    private static Context context;

    public static synchronized void initialize(Context appContext) {
        // Each call replaces the context, but only the first starts LaunchTask; later calls never
        // start a second launch thread.
        boolean first = context == null;
        context = appContext.getApplicationContext();
        if (first) {
            new Thread(new LaunchTask(), "veltelio-launch").start();
        }
    }

    public static Context getContext() {
        return context;
    }
}
