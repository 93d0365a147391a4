/*
 * Carries one opportunity's fields as strings: id, reference number, closing date, name, product
 * interested and deal size. The constructor sets all of them and each has a setter. No value is
 * parsed, so the closing date and deal size stay as raw text for the caller to format or convert.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class OppModel {
    String oppId,refNumber,closingDate,oppName,productInterested,dealSize;

    public String getDealSize() {
        return dealSize;
    }

    public void setDealSize(String dealSize) {
        this.dealSize = dealSize;
    }

    /**
     * All six parameters are Strings, so the compiler cannot catch swapped arguments. The order is
     * id, reference number, closing date, name, product interested, deal size.
     */
    public OppModel(String oppId, String refNumber, String closingDate, String oppName, String productInterested,String dealSize) {
        this.oppId = oppId;
        this.refNumber = refNumber;
        this.closingDate = closingDate;
        this.oppName = oppName;
        this.productInterested = productInterested;
        this.dealSize = dealSize;
    }

    public String getProductInterested() {
        return productInterested;
    }

    public void setProductInterested(String productInterested) {
        this.productInterested = productInterested;
    }

    public String getOppName() {
        return oppName;
    }

    public void setOppName(String oppName) {
        this.oppName = oppName;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public String getOppId() {
        return oppId;
    }

    public void setOppId(String oppId) {
        this.oppId = oppId;
    }
}
