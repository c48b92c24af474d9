/*
 * starts the activity and checks the repeating alarm it schedules. It then fires that alarm and
 * reads back the notification that follows, with its title, text, icon and the activity that a tap
 * opens.
 */
package com.gallabex.kamilion;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void theStartSetsAThreeDayAlarmThatPostsTheReminder() {
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) mainActivity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // three days in milliseconds: 3 * 24 * 60 * 60 * 1000 = 259,200,000.
        assertEquals(3L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());

        // firing sends the alarm's pending intent, and idling the main looper lets the receiver
        // run and post the notification.
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Kamilion", shadowOf(notification).getContentTitle());
        assertEquals("Bookmarks will be automatically delete if app not opened", shadowOf(notification).getContentText());
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        // the content intent's saved intent names MainActivity, so a tap reopens the app.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }
}
