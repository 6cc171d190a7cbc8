/*
 * Encrypts text with Triple DES in ECB mode with PKCS5 padding and returns the ciphertext as
 * Base64 via Base64Encoder. A fresh Cipher is created on each call.
 */
package com.lanterex.lib.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class TripleDesEncryptor {

    public final String encrypt(final String plainText, final String integrationKey) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // The 24-byte key takes the first 24 characters, each cut to its low byte; a shorter key
        // leaves the remaining bytes zero, and longer input is ignored.
        final byte[] keyBuffer = new byte[24];
        for (int i = 0; (i < integrationKey.length()) && (i < keyBuffer.length); i++) {
            keyBuffer[i] = (byte) integrationKey.charAt(i);
        }
        final SecretKeySpec keySpec = new SecretKeySpec(keyBuffer, "DESede");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        // The plaintext is UTF-8 encoded and padded to 8-byte blocks, so 5 bytes become 8 of
        // ciphertext and 12 Base64 characters.
        return Base64Encoder.encode(cipher.doFinal(plainText.getBytes("UTF-8")));
    }
}
