/*
 * Drives the progress photograph screens against the test server. Opening the home syncs photo
 * stages into a local table. A package number leads to a list of roads, and each row either opens
 * the photo screen or uploads that road's photos. The helpers open the package, build row views,
 * and take a photo after setting a GPS fix. The tests check row texts and button visibility, the
 * local photo table, and the rows the server received.
 */
package com.lanrano.egov.pmgsy.lp;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import common.Constant;
import db.MySqliteOpenHelper;
import server.StandInServer;

/** Progress photographs: the photo stages synced from the home, progress works, stage-wise photos and their upload. */
public class ProgressPhotographsTest extends WorksTestBase {

	private static final String PACKAGE = "MH-27-201";

	private ViewProgressWorksDetails openPackage(PMGSYHome home, String packageId) {
		home.findViewById(R.id.btnHomeProgressPhotographs).performClick();
		ProgressPhotographsHome progressHome = next(home, ProgressPhotographsHome.class);
		type(progressHome, R.id.packageNumberId, packageId);
		progressHome.findViewById(R.id.btnGetProgressWorksDetails).performClick();
		confirm();
		// The home starts either the works list, when the package is already stored, or the
		// download screen that leads to it; both routes end on the list.
		Intent intent = started(progressHome);
		if (intent.getComponent().getClassName().equals(ViewProgressWorksDetails.class.getName()))
			return open(ViewProgressWorksDetails.class, intent);
		return next(open(ProgressDetailsDownloadActivity.class, intent), ViewProgressWorksDetails.class);
	}

	private static View row(Activity viewer, int position) {
		// Builds the row from the adapter, so it need not be visible on screen.
		ListView list = viewer.findViewById(R.id.labWorklst);
		return list.getAdapter().getView(position, null, list);
	}

	private ViewProgressWorksDetails takePhoto(ViewProgressWorksDetails viewer, int road, int stage, String description)
			throws Exception {
		// Sets the GPS fix before the photo, so the stored Latitude reads 18.45, as
		// takesStagewisePhotosOfARoad checks.
		locate(18.45, 73.60);
		return takePhoto(viewer, row(viewer, road).findViewById(R.id.btnprogressTakePhoto), stage, description);
	}

	@Test
	public void openingTheHomeSyncsThePhotoStages() {
		signInAndSync();
		// Stage code 2 of type I, read from the table the home's sync fills.
		assertEquals("Sub-grade", query("SELECT " + Constant.colHeadSHDesc + " FROM " + Constant.tblImageDescSpinnerDetails
				+ " WHERE " + Constant.colHeadcode + " = '2' AND " + Constant.colHeadType + " = 'I'"));
	}

	@Test
	public void downloadsAPackagesProgressWorks() {
		PMGSYHome home = signInAndSync();
		home.findViewById(R.id.btnHomeProgressPhotographs).performClick();
		ProgressPhotographsHome progressHome = next(home, ProgressPhotographsHome.class);
		progressHome.findViewById(R.id.btnGetProgressWorksDetails).performClick();
		assertEquals("Please enter package number !!", ShadowToast.getTextOfLatestToast());

		ViewProgressWorksDetails viewer = openPackage(home, PACKAGE);
		assertEquals("Work details downloaded successfully !!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((ListView) viewer.findViewById(R.id.labWorklst)).getAdapter().getCount());
		View second = row(viewer, 1);
		// Second road: its upload count is 3 and its local photo count 0;
		// uploadsARoadsProgressPhotos sees the 3 rise to 5 after two uploads.
		assertEquals("Pirangut to Bhukum 3 0", text(second, R.id.txtRoadName) + " "
				+ text(second, R.id.txtPhotoUploadStatus) + " " + text(second, R.id.txtNoOfPhotoTaken));
		// With no local photos the row's upload button is hidden.
		assertEquals(View.GONE, second.findViewById(R.id.btnprogressUpload).getVisibility());
		assertEquals(View.GONE, viewer.findViewById(R.id.takephotobtn).getVisibility());
	}

	@Test
	public void takesStagewisePhotosOfARoad() throws Exception {
		ViewProgressWorksDetails viewer = openPackage(signInAndSync(), PACKAGE);
		row(viewer, 0).findViewById(R.id.btnprogressTakePhoto).performClick();
		TakePhotoActivity takePhoto = next(viewer, TakePhotoActivity.class);
		// The counter shows photos taken out of the limit of 20.
		assertEquals("Photo Taken : 0/20", text(takePhoto.getWindow().getDecorView(), R.id.noOfPhotoTakenId));
		assertEquals(6, ((Spinner) takePhoto.findViewById(R.id.spinnerProgressStageId)).getAdapter().getCount());
		type(takePhoto, R.id.imageDescriptionEditTextId, "Embankment at km 2");
		// A description alone is not enough; without a stage selected the screen stops at a toast.
		takePhoto.findViewById(R.id.btnTakePhotosTakePhotoId).performClick();
		waitForToast("Please select road / stage !!");

		viewer = takePhoto(viewer, 0, 2, "Embankment at km 2");
		viewer = takePhoto(viewer, 0, 3, "GSB at km 3");
		// Two photos for road 0 raise its count to 2 and reveal its upload button.
		assertEquals("2", text(row(viewer, 0), R.id.txtNoOfPhotoTaken));
		assertEquals(View.VISIBLE, row(viewer, 0).findViewById(R.id.btnprogressUpload).getVisibility());
		// FileId 2 is the second photo: named by road code and file id, with stage 3 as chosen and
		// the latitude from locate.
		assertEquals("270201_2.jpg 3 18.45", query("SELECT FileName || ' ' || StageId || ' ' || Latitude FROM "
				+ Constant.tblProgressImageDetails + " WHERE FileId = '2'"));
		row(viewer, 0).findViewById(R.id.btnprogressTakePhoto).performClick();
		assertEquals("Photo Taken : 2/20", text(next(viewer, TakePhotoActivity.class).getWindow().getDecorView(),
				R.id.noOfPhotoTakenId));
	}

	@Test
	public void uploadsARoadsProgressPhotos() throws Exception {
		ViewProgressWorksDetails viewer = openPackage(signInAndSync(), PACKAGE);
		viewer = takePhoto(viewer, 1, 1, "Earthwork at km 1");
		viewer = takePhoto(viewer, 1, 4, "WBM at km 2");
		row(viewer, 1).findViewById(R.id.btnprogressUpload).performClick();
		confirm();
		waitForToast("2 Photos Uploaded Successfully !!");
		assertEquals(2, server.data.rows("progressImage").size());
		// The second server row starts with the road code, the stage and the description of the
		// second photo.
		assertEquals("270202 4 WBM at km 2", String.join(" ", Arrays.copyOf(server.data.rows("progressImage").get(1), 3)));
		viewer = next(viewer, ViewProgressWorksDetails.class);
		View road = row(viewer, 1);
		// The upload count goes from 3 to 5, and the local count drops to 0, which hides the
		// upload button again.
		assertEquals("5 0", text(road, R.id.txtPhotoUploadStatus) + " " + text(road, R.id.txtNoOfPhotoTaken));
		assertEquals(View.GONE, road.findViewById(R.id.btnprogressUpload).getVisibility());
		assertEquals("Y", query("SELECT DISTINCT IsUploaded FROM " + Constant.tblProgressImageDetails));
	}

	@Test
	public void aRoadTakesTwentyPhotosAtMost() throws Exception {
		openPackage(signInAndSync(), PACKAGE);
		SQLiteDatabase database = new MySqliteOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Fills road 270201 up to Constant.maxProgressImage photos directly in the local table,
		// with 1 in the other columns, so the limit is reached without the camera.
		for (int i = 1; i <= Constant.maxProgressImage; i++) {
			ContentValues photo = new ContentValues();
			for (String column : new String[] { "FileName", "Description", "StageId", "Latitude", "Longitude",
					"CaptureDateTime", "IsSelected" })
				photo.put(column, "1");
			photo.put("UniqueCode", "270201");
			photo.put("FileId", i);
			photo.put("IsUploaded", "N");
			database.insert(Constant.tblProgressImageDetails, null, photo);
		}
		database.close();
		// Reopened so the list recounts the photos; at the limit the row's take photo button is
		// hidden.
		ViewProgressWorksDetails viewer = open(ViewProgressWorksDetails.class,
				new Intent().putExtra("Package_Id", PACKAGE));
		assertEquals(View.GONE, row(viewer, 0).findViewById(R.id.btnprogressTakePhoto).getVisibility());
		locate(18.45, 73.60);
		// The photo screen, opened with an explicit intent despite the hidden button, still
		// refuses a further photo through its own count.
		TakePhotoActivity takePhoto = open(TakePhotoActivity.class, new Intent().putExtra("moduleFlag", "P")
				.putExtra("packageId", PACKAGE).putExtra("prRoadCode", "270201"));
		((Spinner) takePhoto.findViewById(R.id.spinnerProgressStageId)).setSelection(1);
		type(takePhoto, R.id.imageDescriptionEditTextId, "Camber at km 4");
		takePhoto.findViewById(R.id.btnTakePhotosTakePhotoId).performClick();
		waitForToast("Maximum number of photos already taken !!");
	}

	@Test
	public void photosTheServerDidNotReceiveStayToBeUploaded() throws Exception {
		ViewProgressWorksDetails viewer = takePhoto(openPackage(signInAndSync(), PACKAGE), 0, 5, "Bituminous layer at km 5");
		// With the server stopped the upload request fails.
		server.stop();
		row(viewer, 0).findViewById(R.id.btnprogressUpload).performClick();
		confirm();
		waitForToast("Photos not Uploaded  please try again!!");
		// The photo keeps IsUploaded N, so it is still offered for upload.
		assertEquals("N", query("SELECT DISTINCT IsUploaded FROM " + Constant.tblProgressImageDetails));
		// Restarted so the base class's @After stopServer has a running server to stop.
		server = StandInServer.start();
	}
}
