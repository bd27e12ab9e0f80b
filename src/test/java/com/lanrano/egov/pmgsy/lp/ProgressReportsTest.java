/*
 * Checks the four progress reports, previous and current week and month, downloaded for the
 * signed-in user and shown per location with totals. Progress rows are written straight into the
 * server's data, with completion dates computed from today. The expected rows therefore depend on
 * the run date, and the month checks branch on whether last week fell in this month. Weeks run
 * Monday to Sunday and months from the first to the last day, as the boundary test pins down.
 */
package com.lanrano.egov.pmgsy.lp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import common.ViewWorksDetails;
import webServices.DownloadReportsWebServices;

public class ProgressReportsTest extends ServerTestBase {

	/**
	 * Computed once when the class loads, from the local clock; MONDAY is today itself when today
	 * is Monday.
	 */
	private static final LocalDate TODAY = LocalDate.now();
	private static final LocalDate MONDAY = TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
	private static final LocalDate FIRST = TODAY.withDayOfMonth(1);

	/**
	 * Adds one server progress row for the user, with the completion date formatted day first.
	 */
	private void progress(String user, String location, String km, String habitations, LocalDate completed) {
		server.data.add("progress", user, "MH0516901", location, km, habitations,
				completed.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
	}

	/** Signs in a user who has no progress on the server yet and opens the report menu from home. */
	private ProgressReportsHome reportMenu() {
		// Registers a user with no progress rows, so each test decides exactly what the reports
		// can find.
		server.data.add("user", "rpt01", "Rpt@123", "PIU", "27", "516", "8", "1103");
		signIn("rpt01", "Rpt@123");
		PMGSYHome home = open(PMGSYHome.class, null);
		home.findViewById(R.id.btnHomeReports).performClick();
		return open(ProgressReportsHome.class, started(home));
	}

	private ReportDisplayActivity report(ProgressReportsHome menu, int button) {
		menu.findViewById(button).performClick();
		ReportDisplayActivity report = open(ReportDisplayActivity.class, started(menu));
		// The report downloads in the background while dlg shows; once it closes the list and
		// totals are filled.
		waitFor(() -> !report.dlg.isShowing());
		return report;
	}

	/** Heading, then "location works length habitations" per row, then the three totals. */
	private static List<String> shown(ReportDisplayActivity report) {
		View screen = report.getWindow().getDecorView();
		List<String> shown = new ArrayList<>();
		shown.add(text(screen, R.id.lblReportType));
		ListView list = (ListView) report.findViewById(R.id.reportListView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, (ViewGroup) list);
			shown.add(text(row, R.id.txtReportLocationName) + " " + text(row, R.id.txtReportRoadCompleted) + " "
					+ text(row, R.id.txtReportLengthCompleted) + " " + text(row, R.id.txtReportHabitationConnected));
		}
		shown.add(text(screen, R.id.txtTotalRoadCompleted) + " | " + text(screen, R.id.txtTotalLengthCompleted)
				+ " | " + text(screen, R.id.txtTotalHabitationConnected));
		return shown;
	}

	@Test
	public void eachReportShowsItsPeriodPerLocationWithTotals() {
		// Monday of the previous week, which the previous week report must contain.
		LocalDate lastWeek = MONDAY.minusDays(7);
		progress("rpt01", "Sinnar", "3.5", "4", lastWeek);
		progress("rpt01", "Igatpuri", "0.75", "1", FIRST.minusMonths(1));
		progress("rpt01", "Nashik", "1.5", "2", TODAY);
		progress("rpt01", "Nashik", "2.25", "1", TODAY);
		// The other user's row today must appear in none of the reports.
		progress("piu01", "Nashik", "9.5", "9", TODAY);
		String sinnar = "Sinnar 1 3.5 4";
		// Decides whether Sinnar, done last Monday, belongs to this month's report or the previous
		// month's.
		boolean lastWeekInThisMonth = !lastWeek.isBefore(FIRST);
		ProgressReportsHome menu = reportMenu();

		assertEquals(Arrays.asList("Previous Week Progress", sinnar, "1 | 3.5 km | 4"),
				shown(report(menu, R.id.btnPreviousWeekProgress)));
		assertEquals("Report Download Successfully !!", ShadowToast.getTextOfLatestToast());
		// The user's two Nashik rows merge into one: 2 works, 1.5 + 2.25 = 3.75 km, 2 + 1 = 3
		// habitations.
		assertEquals(Arrays.asList("Current Week Progress", "Nashik 2 3.75 3", "2 | 3.75 km | 3"),
				shown(report(menu, R.id.btnCurrentWeekProgress)));
		assertEquals(lastWeekInThisMonth
				? Arrays.asList("Previous Month Progress", "Igatpuri 1 0.75 1", "1 | 0.75 km | 1")
				: Arrays.asList("Previous Month Progress", sinnar, "Igatpuri 1 0.75 1", "2 | 4.25 km | 5"),
				shown(report(menu, R.id.btnPreviousMonthProgress)));
		assertEquals(lastWeekInThisMonth
				? Arrays.asList("Current Month Progress", sinnar, "Nashik 2 3.75 3", "3 | 7.25 km | 7")
				: Arrays.asList("Current Month Progress", "Nashik 2 3.75 3", "2 | 3.75 km | 3"),
				shown(report(menu, R.id.btnCurrentMonthProgress)));
	}

	@Test
	public void periodWithNothingCompletedHidesTheTotals() {
		// One day before the previous month's first day, so the row is outside every period,
		// including both weeks.
		progress("rpt01", "Sinnar", "3.5", "4", FIRST.minusMonths(1).minusDays(1));
		ReportDisplayActivity report = report(reportMenu(), R.id.btnPreviousMonthProgress);
		assertEquals("No Report Found !!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) report.findViewById(R.id.reportListView)).getCount());
		// With no rows the totals block is hidden, not shown as zeros.
		assertEquals(View.GONE, report.findViewById(R.id.layoutTotalDetails).getVisibility());
	}

	@Test
	public void logOutFromTheReportMenuReturnsToLogin() {
		ProgressReportsHome menu = reportMenu();
		menu.findViewById(R.id.btnLogOutReport).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure to Logout?", shadowOf(dialog).getMessage());
		confirm();
		Intent intent = started(menu);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// The login screen is started with its task cleared, so back cannot return to the menu.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
	}

	private static List<String> locations(String user, String period) {
		List<String> locations = new ArrayList<>();
		// Calls the report service directly with a period code; the asserts below show 1 to 4 as
		// previous week, current week, previous month and current month.
		for (ViewWorksDetails row : new DownloadReportsWebServices().GetReportsList(user, period))
			locations.add(row.getRpLocation());
		return locations;
	}

	@Test
	public void reportPeriodsRunMondayToSundayAndFirstToLastOfMonth() {
		// Days relative to this Monday: -8 and 7 fall outside both weeks, -7 and -1 are the
		// previous week's first and last days, 0 and 6 this week's.
		for (int day : new int[] { -8, -7, -1, 0, 6, 7 })
			progress("week", "day " + day, "1", "1", MONDAY.plusDays(day));
		LocalDate previous = FIRST.minusMonths(1), next = FIRST.plusMonths(1);
		// The day before and the first of the previous month, the last and the first of this
		// month, the last of this month and the first of the next: the first and the last dates
		// fall outside both months.
		for (LocalDate date : new LocalDate[] { previous.minusDays(1), previous, FIRST.minusDays(1), FIRST,
				next.minusDays(1), next })
			progress("month", date.toString(), "1", "1", date);
		assertEquals(Arrays.asList("day -7", "day -1"), locations("week", "1"));
		assertEquals(Arrays.asList("day 0", "day 6"), locations("week", "2"));
		assertEquals(Arrays.asList(previous.toString(), FIRST.minusDays(1).toString()), locations("month", "3"));
		assertEquals(Arrays.asList(FIRST.toString(), next.minusDays(1).toString()), locations("month", "4"));
	}
}
