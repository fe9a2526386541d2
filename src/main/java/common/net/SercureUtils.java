/*
 * Static helpers for signing requests. randomHex turns 16 bytes from a shared SecureRandom into a
 * 32-character lowercase hex string. md5 digests a string's bytes through MD5Util. hmacSign wraps
 * HMAC-SHA1 and turns its checked exceptions into a log entry and a null result.
 */
package common.net;

import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.util.Formatter;

import widget.utils.tool.MD5Util;

public class SercureUtils {
	private static SecureRandom random = new SecureRandom();
	
	public static String randomHex() {
		byte[] nonceRaw = new byte[16];
		random.nextBytes(nonceRaw);
		return toHex(nonceRaw);
	}
	
	public static String md5(String contents) {
		// getBytes() with no argument uses the platform default charset, so the digest depends on
		// it for non-ASCII text.
		return MD5Util.md5(contents.getBytes());
	}
	
	/**
	 * Returns null when signing fails, so callers must check the result before using it.
	 */
	public static String hmacSign(String source, String secret) {
		String result = null;
		try {
			result = HmacSha1Signature.hmacSha1(source, secret);
		} catch (SignatureException e) {
			Log.e("getSign", "SignatureException", e);
		} catch (NoSuchAlgorithmException e) {
			Log.e("getSign", "NoSuchAlgorithmException", e);
		} catch (InvalidKeyException e) {
			Log.e("getSign", "InvalidKeyException", e);
		}
		return result;
	}
	
	private static String toHex(byte[] bytes) {
		Formatter formatter = new Formatter();
		// Each byte becomes exactly two hex digits, and Formatter prints a negative byte as
		// unsigned, so -1 gives ff rather than ffffffff.
		for (byte b : bytes)
			formatter.format("%02x", b);

		return formatter.toString();
	}
}
