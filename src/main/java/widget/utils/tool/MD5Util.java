package widget.utils.tool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	private final static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Shared by every call; digest() resets it after each hash, so the next call starts from a
	 * clean state.
	 */
	private static MessageDigest digest;

	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException nsaex) {

		}
	}

	/**
	 * Null or empty input gives null rather than a hash of nothing. Otherwise the result is 32
	 * lowercase hex characters.
	 */
	public static String md5(final byte[] bytes) {
		if (Utils.isEmpty(bytes))
			return null;
		digest.update(ByteBuffer.wrap(bytes));
		return bytesToHex(digest.digest());

	}

	private static String bytesToHex(final byte[] bytes) {
		return bytesToHex(bytes, 0, bytes.length);
	}

	/**
	 * Converts an array of bytes to their hexadecimal representation.
	 * 
	 * @param bytes
	 *            bytes to be converted.
	 * @param offset
	 *            starting offset of bytes.
	 * @param count
	 *            number of bytes to be converted.
	 * @return lower-case hexadecimal string of the converted bytes.
	 */
	private static String bytesToHex(final byte[] bytes, int offset, int count) {
		// Each byte becomes exactly two characters.
		StringBuffer hex = new StringBuffer(count * 2);
		for (int i = offset; i < offset + count; ++i) {
			appendHexByte(bytes[i], hex);
		}
		return hex.toString();
	}

	/**
	 * Appends hexadecimal string representation of byte b to string hex.
	 * 
	 * @param b
	 *            the byte to convert.
	 * @param hex
	 *            the buffer the representation of byte b will be appended to.
	 */
	private static void appendHexByte(final byte b, final StringBuffer hex) {
		// The 0xf0 mask drops sign extension, so byte -1 (0xff) gives "ff", high nibble first.
		hex.append(HEX_DIGITS[(b & 0xf0) >> 4]).append(HEX_DIGITS[b & 0xf]);
	}
}
