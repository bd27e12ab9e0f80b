/*
 * Downloads the habitations for a facility block and stores them through
 * FacilityHabitationDetailsDAO. The block code is encrypted and sent as FacilityBlockCode, and the
 * reply is decrypted. A decrypted "0" or "-1" triggers a notification, a null
 * AddFacilityHabitationList call and false. Any other reply is parsed as
 * ArrayOfFacilityHabitationDetailModel XML into HabitationDetailsDTO objects saved in one call,
 * and true is returned once that save returns.
 */
package webServices;

import android.app.Activity;
import android.content.Context;

import common.Constant;
import common.Notification;
import common.QMSHelper;
import common.RijndaelCrypt;
import common.WebService;

import db.DAO.FacilityHabitationDetailsDAO;
import db.DTO.HabitationDetailsDTO;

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

public class DownloadFacilityHabitationListWebServices {
	
	public Boolean downloadFacilityHabitation(String FacilityBlockCode, Context context, Activity act) {
		Integer count = 0;
		Boolean status = false;
		
		RijndaelCrypt rEn = new RijndaelCrypt(Constant.fixKey);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("FacilityBlockCode");
		// FacilityBlockCode must not be null; whitespace at either end of the encrypted text is
		// trimmed before it is set as the parameter value.
		pi.setValue(rEn.encrypt(FacilityBlockCode.getBytes()).trim());
		pi.setType(String.class);

		String response = WebService.callWebService(Constant.URL,
				Constant.webServiceGetFacilityHabitationList, pi);
		
		if(response == "404"){
			Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
					context, act);
			return false;
		}else{
			response = rEn.decrypt(response);
		}

		
		Boolean status1 = false;

		// For "0" (no habitations) and "-1" (server error), the DAO receives null instead of a
		// list before false is returned.
		if (response.equalsIgnoreCase("0")) {
			Notification.showErrorMessage(QMSHelper.NotificationEnum.noFacilityHabitationFound,
					context, act);
			
			FacilityHabitationDetailsDAO districtDetailsDAO = new FacilityHabitationDetailsDAO();
			districtDetailsDAO.AddFacilityHabitationList(null, context);
			return false;
		}

		if (response.equalsIgnoreCase("-1")) {

			Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
					context, act);
			
			FacilityHabitationDetailsDAO districtDetailsDAO = new FacilityHabitationDetailsDAO();
			districtDetailsDAO.AddFacilityHabitationList(null, context);
			return false;
		
		}
		/** parsing the xml response **/
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.newDocumentBuilder();
			InputSource inSrc = new InputSource(new StringReader(response));

			XPath xpath = XPathFactory.newInstance().newXPath();
			// Only a root named ArrayOfFacilityHabitationDetailModel matches; any other root
			// leaves item(0) null and ends in the catch block.
			NodeList nodelst = (NodeList) xpath.evaluate("/ArrayOfFacilityHabitationDetailModel", inSrc,
							XPathConstants.NODESET);

			Element e = (Element) nodelst.item(0);
			NodeList modelElements = e.getElementsByTagName("FacilityHabitationDetailModel");
			
			ArrayList<HabitationDetailsDTO> habitationDetails = new ArrayList<HabitationDetailsDTO>();

			// Two FacilityHabitationDetailModel elements give two DTOs in document order. Zero
			// give an empty list, which is still passed to the DAO and reported as true.
			for (int i = 0; i < modelElements.getLength(); i++) {
				
				HabitationDetailsDTO habitationDetailsDTO = new HabitationDetailsDTO();

				Element element = (Element) modelElements.item(i);

				NodeList habitationCode = element
						.getElementsByTagName("FACILITY_HABITATION_CODE");

				NodeList habitationName = element
						.getElementsByTagName("FACILITY_HABITATION_NAME");

				// Each model needs a FACILITY_HABITATION_CODE and a FACILITY_HABITATION_NAME with
				// text. Otherwise the exception skips the save for the whole reply.
				Element line = (Element) habitationCode.item(0);
				Element line1 = (Element) habitationName.item(0);

				habitationDetailsDTO.setFacilityHabitationCode(line.getFirstChild().getNodeValue());
				habitationDetailsDTO.setFacilityHabitationName(line1.getFirstChild().getNodeValue());
				
				habitationDetails.add(habitationDetailsDTO);

			}
			FacilityHabitationDetailsDAO habitationDetailsDAO = new FacilityHabitationDetailsDAO();
			habitationDetailsDAO.AddFacilityHabitationList(habitationDetails,context);
			status1 = true;
			

		} 
		
		catch (Exception ex) {
			// Failures are only printed, with no notification, and false is returned.
			ex.printStackTrace();
		}
		
		return status1;

	}

}
