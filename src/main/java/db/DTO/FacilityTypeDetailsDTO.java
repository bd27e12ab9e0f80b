/*
 * Holds one facility type as a serializable bean: an Integer ID and FacilityTypeID, a name and a
 * code, and a parent ID held as a String, each set and read through plain accessors.
 */
package db.DTO;

import java.io.Serializable;

public class FacilityTypeDetailsDTO implements Serializable {

	/**
	 * Fixing the serial version at 1 keeps earlier serialized copies readable after a field is
	 * added; that field reads back as null.
	 */
	private static final long serialVersionUID = 1L;
	
	private Integer ID;
	private Integer FacilityTypeID;
	private String  FacilityTypeName;
	private String  FacilityTypeCode;
	/**
	 * Unlike the two Integer ID fields, the parent ID is a String, so it can't be compared with
	 * getFacilityTypeID without converting one side; for example Integer 5 never equals String
	 * "5".
	 */
	private String  FacilityParentID;
	public String getFacilityParentID() {
		return FacilityParentID;
	}
	public void setFacilityParentID(String facilityParentID) {
		FacilityParentID = facilityParentID;
	}
	/**
	 * The Integer getters return null until set, so unboxing an unset value throws
	 * NullPointerException.
	 */
	public Integer getID() {
		return ID;
	}
	public void setID(Integer iD) {
		ID = iD;
	}
	public Integer getFacilityTypeID() {
		return FacilityTypeID;
	}
	public void setFacilityTypeID(Integer facilityTypeID) {
		FacilityTypeID = facilityTypeID;
	}
	public String getFacilityTypeName() {
		return FacilityTypeName;
	}
	public void setFacilityTypeName(String facilityTypeName) {
		FacilityTypeName = facilityTypeName;
	}
	public String getFacilityTypeCode() {
		return FacilityTypeCode;
	}
	public void setFacilityTypeCode(String facilityTypeCode) {
		FacilityTypeCode = facilityTypeCode;
	}
	
	
	
	

}
