/*
 * Lists roads that have captured location points stored on the device but not yet uploaded, shows
 * the selected road's points as markers on a Google map, and uploads that road's location data to
 * the server. onCreate fills the spinner from RoadDetailsDAO. Choosing a road sets roadCode and
 * propType, loads the road's points and redraws the map through initilizeMap. The map object
 * arrives asynchronously in onMapReady and is kept in googleMap, which initilizeMap checks before
 * drawing. The upload button runs UploadStartTask, which reads roadCode and propType, so a road
 * must be chosen first; the task closes the screen when it ends.
 */
package com.lanrano.egov.pmgsy.lp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import common.Notification;
import common.QMSHelper;

import db.DAO.RoadDetailsDAO;
import db.DTO.LatLongDTO;
import db.DTO.RoadDetailsDTO;

import java.util.ArrayList;

import webServices.UploadCaptureLocationDetails;

public class CaptureLocationSubmitActivity extends AppBaseActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener,
        OnMapReadyCallback
{
    /**
     * Set only in onMapReady and null until the map fragment delivers it; initilizeMap draws
     * markers only once it is non-null.
     */
    private GoogleMap googleMap;
    private Spinner roadSpinner;
    private Button plannedUploadButton;
    private Button plannedCancelButton;
    /**
     * Spinner labels; index 0 is the "Select Road" placeholder, so label i corresponds to
     * selectedRoadDTOArrayList entry i - 1.
     */
    private ArrayList<String> roadList;
    private String propType;
    /**
     * Set when a road is picked and read later by UploadStartTask on the background thread.
     */
    private String roadCode;
    private ArrayList<RoadDetailsDTO>selectedRoadDTOArrayList;
    /**
     * Points of the currently selected road; null until a road is chosen, so the first map setup
     * in onCreate falls back to the default view.
     */
    private ArrayList<LatLongDTO> latlongDTOArrayList;
    private ArrayAdapter roadAdapter;
    private String status;
    private int entryMode;
    private String mode;
    private ProgressDialog dialog;

    /**
     * Refers to this activity; passed as the extra argument of the DAO, notification and upload
     * calls.
     */
    private CaptureLocationSubmitActivity parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        parent = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_location_submit_new);
        registerBaseActivityReceiver();
        // Populate spinner with roads for which capture location is done and data not uploaded to server
        roadList = new ArrayList<String>();
        roadList.add("Select Road");
        selectedRoadDTOArrayList = new ArrayList<>();

        RoadDetailsDAO roadDetailsDAO = new RoadDetailsDAO();
        // "S" is passed through as the DAO's selector; the returned list also backs the spinner
        // positions.
        selectedRoadDTOArrayList = roadDetailsDAO.getRoadDetailsForCaptureLocation(CaptureLocationSubmitActivity.this, parent, "S");

        // Only roads with fill flag Y and upload flag N get a label, formed as name + " (" +
        // package + ", " + sanction year + ")".
        for (RoadDetailsDTO roadDetailsDTOObj : selectedRoadDTOArrayList) {
            String fillFlag = roadDetailsDTOObj.getFillFlag();
            if (fillFlag.equalsIgnoreCase("Y")) {
                String uploadFlag = roadDetailsDTOObj.getUploadFlag();
                if (uploadFlag.equalsIgnoreCase("N")) {
                    String roadName = roadDetailsDTOObj.getRoadName();
                    String packageName = roadDetailsDTOObj.getPackageName();
                    String year = roadDetailsDTOObj.getSancYear();
                    String niceRoadName = roadName + " (" + packageName + ", " + year + ")";
                    roadList.add(niceRoadName);
                }
            }
        }

        roadSpinner = (Spinner) findViewById(R.id.submitSpinnerRoadNameId);

        roadAdapter = new ArrayAdapter<String>(CaptureLocationSubmitActivity.this, R.layout.spinner_layout, roadList);
        roadSpinner.setAdapter(roadAdapter);
        roadSpinner.setOnItemSelectedListener(this);

        plannedUploadButton = (Button) findViewById(R.id.btnPlannedUploadId);
        plannedCancelButton = (Button) findViewById(R.id.btnPlannedUploadCancelId);

        plannedUploadButton.setOnClickListener(this);
        plannedCancelButton.setOnClickListener(this);

        // Exceptions from the first map setup are printed and otherwise ignored, so the screen
        // still opens.
        try {
            initilizeMap(latlongDTOArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBaseActivityReceiver();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Position 0 is the placeholder, so nothing is loaded or redrawn for it.
        if (position == 0){
            return;
        }
        int pos = position;
        // Spinner position p maps to DTO index p - 1; picking position 1 reads entry 0.
        roadCode = selectedRoadDTOArrayList.get(pos - 1).getRoadCode();
        // propType is fixed at L here, so the else branch runs and points are fetched with type E;
        // the same L is sent with the upload.
        propType = "L";
        RoadDetailsDAO roadDetailsDAO = new RoadDetailsDAO();
        if(propType.equalsIgnoreCase("B"))
            latlongDTOArrayList = roadDetailsDAO.getLatLongDetails(roadCode,"B", this, parent);
        else
            latlongDTOArrayList = roadDetailsDAO.getLatLongDetails(roadCode,"E", this, parent);

        // Redraws the map for the new road; if googleMap is not yet available, the call only
        // requests it.
        initilizeMap(latlongDTOArrayList);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPlannedUploadId) {
            // Uploading needs a chosen road, because roadCode and propType are only set in
            // onItemSelected.
            if (roadSpinner.getSelectedItemPosition() == 0) {
                Notification.showErrorMessage(QMSHelper.NotificationEnum.selectRoadForCaptureLocation, CaptureLocationSubmitActivity.this, parent);
                QMSHelper.blink(roadSpinner);
                return;
            }
            // The progress dialog is kept in a field so that UploadStartTask can dismiss it when
            // it is done.
            dialog = ProgressDialog.show(CaptureLocationSubmitActivity.this, "", "Uploading, Please wait...", true);
            new UploadStartTask().execute();;
        }
        if (v.getId() == R.id.btnPlannedUploadCancelId)
            finish();

    }

    /**
     * Asks for confirmation before calling closeAllActivities; the dialog cannot be cancelled with
     * back or an outside touch, and No only closes it.
     */
    public void logOut()
    {
        //Ask the user if they want to quit
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(parent);
        builder.setTitle("Online Management, Monitoring and Accounting System");

        builder.setMessage("Are you sure to logout?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeAllActivities();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        android.app.AlertDialog quitDialog = builder.create();
        quitDialog.show();
    }

    /**
     * Runs the upload off the UI thread; the Context parameters are not used, so execute is called
     * without arguments.
     */
    private class UploadStartTask extends AsyncTask<Context, String, String> {
        @Override
        protected String doInBackground(Context... contexts) {
            UploadCaptureLocationDetails captureDetails = new UploadCaptureLocationDetails();
            Integer captureLocationStatus = captureDetails.setCaptureDetailsDetails(roadCode, propType, CaptureLocationSubmitActivity.this, parent);
            // A status of 1 counts as success: the road's local status is updated through
            // RoadDetailsDAO and a success notice is shown. Any other value shows the server error
            // notice.
            if (captureLocationStatus.intValue() == 1) {
                RoadDetailsDAO roadDetailsDAO = new RoadDetailsDAO();
                roadDetailsDAO.updateStatus(roadCode, CaptureLocationSubmitActivity.this, CaptureLocationSubmitActivity.this);
                Notification.showErrorMessage(QMSHelper.NotificationEnum.locationDetailsSubmiited, CaptureLocationSubmitActivity.this, parent);
            } else {
                Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError, CaptureLocationSubmitActivity.this, parent);
            }

            // The dialog is dismissed and the activity finished on both outcomes, so the user
            // returns to the previous screen whether or not the upload worked.
            dialog.dismiss();
            finish();
            return null;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        System.out.println("Inside of  Map Ready=of submit activity===>");
        this.googleMap = googleMap;
        System.out.println("Inside of  Map Ready=of submit activity===>" + this.googleMap);
        // My-location display is enabled only when fine or coarse location permission is held;
        // otherwise the map works without it, and no permission is requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        this.googleMap.setMyLocationEnabled(true);
    }

    /**
     * Draws one marker per point and moves the camera to them, or shows a default wide view when
     * there are no points.
     */
    private void initilizeMap(ArrayList<LatLongDTO> latlongDTOArrayList) {
        if (googleMap == null) {
            // On the first call this asks the fragment for the map, which arrives later through
            // onMapReady.
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().
                    findFragmentById(R.id.map);
            supportMapFragment.getMapAsync(this);
            // The map may come later, in onMapReady; this view is then not drawn.
            if (googleMap == null) {
                return;
            }
            googleMap.clear();



            // With no points, the camera goes to a fixed fallback coordinate at zoom 5, a wide
            // view.
            if (latlongDTOArrayList == null || latlongDTOArrayList.isEmpty() || latlongDTOArrayList.equals("null")){


                LatLng latLng = new LatLng(21.7679,78.8718);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5));

            }
            else if(latlongDTOArrayList.size()>0) {
                LatLng latLng = null;
                // Each point's type selects the marker: S start, M mid, E end, B building; any
                // other type adds no marker but still updates latLng. Coordinates are parsed with
                // Double.parseDouble, which throws NumberFormatException on text that is not a
                // number.
                for (int i = 0; i < latlongDTOArrayList.size(); i++) {
                    double dblLatitude = Double.parseDouble(latlongDTOArrayList.get(i).getLatitude());
                    double dblLongitude = Double.parseDouble(latlongDTOArrayList.get(i).getLongitude());
                    String pointType = latlongDTOArrayList.get(i).getPoint();
                    latLng = new LatLng(dblLatitude, dblLongitude);

                    if (pointType.equalsIgnoreCase("S")) {
                        if (googleMap != null)
                            googleMap.addMarker(new MarkerOptions().position(latLng).title("Start Point").icon(BitmapDescriptorFactory.fromResource(R.drawable.start50)));

                    }
                    if (pointType.equalsIgnoreCase("M")) {
                        if (googleMap != null)
                            googleMap.addMarker(new MarkerOptions().position(latLng).title("Mid Point").icon(BitmapDescriptorFactory.fromResource(R.drawable.mid50)));

                    }
                    if (pointType.equalsIgnoreCase("E")) {
                        if (googleMap != null)
                            googleMap.addMarker(new MarkerOptions().position(latLng).title("End Point").icon(BitmapDescriptorFactory.fromResource(R.drawable.end50)));

                    }
                    if (pointType.equalsIgnoreCase("B")) {
                        if (googleMap != null)
                            googleMap.addMarker(new MarkerOptions().position(latLng).title("Building").icon(BitmapDescriptorFactory.fromResource(R.drawable.woms_office_building)));

                    }
                }

                // The camera centres on the last point at zoom 17; for points S, M, E in that
                // order, it ends on the E point.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng , 17f) );

            }
            if (googleMap == null) {
                Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Clearing first removes the previous road's markers, so switching roads does not
            // stack markers.
            googleMap.clear();
            if (latlongDTOArrayList != null && !latlongDTOArrayList.isEmpty() && !latlongDTOArrayList.equals("null")) {
                if(latlongDTOArrayList.size()>0) {
                    LatLng latLng = null;
                    for (int i=0;i<latlongDTOArrayList.size();i++){
                        double dblLatitude = Double.parseDouble(latlongDTOArrayList.get(i).getLatitude());
                        double dblLongitude = Double.parseDouble(latlongDTOArrayList.get(i).getLongitude());
                        String pointType = latlongDTOArrayList.get(i).getPoint();
                        latLng = new LatLng(dblLatitude, dblLongitude);
                        if (pointType.equalsIgnoreCase("S")) {
                            if(googleMap!=null)
                                googleMap.addMarker(new MarkerOptions().position(latLng).title("Start Point").icon(BitmapDescriptorFactory.fromResource(R.drawable.start50)));

                        }
                        if (pointType.equalsIgnoreCase("M")) {
                            if(googleMap!=null)
                                googleMap.addMarker(new MarkerOptions().position(latLng).title("Mid Point").icon(BitmapDescriptorFactory.fromResource(R.drawable.mid50)));

                        }
                        if (pointType.equalsIgnoreCase("E")) {
                            if(googleMap!=null)
                                googleMap.addMarker(new MarkerOptions().position(latLng).title("End Point").icon(BitmapDescriptorFactory.fromResource(R.drawable.end50)));
                        }
                        if (pointType.equalsIgnoreCase("B")) {
                            if (googleMap != null)
                                googleMap.addMarker(new MarkerOptions().position(latLng).title("Building").icon(BitmapDescriptorFactory.fromResource(R.drawable.woms_office_building)));

                        }
                    }
                    // As in the first-time path, the camera goes to the last parsed point at zoom
                    // 17.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng , 17f) );
                }
                else{
                    LatLng latLng = new LatLng(21.7679,78.8718);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5));
                }
                if (googleMap == null) {
                    Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }



}
