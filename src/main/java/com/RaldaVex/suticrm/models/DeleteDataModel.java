package com.RaldaVex.suticrm.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the status reply to a delete request. Absent or null keys become "", and invalid JSON
 * leaves every field null.
 */
public class DeleteDataModel {

    JSONObject jsonObjectTotal;

    String statusCode;
    String status;
    String message;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DeleteDataModel(String response) {
        try {
            jsonObjectTotal = new JSONObject(response);

            // The key is lowercase "statuscode", as in the other status replies.
            statusCode = jsonObjectTotal.isNull("statuscode") ? "" : jsonObjectTotal.get("statuscode").toString();
            status = jsonObjectTotal.isNull("status") ? "" : jsonObjectTotal.getString("status");
            message = jsonObjectTotal.isNull("message") ? "" : jsonObjectTotal.getString("message");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
