package com.RaldaVex.suticrm.models.invoice_models;

/**
 * One invoice list filter: the filter id as key and its display name as value. Gson stores and
 * restores these by field name for the offline list.
 */
public class InvoiceFilterModel {
    String key, value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public InvoiceFilterModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
