/*
 * Lets the user attach one described, geotagged photo to a work item and store it locally, with
 * the behaviour chosen by the moduleFlag extra ("L", "P" or "R"). onCreate reads a location fix
 * once, loads the stage spinner and its parallel value array, and picks up the item code from the
 * intent. onClick validates the form, checks the stored photo count, builds a numbered file name
 * and hands a target URI to the camera app. onActivityResult then calls saveImageInformation,
 * which writes the database row and a thumbnail. The static uniqueCode, imageName and newImageId
 * fields carry state from onClick to onActivityResult, so the two calls must happen in that order.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import common.Constant;
import common.Notification;
import common.QMSHelper;

import db.DAO.ImageDescriptionDAO;
import db.DAO.ImageDetailsDAO;
import db.DTO.ImageDetailsDTO;
import db.Databasehandler;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Listens to its own spinner and buttons, so onItemSelected and onClick serve as the callbacks for
 * the views wired up in onCreate.
 */
public class TakePhotoActivity  extends AppBaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	/**
	 * Passed to startActivityForResult; onActivityResult does not compare its requestCode argument
	 * with it, because this screen launches only the camera for a result.
	 */
	public static final int requestCode=1;
    private TakePhotoActivity parent; //Used to refer current activity.
    private Button takePhotosCancelButton;
    private Button takePhotosTakePhotoButton;
    private EditText imageDescriptionEditText;
    private ArrayAdapter imageDescriptionAdapter;
    private ArrayList<String> imageDescriptionDAOArrayList;
    /**
     * Static, so these values are shared by every instance in the process. For "L", uniqueCode
     * holds the agreement code; for "P" and "R" it holds the road code, and it names both the
     * photo folder and the file.
     */
    private static String uniqueCode, agreementCode;
    public static String agreementDate,blockName,estDate,packageID;
    /**
     * Set in onClick just before the camera starts and read back in saveImageInformation once the
     * camera returns.
     */
    private static String imageName;
    private static int newImageId;
    private Uri outputFileUri;
    private TextView takePhotoRoadNameTextView;
    private TextView takePhotoPackageIdTextView;
    private TextView takePhotoRoadStatusTextView;
    private TextView takePhotoStateDistBlockTextView;
    private TextView takePhotoSanctionYearTextView;
    private TextView takePhotoUniqueNoTextView;
    private TextView noOfPhotoTakenTextView;
    public TextView noOfPhotoTakenId;
    private Spinner stateProgressSpinner;
    private ProgressDialog progDailog;
    private Button takePhotosSetStartPointButton;
    private Button takePhotosSetEndPointButton;
    private Boolean isStartPoint;
    private Spinner imageDescriptionSpinner;
    private ArrayAdapter roadAdapter;
    /**
     * Stage value for the current spinner position, set by onItemSelected. For "P" and "R",
     * onActivityResult saves nothing while it is still null.
     */
    public Integer stageTxt;
    public LocationManager locationManager;
   
    public String moduleFlag="";
    public String prRoadCode="";
    public String progressPkgId="";
    /**
     * Used only as the starting spinner position in onCreate; as a static int it reads 0 until
     * something assigns it.
     */
    private static int selelectedLastRoad;
    
    /**
     * These stay null when no fix was obtained in onCreate, and onClick then refuses to start the
     * camera.
     */
    String latitudestr=null;
    String longitudestr=null;
    double latitude=0.0;
    double longitude=0.0;
    
    /**
     * Built when the activity object is constructed, with the activity itself as context. It is
     * used only for the photo counts shown in onCreate.
     */
    Databasehandler db= new Databasehandler(this);
    
    
   
	/**
	 * Runs parallel to the spinner's adapter list: onItemSelected reads the entry at the selected
	 * position and parses it as the stage number.
	 */
	public String[] spinnerValues=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	System.out.println("+++++++++++++++++++++++*************************/////////////////////////////");
    	System.out.println("In Take Photo1");
        parent = this;
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        // Location is read only once, here; no updates are requested, so the coordinates saved
        // later are those of the moment the screen opened.
        locationManager=(LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
        	 AppLocationService appLocationService = new AppLocationService(this);  
        	 Location gpsLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);
            if(gpsLocation!=null)
            {
            	latitude = gpsLocation.getLatitude();
                longitude = gpsLocation.getLongitude();
                latitudestr=String.valueOf(latitude);
                longitudestr=String.valueOf(longitude);
            }
            if(gpsLocation==null)
            {
           	 // Fall back to the network provider when GPS gives no fix
           	 Location nwLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                if(nwLocation!=null)
                {
                	latitude = nwLocation.getLatitude();
                    longitude = nwLocation.getLongitude(); 
                    latitudestr=String.valueOf(latitude);
                    longitudestr=String.valueOf(longitude);
                }
            }
        }
        else
        {
        // With GPS off, the user is offered the settings screen, but the coordinates stay null, so
        // capture stays blocked until the activity is created again.
        showGPSDisabledAlertToUser();}
        Intent intent = getIntent(); //Used to get value from previous intent
        // A missing extra leaves moduleFlag null, and the equalsIgnoreCase calls below would then
        // throw a NullPointerException.
        moduleFlag=intent.getStringExtra("moduleFlag");
        registerBaseActivityReceiver();
        
        ImageDescriptionDAO imageDescriptionDAO = new ImageDescriptionDAO();
       
        
        String flag=null;
        // Maps the module to the description set: "P" and "L" both load set "I", and "R" loads set
        // "R". Any other flag passes null to the DAO.
        if(moduleFlag.equalsIgnoreCase("P")){flag="I";}
        else if(moduleFlag.equalsIgnoreCase("R")){flag="R";}
        else if(moduleFlag.equalsIgnoreCase("L")){flag="I";}
        ArrayList allImageSpinnerDescription=imageDescriptionDAO.getAllImageSpinnerDescription(getApplicationContext(), this,flag);
        roadAdapter = new ArrayAdapter(this, R.layout.spinner_layout, allImageSpinnerDescription);
   	 	stateProgressSpinner=(Spinner)findViewById(R.id.spinnerProgressStageId);
        stateProgressSpinner.setAdapter(roadAdapter);
        stateProgressSpinner.setSelection(selelectedLastRoad);
        stateProgressSpinner.setOnItemSelectedListener(this);
        // Loaded with the same flag as the adapter above, so position N in the spinner corresponds
        // to spinnerValues[N].
        spinnerValues=imageDescriptionDAO.getSpinnerValues(getApplicationContext(), this,flag);
        if(moduleFlag.equalsIgnoreCase("P"))
        {
        	
        	
        	noOfPhotoTakenId=(TextView) findViewById(R.id.noOfPhotoTakenId); 
        	// Looks up the same spinner again and makes it visible; only the "P" and "R" branches
        	// do this, so for "L" it keeps the layout's own visibility.
        	stateProgressSpinner=(Spinner)findViewById(R.id.spinnerProgressStageId); 
        	stateProgressSpinner.setOnItemSelectedListener(this);
        	stateProgressSpinner.setVisibility(View.VISIBLE);
    		uniqueCode=intent.getStringExtra("prRoadCode");
    		progressPkgId=intent.getStringExtra("packageId");
    		
    		Integer progressPhotoCount=db.getprogressPhotoCount(uniqueCode);
    		Integer progressUploadPhotoCount=db.getprogressUploadPhotoCount(uniqueCode);
    		// The counter adds the photos still pending to those already uploaded; for example, 3
    		// pending and 5 uploaded display "Photo Taken : 8/20".
    		Integer progressTotalCount=progressPhotoCount+progressUploadPhotoCount;
    		noOfPhotoTakenId.setText("Photo Taken : "+progressTotalCount+"/20");
    		
        }
        else if (moduleFlag.equalsIgnoreCase("L"))
        {
        	// For lab photos the agreement code is both the item key and the folder name. The
        	// other lab extras are kept in statics so that EnterLabDetails can be reopened with
        	// the same values.
        	uniqueCode=intent.getStringExtra("agreementCode");
        	packageID=intent.getStringExtra("packageId");
        	agreementCode=intent.getStringExtra("agreementCode");
        	agreementDate=intent.getStringExtra("Agreement_Date");
        	blockName=intent.getStringExtra("Block_Name");
        	estDate=intent.getStringExtra("Est_Date");
        }
        else if (moduleFlag.equalsIgnoreCase("R"))
	    {
	    	
	    	noOfPhotoTakenId=(TextView) findViewById(R.id.noOfPhotoTakenId); 
        	stateProgressSpinner=(Spinner)findViewById(R.id.spinnerProgressStageId); 
        	stateProgressSpinner.setOnItemSelectedListener(this);
        	stateProgressSpinner.setVisibility(View.VISIBLE);
	    	
	    	uniqueCode=intent.getStringExtra("prRoadCode");
    		progressPkgId=intent.getStringExtra("packageId");
    		Integer rndPhotoCount=db.getRnDPhotoCount(uniqueCode);
    		Integer rndUploadPhotoCount=db.getRnDUploadPhotoCount(uniqueCode);
    		Integer rndTotalCount=rndPhotoCount+rndUploadPhotoCount;
    		noOfPhotoTakenId.setText("Photo Taken : "+rndTotalCount+"/20");
	    	
	    }
        
        //Initialize control variables
        takePhotosCancelButton = (Button) findViewById(R.id.btnTakePhotosCancelId);
        takePhotosCancelButton.setOnClickListener(this);
        
        takePhotosTakePhotoButton = (Button) findViewById(R.id.btnTakePhotosTakePhotoId);
        takePhotosTakePhotoButton.setOnClickListener(this);
        
        imageDescriptionEditText = (EditText) findViewById(R.id.imageDescriptionEditTextId);
        // Refers to the same view id as noOfPhotoTakenId, which "P" and "R" already looked up.
        noOfPhotoTakenTextView = (TextView) findViewById(R.id.noOfPhotoTakenId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBaseActivityReceiver in onCreate, so the receiver does not outlive
        // the activity.
        unRegisterBaseActivityReceiver();
    }


    @Override
    public void onClick(View view) {
        // The logout id asks for confirmation through logOut before anything is closed.
        if(view.getId()==R.id.btnMainMenuLogoutId)
        {
            logOut();
        }
        if(view.getId() == R.id.btnTakePhotosCancelId)
        {
        	// Cancel returns to the screen this module came from, passing again the extras that
        	// screen needs.
        	if(moduleFlag.equalsIgnoreCase("L"))
        	{
        		finish();
           	 		Intent in = new Intent(this, EnterLabDetails.class);
        			in.putExtra("Package_ID", packageID);
        			in.putExtra("Agreement_Code",agreementCode);
        			in.putExtra("Agreement_Date", agreementDate);
        			in.putExtra("Block_Name", blockName);
        			in.putExtra("Est_Date", estDate);
            	    startActivity(in);
        	}
        	else if(moduleFlag.equalsIgnoreCase("P"))
        	{
       	 		Intent in = new Intent(this, ViewProgressWorksDetails.class);
    			in.putExtra("Package_Id", progressPkgId);
    			finish();
        	    startActivity(in);
        	}
        	else if(moduleFlag.equalsIgnoreCase("R"))
	    	{
   	 			Intent in = new Intent(this, ViewRnDWorksDetails.class);
			    in.putExtra("Package_Id", progressPkgId);
			    finish();
			    startActivity(in);
	    	}
        }
        if (view.getId() == R.id.btnTakePhotosTakePhotoId)
        {
        	
        	
            // Checks the form before the database is touched, so an invalid description never uses
            // up a photo number.
            if (validateTakePhoto()==false)
            {
                return ;
            }
            
            // Set initial values for the photo id, image name and image path
            
            ImageDetailsDAO imageDetailsDAO = new ImageDetailsDAO();
            // Number of stored images for this code and module; -1 from the DAO means the lookup
            // failed, and the flow stops with an error.
            Integer imageDetailsCount;
            
            if(moduleFlag.equalsIgnoreCase("L"))
            	 imageDetailsCount = imageDetailsDAO.getImageDetailsCount(uniqueCode,moduleFlag, this, parent);
            else
            	 imageDetailsCount = imageDetailsDAO.getImageDetailsCount(uniqueCode,moduleFlag, this, parent);
            if(imageDetailsCount == -1)
            {
                Notification.showErrorMessage(QMSHelper.NotificationEnum.unhandledException, this, parent);
                return;
            }
            //Check whether the maximum no of photos taken or not
            if(moduleFlag.equalsIgnoreCase("P"))
            {
            	if (imageDetailsCount>=Constant.maxProgressImage) {
                    Notification.showErrorMessage(QMSHelper.NotificationEnum.maximumNoOfPhotos, this, parent);
                    return;
                }
            }
            else if(moduleFlag.equalsIgnoreCase("R"))
    	    {
            	if (imageDetailsCount>=Constant.maxProgressImage) {
                    Notification.showErrorMessage(QMSHelper.NotificationEnum.maximumNoOfPhotos, this, parent);
                    return;
                }
    	    }
            else
            {
            	// Lab items accept a single photo, so any existing image blocks a new one.
            	if (imageDetailsCount>=1) {
                    Notification.showErrorMessage(QMSHelper.NotificationEnum.maximumNoOfPhotos, this, parent);
                    return;
                }
            }
            
           
            // The record needs coordinates, so capture waits until a location has been obtained.
            if((latitudestr==null && longitudestr==null) || (latitudestr==""&& longitudestr==""))
            {
            	Notification.showErrorMessage(QMSHelper.NotificationEnum.waitForCurrentLoc, this, parent);
            	return;
            }
            // Photos are numbered in sequence from the stored count: with 4 existing images for
            // code "ABC", the new id is 5 and the file is "ABC_5.jpg".
            newImageId = imageDetailsCount + 1;
            imageName = uniqueCode+"_"+newImageId + ".jpg";
            
             // Create photo folder if not exist
            File mediaStorageDir=null;
           
                
                // Each module keeps its photos in its own folder under external storage, one
                // subfolder per item code; saveImageInformation later rebuilds the same paths to
                // read the photo.
                if(moduleFlag.equalsIgnoreCase("L"))
                {
                	mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/"+Constant.qmsPath+"/"+Constant.labImagePath+"/"+uniqueCode);
                	mediaStorageDir.mkdirs();
                }
                else if(moduleFlag.equalsIgnoreCase("P"))
                {
                	mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/"+Constant.qmsPath+"/"+Constant.progressImagePath+"/"+uniqueCode);
                	mediaStorageDir.mkdirs();
                }
                else if(moduleFlag.equalsIgnoreCase("R"))
                {	
                	mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/"+Constant.qmsPath+"/"+Constant.RnDImagePath+"/"+uniqueCode);
                	mediaStorageDir.mkdirs();
                }
                
            
            
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) 
            {
            	 Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            	 outputFileUri=Uri.fromFile(new File(mediaStorageDir,imageName));
            	 intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            	intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024);
            	// The camera writes the full image to outputFileUri, and the result comes back to
            	// onActivityResult.
            	startActivityForResult(intent,requestCode);
            } 
            else
            {            
               // Newer Android versions require a content URI from the FileProvider
               Intent intent = new Intent(
            		    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
             File file = new File(mediaStorageDir,imageName);
             // The authority string has to match the FileProvider declared for the app, or
             // getUriForFile throws.
             outputFileUri = FileProvider.getUriForFile(this, "com.lanrano.egov.pmgsy.lp", file);
             intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
             intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024);
             startActivityForResult(intent, requestCode);
               
               }
              
        }
    }
   
    /**
     * Runs the checks in order and stops at the first failure, showing its message and blinking
     * the field. Only "P" requires a stage other than position 0, which makes position 0 the
     * placeholder.
     */
    public Boolean validateTakePhoto() {
        if (moduleFlag.equalsIgnoreCase("P") && stateProgressSpinner.getSelectedItemPosition() == 0) {
            Notification.showErrorMessage(QMSHelper.NotificationEnum.selectRoad, this, parent);
            
            QMSHelper.blink(stateProgressSpinner);
            return false;
        }
        if (imageDescriptionEditText.getText().toString().trim().length() == 0) {
            Notification.showErrorMessage(QMSHelper.NotificationEnum.emptyDescription, this, parent);
            QMSHelper.blink(imageDescriptionEditText);
            return false;
        }
        // Trimmed text must be non-empty, but the 200-character limit counts the raw text, spaces
        // included.
        if(imageDescriptionEditText.getText().toString().length()>200){
            Notification.showErrorMessage(QMSHelper.NotificationEnum.exceedDescriptionLength, this, parent);
            QMSHelper.blink(imageDescriptionEditText);
            return false;
        }
        // Rejects any description that contains one of these characters; for example, "Culvert (km
        // 3)" fails on "(", while hyphens, commas and periods are allowed.
        String[] specialChar={"~","!","@","#","$","%","^","&","*","\\",":",";","`","(",")","{","}","[","]","<",">","?","+","="};
        for(int i=0;i<specialChar.length;i++)
        {
        	if(imageDescriptionEditText.getText().toString().contains(specialChar[i]))
        	{
        		Notification.showErrorMessage(QMSHelper.NotificationEnum.specialCharDescription, this, parent);
        		 QMSHelper.blink(imageDescriptionEditText);
        		 return false;
        	}
        }
        return true;
    }
    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled capture, only shows the not-saved
        // message and closes the screen.
        if(resultCode == RESULT_OK){
        	
        	if (moduleFlag.equalsIgnoreCase("L"))
        	{
        		// On success the lab flow goes back to EnterLabDetails; on failure it opens
        		// ViewLabWorksDetails with the agreement code as Package_Id.
        		Integer photoSaved=saveImageInformation();
                if(photoSaved==1)
                {
               	 	Notification.showErrorMessage(QMSHelper.NotificationEnum.photoSave,this, parent);
               	 	finish();
               	 	Intent in = new Intent(this, EnterLabDetails.class);
        			in.putExtra("Package_ID", packageID);
        			in.putExtra("Agreement_Code",agreementCode);
        			in.putExtra("Agreement_Date", agreementDate);
        			in.putExtra("Block_Name", blockName);
        			in.putExtra("Est_Date", estDate);
        			finish();
            	    startActivity(in);
                }
                else
                {
               	 	Notification.showErrorMessage(QMSHelper.NotificationEnum.photoNotSave, this,parent);
               	 	finish();
               	 	Intent in = new Intent(this, ViewLabWorksDetails.class);
        			in.putExtra("Package_Id", uniqueCode);
            	    startActivity(in);
                } 
        	}
        	else if (moduleFlag.equalsIgnoreCase("P"))
        	{
        		// Without a selected stage, no row is written, no message is shown and the screen
        		// stays open.
        		if(stageTxt!=null)
        		{
        			Integer photoSaved=saveImageInformation();
                    if(photoSaved==1)
                    {
                   	 	Notification.showErrorMessage(QMSHelper.NotificationEnum.photoSave,this, parent);
                   	 	finish();
                   		Intent in = new Intent(this, ViewProgressWorksDetails.class);
            			in.putExtra("Package_Id", progressPkgId);
                	    startActivity(in);
                    }
                    else
                    {
                   	 	Notification.showErrorMessage(QMSHelper.NotificationEnum.photoNotSave, this,parent);
                   	 	finish();
                   	 	Intent in = new Intent(this, ViewProgressWorksDetails.class);
            			in.putExtra("Package_Id", progressPkgId);
                	    startActivity(in);
                    }        			
        		}
        		
        	}
        	else if (moduleFlag.equalsIgnoreCase("R"))
        	{
        		if(stageTxt!=null)
        		{
        			Integer photoSaved=saveImageInformation();
                    if(photoSaved==1)
                    {
                   	 	Notification.showErrorMessage(QMSHelper.NotificationEnum.photoSave,this, parent);
                   	 	finish();
                   	 	Intent in = new Intent(this, ViewRnDWorksDetails.class);
        				in.putExtra("Package_Id", progressPkgId);
                	    startActivity(in);
                    }
                    else
                    {
                   	 	Notification.showErrorMessage(QMSHelper.NotificationEnum.photoNotSave, this,parent);
                   	 	finish();
                   	 	Intent in = new Intent(this, ViewRnDWorksDetails.class);
        				in.putExtra("Package_Id", progressPkgId);
                	    startActivity(in);
                    }        			
        		}
        	}
        	else
        	{
        		Notification.showErrorMessage(QMSHelper.NotificationEnum.photoNotSave,this, parent);
           	 	finish();
        	}
           
        }
        else{ Notification.showErrorMessage(QMSHelper.NotificationEnum.photoNotSave,this, parent);
   	 	finish();}
    }

    /**
     * Returns 1 on success and -1 on failure. The database row is written before the thumbnail, so
     * a thumbnail failure still leaves the row in place. It is only called for "L", "P" and "R",
     * which keeps the thumbnail and photo paths below non-null.
     */
    public Integer saveImageInformation()
    {
    	String imagepath=null;
        Integer result =0;
        //Creating Instance For Calender 
		Calendar calendar = Calendar.getInstance();
		//Captured Date and Time
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String captureDateTime = sdf.format(calendar.getTime());
        
        ImageDetailsDTO imageDetailsDTO = new ImageDetailsDTO();
        imageDetailsDTO.setUniqueCode(uniqueCode);
        imageDetailsDTO.setFileId(newImageId);
        imageDetailsDTO.setObservationId(null);
        imageDetailsDTO.setFileName(imageName);
        imageDetailsDTO.setDescription(imageDescriptionEditText.getText().toString());
        imageDetailsDTO.setLatitude(latitudestr);
        imageDetailsDTO.setLongitude(longitudestr);
        imageDetailsDTO.setCaptureDateTime(captureDateTime);
        // New rows start as not uploaded and not selected, with no observation attached.
        imageDetailsDTO.setIsUploaded("N");
        imageDetailsDTO.setIsSelected(0);
       if(moduleFlag.equalsIgnoreCase("P"))
    	   imageDetailsDTO.setProgressStage(stageTxt.toString());
       if(moduleFlag.equalsIgnoreCase("R"))
    	   imageDetailsDTO.setProgressStage(stageTxt.toString());

        ImageDetailsDAO imageDetailsDAO = new ImageDetailsDAO();
        boolean imageDetailsCheckBool = imageDetailsDAO.setImageDetails(imageDetailsDTO, moduleFlag, this, parent);
        if (imageDetailsCheckBool==false)
        {
        	
        	return -1;
        }

        // Create thumbnail folder if not exist
        File thumbFile=null;
        if(moduleFlag.equalsIgnoreCase("L"))
        {
        	 thumbFile = new File(Environment.getExternalStorageDirectory(), "/"+Constant.qmsPath+"/"+Constant.labImagePath+"/"+uniqueCode+"/"+Constant.thumbnailPath);
        }
        else if(moduleFlag.equalsIgnoreCase("P"))
        {
        	 thumbFile = new File(Environment.getExternalStorageDirectory(), "/"+Constant.qmsPath+"/"+Constant.progressImagePath+"/"+uniqueCode+"/"+Constant.thumbnailPath);
        }
        else if(moduleFlag.equalsIgnoreCase("R"))
        {
        	 thumbFile = new File(Environment.getExternalStorageDirectory(), "/"+Constant.qmsPath+"/"+Constant.RnDImagePath+"/"+uniqueCode+"/"+Constant.thumbnailPath);
        }
        if (!thumbFile.exists())
        {
            thumbFile.mkdirs();
        }
        
        String photoPhotoPath=null;
        if(moduleFlag.equalsIgnoreCase("L"))
        {
        	photoPhotoPath = Environment.getExternalStorageDirectory() + "/"+Constant.qmsPath+"/"+Constant.labImagePath+"/"+uniqueCode+"/"+imageName;
        	imagepath=Environment.getExternalStorageDirectory() + "/"+Constant.qmsPath+"/"+Constant.labImagePath+"/"+uniqueCode+"/"+Constant.thumbnailPath;
        }
        else if(moduleFlag.equalsIgnoreCase("P"))
        {
        	photoPhotoPath = Environment.getExternalStorageDirectory() + "/"+Constant.qmsPath+"/"+Constant.progressImagePath+"/"+uniqueCode+"/"+imageName;
        	imagepath=Environment.getExternalStorageDirectory() + "/"+Constant.qmsPath+"/"+Constant.progressImagePath+"/"+uniqueCode+"/"+Constant.thumbnailPath;
        }
        else if(moduleFlag.equalsIgnoreCase("R"))
        {
        	photoPhotoPath = Environment.getExternalStorageDirectory() + "/"+Constant.qmsPath+"/"+Constant.RnDImagePath+"/"+uniqueCode+"/"+imageName;
        	imagepath=Environment.getExternalStorageDirectory() + "/"+Constant.qmsPath+"/"+Constant.RnDImagePath+"/"+uniqueCode+"/"+Constant.thumbnailPath;
        }
        
       
        Bitmap bitmap;
        try
        {
            BitmapFactory.Options option = new BitmapFactory.Options();
            // Decoding at one eighth of the width and height cuts memory by 64 times; for example,
            // a 4000x3000 photo decodes as 500x375 before it is scaled down.
            option.inSampleSize = 8;
            bitmap = BitmapFactory.decodeFile(photoPhotoPath, option);
        }
        catch(Exception ex) {
            ex.printStackTrace();
            return -1;
        }

        // A null bitmap, meaning the file is missing or could not be decoded, skips the thumbnail,
        // yet the method still returns 1.
        if (bitmap != null) {
            // Scaled to a fixed 150x150 without keeping the aspect ratio, so non-square photos
            // come out stretched in the grid.
            Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap,
                    150, 150, false);

            //Creating thumbnail image for grid view
            try {
                String imageThumb = imagepath+"/"+imageName;
                FileOutputStream fos = new FileOutputStream(imageThumb);
                // The thumbnail uses the same file name as the photo, in the thumbnail subfolder,
                // saved as JPEG at quality 90.
                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                return -1;
            }
        }
       return 1;
    }


    //Logging out from the application
    public void logOut() {
        // Only "Yes" calls closeAllActivities; "No" just dismisses the dialog, and the dialog
        // cannot be cancelled any other way.
        AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        builder.setMessage("Are you sure to logout?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        closeAllActivities();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    // Returning image description
    public static ArrayList<String> getImageDescription()
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("Start point of the road");
        arrayList.add("End point of the road");
        arrayList.add("A general view of the road");
        arrayList.add("Any Other");
        arrayList.add("Bituminous layer at km");
        arrayList.add("Camber at km");
        arrayList.add("Carriageway at km");
        arrayList.add("CC Pavement and Drains at km");
        arrayList.add("CD at km");
        arrayList.add("Density Test at km");
        arrayList.add("Embankment at km");
        arrayList.add("Gradation Test GSB – km");
        arrayList.add("Gradation Test WBM – km");
        arrayList.add("GSB at km");
        arrayList.add("Informatory Board at km");
        arrayList.add("L-Gradient at km");
        arrayList.add("Lab Equipments");
        arrayList.add("Logo Board");
        arrayList.add("Plasticity of filler material");
        arrayList.add("Road-way at km");
        arrayList.add("Side Slope at km");
        arrayList.add("Sign Board");
        arrayList.add("Site laboratory");
        arrayList.add("Sub-grade at km");
        arrayList.add("Super elevation at km");
        arrayList.add("Test pit");
        arrayList.add("Volumetric Analysis WBM at km");
        arrayList.add("WBM at km");

        return arrayList;
    }

   
    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String txt=spinnerValues[position];
		System.out.println("text"+txt);
		// The value is parsed as an integer stage code, so an entry that is not numeric throws a
		// NumberFormatException here.
		stageTxt=Integer.parseInt(spinnerValues[position]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
    
    /**
     * "Settings" opens the system location settings. "Cancel" opens PMGSYHome without finishing
     * this activity. In both cases the location is not read again on return.
     */
    public void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
       alertDialogBuilder.setTitle("GPS SETTINGS");
        alertDialogBuilder.setMessage("GPS is not enabled! Want to go to settings menu?")
                .setPositiveButton("Settings",
                        new DialogInterface.OnClickListener(){
                      public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(
                                		android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                               startActivity(callGPSSettingIntent);
                           }
                        });
     alertDialogBuilder.setNegativeButton("Cancel",
              new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                   	 Intent in = new Intent(TakePhotoActivity.this, PMGSYHome.class);
                	    startActivity(in);
                	    dialog.cancel();
              }
         });
       AlertDialog alert = alertDialogBuilder.create();
       alert.show();
  }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed(){
    	
    }
}
