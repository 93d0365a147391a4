package com.RaldaVex.suticrm.models.invoice_models;

/**
 * One tax parsed from a "name$id$percent" entry of a tax string. taxValue is the percentage text,
 * for example "2.5"; callers parse it with Float.valueOf. The selected final taxes are written
 * back as taxId$taxName$taxValue.
 */
public class TaxModel {
    String taxName, taxId, taxValue;

    public TaxModel(String taxName, String taxId, String taxValue) {
        this.taxName = taxName;
        this.taxId = taxId;
        this.taxValue = taxValue;
    }

    public String getTaxName() {
        return taxName;
    }

    public String getTaxId() {
        return taxId;
    }

    public String getTaxValue() {
        return taxValue;
    }
}
