// Stand-in server methods for choosing a state, district and block, downloading a block's roads and
// uploading the location points captured on a road.
package server;

import static server.StandInServer.list;

import java.util.List;

import common.Constant;

class LocationMethods {

	static void register(StandInServer s) {
		s.methods.put(Constant.webServiceGetStateList, r -> states(s.data));
		s.methods.put(Constant.webServiceGetDistrictList, r -> districts(s.data, r.get("StateCode")));
		s.methods.put(Constant.webServiceGetBlockList, r -> blocks(s.data, r.get("DistrictCode")));
		s.methods.put(Constant.webServiceGetWorkDetailsForCaptureLocation, r -> roads(s.data, r));
		s.methods.put(Constant.webInsertCaptureLocationDetails, r -> insertCaptureLocation(s.data, r));
	}

	/** The rows of a kind whose field at index equals the value. */
	static List<String[]> where(Data data, String kind, int index, String value) {
		List<String[]> rows = data.rows(kind);
		rows.removeIf(row -> !row[index].equals(value));
		return rows;
	}

	/** state|code|name */
	static String states(Data data) {
		return list("StateDetailModel", data.rows("state"), "MAST_STATE_CODE", "MAST_STATE_NAME");
	}

	/** district|code|name|stateCode */
	static String districts(Data data, String stateCode) {
		return list("DistrictDetailModel", where(data, "district", 2, stateCode), "MAST_DISTRICT_CODE",
				"MAST_DISTRICT_NAME");
	}

	/** block|code|name|districtCode */
	static String blocks(Data data, String districtCode) {
		return list("BlockDetailModel", where(data, "block", 2, districtCode), "MAST_BLOCK_CODE",
				"MAST_BLOCK_NAME");
	}

	/**
	 * road|roadCode|name|packageId|sanctionYear|districtCode|blockCode. "mord": the roads of the district
	 * adminQMCode and block adminBlockCode; "other": every road of the district adminQMCode (the user's
	 * own code); "-1" for another check.
	 */
	static String roads(Data data, StandInServer.Request r) {
		List<String[]> roads = where(data, "road", 4, r.get("adminQMCode"));
		if (r.get("check").equals("mord"))
			roads.removeIf(road -> !road[5].equals(r.get("adminBlockCode")));
		else if (!r.get("check").equals("other"))
			return "-1";
		return list("USP_GET_ROAD_LIST_FOR_CAPTURE_LCOATION_Result", roads, "IMS_PR_ROAD_CODE", "IMS_ROAD_NAME",
				"IMS_PACKAGE_ID", "SANCTION_YEAR", "MAST_DISTRICT_CODE");
	}

	/**
	 * Keeps captureLocation|userID|roadCode|propType|startPoint|cdWorkPoints|midPoints|endPoint|captureDate;
	 * "1", or "-1" for a road not in the data or a point that is not "lat,long" ("#"-joined for CD-work
	 * and mid points, "0.0" for none).
	 */
	static String insertCaptureLocation(Data data, StandInServer.Request r) {
		String roadCode = r.get("prRoadCode");
		if (where(data, "road", 0, roadCode).isEmpty())
			return "-1";
		String[] points = { r.get("startPoint"), r.get("cdworkpoint"), r.get("midPoint"), r.get("endPoint") };
		for (String point : points)
			if (!point.equals("0.0") && !point.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?(#-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?)*"))
				return "-1";
		data.add("captureLocation", r.get("userID"), roadCode, r.get("propType"), points[0], points[1], points[2],
				points[3], r.get("captureDate"));
		return "1";
	}
}
