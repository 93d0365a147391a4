/*
 * Holds a timestamp and a create-contact response, both as strings set through setters; nothing is
 * parsed or checked, so both are null until set.
 */
package com.RaldaVex.suticrm.models;

/**
 * Offline Create Contact Model Class
 */

public class OfflineCreateContactsModel {
    String timeStamp;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getCreateContactsResponse() {
        return createContactsResponse;
    }

    public void setCreateContactsResponse(String createContactsResponse) {
        this.createContactsResponse = createContactsResponse;
    }

    String createContactsResponse;
}
