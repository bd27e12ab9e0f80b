// Stand-in for ksoap2-android (not served by any registry here): only the members the app uses.
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	/** The request object; set through setOutputSoapObject. */
	public Object bodyOut;
	/** The reply, a SoapPrimitive or a SoapObject; set by the transport. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
	}
}
