package com.RaldaVex.suticrm.models;

/**
 * One key and value of an account's accountEditDataMap.
 */
public class ListEditKeyValues {
    String key, value;

    public ListEditKeyValues(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
