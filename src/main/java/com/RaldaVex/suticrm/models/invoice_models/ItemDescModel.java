package com.RaldaVex.suticrm.models.invoice_models;

/**
 * One entry of an invoice's itemDescription section: the line index key and that line's
 * description text, stored unchecked.
 */
public class ItemDescModel {
    String key, value;

    public String getValue() {
        return value;
    }

    public ItemDescModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
