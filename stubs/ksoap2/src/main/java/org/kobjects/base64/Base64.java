// Stand-in for kobjects' Base64 (shipped with ksoap2-android): only encode(byte[]).
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
