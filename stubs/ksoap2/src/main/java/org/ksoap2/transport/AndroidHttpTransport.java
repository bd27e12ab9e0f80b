// Stand-in for ksoap2-android (not served by any registry here): HttpTransportSE with a timeout.
package org.ksoap2.transport;

public class AndroidHttpTransport extends HttpTransportSE {

	/** Kept for the callers; the stand-in keeps no request or reply dumps. */
	public boolean debug;

	public AndroidHttpTransport(String url, int timeout) {
		super(url);
		this.timeout = timeout;
	}
}
