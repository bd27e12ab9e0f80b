/*
 * Stores facility types, each with a code, a name and a parent ID, in a local SQLite table. Two
 * lookups read from it: the name for a given code, and the name and code of every type under a
 * given parent ID. The add method replaces the whole table, and both lookups bind their argument
 * as a query parameter. Each call creates its own MySqliteOpenHelper from the given Context. Apart
 * from the add method's null-list path, each call closes the helper and the database in a finally
 * block.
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

import db.DTO.FacilityTypeDetailsDTO;
import db.MySqliteOpenHelper;
import db.interfaces.IFacilityTypeDetails;

import java.util.ArrayList;

public class FacilityTypeDetailsDAO implements IFacilityTypeDetails {
    Context context;
    private MySqliteOpenHelper helper;
    private SQLiteDatabase database;

    /**
     * Always returns null. A null list clears the table and returns at once. Otherwise the table
     * is cleared and each DTO is inserted as code, name and parent ID, matching the table's column
     * order.
     */
    @Override
    public Boolean AddFacilityTypeList(ArrayList<FacilityTypeDetailsDTO> facilityDTOList, Context ctx) {
        helper = new MySqliteOpenHelper(ctx);
        if (database == null || !database.isOpen())
            database = helper.getWritableDatabase();

        if (facilityDTOList == null) {
            String dropQuery = "delete from " + Constant.tblFacilityTypeDetails;
            database.execSQL(dropQuery);
            return null;

        }

        try {
            String dropQuery = "delete from " + Constant.tblFacilityTypeDetails;
            database.execSQL(dropQuery);
            for (FacilityTypeDetailsDTO facilityDTO : facilityDTOList) {
                String query;
                // Values are bound so quotes in them cannot break the statement
                query = "insert into "
                        + Constant.tblFacilityTypeDetails + " values (?,?,?)";
                // String.valueOf turns the name and the parent ID into text, so a null value is
                // stored as the text "null".
                database.execSQL(query, new Object[]{
                        facilityDTO.getFacilityTypeCode(),
                        String.valueOf(facilityDTO.getFacilityTypeName()),
                        String.valueOf(facilityDTO.getFacilityParentID())});
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(Constant.tag, e.toString());
        } finally {
            if (helper != null) {
                helper.close();
            }
            if (database != null || database.isOpen()) {
                database.close();
            }
        }
        Log.d(Constant.tag, "Insert Complete");
        return null;

    }

    /**
     * Returns the name stored for the code, or null when no row matches. After an exception it
     * returns the last name read before the failure, or an empty string if none was read.
     */
    @Override
    public String getFacilityTypeName(Context ctx,Activity activity, String facilityTypeCode) {
        helper = new MySqliteOpenHelper(ctx);
        database = helper.getWritableDatabase();
        String queryGetAllFacility = "select "
                + Constant.colFacilityTypeName
                + " from "
                + " " + Constant.tblFacilityTypeDetails
                + " where " + Constant.colFacilityTypeCode + "=?";
        String iName = "";
        // Stays null when the query returns no rows
        String typeName = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(queryGetAllFacility, new String[]{facilityTypeCode});

            if (cursor.isAfterLast() == false) {
                cursor.moveToFirst();

                // Each row overwrites iName, so when several rows match, the last one wins: rows
                // "A" then "B" return "B".
                do {
                    iName = cursor.getString(0);

                    cursor.moveToNext();
                }
                while (cursor.isAfterLast() == false);
                typeName = iName;
            }


        } catch (Exception exception) {
            exception.printStackTrace();
            new ExceptionHandler(exception, QMSHelper.NotificationEnum.unhandledException, ctx,activity);
            typeName = iName;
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
        return typeName;
    }

    /**
     * Lists the types whose parent ID equals the argument, reading the name and then the code from
     * each row. After an exception it returns whatever was collected before the failure.
     */
    @Override
    public ArrayList<FacilityTypeDetailsDTO> getAllFacilityTypeList(Context ctx,Activity activity, String facilityParentID) {
        helper = new MySqliteOpenHelper(ctx);
        database = helper.getWritableDatabase();
        String queryGetAllFacility = "select "
                + Constant.colFacilityTypeName+ (",")
                + Constant.colFacilityTypeCode
                + " from "
                + " " + Constant.tblFacilityTypeDetails
                + " where " + Constant.colFacilityParentID + "=?";

        // Get all Facilitytypes
        ArrayList<FacilityTypeDetailsDTO> facilityList = new ArrayList<>();


        Cursor cursor = null;
        try {

            cursor = database.rawQuery(queryGetAllFacility, new String[]{facilityParentID});

            if (cursor.isAfterLast() == false) {
                cursor.moveToFirst();
                do {
                    FacilityTypeDetailsDTO fDTO = new FacilityTypeDetailsDTO();
                    fDTO.setFacilityTypeName(cursor.getString(0));
                    fDTO.setFacilityTypeCode(cursor.getString(1));
                    facilityList.add(fDTO);
                    cursor.moveToNext();
                }
                while (cursor.isAfterLast() == false);
            } else {
                // For a parent with no child types, null is returned rather than an empty list.
                facilityList = null;
            }


        } catch (Exception exception) {
            exception.printStackTrace();
            new ExceptionHandler(exception, QMSHelper.NotificationEnum.unhandledException, ctx,activity);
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
        return facilityList;
    }
}
