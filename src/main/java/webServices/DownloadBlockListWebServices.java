/*
 * Fetches block data from a SOAP web service and hands it to BlockDetailsDAO. downloadBlockName
 * and downloadBlock differ only in parameter name and service method: each encrypts its code with
 * RijndaelCrypt under Constant.fixKey, calls WebService.callWebService, decrypts the reply, treats
 * "0" and "-1" as status codes and anything else as an ArrayOfBlockDetailModel XML list of
 * BlockDetailsDTO entries. isBlockFinalized follows the same encrypt-call-decrypt path but only
 * checks for "1". Status replies show a Notification through the given Context and Activity.
 */
package webServices;

import android.app.Activity;
import android.content.Context;

import common.Constant;
import common.Notification;
import common.QMSHelper;
import common.RijndaelCrypt;
import common.WebService;

import db.DAO.BlockDetailsDAO;
import db.DTO.BlockDetailsDTO;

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

public class DownloadBlockListWebServices {

	/**
	 * Returns true only when the XML reply parses and its list has been passed to AddBlockList;
	 * status replies and any parse exception return false.
	 */
	public Boolean downloadBlockName(String BlockCode, Context c, Activity act) {
		Boolean result= false;
		Integer blockCount=0;

		RijndaelCrypt encrypt = new RijndaelCrypt(Constant.fixKey);		

		PropertyInfo EncryptParamBlockCode = new PropertyInfo();
		EncryptParamBlockCode.setName("BlockCode");
		// The block code is sent encrypted as the BlockCode property; a null BlockCode throws
		// here, outside the try block.
		EncryptParamBlockCode.setValue(encrypt.encrypt(BlockCode.getBytes()));
		EncryptParamBlockCode.setType(String.class);

		String responseXML = WebService.callWebService(Constant.URL,Constant.webServiceGetBlockName, EncryptParamBlockCode);
		if(responseXML=="404"){
			Notification.showErrorMessage(QMSHelper.NotificationEnum.offlineUser,c,act);
			return false;
		}else{
			// After decryption, "0" means no blocks and "-1" a server error; any other text is
			// parsed as the XML list.
			responseXML = encrypt.decrypt(responseXML);

			if (responseXML.equalsIgnoreCase("0")) {

				Notification.showErrorMessage(QMSHelper.NotificationEnum.noBlockFoundForDistrict,c,act);

				BlockDetailsDAO blkDAO= new BlockDetailsDAO();
				// Both status branches pass null to AddBlockList before returning false, so the
				// DAO is called even when no block list came back.
				blkDAO.AddBlockList(null, c);
				return false;
			}else if(responseXML.equalsIgnoreCase("-1")){
				Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,c,act);

				BlockDetailsDAO blkDAO= new BlockDetailsDAO();
				blkDAO.AddBlockList(null, c);
				return false;
			}
			else{
				try 
				{			
					Element block;
					NodeList blockName;
					Element bname;
					Element bcode;		
					DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = df.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(responseXML));
					XPathFactory xpathFactory = XPathFactory.newInstance();
					XPath xpath = xpathFactory.newXPath();
					// XPath parses the reply straight from the InputSource and returns the root
					// ArrayOfBlockDetailModel element as a node set.
					Object result_ = xpath.evaluate("/ArrayOfBlockDetailModel", is, XPathConstants.NODESET);

					NodeList rootNode = (NodeList) result_;
					// blockCount is 0, so this takes the root; if the root has another name the
					// set is empty, rootElement is null and the next line throws into the catch,
					// giving false.
					Element rootElement = (Element) rootNode.item(blockCount); 
					NodeList BlockDetailModel = rootElement.getElementsByTagName("BlockDetailModel");
					BlockDetailsDTO[] blod = new BlockDetailsDTO[BlockDetailModel.getLength()];
					ArrayList<BlockDetailsDTO> bl = new ArrayList<BlockDetailsDTO>();
					// Each BlockDetailModel yields one DTO from its first MAST_BLOCK_CODE and
					// MAST_BLOCK_NAME children; for example <MAST_BLOCK_CODE>12</MAST_BLOCK_CODE>
					// with <MAST_BLOCK_NAME>North</MAST_BLOCK_NAME> gives code "12", name "North".
					for(int i=0;i<BlockDetailModel.getLength();i++) {
						blod[i]=new BlockDetailsDTO(); 
						block = (Element) BlockDetailModel.item(i);
						blockName = block.getElementsByTagName("MAST_BLOCK_CODE");
						bcode = (Element) blockName.item(0);

						block = (Element) BlockDetailModel.item(i);
						blockName = block.getElementsByTagName("MAST_BLOCK_NAME");
						bname = (Element) blockName.item(0);

						// A missing or empty code or name element yields null and throws, so one
						// bad entry aborts the whole list before AddBlockList runs.
						blod[i].setBlockCode((bcode.getFirstChild().getNodeValue()));
						blod[i].setBlockName((bname.getFirstChild().getNodeValue()));

						bl.add(blod[i]);
					}

					BlockDetailsDAO blkDAO= new BlockDetailsDAO();
					// A root with no BlockDetailModel entries sends an empty list here and still
					// returns true.
					blkDAO.AddBlockList(bl, c);
					result = true;



				}catch(Exception ex)
				{
					// Parse and DAO exceptions are only printed; result stays false and no
					// notification is shown.
					ex.printStackTrace();
				}
			}
		}
		return result;	
	}

	/**
	 * Same flow as downloadBlockName, but the district code is sent as DistrictCode to the
	 * block-list service, so AddBlockList gets whatever blocks the server returns for that
	 * district.
	 */
	public Boolean downloadBlock(String DistrictCode,Context c,Activity act) {
		Boolean result= false;
		Integer blockCount=0;

		RijndaelCrypt encrypt = new RijndaelCrypt(Constant.fixKey);		

		PropertyInfo EncryptParamDistrictCode = new PropertyInfo();
		EncryptParamDistrictCode.setName("DistrictCode");
		EncryptParamDistrictCode.setValue(encrypt.encrypt(DistrictCode.getBytes()));
		EncryptParamDistrictCode.setType(String.class);

		String responseXML = WebService.callWebService(Constant.URL,Constant.webServiceGetBlockList, EncryptParamDistrictCode);
		if(responseXML=="404"){
			Notification.showErrorMessage(QMSHelper.NotificationEnum.offlineUser,c,act);
			return false;
		}else{
			responseXML = encrypt.decrypt(responseXML);

			if (responseXML.equalsIgnoreCase("0")) {

				Notification.showErrorMessage(QMSHelper.NotificationEnum.noBlockFoundForDistrict,c,act);

				BlockDetailsDAO blkDAO= new BlockDetailsDAO();
				blkDAO.AddBlockList(null, c);
				return false;
			}else if(responseXML.equalsIgnoreCase("-1")){
				Notification.showErrorMessage(QMSHelper.NotificationEnum.serverError,c,act);

				BlockDetailsDAO blkDAO= new BlockDetailsDAO();
				blkDAO.AddBlockList(null, c);
				return false;
			}
			else{
				try 
				{			
					Element block;
					NodeList blockName;
					Element bname;
					Element bcode;		
					DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = df.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(responseXML));
					XPathFactory xpathFactory = XPathFactory.newInstance();
					XPath xpath = xpathFactory.newXPath();
					Object result_ = xpath.evaluate("/ArrayOfBlockDetailModel", is, XPathConstants.NODESET);

					NodeList rootNode = (NodeList) result_;
					Element rootElement = (Element) rootNode.item(blockCount); 
					NodeList BlockDetailModel = rootElement.getElementsByTagName("BlockDetailModel");
					BlockDetailsDTO[] blod = new BlockDetailsDTO[BlockDetailModel.getLength()];
					ArrayList<BlockDetailsDTO> bl = new ArrayList<BlockDetailsDTO>();
					for(int i=0;i<BlockDetailModel.getLength();i++) {
						blod[i]=new BlockDetailsDTO(); 
						block = (Element) BlockDetailModel.item(i);
						blockName = block.getElementsByTagName("MAST_BLOCK_CODE");
						bcode = (Element) blockName.item(0);

						block = (Element) BlockDetailModel.item(i);
						blockName = block.getElementsByTagName("MAST_BLOCK_NAME");
						bname = (Element) blockName.item(0);

						blod[i].setBlockCode((bcode.getFirstChild().getNodeValue()));
						blod[i].setBlockName((bname.getFirstChild().getNodeValue()));

						bl.add(blod[i]);
					}

					BlockDetailsDAO blkDAO= new BlockDetailsDAO();
					blkDAO.AddBlockList(bl, c);
					result = true;



				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		return result;		
	}

	/**
	 * Returns true when the server reports the block finalized and also when offline, so true
	 * cannot tell the two apart; every other reply, including "0" or "-1", gives false.
	 */
	public Boolean isBlockFinalized(String BlockCode, Context c, Activity act) {

		RijndaelCrypt encrypt = new RijndaelCrypt(Constant.fixKey);		

		encrypt.encrypt(BlockCode.getBytes()).trim();

		PropertyInfo EncryptParamBlockCode = new PropertyInfo();
		EncryptParamBlockCode.setName("BlockCodeToCheck");
		EncryptParamBlockCode.setValue(encrypt.encrypt(BlockCode.getBytes()));
		EncryptParamBlockCode.setType(String.class);
		EncryptParamBlockCode.toString();

		String responseXML = WebService.callWebService(Constant.URL,Constant.webServiceCheckIsBlockFinalized, EncryptParamBlockCode);
		String decryptedResponse=encrypt.decrypt(responseXML);
		if(responseXML=="404"){
			Notification.showErrorMessage(QMSHelper.NotificationEnum.offlineUser,c,act);
			return true;
		}else if(decryptedResponse.equalsIgnoreCase("1")){
			Notification.showErrorMessage(QMSHelper.NotificationEnum.BlockFinalized, c, act);
			return true;
		}


		return false;
	}

}
