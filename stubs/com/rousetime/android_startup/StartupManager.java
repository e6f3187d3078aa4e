/*
 * Stand-in for the start-up runner (com.rousetime.android_startup), which no registry serves.
 */
package com.rousetime.android_startup;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each task: on the calling (main) thread when it says callCreateOnMainThread, else on a
 * pool; await() holds the main thread until those that say waitOnMainThread are done.
 */
public class StartupManager {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Context context;
    private final List<AndroidStartup<?>> startups;
    private CountDownLatch awaited;

    private StartupManager(Context context, List<AndroidStartup<?>> startups) {
        this.context = context;
        this.startups = startups;
    }

    /**
     * Runs the tasks in the order they were added and ignores any dependencies between them,
     * unlike android-startup, which sorts its tasks by the dependencies each one declares before
     * it runs them.
     */
    public StartupManager start() {
        int waiting = 0;
        for (AndroidStartup<?> startup : startups) {
            if (!startup.callCreateOnMainThread() && startup.waitOnMainThread()) waiting++;
        }
        awaited = new CountDownLatch(waiting);
        for (AndroidStartup<?> startup : startups) {
            if (startup.callCreateOnMainThread()) {
                startup.create(context);
            } else {
                executor.execute(() -> {
                    try {
                        startup.create(context);
                    } finally {
                        if (startup.waitOnMainThread()) awaited.countDown();
                    }
                });
            }
        }
        return this;
    }

    public void await() {
        try {
            awaited.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static class Builder {
        private final List<AndroidStartup<?>> startups = new ArrayList<>();

        public Builder addStartup(AndroidStartup<?> startup) {
            startups.add(startup);
            return this;
        }

        public StartupManager build(Context context) {
            return new StartupManager(context.getApplicationContext(), startups);
        }
    }
}
