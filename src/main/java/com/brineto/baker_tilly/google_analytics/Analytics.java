/*
 * Sends analytics events through FirebaseAnalytics. Each public method first writes a task label
 * under the key "task" into one shared Bundle, then logs an event whose name comes from the
 * calling screen's class or the chosen country. Since the Bundle is reused, every call overwrites
 * the previous task. The constructor is package-private, so instances come from
 * AnalyticsApplication.
 */
package com.brineto.baker_tilly.google_analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

    private FirebaseAnalytics tool;
    /**
     * One Bundle reused for every event and changed in place before each log call.
     */
    private Bundle info;
    private static final String ON_START_ACTIVITY = "onStartActivity";
    private static final String ON_SELECT_COUNTRY = "onSelectCountry";
    private static final String ON_START_FRAGMENT = "onStartFragment";
    private static final String KEY = "task";


    Analytics(Context context) {
        tool = FirebaseAnalytics.getInstance(context);
        info = new Bundle();
    }

    public void onStartActivity(Activity activity) {
        putInfo(ON_START_ACTIVITY);
        // The event name is the activity's simple class name, and the task is set to
        // onStartActivity.
        submit(activity.getClass().getSimpleName());
    }

    public void onStartFragment(Fragment fragment) {
        putInfo(ON_START_FRAGMENT);
        submit(fragment.getClass().getSimpleName());
    }

    public void onSelectCountry(String countryCode) {
        putInfo(ON_SELECT_COUNTRY);
        // The country code is part of the event name itself, not a Bundle parameter.
        submit("selected country: " + countryCode);
    }

    private void putInfo(String task){
        info.putString(KEY, task);
    }

    private void submit(String name) {
        tool.logEvent(name, info);
    }
}
