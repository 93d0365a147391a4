package com.RaldaVex.suticrm.models;

/**
 * One computed tax line of an invoice: the tax amount as formatted text and the tax name.
 */
public class TaxValuesModel {
    String taxPercentageValue, taxName;

    public String getTaxPercentageValue() {
        return taxPercentageValue;
    }

    public String getTaxName() {
        return taxName;
    }

    public TaxValuesModel(String taxPercentageValue, String taxName) {
        this.taxPercentageValue = taxPercentageValue;
        this.taxName = taxName;
    }
}
