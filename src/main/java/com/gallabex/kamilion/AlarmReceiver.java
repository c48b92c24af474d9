/*
 * Posts a reminder notification whenever this receiver gets a broadcast, such as the three-day
 * repeating alarm that MainActivity's thealarm schedules. onReceive passes its context to
 * showreminder, which builds a notification with the default notification sound and posts it;
 * tapping it opens MainActivity.
 */
package com.gallabex.kamilion;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

       showreminder(context);

    }
    public void showreminder(Context context){

        //taking time
        long now = System.currentTimeMillis();

        //taking the manager
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        //taking the intent and opening the main activity
        Intent opentothis = new Intent(context, MainActivity.class);
        // Clear-top brings an existing MainActivity forward and closes anything above it, instead
        // of stacking a second copy.
        opentothis.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,opentothis ,PendingIntent.FLAG_UPDATE_CURRENT);
        //playing sound
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //creating the notification

        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setSound(notificationSound)
                .setContentTitle("Kamilion")
                .setContentText("Bookmarks will be automatically delete if app not opened")
                .setWhen(now)
                .setContentIntent(pendingIntent)
                .build();

        // The literal 001 equals 1; a fixed id makes each new reminder replace the one still
        // showing rather than adding another.
        manager.notify(001,notification);

    }

}
