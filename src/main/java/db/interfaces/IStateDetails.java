/*
 * Declares three pairs of state-list operations, each a getter returning an ArrayList of
 * StateDetailsDTO and an adder returning Boolean: the general list, the FacilityMord list, and the
 * download-page list.
 */
package db.interfaces;

import android.app.Activity;
import android.content.Context;

import db.DTO.StateDetailsDTO;

import java.util.ArrayList;

public interface IStateDetails {
	
	public ArrayList<StateDetailsDTO> getAllStateList(Context c,Activity act);
	
	public Boolean AddStateList(ArrayList<StateDetailsDTO> stateList,Context c);
	
	public Boolean AddFacilityMordStateList(ArrayList<StateDetailsDTO> stateList, Context c);
	
	public ArrayList<StateDetailsDTO> getAllFacilityMordStateList(Context c,Activity act);
	
	public ArrayList<StateDetailsDTO> getStateForDownloadPage(Context c,Activity act);
	
	public Boolean AddStateListForDownloadPage(ArrayList<StateDetailsDTO> stateList, Context c);

}
