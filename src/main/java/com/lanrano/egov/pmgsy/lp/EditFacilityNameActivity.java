/*
 * Lets the user rename a facility stored offline on the device. onCreate pre-fills the text field
 * with the ExistingFacilityName extra and keeps the UploadTableID extra, which later identifies
 * the row to change. On Update, onClick trims the input and rejects a name that is empty or has
 * characters outside the allowed set. Otherwise it calls updateOfflineFacilityName, which writes
 * through FacilityDetailsDAO. On success a dialog's OK opens ViewOfflineFacilityDetailsActivity;
 * on failure an error dialog leaves the user on this screen.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import db.DAO.FacilityDetailsDAO;
import db.DTO.FacilityDetailsDTO;
import db.MySqliteOpenHelper;

import java.util.regex.Pattern;

public class EditFacilityNameActivity extends Activity implements View.OnClickListener {

    String Username = "", RoleCode = "";
    private EditText addFacilityNameEditText;
    private Button btnUpdateFacilityName;
    private SQLiteDatabase database;
    private MySqliteOpenHelper mySqliteOpenHelper;
    private static String facilityCategoryName, facilityTypeName, facilitydistrictName, facilityblockName, facilitystateName, facilityhabitationName;
    private static String facilityCategoryCode = "a", facilityTypeCode = "a", facilitydistrictCode = "a", facilityblockCode = "a", facilitystateCode = "a", facilityhabitationCode = "a";
    String MastFactID = "", UploadTableID = "", FacilityName;
    private GetFacilityDetailsOnChangeForAddingActivity parent;

    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySqliteOpenHelper = new MySqliteOpenHelper(this);
        database = mySqliteOpenHelper.getReadableDatabase();
        mySqliteOpenHelper.close();
        //setting title for the screen
        setTitle("Edit Facility Name");
        //getting layout for this screen
        setContentView(R.layout.activity_edit_facility_name_latest);

        //obtaining intent values from previous activity
        MastFactID = getIntent().getExtras().getString("MastFacilityID");
        // Key passed to the DAO update; the edited row is chosen by this value.
        UploadTableID = getIntent().getExtras().getString("UploadTableID");
        String facilityName = getIntent().getExtras().getString("ExistingFacilityName");

        //binding edit text field for entering the new facility name
        addFacilityNameEditText = (EditText) findViewById(R.id.txtFacilityName);

        //setting the existing facility name in the edit text field for updating it
        addFacilityNameEditText.setText(facilityName);

        //binding the update button
        btnUpdateFacilityName = (Button) findViewById(R.id.btnUpdateFacilityName);
        btnUpdateFacilityName.setOnClickListener(this);
        btnUpdateFacilityName.setVisibility(View.VISIBLE);

    }

    // On click of update button, validates the entered name and updates it
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnUpdateFacilityName) {
            // Trimming first means input of only spaces counts as empty.
            FacilityName = addFacilityNameEditText.getText().toString().trim();
            if (FacilityName.equals("")) {
                AlertDialog alertDialog1_1 = new AlertDialog.Builder(EditFacilityNameActivity.this).create();
                alertDialog1_1.setTitle("");
                alertDialog1_1.setMessage("Please Enter Facility Name");
                alertDialog1_1.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog1_1.show();
            } else if(!Pattern.compile("[0-9_a-zA-Z@#$%&*()-,.? ]+").matcher(FacilityName).matches()) {
                AlertDialog alertDialog1_1 = new AlertDialog.Builder(EditFacilityNameActivity.this).create();
                alertDialog1_1.setTitle("");
                alertDialog1_1.setMessage("Special characters are not allowed in facility name");
                alertDialog1_1.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog1_1.show();
                }else {

                // 1 means the DAO reported success; updateOfflineFacilityName returns -1
                // otherwise.
                if (updateOfflineFacilityName() == 1) {
                    AlertDialog.Builder confirmDialog = new AlertDialog.Builder(EditFacilityNameActivity.this);
                    // Not cancelable, so the dialog closes only through OK, which then always
                    // opens the facility list.
                    confirmDialog.setCancelable(false);
                    confirmDialog.setTitle("Success");
                    confirmDialog.setMessage("Facility Name updated successfully.");
                    confirmDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // finish is not called, so this screen stays on the back stack under
                            // the list.
                            Intent goToFacilityDetailsListActivity = new Intent(EditFacilityNameActivity.this, ViewOfflineFacilityDetailsActivity.class);
                            startActivity(goToFacilityDetailsListActivity);
                        }

                    });
                    AlertDialog confirmAlertDialog = confirmDialog.create();
                    confirmAlertDialog.show();
                } else {
                    AlertDialog.Builder confirmDialog = new AlertDialog.Builder(EditFacilityNameActivity.this);
                    confirmDialog.setCancelable(false);
                    confirmDialog.setTitle("Error");
                    confirmDialog.setMessage("Unable to update facility Name");
                    confirmDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog confirmAlertDialog = confirmDialog.create();
                    confirmAlertDialog.show();
                }
            }
        }
    }

    // method to update facility name
    public Integer updateOfflineFacilityName() {
        // The DAO's boolean becomes 1 for true and -1 for false; the initial 0 is always
        // overwritten.
        Integer status = 0;
        FacilityDetailsDTO facilityDetailsDTO = new FacilityDetailsDTO();
        // Only the name is set on the DTO; which row changes comes from UploadTableID.
        facilityDetailsDTO.setFacilityName(FacilityName);
        FacilityDetailsDAO facilityDetailsDAO = new FacilityDetailsDAO();

        boolean isFacilityNameUpdated = facilityDetailsDAO.updateOfflineFacilityName(facilityDetailsDTO, UploadTableID, EditFacilityNameActivity.this,parent);
        if (isFacilityNameUpdated == true) {
            status = 1;
        } else {
            status = -1;
        }
        return status;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_facility_name, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no further action; other items go to the default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
