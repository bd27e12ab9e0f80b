/*
 * Reads and writes facility records in three SQLite tables through MySqliteOpenHelper. The first
 * is a downloaded facility list filtered by district, block, habitation, category and type codes.
 * The second is an offline table of captured locations and photos, flagged 'N' or 'Y' for upload.
 * The third is a capture-location table that the writer empties before each insert. Readers map
 * cursor columns by position, so they depend on each table's column order rather than on column
 * names. Downloaded rows are split into located and not-yet-located sets by the placeholder values
 * in their latitude, longitude and upload-date columns, and several readers take the current
 * district and block from the largest ids in two temp tables.
 */
package db.DAO;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import common.Constant;
import common.ExceptionHandler;
import common.QMSHelper;
import common.ViewFacilityDetails;

import db.DTO.FacilityDetailsDTO;
import db.MySqliteOpenHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Stateless apart from the two fields below. The read methods return empty lists when nothing
 * matches, except getUploadedfacilityDetails, which can also return null.
 */
public class FacilityDetailsDAO {

    /**
     * Helper shared by the methods that assign it instead of using a local. Each of those calls
     * replaces it with a new instance built from the context passed in.
     */
    private MySqliteOpenHelper helper;
    /**
     * Handle shared the same way as helper. The offline save, offline name update and
     * capture-location save reuse it when it is still open and otherwise fetch a new one. Every
     * method that uses it closes it in finally, so the next call normally reopens it.
     */
    private SQLiteDatabase database;

    /**
     * Returns every downloaded facility row that matches all six codes and the name exactly. The
     * result is empty when nothing matches or when the read fails, and in the failure case it is
     * also reported through ExceptionHandler. The caller can test isEmpty() to learn whether a
     * facility with those keys already exists locally.
     */
    public ArrayList<ViewFacilityDetails> checkAvailableFacility(Context context, Activity activity, String catCode, String catTypeCode, String distCode, String blockCode, String habCode, String facilityName)
    {
        // A fresh helper and handle are used here, not the fields, so this method does not disturb
        // state held by the other methods.
        MySqliteOpenHelper helper = new MySqliteOpenHelper(context);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();

        // CatCode through FacilityName are literal column names here. The other queries reach the
        // same table through Constant column names, so renaming a column must be done in both
        // styles.
        String query =
                "select * from  " + Constant.tblQMFacilityListForCaptureLocation +

                        " WHERE CatCode = ?" +
                        " AND " +
                        "CatTypeCode = ?" +
                        " AND " +
                        "DistCode = ?" +
                        " AND " +
                        "BlockCode = ?" +
                        " AND " +
                        "HabCode = ?" +
                        " AND " +
                        "FacilityName = ? " ;

        // values are bound as text, null becomes "null" as in plain concatenation
        String[] args = new String[]{String.valueOf(catCode), String.valueOf(catTypeCode), String.valueOf(distCode),
                String.valueOf(blockCode), String.valueOf(habCode), String.valueOf(facilityName)};

        // rawQuery runs outside the try, so a failure in the query itself (for example an unknown
        // table) propagates to the caller instead of reaching ExceptionHandler.
        Cursor cursor = sqLiteDatabase.rawQuery(query, args);
        ArrayList<ViewFacilityDetails> facilityDetails = new ArrayList<>();

        // Typical cursor walk: moveToFirst positions on row 0 and is false for an empty result.
        // The do/while then maps one row per pass until moveToNext runs past the last row.
        try {

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ViewFacilityDetails viewFacilityDetails = new ViewFacilityDetails();
                        // Positions 0 to 17 are taken as ID, master facility id, district code and
                        // name, block code and name, habitation code and name, category code and
                        // name, type code, address, file name, facility name, upload date,
                        // latitude, longitude and pin code. The same order is assumed by
                        // setDownloadedfacilityDetails' column list and by the other readers of
                        // this table.
                        viewFacilityDetails.setID(cursor.getInt(0));
                        viewFacilityDetails.setMasterFacilityID(cursor.getString(1));
                        viewFacilityDetails.setFacilityDistrictCode(cursor.getString(2));
                        viewFacilityDetails.setFacilityDistrictName(cursor.getString(3));
                        viewFacilityDetails.setFacilityBlockCode(cursor.getString(4));
                        viewFacilityDetails.setFacilityBlockName(cursor.getString(5));
                        viewFacilityDetails.setFacilityHabitationCode(cursor.getString(6));
                        viewFacilityDetails.setFacilityHabitationName(cursor.getString(7));
                        viewFacilityDetails.setFacilityCategoryCode(cursor.getString(8));
                        viewFacilityDetails.setFacilityCategoryName(cursor.getString(9));
                        viewFacilityDetails.setFacilityTypeCode(cursor.getString(10));
                        viewFacilityDetails.setFacilityAddress(cursor.getString(11));
                        viewFacilityDetails.setFacilityFileName(cursor.getString(12));
                        viewFacilityDetails.setFacilityName(cursor.getString(13));
                        viewFacilityDetails.setFacilityUploaddate(cursor.getString(14));
                        viewFacilityDetails.setFacilityLatitude(cursor.getString(15));
                        viewFacilityDetails.setFacilityLongitude(cursor.getString(16));
                        viewFacilityDetails.setFacilityPinCode(cursor.getString(17));

                        facilityDetails.add(viewFacilityDetails);
                        // Advancing here pairs with the isAfterLast test below. Dropping it would
                        // add the same row forever.
                        cursor.moveToNext();

                    } while (!cursor.isAfterLast());
                }
            }

        } catch (Exception e) {
            // Any failure while mapping, such as a getInt on a non-numeric ID, ends the loop. The
            // rows already added are still returned after the handler runs.
            e.printStackTrace();
            // The handler is constructed for its side effect of reporting the exception with the
            // unhandledException category, and the result is discarded.
            new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
        } finally {
            // The cursor is closed before the helper and handle, so nothing reads from it after
            // the database closes.
            if (cursor != null)
                cursor.close();

            helper.close();

            if ((sqLiteDatabase != null) || (sqLiteDatabase.isOpen()))
                sqLiteDatabase.close();
        }
        // Returned even after an exception, so callers cannot tell a failed read from an empty
        // match.
        return facilityDetails;

    }

    /**
     * Deletes every row of the downloaded facility list. A null where-clause with
     * SQLiteDatabase.delete removes all rows and returns their count. The result is true only when
     * at least one row was removed, so calling it on an already empty table gives false.
     */
    public Boolean emptyFacilityListForCaptureLocationDetails(Context context)
    {
        Integer b = 0;
        helper = new MySqliteOpenHelper(context);
        database = helper.getWritableDatabase();
        // Opens its handle through the shared fields, overwriting whatever an earlier call left in
        // them.
        b = database.delete(Constant.tblQMFacilityListForCaptureLocation,null,null);
        return b > 0;
    }

    /**
     * Returns the downloaded facilities in one block that already carry a captured location. The
     * block filter compares the block-code column with the blockName argument. Returns null, not
     * an empty list, when blockName is "a" in any case, so callers must check for null.
     */
    public ArrayList<ViewFacilityDetails> getUploadedfacilityDetails(String blockCode, String blockName, Context context, Activity activity) {
        MySqliteOpenHelper helper = new MySqliteOpenHelper(context);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();

        // The block value is bound as a parameter, so quotes in it cannot change the SQL.
        String query =
                "select * from " + Constant.tblQMFacilityListForCaptureLocation +
                        " where " + Constant.colDownloadedFacilityBlockCode + " = ?";

        ArrayList<ViewFacilityDetails> facilityDetails = new ArrayList<>();

        // This check runs after the helper has opened the handle but before any query, so the
        // early null return skips the cursor and the finally block.
        if("a".equalsIgnoreCase(blockName))
        {
            return null;
        }

        // String.valueOf turns a null blockName into the text "null", which matches only a row
        // whose block code is literally that word.
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(blockName)});

        try {

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // A row counts as located only when all three columns differ from
                            // their placeholders: latitude and longitude not "0.000000000000"
                            // (case-insensitive) and upload date not exactly "-". For example,
                            // latitude "12.97", longitude "0.000000000000" and date "-" fails on
                            // longitude and is skipped. A NULL in column 14, 15 or 16 throws, and
                            // the catch below ends the scan with the rows gathered so far.
                            if (!(cursor.getString(15).equalsIgnoreCase("0.000000000000")) && !(cursor.getString(16).equalsIgnoreCase("0.000000000000")) && !(cursor.getString(14).equals("-"))) {
                                ViewFacilityDetails viewFacilityDetails = new ViewFacilityDetails();
                                viewFacilityDetails.setID(cursor.getInt(0));
                                viewFacilityDetails.setMasterFacilityID(cursor.getString(1));
                                viewFacilityDetails.setFacilityDistrictCode(cursor.getString(2));
                                viewFacilityDetails.setFacilityDistrictName(cursor.getString(3));
                                viewFacilityDetails.setFacilityBlockCode(cursor.getString(4));
                                viewFacilityDetails.setFacilityBlockName(cursor.getString(5));
                                viewFacilityDetails.setFacilityHabitationCode(cursor.getString(6));
                                viewFacilityDetails.setFacilityHabitationName(cursor.getString(7));
                                viewFacilityDetails.setFacilityCategoryCode(cursor.getString(8));
                                viewFacilityDetails.setFacilityCategoryName(cursor.getString(9));
                                viewFacilityDetails.setFacilityTypeCode(cursor.getString(10));
                                viewFacilityDetails.setFacilityAddress(cursor.getString(11));
                                viewFacilityDetails.setFacilityFileName(cursor.getString(12));
                                viewFacilityDetails.setFacilityName(cursor.getString(13));
                                viewFacilityDetails.setFacilityUploaddate(cursor.getString(14));
                                viewFacilityDetails.setFacilityLatitude(cursor.getString(15));
                                viewFacilityDetails.setFacilityLongitude(cursor.getString(16));
                                viewFacilityDetails.setFacilityPinCode(cursor.getString(17));

                                facilityDetails.add(viewFacilityDetails);
                            }
                            // Advancing happens whether or not the row was kept, so skipped rows
                            // do not stall the loop.
                            cursor.moveToNext();

                        } while (!cursor.isAfterLast());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
            } finally {
                if (cursor != null)
                    cursor.close();

                helper.close();

                if ((sqLiteDatabase != null) || (sqLiteDatabase.isOpen()))
                    sqLiteDatabase.close();
            }
            // An empty list here means the block had no located rows or the scan failed early.
            return facilityDetails;

    }

    /**
     * Returns every downloaded facility matching category, type, district and block, with no
     * habitation or name filter. It is used to refresh facility lists when one of the four
     * selections changes.
     */
    public ArrayList<ViewFacilityDetails> getInsertedfacilityNamesOnChange(Context context, Activity activity, String CateCode, String catTypeCode, String distCode, String blockCode)
    {
        MySqliteOpenHelper helper = new MySqliteOpenHelper(context);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();

        // CatCode is a literal while the other three columns come from Constant. Each value is
        // bound with ?, so null arguments are sent as the text "null" by String.valueOf.
        String query =
                "select * from  " + Constant.tblQMFacilityListForCaptureLocation +
                        " WHERE CatCode = ?" +
                        " AND " + Constant.colDownloadedFacilityCategoryTypecode + "=?" +
                        " AND " + Constant.colDownloadedFacilityDistrictCode + "=?" +
                        " AND " + Constant.colDownloadedFacilityBlockCode + "=?";

        String[] args = new String[]{String.valueOf(CateCode), String.valueOf(catTypeCode),
                String.valueOf(distCode), String.valueOf(blockCode)};

        Cursor cursor = sqLiteDatabase.rawQuery(query, args);
        ArrayList<ViewFacilityDetails> facilityDetails = new ArrayList<>();

        try {

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ViewFacilityDetails viewFacilityDetails = new ViewFacilityDetails();
                        viewFacilityDetails.setID(cursor.getInt(0));
                        viewFacilityDetails.setMasterFacilityID(cursor.getString(1));
                        viewFacilityDetails.setFacilityDistrictCode(cursor.getString(2));
                        viewFacilityDetails.setFacilityDistrictName(cursor.getString(3));
                        viewFacilityDetails.setFacilityBlockCode(cursor.getString(4));
                        viewFacilityDetails.setFacilityBlockName(cursor.getString(5));
                        viewFacilityDetails.setFacilityHabitationCode(cursor.getString(6));
                        viewFacilityDetails.setFacilityHabitationName(cursor.getString(7));
                        viewFacilityDetails.setFacilityCategoryCode(cursor.getString(8));
                        viewFacilityDetails.setFacilityCategoryName(cursor.getString(9));
                        viewFacilityDetails.setFacilityTypeCode(cursor.getString(10));
                        viewFacilityDetails.setFacilityAddress(cursor.getString(11));
                        viewFacilityDetails.setFacilityFileName(cursor.getString(12));
                        viewFacilityDetails.setFacilityName(cursor.getString(13));
                        viewFacilityDetails.setFacilityUploaddate(cursor.getString(14));
                        viewFacilityDetails.setFacilityLatitude(cursor.getString(15));
                        viewFacilityDetails.setFacilityLongitude(cursor.getString(16));
                        viewFacilityDetails.setFacilityPinCode(cursor.getString(17));

                        facilityDetails.add(viewFacilityDetails);
                        cursor.moveToNext();

                    } while (!cursor.isAfterLast());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
        } finally {
            if (cursor != null)
                cursor.close();

            helper.close();

            if ((sqLiteDatabase != null) || (sqLiteDatabase.isOpen()))
                sqLiteDatabase.close();
        }
        return facilityDetails;
    }

    /**
     * Returns every row of the downloaded facility list, unfiltered, in the order SQLite yields
     * them. The mapping and the error handling match checkAvailableFacility.
     */
    public ArrayList<ViewFacilityDetails> getInsertedfacilityNames(Context context, Activity activity)
    {
        MySqliteOpenHelper helper = new MySqliteOpenHelper(context);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();

        String query =
                "select * from  " + Constant.tblQMFacilityListForCaptureLocation;

        // With a null args array the query must contain no ? placeholders, which holds for this
        // plain select.
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        ArrayList<ViewFacilityDetails> facilityDetails = new ArrayList<>();

        try {

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ViewFacilityDetails viewFacilityDetails = new ViewFacilityDetails();
                        viewFacilityDetails.setID(cursor.getInt(0));
                        viewFacilityDetails.setMasterFacilityID(cursor.getString(1));
                        viewFacilityDetails.setFacilityDistrictCode(cursor.getString(2));
                        viewFacilityDetails.setFacilityDistrictName(cursor.getString(3));
                        viewFacilityDetails.setFacilityBlockCode(cursor.getString(4));
                        viewFacilityDetails.setFacilityBlockName(cursor.getString(5));
                        viewFacilityDetails.setFacilityHabitationCode(cursor.getString(6));
                        viewFacilityDetails.setFacilityHabitationName(cursor.getString(7));
                        viewFacilityDetails.setFacilityCategoryCode(cursor.getString(8));
                        viewFacilityDetails.setFacilityCategoryName(cursor.getString(9));
                        viewFacilityDetails.setFacilityTypeCode(cursor.getString(10));
                        viewFacilityDetails.setFacilityAddress(cursor.getString(11));
                        viewFacilityDetails.setFacilityFileName(cursor.getString(12));
                        viewFacilityDetails.setFacilityName(cursor.getString(13));
                        viewFacilityDetails.setFacilityUploaddate(cursor.getString(14));
                        viewFacilityDetails.setFacilityLatitude(cursor.getString(15));
                        viewFacilityDetails.setFacilityLongitude(cursor.getString(16));
                        viewFacilityDetails.setFacilityPinCode(cursor.getString(17));

                        facilityDetails.add(viewFacilityDetails);
                        cursor.moveToNext();

                    } while (!cursor.isAfterLast());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
        } finally {
            if (cursor != null)
                cursor.close();

            helper.close();

            if ((sqLiteDatabase != null) || (sqLiteDatabase.isOpen()))
                sqLiteDatabase.close();
        }
        return facilityDetails;
    }

    /**
     * Returns the not-yet-located downloaded facilities for the current district and block. Those
     * are taken as the largest TempDistrictId and TempBlockId in the temp tables. A habCode of "0"
     * means all habitations, and any other value restricts the rows to that habitation code. A
     * null habCode throws at the equalsIgnoreCase check before the try, so it reaches the caller.
     */
    public ArrayList<ViewFacilityDetails> getDownloadedfacilityDetails(Context context, Activity activity,String habCode) {
        MySqliteOpenHelper helper = new MySqliteOpenHelper(context);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        String query="";
        String[] queryArgs = null;
        String distcode = "";
        String blockcode="";

        // This select only serves the null check below. Its cursor is not read and not closed
        // here.
        final String selectDistrict = "Select * from Temp_District_ID_Details";
        Cursor cursor = sqLiteDatabase.rawQuery(selectDistrict, null);

        // The district code comes from the largest TempDistrictId, so the most recently stored id
        // wins. For example, ids 3, 7 and 5 give distcode "7".
        if (cursor != null) {
            int districtId = 0;
            // An aggregate without GROUP BY returns exactly one row, so the while loop reads a
            // single value.
            String selectMaxDistrictId = "Select max(TempDistrictId) from Temp_District_ID_Details";
            Cursor cursor1 = sqLiteDatabase.rawQuery(selectMaxDistrictId, null);
            if (cursor1 != null)
            {
                cursor1.moveToFirst();
                while (!cursor1.isAfterLast()) {
                    districtId = cursor1.getInt(0);
                    cursor1.moveToNext();
                }
                cursor1.close();
            }
            // Stays at "0" when the loop finds no row. The string is later concatenated unquoted
            // into the SQL, so it must stay numeric.
            distcode = Integer.toString(districtId);
        }

        // The block lookup uses a second handle from a new helper rather than sqLiteDatabase.
        SQLiteDatabase sqLiteDatabase1 = new MySqliteOpenHelper(context).getWritableDatabase();
        final String selectBlock = "Select *from Temp_Block_ID_Details";
        // Mirrors the district lookup: the largest TempBlockId becomes blockcode. For example, 41
        // produces the clause BlockCode=41.
        if (sqLiteDatabase1.rawQuery(selectBlock, null) != null)
        {
            int blockId = 0;
            String selectMaxBlockId = "Select max(TempBlockId) from Temp_Block_ID_Details";
            Cursor cursor1 = sqLiteDatabase1.rawQuery(selectMaxBlockId, null);
            if(cursor1 != null)
            {
                cursor1.moveToFirst();
                while (!cursor1.isAfterLast()) {
                    blockId = cursor1.getInt(0);
                    cursor1.moveToNext();
                }
                cursor1.close();
            }
            blockcode = Integer.toString(blockId);
        }
        // "0" is compared case-insensitively, which for a digit is the same as equals. Any other
        // value, including an empty string, takes the habitation branch.
        if(habCode.equalsIgnoreCase("0"))
        {
            query =
                    "select * from  " + Constant.tblQMFacilityListForCaptureLocation +
                            " Where " + Constant.colDownloadedFacilityDistrictCode + "=" + distcode+
                            " AND " +Constant.colDownloadedFacilityBlockCode+ "=" +blockcode;
        }
        else if(!habCode.equalsIgnoreCase("0"))
        {
            // District and block are concatenated as numbers. Only the habitation code, which
            // comes from the caller, is bound as a parameter.
            query =
                    "select * from  " + Constant.tblQMFacilityListForCaptureLocation +
                            " Where " + Constant.colDownloadedFacilityDistrictCode + "=" + distcode+
                            " AND " +Constant.colDownloadedFacilityBlockCode+ "=" +blockcode+
                            " AND " +Constant.colDownloadedFacilityHabCode+ "=?";
            // queryArgs stays null on the "0" branch, matching a query that has no placeholder.
            queryArgs = new String[]{habCode};
        }

        // query is never left empty because the two branches cover every non-null habCode.
        Cursor cursor2 = sqLiteDatabase.rawQuery(query, queryArgs);
        ArrayList<ViewFacilityDetails> facilityDetails = new ArrayList<>();

        try {

            if (cursor2 != null) {
                if (cursor2.moveToFirst()) {
                    do {
                        // This is the reverse of the located test in getUploadedfacilityDetails.
                        // All three placeholders must be present: latitude and longitude
                        // "0.000000000000" and upload date "-". A row with only some placeholders,
                        // such as real coordinates but date "-", appears in neither list.
                        if(cursor2.getString(15).equalsIgnoreCase("0.000000000000") && cursor2.getString(16).equalsIgnoreCase("0.000000000000") && cursor2.getString(14).equals("-")) {
                            ViewFacilityDetails viewFacilityDetails = new ViewFacilityDetails();
                            viewFacilityDetails.setID(cursor2.getInt(0));
                            viewFacilityDetails.setMasterFacilityID(cursor2.getString(1));
                            viewFacilityDetails.setFacilityDistrictCode(cursor2.getString(2));
                            viewFacilityDetails.setFacilityDistrictName(cursor2.getString(3));
                            viewFacilityDetails.setFacilityBlockCode(cursor2.getString(4));
                            viewFacilityDetails.setFacilityBlockName(cursor2.getString(5));
                            viewFacilityDetails.setFacilityHabitationCode(cursor2.getString(6));
                            viewFacilityDetails.setFacilityHabitationName(cursor2.getString(7));
                            viewFacilityDetails.setFacilityCategoryCode(cursor2.getString(8));
                            viewFacilityDetails.setFacilityCategoryName(cursor2.getString(9));
                            viewFacilityDetails.setFacilityTypeCode(cursor2.getString(10));
                            viewFacilityDetails.setFacilityAddress(cursor2.getString(11));
                            viewFacilityDetails.setFacilityFileName(cursor2.getString(12));
                            viewFacilityDetails.setFacilityName(cursor2.getString(13));
                            viewFacilityDetails.setFacilityUploaddate(cursor2.getString(14));
                            viewFacilityDetails.setFacilityLatitude(cursor2.getString(15));
                            viewFacilityDetails.setFacilityLongitude(cursor2.getString(16));
                            viewFacilityDetails.setFacilityPinCode(cursor2.getString(17));

                            facilityDetails.add(viewFacilityDetails);
                        }
                        cursor2.moveToNext();

                    } while (!cursor2.isAfterLast());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
        } finally {
            if (cursor2 != null)
                cursor2.close();

            helper.close();

            if ((sqLiteDatabase != null) || (sqLiteDatabase.isOpen()))
                sqLiteDatabase.close();
        }
        // Callers get an empty list both when every row in the block is located and when the scan
        // stopped on an exception.
        return facilityDetails;

    }

    /**
     * Replaces the whole downloaded facility list with the given DTOs and returns true when the
     * last insert produced a row id. It reads the old largest ID first so that the new IDs
     * continue from it.
     */
    public Boolean setDownloadedfacilityDetails(ArrayList<FacilityDetailsDTO> facilityDetailsDTO, Context context, Activity activity) {
        MySqliteOpenHelper helper = new MySqliteOpenHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();
        int lastId = 0;
        long insertId = 0;

        try {
            // Taken before the delete below. Reading it afterwards would always see an empty table
            // and restart numbering.
            String sql = "SELECT max(ID) from QM_FACILITY_LIST_FOR_CAPTURE_LOCATION ";

            Cursor cursor = database.rawQuery(sql, new String[]{});

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    lastId = cursor.getInt(0);
                }
            }
            // If rawQuery throws, the catch runs instead. This close then only runs on success.
            cursor.close();

            // All old rows are removed before inserting. An exception mid-loop therefore leaves
            // only the DTOs inserted so far, and the delete is not rolled back.
            database.delete(Constant.tblQMFacilityListForCaptureLocation,null,null);

            // i starts at 1, so the first new row gets lastId + 1. For example, an old max of 40
            // with three DTOs produces IDs 41, 42 and 43.
            int i=1;

            for (FacilityDetailsDTO dto : facilityDetailsDTO)
            {
                ContentValues values = new ContentValues();

                // The column constants here must line up with the positional reads in the readers
                // of this table. Adding a column anywhere but the end shifts every index they use.
                values.put(Constant.colDownloadedFacilityID,lastId + i);
                values.put(Constant.colDownloadedFacilityMasterFactilityID,dto.getMasterFacilityID());
                values.put(Constant.colDownloadedFacilityDistrictCode,dto.getFacilityDistrictCode());
                values.put(Constant.colDownloadedFacilityDistrictName,dto.getFacilityDistrictName());
                values.put(Constant.colDownloadedFacilityBlockCode,dto.getFacilityBlockCode());
                values.put(Constant.colDownloadedFacilityBlockName,dto.getFacilityBlockName());
                values.put(Constant.colDownloadedFacilityHabCode,dto.getFacilityHabitationCode());
                values.put(Constant.colDownloadedFacilityHabName,dto.getFacilityHabitationName());
                values.put(Constant.colDownloadedFacilityfacilityCategoryCode,dto.getFacilityCategoryCode());
                values.put(Constant.colDownloadedFacilityCategoryName,dto.getFacilityCategoryName());
                values.put(Constant.colDownloadedFacilityCategoryTypecode,dto.getFacilityTypeCode());
                values.put(Constant.colDownloadedFacilityAddress,dto.getFacilityAddress());
                values.put(Constant.colDownloadedFacilityFileName,dto.getFacilityFileName());
                values.put(Constant.colDownloadedFacilityName,dto.getFacilityName());
                values.put(Constant.colDownloadedFacilityFileUploadDate,dto.getFacilityUploaddate());
                values.put(Constant.colDownloadedFacilityLatitude,dto.getFacilityLatitude());
                values.put(Constant.colDownloadedFacilityLongitude,dto.getFacilityLongitude());
                values.put(Constant.colDownloadedFacilityPinCode,dto.getFacilityPincode());

                // insert returns -1 on a constraint failure and does not throw. A failed insert in
                // the middle is therefore hidden when a later one succeeds.
                insertId = database.insert(Constant.tblQMFacilityListForCaptureLocation,null,values);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
        } finally {
            helper.close();

            if (database != null)
            database.close();
        }
        // Only the last insert decides the result. An empty DTO list leaves insertId at 0 and
        // returns false, even though the table was just cleared.
        return insertId > 0 ? true : false;
    }

    /**
     * Stores one captured facility location and photo record in the offline table with ID
     * max(ID)+1. For example, a max of 7 gives 8. Returns true when the insert yields a positive
     * row id and false on any failure. Errors are swallowed without calling ExceptionHandler.
     */
    public Boolean saveOfflineFacilityLocationPhoto(FacilityDetailsDTO facilityDetailsDTO, Context context, Activity activity)
    {
        helper = new MySqliteOpenHelper(context);
        // Reuses the shared handle when an earlier call left it open. Otherwise it opens one from
        // the helper just created.
        if (database == null || !database.isOpen())
            database = helper.getWritableDatabase();
        try {
            int lastId = 0;
            String sql = "SELECT max(ID) from SAVE_OFFLINE_FACILITY_LOCATION_PHOTO ";

            Cursor cursor = database.rawQuery(sql, new String[]{});

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    lastId = cursor.getInt(0);
                }
            }
            cursor.close();

            ContentValues values = new ContentValues();
            // The ID is assigned here rather than by SQLite, so it is the value later used by
            // updateOfflineFacilityName, deleteFacility and getOfflineFacilityDetailsbyTableID.
            values.put(Constant.colofflineFacilityCaptureLocationDetailsID,lastId + 1);
            values.put(Constant.colofflineFacilityCaptureLocationDetailsCategoryCode,facilityDetailsDTO.getFacilityCategoryCode());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsCategoryName,facilityDetailsDTO.getFacilityCategoryName());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsTypeCode,facilityDetailsDTO.getFacilityTypeCode());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsTypeName,facilityDetailsDTO.getFacilityTypeName());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsDistrictCode, facilityDetailsDTO.getFacilityDistrictCode());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsDistrictName, facilityDetailsDTO.getFacilityDistrictName());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsBlockCode,facilityDetailsDTO.getFacilityBlockCode());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsBlockName,facilityDetailsDTO.getFacilityBlockName());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsHabitationCode,facilityDetailsDTO.getFacilityHabitationCode());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsHabitationName,facilityDetailsDTO.getFacilityHabitationName());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsLatitude,facilityDetailsDTO.getFacilityLatitude());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsLongitude,facilityDetailsDTO.getFacilityLongitude());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsName,facilityDetailsDTO.getFacilityName());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsAddress,facilityDetailsDTO.getFacilityAddress());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsIsUploaded,facilityDetailsDTO.getIsUploaded());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsFileName,facilityDetailsDTO.getFacilityFileName());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsMastFactID,facilityDetailsDTO.getMasterFacilityID());
            values.put(Constant.colofflineFacilityCaptureLocationDetailsPinCode,facilityDetailsDTO.getFacilityPincode());

            // Insert returns -1 on failure, which the check below maps to false.
            long insertId = database.insert(Constant.tblofflineFacilityCaptureLocationDetails, null, values);
            Log.d(Constant.tag, "Insert Complete");
            if(insertId <= 0)
                return false;
            else
                return true;
        } catch (Exception e) {
            // The finally block still runs after this return and closes the helper and the shared
            // handle.
            return false;
        }finally {
            if (helper != null)
                helper.close();

            if (database != null || database.isOpen())
                database.close();
        }
    }

    /**
     * Renames one offline record. Only the facility-name column is written, in the row whose ID
     * equals uploadedID. Returns true when at least one row changed, and false when no row has
     * that ID or when an exception is caught.
     */
    public Boolean updateOfflineFacilityName(FacilityDetailsDTO facilityDetailsDTO, String uploadedID, Context context, Activity activity)
    {
        helper = new MySqliteOpenHelper(context);
        // The shared-handle rule is the same as in saveOfflineFacilityLocationPhoto.
        if (database == null || !database.isOpen())
            database = helper.getWritableDatabase();
        try {

            ContentValues values = new ContentValues();
            values.put(Constant.colofflineFacilityCaptureLocationDetailsName,facilityDetailsDTO.getFacilityName());
            // String.valueOf on a null uploadedID binds "null", which matches no numeric ID, so
            // the method returns false.
            long rowsUpdated = database.update(Constant.tblofflineFacilityCaptureLocationDetails, values,Constant.colofflineFacilityCaptureLocationDetailsID + " = ?", new String[]{String.valueOf(uploadedID)});
            Log.d(Constant.tag, "Update Complete");
            if(rowsUpdated > 0)
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }finally {
            if (helper != null)
                helper.close();

            if (database != null || database.isOpen())
                database.close();
        }
    }

    /**
     * Returns the offline records still waiting for upload, those flagged 'N'. Each row is mapped
     * to a FacilityDetailsDTO, and the list is empty when nothing is pending.
     */
    public ArrayList<FacilityDetailsDTO> getOfflineFacilityLocationPhoto(Context context, Activity activity) {
        helper = new MySqliteOpenHelper(context);
        database = helper.getWritableDatabase();

        // The 'N' literal is part of the SQL text and needs no binding.
        String sql =
                "select * from " + Constant.tblofflineFacilityCaptureLocationDetails +
                        " where " + Constant.colofflineFacilityCaptureLocationDetailsIsUploaded + " = 'N' ";

        Cursor cursor = null;
        ArrayList<FacilityDetailsDTO> list = new ArrayList<>();

        try {

            cursor = database.rawQuery(sql, null);

            // On a result with no rows isAfterLast is already true, so the block is skipped and an
            // empty list is returned.
            if (!cursor.isAfterLast()) {
                if (cursor.moveToFirst()) {

                    // a row that doesn't match adds the previous entry again (null before the first match)
                    FacilityDetailsDTO facilityDetailsDTO = null;
                    do {
                        // Column 15 is read as the upload flag. The mapping after it skips that
                        // column and continues with file name at 16 and master facility id at 17.
                        if(cursor.getString(15).equals("N"))
                        {
                            facilityDetailsDTO = new FacilityDetailsDTO();
                            facilityDetailsDTO.setID(cursor.getInt(0));
                            facilityDetailsDTO.setFacilityCategoryCode(cursor.getString(1));
                            facilityDetailsDTO.setFacilityCategoryName(cursor.getString(2));
                            facilityDetailsDTO.setFacilityTypeCode(cursor.getString(3));
                            facilityDetailsDTO.setFacilityTypeName(cursor.getString(4));
                            facilityDetailsDTO.setFacilityDistrictCode(cursor.getString(5));
                            facilityDetailsDTO.setFacilityDistrictName(cursor.getString(6));
                            facilityDetailsDTO.setFacilityBlockCode(cursor.getString(7));
                            facilityDetailsDTO.setFacilityBlockName(cursor.getString(8));
                            facilityDetailsDTO.setFacilityHabitationCode(cursor.getString(9));
                            facilityDetailsDTO.setFacilityHabitationName(cursor.getString(10));
                            facilityDetailsDTO.setFacilityLatitude(cursor.getString(11));
                            facilityDetailsDTO.setFacilityLongitude(cursor.getString(12));
                            facilityDetailsDTO.setFacilityName(cursor.getString(13));
                            facilityDetailsDTO.setFacilityAddress(cursor.getString(14));
                            facilityDetailsDTO.setFacilityFileName(cursor.getString(16));
                            facilityDetailsDTO.setMasterFacilityID(cursor.getString(17));
                        }
                        list.add(facilityDetailsDTO);

                        cursor.moveToNext();

                    } while (!cursor.isAfterLast());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
        } finally {
            if (cursor != null)
                cursor.close();

            if (helper != null)
                helper.close();

            if (database != null || database.isOpen())
                database.close();
        }
        // The list can be partial if a column read failed partway. ExceptionHandler will already
        // have reported that.
        return list;
    }

    /**
     * Deletes an offline record's photo file and then its row. Returns "success" when a row with
     * ID fID was removed and "fail" otherwise. The file outcome does not affect the result, and a
     * missing file is simply skipped.
     */
    public String deleteFacility(String fID, Context context, Activity activity, String filename) {
        String s = "fail";
        helper = new MySqliteOpenHelper(context);
        database = helper.getWritableDatabase();
        // filename is parsed as a URI and only its path part is used. A value with no path makes
        // getPath() null and the replace call throw.
        Uri uri = Uri.parse(filename);
        int buildVersion = Build.VERSION.SDK_INT;
        String fName;
        // Above API 23 (M) the stored URI path begins with the provider segment "/external_files".
        // That segment is swapped for the primary storage root, so
        // "/external_files/Pictures/a.jpg" becomes "/storage/emulated/0/Pictures/a.jpg".
        if(buildVersion > Build.VERSION_CODES.M) {
            fName = uri.getPath().replace("/external_files", "/storage/emulated/0");
        } else{
            fName = uri.getPath();
        }
        // The file is removed before the row. If the row delete then finds nothing, the photo is
        // still gone while the method reports "fail".
        File file = new File(fName);
        if(file.exists()){
            file.delete();
        }

        // fID is bound as a parameter and compared with the ID column assigned in
        // saveOfflineFacilityLocationPhoto.
        int rowsDeleted= database.delete(Constant.tblofflineFacilityCaptureLocationDetails, Constant.colofflineFacilityCaptureLocationDetailsID + "=?", new String[]{String.valueOf(fID)});

        if(rowsDeleted > 0)
            s = "success";

        // Returned as a string rather than a Boolean, so callers compare against "success".
        return s;
    }

    /**
     * Looks up one offline record by its ID and returns it in a list. The list is empty when the
     * ID is unknown or the row has already been marked uploaded.
     */
    public ArrayList<FacilityDetailsDTO> getOfflineFacilityDetailsbyTableID(String id, Context context, Activity activity) {

        helper = new MySqliteOpenHelper(context);
        database = helper.getWritableDatabase();

        // IDs are assigned as max(ID)+1, so at most one row normally matches. The list return type
        // still allows several.
        String sql = "select * from " + Constant.tblofflineFacilityCaptureLocationDetails +
                " where " + Constant.colofflineFacilityCaptureLocationDetailsID + " = ?";

        Cursor cursor = null;
        ArrayList<FacilityDetailsDTO> list = new ArrayList<>();

        try {

            cursor = database.rawQuery(sql, new String[]{String.valueOf(id)});

            // An empty result makes isAfterLast true at once, which leaves the list empty.
            if (!cursor.isAfterLast()) {
                if (cursor.moveToFirst()) {

                    // only a row that matches is added
                    FacilityDetailsDTO facilityDetailsDTO = null;
                    do {
                        // The SQL does not filter on the upload flag, so this test on column 15
                        // alone decides whether a row is mapped. A row already marked 'Y' is not
                        // mapped or added.
                        if(cursor.getString(15).equals("N")) {
                            facilityDetailsDTO = new FacilityDetailsDTO();
                            facilityDetailsDTO.setID(cursor.getInt(0));
                            facilityDetailsDTO.setFacilityCategoryCode(cursor.getString(1));
                            facilityDetailsDTO.setFacilityCategoryName(cursor.getString(2));
                            facilityDetailsDTO.setFacilityTypeCode(cursor.getString(3));
                            facilityDetailsDTO.setFacilityTypeName(cursor.getString(4));
                            facilityDetailsDTO.setFacilityDistrictCode(cursor.getString(5));
                            facilityDetailsDTO.setFacilityDistrictName(cursor.getString(6));
                            facilityDetailsDTO.setFacilityBlockCode(cursor.getString(7));
                            facilityDetailsDTO.setFacilityBlockName(cursor.getString(8));
                            facilityDetailsDTO.setFacilityHabitationCode(cursor.getString(9));
                            facilityDetailsDTO.setFacilityHabitationName(cursor.getString(10));
                            facilityDetailsDTO.setFacilityLatitude(cursor.getString(11));
                            facilityDetailsDTO.setFacilityLongitude(cursor.getString(12));
                            facilityDetailsDTO.setFacilityName(cursor.getString(13));
                            facilityDetailsDTO.setFacilityAddress(cursor.getString(14));
                            facilityDetailsDTO.setFacilityFileName(cursor.getString(16));
                            facilityDetailsDTO.setMasterFacilityID(cursor.getString(17));
                            // Unlike getOfflineFacilityLocationPhoto, this mapping also reads the
                            // pin code at column 18.
                            facilityDetailsDTO.setFacilityPincode(cursor.getString(18));
                            list.add(facilityDetailsDTO);
                        }

                        cursor.moveToNext();

                    } while (!cursor.isAfterLast());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
        } finally {
            if (cursor != null)
                cursor.close();

            if (helper != null)
                helper.close();

            if (database != null || database.isOpen())
                database.close();
        }
        return list;
    }

    /**
     * Returns the uploaded ('Y') offline records for the current district and block, taken as the
     * largest temp-table ids, as in getDownloadedfacilityDetails. The habCode parameter is not
     * used in the query.
     */
    public ArrayList<ViewFacilityDetails> getSubmittedOfflineFacilityDetails(String habCode, Context context, Activity activity) {

        helper = new MySqliteOpenHelper(context);
        database = helper.getWritableDatabase();

        Cursor cursor = null;
        String distcode = "";
        String blockcode="";

        // These lookups run on the shared field handle before the try. An error here therefore
        // reaches the caller rather than ExceptionHandler.
        final String selectDistrict = "Select * from Temp_District_ID_Details";
        Cursor cursor1 = database.rawQuery(selectDistrict, null);

        if (cursor1 != null) {
            int districtId = 0;
            String selectMaxDistrictId = "Select max(TempDistrictId) from Temp_District_ID_Details";
            Cursor cursor2 = database.rawQuery(selectMaxDistrictId, null);
            if (cursor2 != null)
            {
                cursor2.moveToFirst();
                while (!cursor2.isAfterLast()) {
                    districtId = cursor2.getInt(0);
                    cursor2.moveToNext();
                }
                cursor2.close();
            }
            distcode = Integer.toString(districtId);
        }

        // The block code is derived the same way as the district code: a max of 41 yields
        // "...BlockCode=41".
        final String selectBlock = "Select *from Temp_Block_ID_Details";
        if (database.rawQuery(selectBlock, null) != null)
        {
            int blockId = 0;
            String selectMaxBlockId = "Select max(TempBlockId) from Temp_Block_ID_Details";
            Cursor cursor2 = database.rawQuery(selectMaxBlockId, null);
            if(cursor2 != null)
            {
                cursor2.moveToFirst();
                while (!cursor2.isAfterLast()) {
                    blockId = cursor2.getInt(0);
                    cursor2.moveToNext();
                }
                cursor2.close();
            }
            blockcode = Integer.toString(blockId);
        }

        // District and block go in as unquoted numbers, and 'Y' is a literal. No parameters are
        // bound, so the rawQuery below passes null args.
        String sql = "select * from " + Constant.tblofflineFacilityCaptureLocationDetails +
                " where " + Constant.colofflineFacilityCaptureLocationDetailsIsUploaded + " = 'Y' "+
                " AND " + Constant.colofflineFacilityCaptureLocationDetailsDistrictCode +
                "=" + distcode +
                " AND " + Constant.colofflineFacilityCaptureLocationDetailsBlockCode+
                "="+blockcode;

        ArrayList<ViewFacilityDetails> list = new ArrayList<>();

        try {

            cursor = database.rawQuery(sql, null);

            // A query with no matching rows leaves isAfterLast true here and returns an empty
            // list.
            if (!cursor.isAfterLast()) {
                if (cursor.moveToFirst()) {

                    // a row that doesn't match adds the previous entry again (null before the first match)
                    ViewFacilityDetails viewFacilityDetails = null;
                    do {
                        // Column 15 is again the upload flag. Mapping continues with 16 to 18 as
                        // file name, master facility id and pin code.
                        if(cursor.getString(15).equals("Y")) {
                            viewFacilityDetails = new ViewFacilityDetails();
                            viewFacilityDetails.setID(cursor.getInt(0));
                            viewFacilityDetails.setFacilityCategoryCode(cursor.getString(1));
                            viewFacilityDetails.setFacilityCategoryName(cursor.getString(2));
                            viewFacilityDetails.setFacilityTypeCode(cursor.getString(3));
                            viewFacilityDetails.setFacilityTypeName(cursor.getString(4));
                            viewFacilityDetails.setFacilityDistrictCode(cursor.getString(5));
                            viewFacilityDetails.setFacilityDistrictName(cursor.getString(6));
                            viewFacilityDetails.setFacilityBlockCode(cursor.getString(7));
                            viewFacilityDetails.setFacilityBlockName(cursor.getString(8));
                            viewFacilityDetails.setFacilityHabitationCode(cursor.getString(9));
                            viewFacilityDetails.setFacilityHabitationName(cursor.getString(10));
                            viewFacilityDetails.setFacilityLatitude(cursor.getString(11));
                            viewFacilityDetails.setFacilityLongitude(cursor.getString(12));
                            viewFacilityDetails.setFacilityName(cursor.getString(13));
                            viewFacilityDetails.setFacilityAddress(cursor.getString(14));
                            viewFacilityDetails.setFacilityFileName(cursor.getString(16));
                            viewFacilityDetails.setMasterFacilityID(cursor.getString(17));
                            viewFacilityDetails.setFacilityPinCode(cursor.getString(18));
                        }
                        list.add(viewFacilityDetails);

                        cursor.moveToNext();

                    } while (!cursor.isAfterLast());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
        } finally {
            if (cursor != null)
                cursor.close();

            if (helper != null)
                helper.close();

            if (database != null || database.isOpen())
                database.close();
        }
        return list;
    }

    /**
     * Replaces the capture-location table's contents with the one DTO given and returns whether
     * the insert succeeded. After a successful call the table holds just this row.
     */
    public Boolean setFacilityDetailsForCaptureLocation(FacilityDetailsDTO facilityDetailsDTO, Context context, Activity activity)
    {
        helper = new MySqliteOpenHelper(context);
        // Shared-handle reuse follows the same rule as the offline save.
        if (database == null || !database.isOpen())
            database = helper.getWritableDatabase();
        try {
            int lastId = 0;
            // The max is read before the delete so the new row's ID keeps increasing across calls.
            // A previous row with ID 5 means the next row gets 6.
            String sql = "SELECT max(ID) from FACILITY_CAPTURE_LOCATION_DETAILS ";

            Cursor cursor = database.rawQuery(sql, new String[]{});

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    lastId = cursor.getInt(0);
                }
            }
            cursor.close();

            // Clearing happens before the insert. A failing insert therefore leaves the table
            // empty and returns false.
            database.delete(Constant.tblFacilityCaptureLocationDetails,null,null);

            ContentValues values = new ContentValues();
            // Only category through address are stored. The master facility id, file name and pin
            // code of the DTO are not written to this table.
            values.put(Constant.colCaptureLocationID,lastId + 1);
            values.put(Constant.colFacilityCaptureLocationDetailsCategoryCode,facilityDetailsDTO.getFacilityCategoryCode());
            values.put(Constant.colFacilityCaptureLocationDetailsCategoryName,facilityDetailsDTO.getFacilityCategoryName());
            values.put(Constant.colFacilityCaptureLocationDetailsTypeCode,facilityDetailsDTO.getFacilityTypeCode());
            values.put(Constant.colFacilityCaptureLocationDetailsTypeName,facilityDetailsDTO.getFacilityTypeName());
            values.put(Constant.colFacilityCaptureLocationDetailsDistrictCode,facilityDetailsDTO.getFacilityDistrictCode());
            values.put(Constant.colFacilityCaptureLocationDetailsDistrictName, facilityDetailsDTO.getFacilityDistrictName());
            values.put(Constant.colFacilityCaptureLocationDetailsBlockCode,facilityDetailsDTO.getFacilityBlockCode());
            values.put(Constant.colFacilityCaptureLocationDetailsBlockName,facilityDetailsDTO.getFacilityBlockName());
            values.put(Constant.colFacilityCaptureLocationDetailsHabitationCode,facilityDetailsDTO.getFacilityHabitationCode());
            values.put(Constant.colFacilityCaptureLocationDetailsHabitationName,facilityDetailsDTO.getFacilityHabitationName());
            values.put(Constant.colFacilityCaptureLocationDetailsLatitude,facilityDetailsDTO.getFacilityLatitude());
            values.put(Constant.colFacilityCaptureLocationDetailsLongitude,facilityDetailsDTO.getFacilityLongitude());
            values.put(Constant.colFacilityCaptureLocationDetailsName,facilityDetailsDTO.getFacilityName());
            values.put(Constant.colFacilityCaptureLocationDetailsAddress,facilityDetailsDTO.getFacilityAddress());

               // A return value of -1 from insert means failure, and the check below turns that
               // into false.
               long insertId = database.insert(Constant.tblFacilityCaptureLocationDetails, null, values);
               Log.d(Constant.tag, "Insert Complete");
            if(insertId <= 0)
                return false;
            else
                return true;
        } catch (Exception e) {
            return false;
        }finally {
            if (helper != null)
                helper.close();

            if (database != null || database.isOpen())
                database.close();
        }
    }

    /**
     * Reads every row of the capture-location table into DTOs. Normally that is the single row
     * left by setFacilityDetailsForCaptureLocation, and an empty table gives an empty list.
     */
    public ArrayList<FacilityDetailsDTO> getFacilityDetailsForCaptureLocation(Context context, Activity activity) {
        helper = new MySqliteOpenHelper(context);
        database = helper.getWritableDatabase();

        // An unfiltered select. Row order is whatever SQLite returns, which matters only if the
        // table ever holds more than one row.
        String query = "select * from  " + Constant.tblFacilityCaptureLocationDetails;

        Cursor cursor = null;
        ArrayList<FacilityDetailsDTO> facilityDetails = new ArrayList<>();

        try {
            cursor = database.rawQuery(query, null);

            // isAfterLast is true on an empty result, so the mapping is skipped and the list stays
            // empty.
            if (!cursor.isAfterLast()) {
                if (cursor.moveToFirst()) {
                    do {
                        FacilityDetailsDTO facilityDetailsDTO = new FacilityDetailsDTO();
                        // Only columns 0 to 12 are mapped, ending at longitude. Name and address,
                        // stored by the matching setter, are not read back here.
                        facilityDetailsDTO.setID(cursor.getInt(0));
                        facilityDetailsDTO.setFacilityCategoryCode(cursor.getString(1));
                        facilityDetailsDTO.setFacilityCategoryName(cursor.getString(2));
                        facilityDetailsDTO.setFacilityTypeCode(cursor.getString(3));
                        facilityDetailsDTO.setFacilityTypeName(cursor.getString(4));
                        facilityDetailsDTO.setFacilityDistrictCode(cursor.getString(5));
                        facilityDetailsDTO.setFacilityDistrictName(cursor.getString(6));
                        facilityDetailsDTO.setFacilityBlockCode(cursor.getString(7));
                        facilityDetailsDTO.setFacilityBlockName(cursor.getString(8));
                        facilityDetailsDTO.setFacilityHabitationCode(cursor.getString(9));
                        facilityDetailsDTO.setFacilityHabitationName(cursor.getString(10));
                        facilityDetailsDTO.setFacilityLatitude(cursor.getString(11));
                        facilityDetailsDTO.setFacilityLongitude(cursor.getString(12));

                        facilityDetails.add(facilityDetailsDTO);
                        cursor.moveToNext();

                    } while (!cursor.isAfterLast());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(e, QMSHelper.NotificationEnum.unhandledException, context, activity);
        } finally {
            if (cursor != null)
                cursor.close();

            if (helper != null)
                helper.close();

            if (database != null || database.isOpen())
                database.close();
        }
        // Returned after the finally block has closed the cursor, helper and shared handle.
        return facilityDetails;
    }
}
