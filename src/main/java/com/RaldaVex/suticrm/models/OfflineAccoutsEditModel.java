/*
 * Pairs an integer account id with a stored edit response string and a notes-visibility flag kept
 * as a string. Fields are only set and read through accessors and none is parsed or defaulted, so
 * the strings start null and the id starts at zero.
 */
package com.RaldaVex.suticrm.models;

/**
 * Offline Accounts Model
 */

public class OfflineAccoutsEditModel {
    int accountId;

    public String getIsNoteModuleVisible() {
        return isNoteModuleVisible;
    }

    public void setIsNoteModuleVisible(String isNoteModuleVisible) {
        this.isNoteModuleVisible = isNoteModuleVisible;
    }

    String isNoteModuleVisible;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getEditAccountsResponse() {
        return editAccountsResponse;
    }

    public void setEditAccountsResponse(String editAccountsResponse) {
        this.editAccountsResponse = editAccountsResponse;
    }

    String editAccountsResponse;
}
