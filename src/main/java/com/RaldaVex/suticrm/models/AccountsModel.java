/*
 * Holds one account row: the reference number as title, a date-or-town value, the modified date,
 * the name, the assignee and the numeric id. Fields are public and also reachable through getters
 * and setters.
 */
package com.RaldaVex.suticrm.models;

public class AccountsModel {
    /**
     * createDate may hold a town rather than a date, depending on how AccountsDataModel filled it.
     */
    public String title, createDate, modifiedDate, accountName, assignedTo;
    public int accountId;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    /**
     * Sets all six fields in declaration order; AccountsDataModel passes the account's refNumber
     * as title.
     */
    public AccountsModel(String title, String createDate, String modifiedDate, String accountName, String assignedTo, int accountId) {
        this.title = title;
        this.createDate = createDate;
        this.modifiedDate = modifiedDate;
        this.accountName = accountName;
        this.assignedTo = assignedTo;
        this.accountId = accountId;
    }
}
