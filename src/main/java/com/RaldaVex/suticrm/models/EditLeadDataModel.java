/*
 * Builds the data behind a lead-editing screen from one JSON response string. The constructor
 * reads notes, activities, lookup ids, permission values, e-mail addresses and several dropdown
 * option maps into fields. The rest of the class is getters and setters over those fields. Parsing
 * runs top to bottom inside one try block, so a JSONException at any step is printed and every
 * field not yet assigned keeps its default. The dropdown sections all follow one pattern: walk the
 * object's keys, skip the key "0" and any JSON-null value, and wrap each remaining key/value pair
 * in a DropDownModel. Getters return the stored lists and JSON objects themselves, so callers
 * share them with this model.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditLeadDataModel
{
    /**
     * The constructor never assigns this, so it stays null until setRecordAccessType is called.
     */
    String recordAccessType=null;
    /**
     * refId through note are scratch fields reused by the notes loop. After construction they hold
     * the last note's values, or null if the response had no notes.
     */
    String refId;
    String title;
    String createdBy;
    String modifiedBy;
    String noteId;
    String modifiedOn;
    String note;
    /**
     * Created right after the JSON text parses, so it is non-null, though possibly empty, unless
     * the input string itself is not valid JSON.
     */
    ArrayList<NotesModel> notesList;
    String moduleName;
    String dateformat;
    /**
     * Stays null when "activities" is missing or JSON null; otherwise it holds one entry per key
     * except "0".
     */
    ArrayList<ActivitiesModel>activitiesModelArrayList;
    String campaignId;
    String ProductDetId;
    String assignedTo;
    /**
     * Holds leadDetails.customFieldValueMap. The constructor also uses its size to pick the titles
     * entry out of it.
     */
    JSONObject jsonObjectTotalleadDetails;
    String employeeId;
    /**
     * Both booleans fall back to false when their keys are absent from the response.
     */
    boolean isQualifyButtonRequired;
    boolean leadStatusIsLost;
    /**
     * The plain names hold values from companyModDetForm and the names ending in Access hold
     * values from modulePrivilegesOfLoginEmp. All are kept as strings, with "" standing for a JSON
     * null.
     */
    String delete,deleteAccess;
    String task,taskAccess;
    String notes,notesAccess;
    String events,eventsAccess;
    String emails,emailsAccess;
    String calllog,calllogAccess;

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

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getProductDetId() {
        return ProductDetId;
    }

    public void setProductDetId(String productDetId) {
        this.ProductDetId = productDetId;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public ArrayList<ActivitiesModel> getActivitiesModelArrayList() {
        return activitiesModelArrayList;
    }

    public void setActivitiesModelArrayList(ArrayList<ActivitiesModel> activitiesModelArrayList) {
        this.activitiesModelArrayList = activitiesModelArrayList;
    }

    public ArrayList<NotesModel> getNotesList() {
        return notesList;
    }

    public void setNotesList(ArrayList<NotesModel> notesList) {
        this.notesList = notesList;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getDateformat() {
        return dateformat;
    }

    public void setDateformat(String dateformat) {
        this.dateformat = dateformat;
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

    public String getCompanyModDetForm() {
        return companyModDetForm;
    }

    public void setCompanyModDetForm(String companyModDetForm) {
        this.companyModDetForm = companyModDetForm;
    }

    /**
     * Only its setter assigns this field. The constructor reads the JSON object of the same name
     * into delete, notes, task and the other plain fields instead.
     */
    String companyModDetForm;

    public ArrayList<DropDownModel> getMailIds() {
        return mailIds;
    }

    public void setMailIds(ArrayList<DropDownModel> mailIds) {
        this.mailIds = mailIds;
    }

    /**
     * One entry per non-null value in leadEmailMap, keyed by the map key.
     */
    ArrayList<DropDownModel> mailIds;

    public JSONObject getMailjsonObject() {
        return mailjsonObject;
    }

    public void setMailjsonObject(JSONObject mailjsonObject) {
        this.mailjsonObject = mailjsonObject;
    }

    /**
     * The raw leadEmailMap object, kept alongside the mailIds list built from it.
     */
    JSONObject mailjsonObject;
    ArrayList<String> emailIds;
    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public boolean getIsQualifyButtonRequired() {
        return isQualifyButtonRequired;
    }

    public void setIsQualifyButtonRequired(boolean isQualifyButtonRequired) {
        this.isQualifyButtonRequired = isQualifyButtonRequired;
    }

    /**
     * If the custom field map has no entry under its own size as key, getJSONObject throws here
     * and every field parsed after it stays unset.
     */
    JSONObject titlesJsonObject;
    /**
     * Null unless the response carries newlyAddedDropdownDetailsMap.
     */
    JSONObject newelyAddededropDownMap;
    /**
     * These lists are null when their JSON key is missing or null. leadSourceList is the one
     * exception, since the constructor gives it an empty list in that case.
     */
    ArrayList<DropDownModel> primaryCountryList, leadStatusList;
    ArrayList<DropDownModel> IndustryTypeList,companyTypeList,revenueList,activitiesList,noOfEmployeeList;
    ArrayList<DropDownModel> leadSourceList;

    public ArrayList<DropDownModel> getLeadSourceList() {
        return leadSourceList;
    }

    public void setLeadSourceList(ArrayList<DropDownModel> leadSourceList) {
        this.leadSourceList = leadSourceList;
    }

    /**
     * result must be JSON object text. leadDetails with customFieldValueMap, employeeId and
     * leadEmailMap is read unconditionally, so a response without them stops parsing at that
     * point.
     */
    public EditLeadDataModel(String result)
    {

        try
        {
            JSONObject jsonObject=new JSONObject(result);
            notesList=new ArrayList<>();

            if(!jsonObject.isNull("notes"))
            {
                // getJSONArray throws if "notes" is present but is not an array, which ends
                // parsing before activities.
                JSONArray notesJsonArray=jsonObject.getJSONArray("notes");

                for(int i=0;i<notesJsonArray.length();i++)
                {
                    JSONObject notesJsonObject=notesJsonArray.getJSONObject(i);
                    // Every note must carry all seven keys. A missing one makes getString throw,
                    // leaving notesList with only the notes added before it and every later field
                    // unset.
                    refId=notesJsonObject.getString("reference");
                    title=notesJsonObject.getString("notes");
                    createdBy=notesJsonObject.getString("createdBy");
                    modifiedBy=notesJsonObject.getString("modifiedBy");
                    noteId=notesJsonObject.getString("noteId");
                    modifiedOn=notesJsonObject.getString("modifiedDate");
                    note=notesJsonObject.getString("subject");
                    // Arguments are passed in NotesModel's constructor order: reference, notes
                    // text as title, creators, modified date, subject as note, then the id.
                    notesList.add(new NotesModel(refId,title,createdBy,modifiedBy,modifiedOn,note,noteId));
                }
            }

            if(!jsonObject.isNull("activities"))
            {
                JSONObject activitiesJsonObj = jsonObject.getJSONObject("activities");
                Iterator<String> iterator = activitiesJsonObj.keys();
                activitiesModelArrayList = new ArrayList<>();

                while (iterator.hasNext() )
                {
                    String key = iterator.next();

                    // Key "0" is skipped. For example, {"0":"Select","12":"Call"} yields the
                    // single entry ("12","Call").
                    if(!key.equals("0"))
                    {
                        // toString accepts any value type, so a number 5 becomes "5". Because
                        // there is no null check in this pass, a JSON null value is stored as the
                        // text "null".
                        String value = activitiesJsonObj.get(key).toString();
                        activitiesModelArrayList.add(new ActivitiesModel(key,value));
                    }
                }
            }

            // dateformat stays null when the key is absent or null.
            if(!jsonObject.isNull("dateFormatValue"))
            {
                dateformat=jsonObject.getString("dateFormatValue");
            }

            // has() only checks that the key exists. Each id inside then falls back to "" when
            // missing or null, so after this block none of the three is null.
            if(jsonObject.has("leadLookUp"))
            {
                JSONObject leadJsonObject=jsonObject.getJSONObject("leadLookUp");
                campaignId=leadJsonObject.isNull("campaignId") ? "" : leadJsonObject.getString("campaignId") ;
                ProductDetId=leadJsonObject.isNull("ProductDetId") ? "" :leadJsonObject.getString("ProductDetId") ;
                assignedTo=leadJsonObject.isNull("assignedTo") ? "" :leadJsonObject.getString("assignedTo") ;
            }

            // moduleName is never null after this line; it is "" when absent.
            moduleName=jsonObject.isNull("moduleName") ? "" :jsonObject.getString("moduleName") ;
            // getJSONObject throws when leadDetails or its customFieldValueMap is missing, which
            // skips every field set below.
            jsonObjectTotalleadDetails=jsonObject.getJSONObject("leadDetails").getJSONObject("customFieldValueMap");

            // employeeId must be present in leadDetails; getString throws otherwise.
            employeeId=jsonObject.getJSONObject("leadDetails").getString("employeeId");
            jsonObject.getJSONObject("leadDetails");

            // leadStatusIsLost falls back to false only when the key is absent.
            if(jsonObject.has("leadStatusIsLost"))
             leadStatusIsLost=jsonObject.getBoolean("leadStatusIsLost");
            else
                leadStatusIsLost=false;

            if(jsonObject.has("isQualifyButtonRequired"))
            isQualifyButtonRequired=jsonObject.getBoolean("isQualifyButtonRequired");
            else
                isQualifyButtonRequired=false;

            // When the object is absent, only delete gets a value (""); notes, task, events,
            // calllog and emails stay null. The get().toString() reads accept non-string values,
            // so true becomes "true". delete uses getString instead.
            if(jsonObject.has("companyModDetForm"))
            {
                JSONObject companyModDet=jsonObject.getJSONObject("companyModDetForm");
                delete=companyModDet.isNull("delete") ? "" : companyModDet.getString("delete");
                notes=companyModDet.isNull("notes")?"":companyModDet.get("notes").toString();
                task=companyModDet.isNull("task")?"":companyModDet.get("task").toString();
                events=companyModDet.isNull("events")?"":companyModDet.get("events").toString();
                calllog=companyModDet.isNull("calllog")?"":companyModDet.get("calllog").toString();
                emails=companyModDet.isNull("emails")?"":companyModDet.get("emails").toString();
            }
            else
                delete="";

            // When the object is absent, only notesAccess and deleteAccess become "". taskAccess,
            // eventsAccess, calllogAccess and emailsAccess stay null, so readers must handle both
            // null and "".
            if(jsonObject.has("modulePrivilegesOfLoginEmp"))
            {
                JSONObject companyModDet=jsonObject.getJSONObject("modulePrivilegesOfLoginEmp");
                notesAccess=companyModDet.isNull("notesAccess") ? "" : companyModDet.getString("notesAccess");
                deleteAccess=companyModDet.isNull("deleteAccess") ? "" : companyModDet.getString("deleteAccess");
                taskAccess=companyModDet.isNull("taskAccess")?"":companyModDet.get("taskAccess").toString();
                eventsAccess=companyModDet.isNull("eventsAccess")?"":companyModDet.get("eventsAccess").toString();
                calllogAccess=companyModDet.isNull("calllogAccess")?"":companyModDet.get("calllogAccess").toString();
                emailsAccess=companyModDet.isNull("emailsAccess")?"":companyModDet.get("emailsAccess").toString();
            }
            else
            {
                notesAccess="";
                deleteAccess="";
            }

            // leadEmailMap is required; getJSONObject throws without it.
            mailjsonObject=jsonObject.getJSONObject("leadDetails").getJSONObject("leadEmailMap");
            mailIds=new ArrayList<>();
            Iterator<String> iterator=mailjsonObject.keys();
            String key;

            while(iterator.hasNext())
            {
                key=iterator.next();
                System.out.println("key name "+key);

                // Entries whose value is JSON null are skipped. The map key becomes the
                // DropDownModel id and the address its label, in the object's key iteration order.
                if(!mailjsonObject.isNull(key))
                {

                    mailIds.add(new DropDownModel(key,mailjsonObject.getString(key)));

                }
            }

            // the entry keyed by the number of custom field entries
            titlesJsonObject = jsonObjectTotalleadDetails.getJSONObject(String.valueOf(jsonObjectTotalleadDetails.length()));

            // Left null when the key is absent.
            if(jsonObject.has("newlyAddedDropdownDetailsMap"))
            newelyAddededropDownMap = jsonObject.getJSONObject("newlyAddedDropdownDetailsMap");

            // First of the dropdown sections. Each builds its list only when its key is present
            // and non-null, so an absent section leaves its list null.
            if(!jsonObject.isNull("primary_country"))
            {
                primaryCountryList = new ArrayList<>();
                JSONObject primaryCountryJsonObj = jsonObject.getJSONObject("primary_country");
                Iterator<String> primaryCountryIterator = primaryCountryJsonObj.keys();

                while (primaryCountryIterator.hasNext() )
                {
                    String key1 = primaryCountryIterator.next();
                    System.out.println("key name "+key1);
                    if(!key1.equals("0"))
                    {
                        if(!primaryCountryJsonObj.isNull(key1))
                        {
                            primaryCountryList.add(new DropDownModel(key1,primaryCountryJsonObj.getString(key1)));
                        }
                    }
                }
            }

            // Same pattern as the country list, applied to lead_status.
            if(!jsonObject.isNull("lead_status"))
            {
                leadStatusList = new ArrayList<>();
                JSONObject lead_statusJsonObj = jsonObject.getJSONObject("lead_status");
                Iterator<String> leadstatusIterator = lead_statusJsonObj.keys();

                while (leadstatusIterator.hasNext() )
                {
                    String key1 = leadstatusIterator.next();
                    System.out.println("key name "+key1);
                    if(!key1.equals("0"))
                    {
                        if(!lead_statusJsonObj.isNull(key1))
                        {
                            leadStatusList.add(new DropDownModel(key1,lead_statusJsonObj.getString(key1)));
                        }
                    }
                }
            }

            // Same pattern, read from industry_type into IndustryTypeList.
            if(!jsonObject.isNull("industry_type"))
            {
                IndustryTypeList = new ArrayList<>();
                JSONObject lead_industry_typeJsonObj = jsonObject.getJSONObject("industry_type");
                Iterator<String> industry_typeIterator = lead_industry_typeJsonObj.keys();

                while (industry_typeIterator.hasNext() )
                {
                    String key1 = industry_typeIterator.next();
                    System.out.println("key name "+key1);
                    if(!key1.equals("0"))
                    {
                        if(!lead_industry_typeJsonObj.isNull(key1))
                        {
                            IndustryTypeList.add(new DropDownModel(key1,lead_industry_typeJsonObj.getString(key1)));
                        }
                    }
                }
            }

            // The JSON key is company_Type, with a capital T.
            if(!jsonObject.isNull("company_Type"))
            {
                companyTypeList = new ArrayList<>();
                JSONObject lead_company_typeJsonObj = jsonObject.getJSONObject("company_Type");
                Iterator<String> comapnyTypeIterator = lead_company_typeJsonObj.keys();

                while (comapnyTypeIterator.hasNext() )
                {
                    String key1 = comapnyTypeIterator.next();
                    System.out.println("key name "+key1);
                    if(!key1.equals("0"))
                    {
                        if(!lead_company_typeJsonObj.isNull(key1))
                        {
                            companyTypeList.add(new DropDownModel(key1,lead_company_typeJsonObj.getString(key1)));
                        }
                    }
                }
            }

            // Same pattern, read from revenue.
            if(!jsonObject.isNull("revenue"))
            {
                revenueList = new ArrayList<>();
                JSONObject lead_revenueJsonObj = jsonObject.getJSONObject("revenue");
                Iterator<String> revenueIterator = lead_revenueJsonObj.keys();

                while (revenueIterator.hasNext() )
                {
                    String key1 = revenueIterator.next();
                    System.out.println("key name "+key1);
                    if(!key1.equals("0"))
                    {
                        if(!lead_revenueJsonObj.isNull(key1))
                        {
                            revenueList.add(new DropDownModel(key1,lead_revenueJsonObj.getString(key1)));
                        }
                    }
                }
            }
            // "activities" is read a second time here, now into DropDownModel entries. Unlike the
            // first pass, JSON-null values are skipped and values are read with getString.
            if(!jsonObject.isNull("activities"))
            {
                activitiesList = new ArrayList<>();
                JSONObject lead_activitiesJsonObj = jsonObject.getJSONObject("activities");
                Iterator<String> activitiesIterator = lead_activitiesJsonObj.keys();

                while (activitiesIterator.hasNext() )
                {
                    String key1 = activitiesIterator.next();
                    System.out.println("key name "+key1);
                    if(!key1.equals("0"))
                    {
                        if(!lead_activitiesJsonObj.isNull(key1))
                        {
                            activitiesList.add(new DropDownModel(key1,lead_activitiesJsonObj.getString(key1)));
                        }
                    }
                }
            }
            // Same pattern, read from no_of_employees.
            if(!jsonObject.isNull("no_of_employees"))
            {
                noOfEmployeeList = new ArrayList<>();
                JSONObject lead_noOfEmployeesJsonObj = jsonObject.getJSONObject("no_of_employees");
                Iterator<String> noOfEmployeesIterator = lead_noOfEmployeesJsonObj.keys();

                while (noOfEmployeesIterator.hasNext() )
                {
                    String key1 = noOfEmployeesIterator.next();
                    System.out.println("key name "+key1);
                    if(!key1.equals("0"))
                    {
                        if(!lead_noOfEmployeesJsonObj.isNull(key1))
                        {
                            noOfEmployeeList.add(new DropDownModel(key1,lead_noOfEmployeesJsonObj.getString(key1)));
                        }
                    }
                }
            }

            // Last dropdown section. It is the only one with an else branch, so leadSourceList is
            // never null once parsing gets this far.
            if(!jsonObject.isNull("lead_source"))
            {
                leadSourceList = new ArrayList<>();
                JSONObject lead_sourceJsonObj = jsonObject.getJSONObject("lead_source");
                Iterator<String> leadSourceIterator = lead_sourceJsonObj.keys();

                while (leadSourceIterator.hasNext() )
                {
                    String key1 = leadSourceIterator.next();
                    System.out.println("key name "+key1);
                    if(!key1.equals("0"))
                    {
                        if(!lead_sourceJsonObj.isNull(key1))
                        {
                            leadSourceList.add(new DropDownModel(key1,lead_sourceJsonObj.getString(key1)));
                        }
                    }
                }
            }
            else {
                // An empty list rather than null, so callers can iterate it without a null check.
                leadSourceList = new ArrayList<>();
            }

        }
        catch (JSONException e)
        {
            // The exception is printed and not rethrown. The constructor still returns a partly
            // filled object.
            e.printStackTrace();
        }
    }

    /**
     * Uses a get prefix rather than is, matching getIsQualifyButtonRequired.
     */
    public boolean getLeadStatusIsLost() {
        return leadStatusIsLost;
    }

    public void setLeadStatusIsLost(boolean leadStatusIsLost) {
        this.leadStatusIsLost = leadStatusIsLost;
    }

    /**
     * Returns the stored custom field map itself, so changes made by a caller are visible through
     * this model.
     */
    public  JSONObject getJsonObjectTotalleadDetails()
    {
        return jsonObjectTotalleadDetails;
    }

    public void setJsonObjectTotalleadDetails(JSONObject jsonObjectTotalleadDetails)
    {
        this.jsonObjectTotalleadDetails = jsonObjectTotalleadDetails;
    }

    /**
     * Null when the response had no newlyAddedDropdownDetailsMap.
     */
    public JSONObject getNewelyAddededropDownMap()
    {
        return newelyAddededropDownMap;
    }

    public void setNewelyAddededropDownMap(JSONObject newelyAddededropDownMap)
    {
        this.newelyAddededropDownMap = newelyAddededropDownMap;
    }

    /**
     * Null when primary_country was absent or null, or when parsing stopped before reaching it.
     */
    public  ArrayList<DropDownModel> getPrimaryCountryList()
    {
        return primaryCountryList;
    }

    public void setPrimaryCountryList(ArrayList<DropDownModel> primaryCountryList)
    {
        this.primaryCountryList = primaryCountryList;
    }

    /**
     * Null when lead_status was absent or null, or when parsing stopped before reaching it.
     */
    public ArrayList<DropDownModel> getLeadStatusList()
    {
        return leadStatusList;
    }

    public void setLeadStatusList(ArrayList<DropDownModel> leadStatusList)
    {
        this.leadStatusList = leadStatusList;
    }

    /**
     * Backed by the capitalized field IndustryTypeList; the setter assigns it without this.
     */
    public ArrayList<DropDownModel> getIndustryTypeList() {
        return IndustryTypeList;
    }

    public void setIndustryTypeList(ArrayList<DropDownModel> industryTypeList) {
        IndustryTypeList = industryTypeList;
    }

    /**
     * Null when company_Type was absent or null.
     */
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

    /**
     * Holds the DropDownModel copy of activities; the ActivitiesModel copy comes from
     * getActivitiesModelArrayList.
     */
    public ArrayList<DropDownModel> getActivitiesList() {
        return activitiesList;
    }

    public void setActivitiesList(ArrayList<DropDownModel> activitiesList) {
        this.activitiesList = activitiesList;
    }

    /**
     * Null when no_of_employees was absent or null.
     */
    public ArrayList<DropDownModel> getNoOfEmployeeList() {
        return noOfEmployeeList;
    }

    public void setNoOfEmployeeList(ArrayList<DropDownModel> noOfEmployeeList) {
        this.noOfEmployeeList = noOfEmployeeList;
    }

    /**
     * Returns null unless setRecordAccessType was called, since parsing never fills it.
     */
    public String getRecordAccessType() {
        return recordAccessType;
    }

    public void setRecordAccessType(String recordAccessType) {
        this.recordAccessType = recordAccessType;
    }
}
