/*
 * Downloads the roads a user may capture locations for and replaces the local copy with them.
 * downloadSchedule reads the user's login record and builds four SOAP parameters encrypted with
 * the fixed Rijndael key. It calls the capture-location web service and decrypts the reply, which
 * either produces an error notification or is parsed as XML into RoadDetailsDTO objects. The
 * parsed list goes to RoadDetailsDAO only after every record has been read, so a parse failure
 * leaves the stored roads as they were. Each outcome is reported through Notification, and the
 * method returns false on every path.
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

import db.DAO.LoginDetailsDAO;
import db.DAO.RoadDetailsDAO;
import db.DTO.LoginDetailsDTO;
import db.DTO.RoadDetailsDTO;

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

public class DownloadRoadListForCaptureLocationWebServices {

	/**
	 * Downloading Road Details For User Having User Id = UserId.
	 * 
	 * @param UserId id of the logged-in user
	 * @param qmCode QM code, or "a" to use the logged-in user's own QM code
	 * @param blockCode block code
	 * @param context
	 * @param c
	 * @return always false
	 */
	public Boolean downloadSchedule(String UserId, String qmCode,
			String blockCode, Context context, Activity c) {
		// creating the object of the Rijndael class
		RijndaelCrypt rc = new RijndaelCrypt(Constant.fixKey);
		// get login credentials of user from database
		LoginDetailsDAO localLoginDAO = new LoginDetailsDAO();
		// The login record supplies the user name and, in the "a" case, the QM code. If no record
		// comes back, the getUserName call below throws before any request is sent, because it
		// sits outside the try block.
		LoginDetailsDTO userData = localLoginDAO.getLoginDetails(UserId,
				context, c);
		
		// Add parameters to pass to the web service
		PropertyInfo parameter1 = new PropertyInfo();
		parameter1.setName("userName");
		// Each parameter value is the encrypted bytes of its plain text, made with the same
		// fixed-key RijndaelCrypt instance that later decrypts the reply.
		parameter1.setValue(rc.encrypt(userData.getUserName().toString()
				.getBytes()));
		parameter1.setType(String.class);

		PropertyInfo parameter2 = new PropertyInfo();
		PropertyInfo parameter3 = new PropertyInfo();
		int length = qmCode.length();
		String code = new String(qmCode);
		// The literal "a" selects the logged-in user's own QM code with block code "B", and any
		// other value is sent as given together with blockCode. For example, qmCode "a" sends the
		// stored QM code and "B", while qmCode "Q1" with blockCode "7" sends "Q1" and "7".
		if (code.equals("a")) {
			parameter2.setName("adminQMCode");
			parameter2.setValue(rc.encrypt(userData.getQmCode().toString()
					.getBytes()));
			parameter2.setType(String.class);

			parameter3.setName("adminBlockCode");
			parameter3.setValue(rc.encrypt("B".getBytes()));
			parameter3.setType(String.class);
		} else {
			parameter2.setName("adminQMCode");
			parameter2.setValue(rc.encrypt(qmCode.getBytes()));
			parameter2.setType(String.class);

			parameter3.setName("adminBlockCode");
			parameter3.setValue(rc.encrypt(blockCode.getBytes()));
			parameter3.setType(String.class);
		}

		PropertyInfo parameter4 = new PropertyInfo();
		length = qmCode.length();
		code = new String(qmCode);
		// The check flag repeats the same choice, "other" for the "a" case and "mord" otherwise,
		// so it always agrees with the QM and block codes chosen above.
		if (code.equals("a")) {
			parameter4.setName("check");
			parameter4.setValue(rc.encrypt("other".getBytes()));
			parameter4.setType(String.class);
		} else {
			parameter4.setName("check");
			parameter4.setValue(rc.encrypt("mord".getBytes()));
			parameter4.setType(String.class);
		}

		// Calling the WebService.
		String webServiceResponse = WebService.callWebService(Constant.URL,
				Constant.webServiceGetWorkDetailsForCaptureLocation, parameter1, parameter2, parameter3,parameter4);
		// A "404" reply ends the call with a server-error notice before any decryption is tried.
		if (webServiceResponse == "404") {
			Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
					context, c);
			return false;
		} else {
			String decryptedResult = rc.decrypt(webServiceResponse);
			// A decrypted reply of "0" means no roads and "-1" a server-side error; anything else
			// is treated as the XML road list.
			if (decryptedResult.equalsIgnoreCase("0")) {
				Notification.showErrorMessage(QMSHelper.NotificationEnum.noRoadFound,
						context, c);
			} else if (decryptedResult.equalsIgnoreCase("-1")) {
				Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,
						context, c);
			} else {
				try {
					// if result is something other than "0" and "-1"
					// means data downloaded successfully & proceed further for
					// adding in Database for offline use
					Element LoginElement;
					DocumentBuilderFactory DocumentFactory = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder LoginDocumentBuilder = DocumentFactory
							.newDocumentBuilder();
					InputSource InputSourceLoginTable = new InputSource(
							new StringReader(decryptedResult));
					XPath LoginXPath = null;
					// XPath Expression
					LoginXPath = XPathFactory.newInstance().newXPath();
					String expression = "/ArrayOfUSP_GET_ROAD_LIST_FOR_CAPTURE_LCOATION_Result";
					// Evaluating the path against the InputSource parses the reply text itself. If
					// the root element has another name, the node set is empty, item(0) is null
					// and the next call throws into the catch block.
					Object LoginResult = LoginXPath.evaluate(expression,
							InputSourceLoginTable, XPathConstants.NODESET);
					LoginElement = (Element) ((NodeList) LoginResult).item(0);
					// getElementsByTagName searches all descendants in document order, so each
					// result element becomes one DTO and the list keeps the reply's order.
					NodeList nodeList = LoginElement
							.getElementsByTagName("USP_GET_ROAD_LIST_FOR_CAPTURE_LCOATION_Result");
					String nullvalue = null;
					Element element, PrRoadCode, RoadName, PackageName, SanctionYear, DistrictCode;
					ArrayList<RoadDetailsDTO> RoadListDTO = new ArrayList<RoadDetailsDTO>();
					for (int index = 0; index < nodeList.getLength(); index++) {
						RoadDetailsDTO tempLoginValue = new RoadDetailsDTO();
						element = (Element) nodeList.item(index);

						NodeList PrRoadCodeList = element
								.getElementsByTagName("IMS_PR_ROAD_CODE");
						NodeList RoadNameList = element
								.getElementsByTagName("IMS_ROAD_NAME");
						NodeList PackageNameList = element
								.getElementsByTagName("IMS_PACKAGE_ID");
						NodeList SanctionYearList = element
								.getElementsByTagName("SANCTION_YEAR");
						NodeList DistrictCodeList = element
								.getElementsByTagName("MAST_DISTRICT_CODE");

						// Only the first matching child of each field is read. An element with no
						// text child makes getFirstChild() return null, and the resulting
						// exception abandons the download before the table is touched.
						PrRoadCode = (Element) PrRoadCodeList.item(0);
						RoadName = (Element) RoadNameList.item(0);
						PackageName = (Element) PackageNameList.item(0);
						SanctionYear = (Element) SanctionYearList.item(0);
						DistrictCode = (Element) DistrictCodeList.item(0);

						if (PrRoadCode.getFirstChild().getNodeValue()
								.equalsIgnoreCase(nullvalue)) {
							PrRoadCode.getFirstChild().setNodeValue("");
						}
						tempLoginValue.setRoadCode(PrRoadCode.getFirstChild()
								.getNodeValue());

						if (RoadName.getFirstChild().getNodeValue()
								.equalsIgnoreCase(nullvalue)) {
							RoadName.getFirstChild().setNodeValue("");
						}
						tempLoginValue.setRoadName(RoadName.getFirstChild()
								.getNodeValue());

						if (PackageName.getFirstChild().getNodeValue()
								.equalsIgnoreCase(nullvalue)) {
							PackageName.getFirstChild().setNodeValue("");
						}
						tempLoginValue.setPackageName(PackageName
								.getFirstChild().getNodeValue());

						if (SanctionYear.getFirstChild().getNodeValue()
								.equalsIgnoreCase(nullvalue)) {
							SanctionYear.getFirstChild().setNodeValue("");
						}
						tempLoginValue.setSancYear(SanctionYear.getFirstChild()
								.getNodeValue());

						if (DistrictCode.getFirstChild().getNodeValue()
								.equalsIgnoreCase(nullvalue)) {
							DistrictCode.getFirstChild().setNodeValue("");
						}
						tempLoginValue.setDistrictCode(DistrictCode
								.getFirstChild().getNodeValue());

						RoadListDTO.add(tempLoginValue);
					}
					RoadDetailsDAO localLoginDetailsDAO = new RoadDetailsDAO();

					int localLoginDetailsCount = RoadListDTO.size();
					// The stored list is cleared only when at least one road was parsed, so an
					// empty result does not clear the saved roads here.
					if (localLoginDetailsCount > 0) {
						localLoginDetailsDAO
								.emptyRoadListForCaptureLocationDetails(context);
					}

					Boolean DataInsertTableTest = localLoginDetailsDAO
							.setRoadDetailsForCaptureLocation(RoadListDTO,
									context, c);
					// The insert result chooses between the schedule-error notice and the
					// roads-downloaded notice; both are shown through showErrorMessage.
					if (DataInsertTableTest != true) {

						Notification.showErrorMessage(
								QMSHelper.NotificationEnum.errorOccurredShedule, context,
								c);
					} else {

						Notification.showErrorMessage(
								QMSHelper.NotificationEnum.roadDownloaded, context, c);
					}

				} catch (Exception Exception) {
					System.out.print(Exception);
					Log.e("MYAPP-1",
							"exception: " + Exception.getMessage());
					Log.e("MYAPP-2", "exception: " + Exception.toString());

					// Exceptions from parsing or storing are logged, printed and handed to
					// ExceptionHandler with the unhandled-exception notice instead of being
					// rethrown.
					new ExceptionHandler(Exception,
							QMSHelper.NotificationEnum.unhandledException, context, c);

					Exception.printStackTrace();
				}
			}
		}
		return false;
	}

}
