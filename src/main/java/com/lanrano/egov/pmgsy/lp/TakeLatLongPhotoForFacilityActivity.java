/*
 * Lets a user record a facility's geographic position and a photo of it, then saves both locally
 * for later upload. onCreate copies facility details from the launching intent according to its
 * MODULEFLAG value ("A" or "D"), reads a GPS position with a network fallback, and requests the
 * map. The take-photo button refreshes the position and, after the user confirms,
 * setFacilityLatLong stores the details through GetLoactionTask1 and reveals the Continue and
 * Reset buttons. Continue opens the camera, and the select button opens the gallery, where the
 * picked image's EXIF GPS tags replace the position. onActivityResult then updates the downloaded
 * facility row in "D" mode, writes an offline record and returns to the capture menu. The latitude
 * and longitude string fields carry the position between these steps and must parse as numbers
 * before any save.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import common.Constant;
import common.Notification;
import common.QMSHelper.NotificationEnum;

import db.DAO.FacilityDetailsDAO;
import db.DTO.FacilityDetailsDTO;
import db.DTO.LatLongDTO;
import db.Databasehandler;
import db.MySqliteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Registers itself in onCreate as the click listener for the five buttons it looks up, and through
 * initilizeMap as the map-ready callback, so onClick and onMapReady are where control enters after
 * creation.
 */
public class TakeLatLongPhotoForFacilityActivity extends AppBaseActivity
		implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnMapReadyCallback {

	
    /**
     * Filled from the first row of the user registration table in onCreate; both stay empty
     * strings when that table has no rows.
     */
    String Username="", RoleCode="";

    /**
     * Subfolder of the public Pictures directory that receives camera output on both API paths in
     * onClick and in getOutputMediaFile.
     */
    private static final String IMAGE_DIRECTORY_NAME = "FacilityImages";
    File imageFile=null;
    Bitmap imageBitmap = null;
	/**
	 * getOutputMediaFile builds a file only for this type value and returns null for any other.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;
	private MySqliteOpenHelper mySqliteOpenHelper;
	private SQLiteDatabase database;

	/**
	 * Set only in onCreate, from the first position reading, and handed to initilizeMap; both stay
	 * null when no reading is available.
	 */
	String latitudestr = null;
	String longitudestr = null;
	public LocationManager locationManager;
	private Button btnFacilityLogout;
	public static final int requestCode = 1;
	File pictureFile = null;
	public static File file_name;
	public static File mediaFile;
	File capturedImageFile;
	
	private Uri outputFileUri,outputFileUri1;
	byte[] capturedImageBytes = null;
	/**
	 * Request code for the gallery pick. onActivityResult treats only a RESULT_OK with this code
	 * as a gallery pick and sends every other result into the camera branch.
	 */
	public int PICK_IMAGE_REQUEST = 1;
	private static final int REQUEST_PICTURE_CAPTURE = 0;
	private static final int CAMERA_REQUEST = 0;
	/**
	 * Used for the camera intent on both API paths, so onActivityResult cannot tell them apart by
	 * request code.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

	private Button btnFacilityTakePhoto;
	private Button btnFacilitySelectPhoto;
	private Button btnFacilityUploadDetails;
	private Button btnFacilitytakeLatLong;
	private ImageView imgFacilityTakePhoto;
	private ImageView imgFacilityGalleryPhoto;
	/**
	 * Filled from the "MastFacilityID" extra in "D" mode; saveOfflineFacilityLocationPhoto and
	 * UploadStartTask1 reassign it from the extras, or to "0" in any other mode, before using it.
	 */
	public String MastFacilityID="";
	/**
	 * Selects which extras onCreate copies and whether onActivityResult updates the downloaded
	 * facility row; every comparison is case-insensitive against "A" or "D".
	 */
	public String ModuleFlag="";
	public String  FacilityCategoryCode="",FacilityCategoryName="";
	public  String FacilityTypeCode="",FacilityTypeName="";
	public String  FacilityStateCode="",FacilityStateName="";
	public  String FacilityDistrictCode="",FacilityDistrictName="";
	public String  FacilityBlockCode="",FacilityBlockName="";
	public  String FacilityHabitationCode="",FacilityHabitationName="";
	public String  FacilityLatitude="",FacilityLongitude="";
	public  String FacilityName="",FacilityAddress="",FacilityPincode="";
	/**
	 * Starts as an empty string, not null, so the null check in the camera branch of
	 * onActivityResult passes unless it is set to null.
	 */
	public  String base64StringFacilityImage = "";

	/**
	 * Static name built in the Continue handler from a timestamp and the habitation code;
	 * saveImageInformation uses it for the thumbnail file name.
	 */
	private static String imageName;
	/**
	 * URI of the captured or picked image. The camera branch derives a file path from it, and
	 * saveOfflineFacilityLocationPhoto stores its string form as the facility file name.
	 */
	private Uri fileUri; // file url to store image
	private ImageView imgFacilityLogout;
	/**
	 * Always this activity; it is passed as the extra argument to the Notification and DAO calls
	 * and used by logOut.
	 */
	private TakeLatLongPhotoForFacilityActivity parent;
	private Button btnContinueToTakePhotoId;
	
	private ArrayList<LatLongDTO> latlongDTOArrayList;
	private Button btnResetLocationId;
	private GoogleMap googleMap;
	
	/**
	 * Decoded from the captured file's path in onActivityResult; a null result sends that branch
	 * to the photoNotSave message.
	 */
	Bitmap bitmapfacilityImage;
	private static int newImageId;
	/**
	 * Holds the progress dialog opened by setFacilityLatLong, which GetLoactionTask1 dismisses
	 * when it finishes.
	 */
	DialogInterface dialog;
	Databasehandler db = new Databasehandler(this);
	
	
	/**
	 * Builds the screen from the intent extras and the current position. Work happens in order:
	 * user row, extras, button wiring, position, map request. The map request comes last because
	 * onMapReady draws from the latitude and longitude fields set just before.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out
				.println("+++++++++++++++++++++++*************************/////////////////////////////");
		System.out.println("In Take Photo");

		// Stored before super.onCreate so that the dialogs and notifications created later can use
		// it as their context.
		parent = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_lat_long_photo_for_facility);

		mySqliteOpenHelper = new MySqliteOpenHelper(this);
		database = mySqliteOpenHelper.getReadableDatabase();
		// Only the first row is read; if the table holds several users, the others are ignored.
		String query = "SELECT  * FROM " + Constant.tblPMGSYUserRegDetails;
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			Username = cursor.getString(cursor.getColumnIndex("UserName"));
			RoleCode= cursor.getString(cursor.getColumnIndex("RoleCode"));
		}
		cursor.close();
		mySqliteOpenHelper.close();
		
		// The launching intent must carry extras with MODULEFLAG; a missing bundle or flag throws
		// a NullPointerException at the comparison below.
		Bundle vo = getIntent().getExtras();
		ModuleFlag = vo.getString("MODULEFLAG");
		String AddFlag = new String("A");
		// In "A" mode the pincode is copied but no master ID, so MastFacilityID stays "".
		if (ModuleFlag.equalsIgnoreCase(AddFlag)) {
			FacilityCategoryCode = getIntent().getExtras().getString("FACILITYCATEGORYCODE");
			FacilityCategoryName = getIntent().getExtras().getString("FACILITYCATEGORYNAME");
			FacilityTypeCode = getIntent().getExtras().getString("FACILITYTYPECODE");
			FacilityTypeName = getIntent().getExtras().getString("FACILITYTYPENAME");
			FacilityDistrictCode = getIntent().getExtras().getString("FACILITYDISTRICTCODE");
			FacilityDistrictName = getIntent().getExtras().getString("FACILITYDISTRICTNAME");
			FacilityBlockCode = getIntent().getExtras().getString("FACILITYBLOCKCODE");
			FacilityBlockName = getIntent().getExtras().getString("FACILITYBLOCKNAME");
			FacilityHabitationCode = getIntent().getExtras().getString("FACILITYHABITATIONCODE");
			FacilityHabitationName = getIntent().getExtras().getString("FACILITYHABITATIONNAME");
			FacilityName = getIntent().getExtras().getString("FACILITYNAME");
			FacilityAddress = getIntent().getExtras().getString("FACILITYADDRESS");
			FacilityPincode = getIntent().getExtras().getString("FACILITYPINCODE");
		}
		String DownloadFlag = new String("D");
		// In "D" mode the master ID is copied but no pincode, so FacilityPincode stays "" and the
		// saved record carries an empty pincode.
		if (ModuleFlag.equalsIgnoreCase(DownloadFlag)) {
			MastFacilityID = getIntent().getExtras().getString("MastFacilityID");
			FacilityCategoryCode = getIntent().getExtras().getString("FACILITYCATEGORYCODE");
			FacilityCategoryName = getIntent().getExtras().getString("FACILITYCATEGORYNAME");
			FacilityTypeCode = getIntent().getExtras().getString("FACILITYTYPECODE");
			FacilityTypeName = getIntent().getExtras().getString("FACILITYTYPENAME");
			FacilityDistrictCode = getIntent().getExtras().getString("FACILITYDISTRICTCODE");
			FacilityDistrictName = getIntent().getExtras().getString("FACILITYDISTRICTNAME");
			FacilityBlockCode = getIntent().getExtras().getString("FACILITYBLOCKCODE");
			FacilityBlockName = getIntent().getExtras().getString("FACILITYBLOCKNAME");
			FacilityHabitationCode = getIntent().getExtras().getString("FACILITYHABITATIONCODE");
			FacilityHabitationName = getIntent().getExtras().getString("FACILITYHABITATIONNAME");
			FacilityName = getIntent().getExtras().getString("FACILITYNAME");
			FacilityAddress = getIntent().getExtras().getString("FACILITYADDRESS");
		}
		btnFacilityTakePhoto = (Button) findViewById(R.id.btnFacilityTakePhoto);
		btnFacilityTakePhoto.setOnClickListener(this);
		btnFacilityTakePhoto.setEnabled(true);

		btnFacilitySelectPhoto = (Button) findViewById(R.id.btnFacilitySelectPhoto);
		btnFacilitySelectPhoto.setOnClickListener(this);
		btnFacilitySelectPhoto.setEnabled(true);
		
		btnContinueToTakePhotoId=(Button)findViewById(R.id.btnContinueToTakePhotoId);
		btnContinueToTakePhotoId.setOnClickListener(this);
		// Continue and Reset start hidden and disabled; the OK button of the take-photo
		// confirmation reveals and enables them.
		btnContinueToTakePhotoId.setEnabled(false);
		btnContinueToTakePhotoId.setVisibility(View.GONE);
		
		btnResetLocationId=(Button)findViewById(R.id.btnResetLocationId);
		btnResetLocationId.setOnClickListener(this);
		btnResetLocationId.setEnabled(false);
		btnResetLocationId.setVisibility(View.GONE);
		imgFacilityTakePhoto = (ImageView) findViewById(R.id.imgFacilityTakePhoto);

		imgFacilityLogout = (ImageView) findViewById(R.id.imgFacilityLogout);
		btnFacilityLogout = (Button) findViewById(R.id.btnFacilityLogout);
		btnFacilityLogout.setOnClickListener(this);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, the settings alert is shown instead, and latitudestr and longitudestr stay
		// null, so initilizeMap gets null coordinates.
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (isGPSEnabled) {
			Location currentLocation = null;
			AppLocationService appLocationService = new AppLocationService(TakeLatLongPhotoForFacilityActivity.this);
			currentLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);
			if (currentLocation != null) {
				double latitude = currentLocation.getLatitude();
				double longitude = currentLocation.getLongitude();
				// The local doubles shadow the field names, so the fields are reached through the
				// qualified this. The same value is kept both as latitude/longitude and as
				// latitudestr/longitudestr.
				TakeLatLongPhotoForFacilityActivity.this.latitude = String.valueOf(latitude);
				TakeLatLongPhotoForFacilityActivity.this.longitude = String.valueOf(longitude);
				latitudestr = String.valueOf(latitude);
				longitudestr = String.valueOf(longitude);
			}

			// Fall back to the network provider when GPS has no fix yet
			if (currentLocation == null) {
				currentLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
				if (currentLocation != null) {
					double latitude = currentLocation.getLatitude();
					double longitude = currentLocation.getLongitude();
					TakeLatLongPhotoForFacilityActivity.this.latitude = String.valueOf(latitude);
					TakeLatLongPhotoForFacilityActivity.this.longitude = String.valueOf(longitude);
					latitudestr = String.valueOf(latitude);
					longitudestr = String.valueOf(longitude);
				}
			}
		} else {
			showGPSDisabledAlertToUser();
		}

		try {

			// Any exception from the map setup is printed and dropped, so the rest of the screen
			// stays usable without a map.
			initilizeMap(latitudestr, longitudestr);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shared position strings, starting empty. GPS reads store String.valueOf(double), so a
	 * reading at the origin gives "0.0". Every save path runs Double.parseDouble on them, so an
	 * empty value throws NumberFormatException there.
	 */
	String latitude="",longitude="";
	
	/**
	 * Each button id is tested in its own if, except take-photo, which is chained as an else-if
	 * after Continue; a view id matches at most one branch either way.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnResetLocationId) {
			
			// Clearing the map reference makes the next initilizeMap call, reached after a
			// successful save in GetLoactionTask1, request the map again so onMapReady redraws the
			// marker at the new position.
			googleMap=null;
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TakeLatLongPhotoForFacilityActivity.this);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setTitle("");
			alertDialogBuilder.setMessage("Do you want to reset current location ? ");
			alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {

					dialog.dismiss();

					locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
					// Reset reads only the GPS provider, with no network fallback; when no reading
					// is returned, the previous latitude and longitude are kept.
					if (isGPSEnabled) {
						Location currentLocation = null;
						AppLocationService appLocationService = new AppLocationService(
								TakeLatLongPhotoForFacilityActivity.this);
						currentLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);
						if (currentLocation != null) {
							double latitude = currentLocation.getLatitude();
							double longitude = currentLocation.getLongitude();
							TakeLatLongPhotoForFacilityActivity.this.latitude = String.valueOf(latitude);
							TakeLatLongPhotoForFacilityActivity.this.longitude = String.valueOf(longitude);
						}
					} else {
						showGPSDisabledAlertToUser();
					}

					// Runs even after the GPS-disabled alert is shown; setFacilityLatLong then
					// rejects zero or empty coordinates with the waitForCurrentLoc message.
					setFacilityLatLong();

				}
			}).setNegativeButton("Cancel ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {

					dialog.dismiss();
				}
			});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		
		if (v.getId() == R.id.btnContinueToTakePhotoId) 
		{
			// The position is read again right before the photo, so the check below uses the
			// newest GPS value when one is available.
			setLocation();
			// Both coordinates must be zero in the same form to be rejected; "0.0" with "5.1"
			// passes. Empty strings are not rejected by this check.
			if (((latitude.equals("0.0")) && (longitude.equals("0.0"))) 
			|| ((latitude.equals("0")) && (longitude.equals("0")))){
				Notification.showErrorMessage(NotificationEnum.waitForCurrentLoc, TakeLatLongPhotoForFacilityActivity.this,TakeLatLongPhotoForFacilityActivity.this.parent);
			}
			else
			{
				// The pattern yields a 15-character stamp, so for habitation code "123" the name
				// is "IMG_" plus the stamp plus "_123.jpg".
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
				File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),IMAGE_DIRECTORY_NAME);
				mediaStorageDir.mkdirs();
				imageName = "IMG_" + timeStamp + "_"+FacilityHabitationCode+ ".jpg";

				if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.M)
				{
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// start the image capture Intent
					fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
					startActivityForResult(cameraIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
				}
				else
				{
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				
				capturedImageFile = new File(mediaStorageDir,imageName);
				fileUri = FileProvider.getUriForFile(TakeLatLongPhotoForFacilityActivity.this, "com.lanrano.egov.pmgsy.lp", capturedImageFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024);
				// Lets the receiving camera app open the content URI. setFlags replaces any flags
				// already on the intent.
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
				}
			}
		}
		
		else if (v.getId() == R.id.btnFacilityTakePhoto) {
			
			// Cleared for the same reason as in the reset handler: the map is requested again
			// after the location save succeeds.
			googleMap=null;
			
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			// Only the GPS provider is read; if it returns nothing, the earlier latitude and
			// longitude remain.
			if (isGPSEnabled) {
				Location currentLocation = null;
				AppLocationService appLocationService = new AppLocationService(TakeLatLongPhotoForFacilityActivity.this);
				currentLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);
				if (currentLocation != null) {
					double latitude = currentLocation.getLatitude();
					double longitude = currentLocation.getLongitude();
					TakeLatLongPhotoForFacilityActivity.this.latitude = String.valueOf(latitude);
					TakeLatLongPhotoForFacilityActivity.this.longitude = String.valueOf(longitude);
					System.out.println("Latitude :=" + latitude);
					System.out.println("Long := " + longitude);
				}
			} else {
				showGPSDisabledAlertToUser();
			}
				// The confirmation appears whether or not GPS is enabled, so with GPS off it opens
				// together with the settings alert.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TakeLatLongPhotoForFacilityActivity.this);
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.setTitle("");
				alertDialogBuilder.setMessage("Click OK to view curent location");
				alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						dialog.dismiss();

						// Validates and starts the background save. The Continue and Reset buttons
						// are revealed even when validation fails and only a message is shown.
						setFacilityLatLong();
						
						btnContinueToTakePhotoId.setEnabled(true);
						btnContinueToTakePhotoId.setVisibility(View.VISIBLE);
						
						btnResetLocationId.setEnabled(true);
						btnResetLocationId.setVisibility(View.VISIBLE);
					}
				}).setNegativeButton("Cancel ", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						dialog.dismiss();
					}
				});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
		}
		if (v.getId() == R.id.btnFacilityLogout) 
		{
			// Opens MainActivity without finishing this activity, so it remains on the back stack.
			startActivity(new Intent(TakeLatLongPhotoForFacilityActivity.this,MainActivity.class));
		}
		
		if (v.getId() == R.id.btnFacilitySelectPhoto) 
		{
			// The picked image is read back through data.getData() in onActivityResult; the file
			// passed as EXTRA_OUTPUT is not read anywhere in this class.
			Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			file_name = new File(Environment.getExternalStorageDirectory(), "smc0101.jpg");//Create a file to store the image
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_name));
			startActivityForResult(intent, PICK_IMAGE_REQUEST);
		}
	}
	/**
	 * Creates an empty file in the public Pictures directory; createTempFile appends random digits
	 * between the timestamp prefix and ".jpg". Returns null when creation throws IOException.
	 */
	private File getPictureName() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File tempDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File photo = null;
		try {
			photo = File.createTempFile(timeStamp, ".jpg", tempDir).getAbsoluteFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return photo;
	}

	/**
	 * Creating file uri to store image
	 */
	
	public Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type,FacilityHabitationCode));
		
	}
	

	/**
	 * Returns the output file for a captured image
	 */
	private static File getOutputMediaFile(int type,String FacilityHabitationCode) {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// If the directory cannot be created, the failure is logged and null is returned
			// instead of a path.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME
						+ " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator+ "IMG_" + timeStamp+"_"+ FacilityHabitationCode + ".jpg");
		} else {
			return null;
		}
		
		return mediaFile;
	}
	
	/**
	 * Re-encodes the bitmap as a JPEG at quality 70 entirely in memory and returns the bytes.
	 */
	public byte[] getBytesFromBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
		return stream.toByteArray();
	}
	// Converts an EXIF "d/1,m/1,s/1" rational triple to decimal degrees
	private Float convertToDegree(String stringDMS) {
		Float result = Float.valueOf(0f);
		String[] DMS = stringDMS.split(",", 3);

		String[] stringD = DMS[0].split("/", 2);
		Double d0 = new Double(stringD[0]);
		Double d1 = new Double(stringD[1]);
		Double D = d0/d1;

		String[] stringM = DMS[1].split("/", 2);
		Double m0 = new Double(stringM[0]);
		Double m1 = new Double(stringM[1]);
		Double M = m0/m1;

		String[] stringS = DMS[2].split("/", 2);
		Double s0 = new Double(stringS[0]);
		Double s1 = new Double(stringS[1]);
		Double S = s0/s1;

		result = (float) (D + (M/60) + (S/3600));

		return result;
	}

	
	
	/**
	 * Handles both the gallery pick and the camera capture. The whole body sits in one try, so any
	 * failure, such as a null intent, an unparsable coordinate or a decode error, is only logged,
	 * and nothing further is saved for that result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST)
			{
				// The file path comes from the MediaStore DATA column of the returned content URI,
				// because ExifInterface is opened here from a path.
				Uri returnData = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(returnData, filePathColumn, null, null, null);
				cursor.moveToFirst();
				String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
				String uripath = returnData.getPath();
				String filePath = picturePath;
				ExifInterface exif = new ExifInterface(filePath);

				// Read the GPS tags of the selected image
				String latval = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
				String latref = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
				String lonval = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
				String lonref = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
				
				// All four tags are needed to compute coordinates. Any reference other than "N" or
				// "E" negates the value, so latref "S" with 12.51 stores "-12.51".
				if((latval!=null) && (latref !=null) && (lonval !=null)&&(lonref!=null))
				{
					if(latref.equals("N"))
					{latitude = String.valueOf(convertToDegree(latval));}
					else
					{latitude = String.valueOf(0f-convertToDegree(latval));}
					if(lonref.equals("E"))
					{longitude = String.valueOf(convertToDegree(lonval));}
					else
					{longitude = String.valueOf(0f-convertToDegree(lonval));}
				}
				// Success needs only the two value tags. If a reference tag is missing, the
				// coordinates are not recomputed, and the previous latitude and longitude, such as
				// the last GPS reading, are saved with the photo.
				if(((lonval!=null)&&(latval!=null)))
				{
				Notification.showErrorMessage(NotificationEnum.photoSave,TakeLatLongPhotoForFacilityActivity.this,TakeLatLongPhotoForFacilityActivity.this.parent);
				
				// In download mode, the latitude and longitude are also written to the facility row
				// keyed by MastFacilityID in the capture-location list.
				if(ModuleFlag.equalsIgnoreCase("D"))
				{
					String updatelatitude,updatelongitude;
					// Parsing and formatting again normalises the text, so "12" becomes "12.0"; an
					// empty value throws here and skips the save.
					updatelatitude = Double.toString(Double.parseDouble(latitude));
					updatelongitude = Double.toString(Double.parseDouble(longitude));
					MySqliteOpenHelper mySqliteOpenHelper = new MySqliteOpenHelper(TakeLatLongPhotoForFacilityActivity.this);
					SQLiteDatabase database = mySqliteOpenHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put(Constant.colDownloadedFacilityLatitude, updatelatitude);
					values.put(Constant.colDownloadedFacilityLongitude, updatelongitude);
					// Matches the row by MastFacilityID through a bound parameter; when no row
					// matches, nothing changes and no error is raised.
					database.update(Constant.tblQMFacilityListForCaptureLocation, values,Constant.colDownloadedFacilityMasterFactilityID+" = ?", new String[]{String.valueOf(MastFacilityID)});
				}
				
				btnFacilityTakePhoto.setEnabled(false);
				
				// The stored file name is the plain filesystem path parsed as a URI, without a
				// scheme.
				fileUri=Uri.parse(filePath);
				saveOfflineFacilityLocationPhoto();
				btnResetLocationId.setEnabled(false);
				Notification.showErrorMessage(NotificationEnum.photoSave, TakeLatLongPhotoForFacilityActivity.this,TakeLatLongPhotoForFacilityActivity.this.parent);
				Intent in = new Intent(TakeLatLongPhotoForFacilityActivity.this,CaptureFacilityMenuActivity.class);
				startActivity(in);
				}
				else
				{
					Toast.makeText(TakeLatLongPhotoForFacilityActivity.this, "Selected Image is not geotagged."  ,Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				// Camera branch. It is also entered for any result that is not a successful
				// gallery pick, including a cancelled capture.
				String filePath;
				Uri uri;
				
				if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M)
				{
					// The provider URI ends with the image file name inside Pictures/FacilityImages
					String s = fileUri.toString().substring(fileUri.toString().lastIndexOf("/")+1);
					// Rebuilds the path from the file name alone, using the primary-storage
					// Pictures/FacilityImages location that the capture step wrote into.
					filePath="/storage/emulated/0/Pictures/FacilityImages/"+s;
					uri= Uri.parse("file:///storage/emulated/0/Pictures/FacilityImages/"+s);
				} 
				else
				{
					uri = fileUri;
					filePath = uri.getPath();
				}
				// The captured file is decoded twice, once from the path and once through the
				// content resolver. capturedImageBytes keeps the second decode, re-encoded as a
				// quality-100 JPEG.
				bitmapfacilityImage = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
				Bitmap bm = BitmapFactory.decodeStream(getBaseContext().getContentResolver().openInputStream(uri));
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				capturedImageBytes = baos.toByteArray();
				if (bitmapfacilityImage != null) {

		        	ByteArrayOutputStream imageOutStream = new ByteArrayOutputStream();
		        	// Large images are compressed harder: both sides must reach the thresholds, so
		        	// 4000x3000 uses quality 60, while 1920x1080 or 3000x1000 uses 90.
		        	if((bitmapfacilityImage.getWidth() >=2048) &&(bitmapfacilityImage.getHeight() >=1152))
		        	{
		        		bitmapfacilityImage.compress(Bitmap.CompressFormat.JPEG, 60, imageOutStream);
		        	}
		        	else
		        	{
		        		bitmapfacilityImage.compress(Bitmap.CompressFormat.JPEG, 90, imageOutStream);
		        	}
		     
		        	imageOutStream.toByteArray();
		        	
				 if(base64StringFacilityImage == null)
				 {
					 Notification.showErrorMessage(NotificationEnum.photoNotSave,TakeLatLongPhotoForFacilityActivity.this,TakeLatLongPhotoForFacilityActivity.this.parent);
				 }
				 else
				 {
					 Notification.showErrorMessage(NotificationEnum.photoSave,TakeLatLongPhotoForFacilityActivity.this,TakeLatLongPhotoForFacilityActivity.this.parent);
		
					// Same update of the downloaded facility row as in the gallery branch, using
					// the latitude and longitude read at capture time.
					if(ModuleFlag.equalsIgnoreCase("D"))
					{
						String updatelatitude,updatelongitude;
						updatelatitude = Double.toString(Double.parseDouble(latitude));
						updatelongitude = Double.toString(Double.parseDouble(longitude));
						MySqliteOpenHelper mySqliteOpenHelper = new MySqliteOpenHelper(TakeLatLongPhotoForFacilityActivity.this);
						SQLiteDatabase database = mySqliteOpenHelper.getWritableDatabase();
						ContentValues values = new ContentValues();
						values.put(Constant.colDownloadedFacilityLatitude, updatelatitude);
						values.put(Constant.colDownloadedFacilityLongitude, updatelongitude);
						database.update(Constant.tblQMFacilityListForCaptureLocation, values,Constant.colDownloadedFacilityMasterFactilityID+" = ?", new String[]{String.valueOf(MastFacilityID)});
					}
						
					btnFacilityTakePhoto.setEnabled(false);
					saveOfflineFacilityLocationPhoto();
					btnResetLocationId.setEnabled(false);
				Intent in = new Intent(TakeLatLongPhotoForFacilityActivity.this,CaptureFacilityMenuActivity.class);
				startActivity(in);
				
				 }
				}
				else
				{
					// Shown when the captured file could not be decoded from its path.
					Notification.showErrorMessage(NotificationEnum.photoNotSave,TakeLatLongPhotoForFacilityActivity.this,TakeLatLongPhotoForFacilityActivity.this.parent);
					 
				}
			}
	}catch(Exception ex)
	{
		// The exception is only logged under the "onActivityResult" tag; the user sees no message
		// for these failures.
		ex.getLocalizedMessage();
		Log.d("onActivityResult", " error "+ex.getMessage());

	}
	}

	
	/**
	 * Decodes the image at one eighth of its size per side (inSampleSize 8 turns 4000x3000 into
	 * 500x375), scales it to 150x150 without keeping the aspect ratio, and writes a quality-90
	 * JPEG named imageName into the thumbnail folder. Returns 1 on success, and -1 when decoding
	 * yields null or any step throws.
	 */
	public Integer saveImageInformation(Uri imgUri) {
		Uri imgUrl = imgUri;
		File pictureFilePath = new File(imgUrl.getPath());
		if (!pictureFilePath.exists())
			pictureFilePath.mkdirs();

		String imagePath = "";
		imagePath = Environment.getExternalStorageDirectory() + "/" + Constant.qmsPath + "/" + Constant.facilityImagePath+ "/facilityImages/"+ imageName;

		String thumbnailPath = Environment.getExternalStorageDirectory() + "/" + Constant.qmsPath + "/" + Constant.facilityImagePath + "/facilityImages/"+ Constant.thumbnailPath;

		Bitmap bitmap;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			bitmap = BitmapFactory.decodeFile(imgUrl.toString(), options);
		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}

		if (bitmap != null) {
			 imageBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150,false);
			String thumbnailFilePath = thumbnailPath+ "/" + imageName;
			try {
				FileOutputStream out = new FileOutputStream(thumbnailFilePath);
				imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();
			} catch (Exception ex) {
				ex.printStackTrace();
				return -1;
			}
		}
		else
			return -1;

		return 1;
	}
	
		
	/**
	 * Copies the facility fields into a DTO, marks it not uploaded, and returns 1 when the DAO
	 * reports success or -1 otherwise. Empty coordinates make Double.parseDouble throw before the
	 * DAO is called; the callers in onActivityResult catch that.
	 */
	public Integer saveOfflineFacilityLocationPhoto() {
	
		Integer result = 0;
		
		FacilityDetailsDTO facilityDetailsDTO = new FacilityDetailsDTO();
		String DownloadFlag = new String("D");
		if (ModuleFlag.equalsIgnoreCase(DownloadFlag)) {
			// The ID is read from the intent extras again rather than from the field, and is "0"
			// for any mode other than "D".
			MastFacilityID = getIntent().getExtras().getString("MastFacilityID");
		} else {
			MastFacilityID = "0";
		}
		
		facilityDetailsDTO.setFacilityCategoryCode(FacilityCategoryCode);
		facilityDetailsDTO.setFacilityCategoryName(FacilityCategoryName);
		facilityDetailsDTO.setFacilityTypeCode(FacilityTypeCode);
		facilityDetailsDTO.setFacilityTypeName(FacilityTypeName);
		facilityDetailsDTO.setFacilityDistrictCode(FacilityDistrictCode);
		facilityDetailsDTO.setFacilityDistrictName(FacilityDistrictName);
		facilityDetailsDTO.setFacilityBlockCode(FacilityBlockCode);
		facilityDetailsDTO.setFacilityBlockName(FacilityBlockName);
		facilityDetailsDTO.setFacilityHabitationCode(FacilityHabitationCode);
		facilityDetailsDTO.setFacilityHabitationName(FacilityHabitationName);		
		String updatelatitude,updatelongitude;
		updatelatitude = Double.toString(Double.parseDouble(latitude));
		updatelongitude = Double.toString(Double.parseDouble(longitude));
		facilityDetailsDTO.setFacilityLatitude(updatelatitude);
		facilityDetailsDTO.setFacilityLongitude(updatelongitude);
		facilityDetailsDTO.setFacilityName(FacilityName);
		facilityDetailsDTO.setFacilityAddress(FacilityAddress);
		facilityDetailsDTO.setFacilityFileName(fileUri.toString());
		// "N" marks the record as pending; UploadStartTask1 sets the upload column to "Y" on the
		// row with the highest ID after a successful upload.
		facilityDetailsDTO.setIsUploaded("N");
		facilityDetailsDTO.setMasterFacilityID(MastFacilityID);
		facilityDetailsDTO.setFacilityPincode(FacilityPincode);
		
				
		FacilityDetailsDAO facilityDetailsDAO = new FacilityDetailsDAO();
		Boolean isSaved = facilityDetailsDAO.saveOfflineFacilityLocationPhoto(facilityDetailsDTO,TakeLatLongPhotoForFacilityActivity.this,TakeLatLongPhotoForFacilityActivity.this.parent);
		if (isSaved == false)
			result = -1;
		else
			result = 1;
		return result;
	}
	/**
	 * Saves the facility details with the current coordinates but without pincode, file name,
	 * upload flag or master ID. It is called on the background thread of GetLoactionTask1 and
	 * returns 1 on success or -1 otherwise.
	 */
	public Integer setFacilityDetailsForCaptureLocation() {
		
		Integer result = 0;
		
		FacilityDetailsDTO facilityDetailsDTO = new FacilityDetailsDTO();
		facilityDetailsDTO.setFacilityCategoryCode(FacilityCategoryCode);
		facilityDetailsDTO.setFacilityCategoryName(FacilityCategoryName);
		facilityDetailsDTO.setFacilityTypeCode(FacilityTypeCode);
		facilityDetailsDTO.setFacilityTypeName(FacilityTypeName);
		facilityDetailsDTO.setFacilityDistrictCode(FacilityDistrictCode);
		facilityDetailsDTO.setFacilityDistrictName(FacilityDistrictName);
		facilityDetailsDTO.setFacilityBlockCode(FacilityBlockCode);
		facilityDetailsDTO.setFacilityBlockName(FacilityBlockName);
		facilityDetailsDTO.setFacilityHabitationCode(FacilityHabitationCode);
		facilityDetailsDTO.setFacilityHabitationName(FacilityHabitationName);
		String updatelatitude,updatelongitude;
		updatelatitude = Double.toString(Double.parseDouble(latitude));
		updatelongitude = Double.toString(Double.parseDouble(longitude));
		facilityDetailsDTO.setFacilityLatitude(updatelatitude);
		facilityDetailsDTO.setFacilityLongitude(updatelongitude);
		facilityDetailsDTO.setFacilityName(FacilityName);
		facilityDetailsDTO.setFacilityAddress(FacilityAddress);
		
		FacilityDetailsDAO facilityDetailsDAO = new FacilityDetailsDAO();
		Boolean isSaved = facilityDetailsDAO.setFacilityDetailsForCaptureLocation(facilityDetailsDTO,
				TakeLatLongPhotoForFacilityActivity.this,TakeLatLongPhotoForFacilityActivity.this.parent);
		if (isSaved == false)
			result = -1;
		else
			result = 1;
		return result;
	}

	/**
	 * Re-reads GPS, then rejects coordinates that are both "0", both "0.0", or either empty,
	 * showing waitForCurrentLoc. Otherwise it opens a progress dialog kept in the dialog field and
	 * starts GetLoactionTask1, which dismisses it.
	 */
	public void setFacilityLatLong()
	{
		setLocation();
		if (((latitude.equals("0")) && (longitude.equals("0"))) || ((latitude.equals("0.0")) && (longitude.equals("0.0")))
				|| latitude.isEmpty() || longitude.isEmpty()) {
				Notification.showErrorMessage(NotificationEnum.waitForCurrentLoc,TakeLatLongPhotoForFacilityActivity.this, this.parent);
			}
			else
			{
				dialog = ProgressDialog.show(TakeLatLongPhotoForFacilityActivity.this, "", "Please Wait !!", true);
				new GetLoactionTask1().execute("");
			}	
	}
	/**
	 * Runs the whole upload in doInBackground, including the notifications, the return to the
	 * capture menu and the dialog dismissal. Upload result codes map to messages: 1 success, -2
	 * name already present, -3 name too long, -4 address too long, -5 and -6 special symbols in
	 * name or address, and anything else a server error.
	 */
	private class UploadStartTask1 extends AsyncTask<Context, String, String> {
		@Override
		protected String doInBackground(Context... params) {
			UploadFacilityDetailsForCaptureLocation uploadFacilityDetailsForCaptureLocation = new UploadFacilityDetailsForCaptureLocation();
			
			FacilityDetailsDTO facilityDetailsDTO = new FacilityDetailsDTO();
			facilityDetailsDTO.setFacilityCategoryCode(FacilityCategoryCode);
			facilityDetailsDTO.setFacilityCategoryName(FacilityCategoryName);
			facilityDetailsDTO.setFacilityTypeCode(FacilityTypeCode);
			facilityDetailsDTO.setFacilityTypeName(FacilityTypeName);
			facilityDetailsDTO.setFacilityDistrictCode(FacilityDistrictCode);
			facilityDetailsDTO.setFacilityDistrictName(FacilityDistrictName);
			facilityDetailsDTO.setFacilityBlockCode(FacilityBlockCode);
			facilityDetailsDTO.setFacilityBlockName(FacilityBlockName);
			facilityDetailsDTO.setFacilityHabitationCode(FacilityHabitationCode);
			facilityDetailsDTO.setFacilityHabitationName(FacilityHabitationName);
			String updatelatitude,updatelongitude;
			updatelatitude = Double.toString(Double.parseDouble(latitude));
			updatelongitude = Double.toString(Double.parseDouble(longitude));
			facilityDetailsDTO.setFacilityLatitude(updatelatitude);
			facilityDetailsDTO.setFacilityLongitude(updatelongitude);
			facilityDetailsDTO.setFacilityName(FacilityName);
			facilityDetailsDTO.setFacilityAddress(FacilityAddress);
			facilityDetailsDTO.setFacilityBase64String(base64StringFacilityImage);
			facilityDetailsDTO.setFacilitybyteArr(capturedImageBytes);
			facilityDetailsDTO.setFacilityPincode(FacilityPincode);
			
			String DownloadFlag = new String("D");
			if (ModuleFlag.equalsIgnoreCase(DownloadFlag)) {
				MastFacilityID = getIntent().getExtras().getString("MastFacilityID");
			} else {
				MastFacilityID = "0";
			}
			
			// The master ID is "0" outside "D" mode; capturedImageBytes carries the quality-100
			// JPEG built in the camera branch, which is null when no photo was captured.
			Integer facilityRegistrationResult = uploadFacilityDetailsForCaptureLocation.uploadFacilityDetailsForCaptureLocation(MastFacilityID,fileUri,capturedImageBytes,facilityDetailsDTO,
					TakeLatLongPhotoForFacilityActivity.this,TakeLatLongPhotoForFacilityActivity.this.parent);
			if (facilityRegistrationResult == 1) {
				MySqliteOpenHelper mySqliteOpenHelper = new MySqliteOpenHelper(TakeLatLongPhotoForFacilityActivity.this);
				SQLiteDatabase database = mySqliteOpenHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put(Constant.colofflineFacilityCaptureLocationDetailsIsUploaded, "Y");
				int facilityID = 0;
				// The row with the highest ID is taken as the record just uploaded and is the only
				// row marked "Y".
				String strSQL = "Select max(ID) from SAVE_OFFLINE_FACILITY_LOCATION_PHOTO";
				Cursor cursor = database.rawQuery(strSQL, null);
				if (cursor != null) {
					for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
						facilityID = cursor.getInt(0);
					}
					cursor.close();
				}
				String facilityIDStr = String.valueOf(facilityID);
				// The integer ID is concatenated into the where clause; since it comes from an
				// int, the text can only be digits, possibly with a minus sign.
				database.update(Constant.tblofflineFacilityCaptureLocationDetails, values, Constant.colofflineFacilityCaptureLocationDetailsID + " = "+ facilityIDStr, null);
				
				Notification.showErrorMessage(NotificationEnum.locationDetailsSubmiited,TakeLatLongPhotoForFacilityActivity.this, TakeLatLongPhotoForFacilityActivity.this.parent);
				Intent in = new Intent(TakeLatLongPhotoForFacilityActivity.this,CaptureFacilityMenuActivity.class);
				startActivity(in);
			}else if (facilityRegistrationResult == -2) {
				Notification.showErrorMessage(NotificationEnum.facilityNameAlreadyPresent,TakeLatLongPhotoForFacilityActivity.this, TakeLatLongPhotoForFacilityActivity.this.parent);
			}else if (facilityRegistrationResult == -3) {
				Notification.showErrorMessage(NotificationEnum.facilityNameLengthExceed,TakeLatLongPhotoForFacilityActivity.this, TakeLatLongPhotoForFacilityActivity.this.parent);
			}else if (facilityRegistrationResult == -4) {
				Notification.showErrorMessage(NotificationEnum.facilityAddressLengthExceed,TakeLatLongPhotoForFacilityActivity.this, TakeLatLongPhotoForFacilityActivity.this.parent);
			}else if (facilityRegistrationResult == -5) {
				Notification.showErrorMessage(NotificationEnum.facilityNameNoSpecialSymbol,TakeLatLongPhotoForFacilityActivity.this, TakeLatLongPhotoForFacilityActivity.this.parent);
			}else if (facilityRegistrationResult == -6) {
				Notification.showErrorMessage(NotificationEnum.facilityAddressNoSpecialSymbol,TakeLatLongPhotoForFacilityActivity.this, TakeLatLongPhotoForFacilityActivity.this.parent);
			}else {
				Notification.showErrorMessage(NotificationEnum.serverError,TakeLatLongPhotoForFacilityActivity.this, TakeLatLongPhotoForFacilityActivity.this.parent);
			}
			dialog.dismiss();
			return null;
		}
	}
	
	/**
	 * Reads only the GPS provider. When GPS is off, the settings alert is shown; when no reading
	 * is returned, the earlier latitude and longitude are kept unchanged.
	 */
	public void setLocation()
	{
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (isGPSEnabled) {
			Location currentLocation = null;
			AppLocationService appLocationService = new AppLocationService(TakeLatLongPhotoForFacilityActivity.this);
			currentLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);
			if (currentLocation != null) {
				double latitude = currentLocation.getLatitude();
				double longitude = currentLocation.getLongitude();
				TakeLatLongPhotoForFacilityActivity.this.latitude = String.valueOf(latitude);
				TakeLatLongPhotoForFacilityActivity.this.longitude = String.valueOf(longitude);
			}
		} else {
			showGPSDisabledAlertToUser();
		}
	}	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Back always opens the capture menu instead of calling super, and this activity is not
	 * finished.
	 */
	@Override
	public void onBackPressed() {
		Intent in=new Intent(TakeLatLongPhotoForFacilityActivity.this,CaptureFacilityMenuActivity.class);
		startActivity(in);
		
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		unRegisterBaseActivityReceiver();
	}

	/**
	 * Asks for confirmation. Yes calls closeAllActivities on this activity, and No has an empty
	 * handler, so the dialog simply closes.
	 */
	public void logOut() {
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		
		builder.setMessage("Are you sure to logout?").setCancelable(false).setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		parent.closeAllActivities();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	private void resetInitilizeMap(String latitude,String longitude) {

		if (googleMap == null) {
			if (!(latitude == null) && !(latitude.isEmpty()) && !(latitude.equals("null"))) {

				if (!(longitude == null) && !(longitude.isEmpty()) && !(longitude.equals("null"))) 
				{						
	
					googleMap.clear();
					
					double lat = Double.parseDouble(latitude);
					double lon = Double.parseDouble(longitude);
					LatLng latLong = new LatLng(lat, lon);
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLong, 15));
				}
			}
		}
	}
	/**
	 * Stores the map and, when both coordinate fields hold numbers, clears it, adds a "Current
	 * Position" marker with the start50 icon and centres the camera there at zoom 15. Example:
	 * "12.51" and "77.2" put the marker at LatLng(12.51, 77.2).
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		
		System.out.println("Inside the take lat long activity ====>" +this.googleMap);
		// The literal "null" check rejects text produced from a null value. A non-numeric string
		// still reaches Double.parseDouble and throws.
		if (!(latitude == null) && !(latitude.isEmpty()) && !(latitude.equals("null")))				
		{
			if (!(longitude == null) && !(longitude.isEmpty()) && !(longitude.equals("null"))) {
				
				googleMap.clear();
				
				double lat = Double.parseDouble(latitude);
				double lon = Double.parseDouble(longitude);
				
				System.out.println("lat======in take lat long=" + lat);
				System.out.println("long======in take lat long=" + lon);
				
				LatLng latLong = new LatLng(lat, lon);
				
				if (googleMap != null)
				{
					googleMap.addMarker(new MarkerOptions()
					.position(latLong)
					.title("Current Position")
					.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.start50)));
				}
				
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLong, 15));
			}
		}
	}
	/**
	 * Acts only while googleMap is null: it requests the map asynchronously, and onMapReady later
	 * draws from the latitude and longitude fields rather than these parameters, so callers must
	 * set the fields first. With a map already held, the call does nothing, which is why the click
	 * handlers clear googleMap before a redraw.
	 */
	private void initilizeMap(String latitude,String longitude) {
		if (googleMap == null) {
			SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.facilitymap);
			mapFragment.getMapAsync(this);

			if (!(latitude == null) && !(latitude.isEmpty()) && !(latitude.equals("null"))) {

				if (!(longitude == null) && !(longitude.isEmpty()) && !(longitude.equals("null"))) 
				{						
	
					googleMap.clear();
					
					double lat = Double.parseDouble(latitude);
					double lon = Double.parseDouble(longitude);
					
					LatLng latLong = new LatLng(lat, lon);
					
					if (googleMap != null)
					{
						googleMap.addMarker(new MarkerOptions()
						.position(latLong)
						.title("Current Position")
						.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.start50)));
					}
					
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLong, 15));
				}
			}
		}
	}
	
	/**
	 * Settings opens the system location settings screen and leaves this activity open; Cancel
	 * opens the capture menu instead.
	 */
	public void showGPSDisabledAlertToUser() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);
		alertDialogBuilder.setTitle("GPS SETTINGS");
		alertDialogBuilder
				.setMessage("GPS is not enabled! Want to go to settings menu?");
		alertDialogBuilder.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent callGPSSettingIntent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(callGPSSettingIntent);
					}
				});
		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent in=new Intent(TakeLatLongPhotoForFacilityActivity.this,CaptureFacilityMenuActivity.class);
						startActivity(in);
						dialog.cancel();
					}
				});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}	
	
	
	/////////////////////////////////////////  Location Scripts Starts///////////////////////////////////////
	private class GetLoactionTask1 extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			Integer valid = setFacilityDetailsForCaptureLocation();
			Log.d(Constant.tag,"Value of valid is:"+valid);
			if (valid == 1) {
				return "1";
			}
			else {
				return "";
			}
		}
		@Override
		protected void onPostExecute(String result) {
			if (result.equalsIgnoreCase("1")) {
				final Handler handler = new Handler();
				// The 100 ms delay means the success toast appears first; the progress dialog
				// closes and the verification alert opens afterwards.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();

						AlertDialog.Builder alert = new AlertDialog.Builder(TakeLatLongPhotoForFacilityActivity.this);
						alert.setTitle("OMMAS");
						alert.setMessage("Please verify the location !!");
						alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});

						alert.show();
					}
				}, 100);
				
			
				Toast.makeText(getApplicationContext(),
						"Location" + " Set Successfully !!", Toast.LENGTH_SHORT).show();
				
				// Normalised copies of the coordinates are passed, but the marker itself is drawn
				// by onMapReady from the fields. initilizeMap acts only if googleMap was cleared,
				// as the take-photo and reset handlers do.
				String templatitude = Double.toString(Double.parseDouble(latitude));
				String templongitude = Double.toString(Double.parseDouble(longitude));
				try {
				initilizeMap(templatitude,templongitude);
				}catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// On failure the progress dialog is closed right away and the coordinates and map
				// stay as they were.
				dialog.dismiss();
				Toast.makeText(getApplicationContext(),
						"" + " Not Set. Please Try Again !!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
