/*
 * Fetches district lists from a SOAP web service and stores them through DistrictDetailsDAO. Each
 * of the three methods builds one encrypted request parameter: a state code, a district code, or
 * the highest local TempUserId. It then calls WebService.callWebService and decrypts the reply
 * with the same RijndaelCrypt key. A decrypted "0" or "-1" means no data or a server error. Any
 * other reply is parsed as ArrayOfDistrictDetailModel XML into DistrictDetailsDTO objects, which
 * are handed to AddDistrictList in a single call. Sentinel replies are shown through Notification,
 * parse failures are only printed, and both yield false; true is returned once the save call
 * returns.
 */
package webServices;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import common.Constant;
import common.Notification;
import common.QMSHelper;
import common.RijndaelCrypt;
import common.WebService;

import db.DAO.DistrictDetailsDAO;
import db.DTO.DistrictDetailsDTO;
import db.MySqliteOpenHelper;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DownloadDistrictListWebServices {
	
    /**
     * Used by the two methods that query Temp_User_ID_Details; each of them creates a new helper
     * for the given Context and opens a writable database into this field before running its
     * query.
     */
    private MySqliteOpenHelper helper;
    private SQLiteDatabase database;
	
	/**
	 * stateCode must not be null, because its bytes in the platform default charset are what get
	 * encrypted and sent as the StateCode parameter.
	 */
	public Boolean downloadDistrict(String stateCode, Context context, Activity act) {
		Integer count = 0;
		Boolean status = false;
		
		// The same cipher object encrypts the request value and decrypts the reply, so both
		// directions use Constant.fixKey.
		RijndaelCrypt rEn = new RijndaelCrypt(Constant.fixKey);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("StateCode");
		pi.setValue(rEn.encrypt(stateCode.getBytes()));
		pi.setType(String.class);

		String response = WebService.callWebService(Constant.URL,
				Constant.webServiceGetDistrictList, pi);
		
		if(response == "404"){
			Notification.showErrorMessage(QMSHelper.NotificationEnum.offlineUser,
					context, act);
			return false;
		}else{
			// Decryption comes before the sentinel checks, so the service is expected to send "0"
			// and "-1" encrypted like any other reply.
			response = rEn.decrypt(response);
		}

		
		Boolean status1 = false;

		// A decrypted "0" means the state has no districts: the user is told so, AddDistrictList
		// is called with null in place of a list, and the method returns false without parsing.
		if (response.equalsIgnoreCase("0")) {
			Notification.showErrorMessage(QMSHelper.NotificationEnum.noDistrictFoundForState,
					context, act);
			
			DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
			districtDetailsDAO.AddDistrictList(null, context);
			return false;
		}

		// A decrypted "-1" is reported as a server error and gets the same null AddDistrictList
		// call and false result.
		if (response.equalsIgnoreCase("-1")) {

			Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
					context, act);
			
			DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
			districtDetailsDAO.AddDistrictList(null, context);
			return false;
		
		}
		/** parsing the xml response **/
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.newDocumentBuilder();
			InputSource inSrc = new InputSource(new StringReader(response));

			XPath xpath = XPathFactory.newInstance().newXPath();
			// The XPath call parses the InputSource itself, and the path matches only a root
			// element named ArrayOfDistrictDetailModel. For any other root the node list is empty,
			// item(0) is null, and the next statement throws into the catch block.
			NodeList nodelst = (NodeList) xpath.evaluate("/ArrayOfDistrictDetailModel", inSrc,
							XPathConstants.NODESET);

			Element e = (Element) nodelst.item(0);
			// getElementsByTagName matches descendants at any depth in document order, so the DTO
			// list keeps the order the service sent.
			NodeList modelElements = e.getElementsByTagName("DistrictDetailModel");
			
			ArrayList<DistrictDetailsDTO> districtDetails = new ArrayList<DistrictDetailsDTO>();

			// For a reply with two DistrictDetailModel elements the loop runs for i = 0 and i = 1
			// and builds two DTOs. With none it builds an empty list, which is still passed to the
			// DAO and reported as true.
			for (int i = 0; i < modelElements.getLength(); i++) {
				
				DistrictDetailsDTO districtDetailsDTO = new DistrictDetailsDTO();

				Element element = (Element) modelElements.item(i);

				NodeList districtCode = element
						.getElementsByTagName("MAST_DISTRICT_CODE");

				NodeList districtName = element
						.getElementsByTagName("MAST_DISTRICT_NAME");

				// Only the first code and name element of each model are read. If either is
				// missing or has no text, item(0) or getFirstChild() is null and an exception is
				// thrown before the save, so nothing from this reply reaches the DAO.
				Element line = (Element) districtCode.item(0);
				Element line1 = (Element) districtName.item(0);

				districtDetailsDTO.setDistrictCode(line.getFirstChild().getNodeValue());
				districtDetailsDTO.setDistrictName(line1.getFirstChild().getNodeValue());
				
				districtDetails.add(districtDetailsDTO);

			}
			// The whole list goes to the DAO in one call, after every model has been parsed.
			DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
			districtDetailsDAO.AddDistrictList(districtDetails,context);
			status1 = true;
			

		} 
		
		catch (Exception ex) {
			// Parse and save failures are only printed, not shown to the user, and the method
			// returns false.
			ex.printStackTrace();
		}
		
		return status1;

	}
	/**
	 * Follows the same steps as downloadDistrict, but sends the district code as DistrictCode to
	 * webServiceGetDistrictName. The reply is read with the same ArrayOfDistrictDetailModel layout
	 * and stored through AddDistrictList. Its "404" branch reports a server error rather than an
	 * offline user.
	 */
	public Boolean downloadDistrictName(String districtCode, Context context, Activity act) {
		Integer count = 0;
		Boolean status = false;
		
		RijndaelCrypt rEn = new RijndaelCrypt(Constant.fixKey);
		
		this.helper = new MySqliteOpenHelper(context);
		if (database == null || !this.database.isOpen()) {
			this.database = helper.getWritableDatabase();
		}

		this.database = helper.getWritableDatabase();
		Cursor cursor;

		cursor = database.rawQuery( "Select max(TempUserId) from Temp_User_ID_Details",null);
		if (cursor != null) {
			cursor.moveToFirst();
			int userId = 0;
 
			while (!cursor.isAfterLast()) {
				
				userId = cursor.getInt(0);
				cursor.moveToNext();
			}
			// close the cursor
			cursor.close();
		}
		PropertyInfo pi = new PropertyInfo();
		pi.setName("DistrictCode");
		pi.setValue(rEn.encrypt(districtCode.getBytes()));
		pi.setType(String.class);
		String response = WebService.callWebService(Constant.URL,
				Constant.webServiceGetDistrictName, pi);
		
		if(response == "404"){
			Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
					context, act);
			return false;
		}else{
			response = rEn.decrypt(response);
		}

		
		Boolean status1 = false;

		if (response.equalsIgnoreCase("0")) {
			Notification.showErrorMessage(QMSHelper.NotificationEnum.noDistrictFoundForState,
					context, act);
			
			DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
			districtDetailsDAO.AddDistrictList(null, context);
			return false;
		}

		if (response.equalsIgnoreCase("-1")) {

			Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
					context, act);
			
			DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
			districtDetailsDAO.AddDistrictList(null, context);
			return false;
		
		}
		/** parsing the xml response **/
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.newDocumentBuilder();
			InputSource inSrc = new InputSource(new StringReader(response));

			XPath xpath = XPathFactory.newInstance().newXPath();
			NodeList nodelst = (NodeList) xpath.evaluate("/ArrayOfDistrictDetailModel", inSrc,
							XPathConstants.NODESET);

			Element e = (Element) nodelst.item(0);
			NodeList modelElements = e.getElementsByTagName("DistrictDetailModel");
			
			ArrayList<DistrictDetailsDTO> districtDetails = new ArrayList<DistrictDetailsDTO>();

			for (int i = 0; i < modelElements.getLength(); i++) {
				
				DistrictDetailsDTO districtDetailsDTO = new DistrictDetailsDTO();

				Element element = (Element) modelElements.item(i);

				NodeList districtCode1 = element
						.getElementsByTagName("MAST_DISTRICT_CODE");

				NodeList districtName = element
						.getElementsByTagName("MAST_DISTRICT_NAME");

				Element line = (Element) districtCode1.item(0);
				Element line1 = (Element) districtName.item(0);

				districtDetailsDTO.setDistrictCode(line.getFirstChild().getNodeValue());
				districtDetailsDTO.setDistrictName(line1.getFirstChild().getNodeValue());
				
				districtDetails.add(districtDetailsDTO);

			}
			DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
			districtDetailsDAO.AddDistrictList(districtDetails,context);
			status1 = true;
			

		} 
		
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return status1;

	}
	/**
	 * The request value comes from the local database: the highest TempUserId in
	 * Temp_User_ID_Details is sent as userID. The reply is parsed and stored exactly as in
	 * downloadDistrict.
	 */
	public Boolean downloadDistrictBasedOnUserIDForFacility(String getDistrict, Context context, Activity act) {
		Integer count = 0;
		Boolean status = false;
		
		RijndaelCrypt rEn = new RijndaelCrypt(Constant.fixKey);
		this.helper = new MySqliteOpenHelper(context);
		if (database == null || !this.database.isOpen()) {
			this.database = helper.getWritableDatabase();
		}

		this.database = helper.getWritableDatabase();
		Cursor cursor;
		
		// The aggregate max() yields one row, so the loop reads at most one value; userId stays 0
		// if the cursor is null.
		cursor = database.rawQuery( "Select max(TempUserId) from Temp_User_ID_Details",null);
		int userId = 0;
		if (cursor != null) {
			cursor.moveToFirst();
 
			while (!cursor.isAfterLast()) {
				
				userId = cursor.getInt(0);
				cursor.moveToNext();
			}
			// close the cursor
			cursor.close();
		}
		PropertyInfo pi = new PropertyInfo();
		pi.setName("userID");
		// The id is sent as decimal text: a highest TempUserId of 17 becomes the string "17",
		// which is encrypted and sent as userID.
		pi.setValue(rEn.encrypt(String.valueOf(userId).getBytes()));
		pi.setType(String.class);

		String response = WebService.callWebService(Constant.URL,
				Constant.webServiceGetDistrictFromUserIDForFacility, pi);
		
		if(response == "404"){
			Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
					context, act);
			return false;
		}else{
			response = rEn.decrypt(response);
		}

		
		Boolean status1 = false;

		if (response.equalsIgnoreCase("0")) {
			Notification.showErrorMessage(QMSHelper.NotificationEnum.noDistrictFoundForState,
					context, act);
			
			DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
			districtDetailsDAO.AddDistrictList(null, context);
			return false;
		}

		if (response.equalsIgnoreCase("-1")) {

			Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
					context, act);
			
			DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
			districtDetailsDAO.AddDistrictList(null, context);
			return false;
		
		}
		/** parsing the xml response **/
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.newDocumentBuilder();
			InputSource inSrc = new InputSource(new StringReader(response));

			XPath xpath = XPathFactory.newInstance().newXPath();
			NodeList nodelst = (NodeList) xpath.evaluate("/ArrayOfDistrictDetailModel", inSrc,
							XPathConstants.NODESET);

			Element e = (Element) nodelst.item(0);
			NodeList modelElements = e.getElementsByTagName("DistrictDetailModel");
			
			ArrayList<DistrictDetailsDTO> districtDetails = new ArrayList<DistrictDetailsDTO>();

			for (int i = 0; i < modelElements.getLength(); i++) {
				
				DistrictDetailsDTO districtDetailsDTO = new DistrictDetailsDTO();

				Element element = (Element) modelElements.item(i);

				NodeList districtCode = element
						.getElementsByTagName("MAST_DISTRICT_CODE");

				NodeList districtName = element
						.getElementsByTagName("MAST_DISTRICT_NAME");

				Element line = (Element) districtCode.item(0);
				Element line1 = (Element) districtName.item(0);

				districtDetailsDTO.setDistrictCode(line.getFirstChild().getNodeValue());
				districtDetailsDTO.setDistrictName(line1.getFirstChild().getNodeValue());
				
				districtDetails.add(districtDetailsDTO);

			}
			DistrictDetailsDAO districtDetailsDAO = new DistrictDetailsDAO();
			districtDetailsDAO.AddDistrictList(districtDetails,context);
			status1 = true;
			

		} 
		
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return status1;

	}

}
