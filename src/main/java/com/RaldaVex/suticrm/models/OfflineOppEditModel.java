/*
 * Stores an integer opportunity id, an edit response string and a notes-visibility flag string,
 * with no parsing or defaults.
 */
package com.RaldaVex.suticrm.models;

/**
 * Offline Opportunity Edit Model
 */

public class OfflineOppEditModel {
    int oppId;
    String editOppResponse;
    /**
     * The flag is public and also readable through isNotesModuleVisible(), which shares its name
     * but returns the String rather than a boolean.
     */
    public String isNotesModuleVisible;

    public String isNotesModuleVisible() {
        return isNotesModuleVisible;
    }

    public void setNotesModuleVisible(String notesModuleVisible) {
        isNotesModuleVisible = notesModuleVisible;
    }

    public int getOppId() {
        return oppId;
    }

    public void setOppId(int oppId) {
        this.oppId = oppId;
    }



    public String getEditOppResponse() {
        return editOppResponse;
    }

    public void setEditOppResponse(String editOppResponse) {
        this.editOppResponse = editOppResponse;
    }
}
