/*
 * Pairs a price key with its price value as two strings, set by the constructor and changeable
 * through setters. Nothing converts the value to a number.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class PriceValueModel {
    String priceKey,priceValue;

    public String getPriceKey() {
        return priceKey;
    }

    public void setPriceKey(String priceKey) {
        this.priceKey = priceKey;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(String priceValue) {
        this.priceValue = priceValue;
    }

    public PriceValueModel(String priceKey, String priceValue) {
        this.priceKey = priceKey;
        this.priceValue = priceValue;
    }
}
