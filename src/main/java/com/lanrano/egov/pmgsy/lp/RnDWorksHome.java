/*
 * Turns a typed package number into the R&D works viewer. onClick rejects an empty entry and asks
 * for confirmation. It then opens ViewRnDWorksDetails at once when getRnDDataList finds the
 * package stored. Otherwise it shows a progress dialog and runs DownloadFilesTask, whose
 * onPostExecute dismisses the dialog and opens the viewer. package_value carries the number from
 * the click to both the download and the viewer.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import common.ViewWorksDetails;

import db.Databasehandler;

import java.util.ArrayList;

import webServices.DownloadWorksWebServices;

/**
 * Takes a package number and opens its R&D ("R") works, downloading them first when none are
 * stored.
 */
public class RnDWorksHome extends AppBaseActivity implements View.OnClickListener
{
	private Button btnGetRnDWorksDetails;
	EditText packageId;
	public String package_value;
	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// This screen does not register the finish receiver, so log out's broadcast skips it and
		// the cleared task removes it instead.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rndworkshome);
		packageId = (EditText) findViewById(R.id.packageNumberId);
		btnGetRnDWorksDetails = (Button) findViewById(R.id.btnGetRnDWorksDetails);
		btnGetRnDWorksDetails.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnGetRnDWorksDetails) {
			package_value = packageId.getText().toString();
			// Only an empty string is rejected. An entry of spaces passes and goes on to the
			// lookup.
			if (package_value.equalsIgnoreCase("")) {
				Toast toast = Toast.makeText(getApplicationContext(), "Please enter package number !!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(" Are you sure to download work details ?").setCancelable(false).setTitle("PMGSY")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (getRnDDataList(package_value)) {
							openWorks();
						} else {
							// The dialog is written through RnDWorksHome.this because the click's
							// parameter named dialog hides the field. This four-argument overload
							// makes a dialog that can't be cancelled, which holds the screen until
							// onPostExecute.
							RnDWorksHome.this.dialog = ProgressDialog.show(RnDWorksHome.this, "", "Work Details Loading. Please wait...", true);
							new DownloadFilesTask().execute();
						}
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				builder.create().show();
			}
		}
	}

	// True when the package's R&D works are already stored locally
	public Boolean getRnDDataList(String package_value) {
		Databasehandler helper = new Databasehandler(this);
		ArrayList<ViewWorksDetails> lst = helper.GetViewWorksDetails(package_value, "R");
		helper.close();
		// Returns true on the first row whose package id equals the entry, ignoring case, so
		// "pk01" matches "PK01". An empty list gives false, which sends the caller to the
		// download.
		for (ViewWorksDetails details : lst) {
			if (package_value.equalsIgnoreCase(details.getPackId())) {
				return true;
			}
		}
		return false;
	}

	private void openWorks() {
		Intent intent = new Intent(this, ViewRnDWorksDetails.class);
		intent.putExtra("Package_Id", package_value);
		startActivity(intent);
	}

	private class DownloadFilesTask extends AsyncTask<Context, String, String>
	{
		@Override
		protected String doInBackground(Context... params)
		{
			new DownloadWorksWebServices().downloadWorksDetails("R", package_value, RnDWorksHome.this, RnDWorksHome.this);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// This runs on the main thread after the download call returns, and it opens the
			// viewer whether or not any rows were stored.
			dialog.dismiss();
			openWorks();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, PMGSYHome.class);
		finish();
		startActivity(intent);
	}
}
