package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;

/**
 * Request code 10006 pauses the voice engine; no callback is given, so JS is not told here.
 */
final class PauseAudioTask implements Runnable {
    PauseAudioTask() {
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        // In VoiceController, command 10006 pauses the engine and reads neither params nor
        // callback.
        SdkController.send(FYActivity.getThiz(), null, null, 10006);
    }
}
