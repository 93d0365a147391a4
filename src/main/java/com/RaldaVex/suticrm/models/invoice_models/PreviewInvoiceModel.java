/*
 * Parses a preview response and keeps three things: the whole JSON object, the invoiceSignedStatus
 * text, and one PDFModel for each key-value pair inside its imageContent object. The constructor
 * does all the work, and the getters return what it stored.
 */
package com.RaldaVex.suticrm.models.invoice_models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewInvoiceModel {
    ArrayList<PDFModel> previewInvoiceModelArrayList;
    JSONObject responseObj;

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    String invoiceStatus;

    public ArrayList<PDFModel> getPreviewInvoiceModelArrayList() {
        return previewInvoiceModelArrayList;
    }

    public void setPreviewInvoiceModelArrayList(ArrayList<PDFModel> previewInvoiceModelArrayList) {
        this.previewInvoiceModelArrayList = previewInvoiceModelArrayList;
    }

    public JSONObject getResponseObj() {
        return responseObj;
    }

    public void setResponseObj(JSONObject responseObj) {
        this.responseObj = responseObj;
    }

    public PreviewInvoiceModel(String response) throws JSONException {

        responseObj = new JSONObject(response);
        // get throws JSONException when imageContent is absent. The cast throws ClassCastException
        // when imageContent is not a JSON object.
        JSONObject jsonObject = (JSONObject) responseObj.get("imageContent");

        // A null or absent status becomes "".
        invoiceStatus=responseObj.isNull("invoiceSignedStatus") ? ""  :responseObj.getString("invoiceSignedStatus");




        // The list follows the order of this key iterator, and each value is read as text.
        Iterator<String> iterator = jsonObject.keys();

        // The list is created here, so an empty imageContent object yields an empty list rather
        // than null.
        previewInvoiceModelArrayList = new ArrayList<>();

        while (iterator.hasNext())

        {

            String key = iterator.next();

            String value = jsonObject.getString(key);
            PDFModel pdfModel =new PDFModel(key,value);
            previewInvoiceModelArrayList.add(pdfModel);

        }


    }
}
