/*
 * Wraps four SOAP operations against Constant.URL: downloading feedback, downloading replies,
 * submitting a reply and uploading a reply image. Each method builds a SoapObject in the shared
 * request field, encrypting every argument with the fixed-key crypt object. It then calls
 * SetEnvelope to wrap that request and create the transport, sends it, and decrypts the response
 * text. Any exception in these steps yields "-2". Because request, SOAP_ACTION, envelope,
 * transport and output are instance fields reused by all methods, calls on one instance must not
 * overlap.
 */
package webServices;

import android.util.Base64;

import common.Constant;
import common.RijndaelCrypt;

import db.DTO.ReplyDetailsDTO;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

/**
 * Class used for downloading feedback and replies,
 * submitting replies and uploading reply images to server.
 * 
 */
public class WebServiceMethods 
{

	String namespace=Constant.NAMESPACE;
	SoapSerializationEnvelope envelope;
	AndroidHttpTransport androidHttpTransport;
	String SOAP_ACTION;
	RijndaelCrypt fixKeyObj= new RijndaelCrypt(Constant.fixKey);
	SoapObject request=null;
	SoapObject objMessages=null;
	private String output;

	/**
	 * Server operation names. Each one serves as the SoapObject method name and, appended to the
	 * namespace, as the SOAP action.
	 */
	String GetFeedbackDownloadDetailsV4 = "DownloadFeedback";
	String GetFeedbackReplyDownloadDetailsV4 = "DownloadreplyDetails";
	String SubmitReplyDetailsV4 = "SubmitReply";
	String UploadForReplyV4 = "UploadReplyImage";
	public WebServiceMethods()
	{

	}

	/**
	 * Must run after request is assigned, since the envelope captures whatever request holds at
	 * that moment. VER11 selects SOAP 1.1, and dotNet switches ksoap2 to .NET-style encoding.
	 * Exceptions here are printed, not rethrown.
	 */
	protected void SetEnvelope()
	{
		try
		{
			envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet=true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport=new AndroidHttpTransport(Constant.URL,30400);
			androidHttpTransport.debug=true;
		}catch(Exception e)
		{
			System.out.println("Soap Exception---->>>"+e.toString());
		}
	}

	/**
	 * regId is sent as roleCode and feedbackCode as maxFeedId. Each value is encrypted and
	 * prefixed with "" so the property is added as a String.
	 */
	public String DownloadFeedbackDetailsWebService(String regId, String stateId,String districtId,String feedbackCode,String downloadDate)
	{
		try
		{
			SOAP_ACTION = namespace+GetFeedbackDownloadDetailsV4;
			request=new SoapObject(namespace,GetFeedbackDownloadDetailsV4);
			request.addProperty("roleCode",""+fixKeyObj.encrypt(regId.getBytes()));
			request.addProperty("stateCode",""+fixKeyObj.encrypt(stateId.getBytes()));
			request.addProperty("districtCode",""+fixKeyObj.encrypt(districtId.getBytes()));
			request.addProperty("maxFeedId",""+fixKeyObj.encrypt(feedbackCode.getBytes()));
			request.addProperty("downloadDate",""+fixKeyObj.encrypt(downloadDate.getBytes()));

			SetEnvelope();
			// call blocks until the server answers or fails. getResponse then gives the encrypted
			// result, whose text is decrypted.
			androidHttpTransport.call(SOAP_ACTION, envelope);

			String encryptedOutput = envelope.getResponse().toString();
			output = fixKeyObj.decrypt(encryptedOutput);
		}
		catch (Exception e)
		{
			// Covers any exception while building, sending or decrypting, including a
			// NullPointerException from a null argument.
			output = "-2";	//Exception Occurred
			return output;
		}
		return output;
	}

	/**
	 * Same flow as the feedback download. feedbackReplyCode goes as maxReplyId and the date as
	 * downloadDatetime.
	 */
	public String DownloadFeedbackReplyDetailsWebService(String regId, String stateId,String districtId,String feedbackReplyCode,String downloadDate)
	{
		try
		{
			SOAP_ACTION = namespace+GetFeedbackReplyDownloadDetailsV4;
			request=new SoapObject(namespace,GetFeedbackReplyDownloadDetailsV4);
			request.addProperty("roleCode",""+fixKeyObj.encrypt(regId.getBytes()));
			request.addProperty("stateCode",""+fixKeyObj.encrypt(stateId.getBytes()));
			request.addProperty("districtCode",""+fixKeyObj.encrypt(districtId.getBytes()));
			request.addProperty("maxReplyId",""+fixKeyObj.encrypt(feedbackReplyCode.getBytes()));
			request.addProperty("downloadDatetime",""+fixKeyObj.encrypt(downloadDate.getBytes()));

			SetEnvelope();
			androidHttpTransport.call(SOAP_ACTION, envelope);

			String encryptedOutput = envelope.getResponse().toString();
			output = fixKeyObj.decrypt(encryptedOutput);

		}
		catch (Exception e)
		{
			output = "-2";	//Exception Occurred
			return output;
		}
		return output;
	}

	public String SubmitReplyDetailsWebService(String regId, ReplyDetailsDTO replyDetailsDTO)
	{
		try
		{
			SOAP_ACTION = namespace+SubmitReplyDetailsV4;
			request=new SoapObject(namespace,SubmitReplyDetailsV4);
			// The DTO getters must return non-null strings. The replying user is identified by
			// regId under replyByUserID.
			request.addProperty("feedbackServerID",""+fixKeyObj.encrypt(replyDetailsDTO.getReplyFeedbackServerID().getBytes()));
			request.addProperty("replyComment",""+fixKeyObj.encrypt(replyDetailsDTO.getReplyComment().getBytes()));
			request.addProperty("replyStatus",""+fixKeyObj.encrypt(replyDetailsDTO.getReplyIFStatus().getBytes()));
			request.addProperty("replyByUserID",""+fixKeyObj.encrypt(regId.getBytes()));

			SetEnvelope();
			androidHttpTransport.call(SOAP_ACTION, envelope);

			String encryptedOutput = envelope.getResponse().toString();
			output = fixKeyObj.decrypt(encryptedOutput);

		}
		catch (Exception e)
		{
			output = "-2";	//Exception Occurred
			return output;
		}
		return output;
	}

	/**
	 * The image goes as plain Base64 (flag DEFAULT); only the codes and coordinates are
	 * encrypted. Integer codes become decimal text first, so 42 is encrypted as "42".
	 */
	public String callImageUploadWebservice(byte[] bytearray, int feedbackServerCode, int Reply_Id, String latitude,String longitude) 
	{ 
		try
		{
			SOAP_ACTION = namespace+UploadForReplyV4;
			request=new SoapObject(namespace,UploadForReplyV4);

			request.addProperty("imgdata",""+ Base64.encodeToString(bytearray, Base64.DEFAULT));
			request.addProperty("feedbackServerCode",""+fixKeyObj.encrypt(Integer.toString(feedbackServerCode).getBytes()));
			request.addProperty("replyServerCode",""+fixKeyObj.encrypt(Integer.toString(Reply_Id).getBytes()));
			request.addProperty("latitude",""+fixKeyObj.encrypt(latitude.getBytes()));
			request.addProperty("longitude",""+fixKeyObj.encrypt(longitude.getBytes()));


			SetEnvelope();
			androidHttpTransport.call(SOAP_ACTION, envelope);

			String encryptedOutput = envelope.getResponse().toString();
			output = fixKeyObj.decrypt(encryptedOutput);

		}
		catch (Exception e)
		{
			output  = "-2"; //Exception occurred
			return output ;
		}
		return output ;
	}
}
