/*
 * Uploads one facility record with its photo to a SOAP web service and turns the service reply
 * into an integer status. It first reads the highest TempUserId from the local SQLite table
 * Temp_User_ID_Details as the user ID. It then encrypts each text field of the FacilityDetailsDTO,
 * the master facility ID, the user ID and the image file name with one RijndaelCrypt instance,
 * wrapping each in a named ksoap2 PropertyInfo. The image file found from imageUri is read whole
 * and Base64-encoded, and everything goes out in a single WebService.callWebService call. The
 * reply is compared raw with "404" and otherwise decrypted with the same cipher and matched
 * against known codes.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import common.Constant;
import common.RijndaelCrypt;
import common.WebService;

import db.DAO.LoginDetailsDAO;
import db.DTO.FacilityDetailsDTO;
import db.MySqliteOpenHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.kobjects.base64.Base64;
import org.ksoap2.serialization.PropertyInfo;

public class UploadFacilityDetailsForCaptureLocation {
	/**
	 * Both fields are reassigned on every call, and the helper is closed once the user ID has been
	 * read, before any network work starts.
	 */
	private SQLiteDatabase database;
	private MySqliteOpenHelper helper;

	/**
	 * Returns 1 on success, 404 if the raw reply is "404", -1 to -10 as decoded from the reply, -1
	 * for an unreadable image, an empty reply or any exception inside the try, and 0 if the
	 * decrypted reply matches none of these.
	 */
	public Integer uploadFacilityDetailsForCaptureLocation(String masterFacilityID, Uri imageUri, byte[] imageBytes, FacilityDetailsDTO facilityDetailsDTO, Context context, Activity Activity)
	{

		// Stays 0 when the decrypted reply is none of the listed codes; for example a decrypted
		// "2" falls through every branch and returns 0.
		Integer result=0;
		// Left at 0 if the cursor is null or has no rows, and that 0 is then sent, encrypted, as
		// the user ID.
		int user = 0;
		// One cipher instance encrypts every outgoing field and later decrypts the reply, so the
		// request and the reply use the same fixed key.
		RijndaelCrypt rijndaelCrypt = new RijndaelCrypt(Constant.fixKey);
		new LoginDetailsDAO().getLoginDetails(null, context);
		helper = new MySqliteOpenHelper(context);
		if(database == null || !database.isOpen()) {
			database = helper.getWritableDatabase();
		}
		database = helper.getWritableDatabase();
		// The aggregate gives one row, so the loop keeps the last value read, which is that
		// maximum.
		String query ="Select max(TempUserId) from Temp_User_ID_Details";
		Cursor c= database.rawQuery(query, null);
		if(c!=null){
			c.moveToFirst();
			while(c.isAfterLast() == false){
				user = c.getInt(0);
				c.moveToNext();
			}
			c.close();
		}
		// Closing the helper here releases the database before the network call; no later step
		// touches SQLite.
		helper.close();
		PropertyInfo masterFacilityIDprop = new PropertyInfo();
		masterFacilityIDprop.setName("mastfacilityID");
		// Each text property holds the encrypted bytes of its value in the platform default
		// charset, declared as a String for the SOAP request.
		masterFacilityIDprop.setValue(rijndaelCrypt.encrypt(masterFacilityID.getBytes()));
		masterFacilityIDprop.setType(String.class);

		PropertyInfo facilityCategoryCodeprop = new PropertyInfo();
		facilityCategoryCodeprop.setName("factilityCategoryCode");
		// These DTO getters run before the try below, so an exception here propagates to the
		// caller instead of becoming -1.
		facilityCategoryCodeprop.setValue(rijndaelCrypt.encrypt(facilityDetailsDTO.getFacilityCategoryCode().getBytes()));
		facilityCategoryCodeprop.setType(String.class);

		PropertyInfo facilityTypeCodeprop = new PropertyInfo();
		facilityTypeCodeprop.setName("factilityTypeCode");
		facilityTypeCodeprop.setValue(rijndaelCrypt.encrypt(facilityDetailsDTO.getFacilityTypeCode().getBytes()));
		facilityTypeCodeprop.setType(String.class);

		PropertyInfo facilityDistrictCodeprop = new PropertyInfo();
		facilityDistrictCodeprop.setName("factilityDistrictCode");
		facilityDistrictCodeprop.setValue(rijndaelCrypt.encrypt(facilityDetailsDTO.getFacilityDistrictCode().getBytes()));
		facilityDistrictCodeprop.setType(String.class);

		PropertyInfo facilityBlockCodeprop = new PropertyInfo();
		facilityBlockCodeprop.setName("factilityBlockCode");
		facilityBlockCodeprop.setValue(rijndaelCrypt.encrypt(facilityDetailsDTO.getFacilityBlockCode().getBytes()));
		facilityBlockCodeprop.setType(String.class);

		PropertyInfo facilityLatProp = new PropertyInfo();
		facilityLatProp.setName("factilityLat");
		facilityLatProp.setValue(rijndaelCrypt.encrypt(facilityDetailsDTO.getFacilityLatitude().getBytes()));
		facilityLatProp.setType(String.class);

		PropertyInfo facilityLongProp = new PropertyInfo();
		facilityLongProp.setName("factilityLong");
		facilityLongProp.setValue(rijndaelCrypt.encrypt(facilityDetailsDTO.getFacilityLongitude().getBytes()));
		facilityLongProp.setType(String.class);

		PropertyInfo facilityNameProp = new PropertyInfo();
		facilityNameProp.setName("factilityName");
		facilityNameProp.setValue(rijndaelCrypt.encrypt(facilityDetailsDTO.getFacilityName().getBytes()));
		facilityNameProp.setType(String.class);

		PropertyInfo facilityAddressProp = new PropertyInfo();
		facilityAddressProp.setName("factilityAddress");
		facilityAddressProp.setValue(rijndaelCrypt.encrypt(facilityDetailsDTO.getFacilityAddress().getBytes()));
		facilityAddressProp.setType(String.class);

		PropertyInfo facilityHabitationCodeProp = new PropertyInfo();
		facilityHabitationCodeProp.setName("factilityHabitationCode");
		facilityHabitationCodeProp.setValue(rijndaelCrypt.encrypt(facilityDetailsDTO.getFacilityHabitationCode().getBytes()));
		facilityHabitationCodeProp.setType(String.class);

		// The user ID travels as decimal text, e.g. 37 becomes "37" before encryption.
		String userIdText= Integer.toString(user);
		PropertyInfo userIDProp = new PropertyInfo();
		userIDProp.setName("userID");
		userIDProp.setValue(rijndaelCrypt.encrypt(userIdText.getBytes()));
		userIDProp.setType(String.class);


		// The image property gets no explicit type, and its value is set only after the file has
		// been read successfully.
		PropertyInfo facilityImageEncodeBase64IDProp = new PropertyInfo();
		facilityImageEncodeBase64IDProp.setName("factilitybase64String");
		int currentApiVersion = Build.VERSION.SDK_INT;
		File file = new File(imageUri.getPath());
		// On API levels above M the URI path is rewritten, e.g. /external_files/DCIM/a.jpg becomes
		// /storage/emulated/0/DCIM/a.jpg; on M and below the raw URI path is used.
		if (currentApiVersion > Build.VERSION_CODES.M) {
			// Map the FileProvider path onto the real external storage path
			String filePath = imageUri.getPath().replace("/external_files", "/storage/emulated/0");
			file=new File(filePath);
		}
		// The whole file is read into one buffer sized by its length cast to int. A missing or
		// unreadable file is not sent: the exception is logged and -1 returned.
		int size = (int) file.length();
		byte[] bytes = new byte[size];
		try {
			BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
			buf.read(bytes, 0, bytes.length);
			buf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		try {

			// The image is only Base64-encoded, not encrypted, unlike every other property.
			facilityImageEncodeBase64IDProp.setValue(Base64.encode(bytes));

			PropertyInfo facilityPinCodeProp = new PropertyInfo();
			facilityPinCodeProp.setName("factilityPinCode");
			facilityPinCodeProp.setValue(rijndaelCrypt.encrypt(facilityDetailsDTO.getFacilityPincode().getBytes()));
			facilityPinCodeProp.setType(String.class);

			// Only the last path segment is sent, e.g. a.jpg from the rewritten path above.
			String strFile = file.getName();
			PropertyInfo factilityFileName = new PropertyInfo();
			factilityFileName.setName("factilityFileName");
			factilityFileName.setValue(rijndaelCrypt.encrypt(strFile.getBytes()));
			factilityFileName.setType(String.class);



			// All fourteen properties are passed in this order to the operation named by
			// webInsertFacilityCaptureLocationDetails at Constant.URL.
			String encryptedResponse = WebService.callWebService(Constant.URL,
					Constant.webInsertFacilityCaptureLocationDetails, masterFacilityIDprop,
					facilityCategoryCodeprop,facilityTypeCodeprop,facilityDistrictCodeprop,
					facilityBlockCodeprop,facilityLatProp,facilityLongProp,
					facilityNameProp,facilityAddressProp,facilityHabitationCodeProp,
					userIDProp,facilityImageEncodeBase64IDProp,facilityPinCodeProp,
					factilityFileName);


			// An empty reply maps to -1 without decryption; a null reply throws on length() and
			// also ends as -1 through the catch below.
			if(encryptedResponse.length()==0)
			{
				result=-1;
			}
			else
			{


				// This check runs on the raw text before decrypting, so this reply is recognised
				// without the cipher.
				if(encryptedResponse.equalsIgnoreCase("404")){
					result=404;
				}else{

				// If decryption throws, the catch below turns it into -1.
				String decryptedResponse= rijndaelCrypt.decrypt(encryptedResponse);

				if(decryptedResponse.equalsIgnoreCase("-2")){
					result=-2;
				}
				else if(decryptedResponse.equalsIgnoreCase("-3")){
					result=-3;
				}
				else if(decryptedResponse.equalsIgnoreCase("-4")){
					result=-4;
				}
				else if(decryptedResponse.equalsIgnoreCase("-5")){
					result=-5;
				}
				else if(decryptedResponse.equalsIgnoreCase("-6")){
					result=-6;
				}
				else if(decryptedResponse.equalsIgnoreCase("-7")){
					result=-7;
				}
				else if(decryptedResponse.equalsIgnoreCase("-8")){
					result=-8;
				}
				else if(decryptedResponse.equalsIgnoreCase("-9")){
					result=-9;
				}
				else if(decryptedResponse.equalsIgnoreCase("-1")){
					result=-1;
				}
				else if(decryptedResponse.equalsIgnoreCase("1")){
					result=1;
				}
				else if(decryptedResponse.equalsIgnoreCase("-10")){
					result=-10;
				}
			}
		}
		}catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

}
