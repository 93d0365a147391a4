/*
 * Parses an opportunity-edit JSON response into fields that callers read through getters and may
 * replace through setters. The constructor does all the work in one pass. It reads module flags
 * and the login employee's privileges as strings. It then pulls ids, currency, revenue values and
 * the product and deal-size maps out of "opportunityDetails". Finally it turns each optional
 * dropdown object into a list of DropDownModel key/value pairs. Absent or null values fall back to
 * "", 0, false or a null list depending on the field, and a JSONException stops parsing where it
 * occurs, leaving every later field at its default.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EditOppDataModel {
    /**
     * Module flags come from "companyModDetForm" and the matching "...Access" values from
     * "modulePrivilegesOfLoginEmp". Each is stored as the JSON value's string form, so a boolean
     * true becomes "true" and a missing or null entry becomes "". If a whole section is absent,
     * its fields stay null instead of "".
     */
    String task,delete,notes,events,calllog,emails,deleteAccess,notesAccess,taskAccess,eventsAccess,
            calllogAccess,emailsAccess,recordAccessType;
    /**
     * jsonObjectTotalleadDetails is opportunityDetails.customFieldValueMap and titlesJsonObject is
     * one entry of it. newelyAddededropDownMap is the raw "newlyAddedDropdownDetailsMap" object.
     * oppDetObject is "opportunityDetails", which most later isNull checks test.
     */
    JSONObject jsonObjectTotalleadDetails,titlesJsonObject,newelyAddededropDownMap,oppDetObject;
    /**
     * Set to 0 when the response carries no opportunityId.
     */
    int opportunityId;
    /**
     * The constructor never writes this; it changes only through setDealSize.
     */
    String dealSize;
    /**
     * Holds every value of the "productName" object, in the order its keys() iterator yields them.
     */
    ArrayList<String> productNamesList;
    /**
     * Holds the dealSize values rounded to whole numbers, while dealsMap below keeps the exact
     * float for each key.
     */
    ArrayList<Integer> dealsizeList;
    HashMap<String,Float> dealsMap;
    /**
     * Holds the productName value stored under key "1", not a value chosen from productNamesList.
     */
    private  String productName;
    /**
     * All three are kept as the response's strings, with "" when the field is missing or null.
     */
    String currencyId,expectedProRevenue,productRowsCount;
    /**
     * Stays false unless "isRevenueGenerated" is present and non-null.
     */
    boolean isRevenueGenerted;
    /**
     * The ids are 0 when missing. The constructor writes productDetId only as 0, in the branch
     * where the productDetId object is absent; per-product ids go into map instead.
     */
    int employeeId,accountId,campaignId,productDetId ;

   public int getEmployeeId(){
        return employeeId;
    }

    public void setEmployeeId(int employeeId){
        this.employeeId=employeeId;
    }

    public int getProductDetId(){
        return productDetId;
    }

    public void setProductDetId(int productDetId){
        this.productDetId=productDetId;
    }

    /**
     * Maps each key of opportunityDetails.productDetId to its integer id. It stays null when that
     * object is absent.
     */
    HashMap<String,Integer>map;
    public HashMap<String,Integer>getMap(){
       return map;
    }

    public void setMap(HashMap<String,Integer> map){
        this.map=map;
    }
    /**
     * The constructor never fills this list; it is set only through setDefaultList.
     */
    ArrayList<DropDownModel> defaultList;

    public ArrayList<DropDownModel> getDefaultList() {
        return defaultList;
    }

    public void setDefaultList(ArrayList<DropDownModel> defaultList) {
        this.defaultList = defaultList;
    }

    public String getDealSize() {
        return dealSize;
    }

    public void setDealSize(String dealSize) {
        this.dealSize = dealSize;
    }

    /**
     * Returns an empty list rather than null when the response has no "opportunity_source",
     * provided parsing reached that section.
     */
    public ArrayList<DropDownModel> getOppSourceList() {
        return oppSourceList;
    }

    public void setOppSourceList(ArrayList<DropDownModel> oppSourceList) {
        this.oppSourceList = oppSourceList;
    }

    public int getOpportunityId() {
        return opportunityId;
    }

    public void setOpportunityId(int opportunityId) {
        this.opportunityId = opportunityId;
    }

 /**
  * Fills fields top to bottom, so a JSONException partway leaves earlier fields set and later ones
  * at defaults. A non-numeric id or deal size makes Integer.valueOf or Float.valueOf throw
  * NumberFormatException, which the JSONException catch does not handle, so it propagates out of
  * the constructor.
  */
 public EditOppDataModel(String response) throws JSONException {
     try {
         // Malformed response text throws here and is caught below, leaving every field at its
         // default.
         JSONObject editoppmodulesObject = new JSONObject(response);
         // getJSONObject throws rather than returning null when the key is missing or not an
         // object. So a response without "opportunityDetails" jumps straight to the catch, and
         // nothing else is read.
         if (editoppmodulesObject.getJSONObject("opportunityDetails")!=null){
              oppDetObject=editoppmodulesObject.getJSONObject("opportunityDetails");
         }
         // isNull is true both for an absent key and for a JSON null, which covers either case
         // before the section is read.
         if (!editoppmodulesObject.isNull("companyModDetForm")) {
               JSONObject tmpObj = editoppmodulesObject.getJSONObject("companyModDetForm");

             delete = tmpObj.isNull("delete") ? ""
                     : tmpObj.get("delete").toString();
             notes = tmpObj.isNull("notes") ? ""
                     : tmpObj.get("notes").toString();

             task = tmpObj.isNull("task") ? ""
                     : tmpObj.get("task").toString();

             events = tmpObj.isNull("events") ? ""
                     : tmpObj.get("events").toString();
             calllog = tmpObj.isNull("calllog") ? ""
                     : tmpObj.get("calllog").toString();
             emails = tmpObj.isNull("emails") ? ""
                     : tmpObj.get("emails").toString();

         }

         // Uses the same pattern for the logged-in employee's privileges. A numeric or boolean
         // flag is kept via toString, e.g. 1 becomes "1".
         if (!editoppmodulesObject.isNull("modulePrivilegesOfLoginEmp")) {
             JSONObject loginEmpObj = editoppmodulesObject.getJSONObject("modulePrivilegesOfLoginEmp");

             deleteAccess = loginEmpObj.isNull("deleteAccess") ? ""
                     : loginEmpObj.get("deleteAccess").toString();
             notesAccess = loginEmpObj.isNull("notesAccess") ? ""
                     : loginEmpObj.get("notesAccess").toString();

             taskAccess = loginEmpObj.isNull("taskAccess") ? ""
                     : loginEmpObj.get("taskAccess").toString();
             eventsAccess = loginEmpObj.isNull("eventsAccess") ? ""
                     : loginEmpObj.get("eventsAccess").toString();
             calllogAccess = loginEmpObj.isNull("calllogAccess") ? ""
                     : loginEmpObj.get("calllogAccess").toString();
             emailsAccess = loginEmpObj.isNull("emailsAccess") ? ""
                     : loginEmpObj.get("emailsAccess").toString();
         }

         // recordAccessType is read from the same "opportunityDetails" object as oppDetObject,
         // defaulting to "" when missing or null.
         if (!editoppmodulesObject.isNull("opportunityDetails")) {
             JSONObject loginEmpObj = editoppmodulesObject.getJSONObject("opportunityDetails");

             recordAccessType = loginEmpObj.isNull("recordAccessType") ? ""
                     : loginEmpObj.get("recordAccessType").toString();

         }


         // customFieldValueMap is required. If it is missing, the catch ends parsing and every
         // field after this point keeps its default.
         jsonObjectTotalleadDetails = editoppmodulesObject.getJSONObject("opportunityDetails").getJSONObject("customFieldValueMap");
         // Picks the entry whose key equals the map's size, e.g. with keys "1","2","3" the length
         // is 3, so the "3" entry is taken. If no key matches the size, this throws and parsing
         // stops.
         titlesJsonObject=jsonObjectTotalleadDetails.getJSONObject(String.valueOf(jsonObjectTotalleadDetails.length()));

         // This map is optional and stays null when absent.
         if(!editoppmodulesObject.isNull("newlyAddedDropdownDetailsMap")) {
             newelyAddededropDownMap = editoppmodulesObject.getJSONObject("newlyAddedDropdownDetailsMap");
         }
         // Both "productName" and "dealSize" are required objects. A missing one throws and stops
         // parsing before any ids are read.
         JSONObject jsonObject=editoppmodulesObject.getJSONObject("opportunityDetails").getJSONObject("productName");
         JSONObject jsonObjectDealSize=editoppmodulesObject.getJSONObject("opportunityDetails").getJSONObject("dealSize");
         Iterator<String> keysProductNames = jsonObject.keys();
         productNamesList=new ArrayList<>();
             while (keysProductNames.hasNext()){
                 String keyValue = (String) keysProductNames.next();
                 String value = jsonObject.getString(keyValue);
                 productNamesList.add(value);
             }
         // With {"1":"Widget","2":"Bolt"} this gives "Widget". If there is no "1" key it throws,
         // after productNamesList is already filled.
         productName=jsonObject.getString(String.valueOf(1));

         // This iterator is created here but consumed in the deal-size loop below, after
         // opportunityId has been parsed.
         Iterator<String> keysDeaSize = jsonObjectDealSize.keys();
         if(!oppDetObject.isNull("opportunityId")) {
             // The id is read as a string and parsed with Integer.valueOf, so a value such as
             // "12a" raises NumberFormatException.
             opportunityId=Integer.valueOf(oppDetObject.getString("opportunityId"));
         }
         else{
             opportunityId=0;}
         dealsMap=new HashMap<>(); dealsizeList=new ArrayList<>();

         while (keysDeaSize.hasNext()) {
             String key = (String) keysDeaSize.next();
             // Each value is parsed as a float and rounded with Math.round, e.g. "1499.5" gives
             // 1500 in dealsizeList and "1499.4" gives 1499, while dealsMap keeps the unrounded
             // value under the same key.
             Float value = Float.valueOf(jsonObjectDealSize.getString(key));
             dealsizeList.add(Math.round(value));
             dealsMap.put(key,value);
         }
         if(!oppDetObject.isNull("currency")){
             // The currency id is kept as the response's string; "" marks a missing or null
             // currency.
             currencyId=editoppmodulesObject.getJSONObject("opportunityDetails").getString("currency");
         }
         else{
             currencyId="";
         }
         if(!oppDetObject.isNull("isRevenueGenerated")) {
             // getBoolean throws a JSONException for a value it cannot read as a boolean, which
             // ends parsing here.
             isRevenueGenerted=editoppmodulesObject.getJSONObject("opportunityDetails").getBoolean("isRevenueGenerated");
         }
         if(!oppDetObject.isNull("accountId")) {
             // Like opportunityId, a null or missing accountId gives 0 and a non-numeric string
             // throws NumberFormatException.
             accountId=Integer.valueOf(editoppmodulesObject.getJSONObject("opportunityDetails").getString("accountId"));
         }
         else {
             accountId=0;
         }
         if(!oppDetObject.isNull("campaignId")) {
             // campaignId follows the same rule: 0 when missing or null, NumberFormatException
             // when non-numeric.
             campaignId=Integer.valueOf((editoppmodulesObject.getJSONObject("opportunityDetails").getString("campaignId")));
         }
         else{
             campaignId=0;
         }
         if (!oppDetObject.isNull("productDetId")){
             // Each entry becomes a map entry with an int value, e.g. {"1":"45","2":"46"} gives
             // "1"→45 and "2"→46.
             JSONObject productDetailsObjproductDetId = editoppmodulesObject.getJSONObject("opportunityDetails").getJSONObject("productDetId");
             map=new HashMap<>();
             Iterator<String> keys = productDetailsObjproductDetId.keys();
             while (keys.hasNext()) {
                 String key = (String) keys.next();
                 int value = Integer.valueOf(productDetailsObjproductDetId.getString(key).toString());
                 map.put(key, value);
             }
         }
        else{
            // Only productDetId is reset in this branch, so map keeps its null default and getMap
            // returns null.
            productDetId=0;
         }

         if (!oppDetObject.isNull("employeeId")){
             // The employee id defaults to 0 and otherwise parses the same way as the other ids.
             employeeId=Integer.valueOf((editoppmodulesObject.getJSONObject("opportunityDetails").getString("employeeId")));
         }
         else {
             employeeId=0;
         }
         // Both values are kept as the response's strings and are not parsed into numbers.
         expectedProRevenue=oppDetObject.isNull("expected_product_Revenue")?"":oppDetObject.getString("expected_product_Revenue");
         productRowsCount=oppDetObject.isNull("productRowsCount")?"":oppDetObject.getString("productRowsCount");
         // Each dropdown section below follows one pattern. The list is created only if its key is
         // present. Every non-null value becomes a DropDownModel(key, value), so null entries make
         // the list shorter than the object. An absent section leaves its list null.
         if(!editoppmodulesObject.isNull("primary_country")) {
             primaryCountryList = new ArrayList<>();
             JSONObject primaryCountryobj = editoppmodulesObject.getJSONObject("primary_country");
             Iterator<String> keysprimaryCountryobj = primaryCountryobj.keys();
             while (keysprimaryCountryobj.hasNext()) {
                 String key = (String) keysprimaryCountryobj.next();
                 // Each dropdown key is printed to standard output as it is read.
                 System.out.println("key name " + key);
                 if (!primaryCountryobj.isNull(key)) {
                     primaryCountryList.add(new DropDownModel(key, primaryCountryobj.getString(key)));
                 }
             }
         }
         if(!editoppmodulesObject.isNull("lead_status")) {
             leadStatusList = new ArrayList<>();
             JSONObject leadStatusobj = editoppmodulesObject.getJSONObject("lead_status");
             Iterator<String> keysleadStatusList = leadStatusobj.keys();
             while (keysleadStatusList.hasNext()) {
                 String key = (String) keysleadStatusList.next();
                 System.out.println("key name " + key);
                 if (!leadStatusobj.isNull(key)) {
                     leadStatusList.add(new DropDownModel(key, leadStatusobj.getString(key)));
                 }
             }
         }

         if(!editoppmodulesObject.isNull("industry_type")) {
             IndustryTypeList = new ArrayList<>();
             JSONObject IndustryTypeobj = editoppmodulesObject.getJSONObject("industry_type");
             Iterator<String> keysIndustryTypeList = IndustryTypeobj.keys();
             while (keysIndustryTypeList.hasNext()) {
                 String key = (String) keysIndustryTypeList.next();
                 System.out.println("key name " + key);
                 if (!IndustryTypeobj.isNull(key)) {
                     IndustryTypeList.add(new DropDownModel(key, IndustryTypeobj.getString(key)));
                 }
             }
         }

         if(!editoppmodulesObject.isNull("company_Type")) {
             companyTypeList = new ArrayList<>();
             JSONObject companyTypeobj = editoppmodulesObject.getJSONObject("company_Type");
             Iterator<String> keyscompanyTypeList = companyTypeobj.keys();
             while (keyscompanyTypeList.hasNext()) {
                 String key = (String) keyscompanyTypeList.next();
                 System.out.println("key name " + key);
                 if (!companyTypeobj.isNull(key)) {
                     companyTypeList.add(new DropDownModel(key, companyTypeobj.getString(key)));
                 }
             }
         }

         if(!editoppmodulesObject.isNull("revenue")) {
             revenueList = new ArrayList<>();
             JSONObject revenuetypeobj = editoppmodulesObject.getJSONObject("revenue");
             Iterator<String> keysrevenueTypeList = revenuetypeobj.keys();
             while (keysrevenueTypeList.hasNext()) {
                 String key = (String) keysrevenueTypeList.next();
                 System.out.println("key name " + key);
                 if (!revenuetypeobj.isNull(key)) {
                     revenueList.add(new DropDownModel(key, revenuetypeobj.getString(key)));
                 }
             }
         }
         // Activities use the same key/value pattern, and the list stays null when absent.
         if(!editoppmodulesObject.isNull("activities")) {
            activitiesList=new ArrayList<>();
             JSONObject activitiesobj = editoppmodulesObject.getJSONObject("activities");
             Iterator<String> keysActivitiesList = activitiesobj.keys();
             while (keysActivitiesList.hasNext()) {
                 String key = (String) keysActivitiesList.next();
                 System.out.println("key name " + key);
                 if (!activitiesobj.isNull(key)) {
                     activitiesList.add(new DropDownModel(key, activitiesobj.getString(key)));
                 }
             }

         }
         // Currency entries become key/value pairs in the same way, and the list is only exposed
         // through a getter.
         if(!editoppmodulesObject.isNull("currencyMap")) {
            currenciesMapList=new ArrayList<>();
             JSONObject currenciesMapobj = editoppmodulesObject.getJSONObject("currencyMap");
             Iterator<String> keyscurrenciesMapList = currenciesMapobj.keys();
             while (keyscurrenciesMapList.hasNext()) {
                 String key = (String) keyscurrenciesMapList.next();
                 System.out.println("key name " + key);
                 if (!currenciesMapobj.isNull(key)) {
                     currenciesMapList.add(new DropDownModel(key, currenciesMapobj.getString(key)));
                 }
             }

         }
         if(!editoppmodulesObject.isNull("no_of_employees")) {
             noOfEmployeeList=new ArrayList<>();
             JSONObject noEmpobj = editoppmodulesObject.getJSONObject("no_of_employees");
             Iterator<String> keysNoEmpList = noEmpobj.keys();
             while (keysNoEmpList.hasNext()) {
                 String key = (String) keysNoEmpList.next();
                 System.out.println("key name " + key);
                 if (!noEmpobj.isNull(key)) {
                     noOfEmployeeList.add(new DropDownModel(key, noEmpobj.getString(key)));
                 }
             }
         }
         // Contact references follow the same pattern and stay null when absent.
         if(!editoppmodulesObject.isNull("contact_reference")) {
             contactRefList = new ArrayList<>();
             JSONObject contactRefobj = editoppmodulesObject.getJSONObject("contact_reference");
             Iterator<String> keysContactReferList = contactRefobj.keys();
             while (keysContactReferList.hasNext()) {
                 String key = (String) keysContactReferList.next();
                 System.out.println("key name " + key);
                 if (!contactRefobj.isNull(key)) {
                     contactRefList.add(new DropDownModel(key, contactRefobj.getString(key)));
                 }
             }
         }
         // Unlike the other dropdowns, this list is never left null once parsing reaches this
         // point.
         if(!editoppmodulesObject.isNull("opportunity_source")) {
             oppSourceList = new ArrayList<>();
             JSONObject oppSourceobj = editoppmodulesObject.getJSONObject("opportunity_source");
             Iterator<String> keysoppSourceList = oppSourceobj.keys();
             while (keysoppSourceList.hasNext()) {
                 String key = (String) keysoppSourceList.next();
                 System.out.println("key name " + key);
                 if (!oppSourceobj.isNull(key)) {
                     oppSourceList.add(new DropDownModel(key, oppSourceobj.getString(key)));
                 }
             }
         } else {
             // An empty list here lets getOppSourceList callers iterate without a null check when
             // the section is absent.
             oppSourceList = new ArrayList<>();
         }

         // Pipeline stages and the probability list below are parsed independently, so their
         // lengths need not match.
         if(!editoppmodulesObject.isNull("pipeline_stage")) {
             pipeLineList = new ArrayList<>();
             JSONObject pipeLineobj = editoppmodulesObject.getJSONObject("pipeline_stage");
             Iterator<String> keyspipeLineList = pipeLineobj.keys();
             while (keyspipeLineList.hasNext()) {
                 String key = (String) keyspipeLineList.next();
                 System.out.println("key name " + key);
                 if (!pipeLineobj.isNull(key)) {
                     pipeLineList.add(new DropDownModel(key, pipeLineobj.getString(key)));
                 }
             }
         }

         if(!editoppmodulesObject.isNull("pipeline_probability")) {
             pipelineProbabList = new ArrayList<>();
             JSONObject pipelineProbabobj = editoppmodulesObject.getJSONObject("pipeline_probability");
             Iterator<String> keysPipelProbabList = pipelineProbabobj.keys();
             while (keysPipelProbabList.hasNext()) {
                 String key = (String) keysPipelProbabList.next();
                 System.out.println("key name " + key);
                 if (!pipelineProbabobj.isNull(key)) {
                     pipelineProbabList.add(new DropDownModel(key, pipelineProbabobj.getString(key)));
                 }
             }
         }

         // Shipping and billing countries are read from separate keys, so one may be present
         // without the other.
         if(!editoppmodulesObject.isNull("shipping_country")) {
             shippingCountryList = new ArrayList<>();
             JSONObject shippingCountryobj = editoppmodulesObject.getJSONObject("shipping_country");
             Iterator<String> keysshipCountryList = shippingCountryobj.keys();
             while (keysshipCountryList.hasNext()) {
                 String key = (String) keysshipCountryList.next();
                 System.out.println("key name " + key);
                 if (!shippingCountryobj.isNull(key)) {
                     shippingCountryList.add(new DropDownModel(key, shippingCountryobj.getString(key)));
                 }
             }
         }
         if(!editoppmodulesObject.isNull("billing_country")) {
             billingCounryList = new ArrayList<>();
             JSONObject billingCountryobj = editoppmodulesObject.getJSONObject("billing_country");
             Iterator<String> keysBillCountryList = billingCountryobj.keys();
             while (keysBillCountryList.hasNext()) {
                 String key = (String) keysBillCountryList.next();
                 System.out.println("key name " + key);
                 if (!billingCountryobj.isNull(key)) {
                     billingCounryList.add(new DropDownModel(key, billingCountryobj.getString(key)));
                 }
             }
         }
     } catch (JSONException e) {
         // Only JSONException is caught. The stack trace is printed and the constructor returns
         // normally with whatever fields were set before the failure.
         e.printStackTrace();
     }
}

    public ArrayList<DropDownModel> getPipelineProbabList() {
        return pipelineProbabList;
    }

    public void setPipelineProbabList(ArrayList<DropDownModel> pipelineProbabList) {
        this.pipelineProbabList = pipelineProbabList;
    }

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

    /**
     * Returns the value under key "1" of the productName object, or whatever setProductName last
     * stored.
     */
    public String getProductName() {
        return this.productName;
    }

    public String getExpectedProRevenue() {
        return expectedProRevenue;
    }

    public void setExpectedProRevenue(String expectedProRevenue) {
        this.expectedProRevenue = expectedProRevenue;
    }

    public String getProductRowsCount() {
        return productRowsCount;
    }

    public void setProductRowsCount(String productRowsCount) {
        this.productRowsCount = productRowsCount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Each list holds the non-null key/value pairs of one dropdown section in the response. They
     * are null when that section is absent, except oppSourceList.
     */
    ArrayList<DropDownModel> primaryCountryList, leadStatusList,IndustryTypeList,companyTypeList,revenueList
            ,activitiesList,currenciesMapList,noOfEmployeeList,contactRefList,oppSourceList,
    pipeLineList,pipelineProbabList,shippingCountryList,billingCounryList;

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

    public void setIndustryTypeList(ArrayList<DropDownModel> mIndustryTypeList) {
        this.IndustryTypeList = mIndustryTypeList;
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
     * Has no matching setter, so it changes only when the constructor parses "currencyMap".
     */
    public ArrayList<DropDownModel> getCurrenciesMapList() {
        return currenciesMapList;
    }
    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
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

    public String getRecordAccessType() {
        return recordAccessType;
    }

    public void setRecordAccessType(String recordAccessType) {
        this.recordAccessType = recordAccessType;
    }

    public String getEmailsAccess() {
        return emailsAccess;
    }

    public void setEmailsAccess(String emailsAccess) {
        this.emailsAccess = emailsAccess;
    }

    public String getCalllogAccess() {
        return calllogAccess;
    }

    public void setCalllogAccess(String calllogAccess) {
        this.calllogAccess = calllogAccess;
    }

    public String getEventsAccess() {
        return eventsAccess;
    }

    public void setEventsAccess(String eventsAccess) {
        this.eventsAccess = eventsAccess;
    }

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public String getCalllog() {
        return calllog;
    }

    public void setCalllog(String calllog) {
        this.calllog = calllog;
    }

    public String getEvents() {
        return events;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    /**
     * Returns false both when the response says false and when the field is missing or null.
     */
    public boolean isRevenueGenerted() {
        return isRevenueGenerted;
    }

    public void setRevenueGenerted(boolean revenueGenerted) {
        isRevenueGenerted = revenueGenerted;
    }

    /**
     * Returns the rounded deal sizes, whose order follows the dealSize object's keys() iterator.
     */
    public ArrayList<Integer> getDealsizeList() {
        return dealsizeList;
    }

    public void setDealsizeList(ArrayList<Integer> dealsizeList) {
        this.dealsizeList = dealsizeList;
    }

    public ArrayList<String> getProductNamesList() {
        return productNamesList;
    }

    public void setProductNamesList(ArrayList<String> productNamesList) {
        this.productNamesList = productNamesList;
    }

    public HashMap<String, Float> getDealsMap() {
        return dealsMap;
    }

    public void setDealsMap(HashMap<String, Float> dealsMap) {
        this.dealsMap = dealsMap;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }
}
