/*
 * Parses a server JSON response string into the data for a create-lead form: status text, module
 * name, employee id, date format, the customised field map with its titles entry, and eight
 * dropdown option lists. As in the contact model, all parsing runs in one try block, so a
 * JSONException leaves every field after the failing step at its default and is only printed. A
 * second constructor builds an object that holds just a lead source list, with every other field
 * null. The accessors only read or replace these fields.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateLeadDataModel {
    /**
     * Unlike the contact model, newelyAddededropDownMap has no initial value here, so it stays
     * null when the response lacks the key.
     */
    JSONObject jsonObjectTotalleadDetails,titlesJsonObject,newelyAddededropDownMap;
    /**
     * Each list stays null when its key is missing or JSON-null, except leadSourceList, which gets
     * an empty list.
     */
    ArrayList<DropDownModel> primaryCountryList,leadStatusList,IndustryTypeList,companyTypeList,
            revenueList,activitiesList,noOfEmployeeList,leadSourceList;

    String statusCode;
    /**
     * employeeId is kept only as text taken from the top level. There is no int id read from a
     * nested object as in the contact model.
     */
    String status, message,employeeId,dateformat,moduleName;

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

    public String getDateformat() {
        return dateformat;
    }

    public void setDateformat(String dateformat) {
        this.dateformat = dateformat;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Stores the given list reference as leadSourceList. Status strings, the field map and every
     * other list stay null, so getters other than getLeadSourceList return null.
     */
    public CreateLeadDataModel(ArrayList<DropDownModel> leadSourceList) {
        this.leadSourceList = leadSourceList;
    }

    public ArrayList<DropDownModel> getLeadSourceList() {
        return leadSourceList;
    }

    public void setLeadSourceList(ArrayList<DropDownModel> leadSourceList) {
        this.leadSourceList = leadSourceList;
    }

    /**
     * Reads the status strings first, then customizedFieldsMap and its titles entry, then the
     * optional sections. A response without customizedFieldsMap keeps statusCode, status,
     * moduleName, employeeId and message but leaves everything read after it unset, leadSourceList
     * included, so it is null rather than empty.
     */
    public CreateLeadDataModel(String response) {
        try {
            JSONObject jsonObject=new JSONObject(response);
            // isNull treats a missing key and a JSON null alike, so each of these five strings
            // falls back to "".
            statusCode=jsonObject.isNull("statuscode")?"":jsonObject.getString("statuscode");
            status=jsonObject.isNull("status")?"":jsonObject.getString("status");
            moduleName=jsonObject.isNull("moduleName")?"":jsonObject.getString("moduleName");
            employeeId=jsonObject.isNull("employeeId")?"":jsonObject.getString("employeeId");
            message=jsonObject.isNull("message")?"":jsonObject.getString("message");
             // getJSONObject throws if customizedFieldsMap is missing or not an object, ending the
             // parse here.
             jsonObjectTotalleadDetails = jsonObject.getJSONObject("customizedFieldsMap");
            // the titles entry is keyed by the map's own size
             titlesJsonObject = jsonObjectTotalleadDetails.getJSONObject(String.valueOf(jsonObjectTotalleadDetails.length()));

            // Checked with has() rather than isNull(), so only the key's presence is tested. A
            // missing key leaves the field null.
            if (jsonObject.has("newlyAddedDropdownDetailsMap")) {
                newelyAddededropDownMap = jsonObject.getJSONObject("newlyAddedDropdownDetailsMap");
            }

            // Left null when dateFormatValue is missing or null.
            if(!jsonObject.isNull("dateFormatValue")){
                dateformat=jsonObject.getString("dateFormatValue");
            }

            // Each key becomes an option id and its value the label, while key "0" and null labels
            // are dropped. For {"0":"x","5":"Open","6":null} the list holds only ("5","Open").
            // Every key is printed, skipped ones included.
            if (!jsonObject.isNull("lead_status")) {
                leadStatusList=new ArrayList<>();
                JSONObject jsonObjectleadStatus = jsonObject.getJSONObject("lead_status");
                Iterator<String> leadStatusTypes = jsonObjectleadStatus.keys();
                while (leadStatusTypes.hasNext()) {
                    String key = (String) leadStatusTypes.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jsonObjectleadStatus.isNull(key)) {
                        leadStatusList.add(new DropDownModel(key, jsonObjectleadStatus.getString(key)));
                    }
                }

            }


            // Same id/label rules for primary_country. There is no alternate country list in the
            // lead model.
            if (!jsonObject.isNull("primary_country")) {
                primaryCountryList=new ArrayList<>();
            JSONObject jsonObjectCountry = jsonObject.getJSONObject("primary_country");
            Iterator<String> prCountry = jsonObjectCountry.keys();
            while (prCountry.hasNext()) {
                String key = (String) prCountry.next();
                System.out.println("key name " + key);
                if (!key.equals("0") && !jsonObjectCountry.isNull(key)) {
                    primaryCountryList.add(new DropDownModel(key, jsonObjectCountry.getString(key)));
                }
            }

        }

            // Same rules: the list stays null if industry_type is absent.
            if (!jsonObject.isNull("industry_type")) {
                IndustryTypeList=new ArrayList<>();
                JSONObject jsonObjectindustrytype = jsonObject.getJSONObject("industry_type");
                Iterator<String> prIndustryList = jsonObjectindustrytype.keys();
                while (prIndustryList.hasNext()) {
                    String key = (String) prIndustryList.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jsonObjectindustrytype.isNull(key)) {
                        IndustryTypeList.add(new DropDownModel(key, jsonObjectindustrytype.getString(key)));
                    }
                }

            }

            // The key is spelled company_Type, and the lookup is case-sensitive.
            if (!jsonObject.isNull("company_Type")) {
                companyTypeList=new ArrayList<>();
                JSONObject jsonObjcompanytype = jsonObject.getJSONObject("company_Type");
                Iterator<String> prCompanyList = jsonObjcompanytype.keys();
                while (prCompanyList.hasNext()) {
                    String key = (String) prCompanyList.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jsonObjcompanytype.isNull(key)) {
                        companyTypeList.add(new DropDownModel(key, jsonObjcompanytype.getString(key)));
                    }
                }

            }

            // Same id/label rules for the revenue options.
            if (!jsonObject.isNull("revenue")) {
                revenueList=new ArrayList<>();
                JSONObject jsonObjectrevenue = jsonObject.getJSONObject("revenue");
                Iterator<String> revenueListt = jsonObjectrevenue.keys();
                while (revenueListt.hasNext()) {
                    String key = (String) revenueListt.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jsonObjectrevenue.isNull(key)) {
                        revenueList.add(new DropDownModel(key, jsonObjectrevenue.getString(key)));
                    }
                }

            }

            // Same id/label rules for the activities options.
            if (!jsonObject.isNull("activities")) {
                activitiesList=new ArrayList<>();
                JSONObject jsonObjectactivities = jsonObject.getJSONObject("activities");
                Iterator<String> activitiesListt = jsonObjectactivities.keys();
                while (activitiesListt.hasNext()) {
                    String key = (String) activitiesListt.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jsonObjectactivities.isNull(key)) {
                        activitiesList.add(new DropDownModel(key, jsonObjectactivities.getString(key)));
                    }
                }

            }

            // Same id/label rules for the no_of_employees options.
            if (!jsonObject.isNull("no_of_employees")) {
                noOfEmployeeList=new ArrayList<>();
                JSONObject jsonObjectempsize = jsonObject.getJSONObject("no_of_employees");
                Iterator<String> empsize = jsonObjectempsize.keys();
                while (empsize.hasNext()) {
                    String key = (String) empsize.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jsonObjectempsize.isNull(key)) {
                        noOfEmployeeList.add(new DropDownModel(key, jsonObjectempsize.getString(key)));
                    }
                }

            }
            ///leadsource....
            if (!jsonObject.isNull("lead_source")) {
                // Built like the other lists, but a missing lead_source takes the else branch
                // below instead of leaving the field null.
                leadSourceList=new ArrayList<>();
                JSONObject jsonObjectleadSource = jsonObject.getJSONObject("lead_source");
                Iterator<String> leadSources = jsonObjectleadSource.keys();
                while (leadSources.hasNext()) {
                    String key = (String) leadSources.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jsonObjectleadSource.isNull(key)) {
                        leadSourceList.add(new DropDownModel(key, jsonObjectleadSource.getString(key)));
                    }
                }

            }else{
                // An empty list lets callers iterate lead sources without a null check once
                // parsing reaches this step.
                leadSourceList=new ArrayList<>();
            }

        } catch (JSONException e) {
            // Printed only, so the object is still constructed and partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Returns customizedFieldsMap as parsed, including the entry that titlesJsonObject was read
     * from.
     */
    public JSONObject getJsonObjectTotalleadDetails() {
        return jsonObjectTotalleadDetails;
    }

    public void setJsonObjectTotalleadDetails(JSONObject jsonObjectTotalleadDetails) {
        this.jsonObjectTotalleadDetails = jsonObjectTotalleadDetails;
    }

    public JSONObject getNewelyAddededropDownMap() {
        return newelyAddededropDownMap;
    }

    public void setNewelyAddededropDownMap(JSONObject newelyAddededropDownMap) {
        this.newelyAddededropDownMap = newelyAddededropDownMap;
    }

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
}
