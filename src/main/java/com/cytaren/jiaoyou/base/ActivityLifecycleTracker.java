/*
 * Keeps a count of started activities and reports changes in app visibility to AppManager. Its
 * foreground flag and visibility callback fire only on the transitions between 0 and 1 started
 * screens. reset() clears the count and the flag without sending a visibility callback.
 */
package com.cytaren.jiaoyou.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the started screens: the app is in the foreground while one is started. */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The number of activities between onStart and onStop. The guard in onActivityStopped keeps it
     * from going below 0.
     */
    private int startedCount;

    /** Forgets the screens counted so far (at logout, when the task is replaced). */
    public void reset() {
        startedCount = 0;
        AppManager.getInstance().setAppInForeground(false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old value, so only the step from 0 to 1 reports foreground.
        // Later starts only count.
        if (startedCount++ == 0) {
            AppManager.getInstance().setAppInForeground(true);
            AppManager.getInstance().onAppVisibilityChanged(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The check above 0 skips stops of screens started before a reset(). Example: reset() with
        // one screen started sets the count to 0, and that screen's stop leaves it at 0 with no
        // callback.
        if (startedCount > 0 && --startedCount == 0) {
            AppManager.getInstance().setAppInForeground(false);
            AppManager.getInstance().onAppVisibilityChanged(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
