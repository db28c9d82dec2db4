/*
 * Lists the announcements stored in the local database, then marks every stored announcement read
 * on a background thread. It drops the types the user switched off in settings and the items meant
 * for other countries. The filters run in onCreate in order, type then country, and the adapter
 * gets the remaining list.
 */
package com.brineto.baker_tilly.activities;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.brineto.baker_tilly.adapters.AnnouncementListAdapter;
import com.brineto.baker_tilly.database.DatabaseHandler;
import com.brineto.baker_tilly.exceptions.CountryNotSelectedException;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.models.Announcement;
import com.brineto.baker_tilly.util.UserPreferences;
import com.brineto.baker_tilly.util.UserPreferencesConstants;
import com.brineto.baker_tilly.util.countries.ICountry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnnouncementActivity extends BaseActivity {
    public static final String TAG = "AnnouncementsActivity";
    public static final String SCREEN_NAME = "Announcements";
    public static String PREFS_NAME = UserPreferencesConstants.PREFS_NAME;
    /**
     * Built at field initialisation with this activity as its context, before onCreate runs.
     */
    DatabaseHandler databaseHandler = new DatabaseHandler(this);
    List<Announcement> allAnnouncements;
    ListView announcementListView;
    SharedPreferences settings;
    ICountry country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            country = UserPreferences.getCurrentCountry(this);
        } catch (CountryNotSelectedException e) {
            Log.e(TAG, e.toString());
        }
        setContentView(R.layout.activity_announcements);
        announcementListView = (ListView) findViewById(R.id.announcement_listview);
        // Copied, since the filters below remove through the iterator, which the database's
        // copy-on-write list does not support.
        allAnnouncements = new ArrayList<>(databaseHandler.getAllAnnouncements());

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Both switches default to true, so with nothing saved every type is shown; the settings
        // screen uses the same defaults.
        final boolean isIndividualType = settings.getBoolean(UserPreferencesConstants.NOTIFICATIONS_INDIVIDUAL, true);
        final boolean isLegalType = settings.getBoolean(UserPreferencesConstants.NOTIFICATIONS_LEGAL_ENTITY, true);

        if (!isLegalType) {
            // Switched-off legal-entity notifications remove items of type "leg", and the
            // individual switch removes "ind". With both off, only items of other types remain.
            clearAnnouncementsWithType("leg");
        }
        if (!isIndividualType) {
            clearAnnouncementsWithType("ind");
        }

        // Runs after the type filter and needs allAnnouncements to be non-null. It keeps items
        // whose country equals the current country code or is "all"; with no country stored, only
        // the "all" ones.
        filterAnnouncementsByCountry();

        AnnouncementListAdapter adapter = new AnnouncementListAdapter(this, allAnnouncements);
        announcementListView.setAdapter(adapter);
        // Runs after the list is loaded, so the shown items were read from the database before
        // they are marked read.
        new MakeAnnouncementsRead().execute();
    }

    /**
     * Removes an item unless its country equals the current country code or "all". Each item's
     * country must not be null, since equals is called on it.
     */
    private void filterAnnouncementsByCountry() {
        for (Iterator<Announcement> iterator = allAnnouncements.iterator(); iterator.hasNext(); ) {
            Announcement announcement = iterator.next();
            if ((country == null || !announcement.getCountry().equals(country.getCODE())) &&
                    !announcement.getCountry().equals("all")) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes items whose type matches exactly, case included; a null list is left alone. Each
     * item's type must be non-null.
     */
    void clearAnnouncementsWithType(String type) {
        if (allAnnouncements != null) {
            for (Iterator<Announcement> iterator = allAnnouncements.iterator(); iterator.hasNext(); ) {
                Announcement announcement = iterator.next();
                if (announcement.getType().equals(type)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Marks all stored announcements read off the main thread; no result or progress is reported.
     */
    class MakeAnnouncementsRead extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            databaseHandler.setAllAnnouncementRead();
            return null;
        }

    }
}
