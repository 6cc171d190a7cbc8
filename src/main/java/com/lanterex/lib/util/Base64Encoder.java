/*
 * Encodes a byte array as standard Base64 text with '=' padding, using the 64-character alphabet
 * below. Each group of up to three input bytes becomes four output characters.
 */
package com.lanterex.lib.util;

public final class Base64Encoder {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Maps each alphabet character back to its 6-bit index, filled once by the static block;
	 * encode does not read it.
	 */
	private static int[] DECODE_TABLE = new int[128];

	static {
		for (int i = 0; i < ALPHABET.length; i++)
			DECODE_TABLE[ALPHABET[i]] = i;
	}

	public static String encode(byte[] data) {
		// Four characters per started group of three bytes, e.g. 4 bytes gives ((4+2)/3)*4 = 8
		// characters.
		char[] out = new char[((data.length + 2) / 3) * 4];
		for (int i = 0, index = 0; i < data.length; i += 3, index += 4) {
			boolean quad = false;
			boolean trip = false;
			// Packs up to three bytes into a 24-bit value; an absent byte stays zero, and the
			// flags record which bytes were present.
			int val = (0xFF & data[i]);
			val <<= 8;
			if ((i + 1) < data.length) {
				val |= (0xFF & data[i + 1]);
				trip = true;
			}
			val <<= 8;
			if ((i + 2) < data.length) {
				val |= (0xFF & data[i + 2]);
				quad = true;
			}
			// Characters are read from the low six bits upward, so missing bytes become '='; e.g.
			// one byte 0x4D gives "TQ==".
			out[index + 3] = (quad ? ALPHABET[val & 0x3F] : '=');
			val >>= 6;
			out[index + 2] = (trip ? ALPHABET[val & 0x3F] : '=');
			val >>= 6;
			out[index + 1] = ALPHABET[val & 0x3F];
			val >>= 6;
			out[index + 0] = ALPHABET[val & 0x3F];
		}
		return new String(out);
	}
}
