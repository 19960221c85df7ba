package com.ww.velbevex.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the UTF-8 bytes of the given iv (16 bytes) and key (16, 24 or 32
 * bytes); other lengths throw, as the cipher does.
 */
public class AesCipher {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final byte[] iv;
    private final byte[] key;

    public AesCipher(String iv, String key) {
        this.iv = iv.getBytes(UTF_8);
        this.key = key.getBytes(UTF_8);
    }

    /**
     * Returns the cipher text in Base64 (no line breaks).
     */
    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
    }
}
