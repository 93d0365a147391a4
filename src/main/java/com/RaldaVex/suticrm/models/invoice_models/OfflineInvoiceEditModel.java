/*
 * Holds an invoice id together with the stored edit-invoice response text and a note-module
 * visibility flag, filled only through setters. There is no constructor, so invoiceId starts at 0
 * and both strings start as null until set.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class OfflineInvoiceEditModel {
    int invoiceId;
    String editInvoiceResponse;
    /**
     * This flag is a String rather than a boolean, so readers compare its text.
     */
    String isNoteModuleVisible;

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getEditInvoiceResponse() {
        return editInvoiceResponse;
    }

    public void setEditInvoiceResponse(String editInvoiceResponse) {
        this.editInvoiceResponse = editInvoiceResponse;
    }

    public String getIsNoteModuleVisible() {
        return isNoteModuleVisible;
    }

    public void setIsNoteModuleVisible(String isNoteModuleVisible) {
        this.isNoteModuleVisible = isNoteModuleVisible;
    }
}
