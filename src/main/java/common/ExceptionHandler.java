/*
 * Constructing this exception reports an error: it logs the wrapped exception's text under
 * Constant.tag, then has Notification show the message tied to the given enum.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class ExceptionHandler extends Exception {

	private static final long serialVersionUID = 1L;

	public ExceptionHandler(Exception exception,
			QMSHelper.NotificationEnum notificationEnum, Context context,
			Activity parent) {
		// Log Exception and display Alert
		Log.e(Constant.tag, exception.toString());
		Notification.showErrorMessage(notificationEnum, context, parent);
	}
}
