/*
 * Entry screen where the user types a package number to work on its lab photographs. After a
 * confirm dialog, onClick asks getLabDataList whether that package's lab works are already in the
 * local database. If so it opens ViewLabWorksDetails directly; otherwise
 * LabDetailsDownloadActivity fetches them first. The class also offers a logout confirmation,
 * sends Back to PMGSYHome and has a static network check.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import common.ViewWorksDetails;

import db.Databasehandler;

import java.util.ArrayList;

public class LabPhotographsHome extends AppBaseActivity implements View.OnClickListener {
	/**
	 * Static so logOut can build its dialog on this screen; set in onCreate.
	 */
	private static LabPhotographsHome parent;

	public String package_value;
	private Button btnGetLabtDetails;
	EditText packageId;

	Databasehandler helper;

	ArrayList<ViewWorksDetails> lab_data = new ArrayList<ViewWorksDetails>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parent = this;

		setContentView(R.layout.activity_labphotographshome);
		packageId = (EditText) findViewById(R.id.packageNumberId);
		btnGetLabtDetails = (Button) findViewById(R.id.btnGetLabWorksDetails);
		btnGetLabtDetails.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnGetLabWorksDetails) {
			package_value = packageId.getText().toString();
			// Only an empty entry is rejected; text made of spaces passes through to the lookup.
			if (package_value.equalsIgnoreCase("") || package_value == null) {
				Toast toast = Toast.makeText(getApplicationContext(), "Please enter package number !!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The dialog cannot be dismissed by Back or an outside tap; only Yes or No close
				// it.
				builder.setMessage(" Are you sure to download package details ?").setCancelable(false).setTitle("PMGSY")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (getLabDataList(package_value)) {
							Intent i = new Intent(LabPhotographsHome.this, ViewLabWorksDetails.class);
							i.putExtra("Package_Id", package_value);
							startActivity(i);
						} else {
							Intent i = new Intent(LabPhotographsHome.this, LabDetailsDownloadActivity.class);
							i.putExtra("Package_Id", package_value);
							startActivity(i);
						}

					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert11 = builder.create();
				alert11.show();
			}
		}

	}

	public void logOut() {

		// On Yes this screen closes and MainActivity starts; No just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setMessage("Are you sure to Logout?").setTitle("PMGSY").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent i = new Intent(LabPhotographsHome.this, MainActivity.class);
				finish();
				startActivity(i);
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

			}
		});
		AlertDialog alert11 = builder.create();
		alert11.show();

	}

	// True when the package's lab works are already stored locally
	public Boolean getLabDataList(String package_value) {
		// Asks the database for works of type "L" under the package and compares each pack id
		// without regard to case; the first match ends the loop, and an empty result returns
		// false.
		Boolean found= false;
		lab_data.clear();
		helper = new Databasehandler(LabPhotographsHome.this);

		ArrayList<ViewWorksDetails> arrayListLabPack = helper.GetViewWorksDetails(package_value, "L");
		for (int i = 0; i < arrayListLabPack.size(); i++) {
			String id = arrayListLabPack.get(i).getPackId();

			ViewWorksDetails details = new ViewWorksDetails();
			details.setPackId(id);
			if (package_value.equalsIgnoreCase(id)) {
				found=true;
				break;
			}
		}

		helper.close();

		return found;
	}

	@Override
	public void onBackPressed() {
		// Back goes to PMGSYHome and closes this screen rather than returning to the previous one.
		Intent i = new Intent(this, PMGSYHome.class);
		finish();
		startActivity(i);
	}

	/**
	 * True only when an active network reports CONNECTED; no active network, or any exception
	 * (which is logged), gives false.
	 */
	public static Boolean isNetworkAvailable(Context pObj_Context) {
		Boolean bln_isNetAvl = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) pObj_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if ((connectivityManager.getActiveNetworkInfo() != null)
					&& (connectivityManager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED)) {
				bln_isNetAvl = true;
			}
		} catch (Exception e) {
			Log.e("AppUtility", e.toString());
		}
		return bln_isNetAvl;
	}

}
