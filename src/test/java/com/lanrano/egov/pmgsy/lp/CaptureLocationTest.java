/*
 * Robolectric tests of the capture-location screens, run against the test server of
 * ServerTestBase. They cover choosing state, district and block, downloading a block's roads into
 * RoadDetailsDAO, capturing start, CD work, mid and end points from faked device locations, and
 * uploading a filled road. The static helpers pick, items, map and titles are shared with
 * FacilityCaptureTest. Several tests call downloadHavelliRoads first so the local table holds the
 * two Haveli roads. The tests then check spinners, enabled buttons, map markers, toasts, dialogs
 * and the rows the server kept.
 */
package com.lanrano.egov.pmgsy.lp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import db.DAO.RoadDetailsDAO;
import db.DTO.LatLongDTO;
import db.DTO.RoadDetailsDTO;
import webServices.DownloadRoadListForCaptureLocationWebServices;

/** Choosing state, district and block; downloading, capturing and uploading a road's location points. */
public class CaptureLocationTest extends ServerTestBase {

	/**
	 * The application context, used for intents and for the DAO calls that read and write the
	 * local tables directly.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** Picks the spinner item with this text, as a user does. */
	static void pick(Spinner spinner, String text) {
		// Items are matched with equals on the adapter's objects, so the adapter must hold
		// strings. A label that is absent fails the test with an AssertionError instead of leaving
		// the selection unchanged.
		for (int i = 0; i < spinner.getCount(); i++)
			if (text.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				// Idling the main looper lets the spinner's selection listener run before the
				// caller continues, for example so that the next spinner starts loading.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		throw new AssertionError(text + " not in the list");
	}

	/**
	 * Each adapter item is rendered with String.valueOf so the result can be compared with list
	 * literals of strings.
	 */
	static List<String> items(Spinner spinner) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < spinner.getCount(); i++)
			items.add(String.valueOf(spinner.getItemAtPosition(i)));
		return items;
	}

	static void clickNext(android.app.Activity activity, int id, String toast) {
		// Resetting first means the assertion sees only a toast raised by this click; an older
		// toast with the same text can't satisfy it.
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Gets the map through getMapAsync. The one-element array lets the anonymous callback store
	 * it. The map is returned only if the callback runs before getMapAsync returns; otherwise the
	 * result is null.
	 */
	static GoogleMap map(androidx.fragment.app.FragmentActivity activity, int id) {
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(id))
				.getMapAsync(new OnMapReadyCallback() {
					@Override
					public void onMapReady(GoogleMap googleMap) {
						map[0] = googleMap;
					}
				});
		return map[0];
	}

	/**
	 * Lists the title of each marker in the order getMarkers gives them, because the assertions
	 * compare ordered lists.
	 */
	static List<String> titles(GoogleMap map) {
		List<String> titles = new ArrayList<>();
		for (MarkerOptions marker : map.getMarkers())
			titles.add(marker.getTitle());
		return titles;
	}

	/** Logs in as piu01 and downloads the roads of Pune / Haveli (block 5201). */
	private void downloadHavelliRoads() {
		signIn("piu01", "Piu@123");
		Intent intent = new Intent(context, DownloadRoadsForCaptureLocationActivity.class);
		intent.putExtra("DISTRICTCODE", "521");
		intent.putExtra("BLOCKCODE", "5201");
		DownloadRoadsForCaptureLocationActivity download = open(DownloadRoadsForCaptureLocationActivity.class, intent);
		// Waiting for isFinishing makes the helper return only after the download screen has
		// closed itself, so callers find the roads already stored.
		waitFor(download::isFinishing);
	}

	@Test
	public void chooseStateDistrictAndBlock() {
		signIn("piu01", "Piu@123");
		PMGSYHome home = open(PMGSYHome.class, null);
		home.findViewById(R.id.btnHomeCaptureLocation).performClick();
		GetStateDistrictForMORDActivity choose = open(GetStateDistrictForMORDActivity.class, started(home));
		// Next with nothing loaded or chosen asks for a district first.
		clickNext(choose, R.id.btnNextId, "Please Select District");

		Spinner states = choose.findViewById(R.id.spinnerStateId);
		Spinner districts = choose.findViewById(R.id.spinnerDistrictId);
		Spinner blocks = choose.findViewById(R.id.spinnerBlockId);
		// States load asynchronously. Waiting for more than one item avoids reading a list that
		// still holds only "Select State".
		waitFor(() -> states.getCount() > 1);
		assertEquals(List.of("Select State", "Maharashtra", "Uttar Pradesh", "Goa"), items(states));
		// Once the lists exist but nothing is chosen, Next asks for all three choices.
		clickNext(choose, R.id.btnNextId, "Proceed After Selecting State,District And Block");

		pick(states, "Maharashtra");
		waitFor(() -> districts.getCount() > 1);
		assertEquals(List.of("Select District", "Pune", "Nashik"), items(districts));
		pick(districts, "Pune");
		// A district without a block gets its own message, distinct from the one shown when
		// nothing is chosen.
		clickNext(choose, R.id.btnNextId, "Please Select Block");
		waitFor(() -> blocks.getCount() > 1);
		assertEquals(List.of("Select Block", "Haveli", "Mulshi", "Velhe"), items(blocks));
		// The blocks have loaded but none is picked yet, so the general message returns.
		clickNext(choose, R.id.btnNextId, "Proceed After Selecting State,District And Block");

		pick(blocks, "Haveli");
		// With state, district and block all chosen, Next starts the menu, passing 521 and 5201
		// for Pune / Haveli as extras.
		choose.findViewById(R.id.btnNextId).performClick();
		Intent menu = started(choose);
		assertEquals(CaptureLocationMenuActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals("521", menu.getStringExtra("DISTRICTCODE"));
		assertEquals("5201", menu.getStringExtra("BLOCKCODE"));

		// Another district: until its blocks arrive, the block of Pune can't be sent with it.
		pick(districts, "Nashik");
		clickNext(choose, R.id.btnNextId, "Proceed After Selecting State,District And Block");
	}

	@Test
	public void downloadRoadsOfABlock() {
		signIn("piu01", "Piu@123");
		Intent intent = new Intent(context, CaptureLocationMenuActivity.class);
		intent.putExtra("DISTRICTCODE", "521");
		intent.putExtra("BLOCKCODE", "5201");
		CaptureLocationMenuActivity menu = open(CaptureLocationMenuActivity.class, intent);
		menu.findViewById(R.id.btnCaptureLocationMenuGetRoadList).performClick();
		// The download button asks for confirmation first; confirm() accepts it before the
		// download screen is opened.
		confirm();
		DownloadRoadsForCaptureLocationActivity download = open(DownloadRoadsForCaptureLocationActivity.class,
				started(menu));
		waitForToast("Road list downloaded successfully !!");
		waitFor(download::isFinishing);

		menu.findViewById(R.id.btnCaptureLocationMenuGetLocation).performClick();
		CaptureLocationActivity capture = open(CaptureLocationActivity.class, started(menu));
		// Each road is listed as name (package, sanction year) after the placeholder item.
		assertEquals(List.of("Select Road", "Khed to Shivapur (MH21-101, 2019)", "Loni to Theur (MH21-102, 2020)"),
				items(capture.findViewById(R.id.spinnerRoadNameId)));

		// Velhe has no roads: the server answers "0".
		intent.putExtra("BLOCKCODE", "5203");
		// The same intent is reused with only the block changed, so the district extra stays 521.
		open(DownloadRoadsForCaptureLocationActivity.class, intent);
		waitForToast("No road found !!");
	}

	@Test
	public void capturePointsOfARoad() {
		downloadHavelliRoads();
		CaptureLocationActivity capture = open(CaptureLocationActivity.class, null);
		Spinner roads = capture.findViewById(R.id.spinnerRoadNameId);
		// Without a chosen road, the start button refuses.
		clickNext(capture, R.id.btnCaptureLocationStartPointId, "Please select road / stage !!");
		pick(roads, "Khed to Shivapur (MH21-101, 2019)");
		// After a road is chosen, the same click no longer refuses and instead waits for a
		// location. capture() below fakes one before each click.
		clickNext(capture, R.id.btnCaptureLocationStartPointId, "Please wait, getting current location !!");

		// Row p is the expected enabled state of Start, CD work, Mid and End after capturing point
		// p. Start turns off after the first capture, and the rest stay on until End switches
		// every button off.
		boolean[][] enabledAfter = { { false, true, true, true }, { false, true, true, true },
				{ false, true, true, true }, { false, false, false, false } };
		for (int p = 0; p < 4; p++) {
			capture(capture, p);
			boolean[] enabled = new boolean[4];
			for (int b = 0; b < 4; b++)
				enabled[b] = capture.findViewById(POINT_BUTTONS[b]).isEnabled();
			assertArrayEquals(enabledAfter[p], enabled);
		}
		// The map holds three markers; the CD work point adds none of its own.
		assertEquals(List.of("Start Point", "Mid Point", "End Point"), titles(map(capture, R.id.map)));
		// The camera follows the last point set: 18.53 is the end point's latitude in POINTS.
		assertEquals(18.53, map(capture, R.id.map).getCameraPosition().target.latitude, 1e-9);
		assertEquals("Location Captured Successfully !!",
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
	}

	@Test
	public void aRoadEndedBeforeAnyMidPointTakesNoMorePointsAfterOk() {
		downloadHavelliRoads();
		CaptureLocationActivity capture = open(CaptureLocationActivity.class, null);
		pick(capture.findViewById(R.id.spinnerRoadNameId), "Loni to Theur (MH21-102, 2020)");
		// Captures start, CD work and end, skipping mid (indexes 0, 1, 3). The end raises a dialog
		// that confirm() accepts, after which CD work, mid and end stay disabled.
		for (int p : new int[] { 0, 1, 3 })
			capture(capture, p);
		confirm();
		for (int b = 1; b < 4; b++)
			assertFalse(capture.findViewById(POINT_BUTTONS[b]).isEnabled());
	}

	@Test
	public void resetClearsTheRoadsPoints() {
		downloadHavelliRoads();
		CaptureLocationActivity capture = open(CaptureLocationActivity.class, null);
		pick(capture.findViewById(R.id.spinnerRoadNameId), "Loni to Theur (MH21-102, 2020)");
		capture(capture, 0);
		capture.findViewById(R.id.btnCaptureLocationResetId).performClick();
		// The confirmation names the road chosen in the spinner.
		assertEquals("Are you sure to Reset the Loni to Theur",
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
		confirm();
		// After the reset, the DAO reports road 700102 as not filled.
		assertFalse(new RoadDetailsDAO().CheckLocationIsFilledOrNot("700102", context, capture));

		// A fresh capture screen still lists the road, so reset removes the points but keeps the
		// road.
		assertEquals(List.of("Select Road", "Khed to Shivapur (MH21-101, 2019)", "Loni to Theur (MH21-102, 2020)"),
				items(open(CaptureLocationActivity.class, null).findViewById(R.id.spinnerRoadNameId)));

		// Back to the menu and in again: no road is chosen, so Reset offers nothing.
		capture = open(CaptureLocationActivity.class, null);
		pick(capture.findViewById(R.id.spinnerRoadNameId), "Loni to Theur (MH21-102, 2020)");
		capture(capture, 0);
		capture.finish();
		CaptureLocationActivity fresh = open(CaptureLocationActivity.class, null);
		// A Reset click on a screen with no road chosen must show no dialog. The latest dialog is
		// therefore the same object as before the click.
		android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
		fresh.findViewById(R.id.btnCaptureLocationResetId).performClick();
		assertEquals(before, ShadowAlertDialog.getLatestDialog());
	}

	/**
	 * Index p of POINT_BUTTONS, POINT_TOASTS and POINTS describes the same point, in the order
	 * start, CD work, mid, end. capture() relies on the three arrays lining up.
	 */
	private static final int[] POINT_BUTTONS = { R.id.btnCaptureLocationStartPointId, R.id.btnCaptureLocationCDWorkId,
			R.id.btnCaptureLocationMidPointId, R.id.btnCaptureLocationEndPointId };
	private static final String[] POINT_TOASTS = { "Start Point Set Successfully !!", "CD Work Set Successfully !!",
			"Mid Point Set Successfully !!", "End Point Set Successfully !!" };
	/**
	 * Each point's coordinates grow by 0.01 from 18.5, 73.8, so every asserted latitude or
	 * longitude shows which point it came from.
	 */
	private static final double[][] POINTS = { { 18.5, 73.8 }, { 18.51, 73.81 }, { 18.52, 73.82 }, { 18.53, 73.83 } };

	/** Sets one point of the chosen road from where the device is. */
	private void capture(CaptureLocationActivity capture, int point) {
		// The faked location is set before the click so that the click sees it.
		locate(POINTS[point][0], POINTS[point][1]);
		ShadowToast.reset();
		capture.findViewById(POINT_BUTTONS[point]).performClick();
		waitForToast(POINT_TOASTS[point]);
		// Advances the main looper by two seconds so that work posted with a delay after the toast
		// has run before the next capture or assertion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void uploadACapturedRoadThenViewIt() {
		downloadHavelliRoads();
		RoadDetailsDAO dao = new RoadDetailsDAO();
		// Writes the four points straight through the DAO, bypassing the capture screen.
		// "SCME".substring(p, p + 1) gives the types S, C, M and E for p = 0 to 3.
		for (int p = 0; p < 4; p++)
			dao.setRoadDetailsForCaptureLocation(point("700101", "SCME".substring(p, p + 1), POINTS[p][0], POINTS[p][1]),
					context, null);

		CaptureLocationSubmitActivity submit = open(CaptureLocationSubmitActivity.class, null);
		Spinner roads = submit.findViewById(R.id.submitSpinnerRoadNameId);
		clickNext(submit, R.id.btnPlannedUploadId, "Please select a road to upload !!");
		// Only the filled road is offered for upload; Loni to Theur has no points.
		assertEquals(List.of("Select Road", "Khed to Shivapur (MH21-101, 2019)"), items(roads));
		pick(roads, "Khed to Shivapur (MH21-101, 2019)");
		assertEquals(List.of("Start Point", "Mid Point", "End Point"), titles(map(submit, R.id.map)));
		submit.findViewById(R.id.btnPlannedUploadId).performClick();
		waitForToast("Location details submitted successfully !!");
		waitFor(submit::isFinishing);

		// The server's first captureLocation row holds 1102, then the road code, then "L", then
		// the start, CD work, mid and end points, each as latitude,longitude.
		String[] kept = server.data.rows("captureLocation").get(0);
		assertEquals("1102", kept[0]);
		assertEquals("700101", kept[1]);
		assertEquals("L", kept[2]);
		assertEquals("18.5,73.8", kept[3]);
		assertEquals("18.51,73.81", kept[4]);
		assertEquals("18.52,73.82", kept[5]);
		assertEquals("18.53,73.83", kept[6]);
		// After a successful upload, the road leaves both the upload list and the capture list,
		// while the other road can still be captured.
		assertEquals(List.of("Select Road"), items(open(CaptureLocationSubmitActivity.class, null)
				.findViewById(R.id.submitSpinnerRoadNameId)));
		assertEquals(List.of("Select Road", "Loni to Theur (MH21-102, 2020)"),
				items(open(CaptureLocationActivity.class, null).findViewById(R.id.spinnerRoadNameId)));

		ViewCaptureLocationUploadedRecordsActivity uploaded = open(ViewCaptureLocationUploadedRecordsActivity.class,
				null);
		ListView list = uploaded.findViewById(R.id.viewPlannedScheduleList);
		assertEquals(1, list.getAdapter().getCount());
		android.widget.LinearLayout row = (android.widget.LinearLayout) list.getAdapter().getView(0, null, list);
		// The first child of a row is the work-name label, prefixed with a bullet character.
		assertEquals("\u25CFWork Name : Khed to Shivapur", ((TextView) row.getChildAt(0)).getText().toString());
	}

	/**
	 * Builds one point row for the DAO with a fixed capture date and prop type "P". Only the road,
	 * type and coordinates vary.
	 */
	private static RoadDetailsDTO point(String roadCode, String type, double latitude, double longitude) {
		RoadDetailsDTO point = new RoadDetailsDTO();
		point.setRoadCode(roadCode);
		point.setPointType(type);
		point.setLatitude(latitude);
		point.setLongitude(longitude);
		point.setCaptureDate("2026-01-05 10:00:00");
		point.setPropType("P");
		return point;
	}

	/**
	 * Renders each point as its type letter followed by latitude,longitude, separated by spaces,
	 * for example "S18.5,73.8 C18.51,73.81". trim drops the trailing space.
	 */
	private static String points(List<LatLongDTO> list) {
		StringBuilder text = new StringBuilder();
		for (LatLongDTO p : list)
			text.append(p.getPoint()).append(p.getLatitude()).append(",").append(p.getLongitude()).append(" ");
		return text.toString().trim();
	}

	@Test
	public void pointsFollowTheOrderStartCdWorkMidEnd() {
		RoadDetailsDTO road = new RoadDetailsDTO();
		road.setRoadCode("700101");
		road.setRoadName("Khed to Shivapur");
		road.setPackageName("MH21-101");
		road.setSancYear("2019");
		road.setDistrictCode("521");
		RoadDetailsDAO dao = new RoadDetailsDAO();
		dao.setRoadDetailsForCaptureLocation(new ArrayList<>(List.of(road)), context, null);
		// A CD work point before any start point is refused, and the DAO returns false.
		assertFalse(dao.setRoadDetailsForCaptureLocation(point("700101", "C", 1, 2), context, null));

		assertTrue(dao.setRoadDetailsForCaptureLocation(point("700101", "S", 18.5, 73.8), context, null));
		// After the start point the flag is C; after CD work points it becomes M.
		assertEquals("C", dao.getLocationFlag("700101", context, null));
		dao.setRoadDetailsForCaptureLocation(point("700101", "C", 18.51, 73.81), context, null);
		dao.setRoadDetailsForCaptureLocation(point("700101", "C", 18.52, 73.82), context, null);
		assertEquals("M", dao.getLocationFlag("700101", context, null));
		// With "C", getLatLongDetails lists the start point and every CD work point in insertion
		// order.
		assertEquals("S18.5,73.8 C18.51,73.81 C18.52,73.82", points(dao.getLatLongDetails("700101", "C", context, null)));
		// Several CD work points are joined with # into one field.
		assertEquals("18.51,73.81#18.52,73.82", dao.getLocationCaptureDetails("700101", context, null).getCDWorkPoint());
		// With only start and CD work points, the "S" query returns nothing. After the end point
		// it returns the road, as shown below.
		assertEquals(List.of(), dao.getRoadDetailsForCaptureLocation(context, null, "S"));

		// The end point may come before any mid point: the road is then filled, and the map shows its end.
		dao.setRoadDetailsForCaptureLocation(point("700101", "E", 18.53, 73.83), context, null);
		// The end point leaves the flag at M, so a mid point is still accepted afterwards.
		assertEquals("M", dao.getLocationFlag("700101", context, null));
		assertEquals("S18.5,73.8 E18.53,73.83", points(dao.getLatLongDetails("700101", "E", context, null)));
		assertEquals(1, dao.getRoadDetailsForCaptureLocation(context, null, "S").size());
		dao.setRoadDetailsForCaptureLocation(point("700101", "M", 18.54, 73.84), context, null);
		// After the mid point the flag is N. The end list orders start, mid, end, not the
		// insertion order in which end came before mid.
		assertEquals("N", dao.getLocationFlag("700101", context, null));
		assertEquals("S18.5,73.8 M18.54,73.84 E18.53,73.83",
				points(dao.getLatLongDetails("700101", "E", context, null)));

		// updateStatus removes the road from the "L" list and marks it uploaded with flag Y.
		dao.updateStatus("700101", context, null);
		assertEquals(List.of(), dao.getRoadDetailsForCaptureLocation(context, null, "L"));
		assertEquals("Y", dao.getUploadedRoadDetailsForCaptureLocation(context, null).get(0).getUploadFlag());
	}

	@Test
	public void roadDownloadSendsMordCodesOrTheUsersOwn() {
		signIn("piu01", "Piu@123");
		CaptureLocationMenuActivity activity = open(CaptureLocationMenuActivity.class,
				new Intent().putExtra("DISTRICTCODE", "521").putExtra("BLOCKCODE", "5202"));
		// District 521, block 5202 yields the single road 700201.
		new DownloadRoadListForCaptureLocationWebServices().downloadSchedule("piu01", "521", "5202", context, activity);
		assertEquals(List.of("700201"), roadCodes(activity));
		// "a": the user's own code (piu01's district, 516), every block.
		new DownloadRoadListForCaptureLocationWebServices().downloadSchedule("piu01", "a", "", context, activity);
		assertEquals(List.of("516101"), roadCodes(activity));
	}

	/**
	 * Reads back the codes the DAO lists under "L". Only 516101 remains after the second download,
	 * so a download replaces the stored list.
	 */
	private List<String> roadCodes(android.app.Activity activity) {
		List<String> codes = new ArrayList<>();
		for (RoadDetailsDTO road : new RoadDetailsDAO().getRoadDetailsForCaptureLocation(context, activity, "L"))
			codes.add(road.getRoadCode());
		return codes;
	}

	@Test
	public void uploadOfARoadTheServerLacksKeepsIt() {
		downloadHavelliRoads();
		RoadDetailsDTO road = new RoadDetailsDTO();
		road.setRoadCode("999999");
		road.setRoadName("Unknown Road");
		road.setPackageName("XX-1");
		road.setSancYear("2020");
		road.setDistrictCode("521");
		RoadDetailsDAO dao = new RoadDetailsDAO();
		// Road 999999 is absent from the test server. It gets start and end points so that it
		// counts as filled and is offered for upload.
		dao.setRoadDetailsForCaptureLocation(new ArrayList<>(List.of(road)), context, null);
		dao.setRoadDetailsForCaptureLocation(point("999999", "S", 18.5, 73.8), context, null);
		dao.setRoadDetailsForCaptureLocation(point("999999", "E", 18.6, 73.9), context, null);

		CaptureLocationSubmitActivity submit = open(CaptureLocationSubmitActivity.class, null);
		pick(submit.findViewById(R.id.submitSpinnerRoadNameId), "Unknown Road (XX-1, 2020)");
		submit.findViewById(R.id.btnPlannedUploadId).performClick();
		// The server refuses: no row is kept, and the road is still offered. The two items are the
		// placeholder and this road.
		waitForToast("Server error occurred. Please try again later !!");
		assertEquals(List.of(), server.data.rows("captureLocation"));
		assertEquals(2, items(open(CaptureLocationSubmitActivity.class, null)
				.findViewById(R.id.submitSpinnerRoadNameId)).size());
	}
}
