/*
 * Pairs an email number and an email id with a list of strings. The constructor and the setter
 * store the given list reference itself, so later changes a caller makes to that list show through
 * getContactsMapList.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;

public class ContactsMapModel {
    /**
     * Both email fields are public, so code can also change them without going through the
     * setters.
     */
    public String emailNo;
    public String emailId;
    ArrayList<String> contactsMapList;

    public ArrayList<String> getContactsMapList() {
        return contactsMapList;
    }

    public void setContactsMapList(ArrayList<String> contactsMapList) {
        this.contactsMapList = contactsMapList;
    }

    public ContactsMapModel(String emailNo, String emailId, ArrayList<String> contactsMapList) {
        this.emailId=emailId;
        this.emailNo=emailNo;
        this.contactsMapList=contactsMapList;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getEmailNo() {
        return emailNo;
    }

    public void setEmailNo(String emailNo) {
        this.emailNo = emailNo;
    }
}
