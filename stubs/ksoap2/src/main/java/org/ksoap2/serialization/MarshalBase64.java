// Stand-in for ksoap2-android (not served by any registry here): the app sends no byte[],
// so registering the byte[] marshaller does nothing.
package org.ksoap2.serialization;

public class MarshalBase64 {

	public void register(SoapSerializationEnvelope envelope) {
	}
}
