package com.RaldaVex.suticrm.models.offline_create_models;

/**
 * A signature saved offline for an invoice: the invoice id and the encoded signature image, both
 * as read back from the database.
 */
public class OfflineSignModel {
    String invoiceId;
    String sign;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
