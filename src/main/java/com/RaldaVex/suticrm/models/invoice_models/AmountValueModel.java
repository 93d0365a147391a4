package com.RaldaVex.suticrm.models.invoice_models;

/**
 * Holds one amount entry as a key and its value, both kept as strings. The fields are public, so
 * they can change without going through these accessors.
 */
public class AmountValueModel {
    public String amountKey;
    public String amountVal;

    public  AmountValueModel(String key, String val){
        this.amountKey  = key;
        this.amountVal = val;
    }

    /**
     * @return Returns the amountVal.
     */
    public String getAmountVal() {
        return amountVal;
    }
    /**
     * @param amountVal The amountVal to set.
     */
    public void setAmountVal(String amountVal) {
        this.amountVal = amountVal;
    }
    /**
     * @return Returns the amountKey.
     */
    public String getAmountKey() {
        return amountKey;
    }
    /**
     * @param amountKey The amountKey to set.
     */
    public void setAmountKey(String amountKey) {
        this.amountKey = amountKey;
    }
}
