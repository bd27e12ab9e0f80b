package com.lanrano.egov.pmgsy.lp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import common.Constant;
import common.SynMasterData;
import db.MySqliteOpenHelper;

/** What the works tests share: dialogs, the next screen, the device's location and camera, the local database. */
public abstract class WorksTestBase extends ServerTestBase {

	/** Presses the positive button of the latest dialog and lets the screen react. */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = started(from)) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		return open(type, intent[0]);
	}

	protected static void locate(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** FileProvider keeps the roots it read first; each test has its own external storage. */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** Plays the device's camera: writes a JPEG to the requested file and returns OK. */
	protected static void shoot(TakePhotoActivity takePhoto) throws Exception {
		ShadowActivity.IntentForResult capture;
		do
			capture = shadowOf(takePhoto).getNextStartedActivityForResult();
		while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction()));
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = new File(Environment.getExternalStorageDirectory(), output.getPath().replace("/external_files", ""));
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", file);
		shadowOf(takePhoto).receiveResult(capture.intent, Activity.RESULT_OK, null);
	}

	protected static String query(String sql) {
		MySqliteOpenHelper helper = new MySqliteOpenHelper(RuntimeEnvironment.getApplication());
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, null);
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		helper.close();
		return value;
	}

	/** Signs in; the home starts the stage sync, which runs as the device would run the service. */
	protected PMGSYHome signInAndSync() {
		signIn("piu01", "Piu@123");
		PMGSYHome home = open(PMGSYHome.class, null);
		Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(SynMasterData.class.getName(), sync.getComponent().getClassName());
		Robolectric.buildService(SynMasterData.class, sync).create().startCommand(0, 1);
		waitFor(() -> "8".equals(query("SELECT COUNT(*) FROM " + Constant.tblImageDescSpinnerDetails)));
		return home;
	}
}
