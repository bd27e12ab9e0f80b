/*
 * Declares login record access: two getLoginDetails overloads by username, one also taking an
 * Activity, a setter with an AddUpdateFlag, and a record count.
 */
package db.interfaces;

import android.app.Activity;
import android.content.Context;

import db.DTO.LoginDetailsDTO;

public interface ILoginDetails {
	public LoginDetailsDTO getLoginDetails(String username,Context c);
	public LoginDetailsDTO getLoginDetails(String username, Context c,Activity act);
	public Boolean setLoginDetails(LoginDetailsDTO ld,Boolean AddUpdateFlag,Context c,Activity act);
	public Integer getLoginDetailsRecordsCount(Context c,Activity act);
}
