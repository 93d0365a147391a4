/*
 * Parses a JSON string for a lead list into text fields and lists that callers read through
 * getters and setters. The constructor reads the status fields first. It collects error texts only
 * for a failed response with code 401. It fills the paging, filter and lead fields only when the
 * code is exactly "200". Each element of "leadItems" is passed as text to LeadsModel, which parses
 * it again. A JSONException ends parsing early, and fields not yet reached stay null.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadsDataModel {

    /**
     * All values are kept as text. A missing or JSON-null key usually becomes "", but fields
     * outside the branch the constructor takes stay null.
     */
    String statusCode,status,message,leaddefaultFilterId,offset,moduleName,totalSize,filterMap;

    /**
     * Set only together with filterMap = "true", and holds the inner "filtersMap" object.
     */
    JSONObject filterMapJsonObject;

    ArrayList<LeadsModel> LeadsList;
    ArrayList<FilterModel> filterList;
    ArrayList<String> errorsList;


    public String getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(String filterMap) {
        this.filterMap = filterMap;
    }

    /**
     * Null unless the response had status "fail" (in any letter case) and code "401".
     */
    public ArrayList<String> getErrorsList() {
        return errorsList;
    }

    public void setErrorsList(ArrayList<String> errorsList) {
        this.errorsList = errorsList;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public LeadsDataModel(String str_json_data){

        try {
            JSONObject js = new JSONObject(str_json_data);

            // isNull is true for a missing key and for an explicit JSON null, so both give "".
            // statusCode and status are therefore never null when the equalsIgnoreCase checks
            // below run.
            if(js.isNull("statuscode"))
            {
                statusCode="";
            }
            else
            {
                statusCode=  js.getString("statuscode");
            }
            if(js.isNull("status"))
            {
                status="";
            }
            else {
                status = js.getString("status");
            }

            if (status.equalsIgnoreCase("fail")) {

                if (statusCode.equalsIgnoreCase("401")) {


                    // getJSONArray throws if "errors" is missing or not an array. The catch then
                    // skips message and every later field, so they stay null.
                    JSONArray array_errors = js.getJSONArray("errors");


                    errorsList = new ArrayList<String>();

                    for (int j = 0; j < array_errors.length(); j ++) {

                        // Each error entry is turned into text with toString, so an object entry
                        // is kept as its JSON text.
                        String err = array_errors.get(j).toString();

                        errorsList.add(err);
                    }
                }

            }

            if(js.isNull("message")){
                message="";
            }else{
                message = js.getString("message");
            }

            // This is an exact text match. Any other code, such as "201", leaves totalSize,
            // offset, moduleName, the filters and the lead list null.
            if (statusCode.equals("200")) {
                if(js.isNull("totalSize")){
                    totalSize ="";
                }else{
                    // get().toString() accepts a number as well as a string, so {"totalSize":25}
                    // gives "25".
                    totalSize = js.get("totalSize").toString();
                }
                if(js.isNull("leadDefaultFilterId")){
                    leaddefaultFilterId ="";
                }else{
                    leaddefaultFilterId = js.getString("leadDefaultFilterId");
                }
                if(js.isNull("offset")){
                    offset ="";
                }else{
                    offset = js.getString("offset");
                }

                if(js.isNull("moduleName")){
                    moduleName ="";
                }else{
                    moduleName = js.getString("moduleName");
                }

                if(js.isNull("filterMap")){
                    // filterMap is a flag string. It is "false" when the key is missing or null,
                    // and "true" once a filtersMap object is read. If "filterMap" exists but its
                    // "filtersMap" is null, the flag stays null and filterList is never created.
                    filterMap ="false";
                }else{
                    JSONObject filterMapObject = js.getJSONObject("filterMap");
                    if(filterMapObject.isNull("filtersMap")){

                    }else{
                        filterMap ="true";
                        filterMapJsonObject = filterMapObject.getJSONObject("filtersMap");

                        filterList = new ArrayList<FilterModel>();

                        Iterator<?> keys = filterMapJsonObject.keys();

                        // One FilterModel is made per key, with "" for a null value, so
                        // {"a":"x","b":null} gives (a,"x") and (b,""). The order follows the key
                        // iterator. Each key and value is also printed to standard output.
                        while( keys.hasNext() ){
                            String key = (String)keys.next();
                            System.out.println("key "+key);
                            String value="";
                            if(filterMapJsonObject.isNull(key)){
                                value = "";
                            }else{
                                value =  filterMapJsonObject.getString(key);
                            }

                            System.out.println("value "+value);
                            FilterModel	dataModel = new FilterModel(key,value);
                            filterList.add(dataModel);
                        }
                    }
                }


                if(js.isNull("leadItems")){
                }
                else{
                    // The list is created only when "leadItems" is present, so getLeadsList
                    // returns null when it is absent. An empty array gives an empty list.
                    LeadsList = new ArrayList<LeadsModel>();
                    JSONArray array_leadItems = js.getJSONArray("leadItems");
                    for (int i=0;i<array_leadItems.length();i++ ){
                        // LeadsModel catches its own JSONException, so a malformed lead is still
                        // added, with some fields null.
                        LeadsModel	led_model=new LeadsModel(array_leadItems.get(i).toString());
                        LeadsList.add(led_model);

                    }
                }
            }

        } catch (JSONException e) {
            // The exception is only printed. The object is still constructed, and callers see
            // whichever fields were set before the failure.
            e.printStackTrace();
        }
    }

    public ArrayList<FilterModel> getFilterList() {
        return filterList;
    }

    public void setFilterList(ArrayList<FilterModel> filterList) {
        this.filterList = filterList;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getLeaddefaultFilterId() {
        return leaddefaultFilterId;
    }

    public void setLeaddefaultFilterId(String leaddefaultFilterId) {
        this.leaddefaultFilterId = leaddefaultFilterId;
    }

    public ArrayList<LeadsModel> getLeadsList() {
        return LeadsList;
    }

    public void setLeadsList(ArrayList<LeadsModel> leadsList) {
        LeadsList = leadsList;
    }
}
