/*
 * Shows an error message as a long toast centered on the screen, with its text taken from the
 * enum's value.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class Notification {
	public static void showErrorMessage(final QMSHelper.NotificationEnum errorCode,
			final Context context, final Activity parent) {
		try {
			// Posting to the UI thread lets callers use this from any thread; a null parent throws
			// inside the try and is only printed.
			parent.runOnUiThread(new Runnable() {
				public void run() {
					Toast toast = Toast.makeText(parent, errorCode.getValue(),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
