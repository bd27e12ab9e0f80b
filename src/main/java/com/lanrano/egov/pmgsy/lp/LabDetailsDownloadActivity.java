/*
 * Downloads the lab works for the package number passed in the intent, then hands off to the
 * screen that shows them. onCreate starts the background task behind a wait dialog. When the
 * service call returns, the task dismisses the dialog, closes this screen and opens
 * ViewLabWorksDetails with the same package id.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import webServices.DownloadWorksWebServices;

public class LabDetailsDownloadActivity extends AppBaseActivity {
	private LabDetailsDownloadActivity parent;

	private ProgressDialog dialog;
	String package_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The reference is set before anything else so the download service receives this
		// instance.
		parent = this;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_download_lab_details);

		package_id = getIntent().getStringExtra("Package_Id");
		registerBaseActivityReceiver();
		dialog = ProgressDialog.show(LabDetailsDownloadActivity.this, "", "Work Details Loading. Please wait...", true);
		DownloadFilesTask downloadFileTask = new DownloadFilesTask();
		downloadFileTask.execute();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate.
		unRegisterBaseActivityReceiver();

	}

	private class DownloadFilesTask extends AsyncTask<Context, String, String> {
		@Override
		protected String doInBackground(Context... contexts) {

			DownloadWorksWebServices obiWorksWebServices = new DownloadWorksWebServices();
			// The type "L" and the package id go to the service together with this activity.
			obiWorksWebServices.downloadWorksDetails("L", package_id, LabDetailsDownloadActivity.this,parent);
			dialog.dismiss();
			finish();
			Intent i = new Intent(LabDetailsDownloadActivity.this, ViewLabWorksDetails.class);
			i.putExtra("Package_Id", package_id);
			startActivity(i);

			return null;
		}

	}
}
