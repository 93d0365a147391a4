package com.RaldaVex.suticrm.utils;

import java.io.IOException;

/**
 * Decodes the Base64 images the server sends (profile picture, invoice pages) through
 * android.util.Base64. Text that decoder rejects (for example bad padding) is reported as an
 * IOException, which the callers catch or pass on.
 */
public class Base64 {

    /**
     * Decodes standard Base64 text; line breaks, and any other characters outside the Base64
     * alphabet, are skipped.
     */
    public static byte[] decode(String s) throws IOException {
        try {
            return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("Invalid Base64 input", e);
        }
    }
}
