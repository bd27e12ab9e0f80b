/*
 * Reads one configuration value by id and writes a batch of values. Every call builds a fresh
 * MySqliteOpenHelper, keeps it and the database in the instance fields, and closes the helper in
 * finally before returning.
 */
package db.DAO;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import common.ExceptionHandler;
import common.QMSHelper;

import db.DTO.ConfigDetailsDTO;
import db.MySqliteOpenHelper;
import db.interfaces.IConfigDetails;

import java.util.ArrayList;

/**
 * The configuration table (ConfigId, ConfigValue). A configuration never stored reads as "".
 */
public class ConfigDetailsDAO implements IConfigDetails {
	private MySqliteOpenHelper helper;
	private SQLiteDatabase database;

	@Override
	public ConfigDetailsDTO getConfigDetails(Integer configId, Context c, Activity act) {
		ConfigDetailsDTO config = new ConfigDetailsDTO();
		config.setConfigId(configId);
		// The "" default is set before the query. A missing row and a failed query both return the
		// id with "".
		config.setConfigValue("");
		helper = new MySqliteOpenHelper(c);
		Cursor cursor = null;
		try {
			database = helper.getReadableDatabase();
			// The id is bound as text, so a null id becomes "null" and matches no row.
			cursor = database.rawQuery("SELECT ConfigValue FROM ConfigDetails WHERE ConfigId = ?",
					new String[] { "" + configId });
			if (cursor.moveToFirst()) {
				config.setConfigValue(cursor.getString(0));
			}
		} catch (Exception e) {
			new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, c, act);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			helper.close();
		}
		return config;
	}

	@Override
	public Boolean updateConfigDetails(ArrayList<ConfigDetailsDTO> config, Context c) {
		helper = new MySqliteOpenHelper(c);
		try {
			database = helper.getWritableDatabase();
			for (ConfigDetailsDTO configDTO : config) {
				ContentValues values = new ContentValues();
				values.put("ConfigId", configDTO.getConfigId());
				values.put("ConfigValue", configDTO.getConfigValue());
				// replace inserts the row. If it conflicts on a unique key, it overwrites the
				// stored row.
				database.replace("ConfigDetails", null, values);
			}
			// No transaction wraps the loop. A failure part way leaves the earlier rows written
			// and returns false.
			return true;
		} catch (Exception e) {
			new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, c, null);
			return false;
		} finally {
			helper.close();
		}
	}
}
