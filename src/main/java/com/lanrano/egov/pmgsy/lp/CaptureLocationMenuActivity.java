/*
 * Shows the location-capture menu and opens a screen for each button. In online login mode the
 * road-list and submit options are shown; in any other mode their buttons, icons and containing
 * layouts are hidden. The district and block codes come from the launching intent and are passed
 * on only to the road-list download screen, after the user confirms. The logout button opens the
 * login screen directly. logOut() is a separate confirmed logout that calls the base class's
 * closeAllActivities.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.Constant;

public class CaptureLocationMenuActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Set at the start of onCreate and used as the dialog context in logOut().
     */
    private CaptureLocationMenuActivity parent;
    /**
     * Read from the launching intent in onCreate and forwarded to the road-list download screen.
     */
    private String DistrictCode=null,BlockCode=null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
         parent = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_location_menu_new);

        // Paired with unRegisterBaseActivityReceiver in onDestroy.
        registerBaseActivityReceiver();
        Button  logOut      = (Button)findViewById(R.id.btnMainMenuLogoutId);
        logOut.setOnClickListener(this);

        Button getRoadList     = (Button)findViewById(R.id.btnCaptureLocationMenuGetRoadList);
        Button getLocation     = (Button)findViewById(R.id.btnCaptureLocationMenuGetLocation);
        Button submitDetails   = (Button)findViewById(R.id.btnCaptureLocationMenuSubmitDetails);
        Button uploadStatus    = (Button)findViewById(R.id.btnCaptureLocationMenuUploadStatus);
        ImageView submitDetails_image   = (ImageView) findViewById(R.id.imgCaptureLocationMenuSubmitDetails);
        ImageView getRoadList_image     = (ImageView) findViewById(R.id.imgCaptureLocationMenuGetRoadList);
        RelativeLayout relativeLayout1     = (RelativeLayout)findViewById(R.id.relativelayout1);
        RelativeLayout relativeLayout2     = (RelativeLayout)findViewById(R.id.relativelayout2);


        getRoadList.setOnClickListener(this);
        getLocation.setOnClickListener(this);
        submitDetails.setOnClickListener(this);
        uploadStatus.setOnClickListener(this);

        // Compared without regard to case, so "Online" or "ONLINE" also shows the online-only
        // options; any other value hides them.
        if(Constant.loginMode.equalsIgnoreCase("online"))
        {
            relativeLayout1.setVisibility(View.VISIBLE);
            relativeLayout2.setVisibility(View.VISIBLE);
            getRoadList.setVisibility(View.VISIBLE);

            submitDetails.setVisibility(View.VISIBLE);
            submitDetails_image.setVisibility(View.VISIBLE);
            getRoadList_image.setVisibility(View.VISIBLE);
        }else {
            relativeLayout1.setVisibility(View.GONE);
            relativeLayout2.setVisibility(View.GONE);
            getRoadList.setVisibility(View.GONE);
            submitDetails.setVisibility(View.GONE);
            submitDetails_image.setVisibility(View.GONE);
            getRoadList_image.setVisibility(View.GONE);
        }

        // The launching intent must carry extras; getString returns null for a missing key, and
        // that null is forwarded as is.
        DistrictCode = getIntent().getExtras().getString("DISTRICTCODE");
        BlockCode      = getIntent().getExtras().getString("BLOCKCODE");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unRegisterBaseActivityReceiver();
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.btnCaptureLocationMenuGetRoadList)
        {
            // The download starts only after the user confirms; the dialog is not cancelable, so
            // the user must answer Yes or No.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle("Online Management,Monitoring And Accounting System");
            builder1.setMessage(" Are you sure to download Road List?").setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Opens the download screen with the codes this menu received.
                            Intent intent = new Intent(CaptureLocationMenuActivity.this, DownloadRoadsForCaptureLocationActivity.class);
                            intent.putExtra("DISTRICTCODE", DistrictCode);
                            intent.putExtra("BLOCKCODE", BlockCode);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Cancels the dialog and does nothing else.
                            dialog.cancel();
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
        // Location capture, submit and upload-status screens open directly, without codes or
        // confirmation.
        if(view.getId() == R.id.btnCaptureLocationMenuGetLocation)
        {
            Intent intent = new Intent(CaptureLocationMenuActivity.this, CaptureLocationActivity.class);
            startActivity(intent);
        }
        if(view.getId() == R.id.btnCaptureLocationMenuSubmitDetails)
        {
            Intent intent = new Intent(CaptureLocationMenuActivity.this, CaptureLocationSubmitActivity.class);
            startActivity(intent);
        }
        if(view.getId() == R.id.btnCaptureLocationMenuUploadStatus)
        {
            Intent intent = new Intent(CaptureLocationMenuActivity.this, ViewCaptureLocationUploadedRecordsActivity.class);
            startActivity(intent);
        }
        if(view.getId() == R.id.btnMainMenuLogoutId)
        {
            // Opens the login screen at once, without the confirmation that logOut() shows, and
            // leaves this activity in place.
            Intent intent = new Intent(CaptureLocationMenuActivity.this, MainActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Asks for confirmation; only Yes calls closeAllActivities, and No just closes the dialog.
     */
    public  void logOut()
    {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(parent);
        builder1.setTitle("Works Online Monitoring System");
        builder1.setMessage("Are you sure to logout?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        closeAllActivities();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {

                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent1 = new Intent(this, PMGSYHome.class);
        // Finishing before starting home keeps this menu off the back stack.
        finish();
        startActivity(intent1);
    }

}
