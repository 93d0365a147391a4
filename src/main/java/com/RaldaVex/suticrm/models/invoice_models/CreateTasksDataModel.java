/*
 * Parses one JSON response text into the dropdown option lists and raw field maps that a task form
 * reads through the getters. The constructor does all the work. It keeps the parsed object and
 * takes the default employee id. It then requires customizedFieldsMap, and turns each known
 * top-level map into a list of DropDownModel built from each key and its value. The setters only
 * swap references, so a caller that edits a returned list, or replaces it, changes what every
 * later getter call returns.
 */
package com.RaldaVex.suticrm.models.invoice_models;

import com.RaldaVex.suticrm.models.DropDownModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * we are using this model to get data of different fields.
 *
 * */
public class CreateTasksDataModel {

    /**
     * Default employee id; it stays the empty string unless the response carries a non-null
     * employeeId.
     */
    String defEmpId="";
    public String getDefEmpId() {
        return defEmpId;
    }

    public void setDefEmpId(String defEmpId) {
        this.defEmpId = defEmpId;
    }

    /**
     * Each list below is filled from the response map of the same kind. A list stays null when its
     * map is absent or JSON null, except oppSourceList, which then gets an empty list. All lists
     * are built inside the customizedFieldsMap branch of the constructor.
     */
    ArrayList<DropDownModel> primaryCountryList;
    ArrayList<DropDownModel> leadStatusList;
    ArrayList<DropDownModel> contactRefList;
    ArrayList<DropDownModel> oppSourceList;

    ArrayList<DropDownModel> pipeLineList;
    /**
     * Filled without the entry under key "0", as are noOfEmployeeList, shippingCountryList and
     * billingCounryList; the other lists keep every non-null key.
     */
    ArrayList<DropDownModel> IndustryTypeList;
    ArrayList<DropDownModel> companyTypeList;
    ArrayList<DropDownModel> revenueList;
    ArrayList<DropDownModel> pipelineProbabList;
    ArrayList<DropDownModel> activitiesList;
    ArrayList<DropDownModel> noOfEmployeeList;
    ArrayList<DropDownModel> shippingCountryList;
    ArrayList<DropDownModel> billingCounryList;
    ArrayList<DropDownModel> currencyMapList;

    /**
     * The whole parsed response, as given to the constructor.
     */
    JSONObject jsonObjectTotal;

    /**
     * Getters return the stored list itself, not a copy, and may return null when the matching
     * response map was missing.
     */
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

    public ArrayList<DropDownModel> getCurrencyMapList() {
        return currencyMapList;
    }

    public void setCurrencyMapList(ArrayList<DropDownModel> currencyMapList) {
        this.currencyMapList = currencyMapList;
    }



    public ArrayList<DropDownModel> getPipelineProbabList() {
        return pipelineProbabList;
    }

    public void setPipelineProbabList(ArrayList<DropDownModel> pipelineProbabList) {
        this.pipelineProbabList = pipelineProbabList;
    }

    /**
     * The customizedFieldsMap object from the response; its entry count also selects the titles
     * entry in the constructor.
     */
    JSONObject jsonObjectTotalOpportunityDetails;

    public ArrayList<DropDownModel> getOppSourceList() {
        return oppSourceList;
    }

    public void setOppSourceList(ArrayList<DropDownModel> oppSourceList) {
        this.oppSourceList = oppSourceList;
    }

    public JSONObject getJsonObjectTotalOpportunityDetails() {
        return jsonObjectTotalOpportunityDetails;
    }

    public void setJsonObjectTotalOpportunityDetails(JSONObject jsonObjectTotalOpportunityDetails) {
        this.jsonObjectTotalOpportunityDetails = jsonObjectTotalOpportunityDetails;
    }

    /**
     * Entry of customizedFieldsMap whose key is that map's own size written as a decimal string.
     */
    JSONObject titlesJsonObject;

    /**
     * The newlyAddedDropdownDetailsMap object, or null when the response lacks it or holds null
     * there.
     */
    JSONObject newelyAddededropDownMap;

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

    /**
     * The parameter differs from the field only in letter case, so this plain assignment reaches
     * the field without a this prefix.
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
     * Throws JSONException when the text is not a JSON object, or when customizedFieldsMap or its
     * titles entry cannot be read as an object.
     */
    public CreateTasksDataModel(String response) throws JSONException {


        // The local variable shadows the field of the same name, so the next line is what stores
        // the parsed object on the instance.
        JSONObject jsonObjectTotal = new JSONObject(response);
        this.jsonObjectTotal= jsonObjectTotal;
        // Using get(...).toString() accepts a number or a string; for example, 42 becomes "42".
        if(!jsonObjectTotal.isNull("employeeId")) {
            defEmpId = jsonObjectTotal.get("employeeId").toString();
        }
        // This runs before the null test below. getJSONObject throws JSONException when the key is
        // missing or is not an object, so a response without this map never reaches the parsing
        // that follows.
        this.jsonObjectTotalOpportunityDetails = jsonObjectTotal.getJSONObject("customizedFieldsMap");
        if (!jsonObjectTotal.isNull("customizedFieldsMap")) {
            JSONObject jsonObjectTotalOpportunityDetails = this.jsonObjectTotalOpportunityDetails;
            // Example: a map with 4 entries makes this look up key "4". If no entry has that key,
            // getJSONObject throws and construction fails.
            this.titlesJsonObject = jsonObjectTotalOpportunityDetails.getJSONObject(String.valueOf(jsonObjectTotalOpportunityDetails.length()));
             // The newly added dropdown map is optional; when it is missing or null, the field
             // keeps its null value.
             if (!jsonObjectTotal.isNull("newlyAddedDropdownDetailsMap")) {
                this.newelyAddededropDownMap = jsonObjectTotal.getJSONObject("newlyAddedDropdownDetailsMap");
            }
            // Each block follows one pattern. It builds a new list, walks the keys of the named
            // map, and prints each key. It then adds a DropDownModel from the key and its string
            // value, skipping keys whose value is JSON null. List order follows the order that
            // keys() yields.
            if (!jsonObjectTotal.isNull("primary_country")) {
                primaryCountryList = new ArrayList<DropDownModel>();
                JSONObject jsonObjectPrimaryCountry = jsonObjectTotal.getJSONObject("primary_country");
                Iterator<?> keysPrimaryCountry = jsonObjectPrimaryCountry.keys();
                while (keysPrimaryCountry.hasNext()) {
                    String keyPrimaryCountry = (String) keysPrimaryCountry.next();
                    // Printed to standard output for every key, including keys skipped below.
                    System.out.println("key name " + keyPrimaryCountry);
                    // A null value is skipped, so the map {"1":null,"2":"x"} gives a list holding
                    // only ("2","x").
                    if (!jsonObjectPrimaryCountry.isNull(keyPrimaryCountry)) {
                        primaryCountryList.add(new DropDownModel(keyPrimaryCountry, jsonObjectPrimaryCountry.getString(keyPrimaryCountry)));
                    }
                }
            }
            if (!jsonObjectTotal.isNull("lead_status")) {
                leadStatusList = new ArrayList<DropDownModel>();
                JSONObject jsonObjectLeadStatus = jsonObjectTotal.getJSONObject("lead_status");
                Iterator<?> keysLeadStatus = jsonObjectLeadStatus.keys();
                while (keysLeadStatus.hasNext()) {
                    String keyLeadStatus = (String) keysLeadStatus.next();
                    System.out.println("key name " + keyLeadStatus);
                    if (!jsonObjectLeadStatus.isNull(keyLeadStatus)) {
                        leadStatusList.add(new DropDownModel(keyLeadStatus, jsonObjectLeadStatus.getString(keyLeadStatus)));
                    }
                }
            }
            if (!jsonObjectTotal.isNull("contact_reference")) {
                contactRefList = new ArrayList<DropDownModel>();
                JSONObject jsonObjectContactRef = jsonObjectTotal.getJSONObject("contact_reference");
                Iterator<?> keysContactRef = jsonObjectContactRef.keys();
                while (keysContactRef.hasNext()) {
                    String keyContactRef = (String) keysContactRef.next();
                    System.out.println("key name " + keyContactRef);
                    if (!jsonObjectContactRef.isNull(keyContactRef)) {
                        contactRefList.add(new DropDownModel(keyContactRef, jsonObjectContactRef.getString(keyContactRef)));
                    }
                }
            }
            // The opportunity source map is read like the others when present.
            if(!jsonObjectTotal.isNull("opportunity_source")) {
                oppSourceList = new ArrayList<DropDownModel>();
                JSONObject jsonObjectOppSource = jsonObjectTotal.getJSONObject("opportunity_source");
                Iterator<?> keysOppSource = jsonObjectOppSource.keys();
                while (keysOppSource.hasNext()) {
                    String keyOppSource = (String) keysOppSource.next();
                    System.out.println("key name " + keyOppSource);
                    if (!jsonObjectOppSource.isNull(keyOppSource)) {
                        oppSourceList.add(new DropDownModel(keyOppSource, jsonObjectOppSource.getString(keyOppSource)));
                    }
                }
            }
            else{
                // Only this list is given an empty list when its map is absent, so
                // getOppSourceList does not return null right after construction.
                oppSourceList= new ArrayList<DropDownModel>();
            }

            // pipeline_stage fills pipeLineList; when that map is absent, the list stays null,
            // unlike the opportunity source list above.
            if(!jsonObjectTotal.isNull("pipeline_stage")){
                pipeLineList= new ArrayList<DropDownModel>();
                JSONObject jsonObjectPLstage = jsonObjectTotal.getJSONObject("pipeline_stage");
                Iterator<?> keysPLstage = jsonObjectPLstage.keys();
                while (keysPLstage.hasNext()) {
                    String keyPLstage = (String) keysPLstage.next();
                    System.out.println("key name " + keyPLstage);
                    if (!jsonObjectPLstage.isNull(keyPLstage)) {
                        pipeLineList.add(new DropDownModel(keyPLstage, jsonObjectPLstage.getString(keyPLstage)));
                    }
                }
            }

            // industry_type feeds IndustryTypeList, and key "0" is excluded below.
            if (!jsonObjectTotal.isNull("industry_type")) {
                IndustryTypeList = new ArrayList<DropDownModel>();
                JSONObject jsonObjectIndType = jsonObjectTotal.getJSONObject("industry_type");
                Iterator<?> keysIndType = jsonObjectIndType.keys();
                while (keysIndType.hasNext()) {
                    String keyIndType = (String) keysIndType.next();
                    System.out.println("key name " + keyIndType);

                    // Key "0" is dropped before the null check; for example, {"0":"a","3":"b"}
                    // yields only ("3","b").
                    if(!keyIndType.equals("0")) {
                        if (!jsonObjectIndType.isNull(keyIndType)) {
                            IndustryTypeList.add(new DropDownModel(keyIndType, jsonObjectIndType.getString(keyIndType)));
                        }
                    }
                }
            }

            // The response key is read as company_Type with a capital T; a lowercase company_type
            // key would not be picked up.
            if (!jsonObjectTotal.isNull("company_Type")) {
                companyTypeList = new ArrayList<DropDownModel>();
                JSONObject jsonObjectCompType = jsonObjectTotal.getJSONObject("company_Type");
                Iterator<?> keysCompType = jsonObjectCompType.keys();
                while (keysCompType.hasNext()) {
                    String keyCompType = (String) keysCompType.next();
                    System.out.println("key name " + keyCompType);
                    if (!jsonObjectCompType.isNull(keyCompType)) {
                        companyTypeList.add(new DropDownModel(keyCompType, jsonObjectCompType.getString(keyCompType)));
                    }
                }
            }
            if(!jsonObjectTotal.isNull("revenue")) {
                revenueList = new ArrayList<DropDownModel>();
                JSONObject jsonObjectRevenue = jsonObjectTotal.getJSONObject("revenue");
                Iterator<?> keysRevenue = jsonObjectRevenue.keys();
                while (keysRevenue.hasNext()) {
                    String keyRevenue = (String) keysRevenue.next();
                    System.out.println("key name " + keyRevenue);
                    if (!jsonObjectRevenue.isNull(keyRevenue)) {
                        revenueList.add(new DropDownModel(keyRevenue, jsonObjectRevenue.getString(keyRevenue)));
                    }
                }
            }
            // pipeline_probability values are kept as strings; no numeric conversion happens here.
            if(!jsonObjectTotal.isNull("pipeline_probability")){
                pipelineProbabList= new ArrayList<DropDownModel>();
                JSONObject jsonObjectPipPro= jsonObjectTotal.getJSONObject("pipeline_probability");
                Iterator<?> keysPipProb = jsonObjectPipPro.keys();
                while (keysPipProb.hasNext()) {
                    String keyPipProb = (String) keysPipProb.next();
                    System.out.println("key name " + keyPipProb);
                    if (!jsonObjectPipPro.isNull(keyPipProb)) {
                        pipelineProbabList.add(new DropDownModel(keyPipProb, jsonObjectPipPro.getString(keyPipProb)));
                    }

                }
            }
            if (!jsonObjectTotal.isNull("activities")) {
                activitiesList = new ArrayList<DropDownModel>();
                JSONObject jsonObjectActivities = jsonObjectTotal.getJSONObject("activities");
                Iterator<?> keysActivities = jsonObjectActivities.keys();
                while (keysActivities.hasNext()) {
                    String keyActivities = (String) keysActivities.next();
                    System.out.println("key name " + keyActivities);
                    if (!jsonObjectActivities.isNull(keyActivities)) {
                        activitiesList.add(new DropDownModel(keyActivities, jsonObjectActivities.getString(keyActivities)));
                    }
                }
            }

            // no_of_employees fills noOfEmployeeList and also skips key "0".
            if(!jsonObjectTotal.isNull("no_of_employees")) {
                noOfEmployeeList = new ArrayList<DropDownModel>();
                JSONObject  jsonObjectNoempl = jsonObjectTotal.getJSONObject("no_of_employees");
                Iterator<?> keysNoofEmp = jsonObjectNoempl.keys();
                while (keysNoofEmp.hasNext()) {
                    String keyNoofEMp = (String) keysNoofEmp.next();
                    System.out.println("key name " + keyNoofEMp);
                    // Same exclusion of key "0" as for industry_type.
                    if(!keyNoofEMp.equals("0")) {
                        if (!jsonObjectNoempl.isNull(keyNoofEMp)) {
                            noOfEmployeeList.add(new DropDownModel(keyNoofEMp, jsonObjectNoempl.getString(keyNoofEMp)));
                        }
                    }
                }
            }

            // Shipping and billing countries are read from their own maps, independent of
            // primary_country, and both drop key "0".
            if(!jsonObjectTotal.isNull("shipping_country")){
                shippingCountryList=new ArrayList<DropDownModel>();
                JSONObject jsonObjectShipCoun = jsonObjectTotal.getJSONObject("shipping_country");
                Iterator<?> keysShipCountry = jsonObjectShipCoun.keys();
                while(keysShipCountry.hasNext()) {
                    String keyShipCoun = (String) keysShipCountry.next();
                    System.out.println("key name " + keyShipCoun);
                    if(!keyShipCoun.equals("0")) {
                        if (!jsonObjectShipCoun.isNull(keyShipCoun)) {
                            shippingCountryList.add(new DropDownModel(keyShipCoun, jsonObjectShipCoun.getString(keyShipCoun)));
                        }
                    }
                }
            }
            if(!jsonObjectTotal.isNull("billing_country")){
                billingCounryList= new ArrayList<DropDownModel>();
                JSONObject jsonObjectBillCountry = jsonObjectTotal.getJSONObject("billing_country");
                Iterator<?> keysBillCount= jsonObjectBillCountry.keys();
                while(keysBillCount.hasNext()){
                    String keyBillCount = (String) keysBillCount.next();
                    System.out.println("key name " + keyBillCount);
                    if(!keyBillCount.equals("0")) {
                        if (!jsonObjectBillCountry.isNull(keyBillCount)) {
                            billingCounryList.add(new DropDownModel(keyBillCount, jsonObjectBillCountry.getString(keyBillCount)));
                        }
                    }
                }
            }

            // currencyMap fills currencyMapList; an empty map gives an empty list rather than
            // null.
            if(!jsonObjectTotal.isNull("currencyMap")){
                currencyMapList= new ArrayList<DropDownModel>();
                JSONObject jsonObjectCurMap = jsonObjectTotal.getJSONObject("currencyMap");
                Iterator<?> keysCurMap = jsonObjectCurMap.keys();
                while(keysCurMap.hasNext()){
                    String keyCurMap = (String) keysCurMap.next();
                    System.out.println("key name " + keyCurMap);
                    // Null values are skipped here as in the other maps.
                    if(!jsonObjectCurMap.isNull(keyCurMap)){
                        currencyMapList.add(new DropDownModel(keyCurMap,jsonObjectCurMap.getString(keyCurMap)));
                    }

                }
            }


        }
    }
}
