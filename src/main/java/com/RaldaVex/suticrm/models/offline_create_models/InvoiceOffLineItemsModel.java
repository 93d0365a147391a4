/*
 * Rebuilds the line items and totals of an invoice stored for offline creation from one JSON text.
 * The constructor does all the work. It first creates eleven empty lists. Then, for each known
 * section whose value is a JSON object, it walks that object's keys and wraps every key/value pair
 * in the matching small model. Finally it copies six summary values. The getters return the list
 * fields themselves and the setters replace them, so whoever holds a returned list shares it with
 * this object.
 */
package com.RaldaVex.suticrm.models.offline_create_models;

import com.RaldaVex.suticrm.models.invoice_models.DiscountAmountModel;
import com.RaldaVex.suticrm.models.invoice_models.DiscountRadioModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemDescModel;
import com.RaldaVex.suticrm.models.invoice_models.NetTotValModel;
import com.RaldaVex.suticrm.models.invoice_models.PriceValueModel;
import com.RaldaVex.suticrm.models.invoice_models.ProdDetValModel;
import com.RaldaVex.suticrm.models.invoice_models.ProductNameValModel;
import com.RaldaVex.suticrm.models.invoice_models.ProductTaxValuesModel;
import com.RaldaVex.suticrm.models.invoice_models.QuantityValModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxValueModel;
import com.RaldaVex.suticrm.models.invoice_models.UsageUnitModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceOffLineItemsModel {
    /**
     * Each list gets one model per key of its JSON section, and each model is built from that key
     * and the key's string value.
     */
    ArrayList<ProductNameValModel> productNameValModelArrayList;
    ArrayList<ItemDescModel> itemDescModelArrayList;
    ArrayList<PriceValueModel> priceValueModelArrayList;
    ArrayList<QuantityValModel> quantityValModelArrayList;
    ArrayList<DiscountRadioModel> discountRadioModelArrayList;
    ArrayList<UsageUnitModel> usageUnitModelArrayList;
    ArrayList<DiscountAmountModel> discountAmountModelArrayList;
    ArrayList<TaxValueModel> taxValueModelArrayList;
    ArrayList<ProductTaxValuesModel> productTaxValuesModelArrayList;
    ArrayList<ProdDetValModel> prodDetValModelArrayList;
    ArrayList<NetTotValModel> netTotValModelArrayList;

    /**
     * subTotalValue, adjustmentValue and grandTotalValue stay null when missing from the JSON.
     * finalDiscountValue, finalTaxValue and adjustmentType become "" instead, so callers must
     * handle both null and "".
     */
    String subTotalValue, finalDiscountValue, finalTaxValue, adjustmentType, adjustmentValue, grandTotalValue;

    public String getFinalDiscountValue() {
        return finalDiscountValue;
    }

    public void setFinalDiscountValue(String finalDiscountValue) {
        this.finalDiscountValue = finalDiscountValue;
    }

    public String getFinalTaxValue() {
        return finalTaxValue;
    }

    public void setFinalTaxValue(String finalTaxValue) {
        this.finalTaxValue = finalTaxValue;
    }

    public String getGrandTotalValue() {
        return grandTotalValue;
    }

    public void setGrandTotalValue(String grandTotalValue) {
        this.grandTotalValue = grandTotalValue;
    }

    public String getAdjustmentType() {
        return adjustmentType;
    }

    public void setAdjustmentType(String adjustmentType) {
        this.adjustmentType = adjustmentType;
    }

    public String getAdjustmentValue() {
        return adjustmentValue;
    }

    public void setAdjustmentValue(String adjustmentValue) {
        this.adjustmentValue = adjustmentValue;
    }

    public String getSubTotalValue() {
        return subTotalValue;
    }

    public void setSubTotalValue(String subTotalValue) {
        this.subTotalValue = subTotalValue;
    }

    public ArrayList<QuantityValModel> getQuantityValModelArrayList() {
        return quantityValModelArrayList;
    }

    public void setQuantityValModelArrayList(ArrayList<QuantityValModel> quantityValModelArrayList) {
        this.quantityValModelArrayList = quantityValModelArrayList;
    }

    public ArrayList<ProductNameValModel> getProductNameValModelArrayList() {
        return productNameValModelArrayList;
    }

    public void setProductNameValModelArrayList(ArrayList<ProductNameValModel> productNameValModelArrayList) {
        this.productNameValModelArrayList = productNameValModelArrayList;
    }

    public ArrayList<ItemDescModel> getItemDescModelArrayList() {
        return itemDescModelArrayList;
    }

    public void setItemDescModelArrayList(ArrayList<ItemDescModel> itemDescModelArrayList) {
        this.itemDescModelArrayList = itemDescModelArrayList;
    }

    public ArrayList<PriceValueModel> getPriceValueModelArrayList() {
        return priceValueModelArrayList;
    }

    public void setPriceValueModelArrayList(ArrayList<PriceValueModel> priceValueModelArrayList) {
        this.priceValueModelArrayList = priceValueModelArrayList;
    }

    public ArrayList<DiscountRadioModel> getDiscountRadioModelArrayList() {
        return discountRadioModelArrayList;
    }

    public void setDiscountRadioModelArrayList(ArrayList<DiscountRadioModel> discountRadioModelArrayList) {
        this.discountRadioModelArrayList = discountRadioModelArrayList;
    }

    public ArrayList<UsageUnitModel> getUsageUnitModelArrayList() {
        return usageUnitModelArrayList;
    }

    public void setUsageUnitModelArrayList(ArrayList<UsageUnitModel> usageUnitModelArrayList) {
        this.usageUnitModelArrayList = usageUnitModelArrayList;
    }

    public ArrayList<DiscountAmountModel> getDiscountAmountModelArrayList() {
        return discountAmountModelArrayList;
    }

    public void setDiscountAmountModelArrayList(ArrayList<DiscountAmountModel> discountAmountModelArrayList) {
        this.discountAmountModelArrayList = discountAmountModelArrayList;
    }

    public ArrayList<TaxValueModel> getTaxValueModelArrayList() {
        return taxValueModelArrayList;
    }

    public void setTaxValueModelArrayList(ArrayList<TaxValueModel> taxValueModelArrayList) {
        this.taxValueModelArrayList = taxValueModelArrayList;
    }

    public ArrayList<ProductTaxValuesModel> getProductTaxValuesModelArrayList() {
        return productTaxValuesModelArrayList;
    }

    public void setProductTaxValuesModelArrayList(ArrayList<ProductTaxValuesModel> productTaxValuesModelArrayList) {
        this.productTaxValuesModelArrayList = productTaxValuesModelArrayList;
    }

    public ArrayList<ProdDetValModel> getProdDetValModelArrayList() {
        return prodDetValModelArrayList;
    }

    public void setProdDetValModelArrayList(ArrayList<ProdDetValModel> prodDetValModelArrayList) {
        this.prodDetValModelArrayList = prodDetValModelArrayList;
    }

    public ArrayList<NetTotValModel> getNetTotValModelArrayList() {
        return netTotValModelArrayList;
    }

    public void setNetTotValModelArrayList(ArrayList<NetTotValModel> netTotValModelArrayList) {
        this.netTotValModelArrayList = netTotValModelArrayList;
    }

    /**
     * Throws JSONException if offlineItemsInvoice is not a JSON object, or if a section is present
     * but is not an object. Because the exception escapes the constructor, a failure partway never
     * yields a half-built instance.
     */
    public InvoiceOffLineItemsModel(String offlineItemsInvoice) throws JSONException {
        JSONObject jsonObject = new JSONObject(offlineItemsInvoice);

        // Scratch variables shared by every section loop below; each iteration overwrites both
        // before using them.
        String key, value;

        // All lists are created before any parsing, so every getter returns a non-null list, even
        // when its section is missing or JSON null.
        productNameValModelArrayList = new ArrayList<>();
        itemDescModelArrayList = new ArrayList<>();
        priceValueModelArrayList = new ArrayList<>();
        quantityValModelArrayList = new ArrayList<>();
        discountRadioModelArrayList = new ArrayList<>();
        usageUnitModelArrayList = new ArrayList<>();
        discountAmountModelArrayList = new ArrayList<>();
        taxValueModelArrayList = new ArrayList<>();
        productTaxValuesModelArrayList = new ArrayList<>();
        prodDetValModelArrayList = new ArrayList<>();
        netTotValModelArrayList = new ArrayList<>();

        // Example: {"productNameValue":{"1":"Pen","2":"Ink"}} adds two ProductNameValModel
        // entries, built from ("1","Pen") and ("2","Ink"). List order is whatever order keys()
        // yields.
        if (!jsonObject.isNull("productNameValue")) {
            JSONObject productNameJsonObject = jsonObject.getJSONObject("productNameValue");

            // The Iterator is raw, so the cast to String is required. It holds because JSON object
            // keys are strings.
            for (Iterator iterator = productNameJsonObject.keys(); iterator.hasNext();) {
                key = (String) iterator.next();
                value = productNameJsonObject.getString(key);
                productNameValModelArrayList.add(new ProductNameValModel(key,value));


            }

        }

        // Same key/value pattern as above; an empty object {} leaves this list empty rather than
        // null.
        if(!jsonObject.isNull("itemDescription")) {
            JSONObject itemDescJsonObject = jsonObject.getJSONObject("itemDescription");

            for (Iterator iterator = itemDescJsonObject.keys(); iterator.hasNext();) {
                key =(String) iterator.next();
                value = itemDescJsonObject.getString(key);
                itemDescModelArrayList.add(new ItemDescModel(key, value));
            }

        }

        // Prices are kept as the strings found in the JSON; nothing here parses them as numbers or
        // checks them.
        if(!jsonObject.isNull("priceValue")) {
            JSONObject priceValueJsonOBject = jsonObject.getJSONObject("priceValue");

            for (Iterator iterator = priceValueJsonOBject.keys(); iterator.hasNext(); ) {
                key = (String) iterator.next();
                value = priceValueJsonOBject.getString(key);
                priceValueModelArrayList.add(new PriceValueModel(key, value));
            }



        }

        // Sections are read independently, so a key present in priceValue but absent here simply
        // gets no quantity entry.
        if(!jsonObject.isNull("quantityValue")) {
            JSONObject quantityValueJsonObject = jsonObject.getJSONObject("quantityValue");

            for (Iterator iterator = quantityValueJsonObject.keys(); iterator.hasNext();) {
                key = (String) iterator.next();
                value = quantityValueJsonObject.getString(key);
                quantityValModelArrayList.add(new QuantityValModel(key, value));
            }

        }

        // Each section is optional. Skipping one changes no other list and does not stop later
        // sections from loading.
        if (!jsonObject.isNull("discountRadioValue")) {
            JSONObject discountRadioValJsonObject = jsonObject.getJSONObject("discountRadioValue");

            for (Iterator iterator = discountRadioValJsonObject.keys(); iterator.hasNext();){
                key = (String)iterator.next();
                value = discountRadioValJsonObject.getString(key);
                discountRadioModelArrayList.add(new DiscountRadioModel(key, value));
            }

        }

        // Usage units follow the same pattern and land in their own list.
        if (!jsonObject.isNull("usageUnit")) {
            JSONObject usageUnitJsonObject = jsonObject.getJSONObject("usageUnit");

            for (Iterator iterator = usageUnitJsonObject.keys(); iterator.hasNext();) {
                key = (String)iterator.next();
                value = usageUnitJsonObject.getString(key);
                usageUnitModelArrayList.add(new UsageUnitModel(key, value));
            }

        }

        // The discount amount per key is read separately from the discount radio section above.
        // Any pairing of the two by key happens outside this class.
        if (!jsonObject.isNull("discountAmountValue")) {
            JSONObject discountAmountValJsonObject = jsonObject.getJSONObject("discountAmountValue");

            for (Iterator iterator = discountAmountValJsonObject.keys(); iterator.hasNext();) {
                key = (String)iterator.next();
                value = discountAmountValJsonObject.getString(key);
                discountAmountModelArrayList.add(new DiscountAmountModel(key, value));
            }

        }

        // taxValue fills taxValueModelArrayList, which is separate from the list filled by
        // productTaxValue below, even though both are read the same way.
        if (!jsonObject.isNull("taxValue")) {
            JSONObject taxValueJsonObject = jsonObject.getJSONObject("taxValue");

            for (Iterator iterator = taxValueJsonObject.keys(); iterator.hasNext();) {
                key = (String)iterator.next();
                value = taxValueJsonObject.getString(key);
                taxValueModelArrayList.add(new TaxValueModel(key, value));
            }

        }

        // The JSON key is productTaxValue (singular) while the list is
        // productTaxValuesModelArrayList. Renaming either side breaks the mapping.
        if (!jsonObject.isNull("productTaxValue")) {
            JSONObject productTaxValJsonObject = jsonObject.getJSONObject("productTaxValue");

            for (Iterator iterator = productTaxValJsonObject.keys(); iterator.hasNext();) {
                key = (String)iterator.next();
                value = productTaxValJsonObject.getString(key);
                productTaxValuesModelArrayList.add(new ProductTaxValuesModel(key, value));
            }

        }

        // The JSON key productDetValue feeds prodDetValModelArrayList, so the two names differ
        // here as well.
        if (!jsonObject.isNull("productDetValue")) {
            JSONObject productDetValJsonObject = jsonObject.getJSONObject("productDetValue");

            for (Iterator iterator = productDetValJsonObject.keys(); iterator.hasNext();) {
                key = (String)iterator.next();
                value = productDetValJsonObject.getString(key);
                prodDetValModelArrayList.add(new ProdDetValModel(key, value));
            }

        }

        // Net totals are read last among the sections and stored as strings like the rest.
        if (!jsonObject.isNull("netTotalValue")) {
            JSONObject netTotalValJsonObject = jsonObject.getJSONObject("netTotalValue");

            for (Iterator iterator = netTotalValJsonObject.keys(); iterator.hasNext();) {
                key = (String)iterator.next();
                value = netTotalValJsonObject.getString(key);
                netTotValModelArrayList.add(new NetTotValModel(key, value));
            }

        }

        // Left null, not "", when the key is absent or null, unlike the three values that follow.
        if (!jsonObject.isNull("subTotalValue")) {
            subTotalValue = jsonObject.getString("subTotalValue");
        }

        // Yields "" rather than null when absent or null.
        finalDiscountValue = jsonObject.isNull("finalDiscountValue") ? "" : jsonObject.getString("finalDiscountValue");

        finalTaxValue = jsonObject.isNull("finalTaxValue") ? "" : jsonObject.getString("finalTaxValue");

        // Also defaults to "" and is stored separately from the amount it qualifies.
        adjustmentType = jsonObject.isNull("adjustmentType") ? "" : jsonObject.getString("adjustmentType");

        // As with subTotalValue, a missing adjustmentValue leaves the field null even though
        // adjustmentType defaults to "".
        if (!jsonObject.isNull("adjustmentValue")) {
            adjustmentValue = jsonObject.getString("adjustmentValue");
        }


        // Copied as given, never recomputed from the items or from the other totals, so it may
        // disagree with them if the stored JSON does.
        if (!jsonObject.isNull("grandTotalValue")) {
            grandTotalValue = jsonObject.getString("grandTotalValue");
        }

    }
}
