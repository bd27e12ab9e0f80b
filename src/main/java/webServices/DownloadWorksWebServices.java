/*
 * Downloads the works of one package for a module and stores them for offline use.
 * downloadWorksDetails maps the module flag, encrypts the flag and package id with the fixed
 * Rijndael key, calls the download-works service and decrypts the reply. A null decryption or "-1"
 * gives a server-error notice and "0" gives a no-schedule notice. Any other reply is parsed as XML
 * into WorksDetailsDTO records, which are saved through WorksDetailsDAO.setWorksDetails. The
 * module_flag_new field carries the "PR" choice from the start of the method to that save call,
 * and the method returns false on every path.
 */
package webServices;

import android.app.Activity;
import android.content.Context;

import common.Constant;
import common.ExceptionHandler;
import common.Notification;
import common.QMSHelper;
import common.RijndaelCrypt;
import common.WebService;

import db.DAO.WorksDetailsDAO;
import db.DTO.WorksDetailsDTO;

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

public class DownloadWorksWebServices {
	
	/**
	 * Only ever assigned "PR" and never reset. Once a "PR" call has run on an instance, later
	 * calls on that instance also save under "PR".
	 */
	String module_flag_new="";
	
	public Boolean downloadWorksDetails(String ModuleFlag, String PackageID,
			Context context, Activity c) {

		String ModuleFlag1 = ModuleFlag;
		
		// A "PR" flag in any letter case is sent to the server as "P" but stored locally as "PR";
		// other flags are sent and stored unchanged. For example, "pr" sends "P" and saves "PR",
		// while "X" sends and saves "X".
		if(ModuleFlag.equalsIgnoreCase("PR"))
		{
			module_flag_new = "PR";
			ModuleFlag1="P";
		}
		
		RijndaelCrypt rc = new RijndaelCrypt(Constant.fixKey);

		PropertyInfo parameter1 = new PropertyInfo();
		parameter1.setName("moduleFlag");
		parameter1.setValue(rc.encrypt(ModuleFlag1.getBytes()));
		parameter1.setType(String.class);

		PropertyInfo parameter2 = new PropertyInfo();
		parameter2.setName("packageId");
		parameter2.setValue(rc.encrypt(PackageID.getBytes()));
		parameter2.setType(String.class);

		String webServiceResponse = WebService.callWebService(Constant.URL,
				Constant.webServiceDownloadWorks, parameter1, parameter2);
		// The raw reply goes straight to decrypt, and a null result is reported as a server error
		// in the else branch below.
		String decryptedResult = rc.decrypt(webServiceResponse);

		if (decryptedResult != null) {
			if (decryptedResult.equalsIgnoreCase("0")) {
				Notification.showErrorMessage(QMSHelper.NotificationEnum.noShedule,
						context, c);
			} else if (decryptedResult.equalsIgnoreCase("-1")) {
				Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
						context, c);
			} else {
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
					String expression = "/ArrayOfUSP_MABProgress_Download_works_Result";
					Object LoginResult = LoginXPath.evaluate(expression,
							InputSourceLoginTable, XPathConstants.NODESET);
					// A root other than ArrayOfUSP_MABProgress_Download_works_Result leaves
					// item(0) null, so the next call throws into the catch block.
					LoginElement = (Element) ((NodeList) LoginResult).item(0);
					NodeList nodeList = LoginElement
							.getElementsByTagName("USP_MABProgress_Download_works_Result");

					Element element, PrRoadCode, BlockName, PrRoadName, PackageId, SanctionYear, ProposalType, RoadLength, RoadStatus, AgreementCode, AgreementDate, PhotoFlag;
					ArrayList<WorksDetailsDTO> DetailsDTO = new ArrayList<WorksDetailsDTO>();
					for (int index = 0; index < nodeList.getLength(); index++) {
						WorksDetailsDTO tempLoginValue = new WorksDetailsDTO();
						element = (Element) nodeList.item(index);

						NodeList PrRoadCodeList = element
								.getElementsByTagName("PrRoadCode");
						NodeList BlockNameList = element
								.getElementsByTagName("BlockName");
						NodeList PackageIdList = element
								.getElementsByTagName("PackageId");
						NodeList SanctionYearList = element
								.getElementsByTagName("SanctionYear");
						// Some tag names differ from the DTO setters: PAVLength fills the road
						// length, ProgressStatus the road status, RoadName the road name and
						// NoOfImagesUploaded the upload photo status.
						NodeList RoadLengthList = element
								.getElementsByTagName("PAVLength");
						NodeList PrRoadNameList = element
								.getElementsByTagName("RoadName");
						NodeList ProposalTypeList = element
								.getElementsByTagName("ProposalType");
						NodeList RoadStatusList = element
								.getElementsByTagName("ProgressStatus");
						NodeList AgreementCodeList = element
								.getElementsByTagName("AgreementCode");
						NodeList AgreementDateList = element
								.getElementsByTagName("AgreementDate");
						NodeList PhotoFlagList = element
								.getElementsByTagName("NoOfImagesUploaded");

						PrRoadCode = (Element) PrRoadCodeList.item(0);
						BlockName = (Element) BlockNameList.item(0);
						PackageId = (Element) PackageIdList.item(0);
						SanctionYear = (Element) SanctionYearList.item(0);
						RoadLength = (Element) RoadLengthList.item(0);
						PrRoadName = (Element) PrRoadNameList.item(0);
						ProposalType = (Element) ProposalTypeList.item(0);
						RoadStatus = (Element) RoadStatusList.item(0);
						AgreementCode = (Element) AgreementCodeList.item(0);
						AgreementDate = (Element) AgreementDateList.item(0);
						PhotoFlag = (Element) PhotoFlagList.item(0);

						// Each field takes the text of its first matching child. A field with no
						// text makes getFirstChild() return null, which ends the loop through the
						// catch block before anything is saved.
						tempLoginValue
								.setPrRodeCode(PrRoadCode.getFirstChild()
										.getNodeValue());

						tempLoginValue.setBlockName(BlockName.getFirstChild()
								.getNodeValue());

						tempLoginValue.setPackageId(PackageId.getFirstChild()
								.getNodeValue());

						tempLoginValue
								.setSanctionYear(SanctionYear.getFirstChild()
										.getNodeValue());

						tempLoginValue.setRoadLength(RoadLength.getFirstChild()
								.getNodeValue());

						tempLoginValue.setRoadName(PrRoadName.getFirstChild()
								.getNodeValue());

						tempLoginValue
								.setProposalType(ProposalType.getFirstChild()
										.getNodeValue());

						tempLoginValue.setRoadStatus(RoadStatus.getFirstChild()
								.getNodeValue());

						tempLoginValue
								.setAgreementCode(AgreementCode.getFirstChild()
										.getNodeValue());

						tempLoginValue
								.setAgreementDate(AgreementDate.getFirstChild()
										.getNodeValue());

						tempLoginValue
								.setUploadPhotoStatus(PhotoFlag.getFirstChild()
										.getNodeValue());

						DetailsDTO.add(tempLoginValue);
					}
					WorksDetailsDAO localLoginDetailsDAO = new WorksDetailsDAO();

					// The whole list is saved in one call, keyed by the package id and the module
					// flag chosen at the start.
					Boolean DataInsertTableTest = localLoginDetailsDAO
							.setWorksDetails(PackageID, (module_flag_new.equalsIgnoreCase("PR") ? "PR" : ModuleFlag1), DetailsDTO, context, c);
					if (DataInsertTableTest != true) {
						Notification.showErrorMessage(
								QMSHelper.NotificationEnum.errorOccurredShedule, context,
								c);
					} else {
						Notification.showErrorMessage(
								QMSHelper.NotificationEnum.LabDetailsDwonloaded, context,
								c);
					}
				} catch (Exception Exception) {
					// Failures go to ExceptionHandler with the unhandled-exception notice and the
					// stack trace is printed; nothing is rethrown.
					new ExceptionHandler(Exception,
							QMSHelper.NotificationEnum.unhandledException, context, c);
					Exception.printStackTrace();
				}
			}
		} else {
			Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
					context, c);
		}
		return false;
	}
}
