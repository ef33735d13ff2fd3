package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

/**
 * Ignores the result on purpose, so SimpleRequestTask never notifies JS.
 */
final class EmptyResultCallback implements ResultCallback {
    final SimpleRequestTask parentTask;

    EmptyResultCallback(SimpleRequestTask simpleRequestTask) {
        this.parentTask = simpleRequestTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
    }
}
