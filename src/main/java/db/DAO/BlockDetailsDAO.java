/*
 * Replaces the local block table with a given list of block code and name pairs, reads the table
 * back as a list of DTOs, and adds single block codes to a separate temporary table. Each method
 * builds a new helper and gets a database handle, and both are kept in the shared fields. The list
 * writer and the reader close the helper and the database in their finally blocks.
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

import db.DTO.BlockDetailsDTO;
import db.MySqliteOpenHelper;
import db.interfaces.IBlockDetails;

import java.util.ArrayList;

public class BlockDetailsDAO implements IBlockDetails {
	Context context;
	private SQLiteDatabase database;
	private MySqliteOpenHelper helper;

	@Override
	public Boolean AddBlockList(ArrayList<BlockDetailsDTO> blocks,
			Context context) {
		helper = new MySqliteOpenHelper(context);
		// An open handle left in the field from an earlier call is reused; otherwise a writable
		// one comes from the new helper.
		if (database == null || !database.isOpen()) {
			database = helper.getWritableDatabase();
		}
		// A null list empties the table and returns null before the try block is entered.
		if (blocks == null) {
			String deletionString = "delete from "
					+ Constant.tblBlockDetails;
			database.execSQL(deletionString);
			return null;
		}
		try {
			// The table is cleared first so that it holds only the new list; with no transaction,
			// an insert that fails keeps the rows inserted before it.
			String deletionString = "delete from "
					+ Constant.tblBlockDetails;
			database.execSQL(deletionString);
			for (BlockDetailsDTO c : blocks) {
				// the block code and name are bound as parameters so quotes in them cannot break the statement
				String insertString = "insert into " + Constant.tblBlockDetails
						+ " values (?,?)";
				database.execSQL(insertString,
						new Object[] { c.getBlockCode(), c.getBlockName() });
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
	public ArrayList<BlockDetailsDTO> getAllBlockList(Context context,
			Activity currentActivity) {
		helper = new MySqliteOpenHelper(context);
		Cursor cursor = null;
		database = helper.getWritableDatabase();
		// Name is selected before code, so the cursor reads name at index 0 and code at index 1.
		String selectQuery = "select " + Constant.colMORDBlockName + ","
				+ Constant.colMORDBlockCode + " from  "
				+ Constant.tblBlockDetails;
		ArrayList<BlockDetailsDTO> data = new ArrayList<BlockDetailsDTO>();
		try {
			cursor = database.rawQuery(selectQuery, null);
			// A cursor over zero rows is already after last, so an empty table returns null rather
			// than an empty list.
			if (!cursor.isAfterLast()) {
				cursor.moveToFirst();

				// Each pass reads the current row and then advances, stopping once it moves past
				// the last row; three rows give three DTOs.
				while (true) {
					BlockDetailsDTO c = new BlockDetailsDTO();
					c.setBlockName(cursor.getString(0));
					c.setBlockCode(cursor.getString(1));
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

	@Override
	public Boolean AddBlockCode(String blockCode, Context context) {
		helper = new MySqliteOpenHelper(context);
		database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(Constant.colBlockCode, blockCode);

		helper = new MySqliteOpenHelper(context);
		database = helper.getWritableDatabase();
		new Constant();
		// The row id that insert returns, or -1 on failure, is not checked, so the method returns
		// true either way.
		database.insert(Constant.tblTempPMGSYBlockCodeToGetRoads, null, values);

		return true;

	}
}
