/*
 * Carries one reply to a feedback item as a mutable bean whose getters and setters store and
 * return each field exactly as given. The reply has three fixed image slots, each described by its
 * own full URL, thumbnail URL, latitude and longitude fields. Reply identity, author contact
 * details, the comment and several status flags sit alongside the slots. Every value, including
 * counts, dates and coordinates, is a String and defaults to null.
 */
package db.DTO;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members. Changing any
 * member alters that value, and replies serialized before the change will no longer deserialize.
 */
public class ReplyDetailsDTO implements Serializable {
	/**
	 * ReplyID and ReplyServerID are separate fields. The parent feedback is also referenced twice,
	 * by ReplyFeedbackLocalID and ReplyFeedbackServerID. Setting one field of either pair never
	 * fills the other.
	 */
	private String ReplyID;
	private String ReplyServerID;
	private String ReplyFeedbackLocalID;
	private String ReplyFeedbackServerID;
	private String ReplyDate;
	private String ReplyBy;
	private String ReplyByUserID;
	private String ReplyByMobileNo;
	private String ReplyByEmailID;
	/**
	 * ReplyStatus, ReplyIFStatus, PhotoTakenStatus and the finalize, upload and download statuses
	 * below are independent Strings. No fixed set of values is enforced here, so any string,
	 * including null, is accepted.
	 */
	private String ReplyStatus;
	private String ReplyIFStatus;
	private String ReplyComment;
	private String PhotoTakenStatus;
	/**
	 * ReplyImageCount is stored, not computed. It does not change when image URL fields are set or
	 * cleared, so the caller must keep it in step with how many of the three slots hold a URL.
	 */
	private String ReplyImageCount;
	/**
	 * The fields of a slot share the digit in their names: ReplyImage2ThumbnailUrl goes with
	 * ReplyImage2Url, ReplyImage2Latitude and ReplyImage2Longitude. Keeping a slot consistent
	 * means setting all four fields.
	 */
	private String ReplyImage1ThumbnailUrl;
	private String ReplyImage2ThumbnailUrl;
	private String ReplyImage3ThumbnailUrl;

	private String ReplyImage1Url;
	private String ReplyImage2Url;
	private String ReplyImage3Url;

	/**
	 * Coordinates are Strings, so Double.parseDouble is needed for any numeric use. It throws on
	 * null or on non-numeric text.
	 */
	private String ReplyImage1Latitude;
	private String ReplyImage1Longitude;

	private String ReplyImage2Latitude;
	private String ReplyImage2Longitude;

	private String ReplyImage3Latitude;
	private String ReplyImage3Longitude;
	
	private String ReplyFinalizeStatus;
	private String ReplyUploadStatus;
	private String ReplyImageUploadStatus;
	private String DownloadAndInsertStatus;
	
	/**
	 * ReplyDownloadDate is a String like ReplyDate, so sorting replies by either date needs
	 * parsing. Text order matches time order only when every value uses the same fixed-width
	 * format.
	 */
	private String ReplyDownloadDate;
	
	public String getReplyDownloadDate() {
		return ReplyDownloadDate;
	}

	public void setReplyDownloadDate(String replyDownloadDate) {
		ReplyDownloadDate = replyDownloadDate;
	}
	
	public String getReplyByEmailID() {
		return ReplyByEmailID;
	}

	public void setReplyByEmailID(String replyByEmailID) {
		ReplyByEmailID = replyByEmailID;
	}

	public String getReplyByMobileNo() {
		return ReplyByMobileNo;
	}

	public void setReplyByMobileNo(String replyByMobileNo) {
		ReplyByMobileNo = replyByMobileNo;
	}

	public String getReplyID() {
		return ReplyID;
	}

	public void setReplyID(String replyID) {
		ReplyID = replyID;
	}

	public String getReplyFeedbackLocalID() {
		return ReplyFeedbackLocalID;
	}

	public void setReplyFeedbackLocalID(String replyFeedbackLocalID) {
		ReplyFeedbackLocalID = replyFeedbackLocalID;
	}

	public String getReplyFeedbackServerID() {
		return ReplyFeedbackServerID;
	}

	public void setReplyFeedbackServerID(String replyFeedbackServerID) {
		ReplyFeedbackServerID = replyFeedbackServerID;
	}
	public String getReplyServerID() {
		return ReplyServerID;
	}

	public void setReplyServerID(String replyServerID) {
		ReplyServerID = replyServerID;
	}

	public String getReplyDate() {
		return ReplyDate;
	}

	public void setReplyDate(String replyDate) {
		ReplyDate = replyDate;
	}

	public String getReplyBy() {
		return ReplyBy;
	}

	public void setReplyBy(String replyBy) {
		ReplyBy = replyBy;
	}

	public String getReplyByUserID() {
		return ReplyByUserID;
	}

	public void setReplyByUserID(String replyByUserID) {
		ReplyByUserID = replyByUserID;
	}

	public String getReplyStatus() {
		return ReplyStatus;
	}

	public void setReplyStatus(String replyStatus) {
		ReplyStatus = replyStatus;
	}

	public String getReplyIFStatus() {
		return ReplyIFStatus;
	}

	public void setReplyIFStatus(String replyIFStatus) {
		ReplyIFStatus = replyIFStatus;
	}

	public String getReplyComment() {
		return ReplyComment;
	}

	public void setReplyComment(String replyComment) {
		ReplyComment = replyComment;
	}

	public String getPhotoTakenStatus() {
		return PhotoTakenStatus;
	}

	public void setPhotoTakenStatus(String photoTakenStatus) {
		PhotoTakenStatus = photoTakenStatus;
	}

	public String getReplyImageCount() {
		return ReplyImageCount;
	}

	public void setReplyImageCount(String replyImageCount) {
		ReplyImageCount = replyImageCount;
	}

	public String getReplyImage1ThumbnailUrl() {
		return ReplyImage1ThumbnailUrl;
	}

	public void setReplyImage1ThumbnailUrl(String replyImage1ThumbnailUrl) {
		ReplyImage1ThumbnailUrl = replyImage1ThumbnailUrl;
	}

	public String getReplyImage2ThumbnailUrl() {
		return ReplyImage2ThumbnailUrl;
	}

	public void setReplyImage2ThumbnailUrl(String replyImage2ThumbnailUrl) {
		ReplyImage2ThumbnailUrl = replyImage2ThumbnailUrl;
	}
	
	public String getReplyImage3ThumbnailUrl() {
		return ReplyImage3ThumbnailUrl;
	}

	public void setReplyImage3ThumbnailUrl(String replyImage3ThumbnailUrl) {
		ReplyImage3ThumbnailUrl = replyImage3ThumbnailUrl;
	}

	public String getReplyImage1Url() {
		return ReplyImage1Url;
	}
	public void setReplyImage1Url(String replyImage1Url) {
		ReplyImage1Url = replyImage1Url;
	}

	public String getReplyImage2Url() {
		return ReplyImage2Url;
	}
	public void setReplyImage2Url(String replyImage2Url) {
		ReplyImage2Url = replyImage2Url;
	}

	public String getReplyImage3Url() {
		return ReplyImage3Url;
	}
	public void setReplyImage3Url(String replyImage3Url) {
		ReplyImage3Url = replyImage3Url;
	}
	
	
	public String getReplyImage1Latitude() {
		return ReplyImage1Latitude;
	}

	public void setReplyImage1Latitude(String replyImage1Latitude) {
		ReplyImage1Latitude = replyImage1Latitude;
	}

	public String getReplyImage1Longitude() {
		return ReplyImage1Longitude;
	}

	public void setReplyImage1Longitude(String replyImage1Longitude) {
		ReplyImage1Longitude = replyImage1Longitude;
	}

	public String getReplyImage2Latitude() {
		return ReplyImage2Latitude;
	}

	public void setReplyImage2Latitude(String replyImage2Latitude) {
		ReplyImage2Latitude = replyImage2Latitude;
	}

	public String getReplyImage2Longitude() {
		return ReplyImage2Longitude;
	}

	public void setReplyImage2Longitude(String replyImage2Longitude) {
		ReplyImage2Longitude = replyImage2Longitude;
	}

	public String getReplyImage3Latitude() {
		return ReplyImage3Latitude;
	}

	public void setReplyImage3Latitude(String replyImage3Latitude) {
		ReplyImage3Latitude = replyImage3Latitude;
	}

	public String getReplyImage3Longitude() {
		return ReplyImage3Longitude;
	}

	public void setReplyImage3Longitude(String replyImage3Longitude) {
		ReplyImage3Longitude = replyImage3Longitude;
	}

	public String getReplyFinalizeStatus() {
		return ReplyFinalizeStatus;
	}

	public void setReplyFinalizeStatus(String replyFinalizeStatus) {
		ReplyFinalizeStatus = replyFinalizeStatus;
	}

	public String getReplyUploadStatus() {
		return ReplyUploadStatus;
	}

	public void setReplyUploadStatus(String replyUploadStatus) {
		ReplyUploadStatus = replyUploadStatus;
	}

	public String getReplyImageUploadStatus() {
		return ReplyImageUploadStatus;
	}

	public void setReplyImageUploadStatus(String replyImageUploadStatus) {
		ReplyImageUploadStatus = replyImageUploadStatus;
	}

	public String getDownloadAndInsertStatus() {
		return DownloadAndInsertStatus;
	}

	public void setDownloadAndInsertStatus(String downloadAndInsertStatus) {
		DownloadAndInsertStatus = downloadAndInsertStatus;
	}
}
