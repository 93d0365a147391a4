package com.RaldaVex.suticrm.models.invoice_models;

/**
 * One entry of an invoice's productNameValue section: the line index key and the product name
 * shown for that line, both kept as strings.
 */
public class ProductNameValModel {
    String productKey, productValue;

    public String getProductValue() {
        return productValue;
    }

    public ProductNameValModel(String productKey, String productValue) {
        this.productKey = productKey;
        this.productValue = productValue;
    }
}
