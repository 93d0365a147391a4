/*
 * Turns one edit-invoice reply into plain fields in a single constructor pass with a fixed order:
 * company flags, login privileges and module defaults first, then the invoiceDetails values and
 * its twelve line-item maps, then eleven dropdown sections through addDropDownValues, and finally
 * notes and activities. Nothing is caught, so any JSONException escapes and no object is returned.
 * After construction nothing is parsed again. Each getter hands back the stored field itself, so
 * lists and JSONObjects are shared with the caller rather than copied. The line-item lists are
 * filled side by side from separate sections, one model per key.
 */
package com.RaldaVex.suticrm.models.invoice_models;

import com.RaldaVex.suticrm.models.ActivitiesModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.NotesModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the edit-invoice response: module flags, the login employee's privileges, the invoice's
 * field sections, its saved line items and totals, notes, activities and dropdown option lists.
 * Module-wide values (flags, privileges, defaults, dropdowns, notes, activities) are read from
 * the top level, as in CreateInvoiceDataModel. The values of the invoice itself are read from
 * "invoiceDetails", under the same keys the edit screen sends back on save. Every section is
 * optional, so a create response can also be parsed; only its top-level values are then filled.
 */
public class EditInvoiceModel {

    /**
     * The flags stay null when their section is absent, and are "" when a key inside a present
     * section is absent or null.
     */
    String delete, task, emails, document, deleteAccess, notesAccess, taskAccess, emailsAccess, documentAccess;

    /**
     * null when invoiceDetails is absent, "" when it has no recordAccessType.
     */
    String recordAccessType;

    /**
     * These stay null when their keys are absent, like in CreateInvoiceDataModel.
     */
    String dateformat, defEmpId, defCurrencyId, defCurrencyCode, prodcutFinalTaxValue;

    /**
     * The invoice's own values. Each is "" when invoiceDetails or the key is absent or null, so
     * the getters never return null. Totals are kept as the server's text, for example "12.5".
     */
    String defaultAccountId = "", sameAsPrimaryAddress = "", selectedFinalTaxValues = "",
            invoice_termDetId = "", invoice_termsAndConditionsDetId = "", invoice_owner_employeeId = "",
            subTotalValue = "", finalDiscountAmountValue = "", finalTaxValue = "", adjustmentType = "",
            adjustmentValue = "", grandTotalValue = "", finalDiscountRadVal = "", finalDiscountPercentageValue = "";

    /**
     * Sections keyed "1" to n, where the key equal to the map's length holds the section titles.
     * null when the response has no invoiceDataMap.
     */
    JSONObject invoiceDataMap;
    /**
     * Kept as the raw JSONObject taken from "newlyAddedDropdownDetailsMap", not split into
     * DropDownModel entries; null when that key is absent or JSON null.
     */
    JSONObject newelyAddededropDownMap;

    /**
     * Dropdown option lists as DropDownModel(key, value) in keys() order, with null values
     * dropped. A list stays empty, not null, when its section is absent.
     */
    ArrayList<DropDownModel> primaryCountryList = new ArrayList<>(), alternateCountryList = new ArrayList<>(),
            invoiceStatusList = new ArrayList<>(), IndustryTypeList = new ArrayList<>(), companyTypeList = new ArrayList<>(),
            revenueList = new ArrayList<>(), activitiesList = new ArrayList<>(), noOfEmployeeList = new ArrayList<>(),
            contactRefList = new ArrayList<>(), pipeLineList = new ArrayList<>(), currencyMapList = new ArrayList<>();

    /**
     * Empty when the reply has no "notesFormList", unlike activitiesModelArrayList, which is only
     * created once "activities" is present.
     */
    ArrayList<NotesModel> notesList = new ArrayList<>();

    /**
     * Stays null when the response has no "activities".
     */
    ArrayList<ActivitiesModel> activitiesModelArrayList;

    /**
     * One entry per key of each line item section, in keys() order, so entry i of every list
     * belongs to line i. The lists are empty, not null, when a section is absent.
     */
    ArrayList<ProductNameValModel> productNameValModelArrayList = new ArrayList<>();
    ArrayList<ItemDescModel> itemDescModelArrayList = new ArrayList<>();
    ArrayList<PriceValueModel> priceValueModelArrayList = new ArrayList<>();
    ArrayList<QuantityValModel> quantityValModelArrayList = new ArrayList<>();
    ArrayList<UsageUnitModel> usageUnitModelArrayList = new ArrayList<>();
    ArrayList<DiscountAmountModel> discountAmountModelArrayList = new ArrayList<>();
    ArrayList<TaxValueModel> taxValueModelArrayList = new ArrayList<>();
    ArrayList<NetTotValModel> netTotValModelArrayList = new ArrayList<>();
    ArrayList<ProductTaxValuesModel> productTaxValuesModelArrayList = new ArrayList<>();
    ArrayList<DiscountRadioModel> discountRadioModelArrayList = new ArrayList<>();
    ArrayList<ProdDetValModel> prodDetValModelArrayList = new ArrayList<>();
    ArrayList<AmountValueModel> amountValueModelArrayList = new ArrayList<>();

    /**
     * Throws JSONException if the text is not a JSON object, if a present section has the wrong
     * type, or if a note lacks one of its seven keys.
     */
    public EditInvoiceModel(String response) throws JSONException {

        // Parsing happens outside any try block, so text that is not a JSON object throws here
        // before a single field is set; DeleteDataModel and NotesDataModel instead catch and print
        // the exception.
        JSONObject jsonObjectTotal = new JSONObject(response);

        // isNull is true both for a missing key and for a JSON null, so either case gives ""
        // below, while a missing companyModDetForm leaves all four flags null.
        if (!jsonObjectTotal.isNull("companyModDetForm")) {
            JSONObject jsonObject = jsonObjectTotal.getJSONObject("companyModDetForm");
            // get().toString() keeps non-string values as text, so a JSON true becomes "true" and
            // a number 1 becomes "1".
            delete = jsonObject.isNull("delete") ? "" : jsonObject.get("delete").toString();
            task = jsonObject.isNull("task") ? "" : jsonObject.get("task").toString();
            emails = jsonObject.isNull("emails") ? "" : jsonObject.get("emails").toString();
            document = jsonObject.isNull("document") ? "" : jsonObject.get("document").toString();
        }

        // Same rules as the flags above: all five access values stay null without this section and
        // become "" for a missing or null key inside it.
        if (!jsonObjectTotal.isNull("modulePrivilegesOfLoginEmp")) {
            JSONObject jsonObject = jsonObjectTotal.getJSONObject("modulePrivilegesOfLoginEmp");
            deleteAccess = jsonObject.isNull("deleteAccess") ? "" : jsonObject.get("deleteAccess").toString();
            notesAccess = jsonObject.isNull("notesAccess") ? "" : jsonObject.get("notesAccess").toString();
            taskAccess = jsonObject.isNull("taskAccess") ? "" : jsonObject.get("taskAccess").toString();
            emailsAccess = jsonObject.isNull("emailsAccess") ? "" : jsonObject.get("emailsAccess").toString();
            documentAccess = jsonObject.isNull("documentAccess") ? "" : jsonObject.get("documentAccess").toString();
        }

        // Each default is set only when its key is present and not JSON null; otherwise the field
        // keeps its null default instead of becoming "", so callers must check for null.
        if (!jsonObjectTotal.isNull("dateFormatValue")) {
            dateformat = jsonObjectTotal.getString("dateFormatValue");
        }
        if (!jsonObjectTotal.isNull("employeeId")) {
            // Read with get().toString(), so a numeric employeeId such as 42 is stored as "42".
            defEmpId = jsonObjectTotal.get("employeeId").toString();
        }
        if (!jsonObjectTotal.isNull("currencyId")) {
            defCurrencyId = jsonObjectTotal.getString("currencyId");
        }
        if (!jsonObjectTotal.isNull("currencyCode")) {
            defCurrencyCode = jsonObjectTotal.getString("currencyCode");
        }
        // This top-level productFinalTaxValue is a different key from the per-line
        // "productTaxValue" map read inside invoiceDetails.
        if (!jsonObjectTotal.isNull("productFinalTaxValue")) {
            prodcutFinalTaxValue = jsonObjectTotal.getString("productFinalTaxValue");
        }
        if (!jsonObjectTotal.isNull("newlyAddedDropdownDetailsMap")) {
            newelyAddededropDownMap = jsonObjectTotal.getJSONObject("newlyAddedDropdownDetailsMap");
        }

        // Without this section recordAccessType and invoiceDataMap stay null, the fourteen invoice
        // values keep their "" initial values and all twelve line-item lists stay empty.
        if (!jsonObjectTotal.isNull("invoiceDetails")) {
            JSONObject invoiceDetails = jsonObjectTotal.getJSONObject("invoiceDetails");

            // Uses get().toString() like the flags, so a numeric access type is kept as its text.
            recordAccessType = invoiceDetails.isNull("recordAccessType") ? "" : invoiceDetails.get("recordAccessType").toString();
            if (!invoiceDetails.isNull("invoiceDataMap")) {
                // The field map sits inside invoiceDetails, not at the top level, and stays null
                // when invoiceDetails lacks it.
                invoiceDataMap = invoiceDetails.getJSONObject("invoiceDataMap");
            }

            // The JSON key invoice_accountDetId fills defaultAccountId; the field name does not
            // match the key.
            defaultAccountId = invoiceDetails.isNull("invoice_accountDetId") ? "" : invoiceDetails.getString("invoice_accountDetId");
            sameAsPrimaryAddress = invoiceDetails.isNull("sameAsPrimaryAddress") ? "" : invoiceDetails.getString("sameAsPrimaryAddress");
            selectedFinalTaxValues = invoiceDetails.isNull("selectedFinalTaxValues") ? "" : invoiceDetails.getString("selectedFinalTaxValues");
            invoice_termDetId = invoiceDetails.isNull("invoice_termDetId") ? "" : invoiceDetails.getString("invoice_termDetId");
            invoice_termsAndConditionsDetId = invoiceDetails.isNull("invoice_termsAndConditionsDetId") ? "" : invoiceDetails.getString("invoice_termsAndConditionsDetId");
            invoice_owner_employeeId = invoiceDetails.isNull("invoice_owner_employeeId") ? "" : invoiceDetails.getString("invoice_owner_employeeId");

            // No total is recomputed from the line items; each figure is kept exactly as the
            // server sent it.
            subTotalValue = invoiceDetails.isNull("subTotalValue") ? "" : invoiceDetails.getString("subTotalValue");
            finalDiscountAmountValue = invoiceDetails.isNull("finalDiscountAmountValue") ? "" : invoiceDetails.getString("finalDiscountAmountValue");
            finalTaxValue = invoiceDetails.isNull("finalTaxValue") ? "" : invoiceDetails.getString("finalTaxValue");
            adjustmentType = invoiceDetails.isNull("adjustmentType") ? "" : invoiceDetails.getString("adjustmentType");
            adjustmentValue = invoiceDetails.isNull("adjustmentValue") ? "" : invoiceDetails.getString("adjustmentValue");
            grandTotalValue = invoiceDetails.isNull("grandTotalValue") ? "" : invoiceDetails.getString("grandTotalValue");
            // The key finalDiscountRadioValue is stored as finalDiscountRadVal; the two names
            // differ.
            finalDiscountRadVal = invoiceDetails.isNull("finalDiscountRadioValue") ? "" : invoiceDetails.getString("finalDiscountRadioValue");
            finalDiscountPercentageValue = invoiceDetails.isNull("finalDiscountPercentageValue") ? "" : invoiceDetails.getString("finalDiscountPercentageValue");

            // Reused by all twelve loops below; each loop assigns both before use, so nothing
            // carries over from one section to the next.
            String key, value;

            // Each present section turns every key into one model holding that key and
            // getString(key); unlike addDropDownValues these loops skip neither "0" nor null
            // values. For productNameValue {"1":"Pen","2":"Ink"} the list gets ("1","Pen") then
            // ("2","Ink").
            if (!invoiceDetails.isNull("productNameValue")) {
                JSONObject jsonObject = invoiceDetails.getJSONObject("productNameValue");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                    key = iterator.next();
                    value = jsonObject.getString(key);
                    productNameValModelArrayList.add(new ProductNameValModel(key, value));
                }
            }

            // Same key-per-line pattern; a section that is present but not a JSONObject makes
            // getJSONObject throw and aborts the whole constructor.
            if (!invoiceDetails.isNull("itemDescription")) {
                JSONObject jsonObject = invoiceDetails.getJSONObject("itemDescription");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                    key = iterator.next();
                    value = jsonObject.getString(key);
                    itemDescModelArrayList.add(new ItemDescModel(key, value));
                }
            }

            // Each price is taken with getString, so no rounding or currency conversion happens in
            // this class.
            if (!invoiceDetails.isNull("priceValue")) {
                JSONObject jsonObject = invoiceDetails.getJSONObject("priceValue");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                    key = iterator.next();
                    value = jsonObject.getString(key);
                    priceValueModelArrayList.add(new PriceValueModel(key, value));
                }
            }

            // Quantities, like every value in these maps, are kept as text and not checked as
            // numbers.
            if (!invoiceDetails.isNull("quantityValue")) {
                JSONObject jsonObject = invoiceDetails.getJSONObject("quantityValue");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                    key = iterator.next();
                    value = jsonObject.getString(key);
                    quantityValModelArrayList.add(new QuantityValModel(key, value));
                }
            }

            if (!invoiceDetails.isNull("usageUnit")) {
                JSONObject jsonObject = invoiceDetails.getJSONObject("usageUnit");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                    key = iterator.next();
                    value = jsonObject.getString(key);
                    usageUnitModelArrayList.add(new UsageUnitModel(key, value));
                }
            }

            // discountAmountValue holds per-line discounts; the invoice-wide discount is read
            // separately into finalDiscountAmountValue.
            if (!invoiceDetails.isNull("discountAmountValue")) {
                JSONObject jsonObject = invoiceDetails.getJSONObject("discountAmountValue");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                    key = iterator.next();
                    value = jsonObject.getString(key);
                    discountAmountModelArrayList.add(new DiscountAmountModel(key, value));
                }
            }

            // taxValue and productTaxValue are separate sections filling separate lists,
            // TaxValueModel and ProductTaxValuesModel.
            if (!invoiceDetails.isNull("taxValue")) {
                JSONObject jsonObject = invoiceDetails.getJSONObject("taxValue");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                    key = iterator.next();
                    value = jsonObject.getString(key);
                    taxValueModelArrayList.add(new TaxValueModel(key, value));
                }
            }

            // netTotalValue fills netTotValModelArrayList; nothing here compares these line totals
            // with subTotalValue.
            if (!invoiceDetails.isNull("netTotalValue")) {
                JSONObject jsonObject = invoiceDetails.getJSONObject("netTotalValue");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                    key = iterator.next();
                    value = jsonObject.getString(key);
                    netTotValModelArrayList.add(new NetTotValModel(key, value));
                }
            }

            if (!invoiceDetails.isNull("productTaxValue")) {
                JSONObject jsonObject = invoiceDetails.getJSONObject("productTaxValue");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                    key = iterator.next();
                    value = jsonObject.getString(key);
                    productTaxValuesModelArrayList.add(new ProductTaxValuesModel(key, value));
                }
            }

            // discountRadioValue is per line, distinct from the invoice-wide
            // finalDiscountRadioValue read above.
            if (!invoiceDetails.isNull("discountRadioValue")) {
                JSONObject jsonObject = invoiceDetails.getJSONObject("discountRadioValue");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                    key = iterator.next();
                    value = jsonObject.getString(key);
                    discountRadioModelArrayList.add(new DiscountRadioModel(key, value));
                }
            }

            if (!invoiceDetails.isNull("productDetValue")) {
                JSONObject jsonObject = invoiceDetails.getJSONObject("productDetValue");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                    key = iterator.next();
                    value = jsonObject.getString(key);
                    prodDetValModelArrayList.add(new ProdDetValModel(key, value));
                }
            }

            // Last line-item section; after it the invoiceDetails branch ends and parsing returns
            // to top-level keys.
            if (!invoiceDetails.isNull("amountValue")) {
                JSONObject jsonObject = invoiceDetails.getJSONObject("amountValue");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                    key = iterator.next();
                    value = jsonObject.getString(key);
                    amountValueModelArrayList.add(new AmountValueModel(key, value));
                }
            }
        }

        // Key "0" is skipped for the same sections as in CreateInvoiceDataModel: alternate
        // country, pipeline stage, industry type and employee count.
        addDropDownValues(jsonObjectTotal, "primary_country", primaryCountryList, false);
        // With skipZeroKey true, {"0":"A","1":"B"} yields only ("1","B") here, whereas
        // primary_country above would keep both entries.
        addDropDownValues(jsonObjectTotal, "alternate_country", alternateCountryList, true);
        // A section whose key is absent or JSON null leaves its list empty, since the helper
        // checks isNull first.
        addDropDownValues(jsonObjectTotal, "invoice_status", invoiceStatusList, false);
        addDropDownValues(jsonObjectTotal, "contact_reference", contactRefList, false);
        addDropDownValues(jsonObjectTotal, "pipeline_stage", pipeLineList, true);
        addDropDownValues(jsonObjectTotal, "industry_type", IndustryTypeList, true);
        addDropDownValues(jsonObjectTotal, "company_Type", companyTypeList, false);
        addDropDownValues(jsonObjectTotal, "revenue", revenueList, false);
        // The "activities" section is read twice: here as DropDownModel entries with nulls
        // dropped, and again below as ActivitiesModel entries with every value kept.
        addDropDownValues(jsonObjectTotal, "activities", activitiesList, false);
        addDropDownValues(jsonObjectTotal, "no_of_employees", noOfEmployeeList, true);
        // currencyMap keeps key "0", so every non-null entry becomes an option.
        addDropDownValues(jsonObjectTotal, "currencyMap", currencyMapList, false);

        // A note lacking any of its seven keys throws straight out of the constructor and loses
        // everything parsed so far, while NotesDataModel catches and keeps the notes already
        // added.
        if (!jsonObjectTotal.isNull("notesFormList")) {
            JSONArray jsonArray = jsonObjectTotal.getJSONArray("notesFormList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Same keys and argument order as the other edit models: "notes" is the title and
                // "subject" the note text.
                notesList.add(new NotesModel(jsonObject.getString("reference"), jsonObject.getString("notes"),
                        jsonObject.getString("createdBy"), jsonObject.getString("modifiedBy"),
                        jsonObject.getString("modifiedDate"), jsonObject.getString("subject"),
                        jsonObject.getString("noteId")));
            }
        }

        // Values go through toString with no null check, so a JSON null is stored as the text
        // "null" and a nested object as its JSON text.
        if (!jsonObjectTotal.isNull("activities")) {
            JSONObject jsonObject = jsonObjectTotal.getJSONObject("activities");
            Iterator<String> keyset = jsonObject.keys();
            activitiesModelArrayList = new ArrayList<>();
            while (keyset.hasNext()) {
                String key = keyset.next();
                activitiesModelArrayList.add(new ActivitiesModel(key, jsonObject.get(key).toString()));
            }
        }
    }

    /**
     * Appends to the list passed in rather than replacing it, so calling it twice for one list
     * would add the section's entries twice. A present section that is not a JSONObject throws.
     * The "0" check runs before the null check, so key "0" is skipped even when its value is null.
     */
    private void addDropDownValues(JSONObject jsonObjectTotal, String section, ArrayList<DropDownModel> list, boolean skipZeroKey) throws JSONException {
        if (!jsonObjectTotal.isNull(section)) {
            JSONObject jsonObject = jsonObjectTotal.getJSONObject(section);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // String equality, so only the exact key "0" is skipped; "00" or " 0" are kept.
                if (skipZeroKey && key.equals("0")) {
                    continue;
                }
                // isNull is true for a JSON null value, so {"1":null,"2":"B"} adds only ("2","B").
                if (!jsonObject.isNull(key)) {
                    list.add(new DropDownModel(key, jsonObject.getString(key)));
                }
            }
        }
    }

    /**
     * Returns null when companyModDetForm was absent, so calling equals on the result can throw
     * NullPointerException; "" means the section was present without this key.
     */
    public String getDelete() {
        return delete;
    }

    public String getTask() {
        return task;
    }

    public String getEmails() {
        return emails;
    }

    public String getDocument() {
        return document;
    }

    /**
     * null when modulePrivilegesOfLoginEmp was absent, "" when the section was present without
     * this key.
     */
    public String getDeleteAccess() {
        return deleteAccess;
    }

    public String getNotesAccess() {
        return notesAccess;
    }

    public String getTaskAccess() {
        return taskAccess;
    }

    public String getEmailsAccess() {
        return emailsAccess;
    }

    public String getDocumentAccess() {
        return documentAccess;
    }

    /**
     * null, not "", when the reply had no invoiceDetails.
     */
    public String getRecordAccessType() {
        return recordAccessType;
    }

    /**
     * This getter and the next four can return null, since their fields are set only for present,
     * non-null keys.
     */
    public String getDateformat() {
        return dateformat;
    }

    /**
     * Comes from the top-level employeeId, not from invoice_owner_employeeId, which
     * getInvoice_owner_employeeId returns.
     */
    public String getDefEmpId() {
        return defEmpId;
    }

    public String getDefCurrencyId() {
        return defCurrencyId;
    }

    public String getDefCurrencyCode() {
        return defCurrencyCode;
    }

    public String getProdcutFinalTaxValue() {
        return prodcutFinalTaxValue;
    }

    /**
     * This and the following thirteen getters never return null, because each field starts as ""
     * and is only overwritten with a non-null string.
     */
    public String getDefaultAccountId() {
        return defaultAccountId;
    }

    public String getSameAsPrimaryAddress() {
        return sameAsPrimaryAddress;
    }

    public String getSelectedFinalTaxValues() {
        return selectedFinalTaxValues;
    }

    public String getInvoice_termDetId() {
        return invoice_termDetId;
    }

    public String getInvoice_termsAndConditionsDetId() {
        return invoice_termsAndConditionsDetId;
    }

    /**
     * Returns the owner from invoiceDetails, or "" when none; compare with getDefEmpId, which may
     * be null.
     */
    public String getInvoice_owner_employeeId() {
        return invoice_owner_employeeId;
    }

    public String getSubTotalValue() {
        return subTotalValue;
    }

    public String getFinalDiscountAmountValue() {
        return finalDiscountAmountValue;
    }

    /**
     * finalTaxValue from invoiceDetails, distinct from getProdcutFinalTaxValue, which is top-level
     * and may be null.
     */
    public String getFinalTaxValue() {
        return finalTaxValue;
    }

    public String getAdjustmentType() {
        return adjustmentType;
    }

    public String getAdjustmentValue() {
        return adjustmentValue;
    }

    /**
     * Returned as the server's text; callers parse it themselves, and "" means the value was
     * missing.
     */
    public String getGrandTotalValue() {
        return grandTotalValue;
    }

    public String getFinalDiscountRadVal() {
        return finalDiscountRadVal;
    }

    public String getFinalDiscountPercentageValue() {
        return finalDiscountPercentageValue;
    }

    /**
     * Returns the stored object itself, so changes made by the caller show up in later calls; null
     * when there was no invoiceDataMap.
     */
    public JSONObject getInvoiceDataMap() {
        return invoiceDataMap;
    }

    public JSONObject getNewelyAddededropDownMap() {
        return newelyAddededropDownMap;
    }

    /**
     * The dropdown getters return the model's own lists, not copies, so adding to one changes what
     * every later caller sees.
     */
    public ArrayList<DropDownModel> getPrimaryCountryList() {
        return primaryCountryList;
    }

    public ArrayList<DropDownModel> getAlternateCountryList() {
        return alternateCountryList;
    }

    public ArrayList<DropDownModel> getInvoiceStatusList() {
        return invoiceStatusList;
    }

    public ArrayList<DropDownModel> getIndustryTypeList() {
        return IndustryTypeList;
    }

    public ArrayList<DropDownModel> getCompanyTypeList() {
        return companyTypeList;
    }

    public ArrayList<DropDownModel> getRevenueList() {
        return revenueList;
    }

    public ArrayList<DropDownModel> getActivitiesList() {
        return activitiesList;
    }

    public ArrayList<DropDownModel> getNoOfEmployeeList() {
        return noOfEmployeeList;
    }

    public ArrayList<DropDownModel> getContactRefList() {
        return contactRefList;
    }

    public ArrayList<DropDownModel> getPipeLineList() {
        return pipeLineList;
    }

    public ArrayList<DropDownModel> getCurrencyMapList() {
        return currencyMapList;
    }

    /**
     * Never null; empty when there were no notes.
     */
    public ArrayList<NotesModel> getNotesList() {
        return notesList;
    }

    /**
     * Can return null when the reply had no "activities".
     */
    public ArrayList<ActivitiesModel> getActivitiesModelArrayList() {
        return activitiesModelArrayList;
    }

    /**
     * Line-item getters return non-null lists; the lists come from separate sections, so their
     * sizes can differ when a section has fewer keys.
     */
    public ArrayList<ProductNameValModel> getProductNameValModelArrayList() {
        return productNameValModelArrayList;
    }

    public ArrayList<ItemDescModel> getItemDescModelArrayList() {
        return itemDescModelArrayList;
    }

    public ArrayList<PriceValueModel> getPriceValueModelArrayList() {
        return priceValueModelArrayList;
    }

    public ArrayList<QuantityValModel> getQuantityValModelArrayList() {
        return quantityValModelArrayList;
    }

    public ArrayList<UsageUnitModel> getUsageUnitModelArrayList() {
        return usageUnitModelArrayList;
    }

    public ArrayList<DiscountAmountModel> getDiscountAmountModelArrayList() {
        return discountAmountModelArrayList;
    }

    public ArrayList<TaxValueModel> getTaxValueModelArrayList() {
        return taxValueModelArrayList;
    }

    public ArrayList<NetTotValModel> getNetTotValModelArrayList() {
        return netTotValModelArrayList;
    }

    public ArrayList<ProductTaxValuesModel> getProductTaxValuesModelArrayList() {
        return productTaxValuesModelArrayList;
    }

    public ArrayList<DiscountRadioModel> getDiscountRadioModelArrayList() {
        return discountRadioModelArrayList;
    }

    public ArrayList<ProdDetValModel> getProdDetValModelArrayList() {
        return prodDetValModelArrayList;
    }

    /**
     * Last of the line-item getters; empty when amountValue was absent.
     */
    public ArrayList<AmountValueModel> getAmountValueModelArrayList() {
        return amountValueModelArrayList;
    }
}
