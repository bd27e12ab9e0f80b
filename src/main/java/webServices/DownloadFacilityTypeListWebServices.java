/*
 * Downloads the facility type list and stores it through FacilityTypeDetailsDAO. The request
 * carries one encrypted FacilityCategoryCode property, and the reply is decrypted with the same
 * RijndaelCrypt. A decrypted "0" or "-1" shows an error and passes null to AddFacilityTypeList.
 * Any other reply is parsed as XML into FacilityTypeDetailsDTO objects, which go to the same DAO
 * method.
 */
package webServices;

import android.app.Activity;
import android.content.Context;

import common.Constant;
import common.Notification;
import common.QMSHelper;
import common.RijndaelCrypt;
import common.WebService;

import db.DAO.FacilityTypeDetailsDAO;
import db.DTO.FacilityTypeDetailsDTO;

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

public class DownloadFacilityTypeListWebServices {
	
	/**
	 * Returns false on every path, because returnResponse starts as false and is only ever set to
	 * false again.
	 */
	public Boolean downloadFacilityType(String facilityCategoryCode, Context context, Activity activity)
	{
		Boolean returnResponse = false;
		RijndaelCrypt rcipher = new RijndaelCrypt(Constant.fixKey);
		PropertyInfo FacilityCategoryCodeCodePI = new PropertyInfo();
		FacilityCategoryCodeCodePI.setName("FacilityCategoryCode");
		// The value sent is the encryption of the fixed string "A", whatever facilityCategoryCode
		// is passed in.
		FacilityCategoryCodeCodePI.setValue(rcipher.encrypt("A".getBytes()));
		FacilityCategoryCodeCodePI.setType(String.class);
		
		
		String urlChk = Constant.URL;
		 String resultFinalEnc1 = WebService
				.callWebService(urlChk, Constant.webServiceGetFacilityTypeList,FacilityCategoryCodeCodePI);
		 if(resultFinalEnc1 == "404") {
			 Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError, context, activity);
			 return false;
		 }
			String result = rcipher.decrypt(resultFinalEnc1);
			Boolean exception = false;
			
			if (result.equalsIgnoreCase("0")) {
				Notification.showErrorMessage(QMSHelper.NotificationEnum.noFacilityTypeFound, context, activity);
				// On both "0" and "-1" the DAO receives null instead of a list, so its own
				// handling of null decides what happens to the stored types.
				new FacilityTypeDetailsDAO().AddFacilityTypeList(null, context);
				return false;
			} else if (result.equalsIgnoreCase("-1")) {
				Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError, context, activity);
				new FacilityTypeDetailsDAO().AddFacilityTypeList(null, context);
				// Unlike the "0" branch, this branch does not return at once; it reaches the final
				// return with the same false value.
				returnResponse = false;
			}
			else {
				try {
					
					DocumentBuilderFactory dbFactory = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
					InputSource isData = new InputSource(new StringReader(result));
					XPath xPath = XPathFactory.newInstance().newXPath();
					NodeList nodeListData = (NodeList) xPath.evaluate(
							"/ArrayOfFacilityTypeDetailModel", isData,
							XPathConstants.NODESET);
					Element elementData = (Element) nodeListData.item(0);
					NodeList NodesD = elementData
							.getElementsByTagName("FacilityTypeDetailModel");
					
					FacilityTypeDetailsDTO facilityTypeDetailsModel; 
					ArrayList<FacilityTypeDetailsDTO> facilityTypeList = new ArrayList<FacilityTypeDetailsDTO>();
					// Each FacilityTypeDetailModel element becomes one DTO whose code, name and
					// parent ID are the raw element text. A missing tag or an empty element yields
					// null and throws, which skips the store call below.
					for (int i = 0; i < NodesD.getLength(); i++) {
						facilityTypeDetailsModel = new FacilityTypeDetailsDTO();
						Element elementDetails = (Element) NodesD.item(i);
					
						NodeList facilityTypeCodeNL = elementDetails.getElementsByTagName("FACILITY_TYPE_CODE");
						NodeList facilityTypeNameNL = elementDetails.getElementsByTagName("FACILITY_TYPE_NAME");
						NodeList facilityTypeParentIdNL = elementDetails.getElementsByTagName("FACILITY_PARENT_ID");
						Element fTypeCode = (Element) facilityTypeCodeNL.item(0);
						Element fTypeName = (Element) facilityTypeNameNL.item(0);
						Element fTypeParentId = (Element) facilityTypeParentIdNL.item(0);
						facilityTypeDetailsModel.setFacilityTypeCode(fTypeCode.getFirstChild().getNodeValue());
						facilityTypeDetailsModel.setFacilityTypeName(fTypeName.getFirstChild().getNodeValue());
						facilityTypeDetailsModel.setFacilityParentID(fTypeParentId.getFirstChild().getNodeValue());
						facilityTypeList.add(facilityTypeDetailsModel);
					}
					// The list is stored only after every element has parsed. An exception is
					// printed and swallowed, and the method still returns false.
					new FacilityTypeDetailsDAO().AddFacilityTypeList(facilityTypeList, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			return returnResponse;
		}
}
