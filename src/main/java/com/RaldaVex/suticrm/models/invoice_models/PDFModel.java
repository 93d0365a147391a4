package com.RaldaVex.suticrm.models.invoice_models;

/**
 * One page of an invoice preview: the imageContent key and its Base64-encoded image text.
 */
public class PDFModel {
    String key, value;

    public String getValue() {
        return value;
    }

    public PDFModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
