/*
 * Holds one account's shipping and billing addresses, along with its id, name and same-as-billing
 * flag, all as plain strings. The constructor sets every field once, and the getters read them
 * back. There are no setters, so a caller that needs different values has to build a new instance.
 */
package com.RaldaVex.suticrm.models;

/**
 * Address and identity of one account from the accounts lookup, used to fill the invoice address
 * fields. Missing values arrive as "".
 */
public class AccountDetailsMappingModel {
    /**
     * These fields are package-private and have no setters, so code outside this package can only
     * read them through the getters below.
     */
    String shippingStreet, shippingZipcode, shippingState, shippingCity;
    String billingZipcode, billingStreet, billingCity, accountId, billingState;
    /**
     * sameAsBillingAddress is kept as text rather than a boolean, so callers must compare its
     * string value themselves.
     */
    String sameAsBillingAddress, accountName, lookupRecord, assignedTo;
    String shippingCountry, billingCountry;

    public String getShippingStreet() {
        return shippingStreet;
    }

    public String getShippingZipcode() {
        return shippingZipcode;
    }

    public String getShippingState() {
        return shippingState;
    }

    public String getShippingCity() {
        return shippingCity;
    }

    public String getBillingZipcode() {
        return billingZipcode;
    }

    public String getBillingStreet() {
        return billingStreet;
    }

    public String getBillingCity() {
        return billingCity;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getBillingState() {
        return billingState;
    }

    /**
     * Returns the flag text unparsed; the caller decides whether the shipping fields should copy
     * the billing ones.
     */
    public String getSameAsBillingAddress() {
        return sameAsBillingAddress;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getShippingCountry() {
        return shippingCountry;
    }

    public String getBillingCountry() {
        return billingCountry;
    }

    /**
     * Note the argument order: the billing zip code comes before the billing street, and
     * accountId sits between the billing city and the billing state.
     */
    public AccountDetailsMappingModel(String shippingStreet, String shippingZipcode, String shippingState, String shippingCity,
                                      String billingZipcode, String billingStreet, String billingCity, String accountId,
                                      String billingState, String sameAsBillingAddress, String accountName, String lookupRecord,
                                      String assignedTo, String shippingCountry, String billingCountry) {
        // Each argument is stored exactly as given, with no trimming, copying or null check, so
        // each getter returns what was passed here.
        this.shippingStreet = shippingStreet;
        this.shippingZipcode = shippingZipcode;
        this.shippingState = shippingState;
        this.shippingCity = shippingCity;
        this.billingZipcode = billingZipcode;
        this.billingStreet = billingStreet;
        this.billingCity = billingCity;
        // The assignment goes by name, so accountId's unusual parameter position only affects
        // callers, who must still pass the arguments in the declared order.
        this.accountId = accountId;
        this.billingState = billingState;
        this.sameAsBillingAddress = sameAsBillingAddress;
        this.accountName = accountName;
        this.lookupRecord = lookupRecord;
        this.assignedTo = assignedTo;
        this.shippingCountry = shippingCountry;
        this.billingCountry = billingCountry;
    }
}
