package com.RaldaVex.suticrm.models.tasks_models;

/**
 * One task list filter: the filter id as key and its display name as value.
 */
public class TasksFilterModel {
    String key, value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public TasksFilterModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
