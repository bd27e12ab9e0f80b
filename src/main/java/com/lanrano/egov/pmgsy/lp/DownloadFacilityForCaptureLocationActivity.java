/*
 * Lets a user pick a state, district and block, downloads facility and location data for that
 * block into the local database, and opens screens for pending or uploaded facilities. onCreate
 * reads the user's role from the local registration table, then DownloadFilesTask fetches states.
 * Choosing a state runs DownloadFilesTask1 for districts, choosing a district runs
 * DownloadFilesTask2 for blocks, and the download button runs DownloadFilesTask4. Each task calls
 * a web service in the background, then rebuilds the next spinner from a local DAO, so the web
 * services and DAOs share data through the database. The chosen codes live in static fields that
 * later tasks and buttons read.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import common.Constant;

import db.DAO.BlockDetailsDAO;
import db.DAO.DistrictDetailsDAO;
import db.DAO.FacilityDetailsDAO;
import db.DAO.LoginDetailsDAO;
import db.DAO.StateDetailsDAO;
import db.DTO.BlockDetailsDTO;
import db.DTO.DistrictDetailsDTO;
import db.DTO.FacilityDetailsDTO;
import db.DTO.LoginDetailsDTO;
import db.DTO.StateDetailsDTO;
import db.MySqliteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import webServices.DownloadBlockListWebServices;
import webServices.DownloadDistrictListWebServices;
import webServices.DownloadFacilityCategoryListWebServices;
import webServices.DownloadFacilityHabitationListWebServices;
import webServices.DownloadFacilityListForCaptureLocationWebServices;
import webServices.DownloadFacilityTypeListWebServices;
import webServices.DownloadStateListWebServices;

public class DownloadFacilityForCaptureLocationActivity extends AppBaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	double latitude = 0.0;
	double longitude = 0.0;
	/**
	 * Filled from the first row of the registration table in onCreate; RoleCode "22" selects the
	 * role-specific state and district downloads.
	 */
	String Username="",RoleCode="";
	/**
	 * The list lengths count the "Select ..." placeholder, so a value above 1 means at least one
	 * real entry. localIndex is the last selected spinner position minus one, and -1 for the
	 * placeholder.
	 */
	int stateListArrLength =0,districtListArrLength=0,blockListArrLength=0,localIndex=0;
	private Button btnViewViewfacilityForCaptureLocation,btnGetDistrictBlockForDownload,btnViewUploadedFacility,btnLogOut;
	private ArrayList<StateDetailsDTO> stateDetailsDTOArrayList;
	private ArrayList<DistrictDetailsDTO> districtDetailsDTOArrayList;
	private ArrayList<BlockDetailsDTO> blockDetailsDTOArrayList;
	private ArrayAdapter stateAdapter,districtAdapter,blockAdapter;
	private SQLiteDatabase database;
	private MySqliteOpenHelper mySqliteOpenHelper;
	private String BlockCode,DistrictCode;
	/**
	 * These are static, so the chosen codes and names outlive this instance and are read by the
	 * background tasks. District and block codes start as "a" until a real item is chosen.
	 */
	private static String stateCode;
	private static String stateName ;
	private static String districtCode ="a" ;
	private static String districtName;
	private static String blockCode = "a";
	private static String blockName ;
	private Spinner stateSpinner,districtSpinner,blockSpinner;
	Context context;
	/**
	 * Latest instance, set in onCreate and again in each onPostExecute. It is handed to the web
	 * services and DAOs, and DownloadFilesTask4 uses it to show its result dialog.
	 */
	private static DownloadFacilityForCaptureLocationActivity parent;
	public LocationManager locationManager;
	private ProgressDialog dialog;
	Activity activity;
	String[] arrayForSpinner = { "Select District" };
	String defaultTextForSpinner = "text here";
	String[] arrayForSpinner1 = { "Select Block" };
	String defaultTextForSpinner1 = "text here";
	boolean isNetworkEnabled = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        parent = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_state_district_block_for_download_facility);	
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerBaseActivityReceiver();
		activity = activity;

		mySqliteOpenHelper =new MySqliteOpenHelper(this); 
		database = mySqliteOpenHelper.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + Constant.tblPMGSYUserRegDetails;
	      Cursor cursor = database.rawQuery(selectQuery, null);
	      // only the first row is read
	      if (cursor != null && cursor.moveToFirst()) {
	    	  	Username = cursor.getString(cursor.getColumnIndex("UserName"));
	    	  	RoleCode = cursor.getString(cursor.getColumnIndex("RoleCode"));
	      } 
	      // The cursor is closed and the helper released before any other database work on this
	      // screen.
	      cursor.close();
	      mySqliteOpenHelper.close();
	      
	  	btnGetDistrictBlockForDownload = (Button)findViewById(R.id.btnGetDistrictBlockForDownload);
	  	btnGetDistrictBlockForDownload.setOnClickListener(this);
		btnGetDistrictBlockForDownload.setVisibility(View.VISIBLE);
		// Stays disabled until DownloadFilesTask2 has loaded a district's blocks.
		btnGetDistrictBlockForDownload.setEnabled(false);
	  	
	  	btnViewViewfacilityForCaptureLocation = (Button)findViewById(R.id.btnViewViewfacilityForCaptureLocation);
	  	btnViewViewfacilityForCaptureLocation.setOnClickListener(this);
		btnViewViewfacilityForCaptureLocation.setVisibility(View.VISIBLE);
	  	
	  	btnViewUploadedFacility = (Button)findViewById(R.id.btnViewUploadedFacility);
	  	btnViewUploadedFacility.setOnClickListener(this);
		btnViewUploadedFacility.setVisibility(View.VISIBLE);
		
        btnLogOut = (Button)findViewById(R.id.btnLogOut);
        btnLogOut.setOnClickListener(this);
        btnLogOut.setVisibility(View.VISIBLE);
		// Role "22" reads stored states through the download-page query, other roles through the
		// full list. In either case, a null result with no active network stops setup here,
		// leaving every spinner without an adapter and no task started.
		if(RoleCode.equalsIgnoreCase("22"))
		{
			StateDetailsDAO stateDetailsDAO = new StateDetailsDAO();
			ArrayList<StateDetailsDTO> states = stateDetailsDAO.getStateForDownloadPage(this,activity);
			
			if(states == null) 
			{	
				isNetworkEnabled = isNetworkConnected();

				if(isNetworkEnabled == false)
				{
					Toast.makeText(DownloadFacilityForCaptureLocationActivity.this, "Unable to get Data,please ensure your network connectivity is ON ", Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
		
		else
		{
			StateDetailsDAO stateDetailsDAO = new StateDetailsDAO();
			ArrayList<StateDetailsDTO> states = stateDetailsDAO.getAllStateList(this,activity);
			
			if(states == null) 
			{	
				isNetworkEnabled = isNetworkConnected();

				if(isNetworkEnabled == false)
				{
					Toast.makeText(DownloadFacilityForCaptureLocationActivity.this, "Unable to get Data,please ensure your network connectivity is ON ", Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
		// Reached when states are already stored or a network exists; the dialog shown here is
		// dismissed inside DownloadFilesTask.
		dialog = ProgressDialog.show(this, "", 
                "Loading States.. Please wait...", true);
        new DownloadFilesTask().execute();	
		// District and block spinners start disabled with a single placeholder until their tasks
		// fill them.
		districtSpinner = (Spinner)findViewById(R.id.spinnerDistrictId);
		String[] arrayForSpinner = { "Select District" };

    	ArrayAdapter districtAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, arrayForSpinner);
        districtSpinner.setAdapter(districtAdapter);
        districtSpinner.setEnabled(false);
		  
		blockSpinner = (Spinner)findViewById(R.id.spinnerBlockId);
		String[] arrayForSpinner1 = { "Select Block" };
			    
		ArrayAdapter blockAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, arrayForSpinner1);
		blockSpinner.setAdapter(blockAdapter);
		blockSpinner.setEnabled(false);

	}
	
	/**
	 * Only checks that some active network exists, not that the server can be reached.
	 */
	private boolean isNetworkConnected() {
          ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
         return cm.getActiveNetworkInfo() != null;
    }
	 /**
	  * Refreshes the state list. The background step calls the state web service with the
	  * logged-in user's name, then onPostExecute reads the states back through the local DAO and
	  * fills the state spinner.
	  */
	 private class DownloadFilesTask extends AsyncTask<Context, String, String> {
	    	@Override
			protected String doInBackground(Context... params) {
				try {
					// Fixed two-second pause before the download; an interrupt is only printed and
					// the task carries on.
					Thread.sleep(2000);
					
				} catch (InterruptedException e) {	
					e.printStackTrace();
				}
				LoginDetailsDAO loginDetailsDAO = new LoginDetailsDAO();
				LoginDetailsDTO loginDetailsDTO = loginDetailsDAO.getLoginDetails(null, DownloadFacilityForCaptureLocationActivity.this);
				if(RoleCode.equalsIgnoreCase("22"))
				{
					// Without a stored user id no download is made, and the spinner is filled from
					// whatever states are already stored.
					if(loginDetailsDTO.getUserId() != null){
						DownloadStateListWebServices downloadStateListWebServices = new DownloadStateListWebServices();
						downloadStateListWebServices.downloadStateForDownloadPage(loginDetailsDTO.getUserName(),DownloadFacilityForCaptureLocationActivity.this,parent);
					}
				}
				else
				{
					if(loginDetailsDTO.getUserId() != null){
						DownloadStateListWebServices downloadStateListWebServices = new DownloadStateListWebServices();
						downloadStateListWebServices.downloadState(loginDetailsDTO.getUserName(),DownloadFacilityForCaptureLocationActivity.this,parent);
					}
				}
				// Closes the loading dialog from onCreate whether or not a download was made.
				dialog.dismiss();
	    		// The returned string is not read by onPostExecute.
	    		return "ABC";
			}
			@SuppressWarnings("unused")
			@Override
			protected void onPostExecute(String result) {
				parent = DownloadFacilityForCaptureLocationActivity.this;
				// State Name
				StateDetailsDAO stateDetailsDAO = new StateDetailsDAO();
				if(RoleCode.equalsIgnoreCase("22"))
				{
					stateDetailsDTOArrayList = stateDetailsDAO.getStateForDownloadPage(DownloadFacilityForCaptureLocationActivity.this, parent);
					
				}
				else
				{
					stateDetailsDTOArrayList = stateDetailsDAO.getAllStateList(DownloadFacilityForCaptureLocationActivity.this, parent);
				}
				
				// Index 0 is the placeholder, so the state at list index i sits at spinner
				// position i+1. With 5 stored states the spinner holds 6 items and
				// stateListArrLength is 6.
				List<String> stateNameTempList = new ArrayList<String>();
				stateNameTempList.add("Select State");
				 
				if (stateDetailsDTOArrayList != null) {
					for (StateDetailsDTO datum : stateDetailsDTOArrayList) {
						stateNameTempList.add(datum.getStateName());
					}
				}
				stateListArrLength = 0;
				stateListArrLength = stateNameTempList.size();		
				stateSpinner = (Spinner)findViewById(R.id.spinnerStateId);
				 stateAdapter =  new ArrayAdapter<String>(DownloadFacilityForCaptureLocationActivity.this, R.layout.spinner_layout, stateNameTempList);
			     stateSpinner.setAdapter(stateAdapter);
				 // If the spinner reports its initial position 0 to this listener, onItemSelected
				 // gets localIndex -1 and does nothing.
				 stateSpinner.setOnItemSelectedListener(DownloadFacilityForCaptureLocationActivity.this);
				 stateSpinner.setEnabled(true);
				 stateSpinner.setAlpha(1.0f);			  
		  } 
	    }
	 
	/**
	 * Loads districts for the chosen state. Role "22" calls the user-based district download with
	 * an empty string in place of stateCode; other roles pass the stateCode set in onItemSelected.
	 * onPostExecute fills the district spinner, or resets it to its placeholder when the DAO
	 * returns null.
	 */
	private class DownloadFilesTask1 extends AsyncTask<Context, String, String> {
	    	@Override
			protected String doInBackground(Context... params) {
	    		try {
					Thread.sleep(2000);
					
				} catch (InterruptedException e) {	
					e.printStackTrace();
				}
				LoginDetailsDAO loginDetailsDAO = new LoginDetailsDAO();
				LoginDetailsDTO loginDetailsDTO = loginDetailsDAO.getLoginDetails(null, DownloadFacilityForCaptureLocationActivity.this);
				
				if(loginDetailsDTO.getUserId() != null){
					DownloadDistrictListWebServices downloadDistrictListWebServices = new DownloadDistrictListWebServices();
					if(RoleCode.equalsIgnoreCase("22"))
					{
						downloadDistrictListWebServices.downloadDistrictBasedOnUserIDForFacility("",DownloadFacilityForCaptureLocationActivity.this,  parent);

					}
					else
					downloadDistrictListWebServices.downloadDistrict(stateCode,DownloadFacilityForCaptureLocationActivity.this,  parent);
				}
				dialog.dismiss();
	    		return "ABC";
			}
			@SuppressWarnings("unused")
			@Override
			protected void onPostExecute(String result) {
				parent = DownloadFacilityForCaptureLocationActivity.this;
				DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
				districtDetailsDTOArrayList = districtDetailsDAO.getAllDistrictList(DownloadFacilityForCaptureLocationActivity.this, parent);
				
				if(districtDetailsDTOArrayList !=null)
				{
					List<String> districtNameTempList = new ArrayList<String>();
					districtNameTempList.add("Select District");

					for (DistrictDetailsDTO datum : districtDetailsDTOArrayList) {
						districtNameTempList.add(datum.getDistrictName());
					} 
					districtListArrLength = 0;
					districtListArrLength = districtNameTempList.size();		
					districtSpinner = (Spinner)findViewById(R.id.spinnerDistrictId);
					districtAdapter =  new ArrayAdapter<String>(DownloadFacilityForCaptureLocationActivity.this, R.layout.spinner_layout, districtNameTempList);
					districtSpinner.setAdapter(districtAdapter);
					districtSpinner.setOnItemSelectedListener(DownloadFacilityForCaptureLocationActivity.this);
					districtSpinner.setEnabled(true);
					districtSpinner.setAlpha(1.0f);
				}
				else {
					// A null list leaves only the placeholder; the spinner's enabled state is not
					// changed here.
					districtSpinner = (Spinner)findViewById(R.id.spinnerDistrictId);
					String[] arrayForSpinner = { "Select District" };
				
			    	ArrayAdapter districtAdapter = new ArrayAdapter<String>(DownloadFacilityForCaptureLocationActivity.this, R.layout.spinner_layout, arrayForSpinner);
			        districtSpinner.setAdapter(districtAdapter);
				}
		  } 
	    }
	 /**
	  * Loads blocks for districtCode and fills the block spinner. It then enables the download and
	  * uploaded-facility buttons, even when the block list came back null.
	  */
	 private class DownloadFilesTask2 extends AsyncTask<Context, String, String> {
	    	@Override
			protected String doInBackground(Context... params) {
	    		try {
					Thread.sleep(2000);
					
				} catch (InterruptedException e) {	
					e.printStackTrace();
				}
				LoginDetailsDAO loginDetailsDAO = new LoginDetailsDAO();
				LoginDetailsDTO loginDetailsDTO = loginDetailsDAO.getLoginDetails(null, DownloadFacilityForCaptureLocationActivity.this);
				
				if(loginDetailsDTO.getUserId() != null){
					DownloadBlockListWebServices downloadBlockListWebServices = new DownloadBlockListWebServices();
					downloadBlockListWebServices.downloadBlock(districtCode,DownloadFacilityForCaptureLocationActivity.this,parent);
				}
				dialog.dismiss();
	    		return "ABC";
			}
			@SuppressWarnings("unused")
			@Override
			protected void onPostExecute(String result) {
				parent = DownloadFacilityForCaptureLocationActivity.this;
				BlockDetailsDAO blockDetailsDAO = new BlockDetailsDAO();
				blockDetailsDTOArrayList = blockDetailsDAO.getAllBlockList(DownloadFacilityForCaptureLocationActivity.this, parent);
				
				if(blockDetailsDTOArrayList != null)
				{
					List<String> blockNameTempList = new ArrayList<String>();
					blockNameTempList.add("Select Block");

					for (BlockDetailsDTO datum : blockDetailsDTOArrayList) {
						blockNameTempList.add(datum.getBlockName());
					} 
					blockListArrLength = 0;
					blockListArrLength = blockNameTempList.size();		
					blockSpinner = (Spinner)findViewById(R.id.spinnerBlockId);
					blockAdapter =  new ArrayAdapter<String>(DownloadFacilityForCaptureLocationActivity.this, R.layout.spinner_layout, blockNameTempList);
					blockSpinner.setAdapter(blockAdapter);
					blockSpinner.setOnItemSelectedListener(DownloadFacilityForCaptureLocationActivity.this);
					blockSpinner.setEnabled(true);
					blockSpinner.setAlpha(1.0f);
				}
				else
				{
					blockSpinner = (Spinner)findViewById(R.id.spinnerBlockId);
					String[] arrayForSpinner1 = { "Select Block" };
						    
					ArrayAdapter blockAdapter = new ArrayAdapter<String>(DownloadFacilityForCaptureLocationActivity.this, R.layout.spinner_layout, arrayForSpinner1);
					blockSpinner.setAdapter(blockAdapter);
				}
				// This re-enables the button that onItemSelected disabled when the district was
				// chosen.
				btnGetDistrictBlockForDownload.setEnabled(true);

				btnViewUploadedFacility.setEnabled(true);
		  } 
	    }

	/**
	 * Runs the whole download for the chosen block in one background pass. It fetches the facility
	 * list, stores the temporary district and block id rows, then fetches facility categories,
	 * facility types, district name, block name, habitations and state name, each behind a fresh
	 * check for a stored user id. It ends by closing the progress dialog and posting an alert on
	 * the UI thread.
	 */
	private class DownloadFilesTask4 extends AsyncTask<Context, String, String> {
    	@Override
		protected String doInBackground(Context... params) {
			LoginDetailsDAO loginDetailsDAO = new LoginDetailsDAO();
			LoginDetailsDTO loginDetailsDTO = loginDetailsDAO.getLoginDetails(null, DownloadFacilityForCaptureLocationActivity.this);

			if(loginDetailsDTO.getUserId() != null){
				DownloadFacilityListForCaptureLocationWebServices downloadFacilityListWebServices = new DownloadFacilityListForCaptureLocationWebServices();
					 downloadFacilityListWebServices.downloadFacility(loginDetailsDTO.getUserName(),districtCode,blockCode,DownloadFacilityForCaptureLocationActivity.this,parent);
				}

				// Each temp table is cleared before the insert, so it holds only the current
				// selection as a single row.
				mySqliteOpenHelper= new MySqliteOpenHelper(DownloadFacilityForCaptureLocationActivity.this);
				database =mySqliteOpenHelper.getReadableDatabase();
				database.execSQL("delete from "+ Constant.tblTempPMGSYFacilityDistrict);
				// districtCode must be numeric text. parseInt sits outside the try, so a
				// non-numeric code throws NumberFormatException out of doInBackground.
				int districtCodeSave = Integer.parseInt(districtCode);
				ContentValues cv = new ContentValues();

				try
				{
					cv.put(Constant.colTempDistrictID, districtCodeSave);

					database.insert(Constant.tblTempPMGSYFacilityDistrict, null, cv);
				}
				catch(Exception ex)
				{
					Log.e("Save DistrictID",ex.toString());
				}
				finally
				{
					// The finally closes the database even if the insert throws; the next step
					// opens a new helper.
					database.close();
				}

				mySqliteOpenHelper= new MySqliteOpenHelper(DownloadFacilityForCaptureLocationActivity.this);
				database =mySqliteOpenHelper.getReadableDatabase();
				database.execSQL("delete from "+ Constant.tblTempPMGSYFacilityBlock);
				// Same rule as the district: blockCode must parse as an integer, and the initial
				// "a" would throw here.
				int blockCodeSave = Integer.parseInt(blockCode);
				ContentValues cvBlock = new ContentValues();

				try
				{
					cvBlock.put(Constant.colTempBlockID, blockCodeSave);

					database.insert(Constant.tblTempPMGSYFacilityBlock, null, cvBlock);
				}
				catch(Exception ex)
				{
					Log.e("Save BlockID",ex.toString());
				}
				finally
				{
					database.close();
				}



			LoginDetailsDAO loginDetailsDAOfacilityCategory = new LoginDetailsDAO();
			LoginDetailsDTO loginDetailsDTOfacilityCategory = loginDetailsDAOfacilityCategory.getLoginDetails(null, DownloadFacilityForCaptureLocationActivity.this);

			if(loginDetailsDTOfacilityCategory.getUserId() != null){
				DownloadFacilityCategoryListWebServices downloadFacilityCategoryListWebServices = new DownloadFacilityCategoryListWebServices();
				downloadFacilityCategoryListWebServices.downloadFacilityCategory(loginDetailsDTOfacilityCategory.getUserName(),DownloadFacilityForCaptureLocationActivity.this,parent);
			}


			LoginDetailsDAO loginDetailsDAOfacilitytype = new LoginDetailsDAO();
			LoginDetailsDTO loginDetailsDTOfacilitytype = loginDetailsDAOfacilitytype.getLoginDetails(null, DownloadFacilityForCaptureLocationActivity.this);

			if(loginDetailsDTOfacilitytype.getUserId() != null){
				DownloadFacilityTypeListWebServices downloadFacilityTypeListWebServices = new DownloadFacilityTypeListWebServices();
				downloadFacilityTypeListWebServices.downloadFacilityType("a",DownloadFacilityForCaptureLocationActivity.this,parent);
			}


			LoginDetailsDAO loginDetailsDAOdistrict = new LoginDetailsDAO();
			LoginDetailsDTO loginDetailsDTOdistrict = loginDetailsDAOdistrict.getLoginDetails(null, DownloadFacilityForCaptureLocationActivity.this);

			if(loginDetailsDTOdistrict.getUserId() != null){
				DownloadDistrictListWebServices downloadDistrictListWebServices = new DownloadDistrictListWebServices();
				downloadDistrictListWebServices.downloadDistrictName(districtCode,DownloadFacilityForCaptureLocationActivity.this,parent);
			}

			LoginDetailsDAO loginDetailsDAOblock = new LoginDetailsDAO();
			LoginDetailsDTO loginDetailsDTOblock = loginDetailsDAOblock.getLoginDetails(null, DownloadFacilityForCaptureLocationActivity.this);

			if(loginDetailsDTOblock.getUserId() != null){
				DownloadBlockListWebServices downloadBlockListWebServices = new DownloadBlockListWebServices();
				downloadBlockListWebServices.downloadBlockName(blockCode,DownloadFacilityForCaptureLocationActivity.this,parent);
			}

			LoginDetailsDAO loginDetailsDAOFacilityHabitation = new LoginDetailsDAO();
			LoginDetailsDTO loginDetailsDTOFacilityHabitation = loginDetailsDAOFacilityHabitation.getLoginDetails(null, DownloadFacilityForCaptureLocationActivity.this);

			if(loginDetailsDTOFacilityHabitation.getUserId() != null){
				DownloadFacilityHabitationListWebServices downloadFacilityHabitationListWebServices = new DownloadFacilityHabitationListWebServices();
				downloadFacilityHabitationListWebServices.downloadFacilityHabitation(blockCode,DownloadFacilityForCaptureLocationActivity.this,parent);
			}


			LoginDetailsDAO loginDetailsDAOstate = new LoginDetailsDAO();
			LoginDetailsDTO loginDetailsDTOstate = loginDetailsDAOstate.getLoginDetails(null, DownloadFacilityForCaptureLocationActivity.this);

			if(loginDetailsDTOstate.getUserId() != null){
				DownloadStateListWebServices downloadStateListWebServices = new DownloadStateListWebServices();
				// Uses the stateCode recorded when the state was chosen, together with the
				// logged-in user's name.
				downloadStateListWebServices.downloadStateName(loginDetailsDTOstate.getUserName(),stateCode,DownloadFacilityForCaptureLocationActivity.this,parent);
			}


			// Dismisses the dialog opened in onClick before the alert is shown.
			dialog.dismiss();
			// The alert has to be built on the UI thread, so it is posted through parent. It
			// appears once every call above has returned, without checking what they stored.
			parent.runOnUiThread(new Runnable() {
		        public void run() {
		    		AlertDialog alertDialog = new AlertDialog.Builder(parent).create();
		    		alertDialog.setTitle("");
					alertDialog.setMessage("Facility and Location List Downloaded Successfully");
					alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					        dialog.dismiss();
					    }
					});
					alertDialog.show();
		    	}
		    });
    		return null;
		}
	    }

	 @Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBaseActivityReceiver();
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1,
			int position, long id) {
		// Position 0 is each spinner's placeholder, so localIndex maps a position to the DTO list
		// index: position 3 gives index 2, and position 0 gives -1, which every branch skips.
		// localIndex is shared by all three spinners, so it reflects whichever one fired last.
		localIndex = position-1;
		if(parent.getId()== R.id.spinnerStateId)
        {
			if(localIndex != -1 && stateListArrLength >1){
				// stateCode is set before the district task starts because DownloadFilesTask1
				// reads it in the background.
				stateCode =stateDetailsDTOArrayList.get(localIndex).getStateCode() ;		
				DownloadFilesTask1 downloadFilesTask1 = new DownloadFilesTask1();
				downloadFilesTask1.execute();	
				stateName = stateDetailsDTOArrayList.get(localIndex).getStateName();
			}
        }
		else if(parent.getId()== R.id.spinnerDistrictId)
        {
			// Choosing a district starts the block download; choosing a block only records the
			// code and name. Download waits for the district's blocks, which enable it again.
			if(localIndex != -1 && districtListArrLength >1){
				districtCode =districtDetailsDTOArrayList.get(localIndex).getDistrictCode() ;
				districtName =districtDetailsDTOArrayList.get(localIndex).getDistrictName() ;
				btnGetDistrictBlockForDownload.setEnabled(false);
				DownloadFilesTask2 downloadFilesTask2 = new DownloadFilesTask2();
				downloadFilesTask2.execute();	
			}
        }
		else if(parent.getId()== R.id.spinnerBlockId)
        {
			// Only records the block; no download starts until the button is pressed.
			if(localIndex != -1 && blockListArrLength >1){
				blockCode =blockDetailsDTOArrayList.get(localIndex).getBlockCode() ;
				blockName = blockDetailsDTOArrayList.get(localIndex).getBlockName();
			}
			
        }
	}	
	/**
	 * Nothing is reset, so the last chosen codes stay in place.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	@Override
	public void onClick(View v) {
		if(v.getId()== R.id.btnGetDistrictBlockForDownload)
		{
			int cntdistrict=0;
			cntdistrict =districtSpinner.getCount();

			int cntblock=0;
			cntblock =blockSpinner.getCount();

			// -1 means the spinner that fired last is on its placeholder.
			if(localIndex == -1)
			{
				Toast.makeText(DownloadFacilityForCaptureLocationActivity.this, "Proceed After Selecting State,District And Block", Toast.LENGTH_LONG).show();
			}
			else
			{
				String SelectedValue = "22";
				// Both counts include the placeholder, so more than 1 means the district and block
				// lists were loaded. They do not show that a block was picked.
				if(cntdistrict >1)
				{
					if(cntblock >1)
					{
						//DownloadAllData
						dialog = ProgressDialog.show(this, "", "Downloading Facility and Location Data.. Please wait...", true);
						new DownloadFilesTask4().execute();

						// These are enabled as soon as the task starts, not when it finishes.
						btnViewViewfacilityForCaptureLocation.setEnabled(true);
						btnViewUploadedFacility.setEnabled(true);
					}
					else{
						Toast.makeText(DownloadFacilityForCaptureLocationActivity.this, "Please Select Block", Toast.LENGTH_LONG).show();
					}
				}
				else{
					Toast.makeText(DownloadFacilityForCaptureLocationActivity.this, "Please Select District", Toast.LENGTH_LONG).show();
				}
			}
		}
		
		if(v.getId()== R.id.btnViewViewfacilityForCaptureLocation)
		{
			// Offline facilities that have a stored location and photo are passed whole to the
			// pending-facility screen as an intent extra.
			ArrayList<FacilityDetailsDTO> offlineFacilityLatLongPhoto = new ArrayList<FacilityDetailsDTO>();
			FacilityDetailsDAO facilityDetailsDAO = new FacilityDetailsDAO();
			offlineFacilityLatLongPhoto = facilityDetailsDAO.getOfflineFacilityLocationPhoto(this, activity);
			int count =0;
			count = offlineFacilityLatLongPhoto.size();

			Intent i = new Intent(this,CaptureFacilityhabitationDrpForPendingFacility.class);
			i.putExtra("SubmitedWithPhotoFacility", offlineFacilityLatLongPhoto);
			startActivity(i);
				
		}
		
		if(v.getId()== R.id.btnViewUploadedFacility)
		{
			Intent i = new Intent(this,ViewUploadedFacilityDetailsActivity.class);
			// These are the last chosen codes, or "a" if none was chosen while this process has
			// been running.
			i.putExtra("DISTRICTCODE", districtCode);
			i.putExtra("BLOCKCODE", blockCode);
			startActivity(i);
		}

		if(v.getId()== R.id.btnLogOut)
		{
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setCancelable(false);
			adb.setTitle("");
			adb.setMessage("Are you sure to Logout?");
			adb.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							// Starts the main screen without finishing this one.
							Intent intent = new Intent(DownloadFacilityForCaptureLocationActivity.this,MainActivity.class);
							startActivity(intent);
						}
					}).setNegativeButton("No ",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			adb.create().show();
		}

	}
	@Override
	public void onBackPressed()
	{
		// Back finishes this screen and opens the facility menu instead of returning to the
		// previous activity.
		Intent ii = new Intent(this,CaptureFacilityMenuActivity.class);
		finish();
		startActivity(ii);
	}

}
