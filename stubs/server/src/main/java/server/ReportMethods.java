// Stand-in server method for the progress reports: works, length and habitations completed per
// location in a week or month, summed from the "progress" rows (data file and uploads).
package server;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import common.Constant;

class ReportMethods {

	static void register(StandInServer s) {
		s.methods.put(Constant.webServiceDownloadRepot, r -> report(s.data, r.get("userName"), r.get("progressStage")));
	}

	/**
	 * progress|userName|prRoadCode|location|lengthCompletedKm|habitationsConnected|completionDate (dd/MM/yyyy).
	 * Period "1" previous week, "2" current week (Monday to Sunday), "3" previous month, "4" current month.
	 * Returns ArrayOfUSP_WEEKLY_PROGRESS_Result with one row per location, or "0" when nothing was completed.
	 */
	static String report(Data data, String userName, String period) {
		LocalDate today = LocalDate.now();
		LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		LocalDate first = today.withDayOfMonth(1);
		LocalDate from;
		switch (period) {
		case "1":
			from = monday.minusWeeks(1);
			break;
		case "2":
			from = monday;
			break;
		case "3":
			from = first.minusMonths(1);
			break;
		case "4":
			from = first;
			break;
		default:
			throw new IllegalArgumentException("Unknown progressStage " + period);
		}
		LocalDate to = period.equals("1") || period.equals("2") ? from.plusDays(6)
				: from.with(TemporalAdjusters.lastDayOfMonth());

		Map<String, Object[]> byLocation = new LinkedHashMap<>();
		for (String[] row : data.rows("progress")) {
			LocalDate completed = LocalDate.parse(row[5], DateTimeFormatter.ofPattern("dd/MM/yyyy"));
			if (!row[0].equals(userName) || completed.isBefore(from) || completed.isAfter(to))
				continue;
			Object[] sums = byLocation.computeIfAbsent(row[2], k -> new Object[] { 0, BigDecimal.ZERO, 0 });
			sums[0] = (Integer) sums[0] + 1;
			sums[1] = ((BigDecimal) sums[1]).add(new BigDecimal(row[3]));
			sums[2] = (Integer) sums[2] + Integer.parseInt(row[4]);
		}
		List<String[]> rows = new ArrayList<>();
		for (Map.Entry<String, Object[]> e : byLocation.entrySet())
			rows.add(new String[] { e.getKey(), e.getValue()[0].toString(),
					((BigDecimal) e.getValue()[1]).toPlainString(), e.getValue()[2].toString() });
		return StandInServer.list("USP_WEEKLY_PROGRESS_Result", rows, "LOCATION", "WORKS_COMPLETED", "LENGTH_COMPLETED",
				"Habitations");
	}
}
