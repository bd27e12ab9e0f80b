/*
 * Replaces the local district table with a given list of district code and name pairs, adds single
 * district codes to a separate temporary table, and reads the district table back as DTOs. Every
 * method makes a new helper and database handle and stores them in the shared fields. The list
 * writer clears the table before it inserts, the reader maps each row to a DTO, and both close
 * their resources in finally blocks.
 */
package db.DAO;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import common.Constant;
import common.ExceptionHandler;
import common.QMSHelper;

import db.DTO.DistrictDetailsDTO;
import db.MySqliteOpenHelper;
import db.interfaces.IDistrictDetails;

import java.util.ArrayList;

public class DistrictDetailsDAO implements IDistrictDetails {
	Context context;
	private SQLiteDatabase database;
	private MySqliteOpenHelper helper;

	@Override
	public Boolean AddDistrictList(ArrayList<DistrictDetailsDTO> districts,
			Context context) {
		helper = new MySqliteOpenHelper(context);
		// A handle still open from a previous call is kept; otherwise a writable one is opened
		// through the new helper.
		if (database == null || !database.isOpen()) {
			database = helper.getWritableDatabase();
		}
		// With a null list the table is only emptied, and null is returned before the try block.
		if (districts == null) {
			String deletionString = "delete from "
					+ Constant.tblDistrictDetails;
			database.execSQL(deletionString);
			return null;
		}
		try {
			// The delete and the inserts are separate statements with no transaction, so an insert
			// that throws leaves a partly filled table.
			String deletionString = "delete from "
					+ Constant.tblDistrictDetails;
			database.execSQL(deletionString);
			for (DistrictDetailsDTO c : districts) {
				// the district code and name are bound as parameters so quotes in them cannot break the statement
				String insertString = "insert into "
						+ Constant.tblDistrictDetails + " values (?,?)";
				database.execSQL(insertString,
						new Object[] { c.getDistrictCode(), c.getDistrictName() });
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			android.util.Log.e(Constant.tag, ex.toString());
		} finally {
			if (helper != null) {
				helper.close();
			}
			if (database != null || database.isOpen()) {
				database.close();
			}
		}
		android.util.Log.d(Constant.tag, "Insert Complete");
		return null;
	}

	@Override
	public Boolean AddDistrictCode(String districtCode, Context context) {
		helper = new MySqliteOpenHelper(context);
		database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(Constant.colDistrictCode, districtCode);

		helper = new MySqliteOpenHelper(context);
		database = helper.getWritableDatabase();
		new Constant();
		// The id that insert returns, or -1 if it fails, is ignored, and true is returned in all
		// cases.
		database.insert(Constant.tblTempPMGSYDistrictCodeToGetRoads, null, values);

		return true;

	}

	@Override
	public ArrayList<DistrictDetailsDTO> getAllDistrictList(Context context,
			Activity currentActivity) {
		helper = new MySqliteOpenHelper(context);
		Cursor cursor = null;
		database = helper.getWritableDatabase();
		// Name comes first in the select list, so getString(0) reads the name and getString(1)
		// reads the code.
		String selectQuery = "select " + Constant.colMORDDistrictName + ","
				+ Constant.colMORDDistrictCode + " from  "
				+ Constant.tblDistrictDetails;
		ArrayList<DistrictDetailsDTO> data = new ArrayList<DistrictDetailsDTO>();
		try {
			cursor = database.rawQuery(selectQuery, null);
			// If the query returns no rows the cursor starts after last, so the method returns
			// null and not an empty list.
			if (!cursor.isAfterLast()) {
				cursor.moveToFirst();

				// Rows are read before each move, and the loop ends after moveToNext passes the
				// final row; two rows make two DTOs.
				while (true) {
					DistrictDetailsDTO c = new DistrictDetailsDTO();
					c.setDistrictName(cursor.getString(0));
					c.setDistrictCode(cursor.getString(1));
					data.add(c);
					cursor.moveToNext();
					if (cursor.isAfterLast()) {
						break;
					}
				}
			} else {
				data = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException,
					context, currentActivity);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (helper != null) {
				helper.close();
			}
			if (database == null || !database.isOpen()) {

			} else {
				database.close();
			}
		}
		return data;
	}
}
