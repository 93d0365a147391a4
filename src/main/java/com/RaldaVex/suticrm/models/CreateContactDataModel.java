/*
 * Turns a server JSON response string into the data for a create-contact form: status text, a
 * default employee id, the customised field map with its titles entry, delete and record-access
 * values, a date format, and nine dropdown option lists. The constructor does all the parsing in
 * one pass inside a single try block. A JSONException at any step leaves every later field at its
 * default (null, or 0 for employeeId) and is only printed. Each dropdown list is built the same
 * way from an object of id-to-label pairs. The getters and setters only read or replace the parsed
 * fields.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateContactDataModel {
    String statusCode;
    /**
     * defEmpId holds the top-level employeeId as text and is separate from the int employeeId,
     * which is read from the nested contactDetails object.
     */
    String status, message, defEmpId;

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

    public String getDefEmpId() {
        return defEmpId;
    }

    public void setDefEmpId(String defEmpId) {
        this.defEmpId = defEmpId;
    }
    /**
     * newelyAddededropDownMap starts as an empty object. The constructor replaces it only with a
     * non-null object, so its getter returns non-null unless the setter is given null.
     */
    JSONObject jsonObjectTotalcontactDetails,newelyAddededropDownMap=new JSONObject(),titlesJsonObject;
    /**
     * Each list stays null when its key is missing or JSON-null in the response, except
     * contactSourceList, which falls back to an empty list.
     */
    ArrayList<DropDownModel> primaryCountryList,alternateCountryList,
            contactStatusList,IndustryTypeList,companyTypeList,
            revenueList,activitiesList,noOfEmployeeList,contactSourceList;
    /**
     * delete, deleteAccess and recordAccessType stay null when their parent object is absent, and
     * become "" when the parent exists but the key is missing or null. dateformat simply stays
     * null when absent.
     */
    String delete,deleteAccess,recordAccessType,dateformat;
    /**
     * Stays 0 unless contactDetails carries an employeeId.
     */
    int employeeId;

    /**
     * Reads fields in a fixed order: the four top-level strings first, then customizedFieldsMap
     * and its titles entry, then the optional sections. Because one try covers everything, a
     * response without customizedFieldsMap keeps status, message and defEmpId but leaves every
     * section read after it unset.
     */
    public CreateContactDataModel(String response) {
        try {
            JSONObject jsonObject=new JSONObject(response);
            // isNull is true for both a missing key and a JSON null, so each of these four strings
            // becomes "" rather than null in either case.
            defEmpId=jsonObject.isNull("employeeId")?"":jsonObject.getString("employeeId");
            statusCode=jsonObject.isNull("statuscode")?"":jsonObject.getString("statuscode");
            status=jsonObject.isNull("status")?"":jsonObject.getString("status");
            message=jsonObject.isNull("message")?"":jsonObject.getString("message");
            // getJSONObject throws when the key is missing or not an object, and parsing stops
            // here for such a response.
            jsonObjectTotalcontactDetails = jsonObject.getJSONObject("customizedFieldsMap");
            // the titles entry is keyed by the map's own size
            titlesJsonObject = jsonObjectTotalcontactDetails.getJSONObject(String.valueOf(jsonObjectTotalcontactDetails.length()));

            // Replaced only when present and non-null, so otherwise the empty default from the
            // field declaration survives.
            if (!jsonObject.isNull("newlyAddedDropdownDetailsMap")) {
                newelyAddededropDownMap = jsonObject.getJSONObject("newlyAddedDropdownDetailsMap");
            }
            if(!jsonObject.isNull("companyModDetForm")){
                JSONObject jsonObject1=jsonObject.getJSONObject("companyModDetForm");
                // get().toString() accepts any JSON type, so a boolean true is stored as "true"
                // and a number 1 as "1".
                delete=jsonObject1.isNull("delete")?"":jsonObject1.get("delete").toString();
            }
            if(!jsonObject.isNull("modulePrivilegesOfLoginEmp")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("modulePrivilegesOfLoginEmp");
                deleteAccess=jsonObject1.isNull("deleteAccess")?"":jsonObject1.get("deleteAccess").toString();
            }
            if(!jsonObject.isNull("accountDetails")){
                JSONObject jsonObject1=jsonObject.getJSONObject("accountDetails");
                recordAccessType=jsonObject1.isNull("recordAccessType")?"":jsonObject1.get("recordAccessType").toString();
            }
            if(!jsonObject.isNull("dateFormatValue")){
                dateformat=jsonObject.getString("dateFormatValue");
            }
            // The outer check covers a missing or null contactDetails and the inner one a missing
            // or null employeeId inside it. The contactDetails object is looked up twice, once
            // here and once on the next line.
            if(!jsonObject.isNull("contactDetails") && !jsonObject.getJSONObject("contactDetails").isNull("employeeId")) {
                // Parses through the string form, so a JSON 42 or "42" both give 42. Non-numeric
                // text raises NumberFormatException, which the JSONException catch does not
                // handle, so it leaves the constructor.
                employeeId = Integer.valueOf(jsonObject.getJSONObject("contactDetails").get("employeeId").toString());
            }
            // Each key becomes an option id and its value the label, while key "0" and null labels
            // are dropped. For {"0":"x","1":"India","2":null} the list gets only ("1","India").
            // The list order follows the JSONObject's key iteration.
            if (!jsonObject.isNull("primary_country")) {
                primaryCountryList=new ArrayList<>();
                JSONObject jsonObjectCountry = jsonObject.getJSONObject("primary_country");
                Iterator<String> prCountry = jsonObjectCountry.keys();
                while (prCountry.hasNext()) {
                    String key = (String) prCountry.next();
                    // Prints every key, including the ones that are then skipped.
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jsonObjectCountry.isNull(key)) {
                        primaryCountryList.add(new DropDownModel(key, jsonObjectCountry.getString(key)));
                    }
                }

            }
            // Same id/label rules as the primary country list, applied to alternate_country.
            if (!jsonObject.isNull("alternate_country")) {
                alternateCountryList=new ArrayList<>();
                JSONObject jsonObjectCountry = jsonObject.getJSONObject("alternate_country");
                Iterator<String> prCountry = jsonObjectCountry.keys();
                while (prCountry.hasNext()) {
                    String key = (String) prCountry.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jsonObjectCountry.isNull(key)) {
                        alternateCountryList.add(new DropDownModel(key, jsonObjectCountry.getString(key)));
                    }
                }

            }
            // The response key is lead_status, but the entries go into contactStatusList.
            if (!jsonObject.isNull("lead_status")) {
                contactStatusList=new ArrayList<>();
                JSONObject jsonObjectLeadStatus = jsonObject.getJSONObject("lead_status");
                Iterator<String> prLeadStatus = jsonObjectLeadStatus.keys();
                while (prLeadStatus.hasNext()) {
                    String key = (String) prLeadStatus.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jsonObjectLeadStatus.isNull(key)) {
                        contactStatusList.add(new DropDownModel(key, jsonObjectLeadStatus.getString(key)));
                    }
                }

            }

            // Same rules: key "0" and null labels are skipped, and the list stays null if
            // industry_type is absent.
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
            // The key is spelled company_Type with a capital T, and the lookup is case-sensitive.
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
            ///contact source....
            if (!jsonObject.isNull("contact_source")) {
                // Built like the other lists, but this is the only one with an else branch, so
                // contactSourceList is never left null once parsing reaches this step.
                contactSourceList=new ArrayList<>();
                JSONObject jsonObjectcontactSource = jsonObject.getJSONObject("contact_source");
                Iterator<String> contactSources = jsonObjectcontactSource.keys();
                while (contactSources.hasNext()) {
                    String key = (String) contactSources.next();
                    System.out.println("key name " + key);
                    if (!key.equals("0") && !jsonObjectcontactSource.isNull(key)) {
                        contactSourceList.add(new DropDownModel(key, jsonObjectcontactSource.getString(key)));
                    }
                }

            }else{
                // An empty list lets callers iterate contact sources without a null check when the
                // response has none.
                contactSourceList=new ArrayList<>();
            }

        } catch (JSONException e) {
            // The exception is only printed, so the object is still constructed with whatever
            // fields were set before the failure.
            e.printStackTrace();
        }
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



    public ArrayList<DropDownModel> getAlternateCountryList() {
        return alternateCountryList;
    }

    public void setAlternateCountryList(ArrayList<DropDownModel> alternateCountryList) {
        this.alternateCountryList = alternateCountryList;
    }

    public ArrayList<DropDownModel> getContactSourceList() {
        return contactSourceList;
    }

    public void setContactSourceList(ArrayList<DropDownModel> contactSourceList) {
        this.contactSourceList = contactSourceList;
    }

    /**
     * Returns the whole customizedFieldsMap as parsed, the titles entry included, because the
     * titles object was read from inside this map.
     */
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

    public ArrayList<DropDownModel> getPrimaryCountryList() {
        return primaryCountryList;
    }

    public void setPrimaryCountryList(ArrayList<DropDownModel> primaryCountryList) {
        this.primaryCountryList = primaryCountryList;
    }

    public ArrayList<DropDownModel> getContactStatusList() {
        return contactStatusList;
    }

    public void setContactStatusList(ArrayList<DropDownModel> contactStatusList) {
        this.contactStatusList = contactStatusList;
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
