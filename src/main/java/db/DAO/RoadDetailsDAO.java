/*
 * Stores and reads road survey points captured on the device in two SQLite tables: a road list
 * that holds upload and fill flags for each road, and one capture-details row per road code. That
 * row holds a start point, an end point, and '#'-joined lists of CD work and mid points, each
 * point saved as 'latitude,longitude'. Points arrive one at a time through the single-DTO
 * setRoadDetailsForCaptureLocation, whose 'S' branch alone inserts the details row; the 'C', 'M'
 * and 'E' branches only update it, so they need that row to exist first. getLocationFlag reports
 * which point is still empty, getLatLongDetails parses the stored strings back into coordinates,
 * and updateStatus marks a road uploaded in both tables. Most methods open a fresh helper and
 * database into the two shared fields and close both before returning.
 */
package db.DAO;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import common.Constant;
import common.ExceptionHandler;
import common.QMSHelper;

import db.DTO.LatLongDTO;
import db.DTO.RoadDetailsDTO;
import db.MySqliteOpenHelper;

import java.util.ArrayList;

public class RoadDetailsDAO {

    /**
     * Shared by most methods, and each call overwrites it. setRoadDetailsForCaptureLocation and
     * updateStatus reuse an already open database here, while the other methods always open a new
     * one.
     */
    private SQLiteDatabase database;
    private MySqliteOpenHelper helper;

    public RoadDetailsDAO(){

    }

    /**
     * Records one captured point for a road, chosen by the DTO's point type. 'S' inserts the
     * details row, 'C' and 'M' append to a '#'-joined list, and 'E' sets the end point. It returns
     * true when the insert or update touched a row.
     */
    public Boolean setRoadDetailsForCaptureLocation(RoadDetailsDTO roadDetailsDTO, Context context, Activity activity){

        helper = new MySqliteOpenHelper(context);
        // Reuses the database left in the field only while it is still open; otherwise it opens a
        // writable one from the new helper.
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }

        long ret = 0;

        try {
            // The start point is the only case that inserts, so a road needs an 'S' call before
            // any 'C', 'M' or 'E' update can match a row.
            if (roadDetailsDTO.getPointType().equalsIgnoreCase("S")){

                ContentValues contentValues = new ContentValues();
                contentValues.put(Constant.colQMCaptureLocationDetailsRoadCode, roadDetailsDTO.getRoadCode());
                contentValues.put(Constant.colQMCaptureLocationDetailsStartPoint, roadDetailsDTO.getLatitude() + "," + roadDetailsDTO.getLongitude());
                // Empty strings go into the other point columns. getLocationFlag treats these as
                // not yet captured, so a road that has only just started reports 'C' as its next
                // point.
                contentValues.put(Constant.colQMCaptureLocationDetailsCDWorkPoint, "");
                contentValues.put(Constant.colQMCaptureLocationDetailsEndPoint, "");
                contentValues.put(Constant.colQMCaptureLocationDetailsMidPoint, "");
                contentValues.put(Constant.colQMCaptureLocationDate, roadDetailsDTO.getCaptureDate());
                contentValues.put(Constant.colQMCaptureLocationDetailsIsUploaded, "N");
                // For prop type 'B' the details fill flag becomes 'F', and the road-list row below
                // is marked filled at once. Such a road therefore needs no 'E' call to count as
                // filled.
                if (roadDetailsDTO.getPropType().equalsIgnoreCase("B")){
                    contentValues.put(Constant.colQMCaptureLocationDetailsIsFilled, "F");
                }else{
                    contentValues.put(Constant.colQMCaptureLocationDetailsIsFilled, "N");
                }

                // insert returns the new row id, or -1 on failure, and the final ret > 0 check
                // turns -1 into false.
                ret = database.insert(Constant.tblQMCaptureLocationDetails, null, contentValues);

                if (roadDetailsDTO.getPropType().equalsIgnoreCase("B")){
                    ContentValues contentValues1 = new ContentValues();
                    contentValues1.put(Constant.colCaptureLocationIsUploaded, "N");
                    contentValues1.put(Constant.colCaptureLocationIsFilled, "Y");
                    database.update(Constant.tblQMRoadListForCaptureLocation, contentValues1, Constant.colCaptureLocationRoadCode + " = ?", new String[]{String.valueOf(roadDetailsDTO.getRoadCode())});
                }

            } else if (roadDetailsDTO.getPointType().equalsIgnoreCase("C")){

                // Reads the road's current CD work string so the new point can be appended rather
                // than overwrite earlier ones.
                String query = "select  " + Constant.colQMCaptureLocationDetailsCDWorkPoint +" from " + Constant.tblQMCaptureLocationDetails
                        + " where " + Constant.colQMCaptureLocationDetailsRoadCode + " = ?";
                Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(roadDetailsDTO.getRoadCode())});
                String CDWorkString = "";

                // A cursor with no rows reports after-last at once, so the loop is skipped and the
                // string stays empty. With several rows, the value from the last row wins.
                if (!cursor.isAfterLast()){
                    cursor.moveToFirst();
                    do {

                        CDWorkString = cursor.getString(0);

                        cursor.moveToNext();
                    }while (!cursor.isAfterLast());
                }
                cursor.close();

                // The stored text "null" counts as empty as well. For example, an existing
                // "12.1,77.2" plus a new point 12.3,77.4 becomes "12.1,77.2#12.3,77.4".
                if (CDWorkString != null && !CDWorkString.isEmpty() && !CDWorkString.equals("null")){
                    CDWorkString += "#" + roadDetailsDTO.getLatitude() + "," +roadDetailsDTO.getLongitude();
                } else{
                    CDWorkString = roadDetailsDTO.getLatitude() + "," +roadDetailsDTO.getLongitude();
                }


                ContentValues contentValues = new ContentValues();
                contentValues.put(Constant.colQMCaptureLocationDetailsCDWorkPoint, CDWorkString);
                contentValues.put(Constant.colQMCaptureLocationDate, roadDetailsDTO.getCaptureDate());
                contentValues.put(Constant.colQMCaptureLocationDetailsIsUploaded, "N");
                contentValues.put(Constant.colQMCaptureLocationDetailsIsFilled, "N");

                // ret is the number of rows updated. If no 'S' call has inserted the row, this is
                // 0 and the method returns false.
                ret = database.update(Constant.tblQMCaptureLocationDetails, contentValues, Constant.colQMCaptureLocationDetailsRoadCode + " = ?", new String[]{String.valueOf(roadDetailsDTO.getRoadCode())});

            } else if (roadDetailsDTO.getPointType().equalsIgnoreCase("E")){

                ContentValues contentValues = new ContentValues();
                // The end point is replaced, not appended, so a second 'E' call overwrites the
                // first.
                contentValues.put(Constant.colQMCaptureLocationDetailsEndPoint, roadDetailsDTO.getLatitude() + "," +roadDetailsDTO.getLongitude());
                contentValues.put(Constant.colQMCaptureLocationDate, roadDetailsDTO.getCaptureDate());
                contentValues.put(Constant.colQMCaptureLocationDetailsIsUploaded, "N");
                // Marking the details row filled goes together with marking the road-list row
                // filled just below. Both upload flags drop back to 'N' so the road is offered for
                // upload again.
                contentValues.put(Constant.colQMCaptureLocationDetailsIsFilled, "Y");

                ret = database.update(Constant.tblQMCaptureLocationDetails, contentValues, Constant.colQMCaptureLocationDetailsRoadCode + " = ?", new String[]{String.valueOf(roadDetailsDTO.getRoadCode())});

                ContentValues contentValues1 = new ContentValues();
                contentValues1.put(Constant.colCaptureLocationIsUploaded, "N");
                contentValues1.put(Constant.colCaptureLocationIsFilled, "Y");
                database.update(Constant.tblQMRoadListForCaptureLocation, contentValues1, Constant.colCaptureLocationRoadCode + " = ?", new String[]{String.valueOf(roadDetailsDTO.getRoadCode())});

            } else if (roadDetailsDTO.getPointType().equalsIgnoreCase("M")){

                // Same read-append-update sequence as the 'C' branch, but on the mid point column.
                // The fill flag is reset to 'N' because only 'E' completes the road.
                String query = "select  " + Constant.colQMCaptureLocationDetailsMidPoint +" from " + Constant.tblQMCaptureLocationDetails
                        + " where " + Constant.colQMCaptureLocationDetailsRoadCode + " = ?";
                Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(roadDetailsDTO.getRoadCode())});
                String MidString = "";

                if (!cursor.isAfterLast()){
                    cursor.moveToFirst();
                    do {

                        MidString = cursor.getString(0);

                        cursor.moveToNext();
                    }while (!cursor.isAfterLast());
                }
                cursor.close();

                if (MidString != null && !MidString.isEmpty() && !MidString.equals("null")){
                    MidString += "#" + roadDetailsDTO.getLatitude() + "," +roadDetailsDTO.getLongitude();
                } else{
                    MidString = roadDetailsDTO.getLatitude() + "," +roadDetailsDTO.getLongitude();
                }


                ContentValues contentValues = new ContentValues();
                contentValues.put(Constant.colQMCaptureLocationDetailsMidPoint, MidString);
                contentValues.put(Constant.colQMCaptureLocationDate, roadDetailsDTO.getCaptureDate());
                contentValues.put(Constant.colQMCaptureLocationDetailsIsUploaded, "N");
                contentValues.put(Constant.colQMCaptureLocationDetailsIsFilled, "N");

                ret = database.update(Constant.tblQMCaptureLocationDetails, contentValues, Constant.colQMCaptureLocationDetailsRoadCode + " = ?", new String[]{String.valueOf(roadDetailsDTO.getRoadCode())});

            }


            Log.d(Constant.tag, "Insert Complete");
        } catch(Exception ex) {
            // Any exception ends here, including a null point or prop type hitting
            // equalsIgnoreCase. The finally block still closes the helper and database.
            return false;
        } finally {
            if (helper!=null) {
                helper.close();
            }
            if (database != null || database.isOpen()) {
                database.close();
            }
        }

        // A point type other than S, C, E or M leaves ret at 0, so the method returns false.
        return ret > 0;

    }

    /**
     * Returns road-list rows filtered by user type. 'L' gets every road not yet uploaded; 'S' gets
     * roads that are filled but not uploaded. Any other type yields an empty list.
     */
    public ArrayList<RoadDetailsDTO> getRoadDetailsForCaptureLocation(Context context, Activity activity, String userType){

        helper = new MySqliteOpenHelper(context);
        database = helper.getWritableDatabase();
        ArrayList<RoadDetailsDTO> arrayCaptureLocationList = new ArrayList<RoadDetailsDTO>();

        //Load All Road List for Capture Location
        String query = "select * from  "+ Constant.tblQMRoadListForCaptureLocation;


        Cursor cur = null;
        try {


            // The select * columns are read by position below, so the order is ID, road code,
            // name, package, sanction year, district, upload flag, fill flag, prop type as laid
            // out in the table.
            cur = database.rawQuery(query, null);
            if (!cur.isAfterLast()) {
                cur.moveToFirst();
                do {

                    //Roads not yet uploaded
                    if(userType.equalsIgnoreCase("L")){

                        RoadDetailsDTO roadDetailsDTO = new RoadDetailsDTO();
                        roadDetailsDTO.setID(cur.getInt(0));
                        roadDetailsDTO.setRoadCode(cur.getString(1));
                        roadDetailsDTO.setRoadName(cur.getString(2));
                        roadDetailsDTO.setPackageName(cur.getString(3));
                        roadDetailsDTO.setSancYear(cur.getString(4));
                        roadDetailsDTO.setDistrictCode(cur.getString(5));
                        roadDetailsDTO.setUploadFlag(cur.getString(6));
                        roadDetailsDTO.setFillFlag(cur.getString(7));
                        roadDetailsDTO.setPropType(cur.getString(8));

                        // The flag is trimmed and upper-cased before the test, so " y" still
                        // counts as uploaded. A null flag throws here; the list built so far is
                        // then returned after the exception handler runs.
                        String isUploaded = cur.getString(6).trim().toUpperCase();

                        if (!isUploaded.equalsIgnoreCase("Y")){

                            arrayCaptureLocationList.add(roadDetailsDTO);
                        }

                    }

                    //Roads filled but not yet uploaded
                    if(userType.equalsIgnoreCase("S")){

                        RoadDetailsDTO roadDetailsDTO = new RoadDetailsDTO();
                        roadDetailsDTO.setID(cur.getInt(0));
                        roadDetailsDTO.setRoadCode(cur.getString(1));
                        roadDetailsDTO.setRoadName(cur.getString(2));
                        roadDetailsDTO.setPackageName(cur.getString(3));
                        roadDetailsDTO.setSancYear(cur.getString(4));
                        roadDetailsDTO.setDistrictCode(cur.getString(5));
                        roadDetailsDTO.setUploadFlag(cur.getString(6));
                        roadDetailsDTO.setFillFlag(cur.getString(7));
                        roadDetailsDTO.setPropType(cur.getString(8));

                        String isUploaded = cur.getString(6).trim().toUpperCase();
                        String isFilled = cur.getString(7).trim().toUpperCase();

                        // Both flags must match. A filled road that is already uploaded, or a road
                        // with upload flag 'N' but not filled, is left out.
                        if (isFilled.equalsIgnoreCase("Y") && isUploaded.equalsIgnoreCase("N")){

                            arrayCaptureLocationList.add(roadDetailsDTO);
                        }

                    }

                    cur.moveToNext();
                } while (!cur.isAfterLast());
            }

        }catch(Exception ex){

            ex.printStackTrace();
            // Exceptions are handed to ExceptionHandler instead of being rethrown, so callers
            // always receive a list, possibly partial.
            new ExceptionHandler(ex, QMSHelper.NotificationEnum.unhandledException, context, activity);

        }
        finally {

            if(cur != null)
                cur.close();
            if(helper != null)
                helper.close();
            if(database != null || database.isOpen())
                database.close();
        }

        return arrayCaptureLocationList;
    }

    /**
     * Lists roads whose capture details are marked uploaded, joining each details row to its
     * road-list row on road code to add name, package and prop type.
     */
    public ArrayList<RoadDetailsDTO> getUploadedRoadDetailsForCaptureLocation(Context context, Activity activity){

        helper = new MySqliteOpenHelper(context);
        database = helper.getWritableDatabase();
        ArrayList<RoadDetailsDTO> arrayCaptureLocationList = new ArrayList<RoadDetailsDTO>();

        String query = "Select CLD.RoadCode, CLD.StartPoint," +
                "CLD.CDWork, CLD.EndPoint , CLD.MidPoint , CLD.IsUploaded , CLL.RoadName, CLL.PackageID, CLL.PropType " +
                "From QM_CAPTURE_LOCATION_DETAILS CLD INNER JOIN QM_ROAD_LIST_FOR_CAPTURE_LOCATION CLL ON " +
                "CLD.RoadCode = CLL.RoadCode WHERE CLD.IsUploaded = 'Y' ";


        Cursor cur = null;
        try {

            cur = database.rawQuery(query, null);
            if (!cur.isAfterLast()) {
                cur.moveToFirst();
                do {

                    // One DTO per joined row. ID and capture date are not filled in, and a road
                    // code repeated in either table yields one entry per matching pair.
                    RoadDetailsDTO roadDetailsDTO = new RoadDetailsDTO();
                    roadDetailsDTO.setRoadCode(cur.getString(0));
                    roadDetailsDTO.setStartPoint(cur.getString(1));
                    roadDetailsDTO.setCDWorkPoint(cur.getString(2));
                    roadDetailsDTO.setEndPoint(cur.getString(3));
                    roadDetailsDTO.setMidPoint(cur.getString(4));
                    roadDetailsDTO.setUploadFlag(cur.getString(5));
                    roadDetailsDTO.setRoadName(cur.getString(6));
                    roadDetailsDTO.setPackageName(cur.getString(7));
                    roadDetailsDTO.setPropType(cur.getString(8));
                    arrayCaptureLocationList.add(roadDetailsDTO);

                    cur.moveToNext();
                } while (!cur.isAfterLast());
            }

        }catch(Exception ex){
            ex.printStackTrace();
            new ExceptionHandler(ex, QMSHelper.NotificationEnum.unhandledException, context, activity);

        }
        finally {

            if(cur != null)
                cur.close();
            if(helper != null)
                helper.close();
            if(database != null || database.isOpen())
                database.close();
        }

        return arrayCaptureLocationList;
    }

    /**
     * Replaces the whole road list with the given roads. Every new row starts with upload and fill
     * flags 'N', while the capture-details table is left untouched.
     */
    public Boolean setRoadDetailsForCaptureLocation(ArrayList<RoadDetailsDTO> arrayCaptureLocation, Context context, Activity activity){


        MySqliteOpenHelper dbHelper = new MySqliteOpenHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int lastId = 0;
        long ret = 0;

        try {
            ContentValues cv;
            // Get The Max ID One Before Deleting If any Data Present
            String lastIdQuery = "SELECT max(ID) from QM_ROAD_LIST_FOR_CAPTURE_LOCATION ";

            // The maximum ID is read before the delete so new IDs continue above it. On an empty
            // table max(ID) is NULL.
            Cursor c = db.rawQuery(lastIdQuery, new String[]{});
            if (c != null && c.moveToFirst()) {
                lastId = c.getInt(0);
            }

            c.close();

            //Now Delete The Data
            db.delete(Constant.tblQMRoadListForCaptureLocation, null, null);

            //Now Insert The Fresh Data
            int i = 1;
            for (RoadDetailsDTO rd : arrayCaptureLocation) {

                cv = new ContentValues();

                // IDs run on from the old maximum. For example, a previous maximum of 5 and three
                // roads give IDs 6, 7 and 8.
                cv.put(Constant.colCaptureLocationID, lastId + i);
                cv.put(Constant.colCaptureLocationRoadCode, rd.getRoadCode());
                cv.put(Constant.colCaptureLocationRoadName, rd.getRoadName());
                cv.put(Constant.colCaptureLocationPcakageID, rd.getPackageName());
                cv.put(Constant.colCaptureLocationSancYear, rd.getSancYear());
                cv.put(Constant.colCaptureLocationDistrictCode, rd.getDistrictCode());
                cv.put(Constant.colCaptureLocationIsUploaded, "N");
                cv.put(Constant.colCaptureLocationIsFilled, "N");
                cv.put(Constant.colCaptureLocationPropType, rd.getPropType());

                // ret keeps only the last insert's row id, so the result reflects that single
                // insert.
                ret = db.insert(Constant.tblQMRoadListForCaptureLocation, null, cv);
                i++;
            }
        }catch(Exception ex) {
            ex.printStackTrace();
            new ExceptionHandler(ex, QMSHelper.NotificationEnum.unhandledException, context, activity);
        }finally {

            dbHelper.close();
            if (db != null) {
                db.close();
            }
        }
        // An empty list performs no insert, so ret stays 0 and the result is false even though the
        // old rows were deleted.
        return ret > 0 ? true : false;
    }

    /**
     * Returns true when at least one capture-details row exists for the road code, that is, once
     * an 'S' point has been recorded. Errors go to ExceptionHandler and give false.
     */
    public boolean CheckLocationIsFilledOrNot(String strRoadCode,Context context, Activity activity){
        int checkRow=0;

        MySqliteOpenHelper dbHelper = new MySqliteOpenHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try{
            String checkLocation = "select count(ID) from  QM_CAPTURE_LOCATION_DETAILS where RoadCode = ?  ";
            Cursor cur2 =  db.rawQuery(checkLocation, new String[]{String.valueOf(strRoadCode)});
            cur2.moveToFirst();

            checkRow = cur2.getInt(0);

            cur2.close();
            db.close();
            if(checkRow>0)
                return true;
            else
                return false;

        }catch(Exception ex){
            ex.printStackTrace();
            new ExceptionHandler(ex, QMSHelper.NotificationEnum.unhandledException, context, activity);
        }
        finally {

            dbHelper.close();
            if (db != null) {
                db.close();
            }
        }
        return false;

    }



    /**
     * Finds the next point still to capture for a road by checking its details row. The columns
     * are read in the order start, CD work, mid, end.
     */
    public String getLocationFlag(String roadCode, Context context, Activity activity){

        helper = new MySqliteOpenHelper(context);
        database = helper.getWritableDatabase();

        Cursor cur = null;
        Cursor cur1 = null;
        String query = "select StartPoint,CDWork,MidPoint, EndPoint from  "+ Constant.tblQMCaptureLocationDetails +" where  "+ Constant.colQMCaptureLocationDetailsRoadCode +" =  ?";
        String[] queryArgs = new String[]{roadCode.trim()};

        // The count decides whether the row is examined at all: only exactly one details row is
        // checked, and zero or several rows fall through to "N".
        String countQuery = "select count(ID) from  QM_CAPTURE_LOCATION_DETAILS where RoadCode = ?  ";
        try {

            cur1 =  database.rawQuery(countQuery, new String[]{String.valueOf(roadCode)});
            cur1.moveToFirst();

            int checkRow = cur1.getInt(0);
            cur = database.rawQuery(query, queryArgs);
            // Returns the first point still empty, or "N" when none is
            if(checkRow==1){
                if (!cur.isAfterLast()) {
                    cur.moveToFirst();
                    do {
                        // The first empty column decides the result. For example, a start point
                        // set and CD work "" gives "C" even when mid and end are empty too.
                        if(cur.getString(0).equalsIgnoreCase("") || cur.getString(0).equalsIgnoreCase(null) || cur.getString(0).isEmpty() ) {
                            return "S";
                        } else if(cur.getString(1).equalsIgnoreCase("") || cur.getString(1).equalsIgnoreCase(null) || cur.getString(1).isEmpty()) {
                            return "C";
                        } else if(cur.getString(2).equalsIgnoreCase("") || cur.getString(2).equalsIgnoreCase(null) || cur.getString(2).isEmpty()) {
                            return "M";
                        } else if(cur.getString(3).equalsIgnoreCase("") || cur.getString(3).equalsIgnoreCase(null) || cur.getString(3).isEmpty()) {
                            return "E";
                        }

                        cur.moveToNext();
                    } while (!cur.isAfterLast());
                }

            }

        }catch(Exception ex){

            // An exception, such as a null column value reaching equalsIgnoreCase, is reported and
            // the method falls through to "N".
            new ExceptionHandler(ex, QMSHelper.NotificationEnum.unhandledException, context, activity);

        }
        finally {
            if (cur != null){
                cur.close();
                cur1.close();
            }
            if(database != null || database.isOpen())
                database.close();
            if(helper != null)
                helper.close();
        }

        return "N";
    }

    /**
     * Deletes the capture-details row or rows for one road code so its points can be captured
     * again from 'S'. The road-list flags are not changed.
     */
    public void resetCaptureLocation(Context cxt, String iRoadCode) {
        helper = new MySqliteOpenHelper(cxt);
        database = helper.getWritableDatabase();
        try {
            database.delete(Constant.tblQMCaptureLocationDetails, Constant.colQMCaptureLocationDetailsRoadCode + " = ?",
                    new String[] { String.valueOf(iRoadCode) });
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal.
            e.printStackTrace();
        }
        finally {
            if (helper != null) {
                helper.close();
            }
            if (database != null || database.isOpen()) {
                database.close();
            }
        }
    }

    /**
     * Clears both the road list and all capture details in one call.
     */
    public Boolean emptyRoadListForCaptureLocationDetails(Context context){
        helper = new MySqliteOpenHelper(context);
        database = helper.getWritableDatabase();
        Integer IsEmptyRoadListData=0;
        // delete with a null where clause removes every row and returns how many it removed. So a
        // populated road list with no details rows still yields false.
        IsEmptyRoadListData = database.delete(Constant.tblQMRoadListForCaptureLocation,null,null);
        // Result reflects the details table only
        IsEmptyRoadListData = database.delete(Constant.tblQMCaptureLocationDetails, null, null);
        return IsEmptyRoadListData>0;
    }


    /**
     * Loads the raw capture-details row for a road code, with its point strings as stored. It
     * returns null when no row matches.
     */
    public RoadDetailsDTO getLocationCaptureDetails(String roadCode, Context context, Activity activity){

        helper = new MySqliteOpenHelper(context);
        database = helper.getWritableDatabase();

        Cursor cur = null;

        String query = "select * from  "+ Constant.tblQMCaptureLocationDetails +" where  "+ Constant.colQMCaptureLocationDetailsRoadCode +" =  ?";
        String[] queryArgs = new String[]{roadCode.trim()};

        RoadDetailsDTO roadDetailsDTO = new RoadDetailsDTO();
        try {

            cur = database.rawQuery(query, queryArgs);
            if (!cur.isAfterLast()) {
                cur.moveToFirst();
                do {

                    // Columns are read by position: ID, road code, start, CD work, end, mid,
                    // capture date, upload flag, fill flag. If several rows match, later rows
                    // overwrite the same DTO.
                    roadDetailsDTO.setID(cur.getInt(0));
                    roadDetailsDTO.setRoadCode(cur.getString(1));
                    roadDetailsDTO.setStartPoint(cur.getString(2));
                    roadDetailsDTO.setCDWorkPoint(cur.getString(3));
                    roadDetailsDTO.setEndPoint(cur.getString(4));
                    roadDetailsDTO.setMidPoint(cur.getString(5));
                    roadDetailsDTO.setCaptureDate(cur.getString(6));
                    roadDetailsDTO.setUploadFlag(cur.getString(7));
                    roadDetailsDTO.setFillFlag(cur.getString(8));

                    cur.moveToNext();

                } while (!cur.isAfterLast());
            }else {

                // null signals "no capture yet", so callers must check for it before use.
                roadDetailsDTO = null;
            }

        }catch(Exception ex){

            // Return whatever was read so far

        }
        finally {
            if (cur != null){
                cur.close();
            }
            if(database != null || database.isOpen())
                database.close();
            if(helper != null)
                helper.close();
        }

        return roadDetailsDTO;
    }

    /**
     * Marks a road uploaded and filled in both the details table and the road list. It returns the
     * number of road-list rows changed, or 0 on failure.
     */
    public long updateStatus(String roadCode, Context context ,Activity activity){

        long ret = 0;
        helper = new MySqliteOpenHelper(context);

        try {
            ContentValues values = new ContentValues();
            values.put(Constant.colQMCaptureLocationDetailsIsUploaded, "Y");
            values.put(Constant.colQMCaptureLocationDetailsIsFilled, "Y");

            ContentValues values1 = new ContentValues();
            values1.put(Constant.colCaptureLocationIsUploaded, "Y");
            values1.put(Constant.colCaptureLocationIsFilled, "Y");

            if (database == null || !database.isOpen()) {
                database = helper.getWritableDatabase();
            }

            // This update's row count is discarded. A road with no details row still returns a
            // positive count from the road-list update below.
            database.update(Constant.tblQMCaptureLocationDetails, values, Constant.colQMCaptureLocationDetailsRoadCode + " = ?", new String[]{String.valueOf(roadCode)});

            ret = database.update(Constant.tblQMRoadListForCaptureLocation, values1, Constant.colCaptureLocationRoadCode + " = ?", new String[]{String.valueOf(roadCode)});

            Log.d(Constant.tag, "Update Complete");
        } catch(Exception ex) {
            new ExceptionHandler(ex, QMSHelper.NotificationEnum.unhandledException, context, activity);
            // Returning 0 here, like an unmatched road code, tells the caller nothing was marked.
            return 0;
        } finally {
            if (helper!=null) {
                helper.close();
            }
            if (database != null || database.isOpen()) {
                database.close();
            }

        }
        return ret;
    }

    /**
     * Turns a road's stored point strings into a list of LatLongDTO, tagged S, C, M, E or B. The
     * point type chooses which points to include, and the start point always comes first.
     */
    public ArrayList<LatLongDTO> getLatLongDetails(String roadCode, String pointType, Context context, Activity activity){

        helper = new MySqliteOpenHelper(context);
        database = helper.getWritableDatabase();

        Cursor cur = null;
        LatLongDTO latLongDTO;

        // This select orders the columns start, CD work, end, mid, so index 2 is end and index 3
        // is mid. That differs from the order in getLocationFlag.
        String query = "select StartPoint,CDWork, EndPoint, MidPoint from  "+ Constant.tblQMCaptureLocationDetails +" where  "+ Constant.colQMCaptureLocationDetailsRoadCode +" =  ?";
        String[] queryArgs = new String[]{roadCode.trim()};

        ArrayList<LatLongDTO> latLongDTOArrayList = new ArrayList<LatLongDTO>();

        try {

            cur = database.rawQuery(query, queryArgs);
            if (!cur.isAfterLast()) {
                cur.moveToFirst();
                do {

                    // Each stored point is split on the comma into latitude and longitude strings,
                    // kept as text without conversion.
                    if(pointType.equalsIgnoreCase("S")) {
                        latLongDTO = new LatLongDTO();
                        String coordinates = cur.getString(0);
                        String[] latLngArray = coordinates.split(",");
                        latLongDTO.setLatitude(latLngArray[0]);
                        latLongDTO.setLongitude(latLngArray[1]);
                        latLongDTO.setPoint("S");
                        latLongDTOArrayList.add(latLongDTO);

                    }

                    // 'C' returns the start point followed by every CD work point.
                    if(pointType.equalsIgnoreCase("C")) {
                        latLongDTO = new LatLongDTO();
                        String coordinates = cur.getString(0);
                        String[] latLngArray = coordinates.split(",");
                        latLongDTO.setLatitude(latLngArray[0]);
                        latLongDTO.setLongitude(latLngArray[1]);
                        latLongDTO.setPoint("S");

                        latLongDTOArrayList.add(latLongDTO);

                        String strCoordinates = cur.getString(1);
                        // More than one '#' part means a list. For example, "12.1,77.2#12.3,77.4"
                        // yields two C entries.
                        String[] latLngCDWorkArray = strCoordinates.split("#");

                        if(latLngCDWorkArray.length > 1){

                            for (int i = 0; i < latLngCDWorkArray.length; i++) {

                                strCoordinates = cur.getString(1);
                                String[] latLngCDWorkArray1 = strCoordinates.split("#");

                                String[] latLngCDWorkArray2 = latLngCDWorkArray1[i].split(",");

                                latLongDTO = new LatLongDTO();
                                latLongDTO.setLatitude(latLngCDWorkArray2[0]);
                                latLongDTO.setLongitude(latLngCDWorkArray2[1]);
                                latLongDTO.setPoint("C");

                                latLongDTOArrayList.add(latLongDTO);
                            }
                        }else {
                            // A single point with no '#' is parsed whole. An empty CD work string
                            // leaves no longitude at index 1, so the exception is reported and the
                            // list holds only the start point.
                            strCoordinates = cur.getString(1);
                            String[] latLngCDWorkArray2 = strCoordinates.split(",");

                            latLongDTO = new LatLongDTO();
                            latLongDTO.setLatitude(latLngCDWorkArray2[0]);
                            latLongDTO.setLongitude(latLngCDWorkArray2[1]);
                            latLongDTO.setPoint("C");

                            latLongDTOArrayList.add(latLongDTO);
                        }
                    }

                    // 'M' mirrors 'C' but reads the mid point column at index 3 and tags entries
                    // 'M'.
                    if(pointType.equalsIgnoreCase("M")) {

                        latLongDTO = new LatLongDTO();
                        String coordinates = cur.getString(0);
                        String[] latLngArray = coordinates.split(",");
                        latLongDTO.setLatitude(latLngArray[0]);
                        latLongDTO.setLongitude(latLngArray[1]);
                        latLongDTO.setPoint("S");

                        latLongDTOArrayList.add(latLongDTO);

                        String strCoordinates = cur.getString(3);
                        String[] latLngMidArray = strCoordinates.split("#");

                        if(latLngMidArray.length > 1){

                            for (int i = 0; i < latLngMidArray.length; i++) {

                                strCoordinates = cur.getString(3);
                                String[] latLngMidArray1 = strCoordinates.split("#");

                                String[] latLngMidArray2 = latLngMidArray1[i].split(",");

                                latLongDTO = new LatLongDTO();
                                latLongDTO.setLatitude(latLngMidArray2[0]);
                                latLongDTO.setLongitude(latLngMidArray2[1]);
                                latLongDTO.setPoint("M");

                                latLongDTOArrayList.add(latLongDTO);
                            }
                        }else{

                            strCoordinates = cur.getString(3);
                            String[] latLngMidArray2 = strCoordinates.split(",");

                            latLongDTO = new LatLongDTO();
                            latLongDTO.setLatitude(latLngMidArray2[0]);
                            latLongDTO.setLongitude(latLngMidArray2[1]);
                            latLongDTO.setPoint("M");

                            latLongDTOArrayList.add(latLongDTO);
                        }
                    }

                    // 'E' returns the start point, any mid points, then the end point, giving the
                    // full route in capture order. CD work points are left out.
                    if(pointType.equalsIgnoreCase("E")) {

                        latLongDTO = new LatLongDTO();
                        String coordinates = cur.getString(0);
                        String[] latLngArray = coordinates.split(",");
                        latLongDTO.setLatitude(latLngArray[0]);
                        latLongDTO.setLongitude(latLngArray[1]);
                        latLongDTO.setPoint("S");

                        latLongDTOArrayList.add(latLongDTO);

                        String strCoordinates = cur.getString(3);
                        String[] latLngMidArray = strCoordinates.split("#");

                        if(latLngMidArray.length > 1){

                            for (int i = 0; i < latLngMidArray.length; i++) {

                                strCoordinates = cur.getString(3);
                                String[] latLngMidArray1 = strCoordinates.split("#");

                                String[] latLngMidArray2 = latLngMidArray1[i].split(",");

                                latLongDTO = new LatLongDTO();
                                latLongDTO.setLatitude(latLngMidArray2[0]);
                                latLongDTO.setLongitude(latLngMidArray2[1]);
                                latLongDTO.setPoint("M");

                                latLongDTOArrayList.add(latLongDTO);
                            }
                        }else if(!strCoordinates.isEmpty()){

                            strCoordinates = cur.getString(3);
                            String[] latLngMidArray2 = strCoordinates.split(",");

                            latLongDTO = new LatLongDTO();
                            latLongDTO.setLatitude(latLngMidArray2[0]);
                            latLongDTO.setLongitude(latLngMidArray2[1]);
                            latLongDTO.setPoint("M");

                            latLongDTOArrayList.add(latLongDTO);
                        }

                        // The end point is read from index 2 and added last.
                        latLongDTO = new LatLongDTO();
                        String coordinatesEnd = cur.getString(2);
                        String[] latLngArrayEnd = coordinatesEnd.split(",");
                        latLongDTO.setLatitude(latLngArrayEnd[0]);
                        latLongDTO.setLongitude(latLngArrayEnd[1]);
                        latLongDTO.setPoint("E");

                        latLongDTOArrayList.add(latLongDTO);
                    }

                    // 'B' returns only the start point, tagged 'B' instead of 'S', matching the
                    // start-only capture of prop type B roads.
                    if(pointType.equalsIgnoreCase("B")) {
                        latLongDTO = new LatLongDTO();
                        String coordinates = cur.getString(0);
                        String[] latLngArray = coordinates.split(",");
                        latLongDTO.setLatitude(latLngArray[0]);
                        latLongDTO.setLongitude(latLngArray[1]);
                        latLongDTO.setPoint("B");
                        latLongDTOArrayList.add(latLongDTO);
                    }

                    cur.moveToNext();
                } while (!cur.isAfterLast());
            }

        }catch(Exception ex){
            ex.printStackTrace();
            // Errors from a missing or malformed point are reported, and whatever entries were
            // added before the failure are returned.
            new ExceptionHandler(ex, QMSHelper.NotificationEnum.unhandledException, context, activity);

        }
        finally {
            if (cur != null){
                cur.close();
            }
            if(helper != null)
                helper.close();
            if(database != null || database.isOpen())
                database.close();
        }

        return latLongDTOArrayList;
    }
}
