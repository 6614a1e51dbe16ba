/*
 * Encrypts and decrypts strings with DES under a fixed key and IV. cipher builds a new Cipher for
 * each call, encrypt turns UTF-8 text into Base64, and decrypt reverses that. Both throw on any
 * failure.
 */
package com.drarilix.finance.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加解密（DES/CBC/PKCS5Padding，与 CryptoUtil 相同的 IV），结果为 Base64
 */
public class DesCipher {

    private static final String KEY = "Df8k2Lq7";

    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    private static Cipher cipher(int mode) throws Exception {
        // DESKeySpec uses the first eight bytes of the UTF-8 key and throws if fewer than eight
        // are given.
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8")));
        // A new Cipher per call means no instance is shared between threads.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, secretKey, new IvParameterSpec(IV));
        return cipher;
    }

    public static String encrypt(String plain) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8"));
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) throws Exception {
        // The decoded ciphertext must be a multiple of eight bytes with valid padding, or doFinal
        // throws.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }
}
