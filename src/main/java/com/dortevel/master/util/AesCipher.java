package com.dortevel.master.util;

import java.security.GeneralSecurityException;

/**
 * The cipher that MotherActivity.onCreate runs over a constant of its own. That constant stays
 * hidden: no decoder is written here, so both steps fail, which MotherActivity catches and prints.
 */
public class AesCipher {

	public byte[] decrypt(String hexCipherText, String password) throws GeneralSecurityException {
		throw new GeneralSecurityException("No decoder: the hidden constant stays hidden");
	}

	public byte[] decode(byte[] data) throws GeneralSecurityException {
		throw new GeneralSecurityException("No decoder: the hidden constant stays hidden");
	}
}
