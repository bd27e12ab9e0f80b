// Stand-in server methods for citizen feedback: download feedback and replies, submit a reply,
// upload a reply's photo.
package server;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import common.Constant;

class FeedbackMethods {

	/** The fields of a feedback row in data.txt, in the order the server sends them. */
	static final String[] FEEDBACK_FIELDS = { "FEED_ID", "FEED_CODE", "CITIZEN_NAME", "FEED_ADDRESS",
			"FEED_MOBILE", "FEED_EMAIL", "FEED_DATE", "FEED_AGAINST", "FEED_AGAINST_NAME", "MAST_STATE_CODE",
			"STATE_NAME", "MAST_DISTRICT_CODE", "DISTRICT_NAME", "MAST_BLOCK_CODE", "BLOCK_NAME",
			"PLAN_CN_ROAD_CODE", "ROAD_NAME", "FEED_SUBJECT", "FEED_COMMENT", "IS_PMGSY_ROAD", "VILLAGE_NAME",
			"MAST_HAB_CODE", "MAST_HAB_NAME", "FEED_APPROVAL", "FEED_APPROVAL_DATE", "FEED_STATUS", "CITIZEN_ID",
			"FEED_UPLOAD_DATE", "FEED_IMAGES_LAT_LON", "IMAGE1URL", "IMAGE_COUNT", "REPLY_STATUS" };

	/** The fields of a reply row, in the order the server sends them (the image fields come from replyImage rows). */
	static final String[] REPLY_FIELDS = { "REP_ID", "FEED_ID", "REP_DATE", "REP_COMMENT", "REP_STATUS",
			"REP_USER_ID", "REP_USER_NAME", "REP_USER_EMAIL", "REP_USER_MOBILE", "REP_IMAGE_URL", "REP_IMAGE_LAT",
			"REP_IMAGE_LONG", "ReplyDownloadDate" };

	static void register(StandInServer s) {
		s.methods.put("DownloadFeedback", r -> downloadFeedback(s.data, r));
		s.methods.put("DownloadreplyDetails", r -> downloadReplies(s.data, r));
		s.methods.put("SubmitReply", r -> submitReply(s.data, r));
		s.methods.put("UploadReplyImage", r -> uploadReplyImage(s.data, r));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	private static boolean knownRole(Data data, String roleCode) {
		for (String[] user : data.rows("user"))
			if (user[5].equals(roleCode))
				return true;
		return false;
	}

	private static String[] feedback(Data data, String feedId) {
		for (String[] f : data.rows("feedback"))
			if (f[0].equals(feedId))
				return f;
		return null;
	}

	/**
	 * The feedback of the given state and district with FEED_ID above maxFeedId, as
	 * ArrayOfUSP_PM_GET_FEEDBACK_Result; "0" when there is none, "-1" for an unknown role code.
	 */
	static String downloadFeedback(Data data, StandInServer.Request r) {
		if (!knownRole(data, r.get("roleCode")))
			return "-1";
		long maxFeedId = Long.parseLong(r.get("maxFeedId"));
		List<String[]> rows = data.rows("feedback");
		rows.removeIf(f -> !f[9].equals(r.get("stateCode")) || !f[11].equals(r.get("districtCode"))
				|| Long.parseLong(f[0]) <= maxFeedId);
		return StandInServer.list("USP_PM_GET_FEEDBACK_Result", rows, FEEDBACK_FIELDS);
	}

	/**
	 * The replies to feedback of the given state and district dated after downloadDatetime ("0":
	 * all), as ArrayOfUSP_PM_DOWNLOAD_REPLY_Result with this download's date; "0" when there is none.
	 */
	static String downloadReplies(Data data, StandInServer.Request r) {
		if (!knownRole(data, r.get("roleCode")))
			return "-1";
		String from = r.get("downloadDatetime");
		String downloadDate = now();
		List<String[]> rows = new ArrayList<>();
		for (String[] reply : data.rows("reply")) {
			String[] f = feedback(data, reply[1]);
			if (f == null || !f[9].equals(r.get("stateCode")) || !f[11].equals(r.get("districtCode"))
					|| reply[2].compareTo(from) <= 0)
				continue;
			String url = "NA", lat = "0", lon = "0";
			for (String[] image : data.rows("replyImage"))
				if (image[1].equals(reply[0])) {
					url = URI.create(Constant.URL).resolve("ReplyImages/" + image[0] + ".jpg").toString();
					lat = image[3];
					lon = image[4];
				}
			rows.add(new String[] { reply[0], reply[1], reply[2].replace(' ', 'T'), reply[3], reply[4], reply[5],
					reply[6], reply[7], reply[8], url, lat, lon, downloadDate });
		}
		return StandInServer.list("USP_PM_DOWNLOAD_REPLY_Result", rows, REPLY_FIELDS);
	}

	/**
	 * Keeps reply|REP_ID|FEED_ID|REP_DATE|comment|status|regId|name|email|mobile and answers
	 * "_1_1_<REP_ID>_<date>"; "0" for an unknown feedback or registration id (the app's UserNumber),
	 * or an empty comment.
	 */
	static String submitReply(Data data, StandInServer.Request r) {
		String feedId = r.get("feedbackServerID");
		String regId = r.get("replyByUserID");
		String[] registration = null;
		for (String[] reg : data.rows("registration"))
			if (reg[0].equals(regId))
				registration = reg;
		if (feedback(data, feedId) == null || registration == null || r.get("replyComment").trim().isEmpty())
			return "0";
		int replyId = data.nextId("reply", 1);
		String date = now();
		data.add("reply", String.valueOf(replyId), feedId, date, r.get("replyComment"), r.get("replyStatus"), regId,
				registration[2] + " " + registration[3], registration[5], registration[4]);
		return "_1_1_" + replyId + "_" + date.substring(0, 19);
	}

	/**
	 * Keeps replyImage|imageId|REP_ID|FEED_ID|latitude|longitude|image (Base64) and answers
	 * "_$1$1$<imageId>$<date>"; "0" for an unknown reply of that feedback, "-3" when the data is not a JPEG.
	 */
	static String uploadReplyImage(Data data, StandInServer.Request r) {
		String replyId = r.get("replyServerCode"), feedId = r.get("feedbackServerCode");
		boolean known = false;
		for (String[] reply : data.rows("reply"))
			known |= reply[0].equals(replyId) && reply[1].equals(feedId);
		if (!known)
			return "0";
		String image = r.plain("imgdata").replaceAll("\\s", "");
		byte[] bytes = Base64.getDecoder().decode(image);
		if (bytes.length < 2 || (bytes[0] & 0xff) != 0xFF || (bytes[1] & 0xff) != 0xD8)
			return "-3";
		int imageId = data.nextId("replyImage", 1);
		data.add("replyImage", String.valueOf(imageId), replyId, feedId, r.get("latitude"), r.get("longitude"), image);
		return "_$1$1$" + imageId + "$" + now().substring(0, 19);
	}
}
