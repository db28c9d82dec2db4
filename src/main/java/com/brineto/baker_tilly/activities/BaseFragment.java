/*
 * Reports each fragment's creation to the app's analytics as an onStartFragment event, so any
 * subclass that calls super.onCreate is logged.
 */
package com.brineto.baker_tilly.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brineto.baker_tilly.google_analytics.AnalyticsApplication;

/**
 * Base of the calculator fragments: reports each fragment start to analytics.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // getActivity is null while the fragment is not attached; the report is then skipped,
        // since there is no application to reach.
        if (activity != null) {
            ((AnalyticsApplication) activity.getApplication()).getAnalytic().onStartFragment(this);
        }
    }
}
