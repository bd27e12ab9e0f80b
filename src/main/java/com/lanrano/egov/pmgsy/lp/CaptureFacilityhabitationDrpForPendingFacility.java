/*
 * Lets the user pick a habitation and then opens the facility-details screen for it, together with
 * a list of facilities passed in by the caller. onCreate reads the user name and role code from
 * the registration table, reads the highest temporary district and block ids, shows a progress
 * dialog, and starts DownloadFilesTask4. The task waits two seconds, closes the dialog, and then
 * on the UI thread loads the habitation list through FacilityHabitationDetailsDAO. Once the list
 * is in the spinner, onItemSelected records the chosen habitation code and enables the Next
 * button. onClick forwards that code and the caller's facility list.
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

import db.DAO.FacilityHabitationDetailsDAO;
import db.DTO.BlockDetailsDTO;
import db.DTO.DistrictDetailsDTO;
import db.DTO.FacilityCategoryDetailsDTO;
import db.DTO.FacilityDetailsDTO;
import db.DTO.FacilityTypeDetailsDTO;
import db.DTO.HabitationDetailsDTO;
import db.DTO.StateDetailsDTO;
import db.MySqliteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class CaptureFacilityhabitationDrpForPendingFacility extends AppBaseActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener {
    /**
     * Filled from the first row of the user registration table in onCreate; stay "" if that table
     * has no rows.
     */
    String Username = "", RoleCode = "";
    /**
     * Highest temporary district and block ids as decimal strings; set to "0" when the max query
     * gives no row.
     */
    String DISTRICTCODE = "", BLOCKCODE = "";
    private SQLiteDatabase database;
    private SQLiteDatabase database1;

    private MySqliteOpenHelper mySqliteOpenHelper;

    private ProgressDialog dialog;
    private CaptureFacilityhabitationDrpForPendingFacility parent;
    Activity activity;
    Context context;
    String username, password;
    private Spinner addFacilityStateSpinner;
    private ArrayAdapter addFacilityStateAdapter;
    private ArrayList<StateDetailsDTO> facilitystateDetailsDTOArrayList;
    private ArrayList<DistrictDetailsDTO> facilitydistrictDetailsDTOArrayList;
    private ArrayList<BlockDetailsDTO> facilityblockDetailsDTOArrayList;
    private ArrayList<HabitationDetailsDTO> facilityhabitationDetailsDTOArrayList;
    private ArrayList<FacilityCategoryDetailsDTO> facilityCategoryDetailsDTOArrayList;
    private ArrayList<FacilityTypeDetailsDTO> facilityTypeDetailsDTOArrayList;
    private MySqliteOpenHelper helper1;


    private Spinner addFacilityDistrictSpinner;
    private ArrayAdapter addFacilityDistrictAdapter;

    private ArrayAdapter addFacilityBlockAdapter;
    private Spinner addFacilityBlockSpinner;

    private ArrayAdapter addFacilityHabitationAdapter;
    private Spinner addFacilityHabitationSpinner;

    private ArrayAdapter addFacilityCategoryAdapter;
    private Spinner addFacilityCategorySpinner;

    private ArrayAdapter addFacilityTypeAdapter;
    private Spinner addFacilityTypeSpinner;

    private EditText addFacilityNameEditText;
    private EditText addFacilityPincodeEditText;
    private EditText addFacilityAddressEditText;
    private Button btnHabCodeNextId;
    private Button btnAddfacilityNextIdmord;
    /**
     * Spinner position minus one, so it indexes facilityhabitationDetailsDTOArrayList directly; -1
     * means the "Select Habitation" placeholder is chosen.
     */
    int localIndex = 0;

    /**
     * Static, so these values outlive any one instance of the activity; each starts as "a" until
     * onItemSelected sets it.
     */
    private static String facilitystateCode = "a", facilitystateName;
    private static String facilitydistrictCode = "a", facilitydistrictName;
    private static String facilityblockCode = "a", facilityblockName;
    private static String facilityhabitationCode = "a", facilityhabitationName;
    private static String facilityCategoryCode = "a", facilityCategoryName;
    private static String facilityTypeCode = "a", facilityTypeName;

    int facilityCategoryListArrLength = 0;
    int facilityTypeListArrLength = 0;
    int facilitystateListArrLength = 0;
    int facilitydistrictListArrLength = 0;
    int facilityblockListArrLength = 0;
    /**
     * Size of the spinner's label list including the placeholder, so a value above 1 means at
     * least one real habitation.
     */
    int facilityhabitaionListArrLength = 0;

    String[] arrayForSpinner = {
            "Select District"
    };
    String defaultTextForSpinner = "text here";

    String[] arrayForSpinner1 = {
            "Select Block"
    };
    String defaultTextForSpinner1 = "text here";

    String[] arrayForSpinner2 = {
            "Select Habitation"
    };
    String defaultTextForSpinner2 = "text here";

    String[] arrayForSpinner3 = {
            "Select Facility category"
    };
    String defaultTextForSpinner3 = "text here";
    String FacilityPincode;
    String FacilityAddress;
    String FacilityName;
    String[] arrayForSpinner4 = {
            "Select Facility Type"
    };
    String defaultTextForSpinner4 = "text here";

    /**
     * Facilities received from the launching screen and passed on unchanged to the details screen.
     */
    private ArrayList<FacilityDetailsDTO> FacilityDetailsToRemove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySqliteOpenHelper = new MySqliteOpenHelper(this);
        database = mySqliteOpenHelper.getReadableDatabase();

        activity = activity;

        // Only the first row is read, so with several registered users the first one returned
        // wins.
        String selectQuery = "SELECT  * FROM " + Constant.tblPMGSYUserRegDetails;
        Cursor cr = database.rawQuery(selectQuery, null);
        if (cr != null && cr.moveToFirst()) {
            Username = cr.getString(cr.getColumnIndex("UserName"));
            RoleCode = cr.getString(cr.getColumnIndex("RoleCode"));
        }

        cr.close();
        mySqliteOpenHelper.close();
        // Both start at 0, so an empty temp table leaves the matching code as "0".
        int districtCode = 0, bCode = 0;

        helper1 = new MySqliteOpenHelper(this);
        if (database1 == null || !database1.isOpen()) {
            database1 = helper1.getWritableDatabase();
        }
        database1 = helper1.getWritableDatabase();
        String temp_district_sql = "Select * from Temp_District_ID_Details";
        Cursor temp_district_cursor = database1.rawQuery(temp_district_sql, null);
        String maxDistrict;
        if (temp_district_cursor != null) {
            String sql = "Select max(TempDistrictId) from Temp_District_ID_Details";
            Cursor cr1 = database1.rawQuery(sql, null);
            if (cr1 != null) {
                cr1.moveToFirst();
                while (!cr1.isAfterLast()) {
                    // The aggregate returns one row, so the last value read is the maximum id.
                    districtCode = cr1.getInt(0);
                    cr1.moveToNext();
                }
                cr1.close();
            }
            maxDistrict = Integer.toString(districtCode);
            DISTRICTCODE = maxDistrict;
            temp_district_cursor.close();
        }
        // Closed before a new helper is opened for the block query below.
        helper1.close();

        helper1 = new MySqliteOpenHelper(this);
        if (database1 == null || !database1.isOpen()) {
            database1 = helper1.getWritableDatabase();
        }
        database1 = helper1.getWritableDatabase();
        String temp_block_sql = "Select *from Temp_Block_ID_Details";
        Cursor temp_block_cursor = database1.rawQuery(temp_block_sql, null);
        String maxBlock;
        if (temp_block_cursor != null) {
            String sql = "Select max(TempBlockId) from Temp_Block_ID_Details";
            Cursor cr2 = database1.rawQuery(sql, null);
            if (cr2 != null) {
                cr2.moveToFirst();
                while (!cr2.isAfterLast()) {
                    bCode = cr2.getInt(0);
                    cr2.moveToNext();
                }
                cr2.close();
            }
            maxBlock = Integer.toString(bCode);
            BLOCKCODE = maxBlock;
            temp_block_cursor.close();

        }
        helper1.close();


        setContentView(R.layout.activityviewfacility);
        registerBaseActivityReceiver();
        // Stays on screen until DownloadFilesTask4 dismisses it after its delay.
        dialog = ProgressDialog.show(this, "", "Loading Habitation.. Please wait...", true);
        new CaptureFacilityhabitationDrpForPendingFacility.DownloadFilesTask4().execute(new Context[0]);


        //Habitation
        addFacilityHabitationSpinner = (Spinner) findViewById(R.id.spinnerhabpendingsearchId);

        // A one-item placeholder adapter with no selection listener yet, so selections are handled
        // only after the task attaches the real list.
        String[] arrayForSpinner = {"Select Habitation"};
        ArrayAdapter<String> habitationAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, arrayForSpinner);
        addFacilityHabitationSpinner.setAdapter(habitationAdapter);


        //Button for Habitation
        btnHabCodeNextId = (Button) findViewById(R.id.btnNexthabpendingsearchId);
        btnHabCodeNextId.setOnClickListener(this);


        btnHabCodeNextId.setVisibility(View.VISIBLE);
        // Visible but disabled until onItemSelected sees a real habitation.
        btnHabCodeNextId.setEnabled(false);

        FacilityDetailsToRemove = new ArrayList<>();

        // Replaces the empty list created just above; the launching intent must carry extras, or
        // getExtras() returns null and this line throws.
        FacilityDetailsToRemove = (ArrayList<FacilityDetailsDTO>) getIntent().getExtras().get("SubmitedWithPhotoFacility");

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnNexthabpendingsearchId) {
            // The button stays enabled after a real selection, so picking the placeholder again
            // sets localIndex to -1 and this check stops navigation.
            if(localIndex == -1)
            {
                Toast.makeText(this, "Proceed After Selecting Habitation", Toast.LENGTH_LONG).show();
            }
            else {
                Intent intent = new Intent(CaptureFacilityhabitationDrpForPendingFacility.this, ViewFacilityDetailsActivity.class);
                // Passes the static code set by the last real selection.
                intent.putExtra("HABCODE", facilityhabitationCode);
                intent.putExtra("FacilityToMatchList", FacilityDetailsToRemove);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder, so position 3 gives localIndex 2, the third habitation in
        // the DTO list.
        localIndex = position - 1;
        switch (parent.getId()) {
            case R.id.spinnerhabpendingsearchId:
                // The length check keeps get() away from a list that holds only the placeholder
                // label.
                if (localIndex != -1 && facilityhabitaionListArrLength > 1) {
                    facilityhabitationCode = facilityhabitationDetailsDTOArrayList.get(localIndex).getFacilityHabitationCode();
                    facilityhabitationName = facilityhabitationDetailsDTOArrayList.get(localIndex).getFacilityHabitationName();
                    btnHabCodeNextId.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    //DownloadFilesTask4  Habitation
    private class DownloadFilesTask4 extends AsyncTask<Context, String, String> {
        @Override
        protected String doInBackground(Context... params) {
            try {
                // A fixed two-second delay before the habitation list is loaded.
                Thread.sleep(2000);
            } catch (InterruptedException i) {
                i.printStackTrace();
            }
            // Closes the progress dialog shown in onCreate before onPostExecute builds the list.
            dialog.dismiss();
            // onPostExecute does not use this return value.
            return "ABC";
        }

        @Override
        protected void onPostExecute(String data1) {
            // Set here so the DAO call below receives this activity as its parent.
            parent = CaptureFacilityhabitationDrpForPendingFacility.this;
            FacilityHabitationDetailsDAO facilityHabitationDetailsDAO = new FacilityHabitationDetailsDAO();
            // Runs on the UI thread; a null result means no habitation list is stored locally.
            facilityhabitationDetailsDTOArrayList = facilityHabitationDetailsDAO.getAllFacilityHabitationList(true, CaptureFacilityhabitationDrpForPendingFacility.this, parent);


            List<String> facilityHabitationList = new ArrayList<String>();

            String defaultTextForSpinnerhabitation = "Select Habitation";
            facilityHabitationList.add(defaultTextForSpinnerhabitation);

            if(facilityhabitationDetailsDTOArrayList == null)
            {
                AlertDialog alertDialog = new AlertDialog.Builder(CaptureFacilityhabitationDrpForPendingFacility.this).create();
                alertDialog.setTitle("");
                alertDialog.setMessage("Please download facility list");
                // OK opens the facility download screen and leaves this activity in place.
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent in = new Intent(CaptureFacilityhabitationDrpForPendingFacility.this, DownloadFacilityForCaptureLocationActivity.class);
                                startActivity(in);
                            }
                        });
                alertDialog.show();

            }
            else
            {
                for (HabitationDetailsDTO facilityhabitationDetailsDTO : facilityhabitationDetailsDTOArrayList) {
                    System.out.println(facilityhabitationDetailsDTO);
                    // Labels follow the placeholder in DTO order, so label index minus one matches
                    // the DTO index; habitation "X" with code "101" shows as "X (101)".
                    facilityHabitationList.add(facilityhabitationDetailsDTO.getFacilityHabitationName() + " (" + facilityhabitationDetailsDTO.getFacilityHabitationCode() + ")");
                }
                // Two habitations give a size of 3, since the placeholder is counted.
                facilityhabitaionListArrLength = facilityHabitationList.size();
                addFacilityHabitationSpinner = (Spinner) findViewById(R.id.spinnerhabpendingsearchId);

                addFacilityHabitationAdapter = new ArrayAdapter<String>(CaptureFacilityhabitationDrpForPendingFacility.this, R.layout.spinner_layout, facilityHabitationList);
                addFacilityHabitationSpinner.setAdapter(addFacilityHabitationAdapter);
                // Attached only now, so selections are handled only once real habitations are
                // listed.
                addFacilityHabitationSpinner.setOnItemSelectedListener(CaptureFacilityhabitationDrpForPendingFacility.this);
                addFacilityHabitationSpinner.setEnabled(true);
                addFacilityHabitationSpinner.setAlpha(1f);
            }


        }
    }
}
