package com.jalveren.gamesdk.controller;

final class DelayedRequestTask implements Runnable {
    final GameLoginCallback loginCallback;

    DelayedRequestTask(GameLoginCallback callback) {
        super();
        this.loginCallback = callback;
    }

    @Override
    public final void run() {
        RequestSender.getInstance().handleVoiceCommand(this.loginCallback.activity, null, null, 10000);
    }
}
