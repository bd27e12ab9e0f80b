/*
 * Lets the user pick a state, then a district, then a block, and opens a capture menu for the
 * chosen district and block. On create it reads the stored user name and role, shows a progress
 * dialog and starts a background task that downloads the state list. Each download goes through a
 * web service, and the results are read back from a local table through a DAO to fill a spinner
 * whose first entry is a placeholder. Choosing a state starts the district download, and choosing
 * a district starts the block download, so each level is filled only after the one above it is
 * picked. The chosen codes and names are kept in static fields, and the Next button reads them.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import common.Constant;

import db.DAO.BlockDetailsDAO;
import db.DAO.DistrictDetailsDAO;
import db.DAO.LoginDetailsDAO;
import db.DAO.StateDetailsDAO;
import db.DTO.BlockDetailsDTO;
import db.DTO.DistrictDetailsDTO;
import db.DTO.LoginDetailsDTO;
import db.DTO.StateDetailsDTO;
import db.MySqliteOpenHelper;

import java.util.ArrayList;

import webServices.DownloadBlockListWebServices;
import webServices.DownloadDistrictListWebServices;
import webServices.DownloadStateListWebServices;

/**
 * Serves as both the listener for all three spinners and the click listener for the Next button,
 * so each handler tells its caller apart by the view id.
 */
public class GetStateDistrictForMORDActivity extends AppBaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * These fields are static, so the current selection belongs to the class rather than to one
     * activity instance. District and block codes hold "a" until an entry is picked from a
     * downloaded list.
     */
    private static String districtCode = "a";
    private static String blockCode = "a";
    private static String stateCode;
    private static String districtName;
    private static String stateName;
    private static String blockName;
    private Button btnNextId;
    Context context;
    private Spinner stateSpinner;
    private Spinner districtSpinner;
    private Spinner blockSpinner;
    private ArrayAdapter stateAdapter;
    private ArrayAdapter districtAdapter;
    private ArrayAdapter blockAdapter;
    private ProgressDialog dialog;
    /**
     * Rows are read back from the local tables after each download. Entry i of a list matches
     * spinner position i+1, because position 0 is always the "Select ..." placeholder.
     */
    private ArrayList<StateDetailsDTO> stateDetailsDTOArrayList;
    private ArrayList<DistrictDetailsDTO> districtDetailsDTOArrayList;
    private ArrayList<BlockDetailsDTO> blockDetailsDTOArrayList;
    private GetStateDistrictForMORDActivity parent;
    String  Username = "", RoleCode = "";
    /**
     * Each length counts the placeholder as well. Five downloaded states give 6, so a value above
     * 1 means at least one real entry is loaded.
     */
    int stateListArrLength = 0,districtListArrLength=0,blockListArrLength=0;
    /**
     * Shared by all three spinners, this holds the most recent selection from whichever spinner
     * fired last, minus one.
     */
    int localIndex = 0;
    String[] arrayForSpinner = {"Select District"};
    String defaultTextForSpinner = "text here";
    String[] arrayForSpinner1 = {"Select Block"};
    String defaultTextForSpinner1 = "text here";
    private SQLiteDatabase database;
    private MySqliteOpenHelper mySqliteOpenHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The reference is stored before anything else so the background tasks can hand it to the
        // web services and DAOs.
        parent = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_district_mord_view);
        registerBaseActivityReceiver();
        mySqliteOpenHelper = new MySqliteOpenHelper(this);
        database = mySqliteOpenHelper.getReadableDatabase();
        // Only the first row of the registration table is used. If the table is empty, Username
        // and RoleCode stay as empty strings.
        String selectQuery = "SELECT  * FROM " + Constant.tblPMGSYUserRegDetails;

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            Username = cursor.getString(cursor.getColumnIndex("UserName"));
            RoleCode = cursor.getString(cursor.getColumnIndex("RoleCode"));
        }
        cursor.close();
        mySqliteOpenHelper.close();

        // The dialog is shown before the state task starts, and that task dismisses it once its
        // download returns.
        dialog = ProgressDialog.show(GetStateDistrictForMORDActivity.this,
                "", "Loading States.. Please wait...", true);

        new DownloadFilesTask().execute();

        districtSpinner = (Spinner) findViewById(R.id.spinnerDistrictId);

        String[] arraySpinner = new String[]{
                "Select District"
        };

        // The district and block spinners start with only their placeholder and no selection
        // listener. The listener is attached only after a real list has been downloaded for that
        // level.
        ArrayAdapter<String> districtadapter = new ArrayAdapter<String>(this,
                R.layout.spinner_layout, arraySpinner);
        districtSpinner.setAdapter(districtadapter);

        blockSpinner = (Spinner) findViewById(R.id.spinnerBlockId);

        String[] arraySpinner1 = new String[]{
                "Select Block"
        };

        ArrayAdapter<String> blockadapter = new ArrayAdapter<String>(this,
                R.layout.spinner_layout, arraySpinner1);
        blockSpinner.setAdapter(blockadapter);

        btnNextId = (Button) findViewById(R.id.btnNextId);
        btnNextId.setOnClickListener(this);
        btnNextId.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBaseActivityReceiver();
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View arg1, int index, long arg3) {
        // position 0 is the "Select ..." placeholder, so -1 means nothing chosen
        localIndex = index - 1;
            // Picking a state is what triggers the district download. The district spinner stays
            // at its placeholder until that task finishes.
            if (spinner.getId() == R.id.spinnerStateId)
            {
            if (localIndex != -1)
            {
                // With only the placeholder loaded there is no row to index, so nothing happens.
                // For example, selecting position 3 gives localIndex 2, which is the third state
                // row.
                if (stateListArrLength > 1) {
                    stateCode = stateDetailsDTOArrayList.get(localIndex).getStateCode();
                    stateName = stateDetailsDTOArrayList.get(localIndex).getStateName();
                    // The task reads the static stateCode set just above, so the code must be
                    // assigned before execute is called.
                    new DownloadFilesTask1().execute();
                }
            }
        } else if (spinner.getId() == R.id.spinnerDistrictId) {
            if (localIndex != -1)
            {
                if (districtListArrLength > 1) {
                    // The code and name are stored statically here. The block task below reads
                    // districtCode, and Next passes it to the next screen.
                    districtCode = districtDetailsDTOArrayList.get(localIndex).getDistrictCode();
                    districtName = districtDetailsDTOArrayList.get(localIndex).getDistrictName();
                    // Until the district's own blocks arrive, no block of the previous one can be
                    // chosen.
                    blockSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_layout,
                            new String[]{"Select Block"}));

                    // Block download for the district code stored above; its result replaces the
                    // placeholder adapter.
                    new DownloadFilesTask2().execute();
                }
            }
        }
        else if (spinner.getId() == R.id.spinnerBlockId) {
            if (localIndex != -1)
            {
                if (blockListArrLength > 1) {
                    // Only the code and name are recorded here. No download follows, because block
                    // is the last level.
                    blockCode = blockDetailsDTOArrayList.get(localIndex).getBlockCode();
                    blockName = blockDetailsDTOArrayList.get(localIndex).getBlockName();
                }
            }
        }
    }

    /**
     * Passes the district code to the DAO to be stored. It returns true whatever the DAO does.
     */
    public Boolean GetDB(String districtCode) {
        DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
        districtDetailsDAO.AddDistrictCode(districtCode, this);
        return true;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnNextId) {
            // A count above 1 means the spinner holds downloaded entries beyond its placeholder.
            // It does not by itself show which entry was picked.
            int districtSpinnerCount = districtSpinner.getCount();

            int blockSpinnerCount = blockSpinner.getCount();

            // Here -1 means the spinner that fired last is sitting on its placeholder.
            if (localIndex == -1) {
                Toast.makeText(GetStateDistrictForMORDActivity.this, "Proceed After Selecting State,District And Block", Toast.LENGTH_LONG).show();
            } else {
                // A role code of "22" leads to the facility capture menu. Any other value,
                // including the empty string left when no user row exists, leads to the location
                // capture menu.
                if (RoleCode.equals("22")) {
                    if (districtSpinnerCount > 1) {
                        if (blockSpinnerCount > 1) {
                            Intent i = new Intent(GetStateDistrictForMORDActivity.this, CaptureFacilityMenuActivity.class);
                            // Both codes come from the static fields, so they reflect the latest
                            // district and block picked on any instance of this screen.
                            i.putExtra("DISTRICTCODE", districtCode);
                            i.putExtra("BLOCKCODE", blockCode);
                            startActivity(i);
                        } else {
                            Toast.makeText(GetStateDistrictForMORDActivity.this, "Please Select Block", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(GetStateDistrictForMORDActivity.this, "Please Select District", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    if (districtSpinnerCount > 1) {
                        if (blockSpinnerCount > 1) {
                            Intent i = new Intent(GetStateDistrictForMORDActivity.this, CaptureLocationMenuActivity.class);
                            i.putExtra("DISTRICTCODE", districtCode);
                            i.putExtra("BLOCKCODE", blockCode);
                            startActivity(i);
                        } else {
                            Toast.makeText(GetStateDistrictForMORDActivity.this, "Please Select Block", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(GetStateDistrictForMORDActivity.this, "Please Select District", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // This screen is finished before home is started, so going back from home does not return
        // here.
        Intent intent=new Intent(GetStateDistrictForMORDActivity.this,PMGSYHome.class);
        GetStateDistrictForMORDActivity.this.finish();
        startActivity(intent);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Downloads the blocks of the stored district in the background, then rebuilds the block
     * spinner on the UI thread.
     */
    private class DownloadFilesTask2 extends AsyncTask<Context, String, String> {
        @Override
        protected String doInBackground(Context... urls) {
            try {
                // The two-second pause comes before every download. An interruption is printed,
                // and the download still goes ahead.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            LoginDetailsDAO loginDAO = new LoginDetailsDAO();
            LoginDetailsDTO loginDTO = loginDAO.getLoginDetails(null, GetStateDistrictForMORDActivity.this);
            // Without a stored user id the web call is skipped. onPostExecute still reads the
            // local table, so whatever blocks it already holds are shown.
            if (loginDTO.getUserId() != null) {
                DownloadBlockListWebServices downloadBlockListWebServices = new DownloadBlockListWebServices();
                downloadBlockListWebServices.downloadBlock(districtCode, GetStateDistrictForMORDActivity.this, parent);
            }

            dialog.dismiss();
            return "ABC";
        }

        @Override
        protected void onPostExecute(String ABC) {
            parent = GetStateDistrictForMORDActivity.this;
            BlockDetailsDAO blockDetailsDAO = new BlockDetailsDAO();
            // The list comes from the local table that the web service fills, not from the web
            // response directly.
            blockDetailsDTOArrayList = blockDetailsDAO.getAllBlockList(GetStateDistrictForMORDActivity.this, parent);

            // A null result leaves only the placeholder, and no listener is attached in this
            // branch, so no block can be chosen.
            if (blockDetailsDTOArrayList != null) {

                ArrayList<String> stringArrayList = new ArrayList<>();
                stringArrayList.add("Select Block");
                for (BlockDetailsDTO blockDetailsDTO : blockDetailsDTOArrayList) {
                    stringArrayList.add(blockDetailsDTO.getBlockName());
                }
                // Like the other lengths, this includes the placeholder. Three blocks give 4, and
                // onItemSelected then accepts positions 1 to 3.
                blockListArrLength = stringArrayList.size();

                blockSpinner = (Spinner) findViewById(R.id.spinnerBlockId);
                blockAdapter = new ArrayAdapter(GetStateDistrictForMORDActivity.this, R.layout.spinner_layout,
                        stringArrayList);
                blockSpinner.setAdapter(blockAdapter);
                // The listener is attached only now, so block choices are handled only once a real
                // list is present.
                blockSpinner.setOnItemSelectedListener(GetStateDistrictForMORDActivity.this);
                blockSpinner.setEnabled(true);
                blockSpinner.setAlpha(1.0f);
            } else {
                blockSpinner = (Spinner) findViewById(R.id.spinnerBlockId);

                String[] arraySpinner = new String[]{
                        "Select Block"
                };

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(GetStateDistrictForMORDActivity.this,
                        R.layout.spinner_layout, arraySpinner);

                blockSpinner.setAdapter(adapter);
            }
        }
    }

    /**
     * Does the same for districts, using the stored state code. When it finishes it enables the
     * district spinner.
     */
    private class DownloadFilesTask1 extends AsyncTask<Context, String, String> {
        @Override
        protected String doInBackground(Context... urls) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            LoginDetailsDAO loginDAO = new LoginDetailsDAO();
            LoginDetailsDTO loginDTO = loginDAO.getLoginDetails(null, GetStateDistrictForMORDActivity.this);
            if (loginDTO.getUserId() != null) {
                DownloadDistrictListWebServices downloadDistrictListWebServices = new DownloadDistrictListWebServices();
                // The request is keyed on the static stateCode set by the last state selection.
                downloadDistrictListWebServices.downloadDistrict(stateCode, GetStateDistrictForMORDActivity.this, parent);
            }

            dialog.dismiss();
            return "ABC";
        }

        @Override
        protected void onPostExecute(String ABC) {
            parent = GetStateDistrictForMORDActivity.this;
            DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
            // Rows are read back from the local district table after the download attempt, whether
            // or not the web call ran.
            districtDetailsDTOArrayList = districtDetailsDAO.getAllDistrictList(GetStateDistrictForMORDActivity.this, parent);

            // A null list resets the spinner to its placeholder alone, so no district can be
            // picked and Next reports that a district is missing.
            if (districtDetailsDTOArrayList != null) {

                ArrayList<String> stringArrayList = new ArrayList<>();
                stringArrayList.add("Select District");
                for (DistrictDetailsDTO districtDetailsDTO : districtDetailsDTOArrayList) {
                    stringArrayList.add(districtDetailsDTO.getDistrictName());
                }
                districtListArrLength = stringArrayList.size();

                districtSpinner = (Spinner) findViewById(R.id.spinnerDistrictId);
                districtAdapter = new ArrayAdapter(GetStateDistrictForMORDActivity.this, R.layout.spinner_layout,
                        stringArrayList);
                districtSpinner.setAdapter(districtAdapter);
                districtSpinner.setOnItemSelectedListener(GetStateDistrictForMORDActivity.this);
                districtSpinner.setEnabled(true);
                districtSpinner.setAlpha(1.0f);
            } else {
                districtSpinner = (Spinner) findViewById(R.id.spinnerDistrictId);

                String[] arraySpinner = new String[]{
                        "Select District"
                };

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(GetStateDistrictForMORDActivity.this,
                        R.layout.spinner_layout, arraySpinner);

                districtSpinner.setAdapter(adapter);
            }
        }
    }

    /**
     * Downloads the state list for the logged-in user and builds the state spinner, which is the
     * only one given a listener at start-up.
     */
    private class DownloadFilesTask extends AsyncTask<Context, String, String> {
        @Override
        protected String doInBackground(Context... urls) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            LoginDetailsDAO loginDAO = new LoginDetailsDAO();
            LoginDetailsDTO loginDTO = loginDAO.getLoginDetails(null, GetStateDistrictForMORDActivity.this);
            if (loginDTO.getUserId() != null) {
                DownloadStateListWebServices downloadStateListWebServices = new DownloadStateListWebServices();
                // The request uses the user name from the login record, not the Username read from
                // the registration table in onCreate.
                downloadStateListWebServices.downloadState(loginDTO.getUserName(), GetStateDistrictForMORDActivity.this, parent);
            }

            dialog.dismiss();
            return "ABC";
        }

        @Override
        protected void onPostExecute(String ABC) {
            parent = GetStateDistrictForMORDActivity.this;
            StateDetailsDAO stateDetailsDAO = new StateDetailsDAO();
            // States are read back from the local table after the download, just as districts and
            // blocks are.
            stateDetailsDTOArrayList = stateDetailsDAO.getAllStateList(GetStateDistrictForMORDActivity.this, parent);

            ArrayList<String> stringArrayList = new ArrayList<>();
            stringArrayList.add("Select State");
            for (StateDetailsDTO stateDetailsDTO : stateDetailsDTOArrayList) {
                stringArrayList.add(stateDetailsDTO.getStateName());
            }
            stateListArrLength = stringArrayList.size();

            stateSpinner = (Spinner) findViewById(R.id.spinnerStateId);
            stateAdapter = new ArrayAdapter(GetStateDistrictForMORDActivity.this, R.layout.spinner_layout,
                    stringArrayList);
            stateSpinner.setAdapter(stateAdapter);
            // After this, picking a state drives the district task through onItemSelected.
            stateSpinner.setOnItemSelectedListener(GetStateDistrictForMORDActivity.this);
            stateSpinner.setEnabled(true);
            stateSpinner.setAlpha(1.0f);
        }
    }
}
