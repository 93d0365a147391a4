/*
 * Holds a contact id and a response text that are set only through the setters. Until then the id
 * is 0 and the text is null.
 */
package com.RaldaVex.suticrm.models;

public class ContactsNotesModel {
    int contactsId;

    public String getEditContactsResponse() {
        return editContactsResponse;
    }

    public void setEditContactsResponse(String editContactsResponse) {
        this.editContactsResponse = editContactsResponse;
    }

    String editContactsResponse;
    public int getContactsId() {
        return contactsId;
    }

    public void setContactsId(int contactsId) {
        this.contactsId = contactsId;
    }


}
