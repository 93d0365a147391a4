/*
 * Turns one invoice list response into paging values, a list of filter pairs and two parallel
 * lists of invoice rows. The constructor does all the parsing. Scalar fields default to the empty
 * string when missing or null, and filterMap records as "true" or "false" whether the response had
 * a filter map. Each invoiceItems entry with an invoiceDataMap becomes both an InvoiceItemsModel
 * and an InvoiceItemsData carrying the same eight values. List fields start empty, and the getters
 * hand out the stored lists themselves.
 */
package com.RaldaVex.suticrm.models.invoice_models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Model is mainly deal with Invoice Module.
 * we are using this model to get data of different fields.
 *
 * */
public class InvoiceDataModel {

    /**
     * Paging and status values copied as strings from the response; each is the empty string when
     * its key is missing or null.
     */
    String offset;
    String totalSize;
    String moduleName;
    String status;

    /**
     * Holds the same rows as invoiceItemsListData in the same order, so index i refers to one
     * invoice in both lists.
     */
    ArrayList<InvoiceItemsModel> invoiceItemsModelArrayList = new ArrayList<>();

    String invoiceDefaultFilterId;

    ArrayList<InvoiceFilterModel> invoiceFilterModelArrayList = new ArrayList<>();

    /**
     * Flag text: "true" when the response had a non-null filterMap and "false" otherwise, not the
     * map itself.
     */
    String filterMap;

    ArrayList<InvoiceItemsData> invoiceItemsListData = new ArrayList<>();


    public String getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(String filterMap) {
        this.filterMap = filterMap;
    }


    public ArrayList<InvoiceFilterModel> getInvoiceFilterModelArrayList() {
        return invoiceFilterModelArrayList;
    }

    public void setInvoiceFilterModelArrayList(ArrayList<InvoiceFilterModel> invoiceFilterModelArrayList) {
        this.invoiceFilterModelArrayList = invoiceFilterModelArrayList;
    }

    public String getInvoiceDefaultFilterId() {
        return invoiceDefaultFilterId;
    }

    public void setInvoiceDefaultFilterId(String invoiceDefaultFilterId) {
        this.invoiceDefaultFilterId = invoiceDefaultFilterId;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<InvoiceItemsModel> getInvoiceItemsModelArrayList() {
        return invoiceItemsModelArrayList;
    }

    public void setInvoiceItemsModelArrayList(ArrayList<InvoiceItemsModel> invoiceItemsModelArrayList) {
        this.invoiceItemsModelArrayList = invoiceItemsModelArrayList;
    }

    public ArrayList<InvoiceItemsData> getInvoiceItemsListData() {
        return invoiceItemsListData;
    }

    public void setInvoiceItemsListData(ArrayList<InvoiceItemsData> invoiceItemsListData) {
        this.invoiceItemsListData = invoiceItemsListData;
    }

    /**
     * The parsed response and its invoiceItems array, kept after construction; the array stays
     * null when no items were read.
     */
    JSONObject invoiceResponse;
    JSONArray invoiceItemsArray;



    /**
     * Throws JSONException when the text is not a JSON object or when a required invoice field is
     * missing.
     */
    public InvoiceDataModel(String response) throws JSONException {

        JSONObject invoiceResponse = new JSONObject(response);
        this.invoiceResponse = invoiceResponse;
        offset = (invoiceResponse.isNull("offset")? "" : invoiceResponse.getString("offset"));
        totalSize = (invoiceResponse.isNull("totalSize")? "" : invoiceResponse.getString("totalSize"));
        moduleName = (invoiceResponse.isNull("moduleName")? "" : invoiceResponse.getString("moduleName"));
        status = (invoiceResponse.isNull("status")? "" : invoiceResponse.getString("status"));
        invoiceDefaultFilterId = (invoiceResponse.isNull("invoiceDefaultFilterId")? "" : invoiceResponse.getString("invoiceDefaultFilterId"));

        // Filter pairs come from filtersMap, but only when defaultFiltersMap is present and not
        // null. In that case filtersMap must be an object, or getJSONObject throws.
        if (!invoiceResponse.isNull("filterMap")){
            filterMap= "true";
            JSONObject filterJsonObject = invoiceResponse.getJSONObject("filterMap");
            if(!filterJsonObject.isNull("defaultFiltersMap")) {
                JSONObject filtersMapJsonObject = filterJsonObject.getJSONObject("filtersMap");
                Iterator<?> filterMapKeys = filtersMapJsonObject.keys();
                while (filterMapKeys.hasNext()) {
                    String filterKey = (String) filterMapKeys.next();
                    // The cast requires each filter value to be a JSON string; any other type
                    // throws ClassCastException.
                    String filterVal = (String) filtersMapJsonObject.get(filterKey);
                    this.invoiceFilterModelArrayList.add(new InvoiceFilterModel(filterKey, filterVal));
                }
            }
        }
        else{
            filterMap="false";
        }

        // invoiceItems is first read as text so that the message "No records to display", matched
        // in any letter case, marks an empty result. In that case both item lists stay empty.
        String invallmsg = (invoiceResponse.isNull("invoiceItems") ? "" : invoiceResponse.getString("invoiceItems"));
        if (!invallmsg.equalsIgnoreCase("No records to display")){
            if (!invoiceResponse.isNull("invoiceItems")) {
                // Otherwise invoiceItems must be an array; getJSONArray throws if it is not.
                invoiceItemsArray= this.invoiceResponse.getJSONArray("invoiceItems");

                for (int i =0; i< invoiceItemsArray.length(); i++){
                    JSONObject invoiceItemsObject = invoiceItemsArray.getJSONObject(i);
                    // An item without invoiceId keeps the empty string as its id.
                    String invoiceId = (invoiceItemsObject.isNull("invoiceId") ? "" : invoiceItemsObject.getString("invoiceId"));
                    // Items lacking invoiceDataMap, or holding null there, are skipped, so the
                    // list sizes can be smaller than the array length.
                    if(!invoiceItemsObject.isNull("invoiceDataMap")){
                        JSONObject invoiceDataMapObject = invoiceItemsObject.getJSONObject("invoiceDataMap");
                        // These six keys are required; getString throws JSONException when one is
                        // missing, ending the whole parse. Only address is optional and defaults
                        // to the empty string.
                        String refNumber = invoiceDataMapObject.getString("refNumber");
                        String description =invoiceDataMapObject.getString("description");
                        String grandTotal = invoiceDataMapObject.getString("grand_total");
                        String invoiceName = invoiceDataMapObject.getString("invoice_name");
                        String invoiceSubject = invoiceDataMapObject.getString("invoice_subject");
                        String invoiceStatus = invoiceDataMapObject.getString("invoice_status");
                        String invoiceAddress = (invoiceDataMapObject.isNull("address")? "": invoiceDataMapObject.getString("address"));

                        // The argument order, with invoiceId seventh and address last, matches the
                        // InvoiceItemsData constructor used on the next call.
                        invoiceItemsModelArrayList.add(new InvoiceItemsModel(refNumber, description, grandTotal,invoiceName,invoiceSubject, invoiceStatus,invoiceId, invoiceAddress ));

                        invoiceItemsListData.add(new InvoiceItemsData(refNumber, description, grandTotal,invoiceName,invoiceSubject, invoiceStatus,invoiceId, invoiceAddress ));

                    }
                }

            }

        }
    }
}
