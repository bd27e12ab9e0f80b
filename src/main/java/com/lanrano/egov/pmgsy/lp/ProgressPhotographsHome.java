/*
 * Takes a package number and, after confirmation, shows progress work details for it. An empty
 * entry shows a toast. Otherwise a Yes/No dialog leads to ViewProgressWorksDetails when local rows
 * of type "P" already match the package, or to ProgressDetailsDownloadActivity to fetch them
 * first. Both targets receive the entry under "Package_Id". A logOut dialog is also defined: on
 * Yes it finishes this screen and opens MainActivity. Back goes to PMGSYHome.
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

public class ProgressPhotographsHome extends AppBaseActivity implements View.OnClickListener
{
	private static ProgressPhotographsHome parent;
	private Button btnGetProgresstDetails;
	EditText packageId;
	public String package_value;
	ArrayList<ViewWorksDetails> progress_data = new ArrayList<ViewWorksDetails>();
	Databasehandler helper;
	/**
	 * Only the one button gets a click listener, so onClick handles just that id.
	 */
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progressphotographshome);
		packageId = (EditText)findViewById(R.id.packageNumberId);
		btnGetProgresstDetails = (Button) findViewById(R.id.btnGetProgressWorksDetails);
		btnGetProgresstDetails.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		
		 if (v.getId() == R.id.btnGetProgressWorksDetails)
			{
			 package_value=packageId.getText().toString();
			 
			 // Empty text gives a centred toast and ends the click here.
			 if (package_value.equalsIgnoreCase("") || package_value == null)
					{
						Toast toast = Toast.makeText(getApplicationContext(), "Please enter package number !!", Toast.LENGTH_SHORT);										
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);										
						toast.show();
					}
			
			 else
			 {
				 AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
					builder3.setMessage(" Are you sure to download work details ?")
							.setCancelable(false)
							.setTitle("PMGSY")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											
											// The local check and the choice of screen happen only
											// after Yes; No just cancels the dialog.
											if (getProgressDataList(package_value)) {
												
												Intent intent = new Intent(
														ProgressPhotographsHome.this,
														ViewProgressWorksDetails.class);
												intent.putExtra("Package_Id",
														package_value);
												startActivity(intent);

											} else {
												Intent intent = new Intent(
														ProgressPhotographsHome.this,
														ProgressDetailsDownloadActivity.class);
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
	 * The dialog is not cancelable, so only its buttons close it. On Yes, finish() runs before
	 * startActivity, which drops this screen when MainActivity opens. No closes the dialog with no
	 * other effect.
	 */
	public void logOut() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure to Logout?")
				.setTitle("PMGSY")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Intent intent = new Intent(
										ProgressPhotographsHome.this,
										MainActivity.class);
								finish();
								startActivity(intent);
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
		AlertDialog alert11 = builder.create();
		alert11.show();
	}
	
	
	
	/**
	 * Reads rows for mCode with type "P" and reports whether any of them has a package id equal to
	 * mCode, ignoring case. The loop breaks on the first match. Each call opens its own handler
	 * and closes it before returning.
	 */
	public Boolean  getProgressDataList(String mCode)
	{
		Boolean existsDataFlag = false;
		progress_data.clear();
		helper = new Databasehandler(this);
		ArrayList<ViewWorksDetails> lst = helper.GetViewWorksDetails(mCode,
				"P");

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
		Intent intent = new Intent(this, PMGSYHome.class);
		finish();
		startActivity(intent);
		}
	
	

}
