package db.DAO;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import common.Constant;
import common.ExceptionHandler;
import common.QMSHelper;

import db.DTO.ImageDetailsDTO;
import db.MySqliteOpenHelper;

/**
 * The photos taken for a work: the module flag picks the table ("L" lab, "P" progress, "R" R&D),
 * and UniqueCode is the agreement code for lab and the road code for the others.
 */
public class ImageDetailsDAO {
	private SQLiteDatabase database;
	private MySqliteOpenHelper helper;

	/** All photos of the work, uploaded or not, or -1 on failure. */
	public Integer getImageDetailsCount(String uniqueCode, String moduleFlag, Context context, Activity activity) {
		helper = new MySqliteOpenHelper(context);
		Cursor cursor = null;
		try {
			database = helper.getReadableDatabase();
			cursor = database.rawQuery("SELECT COUNT(*) FROM " + table(moduleFlag) + " WHERE UniqueCode = ?",
					new String[] { "" + uniqueCode });
			cursor.moveToFirst();
			return cursor.getInt(0);
		} catch (Exception e) {
			new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
			return -1;
		} finally {
			if (cursor != null)
				cursor.close();
			helper.close();
		}
	}

	/** "LabId#IsUploaded" of the agreement's lab photo, "" when there is none, "-1" on failure. */
	public String getLabIdFromImageTable(String agreementCode, Context context, Activity activity) {
		helper = new MySqliteOpenHelper(context);
		Cursor cursor = null;
		try {
			database = helper.getReadableDatabase();
			cursor = database.rawQuery("SELECT " + Constant.colLabId + ", " + Constant.colLabIsUploadedImageDetails
					+ " FROM " + Constant.tblLabImageDetails + " WHERE UniqueCode = ?", new String[] { agreementCode });
			return cursor.moveToFirst() ? cursor.getString(0) + "#" + cursor.getString(1) : "";
		} catch (Exception e) {
			new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
			return "-1";
		} finally {
			if (cursor != null)
				cursor.close();
			helper.close();
		}
	}

	/** Stores one photo; a lab photo starts with lab id "0" (none from the server yet). */
	public boolean setImageDetails(ImageDetailsDTO image, String moduleFlag, Context context, Activity activity) {
		helper = new MySqliteOpenHelper(context);
		try {
			database = helper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("UniqueCode", image.getUniqueCode());
			cv.put("FileId", image.getFileId());
			cv.put("FileName", image.getFileName());
			cv.put("Description", image.getDescription());
			cv.put("Latitude", image.getLatitude());
			cv.put("Longitude", image.getLongitude());
			cv.put("CaptureDateTime", image.getCaptureDateTime());
			cv.put("IsUploaded", image.getIsUploaded());
			if (moduleFlag.equalsIgnoreCase("L")) {
				cv.put(Constant.colLabId, "0");
			} else {
				cv.put(Constant.colProgressStatgeId, image.getProgressStage());
				cv.put(Constant.colProgressIsSelected, image.getIsSelected());
			}
			return database.insert(table(moduleFlag), null, cv) > 0;
		} catch (Exception e) {
			new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
			return false;
		} finally {
			helper.close();
		}
	}

	private static String table(String moduleFlag) {
		if (moduleFlag.equalsIgnoreCase("L"))
			return Constant.tblLabImageDetails;
		return moduleFlag.equalsIgnoreCase("P") ? Constant.tblProgressImageDetails : Constant.tblRnDImageDetails;
	}
}
