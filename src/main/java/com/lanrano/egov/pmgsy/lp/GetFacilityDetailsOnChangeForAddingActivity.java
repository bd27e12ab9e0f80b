/*
 * Collects the name, address and pincode of a new facility once the user picks a habitation;
 * district, block, category and type arrive already fixed in the starting intent. onCreate reads
 * the registered user's row and the highest temporary district and block ids from the local SQLite
 * database, copies the incoming codes and names into static fields, and starts DownloadFilesTask4,
 * which fills the habitation spinner after a short wait. onItemSelected records the chosen
 * habitation and enables Next. onClick then checks the fields, rejects a name already stored for
 * the same place, and forwards everything to TakeLatLongPhotoForFacilityActivity.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import common.Constant;

import db.DAO.FacilityDetailsDAO;
import db.DAO.FacilityHabitationDetailsDAO;
import db.DTO.BlockDetailsDTO;
import db.DTO.DistrictDetailsDTO;
import db.DTO.FacilityCategoryDetailsDTO;
import db.DTO.FacilityTypeDetailsDTO;
import db.DTO.HabitationDetailsDTO;
import db.DTO.StateDetailsDTO;
import db.MySqliteOpenHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements both listener interfaces itself, so the habitation spinner and the Next button both
 * report back to this instance.
 */
public class GetFacilityDetailsOnChangeForAddingActivity extends
		AppBaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	Context context;
	Activity activity;
	private EditText addFacilityNameEditText;
	private EditText addFacilityAddressEditText;
	private ArrayAdapter addFacilityStateAdapter;
	private ArrayAdapter addFacilityDistrictAdapter;
	private ArrayAdapter addFacilityBlockAdapter;
	private ArrayAdapter addFacilityHabitationAdapter;
	private ArrayAdapter addFacilityCategoryAdapter;
	private Spinner addFacilityStateSpinner;
	private Spinner addFacilityDistrictSpinner;
	private Spinner addFacilityBlockSpinner;
	private Spinner addFacilityHabitationSpinner;
	private Spinner addFacilityCategorySpinner;
	private Spinner addFacilityTypeSpinner;
	private ArrayAdapter addFacilityTypeAdapter;
	private EditText addFacilityPincodeEditText;
	private Button btnAddfacilityNextId;
	private Button btnAddfacilityNextIdmord;

	private ArrayList<StateDetailsDTO> facilitystateDetailsDTOArrayList;
	private ArrayList<DistrictDetailsDTO> facilitydistrictDetailsDTOArrayList;
	private ArrayList<BlockDetailsDTO> facilityblockDetailsDTOArrayList;
	private ArrayList<HabitationDetailsDTO> facilityhabitationDetailsDTOArrayList;
	private ArrayList<FacilityCategoryDetailsDTO> facilityCategoryDetailsDTOArrayList;
	private ArrayList<FacilityTypeDetailsDTO> facilityTypeDetailsDTOArrayList;

	/**
	 * These codes start as "a" and are static, so every instance of this activity shares them and
	 * they outlive each one. onCreate overwrites district, block, category and type from the
	 * intent, and onItemSelected sets the habitation code.
	 */
	private static String facilitystateCode = "a";
	private static String facilitydistrictCode = "a";
	private static String facilityblockCode = "a";
	private static String facilityhabitationCode = "a";
	private static String facilityCategoryCode = "a";

	/**
	 * Display names that travel with the codes above. They are filled from the same intent extras,
	 * or from the selected habitation, and passed on unchanged to the next screen.
	 */
	private static String facilitystateName;
	private static String facilitydistrictName;
	private static String facilityblockName;
	private static String facilityhabitationName;
	private static String facilityCategoryName;
	private static String facilityTypeName;
	String Username = "";
	String RoleCode = "";

	/**
	 * Hold the highest TempDistrictId and TempBlockId as decimal strings, computed once in
	 * onCreate.
	 */
	String DISTRICTCODE = "";
	String BLOCKCODE = "";
	int facilityCategoryListArrLength = 0;
	int facilityTypeListArrLength = 0;
	int facilitystateListArrLength = 0;
	int facilitydistrictListArrLength = 0;
	int facilityblockListArrLength = 0;
	/**
	 * Counts the habitation spinner entries including the "Select Habitation" placeholder, so it
	 * is one more than the number of habitations loaded. onItemSelected reads a value above 1 as
	 * at least one real habitation.
	 */
	int facilityhabitaionListArrLength = 0;
	private static String facilityTypeCode = "a";
	String username;
	String password;

	String FacilityAddress;
	String FacilityName;
	String FacilityPincode;
	private ProgressDialog dialog;
	/**
	 * Spinner position minus one. A value of -1 means the placeholder is selected; any other value
	 * indexes facilityhabitationDetailsDTOArrayList. It stays 0 until the spinner first reports a
	 * selection.
	 */
	int localIndex = 0;
	String arrayForSpinner[] = { "Select District" };
	String defaultTextForSpinner = "text here";
	String arrayForSpinner1[] = { "Select Block" };
	String defaultTextForSpinner1 = "text here";
	String arrayForSpinner2[] = { "Select Habitation" };
	String defaultTextForSpinner2 = "text here";

	String arrayForSpinner3[] = { "Select Facility category" };
	String defaultTextForSpinner3 = "text here";

	String arrayForSpinner4[] = { "Select Facility Type" };
	String defaultTextForSpinner4 = "text here";
	/**
	 * Set in onPostExecute and handed to the habitation DAO together with the context.
	 */
	private GetFacilityDetailsOnChangeForAddingActivity parent;

	/**
	 * A second helper and database pair, used for the temporary id tables after the first pair has
	 * read the registration row and been closed.
	 */
	private SQLiteDatabase database1;
	private MySqliteOpenHelper helper1;

	private SQLiteDatabase database;
	private MySqliteOpenHelper mySqliteOpenHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mySqliteOpenHelper = new MySqliteOpenHelper(
				GetFacilityDetailsOnChangeForAddingActivity.this);
		database = mySqliteOpenHelper.getReadableDatabase();

		activity = activity;

		// Only the first row of the registration table is read. If the table has no rows, Username
		// and RoleCode keep their empty defaults.
		String query = "SELECT  * FROM " + Constant.tblPMGSYUserRegDetails;
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			Username = cursor.getString(cursor
					.getColumnIndex("UserName"));
			RoleCode = cursor.getString(cursor
					.getColumnIndex("RoleCode"));

		}
		cursor.close();

		mySqliteOpenHelper.close();

		helper1 = new MySqliteOpenHelper(this);

		if (database1 == null || !database1.isOpen()) {
			database1 = helper1.getWritableDatabase();
		}

		database1 = helper1.getWritableDatabase();

		// This plain select only serves as the non-null gate before the max() query that actually
		// supplies the id.
		Cursor dis = database1
				.rawQuery("Select * from Temp_District_ID_Details", null);
		if (dis != null) {
			Cursor cursorde = database1
					.rawQuery(
							"Select max(TempDistrictId) from Temp_District_ID_Details",
							null);
			int districtId = 0;
			if (cursorde != null) {
				// max() returns a single row, so the loop stores its value once. For example, ids
				// 3, 7 and 5 give DISTRICTCODE "7".
				cursorde.moveToFirst();
				while (!cursorde.isAfterLast()) {
					districtId = cursorde.getInt(0);
					cursorde.moveToNext();
				}
				cursorde.close();
			}
			DISTRICTCODE = Integer.toString(districtId);
			dis.close();
		}

		helper1 = new MySqliteOpenHelper(this);

		if (database1 == null || !database1.isOpen()) {
			database1 = helper1.getWritableDatabase();
		}

		database1 = helper1.getWritableDatabase();

		Cursor blk = database1.rawQuery(
				"Select *from Temp_Block_ID_Details", null);
		if (blk != null) {
			Cursor cursor2 = database1
					.rawQuery(
							"Select max(TempBlockId) from Temp_Block_ID_Details",
							null);
			// Same pattern as the district lookup; for example, block ids 2 and 9 give BLOCKCODE
			// "9".
			int blo = 0;
			if (cursor2 != null) {
				cursor2.moveToFirst();
				while (!cursor2.isAfterLast()) {
					blo = cursor2.getInt(0);
					cursor2.moveToNext();
				}
				cursor2.close();
			}
			BLOCKCODE = Integer.toString(blo);
			blk.close();
		}

		// getExtras() is called directly, so this screen must be started with a bundle. Any key
		// missing from it leaves the matching static field null, and that null then reaches the
		// duplicate check and the next intent.
		facilitydistrictCode = getIntent().getExtras().getString(
				"FACILITYDISTRICTCODE");
		facilitydistrictName = getIntent().getExtras().getString(
				"FACILITYDISTRICTNAME");
		facilityblockCode = getIntent().getExtras().getString(
				"FACILITYBLOCKCODE");
		facilityblockName = getIntent().getExtras().getString(
				"FACILITYBLOCKNAME");
		facilityCategoryCode = getIntent().getExtras().getString(
				"FACILITYCATEGORYCODE");
		facilityCategoryName = getIntent().getExtras().getString(
				"FACILITYCATEGORYNAME");
		facilityTypeCode = getIntent().getExtras().getString("FACILITYTYPECODE");
		facilityTypeName = getIntent().getExtras().getString("FACILITYTYPENAME");

		// Must run before any findViewById below, or those lookups find no views.
		setContentView(R.layout.activity_add_facilitydetailsonchange);

		// Register base activity's receiver
		registerBaseActivityReceiver();

		// The task dismisses this dialog once its wait ends, before the habitation list is built.
		dialog = ProgressDialog.show(this, "", "Loading Habitation.. "
				+ "Please wait...", true);
		new DownloadFilesTask4().execute();
		// Shows a placeholder-only adapter with no listener until the task installs the real list.
		// Selections cannot be handled before the data exists.
		addFacilityHabitationSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityHabitationIdonChange);
		String arrayForSpinner3[] = { "Select Habitation" };
		ArrayAdapter arrayAdapter3 = new ArrayAdapter(this,
				R.layout.spinner_layout, arrayForSpinner3);
		addFacilityHabitationSpinner.setAdapter(arrayAdapter3);
		addFacilityNameEditText = (EditText) findViewById(R.id.txtAddFacilityNameIdonChange);
		addFacilityAddressEditText = (EditText) findViewById(R.id.txtAddFacilityAddressIdonChange);
		addFacilityPincodeEditText = (EditText) findViewById(R.id.txtAddFacilityPincodeIdonChange);
		btnAddfacilityNextId = (Button) findViewById(R.id.btnAddfacilityNextIdonChange);
		btnAddfacilityNextId.setOnClickListener(this);
		btnAddfacilityNextId.setVisibility(View.VISIBLE);
		// Next stays visible but disabled until onItemSelected sees a real habitation.
		btnAddfacilityNextId.setEnabled(false);

	}

	/**
	 * AsyncTask that waits briefly in the background, then fills the
	 * habitation spinner on the UI thread.
	 */

	private class DownloadFilesTask4 extends AsyncTask<Context, String, String> {
		@Override
		protected String doInBackground(final Context... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			dialog.dismiss();
			return "ABC";

		}

		// this is executed in ui thread
		@Override
		protected void onPostExecute(final String result) {
			// parent must be assigned here, before the DAO call that receives it.
			parent = GetFacilityDetailsOnChangeForAddingActivity.this;
			facilityhabitationDetailsDTOArrayList = new FacilityHabitationDetailsDAO()
					.getAllFacilityHabitationList(false,
							GetFacilityDetailsOnChangeForAddingActivity.this,
							parent);
			// The DAO gives null for an empty table, which leaves only the placeholder.
			if (facilityhabitationDetailsDTOArrayList == null) {
				facilityhabitationDetailsDTOArrayList = new ArrayList<>();
			}

			ArrayList<String> facilityhabitationListArr = new ArrayList<String>();
			// The placeholder at index 0 shifts every habitation down one place. This is why
			// onItemSelected subtracts one from the position to index the DTO list.
			facilityhabitationListArr.add("Select Habitation");
			for (HabitationDetailsDTO facilityhabitationDetailsDTO : facilityhabitationDetailsDTOArrayList) {
				System.out.println(facilityhabitationDetailsDTO.toString());
				// Each entry shows the name followed by the code in brackets; for example, name A
				// and code 12 become "A (12)".
				facilityhabitationListArr
						.add(facilityhabitationDetailsDTO
								.getFacilityHabitationName()
								+ " ("
								+ facilityhabitationDetailsDTO
										.getFacilityHabitationCode() + ")");
			}
			facilityhabitaionListArrLength = facilityhabitationListArr.size();

			addFacilityHabitationSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityHabitationIdonChange);
			addFacilityHabitationAdapter = new ArrayAdapter(
					GetFacilityDetailsOnChangeForAddingActivity.this,
					R.layout.spinner_layout, facilityhabitationListArr);
			addFacilityHabitationSpinner
					.setAdapter(addFacilityHabitationAdapter);
			// The listener is attached only after the real adapter is set, so every reported
			// position maps onto the loaded DTO list.
			addFacilityHabitationSpinner
					.setOnItemSelectedListener(GetFacilityDetailsOnChangeForAddingActivity.this);
			addFacilityHabitationSpinner.setEnabled(true);
			addFacilityHabitationSpinner.setAlpha(1);

		}
	}

	@Override
	public void onClick(View view) {

		// Only the Next button is handled; clicks from any other view fall through with no effect.
		if (view.getId() == R.id.btnAddfacilityNextIdonChange) {
			addFacilityHabitationSpinner.getCount();

			FacilityName = addFacilityNameEditText.getText().toString().trim();
			FacilityAddress = addFacilityAddressEditText.getText().toString()
					.trim();
			// The pincode is kept untrimmed. The empty check compares it as entered, while the
			// length check below trims it first.
			FacilityPincode = addFacilityPincodeEditText.getText().toString();

			// localIndex is -1 when the placeholder is the current spinner choice. The field
			// checks below run only when it is not.
			if(localIndex==-1){
				Toast.makeText(
						GetFacilityDetailsOnChangeForAddingActivity.this,
						"Proceed After Selecting Habitation", Toast.LENGTH_LONG)
						.show();
			}else
				if (FacilityName.equals("")) {
					AlertDialog alertDialog = new AlertDialog.Builder(this)
							.create();

					alertDialog.setTitle("Alert");
					alertDialog.setMessage("Please Enter Facility Name");
					alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",

					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

						}
					});

					alertDialog.show();
				}

				else if (FacilityAddress.equals("")) {
					AlertDialog alertDialog = new AlertDialog.Builder(this)
							.create();
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("Please Enter Facility Address");
					alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.show();
				}

				else if (FacilityPincode.equals("")) {
					AlertDialog alertDialog = new AlertDialog.Builder(this)
							.create();
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("Please Enter Pincode");
					alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",

					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

						}
					});

					alertDialog.show();
				}

				else if (FacilityPincode.trim().length() < 6) {
					// Sets only a minimum length of six after trimming. For example, " 12345"
					// trims to five characters and is refused, while "560001" passes.
					AlertDialog alertDialog = new AlertDialog.Builder(this)
							.create();
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("Please enter valid Pincode");
					alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",

					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

						}
					});

					alertDialog.show();
				}

				else {

					// The intent is built first but started only after the character checks and
					// the duplicate check all pass.
					Intent intent = new Intent(
							GetFacilityDetailsOnChangeForAddingActivity.this,
							TakeLatLongPhotoForFacilityActivity.class);
					// The whole name and address must consist of letters, digits, underscore,
					// space and @#$%&*(.? plus the range ')' to ',' formed by ")-,", which adds
					// '+' and ','. For example, "School No. 2" passes, while "Well/Tank" fails on
					// '/'.
					String regex = "[0-9_a-zA-Z@#$%&*()-,.? ]+";

					Pattern p = Pattern.compile(regex);
					Matcher m = p.matcher(FacilityName);
					Matcher m1 = p.matcher(FacilityAddress);
					if (!m.matches()) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								GetFacilityDetailsOnChangeForAddingActivity.this)
								.create();
						alertDialog.setTitle("Alert");
						alertDialog.setMessage("Special characters are not allowed in facility name");
						alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
								"OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						alertDialog.show();
						return;
					}
					if (!m1.matches()) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								GetFacilityDetailsOnChangeForAddingActivity.this)
								.create();
						alertDialog.setTitle("Alert");
						alertDialog.setMessage("Special characters are not allowed in Address");
						alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
								"OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						alertDialog.show();
						return;
					}

					FacilityDetailsDAO facilityDetailsDAO = new FacilityDetailsDAO();
					// Looks up facilities that match all five codes and the name. Any result at
					// all, so a size of one or more, blocks the submission and the user must
					// choose a different name.
					final int countFacilityName = facilityDetailsDAO.checkAvailableFacility(
							GetFacilityDetailsOnChangeForAddingActivity.this,
							activity, facilityCategoryCode, facilityTypeCode,
							facilitydistrictCode, facilityblockCode,
							facilityhabitationCode, FacilityName).size();

					if (countFacilityName >= 1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								GetFacilityDetailsOnChangeForAddingActivity.this);
						builder.setCancelable(false);
						builder.setTitle("");
						builder.setMessage("Facility Name already exists in habitation, same facility can only be entered against one habitation."+"Incase it is a different facility please give an unique name.");

						builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
						return;
					}

					// MODULEFLAG "A" is sent alongside the same keys onCreate read, plus the
					// habitation and the three typed fields the next screen needs.
					intent.putExtra("MODULEFLAG", "A");
					intent.putExtra("FACILITYCATEGORYCODE",
							facilityCategoryCode);
					intent.putExtra("FACILITYCATEGORYNAME", facilityCategoryName);
					intent.putExtra("FACILITYTYPECODE",
							facilityTypeCode);
					intent.putExtra("FACILITYTYPENAME", facilityTypeName);
					intent.putExtra("FACILITYDISTRICTCODE",
							facilitydistrictCode);
					intent.putExtra("FACILITYDISTRICTNAME", facilitydistrictName);
					intent.putExtra("FACILITYBLOCKCODE",
							facilityblockCode);
					intent.putExtra("FACILITYBLOCKNAME", facilityblockName);
					intent.putExtra("FACILITYHABITATIONCODE",
							facilityhabitationCode);
					intent.putExtra("FACILITYHABITATIONNAME", facilityhabitationName);
					intent.putExtra("FACILITYNAME", FacilityName);
					intent.putExtra("FACILITYADDRESS", FacilityAddress);
					intent.putExtra("FACILITYPINCODE",
							FacilityPincode);

					startActivity(intent);

				}
		} 
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Worked example: position 0 is the placeholder and gives -1. Position 3 gives index 2,
		// the third habitation loaded by the task.
		localIndex = position -1;
		if (adapterView.getId() == R.id.spinnerAddfacilityHabitationIdonChange
				&& localIndex != -1) {

			// Guards the list lookup. With only the placeholder present, no index is valid and
			// Next stays disabled.
			if (facilityhabitaionListArrLength > 1) {
				facilityhabitationCode = facilityhabitationDetailsDTOArrayList
						.get(localIndex).getFacilityHabitationCode();
				facilityhabitationName = facilityhabitationDetailsDTOArrayList
						.get(localIndex).getFacilityHabitationName();

				addFacilityNameEditText = (EditText) findViewById(R.id.txtAddFacilityNameIdonChange);
				addFacilityAddressEditText = (EditText) findViewById(R.id.txtAddFacilityAddressIdonChange);
				// Enabling happens only here. Once a habitation has been chosen, Next remains
				// enabled even if the placeholder is picked again; onClick's localIndex check
				// covers that case.
				btnAddfacilityNextId.setEnabled(true);
			}
		}
	}

	/**
	 * Leaves localIndex and the habitation fields at their last values.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

}
