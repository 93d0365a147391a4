/*
 * Holds one opportunity row as six strings: reference number, name, deal size, product interest,
 * closing date and id. The values are set through setters, through the six-argument constructor,
 * or by parsing JSON. OpportunityDataModel builds its rows with the no-argument constructor plus
 * setters. The String constructor reads opportunityItems itself but keeps the fields of only one
 * item.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpportunityModel {

    private ArrayList<OpportunityModel> opportunityList;
    private JSONObject jsonObjectTotal;
    String refNumber,oppName,dealSize,productInterested,closingDate;
    String oppId;

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public String getOppName() {
        return oppName;
    }

    public void setOppName(String oppName) {
        this.oppName = oppName;
    }

    public String getDealSize() {
        return dealSize;
    }

    public void setDealSize(String dealSize) {
        this.dealSize = dealSize;
    }

    public String getProductInterested() {
        return productInterested;
    }

    public void setProductInterested(String productInterested) {
        this.productInterested = productInterested;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }

    public String getOppId() {
        return oppId;
    }

    public void setOppId(String oppId) {
        this.oppId = oppId;
    }

    public OpportunityModel() {

    }


    /**
     * The parameter order differs from the field declaration order: id, reference, closing date,
     * name, product, deal size. Swapping two string arguments still compiles but stores them in
     * the wrong fields.
     */
    public OpportunityModel(String oppId, String refNumber, String closingDate, String oppName, String productInterested, String dealSize) {
        this.oppId=oppId;
        this.refNumber=refNumber;
        this.closingDate=closingDate;
        this.oppName=oppName;
        this.productInterested=productInterested;
        this.dealSize=dealSize;

    }

    /**
     * Each pass overwrites the same fields, so after the loop they hold the last item's values;
     * with three items, the third. oppId is not read here, and an empty array leaves every field
     * null.
     */
    public OpportunityModel(String response) {

        try {
            jsonObjectTotal = new JSONObject(response);

            // Unlike OpportunityDataModel, there is no null check here: a missing opportunityItems
            // key throws, is printed, and leaves every field null.
            JSONArray jsonArray=jsonObjectTotal.getJSONArray("opportunityItems");

            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);

                JSONObject jsonObject2 = jsonObject.getJSONObject("opportunityDataMap");

                refNumber=jsonObject2.isNull("refNumber") ? "" : jsonObject2.getString("refNumber");

                oppName=jsonObject2.isNull("opportunity_name") ? "" : jsonObject2.getString("opportunity_name");

                dealSize=jsonObject2.isNull("dealSize") ? "" : jsonObject2.getString("dealSize");

                productInterested=jsonObject2.isNull("Product Interested") ? "" : jsonObject2.getString("Product Interested");

                closingDate=jsonObject2.isNull("closureDate") ? ""  : jsonObject2.getString("closureDate");

            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<OpportunityModel> getFilterList() {
        return opportunityList;
    }
}
