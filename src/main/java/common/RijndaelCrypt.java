package common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (Rijndael) of the values sent to and read from the SOAP server. Key and IV are derived
 * from the shared key; cipher text travels as Base64 text without line breaks, so it fits a SOAP
 * value and can be joined with "$$".
 */
public class RijndaelCrypt {

	private SecretKeySpec key;
	private IvParameterSpec iv;

	public RijndaelCrypt(String password) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(
					password.getBytes(StandardCharsets.UTF_8));
			key = new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES");
			iv = new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String encrypt(byte[] text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			return Base64.getEncoder().encodeToString(cipher.doFinal(text));
		} catch (Exception e) {
			return null;
		}
	}

	/** Returns null for text that is not this key's cipher text (such as the client's "404"). */
	public String decrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
