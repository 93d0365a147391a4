/*
 * Holds one invoice's display values as plain strings: title, invoiceSub, status, grand total and
 * id. The constructor sets all of them and each has a setter. Nothing is parsed or checked, so
 * grandTotal stays text and any numeric work on it is left to the caller.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class InvoiceModel {

    /**
     * These fields are package-private. The constructor takes them in the order title, invoiceSub,
     * invoiceStatus, grandTotal, invoiceId.
     */
    String title,invoiceSub,invoiceStatus,grandTotal,invoiceId;



    public InvoiceModel(String title, String invoiceSub, String invoiceStatus, String grandTotal,String invoiceId) {
        this.title = title;
        this.invoiceSub = invoiceSub;
        this.invoiceStatus = invoiceStatus;
        this.grandTotal = grandTotal;
        this.invoiceId=invoiceId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceSub() {
        return invoiceSub;
    }

    public void setInvoiceSub(String invoiceSub) {
        this.invoiceSub = invoiceSub;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
