/*
 * Parses a tasks response JSON string into text fields, a list of default filters and two lists of
 * task rows. All parsing happens in the constructor, in this order: scalar fields, then filters,
 * then task items. A missing or null key becomes an empty string rather than an exception. The
 * getters and setters only expose or replace the results afterwards, and the setters swap whole
 * list references. A malformed string, or a non-object where an object is read, throws
 * JSONException.
 */
package com.RaldaVex.suticrm.models.tasks_models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TasksDataModel {
    /**
     * After construction each of these is an empty string rather than null when its key is absent
     * or JSON null; filterMap instead holds the text "true" or "false".
     */
    String offset, totalSize, moduleName,status,tasksDefaultFilterId,filterMap;
    JSONArray tasksItemsArray;
    JSONObject tasksResponse;
    /**
     * Filled in step with tasksItemsListData: each task row adds a separately built object to each
     * list, so the two lists start equal in order and values but share no elements.
     */
    ArrayList<TasksItemsModel> tasksItemsModelArrayList=new ArrayList<>();
    /**
     * Built only from taskDefaultFiltersMap, and only when taskFiltersMap is also present.
     */
    ArrayList<TasksFilterModel> tasksFilterModelArrayList = new ArrayList<>();
    ArrayList<TasksItemsModel> tasksItemsListData = new ArrayList<>();
    public String getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(String filterMap) {
        this.filterMap = filterMap;
    }

    public ArrayList<TasksFilterModel> getTasksFilterModelArrayList() {
        return tasksFilterModelArrayList;
    }

    public void setTasksFilterModelArrayList(ArrayList<TasksFilterModel> tasksFilterModelArrayList) {
        this.tasksFilterModelArrayList = tasksFilterModelArrayList;
    }

    public String getTasksDefaultFilterId() {
        return tasksDefaultFilterId;
    }

    public void setTasksDefaultFilterId(String tasksDefaultFilterId) {
        this.tasksDefaultFilterId = tasksDefaultFilterId;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<TasksItemsModel> getTasksItemsModelArrayList() {
        return tasksItemsModelArrayList;
    }

    public void setTasksItemsModelArrayList(ArrayList<TasksItemsModel> tasksItemsModelArrayList) {
        this.tasksItemsModelArrayList = tasksItemsModelArrayList;
    }

    public ArrayList<TasksItemsModel> getTasksItemsListData() {
        return tasksItemsListData;
    }

    public void setTasksItemsListData(ArrayList<TasksItemsModel> tasksItemsListData) {
        this.tasksItemsListData = tasksItemsListData;
    }

    public TasksDataModel(String data) throws JSONException {

        tasksResponse = new JSONObject(data);
        // isNull is true both for a missing key and for an explicit null, so either case yields an
        // empty string.
        offset = tasksResponse.isNull("offset") ? "" : tasksResponse.getString("offset");
        totalSize = tasksResponse.isNull("totalSize") ? "" : tasksResponse.getString("totalSize");
        moduleName = tasksResponse.isNull("moduleName") ? "" : tasksResponse.getString("moduleName");
        status = tasksResponse.isNull("status") ? "" : tasksResponse.getString("status");
        tasksDefaultFilterId = tasksResponse.isNull("taskDefaultFilterId") ? "" : tasksResponse.getString("taskDefaultFilterId");
        // filterMap records only whether taskFiltersMap exists; default filters are read only
        // inside this branch, so taskDefaultFiltersMap without taskFiltersMap gives an empty
        // filter list.
        if (!tasksResponse.isNull("taskFiltersMap")) {
            filterMap="true";
            tasksResponse.getJSONObject("taskFiltersMap");
            if (!tasksResponse.isNull("taskDefaultFiltersMap")) {
                JSONObject taskDefaultFiltersMap = tasksResponse.getJSONObject("taskDefaultFiltersMap");
                for (Iterator<String> iter = taskDefaultFiltersMap.keys(); iter.hasNext();) {
                    String key = iter.next();
                    // Each value is cast to String, so a number or nested object here throws
                    // ClassCastException; {"status":"Open"} gives
                    // TasksFilterModel("status","Open").
                    String value = (String) taskDefaultFiltersMap.get(key);
                    tasksFilterModelArrayList.add(new TasksFilterModel(key, value));
                }
            }
        }
        else
        {
            filterMap="false";
        }
        // The taskItems value is read as text and compared, ignoring case, with the no-records
        // message; only when it differs is it parsed as an array below.
        String isarrayAvail = tasksResponse.isNull("taskItems") ? "" : tasksResponse.getString("taskItems");
        if (!isarrayAvail.equalsIgnoreCase("No records to display")) {
            // Repeated null test, because the empty string from a missing key also passes the
            // message check; a missing taskItems leaves both lists empty.
            if (!tasksResponse.isNull("taskItems")) {
                tasksItemsArray = tasksResponse.getJSONArray("taskItems");
                // Elements without taskDataMap are skipped, so two elements where only one has
                // taskDataMap give one row in each list.
                for (int i = 0; i < tasksItemsArray.length(); i++) {
                    JSONObject datanotesObj = tasksItemsArray.getJSONObject(i);
                    if (!datanotesObj.isNull("taskId")) {
                        datanotesObj.getString("taskId");
                    }
                    if (!datanotesObj.isNull("taskDataMap")) {
                        JSONObject taskdatalistobj = datanotesObj.getJSONObject("taskDataMap");
                        // Every row field defaults to an empty string, so a taskDataMap of {}
                        // still yields a row with all-empty values.
                        String refNumber = taskdatalistobj.isNull("refNumber") ? "" : taskdatalistobj.getString("refNumber");
                        String taskSubject = taskdatalistobj.isNull("task_subject") ? "" : taskdatalistobj.getString("task_subject");
                        String relatedTo = taskdatalistobj.isNull("related_to") ? "" : taskdatalistobj.getString("related_to");
                        String assignedTo = taskdatalistobj.isNull("assigned_to") ? "" : taskdatalistobj.getString("assigned_to");
                        String createdDate = taskdatalistobj.isNull("createdDate") ? "" : taskdatalistobj.getString("createdDate");
                        String modifiedDate = taskdatalistobj.isNull("modifiedDate") ? "" : taskdatalistobj.getString("modifiedDate");
                        String task_status = taskdatalistobj.isNull("task_status") ? "" : taskdatalistobj.getString("task_status");
                        String due_date = taskdatalistobj.isNull("due_date") ? "" : taskdatalistobj.getString("due_date");
                        // All arguments are Strings, so this order must match the TasksItemsModel
                        // constructor's parameters; a swapped pair would still compile.
                        tasksItemsModelArrayList.add(new TasksItemsModel(relatedTo,task_status,createdDate,refNumber,
                                modifiedDate,due_date,taskSubject,assignedTo));
                        tasksItemsListData.add(new TasksItemsModel(relatedTo,task_status,createdDate,refNumber,
                                modifiedDate,due_date,taskSubject,assignedTo));
                    }
                }
            }
        }
    }
}
