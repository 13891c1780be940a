/*
 * Encrypts and decrypts byte arrays with Triple DES in ECB mode under one fixed built-in key. Both
 * directions share one helper, which builds a fresh cipher on each call and turns any failure into
 * null.
 */
package com.torbetro.hpx.util.crypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密
 */
public class DES3Utils {

    private static final String ALGORITHM = "DESede";
    /**
     * The key bytes come from the platform default charset via getBytes().
     */
    private static final byte[] KEY = "hpx-desede-key-24-bytes!".getBytes();

    public static byte[] encryptMode(byte[] src) {
        return doFinal(Cipher.ENCRYPT_MODE, src);
    }

    /**
     * 解密失败返回 null
     */
    public static byte[] decryptMode(byte[] src) {
        return doFinal(Cipher.DECRYPT_MODE, src);
    }

    private static byte[] doFinal(int mode, byte[] src) {
        try {
            SecretKey key = new SecretKeySpec(KEY, ALGORITHM);
            // PKCS5 padding makes the ciphertext a multiple of 8 bytes. Altered or truncated input
            // fails decryption with a padding or block-size error, which becomes null.
            Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
