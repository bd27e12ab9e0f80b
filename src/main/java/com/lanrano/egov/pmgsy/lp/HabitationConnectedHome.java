/*
 * Shows one road's stored details and lets the user pick which habitations it connects, then
 * uploads the choice. onCreate fills the header from the local database using the road code in the
 * intent. It then starts a background download of the road's habitations, which fills the list
 * through the adapter and sets the order number the upload starts from. Ticking a row adds its
 * habitation code to HabCodeArr, the selection shared by the adapter and the submit button. The
 * button turns that selection into one encrypted string, and after confirmation a second
 * background task posts it with the registered mobile number and routes on the server's reply.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import common.Constant;
import common.RijndaelCrypt;
import common.ViewWorksDetails;

import db.Databasehandler;
import db.MySqliteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import webServices.DownloadHabitationListWebServices;
import webServices.UploadHabitationDetailsWebsService;

public class HabitationConnectedHome extends AppBaseActivity implements View.OnClickListener {

	ListView Habitation_Connected_list;
	HabitationConnected_Adapter habitationconnected_Adapter;
	TextView CurrentDate, PackageNumber, RoadName, RoadLength, RoadStatus, SanctionYear, NoRecordsFound, HabitationNotFoundlbl;
	String CurrentDateIntent, PackageNumberIntent, RoadNameIntent, RoadLenghtIntent, RoadStatusIntent, SanctionYearIntent, RoadCodeIntent, Toast_msg;
	ViewProgressWorksDetails obiViewLabWorksDetails;
	ArrayList<ViewWorksDetails> viewWorksDetailslst;

	public SQLiteDatabase database;
	public MySqliteOpenHelper helperUsername = new MySqliteOpenHelper(this);

	Activity activity;
	Button habitationUpload;
	Databasehandler helper;
	/**
	 * Codes of ticked habitations, in the order they were ticked; the adapter reads it to restore
	 * check state and onClick reads it to build the upload.
	 */
	List<String> HabCodeArr = new ArrayList<String>();
	List<String> HabCodeArrSorted = new ArrayList<String>();
	/**
	 * Built by onClick and read by the submit task; reset to null after a failed upload.
	 */
	String strHabDetails = null;
	/**
	 * Set by the download task from the downloaded rows; it stays 0 if nothing downloads, so the
	 * first upload order is then 1.
	 */
	int habMaxOrder = 0;
	Databasehandler dbHandler = new Databasehandler(this);
	LinearLayout linnerLayoutHabitationNotFound;

	public Dialog dlg;

	/**
	 * Every selected entry is encrypted with this one object, built from the fixed key in
	 * Constant.
	 */
	RijndaelCrypt fixKeyObject = new RijndaelCrypt(Constant.fixKey);
	ArrayList<ViewWorksDetails> habitationconnected_data = new ArrayList<ViewWorksDetails>();
	Databasehandler db = null;
	DownloadHabitationListWebServices downloadHabitation = new DownloadHabitationListWebServices();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_habitation_connected_grid_view);

		CurrentDate = (TextView) findViewById(R.id.txtWeeklyProgressCurrentDate);
		PackageNumber = (TextView) findViewById(R.id.txtWeeklyProgressPackageNumber);
		RoadName = (TextView) findViewById(R.id.txtWeeklyProgressRoadName);
		RoadLength = (TextView) findViewById(R.id.txtWeeklyProgressRoadLength);
		RoadStatus = (TextView) findViewById(R.id.txtWeeklyProgressRoadStatusStatic);
		SanctionYear = (TextView) findViewById(R.id.txtWeeklyProgressSanctionYear);
		linnerLayoutHabitationNotFound = (LinearLayout) findViewById(R.id.layoutHabitationNotFoundMessage);
		habitationUpload = (Button) findViewById(R.id.btnHabitationConnectedSubmit);
		habitationUpload.setOnClickListener(this);
		RoadCodeIntent = getIntent().getStringExtra("RoadCode");
		PackageNumberIntent = getIntent().getStringExtra("PackageNumber");
		RoadNameIntent = getIntent().getStringExtra("RoadName");
		SanctionYearIntent = getIntent().getStringExtra("SanctionYear");
		RoadLenghtIntent = getIntent().getStringExtra("PAVLength");
		RoadStatusIntent = getIntent().getStringExtra("ProgressStatus");

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String formattedDate = df.format(c.getTime());

		CurrentDate.setText(formattedDate);

		// The header comes from the local database rows stored for the road code passed in the
		// intent.
		ArrayList<ViewWorksDetails> roadDetails = dbHandler.GetRoadDetails(RoadCodeIntent);
		int roadSize = roadDetails.size();
		String roadStatus;
		// Every row overwrites the same labels, so the last row is what shows; with no rows the
		// labels keep their layout text.
		for (int i = 0; i < roadDetails.size(); i++) {
			String packID = roadDetails.get(i).getPackId();
			String sanctionYear = roadDetails.get(i).getSancYear();
			String roadLength = roadDetails.get(i).getPAVLength();
			String roadName = roadDetails.get(i).getRoadName();
			String roadProgress = roadDetails.get(i).getProgressStatus();
			// A year of "2015" gives the label "2015-2016"; a non-numeric year throws
			// NumberFormatException here and onCreate stops.
			Integer sy = Integer.parseInt(sanctionYear) + 1;
			String roadYear = (Integer.parseInt(sanctionYear) + "-" + sy);
			// Only "P", in either case, reads as In Progress; any other status shows Completed.
			if (roadProgress.equalsIgnoreCase("P"))
				roadStatus = "In Progress";
			else
				roadStatus = "Completed";

			PackageNumber.setText(packID);
			RoadName.setText(roadName);
			RoadLength.setText(roadLength + " km");
			RoadStatus.setText(roadStatus);
			SanctionYear.setText(roadYear);

		}

		addButtonListener();
		Habitation_Connected_list = (ListView) findViewById(R.id.habitationConnectedlst);
		Habitation_Connected_list.setItemsCanFocus(false);
		HabitationNotFoundlbl = (TextView) findViewById(R.id.lblHabitationListNotFound);
		db = new Databasehandler(this);

		Set_Referash_Data();

	}

	// Refresh Datat of Grid View
	public void Set_Referash_Data() {
		// The dialog goes into dlg, which the download task dismisses when it finishes; the submit
		// path reuses the same field.
		dlg = ProgressDialog.show(HabitationConnectedHome.this, "", "Habitation are downloading. Please wait...!! ", true);
		DownloadHabitationsList obiDownloadHabitationsList = new DownloadHabitationsList();
		obiDownloadHabitationsList.execute("");
	}

	// Upload
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btnHabitationConnectedSubmit) {
			// The first code gets one more than the downloaded maximum. With a maximum of 3 and
			// two ticked codes the strings are "A@4" and "B@5". Each press builds the string
			// afresh from the maximum, so an empty selection or a cancelled dialog leaves nothing
			// behind.
			int habOrder = habMaxOrder + 1;
			strHabDetails = null;
			if (HabCodeArr.size() > 0) {

				// Each selected code is sent encrypted as "code@order", joined by "$$"
				for (int i = 0; i < HabCodeArr.size(); i++) {
					String actualString = HabCodeArr.get(i) + "@" + habOrder;
					// The null check keeps "$$" only between entries.
					if (strHabDetails == null) {
						strHabDetails = fixKeyObject.encrypt(actualString.getBytes()).trim();
					} else {
						strHabDetails = strHabDetails + "$$" + fixKeyObject.encrypt(actualString.getBytes()).trim();
					}
					habOrder++;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("PMGSY");
				builder.setMessage("Are you sure to submit Habitation details ?");
				builder.setNegativeButton("Cancel", null);
				builder.setPositiveButton("Ok", new Dialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Nothing is sent until the user confirms. After Cancel the next press
						// builds the string again.
						dlg = ProgressDialog.show(HabitationConnectedHome.this, "", "Habitation Details Submitting. Please wait...!! ", true);
						SubmitHabitationDetailsTask submitHabitationDetails = new SubmitHabitationDetailsTask();
						submitHabitationDetails.execute("");
					}
				});

				builder.show();
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "Habitation Not Selected", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
		}
	}

	public void addButtonListener() {

	}

	/**
	 * Runs the upload off the main thread and hands the server reply to onPostExecute.
	 */
	private class SubmitHabitationDetailsTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String returnString = null;
			UploadHabitationDetailsWebsService obiUploadHabitationDetailsWebsService = new UploadHabitationDetailsWebsService();

			database = helperUsername.getReadableDatabase();

			String UserName = "";
			String mobileNumber = "";

			String selectQUeryUserName = "SELECT  * FROM " + Constant.tblPMGSYUserRegDetails;
			Cursor cur = database.rawQuery(selectQUeryUserName, null);

			// Only the first row of the registration table is read; with no rows the mobile number
			// stays empty and is sent that way.
			if (cur != null && cur.moveToFirst()) {

				UserName = cur.getString(cur.getColumnIndex("UserName"));
				mobileNumber = cur.getString(cur.getColumnIndex("UserNumber"));

			}
			cur.close();

			// Helper and database are closed before the network call, so the connection is not
			// held open during the upload.
			helperUsername.close();
			database.close();

			String[] arrSortedHabCode = new String[HabCodeArrSorted.size()];
			arrSortedHabCode = HabCodeArrSorted.toArray(arrSortedHabCode);

			// Call Habitation Details on uploading Site
			returnString = obiUploadHabitationDetailsWebsService.setHabitationDetails(RoadCodeIntent, mobileNumber, strHabDetails.trim());

			return returnString;

		}

		@Override
		protected void onPostExecute(String result) {

			dlg.dismiss();
			// Reply "1" means success, "-1" a server-side error, and any other text or null is
			// shown as a connection problem.
			if (result != null && !result.equalsIgnoreCase(null)) {
				if (result.equalsIgnoreCase("-1")) {
					Toast toast = Toast.makeText(getApplicationContext(), "Error occurred while uploading habitation details on server !!",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
					strHabDetails = null;
				} else if (result.equalsIgnoreCase("1")) {
					Toast toast = Toast.makeText(getApplicationContext(), "Habitation details submitted successfully !!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
					Intent i = new Intent(HabitationConnectedHome.this, ViewPhysicalProgressWorksDetails.class);
					i.putExtra("Package_Id", PackageNumberIntent);
					// On success this screen closes and the progress details for the same package
					// open in its place.
					finish();
					startActivity(i);
				} else {
					Toast toast = Toast
							.makeText(getApplicationContext(), "Error Occurred , Please Check Internet Connection!!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
					strHabDetails = null;
				}
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "Error Occurred , Please Check Internet Connection!!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				strHabDetails = null;
			}
		}
	}

	/**
	 * Keeps no selection of its own: each row's tick comes from HabCodeArr, so rows reused while
	 * scrolling show the right state.
	 */
	public class HabitationConnected_Adapter extends ArrayAdapter<ViewWorksDetails> {
		Activity activity;
		int layoutResourceId;
		ViewWorksDetails viewWorksDetails;
		ArrayList<ViewWorksDetails> data = new ArrayList<ViewWorksDetails>();

		public HabitationConnected_Adapter(Activity act, int layoutResourceId, ArrayList<ViewWorksDetails> data) {
			super(act, layoutResourceId, data);

			this.layoutResourceId = layoutResourceId;
			this.activity = act;
			this.data = data;
			notifyDataSetChanged();
		}

		class Holder {
			TextView habitationName, habitationPopulation, habitationCode;
			CheckBox isSelected;
			Button submitHabitation, ressetHabitation;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			Holder holder;

			// Rows are inflated once and then reused; the Holder kept in the tag saves repeat view
			// lookups.
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new Holder();
				holder.habitationName = (TextView) row.findViewById(R.id.txtHabitationName);
				holder.habitationPopulation = (TextView) row.findViewById(R.id.txtHabitationPopulation);
				holder.isSelected = (CheckBox) row.findViewById(R.id.checkBoxHabitationSelect);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}

			viewWorksDetails = data.get(position);
			// A habitation "Rampur" with population "450" shows as "Rampur (450)".
			holder.habitationName.setText(viewWorksDetails.getHabName() + " (" + viewWorksDetails.getHabPopulation() + ")");
			// The code rides on the checkbox tag so the shared listener knows which habitation
			// changed.
			holder.isSelected.setTag(viewWorksDetails.getHabCode());
			// The old listener is removed before setChecked; otherwise restoring a reused row's
			// state would fire it and add or drop a code the user never touched.
			holder.isSelected.setOnCheckedChangeListener(null);
			holder.isSelected.setChecked(HabCodeArr.contains(viewWorksDetails.getHabCode()));
			holder.isSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						Object habitationCode = buttonView.getTag(); // Habitation code stored on the checkbox
						String checked = habitationCode.toString();
						HabCodeArr.add(checked); // Code of all checkboxes selected by the user
					} else {
						Object habitationCode = buttonView.getTag(); // Habitation code stored on the checkbox
						String unChecked = habitationCode.toString();
						// remove takes out the first matching code only.
						HabCodeArr.remove(unChecked);
					}

				}
			});
			return row;
		}

	}

	// Downloading List of Habitation Connected
	private class DownloadHabitationsList extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			// Runs on a background thread: the web call returns the rows, and the result string is
			// "0" for an empty list and "1" once any row is copied.
			habitationconnected_data.clear();
			String Flag = "";
			viewWorksDetailslst = downloadHabitation.GetHabitationList(RoadCodeIntent.trim());
			if (viewWorksDetailslst.size() == 0) {
				Flag = "0";
			} else {
				Flag = "";
			}
			for (int i = 0; i < viewWorksDetailslst.size(); i++) {
				String habitationCode = viewWorksDetailslst.get(i).getHabCode();
				String habitationName = viewWorksDetailslst.get(i).getHabName();
				String habPopulation = viewWorksDetailslst.get(i).getHabPopulation();
				// Each row overwrites habMaxOrder, so the value kept is the one on the last row; a
				// non-numeric value throws NumberFormatException.
				habMaxOrder = Integer.parseInt(viewWorksDetailslst.get(i).getHabMaxOrder());
				ViewWorksDetails habitationDetails = new ViewWorksDetails();
				habitationDetails.setHabCode(habitationCode);
				habitationDetails.setHabName(habitationName);
				habitationDetails.setHabPopulation(habPopulation);
				habitationconnected_data.add(habitationDetails);
				Flag = "1";
			}

			return Flag;
		}

		@Override
		protected void onPostExecute(String result) {
			// Each branch dismisses the wait dialog and sets a fresh adapter over the downloaded
			// list; an empty list also reveals the not-found message.
			dlg.dismiss();
			if (result.equalsIgnoreCase("1")) {
				Toast toast = Toast.makeText(getApplicationContext(), "Habitation List Download Successfully !!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				habitationconnected_Adapter = new HabitationConnected_Adapter(HabitationConnectedHome.this, R.layout.layout_habitationlist,
						viewWorksDetailslst);
				Habitation_Connected_list.setAdapter(habitationconnected_Adapter);
				habitationconnected_Adapter.notifyDataSetChanged();
			} else if (result.equalsIgnoreCase("0")) { // NO Record Found
				linnerLayoutHabitationNotFound.setVisibility(View.VISIBLE);
				Toast toast = Toast.makeText(getApplicationContext(), "No Habitation Found !!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				habitationconnected_Adapter = new HabitationConnected_Adapter(HabitationConnectedHome.this, R.layout.layout_habitationlist,
						viewWorksDetailslst);
				Habitation_Connected_list.setAdapter(habitationconnected_Adapter);
				habitationconnected_Adapter.notifyDataSetChanged();
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "Error Occurred , Please Check Internet Connection!!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				habitationconnected_Adapter = new HabitationConnected_Adapter(HabitationConnectedHome.this, R.layout.layout_habitationlist,
						viewWorksDetailslst);
				Habitation_Connected_list.setAdapter(habitationconnected_Adapter);
				habitationconnected_Adapter.notifyDataSetChanged();
			}

		}

	}
}
