// Stand-in server methods for the works modules: works of a package per module flag, the photo stages,
// the lab establishment date and the lab, progress and R&D photo uploads.
package server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.Constant;

class WorksMethods {

	static void register(StandInServer s) {
		s.methods.put(Constant.webServiceDownloadWorks, r -> downloadWorks(s.data, r));
		s.methods.put("InsertLabDetailsV203", r -> insertLabDetails(s.data, r));
		s.methods.put("UploadImageAndDetailsForLabV203", r -> uploadLabImage(s.data, r));
		s.methods.put("GetImageDescription", r -> imageDescriptions(s.data, r));
		s.methods.put("UploadImageAndDetailsForProgressV203", r -> uploadRoadImage(s.data, r, "P", "progressImage"));
		s.methods.put("UploadImageAndDetailsForRnDV4", r -> uploadRoadImage(s.data, r, "R", "rndImage"));
	}

	private static final String[] WORK_FIELDS = { "PrRoadCode", "BlockName", "PackageId", "SanctionYear", "PAVLength",
			"RoadName", "ProposalType", "ProgressStatus", "AgreementCode", "AgreementDate", "NoOfImagesUploaded" };

	/**
	 * work|moduleFlag|PrRoadCode|BlockName|PackageId|SanctionYear|PAVLength|RoadName|ProposalType|ProgressStatus|
	 * AgreementCode|AgreementDate|NoOfImagesUploaded. The package's works for the flag as XML, their uploaded
	 * count raised by the photos received since; "0" when there are none.
	 */
	static String downloadWorks(Data data, StandInServer.Request r) {
		String flag = r.get("moduleFlag"), packageId = r.get("packageId");
		List<String[]> rows = new ArrayList<>();
		for (String[] work : data.rows("work")) {
			if (!work[0].equals(flag) || !work[3].equals(packageId))
				continue;
			String[] values = Arrays.copyOfRange(work, 1, work.length);
			values[10] = String.valueOf(Integer.parseInt(values[10]) + uploaded(data, flag, work));
			rows.add(values);
		}
		return StandInServer.list("USP_MABProgress_Download_works_Result", rows, WORK_FIELDS);
	}

	/** Photos received for a work: for lab through its agreement's lab id, else by its road. */
	private static int uploaded(Data data, String flag, String[] work) {
		if (!flag.equals("L"))
			return images(data, flag.equals("P") ? "progressImage" : "rndImage", work[1]);
		int count = 0;
		for (String[] lab : data.rows("lab"))
			if (lab[1].equals(work[9]))
				for (String[] image : data.rows("labImage"))
					if (image[0].equals(lab[0]))
						count++;
		return count;
	}

	private static String[] labWork(Data data, String agreementCode, String packageId) {
		for (String[] work : data.rows("work"))
			if (work[0].equals("L") && work[9].equals(agreementCode) && work[3].equals(packageId))
				return work;
		return null;
	}

	/**
	 * Keeps lab|labId|agreementCode|packageId|date|userName|regId; "1_labId", "2" when the date (d/M/yyyy) is
	 * not after the agreement date, "3" when the agreement's lab is already entered, "-1" for an unknown work.
	 */
	static String insertLabDetails(Data data, StandInServer.Request r) {
		String agreementCode = r.get("agreementCode");
		String[] work = labWork(data, agreementCode, r.get("packageId"));
		if (work == null)
			return "-1";
		for (String[] lab : data.rows("lab"))
			if (lab[1].equals(agreementCode))
				return "3";
		int labId = data.nextId("lab", 501);
		LocalDate date = LocalDate.parse(r.get("labEshtablishedDate").trim(), DateTimeFormatter.ofPattern("d/M/yyyy"));
		if (!date.isAfter(LocalDate.parse(work[10].substring(0, 10))))
			return "2";
		data.add("lab", String.valueOf(labId), agreementCode, r.get("packageId"), date.toString(), r.get("userName"),
				r.get("regId"));
		return "1_" + labId;
	}

	/** Keeps labImage|labId|fileDesc|latitude|longitude|userName|regId|imgData; "1", or "-1" for an unknown lab id. */
	static String uploadLabImage(Data data, StandInServer.Request r) {
		String labId = r.get("labId");
		for (String[] lab : data.rows("lab"))
			if (lab[0].equals(labId)) {
				data.add("labImage", labId, r.get("fileDesc"), r.get("latitude"), r.get("longitude"), r.get("userName"),
						r.get("regId"), r.plain("imgData").replaceAll("\\s", ""));
				return "1";
			}
		return "-1";
	}

	private static int images(Data data, String kind, String prRoadCode) {
		int count = 0;
		for (String[] image : data.rows(kind))
			if (image[0].equals(prRoadCode))
				count++;
		return count;
	}

	/**
	 * stage|HeadCode|HeadSHDesc|HeadType|changed (yyyy-mm-dd). The photo stages changed after lastDate (all when
	 * it is empty) as XML; "0" when none.
	 */
	static String imageDescriptions(Data data, StandInServer.Request r) {
		String lastDate = r.get("lastDate");
		List<String[]> stages = data.rows("stage");
		stages.removeIf(stage -> stage[3].compareTo(lastDate) <= 0);
		return StandInServer.list("ImageDescriptionModel", stages, "HeadCode", "HeadSHDesc", "HeadType");
	}

	/**
	 * Keeps kind|prRoadCode|stageOfProgress|fileDesc|latitude|longitude|regId|imgData for a road of the flag;
	 * "1_<photos now uploaded for the road>", or "-1" for an unknown road.
	 */
	static String uploadRoadImage(Data data, StandInServer.Request r, String flag, String kind) {
		String prRoadCode = r.get("prRoadCode");
		for (String[] work : data.rows("work"))
			if (work[0].equals(flag) && work[1].equals(prRoadCode)) {
				data.add(kind, prRoadCode, r.get("stageOfProgress"), r.get("fileDesc"), r.get("latitude"),
						r.get("longitude"), r.get("regId"), r.plain("imgData").replaceAll("\\s", ""));
				return "1_" + (Integer.parseInt(work[11]) + images(data, kind, prRoadCode));
			}
		return "-1";
	}
}
