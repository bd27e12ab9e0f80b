/*
 * Lists the facility records saved on the device and not yet sent, and lets the user upload,
 * delete, rename or map each one. Set_Referash_Data loads the records through FacilityDetailsDAO,
 * adds each record's type name, and hands the list to Lab_Adapter. Each row's buttons carry a tag
 * of "#~#"-joined values. Their click handlers split the tag into the activity fields
 * UploadTableID, MastFACTID and FilePathForDelete, and only then start UploadStartTaskOffline or
 * DeleteFacilityOffline, which read those fields. The upload task turns the server's integer
 * response into a dialog. On success it marks the local row as uploaded and copies the latitude
 * into the downloaded facility list.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import common.Constant;
import common.Notification;
import common.QMSHelper;
import common.ViewFacilityDetails;

import db.DAO.FacilityDetailsDAO;
import db.DAO.FacilityTypeDetailsDAO;
import db.DTO.FacilityDetailsDTO;
import db.Databasehandler;
import db.MySqliteOpenHelper;

import java.util.ArrayList;

public class ViewOfflineFacilityDetailsActivity extends AppBaseActivity {
	/**
	 * The top-level TextViews and Buttons are looked up in onCreate, but the list rows use their
	 * own copies, found through LabHolder.
	 */
	public TextView txtfacilityCategory,txtIsUploaded3,txtfacilitydistrictName,txtfacilityblockName,txtfacilityHabitation,txtfacilityName,txtfacilityType3;
    public TextView lblFacilityCategory,lblIsUploaded3,lblfacilitydistrictName,lblfacilityblockName,lblfacilityHabitation,lblfacilityName,lblFacilityType3;
    ListView Lab_Work_list;
	public Button btnProceedToAddLocationPhoto,viewLocation3,btnDeleteFacility,btnEditFacility;
	/**
	 * The Upload* strings, MastFACTID and the other fields here are shared by the row click
	 * handlers and the background tasks. A handler writes them on the UI thread just before
	 * starting a task, and the task reads them on its worker thread.
	 */
	String Toast_msg,UploadPincode="",MastFACTID="",UploaddistrictCode="",UploaddistrictName="",UploadblockCode="",UploadblockName="",UploadHabCode="",UploadHabName="",UploadCatCode="",UploadCatName="",UploadTypeCode="";
	String UploadAddress="",UploadfileName="",UploadfacilityName="",Uploaduploaddate="",Uploadlat="",Uploadlong1="",UploadIsUploaded="",UploadTableID="",TypeName="",DistrictCode="";
	String BlockCode="",FilePathForDelete="";
	/**
	 * Holds whichever progress dialog a row button showed last; the task that button started
	 * dismisses it when its work ends.
	 */
	public DialogInterface dialog;
	private ProgressDialog dialog11;
	public String imei ;
	private ViewOfflineFacilityDetailsActivity parent1;
	Activity activity;
	NotificationCompat.Builder mBuilder;
	Lab_Adapter labAdapter;
	Databasehandler helper;
	Databasehandler db = null;
	/**
	 * Cleared on each refresh, but the adapter is built from the DAO's own list rather than from
	 * this one.
	 */
	ArrayList<ViewFacilityDetails> lab_data = new ArrayList<ViewFacilityDetails>();
	Button add_btn;
	ViewFacilityDetails obiViewFacilityDetails;
	/**
	 * Binds the layout's views and fills the list at once, so the list reflects the database state
	 * each time the activity is created.
	 */
	public void onCreate(Bundle savedInstanceState) {

		mBuilder = new NotificationCompat.Builder(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_offline_facility_details);
		parent1 = this;
		activity = activity;
		db = new Databasehandler(this);
		txtfacilityCategory=(TextView)findViewById(R.id.txtfacilityCategory3);
		lblFacilityCategory=(TextView)findViewById(R.id.lblFacilityCategory3);
		txtfacilitydistrictName=(TextView)findViewById(R.id.txtfacilitydistrictName3);
		lblfacilitydistrictName=(TextView)findViewById(R.id.lblfacilitydistrictName3);
		txtfacilityblockName=(TextView)findViewById(R.id.txtfacilityblockName3);
		lblfacilityblockName=(TextView)findViewById(R.id.lblfacilityblockName3);
		txtfacilityHabitation=(TextView)findViewById(R.id.txtfacilityHabitation3);
		lblfacilityHabitation=(TextView)findViewById(R.id.lblfacilityHabitation3);
		txtfacilityName=(TextView)findViewById(R.id.txtfacilityName3);
		lblfacilityName=(TextView)findViewById(R.id.lblfacilityName3);
		txtIsUploaded3=(TextView)findViewById(R.id.txtIsUploaded3);
		lblIsUploaded3=(TextView)findViewById(R.id.lblIsUploaded3);
		txtfacilityType3=(TextView)findViewById(R.id.txtfacilityType3);
		lblFacilityType3=(TextView)findViewById(R.id.lblFacilityType3);
		btnProceedToAddLocationPhoto=(Button)findViewById(R.id.btnProceedToAddLocationPhoto3);
		viewLocation3=(Button)findViewById(R.id.viewLocation3);
		btnDeleteFacility=(Button)findViewById(R.id.btnDeleteFacility);
		btnEditFacility=(Button)findViewById(R.id.btnEditFacility);
		Lab_Work_list = (ListView) findViewById(R.id.labWorklst3);
		// Row children do not take focus; the buttons in each row still receive clicks through
		// their own listeners.
		Lab_Work_list.setItemsCanFocus(false);
		Set_Referash_Data();
	}
	/**
	 * Reloads the offline records, attaches each record's type name, and binds them to a new
	 * adapter. With no records, the whole screen is replaced by the no-record layout.
	 */
	public void Set_Referash_Data() {
		lab_data.clear();
		helper = new Databasehandler(this);
		// The DAO returns DTOs that carry type codes but not type names; the loop below fills in
		// the names.
		ArrayList<FacilityDetailsDTO> FacilityDetailsDTO = new FacilityDetailsDAO().getOfflineFacilityLocationPhoto(this, activity);
		int facilityCount = FacilityDetailsDTO.size();
		FacilityTypeDetailsDAO objFacilityTypeDetailsDAO=new FacilityTypeDetailsDAO();
		if (facilityCount!=0){
			for (int i=0; i<FacilityDetailsDTO.size();i++){
				String UploadLat=FacilityDetailsDTO.get(i).getFacilityLatitude();
				String UploadLong=FacilityDetailsDTO.get(i).getFacilityLongitude();
				String UploadTableID=String.valueOf(FacilityDetailsDTO.get(i).getID());
				String UploaddistrictCode=FacilityDetailsDTO.get(i).getFacilityDistrictCode();
				String UploaddistrictName=FacilityDetailsDTO.get(i).getFacilityDistrictName();
				String UploadblockCode=FacilityDetailsDTO.get(i).getFacilityBlockCode();
				String UploadblockName=FacilityDetailsDTO.get(i).getFacilityBlockName();
				String UploadHabCode=FacilityDetailsDTO.get(i).getFacilityHabitationCode();
				String UploadHabName=FacilityDetailsDTO.get(i).getFacilityHabitationName();
				String UploadCatCode=FacilityDetailsDTO.get(i).getFacilityCategoryCode();
				String UploadCatName=FacilityDetailsDTO.get(i).getFacilityCategoryName();
				String UploadTypeCode=FacilityDetailsDTO.get(i).getFacilityTypeCode();
				String UploadAddress=FacilityDetailsDTO.get(i).getFacilityAddress();
				String UploadfileName=FacilityDetailsDTO.get(i).getFacilityFileName();
				String UploadfacilityName =FacilityDetailsDTO.get(i).getFacilityName();
				String Uploaduploaddate=FacilityDetailsDTO.get(i).getFacilityUploaddate();
				String Uploadlat=FacilityDetailsDTO.get(i).getFacilityLatitude();
				String Uploadlong1=FacilityDetailsDTO.get(i).getFacilityLongitude();
				String UploadIsUploaded=FacilityDetailsDTO.get(i).getIsUploaded();
				String MastFACTID=FacilityDetailsDTO.get(i).getMasterFacilityID();
				// Looks up the display name for this record's type code and stores it on the same
				// DTO, so getView can show it without another query.
				TypeName=objFacilityTypeDetailsDAO.getFacilityTypeName(this, activity, UploadTypeCode);
				FacilityDetailsDTO.get(i).setFacilityTypeName(TypeName);
			}
			// Closes the handler opened at the start of this refresh; the adapter needs only the
			// in-memory list.
			helper.close();
			labAdapter = new Lab_Adapter(this,
					R.layout.layout_activity_view_offline_facility_details,FacilityDetailsDTO);
			Lab_Work_list.setAdapter(labAdapter);
			labAdapter.notifyDataSetChanged();
		}
		else  {
			// Zero records swap in a different layout. Lab_Work_list then no longer belongs to the
			// visible screen.
			setContentView(R.layout.activity_norecord);
		}
	}

	/**
	 * After the default back handling, opens the capture menu and finishes this screen, so back
	 * always leads to CaptureFacilityMenuActivity.
	 */
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    Intent intent = new Intent(ViewOfflineFacilityDetailsActivity.this,
				CaptureFacilityMenuActivity.class);
		startActivity(intent);
	    finish();
	}

	/**
	 * Caches one row's views. It is stored as the row's tag so a recycled row skips the
	 * findViewById calls.
	 */
	class LabHolder {
		TextView FacilityType, DistrictName, BlockName, HabitationName,CategoryName,FacilityName,IsUploaded ;
		Button btnProceed,btnviewLocation,btnDeleteFacility,btnEditFacility;

		}

	/**
	 * Renders one facility per row and wires the upload, delete, edit and map buttons. Each
	 * handler gets its record's values from its button's tag, not from the position.
	 */
	public class Lab_Adapter extends ArrayAdapter<FacilityDetailsDTO> {
		Activity activity;
		int layoutResourceId;
		/**
		 * Overwritten by every getView call, which is why the click handlers read their values
		 * from the button tags instead of from this field.
		 */
		FacilityDetailsDTO viewWorksDetails;
		/**
		 * Points to the same list object passed into the constructor, so data.get(position)
		 * matches what ArrayAdapter counts.
		 */
		ArrayList<FacilityDetailsDTO> data = new ArrayList<FacilityDetailsDTO>();

		public Lab_Adapter(Activity act, int layoutResourceId,
				ArrayList<FacilityDetailsDTO> data) {
			super(act, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.activity = act;
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			LabHolder holder = null;
			// A null view means a fresh inflate and a new holder; otherwise the recycled row's
			// holder is reused and only the text and tags are rebound.
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				view = inflater.inflate(layoutResourceId, parent, false);
				holder = new LabHolder();
				holder.FacilityType = (TextView) view.findViewById(R.id.txtfacilityType3);
				holder.DistrictName = (TextView) view.findViewById(R.id.txtfacilitydistrictName3);
				holder.BlockName = (TextView) view.findViewById(R.id.txtfacilityblockName3);
				holder.HabitationName = (TextView) view.findViewById(R.id.txtfacilityHabitation3);
				holder.CategoryName = (TextView) view.findViewById(R.id.txtfacilityCategory3);
				holder.FacilityName = (TextView) view.findViewById(R.id.txtfacilityName3);
				holder.IsUploaded = (TextView) view.findViewById(R.id.txtIsUploaded3);
				holder.btnProceed = (Button) view.findViewById(R.id.btnProceedToAddLocationPhoto3);
				holder.btnviewLocation = (Button) view.findViewById(R.id.viewLocation3);
				holder.btnDeleteFacility = (Button) view.findViewById(R.id.btnDeleteFacility);
				holder.btnEditFacility = (Button) view.findViewById(R.id.btnEditFacility);
				view.setTag(holder);
			} else {
				holder = (LabHolder) view.getTag();
			}
			viewWorksDetails = data.get(position);
			holder.DistrictName.setText(viewWorksDetails.getFacilityDistrictName());
			holder.BlockName.setText(viewWorksDetails.getFacilityBlockName());
			holder.HabitationName.setText(viewWorksDetails.getFacilityHabitationName());
			holder.CategoryName.setText(viewWorksDetails.getFacilityCategoryName());
			holder.FacilityName.setText(viewWorksDetails.getFacilityName());
			holder.FacilityType.setText(viewWorksDetails.getFacilityTypeName());
			// Rows in this list come from the offline store, so the flag shown is fixed at "No"
			// and does not read getIsUploaded.
			holder.IsUploaded.setText("No");

			// Row values are packed into the button tags, separated by "#~#"
			final String ValueProceed=viewWorksDetails.getID()+"#~#"+viewWorksDetails.getMasterFacilityID();
			holder.btnProceed.setTag(ValueProceed);

			// For example, ID 12, master ID 345 and file name img.jpg give "12#~#345#~#img.jpg".
			// String.split drops trailing empty strings, so index 2 exists after the split only
			// when the file name is non-empty.
			final String ValueDelete=viewWorksDetails.getID()+"#~#"+viewWorksDetails.getMasterFacilityID()+"#~#"+viewWorksDetails.getFacilityFileName();
			holder.btnDeleteFacility.setTag(ValueDelete);

			// The facility name is the last part. If the name itself contained "#~#", the split
			// would keep only the text before it at index 2.
			final String ValueEdit=viewWorksDetails.getID()+"#~#"+viewWorksDetails.getMasterFacilityID()+"#~#"+viewWorksDetails.getFacilityName();
			holder.btnEditFacility.setTag(ValueEdit);

			// Five parts: latitude, longitude, master ID, table ID and the master ID again. The
			// map handler reads them back by these exact indexes.
			final String LatLong=viewWorksDetails.getFacilityLatitude()+"#~#"+viewWorksDetails.getFacilityLongitude()+"#~#"+viewWorksDetails.getMasterFacilityID()+"#~#"+viewWorksDetails.getID()+"#~#"+viewWorksDetails.getMasterFacilityID();
			holder.btnviewLocation.setTag(LatLong);

			holder.btnProceed.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is parsed into the shared fields before the task starts, because
					// UploadStartTaskOffline reads UploadTableID from the field and not from a
					// parameter.
					UploadTableID=v.getTag().toString();
					String[] UploadDetails =UploadTableID.split("#~#");
					UploadTableID=UploadDetails[0];
					UploadTableID=UploadTableID;

					MastFACTID=UploadDetails[1];
					MastFACTID=MastFACTID;
					// The activity's dialog field is set here and dismissed by the upload task at
					// the end of doInBackground.
					dialog = ProgressDialog.show(ViewOfflineFacilityDetailsActivity.this, "", "Uploading, Please wait...", true);
					new UploadStartTaskOffline().execute();
				}
			});
			holder.btnDeleteFacility.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					AlertDialog.Builder builder=new AlertDialog.Builder(ViewOfflineFacilityDetailsActivity.this);
					// Not cancelable, so only Delete or Cancel can close the prompt.
					builder.setCancelable(false);
					builder.setTitle("Delete");
					builder.setMessage("Do you want to Delete ?");
						builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
					
							@Override
							public void onClick(DialogInterface dialog, int which) {
					
								dialog.dismiss();
								UploadTableID=v.getTag().toString();
								String[] UploadDetails =UploadTableID.split("#~#");
								UploadTableID=UploadDetails[0];
								UploadTableID=UploadTableID;
					
								MastFACTID=UploadDetails[1];
								MastFACTID=MastFACTID;
					
								// The stored file name is passed to the DAO's delete together with
								// the table ID.
								FilePathForDelete=UploadDetails[2];
								FilePathForDelete=FilePathForDelete;

								// Qualified with the activity, because the listener's own dialog
								// parameter hides the field of the same name.
								ViewOfflineFacilityDetailsActivity.this.dialog = ProgressDialog.show(ViewOfflineFacilityDetailsActivity.this, "", "Deleting, Please wait...", true);
								new DeleteFacilityOffline().execute();
							}
						}).setNegativeButton("Cancel ",new DialogInterface.OnClickListener() {
								@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						AlertDialog alert11 = builder.create();
						alert11.show();
				}
			});


			holder.btnEditFacility.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					AlertDialog.Builder builder=new AlertDialog.Builder(ViewOfflineFacilityDetailsActivity.this);
					builder.setCancelable(false);
					builder.setTitle("Edit");
					builder.setMessage("Do you want to edit facility name ?");
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.dismiss();
								UploadTableID=v.getTag().toString();
								String[] UploadDetails =UploadTableID.split("#~#");
								UploadTableID=UploadDetails[0];
								UploadTableID=UploadTableID;

								MastFACTID=UploadDetails[1];
								MastFACTID=MastFACTID;

								String ExistingFacilityName=UploadDetails[2];
								ExistingFacilityName=ExistingFacilityName;

								// Sends the master ID, table ID and current name to the rename
								// screen. ModuleFlag "Ymap" is the same value the map button
								// sends.
								Intent intent=new Intent(ViewOfflineFacilityDetailsActivity.this, EditFacilityNameActivity.class);
								intent.putExtra("MastFacilityID", MastFACTID);
								intent.putExtra("ModuleFlag", "Ymap");
								intent.putExtra("UploadTableID",UploadTableID);
								intent.putExtra("ExistingFacilityName",ExistingFacilityName);
								startActivity(intent);
							}
						}).setNegativeButton("Cancel ",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
					AlertDialog alert11 = builder.create();
					alert11.show();
				}
			});

			holder.btnviewLocation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					UploadTableID=v.getTag().toString();
					String[] UploadDetails =UploadTableID.split("#~#");
			
					String LATITUDE=UploadDetails[0];
					LATITUDE=LATITUDE;
			
					String LONGITUDE=UploadDetails[1];
					LONGITUDE=LONGITUDE;
			
					MastFACTID=UploadDetails[2];
					MastFACTID=MastFACTID;
			
					UploadTableID=UploadDetails[3];
					UploadTableID=UploadTableID;
			
					// Index 4 holds the same master ID as index 2, so MastFACTID ends up with that
					// value either way.
					MastFACTID=UploadDetails[4];
					MastFACTID=MastFACTID;

					// IsImageViewVisible is passed as the string "true", not as a boolean extra.
					Intent intent =  new Intent(ViewOfflineFacilityDetailsActivity.this, ViewUploadedFacilityMap.class);
					intent.putExtra("MastFacilityID", MastFACTID);
					intent.putExtra("ModuleFlag", "Ymap");
					intent.putExtra("LATITUDE",LATITUDE);
					intent.putExtra("LONGITUDE",LONGITUDE);
					intent.putExtra("UploadTableID",UploadTableID);
					intent.putExtra("IsImageViewVisible","true");
					startActivity(intent);
				}
			});
			return view;

		}
	}
	/**
	 * Uploads the one record whose local table ID was stored in UploadTableID by the click
	 * handler. It then shows the outcome in a dialog on the UI thread; no Context arguments are
	 * used.
	 */
	private class UploadStartTaskOffline extends AsyncTask<Context, String, String> {
	    @Override
	    protected String doInBackground(Context... urls) {
		UploadFacilityDetailsForCaptureLocation obj=new UploadFacilityDetailsForCaptureLocation();
		// Looks the record up again by table ID, so the upload sends the values stored now,
		// including a name changed through the edit screen.
		ArrayList<FacilityDetailsDTO> offlineFacilityDetailsbyTableIDDTO = new FacilityDetailsDAO().getOfflineFacilityDetailsbyTableID(UploadTableID, ViewOfflineFacilityDetailsActivity.this, activity);
			// Copies each returned row into the shared fields. If several rows match, the last one
			// wins; if none match, the fields keep their earlier values.
			for (int j = 0; j < offlineFacilityDetailsbyTableIDDTO.size(); j++){
				offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityLatitude();
				String Uploadlong = offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityLongitude();
				// This local shadows the field, so the update keyed by UploadTableID further down
				// still uses the ID set by the click handler.
				String UploadTableID = String.valueOf(offlineFacilityDetailsbyTableIDDTO.get(j).getID());
				UploaddistrictCode = offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityDistrictCode();
				UploaddistrictName = offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityDistrictName();
				UploadblockCode = offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityBlockCode();
				UploadblockName = offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityBlockName();
				UploadHabCode = offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityHabitationCode();
				UploadHabName = offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityHabitationName();
				UploadCatCode = offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityCategoryCode();
				UploadCatName = offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityCategoryName();
				UploadTypeCode = offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityTypeCode();
				UploadAddress = offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityAddress();
				UploadfileName=offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityFileName();
				UploadfacilityName =offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityName();
				Uploaduploaddate=offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityUploaddate();
				Uploadlat=offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityLatitude();
				Uploadlong1=offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityLongitude();
				UploadIsUploaded=offlineFacilityDetailsbyTableIDDTO.get(j).getIsUploaded();
				MastFACTID=offlineFacilityDetailsbyTableIDDTO.get(j).getMasterFacilityID();
				UploadPincode =offlineFacilityDetailsbyTableIDDTO.get(j).getFacilityPincode();
		}

			// The request DTO carries codes and not display names, along with the name, address,
			// coordinates and pincode.
			FacilityDetailsDTO obifacilityDetails=new FacilityDetailsDTO();
			obifacilityDetails.setFacilityCategoryCode(UploadCatCode);
			obifacilityDetails.setFacilityTypeCode(UploadTypeCode);
			obifacilityDetails.setFacilityDistrictCode(UploaddistrictCode);
			obifacilityDetails.setFacilityBlockCode(UploadblockCode);
			obifacilityDetails.setFacilityHabitationCode(UploadHabCode);
			obifacilityDetails.setFacilityName(UploadfacilityName);
			obifacilityDetails.setFacilityAddress(UploadAddress);
			obifacilityDetails.setFacilityLatitude(Uploadlat);
			obifacilityDetails.setFacilityLongitude(Uploadlong1);
			obifacilityDetails.setFacilityPincode(UploadPincode);

			if("0".equals(MastFACTID)){
				MastFACTID="0";
			}
			// The stored file name is turned into a Uri for the uploader; the third argument is
			// passed as null.
			Uri imageUri=Uri.parse(UploadfileName);
			
			 // 1 means success; -2 to -10 are the server's refusals, each shown below; 404 and any
			 // other value are treated as connection failures.
			 Integer Response=obj.uploadFacilityDetailsForCaptureLocation(MastFACTID, imageUri, null ,obifacilityDetails, ViewOfflineFacilityDetailsActivity.this, parent1);

		if(Response==1){


			SQLiteDatabase db = new MySqliteOpenHelper(ViewOfflineFacilityDetailsActivity.this).getWritableDatabase();
			ContentValues row = new ContentValues();
			// Marks the local offline row as uploaded ("Y"), keyed by its table ID.
			row.put(Constant.colofflineFacilityCaptureLocationDetailsIsUploaded, "Y");
			int effectedrecordscount1 = db.update(Constant.tblofflineFacilityCaptureLocationDetails, row, Constant.colofflineFacilityCaptureLocationDetailsID + " = " + UploadTableID, null);
			db.close();


			SQLiteDatabase db1 = new MySqliteOpenHelper(ViewOfflineFacilityDetailsActivity.this).getWritableDatabase();
			ContentValues row1 = new ContentValues();
			// Writes the uploaded latitude into the downloaded facility list row with the same
			// master facility ID.
			row1.put(Constant.colDownloadedFacilityLatitude, obifacilityDetails.getFacilityLatitude());
			int effectedrecordscount = db1.update(Constant.tblQMFacilityListForCaptureLocation, row1, Constant.colDownloadedFacilityMasterFactilityID + " = " + MastFACTID, null);
			db1.close();
		

			// doInBackground runs on a worker thread, so each dialog is built and shown through
			// runOnUiThread.
			parent1.runOnUiThread(new Runnable() {
				public void run() {
			AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
			alertDialog.setTitle("");
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Facility Details Submitted Successfully !!");
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// OK opens the capture menu; this activity is not finished here.
					Intent intent=new Intent(ViewOfflineFacilityDetailsActivity.this,	CaptureFacilityMenuActivity.class);
					startActivity(intent);
				}
				
				});
		alertDialog.show();
			}
		});

			
				}
			else if(Response==-2)
			{
		
				parent1.runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
				        alertDialog.setTitle("");
				        alertDialog.setMessage("Facility Name already exists in habitation,Same facility can only be entered against one habitation.Incase it is a different facility please give an unique name.");
				        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
				            	dialog.dismiss();
				            }
				            });
				        alertDialog.show();
					}
				});
			
				 
			}
			else if(Response==-3)
		{
	parent1.runOnUiThread(new Runnable() {
		public void run() {
			AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
			alertDialog.setTitle("");
			alertDialog.setMessage("Only 200 characters allowed for Facility Name");
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
		}
	});

}
			else if(Response==-4)
			{
		parent1.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
		        alertDialog.setTitle("");
		        alertDialog.setMessage("Only 255 characters allowed for Address");
		        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	dialog.dismiss();
		            }
		            });
		        alertDialog.show();
			}
		});
			
			}
			else if(Response==-5)
			{
			parent1.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
			        alertDialog.setTitle("");
			        alertDialog.setMessage("Special symbols are not allowed in Facility Name");
			        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			            	dialog.dismiss();
			            }
			            });
			        alertDialog.show();
				}
			});
			
					}
			else if(Response==-6)
					{
		parent1.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
				alertDialog.setTitle("");
				alertDialog.setMessage("Special symbols are not allowed in Address");
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
		});
		
					}
			else if(Response==-7)
					{
	parent1.runOnUiThread(new Runnable() {
		public void run() {
			AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
	        alertDialog.setTitle("");
	        alertDialog.setMessage("Facility details can not be added as block is finalized");
	        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            }
	            });
	        alertDialog.show();
		}
	});
	
				}
			else if(Response==-8)
					{
	parent1.runOnUiThread(new Runnable() {
		public void run() {
			AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
			alertDialog.setTitle("");
			alertDialog.setMessage("Facility details can not be added as district is finalized");
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
		}
	});
	
					}
			else if(Response==-9)
					{
							parent1.runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
						        alertDialog.setTitle("");
						        alertDialog.setMessage("Habitation details are not present in selected block.");
						        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
						            public void onClick(DialogInterface dialog, int which) {
						            	dialog.dismiss();
						            }
						            });
						        alertDialog.show();
							}
						});
			            }
			else if(Response==-10)
			{
				// This code is reported through the shared Notification helper instead of a local
				// dialog built in this class.
				QMSHelper.NotificationEnum result = QMSHelper.NotificationEnum.BlockFinalized;
				Notification.showErrorMessage(result,ViewOfflineFacilityDetailsActivity.this,parent1);
			}
			else if(Response==404)
					{
					   parent1.runOnUiThread(new Runnable() {
					            public void run() {
					                AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
					                alertDialog.setTitle("");
					                alertDialog.setMessage("Unable to connect to server, might be due to slow internet connection or server down");
					                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
					                    public void onClick(DialogInterface dialog, int which) {
							                dialog.dismiss();
							            }
							    });
			                        alertDialog.show();
								}
							});
			        	
			        }
			else
			{
			    parent1.runOnUiThread(new Runnable() {
					public void run() {
			AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
			alertDialog.setTitle("");
			alertDialog.setMessage("Unable to reach server, Please verify network connection");
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
		}
	});
	}

				// Closes the progress dialog once the result has been dispatched. The class has no
				// onPostExecute, so the returned string is not consumed.
				dialog.dismiss();
				return "ABC";
	            }
	}
	/**
	 * Deletes the record named by UploadTableID, together with the file named by
	 * FilePathForDelete. Both fields are set by the delete confirmation just before execute.
	 */
	private class DeleteFacilityOffline extends AsyncTask<Context, String, String> {
	    @Override
	    protected String doInBackground(Context... urls) {
	    	String deleteResponse=new FacilityDetailsDAO().deleteFacility(UploadTableID, ViewOfflineFacilityDetailsActivity.this, 
	    			activity, FilePathForDelete);
	    	// Only a case-insensitive "success" counts as deleted; any other string the DAO
	    	// returns shows "Unable to delete record".
	    	if(deleteResponse.equalsIgnoreCase("success")){
	    		parent1.runOnUiThread(new Runnable() {
		    		public void run() {
		    			AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
		    			alertDialog.setTitle("Success");
		    			alertDialog.setMessage("Facility deleted successfully");
		    			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which) {
		    					dialog.dismiss();
		    					// After a successful delete, OK returns to the capture menu
		    					// instead of refreshing this list.
		    					Intent intent=new Intent(ViewOfflineFacilityDetailsActivity.this,	CaptureFacilityMenuActivity.class);
		    					startActivity(intent);
		    				}
				
		    			});
		    			alertDialog.show();
		    		}
		    	});
	    	}else{
	    		parent1.runOnUiThread(new Runnable() {
		    		public void run() {
		    			AlertDialog alertDialog = new AlertDialog.Builder(parent1).create();
		    			alertDialog.setTitle("Alert");
		    			alertDialog.setMessage("Unable to delete record");
		    			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which) {
		    					dialog.dismiss();
		    				}
		    			});
		    			alertDialog.show();
		    		}
	    		});
	    	}
	    	// Closes the "Deleting" progress dialog shown by the confirmation handler, after the
	    	// result dialog has been posted.
	    	dialog.dismiss();
	    	return "";
	    }
	}
}
