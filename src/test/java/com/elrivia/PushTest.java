/*
 * Delivers a push message straight to GCMIntentService, waits for the notification it posts, and
 * follows that notification's pending intent to Main with the message extras.
 */
package com.elrivia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elrivia.main.Main;
import com.google.android.gcm.GCMBaseIntentService;
import com.solvavik.doctorchoice.GCMIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J24: a message the push service delivers becomes a notification that opens Main. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

	@Test
	public void deliveredMessageNotifiesAndOpensMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent message = new Intent(GCMBaseIntentService.ACTION_RECEIVE);
		message.putExtra("subj", "건강검진");
		message.putExtra("cont", "이번 주까지 신청하세요");
		// create and then startCommand hand the intent to the service as if it had been delivered;
		// the loop below waits up to 50 rounds of idle(100) for the notification.
		Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 50 && shadowOf(manager).getAllNotifications().isEmpty(); i++)
			idle(100);

		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// The ticker is the subject in brackets followed by the content, while the title is the
		// subject alone.
		assertEquals("[건강검진]이번 주까지 신청하세요", notification.tickerText.toString());
		assertEquals("건강검진", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(com.solvavik.doctorchoice.R.drawable.ic_launcher, notification.icon);

		notification.contentIntent.send();
		// Sending the content intent starts Main with mode GCM and the subject and content copied;
		// the intent is read back from the application's started activities.
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Main.class.getName(), open.getComponent().getClassName());
		assertEquals("GCM", open.getStringExtra("mode"));
		assertEquals("건강검진", open.getStringExtra("subj"));
		assertEquals("이번 주까지 신청하세요", open.getStringExtra("cont"));
		Main main = Robolectric.buildActivity(Main.class, open).setup().get();
		assertEquals("GCM", main.getIntent().getStringExtra("mode"));
	}
}
