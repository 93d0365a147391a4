/*
 * Parses a JSON response text into a list of InvoiceCalculationItemsModel entries, one for each
 * element of its lineItemsLookupList array. The constructor does all the work and fills the public
 * list, which callers read through the getter or replace with the setter. A sentinel message in
 * place of the array, or a null or absent key, leaves the list empty.
 */
package com.RaldaVex.suticrm.models.invoice_models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceItemsDataModel {


    /**
     * The constructor fills this list in array order. It is public and is also exposed through the
     * getter and setter.
     */
    public ArrayList<InvoiceCalculationItemsModel> invoiceItemsModelArrayList = new ArrayList<>();
    public ArrayList<TaxModel> taxModelArrayList = new ArrayList<>();

    public ArrayList<InvoiceCalculationItemsModel> getInvoiceItemsModelArrayList() {
        return invoiceItemsModelArrayList;
    }

    public void setInvoiceItemsModelArrayList(ArrayList<InvoiceCalculationItemsModel> invoiceItemsModelArrayList) {
        this.invoiceItemsModelArrayList = invoiceItemsModelArrayList;
    }

    public InvoiceItemsDataModel(String response) throws JSONException {

        JSONObject jsonObject = new JSONObject(response);

        // The value is read as text first so it can be compared with the sentinel message,
        // ignoring case. A null or absent value becomes "".
        String lineItemsLookupList =jsonObject.isNull("lineItemsLookupList") ? "" :jsonObject.getString("lineItemsLookupList");
        if(!lineItemsLookupList.equalsIgnoreCase("no records to display")) {

            // An absent value turns into "" and passes the sentinel check, so this second test
            // keeps getJSONArray from running on a missing value.
            if(!jsonObject.isNull("lineItemsLookupList")){

                JSONArray jsonArray= jsonObject.getJSONArray("lineItemsLookupList");
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Each field falls back to "" when its key is null or absent. The JSON keys
                    // feed the constructor arguments in this order: reference, familyType,
                    // productId, minprice, maxprice, productTaxValues, type, productName.
                    String productName = object.isNull("reference") ? "" :object.getString("reference");
                    String lispriceValue = object.isNull("familyType") ? "" :object.getString("familyType");
                    String uiPriceValue = object.isNull("productId") ? "" :object.getString("productId");
                    String uiMinPriceValue=object.isNull("minprice") ? "" :object.getString("minprice");
                    String uiMaxPriceValue=object.isNull("maxprice") ? "" :object.getString("maxprice");
                    String productTax = object.isNull("productTaxValues") ? "" :object.getString("productTaxValues");
                    String type = object.isNull("type") ? "" :object.getString("type");
                    String productId = object.isNull("productName") ? ""  :object.getString("productName");
                    InvoiceCalculationItemsModel invoiceCalculationItemsModel =new InvoiceCalculationItemsModel( productName,  lispriceValue,  uiPriceValue,uiMinPriceValue,uiMaxPriceValue,
                            productTax,  type,  productId);
                    invoiceItemsModelArrayList.add(invoiceCalculationItemsModel);
                }
            }
        }

    }
}
