/*
 * Lets a screen finish itself when a broadcast arrives: registerBaseActivityReceiver installs a
 * receiver that calls finish(), closeAllActivities sends the matching broadcast, and
 * unRegisterBaseActivityReceiver removes the receiver, so each registration is paired with an
 * unregister in onDestroy.
 */
package com.lanrano.egov.pmgsy.lp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens. A screen that registers the receiver is finished when any screen
 * calls closeAllActivities(), as log out does.
 */
public class AppBaseActivity extends FragmentActivity {

	public static final String FINISH_ACTIVITY_ACTION = "com.lanrano.egov.pmgsy.lp.FINISH_ACTIVITY";

	private BroadcastReceiver baseActivityReceiver;

	protected void registerBaseActivityReceiver() {
		baseActivityReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				finish();
			}
		};
		IntentFilter filter = new IntentFilter(FINISH_ACTIVITY_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// API 33 and up take an export flag, and RECEIVER_NOT_EXPORTED keeps broadcasts from
			// other apps out.
			registerReceiver(baseActivityReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(baseActivityReceiver, filter);
		}
	}

	protected void unRegisterBaseActivityReceiver() {
		// The null check makes a repeat call harmless, since unregisterReceiver throws for a
		// receiver that is not registered.
		if (baseActivityReceiver != null) {
			unregisterReceiver(baseActivityReceiver);
			baseActivityReceiver = null;
		}
	}

	protected void closeAllActivities() {
		// setPackage limits delivery to this app's own receivers.
		sendBroadcast(new Intent(FINISH_ACTIVITY_ACTION).setPackage(getPackageName()));
	}
}
