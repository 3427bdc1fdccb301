/*
 * Checks decryption under Constant.KEY: a known value decrypts to psd2-secret, while text made
 * under another key fails.
 */
package com.renvivex.psd2.common.util;

import static org.junit.Assert.assertEquals;

import javax.crypto.BadPaddingException;

import org.junit.Test;

import com.renvivex.psd2.common.constant.Constant;

public class CryptionUtilTest {

	@Test
	public void decryptsAValueMadeWithTheReadmeOpensslLine() throws Exception {
		assertEquals("psd2-secret", CryptionUtil.decrypt(Constant.KEY, "SAxXXv/qlqDLUHibZdJEwA=="));
	}

	/**
	 * A wrong key normally leaves invalid PKCS5 padding, which Cipher reports as
	 * BadPaddingException.
	 */
	@Test(expected = BadPaddingException.class)
	public void rejectsAValueEncryptedUnderAnotherKey() throws Exception {
		// 'psd2-secret' encrypted under the key OTHER_KEY
		CryptionUtil.decrypt(Constant.KEY, "5D/IamRQrPK2mfzG2Bn9uA==");
	}
}
