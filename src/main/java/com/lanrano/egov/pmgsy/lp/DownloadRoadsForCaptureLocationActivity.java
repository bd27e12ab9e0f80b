/*
 * Downloads the list of roads for location capture for one district and block, then closes itself.
 * onCreate shows a progress dialog, reads DISTRICTCODE and BLOCKCODE from the intent extras and
 * starts DownloadFilesTask. That task makes the web service call with the stored login's user
 * name.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import db.DAO.LoginDetailsDAO;
import db.DTO.LoginDetailsDTO;

import webServices.DownloadRoadListForCaptureLocationWebServices;

public class DownloadRoadsForCaptureLocationActivity extends AppBaseActivity {
    /**
     * Static reference to the latest instance, passed as the context arguments to the DAO and the
     * web service.
     */
    private static DownloadRoadsForCaptureLocationActivity parent;
    private ProgressDialog dialog;
    private String DistrictCode, BlockCode;
    public LocationManager locationManager;
    double latitude = 0;
    double longitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        parent = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_schedule_new_new);
        registerBaseActivityReceiver();
        // The intent must carry extras; if getExtras returns null, the next line throws before the
        // task starts.
        dialog = ProgressDialog.show(parent, "", "Loading Roads.. Please wait...", true);
        DistrictCode = getIntent().getExtras().getString("DISTRICTCODE");
        BlockCode = getIntent().getExtras().getString("BLOCKCODE");
        new DownloadFilesTask().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBaseActivityReceiver();
    }

    private class DownloadFilesTask extends AsyncTask<Context, String, String> {
        @Override
        protected String doInBackground(Context... contexts) {

            LoginDetailsDAO loginDetailsDAO = new LoginDetailsDAO();
            LoginDetailsDTO loginDetailsDTO = loginDetailsDAO.getLoginDetails(null, parent);
            // Without a stored user id no download is made, but the dialog is still dismissed and
            // the screen finished.
            if(loginDetailsDTO.getUserId() != null) {
                DownloadRoadListForCaptureLocationWebServices downloadRoadListForCaptureLocationWebServices;
                downloadRoadListForCaptureLocationWebServices = new DownloadRoadListForCaptureLocationWebServices();
                downloadRoadListForCaptureLocationWebServices.downloadSchedule(loginDetailsDTO.getUserName(), DistrictCode, BlockCode, parent, parent);
            }

            dialog.dismiss();
            finish();
            return null;
        }
    }
}
