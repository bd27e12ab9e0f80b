package com.lanrano.egov.pmgsy.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;


import common.MyCrashApplication;
import common.UploadImagesBackGroundService;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

	@Test
	public void startShowsTheLoginScreen() {
		// The application class given in the manifest is the one in use.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyCrashApplication);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(activity.findViewById(R.id.txtUnameId).isShown());
		assertTrue(activity.findViewById(R.id.txtPasswordId).isShown());
		assertEquals("Remember me", ((CheckBox) activity.findViewById(R.id.remembermeCheckBox)).getText());
		assertEquals("Login", ((TextView) activity.findViewById(R.id.loginButtonId)).getText());
		assertTrue(activity.findViewById(R.id.linkUpdateAppIdmain).isShown());
		assertEquals("Version 1.0.7", ((TextView) activity.findViewById(R.id.lblVersionNo)).getText());
	}

	@Test
	public void loginAsksForTheEmptyField() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The username is checked before the password, so an empty form reports only the username.
		activity.findViewById(R.id.loginButtonId).performClick();
		assertEquals("Please enter your username", ShadowToast.getTextOfLatestToast());
		((TextView) activity.findViewById(R.id.txtUnameId)).setText("piu01");
		activity.findViewById(R.id.loginButtonId).performClick();
		assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uploadServicePostsProgressThenDone() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// startCommand passes no flags and start id 1.
		UploadImagesBackGroundService service = Robolectric.buildService(UploadImagesBackGroundService.class).create()
				.startCommand(0, 1).get();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service finishes on its own, so the test polls for up to 20 seconds, every 100 ms,
		// until it stops itself.
		long end = System.currentTimeMillis() + 20000;
		while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Notification id 100 still holds the last text posted before the stop.
		assertEquals("Image Uploaded Successfully", shadowOf(shadowOf(manager).getNotification(100))
				.getContentText());
	}
}
