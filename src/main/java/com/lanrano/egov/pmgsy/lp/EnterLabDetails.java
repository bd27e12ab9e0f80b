/*
 * Records a laboratory establishment date for one package and agreement, captures lab photos,
 * submits the lab details to a server and then uploads the photos. onCreate reads the identifiers
 * from the launching intent. It then uses the local count of "L" images and the lab id stored in
 * the image table to choose which buttons are visible, so the screen moves through pick date,
 * save, take photo, submit and upload. onClick routes each button: save writes the date locally,
 * while submit and upload run AsyncTasks that call web services and write the server's
 * acknowledgement back into SQLite. Both tasks rely on the dlg field, which onClick sets just
 * before starting them.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import common.Constant;
import common.QMSHelper;

import db.DAO.ImageDetailsDAO;
import db.DTO.ImageDetailsDTO;
import db.DTO.WorksDetailsDTO;
import db.Databasehandler;

import java.util.Calendar;

import webServices.ResgistrationWebService;
import webServices.UploadImageWebServices;

/**
 * @class_name – EnterLabDetails
 */
public class EnterLabDetails extends AppBaseActivity implements
		View.OnClickListener {

	/**
	 * Used by onCreate and by the save confirmation; the background tasks instead open writable
	 * databases from helper or from their own handler.
	 */
	Databasehandler db = null;
	TextView packageIDlbl_v303, packageIDtxt_v303, noOfPhotoTakenlbl_v303,
			noOfPhotoTakentxt_v303, noOfPhotosUploadedlbl_v303,
			noOfPhotosUploadedtxt_v303, labEstDatelbl_v302, labEstDatetxt_v302,
			blockNametxt_v303, AgreementDatetxt_v302;
	Button DatePickBtn_v302_btn, SaveBtn_v302, TakePhotoBtn_v302,
			SubmitLabDetailsBtnv302, UploadPhotoBtn_v302;

	DatePicker Date_Picker_v302;
	/**
	 * Hold the picker's date with a zero-based month, as Calendar gives it; setCurrentDate seeds
	 * them, onDateSet overwrites them, and onCreateDialog opens the dialog at these values.
	 */
	public int year;
	public int month;
	public int day;
	/**
	 * Filled from the launching intent; Agreement_Code is the key for every image lookup and for
	 * the UniqueCode updates in the tasks.
	 */
	String Package_ID;
	String Agreement_Code, Agreement_Date, Est_Date, Block_Name;
	EnterLabDetails obiEnterLabDetails;
	Databasehandler helper;
	ImageDetailsDAO imageDetailsDAOObj;
	/**
	 * Assigned by the submit and upload confirmations just before each task runs, and dismissed by
	 * that task, so it must be set before execute is called.
	 */
	public Dialog dlg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterlabdetails);

		packageIDlbl_v303 = (TextView) findViewById(R.id.packageIDlbl_v303);
		packageIDtxt_v303 = (TextView) findViewById(R.id.packageIDtxt_v303);

		noOfPhotoTakenlbl_v303 = (TextView) findViewById(R.id.noOfPhotoTakenlbl_v303);
		noOfPhotoTakentxt_v303 = (TextView) findViewById(R.id.noOfPhotoTakentxt_v303);

		noOfPhotosUploadedlbl_v303 = (TextView) findViewById(R.id.noOfPhotosUploadedlbl_v303);
		noOfPhotosUploadedtxt_v303 = (TextView) findViewById(R.id.noOfPhotosUploadedtxt_v303);

		labEstDatelbl_v302 = (TextView) findViewById(R.id.labEstDatelbl_v302);
		labEstDatetxt_v302 = (TextView) findViewById(R.id.labEstDatetxt_v302);

		blockNametxt_v303 = (TextView) findViewById(R.id.blockNametxt_v303);
		AgreementDatetxt_v302 = (TextView) findViewById(R.id.AgreementDatetxt_v302);

		DatePickBtn_v302_btn = (Button) findViewById(R.id.DatePickBtn_v302_n);
		SaveBtn_v302 = (Button) findViewById(R.id.SaveBtn_v302_n);
		TakePhotoBtn_v302 = (Button) findViewById(R.id.TakePhotoBtn_v302_n);
		SubmitLabDetailsBtnv302 = (Button) findViewById(R.id.SubmitLabDetailsBtnv302_n);
		UploadPhotoBtn_v302 = (Button) findViewById(R.id.UploadPhotoBtn_v302_n);

		DatePickBtn_v302_btn.setOnClickListener(this);
		SaveBtn_v302.setOnClickListener(this);
		TakePhotoBtn_v302.setOnClickListener(this);
		SubmitLabDetailsBtnv302.setOnClickListener(this);
		UploadPhotoBtn_v302.setOnClickListener(this);

		Date_Picker_v302 = (DatePicker) findViewById(R.id.Date_Picker_v302_n);
		// Runs before the date dialog can be opened, so the first dialog starts at today's date.
		setCurrentDate();

		db = new Databasehandler(this);
		Intent intent = getIntent();
		// getStringExtra gives null for any extra the caller did not put, and the text views then
		// show nothing.
		Package_ID = intent.getStringExtra("Package_ID");
		Agreement_Code = intent.getStringExtra("Agreement_Code");
		Agreement_Date = intent.getStringExtra("Agreement_Date");
		Block_Name = intent.getStringExtra("Block_Name");
		Est_Date = intent.getStringExtra("Est_Date");

		packageIDtxt_v303.setText(Package_ID);
		noOfPhotosUploadedtxt_v303.setText("0");
		blockNametxt_v303.setText(Block_Name);
		AgreementDatetxt_v302.setText(Agreement_Date);
		imageDetailsDAOObj = new ImageDetailsDAO();

		// Counts stored images with module flag "L" for this agreement; one or more means the date
		// and photo steps are done, so those buttons are hidden and the stored establishment date
		// is shown.
		Integer noOfPhotos = imageDetailsDAOObj.getImageDetailsCount(
				Agreement_Code, "L", this, obiEnterLabDetails);

		if (noOfPhotos >= 1) {
			noOfPhotoTakenlbl_v303.setVisibility(View.VISIBLE);
			noOfPhotoTakentxt_v303.setVisibility(View.VISIBLE);
			noOfPhotoTakentxt_v303.setText(noOfPhotos.toString());
			noOfPhotosUploadedtxt_v303.setText("0");
			DatePickBtn_v302_btn.setVisibility(View.GONE);
			SaveBtn_v302.setVisibility(View.GONE);
			TakePhotoBtn_v302.setVisibility(View.GONE);
			labEstDatetxt_v302.setVisibility(View.VISIBLE);
		labEstDatetxt_v302.setText(Est_Date);
		
		labEstDatetxt_v302.setTextColor(Color.parseColor("#D81D2E")); // Est date
																		
			
			// The returned string is split on "#": index 0 is checked as the lab id and index 1 is
			// compared with "Y". For "12#Y", lab id 12 hides submit, and the "Y" hides upload and
			// shows 1 uploaded.
			String LabId=imageDetailsDAOObj.getLabIdFromImageTable(Agreement_Code, EnterLabDetails.this, obiEnterLabDetails);
			String tempLabId[]=LabId.split("#");
			// An empty id, "0" or "-1" counts as not yet submitted, which leads to the else branch
			// that offers submit instead of upload.
			if(!tempLabId[0].equalsIgnoreCase("") && !tempLabId[0].equalsIgnoreCase(null) && !tempLabId[0].equalsIgnoreCase("0") && !tempLabId[0].equalsIgnoreCase("-1")){
				SubmitLabDetailsBtnv302.setVisibility(View.GONE);
				UploadPhotoBtn_v302.setVisibility(View.VISIBLE);	
				
				
				if(tempLabId[1].equalsIgnoreCase("Y")){ //  IsUpload
					UploadPhotoBtn_v302.setVisibility(View.GONE);
					noOfPhotosUploadedtxt_v303.setText("1");
				}
			}else{
				UploadPhotoBtn_v302.setVisibility(View.GONE);
				SubmitLabDetailsBtnv302.setVisibility(View.VISIBLE);
			}
		}
		helper = new Databasehandler(this);

	}

	/**
	 * Puts the inline picker on today's date with no change listener attached, so it only changes
	 * when onDateSet calls init again.
	 */
	public void setCurrentDate() {

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		Date_Picker_v302.init(year, month, day, null);
	}

	/**
	 * Captured from the label when Save is pressed and forwarded to TakePhotoActivity as
	 * "Est_Date"; it stays empty until then.
	 */
	String estDate = "";

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.DatePickBtn_v302_n) {
			// showDialog builds the dialog through onCreateDialog with DATE_DIALOG_ID.
			showDialog(DATE_DIALOG_ID);
		}

		if (v.getId() == R.id.SaveBtn_v302_n) {
			// The label holds the text written by onDateSet: day, month plus one, and year,
			// separated by slashes and followed by a space.
			estDate = labEstDatetxt_v302.getText().toString();
			if (!estDate.equalsIgnoreCase("") && estDate != null) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this);
				alertDialogBuilder
						.setMessage(" Are you sure to save details?")
						.setCancelable(false).setTitle("PMGSY")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								
								// The row is keyed by package id and agreement code; only a return
								// of 1 counts as saved, which hides save and date pick and reveals
								// take photo as the next step.
								Integer updateLabData = db.updateLabEstDate(Package_ID, estDate, Agreement_Code);
								if (updateLabData == 1) {
									Toast sucessToast = Toast.makeText(getApplicationContext(), "Lab Details Saved Successfully !!", Toast.LENGTH_SHORT);
									sucessToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
									sucessToast.show();
									SaveBtn_v302.setVisibility(View.GONE);
									DatePickBtn_v302_btn.setVisibility(View.GONE);
									TakePhotoBtn_v302.setVisibility(View.VISIBLE);

								} else {
									Toast sucessToast = Toast.makeText(
											getApplicationContext(),
											"Please Try Again !!", Toast.LENGTH_SHORT);
									sucessToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
									sucessToast.show();
								}
							}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} else {

				Toast sucessToast = Toast.makeText(getApplicationContext(),
						"Please Select Establishment Date !! ",
						Toast.LENGTH_SHORT);
				sucessToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				sucessToast.show();
			}

		}

		if (v.getId() == R.id.TakePhotoBtn_v302_n) {

			// The flag "L" and the agreement code let TakePhotoActivity store the images under the
			// same keys that onCreate counts and the upload task reads.
			Intent obiIntent = new Intent(this, TakePhotoActivity.class);
			obiIntent.putExtra("moduleFlag", "L");
			obiIntent.putExtra("packageId", Package_ID);
			obiIntent.putExtra("agreementCode", Agreement_Code);
			obiIntent.putExtra("Agreement_Date", Agreement_Date);
			obiIntent.putExtra("Block_Name", Block_Name);
			obiIntent.putExtra("Est_Date",estDate);
			startActivity(obiIntent);
		}
		
		/*submit lab details*/
		if (v.getId() == R.id.SubmitLabDetailsBtnv302_n) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("PMGSY");
			alertDialog.setMessage("Are you sure to submit lab details ?");
			alertDialog.setNegativeButton("Cancel", null);
			alertDialog.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The progress dialog is created before execute so that the task can dismiss
					// it when it finishes.
					dlg = ProgressDialog.show(EnterLabDetails.this,"", "Lab Details Submitting. Please wait...!! ",true);
					new SubmitLabDetailsTask().execute("");
					
				}
			});
			alertDialog.show();
		}
		
		/*upload lab photos*/
		if (v.getId() == R.id.UploadPhotoBtn_v302_n) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("PMGSY");
			alertDialog.setMessage("Are you sure to upload lab details photo ?");
			alertDialog.setNegativeButton("Cancel", null);
			alertDialog.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Same pattern as submit: dlg must exist before the upload task starts.
					dlg = ProgressDialog.show(EnterLabDetails.this,"", "Lab Details Photo uploading. Please wait...!! ",true);
					new UploadLabDetailsPhotoTask().execute("");
					
				}
			});
			alertDialog.show();
		}
		
		
	}


	// Date picker dialog
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// Stores the chosen date, writes it to the label, reveals Save and moves the inline picker
		// to match; for selectedMonth 0 the label shows month 1.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into datepicker

			labEstDatetxt_v302.setText(day + "/" + (month + 1) + "/" + year
					+ " ");

			labEstDatetxt_v302.setTextColor(Color.parseColor("#D81D2E")); // Est date
			SaveBtn_v302.setVisibility(View.VISIBLE);

			Date_Picker_v302.init(year, month, day, null);

		}
	};

	/**
	 * Passed to showDialog and matched in onCreateDialog; any other id makes onCreateDialog return
	 * null.
	 */
	static final int DATE_DIALOG_ID = 100;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			DatePickerDialog dialog = new DatePickerDialog(this,
					datePickerListener, year, month, day);
			DatePicker datePicker = dialog.getDatePicker();
			// Hides the calendar view so that only the date spinners appear in the dialog.
			datePicker.setCalendarViewShown(false);
			dialog.setTitle("Pick a date");
			return dialog;
		}
		return null;
	}
	
	@Override
	public void onBackPressed() {

		// Opens the works list with the package under the key "Package_Id"; super.onBackPressed is
		// not called, so this method does not finish the activity.
		Intent btl = new Intent(EnterLabDetails.this,ViewLabWorksDetails.class);
		btl.putExtra("Package_Id", Package_ID);
		startActivity(btl);
	}
	
	/*submit lab details task*/
	private class SubmitLabDetailsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Result codes read by onPostExecute: "-1" server error, "2" and "3" passed on from
			// the server, "1" success, "0" for a null, unrecognised or failed response.
			String result = "-1";
			// Reads the lab row saved earlier, so the date sent is the locally stored one, not the
			// current label text.
			WorksDetailsDTO worksDetailsDTOobj = new Databasehandler(getApplicationContext()).GetLabDetails(Package_ID,Agreement_Code);

			String UsernameSubmit = worksDetailsDTOobj.getUsername();
			String DeviceIdSubmit = worksDetailsDTOobj.getUserIDNumber();
			String PackageIdSubmit = worksDetailsDTOobj.getPackageId();
			String AgreementCodeSubmit = worksDetailsDTOobj.getAgreementCode();
			String LabEstDateSubmit = worksDetailsDTOobj.getEstDate();
			String IPAddress = QMSHelper.getLocalIpAddress();

			String response = new ResgistrationWebService()
					.callSubmitLabDetailsWebService(UsernameSubmit,DeviceIdSubmit,PackageIdSubmit,AgreementCodeSubmit,LabEstDateSubmit,IPAddress);

			result = "0";
			try {

				if (response != null) {

					if (!response.equalsIgnoreCase("-1")) {
						// "2" and "3" pass through unchanged; onPostExecute shows them as date not
						// after agreement date and as already entered.
						if (response.equalsIgnoreCase("2")
								|| response.equalsIgnoreCase("3")) // already
							result = response;
						else if (response.startsWith("1_")) {
							String temp[] = response.split("_");
							int ack_count = 1;
							if (temp.length > 1) {
								SQLiteDatabase db = helper.getWritableDatabase();
								ContentValues ackValue = new ContentValues();
								ackValue.put(Constant.colLabId, temp[1]);
								int labId_count = db.update(
										Constant.tblLabImageDetails, ackValue,
										"UniqueCode = ?",
										new String[] { String.valueOf(AgreementCodeSubmit) });
								ContentValues ackValue2 = new ContentValues();
								ackValue2.put(
										Constant.colLabPhotoUploadYesAndNO,
										"N");
								ack_count = db.update(
										Constant.tblLabWorksDetails, ackValue2,
										"PackageId = ? AND AgreementCode = ?",
										new String[] { String.valueOf(PackageIdSubmit),
												String.valueOf(AgreementCodeSubmit) });

								db.close();
								// "1" is returned only when both updates changed at least one row;
								// otherwise "0" remains.
								if (labId_count > 0 && ack_count > 0) {
									result = "1";
								}
							}
						}
					} else if (response.equalsIgnoreCase("-1")) {
						result = "-1";

					}

				}
			} catch (Exception e) {
				// An exception leaves result at whatever value was last set.
				Log.e("submt Feedback Error", e.toString());
			}
			return result;
		}

		// to process strServerResponse According to success or fail
		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is dismissed before any toast is shown.
			dlg.dismiss();
			if (result.equalsIgnoreCase("-1")) {

				Toast sucessToast = Toast.makeText(getApplicationContext(),
						"Error occurred while saving lab details on server !!",
						Toast.LENGTH_SHORT);
				sucessToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				sucessToast.show();

			} else if (result.equalsIgnoreCase("2")) {
				Toast sucessToast = Toast
						.makeText(
								getApplicationContext(),
								"Lab Establishment Date should be greater than agreement date !!",
								Toast.LENGTH_SHORT);
				sucessToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				sucessToast.show();
			} else if (result.equalsIgnoreCase("3")) {
				Toast sucessToast = Toast
						.makeText(
								getApplicationContext(),
								"Lab Details against the package and agreement are already entered !!",
								Toast.LENGTH_SHORT);
				sucessToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				sucessToast.show();
			} else if (result.equalsIgnoreCase("1")) {
				Toast sucessToast = Toast.makeText(getApplicationContext(),
						"Lab details submitted successfully !!",
						Toast.LENGTH_SHORT);
				sucessToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				sucessToast.show();
				
				// On success the activity restarts itself with its original intent and no
				// animation. onCreate runs again and, with the lab id now stored, shows upload
				// instead of submit.
				final Intent finalIntent = getIntent();
				overridePendingTransition(0, 0);
				finalIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				finish();
				overridePendingTransition(0, 0);
				startActivity(finalIntent);
			} else {
				Toast sucessToast = Toast.makeText(getApplicationContext(),
						"Error Occurred , Please Check Internet Connection!!",
						Toast.LENGTH_SHORT);
				sucessToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				sucessToast.show();
			}
		}
	}
	
	/* Upload lab details photo*/
	private class UploadLabDetailsPhotoTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Each image's recognised response overwrites this value, so the task result reflects
			// the last image with a known code. If no response is recognised it stays empty, which
			// onPostExecute treats as failure.
			String result = "";

			Databasehandler db = new Databasehandler(getApplicationContext());

			// Sends each stored "L" image for this agreement in turn through setImageDetails.
			for (ImageDetailsDTO imageDetailsDtoObj : db.GetImageDetails(Agreement_Code, "L")) {
				String responseString = new UploadImageWebServices().setImageDetails(imageDetailsDtoObj, Agreement_Code, "L");

				if (responseString != null) {
					if (responseString.equalsIgnoreCase("3")
							|| responseString.equalsIgnoreCase("-2")
							|| responseString.equalsIgnoreCase("-1")
							|| responseString.equalsIgnoreCase("0")) {

						// failure code is kept, remaining images are still sent
						result = responseString;

					}

					else if (responseString.equalsIgnoreCase("1")) {

						try {
							// One success marks every image row for the agreement as uploaded "Y"
							// and sets the works row's status to "1" and its flag to "N". An
							// exception returns "0" at once and skips the remaining images.
							SQLiteDatabase dbs = helper
									.getWritableDatabase();
							ContentValues ackValueImageDetails = new ContentValues();
							ackValueImageDetails.put(Constant.colLabIsUploadedImageDetails, "Y");
							dbs.update(Constant.tblLabImageDetails,
									ackValueImageDetails, "UniqueCode = ?",
									new String[] { String.valueOf(Agreement_Code) });

							ContentValues ackValue = new ContentValues();
							ackValue.put(Constant.colLabPhotoUploadStatus,"1");
							ackValue.put(Constant.colLabPhotoUploadYesAndNO,"N");
							dbs.update(Constant.tblLabWorksDetails, ackValue,
									"PackageId = ? AND AgreementCode = ?",
									new String[] { String.valueOf(Package_ID),
											String.valueOf(Agreement_Code) });

							dbs.close();
							result = "1";
						} catch (Exception ex) {
							return "0";

						}

					}

				}
			}

			dlg.dismiss();
			return result;
		}

		// to process strServerResponse According to success or fail
		@Override
		protected void onPostExecute(String result) {

			// Success depends on the last recognised response, so images answered "0" and then "1"
			// still give "1"; the activity finishes and opens the works list for the package.
			if (result.equalsIgnoreCase("1")) { // for success
				Toast sucessToast = Toast.makeText(getApplicationContext(),
						"Photos Uploaded Successfully !!", Toast.LENGTH_SHORT);
				sucessToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				sucessToast.show();
				Intent finalIntent = new Intent(EnterLabDetails.this,ViewLabWorksDetails.class);
				EnterLabDetails.this.finish();
				finalIntent.putExtra("Package_Id", Package_ID);
				startActivity(finalIntent);

			} else { // for failure
				Toast sucessToast = Toast.makeText(getApplicationContext(),"Photos not Uploaded  please try again!!", Toast.LENGTH_SHORT);
				sucessToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				sucessToast.show();
				// Failure starts this same activity again with its original extras, so onCreate
				// rebuilds the button state from the database; this instance is not finished here.
				final Intent intent = getIntent();
				overridePendingTransition(0, 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				overridePendingTransition(0, 0);
				startActivity(intent);

			}

		}
	}
}
