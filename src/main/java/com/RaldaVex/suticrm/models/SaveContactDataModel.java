/*
 * Parses the JSON reply to a contact save into status, status code and message, plus a list of
 * error texts for a fail/500 reply; the setters only replace those parsed values.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveContactDataModel {
    String statusCode;
    String message, status;

    ArrayList<String> errorsArrayone;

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

    public SaveContactDataModel(String jsonResponse){
        try {
            JSONObject  jsonObject = new JSONObject(jsonResponse);
            statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
            status = jsonObject.isNull("status") ? "" : jsonObject.getString("status");
            message = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
            // Both checks ignore case, so "FAIL" with "500" qualifies; any other pair, fail/400
            // included, leaves errorsArrayone null, and a missing errors array throws
            // JSONException into the catch.
            if(status.equalsIgnoreCase("fail") && statusCode.equalsIgnoreCase("500")){
                JSONArray errorsArray = jsonObject.getJSONArray("errors");
                errorsArrayone= new ArrayList<>();
                for (int i = 0; i <errorsArray.length(); i++) {
                    errorsArrayone.add(errorsArray.get(i).toString());
                }
            }
        } catch (JSONException e) {
            // On malformed input the trace is printed and the object is still built, keeping
            // fields assigned before the failure and leaving the rest null.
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
