/*
 * Tests the announcement flow. The periodic alarm starts NotificationService, which fetches
 * announcements from StandInServer, stores the new ones through DatabaseHandler and posts one
 * notification; AnnouncementActivity then lists the stored rows. Kyrgyzstan is stored as the
 * country before each test, and the notification type settings decide which types are fetched or
 * listed. The list tests skip the server and write rows straight into the database.
 */
package com.brineto.baker_tilly;

import static com.brineto.baker_tilly.MainMenuTest.startFromLauncher;
import static com.brineto.baker_tilly.MainMenuTest.storeCountry;
import static com.brineto.baker_tilly.StandInServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import com.brineto.baker_tilly.activities.AnnouncementActivity;
import com.brineto.baker_tilly.database.DatabaseHandler;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.models.Announcement;
import com.brineto.baker_tilly.notification.BootCompleteReceiver;
import com.brineto.baker_tilly.notification.NotificationService;
import com.brineto.baker_tilly.util.UserPreferencesConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Announcements: fetched in the background from the stand-in, notified, then listed. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest {
    /**
     * Built from the directory that freshAnnouncements writes, so the served dates move with the
     * day the test runs.
     */
    @Rule
    public StandInServer server = new StandInServer(freshAnnouncements());

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used both to seed rows and to check what the service stored.
     */
    private final DatabaseHandler database = new DatabaseHandler(app);

    /** The stand-in's data with Kyrgyz announcements dated relative to today. */
    private static Path freshAnnouncements() {
        try {
            // A new temporary directory on each call, so runs share no files.
            Path data = Files.createTempDirectory("stub-data");
            Files.createDirectories(data.resolve("announcements"));
            // Three lines: an individual row 2 days old, a legal row 1 day old for all countries,
            // and an individual row 40 days old.
            Files.write(data.resolve("announcements/kg.jsonl"), Arrays.asList(
                    line(1, "ind", 2, "kg"), line(2, "leg", 1, "all"), line(3, "ind", 40, "kg")));
            return data;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One JSON line with a pk and a fields object; LocalDate prints the date as year-month-day.
     */
    private static String line(int pk, String type, int daysAgo, String country) {
        return "{\"pk\": " + pk + ", \"fields\": {\"text_en\": \"news " + pk + "\", \"text_ru\": \"новость " + pk
                + "\", \"type\": \"" + type + "\", \"announcement_date\": \"" + LocalDate.now().minusDays(daysAgo)
                + "\", \"country\": \"" + country + "\"}}";
    }

    @Before
    public void chooseKyrgyzstan() {
        // Runs before each test; the last test removes the country again.
        storeCountry(app, "kg");
    }

    private void chooseTypes(boolean individual, boolean legal) {
        // commit writes synchronously, so the service and activity read these values when they
        // start.
        app.getSharedPreferences(UserPreferencesConstants.PREFS_NAME, 0).edit()
                .putBoolean(UserPreferencesConstants.NOTIFICATIONS_INDIVIDUAL, individual)
                .putBoolean(UserPreferencesConstants.NOTIFICATIONS_LEGAL_ENTITY, legal).commit();
    }

    /** What the alarm does: its broadcast reaches NotificationReceiver, which starts the service. */
    private void fireAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Fires the alarm that launching the menu scheduled.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Runs the queued main-looper work, which delivers the broadcast to NotificationReceiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the service is built here and
        // given one start command.
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void alarmFetchesNewAnnouncementsStoresThemAndNotifiesOnce() throws Exception {
        startFromLauncher(app);
        fireAlarm();
        // The one dated 40 days ago is older than the date the app sends.
        waitUntil(() -> notifications().size() == 1);
        // No type settings were written and both recent rows are kept, the individual one and the
        // legal one for all countries.
        assertEquals(2, database.getAllAnnouncements().size());
        Notification notification = notifications().get(0);
        assertEquals("Announcements", shadowOf(notification).getContentTitle().toString());
        assertEquals("New announcements: 2", shadowOf(notification).getContentText().toString());
        // Tapping the notification opens the announcement list.
        assertEquals(AnnouncementActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second run gets the same announcements: nothing new is stored or notified.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        fireAlarm();
        // Nothing can be awaited here, so the test lets 1.5 seconds pass for a late notification
        // before asserting that none came.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertTrue(notifications().isEmpty());
        assertEquals(2, database.getAllAnnouncements().size());
    }

    @Test
    public void serviceAsksOnlyForTheTypesChosenInSettings() {
        // Legal entities only: of the three lines just the legal one, 1 day old, fits.
        chooseTypes(false, true);
        startFromLauncher(app);
        fireAlarm();
        waitUntil(() -> notifications().size() == 1);
        assertEquals("New announcements: 1", shadowOf(notifications().get(0)).getContentText().toString());
        assertEquals("leg", database.getAllAnnouncements().get(0).getType());
    }

    @Test
    public void bootSetsTheHalfHourAlarm() {
        // Delivers the boot broadcast directly to the receiver.
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 1,800,000 ms is 30 minutes, while the alarm the menu sets on start repeats every 60,000
        // ms.
        assertEquals(1_800_000, alarm.getIntervalMs());
    }

    /**
     * Writes one row straight into the database, with texts derived from the id so the list can be
     * read back; every row is dated now.
     */
    private void store(int id, String type, String country, boolean unread) {
        Announcement announcement = new Announcement();
        announcement.setId(id);
        announcement.setContentEn("text " + id);
        announcement.setContentRu("текст " + id);
        announcement.setType(type);
        announcement.setDatetime(new Date());
        announcement.setCountry(country);
        announcement.setUnread(unread);
        database.addAnnouncement(announcement);
    }

    @Test
    public void listShowsTheChosenTypesForTheCountryNewestFirstUnreadInBoldThenMarksAllRead() {
        // Individuals only: row 2 is legal and row 4 is for Kazakhstan, so rows 5, 3 and 1 remain,
        // and row 3, for all countries, is stored as read.
        chooseTypes(true, false);
        store(1, "ind", "kg", true);
        store(2, "leg", "kg", true);
        store(3, "ind", "all", false);
        store(4, "ind", "kz", true);
        store(5, "ind", "kg", true);

        ListView list = Robolectric.buildActivity(AnnouncementActivity.class).setup().get()
                .findViewById(R.id.announcement_listview);
        String[] shown = new String[list.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            // A null convertView makes the adapter build a fresh row view.
            TextView body = list.getAdapter().getView(i, null, list).findViewById(R.id.announcementBodyTextView);
            // Bold is told apart by identity with the shared bold default typeface.
            boolean bold = body.getTypeface() == Typeface.defaultFromStyle(Typeface.BOLD);
            shown[i] = body.getText() + (bold ? " (bold)" : "");
        }
        TextView date = list.getAdapter().getView(0, null, list).findViewById(R.id.datetimeTextView);
        // The rows are dated now, so the first row shows today in the device's date format.
        assertEquals(android.text.format.DateFormat.getDateFormat(app).format(new Date()), date.getText().toString());
        // Rows 5 and 1 are bold because they were stored unread.
        assertEquals(Arrays.asList("text 5 (bold)", "text 3", "text 1 (bold)"), Arrays.asList(shown));

        // Polls until every stored row, including the two not listed, is marked read.
        waitUntil(() -> database.getAllAnnouncements().stream().noneMatch(Announcement::isUnread));
    }

    @Test
    public void listWithoutAStoredCountryShowsTheAnnouncementsForAll() {
        // Removes the country that chooseKyrgyzstan stored.
        app.getSharedPreferences(UserPreferencesConstants.PREFS_NAME, 0).edit()
                .remove(UserPreferencesConstants.COUNTRY_FIELD).commit();
        store(1, "ind", "kg", true);
        store(2, "ind", "all", true);

        ListView list = Robolectric.buildActivity(AnnouncementActivity.class).setup().get()
                .findViewById(R.id.announcement_listview);
        // Only the row for all countries is listed; the Kyrgyz one is not.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(2, ((Announcement) list.getAdapter().getItem(0)).getId());
    }
}
