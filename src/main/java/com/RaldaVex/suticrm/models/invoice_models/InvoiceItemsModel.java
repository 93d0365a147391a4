/*
 * Holds the eight text values of one invoice list row. The constructor sets them and getters read
 * them back; there are no setters.
 */
package com.RaldaVex.suticrm.models.invoice_models;

/**
 * One row of the invoice list. The lists are also stored offline as JSON through Gson, which reads
 * and writes these fields by name.
 */
public class InvoiceItemsModel {

    /**
     * Renaming a field changes the JSON key Gson uses, so lists stored earlier would come back
     * with that value null.
     */
    String refNumber;
    String description;
    String grandTotal;
    String invoiceName;
    String invoiceSubject;
    String invoiceStatus;
    String invoiceId;
    String address;

    /**
     * Parameters follow field order and are all Strings, so two swapped arguments still compile
     * and land in the wrong fields.
     */
    public InvoiceItemsModel(String refNumber, String description, String grandTotal, String invoiceName, String invoiceSubject, String invoiceStatus, String invoiceId, String address) {
        this.refNumber = refNumber;
        this.description = description;
        this.grandTotal = grandTotal;
        this.invoiceName = invoiceName;
        this.invoiceSubject = invoiceSubject;
        this.invoiceStatus = invoiceStatus;
        this.invoiceId = invoiceId;
        this.address = address;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public String getInvoiceSubject() {
        return invoiceSubject;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getAddress() {
        return address;
    }
}
