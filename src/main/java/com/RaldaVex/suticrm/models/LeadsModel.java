/*
 * Parses the JSON text of one lead into string fields. leadId and isQualify come from the top
 * level. The other values come from the nested "leadDataMap" object, whose keys are snake_case
 * except createdDate and refNumber. A missing or null value becomes "", except that a missing
 * lead_status becomes "false". Errors are caught and printed, so a partly filled object can
 * result.
 */
package com.RaldaVex.suticrm.models;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadsModel {

    /**
     * Every field is text; none is converted to a number, boolean or date.
     */
    String leadId,isQualify,firstName,lastName,companyName,email,refNumber,leadStatus,phoneNo,createdDate,offline;


    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    /**
     * Returns "false" when the lead data had no lead_status key, and "" when the key was present
     * but null.
     */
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

    public LeadsModel(String str_leads_data){
        try {
            JSONObject js = new JSONObject(str_leads_data);

            if(js.isNull("leadId"))
            {
                leadId="";
            }
            else
            {
                leadId= js.getString("leadId");
            }
            if(js.isNull("isQualify"))
            {
                isQualify="";
            }
            else
            {
                isQualify= js.getString("isQualify");
            }

            // The same input string is parsed a second time, and the nested map is taken from this
            // second object.
            JSONObject js_leadDataMap = new JSONObject(str_leads_data);

            // getJSONObject throws if "leadDataMap" is missing or not an object. In that case
            // leadId and isQualify are set, but every field from firstName on stays null.
            JSONObject js_leadMap = js_leadDataMap.getJSONObject("leadDataMap");

            // first_name is checked with isNull alone. Because isNull is also true for an absent
            // key, the result matches the has/isNull pairs below: "" in both cases.
            if(js_leadMap.isNull("first_name"))
            {
                firstName="";
            }
            else
            {
                firstName= js_leadMap.getString("first_name");
            }

            // has separates an absent key from an explicit null, but for this field both cases
            // still end as "".
            if(js_leadMap.has("company_name")){
                if(js_leadMap.isNull("company_name"))
                {
                    companyName="";
                }
                else
                {
                    companyName= js_leadMap.getString("company_name");
                }
            }else{
                companyName="";
            }

            if(js_leadMap.has("offline")){
                if(js_leadMap.isNull("offline"))
                {
                    offline="";
                }
                else
                {
                    offline= js_leadMap.getString("offline");
                }
            }else{
                offline="";
            }

            if(js_leadMap.has("lead_status")){
                if(js_leadMap.isNull("lead_status"))
                {
                    leadStatus="";
                }
                else
                {
                    leadStatus= js_leadMap.getString("lead_status");
                }
            }else{
                // This is the only field where the two cases differ: an absent lead_status gives
                // "false", while "lead_status": null gives "".
                leadStatus="false";
            }

            if(js_leadMap.has("email")){
                if(js_leadMap.isNull("email"))
                {
                    email="";
                }
                else
                {
                    email= js_leadMap.getString("email");
                }
            }else{
                email="";
            }

            if(js_leadMap.has("last_name")){
                if(js_leadMap.isNull("last_name"))
                {
                    lastName="";
                }
                else
                {
                    lastName= js_leadMap.getString("last_name");
                }
            }else{
                lastName="";
            }
            // createdDate is copied as the raw string, with no date parsing.
            if(js_leadMap.has("createdDate")){
                if(js_leadMap.isNull("createdDate"))
                {
                    createdDate="";
                }
                else
                {
                    createdDate= js_leadMap.getString("createdDate");
                }
            }else{
                createdDate="";
            }
            if(js_leadMap.has("refNumber")){
                if(js_leadMap.isNull("refNumber"))
                {
                    refNumber="";
                }
                else
                {
                    refNumber= js_leadMap.getString("refNumber");
                }
            }else{
                refNumber="";
            }

            if(js_leadMap.has("phone_no")){
                if(js_leadMap.isNull("phone_no"))
                {
                    phoneNo="";
                }
                else
                {
                    phoneNo= js_leadMap.getString("phone_no");
                }
            }else{
                phoneNo="";
            }


        } catch (JSONException e) {
            // The exception is only printed and the constructor returns normally, so
            // LeadsDataModel still adds this lead to its list.
            e.printStackTrace();
        }
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public String getIsQualify() {
        return isQualify;
    }

    public void setIsQualify(String isQualify) {
        this.isQualify = isQualify;
    }
}
