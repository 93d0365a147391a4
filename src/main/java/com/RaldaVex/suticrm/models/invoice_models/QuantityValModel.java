/*
 * Pairs a quantity key with its value as two strings, set in the constructor and changeable
 * through setters. The value is not parsed into a number here.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class QuantityValModel {
    String quantKey;
    String qunatVal;

    public String getQuantKey() {
        return quantKey;
    }

    public void setQuantKey(String quantKey) {
        this.quantKey = quantKey;
    }

    public String getQunatVal() {
        return qunatVal;
    }

    public void setQunatVal(String qunatVal) {
        this.qunatVal = qunatVal;
    }

    public QuantityValModel(String quantKey, String qunatVal) {
        this.quantKey = quantKey;
        this.qunatVal = qunatVal;
    }
}
