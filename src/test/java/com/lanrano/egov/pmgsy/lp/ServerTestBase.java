package com.lanrano.egov.pmgsy.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import db.MySqliteOpenHelper;
import server.StandInServer;

/** Starts the stand-in server for each test and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		// A device always has an ANDROID_ID; Robolectric's starts empty.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "5f3a9c21d4e8b706");
		server = StandInServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (background tasks post their results there). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The next activity that the given one started, or null. */
	protected static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Presses the positive button of the latest dialog and lets the screen react. */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	/** The device's GPS reports this position, with location allowed. */
	protected static void locate(double latitude, double longitude) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
	}

	/** The first column of the first row of a query on the app's database, or null. */
	protected static String query(String sql) {
		MySqliteOpenHelper helper = new MySqliteOpenHelper(RuntimeEnvironment.getApplication());
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, null);
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		helper.close();
		return value;
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in for the first time and registers the device, as a new user does. */
	protected void signIn(String userName, String password) {
		MainActivity login = open(MainActivity.class, null);
		type(login, R.id.txtUnameId, userName);
		type(login, R.id.txtPasswordId, password);
		login.findViewById(R.id.loginButtonId).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = started(login)) != null);
		UserRegistrationActivity registration = open(UserRegistrationActivity.class, next[0]);
		type(registration, R.id.txtFName, "Ravi");
		type(registration, R.id.txtLName, "Kumar");
		type(registration, R.id.txtMobileNo, "9876543210");
		type(registration, R.id.txtEmailId, "ravi@example.org");
		registration.findViewById(R.id.regButtonId).performClick();
		waitFor(() -> (next[0] = started(registration)) != null);
		assertEquals(PMGSYHome.class.getName(), next[0].getComponent().getClassName());
	}
}
