/*
 * Schedules, shows and clears one status-bar notification through alarm broadcasts sent back to
 * this receiver. buildDelayedDeviceNotification arms an alarm carrying the title and text with the
 * show action; when it fires, onReceive posts notification id 0, which opens Main when tapped.
 * removeDeviceNotifications cancels that notification and the pending show alarm. Because every
 * show alarm uses the same action, target and request code, scheduling a new one replaces the
 * earlier one, so at most one is pending.
 */
package com.hg.android.cocos2dx.hgext;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * These action and extra keys are both written and read within this class, so the sender and
     * the receiver must agree on them.
     */
    public static final String ACTION_REMOVE_NOTIFICATION = "com.hg.android.cocos2dx.hgext.HIDE_SYSTEM_NOTIFICATION";
    public static final String ACTION_SHOW_NOTIFICATION = "com.hg.android.cocos2dx.hgext.SHOW_SYSTEM_NOTIFICATION";
    public static final String EXTRA_TITLE = "com.hg.android.cocos2dx.hgext.NOTI_TITLE";
    public static final String EXTRA_TEXT = "com.hg.android.cocos2dx.hgext.NOTI_TEXT";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Any other action is ignored.
        if (ACTION_REMOVE_NOTIFICATION.equals(action)) {
            removeSystemNotification(context);
        } else if (ACTION_SHOW_NOTIFICATION.equals(action)) {
            final String text = intent.getStringExtra(EXTRA_TEXT);
            final String title = intent.getStringExtra(EXTRA_TITLE);
            // A broadcast missing either the title or the text posts nothing.
            if ((text != null) && (title != null)) {
                buildSystemNotification(context, title, text);
            }
        }
    }

    /**
     * Arms an RTC alarm that sends the remove action back to this receiver, which cancels
     * notification 0; RTC alarms do not wake the device and fire once it is next awake after the
     * set time.
     */
    private void scheduleSystemNotificationRemoval(Context context) {
        Context applicationContext = context.getApplicationContext();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
		// Set the alarm to fire 72 hours (3 days) from now
        final int kTimeOutHours = 24 * 3;
        calendar.add(Calendar.HOUR, kTimeOutHours);

        AlarmManager am = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(applicationContext, AlarmReceiver.class);
        alarmIntent.setAction(ACTION_REMOVE_NOTIFICATION);
        PendingIntent pi = PendingIntent.getBroadcast(applicationContext, 0, alarmIntent, 0);

        am.set(AlarmManager.RTC, calendar.getTimeInMillis(), pi);
    }

    private void removeSystemNotification(Context context) {
        Context applicationContext = context.getApplicationContext();
        NotificationManager notiMan = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is the only notification id this class uses, so this clears whatever it last
        // posted.
        notiMan.cancel(0);
    }

    private void buildSystemNotification(Context context, String title, String text) {
        Context applicationContext = context.getApplicationContext();
        NotificationManager notiMan = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Uses the app's own icon, and the message doubles as the ticker text.
        int icon = applicationContext.getApplicationInfo().icon;
        long when = System.currentTimeMillis();
        Notification sysNot = new Notification(icon, text, when);
        // Auto-cancel removes the notification when it is tapped, and the default sound plays when
        // it is posted.
        sysNot.flags |= Notification.FLAG_AUTO_CANCEL;
        sysNot.defaults |= Notification.DEFAULT_SOUND;

        Intent notIntent = new Intent(applicationContext, Main.class);
        // Tapping the notification starts Main.
        PendingIntent contentIntent = PendingIntent.getActivity(applicationContext, 0, notIntent, 0);

        sysNot.setLatestEventInfo(applicationContext, title, text, contentIntent);
        notiMan.notify(0, sysNot);
    }

    /**
     * The delay is counted in seconds from now, and the return value is 0 in every case.
     */
    public static int buildDelayedDeviceNotification(int seconds, String title,
            String message, String soundResource) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Zero or negative seconds give a time already past, which the alarm service delivers
        // right away.
        calendar.add(Calendar.SECOND, seconds);

        Context context = Cocos2dxActivity.getInstance();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent alarmIntent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        alarmIntent.putExtra(EXTRA_TITLE, title);
        alarmIntent.putExtra(EXTRA_TEXT, message);
        alarmIntent.setAction(ACTION_SHOW_NOTIFICATION);
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(),
                0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.set(AlarmManager.RTC, calendar.getTimeInMillis(), pi);
        return 0;
    }

    public static void removeDeviceNotifications() {
        Context context = Cocos2dxActivity.getInstance();
        NotificationManager notiMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notiMan.cancel(0);

        // Create an Intent and set the class that will execute when the Intent is triggered.
        Intent alarmIntent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        alarmIntent.setAction(ACTION_SHOW_NOTIFICATION);
        // This matches the scheduled show intent because the target, action and request code are
        // the same, and extras play no part in matching, so the cancel below drops the pending
        // alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), 0,
                alarmIntent, 0);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }
}
