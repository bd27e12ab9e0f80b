/*
 * Fetches the habitations linked to one road code from the SOAP service and returns them as
 * ViewWorksDetails objects. The road code is encrypted and sent, and the reply is decrypted with a
 * RijndaelCrypt built on Constant.fixKey. A null, "0", "404" or "-1" reply returns the list
 * without parsing. Any other reply is read as XML HabConnectionModel elements, each of which
 * becomes one entry.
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

public class DownloadHabitationListWebServices {
	String module_flag_new = "";
	/**
	 * Results are appended to this instance field rather than a fresh list. Calling
	 * GetHabitationList twice on one object therefore returns the entries from both calls
	 * together, and the same list object is returned on every path.
	 */
	public ArrayList<ViewWorksDetails> ViewWorksDetailslist = new ArrayList<ViewWorksDetails>();

	public ArrayList<ViewWorksDetails> GetHabitationList(String prRoadCode1) {

		RijndaelCrypt rcipher = new RijndaelCrypt(Constant.fixKey);
		PropertyInfo prRoadCode = new PropertyInfo();
		prRoadCode.setName("prRoadCode");
		// prRoadCode1 must be non-null, since getBytes is called on it. The encrypted text is
		// trimmed before being set as the property value.
		prRoadCode.setValue((rcipher.encrypt(prRoadCode1.getBytes()).trim()));
		prRoadCode.setType(String.class);

		
		String resultFinalEnc = WebService.callWebService(Constant.URL, Constant.webServiceDownloadHabitationList, prRoadCode);
		String result = rcipher.decrypt(resultFinalEnc);
		
				
		// Here the "404" sentinel is compared after decryption using equalsIgnoreCase, alongside
		// "0". Both return the list without adding anything.
		if (result == null) {
			return ViewWorksDetailslist;
		} else if (result.equalsIgnoreCase("0") || result.equalsIgnoreCase("404")) {
			return ViewWorksDetailslist;
		} else if (result.equalsIgnoreCase("-1")) {
			return ViewWorksDetailslist;
		} else {
			try {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				InputSource isData = new InputSource(new StringReader(result));
				XPath xPath = XPathFactory.newInstance().newXPath();
				NodeList nodeListData = (NodeList) xPath.evaluate(
						"/ArrayOfHabConnectionModel", isData,
						XPathConstants.NODESET);
				Element elementData = (Element) nodeListData.item(0);
				NodeList NodesD = elementData
						.getElementsByTagName("HabConnectionModel");
				// Each HabConnectionModel supplies HabCode, HabName, HabPopulation and HabMaxOrder
				// as raw text. A missing or empty element throws into the catch, which leaves the
				// entries from earlier iterations in the list.
				for (int i = 0; i < NodesD.getLength(); i++) {
					ViewWorksDetails viewworksdetailsmodel = new ViewWorksDetails();
					Element elementDetails = (Element) NodesD.item(i);
					NodeList HabCodeNL = elementDetails
							.getElementsByTagName("HabCode");
					NodeList HabNameNL = elementDetails
							.getElementsByTagName("HabName");
					NodeList HabPopulationNL = elementDetails
							.getElementsByTagName("HabPopulation");
					NodeList HabMaxOrderNL = elementDetails
							.getElementsByTagName("HabMaxOrder");
					Element HabCode = (Element) HabCodeNL.item(0);
					Element HabName = (Element) HabNameNL.item(0);
					Element HabPopulation = (Element) HabPopulationNL.item(0);
					Element HabMaxOrder = (Element) HabMaxOrderNL.item(0);

					viewworksdetailsmodel
							.setHabCode(HabCode.getFirstChild().getNodeValue());
					viewworksdetailsmodel
							.setHabName(HabName.getFirstChild().getNodeValue());
					viewworksdetailsmodel
							.setHabPopulation(HabPopulation.getFirstChild()
									.getNodeValue());
					viewworksdetailsmodel
							.setHabMaxOrder(HabMaxOrder.getFirstChild()
									.getNodeValue());
					ViewWorksDetailslist.add(viewworksdetailsmodel);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached after both a full parse and a swallowed exception, so the caller cannot tell
			// a complete list from a partial one.
			return ViewWorksDetailslist;
		}
	}

}
