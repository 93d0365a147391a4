/*
 * Pairs a tax key with its tax value as two strings, set by the constructor and changeable through
 * setters, with no parsing or checks.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class TaxValueModel {
    String taxKey;
    String taxVal;

    public String getTaxKey() {
        return taxKey;
    }

    public void setTaxKey(String taxKey) {
        this.taxKey = taxKey;
    }

    public String getTaxVal() {
        return taxVal;
    }

    public void setTaxVal(String taxVal) {
        this.taxVal = taxVal;
    }

    public TaxValueModel(String taxKey, String taxVal) {
        this.taxKey = taxKey;
        this.taxVal = taxVal;
    }
}
