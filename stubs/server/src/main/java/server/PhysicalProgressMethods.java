// Stand-in server methods for physical progress: the habitations of a road, the habitations
// connected by it and the cumulative progress of a road (a completed one also makes a progress report row).
package server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import common.Constant;
import common.RijndaelCrypt;

class PhysicalProgressMethods {

	static void register(StandInServer s) {
		s.methods.put(Constant.webServiceDownloadHabitationList, r -> downloadHabitationList(s.data, r));
		s.methods.put("InsertHabitationsConnectedV203", r -> insertHabitationsConnected(s.data, r));
		s.methods.put("InsertCumulativeProgressDetailsV203", r -> insertCumulativeProgress(s.data, r));
	}

	/** The highest order among the habitations connected by a road, 0 when none. */
	private static int maxOrder(Data data, String prRoadCode) {
		int max = 0;
		for (String[] connected : data.rows("habConnected"))
			if (connected[0].equals(prRoadCode))
				max = Math.max(max, Integer.parseInt(connected[2]));
		return max;
	}

	/** roadHabitation|prRoadCode|habCode|habName|population. The road's habitations as XML; "0" when it has none. */
	static String downloadHabitationList(Data data, StandInServer.Request r) {
		String prRoadCode = r.get("prRoadCode");
		int maxOrder = maxOrder(data, prRoadCode);
		List<String[]> rows = new ArrayList<>();
		for (String[] hab : data.rows("roadHabitation"))
			if (hab[0].equals(prRoadCode))
				rows.add(new String[] { hab[1], hab[2], hab[3], String.valueOf(maxOrder) });
		return StandInServer.list("HabConnectionModel", rows, "HabCode", "HabName", "HabPopulation", "HabMaxOrder");
	}

	/**
	 * habCodeString is "$$"-joined, each item encrypted "habCode@order". Keeps habConnected|prRoadCode|habCode|order|regId
	 * for each; "1", or "-1" when an item is not code@order of a habitation of the road (then nothing is kept).
	 */
	static String insertHabitationsConnected(Data data, StandInServer.Request r) {
		String prRoadCode = r.get("prRoadCode");
		Set<String> habCodes = new HashSet<>();
		for (String[] hab : data.rows("roadHabitation"))
			if (hab[0].equals(prRoadCode))
				habCodes.add(hab[1]);
		RijndaelCrypt crypt = new RijndaelCrypt(Constant.fixKey);
		String[] items = r.plain("habCodeString").split("\\$\\$");
		String[][] connections = new String[items.length][];
		for (int i = 0; i < items.length; i++) {
			String item = crypt.decrypt(items[i].replaceAll("\\s", ""));
			connections[i] = item == null ? new String[0] : item.split("@");
			if (connections[i].length != 2 || !habCodes.contains(connections[i][0])
					|| !connections[i][1].matches("[0-9]+"))
				return "-1";
		}
		for (String[] connection : connections)
			data.add("habConnected", prRoadCode, connection[0], connection[1], r.get("regId"));
		return "1";
	}

	/**
	 * Keeps physicalProgress|prRoadCode|prepWork|earthWork|subBase|baseCourse|surfaceCourse|signStones|cdWorks|
	 * miscelaneous|lenCompleted|isCompleted|completionDate|userName|regId; "1", or "-1" for a road of no work. A completed
	 * road (isCompleted "C", date d/M/yyyy) also makes
	 * progress|userName|prRoadCode|location|lengthCompletedKm|habitationsConnected|completionDate (dd/MM/yyyy).
	 */
	static String insertCumulativeProgress(Data data, StandInServer.Request r) {
		String prRoadCode = r.get("prRoadCode");
		String blockName = null;
		for (String[] work : data.rows("work"))
			if (work[1].equals(prRoadCode))
				blockName = work[2];
		if (blockName == null)
			return "-1";
		String[] names = { "prRoadCode", "prepWork", "earthWork", "subBase", "baseCourse", "surfaceCourse", "signStones",
				"cdWorks", "miscelaneous", "lenCompleted", "isCompleted", "completionDate", "userName", "regId" };
		String[] values = new String[names.length];
		for (int i = 0; i < names.length; i++)
			values[i] = r.get(names[i]);
		if (values[10].equals("C")) {
			String date = LocalDate.parse(values[11].trim(), DateTimeFormatter.ofPattern("d/M/yyyy"))
					.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
			Set<String> connected = new HashSet<>();
			for (String[] connection : data.rows("habConnected"))
				if (connection[0].equals(prRoadCode))
					connected.add(connection[1]);
			data.add("progress", values[12], prRoadCode, blockName, values[9], String.valueOf(connected.size()), date);
		}
		data.add("physicalProgress", values);
		return "1";
	}
}
