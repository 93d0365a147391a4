/*
 * Holds one discount entry as a key string and a value string, set by the constructor and
 * replaceable through the setters.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class DiscountAmountModel {

    String discKey;

    public String getDiscKey() {
        return discKey;
    }

    public void setDiscKey(String discKey) {
        this.discKey = discKey;
    }

    public String getDiscVal() {
        return discVal;
    }

    public void setDiscVal(String discVal) {
        this.discVal = discVal;
    }

    String discVal;

    public DiscountAmountModel(String discKey, String discVal) {
        this.discKey = discKey;
        this.discVal = discVal;
    }
}
