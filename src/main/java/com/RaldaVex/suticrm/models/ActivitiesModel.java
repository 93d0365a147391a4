package com.RaldaVex.suticrm.models;

/**
 * One activity count of a record: the activity name as key and its value as text. Gson stores and
 * restores these by field name for the offline activities.
 */
public class ActivitiesModel {
    String key, value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public ActivitiesModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
