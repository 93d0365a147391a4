/*
 * Parses one page of a contacts listing response into its total size, default filter id, offset,
 * applied filters and the contacts on that page. All reading happens in the constructor. A
 * JSONException is caught and printed there, so any field not yet reached stays null. filterMap is
 * a text flag, not the filters themselves; the filters live in filterList.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsDataModel {

    String totalSize;
    String contactsFilterId;
    String filterMap;
    String offset;
    JSONObject filterMapJsonObject;

    ArrayList<FilterModel> filterList;
    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(String filterMap) {
        this.filterMap = filterMap;
    }



    public ContactsDataModel(String contactResponse){

        try{
            JSONObject jsonObject1=new JSONObject(contactResponse);
            // totalSize uses get().toString(), so a numeric count becomes text such as "25". A
            // missing or null key gives "".
            totalSize=jsonObject1.isNull("totalSize") ? "" : jsonObject1.get("totalSize").toString();
            contactsFilterId = jsonObject1.isNull("contactDefaultFilterId") ? "" : jsonObject1.getString("contactDefaultFilterId");
            offset = jsonObject1.isNull("offset") ? "" : jsonObject1.getString("offset");



            if(!jsonObject1.isNull("filterMap")){
                JSONObject jsonObjFilter = jsonObject1.getJSONObject("filterMap");
                // filterMap becomes "true" only when filtersMap is present and non-null. It
                // becomes "false" when filterMap itself is missing or null, and stays null when
                // filterMap exists but filtersMap does not.
                if(!jsonObjFilter.isNull("filtersMap")){
                    filterMap="true";

                    filterMapJsonObject=jsonObjFilter.getJSONObject("filtersMap");
                    filterList=new ArrayList<>();
                    // Each key/value pair of filtersMap becomes one FilterModel, in the order
                    // keys() yields them. A null value is stored as "". Every key and value is
                    // also printed to standard output.
                    Iterator iterator=filterMapJsonObject.keys();
                    while (iterator.hasNext()){
                        String key=(String) iterator.next();
                        System.out.println("key "+key);
                        String value=filterMapJsonObject.isNull(key)?"":filterMapJsonObject.getString(key);
                        System.out.println("value "+value);

                        filterList.add(new FilterModel(key,value));

                    }

                }




            }else {
                filterMap = "false";
            }

            if(!jsonObject1.isNull("contactItems")){
                // The list is created whenever contactItems is non-null. The sentinel text
                // therefore leaves it empty, while a missing key leaves it null.
                ContactsList=new ArrayList<>();
                String response=jsonObject1.getString("contactItems");
                if(!response.equalsIgnoreCase("no records to display")){

                    JSONArray leadItemsArray=jsonObject1.getJSONArray("contactItems");
                    for (int i=0;i<leadItemsArray.length();i++){
                        // Each item is turned back into JSON text and parsed again by
                        // ContactsModel.
                        ContactsList.add(new ContactsModel(leadItemsArray.get(i).toString()));

                    }


                }

            }



        }catch (JSONException e){
            e.printStackTrace();
        }


    }
    ArrayList<ContactsModel> ContactsList;

    public ArrayList<FilterModel> getFilterList() {
        return filterList;
    }

    public void setFilterList(ArrayList<FilterModel> filterList) {
        this.filterList = filterList;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    /**
     * Returns the value read from contactDefaultFilterId.
     */
    public String getLeaddefaultFilterId() {
        return contactsFilterId;
    }

    public void setLeaddefaultFilterId(String contactsFilterId) {
        this.contactsFilterId = contactsFilterId;
    }

    /**
     * Returns the contacts parsed from contactItems.
     */
    public ArrayList<ContactsModel> getLeadsList() {
        return ContactsList;
    }

    public void setLeadsList(ArrayList<ContactsModel> contactsList) {
        this.ContactsList = contactsList;
    }
}
