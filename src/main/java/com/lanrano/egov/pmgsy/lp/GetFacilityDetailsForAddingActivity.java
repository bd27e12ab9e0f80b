/*
 * Gathers a new facility's category, type, place, name, address and pincode, and hands them as
 * extras to TakeLatLongPhotoForFacilityActivity. onCreate reads RoleCode from the stored user row.
 * Code "53" gets a layout with an extra state spinner, and every later step branches on it to pick
 * the view ids ending in 1. Spinners fill in a chain: DownloadFilesTask loads categories, and each
 * real pick in onItemSelected saves a code and name in static fields, then starts the task that
 * fills the next spinner. Each task waits two seconds in the background, then reads local tables
 * through a DAO in onPostExecute.
 */
package com.lanrano.egov.pmgsy.lp;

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

import db.DAO.BlockDetailsDAO;
import db.DAO.DistrictDetailsDAO;
import db.DAO.FacilityCategoryDetailsDAO;
import db.DAO.FacilityHabitationDetailsDAO;
import db.DAO.FacilityTypeDetailsDAO;
import db.DAO.LoginDetailsDAO;
import db.DAO.StateDetailsDAO;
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
 * One instance listens to every spinner and to the Next button, so onItemSelected and onClick tell
 * the sources apart by view id. The two layouts use distinct ids (suffix 1 for role 53), so each
 * branch matches only its own views.
 */
public class GetFacilityDetailsForAddingActivity extends AppBaseActivity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Next button. It is disabled in onCreate and disabled again on a new category pick. Only the
     * habitation branch of onItemSelected enables it, so onClick can run only after a habitation
     * has been picked.
     */
    private Button btnAddfacilityNextId;

    /**
     * Category spinner. onCreate does not set it; DownloadFilesTask looks it up and fills it, so
     * it is null until that task's onPostExecute has run.
     */
    private Spinner addFacilityCategorySpinner;
    private ArrayAdapter addFacilityCategoryAdapter;

    private Spinner addFacilityTypeSpinner;
    private ArrayAdapter addFacilityTypeAdapter;

    /**
     * The state spinner exists only in the role-53 layout. For other roles it stays null, and no
     * path in this class reaches it outside role 53.
     */
    private Spinner addFacilityStateSpinner;
    private ArrayAdapter addFacilityStateAdapter;

    private Spinner addFacilityDistrictSpinner;
    private ArrayAdapter addFacilityDistrictAdapter;

    private Spinner addFacilityBlockSpinner;
    private ArrayAdapter addFacilityBlockAdapter;

    private Spinner addFacilityHabitationSpinner;
    private ArrayAdapter addFacilityHabitationAdapter;

    private EditText addFacilityNameEditText;
    private EditText addFacilityAddressEditText;
    private EditText addFacilityPincodeEditText;
    String username, password;

    Context context;

    /**
     * The selected codes and names are static, so they outlive this activity instance and carry
     * over to the next opening of the screen in the same process. A code reads "a" and a name is
     * null until that level is first picked.
     */
    private static String facilityCategoryCode = "a";
    private static String facilityCategoryName;

    private static String facilityTypeCode = "a";
    private static String facilityTypeName;

    private static String facilityhabitationCode = "a";
    private static String facilityhabitationName;

    private static String facilitystateCode = "a";
    private static String facilitystateName;

    private static String facilitydistrictCode = "a";
    private static String facilitydistrictName;

    private static String facilityblockCode = "a";
    private static String facilityblockName;

    /**
     * Raw text of the three fields, read fresh on each Next click and passed on untrimmed.
     */
    String FacilityName;
    String FacilityAddress;
    String FacilityPincode;
    /**
     * Loading dialog shown once in onCreate. Every task's doInBackground calls dismiss on this
     * same dialog.
     */
    private ProgressDialog dialog;
    /**
     * Each onPostExecute sets this to the activity and hands it to the DAO list methods along with
     * the context.
     */
    private GetFacilityDetailsForAddingActivity parent;

    /**
     * Rows behind the spinners. Row n sits at spinner position n+1, after the placeholder, which
     * is why onItemSelected indexes with position minus one; picking position 3 reads row 2.
     */
    private ArrayList<FacilityCategoryDetailsDTO> facilityCategoryDetailsDTOArrayList;
    private ArrayList<FacilityTypeDetailsDTO> facilityTypeDetailsDTOArrayList;
    private ArrayList<StateDetailsDTO> facilitystateDetailsDTOArrayList;
    private ArrayList<DistrictDetailsDTO> facilitydistrictDetailsDTOArrayList;
    private ArrayList<HabitationDetailsDTO> facilityhabitationDetailsDTOArrayList;
    private ArrayList<BlockDetailsDTO> facilityblockDetailsDTOArrayList;

    private MySqliteOpenHelper mySqliteOpenHelper, helper1;
    /**
     * Filled from the first row of the user registration table in onCreate. With no row both stay
     * empty, and an empty RoleCode takes the non-53 layout.
     */
    String Username = "", RoleCode = "";
    /**
     * Highest TempDistrictId and TempBlockId, stored as text in onCreate.
     */
    String DISTRICTCODE = "";
    String BLOCKCODE = "";
    private SQLiteDatabase database;
    private SQLiteDatabase database1;

    /**
     * Spinner item counts including the placeholder, so a value above 1 means at least one real
     * row; onItemSelected indexes the lists only then. Each stays 0 until its task has filled the
     * spinner from a non-null list.
     */
    int facilityCategoryListArrLength = 0;
    int facilityTypeListArrLength = 0;
    int facilitystateListArrLength = 0;
    int facilitydistrictListArrLength = 0;
    int facilityblockListArrLength = 0;
    int facilityhabitaionListArrLength = 0;

    /**
     * Position minus one of whichever spinner fired last. onClick refuses to proceed when it is
     * -1, so the check reflects only the most recent selection event, not every spinner.
     */
    int localIndex = 0;

    /**
     * Placeholder arrays held as fields. onCreate and the tasks build their own local arrays with
     * the same text.
     */
    String arrayForSpinner[] = {"Select District"};

    String defaultTextForSpinner = "text here";

    String arrayForSpinner1[] = {"Select Block"};

    String defaultTextForSpinner1 = "text here";

    String arrayForSpinner2[] = {"Select Habitation"};

    String defaultTextForSpinner2 = "text here";
    String arrayForSpinner3[] = {"Select Facility category"};

    String defaultTextForSpinner3 = "text here";

    String arrayForSpinner4[] = {"Select Facility Type"};

    String defaultTextForSpinner4 = "text here";


    /**
     * Reads the user's role and computes the temporary ids. Then it builds one of two layouts,
     * shows the loading dialog and starts the category task before giving the other spinners
     * placeholders. The task's onPostExecute runs later on the UI thread, after onCreate has
     * returned and every view is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySqliteOpenHelper = new MySqliteOpenHelper(this);
        // Read-only handle used just for the user row. It is released through the helper once the
        // row is read.
        database = mySqliteOpenHelper.getReadableDatabase();
        String loginselectQuery = "SELECT  * FROM "
                + Constant.tblPMGSYUserRegDetails;
        Cursor cursor = database.rawQuery(loginselectQuery, null);
        // Only the first row is read.
        if (cursor != null && cursor.moveToFirst()) {
            Username = (cursor.getString(cursor
                    .getColumnIndex("UserName")));
            RoleCode = (cursor.getString(cursor
                    .getColumnIndex("RoleCode")));
        }
        cursor.close();
        mySqliteOpenHelper.close();

        // Latest temporary district id
        helper1 = new MySqliteOpenHelper(this);
        // Opens the writable database for the temp-id reads and keeps the handle in the database1
        // field.
        if (database1 == null || !database1.isOpen()) {
            database1 = helper1.getWritableDatabase();
        }
        database1 = helper1.getWritableDatabase();
        // This full-table query serves only as a non-null check; the max() query below gives the
        // value.
        Cursor tempDistrictCursor = database1.rawQuery(
                "Select * from Temp_District_ID_Details", null);
        // Both cursors are closed inside this block, and tid stays 0 if the max cursor is null.
        if (tempDistrictCursor != null) {

            String selectQuery = "Select max(TempDistrictId) from Temp_District_ID_Details";
            // max() yields a single row, so the loop stores that one value in tid.
            Cursor cursor1 = database1.rawQuery(selectQuery, null);
            int tid = 0;
            if (cursor1 != null) {
                cursor1.moveToFirst();
                while (!cursor1.isAfterLast()) {
                    tid = cursor1.getInt(0);
                    cursor1.moveToNext();
                }
                cursor1.close();
            }
            // Stored as text; a maximum of 12 gives "12".
            DISTRICTCODE = Integer.toString(tid);
            tempDistrictCursor.close();
        }

        // Latest temporary block id
        helper1 = new MySqliteOpenHelper(this);
        if (database1 == null || !database1.isOpen()) {
            database1 = helper1.getWritableDatabase();
        }
        database1 = helper1.getWritableDatabase();
        // Same pattern for blocks: the plain query is a non-null check, and max(TempBlockId) gives
        // BLOCKCODE.
        Cursor tempBlockCursor = database1.rawQuery(
                "Select *from Temp_Block_ID_Details", null);
        if (tempBlockCursor != null) {

            String selectQuery = "Select max(TempBlockId) from Temp_Block_ID_Details";
            Cursor cursor1 = database1.rawQuery(selectQuery, null);
            int tid = 0;
            if (cursor1 != null) {
                cursor1.moveToFirst();
                while (!cursor1.isAfterLast()) {
                    tid = cursor1.getInt(0);
                    cursor1.moveToNext();
                }
                cursor1.close();
            }
            BLOCKCODE = Integer.toString(tid);
            tempBlockCursor.close();
        }

        // Role 53 gets the layout with a state spinner. The two branches differ in view ids, in
        // that spinner and in the toast wording.
        if (RoleCode.equalsIgnoreCase("53")) {
            setContentView(R.layout.activity_add_facilitydetails_mord);
            // Paired with unRegisterBaseActivityReceiver in onDestroy.
            registerBaseActivityReceiver();

            // The indeterminate dialog is shown before the task starts, and the task's
            // doInBackground dismisses it after its two-second wait.
            dialog = ProgressDialog.show(GetFacilityDetailsForAddingActivity.this, "",
                    "Loading Facility Category.. Please wait...", true);
            // Loads categories. The spinners set up below are bound before its onPostExecute looks
            // the category spinner up by id.
            new DownloadFilesTask().execute();


            // Dependent spinners get a one-item placeholder adapter and no listener here. The task
            // that fills each one attaches this activity as listener, so no pick from them is
            // handled before that.
            addFacilityTypeSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityTypeId1);
            String arrayForSpinner[] = {"Select Facility Type"};
            ArrayAdapter adapter = new ArrayAdapter<>
                    (this, R.layout.spinner_layout, arrayForSpinner);

            addFacilityTypeSpinner.setAdapter(adapter);

            // The state placeholder exists only in this layout; DownloadFilesTaskMordState
            // replaces it after a type pick.
            addFacilityStateSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityStateId1);
            String x[] = {"Select State"};
            ArrayAdapter a = new ArrayAdapter<>
                    (this, R.layout.spinner_layout, x);

            addFacilityStateSpinner.setAdapter(a);


            addFacilityDistrictSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityDistrictId1);

            String y[] = {"Select District"};
            ArrayAdapter D = new ArrayAdapter<>
                    (this, R.layout.spinner_layout, y);

            addFacilityDistrictSpinner.setAdapter(D);

            addFacilityBlockSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityBlockId1);
            String z[] = {"Select Block"};
            ArrayAdapter B = new ArrayAdapter<>
                    (this, R.layout.spinner_layout, z);

            addFacilityBlockSpinner.setAdapter(B);

            addFacilityHabitationSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityHabitationId1);

            String p[] = {"Select Habitation"};
            ArrayAdapter k = new ArrayAdapter<>
                    (this, R.layout.spinner_layout, p);

            addFacilityHabitationSpinner.setAdapter(k);

            addFacilityNameEditText = (EditText) findViewById(R.id.txtAddFacilityNameId1);
            addFacilityAddressEditText = (EditText) findViewById(R.id.txtAddFacilityAddressId1);
            addFacilityPincodeEditText = (EditText) findViewById(R.id.txtAddFacilityPincodeId1);

            // Next is visible but disabled until a habitation is chosen.
            btnAddfacilityNextId = (Button) findViewById(R.id.btnAddfacilityNextId1);
            btnAddfacilityNextId.setOnClickListener(this);
            btnAddfacilityNextId.setVisibility(View.VISIBLE);
            btnAddfacilityNextId.setEnabled(false);
        } else {
            // Same setup without a state spinner, using the ids without the 1 suffix.
            setContentView(R.layout.activity_add_facilitydetails);

            registerBaseActivityReceiver();

            dialog = ProgressDialog.show(GetFacilityDetailsForAddingActivity.this, "",
                    "Loading Facility Category.. Please wait...", true);
            new DownloadFilesTask().execute();


            addFacilityTypeSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityTypeId);
            String arrayForSpinner[] = {"Select Facility Type"};
            ArrayAdapter adapter = new ArrayAdapter<>
                    (this, R.layout.spinner_layout, arrayForSpinner);

            addFacilityTypeSpinner.setAdapter(adapter);

            addFacilityDistrictSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityDistrictId);

            String y[] = {"Select District"};
            ArrayAdapter D = new ArrayAdapter<>
                    (this, R.layout.spinner_layout, y);

            addFacilityDistrictSpinner.setAdapter(D);

            addFacilityBlockSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityBlockId);
            String z[] = {"Select Block"};
            ArrayAdapter B = new ArrayAdapter<>
                    (this, R.layout.spinner_layout, z);

            addFacilityBlockSpinner.setAdapter(B);

            addFacilityHabitationSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityHabitationId);

            String p[] = {"Select Habitation"};
            ArrayAdapter k = new ArrayAdapter<>
                    (this, R.layout.spinner_layout, p);

            addFacilityHabitationSpinner.setAdapter(k);

            addFacilityNameEditText = (EditText) findViewById(R.id.txtAddFacilityNameId);
            addFacilityAddressEditText = (EditText) findViewById(R.id.txtAddFacilityAddressId);
            addFacilityPincodeEditText = (EditText) findViewById(R.id.txtAddFacilityPincodeId);

            btnAddfacilityNextId = (Button) findViewById(R.id.btnAddfacilityNextId);
            btnAddfacilityNextId.setOnClickListener(this);
            btnAddfacilityNextId.setVisibility(View.VISIBLE);
            btnAddfacilityNextId.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration made in onCreate.
        unRegisterBaseActivityReceiver();

    }

    /**
     * Handles only the Next button of the active layout. The role branch decides which id counts,
     * so the other layout's id does nothing here.
     */
    @Override
    public void onClick(View v) {

        if (RoleCode.equalsIgnoreCase("53")) {
            if (v.getId() == R.id.btnAddfacilityNextId1) {

                int category = addFacilityCategorySpinner.getCount();
                int type = addFacilityTypeSpinner.getCount();
                int state = addFacilityStateSpinner.getCount();
                int districtCount = addFacilityDistrictSpinner.getCount();
                int block = addFacilityBlockSpinner.getCount();
                int hab = addFacilityHabitationSpinner.getCount();


                // Fields are read as typed; only the pincode is trimmed, and only for its length
                // test.
                FacilityName = addFacilityNameEditText.getText().toString();
                FacilityAddress = addFacilityAddressEditText.getText().toString();
                FacilityPincode = addFacilityPincodeEditText.getText().toString();

                // -1 means the last spinner event was a placeholder pick, such as choosing "Select
                // Block" again after a habitation was chosen. Then only a toast is shown.
                if (localIndex == -1) {
                    Toast.makeText(GetFacilityDetailsForAddingActivity.this, "Proceed After Selecting Facility Category,Type,State,District, Block and Habitation", Toast.LENGTH_LONG).show();
                } else {
                    // Checks run in a fixed order and show only the first failure: name, pincode
                    // present, pincode length, address present, then address characters.
                    if (FacilityName.equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Enter Facility Name");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    } else if (FacilityPincode.equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Enter Pincode");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else if (FacilityPincode.trim().length() < 6) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please enter valid Pincode");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else if (FacilityAddress.equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Enter Facility Address");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        String inputStr = FacilityAddress;
                        // The whole address must be letters and spaces. "Main Road" passes, but
                        // "12 Main Road" or "Main Road, Town" fails on the digits or the comma. An
                        // address of only spaces passes both the empty check and this one.
                        String pattern = "[a-zA-Z ]+";
                        Pattern pattern2 = Pattern.compile(pattern);
                        Matcher matcher = pattern2.matcher(inputStr);
                        boolean isValid = matcher.matches();
                        if (!isValid) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Special characters are not allowed in address");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                            // Returning here stops the intent below from being built.
                            return;
                        }

                        // MODULEFLAG "A" and the static codes and names go to the photo screen. A
                        // level never picked in this process still sends code "a" and a null name.
                        Intent takelatlong = new Intent(GetFacilityDetailsForAddingActivity.this, TakeLatLongPhotoForFacilityActivity.class);
                        takelatlong.putExtra("MODULEFLAG", "A");
                        takelatlong.putExtra("FACILITYCATEGORYCODE", facilityCategoryCode);
                        takelatlong.putExtra("FACILITYCATEGORYNAME", facilityCategoryName);
                        takelatlong.putExtra("FACILITYTYPECODE", facilityTypeCode);
                        takelatlong.putExtra("FACILITYTYPENAME", facilityTypeName);
                        takelatlong.putExtra("FACILITYDISTRICTCODE", facilitydistrictCode);
                        takelatlong.putExtra("FACILITYDISTRICTNAME", facilitydistrictName);
                        takelatlong.putExtra("FACILITYBLOCKCODE", facilityblockCode);
                        takelatlong.putExtra("FACILITYBLOCKNAME", facilityblockName);
                        takelatlong.putExtra("FACILITYHABITATIONCODE", facilityhabitationCode);
                        takelatlong.putExtra("FACILITYHABITATIONNAME", facilityhabitationName);
                        takelatlong.putExtra("FACILITYNAME", FacilityName);
                        takelatlong.putExtra("FACILITYADDRESS", FacilityAddress);
                        // State extras are sent only from the role-53 branch.
                        takelatlong.putExtra("FACILITYSTATECODE", facilitystateCode);
                        takelatlong.putExtra("FACILITYSTATENAME", facilitystateName);
                        takelatlong.putExtra("FACILITYPINCODE", FacilityPincode);
                        startActivity(takelatlong);
                    }
                }
            }
        } else {
            // Same checks for the other layout, with the ids that have no suffix.
            if (v.getId() == R.id.btnAddfacilityNextId) {

                int category = addFacilityCategorySpinner.getCount();
                int type = addFacilityTypeSpinner.getCount();
                int districtCount = addFacilityDistrictSpinner.getCount();
                int block = addFacilityBlockSpinner.getCount();
                int hab = addFacilityHabitationSpinner.getCount();


                FacilityName = addFacilityNameEditText.getText().toString();
                FacilityAddress = addFacilityAddressEditText.getText().toString();
                FacilityPincode = addFacilityPincodeEditText.getText().toString();

                if (localIndex == -1) {
                    Toast.makeText(GetFacilityDetailsForAddingActivity.this, "Proceed After Selecting Facility Category,Type,District Block and Habitation", Toast.LENGTH_LONG).show();
                } else {
                    if (FacilityName.equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Enter Facility Name");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    } else if (FacilityPincode.equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Enter Pincode");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else if (FacilityPincode.trim().length() < 6) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please enter valid Pincode");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else if (FacilityAddress.equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Enter Facility Address");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        String inputStr = FacilityAddress;
                        String pattern = "[a-zA-Z ]+";
                        Pattern pattern2 = Pattern.compile(pattern);
                        Matcher matcher = pattern2.matcher(inputStr);
                        boolean isValid = matcher.matches();
                        if (!isValid) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Special characters are not allowed in address");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                            return;
                        }

                        // Extras match the role-53 branch minus FACILITYSTATECODE and
                        // FACILITYSTATENAME.
                        Intent takelatlong = new Intent(GetFacilityDetailsForAddingActivity.this, TakeLatLongPhotoForFacilityActivity.class);
                        takelatlong.putExtra("MODULEFLAG", "A");
                        takelatlong.putExtra("FACILITYCATEGORYCODE", facilityCategoryCode);
                        takelatlong.putExtra("FACILITYCATEGORYNAME", facilityCategoryName);
                        takelatlong.putExtra("FACILITYTYPECODE", facilityTypeCode);
                        takelatlong.putExtra("FACILITYTYPENAME", facilityTypeName);
                        takelatlong.putExtra("FACILITYDISTRICTCODE", facilitydistrictCode);
                        takelatlong.putExtra("FACILITYDISTRICTNAME", facilitydistrictName);
                        takelatlong.putExtra("FACILITYBLOCKCODE", facilityblockCode);
                        takelatlong.putExtra("FACILITYBLOCKNAME", facilityblockName);
                        takelatlong.putExtra("FACILITYHABITATIONCODE", facilityhabitationCode);
                        takelatlong.putExtra("FACILITYHABITATIONNAME", facilityhabitationName);
                        takelatlong.putExtra("FACILITYNAME", FacilityName);
                        takelatlong.putExtra("FACILITYADDRESS", FacilityAddress);
                        takelatlong.putExtra("FACILITYPINCODE", FacilityPincode);
                        startActivity(takelatlong);
                    }
                }
            }
        }

    }


    /**
     * Shared by all spinners. It finds the source by id, stores the picked row's code and name,
     * and starts the task that fills the next spinner. When a task sets a new adapter with this
     * listener, the spinner reports position 0, so the call lands here with localIndex -1 and
     * stops there.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent1, View view, int i, long l) {
        // First entry of every spinner is the "Select ..." placeholder
        localIndex = i - 1;

        if (RoleCode.equalsIgnoreCase("53")) {

            if (parent1.getId() == R.id.spinnerAddfacilityCategoryId1) {
                // Needs a real position and at least one row beyond the placeholder; position 0 or
                // an empty table does nothing.
                if (localIndex != -1 && facilityCategoryListArrLength > 1) {
                    facilityCategoryCode = facilityCategoryDetailsDTOArrayList
                            .get(localIndex).getFacilityCategoryCode();
                    facilityCategoryName = facilityCategoryDetailsDTOArrayList
                            .get(localIndex).getFacilityCategoryName();
                    // Only the type list is reloaded for the new category. The district, block and
                    // habitation spinners and their static codes keep their earlier values until
                    // those spinners are chosen again; Next waits for a habitation pick.
                    btnAddfacilityNextId.setEnabled(false);
                    new DownloadFilesTask1().execute();
                }
            } else if (parent1.getId() == R.id.spinnerAddfacilityTypeId1) {
                // In this role a type pick starts the state task.
                if (localIndex != -1 && facilityTypeListArrLength > 1) {
                    facilityTypeCode = facilityTypeDetailsDTOArrayList.get(localIndex)
                            .getFacilityTypeCode();
                    facilityTypeName = facilityTypeDetailsDTOArrayList.get(localIndex)
                            .getFacilityTypeName();
                    new DownloadFilesTaskMordState().execute();
                }
            } else if (parent1.getId() == R.id.spinnerAddfacilityStateId1) {
                // A state pick loads districts through DownloadFilesTaskMordDistrict.
                if (localIndex != -1 && facilitystateListArrLength > 1) {
                    facilitystateCode = facilitystateDetailsDTOArrayList.get(localIndex)
                            .getStateCode();
                    facilitystateName = facilitystateDetailsDTOArrayList.get(localIndex)
                            .getStateName();
                    new DownloadFilesTaskMordDistrict().execute();
                }
            } else if (parent1.getId() == R.id.spinnerAddfacilityDistrictId1) {
                // A district pick starts DownloadFilesTask3 for blocks.
                if (localIndex != -1 && facilitydistrictListArrLength > 1) {
                    facilitydistrictCode = facilitydistrictDetailsDTOArrayList
                            .get(localIndex).getDistrictCode();
                    facilitydistrictName = facilitydistrictDetailsDTOArrayList
                            .get(localIndex).getDistrictName();
                    new DownloadFilesTask3().execute();
                }


            } else if (parent1.getId() == R.id.spinnerAddfacilityBlockId1) {
                // A block pick starts DownloadFilesTask4 for habitations.
                if (localIndex != -1 && facilityblockListArrLength > 1) {
                    facilityblockCode = facilityblockDetailsDTOArrayList.get(localIndex)
                            .getBlockCode();
                    facilityblockName = facilityblockDetailsDTOArrayList.get(localIndex)
                            .getBlockName();
                    new DownloadFilesTask4().execute();
                }


            } else if (parent1.getId() == R.id.spinnerAddfacilityHabitationId1) {
                if (localIndex != -1 && facilityhabitaionListArrLength > 1) {
                    facilityhabitationCode = facilityhabitationDetailsDTOArrayList
                            .get(localIndex).getFacilityHabitationCode();
                    facilityhabitationName = facilityhabitationDetailsDTOArrayList
                            .get(localIndex).getFacilityHabitationName();
                    // Looks up the same name and address fields that onCreate bound for this
                    // layout.
                    addFacilityNameEditText = (EditText) findViewById(R.id.txtAddFacilityNameId1);
                    addFacilityAddressEditText = (EditText) findViewById(R.id.txtAddFacilityAddressId1);

                    // Next stays disabled from onCreate, and after a new category, until a real
                    // habitation is picked.
                    btnAddfacilityNextId.setEnabled(true);
                }
            }
        } else {

            if (parent1.getId() == R.id.spinnerAddfacilityCategoryId) {
                if (localIndex != -1 && facilityCategoryListArrLength > 1) {
                    facilityCategoryCode = facilityCategoryDetailsDTOArrayList
                            .get(localIndex).getFacilityCategoryCode();
                    facilityCategoryName = facilityCategoryDetailsDTOArrayList
                            .get(localIndex).getFacilityCategoryName();
                    // As in the role-53 branch, a new category disables Next until a habitation is
                    // picked again.
                    btnAddfacilityNextId.setEnabled(false);
                    new DownloadFilesTask1().execute();
                }
            } else if (parent1.getId() == R.id.spinnerAddfacilityTypeId) {
                if (localIndex != -1 && facilityTypeListArrLength > 1) {
                    facilityTypeCode = facilityTypeDetailsDTOArrayList.get(localIndex)
                            .getFacilityTypeCode();
                    facilityTypeName = facilityTypeDetailsDTOArrayList.get(localIndex)
                            .getFacilityTypeName();
                    // Without a state level, a type pick goes straight to districts through
                    // DownloadFilesTask2.
                    new DownloadFilesTask2().execute();
                }
            } else if (parent1.getId() == R.id.spinnerAddfacilityDistrictId) {
                if (localIndex != -1 && facilitydistrictListArrLength > 1) {
                    facilitydistrictCode = facilitydistrictDetailsDTOArrayList
                            .get(localIndex).getDistrictCode();
                    facilitydistrictName = facilitydistrictDetailsDTOArrayList
                            .get(localIndex).getDistrictName();
                    new DownloadFilesTask3().execute();
                }


            } else if (parent1.getId() == R.id.spinnerAddfacilityBlockId) {
                if (localIndex != -1 && facilityblockListArrLength > 1) {
                    facilityblockCode = facilityblockDetailsDTOArrayList.get(localIndex)
                            .getBlockCode();
                    facilityblockName = facilityblockDetailsDTOArrayList.get(localIndex)
                            .getBlockName();
                    new DownloadFilesTask4().execute();
                }


            } else if (parent1.getId() == R.id.spinnerAddfacilityHabitationId) {
                if (localIndex != -1 && facilityhabitaionListArrLength > 1) {
                    facilityhabitationCode = facilityhabitationDetailsDTOArrayList
                            .get(localIndex).getFacilityHabitationCode();
                    facilityhabitationName = facilityhabitationDetailsDTOArrayList
                            .get(localIndex).getFacilityHabitationName();
                    // Same lookups as onCreate for this layout.
                    addFacilityNameEditText = (EditText) findViewById(R.id.txtAddFacilityNameId);
                    addFacilityAddressEditText = (EditText) findViewById(R.id.txtAddFacilityAddressId);

                    btnAddfacilityNextId.setEnabled(true);
                }

            }
        }

    }

    /**
     * Nothing to do here: the codes keep their last values when a spinner has no selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Back opens the list of inserted facilities instead of returning to the previous screen.
     * finish() is called first, so this screen is not kept behind the new one.
     */
    @Override
    public void onBackPressed() {
        Intent viewinsertedfacilityactivity = new Intent(GetFacilityDetailsForAddingActivity.this, ViewInsertedFacilityDetailsActivity.class);
        GetFacilityDetailsForAddingActivity.this.finish();
        startActivity(viewinsertedfacilityactivity);
    }

    /**
     * Role-53 district filler, started by a state pick. doInBackground waits, calls
     * getLoginDetails without keeping its result and dismisses the dialog; the returned "ABC" is
     * not read. onPostExecute loads the districts on the UI thread.
     */
    private class DownloadFilesTaskMordDistrict extends AsyncTask<Context, String, String> {


        @Override
        protected String doInBackground(Context... params) {
            try {
                // Fixed two-second pause before the dialog is dismissed. An interrupt only prints
                // the trace and carries on.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            new LoginDetailsDAO().getLoginDetails(null, GetFacilityDetailsForAddingActivity.this);
            dialog.dismiss();
            return "ABC";
        }

        @Override
        protected void onPostExecute(String result) {
            parent = GetFacilityDetailsForAddingActivity.this;
            // The list comes from DistrictDetailsDAO, with the context and parent as its only
            // arguments.
            facilitydistrictDetailsDTOArrayList = new DistrictDetailsDAO().getAllDistrictList(
                    GetFacilityDetailsForAddingActivity.this, parent);
            // On null, the spinner gets a placeholder-only adapter, and the length field keeps its
            // previous value.
            if (facilitydistrictDetailsDTOArrayList != null) {

                ArrayList<String> facilitydistrictListArr = new ArrayList<String>();
                facilitydistrictListArr.add("Select District");
                for (DistrictDetailsDTO ds : facilitydistrictDetailsDTOArrayList) {
                    facilitydistrictListArr.add(ds.getDistrictName());
                }
                // Count includes the placeholder; three districts give 4.
                facilitydistrictListArrLength = facilitydistrictListArr.size();
                // The role check picks the view id, so this task can serve either layout.
                if (RoleCode.equalsIgnoreCase("53")) {
                    addFacilityDistrictSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityDistrictId1);
                } else {
                    addFacilityDistrictSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityDistrictId);
                }

                addFacilityDistrictAdapter = new ArrayAdapter<>
                        (GetFacilityDetailsForAddingActivity.this, R.layout.spinner_layout, facilitydistrictListArr);

                addFacilityDistrictSpinner.setAdapter(addFacilityDistrictAdapter);
                // Attaching the listener after setAdapter lets later district picks reach
                // onItemSelected.
                addFacilityDistrictSpinner.setOnItemSelectedListener(GetFacilityDetailsForAddingActivity.this);
                addFacilityDistrictSpinner.setEnabled(true);
                addFacilityDistrictSpinner.setAlpha(1);
            } else {
                if (RoleCode.equalsIgnoreCase("53")) {
                    addFacilityDistrictSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityDistrictId1);
                } else {
                    addFacilityDistrictSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityDistrictId);
                }
                String arrayForSpinner[] = {"Select District"};
                ArrayAdapter adapter = new ArrayAdapter<>
                        (GetFacilityDetailsForAddingActivity.this, R.layout.spinner_layout, arrayForSpinner);

                addFacilityDistrictSpinner.setAdapter(adapter);

            }


        }
    }

    /**
     * Non-53 district filler, started by a type pick. It does what DownloadFilesTaskMordDistrict
     * does, minus the login call, and always uses the ids without the 1 suffix.
     */
    private class DownloadFilesTask2 extends AsyncTask<Context, String, String> {


        @Override
        protected String doInBackground(Context... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            dialog.dismiss();

            return "ABC";
        }

        @Override
        protected void onPostExecute(String result) {


            parent = GetFacilityDetailsForAddingActivity.this;
            facilitydistrictDetailsDTOArrayList = new DistrictDetailsDAO().getAllDistrictList(
                    GetFacilityDetailsForAddingActivity.this, parent);
            if (facilitydistrictDetailsDTOArrayList != null) {

                ArrayList<String> facilitydistrictListArr = new ArrayList<String>();
                facilitydistrictListArr.add("Select District");
                for (DistrictDetailsDTO ds : facilitydistrictDetailsDTOArrayList) {
                    facilitydistrictListArr.add(ds.getDistrictName());
                }
                facilitydistrictListArrLength = facilitydistrictListArr.size();

                // Always the non-53 id, since only the non-53 branch starts this task.
                addFacilityDistrictSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityDistrictId);

                addFacilityDistrictAdapter = new ArrayAdapter<>
                        (GetFacilityDetailsForAddingActivity.this, R.layout.spinner_layout, facilitydistrictListArr);

                addFacilityDistrictSpinner.setAdapter(addFacilityDistrictAdapter);
                addFacilityDistrictSpinner.setOnItemSelectedListener(GetFacilityDetailsForAddingActivity.this);
                addFacilityDistrictSpinner.setEnabled(true);
                addFacilityDistrictSpinner.setAlpha(1);
            } else {

                addFacilityDistrictSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityDistrictId);
                String arrayForSpinner[] = {"Select District"};
                ArrayAdapter adapter = new ArrayAdapter<>
                        (GetFacilityDetailsForAddingActivity.this, R.layout.spinner_layout, arrayForSpinner);

                addFacilityDistrictSpinner.setAdapter(adapter);

            }


        }
    }

    /**
     * Type filler, started by a category pick in either role. onPostExecute reads the static
     * facilityCategoryCode, which onItemSelected sets before executing, so the list follows the
     * latest category pick.
     */
    private class DownloadFilesTask1 extends AsyncTask<Context, String, String> {


        @Override
        protected String doInBackground(Context... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            dialog.dismiss();

            return "ABC";
        }

        @Override
        protected void onPostExecute(String result) {


            parent = GetFacilityDetailsForAddingActivity.this;
            // Filtered by the category code. The new adapter replaces any earlier type list, and
            // facilityTypeListArrLength changes only when the DAO returns a list.
            facilityTypeDetailsDTOArrayList = new FacilityTypeDetailsDAO().getAllFacilityTypeList(
                    GetFacilityDetailsForAddingActivity.this, parent, facilityCategoryCode);
            if (facilityTypeDetailsDTOArrayList != null) {


                ArrayList<String> facilityTypeListArr = new ArrayList<String>();
                facilityTypeListArr.add("Select Facility Type");
                for (FacilityTypeDetailsDTO ds : facilityTypeDetailsDTOArrayList) {
                    facilityTypeListArr.add(ds.getFacilityTypeName());
                }
                facilityTypeListArrLength = facilityTypeListArr.size();
                if (RoleCode.equalsIgnoreCase("53")) {
                    addFacilityTypeSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityTypeId1);
                } else {
                    addFacilityTypeSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityTypeId);
                }

                addFacilityTypeAdapter = new ArrayAdapter<>
                        (GetFacilityDetailsForAddingActivity.this, R.layout.spinner_layout, facilityTypeListArr);

                addFacilityTypeSpinner.setAdapter(addFacilityTypeAdapter);
                addFacilityTypeSpinner.setOnItemSelectedListener(GetFacilityDetailsForAddingActivity.this);
                addFacilityTypeSpinner.setEnabled(true);
                addFacilityTypeSpinner.setAlpha(1);
            } else {
                if (RoleCode.equalsIgnoreCase("53")) {
                    addFacilityTypeSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityTypeId1);
                } else {
                    addFacilityTypeSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityTypeId);
                }
                String arrayForSpinner[] = {"Select Facility Type"};
                ArrayAdapter adapter = new ArrayAdapter<>
                        (GetFacilityDetailsForAddingActivity.this, R.layout.spinner_layout, arrayForSpinner);

                addFacilityTypeSpinner.setAdapter(adapter);

            }


        }
    }

    /**
     * Block filler, started by a district pick in either role.
     */
    private class DownloadFilesTask3 extends AsyncTask<Context, String, String> {


        @Override
        protected String doInBackground(Context... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            dialog.dismiss();

            return "ABC";
        }

        @Override
        protected void onPostExecute(String result) {


            parent = GetFacilityDetailsForAddingActivity.this;
            // Loaded with only the context and parent passed to BlockDetailsDAO.
            facilityblockDetailsDTOArrayList = new BlockDetailsDAO().getAllBlockList(
                    GetFacilityDetailsForAddingActivity.this, parent);
            if (facilityblockDetailsDTOArrayList != null) {


                ArrayList<String> facilityBlockListArr = new ArrayList<String>();
                facilityBlockListArr.add("Select Block");
                for (BlockDetailsDTO ds : facilityblockDetailsDTOArrayList) {
                    facilityBlockListArr.add(ds.getBlockName());
                }
                facilityblockListArrLength = facilityBlockListArr.size();

                if (RoleCode.equalsIgnoreCase("53")) {
                    addFacilityBlockSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityBlockId1);
                } else {
                    addFacilityBlockSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityBlockId);
                }

                // The adapter's positions match facilityblockDetailsDTOArrayList shifted by one
                // for the placeholder, as onItemSelected expects.
                addFacilityBlockAdapter = new ArrayAdapter<>
                        (GetFacilityDetailsForAddingActivity.this, R.layout.spinner_layout, facilityBlockListArr);

                addFacilityBlockSpinner.setAdapter(addFacilityBlockAdapter);
                addFacilityBlockSpinner.setOnItemSelectedListener(GetFacilityDetailsForAddingActivity.this);
                addFacilityBlockSpinner.setEnabled(true);
                addFacilityBlockSpinner.setAlpha(1);
            } else {
                if (RoleCode.equalsIgnoreCase("53")) {
                    addFacilityBlockSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityBlockId1);
                } else {
                    addFacilityBlockSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityBlockId);
                }
                String arrayForSpinner[] = {"Select Block"};
                ArrayAdapter adapter = new ArrayAdapter<>
                        (GetFacilityDetailsForAddingActivity.this, R.layout.spinner_layout, arrayForSpinner);

                addFacilityBlockSpinner.setAdapter(adapter);
            }


        }
    }

    /**
     * First task, started in onCreate. After the two-second wait and the dismiss, onPostExecute
     * fills the category spinner and attaches the listener that starts the whole chain.
     */
    private class DownloadFilesTask extends AsyncTask<Context, String, String> {


        @Override
        protected String doInBackground(Context... params) {


            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            dialog.dismiss();

            return "ABC";
        }

        @Override
        protected void onPostExecute(String result) {


            parent = GetFacilityDetailsForAddingActivity.this;
            facilityCategoryDetailsDTOArrayList = new FacilityCategoryDetailsDAO().getAllFacilityCategoryList(
                    GetFacilityDetailsForAddingActivity.this, parent);
            ArrayList<String> facilityCategoryListArr = new ArrayList<String>();
            // The DAO gives null for an empty table, which counts as an empty list here.
            if (facilityCategoryDetailsDTOArrayList == null) {
                facilityCategoryDetailsDTOArrayList = new ArrayList<>();
            }
            Integer facicount = facilityCategoryDetailsDTOArrayList.size();
            // Zero categories shows an alert whose OK opens
            // DownloadFacilityForCaptureLocationActivity. This screen stays open underneath, with
            // only the placeholder in the spinner.
            if (facicount == 0) {
                final AlertDialog alertDialog = new AlertDialog.Builder(GetFacilityDetailsForAddingActivity.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please download facility list first");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the download screen without finishing this one.
                        Intent takelatlong = new Intent(GetFacilityDetailsForAddingActivity.this, DownloadFacilityForCaptureLocationActivity.class);
                        startActivity(takelatlong);
                        dialog.dismiss();
                    }
                });

                alertDialog.show();

            }
            // Placeholder first, then one name per row in DAO order, so row n is at position n+1.
            facilityCategoryListArr.add("Select Facility Category");
            for (FacilityCategoryDetailsDTO ds : facilityCategoryDetailsDTOArrayList) {
                facilityCategoryListArr.add(ds.getFacilityCategoryName());
            }
            // With no rows this is 1, and onItemSelected then ignores every category event.
            facilityCategoryListArrLength = facilityCategoryListArr.size();

            if (RoleCode.equalsIgnoreCase("53")) {
                addFacilityCategorySpinner = (Spinner) findViewById(R.id.spinnerAddfacilityCategoryId1);
            } else {
                addFacilityCategorySpinner = (Spinner) findViewById(R.id.spinnerAddfacilityCategoryId);
            }

            addFacilityCategoryAdapter = new ArrayAdapter<>
                    (GetFacilityDetailsForAddingActivity.this, R.layout.spinner_layout, facilityCategoryListArr);
            addFacilityCategorySpinner.setAdapter(addFacilityCategoryAdapter);
            addFacilityCategorySpinner.setOnItemSelectedListener(GetFacilityDetailsForAddingActivity.this);
            addFacilityCategorySpinner.setEnabled(true);
            addFacilityCategorySpinner.setAlpha(1);


        }
    }

    /**
     * Fills the habitation spinner after a block is chosen. A null habitation DAO result (an
     * empty table) leaves only the placeholder.
     */
    private class DownloadFilesTask4 extends AsyncTask<Context, String, String> {


        @Override
        protected String doInBackground(Context... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            dialog.dismiss();

            return "ABC";
        }

        @Override
        protected void onPostExecute(String result) {


            parent = GetFacilityDetailsForAddingActivity.this;
            facilityhabitationDetailsDTOArrayList = new FacilityHabitationDetailsDAO().getAllFacilityHabitationList(
                    false, GetFacilityDetailsForAddingActivity.this, parent);
            if (facilityhabitationDetailsDTOArrayList == null) {
                facilityhabitationDetailsDTOArrayList = new ArrayList<>();
            }

            ArrayList<String> facilityHabitationListArr = new ArrayList<String>();
            facilityHabitationListArr.add("Select Habitation");
            for (HabitationDetailsDTO ds : facilityhabitationDetailsDTOArrayList) {
                facilityHabitationListArr.add(ds.getFacilityHabitationName());
            }
            // Counts the placeholder; a single habitation gives 2, which passes the > 1 check in
            // onItemSelected.
            facilityhabitaionListArrLength = facilityHabitationListArr.size();
            if (RoleCode.equalsIgnoreCase("53")) {
                addFacilityHabitationSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityHabitationId1);
            } else {
                addFacilityHabitationSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityHabitationId);
            }

            addFacilityHabitationAdapter = new ArrayAdapter<>
                    (GetFacilityDetailsForAddingActivity.this, R.layout.spinner_layout, facilityHabitationListArr);

            addFacilityHabitationSpinner.setAdapter(addFacilityHabitationAdapter);
            // The listener lets a habitation pick enable Next.
            addFacilityHabitationSpinner.setOnItemSelectedListener(GetFacilityDetailsForAddingActivity.this);
            addFacilityHabitationSpinner.setEnabled(true);
            addFacilityHabitationSpinner.setAlpha(1);


        }
    }

    /**
     * Role-53 state filler, started by a type pick. Like the district task, it calls
     * getLoginDetails in the background before dismissing the dialog, and it always uses the id
     * ending in 1.
     */
    private class DownloadFilesTaskMordState extends AsyncTask<Context, String, String> {


        @Override
        protected String doInBackground(Context... params) {


            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            new LoginDetailsDAO().getLoginDetails(null, GetFacilityDetailsForAddingActivity.this);
            dialog.dismiss();

            return "ABC";
        }

        @Override
        protected void onPostExecute(String result) {


            parent = GetFacilityDetailsForAddingActivity.this;
            // States follow the placeholder in DAO order, matching the index math in
            // onItemSelected.
            facilitystateDetailsDTOArrayList = new StateDetailsDAO().getAllFacilityMordStateList(
                    GetFacilityDetailsForAddingActivity.this, parent);
            ArrayList<String> facilitystateListArr = new ArrayList<String>();
            facilitystateListArr.add("Select State");
            for (StateDetailsDTO ds : facilitystateDetailsDTOArrayList) {
                facilitystateListArr.add(ds.getStateName());
            }
            // Count including the placeholder, checked as > 1 before a state pick is used.
            facilitystateListArrLength = facilitystateListArr.size();
            addFacilityStateSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityStateId1);

            addFacilityStateAdapter = new ArrayAdapter<>
                    (GetFacilityDetailsForAddingActivity.this, R.layout.spinner_layout, facilitystateListArr);

            addFacilityStateSpinner.setAdapter(addFacilityStateAdapter);
            addFacilityStateSpinner.setOnItemSelectedListener(GetFacilityDetailsForAddingActivity.this);
            addFacilityStateSpinner.setEnabled(true);
            addFacilityStateSpinner.setAlpha(1);


        }
    }

}
