/*
 * Hosts a full-screen WebView running a bundled HTML app and exposes a Java bridge to its scripts
 * as "WebViewInterface". Through the bridge the page reads and writes feedback and reply records
 * in the local database, starts background upload and download tasks, and takes a reply photo. The
 * photo path starts in takePhoto, which stores a location in the Constant coordinates, sets
 * localFeedbackID_, resets imageStatus and opens the camera or gallery. onActivityResult then
 * decodes the image, saveImage writes it with a thumbnail, and saveImageInformation inserts the
 * row. The page learns the outcome only by polling getImageStatus.
 */
package com.lanrano.egov.pmgsy.lp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import backgroundService.GetFeedbackDownloadTaskV4;
import backgroundService.SubmitReplyTaskV5;

import common.Constant;

import db.DTO.ImageDetailsDTO;
import db.DTO.ReplyDetailsDTO;
import db.Databasehandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;

public class MainWebActivity extends Activity 
{
	
    /**
     * Set to this activity by SubmitReplyDetails and DownloadFeedback just before it is passed to
     * a background task. Nothing in onCreate assigns it.
     */
    Context context;
    private WebView webView;
    /**
     * Fetched again from the system service each time a location is needed, so it holds whatever
     * the last location step stored.
     */
    public LocationManager locationManager;
    /**
     * Set by takePhoto before the camera or gallery opens, and read later by saveImage and
     * saveImageInformation. It must hold a numeric string, because saveImage passes it to
     * Integer.parseInt.
     */
    public static String localFeedbackID_;
    /**
     * Holds "N" from the start of each capture, "Y" after an image is saved and "E" after a save fails. The
     * page reads it through getImageStatus. It is static, so the value outlives a single activity
     * instance.
     */
    public static String imageStatus="N"; 
    public ProgressDialog dlg;
    /**
     * The fixed file name in the external storage root that takePhoto hands to the camera. Every
     * capture overwrites the same file, and requestCode 1 decodes it, also in an instance that
     * was recreated while the camera was in front.
     */
    File file_name = new File(Environment.getExternalStorageDirectory(), "pmgys_rp_001.jpg");
    /**
     * Filled in by saveImage and then read by saveImageInformation, so saveImage must set all four
     * before it calls saveImageInformation.
     */
    String ImageName,ImagePath,ImageThumbnailName,ImageThumbnailPath;
    GetFeedbackDownloadTaskV4 getFeedbackDownloadTaskV4;
   
    
	/**
	 * Configures the WebView and loads the local start page, so every later action comes from the
	 * page calling the bridge.
	 */
	@SuppressLint("deprecation")
	@Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Activate NetWork Inspector (Remote Debugging in Google Chrome)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
        	{ // kitkat is 4.4
            // Allows the WebView pages to be inspected from desktop Chrome on API 19 and later, in
            // debuggable builds only.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        	}
        // Fix the error "FileUriExposedException: file:///..." in API 24+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 
        	{
        	try 
		        	{
		            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
			        } 
        		catch (Exception e) 
			        {
			            e.printStackTrace();
			        }
    		}
		     
        setContentView(R.layout.activity_main_web);
        webView = (WebView) findViewById(R.id.webview);
        // Registered before the first loadUrl, so the start page's scripts can reach the bridge as
        // soon as they run.
        webView.addJavascriptInterface(new WebAppInterface(this), "WebViewInterface");
        // Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        // Form values typed into the page are not stored by the WebView.
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        startWebView("file:///android_asset/www/pmgsynew1/view/index.html");
    }

    /**
     * Any SSL certificate error cancels that HTTPS load, so the request does not go on.
     */
    private class SSLTolerentWebViewClient extends WebViewClient 
    {
        //Cancel loading on SSL certificate errors
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
        	{
            	handler.cancel();
        	}
    }

	    private void startWebView(String url) 
	        {

	        // The client is installed before loadUrl below, so the first navigation already passes
	        // through it.
	        webView.setWebViewClient(new SSLTolerentWebViewClient() 
	        	{

	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) 
	            {

	                // Only app asset URLs load inside the WebView. Every other URL goes to the
	                // system as ACTION_VIEW. Returning true in both cases means the WebView never
	                // navigates on its own.
	                if (isAppAssetUrl(url))
	                {
	                    view.loadUrl(url);
	                }
	                else
	                {
	                    try
	                    {
	                        // When no app can open the URL, the exception is printed and the link
	                        // does nothing.
	                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	                    }
	                    catch (Exception e)
	                    {
	                        e.printStackTrace();
	                    }
	                }
	                return true;
	            }

	            @Override
	            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
	            {

	                // Any load error the WebView reports here replaces the page with the bundled
	                // error page.
	                view.loadUrl("file:///android_asset/pageNotFound.html");

	            }
	        });


	        webView.loadUrl(url);

	    }

	    private boolean isAppAssetUrl(String url)
	    {
	        if (url == null) return false;
	        Uri uri = Uri.parse(url);
	        String path = uri.getPath();
	        return "file".equalsIgnoreCase(uri.getScheme())
	                && path != null
	                && path.startsWith("/android_asset/")
	                && !path.contains("..");
	    }
    
    /**
     * Returns true only when an active network exists and is in CONNECTED state. A null network,
     * any other state or any exception, which is logged, gives false.
     */
    public static Boolean isNetworkAvailable(Context c) 
    {
        boolean isNetInternet = false;
        try 
        	{
            ConnectivityManager connectivity = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) 
            	{
                isNetInternet = true;
            	} 
            else 
	            	{
	                isNetInternet = false;
	            	}
        	} 
        catch (Exception e) 
        {
          Log.e("AppUtility", e.toString());
        }
        return isNetInternet;
    }
	    
    /**
     * Handles the camera result as request 1 and the gallery result as request 2. Any result other
     * than RESULT_OK is ignored, so imageStatus stays at the "N" set by takePhoto.
     */
    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
			{
	        super.onActivityResult(requestCode, resultCode, data);
	        if (resultCode == RESULT_OK) 
	        {
	            if (requestCode == 1) 
		            {
		                // The location is read again after the camera returns: GPS first, then the
		                // network provider, and "0.0" for both when neither gives a fix. When GPS
		                // is disabled this block is skipped, and the coordinates stored by
		                // takePhoto remain.
		                locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		                boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		                if (gps_enabled) 
		                	{
		                    // Get the Current Location for Captured Images 
		                	AppLocationService appLocationService = new AppLocationService(MainWebActivity.this);
		                    Location gpsLocation = appLocationService .getLocation(LocationManager.GPS_PROVIDER);
		                    if (gpsLocation != null) 
		                    	{
		                        Constant.latitude = String.valueOf(gpsLocation.getLatitude());
		                        Constant.longitude = String.valueOf(gpsLocation.getLongitude());
		                    	}
		                    if (gpsLocation != null) 
		                    	{
		                    	} 
		                    else 
			                    {
			                        Location networkLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
			                        if (networkLocation != null) 
			                        	{
			                            Constant.latitude = String.valueOf(networkLocation.getLatitude());
			                            Constant.longitude = String.valueOf(networkLocation.getLongitude());
			                        	}
			                        if (networkLocation != null) 
			                        	{
			                        	} 
			                        else 
				                        {
					                        Constant.latitude = "0.0";
					                        Constant.longitude = "0.0";
		                            }
		                    	}
		                	}

		                // Applies only when both coordinate strings are empty; both then become
		                // "0.0".
		                if ((Constant.longitude.equalsIgnoreCase("") || Constant.longitude.equalsIgnoreCase(null)) && (Constant.latitude.equalsIgnoreCase("") || Constant.latitude .equalsIgnoreCase(null))) 
			                    {
			                    Constant.latitude = "0.0";
			                    Constant.longitude = "0.0";
			                    }
		                // Continue the task after getting location
		                Bitmap bitmap;
		                BitmapFactory.Options options = new BitmapFactory.Options();
		                String image_Urls = file_name.getAbsolutePath();
		                System.out.println( image_Urls+" Picture path in side the Onactivity method");
		                // The camera file is decoded at the largest power-of-two reduction that stays at
		                // least 800 pixels wide, before it is scaled to 800 pixels wide.
		                options.inJustDecodeBounds = true;
		                // This pass reads only the dimensions into options. If the file can't be
		                // decoded, outWidth is -1, and the line below still yields a sample size
		                // of 1.
		                BitmapFactory.decodeFile(file_name.getAbsolutePath(), options);
		                // For a 4000 by 3000 photo, 4000 / 800 gives 5. The decoder rounds this
		                // down to 4 and decodes at 1000 by 750. Any width under 1600 gives 1.
		                options.inSampleSize = Math.max(1, options.outWidth / 800);
		                options.inJustDecodeBounds = false;
		                bitmap = BitmapFactory.decodeFile(file_name.getAbsolutePath(), options);
		                // saveImage returns 1 on success, and 0 or null otherwise; only 1 counts
		                // as saved.
		                Integer saved = saveImage(bitmap);
		                if(saved != null && saved==1)
		                {
                            Toast.makeText(this,"Photo Saved Successfully !", Toast.LENGTH_SHORT).show();
                        	// The page reads this value through getImageStatus to learn that the
                        	// capture finished.
                        	imageStatus="Y";
                        	
		                } 
		                else 
			                {
			                    Toast.makeText(this,"Photo Not Saved", Toast.LENGTH_SHORT).show();
			                    imageStatus="E";
			                }
		            } 
	            else if (requestCode == 2) //For Gallary Image Selection
		            {
		                // The picked item's DATA column gives a file path, which both the EXIF
		                // reader and the decoder need.
		                Uri selectedImage = data.getData();
		                String[] filePath                                         = { MediaStore.Images.Media.DATA };
		                Cursor c                                                  = getContentResolver().query(selectedImage,filePath, null, null, null);
		                c.moveToFirst();
		                int columnIndex = c.getColumnIndex(filePath[0]);
		                String picturePath = c.getString(columnIndex);
		                ExifInterface ei = null;
		                try 
		                	{
		                    ei = new ExifInterface(picturePath);
		                	} 
		                catch (IOException e) 
		                	{
		                    e.printStackTrace();
		                	}
		                // An image whose EXIF can't be read counts as one without GPS tags.
		                String labLat       = ei == null ? null : ei.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
		                String labLatRef    = ei == null ? null : ei.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
		                String labLng       = ei == null ? null : ei.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
		                String labLngRef    = ei == null ? null : ei.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
		
		                // Gallery images are accepted only when all four GPS tags are present.
		                // Otherwise nothing is saved, imageStatus keeps "N" and the message below
		                // is shown.
		                if ((labLat != null) && (labLatRef != null) && (labLng != null) && (labLngRef != null)) 
		                {
		                	
		                // Any reference other than "N" makes the value negative. For example, "S"
		                // with 12.5 degrees stores -12.5, and in the same way any longitude
		                // reference other than "E" is made negative.
		                if (labLatRef.equals("N")) 
			                {
			                    Constant.latitude = convertToDegree(labLat).toString();
			                } else 
			                {
			                    Constant.latitude = String.valueOf( 0 - convertToDegree(labLat));
			                }
		                
		                if (labLngRef.equals("E")) 
			                {
			                    Constant.longitude = convertToDegree(labLng).toString();
			                } else 
			                {
			                    Constant.longitude = String.valueOf(0 - convertToDegree(labLng));
			                }
			
			                
			                File imgFile                        = new File(picturePath);
			                // Continue the task after getting location
			                Bitmap bitmap                           = null;
			                try 
				                {
					                    BitmapFactory.Options options 
					                    = new BitmapFactory.Options();
					                    // Decodes at one eighth of each side. A 4000 by 3000 image
					                    // comes out as 500 by 375, and getResizedBitmap then
					                    // scales that up to 800 by 600.
					                    options.inSampleSize        = 8;
					                    bitmap = BitmapFactory.decodeFile(imgFile.toString(), options);
					                } 
			                catch (Exception e) 
				                {
				                    e.printStackTrace();
				                }
	
			                Integer saved = saveImage(bitmap);
			                if(saved != null && saved==1)
		                		{
	                                Toast.makeText(this,"Photo Saved Successfully !", Toast.LENGTH_SHORT).show();
				                	imageStatus="Y";
			                	} 
			                else 
				                	{
	                                    Toast.makeText(this,Constant.message10, Toast.LENGTH_SHORT).show();
				                    imageStatus="E";
				                }
		                	} 
		                else 
			                {
			                    // Two toasts are queued back to back, so the message stays up for
			                    // about twice the short duration.
			                    for (int i = 0; i < 2; i++) 
			                	{
				                    Toast toast = Toast.makeText(this.getApplicationContext(),Constant.message11,Toast.LENGTH_SHORT);
				                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				                    toast.show();
                    			}
			            	}
		            }

	        	}
	    	}
	
	    	  //Get the Latitude and Longitude Details from Captured image  
		    private Float convertToDegree(String stringDMS) 
			    {
			    Float result = null;
			    // Expects the EXIF rational form of three num/den pairs separated by commas. For
			    // example, "12/1,30/1,3600/100" gives 12 + 30/60 + 36/3600 = 12.51. Fewer than
			    // three parts, or a non-numeric part, throws. The result is a Float, so only about
			    // seven significant digits remain.
			    String[] DMS = stringDMS.split(",", 3);
			
			    String[] stringD = DMS[0].split("/", 2);
			    Double D = new Double(stringD[0]);
			    Double DL = new Double(stringD[1]);
			    Double Degrees = D / DL;
			
			    String[] stringM = DMS[1].split("/", 2);
			    Double M = new Double(stringM[0]);
			    Double ML = new Double(stringM[1]);
			    Double Minutes = M / ML;
			
			    String[] stringS = DMS[2].split("/", 2);
			    Double S = new Double(stringS[0]);
			    Double SL = new Double(stringS[1]);
			    Double Seconds = S / SL;
			
			    result = new Float(Degrees + (Minutes / 60) + (Seconds / 3600));
			    return result;
		    }

	
	
    private Integer saveImage(Bitmap finalBitmap) 
    {
    	 // Writes the reply image and its thumbnail under the public Pictures directory and then
    	 // records them. It returns 0 when a write or decode throws, and otherwise whatever
    	 // saveImageInformation returns: 1 or null.
    	 Databasehandler db                             = new Databasehandler(this.getApplicationContext());
         String root                                    = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
         System.out.println(root +" Root value in saveImage Function");
         // Create the storage directory if it does not exist
         File mediaStorageDir = new File(root+"/PMGSYReply");
         if (!mediaStorageDir.exists()) 
         	{
             // The result of mkdirs is not checked. If the directory is still missing, the
             // FileOutputStream below throws and the method returns 0.
             if (!mediaStorageDir.mkdirs()) {}
         	}
         
         // The file is named from the stored image count. For example, feedback 12 with two images
         // so far gives "reply-img-12-2.jpg". A file already using that name is deleted and
         // written again.
         int imagCount=db.getImageCountForFeedbackIDWithAllCount(Integer.parseInt(localFeedbackID_));
         ImageName                                      = "reply-img-"+localFeedbackID_+"-"+imagCount+".jpg";
         File file                                      = new File(mediaStorageDir, ImageName);
         
         if (file.exists()) file.delete();
         
         try 
         	{
             // A null finalBitmap, for example after a failed decode, throws inside this try and
             // returns 0. After getResizedBitmap the input bitmap is not used again, and the
             // 800-pixel-wide result is written at JPEG quality 70.
             FileOutputStream out = new FileOutputStream(file);
             //Resizing the Image
             getResizedBitmap(finalBitmap).compress(Bitmap.CompressFormat.JPEG, 70, out);
             out.flush();
             out.close();
         	} 
         catch (Exception e) 
         	{
             e.printStackTrace();
             return 0;
         	}
         
         File mediaStorageDir_Thumbnail = new File(root+"/PMGSYReply/Thumbnail");
         //--Check whether the Proper directory does exixts or not--//
         if (!mediaStorageDir_Thumbnail.exists()) 
         	{
             if (!mediaStorageDir_Thumbnail.mkdirs()) {}
         	}
         
         ImageThumbnailName                   			= "thumb-"+ImageName;
         String selectedImagePath             			= root+"/PMGSYReply/"+ImageName;
         File fileThumbnail                   			= new File(mediaStorageDir_Thumbnail, ImageThumbnailName);
         
         if (fileThumbnail.exists()) fileThumbnail.delete();
         //--get Thumbamil image---//
         Bitmap thumbnail ;
         try 
         	{
         	BitmapFactory.Options options 
             = new BitmapFactory.Options();
             options.inSampleSize        = 8;
                 // The thumbnail is decoded back from the file just written, not from the bitmap
                 // in memory. An 800 by 600 image decodes at 100 by 75.
                 thumbnail = BitmapFactory.decodeFile(selectedImagePath, options);
             }
         catch(Exception e)
         	{
             e.printStackTrace();           
             return 0;
         	}
         
         // When the decode returns null, no thumbnail file is written, but the row is still
         // recorded with the thumbnail name and path.
         if (thumbnail != null) 
         	{
             //Resizing the Thumbnail Image
             int thumbnailWidth                 = 180; //display specific
             // For a 100 by 75 decode, the ratio is 1.333, so the thumbnail height is round(180 /
             // 1.333) = 135, and the image is written at JPEG quality 50.
             float aspectRatio                  = (float) thumbnail.getWidth() / thumbnail.getHeight();
             int thumbnailHeight                = Math.round(thumbnailWidth / aspectRatio);              
             thumbnail                          = Bitmap.createScaledBitmap(thumbnail, thumbnailWidth, thumbnailHeight, false);
             try 
             	  {
                 FileOutputStream outThumbNail  = new FileOutputStream(mediaStorageDir_Thumbnail+"/"+ImageThumbnailName); //Small Thumbnail image
                 thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, outThumbNail);
                 outThumbNail.flush();
                 outThumbNail.close();
             	  } 
             catch (Exception e) 
             	{
                 e.printStackTrace();
                 return 0;
             	}
         	}
         // The scan runs asynchronously so the new image shows up in media queries. Its callback
         // only logs the path and URI.
         MediaScannerConnection.scanFile(this,new String[] { file.toString() }, null,
                         new MediaScannerConnection.OnScanCompletedListener() 
	                         {
                              public void onScanCompleted(String path, Uri uri)
                              {
                                      Log.i("ExternalStorage", "Scanned " + path + ":");
                                      Log.i("ExternalStorage", "-> uri=" + uri);
                              }
	                         });
         // These are the path strings stored in the database row by saveImageInformation.
         ImagePath              = Environment.getExternalStorageDirectory()+"/Pictures/PMGSYReply/"+ImageName;
         ImageThumbnailPath     = Environment.getExternalStorageDirectory()+"/Pictures//PMGSYReply/Thumbnail/"+ImageThumbnailName;
         
         // Used only for the log line below.
         int count = mediaStorageDir.listFiles().length;
         System.out.println("Total images in Folder "+count);
         //Insert the Captures Image Information into SQLite
         return saveImageInformation();
     }

public Integer saveImageInformation() 
{

    	// Inserts one image row for localFeedbackID_, using the names and paths saveImage just set
    	// and the current Constant coordinates. It returns 1 when the insert succeeds and null in
    	// every other case, never 0.
    	Databasehandler db                                  = new Databasehandler(this.getApplicationContext());
    	ImageDetailsDTO pojo                                = new ImageDetailsDTO();
    	Integer FeedbackServerID                            = db.GetFeedbackServerId(localFeedbackID_);
        Integer ReplyID_Local                               = db.GetMaxReplyLocalIdWithLoaclFeedbackID(localFeedbackID_);
        // A server feedback id of 0 or less means nothing is inserted and null is returned. The
        // image files written by saveImage stay on disk.
        if(FeedbackServerID > 0) //Check wheather the Feedback Server id is avilable or not. 
	        {
	        Calendar cal                                    = Calendar.getInstance();
	        SimpleDateFormat sdf 
	                                            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        // The capture time is the device's local time in the yyyy-MM-dd HH:mm:ss pattern.
	        String ImageCaptureDate             = sdf.format(cal.getTime());
	        pojo.setFeedbackID(localFeedbackID_);
	        pojo.setLocalFeedbackID(localFeedbackID_);
	        pojo.setImageReplyLocalID(ReplyID_Local.toString());
	        pojo.setFeedbackImageServerID(FeedbackServerID.toString());
	        pojo.setImageName(ImageName);
	        pojo.setImagePath(ImagePath);
	        pojo.setImageThumbnailName(ImageThumbnailName);
	        pojo.setImageThumbnailPath(ImageThumbnailPath);
	        pojo.setImageCaptureDate(ImageCaptureDate);
	        // The row starts as selected and not uploaded, with an empty upload date, ready for
	        // the background image upload.
	        pojo.setImageSelectionStatus("Y");
	        pojo.setImageUploadStatus("N");
	        pojo.setImageUploadDate("");
	        pojo.setImageLongiude(Constant.longitude);
	        pojo.setImageLatitude(Constant.latitude);
	        
	        if(db.SetImageDetails(pojo)) return 1; //Sucessfully Inserted
	        else return  null;
	        }
        else
        	return  null;
}

  //Resizing the Image to a width of 800 pixels  
public Bitmap getResizedBitmap(Bitmap bm) 
{
    // Scales to exactly 800 pixels wide and keeps the aspect ratio, with the height rounded. A
    // 1000 by 750 input gives 800 by 600, and so does a 500 by 375 input, which is enlarged.
    // Scaling runs without filtering.
    int width                       = bm.getWidth();
    int height                      = bm.getHeight();
    float ratio                     = (float)width/height;

    //resize
    int targetWidth                 = 800;
    int targetHeight                = Math.round(targetWidth / ratio);
    Matrix matrix                   = new Matrix();
    matrix.postScale(targetWidth,targetHeight);

    // recreate the new Bitmap
    Bitmap resizedBitmap            = Bitmap.createScaledBitmap(bm, 800, targetHeight, false);
    // The input bitmap is recycled here, so callers must not draw, compress or decode from it
    // after this call. A bitmap already 800 wide comes back as it is, and is kept.
    if (resizedBitmap != bm) bm.recycle();
    return resizedBitmap;
}

    public String GetImageDataforAllImage(String imagePath)
	{
    	// Reads the whole file into memory in 8 KB chunks and returns it as Base64. The DEFAULT
    	// flag inserts line breaks every 76 characters. When the file is missing, is stays null
    	// and the read below throws; getImageData turns that into "-1".
    	InputStream is;
    	try 
        	{
            is         = new FileInputStream(imagePath);
        	} 
    	catch (FileNotFoundException e) 
    		{
            e.printStackTrace();
            is          = null;
        	}
    	byte[] byteArray                = null;
    	byte[] buffer                   = new byte[8192];
        int bytesRead;
        ByteArrayOutputStream output    = new ByteArrayOutputStream();
        try 
        	{
            while ((bytesRead = is.read(buffer)) != -1) 
        		{
                	output.write(buffer, 0, bytesRead);
            	}
        	} 
        catch (IOException e) 
        	{
        	// After a read error, the bytes read so far are still encoded and returned.
        	e.printStackTrace();
        	}
        	byteArray           = output.toByteArray();
        	String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        	return encodedImage;
	}

    	public void showGPSDisabledAlertToUser()
	{
	    // Shows a dialog that can't be cancelled and has one button, which opens the system
	    // location settings.
	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	    alertDialogBuilder.setTitle(Constant.message41+Constant.message42);
	    alertDialogBuilder
	            .setMessage(Constant.message41+Constant.message43)
	    		.setCancelable(false)
	            .setPositiveButton(Constant.message42,  new DialogInterface.OnClickListener()
			        {
			            public void onClick(DialogInterface dialog, int id)
					            {
					                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					                startActivity(callGPSSettingIntent);
					            }
            		});
	    AlertDialog alert = alertDialogBuilder.create();
	    alert.show();
	}

	public String GPSCheck()
	{
		// Returns "1" after storing a GPS fix, or a network fix when GPS gives none, in the
		// Constant coordinates. It returns "0" when no fix is found. When the GPS provider is
		// disabled, it shows the settings dialog and returns "0" without trying the network
		// provider.
		locationManager                 = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
	    boolean gps_enabled             = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    if(gps_enabled)
	    {
			//Current Location
		    AppLocationService appLocationService 
		                                        = new AppLocationService(MainWebActivity.this);

		    Location gpsLocation                = appLocationService.getLocation(LocationManager.GPS_PROVIDER);

		    if (gpsLocation != null) 
			    {
			        Constant.latitude             = String.valueOf(gpsLocation.getLatitude());
			        Constant.longitude            = String.valueOf(gpsLocation.getLongitude());
			        return "1";
			    }
		    else if (gpsLocation != null)
		    {
	
		    }
		    else 
			    {
		        Location networkLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
		
		        if (networkLocation != null) 
		        {
		            Constant.latitude = String.valueOf(networkLocation.getLatitude());
		            Constant.longitude = String.valueOf(networkLocation.getLongitude());
		            return "1";
		
		        } else if(networkLocation != null)
		        {
		
		
		        } else 
			        {
			            return "0";
			        }
		    
		    	}
	    }
	    else
	    {
	        	showGPSDisabledAlertToUser();
			    return "0";
	    }

	    return "-1";
	}

	/**
	 * The page calls these methods through the name "WebViewInterface". The WebView runs them on
	 * its own background thread, not the UI thread. Arguments arrive as strings, and the numeric
	 * ones are parsed with Integer.parseInt.
	 */
	public class WebAppInterface 
    {

	/**
	 * Stored but not read in the shown methods; they use the outer activity instead.
	 */
	Context mContext;
	
	    /** Instantiate the interface and set the context */
	    WebAppInterface (Context    c) 
			{
	        mContext        = c;
			}
	
	    /** Homepage Button Action */
	    @JavascriptInterface
	    public            void  GoToMainMenu()
			{
			        // finish only schedules the close, so startActivity after it still opens the
			        // home screen.
			        Intent         i = new Intent(MainWebActivity.this,PMGSYHome.class);
			        MainWebActivity.this.finish();
			        startActivity(i);
	        }  
	          
	    
	    @JavascriptInterface 
	    public void checkGPS() {
	    	 // The result of GPSCheck is discarded. The page gets no value back; only the Constant
	    	 // coordinates or the settings dialog change.
	    	 GPSCheck();  
			
		}
	    
	
	    @JavascriptInterface
	    public            String  ReplyStatusCheck(String ReplyLocalID)
			{
	    
	    Databasehandler databasehandler = new Databasehandler(getApplicationContext());
	    try 
	    	{
	    	// A non-numeric id or a database error returns "0".
	    	String ReplyStstus           = databasehandler.CheckReplyStatus(Integer.parseInt(ReplyLocalID));
	        return ReplyStstus;
	    	} 
	    
	    catch (Exception e) 
	    	{
	            	e.printStackTrace();
	            	return "0";
	    	}
	    

	    
	        }
	   
	    @JavascriptInterface
	    public            String  checkReplyUploadStatus(String FeedbackLocal,String ReplyLocalID)
	    	{
	    	// Returns "NI" when there is no connection. Otherwise it returns the database's status
	    	// string, which CheckUploadStatus expects as "#"-separated parts.
	    	if(!isNetworkAvailable(MainWebActivity.this)) return "NI";//Internet is not Avilable
	    	else
		    	{	        
			        Databasehandler db = new Databasehandler(getApplicationContext());
			        String part                 = db.checkReplyUploadStatus(FeedbackLocal,ReplyLocalID);
			        db.close();
			        return part;
	        
		    	}
	
	        }
	   
	   @JavascriptInterface
	    public            String  CheckUploadStatus(String LocalFeedbackID,String ReplyLocalID) 
	    	{
		        Databasehandler db = new Databasehandler(getApplicationContext());
		        try 
		        	{
		            String  Part                                     = db.checkReplyUploadStatus(LocalFeedbackID,ReplyLocalID);
		            // "U#U" returns "Y" and shows a message, while "U#N" returns "N". A string
		            // with fewer than two parts throws here and is caught as "N". The finally
		            // block closes the database on every path.
		            String[] FinalPart                  = Part.split("#");

			            if((FinalPart[0].equalsIgnoreCase("U")) && (FinalPart[1].equalsIgnoreCase("U")))
                            {
                                Toast.makeText(MainWebActivity.this, Constant.message23, Toast.LENGTH_SHORT).show();
                                return "Y";
                            }
			        else 
			        	{
			            return"N";
			        	}
		        	} 
		        catch (Exception e) 
		        	{
		            return "N";
		        	} 
		        finally
		        	{
		            db.close();
		        	}

	        }
	   	  
	   /** Uploads the reply image details to the server in the background */
	    @JavascriptInterface
	    public            void  SubmitReplyImageDetails(String FeedbackLocalID,String ReplyLocalID)
	    	{	        
		        
		        if(isNetworkAvailable(MainWebActivity.this))
		        	{
		            	      
		            String[] data      = {FeedbackLocalID,ReplyLocalID};
		            // The task is built with this activity, as in SubmitReplyDetails.
		            SubmitReplyTaskV5 s = new SubmitReplyTaskV5(MainWebActivity.this);
		            // execute returns at once, and this method reports nothing back to the page.
		            s.new UploadImageForReplyTask().execute(data); //Background image Upload Task

	        	}
		        else
		        	{
                    Toast.makeText(MainWebActivity.this, Constant.message21, Toast.LENGTH_SHORT).show();}
	        }
	   
	    @JavascriptInterface
	    public            void  SubmitReplyDetails(String LocalFeedbackID,String ReplyLocalID)
	    	{	        
		        // The activity is stored in the field and handed to the task that uploads the
		        // reply record.
		        context = MainWebActivity.this;      
		        if(isNetworkAvailable(MainWebActivity.this))
		        	{
		            String[] data       = {LocalFeedbackID,ReplyLocalID};
		            SubmitReplyTaskV5 s = new SubmitReplyTaskV5(context);
		            s.new SubmitReplyTask().execute(data);
				            
			             } 
			        else 
			             { 
	                        Toast.makeText(MainWebActivity.this, Constant.message21,Toast.LENGTH_SHORT).show();
			             }
	 
		}
	    
	    @JavascriptInterface 
	    public String getImageStatus() 
	    	{
					        // The page polls this value after takePhoto to see the capture result:
					        // N, Y or E.
					        return imageStatus;
	        }
	    
	    
	    
	    @JavascriptInterface 
	    public String RemoveReplyDetails(String FeedbackLocalID,String ReplyLocalID) 
	    	{
					
		        Databasehandler db                 = new Databasehandler(getApplicationContext());
		        // Deletes the reply's records. The status string goes back to the page as it is,
		        // and "1" also shows the success message.
		        String FinalStatus                          = db.DeleteWorkDetails(Integer.parseInt(FeedbackLocalID), Integer.parseInt(ReplyLocalID));             

		        if(FinalStatus.equalsIgnoreCase("1"))
		    		{
                      Toast.makeText(MainWebActivity.this, "Reply details removed successfully.", Toast.LENGTH_SHORT).show();}
		        else 
			    		{
                            Toast.makeText(MainWebActivity.this, "Error occured. Please try again", Toast.LENGTH_SHORT).show();
                    	}

		        db.close();
		        return FinalStatus;

	        }

	    /** This Whole Function get the Image name and Image data  
	     * In First Step it get the Image name from SQLite and 
	     * Second Step convert the Image file into Binary Data.
	     * Third Step Convert the Binary data into a Base64 String and return it.   
	     * 
	     * */

	    @JavascriptInterface 
	    public String getImageData(String LocalFeedbackID, String ReplyID) 
	    	{
		            // The ids are parsed outside the try, so a non-numeric id throws out of the
		            // method instead of returning "-1".
		            int LocalFeedbackIDINT      = Integer.parseInt(LocalFeedbackID);//Convert String in Integer.
		            int ReplyIDINT              = Integer.parseInt(ReplyID);//Convert String in Integer.

		            try
		            	{
		                Databasehandler db          = new Databasehandler(getApplicationContext());
		                // The name read from the database is opened as a file path as it stands,
		                // so it must resolve to the stored image file.
		                String IMAGENAME             = db.getImageName(LocalFeedbackIDINT, ReplyIDINT);
		                String Data                  = GetImageDataforAllImage(IMAGENAME);
		
		                if(Data != null)           
		                	{
		                    return Data;
		                	}
		                else
		                	{
		                    return "0";
		                	}
		        	}
		            catch(Exception e)
		            	{
		                return"-1";
		            	}

	        }
	    
	    
	    @JavascriptInterface 
	    public String getLocalReplyID(String LocalFeedbackID) 
		    {
		        Databasehandler db                  = new Databasehandler(getApplicationContext());
		        // Returns the highest local reply id stored for that feedback.
		        Integer ReplyID                     = db.GetMaxReplyLocalIdWithLoaclFeedbackID(LocalFeedbackID);
		        return ReplyID.toString();

		        }
     
    /** Gets the current location and, when no image exists yet for the
     * feedback, opens the camera ("C" or any other option) or the gallery ("G")
     * to take the reply photo.
     *      */
	    @JavascriptInterface 
	    public String takePhoto(String LocalFeedbackID,String Options) 
	    	{
					        // The location is taken the same way as in onActivityResult. When GPS
					        // is disabled, the Constant coordinates keep whatever an earlier call
					        // stored.
					        locationManager = (LocationManager) MainWebActivity.this.getSystemService(Context.LOCATION_SERVICE);
			        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			        
			        if (gps_enabled) 
			        	{
				            // Get the Current Location for Captured Images 
				            AppLocationService appLocationService = new AppLocationService(MainWebActivity.this);
				            Location gpsLocation = appLocationService .getLocation(LocationManager.GPS_PROVIDER);
				            if (gpsLocation != null) 
				            	{
				                    Constant.latitude = String.valueOf(gpsLocation.getLatitude());
				                    Constant.longitude = String.valueOf(gpsLocation.getLongitude());
				            	}
				            if (gpsLocation != null) 
			                	{
			                	} 
			            	else 
					                {
					                    Location networkLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
					                    if (networkLocation != null) 
					                    	{
					                        Constant.latitude = String.valueOf(networkLocation.getLatitude());
					                        Constant.longitude = String.valueOf(networkLocation.getLongitude());
					                    
					                    	}
					                    if (networkLocation != null) 
					                    	{
					                    	} 
					                    else 
						                        {
								                    Constant.latitude = "0.0";
								                    Constant.longitude = "0.0"; 
						                        } 
					                	}
					                
			            	}
			
			        	// Continues only when both coordinates are non-null and neither is the
			        	// "0.0" literal stored by the fallbacks above. Otherwise it shows a
			        	// message and returns "0".
			        	if (Constant.latitude!=null && Constant.longitude!=null && Constant.latitude!="0.0" && Constant.longitude!="0.0") 
			        	{
			        		
		                	// Stored before the camera or gallery opens, because the result
		                	// handler, which may run in a recreated instance, reads the static
		                	// value.
		                	localFeedbackID_         =  LocalFeedbackID;       		                	
		                    int imagCount = 0;            
		                    Databasehandler db = new Databasehandler(getApplicationContext());
		                         try
		                         {
		                             // If counting fails, a message is shown but imagCount stays
		                             // 0, so the capture still goes ahead.
		                             imagCount=db.getImageCountForFeedbackID(Integer.parseInt(localFeedbackID_));
		                         } 
		                         catch (Exception e) 
			                         {
			                         e.printStackTrace();
			                          Toast.makeText(MainWebActivity.this, Constant.message8, Toast.LENGTH_SHORT).show();
			                         } 
		                        
		                         // Only a feedback with no stored image may take a photo; any
		                         // later attempt just shows a message.
		                         if(imagCount==0)
			                         {
		                            //Allow Only One image capture
		                            imageStatus="N";

		                            // Trimming and the case-insensitive compare mean, for example,
		                            // " g " selects the gallery. Any option other than C or G
		                            // opens the camera.
		                            if (Options.trim().toUpperCase().equalsIgnoreCase("C")) //Captured
	        				            {
				                            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				                            // The camera writes the full-size photo to this file,
				                            // and request code 1 tells onActivityResult to decode
				                            // it from there.
				                            file_name         = new File(Environment.getExternalStorageDirectory(), "pmgys_rp_001.jpg");
				                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_name));
				                            startActivityForResult(cameraIntent, 1); 			            
		                        	    } 
		
		                            else if (Options.trim().toUpperCase().equalsIgnoreCase("G")) //Gallery
		                    		    {
				                            Intent pickPhotoFromGallery = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				                            pickPhotoFromGallery.setType("image/*");
				                            file_name = new File(Environment.getExternalStorageDirectory(), "pmgys_rp_001.jpg");
				                            // Request 2 reads the chosen image from the returned
				                            // URI and its DATA path, not from file_name.
				                            pickPhotoFromGallery.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_name));
				                            startActivityForResult(pickPhotoFromGallery, 2);
		                            	} 
		                            
		                            else
		                    		{
				                            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);                      
				                            file_name         = new File(Environment.getExternalStorageDirectory(), "pmgys_rp_001.jpg");
				                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_name));
				                            startActivityForResult(cameraIntent, 1);
				                    }
			                         
		                         }
		                         else
			                         {
			                         //Another image captured. Trying to capture 2nd or 3rd photo for Reply. 
			                         Toast.makeText(MainWebActivity.this, Constant.message12, Toast.LENGTH_SHORT).show();
			                         }
			        	}
			        else
		        	{
		            	//Location is null
		            	Toast.makeText(MainWebActivity.this, Constant.message22, Toast.LENGTH_SHORT).show();
		            	return "0";
			        	} 
				
			        	// Also returns "1" when an image already existed and nothing was opened.
			        	return "1";
	        	}
	    	
		    /** Get the Image Count for Individual Feedback   */
	    	@JavascriptInterface 
	    	public String getImageCountForFeedbackID(String LocalFeedbackID) 
	    		{
	    			
			        Databasehandler db = new Databasehandler(getApplicationContext());
			        try
			        	{
			            // A non-numeric id or a database error returns "-1".
			            Integer ImageCount             = db.getImageCountForFeedbackID(Integer.parseInt(LocalFeedbackID));
			            return ImageCount.toString();
			        	} 
			        catch (Exception e) 
			        	{
			            e.printStackTrace();
			            return "-1";
			        	}
	
	        	}
	    
	    	/** Save the total Reply and and image count details .  */
	    	@JavascriptInterface 
	    	public String SaveReplyDetails(String ReplyServerID,String ReplyID_Local,String LocalFeedbackID, String Status,String Comments) 
	    		{
        
			        Databasehandler db 				= new Databasehandler(getApplicationContext());
			        // These lookups run outside the try, so a failure here throws out of the
			        // method instead of returning "-1".
			        String FeedbackServerID 		= db.GetFeedbackServerId(LocalFeedbackID).toString();
			        String UseriD = db.getUserID();
			        String UserNAme = db.getName();
			        String MobileNo = db.getMobileNumber();
			
			        try 
			        	{
			            Calendar cal                 = Calendar.getInstance();
			            SimpleDateFormat sdf         = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			            String mDate                 = sdf.format(cal.getTime());

			            // The new reply starts with no server id, no images, empty image URLs and
			            // coordinates, and not finalized or uploaded. The download date is copied
			            // from the reply with the highest local id. Status and comments are
			            // trimmed, and a null value lands in the catch as "-1".
			            ReplyDetailsDTO pojo         = new ReplyDetailsDTO();
			            pojo.setReplyFeedbackLocalID(LocalFeedbackID.trim());
			            pojo.setReplyFeedbackServerID(String.valueOf(FeedbackServerID));
			            pojo.setReplyServerID("");
			            pojo.setReplyDate(mDate.trim());
			            pojo.setReplyBy(UserNAme.trim());
			            pojo.setReplyByMobileNo(MobileNo.trim());
			            pojo.setReplyByUserID(UseriD);
			            pojo.setReplyStatus("Y");
			            pojo.setReplyIFStatus(Status.trim());
			            pojo.setReplyComment(Comments.trim());
			            pojo.setPhotoTakenStatus("N");
			            pojo.setReplyImageCount("0");
			            pojo.setReplyImage1ThumbnailUrl("");
			            pojo.setReplyImage2ThumbnailUrl("");
			            pojo.setReplyImage3ThumbnailUrl("");
			            pojo.setReplyImage1Url("");
			            pojo.setReplyImage2Url("");
			            pojo.setReplyImage3Url("");
			            pojo.setReplyImage1Latitude("");
			            pojo.setReplyImage1Longitude("");
			            pojo.setReplyImage2Latitude("");
			            pojo.setReplyImage2Longitude("");
			            pojo.setReplyImage3Latitude("");
			            pojo.setReplyImage3Longitude("");
			            pojo.setReplyFinalizeStatus("N");
			            pojo.setReplyUploadStatus("N");
			            pojo.setReplyImageUploadStatus("N");
			            pojo.setDownloadAndInsertStatus("I");
			            String ReplydownloadDate = db.getReplyDownloadDate(db.GetMaxReplyLocalId());
			            pojo.setReplyDownloadDate(ReplydownloadDate);
			
			            boolean FinalStatus 		= db.SaveReplyDetails(pojo); 
			            // Returns "1" when the row is saved and "0" when the insert reports
			            // failure, each with its own message.
			            if(FinalStatus)
				            {
                            Toast.makeText(MainWebActivity.this, "Your reply details saved successfully", Toast.LENGTH_SHORT).show();
				            
				            return "1";
				            }
			            else
				            {
                            Toast.makeText(MainWebActivity.this, "Reply details not saved. Please try again", Toast.LENGTH_SHORT).show();
                        	return "0";
				            }
		        	} 
			        catch (Exception e) 
			        	{
			            e.printStackTrace();
                        return "-1";
		        	}

	        	}
	    
    	@JavascriptInterface 
   	 public String GetSingleFeedbackDetailsForLocalFeedbackID(String LocalFeedbackID) 
		    {

			        Databasehandler db                  = new Databasehandler(getApplicationContext());
			        // These JSON getters return the database's array as JSON text, and close the
			        // handler once the array is built.
			        JSONArray j                         = db.GetSingleFeedbackDetailsForLocalFeedbackID(LocalFeedbackID);
			        db.close();
			        return j.toString();

	        	}

	    @JavascriptInterface 
	    public String GetSingleReplyDetailsForLocalReplyID(String LocalReplyID) 
	    	{

			        Databasehandler db                  = new Databasehandler(getApplicationContext());
			        JSONArray j                         = db.GetSingleReplyDetailsForLocalReplyID(LocalReplyID);
			        db.close();
			        return j.toString();

	        	}

	    @JavascriptInterface 
	    public String GetFeedbackDetailsForStateAndDistrict(String StateCode, String DistrictCode) 
	    	{
			        	Databasehandler db = new Databasehandler(getApplicationContext());
			        	JSONArray j = db.GetFeedbackDetailsForStateAndDistrict(StateCode, DistrictCode);
			        	db.close();
			
			        return j.toString();

	        	}

	    

    	@JavascriptInterface 
    	public String GetReplyDetails() 
	    	{

			        Databasehandler db                  = new Databasehandler(getApplicationContext());
			        JSONArray j                         = db.GetReplyDetails();
			        db.close();
			        return j.toString();

	    	}
    
    	@JavascriptInterface 
	    public String getFeedbackCountForStateAndDistrict(String StateCode,String DistricCode) 
		    {

			        Databasehandler db = new Databasehandler(getApplicationContext());
			        Integer cnt;
			        try 
			        	{
			            // The count comes back as a decimal string, and "-1" is returned on any
			            // error.
			            cnt = db.getFeedbackCountForStateAndDistrict(StateCode,DistricCode);
			            db.close();
			            return cnt.toString();
			        	} 
			        catch (Exception e) 
			        	{
			            	e.printStackTrace();
			            	return "-1";
			        	}

	        	}

	    @JavascriptInterface 
	    public String getReplyCount() 
		    {
		        Databasehandler db = new Databasehandler(getApplicationContext());
		        Integer cnt;
		        try 
		        	{
		            cnt = db.getReplyCount();
		            db.close();
		            return cnt.toString();
		        	} 
		        catch (Exception e) 
		        	{
		            	e.printStackTrace();
		            	return "-1";
		        	}

	        	}

    	@JavascriptInterface 
    	public String getStateCountDetails() 
	    	{
			    Databasehandler db = new Databasehandler(getApplicationContext());
			    JSONArray j = db.GetStateCountDetails();
			    db.close();
			    return j.toString();
	    	}

	    @JavascriptInterface 
	    public String getDistrictCountDetails() 
		    {
		        Databasehandler db = new Databasehandler(getApplicationContext());
		        JSONArray j = db.GetDistrictCountDetails();
		        db.close();
		        return j.toString();

	        	}

	    @JavascriptInterface 
	    public String getRoleName() 
			    {
					
			        Databasehandler db = new Databasehandler(getApplicationContext());
			        String RoleName                     = db.getRoleName();        
			        // For example, "admin" comes back as "ADMIN". A null role name throws here.
			        return RoleName.toUpperCase();

	        	}

	    @JavascriptInterface 
	    public String getRoleCode() 
			    {
					
			        Databasehandler db = new Databasehandler(getApplicationContext());
			        return db.getRoleCode();

	        	}

	    @JavascriptInterface 
	    public String getStateCode() 
			    {
			
			        Databasehandler db = new Databasehandler(getApplicationContext());
			        return db.getUserStateCode();                   

			        }
    
    	@JavascriptInterface 
	    public String getDistrictCode() 
	    {
	
	        Databasehandler db = new Databasehandler(getApplicationContext());
	        return db.getUserDistrictCode();                    

	        }

    	 @JavascriptInterface 
	       public String getNewsAndUpdatesJsonData() 
	       {	    	
             // Always returns an empty string, whatever the page expects.
             return "";
     }
    	 
		// This Whole Function for Download Only Feedback.  
	    @SuppressWarnings("unused")
		@JavascriptInterface 
	    public            void  DownloadFeedback(String StateCode,String DistrictCode)
	    	{	        

		        // The download starts only when at least one registration row exists. Otherwise a
		        // centred message is shown. The task receives the state and district codes as its
		        // two parameters.
		        context = MainWebActivity.this;
        
		        Databasehandler db          = new Databasehandler(getApplicationContext());
		        String FeedbackServerID     = "0";
		        boolean GO                  = false; //Set when the user is registered

		if(db.RegistrationCount() > 0) //User is registered
			{	
		        GO          = true;
		if(db.FeedbackCount() > 0)   
	    		{
		        FeedbackServerID            = db.GetMaxFeedbackServerId().toString();    
	    		} 
		        
		Calendar cal                        = Calendar.getInstance();
		SimpleDateFormat sdf                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String mDate                        = sdf.format(cal.getTime());

			}
		        
		if(GO)
		{
		        String data[]               = {StateCode,DistrictCode};
                GetFeedbackDownloadTaskV4 G = new GetFeedbackDownloadTaskV4(context);
                            G.new GetDownloadFeedback().execute(data);  
			}
		else
			{
				Toast toast = Toast.makeText(MainWebActivity.this.getApplicationContext(),Constant.message1,Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
		        
		        // Both codes are logged whether or not the download started.
		        Log.e("StateCode", StateCode);
		        Log.e("districtCode", DistrictCode);
		        
	        } 

    	}

}
