/*
 * Tests the launcher screen and provides helpers the other tests share: startFromLauncher resolves
 * the launcher intent and builds the menu, and storeCountry and stored write and read what the app
 * keeps. The tests cover the alarm and the MZP and MRP refresh on start, the offline defaults, the
 * first-run country choice, switching the country from the flag popup, and opening settings. The
 * flag shown is checked by the colour of its top-left pixel.
 */
package com.brineto.baker_tilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;

import com.brineto.baker_tilly.activities.MainMenuActivity;
import com.brineto.baker_tilly.activities.SelectCountryActivity;
import com.brineto.baker_tilly.activities.SettingsActivity;
import com.brineto.baker_tilly.activities.tax.TaxCalculatorAdapterTj;
import com.brineto.baker_tilly.activities.tax.TaxCalculatorsActivity;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.notification.NotificationReceiver;
import com.brineto.baker_tilly.util.InternalStorage;
import com.brineto.baker_tilly.util.UserPreferencesConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The tests here use its MZP and MRP answers and its goOffline switch.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private final Application app = RuntimeEnvironment.getApplication();

    public static ActivityController<MainMenuActivity> startFromLauncher(Context context) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo main = context.getPackageManager().resolveActivity(launcher, 0);
        // Fails unless the manifest makes MainMenuActivity the launcher activity, so every test
        // starts where a user would.
        assertEquals(MainMenuActivity.class.getName(), main.activityInfo.name);
        // setup runs the menu through create, start and resume, so its start-up work has begun
        // when this returns.
        return Robolectric.buildActivity(MainMenuActivity.class, launcher).setup();
    }

    public static void storeCountry(Context context, String code) {
        // commit writes synchronously, so an activity built next reads the code.
        context.getSharedPreferences(UserPreferencesConstants.PREFS_NAME, 0).edit()
                .putString(UserPreferencesConstants.COUNTRY_FIELD, code).commit();
    }

    private String storedCountry() {
        return app.getSharedPreferences(UserPreferencesConstants.PREFS_NAME, 0)
                .getString(UserPreferencesConstants.COUNTRY_FIELD, null);
    }

    /** The value the app keeps under this name in its internal storage, or null. */
    public static Object stored(Context context, String name) {
        try {
            return InternalStorage.readObject(context, name);
        } catch (Exception e) {
            return null;
        }
    }

    private static int flagColour(MainMenuActivity menu) {
        BitmapDrawable flag = (BitmapDrawable) menu.findViewById(R.id.flag).getBackground();
        return flag.getBitmap().getPixel(0, 0);
    }

    @Test
    public void startSetsTheAlarmAndRefreshesMzpAndMrpFromTheServer() {
        storeCountry(app, "kz");
        MainMenuActivity menu = startFromLauncher(app).get();

        assertNotNull(Views.withText(menu.getWindow().getDecorView(), "Tax calculators"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The menu's alarm repeats every 60,000 ms, one minute.
        assertEquals(60_000, alarm.getIntervalMs());
        assertEquals(NotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The refresh runs in the background, so the test polls until both server values are in
        // internal storage; they are stored as Integer.
        StandInServer.waitUntil(() -> Integer.valueOf(85000).equals(stored(app, "MZP"))
                && Integer.valueOf(4325).equals(stored(app, "MRP")));
    }

    @Test
    public void startOfflineKeepsTheDefaultMzpAndMrp() {
        storeCountry(app, "kz");
        server.goOffline();
        startFromLauncher(app);
        // Waits until MRP is written at all; both values must then be the built-in defaults.
        StandInServer.waitUntil(() -> stored(app, "MRP") != null);
        assertEquals(21364, stored(app, "MZP"));
        assertEquals(1982, stored(app, "MRP"));
    }

    @Test
    public void firstStartAsksForTheCountryAndTheMenuShowsItsFlag() {
        ActivityController<MainMenuActivity> menu = startFromLauncher(app);

        // With no stored country, the menu asks for one by starting an activity for a result.
        Intent choice = shadowOf(menu.get()).getNextStartedActivityForResult().intent;
        assertEquals(SelectCountryActivity.class.getName(), choice.getComponent().getClassName());
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class, choice).setup().get();
        Views.withText(select.getWindow().getDecorView(), "Kazakhstan").performClick();

        // Choosing a country stores its code and closes the chooser.
        assertTrue(select.isFinishing());
        assertEquals("kz", storedCountry());
        // The menu rereads the stored country on resume, which this pause and resume triggers.
        menu.pause().resume();
        assertEquals(Color.rgb(0, 175, 202), flagColour(menu.get()));
    }

    @Test
    public void flagSettingsPopupSwitchesTheCountry() {
        storeCountry(app, "kg");
        MainMenuActivity menu = startFromLauncher(app).get();
        assertEquals(Color.rgb(230, 30, 40), flagColour(menu));

        // The settings button beside the flag opens a popup that lists the countries.
        menu.findViewById(R.id.flag_settings).performClick();
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Views.withText(popup.findViewById(R.id.popup_element), "Tajikistan").performClick();

        // Picking an entry closes the popup, stores the code and redraws the flag at once, with no
        // resume.
        assertFalse(popup.isShowing());
        assertEquals("tj", storedCountry());
        assertEquals(Color.rgb(0, 140, 60), flagColour(menu));

        // Screens opened afterwards follow the new country.
        Views.withText(menu.getWindow().getDecorView(), "Tax calculators").performClick();
        TaxCalculatorsActivity tax = Robolectric.buildActivity(TaxCalculatorsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // TaxCalculatorsActivity chooses its adapter by the stored country.
        assertTrue(((ViewPager) tax.findViewById(R.id.pager)).getAdapter() instanceof TaxCalculatorAdapterTj);
    }

    @Test
    public void optionsMenuOpensSettings() {
        storeCountry(app, "kg");
        MainMenuActivity menu = startFromLauncher(app).get();
        // Acts as a tap on the settings entry of the options menu.
        shadowOf(menu).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
