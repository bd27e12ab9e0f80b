/*
 * Application subclass that starts ACRA crash reporting when the process is created, using the
 * settings in its annotation.
 */
package common;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * Silent mode sends reports with no prompt to the user, as JSON over HTTP POST, holding only the
 * listed fields.
 */
@ReportsCrashes(formKey = "",
formUri = "https://crash-reports.example/app/MobileLog", mailTo = "support@mail.example", httpMethod = HttpSender.Method.POST, mode = ReportingInteractionMode.SILENT, reportType = HttpSender.Type.JSON, socketTimeout = 100000,
customReportContent = { ReportField.APP_VERSION_CODE,
		ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL,
		ReportField.DEVICE_ID, ReportField.STACK_TRACE,
		ReportField.LOGCAT, ReportField.AVAILABLE_MEM_SIZE })
public class MyCrashApplication extends Application {
	@Override
	public void onCreate() {

		super.onCreate();
		// The following line triggers the initialization of ACRA
		ACRA.init(this);
	}
}
