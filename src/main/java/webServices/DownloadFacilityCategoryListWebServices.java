/*
 * Downloads the facility category list and stores it through FacilityCategoryDetailsDAO. The
 * service is called without a request parameter and the reply is decrypted with RijndaelCrypt. A
 * decrypted "0" or "-1" produces a notification and false. Any other reply is parsed as
 * ArrayOfFacilityCategoryDetailModel XML into DTOs, saved in one AddFacilityCategoryList call, and
 * true is returned once that call returns.
 */
package webServices;

import android.app.Activity;
import android.content.Context;

import common.Constant;
import common.Notification;
import common.QMSHelper;
import common.RijndaelCrypt;
import common.WebService;

import db.DAO.FacilityCategoryDetailsDAO;
import db.DTO.FacilityCategoryDetailsDTO;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DownloadFacilityCategoryListWebServices {

	public Boolean downloadFacilityCategory(String FacilityCode, Context context, Activity act) {
		Integer count = 0;
		Boolean status = false;
		
		RijndaelCrypt rEn = new RijndaelCrypt(Constant.fixKey);

		// This callWebService overload is given no PropertyInfo, so nothing from the method's
		// arguments is sent to the service.
		String response = WebService.callWebService(Constant.URL,
				Constant.webServiceGetFacilityCategoryList);
		
		if(response == "404"){
			Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
					context, act);
			return false;
		}else{
			response = rEn.decrypt(response);
		}

		
		Boolean status1 = false;

		// Unlike the district and habitation downloads, the "0" and "-1" branches here do not call
		// the DAO; they only notify and return false.
		if (response.equalsIgnoreCase("0")) {
			Notification.showErrorMessage(QMSHelper.NotificationEnum.noFacilityCategoryFound,
					context, act);
			return false;
		}

		if (response.equalsIgnoreCase("-1")) {

			Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
					context, act);
			return false;
		
		}
		/** parsing the xml response **/
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.newDocumentBuilder();
			InputSource inSrc = new InputSource(new StringReader(response));

			XPath xpath = XPathFactory.newInstance().newXPath();
			// Only a root element named ArrayOfFacilityCategoryDetailModel matches; otherwise
			// item(0) below is null and the resulting exception ends in the catch block with
			// false.
			NodeList nodelst = (NodeList) xpath.evaluate("/ArrayOfFacilityCategoryDetailModel", inSrc,
							XPathConstants.NODESET);

			Element e = (Element) nodelst.item(0);
			NodeList modelElements = e.getElementsByTagName("FacilityCategoryDetailModel");
			
			ArrayList<FacilityCategoryDetailsDTO> facilityCategoryDetails = new ArrayList<FacilityCategoryDetailsDTO>();

			for (int i = 0; i < modelElements.getLength(); i++) {
				
				FacilityCategoryDetailsDTO FacilityCategoryDetailsDTO = new FacilityCategoryDetailsDTO();

				Element element = (Element) modelElements.item(i);

				NodeList facilityCode = element
						.getElementsByTagName("FACILITY_CATEGORY_CODE");

				NodeList facilityName = element
						.getElementsByTagName("FACILITY_CATEGORY_NAME");

				// The first FACILITY_CATEGORY_CODE and FACILITY_CATEGORY_NAME of each model must
				// exist and hold text. Otherwise getFirstChild() yields null and the whole list
				// goes unsaved.
				Element line = (Element) facilityCode.item(0);
				Element line1 = (Element) facilityName.item(0);

				FacilityCategoryDetailsDTO.setFacilityCategoryCode(line.getFirstChild().getNodeValue());
				FacilityCategoryDetailsDTO.setFacilityCategoryName(line1.getFirstChild().getNodeValue());
				
				facilityCategoryDetails.add(FacilityCategoryDetailsDTO);

			}
			FacilityCategoryDetailsDAO FacilityCategoryDetailsDAO = new FacilityCategoryDetailsDAO();
			FacilityCategoryDetailsDAO.AddFacilityCategoryList(facilityCategoryDetails,context);
			status1 = true;
			

		} 
		
		catch (Exception ex) {
			// Exceptions from parsing or saving are only printed, and status1 stays false.
			ex.printStackTrace();
		}
		
		return status1;

	}

}
