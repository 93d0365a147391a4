package com.RaldaVex.suticrm.models.offline_create_models;

/**
 * Links the name of an account created offline to the saved account response, so an invoice for
 * that account can carry the account details when it is synced.
 */
public class AccountInvoiceOfflineMapModel {
    String accountName;
    String accountResponse;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountResponse() {
        return accountResponse;
    }

    public void setAccountResponse(String accountResponse) {
        this.accountResponse = accountResponse;
    }
}
