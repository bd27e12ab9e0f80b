/*
 * Keeps three two-column state tables in the local SQLite database in step with lists of state
 * code and name pairs, and reads them back. Each writer empties its table and then inserts the
 * given list. Each reader selects the name and code columns and maps every row into a
 * StateDetailsDTO. Every method builds a fresh helper, stores it and the database in the shared
 * fields, and closes both in its finally block, so no connection stays open between calls. The
 * download-page list lives in its own table, apart from the facility list and the general list.
 */
package db.DAO;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import common.Constant;
import common.ExceptionHandler;
import common.QMSHelper;

import db.DTO.StateDetailsDTO;
import db.MySqliteOpenHelper;
import db.interfaces.IStateDetails;

import java.util.ArrayList;

public class StateDetailsDAO implements IStateDetails {
	
	/**
	 * Shared by all methods: writers reuse it only while a previous call left it open, and readers
	 * always replace it with a new connection.
	 */
	private SQLiteDatabase database;
	private MySqliteOpenHelper helper;
	
	public Boolean AddFacilityMordStateList(ArrayList<StateDetailsDTO> stateList,Context context){
		
		helper = new MySqliteOpenHelper(context);
		// Reuses the field's connection when it is still open; otherwise it opens a writable one
		// through the helper just created.
		if(database==null || !database.isOpen())
		database = helper.getWritableDatabase();
		
		database.beginTransaction();
		try{
			// The table is emptied first, so it ends up holding only the given list, and an empty
			// list leaves it empty. An exception partway rolls the delete and the inserts back, so
			// the old rows stay.
			database.execSQL("delete from "+Constant.tblFacilityStateDetails);
			for(StateDetailsDTO stateDTO:stateList){
				// Positional insert: the table's first column receives the code and its second the
				// name, and the bind arguments carry the values rather than the SQL text.
				String query = "insert into "+Constant.tblFacilityStateDetails+" values (?,?)";
				database.execSQL(query, new Object[]{stateDTO.getStateCode(), stateDTO.getStateName()});
			}
			// Without this mark, endTransaction in finally rolls everything back, which is what
			// happens when the loop throws before reaching it.
			database.setTransactionSuccessful();
		}
		catch(Exception exe){
			// Failures are only logged and not rethrown, so callers cannot tell a full write from
			// a failed one.
			exe.printStackTrace();
			Log.e(Constant.tag, exe.toString());
		}
		finally{
			// Must run before the closes below, because it is what commits or rolls back the
			// transaction opened above.
			database.endTransaction();
			if(helper!=null)
				helper.close();
			if(database!=null || database.isOpen())
				database.close();
		}

		Log.d(Constant.tag, "Insert Complete");
		return null;
	}

	/**
	 * Same replace-all as the facility writer but for the download-page table, and with no
	 * transaction, so each statement commits on its own: a failure partway leaves the table
	 * emptied and holding only the rows inserted before it.
	 */
	public Boolean AddStateListForDownloadPage(ArrayList<StateDetailsDTO> stateList,Context context){

		helper = new MySqliteOpenHelper(context);
		if(database==null || !database.isOpen())
			database = helper.getWritableDatabase();

		try{
			database.execSQL("delete from "+Constant.tblFacilityStateNameForDownloadPage);
			for(StateDetailsDTO stateDTO:stateList){
				String query = "insert into "+Constant.tblFacilityStateNameForDownloadPage+" values (?,?)";
				database.execSQL(query, new Object[]{stateDTO.getStateCode(), stateDTO.getStateName()});
			}
		}
		catch(Exception exe){
			exe.printStackTrace();
			Log.e(Constant.tag, exe.toString());
		}
		finally{
			if(helper!=null)
				helper.close();
			if(database!=null || database.isOpen())
				database.close();
		}

		Log.d(Constant.tag, "Insert Complete");
		return null;
	}
	
	/**
	 * Returns null when the table has no rows and a list in cursor order otherwise; after an
	 * exception the list holds whatever rows were read before it, possibly none.
	 */
	public ArrayList<StateDetailsDTO> getStateForDownloadPage(Context context, Activity activity) {
		helper = new MySqliteOpenHelper(context);
		database = helper.getWritableDatabase();

		String stateQry="select "
				+ Constant.colFacilityStateNameForDownloadPage
				+ ","+Constant.colFacilityStateCodeForDownloadPage  + " from  "
				+ Constant.tblFacilityStateNameForDownloadPage;
		ArrayList<StateDetailsDTO> detailDtos = new ArrayList<StateDetailsDTO>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(stateQry, null);
			// On a fresh cursor isAfterLast is true only when the result has no rows, which picks
			// the null return; otherwise moveToFirst lands on row one and the loop reads until it
			// passes the last row.
			if (!cursor.isAfterLast()) {
				cursor.moveToFirst();
				do {
					StateDetailsDTO dto = new StateDetailsDTO();
					// Index 0 is the name and index 1 the code, following the order of the select
					// list.
					dto.setStateName(cursor.getString(0));
					dto.setStateCode(cursor.getString(1));
					detailDtos.add(dto);
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			} else {
				detailDtos = null;
			}
		} catch (Exception e) {
			e.printStackTrace();

			// The exception goes to ExceptionHandler with the unhandledException kind, and the
			// method still returns normally afterwards.
			new ExceptionHandler(e,QMSHelper.NotificationEnum.unhandledException,context, activity);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(helper!=null)
			helper.close();
			if(database!=null || database.isOpen())
			database.close();
		}
		return detailDtos;
	}

	/**
	 * Replace-all for the general state table, also without a transaction, so a failure partway
	 * behaves as in the download-page writer.
	 */
	public Boolean AddStateList(ArrayList<StateDetailsDTO> stateList,Context context){
		
		helper = new MySqliteOpenHelper(context);
		if(database==null || !database.isOpen())
		database = helper.getWritableDatabase();
		
		try{
			database.execSQL("delete from "+Constant.tblStateDetails);
			for(StateDetailsDTO stateDTO:stateList){
				String query = "insert into "+Constant.tblStateDetails+" values (?,?)";
				database.execSQL(query, new Object[]{stateDTO.getStateCode(), stateDTO.getStateName()});
			}
		}
		catch(Exception exe){
			exe.printStackTrace();
			Log.e(Constant.tag, exe.toString());
		}
		finally{
			if(helper!=null)
				helper.close();
			if(database!=null || database.isOpen())
				database.close();
		}

		Log.d(Constant.tag, "Insert Complete");
		return null;
	}
	
	/**
	 * Reads the facility table with the same null-on-empty rule as the download-page reader,
	 * taking names and codes from colMORDStateName and colMORDStateCode.
	 */
	public ArrayList<StateDetailsDTO> getAllFacilityMordStateList(Context context, Activity activity) {
		helper = new MySqliteOpenHelper(context);
		database = helper.getWritableDatabase();

		String stateQry="select "
				+ Constant.colMORDStateName
				+ ","+Constant.colMORDStateCode  + " from  "
				+ Constant.tblFacilityStateDetails;
		ArrayList<StateDetailsDTO> detailDtos = new ArrayList<StateDetailsDTO>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(stateQry, null);
			if (!cursor.isAfterLast()) {
				cursor.moveToFirst();
				do {
					StateDetailsDTO dto = new StateDetailsDTO();
					dto.setStateName(cursor.getString(0));
					dto.setStateCode(cursor.getString(1));
					detailDtos.add(dto);
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			} else {
				detailDtos = null;
			}
		} catch (Exception e) {
			e.printStackTrace();

			new ExceptionHandler(e,QMSHelper.NotificationEnum.unhandledException, context, activity);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(helper!=null)
			helper.close();
			if(database!=null || database.isOpen())
			database.close();
		}
		return detailDtos;
	}
	
	/**
	 * Uses the same column constants as the facility reader, so both tables must share those
	 * column names for this query to work.
	 */
	public ArrayList<StateDetailsDTO> getAllStateList(Context context, Activity activity) {
		helper = new MySqliteOpenHelper(context);
		database = helper.getWritableDatabase();

		String stateQry="select "
				+ Constant.colMORDStateName
				+ ","+Constant.colMORDStateCode  + " from  "
				+ Constant.tblStateDetails;
		ArrayList<StateDetailsDTO> detailDtos = new ArrayList<StateDetailsDTO>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(stateQry, null);
			if (!cursor.isAfterLast()) {
				cursor.moveToFirst();
				do {
					StateDetailsDTO dto = new StateDetailsDTO();
					dto.setStateName(cursor.getString(0));
					dto.setStateCode(cursor.getString(1));
					detailDtos.add(dto);
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			} else {
				detailDtos = null;
			}
		} catch (Exception e) {
			e.printStackTrace();

			new ExceptionHandler(e,QMSHelper.NotificationEnum.unhandledException,context, activity);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(helper!=null)
			helper.close();
			if(database!=null || database.isOpen())
			database.close();
		}
		return detailDtos;
	}

}
