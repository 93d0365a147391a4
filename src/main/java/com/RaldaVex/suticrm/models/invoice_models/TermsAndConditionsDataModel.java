/*
 * Parses the tcDetList array in a response into TCModel entries, each holding a detail id, a name
 * and a description. The constructor does the parsing and fills a list exposed through a public
 * field, a getter and a setter. Sentinel text in place of the array leaves the list empty.
 */
package com.RaldaVex.suticrm.models.invoice_models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermsAndConditionsDataModel {

    public ArrayList<TCModel> getTcModelArrayList() {
        return tcModelArrayList;
    }

    public void setTcModelArrayList(ArrayList<TCModel> tcModelArrayList) {
        this.tcModelArrayList = tcModelArrayList;
    }

    public ArrayList<TCModel> tcModelArrayList = new ArrayList<>();

    public TermsAndConditionsDataModel(String response) throws JSONException {

        JSONObject jsonObject = new JSONObject(response);
        // The sentinel check ignores case. A null or absent tcDetList becomes "", which is
        // skipped here, leaving the list empty.
        String tcDetListStr =jsonObject.isNull("tcDetList") ? "" :jsonObject.getString("tcDetList");
        if(!tcDetListStr.isEmpty() && !tcDetListStr.equalsIgnoreCase("No records to display")) {

            // Once past the checks, tcDetList must be an array. Otherwise getJSONArray throws
            // JSONException, which the constructor declares.
            JSONArray jsonArray  =jsonObject.getJSONArray("tcDetList");

            for(int i=0;i<jsonArray.length();i++){

                JSONObject termsObject=jsonArray.getJSONObject(i);
                // getString throws JSONException when an entry lacks TCDetailsId, TCName or
                // description. That one incomplete entry ends the whole parse rather than being
                // skipped.
                String tcDetId= termsObject.getString("TCDetailsId");
                String tcName= termsObject.getString("TCName");
                String description= termsObject.getString("description");
                tcModelArrayList.add(new TCModel(tcDetId,tcName,description));

            }



        }


    }
}
