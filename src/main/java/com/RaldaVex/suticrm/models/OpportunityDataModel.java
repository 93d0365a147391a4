/*
 * Parses one JSON response for the opportunity list into ready-to-read fields: the filter map,
 * activity key/value pairs, notes, total size, date format, default filter id and a list of
 * OpportunityModel rows. All parsing happens in the String constructor, which walks the top-level
 * object one section at a time in a fixed order; the getters only return what it stored. Parsing
 * stops at the first JSONException, which is printed. Sections read before the failing one keep
 * their values, and later ones stay at their field defaults. The no-argument constructor leaves
 * the lists empty or null.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpportunityDataModel {
    /**
     * Gets one FilterModel per key of filtersMap, in the order the JSON object's key iterator
     * returns the keys.
     */
    public ArrayList<FilterModel> filterList =new ArrayList<FilterModel>();

    ArrayList<FilterModel> templist=new ArrayList<>();

    private ArrayList<OpportunityModel> opportunityList=new ArrayList<OpportunityModel>();
    /**
     * Starts as "", so getOppdefaultFilterId returns "" rather than null when the items section is
     * absent or parsing fails before it.
     */
    public String leaddefaultFilterId="";


    private JSONObject jsonObjectTotal;

    String offset;
    String filterMap;

    ArrayList<ActivitiesModel> activitiesModelArrayList;
    ArrayList<NotesModel> notesList;
    String refId;
    String title;
    String createdBy;
    String modifiedBy;
    String noteId;
    String modifiedOn;
    String note;
    String totalSize;

    String dateformat;

    JSONArray oppItemsJsonArray;
    /**
     * Ends up as only 0 or 1: it becomes 1 when the items array is non-empty, not the number of
     * items.
     */
    private int itemsLength;
    private String oppId;
    private String refNumber;
    private String oppName;
    private String dealSize;
    private String productInterested;
    private String closingDate;


    public OpportunityDataModel() {

    }

    public OpportunityDataModel(String response) {
        System.out.println("REsponse is----------------"+response);

        try {
            jsonObjectTotal = new JSONObject(response);


            // A missing or null offset becomes "0", so callers get "0" instead of null when the
            // key is left out.
            offset=jsonObjectTotal.isNull("offset") ? "0" : jsonObjectTotal.getString("offset");

            JSONObject jsonObject1=null;

            // If opportunityFiltersMap is present but has no filtersMap object, getJSONObject
            // throws and every later section is skipped.
            if (!jsonObjectTotal.isNull("opportunityFiltersMap")) {
                jsonObject1 = jsonObjectTotal.getJSONObject("opportunityFiltersMap");
                jsonObject1 = jsonObject1.getJSONObject("filtersMap");
            }


            if (jsonObject1 != null){
                Iterator<String> iterator = jsonObject1.keys();
                while (iterator.hasNext()) {
                    // Set inside the loop, so a filtersMap that is present but empty leaves
                    // filterMap null rather than "true" or "false".
                    this.filterMap="true";
                    String key = iterator.next();
                    System.out.println("key "+key);
                    // A JSON null value is stored as an empty string, so each FilterModel gets a
                    // non-null value.
                    String value = jsonObject1.isNull(key) ? "" :jsonObject1.getString(key);
                    System.out.println("value "+value);

                    filterList.add(new FilterModel(key,value));
                }

                // templist now refers to the same list object as filterList, not a copy, so a
                // change made through either name shows in both.
                templist=filterList;
            }else {
                this.filterMap="false";
            }

            // When activities is absent, activitiesModelArrayList stays null rather than empty,
            // unlike notesList.
            if (!jsonObjectTotal.isNull("activities")) {
                JSONObject activities=jsonObjectTotal.getJSONObject("activities");
                Iterator<String> iterator=activities.keys();
                activitiesModelArrayList=new ArrayList<ActivitiesModel>();
                while (iterator.hasNext()){
                    String key=iterator.next();
                    // toString turns numbers, booleans or nested JSON into text, so any value type
                    // is accepted; for example 3 becomes "3".
                    String value=activities.get(key).toString();

                    activitiesModelArrayList.add(new ActivitiesModel(key,value));
                }


            }

            // Created before the check, so getNotesList returns an empty list, not null, when
            // notesFormList is missing.
            notesList=new ArrayList<>();
            if (!jsonObjectTotal.isNull("notesFormList")) {
                JSONArray jsonArray=jsonObjectTotal.getJSONArray("notesFormList");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    // Every note must carry all seven keys, because getString throws on a missing
                    // one and that aborts the rest of the constructor. After the loop, the single
                    // note fields hold the last note's values.
                    refId=jsonObject.getString("reference");
                    title=jsonObject.getString("notes");
                    createdBy=jsonObject.getString("createdBy");
                    modifiedBy=jsonObject.getString("modifiedBy");
                    noteId=jsonObject.getString("noteId");
                    modifiedOn=jsonObject.getString("modifiedDate");
                    note=jsonObject.getString("subject");
                    notesList.add(new NotesModel(refId,title,createdBy,modifiedBy,modifiedOn,note,noteId));
                }


            }



            // get(...).toString() accepts the total as a number or a string, so 42 becomes "42".
            // An absent or null total gives "".
            totalSize= jsonObjectTotal.isNull("totalSize") ? "" :jsonObjectTotal.get("totalSize").toString();

            // When opportunityItems holds the text "No records to display", the block below is
            // skipped and opportunityList stays empty.
            String message = jsonObjectTotal.isNull("opportunityItems") ? "" : jsonObjectTotal.getString("opportunityItems");

            // dateformat stays null when dateFormatValue is missing.
            if ( !jsonObjectTotal.isNull("dateFormatValue")){
                dateformat=jsonObjectTotal.getString("dateFormatValue");
            }


            if (!message.equalsIgnoreCase("No records to display")) {
                if (!jsonObjectTotal.isNull("opportunityItems")) {
                    oppItemsJsonArray=jsonObjectTotal.getJSONArray("opportunityItems");
                }



                if (!jsonObjectTotal.isNull("opportunityItems")){
                    JSONArray jsonArray=jsonObjectTotal.getJSONArray("opportunityItems");
                    if (jsonArray.length()==0) {
                        // The default filter id is read in both branches, so it is set whether or
                        // not any rows came back; a missing or null id gives "".
                        itemsLength=0;

                        leaddefaultFilterId= jsonObjectTotal.isNull("opportunityDefaultFilterId") ? "" :jsonObjectTotal.getString("opportunityDefaultFilterId");
                    }else {
                        // itemsLength is still 0 here, so this sets it to 1 for 25 rows just as
                        // for 1.
                        itemsLength=itemsLength + 1;

                        leaddefaultFilterId= jsonObjectTotal.isNull("opportunityDefaultFilterId") ? "" :jsonObjectTotal.getString("opportunityDefaultFilterId");
                        System.out.println("Defaul filter map is " + jsonObject1);



                        System.out.println("Length is " + oppItemsJsonArray.length());

                        // oppItemsJsonArray and jsonArray were read from the same key, so this
                        // loop goes over every item in order and appends one OpportunityModel
                        // each.
                        for (int i=0;i< oppItemsJsonArray.length();i++){
                            JSONObject jsonObject=oppItemsJsonArray.getJSONObject(i);
                            // Each item must contain opportunityDataMap and opportunityId; if
                            // either is missing, parsing throws and stops, and rows already added
                            // stay in the list.
                            JSONObject jsonObject2 = jsonObject.getJSONObject("opportunityDataMap");
                            oppId=jsonObject.getString("opportunityId");


                            OpportunityModel model=new OpportunityModel();

                            refNumber=jsonObject2.isNull("refNumber") ? "" :jsonObject2.getString("refNumber");
                            oppName=jsonObject2.isNull("opportunity_name") ? "" : jsonObject2.getString("opportunity_name");
                            dealSize=jsonObject2.isNull("dealSize") ? "" : jsonObject2.getString("dealSize");
                            // This JSON key contains a space and must match exactly; any null or
                            // absent field in the data map becomes "".
                            productInterested=jsonObject2.isNull("Product Interested") ? "" : jsonObject2.getString("Product Interested");
                            closingDate=jsonObject2.isNull("closureDate") ? ""  : jsonObject2.getString("closureDate");


                            model.setRefNumber(refNumber);
                            model.setOppName(oppName);
                            model.setClosingDate(closingDate);
                            model.setDealSize(dealSize);
                            model.setProductInterested(productInterested);
                            model.setOppId(oppId);
                            opportunityList.add(model);
                        }
                    }
                }

            }
        } catch (JSONException e) {
            // Errors are only printed, so the constructor still returns a partly filled object and
            // callers can tell a failed parse only by checking the fields.
            e.printStackTrace();
        }
    }


    public String getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(String filterMap) {
        this.filterMap = filterMap;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getOppId() {
        return oppId;
    }

    public void setOppId(String oppId) {
        this.oppId = oppId;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getDateformat() {
        return dateformat;
    }

    public void setDateformat(String dateformat) {
        this.dateformat = dateformat;
    }

    public ArrayList<OpportunityModel> getOpportunityList() {
        return opportunityList;
    }

    public ArrayList<FilterModel> getFilterList() {
        return filterList;
    }

    public String getOppdefaultFilterId() {
        return leaddefaultFilterId;
    }
    public int getItemsLength() {
        return itemsLength;
    }


    public ArrayList<ActivitiesModel> getActivitiesModelArrayList() {
        return activitiesModelArrayList;
    }

    public void setActivitiesModelArrayList(ArrayList<ActivitiesModel> activitiesModelArrayList) {
        this.activitiesModelArrayList = activitiesModelArrayList;
    }

    public ArrayList<NotesModel> getNotesList() {
        return notesList;
    }

    public void setNotesList(ArrayList<NotesModel> notesList) {
        this.notesList = notesList;
    }
}
