/*
 * Drives the physical progress screens against the test server. A package number entered on the
 * home leads to a download screen, and that screen leads to a list of roads. Each road row opens
 * either the progress entry form or the habitations list. The helpers sign in, walk to these
 * screens and type form values. The tests then check toasts, the app's local works table and the
 * rows the server recorded. Road screens are only reachable after downloaded() has stored the
 * package's works.
 */
package com.lanrano.egov.pmgsy.lp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import common.Constant;
import common.RijndaelCrypt;
import db.Databasehandler;
import webServices.DownloadWorksWebServices;

/** Physical progress: download a package's works, enter and upload a road's progress, enter its habitations connected. */
public class PhysicalProgressTest extends WorksTestBase {

	/**
	 * Package number used by every test here; its download lists two roads, as
	 * downloadsThePackagesWorksAndListsThem asserts.
	 */
	private static final String PACKAGE = "MH-27-201";

	/** The home's physical progress entry with a package number, confirmed: the screen it starts. */
	private Intent askForPackage(String packageId) {
		PMGSYHome home = open(PMGSYHome.class, null);
		home.findViewById(R.id.btnHomePhysicalProgress).performClick();
		PhysicalProgressHome progressHome = next(home, PhysicalProgressHome.class);
		type(progressHome, R.id.packageNumberId, packageId);
		progressHome.findViewById(R.id.btnGetProgressWorksDetails).performClick();
		// The fetch button raises a confirmation dialog, and the next screen is only started once
		// its positive button is pressed, so started() must be read after confirm().
		confirm();
		// Returns the intent without opening it, so a caller can see which screen the home chose:
		// the download screen for a new package, or the works list directly once the works are
		// stored.
		return started(progressHome);
	}

	/**
	 * Signs in, asks for the package and runs the download screen, returning the works list it
	 * leads to; afterwards both roads are in the local table with upload status N.
	 */
	private ViewPhysicalProgressWorksDetails downloaded() {
		signIn("piu01", "Piu@123");
		return next(open(PhysicalProgressDetailsDownloadActivity.class, askForPackage(PACKAGE)),
				ViewPhysicalProgressWorksDetails.class);
	}

	/** Presses a button of a road's row in the works list: the screen it opens. */
	private static <T extends Activity> T openRoad(ViewPhysicalProgressWorksDetails viewer, int position, int button,
			Class<T> type) {
		// Asks the adapter for the row view at the position instead of reading the list's
		// children, so the row need not be scrolled into view.
		ListView list = viewer.findViewById(R.id.physicalprogressWorklst);
		list.getAdapter().getView(position, null, list).findViewById(button).performClick();
		return next(viewer, type);
	}

	/**
	 * Reads the road's upload flag from the local works table: N right after download, Y once its
	 * progress was accepted by the server; null if no row has that road code.
	 */
	private static String uploadedStatus(String prRoadCode) {
		return query("SELECT UploadedStatus FROM " + Constant.tblPhysicalProgressDetails + " WHERE PrRoadCode = '"
				+ prRoadCode + "'");
	}

	@Test
	public void downloadsThePackagesWorksAndListsThem() {
		signIn("piu01", "Piu@123");
		PMGSYHome home = open(PMGSYHome.class, null);
		home.findViewById(R.id.btnHomePhysicalProgress).performClick();
		PhysicalProgressHome progressHome = next(home, PhysicalProgressHome.class);
		// Pressing fetch with the package field still empty must stop at a toast before any dialog
		// or screen.
		progressHome.findViewById(R.id.btnGetProgressWorksDetails).performClick();
		assertEquals("Please enter package number !!", ShadowToast.getTextOfLatestToast());

		// With a number typed and nothing stored yet, the home picks the download screen.
		Intent download = askForPackage(PACKAGE);
		assertEquals(PhysicalProgressDetailsDownloadActivity.class.getName(), download.getComponent().getClassName());
		ViewPhysicalProgressWorksDetails viewer = next(open(PhysicalProgressDetailsDownloadActivity.class, download),
				ViewPhysicalProgressWorksDetails.class);
		ListView list = viewer.findViewById(R.id.physicalprogressWorklst);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second of the two roads.
		TextView road = list.getAdapter().getView(1, null, list).findViewById(R.id.txtPhysicalProgressRoadName);
		assertEquals("Pirangut to Bhukum", road.getText().toString());
		assertEquals("N", uploadedStatus("270202"));
	}

	/** Stored under "PR", the works are found by the lookups' "PP": the home opens them without a download. */
	@Test
	public void worksStoredUnderPRAreFoundUnderPP() {
		downloaded();
		assertEquals(ViewPhysicalProgressWorksDetails.class.getName(),
				askForPackage(PACKAGE).getComponent().getClassName());
		// Reads the stored works directly, with the same lookup code the screens pass.
		Databasehandler db = new Databasehandler(RuntimeEnvironment.getApplication());
		assertEquals(2, db.GetViewWorksDetails(PACKAGE, "PP").size());
		// "PP" is no store code: the server has no such works and nothing more is stored.
		new DownloadWorksWebServices().downloadWorksDetails("PP", PACKAGE, RuntimeEnvironment.getApplication(), null);
		// Still two rows, so the empty second download neither added nor removed works.
		assertEquals(2, db.GetViewWorksDetails(PACKAGE, "PP").size());
	}

	/** Types the nine quantities in the screen's order of checks; missing ones are left empty. */
	private static void fill(PhysicalProgressEnterDetails enter, String... values) {
		// The ids must stay in the order in which the entry screen checks its fields, because
		// checksEachFieldInTurn maps message pair i/2 to the field at that index. Completed length
		// is eighth here and miscellaneous ninth, while the uploaded row lists these two the other
		// way round.
		int[] ids = { R.id.txtPreparatoryWorkLenght, R.id.txtEarthWorkSubgradeLenght, R.id.txtSubBaseGSBLenght,
				R.id.txtBaseCourseLenght, R.id.txtSurfaceCourseLenght, R.id.txtRoadSigns, R.id.txtCrossDrainages,
				R.id.txtLengthCompleted, R.id.txtMiscelaneousLength };
		// Fields past the given values are cleared, so each call leaves exactly the values passed
		// and nothing from an earlier fill.
		for (int i = 0; i < ids.length; i++)
			type(enter, ids[i], i < values.length ? values[i] : "");
	}

	private static void status(PhysicalProgressEnterDetails enter, int position) {
		((Spinner) enter.findViewById(R.id.spinnerStatusOfWork)).setSelection(position);
		// A condition that is already true makes waitFor just drain the main looper once, so the
		// spinner's selection callback runs before returning.
		waitFor(() -> true);
	}

	@Test
	public void uploadsACompletedRoadsProgress() {
		ViewPhysicalProgressWorksDetails viewer = downloaded();
		PhysicalProgressEnterDetails enter = openRoad(viewer, 1, R.id.btnPhysicalProgressEnterProgress,
				PhysicalProgressEnterDetails.class);
		// The entry form shows the second road's length, the limit that every length field is
		// checked against.
		assertEquals("3.10 km", ((TextView) enter.findViewById(R.id.txtWeeklyProgressRoadLength)).getText().toString());
		// Status position 1 is the only status set in this test, and it reaches the server as C.
		status(enter, 1);
		enter.findViewById(R.id.datePickbtn).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 2 here appears as 3 in both recorded date
		// strings, day first.
		picker.updateDate(2024, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		// Values are in fill order; completed length 3.10 equals the road length and passes, since
		// the checks reject only values greater than it.
		fill(enter, "3.1", "3.1", "3", "3", "2.95", "12", "4", "3.10", "0.5");
		enter.findViewById(R.id.btnPhysicalProgressDetailsUpload).performClick();
		confirm();
		waitForToast("Physical details submitted successfully !!");
		// A successful upload returns from the entry form to the works list.
		next(enter, ViewPhysicalProgressWorksDetails.class);

		// The physicalProgress row carries the road code, the quantities with miscellaneous (0.5)
		// before completed length (3.10), the status C, the date string with its trailing space,
		// the user and 1.
		assertArrayEquals(new String[] { "270202", "3.1", "3.1", "3", "3", "2.95", "12", "4", "0.5", "3.10", "C",
				"5/3/2024 ", "piu01", "1" }, server.data.rows("physicalProgress").get(0));
		// A progress row, the kind the reports read, is also appended: user, road code, location,
		// completed length, 1 and the date in dd/MM/yyyy; the last row is taken as the newest.
		assertArrayEquals(new String[] { "piu01", "270202", "Mulshi", "3.10", "1", "05/03/2024" },
				server.data.rows("progress").get(server.data.rows("progress").size() - 1));
		// The local flag turns Y only after the server accepted the upload.
		assertEquals("Y", uploadedStatus("270202"));
	}

	/** The checks stop at the first failing field, in the screen's order, each with its own message. */
	@Test
	public void checksEachFieldInTurn() {
		PhysicalProgressEnterDetails enter = openRoad(downloaded(), 1, R.id.btnPhysicalProgressEnterProgress,
				PhysicalProgressEnterDetails.class);
		// The status check comes before any field, so with nothing entered it is the first
		// message.
		enter.findViewById(R.id.btnPhysicalProgressDetailsUpload).performClick();
		assertEquals("Please Select Works Status", ShadowToast.getTextOfLatestToast());
		status(enter, 1);
		// A lone decimal point, which the keyboard and the filter let through, is no length; an over-long count is over 999.
		fill(enter, ".");
		enter.findViewById(R.id.btnPhysicalProgressDetailsUpload).performClick();
		assertEquals("Please Enter Preparatory Work Length", ShadowToast.getTextOfLatestToast());
		fill(enter, "3.1", "3", "3", "3", "3", "99999999999");
		enter.findViewById(R.id.btnPhysicalProgressDetailsUpload).performClick();
		assertEquals("Road Signs must be not greater than 999", ShadowToast.getTextOfLatestToast());
		// good holds a value each field accepts. over holds a value each field rejects, such as
		// 3.11 over the 3.10 km road or 1000 over the 999 cap on the two counts.
		String[] good = { "3.1", "3", "3", "3", "3", "999", "999", "3", "0" };
		String[] over = { "3.2", "3.11", "4", "9", "3.2", "1000", "1000", "3.2", "5" };
		// Two messages per field, in fill order: the empty-field one, then the over-limit one.
		String[] messages = { "Please Enter Preparatory Work Length",
				"Preparatory work length must be not greater than road length.",
				"Please Enter EarthWork Subgrade Length",
				"EarthWork Subgrade length must be not greater than road length.", "Please Enter Subbase/GSB Length",
				"Subbase/GSB length must be not greater than road length.", "Please Enter Base Course/G2-G3 Length",
				"Base Course/G2-G3 length must be not greater than road length.",
				"Please Enter Surface Course/BT Length",
				"Surface Course/BT length must be not greater than road length.", "Please Enter Road Signs Number",
				"Road Signs must be not greater than 999", "Please Enter Cross Drainagess Number",
				"Cross Drainages must be not greater than 999", "Please Enter Completed Length",
				"Completed length must be not greater than road length.", "Please Enter Miscelaneous Length",
				"Miscelaneous Length must be not greater than road length." };
		// For message i the field at i/2 is tested, with good values before it. Even i empties
		// that field and odd i sets it over its limit. For example, i = 5 copies {3.1, 3, 3} and
		// sets index 2 to over[2] = 4. The first two fields then pass and Subbase/GSB reports its
		// limit; the later fields are left empty by fill but never reached.
		for (int i = 0; i < messages.length; i++) {
			String[] values = Arrays.copyOf(good, i / 2 + 1);
			values[i / 2] = i % 2 == 0 ? "" : over[i / 2];
			fill(enter, values);
			enter.findViewById(R.id.btnPhysicalProgressDetailsUpload).performClick();
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
		}
		// With every field valid the only check left is the completion date, which this test never
		// sets.
		fill(enter, good);
		enter.findViewById(R.id.btnPhysicalProgressDetailsUpload).performClick();
		assertEquals("Please Select wrok completation date", ShadowToast.getTextOfLatestToast());
	}

	/** Scrolls the list a row at a time, as a finger does, until the position shows; asserts the ticks on the way. */
	private static void scrollTo(ListView list, int position, List<Integer> ticked) {
		// Loops until the position is among the rows on screen. Each pass moves by the height of
		// the first visible row, one row per step.
		while (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			int row = list.getChildAt(0).getHeight();
			// Moves up when the target is above the first visible row, otherwise down.
			list.scrollListBy(position < list.getFirstVisiblePosition() ? -row : row);
			waitFor(() -> true);
			// After each step every visible checkbox must match the ticked list. This catches a
			// recycled row view that shows the tick left by another position.
			for (int i = 0; i < list.getChildCount(); i++)
				assertEquals("position " + (list.getFirstVisiblePosition() + i),
						ticked.contains(list.getFirstVisiblePosition() + i),
						((CheckBox) list.getChildAt(i).findViewById(R.id.checkBoxHabitationSelect)).isChecked());
		}
	}

	/** Ticks the habitation of a list position, scrolling it into view first. */
	private static void tick(ListView list, int position, List<Integer> ticked) {
		scrollTo(list, position, ticked);
		// The list holds child views only for rows on screen, so the child index is the position
		// minus the first visible position.
		list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.checkBoxHabitationSelect)
				.performClick();
		// Recorded after the click, so later scrolls expect this row ticked.
		ticked.add(position);
	}

	@Test
	public void sendsTheTickedHabitationsOfALongList() {
		HabitationConnectedHome habitations = openRoad(downloaded(), 0, R.id.btnPhysicalProgressHabitationsConnected,
				HabitationConnectedHome.class);
		waitForToast("Habitation List Download Successfully !!");
		ListView list = habitations.findViewById(R.id.habitationConnectedlst);
		// Twelve habitations but fewer child views, so ticking positions 0 and 11 forces scrolling
		// and view recycling.
		assertEquals(12, list.getAdapter().getCount());
		assertTrue(list.getChildCount() < 12);

		List<Integer> ticked = new ArrayList<>();
		tick(list, 0, ticked);
		tick(list, 11, ticked);
		// Scrolling back to the top re-checks every row on the way, including that position 0 kept
		// its tick.
		scrollTo(list, 0, ticked);

		habitations.findViewById(R.id.btnHabitationConnectedSubmit).performClick();
		confirm();
		waitForToast("Habitation details submitted successfully !!");
		next(habitations, ViewPhysicalProgressWorksDetails.class);
		List<String[]> connected = server.data.rows("habConnected");
		// Positions 0 and 11 arrive as habitations 4101 and 4112 with orders 1 and 2, following
		// the row at index 0.
		assertArrayEquals(new String[] { "270201", "4101", "1", "1" }, connected.get(1));
		assertArrayEquals(new String[] { "270201", "4112", "2", "1" }, connected.get(2));
	}

	/** Each ticked code goes as encrypt("code@order"), orders rising from the road's highest, joined by "$$". */
	@Test
	public void habitationStringNumbersTheTicksFromTheRoadsHighestOrder() {
		HabitationConnectedHome habitations = openRoad(downloaded(), 1, R.id.btnPhysicalProgressHabitationsConnected,
				HabitationConnectedHome.class);
		waitForToast("Habitation List Download Successfully !!");
		// With nothing ticked, submit only shows a toast and opens no dialog.
		habitations.findViewById(R.id.btnHabitationConnectedSubmit).performClick();
		assertEquals("Habitation Not Selected", ShadowToast.getTextOfLatestToast());

		ListView list = habitations.findViewById(R.id.habitationConnectedlst);
		// Fresh lists are enough only because positions 1 and 2 are on screen together, so
		// scrollTo runs no checks; position 2 is ticked first.
		tick(list, 2, new ArrayList<>());
		tick(list, 1, new ArrayList<>());
		// Neither the first press, with nothing ticked, nor a cancelled one moves the orders (2 after the road's 1).
		habitations.findViewById(R.id.btnHabitationConnectedSubmit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		habitations.findViewById(R.id.btnHabitationConnectedSubmit).performClick();
		// strHabDetails is read after the last press, without confirming it. split takes a regex,
		// so the dollar signs are escaped.
		String[] items = habitations.strHabDetails.split("\\$\\$");
		RijndaelCrypt crypt = new RijndaelCrypt(Constant.fixKey);
		assertEquals(2, items.length);
		// Orders start at 2, one past the road's highest of 1, and follow tick order rather than
		// list order: position 2, habitation 4203, was ticked first.
		assertEquals("4203@2", crypt.decrypt(items[0]));
		assertEquals("4202@3", crypt.decrypt(items[1]));
	}
}
