/*
 * Builds and sends one SOAP upload of a stored photo and its details, choosing one of three server
 * methods by the type code. The method reads the image from a per-type, per-user folder on
 * external storage, re-encodes it as JPEG and Base64 text, and passes each detail field through
 * fixKeyObj.encrypt before wrapping it in a named PropertyInfo. WebService.callWebService sends
 * the properties that belong to the type. A non-null reply is decrypted with the same fixed-key
 * object and returned, and a null reply becomes "0".
 */
package webServices;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import common.Constant;
import common.QMSHelper;
import common.RijndaelCrypt;
import common.WebService;

import db.DTO.ImageDetailsDTO;

import java.io.ByteArrayOutputStream;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Class used for uploading the lab, progress or R&D image
 * and its details to server.
 * 
 */
public class UploadImageWebServices 
{
	public UploadImageWebServices()
	{

	}
	/**
	 * Called for uploading the image and its details
	 * @param imageDetailsDTO
	 * @param userId
	 * @param strType "L" for lab, "P" for progress, "R" for R&D
	 * @return The response
	 */

	public String setImageDetails(ImageDetailsDTO imageDetailsDTO,String userId,String strType)
	{
		// All ten holders are created up front, but only the ones a type uses are filled and sent.
		// Lab sends imgData, labId, fileDesc, latitude, longitude, userName, ipAddress and regId.
		// Progress and R&D send prRoadCode and stageOfProgress in place of labId, userName and
		// ipAddress.
		PropertyInfo imgDataInfo = new PropertyInfo();
		PropertyInfo labIdInfo = new PropertyInfo();
		PropertyInfo prRoadCodeInfo = new PropertyInfo();
		PropertyInfo strageofProgressInfo = new PropertyInfo(); 
		PropertyInfo fileDescInfo = new PropertyInfo();
		PropertyInfo latitudeInfo = new PropertyInfo();
		PropertyInfo longitudeInfo = new PropertyInfo();
		PropertyInfo userNameInfo = new PropertyInfo();
		PropertyInfo ipAddressInfo = new PropertyInfo();
		PropertyInfo regInfoNo=new PropertyInfo();
		String strFolderName="";
		String value ="";
		String strImagePath="";
		// One crypt object, built from the fixed key, encrypts every detail field and also
		// decrypts the reply, so both directions use the same key.
		RijndaelCrypt fixKeyObj= new RijndaelCrypt(Constant.fixKey);
		if(strType.equalsIgnoreCase("L"))
		{
			strFolderName = Constant.labImagePath;
			// The path is external storage / qmsPath / type folder / userId / file name, and the
			// three branches differ only in the folder constant. A type other than L, P or R
			// leaves the path empty, so no bitmap can be decoded.
			strImagePath = Environment.getExternalStorageDirectory()+"/"+Constant.qmsPath+"/"+strFolderName+"/"+userId+"/"+imageDetailsDTO.getFileName();
		}
		else if(strType.equalsIgnoreCase("P"))
		{
			strFolderName = Constant.progressImagePath;
			strImagePath = Environment.getExternalStorageDirectory()+"/"+Constant.qmsPath+"/"+strFolderName+"/"+userId+"/"+imageDetailsDTO.getFileName();

		}
		else if(strType.equalsIgnoreCase("R"))
		{
			strFolderName = Constant.RnDImagePath;
			strImagePath = Environment.getExternalStorageDirectory()+"/"+Constant.qmsPath+"/"+strFolderName+"/"+userId+"/"+imageDetailsDTO.getFileName();

		}
		Bitmap bitmap = BitmapFactory.decodeFile(strImagePath);
		// A missing or unreadable file is not sent; it counts as "0", like no reply.
		if(bitmap == null)
		{
			return "0";
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		// Both dimensions must reach the limit before the harder compression is used. A 4000x3000
		// photo goes at JPEG quality 20, while a 2048x1000 one is too short and goes at 75. Either
		// way the bytes sent are a re-encoding, not the file on disk.
		if(bitmap.getWidth() >=2048 && bitmap.getHeight() >= 1152){
			bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
		}
		else
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
		}

		byte [] bytearray = stream.toByteArray();

		imgDataInfo.setName("imgData");
		// The image is only Base64 text and is not encrypted. Base64.DEFAULT wraps the output into
		// lines.
		imgDataInfo.setValue(Base64.encodeToString(bytearray, Base64.DEFAULT));
		imgDataInfo.setType(Byte.class);
		if(strType.equalsIgnoreCase("L"))
		{
			labIdInfo.setName("labId");
			// The id is turned into text with String.valueOf before encryption, so the server
			// receives its text form encrypted.
			value = String.valueOf(imageDetailsDTO.getLabOrProgressId());
			labIdInfo.setValue(fixKeyObj.encrypt(value.getBytes()));
			labIdInfo.setType(String.class);
		}
		else if(strType.equalsIgnoreCase("P"))
		{
			// Progress and R&D uploads fill identical fields and differ only in the server method
			// named in the call below.
			prRoadCodeInfo.setName("prRoadCode");
			value = String.valueOf(imageDetailsDTO.getLabOrProgressId());
			prRoadCodeInfo.setValue(fixKeyObj.encrypt(value.getBytes()));
			prRoadCodeInfo.setType(String.class);

			strageofProgressInfo.setName("stageOfProgress");
			value = String.valueOf(imageDetailsDTO.getProgressStage());
			strageofProgressInfo.setValue(fixKeyObj.encrypt(value.getBytes()));
			strageofProgressInfo.setType(String.class);

		}
		else if(strType.equalsIgnoreCase("R"))
		{
			prRoadCodeInfo.setName("prRoadCode");
			value = String.valueOf(imageDetailsDTO.getLabOrProgressId());
			prRoadCodeInfo.setValue(fixKeyObj.encrypt(value.getBytes()));
			prRoadCodeInfo.setType(String.class);

			strageofProgressInfo.setName("stageOfProgress");
			value = String.valueOf(imageDetailsDTO.getProgressStage());
			strageofProgressInfo.setValue(fixKeyObj.encrypt(value.getBytes()));
			strageofProgressInfo.setType(String.class);

		}

		fileDescInfo.setName("fileDesc");
		// Description, coordinates and user ID number are sent for every type. getBytes is called
		// on each directly, so a null value throws NullPointerException before any request is
		// made.
		fileDescInfo.setValue(fixKeyObj.encrypt(imageDetailsDTO.getDescription().getBytes()));
		fileDescInfo.setType(String.class);

		latitudeInfo.setName("latitude");
		latitudeInfo.setValue(fixKeyObj.encrypt(imageDetailsDTO.getLatitude().getBytes()));
		latitudeInfo.setType(String.class);

		longitudeInfo.setName("longitude");
		longitudeInfo.setValue(fixKeyObj.encrypt(imageDetailsDTO.getLongitude().getBytes()));
		longitudeInfo.setType(String.class);
		if(strType.equalsIgnoreCase("L"))
		{
			userNameInfo.setName("userName");
			userNameInfo.setValue(fixKeyObj.encrypt(imageDetailsDTO.getUsername().getBytes()));
			userNameInfo.setType(String.class);
		}
		if(strType.equalsIgnoreCase("L"))
		{
			ipAddressInfo.setName("ipAddress");
			// The value from QMSHelper.getLocalIpAddress is added only for lab uploads.
			ipAddressInfo.setValue(fixKeyObj.encrypt(QMSHelper.getLocalIpAddress().getBytes()));
			ipAddressInfo.setType(String.class);
		}


		regInfoNo.setName("regId");
		regInfoNo.setValue(fixKeyObj.encrypt(imageDetailsDTO.getUserIDNumber().getBytes()));
		regInfoNo.setType(String.class);

		String output = null;
		if(strType.equalsIgnoreCase("L"))
		{
			// Each branch passes only the properties filled for its type. An unrecognised type
			// never reaches here, because the empty path already returned "0".
			output = WebService.callWebService(Constant.URL,"UploadImageAndDetailsForLabV203",imgDataInfo,labIdInfo,fileDescInfo,latitudeInfo,longitudeInfo,userNameInfo,ipAddressInfo,regInfoNo);
		}
		else if(strType.equalsIgnoreCase("P"))
		{
			output = WebService.callWebService(Constant.URL,"UploadImageAndDetailsForProgressV203",imgDataInfo,prRoadCodeInfo,strageofProgressInfo,fileDescInfo,latitudeInfo,longitudeInfo,regInfoNo);
		}
		else if(strType.equalsIgnoreCase("R"))
		{
			output = WebService.callWebService(Constant.URL,"UploadImageAndDetailsForRnDV4",imgDataInfo,prRoadCodeInfo,strageofProgressInfo,fileDescInfo,latitudeInfo,longitudeInfo,regInfoNo);
		}

		// A null reply is reported as "0", the same value returned for a missing image. Any other
		// reply is decrypted with the fixed key.
		if(output != null)
		{
			output = fixKeyObj.decrypt(output);
		}
		else
		{
			output = "0";
		}
		return output;
	}
}
