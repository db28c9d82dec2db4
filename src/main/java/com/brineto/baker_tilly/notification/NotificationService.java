/*
 * Fetches announcements from the server, stores each new one in the local database and posts one
 * notification with the count. onStartCommand builds headers from the last stored announcement
 * date and the two type preferences, then hands NotificationsResponseHandler to the REST client.
 * The handler parses the body into jsonArray. addAnnouncement then turns each item into an
 * Announcement through createAnnouncementFromJson and inserts it. Each shown path ends in
 * stopSelf.
 */
package com.brineto.baker_tilly.notification;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.brineto.baker_tilly.RESTClient.BakerTillyRestClient;
import com.brineto.baker_tilly.RESTClient.Header;
import com.brineto.baker_tilly.activities.AnnouncementActivity;
import com.brineto.baker_tilly.database.DatabaseHandler;
import com.brineto.baker_tilly.exceptions.CountryNotSelectedException;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.models.Announcement;
import com.brineto.baker_tilly.util.UserPreferences;
import com.brineto.baker_tilly.util.UserPreferencesConstants;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends Service {

    /**
     * The same preferences file that UserPreferences reads the country from.
     */
    public static String PREFS_NAME = UserPreferencesConstants.PREFS_NAME;

    SharedPreferences settings;
    static final String TAG = "NotificationService";
    /**
     * Created during field initialisation with this service as the context, so there is one
     * handler per service instance.
     */
    private DatabaseHandler databaseHandler = new DatabaseHandler(this);
    /**
     * Written by onResponse just before addAnnouncement reads it, and shared only between those
     * two.
     */
    private JSONArray jsonArray;
    public static final int MODE_MULTIPROCESS  = 0x0004;
    private Uri defaultRingtoneURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The date of the newest stored announcement is sent as the lastAnnouncementDate header.
        final String lastAnnouncementDate = databaseHandler.getLastAnnouncementDate();
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Both type filters default to true when never set, so both kinds are requested until the
        // user turns one off.
        boolean isIndividualChosen = settings.getBoolean(UserPreferencesConstants.NOTIFICATIONS_INDIVIDUAL, true);
        boolean isLegalChosen = settings.getBoolean(UserPreferencesConstants.NOTIFICATIONS_LEGAL_ENTITY, true);
        List<Header> headers = new ArrayList<>();
        headers.add(new Header("lastAnnouncementDate", lastAnnouncementDate));
        headers.add(new Header("individual_type", isIndividualChosen ? "true" : "false"));
        headers.add(new Header("legal_type", isLegalChosen ? "true" : "false"));
        try {
            // With no country stored nothing is fetched; the error is logged and the service stops.
            // Otherwise it stops once the answer is handled.
            BakerTillyRestClient.get(UserPreferences.getCurrentCountry(getBaseContext()).getNotificationsLink(),
                    headers, new NotificationsResponseHandler());
        } catch (CountryNotSelectedException e) {
            Log.e(TAG, e.toString());
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private class NotificationsResponseHandler implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            Log.e(TAG, e.getMessage());
            stopSelf();
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // A null body is pushed into the catch below, so it is handled like a parse error:
                // it is logged, nothing is stored, and the service still stops.
                if (response.body() == null) throw new Exception();
                String jsonString = response.body().string();
                // A body that is not a JSON array throws JSONException here, which is caught
                // below.
                jsonArray = new JSONArray(jsonString);
                addAnnouncement();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after success and after any caught error alike, so one poll never leaves the
            // service running.
            stopSelf();
        }
    }

    /**
     * Tapping opens AnnouncementActivity, and auto-cancel then removes the notification. The fixed
     * id 1 makes a later poll replace an earlier notification instead of stacking. The text is the
     * new_notifications string followed by the count, for example the string followed by "3".
     */
    private void notifyUserAboutAnnouncement(int count) {
        Intent intent = new Intent(this, AnnouncementActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        String content = getString(R.string.new_notifications) + count;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.notifications))
                .setContentText(content).setSound(defaultRingtoneURI).setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(this);
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * An item counts only when both parsing and the insert succeed. A bad item, or a constraint
     * failure on insert, is logged and skipped. For example, 5 items with one bad date and one
     * constraint failure give number 3. With 0, no notification is posted.
     */
    private void addAnnouncement() {
        int number = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Announcement announcement = createAnnouncementFromJson(jsonObject);
                databaseHandler.addAnnouncement(announcement);
                number++;
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            } catch (ParseException e) {
                Log.e(TAG, e.toString());
            } catch (SQLiteConstraintException e) {
                Log.e(TAG, e.toString());
            }
        }
        if (number > 0) notifyUserAboutAnnouncement(number);
    }

    @NonNull
    private Announcement createAnnouncementFromJson(JSONObject announcementJsonObject) throws JSONException, ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        int id = announcementJsonObject.getInt("pk");
        JSONObject jsonObject = announcementJsonObject.getJSONObject("fields");
        Announcement announcement = new Announcement();
        announcement.setId(id);
        announcement.setContentEn(jsonObject.getString("text_en"));
        announcement.setContentRu(jsonObject.getString("text_ru"));
        announcement.setType(jsonObject.getString("type"));
        announcement.setDatetime(simpleDateFormat.parse(jsonObject.getString("announcement_date")));
        announcement.setUnread(true);
        announcement.setCountry(jsonObject.getString(UserPreferencesConstants.COUNTRY_FIELD));
        return announcement;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
