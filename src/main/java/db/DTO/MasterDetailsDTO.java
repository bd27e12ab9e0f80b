/*
 * Holds a state master record and a district master record side by side in one mutable bean, plus
 * a feedback reply status count. Each field is read and written only through its own getter and
 * setter, which pass the reference straight through. Nothing ties the state fields to the district
 * fields, so filling one group leaves the other null, and the caller decides which group an
 * instance carries. Counts, ids, statuses and dates are all Strings.
 */
package db.DTO;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's members. Any member
 * change alters that value and makes instances serialized earlier fail to deserialize.
 */
public class MasterDetailsDTO implements Serializable {
	
	/**
	 * The MasterState_ prefix marks the state group. StateID and StateServerID are separate
	 * fields, so code that matches a district to its state must compare against whichever id the
	 * district copy holds.
	 */
	private String MasterState_StateID;
	private String MasterState_StateServerID;
	private String MasterState_StateServerCode;
	private String MasterState_StateName;
	/**
	 * MasterState_FeedbackCount is a String, so totals must be parsed before arithmetic. A null or
	 * non-numeric value makes Integer.parseInt throw.
	 */
	private String MasterState_FeedbackCount;
	private String MasterState_StateActiveStatus;
	private String MasterState_StateDownloadDate;
		
	private String MasterDistrict_DistrictID;
	private String MasterDistrict_DistrictServerID;
	private String MasterDistrict_DistrictServerCode;
	/**
	 * The district group repeats state data in MasterDistrict_StateServerCode,
	 * MasterDistrict_StateLocalID and MasterDistrict_StateName. These copies have their own
	 * setters and are not refreshed when the MasterState_ fields change.
	 */
	private String MasterDistrict_StateServerCode;
	private String MasterDistrict_StateLocalID;
	private String MasterDistrict_StateName;
	private String MasterDistrict_DistrictName;
	/**
	 * MasterDistrict_FeedbackMaxServerID is a String, so comparing two values as text orders them
	 * by character: "9" sorts after "10". A numeric maximum therefore needs parsing before
	 * comparison.
	 */
	private String MasterDistrict_FeedbackMaxServerID;
	private String MasterDistrict_FeedbackDownloadCountForDistrict;
	private String MasterDistrict_DistrictActiveStatus;
	private String MasterDistrict_FeedbackDownloadDate;
	
	/**
	 * FeedbackReplyStatusCount belongs to neither prefixed group. Like the other counts it is a
	 * String and must be parsed before it is used as a number.
	 */
	private String FeedbackReplyStatusCount;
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
	public String getMasterDistrict_DistrictID() {
		return MasterDistrict_DistrictID;
	}
	public void setMasterDistrict_DistrictID(String masterDistrict_DistrictID) {
		MasterDistrict_DistrictID = masterDistrict_DistrictID;
	}
	public String getMasterDistrict_DistrictServerID() {
		return MasterDistrict_DistrictServerID;
	}
	public void setMasterDistrict_DistrictServerID(String masterDistrict_DistrictServerID) {
		MasterDistrict_DistrictServerID = masterDistrict_DistrictServerID;
	}
	public String getMasterDistrict_DistrictServerCode() {
		return MasterDistrict_DistrictServerCode;
	}
	public void setMasterDistrict_DistrictServerCode(String masterDistrict_DistrictServerCode) {
		MasterDistrict_DistrictServerCode = masterDistrict_DistrictServerCode;
	}
	public String getMasterDistrict_StateServerCode() {
		return MasterDistrict_StateServerCode;
	}
	public void setMasterDistrict_StateServerCode(String masterDistrict_StateServerCode) {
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
	public String getMasterDistrict_DistrictName() {
		return MasterDistrict_DistrictName;
	}
	public void setMasterDistrict_DistrictName(String masterDistrict_DistrictName) {
		MasterDistrict_DistrictName = masterDistrict_DistrictName;
	}
	public String getMasterDistrict_FeedbackMaxServerID() {
		return MasterDistrict_FeedbackMaxServerID;
	}
	public void setMasterDistrict_FeedbackMaxServerID(String masterDistrict_FeedbackMaxServerID) {
		MasterDistrict_FeedbackMaxServerID = masterDistrict_FeedbackMaxServerID;
	}
	public String getMasterDistrict_FeedbackDownloadCountForDistrict() {
		return MasterDistrict_FeedbackDownloadCountForDistrict;
	}
	public void setMasterDistrict_FeedbackDownloadCountForDistrict(String masterDistrict_FeedbackDownloadCountForDistrict) {
		MasterDistrict_FeedbackDownloadCountForDistrict = masterDistrict_FeedbackDownloadCountForDistrict;
	}
	public String getMasterDistrict_DistrictActiveStatus() {
		return MasterDistrict_DistrictActiveStatus;
	}
	public void setMasterDistrict_DistrictActiveStatus(String masterDistrict_DistrictActiveStatus) {
		MasterDistrict_DistrictActiveStatus = masterDistrict_DistrictActiveStatus;
	}
	public String getMasterDistrict_FeedbackDownloadDate() {
		return MasterDistrict_FeedbackDownloadDate;
	}
	public void setMasterDistrict_FeedbackDownloadDate(String masterDistrict_FeedbackDownloadDate) {
		MasterDistrict_FeedbackDownloadDate = masterDistrict_FeedbackDownloadDate;
	}
	public String getFeedbackReplyStatusCount() {
		return FeedbackReplyStatusCount;
	}
	public void setFeedbackReplyStatusCount(String feedbackReplyStatusCount) {
		FeedbackReplyStatusCount = feedbackReplyStatusCount;
	}
}
