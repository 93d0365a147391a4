/*
 * Holds one invoice row as eight strings, set by the constructor and readable or replaceable
 * through the getters and setters; InvoiceDataModel builds one for each invoice item it parses.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class InvoiceItemsData {

    /**
     * Values arrive as read from invoiceDataMap; grandTotal stays text, so any arithmetic needs
     * the caller to parse it.
     */
    String refNumber;
    String description;
    String grandTotal;
    String invoiceName;
    String invoiceSubject;
    String invoiceStatus;
    /**
     * The empty string when the source item had no invoiceId, and invoiceAddress likewise when it
     * had no address.
     */
    String invoiceId;
    String invoiceAddress;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getInvoiceSubject() {
        return invoiceSubject;
    }

    public void setInvoiceSubject(String invoiceSubject) {
        this.invoiceSubject = invoiceSubject;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    /**
     * The argument order puts invoiceId and invoiceAddress last, after invoiceStatus. Callers
     * passing positional strings must keep that order, or fields get swapped without any error.
     */
    public InvoiceItemsData(String refNumber, String description, String grandTotal, String invoiceName, String invoiceSubject, String invoiceStatus, String invoiceId, String invoiceAddress ) {
        this.refNumber = refNumber;
        this.description = description;
        this.grandTotal = grandTotal;
        this.invoiceName = invoiceName;
        this.invoiceSubject = invoiceSubject;
        this.invoiceStatus = invoiceStatus;
        this.invoiceId= invoiceId;
        this.invoiceAddress=invoiceAddress;
    }
}
