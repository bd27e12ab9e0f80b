/*
 * Sends one cumulative physical-progress record for a road to the server method
 * InsertCumulativeProgressDetailsV203. Each of the fourteen string arguments is encrypted with the
 * fixed key and wrapped in a named PropertyInfo, and all of them go out in a single
 * WebService.callWebService call. A non-null reply is decrypted with the same key and returned,
 * and a null reply becomes "0".
 */
package webServices;

import common.Constant;
import common.RijndaelCrypt;
import common.WebService;

import org.ksoap2.serialization.PropertyInfo;

public class UploadPhysicalProgressDetailsWebsService 
{
	/**
	 * Held as an instance field, so every call on an instance targets the same server operation.
	 */
	String methodName = "InsertCumulativeProgressDetailsV203";
	/**
	 * Keeps the last result on the instance and is overwritten by each call.
	 */
	String output = "";
	
	public UploadPhysicalProgressDetailsWebsService() 
	{
		
	}

	/**
	 * Every argument must be non-null, since getBytes is called on each before the network call
	 * and a null throws NullPointerException. Some wire names differ from parameter names: status
	 * is sent as isCompleted, lengthOfCompleted as lenCompleted, and regId as regId.
	 */
	public String setPhysicalProgressDetails(String userName, String regId, String prRoadCode, String status, String prepWork, String earthWork, String subBase, String baseCourse, String surfaceCourse, String signStones, String cdWorks, String miscellaneous, String lengthOfCompleted, String completionDate)
	{

		PropertyInfo prRoadCodeInfo = new PropertyInfo();
		PropertyInfo prepWorkInfo = new PropertyInfo();
		PropertyInfo earthWorkInfo = new PropertyInfo();
		PropertyInfo subBaseInfo = new PropertyInfo();
		PropertyInfo baseCourseInfo = new PropertyInfo();
		PropertyInfo surfaceCourseInfo = new PropertyInfo();
		PropertyInfo signStonesInfo = new PropertyInfo();
		PropertyInfo cdWorksInfo = new PropertyInfo();
		PropertyInfo miscellaneousInfo = new PropertyInfo();
		PropertyInfo lenCompletedInfo = new PropertyInfo();
		PropertyInfo isCompletedInfo = new PropertyInfo();
		PropertyInfo completionDateInfo = new PropertyInfo();
		PropertyInfo userNameInfo = new PropertyInfo();
		PropertyInfo regInfoNo = new PropertyInfo();
		RijndaelCrypt fixKeyObj = new RijndaelCrypt(Constant.fixKey);

		prRoadCodeInfo.setName("prRoadCode");
		prRoadCodeInfo.setValue(fixKeyObj.encrypt(prRoadCode.getBytes()));
		prRoadCodeInfo.setType(String.class);

		prepWorkInfo.setName("prepWork");
		prepWorkInfo.setValue(fixKeyObj.encrypt(prepWork.getBytes()));
		prepWorkInfo.setType(String.class);

		earthWorkInfo.setName("earthWork");
		earthWorkInfo.setValue(fixKeyObj.encrypt(earthWork.getBytes()));
		earthWorkInfo.setType(String.class);

		subBaseInfo.setName("subBase");
		subBaseInfo.setValue(fixKeyObj.encrypt(subBase.getBytes()));
		subBaseInfo.setType(String.class);

		baseCourseInfo.setName("baseCourse");
		baseCourseInfo.setValue(fixKeyObj.encrypt(baseCourse.getBytes()));
		baseCourseInfo.setType(String.class);

		surfaceCourseInfo.setName("surfaceCourse");
		surfaceCourseInfo.setValue(fixKeyObj.encrypt(surfaceCourse.getBytes()));
		surfaceCourseInfo.setType(String.class);

		signStonesInfo.setName("signStones");
		signStonesInfo.setValue(fixKeyObj.encrypt(signStones.getBytes()));
		signStonesInfo.setType(String.class);

		cdWorksInfo.setName("cdWorks");
		cdWorksInfo.setValue(fixKeyObj.encrypt(cdWorks.getBytes()));
		cdWorksInfo.setType(String.class);

		miscellaneousInfo.setName("miscelaneous");
		miscellaneousInfo.setValue(fixKeyObj.encrypt(miscellaneous.getBytes()));
		miscellaneousInfo.setType(String.class);

		lenCompletedInfo.setName("lenCompleted");
		lenCompletedInfo.setValue(fixKeyObj.encrypt(lengthOfCompleted.getBytes()));
		lenCompletedInfo.setType(String.class);

		isCompletedInfo.setName("isCompleted");
		isCompletedInfo.setValue(fixKeyObj.encrypt(status.getBytes()));
		isCompletedInfo.setType(String.class);

		completionDateInfo.setName("completionDate");
		completionDateInfo.setValue(fixKeyObj.encrypt(completionDate.getBytes()));
		completionDateInfo.setType(String.class);
		
		userNameInfo.setName("userName");
		userNameInfo.setValue(fixKeyObj.encrypt(userName.getBytes()));
		userNameInfo.setType(String.class);
		
		regInfoNo.setName("regId");
		regInfoNo.setValue(fixKeyObj.encrypt(regId.getBytes()));
		regInfoNo.setType(String.class);
		
		// Properties go in this fixed order: road code, then the eight work items from prepWork to
		// miscellaneous, then completed length, status, completion date, user name and
		// registration id.
		String response = WebService.callWebService(Constant.URL,methodName,prRoadCodeInfo,prepWorkInfo,earthWorkInfo,subBaseInfo,baseCourseInfo,surfaceCourseInfo,signStonesInfo,cdWorksInfo,miscellaneousInfo,lenCompletedInfo,isCompletedInfo,completionDateInfo,userNameInfo,regInfoNo);

		// A null reply is not decrypted and is reported as "0".
		if(response != null)
		{
			output = fixKeyObj.decrypt(response);
		}
		else
		{
			output = "0";
		}
		return output;
	}
}
