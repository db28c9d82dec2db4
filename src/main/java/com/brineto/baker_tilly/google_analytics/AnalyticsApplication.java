/*
 * Application class that creates one Analytics object the first time getAnalytic is called and
 * returns that same object on every later call.
 */
package com.brineto.baker_tilly.google_analytics;

import android.support.multidex.MultiDexApplication;

public class AnalyticsApplication extends MultiDexApplication {

    private Analytics analytic;

    public Analytics getAnalytic() {
        if (analytic == null) {
            analytic = new Analytics(getBaseContext());
        }
        return analytic;
    }

}
