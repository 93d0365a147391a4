/*
 * Bundles a lead id, an online-or-offline marker and the saved lead data, all strings filled by
 * the one constructor and replaceable through setters. There is no no-argument constructor, so
 * each instance needs all three values up front, though null is stored as given.
 */
package com.RaldaVex.suticrm.models;

/**
 * Offline Lead Model
 */

public class OfflineCreateLeadModel {

    String leadId,onlineOrOffline,leadSavedData;

    public OfflineCreateLeadModel(String leadId, String onlineOrOffline, String leadSavedData) {
        this.leadId = leadId;
        this.onlineOrOffline = onlineOrOffline;
        this.leadSavedData = leadSavedData;
    }

    public String getLeadSavedData() {
        return leadSavedData;
    }

    public void setLeadSavedData(String leadSavedData) {
        this.leadSavedData = leadSavedData;
    }

    public String getOnlineOrOffline() {
        return onlineOrOffline;
    }

    public void setOnlineOrOffline(String onlineOrOffline) {
        this.onlineOrOffline = onlineOrOffline;
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }
}
