/*
 * Pairs a create-opportunity response string with a timestamp string; both are only stored and
 * read through accessors here.
 */
package com.RaldaVex.suticrm.models.offline_create_models;

public class OfflineCreateOppModel {

    String createOppResponse;
    String timeStamp;

    public String getCreateOppResponse() {
        return createOppResponse;
    }

    public void setCreateOppResponse(String createOppResponse) {
        this.createOppResponse = createOppResponse;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
