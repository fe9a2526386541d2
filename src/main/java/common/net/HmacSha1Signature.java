/*
 * Computes an HMAC-SHA1 over a string and returns it as lowercase hex, two digits per byte, giving
 * 40 characters.
 */
package common.net;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1Signature {
	private static String toHex(byte[] bytes) {
		Formatter formatter = new Formatter();
		for (byte b : bytes) {
			formatter.format("%02x", b);
		}
		return formatter.toString();
	}

	public static String hmacSha1(String value, String key)
			throws SignatureException, NoSuchAlgorithmException,
			InvalidKeyException {

		// The key here, and the value at doFinal, are both turned into bytes with the platform
		// default charset, so non-ASCII input depends on that charset.
		byte[] keyBytes = key.getBytes();
		SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(secretKey);

		final byte[] rawHmac = mac.doFinal(value.getBytes());

		return toHex(rawHmac);
	}
}
