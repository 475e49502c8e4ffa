/*
 * Encrypts a string with Triple DES in CBC mode with PKCS5 padding and returns the ciphertext as
 * Base64 text. The key text is prekey followed by a fixed suffix. DESedeKeySpec uses only the
 * first 24 bytes of that text's default-charset bytes and throws if there are fewer than 24. The
 * IV is the 8 bytes of a fixed string, and CBC with this cipher needs an IV of exactly 8 bytes.
 */
package com.ixrorix.cxql.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptor {
    public static String encrypt(String str, String prekey)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String key = prekey + "KEY_PLACEHOLDER_";
        String iv = "01234567";
        System.out.println("secretkey.length=" + key.length());
        System.out.println("iv.length=" + iv.length());
        DESedeKeySpec desKeySpec = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey desKey = keyFactory.generateSecret(desKeySpec);

        Cipher cipher = null;

        cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ivParam = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, desKey, ivParam);

        // The plaintext is encoded as UTF-8. Padding rounds the output up to a multiple of 8
        // bytes, so a 5-byte input gives 8 bytes, which is 12 Base64 characters.
        byte[] cipherText = cipher.doFinal(str.getBytes("utf-8"));
        return Base64Encoder.encode(cipherText);
    }
}
