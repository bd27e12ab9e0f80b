/*
 * Fetches state lists from three web service methods and stores each through a different
 * StateDetailsDAO call. Each method encrypts its request parameters with the fixed Rijndael key
 * and turns a "404", "0" or "-1" reply into a notification. Any other reply is parsed as
 * ArrayOfStateDetailModel XML into StateDetailsDTO objects holding a code and a name.
 * downloadState sends no parameters, downloadStateForDownloadPage sends the highest id from the
 * local Temp_User_ID_Details table, and downloadStateName sends one state code. Every method
 * returns false whatever the outcome.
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

import db.DAO.StateDetailsDAO;
import db.DTO.StateDetailsDTO;
import db.MySqliteOpenHelper;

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

public class DownloadStateListWebServices {

	/**
	 * Set only by downloadStateForDownloadPage, which creates a new helper on each call; the
	 * database field holds the connection taken from it and is kept between calls.
	 */
	private MySqliteOpenHelper helper;
	private SQLiteDatabase database;
	
	/**
	 * Downloads the full state list and hands it to AddStateList. A "404" reply is reported as the
	 * user being offline rather than as a server error.
	 */
	public Boolean downloadState(String UserId, Context context, Activity c) {
		Boolean result = Boolean.valueOf(false);

		RijndaelCrypt rc = new RijndaelCrypt(Constant.fixKey);

		String webServiceResponse = WebService.callWebService(Constant.URL,
				Constant.webServiceGetStateList);

		if (webServiceResponse == "404") {
			Notification.showErrorMessage(QMSHelper.NotificationEnum.offlineUser,
					context, c);
			return false;
		} else {
			String decryptedResult = rc.decrypt(webServiceResponse);

			if (decryptedResult.equalsIgnoreCase("0")) {
				Notification.showErrorMessage(QMSHelper.NotificationEnum.noStateFound,
						context, c);
			} else if (decryptedResult.equalsIgnoreCase("-1")) {
				Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
						context, c);
			} else {
				// Parse or storage failures are only printed, with no notification, and the method
				// still returns false.
				try {
					Element LoginElement;
					DocumentBuilderFactory DocumentFactory = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder LoginDocumentBuilder = DocumentFactory
							.newDocumentBuilder();
					InputSource InputSourceLoginTable = new InputSource(
							new StringReader(decryptedResult));
					XPath LoginXPath = null;
					LoginXPath = XPathFactory.newInstance().newXPath();
					String expression = "/ArrayOfStateDetailModel";
					Object LoginResult = LoginXPath.evaluate(expression,
							InputSourceLoginTable, XPathConstants.NODESET);
					// If the root is not ArrayOfStateDetailModel, item(0) is null and the
					// following call throws into the catch block.
					LoginElement = (Element) ((NodeList) LoginResult).item(0);
					NodeList nodeList = LoginElement
							.getElementsByTagName("StateDetailModel");

					Element element, StateCode, StateName;
					ArrayList<StateDetailsDTO> StateListDTO = new ArrayList<StateDetailsDTO>();
					for (int index = 0; index < nodeList.getLength(); index++) {
						StateDetailsDTO tempLoginValue = new StateDetailsDTO();
						element = (Element) nodeList.item(index);

						NodeList StateCodeList = element
								.getElementsByTagName("MAST_STATE_CODE");
						NodeList StateNameList = element
								.getElementsByTagName("MAST_STATE_NAME");

						// Only the first MAST_STATE_CODE and MAST_STATE_NAME under each record are
						// read. A record missing either one throws, and nothing from that reply is
						// stored.
						StateCode = (Element) StateCodeList.item(0);
						StateName = (Element) StateNameList.item(0);

						tempLoginValue.setStateCode(StateCode.getFirstChild()
								.getNodeValue());

						tempLoginValue.setStateName(StateName.getFirstChild()
								.getNodeValue());

						StateListDTO.add(tempLoginValue);
					}
					StateDetailsDAO localLoginDetailsDAO = new StateDetailsDAO();

					localLoginDetailsDAO.AddStateList(StateListDTO, context);
				} catch (Exception localException3) {
					localException3.printStackTrace();
				}
			}
		}
		return result;
	}
	
	 /**
	  * Downloads the states offered on the download page for the most recent temporary user id
	  * stored on the device, then saves them through AddStateListForDownloadPage.
	  */
	 public Boolean downloadStateForDownloadPage(String UserId, Context context, Activity c)
	  {
	    Boolean result = Boolean.valueOf(false);

	    RijndaelCrypt rc = new RijndaelCrypt(Constant.fixKey);
	    
	    helper = new MySqliteOpenHelper(context);
		if (database == null || database != null && !database.isOpen()) {
			database = helper.getWritableDatabase();
		}
		
		//get the data from the sqlite database
		database = helper.getWritableDatabase();
		int TempUserId=0;
		// max() yields a single row holding the largest TempUserId, and the loop keeps the last
		// value it reads. TempUserId stays 0 if the cursor is null. For stored ids 3, 5 and 9, the
		// request carries 9.
		Cursor MyUserIdDetails = database.rawQuery(
				"Select max(TempUserId) from " + "Temp_User_ID_Details", null);
		if (MyUserIdDetails != null) {

			MyUserIdDetails.moveToFirst();

            while( MyUserIdDetails.isAfterLast()==false )
            {
            	TempUserId = MyUserIdDetails.getInt(0);
                MyUserIdDetails.moveToNext();
            }
			MyUserIdDetails.close();
		}

	    PropertyInfo parameter1 = new PropertyInfo();
	    parameter1.setName("userID");
	    // The id is sent as its decimal text, encrypted, under the name userID.
	    parameter1.setValue(rc.encrypt(String.valueOf(TempUserId).getBytes()));
	    parameter1.setType(String.class);

	    String webServiceResponse = WebService.callWebService(Constant.URL, Constant.webServiceGetStateNameForDownloadPage, new PropertyInfo[] { parameter1 });
	    if (webServiceResponse == "404")
	    {
	      Notification.showErrorMessage(QMSHelper.NotificationEnum.offlineUser, context, c);
	      return result = Boolean.valueOf(false);
	    }
	    String decryptedResult = rc.decrypt(webServiceResponse);
	    // Each failure reply returns at once, so the parsing below runs only for a list reply.
	    if (decryptedResult.equalsIgnoreCase("0"))
	    {
	      Notification.showErrorMessage(QMSHelper.NotificationEnum.noStateFound, context, c);
	      return result = Boolean.valueOf(false);
	    }
	    if (decryptedResult.equalsIgnoreCase("-1"))
	    {
	      Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError, context, c);
	      return result = Boolean.valueOf(false);
	    }
	    try
	    {
	      Element LoginElement;
	      DocumentBuilderFactory DocumentFactory = DocumentBuilderFactory.newInstance();
	      DocumentBuilder LoginDocumentBuilder = DocumentFactory.newDocumentBuilder();
	      InputSource InputSourceLoginTable = new InputSource(new StringReader(decryptedResult));
	      XPath LoginXPath = null;

	      LoginXPath = XPathFactory.newInstance().newXPath();
	      String expression = "/ArrayOfStateDetailModel";
	      Object LoginResult = LoginXPath.evaluate(expression, InputSourceLoginTable, XPathConstants.NODESET);
	      LoginElement = (Element)((NodeList)LoginResult).item(0);
	      NodeList nodeList = LoginElement.getElementsByTagName("StateDetailModel");

	      ArrayList<StateDetailsDTO> StateListDTO = new ArrayList<StateDetailsDTO>();
	      for (int index = 0; index < nodeList.getLength(); index++)
	      {
	        StateDetailsDTO tempLoginValue = new StateDetailsDTO();
	        Element element = (Element)nodeList.item(index);

	        NodeList StateCodeList = element.getElementsByTagName("MAST_STATE_CODE");
	        NodeList StateNameList = element.getElementsByTagName("MAST_STATE_NAME");

	        Element StateCode = (Element)StateCodeList.item(0);
	        Element StateName = (Element)StateNameList.item(0);

	        tempLoginValue.setStateCode(StateCode.getFirstChild().getNodeValue());

	        tempLoginValue.setStateName(StateName.getFirstChild().getNodeValue());

	        StateListDTO.add(tempLoginValue);
	      }
	      StateDetailsDAO localLoginDetailsDAO = new StateDetailsDAO();

	      // This page-specific DAO call is the only place the list is saved. An exception during
	      // parsing skips it and is only printed.
	      localLoginDetailsDAO.AddStateListForDownloadPage(StateListDTO, context);
	    }
	    catch (Exception localException)
	    {
	      localException.printStackTrace();
	    }
	    return result;
	  }

	/**
	 * Looks up the states for one StateCode and saves every state in the reply with
	 * AddFacilityMordStateList.
	 */
	public Boolean downloadStateName(String UserId, String StateCode,
			Context context, Activity c) {
		Boolean result = Boolean.valueOf(false);

		RijndaelCrypt rc = new RijndaelCrypt(Constant.fixKey);

		PropertyInfo parameter1 = new PropertyInfo();
		parameter1.setName("StateCode");
		// Whitespace around the encrypted code is trimmed before it is sent.
		parameter1.setValue(rc.encrypt(StateCode.getBytes()).trim());
		parameter1.setType(String.class);

		String webServiceResponse = WebService.callWebService(Constant.URL,
				Constant.webServiceGetStateName, parameter1);

		if (webServiceResponse == "404") {
			Notification.showErrorMessage(QMSHelper.NotificationEnum.offlineUser,
					context, c);
			return false;
		}
		String decryptedResult = rc.decrypt(webServiceResponse);

		if (decryptedResult.equalsIgnoreCase("0")) {
			Notification.showErrorMessage(QMSHelper.NotificationEnum.noStateFound,
					context, c);
			return false;
		}
		if (decryptedResult.equalsIgnoreCase("-1")) {
			Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
					context, c);
			return false;
		}
		try {
			Element LoginElement;
			DocumentBuilderFactory DocumentFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder LoginDocumentBuilder = DocumentFactory
					.newDocumentBuilder();
			InputSource InputSourceLoginTable = new InputSource(
					new StringReader(decryptedResult));
			XPath LoginXPath = null;

			LoginXPath = XPathFactory.newInstance().newXPath();
			String expression = "/ArrayOfStateDetailModel";
			Object LoginResult = LoginXPath.evaluate(expression,
					InputSourceLoginTable, XPathConstants.NODESET);
			LoginElement = (Element) ((NodeList) LoginResult).item(0);
			NodeList nodeList = LoginElement
					.getElementsByTagName("StateDetailModel");

			ArrayList<StateDetailsDTO> StateListDTO = new ArrayList<StateDetailsDTO>();
			// Each StateDetailModel element becomes one DTO, so a reply holding several states
			// stores all of them.
			for (int index = 0; index < nodeList.getLength(); index++) {
				StateDetailsDTO tempLoginValue = new StateDetailsDTO();
				Element element = (Element) nodeList.item(index);

				NodeList StateCodeList1 = element
						.getElementsByTagName("MAST_STATE_CODE");
				NodeList StateNameList = element
						.getElementsByTagName("MAST_STATE_NAME");

				Element StateCode1 = (Element) StateCodeList1.item(0);
				Element StateName = (Element) StateNameList.item(0);

				tempLoginValue.setStateCode(StateCode1.getFirstChild()
						.getNodeValue());

				tempLoginValue.setStateName(StateName.getFirstChild()
						.getNodeValue());

				StateListDTO.add(tempLoginValue);
			}
			StateDetailsDAO localLoginDetailsDAO = new StateDetailsDAO();

			localLoginDetailsDAO.AddFacilityMordStateList(StateListDTO, context);
		} catch (Exception localException3) {
			localException3.printStackTrace();
		}
		return result;
	}
}
