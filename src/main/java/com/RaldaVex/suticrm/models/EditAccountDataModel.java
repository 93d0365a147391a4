/*
 * Turns one JSON response string into an account-edit model. The constructor does all of the
 * parsing in one pass. It copies the form flags and the logged-in employee's privilege flags into
 * strings, reads the date format and the account details, and turns each dropdown object into a
 * list of key/value DropDownModel pairs. It also builds the NotesModel and ActivitiesModel lists.
 * Everything else is plain getters and setters over package-private fields, so callers read
 * whatever the constructor filled in unless a setter has since replaced it. If any JSONException
 * or NumberFormatException is thrown, no object is produced.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields not found in the response keep Java defaults: null for strings and lists, 0 for
 * employeeId. Only notesList is guaranteed to be non-null after construction.
 */
public class EditAccountDataModel {

    /**
     * The first six hold visibility flags from companyModDetForm and the six Access fields hold
     * privileges from modulePrivilegesOfLoginEmp. Each is "" when its key is null or absent inside
     * a present parent, but stays null when the parent object itself is absent or null. dateformat
     * instead stays null whenever dateFormatValue is null or absent.
     */
    String delete, notes, task, events, calllog, emails, deleteAccess, notesAccess, taskAccess, eventsAccess, calllogAccess, emailsAccess, dateformat,sameAsBillingAddress;

    /**
     * Read from accountDetails, where a number or boolean is stored as its text, e.g. 2 becomes
     * "2".
     */
    String recordAccessType;

    public String getEmailsAccess() {
        return emailsAccess;
    }

    public void setEmailsAccess(String emailsAccess) {
        this.emailsAccess = emailsAccess;
    }

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public String getCalllogAccess() {
        return calllogAccess;
    }

    public void setCalllogAccess(String calllogAccess) {
        this.calllogAccess = calllogAccess;
    }

    public String getCalllog() {
        return calllog;
    }

    public void setCalllog(String calllog) {
        this.calllog = calllog;
    }

    public String getEventsAccess() {
        return eventsAccess;
    }

    public void setEventsAccess(String eventsAccess) {
        this.eventsAccess = eventsAccess;
    }

    public String getEvents() {
        return events;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public String getTaskAccess() {
        return taskAccess;
    }

    public void setTaskAccess(String taskAccess) {
        this.taskAccess = taskAccess;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    /**
     * Set only from accountDetails.employeeId in the constructor. The value passes through
     * toString and Integer.valueOf, so 42 and "42" both give 42.
     */
    int employeeId;

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }
    public String getSameAsBillingAddress() {
        return sameAsBillingAddress;
    }

    public void setSameAsBillingAddress(String sameAsBillingAddress) {
        this.sameAsBillingAddress = sameAsBillingAddress;
    }

    public String getDateformat() {
        return dateformat;
    }

    public void setDateformat(String dateformat) {
        this.dateformat = dateformat;
    }

    public String getNotesAccess() {
        return notesAccess;
    }

    public void setNotesAccess(String notesAccess) {
        this.notesAccess = notesAccess;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getRecordAccessType() {
        return recordAccessType;
    }

    public void setRecordAccessType(String recordAccessType) {
        this.recordAccessType = recordAccessType;
    }

    public String getDeleteAccess() {
        return deleteAccess;
    }

    public void setDeleteAccess(String deleteAccess) {
        this.deleteAccess = deleteAccess;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    /**
     * Scratch fields reused for every note in notesFormList. After construction they hold the last
     * note's values, or null if that list was empty or absent.
     */
    String refId, title, createdBy, modifiedBy, noteId, modifiedOn, note;

    /**
     * Returns the field itself rather than a copy, so edits made by the caller change this model's
     * list.
     */
    public ArrayList<NotesModel> getNotesList() {
        return notesList;
    }

    public void setNotesList(ArrayList<NotesModel> notesList) {
        this.notesList = notesList;
    }

    /**
     * Never null after construction, because it is created before the notesFormList check. An
     * absent list therefore gives an empty one.
     */
    ArrayList<NotesModel> notesList;

    public ArrayList<ActivitiesModel> getActivitiesModelArrayList() {
        return activitiesModelArrayList;
    }

    public void setActivitiesModelArrayList(ArrayList<ActivitiesModel> activitiesModelArrayList) {
        this.activitiesModelArrayList = activitiesModelArrayList;
    }

    /**
     * Null when activities is absent or null. Otherwise it holds one ActivitiesModel per key, and
     * null values are included.
     */
    ArrayList<ActivitiesModel> activitiesModelArrayList;


    /**
     * Both country lists leave out key "0" and any null-valued entries.
     */
    ArrayList<DropDownModel> shippingCountryList;
    ArrayList<DropDownModel> billingCounryList;
    /**
     * jsonObjectTotal keeps the whole parsed response, and accountDetObj is
     * accountDetails.accountDataMap. newelyAddededropDownMap is filled only when
     * newlyAddedDropdownDetailsMap is non-null and stays null otherwise.
     */
    JSONObject jsonObjectTotal, accountDetObj,titlesJsonObject, jsonObjectTotalOpportunityDetails,newelyAddededropDownMap;

    public ArrayList<DropDownModel> getShippingCountryList() {
        return shippingCountryList;
    }

    public void setShippingCountryList(ArrayList<DropDownModel> shippingCountryList) {
        this.shippingCountryList = shippingCountryList;
    }

    public ArrayList<DropDownModel> getBillingCounryList() {
        return billingCounryList;
    }

    public void setBillingCounryList(ArrayList<DropDownModel> billingCounryList) {
        this.billingCounryList = billingCounryList;
    }

    public JSONObject getAccountDetObj() {
        return accountDetObj;
    }

    /**
     * Replaces only this reference; jsonObjectTotal still holds the accountDataMap it was parsed
     * with.
     */
    public void setAccountDetObj(JSONObject accountDetObj) {
        this.accountDetObj = accountDetObj;
    }

    /**
     * Throws JSONException if json is not a JSON object, or if accountDetails, its accountDataMap
     * or its employeeId is absent, since those reads run unguarded. Every other section is
     * optional and is checked with isNull first.
     */
    public EditAccountDataModel(String json) throws JSONException {

        jsonObjectTotal = new JSONObject(json);

        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // skips the whole block.
        if(!jsonObjectTotal.isNull("companyModDetForm")){
            JSONObject jsonObject=jsonObjectTotal.getJSONObject("companyModDetForm");
            // get().toString() keeps non-string values as text, e.g. true becomes "true" and 1
            // becomes "1". A null or absent key gives "".
            delete =jsonObject.isNull("delete")?"":jsonObject.get("delete").toString();
            notes =jsonObject.isNull("notes")?"":jsonObject.get("notes").toString();
            task =jsonObject.isNull("task")?"":jsonObject.get("task").toString();
            events =jsonObject.isNull("events")?"":jsonObject.get("events").toString();
            calllog =jsonObject.isNull("calllog")?"":jsonObject.get("calllog").toString();
            emails =jsonObject.isNull("emails")?"":jsonObject.get("emails").toString();
        }

        if(!jsonObjectTotal.isNull("modulePrivilegesOfLoginEmp")) {
            JSONObject jsonObject = jsonObjectTotal.getJSONObject("modulePrivilegesOfLoginEmp");
            deleteAccess = jsonObject.isNull("deleteAccess") ? "" : jsonObject.get("deleteAccess").toString();
            notesAccess=jsonObject.isNull("notesAccess")?"":jsonObject.get("notesAccess").toString();
            taskAccess=jsonObject.isNull("taskAccess")?"":jsonObject.get("taskAccess").toString();
            eventsAccess=jsonObject.isNull("eventsAccess")?"":jsonObject.get("eventsAccess").toString();
            calllogAccess=jsonObject.isNull("calllogAccess")?"":jsonObject.get("calllogAccess").toString();
            emailsAccess=jsonObject.isNull("emailsAccess")?"":jsonObject.get("emailsAccess").toString();

        }

        if(!jsonObjectTotal.isNull("dateFormatValue"))
        {
            // There is no "" default here, so dateformat remains null when the key is absent or
            // null.
            dateformat=jsonObjectTotal.getString("dateFormatValue");
        }

        // This guarded block fills only the two strings; the unguarded reads that follow need
        // accountDetails regardless.
        if(!jsonObjectTotal.isNull("accountDetails")) {
            JSONObject jsonObject = jsonObjectTotal.getJSONObject("accountDetails");
            sameAsBillingAddress = jsonObject.isNull("sameAsBillingAddress") ? "" : jsonObject.getString("sameAsBillingAddress");
            recordAccessType=jsonObject.isNull("recordAccessType")?"":jsonObject.get("recordAccessType").toString();
        }

        accountDetObj = jsonObjectTotal.getJSONObject("accountDetails").getJSONObject("accountDataMap");

        // A value such as 42.0 turns into the text "42.0", which Integer.valueOf rejects with
        // NumberFormatException.
        employeeId=Integer.valueOf(jsonObjectTotal.getJSONObject("accountDetails").get("employeeId").toString());

        if(!jsonObjectTotal.isNull("newlyAddedDropdownDetailsMap")) {
            newelyAddededropDownMap = jsonObjectTotal.getJSONObject("newlyAddedDropdownDetailsMap");
        }

        // Each dropdown block follows the same pattern. A fresh list is made only when the section
        // is non-null, with one DropDownModel(key, value) per non-null value. Entries follow the
        // JSONObject's key iteration order, which need not match their order in the response text.
        if(!jsonObjectTotal.isNull("primary_country")) {
            primaryCountryList = new ArrayList<>();
            JSONObject jsonObj = jsonObjectTotal.getJSONObject("primary_country");
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // Prints every key to standard output, including keys that are then skipped.
                System.out.println("key name " + key);
                if (!jsonObj.isNull(key)) {
                    primaryCountryList.add(new DropDownModel(key, jsonObj.getString(key)));
                }
            }
        }


        if(!jsonObjectTotal.isNull("lead_status")) {
            leadStatusList = new ArrayList<>();
            JSONObject jsonObj = jsonObjectTotal.getJSONObject("lead_status");
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                System.out.println("key name " + key);
                if (!jsonObj.isNull(key)) {
                    leadStatusList.add(new DropDownModel(key, jsonObj.getString(key)));
                }
            }
        }

        if(!jsonObjectTotal.isNull("contact_reference")) {
            contactRefList = new ArrayList<>();
            JSONObject jsonObj = jsonObjectTotal.getJSONObject("contact_reference");
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                System.out.println("key name " + key);
                if (!jsonObj.isNull(key)) {
                    contactRefList.add(new DropDownModel(key, jsonObj.getString(key)));
                }
            }
        }
        if(!jsonObjectTotal.isNull("pipeline_stage")) {
            pipeLineList = new ArrayList<>();
            JSONObject jsonObj = jsonObjectTotal.getJSONObject("pipeline_stage");
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                System.out.println("key name " + key);
                if (!jsonObj.isNull(key)) {
                    pipeLineList.add(new DropDownModel(key, jsonObj.getString(key)));
                }
            }
        }
        if(!jsonObjectTotal.isNull("currencyMap")) {
            // Same pattern, and key "0" is kept here, so {"0":"A"} yields ("0","A").
            currenciesMapList = new ArrayList<>();
            JSONObject jsonObj = jsonObjectTotal.getJSONObject("currencyMap");
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                System.out.println("key name " + key);
                if (!jsonObj.isNull(key)) {
                    currenciesMapList.add(new DropDownModel(key, jsonObj.getString(key)));
                }
            }
        }
        if(!jsonObjectTotal.isNull("industry_type")) {
            IndustryTypeList = new ArrayList<>();
            JSONObject jsonObj = jsonObjectTotal.getJSONObject("industry_type");
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                System.out.println("key name " + key);
                // Key "0" is dropped in this list and in no_of_employees, shipping_country and
                // billing_country, but kept in the other dropdowns. For example, {"0":"A","7":"B"}
                // yields only ("7","B").
                if (!key.equals("0")) {
                    if (!jsonObj.isNull(key)) {
                        IndustryTypeList.add(new DropDownModel(key, jsonObj.getString(key)));
                    }
                }
            }
        }
        if(!jsonObjectTotal.isNull("company_Type")) {
            companyTypeList = new ArrayList<>();
            JSONObject jsonObj = jsonObjectTotal.getJSONObject("company_Type");
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                System.out.println("key name " + key);
                if (!jsonObj.isNull(key)) {
                    companyTypeList.add(new DropDownModel(key, jsonObj.getString(key)));
                }
            }
        }
        if(!jsonObjectTotal.isNull("revenue")) {
            revenueList = new ArrayList<>();
            JSONObject jsonObj = jsonObjectTotal.getJSONObject("revenue");
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                System.out.println("key name " + key);
                if (!jsonObj.isNull(key)) {
                    revenueList.add(new DropDownModel(key, jsonObj.getString(key)));
                }
            }
        }
        // activities is read twice: here into DropDownModel pairs that skip null values, and again
        // further down into ActivitiesModel objects.
        if(!jsonObjectTotal.isNull("activities")) {
            activitiesList = new ArrayList<>();
            JSONObject jsonObj = jsonObjectTotal.getJSONObject("activities");
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                System.out.println("key name " + key);
                if (!jsonObj.isNull(key)) {
                    activitiesList.add(new DropDownModel(key, jsonObj.getString(key)));
                }
            }
        }
        if(!jsonObjectTotal.isNull("no_of_employees")) {
            // Same key "0" exclusion as industry_type; a section holding only "0" leaves an empty,
            // non-null list.
            noOfEmployeeList = new ArrayList<>();
            JSONObject jsonObj = jsonObjectTotal.getJSONObject("no_of_employees");
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                System.out.println("key name " + key);
                if (!key.equals("0")) {
                    if (!jsonObj.isNull(key)) {
                        noOfEmployeeList.add(new DropDownModel(key, jsonObj.getString(key)));
                    }
                }
            }
        }

        if(!jsonObjectTotal.isNull("shipping_country")) {
            shippingCountryList = new ArrayList<>();
            JSONObject jsonObj = jsonObjectTotal.getJSONObject("shipping_country");
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                System.out.println("key name " + key);
                if (!key.equals("0")) {
                    if (!jsonObj.isNull(key)) {
                        shippingCountryList.add(new DropDownModel(key, jsonObj.getString(key)));
                    }
                }
            }
        }
        if(!jsonObjectTotal.isNull("billing_country")) {
            billingCounryList = new ArrayList<>();
            JSONObject jsonObj = jsonObjectTotal.getJSONObject("billing_country");
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                System.out.println("key name " + key);
                if (!key.equals("0")) {
                    if (!jsonObj.isNull(key)) {
                        billingCounryList.add(new DropDownModel(key, jsonObj.getString(key)));
                    }
                }
            }
        }

        notesList = new ArrayList<>();
        // Each note must carry reference, notes, createdBy, modifiedBy, noteId, modifiedDate and
        // subject. getString throws JSONException if any of them is missing, which aborts the
        // whole constructor.
        if (!jsonObjectTotal.isNull("notesFormList")) {
            JSONArray jsonArray = jsonObjectTotal.getJSONArray("notesFormList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                refId = jsonObject.getString("reference");
                // title takes the JSON notes field, while note takes subject.
                title = jsonObject.getString("notes");
                createdBy = jsonObject.getString("createdBy");
                modifiedBy = jsonObject.getString("modifiedBy");
                noteId = jsonObject.getString("noteId");
                modifiedOn = jsonObject.getString("modifiedDate");
                note = jsonObject.getString("subject");
                // The argument order is refId, title, createdBy, modifiedBy, modifiedOn, note,
                // noteId, with noteId last, unlike the read order above.
                notesList.add(new NotesModel(refId, title, createdBy, modifiedBy, modifiedOn, note, noteId));
            }
        }

        // Unlike the earlier activities loop, null values are not skipped. get returns
        // JSONObject.NULL, whose toString is "null", so {"3":null} yields
        // ActivitiesModel("3","null").
        if (!jsonObjectTotal.isNull("activities")) {
            JSONObject jsonObject = jsonObjectTotal.getJSONObject("activities");
            Iterator<String> keyset = jsonObject.keys();
            activitiesModelArrayList = new ArrayList<>();
            while (keyset.hasNext()) {
                String key = keyset.next();
                // A nested object or array value is stored as its JSON text.
                String value = jsonObject.get(key).toString();
                activitiesModelArrayList.add(new ActivitiesModel(key, value));
            }
        }

    }

    /**
     * Stays null unless the setter is called, since the constructor never assigns it.
     */
    public JSONObject getJsonObjectTotalOpportunityDetails() {
        return jsonObjectTotalOpportunityDetails;
    }

    public void setJsonObjectTotalOpportunityDetails(JSONObject jsonObjectTotalOpportunityDetails) {
        this.jsonObjectTotalOpportunityDetails = jsonObjectTotalOpportunityDetails;
    }

    /**
     * Null when the response had no non-null newlyAddedDropdownDetailsMap.
     */
    public JSONObject getNewelyAddededropDownMap() {
        return newelyAddededropDownMap;
    }

    public void setNewelyAddededropDownMap(JSONObject newelyAddededropDownMap) {
        this.newelyAddededropDownMap = newelyAddededropDownMap;
    }

    /**
     * Each dropdown list is null when its section was absent or null. It is empty when the section
     * was an empty object or held only skipped entries.
     */
    ArrayList<DropDownModel> primaryCountryList;
    ArrayList<DropDownModel> leadStatusList, contactRefList, pipeLineList, IndustryTypeList, companyTypeList, revenueList, activitiesList, noOfEmployeeList, currenciesMapList;

    public ArrayList<DropDownModel> getPrimaryCountryList() {
        return primaryCountryList;
    }

    public void setPrimaryCountryList(ArrayList<DropDownModel> primaryCountryList) {
        this.primaryCountryList = primaryCountryList;
    }

    public ArrayList<DropDownModel> getLeadStatusList() {
        return leadStatusList;
    }

    public void setLeadStatusList(ArrayList<DropDownModel> leadStatusList) {
        this.leadStatusList = leadStatusList;
    }

    public ArrayList<DropDownModel> getIndustryTypeList() {
        return IndustryTypeList;
    }

    /**
     * Assigns the capitalized field IndustryTypeList directly; no "this." is needed because the
     * parameter name differs in case.
     */
    public void setIndustryTypeList(ArrayList<DropDownModel> industryTypeList) {
        IndustryTypeList = industryTypeList;
    }

    public ArrayList<DropDownModel> getCompanyTypeList() {
        return companyTypeList;
    }

    public void setCompanyTypeList(ArrayList<DropDownModel> companyTypeList) {
        this.companyTypeList = companyTypeList;
    }

    public ArrayList<DropDownModel> getRevenueList() {
        return revenueList;
    }

    public void setRevenueList(ArrayList<DropDownModel> revenueList) {
        this.revenueList = revenueList;
    }

    public ArrayList<DropDownModel> getActivitiesList() {
        return activitiesList;
    }

    public void setActivitiesList(ArrayList<DropDownModel> activitiesList) {
        this.activitiesList = activitiesList;
    }

    public ArrayList<DropDownModel> getNoOfEmployeeList() {
        return noOfEmployeeList;
    }

    public void setNoOfEmployeeList(ArrayList<DropDownModel> noOfEmployeeList) {
        this.noOfEmployeeList = noOfEmployeeList;
    }
    public ArrayList<DropDownModel> getContactRefList() {
        return contactRefList;
    }

    public void setContactRefList(ArrayList<DropDownModel> contactRefList) {
        this.contactRefList = contactRefList;
    }
    public ArrayList<DropDownModel> getPipeLineList() {
        return pipeLineList;
    }

    public void setPipeLineList(ArrayList<DropDownModel> pipeLineList) {
        this.pipeLineList = pipeLineList;
    }

    /**
     * Holds the currencyMap entries with key "0" included, and is null when the response had no
     * currencyMap.
     */
    public ArrayList<DropDownModel> getCurrenciesMapList() {
        return currenciesMapList;
    }



}
