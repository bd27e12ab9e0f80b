/*
 * IntentService that checks for a network on each request and, if one is present, calls the image
 * description web service. When login details are stored, it first copies config entry 13 into
 * Constant.lastImageDescriptionDate before the call. Without stored login, the call runs with
 * whatever value that field already holds.
 */
package common;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import db.DAO.ConfigDetailsDAO;
import db.DAO.LoginDetailsDAO;

import webServices.ImageDescriptionWebServices;

public class SynMasterData extends IntentService {

	private static SynMasterData parent;

	public SynMasterData() {
		super("syncMasterData");
	}

	/**
	 * Runs on the service's worker thread, one intent at a time, so the network work here stays
	 * off the UI thread.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// Keeps the running instance in a static field, replaced on each request.
		parent = this;
		// Check Connectivity for the device
		if (QMSHelper.isNetworkAvailable(this)) {
			TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDeviceIMEI = Settings.Secure.getString(getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// Get login Details
			if (new LoginDetailsDAO().getLoginDetails(null, this) != null) {
				Constant.lastImageDescriptionDate = new ConfigDetailsDAO().getConfigDetails(13, this, null)
						.getConfigValue();
				new ImageDescriptionWebServices().callImageDescriptionWebServices(this);
			} else {
				new ImageDescriptionWebServices().callImageDescriptionWebServices(this);
			}
		}
	}
}
