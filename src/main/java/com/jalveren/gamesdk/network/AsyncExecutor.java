package com.jalveren.gamesdk.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs network work off the caller's thread.
 */
public final class AsyncExecutor {
    /**
     * A cached pool makes a new thread whenever none is idle, with no upper bound on the count.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
