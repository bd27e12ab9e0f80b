/*
 * Plain data holder for one facility record: private fields with a getter and setter each, and no
 * logic or validation. Values go in and come out unchanged, and any field never set reads as null.
 */
package common;

public class ViewFacilityDetails {
	/**
	 * Boxed Integer, so it reads as null until setID is called, unlike a primitive that would
	 * default to 0.
	 */
	private Integer ID;
	/**
	 * Codes and display names are kept as separate string pairs for district, block, habitation,
	 * category and type; nothing here keeps a code and its name in step.
	 */
	private String masterFacilityID;
	private String facilityDistrictCode;
	private String facilityDistrictName;
	private String facilityBlockCode;
	private String facilityBlockName;
	private String facilityHabitationCode;
	private String facilityHabitationName;
	private String facilityCategoryCode;
	private String facilityCategoryName;
	private String facilityTypeCode;
	private String facilityTypeName;
	private String facilityName;
	/**
	 * Pin code is kept as text, so leading zeros survive and no numeric range is checked.
	 */
	private String facilityPinCode;
	private String facilityAddress;
	private String facilityFileName;
	/**
	 * Coordinates are strings; callers must parse them before any numeric use, and no format is
	 * enforced here.
	 */
	private String facilityLatitude;
	private String facilityLongitude;
	/**
	 * Upload date is free text with no fixed format here.
	 */
	private String facilityUploaddate;

	/**
	 * Each setter stores its argument as given, null included, and each getter returns it
	 * unchanged.
	 */
	public String getFacilityTypeName() {
		return facilityTypeName;
	}

	public void setFacilityTypeName(String facilityTypeName) {
		this.facilityTypeName = facilityTypeName;
	}

	public String getFacilityPinCode() {
		return facilityPinCode;
	}

	public void setFacilityPinCode(String facilityPinCode) {
		this.facilityPinCode = facilityPinCode;
	}

	public Integer getID() {
		return ID;
	}

	/**
	 * The parameter iD differs from the field ID only in case, so the plain assignment reaches the
	 * field without this.
	 */
	public void setID(Integer iD) {
		ID = iD;
	}

	public String getMasterFacilityID() {
		return masterFacilityID;
	}

	public void setMasterFacilityID(String masterFacilityID) {
		this.masterFacilityID = masterFacilityID;
	}

	public String getFacilityDistrictCode() {
		return facilityDistrictCode;
	}

	public void setFacilityDistrictCode(String facilityDistrictCode) {
		this.facilityDistrictCode = facilityDistrictCode;
	}

	public String getFacilityDistrictName() {
		return facilityDistrictName;
	}

	public void setFacilityDistrictName(String facilityDistrictName) {
		this.facilityDistrictName = facilityDistrictName;
	}

	public String getFacilityBlockCode() {
		return facilityBlockCode;
	}

	public void setFacilityBlockCode(String facilityBlockCode) {
		this.facilityBlockCode = facilityBlockCode;
	}

	public String getFacilityBlockName() {
		return facilityBlockName;
	}

	public void setFacilityBlockName(String facilityBlockName) {
		this.facilityBlockName = facilityBlockName;
	}

	public String getFacilityHabitationCode() {
		return facilityHabitationCode;
	}

	public void setFacilityHabitationCode(String facilityHabitationCode) {
		this.facilityHabitationCode = facilityHabitationCode;
	}

	public String getFacilityHabitationName() {
		return facilityHabitationName;
	}

	public void setFacilityHabitationName(String facilityHabitationName) {
		this.facilityHabitationName = facilityHabitationName;
	}

	public String getFacilityCategoryCode() {
		return facilityCategoryCode;
	}

	public void setFacilityCategoryCode(String facilityCategoryCode) {
		this.facilityCategoryCode = facilityCategoryCode;
	}

	public String getFacilityCategoryName() {
		return facilityCategoryName;
	}

	public void setFacilityCategoryName(String facilityCategoryName) {
		this.facilityCategoryName = facilityCategoryName;
	}

	public String getFacilityTypeCode() {
		return facilityTypeCode;
	}

	public void setFacilityTypeCode(String facilityTypeCode) {
		this.facilityTypeCode = facilityTypeCode;
	}

	public String getFacilityName() {
		return facilityName;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	public String getFacilityAddress() {
		return facilityAddress;
	}

	public void setFacilityAddress(String facilityAddress) {
		this.facilityAddress = facilityAddress;
	}

	public String getFacilityFileName() {
		return facilityFileName;
	}

	/**
	 * Only the file name is stored, not the file's contents.
	 */
	public void setFacilityFileName(String facilityFileName) {
		this.facilityFileName = facilityFileName;
	}

	public String getFacilityLatitude() {
		return facilityLatitude;
	}

	public void setFacilityLatitude(String facilityLatitude) {
		this.facilityLatitude = facilityLatitude;
	}

	public String getFacilityLongitude() {
		return facilityLongitude;
	}

	public void setFacilityLongitude(String facilityLongitude) {
		this.facilityLongitude = facilityLongitude;
	}

	public String getFacilityUploaddate() {
		return facilityUploaddate;
	}

	public void setFacilityUploaddate(String facilityUploaddate) {
		this.facilityUploaddate = facilityUploaddate;
	}
}
