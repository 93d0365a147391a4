/*
 * Represents one contact in a listing and can be built either from separate values or from one
 * JSON item. The JSON form reads contactId at the top level and every other value from a nested
 * contactsDataMap object. Apart from first_name, each nested value has three cases: an absent key
 * gives the text "false", a key holding null gives "", and otherwise the value's string is used.
 * Any exception during parsing is caught and printed, so fields not yet read stay null.
 */
package com.RaldaVex.suticrm.models;

import org.json.JSONObject;

public  class ContactsModel {

    String createdBy;
    String firstName;
    String lastName;
    String email;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    String refNumber;
    String createdby;
    String createdDate;
    String phoneNo;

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

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Stores the values as given, with no checks. contactId comes after createdDate in the
     * parameter list, so positional callers must match that order.
     */
    public ContactsModel(String firstName, String lastName, String email, String refNumber,
                         String createdby, String createdDate,String contactId,String phoneNo) {
        this.firstName=firstName;
        this.lastName=lastName;
        this.email=email;
        this.refNumber=refNumber;
        this.createdby=createdby;
        this.createdDate=createdDate;
        this.contactId=contactId;
        this.phoneNo=phoneNo;
    }

    public ContactsModel(String isNull){
        try{

            JSONObject  jsonObject=new JSONObject(isNull);
            contactId=jsonObject.isNull("contactId")?"":jsonObject.getString("contactId");
            // The text is parsed a second time to reach contactsDataMap. If that key is missing,
            // getJSONObject throws: contactId is already set, and every other field stays null.
            JSONObject jsonObject1=new JSONObject(isNull).getJSONObject("contactsDataMap");
            // first_name has no presence check, so a missing key and a null value both give "".
            firstName=jsonObject1.isNull("first_name")?"":jsonObject1.getString("first_name");

            // has() separates an absent key from one holding JSON null. For example,
            // {"email":null} gives email "", while an item with no email key gives "false".
            if(jsonObject1.has("createdBy"))
                createdby=jsonObject1.isNull("createdBy")?"":jsonObject1.getString("createdBy");
            else
                createdby="false";

            if(jsonObject1.has("email"))
                email=jsonObject1.isNull("email")?"":jsonObject1.getString("email");
            else
                email="false";

            if(jsonObject1.has("last_name"))
                lastName=jsonObject1.isNull("last_name")?"":jsonObject1.getString("last_name");
            else
                lastName="false";

            if(jsonObject1.has("createdDate"))
                createdDate=jsonObject1.isNull("createdDate")?"":jsonObject1.getString("createdDate");
            else
                createdDate="false";


            if(jsonObject1.has("refNumber"))
                refNumber=jsonObject1.isNull("refNumber")?"":jsonObject1.getString("refNumber");
            else
                refNumber="false";

            // The phone number is taken from mobile_phone only.
            if(jsonObject1.has("mobile_phone"))
                phoneNo=jsonObject1.isNull("mobile_phone")?"":jsonObject1.getString("mobile_phone");
            else
                phoneNo="false";
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    String contactId;
}
