/*
 * Shows the facility-capture menu and routes each button to the download, add, uploaded-list or
 * login screen. onCreate reads the highest temporary district and block ids from the local SQLite
 * tables Temp_District_ID_Details and Temp_Block_ID_Details and keeps them as strings. onClick
 * uses those strings to decide whether adding a facility may proceed. Back and logout both launch
 * a new screen instead of simply closing this one.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import db.MySqliteOpenHelper;

public class CaptureFacilityMenuActivity extends AppBaseActivity implements View.OnClickListener
{

    private SQLiteDatabase database;
    private SQLiteDatabase database1;
    private MySqliteOpenHelper helper1;
    private MySqliteOpenHelper mySqliteOpenHelper;
    private CaptureFacilityMenuActivity parent;
    private String DistrictCode=null,BlockCode=null;
    /**
     * Highest temporary district and block ids as decimal strings, filled by onCreate; the
     * add-facility button treats "" or "0" as no downloaded list.
     */
    String DISTRICTCODE="",BLOCKCODE="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
         parent = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_facility_menu_new);
        // Paired with unRegisterBaseActivityReceiver in onDestroy, so registration and release
        // stay balanced over the activity's life.
        registerBaseActivityReceiver();

        Button downLoadFacility = (Button)findViewById(R.id.btnDownLoadFacility);
        downLoadFacility.setOnClickListener(this);

        Button addFacility = (Button)findViewById(R.id.btnAddFacility);
        addFacility.setOnClickListener(this);


        Button logOutButton = (Button)findViewById(R.id.btnLogOut);
        logOutButton.setOnClickListener(this);


        Button uploadFacility = (Button)findViewById(R.id.btnUploadedFacility3);
        uploadFacility.setOnClickListener(this);

        // Both start at 0, so if the max query yields no row the stored code becomes "0" and
        // adding stays blocked.
        int districtCode = 0,bCode = 0;
        //district base -starts//
        helper1  = new MySqliteOpenHelper(this);
        if (database1 == null || !database1.isOpen()) {
            database1 = helper1.getWritableDatabase();
        }
        database1 = helper1.getWritableDatabase();
        // The rows of this cursor are never read; a non-null result only gates the max query
        // below.
        String temp_district_sql = "Select * from Temp_District_ID_Details";
        Cursor temp_district_cursor =  database1.rawQuery(temp_district_sql,null);
        String maxDistrict;
        if(temp_district_cursor != null)
        {
            String sql = "Select max(TempDistrictId) from Temp_District_ID_Details";
            Cursor cr = database1.rawQuery(sql,null);
            if(cr != null)
            {
                cr.moveToFirst();
                // The loop keeps the value of the last row read, and an aggregate query returns
                // one row, so the result is the maximum; for ids 4 and 9 districtCode becomes 9
                // and DISTRICTCODE "9".
                while( !cr.isAfterLast() ) {
                    districtCode = cr.getInt(0);
                    cr.moveToNext();
                }
                cr.close();
            }
            maxDistrict = Integer.toString(districtCode);
            DISTRICTCODE=maxDistrict;
            temp_district_cursor.close();
        }
        // Same steps as the district block, run against the block table to fill BLOCKCODE.
        helper1  = new MySqliteOpenHelper(this);
        if (database1 == null || !database1.isOpen()) {
             database1 = helper1.getWritableDatabase();
        }
        database1 = helper1.getWritableDatabase();
        String temp_block_sql = "Select *from Temp_Block_ID_Details";
        Cursor temp_block_cursor =  database1.rawQuery(temp_block_sql,null);
        String maxBlock;
        if(temp_block_cursor != null)
        {
            String sql = "Select max(TempBlockId) from Temp_Block_ID_Details";
            Cursor cr = database1.rawQuery(sql,null);
            if(cr != null)
            {
                cr.moveToFirst();
                while( !cr.isAfterLast() ) {
                    bCode = cr.getInt(0);
                    cr.moveToNext();
                }
                cr.close();
            }
            maxBlock = Integer.toString(bCode);
            BLOCKCODE =maxBlock;
            temp_block_cursor.close();

        }
    }

    @Override
    public void onClick(View view) {
        // Each button has a distinct id, so only one of these independent checks matches per
        // click.
        if (view.getId() == R.id.btnDownLoadFacility) {
            Intent intent = new Intent(CaptureFacilityMenuActivity.this, DownloadFacilityForCaptureLocationActivity.class);
            startActivity(intent);
        }
        if (view.getId() == R.id.btnAddFacility) {
            // Both codes must be present and non-zero before facilities can be added
            if(!DISTRICTCODE.equalsIgnoreCase("") && DISTRICTCODE != null && !DISTRICTCODE.equals("0")
                    && !BLOCKCODE.equalsIgnoreCase("") && BLOCKCODE != null && !BLOCKCODE.equals("0"))
            {
                Intent in = new Intent(CaptureFacilityMenuActivity.this, ViewInsertedFacilityDetailsOnDrpChangeActivity.class);
                startActivity(in);
            }
            else
            {
                Toast.makeText(this, "Proceed after downloading facility list", Toast.LENGTH_LONG).show();
            }
        }
        if (view.getId() == R.id.btnUploadedFacility3) {
            startActivity(new Intent(CaptureFacilityMenuActivity.this, ViewOfflineFacilityDetailsActivity.class));
        }

        if (view.getId() == R.id.btnLogOut) {
            AlertDialog.Builder alert = new AlertDialog.Builder(CaptureFacilityMenuActivity.this);
            // Not cancelable, so the dialog closes only through Yes or No.
            alert.setCancelable(false);
            alert.setTitle("");
            alert.setMessage("Are you sure to Logout?");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Opens the login screen without finishing this activity.
                    Intent in = new Intent(CaptureFacilityMenuActivity.this,MainActivity.class);
                    startActivity(in);
                }
            }).setNegativeButton("No ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }

    }

    @Override
    public void onBackPressed() {
            // Finishing before starting the home screen removes this menu from the back stack, so
            // Back from home does not return here.
            Intent intent1 = new Intent(CaptureFacilityMenuActivity.this, PMGSYHome.class);
            finish();
            startActivity(intent1);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unRegisterBaseActivityReceiver();
    }

}
