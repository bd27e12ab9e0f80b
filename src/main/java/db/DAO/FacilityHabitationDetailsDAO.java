/*
 * Keeps a local SQLite table of facility habitations. One method replaces the table's contents
 * with a given list, and the other reads the rows back as DTOs, optionally preceded by a "Select
 * All" entry. Each method opens the database through a new MySqliteOpenHelper built from the
 * supplied Context. Each also closes the helper and the database in its finally block, so the
 * shared database field is left closed after a call. Errors are printed and logged, or passed to
 * ExceptionHandler, rather than thrown.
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

import db.DTO.HabitationDetailsDTO;
import db.MySqliteOpenHelper;
import db.interfaces.IHabitationDetails;

import java.util.ArrayList;

public class FacilityHabitationDetailsDAO implements IHabitationDetails{
    Context context;
    private MySqliteOpenHelper helper;
    private SQLiteDatabase database;



    /**
     * Always returns null. A null list only clears the table. Otherwise the table is cleared and
     * each DTO is inserted as code then name, which relies on the table's column order. The
     * database field is reused if it is still open from an earlier call.
     */
    @Override
    public Boolean AddFacilityHabitationList(ArrayList<HabitationDetailsDTO> facilityHabDTOs, Context ctx) {
        helper = new MySqliteOpenHelper(ctx);
        if (database == null || !database.isOpen())
            database = helper.getWritableDatabase();

        if (facilityHabDTOs == null) {
            String dropQuery = "delete from " + Constant.tblFacilityHabitationDetails;
            database.execSQL(dropQuery);
            helper.close();
            return null;
        }

        try {
            String dropQuery = "delete from " + Constant.tblFacilityHabitationDetails;

            database.execSQL(dropQuery);
            // Each insert runs as its own statement, so an exception partway through is only
            // logged and the rows inserted before it stay in the table.
            for (HabitationDetailsDTO facilityDTO : facilityHabDTOs) {
                String query;
                // Values are bound so quotes in them cannot break the statement
                query = "insert into "
                        + Constant.tblFacilityHabitationDetails + " values (?,?)";
                database.execSQL(query, new Object[]{
                        facilityDTO.getFacilityHabitationCode(),
                        facilityDTO.getFacilityHabitationName()});
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(Constant.tag, e.toString());
        }finally {
            if (helper!=null) {
                helper.close();
            }
            if (database!=null||database.isOpen()) {
                database.close();
            }
        }
        Log.d(Constant.tag, "Insert Complete");
        return null;
    }

    /**
     * Rows come back in the order SQLite yields them. When isSelect is true, a synthetic entry
     * with code "0" comes first.
     */
    @Override
    public ArrayList<HabitationDetailsDTO> getAllFacilityHabitationList(boolean isSelect, Context ctx, Activity activity) {
        helper = new MySqliteOpenHelper(ctx);
        database = helper.getWritableDatabase();

        String queryGetAllFacilityHab = "select "
                + Constant.colFacilityHabitationName + (",")
                + Constant.colFacilityHabitationCode
                + " from "
                + " " + Constant.tblFacilityHabitationDetails;

        ArrayList<HabitationDetailsDTO> facilityHabDTOs = new ArrayList<>();
        // Optional leading "Select All" entry
        if (isSelect) {
            HabitationDetailsDTO Hdto = new HabitationDetailsDTO();
            Hdto.setFacilityHabitationName("Select All");
            Hdto.setFacilityHabitationCode("0");

            facilityHabDTOs.add(Hdto);
        }


        Cursor cursor = null;
        try {

            cursor = database.rawQuery(queryGetAllFacilityHab, null);

            // A query with no rows takes the else branch and returns null rather than a list,
            // which also discards any "Select All" entry. With rows, the do-while reads from the
            // first row until the cursor moves past the last.
            if (cursor.isAfterLast() == false) {
                cursor.moveToFirst();
                do {
                    HabitationDetailsDTO fDTO = new HabitationDetailsDTO();

                    // Column 0 is the name and column 1 the code, following the select order,
                    // which is the reverse of the insert order above.
                    fDTO.setFacilityHabitationName(cursor.getString(0));
                    fDTO.setFacilityHabitationCode(cursor.getString(1));
                    facilityHabDTOs.add(fDTO);
                    cursor.moveToNext();
                }
                while (cursor.isAfterLast() == false);
            } else {
                facilityHabDTOs = null;
            }


        } catch (Exception exception) {
            exception.printStackTrace();
            // After a failure, the list built so far is still returned, and it may be partial.
            new ExceptionHandler(exception, QMSHelper.NotificationEnum.unhandledException, ctx, activity);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                helper.close();
            }
            if (database != null || database.isOpen()) {
                database.close();
            }
        }
        return facilityHabDTOs;
    }
}
