package com.brineto.baker_tilly.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brineto.baker_tilly.google_analytics.AnalyticsApplication;

/**
 * Base of the app's inner screens: reports each screen start to analytics, as MainMenuActivity
 * and SelectCountryActivity do by hand.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        application.getAnalytic().onStartActivity(this);
    }
}
