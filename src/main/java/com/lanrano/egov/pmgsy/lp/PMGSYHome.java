/*
 * Builds the home menu and the way out of it. onCreate wires every button in ENTRIES to onClick,
 * shows the first user row from the local database, and starts the SynMasterData service. onClick
 * opens one screen per button. logOut asks first, then finishes the screens that registered the
 * receiver and restarts at MainActivity in a cleared task. The finish receiver is registered in
 * onCreate and removed in onDestroy.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.Constant;
import common.SynMasterData;

import db.MySqliteOpenHelper;

/**
 * Home screen after log in: one entry for each part of the app, and log out. It reads the
 * logged-in user from the user table.
 */
public class PMGSYHome extends AppBaseActivity implements View.OnClickListener {

	/**
	 * A tapped id that has no case in onClick does nothing, and a case whose id is not listed here
	 * is never reached. Each id must also exist in activity_pmgsy_home, or findViewById returns
	 * null and onCreate fails.
	 */
	private static final int[] ENTRIES = { R.id.btnHomeCaptureLocation, R.id.btnHomeLabPhotographs,
			R.id.btnHomeProgressPhotographs, R.id.btnHomeRnDWorks, R.id.btnHomePhysicalProgress,
			R.id.btnHomeReports, R.id.btnHomeFeedback, R.id.btnHomeAddFacility, R.id.btnHomeLogout };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pmgsy_home);
		registerBaseActivityReceiver();

		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}

		MySqliteOpenHelper helper = new MySqliteOpenHelper(this);
		SQLiteDatabase database = helper.getReadableDatabase();
		// There is no WHERE clause, so only the first row is shown. With UserName X and RoleName Y
		// the label reads "Welcome X (Y)". Indexes 0 and 1 follow the SELECT order, and an empty
		// table leaves the layout's own text.
		Cursor cursor = database.rawQuery("SELECT " + Constant.colUserName + ", "
				+ Constant.colRoleName + " FROM " + Constant.tblPMGSYUserRegDetails, null);
		if (cursor.moveToFirst()) {
			((TextView) findViewById(R.id.lblHomeUser)).setText("Welcome "
					+ cursor.getString(0) + " (" + cursor.getString(1) + ")");
		}
		cursor.close();
		helper.close();
		// Brings the photo stages up to date.
		startService(new Intent(this, SynMasterData.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnHomeCaptureLocation:
			startActivity(new Intent(this, GetStateDistrictForMORDActivity.class));
			break;
		case R.id.btnHomeLabPhotographs:
			startActivity(new Intent(this, LabPhotographsHome.class));
			break;
		case R.id.btnHomeProgressPhotographs:
			startActivity(new Intent(this, ProgressPhotographsHome.class));
			break;
		case R.id.btnHomeRnDWorks:
			startActivity(new Intent(this, RnDWorksHome.class));
			break;
		case R.id.btnHomeReports:
			startActivity(new Intent(this, ProgressReportsHome.class));
			break;
		case R.id.btnHomeAddFacility:
			startActivity(new Intent(this, ViewInsertedFacilityDetailsActivity.class));
			break;
		case R.id.btnHomeFeedback:
			startActivity(new Intent(this, MainWebActivity.class));
			break;
		case R.id.btnHomePhysicalProgress:
			startActivity(new Intent(this, PhysicalProgressHome.class));
			break;
		case R.id.btnHomeLogout:
			logOut();
			break;
		}
	}

	public void logOut() {
		new AlertDialog.Builder(this).setMessage("Are you sure to Logout?")
				.setTitle("PMGSY").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The broadcast finishes only screens that registered the receiver.
						// FLAG_ACTIVITY_CLEAR_TASK also removes screens of this task that did not
						// register, such as RnDWorksHome.
						closeAllActivities();
						Intent intent = new Intent(PMGSYHome.this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
				}).setNegativeButton("No", null).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBaseActivityReceiver();
	}
}
