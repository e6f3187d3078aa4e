/*
 * Stand-in for the start-up runner (com.rousetime.android_startup), which no registry serves.
 */
package com.rousetime.android_startup;

import android.content.Context;

/** One start-up task: where it runs, and whether the main thread waits for it. */
public abstract class AndroidStartup<T> {

    public abstract T create(Context context);

    public abstract boolean callCreateOnMainThread();

    public abstract boolean waitOnMainThread();
}
