/*
 * Reads a JSON response into four strings: status code, status, message and probability id. Each
 * becomes an empty string when its key is absent or null. The constructor does all the parsing,
 * and the setters let callers replace the values afterwards.
 */
package com.RaldaVex.suticrm.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ProbabilityDataModel {

    JSONObject jsonObjectTotal;

    String statusCode;
    String status;
    String message;
    String probabilityId;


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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProbabilityId() {
        return probabilityId;
    }

    public void setProbabilityId(String probabilityId) {
        this.probabilityId = probabilityId;
    }

    public ProbabilityDataModel(String response) {
        try {
            jsonObjectTotal = new JSONObject(response);


            // The JSON key is lowercase "statuscode", while the field and getter use statusCode.
            statusCode= jsonObjectTotal.isNull("statuscode") ? "" :jsonObjectTotal.getString("statuscode");
            status = jsonObjectTotal.isNull("status") ? "" : jsonObjectTotal.getString("status");
            message = jsonObjectTotal.isNull("message") ? "" : jsonObjectTotal.getString("message");
            probabilityId = jsonObjectTotal.isNull("probabilityId") ? "" : jsonObjectTotal.getString("probabilityId");

        } catch (JSONException e) {
            // On a parse error, the fields read so far keep their values and the rest stay null.
            e.printStackTrace();
        }
    }


}
