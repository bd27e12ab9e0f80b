/*
 * Holds one facility category as a serializable bean of an Integer ID and FacilityCategoryID plus
 * a name and a code string, all set and read through plain accessors with no checks.
 */
package db.DTO;

import java.io.Serializable;

public class FacilityCategoryDetailsDTO implements Serializable {

	
	/**
	 * A fixed serial version lets copies serialized before a field is added still deserialize,
	 * with the added field left null.
	 */
	private static final long serialVersionUID = 1L;
	private Integer ID;
	private Integer FacilityCategoryID;
	private String  FacilityCategoryName;
	private String  FacilityCategoryCode;
	/**
	 * Both Integer getters return null until their setter has run; callers unboxing to int must
	 * check first.
	 */
	public Integer getID() {
		return ID;
	}
	public void setID(Integer iD) {
		ID = iD;
	}
	public Integer getFacilityCategoryID() {
		return FacilityCategoryID;
	}
	public void setFacilityCategoryID(Integer facilityCategoryID) {
		FacilityCategoryID = facilityCategoryID;
	}
	public String getFacilityCategoryName() {
		return FacilityCategoryName;
	}
	public void setFacilityCategoryName(String facilityCategoryName) {
		FacilityCategoryName = facilityCategoryName;
	}
	public String getFacilityCategoryCode() {
		return FacilityCategoryCode;
	}
	public void setFacilityCategoryCode(String facilityCategoryCode) {
		FacilityCategoryCode = facilityCategoryCode;
	}
	
	
}
