package com.lanrano.egov.pmgsy.lp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import webServices.DownloadWorksWebServices;

/**
 * Downloads work details of type "PR" for the package given in "Package_Id", then replaces itself
 * with the physical progress viewer for that package. "PR" is the flag WorksDetailsDAO stores into
 * the physical progress table (sent to the server as "P"); the "PP" of the lookups has no store.
 */
public class PhysicalProgressDetailsDownloadActivity extends AppBaseActivity
{
	private static PhysicalProgressDetailsDownloadActivity parent;

	String package_id;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Set before anything else, so the static reference passed to the download call already
		// points at this instance.
		parent = this;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_physical_progress_details);
		package_id = getIntent().getStringExtra("Package_Id");
		
		registerBaseActivityReceiver();
		
		dialog = ProgressDialog.show(PhysicalProgressDetailsDownloadActivity.this, "", "Work Details Loading. Please wait...", true);
		new DownloadFilesTask().execute();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate.
		unRegisterBaseActivityReceiver();
	}
	
	private class DownloadFilesTask extends AsyncTask<Context, String, String> 
	{
		@Override
		protected String doInBackground(Context... params) 
		{
			DownloadWorksWebServices dwsws = new DownloadWorksWebServices();
			dwsws.downloadWorksDetails("PR", package_id, PhysicalProgressDetailsDownloadActivity.this, parent);
			dialog.dismiss();
			PhysicalProgressDetailsDownloadActivity.this.finish();
			Intent intent = new Intent(PhysicalProgressDetailsDownloadActivity.this,ViewPhysicalProgressWorksDetails.class);
			intent.putExtra("Package_Id", package_id);
			startActivity(intent);
			return null;
		}
	}

}
