package common;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lanrano.egov.pmgsy.lp.R;

/**
 * Shows a progress notification from 0 to 100 in steps of 10, one second apart. That is 11
 * updates, about 11 seconds.
 */
public class UploadImagesBackGroundService extends Service {

	private NotificationCompat.Builder mBuilder;
	// Sets an ID for the notification, so it can be updated
	protected static final int ID = 100;
	private NotificationManager mNotifyManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mNotifyManager = (NotificationManager) this.getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setContentTitle("Image Upload")
				.setContentText("Uploading in progress")
				.setSmallIcon(R.drawable.ic_launcher);

		// onStartCommand runs on the main thread, so the timed progress loop runs on its own
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Do the "lengthy" operation in steps of 10 percent
				for (int i = 0; i <= 100; i += 10) {
					// Sets the progress indicator to a max value, the
					// current completion percentage, and "determinate"
					// state
					mBuilder.setProgress(100, i, false);
					// Displays the progress bar for the first time.
					mNotifyManager.notify(0, mBuilder.build());
					// Sleeps the thread, simulating an operation
					// that takes time
					try {
						// Sleep for 1 second
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// An interrupt only skips the rest of that step's wait, and the loop goes
						// on to the next step.
						Log.e("error-->", "sleep failure");
					}
				}
				// When the loop is finished, updates the notification
				mBuilder.setContentText("Image Uploaded Successfully")
						// Removes the progress bar
						.setProgress(0, 0, false);
				// Posted under ID (100), not the 0 used for progress updates, so it is a separate
				// notification entry; the progress entry is removed.
				mNotifyManager.cancel(0);
				mNotifyManager.notify(ID, mBuilder.build());
				// The work is done, so the service stops and is not restarted.
				stopSelf(startId);
			}
		}
				// Starts the thread by calling the run() method in its Runnable
		).start();
		// Keeps the default restart behaviour of Service.
		return super.onStartCommand(intent, flags, startId);
	}
}
