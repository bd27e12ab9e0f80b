/*
 * Downloads work details for the package id passed in the "Package_Id" extra while a progress
 * dialog is shown, then closes itself and opens ViewProgressWorksDetails with the same id. The
 * download runs in DownloadFilesTask, which is started from onCreate and passes "P" as the type,
 * together with this activity and the static parent reference, to the web-service class. The
 * base-activity receiver registered in onCreate is unregistered in onDestroy.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import webServices.DownloadWorksWebServices;

public class ProgressDetailsDownloadActivity extends AppBaseActivity
{
	private static ProgressDetailsDownloadActivity parent;

	String package_id;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// parent is set before anything else so that the task started below can pass it on.
		parent = this;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_progress_details);
		package_id = getIntent().getStringExtra("Package_Id");
		
		registerBaseActivityReceiver();
		
		dialog = ProgressDialog.show(ProgressDetailsDownloadActivity.this, "", "Work Details Loading. Please wait...", true);
		new DownloadFilesTask().execute();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBaseActivityReceiver();
	}
	
	private class DownloadFilesTask extends AsyncTask<Context, String, String> 
	{
		@Override
		protected String doInBackground(Context... params) 
		{
			DownloadWorksWebServices dwsws = new DownloadWorksWebServices();
			// The call runs to completion before the dialog is dismissed and the next screen is
			// opened.
			dwsws.downloadWorksDetails("P", package_id, ProgressDetailsDownloadActivity.this, parent);
			dialog.dismiss();
			ProgressDetailsDownloadActivity.this.finish();
			Intent intent = new Intent(ProgressDetailsDownloadActivity.this,ViewProgressWorksDetails.class);
			intent.putExtra("Package_Id", package_id);
			startActivity(intent);
			return null;
		}
	}

}
