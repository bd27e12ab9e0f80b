/*
 * Builds SOAP 1.1 requests directly with ksoap2 for four operations: registration, lab-details
 * insert, image upload and feedback status. Each call method sets SOAP_ACTION to the namespace
 * plus the operation name and builds the shared request field. It then calls SetEnvelope, which
 * wraps that request in a .NET-style envelope and creates a transport for Constant.URL, so the
 * request must be built before SetEnvelope runs. Registration and lab details encrypt every field
 * with a fixed-key cipher and decrypt the reply. Status and image upload send plain values and
 * return the raw response. Because request, envelope and transport are instance fields, calls on
 * one instance overwrite each other's state.
 */
package webServices;

import android.util.Base64;

import common.Constant;
import common.RijndaelCrypt;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ResgistrationWebService
{
    /**
     * Set on each call to the namespace followed by the operation name and passed to the transport
     * call.
     */
    String SOAP_ACTION;

    SoapSerializationEnvelope envelope;
    HttpTransportSE androidHttpTransport;

    String namespace = "https://online.omms.nic.in/";
    SoapObject request = null;
    SoapObject objMessages = null;
    /**
     * Operation names, used both as the SoapObject method name and as the suffix of SOAP_ACTION.
     */
    String MethodName = "RegisterV203", InsertLabDetailsMethode = "InsertLabDetailsV203",ImageUploadMethod="UploadImage", GetSatusMethod="GetFeedbackStatus";
    private String output;
    RijndaelCrypt fixKeyObj = new RijndaelCrypt(Constant.fixKey);

    /**
     * Wraps whatever request currently holds; on an exception it only prints, leaving envelope and
     * transport as they were.
     */
    protected void SetEnvelope()
    {
        try
        {
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(Constant.URL);
        }
        catch (Exception e)
        {
            System.out.println("Soap Exception---->>>" + e.toString());
        }
    }

    /**
     * Returns the decrypted reply. On any exception it returns the exception's toString, so the
     * caller always gets a string and must tell errors from replies by content.
     */
    public String callresgistrationWebService(String username, String firstName, String lastName, String mobileNo,String email,String imeiNo)
    {
        try
        {
            SOAP_ACTION = namespace + MethodName;
            // All whitespace is removed before encryption, e.g. "12 34 56" becomes "123456".
            String mobileNumber = mobileNo.replaceAll("\\s+","");
            //Build the request
            request = new SoapObject(namespace, MethodName);
            // Concatenating with "" makes each property value a String even though encrypt's
            // result is passed directly.
            request.addProperty("userName", "" + fixKeyObj.encrypt(username.getBytes()));
            request.addProperty("fName", "" + fixKeyObj.encrypt(firstName.getBytes()));
            request.addProperty("lName", "" + fixKeyObj.encrypt(lastName.getBytes()));
            request.addProperty("mobNo", "" + fixKeyObj.encrypt(mobileNumber.getBytes()));
            request.addProperty("email", "" + fixKeyObj.encrypt(email.getBytes()));
            request.addProperty("imei", "" + fixKeyObj.encrypt(imeiNo.getBytes()));

            SetEnvelope();

            try
            {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                String response = envelope.getResponse().toString();
                output = fixKeyObj.decrypt(response);
                System.out.println("output from server=====>" + output);
                return output;
            }
            catch (Exception e)
            {
                // The inner catch covers the network call and decryption; the outer one covers
                // request building, such as a null argument.
                return e.toString();
            }
        }
        catch (Exception e)
        {
            return e.toString();
        }
    }

    /**
     * Status starts as "0" and is replaced by the raw, undecrypted response; imei and fdId are
     * sent without encryption.
     */
    public String callGetStatusWebService(int fdID, String imei)
    {
        String Status = "0";

        try
        {
            SOAP_ACTION = namespace + GetSatusMethod;
            //Build the request
            request = new SoapObject(namespace, GetSatusMethod);
            request.addProperty("imei", "" + imei);
            request.addProperty("fdId", "" + Integer.toString(fdID));

            SetEnvelope();

            try
            {
                androidHttpTransport.call(SOAP_ACTION, envelope);

                Status = envelope.getResponse().toString();

            }
            catch (Exception e)
            {

                return e.toString();
            }
        }
        catch (Exception e)
        {
            return e.toString();
        }

        return Status;
    }

    /**
     * Unlike registration, any failure here returns "0" instead of the exception text.
     */
    public String callSubmitLabDetailsWebService(String username, String regID, String pkgID, String aggrementCode,String establishedDate,String ipAddress)
    {
        try
        {
            SOAP_ACTION = namespace + InsertLabDetailsMethode;

            request = new SoapObject(namespace, InsertLabDetailsMethode);
            request.addProperty("userName", "" + fixKeyObj.encrypt(username.getBytes()));
            request.addProperty("agreementCode", "" + fixKeyObj.encrypt(aggrementCode.getBytes()));
            request.addProperty("packageId", "" + fixKeyObj.encrypt(pkgID.getBytes()));
            request.addProperty("labEshtablishedDate", "" + fixKeyObj.encrypt(establishedDate.getBytes()));
            request.addProperty("ipAddress", "" + fixKeyObj.encrypt(ipAddress.getBytes()));
            request.addProperty("regId", "" + fixKeyObj.encrypt(regID.getBytes()));

            SetEnvelope();

            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();
            output = fixKeyObj.decrypt(response);
            return output;
        }
        catch (Exception e)
        {
            return "0";
        }
    }

    public String callImageUploadWebService(byte[] imgData, int fd,String Latitude,String Longitude)
    {
        try
        {
            SOAP_ACTION = namespace + ImageUploadMethod;

            request = new SoapObject(namespace, ImageUploadMethod);
            // Image bytes are Base64-encoded with Android's DEFAULT flags, which wrap lines; the
            // coordinates are sent as given without encryption.
            request.addProperty("imgData", "" + Base64.encodeToString(imgData,Base64.DEFAULT));
            request.addProperty("fdId", "" + Integer.toString(fd));
            request.addProperty("latitude", "" + Latitude);
            request.addProperty("longitude", "" + Longitude);

            SetEnvelope();

            //send the SOAP Message
            androidHttpTransport.call(SOAP_ACTION, envelope);
            //get the response
            return envelope.getResponse().toString();
        }
        catch (Exception e)
        {
            // Any exception, including a failed call, gives "0"; on success the raw response is
            // returned undecrypted.
            return "0";
        }
    }

}
