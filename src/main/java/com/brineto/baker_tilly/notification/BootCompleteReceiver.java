/*
 * Schedules a repeating, inexact, wakeup alarm that broadcasts to NotificationReceiver every
 * NOTIFICATION_INTERVAL milliseconds, whenever any broadcast reaches this receiver.
 */
package com.brineto.baker_tilly.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brineto.baker_tilly.kg.BuildConfig;

public class BootCompleteReceiver extends BroadcastReceiver {

    /**
     * Parsed when the receiver is created, so a non-numeric build value throws
     * NumberFormatException at that point.
     */
    int INTERVAL_TIME = Integer.parseInt(BuildConfig.NOTIFICATION_INTERVAL);

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent = new Intent(context, NotificationReceiver.class);
        // Request code 0 and flags 0 give the same PendingIntent each time, so scheduling again
        // replaces the earlier alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, serviceIntent, 0);
        // The first trigger is the absolute elapsed time INTERVAL_TIME since boot, so it fires at
        // once if the device has been up longer than one interval.
        manager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, INTERVAL_TIME, INTERVAL_TIME, pendingIntent);
    }
}
