package com.lanrano.egov.pmgsy.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import common.Constant;
import db.DTO.ImageDetailsDTO;
import db.Databasehandler;
import db.MySqliteOpenHelper;
import server.StandInServer;

/** The feedback page (MainWebActivity): its script's calls to WebViewInterface, made as the page makes them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest extends ServerTestBase {

	/**
	 * The screen opened by openPage. takePhoto reads the pending camera request from it and, by
	 * default, delivers the camera result to it.
	 */
	private MainWebActivity activity;
	/**
	 * The object the WebView exposes to script as WebViewInterface. It is taken from the shadow
	 * WebView, so the tests reach exactly the methods the page's script can reach.
	 */
	private MainWebActivity.WebAppInterface page;

	/**
	 * A new folder for each test serves as external storage, so photos written in one test never
	 * appear in the next.
	 */
	@Rule
	public TemporaryFolder sdcard = new TemporaryFolder();

	/** Shared storage as on a device: Pictures lies in the external storage root. */
	@Before
	public void storage() {
		ShadowEnvironment.setExternalStorageDirectory(sdcard.getRoot().toPath());
		// The public-directory base is the same folder, so public directories such as Pictures are
		// created inside the temporary folder as well.
		ShadowEnvironment.setExternalStoragePublicDirectory(sdcard.getRoot().toPath());
	}

	/** Signs in as the PIU user and opens Feedback from the home screen. */
	private void openPage() {
		signIn("piu01", "Piu@123");
		PMGSYHome home = open(PMGSYHome.class, null);
		home.findViewById(R.id.btnHomeFeedback).performClick();
		// The Feedback button only records a start intent on the home screen, and the web screen
		// is then built from that intent.
		activity = open(MainWebActivity.class, started(home));
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		// The page must be the bundled asset index, or the bridge calls below would not be the
		// calls that page makes.
		assertEquals("file:///android_asset/www/pmgsynew1/view/index.html", shadowOf(webView).getLastLoadedUrl());
		// The interface is looked up by the name the page's script uses. A null here would mean it
		// was registered under another name.
		page = (MainWebActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("WebViewInterface");
	}

	/** Opens the page and downloads the user's feedback; returns the local id of the given FEED_ID. */
	private String download(String feedId) throws Exception {
		openPage();
		// The page passes the signed-in user's own state and district codes. The download finishes
		// in the background and is followed through its toast.
		page.DownloadFeedback(page.getStateCode(), page.getDistrictCode());
		// Waiting for the success toast makes sure that the local reads which follow see the
		// stored rows.
		waitForToast(Constant.message7);
		return localId(feedId);
	}

	private String localId(String feedId) throws Exception {
		// The list is read for state 27 and district 516, the codes the signed-in user carries,
		// and is matched on ServerId. A missing id throws instead of returning null, so the test
		// fails where the row is missing.
		JSONArray list = new JSONArray(page.GetFeedbackDetailsForStateAndDistrict("27", "516"));
		for (int i = 0; i < list.length(); i++)
			if (list.getJSONObject(i).getString("ServerId").equals(feedId))
				return list.getJSONObject(i).getString("ID");
		throw new AssertionError("no feedback " + feedId);
	}

	private JSONObject reply(String replyId) throws Exception {
		// The query returns an array. Element 0 is the reply for this local id, and an empty array
		// makes getJSONObject throw.
		return new JSONArray(page.GetSingleReplyDetailsForLocalReplyID(replyId)).getJSONObject(0);
	}

	private String saveReply(String feedbackId, String status, String comment) {
		// A save returns "1" on success. It does not return the new reply's local id, so that id
		// is read back from the feedback id.
		assertEquals("1", page.SaveReplyDetails("", "", feedbackId, status, comment));
		return page.getLocalReplyID(feedbackId);
	}

	private void takePhoto(String feedbackId) throws Exception {
		takePhoto(feedbackId, activity);
	}

	/**
	 * Takes the reply's photo as the page does; the test plays the camera app, which writes the picture.
	 * The result reaches the given screen: the page's own, or one recreated while the camera was in front.
	 */
	private void takePhoto(String feedbackId, MainWebActivity receiver) throws Exception {
		// A location is set before checkGPS, so the saved photo carries these coordinates, which
		// are later checked as 18.8105|74.0542.
		locate(18.8105, 74.0542);
		page.checkGPS();
		// Mode "C" starts the camera capture asserted below. The gallery test passes "G" instead.
		assertEquals("1", page.takePhoto(feedbackId, "C"));
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera app must write to the file that the app named in EXTRA_OUTPUT. The test
		// writes a 1600x1200 JPEG there at quality 90, so the app has a real image to read and
		// thumbnail.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap picture = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(90, 140, 60));
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// receiveResult matches the request recorded on the original screen. A recreated screen
		// has no recorded request, so its onActivityResult is called directly with request code 1.
		if (receiver == activity)
			shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		else
			shadowOf(receiver).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
		// The photo is saved off the calling thread. The image status leaves "N" when saving ends,
		// and any value other than "Y" then fails the test.
		waitFor(() -> !"N".equals(page.getImageStatus()));
		assertEquals("Y", page.getImageStatus());
	}

	/**
	 * Reads the image rows for the numeric reply id straight from the database, without going
	 * through the page bridge.
	 */
	private static List<ImageDetailsDTO> images(String replyId) {
		return new ArrayList<>(new Databasehandler(RuntimeEnvironment.getApplication())
				.GetImageForReplyDetailsForReplyID(Integer.parseInt(replyId)));
	}

	@Test
	public void downloadStoresTheDistrictsFeedbackAndReplies() throws Exception {
		// Feedback 4101 is the one that already has a reply on the server. The district brings
		// down two feedback rows and one reply, and that reply is linked to 4101's local id.
		String answered = download("4101");
		assertEquals("2", page.getFeedbackCountForStateAndDistrict("27", "516"));
		JSONObject feedback = new JSONArray(page.GetSingleFeedbackDetailsForLocalFeedbackID(answered)).getJSONObject(0);
		assertEquals("Suresh Patil|Kendur to Pabal Road|1|18.8262|74.3761", String.join("|",
				feedback.getString("CitizenName"), feedback.getString("RoadName"), feedback.getString("ImageCount"),
				feedback.getString("Image1Latitude"), feedback.getString("Image1Longitude")));
		JSONArray replies = new JSONArray(page.GetReplyDetails());
		assertEquals(1, replies.length());
		assertEquals(answered, replies.getJSONObject(0).getString("FeedbackLocalID"));
		assertEquals("27", new JSONArray(page.getStateCountDetails()).getJSONObject(0).getString("StateServerCode"));

		// A second download must not add rows: it ends on a different toast, and the count stays
		// at 2.
		page.DownloadFeedback("27", "516");
		waitForToast(Constant.message4);
		assertEquals("2", page.getFeedbackCountForStateAndDistrict("27", "516"));
	}

	@Test
	public void aSavedReplyIsListedWithItsFeedback() throws Exception {
		String feedbackId = download("4102");
		String replyId = saveReply(feedbackId, "P", "Culvert cleared; drain to be widened.");
		assertEquals("Your reply details saved successfully", ShadowToast.getTextOfLatestToast());
		JSONObject reply = reply(replyId);
		// A newly saved reply has upload status "N" and keeps the status letter and comment
		// exactly as they were passed in.
		assertEquals(feedbackId + "|P|Culvert cleared; drain to be widened.|Ravi|N", String.join("|",
				reply.getString("FeedbackLocalID"), reply.getString("ReplyStatus"), reply.getString("ReplyComment"),
				reply.getString("ReplayBy"), reply.getString("ReplayUploadStatus")));
		// After the save, the feedback row's own ReplyStatus reads "1".
		assertEquals("1", new JSONArray(page.GetSingleFeedbackDetailsForLocalFeedbackID(feedbackId)).getJSONObject(0)
				.getString("ReplyStatus"));
	}

	@Test
	public void aPhotoIsSavedWithAThumbnailAndTheLocation() throws Exception {
		String feedbackId = download("4102");
		String replyId = saveReply(feedbackId, "P", "Culvert cleared.");
		takePhoto(feedbackId);
		assertEquals("Photo Saved Successfully !", ShadowToast.getTextOfLatestToast());
		ImageDetailsDTO image = images(replyId).get(0);
		assertEquals("18.8105|74.0542", image.getImageLatitude() + "|" + image.getImageLongiude());
		assertTrue(new File(image.getImagePath()).exists());
		// The thumbnail is MIME Base64. Its first two bytes, read big-endian, must be 0xFFD8, the
		// JPEG start-of-image marker.
		byte[] thumbnail = Base64.getMimeDecoder().decode(page.getImageData(feedbackId, replyId));
		assertEquals(0xFFD8, ((thumbnail[0] & 0xff) << 8) | (thumbnail[1] & 0xff));
		assertEquals("1", page.getImageCountForFeedbackID(feedbackId));

		// A second capture that the user cancels saves nothing, and the page is not told it did.
		assertEquals("1", page.takePhoto(localId("4101"), "C"));
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelling camera returns no data intent. The status must read "N" even though the
		// previous capture left it at "Y".
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertEquals("N", page.getImageStatus());
	}

	@Test
	public void aPhotoReachesAScreenRecreatedMeanwhile() throws Exception {
		String feedbackId = download("4102");
		String replyId = saveReply(feedbackId, "P", "Culvert cleared.");
		// A second screen is opened from the same intent while the first still holds the bridge,
		// as happens when Android recreates an activity behind the camera. The photo must still be
		// stored exactly once.
		takePhoto(feedbackId, open(MainWebActivity.class, activity.getIntent()));
		assertEquals(1, images(replyId).size());
	}

	@Test
	public void aGalleryImageWhoseExifCantBeReadIsNotSaved() throws Exception {
		String feedbackId = download("4102");
		saveReply(feedbackId, "P", "Culvert cleared.");
		locate(18.8105, 74.0542);
		page.checkGPS();
		assertEquals("1", page.takePhoto(feedbackId, "G"));
		ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		// The cursor reports a row, maps every column to index 0 and resolves the gallery URI to a
		// file that does not exist, so reading the image's EXIF fails.
		shadowOf(activity.getContentResolver()).setCursor(new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public int getColumnIndex(String columnName) {
				return 0;
			}

			@Override
			public String getString(int columnIndex) {
				return sdcard.getRoot() + "/missing.jpg";
			}
		});
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/images/7")));
		// The failure toast is shown and the status stays "N", so the page is never told that a
		// photo exists.
		assertEquals(Constant.message11, ShadowToast.getTextOfLatestToast());
		assertEquals("N", page.getImageStatus());
	}

	@Test
	public void submittingSendsTheReplyThenItsPhoto() throws Exception {
		String feedbackId = download("4102");
		String replyId = saveReply(feedbackId, "F", "Culvert cleared and the road reopened.");
		takePhoto(feedbackId);
		page.SubmitReplyDetails(feedbackId, replyId);
		waitForToast(Constant.message18);
		assertEquals("Y", page.CheckUploadStatus(feedbackId, replyId));
		// The first part is the reply's upload state and the second is its photo's; "U" marks an
		// uploaded part. The imageUploadReply test shows "U#N" when only the photo call fails.
		assertEquals("U#U", page.checkReplyUploadStatus(feedbackId, replyId));
		// Row 0 of the server's reply table is the reply that was already there, and row 1 is this
		// one. Column 0 is its server id, and columns 1, 3 and 4 hold the feedback id, comment and
		// status.
		String[] kept = server.data.rows("reply").get(1);
		assertEquals("4102|Culvert cleared and the road reopened.|F|1|Ravi Kumar", String.join("|", kept[1],
				kept[3], kept[4], kept[5], kept[6]));
		String[] image = server.data.rows("replyImage").get(0);
		// The image row links to the reply through the reply's server id and carries the feedback
		// id and the photo's coordinates.
		assertEquals(kept[0] + "|4102|18.8105|74.0542", String.join("|", image[1], image[2], image[3], image[4]));
		// The server id is written back into the local reply row.
		assertEquals(kept[0], reply(replyId).getString("ReplayServerID"));
		assertEquals("F", page.ReplyStatusCheck(feedbackId));
	}

	@Test
	public void aReplyNotUploadedCanBeRemoved() throws Exception {
		String feedbackId = download("4101");
		String replyId = saveReply(feedbackId, "P", "Wrong feedback answered.");
		// Removal returns "1" and deletes the local reply. The count stays at "1", the reply that
		// came down with the download.
		assertEquals("1", page.RemoveReplyDetails(feedbackId, replyId));
		assertEquals("Reply details removed successfully.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new JSONArray(page.GetSingleReplyDetailsForLocalReplyID(replyId)).length());
		assertEquals("1", page.getReplyCount());
	}

	@Test
	public void mainMenuOpensTheHomeScreen() {
		openPage();
		page.GoToMainMenu();
		assertTrue(activity.isFinishing());
		// Going to the main menu finishes the web screen and starts the home screen.
		assertEquals(PMGSYHome.class.getName(), started(activity).getComponent().getClassName());
	}

	@Test
	public void downloadReplyCodes() throws Exception {
		openPage();
		// With the server stopped, the download ends on message6.
		server.stop();
		page.DownloadFeedback("27", "516");
		waitForToast(Constant.message6);
		// The new server is stored back into the shared field, so later calls and checks use it.
		server = StandInServer.start();
		// With every user's role code set to '99', the download ends on message5 and stores no
		// feedback for the district.
		new MySqliteOpenHelper(activity).getWritableDatabase().execSQL("UPDATE " + Constant.tblPMGSYUserRegDetails
				+ " SET " + Constant.colRoleCode + " = '99'");
		page.DownloadFeedback("27", "516");
		waitForToast(Constant.message5);
		assertEquals("0", page.getFeedbackCountForStateAndDistrict("27", "516"));
	}

	@Test
	public void replySubmitCodes() throws Exception {
		String feedbackId = download("4102");
		// A comment of a single space is refused with message14.
		String blank = saveReply(feedbackId, "P", " ");
		page.SubmitReplyDetails(feedbackId, blank);
		waitForToast(Constant.message14);
		String noPhoto = saveReply(feedbackId, "P", "Culvert cleared.");
		page.SubmitReplyDetails(feedbackId, noPhoto);
		// Without a photo the submit ends on message16, yet CheckUploadStatus already reads "Y",
		// so the reply was sent.
		waitForToast(Constant.message16);
		assertEquals("Y", page.CheckUploadStatus(feedbackId, noPhoto));
		String unreadable = saveReply(feedbackId, "P", "Drain cleared.");
		takePhoto(feedbackId);
		// Overwriting the saved photo with three bytes makes it unreadable, and the submit ends on
		// message19.
		Files.write(Paths.get(images(unreadable).get(0).getImagePath()), new byte[] { 1, 2, 3 });
		page.SubmitReplyDetails(feedbackId, unreadable);
		waitForToast(Constant.message19);
		// With the server stopped, the submit ends on message6 and both the reply part and the
		// photo part stay "N".
		server.stop();
		String offline = saveReply(feedbackId, "P", "Drain widened.");
		page.SubmitReplyDetails(feedbackId, offline);
		waitForToast(Constant.message6);
		assertEquals("N#N", page.checkReplyUploadStatus(feedbackId, offline));
	}

	@Test
	public void imageUploadReply() throws Exception {
		String feedbackId = download("4102");
		String replyId = saveReply(feedbackId, "P", "Culvert cleared.");
		takePhoto(feedbackId);
		// Removing the UploadReplyImage handler makes only the photo call fail, so the reply is
		// uploaded and the photo is not: "U#N".
		StandInServer.Method upload = server.methods.remove("UploadReplyImage");
		page.SubmitReplyDetails(feedbackId, replyId);
		waitForToast(Constant.message6);
		assertEquals("U#N", page.checkReplyUploadStatus(feedbackId, replyId));

		// The server takes photos again: the page's "Upload photo" sends the photo alone.
		server.methods.put("UploadReplyImage", upload);
		page.SubmitReplyImageDetails(feedbackId, replyId);
		waitForToast(Constant.message18);
		assertEquals("U#U", page.checkReplyUploadStatus(feedbackId, replyId));
		// A single replyImage row shows that the failed attempt stored nothing and the retry
		// stored the photo once.
		assertEquals(1, server.data.rows("replyImage").size());
	}
}
