/*
 * Robolectric tests of facility capture. They cover choosing district, block, category and type on
 * the add screens; checking name, address and pincode; taking a location and a camera or gallery
 * photo on TakeLatLongPhotoForFacilityActivity; and then listing, editing, deleting and uploading
 * the offline rows that FacilityDetailsDAO keeps. Before each test, device() points external
 * storage at /storage/emulated/0, creates the photo folder, grants the camera and fakes a location
 * of 18.45, 73.87; removePhotos() empties the folder afterwards. Most tests first download a Pune
 * block through FacilityMenuTest and walk the screens with the spinner helpers from
 * CaptureLocationTest. The checks cover dialogs, toasts, intent extras, local rows and the
 * server's tables.
 */
package com.lanrano.egov.pmgsy.lp;

import static com.lanrano.egov.pmgsy.lp.CaptureLocationTest.items;
import static com.lanrano.egov.pmgsy.lp.CaptureLocationTest.map;
import static com.lanrano.egov.pmgsy.lp.CaptureLocationTest.pick;
import static com.lanrano.egov.pmgsy.lp.CaptureLocationTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import db.DAO.FacilityDetailsDAO;
import db.DTO.FacilityDetailsDTO;

/** Adding or capturing a facility with its location and photo; the offline list, edit, delete and upload. */
public class FacilityCaptureTest extends ServerTestBase {

	/**
	 * The storage root set in device() plus Pictures/FacilityImages. This matches the
	 * external_files content URIs that the app stores for photos.
	 */
	private static final File PICTURES = new File("/storage/emulated/0/Pictures/FacilityImages");
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void device() {
		// The device's storage root, which TakeLatLongPhotoForFacilityActivity reads the photo back from.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
		ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get("/storage/emulated/0"));
		PICTURES.mkdirs();
		// With the camera granted and this location faked, every capture in the class records
		// 18.45, 73.87 unless a test calls locate again.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		locate(18.45, 73.87);
	}

	@After
	public void removePhotos() {
		// listFiles returns null when the folder doesn't exist, hence the check.
		File[] photos = PICTURES.listFiles();
		if (photos != null)
			for (File photo : photos)
				photo.delete();
	}

	/**
	 * Returns the latest alert dialog's message as a String, or null when no alert was shown.
	 * String.valueOf turns the CharSequence message into something comparable with string
	 * literals.
	 */
	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/**
	 * Clicks a button of the latest alert dialog, such as AlertDialog.BUTTON_POSITIVE, then idles
	 * the main looper so its handler runs before the caller continues.
	 */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitForItems(Activity activity, int spinner) {
		// Spinners fill asynchronously; more than one item means something beyond the placeholder
		// has arrived.
		waitFor(() -> ((Spinner) activity.findViewById(spinner)).getCount() > 1);
	}

	/** Logs in as mord01 and downloads Pune / Haveli; the facility menu. */
	private CaptureFacilityMenuActivity downloadedMenu() {
		signIn("mord01", "Mord@123");
		CaptureFacilityMenuActivity menu = open(CaptureFacilityMenuActivity.class, null);
		FacilityMenuTest.download(menu, "Pune", "Haveli");
		// Returns a newly opened menu rather than the one used for the download.
		return open(CaptureFacilityMenuActivity.class, null);
	}

	/** Opens the add screen and chooses district, block, category and type, until Next is on. */
	private ViewInsertedFacilityDetailsOnDrpChangeActivity chooseOnAddScreen(CaptureFacilityMenuActivity menu,
			String block, String category, String type) {
		menu.findViewById(R.id.btnAddFacility).performClick();
		ViewInsertedFacilityDetailsOnDrpChangeActivity add = open(ViewInsertedFacilityDetailsOnDrpChangeActivity.class,
				started(menu));
		waitForItems(add, R.id.spinnerfacilityDistrictIdOnChange);
		pick(add.findViewById(R.id.spinnerfacilityDistrictIdOnChange), "Pune");
		waitForItems(add, R.id.spinnerfacilityBlockOnChange);
		pick(add.findViewById(R.id.spinnerfacilityBlockOnChange), block);
		waitForItems(add, R.id.spinnerfacilityCategoryIdOnChange);
		pick(add.findViewById(R.id.spinnerfacilityCategoryIdOnChange), category);
		waitForItems(add, R.id.spinnerAddfacilityTypeIdOnChange);
		pick(add.findViewById(R.id.spinnerAddfacilityTypeIdOnChange), type);
		// Next turns on only after all four choices, so waiting for it confirms the type selection
		// has been handled.
		waitFor(() -> add.findViewById(R.id.btnNextOnChange).isEnabled());
		return add;
	}

	/** Chooses district, block, category and type on the add screen, confirms, and picks the habitation. */
	private GetFacilityDetailsOnChangeForAddingActivity addDetails(CaptureFacilityMenuActivity menu, String category,
			String type, String habitation) {
		ViewInsertedFacilityDetailsOnDrpChangeActivity add = chooseOnAddScreen(menu, "Haveli", category, type);
		add.findViewById(R.id.btnNextOnChange).performClick();
		// Next asks for confirmation before adding a new facility; the positive button leads to
		// the details screen.
		press(AlertDialog.BUTTON_POSITIVE);
		GetFacilityDetailsOnChangeForAddingActivity details = open(GetFacilityDetailsOnChangeForAddingActivity.class,
				started(add));
		waitForItems(details, R.id.spinnerAddfacilityHabitationIdonChange);
		pick(details.findViewById(R.id.spinnerAddfacilityHabitationIdonChange), habitation);
		return details;
	}

	private void fill(Activity details, String name, String address, String pincode) {
		type(details, R.id.txtAddFacilityNameIdonChange, name);
		type(details, R.id.txtAddFacilityAddressIdonChange, address);
		type(details, R.id.txtAddFacilityPincodeIdonChange, pincode);
		details.findViewById(R.id.btnAddfacilityNextIdonChange).performClick();
		// Idling after the Next click lets any validation dialog appear before the caller reads
		// dialogMessage().
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets the location from the device, continues, and plays the camera app: a JPEG in EXTRA_OUTPUT. */
	static Intent captureLocationAndPhoto(TakeLatLongPhotoForFacilityActivity capture) throws IOException {
		ShadowToast.reset();
		capture.findViewById(R.id.btnFacilityTakePhoto).performClick();
		// The photo button first asks to show the current location. Accepting sets the location
		// and puts a single "Current Position" marker on the map.
		assertEquals("Click OK to view curent location", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("Location Set Successfully !!");
		assertEquals(List.of("Current Position"), titles(map(capture, R.id.facilitymap)));

		capture.findViewById(R.id.btnContinueToTakePhotoId).performClick();
		Intent camera = started(capture);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera intent carries an output URI. The file is created under PICTURES, named after
		// that URI's last path segment, as the camera app would save it.
		File photo = new File(PICTURES, output.getLastPathSegment());
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		// A 64 by 48 bitmap compressed to JPEG at quality 90 is written to that file before the
		// result is delivered.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// RESULT_OK with null data: the activity must find the photo through the output URI it
		// sent, since the result carries no intent.
		shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the intent the capture screen started once the photo was handled.
		return started(capture);
	}

	/** A small JPEG, with no tags, under the facility photo folder. */
	private static File photo(String name) throws IOException {
		File photo = new File(PICTURES, name);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return photo;
	}

	/**
	 * Offline rows waiting for upload, read directly from the DAO.
	 */
	private List<FacilityDetailsDTO> offline() {
		return new FacilityDetailsDAO().getOfflineFacilityLocationPhoto(context, null);
	}

	@Test
	public void addANewFacility() {
		CaptureFacilityMenuActivity menu = downloadedMenu();
		ViewInsertedFacilityDetailsOnDrpChangeActivity add = chooseOnAddScreen(menu, "Haveli", "Health", "Hospital");
		// Hospital in Haveli has no facilities yet, so choosing it shows this notice.
		assertEquals("No facility is added till now for selected district,block,category and type.Press next to add new facility",
				dialogMessage());
		pick(add.findViewById(R.id.spinnerAddfacilityTypeIdOnChange), "Primary Health Centre");
		// Primary Health Centre already has one facility. The wait ensures the list has loaded
		// with that single row before Next is clicked.
		waitFor(() -> ((ListView) add.findViewById(R.id.InsertedFacilitynamesLstOnChange)).getAdapter() != null
				&& ((ListView) add.findViewById(R.id.InsertedFacilitynamesLstOnChange)).getAdapter().getCount() == 1);
		add.findViewById(R.id.btnNextOnChange).performClick();
		assertEquals("Are you sure the facility already doesn't exist in the list below and needs to be added as new facility?",
				dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		GetFacilityDetailsOnChangeForAddingActivity details = open(GetFacilityDetailsOnChangeForAddingActivity.class,
				started(add));
		waitForItems(details, R.id.spinnerAddfacilityHabitationIdonChange);
		// Habitations appear as name (code) after the placeholder.
		assertEquals(List.of("Select Habitation", "Khed (52010001)", "Shivapur (52010002)", "Loni (52010003)"),
				items(details.findViewById(R.id.spinnerAddfacilityHabitationIdonChange)));
		pick(details.findViewById(R.id.spinnerAddfacilityHabitationIdonChange), "Khed (52010001)");

		// Each case is name, address, pincode and the expected message. Checks fire in order:
		// name, address, pincode presence, pincode validity (4122 is refused while 412205 passes),
		// special characters in the name, then a name already used in the habitation, here PHC
		// Khed.
		String[][] cases = { { "", "", "", "Please Enter Facility Name" },
				{ "Sub Centre Khed", "", "", "Please Enter Facility Address" },
				{ "Sub Centre Khed", "Near Temple", "", "Please Enter Pincode" },
				{ "Sub Centre Khed", "Near Temple", "4122", "Please enter valid Pincode" },
				{ "Sub Centre-Khed", "Near Temple", "412205", "Special characters are not allowed in facility name" },
				{ "PHC Khed", "Near Temple", "412205",
						"Facility Name already exists in habitation, same facility can only be entered against one habitation.Incase it is a different facility please give an unique name." } };
		// fill() runs on the same screen each time, so a case passes only if its earlier fields
		// satisfy the earlier checks.
		for (String[] c : cases) {
			fill(details, c[0], c[1], c[2]);
			assertEquals(c[3], dialogMessage());
		}
		fill(details, "Sub Centre Khed", "Near Temple", "412205");
		Intent capture = started(details);
		assertEquals(TakeLatLongPhotoForFacilityActivity.class.getName(), capture.getComponent().getClassName());
		// A new facility reaches the capture screen with MODULEFLAG "A", the Khed habitation code
		// 52010001 and type code 21.
		assertEquals("A", capture.getStringExtra("MODULEFLAG"));
		assertEquals("Sub Centre Khed", capture.getStringExtra("FACILITYNAME"));
		assertEquals("52010001", capture.getStringExtra("FACILITYHABITATIONCODE"));
		assertEquals("21", capture.getStringExtra("FACILITYTYPECODE"));
	}

	@Test
	public void theAddScreenSendsTheDownloadedBlock() {
		signIn("mord01", "Mord@123");
		CaptureFacilityMenuActivity menu = open(CaptureFacilityMenuActivity.class, null);
		FacilityMenuTest.download(menu, "Pune", "Mulshi");
		// Choosing Pune again lists all its blocks; the add screen offers only Mulshi, downloaded.
		FacilityMenuTest.downloadPage(menu, "Pune", null);
		ViewInsertedFacilityDetailsOnDrpChangeActivity add = chooseOnAddScreen(
				open(CaptureFacilityMenuActivity.class, null), "Mulshi", "Health", "Hospital");
		add.findViewById(R.id.btnNextOnChange).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		Intent details = started(add);
		// The details intent carries the downloaded Mulshi block, 5202, with its name.
		assertEquals(List.of("5202", "Mulshi"),
				List.of(details.getStringExtra("FACILITYBLOCKCODE"), details.getStringExtra("FACILITYBLOCKNAME")));
	}

	@Test
	public void captureLocationAndPhoto() throws IOException {
		CaptureFacilityMenuActivity menu = downloadedMenu();
		GetFacilityDetailsOnChangeForAddingActivity details = addDetails(menu, "Health", "Hospital", "Loni (52010003)");
		fill(details, "Loni Rural Hospital", "Pune Solapur Road", "412201");
		TakeLatLongPhotoForFacilityActivity capture = open(TakeLatLongPhotoForFacilityActivity.class, started(details));
		Intent next = captureLocationAndPhoto(capture);
		assertEquals(CaptureFacilityMenuActivity.class.getName(), next.getComponent().getClassName());

		// The saved offline row holds the faked location as strings and MasterFacilityID "0" for a
		// new facility. Its file name is a content URI under Pictures/FacilityImages that begins
		// with IMG_.
		FacilityDetailsDTO saved = offline().get(0);
		assertEquals("Loni Rural Hospital", saved.getFacilityName());
		assertEquals("18.45", saved.getFacilityLatitude());
		assertEquals("73.87", saved.getFacilityLongitude());
		assertEquals("0", saved.getMasterFacilityID());
		assertTrue(saved.getFacilityFileName().startsWith("content://com.lanrano.egov.pmgsy.lp/external_files/Pictures/FacilityImages/IMG_"));
	}

	/** The gallery's part: one picked image, with its file path in the DATA column. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by each test before the provider is registered; query returns it as the only row.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query, whatever its URI, projection or selection, answers with one row whose
			// DATA column holds path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// insert, delete and update change nothing, because the tests only read from this
			// provider.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aGalleryPhotoWithoutGpsTagsIsRefused() throws IOException {
		CaptureFacilityMenuActivity menu = downloadedMenu();
		GetFacilityDetailsOnChangeForAddingActivity details = addDetails(menu, "Health", "Hospital", "Loni (52010003)");
		fill(details, "Loni Rural Hospital", "Pune Solapur Road", "412201");
		TakeLatLongPhotoForFacilityActivity capture = open(TakeLatLongPhotoForFacilityActivity.class, started(details));
		capture.findViewById(R.id.btnFacilitySelectPhoto).performClick();
		Intent pick = started(capture);
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		File photo = photo("gallery.jpg");
		Gallery.path = photo.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		shadowOf(capture).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// photo() writes a JPEG without EXIF GPS tags, so the selection is refused and nothing is
		// saved offline.
		assertEquals("Selected Image is not geotagged.", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), offline());
	}

	@Test
	public void captureAPendingDownloadedFacility() throws IOException {
		signIn("mord01", "Mord@123");
		DownloadFacilityForCaptureLocationActivity page = FacilityMenuTest.download(
				open(CaptureFacilityMenuActivity.class, null), "Pune", "Haveli");
		page.findViewById(R.id.btnViewViewfacilityForCaptureLocation).performClick();
		CaptureFacilityhabitationDrpForPendingFacility habitations = open(
				CaptureFacilityhabitationDrpForPendingFacility.class, started(page));
		waitForItems(habitations, R.id.spinnerhabpendingsearchId);
		assertEquals(List.of("Select Habitation", "Select All (0)", "Khed (52010001)", "Shivapur (52010002)",
				"Loni (52010003)"), items(habitations.findViewById(R.id.spinnerhabpendingsearchId)));
		pick(habitations.findViewById(R.id.spinnerhabpendingsearchId), "Khed (52010001)");
		habitations.findViewById(R.id.btnNexthabpendingsearchId).performClick();
		Intent pendingIntent = started(habitations);
		ViewFacilityDetailsActivity pending = open(ViewFacilityDetailsActivity.class, pendingIntent);
		ListView list = pending.findViewById(R.id.labWorklst1);
		// Khed has two pending facilities; row 1 is PHC Khed.
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("PHC Khed", ((TextView) row.findViewById(R.id.txtfacilityName)).getText().toString());
		row.findViewById(R.id.btnProceedToAddLocationPhoto).performClick();
		Intent captureIntent = started(pending);
		// A downloaded facility opens capture with MODULEFLAG "D" and its type name, unlike the
		// "A" of a new facility.
		assertEquals(List.of("D", "Primary Health Centre"),
				List.of(captureIntent.getStringExtra("MODULEFLAG"), captureIntent.getStringExtra("FACILITYTYPENAME")));
		captureLocationAndPhoto(open(TakeLatLongPhotoForFacilityActivity.class, captureIntent));

		// Capturing a downloaded facility keeps its master id 9002 and writes the location into
		// its row of QM_FACILITY_LIST_FOR_CAPTURE_LOCATION.
		assertEquals("9002", offline().get(0).getMasterFacilityID());
		assertEquals(List.of("18.45", "73.87"), List.of(
				query("select Latitude from QM_FACILITY_LIST_FOR_CAPTURE_LOCATION where MasterFactilityID = 9002"),
				query("select Longitude from QM_FACILITY_LIST_FOR_CAPTURE_LOCATION where MasterFactilityID = 9002")));
		ViewFacilityDetailsActivity left = open(ViewFacilityDetailsActivity.class, pendingIntent);
		ListView after = left.findViewById(R.id.labWorklst1);
		// After the capture, only one pending row is left for Khed.
		assertEquals(1, after.getAdapter().getCount());

		// ZP School Khed from a geotagged gallery photo: its row takes the photo's location.
		row(left, R.id.labWorklst1, 0).findViewById(R.id.btnProceedToAddLocationPhoto).performClick();
		TakeLatLongPhotoForFacilityActivity gallery = open(TakeLatLongPhotoForFacilityActivity.class, started(left));
		File photo = photo("tagged.jpg");
		android.media.ExifInterface exif = new android.media.ExifInterface(photo.getPath());
		// EXIF rationals give degrees, minutes and seconds: 18/1,30/1,0/1 is 18 + 30/60 = 18.5 N,
		// and 73/1,45/1,0/1 is 73 + 45/60 = 73.75 E, the values checked below.
		exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE, "18/1,30/1,0/1");
		exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE_REF, "N");
		exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE, "73/1,45/1,0/1");
		exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
		exif.saveAttributes();
		Gallery.path = photo.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		gallery.findViewById(R.id.btnFacilitySelectPhoto).performClick();
		// started(gallery) is the pick intent from the click just above. The result's URI points
		// at the Gallery provider, which returns the path of tagged.jpg.
		shadowOf(gallery).receiveResult(started(gallery), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/8")));
		assertEquals(List.of("18.5", "73.75"), List.of(
				query("select Latitude from QM_FACILITY_LIST_FOR_CAPTURE_LOCATION where MasterFactilityID = 9001"),
				query("select Longitude from QM_FACILITY_LIST_FOR_CAPTURE_LOCATION where MasterFactilityID = 9001")));

		// Uploaded and downloaded again, it is among the uploaded ones with its own pincode and location.
		upload(open(ViewOfflineFacilityDetailsActivity.class, null), "Facility Details Submitted Successfully !!");
		page = FacilityMenuTest.download(open(CaptureFacilityMenuActivity.class, null), "Pune", "Haveli");
		common.ViewFacilityDetails khed = new FacilityDetailsDAO().getUploadedfacilityDetails("521", "5201", context, null)
				.get(0);
		assertEquals(List.of("9002", "412205"), List.of(khed.getMasterFacilityID(), khed.getFacilityPinCode()));
		page.findViewById(R.id.btnViewUploadedFacility).performClick();
		ViewUploadedFacilityDetailsActivity uploaded = open(ViewUploadedFacilityDetailsActivity.class, started(page));
		// row is reused: it now holds the first row of the uploaded list rather than the pending
		// list.
		row = row(uploaded, R.id.labWorklst2, 0);
		assertEquals("PHC Khed", ((TextView) row.findViewById(R.id.txtfacilityName1)).getText().toString());
		row.findViewById(R.id.btnViewUploadedMap).performClick();
		ViewUploadedFacilityMap mapScreen = open(ViewUploadedFacilityMap.class, started(uploaded));
		assertEquals(List.of("Current Position"), titles(map(mapScreen, R.id.facilityUploadedmap)));
		com.google.android.gms.maps.model.LatLng at = map(mapScreen, R.id.facilityUploadedmap)
				.getCameraPosition().target;
		// The uploaded map centres on 18.45, 73.87, the device location captured for PHC Khed.
		assertEquals(List.of(18.45, 73.87), List.of(at.latitude, at.longitude));
	}

	/** Adds Loni Rural Hospital (Health / Hospital, Loni) and captures it; the offline screen. */
	private ViewOfflineFacilityDetailsActivity capturedOffline(String name) throws IOException {
		CaptureFacilityMenuActivity menu = downloadedMenu();
		GetFacilityDetailsOnChangeForAddingActivity details = addDetails(menu, "Health", "Hospital", "Loni (52010003)");
		fill(details, name, "Pune Solapur Road", "412201");
		captureLocationAndPhoto(open(TakeLatLongPhotoForFacilityActivity.class, started(details)));
		// btnUploadedFacility3 on the menu opens the offline list.
		menu.findViewById(R.id.btnUploadedFacility3).performClick();
		return open(ViewOfflineFacilityDetailsActivity.class, started(menu));
	}

	/**
	 * Builds the row view at that position straight from the list's adapter, without scrolling.
	 * Each call returns a new view with its own click listeners.
	 */
	private static android.view.View row(Activity activity, int list, int position) {
		ListView view = activity.findViewById(list);
		return view.getAdapter().getView(position, null, view);
	}

	@Test
	public void offlineListMapEditAndDelete() throws IOException {
		ViewOfflineFacilityDetailsActivity list = capturedOffline("Loni Rural Hospital");
		android.view.View row = row(list, R.id.labWorklst3, 0);
		assertEquals("Loni Rural Hospital", ((TextView) row.findViewById(R.id.txtfacilityName3)).getText().toString());
		assertEquals("Hospital", ((TextView) row.findViewById(R.id.txtfacilityType3)).getText().toString());

		row.findViewById(R.id.viewLocation3).performClick();
		ViewUploadedFacilityMap mapScreen = open(ViewUploadedFacilityMap.class, started(list));
		assertEquals(List.of("Current Position"), titles(map(mapScreen, R.id.facilityUploadedmap)));
		// An offline row's map screen also shows the photo in imageView1.
		assertTrue(((android.widget.ImageView) mapScreen.findViewById(R.id.imageView1)).getDrawable() != null);

		row.findViewById(R.id.btnEditFacility).performClick();
		assertEquals("Do you want to edit facility name ?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		EditFacilityNameActivity edit = open(EditFacilityNameActivity.class, started(list));
		assertEquals("Loni Rural Hospital", ((TextView) edit.findViewById(R.id.txtFacilityName)).getText().toString());
		// The cases run in order on the same screen: a name of only a space counts as empty, a
		// hyphen counts as a special character, and a plain new name is saved.
		String[][] cases = { { " ", "Please Enter Facility Name" },
				{ "Loni-Hospital", "Special characters are not allowed in facility name" },
				{ "Loni Cottage Hospital", "Facility Name updated successfully." } };
		for (String[] c : cases) {
			type(edit, R.id.txtFacilityName, c[0]);
			edit.findViewById(R.id.btnUpdateFacilityName).performClick();
			assertEquals(c[1], dialogMessage());
		}
		assertEquals("Loni Cottage Hospital", offline().get(0).getFacilityName());

		// The stored URI's path begins with /external_files. Replacing that with the storage root
		// gives the file on disk, for example /storage/emulated/0/Pictures/FacilityImages/IMG_ and
		// the rest of the name.
		File photo = new File(Uri.parse(offline().get(0).getFacilityFileName()).getPath()
				.replace("/external_files", "/storage/emulated/0"));
		assertTrue(photo.exists());
		row.findViewById(R.id.btnDeleteFacility).performClick();
		assertEquals("Do you want to Delete ?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		// The success dialog appears asynchronously, so the test waits for it. Deletion also
		// removes the photo file.
		waitFor(() -> "Facility deleted successfully".equals(dialogMessage()));
		assertEquals(List.of(), offline());
		assertFalse(photo.exists());
	}

	/**
	 * Counts every shown alert dialog with this message, not only the latest, so that a new dialog
	 * can be told apart from an earlier one with the same text.
	 */
	static int shown(String message) {
		int count = 0;
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())))
				count++;
		return count;
	}

	/** Uploads the first offline row and waits for the reply's message. */
	private void upload(ViewOfflineFacilityDetailsActivity list, String message) {
		// The count is taken before the click and the test waits for it to rise, so a dialog left
		// over from an earlier upload can't end the wait.
		int before = shown(message);
		row(list, R.id.labWorklst3, 0).findViewById(R.id.btnProceedToAddLocationPhoto3).performClick();
		waitFor(() -> shown(message) > before);
	}

	@Test
	public void uploadOneFacility() throws IOException {
		ViewOfflineFacilityDetailsActivity list = capturedOffline("Loni Rural Hospital");
		// Kept aside before the upload so the same facility can be saved again later.
		FacilityDetailsDTO captured = offline().get(0);
		upload(list, "Facility Details Submitted Successfully !!");
		assertEquals(List.of(), offline());
		// The uploaded row, still on the list, opens its location without a photo.
		row(list, R.id.labWorklst3, 0).findViewById(R.id.viewLocation3).performClick();
		ViewUploadedFacilityMap mapScreen = open(ViewUploadedFacilityMap.class, started(list));
		assertEquals(List.of("Current Position"), titles(map(mapScreen, R.id.facilityUploadedmap)));
		// The server starts with six facility rows, so index 6 is the first facility this test
		// adds.
		String[] kept = server.data.rows("facility").get(6);
		// Columns 0 to 5 are the new id 9007, habitation, category, type, name and address. Column
		// 8 is the latitude and column 10 the pincode.
		assertEquals(List.of("9007", "52010003", "2", "22", "Loni Rural Hospital", "Pune Solapur Road"),
				List.of(kept).subList(0, 6));
		assertEquals("18.45", kept[8]);
		assertEquals("412201", kept[10]);
		// Column 6 of the facility row equals column 1 of the first photo row, which links the
		// uploaded photo to the facility.
		assertEquals(kept[6], server.data.rows("facilityPhoto").get(0)[1]);

		// The same name again in that habitation: the server answers -2.
		captured.setIsUploaded("N");
		captured.setFacilityPincode("412201");
		new FacilityDetailsDAO().saveOfflineFacilityLocationPhoto(captured, context, null);
		list = open(ViewOfflineFacilityDetailsActivity.class, null);
		upload(list, "Facility Name already exists in habitation,Same facility can only be entered against one habitation.Incase it is a different facility please give an unique name.");
		// The refused row stays offline.
		assertEquals(1, offline().size());
	}

	@Test
	public void olderAddScreensFromHome() {
		downloadedMenu();
		PMGSYHome home = open(PMGSYHome.class, null);
		home.findViewById(R.id.btnHomeAddFacility).performClick();
		ViewInsertedFacilityDetailsActivity inserted = open(ViewInsertedFacilityDetailsActivity.class, started(home));
		// Four facilities are listed for the downloaded block.
		assertEquals(4, ((ListView) inserted.findViewById(R.id.InsertedFacilitynamesLst1)).getAdapter().getCount());
		inserted.findViewById(R.id.btnProceedToAddFacilityDetails1).performClick();
		assertEquals("Are you sure you want to proceed to add new Facility details?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		GetFacilityDetailsForAddingActivity add = open(GetFacilityDetailsForAddingActivity.class, started(inserted));
		String[][] steps = { { "spinnerAddfacilityCategoryId", "Education" }, { "spinnerAddfacilityTypeId", "High School" },
				{ "spinnerAddfacilityDistrictId", "Pune" }, { "spinnerAddfacilityBlockId", "Haveli" },
				{ "spinnerAddfacilityHabitationId", "Shivapur" } };
		for (String[] step : steps) {
			// Spinner ids are looked up by name at run time with getIdentifier, so the steps can
			// be written as a table of strings.
			int id = context.getResources().getIdentifier(step[0], "id", context.getPackageName());
			waitForItems(add, id);
			pick(add.findViewById(id), step[1]);
		}
		// On this older screen the fields are name, pincode and address, and the checks follow
		// that order. The last case is refused for the comma in "Plot 7, Station Road".
		String[][] cases = { { "", "", "", "Please Enter Facility Name" },
				{ "Shivapur Junior College", "", "", "Please Enter Pincode" },
				{ "Shivapur Junior College", "4122", "", "Please enter valid Pincode" },
				{ "Shivapur Junior College", "412205", "", "Please Enter Facility Address" },
				{ "Shivapur Junior College", "412205", "Plot 7, Station Road", "Special characters are not allowed in address" } };
		for (String[] c : cases) {
			type(add, R.id.txtAddFacilityNameId, c[0]);
			type(add, R.id.txtAddFacilityPincodeId, c[1]);
			type(add, R.id.txtAddFacilityAddressId, c[2]);
			add.findViewById(R.id.btnAddfacilityNextId).performClick();
			assertEquals(c[3], dialogMessage());
		}
		// Only the address changes; the name and pincode left from the last case remain and pass.
		type(add, R.id.txtAddFacilityAddressId, "Station Road");
		add.findViewById(R.id.btnAddfacilityNextId).performClick();
		Intent capture = started(add);
		assertEquals(TakeLatLongPhotoForFacilityActivity.class.getName(), capture.getComponent().getClassName());
		assertEquals("A", capture.getStringExtra("MODULEFLAG"));
		assertEquals("52010002", capture.getStringExtra("FACILITYHABITATIONCODE"));

		// A new category: Next waits for the habitation again.
		pick(add.findViewById(R.id.spinnerAddfacilityCategoryId), "Health");
		assertFalse(add.findViewById(R.id.btnAddfacilityNextId).isEnabled());
	}

	@Test
	public void olderAddScreenBeforeADownload() {
		signIn("mord01", "Mord@123");
		ViewInsertedFacilityDetailsActivity inserted = open(ViewInsertedFacilityDetailsActivity.class, null);
		inserted.findViewById(R.id.btnProceedToAddFacilityDetails1).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		open(GetFacilityDetailsForAddingActivity.class, started(inserted));
		// Without a download, the screen reports the problem only after loading, so the test waits
		// for the dialog instead of reading it at once.
		waitFor(() -> "Please download facility list first".equals(dialogMessage()));
	}

	@Test
	public void serverRefusalsShowTheirMessages() throws IOException {
		downloadedMenu();
		// Every case below points at this one file, refused.jpg.
		photo("refused.jpg");
		// 256 characters exceed both the 200-character limit for names and the 255-character limit
		// for addresses named in the server's messages.
		String longText = "A".repeat(256);
		// name, address, district, block, habitation -> message
		String[][] cases = { { longText, "Road", "521", "5201", "52010003", "Only 200 characters allowed for Facility Name" },
				{ "Clinic", longText, "521", "5201", "52010003", "Only 255 characters allowed for Address" },
				{ "Clinic <Loni>", "Road", "521", "5201", "52010003", "Special symbols are not allowed in Facility Name" },
				{ "Clinic", "Road; Loni", "521", "5201", "52010003", "Special symbols are not allowed in Address" },
				{ "Clinic", "Road", "516", "5161", "51610001", "Facility details can not be added as block is finalized" },
				{ "Clinic", "Road", "140", "1401", "52010003", "Facility details can not be added as district is finalized" },
				{ "Clinic", "Road", "521", "5201", "52020001", "Habitation details are not present in selected block." } };
		// Each pass saves one more offline row and uploads row i, the one just saved, because
		// refused rows stay offline and keep earlier positions.
		for (int i = 0; i < cases.length; i++) {
			FacilityDetailsDTO facility = new FacilityDetailsDTO();
			facility.setFacilityCategoryCode("2");
			facility.setFacilityTypeCode("22");
			facility.setFacilityName(cases[i][0]);
			facility.setFacilityAddress(cases[i][1]);
			facility.setFacilityDistrictCode(cases[i][2]);
			facility.setFacilityBlockCode(cases[i][3]);
			facility.setFacilityHabitationCode(cases[i][4]);
			facility.setFacilityLatitude("18.45");
			facility.setFacilityLongitude("73.87");
			facility.setFacilityPincode("412201");
			facility.setMasterFacilityID("0");
			facility.setIsUploaded("N");
			facility.setFacilityFileName("content://com.lanrano.egov.pmgsy.lp/external_files/Pictures/FacilityImages/refused.jpg");
			new FacilityDetailsDAO().saveOfflineFacilityLocationPhoto(facility, context, null);
			ViewOfflineFacilityDetailsActivity list = open(ViewOfflineFacilityDetailsActivity.class, null);
			int before = shown(cases[i][5]);
			row(list, R.id.labWorklst3, i).findViewById(R.id.btnProceedToAddLocationPhoto3).performClick();
			// Copied into a local variable that the lambda can capture; i itself changes with the
			// loop.
			String message = cases[i][5];
			waitFor(() -> shown(message) > before);
		}
		// The server still holds only its six rows, and all seven refused facilities remain
		// offline.
		assertEquals(6, server.data.rows("facility").size());
		assertEquals(7, offline().size());
	}

	@Test
	public void pendingAndCapturedRowsOfTheDownload() {
		downloadedMenu();
		FacilityDetailsDAO dao = new FacilityDetailsDAO();
		// "0" returns the same two rows as Khed, 52010001, while Shivapur, 52010002, has none.
		assertEquals(2, dao.getDownloadedfacilityDetails(context, null, "0").size());
		assertEquals(2, dao.getDownloadedfacilityDetails(context, null, "52010001").size());
		assertEquals(0, dao.getDownloadedfacilityDetails(context, null, "52010002").size());
		List<String> captured = new ArrayList<>();
		for (common.ViewFacilityDetails f : dao.getUploadedfacilityDetails("521", "5201", context, null))
			captured.add(f.getMasterFacilityID());
		// 9003 and 9004 are listed as uploaded for district 521, block 5201.
		assertEquals(List.of("9003", "9004"), captured);
	}

	@Test
	public void withoutAFixTheCaptureScreenAsksToWait() {
		CaptureFacilityMenuActivity menu = downloadedMenu();
		GetFacilityDetailsOnChangeForAddingActivity details = addDetails(menu, "Health", "Hospital", "Loni (52010003)");
		fill(details, "Loni Rural Hospital", "Pune Solapur Road", "412201");
		Intent captureIntent = started(details);
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Clearing the GPS provider's last known location before the screen opens leaves it
		// without a location.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		TakeLatLongPhotoForFacilityActivity capture = open(TakeLatLongPhotoForFacilityActivity.class, captureIntent);
		capture.findViewById(R.id.btnFacilityTakePhoto).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("Please wait, getting current location !!");
		// Reset location asks again and, still without a location, shows the same waiting toast.
		capture.findViewById(R.id.btnResetLocationId).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("Please wait, getting current location !!");
		// A zero fix is no fix either.
		ShadowToast.reset();
		locate(0, 0);
		capture.findViewById(R.id.btnResetLocationId).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("Please wait, getting current location !!");
		// Without a usable location, nothing is saved offline.
		assertEquals(List.of(), offline());
	}

	@Test
	public void role53ChoosesTheStateToo() {
		// The srrda01 user gets the screen variant whose ids end in 1, which adds a state spinner
		// between type and district.
		signIn("srrda01", "Srrda@123");
		FacilityMenuTest.download(open(CaptureFacilityMenuActivity.class, null), "Pune", "Haveli");
		ViewInsertedFacilityDetailsActivity inserted = open(ViewInsertedFacilityDetailsActivity.class, null);
		inserted.findViewById(R.id.btnProceedToAddFacilityDetails1).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		GetFacilityDetailsForAddingActivity add = open(GetFacilityDetailsForAddingActivity.class, started(inserted));
		String[][] steps = { { "spinnerAddfacilityCategoryId1", "Market" }, { "spinnerAddfacilityTypeId1", "Mandi" },
				{ "spinnerAddfacilityStateId1", "Maharashtra" }, { "spinnerAddfacilityDistrictId1", "Pune" },
				{ "spinnerAddfacilityBlockId1", "Haveli" }, { "spinnerAddfacilityHabitationId1", "Khed" } };
		for (String[] step : steps) {
			int id = context.getResources().getIdentifier(step[0], "id", context.getPackageName());
			waitForItems(add, id);
			pick(add.findViewById(id), step[1]);
		}
		add.findViewById(R.id.btnAddfacilityNextId1).performClick();
		// The name is checked before the other fields.
		assertEquals("Please Enter Facility Name", dialogMessage());
		type(add, R.id.txtAddFacilityNameId1, "Khed Weekly Market");
		type(add, R.id.txtAddFacilityPincodeId1, "412205");
		type(add, R.id.txtAddFacilityAddressId1, "Market Road");
		add.findViewById(R.id.btnAddfacilityNextId1).performClick();
		Intent capture = started(add);
		assertEquals("A", capture.getStringExtra("MODULEFLAG"));
		// Market / Mandi gives type code 31, and Haveli gives block 5201.
		assertEquals("31", capture.getStringExtra("FACILITYTYPECODE"));
		assertEquals("5201", capture.getStringExtra("FACILITYBLOCKCODE"));
	}
}
