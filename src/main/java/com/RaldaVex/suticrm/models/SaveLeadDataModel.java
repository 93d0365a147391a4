/*
 * Parses the JSON reply to a lead save into status, status code and message, plus error texts
 * whose shape depends on the failure. A fail/500 reply fills errorsArrayone from an errors array,
 * and a fail/400 reply fills errorsList from a fieldErrors object. At most one of the two lists is
 * built; any other reply leaves both null. A JSONException prints its trace and leaves every later
 * field unset.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveLeadDataModel {

    String statusCode ;
     String message , status;
    ArrayList<String> errorsList;
    ArrayList<String> errorsArrayone;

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

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<String> getErrorsArrayone() {
        return errorsArrayone;
    }

    public void setErrorsArrayone(ArrayList<String> errorsArrayone) {
        this.errorsArrayone = errorsArrayone;
    }

    public SaveLeadDataModel(String response){
        try {
            JSONObject obj =  new JSONObject(response);
            statusCode = obj.isNull("statuscode") ? "" : obj.getString("statuscode");
            status = obj.isNull("status") ? "" : obj.getString("status");
            message = obj.isNull("message") ? "" : obj.getString("message");
            // Compared case-insensitively like the 400 branch below, so "Fail" with "500" takes
            // this path.
            if(status.equalsIgnoreCase("fail") && statusCode.equalsIgnoreCase("500")){
                JSONArray errorsArray = obj.getJSONArray("errors");
                errorsArrayone= new ArrayList<>();
                for (int i = 0; i <errorsArray.length(); i++) {
                    errorsArrayone.add(errorsArray.get(i).toString());
                }
            }
            else if(status.equalsIgnoreCase("fail") && statusCode.equalsIgnoreCase("400")){
                // Only the values of fieldErrors are kept; the field names used as keys are
                // dropped, and the order follows the unordered JSONObject, so {"email":"required"}
                // adds just "required".
                JSONObject errorList = obj.getJSONObject("fieldErrors");
                Iterator<String> keys= errorList.keys();
                errorsList = new ArrayList<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getString throws on a JSON null value, which ends the loop and leaves
                    // errorsList holding only the messages added so far.
                    String value = errorList.getString(key);
                    errorsList.add(value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
