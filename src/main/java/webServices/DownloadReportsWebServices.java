/*
 * Fetches weekly progress report rows for a user and progress stage and returns them as
 * ViewWorksDetails objects. Both values are encrypted with a RijndaelCrypt built on
 * Constant.fixKey and sent in one service call, and the reply is decrypted with the same cipher. A
 * null, "0", "404" or "-1" reply returns the list unparsed. Any other reply is read as
 * USP_WEEKLY_PROGRESS_Result XML elements, each of which becomes one entry.
 */
package webServices;

import common.Constant;
import common.RijndaelCrypt;
import common.ViewWorksDetails;
import common.WebService;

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

public class DownloadReportsWebServices {

	String module_flag_new = "";
	/**
	 * The list lives on the instance and is only ever appended to. Repeated GetReportsList calls
	 * on one object therefore return the rows of all previous calls as well.
	 */
	public ArrayList<ViewWorksDetails> ViewWorksDetailslist = new ArrayList<ViewWorksDetails>();

	public ArrayList<ViewWorksDetails> GetReportsList(String userName, String progressStage) {
		RijndaelCrypt rcipher = new RijndaelCrypt(Constant.fixKey);
		PropertyInfo userNameTemp = new PropertyInfo();
		userNameTemp.setName("userName");
		// userName and progressStage must both be non-null, since getBytes is called on each
		// before the request is built.
		userNameTemp.setValue((rcipher.encrypt(userName.getBytes()).trim()));
		userNameTemp.setType(String.class);
		PropertyInfo progressStageTemp = new PropertyInfo();
		progressStageTemp.setName("progressStage");
		progressStageTemp.setValue((rcipher.encrypt(progressStage.getBytes()).trim()));
		progressStageTemp.setType(String.class);
		
		String resultFinalEnc = WebService.callWebService(Constant.URL, Constant.webServiceDownloadRepot, userNameTemp, progressStageTemp);
		
		String result = rcipher.decrypt(resultFinalEnc);

		if (result == null)
		{
			return ViewWorksDetailslist;
		}
		else if (result.equalsIgnoreCase("0") || result.equalsIgnoreCase("404")) 
		{
			return ViewWorksDetailslist;
		} 
		else if (result.equalsIgnoreCase("-1")) 
		{
			return ViewWorksDetailslist;
		} 
		else 
		{
				try {
						DocumentBuilderFactory dbFactory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
						InputSource isData = new InputSource(new StringReader(
								result));
						XPath xPath = XPathFactory.newInstance().newXPath();
						// The XPath must match the root element name exactly. Otherwise item(0) is
						// null and the next call throws into the catch, returning the list
						// unchanged.
						NodeList nodeListData = (NodeList) xPath.evaluate(
								"/ArrayOfUSP_WEEKLY_PROGRESS_Result", isData,
								XPathConstants.NODESET);
						Element elementData = (Element) nodeListData.item(0);
						NodeList NodesD = elementData
								.getElementsByTagName("USP_WEEKLY_PROGRESS_Result");
						// Each result supplies LOCATION, WORKS_COMPLETED, LENGTH_COMPLETED and
						// Habitations as raw text. Tag matching is case-sensitive, so the
						// mixed-case Habitations name must match the reply exactly. A missing or
						// empty element throws, keeping only the rows added before it.
						for (int i = 0; i < NodesD.getLength(); i++) {
							ViewWorksDetails viewworksdetailsmodel = new ViewWorksDetails();
							Element elementDetails = (Element) NodesD.item(i);
							NodeList LocationNL = elementDetails
									.getElementsByTagName("LOCATION");
							NodeList WorksCompletedNL = elementDetails
									.getElementsByTagName("WORKS_COMPLETED");
							NodeList LengthCompletedNL = elementDetails
									.getElementsByTagName("LENGTH_COMPLETED");
							NodeList HabitatiOnsNL = elementDetails
									.getElementsByTagName("Habitations");
							
							Element Location = (Element) LocationNL.item(0);
							Element WorksCompleted = (Element) WorksCompletedNL
									.item(0);
							Element LengthCompleted = (Element) LengthCompletedNL
									.item(0);
							Element HabitatiOns = (Element) HabitatiOnsNL.item(0);

							viewworksdetailsmodel.setRpLocation(Location.getFirstChild().getNodeValue());
							viewworksdetailsmodel.setRpRoadCompleted(WorksCompleted
									.getFirstChild().getNodeValue());
							viewworksdetailsmodel.setRpLengthCompleted(LengthCompleted
									.getFirstChild().getNodeValue());
							viewworksdetailsmodel.setRpHabitations(HabitatiOns.getFirstChild()
									.getNodeValue());
							
							ViewWorksDetailslist.add(viewworksdetailsmodel);
						}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// The same list instance is returned whether parsing finished, failed partway or was
			// skipped.
			return ViewWorksDetailslist;
		}
}
