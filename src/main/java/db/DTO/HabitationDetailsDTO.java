/*
 * Holds one habitation record as a serializable bean: an Integer ID and HabitationID plus a name
 * and a code string, each set and read through plain accessors with no checks.
 */
package db.DTO;

import java.io.Serializable;

public class HabitationDetailsDTO implements Serializable {

	
	
	/**
	 * A fixed serial version lets older serialized copies still deserialize after a field is
	 * added, with that field left null.
	 */
	private static final long serialVersionUID = 1L;
	
	private Integer ID;
	private Integer HabitationID;
	/**
	 * Name and code fields carry a Facility prefix, and their accessors match it, so callers use
	 * getFacilityHabitationName and getFacilityHabitationCode.
	 */
	private String FacilityHabitationName;
	private String FacilityHabitationCode;
	public Integer getID() {
		return ID;
	}
	public void setID(Integer iD) {
		ID = iD;
	}
	public Integer getHabitationID() {
		return HabitationID;
	}
	public void setHabitationID(Integer habitationID) {
		HabitationID = habitationID;
	}
	public String getFacilityHabitationName() {
		return FacilityHabitationName;
	}
	public void setFacilityHabitationName(String facilityHabitationName) {
		FacilityHabitationName = facilityHabitationName;
	}
	public String getFacilityHabitationCode() {
		return FacilityHabitationCode;
	}
	public void setFacilityHabitationCode(String facilityHabitationCode) {
		FacilityHabitationCode = facilityHabitationCode;
	}
	
	
}
