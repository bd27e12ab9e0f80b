/*
 * Carries one facility's details as a serializable bean: category, type, district, block and
 * habitation each as a code and name string pair, plus coordinates, name, address, pincode, file
 * name, path and upload date, an upload flag and a master facility ID. The file content can be
 * held as Base64 text, as raw bytes, or both, and the class never converts between them. Every
 * value except ID is a String, coordinates and the date included, so parsing and validation fall
 * to whoever reads it. Each accessor stores or returns its value as given.
 */
package db.DTO;

import java.io.Serializable;

public class FacilityDetailsDTO implements Serializable {
	
	
	/**
	 * With the serial version fixed at 1, adding a field keeps older serialized copies readable;
	 * the new field comes back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ID is the only numeric field and is a boxed Integer, so it is null until setID is called.
	 */
	private Integer ID;
	
	private String  facilityCategoryCode;
    private String  facilityCategoryName;
    private String  facilityTypeCode;
    private String  facilityTypeName;
    private String  facilityDistrictCode;
    private String  facilityDistrictName;
    private String  facilityBlockCode;
    private String  facilityBlockName;
    private String  facilityHabitationCode;
    private String  facilityHabitationName;
    /**
     * Coordinates are text, so nothing here checks range or format; a value such as "12.97" or an
     * empty string is kept exactly as given.
     */
    private String  facilityLatitude;
    private String  facilityLongitude;
    private String  facilityName;
    private String  facilityAddress;
    private String  facilityFileName;
    /**
     * facilityBase64String and facilitybyteArr are independent: setting one leaves the other
     * untouched, so a caller must fill whichever form the reader of this object uses.
     */
    private String  facilityBase64String;
    private byte[]  facilitybyteArr;
    private String  masterFacilityID;
    private String  facilityUploaddate;
    private String  facilityFilePath;
    
    /**
     * IsUploaded is a String rather than a boolean; whatever marker a caller stores is returned
     * unchanged, and null means it was never set.
     */
    private String IsUploaded;
    private String facilityPincode;
	
	
	public String getFacilityPincode() {
		return facilityPincode;
	}
	public void setFacilityPincode(String facilityPincode) {
		this.facilityPincode = facilityPincode;
	}
	public String getIsUploaded() {
		return IsUploaded;
	}
	public void setIsUploaded(String isUploaded) {
		IsUploaded = isUploaded;
	}
	public String getFacilityFilePath() {
		return facilityFilePath;
	}
	public void setFacilityFilePath(String facilityFilePath) {
		this.facilityFilePath = facilityFilePath;
	}
	public String getFacilityUploaddate() {
		return facilityUploaddate;
	}
	public void setFacilityUploaddate(String facilityUploaddate) {
		this.facilityUploaddate = facilityUploaddate;
	}
	public String getMasterFacilityID() {
		return masterFacilityID;
	}
	public void setMasterFacilityID(String masterFacilityID) {
		this.masterFacilityID = masterFacilityID;
	}
	
	
	
	/**
	 * Returns the stored array itself, not a copy, so writing into the returned array changes this
	 * object's content.
	 */
	public byte[] getFacilitybyteArr() {
		return facilitybyteArr;
	}
	/**
	 * Keeps the caller's array reference without copying; later writes to that array show through
	 * getFacilitybyteArr, and passing null clears the content.
	 */
	public void setFacilitybyteArr(byte[] facilitybyteArr) {
		this.facilitybyteArr = facilitybyteArr;
	}
	public String getFacilityBase64String() {
		return facilityBase64String;
	}
	public void setFacilityBase64String(String facilityBase64String) {
		this.facilityBase64String = facilityBase64String;
	}
	public String getFacilityFileName() {
		return facilityFileName;
	}
	public void setFacilityFileName(String facilityFileName) {
		this.facilityFileName = facilityFileName;
	}
	public Integer getID() {
		return ID;
	}
	public void setID(Integer id) {
		ID = id;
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
	public String getFacilityTypeName() {
		return facilityTypeName;
	}
	public void setFacilityTypeName(String facilityTypeName) {
		this.facilityTypeName = facilityTypeName;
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
	
	
    
	

}
