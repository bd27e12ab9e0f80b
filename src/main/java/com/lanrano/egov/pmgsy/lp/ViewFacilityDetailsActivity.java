/*
 * Shows the downloaded facilities of one habitation, minus those already in a list passed in by
 * the caller, and lets the user open a location-and-photo screen for any of them. onCreate reads
 * the habitation code and that list from the intent extras and hands both to Set_Referash_Data.
 * Set_Referash_Data loads the habitation's facilities through FacilityDetailsDAO, drops those
 * whose master facility ID is in the passed list, and adds each remaining row's type name from
 * FacilityTypeDetailsDAO before binding the list to Lab_Adapter. Each row's button carries the
 * facility's fields in its tag, and a click turns them into extras for
 * TakeLatLongPhotoForFacilityActivity.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import db.DAO.FacilityTypeDetailsDAO;
import db.DTO.FacilityDetailsDTO;
import db.Databasehandler;

import java.util.ArrayList;

public class ViewFacilityDetailsActivity extends AppBaseActivity {

	String Toast_msg;

	/**
	 * Scratch fields that the loop in Set_Referash_Data overwrites for each facility, so
	 * afterwards they hold the last row's values.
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
	String uploaddate = "";
	String pinCode="";
	String lat="";
	String long1="";
	String DistrictCode="";
	String BlockCode="";
	/**
	 * Set in onCreate from the HABCODE extra.
	 */
	String HabitationCode="";
	
	
	ListView Lab_Work_list;
	public TextView txtfacilityCategory, lblFacilityCategory,txtfacilitydistrictName,lblfacilitydistrictName,txtfacilityblockName,lblfacilityblockName,txtfacilityHabitation,
    lblfacilityHabitation, txtfacilityName,lblfacilityName,txtfacilityPincode, lblfacilityPincode,txtfacilityType,lblFacilityType;
	ViewFacilityDetails obiViewFacilityDetails;
	public Button btnProceedToAddLocationPhoto;
	/**
	 * Cleared and refilled with a copy of each shown facility on every Set_Referash_Data call.
	 */
	ArrayList<ViewFacilityDetails> lab_data = new ArrayList<ViewFacilityDetails>();
	Databasehandler db = null;

	NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);	
	// Declare Dialog
	public Dialog dlg;	
	private ProgressDialog dialog11;
	public String imei;
	Activity activity;
	/**
	 * Facilities from the launching intent whose master facility IDs are left out of the list.
	 */
	public ArrayList<FacilityDetailsDTO> FacilityDetailsToRemove;
	Databasehandler helper;
	Lab_Adapter labAdapter;
	Button add_btn;
	
	
	
	/**
	 * The view lookups must follow setContentView, because findViewById searches the layout set
	 * there. The launching intent must carry extras, since getExtras() returns null without them
	 * and the calls below would then throw.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_facility_details);
      
		activity=activity;
		db = new Databasehandler(this);
		
		 txtfacilityCategory = (TextView)findViewById(R.id.txtfacilityCategory);
		 lblFacilityCategory = (TextView)findViewById(R.id.lblFacilityCategory);
		 txtfacilitydistrictName = (TextView)findViewById(R.id.txtfacilitydistrictName);
		 lblfacilitydistrictName = (TextView)findViewById(R.id.lblfacilitydistrictName);
		 txtfacilityblockName = (TextView)findViewById(R.id.txtfacilityblockName);
		 lblfacilityblockName = (TextView)findViewById(R.id.lblfacilityblockName);
		 txtfacilityHabitation = (TextView)findViewById(R.id.txtfacilityHabitation);
		 lblfacilityHabitation = (TextView)findViewById(R.id.lblfacilityHabitation);
		 txtfacilityName = (TextView)findViewById(R.id.txtfacilityName);
		 lblfacilityName = (TextView)findViewById(R.id.lblfacilityName);
		 txtfacilityPincode = (TextView)findViewById(R.id.txtfacilityPincode);
		 lblfacilityPincode = (TextView)findViewById(R.id.lblfacilityPincode);
		 txtfacilityType = (TextView)findViewById(R.id.txtfacilityType);
		 lblFacilityType = (TextView)findViewById(R.id.lblFacilityType);
		 btnProceedToAddLocationPhoto = (Button) findViewById(R.id.btnProceedToAddLocationPhoto);
		
		 Lab_Work_list = (ListView) findViewById(R.id.labWorklst1);
		Lab_Work_list.setItemsCanFocus(false);
		Bundle bundle = getIntent().getExtras();
		HabitationCode=bundle.getString("HABCODE");
		// Unchecked cast: the caller must put an ArrayList of FacilityDetailsDTO under this key,
		// or a ClassCastException follows when its items are read.
		FacilityDetailsToRemove=(ArrayList<FacilityDetailsDTO>) getIntent().getExtras().get("FacilityToMatchList");
		
		Set_Referash_Data(HabitationCode,FacilityDetailsToRemove);
	
	}
	
	
	
	/**
	 * Rebuilds the list for habCode, leaving out every facility whose master facility ID matches
	 * one in FacilityDetails. Example: downloaded IDs 5, 7, 9 and passed ID 7 give removal
	 * position 1, so rows 5 and 9 are shown.
	 */
	public void Set_Referash_Data(String habCode,ArrayList<FacilityDetailsDTO> FacilityDetails) {
		lab_data.clear();
		helper = new Databasehandler(this);
		FacilityDetailsDAO daofacilityDetails= new FacilityDetailsDAO();	
		ArrayList<ViewFacilityDetails> arrayListfacilityDetails=daofacilityDetails.getDownloadedfacilityDetails(ViewFacilityDetailsActivity.this,activity,habCode);	
		ArrayList<Integer> IndexList=new ArrayList<Integer>();
		// Each passed master facility ID must be an integer string, since parseInt throws
		// NumberFormatException on anything else, null included.
		for(FacilityDetailsDTO items:FacilityDetails){
			IndexList.add(Integer.parseInt(items.getMasterFacilityID()));
		}
		// Collect positions of facilities that are already matched
		ArrayList<Integer> indiesToRemove=new ArrayList<Integer>();
		// Compares every downloaded row with every passed ID; the downloaded IDs must parse as
		// integers too.
		for(ViewFacilityDetails items:arrayListfacilityDetails){
			for(Integer indexItems:IndexList){
				if(Integer.parseInt(items.getMasterFacilityID())==indexItems){
					int indx=arrayListfacilityDetails.indexOf(items);
					indiesToRemove.add(indx);
				
				}
			}
		}
		
		ArrayList<ViewFacilityDetails> finaldetails=new ArrayList<ViewFacilityDetails>();
		// Positions are turned into objects first and removed in a second pass, because removing
		// from the list inside the loop above would throw ConcurrentModificationException.
		for(Integer items:indiesToRemove){
			finaldetails.add(arrayListfacilityDetails.get(items));
		}
		for(ViewFacilityDetails items:finaldetails){
			arrayListfacilityDetails.remove(items);
		}
		
		
		
		
		
		
		FacilityTypeDetailsDAO FacilityTypedao = new FacilityTypeDetailsDAO();
		ArrayList<ViewFacilityDetails> FinalList=arrayListfacilityDetails;
		Integer cnt = FinalList.size();
		// With no rows left, the whole screen is swapped for the no-record layout and the method
		// returns before any adapter is made.
		if(cnt==0){
			setContentView(R.layout.activity_norecord);
			return;
		}
		else{

			for (int i = 0; i < FinalList.size(); i++) {
				String Latitude=FinalList.get(i).getFacilityLatitude();			
				String Longitude=FinalList.get(i).getFacilityLongitude();
				    Id=FinalList.get(i).getID();
				    mastFactID=FinalList.get(i).getMasterFacilityID();
				    districtCode=FinalList.get(i).getFacilityDistrictCode();
				    districtName=FinalList.get(i).getFacilityDistrictName();
				    blockCode=FinalList.get(i).getFacilityBlockCode();
				    blockName=FinalList.get(i).getFacilityBlockName();
					HabCode=FinalList.get(i).getFacilityHabitationCode();
					HabName=FinalList.get(i).getFacilityHabitationName();
					CatCode=FinalList.get(i).getFacilityCategoryCode();
					CatName=FinalList.get(i).getFacilityCategoryName();
					TypeCode=FinalList.get(i).getFacilityTypeCode();
					Address=FinalList.get(i).getFacilityAddress();				
					fileName=FinalList.get(i).getFacilityFileName();
					facilityName=FinalList.get(i).getFacilityName();
					uploaddate = FinalList.get(i).getFacilityUploaddate();
					lat=FinalList.get(i).getFacilityLatitude();
					long1=FinalList.get(i).getFacilityLongitude();
					pinCode=FinalList.get(i).getFacilityPinCode();
					// One type-name lookup per row, keyed by the row's type code.
					TypeName=FacilityTypedao.getFacilityTypeName(ViewFacilityDetailsActivity.this, activity, TypeCode);
					// Needed because the adapter is given FinalList itself, and getView reads the
					// type name from these items.
					FinalList.get(i).setFacilityTypeName(TypeName);
			     // A separate copy with the same fields is added to lab_data.
			     ViewFacilityDetails objdata = new ViewFacilityDetails();

				objdata.setID(Id);

				objdata.setMasterFacilityID(mastFactID);
				objdata.setFacilityDistrictCode(districtCode);
				objdata.setFacilityDistrictName(districtName);
				objdata.setFacilityBlockCode(blockCode);
				objdata.setFacilityBlockName(blockName);
				objdata.setFacilityHabitationCode(HabCode);
				objdata.setFacilityHabitationName(HabName);
				objdata.setFacilityCategoryCode(CatCode);
				objdata.setFacilityCategoryName(CatName);
				objdata.setFacilityTypeCode(TypeCode);
				objdata.setFacilityAddress(Address);
				objdata.setFacilityFileName(fileName);
				objdata.setFacilityName(facilityName);
				objdata.setFacilityUploaddate(uploaddate);
				objdata.setFacilityLatitude(lat);
				objdata.setFacilityLongitude(long1);
				objdata.setFacilityPinCode(pinCode);
				objdata.setFacilityTypeName(TypeName);
				
				lab_data.add(objdata);
			}
		}
		helper.close();
		
		// FinalList is the same list object as arrayListfacilityDetails, now holding only the
		// unmatched facilities.
		labAdapter = new Lab_Adapter(this, R.layout.layout_activity_view_facility_details, FinalList);
		Lab_Work_list.setAdapter(labAdapter);
		labAdapter.notifyDataSetChanged();
	}
	

	
	/**
	 * Caches one row's views in the row's tag so a recycled row skips the findViewById calls.
	 */
	class LabHolder {
		TextView FacilityType, DistrictName, BlockName, HabitationName, CategoryName, FacilityName, FacilityPincode;
		Button btnProceed;

	}

	public class Lab_Adapter extends ArrayAdapter<ViewFacilityDetails> {

		int layoutResourceId;
		Activity activity;
		ArrayList<ViewFacilityDetails> data = new ArrayList<ViewFacilityDetails>();

		ViewFacilityDetails viewWorksDetails;

		/**
		 * data keeps the list given to super, so data.get(position) in getView is the same item
		 * the ArrayAdapter counts.
		 */
		public Lab_Adapter(Activity mactivity, int layoutResourceId, ArrayList<ViewFacilityDetails> arr_data) {
			super(mactivity, layoutResourceId, arr_data);
			this.layoutResourceId = layoutResourceId;
			this.activity = mactivity;
			this.data = arr_data;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			
			final LabHolder holder;
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new LabHolder();				
				holder.FacilityType = (TextView) row.findViewById(R.id.txtfacilityType);
				holder.DistrictName = (TextView) row.findViewById(R.id.txtfacilitydistrictName);
				holder.BlockName = (TextView) row.findViewById(R.id.txtfacilityblockName);
				holder.HabitationName = (TextView) row.findViewById(R.id.txtfacilityHabitation);
				holder.CategoryName = (TextView) row.findViewById(R.id.txtfacilityCategory);
				holder.FacilityName = (TextView) row.findViewById(R.id.txtfacilityName);
				holder.FacilityPincode = (TextView) row.findViewById(R.id.txtfacilityPincode);
				holder.btnProceed=(Button)row.findViewById(R.id.btnProceedToAddLocationPhoto);	
				row.setTag(holder);				
				
			} else {				
				holder = (LabHolder) row.getTag();
			}

			// This field is overwritten on each call, so the click handler reads the button tag
			// and final locals instead of it.
			viewWorksDetails = data.get(position);
			
			holder.DistrictName.setText(viewWorksDetails.getFacilityDistrictName());
			holder.BlockName.setText(viewWorksDetails.getFacilityBlockName());
			holder.HabitationName.setText(viewWorksDetails.getFacilityHabitationName());
			holder.CategoryName.setText(viewWorksDetails.getFacilityCategoryName());
			holder.FacilityName.setText(viewWorksDetails.getFacilityName());
			holder.FacilityPincode.setText(viewWorksDetails.getFacilityPinCode());
			holder.FacilityType.setText(viewWorksDetails.getFacilityTypeName());
			// Facility fields are packed into the button tag, separated by "#~#"
			String strAllDetails=viewWorksDetails.getMasterFacilityID()
					+"#~#"+viewWorksDetails.getFacilityCategoryCode()
					+"#~#"+viewWorksDetails.getFacilityCategoryName()
					+"#~#"+viewWorksDetails.getFacilityTypeCode()
					+"#~#"+viewWorksDetails.getFacilityDistrictCode()
					+"#~#"+viewWorksDetails.getFacilityDistrictName()
					+"#~#"+viewWorksDetails.getFacilityBlockCode()
					+"#~#"+viewWorksDetails.getFacilityBlockName()
					+"#~#"+viewWorksDetails.getFacilityHabitationCode()
					+"#~#"+viewWorksDetails.getFacilityHabitationName()
					+"#~#"+viewWorksDetails.getFacilityLatitude()
					+"#~#"+viewWorksDetails.getFacilityLongitude()
					+"#~#"+viewWorksDetails.getFacilityName()
					+"#~#"+viewWorksDetails.getFacilityAddress();
			// Java string concatenation turns a null getter result into the text "null", and that
			// text is what the next screen then receives for the field. Example tag:
			// "12#~#3#~#School#~#...", whose first field "12" becomes values[0].
			holder.btnProceed.setTag(strAllDetails);
			final String viewFacilityLatitude=viewWorksDetails.getFacilityLatitude();
			final String viewFacilityLongitude=viewWorksDetails.getFacilityLongitude();
			// The type name is captured here instead of being packed into the tag, and it is
			// passed on as FACILITYTYPENAME.
			final String viewFacilityTypeName=viewWorksDetails.getFacilityTypeName();
			

			// Setting a listener replaces the one left from the row's earlier binding.
			holder.btnProceed.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// The split order must match the packing order above, as indexes 0 to 13 map
					// to the fourteen fields.
					String[] values=v.getTag().toString().split("#~#");
					String MasterFacilityID=values[0];
					String FacilityCategoryCode=values[1];
					String FacilityCategoryName=values[2];
					String FacilityTypeCode=values[3];
					String FacilityDistrictCode=values[4];
					String FacilityDistrictName=values[5];
					String FacilityBlockCode=values[6];
					String FacilityBlockName=values[7];
					String FacilityHabitationCode=values[8];
					String FacilityHabitationName=values[9];
					String FacilityLatitude=values[10];
					String FacilityLongitude=values[11];
					String FacilityName=values[12];
					String FacilityAddress=values[13];
					// The values unpacked from the tag and the row's type name are passed on, so the
					// target screen gets the facility of the row whose button was pressed.
					Intent takelatlongphoto = new Intent(ViewFacilityDetailsActivity.this,TakeLatLongPhotoForFacilityActivity.class);
					// MODULEFLAG is always "D" from this screen, and latitude and longitude are
					// unpacked but not added to the intent.
					takelatlongphoto.putExtra("MODULEFLAG","D");
					takelatlongphoto.putExtra("MastFacilityID",MasterFacilityID);
					takelatlongphoto.putExtra("FACILITYCATEGORYCODE",FacilityCategoryCode);
					takelatlongphoto.putExtra("FACILITYCATEGORYNAME",FacilityCategoryName);
					takelatlongphoto.putExtra("FACILITYTYPECODE",FacilityTypeCode);
					takelatlongphoto.putExtra("FACILITYTYPENAME",viewFacilityTypeName);
					takelatlongphoto.putExtra("FACILITYDISTRICTCODE",FacilityDistrictCode);
					takelatlongphoto.putExtra("FACILITYDISTRICTNAME",FacilityDistrictName);
					takelatlongphoto.putExtra("FACILITYBLOCKCODE",FacilityBlockCode);
					takelatlongphoto.putExtra("FACILITYBLOCKNAME",FacilityBlockName);
					takelatlongphoto.putExtra("FACILITYHABITATIONCODE",FacilityHabitationCode);
					takelatlongphoto.putExtra("FACILITYHABITATIONNAME",FacilityHabitationName);
					takelatlongphoto.putExtra("FACILITYNAME",FacilityName);
					takelatlongphoto.putExtra("FACILITYADDRESS",FacilityAddress);
					startActivity(takelatlongphoto);
					
				}
			});
			
		
			return row;

		}

	}

}
