/*
 * Replaces the facility category table with a given list of category code and name pairs, and
 * reads it back as DTOs for callers. The writer runs its delete and inserts inside one
 * transaction, so the table changes only when every insert succeeds. Both methods keep their
 * helper and database handle in shared fields and close them in finally blocks.
 */
package db.DAO;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import common.Constant;
import common.ExceptionHandler;
import common.QMSHelper;

import db.DTO.FacilityCategoryDetailsDTO;
import db.MySqliteOpenHelper;
import db.interfaces.IFacilityCategoryDetails;

import java.util.ArrayList;

public class FacilityCategoryDetailsDAO implements IFacilityCategoryDetails {
	private SQLiteDatabase database;
	private MySqliteOpenHelper helper;

	@Override
	public Boolean AddFacilityCategoryList(
			ArrayList<FacilityCategoryDetailsDTO> categories, Context context) {
		helper = new MySqliteOpenHelper(context);
		// The handle is reused if it is still open from an earlier call; otherwise a writable one
		// is opened.
		if (database == null || !database.isOpen()) {
			database = helper.getWritableDatabase();
		}
		// The transaction is started before the try block so that the finally block can always end
		// it.
		database.beginTransaction();
		try {
			// Existing rows are deleted first, so the table holds only this list. A null list or a
			// failed insert rolls the delete back, which keeps the old rows, and the error is
			// only logged. Every path returns null.
			String deletionString = "delete from "
					+ Constant.tblFacilityCategoryDetails;
			database.execSQL(deletionString);
			for (FacilityCategoryDetailsDTO c : categories) {
				// the category code and name are bound as parameters so quotes in them cannot break the statement
				String insertString = "insert into "
						+ Constant.tblFacilityCategoryDetails + " values (?,?)";
				database.execSQL(insertString,
						new Object[] { c.getFacilityCategoryCode(),
								c.getFacilityCategoryName() });
			}
			// This is reached only after every insert has run; if any statement throws first, the
			// delete and the inserts are not committed.
			database.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			android.util.Log.e(Constant.tag, ex.toString());
		} finally {
			// Ending the transaction commits it if it was marked successful and rolls it back if
			// not, and this happens before the database is closed.
			database.endTransaction();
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
	public ArrayList<FacilityCategoryDetailsDTO> getAllFacilityCategoryList(
			Context context, Activity currentActivity) {
		helper = new MySqliteOpenHelper(context);
		Cursor cursor = null;
		database = helper.getWritableDatabase();
		// The select lists name before code, which sets the indexes that the loop below reads.
		String selectQuery = "select " + Constant.colFacilityCategoryName + ","
				+ Constant.colFacilityCategoryCode + " from  "
				+ Constant.tblFacilityCategoryDetails;
		ArrayList<FacilityCategoryDetailsDTO> data = new ArrayList<FacilityCategoryDetailsDTO>();
		try {
			cursor = database.rawQuery(selectQuery, null);
			// Zero rows leave the cursor after last at once, so an empty table gives null, and
			// callers must test for null.
			if (!cursor.isAfterLast()) {
				cursor.moveToFirst();

				// The loop reads the row and then advances, leaving once it is past the last row;
				// one row gives exactly one DTO.
				while (true) {
					FacilityCategoryDetailsDTO c = new FacilityCategoryDetailsDTO();
					c.setFacilityCategoryName(cursor.getString(0));
					c.setFacilityCategoryCode(cursor.getString(1));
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
