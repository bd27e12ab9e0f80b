/*
 * Lists the facility records already uploaded for one district and block, and lets the user open
 * each record's position on a map. onCreate first reads a device position if GPS is on, or offers
 * the location settings if it is off. It then takes the district and block codes from the intent,
 * swaps the placeholder "a" for the highest temporary ID in local SQLite tables, and calls
 * Set_Referash_Data. That method loads the matching records, adds each one's type name and binds
 * them to the ListView through Lab_Adapter. Each row's button starts ViewUploadedFacilityMap with
 * the record's coordinates packed into one extra.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.maps.GoogleMap;

import common.ViewFacilityDetails;

import db.DAO.FacilityDetailsDAO;
import db.DAO.FacilityTypeDetailsDAO;
import db.Databasehandler;
import db.MySqliteOpenHelper;

import java.util.ArrayList;

public class ViewUploadedFacilityDetailsActivity extends AppBaseActivity{

	private ProgressDialog dialog11;

	public TextView lblFacilityCategory,lblfacilitydistrictName,lblfacilityblockName,lblfacilityPincode;
	public TextView lblfacilityHabitation,lblfacilityName,lblFacilityType1,lblfacilityIsUploaded,lblUploadeddate;
	public TextView txtfacilityCategory,txtfacilitydistrictName,txtfacilityblockName,txtNoFacility;
	public TextView txtfacilityHabitation,txtfacilityName,txtfacilityType1,txtfacilityPincode;
	public TextView txtfacilityIsUploaded,txtfacilityUploadeddate;
	Button add_btn;
	public Button btnViewUploadedMap;
    public LocationManager locationManager;
    private GoogleMap googleMap;
    Activity activity;
    public Dialog dlg;
    private SQLiteDatabase database1;
    private MySqliteOpenHelper helper1;
    public String imei;
    /**
     * Hold the device position read in onCreate. They stay null and 0 when neither provider gives
     * a fix or GPS is off.
     */
    String latitudestr=null;
    String longitudestr=null;
    double latitude=0.00000;
    double longitude=0.00000;
    ListView Lab_Work_list;
    Lab_Adapter labAdapter;
    /**
     * Copies of the loaded records, rebuilt on every call to Set_Referash_Data.
     */
    ArrayList<ViewFacilityDetails> lab_data = new ArrayList<ViewFacilityDetails>();
    ViewFacilityDetails obiViewFacilityDetails;
    Databasehandler helper;
    Databasehandler db=null;
    /**
     * DistrictCode and BlockCode start as the intent extras and may be replaced by temporary IDs
     * before the list is loaded.
     */
    String Toast_msg,DistrictCode="",BlockCode="",TypeName="";
    NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(this);

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_uploaded_facility_details);

        activity=activity;
        db=new Databasehandler(ViewUploadedFacilityDetailsActivity.this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The network provider is tried only inside this branch, so with GPS off no position is
        // read at all and the alert is shown instead.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            AppLocationService appLocationService = new AppLocationService(ViewUploadedFacilityDetailsActivity.this);
            Location location = appLocationService.getLocation(LocationManager.GPS_PROVIDER);

            if (location != null)
            {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                latitudestr=String.valueOf(latitude);
                longitudestr=String.valueOf(longitude);


            }

            // Fall back to the network provider when GPS gives no fix
            if(location==null)
            {
                location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null)
                {

                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    latitudestr=String.valueOf(latitude);
                    longitudestr=String.valueOf(longitude);


                }

            }

        } else {
            // The dialog does not block, so onCreate goes on to find the views and load the list
            // behind it.
            showGPSDisabledAlertToUser();
        }

        txtfacilityCategory=(TextView) findViewById(R.id.txtfacilityCategory1);
        lblFacilityCategory=(TextView) findViewById(R.id.lblFacilityCategory1);
        txtfacilitydistrictName=(TextView) findViewById(R.id.txtfacilitydistrictName1);
        lblfacilitydistrictName=(TextView) findViewById(R.id.lblfacilitydistrictName1);
        txtfacilityblockName=(TextView) findViewById(R.id.txtfacilityblockName1);
        lblfacilityblockName=(TextView) findViewById(R.id.lblfacilityblockName1);
        txtfacilityHabitation=(TextView) findViewById(R.id.txtfacilityHabitation1);
        lblfacilityHabitation=(TextView) findViewById(R.id.lblfacilityHabitation1);
        txtfacilityName=(TextView) findViewById(R.id.txtfacilityName1);
        lblfacilityName=(TextView) findViewById(R.id.lblfacilityName1);
        txtfacilityIsUploaded=(TextView) findViewById(R.id.txtIsUploaded1);
        lblfacilityIsUploaded=(TextView) findViewById(R.id.lblIsUploaded1);
        txtfacilityType1=(TextView) findViewById(R.id.txtfacilityType1);
        lblFacilityType1=(TextView) findViewById(R.id.lblFacilityType1);
        btnViewUploadedMap = (Button) findViewById(R.id.btnViewUploadedMap);
        Lab_Work_list = (ListView) findViewById(R.id.labWorklst2);
        Lab_Work_list.setItemsCanFocus(false);


        // The intent must carry extras, since getExtras() is dereferenced directly; a missing key
        // only yields a null code.
        DistrictCode=getIntent().getExtras().getString("DISTRICTCODE");
        BlockCode=getIntent().getExtras().getString("BLOCKCODE");
        // "a" marks a temporary code; the latest temporary ID is used instead
        String unchosenCode="a";
        // equalsIgnoreCase is called on the literal, so a null DistrictCode fails the test instead
        // of throwing.
        if(unchosenCode.equalsIgnoreCase(DistrictCode))
        {
            helper1 = new MySqliteOpenHelper(ViewUploadedFacilityDetailsActivity.this);
            if (database1 == null || !database1.isOpen()) {
                this.database1 = helper1.getWritableDatabase();
            }
            this.database1 = helper1.getWritableDatabase();
            String sql = "Select * from Temp_District_ID_Details";
            // This all-rows cursor is only checked and closed; the ID itself comes from the max()
            // query below.
            Cursor c = database1.rawQuery(sql, null);
            if(c!=null)
            {
                // An aggregate max() returns exactly one row, so the loop reads a single value.
                // With rows 3 and 7 in the table, id becomes 7 and DistrictCode becomes "7".
                int id=0;
                String sql1 = "Select max(TempDistrictId) from Temp_District_ID_Details";
                Cursor c1 = database1.rawQuery(sql1, null);
                if(c1!=null)
                {
                    c1.moveToFirst();
                    while (c1.isAfterLast() == false)
                    {
                        id = c1.getInt(0);
                        c1.moveToNext();
                    }

                    c1.close();
                }


                DistrictCode = Integer.toString(id);
                c.close();
            }
        }
        unchosenCode="a";
        // Same resolution as the district code, using Temp_Block_ID_Details and TempBlockId.
        if(unchosenCode.equalsIgnoreCase(BlockCode))
        {
            helper1 = new MySqliteOpenHelper(ViewUploadedFacilityDetailsActivity.this);
            if (database1 == null || !database1.isOpen()) {
                this.database1 = helper1.getWritableDatabase();
            }
            this.database1 = helper1.getWritableDatabase();
            String sql = "Select *from Temp_Block_ID_Details";
            Cursor c = database1.rawQuery(sql, null);
            if(c!=null)
            {
                int id=0;
                String sql1 = "Select max(TempBlockId) from Temp_Block_ID_Details";
                Cursor c1 = database1.rawQuery(sql1, null);
                if(c1!=null)
                {
                    c1.moveToFirst();
                    while (c1.isAfterLast() == false)
                    {
                        id = c1.getInt(0);
                        c1.moveToNext();
                    }

                    c1.close();
                }


                BlockCode= Integer.toString(id);
                c.close();
            }

        }

        // Runs last so the query uses the resolved codes, not the raw "a" placeholder.
        Set_Referash_Data();

    }

    /**
     * Rebuilds the list screen from the database for the current DistrictCode and BlockCode. If no
     * record matches, the whole layout is swapped for the no-record screen. Otherwise each record
     * gets its type name looked up by type code and is copied into lab_data, and a new adapter
     * over the loaded list is set on Lab_Work_list.
     */
    public void Set_Referash_Data()
    {
        // Cleared first so a repeat call does not append a second copy of every record.
        lab_data.clear();
        helper = new Databasehandler(ViewUploadedFacilityDetailsActivity.this);
        FacilityDetailsDAO objfacilitydatadao=new FacilityDetailsDAO();
        FacilityTypeDetailsDAO  objTypeDetails= new FacilityTypeDetailsDAO();

        // Only the list object returned here is kept. Its contents are replaced below by the
        // uploaded records for the current district and block codes.
        ArrayList<ViewFacilityDetails> UploadedFacilityDetails= objfacilitydatadao.getSubmittedOfflineFacilityDetails("",ViewUploadedFacilityDetailsActivity.this,activity);

        ArrayList<ViewFacilityDetails> uploadedfacilityDetails=objfacilitydatadao.getUploadedfacilityDetails(DistrictCode,BlockCode,ViewUploadedFacilityDetailsActivity.this,activity);

        UploadedFacilityDetails.clear();
        UploadedFacilityDetails.addAll(uploadedfacilityDetails);
        if(UploadedFacilityDetails.size()==0)
        {
            // This replaces the whole content view, so the ListView and text views found in
            // onCreate are no longer on screen.
            setContentView(R.layout.activity_norecord);
        }
        else
        {

            // One DAO lookup per row for the type name, so the cost grows with the number of
            // records.
            for (int i=0;i<UploadedFacilityDetails.size(); i++)
            {

                String facilitylatitude=UploadedFacilityDetails.get(i).getFacilityLatitude();
                String facilitylongitude=UploadedFacilityDetails.get(i).getFacilityLongitude();

                Integer ID=UploadedFacilityDetails.get(i).getID();
                String  masterfacilityID=UploadedFacilityDetails.get(i).getMasterFacilityID();
                String  facilityDistrictCode=UploadedFacilityDetails.get(i).getFacilityDistrictCode();
                String  facilityDistrictName=UploadedFacilityDetails.get(i).getFacilityDistrictName();
                String  facilityBlockCode=UploadedFacilityDetails.get(i).getFacilityBlockCode();
                String  facilityBlockName=UploadedFacilityDetails.get(i).getFacilityBlockName();
                String  facilityHabitationCode=UploadedFacilityDetails.get(i).getFacilityHabitationCode();
                String  facilityHabitationName=UploadedFacilityDetails.get(i).getFacilityHabitationName();
                String  facilityCategoryCode=UploadedFacilityDetails.get(i).getFacilityCategoryCode();
                String  facilityCategoryName=UploadedFacilityDetails.get(i).getFacilityCategoryName();
                String  facilityTypeCode=UploadedFacilityDetails.get(i).getFacilityTypeCode();
                String  facilityAddress=UploadedFacilityDetails.get(i).getFacilityAddress();
                String  facilityFileName=UploadedFacilityDetails.get(i).getFacilityFileName();
                String  facilityName=UploadedFacilityDetails.get(i).getFacilityName();
                String  facilityUploaddate=UploadedFacilityDetails.get(i).getFacilityUploaddate();
                String  facilityLatitude=UploadedFacilityDetails.get(i).getFacilityLatitude();
                String  facilityLongitude=UploadedFacilityDetails.get(i).getFacilityLongitude();
                String  facilityPinCode=UploadedFacilityDetails.get(i).getFacilityPinCode();

                // The type name is looked up by code for every row. It is written into the source
                // record because that list, not lab_data, is what the adapter below displays.
                TypeName =objTypeDetails.getFacilityTypeName(ViewUploadedFacilityDetailsActivity.this,activity,facilityTypeCode);
                UploadedFacilityDetails.get(i).setFacilityTypeName(TypeName);

                // Declared locally, so the field of the same name is left untouched.
                ViewFacilityDetails obiViewFacilityDetails = new ViewFacilityDetails();
                obiViewFacilityDetails.setID(ID);
                obiViewFacilityDetails.setMasterFacilityID(masterfacilityID);
                obiViewFacilityDetails.setFacilityDistrictCode(facilityDistrictCode);
                obiViewFacilityDetails.setFacilityDistrictName(facilityDistrictName);
                obiViewFacilityDetails.setFacilityBlockCode(facilityBlockCode);
                obiViewFacilityDetails.setFacilityBlockName(facilityBlockName);
                obiViewFacilityDetails.setFacilityHabitationCode(facilityHabitationCode);
                obiViewFacilityDetails.setFacilityHabitationName(facilityHabitationName);
                obiViewFacilityDetails.setFacilityCategoryCode(facilityCategoryCode);
                obiViewFacilityDetails.setFacilityCategoryName(facilityCategoryName);
                obiViewFacilityDetails.setFacilityTypeCode(facilityTypeCode);
                obiViewFacilityDetails.setFacilityAddress(facilityAddress);
                obiViewFacilityDetails.setFacilityFileName(facilityFileName);
                obiViewFacilityDetails.setFacilityName(facilityName);
                obiViewFacilityDetails.setFacilityUploaddate(facilityUploaddate);
                obiViewFacilityDetails.setFacilityLatitude(facilityLatitude);
                obiViewFacilityDetails.setFacilityLongitude(facilityLongitude);
                obiViewFacilityDetails.setFacilityPinCode(facilityPinCode);
                obiViewFacilityDetails.setFacilityTypeName(TypeName);
                lab_data.add(obiViewFacilityDetails);


            }
            helper.close();

            // A new adapter is built on each refresh instead of updating the old one, so the list
            // always shows the latest query.
            labAdapter = new Lab_Adapter(this,R.layout.layout_activity_view_uploaded_facility  ,UploadedFacilityDetails);
            Lab_Work_list.setAdapter(labAdapter);
            labAdapter.notifyDataSetChanged();
        }
    }
    /**
     * ArrayAdapter that inflates one row layout per record and fills it from the same list object
     * given to the super constructor. It keeps that list in data as well, so both it and the base
     * class read the same records.
     */
    public class Lab_Adapter extends ArrayAdapter<ViewFacilityDetails> {
        Activity activity;
        int layoutResourceId;
        ViewFacilityDetails viewWorksDetails;
        ArrayList<ViewFacilityDetails> data = new ArrayList<ViewFacilityDetails>();
        public Lab_Adapter(Activity act, int layoutResourceId, ArrayList<ViewFacilityDetails> data) {
            super(act, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.activity = act;
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            final  LabHolder holder;
            if (row == null) {
                final LayoutInflater inflater = LayoutInflater.from(activity);
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new LabHolder();
                holder.FacilityType = (TextView) row.findViewById(R.id.txtfacilityType1);
                holder.DistrictName = (TextView) row.findViewById(R.id.txtfacilitydistrictName1);
                holder.BlockName = (TextView) row.findViewById(R.id.txtfacilityblockName1);
                holder.HabitationName = (TextView) row.findViewById(R.id.txtfacilityHabitation1);
                holder.CategoryName = (TextView) row.findViewById(R.id.txtfacilityCategory1);
                holder.FacilityName = (TextView) row.findViewById(R.id.txtfacilityName1);
                holder.IsUploaded = (TextView) row.findViewById(R.id.txtIsUploaded1);
                holder.btnViewUploadedMap=(Button)row.findViewById(R.id.btnViewUploadedMap);
                row.setTag(holder);

            } else {
                holder = (LabHolder) row.getTag();
            }
            // The shared field is overwritten on each bind, so it only holds the most recently
            // drawn row.
            viewWorksDetails = data.get(position);


            holder.DistrictName.setText(viewWorksDetails.getFacilityDistrictName());
            holder.BlockName.setText(viewWorksDetails.getFacilityBlockName());
            holder.HabitationName.setText(viewWorksDetails.getFacilityHabitationName());
            holder.CategoryName.setText(viewWorksDetails.getFacilityCategoryName());
            holder.FacilityName.setText(viewWorksDetails.getFacilityName());
            holder.FacilityType.setText(viewWorksDetails.getFacilityTypeName());
            // Fixed text for every row, not read from the record.
            holder.IsUploaded.setText("Yes");

            // Button tag carries "latitude#longitude" for the map screen
            String lat=viewWorksDetails.getFacilityLatitude();
            String lon=viewWorksDetails.getFacilityLongitude();
            // String concatenation turns a null coordinate into the text "null", e.g. "null#null",
            // which the map screen checks for before parsing.
            String latLon=lat+"#"+lon;
            holder.btnViewUploadedMap.setTag(latLon);
            // A new listener is set on every bind, replacing the one from the row's previous
            // position. It reads the tag at click time, so a recycled row opens its current
            // record's coordinates.
            holder.btnViewUploadedMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String LATLON = view.getTag().toString();

                    Intent obiIntent = new Intent(ViewUploadedFacilityDetailsActivity.this,ViewUploadedFacilityMap.class);


                    // The coordinate pair travels under the MastFacilityID key. "Xmap" tells the
                    // map screen to split it on '#', and "false" hides the photo there.
                    obiIntent.putExtra("MastFacilityID", LATLON);
                    obiIntent.putExtra("ModuleFlag","Xmap");
                    obiIntent.putExtra("IsImageViewVisible", "false");
                    startActivity(obiIntent);
                }
            });

            return row;
        }

    }

    /**
     * Caches the views of one inflated row so rebinding can skip findViewById.
     */
    class LabHolder {
        TextView FacilityType;
        TextView DistrictName;
        TextView BlockName;
        TextView HabitationName;
        TextView CategoryName;
        TextView FacilityName;
        TextView NoFacility;
        TextView IsUploaded;
        TextView UploadDate;
        TextView PinCode;
        Button btnViewUploadedMap;
        GoogleMap googleMap1;

    }


    /**
     * Builds and shows a two-button dialog. Settings opens the system location settings. Cancel
     * starts CaptureFacilityMenuActivity and closes the dialog, but this activity is not finished,
     * so Back returns to it.
     */
    public void showGPSDisabledAlertToUser(){
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(ViewUploadedFacilityDetailsActivity.this);
        alertDialogBuilder.setTitle("GPS SETTINGS");
        alertDialogBuilder.setMessage("GPS is not enabled! Want to go to settings menu?").setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent callGPSSettingIntent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent callGPSSettingIntent = new Intent(
                                ViewUploadedFacilityDetailsActivity.this,CaptureFacilityMenuActivity.class);
                        startActivity(callGPSSettingIntent);
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();
    }




}
