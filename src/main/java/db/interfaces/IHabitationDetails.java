/*
 * Declares reading habitations, with an isSelect flag alongside the Context and Activity, and
 * adding a habitation list that returns Boolean.
 */
package db.interfaces;

import android.app.Activity;
import android.content.Context;

import db.DTO.HabitationDetailsDTO;

import java.util.ArrayList;

public interface IHabitationDetails {
	
	public ArrayList<HabitationDetailsDTO> getAllFacilityHabitationList(boolean isSelect,Context c,Activity act);
	
	public Boolean AddFacilityHabitationList(ArrayList<HabitationDetailsDTO> facHabitList,Context c);
	
}
