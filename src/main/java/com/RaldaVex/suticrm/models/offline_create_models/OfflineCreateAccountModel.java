/*
 * Pairs a create-account response string with a timestamp string; both are only set and read
 * through accessors, and neither is parsed here.
 */
package com.RaldaVex.suticrm.models.offline_create_models;

public class OfflineCreateAccountModel {
    String createAccountResponse;
    String timeStamp;

    public String getCreateAccountResponse() {
        return createAccountResponse;
    }

    public void setCreateAccountResponse(String createAccountResponse) {
        this.createAccountResponse = createAccountResponse;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
