/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding using a fixed key and IV, and carries
 * the ciphertext as Base64 text. Each call builds its own Cipher through cipher(mode), so calls
 * share no cipher state.
 */
package com.torbetro.hpx.IUtils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密，密文为 Base64
 */
public class AESCBCUtil {

    private static final String KEY = "hpx2024aeskey016";
    private static final String IV = "hpx2024aesiv0016";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Key and IV are the UTF-8 bytes of the constants. AES needs a 16, 24 or 32 byte key and
        // CBC needs a 16 byte IV, or init throws.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    public static String encrypt(String content) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null content, yields an empty string instead of an
            // exception.
            return "";
        }
    }

    /**
     * 解密失败时返回原文
     */
    public static String decrypt(String content) {
        try {
            // Base64.DEFAULT decoding also accepts the NO_WRAP text that encrypt produces.
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return content;
        }
    }
}
