/*
 * Builds the app's local SQLite schema through an SQLiteOpenHelper subclass. The constructor fixes
 * the database file name and schema version from Constant. Android opens the file lazily on the
 * first getReadableDatabase or getWritableDatabase call. It runs onCreate once, when no database
 * exists yet, and calls onUpgrade when the stored version is lower than Constant.DB_VERSION.
 * onCreate issues one CREATE TABLE after another, covering small ID-set tables, downloaded work
 * and image records, feedback and reply records, master lookup lists and facility location
 * records, with Log.w calls marking progress; because onUpgrade is empty, a change here takes
 * effect only in databases created from scratch.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import common.Constant;

/**
 * Keeps no fields of its own; the base class holds the context, name and version and owns the open
 * connection, reusing it across later getReadableDatabase or getWritableDatabase calls on the same
 * instance.
 */
public class MySqliteOpenHelper extends SQLiteOpenHelper {
	/**
	 * Constructing the helper does not touch the disk; the database file is created or opened only
	 * when a database is first requested from this instance.
	 */
	public MySqliteOpenHelper(Context context) {
		// The null argument selects the default cursor factory. The base constructor rejects a
		// version below 1 with IllegalArgumentException. Raising Constant.DB_VERSION on a device
		// that already has the file sends the next open through onUpgrade instead of onCreate.
		super(context, Constant.DB_NAME, null, Constant.DB_VERSION);
	}

	/**
	 * Runs once, when the database has version 0, inside a transaction opened by the base class.
	 * If any statement throws, every table created so far is rolled back and the open call fails,
	 * so a half-built schema is not kept. No statement uses IF NOT EXISTS. Two Constant table
	 * names with the same value, or a repeated column name within one table, therefore make the
	 * whole create fail at that statement.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		 /*===================****** Temporary ID tables ******============================*/

         db.execSQL("CREATE TABLE " + Constant.tblTempPMGSYUserID + " ( " +
                 Constant.colTempUserID + " INTEGER PRIMARY KEY NOT NULL ) ");


         // Like the user ID table above, each of these one-column tables uses its column as
         // INTEGER PRIMARY KEY, which SQLite treats as the rowid. Each table therefore holds a set
         // of distinct whole numbers. Inserting an ID that is already present fails with a
         // constraint error unless the insert uses a conflict strategy such as IGNORE or REPLACE.
         db.execSQL("CREATE TABLE " + Constant.tblTempPMGSYFacilityDistrict + " ( " +
                 Constant.colTempDistrictID + " INTEGER PRIMARY KEY NOT NULL ) ");

         // Same shape for block IDs. With only the key column present, a REPLACE on an existing ID
         // leaves the table's contents effectively unchanged.
         db.execSQL("CREATE TABLE " + Constant.tblTempPMGSYFacilityBlock + " ( " +
                 Constant.colTempBlockID + " INTEGER PRIMARY KEY NOT NULL ) ");

         // These codes are stored as integers, so ORDER BY on this column sorts numerically (2
         // before 10). The TEXT code columns in the later master lists sort as strings instead
         // ('10' before '2').
         db.execSQL("CREATE TABLE " + Constant.tblTempPMGSYDistrictCodeToGetRoads + " ( " +
                 Constant.colTempDistrictCode + " INTEGER PRIMARY KEY NOT NULL ) ");

         // Block codes follow the same integer-key rule: at most one row per code.
         db.execSQL("CREATE TABLE " + Constant.tblTempPMGSYBlockCodeToGetRoads + " ( " +
                 Constant.colTempBlockCode + " INTEGER PRIMARY KEY NOT NULL ) ");

         // The first column is the rowid key. An insert that omits it gets one more than the
         // current largest key, or 1 in an empty table. Because AUTOINCREMENT is not used, a key
         // freed by deleting the highest row can be handed out again. Road code, district code,
         // name, package and year are required, so a row lacking any of them is rejected. The two
         // status flags and the proposal type may be NULL, so readers must handle a null string
         // before comparing.
         db.execSQL("CREATE TABLE " + Constant.tblQMRoadListForCaptureLocation + " ( " +
				 Constant.colCaptureLocationID + " INTEGER PRIMARY KEY NOT NULL, " +
				 Constant.colCaptureLocationRoadCode + " INTEGER NOT NULL, " +
				 Constant.colCaptureLocationRoadName + " TEXT NOT NULL, " +
				 Constant.colCaptureLocationPcakageID + " TEXT NOT NULL, " +
				 Constant.colCaptureLocationSancYear + " TEXT NOT NULL, " +
				 Constant.colCaptureLocationDistrictCode + " INTEGER NOT NULL, " +
				 Constant.colCaptureLocationIsUploaded + " TEXT, " +
				 Constant.colCaptureLocationIsFilled + " TEXT, " +
				 Constant.colCaptureLocationPropType + " TEXT )");

		 // Captured points refer to a road only through the road code value. No FOREIGN KEY is
		 // declared, so deleting a row from the road list leaves its detail rows in place. Only
		 // the key and road code are required; each point, the date and both status flags stay
		 // NULL until written.
		 db.execSQL("CREATE TABLE " + Constant.tblQMCaptureLocationDetails + " ( " +
				 Constant.colQMCaptureLocationDetailsID + " INTEGER PRIMARY KEY NOT NULL, " +
				 Constant.colQMCaptureLocationDetailsRoadCode + " INTEGER NOT NULL, " +
				 Constant.colQMCaptureLocationDetailsStartPoint + " TEXT, " +
				 Constant.colQMCaptureLocationDetailsCDWorkPoint + " TEXT, " +
				 Constant.colQMCaptureLocationDetailsEndPoint + " TEXT , " +
				 Constant.colQMCaptureLocationDetailsMidPoint + " TEXT , " +
				 Constant.colQMCaptureLocationDate + " TEXT , " +
				 Constant.colQMCaptureLocationDetailsIsUploaded + " TEXT , " +
				 Constant.colQMCaptureLocationDetailsIsFilled + " TEXT )");

		 /*===================****** PMGSY USER REGISTRATION DETAILS ******============================*/
		 db.execSQL("CREATE TABLE "+ Constant.tblPMGSYUserRegDetails + " ( "+
				 Constant.colUserRegId +" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colUserName +" TEXT NOT NULL, "+
				 Constant.colRoleCode +" TEXT NOT NULL, "+
				 Constant.colPassword +" TEXT NOT NULL, "+
				 Constant.colFName +" TEXT NOT NULL, "+
				 Constant.colLName +" TEXT NOT NULL, "+
				 Constant.colMobileNo +" TEXT NOT NULL, "+
				 Constant.colEmaiId +" TEXT NOT NULL, "+
				 Constant.colImeiNo +" TEXT NOT NULL, "+
				 Constant.colUserIDNumber +" TEXT NOT NULL, "+
				 Constant.colRoleName +" TEXT NOT NULL, "+
				 Constant.colStateCode +" TEXT NOT NULL, "+
				 Constant.colDistrictCode +" TEXT NOT NULL ) ");
		 // Log.w serves here only as a creation marker at warning level, not as an error signal.
		 // Every registration column is NOT NULL, so an insert must supply each one; an empty
		 // string satisfies the constraint, a missing value does not.
		 Log.w("PMGSY_User_Registration_Table", " Registration Table Created");

		 /*===================****** Details Download Lab Works Start ******============================*/
		 db.execSQL("CREATE TABLE "+ Constant.tblLabWorksDetails + " ( "+
				 Constant.colLabWorksDetailsId +" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colPrRoadCode +" TEXT NOT NULL, "+
				 Constant.colBlockName +" TEXT NOT NULL, "+
				 Constant.colPackageId +" TEXT NOT NULL, "+
				 Constant.colSanctionYear +" TEXT NOT NULL, "+
				 Constant.colPAVLength +" TEXT NOT NULL, "+
				 Constant.colRoadName +" TEXT NOT NULL, "+
				 Constant.colProposalType +" TEXT NOT NULL, "+
				 Constant.colProgressStatus +" TEXT NOT NULL, "+
				 Constant.colAgreementCode +" TEXT NOT NULL, "+
				 Constant.colAgreementDate +" TEXT NOT NULL, "+
				 Constant.colEstablishmentDate +" TEXT NOT NULL, "+
				 Constant.colLabPhotoUploadStatus +" TEXT NOT NULL, "+
				 Constant.colLabPhotoUploadYesAndNO +" TEXT NOT NULL, "+
				 Constant.colLabIdByServer +" TEXT NOT NULL )");
		 // All fifteen lab work columns are NOT NULL. Numeric-looking values such as PAV length
		 // are TEXT, so a plain SQL comparison is lexical: '9.5' sorts after '10.2'. A numeric
		 // comparison needs CAST(column AS REAL).
		 Log.w("PMGSY LAB  DETAILS DOWNLOAD", "Lab Details Table Created");

		 /*===================****** Details Download Lab Images Start ******============================*/
		 db.execSQL("CREATE TABLE "+ Constant.tblLabImageDetails + " ( "+
				 Constant.colLabUniqueCodeImageDetails +" TEXT NOT NULL, "+
				 Constant.colLabId +" TEXT NOT NULL, "+
				 Constant.colLabFileId +" TEXT NOT NULL, "+
				 Constant.colLabDescriptionImageDetails +" TEXT NOT NULL, "+
				 Constant.colLabFileName +" TEXT NOT NULL, "+
				 Constant.colLabLatitude +" TEXT NOT NULL, "+
				 Constant.colLabLongitude +" TEXT NOT NULL, "+
				 Constant.colLabCaptureDateTime +" TEXT NOT NULL, "+
				 Constant.colLabIsUploadedImageDetails +" TEXT NOT NULL )");
		 // The lab image table declares no primary key, so SQLite's hidden rowid is the only row
		 // identity and an identical row can be inserted twice. All nine columns are NOT NULL,
		 // including latitude, longitude and the upload flag, which are all stored as text.
		 Log.w("PMGSY LAB IMAGES DETAILS DOWNLOAD", "Lab Images Details Table Created");

		 /*===================****** Details Download Progress Start ******============================*/
		 db.execSQL("CREATE TABLE "+ Constant.tblProgressWorksDetails + " ( "+
				 Constant.colProgressWorksDetailsId +" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colProgressPrRoadCode +" TEXT NOT NULL, "+
				 Constant.colProgressBlockName +" TEXT NOT NULL, "+
				 Constant.colProgressPackageId +" TEXT NOT NULL, "+
				 Constant.colProgressSanctionYear +" TEXT NOT NULL, "+
				 Constant.colProgressPAVLength +" TEXT NOT NULL, "+
				 Constant.colProgressRoadName +" TEXT NOT NULL, "+
				 Constant.colProgressProposalType +" TEXT NOT NULL, "+
				 Constant.colProgressProgressStatus +" TEXT NOT NULL, "+
				 Constant.colProgressAgreementCode +" TEXT NOT NULL, "+
				 Constant.colProgressAgreementDate +" TEXT NOT NULL, "+
				 Constant.colProgressPhotoUploadStatus +" TEXT NOT NULL, "+
				 Constant.colProgressSubmittedToServer +" TEXT NOT NULL )");
		 // Progress works share the first eleven columns of the lab works layout. Instead of the
		 // establishment date and the three lab photo and ID columns, they end with a photo upload
		 // status and a submitted flag. All thirteen columns are NOT NULL, so both status columns
		 // need a starting value on insert.
		 Log.w("PMGSY PROGRESS  DETAILS DOWNLOAD", "PROGRESS Details Table Created");

		 /*===================****** Details Download Progress Images Start ******============================*/
		 db.execSQL("CREATE TABLE "+ Constant.tblProgressImageDetails + " ( "+
				 Constant.colProgressUniqueCodeImageDetails +" TEXT NOT NULL, "+
				 Constant.colProgressFileId +" TEXT NOT NULL, "+
				 Constant.colProgressFileName +" TEXT NOT NULL, "+
				 Constant.colProgressDescriptionImageDetails +" TEXT NOT NULL, "+
				 Constant.colProgressStatgeId +" TEXT NOT NULL, "+
				 Constant.colProgressLatitude +" TEXT NOT NULL, "+
				 Constant.colProgressLongitude +" TEXT NOT NULL, "+
				 Constant.colProgressCaptureDateTime +" TEXT NOT NULL, "+
				 Constant.colProgressIsSelected +" TEXT NOT NULL, "+
				 Constant.colProgressIsUploadedImageDetails +" TEXT NOT NULL )");
		 // Like the lab image table, this one has no declared key, so duplicate rows are accepted.
		 // All ten columns are required, so the selection flag must be given a value on insert
		 // even for an image that is not selected.
		 Log.w("PMGSY PROGRESS IMAGES DETAILS DOWNLOAD", "PROGRESS Images Details Table Created");


		 /*===================****** Details Download Physical Progress Start ******============================*/
		 db.execSQL("CREATE TABLE "+ Constant.tblPhysicalProgressDetails + " ( "+
				 Constant.colPhysicalProgressDetailsId+" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colPhysicalProgressPIUName +" TEXT NOT NULL, "+
				 Constant.colPhysicalProgressPrRoadCode +" TEXT NOT NULL, "+
				 Constant.colPhysicalProgressBlockName +" TEXT NOT NULL, "+
				 Constant.colPhysicalProgressPackageId +" TEXT NOT NULL, "+
				 Constant.colPhysicalProgressSanctionYear +" TEXT NOT NULL, "+
				 Constant.colPhysicalProgressPAVLength +" TEXT NOT NULL, "+
				 Constant.colPhysicalProgressRoadName +" TEXT NOT NULL, "+
				 Constant.colPhysicalProgressProposalType +" TEXT NOT NULL, "+
				 Constant.colPhysicalProgressStatus +" TEXT NOT NULL, "+
				 Constant.colPhysicalProgressAgreementCode +" TEXT NOT NULL, "+
				 Constant.colPhysicalProgressAgreementDate +" TEXT NOT NULL, "+
				 Constant.colPhysicalProgressDDStatus+" TEXT , "+
				 Constant.colPhysicalProgressPreparatoryWork+" TEXT , "+
				 Constant.colPhysicalProgressEarthWorkSubgrade+" TEXT , "+
				 Constant.colPhysicalProgressSubbase+" TEXT , "+
				 Constant.colPhysicalProgressBaseCourse+" TEXT , "+
				 Constant.colPhysicalProgressSurfaceCourse+" TEXT , "+
				 Constant.colPhysicalProgressRoadsSigns+" TEXT , "+
				 Constant.colPhysicalProgressCrossDrainages+" TEXT , "+
				 Constant.colPhysicalProgressLengthCompleted+" TEXT , "+
				 Constant.colPhysicalProgressUploadedStatus+" TEXT )");
		 // After the key, the eleven descriptive columns through agreement date are required. The
		 // ten component, length-completed and upload-status columns may be NULL. A row can
		 // therefore be inserted from the downloaded work fields alone and have its component
		 // values set by a later UPDATE.
		 Log.w("PMGSY Physical Progress  DETAILS DOWNLOAD", "Physical Progress Details Table Created");


		 /*===================****** Details Download RND Start ******============================*/
		 db.execSQL("CREATE TABLE "+ Constant.tblRnDWorksDetails + " ( "+
				 Constant.colRnDWorksDetailsId +" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colRnDPrRoadCode +" TEXT NOT NULL, "+
				 Constant.colRnDBlockName +" TEXT NOT NULL, "+
				 Constant.colRnDPackageId +" TEXT NOT NULL, "+
				 Constant.colRnDSanctionYear +" TEXT NOT NULL, "+
				 Constant.colRnDPAVLength +" TEXT NOT NULL, "+
				 Constant.colRnDRoadName +" TEXT NOT NULL, "+
				 Constant.colRnDProposalType +" TEXT NOT NULL, "+
				 Constant.colRnDProgressStatus +" TEXT NOT NULL, "+
				 Constant.colRnDAgreementCode +" TEXT NOT NULL, "+
				 Constant.colRnDAgreementDate +" TEXT NOT NULL, "+
				 Constant.colRnDPhotoUploadStatus +" TEXT NOT NULL, "+
				 Constant.colRnDSubmittedToServer +" TEXT NOT NULL )");
		 // The RnD works table has the same column layout and NOT NULL rules as the progress works
		 // table. Each table is built from its own constants, so changing one layout does not
		 // change the other.
		 Log.w("PMGSY RnD  DETAILS DOWNLOAD", "RnD Details Table Created");

		 /*===================****** Details Download RND Images Start ******============================*/
		 db.execSQL("CREATE TABLE "+ Constant.tblRnDImageDetails + " ( "+
				 Constant.colRnDUniqueCodeImageDetails +" TEXT NOT NULL, "+
				 Constant.colRnDFileId +" TEXT NOT NULL, "+
				 Constant.colRnDFileName +" TEXT NOT NULL, "+
				 Constant.colRnDDescriptionImageDetails +" TEXT NOT NULL, "+
				 Constant.colRnDStatgeId +" TEXT NOT NULL, "+
				 Constant.colRnDLatitude +" TEXT NOT NULL, "+
				 Constant.colRnDLongitude +" TEXT NOT NULL, "+
				 Constant.colRnDCaptureDateTime +" TEXT NOT NULL, "+
				 Constant.colRnDIsSelected +" TEXT NOT NULL, "+
				 Constant.colRnDIsUploadedImageDetails +" TEXT NOT NULL )");
		 // The RnD image table matches the progress image table column for column: no key and ten
		 // required text columns.
		 Log.w("PMGSY RND IMAGES DETAILS DOWNLOAD", "RND Images Details Table Created");

		 /*===================****** Details Download Image Details Spinner Details Table Created ******============================*/
		 db.execSQL("CREATE TABLE "+ Constant.tblImageDescSpinnerDetails + " ( "+
				 Constant.colHeadcode +" TEXT NOT NULL, "+
				 Constant.colHeadSHDesc +" TEXT NOT NULL, "+
				 Constant.colHeadType +" TEXT NOT NULL )");
		 // The spinner lookup table has three required text columns and no key, so loading the
		 // list again without clearing it first repeats every entry.
		 Log.w("PMGSY_IMAGE_DESC_SPINNER", "Images Details Spinner Table Created");
		 // This key/value table's name and columns are written as literals rather than taken from
		 // Constant, so queries against it must use these exact identifiers. ConfigId is the rowid
		 // key, so each ID appears at most once and inserting an existing ID fails unless the
		 // insert replaces.
		 db.execSQL("CREATE TABLE ConfigDetails (ConfigId INTEGER PRIMARY KEY NOT NULL, ConfigValue TEXT NOT NULL)");


		/*===================****** Feedback Details Table Created. ******============================*/
		 db.execSQL("CREATE TABLE "+ Constant.tblFeedbackDetails + " ( "+
				 Constant.colFeedbackID +" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colFeedbackServerId +" TEXT NOT NULL, "+
				 Constant.colFeedbackServerUniqueCode +" TEXT , "+
				 Constant.colFeedbackCitizenID +" TEXT , "+
				 Constant.colFeedbackCitizenName +" TEXT , "+
				 Constant.colFeedbackCitizenMobileNumber +" TEXT , "+
				 Constant.colFeedbackAddress +" TEXT , "+
				 Constant.colFeedbackSubject +" TEXT , "+
				 Constant.colFeedbackComment +" TEXT , "+
				 Constant.colFeedbackAgainstCode +" TEXT NOT NULL, "+
				 Constant.colFeedbackAgainstText +" TEXT NOT NULL, "+
				 Constant.colFeedbackStateCode +" TEXT NOT NULL, "+
				 Constant.colFeedbackStateName +" TEXT NOT NULL, "+
				 Constant.colFeedbackDistrictCode +" TEXT NOT NULL, "+
				 Constant.colFeedbackDistrictName +" TEXT NOT NULL, "+
				 Constant.colFeedbackBlockCode +" TEXT NOT NULL, "+
				 Constant.colFeedbackBlockName +" TEXT NOT NULL, "+
				 Constant.colFeedbackCNRoadCode +" TEXT , "+
				 Constant.colFeedbackISPMGSYRoad +" TEXT NOT NULL, "+
				 Constant.colFeedbackRoadName +" TEXT , "+
				 Constant.colFeedbackVillageName +" TEXT , "+
				 Constant.colFeedbackHabitationName +" TEXT , "+
				 Constant.colFeedbackApproval +" TEXT , "+
				 Constant.colFeedbackApprovalDate +" TEXT , "+
				 Constant.colFeedbackStatus +" TEXT NOT NULL, "+
				 Constant.colFeedbackDate +" TEXT , "+
				 Constant.colFeedbackImageCount +" TEXT , "+
				 Constant.colFeedbackImage1Url +" TEXT , "+
				 Constant.colFeedbackImage2Url +" TEXT , "+
				 Constant.colFeedbackImage3Url +" TEXT , "+
				 Constant.colFeedbackImage1Latitude +" TEXT , "+
				 Constant.colFeedbackImage1Longitude +" TEXT , "+
				 Constant.colFeedbackImage2Latitude +" TEXT , "+
				 Constant.colFeedbackImage2Longitude +" TEXT , "+
				 Constant.colFeedbackImage3Latitude +" TEXT , "+
				 Constant.colFeedbackImage3Longitude +" TEXT , "+
				 Constant.colFeedbackReplyStatus +" TEXT , "+
				 Constant.colFeedbackReplyServerID +" TEXT , "+
				 Constant.colFeedbackReplyDate +" TEXT , "+
				 Constant.colFeedbackReplyUploadStatus +" TEXT , "+
				 Constant.colFeedbackReplyImageCaptureStatus +" TEXT , "+
				 Constant.colFeedbackReplyImageUploadStatus +" TEXT , "+
				 Constant.colFeedbackDownloadServerDate +" TEXT , "+
				 Constant.colFeedbackFinalizeStatus +" TEXT  )");
		 // Of the 44 feedback columns, only the key, server ID, against code and text, state,
		 // district and block codes and names, the road flag and the status are required. Images
		 // are held in three fixed slots of URL, latitude and longitude. The image count is free
		 // text with no constraint tying it to how many of those slots are filled.
		 Log.w("Feedback Details", "Feedback Details Table Created");


		/*===================****** Feedback Reply Details Table Created. ******============================*/
		 db.execSQL("CREATE TABLE "+ Constant.tblFeedbackReplyDetails + " ( "+
				 Constant.colFeedbackReplyDetails_ReplyID +" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colFeedbackReplyDetails_FeedbackLocalID +" TEXT NOT NULL, "+
				 Constant.colFeedbackReplyDetails_FeedbackServID +" TEXT NOT NULL, "+
				 Constant.colFeedbackReplyDetails_ReplayServerID +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplayApprovalStatus +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplayStatus +" TEXT NOT NULL, "+
				 Constant.colFeedbackReplyDetails_ReplayDate +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplayBy +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplayByMobileNo +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplayByUserID +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplySubject +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplyComment +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplyPhotoTakenStatus +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplyImageCount +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplyImage1ThumbnailUrl +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplyImage1Url +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplyImage1Latitude +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplyImage1Longitude +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplyFinalizeStatus +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplayInsertOrDownloadStatus +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplayUploadStatus +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplyImageUploadStatus +" TEXT , "+
				 Constant.colFeedbackReplyDetails_ReplyDownloadDate +" TEXT  )");
		 // Each reply keeps both the local feedback key and the server feedback ID as required
		 // text. These are plain columns, not foreign keys, so the link to the feedback table
		 // exists only through the values written. A reply row carries a single image slot made up
		 // of thumbnail URL, URL, latitude and longitude.
		 Log.w("Feedback Reply Details", "Feedback Reply Details Table Created");

		 //============================Reply Image Details
		 db.execSQL("CREATE TABLE "+ Constant.tblReplyImageDetails + " ( "+
				 Constant.colReplyImageDetails_ID +" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colReplyImageDetails_FeedbackLocalID +" TEXT NOT NULL, "+
				 Constant.colReplyImageDetails_ReplyLocalID +" TEXT NOT NULL, "+
				 Constant.colReplyImageDetails_FeedbackServerID +" TEXT NOT NULL, "+
				 Constant.colReplyImageDetails_ReplyServerID +" TEXT , "+
				 Constant.colReplyImageDetails_ImageName +" TEXT , "+
				 Constant.colReplyImageDetails_ImageLongitude +" TEXT , "+
				 Constant.colReplyImageDetails_ImageLatitude +" TEXT , "+
				 Constant.colReplyImageDetails_ImagePath +" TEXT , "+
				 Constant.colReplyImageDetails_ImageThumbnailName +" TEXT , "+
				 Constant.colReplyImageDetails_ImageThumbnailPath +" TEXT , "+
				 Constant.colReplyImageDetails_ImageCaptureDate +" TEXT , "+
				 Constant.colReplyImageDetails_ImageSelectionStatus +" TEXT , "+
				 Constant.colReplyImageDetails_ImageUploadStatus +" TEXT , "+
				 Constant.colReplyImageDetails_ImageUploadDate +" TEXT  )");
		 // Reply images name their feedback and reply by local ID, and the server feedback ID is
		 // required too. The reply server ID may be NULL, so an image row can be stored before its
		 // reply has a server ID.
		 Log.w("Feedback Reply Image Details", "Feedback Reply Image Details Table Created");



			//============================ Master State Details .
		 db.execSQL("CREATE TABLE "+ Constant.tblMasterState + " ( "+
				 Constant.colMasterStateID +" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colMasterState_StateServerID +" TEXT, "+
				 Constant.colMasterState_StateServerCode +" TEXT , "+
				 Constant.colMasterState_StateName +" TEXT , "+
				 Constant.colMasterState_FeedbackDownloadCount +" TEXT , "+
				 Constant.colMasterState_StateActiveStatusLocal +" TEXT , "+
				 Constant.colMasterState_StateDownloadDate +" TEXT )");
		 // Only the local key is required; every server-side field may be NULL. The download count
		 // is TEXT: SQLite arithmetic such as '9' + 1 still yields 10 through numeric conversion,
		 // but ORDER BY on the raw column is lexical.
		 Log.w("Feedback Msater State Details", "Feedback Master State Details Table Created");

		 //============================ Master District Details .
		 db.execSQL("CREATE TABLE "+ Constant.tblMasterDistrict + " ( "+
				 Constant.colMasterDistrictID +" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colMasterDistrict_DistrictServerID +" TEXT , "+
				 Constant.colMasterDistrict_DistrictServerCode +" TEXT , "+
				 Constant.colMasterDistrict_StateServerCode +" TEXT , "+
				 Constant.colMasterDistrict_StateLocalID +" TEXT , "+
				 Constant.colMasterDistrict_StateName +" TEXT , "+
				 Constant.colMasterDistrict_DistrictName +" TEXT , "+
				 Constant.colMasterDistrict_DistrictMaxServerID +" TEXT , "+
				 Constant.colMasterDistrict_FeedbackDownloadCountForDistrict +" TEXT , "+
				 Constant.colMasterDistrict_DistrictActiveStatusLocal +" TEXT , "+
				 Constant.colMasterDistrict_DistrictDownloadDate +" TEXT  )");
		 // A district refers to its state both by server code and by the state table's local ID.
		 // Both are text, and no FOREIGN KEY is declared, so deleting a state row leaves its
		 // districts in place.
		 Log.w("Feedback Msater District Details", "Feedback Master District Details Table Created");



		 //========================================== MASTER STATE TABLE Details ============================================//
		 db.execSQL("CREATE TABLE "+ Constant.tblStateDetails + " ( "+
				 Constant.colMORDStateCode +" TEXT , "+
				 Constant.colMORDStateName +" TEXT ) ");
		 // The code/name lists from here on have no key and no NOT NULL, so duplicate rows and
		 // NULL codes or names are accepted. Refreshing a list by inserting again without deleting
		 // first repeats every row.
		 Log.w("Feedback Master State Details For MORD", "Feedback Master State Details Table For MORD Created");

		 //========================================== MASTER STATE TABLE Details For Download Page ============================================//
		 db.execSQL("CREATE TABLE "+ Constant.tblFacilityStateNameForDownloadPage + " ( "+
				 Constant.colFacilityStateCodeForDownloadPage +" TEXT , "+
				 Constant.colFacilityStateNameForDownloadPage +" TEXT ) ");
		 // This list has the same two-column shape as the state list above but is a separate
		 // table, so filling one does not fill the other.
		 Log.w("Feedback Master State Details For Download Page", "Feedback Master State Details Table For Download Page Created");

		 //========================================== MASTER Facility STATE TABLE Details ============================================//
		 db.execSQL("CREATE TABLE "+ Constant.tblFacilityStateDetails + " ( "+
				 Constant.colFacilityMORDStateCode +" TEXT , "+
				 Constant.colFacilityMORDStateName +" TEXT ) ");
		 // This log reuses the tag and text of the earlier state list entry, so the two table
		 // creations show up in logcat as the same message twice.
		 Log.w("Feedback Master State Details For MORD", "Feedback Master State Details Table For MORD Created");

		 //========================================== MASTER DISTRICT TABLE Details ==========================================//
		 db.execSQL("CREATE TABLE "+ Constant.tblDistrictDetails + " ( "+
				 Constant.colMORDDistrictCode +" TEXT , "+
				 Constant.colMORDDistrictName +" TEXT ) ");
		 // District codes here are TEXT, so ORDER BY on the code places '10' before '9'; a numeric
		 // order needs CAST(code AS INTEGER).
		 Log.w("Feedback Master District Details For MORD", "Feedback Master District Details Table For MORD Created");

		 //========================================== MASTER BLOCK TABLE Details =============================================//
		 db.execSQL("CREATE TABLE "+ Constant.tblBlockDetails + " ( "+
				 Constant.colMORDBlockCode +" TEXT , "+
				 Constant.colMORDBlockName +" TEXT ) ");
		 // Block codes share the TEXT ordering rule of the district list.
		 Log.w("Feedback Master Block Details For MORD", "Feedback Master Block Details Table For MORD Created");

		 //=============================== MASTER Facility Category Details ==========================
		 db.execSQL("CREATE TABLE "+ Constant.tblFacilityCategoryDetails + " ( "+
				 Constant.colFacilityCategoryCode +" TEXT , "+
				 Constant.colFacilityCategoryName +" TEXT ) ");
		 // Facility categories use the same unkeyed two-column code/name shape.
		 Log.w("Feedback Master Facility Category Details ", "Feedback Master Facility Category Details Table ");

		 //=============================== MASTER Facility Type Details ==========================
		 db.execSQL("CREATE TABLE "+ Constant.tblFacilityTypeDetails + " ( "+
				 Constant.colFacilityTypeCode +" TEXT , "+
				 Constant.colFacilityTypeName +" TEXT , "+
				 Constant.colFacilityParentID +" TEXT ) ");
		 // The parent ID column is free text with no constraint linking it to any other table, so
		 // an unmatched value is stored as given.
		 Log.w("Feedback Master Facility Type Details ", "Feedback Master Facility Type Details Table ");

		 //=============================== MASTER Facility habitation Details ==========================
		 db.execSQL("CREATE TABLE "+ Constant.tblFacilityHabitationDetails + " ( "+
				 Constant.colFacilityHabitationCode +" TEXT , "+
				 Constant.colFacilityHabitationName +" TEXT ) ");
		 // In the three facility location tables that follow, only the rowid key is required.
		 // Every other column, including latitude, longitude and pin code, accepts NULL, and none
		 // is declared unique, so the same facility can be stored more than once in each.
		 Log.w("Feedback Master Facility habitation Details ", "Feedback Master Facility habitation Details Table ");

		 //=============================== Facility Capture Location Details ==========================
		 db.execSQL("CREATE TABLE "+ Constant.tblFacilityCaptureLocationDetails + " ( "+
				 Constant.colFacilityCaptureLocationDetailsID +" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colFacilityCaptureLocationDetailsCategoryCode +" TEXT, "+
				 Constant.colFacilityCaptureLocationDetailsCategoryName +" TEXT , "+
				 Constant.colFacilityCaptureLocationDetailsTypeCode +" TEXT , "+
				 Constant.colFacilityCaptureLocationDetailsTypeName +" TEXT , "+
				 Constant.colFacilityCaptureLocationDetailsDistrictCode +" TEXT , "+
				 Constant.colFacilityCaptureLocationDetailsDistrictName +" TEXT, "+
				 Constant.colFacilityCaptureLocationDetailsBlockCode +" TEXT, "+
				 Constant.colFacilityCaptureLocationDetailsBlockName +" TEXT,"+
				 Constant.colFacilityCaptureLocationDetailsHabitationCode +" TEXT,"+
				 Constant.colFacilityCaptureLocationDetailsHabitationName +" TEXT,"+
				 Constant.colFacilityCaptureLocationDetailsLatitude +" TEXT,"+
				 Constant.colFacilityCaptureLocationDetailsLongitude +" TEXT,"+
				 Constant.colFacilityCaptureLocationDetailsName +" TEXT,"+
				 Constant.colFacilityCaptureLocationDetailsAddress +" TEXT )");

		 //=============================== Downloaded Facility List For Capture Location ==========================
		 db.execSQL("CREATE TABLE "+ Constant.tblQMFacilityListForCaptureLocation + " ( "+
				 Constant.colDownloadedFacilityID +" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colDownloadedFacilityMasterFactilityID +" TEXT, "+
				 Constant.colDownloadedFacilityDistrictCode +" TEXT , "+
				 Constant.colDownloadedFacilityDistrictName +" TEXT , "+
				 Constant.colDownloadedFacilityBlockCode +" TEXT , "+
				 Constant.colDownloadedFacilityBlockName +" TEXT , "+
				 Constant.colDownloadedFacilityHabCode +" TEXT, "+
				 Constant.colDownloadedFacilityHabName +" TEXT, "+
				 Constant.colDownloadedFacilityfacilityCategoryCode +" TEXT,"+
				 Constant.colDownloadedFacilityCategoryName +" TEXT,"+
				 Constant.colDownloadedFacilityCategoryTypecode +" TEXT,"+
				 Constant.colDownloadedFacilityAddress +" TEXT,"+
				 Constant.colDownloadedFacilityFileName +" TEXT,"+
				 Constant.colDownloadedFacilityName +" TEXT,"+
				 Constant.colDownloadedFacilityFileUploadDate +" TEXT,"+
				 Constant.colDownloadedFacilityLatitude +" TEXT,"+
				 Constant.colDownloadedFacilityLongitude +" TEXT,"+
				 Constant.colDownloadedFacilityPinCode +" TEXT )");

		 //=============================== OFFLINE Facility Capture Location Details ==========================
		 db.execSQL("CREATE TABLE "+ Constant.tblofflineFacilityCaptureLocationDetails + " ( "+
				 Constant.colofflineFacilityCaptureLocationDetailsID +" INTEGER PRIMARY KEY NOT NULL, "+
				 Constant.colofflineFacilityCaptureLocationDetailsCategoryCode +" TEXT, "+
				 Constant.colofflineFacilityCaptureLocationDetailsCategoryName +" TEXT , "+
				 Constant.colofflineFacilityCaptureLocationDetailsTypeCode +" TEXT , "+
				 Constant.colofflineFacilityCaptureLocationDetailsTypeName +" TEXT , "+
				 Constant.colofflineFacilityCaptureLocationDetailsDistrictCode +" TEXT , "+
				 Constant.colofflineFacilityCaptureLocationDetailsDistrictName +" TEXT, "+
				 Constant.colofflineFacilityCaptureLocationDetailsBlockCode +" TEXT, "+
				 Constant.colofflineFacilityCaptureLocationDetailsBlockName +" TEXT,"+
				 Constant.colofflineFacilityCaptureLocationDetailsHabitationCode +" TEXT,"+
				 Constant.colofflineFacilityCaptureLocationDetailsHabitationName +" TEXT,"+
				 Constant.colofflineFacilityCaptureLocationDetailsLatitude +" TEXT,"+
				 Constant.colofflineFacilityCaptureLocationDetailsLongitude +" TEXT,"+
				 Constant.colofflineFacilityCaptureLocationDetailsName +" TEXT,"+
				 Constant.colofflineFacilityCaptureLocationDetailsAddress +" TEXT,"+
				 Constant.colofflineFacilityCaptureLocationDetailsIsUploaded +" TEXT,"+
				 Constant.colofflineFacilityCaptureLocationDetailsFileName +" TEXT,"+
				 Constant.colofflineFacilityCaptureLocationDetailsMastFactID +" TEXT ,"+
				 Constant.colofflineFacilityCaptureLocationDetailsPinCode +" TEXT )");

	}

	/**
	 * Runs when the stored version is below Constant.DB_VERSION, inside a transaction just as
	 * onCreate does. The body is empty, so no table is created, altered or dropped and existing
	 * rows stay as they are; the base class then records the new version number. Lowering
	 * DB_VERSION instead reaches the base onDowngrade, which throws.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}


}
