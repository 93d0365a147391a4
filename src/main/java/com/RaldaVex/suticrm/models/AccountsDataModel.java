/*
 * Turns one JSON response string into the data behind an account list: paging offset and total
 * size, the default filter id and filter entries, company delete and notes flags, the login
 * employee's delete and notes privileges, and one summary record plus one address record per
 * account. All parsing happens in the constructor. Each account's values are first written into
 * shared instance fields and then copied into new AccountsModel and AccountsListDataWithAddress
 * objects, so those fields end up holding the last account's values. The saved user URL decides
 * whether each AccountsModel's date value comes from town or from createdDate.
 */
package com.RaldaVex.suticrm.models;

import android.content.Context;

import com.RaldaVex.suticrm.utils.CRMSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountsDataModel {


    /**
     * Per-account scratch values that start empty. During parsing only one of this pair is
     * written, picked by the user URL check, so the other stays "" for the whole response.
     */
    public String createDate = "";
    public String town = "";
    /**
     * Root of the parsed response; every top-level key below is read from it.
     */
    JSONObject jsonObjectTotal;
    /**
     * Kept as text: offset is "0" when the response has no offset, and totalSize is "" when
     * absent, so callers must parse them before doing arithmetic.
     */
    String offset;
    String totalSize;
    /**
     * delete and notes come from companyModDetForm, and deleteAccess and notesAccess come from
     * modulePrivilegesOfLoginEmp. Each holds the value's string form, so a JSON true arrives as
     * "true". A missing object or key gives "".
     */
    String delete;
    String notes;
    String deleteAccess;
    String notesAccess;
    /**
     * Parallel lists filled in the same loop iteration, so index i in both lists describes the
     * same account.
     */
    ArrayList<AccountsModel> accountsModelArrayList = new ArrayList<>();
    ArrayList<AccountsListDataWithAddress> accountsListDataWithAddressArrayList = new ArrayList<>();
    /**
     * Recreated for each account, so after parsing they describe only the last account. With no
     * accounts, the list is the empty one made at the start and the map stays null.
     */
    ArrayList<ListEditKeyValues> listEditKeyValuesArrayList;
    HashMap<String, ArrayList<ListEditKeyValues>> idDataMap;
    JSONObject accountEditDataMap;
    /**
     * Scratch fields overwritten for each account before being copied into its address record;
     * after parsing they show the last account's values.
     */
    public String shippingZipcode, shippingState, shippingCity, billingZipcode, billingStreet, billingCity, billingState, sameAsBillingAddress, billingCountry, shippingCountry;
    public String modifiedData, accountName, assignedTo, title, shippingStreet;
    public String accountFilterId;
    /**
     * Holds the text "true" when accountFiltersMap was present and "false" otherwise.
     */
    String filterMap;
    JSONObject defaultFilterMap;
    /**
     * Null, not empty, when the response has no accountFiltersMap.
     */
    public ArrayList<FilterModel> filterList;
    /**
     * Parsed from each item's accountId. A missing key throws JSONException, and a null or
     * non-integer value throws NumberFormatException, which ends construction.
     */
    int accountId;
    public Context context;


    /**
     * Does all parsing. A malformed response string, or an account item without accountId or
     * accountDataMap, throws instead of yielding a partly built model.
     */
    public AccountsDataModel(Context context, String response) throws JSONException {

        this.context = context;
        System.out.println("REsponse is----------------" + response);
        jsonObjectTotal = new JSONObject(response);
        listEditKeyValuesArrayList = new ArrayList<>();

        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // falls back to the default here and in the checks below.
        if (jsonObjectTotal.isNull("offset")) {
            offset = "0";
        } else {
            offset = jsonObjectTotal.getString("offset");
        }

        if (jsonObjectTotal.isNull("accountDefaultFilterId")) {

            accountFilterId = "";
        } else {
            accountFilterId = jsonObjectTotal.getString("accountDefaultFilterId");
        }

        if (!jsonObjectTotal.isNull("accountFiltersMap")) {
            defaultFilterMap = jsonObjectTotal.getJSONObject("accountFiltersMap");
        }

        // Each filter key/value pair becomes a FilterModel, and null values are stored as "". For
        // example, {"7":"Mine","9":null} yields ("7","Mine") and ("9","").
        if (defaultFilterMap != null) {

            Iterator<String> keys = defaultFilterMap.keys();
            filterList = new ArrayList<>();
            filterMap = "true";

            while (keys.hasNext()) {

                String key = keys.next();
                System.out.println("key " + key);
                String value;

                if (defaultFilterMap.isNull(key)) {
                    value = "";
                } else {
                    value = defaultFilterMap.getString(key);
                }
                System.out.println("value " + value);
                filterList.add(new FilterModel(key, value));


            }
        } else {
            filterMap = "false";
        }


        if (jsonObjectTotal.isNull("totalSize")) {
            totalSize = "";
        } else {
            // get().toString() keeps a number as its text, so a totalSize of 42 becomes "42".
            totalSize = jsonObjectTotal.get("totalSize").toString();
        }


        if (!jsonObjectTotal.isNull("companyModDetForm")) {


            JSONObject jsonObjectCompany = jsonObjectTotal.getJSONObject("companyModDetForm");

            if (jsonObjectCompany.isNull("delete")) {
                delete = "";
            } else {
                delete = jsonObjectCompany.get("delete").toString();
            }

            if (jsonObjectCompany.isNull("notes")) {
                notes = "";
            } else {
                notes = jsonObjectCompany.get("notes").toString();
            }
        } else {
            delete = "";
            notes = "";
        }


        if (!jsonObjectTotal.isNull("modulePrivilegesOfLoginEmp")) {

            JSONObject jsonObjectModuleOfLoing = jsonObjectTotal.getJSONObject("modulePrivilegesOfLoginEmp");

            if (jsonObjectModuleOfLoing.isNull("deleteAccess")) {
                deleteAccess = "";
            } else {
                deleteAccess = jsonObjectModuleOfLoing.get("deleteAccess").toString();
            }

            if (jsonObjectModuleOfLoing.isNull("notesAccess")) {
                notesAccess = "";
            } else {
                notesAccess = jsonObjectModuleOfLoing.get("notesAccess").toString();
            }
        } else {
            deleteAccess = "";
            notesAccess = "";
        }


        String message;

        // The no-records message is compared case-insensitively; when it matches, both account
        // lists stay empty.
        if (jsonObjectTotal.isNull("accountItems")) {
            message = "";
        } else {
            message = jsonObjectTotal.getString("accountItems");
        }

        if (!message.equalsIgnoreCase("No records to display")) {

            // A non-null accountItems that is neither an array nor the no-records message makes
            // getJSONArray throw.
            if (!jsonObjectTotal.isNull("accountItems")) {

                JSONArray jsonArray = jsonObjectTotal.getJSONArray("accountItems");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Integer.valueOf on the text form accepts both 12 and "12"; anything else
                    // throws NumberFormatException.
                    accountId = Integer.valueOf(jsonObject.get("accountId").toString());

                    // accountDataMap is required; getJSONObject throws if it is missing.
                    JSONObject jsonObjectTemp = jsonObject.getJSONObject("accountDataMap");

                    listEditKeyValuesArrayList = new ArrayList<>();
                    idDataMap = new HashMap<>();

                    // Edit pairs are collected only when accountEditDataMap is present, and null
                    // values become "". For example, {"phone":null} gives ("phone","").
                    if (!jsonObject.isNull("accountEditDataMap")) {

                        accountEditDataMap = jsonObject.getJSONObject("accountEditDataMap");

                        Iterator<String> keys = accountEditDataMap.keys();
                        while (keys.hasNext()) {

                            String keyAccountEdit = keys.next();
                            String valueAccountEdit = accountEditDataMap.isNull(keyAccountEdit) ? "" : accountEditDataMap.getString(keyAccountEdit);
                            listEditKeyValuesArrayList.add(new ListEditKeyValues(keyAccountEdit, valueAccountEdit));
                        }

                        String idString;

                        if (jsonObject.isNull("accountId")) {
                            idString = "";
                        } else {

                            idString = jsonObject.getString("accountId");
                        }
                        // The map holds a single entry for this account, keyed by accountId as
                        // text.
                        idDataMap.put(idString, listEditKeyValuesArrayList);

                    }


                    // The saved user URL is read again for every account. For a URL containing
                    // that host, town is read; otherwise createdDate is read.
                    if (CRMSharedPreferences.getUserUrl(context).contains("https://crm.example")) {

                        if (jsonObjectTemp.isNull("town")) {
                            town = "";
                        } else {
                            town = jsonObjectTemp.get("town").toString();
                        }
                    } else {
                        if (jsonObjectTemp.isNull("createdDate")) {
                            createDate = "";
                        } else {
                            createDate = jsonObjectTemp.get("createdDate").toString();
                        }

                    }


                    // Every field below follows the same rule: a missing or null key becomes "",
                    // otherwise the field gets the value's string form.
                    if (jsonObjectTemp.isNull("account_name")) {
                        accountName = "";
                    } else {
                        accountName = jsonObjectTemp.get("account_name").toString();
                    }

                    if (jsonObjectTemp.isNull("modifiedDate")) {
                        modifiedData = "";
                    } else {
                        modifiedData = jsonObjectTemp.get("modifiedDate").toString();
                    }

                    if (jsonObjectTemp.isNull("assigned_to")) {
                        assignedTo = "";
                    } else {
                        assignedTo = jsonObjectTemp.get("assigned_to").toString();
                    }

                    // title comes from refNumber, not from a title key.
                    if (jsonObjectTemp.isNull("refNumber")) {
                        title = "";
                    } else {
                        title = jsonObjectTemp.get("refNumber").toString();
                    }

                    if (jsonObjectTemp.isNull("shipping_street")) {
                        shippingStreet = "";
                    } else {
                        shippingStreet = jsonObjectTemp.get("shipping_street").toString();
                    }
                    System.out.println("AccountsDataModel.AccountsDataModel shippingStreet " + shippingStreet);


                    if (jsonObjectTemp.isNull("shipping_zipcode")) {
                        shippingZipcode = "";
                    } else {
                        shippingZipcode = jsonObjectTemp.get("shipping_zipcode").toString();
                    }

                    System.out.println("AccountsDataModel.AccountsDataModel shipping_zipcode " + shippingZipcode);

                    if (jsonObjectTemp.isNull("shipping_state")) {
                        shippingState = "";
                    } else {
                        shippingState = jsonObjectTemp.get("shipping_state").toString();
                    }

                    System.out.println("AccountsDataModel.AccountsDataModel shipping_state " + shippingState);

                    if (jsonObjectTemp.isNull("shipping_city")) {
                        shippingCity = "";
                    } else {
                        shippingCity = jsonObjectTemp.get("shipping_city").toString();
                    }

                    System.out.println("AccountsDataModel.AccountsDataModel shipping_city " + shippingCity);

                    if (jsonObjectTemp.isNull("billing_zipcode")) {
                        billingZipcode = "";
                    } else {
                        billingZipcode = jsonObjectTemp.get("billing_zipcode").toString();
                    }

                    System.out.println("AccountsDataModel.AccountsDataModel billing_zipcode " + billingZipcode);


                    if (jsonObjectTemp.isNull("billing_street")) {
                        billingStreet = "";
                    } else {
                        billingStreet = jsonObjectTemp.get("billing_street").toString();
                    }

                    System.out.println("AccountsDataModel.AccountsDataModel billing_street " + billingStreet);

                    if (jsonObjectTemp.isNull("billing_city")) {
                        billingCity = "";
                    } else {
                        billingCity = jsonObjectTemp.get("billing_city").toString();
                    }

                    System.out.println("AccountsDataModel.AccountsDataModel billing_city " + billingCity);

                    if (jsonObjectTemp.isNull("billing_state")) {
                        billingState = "";
                    } else {
                        billingState = jsonObjectTemp.get("billing_state").toString();
                    }

                    System.out.println("AccountsDataModel.AccountsDataModel billing_state " + billingState);


                    if (jsonObjectTemp.isNull("sameAsBillingAddress")) {
                        sameAsBillingAddress = "";
                    } else {
                        sameAsBillingAddress = jsonObjectTemp.get("sameAsBillingAddress").toString();
                    }

                    System.out.println("AccountsDataModel.AccountsDataModel sameAsBillingAddress " + sameAsBillingAddress);


                    if (jsonObjectTemp.isNull("billing_country")) {
                        billingCountry = "";
                    } else {
                        billingCountry = jsonObjectTemp.get("billing_country").toString();
                    }

                    System.out.println("AccountsDataModel.AccountsDataModel billingCountry " + billingCountry);

                    if (jsonObjectTemp.isNull("shipping_country")) {
                        shippingCountry = "";
                    } else {
                        shippingCountry = jsonObjectTemp.get("shipping_country").toString();
                    }

                    System.out.println("AccountsDataModel.AccountsDataModel shipping_country " + shippingCountry);


                    // A non-empty town wins, otherwise createDate is used. With a matching URL and
                    // a null town the value is "", because createDate was never set. With a
                    // non-matching URL, town stays "", so createdDate is used.
                    accountsModelArrayList.add(new AccountsModel(title, town.isEmpty() ? createDate:town,
                            modifiedData, accountName, assignedTo, accountId));
                    // Passes the shipping fields, then the billing fields, then the
                    // same-as-billing flag, then the shipping and billing countries. Every
                    // argument is a String, so a swapped pair would compile unnoticed.
                    accountsListDataWithAddressArrayList.add(new AccountsListDataWithAddress(shippingStreet,
                            shippingZipcode, shippingState,
                            shippingCity, billingStreet, billingZipcode, billingState, billingCity, sameAsBillingAddress,
                            shippingCountry, billingCountry));

                }
            }


        }

    }

    /**
     * After parsing, returns the last account's town, or "" when the URL check chose createdDate.
     */
    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }


    public String getTotalSize() {
        return totalSize;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getNotesAccess() {
        return notesAccess;
    }

    public void setNotesAccess(String notesAccess) {
        this.notesAccess = notesAccess;
    }

    public String getDeleteAccess() {
        return deleteAccess;
    }

    public void setDeleteAccess(String deleteAccess) {
        this.deleteAccess = deleteAccess;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns null when the response had no accountFiltersMap.
     */
    public ArrayList<FilterModel> getFilterList() {
        return filterList;
    }

    public void setFilterList(ArrayList<FilterModel> filterList) {
        this.filterList = filterList;
    }

    public JSONObject getDefaultFilterMap() {
        return defaultFilterMap;
    }

    public void setDefaultFilterMap(JSONObject defaultFilterMap) {
        this.defaultFilterMap = defaultFilterMap;
    }

    public String getAccountFilterId() {
        return accountFilterId;
    }

    public void setAccountFilterId(String accountFilterId) {
        this.accountFilterId = accountFilterId;
    }

    public String getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(String filterMap) {
        this.filterMap = filterMap;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this model.
     */
    public ArrayList<AccountsModel> getAccountsModelArrayList() {
        return accountsModelArrayList;
    }

    public void setAccountsModelArrayList(ArrayList<AccountsModel> accountsModelArrayList) {
        this.accountsModelArrayList = accountsModelArrayList;
    }

    public ArrayList<AccountsListDataWithAddress> getAccountsListDataWithAddressArrayList() {
        return accountsListDataWithAddressArrayList;
    }

    public void setAccountsListDataWithAddressArrayList(ArrayList<AccountsListDataWithAddress> accountsListDataWithAddressArrayList) {
        this.accountsListDataWithAddressArrayList = accountsListDataWithAddressArrayList;
    }
}
