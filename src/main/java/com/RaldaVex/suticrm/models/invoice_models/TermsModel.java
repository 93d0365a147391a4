/*
 * Holds one payment term as strings: id, name, description and net days. The fields are public and
 * also have getters and setters. Net days is not parsed, so any date arithmetic must convert it
 * first.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class TermsModel {
    public String termsId,termsDesc,netDays,termName;

    /**
     * The name comes before the description here, unlike the field declaration order. All
     * parameters are Strings, so a swap compiles unnoticed.
     */
    public TermsModel(String termsId, String termName, String termsDesc,String netDays) {
        this.termsId = termsId;
        this.termName = termName;
        this.termsDesc = termsDesc;
        this.netDays=netDays;

    }

    public String getNetDays() {
        return netDays;
    }

    public void setNetDays(String netDays) {
        this.netDays = netDays;
    }

    public String getTermsId() {
        return termsId;
    }

    public void setTermsId(String termsId) {
        this.termsId = termsId;
    }

    public String getTermsDesc() {
        return termsDesc;
    }

    public void setTermsDesc(String termsDesc) {
        this.termsDesc = termsDesc;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

}
