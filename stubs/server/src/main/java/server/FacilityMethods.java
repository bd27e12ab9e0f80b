// Stand-in server methods for the facility module: the download page's states and districts, the
// names of a state, district and block, the facility masters, a block's habitations and facilities,
// and the upload of a captured facility with its photo.
package server;

import static server.StandInServer.list;
import static server.LocationMethods.where;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import common.Constant;

class FacilityMethods {

	static void register(StandInServer s) {
		s.methods.put(Constant.webServiceGetStateNameForDownloadPage, r -> userStates(s.data, r.get("userID")));
		s.methods.put(Constant.webServiceGetStateName, r -> stateName(s.data, r.get("StateCode")));
		s.methods.put(Constant.webServiceGetDistrictFromUserIDForFacility,
				r -> userDistricts(s.data, r.get("userID")));
		s.methods.put(Constant.webServiceGetDistrictName, r -> districtName(s.data, r.get("DistrictCode")));
		s.methods.put(Constant.webServiceGetBlockName, r -> blockName(s.data, r.get("BlockCode")));
		s.methods.put(Constant.webServiceGetFacilityCategoryList, r -> categories(s.data));
		s.methods.put(Constant.webServiceGetFacilityTypeList, r -> types(s.data, r.get("FacilityCategoryCode")));
		s.methods.put(Constant.webServiceGetFacilityHabitationList,
				r -> habitations(s.data, r.get("FacilityBlockCode")));
		s.methods.put(Constant.webServiceGetFacilityDetailsForCaptureLocation,
				r -> facilities(s.data, r.get("districtCode"), r.get("blockCode")));
		s.methods.put(Constant.webInsertFacilityCaptureLocationDetails, r -> insertFacility(s.data, r));
	}

	/** The state code of the user with this server user id, or null. */
	private static String userState(Data data, String userId) {
		List<String[]> users = where(data, "user", 6, userId);
		return users.isEmpty() ? null : users.get(0)[3];
	}

	static String userStates(Data data, String userId) {
		String state = userState(data, userId);
		return state == null ? "-1" : stateName(data, state);
	}

	static String stateName(Data data, String stateCode) {
		return list("StateDetailModel", where(data, "state", 0, stateCode), "MAST_STATE_CODE", "MAST_STATE_NAME");
	}

	/** The districts of the user's state. */
	static String userDistricts(Data data, String userId) {
		String state = userState(data, userId);
		return state == null ? "-1" : LocationMethods.districts(data, state);
	}

	static String districtName(Data data, String districtCode) {
		return list("DistrictDetailModel", where(data, "district", 0, districtCode), "MAST_DISTRICT_CODE",
				"MAST_DISTRICT_NAME");
	}

	static String blockName(Data data, String blockCode) {
		return list("BlockDetailModel", where(data, "block", 0, blockCode), "MAST_BLOCK_CODE", "MAST_BLOCK_NAME");
	}

	/** facilityCategory|code|name */
	static String categories(Data data) {
		return list("FacilityCategoryDetailModel", data.rows("facilityCategory"), "FACILITY_CATEGORY_CODE",
				"FACILITY_CATEGORY_NAME");
	}

	/** facilityType|code|name|categoryCode; category "A" gives every type. */
	static String types(Data data, String categoryCode) {
		List<String[]> types = categoryCode.equals("A") ? data.rows("facilityType")
				: where(data, "facilityType", 2, categoryCode);
		return list("FacilityTypeDetailModel", types, "FACILITY_TYPE_CODE", "FACILITY_TYPE_NAME",
				"FACILITY_PARENT_ID");
	}

	/** habitation|code|name|blockCode */
	static String habitations(Data data, String blockCode) {
		return list("FacilityHabitationDetailModel", where(data, "habitation", 2, blockCode),
				"FACILITY_HABITATION_CODE", "FACILITY_HABITATION_NAME");
	}

	/** The first field of the row of a kind whose code is the given one, after the code. */
	static String name(Data data, String kind, String code) {
		return where(data, kind, 0, code).get(0)[1];
	}

	/**
	 * facility|masterId|habitationCode|categoryCode|typeCode|name|address|fileName|uploadDate|latitude|longitude|
	 * pincode, with district and block from the habitation, and the location, file and date of its latest
	 * facilityCapture row. Not yet captured: latitude and longitude "0.000000000000", file name and upload
	 * date "-".
	 */
	static String facilities(Data data, String districtCode, String blockCode) {
		List<String[]> rows = new ArrayList<>();
		for (String[] f : data.rows("facility")) {
			String[] habitation = where(data, "habitation", 0, f[1]).get(0);
			if (!habitation[2].equals(blockCode) || !where(data, "block", 0, blockCode).get(0)[2].equals(districtCode))
				continue;
			f = f.clone();
			for (String[] capture : where(data, "facilityCapture", 0, f[0]))
				System.arraycopy(capture, 1, f, 6, 4);
			rows.add(new String[] { f[0], districtCode, name(data, "district", districtCode), blockCode,
					name(data, "block", blockCode), f[1], habitation[1], f[2], name(data, "facilityCategory", f[2]),
					f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10] });
		}
		return list("USP_HABITATION_FACILITY_Result", rows, "MASTER_FACILITY_ID", "MAST_DISTRICT_CODE",
				"MAST_DISTRICT_NAME", "MAST_BLOCK_CODE", "MAST_BLOCK_NAME", "MAST_HAB_CODE", "MAST_HAB_NAME",
				"MASTER_FACILITY_CATEGORT_ID", "MASTER_FACILITY_CATEGORY_NAME", "MASTER_FACILITY_SUB_CATEGORY_ID",
				"MASTER_FACILITY_DESC", "ADDRESS", "FILE_NAME", "FILE_UPLOAD_DATE", "LATITUDE", "LONGITUDE",
				"PINCODE");
	}

	private static final String ALLOWED = "[0-9_a-zA-Z@#$%&*()\\-,.? ]+";

	/**
	 * A captured facility with its photo (plain Base64). Checks in this order: -3 name over 200 characters,
	 * -4 address over 255, -5 / -6 special symbols in name / address, -7 block finalized (kind
	 * finalizedBlock|code), -8 district finalized (finalizedDistrict|code), -9 habitation not in the block,
	 * -2 another facility of that name in the habitation, -1 a photo that is not a JPEG. Then keeps the
	 * photo (facilityPhoto|masterId|fileName|bytes) and the facility: a new one (mastfacilityID "0") as a
	 * facility row with the next id, a downloaded one as a facilityCapture row; "1".
	 */
	static String insertFacility(Data data, StandInServer.Request r) {
		String name = r.get("factilityName"), address = r.get("factilityAddress");
		String block = r.get("factilityBlockCode"), habitation = r.get("factilityHabitationCode");
		if (name.length() > 200)
			return "-3";
		if (address.length() > 255)
			return "-4";
		if (!name.matches(ALLOWED))
			return "-5";
		if (!address.matches(ALLOWED))
			return "-6";
		if (!where(data, "finalizedBlock", 0, block).isEmpty())
			return "-7";
		if (!where(data, "finalizedDistrict", 0, r.get("factilityDistrictCode")).isEmpty())
			return "-8";
		List<String[]> habitations = where(data, "habitation", 0, habitation);
		if (habitations.isEmpty() || !habitations.get(0)[2].equals(block))
			return "-9";
		String masterId = r.get("mastfacilityID");
		for (String[] f : where(data, "facility", 1, habitation))
			if (f[4].equalsIgnoreCase(name.trim()) && !f[0].equals(masterId))
				return "-2";
		byte[] photo = Base64.getMimeDecoder().decode(r.plain("factilitybase64String"));
		if (photo.length < 2 || (photo[0] & 0xff) != 0xff || (photo[1] & 0xff) != 0xd8)
			return "-1";
		String fileName = r.get("factilityFileName"), today = LocalDate.now().toString();
		if (masterId.equals("0")) {
			int next = 1;
			for (String[] f : data.rows("facility"))
				next = Math.max(next, Integer.parseInt(f[0]) + 1);
			masterId = String.valueOf(next);
			data.add("facility", masterId, habitation, r.get("factilityCategoryCode"), r.get("factilityTypeCode"),
					name, address, fileName, today, r.get("factilityLat"), r.get("factilityLong"),
					r.get("factilityPinCode"));
		} else
			data.add("facilityCapture", masterId, fileName, today, r.get("factilityLat"), r.get("factilityLong"));
		data.add("facilityPhoto", masterId, fileName, new String(photo, java.nio.charset.StandardCharsets.ISO_8859_1));
		return "1";
	}
}
