/*
 * Sends the last image-description date to the GetImageDescription SOAP operation, encrypted with
 * the fixed key. It decrypts the reply with the same RijndaelCrypt instance, reads each
 * ImageDescriptionModel element of the returned XML through XPath and DOM, and passes the whole
 * list to ImageDescriptionDAO in a single call.
 */
package webServices;

import android.content.Context;
import android.util.Log;

import common.Constant;
import common.RijndaelCrypt;
import common.WebService;

import db.DAO.ImageDescriptionDAO;
import db.DTO.ImageSpinnerDTO;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Downloads the photo stages (code, short description, type "I" or "R") changed since
 * Constant.lastImageDescriptionDate and stores them through ImageDescriptionDAO. It runs in a
 * background service, so failures are only logged.
 */
public class ImageDescriptionWebServices {

	public void callImageDescriptionWebServices(Context context) {
		RijndaelCrypt rcipher = new RijndaelCrypt(Constant.fixKey);
		PropertyInfo lastDatePI = new PropertyInfo();
		lastDatePI.setName("lastDate");
		lastDatePI.setValue(rcipher.encrypt(Constant.lastImageDescriptionDate.getBytes()));
		lastDatePI.setType(String.class);

		String response = WebService.callWebService(Constant.URL, "GetImageDescription", lastDatePI);
		// "404" is the client's failure mark; "0" means nothing changed, "-1" a server error.
		String result = "404".equals(response) ? null : rcipher.decrypt(response);
		// A null result covers the "404" mark. The log shows the raw response, not the decrypted
		// text.
		if (result == null || result.equals("0") || result.equals("-1")) {
			Log.e(Constant.tag, "Image descriptions not downloaded: " + response);
			return;
		}
		try {
			// Evaluating the root path as a NODESET yields the single root element. When the reply
			// has another root, item(0) is null, so the call on the next line throws into the
			// catch below.
			NodeList nodeListData = (NodeList) XPathFactory.newInstance().newXPath().evaluate(
					"/ArrayOfImageDescriptionModel", new InputSource(new StringReader(result)), XPathConstants.NODESET);
			NodeList nodes = ((Element) nodeListData.item(0)).getElementsByTagName("ImageDescriptionModel");
			ArrayList<ImageSpinnerDTO> descriptions = new ArrayList<ImageSpinnerDTO>();
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				ImageSpinnerDTO description = new ImageSpinnerDTO();
				// Each field reads its tag's first child text node. An empty tag has no child, so
				// getFirstChild() is null and the loop throws; because the DAO call comes after
				// the loop, the whole batch is then dropped.
				description.setHeadCode(element.getElementsByTagName("HeadCode").item(0).getFirstChild().getNodeValue());
				description.setHeadSHDesc(element.getElementsByTagName("HeadSHDesc").item(0).getFirstChild().getNodeValue());
				description.setHeadType(element.getElementsByTagName("HeadType").item(0).getFirstChild().getNodeValue());
				descriptions.add(description);
			}
			// Reached only when every element parsed, so the DAO receives either all rows or none.
			new ImageDescriptionDAO().setImageDescription(descriptions, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
