package com.dravator.des;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES as the web service encrypts the FTP account: DES/CBC/PKCS5Padding, the key and the IV
 * both the first 8 bytes of the key string in UTF-8, the cipher text Base64, the plain text
 * UTF-8.
 */
public class DESUtils {

	public static String decryptDES(String decryptString, String decryptKey) throws Exception {
		byte[] key = decryptKey.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
				new IvParameterSpec(key, 0, 8));
		byte[] plain = cipher.doFinal(Base64.decode(decryptString, Base64.DEFAULT));
		return new String(plain, "UTF-8");
	}
}
