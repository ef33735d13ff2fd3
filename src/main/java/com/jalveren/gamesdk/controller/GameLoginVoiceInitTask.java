/*
 * Runs request code 10000 on the voice controller for the activity held by the login callback,
 * with both other arguments null.
 */
package com.jalveren.gamesdk.controller;

final class GameLoginVoiceInitTask implements Runnable {
    final GameLoginCallback loginCallback;

    GameLoginVoiceInitTask(GameLoginCallback callback) {
        super();
        this.loginCallback = callback;
    }

    @Override
    public final void run() {
        VoiceController.getInstance().handleVoiceCommand(this.loginCallback.activity, null, null, 10000);
    }
}
