/*
 * Login screen that checks a user either against a local SQLite table or through a login web
 * service, then sends them on to registration or the home screen. A login click counts the rows in
 * Constant.tblPMGSYUserRegDetails. If there is at least one row, the typed credentials are checked
 * against a stored PBKDF2 hash. If the table is empty, CheckLoginTask calls
 * LoginDetailsWebServices, and a success response becomes a local row through addLoginDetails. A
 * registration path posts through ResgistrationWebService and, on success, inserts a row with
 * addEntry. The helper and database fields are reassigned by many methods, and the "loginPrefs"
 * saveLogin flag decides whether onCreate prefills the user name.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import common.Constant;
import common.MyCrashApplication;

import db.MySqliteOpenHelper;

import webServices.LoginDetailsWebServices;
import webServices.ResgistrationWebService;

/**
 * Acts as the click listener for the login button, help text and update link. It also hosts the
 * three AsyncTasks, which read its fields and views directly.
 */
public class MainActivity extends AppBaseActivity implements View.OnClickListener {

	/**
	 * Set only by Is_Valid_Sign_Number_Validation; the registration click treats null as "not yet
	 * valid", so it stays null until that validator accepts a number.
	 */
	String valid_mob_number = null;

	/**
	 * Written only by Is_Valid_Email; null means the last checked address failed the pattern.
	 */
	String valid_email = null;
	/**
	 * Assigned in onCreate. Used as the owner of the post-registration AlertDialog and passed to
	 * LoginDetailsWebServices.
	 */
	private static MainActivity parent;
	private TextView demoId;
	String Toast_msg = null;
	/**
	 * valid_name is set by Is_Valid_Person_Name: null when rejected, the field text when accepted.
	 */
	String valid_name = null, valid_user_id = "";

	/**
	 * Written by the login click and again by CheckLoginTask.doInBackground; onPostExecute then
	 * reads them to build the local row.
	 */
	String username;
	String password;
	private Button cancelButton;
	private EditText userNameEditText;
	private EditText passwordEditText;
	private EditText regnameEditText, regpasswordEditText,
			regconfpasswordEditText, regmobileNoEditText, regemailIdEditText,
			regaddressEditText;
	private Button regsubmitButton;

	/**
	 * sharedPref and editor ("PS_SHARE_PREF") are assigned only in the login branch of onClick.
	 * UserRegistrationTask later reuses that same editor to record REG_CHECK.
	 */
	private SharedPreferences sharedPref;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private static final String REG_CHECK = "reg_check";

	private ProgressDialog dialog;
	private Button loginButton;

	/**
	 * Replaced with a new MySqliteOpenHelper in onCreate, onClick and CheckUsernameAndPassword;
	 * onDestroy closes whichever instance was assigned last.
	 */
	private MySqliteOpenHelper helper;
	private SQLiteDatabase database;

	private RadioButton workModeRadioButton;
	private RadioGroup workingModeRadioGroup;

	/**
	 * "loginPrefs" holds saveLogin and saveAuth. Calling clear() on its editor removes both keys.
	 */
	private SharedPreferences loginPreferences;
	private SharedPreferences.Editor loginPrefsEditor;
	private TextView errormsgTextView;
	private Boolean saveLogin;
	private CheckBox rememberPasswordCheckBox;
	public LocationManager locationManager;

	private Boolean saveAuth, isRemember;
	private boolean doubleBackToExitPressedOnce;

	private View helpTextView;
	private TextView linkUpdateAppIdTextView;
	private TextView versionNo;

	AppLocationService gpsTracker;
	String lati, longi;
	String loginMode;
	/**
	 * Holds the device's Settings.Secure.ANDROID_ID value. It is sent with both the login and
	 * registration requests.
	 */
	String imei;

	private TextView regsebservicestatusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.activity_main);

		// Paired with unRegisterBaseActivityReceiver in onDestroy.
		registerBaseActivityReceiver();
		parent = this;

		loginButton = (Button) findViewById(R.id.loginButtonId);
		loginButton.setOnClickListener(this);

		userNameEditText = (EditText) findViewById(R.id.txtUnameId);
		passwordEditText = (EditText) findViewById(R.id.txtPasswordId);

		helpTextView = (View) findViewById(R.id.helpTextId);
		linkUpdateAppIdTextView = (TextView) findViewById(R.id.linkUpdateAppIdmain); // Update
																						// Link
		helpTextView.setOnClickListener(this);
		linkUpdateAppIdTextView.setOnClickListener(this);

		versionNo = (TextView) findViewById(R.id.lblVersionNo);

		demoId = (TextView) findViewById(R.id.lblDemoId);

		loginPreferences = getSharedPreferences("loginPrefs",
				MainActivity.MODE_PRIVATE);
		loginPrefsEditor = loginPreferences.edit();

		rememberPasswordCheckBox = (CheckBox) findViewById(R.id.remembermeCheckBox);
		saveLogin = loginPreferences.getBoolean("saveLogin", false);
		saveAuth = loginPreferences.getBoolean("saveAuth", false);
		// When "remember me" was ticked on a previous successful login, only the UserName of the
		// table's first row is prefilled. The password field always starts empty.
		if (saveLogin == true) {
			rememberPasswordCheckBox.setChecked(true);

			helper = new MySqliteOpenHelper(MainActivity.this);
			database = helper.getReadableDatabase();

			String query = "SELECT  * FROM " + Constant.tblPMGSYUserRegDetails;
			Cursor cursor = database.rawQuery(query, null);
			// On an empty table moveToFirst returns false and the name field stays blank.
			if (cursor != null && cursor.moveToFirst()) {
				String username1 = cursor.getString(cursor
						.getColumnIndex("UserName"));

				// Only the user name is remembered: the password is kept as a hash.
				userNameEditText.setText(username1);

			}
			cursor.close();
			helper.close();
		}

		new MyCrashApplication().onCreate();

		TelephonyManager tm = (TelephonyManager) getSystemService(getApplicationContext().TELEPHONY_SERVICE);
		// The same ANDROID_ID lookup is repeated in UserRegistrationTask.doInBackground.
		imei = Settings.Secure.getString(
				getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Reopens a helper after the prefill block closed its own. This leaves an open instance
		// for onDestroy even when saveLogin is false.
		helper = new MySqliteOpenHelper(MainActivity.this);
		database = helper.getWritableDatabase();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Login branch: it validates against the local table when a row exists, and otherwise goes
		// online.
		case R.id.loginButtonId:
			username = userNameEditText.getText().toString();
			password = passwordEditText.getText().toString();

			sharedPref = getSharedPreferences("PS_SHARE_PREF", MODE_PRIVATE);
			editor = sharedPref.edit();
			Boolean reg_check = sharedPref.getBoolean("login_check", false);

			helper = new MySqliteOpenHelper(MainActivity.this);
			database = helper.getWritableDatabase();

			String query = "SELECT  * FROM " + Constant.tblPMGSYUserRegDetails;
			Cursor cursor = helper.getReadableDatabase().rawQuery(query, null);

			// The row count decides the path. With one or more rows the login is checked locally;
			// with zero rows CheckLoginTask contacts the server.
			int cur_cnt = cursor.getCount();

			cursor.close();
			helper.close();

			if (cur_cnt > 0) {

				if (username.equalsIgnoreCase("")) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Please enter your username", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();

				} else if (password.equalsIgnoreCase("")) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Please enter your password", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				} else {
					// CheckUsernameAndPassword shows its own failure toast and returns
					// "NOT_EXIST", so nothing else needs to happen here when the result is not
					// "valid".
					String result = CheckUsernameAndPassword(username, password);

					if (result.equalsIgnoreCase("valid")) {

						helper = new MySqliteOpenHelper(MainActivity.this);
						database = helper.getWritableDatabase();

						String locationDetails = Constant.tblPMGSYUserRegDetails;
						// Runs the same SELECT * query as above and reads the first row of the
						// table. The prepared locationDetails string is not part of this query.
						Cursor cursorLocation = helper
								.getReadableDatabase()
								.rawQuery(query, null);
						String imeiCheck = "";
						if (cursorLocation != null
								&& cursorLocation.moveToFirst()) {
							String username1 = cursorLocation
									.getString(cursorLocation
											.getColumnIndex("UserName"));
							imeiCheck = cursorLocation
									.getString(cursorLocation
											.getColumnIndex("IMEINo"));
						}

						if (cursorLocation != null) {
							cursorLocation.close();
						}
						helper.close();

						// No IMEI stored yet: the user still has to complete registration
						if (imeiCheck.equalsIgnoreCase("")
								|| imeiCheck == ""
								|| imeiCheck.equalsIgnoreCase(null)) {

							// When the box is ticked, saveLogin is set to true so onCreate can
							// prefill the name next time. When it is unticked, clear() wipes the
							// whole loginPrefs file, saveAuth included.
							if (rememberPasswordCheckBox.isChecked()) {
								loginPrefsEditor.putBoolean("saveLogin", true);
								loginPrefsEditor.commit();
							} else {
								loginPrefsEditor.clear();
								loginPrefsEditor.commit();
							}
							Intent newAct = new Intent(this,
									UserRegistrationActivity.class);
							startActivity(newAct);
						} else {

							if (rememberPasswordCheckBox.isChecked()) {
								loginPrefsEditor.putBoolean("saveLogin", true);
								loginPrefsEditor.commit();
							} else {
								loginPrefsEditor.clear();
								loginPrefsEditor.commit();
							}

							Toast.makeText(getApplicationContext(),
									"Welcome !!!", Toast.LENGTH_SHORT).show();

							Intent intent = new Intent(this,
									PMGSYHome.class);
							startActivity(intent);
						}
					}

				}

			} else if (username.equals("")) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Please enter your username", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();

			} else if (password.equals("")) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Please enter your password", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} else {

				// The dialog is shown here and dismissed inside CheckLoginTask.doInBackground on
				// every return path.
				dialog = ProgressDialog.show(this, "",
						"Loading. Please wait...", true);
				new CheckLoginTask().execute();
			}

			break;

		// Registration branch. It reads the reg* EditTexts and passes to the server only when
		// name, password, mobile number and address all pass their checks.
		case R.id.regButtonId:

			String regname = regnameEditText.getText().toString();
			String regpassword = regpasswordEditText.getText().toString();
			String confpassword = regconfpasswordEditText.getText().toString();
			String mobileno = regmobileNoEditText.getText().toString();
			String emailId = regemailIdEditText.getText().toString();
			String regaddress = regaddressEditText.getText().toString();

			if (regname.equals("") || regname.equalsIgnoreCase("")) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Enter your username", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} else if (regpassword.equals("") || regpassword.equalsIgnoreCase("")) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Please enter your Password", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} else {
				// Both toasts can appear together. For example, a blank mobile field that was
				// never validated shows "Please enter your Mobile Number" and then "Please enter
				// valid Mobile Number".
				if (mobileno.equals("") || valid_mob_number == null) {
					if (mobileno.equals("")) {
						Toast toast = Toast
								.makeText(getApplicationContext(),
										"Please enter your Mobile Number",
										Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
					}
					if (valid_mob_number == null) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"Please enter valid Mobile Number",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
					}

				} else if (regaddress.equals("") || regaddress.equalsIgnoreCase("")) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Please enter your Address", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				} else {

					// proceed with registration
					dialog = ProgressDialog
							.show(this, "",
									"Requesting to Server.Please wait...",
									true);
					// The "" argument is ignored; doInBackground re-reads all the fields itself.
					new UserRegistrationTask().execute("");
				}
			}

			break;
		// Asks for confirmation before starting DownloadAPKTask; choosing "No" only cancels the
		// dialog.
		case R.id.linkUpdateAppIdmain:
			// Update link
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are sure to update application ?")
					.setCancelable(false).setTitle("Geo PMGSY")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						public void onClick(final DialogInterface dialog,
								final int id) {

							// The field is qualified with MainActivity.this because the listener's
							// dialog parameter shadows it.
							MainActivity.this.dialog = ProgressDialog.show(MainActivity.this, "",
									"Downloading application. Please wait...",
									true);

							new DownloadAPKTask().execute();
						}

					}).setNegativeButton("No", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int i) {
							dialog.cancel();
						}
					});
			builder.create().show();

			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		helper.close();
		unRegisterBaseActivityReceiver();
	}

	/**
	 * Inserts a registered user into the local table with the password stored as passwordHash. It
	 * returns "1" unless insert throws, in which case it returns "0", and
	 * UserRegistrationTask.onPostExecute compares against these strings.
	 */
	private String addEntry(String username, String password, String mobileNo,
			String emailId, String address, String imeiNo) {

		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("UserName", username.trim());
		// The trimmed user name is the salt, so the same password produces a different stored
		// value for each user.
		values.put("Password", passwordHash(username.trim(), password.trim()));
		values.put("Mobile_No", mobileNo.trim());
		values.put("Email_Id", emailId.trim());
		values.put("Address", address.trim());
		values.put("Imei_No", imeiNo);

		try {
			db.insert(Constant.tblPMGSYUserRegDetails, null, values);
			return "1";
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}

	}

	/**
	 * Accepts only letters and spaces. For example, "Ram Kumar" sets valid_name, while "Ram2" or
	 * an empty field sets an error on the view and nulls it.
	 */
	public void Is_Valid_Person_Name(EditText EditText_ID) throws NumberFormatException {
		if (EditText_ID.getText().toString().length() <= 0) {
			EditText_ID.setError("Accept Alphabets Only.");
			valid_name = null;
		} else if (!EditText_ID.getText().toString().matches("[a-zA-Z ]+")) {
			EditText_ID.setError("Accept Alphabets Only.");
			valid_name = null;
		} else {
			valid_name = EditText_ID.getText().toString();
		}
	}

	/**
	 * Checks only the text length against min and max, not the characters. With min 10 and max 10,
	 * "98765" gives "Minimum length 10", and a 12-character entry gives "Maximum length 10".
	 */
	public void Is_Valid_Sign_Number_Validation(int min, int max,
			EditText EditText_ID) throws NumberFormatException {
		if (EditText_ID.getText().toString().length() <= 0) {
			EditText_ID.setError("Number Only");
			valid_mob_number = null;
		} else if (EditText_ID.getText().toString().length() < min) {
			EditText_ID.setError("Minimum length " + min);
			valid_mob_number = null;
		} else if (EditText_ID.getText().toString().length() > max) {
			EditText_ID.setError("Maximum length " + max);
			valid_mob_number = null;
		} else {

			valid_mob_number = EditText_ID.getText().toString();
		}
	}

	/**
	 * Delegates to isEmailValid. On failure it marks the field with an error and nulls
	 * valid_email; on success it stores the text.
	 */
	public void Is_Valid_Email(EditText EditText_ID) {
		if (EditText_ID.getText().toString() == null) {
			EditText_ID.setError("Invalid Email Address");
			valid_email = null;
		} else if (isEmailValid(EditText_ID.getText().toString()) == false) {
			EditText_ID.setError("Invalid Email Address");
			valid_email = null;
		} else {
			valid_email = EditText_ID.getText().toString();
		}
	}

	/**
	 * Requires the whole string to match Android's Patterns.EMAIL_ADDRESS, not just a substring.
	 */
	boolean isEmailValid(CharSequence email) {
		return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Looks for a row whose UserName equals the typed name and whose Password equals the hash
	 * recomputed with the same salt. It returns "valid" or "NOT_EXIST".
	 */
	public String CheckUsernameAndPassword(String username, String password) {

		helper = new MySqliteOpenHelper(MainActivity.this);
		database = helper.getWritableDatabase();

		Cursor cursor = database.query(Constant.tblPMGSYUserRegDetails, null,
				"UserName=? AND Password = ?", new String[] { username,
						passwordHash(username, password) }, null, null, null);

		// Zero matching rows covers both an unknown user and a wrong password; the same toast is
		// shown for either.
		if (cursor.getCount() < 1) // UserName Not Exist
		{
			cursor.close();
			Toast toast = Toast.makeText(getApplicationContext(),
					"Please Enter Vaild username and password !! ",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			return "NOT_EXIST";
		}
		cursor.close();
		return "valid";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted and consumed by returning true. Confirming sends the user to the
		// home screen, finishes this activity and ends the process with System.exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setIcon(android.R.drawable.ic_dialog_alert);
			builder1.setTitle("PMGSY");
			builder1.setMessage("Are you sure you want to close PMGSY App?");
			builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(startMain);
					finish();
					System.exit(0);
				}
			});

			builder1.setNegativeButton("No", null);
			builder1.show();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs the server login off the main thread. It returns "0", "-1" or the raw response string,
	 * which onPostExecute turns into a toast or a stored local user.
	 */
	public class CheckLoginTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			username = userNameEditText.getText().toString();

			password = passwordEditText.getText().toString();

			String json;

			LoginDetailsWebServices objLoginDetailsWebServices = new LoginDetailsWebServices();
			json = objLoginDetailsWebServices.callLoginDetailsWebServices(username,imei,
					password, MainActivity.this, dialog, parent);

			// The "0" and "-1" codes are passed through unchanged so that onPostExecute can show
			// distinct messages for a rejected login and a failed request.
			if (json.equalsIgnoreCase("0")) {
				dialog.dismiss();

				return "0";
			}  else if (json.equalsIgnoreCase("-1")) {
				dialog.dismiss();

				return "-1";
			}

			dialog.dismiss();
			return json;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result.equals("-1")) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Error Occured during Login Process.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} else if (result.equals("0")) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Invalid Username and Password.Please Try Again !!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} else {

					// Response format: status_roleName_stateCode_districtCode_roleCode
					String[] parts = result.split("_");
					
				if (parts[0].equalsIgnoreCase("0")) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Invalid Username and Password.Please Try Again !!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				} else if (parts[0].equalsIgnoreCase("1")) {
					
					String roleName = parts[1];
					String stateCode = parts[2];
					String districtCode = parts[3];
					String roleCode = parts[4];
					
					// Once this row is stored, the next login click finds cur_cnt > 0 and
					// validates offline against the new hash.
					if(addLoginDetails(username,password,roleName,stateCode,districtCode,roleCode)){
						if (rememberPasswordCheckBox.isChecked()) {
							loginPrefsEditor.putBoolean("saveLogin", true);
							loginPrefsEditor.commit();
						} else {
							loginPrefsEditor.clear();
							loginPrefsEditor.commit();
						}
						Intent newAct = new Intent(MainActivity.this,
								UserRegistrationActivity.class);
						startActivity(newAct);
					}else{
						Toast toast = Toast.makeText(getApplicationContext(),
								"Error Occured Please try again !!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
					}
				}
			}
		}
	}

	/**
	 * Sends the registration fields to the server and, when the server answers "1", stores them
	 * locally through addEntry.
	 */
	class UserRegistrationTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			String regname = regnameEditText.getText().toString();
			String regpassword = regpasswordEditText.getText().toString();
			String confpassword = regconfpasswordEditText.getText().toString();
			String mobileno = regmobileNoEditText.getText().toString();
			String emailId = regemailIdEditText.getText().toString();
			String regaddress = regaddressEditText.getText().toString();

			String json = "";

			TelephonyManager tel = (TelephonyManager) getSystemService(getApplicationContext().TELEPHONY_SERVICE);
			// Re-reads ANDROID_ID so the value sent and stored matches the current device.
			imei = Settings.Secure.getString(
					getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			
			ResgistrationWebService objResgistrationWebService = new ResgistrationWebService();
			json = objResgistrationWebService.callresgistrationWebService(regname, mobileno, regpassword,imei, regaddress, emailId);

			// addEntry's "1" or "0" becomes the result. A "0" matches neither check in
			// onPostExecute, so a failed local insert shows no message.
			if (json.equalsIgnoreCase("1")) {
				dialog.dismiss();
				return addEntry(regname, regpassword, mobileno, emailId,
						regaddress, imei);
			} else {
				dialog.dismiss();
				return "-1";
			}

		}

		@Override
		protected void onPostExecute(final String result) {
			if (result.equals("-1")) { // error occured
				Toast toast = Toast
						.makeText(
								getApplicationContext(),
								"Error Occured during Registration Process.Please try after some time and Check your Internet Connection !!",
								Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} // end if result -1

			if (result.equals("1")) {

				// Records REG_CHECK in "PS_SHARE_PREF" through the editor obtained during the
				// login click.
				editor.putBoolean(REG_CHECK, true);
				editor.commit();

				AlertDialog.Builder builder = new AlertDialog.Builder(parent);
				builder.setMessage("Registration completed successfully...!!")
						.setTitle("PMGSY").setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {

								// Restarts the app from its launcher intent.
								// FLAG_ACTIVITY_NEW_TASK lets startActivity run from an
								// application context, and CLEAR_TOP clears activities above the
								// target.
								Intent mStartActivity = getApplicationContext()
										.getPackageManager()
										.getLaunchIntentForPackage(
												getApplicationContext()
														.getPackageName());

								mStartActivity
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_NEW_TASK);

								startActivity(mStartActivity);
							};
						});
				builder.create().show();
			} // end if result==1
		}

	}

	/**
	 * Caches a server-approved login as a local row. The profile columns are left empty, and the
	 * empty IMEINo routes later offline logins to UserRegistrationActivity.
	 */
	public Boolean addLoginDetails(String UserName, String Password, String rolename,
			String statecode, String districtcode, String rolecode) {

		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("UserName", UserName.trim());
		values.put("Password", passwordHash(UserName.trim(), Password.trim()));
		values.put("RoleCode", rolecode.trim());
		values.put("FName", "");
		values.put("LName", "");
		values.put("MobileNo", "");
		values.put("EmailId", "");
		values.put("IMEINo", "");
		values.put("UserNumber", "");
		// The role name is stored in upper case, so "Engineer" is saved as "ENGINEER".
		values.put("RoleName", rolename.trim().toUpperCase());
		values.put("StateCode", statecode.trim());
		values.put("DistrictCode", districtcode.trim());

		try {
			db.insert(Constant.tblPMGSYUserRegDetails, null, values);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/** The stored form of a password: PBKDF2 of it, salted with the user name. */
	static String passwordHash(String userName, String password) {
		try {
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
					password.toCharArray(), userName.getBytes(StandardCharsets.UTF_8), 10000, 256)).getEncoded();
			return android.util.Base64.encodeToString(hash, android.util.Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * doInBackground opens the app listing and dismisses the progress dialog; onPostExecute then
	 * calls installApk on the main thread.
	 */
	private class DownloadAPKTask extends AsyncTask<Context, String, String> {

		@Override
		protected void onProgressUpdate(String... values) {

		}

		@Override
		protected void onPostExecute(final String output) {
			installApk();
		}

		@Override
		protected String doInBackground(Context... params) {
			String COA = "";

			downloadapk();
			dialog.dismiss();
			return COA;
		}
	}

	/**
	 * Does not download anything itself. It starts an ACTION_VIEW intent for the app's store
	 * listing URI and leaves the handling to whichever app resolves it.
	 */
	private void downloadapk() {
		Intent intent2 = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.lanrano.egov.pmgsy.lp"));
		startActivity(intent2);

	}

	private void installApk() {
	}

}
