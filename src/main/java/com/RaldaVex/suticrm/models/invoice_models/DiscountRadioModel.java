/*
 * Pairs a discount radio option key with its value. The fields are public, so they can be read or
 * changed directly as well as through the getters and setters.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class DiscountRadioModel {

    public String discountRadioKey;

    public String discountRadioVal;

    public DiscountRadioModel(String discountRadioKey, String discountRadioVal) {
        this.discountRadioKey = discountRadioKey;
        this.discountRadioVal = discountRadioVal;
    }

    public String getDiscountRadioVal() {
        return discountRadioVal;
    }

    public void setDiscountRadioVal(String discountRadioVal) {
        this.discountRadioVal = discountRadioVal;
    }

    public String getDiscountRadioKey() {
        return discountRadioKey;
    }

    public void setDiscountRadioKey(String discountRadioKey) {
        this.discountRadioKey = discountRadioKey;
    }
}
