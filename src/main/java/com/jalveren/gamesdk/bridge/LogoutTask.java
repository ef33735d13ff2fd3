package com.jalveren.gamesdk.bridge;

/**
 * Does nothing unless the third-party logout flag is set.
 */
final class LogoutTask implements Runnable {
    LogoutTask() {
    }

    @Override
    public final void run() {
        if (FYJavaJsBridge.is3rdLogout) {
            // Changes the action on the shared refletParams, which stays in place for later
            // uses.
            FYJavaJsBridge.refletParams.setAction("logout");
            FYJavaJsBridge.reflectThirdSdkToJs(FYJavaJsBridge.refletParams);
        }
    }
}
