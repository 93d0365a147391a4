/*
 * Pairs an integer contact id with a stored edit response string and a notes-visibility flag kept
 * as a string. Every field is set and read through plain accessors with no parsing or defaults, so
 * the strings start null and the id starts at zero.
 */
package com.RaldaVex.suticrm.models;

/**
 * Offline Contacts Section Model Class
 */

public class OfflineContactsEditModel {
    int contactsId;
    String contacstsEditResponse;
    String isNotesModuleVisible;

    public String getIsNotesModuleVisible() {
        return isNotesModuleVisible;
    }

    public void setIsNotesModuleVisible(String isNotesModuleVisible) {
        this.isNotesModuleVisible = isNotesModuleVisible;
    }

    public int getContactsId() {
        return contactsId;
    }

    public void setContactsId(int contactsId) {
        this.contactsId = contactsId;
    }

    public String getContacstsEditResponse() {
        return contacstsEditResponse;
    }

    public void setContacstsEditResponse(String contacstsEditResponse) {
        this.contacstsEditResponse = contacstsEditResponse;
    }
}
