/*
 * Parses one JSON response into the recipient list and the sender, subject, body and template
 * values for an invoice email, then exposes them through plain getters and setters. All parsing
 * happens once in the constructor, and the setters only overwrite fields afterwards. A top-level
 * section that is missing or JSON null leaves its fields null. A missing or null value inside the
 * details object becomes an empty string instead.
 */
package com.RaldaVex.suticrm.models.invoice_models.invoice_email_models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceEmailDetailsModel {
    /**
     * Stays null, not empty, when the response has no usable emailids entry, so callers must check
     * it before iterating.
     */
    ArrayList<String> emailIdsList;
    String firstName,from,fromLastName,subject,body,invoiceTemplate;

    public String getInvoiceTemplate() {
        return invoiceTemplate;
    }

    public void setInvoiceTemplate(String invoiceTemplate) {
        this.invoiceTemplate = invoiceTemplate;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public ArrayList<String> getEmailIdsList() {
        return emailIdsList;
    }

    public void setEmailIdsList(ArrayList<String> emailIdsList) {
        this.emailIdsList = emailIdsList;
    }

    public String getFromLastName() {
        return fromLastName;
    }

    public void setFromLastName(String fromLastName) {
        this.fromLastName = fromLastName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Malformed JSON makes the org.json calls throw JSONException to the caller. So does an
     * emailids value that is not an array, or an invoiceEmailDetails value that is not an object.
     */
    public InvoiceEmailDetailsModel(String response) throws JSONException {
        JSONObject jsonObjectMain = new JSONObject(response);

        if(!jsonObjectMain.isNull("emailids")) {
            JSONArray jsonArray = jsonObjectMain.getJSONArray("emailids");

            emailIdsList = new ArrayList<>();

            // Ids are copied in array order, so {"emailids":["a","b"]} gives a two-element list
            // with "a" first.
            for (int i=0; i<jsonArray.length(); i++) {
                emailIdsList.add(jsonArray.getString(i));
            }
        }

        if(!jsonObjectMain.isNull("invoiceEmailDetails")) {
            JSONObject jsonObject = jsonObjectMain.getJSONObject("invoiceEmailDetails");

            // The sender first name comes from the key fromFirstName, not firstName. Each field in
            // this block falls back to "" when its key is absent or null.
            firstName = jsonObject.isNull("fromFirstName") ? "" : jsonObject.getString("fromFirstName");
            from = jsonObject.isNull("from") ? "" : jsonObject.getString("from");
            fromLastName = jsonObject.isNull("fromLastName") ? "" : jsonObject.getString("fromLastName");
            subject = jsonObject.isNull("subject") ? "" : jsonObject.getString("subject");
            body = jsonObject.isNull("body") ? "" : jsonObject.getString("body");
            invoiceTemplate = jsonObject.isNull("invoice_template") ? "" : jsonObject.getString("invoice_template");

        }


    }
}
