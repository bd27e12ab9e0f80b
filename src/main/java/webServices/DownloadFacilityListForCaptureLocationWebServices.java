/*
 * Downloads the facility list for one district and block from the SOAP service and replaces the
 * locally stored capture-location facility rows with it. The district and block codes are
 * encrypted with a RijndaelCrypt built from Constant.fixKey and sent through
 * WebService.callWebService, and the reply is decrypted with the same cipher. A decrypted "0" or
 * "-1" becomes an error notification. Any other reply is read as XML, each result element is
 * copied into a FacilityDetailsDTO, and the list is handed to FacilityDetailsDAO. Exceptions
 * during parsing or storage are logged and passed to ExceptionHandler rather than thrown to the
 * caller.
 */
package webServices;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import common.Constant;
import common.ExceptionHandler;
import common.Notification;
import common.QMSHelper;
import common.RijndaelCrypt;
import common.WebService;

import db.DAO.FacilityDetailsDAO;
import db.DAO.LoginDetailsDAO;
import db.DTO.FacilityDetailsDTO;
import db.DTO.LoginDetailsDTO;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DownloadFacilityListForCaptureLocationWebServices {
	
	/**
	 * Returns false on every path, including after a successful store, so success shows only in
	 * the saved rows. Failures are reported through Notification using the given context and
	 * activity.
	 */
	public Boolean downloadFacility(String userId, String districtCodeCode, String blockCode, Context context, Activity mainActivity)
	{
		 // One cipher instance both encrypts the request values and decrypts the reply, so both
		 // directions depend on the same fixed key.
		 RijndaelCrypt rcipher = new RijndaelCrypt(Constant.fixKey);
		 // A stored login for userId must exist, because its user name is read on the following
		 // lines before any request is made.
		 LoginDetailsDTO LoginModel = new LoginDetailsDAO().getLoginDetails(userId, context, mainActivity);
		 PropertyInfo userNamePI = new PropertyInfo();
		 userNamePI.setName("userName");
		 userNamePI.setValue(rcipher.encrypt(LoginModel.getUserName().toString().getBytes()));
		 userNamePI.setType(String.class);
		 PropertyInfo districtCodePI = new PropertyInfo();
		 districtCodePI.setName("districtCode");
		 districtCodePI.setValue(rcipher.encrypt(districtCodeCode.getBytes()));
		 districtCodePI.setType(String.class);
		 PropertyInfo blockCodePI = new PropertyInfo();
		 blockCodePI.setName("blockCode");
		 blockCodePI.setValue(rcipher.encrypt(blockCode.getBytes()));
		 blockCodePI.setType(String.class);
		 String urlChk = Constant.URL;
		 // The reply is an encrypted string. The "404" sentinel is checked before decryption,
		 // while "0" and "-1" are checked on the decrypted text.
		 String resultFinalNewEnc = WebService.callWebService(urlChk, Constant.webServiceGetFacilityDetailsForCaptureLocation,
				 districtCodePI, blockCodePI);
		 if(resultFinalNewEnc == "404") {
			 Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError, context, mainActivity);
			 return false;
		 }
		 String result = rcipher.decrypt(resultFinalNewEnc);
		 // A decrypted "0" means no facilities were found for this district and block, and "-1"
		 // means a server error. Both return before any local rows are touched, so the stored list
		 // stays as it was.
		 if (result.equalsIgnoreCase("0")) {
			 Notification.showErrorMessage(QMSHelper.NotificationEnum.noFacilityFound, context, mainActivity);
			 return false;
		 } else if (result.equalsIgnoreCase("-1")) {
			 Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError, context, mainActivity);	
			 return false;
		 }
		 else {
			 try {
				 DocumentBuilderFactory dbFactory = DocumentBuilderFactory
				 .newInstance();
				 DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				 // XPath.evaluate parses the InputSource itself, so the reply string is read as
				 // XML in this call. Malformed XML throws and ends in the catch below.
				 InputSource isData = new InputSource(new StringReader(result));
				 XPath xPath = XPathFactory.newInstance().newXPath();
				 NodeList nodeListRoad = (NodeList) xPath.evaluate( 
				 "/ArrayOfUSP_HABITATION_FACILITY_Result", isData,
				 XPathConstants.NODESET);
				 // Takes the root ArrayOfUSP_HABITATION_FACILITY_Result element. If the root has
				 // another name, the node set is empty, item(0) is null, and the next call throws
				 // into the catch.
				 Element elementDataRoad = (Element) nodeListRoad.item(0);
				 // getElementsByTagName searches all descendants, so every
				 // USP_HABITATION_FACILITY_Result element at any depth becomes one DTO, in
				 // document order.
				 NodeList NodesD = elementDataRoad
				 .getElementsByTagName("USP_HABITATION_FACILITY_Result");
				 FacilityDetailsDTO FacilityDetailsModel;
				 ArrayList<FacilityDetailsDTO> FacilityDetailsList = new ArrayList<FacilityDetailsDTO>();
					// Each iteration builds one DTO from the first matching element of each field
					// tag. A missing tag leaves item(0) null, and an element without text makes
					// getFirstChild() return null. Either one throws and ends the whole download
					// in the catch, so no partial list is stored.
					for (int i = 0; i < NodesD.getLength(); i++) {
					 FacilityDetailsModel = new FacilityDetailsDTO();
					 Element elementDetailsSummary = (Element) NodesD.item(i);
					 NodeList masterFacilityIDNL = elementDetailsSummary.getElementsByTagName("MASTER_FACILITY_ID");
					 NodeList facilityDistrictCodeNL = elementDetailsSummary
					 .getElementsByTagName("MAST_DISTRICT_CODE");
					 NodeList facilityDistrictNameNL = elementDetailsSummary
					 .getElementsByTagName("MAST_DISTRICT_NAME");
					 NodeList facilityBlockCodeNL = elementDetailsSummary
					 .getElementsByTagName("MAST_BLOCK_CODE");
					 NodeList facilityBlockNameNL = elementDetailsSummary
					 .getElementsByTagName("MAST_BLOCK_NAME");
					 NodeList facilityHabitationCodeNL = elementDetailsSummary
					 .getElementsByTagName("MAST_HAB_CODE");
					 NodeList facilityHabitationNameNL = elementDetailsSummary
					 .getElementsByTagName("MAST_HAB_NAME");
					 NodeList facilityCategoryCodeNL = elementDetailsSummary
					 .getElementsByTagName("MASTER_FACILITY_CATEGORT_ID");
					 NodeList facilityCategoryNameNL = elementDetailsSummary
					 .getElementsByTagName("MASTER_FACILITY_CATEGORY_NAME");
					 NodeList facilityTypeCodeNL = elementDetailsSummary
					 .getElementsByTagName("MASTER_FACILITY_SUB_CATEGORY_ID");
					 NodeList facilityNameNL = elementDetailsSummary
					 .getElementsByTagName("MASTER_FACILITY_DESC");
					 NodeList facilityAddressNL = elementDetailsSummary
					 .getElementsByTagName("ADDRESS");
					 NodeList facilityFileNameNL = elementDetailsSummary
					 .getElementsByTagName("FILE_NAME");
					 NodeList facilityUploadDateNL = elementDetailsSummary
					 .getElementsByTagName("FILE_UPLOAD_DATE");
					 NodeList facilityLatitudeNL = elementDetailsSummary
					 .getElementsByTagName("LATITUDE");
					 NodeList facilityLongitudeNL = elementDetailsSummary
					 .getElementsByTagName("LONGITUDE");
					 NodeList facilityPinCodeNL = elementDetailsSummary
					 .getElementsByTagName("PINCODE");
					 // For example, a result whose LATITUDE is written as an empty element has no
					 // first child, so getFirstChild() returns null and reading the latitude
					 // throws.
					 Element mFacilityID = (Element) masterFacilityIDNL
					 .item(0);
					 Element fDistrictCode = (Element) facilityDistrictCodeNL
					 .item(0);
					 Element fDistrictName = (Element) facilityDistrictNameNL
					 .item(0);
					 Element fBlockCode = (Element) facilityBlockCodeNL
					 .item(0);
					 Element fBlockName = (Element) facilityBlockNameNL
					 .item(0);
					 Element fHabCode = (Element) facilityHabitationCodeNL
					 .item(0);
					 Element fHabName = (Element) facilityHabitationNameNL
					 .item(0);
					 Element fCategoryCode = (Element) facilityCategoryCodeNL
					 .item(0);
					 Element fCategoryName = (Element) facilityCategoryNameNL
					 .item(0);
					 Element fTypeCode = (Element) facilityTypeCodeNL.item(0);
					 Element fName = (Element) facilityNameNL.item(0);
					 Element fAddress = (Element) facilityAddressNL.item(0);
					 Element fFileName = (Element) facilityFileNameNL.item(0);
					 Element fUploadDate = (Element) facilityUploadDateNL
					 .item(0);
					 Element fLatitude = (Element) facilityLatitudeNL.item(0);
					 Element fLongitude = (Element) facilityLongitudeNL
					 .item(0);
					 Element fPinCode = (Element) facilityPinCodeNL.item(0);
					 mFacilityID.getFirstChild().getNodeValue();
					 String masterFacilityIDtemp = "";
					 if (mFacilityID.getFirstChild().getNodeValue()
					 .equalsIgnoreCase(null)) {
					 masterFacilityIDtemp = "";
					 } else {
					 masterFacilityIDtemp = mFacilityID.getFirstChild()
					 .getNodeValue();
					 }
					 // Every field is copied as the raw text of its element, with no trimming or
					 // number conversion, so codes, coordinates and dates stay strings in the DTO.
					 FacilityDetailsModel
					 .setMasterFacilityID(masterFacilityIDtemp);
					 FacilityDetailsModel
					 .setFacilityDistrictCode(fDistrictCode.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fDistrictCode.getFirstChild()
					 .getNodeValue());
					 fLatitude.getFirstChild().getNodeValue();
					 FacilityDetailsModel
					 .setFacilityDistrictName(fDistrictName.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fDistrictName.getFirstChild()
					 .getNodeValue());
					 FacilityDetailsModel
					 .setFacilityBlockCode(fBlockCode.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fBlockCode.getFirstChild().getNodeValue());
					 FacilityDetailsModel
					 .setFacilityBlockName(fBlockName.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fBlockName.getFirstChild().getNodeValue());
					 
					 fUploadDate.getFirstChild().getNodeValue();
					 FacilityDetailsModel
					 .setFacilityHabitationCode(fHabCode.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fHabCode.getFirstChild().getNodeValue());
					 FacilityDetailsModel
					 .setFacilityHabitationName(fHabName.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fHabName.getFirstChild().getNodeValue());
					 FacilityDetailsModel
					 .setFacilityCategoryCode(fCategoryCode
					 .getFirstChild().getNodeValue()
					 .equalsIgnoreCase(null) ? ""
					 : fCategoryCode.getFirstChild()
					 .getNodeValue());
					 FacilityDetailsModel
					 .setFacilityCategoryName(fCategoryName
					 .getFirstChild().getNodeValue()
					 .equalsIgnoreCase(null) ? ""
					 : fCategoryName.getFirstChild()
					 .getNodeValue());
					 FacilityDetailsModel
					 .setFacilityTypeCode(fTypeCode.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fTypeCode.getFirstChild().getNodeValue());
					 FacilityDetailsModel
					 .setFacilityName(fName.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fName.getFirstChild().getNodeValue());
					 FacilityDetailsModel
					 .setFacilityAddress(fAddress.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fAddress.getFirstChild().getNodeValue());
					 FacilityDetailsModel
					 .setFacilityFileName(fFileName.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fFileName.getFirstChild().getNodeValue());
					 FacilityDetailsModel
					 .setFacilityUploaddate(fUploadDate.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fUploadDate.getFirstChild().getNodeValue());
					 FacilityDetailsModel
					 .setFacilityLatitude(fLatitude.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fLatitude.getFirstChild().getNodeValue());
					 FacilityDetailsModel
					 .setFacilityLongitude(fLongitude.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fLongitude.getFirstChild().getNodeValue());
					 FacilityDetailsModel
					 .setFacilityPincode(fPinCode.getFirstChild()
					 .getNodeValue().equalsIgnoreCase(null) ? ""
					 : fPinCode.getFirstChild().getNodeValue());
					 fFileName.getFirstChild().getNodeValue();
					 // A DTO is added to the list only after all of its fields have been set from
					 // the same result element.
					 FacilityDetailsList.add(FacilityDetailsModel);
					 }
					 FacilityDetailsDAO facilityDetailsDAO = new FacilityDetailsDAO();
					 // Old capture-location rows are cleared only when at least one facility was
					 // parsed, so an empty result list leaves the previous rows in place. The
					 // clear runs before the save, so if the save then fails, the old rows are
					 // already gone.
					 if(FacilityDetailsList.size()>0){
						 facilityDetailsDAO.emptyFacilityListForCaptureLocationDetails(context);
					 }
					 // A false return from the DAO triggers the errorOccurredShedule notification,
					 // but the method still ends with false, as on every other path.
					 if (!facilityDetailsDAO.setDownloadedfacilityDetails(FacilityDetailsList, context, mainActivity)) {
						 Notification.showErrorMessage(QMSHelper.NotificationEnum.errorOccurredShedule, context, mainActivity);
					 }
					 }
			 catch (Exception e) {
				 // An exception from parsing or storage is printed to standard output and logged
				 // under two Logcat tags. It is then handed to ExceptionHandler together with the
				 // errorOccurredShedule notification type, the context and the activity.
				 System.out.print(e);
				 Log.e("MYAPP-1", "exception: " + e.getMessage());
				 Log.e("MYAPP-2", "exception: " + e.toString());
				 new ExceptionHandler(e,QMSHelper.NotificationEnum.errorOccurredShedule, context, mainActivity);
				 e.printStackTrace();
			 }
		}return false;
	}
}
