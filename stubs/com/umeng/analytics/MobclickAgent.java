/*
 * Stand-in for Umeng analytics (com.umeng), an analytics service that no registry serves: it keeps
 * what it is given so that it can be read back.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> pageEvents = new ArrayList<>();

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static synchronized void onResume(Context context) {
        pageEvents.add("resume " + context.getClass().getSimpleName());
    }

    public static synchronized void onPause(Context context) {
        pageEvents.add("pause " + context.getClass().getSimpleName());
    }

    /** Every page resume and pause so far, as "resume Name" or "pause Name". */
    public static synchronized List<String> getPageEvents() {
        return new ArrayList<>(pageEvents);
    }
}
