package webServices;

import android.app.Activity;
import android.content.Context;

import common.Constant;
import common.RijndaelCrypt;
import common.WebService;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Tells the SOAP service that a user has logged in. The reply is not used.
 */
public class SetLogWebServices {

	public void setLog(String userName, Context context, Activity activity) {
		RijndaelCrypt fixKeyObj = new RijndaelCrypt(Constant.fixKey);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("userName");
		pi.setValue(fixKeyObj.encrypt(userName.getBytes()));
		pi.setType(String.class);

		WebService.callWebService(Constant.URL, Constant.webServiceSetLog, pi);
	}
}
