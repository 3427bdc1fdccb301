package com.renvivex.psd2.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts configured secrets: Base64 text of AES/ECB/PKCS5Padding, keyed with the SHA-256 of
 * the key string's UTF-8 bytes.
 */
public class CryptionUtil {

	public static String decrypt(String key, String encrypted) throws Exception {
		byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
	}
}
