/*
 * Local SQLite store for road works, their captured images, and citizen feedback with replies,
 * reached through one SQLiteOpenHelper subclass. Read methods run a query, copy each cursor row
 * into a ViewWorksDetails, an ImageDetailsDTO, a JSON object or a single value, and close the
 * cursor. Write methods fill ContentValues from DTOs and insert or update rows. Feedback, reply
 * and image rows are linked by local IDs and carry single-letter status columns, which the upload
 * and download methods move between values such as 'N', 'U', 'I', 'D' and 'Y'. State and district
 * master rows are written with feedback counts computed from the feedback table at insert time.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import common.Constant;
import common.ViewWorksDetails;

import db.DTO.FeedbackDetailsDTO;
import db.DTO.ImageDetailsDTO;
import db.DTO.MasterDetailsDTO;
import db.DTO.ReplyDetailsDTO;
import db.DTO.WorksDetailsDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All methods share the single connection the helper caches: getReadableDatabase and
 * getWritableDatabase hand back the same open SQLiteDatabase while it is open, so a db.close() in
 * one method closes it for any caller still using it. FeedbackCountForState,
 * FeedbackCountForDistrict and getLocalStateID are called in the middle of another method's
 * inserts and leave the connection open for that reason. Several getters return a list that is an
 * instance field, which the next call on the same handler clears.
 */
public class Databasehandler  extends SQLiteOpenHelper {
    /**
     * Opens or creates the database file named by Constant.DB_NAME at Constant.DB_VERSION; the
     * null factory gives the platform's default cursors. Nothing is opened until the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public Databasehandler(Context context) {
        super(context,Constant.DB_NAME,null,Constant.DB_VERSION);

    }

    /**
     * Creates no tables, so every table queried in this class has to be in the database file by
     * other means before any method here runs; a query on a missing table throws from rawQuery.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Runs when Constant.DB_VERSION is higher than the stored version and leaves the schema as it
     * is, so raising the version alone changes no table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns an open cursor over every row of the physical progress details table, which is named
     * literally in the SQL rather than through Constant. The connection is left open so the cursor
     * stays readable; the caller owns the cursor and must close it.
     */
    public Cursor DisplayData()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT * FROM PMGSY_PHYSICAL_PROGRESS_DETAILS",null);

    }

    /**
     * Backing list returned by GetRoadDetails; each call clears it, so a list a caller got earlier
     * is emptied and refilled by the next call.
     */
    private final ArrayList<ViewWorksDetails> ViewRoadsDetailslist = new ArrayList<>();
    /**
     * Loads the works rows for one road code from the physical progress table and maps selected
     * columns by position. On an exception the catch only logs, and the method falls through to
     * return the same list with whatever rows were added before the failure.
     */
    public ArrayList<ViewWorksDetails> GetRoadDetails(String roadCode)
    {   SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = null;
        try{
            ViewRoadsDetailslist.clear();
            // The road code is bound as a parameter, so quotes in it cannot change the query.
            // SELECT * yields columns in table definition order, and the positional getString
            // calls below depend on that order.
            String selectQuery = "SELECT  * FROM " + Constant.tblPhysicalProgressDetails + " WHERE " + "PrRoadCode" + " = ?";
            c = db.rawQuery(selectQuery, new String[] { roadCode });

            // With no matching row moveToFirst returns false and the cleared, empty list is
            // returned.
            if (c.moveToFirst()) {
                do {
                    ViewWorksDetails obj_VTV = new ViewWorksDetails();
                    // Column 0 is the row ID read as text; parseInt throws on NULL or non-numeric
                    // text, which ends the loop through the catch.
                    obj_VTV.setWorkId(Integer.parseInt(c.getString(0)));
                    // Column 1 is skipped: in this table the road code sits at position 2, one
                    // place later than in the progress, lab and RnD works tables read by
                    // GetViewWorksDetails.
                    obj_VTV.setPrRoadCode(c.getString(2));
                    obj_VTV.setBlockName(c.getString(3));
                    obj_VTV.setPackId(c.getString(4));
                    obj_VTV.setSancYear(c.getString(5));
                    obj_VTV.setPAVLength(c.getString(6));
                    obj_VTV.setRoadName(c.getString(7));
                    obj_VTV.setProposalType(c.getString(8));
                    obj_VTV.setProgressStatus(c.getString(9));
                    obj_VTV.setAgreementCode(c.getString(10));
                    obj_VTV.setAgreementDate(c.getString(11));
                    // Upload status is read from position 21, not from the next column, so the
                    // columns from 12 to 20 of this table are not mapped.
                    obj_VTV.setPhotoUploadStatus(c.getString(21));

                    ViewRoadsDetailslist.add(obj_VTV);

                } while (c.moveToNext());
            }
            // Returns the field itself; a caller that keeps it past the next GetRoadDetails call
            // should copy it.
            return ViewRoadsDetailslist;


        } catch (Exception ex) {

            Log.e("Image Details List",
                    "" + ex);
        }
        finally {
            c.close();
            db.close();
        }
        return ViewRoadsDetailslist;


    }

    /**
     * Backing list for GetViewWorksDetails, shared across calls the same way as
     * ViewRoadsDetailslist.
     */
    private final ArrayList<ViewWorksDetails> ViewWorksDetailslist = new ArrayList<>();
    /**
     * Lists the works of one package for a work type: 'L' reads the lab works table, 'P' the
     * progress works table, 'PP' the physical progress table and 'R' the RnD works table, matched
     * ignoring case. For 'P' and 'R' each row also gets a count of its images still marked not
     * uploaded. An exception, including a non-numeric ID in column 0, makes it return null rather
     * than a partial list.
     */
    public ArrayList<ViewWorksDetails> GetViewWorksDetails(String PackCode, String WorKType) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = null;

        try {
            ViewWorksDetailslist.clear();
            // The 'P' test stays separate from 'PP' because equalsIgnoreCase compares whole
            // strings, so "PP" does not take the 'P' branch.
            if (WorKType.equalsIgnoreCase("L")) {

                // Lab rows keep the road code at position 1 and carry two more columns than the
                // progress layout: the establishment date at 11, upload status at 12 and a lab
                // photo yes/no flag at 13.
                String selectQuery = "SELECT  * FROM " + Constant.tblLabWorksDetails + " WHERE PackageId = ?";
                c = db.rawQuery(selectQuery, new String[] { PackCode });

                if (c.moveToFirst()) {
                    do {
                        ViewWorksDetails obj_VTV = new ViewWorksDetails();
                        obj_VTV.setWorkId(Integer.parseInt(c.getString(0)));
                        obj_VTV.setPrRoadCode(c.getString(1));
                        obj_VTV.setBlockName(c.getString(2));
                        obj_VTV.setPackId(c.getString(3));
                        obj_VTV.setSancYear(c.getString(4));
                        obj_VTV.setPAVLength(c.getString(5));
                        obj_VTV.setRoadName(c.getString(6));
                        obj_VTV.setProposalType(c.getString(7));
                        obj_VTV.setProgressStatus(c.getString(8));
                        obj_VTV.setAgreementCode(c.getString(9));
                        obj_VTV.setAgreementDate(c.getString(10));
                        obj_VTV.setEstDate(c.getString(11));
                        obj_VTV.setPhotoUploadStatus(c.getString(12));
                        obj_VTV.setLabPhotoUploadYesAndNo(c.getString(13));
                        ViewWorksDetailslist.add(obj_VTV);

                    } while (c.moveToNext());
                }
            } else if (WorKType.equalsIgnoreCase("P")) {

                // Progress rows share the lab layout up to position 10, with upload status at 11
                // and no establishment date.
                String selectQuery = "SELECT  * FROM " + Constant.tblProgressWorksDetails + " WHERE PackageId = ?";
                c = db.rawQuery(selectQuery, new String[] { PackCode });

                if (c.moveToFirst()) {
                    do {
                        ViewWorksDetails obj_VTV = new ViewWorksDetails();

                        obj_VTV.setWorkId(Integer.parseInt(c.getString(0)));
                        obj_VTV.setPrRoadCode(c.getString(1));
                        obj_VTV.setBlockName(c.getString(2));
                        obj_VTV.setPackId(c.getString(3));
                        obj_VTV.setSancYear(c.getString(4));
                        obj_VTV.setPAVLength(c.getString(5));
                        obj_VTV.setRoadName(c.getString(6));
                        obj_VTV.setProposalType(c.getString(7));
                        obj_VTV.setProgressStatus(c.getString(8));
                        obj_VTV.setAgreementCode(c.getString(9));
                        obj_VTV.setAgreementDate(c.getString(10));
                        obj_VTV.setPhotoUploadStatus(c.getString(11));

                        // A second cursor is opened for each work row on the same connection while
                        // the outer cursor is still positioned. The work's road code from column 1
                        // is matched against the image table's UniqueCode, counting only images
                        // whose upload flag is 'N'; a road with two such images gets "2".
                        Cursor c1 = db.rawQuery("SELECT  Count ( " + Constant.colProgressFileId + " ) FROM "
                                +  Constant.tblProgressImageDetails
                                + " WHERE UniqueCode = ? AND "
                                + Constant.colProgressIsUploadedImageDetails + " =  'N' ", new String[] { c.getString(1) });

                        if (c1.moveToFirst()) {

                            do {
                                // COUNT yields one row; a NULL is stored as "0" so the DTO does
                                // not hold null here. The do-while keeps the last value if more
                                // rows came back.
                                obj_VTV.setPhotoTakenCount(c1.getString(0) == null ? "0" : c1.getString(0));
                            } while (c1.moveToNext());
                        }

                        // Closed inside the row loop so only one count cursor is open at a time,
                        // however many works the package has.
                        c1.close();


                        ViewWorksDetailslist.add(obj_VTV);

                    } while (c.moveToNext());
                }

            }
            else if (WorKType.equalsIgnoreCase("PP")) {

                // Same positional layout as GetRoadDetails, with the road code at 2 and upload
                // status at 21, and no photo count.
                String selectQuery = "SELECT  * FROM " + Constant.tblPhysicalProgressDetails + " WHERE PackageId = ?";
                c = db.rawQuery(selectQuery, new String[] { PackCode });

                if (c.moveToFirst()) {
                    do {
                        ViewWorksDetails obj_VTV = new ViewWorksDetails();
                        obj_VTV.setWorkId(Integer.parseInt(c.getString(0)));
                        obj_VTV.setPrRoadCode(c.getString(2));
                        obj_VTV.setBlockName(c.getString(3));
                        obj_VTV.setPackId(c.getString(4));
                        obj_VTV.setSancYear(c.getString(5));
                        obj_VTV.setPAVLength(c.getString(6));
                        obj_VTV.setRoadName(c.getString(7));
                        obj_VTV.setProposalType(c.getString(8));
                        obj_VTV.setProgressStatus(c.getString(9));
                        obj_VTV.setAgreementCode(c.getString(10));
                        obj_VTV.setAgreementDate(c.getString(11));
                        obj_VTV.setPhotoUploadStatus(c.getString(21));

                        ViewWorksDetailslist.add(obj_VTV);

                    } while (c.moveToNext());
                }

            } else if (WorKType.equalsIgnoreCase("R")) {

                // Same layout as the progress branch, against the RnD works table.
                String selectQuery = "SELECT  * FROM " + Constant.tblRnDWorksDetails + " WHERE PackageId = ?";
                c = db.rawQuery(selectQuery, new String[] { PackCode });

                if (c.moveToFirst()) {
                    do {
                        ViewWorksDetails obj_VTV = new ViewWorksDetails();

                        obj_VTV.setWorkId(Integer.parseInt(c.getString(0)));
                        obj_VTV.setPrRoadCode(c.getString(1));
                        obj_VTV.setBlockName(c.getString(2));
                        obj_VTV.setPackId(c.getString(3));
                        obj_VTV.setSancYear(c.getString(4));
                        obj_VTV.setPAVLength(c.getString(5));
                        obj_VTV.setRoadName(c.getString(6));
                        obj_VTV.setProposalType(c.getString(7));
                        obj_VTV.setProgressStatus(c.getString(8));
                        obj_VTV.setAgreementCode(c.getString(9));
                        obj_VTV.setAgreementDate(c.getString(10));
                        obj_VTV.setPhotoUploadStatus(c.getString(11));

                        // Same per-row count as the progress branch, against the RnD image table
                        // and its own upload flag column.
                        Cursor c1 = db.rawQuery("SELECT  Count ( " + Constant.colRnDFileId + " ) FROM "
                                +  Constant.tblRnDImageDetails
                                + " WHERE UniqueCode = ? AND "
                                + Constant.colRnDIsUploadedImageDetails + " =  'N' ", new String[] { c.getString(1) });

                        if (c1.moveToFirst()) {

                            do {
                                obj_VTV.setPhotoTakenCount(c1.getString(0) == null ? "0" : c1.getString(0));
                            } while (c1.moveToNext());
                        }

                        c1.close();


                        ViewWorksDetailslist.add(obj_VTV);

                    } while (c.moveToNext());
                }

            }


        } catch (Exception ex) {
            Log.e("View RnD Works Details list", "" + ex);
            // Returns null, unlike GetRoadDetails, so callers must check for it; the finally block
            // still runs first.
            return null;

        }
        finally {
            c.close();
            db.close();
        }


        return ViewWorksDetailslist;
    }
    /**
     * Counts the progress images for one unique code whose IsUploaded flag is 'N', returning 0
     * when the query fails. The flag column is named literally here, while GetViewWorksDetails
     * takes it from Constant, so both must name the same column.
     */
    public Integer getprogressPhotoCount(String uniqueCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = null;
        Integer ProgressImageviewTakenPhotoCount = 0;
        try {

            c = db.rawQuery("SELECT  Count ( " + Constant.colProgressFileId + " ) FROM " + Constant.tblProgressImageDetails + " WHERE "
                    + "UniqueCode = ? AND  IsUploaded = 'N' ", new String[] { uniqueCode });

            if (c.moveToFirst()) {

                do {
                    // parseInt of the count text; a NULL count is read as "0" and so gives 0.
                    ProgressImageviewTakenPhotoCount = Integer
                            .parseInt(c.getString(0) == null ? "0" : c.getString(0));
                } while (c.moveToNext());
            }




        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            c.close();
            db.close();
        }
        return ProgressImageviewTakenPhotoCount;
    }

    /**
     * Reads the photo upload status of the progress works row for a road code and returns it as a
     * number. The status text must be numeric: parseInt throws on anything else, the catch prints
     * it, and 0 is returned.
     */
    public Integer getprogressUploadPhotoCount(String roadCode)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Integer UploadPhotoCount = 0;
        Cursor c = null;
        try {

            String selectQuery = "SELECT  * FROM " + Constant.tblProgressWorksDetails + " WHERE PrRoadCode = ?";
            c = db.rawQuery(selectQuery, new String[] { roadCode });
            // Default used when no row matches, so an unknown road code gives 0.
            String photoUploadStatus="0";
            if (c.moveToFirst()) {
                do {
                    // Position 11 is the upload status column in the progress layout. With several
                    // matching rows each pass overwrites the value, so the last row the cursor
                    // returns decides: rows holding "3" then "5" give 5.
                    photoUploadStatus=c.getString(11);

                } while (c.moveToNext());
            }



            UploadPhotoCount = Integer.parseInt(photoUploadStatus);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            c.close();
            db.close();
        }
        return UploadPhotoCount;
    }
    /**
     * RnD counterpart of getprogressPhotoCount: counts images for the unique code in the RnD image
     * table with IsUploaded 'N', and gives 0 on failure.
     */
    public Integer getRnDPhotoCount(String uniqueCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = null;
        Integer RnDImageviewTakenPhotoCount = 0;
        try {

            c = db.rawQuery("SELECT  Count ( " + Constant.colRnDFileId + " ) FROM " + Constant.tblRnDImageDetails + " WHERE "
                    + "UniqueCode = ? AND  IsUploaded = 'N' ", new String[] { uniqueCode });

            if (c.moveToFirst()) {

                do {
                    RnDImageviewTakenPhotoCount = Integer
                            .parseInt(c.getString(0) == null ? "0" : c.getString(0));
                } while (c.moveToNext());
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            c.close();
            db.close();
        }
        return RnDImageviewTakenPhotoCount;
    }
    /**
     * RnD counterpart of getprogressUploadPhotoCount: position 11 of the last RnD works row for
     * the road code, parsed as an integer, 0 when no row matches or the text is not numeric.
     */
    public Integer getRnDUploadPhotoCount(String roadCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        Integer UploadPhotoCount = 0;
        Cursor c = null;
        try {

            String selectQuery = "SELECT  * FROM " + Constant.tblRnDWorksDetails + " WHERE PrRoadCode = ?";
            c = db.rawQuery(selectQuery, new String[] { roadCode });
            String photoUploadStatus="0";
            if (c.moveToFirst()) {
                do {
                    photoUploadStatus=c.getString(11);

                } while (c.moveToNext());
            }



            UploadPhotoCount = Integer.parseInt(photoUploadStatus);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            c.close();
            db.close();
        }
        return UploadPhotoCount;


    }

    /**
     * Sets the establishment date on every lab works row that matches both the package and the
     * agreement code.
     */
    public Integer updateLabEstDate(String PackageId,String NEWEstdate,String AgreeCode) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Constant.colEstablishmentDate, NEWEstdate);
        try {

            db.update(Constant.tblLabWorksDetails, values, "PackageId = ? AND AgreementCode = ? ",
                    new String[] { PackageId, AgreeCode });

            // Returns 1 whenever update runs without throwing, even if no row matched; only an
            // exception gives 0.
            return 1;
        } catch (Exception e) {
            e.printStackTrace();

            return 0;
        }
        finally {
            db.close();
        }
    }

    /**
     * Builds one lab detail from the newest lab works row for a package and agreement, plus the
     * name and user number from the first user registration row. Fields stay unset when a query
     * finds nothing; an exception while reading gives null.
     */
    public WorksDetailsDTO  GetLabDetails(String PackageID,String AgreementCode) {
        SQLiteDatabase db = this.getReadableDatabase();

        WorksDetailsDTO obj_LabDetail = new WorksDetailsDTO();
        // The subquery picks the highest LabWorksDetailsId for the same package and agreement, so
        // when IDs 4 and 7 both match only row 7 is read.
        String selectquery = "SELECT "
                + Constant.colPackageId
                + ","
                + Constant.colAgreementCode
                + ","
                + Constant.colEstablishmentDate
                + " FROM "
                + Constant.tblLabWorksDetails
                + " WHERE PackageId =  ? "
                + "AND AgreementCode= ? "
                + "AND LabWorksDetailsId = ( SELECT MAX(LabWorksDetailsId"
                + ") FROM " + Constant.tblLabWorksDetails + " WHERE PackageId =  ?"
                + " AND AgreementCode = ?)";


        // Reads the user table without a WHERE clause; only the first row returned is used below.
        String selectquery2 = "SELECT "
                + Constant.colUserName
                + ","
                + Constant.colUserIDNumber
                + " FROM "
                + Constant.tblPMGSYUserRegDetails;


        // Four placeholders, bound in order: package and agreement for the outer query, then
        // package and agreement again for the subquery.
        Cursor c = db.rawQuery(selectquery, new String[] { PackageID, AgreementCode, PackageID, AgreementCode });
        Cursor c1 = db.rawQuery(selectquery2, null);


        try {

            // With no matching lab row moveToFirst is false and the DTO keeps its default fields.
            if (c != null && c.moveToFirst()) {
                // Columns are looked up by the literal names PackageId, AgreementCode and
                // EstablishmentDate, so the Constant names used in the SELECT must resolve to
                // these same names, or getColumnIndex returns -1 and getString throws.
                obj_LabDetail.setPackageId(c.getString(c.getColumnIndex("PackageId")));
                obj_LabDetail.setAgreementCode(c.getString(c.getColumnIndex("AgreementCode")));
                obj_LabDetail.setEstDate(c.getString(c.getColumnIndex("EstablishmentDate")));
            }

            if (c1 != null && c1.moveToFirst()) {
                // The user name is read by position and the user number by the literal column
                // UserNumber, which must match Constant.colUserIDNumber.
                obj_LabDetail.setUsername(c1.getString(0));
                obj_LabDetail.setUserIDNumber(c1.getString(c1.getColumnIndex("UserNumber")));

            }

            return obj_LabDetail;
        } catch (Exception e) {
            Log.w("Get Lab Details", e.getMessage());
            return null;
        }
        finally {
            c1.close();
            c.close();
            db.close();
        }

    }

    ///get the Image Details From DB...
    private final ArrayList<ImageDetailsDTO> imageDetailsArrayList = new ArrayList<>();
    /**
     * Lists captured images for one unique code: Type 'P' reads progress images and 'R' RnD
     * images, both limited to rows whose upload flag is 'N'; any other Type reads lab images for
     * that code with no upload filter. Each entry carries the user name and number from the first
     * user registration row. Returns the shared imageDetailsArrayList field, or null after an
     * exception.
     */
    public ArrayList<ImageDetailsDTO> GetImageDetails(String UniqueId, String Type) {
        SQLiteDatabase db = null;
        Cursor iCursor = null;
        try {

            imageDetailsArrayList.clear();
            if (Type.equalsIgnoreCase("P"))
            {
                String selectquery = "SELECT  * FROM " + Constant.tblProgressImageDetails +
                        " WHERE " + Constant.colProgressUniqueCodeImageDetails + " =  ?"
                        + " AND " + Constant.colProgressIsUploadedImageDetails + " =  'N' "  ;

                // The database is opened only inside each branch, after the query text is built,
                // so db stays null until a branch runs.
                db = this.getWritableDatabase();
                iCursor = db.rawQuery(selectquery, new String[] { UniqueId });

                String selectquery1 = "SELECT "
                        + Constant.colUserName
                        + ","
                        + Constant.colUserIDNumber
                        + " FROM "
                        + Constant.tblPMGSYUserRegDetails;

                // User name and number are read once and copied into every image DTO of this call;
                // with no user row they become empty strings.
                Cursor c = db.rawQuery(selectquery1, null);

                String userName;
                String userIdNumber;
                if (c != null && c.moveToFirst()) {

                    userName = c.getString(0);
                    userIdNumber = c.getString(1);
                } else {
                    userName = "";
                    userIdNumber = "";
                }
                c.close();


                // The loop walks by moveToNext until isAfterLast and adds one DTO per row.
                if (!iCursor.isAfterLast())
                {

                    iCursor.moveToFirst();
                    do
                    {
                        ImageDetailsDTO obj_Image = new ImageDetailsDTO();

                        // Positions 0 to 6 follow the image table order: parent work ID, file ID,
                        // file name, description, stage, latitude and longitude.
                        obj_Image.setLabOrProgressId(iCursor.getInt(0));
                        obj_Image.setProgresFileId(iCursor.getInt(1));
                        obj_Image.setFileName(iCursor.getString(2));
                        obj_Image.setDescription(iCursor.getString(3));
                        obj_Image.setProgressStage(iCursor.getString(4));
                        obj_Image.setLatitude(iCursor.getString(5));
                        obj_Image.setLongitude(iCursor.getString(6));
                        obj_Image.setUsername(userName);
                        obj_Image.setUserIDNumber(userIdNumber);

                        imageDetailsArrayList.add(obj_Image);
                        iCursor.moveToNext();
                    }
                    while (!iCursor.isAfterLast());
                }
            }

            else  if (Type.equalsIgnoreCase("R"))
            {


                // Same mapping as the 'P' branch, against the RnD image table and its own unique
                // code and upload flag columns.
                String selectquery = "SELECT  * FROM " + Constant.tblRnDImageDetails +
                        " WHERE " + Constant.colRnDUniqueCodeImageDetails + " =  ?"
                        + " AND " + Constant.colRnDIsUploadedImageDetails + " =  'N' "  ;



                db = this.getWritableDatabase();
                iCursor = db.rawQuery(selectquery, new String[] { UniqueId });

                String selectquery1 = "SELECT "
                        + Constant.colUserName
                        + ","
                        + Constant.colUserIDNumber
                        + " FROM "
                        + Constant.tblPMGSYUserRegDetails;

                Cursor c = db.rawQuery(selectquery1, null);

                String userName;
                String userIdNumber;
                if (c != null && c.moveToFirst()) {

                    userName = c.getString(0);
                    userIdNumber = c.getString(1);
                } else {
                    userName = "";
                    userIdNumber = "";
                }
                c.close();


                if (!iCursor.isAfterLast())
                {

                    iCursor.moveToFirst();
                    do
                    {
                        ImageDetailsDTO obj_Image = new ImageDetailsDTO();

                        obj_Image.setLabOrProgressId(iCursor.getInt(0));
                        obj_Image.setProgresFileId(iCursor.getInt(1));
                        obj_Image.setFileName(iCursor.getString(2));
                        obj_Image.setDescription(iCursor.getString(3));
                        obj_Image.setProgressStage(iCursor.getString(4));
                        obj_Image.setLatitude(iCursor.getString(5));
                        obj_Image.setLongitude(iCursor.getString(6));
                        obj_Image.setUsername(userName);
                        obj_Image.setUserIDNumber(userIdNumber);

                        imageDetailsArrayList.add(obj_Image);
                        iCursor.moveToNext();
                    }
                    while (!iCursor.isAfterLast());
                }
            }
            else {


                // Lab images are selected by unique code only, so uploaded and not-yet-uploaded
                // images are both returned.
                String selectquery2 = "SELECT  * FROM " + Constant.tblLabImageDetails
                        + " WHERE " + Constant.colLabUniqueCodeImageDetails + " =  ?";

                db = this.getWritableDatabase();
                iCursor = db.rawQuery(selectquery2, new String[] { UniqueId });

                // The first DTO is created before the user lookup so the user fields land on it;
                // each later DTO gets them copied from the one before.
                ImageDetailsDTO obj_Image = new ImageDetailsDTO();
                String selectquery1 = "SELECT "
                        + Constant.colUserName
                        + ","
                        + Constant.colUserIDNumber
                        + " FROM "
                        + Constant.tblPMGSYUserRegDetails;

                Cursor c = db.rawQuery(selectquery1, null);

                if (c != null && c.moveToFirst()) {

                    obj_Image.setUsername(c.getString(0));
                    obj_Image.setUserIDNumber(c.getString(1));

                }
                c.close();


                if (iCursor.moveToFirst()) {
                    do {


                        // The lab image table uses another layout: the ID comes from position 1,
                        // the description from 3 and the file name from 4, and no stage or file ID
                        // is set.
                        obj_Image.setLabOrProgressId(iCursor.getInt(1));
                        obj_Image.setDescription(iCursor.getString(3));
                        obj_Image.setFileName(iCursor.getString(4));
                        obj_Image.setLatitude(iCursor.getString(5));
                        obj_Image.setLongitude(iCursor.getString(6));
                        imageDetailsArrayList.add(obj_Image);
                        // the next row gets its own object, with the same user name and number
                        ImageDetailsDTO next = new ImageDetailsDTO();
                        next.setUsername(obj_Image.getUsername());
                        next.setUserIDNumber(obj_Image.getUserIDNumber());
                        obj_Image = next;

                    } while (iCursor.moveToNext());
                }

            }

            // Returns the shared field; the next GetImageDetails call clears it.
            return imageDetailsArrayList;

        } catch (Exception ex) {

            Log.e("Image Details List", "" + ex);
        }
        finally {
            iCursor.close();
            db.close();
        }
        // Reached only after the catch, so null means the lookup failed, while an empty list means
        // no rows matched.
        return null;
    }
    /**
     * Removes a lab package from local storage: first its image rows, whose lab unique-code column
     * holds the package ID, then its lab works rows. An exception is logged and the connection is
     * closed on both paths; deletes done before the failure stay done.
     */
    public void deletePacakgeDetailsForLab(String packageId) {
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            // String.valueOf leaves the String argument as it is, except that a null packageId
            // becomes the text "null".
            db.delete(Constant.tblLabImageDetails, Constant.colLabUniqueCodeImageDetails + " = ?",
                    new String[] { String.valueOf(packageId) });


            db.delete(Constant.tblLabWorksDetails, Constant.colPackageId + " = ?",
                    new String[] { String.valueOf(packageId) });
        } catch(Exception e){
            Log.e("Error ", e.toString());
        }
        db.close();
    }
    /**
     * Number of user registration rows, found by fetching every row and reading the cursor's
     * count.
     */
    public Integer RegistrationCount() {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        Integer cnt = null;
        try {
            cursor=db.rawQuery("SELECT  * FROM " + Constant.tblPMGSYUserRegDetails,null);
            // getCount runs the query to the end and gives the total row count; cnt stays null
            // only if rawQuery throws.
            cnt = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            cursor.close();
            db.close();
        }
        return cnt;

    }
    /**
     * Reads the user name of the registration row whose ID column equals 1. On any exception,
     * including the case where no such row exists and getString fails after moveToFirst returns
     * false, it logs and returns the text "0". The getters below follow the same pattern for other
     * columns of that row.
     */
    public String getUsername() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select "+Constant.colUserName+" from  "+Constant.tblPMGSYUserRegDetails+" where " + Constant.colUserRegId + " = 1 ";

            Cursor cur = db.rawQuery(selectquery, null);
            cur.moveToFirst();
            String userName = cur.getString(cur
                    .getColumnIndex(Constant.colUserName));
            cur.close();
            db.close();
            return userName;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return "0";
        }
    }

    /**
     * Role name of registration row 1, or "0" on failure.
     */
    public String getRoleName() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select "+Constant.colRoleName+" from  "+Constant.tblPMGSYUserRegDetails+" where " + Constant.colUserRegId + " = 1 ";

            Cursor cur = db.rawQuery(selectquery, null);
            cur.moveToFirst();
            String roleName = cur.getString(cur
                    .getColumnIndex(Constant.colRoleName));
            cur.close();
            db.close();
            return roleName;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return "0";
        }
    }

    /**
     * Role code of registration row 1 as text, or "0" on failure.
     */
    public String getRoleCode() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select "+Constant.colRoleCode+" from  "+Constant.tblPMGSYUserRegDetails+" where " + Constant.colUserRegId + " = 1 ";

            Cursor cur = db.rawQuery(selectquery, null);
            cur.moveToFirst();
            String roleCode = cur.getString(cur
                    .getColumnIndex(Constant.colRoleCode));
            cur.close();
            db.close();
            return roleCode;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return "0";
        }
    }

    /**
     * State code of registration row 1, or "0" on failure.
     */
    public String getUserStateCode() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select "+Constant.colStateCode+" from  "+Constant.tblPMGSYUserRegDetails+" where " + Constant.colUserRegId + " = 1 ";

            Cursor cur = db.rawQuery(selectquery, null);
            cur.moveToFirst();
            String stateCode = cur.getString(cur
                    .getColumnIndex(Constant.colStateCode));
            cur.close();
            db.close();
            return stateCode;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return "0";
        }
    }

    /**
     * District code of registration row 1, or "0" on failure.
     */
    public String getUserDistrictCode() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select "+Constant.colDistrictCode+" from  "+Constant.tblPMGSYUserRegDetails+" where " + Constant.colUserRegId + " = 1 ";

            Cursor cur = db.rawQuery(selectquery, null);
            cur.moveToFirst();
            String districtCode = cur.getString(cur
                    .getColumnIndex(Constant.colDistrictCode));
            cur.close();
            db.close();
            return districtCode;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return "0";
        }
    }

    /**
     * First-name column of registration row 1, or "0" on failure.
     */
    public String getName() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select "+Constant.colFName+" from  "+Constant.tblPMGSYUserRegDetails+" where " + Constant.colUserRegId + " = 1 ";

            Cursor cur = db.rawQuery(selectquery, null);
            cur.moveToFirst();
            String name = cur.getString(cur
                    .getColumnIndex(Constant.colFName));
            cur.close();
            db.close();
            return name;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return "0";
        }
    }

    /**
     * Mobile number of registration row 1, or "0" on failure.
     */
    public String getMobileNumber() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select "+Constant.colMobileNo+" from  "+Constant.tblPMGSYUserRegDetails+" where " + Constant.colUserRegId + " = 1 ";

            Cursor cur = db.rawQuery(selectquery, null);
            cur.moveToFirst();
            String mob_num = cur.getString(cur
                    .getColumnIndex(Constant.colMobileNo));
            cur.close();
            db.close();
            return mob_num;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return "0";
        }
    }


    /**
     * Number of rows in the feedback table, taken from the cursor count of a full SELECT.
     */
    public Integer FeedbackCount() {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        Integer cnt = null;
        try {
            cursor=db.rawQuery("SELECT  * FROM " + Constant.tblFeedbackDetails,null);
            cnt = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            cursor.close();
            db.close();
        }
        return cnt;

    }

    /**
     * Counts feedback rows for one state and district pair; both codes are bound parameters, and a
     * row must match both. There is no catch here, so a database error reaches the caller.
     */
    public Integer getFeedbackCountForStateAndDistrict(String State_code,String District_code) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectquery = "select count ("+Constant.colFeedbackID+") from  "+Constant.tblFeedbackDetails+" Where " + Constant.colFeedbackStateCode + " = ? " +
                "AND " + Constant.colFeedbackDistrictCode + " = ? ";

        Cursor cur = db.rawQuery(selectquery, new String[] { State_code, District_code });
        cur.moveToFirst();
        // COUNT yields one row, so moveToFirst succeeds and getInt(0) reads the count.
        int feedbackCount = cur.getInt(0);
        cur.close();
        db.close();
        return feedbackCount;
    }

    /**
     * Counts reply rows by COUNT of the reply ID column, which skips rows where that ID is NULL;
     * FeedbackReplyCount counts every row.
     */
    public Integer getReplyCount() {

        SQLiteDatabase db = this.getReadableDatabase();


        String selectquery = "select count ("+Constant.colFeedbackReplyDetails_ReplyID+") from  "+Constant.tblFeedbackReplyDetails+" ";

        Cursor cur = db.rawQuery(selectquery, null);
        cur.moveToFirst();
        int replyCount = cur.getInt(0);
        cur.close();
        db.close();
        return replyCount;

    }

    /**
     * Total reply rows, from the cursor count of a full SELECT.
     */
    public Integer FeedbackReplyCount() {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        Integer cnt = null;
        try {
            cursor=db.rawQuery("SELECT  * FROM " + Constant.tblFeedbackReplyDetails,null);
            cnt = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            cursor.close();
            db.close();
        }
        return cnt;

    }

    /**
     * Highest feedback server ID stored locally, or 0 on an exception.
     */
    public Integer GetMaxFeedbackServerId() {
        SQLiteDatabase db = this.getReadableDatabase();
        int maxServerId = 0;
        Cursor cur = null;
        try {
            String selectquery = "SELECT  max ("+Constant.colFeedbackServerId+") from " + Constant.tblFeedbackDetails;
            // An empty argument array is passed because the query has no placeholders.
            cur = db.rawQuery(selectquery, new String[] {});
            if (cur != null && cur.moveToFirst()) {
                maxServerId  = cur.getInt(0);
            }
            return  maxServerId;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return  0;
        }finally {
            db.close();
            cur.close();
        }
    }

    /**
     * Finds the local feedback ID for a server ID. The int is concatenated into the SQL, which
     * works without quoting because its text holds only digits and a sign. No match or a
     * non-numeric ID makes the read or parseInt throw and gives 0.
     */
    public Integer GetFeedbackLocalId (int ServerId){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select ("+Constant.colFeedbackID+") from "+Constant.tblFeedbackDetails+" where " + Constant.colFeedbackServerId + " = "+ ServerId +" ";
            Cursor cur = db.rawQuery(selectquery, null);
            cur.moveToFirst();
            String localId = cur.getString(cur
                    .getColumnIndex(Constant.colFeedbackID));
            cur.close();
            return Integer.parseInt(localId);
        } catch(Exception e){
            Log.e("Error ", e.toString());
            db.close();
            return  0;
        }
    }

    /**
     * Takes MAX over the reply table's feedback server ID column, not over a reply server ID, so
     * the result is the highest feedback server ID that any stored reply points to; 0 on an
     * exception.
     */
    public Integer GetMaxReplyServerId() {
        SQLiteDatabase db = this.getReadableDatabase();
        int maxServerId = 0;
        Cursor cur = null;
        try {
            String selectquery = "SELECT  max ("+Constant.colFeedbackReplyDetails_FeedbackServID+") from " + Constant.tblFeedbackReplyDetails;
            cur = db.rawQuery(selectquery, new String[] {});
            if (cur != null && cur.moveToFirst()) {
                maxServerId  = cur.getInt(0);
            }
            return  maxServerId;
        } catch (Exception e) {
            Log.e("Error ", e.toString());
            return 0;
        }finally {
            db.close();
            cur.close();
        }
    }

    /**
     * Highest local reply ID in the reply table, or 0 on an exception.
     */
    public Integer GetMaxReplyLocalId() {
        SQLiteDatabase db = this.getReadableDatabase();
        int maxLocalId = 0;
        Cursor cur = null;
        try {
            String selectquery = "SELECT  max ("+Constant.colFeedbackReplyDetails_ReplyID+") from " + Constant.tblFeedbackReplyDetails;
            cur = db.rawQuery(selectquery, new String[] {});
            if (cur != null && cur.moveToFirst()) {
                maxLocalId  = cur.getInt(0);
            }
            return  maxLocalId;
        }
        catch (Exception e){
            Log.e("Error ", e.toString());
            return 0;
        }
        finally {
            db.close();
            cur.close();
        }
    }

    /**
     * Highest local reply ID among the replies of one local feedback ID, which is bound as a
     * parameter; 0 on an exception.
     */
    public Integer GetMaxReplyLocalIdWithLoaclFeedbackID(String feedbackLoacalId) {
        SQLiteDatabase db = this.getReadableDatabase();
        int maxLocalId = 0;
        Cursor cur = null;
        try {
            String selectquery = "SELECT  max ("+Constant.colFeedbackReplyDetails_ReplyID+") from " + Constant.tblFeedbackReplyDetails + " Where "
                    + Constant.colFeedbackReplyDetails_FeedbackLocalID + " = ? ";
            cur = db.rawQuery(selectquery, new String[] { feedbackLoacalId });
            if (cur != null && cur.moveToFirst()) {
                maxLocalId  = cur.getInt(0);
            }
            return  maxLocalId;
        }
        catch (Exception e) {
            Log.e("Error ", e.toString());
            return 0;
        }
        finally {
            db.close();
            cur.close();
        }
    }

    /**
     * Download date of one reply by local reply ID; returns "0" when the read fails, for example
     * when no reply has that ID.
     */
    public String getReplyDownloadDate(int replyId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String str = "0";
        Cursor cur = null;
        try {
            String selectquery = "select ("+Constant.colFeedbackReplyDetails_ReplyDownloadDate+") from " + Constant.tblFeedbackReplyDetails + " where "
                    + Constant.colFeedbackReplyDetails_ReplyID + " = "+ replyId +"";

            cur = db.rawQuery(selectquery, null);
            cur.moveToFirst();
            str = cur.getString(cur
                    .getColumnIndex(Constant.colFeedbackReplyDetails_ReplyDownloadDate));


            return str;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return str;
        }finally {
            cur.close();
            db.close();
        }
    }


    //region Setters
    public Boolean setMasterDate(MasterDetailsDTO masterDetailsDTO) {
        // Stores a state master row and, when that insert gives a row ID, a district master row
        // linked to it. Returns true only when both inserts succeed, and false when either fails
        // or throws.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            int feedbackCount = 0;


            ContentValues values = new ContentValues();
            // Both the server ID and the server code columns receive
            // getMasterState_StateServerCode().
            values.put(Constant.colMasterState_StateServerID, masterDetailsDTO.getMasterState_StateServerCode());
            values.put(Constant.colMasterState_StateServerCode, masterDetailsDTO.getMasterState_StateServerCode());
            values.put(Constant.colMasterState_StateName, masterDetailsDTO.getMasterState_StateName());
            // The state's feedback download count comes from the feedback table as it stands now;
            // a failed count is stored as "-1".
            feedbackCount = FeedbackCountForState(masterDetailsDTO.getMasterState_StateServerCode());
            values.put(Constant.colMasterState_FeedbackDownloadCount, String.valueOf(feedbackCount));
            values.put(Constant.colMasterState_StateActiveStatusLocal, masterDetailsDTO.getMasterState_StateActiveStatus());
            values.put(Constant.colMasterState_StateDownloadDate, masterDetailsDTO.getMasterState_StateDownloadDate());



// Inserting Row
            long x = db.insert(Constant.tblMasterState, null, values);
            // insert returns -1 on failure, so the district row is written only after a successful
            // state insert.
            if (x > 0) {

                ContentValues values1 = new ContentValues();
                values1.put(Constant.colMasterDistrict_DistrictServerID, masterDetailsDTO.getMasterDistrict_DistrictServerCode());
                values1.put(Constant.colMasterDistrict_DistrictServerCode, masterDetailsDTO.getMasterDistrict_DistrictServerCode());
                values1.put(Constant.colMasterDistrict_StateServerCode,masterDetailsDTO.getMasterDistrict_StateServerCode());
                // Looked up after the state insert, so the local ID of the row just written can be
                // found; if several state rows share the server code the first row returned is
                // used, and "0" is stored when none is found.
                String LocalStateID = getLocalStateID(masterDetailsDTO.getMasterDistrict_StateServerCode());
                values1.put(Constant.colMasterDistrict_StateLocalID,LocalStateID);
                values1.put(Constant.colMasterDistrict_StateName, masterDetailsDTO.getMasterDistrict_StateName());
                values1.put(Constant.colMasterDistrict_DistrictName, masterDetailsDTO.getMasterDistrict_DistrictName());
                values1.put(Constant.colMasterDistrict_DistrictMaxServerID, masterDetailsDTO.getMasterDistrict_FeedbackMaxServerID());
                // A failed district count comes back as -1 and is stored as the text "-1".
                feedbackCount = FeedbackCountForDistrict(masterDetailsDTO.getMasterDistrict_DistrictServerCode());

                if (feedbackCount == -1) // Exception
                {
                    values1.put(Constant.colMasterDistrict_FeedbackDownloadCountForDistrict, "-1");
                } else {
                    values1.put(Constant.colMasterDistrict_FeedbackDownloadCountForDistrict, String.valueOf(feedbackCount));

                }
                values1.put(Constant.colMasterDistrict_DistrictActiveStatusLocal, masterDetailsDTO.getMasterDistrict_DistrictActiveStatus());
                values1.put(Constant.colMasterDistrict_DistrictDownloadDate, masterDetailsDTO.getMasterDistrict_FeedbackDownloadDate());
                long y = db.insert(Constant.tblMasterDistrict, null, values1);
                // Row IDs start at 1, so a positive ID means the district row was written.
                if (y > 0) {
                    return true;
                } else {
                    return false;
                }


            }


        } catch (Exception ex) {
            Log.w("reply", ex.toString());
            return false;
        }
        finally {
            if (db != null)
                db.close();
            if (db != null || db.isOpen())
                db.close();
        }
        // Reached when the state insert fails, because the if above returns in both of its
        // branches.
        return false;
    }
    /**
     * Return codes: 1 when the district row was inserted. 0 for an empty list, because
     * feedbackRowId keeps its initial 0. -1 when the last feedback insert failed. -2 on an exception
     * or a failed district insert. feedbackRowId only holds the row ID of the last insert, so an
     * earlier failed row is not reported.
     */
    public long setFeedbackDetails(ArrayList<FeedbackDetailsDTO> feedbackDetailsDTOS, MasterDetailsDTO masterDetailsDTO) {

        // Inserts each feedback DTO, then a state and a district master row for masterDetailsDTO,
        // all on one connection with no transaction, so rows inserted before a failure stay in the
        // tables.
        SQLiteDatabase db = this.getWritableDatabase();
        long districtRowId;
        try {
                long feedbackRowId = 0;
                // One feedback row is built for each DTO; null getters become empty strings, so no
                // column of these rows is left NULL.
                for (FeedbackDetailsDTO obj : feedbackDetailsDTOS) {

                    ContentValues values = new ContentValues();
                    values.put(Constant.colFeedbackServerId, obj.getFeedbackServerID() == null ? "" : obj.getFeedbackServerID());
                    values.put(Constant.colFeedbackServerUniqueCode, obj.getFeedbackServerCode() == null ? "" : obj.getFeedbackServerCode());
                    values.put(Constant.colFeedbackCitizenID, obj.getFeedbackCitizenID() == null ? "" : obj.getFeedbackCitizenID());
                    values.put(Constant.colFeedbackCitizenName, obj.getFeedbackCitizenName() == null ? "" : obj.getFeedbackCitizenName());
                    values.put(Constant.colFeedbackCitizenMobileNumber, obj.getFeedbackCitizenMobileNumber() == null ? "" : obj.getFeedbackCitizenMobileNumber());
                    values.put(Constant.colFeedbackAddress, obj.getFeedbackCitizenAddress() == null ? "" : obj.getFeedbackCitizenAddress());
                    // Both the subject and the comment columns take getFeedbackComment().
                    values.put(Constant.colFeedbackSubject, obj.getFeedbackComment() == null ? "" : obj.getFeedbackComment());
                    values.put(Constant.colFeedbackComment, obj.getFeedbackComment() == null ? "" : obj.getFeedbackComment());
                    values.put(Constant.colFeedbackAgainstCode, obj.getFeedbackAgainst() == null ? "" : obj.getFeedbackAgainst());
                    values.put(Constant.colFeedbackAgainstText, obj.getFeedbackAgainstName() == null ? "" : obj.getFeedbackAgainstName());
                    values.put(Constant.colFeedbackStateCode, obj.getFeedbackStateCode() == null ? "" : obj.getFeedbackStateCode());
                    values.put(Constant.colFeedbackStateName, obj.getFeedbackStateName() == null ? "" : obj.getFeedbackStateName());

                    values.put(Constant.colFeedbackDistrictCode, obj.getFeedbackDistrictCode() == null ? "" : obj.getFeedbackDistrictCode());
                    values.put(Constant.colFeedbackDistrictName, obj.getFeedbackDistrictName() == null ? "" : obj.getFeedbackDistrictName());
                    values.put(Constant.colFeedbackBlockCode, obj.getFeedbackBlockCode() == null ? "" : obj.getFeedbackBlockCode());
                    values.put(Constant.colFeedbackBlockName, obj.getFeedbackBlockName() == null ? "" : obj.getFeedbackBlockName());
                    values.put(Constant.colFeedbackCNRoadCode, obj.getFeedbackCoreNetworkRoadCode() == null ? "" : obj.getFeedbackCoreNetworkRoadCode());
                    values.put(Constant.colFeedbackISPMGSYRoad, obj.getIsPmgsyRoad() == null ? "" : obj.getIsPmgsyRoad());
                    values.put(Constant.colFeedbackRoadName, obj.getFeedbackRoadName() == null ? "" : obj.getFeedbackRoadName());
                    values.put(Constant.colFeedbackVillageName, obj.getFeedbackVillageName() == null ? "" : obj.getFeedbackVillageName());
                    values.put(Constant.colFeedbackHabitationName, obj.getFeedbackHabitationName() == null ? "" : obj.getFeedbackHabitationName());
                    values.put(Constant.colFeedbackApproval, obj.getFeedbackApproval() == null ? "" : obj.getFeedbackApproval());
                    values.put(Constant.colFeedbackApprovalDate, obj.getFeedbackApprovalDate() == null ? "" : obj.getFeedbackApprovalDate());
                    values.put(Constant.colFeedbackStatus, obj.getFeedbackStatus() == null ? "" : obj.getFeedbackStatus());
                    values.put(Constant.colFeedbackDate, obj.getFeedbackDate() == null ? "" : obj.getFeedbackDate());
                    values.put(Constant.colFeedbackImageCount, obj.getFeedbackImageCount() == null ? "" : obj.getFeedbackImageCount());
                    values.put(Constant.colFeedbackImage1Url, obj.getFeedbackImage1Url() == null ? "" : obj.getFeedbackImage1Url());
                    values.put(Constant.colFeedbackImage2Url, obj.getFeedbackImage2Url() == null ? "" : obj.getFeedbackImage2Url());
                    values.put(Constant.colFeedbackImage3Url, obj.getFeedbackImage3Url() == null ? "" : obj.getFeedbackImage3Url());
                    values.put(Constant.colFeedbackImage1Latitude, obj.getFeedbackImage1Latitude() == null ? "" : obj.getFeedbackImage1Latitude());
                    values.put(Constant.colFeedbackImage1Longitude, obj.getFeedbackImage1Longitude() == null ? "" : obj.getFeedbackImage1Longitude());
                    values.put(Constant.colFeedbackImage2Latitude, obj.getFeedbackImage2Latitude() == null ? "" : obj.getFeedbackImage2Latitude());
                    values.put(Constant.colFeedbackImage2Longitude, obj.getFeedbackImage2Longitude() == null ? "" : obj.getFeedbackImage2Longitude());
                    values.put(Constant.colFeedbackImage3Latitude, obj.getFeedbackImage3Latitude() == null ? "" : obj.getFeedbackImage3Latitude());
                    values.put(Constant.colFeedbackImage3Longitude, obj.getFeedbackImage3Longitude() == null ? "" : obj.getFeedbackImage3Longitude());
                    // Reply status defaults to "0" instead of an empty string when the DTO has
                    // none.
                    values.put(Constant.colFeedbackReplyStatus, obj.getFeedbackReplyStatusCount() == null ? "0" : obj.getFeedbackReplyStatusCount());
                    // Fields the server does not send start at fixed values: empty reply server ID
                    // and date, reply, image-capture and image-upload flags 'N', download server
                    // date "NA" and finalize status 'Y'.
                    values.put(Constant.colFeedbackReplyServerID, "");
                    values.put(Constant.colFeedbackReplyDate, "");
                    values.put(Constant.colFeedbackReplyUploadStatus, "N");
                    values.put(Constant.colFeedbackReplyImageCaptureStatus, "N");
                    values.put(Constant.colFeedbackReplyImageUploadStatus, "N");
                    values.put(Constant.colFeedbackDownloadServerDate, "NA");
                    values.put(Constant.colFeedbackFinalizeStatus, "Y");
                    feedbackRowId = db.insert(Constant.tblFeedbackDetails, null,values);
                }
                if (feedbackRowId <= 0)
                    return feedbackRowId;

                // The master rows are written after all feedback rows, so the counts computed
                // below include the feedback just inserted. The state insert's result is not
                // checked; only the district insert decides the return value.
                ContentValues values = new ContentValues();
                values.put(Constant.colMasterState_StateServerID, masterDetailsDTO.getMasterState_StateServerCode());
                values.put(Constant.colMasterState_StateServerCode, masterDetailsDTO.getMasterState_StateServerCode());
                values.put(Constant.colMasterState_StateName, masterDetailsDTO.getMasterState_StateName());
                // Example: with 2 rows already stored for the state and 3 inserted above for it,
                // the state row gets "5".
                int feedbackCount = FeedbackCountForState(masterDetailsDTO.getMasterState_StateServerCode());
                values.put(Constant.colMasterState_FeedbackDownloadCount, String.valueOf(feedbackCount));
                values.put(Constant.colMasterState_StateActiveStatusLocal, masterDetailsDTO.getMasterState_StateActiveStatus());
                values.put(Constant.colMasterState_StateDownloadDate, masterDetailsDTO.getMasterState_StateDownloadDate());



                // Inserting Row
                db.insert(Constant.tblMasterState, null, values);

                ContentValues values1 = new ContentValues();
                values1.put(Constant.colMasterDistrict_DistrictServerID, masterDetailsDTO.getMasterDistrict_DistrictServerCode());
                values1.put(Constant.colMasterDistrict_DistrictServerCode, masterDetailsDTO.getMasterDistrict_DistrictServerCode());
                values1.put(Constant.colMasterDistrict_StateServerCode,masterDetailsDTO.getMasterDistrict_StateServerCode());
                // Resolves the local ID of a state row by server code; the state row inserted just
                // above can be the one found.
                String LocalStateID = getLocalStateID(masterDetailsDTO.getMasterDistrict_StateServerCode());
                values1.put(Constant.colMasterDistrict_StateLocalID,LocalStateID);
                values1.put(Constant.colMasterDistrict_StateName, masterDetailsDTO.getMasterDistrict_StateName());
                values1.put(Constant.colMasterDistrict_DistrictName, masterDetailsDTO.getMasterDistrict_DistrictName());
                values1.put(Constant.colMasterDistrict_DistrictMaxServerID, masterDetailsDTO.getMasterDistrict_FeedbackMaxServerID());
                // No special case for -1 here; String.valueOf still stores a failed count as "-1".
                feedbackCount = FeedbackCountForDistrict(masterDetailsDTO.getMasterDistrict_DistrictServerCode());

                values1.put(Constant.colMasterDistrict_FeedbackDownloadCountForDistrict, String.valueOf(feedbackCount));

                values1.put(Constant.colMasterDistrict_DistrictActiveStatusLocal, masterDetailsDTO.getMasterDistrict_DistrictActiveStatus());
                values1.put(Constant.colMasterDistrict_DistrictDownloadDate, masterDetailsDTO.getMasterDistrict_FeedbackDownloadDate());
                districtRowId = db.insert(Constant.tblMasterDistrict, null, values1);

        } catch (Exception ex) {
            Log.w("reply", ex.toString());
            return -2;
        }
        finally {
            if (db != null)
                db.close();
            if (db != null || db.isOpen())
                db.close();
        }
        // districtRowId is assigned whenever this line is reached, because each path through the
        // try that skips the district insert returns first.
        if (districtRowId > 0)
            return 1;
        else
            return -2;
    }
    /**
     * Replaces uploaded local replies with a downloaded reply list. When the list is non-empty it
     * first deletes replies marked both 'U' and 'I', then inserts every DTO as a downloaded reply.
     * Returns true once the loop ends, whatever each insert returned, since insert reports failure
     * as -1 without an exception. An empty list deletes and inserts nothing and still returns
     * true.
     */
    public Boolean setReplyDetails(ArrayList<ReplyDetailsDTO> replyDetailsDTOS) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            //region Delete Uploaded Status Reply Details
            if (replyDetailsDTOS.size() > 0) {
                // The WHERE clause names its columns literally; rows inserted below get 'D' in the
                // insert-or-download column, so a later call's delete does not match them.
                db.delete(Constant.tblFeedbackReplyDetails,
                        "ReplayUploadStatus =  'U' " +
                                "AND ReplayInsertOrDownloadStatus  = 'I' ", null);
            }
            //endregion
            for (ReplyDetailsDTO obj : replyDetailsDTOS) {
                // Each row is marked approved 'Y' and finalized 'Y', with subject "NA" and image
                // count "0"; the image 1 URL fills both the thumbnail and the full URL columns.
                ContentValues values= new ContentValues();
                values.put(Constant.colFeedbackReplyDetails_FeedbackLocalID, obj.getReplyFeedbackLocalID());
                values.put(Constant.colFeedbackReplyDetails_FeedbackServID, obj.getReplyFeedbackServerID());
                values.put(Constant.colFeedbackReplyDetails_ReplayServerID, obj.getReplyServerID());
                values.put(Constant.colFeedbackReplyDetails_ReplayApprovalStatus, "Y");
                values.put(Constant.colFeedbackReplyDetails_ReplayStatus, obj.getReplyIFStatus());
                values.put(Constant.colFeedbackReplyDetails_ReplayDate, obj.getReplyDate());
                values.put(Constant.colFeedbackReplyDetails_ReplayBy, obj.getReplyBy());
                values.put(Constant.colFeedbackReplyDetails_ReplayByMobileNo, obj.getReplyByMobileNo());
                values.put(Constant.colFeedbackReplyDetails_ReplayByUserID, obj.getReplyByUserID());
                values.put(Constant.colFeedbackReplyDetails_ReplySubject, "NA");
                values.put(Constant.colFeedbackReplyDetails_ReplyComment, obj.getReplyComment());
                values.put(Constant.colFeedbackReplyDetails_ReplyPhotoTakenStatus, "Y");
                values.put(Constant.colFeedbackReplyDetails_ReplyImageCount, "0");
                values.put(Constant.colFeedbackReplyDetails_ReplyImage1ThumbnailUrl, obj.getReplyImage1Url());
                values.put(Constant.colFeedbackReplyDetails_ReplyImage1Url, obj.getReplyImage1Url());
                values.put(Constant.colFeedbackReplyDetails_ReplyImage1Latitude, obj.getReplyImage1Latitude());
                values.put(Constant.colFeedbackReplyDetails_ReplyImage1Longitude, obj.getReplyImage1Longitude());
                values.put(Constant.colFeedbackReplyDetails_ReplyFinalizeStatus, "Y");
                // 'D' in the insert-or-download column and 'U' in both upload columns mark a reply
                // written by this download path, in contrast to the 'I' and 'N' that
                // SetImageDetails writes for a local reply.
                values.put(Constant.colFeedbackReplyDetails_ReplayInsertOrDownloadStatus, "D");
                values.put(Constant.colFeedbackReplyDetails_ReplayUploadStatus, "U");
                values.put(Constant.colFeedbackReplyDetails_ReplyImageUploadStatus, "U");
                values.put(Constant.colFeedbackReplyDetails_ReplyDownloadDate, obj.getReplyDownloadDate());
                db.insert(Constant.tblFeedbackReplyDetails, null, values);
            }

            db.close();
            // Reached after every DTO has been handed to insert.
            return true;

        } catch (Exception ex) {
            Log.w("reply", ex.toString());
            return false;
        }
    }
    //endregion

    public Integer FeedbackCountForState(String State_code) {
        // Starts at -1, which is also returned on an exception, so -1 means the count failed, not
        // that there are no rows.
        Integer Count = -1;
        try {
            // The connection is not closed here: setMasterDate and setFeedbackDetails call this
            // between their inserts on the same cached connection.
            SQLiteDatabase db = this.getReadableDatabase();

            String selectquery = "select count ("+Constant.colFeedbackID+") from  "+Constant.tblFeedbackDetails+" Where " + Constant.colFeedbackStateCode + " = ? ";

            Cursor cur = db.rawQuery(selectquery, new String[] { State_code });
            cur.moveToFirst();
            Count = cur.getInt(0);
            cur.close();
        }
        catch (Exception ex)
        {
            Log.w("reply", ex.toString());
            return -1;
        }
        return Count;
    }

    public Integer FeedbackCountForDistrict(String District_code) {
        // District counterpart of FeedbackCountForState: COUNT of feedback rows with the district
        // code, -1 on an exception, and the connection left open for the calling insert method.
        Integer Count = -1;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectquery = "select count ("+Constant.colFeedbackID+") from  "+Constant.tblFeedbackDetails+" Where " + Constant.colFeedbackDistrictCode + " = ? ";

            Cursor cur = db.rawQuery(selectquery, new String[] { District_code });
            cur.moveToFirst();
            Count = cur.getInt(0);
            cur.close();
        }
        catch (Exception ex)
        {


            Log.w("reply", ex.toString());

            return -1;

        }
        return Count;
    }

    /**
     * Maps a state server ID to the local state row ID as text, or "0" when no row matches or the
     * read fails. Called from setMasterDate and setFeedbackDetails, so it leaves the connection
     * open.
     */
    public String getLocalStateID(String stateServerId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select ("+Constant.colMasterStateID+") from "+Constant.tblMasterState+" where " + Constant.colMasterState_StateServerID + " = ?";

            Cursor cur = db.rawQuery(selectquery, new String[] { stateServerId });
            // moveToFirst returns false when no state row has the server ID; the getString that
            // follows then throws and the catch returns "0".
            cur.moveToFirst();
            String localStateId = cur.getString(cur.getColumnIndex(Constant.colMasterStateID));
            cur.close();
            return localStateId;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return  "0";
        }
    }


    /**
     * Exports every state master row whose active status is 'Y' as a JSON array of objects keyed
     * by column name. Values are copied as strings and a NULL becomes an empty string. Returns
     * null on a failure outside the per-column step; no matching row gives an empty array.
     */
    public JSONArray GetStateCountDetails() {

        SQLiteDatabase db = this.getReadableDatabase();


        JSONArray jsonArrayDevice = new JSONArray();
        try {

            // The active filter compares against the literal 'Y', so rows holding lowercase 'y' or
            // any other status are left out.
            Cursor cursor = db.rawQuery("SELECT  * FROM " + Constant.tblMasterState + " Where " + Constant.colMasterState_StateActiveStatusLocal + " = 'Y'  " ,
                    null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the while
            // loop does not run.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                int totalColumn = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int i = 0; i < totalColumn; i++) {
                    if (cursor.getColumnName(i) != null) {
                        try {

                            // Each value is logged at debug level before it is put, so every
                            // exported value also reaches the log.
                            if (cursor.getString(i) != null) {
                                Log.d("TAG_NAME", cursor.getString(i));
                                rowObject.put(cursor.getColumnName(i),
                                        cursor.getString(i));
                            } else {
                                // NULL columns are exported as "" so each object keeps a key for
                                // that column.
                                rowObject.put(cursor.getColumnName(i), "");
                            }
                        } catch (Exception e) {
                            // A failing column is only logged, so its key is missing from that
                            // row's object.
                            Log.d("TAG_NAME", e.getMessage());
                        }
                    }
                }
                // One JSON object per row, in cursor order.
                jsonArrayDevice.put(rowObject);
                cursor.moveToNext();
            }
            cursor.close();
            Log.d("TAG_NAME", jsonArrayDevice.toString());
            return jsonArrayDevice;

        } catch (Exception e) {
            // An exception outside the per-column try, such as a failed query, gives null instead
            // of an array.
            return null;
        }


    }

    /**
     * Same export as GetStateCountDetails, for district master rows whose active status is 'Y'.
     */
    public JSONArray GetDistrictCountDetails() {

        SQLiteDatabase db = this.getReadableDatabase();


        JSONArray jsonArrayDevice = new JSONArray();
        try {

            Cursor cursor = db.rawQuery("SELECT  * FROM " + Constant.tblMasterDistrict + " Where " + Constant.colMasterDistrict_DistrictActiveStatusLocal + " = 'Y'  " ,
                    null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                int totalColumn = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int i = 0; i < totalColumn; i++) {
                    if (cursor.getColumnName(i) != null) {
                        try {

                            if (cursor.getString(i) != null) {
                                Log.d("TAG_NAME", cursor.getString(i));
                                rowObject.put(cursor.getColumnName(i),
                                        cursor.getString(i));
                            } else {
                                rowObject.put(cursor.getColumnName(i), "");
                            }
                        } catch (Exception e) {
                            Log.d("TAG_NAME", e.getMessage());
                        }
                    }
                }
                jsonArrayDevice.put(rowObject);
                cursor.moveToNext();
            }
            cursor.close();
            Log.d("TAG_NAME", jsonArrayDevice.toString());
            return jsonArrayDevice;

        } catch (Exception e) {
            return null;
        }


    }

    /**
     * Same row-to-JSON export for the feedback rows of one state and district, both bound as
     * parameters.
     */
    public JSONArray GetFeedbackDetailsForStateAndDistrict(String State_code,String District_code) {

        SQLiteDatabase db = this.getReadableDatabase();


        JSONArray jsonArrayDevice = new JSONArray();
        try {

            Cursor cursor = db.rawQuery("SELECT  * FROM " + Constant.tblFeedbackDetails + " Where " + Constant.colFeedbackStateCode + " = ? " +
                    "AND " + Constant.colFeedbackDistrictCode + " = ? " ,
                    new String[] { State_code, District_code });
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                int totalColumn = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int i = 0; i < totalColumn; i++) {
                    if (cursor.getColumnName(i) != null) {
                        try {

                            if (cursor.getString(i) != null) {
                                Log.d("TAG_NAME", cursor.getString(i));
                                rowObject.put(cursor.getColumnName(i),
                                        cursor.getString(i));
                            } else {
                                rowObject.put(cursor.getColumnName(i), "");
                            }
                        } catch (Exception e) {
                            Log.d("TAG_NAME", e.getMessage());
                        }
                    }
                }
                jsonArrayDevice.put(rowObject);
                cursor.moveToNext();
            }
            cursor.close();
            Log.d("TAG_NAME", jsonArrayDevice.toString());
            return jsonArrayDevice;

        } catch (Exception e) {
            return null;
        }


    }

    /**
     * Same export for every reply row, with no filter.
     */
    public JSONArray GetReplyDetails() {

        SQLiteDatabase db = this.getReadableDatabase();


        JSONArray jsonArrayDevice = new JSONArray();
        try {

            Cursor cursor = db.rawQuery("SELECT  * FROM " + Constant.tblFeedbackReplyDetails + " " ,
                    null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                int totalColumn = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int i = 0; i < totalColumn; i++) {
                    if (cursor.getColumnName(i) != null) {
                        try {

                            if (cursor.getString(i) != null) {
                                Log.d("TAG_NAME", cursor.getString(i));
                                rowObject.put(cursor.getColumnName(i),
                                        cursor.getString(i));
                            } else {
                                rowObject.put(cursor.getColumnName(i), "");
                            }
                        } catch (Exception e) {
                            Log.d("TAG_NAME", e.getMessage());
                        }
                    }
                }
                jsonArrayDevice.put(rowObject);
                cursor.moveToNext();
            }
            cursor.close();
            Log.d("TAG_NAME", jsonArrayDevice.toString());
            return jsonArrayDevice;

        } catch (Exception e) {
            return null;
        }


    }

    /**
     * Same export for the feedback row with one local ID; the array holds one object, or none when
     * the ID is unknown.
     */
    public JSONArray GetSingleFeedbackDetailsForLocalFeedbackID(String LocalFeedbackID) {

        SQLiteDatabase db = this.getReadableDatabase();


        JSONArray jsonArrayDevice = new JSONArray();
        try {

            Cursor cursor = db.rawQuery("SELECT  * FROM " + Constant.tblFeedbackDetails + " Where " + Constant.colFeedbackID + " = ? " ,
                    new String[] { LocalFeedbackID });
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                int totalColumn = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int i = 0; i < totalColumn; i++) {
                    if (cursor.getColumnName(i) != null) {
                        try {

                            if (cursor.getString(i) != null) {
                                Log.d("TAG_NAME", cursor.getString(i));
                                rowObject.put(cursor.getColumnName(i),
                                        cursor.getString(i));
                            } else {
                                rowObject.put(cursor.getColumnName(i), "");
                            }
                        } catch (Exception e) {
                            Log.d("TAG_NAME", e.getMessage());
                        }
                    }
                }
                jsonArrayDevice.put(rowObject);
                cursor.moveToNext();
            }
            cursor.close();
            Log.d("TAG_NAME", jsonArrayDevice.toString());
            return jsonArrayDevice;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same mapping for one local reply ID.
     */
    public JSONArray GetSingleReplyDetailsForLocalReplyID(String localReplyId) {
        // Gives a one-element array for a known local reply ID, an empty array when no row
        // matches, and null on an exception.
        SQLiteDatabase db = this.getReadableDatabase();
        JSONArray jsonArrayDevice = new JSONArray();
        try {

            Cursor cursor = db.rawQuery("SELECT  * FROM " + Constant.tblFeedbackReplyDetails + " Where " + Constant.colFeedbackReplyDetails_ReplyID + " = ? " ,
                    new String[] { localReplyId });
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                int totalColumn = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int i = 0; i < totalColumn; i++) {
                    if (cursor.getColumnName(i) != null) {
                        try {

                            if (cursor.getString(i) != null) {
                                Log.d("TAG_NAME", cursor.getString(i));
                                rowObject.put(cursor.getColumnName(i),
                                        cursor.getString(i));
                            } else {
                                rowObject.put(cursor.getColumnName(i), "");
                            }
                        } catch (Exception e) {
                            Log.d("TAG_NAME", e.getMessage());
                        }
                    }
                }
                jsonArrayDevice.put(rowObject);
                cursor.moveToNext();
            }
            cursor.close();
            Log.d("TAG_NAME", jsonArrayDevice.toString());
            return jsonArrayDevice;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Server ID of one local feedback as an integer. Feedback stored by setFeedbackDetails without
     * a server ID holds an empty string, so parseInt throws and 0 is returned, as it is for an
     * unknown local ID.
     */
    public Integer GetFeedbackServerId(String LocalFeedbackID){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select ("+Constant.colFeedbackServerId+") from "+Constant.tblFeedbackDetails+" where " + Constant.colFeedbackID + " = ? ";
            Cursor cur = db.rawQuery(selectquery, new String[] { LocalFeedbackID });
            cur.moveToFirst();
            String serverId = cur.getString(cur
                    .getColumnIndex(Constant.colFeedbackServerId));
            cur.close();
            return Integer.parseInt(serverId);
        } catch(Exception e){
            Log.e("Error ", e.toString());
            db.close();
            return  0;
        }
    }

    /**
     * User number of registration row 1, or "0" on failure. Table and column names are literals
     * here, so changes to the matching Constant values do not reach this query.
     */
    public String getUserID() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select UserNumber from PMGSY_User_Reg_Details where UserId = 1 ";

            Cursor cur = db.rawQuery(selectquery, null);
            cur.moveToFirst();
            String userId = cur.getString(cur
                    .getColumnIndex("UserNumber"));
            cur.close();
            db.close();
            return userId;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return "0";
        }
    }


    //region Re Write Queries
    public Boolean SaveReplyDetails(ReplyDetailsDTO replyDetailsDTO) {

        // Inserts one locally written reply from the DTO and, if the insert gives a row ID, marks
        // its parent feedback row with reply status "1" and finalize status 'N'. The return
        // reflects only the insert; a feedback update that matches no row still gives true.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(Constant.colFeedbackReplyDetails_FeedbackLocalID, replyDetailsDTO.getReplyFeedbackLocalID());
            values.put(Constant.colFeedbackReplyDetails_FeedbackServID, replyDetailsDTO.getReplyFeedbackServerID());
            values.put(Constant.colFeedbackReplyDetails_ReplayServerID, replyDetailsDTO.getReplyServerID());
            values.put(Constant.colFeedbackReplyDetails_ReplayApprovalStatus, "Y");
            values.put(Constant.colFeedbackReplyDetails_ReplayStatus, replyDetailsDTO.getReplyIFStatus());
            values.put(Constant.colFeedbackReplyDetails_ReplayDate, replyDetailsDTO.getReplyDate());
            values.put(Constant.colFeedbackReplyDetails_ReplayBy, replyDetailsDTO.getReplyBy());
            values.put(Constant.colFeedbackReplyDetails_ReplayByMobileNo, replyDetailsDTO.getReplyByMobileNo());
            values.put(Constant.colFeedbackReplyDetails_ReplayByUserID, replyDetailsDTO.getReplyByUserID());
            // Subject and comment columns both take getReplyComment().
            values.put(Constant.colFeedbackReplyDetails_ReplySubject, replyDetailsDTO.getReplyComment());
            values.put(Constant.colFeedbackReplyDetails_ReplyComment, replyDetailsDTO.getReplyComment());
            values.put(Constant.colFeedbackReplyDetails_ReplyPhotoTakenStatus, replyDetailsDTO.getPhotoTakenStatus());
            values.put(Constant.colFeedbackReplyDetails_ReplyImageCount, replyDetailsDTO.getReplyImageCount());
            values.put(Constant.colFeedbackReplyDetails_ReplyImage1ThumbnailUrl,replyDetailsDTO.getReplyImage1ThumbnailUrl());
            values.put(Constant.colFeedbackReplyDetails_ReplyImage1Url, replyDetailsDTO.getReplyImage1Url());
            values.put(Constant.colFeedbackReplyDetails_ReplyImage1Latitude, replyDetailsDTO.getReplyImage1Latitude());
            values.put(Constant.colFeedbackReplyDetails_ReplyImage1Longitude, replyDetailsDTO.getReplyImage1Longitude());
            values.put(Constant.colFeedbackReplyDetails_ReplyFinalizeStatus, replyDetailsDTO.getReplyFinalizeStatus());
            values.put(Constant.colFeedbackReplyDetails_ReplayInsertOrDownloadStatus, replyDetailsDTO.getDownloadAndInsertStatus());
            values.put(Constant.colFeedbackReplyDetails_ReplayUploadStatus, replyDetailsDTO.getReplyUploadStatus());
            values.put(Constant.colFeedbackReplyDetails_ReplyImageUploadStatus, replyDetailsDTO.getReplyImageUploadStatus());
            values.put(Constant.colFeedbackReplyDetails_ReplyDownloadDate, replyDetailsDTO.getReplyDownloadDate());

            // y is the new row ID, or -1 when the insert fails.
            long y = db.insert(Constant.tblFeedbackReplyDetails, null, values);
            // The parent is matched on the literal ID column against the reply's local feedback
            // ID.
            if (y > 0) {
                values = new ContentValues();
                values.put(Constant.colFeedbackReplyStatus, "1");
                values.put(Constant.colFeedbackFinalizeStatus, "N");
                db.update(Constant.tblFeedbackDetails, values,
                        "ID = ?",
                        new String[] { String.valueOf(replyDetailsDTO.getReplyFeedbackLocalID()) });
            }


            Log.d(Constant.tag, "Insert Complete");
            if (y > 0)
                return true;
            else
                return false;
        } catch (Exception ex) {
            return false;
        }
        finally {
            if (db != null)
                db.close();
            if (db != null || db.isOpen())
                db.close();
        }
    }

    /**
     * Counts reply images for one local feedback ID whose upload status is 'N'; the int ID is
     * concatenated into the SQL. There is no catch, so a database error reaches the caller.
     */
    public Integer getImageCountForFeedbackID(int FeedbackLocalID) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectquery = "select count ("+Constant.colReplyImageDetails_ID+") from  "+Constant.tblReplyImageDetails+" where " + Constant.colReplyImageDetails_FeedbackLocalID + " = "+ FeedbackLocalID
                +" AND " + Constant.colReplyImageDetails_ImageUploadStatus + " = 'N' " ;

        Cursor cur = db.rawQuery(selectquery, null);
        cur.moveToFirst();
        // COUNT yields a single row, so getInt(0) is the count even when no image matches.
        int imageCount = cur.getInt(0);
        cur.close();
        db.close();
        return imageCount;

    }

    /**
     * Same count without the upload filter, so uploaded images are included.
     */
    public Integer getImageCountForFeedbackIDWithAllCount(int FeedbackLocalID) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectquery = "select count ("+Constant.colReplyImageDetails_ID+") from  "+Constant.tblReplyImageDetails+" where " + Constant.colReplyImageDetails_FeedbackLocalID + " = "+ FeedbackLocalID
                +" " ;

        Cursor cur = db.rawQuery(selectquery, null);
        cur.moveToFirst();
        int imageCount = cur.getInt(0);
        cur.close();
        db.close();
        return imageCount;

    }

    /**
     * Stores one reply image, then flags its reply as having a photo waiting for upload. Returns
     * true only when the reply update matched a row; a failed image insert leaves y at 0 and gives
     * false.
     */
    public Boolean SetImageDetails(ImageDetailsDTO imageDetailsDTO) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(Constant.colReplyImageDetails_FeedbackLocalID, imageDetailsDTO.getLocalFeedbackID());
            values.put(Constant.colReplyImageDetails_ReplyLocalID, imageDetailsDTO.getImageReplyLocalID());
            values.put(Constant.colReplyImageDetails_FeedbackServerID, imageDetailsDTO.getFeedbackImageServerID());
            // The reply server ID column starts as "0" for a new image.
            values.put(Constant.colReplyImageDetails_ReplyServerID, "0");
            values.put(Constant.colReplyImageDetails_ImageName, imageDetailsDTO.getImageName());
            values.put(Constant.colReplyImageDetails_ImageLongitude, imageDetailsDTO.getImageLongiude());
            values.put(Constant.colReplyImageDetails_ImageLatitude, imageDetailsDTO.getImageLatitude());
            values.put(Constant.colReplyImageDetails_ImagePath, imageDetailsDTO.getImagePath());
            values.put(Constant.colReplyImageDetails_ImageThumbnailName, imageDetailsDTO.getImageThumbnailName());
            values.put(Constant.colReplyImageDetails_ImageThumbnailPath, imageDetailsDTO.getImageThumbnailPath());
            values.put(Constant.colReplyImageDetails_ImageCaptureDate, imageDetailsDTO.getImageCaptureDate());
            values.put(Constant.colReplyImageDetails_ImageSelectionStatus, imageDetailsDTO.getImageSelectionStatus());
            values.put(Constant.colReplyImageDetails_ImageUploadStatus, imageDetailsDTO.getImageUploadStatus());
            values.put(Constant.colReplyImageDetails_ImageUploadDate, imageDetailsDTO.getImageUploadDate());
            // Inserting Row
            long x = db.insert(Constant.tblReplyImageDetails, null, values);
            long y = 0;
            if (x > 0) {
                values = new ContentValues();
                values.put(Constant.colFeedbackReplyDetails_ReplyPhotoTakenStatus, "Y");
                // The image count is set to "1" on every call, not incremented, so a second image
                // for the same reply leaves it at "1".
                values.put(Constant.colFeedbackReplyDetails_ReplyImageCount,"1");
                values.put(Constant.colFeedbackReplyDetails_ReplyFinalizeStatus,"Y");
                // Upload flags go back to 'N' and the origin flag to 'I', which keeps this reply
                // out of the cleanup delete in setReplyDetails until an upload sets it to 'U'.
                values.put(Constant.colFeedbackReplyDetails_ReplayUploadStatus,"N");
                values.put(Constant.colFeedbackReplyDetails_ReplyImageUploadStatus,"N");
                values.put(Constant.colFeedbackReplyDetails_ReplayInsertOrDownloadStatus,"I");


                // getImageReplyLocalID() must hold digits: parseInt throws otherwise and the
                // method returns false, with the image row already inserted.
                y = db.update(Constant.tblFeedbackReplyDetails, values,
                        "ID = "
                                + Integer.parseInt(imageDetailsDTO.getImageReplyLocalID()), null);
            }

            Log.d(Constant.tag, "Insert Complete");
            // y holds the number of reply rows changed, one for a matching ID.
            if (y > 0)
                return true;
            else
                return false;
        } catch (Exception ex) {
            return false;
        }
        finally {
            if (db != null)
            db.close();
            if (db != null || db.isOpen())
                db.close();
        }
    }

    /**
     * Returns the thumbnail path, not the image name, of the first image stored for a reply and
     * feedback pair, or "0" on failure.
     */
    public String getImageName(int LocalFeedbackID, int ReplyID) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select ("+Constant.colReplyImageDetails_ImageThumbnailPath+") from " +Constant.tblReplyImageDetails+" where " + Constant.colReplyImageDetails_ReplyLocalID + " = "+ ReplyID +"" +
                    " AND " + Constant.colReplyImageDetails_FeedbackLocalID + " = "+ LocalFeedbackID +"";

            Cursor cur = db.rawQuery(selectquery, null);
            cur.moveToFirst();
            String thumbnailPath = cur.getString(cur
                    .getColumnIndex(Constant.colReplyImageDetails_ImageThumbnailPath));
            cur.close();
            db.close();
            return thumbnailPath;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return  "0";
        }
    }

    /**
     * Deletes one local reply and its images, then recomputes the parent feedback's reply status
     * from the replies left. Returns "1" when the feedback row was updated, "0" when no feedback
     * row has that ID, and "-1" on an exception.
     */
    public String DeleteWorkDetails(int LocalFeedbackID,int ReplyID) {

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = null;
        try {

            // The reply row is deleted before the recount, so the count below excludes it: a
            // feedback with two replies, one deleted, keeps status "1", while deleting its only
            // reply gives "0".
            db.delete(Constant.tblFeedbackReplyDetails, Constant.colFeedbackReplyDetails_ReplyID + " = ?",
                    new String[] { String.valueOf(ReplyID) });

            db.delete(Constant.tblReplyImageDetails, Constant.colReplyImageDetails_ReplyLocalID + " = ?",
                    new String[] { String.valueOf(ReplyID) });

            // The local feedback ID is an int concatenated into the SQL; getCount runs the query
            // and gives the number of replies left.
            cursor = db.rawQuery("SELECT  * FROM " + Constant.tblFeedbackReplyDetails + " Where " + Constant.colFeedbackReplyDetails_FeedbackLocalID + " = "+ LocalFeedbackID  +" ",
                    null);
            ContentValues values = new ContentValues();
            values.put(Constant.colFeedbackReplyStatus, cursor.getCount() == 0 ? "0" : "1");
            // Finalize status is written as lowercase 'y', while other methods here write 'Y'.
            values.put(Constant.colFeedbackFinalizeStatus, "y");

            boolean IsTrue = (db.update(Constant.tblFeedbackDetails, values, "ID = "+ LocalFeedbackID  +" ",
                    null) > 0);
            // update returns the number of rows changed; more than zero gives "1".
            return IsTrue ? "1" : "0";
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return "-1";
        }
        finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * Counts all images of one local reply, uploaded or not; there is no catch, so errors reach
     * the caller.
     */
    public Integer ImageCountForReplyLocalID(int ReplyLocalID) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectquery = "select count ("+Constant.colReplyImageDetails_ID+") from  "+Constant.tblReplyImageDetails+" where " + Constant.colReplyImageDetails_ReplyLocalID + " = "+ ReplyLocalID
                +" " ;

        Cursor cur = db.rawQuery(selectquery, null);
        cur.moveToFirst();
        int imageCount = cur.getInt(0);
        cur.close();
        db.close();
        return imageCount;
    }

    /**
     * Records a reply's upload result: first the parent feedback row by local feedback ID, then
     * the reply row by reply ID. The reply row is touched only when the feedback update matched a
     * row, and the result is whether the reply update matched one. Exceptions give false.
     */
    public Boolean updateFeedbackReplySubmittedDetails(ReplyDetailsDTO replyDetailsDTO) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        int i = 0;
        try {


            values.put(Constant.colFeedbackReplyServerID, replyDetailsDTO.getReplyServerID());
            values.put(Constant.colFeedbackReplyUploadStatus, replyDetailsDTO.getReplyUploadStatus());
            values.put(Constant.colFeedbackReplyImageUploadStatus, replyDetailsDTO.getReplyImageUploadStatus());
            values.put(Constant.colFeedbackFinalizeStatus, replyDetailsDTO.getReplyFinalizeStatus());
            // Server ID, both upload flags and the finalize status come straight from the DTO.
            i = db.update(Constant.tblFeedbackDetails, values,
                    "ID = ?",
                    new String[] { String.valueOf(replyDetailsDTO.getReplyFeedbackLocalID()) });

            if (i > 0) {
                values = new ContentValues();

                values.put(Constant.colFeedbackReplyDetails_ReplayServerID, replyDetailsDTO.getReplyServerID());
                values.put(Constant.colFeedbackReplyDetails_ReplayUploadStatus, replyDetailsDTO.getReplyUploadStatus());
                values.put(Constant.colFeedbackReplyDetails_ReplyImageUploadStatus, replyDetailsDTO.getReplyImageUploadStatus());
                // True only when at least one reply row with the reply ID was updated.
                return db.update(Constant.tblFeedbackReplyDetails, values,
                        "ID = ?",
                        new String[] { String.valueOf(replyDetailsDTO.getReplyID()) }) > 0;
            }
            return false;

        } catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Server ID of one reply as text, or "0" when the read fails.
     */
    public String getReplyServerID(int replyId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectquery = "select ("+Constant.colFeedbackReplyDetails_ReplayServerID+") from " +Constant.tblFeedbackReplyDetails+" where " + Constant.colFeedbackReplyDetails_ReplyID + " = "+ replyId +" ";
            Cursor cur = db.rawQuery(selectquery, null);
            cur.moveToFirst();
            String replyServerId = cur.getString(cur
                    .getColumnIndex(Constant.colFeedbackReplyDetails_ReplayServerID));
            cur.close();
            db.close();
            return replyServerId;
        } catch(Exception e){
            Log.e("Error ", e.toString());
            return "0";
        }
    }

    /**
     * Lists the images of one local reply whose selection status is 'Y', mapping positions 0 to 13
     * of the reply image table. The list is the shared imageDetailsDTOArrayList field; after an
     * exception it is returned with the rows added so far.
     */
    public ArrayList<ImageDetailsDTO> GetImageForReplyDetailsForReplyID(int ReplyID) {
        SQLiteDatabase db = null;
        Cursor iCursor = null;
        try {
            // Cleared first, so the result does not mix rows of two reply IDs.
            imageDetailsDTOArrayList.clear();
            // ReplyID is an int, so concatenating it needs no quoting; the selection filter
            // compares with the literal 'Y'.
            String selectquery2 = "SELECT  * FROM " + Constant.tblReplyImageDetails
                    + " WHERE " + Constant.colReplyImageDetails_ReplyLocalID + " =  " + ReplyID + " " +
                    "AND " + Constant.colReplyImageDetails_ImageSelectionStatus + " = 'Y' ";

            db = this.getWritableDatabase();
            iCursor = db.rawQuery(selectquery2, null);


            if (iCursor.moveToFirst())
            {
                do
                {
                    ImageDetailsDTO obj_Image = new ImageDetailsDTO();
                    // Numeric columns are read with getInt and turned into text for the DTO.
                    obj_Image.setImageID(String.valueOf(iCursor.getInt(0)));
                    obj_Image.setFeedbackID(String.valueOf(iCursor.getInt(1)));
                    obj_Image.setReplyID(String.valueOf(iCursor.getInt(2)));
                    obj_Image.setFeedbackImageServerID(String.valueOf(iCursor.getInt(3)));
                    obj_Image.setImageReplySererID(String.valueOf(iCursor.getInt(4)));
                    obj_Image.setImageName(iCursor.getString(5));
                    obj_Image.setImageLongiude(iCursor.getString(6));
                    obj_Image.setImageLatitude(iCursor.getString(7));
                    obj_Image.setImagePath(iCursor.getString(8));
                    obj_Image.setImageThumbnailName(iCursor.getString(9));
                    obj_Image.setImageThumbnailPath(iCursor.getString(10));
                    obj_Image.setImageCaptureDate(iCursor.getString(11));
                    obj_Image.setImageSelectionStatus(iCursor.getString(12));
                    obj_Image.setImageUploadStatus(iCursor.getString(13));
                    imageDetailsDTOArrayList.add(obj_Image);

                } while (iCursor.moveToNext());
            }
            return imageDetailsDTOArrayList;

        } catch(Exception ex){

            Log.e("Image Details List", "" + ex);
            return  imageDetailsDTOArrayList;
        }
        finally {
            iCursor.close();
            db.close();
        }
    }

    /**
     * Shared result list of GetImageForReplyDetailsForReplyID, cleared and refilled on each call.
     */
    private final ArrayList<ImageDetailsDTO> imageDetailsDTOArrayList = new ArrayList<>();
    /**
     * Marks a reply's images as uploaded and flags the feedback and reply rows as uploaded with
     * 'U'. Three updates run in order on one connection without a transaction: images by reply
     * local ID, the feedback row by ID with finalize 'Y', then the reply row. Only the last
     * update's count decides the result.
     */
    public Boolean updateImagesSubmiitedDetailsForReply(ImageDetailsDTO imageDetailsDTO) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        ContentValues values2 = new ContentValues();
        ContentValues values3 = new ContentValues();
        try {
            values.put(Constant.colReplyImageDetails_ImageUploadStatus, imageDetailsDTO.getImageUploadStatus());
            values.put(Constant.colReplyImageDetails_ImageUploadDate, imageDetailsDTO.getImageUploadDate());
            // Image status and date come from the DTO and are applied to every image of the reply.
            db.update(Constant.tblReplyImageDetails, values,
                    "ReplyLocalID = ?",
                    new String[] { String.valueOf(imageDetailsDTO.getReplyID()) });

            values2.put(Constant.colFeedbackFinalizeStatus, "Y");
            values2.put(Constant.colFeedbackReplyUploadStatus, "U");
            values2.put(Constant.colFeedbackReplyImageUploadStatus, "U");
            // The feedback row is matched by getFeedbackID() and gets finalize 'Y' with both reply
            // upload flags 'U'.
            db.update(Constant.tblFeedbackDetails, values2,
                    "ID = ?",
                    new String[] { String.valueOf(imageDetailsDTO.getFeedbackID()) });

            values3.put(Constant.colFeedbackReplyDetails_ReplayUploadStatus, "U");
            values3.put(Constant.colFeedbackReplyDetails_ReplyImageUploadStatus, "U");

            // Both upload flags of the reply become 'U', so setReplyDetails's cleanup deletes it
            // on its next non-empty run if its origin flag is 'I'.
            int i = db.update(Constant.tblFeedbackReplyDetails, values3,
                    "ID = ?",
                    new String[] { String.valueOf(imageDetailsDTO.getReplyID()) });

            // True only when exactly one reply row matched; the image and feedback updates above
            // may already have been applied when this gives false.
            if (i == 1)
                return true;

            else
                return false;


        } catch(Exception e) {
            e.printStackTrace();

            return false;
        }
        finally {
            db.close();
        }
    }
    //endregion

    public String checkReplyUploadStatus(String feedbackLocalId, String replyLocalId) {
        // Returns the reply's upload flag and image upload flag joined by '#', for example "U#N",
        // or "-2" when no reply has that ID or the read fails.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            String selectquery = "select  " + Constant.colFeedbackReplyDetails_ReplayUploadStatus +" , " + Constant.colFeedbackReplyDetails_ReplyImageUploadStatus + " from  " + Constant.tblFeedbackReplyDetails + " where " + Constant.colFeedbackReplyDetails_ReplyID + " = ? ";

            cursor = db.rawQuery(selectquery, new String[] { replyLocalId });
            cursor.moveToFirst();
            String SingleReplyUploadStatus = cursor.getString(cursor.getColumnIndex(Constant.colFeedbackReplyDetails_ReplayUploadStatus)) + "#"
                    + cursor.getString(cursor.getColumnIndex(Constant.colFeedbackReplyDetails_ReplyImageUploadStatus));

            return SingleReplyUploadStatus;

        } catch (Exception e) {
            Log.e("Error ", e.toString());
            return "-2";
        }
        finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * Summarises the uploaded replies of one feedback: returns "F" as soon as any has status F,
     * ignoring case, otherwise the status of the last row read, and "0" when there are none.
     * Statuses "P" then "F" give "F"; "P" then "Q" give "Q".
     */
    public String CheckReplyStatus(int FeedbackLocalID) {
        SQLiteDatabase db = this.getWritableDatabase();
        String ReplyStatus = "0";
        Cursor cursor = null;
        try {
            // Only replies whose upload status is 'U' are considered; the feedback ID is an int
            // concatenated into the SQL.
            String selectquery = "select " + Constant.colFeedbackReplyDetails_ReplayStatus + " from " + Constant.tblFeedbackReplyDetails+" where " +
                    Constant.colFeedbackReplyDetails_FeedbackLocalID + " = "+ FeedbackLocalID +" AND " + Constant.colFeedbackReplyDetails_ReplayUploadStatus + " = 'U'  ";

            cursor = db.rawQuery(selectquery, null);


            // A fresh cursor starts before the first row, so moveToNext visits every row from the
            // first.
            while (cursor.moveToNext()) {

                if (cursor.getCount() > 0) {
                    ReplyStatus = cursor.getString(cursor.getColumnIndex(Constant.colFeedbackReplyDetails_ReplayStatus));

                    // An F stops the scan at once, so rows after it are not read.
                    if (ReplyStatus.equalsIgnoreCase("F"))
                        return "F";
                }
            }
            // Without an F, the value left is the status of the last uploaded reply the cursor
            // returned, or the initial "0" when none matched.
            return ReplyStatus;
        } catch (Exception e) {
            Log.e("Error ", e.toString());
            return ReplyStatus;
        }
        finally {
            cursor.close();
            db.close();
        }
    }

}
