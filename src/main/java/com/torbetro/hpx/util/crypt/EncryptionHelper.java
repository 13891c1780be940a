/*
 * Turns strings into an encrypted Base64 form and back: encoding runs the bytes through
 * DES3Utils.encryptMode and then Base64Util.encode, and decoding reverses both steps and strips
 * whitespace.
 */
package com.torbetro.hpx.util.crypt;

import android.text.TextUtils;

/**
 * about:加密解密字符串
 *
 */
public class EncryptionHelper {
	
	/**
	 * encode the string
	 * @param src 准备加密的字符串
	 * @return Encrypted string
	 */
	public static final String encodeString(String src){
		if(src !=null){
			byte []bt = DES3Utils.encryptMode(src.getBytes());
			return Base64Util.encode(bt);
		}else {
			return "";
		}
		
	}
	
	public static final String encodeString(byte [] src){
		byte []bt = DES3Utils.encryptMode(src);
		return Base64Util.encode(bt);
	}
	
	public static final String decodeString(String src){
		if(!TextUtils.isEmpty(src)){
			byte []bt = Base64Util.decode(src);
			if(bt!=null&&DES3Utils.decryptMode(bt)!=null)
				src = new String(DES3Utils.decryptMode(bt));
			// This runs even when decryption was skipped, so a failed decode returns the Base64
			// input itself with whitespace removed.
			src = src.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll("\\s", "");
		}
		return src;
	}

}
