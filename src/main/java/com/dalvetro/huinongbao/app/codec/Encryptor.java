package com.dalvetro.huinongbao.app.codec;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the request text sent as the form field "param" and decrypts the "data" field of the
 * replies. AES in CBC mode with the shared key below; the cipher text is the random 16-byte IV
 * followed by the encrypted UTF-8 bytes, carried as text through Base64Codec.
 */
public final class Encryptor {

	private static final SecretKeySpec key = new SecretKeySpec(
			"hn8Q2xV5dLr7Tz3K".getBytes(StandardCharsets.UTF_8), "AES");

	private static final String transformation = "AES/CBC/PKCS5Padding";

	private static final int ivLength = 16;

	private static final SecureRandom random = new SecureRandom();

	/**
	 * Encrypt the text.
	 * 
	 * @param text
	 *            the plain text
	 * @return the Base64 text of IV and cipher bytes; each call gives a new IV
	 */
	public static String encrypt(String text) {
		try {
			byte[] iv = new byte[ivLength];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] result = Arrays.copyOf(iv, ivLength + encrypted.length);
			System.arraycopy(encrypted, 0, result, ivLength, encrypted.length);
			return Base64Codec.encode(result);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Decrypt the text made by encrypt.
	 * 
	 * @param text
	 *            the Base64 text of IV and cipher bytes
	 * @return the plain text
	 */
	public static String decrypt(String text) {
		// A reply without its data field gives ResponseParser's default "{}". '{' is no Base64
		// symbol, so such text is plain JSON and is returned as it is.
		if (text.startsWith("{")) {
			return text;
		}
		try {
			byte[] bytes = Base64Codec.decode(text);
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(bytes, 0, ivLength));
			byte[] plain = cipher.doFinal(bytes, ivLength, bytes.length - ivLength);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

}
