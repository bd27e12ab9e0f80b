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

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import common.Constant;
import common.SynMasterData;

/** What the works tests share: dialogs, the next screen, the device's location and camera, the local database. */
public abstract class WorksTestBase extends ServerTestBase {

	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = started(from)) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		return open(type, intent[0]);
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

	/** From a road's take-photo button: a photo of the given stage (spinner position) and description; the list again. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T takePhoto(T viewer, View button, int stage, String description)
			throws Exception {
		button.performClick();
		TakePhotoActivity takePhoto = next(viewer, TakePhotoActivity.class);
		((Spinner) takePhoto.findViewById(R.id.spinnerProgressStageId)).setSelection(stage);
		waitFor(() -> true);
		type(takePhoto, R.id.imageDescriptionEditTextId, description);
		takePhoto.findViewById(R.id.btnTakePhotosTakePhotoId).performClick();
		shoot(takePhoto);
		waitForToast("Photo saved successfully !!");
		return next(takePhoto, (Class<T>) viewer.getClass());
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
