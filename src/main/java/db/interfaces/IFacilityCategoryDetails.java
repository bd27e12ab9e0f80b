/*
 * Declares reading all facility categories for a Context and Activity, and adding a category list,
 * which returns a Boolean.
 */
package db.interfaces;

import android.app.Activity;
import android.content.Context;

import db.DTO.FacilityCategoryDetailsDTO;

import java.util.ArrayList;

public interface IFacilityCategoryDetails {
	
	public ArrayList<FacilityCategoryDetailsDTO> getAllFacilityCategoryList(Context c,Activity act);
	public Boolean AddFacilityCategoryList(ArrayList<FacilityCategoryDetailsDTO> catList, Context c);
}
