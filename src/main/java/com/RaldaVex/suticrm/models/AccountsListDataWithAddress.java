/*
 * Carries the eleven address strings of one accounts-list row unchanged from the constructor to
 * the getters, and toString renders them all for logging. Because the class implements
 * Serializable, its String fields travel with Java serialization, and any field added later must
 * itself be serializable.
 */
package com.RaldaVex.suticrm.models;

import java.io.Serializable;

/**
 * Shipping and billing address of one row of the accounts list. It is Serializable because the
 * accounts list passes it to CreateNewInvoiceActivity as an Intent extra, and Gson saves the list
 * for offline use.
 */
public class AccountsListDataWithAddress implements Serializable {
    /**
     * The field names spell ZipCode with a capital C, unlike Zipcode in
     * AccountDetailsMappingModel. Gson matches fields by name, so renaming one changes the saved
     * JSON key, and previously saved offline data would no longer fill that field.
     */
    String shippingStreet, shippingZipCode, shippingState, shippingCity;
    String billingStreet, billingZipCode, billingState, billingCity;
    /**
     * sameAsBillingAddress is text rather than a boolean, and this class never interprets it.
     */
    String sameAsBillingAddress, shippingCountry, billingCountry;

    public String getShippingStreet() {
        return shippingStreet;
    }

    public String getShippingZipCode() {
        return shippingZipCode;
    }

    public String getShippingState() {
        return shippingState;
    }

    public String getShippingCity() {
        return shippingCity;
    }

    public String getBillingStreet() {
        return billingStreet;
    }

    public String getBillingZipCode() {
        return billingZipCode;
    }

    public String getBillingState() {
        return billingState;
    }

    public String getBillingCity() {
        return billingCity;
    }

    public String getSameAsBillingAddress() {
        return sameAsBillingAddress;
    }

    public String getShippingCountry() {
        return shippingCountry;
    }

    public String getBillingCountry() {
        return billingCountry;
    }

    /**
     * The parameters come as four shipping fields, then four billing fields, each group in street,
     * zip, state, city order, then the flag and the two countries. Because every parameter is a
     * String, a swapped argument still compiles without error.
     */
    public AccountsListDataWithAddress(String shippingStreet, String shippingZipCode, String shippingState, String shippingCity,
                                       String billingStreet, String billingZipCode, String billingState, String billingCity,
                                       String sameAsBillingAddress, String shippingCountry, String billingCountry) {
        // Each value is stored as passed, with no null check, so the getters and toString return
        // or print exactly these values.
        this.shippingStreet = shippingStreet;
        this.shippingZipCode = shippingZipCode;
        this.shippingState = shippingState;
        this.shippingCity = shippingCity;
        this.billingStreet = billingStreet;
        this.billingZipCode = billingZipCode;
        this.billingState = billingState;
        this.billingCity = billingCity;
        this.sameAsBillingAddress = sameAsBillingAddress;
        this.shippingCountry = shippingCountry;
        this.billingCountry = billingCountry;
    }

    /**
     * Lists every address field; the callers print it in their log lines.
     */
    @Override
    public String toString() {
        // A null field prints as the text null inside its quotes, for example shippingCity='null',
        // because string concatenation turns a null reference into "null".
        return "AccountsListDataWithAddress{" +
                "shippingStreet='" + shippingStreet + '\'' +
                ", shippingZipCode='" + shippingZipCode + '\'' +
                ", shippingState='" + shippingState + '\'' +
                ", shippingCity='" + shippingCity + '\'' +
                ", billingStreet='" + billingStreet + '\'' +
                ", billingZipCode='" + billingZipCode + '\'' +
                ", billingState='" + billingState + '\'' +
                ", billingCity='" + billingCity + '\'' +
                ", sameAsBillingAddress='" + sameAsBillingAddress + '\'' +
                ", shippingCountry='" + shippingCountry + '\'' +
                ", billingCountry='" + billingCountry + '\'' +
                '}';
    }
}
