/*
 * Shows four report buttons and a logout button. On creation it reads the registered user's name
 * and role from the first row of the user registration table. Each report button opens
 * ReportDisplayActivity with a "ReportType" code from "1" to "4". The role read here decides
 * back-button behaviour: for the four roles listed in onBackPressed, back does nothing, and for
 * any other role it returns to PMGSYHome. Logout, after confirmation, starts MainActivity in a
 * cleared task.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import common.Constant;

import db.MySqliteOpenHelper;

public class ProgressReportsHome extends AppBaseActivity implements View.OnClickListener
{

	//*****-------Declaration--------*****//
	private static ProgressReportsHome parent;
	private Button btnPreviousWeekProgress;
	
	private Button btnCurrentWeekProgress;
	private Button btnLogOutReport;
	private Button btnPreviousMonthProgress;
	private Button btnCurrentMonthProgress;
	private SQLiteDatabase database;
	private MySqliteOpenHelper helper;
	/**
	 * Both fields start empty. If the table has no rows or the read fails, RoleCode stays "" and
	 * back returns to PMGSYHome.
	 */
	String Username="",RoleCode="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		 try { 
		        super.onCreate(savedInstanceState); 
		         setContentView(R.layout.activity_progress_reports_home);
		         
		        	            
		            btnPreviousWeekProgress = (Button) findViewById(R.id.btnPreviousWeekProgress);
		            btnPreviousWeekProgress.setOnClickListener(this);
		            
		            btnCurrentWeekProgress = (Button) findViewById(R.id.btnCurrentWeekProgress);
		            btnCurrentWeekProgress.setOnClickListener(this);
		                
		            btnPreviousMonthProgress = (Button) findViewById(R.id.btnPreviousMonthProgress);
		            btnPreviousMonthProgress.setOnClickListener(this);
		            
		            btnCurrentMonthProgress = (Button) findViewById(R.id.btnCurrentMonthProgress);
		            btnCurrentMonthProgress.setOnClickListener(this);
		                       
					 btnLogOutReport = (Button) findViewById(R.id.btnLogOutReport);
					 btnLogOutReport.setOnClickListener(this);
					
		            // A readable database is opened here only for the single user lookup below;
		            // the helper is closed right after.
		            helper = new MySqliteOpenHelper(ProgressReportsHome.this);
					database = helper.getReadableDatabase();
					
					   // Any failure in the query is printed and swallowed, and the screen still
					   // opens with empty user fields.
					   try{
							
				      String selectQuery = "SELECT  * FROM " + Constant.tblPMGSYUserRegDetails;
				   	  Cursor c = database.rawQuery(selectQuery, null);
				   	
				   	// read user name and role from the first row
			      	if (c != null && c.moveToFirst()) {
			      		
			      		// Only the first row is used. Columns are looked up by name, so a missing
			      		// UserName or RoleCode column raises an exception that the catch below
			      		// prints.
			      		Username = c.getString(c.getColumnIndex("UserName"));	
			      		RoleCode = c.getString(c.getColumnIndex("RoleCode"));
			      	}	
					   
		      	// closing connection
		      	c.close();
		      	helper.close();
					   }
				   	catch(Exception ex)
				   	{
				   		System.out.println(ex);
				   	}
			            
		    } catch (Exception e) { 
		        System.out.println(e); 
		    }
		
	}
	
	@Override
	public void onClick(View v) {
		
		// These are separate ifs rather than else-ifs, but a view has only one id, so at most one
		// branch runs per click.
		if (v.getId() == R.id.btnPreviousWeekProgress)
		{
			Intent intent = new Intent(this, ReportDisplayActivity.class);
			// The code only selects the report period; ReportDisplayActivity turns it into a
			// heading and passes it to the web service.
			intent.putExtra("ReportType", "1");
			startActivity(intent);
		}
		
		if (v.getId() == R.id.btnCurrentWeekProgress)
		{
			Intent intent = new Intent(this, ReportDisplayActivity.class);
			intent.putExtra("ReportType", "2");
			startActivity(intent);
		}
		
		if (v.getId() == R.id.btnPreviousMonthProgress)
		{
			Intent intent = new Intent(this, ReportDisplayActivity.class);
			intent.putExtra("ReportType", "3");
			startActivity(intent);
		}
		
		if (v.getId() == R.id.btnCurrentMonthProgress)
		{
			Intent intent = new Intent(this, ReportDisplayActivity.class);
			intent.putExtra("ReportType", "4");
			startActivity(intent);
		}
		
		 if (v.getId() == R.id.btnLogOutReport) {
			 logOut();
			}
		
	}
	
	
	public void logOut() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure to Logout?")
				.setTitle("PMGSY")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Intent intent = new Intent(
										ProgressReportsHome.this,
										MainActivity.class);
								// NEW_TASK combined with CLEAR_TASK removes every activity in the
								// task, including this one, so back from MainActivity cannot
								// return to the reports and no finish() call is needed.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
		AlertDialog alert11 = builder.create();
		alert11.show();
	}
	
	@Override
	public void onBackPressed() {
		// For SRRDA, MORD, SRRDAOA and PIUOA, compared ignoring case, the empty block swallows
		// back and this screen stays open.
		if(RoleCode.equalsIgnoreCase("SRRDA")||RoleCode.equalsIgnoreCase("MORD")||RoleCode.equalsIgnoreCase("SRRDAOA")||RoleCode.equalsIgnoreCase("PIUOA")) {
			
		}
		else {
			Intent intent = new Intent(this, PMGSYHome.class);
			finish();
			startActivity(intent);
		}
		
	}
	

}
