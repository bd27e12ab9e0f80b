/*
 * Holds one work as plain strings with no conversion or checks. It has eleven server fields, from
 * prRodeCode through uploadPhotoStatus, plus estDate, username and userIDNumber for a lab submit.
 * Unset fields stay null. It supports Java serialization under a fixed version id.
 */
package db.DTO;

import java.io.Serializable;

/**
 * One downloaded work (the server's eleven fields) and, for a lab submit, its establishment date
 * and the registered user.
 */
public class WorksDetailsDTO implements Serializable {
	/**
	 * A fixed id keeps stored or passed serialized forms readable after compatible field changes.
	 * Removing or retyping a field still breaks older forms.
	 */
	private static final long serialVersionUID = 1L;
	private String prRodeCode;
	private String blockName;
	private String packageId;
	private String sanctionYear;
	/**
	 * Kept as text, exactly as received.
	 */
	private String roadLength;
	private String roadName;
	private String proposalType;
	private String roadStatus;
	private String agreementCode;
	/**
	 * Text in whatever format it was received; no date parsing happens here.
	 */
	private String agreementDate;
	private String uploadPhotoStatus;
	/**
	 * This field and the two below are not among the server's eleven fields. They are set only for
	 * a lab submit.
	 */
	private String estDate;
	private String username;
	private String userIDNumber;

	public String getPrRodeCode() {
		return prRodeCode;
	}
	public void setPrRodeCode(String prRodeCode) {
		this.prRodeCode = prRodeCode;
	}
	public String getBlockName() {
		return blockName;
	}
	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public String getSanctionYear() {
		return sanctionYear;
	}
	public void setSanctionYear(String sanctionYear) {
		this.sanctionYear = sanctionYear;
	}
	public String getRoadLength() {
		return roadLength;
	}
	public void setRoadLength(String roadLength) {
		this.roadLength = roadLength;
	}
	public String getRoadName() {
		return roadName;
	}
	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}
	public String getProposalType() {
		return proposalType;
	}
	public void setProposalType(String proposalType) {
		this.proposalType = proposalType;
	}
	public String getRoadStatus() {
		return roadStatus;
	}
	public void setRoadStatus(String roadStatus) {
		this.roadStatus = roadStatus;
	}
	public String getAgreementCode() {
		return agreementCode;
	}
	public void setAgreementCode(String agreementCode) {
		this.agreementCode = agreementCode;
	}
	public String getAgreementDate() {
		return agreementDate;
	}
	public void setAgreementDate(String agreementDate) {
		this.agreementDate = agreementDate;
	}
	public String getUploadPhotoStatus() {
		return uploadPhotoStatus;
	}
	public void setUploadPhotoStatus(String uploadPhotoStatus) {
		this.uploadPhotoStatus = uploadPhotoStatus;
	}
	public String getEstDate() {
		return estDate;
	}
	public void setEstDate(String estDate) {
		this.estDate = estDate;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserIDNumber() {
		return userIDNumber;
	}
	public void setUserIDNumber(String userIDNumber) {
		this.userIDNumber = userIDNumber;
	}
}
