/*
 * Lets the user enter a package number and, after a Yes/No confirmation, opens one of two screens.
 * If the local database already holds work rows of type "PP" whose package id matches the entry,
 * ViewPhysicalProgressWorksDetails opens directly. Otherwise
 * PhysicalProgressDetailsDownloadActivity opens to fetch those rows first. Both screens receive
 * the entered text under the "Package_Id" extra. The entry is kept in package_value between the
 * button click and the dialog callback, and back navigation returns to PMGSYHome.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import common.ViewWorksDetails;

import db.Databasehandler;

import java.util.ArrayList;

public class PhysicalProgressHome extends AppBaseActivity implements View.OnClickListener {
	private static PhysicalProgressHome parent;
	private Button btnGetProgresstDetails;
	EditText packageId;
	public String package_value;
	ArrayList<ViewWorksDetails> progress_data = new ArrayList<ViewWorksDetails>();
	Databasehandler helper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_physicalprogresshome);
		packageId = (EditText) findViewById(R.id.packageNumberId);
		btnGetProgresstDetails = (Button) findViewById(R.id.btnGetProgressWorksDetails);
		btnGetProgresstDetails.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnGetProgressWorksDetails) {
			package_value = packageId.getText().toString();

			// An empty entry only shows a centred toast; no dialog opens and no screen is started.
			if (package_value.equalsIgnoreCase("")|| package_value == null) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Please enter package number !!", Toast.LENGTH_SHORT);

				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}

			else {
				AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
				builder3.setMessage(" Are you sure to download work details ?")
						.setCancelable(false)
						.setTitle("PMGSY")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										// The local lookup runs on the UI thread when Yes is
										// tapped, using the package_value captured when the button
										// was clicked.
										if (getProgressDataList(package_value)) {

											Intent intent = new Intent(
													PhysicalProgressHome.this,
													ViewPhysicalProgressWorksDetails.class);
											intent.putExtra("Package_Id",
													package_value);
											startActivity(intent);

										} else {
											Intent intent = new Intent(
													PhysicalProgressHome.this,
													PhysicalProgressDetailsDownloadActivity.class);
											intent.putExtra("Package_Id",
													package_value);
											startActivity(intent);

										}

									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert11 = builder3.create();
				alert11.show();

			}
		}

	}

	/**
	 * Returns true if any row read for mCode with type "PP" has a package id equal to mCode,
	 * ignoring case; for example "ab12" matches a stored "AB12". The loop stops at the first
	 * match. progress_data is cleared here but never filled. A new handler is opened on each call
	 * and closed before the result is returned.
	 */
	public Boolean getProgressDataList(String mCode) {
		Boolean existsDataFlag = false;
		progress_data.clear();
		helper = new Databasehandler(this);
		ArrayList<ViewWorksDetails> lst = helper.GetViewWorksDetails(mCode,
				"PP");

		for (int i = 0; i < lst.size(); i++) {
			if (mCode.equalsIgnoreCase(lst.get(i).getPackId())) {
				existsDataFlag = true;
				break;
			}

		}

		helper.close();
		return existsDataFlag;

	}
	@Override
	public void onBackPressed() {
		// finish() runs before startActivity so this screen is not left on the back stack under
		// PMGSYHome.
		Intent intent = new Intent(this, PMGSYHome.class);
		finish();
		startActivity(intent);
		}

}
