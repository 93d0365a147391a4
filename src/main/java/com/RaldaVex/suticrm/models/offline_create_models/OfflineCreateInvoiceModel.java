/*
 * Pairs a create-invoice response string with a timestamp string; both are only set and read
 * through accessors, and neither is parsed here.
 */
package com.RaldaVex.suticrm.models.offline_create_models;

public class OfflineCreateInvoiceModel {
    String createInvoiceResponse;
    String timeStamp;

    public String getCreateInvoiceResponse() {
        return createInvoiceResponse;
    }

    public void setCreateInvoiceResponse(String createInvoiceResponse) {
        this.createInvoiceResponse = createInvoiceResponse;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
