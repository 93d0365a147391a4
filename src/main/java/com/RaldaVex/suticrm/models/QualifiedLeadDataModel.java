/*
 * Parses a JSON response about a lead into the module name, a qualified flag and a reference id.
 * From the first entry of leadAssociatedDetailsList, it also takes the reference, details id and
 * flag for the linked account, opportunity and contact. The constructor does all parsing, and the
 * getters and setters expose the module name and the nine linked values. When the list is absent
 * or null, those nine fields stay null.
 */
package com.RaldaVex.suticrm.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QualifiedLeadDataModel {

    JSONObject jsonObjectTotal;
    /**
     * Each of these defaults to an empty string when its key is missing or null.
     */
    String moduleName,isQualified,referenceId;
    JSONArray jsonArray;
    /**
     * The three lines below hold one group per linked record type; all nine fields come from the
     * same JSON object.
     */
    String accountReference,accountDetailsId,accountFlag;
    String opportunityReference,opportunityDetailsId,opportunityFlag;
    String contactReference,contactDetailsId,contactFlag;


    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getAccountFlag() {
        return accountFlag;
    }

    public void setAccountFlag(String accountFlag) {
        this.accountFlag = accountFlag;
    }

    public String getContactFlag() {
        return contactFlag;
    }

    public void setContactFlag(String contactFlag) {
        this.contactFlag = contactFlag;
    }

    public String getOpportunityFlag() {
        return opportunityFlag;
    }

    public void setOpportunityFlag(String opportunityFlag) {
        this.opportunityFlag = opportunityFlag;
    }

    public String getAccountReference() {
        return accountReference;
    }

    public void setAccountReference(String accountReference) {
        this.accountReference = accountReference;
    }

    public String getOpportunityReference() {
        return opportunityReference;
    }

    public void setOpportunityReference(String opportunityReference) {
        this.opportunityReference = opportunityReference;
    }

    public String getContactReference() {
        return contactReference;
    }

    public void setContactReference(String contactReference) {
        this.contactReference = contactReference;
    }

    public String getContactDetailsId() {
        return contactDetailsId;
    }

    public void setContactDetailsId(String contactDetailsId) {
        this.contactDetailsId = contactDetailsId;
    }

    public String getOpportunityDetailsId() {
        return opportunityDetailsId;
    }

    public void setOpportunityDetailsId(String opportunityDetailsId) {
        this.opportunityDetailsId = opportunityDetailsId;
    }

    public String getAccountDetailsId() {
        return accountDetailsId;
    }

    public void setAccountDetailsId(String accountDetailsId) {
        this.accountDetailsId = accountDetailsId;
    }

    public QualifiedLeadDataModel(String response) {

        try {
            jsonObjectTotal = new JSONObject(response);

            moduleName= jsonObjectTotal.isNull("moduleName") ? "" : jsonObjectTotal.getString("moduleName");
            isQualified= jsonObjectTotal.isNull("isQualified") ? "" :jsonObjectTotal.getString("isQualified");
            referenceId= jsonObjectTotal.isNull("referenceId") ? "" :jsonObjectTotal.getString("referenceId");

            if (!jsonObjectTotal.isNull("leadAssociatedDetailsList")){

                jsonArray = jsonObjectTotal.getJSONArray("leadAssociatedDetailsList");


                // Only index 0 is read and further entries are ignored. An empty array makes
                // getJSONObject(0) throw, which leaves all nine fields null.
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                // All nine keys are required, because getString throws on the first missing one
                // and the fields after it stay null. For example, a missing opportunityFlag leaves
                // it and the three contact fields unset.
                accountReference=jsonObject.getString("accountReference");
                accountDetailsId=jsonObject.getString("accountDetailsId");
                // Flags are kept as the strings sent; no boolean conversion happens here.
                accountFlag=jsonObject.getString("accountFlag");

                opportunityReference=jsonObject.getString("opportunityReference");
                opportunityDetailsId=jsonObject.getString("opportunityDetailsId");
                opportunityFlag=jsonObject.getString("opportunityFlag");

                contactReference=jsonObject.getString("contactReference");
                contactDetailsId=jsonObject.getString("contactDetailsId");
                contactFlag=jsonObject.getString("contactFlag");
            }


        } catch (JSONException e) {
            // Errors are printed and swallowed, so the object is still returned with whatever was
            // parsed before the failure.
            e.printStackTrace();
        }
    }
}
