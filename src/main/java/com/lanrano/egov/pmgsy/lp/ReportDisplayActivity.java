/*
 * Displays one progress report whose kind comes from the "ReportType" extra. The code sets a
 * heading, then the user name is read from the first row of the local registration table.
 * DownloadReport then fetches rows for that user and type from the web service. The background
 * step copies each row into reports_data and adds to three running totals. onPostExecute binds the
 * fetched list to the ListView through ReportsDetails_Adapter and writes the totals, or hides the
 * totals panel and shows a toast when no rows came back. The database is closed before the
 * download starts.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import common.Constant;
import common.ViewWorksDetails;

import db.MySqliteOpenHelper;

import java.util.ArrayList;

import webServices.DownloadReportsWebServices;

public class ReportDisplayActivity extends Activity implements View.OnClickListener {

	TextView TotalRoadCompleted; 
	TextView TotalLengthCompleted; 
	TextView TotalHabitationConnected;
	ListView Report_Display_ListView;
	ArrayList<ViewWorksDetails> viewWorksDetailslst;
	ReportsDetails_Adapter reportsDetails_Adapter;
	String ReportType;
	DownloadReportsWebServices downloadReports = new DownloadReportsWebServices();
	
	/**
	 * These running totals are summed row by row in doInBackground and shown in onPostExecute;
	 * they start at zero when the activity is created.
	 */
	Integer totalRoadCompleted= 0;
	Double totalLengthCompleted = 0.0;
	Integer totalHabitationConnected = 0;
	
	/**
	 * Read from the registration table in onCreate and sent with the report request. It stays null
	 * if no row exists.
	 */
	String UserName;
	ArrayList<ViewWorksDetails> reports_data = new ArrayList<ViewWorksDetails>();
	
	public Dialog dlg;
	
	TextView lblreportTyes; 
	TextView lblTotalReportDetails;
	
	LinearLayout totalDetailsLayout;
	
	//*****----Declaration Database------****//
		private MySqliteOpenHelper helper;
		private SQLiteDatabase database;
				
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_display_activity);
		
		totalDetailsLayout = (LinearLayout) findViewById(R.id.layoutTotalDetails);
		
		lblreportTyes = (TextView) findViewById(R.id.lblReportType);
		lblTotalReportDetails = (TextView) findViewById(R.id.lblTotalReportDetails);
		TotalRoadCompleted =(TextView) findViewById(R.id.txtTotalRoadCompleted);
		TotalLengthCompleted =(TextView) findViewById(R.id.txtTotalLengthCompleted);
		TotalHabitationConnected =(TextView) findViewById(R.id.txtTotalHabitationConnected);
		
		//getting passing value from Previous Activity //
		
		ReportType = getIntent().getStringExtra("ReportType");
		
		// Maps the codes "1" to "4" to headings. Any other code leaves the heading empty, but the
		// download still runs with that code.
		if (ReportType.equalsIgnoreCase("1")) {
			lblreportTyes.setText("Previous Week Progress");
		} 
		else if (ReportType.equalsIgnoreCase("2")) {
			lblreportTyes.setText("Current Week Progress");
			
		} 
		else if (ReportType.equalsIgnoreCase("3")) {
			lblreportTyes.setText("Previous Month Progress");
			
		} 
		else if (ReportType.equalsIgnoreCase("4")) {
			lblreportTyes.setText("Current Month Progress");
			
		}
		
		else {
			lblreportTyes.setText("");
		}
		
		// addButtonListener and onClick have empty bodies, so this screen registers no click
		// handling of its own.
		addButtonListener();

		Report_Display_ListView = (ListView) findViewById(R.id.reportListView);
		Report_Display_ListView.setItemsCanFocus(false);
		
		helper = new MySqliteOpenHelper(ReportDisplayActivity.this);
		database = helper.getReadableDatabase();
		
		Cursor c = null;
		
		// Only the user name is read here. Exceptions are ignored, so UserName can stay null.
		try{
			
			
			
			  String selectQuery = "SELECT  * FROM " + Constant.tblPMGSYUserRegDetails;
		   	  c = database.rawQuery(selectQuery, null);
		   	
		     if (c != null && c.moveToFirst()) {
		      		
		      		UserName = c.getString(c.getColumnIndex("UserName"));	 		      		
		      }
			   
	
		   	}
		   	catch(Exception ex)
		   	{
		   	}
		   	finally
		   	{
		   		// The cursor and helper are closed in finally, before the download starts; the
		   		// download does not use the database.
		   		c.close();
		   		helper.close();
		   	}
		
		Set_Referash_Data();
		
		
	}

	
	/**
	 * Shows an indeterminate progress dialog and starts the download; the dialog is dismissed in
	 * onPostExecute once the task finishes. The empty string argument is not read by the task.
	 */
	public void Set_Referash_Data() {

		// getting data from web method
		dlg = ProgressDialog.show(ReportDisplayActivity.this, "", "Reports are downloading. Please wait...!! ", true);
		new DownloadReport().execute("");
					

	}
	
	public void addButtonListener(){}
	
	@Override
	public void onClick(View v){}
	
	
	private class DownloadReport extends AsyncTask<String, Void, String> 
		{
			@Override
			protected String doInBackground(String... params) 
			{	
				// pass becomes "0" for an empty list and "1" as soon as any row is processed;
				// onPostExecute branches on these two values.
				String pass = "";
				
				// reports_data is cleared before it is refilled, but the adapter is built from
				// viewWorksDetailslst, not from reports_data.
				reports_data.clear();
				viewWorksDetailslst = downloadReports.GetReportsList(UserName,ReportType);
				
				
				if(viewWorksDetailslst.size() == 0)
				{
					pass = "0";
				}
				
				for(int i=0;i<viewWorksDetailslst.size();i++)
				{
					pass = "1";
					String rpLocation = viewWorksDetailslst.get(i).getRpLocation();
					String rpRoadCompleted = viewWorksDetailslst.get(i).getRpRoadCompleted();
					String rpLengthCompleted = viewWorksDetailslst.get(i).getRpLengthCompleted();
					String rpHabitations = viewWorksDetailslst.get(i).getRpHabitations();
					
					ViewWorksDetails ReportsDetails = new ViewWorksDetails();
					ReportsDetails.setRpLocation(rpLocation);
					ReportsDetails.setRpRoadCompleted(rpRoadCompleted);
					ReportsDetails.setRpLengthCompleted(rpLengthCompleted);
					ReportsDetails.setRpHabitations(rpHabitations);
					
					 // Road counts and habitations are parsed as integers and length as a double.
					 // For example, rows with road counts "2" and "3" and lengths "1.5" and "2.25"
					 // give totals of 5 and 3.75.
					 totalRoadCompleted = totalRoadCompleted + Integer.parseInt(rpRoadCompleted);
					 totalLengthCompleted = totalLengthCompleted + Double.parseDouble(rpLengthCompleted);
					 totalHabitationConnected = totalHabitationConnected + Integer.parseInt(rpHabitations);
					 reports_data.add(ReportsDetails);
				}
				
				return pass;
			}
			
			@Override
			protected void onPostExecute(String result) 
			{
				dlg.dismiss();
				// For "1" the list and the totals are shown, for "0" the totals panel is hidden,
				// and any other value takes the error branch.
				if(result.equalsIgnoreCase("1"))
				{
					
					Toast toast = Toast.makeText(getApplicationContext(), "Report Download Successfully !!", Toast.LENGTH_SHORT);									
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);									
					toast.show();
					// The adapter wraps viewWorksDetailslst, the list returned by the service, so
					// the rows appear in the service's order.
					reportsDetails_Adapter = new ReportsDetails_Adapter(ReportDisplayActivity.this, R.layout.layout_report_list_view, viewWorksDetailslst);	
					Report_Display_ListView.setAdapter(reportsDetails_Adapter);
					reportsDetails_Adapter.notifyDataSetChanged();
					TotalRoadCompleted.setText(totalRoadCompleted.toString());
					// Double.toString is used, so a total of 3.75 shows as "3.75 km" and a whole
					// total such as 4 shows as "4.0 km".
					TotalLengthCompleted.setText(totalLengthCompleted.toString()+" km");
					TotalHabitationConnected.setText(totalHabitationConnected.toString());
				}
				
				else if(result.equalsIgnoreCase("0"))
				{
					Toast toast = Toast.makeText(getApplicationContext(), "No Report Found !!", Toast.LENGTH_SHORT);									
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);									
					toast.show();
					// GONE also frees the panel's space, so the empty list fills the screen.
					totalDetailsLayout.setVisibility(View.GONE);
					
				}
				
				else
				{
					Toast toast = Toast.makeText(getApplicationContext(), "Error Occurred , Please Check Internet Connection!!", Toast.LENGTH_SHORT);									
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);									
					toast.show();
					totalDetailsLayout.setVisibility(View.GONE);
				}
				
			}
		}
	    
	//------------------------------------------------ReportsDetails_Adapter----------------------------------------------------------- // 
	
		public class ReportsDetails_Adapter extends ArrayAdapter<ViewWorksDetails> 
		   {
		       Activity activity;
		       int layoutResourceId;
		       ArrayList<ViewWorksDetails> data = new ArrayList<ViewWorksDetails>();
		       ViewWorksDetails ReportsDetailsBean;
		            
		      /**
		       * Keeps the caller's list in data and also hands it to ArrayAdapter, so the item
		       * count comes from the same list that getView indexes.
		       */
		      public ReportsDetails_Adapter(Activity context, int layoutResourceId, ArrayList<ViewWorksDetails> data) 
		       {
		           super(context, layoutResourceId, data);
		           this.layoutResourceId = layoutResourceId;
		           this.activity = context;
		           this.data = data;
		           this.notifyDataSetChanged();
		       }
		 
		       @Override
		       public View getView(int position, View convertView, ViewGroup parent) 
		       {
		    	   Holder holder;
		    	   // Recycled rows reuse the Holder stored in the view's tag, so findViewById runs
		    	   // only when a row view is first inflated.
		    	   if(convertView == null)
			       {
			    	  LayoutInflater inflater = LayoutInflater.from(activity);
			           // Inflating against the parent with attachToRoot false gives the row the
			           // parent's layout params without adding it; ListView adds the row itself.
			           convertView = inflater.inflate(layoutResourceId, parent, false);
			           
			           holder = new Holder();
			           
			           holder.locationName = (TextView) convertView.findViewById(R.id.txtReportLocationName);
			           holder.roadCompleted = (TextView) convertView.findViewById(R.id.txtReportRoadCompleted);
			           holder.lengthCompleted = (TextView) convertView.findViewById(R.id.txtReportLengthCompleted);
			           holder.habitationConnected = (TextView) convertView.findViewById(R.id.txtReportHabitationConnected);
			           
			           convertView.setTag(holder);
			       }
			       else
			       {
			           holder = (Holder) convertView.getTag();
			       }
			 
			       // ReportsDetailsBean is a field reused across calls and only holds the item for
			       // the row currently being bound.
			       ReportsDetailsBean = data.get(position);
			         
			        // The four values are shown as the raw strings from the service, unlike the
			        // totals, which are parsed into numbers.
			        holder.locationName.setText(ReportsDetailsBean.getRpLocation());
			        holder.roadCompleted.setText(ReportsDetailsBean.getRpRoadCompleted());
			        holder.lengthCompleted.setText(ReportsDetailsBean.getRpLengthCompleted());
			        holder.habitationConnected.setText(ReportsDetailsBean.getRpHabitations());
			           
			        return convertView;
		      }
		       
		    
		     /**
		      * Caches the four text views of one row layout so that recycled rows can be rebound
		      * without new lookups.
		      */
		     class Holder {
		    	 
		    	 	TextView locationName;
		    	 	TextView roadCompleted;
		    	 	TextView lengthCompleted;
		    	 	TextView habitationConnected;
		    	 	
		     }  
		 }
		 
		
}
