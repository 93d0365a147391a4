/*
 * Parses a lookup response into header values and, depending on the lookup type, lists of id and
 * label pairs. All the work happens in the constructor. It reads status code, status, message,
 * offset, total size and campaign count, then picks one branch by a case-insensitive match on the
 * type and builds only that branch's lists. Account lookups also build address models, and
 * employee lookups also build assigned-to models, each kept index-aligned with its pair list.
 * Lists from branches that did not run stay null, so a caller must read the getters that match the
 * type it passed.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lookup Model Class
 */

public class LookUpDataModel {
    /**
     * Root object parsed from the response; the branch arrays below are taken from it.
     */
    JSONObject jsonObjectTotal = null;
    /**
     * Raw arrays pulled from the root; each is assigned only when its branch runs and its key is
     * not null.
     */
    JSONArray campaignListArray = null;
    JSONArray accountListArray = null;
    JSONArray productIntListArray = null;
    JSONArray employeeListArray = null;
    /**
     * Scratch reference to the last pair created in a loop; it is overwritten for each entry and
     * is not a collection.
     */
    LookUpDataValues lookUpDataValues = null;
    /**
     * Header values are kept as strings; a missing or null key yields "", except lookUpSize and
     * campaignCount, which yield "0".
     */
    String statusCode, status, message, lookupOffset, lookUpSize, campaignCount;
    /**
     * campaignList is built only for "Campaign Name"; productIntList is built for either product
     * lookup type.
     */
    ArrayList<LookUpDataValues> campaignList, productIntList;
    /**
     * Filled alongside employeeList by the Owner and Assigned To branches, one entry per kept
     * employee, in the same order.
     */
    private List<AssignedToModel> assignedToList;
    ArrayList<LookUpDataValues> employeeList;

    /**
     * Returns the model built for the last account kept by the account branch, or null when that
     * branch added none.
     */
    public AccountDetailsMappingModel getAccountDetailsMappingModel() {
        return accountDetailsMappingModel;
    }

    public void setAccountDetailsMappingModel(AccountDetailsMappingModel accountDetailsMappingModel) {
        this.accountDetailsMappingModel = accountDetailsMappingModel;
    }

    /**
     * Reassigned for every kept account, so after parsing it matches the final element of
     * accountDetailsMappingModelArrayList.
     */
    AccountDetailsMappingModel accountDetailsMappingModel;
    ArrayList<LookUpDataValues> accountList;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Id and name pairs for account and customer lookups; getAccountList returns this list.
     */
    ArrayList<LookUpDataValues> newAccountsList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLookupOffset() {
        return lookupOffset;
    }

    public void setLookupOffset(String lookupOffset) {
        this.lookupOffset = lookupOffset;
    }

    public String getLookUpSize() {
        return lookUpSize;
    }

    public void setLookUpSize(String lookUpSize) {
        this.lookUpSize = lookUpSize;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Throws JSONException when response is not a JSON object, or when a key read with get,
     * getString or getJSONArray is missing, so the caller never receives a partly built object.
     */
    public LookUpDataModel(final String response, final String lookUpType) throws JSONException {
        jsonObjectTotal = new JSONObject(response);
        statusCode = jsonObjectTotal.isNull("statuscode") ? "" : jsonObjectTotal.getString("statuscode");
        status = jsonObjectTotal.isNull("status") ? "" : jsonObjectTotal.getString("status");
        message = jsonObjectTotal.isNull("message") ? "" : jsonObjectTotal.getString("message");
        lookupOffset = jsonObjectTotal.isNull("offset") ? "" : jsonObjectTotal.getString("offset");
        lookUpSize = jsonObjectTotal.isNull("totalSize") ? "0" : jsonObjectTotal.getString("totalSize");
        campaignCount = jsonObjectTotal.isNull("campaignsCount") ? "0" : jsonObjectTotal.getString("campaignsCount");
        // Matching ignores case, so "campaign name" also selects this branch; a type that matches
        // no branch leaves every list null and sets only the header fields.
        if (lookUpType.equalsIgnoreCase("Campaign Name")) {
            // The key is first read as text so that the "No records to display" message can be
            // told apart from a real array; when that message arrives, campaignList stays null
            // rather than empty.
            if (!jsonObjectTotal.isNull("campaignList") && !jsonObjectTotal.getString("campaignList").equalsIgnoreCase("No records to display")) {
                campaignListArray = jsonObjectTotal.getJSONArray("campaignList");
                campaignList = new ArrayList<>();
                for (int i = 0; i < campaignListArray.length(); i++) {
                    JSONObject jsonObject = campaignListArray.getJSONObject(i);
                    // Entries with an empty name are dropped: [{campaignId:5, campaignName:"A"},
                    // {campaignId:6, campaignName:""}] yields the single pair ("5", "A").
                    if (!jsonObject.get("campaignName").toString().isEmpty()) {
                        // get(...).toString() turns a numeric id such as 5 into "5"; a missing
                        // campaignId key throws JSONException.
                        lookUpDataValues = new LookUpDataValues(jsonObject.get("campaignId").toString(), jsonObject.get("campaignName").toString());
                        campaignList.add(lookUpDataValues);
                    }
                }
            }

        } else if (lookUpType.equalsIgnoreCase("Account") || lookUpType.equalsIgnoreCase("customer")) {
            // Account and customer lookups share this branch and the same accountsList key.
            if (!jsonObjectTotal.isNull("accountsList") && !jsonObjectTotal.getString("accountsList").equalsIgnoreCase("No records to display")) {
                accountListArray = jsonObjectTotal.getJSONArray("accountsList");
                // Both lists are appended in the same iteration, so index i in each refers to the
                // same account.
                accountDetailsMappingModelArrayList = new ArrayList<>();
                newAccountsList = new ArrayList<>();
                for (int i = 0; i < accountListArray.length(); i++) {
                    JSONObject jsonObject = accountListArray.getJSONObject(i);
                    // A null or absent account_name becomes "" and the entry is skipped in both
                    // lists.
                    String accountNamevalue = jsonObject.isNull("account_name") ? "" : jsonObject.getString("account_name");
                    if (!accountNamevalue.isEmpty()) {
                        // Every detail field falls back to "" when absent or null, so the mapping
                        // model gets no null strings from this loop.
                        String shipping_StreetValue = jsonObject.isNull("shipping_street") ? "" : jsonObject.getString("shipping_street");
                        String shipping_zipcodeValue = jsonObject.isNull("shipping_zipcode") ? "" : jsonObject.getString("shipping_zipcode");
                        String shipping_stateValue = jsonObject.isNull("shipping_state") ? "" : jsonObject.getString("shipping_state");
                        String shipping_cityValue = jsonObject.isNull("shipping_city") ? "" : jsonObject.getString("shipping_city");
                        String billings_zipcodeValue = jsonObject.isNull("billing_zipcode") ? "" : jsonObject.getString("billing_zipcode");
                        String billing_streetValue = jsonObject.isNull("billing_street") ? "" : jsonObject.getString("billing_street");
                        String referenceValue = jsonObject.isNull("reference") ? "" : jsonObject.getString("reference");
                        String billing_cityValue = jsonObject.isNull("billing_city") ? "" : jsonObject.getString("billing_city");
                        String accountIdValue = jsonObject.isNull("accountId") ? "" : jsonObject.getString("accountId");
                        String billing_stateValue = jsonObject.isNull("billing_state") ? "" : jsonObject.getString("billing_state");
                        String sameAsBillingAddressValue = jsonObject.isNull("sameAsBillingAddress") ? "" : jsonObject.getString("sameAsBillingAddress");
                        // Reads account_name a second time; it holds the same value as
                        // accountNamevalue.
                        String accountNameValue = jsonObject.isNull("account_name") ? "" : jsonObject.getString("account_name");
                        String lookupRecordValue = jsonObject.isNull("lookupRecord") ? "" : jsonObject.getString("lookupRecord");
                        String assigned_toValue = jsonObject.isNull("assigned_to") ? "" : jsonObject.getString("assigned_to");
                        String billing_countryValue = jsonObject.isNull("billing_country") ? "" : jsonObject.getString("billing_country");
                        String shipping_countryValue = jsonObject.isNull("shipping_country") ? "" : jsonObject.getString("shipping_country");

                        // Shipping country is passed before billing country, the reverse of the
                        // order in which they were read above.
                        accountDetailsMappingModel = new AccountDetailsMappingModel(shipping_StreetValue, shipping_zipcodeValue, shipping_stateValue, shipping_cityValue, billings_zipcodeValue, billing_streetValue,
                                billing_cityValue, accountIdValue, billing_stateValue, sameAsBillingAddressValue,
                                accountNameValue, lookupRecordValue, assigned_toValue, shipping_countryValue, billing_countryValue);

                        // The id here comes from get(...).toString() rather than accountIdValue,
                        // so an entry lacking accountId throws JSONException instead of getting
                        // "".
                        lookUpDataValues = new LookUpDataValues(jsonObject.get("accountId").toString(), accountNamevalue);
                        newAccountsList.add(lookUpDataValues);
                        accountDetailsMappingModelArrayList.add(accountDetailsMappingModel);
                    }
                }
            }

        } else if (lookUpType.equalsIgnoreCase("Product Interested")) {
            // Unlike the campaign and account branches, this branch has no "No records to display"
            // check; getJSONArray throws JSONException if the value is not an array.
            if (!jsonObjectTotal.isNull("productLookupList")) {
                productIntListArray = jsonObjectTotal.getJSONArray("productLookupList");
                productIntList = new ArrayList<>();
                for (int i = 0; i < productIntListArray.length(); i++) {
                    JSONObject jsonObject = productIntListArray.getJSONObject(i);
                    if (!jsonObject.get("productName").toString().isEmpty()) {
                        lookUpDataValues = new LookUpDataValues(jsonObject.get("productId").toString(), jsonObject.get("productName").toString());
                        productIntList.add(lookUpDataValues);
                    }
                }
            }

        } else if (lookUpType.equalsIgnoreCase("Product Interested On Plus Icon")) {
            // Parses the same productLookupList key in the same way as Product Interested and
            // fills productIntList.
            if (!jsonObjectTotal.isNull("productLookupList")) {
                productIntListArray = jsonObjectTotal.getJSONArray("productLookupList");
                productIntList = new ArrayList<>();
                for (int i = 0; i < productIntListArray.length(); i++) {
                    JSONObject jsonObject = productIntListArray.getJSONObject(i);
                    if (!jsonObject.get("productName").toString().isEmpty()) {
                        lookUpDataValues = new LookUpDataValues(jsonObject.get("productId").toString(), jsonObject.get("productName").toString());
                        productIntList.add(lookUpDataValues);
                    }
                }
            }

        } else if (lookUpType.equalsIgnoreCase("Owner")) {
            // Owner and Assigned To lookups share this parsing; both lists are created only when
            // employeeList is present and not null.
            if (!jsonObjectTotal.isNull("employeeList")) {
                employeeListArray = jsonObjectTotal.getJSONArray("employeeList");
                assignedToList = new ArrayList<>();
                employeeList = new ArrayList<>();
                for (int i = 0; i < employeeListArray.length(); i++) {
                    JSONObject jsonObject = employeeListArray.getJSONObject(i);
                    // Each entry must carry roleName, empFirstName, empLastName, empId, teamName
                    // and reportingAuth; a missing key throws JSONException and aborts the whole
                    // constructor.
                    String rolesName = jsonObject.get("roleName").toString();
                    String empFirstName = jsonObject.get("empFirstName").toString();
                    String empLastName = jsonObject.get("empLastName").toString();
                    String empId = jsonObject.get("empId").toString();
                    String teamName = jsonObject.get("teamName").toString();
                    String reportingAuth = jsonObject.getString("reportingAuth");
                    String empFullName = empFirstName + " " + empLastName;
                    // Employees with an empty role are skipped in both lists, even though their
                    // full name was already built.
                    if (!rolesName.isEmpty()) {
                        // The label is the role, not the person: {empId:12, roleName:"Manager"}
                        // gives the pair ("12", "Manager").
                        lookUpDataValues = new LookUpDataValues(jsonObject.get("empId").toString(), jsonObject.get("roleName").toString());
                        employeeList.add(lookUpDataValues);
                        // The full record goes into assignedToList at the same index as its pair
                        // in employeeList.
                        AssignedToModel assignedToModel = new AssignedToModel(empFirstName, empLastName, empFullName, rolesName, teamName, empId, reportingAuth);
                        assignedToList.add(assignedToModel);
                    }
                }
            }
        } else if ((lookUpType.equalsIgnoreCase("Assigned To1") || lookUpType.equalsIgnoreCase("Assigned To"))) {

            {
                // Both "Assigned To" and "Assigned To1" reach this parsing, which matches the
                // Owner branch step for step.
                if (!jsonObjectTotal.isNull("employeeList")) {
                    employeeListArray = jsonObjectTotal.getJSONArray("employeeList");
                    assignedToList = new ArrayList<>();
                    employeeList = new ArrayList<>();
                    for (int i = 0; i < employeeListArray.length(); i++) {
                        JSONObject jsonObject = employeeListArray.getJSONObject(i);
                        String rolesName = jsonObject.get("roleName").toString();
                        String empFirstName = jsonObject.get("empFirstName").toString();
                        String empLastName = jsonObject.get("empLastName").toString();
                        String empId = jsonObject.get("empId").toString();
                        String teamName = jsonObject.get("teamName").toString();
                        String reportingAuth = jsonObject.getString("reportingAuth");
                        // As in the Owner branch, a space separates the parts, so "A" and "B" give
                        // "A B".
                        String empFullName = empFirstName + " " + empLastName;
                        if (!rolesName.isEmpty()) {
                            lookUpDataValues = new LookUpDataValues(jsonObject.get("empId").toString(), jsonObject.get("roleName").toString());
                            employeeList.add(lookUpDataValues);
                            AssignedToModel assignedToModel = new AssignedToModel(empFirstName, empLastName, empFullName, rolesName, teamName, empId, reportingAuth);
                            assignedToList.add(assignedToModel);
                        }
                    }
                }
            }

        }
    }

    public String getCampaignCount() {
        return campaignCount;
    }

    public void setCampaignCount(String campaignCount) {
        this.campaignCount = campaignCount;
    }

    /**
     * Null unless the lookup type was Owner, Assigned To or Assigned To1 and employeeList was
     * present.
     */
    public List<AssignedToModel> getAssignedToList() {
        return assignedToList;
    }

    public void setAssignedToList(List<AssignedToModel> assignedToList) {
        this.assignedToList = assignedToList;
    }

    /**
     * Null unless an account or customer lookup found an accountsList array; index-aligned with
     * getAccountList.
     */
    public ArrayList<AccountDetailsMappingModel> getAccountDetailsMappingModelArrayList() {
        return accountDetailsMappingModelArrayList;
    }

    public void setAccountDetailsMappingModelArrayList(ArrayList<AccountDetailsMappingModel> accountDetailsMappingModelArrayList) {
        this.accountDetailsMappingModelArrayList = accountDetailsMappingModelArrayList;
    }

    ArrayList<AccountDetailsMappingModel> accountDetailsMappingModelArrayList;

    /**
     * Null unless the type was "Campaign Name" and campaignList held an array.
     */
    public ArrayList<LookUpDataValues> getCampaignList() {
        return campaignList;
    }

    /**
     * Returns newAccountsList, the pairs built by the account branch, not the accountList field.
     */
    public ArrayList<LookUpDataValues> getAccountList() {
        return newAccountsList;
    }

    /**
     * Filled by either product lookup type; null otherwise.
     */
    public ArrayList<LookUpDataValues> getproductIntList() {
        return productIntList;
    }

    /**
     * Pairs of employee id and role name; null outside the Owner and Assigned To branches.
     */
    public ArrayList<LookUpDataValues> getEmployeeList() {
        return employeeList;
    }
}
