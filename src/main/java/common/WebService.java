/*
 * Sends one SOAP 1.1 request to the given URL and returns the response as text, or "404" on any
 * failure, keeping the result in a static field.
 */
package common;

import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebService {

	/**
	 * Static, so every call writes this same field; the method returns it right after setting it.
	 */
	private static String responseResult;

	public static String callWebService(String url, String methodName,
			PropertyInfo ...paramsValues) {
		final String NAMESPACE = Constant.NAMESPACE;

		final String METHOD_NAME = methodName;
		// The SOAP action is the namespace followed directly by the method name.
		final String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		final SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		for (PropertyInfo propertyInfo : paramsValues) {
			soapObject.addProperty(propertyInfo);
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// add .Net compatibility-support for byte[]
		new MarshalBase64().register(envelope);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(url);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// A response that is not a SoapPrimitive fails the cast and falls into the generic
			// catch below.
			responseResult = ((SoapPrimitive) envelope.getResponse())
					.toString();
		} catch (SocketTimeoutException timeout) {
			// A timeout and every other failure both yield the same string "404".
			responseResult = "404";
		}

		catch (Exception soapFault) {

			responseResult = "404";
			soapFault.printStackTrace();
		}
		return responseResult;
	}
}
