/*
 * Pairs a net-total key with its value as two strings, set in the constructor and changeable
 * through setters. Nothing is parsed, so the value stays text.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class NetTotValModel {
    String netTotKey;
    String netTotVal;

    public NetTotValModel(String netTotKey, String netTotVal) {
        this.netTotKey = netTotKey;
        this.netTotVal = netTotVal;
    }

    public String getNetTotVal() {
        return netTotVal;
    }

    public void setNetTotVal(String netTotVal) {
        this.netTotVal = netTotVal;
    }

    public String getNetTotKey() {
        return netTotKey;
    }

    public void setNetTotKey(String netTotKey) {
        this.netTotKey = netTotKey;
    }
}
