/*
 * Shows one facility position as a marker on a map fragment, optionally with the facility's photo
 * above it. onCreate reads the intent extras. IsImageViewVisible decides whether the photo path is
 * loaded from the offline record for UploadTableID. ModuleFlag decides whether the coordinates
 * arrive as "latitude#longitude" in MastFacilityID or as separate LATITUDE and LONGITUDE extras.
 * The coordinate strings are stored in fields before initilizeMap requests the map asynchronously,
 * because onMapReady later parses those fields and places the marker at zoom 15.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import db.DAO.FacilityDetailsDAO;
import db.DTO.FacilityDetailsDTO;
import db.MySqliteOpenHelper;

import java.util.ArrayList;

public class ViewUploadedFacilityMap extends FragmentActivity implements OnMapReadyCallback {

    public LocationManager locationManager;

    public GoogleMap map;
    private GoogleMap googleMap;
    private LocationManager mLocationManager;
    private MySqliteOpenHelper helper;
    private SQLiteDatabase database;
    public Button btnViewUploadedMap;
    public MapView mapView;
    /**
     * latitude and longitude keep the coordinate text between onCreate and the asynchronous
     * onMapReady callback.
     */
    String strlat="",strLong="",latitude="",longitude="",MastFactID="",ModuleFlag="",sql="";
    Activity activity;
    ImageView imageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_map_facility);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Holds either a facility ID or a "latitude#longitude" pair, depending on ModuleFlag.
        MastFactID = getIntent().getExtras().getString("MastFacilityID");

        String IsImageViewVisible = getIntent().getExtras().getString("IsImageViewVisible");

        imageView=(ImageView)findViewById(R.id.imageView1);
         // IsImageViewVisible must be present. A value other than "true" or "false" leaves the
         // image view as the layout defines it.
         if(IsImageViewVisible.equalsIgnoreCase("true"))
        {
            imageView.setVisibility(View.VISIBLE);


            String tableid = getIntent().getExtras().getString("UploadTableID");

            FacilityDetailsDAO facilityDetailsDAO=new FacilityDetailsDAO();
            ArrayList<FacilityDetailsDTO> list= facilityDetailsDAO.getOfflineFacilityDetailsbyTableID(tableid,ViewUploadedFacilityMap.this,activity);

            String FacilityImage="";
            // Only the last record's file name is kept; with an empty list FacilityImage stays "".
            for(int i=0;i<list.size();i++){
                list.get(i).getID();
                FacilityImage =list.get(i).getFacilityFileName();

            }

            Uri Camera_image=Uri.parse(FacilityImage);

            String imagePath="";

            // Newer versions store the file provider path, mapped back to external storage
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // API 24 and above. For example, the path "/external_files/Pictures/x.jpg" becomes
                // "/storage/emulated/0/Pictures/x.jpg".
                imagePath = Camera_image.getPath().replace("/external_files", "/storage/emulated/0");
            } else {
                imagePath = Camera_image.getPath();
            }



            imageView.setImageURI(Uri.parse(imagePath));
            imageView.setAdjustViewBounds(true);
        }

        else if(IsImageViewVisible.equalsIgnoreCase("false"))
        {
            imageView.setVisibility(View.GONE);


        }
        helper = new MySqliteOpenHelper(this);
        if (database == null || !database.isOpen()) {
            this.database = helper.getWritableDatabase();
        }
        this.database = helper.getWritableDatabase();
        helper.close();

        ModuleFlag = getIntent().getExtras().getString("ModuleFlag");

        // "Xmap" passes the position as "latitude#longitude"
        if(ModuleFlag.equalsIgnoreCase("Xmap"))
        {
            // MastFactID must contain '#': "12.97#77.59" gives strlat "12.97" and strLong "77.59".
            // Without '#' there is one part, and reading index 1 throws.
            String latamdlog[]=MastFactID.split("#");
            strlat=latamdlog[0];
            strLong=latamdlog[1];
        }
        else
        {

            strlat = getIntent().getExtras().getString("LATITUDE");
            strLong = getIntent().getExtras().getString("LONGITUDE");
        }

         // Only this exact text in both values counts as no location; any other spelling of zero
         // goes on to the map.
         if (strlat.equalsIgnoreCase("0.000000000000") && strLong.equalsIgnoreCase("0.000000000000")) {

                Toast.makeText(getApplicationContext(), "Unable to get location,Please try Again", Toast.LENGTH_SHORT).show();

            }else {

                try {
                    System.out.println("Latitude=====>" + strlat);
                    System.out.println("Longitude=====>" + strLong);

                    // Set before initilizeMap because onMapReady reads these fields, not its
                    // arguments.
                    latitude = strlat;
                    longitude = strLong;
                    initilizeMap(strlat, strLong);

                } catch (Exception e) {

                    // Exceptions from map setup are printed, and the screen stays up without a
                    // marker.
                    System.out.println("Inside catch===>");


                    e.printStackTrace();

                }
            }
    }

    private void initilizeMapT(String strlat, String strLong) {
        double lat = Double.parseDouble(strlat);
        double lon = Double.parseDouble(strLong);
        LatLng latLng = new LatLng(lat, lon);
        googleMap.addMarker(new MarkerOptions().position(latLng).title("Current Position").icon(BitmapDescriptorFactory.fromResource(R.drawable.start50)));

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vw = inflater.inflate(R.layout.activity_upload_map_facility, container, false);
        mapView = (MapView) vw.findViewById(R.id.facilityUploadedmap);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return vw;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        this.googleMap=googleMap;
        System.out.println("**************************************************");
        System.out.println("Value of the google map===>" + this.googleMap);
        System.out.println("------------------------------------------------");

        if (latitude != null
                && !latitude.isEmpty() && !latitude.equals("null")) {
            if (longitude != null
                    && !longitude.isEmpty() && !longitude.equals("null")) {

                System.out.println("Value of google map====>" + googleMap);
                double lat = Double.parseDouble(latitude);
                double lon = Double.parseDouble(longitude);
                LatLng latLng = new LatLng(lat, lon);
                if (map != null) {
                    map.clear();
                    map.addMarker(new MarkerOptions().position(latLng).title("Current Position").icon(BitmapDescriptorFactory.fromResource(R.drawable.start50)));
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }

            }
        }
    }

    /**
     * Finds the SupportMapFragment by its layout ID and registers this activity for the map
     * callback. The marker block below acts only if googleMap is already set, such as on a call
     * after onMapReady. On the first call the marker comes from onMapReady.
     */
    private void initilizeMap(String latitude, String longitude) {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.facilityUploadedmap);
        System.out.println("Support Map before ====>" + mapFragment);
        mapFragment.getMapAsync(this);
        if (latitude != null
                && !latitude.isEmpty() && !latitude.equals("null")) {
            if (longitude != null
                    && !longitude.isEmpty() && !longitude.equals("null")) {

                System.out.println("Value of google map====>" + googleMap);
                double lat = Double.parseDouble(latitude);
                double lon = Double.parseDouble(longitude);
                LatLng latLng = new LatLng(lat, lon);
                if (googleMap != null) {
                    googleMap.clear();
                    googleMap.addMarker(new MarkerOptions().position(latLng).title("Current Position").icon(BitmapDescriptorFactory.fromResource(R.drawable.start50)));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }

            }
        }
    }
}
