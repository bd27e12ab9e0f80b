/*
 * Holds one state's ID, StateID, name and code as separate fields behind plain getters and
 * setters. The fixed serialVersionUID of 1L keeps earlier serialized instances readable after
 * compatible field changes.
 */
package db.DTO;

import java.io.Serializable;

public class StateDetailsDTO implements Serializable {
private static final long serialVersionUID = 1L;
private Integer ID;
private Integer StateID;
private String stateName;
private String stateCode;


public String getStateCode() {
	return stateCode;
}
public void setStateCode(String stateCode) {
	this.stateCode = stateCode;
}
public Integer getID() {
	return ID;
}
public void setID(Integer iD) {
	ID = iD;
}
public Integer getStateID() {
	return StateID;
}
public void setStateID(Integer stateID) {
	StateID = stateID;
}
public String getStateName() {
	return stateName;
}
public void setStateName(String stateName) {
	this.stateName = stateName;
}

}
