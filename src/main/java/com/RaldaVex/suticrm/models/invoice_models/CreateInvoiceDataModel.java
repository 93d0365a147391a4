/*
 * Parses one JSON response string into everything a create-invoice form reads. That covers default
 * employee and currency ids, a date format, a tax value, the raw custom-field and
 * newly-added-dropdown objects, and fourteen key/value dropdown lists. All parsing happens once,
 * in the constructor; the getters and setters afterwards only expose or replace the stored values.
 * Each dropdown list is filled by walking the keys of one flat JSON object, skipping JSON null
 * values. Seven of the lists also skip the key "0". Any list or string whose source key is absent
 * or JSON null stays null, so callers must check before use.
 */
package com.RaldaVex.suticrm.models.invoice_models;

import com.RaldaVex.suticrm.models.DropDownModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateInvoiceDataModel {
    /**
     * Raw JSON pieces: the whole parsed response, its customizedFieldsMap object, the entry of
     * that map chosen by its size, and the newlyAddedDropdownDetailsMap object.
     */
    JSONObject titlesJsonObject,jsonObjectTotal,jsonObjectTotalOpportunityDetails,newelyAddededropDownMap;
    /**
     * One list per dropdown, each holding key/value pairs taken from the matching JSON object of
     * the response; a list stays null when the constructor finds its source key absent or null.
     */
    ArrayList<DropDownModel> primaryCountryList,invoiceStatusList,IndustryTypeList,companyTypeList,revenueList,activitiesList,noOfEmployeeList,customDropdownList,
    contactRefList,pipeLineList,alternateCountryList,shippingCountryList,billingCounryList,currencyMapList;
    /**
     * Scalar values read from the top level of the response; each stays null when its key is
     * missing or holds JSON null.
     */
    String dateformat,defEmpId,defCurrencyId,prodcutFinalTaxValue;

    /**
     * Holds the raw productFinalTaxValue string as sent, not parsed into a number; null when that
     * key was absent.
     */
    public String getProdcutFinalTaxValue() {
        return prodcutFinalTaxValue;
    }

    public void setProdcutFinalTaxValue(String prodcutFinalTaxValue) {
        this.prodcutFinalTaxValue = prodcutFinalTaxValue;
    }

    public String getDateformat() {
        return dateformat;
    }

    public void setDateformat(String dateformat) {
        this.dateformat = dateformat;
    }

    /**
     * Read with get().toString(), so a numeric employeeId such as 42 comes back as the string
     * "42".
     */
    public String getDefEmpId() {
        return defEmpId;
    }

    public void setDefEmpId(String defEmpId) {
        this.defEmpId = defEmpId;
    }

    public String getDefCurrencyId() {
        return defCurrencyId;
    }

    public void setDefCurrencyId(String defCurrencyId) {
        this.defCurrencyId = defCurrencyId;
    }

    /**
     * Excludes any entry under key "0", unlike getPrimaryCountryList, which keeps it.
     */
    public ArrayList<DropDownModel> getAlternateCountryList() {
        return alternateCountryList;
    }

    public void setAlternateCountryList(ArrayList<DropDownModel> alternateCountryList) {
        this.alternateCountryList = alternateCountryList;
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
     * Built from currencyMap with every non-null entry kept, including one under key "0".
     */
    public ArrayList<DropDownModel> getCurrencyMapList() {
        return currencyMapList;
    }

    public void setCurrencyMapList(ArrayList<DropDownModel> currencyMapList) {
        this.currencyMapList = currencyMapList;
    }

    /**
     * Built from the top-level "Dropdowns" object with key "0" and null values dropped.
     */
    public ArrayList<DropDownModel> getCustomDropdownList() {
        return customDropdownList;
    }

    public void setCustomDropdownList(ArrayList<DropDownModel> customDropdownList) {
        this.customDropdownList = customDropdownList;
    }

    /**
     * Fills every field in a single pass over graphDataresponse; throws JSONException if the
     * string is not a JSON object or if one of the required lookups below fails.
     */
    public CreateInvoiceDataModel(String graphDataresponse) throws JSONException {
        jsonObjectTotal = new JSONObject(graphDataresponse);
        // isNull is true both for a missing key and for JSON null, so either case leaves the
        // default id null.
        if (!jsonObjectTotal.isNull("employeeId")){
            defEmpId = jsonObjectTotal.get("employeeId").toString();
        }
        if (!jsonObjectTotal.isNull("currencyId")){
            defCurrencyId = jsonObjectTotal.getString("currencyId");
        }
        // getJSONObject runs before the isNull test on the next line, so a response without
        // customizedFieldsMap as a JSON object fails here with JSONException and none of the
        // dropdowns below are read.
        jsonObjectTotalOpportunityDetails = jsonObjectTotal.getJSONObject("customizedFieldsMap");
        if (!jsonObjectTotal.isNull("customizedFieldsMap")){
            // Takes the entry whose key is the map's size as a string: for keys "1","2","3" the
            // length is 3 and the object under "3" is used. Keys numbered from "0" ("0","1","2")
            // have no "3", so the lookup would throw.
            titlesJsonObject =  jsonObjectTotalOpportunityDetails.getJSONObject(String.valueOf(jsonObjectTotalOpportunityDetails.length())); // get last object
            if (!jsonObjectTotal.isNull("newlyAddedDropdownDetailsMap")){
               newelyAddededropDownMap =  jsonObjectTotal.getJSONObject("newlyAddedDropdownDetailsMap");
            }
            // Primary country keeps every non-null entry, including key "0": for {"0":"A","5":"B"}
            // the list holds both pairs, in the order keys() yields them.
            if (!jsonObjectTotal.isNull("primary_country")){
                primaryCountryList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("primary_country");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    // Prints every key to standard output; the same line repeats in each loop
                    // below.
                    System.out.println("key name "+key);
                    if (!jsonObject.isNull(key)){
                        primaryCountryList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }
            // dateFormatValue and productFinalTaxValue are copied as strings and left null when
            // absent.
            if (!jsonObjectTotal.isNull("dateFormatValue")){
                dateformat = jsonObjectTotal.getString("dateFormatValue");
            }
            if (!jsonObjectTotal.isNull("productFinalTaxValue")){
                prodcutFinalTaxValue = jsonObjectTotal.getString("productFinalTaxValue");
            }
            if (!jsonObjectTotal.isNull("alternate_country")){
                alternateCountryList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("alternate_country");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    // Key "0" is dropped before the null test, so for {"0":"A","5":"B"} only the
                    // pair (5, B) is added. The same filter is used for pipeline_stage, Dropdowns,
                    // industry_type, no_of_employees, shipping_country and billing_country.
                    if (!key.equals("0"))
                    {
                        if (!jsonObject.isNull(key))
                            alternateCountryList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }
            // invoice_status, contact_reference, company_Type, revenue, activities and currencyMap
            // keep key "0" and filter only null values.
            if (!jsonObjectTotal.isNull("invoice_status")){
                invoiceStatusList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("invoice_status");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    if (!jsonObject.isNull(key)){
                        invoiceStatusList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }

            if (!jsonObjectTotal.isNull("contact_reference")){
                contactRefList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("contact_reference");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    if (!jsonObject.isNull(key)){
                        contactRefList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }

            if (!jsonObjectTotal.isNull("pipeline_stage")){
                pipeLineList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("pipeline_stage");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    if (!key.equals("0"))
                    {
                        if (!jsonObject.isNull(key))
                            pipeLineList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }

            // Key lookups are case-sensitive, so the response must spell this "Dropdowns" with a
            // capital D; any other spelling leaves customDropdownList null.
            if (!jsonObjectTotal.isNull("Dropdowns")){
                customDropdownList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("Dropdowns");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    if (!key.equals("0"))
                    {
                        if (!jsonObject.isNull(key))
                            customDropdownList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }

            if (!jsonObjectTotal.isNull("industry_type")){
                IndustryTypeList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("industry_type");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    if (!key.equals("0")){
                        if (!jsonObject.isNull(key))
                            IndustryTypeList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }
            // The response must use "company_Type" with a capital T; any other spelling leaves
            // companyTypeList null.
            if (!jsonObjectTotal.isNull("company_Type")){
                companyTypeList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("company_Type");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    if (!jsonObject.isNull(key)){
                        companyTypeList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }

            if (!jsonObjectTotal.isNull("revenue")){
                revenueList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("revenue");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    if (!jsonObject.isNull(key)){
                        revenueList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }

            if (!jsonObjectTotal.isNull("activities")){
                activitiesList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("activities");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    if (!jsonObject.isNull(key)){
                        activitiesList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }

            if (!jsonObjectTotal.isNull("no_of_employees")){
                noOfEmployeeList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("no_of_employees");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    if (!key.equals("0")){
                        if (!jsonObject.isNull(key))
                            noOfEmployeeList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }

            if (!jsonObjectTotal.isNull("shipping_country")){
                shippingCountryList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("shipping_country");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    if (!key.equals("0")){
                        if (!jsonObject.isNull(key))
                            shippingCountryList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }

            if (!jsonObjectTotal.isNull("billing_country")){
                billingCounryList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("billing_country");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    if (!key.equals("0")){
                        if (!jsonObject.isNull(key))
                            billingCounryList.add(new DropDownModel(key,jsonObject.getString(key)));
                    }
                }

            }

            // Each key becomes the id half of a pair and its value is read with getString, giving
            // one pair per non-null currency entry.
            if (!jsonObjectTotal.isNull("currencyMap")){
                currencyMapList = new ArrayList<DropDownModel>();
                JSONObject jsonObject =  jsonObjectTotal.getJSONObject("currencyMap");
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();// second hierachey
                    System.out.println("key name "+key);
                    if (!jsonObject.isNull(key))
                        currencyMapList.add(new DropDownModel(key,jsonObject.getString(key)));
                }

            }

        }

    }

    /**
     * Returns the whole customizedFieldsMap object, not only the entry the constructor picked by
     * size.
     */
    public JSONObject getJsonObjectTotalOpportunityDetails() {
        return jsonObjectTotalOpportunityDetails;
    }

    public void setJsonObjectTotalOpportunityDetails(JSONObject jsonObjectTotalOpportunityDetails) {
        this.jsonObjectTotalOpportunityDetails = jsonObjectTotalOpportunityDetails;
    }

    /**
     * Null when the response had no newlyAddedDropdownDetailsMap or held JSON null there.
     */
    public JSONObject getNewelyAddededropDownMap() {
        return newelyAddededropDownMap;
    }

    public void setNewelyAddededropDownMap(JSONObject newelyAddededropDownMap) {
        this.newelyAddededropDownMap = newelyAddededropDownMap;
    }

    /**
     * Getters hand back the stored list itself, so changes a caller makes to it are seen by every
     * later caller.
     */
    public ArrayList<DropDownModel> getPrimaryCountryList() {
        return primaryCountryList;
    }

    public void setPrimaryCountryList(ArrayList<DropDownModel> primaryCountryList) {
        this.primaryCountryList = primaryCountryList;
    }

    public ArrayList<DropDownModel> getInvoiceStatusList() {
        return invoiceStatusList;
    }

    public void setInvoiceStatusList(ArrayList<DropDownModel> invoiceStatusList) {
        this.invoiceStatusList = invoiceStatusList;
    }

    public ArrayList<DropDownModel> getIndustryTypeList() {
        return IndustryTypeList;
    }

    /**
     * The field is IndustryTypeList with a capital I, so this plain assignment reaches it without
     * needing this.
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

    /**
     * Setters replace the list reference without copying it; passing null makes the matching
     * getter return null.
     */
    public void setPipeLineList(ArrayList<DropDownModel> pipeLineList) {
        this.pipeLineList = pipeLineList;
    }
}
