/*
 * Declares district operations: a list read taking a Context and Activity, plus adding a district
 * list or one code, each returning Boolean.
 */
package db.interfaces;

import android.app.Activity;
import android.content.Context;

import db.DTO.DistrictDetailsDTO;

import java.util.ArrayList;

public interface IDistrictDetails {
	
	 public ArrayList<DistrictDetailsDTO> getAllDistrictList(Context c,Activity act);
	
	 public Boolean AddDistrictList(ArrayList<DistrictDetailsDTO> distList,Context c);
	 
	 public Boolean AddDistrictCode(String distCode, Context c);
}
