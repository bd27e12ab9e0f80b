/*
 * Reads, adds or updates the stored user and counts the rows of the user table. Every method opens
 * its own MySqliteOpenHelper in the instance fields and closes it in finally. The two-argument
 * getLoginDetails passes a null activity to the three-argument form.
 */
package db.DAO;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import common.Constant;
import common.ExceptionHandler;
import common.QMSHelper;

import db.MySqliteOpenHelper;
import db.DTO.LoginDetailsDTO;
import db.interfaces.ILoginDetails;

/**
 * The logged-in user lives in the user table, which the online login fills with one row. A null
 * user name reads that row; no row gives null.
 */
public class LoginDetailsDAO implements ILoginDetails {

	private MySqliteOpenHelper helper;
	private SQLiteDatabase database;

	@Override
	public LoginDetailsDTO getLoginDetails(String username, Context c) {
		return getLoginDetails(username, c, null);
	}

	@Override
	public LoginDetailsDTO getLoginDetails(String username, Context c, Activity act) {
		LoginDetailsDTO loginDetailsDTO = null;
		Cursor cursor = null;
		try {
			helper = new MySqliteOpenHelper(c);
			database = helper.getReadableDatabase();
			String query = "SELECT " + Constant.colUserRegId + ", " + Constant.colUserName + ", "
					+ Constant.colPassword + ", " + Constant.colDistrictCode + " FROM " + Constant.tblPMGSYUserRegDetails;
			// With no user name there is no WHERE clause, so the first row the query returns is
			// used.
			cursor = username == null ? database.rawQuery(query, null)
					: database.rawQuery(query + " WHERE " + Constant.colUserName + " = ?",
							new String[] { username });
			// Only the first matching row is mapped. Duplicate user names give that first row, and
			// no match leaves the result null.
			if (cursor.moveToFirst()) {
				loginDetailsDTO = new LoginDetailsDTO();
				loginDetailsDTO.setUserId(cursor.getInt(0));
				loginDetailsDTO.setUserName(cursor.getString(1));
				loginDetailsDTO.setPassword(cursor.getString(2));
				// qmCode is filled from the district code column.
				loginDetailsDTO.setQmCode(cursor.getString(3));
			}
		} catch (Exception e) {
			new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, c, act);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			helper.close();
		}
		return loginDetailsDTO;
	}

	@Override
	public Boolean setLoginDetails(LoginDetailsDTO ld, Boolean AddUpdateFlag, Context c, Activity act) {
		try {
			helper = new MySqliteOpenHelper(c);
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(Constant.colUserName, ld.getUserName());
			values.put(Constant.colPassword, ld.getPassword());
			// True adds a new row, and false updates the row with the user's id. Only the user
			// name and password are written in either case.
			if (AddUpdateFlag) {
				// insert returns -1 on failure, so true means a row was added.
				return database.insert(Constant.tblPMGSYUserRegDetails, null, values) > 0;
			}
			// The id is bound as text. For example, user id 5 binds "5", while a null id binds
			// "null", matches nothing and gives false.
			return database.update(Constant.tblPMGSYUserRegDetails, values,
					Constant.colUserRegId + " = ?", new String[] { "" + ld.getUserId() }) > 0;
		} catch (Exception e) {
			new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, c, act);
			return false;
		} finally {
			helper.close();
		}
	}

	@Override
	public Integer getLoginDetailsRecordsCount(Context c, Activity act) {
		try {
			helper = new MySqliteOpenHelper(c);
			database = helper.getReadableDatabase();
			// queryNumEntries returns a long, which is cast to int.
			return (int) DatabaseUtils.queryNumEntries(database, Constant.tblPMGSYUserRegDetails);
		} catch (Exception e) {
			new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, c, act);
			// A failure returns 0, the same as an empty table, so callers cannot tell the two
			// apart.
			return 0;
		} finally {
			helper.close();
		}
	}
}
