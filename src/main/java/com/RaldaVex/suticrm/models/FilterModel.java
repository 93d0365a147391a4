package com.RaldaVex.suticrm.models;

/**
 * One list filter: the filter id and its display name. Gson stores and restores these by field
 * name for the offline lists.
 */
public class FilterModel {
    String id, value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public FilterModel(String id, String value) {
        this.id = id;
        this.value = value;
    }
}
