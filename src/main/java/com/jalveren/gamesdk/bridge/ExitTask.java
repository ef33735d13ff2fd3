package com.jalveren.gamesdk.bridge;

final class ExitTask implements Runnable {
    ExitTask() {
    }

    @Override
    public final void run() {
        // With a third-party exit the request goes to JS and the exit controller is skipped.
        if (FYJavaJsBridge.is3rdExit) {
            FYJavaJsBridge.refletParams.setAction("exit");
            FYJavaJsBridge.reflectThirdSdkToJs(FYJavaJsBridge.refletParams);
            return;
        }
        SdkController.getInstance();
        // The exit result comes back through ExitCallback as the "exit" action.
        SdkController.exit(new ExitCallback(this));
    }

}
