/*
 * Lets a user pick a pending road from a spinner and record GPS positions for its start, CD work,
 * mid and end points, storing each through RoadDetailsDAO and plotting saved points on a Google
 * map. A capture button sets pointFlag, reads the GPS fix into latitude and longitude, and starts
 * GetLoactionTask. That task saves the point off the UI thread, then on the UI thread resets the
 * buttons from the road's stored point type and redraws the map. The selected road's details live
 * in static fields, which are cleared in onCreate, after a reset and after the final point; the
 * Refresh button restarts the activity for the next road. Markers are drawn only after onMapReady
 * has stored the GoogleMap and initilizeMap runs again.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Registers itself as the spinner, button and map-ready listener, so onItemSelected, onClick and
 * onMapReady all run on the UI thread in this class.
 */
public class CaptureLocationActivity extends AppBaseActivity implements AdapterView.OnItemSelectedListener,
		View.OnClickListener, OnMapReadyCallback {
	public static final int requestCode = 1;
	private static int newImageId;
	private Uri outputFileUri;
	private Spinner roadSpinner, imageDescriptionSpinner;
	private EditText imageDescriptionEditText;
	private CaptureLocationActivity parent;
	private Button btnCaptureLocationStartPoint, btnCaptureLocationCDWork, btnCaptureLocationMidPoint,
			btnCaptureLocationEndPoint, btnCaptureLocationReset, btnCaptureLocationRefresh;

	/**
	 * Static, so these values outlive a single instance of the activity; onCreate, the reset
	 * dialog and the end-point alert set them back to null. roadCode keys every DAO query for the
	 * chosen road.
	 */
	private static String roadCode, roadName, propType, imageName, uniqueCode;
	private ArrayList<RoadDetailsDTO> roadDetailsDTOArrayList;
	/**
	 * Size of the spinner list including the "Select Road" placeholder; a value of 1 means no
	 * pending road was listed.
	 */
	int roadListArrLength = 0;
	/**
	 * CaptureDetailsID holds the chosen road record's ID and is copied into each saved point.
	 */
	private static int selelectedLastRoad, CaptureDetailsID;
	/**
	 * Progress dialog opened by a capture method and dismissed by GetLoactionTask, at once on
	 * failure or 2000 ms after a success.
	 */
	DialogInterface dialog;
	public LocationManager locationManager;
	/**
	 * Last GPS fix read by setLocation; 0 in both means no fix yet, which the capture methods
	 * treat as "wait for current location".
	 */
	double latitude = 0, longitude = 0;
	ImageView startPointImg, CDWorkPointImg, midPointImg, endPointImg, resetImg, propTypeImgId;
	/**
	 * One of S, C, M or E for the point being captured; it is written on the UI thread before the
	 * task starts and read by both halves of the task.
	 */
	private String pointFlag = null;
	TextView startPointText, CDWorkPointText, midPointText, endPointText;

	private GoogleMap googleMap;
	/**
	 * Points stored for the current road, reloaded after each save and handed to initilizeMap.
	 */
	private ArrayList<LatLongDTO> latlongDTOArrayList;
	private TextView noOfPhotoTakenTextView;

	private ArrayAdapter roadAdapter;

	private ProgressDialog progDailog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// parent is this same activity; it is passed alongside this to the DAO and Notification
		// calls.
		parent = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_location_new_new);
		registerBaseActivityReceiver();
		// The static road fields may still hold a previous instance's selection, so they are
		// cleared before any capture can begin.
		roadCode = null; roadName = null; propType = null;

		RoadDetailsDAO roadDetails = new RoadDetailsDAO();
		// Loads roads for type "L"; the DAO takes both the context and the activity.
		roadDetailsDTOArrayList = roadDetails.getRoadDetailsForCaptureLocation(this, parent, "L");
		
		ArrayList<String> roadList = new ArrayList<String>();

		// Placeholder at spinner index 0; onItemSelected and validateTakePhoto both rely on it
		// being first.
		roadList.add("Select Road");

		for (RoadDetailsDTO itrDTO : roadDetailsDTOArrayList) {
			// Roads already marked as uploaded ("U") are left out of the spinner.
			if (!itrDTO.getUploadFlag().equalsIgnoreCase("U")) {
				roadList.add(itrDTO.getRoadName() + " (" + itrDTO.getPackageName() + ", " + itrDTO.getSancYear() + ")");
			}
		}

		// Taken after filtering, so it counts only listed roads plus the placeholder.
		roadListArrLength = roadList.size();
		// Spinner Drop down elements

		roadSpinner = (Spinner) findViewById(R.id.spinnerRoadNameId);

		// Creating adapter for spinner
		roadAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, roadList);

		// attaching data adapter to spinner
		roadSpinner.setAdapter(roadAdapter);
		
		startPointText = (TextView) findViewById(R.id.pointStartTextID);
		CDWorkPointText = (TextView) findViewById(R.id.pointCDWorkTextID);
		midPointText = (TextView) findViewById(R.id.pointMidTextID);
		endPointText = (TextView) findViewById(R.id.pointEndTextID);
		startPointText.setVisibility(View.VISIBLE);
		CDWorkPointText.setVisibility(View.VISIBLE);
		midPointText.setVisibility(View.VISIBLE);
		endPointText.setVisibility(View.VISIBLE);
		
		roadSpinner.setOnItemSelectedListener(this);
		btnCaptureLocationStartPoint = (Button) findViewById(R.id.btnCaptureLocationStartPointId);
		btnCaptureLocationStartPoint.setOnClickListener(this);

		btnCaptureLocationCDWork = (Button) findViewById(R.id.btnCaptureLocationCDWorkId);
		btnCaptureLocationCDWork.setOnClickListener(this);

		btnCaptureLocationMidPoint = (Button) findViewById(R.id.btnCaptureLocationMidPointId);
		btnCaptureLocationMidPoint.setOnClickListener(this);

		btnCaptureLocationEndPoint = (Button) findViewById(R.id.btnCaptureLocationEndPointId);
		btnCaptureLocationEndPoint.setOnClickListener(this);

		btnCaptureLocationReset = (Button) findViewById(R.id.btnCaptureLocationResetId);
		btnCaptureLocationReset.setOnClickListener(this);

		btnCaptureLocationRefresh = (Button) findViewById(R.id.btnCaptureLocationRefreshId);
		btnCaptureLocationRefresh.setOnClickListener(this);

		startPointImg = (ImageView) findViewById(R.id.imgCaptureLocationStartPointId);
		CDWorkPointImg = (ImageView) findViewById(R.id.imgbtnCaptureLocationCDWorkId);
		midPointImg = (ImageView) findViewById(R.id.imgCaptureLocationMidPointId);
		endPointImg = (ImageView) findViewById(R.id.imgCaptureLocationEndPointId);
		resetImg = (ImageView) findViewById(R.id.imgCaptureLocationResetId);
		propTypeImgId = (ImageView) findViewById(R.id.propTypeImgId);
		
		// Reads an initial GPS fix, or prompts to enable GPS, so the first capture does not start
		// with zero coordinates.
		setLocation();

		// Before a road is chosen only the start point can be pressed; the other capture buttons
		// are disabled and dimmed to 0.6 alpha.
		btnCaptureLocationStartPoint.setEnabled(true);
						
			btnCaptureLocationMidPoint.setAlpha(1.0f);
		
		btnCaptureLocationCDWork.setEnabled(false);
		btnCaptureLocationCDWork.setAlpha(0.6f);
		
		btnCaptureLocationMidPoint.setEnabled(false);
		btnCaptureLocationMidPoint.setAlpha(0.6f);
		
		btnCaptureLocationEndPoint.setEnabled(false);
		btnCaptureLocationEndPoint.setAlpha(0.6f);
		
		roadSpinner.setEnabled(true);
		roadSpinner.setAlpha(1.0f);	

		try {
			// latlongDTOArrayList has not been assigned yet, so null is passed; with no map
			// stored, this call only requests the map asynchronously.
			initilizeMap(latlongDTOArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBaseActivityReceiver in onCreate.
		unRegisterBaseActivityReceiver();
	}

	/**
	 * Spinner on item selection listener implementation
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Drops the placeholder: spinner position 0 becomes -1, which the check below ignores, and
		// position 1 becomes index 0 of roadDetailsDTOArrayList.
		int position = pos - 1;
		

		// Also requires at least one real road in the spinner besides the placeholder.
		if (parent.getId() == R.id.spinnerRoadNameId && position != -1 && roadListArrLength > 1) {
			CaptureDetailsID = roadDetailsDTOArrayList.get(position).getID();
			roadCode = roadDetailsDTOArrayList.get(position).getRoadCode();
			roadName = roadDetailsDTOArrayList.get(position).getRoadName();
			
			// propType is fixed to "L" here, so the bridge icon is shown and
			// saveCaptureLocationDetails stores prop type "P".
			propType = "L";
			
			if (propType.equalsIgnoreCase("B")) {
				btnCaptureLocationStartPoint.setEnabled(true);
				btnCaptureLocationStartPoint.setText("Set Building Point");
				
				btnCaptureLocationMidPoint.setAlpha(1.0f);
				btnCaptureLocationMidPoint.setEnabled(false);
				btnCaptureLocationMidPoint.setAlpha(0.6f);
				midPointImg.setAlpha(0.6f);
				
				btnCaptureLocationEndPoint.setEnabled(false);
				btnCaptureLocationEndPoint.setAlpha(0.6f);
				endPointImg.setAlpha(0.6f);
				
				propTypeImgId.setVisibility(View.VISIBLE);
				propTypeImgId.setBackgroundResource(R.drawable.woms_building_icon);
			} else {
				
				if (propType.equalsIgnoreCase("L")) {
					propTypeImgId.setVisibility(View.VISIBLE);
					propTypeImgId.setBackgroundResource(R.drawable.woms_bridge_icon);	
				} else {
					propTypeImgId.setVisibility(View.VISIBLE);
					propTypeImgId.setBackgroundResource(R.drawable.woms_road_icon);
				}
				
				btnCaptureLocationStartPoint.setText("Set Start Point");
				// Sets the capture buttons from what is already stored for this road, so a road
				// captured in part earlier resumes at the right step.
				checkPerviousFillData(roadCode);
			}
		}
	}

	/**
	 * OnNothingSelected for Spinner built on top
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Irrespective of Base onClicks are implemented by this class based on
	 * layout id, also implemented background thread through AsyncTask to show
	 * while records are saving
	 */
	@Override
	public void onClick(View v) {
		// Each id check is independent; the capture branches return early when no road is
		// selected, which skips the checks after them.
		if (v.getId() == R.id.btnMainMenuLogoutId) {
			logOut();
		}

		// The four capture buttons share the same guard and differ only in the point flag set by
		// the method each one calls.
		if (v.getId() == R.id.btnCaptureLocationStartPointId) {
			if (!validateTakePhoto()) {
				return;
			}
			setStartPoint();
		}

		if (v.getId() == R.id.btnCaptureLocationCDWorkId) {
			if (!validateTakePhoto()) {
				return;
			}
			setCDWorkPoint();
		}

		if (v.getId() == R.id.btnCaptureLocationMidPointId) {
			if (!validateTakePhoto()) {
				return;
			}
			setMidPoint();
		}

		if (v.getId() == R.id.btnCaptureLocationEndPointId) {
			if (!validateTakePhoto()) {
				return;
			}
			setEndPoint();
		}

		if (v.getId() == R.id.btnCaptureLocationResetId) {
			ResetCaptureLocation();
		}
		if (v.getId() == R.id.btnCaptureLocationRefreshId) {
			// Finishes this instance and starts a new one, whose onCreate reloads the road list
			// from the DAO and clears the static road fields.
			Intent refresh = new Intent(this, CaptureLocationActivity.class);
			finish();
			startActivity(refresh);
		}

	}

	// Saving Start Point of Road
	public void setStartPoint() {
		// pointFlag must be set before the task starts, because both doInBackground and
		// onPostExecute read it.
		pointFlag = "S";
		// Refreshes the fix; when GPS returns no location the previous latitude and longitude
		// remain, so a fix from an earlier call still passes the check below.
		setLocation();
		if (latitude != 0 || longitude != 0) {
			if (latitude != 0 || longitude != 0) {
				// Kept in the dialog field so the task can dismiss it after saving.
				dialog = ProgressDialog.show(this, "", "Please Wait !!", true);
				new GetLoactionTask().execute("");
				return;
			}

		}else{
			// Neither coordinate has a value yet, so nothing is saved and the user is asked to
			// wait for the location.
			Notification.showErrorMessage(QMSHelper.NotificationEnum.waitForCurrentLoc, this, parent);
			return;
		}
	}

	// Saving CD Work Point of Road
	public void setCDWorkPoint() {
		// Same flow as setStartPoint, with flag C.
		pointFlag = "C";
		setLocation();
		if (latitude != 0 || longitude != 0) {
			if (latitude != 0 || longitude != 0) {
				dialog = ProgressDialog.show(this, "", "Please Wait !!", true);
				new GetLoactionTask().execute("");
				return;
			}
		}else{
			Notification.showErrorMessage(QMSHelper.NotificationEnum.waitForCurrentLoc, this, parent);
			return;
		}
	}

	// Saving Mid Point of Road
	public void setMidPoint() {
		// Same flow as setStartPoint, with flag M.
		pointFlag = "M";
		setLocation();
		if (latitude != 0 || longitude != 0) {
			if (latitude != 0 || longitude != 0) {
				dialog = ProgressDialog.show(this, "", "Please Wait !!", true);
				new GetLoactionTask().execute("");
				return;
			}
		}else{
			Notification.showErrorMessage(QMSHelper.NotificationEnum.waitForCurrentLoc, this, parent);
			return;
		}
	}

	// Saving End Point of Road
	public void setEndPoint() {
		// Same flow as setStartPoint, with flag E.
		pointFlag = "E";
		setLocation();
		if (latitude != 0 || longitude != 0) {
			if (latitude != 0 || longitude != 0) {
				dialog = ProgressDialog.show(this, "", "Please Wait !!", true);
				new GetLoactionTask().execute("");
				return;
			}
		}else{
			Notification.showErrorMessage(QMSHelper.NotificationEnum.waitForCurrentLoc, this, parent);
			return;
		}
	}

	public void ResetCaptureLocation() {
		// Nothing to reset when no road is selected, including when the name is the literal text
		// "null".
		if (roadName == null || roadName.isEmpty() || roadName.equals("null") || roadName == null) {
			return;
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(parent);
		// set dialog message
		alertDialogBuilder.setMessage("Are you sure to Reset the " + roadName).setTitle("OMMAS").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						RoadDetailsDAO resetroadDetails = new RoadDetailsDAO();
						// Clears the road's stored points, then restarts the activity from its own
						// intent with animations suppressed so the screen reloads in place.
						resetroadDetails.resetCaptureLocation(CaptureLocationActivity.this, roadCode);
						Intent refresh = getIntent();
						overridePendingTransition(0, 0);
						refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						finish();
						overridePendingTransition(0, 0);
						startActivity(refresh);
						// These statics are cleared after startActivity; the new instance's
						// onCreate clears them as well.
						roadCode = null;
						roadName = null;
						propType = null;
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	/**
	 * Checks that a road is selected before a point is captured
	 */
	public Boolean validateTakePhoto() {
		// Position 0 is the "Select Road" placeholder added in onCreate.
		if (roadSpinner.getSelectedItemPosition() == 0) {
			Notification.showErrorMessage(QMSHelper.NotificationEnum.selectRoad, this, parent);
			QMSHelper.blink(roadSpinner);
			return false;
		}

		return true;
	}

	/**
	 * Saves the current location as the given point type of the selected road.
	 * Returns 1 on success and -1 on failure.
	 */

	public Integer saveCaptureLocationDetails(String flagForLocation) {

		// Starts at 0, but the method only ever returns 1 or -1.
		Integer srvcResult = 0;

		// Get current date and time
		Calendar c = Calendar.getInstance();
		// Capture time is the device's local time, formatted as yyyy-MM-dd HH:mm:ss.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String captureDate = dateFormat.format(c.getTime());

		RoadDetailsDTO roadDetails = new RoadDetailsDTO();

		roadDetails.setID(CaptureDetailsID);
		roadDetails.setRoadCode(roadCode);
		roadDetails.setPointType(flagForLocation);
		roadDetails.setLatitude(latitude);
		roadDetails.setLongitude(longitude);
		// New points are stored as not uploaded and not filled, both "N".
		roadDetails.setUploadFlag("N");
		roadDetails.setFillFlag("N");
		roadDetails.setCaptureDate(captureDate);
		
		// Any type other than "B" is stored as "P"; for example, the "L" set in onItemSelected
		// becomes "P".
		if (propType.equalsIgnoreCase("B")) {
			roadDetails.setPropType("B");
		} else {
			roadDetails.setPropType("P");
		}

		RoadDetailsDAO roadDetailsDao = new RoadDetailsDAO();
		// A false return from the DAO is reported as -1, which the task turns into result "0".
		if (!roadDetailsDao.setRoadDetailsForCaptureLocation(roadDetails, this, parent)) {
			return -1;
		}
		srvcResult = 1;
		return srvcResult;
	}

	public void logOut() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(parent);
		// set dialog message
		alertDialogBuilder.setMessage("Are you sure to logout?").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// closeAllActivities is inherited from AppBaseActivity.
						closeAllActivities();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	// Method to get Location
	public void setLocation() {
		boolean enabled;
		// Only the GPS provider is checked; no other location provider is consulted here.
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

		// getting GPS status
		enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (enabled == true) {
			AppLocationService appLocationService = new AppLocationService(this);
			// AppLocationService supplies the location; a null result leaves the stored
			// coordinates as they were.
			Location gpsLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);

			if (gpsLocation != null) {
				latitude = gpsLocation.getLatitude();
				longitude = gpsLocation.getLongitude();
			}
		} else {
			// Shows the settings prompt instead of reading a fix; the coordinates keep their
			// earlier values.
			showGPSDisabledAlertToUser();
		}

	}

	// Method to show alert dialog for GPS Enable option
	public void showGPSDisabledAlertToUser() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("GPS SETTINGS");
		alertDialogBuilder.setMessage("GPS is not enabled! Want to go to settings menu?");
		alertDialogBuilder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens the system location settings; coming back does not re-read the fix, the
				// next capture or setLocation call does.
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);
			}
		});
		alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialogBuilder.show();
	}

	/**
	 * Runs the save in doInBackground, away from the UI thread, and reduces its outcome to a
	 * string code: "1" saved, "2" saved for prop type B, "0" failed.
	 */
	private class GetLoactionTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String srvceResult = "0";
			Integer serviceRetVal = 0;

			// Runs on the background thread and reads the shared latitude, longitude, roadCode and
			// propType fields through saveCaptureLocationDetails.
			serviceRetVal = saveCaptureLocationDetails(pointFlag);
			if (serviceRetVal == 1) {
				// A successful save splits on propType so that onPostExecute can take the building
				// flow.
				if (propType.equalsIgnoreCase("B")) {
					srvceResult = "2";
				} else {
					srvceResult = "1";
				}
				
			} else {
				srvceResult = "0";
			}
			return srvceResult;
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs on the UI thread. For "1" the buttons, stored points and map are refreshed at
			// once, while the progress dialog stays open for another 2000 ms.
			if (result.equalsIgnoreCase("1")) {
				String flag = "";
				// Maps the flag to a label for the toast; an unknown flag gives an empty label.
				if (pointFlag.equalsIgnoreCase("S")) {
					flag = "Start Point";
				} else if (pointFlag.equalsIgnoreCase("C")) {
					flag = "CD Work";
				} else if (pointFlag.equalsIgnoreCase("M")) {
					flag = "Mid Point";
				} else if (pointFlag.equalsIgnoreCase("E")) {
					flag = "End Point";
				}
				// The buttons are set again from the DAO's stored point type for this road.
				checkPerviousFillData(roadCode);
				RoadDetailsDAO roadDetails = new RoadDetailsDAO();
				// Reloads this road's points so the map shows the new marker; both the road code
				// and the flag go to the DAO.
				latlongDTOArrayList = roadDetails.getLatLongDetails(roadCode, pointFlag, CaptureLocationActivity.this,
						parent);
				initilizeMap(latlongDTOArrayList);
				// After 2000 ms the dialog is dismissed; only an end-point capture then shows the
				// completion alert.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (pointFlag.equalsIgnoreCase("E")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(CaptureLocationActivity.this);
							builder.setTitle("OMMAS");
							builder.setMessage("Location Captured Successfully !!");
							builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Clearing the road ends capture for it; Reset is hidden and
									// Refresh is shown so that the user restarts the activity for
									// the next road.
									roadCode = null;
									roadName = null;
									propType = null;
									// With the road cleared no point can be set until Refresh.
									btnCaptureLocationCDWork.setEnabled(false);
									btnCaptureLocationMidPoint.setEnabled(false);
									btnCaptureLocationEndPoint.setEnabled(false);
									btnCaptureLocationReset.setVisibility(View.GONE);
									btnCaptureLocationRefresh.setVisibility(View.VISIBLE);								
								}
							});
							builder.show();
						}
					}
				}, 2000);

				// Shown at once, while the progress dialog is still open.
				Toast.makeText(getApplicationContext(), flag + " Set Successfully !!", Toast.LENGTH_SHORT).show();
			} else if (result.equalsIgnoreCase("2")) {
				// Building flow: every capture button and the spinner are disabled and dimmed.
				btnCaptureLocationStartPoint.setEnabled(false);
				btnCaptureLocationCDWork.setEnabled(false);
				btnCaptureLocationMidPoint.setEnabled(false);
				btnCaptureLocationEndPoint.setEnabled(false);
				
				btnCaptureLocationStartPoint.setAlpha(0.6f);
				startPointImg.setAlpha(0.6f);
				btnCaptureLocationCDWork.setAlpha(0.6f);
				btnCaptureLocationMidPoint.setAlpha(0.6f);
				midPointImg.setAlpha(0.6f);
				btnCaptureLocationEndPoint.setAlpha(0.6f);
				endPointImg.setAlpha(0.6f);
				
				roadSpinner.setClickable(false);
				roadSpinner.setAlpha(0.6f);
				
				RoadDetailsDAO roadDetails = new RoadDetailsDAO();
				latlongDTOArrayList = roadDetails.getLatLongDetails(roadCode, pointFlag, CaptureLocationActivity.this,
						parent);
				initilizeMap(latlongDTOArrayList);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						// In this flow the completion alert follows only a start-point capture.
						if (pointFlag.equalsIgnoreCase("S")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(CaptureLocationActivity.this);
							builder.setTitle("WOMS");
							builder.setMessage("Building Location Captured Successfully !!");
							builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									roadCode = null;
									roadName = null;
									propType = null;
									btnCaptureLocationReset.setVisibility(View.GONE);
									btnCaptureLocationRefresh.setVisibility(View.VISIBLE);								
								}
							});
							builder.show();
						}
					}
				}, 2000);
				Toast.makeText(getApplicationContext(), "Building Location Set Successfully !!", Toast.LENGTH_SHORT).show();
			} else {
				// The failure path dismisses the dialog at once, with no delay.
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "" + " Not Set. Please Try Again !!", Toast.LENGTH_SHORT).show();				
			}
		}
	}

	/*
	 * Method to Check whether the last captured Location is Start/CDWork/Mid/End,
	 * also enables or disables the capture buttons accordingly
	 */
	public void checkPerviousFillData(String roadCode) {
		RoadDetailsDAO roadDetails = new RoadDetailsDAO();
		// When no point is stored for the road, the else branch treats it as a fresh start and
		// enables only the start button.
		if (roadDetails.CheckLocationIsFilledOrNot(roadCode, this, parent)) {
			// locationFlag is the road's stored point type; each branch below sets the enabled
			// state and alpha of the four buttons.
			String locationFlag = roadDetails.getLocationFlag(roadCode, this, parent);

			// After a start point, start can be captured again and CD work opens; the spinner is
			// disabled so the road cannot change.
			if (locationFlag.equalsIgnoreCase("S")) {
				btnCaptureLocationStartPoint.setEnabled(true);
				btnCaptureLocationCDWork.setEnabled(true);
				btnCaptureLocationMidPoint.setEnabled(false);
				btnCaptureLocationEndPoint.setEnabled(false);

				btnCaptureLocationStartPoint.setAlpha(1.0f);
				
				btnCaptureLocationCDWork.setAlpha(1.0f);
				
				btnCaptureLocationMidPoint.setAlpha(0.6f);
				
				btnCaptureLocationEndPoint.setAlpha(0.6f);
				
				roadSpinner.setEnabled(false);
				roadSpinner.setAlpha(0.6f);
			} else if (locationFlag.equalsIgnoreCase("C")) {
				btnCaptureLocationStartPoint.setEnabled(false);
				btnCaptureLocationCDWork.setEnabled(true);
				btnCaptureLocationMidPoint.setEnabled(true);
				btnCaptureLocationEndPoint.setEnabled(true);

				btnCaptureLocationStartPoint.setAlpha(0.6f);
				
				btnCaptureLocationCDWork.setAlpha(1.0f);
				
				btnCaptureLocationMidPoint.setAlpha(1.0f);
				
				btnCaptureLocationEndPoint.setAlpha(1.0f);
				
				roadSpinner.setClickable(false);
				roadSpinner.setAlpha(0.6f);
			} else if (locationFlag.equalsIgnoreCase("M")) {
				btnCaptureLocationStartPoint.setEnabled(false);
				btnCaptureLocationCDWork.setEnabled(true);
				btnCaptureLocationMidPoint.setEnabled(true);
				btnCaptureLocationEndPoint.setEnabled(true);

				btnCaptureLocationStartPoint.setAlpha(0.6f);
				
				btnCaptureLocationCDWork.setAlpha(1.0f);
				
				btnCaptureLocationMidPoint.setAlpha(1.0f);
				
				btnCaptureLocationEndPoint.setAlpha(1.0f);
				
				roadSpinner.setClickable(false);
				roadSpinner.setAlpha(0.6f);
			} else if (locationFlag.equalsIgnoreCase("E")) {
				btnCaptureLocationStartPoint.setEnabled(false);
				btnCaptureLocationCDWork.setEnabled(true);
				btnCaptureLocationMidPoint.setEnabled(true);
				btnCaptureLocationEndPoint.setEnabled(true);

				btnCaptureLocationStartPoint.setAlpha(0.6f);
				
				btnCaptureLocationCDWork.setAlpha(1.0f);
				
				btnCaptureLocationMidPoint.setAlpha(1.0f);
				
				// Same as the C and M cases, except that the end button is dimmed to 0.9.
				btnCaptureLocationEndPoint.setAlpha(0.9f);
				
				roadSpinner.setClickable(false);
				roadSpinner.setAlpha(0.6f);
			} else if (locationFlag.equalsIgnoreCase("N")) {
				btnCaptureLocationStartPoint.setEnabled(false);
				btnCaptureLocationCDWork.setEnabled(false);
				btnCaptureLocationMidPoint.setEnabled(false);
				btnCaptureLocationEndPoint.setEnabled(false);

				btnCaptureLocationStartPoint.setAlpha(0.6f);
				
				btnCaptureLocationCDWork.setAlpha(0.6f);
				
				btnCaptureLocationMidPoint.setAlpha(0.6f);
				
				btnCaptureLocationEndPoint.setAlpha(0.6f);
			}
		} else {
			btnCaptureLocationStartPoint.setEnabled(true);
			btnCaptureLocationCDWork.setEnabled(false);
			btnCaptureLocationMidPoint.setEnabled(false);
			btnCaptureLocationEndPoint.setEnabled(false);

			btnCaptureLocationStartPoint.setAlpha(1.0f);
			
			btnCaptureLocationCDWork.setAlpha(0.6f);
			
			btnCaptureLocationMidPoint.setAlpha(0.6f);
			
			btnCaptureLocationEndPoint.setAlpha(0.6f);
		}
	}

	@Override
	public void onMapReady(GoogleMap Map) {
		// Only stores the map; markers are drawn by the next initilizeMap call.
		this.googleMap = Map;
		System.out.println("Inside the Capture location===" + googleMap);

	}

	@SuppressWarnings("unused")
	private void initilizeMap(final ArrayList<LatLongDTO> latlongDTOArrayList) {
		if (googleMap == null) {
			((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
			// The map may come later, in onMapReady; this view is then not drawn.
			if (googleMap == null) {
				return;
			}

			if (!(latlongDTOArrayList == null || latlongDTOArrayList.isEmpty() || latlongDTOArrayList.equals("null"))) {
				if (latlongDTOArrayList.size() > 0) {
					System.out.println("Capture location===");
					googleMap.clear();
					LatLng body = null;
					for (int i = 0; i < latlongDTOArrayList.size(); i++) {
						double latitude = Double.parseDouble(latlongDTOArrayList.get(i).getLatitude());
						double longitude = Double.parseDouble(latlongDTOArrayList.get(i).getLongitude());
						String pointType = latlongDTOArrayList.get(i).getPoint();

						body = new LatLng(latitude, longitude);

						if (pointType.equalsIgnoreCase("S")) {
							if (googleMap != null) {
								googleMap.addMarker(new MarkerOptions().position(body).title("Start Point")
										.icon(BitmapDescriptorFactory.fromResource(R.drawable.start50)));
							}
						}

						if (pointType.equalsIgnoreCase("C")) {
							if (googleMap != null) {
								googleMap.addMarker(new MarkerOptions().position(body).title("CDWork Point")
										.icon(BitmapDescriptorFactory.fromResource(R.drawable.cdwork51)));
							}
						}

						if (pointType.equalsIgnoreCase("M")) {
							if (googleMap != null) {
								googleMap.addMarker(new MarkerOptions().position(body).title("Mid Point")
										.icon(BitmapDescriptorFactory.fromResource(R.drawable.mid50)));
							}
						}

						if (pointType.equalsIgnoreCase("E")) {
							if (googleMap != null) {
								googleMap.addMarker(new MarkerOptions().position(body).title("End Point")
										.icon(BitmapDescriptorFactory.fromResource(R.drawable.end50)));
							}
						}
					}
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(body, (float) 15));
				}
			} else {
				LatLng body = new LatLng(latitude, longitude);

				// Marker Point
				if (googleMap != null) {
					googleMap.addMarker(new MarkerOptions().position(body).title("Current Position"));
				}
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(body, (float) 12));
			}

			if (googleMap == null) {
				Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
			}
		} else {

			// With the map available, old markers are removed and every stored point is drawn
			// again, with an icon chosen by its point type.
			googleMap.clear();

			// A null or empty list leaves the map cleared, with no markers.
			if (!(latlongDTOArrayList == null || latlongDTOArrayList.isEmpty() || latlongDTOArrayList.equals("null"))) {
				for (int i = 0; i < latlongDTOArrayList.size(); i++) {
					// Coordinates are stored as strings and parsed here; a non-numeric value
					// throws NumberFormatException.
					double latitude = Double.parseDouble(latlongDTOArrayList.get(i).getLatitude());
					double longitude = Double.parseDouble(latlongDTOArrayList.get(i).getLongitude());
					LatLng body = new LatLng(latitude, longitude);
					String pointType = latlongDTOArrayList.get(i).getPoint();
					
					if (pointType.equalsIgnoreCase("S")) {
						if (googleMap != null) {
							googleMap.addMarker(new MarkerOptions().position(body).title("Start Point")
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.start50)));
						}
						// The labels under the buttons track progress: only Start after S, Start
						// plus the bullet row after C or M, and all four after E.
						startPointText.setVisibility(View.VISIBLE);
						CDWorkPointText.setVisibility(View.GONE);
						midPointText.setVisibility(View.GONE);
						endPointText.setVisibility(View.GONE);
					}

					if (pointType.equalsIgnoreCase("C")) {
						if (googleMap != null) {
							googleMap.addMarker(new MarkerOptions().position(body).title("CDWork Point")
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.cdwork51)));
						}
						startPointText.setVisibility(View.VISIBLE);
						CDWorkPointText.setVisibility(View.GONE);
						midPointText.setVisibility(View.VISIBLE);
						endPointText.setVisibility(View.GONE);

						// Leaves n-1 bullets in midPointText for n stored points: with 4 points
						// counting is 3 and the text ends as three bullets; with 1 point the loop
						// does not run and the text stays as it was.
						String str_buff = "\u2022";
                        int counting = (latlongDTOArrayList.size() - 1);
                        for (int k = 0; k < counting; k++) {
                            midPointText.setText(str_buff);
                            str_buff = str_buff + "\u2022";
                        }
					}

					if (pointType.equalsIgnoreCase("M")) {
						if (googleMap != null) {
							googleMap.addMarker(new MarkerOptions().position(body).title("Mid Point")
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.mid50)));
						}
						startPointText.setVisibility(View.VISIBLE);
						CDWorkPointText.setVisibility(View.GONE);
						midPointText.setVisibility(View.VISIBLE);
						endPointText.setVisibility(View.GONE);

						String str_buff = "\u2022"; //•
                        int counting = (latlongDTOArrayList.size() - 1);
                        for (int k = 0; k < counting; k++) {
                            midPointText.setText(str_buff);
                            str_buff = str_buff + "\u2022";
                        }
					}

					if (pointType.equalsIgnoreCase("E")) {
						if (googleMap != null) {
							googleMap.addMarker(new MarkerOptions().position(body).title("End Point")
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.end50)));
						}
						startPointText.setVisibility(View.VISIBLE);
						midPointText.setVisibility(View.VISIBLE);
						String str_buff = "\u2022";
                        int counting = (latlongDTOArrayList.size() - 1);
                        for (int k = 0; k < counting; k++) {
                            midPointText.setText(str_buff);
                            str_buff = str_buff + "\u2022";
                        }
                        endPointText.setVisibility(View.VISIBLE);
                        CDWorkPointText.setVisibility(View.VISIBLE);
					}

					// The camera moves for each point, so it ends centred on the last point in the
					// list at zoom 17.
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(body, (float) 17));
				}
			}
		}
	}
}
