/*
 * Checks the local notification round trip. buildDelayedDeviceNotification schedules an alarm, and
 * the test hands that alarm's saved intent to AlarmReceiver.onReceive by hand. The posted
 * notification must carry the title and text and open Main when tapped. Removing notifications
 * must clear both the shown notifications and the pending alarm. Rescheduling must leave a single
 * alarm carrying the newest text.
 */
package com.hg.android.cocos2dx.hgext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hg.android.cocos2dx.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
	private Activity game;
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager shown;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(Application.class).setup().get();
		alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
		shown = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void alarmShowsNotificationThatOpensMain() {
		// The delay is given in seconds, so 3600 must trigger at now + 3 600 000 ms.
		long now = ShadowSystem.currentTimeMillis();
		AlarmReceiver.buildDelayedDeviceNotification(3600, "Harvest", "Your crops are ready", "");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(now + 3600 * 1000L, alarm.triggerAtTime);

		// The alarm does not fire by itself under the test clock, so the receiver is handed the
		// intent its PendingIntent would deliver.
		new AlarmReceiver().onReceive(game, shadowOf(alarm.operation).getSavedIntent());
		Notification n = shown.getNotification(0);
		assertEquals("Harvest", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Your crops are ready", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification must open Main rather than the game activity directly.
		assertEquals(Main.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		AlarmReceiver.removeDeviceNotifications();
		assertEquals(0, shown.size());
		// Removal cancels the pending alarm as well as the shown notification.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void broadcastWithoutTextShowsNothing() {
		// A broadcast with a title but no text must post nothing.
		Intent intent = new Intent(AlarmReceiver.ACTION_SHOW_NOTIFICATION)
				.putExtra(AlarmReceiver.EXTRA_TITLE, "Harvest");
		new AlarmReceiver().onReceive(game, intent);
		assertEquals(0, shown.size());
	}

	@Test
	public void reschedulingReplacesAlarmAndText() {
		AlarmReceiver.buildDelayedDeviceNotification(3600, "Harvest", "Your crops are ready", "");
		AlarmReceiver.buildDelayedDeviceNotification(60, "Storm", "Bring the cows in", "");
		// getNextScheduledAlarm removes the alarm it returns, so the null peek afterwards proves
		// the second schedule replaced the first instead of adding another.
		Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("Storm", fired.getStringExtra(AlarmReceiver.EXTRA_TITLE));
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
