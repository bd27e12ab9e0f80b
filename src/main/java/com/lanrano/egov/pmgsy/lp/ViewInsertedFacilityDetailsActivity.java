/*
 * Shows the facilities already recorded on the device as a list and lets the user go on to add
 * another. onCreate binds the views and the list, then Set_Referash_Data loads the rows through
 * FacilityDetailsDAO and hands them to Lab_Adapter. Lab_Adapter fills one recycled row layout per
 * facility, using a LabHolder kept on the row's tag. The add button opens a confirmation dialog
 * before it starts GetFacilityDetailsForAddingActivity. Back navigation explicitly starts
 * CaptureFacilityMenuActivity.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import common.ViewFacilityDetails;

import db.DAO.FacilityDetailsDAO;
import db.Databasehandler;

import java.util.ArrayList;

public class ViewInsertedFacilityDetailsActivity extends AppBaseActivity implements
View.OnClickListener {

	private ProgressDialog dialog11;
	Databasehandler helper;
	public String imei;
	public Dialog dlg;
	Button add_btn;
	String Toast_msg;

	ListView Lab_Work_list;
	Activity activity;
	Lab_Adapter labAdapter;

	public TextView txtInsertedfacilityName,lblInsertedfacilityName;
	public TextView txtInsertedfacilitydistrictName, lblInsertedFacilityCategory;
	public TextView txtInsertedfacilityblockName,lblInsertedfacilityblockName;
	public TextView txtInsertedfacilityHabitation,lblInsertedfacilityHabitation;
	public TextView lblInsertedfacilitydistrictName;
	public TextView txtInsertedfacilityCategory,lblInsertedfacilityPincode;
	public TextView txtInsertedfacilityPincode;
	
	
	public Button btnProceedToAddFacilityDetails1;

	ViewFacilityDetails obiViewFacilityDetails;
	/**
	 * These fields are overwritten on each pass of the loop in Set_Referash_Data. Afterwards they
	 * hold the values of the last facility row, or these defaults when the DAO returns no rows.
	 */
	Integer Id=0;
	String mastFactID="";
	String districtCode="";
	String districtName="";
	String blockCode="";
	String blockName="";
	String HabCode="";
	String HabName="";
	String CatCode="";
	String CatName="";
	String TypeCode="";
	String TypeName="";
	String Address="";
	String fileName="";
	String facilityName="";
	String uploaddate="";
	String pincode="";
	String lat="";
	String long1="";
	String DistrictCode="";
	String BlockCode="";


	/**
	 * Cleared at the start of every Set_Referash_Data call, so a repeated refresh rebuilds it
	 * instead of appending duplicate entries.
	 */
	ArrayList<ViewFacilityDetails> lab_data = new ArrayList<ViewFacilityDetails>();
	Databasehandler db = null;
	NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_inserted_facility_details);

		activity = activity;

		db = new Databasehandler(this);

		txtInsertedfacilityName = (TextView) findViewById(R.id.txtInsertedfacilityName);
		lblInsertedfacilityName = (TextView) findViewById(R.id.lblInsertedfacilityName);
		txtInsertedfacilitydistrictName = (TextView) findViewById(R.id.txtInsertedfacilitydistrictName);
		lblInsertedFacilityCategory = (TextView) findViewById(R.id.lblInsertedFacilityCategory);
		txtInsertedfacilityblockName = (TextView) findViewById(R.id.txtInsertedfacilityblockName);
		lblInsertedfacilityblockName = (TextView) findViewById(R.id.lblInsertedfacilityblockName);
		txtInsertedfacilityHabitation = (TextView) findViewById(R.id.txtInsertedfacilityHabitation);
		lblInsertedfacilityHabitation = (TextView) findViewById(R.id.lblInsertedfacilityHabitation);
		txtInsertedfacilityName = (TextView) findViewById(R.id.txtInsertedfacilityName);
		lblInsertedfacilityName = (TextView) findViewById(R.id.lblInsertedfacilityName);
		txtInsertedfacilityPincode = (TextView) findViewById(R.id.txtInsertedfacilityPincode);
		lblInsertedfacilityPincode = (TextView) findViewById(R.id.lblInsertedfacilityPincode);
		btnProceedToAddFacilityDetails1 = (Button) findViewById(R.id.btnProceedToAddFacilityDetails1);
		// The activity itself is the listener, and onClick dispatches on the clicked view's id.
		btnProceedToAddFacilityDetails1.setOnClickListener(this);
		
		Lab_Work_list = (ListView) findViewById(R.id.InsertedFacilitynamesLst1);
		// Child views inside the rows do not take focus, so the rows themselves stay the
		// focusable, selectable items.
		Lab_Work_list.setItemsCanFocus(false);
		// Runs last because it writes into Lab_Work_list, which must already be looked up.
		Set_Referash_Data();

	}

	/**
	 * Reads every inserted facility through FacilityDetailsDAO and copies each one field by field
	 * into a new ViewFacilityDetails in lab_data. It then binds a fresh Lab_Adapter over the list
	 * the DAO returned. Calling it again replaces the adapter, so the list redraws from the
	 * current database contents. With zero rows the loop is skipped and the list shows empty.
	 */
	public void Set_Referash_Data() {
		lab_data.clear();
		helper = new Databasehandler(this);
		FacilityDetailsDAO objFacilityDAO=new FacilityDetailsDAO();
		final ArrayList<ViewFacilityDetails> lstDetails = objFacilityDAO.getInsertedfacilityNames(this,activity);
		

		for (int i = 0; i < lstDetails.size(); i++) 
		{
			Id= lstDetails.get(i).getID();
			mastFactID=lstDetails.get(i).getMasterFacilityID();
			districtCode=lstDetails.get(i).getFacilityDistrictCode();
			districtName=lstDetails.get(i).getFacilityDistrictName();
			blockCode=lstDetails.get(i).getFacilityBlockCode();
			blockName=lstDetails.get(i).getFacilityBlockName();
			HabCode=lstDetails.get(i).getFacilityHabitationCode();
			HabName=lstDetails.get(i).getFacilityHabitationName();
			CatCode=lstDetails.get(i).getFacilityCategoryCode();
			CatName=lstDetails.get(i).getFacilityCategoryName();
			TypeCode=lstDetails.get(i).getFacilityTypeCode();
			Address=lstDetails.get(i).getFacilityAddress();
			fileName=lstDetails.get(i).getFacilityFileName();
			facilityName=lstDetails.get(i).getFacilityName();
			uploaddate=lstDetails.get(i).getFacilityUploaddate();
			lat=lstDetails.get(i).getFacilityLatitude();
			long1=lstDetails.get(i).getFacilityLongitude();
			pincode=lstDetails.get(i).getFacilityPinCode();

			ViewFacilityDetails obiViewFacilityDetails = new ViewFacilityDetails();

			obiViewFacilityDetails.setID(Id);
			obiViewFacilityDetails.setMasterFacilityID(mastFactID);
			obiViewFacilityDetails.setFacilityDistrictCode(districtCode);
			obiViewFacilityDetails.setFacilityDistrictName(districtName);
			obiViewFacilityDetails.setFacilityBlockCode(blockCode);
			obiViewFacilityDetails.setFacilityBlockName(blockName);
			obiViewFacilityDetails.setFacilityHabitationCode(HabCode);
			obiViewFacilityDetails.setFacilityHabitationName(HabName);
			obiViewFacilityDetails.setFacilityCategoryCode(CatCode);
			obiViewFacilityDetails.setFacilityCategoryName(CatName);
			obiViewFacilityDetails.setFacilityTypeCode(TypeCode);
			obiViewFacilityDetails.setFacilityAddress(Address);
			obiViewFacilityDetails.setFacilityFileName(fileName);
			obiViewFacilityDetails.setFacilityName(facilityName);
			obiViewFacilityDetails.setFacilityUploaddate(uploaddate);
			obiViewFacilityDetails.setFacilityLatitude(lat);
			obiViewFacilityDetails.setFacilityLongitude(long1);
			obiViewFacilityDetails.setFacilityPinCode(pincode);

			lab_data.add(obiViewFacilityDetails);

		}
		helper.close();
		// The adapter is built over lstDetails, the DAO's list, so row N shows the DAO's object at
		// position N.
		labAdapter = new Lab_Adapter(this,
				R.layout.layout_activity_view_inserted_facility_names, lstDetails);

		Lab_Work_list.setAdapter(labAdapter);
		labAdapter.notifyDataSetChanged();
	}


	@Override
	public void onClick(View v) {

		// Only the add button is registered with this listener, so it is the only case handled.
		switch (v.getId()) 
		{
		case R.id.btnProceedToAddFacilityDetails1:
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ViewInsertedFacilityDetailsActivity.this);
		
			// set title
			builder.setCancelable(false);
			// The dialog was made non-cancelable just above, so the back key or a tap outside does
			// not close it. Only Proceed or Cancel does.
			builder.setTitle("");
			builder.setMessage("Are you sure you want to proceed to add new Facility details?");
			builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{		    	   
					// Dismissed before the next screen starts, so the dialog is not still showing
					// when the user returns to this activity.
					dialog.dismiss();
			
					Intent Getdetails = new Intent(ViewInsertedFacilityDetailsActivity.this,GetFacilityDetailsForAddingActivity.class);
	                // This activity is not finished, so it stays beneath the new screen in the
	                // back stack.
	                startActivity(Getdetails);
				}

			});
			builder.setNegativeButton("Cancel ", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			break;


		}

		}
	}
	/**
	 * Renders one ViewFacilityDetails per row, showing its name, district, block, habitation,
	 * category and pin code.
	 */
	public class Lab_Adapter extends ArrayAdapter<ViewFacilityDetails> {
		ViewFacilityDetails viewWorksDetails;
		Activity activity;
		int layoutResourceId;
		ArrayList<ViewFacilityDetails> data = new ArrayList<ViewFacilityDetails>();

		public Lab_Adapter(Activity act, int layoutResourceId, ArrayList<ViewFacilityDetails> data) {
			super(act, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.activity = act;
			// The same list goes to super, so ArrayAdapter's row count and data.get(position) in
			// getView index the same elements.
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			LabHolder holder = null;

			// A null convertView means no recycled row is available. A new row is inflated and its
			// views are looked up once into a holder kept as the row's tag. Recycled rows reuse
			// that holder and only have their text replaced.
			if (row == null) {

				LayoutInflater inflater = LayoutInflater.from(activity);
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new LabHolder();
				holder.FacilityName = (TextView) row.findViewById(R.id.txtInsertedfacilityName);
				holder.BlockName = (TextView) row.findViewById(R.id.txtInsertedfacilityblockName);
				holder.DistrictName = (TextView) row.findViewById(R.id.txtInsertedfacilitydistrictName);
				holder.HabitationName = (TextView) row.findViewById(R.id.txtInsertedfacilityHabitation);
				holder.CategoryName = (TextView) row.findViewById(R.id.txtInsertedfacilityCategory);
				holder.FacilityPincode = (TextView) row.findViewById(R.id.txtInsertedfacilityPincode);
				row.setTag(holder);
			} else {
				holder = (LabHolder) row.getTag();
			}

			// This field is overwritten on every getView call and holds only the item being bound
			// right now.
			viewWorksDetails = data.get(position);

			holder.FacilityName.setText(viewWorksDetails.getFacilityName());
			holder.DistrictName.setText(viewWorksDetails.getFacilityDistrictName());
			holder.BlockName.setText(viewWorksDetails.getFacilityBlockName());
			holder.HabitationName.setText(viewWorksDetails.getFacilityHabitationName());
			holder.CategoryName.setText(viewWorksDetails.getFacilityCategoryName());
			holder.FacilityPincode.setText(viewWorksDetails.getFacilityPinCode());

			return row;
		}
	}
	
	/**
	 * Caches a row's TextViews so that rebinding a recycled row skips the findViewById lookups.
	 */
	class LabHolder {
		TextView FacilityName;
		TextView BlockName;
		TextView DistrictName;
		TextView HabitationName;
		TextView CategoryName;
		TextView FacilityPincode;
		Button btnProceedToAddFacilityDetails;
	}
	
	/**
	 * Overrides back without calling super, so this screen is not closed.
	 * CaptureFacilityMenuActivity is started on top of it instead.
	 */
	public void onBackPressed() 
	{
		Intent myintent=new Intent(ViewInsertedFacilityDetailsActivity.this, CaptureFacilityMenuActivity.class);
		startActivity(myintent);

	}
}
