/*
 * Pairs a usage-unit key with its value as two strings, set in the constructor and changeable
 * through setters, with no parsing or validation.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class UsageUnitModel {
    String usageUnitKey,usageUnitVal;

    public String getUsageUnitKey() {
        return usageUnitKey;
    }

    public void setUsageUnitKey(String usageUnitKey) {
        this.usageUnitKey = usageUnitKey;
    }

    public String getUsageUnitVal() {
        return usageUnitVal;
    }

    public void setUsageUnitVal(String usageUnitVal) {
        this.usageUnitVal = usageUnitVal;
    }

    public UsageUnitModel(String usagekey, String usageVal) {
        this.usageUnitKey = usagekey;
        this.usageUnitVal = usageVal;
    }
}
