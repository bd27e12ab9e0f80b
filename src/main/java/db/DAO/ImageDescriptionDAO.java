/*
 * Fills the stage table from downloads and reads it back for a spinner. Both readers go through
 * column, which first adds a placeholder and then reads one column for the head type in rowid
 * order. Because both lists use the same filter and order, position i of the labels matches
 * position i of the codes. For example, index 0 is "Select Stage" paired with code "0".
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

import db.DTO.ImageSpinnerDTO;
import db.MySqliteOpenHelper;

import java.util.ArrayList;

/**
 * The photo stages of one type ("I" or "R") for the stage spinner: labels and codes in the same
 * order, both starting with the "nothing chosen" entry (code "0"); and the downloaded stages.
 */
public class ImageDescriptionDAO {
	private SQLiteDatabase database;
	private MySqliteOpenHelper helper;

	public ArrayList<String> getAllImageSpinnerDescription(Context context, Activity activity, String headType) {
		return column(Constant.colHeadSHDesc, "Select Stage", context, activity, headType);
	}

	public String[] getSpinnerValues(Context context, Activity activity, String headType) {
		// Passing a zero-length array lets toArray allocate one of the right size.
		return column(Constant.colHeadcode, "0", context, activity, headType).toArray(new String[0]);
	}

	/** Stores downloaded stages, each replacing the stored stage of the same code and type. */
	public void setImageDescription(ArrayList<ImageSpinnerDTO> descriptions, Context context) {
		helper = new MySqliteOpenHelper(context);
		try {
			database = helper.getWritableDatabase();
			for (ImageSpinnerDTO description : descriptions) {
				// Delete-then-insert gives a re-downloaded stage a new rowid, so it is listed by
				// that new rowid, not its old place.
				database.delete(Constant.tblImageDescSpinnerDetails, Constant.colHeadcode + " = ? AND " + Constant.colHeadType
						+ " = ?", new String[] { description.getHeadCode(), description.getHeadType() });
				ContentValues values = new ContentValues();
				values.put(Constant.colHeadcode, description.getHeadCode());
				values.put(Constant.colHeadSHDesc, description.getHeadSHDesc());
				values.put(Constant.colHeadType, description.getHeadType());
				database.insert(Constant.tblImageDescSpinnerDetails, null, values);
			}
		} catch (Exception e) {
			// A failure stops the loop. Stages already handled stay written.
			new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, null);
		} finally {
			helper.close();
		}
	}

	/**
	 * The column name is joined into the SQL unbound, so only column constants should be passed.
	 */
	private ArrayList<String> column(String column, String first, Context context, Activity activity, String headType) {
		ArrayList<String> values = new ArrayList<String>();
		values.add(first);
		helper = new MySqliteOpenHelper(context);
		Cursor cursor = null;
		try {
			database = helper.getReadableDatabase();
			cursor = database.rawQuery("SELECT " + column + " FROM " + Constant.tblImageDescSpinnerDetails + " WHERE "
					+ Constant.colHeadType + " = ? ORDER BY rowid", new String[] { "" + headType });
			// If the query fails, the list still holds the placeholder plus any rows read before
			// the failure.
			while (cursor.moveToNext())
				values.add(cursor.getString(0));
		} catch (Exception e) {
			new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
		} finally {
			if (cursor != null)
				cursor.close();
			helper.close();
		}
		return values;
	}
}
