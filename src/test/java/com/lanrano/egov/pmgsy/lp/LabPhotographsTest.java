package com.lanrano.egov.pmgsy.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import common.Constant;
import server.StandInServer;

/** Lab photographs: download a package's lab works, enter the lab date, take, submit and upload the lab photo. */
public class LabPhotographsTest extends WorksTestBase {

	private static final String PACKAGE = "MH-27-101";

	/** The home's lab entry, the package number and the confirmation: the screen that opens. */
	private Activity openPackage(String packageId) {
		PMGSYHome home = open(PMGSYHome.class, null);
		home.findViewById(R.id.btnHomeLabPhotographs).performClick();
		LabPhotographsHome labHome = next(home, LabPhotographsHome.class);
		type(labHome, R.id.packageNumberId, packageId);
		labHome.findViewById(R.id.btnGetLabWorksDetails).performClick();
		confirm();
		// The lab home starts either the list itself or a download screen that then starts the
		// list. Both paths end on the list.
		Intent intent = started(labHome);
		if (intent.getComponent().getClassName().equals(ViewLabWorksDetails.class.getName()))
			return open(ViewLabWorksDetails.class, intent);
		return next(open(LabDetailsDownloadActivity.class, intent), ViewLabWorksDetails.class);
	}

	private static View row(ViewLabWorksDetails viewer, int position) {
		ListView list = viewer.findViewById(R.id.labWorklst);
		// Each call builds the row through the adapter with no recycled view, so it gets a fresh
		// row for that position.
		return list.getAdapter().getView(position, null, list);
	}

	/** Opens the first work's lab details and saves the establishment date. */
	private EnterLabDetails enterDate(ViewLabWorksDetails viewer, int year, int month, int day) {
		row(viewer, 0).findViewById(R.id.EnterLabDetailsBtn_v302).performClick();
		EnterLabDetails enter = next(viewer, EnterLabDetails.class);
		enter.findViewById(R.id.DatePickBtn_v302_n).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is passed as 3, which is April.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A wait whose condition is already true, placed so that the chosen date is handled before
		// Save is pressed.
		waitFor(() -> true);
		enter.findViewById(R.id.SaveBtn_v302_n).performClick();
		confirm();
		return enter;
	}

	/** Takes the lab photo from the saved lab details: the restarted lab details screen. */
	private EnterLabDetails takePhoto(EnterLabDetails enter, String description) throws Exception {
		locate(18.52, 73.85);
		enter.findViewById(R.id.TakePhotoBtn_v302_n).performClick();
		TakePhotoActivity takePhoto = next(enter, TakePhotoActivity.class);
		type(takePhoto, R.id.imageDescriptionEditTextId, description);
		takePhoto.findViewById(R.id.btnTakePhotosTakePhotoId).performClick();
		shoot(takePhoto);
		waitForToast("Photo saved successfully !!");
		// After the photo is saved, the capture screen starts the lab details screen again, and
		// that new screen is returned in place of the old one.
		return next(takePhoto, EnterLabDetails.class);
	}

	private EnterLabDetails submit(EnterLabDetails enter, String toast) {
		// started apparently returns each recorded start once, since this loop ends. Draining them
		// here means the intent read after the submit is the one the submit started.
		while (started(enter) != null)
			;
		enter.findViewById(R.id.SubmitLabDetailsBtnv302_n).performClick();
		confirm();
		waitForToast(toast);
		Intent again = started(enter);
		// A null return means the submit started no screen, which is what the refusal test
		// asserts.
		return again == null ? null : open(EnterLabDetails.class, again);
	}

	@Test
	public void downloadsAPackagesLabWorksOnceAndListsThem() {
		signIn("piu01", "Piu@123");
		PMGSYHome home = open(PMGSYHome.class, null);
		home.findViewById(R.id.btnHomeLabPhotographs).performClick();
		LabPhotographsHome labHome = next(home, LabPhotographsHome.class);
		// Pressing Get with no package number is refused straight away with a toast.
		labHome.findViewById(R.id.btnGetLabWorksDetails).performClick();
		assertEquals("Please enter package number !!", ShadowToast.getTextOfLatestToast());

		ViewLabWorksDetails unknown = (ViewLabWorksDetails) openPackage("MH-27-999");
		assertEquals("No works found for this package !!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, unknown.findViewById(R.id.lblNoWorksFound).getVisibility());

		ViewLabWorksDetails viewer = (ViewLabWorksDetails) openPackage(PACKAGE);
		assertEquals("Work details downloaded successfully !!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((ListView) viewer.findViewById(R.id.labWorklst)).getAdapter().getCount());
		View first = row(viewer, 0);
		assertEquals("Wagholi to Lohegaon", ((TextView) first.findViewById(R.id.txtRoadName)).getText());
		assertEquals("2019-2020", ((TextView) first.findViewById(R.id.txtSanctionYear)).getText());
		assertEquals("15/03/2019", ((TextView) first.findViewById(R.id.txtAgreementDate)).getText());
		View second = row(viewer, 1);
		assertEquals("LSB", ((TextView) second.findViewById(R.id.txtProposalType)).getText());
		// The next agreement's row shows the note; its view, recycled after a row of its own agreement, does not.
		assertEquals(View.VISIBLE, second.findViewById(R.id.lblNote).getVisibility());
		ListView list = viewer.findViewById(R.id.labWorklst);
		list.getAdapter().getView(1, second, list);
		assertEquals(View.GONE, second.findViewById(R.id.lblNote).getVisibility());
		// The separator is hidden together with the note.
		assertEquals(View.GONE, second.findViewById(R.id.horizontalSeparatorId).getVisibility());

		openPackage(PACKAGE);
		// Opening the same package again still leaves two rows, so works are not stored twice.
		assertEquals("2", query("SELECT COUNT(*) FROM " + Constant.tblLabWorksDetails));
	}

	/** A new user's lab photo for the first lab work, with the given establishment date. */
	private EnterLabDetails labPhotoTaken(int year, int month, int day) throws Exception {
		signIn("piu01", "Piu@123");
		EnterLabDetails enter = enterDate((ViewLabWorksDetails) openPackage(PACKAGE), year, month, day);
		assertEquals("Lab Details Saved Successfully !!", ShadowToast.getTextOfLatestToast());
		return takePhoto(enter, "Site laboratory");
	}

	private static Intent labPhotoIntent() {
		// Opens the capture screen directly in lab mode "L" for the package and agreement 9101,
		// the work whose photo the tests take.
		return new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class).putExtra("moduleFlag", "L")
				.putExtra("packageId", PACKAGE).putExtra("agreementCode", "9101");
	}

	@Test
	public void takesOneLabPhotoWithItsPlaceAndAThumbnail() throws Exception {
		EnterLabDetails enter = labPhotoTaken(2019, 4, 20);
		assertEquals("1", ((TextView) enter.findViewById(R.id.noOfPhotoTakentxt_v303)).getText());
		assertEquals(View.GONE, enter.findViewById(R.id.TakePhotoBtn_v302_n).getVisibility());
		// The photo is named <agreement>_<count>.jpg. LabId is 0 and IsUploaded is "N" until
		// submit and upload change them.
		assertEquals("Site laboratory 9101_1.jpg 18.52 73.85 0 N", query("SELECT Description || ' ' || FileName || ' ' || "
				+ "Latitude || ' ' || Longitude || ' ' || LabId || ' ' || IsUploaded FROM " + Constant.tblLabImageDetails));
		// The thumbnail lies under the agreement's Thumbnails folder, next to the full photo at
		// PMGSY/LabImages/9101/9101_1.jpg.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "PMGSY/LabImages/9101/Thumbnails/9101_1.jpg").isFile());

		TakePhotoActivity second = open(TakePhotoActivity.class, labPhotoIntent());
		type(second, R.id.imageDescriptionEditTextId, "Lab equipment");
		second.findViewById(R.id.btnTakePhotosTakePhotoId).performClick();
		// One photo is the limit: a second capture is refused, and the table still holds a single
		// row.
		waitForToast("Maximum number of photos already taken !!");
		assertEquals("1", query("SELECT COUNT(*) FROM " + Constant.tblLabImageDetails));
	}

	@Test
	public void submitsTheLabDateAndStoresTheLabId() throws Exception {
		EnterLabDetails enter = labPhotoTaken(2019, 4, 20);
		assertEquals(View.VISIBLE, enter.findViewById(R.id.SubmitLabDetailsBtnv302_n).getVisibility());

		enter = submit(enter, "Lab details submitted successfully !!");
		// The lab id returned by the server, 501, is written into the photo's row, which is found
		// by UniqueCode 9101.
		assertEquals("501", query("SELECT LabId FROM " + Constant.tblLabImageDetails + " WHERE UniqueCode = '9101'"));
		assertEquals(View.VISIBLE, enter.findViewById(R.id.UploadPhotoBtn_v302_n).getVisibility());
		String[] lab = server.data.rows("lab").get(0);
		// Server lab columns 1, 3 and 4 are the agreement, the date as yyyy-MM-dd and the user, in
		// the same layout as the row added in the refusal test.
		assertEquals("9101 2019-04-20 piu01", lab[1] + " " + lab[3] + " " + lab[4]);
	}

	@Test
	public void uploadsTheLabPhotoWithItsDetails() throws Exception {
		EnterLabDetails enter = submit(labPhotoTaken(2019, 4, 20), "Lab details submitted successfully !!");
		enter.findViewById(R.id.UploadPhotoBtn_v302_n).performClick();
		confirm();
		waitForToast("Photos Uploaded Successfully !!");
		String[] image = server.data.rows("labImage").get(0);
		// The first five columns are the lab id, description, latitude, longitude and user.
		assertEquals("501 Site laboratory 18.52 73.85 piu01", String.join(" ", Arrays.copyOf(image, 5)));
		byte[] jpeg = Base64.getDecoder().decode(image[6]);
		// Column 6 is the photo in plain Base64. Its first two bytes are combined little-endian,
		// so the JPEG marker FF D8 reads as 0xD8FF.
		assertEquals(0xD8FF, (jpeg[1] & 0xFF) << 8 | jpeg[0] & 0xFF);
		// After upload the image row reads "Y" and the work's PhotoUploadStatus reads 1.
		assertEquals("Y 1", query("SELECT IsUploaded || ' ' || (SELECT PhotoUploadStatus FROM " + Constant.tblLabWorksDetails
				+ " WHERE AgreementCode = '9101') FROM " + Constant.tblLabImageDetails));
		ViewLabWorksDetails viewer = next(enter, ViewLabWorksDetails.class);
		// The list shown after upload hides the entry button only on the work whose photo was
		// uploaded.
		assertEquals(View.GONE, row(viewer, 0).findViewById(R.id.EnterLabDetailsBtn_v302).getVisibility());
		assertEquals(View.VISIBLE, row(viewer, 1).findViewById(R.id.EnterLabDetailsBtn_v302).getVisibility());
	}

	@Test
	public void photoDescriptionIsCheckedBeforeTheCamera() {
		TakePhotoActivity takePhoto = open(TakePhotoActivity.class, labPhotoIntent());
		takePhoto.findViewById(R.id.btnTakePhotosTakePhotoId).performClick();
		waitForToast("Please enter description !!");
		// 201 'a' characters, one more than the 200 allowed.
		type(takePhoto, R.id.imageDescriptionEditTextId, new String(new char[201]).replace('\0', 'a'));
		takePhoto.findViewById(R.id.btnTakePhotosTakePhotoId).performClick();
		waitForToast("Only 200 characters allowed for Description");
		// Parentheses count as special symbols.
		type(takePhoto, R.id.imageDescriptionEditTextId, "Cube test (28 days)");
		takePhoto.findViewById(R.id.btnTakePhotosTakePhotoId).performClick();
		waitForToast("Special symbols are not allowed in Description");
	}

	@Test
	public void labSubmitShowsTheServersRefusals() throws Exception {
		EnterLabDetails enter = labPhotoTaken(2019, 3, 15);
		// 15 March 2019 is the same as the agreement date shown in the list, and the date has to
		// be later, so this submit starts no screen.
		assertNull(submit(enter, "Lab Establishment Date should be greater than agreement date !!"));
		// A lab row already stored for agreement 9101 makes the next submit meet an existing
		// entry, so LabId stays 0 throughout.
		server.data.add("lab", "777", "9101", PACKAGE, "2019-04-01", "piu01", "1");
		assertNull(submit(enter, "Lab Details against the package and agreement are already entered !!"));
		assertEquals("0", query("SELECT LabId FROM " + Constant.tblLabImageDetails));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aRefusedLabPhotoUploadStaysToBeUploaded() throws Exception {
		EnterLabDetails enter = submit(labPhotoTaken(2019, 4, 20), "Lab details submitted successfully !!");
		server.stop();
		server = StandInServer.start(); // the server no longer knows lab 501: reply "-1"
		enter.findViewById(R.id.UploadPhotoBtn_v302_n).performClick();
		confirm();
		waitForToast("Photos not Uploaded  please try again!!");
		assertEquals("N", query("SELECT IsUploaded FROM " + Constant.tblLabImageDetails));

		// The photo is gone from the device: it is not sent and still waits.
		ShadowToast.reset();
		// Only the full-size photo is deleted; its thumbnail stays in place.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "PMGSY/LabImages/9101/9101_1.jpg").delete());
		enter.findViewById(R.id.UploadPhotoBtn_v302_n).performClick();
		confirm();
		waitForToast("Photos not Uploaded  please try again!!");
		assertEquals("N", query("SELECT IsUploaded FROM " + Constant.tblLabImageDetails));
	}
}
