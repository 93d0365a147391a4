/*
 * Parses a lead list JSON string. It reads the default filter id, then walks leadItems and copies
 * each lead's first and last name, company, status, email, created date and reference number into
 * instance fields. Because every lead writes the same fields, only the last lead's values remain
 * after construction. Any exception is caught and printed, leaving fields not yet set at null.
 */
package com.RaldaVex.suticrm.models;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllLeads {
    /**
     * Overwritten by every lead in the loop. phoneNo is not read from the JSON and stays null
     * until setPhoneNo is called.
     */
    String refNumber,firstName,lastName,companyName,email,createdDate,leadStatus,phoneNo;
    String leadDefaultfilterId;
    /**
     * Not set by the constructor; it stays null until setOffset is called.
     */
    String offset;
    ArrayList<AddressModel> addressBookList;
    /**
     * Becomes an empty list when leadItems is present and stays null otherwise; the constructor
     * adds nothing to it.
     */
    ArrayList<AllFilters> allFiltersArrayList;

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public ArrayList<AllFilters> getAllFiltersArrayList() {
        return allFiltersArrayList;
    }

    public void setAllFiltersArrayList(ArrayList<AllFilters> allFiltersArrayList) {
        this.allFiltersArrayList = allFiltersArrayList;
    }

    public String getLeadDefaultfilterId() {
        return leadDefaultfilterId;
    }

    public void setLeadDefaultfilterId(String leadDefaultfilterId) {
        this.leadDefaultfilterId = leadDefaultfilterId;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Example: leadItems
     * [{"leadDataMap":{"first_name":"Ann"}},{"leadDataMap":{"first_name":null}}] leaves firstName
     * "", because the second lead overwrites the first.
     */
    public AllLeads(String jsonString, Context context){
        try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // A missing or null leadDefaultFilterId gives "".
                if (jsonObject.isNull("leadDefaultFilterId")) {
                    leadDefaultfilterId = "";
                }else {
                    leadDefaultfilterId = jsonObject.getString("leadDefaultFilterId");
                }
                // With no leadItems, all lead fields stay null rather than "".
                if (!jsonObject.isNull("leadItems")){
                    allFiltersArrayList = new ArrayList<>();
                   JSONArray allLeadsArray = jsonObject.getJSONArray("leadItems");
                   for (int i = 0;i<allLeadsArray.length();i++){
                       JSONObject allLeadsObject = allLeadsArray.getJSONObject(i);
                       // Each item must contain leadDataMap. If it does not, getJSONObject throws,
                       // the catch below ends parsing, and the previous lead's values remain.
                       JSONObject leadObject = allLeadsObject.getJSONObject("leadDataMap");
                       // Each field follows one rule: a missing or null key gives "", otherwise
                       // the field gets getString's result.
                       if (leadObject.isNull("first_name")){
                           firstName = "";
                       }else {
                           firstName = leadObject.getString("first_name");
                       }
                       if (leadObject.isNull("company_name")){
                           companyName = "";
                       }else{
                           companyName = leadObject.getString("company_name");
                       }
                       if (leadObject.isNull("lead_status")){
                           leadStatus = "";
                       }else{
                           leadStatus = leadObject.getString("lead_status");
                       }
                       if (leadObject.isNull("email")){
                           email = "";
                       }else{
                           email = leadObject.getString("email");
                       }
                       if (leadObject.isNull("last_name")){
                           lastName = "";
                       }else{
                           lastName = leadObject.getString("last_name");
                       }
                       if (leadObject.isNull("createdDate")){
                           createdDate = "";
                       }else {
                           createdDate = leadObject.getString("createdDate");
                       }
                       if (leadObject.isNull("refNumber")){
                           refNumber = "";
                       }else {
                           refNumber = leadObject.getString("refNumber");
                       }

                   }
                }
                if (jsonObject.has("approverStatusValue")){

                }else {

                }


        } catch (Exception e) {
            // Errors from any step, including a malformed string, are only printed; the object is
            // still created.
            e.printStackTrace();
        }
    }


}
