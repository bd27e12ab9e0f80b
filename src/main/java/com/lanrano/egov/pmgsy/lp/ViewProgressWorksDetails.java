/*
 * Lists the progress works of one package from the local SQLite database and lets the user take
 * photos for each road, upload the stored progress images to the server, or submit lab details for
 * the package. onCreate reads the package id from the intent, and Set_Referash_Data loads the rows
 * into Lab_Adapter, whose row buttons carry the road code as their tag. The upload button stores
 * that code in prRoadIdUploadPhoto, which UploadProgressPhotoTask reads. The submit button runs
 * SubmitLabDetailsTask, which uses the pkgIDtoView value set while loading. Both tasks end by
 * restarting the activity through its own intent, so the list reloads with fresh counts.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import common.Constant;
import common.QMSHelper;
import common.ViewWorksDetails;

import db.DAO.ImageDetailsDAO;
import db.DTO.ImageDetailsDTO;
import db.DTO.WorksDetailsDTO;
import db.Databasehandler;

import java.util.ArrayList;
import java.util.List;

import webServices.ResgistrationWebService;
import webServices.UploadImageWebServices;

public class ViewProgressWorksDetails extends AppBaseActivity {
	 static final int DATE_DIALOG_ID = 100;
	 
 	
	
	Button add_btn;
	public Button submitLabDetailsbtn,takephotobtn,uploadPhotobtn;
	public Dialog dlg;
	public TextView txt_date,lblNoWorksFound,txtPhotoTaken,lblPhotoTaken,lblIsPhotoUploaded,txtIsPhotoUploaded;
	public String imei;
	public DatePicker date_pcker;
	public int day;
	public int month;
	public int year;
	ListView Lab_Work_list;
	ArrayList<ViewWorksDetails> lab_data = new ArrayList<ViewWorksDetails>();
	Lab_Adapter labAdapter;
	String Toast_msg;
	ViewProgressWorksDetails obiViewLabWorksDetails;
	Databasehandler helper;
	/**
	 * Overwritten by every getView call with that row's package id, so it holds the id of the row
	 * rendered last; the take-photo clicks read it.
	 */
	public String pkgID=null;
	public TextView lblEstDate;
	/**
	 * inputPkgId comes from the "Package_Id" extra. pkgIDtoView and estDateToView hold the values
	 * of the last row loaded by Set_Referash_Data, and stay null if no row was found.
	 */
	public String pkgIDtoView=null, inputPkgId=null, estDateToView=null;
	Activity activity;
	ImageDetailsDAO imageDetailsDAOObj;
	/**
	 * Counts images whose local status update touched a row during an upload run. Nothing in this
	 * class resets it, so within one instance it keeps growing across runs.
	 */
	public Integer totalImageUpload=0;
	Databasehandler db=null;
	/**
	 * Set by a row's upload button before UploadProgressPhotoTask starts; the task reads it on its
	 * background thread to pick the images and the rows to update.
	 */
	public String prRoadIdUploadPhoto;
	private ProgressDialog dialog11;
	/**
	 * One builder is reused for every upload notification. Both notify calls use id 100, so each
	 * new notification replaces the previous one.
	 */
	NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
			ViewProgressWorksDetails.this);

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_viewprogressworksdetails);
	    activity=activity;
	    // Must be read before Set_Referash_Data, which queries the works by this id.
	    inputPkgId=getIntent().getStringExtra("Package_Id");
		db=new Databasehandler(ViewProgressWorksDetails.this);  
	    lblEstDate = (TextView) findViewById(R.id.lblEstDate);
	    lblNoWorksFound = (TextView) findViewById(R.id.lblNoWorksFound);
		txt_date = (TextView) findViewById(R.id.text_date); 
		txtPhotoTaken = (TextView) findViewById(R.id.txtNoOfPhotoTaken); 		
		lblPhotoTaken = (TextView) findViewById(R.id.lblNoOfPhotoTaken); 	
		date_pcker = (DatePicker) findViewById(R.id.date_picker);	
		takephotobtn=(Button)findViewById(R.id.takephotobtn);	
		submitLabDetailsbtn=(Button)findViewById(R.id.submitLabDetailsbtn);	
		uploadPhotobtn=(Button)findViewById(R.id.uploadPhotobtn);	
		lblIsPhotoUploaded = (TextView) findViewById(R.id.lblIsPhotoUploaded); 	
		txtIsPhotoUploaded = (TextView) findViewById(R.id.txtIsPhotoUploaded); 	
		
		// Runs only after the buttons have been looked up, because it attaches listeners to those
		// fields.
		addButtonListener();
		Lab_Work_list = (ListView) findViewById(R.id.labWorklst);
		
		Lab_Work_list.setItemsCanFocus(false);
		// Referash data
		Set_Referash_Data();
		
		// once 20 photos are stored for the package, hide the take photo button
		imageDetailsDAOObj = new ImageDetailsDAO();
		// Counts the stored images with module flag "P" for the package id taken from the last
		// loaded row.
		Integer uploadCount = imageDetailsDAOObj.getImageDetailsCount(pkgIDtoView, "P", this, obiViewLabWorksDetails);
		// At or above the limit, the header take-photo button is hidden and the submit button is
		// shown, along with the establishment date and the photo count labels.
		if(uploadCount >=Constant.maxProgressImage)
		{
			takephotobtn.setVisibility(View.GONE);
			submitLabDetailsbtn.setVisibility(View.VISIBLE);
			
			txt_date.setVisibility(View.VISIBLE);
			txt_date.setText(estDateToView);			
			txtPhotoTaken.setVisibility(View.VISIBLE);			
			lblPhotoTaken.setVisibility(View.VISIBLE);			
		}
	}
	
	
	
	/**
	 * Reloads the works with flag "P" for inputPkgId through a fresh Databasehandler, closes it,
	 * and binds a new Lab_Adapter to the list.
	 */
	public void Set_Referash_Data() {
		
		lab_data.clear();
		helper=new Databasehandler(ViewProgressWorksDetails.this);

		ArrayList<ViewWorksDetails> wrk_arrayList = helper.GetViewWorksDetails(inputPkgId, "P");
		// With no rows, the date label and submit button are hidden and the no-works label is
		// shown. The loop then does nothing and the adapter is bound to an empty list.
		if(wrk_arrayList.size() ==0)
		{
			lblEstDate.setVisibility(View.GONE);
			submitLabDetailsbtn.setVisibility(View.GONE);
			lblNoWorksFound.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < wrk_arrayList.size(); i++) {
			
			Integer workId = wrk_arrayList.get(i).getWorkId();
			String prRoadCode=wrk_arrayList.get(i).getPrRoadCode();
			String blockName=wrk_arrayList.get(i).getBlockName();
			String packId=wrk_arrayList.get(i).getPackId();
			String sancYear= wrk_arrayList.get(i).getSancYear();
			String pAVLength = wrk_arrayList.get(i).getPAVLength();
			String roadName = wrk_arrayList.get(i).getRoadName();
			String proposalType = wrk_arrayList.get(i).getProposalType();
			String progressStatus = wrk_arrayList.get(i).getProgressStatus();
			String agreementCode = wrk_arrayList.get(i).getAgreementCode();
			String agreementDate = wrk_arrayList.get(i).getAgreementDate();			
			String estDate = wrk_arrayList.get(i).getEstDate();
			String photoUploadStatus  = wrk_arrayList.get(i).getPhotoUploadStatus();
			String photoTakenCount = wrk_arrayList.get(i).getPhotoTakenCount();
			
			ViewWorksDetails viewLabWorksDetails = new ViewWorksDetails();
			
			viewLabWorksDetails.setWorkId(workId);
			viewLabWorksDetails.setPrRoadCode(prRoadCode);
			viewLabWorksDetails.setBlockName(blockName);
			viewLabWorksDetails.setPackId(packId);
			viewLabWorksDetails.setSancYear(sancYear);
			viewLabWorksDetails.setPAVLength(pAVLength);
			viewLabWorksDetails.setRoadName(roadName);
			viewLabWorksDetails.setProposalType(proposalType);
			viewLabWorksDetails.setProgressStatus(progressStatus);
			viewLabWorksDetails.setAgreementCode(agreementCode);
			viewLabWorksDetails.setAgreementDate(agreementDate );
			viewLabWorksDetails.setEstDate(estDate);
			viewLabWorksDetails.setPhotoUploadStatus(photoUploadStatus);
			viewLabWorksDetails.setPhotoTakenCount(photoTakenCount);
			
			// Overwritten on each pass, so after the loop these hold the last row's package id and
			// establishment date.
			pkgIDtoView = packId;
			estDateToView = estDate;  
			
			lab_data.add(viewLabWorksDetails);
		}
		helper.close();
		// The adapter is given wrk_arrayList itself, not the lab_data copies built above.
		labAdapter = new Lab_Adapter(this,
				R.layout.layout_viewprogressworkdetails, wrk_arrayList);
		Lab_Work_list.setAdapter(labAdapter);
		labAdapter.notifyDataSetChanged();
	}
	
	
	
	public void addButtonListener() {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ViewProgressWorksDetails.this);

		takephotobtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(ViewProgressWorksDetails.this, TakePhotoActivity.class);
				// "P" is the module flag used throughout this screen. pkgID is null until getView
				// has rendered at least one row.
				intent.putExtra("moduleFlag", "P");
				intent.putExtra("packageId", pkgID);
				startActivity(intent);	 				
			}
		}); 	
		
		submitLabDetailsbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				AlertDialog.Builder alrtDlg = new AlertDialog.Builder(ViewProgressWorksDetails.this);
				alrtDlg.setTitle("PMGSY");
				alrtDlg.setMessage("Are you sure to submit lab details ?");
				alrtDlg.setNegativeButton("Cancel", null);
				alrtDlg.setPositiveButton("Ok", new DialogInterface.OnClickListener() { 
				    public void onClick(DialogInterface dialog, int which) { 
				    	// The dialog is kept in dlg so that SubmitLabDetailsTask.onPostExecute can
				    	// dismiss it.
				    	dlg = ProgressDialog.show(ViewProgressWorksDetails.this, "", "Lab Details Submitting. Please wait...!! ", true);
	    				SubmitLabDetailsTask showProgress = new SubmitLabDetailsTask();
	    				showProgress.execute("");
				    } 
				});
				alrtDlg.show();
			}
		}); 
	 
	}
	
	@Override  
	public void onBackPressed() { 
		// Back always goes to ProgressPhotographsHome and finishes this screen. Calling finish
		// before startActivity still works, because finish only schedules the close.
		Intent intent= new Intent(ViewProgressWorksDetails.this, ProgressPhotographsHome.class);
		finish();
		startActivity(intent);	
		
	}
	
	
	/**
	 * Binds each ViewWorksDetails row to the row layout, using LabHolder to cache view lookups. It
	 * sets the visibility of the two photo buttons per row and wires their clicks back to the
	 * outer activity.
	 */
	public class Lab_Adapter extends ArrayAdapter<ViewWorksDetails> {


	/**
	 * Created once per inflated row and stored in the row's tag. Only the text views and the two
	 * progress buttons are used after lookup.
	 */
	class LabHolder {
        TextView BlockName;
		TextView PackageId;        
		TextView SanctionYear;
		TextView RoadName;
		TextView ProposalType;
		TextView PAVLength;
		TextView ProgressStatus;
		TextView AgreementDate;
		TextView PhotoUploadStatus;
		TextView PhotoTakenCount;
		
		Button edit,delete,getStatus, view, uploadImage,submit;
		Button progresstakePhotobtn,progressuploadPhotobtn;
		
	}

 
		
 
	int layoutResourceId;
	Activity activity;
	ArrayList<ViewWorksDetails> data = new ArrayList<ViewWorksDetails>();
	ViewWorksDetails viewWorksDetails;
 
	public Lab_Adapter(Activity act, int layoutResourceId,
			ArrayList<ViewWorksDetails> data) {
		super(act, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.activity = act;
		this.data = data;
		this.notifyDataSetChanged();
	}
 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final LabHolder holder;
		LayoutInflater inflater = LayoutInflater.from(activity);
		if (row == null) {

			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new LabHolder();
			holder.BlockName = (TextView) row.findViewById(R.id.txtBlockName);
			holder.PackageId = (TextView) row.findViewById(R.id.txtPackageId);
			holder.SanctionYear = (TextView) row.findViewById(R.id.txtSanctionYear);
			holder.RoadName = (TextView) row.findViewById(R.id.txtRoadName);
			holder.ProposalType = (TextView) row.findViewById(R.id.txtProposalType);
			holder.PAVLength = (TextView) row.findViewById(R.id.txtPAVLength);
			holder.ProgressStatus = (TextView) row.findViewById(R.id.txtProgressStatus);
			holder.AgreementDate = (TextView) row.findViewById(R.id.txtAgreementDate);
			holder.PhotoUploadStatus = (TextView) row.findViewById(R.id.txtPhotoUploadStatus);
			holder.PhotoTakenCount = (TextView) row.findViewById(R.id.txtNoOfPhotoTaken);
			
			
			holder.edit = (Button) row.findViewById(R.id.btn_update);
			holder.delete = (Button) row.findViewById(R.id.btn_delete);
			holder.getStatus = (Button) row.findViewById(R.id.btn_status);
			holder.view = (Button) row.findViewById(R.id.btn_view);
			holder.uploadImage = (Button) row.findViewById(R.id.btn_uploadImage);
			holder.progresstakePhotobtn=(Button)row.findViewById(R.id.btnprogressTakePhoto);
			holder.progressuploadPhotobtn=(Button)row.findViewById(R.id.btnprogressUpload);

			row.setTag(holder);
		} else {
			holder = (LabHolder) row.getTag();
		}

		viewWorksDetails = data.get(position);
		
		// Total photos for the row, uploaded plus pending. For example, "5" and "3" give 8. Both
		// fields must be numeric strings, or parseInt throws.
		Integer photocount= Integer.parseInt(viewWorksDetails.getPhotoUploadStatus()) + Integer.parseInt(viewWorksDetails.getPhotoTakenCount());
		
		holder.BlockName.setText(viewWorksDetails.getBlockName());
		holder.PackageId.setText(viewWorksDetails.getPackId());
		// Shows the sanction year as a span. For example, "2015" is shown as "2015-2016".
		Integer sanctionYearTo=Integer.parseInt(viewWorksDetails.getSancYear())+1;
		holder.SanctionYear.setText(viewWorksDetails.getSancYear()+ "-" + sanctionYearTo);
		holder.RoadName.setText(viewWorksDetails.getRoadName());
		// Any proposal type other than "P" is shown as LSB; likewise any progress status other
		// than "P" is shown as Completed.
		holder.ProposalType.setText(((viewWorksDetails.getProposalType().equalsIgnoreCase("P")) ? "Road" : "LSB"));
		holder.PAVLength.setText(viewWorksDetails.getPAVLength());
		holder.ProgressStatus.setText(((viewWorksDetails.getProgressStatus().equalsIgnoreCase("P")) ? "In Progress" : "Completed"));
				

		String dateTOOne = viewWorksDetails.getAgreementDate();		
		// Expects the year, month and day separated by dashes, with anything after the day's two
		// digits dropped. For example, "2016-03-07T00:00:00" becomes "07/03/2016". Fewer than
		// three parts would throw.
		String[] dateParts = dateTOOne.split("-");

		String year= dateParts[0];
		String month= dateParts[1];
		String day= dateParts[2].substring(0, 2);
		holder.AgreementDate.setText(day+ "/" + month+ "/" + year);	 
		holder.PhotoUploadStatus.setText(viewWorksDetails.getPhotoUploadStatus());
		holder.PhotoTakenCount.setText(viewWorksDetails.getPhotoTakenCount());
		
		pkgID = viewWorksDetails.getPackId();
		
		// The road code is kept on the button itself, so the click handlers read the current row's
		// code even after the row view has been recycled.
		holder.progresstakePhotobtn.setTag(viewWorksDetails.getPrRoadCode());		
		holder.progressuploadPhotobtn.setTag(viewWorksDetails.getPrRoadCode());
		
		
		// Set Views Visibility
		if(Integer.parseInt(viewWorksDetails.getPhotoTakenCount()) >0)
		{
			holder.progressuploadPhotobtn.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.progressuploadPhotobtn.setVisibility(View.GONE);
		}
		
		// For example, if the limit were 20, a count of 19 keeps the take-photo button shown and
		// 20 hides it.
		if((photocount < Constant.maxProgressImage))		
		{
			holder.progresstakePhotobtn.setVisibility(View.VISIBLE);
		}
		else  {
			holder.progresstakePhotobtn.setVisibility(View.GONE);
		}

		
		// Take Progress Photo 
		holder.progresstakePhotobtn.setOnClickListener(new View.OnClickListener(){
			@Override 
			public void onClick(View v) {
				String prRoadCode = v.getTag().toString();	
				Intent intent= new Intent(ViewProgressWorksDetails.this, TakePhotoActivity.class);
				intent.putExtra("moduleFlag", "P");
				intent.putExtra("packageId", pkgID);
				intent.putExtra("prRoadCode", prRoadCode);
				startActivity(intent);	
			}
		});  
		
		
		// upload Progress Photo
		holder.progressuploadPhotobtn.setOnClickListener(new View.OnClickListener(){
			@Override 
			public void onClick(View v) {
				final String prRoadCode = v.getTag().toString();	 
				// Stored in the activity field because UploadProgressPhotoTask reads the road code
				// from there, not from its parameters.
				prRoadIdUploadPhoto = prRoadCode;
					AlertDialog.Builder alrtDlg = new AlertDialog.Builder(activity);
					alrtDlg.setTitle("Upload Photo ?");
					alrtDlg.setMessage("Are you sure to upload the photo ?");
					alrtDlg.setNegativeButton("Cancel", null);
					alrtDlg.setPositiveButton("Ok", new DialogInterface.OnClickListener() { 
					    public void onClick(DialogInterface dialog, int which) { 
							dlg = ProgressDialog.show(ViewProgressWorksDetails.this, "", "Progress Photo uploading. Please wait...!! ", true);
							UploadProgressPhotoTask showProgress = new UploadProgressPhotoTask();
							showProgress.execute("");
					    } 
					});
					alrtDlg.show();
			}
		});  

		return row;

	}

 
}

		

		

	
	
	// //////////////////Async Task////////////////////////
	
	private class UploadProgressPhotoTask extends AsyncTask<String, Void, String> {

		/**
		 * Sends each stored "P" image of the chosen road to the web service in turn. A reply of
		 * the form "1_x" writes x as the road's upload status, marks that image "Y", and counts
		 * it. Error codes are passed through, and a null reply becomes "0" before moving on to the
		 * next image. The return value reflects only the last image, which is why onPostExecute
		 * also checks totalImageUpload for partial success.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			// Stays "" if the road has no stored images, which onPostExecute treats as a failure
			// unless earlier runs left totalImageUpload above zero.
			String response = "";						
			Databasehandler dbProgress=new Databasehandler(getApplicationContext());     
			List<ImageDetailsDTO> imageList= dbProgress.GetImageDetails(prRoadIdUploadPhoto, "P");
			
			for (ImageDetailsDTO imageDetailsDTO : imageList)
			{
				//startwebservice and after that Write update to Server 									
				UploadImageWebServices obiUploadPeojectImage = new UploadImageWebServices();
				response = obiUploadPeojectImage.setImageDetails(imageDetailsDTO,prRoadIdUploadPhoto,"P");
				
				if (response == null) {
					response = "0";
					continue;
				}
				String result="0" ;
				try {
					if (response.equalsIgnoreCase("-1") || response.equalsIgnoreCase("-2")
							|| response.equalsIgnoreCase("3") || response.equalsIgnoreCase("0")) {
						// server error codes are passed through unchanged
						result = response;
					} else {
						if (response.startsWith("1_")) {
							String arr[] = response.split("_");
							if (arr.length > 1) {
								// Writes through the activity's helper and closes that database
								// after each image's two updates.
								SQLiteDatabase db = helper.getWritableDatabase();	
								ContentValues valuesObj = new ContentValues();			    						
					        	valuesObj.put(Constant.colProgressPhotoUploadStatus, arr[1]);	
					        	int responseCode =db.update(Constant.tblProgressWorksDetails, valuesObj, "PrRoadCode = ?",
					        			new String[]{String.valueOf(prRoadIdUploadPhoto)});
								
								ContentValues valuesObjImage = new ContentValues();			    						
								valuesObjImage.put(Constant.colProgressIsUploadedImageDetails, "Y");
								// Marks only this image, matched by its file id and the road code,
								// as uploaded.
								int responseCodeImage =db.update(Constant.tblProgressImageDetails, valuesObjImage, "FileId = ? AND UniqueCode = ? ",
										new String[]{String.valueOf(imageDetailsDTO.getProgresFileId()), String.valueOf(prRoadIdUploadPhoto)});				        	
					        	db.close();
										
								// A single row touched by either update is enough to count the
								// image as uploaded.
								if (responseCode > 0 || responseCodeImage > 0) {
									totalImageUpload=totalImageUpload+1;
									result = "1"; 
								}	
							} 
						}
					}
					response = result;
				} catch (Exception e) {
					Log.e("submt Feedback Error", e.toString());
					response = "0";
				}
			} 
			// The progress dialog shown by the row's upload button is dismissed here, before the
			// result is returned.
			dlg.dismiss();
			
			return response;
		}
 
    	@Override
	protected void onPostExecute(String result) {
		// A final "1", or any image counted this run or earlier, leads to the success notification
		// and toast. Otherwise a failure toast is shown. Every branch then restarts the screen.
		if(result.equalsIgnoreCase("1"))
		{
			mBuilder.setSmallIcon(R.drawable.ic_launcher);
    		mBuilder.setContentTitle("Progress Monitoring System");
    		// Chooses singular or plural wording for the notification only; the toast always says
    		// "Photos".
    		if(totalImageUpload>1)
    		{
    			mBuilder.setContentText(totalImageUpload + " Photos Uploaded Successfully !!");
    		}
    		else
    		{
    			mBuilder.setContentText(totalImageUpload + " Photo Uploaded Successfully !!");
    		}
    		NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    			mNotifyMgr.notify(100, mBuilder.build());
    			Toast toast = Toast.makeText(getApplicationContext(),
    					totalImageUpload + " Photos Uploaded Successfully !!", Toast.LENGTH_SHORT);
    			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    			toast.show();
			// Restarts this activity with its own intent and no animation, so onCreate reloads the
			// counts and button visibility.
			Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			overridePendingTransition(0, 0);
			startActivity(intent);
			
		} else if(totalImageUpload>0)
		{
			mBuilder.setSmallIcon(R.drawable.ic_launcher);
    		mBuilder.setContentTitle("Progress Monitoring System");
    		if(totalImageUpload>1)
    		{
    			mBuilder.setContentText(totalImageUpload + " Photos Uploaded Successfully !!");
    		}
    		else
    		{
    			mBuilder.setContentText(totalImageUpload + " Photo Uploaded Successfully !!");
    		}
    		NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    			mNotifyMgr.notify(100, mBuilder.build());
    			Toast toast = Toast.makeText(getApplicationContext(),
    					totalImageUpload + " Photos Uploaded Successfully !!", Toast.LENGTH_SHORT);
    			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    			toast.show();
			Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			overridePendingTransition(0, 0);
			startActivity(intent);
			
		}
		else {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Photos not Uploaded  please try again!!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
						
			Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			overridePendingTransition(0, 0);
			startActivity(intent);
		}
		}
		
	}
	
	
  
	
	
	/**
	 * Loads the lab details for pkgIDtoView, adds the device's local IP address, and submits them
	 * through ResgistrationWebService. It maps the reply to a result code: "-1", "2" and "3" are
	 * kept; "-2" and "0" become "0"; a null or unmatched reply stays "0". A reply of the form
	 * "1_x" stores x as the lab id on the lab image rows of the package, and the result is "1"
	 * only if that update touched a row.
	 */
	private class SubmitLabDetailsTask extends AsyncTask<String, Void, String> {

	

		@Override
		protected String doInBackground(String... arg0) {
			String response = "";						
			Databasehandler dbProgress=new Databasehandler(getApplicationContext());
			//startwebservice and after that Write update to Server		
			WorksDetailsDTO viewLabWorksDetails = dbProgress.GetLabDetails(pkgIDtoView, "");
			String userId = viewLabWorksDetails.getUsername();
			String userIdNumber = viewLabWorksDetails.getUserIDNumber();
			String packageId= viewLabWorksDetails.getPackageId();
			String agreementCode= viewLabWorksDetails.getAgreementCode();
			String estDate= viewLabWorksDetails.getEstDate();
			String IpAddress = QMSHelper.getLocalIpAddress();
			ResgistrationWebService obj = new ResgistrationWebService();
			response = obj.callSubmitLabDetailsWebService(userId, userIdNumber, packageId, agreementCode, estDate, IpAddress);
	
			String result="0" ;
			if (response != null) {
				try {
					if (response.equalsIgnoreCase("-1")) {
						result = "-1";
					} else if (response.equalsIgnoreCase("-2")) {
						result = "0";
					} else if (response.equalsIgnoreCase("2")) {
						result = "2";
					} else if (response.equalsIgnoreCase("3")) {
						result = "3";
					} else if (response.equalsIgnoreCase("0")) {
						result = "0";
					} else {
						if (response.startsWith("1_")) {
							String arr[] = response.split("_");
							if (arr.length > 1) {
								SQLiteDatabase db = helper.getWritableDatabase();	
					        	ContentValues valuesObj = new ContentValues();			    						
					        	valuesObj.put(Constant.colLabId, arr[1]);	
					        	int responseCode =db.update(Constant.tblLabImageDetails, valuesObj, "UniqueCode = ?",
					        			new String[]{String.valueOf(pkgIDtoView)});				        	
					        	db.close();
										
								if (responseCode > 0) {							
									result = "1"; 
								}
								
							} 
						}
					}
				} catch (Exception e) {
					// An exception leaves result at "0", so the user sees the connection error
					// toast.
					Log.e("submt Feedback Error", e.toString());
				}
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Closes the dialog opened by the submit button before reporting the outcome.
			dlg.dismiss();
							// Only "1" restarts the screen. "0" and any other unmatched code fall
							// through to the connection error toast.
							if (result.equalsIgnoreCase("-1")) {
								
								Toast Locationtoast = Toast.makeText(getApplicationContext(),"Error occurred while saving lab details on server !!", Toast.LENGTH_SHORT);
								
								Locationtoast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								Locationtoast.show();								
							} else if (result.equalsIgnoreCase("2")) {
								
								Toast Locationtoast = Toast.makeText(getApplicationContext(),"Lab Establishment Date should be greater than agreement date !!", Toast.LENGTH_SHORT);
								
								Locationtoast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								Locationtoast.show();								
							} else if (result.equalsIgnoreCase("3")) {
								
								Toast Locationtoast = Toast.makeText(getApplicationContext(),"Lab Details against the package and agreement are already entered !!", Toast.LENGTH_SHORT);
								
								Locationtoast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								Locationtoast.show();								
							} else if (result.equalsIgnoreCase("1")) {
								
								Toast toast = Toast.makeText(getApplicationContext(),"Lab details submitted successfully !!", Toast.LENGTH_SHORT);
								
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.show();						
								
								Intent db_screen = getIntent();
								overridePendingTransition(0, 0);
								db_screen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								finish();
								overridePendingTransition(0, 0);
								startActivity(db_screen);
							}
							else {
								Toast toast = Toast.makeText(getApplicationContext(),"Error Occurred , Please Check Internet Connection!!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.show();
							} 
						}
	
						}
		
	
	
}
