/*
 * Carries one feedback entry together with the district and state master rows it relates to, as a
 * serializable bean made only of String fields. Three groups share the object: Feedback* values
 * for the entry itself, its citizen, place, road, approval and up to three images;
 * MasterDistrict_* values for a district row; and MasterState_* values for a state row. Every
 * value, counts, dates, IDs and coordinates included, is stored and returned unchanged, so parsing
 * and validation fall to callers. No field is derived from another, so each must be set on its
 * own.
 */
package db.DTO;

import java.io.Serializable;

public class FeedbackDetailsDTO implements Serializable {
	
	/**
	 * The reply status count is held as text; arithmetic needs Integer.parseInt, which throws
	 * NumberFormatException for null or non-numeric text such as "3a".
	 */
	private String FeedbackReplyStatusCount  ;
	/**
	 * Local and server identifiers for the same entry sit in separate fields, and nothing here
	 * keeps them in step; setting one leaves the others as they were.
	 */
	private String FeedbackLocalID           ;
	private String FeedbackServerID          ;
	private String FeedbackServerCode        ;
	private String FeedbackCitizenName       ;
	
	/**
	 * MasterDistrict_ fields describe a district row: its server ID and code, its state's code,
	 * local ID and name, the district's name, active status and the feedback download bookkeeping
	 * of max server ID, count and date.
	 */
	private String MasterDistrict_DistrictServerID;
	private String MasterDistrict_DistrictServerCode;
	private String MasterDistrict_StateServerCode;
	private String MasterDistrict_StateLocalID;
	private String MasterDistrict_StateName;
	/**
	 * Code that refers to this property by name must use the exact spelling
	 * MasterDistrict_DistrictNane, which its getter and setter also carry.
	 */
	private String MasterDistrict_DistrictNane;
	/**
	 * The max server ID is text, so comparing two of them as strings orders "9" after "10"; parse
	 * to a number before comparing or taking a maximum.
	 */
	private String MasterDistrict_FeedbackMaxServerID;
	private String MasterDistrict_FeedbackDownloadCountForDistrict;
	private String MasterDistrict_DistrictActiveStatus;
	/**
	 * The download date is kept in whatever text form the caller supplied; no date parsing happens
	 * here.
	 */
	private String MasterDistrict_FeedbackDownloadDate;
	private String MasterDistrict_DistrictID;
	
	/**
	 * MasterState_ fields describe a state row; the group continues further down with the count,
	 * active status and download date, which Java allows to be declared after the methods that use
	 * them.
	 */
	private String MasterState_StateID;
	private String MasterState_StateServerID;
	private String MasterState_StateServerCode;
	private String MasterState_StateName;
	
	/**
	 * Every accessor in this class stores or returns the String reference unchanged; strings are
	 * immutable, so a returned value can't alter the object.
	 */
	public String getMasterState_StateID() {
		return MasterState_StateID;
	}
	public void setMasterState_StateID(String masterState_StateID) {
		MasterState_StateID = masterState_StateID;
	}
	public String getMasterState_StateServerID() {
		return MasterState_StateServerID;
	}
	public void setMasterState_StateServerID(String masterState_StateServerID) {
		MasterState_StateServerID = masterState_StateServerID;
	}
	public String getMasterState_StateServerCode() {
		return MasterState_StateServerCode;
	}
	public void setMasterState_StateServerCode(String masterState_StateServerCode) {
		MasterState_StateServerCode = masterState_StateServerCode;
	}
	public String getMasterState_StateName() {
		return MasterState_StateName;
	}
	public void setMasterState_StateName(String masterState_StateName) {
		MasterState_StateName = masterState_StateName;
	}
	/**
	 * This getter reads a field declared below it; field placement in the class body doesn't
	 * affect access or initial value, which is null.
	 */
	public String getMasterState_FeedbackCount() {
		return MasterState_FeedbackCount;
	}
	public void setMasterState_FeedbackCount(String masterState_FeedbackCount) {
		MasterState_FeedbackCount = masterState_FeedbackCount;
	}
	public String getMasterState_StateActiveStatus() {
		return MasterState_StateActiveStatus;
	}
	public void setMasterState_StateActiveStatus(String masterState_StateActiveStatus) {
		MasterState_StateActiveStatus = masterState_StateActiveStatus;
	}
	public String getMasterState_StateDownloadDate() {
		return MasterState_StateDownloadDate;
	}
	public void setMasterState_StateDownloadDate(String masterState_StateDownloadDate) {
		MasterState_StateDownloadDate = masterState_StateDownloadDate;
	}
	/**
	 * These three fields complete the MasterState_ group; the state feedback count is text, so
	 * summing or comparing counts needs parsing first.
	 */
	private String MasterState_FeedbackCount;
	private String MasterState_StateActiveStatus;
	private String MasterState_StateDownloadDate;
	
	
	
	
	 
	/**
	 * MasterDistrict_DistrictID and MasterDistrict_DistrictServerID are separate fields; the bean
	 * holds both without relating one to the other.
	 */
	public String getMasterDistrict_DistrictID() {
		return MasterDistrict_DistrictID;
	}
	public void setMasterDistrict_DistrictID(String masterDistrict_DistrictID) {
		MasterDistrict_DistrictID = masterDistrict_DistrictID;
	}
	public String getMasterDistrict_DistrictServerID() {
		return MasterDistrict_DistrictServerID;
	}
	public void setMasterDistrict_DistrictServerID(
			String masterDistrict_DistrictServerID) {
		MasterDistrict_DistrictServerID = masterDistrict_DistrictServerID;
	}
	public String getMasterDistrict_DistrictServerCode() {
		return MasterDistrict_DistrictServerCode;
	}
	public void setMasterDistrict_DistrictServerCode(
			String masterDistrict_DistrictServerCode) {
		MasterDistrict_DistrictServerCode = masterDistrict_DistrictServerCode;
	}
	/**
	 * The district's state code and name are stored apart from the MasterState_ fields and from
	 * FeedbackStateCode; nothing here checks that they agree.
	 */
	public String getMasterDistrict_StateServerCode() {
		return MasterDistrict_StateServerCode;
	}
	public void setMasterDistrict_StateServerCode(
			String masterDistrict_StateServerCode) {
		MasterDistrict_StateServerCode = masterDistrict_StateServerCode;
	}
	public String getMasterDistrict_StateLocalID() {
		return MasterDistrict_StateLocalID;
	}
	public void setMasterDistrict_StateLocalID(String masterDistrict_StateLocalID) {
		MasterDistrict_StateLocalID = masterDistrict_StateLocalID;
	}
	public String getMasterDistrict_StateName() {
		return MasterDistrict_StateName;
	}
	public void setMasterDistrict_StateName(String masterDistrict_StateName) {
		MasterDistrict_StateName = masterDistrict_StateName;
	}
	public String getMasterDistrict_DistrictNane() {
		return MasterDistrict_DistrictNane;
	}
	public void setMasterDistrict_DistrictNane(String masterDistrict_DistrictNane) {
		MasterDistrict_DistrictNane = masterDistrict_DistrictNane;
	}
	public String getMasterDistrict_FeedbackMaxServerID() {
		return MasterDistrict_FeedbackMaxServerID;
	}
	public void setMasterDistrict_FeedbackMaxServerID(
			String masterDistrict_FeedbackMaxServerID) {
		MasterDistrict_FeedbackMaxServerID = masterDistrict_FeedbackMaxServerID;
	}
	/**
	 * The download count for the district is text; to increment it a caller must parse, add and
	 * store the new string, for example "4" to "5".
	 */
	public String getMasterDistrict_FeedbackDownloadCountForDistrict() {
		return MasterDistrict_FeedbackDownloadCountForDistrict;
	}
	public void setMasterDistrict_FeedbackDownloadCountForDistrict(
			String masterDistrict_FeedbackDownloadCountForDistrict) {
		MasterDistrict_FeedbackDownloadCountForDistrict = masterDistrict_FeedbackDownloadCountForDistrict;
	}
	/**
	 * Active status is a String, not a boolean, so a check must compare against the exact text a
	 * producer stored.
	 */
	public String getMasterDistrict_DistrictActiveStatus() {
		return MasterDistrict_DistrictActiveStatus;
	}
	public void setMasterDistrict_DistrictActiveStatus(
			String masterDistrict_DistrictActiveStatus) {
		MasterDistrict_DistrictActiveStatus = masterDistrict_DistrictActiveStatus;
	}
	public String getMasterDistrict_FeedbackDownloadDate() {
		return MasterDistrict_FeedbackDownloadDate;
	}
	public void setMasterDistrict_FeedbackDownloadDate(
			String masterDistrict_FeedbackDownloadDate) {
		MasterDistrict_FeedbackDownloadDate = masterDistrict_FeedbackDownloadDate;
	}
	/**
	 * The remaining Feedback* fields cover the citizen's contact details, the place down to
	 * village and habitation, the road, subject and comment, approval, status and upload data, the
	 * entry's own coordinates and three image slots.
	 */
	private String FeedbackCitizenAddress    ;
	private String FeedbackCitizenMobileNumber;
	private String FeedbackCitizenEmail       ;
	private String FeedbackDate               ;
	private String FeedbackAgainst            ;
	private String FeedbackAgainstName        ;
	private String FeedbackStateCode          ;
	private String FeedbackStateName          ;
	private String FeedbackDistrictCode       ;
	private String FeedbackDistrictName       ;
	private String FeedbackBlockCode          ;
	private String FeedbackBlockName          ;
	private String FeedbackCoreNetworkRoadCode;
	private String FeedbackRoadName           ;
	private String FeedbackSubject            ;
	private String FeedbackComment            ;
	/**
	 * IsPmgsyRoad is a String flag rather than a boolean; whatever text is stored comes back as
	 * is, and null means it was never set.
	 */
	private String IsPmgsyRoad                ;
	/**
	 * FeedbackUploadStatus, FeedbackStatus and FeedbackApproval are three separate fields;
	 * changing one never changes the others.
	 */
	private String FeedbackUploadStatus 	      ;
	private String FeedbackVillageName        ;
	private String FeedbackHabitationCode     ;
	private String FeedbackHabitationName     ;
	private String FeedbackApproval           ;
	private String FeedbackApprovalDate       ;
	private String FeedbackStatus             ;
	private String FeedbackCitizenID          ;
	private String FeedbackUploadDate         ;
	private String FeedbackDetailsLongitude   ;
	private String FeedbackDetailsLatitude    ;
	/**
	 * Images occupy three fixed slots, each a URL with its own longitude and latitude; there is no
	 * field for a fourth image.
	 */
	private String FeedbackImage1Url          ;
	private String FeedbackImage2Url          ;
	private String FeedbackImage3Url          ;
	private String FeedbackImage1Longitude   ;
	private String FeedbackImage2Longitude   ;
	private String FeedbackImage3Longitude   ;
	private String FeedbackImage1Latitude    ;
	private String FeedbackImage2Latitude    ;
	private String FeedbackImage3Latitude    ;
	/**
	 * The image count is stored, not counted from the URL fields: with two URLs set and
	 * setFeedbackImageCount never called, getFeedbackImageCount still returns null.
	 */
	private String FeedbackImageCount		  ;	
	
	 
	
	/**
	 * The citizen's address, mobile number and email are held as free text with no format check.
	 */
	public String getFeedbackCitizenAddress() {
		return FeedbackCitizenAddress;
	}
	public void setFeedbackCitizenAddress(String feedbackCitizenAddress) {
		FeedbackCitizenAddress = feedbackCitizenAddress;
	}
	public String getFeedbackCitizenMobileNumber() {
		return FeedbackCitizenMobileNumber;
	}
	public void setFeedbackCitizenMobileNumber(String feedbackCitizenMobileNumber) {
		FeedbackCitizenMobileNumber = feedbackCitizenMobileNumber;
	}
	public String getFeedbackVillageName() {
		return FeedbackVillageName;
	}
	public void setFeedbackVillageName(String feedbackVillageName) {
		FeedbackVillageName = feedbackVillageName;
	}
	/**
	 * The habitation code and name are set independently; setting the code does not look up or
	 * fill in the name.
	 */
	public String getFeedbackHabitationCode() {
		return FeedbackHabitationCode;
	}
	public void setFeedbackHabitationCode(String feedbackHabitationCode) {
		FeedbackHabitationCode = feedbackHabitationCode;
	}
	public String getFeedbackHabitationName() {
		return FeedbackHabitationName;
	}
	public void setFeedbackHabitationName(String feedbackHabitationName) {
		FeedbackHabitationName = feedbackHabitationName;
	}
	public String getFeedbackApproval() {
		return FeedbackApproval;
	}
	public void setFeedbackApproval(String feedbackApproval) {
		FeedbackApproval = feedbackApproval;
	}
	/**
	 * The approval date is text in whatever form the caller supplied; no parsing or comparison
	 * happens here.
	 */
	public String getFeedbackApprovalDate() {
		return FeedbackApprovalDate;
	}
	public void setFeedbackApprovalDate(String feedbackApprovalDate) {
		FeedbackApprovalDate = feedbackApprovalDate;
	}
	public String getFeedbackStatus() {
		return FeedbackStatus;
	}
	public void setFeedbackStatus(String feedbackStatus) {
		FeedbackStatus = feedbackStatus;
	}
	public String getFeedbackCitizenID() {
		return FeedbackCitizenID;
	}
	public void setFeedbackCitizenID(String feedbackCitizenID) {
		FeedbackCitizenID = feedbackCitizenID;
	}
	public String getFeedbackUploadDate() {
		return FeedbackUploadDate;
	}
	public void setFeedbackUploadDate(String feedbackUploadDate) {
		FeedbackUploadDate = feedbackUploadDate;
	}
	/**
	 * These are the entry's own coordinates, separate from the per-image ones below; setting one
	 * pair leaves the other unchanged.
	 */
	public String getFeedbackDetailsLongitude() {
		return FeedbackDetailsLongitude;
	}
	public void setFeedbackDetailsLongitude(String feedbackDetailsLongitude) {
		FeedbackDetailsLongitude = feedbackDetailsLongitude;
	}
	public String getFeedbackDetailsLatitude() {
		return FeedbackDetailsLatitude;
	}
	public void setFeedbackDetailsLatitude(String feedbackDetailsLatitude) {
		FeedbackDetailsLatitude = feedbackDetailsLatitude;
	}
	/**
	 * Each image URL slot is read and written on its own; clearing a URL does not clear its
	 * coordinates or lower the image count.
	 */
	public String getFeedbackImage1Url() {
		return FeedbackImage1Url;
	}
	public void setFeedbackImage1Url(String feedbackImage1Url) {
		FeedbackImage1Url = feedbackImage1Url;
	}
	public String getFeedbackImage2Url() {
		return FeedbackImage2Url;
	}
	public void setFeedbackImage2Url(String feedbackImage2Url) {
		FeedbackImage2Url = feedbackImage2Url;
	}
	public String getFeedbackImage3Url() {
		return FeedbackImage3Url;
	}
	public void setFeedbackImage3Url(String feedbackImage3Url) {
		FeedbackImage3Url = feedbackImage3Url;
	}
	/**
	 * Per-image longitudes are text, so nothing checks that a value lies within a valid range
	 * before it is stored.
	 */
	public String getFeedbackImage1Longitude() {
		return FeedbackImage1Longitude;
	}
	public void setFeedbackImage1Longitude(String feedbackImage1Longitude) {
		FeedbackImage1Longitude = feedbackImage1Longitude;
	}
	public String getFeedbackImage2Longitude() {
		return FeedbackImage2Longitude;
	}
	public void setFeedbackImage2Longitude(String feedbackImage2Longitude) {
		FeedbackImage2Longitude = feedbackImage2Longitude;
	}
	public String getFeedbackImage3Longitude() {
		return FeedbackImage3Longitude;
	}
	public void setFeedbackImage3Longitude(String feedbackImage3Longitude) {
		FeedbackImage3Longitude = feedbackImage3Longitude;
	}
	public String getFeedbackImage1Latitude() {
		return FeedbackImage1Latitude;
	}
	public void setFeedbackImage1Latitude(String feedbackImage1Latitude) {
		FeedbackImage1Latitude = feedbackImage1Latitude;
	}
	public String getFeedbackImage2Latitude() {
		return FeedbackImage2Latitude;
	}
	public void setFeedbackImage2Latitude(String feedbackImage2Latitude) {
		FeedbackImage2Latitude = feedbackImage2Latitude;
	}
	public String getFeedbackImage3Latitude() {
		return FeedbackImage3Latitude;
	}
	public void setFeedbackImage3Latitude(String feedbackImage3Latitude) {
		FeedbackImage3Latitude = feedbackImage3Latitude;
	}
	
	/**
	 * The count must be kept in step with the URL slots by the caller; for example after filling
	 * slots 1 and 3 a caller would set "2" here.
	 */
	public String getFeedbackImageCount() {
		return FeedbackImageCount;
	}
	public void setFeedbackImageCount(String feedbackImageCount) {
		FeedbackImageCount = feedbackImageCount;
	}
	
	
	
	/**
	 * @return the feedbackUploadStatus
	 */
	public String getFeedbackUploadStatus() {
		return FeedbackUploadStatus;
	}
	/**
	 * @param feedbackUploadStatus the feedbackUploadStatus to set
	 */
	public void setFeedbackUploadStatus(String feedbackUploadStatus) {
		FeedbackUploadStatus = feedbackUploadStatus;
	}
	/**
	 * The core network road code and road name are independent fields; neither is derived from the
	 * other.
	 */
	public String getFeedbackCoreNetworkRoadCode() {
		return FeedbackCoreNetworkRoadCode;
	}
	public void setFeedbackCoreNetworkRoadCode(String feedbackCoreNetworkRoadCode) {
		FeedbackCoreNetworkRoadCode = feedbackCoreNetworkRoadCode;
	}
	public String getFeedbackRoadName() {
		return FeedbackRoadName;
	}
	public void setFeedbackRoadName(String feedbackRoadName) {
		FeedbackRoadName = feedbackRoadName;
	}
	public String getFeedbackSubject() {
		return FeedbackSubject;
	}
	public void setFeedbackSubject(String feedbackSubject) {
		FeedbackSubject = feedbackSubject;
	}
	public String getFeedbackComment() {
		return FeedbackComment;
	}
	public void setFeedbackComment(String feedbackComment) {
		FeedbackComment = feedbackComment;
	}
	public String getIsPmgsyRoad() {
		return IsPmgsyRoad;
	}
	public void setIsPmgsyRoad(String isPmgsyRoad) {
		IsPmgsyRoad = isPmgsyRoad;
	}
	/**
	 * The feedback's state and district codes are stored apart from the MasterDistrict_ and
	 * MasterState_ values, and this class does not check that they match.
	 */
	public String getFeedbackStateCode() {
		return FeedbackStateCode;
	}
	public void setFeedbackStateCode(String feedbackStateCode) {
		FeedbackStateCode = feedbackStateCode;
	}
	public String getFeedbackStateName() {
		return FeedbackStateName;
	}
	public void setFeedbackStateName(String feedbackStateName) {
		FeedbackStateName = feedbackStateName;
	}
	public String getFeedbackDistrictCode() {
		return FeedbackDistrictCode;
	}
	public void setFeedbackDistrictCode(String feedbackDistrictCode) {
		FeedbackDistrictCode = feedbackDistrictCode;
	}
	public String getFeedbackDistrictName() {
		return FeedbackDistrictName;
	}
	public void setFeedbackDistrictName(String feedbackDistrictName) {
		FeedbackDistrictName = feedbackDistrictName;
	}
	/**
	 * Block code and name follow the same code and name pairing as state and district, each set
	 * separately.
	 */
	public String getFeedbackBlockCode() {
		return FeedbackBlockCode;
	}
	public void setFeedbackBlockCode(String feedbackBlockCode) {
		FeedbackBlockCode = feedbackBlockCode;
	}
	public String getFeedbackBlockName() {
		return FeedbackBlockName;
	}
	public void setFeedbackBlockName(String feedbackBlockName) {
		FeedbackBlockName = feedbackBlockName;
	}
	/**
	 * FeedbackAgainst and FeedbackAgainstName are separate; setting one leaves the other null
	 * unless it too is set.
	 */
	public String getFeedbackAgainst() {
		return FeedbackAgainst;
	}
	public void setFeedbackAgainst(String feedbackAgainst) {
		FeedbackAgainst = feedbackAgainst;
	}
	public String getFeedbackAgainstName() {
		return FeedbackAgainstName;
	}
	public void setFeedbackAgainstName(String feedbackAgainstName) {
		FeedbackAgainstName = feedbackAgainstName;
	}
	public String getFeedbackCitizenEmail() {
		return FeedbackCitizenEmail;
	}
	public void setFeedbackCitizenEmail(String feedbackCitizenEmail) {
		FeedbackCitizenEmail = feedbackCitizenEmail;
	}
	/**
	 * The feedback date is text, so ordering entries by date needs parsing; sorting the raw
	 * strings only works if every value uses the same fixed-width format.
	 */
	public String getFeedbackDate() {
		return FeedbackDate;
	}
	public void setFeedbackDate(String feedbackDate) {
		FeedbackDate = feedbackDate;
	}
	public String getFeedbackReplyStatusCount() {
		return FeedbackReplyStatusCount;
	}
	public void setFeedbackReplyStatusCount(String feedbackReplyStatusCount) {
		FeedbackReplyStatusCount = feedbackReplyStatusCount;
	}
	/**
	 * The local ID is text like every other field; using it as a number requires parsing first.
	 */
	public String getFeedbackLocalID() {
		return FeedbackLocalID;
	}
	public void setFeedbackLocalID(String feedbackLocalID) {
		FeedbackLocalID = feedbackLocalID;
	}
	public String getFeedbackServerID() {
		return FeedbackServerID;
	}
	public void setFeedbackServerID(String feedbackServerID) {
		FeedbackServerID = feedbackServerID;
	}
	public String getFeedbackServerCode() {
		return FeedbackServerCode;
	}
	public void setFeedbackServerCode(String feedbackServerCode) {
		FeedbackServerCode = feedbackServerCode;
	}
	/**
	 * The citizen name, like every field in this class, starts null until its setter is called.
	 */
	public String getFeedbackCitizenName() {
		return FeedbackCitizenName;
	}
	public void setFeedbackCitizenName(String feedbackCitizenName) {
		FeedbackCitizenName = feedbackCitizenName;
	}
	
	
	
}
