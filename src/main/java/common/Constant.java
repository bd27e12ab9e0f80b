/*
 * Holds the values the rest of the app reads by name: database file and version, SOAP namespace
 * and endpoint, operation names, user-facing messages, folder names, and for each table a table
 * constant followed by its column constants. Every member is a static field read directly by other
 * classes. latitude, longitude and lastImageDescriptionDate are the only non-final fields and act
 * as shared state for the whole process. The values of the table and column fields are the schema
 * itself, so the Java names can change freely, while a changed value renames a table or column.
 */
package common;

/**
 * The app's settings, SOAP method names, messages and the database's table and column names.
 * Table and column values are plain SQL identifiers: MySqliteOpenHelper splices them in unquoted,
 * and several DAOs and Databasehandler also name the same columns in literal SQL and JSON keys.
 */
public class Constant {

	/**
	 * javac copies a compile-time constant like this one into each class that reads it, so a
	 * changed value reaches a class only when that class is recompiled too.
	 */
	public static final String DB_NAME = "PMGSY.db";
	/**
	 * When this is given to SQLiteOpenHelper, onUpgrade runs only if the number exceeds the
	 * version stored in an existing database. Changing a table or column value below without
	 * raising it leaves installed databases with their old schema, and queries naming the new text
	 * then fail with no such table or no such column.
	 */
	public static final int DB_VERSION = 1;

	// The one SOAP endpoint: the stand-in server (stubs/server) on this machine.
	public static final String NAMESPACE = "https://online.omms.nic.in/";
	/**
	 * This is cleartext http, and on API 28 and later Android refuses cleartext connections unless
	 * the app's network security settings allow them.
	 */
	public static final String URL = "http://127.0.0.1:8790/PMGSYService.asmx";
	public static final String fixKey = "Pmgsy#Qms@Key2015";

	public static final String tag = "PMGSY";
	public static final String loginMode = "online";

	/**
	 * These are bare folder names with no separator, so code that builds a path must add one:
	 * joining qmsPath and labImagePath with a slash gives PMGSY/LabImages.
	 */
	public static final String qmsPath = "PMGSY";
	public static final String labImagePath = "LabImages";
	public static final String progressImagePath = "ProgressImages";
	public static final String RnDImagePath = "RnDImages";
	public static final String thumbnailPath = "Thumbnails";
	public static final String facilityImagePath = "FacilityImages";
	/**
	 * A plain count of 20. Whether 20 itself is allowed depends on the caller's comparison: <
	 * admits 0 to 19, and <= admits up to 20.
	 */
	public static final int maxProgressImage = 20;

	/**
	 * These fields are not final, so any class can overwrite them. Their values last only for the
	 * life of the process and go back to "0.0" after a restart. They are text, so readers parse
	 * them: Double.parseDouble("0.0") gives 0.0, which can't be told apart from a real fix at 0°
	 * latitude and 0° longitude.
	 */
	public static String latitude = "0.0";
	public static String longitude = "0.0";
	/**
	 * Starts empty and, like the coordinates above, is shared by every class in the process and
	 * lost when the process ends.
	 */
	public static String lastImageDescriptionDate = "";

	/**
	 * These are bare SOAP operation names, kept apart from NAMESPACE. XML names are
	 * case-sensitive, so each value must match the server's operation letter for letter, and a
	 * value such as DownloadRepot changes only together with the server.
	 */
	public static final String webServiceLoginv4 = "Loginv4";
	public static final String webServiceSetLog = "SetLog";
	public static final String webServiceGetStateList = "GetStateList";
	public static final String webServiceGetStateNameForDownloadPage = "GetStateNameForDownloadPage";
	public static final String webServiceGetStateName = "GetStateName";
	public static final String webServiceGetDistrictList = "GetDistrictList";
	public static final String webServiceGetDistrictName = "GetDistrictName";
	public static final String webServiceGetDistrictFromUserIDForFacility = "GetDistrictFromUserIDForFacility";
	public static final String webServiceGetBlockList = "GetBlockList";
	public static final String webServiceGetBlockName = "GetBlockName";
	public static final String webServiceCheckIsBlockFinalized = "CheckIsBlockFinalized";
	public static final String webServiceGetFacilityTypeList = "GetFacilityTypeList";
	public static final String webServiceGetFacilityCategoryList = "GetFacilityCategoryList";
	public static final String webServiceGetFacilityHabitationList = "GetFacilityHabitationList";
	public static final String webServiceGetFacilityDetailsForCaptureLocation = "GetFacilityDetailsForCaptureLocation";
	public static final String webServiceGetWorkDetailsForCaptureLocation = "GetWorkDetailsForCaptureLocation";
	public static final String webServiceDownloadWorks = "DownloadWorks";
	public static final String webServiceDownloadHabitationList = "DownloadHabitationList";
	public static final String webServiceDownloadRepot = "DownloadRepot";
	public static final String webInsertCaptureLocationDetails = "InsertCaptureLocationDetails";
	public static final String webInsertFacilityCaptureLocationDetails = "InsertFacilityCaptureLocationDetails";

	/**
	 * Texts shown to the user. The number in each name only tells them apart.
	 */
	public static final String message1 = "User is not registered. Please register first.";
	public static final String message2 = "Downloading feedback. Please wait...";
	public static final String message3 = "Registration details not found. Please register first.";
	public static final String message4 = "No new feedback found.";
	public static final String message5 = "Error occurred on server. Please try again.";
	public static final String message6 = "An error occurred. Please try again.";
	public static final String message7 = "Feedback and replies downloaded successfully.";
	public static final String message8 = "Something went wrong. Please try again.";
	public static final String message10 = "Photo not saved. Please try again.";
	public static final String message11 = "Selected image is not geotagged. Please select a geotagged photo.";
	public static final String message12 = "Only one photo can be attached to a reply.";
	public static final String message13 = "Submitting reply. Please wait...";
	public static final String message14 = "Could not submit. Please try again.";
	public static final String message15 = "Reply was not accepted by the server.";
	public static final String message16 = "Reply submitted successfully.";
	public static final String message17 = "Reply submitted. Uploading photo...";
	public static final String message18 = "Photo uploaded successfully.";
	public static final String message19 = "Photo file not found on the device.";
	public static final String message20 = "Photo not uploaded. Please try again.";
	public static final String message21 = "No internet connection. Please check your connection.";
	public static final String message22 = "Unable to get current location. Please try again.";
	public static final String message23 = "Reply already uploaded.";
	/**
	 * message41 ends in a space, so message41 + message43 reads "GPS is not enabled. Do you want
	 * to go to the settings menu?" Dropping the space would run the words together.
	 */
	public static final String message41 = "GPS ";
	public static final String message42 = "Settings";
	public static final String message43 = "is not enabled. Do you want to go to the settings menu?";

	public static final String tblTempPMGSYUserID = "Temp_User_ID_Details";
	public static final String colTempUserID = "TempUserId";

	public static final String tblTempPMGSYFacilityDistrict = "Temp_District_ID_Details";
	public static final String colTempDistrictID = "TempDistrictId";

	public static final String tblTempPMGSYFacilityBlock = "Temp_Block_ID_Details";
	public static final String colTempBlockID = "TempBlockId";

	public static final String tblTempPMGSYDistrictCodeToGetRoads = "TempPMGSYDistrictCodeToGetRoads";
	/**
	 * colTempDistrictCode and colTempBlockCode hold DistrictCode and BlockCode, the same text as
	 * columns of several tables below. SQLite scopes columns to their table, so this is allowed,
	 * but a join of two such tables must qualify the columns, as in
	 * TempPMGSYBlockCodeToGetRoads.BlockCode.
	 */
	public static final String colTempDistrictCode = "DistrictCode";

	public static final String tblTempPMGSYBlockCodeToGetRoads = "TempPMGSYBlockCodeToGetRoads";
	public static final String colTempBlockCode = "BlockCode";
	/**
	 * colBlockCode has the same text as colTempBlockCode, so in SQL the two constants name the
	 * same column in any table that has BlockCode.
	 */
	public static final String colBlockCode = "BlockCode";

	/**
	 * The capture-location list and its details table both have ID, RoadCode, IsUploaded and
	 * IsFilled columns with the same text. Both table names are upper case, which SQLite matches
	 * without regard to case.
	 */
	public static final String tblQMRoadListForCaptureLocation = "QM_ROAD_LIST_FOR_CAPTURE_LOCATION";
	public static final String colCaptureLocationID = "ID";
	public static final String colCaptureLocationRoadCode = "RoadCode";
	public static final String colCaptureLocationRoadName = "RoadName";
	/**
	 * PackageID here differs only in case from PackageId in the works tables. SQLite column names
	 * ignore case, so the two spellings would name the same column within any one table.
	 */
	public static final String colCaptureLocationPcakageID = "PackageID";
	public static final String colCaptureLocationSancYear = "SancYear";
	public static final String colCaptureLocationDistrictCode = "DistrictCode";
	public static final String colCaptureLocationIsUploaded = "IsUploaded";
	public static final String colCaptureLocationIsFilled = "IsFilled";
	public static final String colCaptureLocationPropType = "PropType";

	public static final String tblQMCaptureLocationDetails = "QM_CAPTURE_LOCATION_DETAILS";
	public static final String colQMCaptureLocationDetailsID = "ID";
	public static final String colQMCaptureLocationDetailsRoadCode = "RoadCode";
	public static final String colQMCaptureLocationDetailsStartPoint = "StartPoint";
	public static final String colQMCaptureLocationDetailsCDWorkPoint = "CDWork";
	public static final String colQMCaptureLocationDetailsEndPoint = "EndPoint";
	public static final String colQMCaptureLocationDetailsMidPoint = "MidPoint";
	public static final String colQMCaptureLocationDate = "CaptureDate";
	public static final String colQMCaptureLocationDetailsIsUploaded = "IsUploaded";
	public static final String colQMCaptureLocationDetailsIsFilled = "IsFilled";

	/**
	 * PMGSYHome joins colUserName, colRoleName and this table into SELECT UserName, RoleName FROM
	 * PMGSY_User_Reg_Details, so changing a value here changes that generated SQL at once.
	 */
	public static final String tblPMGSYUserRegDetails = "PMGSY_User_Reg_Details";
	public static final String colUserRegId = "UserId";
	public static final String colUserName = "UserName";
	public static final String colRoleCode = "RoleCode";
	public static final String colPassword = "Password";
	public static final String colFName = "FName";
	public static final String colLName = "LName";
	public static final String colMobileNo = "MobileNo";
	public static final String colEmaiId = "EmailId";
	public static final String colImeiNo = "IMEINo";
	public static final String colUserIDNumber = "UserNumber";
	public static final String colRoleName = "RoleName";
	public static final String colStateCode = "StateCode";
	/**
	 * colStateCode and colDistrictCode share their text with colMORDStateCode and
	 * colMORDDistrictCode, so any of them names the StateCode or DistrictCode column of a table
	 * that has it.
	 */
	public static final String colDistrictCode = "DistrictCode";

	/**
	 * The lab table's shared columns have unprefixed constants (colPrRoadCode, colBlockName,
	 * colPackageId and so on), while the progress and R&D tables below have prefixed copies with
	 * the same text. colPackageId therefore names the right column in all three tables.
	 */
	public static final String tblLabWorksDetails = "LabWorksDetails";
	public static final String colLabWorksDetailsId = "LabWorksDetailsId";
	public static final String colPrRoadCode = "PrRoadCode";
	public static final String colBlockName = "BlockName";
	public static final String colPackageId = "PackageId";
	public static final String colSanctionYear = "SanctionYear";
	public static final String colPAVLength = "PAVLength";
	public static final String colRoadName = "RoadName";
	public static final String colProposalType = "ProposalType";
	/**
	 * Lab adds EstablishmentDate, PhotoUploadYesAndNo and LabIdByServer. It lacks
	 * SubmittedToServer, which the progress and R&D tables have.
	 */
	public static final String colProgressStatus = "ProgressStatus";
	public static final String colAgreementCode = "AgreementCode";
	public static final String colAgreementDate = "AgreementDate";
	public static final String colEstablishmentDate = "EstablishmentDate";
	public static final String colLabPhotoUploadStatus = "PhotoUploadStatus";
	public static final String colLabPhotoUploadYesAndNO = "PhotoUploadYesAndNo";
	public static final String colLabIdByServer = "LabIdByServer";

	/**
	 * Lab images have LabId but neither StageId nor IsSelected, unlike the progress and R&D image
	 * tables below. Code shared across the three must not read those two columns from this one.
	 */
	public static final String tblLabImageDetails = "LabImageDetails";
	public static final String colLabUniqueCodeImageDetails = "UniqueCode";
	public static final String colLabId = "LabId";
	public static final String colLabFileId = "FileId";
	public static final String colLabDescriptionImageDetails = "Description";
	public static final String colLabFileName = "FileName";
	public static final String colLabLatitude = "Latitude";
	public static final String colLabLongitude = "Longitude";
	public static final String colLabCaptureDateTime = "CaptureDateTime";
	public static final String colLabIsUploadedImageDetails = "IsUploaded";

	public static final String tblProgressWorksDetails = "ProgressWorksDetails";
	public static final String colProgressWorksDetailsId = "ProgressWorksDetailsId";
	public static final String colProgressPrRoadCode = "PrRoadCode";
	public static final String colProgressBlockName = "BlockName";
	public static final String colProgressPackageId = "PackageId";
	public static final String colProgressSanctionYear = "SanctionYear";
	public static final String colProgressPAVLength = "PAVLength";
	public static final String colProgressRoadName = "RoadName";
	public static final String colProgressProposalType = "ProposalType";
	public static final String colProgressProgressStatus = "ProgressStatus";
	public static final String colProgressAgreementCode = "AgreementCode";
	public static final String colProgressAgreementDate = "AgreementDate";
	public static final String colProgressPhotoUploadStatus = "PhotoUploadStatus";
	public static final String colProgressSubmittedToServer = "SubmittedToServer";

	/**
	 * The progress and R&D image tables use the same ten column texts, UniqueCode through
	 * IsUploaded, so one query text fits both with only the table name swapped.
	 */
	public static final String tblProgressImageDetails = "ProgressImageDetails";
	public static final String colProgressUniqueCodeImageDetails = "UniqueCode";
	public static final String colProgressFileId = "FileId";
	public static final String colProgressFileName = "FileName";
	public static final String colProgressDescriptionImageDetails = "Description";
	public static final String colProgressStatgeId = "StageId";
	public static final String colProgressLatitude = "Latitude";
	public static final String colProgressLongitude = "Longitude";
	public static final String colProgressCaptureDateTime = "CaptureDateTime";
	public static final String colProgressIsSelected = "IsSelected";
	public static final String colProgressIsUploadedImageDetails = "IsUploaded";

	public static final String tblPhysicalProgressDetails = "PMGSY_PHYSICAL_PROGRESS_DETAILS";
	public static final String colPhysicalProgressDetailsId = "PhysicalProgressDetailsId";
	public static final String colPhysicalProgressPIUName = "PIUName";
	public static final String colPhysicalProgressPrRoadCode = "PrRoadCode";
	public static final String colPhysicalProgressBlockName = "BlockName";
	public static final String colPhysicalProgressPackageId = "PackageId";
	public static final String colPhysicalProgressSanctionYear = "SanctionYear";
	public static final String colPhysicalProgressPAVLength = "PAVLength";
	public static final String colPhysicalProgressRoadName = "RoadName";
	public static final String colPhysicalProgressProposalType = "ProposalType";
	/**
	 * Unlike the works tables, this one keeps its state in Status rather than ProgressStatus, and
	 * a query here using colProgressProgressStatus fails with no such column. DDStatus through
	 * LengthCompleted, and UploadedStatus in place of SubmittedToServer, appear in no other table.
	 */
	public static final String colPhysicalProgressStatus = "Status";
	public static final String colPhysicalProgressAgreementCode = "AgreementCode";
	public static final String colPhysicalProgressAgreementDate = "AgreementDate";
	public static final String colPhysicalProgressDDStatus = "DDStatus";
	public static final String colPhysicalProgressPreparatoryWork = "PreparatoryWork";
	public static final String colPhysicalProgressEarthWorkSubgrade = "EarthWorkSubgrade";
	public static final String colPhysicalProgressSubbase = "Subbase";
	public static final String colPhysicalProgressBaseCourse = "BaseCourse";
	public static final String colPhysicalProgressSurfaceCourse = "SurfaceCourse";
	public static final String colPhysicalProgressRoadsSigns = "RoadsSigns";
	public static final String colPhysicalProgressCrossDrainages = "CrossDrainages";
	public static final String colPhysicalProgressLengthCompleted = "LengthCompleted";
	public static final String colPhysicalProgressUploadedStatus = "UploadedStatus";

	/**
	 * The R&D works table repeats the progress works table's column texts one for one, except its
	 * id column: RnDWorksDetailsId against ProgressWorksDetailsId.
	 */
	public static final String tblRnDWorksDetails = "RnDWorksDetails";
	public static final String colRnDWorksDetailsId = "RnDWorksDetailsId";
	public static final String colRnDPrRoadCode = "PrRoadCode";
	public static final String colRnDBlockName = "BlockName";
	public static final String colRnDPackageId = "PackageId";
	public static final String colRnDSanctionYear = "SanctionYear";
	public static final String colRnDPAVLength = "PAVLength";
	public static final String colRnDRoadName = "RoadName";
	public static final String colRnDProposalType = "ProposalType";
	public static final String colRnDProgressStatus = "ProgressStatus";
	public static final String colRnDAgreementCode = "AgreementCode";
	public static final String colRnDAgreementDate = "AgreementDate";
	public static final String colRnDPhotoUploadStatus = "PhotoUploadStatus";
	public static final String colRnDSubmittedToServer = "SubmittedToServer";

	public static final String tblRnDImageDetails = "RnDImageDetails";
	public static final String colRnDUniqueCodeImageDetails = "UniqueCode";
	public static final String colRnDFileId = "FileId";
	public static final String colRnDFileName = "FileName";
	public static final String colRnDDescriptionImageDetails = "Description";
	public static final String colRnDStatgeId = "StageId";
	public static final String colRnDLatitude = "Latitude";
	public static final String colRnDLongitude = "Longitude";
	public static final String colRnDCaptureDateTime = "CaptureDateTime";
	public static final String colRnDIsSelected = "IsSelected";
	public static final String colRnDIsUploadedImageDetails = "IsUploaded";

	public static final String tblImageDescSpinnerDetails = "ImageDescSpinnerDetails";
	public static final String colHeadcode = "HeadCode";
	public static final String colHeadSHDesc = "HeadSHDesc";
	public static final String colHeadType = "HeadType";

	/**
	 * Feedback rows hold up to three images in fixed columns, Image1 to Image3, each with a URL, a
	 * latitude and a longitude, alongside ImageCount. A fourth image would need three more columns
	 * here and in the schema.
	 */
	public static final String tblFeedbackDetails = "FeedbackDetails";
	public static final String colFeedbackID = "ID";
	public static final String colFeedbackServerId = "ServerId";
	public static final String colFeedbackServerUniqueCode = "ServerUniqueCode";
	public static final String colFeedbackCitizenID = "CitizenID";
	public static final String colFeedbackCitizenName = "CitizenName";
	public static final String colFeedbackCitizenMobileNumber = "CitizenMobileNumber";
	public static final String colFeedbackAddress = "Address";
	public static final String colFeedbackSubject = "Subject";
	public static final String colFeedbackComment = "Comment";
	public static final String colFeedbackAgainstCode = "AgainstCode";
	public static final String colFeedbackAgainstText = "AgainstText";
	public static final String colFeedbackStateCode = "StateCode";
	public static final String colFeedbackStateName = "StateName";
	public static final String colFeedbackDistrictCode = "DistrictCode";
	public static final String colFeedbackDistrictName = "DistrictName";
	public static final String colFeedbackBlockCode = "BlockCode";
	public static final String colFeedbackBlockName = "BlockName";
	public static final String colFeedbackCNRoadCode = "CNRoadCode";
	public static final String colFeedbackISPMGSYRoad = "ISPMGSYRoad";
	public static final String colFeedbackRoadName = "RoadName";
	public static final String colFeedbackVillageName = "VillageName";
	public static final String colFeedbackHabitationName = "HabitationName";
	public static final String colFeedbackApproval = "Approval";
	public static final String colFeedbackApprovalDate = "ApprovalDate";
	public static final String colFeedbackStatus = "Status";
	public static final String colFeedbackDate = "FeedbackDate";
	public static final String colFeedbackImageCount = "ImageCount";
	public static final String colFeedbackImage1Url = "Image1Url";
	public static final String colFeedbackImage2Url = "Image2Url";
	public static final String colFeedbackImage3Url = "Image3Url";
	public static final String colFeedbackImage1Latitude = "Image1Latitude";
	public static final String colFeedbackImage1Longitude = "Image1Longitude";
	public static final String colFeedbackImage2Latitude = "Image2Latitude";
	public static final String colFeedbackImage2Longitude = "Image2Longitude";
	public static final String colFeedbackImage3Latitude = "Image3Latitude";
	public static final String colFeedbackImage3Longitude = "Image3Longitude";
	public static final String colFeedbackReplyStatus = "ReplyStatus";
	public static final String colFeedbackReplyServerID = "ReplyServerID";
	public static final String colFeedbackReplyDate = "ReplyDate";
	public static final String colFeedbackReplyUploadStatus = "ReplyUploadStatus";
	public static final String colFeedbackReplyImageCaptureStatus = "ReplyImageCaptureStatus";
	public static final String colFeedbackReplyImageUploadStatus = "ReplyImageUploadStatus";
	public static final String colFeedbackDownloadServerDate = "DownloadServerDate";
	public static final String colFeedbackFinalizeStatus = "FinalizeStatus";

	/**
	 * Several constant names spell Replay while their values differ:
	 * colFeedbackReplyDetails_ReplayStatus holds ReplyStatus, yet
	 * colFeedbackReplyDetails_ReplayDate holds ReplayDate. SQL must go through the constants,
	 * because the text can't be inferred from the name.
	 */
	public static final String tblFeedbackReplyDetails = "FeedbackReplyDetails";
	public static final String colFeedbackReplyDetails_ReplyID = "ID";
	public static final String colFeedbackReplyDetails_FeedbackLocalID = "FeedbackLocalID";
	public static final String colFeedbackReplyDetails_FeedbackServID = "FeedbackServID";
	public static final String colFeedbackReplyDetails_ReplayServerID = "ReplayServerID";
	public static final String colFeedbackReplyDetails_ReplayApprovalStatus = "ReplayApprovalStatus";
	public static final String colFeedbackReplyDetails_ReplayStatus = "ReplyStatus";
	public static final String colFeedbackReplyDetails_ReplayDate = "ReplayDate";
	public static final String colFeedbackReplyDetails_ReplayBy = "ReplayBy";
	public static final String colFeedbackReplyDetails_ReplayByMobileNo = "ReplayByMobileNo";
	public static final String colFeedbackReplyDetails_ReplayByUserID = "ReplayByUserID";
	public static final String colFeedbackReplyDetails_ReplySubject = "ReplySubject";
	public static final String colFeedbackReplyDetails_ReplyComment = "ReplyComment";
	public static final String colFeedbackReplyDetails_ReplyPhotoTakenStatus = "ReplyPhotoTakenStatus";
	public static final String colFeedbackReplyDetails_ReplyImageCount = "ReplyImageCount";
	public static final String colFeedbackReplyDetails_ReplyImage1ThumbnailUrl = "ReplyImage1ThumbnailUrl";
	public static final String colFeedbackReplyDetails_ReplyImage1Url = "ReplyImage1Url";
	public static final String colFeedbackReplyDetails_ReplyImage1Latitude = "ReplyImage1Latitude";
	public static final String colFeedbackReplyDetails_ReplyImage1Longitude = "ReplyImage1Longitude";
	public static final String colFeedbackReplyDetails_ReplyFinalizeStatus = "ReplyFinalizeStatus";
	public static final String colFeedbackReplyDetails_ReplayInsertOrDownloadStatus = "ReplayInsertOrDownloadStatus";
	public static final String colFeedbackReplyDetails_ReplayUploadStatus = "ReplayUploadStatus";
	public static final String colFeedbackReplyDetails_ReplyImageUploadStatus = "ReplyImageUploadStatus";
	public static final String colFeedbackReplyDetails_ReplyDownloadDate = "ReplyDownloadDate";

	/**
	 * Besides its own ID, this table carries FeedbackLocalID, ReplyLocalID, FeedbackServerID and
	 * ReplyServerID. The reply table's FeedbackServID and this table's FeedbackServerID are
	 * different texts, so a join between them must name each one separately.
	 */
	public static final String tblReplyImageDetails = "ReplyImageDetails";
	public static final String colReplyImageDetails_ID = "ID";
	public static final String colReplyImageDetails_FeedbackLocalID = "FeedbackLocalID";
	public static final String colReplyImageDetails_ReplyLocalID = "ReplyLocalID";
	public static final String colReplyImageDetails_FeedbackServerID = "FeedbackServerID";
	public static final String colReplyImageDetails_ReplyServerID = "ReplyServerID";
	public static final String colReplyImageDetails_ImageName = "ImageName";
	public static final String colReplyImageDetails_ImageLongitude = "ImageLongitude";
	public static final String colReplyImageDetails_ImageLatitude = "ImageLatitude";
	public static final String colReplyImageDetails_ImagePath = "ImagePath";
	public static final String colReplyImageDetails_ImageThumbnailName = "ImageThumbnailName";
	public static final String colReplyImageDetails_ImageThumbnailPath = "ImageThumbnailPath";
	public static final String colReplyImageDetails_ImageCaptureDate = "ImageCaptureDate";
	public static final String colReplyImageDetails_ImageSelectionStatus = "ImageSelectionStatus";
	public static final String colReplyImageDetails_ImageUploadStatus = "ImageUploadStatus";
	public static final String colReplyImageDetails_ImageUploadDate = "ImageUploadDate";

	/**
	 * MasterDistrict holds StateServerCode, StateLocalID and StateName next to its own columns.
	 * StateServerCode has the same text in both tables, so a district row can be matched to its
	 * MasterState row on that one column name.
	 */
	public static final String tblMasterState = "MasterState";
	public static final String colMasterStateID = "MasterStateID";
	public static final String colMasterState_StateServerID = "StateServerID";
	public static final String colMasterState_StateServerCode = "StateServerCode";
	public static final String colMasterState_StateName = "StateName";
	public static final String colMasterState_FeedbackDownloadCount = "FeedbackDownloadCount";
	public static final String colMasterState_StateActiveStatusLocal = "StateActiveStatusLocal";
	public static final String colMasterState_StateDownloadDate = "StateDownloadDate";

	public static final String tblMasterDistrict = "MasterDistrict";
	public static final String colMasterDistrictID = "MasterDistrictID";
	public static final String colMasterDistrict_DistrictServerID = "DistrictServerID";
	public static final String colMasterDistrict_DistrictServerCode = "DistrictServerCode";
	public static final String colMasterDistrict_StateServerCode = "StateServerCode";
	public static final String colMasterDistrict_StateLocalID = "StateLocalID";
	public static final String colMasterDistrict_StateName = "StateName";
	public static final String colMasterDistrict_DistrictName = "DistrictName";
	public static final String colMasterDistrict_DistrictMaxServerID = "DistrictMaxServerID";
	public static final String colMasterDistrict_FeedbackDownloadCountForDistrict = "FeedbackDownloadCountForDistrict";
	public static final String colMasterDistrict_DistrictActiveStatusLocal = "DistrictActiveStatusLocal";
	public static final String colMasterDistrict_DistrictDownloadDate = "DistrictDownloadDate";

	/**
	 * StateDetails and FacilityStateDetails use the same two column texts, StateCode and
	 * StateName, so only the table constant tells them apart.
	 */
	public static final String tblStateDetails = "StateDetails";
	public static final String colMORDStateCode = "StateCode";
	public static final String colMORDStateName = "StateName";

	/**
	 * The table and its column share one text here, which SQL accepts: SELECT
	 * FacilityStateNameForDownloadPage FROM FacilityStateNameForDownloadPage returns the column.
	 */
	public static final String tblFacilityStateNameForDownloadPage = "FacilityStateNameForDownloadPage";
	public static final String colFacilityStateCodeForDownloadPage = "FacilityStateCodeForDownloadPage";
	public static final String colFacilityStateNameForDownloadPage = "FacilityStateNameForDownloadPage";

	public static final String tblFacilityStateDetails = "FacilityStateDetails";
	public static final String colFacilityMORDStateCode = "StateCode";
	public static final String colFacilityMORDStateName = "StateName";

	/**
	 * The code columns of the district and block lookups, DistrictCode and BlockCode, match the
	 * texts used by the temp tables above.
	 */
	public static final String tblDistrictDetails = "DistrictDetails";
	public static final String colMORDDistrictCode = "DistrictCode";
	public static final String colMORDDistrictName = "DistrictName";

	public static final String tblBlockDetails = "BlockDetails";
	public static final String colMORDBlockCode = "BlockCode";
	public static final String colMORDBlockName = "BlockName";

	public static final String tblFacilityCategoryDetails = "FacilityCategoryDetails";
	public static final String colFacilityCategoryCode = "FacilityCategoryCode";
	public static final String colFacilityCategoryName = "FacilityCategoryName";

	public static final String tblFacilityTypeDetails = "FacilityTypeDetails";
	public static final String colFacilityTypeCode = "FacilityTypeCode";
	public static final String colFacilityTypeName = "FacilityTypeName";
	/**
	 * colFacilityParentID is the only column beyond a code and a name among the facility lookup
	 * tables.
	 */
	public static final String colFacilityParentID = "FacilityParentID";

	public static final String tblFacilityHabitationDetails = "FacilityHabitationDetails";
	public static final String colFacilityHabitationCode = "FacilityHabitationCode";
	public static final String colFacilityHabitationName = "FacilityHabitationName";

	/**
	 * The offline table below repeats all 15 columns of this one with the same texts and adds
	 * IsUploaded, FileName, MastFactID and PinCode.
	 */
	public static final String tblFacilityCaptureLocationDetails = "FACILITY_CAPTURE_LOCATION_DETAILS";
	public static final String colFacilityCaptureLocationDetailsID = "ID";
	public static final String colFacilityCaptureLocationDetailsCategoryCode = "CategoryCode";
	public static final String colFacilityCaptureLocationDetailsCategoryName = "CategoryName";
	public static final String colFacilityCaptureLocationDetailsTypeCode = "TypeCode";
	public static final String colFacilityCaptureLocationDetailsTypeName = "TypeName";
	public static final String colFacilityCaptureLocationDetailsDistrictCode = "DistrictCode";
	public static final String colFacilityCaptureLocationDetailsDistrictName = "DistrictName";
	public static final String colFacilityCaptureLocationDetailsBlockCode = "BlockCode";
	public static final String colFacilityCaptureLocationDetailsBlockName = "BlockName";
	public static final String colFacilityCaptureLocationDetailsHabitationCode = "HabitationCode";
	public static final String colFacilityCaptureLocationDetailsHabitationName = "HabitationName";
	public static final String colFacilityCaptureLocationDetailsLatitude = "Latitude";
	public static final String colFacilityCaptureLocationDetailsLongitude = "Longitude";
	public static final String colFacilityCaptureLocationDetailsName = "FacilityName";
	public static final String colFacilityCaptureLocationDetailsAddress = "Address";

	/**
	 * Downloaded facilities use DistCode, HabCode, CatCode and CatTypeCode where the capture
	 * tables use DistrictCode, HabitationCode, CategoryCode and TypeCode. Copying a row between
	 * them must therefore map it column by column.
	 */
	public static final String tblQMFacilityListForCaptureLocation = "QM_FACILITY_LIST_FOR_CAPTURE_LOCATION";
	public static final String colDownloadedFacilityID = "ID";
	/**
	 * The value is MasterFactilityID as written. The offline table's MastFactID is a separate
	 * text.
	 */
	public static final String colDownloadedFacilityMasterFactilityID = "MasterFactilityID";
	public static final String colDownloadedFacilityDistrictCode = "DistCode";
	public static final String colDownloadedFacilityDistrictName = "DistrictName";
	public static final String colDownloadedFacilityBlockCode = "BlockCode";
	public static final String colDownloadedFacilityBlockName = "BlockName";
	public static final String colDownloadedFacilityHabCode = "HabCode";
	public static final String colDownloadedFacilityHabName = "HabName";
	public static final String colDownloadedFacilityfacilityCategoryCode = "CatCode";
	public static final String colDownloadedFacilityCategoryName = "CategoryName";
	public static final String colDownloadedFacilityCategoryTypecode = "CatTypeCode";
	public static final String colDownloadedFacilityAddress = "Address";
	public static final String colDownloadedFacilityFileName = "FileName";
	public static final String colDownloadedFacilityName = "FacilityName";
	public static final String colDownloadedFacilityFileUploadDate = "FileUploadDate";
	public static final String colDownloadedFacilityLatitude = "Latitude";
	public static final String colDownloadedFacilityLongitude = "Longitude";
	public static final String colDownloadedFacilityPinCode = "PinCode";

	public static final String tblofflineFacilityCaptureLocationDetails = "SAVE_OFFLINE_FACILITY_LOCATION_PHOTO";
	public static final String colofflineFacilityCaptureLocationDetailsID = "ID";
	public static final String colofflineFacilityCaptureLocationDetailsCategoryCode = "CategoryCode";
	public static final String colofflineFacilityCaptureLocationDetailsCategoryName = "CategoryName";
	public static final String colofflineFacilityCaptureLocationDetailsTypeCode = "TypeCode";
	public static final String colofflineFacilityCaptureLocationDetailsTypeName = "TypeName";
	public static final String colofflineFacilityCaptureLocationDetailsDistrictCode = "DistrictCode";
	public static final String colofflineFacilityCaptureLocationDetailsDistrictName = "DistrictName";
	public static final String colofflineFacilityCaptureLocationDetailsBlockCode = "BlockCode";
	public static final String colofflineFacilityCaptureLocationDetailsBlockName = "BlockName";
	public static final String colofflineFacilityCaptureLocationDetailsHabitationCode = "HabitationCode";
	public static final String colofflineFacilityCaptureLocationDetailsHabitationName = "HabitationName";
	public static final String colofflineFacilityCaptureLocationDetailsLatitude = "Latitude";
	public static final String colofflineFacilityCaptureLocationDetailsLongitude = "Longitude";
	public static final String colofflineFacilityCaptureLocationDetailsName = "FacilityName";
	public static final String colofflineFacilityCaptureLocationDetailsAddress = "Address";
	public static final String colofflineFacilityCaptureLocationDetailsIsUploaded = "IsUploaded";
	public static final String colofflineFacilityCaptureLocationDetailsFileName = "FileName";
	public static final String colofflineFacilityCaptureLocationDetailsMastFactID = "MastFactID";
	/**
	 * PinCode also appears in the downloaded facility table, the only other table with that
	 * column.
	 */
	public static final String colofflineFacilityCaptureLocationDetailsPinCode = "PinCode";
}
