/*
 * Screen where the user picks a district, block, facility category and facility type in cascade,
 * sees the facilities already stored locally for that choice, and then moves on to add a new one.
 * onCreate reads the stored user and the highest temporary district and block ids, and a delayed
 * task fills the district spinner. A district, block or category pick each starts a task that
 * fills the next spinner from a DAO and enables it. A type pick queries stored facilities through
 * Set_Referash_Data, shows them through Lab_Adapter and enables Next, which after confirmation
 * passes the chosen codes and names to the adding screen. The chosen codes and names live in
 * static fields, so every instance of this screen shares them and they outlive it.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import common.Constant;
import common.Notification;
import common.QMSHelper;
import common.ViewFacilityDetails;

import db.DAO.BlockDetailsDAO;
import db.DAO.DistrictDetailsDAO;
import db.DAO.FacilityCategoryDetailsDAO;
import db.DAO.FacilityDetailsDAO;
import db.DAO.FacilityTypeDetailsDAO;
import db.DTO.BlockDetailsDTO;
import db.DTO.DistrictDetailsDTO;
import db.DTO.FacilityCategoryDetailsDTO;
import db.DTO.FacilityTypeDetailsDTO;
import db.Databasehandler;
import db.MySqliteOpenHelper;

import java.util.ArrayList;

import webServices.DownloadBlockListWebServices;

/**
 * Acts as the item-selected listener for all four spinners and the click listener for Next; both
 * callbacks tell their source apart by view id.
 */
public class ViewInsertedFacilityDetailsOnDrpChangeActivity extends AppBaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener  {
    
    public Button btnNextOnChange;
    private Spinner addFacilityDistrictSpinner;
    private Spinner addFacilityBlockSpinner;
    private ArrayAdapter addFacilityDistrictAdapter;
    private ArrayAdapter addFacilityBlockAdapter;
    /**
     * Progress dialog opened in onCreate while districts load; the download tasks call dismiss on
     * this same field after their pause.
     */
    private ProgressDialog dialog;
    private ProgressDialog dialog11;
    ListView Lab_Work_list;
    ViewFacilityDetails obiViewFacilityDetails;
    public TextView  lblInsertedfacilityblockNameOnChange,txtInsertedfacilityblockNameOnChange,lblInsertedfacilitydistrictNameOnChange,txtInsertedfacilitydistrictNameOnChange
    ,lblInsertedFacilityCategoryOnChange,txtInsertedfacilityCategoryOnChange,lblInsertedfacilityHabitationOnChange,txtInsertedfacilityHabitationOnChange,lblInsertedfacilityNameOnChange,txtInsertedfacilityNameOnChange
            ,lblInsertedfacilityPincodeOnChange,txtInsertedfacilityPincodeOnChange,lblInsertedFacilityTypeOnChange,txtInsertedfacilityTypeOnChange;
    /**
     * Scratch fields that Set_Referash_Data overwrites for each fetched row before copying them
     * into a new ViewFacilityDetails; after the loop they hold the last row's values.
     */
    Integer Id=0;
    String mastFactID="",districtCode="",districtName="",blockCode="",blockName="",HabCode="",HabName="",CatCode="",CatName="",TypeCode="",TypeName="",Address="",fileName="", facilityName="",uploaddate="",pincode="",lat="",long1="",DistrictCode="",BlockCode="";
    /**
     * Last spinner position minus one, written by onItemSelected for whichever spinner fired; -1
     * means the placeholder row, and onClick reads it to decide whether Next may proceed.
     */
    int localIndex=0;
    /**
     * Rebuilt on every Set_Referash_Data call from copies of the fetched rows; it is cleared
     * first, so repeated type picks do not pile up entries.
     */
    ArrayList<ViewFacilityDetails> lab_data=new ArrayList<ViewFacilityDetails>();
    Databasehandler helper;
    Lab_Adapter labAdapter;

    Databasehandler db=null;
    String Toast_msg;
    Activity activity;
    Context context;
    NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(this);
    String Username = "", RoleCode = "";
    private SQLiteDatabase database,database1;
    private MySqliteOpenHelper helper1;
   private MySqliteOpenHelper mySqliteOpenHelper;	
   private String isFinalized;
   /**
    * Current selection shared by the spinner handlers, the tasks and the Next intent. Because
    * these fields are static, their values persist across instances of this screen. Codes start as
    * "a", and facilityTypeName is reset to null whenever a new category is picked.
    */
   private static String  facilityCategoryCode="a",facilityCategoryName,facilityTypeCode="a",facilityTypeName=null,facilitydistrictCode="a",facilitydistrictName,facilityblockCode="a",facilityblockName;
   private Spinner addFacilityCategorySpinner,addFacilityTypeSpinner;
   private ArrayAdapter addFacilityCategoryAdapter, addFacilityTypeAdapter;
   private ViewInsertedFacilityDetailsOnDrpChangeActivity parent;
   /**
    * DAO lists behind the spinners: spinner position p maps to index p - 1 here, because position
    * 0 is the placeholder.
    */
   private ArrayList<FacilityCategoryDetailsDTO> facilityCategoryDetailsDTOArrayList;
   private ArrayList<FacilityTypeDetailsDTO> facilityTypeDetailsDTOArrayList;
   private ArrayList<DistrictDetailsDTO> facilitydistrictDetailsDTOArrayList;
   private ArrayList<BlockDetailsDTO> facilityblockDetailsDTOArrayList;

   /**
    * Entry counts of the spinners including the placeholder, so a value above 1 means at least one
    * real entry; onItemSelected ignores picks while a count is 1 or less.
    */
   int facilityCategoryListArrLength = 0, facilityTypeListArrLength = 0,facilitydistrictListArrLength = 0,facilityblockListArrLength = 0;
   /**
    * Single-entry placeholder arrays, used before a list loads and whenever a DAO returns null.
    */
   String[] arrayForSpinner = {"Select District"};
   String defaultTextForSpinner = "text here";
   String[] arrayForSpinner1 = {"Select Block"};
   String defaultTextForSpinner1 = "text here";
   String[] arrayForSpinner3 = {"Select Facility category"};
   String defaultTextForSpinner3 = "text here";
   String[] arrayForSpinner4 = {"Select Facility Type"};
   String defaultTextForSpinner4 = "text here";
   /**
    * Highest temporary district and block ids read in onCreate, as decimal strings. The block task
    * filters on BLOCKCODE, and the facility query uses both of these rather than the picked
    * district and block codes.
    */
   String DISTRICTCODE="",BLOCKCODE="";
   public String imei;
   public Dialog dlg;

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_inserted_facility_details_onchange);
       
       
   mySqliteOpenHelper = new MySqliteOpenHelper(this);
	database = mySqliteOpenHelper.getReadableDatabase();
	mySqliteOpenHelper = new MySqliteOpenHelper(this);
	database = mySqliteOpenHelper.getReadableDatabase();
   
	
	 // Only the first user row is read; when there are no rows, moveToFirst fails and Username and
	 // RoleCode keep their empty defaults.
	 String selectUserQuery =  "SELECT  * FROM " + Constant.tblPMGSYUserRegDetails;  
	 Cursor dataCursor = database.rawQuery(selectUserQuery, null);
		if (dataCursor != null)
		{
			if(dataCursor.moveToFirst())
			{
			 Username=   dataCursor.getString(dataCursor.getColumnIndex("UserName"));
			 RoleCode=   dataCursor.getString(dataCursor.getColumnIndex("RoleCode"));
			}
		}
		 dataCursor.close();
		mySqliteOpenHelper.close();

        helper1 = new MySqliteOpenHelper(this);
		if (database1 == null || !database1.isOpen()) {
			database1 = helper1.getWritableDatabase();
		}
	
		 database1 = helper1.getWritableDatabase();
		
		
		// latest temporary district id
		Cursor cur=database1.rawQuery("Select * from Temp_District_ID_Details",null);
    	if(cur!=null)
    	{ 
    		int distid=0;
    		// MAX() yields a single row, so the loop body runs once; with stored ids 3 and 7,
    		// DISTRICTCODE becomes "7".
    		Cursor distidcur=database1.rawQuery("Select max(TempDistrictId) from Temp_District_ID_Details", null);
    		if (distidcur != null) {
    		distidcur.moveToFirst();
    		while (!distidcur.isAfterLast()) {
    			distid = distidcur.getInt(0);
	    			distidcur.moveToNext();
	    		}
    		distidcur.close();
    		}
    		DISTRICTCODE= Integer.toString(distid);
    	}
    	

		helper1 = new MySqliteOpenHelper(this);
        if (database1 == null || !database1.isOpen()) 
        {
        	database1 = helper1.getWritableDatabase();
        }
        
		database1 = helper1.getWritableDatabase();
		
		// latest temporary block id
		Cursor cur1=database1.rawQuery("Select *from Temp_Block_ID_Details",null);
    	if(cur1!=null)
    	{ 
    		int blkid=0;
    		 // Same pattern for blocks: stored ids 12 and 15 give BLOCKCODE "15".
    		 Cursor blkidcur=database1.rawQuery("Select max(TempBlockId) from Temp_Block_ID_Details", null);
    		if (blkidcur != null) {
    			blkidcur.moveToFirst();
	    		while (!blkidcur.isAfterLast()) {
	    			blkid = blkidcur.getInt(0);
	    			blkidcur.moveToNext();
	    		}
	    		blkidcur.close();
	    		}
    		BLOCKCODE= Integer.toString(blkid);
    	}
    	
        // The dialog shows while DownloadFilesTask pauses. Its onPostExecute runs on the main
        // thread after this method returns, replaces the placeholder district adapter set below
        // and attaches the selection listener at that point.
        dialog = ProgressDialog.show(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, "", "Loading Districts.. Please wait...", true);
        new ViewInsertedFacilityDetailsOnDrpChangeActivity.DownloadFilesTask().execute();
        
        
        // Placeholder adapters keep each spinner non-empty. No selection listener is attached
        // here, so these placeholders never reach onItemSelected.
        addFacilityDistrictSpinner = (Spinner) findViewById(R.id.spinnerfacilityDistrictIdOnChange);
        ArrayAdapter aa = new ArrayAdapter(this, R.layout.spinner_layout, arrayForSpinner);
        addFacilityDistrictSpinner.setAdapter(aa);
        addFacilityBlockSpinner = (Spinner) findViewById(R.id.spinnerfacilityBlockOnChange);
        ArrayAdapter aa1 = new ArrayAdapter(this, R.layout.spinner_layout, arrayForSpinner1);
        addFacilityBlockSpinner.setAdapter(aa1);
        // Block, category and type stay disabled until the task for the level above enables them.
        addFacilityBlockSpinner.setEnabled(false);
        addFacilityCategorySpinner = (Spinner) findViewById(R.id.spinnerfacilityCategoryIdOnChange);
        ArrayAdapter aa3 = new ArrayAdapter(this, R.layout.spinner_layout, new String[]{"Select Facility Category"});
        addFacilityCategorySpinner.setAdapter(aa3);
        addFacilityCategorySpinner.setEnabled(false);
        addFacilityTypeSpinner =(Spinner) findViewById(R.id.spinnerAddfacilityTypeIdOnChange);
        ArrayAdapter aa4 = new ArrayAdapter(this, R.layout.spinner_layout, arrayForSpinner4);
        addFacilityTypeSpinner.setAdapter(aa4);
        addFacilityTypeSpinner.setEnabled(false);
        
         activity=activity;
         db = new Databasehandler(ViewInsertedFacilityDetailsOnDrpChangeActivity.this);
   
        txtInsertedfacilityNameOnChange=(TextView) findViewById(R.id.txtInsertedfacilityNameOnChange);
        lblInsertedfacilityNameOnChange=(TextView) findViewById(R.id.lblInsertedfacilityNameOnChange);
        
        txtInsertedfacilitydistrictNameOnChange=(TextView) findViewById(R.id.txtInsertedfacilitydistrictNameOnChange);

        lblInsertedFacilityCategoryOnChange=(TextView) findViewById(R.id.lblInsertedFacilityCategoryOnChange);

        txtInsertedfacilityblockNameOnChange=(TextView) findViewById(R.id.txtInsertedfacilityblockNameOnChange);

        lblInsertedfacilityblockNameOnChange=(TextView) findViewById(R.id.lblInsertedfacilityblockNameOnChange);

        txtInsertedfacilityHabitationOnChange=(TextView) findViewById(R.id.txtInsertedfacilityHabitationOnChange);

        lblInsertedfacilityHabitationOnChange=(TextView) findViewById(R.id.lblInsertedfacilityHabitationOnChange);

        txtInsertedfacilityNameOnChange=(TextView) findViewById(R.id.txtInsertedfacilityNameOnChange);

        lblInsertedfacilityNameOnChange=(TextView) findViewById(R.id.lblInsertedfacilityNameOnChange);

        txtInsertedfacilityPincodeOnChange=(TextView) findViewById(R.id.txtInsertedfacilityPincodeOnChange);

        lblInsertedfacilityPincodeOnChange=(TextView) findViewById(R.id.lblInsertedfacilityPincodeOnChange);
        
        // Next starts disabled and is enabled only by a facility type pick in onItemSelected; a
        // new category pick disables it again.
        btnNextOnChange=(Button) findViewById(R.id.btnNextOnChange);
        btnNextOnChange.setOnClickListener(this);
        btnNextOnChange.setEnabled(false);
        Lab_Work_list=(ListView)findViewById(R.id.InsertedFacilitynamesLstOnChange);
        Lab_Work_list.setItemsCanFocus(false);
    }

    /**
     * Loads stored facilities matching the category, type, district and block codes, shows an
     * alert when there are none, and binds the result to the list. Each row's type name is looked
     * up by its code and written both to the fetched row and to its copy in lab_data.
     */
    public void Set_Referash_Data( String categoryCode, String typeCode, String distCode, String blkCode)
    {
        	lab_data.clear();
        	helper=new Databasehandler(this);
            FacilityDetailsDAO obj=new FacilityDetailsDAO();
            FacilityTypeDetailsDAO facilityTypeDetailsDAO = new FacilityTypeDetailsDAO();
            ArrayList<ViewFacilityDetails> lab_data1=obj.getInsertedfacilityNamesOnChange(this,activity, categoryCode, typeCode, distCode, blkCode);
            // The alert does not stop the method: an empty adapter is still bound below, which
            // clears the rows left from an earlier pick.
            if(lab_data1.size()==0)
            {
            	AlertDialog.Builder alertDialog = new AlertDialog.Builder(ViewInsertedFacilityDetailsOnDrpChangeActivity.this);			//dialogBox Alert Notification
				alertDialog.setCancelable(false);
				alertDialog.setTitle("");
				alertDialog.setMessage("No facility is added till now for selected district,block,category and type.Press next to add new facility");
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, int which) {						
						dialog.dismiss();																				
					}
				});
				AlertDialog alert = alertDialog.create();
				alert.show();
				
            }
            
            for(int i=0;i<lab_data1.size();i++)
            {
                Id=lab_data1.get(i).getID();
                mastFactID=lab_data1.get(i).getMasterFacilityID();
                districtCode=lab_data1.get(i).getFacilityDistrictCode();
                districtName=lab_data1.get(i).getFacilityDistrictName();
                blockCode=lab_data1.get(i).getFacilityBlockCode();
                blockName=lab_data1.get(i).getFacilityBlockName();
                HabCode=lab_data1.get(i).getFacilityHabitationCode();
                HabName=lab_data1.get(i).getFacilityHabitationName();
                CatCode=lab_data1.get(i).getFacilityCategoryCode();
                CatName=lab_data1.get(i).getFacilityCategoryName();
                TypeCode=lab_data1.get(i).getFacilityTypeCode();
                Address=lab_data1.get(i).getFacilityAddress();
                fileName=lab_data1.get(i).getFacilityFileName();
                facilityName=lab_data1.get(i).getFacilityName();
                uploaddate=lab_data1.get(i).getFacilityUploaddate();
                lat=lab_data1.get(i).getFacilityLatitude();
                long1=lab_data1.get(i).getFacilityLongitude();
                pincode=lab_data1.get(i).getFacilityPinCode();

              // The type name comes from FacilityTypeDetailsDAO by code, one lookup per row.
              // Setting it on the fetched row matters because the adapter below is built on
              // lab_data1.
              TypeName=facilityTypeDetailsDAO.getFacilityTypeName(this,activity,TypeCode);
              lab_data1.get(i).setFacilityTypeName(TypeName);
               
                ViewFacilityDetails obiViewFacilityDetails=new ViewFacilityDetails();

                obiViewFacilityDetails.setID(Id);
                obiViewFacilityDetails.setMasterFacilityID(mastFactID);
                obiViewFacilityDetails.setFacilityDistrictCode(districtCode);
                obiViewFacilityDetails.setFacilityDistrictName(districtName);
                obiViewFacilityDetails.setFacilityBlockCode(blockCode);
                obiViewFacilityDetails.setFacilityBlockName(blockName);
                obiViewFacilityDetails.setFacilityHabitationCode(HabCode);
                obiViewFacilityDetails.setFacilityHabitationName(HabName);
                obiViewFacilityDetails.setFacilityCategoryCode(CatCode);
                obiViewFacilityDetails.setFacilityCategoryName(CatName);
                obiViewFacilityDetails.setFacilityTypeCode(TypeCode);
                obiViewFacilityDetails.setFacilityAddress(Address);
                obiViewFacilityDetails.setFacilityFileName(fileName);
                obiViewFacilityDetails.setFacilityName(facilityName);
                obiViewFacilityDetails.setFacilityUploaddate(uploaddate);
                obiViewFacilityDetails.setFacilityLatitude(lat);
                obiViewFacilityDetails.setFacilityLongitude(long1);
                obiViewFacilityDetails.setFacilityPinCode(pincode);
                obiViewFacilityDetails.setFacilityTypeName(TypeName);
                // lab_data receives a copy carrying the same values, including the looked-up type
                // name.
                lab_data.add(obiViewFacilityDetails);



            }
            helper.close();
            // Bound to the fetched list rather than to lab_data; a new adapter is created on every
            // call.
            labAdapter = new Lab_Adapter(this,R.layout.layout_activity_view_inserted_facility_names_onchange, lab_data1);
            Lab_Work_list.setAdapter(labAdapter);
            labAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnNextOnChange:
            	// localIndex reflects the last event from any spinner. Choosing type position 2
            	// gives 1 and passes, while a placeholder selection at position 0 gives -1 and
            	// shows the toast.
            	if(localIndex == -1)
                {
                    Toast.makeText(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, "Proceed after selecting district,block,facility category and facility type", Toast.LENGTH_LONG).show();
                }else{
            	AlertDialog.Builder alertDialog = new AlertDialog.Builder(ViewInsertedFacilityDetailsOnDrpChangeActivity.this);			//dialogBox Alert Notification
				alertDialog.setCancelable(false);
				alertDialog.setTitle("");
				alertDialog.setMessage("Are you sure the facility already doesn't exist in the list below and needs to be added as new facility?");
				alertDialog.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, int which) {						
						dialog.dismiss();
					
            // The extras are read from the static selection fields at the moment Proceed is
            // tapped, not when the dialog was opened.
            Intent inent = new Intent(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, GetFacilityDetailsOnChangeForAddingActivity.class);
            inent.putExtra("FACILITYDISTRICTCODE",
            		ViewInsertedFacilityDetailsOnDrpChangeActivity.facilitydistrictCode);
            inent.putExtra("FACILITYDISTRICTNAME",
            		ViewInsertedFacilityDetailsOnDrpChangeActivity.facilitydistrictName);
            inent.putExtra("FACILITYBLOCKCODE",
            		ViewInsertedFacilityDetailsOnDrpChangeActivity.facilityblockCode);
            inent.putExtra("FACILITYBLOCKNAME",
            		ViewInsertedFacilityDetailsOnDrpChangeActivity.facilityblockName);
            inent.putExtra("FACILITYCATEGORYCODE",
            		ViewInsertedFacilityDetailsOnDrpChangeActivity.facilityCategoryCode);
            inent.putExtra("FACILITYCATEGORYNAME",
            		ViewInsertedFacilityDetailsOnDrpChangeActivity.facilityCategoryName);
            inent.putExtra("FACILITYTYPECODE",
            		ViewInsertedFacilityDetailsOnDrpChangeActivity.facilityTypeCode);
            inent.putExtra("FACILITYTYPENAME",
            		ViewInsertedFacilityDetailsOnDrpChangeActivity.facilityTypeName);
            startActivity(inent);
					}
				})
				.setNegativeButton("Cancel ",  new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = alertDialog.create();
				alert.show();
            	}
                break;

        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, CaptureFacilityMenuActivity.class);
        startActivity(intent);
    }

    /**
     * View holder stored as the row tag, so getView can refill recycled rows without repeating the
     * findViewById lookups.
     */
    class LabHolder
    {
        TextView FacilityName,DistrictName,CategoryName,BlockName,HabitationName,FacilityPincode,FacilityType;


    }
	@Override
	public void onItemSelected(final AdapterView<?> parent, View view, int position,
			long id) {
		
		// Position 0 is the placeholder, so selecting the second entry (position 1) maps to list
		// index 0.
		localIndex = position - 1;
		try {
               if ((parent.getId() == R.id.spinnerfacilityDistrictIdOnChange)) {
				
            	   Lab_Work_list.setVisibility(View.GONE);
                // The length check skips lists holding only the placeholder, where there is no DTO
                // to read.
                if (localIndex != -1 && facilitydistrictListArrLength > 1) {
                    facilitydistrictCode = facilitydistrictDetailsDTOArrayList.get(localIndex).getDistrictCode();
                    facilitydistrictName = facilitydistrictDetailsDTOArrayList.get(localIndex).getDistrictName();

                    new ViewInsertedFacilityDetailsOnDrpChangeActivity.DownloadFilesTask01().execute();
                       }
                }
               else
                if ((parent.getId() == R.id.spinnerfacilityBlockOnChange )) {
					
                	   Lab_Work_list.setVisibility(View.GONE);
                    // Block picks index the filtered block list, whose order matches the spinner
                    // entries after the placeholder.
                    if (localIndex != -1 && facilityblockListArrLength > 1) {
                        facilityblockCode = facilityblockDetailsDTOArrayList.get(localIndex).getBlockCode();
                        facilityblockName = facilityblockDetailsDTOArrayList.get(localIndex).getBlockName();

                        new ViewInsertedFacilityDetailsOnDrpChangeActivity.DownloadFilesTask02().execute();
                           }
                    }
                
              else  if ( (parent.getId() == R.id.spinnerfacilityCategoryIdOnChange) ) {
                	   Lab_Work_list.setVisibility(View.GONE);
                    if (localIndex != -1 && facilityCategoryListArrLength > 1) {
                    	// A new category makes the old type invalid: Next is disabled and the type
                    	// selection is reset before the type list reloads.
                    	btnNextOnChange.setEnabled(false);
                        facilityTypeCode = "a";
                        facilityTypeName = null;
                        facilityCategoryCode = facilityCategoryDetailsDTOArrayList.get(localIndex).getFacilityCategoryCode();
                        facilityCategoryName = facilityCategoryDetailsDTOArrayList.get(localIndex).getFacilityCategoryName();

                        new ViewInsertedFacilityDetailsOnDrpChangeActivity.DownloadFilesTask03().execute();
                    }
                    }
              else if ((parent.getId() == R.id.spinnerAddfacilityTypeIdOnChange) ) {
            	  Lab_Work_list.setVisibility(View.GONE);
                    if (localIndex != -1 && facilityTypeListArrLength > 1) {
                        facilityTypeCode = facilityTypeDetailsDTOArrayList.get(localIndex).getFacilityTypeCode();
                        facilityTypeName = facilityTypeDetailsDTOArrayList.get(localIndex).getFacilityTypeName();
                        
            
                           // The query uses DISTRICTCODE and BLOCKCODE from the temporary id
                           // tables together with the picked category and type codes.
                           Set_Referash_Data(facilityCategoryCode ,  facilityTypeCode  ,  DISTRICTCODE  ,  BLOCKCODE);
                    		btnNextOnChange.setEnabled(true);
                    		Lab_Work_list.setVisibility(View.VISIBLE);
                    }
                    }
            }  catch (Exception e) {
            // Any exception thrown while handling a pick, including one from Set_Referash_Data, is
            // reported through the shared error notification instead of propagating.
            Notification.showErrorMessage(QMSHelper.NotificationEnum.FacilityDownloadAlert, context,this.parent);
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	/**
	 * Loads facility types for the current facilityCategoryCode after a two-second pause and fills
	 * the type spinner. With a null list it sets the placeholder adapter and leaves the spinner's
	 * enabled state unchanged.
	 */
	private class  DownloadFilesTask03 extends AsyncTask<Context, String, String>{

	    @Override
	    protected String doInBackground(Context... values) {
	        try{
	            Thread.sleep(2000);
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
	        dialog.dismiss();
	        return "ABC";
	    }

	@Override
	protected void onPostExecute(String result){
		 parent = ViewInsertedFacilityDetailsOnDrpChangeActivity.this;

        FacilityTypeDetailsDAO facilityTypeDetailsDAO = new FacilityTypeDetailsDAO();
        // Reads facilityCategoryCode at this moment, so a category picked during the pause is the
        // one used.
        facilityTypeDetailsDTOArrayList = facilityTypeDetailsDAO.getAllFacilityTypeList(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, parent, facilityCategoryCode);
        if(facilityTypeDetailsDTOArrayList!=null){
        ArrayList<String> facilityTypeDTOIterator = new ArrayList<>();
        facilityTypeDTOIterator.add("Select Facility Type");
        for(FacilityTypeDetailsDTO facilityTypeDetailsDTO: facilityTypeDetailsDTOArrayList){
            facilityTypeDTOIterator.add(facilityTypeDetailsDTO.getFacilityTypeName());
        }
            // The count includes the placeholder: three types give 4.
            facilityTypeListArrLength = facilityTypeDTOIterator.size();
        addFacilityTypeSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityTypeIdOnChange);
        addFacilityTypeAdapter = new ArrayAdapter(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, R.layout.spinner_layout, facilityTypeDTOIterator);
        addFacilityTypeSpinner.setAdapter(addFacilityTypeAdapter);
        // The listener is attached after setAdapter, so type picks reach onItemSelected only once
        // a list has loaded.
        addFacilityTypeSpinner.setOnItemSelectedListener(ViewInsertedFacilityDetailsOnDrpChangeActivity.this);
        addFacilityTypeSpinner.setEnabled(true);
        addFacilityTypeSpinner.setAlpha(1f);
         }else{
         	addFacilityTypeSpinner = (Spinner) findViewById(R.id.spinnerAddfacilityTypeIdOnChange);
	        ArrayAdapter aaa = new ArrayAdapter(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, R.layout.spinner_layout, arrayForSpinner4);
	        addFacilityTypeSpinner.setAdapter(aaa);
       	 }
	  

        // The list stays hidden until a type is picked.
        Lab_Work_list.setVisibility(View.GONE);
	}
	}

	/**
	 * After a pause, asks DownloadBlockListWebServices whether the static facilityblockCode is
	 * finalized and records the answer in isFinalized. When it is finalized, Next is made
	 * invisible and the method returns before the dismiss call; otherwise the dialog is dismissed.
	 * onPostExecute does nothing.
	 */
	private class DownloadFilesTask04 extends AsyncTask<Context, String, String> {

	    @Override
	    protected String doInBackground(Context... values) {
	        try {
	            Thread.sleep(2000);
	            DownloadBlockListWebServices downloadBlockListWebServices = new DownloadBlockListWebServices();
	            Boolean status = downloadBlockListWebServices.isBlockFinalized(ViewInsertedFacilityDetailsOnDrpChangeActivity.facilityblockCode, ViewInsertedFacilityDetailsOnDrpChangeActivity.this,parent);
	            if(status){
	        	    isFinalized="finalized";
	           
			    }
			    else{
	        	    isFinalized="notfinalized";
	            } 
	        		
	            if(status){
	        	    btnNextOnChange.setVisibility(View.INVISIBLE);
	        	    return "ABC";
	            }
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
	        dialog.dismiss();
	        return "ABC";
	    }

	    @Override
	    protected void onPostExecute(String result) {
	    }
	}
	
	/**
	 * Runs after a district pick: it pauses, then loads blocks and fills the block spinner with
	 * those that match BLOCKCODE.
	 */
	private class  DownloadFilesTask01 extends AsyncTask<Context, String, String> {

	    @Override
	    protected String doInBackground(Context... values) {
	        try{
	            Thread.sleep(2000);
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
	        dialog.dismiss();
	        return "ABC";
	    }
	    @Override
	    protected void onPostExecute(String result){
	        parent = ViewInsertedFacilityDetailsOnDrpChangeActivity.this;
	        BlockDetailsDAO blockDetailsDAO = new BlockDetailsDAO();
	        // getAllBlockList receives no district code; the narrowing comes from the BLOCKCODE
	        // filter below.
	        facilityblockDetailsDTOArrayList = blockDetailsDAO.getAllBlockList(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, parent);
	        if(facilityblockDetailsDTOArrayList!=null){
	        ArrayList<String> facilityBlockDTOIterator = new ArrayList<>();
	        facilityBlockDTOIterator.add("Select Block");
	        ArrayList<BlockDetailsDTO> facilityBlockMatches = new ArrayList<>();
	        for(BlockDetailsDTO blockDetailsDTO: facilityblockDetailsDTOArrayList){
	        	 // Only blocks whose code equals BLOCKCODE, ignoring case, are offered, so the
	        	 // spinner holds the placeholder plus the matches, and the list keeps just those
	        	 // blocks in the same order. With no match the length stays 1 and block picks are
	        	 // ignored.
	        	 if(BLOCKCODE.equalsIgnoreCase(blockDetailsDTO.getBlockCode())){
	            facilityBlockDTOIterator.add(blockDetailsDTO.getBlockName());
	            facilityBlockMatches.add(blockDetailsDTO);
	        	 }
	            }
	        facilityblockDetailsDTOArrayList = facilityBlockMatches;
                // With one matching block the length is 2, so picking it (position 1, index 0)
                // passes the check in onItemSelected.
                facilityblockListArrLength = facilityBlockDTOIterator.size();
	        addFacilityBlockSpinner = (Spinner) findViewById(R.id.spinnerfacilityBlockOnChange);
            addFacilityBlockAdapter = new ArrayAdapter(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, R.layout.spinner_layout, facilityBlockDTOIterator);
            addFacilityBlockSpinner.setAdapter(addFacilityBlockAdapter);
            addFacilityBlockSpinner.setOnItemSelectedListener(ViewInsertedFacilityDetailsOnDrpChangeActivity.this);
            addFacilityBlockSpinner.setEnabled(true);
            addFacilityBlockSpinner.setAlpha(1f);
        }else{
        	// A null block list leaves the spinner with only the placeholder and attaches no new
        	// listener.
        	addFacilityBlockSpinner = (Spinner) findViewById(R.id.spinnerfacilityBlockOnChange);
            ArrayAdapter aa = new ArrayAdapter(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, R.layout.spinner_layout, arrayForSpinner1);
            addFacilityBlockSpinner.setAdapter(aa);
      }

	        Lab_Work_list.setVisibility(View.GONE);
	       
	    }
	}
	
	 /**
	  * Started from onCreate: it pauses two seconds and dismisses the loading dialog. Then, on the
	  * main thread, it loads districts and fills the district spinner, or shows the placeholder
	  * and an error notice when the DAO returns null.
	  */
	 private class DownloadFilesTask extends AsyncTask<Context, String, String> {

	        @Override
	        protected String doInBackground(Context... values) {
	            try{
	                Thread.sleep(2000);
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	            }
	            dialog.dismiss();
	            return "ABC";
	        }
	        @Override
	        protected void onPostExecute(String result){
	        	
	        	parent = ViewInsertedFacilityDetailsOnDrpChangeActivity.this;
	            DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
	            facilitydistrictDetailsDTOArrayList = districtDetailsDAO.getAllDistrictList(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, parent);

	            if(facilitydistrictDetailsDTOArrayList!=null){
	            ArrayList<String> facilityDistrictDTOIterator = new ArrayList<>();
	            facilityDistrictDTOIterator.add("Select District");
	            for(DistrictDetailsDTO districtDetailsDTO: facilitydistrictDetailsDTOArrayList){
	                facilityDistrictDTOIterator.add(districtDetailsDTO.getDistrictName());
	            } 
	            // The length counts the placeholder; an empty but non-null list gives 1, so
	            // district picks are ignored.
	            facilitydistrictListArrLength = facilityDistrictDTOIterator.size();                      
	            addFacilityDistrictSpinner = (Spinner) findViewById(R.id.spinnerfacilityDistrictIdOnChange);
                addFacilityDistrictAdapter = new ArrayAdapter(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, R.layout.spinner_layout, facilityDistrictDTOIterator);
	            addFacilityDistrictSpinner.setAdapter(addFacilityDistrictAdapter);
	            addFacilityDistrictSpinner.setOnItemSelectedListener(ViewInsertedFacilityDetailsOnDrpChangeActivity.this);
                addFacilityDistrictSpinner.setEnabled(true);
                addFacilityDistrictSpinner.setAlpha(1f);
            }
            else{
            	addFacilityDistrictSpinner = (Spinner) findViewById(R.id.spinnerfacilityDistrictIdOnChange);
	            ArrayAdapter aa = new ArrayAdapter(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, R.layout.spinner_layout, arrayForSpinner);
	            addFacilityDistrictSpinner.setAdapter(aa);
                	Notification.showErrorMessage(QMSHelper.NotificationEnum.FacilityDownloadAlert,context,parent);
                 }
	            Lab_Work_list.setVisibility(View.GONE);
	        }
	    }

	 /**
	  * Runs after a block pick: it pauses, then fills the category spinner from
	  * FacilityCategoryDetailsDAO. An empty list also prompts the user to download facilities, and
	  * any exception is reported through the error notification.
	  */
	 private class DownloadFilesTask02 extends AsyncTask<Context, String, String> {

	        @Override
	        protected String doInBackground(Context... values) {
	            try{
	                Thread.sleep(2000);
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	            }
	            dialog.dismiss();
	            return "ABC";
	        }

	        @Override
	        protected void onPostExecute(String result){
	            try{
	                parent = ViewInsertedFacilityDetailsOnDrpChangeActivity.this;
	                FacilityCategoryDetailsDAO facilityCategoryDetailsDAO = new FacilityCategoryDetailsDAO();
	                facilityCategoryDetailsDTOArrayList = facilityCategoryDetailsDAO.getAllFacilityCategoryList(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, parent);
	                ArrayList<String> facilityCategoryDTOIterator = new ArrayList<>();
	                // If the DAO returns null, size() throws and the catch below shows the error
	                // instead.
	                if(facilityCategoryDetailsDTOArrayList.size()==0){
	                    AlertDialog alertDialog = new AlertDialog.Builder(ViewInsertedFacilityDetailsOnDrpChangeActivity.this).create();
	                    alertDialog.setTitle("Alert");
	                    alertDialog.setMessage("Please download facility list first");
	                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int g) {
	                            // OK leaves for the download screen; this screen is not finished
	                            // and stays beneath it.
	                            Intent intent = new Intent(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, DownloadFacilityForCaptureLocationActivity.class);
	                            startActivity(intent);
	                            dialog.dismiss();
	                        }
	                    });
	                    alertDialog.show();
	                }
		            // The spinner is still rebuilt after the alert. With no categories it holds
		            // only the placeholder, so the length is 1 and category picks are ignored.
		            facilityCategoryDTOIterator.add("Select Facility Category");
		            for (FacilityCategoryDetailsDTO facilityCategoryDTO : facilityCategoryDetailsDTOArrayList) {
		                facilityCategoryDTOIterator.add(facilityCategoryDTO.getFacilityCategoryName());
		            }
		            facilityCategoryListArrLength = facilityCategoryDTOIterator.size();
	                addFacilityCategorySpinner = (Spinner) findViewById(R.id.spinnerfacilityCategoryIdOnChange);
	                addFacilityCategoryAdapter = new ArrayAdapter(ViewInsertedFacilityDetailsOnDrpChangeActivity.this, R.layout.spinner_layout, facilityCategoryDTOIterator);
	                addFacilityCategorySpinner.setAdapter(addFacilityCategoryAdapter);
	                addFacilityCategorySpinner.setOnItemSelectedListener(ViewInsertedFacilityDetailsOnDrpChangeActivity.this);	
	                addFacilityCategorySpinner.setEnabled(true);
	                addFacilityCategorySpinner.setAlpha(1f);
	                Lab_Work_list.setVisibility(View.GONE);
	            }
	            catch(Exception e){
	            	  // Any failure while building the category spinner is reported here, and the
	            	  // spinner keeps its previous adapter.
	            	  Notification.showErrorMessage(QMSHelper.NotificationEnum.FacilityDownloadAlert,context,parent);
	            }
	        }

	    }

/**
 * Array adapter over ViewFacilityDetails rows that inflates the given row layout and fills seven
 * text fields per row.
 */
public class Lab_Adapter extends ArrayAdapter<ViewFacilityDetails>
{
    Activity activity;
    int layoutResourceId;
    ArrayList<ViewFacilityDetails> data=new ArrayList<ViewFacilityDetails>();
    ViewFacilityDetails viewWorksDetails;

    public Lab_Adapter(Activity act, int layoutResourceId,
                       ArrayList<ViewFacilityDetails> data)
    {
        // Passing data to super lets ArrayAdapter report its size as the count, so the positions
        // given to getView index data directly.
        super(act, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.activity = act;
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row already carries its LabHolder tag; only new rows are inflated and have
        // their views looked up.
        View row = convertView;
        LabHolder holder = null;
        if(row == null)
        {
            LayoutInflater inflater = LayoutInflater.from(activity);
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new LabHolder();
            holder.FacilityName=(TextView)row.findViewById(R.id.txtInsertedfacilityNameOnChange);
            holder.DistrictName=(TextView)row.findViewById(R.id.txtInsertedfacilitydistrictNameOnChange);
            holder.CategoryName=(TextView)row.findViewById(R.id.txtInsertedfacilityCategoryOnChange);
            holder.BlockName=(TextView)row.findViewById(R.id.txtInsertedfacilityblockNameOnChange);
            holder.HabitationName=(TextView)row.findViewById(R.id.txtInsertedfacilityHabitationOnChange);
            holder.FacilityPincode=(TextView)row.findViewById(R.id.txtInsertedfacilityPincodeOnChange);
            holder.FacilityType=(TextView)row.findViewById(R.id.txtInsertedfacilityTypeOnChange);


            row.setTag(holder);
        }
        else
        {
            holder = (LabHolder)row.getTag();
        }
        // Stores the current row object in a field; each call overwrites it before the seven
        // setText calls.
        viewWorksDetails = data.get(position);
        holder.FacilityName.setText(viewWorksDetails.getFacilityName());
        holder.DistrictName.setText(viewWorksDetails.getFacilityDistrictName());
        holder.BlockName.setText(viewWorksDetails.getFacilityBlockName());
        holder.HabitationName.setText(viewWorksDetails.getFacilityHabitationName());
        holder.CategoryName.setText(viewWorksDetails.getFacilityCategoryName());
        holder.FacilityPincode.setText(viewWorksDetails.getFacilityPinCode());
        holder.FacilityType.setText(viewWorksDetails.getFacilityTypeName());


        return row;
    }



}
}
