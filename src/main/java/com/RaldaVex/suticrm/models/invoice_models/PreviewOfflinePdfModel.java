/*
 * Stores an invoice id and its saved preview-PDF response text. Both are strings set only through
 * setters and are null until set.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class PreviewOfflinePdfModel {



    String invoiceId;
    String previewPdfResponse;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getPreviewPdfResponse() {
        return previewPdfResponse;
    }

    public void setPreviewPdfResponse(String previewPdfResponse) {
        this.previewPdfResponse = previewPdfResponse;
    }

}
