/*
 * Parses a JSON response for qualifying a lead into a mutable holder of strings, one flag and
 * dropdown option lists. Only the constructor reads data. It takes the status fields first, then
 * the error texts on a fail/400 reply, then the customViewFieldsMap values, the date format and
 * the leadQualifyForm selections. Last, it turns four key-to-text maps into DropDownModel lists.
 * Each getter and setter only reads or replaces one field. A field whose section is absent stays
 * null rather than empty, and a JSONException at any step prints its trace and leaves every later
 * field unset.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QualifyLeadDataModel {

    String statusCode ;
    String message , status;
    /**
     * Values from the customViewFieldsMap section; each becomes an empty string when its key is
     * missing or null there, but all stay null when the section itself is absent.
     */
    String pipeline_stage , contact_reference , confidence  , dealSize ,
            description ,existing_customer , product_number , campaign_name , expected_order_date , assigned_to , assigned_to_value , opportunity_name , opportunityNameValue;

     /**
      * Current choices from the leadQualifyForm section, filled by the same empty-string rule;
      * currencyId is instead read from the top level of the response.
      */
     String selectedoppProduct, selectedOppName, selectedZAssignedTo , selectedLeadId,currencyId;
    /**
     * Error texts from apiErrors, built only for a fail reply with status code 400; in every other
     * case it stays null, so callers have to check before iterating.
     */
    ArrayList<String> errorsArrayone;
    String productName;
    boolean isProductInactive;

    ArrayList<String> errorsList;
    /**
     * These four option lists come from assignedToMap, currencyMap, productsMap and
     * pipeLineStageMap; each stays null when its map is absent or null, and is empty when the map
     * has no non-null entries.
     */
    ArrayList<DropDownModel> assigned_To;
    ArrayList<DropDownModel> currency_list;
    ArrayList<DropDownModel> productList ;
    ArrayList<DropDownModel> pipeLineList ;
    JSONObject leadQualifyFormObject;
    /**
     * Set only when dateFormatValue is present and non-null; unlike most strings here it stays
     * null rather than defaulting to empty.
     */
    String dateformat;

    public String getAssigned_to_value() {
        return assigned_to_value;
    }

    public void setAssigned_to_value(String assigned_to_value) {
        this.assigned_to_value = assigned_to_value;
    }

    public ArrayList<String> getErrorsList() {
        return errorsList;
    }

    public void setErrorsList(ArrayList<String> errorsList) {
        this.errorsList = errorsList;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public ArrayList<DropDownModel> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<DropDownModel> productList) {
        this.productList = productList;
    }

    public ArrayList<DropDownModel> getAssigned_To() {
        return assigned_To;
    }

    public void setAssigned_To(ArrayList<DropDownModel> assigned_To) {
        this.assigned_To = assigned_To;
    }
     public ArrayList<DropDownModel> getCurrency_list() {
        return currency_list;
    }

    public void setCurrency_list(ArrayList<DropDownModel> currency_list) {
        this.currency_list = currency_list;
    }



    public String getPipeline_stage() {
        return pipeline_stage;
    }

    public void setPipeline_stage(String pipeline_stage) {
        this.pipeline_stage = pipeline_stage;
    }

    public String getContact_reference() {
        return contact_reference;
    }

    public void setContact_reference(String contact_reference) {
        this.contact_reference = contact_reference;
    }

    public String getConfidence() {
        return confidence;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public String getDealSize() {
        return dealSize;
    }

    public void setDealSize(String dealSize) {
        this.dealSize = dealSize;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExisting_customer() {
        return existing_customer;
    }

    public void setExisting_customer(String existing_customer) {
        this.existing_customer = existing_customer;
    }

    public String getProduct_number() {
        return product_number;
    }

    public void setProduct_number(String product_number) {
        this.product_number = product_number;
    }

    public String getCampaign_name() {
        return campaign_name;
    }

    public void setCampaign_name(String campaign_name) {
        this.campaign_name = campaign_name;
    }

    public String getExpected_order_date() {
        return expected_order_date;
    }

    public void setExpected_order_date(String expected_order_date) {
        this.expected_order_date = expected_order_date;
    }

    public String getAssigned_to() {
        return assigned_to;
    }

    public void setAssigned_to(String assigned_to) {
        this.assigned_to = assigned_to;
    }

    public String getDateformat() {
        return dateformat;
    }

    public void setDateformat(String dateformat) {
        this.dateformat = dateformat;
    }

    public String getSelectedOppName() {
        return selectedOppName;
    }

    public void setSelectedOppName(String selectedOppName) {
        this.selectedOppName = selectedOppName;
    }

    public String getSelectedoppProduct() {
        return selectedoppProduct;
    }

    public void setSelectedoppProduct(String selectedoppProduct) {
        this.selectedoppProduct = selectedoppProduct;
    }

    public String getSelectedZAssignedTo() {
        return selectedZAssignedTo;
    }

    public void setSelectedZAssignedTo(String selectedZAssignedTo) {
        this.selectedZAssignedTo = selectedZAssignedTo;
    }
    public String getSelectedLeadId() {
        return selectedLeadId;
    }

    public void setSelectedLeadId(String selectedLeadId) {
        this.selectedLeadId = selectedLeadId;
    }
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
     public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public ArrayList<String> getErrorsArrayone() {
        return errorsArrayone;
    }

    public void setErrorsArrayone(ArrayList<String> errorsArrayone) {
        this.errorsArrayone = errorsArrayone;
    }

    public String getOpportunity_name() {
        return opportunity_name;
    }

    public void setOpportunity_name(String opportunity_name) {
        this.opportunity_name = opportunity_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<DropDownModel> getPipeLineList() {
        return pipeLineList;
    }

    public void setPipeLineList(ArrayList<DropDownModel> pipeLineList) {
        this.pipeLineList = pipeLineList;
    }


    public boolean getIsProductInactive() {
        return isProductInactive;
    }

    public void setIsProductInactive(boolean isProductInactive) {
        this.isProductInactive = isProductInactive;
    }



    /**
     * Parses the whole response in one pass, in the order written; because every step shares one
     * try block, a JSONException at any step skips all steps after it and leaves their fields
     * null, or false for the flag.
     */
    public QualifyLeadDataModel(String response){
        try {
            // Throws JSONException when the text is not a JSON object, in which case no field is
            // set.
            JSONObject obj =  new JSONObject(response);

            // isNull is true both for a missing key and for an explicit JSON null, so these three
            // fields end up non-null and the equalsIgnoreCase calls below never see null.
            status = obj.isNull("status") ? "" : obj.getString("status");
            message = obj.isNull("message") ? "" : obj.getString("message");
            statusCode = obj.isNull("statuscode") ? "" : obj.getString("statuscode");
            // getBoolean accepts a JSON boolean or the strings true/false in any case; any other
            // value throws and ends parsing here.
            isProductInactive = obj.isNull("isProductInactive") ? false : obj.getBoolean("isProductInactive");
            currencyId = obj.isNull("currencyId") ? "" : obj.getString("currencyId");
            // Example: status "FAIL" with statuscode "400" matches because both comparisons ignore
            // case, while "fail" with "500" does not, leaving errorsArrayone null.
            if(status.equalsIgnoreCase("fail") && statusCode.equalsIgnoreCase("400")){
                // getJSONArray throws when a fail/400 reply has no apiErrors array, and then none
                // of the later sections are parsed.
                JSONArray errorsArray = obj.getJSONArray("apiErrors");
                errorsArrayone= new ArrayList<>();
                for (int i = 0; i <errorsArray.length(); i++) {
                    // toString keeps entries that are not strings: a nested object is stored as
                    // its JSON text, a number as its digits.
                    errorsArrayone.add(errorsArray.get(i).toString());
                }
            }

            // has, unlike isNull, is true for a key mapped to JSON null, and getJSONObject then
            // throws JSONException, ending the parse.
            if(obj.has("customViewFieldsMap")) {
                JSONObject qualLeadObject=obj.getJSONObject("customViewFieldsMap");

                pipeline_stage = qualLeadObject.isNull("pipeline_stage") ? "" : qualLeadObject.getString("pipeline_stage");
                contact_reference = qualLeadObject.isNull("contact_reference") ? "" : qualLeadObject.getString("contact_reference");
                confidence = qualLeadObject.isNull("confidence") ? "" : qualLeadObject.getString("confidence");
                dealSize = qualLeadObject.isNull("dealSize") ? "" : qualLeadObject.getString("dealSize");
                description = qualLeadObject.isNull("description") ? "" : qualLeadObject.getString("description");
                existing_customer = qualLeadObject.isNull("existing_customer") ? "" : qualLeadObject.getString("existing_customer");
                product_number = qualLeadObject.isNull("product_number") ? "" : qualLeadObject.getString("product_number");
                campaign_name = qualLeadObject.isNull("campaign_name") ? "" : qualLeadObject.getString("campaign_name");
                expected_order_date = qualLeadObject.isNull("expected_order_date") ? "" : qualLeadObject.getString("expected_order_date");
                assigned_to = qualLeadObject.isNull("assigned_to") ? "" : qualLeadObject.getString("assigned_to");
                opportunity_name = qualLeadObject.isNull("opportunity_name") ? "" : qualLeadObject.getString("opportunity_name");
            }
            if(!obj.isNull("dateFormatValue")){
                dateformat = obj.getString("dateFormatValue");
            }
            // These are the selections already on the form; its opportunity_name and assigned_to
            // keys are read separately from the same keys under customViewFieldsMap and land in
            // different fields.
            if(obj.has("leadQualifyForm")) {
                JSONObject contactObject = obj.getJSONObject("leadQualifyForm");
                selectedoppProduct = contactObject.isNull("opptyProduct") ? "" :contactObject.getString("opptyProduct");
                selectedOppName = contactObject.isNull("opportunity_name") ? "" :contactObject.getString("opportunity_name");
                selectedZAssignedTo = contactObject.isNull("assigned_to") ? "" :contactObject.getString("assigned_to");
                selectedLeadId = contactObject.isNull("leadId") ? "" :contactObject.getString("leadId");
                productName = contactObject.isNull("productName") ? "" :contactObject.getString("productName");

            }

            // All four map blocks follow one pattern: each non-null entry becomes one
            // DropDownModel built from the key and its string value, in the iteration order of the
            // parsed JSONObject, which is unordered and need not follow the response text.
            if(!obj.isNull("assignedToMap")){

                assigned_To =new ArrayList<DropDownModel>();
                JSONObject assignedToObj =  obj.getJSONObject("assignedToMap");
                Iterator<String> keys= assignedToObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each key is echoed to standard output as it is read.
                    System.out.println("key name " + key);
                    // Entries whose value is JSON null are skipped, so the list can be shorter
                    // than the map; for example {"a":"X","b":null} yields one option.
                    if(!assignedToObj.isNull(key)) {
                        assigned_To.add(new DropDownModel(key, assignedToObj.getString(key)));
                    }
                }
            }if(!obj.isNull("currencyMap")){

                currency_list =new ArrayList<DropDownModel>();
                JSONObject currencyObj =  obj.getJSONObject("currencyMap");
                Iterator<String> keys= currencyObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    System.out.println("key name " + key);
                    if(!currencyObj.isNull(key)) {
                        currency_list.add(new DropDownModel(key, currencyObj.getString(key)));
                    }
                }
            }
            if(!obj.isNull("productsMap")){
                productList = new ArrayList<DropDownModel>();
                JSONObject productObject = obj.getJSONObject("productsMap");
                Iterator<String> keys= productObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    System.out.println("key name " + key);
                    if(!productObject.isNull(key)) {
                        productList.add(new DropDownModel(key, productObject.getString(key)));
                    }
                }
            }
            if(!obj.isNull("pipeLineStageMap")){
                pipeLineList = new ArrayList<DropDownModel>();
                JSONObject pipeStageObj = obj.getJSONObject("pipeLineStageMap");
                Iterator<String> keys= pipeStageObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    System.out.println("key name " + key);
                    if(!pipeStageObj.isNull(key)) {
                        pipeLineList.add(new DropDownModel(key, pipeStageObj.getString(key)));
                    }
                }
            }
        } catch (JSONException e) {
            // The constructor returns normally after a JSONException; fields assigned before the
            // failure keep their values.
            e.printStackTrace();
        }

    }
}
