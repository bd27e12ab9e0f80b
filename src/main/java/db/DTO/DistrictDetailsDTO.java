/*
 * Holds one district record as a serializable bean: two Integer identifiers and a name and a code
 * string, each stored and returned unchanged through a plain getter and setter pair.
 */
package db.DTO;

import java.io.Serializable;

public class DistrictDetailsDTO implements Serializable {

	/**
	 * Fixing the serial version at 1 means adding a field keeps earlier serialized copies
	 * readable, with the new field read back as null.
	 */
	private static final long serialVersionUID = 1L;
	private Integer ID;
	private Integer DistrictID;
	private String  DistrictName;
	private String  DistrictCode;
	
	
	
	
	
	public Integer getID() {
		return ID;
	}
	public void setID(Integer iD) {
		ID = iD;
	}
	public Integer getDistrictID() {
		return DistrictID;
	}
	public void setDistrictID(Integer districtID) {
		DistrictID = districtID;
	}
	public String getDistrictName() {
		return DistrictName;
	}
	public void setDistrictName(String districtName) {
		DistrictName = districtName;
	}
	public String getDistrictCode() {
		return DistrictCode;
	}
	public void setDistrictCode(String districtCode) {
		DistrictCode = districtCode;
	}
	
	
}
