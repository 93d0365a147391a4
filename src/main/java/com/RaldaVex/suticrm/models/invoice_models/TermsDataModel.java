/*
 * Parses the termsDetailsList array in a response into TermsModel entries, each holding an id, a
 * name, a description and a net-days value. All parsing happens in the constructor, and the getter
 * returns the filled list. Sentinel text, compared ignoring case, leaves the list empty.
 */
package com.RaldaVex.suticrm.models.invoice_models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermsDataModel {
    ArrayList<TermsModel> termsModelArrayList=new ArrayList<>();

    public ArrayList<TermsModel> getTermsModelArrayList() {
        return termsModelArrayList;
    }

    public void setTermsModelArrayList(ArrayList<TermsModel> termsModelArrayList) {
        this.termsModelArrayList = termsModelArrayList;
    }

    public TermsDataModel(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        String termsDetailsListStr =jsonObject.isNull("termsDetailsList") ? "" :jsonObject.getString("termsDetailsList");
        // Only the sentinel text skips parsing; otherwise the key must hold an array. A null or
        // absent key gives "", which passes this test, and getJSONArray then throws JSONException.
        if(!termsDetailsListStr.equalsIgnoreCase("No records to display")) {

            JSONArray jsonArray  =jsonObject.getJSONArray("termsDetailsList");

            for(int i=0;i<jsonArray.length();i++){

                JSONObject termsObject=jsonArray.getJSONObject(i);
                // Every entry needs all four keys. A missing key makes getString throw, which ends
                // the parse.
                String paymentTermsId= termsObject.getString("paymentTermsDetailsId");
                String termName= termsObject.getString("termsName");
                String termsDescription= termsObject.getString("termsDescription");
                String netDays= termsObject.getString("netDays");
                // The TermsModel arguments go in the order id, name, description, net days.
                termsModelArrayList.add(new TermsModel(paymentTermsId,termName,termsDescription,netDays));

            }



        }



    }
}
