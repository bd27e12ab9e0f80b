/*
 * Copies a list of works records into one of four local SQLite tables, chosen by the fromWhere
 * code, and reports whether every insert succeeded. Each record becomes a ContentValues row whose
 * column constants depend on the target table, with the upload or submission flag preset to "N".
 * The helper and database used here are locals, opened at the start and closed in finally. A
 * rejected row does not stop the loop; it only turns the result to false.
 */
package db.DAO;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import common.Constant;
import common.ExceptionHandler;
import common.QMSHelper;

import db.DTO.WorksDetailsDTO;
import db.MySqliteOpenHelper;

import java.util.ArrayList;

public class WorksDetailsDAO
{
	private SQLiteDatabase database;
	private MySqliteOpenHelper helper;

 	/**
 	 * fromWhere is matched ignoring case: "L", "P", "PR" and "R" each pick a table, and any other
 	 * value inserts nothing, leaving id at 0 and the result false. The test repeats per record,
 	 * but since fromWhere never changes, the whole list goes to one table.
 	 */
 	public Boolean setWorksDetails(String blockCode,String fromWhere,ArrayList<WorksDetailsDTO> worksList,Context context,Activity activity)
	{
		MySqliteOpenHelper helper = new MySqliteOpenHelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		// Holds the last insert's row id, and insert gives -1 on failure, which failed keeps, so
		// any failed row makes the result false, and an empty list yields false.
		long id = 0;
		boolean failed = false;
		try
		{
			for(WorksDetailsDTO worksDTO:worksList)
			{
				if(fromWhere.equalsIgnoreCase("L"))
				{
					// Lab rows also get an empty establishment date and a server id of "0",
					// besides the "N" photo flag.
					ContentValues cv = new ContentValues();
					cv.put(Constant.colPrRoadCode,worksDTO.getPrRodeCode());
					cv.put(Constant.colBlockName,worksDTO.getBlockName());
					cv.put(Constant.colPackageId,worksDTO.getPackageId());
					cv.put(Constant.colSanctionYear,worksDTO.getSanctionYear());
					cv.put(Constant.colPAVLength,worksDTO.getRoadLength());
					cv.put(Constant.colRoadName,worksDTO.getRoadName());
					cv.put(Constant.colProposalType,worksDTO.getProposalType());
					cv.put(Constant.colProgressStatus, worksDTO.getRoadStatus());
					cv.put(Constant.colAgreementCode, worksDTO.getAgreementCode());
					cv.put(Constant.colAgreementDate, worksDTO.getAgreementDate());
					cv.put(Constant.colLabPhotoUploadStatus, worksDTO.getUploadPhotoStatus());
					cv.put(Constant.colEstablishmentDate, "");
					cv.put(Constant.colLabIdByServer, "0");
					cv.put(Constant.colLabPhotoUploadYesAndNO, "N");
					// insert returns the new row id, or -1 when SQLite rejects the row.
					id = database.insert(Constant.tblLabWorksDetails, null, cv);
				} // labs
				else if(fromWhere.equalsIgnoreCase("P"))
				{
					ContentValues cv = new ContentValues();
					cv.put(Constant.colProgressPrRoadCode,worksDTO.getPrRodeCode());
					cv.put(Constant.colProgressBlockName,worksDTO.getBlockName());
					cv.put(Constant.colProgressPackageId,worksDTO.getPackageId());
					cv.put(Constant.colProgressSanctionYear,worksDTO.getSanctionYear());
					cv.put(Constant.colProgressPAVLength,worksDTO.getRoadLength());
					cv.put(Constant.colProgressRoadName,worksDTO.getRoadName());
					cv.put(Constant.colProgressProposalType,worksDTO.getProposalType());
					cv.put(Constant.colProgressProgressStatus, worksDTO.getRoadStatus());
					cv.put(Constant.colProgressAgreementCode, worksDTO.getAgreementCode());
					cv.put(Constant.colProgressAgreementDate, worksDTO.getAgreementDate());
					cv.put(Constant.colProgressPhotoUploadStatus, worksDTO.getUploadPhotoStatus());
					cv.put(Constant.colProgressSubmittedToServer, "N");
					id = database.insert(Constant.tblProgressWorksDetails, null, cv);
				} //progress
				else if(fromWhere.equalsIgnoreCase("PR"))
				{
					// Reached for "PR" because the earlier "P" test compares whole strings rather
					// than prefixes; this table gets an empty PIU name and no photo upload status,
					// only the "N" uploaded flag.
					ContentValues cv = new ContentValues();
					cv.put(Constant.colPhysicalProgressPIUName,"");
					cv.put(Constant.colPhysicalProgressPrRoadCode, worksDTO.getPrRodeCode());
					cv.put(Constant.colPhysicalProgressBlockName, worksDTO.getBlockName());
					cv.put(Constant.colPhysicalProgressPackageId, worksDTO.getPackageId());
					cv.put(Constant.colPhysicalProgressSanctionYear, worksDTO.getSanctionYear());
					cv.put(Constant.colPhysicalProgressPAVLength, worksDTO.getRoadLength());
					cv.put(Constant.colPhysicalProgressRoadName, worksDTO.getRoadName());
					cv.put(Constant.colPhysicalProgressProposalType, worksDTO.getProposalType());
					cv.put(Constant.colPhysicalProgressStatus, worksDTO.getRoadStatus());
					cv.put(Constant.colPhysicalProgressAgreementCode, worksDTO.getAgreementCode());
					cv.put(Constant.colPhysicalProgressAgreementDate, worksDTO.getAgreementDate());
					cv.put(Constant.colPhysicalProgressUploadedStatus, "N");
					id = database.insert(Constant.tblPhysicalProgressDetails, null,cv);
				} //physical progress
				else if(fromWhere.equalsIgnoreCase("R"))
				{
					// The RnD table receives the same fields as the progress table, each under its
					// own column constant.
					ContentValues cv = new ContentValues();
					cv.put(Constant.colRnDPrRoadCode,worksDTO.getPrRodeCode());
					cv.put(Constant.colRnDBlockName,worksDTO.getBlockName());
					cv.put(Constant.colRnDPackageId,worksDTO.getPackageId());
					cv.put(Constant.colRnDSanctionYear,worksDTO.getSanctionYear());
					cv.put(Constant.colRnDPAVLength,worksDTO.getRoadLength());
					cv.put(Constant.colRnDRoadName,worksDTO.getRoadName());
					cv.put(Constant.colRnDProposalType,worksDTO.getProposalType());
					cv.put(Constant.colRnDProgressStatus, worksDTO.getRoadStatus());
					cv.put(Constant.colRnDAgreementCode, worksDTO.getAgreementCode());
					cv.put(Constant.colRnDAgreementDate, worksDTO.getAgreementDate());
					cv.put(Constant.colRnDPhotoUploadStatus, worksDTO.getUploadPhotoStatus());
					cv.put(Constant.colRnDSubmittedToServer, "N");
					id = database.insert(Constant.tblRnDWorksDetails, null, cv);
				} //rnd works
				// Checked after every record, so one rejected row among many still makes the
				// result false even when later inserts succeed and overwrite id.
				if (id == -1) failed = true;
				} // for end
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// The exception goes to ExceptionHandler with the unhandledException kind, and control
			// then falls through to the closes and the return.
			new ExceptionHandler(e,QMSHelper.NotificationEnum.unhandledException,context, activity);
		}
		finally
		{
			if(helper!=null)
				helper.close();
			if(database!=null)
				database.close();
		}
		// Example: three rows stored with ids 4, 5 and 6 give true; ids 4, -1 and 6 leave id at 6
		// but set failed, giving false.
		return id > 0 && !failed ? true : false;
	}
}
