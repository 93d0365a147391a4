/*
 * Pairs a product-tax key with its value as two strings, set in the constructor and changeable
 * through setters. The value is not parsed, so turning it into a rate is left to the caller.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class ProductTaxValuesModel {
    String productTaxKey;
    String productTaxVal;

    public ProductTaxValuesModel(String productTaxKey, String productTaxVal) {
        this.productTaxKey = productTaxKey;
        this.productTaxVal = productTaxVal;
    }

    public String getProductTaxVal() {
        return productTaxVal;
    }

    public void setProductTaxVal(String productTaxVal) {
        this.productTaxVal = productTaxVal;
    }

    public String getProductTaxKey() {
        return productTaxKey;
    }

    public void setProductTaxKey(String productTaxKey) {
        this.productTaxKey = productTaxKey;
    }
}
