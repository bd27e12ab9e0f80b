/*
 * Registration screen that collects first name, last name, mobile number and e-mail, checks them,
 * and registers the device with a web service off the UI thread. Text watchers keep valid_name,
 * valid_mob_number and valid_email current as the user types, and onClick combines regex checks on
 * the names with valid_mob_number before sending. UserRegistrationTask reads the stored user name
 * from the local registration table, calls ResgistrationWebService with the form values and the
 * ANDROID_ID, and on a "1_<id>" reply saves the details through RegistrationDetailsDAO. Its string
 * code becomes a toast in onPostExecute, and success opens PMGSYHome. The progress dialog is shown
 * in onClick and dismissed inside doInBackground.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import common.Constant;

import db.DAO.RegistrationDetailsDAO;
import db.MySqliteOpenHelper;

import java.util.regex.Pattern;

import webServices.ResgistrationWebService;

public class UserRegistrationActivity extends AppBaseActivity implements View.OnClickListener {


	private TextView versionNo;
	private TextView linkUpdateAppIdTextView;
	private EditText userNameEditText;
	private Button loginButton;
	private View helpTextView;
	private TextView errormsgTextView;
	private EditText passwordEditText;
	private RadioGroup workingModeRadioGroup;
	private RadioButton workModeRadioButton;
	private TextView demoId;
	private CheckBox rememberId;
	private SharedPreferences sharedPreferences;
	private Boolean isRemember ;

	private static final String REG_CHECK="reg_check";
	private SharedPreferences sharedPref;

	private boolean doubleBackToExitPressedOnce;

	SharedPreferences.Editor editor;
	String lati;
	String longi;
	public LocationManager locationManager;

	/**
	 * Constructed during instance initialization with the activity as context; the background task
	 * opens and closes it around each read.
	 */
	public MySqliteOpenHelper helperUsername = new MySqliteOpenHelper(this);
	private ProgressDialog dialog;
	String password;
	private static UserRegistrationActivity parent;
	private SQLiteDatabase database;
	private EditText FName;
	private EditText LName;
	private EditText MobileNo;
	private EditText EmailId;
	private Button regsubmitButton;
	String usernamedb;
	RegistrationDetailsDAO reg;
	/**
	 * Written by Is_Valid_Sign_Number_Validation on every edit of the mobile field: the accepted
	 * text, or null when the edit failed a check.
	 */
	String valid_mob_number=null;
	String valid_email=null;
	String valid_name=null;
	String Toast_msg=null;
	String imei;

	String valid_user_id="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		reg=new RegistrationDetailsDAO(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		registerBaseActivityReceiver();
		regsubmitButton =(Button)findViewById(R.id.regButtonId);
		regsubmitButton.setOnClickListener(this);

		FName = (EditText) findViewById(R.id.txtFName);
		LName = (EditText) findViewById(R.id.txtLName);
		MobileNo = (EditText) findViewById(R.id.txtMobileNo);
		EmailId = (EditText) findViewById(R.id.txtEmailId);
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// Holds the ANDROID_ID value, which the task reads again just before sending the request.
		imei = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

		FName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable newText) {
				// Only the first name is validated while typing; the last name is checked only on
				// submit.
				Is_Valid_Person_Name(FName);

				return;
			}
		});
		MobileNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable newText) {
				// Passing 10 as both bounds, together with the pattern inside, requires exactly
				// ten digits starting with 6 to 9.
				Is_Valid_Sign_Number_Validation(10,10, MobileNo);

			}
		});
		EmailId.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable Emailedt) {
				Is_Valid_Email(EmailId);
			}
		});

	}

	@Override
	public void onClick(View v) {
		if(v.getId()== R.id.regButtonId){
			String fname="";
			String lname="";
			String mobno="";
			String emailid="";
			fname=FName.getText().toString().trim();
			lname=LName.getText().toString().trim();
			// The mobile number is not trimmed here, and the task later re-reads all four fields
			// without trimming.
			mobno=MobileNo.getText().toString();
			emailid=EmailId.getText().toString().trim();
			// Set to 1 by either failed name pattern; the request is sent only while it is still
			// 0.
			int condition=0;
			// The pattern must cover the whole string with at least one letter or space, so "abc2"
			// and "" both give false.
			boolean falg_fname =Pattern.compile("[a-zA-Z ]+").matcher(fname).matches();
			boolean falg_lname =Pattern.compile("[a-zA-Z ]+").matcher(lname).matches();

			// An empty first name also fails this pattern, so it shows both this toast and the
			// "enter your first name" toast below.
			if(!falg_fname)
			{
				Toast toast= Toast.makeText(getApplicationContext(), "Special characters not allowed in First name",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				condition=1;
			}
			if(!falg_lname)
			{
				Toast toast= Toast.makeText(getApplicationContext(), "Special characters not allowed in Last name",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				condition=1;
			}

			// At most one of these emptiness checks fires per click, in the order first name, last
			// name, mobile; the e-mail field takes no part in them.
			if(fname.equals("") || fname.equalsIgnoreCase(""))
			{
				Toast toast= Toast.makeText(getApplicationContext(), "Please enter your first Name",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();

			}
			else  if(lname.equals("") || lname.equalsIgnoreCase(""))
			{
				Toast toast= Toast.makeText(getApplicationContext(), "Please enter your last name",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
			else if(mobno.equals("") || (valid_mob_number==null))
			{

				if(mobno.equals("")){
					Toast toast= Toast.makeText(getApplicationContext(), "Please enter your Mobile Number",Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
				if((valid_mob_number==null)) {
					Toast toast = Toast.makeText(getApplicationContext(), "Please enter valid Mobile Number", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}

			}
			else{
				// Reached only with non-empty names and a stored valid mobile number; a failed
				// name pattern still blocks here through condition.
				if(condition==0){
					// Each reply branch in doInBackground dismisses this dialog.
					dialog = ProgressDialog
							.show(this,
									"",
									"Requesting to Server.Please wait...",
									true);
					UserRegistrationTask umTask = new UserRegistrationTask();
					// The task does not read its argument.
					umTask.execute("");
				}
			}
		}
	}


	/**
	 * Reads the stored user name, calls the registration service and returns "1" if saved locally,
	 * "-1" if the server replied -1, the server's "2" or "3" as they are, and "0" otherwise.
	 */
	class UserRegistrationTask extends AsyncTask<String, Void, String> {
		@Override
		protected  String   doInBackground(String... arg0) {
			// This local shadows the activity field of the same name; only the local is returned.
			String Toast_msg="0";
			// Only the first row of the registration table is used; if it has no rows an empty
			// user name is sent.
			database = helperUsername.getReadableDatabase();
			String selectQuery = "SELECT  * FROM "
					+ Constant.tblPMGSYUserRegDetails;
			Cursor cursor = database.rawQuery(selectQuery, null);

			String userName;
			if (cursor != null && cursor.moveToFirst()){

				userName = cursor.getString(cursor.getColumnIndex("UserName"));

				cursor.getString(cursor .getColumnIndex("UserNumber"));

			}
			else{ userName="";}



			cursor.close();

			// Database and helper are closed before the network call, so the next run opens them
			// again.
			database.close();

			helperUsername.close();


			// These are the raw field texts without the trim done in onClick, so " abc" is sent
			// with its leading space.
			String fname=FName.getText().toString();
			String lname=LName.getText().toString();
			String mobno=MobileNo.getText().toString();
			String emailid=EmailId.getText().toString();
			TelephonyManager tel = (TelephonyManager) UserRegistrationActivity.this
					.getSystemService(Context.TELEPHONY_SERVICE);

			// The ANDROID_ID is read again and sent as the device identifier.
			imei = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			String registrationResponse =   new ResgistrationWebService().callresgistrationWebService(userName,fname,lname,mobno,emailid,imei);
			System.out.println("Output during registration======>"+registrationResponse);
			if(registrationResponse!=null)
			{
				// A success reply has the form 1_<registrationID>; e.g. "1_4521" splits into
				// ["1","4521"] and 4521 is stored with the form data by addEntry.
				if (registrationResponse.startsWith("1_"))
				{

					dialog.dismiss();

					String[] responsemsg =	registrationResponse.split("_");
					int responseSplitLenght;
					if(responsemsg != null){
						responseSplitLenght = responsemsg.length;
						// A bare "1_" splits into one element, because split drops trailing empty
						// strings, so it yields "0"; extra parts such as in "1_a_b" are ignored.
						if(responseSplitLenght > 1 &&  responsemsg[0].equalsIgnoreCase("1")){
							Toast_msg=addEntry(userName,fname,lname,mobno,emailid,imei,responsemsg[1]);
						}else{
							Toast_msg="0";
						}
					}
				} else {
					if(registrationResponse.equalsIgnoreCase("-1")){
						dialog.dismiss();
						Toast_msg="-1";
					}else{
						dialog.dismiss();
						// "2": user already registered, "3": device bound to other details.
						Toast_msg=registrationResponse.equals("2") || registrationResponse.equals("3") ? registrationResponse : "0";
					}
				}
			}else
			{

				dialog.dismiss();


				Toast_msg="0";

			}



			return Toast_msg;
		}

		@Override
		protected  void  onPostExecute(String result) {


				 // doInBackground returns only "-1", "0", "1", "2" or "3", so exactly one of these
				 // toasts is shown.
				 if(result.equals("-1")){

						Toast toast = Toast.makeText(getApplicationContext(), "Error Occurred during Registration Process.Please check your Internet Connection and try after some time !!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}

				 if(result.equals("0")){

						Toast toast = Toast.makeText(getApplicationContext(), "Error Occurred during Registration Process.Please try again!!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}

				 if(result.equals("3")){

						Toast toast = Toast.makeText(getApplicationContext(), "Device is already bound with other details !!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
				 if(result.equals("2")){

						Toast toast = Toast.makeText(getApplicationContext(), "User already registered !!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}

				 if(result.equals("1")) {

						Toast toast = Toast.makeText(getApplicationContext(),"Registration done successfully!!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();

					 // The registration screen is not finished, so it stays on the back stack
					 // below PMGSYHome.
					 Intent intent = new Intent(UserRegistrationActivity.this, PMGSYHome.class);
					 startActivity(intent);

				}

		}

	}
	/*Personl Name Validation Start*/
	public void Is_Valid_Person_Name(EditText EditTextName) throws NumberFormatException {

		// An empty name gets the same error text as one with other characters, and both clear
		// valid_name.
		if (EditTextName.getText().toString().length() <= 0 ) {
			EditTextName.setError("Accept Alphabets Only.");
			valid_name = null;
		}
		else if ( !EditTextName.getText().toString().matches("[a-zA-Z ]+") ) {
			EditTextName.setError("Accept Alphabets Only.");
			valid_name = null;
		}else{
			valid_name= EditTextName.getText().toString();
		}
	}
	/*Personl Name Validation Close*/

	/*Mobile Number Validation Start*/
	public void Is_Valid_Sign_Number_Validation(int min, int max, EditText EditTextMobNo) throws NumberFormatException {
		// With min and max both 10, the length checks run before the pattern, so "98765" reports
		// "Minimum length 10" while "5876543210" passes the length checks but fails the pattern as
		// "Invalid Number".
		if(EditTextMobNo.getText().toString().length() <= 0){
			EditTextMobNo.setError("Number Only");
			valid_mob_number = null;
		}
		else if(EditTextMobNo.getText().toString().length()<min){
			EditTextMobNo.setError("Minimum length "+min);
			valid_mob_number = null;
		}
		else if(EditTextMobNo.getText().toString().length()>max){
			EditTextMobNo.setError("Maximum length "+max);
			valid_mob_number = null;
		}
		else if(!EditTextMobNo.getText().toString().matches("^[6-9][0-9]{9}$")){
			EditTextMobNo.setError("Invalid Number");
			valid_mob_number = null;
		}
		else{
			valid_mob_number = EditTextMobNo.getText().toString();
		}
	}
	/*Mobile Number Validation Close*/

	/*Email Validation Start*/
	public void Is_Valid_Email(EditText EditTextEditTextEmailId) {
		if (EditTextEditTextEmailId.getText().toString() == null)
		{
			EditTextEditTextEmailId.setError("Invalid Email Address");
			valid_email = null;
		}
		else if (!isEmailValid(EditTextEditTextEmailId.getText().toString()))
		{
			EditTextEditTextEmailId.setError("Invalid Email Address");
			valid_email = null;
		}
		else{
			valid_email = EditTextEditTextEmailId.getText().toString();
		}
	}
	boolean isEmailValid(CharSequence email)
	{
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	/*Email Validation Close*/

	private String addEntry(String userName,String fname,String lname,String mobNo,String emailId,String imei,String registrationID) {

		String msg="0";

		// A new DAO is built here rather than using reg; the method returns "1" when the save
		// reports true and "0" otherwise.
		Boolean addregMasterEntry=new RegistrationDetailsDAO(this).saveRegistrationDetails(userName,fname,lname,mobNo,emailId,imei,registrationID);

		if(addregMasterEntry){

			msg="1";//"Data Inserted";

		}
		else {

			msg="0";
		}

		return msg;
	}

}
