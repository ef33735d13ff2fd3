package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

/**
 * Ignores the result on purpose, so ShareTask never notifies JS.
 */
final class EmptyResultCallback implements ResultCallback {
    final ShareTask parentTask;

    EmptyResultCallback(ShareTask simpleRequestTask) {
        this.parentTask = simpleRequestTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
    }
}
