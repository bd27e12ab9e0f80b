/*
 * Declares facility-type lookups keyed by a Code string, returning either a list or a single name,
 * plus a list add returning Boolean.
 */
package db.interfaces;

import android.app.Activity;
import android.content.Context;

import db.DTO.FacilityTypeDetailsDTO;

import java.util.ArrayList;

public interface IFacilityTypeDetails {
	
	public ArrayList<FacilityTypeDetailsDTO> getAllFacilityTypeList(Context c,Activity act,String Code);
	
	public String getFacilityTypeName(Context c,Activity act,String Code);
	
	public Boolean AddFacilityTypeList(ArrayList<FacilityTypeDetailsDTO> facTypList,Context c);
}
