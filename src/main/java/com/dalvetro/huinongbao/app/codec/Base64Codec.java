/*
 * Converts bytes to standard padded Base64 text and back. encode packs every three bytes into a
 * 24-bit value, maps its four 6-bit slices through the alphabet and adds a space after every 15
 * groups. decode reads four symbols at a time, using decodeSymbol to reverse the lookup.
 */
package com.dalvetro.huinongbao.app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Class to convert a byte array to a Base64 string and back again.
 */
public final class Base64Codec {

	/**
	 * The index is the 6-bit value: 0-25 upper case, 26-51 lower case, 52-61 digits, 62 '+', 63
	 * '/'.
	 */
	private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * For example, 'c' gives 99 - 97 + 26 = 28; '=' counts as 0 so a padded group still sums, and
	 * any other character throws.
	 */
	private static int decodeSymbol(char code) {
		int result;
		if (code >= 'A' && code <= 'Z') { // 65 ~ 90
			result = code - 65;
		} else if (code >= 'a' && code <= 'z') { // 97 ~ 122
			result = code - 97 + 26;
		} else if (code >= '0' && code <= '9') { // 48 ~ 57
			result = code - 48 + 26 + 26;
		} else {
			switch (code) {
			case '+':
				result = 62;
				break;
			case '/':
				result = 63;
				break;
			case '=':
				result = 0;
				break;
			default:
				throw new RuntimeException("unexpected code: " + code);
			}
		}
		return result;
	}

	/**
	 * Encode the byte array into a BASE64 string.
	 * 
	 * @param binaryData
	 *            the bytes to encode
	 * @return the encoded string, with a space after every 15 groups
	 */
	public static String encode(byte[] binaryData) {
		StringBuffer buffer;
		int size, current, cnt;
		size = binaryData.length;
		current = 0;
		cnt = 0;
		buffer = new StringBuffer(size * 3 / 2);
		// The & 0xFF on each byte stops a negative byte's sign extension from filling the higher
		// bits with ones.
		while (current <= size - 3) {
			int bits = (((int) binaryData[current]) & 0xFF) << 16 
					| (((int) binaryData[current + 1]) & 0xFF) << 8
					| ((int) binaryData[current + 2]) & 0xFF;
			buffer.append(alphabet[(bits >> 18) & 0x3F]);
			buffer.append(alphabet[(bits >> 12) & 0x3F]);
			buffer.append(alphabet[(bits >> 6) & 0x3F]);
			buffer.append(alphabet[bits & 0x3F]);
			current += 3;
			// cnt reads 14 on the 15th group, so 45 bytes give 60 symbols then a space; an exact
			// multiple of 15 groups ends with a space.
			if (cnt++ >= 14) {
				cnt = 0;
				buffer.append(" ");
			}
		}
		// For example, 0x4D 0x61 give bits 0x4D6100, which splits into slices 19, 22 and 4, so the
		// group is "TWE=".
		if (current == size + 0 - 2) { // Case when have remainder = 2
			int bits = (((int) binaryData[current]) & 0xFF) << 16 | (((int) binaryData[current + 1]) & 0xFF) << 8;
			buffer.append(alphabet[(bits >> 18) & 0x3F]);
			buffer.append(alphabet[(bits >> 12) & 0x3F]);
			buffer.append(alphabet[(bits >> 6) & 0x3F]);
			buffer.append("=");
		} else if (current == size + 0 - 1) { // Case when have remainder = 1
			int bits = (((int) binaryData[current]) & 0xFF) << 16;
			buffer.append(alphabet[(bits >> 18) & 0x3F]);
			buffer.append(alphabet[(bits >> 12) & 0x3F]);
			buffer.append("==");
		}
		return buffer.toString();
	}

	/**
	 * Only whitespace between groups is skipped, and each group needs four symbols. A '=' in the
	 * third place emits one byte and in the fourth place two bytes, then decoding stops and
	 * ignores the rest.
	 */
	private static void decodeTo(String base64Data, OutputStream result) throws IOException {
		char code1;
		int position = 0;
		int size = base64Data.length();

		while (true) {
			while (position < size && base64Data.charAt(position) <= ' ') {
				++position;
			}
			if (position == size) {
				break;
			}
			int tri = (decodeSymbol(base64Data.charAt(position)) << 18)
					+ (decodeSymbol(base64Data.charAt(position + 1)) << 12)
					+ (decodeSymbol(base64Data.charAt(position + 2)) << 6)
					+ decodeSymbol(base64Data.charAt(position + 3));

			result.write((tri >> 16) & 255);
			code1 = base64Data.charAt(position + 2);
			if (code1 == '=') {
				break;
			}
			result.write((tri >> 8) & 255);

			code1 = base64Data.charAt(position + 3);
			if (code1 == '=') {
				break;
			}
			result.write(tri & 255);
			position += 4;
		}
	}

	/**
	 * Decode the BASE64-encoded String into a byte array.
	 * 
	 * @param data
	 *            the BASE64 string to decode
	 * @return the decoded bytes
	 */
	public static byte[] decode(String data) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try {
			decodeTo(data, stream);
		} catch (IOException ex) {
			// The checked IOException is rethrown as an unchecked exception with no cause.
			throw new RuntimeException();
		}
		byte[] decodedBytes = stream.toByteArray();
		try {
			stream.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}

}
