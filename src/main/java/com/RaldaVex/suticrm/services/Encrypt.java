package com.RaldaVex.suticrm.services;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the text the app stores on the device: the saved user name, password and
 * login details in preferences, and the offline files and their names.
 * <p>
 * The key and IV are derived from a fixed app key, so the same text always encrypts to the same
 * result. The offline file name depends on that: encrypt("ContactsFile") must name the same file
 * on every screen and every run. The result is URL-safe Base64 without line breaks, so it can be
 * stored as a preference string and used as a file name.
 */
public class Encrypt {

    private static final String APP_KEY = "SutiCRM-local-storage-key";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    public Encrypt() {
        byte[] keyBytes = sha256(APP_KEY);
        byte[] ivSource = sha256("iv:" + APP_KEY);
        byte[] iv = new byte[16];
        System.arraycopy(ivSource, 0, iv, 0, iv.length);
        keySpec = new SecretKeySpec(keyBytes, "AES");
        ivSpec = new IvParameterSpec(iv);
    }

    /**
     * Returns the Base64 ciphertext of the text, or null for null.
     */
    public String encrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, BASE64_FLAGS);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /**
     * Reverses encrypt. Null gives null and "" (nothing saved) gives "". Text that is not
     * ciphertext made by encrypt gives null.
     */
    public String decrypt(String encryptedText) {
        if (encryptedText == null || encryptedText.isEmpty()) {
            return encryptedText;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] decrypted = cipher.doFinal(Base64.decode(encryptedText, BASE64_FLAGS));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("Encrypt", "decrypt failed: " + e.getMessage());
            return null;
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("SHA-256 unavailable", e);
        }
    }
}
