package com.RaldaVex.suticrm.models.invoice_models;

/**
 * One terms and conditions entry: its id, name and description text.
 */
public class TCModel {
    String tcId, tcName, tcDescription;

    public TCModel(String tcId, String tcName, String tcDescription) {
        this.tcId = tcId;
        this.tcName = tcName;
        this.tcDescription = tcDescription;
    }

    public String getTcId() {
        return tcId;
    }

    public String getTcName() {
        return tcName;
    }

    public String getTcDescription() {
        return tcDescription;
    }
}
