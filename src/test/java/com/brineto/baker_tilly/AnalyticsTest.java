/*
 * Walks the app from launch through the country choice into the tax calculators, then checks the
 * analytics log. Each screen start, the first fragment's start and the country choice must be
 * among the messages logged under the FirebaseAnalytics tag. Other entries and their order do not
 * matter.
 */
package com.brineto.baker_tilly;

import static com.brineto.baker_tilly.MainMenuTest.startFromLauncher;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brineto.baker_tilly.activities.MainMenuActivity;
import com.brineto.baker_tilly.activities.SelectCountryActivity;
import com.brineto.baker_tilly.activities.tax.TaxCalculatorsActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void screensFragmentsAndTheCountryChoiceReachAnalytics() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainMenuActivity> menu = startFromLauncher(app);
        // No country is stored yet, so the menu starts SelectCountryActivity for a result; its
        // intent is replayed here.
        Intent choice = shadowOf(menu.get()).getNextStartedActivityForResult().intent;
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class, choice).setup().get();
        Views.withText(select.getWindow().getDecorView(), "Kyrgyzstan").performClick();
        // The menu rereads the stored country on resume, which this pause and resume triggers.
        menu.pause().resume();
        Views.withText(menu.get().getWindow().getDecorView(), "Tax calculators").performClick();
        // Building the tax screen creates its first page, IncomeTaxFragment, whose onCreate gives
        // the onStartFragment entry.
        Robolectric.buildActivity(TaxCalculatorsActivity.class, shadowOf(menu.get()).getNextStartedActivity()).setup();

        List<String> events = ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        // containsAll ignores order and extra entries; the whole log is the failure message.
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList(
                "MainMenuActivity Bundle[{task=onStartActivity}]",
                "SelectCountryActivity Bundle[{task=onStartActivity}]",
                "selected country: kg Bundle[{task=onSelectCountry}]",
                "TaxCalculatorsActivity Bundle[{task=onStartActivity}]",
                "IncomeTaxFragment Bundle[{task=onStartFragment}]")));
    }
}
