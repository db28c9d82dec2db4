/*
 * Home screen. onCreate reports the screen to analytics and schedules a repeating broadcast to
 * NotificationReceiver. It also makes sure fallback Kazakh MZP and MRP values are stored and
 * requests fresh ones from the server. onResume sends the user to SelectCountryActivity when no
 * country is stored; otherwise it shows the country's flag and reports the country to analytics.
 * The flag settings button opens a popup whose country buttons save the choice with
 * SetCountryAction, close the popup and refresh the flag, while the other button handlers open the
 * feature screens.
 */
package com.brineto.baker_tilly.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.brineto.baker_tilly.RESTClient.BakerTillyRestClient;
import com.brineto.baker_tilly.actions.SetCountryAction;
import com.brineto.baker_tilly.activities.credit_calculator.AnnuityPaymentCalculatorActivity;
import com.brineto.baker_tilly.activities.news.NewsListActivity;
import com.brineto.baker_tilly.activities.tax.TaxCalculatorsActivity;
import com.brineto.baker_tilly.exceptions.CountryNotSelectedException;
import com.brineto.baker_tilly.google_analytics.AnalyticsApplication;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.notification.NotificationReceiver;
import com.brineto.baker_tilly.util.InternalStorage;
import com.brineto.baker_tilly.util.UserPreferences;
import com.brineto.baker_tilly.util.UserPreferencesConstants;
import com.brineto.baker_tilly.util.countries.ICountry;
import com.brineto.baker_tilly.util.countries.KyrgyzRepublic;
import com.brineto.baker_tilly.util.countries.RepublicKazakhstan;
import com.brineto.baker_tilly.util.countries.RepublicTajikistan;
import com.brineto.baker_tilly.util.response_handlers.KZMPResponseHandler;

import java.io.IOException;

public class MainMenuActivity extends Activity {
    static final public String TAG = "MainMenuActivity";
    public static final String SCREEN_NAME = "Main Menu";
    SharedPreferences settings;
    AlertDialog dialog;
    /**
     * 60,000 ms, used as both the first trigger time and the repeat interval of the alarm.
     */
    int INTERVAL_ONE_MINUTE = 1000 * 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        application.getAnalytic().onStartActivity(this);
        settings = getSharedPreferences(UserPreferencesConstants.PREFS_NAME, MODE_PRIVATE);
        setContentView(R.layout.activity_main_menu);
        Context context = this;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and an Intent with no extras give the same PendingIntent on each
        // onCreate, so the alarm set below replaces the earlier one instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationReceiver.class), 0);
        // With ELAPSED_REALTIME_WAKEUP the first trigger is measured from boot, and one minute
        // after boot has normally passed, so the first broadcast comes soon. Inexact repeating
        // lets the system shift later deliveries.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, INTERVAL_ONE_MINUTE, INTERVAL_ONE_MINUTE, pendingIntent);

        // The reads only check that both values exist, and their results are discarded. A failed
        // first read skips the second, and either IOException writes both defaults, while a class
        // error is only logged.
        try {
            InternalStorage.readObject(getApplicationContext(), UserPreferencesConstants.KZ_MZP);
            InternalStorage.readObject(getApplicationContext(), UserPreferencesConstants.KZ_MRP);
        } catch (IOException e) {
            writeDefaultMRPAndMZP();
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.toString());
        }

        // Uses the application context so the handler does not hold this activity while the
        // request runs.
        KZMPResponseHandler kzMPResponseHandler = new KZMPResponseHandler();
        kzMPResponseHandler.setCode(UserPreferencesConstants.KZ_MZP);
        kzMPResponseHandler.setContext(getApplicationContext());
        // Fetches the current value from the server; each request has its own handler, which
        // stores the answer under its code.
        BakerTillyRestClient.get(RepublicKazakhstan.MZP_LINK, null, kzMPResponseHandler);

        // Same as above for MRP; the two requests run independently and may finish in any order.
        KZMPResponseHandler kzMRPResponseHandler = new KZMPResponseHandler();
        kzMRPResponseHandler.setCode(UserPreferencesConstants.KZ_MRP);
        kzMRPResponseHandler.setContext(getApplicationContext());
        BakerTillyRestClient.get(RepublicKazakhstan.MRP_LINK, null, kzMRPResponseHandler);

    }

    /**
     * Writes fixed fallback values; if the first write fails, the second is skipped and only the
     * error is logged.
     */
    private void writeDefaultMRPAndMZP() {
        try {
            InternalStorage.writeObject(getApplicationContext(), UserPreferencesConstants.KZ_MZP, 21364);
            InternalStorage.writeObject(getApplicationContext(), UserPreferencesConstants.KZ_MRP, 1982);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume; a new listener replaces the previous one.
        findViewById(R.id.flag_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp();
            }
        });
        // When no country is stored, the selection screen opens; once it finishes, onResume runs
        // again and reads the new choice.
        try {
            updateCountryIcon();
        } catch (CountryNotSelectedException e) {
            Intent selectCountryIntent = new Intent(this, SelectCountryActivity.class);
            startActivityForResult(selectCountryIntent, 1);
        }
        // Reported on every resume; with no country stored only an error is logged.
        try {
            ICountry country = UserPreferences.getCurrentCountry(this);
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            application.getAnalytic().onSelectCountry(country.getCODE());
        } catch (CountryNotSelectedException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Throws before touching the button when no country is stored, leaving the previous flag.
     */
    private void updateCountryIcon() throws CountryNotSelectedException {
        ImageButton flagPictureButton = (ImageButton) findViewById(R.id.flag);
        flagPictureButton.setBackgroundResource(UserPreferences.getCurrentCountry(this).getFlagSmall());
    }

    /**
     * These handlers take a View to match the click-handler signature used by layout onClick
     * attributes; each just opens one screen.
     */
    public void redirectToAboutCompanyActivity(View view) {
        Intent aboutCompanyIntent = new Intent(this, AboutCompanyActivity.class);
        startActivity(aboutCompanyIntent);
    }

    public void redirectToDoingBusinessActivity(View view) {
        Intent doingBusinessIntent = new Intent(this, DoingBusinessActivity.class);
        startActivity(doingBusinessIntent);
    }

    public void redirectToNotificationListActivity(View view) {
        Intent intent = new Intent(this, AnnouncementActivity.class);
        startActivity(intent);
    }

    public void redirectsToTaxCalculatorActivity(View view) {
        Intent taxCalculatorIntent = new Intent(this, TaxCalculatorsActivity.class);
        startActivity(taxCalculatorIntent);

    }

    public void redirectToLoanPaymentCalculatorActivity(View view) {
        Intent loanPaymentCalculatorIntent = new Intent(this, AnnuityPaymentCalculatorActivity.class);
        startActivity(loanPaymentCalculatorIntent);
    }

    public void redirectToNewsListActivity(View view) {
        Intent newsIntent = new Intent(this, NewsListActivity.class);
        startActivity(newsIntent);
    }

    public void redirectToSettingsActivity(View view) {
        Intent settingActivity = new Intent(this, SettingsActivity.class);
        startActivity(settingActivity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Each country button passes its country's code to switchCountry.
     */
    public void countryKGSelected(View view) {
        switchCountry(KyrgyzRepublic.CODE);
    }

    public void countryTJSelected(View view) {
        switchCountry(RepublicTajikistan.CODE);
    }

    public void countryKZSelected(View view) {
        switchCountry(RepublicKazakhstan.CODE);
    }

    /**
     * Needs dialog to have been created by showPopUp. SetCountryAction applies the change to the
     * in-memory preferences at once, so updateCountryIcon already sees the new country.
     */
    private void switchCountry(String countryCode) {
        SetCountryAction setCountryAction = new SetCountryAction();
        setCountryAction.setActivity(this);
        setCountryAction.setSelectedCountry(countryCode);
        setCountryAction.execute();
        dialog.dismiss();
        try {
            updateCountryIcon();
        } catch (CountryNotSelectedException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Each call inflates the layout and builds a new dialog, overwriting the field, so
     * switchCountry dismisses the latest one.
     */
    private void showPopUp() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.country_selection,
                (ViewGroup) findViewById(R.id.popup_element));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setTitle(getString(R.string.select_country_popup_title));
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings menu item opens the same screen as redirectToSettingsActivity.
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
