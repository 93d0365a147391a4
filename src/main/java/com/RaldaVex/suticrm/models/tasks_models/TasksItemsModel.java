/*
 * Holds one task row's eight values, set by the constructor and read through getters; nothing here
 * parses or checks them.
 */
package com.RaldaVex.suticrm.models.tasks_models;

/**
 * One row of the task list, with every value kept as the string read from the response.
 */
public class TasksItemsModel {

    String relatedTo;
    String taskStatus;
    /**
     * Dates stay as the response text, so sorting or formatting them is left to the caller.
     */
    String createDate;
    String refNumber;
    String modifiedDate;
    String dueDate;
    String taskSubject;
    String assignedTo;

    /**
     * Eight String parameters in field order; a swap at a call site compiles and stores the values
     * under the wrong fields.
     */
    public TasksItemsModel(String relatedTo, String taskStatus, String createDate, String refNumber, String modifiedDate, String dueDate, String taskSubject, String assignedTo) {
        this.relatedTo = relatedTo;
        this.taskStatus = taskStatus;
        this.createDate = createDate;
        this.refNumber = refNumber;
        this.modifiedDate = modifiedDate;
        this.dueDate = dueDate;
        this.taskSubject = taskSubject;
        this.assignedTo = assignedTo;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getTaskSubject() {
        return taskSubject;
    }

    public String getDueDate() {
        return dueDate;
    }
}
