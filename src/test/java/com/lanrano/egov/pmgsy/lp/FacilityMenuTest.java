/*
 * Drives the facility menu screens through Robolectric against the test server, checking what the
 * downloads write to the app's SQLite database and what the screens then show. downloadPage walks
 * the download screen's cascade in a fixed order: wait for states, pick one, wait for districts,
 * pick one, wait for the Download button to enable, then pick a block. download adds the click and
 * waits for the success alert. single and districts read the stored tables back, and most tests
 * run download first, then check what it stored or call web services directly.
 */
package com.lanrano.egov.pmgsy.lp;

import static com.lanrano.egov.pmgsy.lp.CaptureLocationTest.clickNext;
import static com.lanrano.egov.pmgsy.lp.CaptureLocationTest.items;
import static com.lanrano.egov.pmgsy.lp.CaptureLocationTest.map;
import static com.lanrano.egov.pmgsy.lp.CaptureLocationTest.pick;
import static com.lanrano.egov.pmgsy.lp.CaptureLocationTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import db.MySqliteOpenHelper;
import db.DAO.DistrictDetailsDAO;
import db.DAO.FacilityCategoryDetailsDAO;
import db.DAO.FacilityHabitationDetailsDAO;
import db.DAO.FacilityTypeDetailsDAO;
import db.DTO.DistrictDetailsDTO;
import db.DTO.HabitationDetailsDTO;
import webServices.DownloadDistrictListWebServices;
import webServices.DownloadFacilityHabitationListWebServices;
import webServices.DownloadFacilityListForCaptureLocationWebServices;
import webServices.DownloadStateListWebServices;

/** The facility menu: download a block's facilities and masters, view its captured facilities on the map. */
public class FacilityMenuTest extends ServerTestBase {

	/**
	 * Robolectric's application context, passed to every DAO, database helper and web service call
	 * below so they all work on the app's own database.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** Opens the download page from the facility menu and chooses Maharashtra, then the district and block. */
	static DownloadFacilityForCaptureLocationActivity downloadPage(CaptureFacilityMenuActivity menu, String district,
			String block) {
		// The click makes the menu fire its intent; the next line opens the download activity from
		// the intent the menu started.
		menu.findViewById(R.id.btnDownLoadFacility).performClick();
		DownloadFacilityForCaptureLocationActivity page = open(DownloadFacilityForCaptureLocationActivity.class,
				started(menu));
		Spinner states = page.findViewById(R.id.spinnerStateId);
		Spinner districts = page.findViewById(R.id.spinnerDistrictId);
		Spinner blocks = page.findViewById(R.id.spinnerBlockId);
		// Each spinner holds only its prompt item until its list loads, so a count above 1 means
		// the reply has filled it; picking earlier would find no matching entry.
		waitFor(() -> states.getCount() > 1);
		pick(states, "Maharashtra");
		waitFor(() -> districts.getCount() > 1);
		pick(districts, district);
		// The enabled Download button is the sign that the chosen district's blocks have loaded;
		// downloadABlocksFacilitiesAndMasters checks it turns disabled again when the district
		// changes.
		waitFor(() -> page.findViewById(R.id.btnGetDistrictBlockForDownload).isEnabled());
		// A null block leaves the block spinner on its prompt, which lets a test see the message
		// asking for state, district and block.
		if (block != null)
			pick(blocks, block);
		return page;
	}

	/** Downloads a block's facilities and masters as the user does, and waits for the message. */
	static DownloadFacilityForCaptureLocationActivity download(CaptureFacilityMenuActivity menu, String district,
			String block) {
		// Clears earlier dialogs so the wait below cannot be met by a success alert left from a
		// previous download, as when viewCapturedFacilitiesOnTheMap downloads Haveli and then
		// Mulshi.
		ShadowAlertDialog.reset();
		DownloadFacilityForCaptureLocationActivity page = downloadPage(menu, district, block);
		page.findViewById(R.id.btnGetDistrictBlockForDownload).performClick();
		// Both checks are needed: any other alert, such as an error, does not end the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Facility and Location List Downloaded Successfully"
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		return page;
	}

	/**
	 * Returns column 0 of the first row as an int, so the query must yield at least one row. A
	 * helper is opened and closed on each call.
	 */
	private int single(String sql) {
		MySqliteOpenHelper helper = new MySqliteOpenHelper(context);
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, null);
		cursor.moveToFirst();
		int value = cursor.getInt(0);
		cursor.close();
		helper.close();
		return value;
	}

	@Test
	public void facilityMenuAsksForADownloadFirst() {
		signIn("mord01", "Mord@123");
		GetStateDistrictForMORDActivity choose = open(GetStateDistrictForMORDActivity.class, null);
		Spinner states = choose.findViewById(R.id.spinnerStateId);
		waitFor(() -> states.getCount() > 1);
		pick(states, "Maharashtra");
		waitFor(() -> ((Spinner) choose.findViewById(R.id.spinnerDistrictId)).getCount() > 1);
		pick(choose.findViewById(R.id.spinnerDistrictId), "Pune");
		waitFor(() -> ((Spinner) choose.findViewById(R.id.spinnerBlockId)).getCount() > 1);
		pick(choose.findViewById(R.id.spinnerBlockId), "Haveli");
		// GetDB and AddBlockCode store the chosen district and block codes directly; the two
		// asserts below confirm they reached the temp tables before Next is pressed.
		choose.GetDB("521");
		new db.DAO.BlockDetailsDAO().AddBlockCode("5201", context);
		assertEquals(521, single("select DistrictCode from TempPMGSYDistrictCodeToGetRoads"));
		assertEquals(5201, single("select BlockCode from TempPMGSYBlockCodeToGetRoads"));
		choose.findViewById(R.id.btnNextId).performClick();
		CaptureFacilityMenuActivity menu = open(CaptureFacilityMenuActivity.class, started(choose));
		// Nothing has been downloaded in this test, so Add Facility must show this message instead
		// of moving on.
		clickNext(menu, R.id.btnAddFacility, "Proceed after downloading facility list");
	}

	@Test
	public void downloadABlocksFacilitiesAndMasters() {
		signIn("mord01", "Mord@123");
		CaptureFacilityMenuActivity menu = open(CaptureFacilityMenuActivity.class, null);
		// Role 22: the states and districts of the user's own state, by user id.
		DownloadFacilityForCaptureLocationActivity page = downloadPage(menu, "Nashik", null);
		// Only Maharashtra is offered to this user, while
		// otherRolesChooseAmongEveryStateAndItsDistricts sees three states for another user.
		assertEquals(List.of("Select State", "Maharashtra"), items(page.findViewById(R.id.spinnerStateId)));
		assertEquals(List.of("Select District", "Pune", "Nashik"), items(page.findViewById(R.id.spinnerDistrictId)));
		// No block is chosen yet, so Download shows the selection message.
		clickNext(page, R.id.btnGetDistrictBlockForDownload, "Proceed After Selecting State,District And Block");
		// Another district: Download waits for its blocks.
		pick(page.findViewById(R.id.spinnerDistrictId), "Pune");
		assertFalse(page.findViewById(R.id.btnGetDistrictBlockForDownload).isEnabled());

		download(menu, "Pune", "Haveli");
		// max() yields one value however many rows the temp tables hold; it must be the Pune (521)
		// and Haveli (5201) codes just chosen.
		assertEquals(521, single("select max(TempDistrictId) from Temp_District_ID_Details"));
		assertEquals(5201, single("select max(TempBlockId) from Temp_Block_ID_Details"));
		// Haveli has four facilities; noneAndErrorRepliesEmptyOrKeepTheLocalLists later checks
		// this count survives an empty facility reply.
		assertEquals(4, single("select count(*) from QM_FACILITY_LIST_FOR_CAPTURE_LOCATION"));
		assertEquals(3, new FacilityCategoryDetailsDAO().getAllFacilityCategoryList(context, null).size());
		assertEquals("Mandi", new FacilityTypeDetailsDAO().getFacilityTypeName(context, null, "31"));
		List<String> habitations = new ArrayList<>();
		// Names are collected in the DAO's order, so the assertion checks order as well as
		// content.
		for (HabitationDetailsDTO h : new FacilityHabitationDetailsDAO().getAllFacilityHabitationList(false, context, null))
			habitations.add(h.getFacilityHabitationName());
		assertEquals(List.of("Khed", "Shivapur", "Loni"), habitations);
		assertEquals("Pune", new DistrictDetailsDAO().getAllDistrictList(context, null).get(0).getDistrictName());
		assertEquals("Maharashtra", new db.DAO.StateDetailsDAO().getAllFacilityMordStateList(context, null).get(0)
				.getStateName());

		// A fresh menu is opened after the download; Add Facility now starts
		// ViewInsertedFacilityDetailsOnDrpChangeActivity instead of showing the message seen in
		// facilityMenuAsksForADownloadFirst.
		menu = open(CaptureFacilityMenuActivity.class, null);
		menu.findViewById(R.id.btnAddFacility).performClick();
		assertEquals(ViewInsertedFacilityDetailsOnDrpChangeActivity.class.getName(),
				started(menu).getComponent().getClassName());
	}

	@Test
	public void viewCapturedFacilitiesOnTheMap() {
		signIn("mord01", "Mord@123");
		CaptureFacilityMenuActivity menu = open(CaptureFacilityMenuActivity.class, null);
		DownloadFacilityForCaptureLocationActivity page = download(menu, "Pune", "Haveli");
		page.findViewById(R.id.btnViewUploadedFacility).performClick();
		ViewUploadedFacilityDetailsActivity uploaded = open(ViewUploadedFacilityDetailsActivity.class, started(page));
		ListView list = uploaded.findViewById(R.id.labWorklst2);
		// Two rows, fewer than the four downloaded facilities; getView(1, ...) builds the second
		// row so its texts and its map button can be checked.
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("Loni Mandi", ((TextView) row.findViewById(R.id.txtfacilityName1)).getText().toString());
		assertEquals("Mandi", ((TextView) row.findViewById(R.id.txtfacilityType1)).getText().toString());

		row.findViewById(R.id.btnViewUploadedMap).performClick();
		ViewUploadedFacilityMap mapScreen = open(ViewUploadedFacilityMap.class, started(uploaded));
		// The map shows a single marker titled Current Position, and its camera is centred on
		// latitude 18.48602, checked within 1e-9.
		assertEquals(List.of("Current Position"), titles(map(mapScreen, R.id.facilityUploadedmap)));
		assertEquals(18.48602, map(mapScreen, R.id.facilityUploadedmap).getCameraPosition().target.latitude, 1e-9);

		// Mulshi has only facilities still to capture.
		page = download(menu, "Pune", "Mulshi");
		page.findViewById(R.id.btnViewUploadedFacility).performClick();
		uploaded = open(ViewUploadedFacilityDetailsActivity.class, started(page));
		// With no uploaded rows the list view is absent; the content view's first child is a group
		// whose first child carries the No Record Found text.
		assertNull(uploaded.findViewById(R.id.labWorklst2));
		android.view.ViewGroup noRecord = (android.view.ViewGroup) ((android.view.ViewGroup) uploaded
				.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("No Record Found", ((TextView) noRecord.getChildAt(0)).getText().toString());
	}

	@Test
	public void otherRolesChooseAmongEveryStateAndItsDistricts() {
		signIn("piu01", "Piu@123");
		CaptureFacilityMenuActivity menu = open(CaptureFacilityMenuActivity.class, null);
		menu.findViewById(R.id.btnDownLoadFacility).performClick();
		DownloadFacilityForCaptureLocationActivity page = open(DownloadFacilityForCaptureLocationActivity.class,
				started(menu));
		Spinner states = page.findViewById(R.id.spinnerStateId);
		waitFor(() -> states.getCount() > 1);
		// For this user every state comes back after the prompt item, in the order asserted.
		assertEquals(List.of("Select State", "Maharashtra", "Uttar Pradesh", "Goa"), items(states));
		pick(states, "Uttar Pradesh");
		waitFor(() -> ((Spinner) page.findViewById(R.id.spinnerDistrictId)).getCount() > 1);
		assertEquals(List.of("Select District", "Lucknow"), items(page.findViewById(R.id.spinnerDistrictId)));
	}

	private List<String> districts() {
		List<String> names = new ArrayList<>();
		// A null list is turned into an empty one, so assertions can compare with List.of() in
		// either case.
		List<DistrictDetailsDTO> list = new DistrictDetailsDAO().getAllDistrictList(context, null);
		if (list != null)
			for (DistrictDetailsDTO d : list)
				names.add(d.getDistrictName());
		return names;
	}

	@Test
	public void noneAndErrorRepliesEmptyOrKeepTheLocalLists() {
		signIn("mord01", "Mord@123");
		CaptureFacilityMenuActivity menu = open(CaptureFacilityMenuActivity.class, null);
		download(menu, "Pune", "Haveli");

		// Goa has no districts: "0" empties the district table.
		new DownloadDistrictListWebServices().downloadDistrict("10", context, menu);
		waitForToast("No district found for selected state !!");
		assertEquals(List.of(), districts());
		// Code 27 reloads Pune and Nashik, so the empty table came from that one reply and the
		// table can be filled again.
		new DownloadDistrictListWebServices().downloadDistrict("27", context, menu);
		assertEquals(List.of("Pune", "Nashik"), districts());

		// Velhe has neither habitations nor facilities: "0" empties the habitations, keeps the facilities.
		new DownloadFacilityHabitationListWebServices().downloadFacilityHabitation("5203", context, menu);
		// After the "0" habitation reply the DAO returns null, not an empty list.
		assertNull(new FacilityHabitationDetailsDAO().getAllFacilityHabitationList(false, context, null));
		// The add details screens then offer no habitation.
		Spinner habitations = open(GetFacilityDetailsOnChangeForAddingActivity.class,
				new android.content.Intent().putExtra("FACILITYTYPECODE", "22")).findViewById(R.id.spinnerAddfacilityHabitationIdonChange);
		// Waiting for the listener gives the screen time to finish setting up the spinner before
		// its items are read.
		waitFor(() -> habitations.getOnItemSelectedListener() != null);
		assertEquals(List.of("Select Habitation"), items(habitations));
		GetFacilityDetailsForAddingActivity older = open(GetFacilityDetailsForAddingActivity.class, null);
		String[][] steps = { { "spinnerAddfacilityCategoryId", "Health" }, { "spinnerAddfacilityTypeId", "Hospital" },
				{ "spinnerAddfacilityDistrictId", "Pune" }, { "spinnerAddfacilityBlockId", "Haveli" } };
		for (String[] step : steps) {
			// Ids are looked up by name because the steps table holds strings; each spinner must
			// have items before its pick, in the cascade order listed.
			int id = context.getResources().getIdentifier(step[0], "id", context.getPackageName());
			FacilityCaptureTest.waitForItems(older, id);
			pick(older.findViewById(id), step[1]);
		}
		Spinner olderHabitations = older.findViewById(R.id.spinnerAddfacilityHabitationId);
		waitFor(() -> olderHabitations.getOnItemSelectedListener() != null);
		assertEquals(List.of("Select Habitation"), items(olderHabitations));
		new DownloadFacilityListForCaptureLocationWebServices().downloadFacility("mord01", "521", "5203", context,
				menu);
		waitForToast("No facility found !!");
		// Still four: the "0" facility reply leaves the facilities from the Haveli download in
		// place.
		assertEquals(4, single("select count(*) from QM_FACILITY_LIST_FOR_CAPTURE_LOCATION"));

		// A user id the server does not know: "-1" keeps the states, empties the districts.
		MySqliteOpenHelper helper = new MySqliteOpenHelper(context);
		// The extra row in Temp_User_ID_Details makes the next state request use the unknown id,
		// which gives the "-1" reply.
		helper.getWritableDatabase().execSQL("insert into Temp_User_ID_Details (TempUserId) values (9999)");
		helper.close();
		new DownloadStateListWebServices().downloadStateForDownloadPage("mord01", context, menu);
		waitForToast("Server error occurred. Please try again later !!");
		// The single state stored by the earlier download is still there after the error.
		assertEquals(1, new db.DAO.StateDetailsDAO().getStateForDownloadPage(context, null).size());
		// Called with an empty user id argument; the reply leaves the district table empty.
		new DownloadDistrictListWebServices().downloadDistrictBasedOnUserIDForFacility("", context, menu);
		assertEquals(List.of(), districts());
	}
}
