package com.RaldaVex.suticrm.utils;

/**
 * Input checks for form fields.
 */
public class Validation {

    /**
     * True when the text is neither null nor empty after trimming.
     */
    public static boolean isNotNull(String value) {
        return value != null && value.trim().length() > 0;
    }
}
