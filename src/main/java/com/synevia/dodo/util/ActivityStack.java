/*
 * A process-wide list of open activities in the order they were added, used as a stack whose top
 * is the last one added. Each activity has to be added and removed by its own caller.
 */
package com.synevia.dodo.util;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的页面，最后打开的在顶部
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<AppCompatActivity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(AppCompatActivity activity) {
        activities.add(activity);
    }

    public void removeActivity(AppCompatActivity activity) {
        // Removes only the first matching entry, so an activity added twice needs two removals.
        activities.remove(activity);
    }

    public AppCompatActivity getTopActivity() {
        // Returns null when the list is empty.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean containsActivity(Class<?> activityClass) {
        return getActivity(activityClass) != null;
    }

    public AppCompatActivity getActivity(Class<?> activityClass) {
        // Scans from the top, so the most recently added match wins; isInstance also matches
        // subclasses of activityClass.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activityClass.isInstance(activities.get(i))) {
                return activities.get(i);
            }
        }
        return null;
    }
}
