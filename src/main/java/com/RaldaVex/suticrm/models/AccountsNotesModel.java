/*
 * Mutable holder pairing an account id with a response string. It has no constructor, so the id
 * starts at 0 and the string at null until set.
 */
package com.RaldaVex.suticrm.models;

public class AccountsNotesModel {
    String accountsEditResponse;
    int accountsId;

    public int getAccountsId() {
        return accountsId;
    }

    public void setAccountsId(int accountsId) {
        this.accountsId = accountsId;
    }


    public String getAccountsEditResponse() {
        return accountsEditResponse;
    }

    public void setAccountsEditResponse(String accountsEditResponse) {
        this.accountsEditResponse = accountsEditResponse;
    }
}
