package com.RaldaVex.suticrm.models;

/**
 * One entry of a contact's email map: the email key and its first address.
 */
public class EditContactKeyValuesModel {
    String key, value;

    public EditContactKeyValuesModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
