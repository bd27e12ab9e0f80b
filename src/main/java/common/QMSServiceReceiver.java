/*
 * Broadcast receiver with a helper that schedules a runnable to run one second later.
 */
package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class QMSServiceReceiver extends BroadcastReceiver {

	private static long pretime;

	public QMSServiceReceiver() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public void delayCall(final Context context) {

		// The no-argument Handler binds to the calling thread's Looper, so delayCall must run on a
		// thread that has one, such as the main thread.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
			}
		};
		handler.postDelayed(runnable, 1000);
	}
}
