/*
 * Runs each time the repeating alarm's broadcast arrives: it makes sure the notification channel
 * exists, wraps an intent back into Main2Activity carrying the notificait extra in a
 * PendingIntent, and posts the notification, with doingwork raised for the whole call.
 */
package com.fenrovex.funtube;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * The daily broadcast that Main2Activity schedules: it posts a notification whose tap opens the
 * recent list.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * True only while onReceive runs; Main2Activity's fetches wait for it to clear.
     */
    static boolean doingwork = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        doingwork = true;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification posted to a channel that was never created is not shown;
        // creating the same id again on later alarms keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("recipes", "Daily recipes", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, Main2Activity.class);
        open.putExtra("notificait", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each alarm and
        // refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "recipes")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("New recipes are waiting for you")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id 1 makes each day's notification replace the one before instead of stacking.
        manager.notify(1, builder.build());
        doingwork = false;
    }
}
