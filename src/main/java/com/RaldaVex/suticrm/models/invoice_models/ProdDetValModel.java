package com.RaldaVex.suticrm.models.invoice_models;

/**
 * One entry of an invoice's productDetValue section: the line index key and the product id of
 * that line, both kept as strings.
 */
public class ProdDetValModel {
    String key, value;

    public String getValue() {
        return value;
    }

    public ProdDetValModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
