/*
 * Drives the R&D works screens against the test server. A package number leads to a list of R&D
 * roads, and each row either takes photos by stage or uploads them. The helpers match those of the
 * progress photograph tests but use the R&D list, the R&D buttons and another GPS fix. The tests
 * check the local R&D tables, the photo's thumbnail file and the server's rndImage rows.
 */
package com.lanrano.egov.pmgsy.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import common.Constant;

/** R&D works: a package's R&D works from the home, R&D photos by stage and their upload. */
public class RnDWorksTest extends WorksTestBase {

	private static final String PACKAGE = "MH-27-301";

	private ViewRnDWorksDetails openPackage(PMGSYHome home, String packageId) {
		home.findViewById(R.id.btnHomeRnDWorks).performClick();
		RnDWorksHome rndHome = next(home, RnDWorksHome.class);
		type(rndHome, R.id.packageNumberId, packageId);
		rndHome.findViewById(R.id.btnGetRnDWorksDetails).performClick();
		confirm();
		// Whether or not it downloads, the home leads here straight to the works list, unlike the
		// progress photographs flow.
		return next(rndHome, ViewRnDWorksDetails.class);
	}

	private static View row(Activity viewer, int position) {
		ListView list = viewer.findViewById(R.id.RnDWorklst);
		return list.getAdapter().getView(position, null, list);
	}

	private ViewRnDWorksDetails takePhoto(ViewRnDWorksDetails viewer, int road, int stage, String description)
			throws Exception {
		locate(18.75, 73.40);
		return takePhoto(viewer, row(viewer, road).findViewById(R.id.btnTakePhoto), stage, description);
	}

	@Test
	public void opensAPackagesRnDWorksDownloadingThemOnce() {
		PMGSYHome home = signInAndSync();
		home.findViewById(R.id.btnHomeRnDWorks).performClick();
		RnDWorksHome rndHome = next(home, RnDWorksHome.class);
		rndHome.findViewById(R.id.btnGetRnDWorksDetails).performClick();
		assertEquals("Please enter package number !!", ShadowToast.getTextOfLatestToast());

		ViewRnDWorksDetails viewer = openPackage(home, PACKAGE);
		assertEquals("Work details downloaded successfully !!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((ListView) viewer.findViewById(R.id.RnDWorklst)).getAdapter().getCount());
		assertEquals("Karla Caves Road 12/05/2021", text(row(viewer, 1), R.id.txtRoadName) + " "
				+ text(row(viewer, 1), R.id.txtAgreementDate));
		// Asking again for the same package leaves two rows, so the works are stored once.
		openPackage(home, PACKAGE);
		assertEquals("2", query("SELECT COUNT(*) FROM " + Constant.tblRnDWorksDetails));
	}

	@Test
	public void takesRnDPhotosByStage() throws Exception {
		// Stage argument 2 is stored as StageId 12, and 1 as 11 in uploadsARoadsRnDPhotos.
		ViewRnDWorksDetails viewer = takePhoto(openPackage(signInAndSync(), PACKAGE), 0, 2, "Material trial at km 1");
		assertEquals("1", text(row(viewer, 0), R.id.txtNoOfPhotoTaken));
		assertEquals(View.VISIBLE, row(viewer, 0).findViewById(R.id.btnUploadPhoto).getVisibility());
		assertEquals("270301_1.jpg 12 18.75", query("SELECT FileName || ' ' || StageId || ' ' || Latitude FROM "
				+ Constant.tblRnDImageDetails));
		// The photo also leaves a thumbnail on external storage, in a folder named by the road
		// code.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "PMGSY/RnDImages/270301/Thumbnails/270301_1.jpg").isFile());
		row(viewer, 0).findViewById(R.id.btnTakePhoto).performClick();
		assertEquals("Photo Taken : 1/20", text(next(viewer, TakePhotoActivity.class).getWindow().getDecorView(),
				R.id.noOfPhotoTakenId));
	}

	@Test
	public void uploadsARoadsRnDPhotos() throws Exception {
		ViewRnDWorksDetails viewer = takePhoto(openPackage(signInAndSync(), PACKAGE), 1, 1, "Test section at km 0");
		row(viewer, 1).findViewById(R.id.btnUploadPhoto).performClick();
		confirm();
		// The toast counts the photos sent for this road, here one.
		waitForToast("1 Photos Uploaded Successfully !!");
		assertEquals("270302 11 Test section at km 0", String.join(" ",
				Arrays.copyOf(server.data.rows("rndImage").get(0), 3)));
		View road = row(next(viewer, ViewRnDWorksDetails.class), 1);
		// After the upload the local count drops to 0 and the uploaded count shows 1, so the
		// upload button is hidden.
		assertEquals("1 0", text(road, R.id.txtPhotoUploadStatus) + " " + text(road, R.id.txtNoOfPhotoTaken));
		assertEquals(View.GONE, road.findViewById(R.id.btnUploadPhoto).getVisibility());
	}
}
