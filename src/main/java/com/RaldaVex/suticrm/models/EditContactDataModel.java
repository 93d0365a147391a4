/*
 * Builds a contact record model from one JSON response string and exposes the parsed parts through
 * getters and setters. All parsing happens in the constructor in a single pass, in this order:
 * status fields, the contactDetails sub-objects, permission flags, keyed option maps converted to
 * DropDownModel lists, notes, and then activities. A JSONException at any step is caught and
 * printed, so the object is still built, with only the fields parsed before the failure filled in.
 * The setters only replace fields; nothing is recomputed from the stored JSON afterwards.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are package-private, so classes in this package can read or replace them directly
 * without going through the accessors.
 */
public class EditContactDataModel {

    /**
     * This is an empty string when the response has no totalSize; a numeric value is kept as its
     * text, so 12 becomes "12".
     */
    String totalSize;
    String statusCode;
    String status;
    String message;
    /**
     * The six *Access strings come from modulePrivilegesOfLoginEmp. If that object is absent, all
     * six are set to "".
     */
    String deleteAccess;
    String notesAccess;
    String taskAccess;
    String eventsAccess;
    String calllogAccess;
    String emailsAccess;
    /**
     * The six plain flags from delete through emails come from companyModDetForm. If that object
     * is absent, all six are set to "".
     */
    String delete;
    String notes;
    String task;
    String events;
    String calllog;
    String emails;
    /**
     * Unlike the other strings, this stays null rather than "" when dateFormatValue is missing.
     */
    String dateformat;
    String recordAccessType;
    String modifiedBy;
    /**
     * Both IDs are parsed from contactDetails and stay 0 when that object or the key is missing.
     */
    int employeeId;
    int accountId;
    String sameAsPrimaryAddress;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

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
     * Holds the contactsDataMap object from contactDetails, the same source as
     * jsonObjectTotalcontactDetails. It stays null when either is absent.
     */
    public JSONObject getAccountDetObj() {
        return accountDetObj;
    }

    public void setAccountDetObj(JSONObject accountDetObj) {
        this.accountDetObj = accountDetObj;
    }

    JSONObject accountDetObj;

    public int getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(int assignedTo) {
        this.assignedTo = assignedTo;
    }

    /**
     * This is 0 unless contactLookUp is present and the top-level assignedTo holds a value.
     */
    int assignedTo;

    /**
     * This is the top-level accountId, read only when contactLookUp is present. It is separate
     * from accountId, which comes from contactDetails.
     */
    int defaultAccountId;

    public String getSameAsPrimaryAddress() {
        return sameAsPrimaryAddress;
    }

    public void setSameAsPrimaryAddress(String sameAsPrimaryAddress) {
        this.sameAsPrimaryAddress = sameAsPrimaryAddress;
    }

    public ArrayList<ActivitiesModel> getActivitiesModelArrayList() {
        return activitiesModelArrayList;
    }

    public void setActivitiesModelArrayList(ArrayList<ActivitiesModel> activitiesModelArrayList) {
        this.activitiesModelArrayList = activitiesModelArrayList;
    }

    /**
     * One entry is created for every key of the activities map, including "0" and null values,
     * unlike activitiesList.
     */
    ArrayList<ActivitiesModel> activitiesModelArrayList;

    public ArrayList<DropDownModel> getPrimaryCountryList() {
        return primaryCountryList;
    }

    public void setPrimaryCountryList(ArrayList<DropDownModel> primaryCountryList) {
        this.primaryCountryList = primaryCountryList;
    }

    ArrayList<DropDownModel> primaryCountryList;


    /**
     * This is a scratch holder that is overwritten for each note. After parsing it holds the last
     * note's reference.
     */
    String refId;

    public ArrayList<DropDownModel> getContactStatusList() {
        return contactStatusList;
    }

    public void setContactStatusList(ArrayList<DropDownModel> contactStatusList) {
        this.contactStatusList = contactStatusList;
    }

    ArrayList<DropDownModel> contactStatusList;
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



    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    public String getDateformat() {
        return dateformat;
    }

    public void setDateformat(String dateformat) {
        this.dateformat = dateformat;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }



    public ArrayList<NotesModel> getNotesList() {
        return notesList;
    }

    public void setNotesList(ArrayList<NotesModel> notesList) {
        this.notesList = notesList;
    }

    ArrayList<NotesModel> notesList;
    /**
     * These are also per-note scratch fields; after the notes loop they keep the values of the
     * final note.
     */
    String title;
    String createdBy;
    String noteId;
    String modifiedOn;
    String note;

    public ArrayList<DropDownModel> getAlternateCountryList() {
        return alternateCountryList;
    }

    public void setAlternateCountryList(ArrayList<DropDownModel> alternateCountryList) {
        this.alternateCountryList = alternateCountryList;
    }

    ArrayList<DropDownModel> alternateCountryList;
    public ArrayList<DropDownModel> getContactSourceList() {
        return contactSourceList;
    }

    public void setContactSourceList(ArrayList<DropDownModel> contactSourceList) {
        this.contactSourceList = contactSourceList;
    }

    ArrayList<DropDownModel> contactSourceList;


    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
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

    /**
     * When present, this is the same contactsDataMap instance that accountDetObj receives.
     */
    JSONObject jsonObjectTotalcontactDetails;
    /**
     * The raw newlyAddedDropdownDetailsMap is kept unconverted. It stays null when absent.
     */
    JSONObject newelyAddededropDownMap;

    public ArrayList<DropDownModel> getLeadStatusList() {
        return leadStatusList;
    }

    public void setLeadStatusList(ArrayList<DropDownModel> leadStatusList) {
        this.leadStatusList = leadStatusList;
    }

    ArrayList<DropDownModel> leadStatusList;

    public JSONObject getJsonObjectTotalcontactDetails() {
        return jsonObjectTotalcontactDetails;
    }

    public void setJsonObjectTotalcontactDetails(JSONObject jsonObjectTotalcontactDetails) {
        this.jsonObjectTotalcontactDetails = jsonObjectTotalcontactDetails;
    }

    public JSONObject getNewelyAddededropDownMap() {
        return newelyAddededropDownMap;
    }

    public void setNewelyAddededropDownMap(JSONObject newelyAddededropDownMap) {
        this.newelyAddededropDownMap = newelyAddededropDownMap;
    }

    /**
     * This holds the contactsDataMap entry chosen by the count-keyed lookup in the constructor.
     */
    JSONObject titlesJsonObject;

    ArrayList<DropDownModel> IndustryTypeList;
    ArrayList<DropDownModel> companyTypeList;
    ArrayList<DropDownModel> revenueList;
    ArrayList<DropDownModel> activitiesList;
    ArrayList<DropDownModel> noOfEmployeeList;

    public ArrayList<DropDownModel> getIndustryTypeList() {
        return IndustryTypeList;
    }

    public void setIndustryTypeList(ArrayList<DropDownModel> list) {
        IndustryTypeList = list;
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

    /**
     * Fields must be filled in this order, because the titles lookup needs
     * jsonObjectTotalcontactDetails, which is set earlier in the same pass. Any JSONException
     * jumps to the catch and leaves every later field at its Java default.
     */
    public EditContactDataModel(String response) {

        try {
            // If the response is not valid JSON, this throws at once. Every field then stays at
            // its default, and only contactsMapArrayList is non-null.
            JSONObject jsonObject = new JSONObject(response);
            // The code uses get().toString() rather than getString, so a numeric totalSize is
            // accepted and turned into text.
            totalSize = (jsonObject.isNull("totalSize")) ? "" : jsonObject.get("totalSize").toString();
            statusCode = (jsonObject.isNull("statuscode")) ? "" : jsonObject.getString("statuscode");
            status = (jsonObject.isNull("status")) ? "" : jsonObject.getString("status");
            message = (jsonObject.isNull("message")) ? "" : jsonObject.getString("message");
            // contactDetails is fetched again in several later blocks. Each fetch returns the same
            // nested object from this one parse.
            if (!jsonObject.isNull("contactDetails")) {
                if (!jsonObject.getJSONObject("contactDetails").isNull("contactsDataMap")) {
                    jsonObjectTotalcontactDetails = jsonObject.getJSONObject("contactDetails").getJSONObject("contactsDataMap");
                    JSONObject jsonObject1=jsonObject.getJSONObject("contactDetails");
                    // sameAsPrimaryAddress is read only when contactsDataMap exists, so it stays
                    // null when contactDetails lacks that map.
                    sameAsPrimaryAddress=(jsonObject1.isNull("sameAsPrimaryAddress"))?"":jsonObject1.getString("sameAsPrimaryAddress");

                }
                if (!jsonObject.getJSONObject("contactDetails").isNull("contactEmailMap")) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("contactDetails").getJSONObject("contactEmailMap");
                    // The sort list is created only here, so it is null when contactEmailMap is
                    // absent. contactsMapArrayList, by contrast, already starts as an empty list.
                    contactEmailSortList = new ArrayList<EditContactKeyValuesModel>();
                    for (int i = 0; i < jsonObject1.length(); i++) {
                    }
                    // each key maps to an array of values; the first one is used as the display value
                    Iterator<String> iterator = jsonObject1.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // contactEmailMap values that are not JSON arrays, including null, are
                        // skipped.
                        JSONArray array = jsonObject1.optJSONArray(key);
                        if (array == null) {
                            continue;
                        }
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < array.length(); i++) {
                            list.add(array.getString(i));
                        }
                        // An empty array gives an empty value. For
                        // ["a@x","b@y"], value is "a@x" and list holds both entries.
                        String value = array.optString(0);
                        System.out.println("key name " + key);
                        if (!jsonObject1.isNull(key)) {
                            // Both lists receive exactly one entry per array-valued key, in the
                            // same order, so index i in one matches index i in the other.
                            contactsMapArrayList.add(new ContactsMapModel(key, value, list));
                            contactEmailSortList.add(new EditContactKeyValuesModel(key, value));
                        }
                    }
                }
            }
            if (jsonObjectTotalcontactDetails != null) {
                // This looks up the entry whose key equals the map's entry count. For example, a
                // contactsDataMap with 5 entries yields key "5". If that key is missing or not an
                // object, a JSONException ends parsing here, and every later field keeps its
                // default.
                titlesJsonObject = jsonObjectTotalcontactDetails.getJSONObject(String.valueOf(jsonObjectTotalcontactDetails.length()));
            }

            if (!jsonObject.isNull("newlyAddedDropdownDetailsMap")) {
                newelyAddededropDownMap = jsonObject.getJSONObject("newlyAddedDropdownDetailsMap");
            }
            if (!jsonObject.isNull("companyModDetForm")) {
                JSONObject jObj = jsonObject.getJSONObject("companyModDetForm");
                // The values are converted with toString, so booleans or numbers arrive as text
                // such as "true" or "1", and a null value becomes "".
                delete = (jObj.isNull("delete")) ? "" : jObj.get("delete").toString();
                notes = (jObj.isNull("notes")) ? "" : jObj.get("notes").toString();
                task = (jObj.isNull("task")) ? "" : jObj.get("task").toString();
                events = (jObj.isNull("events")) ? "" : jObj.get("events").toString();
                calllog = (jObj.isNull("calllog")) ? "" : jObj.get("calllog").toString();
                emails = (jObj.isNull("emails")) ? "" : jObj.get("emails").toString();
            } else {
                delete = "";
                notes = "";
                task = "";
                events = "";
                calllog = "";
                emails = "";
            }
            // There is no else branch here, which is why dateformat can stay null.
            if (!jsonObject.isNull("dateFormatValue")) {
                dateformat = jsonObject.getString("dateFormatValue");
            }
            // This is the same conversion as the companyModDetForm block, applied to the access
            // flags of the logged-in employee's module privileges.
            if (!jsonObject.isNull("modulePrivilegesOfLoginEmp")) {
                JSONObject jObj = jsonObject.getJSONObject("modulePrivilegesOfLoginEmp");
                deleteAccess = (jObj.isNull("deleteAccess")) ? "" : jObj.get("deleteAccess").toString();
                notesAccess = (jObj.isNull("notesAccess")) ? "" : jObj.get("notesAccess").toString();
                taskAccess = (jObj.isNull("taskAccess")) ? "" : jObj.get("taskAccess").toString();
                eventsAccess = (jObj.isNull("eventsAccess")) ? "" : jObj.get("eventsAccess").toString();
                calllogAccess = (jObj.isNull("calllogAccess")) ? "" : jObj.get("calllogAccess").toString();
                emailsAccess = (jObj.isNull("emailsAccess")) ? "" : jObj.get("emailsAccess").toString();
            } else {

                deleteAccess = "";
                notesAccess = "";
                taskAccess = "";
                eventsAccess = "";
                calllogAccess = "";
                emailsAccess = "";
            }
            if (!jsonObject.isNull("contactDetails")) {
                JSONObject jObj = jsonObject.getJSONObject("contactDetails");
                // recordAccessType is "" when the key is null or missing inside contactDetails,
                // but null when contactDetails itself is absent.
                recordAccessType = (jObj.isNull("recordAccessType")) ? "" : jObj.get("recordAccessType").toString();

            }
            if (!jsonObject.isNull("contactDetails")) {
                if (!jsonObject.getJSONObject("contactDetails").isNull("employeeId")) {
                    // The value is converted through its text, so 42 or "42" gives 42. A
                    // non-numeric string throws NumberFormatException, which is not a
                    // JSONException, so it escapes the constructor instead of being caught.
                    employeeId = Integer.valueOf(jsonObject.getJSONObject("contactDetails").get("employeeId").toString());
                }
                if (!jsonObject.getJSONObject("contactDetails").isNull("accountId")) {
                    accountId = Integer.valueOf(jsonObject.getJSONObject("contactDetails").get("accountId").toString());
                }
            }
            // contactDetails.contactsDataMap is read only when both are present; otherwise
            // accountDetObj stays null.
            if (!jsonObject.isNull("contactDetails")
                    && !jsonObject.getJSONObject("contactDetails").isNull("contactsDataMap")) {
                accountDetObj = jsonObject.getJSONObject("contactDetails").getJSONObject("contactsDataMap");
            }

            // contactLookUp only gates these reads. Both values are taken from the top-level
            // object and fall back to 0 when null or absent.
            if (!jsonObject.isNull("contactLookUp")) {
                assignedTo = jsonObject.isNull("assignedTo")?0:jsonObject.getInt("assignedTo");
                defaultAccountId = jsonObject.isNull("accountId")?0:jsonObject.getInt("accountId");


            }
            if (!jsonObject.isNull("primary_country")) {
                // The list exists only when the map is present. A map holding only key "0" gives
                // an empty list, while an absent map leaves the list null.
                primaryCountryList = new ArrayList<DropDownModel>();

                JSONObject jobj = jsonObject.getJSONObject("primary_country");
                Iterator<String> iterator = jobj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    System.out.println("key name " + key);
                    // Key "0" and null values are dropped. For example,
                    // {"0":"Select","1":"India","2":null} yields one option, ("1","India").
                    // Options follow the order of keys(), which org.json does not tie to the order
                    // in the response.
                    if (!key.equals("0")&& !jobj.isNull(key)) {
                        primaryCountryList.add(new DropDownModel(key, jobj.getString(key)));

                    }
                }
            }

            // The alternate country options use the same rule as the primary ones: key "0" and
            // nulls are skipped, and the list is null when the map is absent.
            if (!jsonObject.isNull("alternate_country")) {
                alternateCountryList = new ArrayList<DropDownModel>();

                JSONObject jobj = jsonObject.getJSONObject("alternate_country");
                Iterator<String> iterator = jobj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0")&& !jobj.isNull(key)) {
                        alternateCountryList.add(new DropDownModel(key, jobj.getString(key)));

                    }
                }
            }


            // The lead_status map fills contactStatusList. leadStatusList is not assigned in this
            // constructor and keeps whatever a setter gives it.
            if (!jsonObject.isNull("lead_status")) {
                contactStatusList = new ArrayList<DropDownModel>();

                JSONObject jobj = jsonObject.getJSONObject("lead_status");
                Iterator<String> iterator = jobj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0")&& !jobj.isNull(key)) {
                        contactStatusList.add(new DropDownModel(key, jobj.getString(key)));

                    }
                }
            }

            // industry_type, company_Type, revenue and no_of_employees below follow the same
            // skip-"0"-and-null rule. Each list stays null when its map is absent.
            if (!jsonObject.isNull("industry_type")) {

                IndustryTypeList = new ArrayList<DropDownModel>();
                JSONObject jobj = jsonObject.getJSONObject("industry_type");
                Iterator<String> iterator = jobj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0")&& !jobj.isNull(key)) {
                        IndustryTypeList.add(new DropDownModel(key, jobj.getString(key)));

                    }
                }
            }

            if (!jsonObject.isNull("company_Type")) {
                companyTypeList = new ArrayList<DropDownModel>();
                JSONObject jobj = jsonObject.getJSONObject("company_Type");
                Iterator<String> iterator = jobj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    System.out.println("key name " + key);

                    if (!key.equals("0")&& !jobj.isNull(key)) {
                        companyTypeList.add(new DropDownModel(key, jobj.getString(key)));

                    }
                }
            }

            if (!jsonObject.isNull("revenue")) {
                revenueList = new ArrayList<DropDownModel>();
                JSONObject jobj = jsonObject.getJSONObject("revenue");
                Iterator<String> iterator = jobj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0")&& !jobj.isNull(key)) {
                        revenueList.add(new DropDownModel(key, jobj.getString(key)));

                    }
                }
            }

            // The activities map is read twice. Here key "0" and nulls are filtered out, and the
            // later pass fills activitiesModelArrayList with every key.
            if (!jsonObject.isNull("activities")) {
                activitiesList = new ArrayList<DropDownModel>();
                JSONObject jobj = jsonObject.getJSONObject("activities");
                Iterator<String> iterator = jobj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jobj.isNull(key)) {
                        activitiesList.add(new DropDownModel(key, jobj.getString(key)));

                    }
                }
            }

            if (!jsonObject.isNull("no_of_employees")) {
                noOfEmployeeList = new ArrayList<DropDownModel>();
                JSONObject jobj = jsonObject.getJSONObject("no_of_employees");
                Iterator<String> iterator = jobj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jobj.isNull(key)) {
                        noOfEmployeeList.add(new DropDownModel(key, jobj.getString(key)));

                    }
                }
            }
            if (!jsonObject.isNull("contact_source")) {
                contactSourceList = new ArrayList<DropDownModel>();
                JSONObject jobj = jsonObject.getJSONObject("contact_source");
                Iterator<String> iterator = jobj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jobj.isNull(key)) {
                        contactSourceList.add(new DropDownModel(key, jobj.getString(key)));

                    }
                }
            } else {
                // contact_source is the only option map that falls back to an empty list, so its
                // getter returns non-null whenever parsing reaches this point.
                contactSourceList = new ArrayList<DropDownModel>();
            }

            // The list is created before the presence check, so a response without notesFormList
            // gives an empty list rather than null.
            notesList = new ArrayList<NotesModel>();
            if (!jsonObject.isNull("notesFormList")) {

                JSONArray jsonArray = jsonObject.getJSONArray("notesFormList");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    // Each note must carry all seven keys. A missing one throws JSONException,
                    // which stops parsing but keeps the notes already added.
                    refId = jobj.getString("reference");
                    title = jobj.getString("notes");
                    createdBy = jobj.getString("createdBy");
                    modifiedBy = jobj.getString("modifiedBy");
                    noteId = jobj.getString("noteId");
                    modifiedOn = jobj.getString("modifiedDate");
                    note = jobj.getString("subject");
                    // The constructor arguments map as follows: "notes" becomes title, "subject"
                    // becomes note, and "modifiedDate" becomes modifiedOn.
                    notesList.add(new NotesModel(refId, title, createdBy, modifiedBy, modifiedOn, note, noteId));

                }
            }

            if (!jsonObject.isNull("activities")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("activities");
                Iterator<String> iterator = jsonObject1.keys();
                activitiesModelArrayList = new ArrayList<ActivitiesModel>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // The value is converted with toString, so a null entry becomes the text
                    // "null" instead of being skipped.
                    String actname = jsonObject1.get(key).toString();
                    activitiesModelArrayList.add(new ActivitiesModel(key, actname));


                }
            }
        } catch (JSONException e) {
            // The failure is only printed, and the constructor returns normally with partly filled
            // fields. Callers cannot tell a failed parse from a sparse response except by checking
            // the fields.
            e.printStackTrace();
        }
    }

    /**
     * This list is non-null only when contactEmailMap was present in the response.
     */
    ArrayList<EditContactKeyValuesModel> contactEmailSortList;

    public ArrayList<EditContactKeyValuesModel> getContactEmailSortList() {
        return contactEmailSortList;
    }

    public void setContactEmailSortList(ArrayList<EditContactKeyValuesModel> contactEmailSortList) {
        this.contactEmailSortList = contactEmailSortList;
    }

    public ArrayList<ContactsMapModel> getContactsMapArrayList() {
        return contactsMapArrayList;
    }

    public void setContactsMapArrayList(ArrayList<ContactsMapModel> contactsMapArrayList) {
        this.contactsMapArrayList = contactsMapArrayList;
    }

    /**
     * Field initializers run before the constructor body, even though this one appears after it.
     * That is why the adds in the contactEmailMap loop find an existing list.
     */
    public ArrayList<ContactsMapModel>contactsMapArrayList=new ArrayList<ContactsMapModel>();



}
