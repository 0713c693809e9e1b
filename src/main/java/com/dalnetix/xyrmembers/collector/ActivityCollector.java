/*
 * Holds a static list of the activities that callers register and unregister. It answers with the
 * most recently added one, or null when none is registered.
 */
package com.dalnetix.xyrmembers.collector;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Open activities in the order they were created; the last one is on top.
 */
public class ActivityCollector {
    private static List<AppCompatActivity> activities = new ArrayList<>();

    public static void addActivity(AppCompatActivity activity) {
        activities.add(activity);
    }

    public static void removeActivity(AppCompatActivity activity) {
        activities.remove(activity);
    }

    public static AppCompatActivity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * Finishes the activity unless it is already finishing; the list is left alone, so
     * removeActivity is still needed.
     */
    public static void finishActivity(AppCompatActivity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
