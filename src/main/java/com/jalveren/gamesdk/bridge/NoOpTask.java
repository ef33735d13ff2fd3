/*
 * Runnable whose run method does nothing when executed.
 */
package com.jalveren.gamesdk.bridge;

/**
 * 无操作
 */
final class NoOpTask implements Runnable {

    @Override
    public final void run() {
    }

}
