/*
 * Pairs an integer opportunity id with a notes response string; both are plain fields set and read
 * through accessors, with the id starting at zero and the string at null.
 */
package com.RaldaVex.suticrm.models;

/**
 * Opportunity Notes Model
 */

public class OppNotesModel {
    int oppId;
    String oppNotesResponse;

    public String getOppNotesResponse() {
        return oppNotesResponse;
    }

    public void setOppNotesResponse(String oppNotesResponse) {
        this.oppNotesResponse = oppNotesResponse;
    }

    public int getOppId() {
        return oppId;
    }

    public void setOppId(int oppId) {
        this.oppId = oppId;
    }
}
