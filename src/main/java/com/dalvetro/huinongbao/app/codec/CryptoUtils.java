package com.dalvetro.huinongbao.app.codec;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text: of a password before it is sent, and of a downloaded file.
 */
public final class CryptoUtils {

	private static final char[] hexDigits = "0123456789abcdef".toCharArray();

	/**
	 * MD5 of the text's UTF-8 bytes.
	 * 
	 * @param text
	 *            the text to digest
	 * @return 32 lower-case hex digits
	 */
	public static String encrypt(String text) {
		MessageDigest digest = newDigest();
		return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * MD5 of the file's bytes. A file that cannot be read throws, and the caller treats that as
	 * a failed check.
	 * 
	 * @param path
	 *            the file path
	 * @return 32 lower-case hex digits
	 */
	public static String getFileMd5(String path) throws IOException {
		MessageDigest digest = newDigest();
		InputStream in = new FileInputStream(path);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				digest.update(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		return toHex(digest.digest());
	}

	private static MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			chars[i * 2] = hexDigits[(bytes[i] >> 4) & 0x0F];
			chars[i * 2 + 1] = hexDigits[bytes[i] & 0x0F];
		}
		return new String(chars);
	}

}
