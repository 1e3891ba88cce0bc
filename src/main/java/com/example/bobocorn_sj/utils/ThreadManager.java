/*
 * A single, eagerly created instance owns a cached pool. Tasks start at once on an idle or new
 * thread with no queue limit, and the shown code never shuts the pool down.
 */
package com.example.bobocorn_sj.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on a shared background thread pool. */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
