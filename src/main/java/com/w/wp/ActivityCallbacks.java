/*
 * Points Analytics.activity at each activity when it is created and again when it resumes; the
 * other lifecycle callbacks do nothing.
 */
package com.w.wp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import services.Analytics;

/**
 * Keeps Analytics.activity on the activity in front.
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set already at creation, so the activity is current before it ever resumes.
        Analytics.activity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set again on resume because creation runs once per instance: returning to an earlier
        // activity points Analytics.activity back at it.
        Analytics.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
