/*
 * Builds a task creation form from the server's create response, or from a cached copy when
 * offline, then gathers the entered values into one JSON object and posts it. onCreate runs
 * initilizeUI and setRequestObjectForEditOpp, which either starts GetCreateTask or parses the
 * cache. setOppDataToUI then turns each section's field models into views and appends every input
 * view to the shared allViewInstance list in field order. Lookup fields send clicks through
 * onClick to a lookup task or the cached lookups, then to createLookUpDialog, whose row clicks
 * store the chosen ids in fields. The save handler walks the same field models in the same order
 * and reads each view by position before SaveDataTask posts sendJsonData.
 */
package com.RaldaVex.suticrm.acivities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.adapters.SearchableAdapter;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.invoice_models.CreateTasksDataModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewTaskActivity extends ActionBarActivity implements View.OnClickListener {


    /**
     * Header text of the open lookup dialog; createLookUpDialog sets it to the lookup's title,
     * such as Campaign Name, Account or Employees.
     */
    TextView popUpHeaderTV;
    /**
     * Adapters for the dropdown spinners. assignValuesToDropDown creates a new one each time it
     * fills the spinner for a matching fieldId, and currencyMapSpinnerAdapter feeds the currency
     * spinner beside the revenue field.
     */
    CustomSpinnerAdapter spinnerAdapter, currencyMapSpinnerAdapter, primaryCountriesSpinnerAdapter,
            leadStatusSpinnerAdapter,
            industryTypeSpinnerAdapter,
            companyTypeSpinnserAdapter,
            revenueSpinnerAdapter,
            noOfEmployeeSpinnerAdapter,
            contactRefSpinnerAdapter,
            oppSourceSpinnerAdapter,
            pipeLineSpinnerAdapter,
            activitiesSpinnserAdapter;
    /**
     * Adapter of the employee lookup list. createLookUpDialog rebuilds it each time that dialog
     * opens, and the dialog's search box filters it.
     */
    AssignedListAdapter assignedListAdapter;
    /**
     * createResponse keeps the raw create response for getDropDownValuesDynamically and stays
     * empty when the form came from the cache. lookupOffset, lookUpSize and campaingsCount hold
     * the paging state of the open lookup as strings that are later parsed with Integer.valueOf,
     * so they must stay numeric; the close icon and every row click reset offset and size to "0".
     * campaignId and accountId hold the ids picked in the lookups, and the save handler reads
     * them.
     */
    String createResponse = "", erroMessage, errorMessage, oppId, campaignId = "", accountId = "", assignId = "", lookUpText = null, lookUpSize = "0", lookupOffset = "0", singleSelectedItemId, campaingsCount, title, fieldErrorMessage;
    /**
     * jsonArray is reused for the field array of whichever section is being built or saved at the
     * moment.
     */
    JSONArray titleArray, jsonArray;
    /**
     * jsonObjectTotalOppDetails maps the keys "1" to "n-1" to each section's field array and the
     * key "n" to the section titles, where n is its length. The save handler does nothing while it
     * is still null.
     */
    JSONObject titlesJsonObject, newlyAddedDropdownMap, jsonObjectTotalOppDetails;
    /**
     * One builder shared by every alert in the activity. A title, message, button or
     * setCancelable(false) set for an earlier alert stays in effect when a later alert sets only
     * some of them.
     */
    AlertDialog.Builder alertDialog;
    /**
     * Several handlers refresh this flag from connectionDetector before they choose between a
     * network call and the cached lookups.
     */
    boolean isInternetPresent;
    ConnectionDetector connectionDetector;
    /**
     * Local database of saved create responses keyed by the numeric offAccountId; each read of a
     * saved record parses offAccountId with Integer.valueOf.
     */
    OfflineDB offlineDB;
    LinearLayout linearLayout, radioLinearLayout;                // linearLayout holds the revenue field and the currency spinner below the deal sizes
    /**
     * materialSpinner points at the spinner built last, which is the one assignValuesToDropDown
     * fills. staticmaterialSpinner is the currency spinner in the revenue row.
     */
    MaterialSpinner materialSpinner, staticmaterialSpinner;
    /**
     * Handles to started tasks so onStop and onDestroy can cancel them.
     */
    GetCreateTask getCreateTask;
    GetPriviligePopUpTask getPriviligePopUpTask;
    GetTaskCreateLookUpScrollTask getTaskCreateLookUpScrollTask;
    ProgressDialog progressDialog;
    DatePickerDialog datePickerDialog;

    /**
     * Shared by every date field, so the date picked last becomes the starting date of the next
     * picker that opens.
     */
    Calendar myCalendar = Calendar.getInstance();
    SaveDataTask saveDataTask;
    /**
     * lookUpDataModel holds the first page of the current lookup, and lookupScrollDataModel holds
     * each later page loaded with the more button.
     */
    LookUpDataModel lookUpDataModel, lookupScrollDataModel;
    /**
     * Lookup results by kind. prodcutIntList is also reloaded from the cached lookups in several
     * offline paths, so its contents depend on the last code path that touched it.
     */
    ArrayList<LookUpDataValues> accountList, campaignList, prodcutIntList, employeeList;
    ArrayList<DropDownModel> currencyMapList, primeryCountryList, leadStatusList, industryTypeList, companyTypeList, revenueList, noOfEmployeeList, contactRefList, oppSourceList, pipeLineList, activitiesList, arrayList;
    /**
     * One input view per field, in field order across all sections. Every entry of viewList is
     * this same list, and the save handler reads it by position, so adding or removing a view
     * shifts the positions of all later fields.
     */
    ArrayList<View> allViewInstance = new ArrayList<>();
    /**
     * The field view last clicked in onClick; the lookup dialog's row click writes the chosen name
     * into it.
     */
    TextView dynamicTextView;
    RelativeLayout relativeLayout;
    /**
     * probabilityET is the single-line input built for the field whose id is confidence.
     */
    TextInputEditText textInputEditText, probabilityET;
    /**
     * accountTextView is the read-only account field, enterAccountNameET is a typed account name
     * checked at save time, and dealSizeCalculatorTV is the read-only revenue total under the deal
     * sizes.
     */
    EditText accountTextView, enterAccountNameET, dealSizeCalculatorTV;
    TextInputEditText emailEditText;
    TextInputLayout emailTextInputLayout;
    View emailView;
    ArrayList<OppInformationModel> editOppInformationList;
    /**
     * descriptionText mirrors the description text area through its TextWatcher, and the save
     * handler sends this string instead of reading that view.
     */
    String probabilityValue, descriptionText;


    // popUp and save button declaration
    public LinearLayout mainLayout;
    ScrollView mainScrollView;
    Button moreBtn, saveCreateOppbtn;
    /**
     * listView is the list inside the open lookup dialog; it is replaced each time a dialog is
     * built.
     */
    ListView listView;
    List<AssignedToModel> assignedToList;
    /**
     * Base list for the employee search. Each new AssignedListAdapter resets it to null, and its
     * filter sets it again before matching.
     */
    List<AssignedToModel> mOriginalValues;
    /**
     * Header arrows, one per section in build order. The position of an arrow in this list becomes
     * its tag and selects the entry of sectionViewsList it toggles.
     */
    ArrayList<View> collapseExpandImage;
    ArrayList<View> hidingViews;
    JSONObject sendJsonData = new JSONObject();              // json object for save call holding all edittext,spinner values
    JSONArray emailArray = new JSONArray();
    /**
     * Product ids by lookup row position, filled when the product lookup opens or loads another
     * page; it has room for 1000 rows.
     */
    String[] lookUpId = new String[1000];
    /**
     * The id of every product picked in the Product Interested lookup is appended here, so
     * repeated picks accumulate.
     */
    List<String> productIdsList = new ArrayList<>();
    List<String> plusIconproductsIdsList = new ArrayList<>();
    /**
     * plusIconClickAccountId is sent as accountId when no account was picked but
     * enterAccountNameET holds text.
     */
    int firstArrayLength, secondArrayLength, thirdArrayLength, tempValue, plusIconClickAccountId;
    RelativeLayout accountLayout, plusAndViewRL;
    private RelativeLayout productLayout;   // holds the product interested field and the plus icon
    ImageView plusIcon, addEmail, removeEmail;
    ImageView minusIcon = null;
    /**
     * productId is the last product picked in the Product Interested lookup, and
     * productIdOfPlusIcon the last one picked through the plus-icon lookup.
     */
    String productId, productIdOfPlusIcon;
    TextView plusIconAddtextView;
    /**
     * The save handler sets this from the mandatory flag of the field whose id is
     * opportunity_name.
     */
    boolean isOppFieldMandatory = true;
    /**
     * Employee id picked in the Assigned To lookup. While it is empty, the save handler falls back
     * to the default employee id of the create model.
     */
    String assignedId = "";
    /**
     * isProductSelected becomes true when a product is picked, or when the plus icon is pressed
     * while the product field no longer shows its own label.
     */
    boolean isProductSelected, isRevenueViewadded;
    CreateTasksDataModel createTaskDataModel;          // data model of the create service response
    TabLayout tabLayout;
    ViewPager viewPager;
    String fieldId, fieldName, saveAlertMessage, respErrMessage;
    /**
     * Gets one entry per section, each being the same allViewInstance list, so the save handler
     * adds the field counts of earlier sections to each position.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    /**
     * Set from the first page of each Product Interested lookup.
     */
    ArrayList<LookUpDataValues> savedProductIntList;
    boolean isAllFieldsValid;
    ArrayAdapter adapter = null;
    boolean callingByDefault = true;

    //dealSizeLayout creation variables
    private LinearLayout dealSizeRL;
    ArrayList<View> dealSizeViews;
    ArrayList<View> productIntViews;
    ArrayList<View> tempViews;
    /**
     * One list of collapsible views for each section that produced any. The header arrow at index
     * i toggles entry i, which assumes every section produced at least one view.
     */
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();
    /**
     * Views of the section being built; setOppDataToUI starts a new list after each section.
     */
    ArrayList<View> sectionViews = new ArrayList<>();
    SearchableAdapter searchableAdapter;
    /**
     * Accepts a local part of letters, digits, dots, underscores or hyphens, then "@", then one or
     * more labels separated by dots, ending in a label made only of letters. A value with no dot
     * after the "@" does not match.
     */
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
    ArrayList<String> dealsList;
    boolean isValidEmail = true;
    /**
     * Id of a locally saved record whose values prefill the form. While it is empty, every branch
     * that reads a saved record is skipped.
     */
    String offAccountId = "";
    /**
     * dealSizeFirst counts deal size fields built so far; the product field uses it to reorder
     * productIntViews when the deal size rows were built first.
     */
    int dealSizeFirst = 0, dealSizeRowCheck = 0, plusIconClick = 0;
    Toolbar toolbar;
    /**
     * Reads "Update" instead of its layout text when offAccountId names a saved record.
     */
    TextView saveButton;

    /**
     * Sets up the toolbar, the dialogs and the shared lists, then loads the form. The lists and
     * saveButton are created before initilizeUI because on the offline path setOppDataToUI runs
     * inside it and fills those lists, and setRequestObjectForEditOpp may relabel saveButton.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_task);
        ((TextView) findViewById(R.id.main_toolbar_title)).setText("Create " + CRMSharedPreferences.getTasksDynamicName(this));
        offlineDB = new OfflineDB(this);

        saveButton = (TextView) findViewById(R.id.saveButton);

        tempViews = new ArrayList<>();
        // initializing toolbar
        toolbar = (Toolbar) findViewById(R.id.editLeadToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        alertDialog = new AlertDialog.Builder(this);
        connectionDetector = new ConnectionDetector(this);
        progressDialog = new ProgressDialog(this);
        // The progress dialog ignores touches outside it, so it stays up until the running task
        // dismisses it.
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        collapseExpandImage = new ArrayList<>();
        plusAndViewRL = new RelativeLayout(this);
        hidingViews = new ArrayList<>();
        productIntViews = new ArrayList<>();
        dealSizeViews = new ArrayList<>();

        System.out.println("lid: " + oppId);
        initilizeUI();
        UIonClickActions();
    }

    // back button
    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; every other item goes to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Wires the save area. Values are collected only when it is tapped, so they reflect the views
     * at that moment.
     */
    public void UIonClickActions() {
        RelativeLayout saveRL = (RelativeLayout) findViewById(R.id.saveRL);
        saveRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Reset on each attempt. Any failing field clears it, but the loop still visits
                // every field, so each problem gets its own toast and the request is sent only
                // when none failed.
                isAllFieldsValid = true;
                System.out.println("size" + viewList.size());
                // Nothing happens before the form has loaded.
                if (jsonObjectTotalOppDetails != null) {

                    int allViewCount = 0;
                    // Starts at 1 and stops before the length because the last key holds the
                    // section titles, not fields. With a length of 4 the sections read are "1",
                    // "2" and "3".
                    for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {

                        // Every entry of viewList is the same list, so the section index alone
                        // does not select the views; allViewCount does.
                        allViewInstance = viewList.get(i - 1);

                        editOppInformationList = new ArrayList<>();
                        try {
                            jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));


                            for (int j = 0; j < jsonArray.length(); j++) {
                                // Reads position j plus allViewCount, the number of fields in
                                // earlier sections. If the first section had 5 fields, the first
                                // field of the second section is read at position 5.
                                View view = allViewInstance.get(j + allViewCount);
                                // Field models are rebuilt from the response on each save, in the
                                // same order setOppDataToUI used when it created the views, which
                                // keeps model and view positions paired.
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                                // Same split as the builder: types other than text and textarea
                                // are matched first by Date validation, then by field type.
                                if (!editOppInformationList.get(j).getFieldType().equals("text") && !editOppInformationList.get(j).getFieldType().equals("textarea")) {
                                    if (editOppInformationList.get(j).getValidationType().equals("Date")) {
                                        TextView dateTextView = (TextView) view;
                                        // An empty mandatory date fails, but its value is still
                                        // put into the request below.
                                        if (dateTextView.getText().toString().isEmpty() && editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("y")) {
                                            isAllFieldsValid = false;
                                            Toast.makeText(CreateNewTaskActivity.this, "Please enter " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                        }
                                        // A field showing the literal text "Expected Order Date"
                                        // is sent as an empty value.
                                        if (dateTextView.getText().toString().equalsIgnoreCase("Expected Order Date")) {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), "");
                                        } else
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), dateTextView.getText().toString());
                                    } else if (editOppInformationList.get(j).getFieldType().equals("checkbox")) {

                                        CheckBox checkBox = (CheckBox) view;
                                        // A checked box is sent as "y" and an unchecked one as an
                                        // empty string.
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), checkBox.isChecked() ? "y" : "");
                                    } else if (editOppInformationList.get(j).getFieldType().equals("radio")) {
                                        RadioGroup radioGroup = (RadioGroup) view;
                                        String isPrimaryValue = null;

                                        // Scans the group's buttons for the checked one; a "Yes"
                                        // label gives "y" and any other checked label gives "n". A
                                        // null child ends the scan with an empty value.
                                        for (int index = 0; index < radioGroup.getChildCount(); index++) {
                                            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(index);
                                            if (radioButton == null) {
                                                isPrimaryValue = "";
                                                break;
                                            }
                                            if (radioButton.isChecked()) {
                                                if (radioButton.getText().toString().equalsIgnoreCase("yes")) {
                                                    isPrimaryValue = "y";
                                                } else {
                                                    isPrimaryValue = "n";
                                                }
                                                break;
                                            }
                                        }
                                        // The mandatory check fires when no value was found,
                                        // whether isPrimaryValue is null or empty.
                                        if (isPrimaryValue == null || isPrimaryValue.isEmpty()) {
                                            if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("y")) {
                                                isAllFieldsValid = false;
                                                Toast.makeText(CreateNewTaskActivity.this, "Please select " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                        // Android's JSONObject.put removes the key when the value
                                        // is null, so a radio group with nothing checked is left
                                        // out of the request rather than sent empty.
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), isPrimaryValue);

                                    } else if (editOppInformationList.get(j).getFieldType().equals("singleSelect")) {
                                        MaterialSpinner materialSpinner = (MaterialSpinner) view;

                                        // A spinner with no selected item contributes nothing to
                                        // the request, not even an empty value.
                                        if (materialSpinner != null && materialSpinner.getSelectedItem() != null) {
                                            try {

                                                // If the selected item is not a DropDownModel the
                                                // cast throws and the id becomes empty, which then
                                                // counts as missing for a mandatory field.
                                                DropDownModel dropDownModel = (DropDownModel) materialSpinner.getSelectedItem();
                                                singleSelectedItemId = dropDownModel.getId();
                                            } catch (Exception e) {
                                                singleSelectedItemId = "";
                                            }
                                            if (singleSelectedItemId.isEmpty() && editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("y")) {
                                                isAllFieldsValid = false;
                                                Toast.makeText(CreateNewTaskActivity.this, "Please enter " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                            }
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), singleSelectedItemId);
                                        }

                                    } else if (editOppInformationList.get(j).getFieldType().equals("textWithReadOnly")) {
                                        HashMap<String, String> productIdNameMap = new HashMap<>();
                                        TextView readOnlyView = (TextView) view;

                                        List<String> productInterestedValue = new ArrayList<>();
                                        JSONArray productInterestedIds = new JSONArray();
                                        Map<String, String> selected1Map = new HashMap<>();

                                        // Collects every view in allViewInstance tagged exactly
                                        // "Product Interested", numbering them from "1". For views
                                        // showing A and B, productName becomes {"1":"A","2":"B"},
                                        // productRowsCount becomes 2 and the field itself is sent
                                        // as 2.
                                        if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("product interested")) {
                                            for (View view1 : allViewInstance) {
                                                if (view1.getTag() != null && view1.getTag().equals("Product Interested")) {
                                                    String strValue = ((TextView) view1).getText().toString();
                                                    productInterestedValue.add(strValue);
                                                    productInterestedIds.put(strValue);
                                                    selected1Map.put(String.valueOf(productInterestedValue.size()), strValue);
                                                }

                                            }

                                            // A saved record is used only when offAccountId is set
                                            // and the database holds a record for it.
                                            JSONObject offlineObject = null;
                                            if (offAccountId != null && !offAccountId.isEmpty()) {
                                                int count = offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId));
                                                if (count > 0) {
                                                    String response = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                                                    offlineObject = new JSONObject(response);
                                                }
                                            }
                                            // Each selected name is matched against the current
                                            // product lookup list, and its id is stored under the
                                            // same position key; when several entries share the
                                            // name, the last one wins.
                                            if (prodcutIntList != null) {
                                                for (int i1 = 0; i1 < productInterestedValue.size(); i1++) {
                                                    for (int k = 0; k < prodcutIntList.size(); k++) {
                                                        if (prodcutIntList.get(k).getCampaignName().equalsIgnoreCase(productInterestedValue.get(i1))) {
                                                            productIdNameMap.put(String.valueOf(i1 + 1), String.valueOf(prodcutIntList.get(k).getCampaignId()));
                                                        }
                                                    }
                                                }
                                            }

                                            Map<String, String> map = new HashMap<>();


                                            for (int j1 = 0; j1 < productIdsList.size(); j1++) {
                                                map.put(String.valueOf(j1 + 1), productIdsList.get(j1));
                                            }
                                            Map<String, String> selectedMap = new HashMap<>();   // seletedProductId map
                                            selectedMap.put(String.valueOf(1), productId);

                                            Map<String, String> selected2Map = new HashMap<>();
                                            // With a saved record, the product rows come from
                                            // productIntViews instead, and the product list is
                                            // reloaded from the cached lookups before names are
                                            // matched to ids.
                                            if (offlineObject != null) {
                                                for (int j1 = 1; j1 <= productIntViews.size(); j1++) {
                                                    TextView textView = (TextView) productIntViews.get(j1 - 1);
                                                    selected2Map.put(String.valueOf(j1), textView.getText().toString());
                                                }
                                                JSONObject productNameObject = offlineObject.getJSONObject("productName");
                                                int[] productRowsCount = {productNameObject.length()};
                                                List<String> productName = new ArrayList<>();
                                                for (int y = 1; y <= productNameObject.length(); y++) {
                                                    productName.add(productNameObject.getString(String.valueOf(y)));
                                                }
                                                // allLookupsModel stays null if the cached lookups
                                                // cannot be parsed.
                                                String lookUpModel = CRMSharedPreferences.getAllLookupsData(CreateNewTaskActivity.this);
                                                AllLookupsModel allLookupsModel = null;
                                                try {
                                                    allLookupsModel = new AllLookupsModel(lookUpModel);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                prodcutIntList = allLookupsModel.getProductIntList();
                                                if (prodcutIntList != null) {
                                                    for (int m = 0; m < productIntViews.size(); m++) {
                                                        TextView textView = (TextView) productIntViews.get(m);
                                                        String productSelectedName = textView.getText().toString();
                                                        for (int n = 0; n < prodcutIntList.size(); n++) {
                                                            if (prodcutIntList.get(n).getCampaignName().equalsIgnoreCase(productSelectedName)) {
                                                                productIdNameMap.put(String.valueOf(m + 1), String.valueOf(prodcutIntList.get(n).getCampaignId()));
                                                            }
                                                        }
                                                    }
                                                }
                                                // The field itself is sent as the number of product
                                                // rows, alongside the names, the ids and the row
                                                // count.
                                                sendJsonData.put("productName", new JSONObject(selected2Map));
                                                sendJsonData.put("productRowsCount", productIntViews.size());
                                                sendJsonData.put("productDetId", new JSONObject(productIdNameMap));
                                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), productIntViews.size());

                                            } else {
                                                // Without a saved record, the names collected from
                                                // the tagged views are sent.
                                                sendJsonData.put("productName", new JSONObject(selected1Map));


                                                sendJsonData.put("productRowsCount", productInterestedValue.size());
                                                sendJsonData.put("productDetId", new JSONObject(productIdNameMap));
                                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), productInterestedValue.size());
                                            }

                                        } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("account")) {

                                            JSONObject offlineObject = null;
                                            if (offAccountId != null && !offAccountId.isEmpty()) {
                                                String response = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                                                offlineObject = new JSONObject(response);
                                            }
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), readOnlyView.getText().toString());

                                            if (!accountId.isEmpty()) {
                                                // accountId is sent as a number, so it must hold
                                                // digits.
                                                sendJsonData.put("accountId", Integer.valueOf(accountId));
                                            } else if (enterAccountNameET != null) {
                                                if (!enterAccountNameET.getText().toString().isEmpty()) {
                                                    sendJsonData.put("accountId", plusIconClickAccountId);
                                                }
                                            } else {
                                                if (offAccountId != null && offlineObject != null) {
                                                    if (!offlineObject.isNull("accountId"))
                                                        sendJsonData.put("accountId", offlineObject.getString("accountId"));
                                                }
                                            }
                                            if (accountId.isEmpty() && editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("y")) {
                                                isAllFieldsValid = false;
                                                Toast.makeText(CreateNewTaskActivity.this, "Please select " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                            }

                                        } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Campaign Name")) {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), readOnlyView.getText().toString());
                                            if (!campaignId.isEmpty()) {
                                                sendJsonData.put("campaignId", Integer.valueOf(campaignId));
                                            }
                                            if (campaignId.isEmpty() && editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("y")) {
                                                isAllFieldsValid = false;
                                                Toast.makeText(CreateNewTaskActivity.this, "Please enter " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();

                                            }


                                        } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Assigned To1") || editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Assigned To")) {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), readOnlyView.getText().toString());
                                            if (assignedId.isEmpty()) {
                                                if (!createTaskDataModel.getDefEmpId().isEmpty()) {
                                                    sendJsonData.put("employeeId", createTaskDataModel.getDefEmpId());
                                                }

                                            } else {
                                                sendJsonData.put("employeeId", assignedId);
                                            }


                                        } else {
                                            if (readOnlyView != null) {
                                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), readOnlyView.getText().toString());
                                            }
                                            if (readOnlyView.getText().toString().isEmpty() && editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("y")) {
                                                isAllFieldsValid = false;
                                                Toast.makeText(CreateNewTaskActivity.this, "Please enter " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }
                                } else if (editOppInformationList.get(j).getValidationType().equals("email")) {
                                    // Non-empty text must match emailPattern to be sent; an
                                    // invalid email blocks the save. Empty text is sent as an
                                    // empty string.
                                    emailEditText = (TextInputEditText) view;
                                    if (!emailEditText.getText().toString().isEmpty()) {
                                        if (emailEditText.getText().toString().matches(emailPattern)) {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                            isValidEmail = true;
                                        } else {
                                            isAllFieldsValid = false;
                                            Toast.makeText(CreateNewTaskActivity.this, "Please enter valid " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                            isValidEmail = false;

                                        }
                                    } else {
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                        isValidEmail = true;
                                    }
                                } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("deal size")) {

                                    List<String> dealSize = new ArrayList<>();
                                    JSONArray dealSizeValue = new JSONArray();
                                    Map<String, String> dealSizemap = new HashMap<>();
                                    for (View view1 : allViewInstance) {
                                        if (view1 instanceof TextInputEditText) {
                                            if (((TextInputEditText) view1).getHint() != null && view1.getTag() != null && ((TextInputEditText) view1).getHint().equals("Deal Size")) {
                                                emailEditText = (TextInputEditText) view1;
                                                dealSize.add(emailEditText.getText().toString());
                                                dealSizemap.put(String.valueOf(dealSize.size()), emailEditText.getText().toString());
                                                dealSizeValue.put(emailEditText.getText().toString());
                                            }

                                        }

                                    }
                                    JSONObject offlineObject = null;
                                    if (offAccountId != null && !offAccountId.isEmpty()) {

                                        int count = offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId));
                                        if (count > 0) {
                                            String response = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                                            offlineObject = new JSONObject(response);

                                        }
                                    }
                                    if (offlineObject != null) {
                                        Map<String, String> dealSizeMap = new HashMap<>();
                                        for (int k = 1; k <= dealSizeViews.size(); k++) {
                                            EditText editText = (EditText) dealSizeViews.get(k - 1);
                                            dealSizeMap.put(String.valueOf(k), editText.getText().toString());
                                        }
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), new JSONObject(dealSizeMap));

                                    } else
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), new JSONObject(dealSizemap));

                                } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                                    // The description is taken from descriptionText, which its
                                    // TextWatcher keeps up to date; other text areas are read
                                    // directly.
                                    if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("description")) {
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), descriptionText);
                                    } else {
                                        EditText editText = (EditText) view;
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), editText.getText().toString());
                                    }
                                } else if (editOppInformationList.get(j).getValidationType().equals("Date")) {
                                    TextView dateTextView = (TextView) view;
                                    if (dateTextView.getText().toString().isEmpty() && editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("y")) {
                                        isAllFieldsValid = false;
                                        Toast.makeText(CreateNewTaskActivity.this, "Please enter " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                    }
                                    if (dateTextView.getText().toString().equalsIgnoreCase("Expected Order Date")) {
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), "");
                                    } else
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), dateTextView.getText().toString());
                                } else {
                                    // Remaining fields are read as plain text; an empty mandatory
                                    // one fails, but its empty value is still put into the
                                    // request.
                                    TextView textView = (TextView) view;

                                    if (textView.getText().toString().isEmpty() && editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("y")) {
                                        isAllFieldsValid = false;
                                        Toast.makeText(CreateNewTaskActivity.this, "Please enter " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                    }
                                    // Records whether the server marks the opportunity_name field
                                    // as mandatory.
                                    if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("opportunity_name")) {
                                        if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                            isOppFieldMandatory = true;
                                        } else {
                                            isOppFieldMandatory = false;
                                        }
                                    }
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                                }
                            }
                            // Moves the offset past this section's field count so the next section
                            // starts reading after these views.
                            allViewCount = allViewCount + jsonArray.length();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // The user name is added after all fields, on every attempt.
                        sendJsonData.put("username", CRMSharedPreferences.getUserName(CreateNewTaskActivity.this));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The request starts only when every field passed. sendJsonData is a field, so
                    // keys put on an earlier failed attempt stay in it unless they are
                    // overwritten.
                    if (isAllFieldsValid) {
                        saveDataTask = new SaveDataTask();
                        saveDataTask.execute();
                    }

                    System.out.println("jsonobject: " + sendJsonData.toString());

                }
            }
        });
    }

    /**
     * Returns 1 when a table with the given name exists in the local database and 0 otherwise. It
     * queries sqlite_master with a bound parameter and closes the cursor before returning.
     */
    public int checkTableIfExists(String table_name) {
        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        Cursor cursor = offlineDB.getReadableDatabase().rawQuery(query, new String[]{table_name});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    // initializing UI components

    private void initilizeUI() {

        // Finds the fixed layout views and creates dealSizeRL before loading the form, because
        // building the product field adds dealSizeRL to the main layout and the deal size field
        // fills it.
        mainLayout = (LinearLayout) findViewById(R.id.editOppMainLayout);
        saveCreateOppbtn = (Button) findViewById(R.id.saveOpp);
        mainScrollView = (ScrollView) findViewById(R.id.mainLayoutSV);
        savedProductIntList = new ArrayList<>();

        dealSizeRL = new LinearLayout(this);
        dealSizeRL.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dealSizeRL.setLayoutParams(layoutParams);
        setRequestObjectForEditOpp();

    }


    // loads the create form from the server, or from the cached response when offline

    public void setRequestObjectForEditOpp() {
        // Offline with no cached response, only an alert is shown and the form stays empty. When
        // offAccountId names a saved record, the save button is relabelled "Update".
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            getCreateTask = new GetCreateTask();
            getCreateTask.execute();
        } else {
            if (!isInternetPresent && !CRMSharedPreferences.getTasksCreateResponse(CreateNewTaskActivity.this).isEmpty()) {
                String oppCreateResponse = CRMSharedPreferences.getTasksCreateResponse(CreateNewTaskActivity.this);
                try {
                    offlineDB = new OfflineDB(this);

                    if (offAccountId != null && !offAccountId.isEmpty()) {
                        int count = offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId));
                        if (count > 0) {
                            offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                            saveButton.setText("Update");
                        }
                    }
                    // The cached response is parsed into the same model GetCreateTask builds, so
                    // setOppDataToUI behaves the same on both paths.
                    createTaskDataModel = new CreateTasksDataModel(oppCreateResponse);
                    setOppDataToUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            }
        }
    }

    // setting data to ui components from the create service response, one collapsible section per title

    public void setOppDataToUI() {
        // Needs createTaskDataModel to be set, and appends to mainLayout and the shared lists
        // without clearing them. Each field model adds at most one view to allViewInstance, while
        // the views that should collapse with the section go to sectionViews.
        jsonObjectTotalOppDetails = createTaskDataModel.getJsonObjectTotalOpportunityDetails();         //contains all field models of the create service
        newlyAddedDropdownMap = createTaskDataModel.getNewelyAddededropDownMap();  // contains dropdown values for every field


        try {
            // The titles object is read from the last key, so it must exist before the section
            // loop below uses it.
            titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));  // the last entry holds the section titles
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int j = 1; j < jsonObjectTotalOppDetails.length(); j++) {
            editOppInformationList = new ArrayList<>();

            try {
                // Element 1 of each title array is the section's title; if reading it fails, the
                // previous section's title is reused.
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(j));
                title = titleArray.getString(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {

                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(j));    //field models of this section
                JSONObject offlineObject = null;
                // The saved record is re-read for each section and prefills the fields built
                // below.
                if (offAccountId != null && !offAccountId.isEmpty()) {
                    int count = offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId));
                    if (count > 0) {
                        String response = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                        offlineObject = new JSONObject(response);
                    }
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    editOppInformationList.add(new OppInformationModel(jsonArray.get(i).toString()));

                    // The header row comes before the section's first field. The header and its
                    // divider are not added to sectionViews, so they stay visible when the section
                    // collapses.
                    if (i == 0) {
                        // section header with title and collapse/expand arrow
                        View dividerView = new View(this);
                        dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        dividerView.setBackgroundColor(getResources().getColor(R.color.white));
                        RelativeLayout headerLayout = new RelativeLayout(this);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(this);
                        imageView.setLayoutParams(layoutParams);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                        headerLayout.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        // The arrow's position in collapseExpandImage becomes its section index,
                        // which is later used as its tag.
                        collapseExpandImage.add(imageView);
                        imageView.setPadding(0, 0, 20, 0);
                        imageView.setImageResource(R.drawable.down_arrow);

                        TextView titleTextView = new TextView(this);
                        titleTextView.setPadding(10, 10, 0, 10);
                        titleTextView.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        titleTextView.setTextSize(16);
                        titleTextView.setText(title);
                        titleTextView.setTextColor(getResources().getColor(R.color.black));
                        headerLayout.addView(titleTextView);
                        headerLayout.addView(imageView);
                        mainLayout.addView(headerLayout);
                        mainLayout.addView(dividerView);
                    }
                    if (!editOppInformationList.get(i).getFieldType().equals("text") && !editOppInformationList.get(i).getFieldType().equals("textarea")) {
                        if (editOppInformationList.get(i).getValidationType().equals("")) {
                            // fields without validation type only get a placeholder view that is not shown
                            TextInputEditText editText = new TextInputEditText(this);
                            // The placeholder still goes into allViewInstance so that the save
                            // handler's positions stay in step with the field list.
                            allViewInstance.add(editText);
                            sectionViews.add(editText);

                        } else if (editOppInformationList.get(i).getFieldType().equals("checkbox")) {

                            final CheckBox checkBox = new CheckBox(this);
                            checkBox.setText(editOppInformationList.get(i).getFieldName());
                            checkBox.setTextColor(getResources().getColor(R.color.black));
                            allViewInstance.add(checkBox);
                            sectionViews.add(checkBox);
                            mainLayout.addView(checkBox);


                        } else if (editOppInformationList.get(i).getFieldType().equals("radio")) {

                            View lineView = new View(this);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                            lineView.setLayoutParams(layoutParams);
                            lineView.setBackgroundColor(getResources().getColor(R.color.lightgray));

                            LinearLayout radioLayout = new LinearLayout(this);
                            radioLayout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            LinearLayout radioLinearlayout = new LinearLayout(this);
                            radioLinearlayout.setOrientation(LinearLayout.HORIZONTAL);
                            TextView radioTextView = new TextView(this);
                            radioTextView.setLayoutParams(layoutParams1);
                            radioTextView.setText(editOppInformationList.get(i).getFieldName());
                            final RadioGroup radioGroup = new RadioGroup(this);
                            radioGroup.setOrientation(LinearLayout.HORIZONTAL);

                            // Yes gets id 0 and No gets id 1, and No is added to the group first,
                            // so it appears on the left.
                            RadioButton yesRadioButton = new RadioButton(this);
                            RadioButton noRadioButton = new RadioButton(this);
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                            yesRadioButton.setLayoutParams(layoutParams2);
                            noRadioButton.setLayoutParams(layoutParams2);
                            yesRadioButton.setText("Yes");
                            noRadioButton.setText("No");
                            yesRadioButton.setId(0);
                            noRadioButton.setId(1);
                            yesRadioButton.setTextColor(getResources().getColor(R.color.black));
                            noRadioButton.setTextColor(getResources().getColor(R.color.black));
                            // A saved "n" or "y" checks the matching button; any other saved value
                            // leaves the group with nothing checked.
                            if (offlineObject != null && !offlineObject.isNull(editOppInformationList.get(i).getFieldId())) {

                                if (offlineObject.getString(editOppInformationList.get(i).getFieldId()).equalsIgnoreCase("n")) {
                                    noRadioButton.setChecked(true);
                                } else if (offlineObject.getString(editOppInformationList.get(i).getFieldId()).equalsIgnoreCase("y")) {
                                    yesRadioButton.setChecked(true);
                                } else {
                                    radioGroup.clearCheck();
                                }
                            }
                            radioGroup.addView(noRadioButton);
                            radioGroup.addView(yesRadioButton);
                            radioLayout.addView(radioTextView);
                            radioLayout.addView(radioGroup);
                            // The group goes to allViewInstance, where the save handler scans its
                            // buttons, while the whole layout collapses with the section.
                            allViewInstance.add(radioGroup);
                            sectionViews.add(radioLayout);
                            mainLayout.addView(radioLayout);
                            mainLayout.addView(lineView);


                        } else if (editOppInformationList.get(i).getFieldType().equals("singleSelect")) {

                            materialSpinner = new MaterialSpinner(this);
                            materialSpinner.setHint(editOppInformationList.get(i).getFieldName());
                            materialSpinner.setHintColor(getResources().getColor(R.color.lightgray));


                            materialSpinner.setFloatingLabelText(editOppInformationList.get(i).getFieldName());
                            materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                            // Only a spinner whose hint is "Related To" reacts to selection:
                            // picking the "Invoice" category shows a toast, and "please select" is
                            // ignored.
                            materialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                                    TextView textView = (TextView) view.findViewById(R.id.spinner_item);
                                    isInternetPresent = connectionDetector.isConnectingToInternet();

                                    MaterialSpinner materialSpinner = (MaterialSpinner) adapterView;
                                    if (materialSpinner.getHint().toString().equalsIgnoreCase("Related To")) {
                                        DropDownModel dropdownValue = (DropDownModel) materialSpinner.getItemAtPosition(position);
                                        if (!dropdownValue.getCategory().equalsIgnoreCase("please select")) {
                                            if (dropdownValue.getCategory().equalsIgnoreCase("Invoice")) {
                                                Toast.makeText(CreateNewTaskActivity.this, "Invoices selected", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            // fieldId and materialSpinner must be set before
                            // assignValuesToDropDown, which reads both fields instead of taking
                            // them as arguments.
                            fieldId = editOppInformationList.get(i).getFieldId();

                            // The saved value, or an empty string, selects first. Online, the
                            // field's own value is then applied in a second call that replaces the
                            // adapter and the selection.
                            if (offlineObject != null && !offlineObject.isNull(editOppInformationList.get(i).getFieldId())) {
                                assignValuesToDropDown(offlineObject.getString(editOppInformationList.get(i).getFieldId()));
                            } else {
                                assignValuesToDropDown("");
                            }
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                            if (isInternetPresent) {
                                assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());
                            }
                            allViewInstance.add(materialSpinner);
                            sectionViews.add(materialSpinner);
                            mainLayout.addView(materialSpinner);


                        } else if (editOppInformationList.get(i).getFieldType().equals("textWithReadOnly")) {
                            // Read-only date fields cannot take focus, so input comes only from
                            // the picker that showDatePicker attaches.
                            if (editOppInformationList.get(i).getValidationType().equalsIgnoreCase("Date")) {
                                TextInputLayout textInputLayout = new TextInputLayout(this);
                                textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                TextInputEditText editText = new TextInputEditText(this);
                                editText.setFocusable(false);
                                textInputLayout.addView(editText);
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 10, 0, 0);
                                editText.setPadding(10, 10, 10, 10);
                                textInputLayout.setLayoutParams(layoutParams);
                                editText.setTextSize(16);
                                editText.setBackground(null);
                                editText.setTag(editOppInformationList.get(i).getFieldName());
                                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                                layoutParams1.setMargins(0, 2, 0, 0);
                                View view = new View(this);
                                view.setLayoutParams(layoutParams1);
                                view.setBackgroundColor(ContextCompat.getColor(CreateNewTaskActivity.this, R.color.black));
                                editText.setTag(editOppInformationList.get(i).getFieldName());
                                showDatePicker(editText);
                                if (offlineObject != null)
                                    editText.setText(offlineObject.getString(editOppInformationList.get(i).getFieldId()));
                                mainLayout.addView(textInputLayout);
                                allViewInstance.add(editText);
                                sectionViews.add(textInputLayout);
                                mainLayout.addView(view);
                                sectionViews.add(view);


                            } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("product interested")) {
                                // fieldName is kept so that product rows built later can carry the
                                // same tag as this field.
                                fieldName = editOppInformationList.get(i).getFieldName();

                                productLayout = new RelativeLayout(this);
                                TextInputLayout textInputLayout = new TextInputLayout(this);
                                if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                } else {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                }
                                // The layout gets id 10 so the underline below can be placed BELOW
                                // it inside the RelativeLayout.
                                textInputLayout.setId(10);

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 10, 0, 0);
                                final EditText editText = new EditText(this);
                                editText.setId(2);
                                editText.setPadding(10, 10, 10, 10);
                                textInputLayout.setLayoutParams(layoutParams);
                                editText.setTextSize(16);
                                editText.setTag(editOppInformationList.get(i).getFieldName());
                                editText.setBackground(null);
                                editText.setFocusable(false);
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(10, 0, 10, 0);
                                plusIcon = new ImageView(this);
                                plusIcon.setLayoutParams(lp);
                                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                                // The plus icon's "plus icon" tag is what onClick checks before
                                // marking a product as selected.
                                plusIcon.setBackgroundResource(R.drawable.add); // plus icon which adds product fields
                                plusIcon.setLayoutParams(lp);
                                plusIcon.setTag("plus icon");

                                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 2);      // line below the product interested field
                                layoutParams1.setMargins(0, 2, 0, 0);
                                View view = new View(this);
                                layoutParams1.addRule(RelativeLayout.BELOW, textInputLayout.getId());
                                view.setLayoutParams(layoutParams1);

                                view.setBackgroundColor(ContextCompat.getColor(CreateNewTaskActivity.this, R.color.black));
                                // With a saved record, the field shows the first saved product
                                // name; the other names become extra rows in the deal size area.
                                if (offlineObject != null) {
                                    JSONObject productNameObject = offlineObject.getJSONObject("productName");
                                    List<String> productName = new ArrayList<>();
                                    for (int k = 1; k <= productNameObject.length(); k++) {
                                        productName.add(productNameObject.getString(String.valueOf(k)));
                                    }
                                    editText.setText(productName.get(0));
                                }
                                textInputLayout.addView(editText);

                                productLayout.addView(textInputLayout);
                                productLayout.addView(plusIcon);
                                productLayout.addView(view);
                                allViewInstance.add(editText);
                                // When the deal size rows were built first, productIntViews is
                                // rebuilt with this field first. If tempViews held rows B and C
                                // and this field A was just appended, productIntViews becomes A,
                                // B, C.
                                if (offlineObject != null) {
                                    productIntViews.add(editText);
                                    tempViews.add(editText);
                                    if (dealSizeFirst > 0) {
                                        productIntViews.clear();
                                        productIntViews.add(editText);
                                        for (int channel = 0; channel < tempViews.size() - 1; channel++) {
                                            productIntViews.add(tempViews.get(channel));
                                        }
                                    }

                                }
                                sectionViews.add(productLayout);
                                mainLayout.addView(productLayout);
                                isInternetPresent = connectionDetector.isConnectingToInternet();
                                // dealSizeRL is placed directly under the product field, so deal
                                // sizes and the revenue row appear below it.
                                if (dealSizeRL != null) {
                                    mainLayout.addView(dealSizeRL);
                                }
                                sectionViews.add(view);
                                // Both the field and the plus icon send their clicks to onClick,
                                // which decides by tag.
                                editText.setOnClickListener(this);
                                plusIcon.setOnClickListener(this);

                            } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("account")) { // account textview with add icon to create a new account
                                // Account field with an add icon. Tapping the text opens the
                                // account lookup through onClick, while the icon asks the server
                                // for the account creation popup.
                                final String accountTextField = editOppInformationList.get(i).getFieldName();

                                accountLayout = new RelativeLayout(this);
                                TextInputLayout textInputLayout = new TextInputLayout(this);
                                textInputLayout.setId(10);
                                if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                } else {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                }
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 10, 0, 0);
                                accountTextView = new EditText(this);
                                accountTextView.setId(2);
                                accountTextView.setPadding(10, 10, 10, 10);
                                textInputLayout.setLayoutParams(layoutParams);
                                accountTextView.setTextSize(16);
                                accountTextView.setTag(editOppInformationList.get(i).getFieldName());
                                accountTextView.setBackground(null);
                                accountTextView.setFocusable(false);
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(10, 10, 10, 0);
                                final ImageView accountPopupIcon = new ImageView(this);
                                accountPopupIcon.setPadding(10, 10, 10, 10);
                                accountPopupIcon.setLayoutParams(lp);
                                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                                accountPopupIcon.setBackgroundResource(R.drawable.add);
                                accountPopupIcon.setLayoutParams(lp);
                                // Online, the icon starts GetPriviligePopUpTask; offline, it only
                                // shows an alert.
                                accountPopupIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isInternetPresent = connectionDetector.isConnectingToInternet();
                                        if (isInternetPresent) {
                                            getPriviligePopUpTask = new GetPriviligePopUpTask();
                                            getPriviligePopUpTask.execute();
                                        } else {
                                            alertDialog.setTitle("Alert");
                                            alertDialog.setMessage("Please check internet connection");
                                            alertDialog.setPositiveButton("OK", null);
                                            alertDialog.show();
                                        }

                                    }
                                });


                                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 2); // line below the account field
                                layoutParams1.setMargins(0, 2, 0, 0);
                                View view = new View(this);
                                layoutParams1.addRule(RelativeLayout.BELOW, textInputLayout.getId());
                                view.setLayoutParams(layoutParams1);
                                view.setBackgroundColor(ContextCompat.getColor(CreateNewTaskActivity.this, R.color.black));
                                // With a saved record, the saved account text is restored.
                                if (offlineObject != null)
                                    accountTextView.setText(offlineObject.getString(editOppInformationList.get(i).getFieldId()));
                                textInputLayout.addView(accountTextView);
                                accountLayout.addView(textInputLayout);
                                accountLayout.addView(accountPopupIcon);
                                accountLayout.addView(view);
                                allViewInstance.add(accountTextView);
                                sectionViews.add(accountLayout);
                                mainLayout.addView(accountLayout);

                                accountTextView.setOnClickListener(this);
                                sectionViews.add(view);

                            } else {

                                // Other read-only fields open a lookup through onClick, chosen by
                                // their field name tag.
                                TextInputLayout textInputLayout = new TextInputLayout(this);
                                textInputLayout.setId(0);
                                if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                } else {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                }
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 10, 0, 0);
                                EditText editText = new EditText(this);
                                editText.setPadding(10, 10, 10, 10);
                                editText.setLayoutParams(layoutParams);
                                editText.setTextSize(16);
                                editText.setBackground(null);
                                editText.setFocusable(false);
                                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);    // line below the field
                                layoutParams1.setMargins(0, 2, 0, 0);
                                View view = new View(this);
                                view.setLayoutParams(layoutParams1);
                                view.setBackgroundColor(ContextCompat.getColor(CreateNewTaskActivity.this, R.color.black));
                                editText.setTag(editOppInformationList.get(i).getFieldName());
                                // The server's field value is shown first, and a non-null saved
                                // value replaces it.
                                if (!editOppInformationList.get(i).getFieldValue().isEmpty()) {
                                    editText.setText(editOppInformationList.get(i).getFieldValue());
                                }
                                textInputLayout.addView(editText);
                                if (offlineObject != null && !offlineObject.isNull(editOppInformationList.get(i).getFieldId())) {
                                    editText.setText(offlineObject.getString(editOppInformationList.get(i).getFieldId()));
                                }
                                mainLayout.addView(textInputLayout);
                                editText.setOnClickListener(this);
                                sectionViews.add(view);
                                allViewInstance.add(editText);
                                sectionViews.add(textInputLayout);
                                mainLayout.addView(view);
                            }
                        }
                    } else if (editOppInformationList.get(i).getValidationType().equals("email")) {
                        // Email fields are single-line text; their format is checked only at save
                        // time.
                        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        TextInputLayout textInputLayout = new TextInputLayout(this);
                        if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                            textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                        } else {
                            textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                        }

                        TextInputEditText editText = new TextInputEditText(this);
                        textInputLayout.addView(editText);
                        editText.setMaxLines(1);
                        if (offlineObject != null && !offlineObject.isNull(editOppInformationList.get(i).getFieldId())) {
                            editText.setText(offlineObject.getString(editOppInformationList.get(i).getFieldId()));
                        }
                        allViewInstance.add(editText);
                        sectionViews.add(textInputLayout);
                        mainLayout.addView(textInputLayout);
                    } else if (editOppInformationList.get(i).getValidationType().equals("Date")) {
                        TextInputLayout textInputLayout = new TextInputLayout(this);
                        textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                        TextInputEditText editText = new TextInputEditText(this);
                        editText.setFocusable(false);
                        textInputLayout.addView(editText);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 10, 0, 0);
                        editText.setPadding(10, 10, 10, 10);
                        textInputLayout.setLayoutParams(layoutParams);
                        editText.setTextSize(16);
                        editText.setBackground(null);
                        editText.setTag(editOppInformationList.get(i).getFieldName());
                        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                        layoutParams1.setMargins(0, 2, 0, 0);
                        View view = new View(this);
                        view.setLayoutParams(layoutParams1);
                        view.setBackgroundColor(ContextCompat.getColor(CreateNewTaskActivity.this, R.color.black));
                        editText.setTag(editOppInformationList.get(i).getFieldName());
                        if (offlineObject != null)
                            editText.setText(offlineObject.getString(editOppInformationList.get(i).getFieldId()));
                        showDatePicker(editText);
                        mainLayout.addView(textInputLayout);
                        allViewInstance.add(editText);
                        sectionViews.add(textInputLayout);
                        mainLayout.addView(view);
                        sectionViews.add(view);


                    } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("deal size")) {

                        // Counted on every build of a deal size field, whether or not a saved
                        // record exists.
                        dealSizeFirst++;
                        // With a saved record, one row is built for each saved product, each with
                        // its own deal size, followed by the revenue row.
                        if (offlineObject != null) {
                            dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dealSizeRL.setLayoutParams(layoutParams);
                            JSONObject productNameObject = offlineObject.getJSONObject("productName");
                            // Held in a one-element array so the minus icon listeners can decrease
                            // it.
                            final int[] productRowsCount = {productNameObject.length()};
                            ArrayList<String> productName = new ArrayList<>();
                            for (int k = 1; k <= productNameObject.length(); k++) {
                                productName.add(productNameObject.getString(String.valueOf(k)));
                            }
                            JSONObject dealSizeObject = offlineObject.getJSONObject("dealSize");
                            ArrayList<String> dealSizeArray = new ArrayList<>();
                            // Sums the saved deal sizes as floats; saved values "100" and "250"
                            // give a total of 350.0, shown as "350.0".
                            float total = 0;
                            for (int k = 1; k <= dealSizeObject.length(); k++) {
                                total = total + Float.valueOf(dealSizeObject.getString(String.valueOf(k)));
                                dealSizeArray.add(dealSizeObject.getString(String.valueOf(k)));
                            }


                            // Row 0 holds only a deal size input that is added straight to
                            // dealSizeRL; rows from 1 on show the product name, a minus icon and a
                            // deal size input.
                            for (int k = 0; k < productRowsCount[0]; k++) {

                                RelativeLayout rowLayout = new RelativeLayout(this);
                                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams1.setMargins(0, 30, 0, 0);
                                rowLayout.setLayoutParams(layoutParams1);
                                // Product names of the extra rows are plain TextViews tracked in
                                // productIntViews and tempViews but not in allViewInstance.
                                if (k != 0) {
                                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams2.setMargins(0, 10, 0, 0);
                                    plusIconAddtextView = new TextView(this);
                                    plusIconAddtextView.setId(1);
                                    plusIconAddtextView.setPadding(10, 10, 10, 10);
                                    plusIconAddtextView.setLayoutParams(layoutParams2);
                                    plusIconAddtextView.setTextSize(16);
                                    plusIconAddtextView.setTextColor(getResources().getColor(R.color.black));
                                    plusIconAddtextView.setText(productName.get(k));
                                    plusIconAddtextView.setTag(fieldName);
                                    rowLayout.addView(plusIconAddtextView);
                                    sectionViews.add(plusIconAddtextView);
                                    productIntViews.add(plusIconAddtextView);
                                    tempViews.add(plusIconAddtextView);

                                    // The row's product text carries the product field's tag, so
                                    // tapping it opens the product lookup through onClick.
                                    plusIconAddtextView.setOnClickListener(this);


                                }
                                // Minus icons exist only on rows after the first, so the first
                                // product row cannot be removed here.
                                final ImageView minusIcon = new ImageView(this);
                                if (k != 0) {
                                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams2.setMargins(10, 10, 10, 0);
                                    minusIcon.setPadding(10, 10, 10, 10);
                                    minusIcon.setLayoutParams(layoutParams2);
                                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) minusIcon.getLayoutParams();
                                    layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                    minusIcon.setBackgroundResource(R.drawable.delete_icon);
                                    minusIcon.setPadding(10, 10, 10, 10);
                                    minusIcon.setLayoutParams(layoutParams3);
                                    rowLayout.addView(minusIcon);
                                    // removes the product row and subtracts its deal size from the revenue total
                                    minusIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The saved record decides below whether the row's
                                            // views are also dropped from dealSizeViews and
                                            // productIntViews.
                                            JSONObject offlineObject = null;

                                            if (offAccountId != null && !offAccountId.isEmpty()) {
                                                int count = offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId));
                                                if (count > 0) {
                                                    String response = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                                                    try {
                                                        offlineObject = new JSONObject(response);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                            ViewGroup parent = (ViewGroup) v.getParent();
                                            productRowsCount[0] = productRowsCount[0] - 1;

                                            // The row is taken out, then the revenue row is
                                            // re-added at the end so it stays below the remaining
                                            // product rows.
                                            dealSizeRL.removeView((ViewGroup) v.getParent());
                                            dealSizeRL.removeView(linearLayout);
                                            dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                                            sectionViews.add(dealSizeRL);
                                            ViewGroup parent1 = (ViewGroup) v.getParent();


                                            // The removed row keeps its children: child 0 is the
                                            // product text, child 1 the minus icon and child 2 the
                                            // deal size input.
                                            for (int h = 0; h < ((ViewGroup) v.getParent()).getChildCount(); h++) {
                                                View view = ((ViewGroup) v.getParent()).getChildAt(h);


                                                if (h == 0) {

                                                    if (offlineObject != null) {
                                                        dealSizeViews.remove(view);
                                                        productIntViews.remove(view);
                                                    }
                                                    allViewInstance.remove(view);
                                                } else if (h == 2) {

                                                    if (offlineObject != null) {
                                                        dealSizeViews.remove(view);
                                                        productIntViews.remove(view);
                                                    }
                                                    allViewInstance.remove(view);
                                                    String tempValue = ((EditText) view).getText().toString();
                                                    if (tempValue.isEmpty()) {
                                                        tempValue = "0";
                                                    }
                                                    // The revenue is rounded before the row's value is
                                                    // subtracted; a revenue of "350.5" and a row value
                                                    // of "100" leave 251. An empty row value counts as
                                                    // 0.
                                                    int totalSizeTemp = Math.round(Float.valueOf(dealSizeCalculatorTV.getText().toString()));
                                                    int totalDealSize = totalSizeTemp - Integer.valueOf(tempValue);
                                                    dealSizeCalculatorTV.setText(String.valueOf(totalDealSize));
                                                }


                                            }

                                        }
                                    });
                                }
                                RelativeLayout relativeLayout1 = new RelativeLayout(this);
                                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // Rows after the first place the deal size input below the product
                                // text, which has id 1.
                                if (k != 0) {
                                    layoutParams2.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());
                                }
                                TextInputLayout textInputLayout = new TextInputLayout(this);
                                textInputLayout.setHint("Deal Size");
                                final EditText dealSizeET = new EditText(this);
                                textInputLayout.setLayoutParams(layoutParams2);
                                dealSizeET.setTag("deal size");
                                dealSizeET.setLayoutParams(layoutParams2);
                                dealSizeET.setHint("Deal Size");
                                dealSizeET.setInputType(InputType.TYPE_CLASS_NUMBER);
                                dealSizeET.setText(String.valueOf(dealSizeArray.get(k)));
                                dealsList = new ArrayList<>();
                                dealSizeET.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {


                                    }
                                });
                                // Only the first deal size input goes into allViewInstance, which
                                // keeps one view for this field; the others are tracked in
                                // dealSizeViews.
                                if (k == 0) {
                                    allViewInstance.add(dealSizeET);
                                    dealSizeViews.add(dealSizeET);
                                    dealSizeRL.addView(dealSizeET);
                                    sectionViews.add(dealSizeRL);
                                }
                                if (k != 0)
                                    rowLayout.addView(dealSizeET);
                                // Every row's layout is appended to dealSizeRL, including the
                                // empty one built for row 0.
                                dealSizeRL.addView(rowLayout, dealSizeRL.getChildCount());
                                if (k != 0)
                                    dealSizeViews.add(dealSizeET);

                                sectionViews.add(textInputLayout);
                                sectionViews.add(dealSizeRL);


                            }
                            // The revenue row: a read-only total on the left and the currency
                            // spinner on the right, each with a weight of 1.
                            linearLayout = new LinearLayout(this);
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.01f);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearParams.setMargins(3, 0, 3, 0);
                            linearLayout.setLayoutParams(linearParams);
                            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            staticmaterialSpinner = new MaterialSpinner(this);


                            // The currency spinner is filled only when the create model has
                            // currency entries, and its first entry is selected.
                            currencyMapList = createTaskDataModel.getCurrencyMapList();
                            if (currencyMapList != null && !currencyMapList.isEmpty()) {

                                currencyMapSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, currencyMapList);
                                staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                staticmaterialSpinner.setSelection(0);
                                currencyMapSpinnerAdapter.notifyDataSetChanged();

                            }
                            staticmaterialSpinner.setLayoutParams(layoutParams3);
                            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            layoutParams4.setMargins(3, 8, 3, 0);
                            LinearLayout linearLayout3 = new LinearLayout(this);
                            TextInputLayout textInputLayout = new TextInputLayout(this);
                            textInputLayout.setHint("Revenue");
                            dealSizeCalculatorTV = new EditText(this);
                            dealSizeCalculatorTV.setFocusable(false);
                            textInputLayout.setLayoutParams(layoutParams4);
                            dealSizeCalculatorTV.setTextSize(16);
                            // Shows the total of the saved deal sizes.
                            dealSizeCalculatorTV.setText(String.valueOf(total));
                            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.01f);
                            layoutParams5.setMargins(0, 0, 5, 0);
                            View view = new View(this);
                            view.setLayoutParams(layoutParams5);
                            view.setBackgroundColor(getResources().getColor(R.color.black));
                            textInputLayout.addView(dealSizeCalculatorTV);
                            linearLayout.addView(textInputLayout);
                            linearLayout.addView(staticmaterialSpinner);
                            dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                            sectionViews.add(dealSizeRL);
                        } else {
                            // Without a saved record, a single number-only deal size input is
                            // built, followed by an empty revenue row.
                            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            TextInputLayout textInputLayout1 = new TextInputLayout(this);
                            textInputLayout1.setLayoutParams(layoutParams2);
                            final TextInputEditText dealSizeET = new TextInputEditText(this);
                            textInputLayout1.addView(dealSizeET);
                            dealSizeET.setMaxLines(1);
                            dealSizeET.setInputType(InputType.TYPE_CLASS_NUMBER);
                            dealSizeET.setTag("deal size");
                            dealSizeET.setHint("Deal Size");
                            dealSizeET.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            if (offlineObject != null)
                                dealSizeET.setText(offlineObject.getString(editOppInformationList.get(i).getFieldId()));
                            allViewInstance.add(dealSizeET);
                            sectionViews.add(textInputLayout1);
                            dealSizeRL.addView(textInputLayout1);
                            sectionViews.add(dealSizeRL);
                            linearLayout = new LinearLayout(this);
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.01f);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearParams.setMargins(3, 0, 3, 0);
                            linearLayout.setLayoutParams(linearParams);
                            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            layoutParams3.setMargins(0, 0, 5, 0);
                            staticmaterialSpinner = new MaterialSpinner(this);
                            staticmaterialSpinner.setLayoutParams(layoutParams3);


                            // The currency entries come from the create model, and the first one
                            // is selected.
                            currencyMapList = createTaskDataModel.getCurrencyMapList();
                            if (!currencyMapList.isEmpty()) {


                                currencyMapSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, currencyMapList);
                                staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                staticmaterialSpinner.setSelection(0);
                                currencyMapSpinnerAdapter.notifyDataSetChanged();
                            }
                            TextInputLayout textInputLayout = new TextInputLayout(this);
                            textInputLayout.setHint("Revenue");
                            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            layoutParams4.setMargins(3, 8, 3, 0);
                            LinearLayout linearLayout3 = new LinearLayout(this);
                            dealSizeCalculatorTV = new EditText(this);
                            dealSizeCalculatorTV.setFocusable(false);
                            dealSizeCalculatorTV.setTextSize(16);
                            textInputLayout.setLayoutParams(layoutParams4);
                            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.01f);
                            layoutParams5.setMargins(0, 0, 5, 0);
                            View view = new View(this);
                            view.setLayoutParams(layoutParams5);
                            view.setBackgroundColor(getResources().getColor(R.color.black));
                            textInputLayout.addView(dealSizeCalculatorTV);
                            linearLayout.addView(textInputLayout);
                            linearLayout.addView(staticmaterialSpinner);
                            dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                            sectionViews.add(dealSizeRL);


                        }

                    } else if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("confidence")) {

                        // The confidence field gets a single-line input that is kept in
                        // probabilityET.
                        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        TextInputLayout textInputLayout = new TextInputLayout(this);
                        textInputLayout.setHint(editOppInformationList.get(i).getFieldName());

                        probabilityET = new TextInputEditText(this);
                        textInputLayout.addView(probabilityET);
                        probabilityET.setMaxLines(1);
                        if (offlineObject != null)
                            probabilityET.setText(offlineObject.getString(editOppInformationList.get(i).getFieldId()));
                        allViewInstance.add(probabilityET);
                        sectionViews.add(textInputLayout);
                        mainLayout.addView(textInputLayout);

                    } else if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("textarea")) {
                        // A text area with a fixed height and text starting at the top left.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 10, 0, 10);
                        final EditText descriptionEditText = new EditText(this);
                        descriptionEditText.setLayoutParams(layoutParams);
                        descriptionEditText.setHeight(150);
                        descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                        descriptionEditText.setVerticalScrollBarEnabled(true);
                        descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                        descriptionEditText.setHint(editOppInformationList.get(i).getFieldName());
                        // lets the text area scroll inside the scroll view while focused
                        descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (descriptionEditText.hasFocus()) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        return true;
                                    }
                                }

                                return false;
                            }
                        });
                        // Only the description text area feeds descriptionText, which the save
                        // handler sends in place of reading the view.
                        if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("description")) {
                            descriptionEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    descriptionText = s.toString();


                                }

                                @Override
                                public void afterTextChanged(Editable s) {


                                }
                            });
                        }
                        // The watcher is attached before the saved text is restored, so the
                        // restore also fills descriptionText.
                        if (offlineObject != null && !offlineObject.isNull(editOppInformationList.get(i).getFieldId())) {

                            descriptionEditText.setText(offlineObject.getString(editOppInformationList.get(i).getFieldId()));
                        }
                        allViewInstance.add(descriptionEditText);
                        sectionViews.add(descriptionEditText);
                        mainLayout.addView(descriptionEditText);
                    } else {
                        // Any other field becomes a single-line text input with an asterisk on
                        // mandatory hints.
                        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        TextInputLayout textInputLayout = new TextInputLayout(this);
                        if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                            textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                        } else {
                            textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                        }

                        TextInputEditText editText = new TextInputEditText(this);
                        editText.setSingleLine(true);
                        editText.setLines(1);
                        textInputLayout.addView(editText);
                        editText.setMaxLines(1);
                        if (offlineObject != null)
                            editText.setText(offlineObject.getString(editOppInformationList.get(i).getFieldId()));
                        allViewInstance.add(editText);
                        sectionViews.add(textInputLayout);
                        mainLayout.addView(textInputLayout);
                    }
                }
                // A section that produced no collapsible views adds no entry to sectionViewsList.
                if (sectionViews.size() > 0) {
                    sectionViewsList.add(sectionViews);
                }
                sectionViews = new ArrayList<>();
                // Adds the same allViewInstance list again; the save handler relies on this
                // together with its running offset.
                viewList.add(allViewInstance);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // header arrows toggle the visibility of their section
        for (int i = 0; i < collapseExpandImage.size(); i++) {
            // The tag records the arrow's section index for the click handler.
            final ImageView imageView = (ImageView) collapseExpandImage.get(i);
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {

                    // An arrow starts without an id, so the first tap sets it to 1 and hides the
                    // section, then sets 0. The next tap sees 0 and shows the section again,
                    // setting 1, and so on in turn. The arrow image itself is not changed.
                    if (imageView.getId() != 0) {
                        imageView.setId(1);
                    }


                    sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));
                    if (imageView.getId() == 1) {
                        for (int i = 0; i < sectionViews.size(); i++) {
                            sectionViews.get(i).setVisibility(View.GONE);
                        }
                        imageView.setId(0);
                    } else {
                        for (int i = 0; i < sectionViews.size(); i++) {
                            sectionViews.get(i).setVisibility(View.VISIBLE);
                        }
                        imageView.setId(1);
                    }

                }


            });
        }
    }

    /**
     * Attaches a date picker to the given field; each tap opens a new dialog starting at
     * myCalendar's date, and the picked date overwrites both the field and myCalendar.
     */
    public void showDatePicker(final TextView edittext) {  // date edittext on which date picker is called
        edittext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(CreateNewTaskActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                String month = "";
                                String day = "";
                                // The month from the picker counts from 0, so 1 is added and
                                // values below 9 get a leading zero; monthOfYear 2 and dayOfMonth
                                // 5 give "03/05/" followed by the year.
                                if (monthOfYear < 9)
                                    month = "0" + (monthOfYear + 1);
                                else
                                    month = String.valueOf(monthOfYear + 1);
                                if (dayOfMonth <= 9)
                                    day = "0" + dayOfMonth;
                                else
                                    day = String.valueOf(dayOfMonth);

                                edittext.setText(month + "/" + day + "/" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }


    /**
     * Cancels the popup, paging and save tasks when the screen stops; cancel(true) also interrupts
     * a running background call.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (getPriviligePopUpTask != null) {
            getPriviligePopUpTask.cancel(true);
        }
        if (getTaskCreateLookUpScrollTask != null) {
            getTaskCreateLookUpScrollTask.cancel(true);
        }
        if (saveDataTask != null) {
            saveDataTask.cancel(true);
        }
    }

    /**
     * The form loading task is cancelled only when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (getCreateTask != null) {
            getCreateTask.cancel(true);
        }
        super.onDestroy();
    }


    /**
     * Shared click handler for the lookup fields and the plus icon. Online, it sets lookUpText and
     * starts GetOppCreateLookUpTask. Offline, it fills the matching list from the cached lookups
     * and opens createLookUpDialog directly.
     */
    @Override
    public void onClick(View v) {
        isInternetPresent = connectionDetector.isConnectingToInternet();

        // EditText fields count as TextView here, so the read-only inputs reach the tag checks
        // below.
        if (v instanceof TextView || v instanceof ImageView) {
            boolean isNotEmpty = false;
            if (isInternetPresent) {
                if (v instanceof TextView) {
                    dynamicTextView = (TextView) v;
                    String tagName = (String) dynamicTextView.getTag();
                    String tagNameValue = dynamicTextView.getText().toString();

                    // The clicked view's tag selects the lookup kind; the tag is the field name
                    // set when the view was built.
                    if (tagName.equalsIgnoreCase("Campaign Name")) {

                        lookUpText = "Campaign Name";
                        new GetOppCreateLookUpTask().execute();
                    } else if (tagName.equalsIgnoreCase("Account") || tagName.equalsIgnoreCase("customer")) {


                        if (tagName.equalsIgnoreCase("customer")) {
                            lookUpText = "customer";
                        } else {
                            lookUpText = "Account";
                        }
                        new GetOppCreateLookUpTask().execute();

                    } else if (tagName.equalsIgnoreCase("Product Interested")) {
                        lookUpText = "Product Interested";
                        new GetOppCreateLookUpTask().execute();

                    } else if (tagName.equalsIgnoreCase("Assigned To1") || tagName.equalsIgnoreCase("Assigned To")) {

                        if (tagName.equalsIgnoreCase("Assigned To1")) {
                            lookUpText = "Assigned To1";

                        } else {
                            lookUpText = "Assigned To";
                        }
                        new GetOppCreateLookUpTask().execute();

                    } else if (tagName.equalsIgnoreCase("Product Interested On Plus Icon")) {
                        lookUpText = "Product Interested On Plus Icon";
                        new GetOppCreateLookUpTask().execute();

                    }

                } else {
                    ImageView imageView = (ImageView) v;
                    // Pressing the plus icon checks whether any product field still shows the
                    // literal text "Product Interested"; if one does, a toast asks for a product
                    // first, otherwise isProductSelected is set.
                    if (imageView.getTag().equals("plus icon")) {


                        for (View view : allViewInstance) {
                            if (view.getTag() != null && view.getTag().equals("Product Interested")) {

                                TextView textView = (TextView) view;
                                if (textView.getText().toString().equalsIgnoreCase("Product Interested")) {
                                    Toast.makeText(CreateNewTaskActivity.this, "Please select product first", Toast.LENGTH_SHORT).show();
                                    isNotEmpty = true;
                                    break;
                                }
                            }

                        }
                        if (!isNotEmpty)
                            isProductSelected = true;
                    }
                }


            } else {
                // Offline, every click first parses the cached lookups; if that fails,
                // allLookupsModel stays null.
                String lookUpModel = CRMSharedPreferences.getAllLookupsData(CreateNewTaskActivity.this);
                AllLookupsModel allLookupsModel = null;
                try {
                    allLookupsModel = new AllLookupsModel(lookUpModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (v instanceof TextView) {
                    // A click on a text field does nothing when the cached lookups could not be
                    // read.
                    if (allLookupsModel == null) {
                        return;
                    }
                    dynamicTextView = (TextView) v;
                    String tagName = (String) dynamicTextView.getTag();
                    String tagNameValue = dynamicTextView.getText().toString();

                    if (tagName != null && tagName.equalsIgnoreCase("Campaign Name")) {

                        // Offline, Campaign Name only records lookUpText.
                        lookUpText = "Campaign Name";

                    } else if ((tagName != null && tagName.equalsIgnoreCase("Account")) || tagName != null && tagName.equalsIgnoreCase("customer")) {


                        lookUpText = "Account";
                        accountList = allLookupsModel.getNewAccountsList();
                        createLookUpDialog();

                    } else if (tagName != null && tagName.equalsIgnoreCase("Product Interested")) {

                        lookUpText = "Product Interested";
                        prodcutIntList = allLookupsModel.getProductIntList();
                        createLookUpDialog();

                    } else if ((tagName != null && tagName.equalsIgnoreCase("Assigned To1")) || (tagName != null && tagName.equalsIgnoreCase("Assigned To"))) {

                        if (tagName.equalsIgnoreCase("Assigned To1")) {
                            lookUpText = "Assigned To1";

                        } else {
                            lookUpText = "Assigned To";
                        }
                        employeeList = allLookupsModel.getEmployeeList();
                        createLookUpDialog();

                    } else if (tagName != null && tagName.equalsIgnoreCase("Product Interested On Plus Icon")) {
                        lookUpText = "Product Interested On Plus Icon";
                        prodcutIntList = allLookupsModel.getProductIntList();
                        createLookUpDialog();

                    }

                } else {
                    ImageView imageView = (ImageView) v;
                    if (imageView.getTag().equals("plus icon")) {


                        for (View view : allViewInstance) {
                            if (view.getTag() != null && view.getTag().equals("Product Interested")) {

                                TextView textView = (TextView) view;
                                if (textView.getText().toString().equalsIgnoreCase("Product Interested")) {
                                    Toast.makeText(CreateNewTaskActivity.this, "Please select product first", Toast.LENGTH_SHORT).show();
                                    isNotEmpty = true;
                                    break;
                                }
                            }

                        }
                        if (!isNotEmpty)
                            isProductSelected = true;
                    }
                }
            }
        }

    }
    // fills the current dropdown for fieldId and selects the given value

    public void assignValuesToDropDown(String values) {
        // Fills materialSpinner for the current fieldId and selects an entry. A few known ids use
        // lists from the create model; any other id uses the model's extra dropdown map or,
        // without that map, the raw create response. In the id-matching branches, list index i is
        // selected as spinner position i plus 1, so position 1 is the first list entry.
        DropDownModel dropDownModel = new DropDownModel("0", "Please Select");
        switch (fieldId) {
            // Country and lead status lists are sorted by name, "Please Select" with id "0" is put
            // at the top, and position 0 is selected.
            case "primary_country":
                primeryCountryList = createTaskDataModel.getPrimaryCountryList();

                System.out.println("primary_country");
                if (primeryCountryList != null) {
                    if (primeryCountryList.size() > 1) {
                        Collections.sort(primeryCountryList, new Comparator<DropDownModel>() {

                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {

                                return lhs.getCategory().compareTo(rhs.getCategory());
                            }
                        });
                    }


                    primeryCountryList.add(0, dropDownModel);
                    if (!primeryCountryList.isEmpty()) {


                        primaryCountriesSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, primeryCountryList);
                        materialSpinner.setAdapter(primaryCountriesSpinnerAdapter);
                        materialSpinner.setSelection(0);
                        primaryCountriesSpinnerAdapter.notifyDataSetChanged();


                    }
                }
                break;
            case "lead_status":
                leadStatusList = createTaskDataModel.getLeadStatusList();
                if (leadStatusList != null) {
                    if (leadStatusList.size() > 1) {
                        Collections.sort(leadStatusList, new Comparator<DropDownModel>() {

                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {

                                return lhs.getCategory().compareTo(rhs.getCategory());
                            }
                        });
                    }
                    leadStatusList.add(0, dropDownModel);
                    if (!leadStatusList.isEmpty()) {


                        leadStatusSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, leadStatusList);
                        materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                        materialSpinner.setSelection(0);
                        leadStatusSpinnerAdapter.notifyDataSetChanged();


                    }
                }
                System.out.println("lead_status");
                break;
            // These lists are used in the order given, and position 0 is selected.
            case "industry_type":

                industryTypeList = createTaskDataModel.getIndustryTypeList();
                if (!industryTypeList.isEmpty()) {


                    industryTypeSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, industryTypeList);
                    materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    industryTypeSpinnerAdapter.notifyDataSetChanged();


                }

                System.out.println("industry_type");
                break;
            case "company_Type":
                companyTypeList = createTaskDataModel.getCompanyTypeList();
                if (!companyTypeList.isEmpty()) {


                    companyTypeSpinnserAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, companyTypeList);
                    materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    companyTypeSpinnserAdapter.notifyDataSetChanged();


                }
                System.out.println("lead_status");
                break;
            case "revenue":
                revenueList = createTaskDataModel.getRevenueList();
                if (!revenueList.isEmpty()) {


                    revenueSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, revenueList);
                    materialSpinner.setAdapter(revenueSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    revenueSpinnerAdapter.notifyDataSetChanged();

                }
                System.out.println("lead_status");
                break;

            case "activities":
                activitiesList = createTaskDataModel.getActivitiesList();
                if (!activitiesList.isEmpty()) {


                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    activitiesSpinnserAdapter.notifyDataSetChanged();

                }
                System.out.println("lead_status");
                break;
            case "no_of_employees":
                noOfEmployeeList = createTaskDataModel.getNoOfEmployeeList();
                if (!noOfEmployeeList.isEmpty()) {


                    noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, noOfEmployeeList);
                    materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    noOfEmployeeSpinnerAdapter.notifyDataSetChanged();

                }
                System.out.println("lead_status");
                break;


            // Sorted by id as strings, so ids "1", "10" and "2" keep that order.
            case "contact_reference":
                contactRefList = createTaskDataModel.getContactRefList();
                if (contactRefList != null && contactRefList.size() > 1) {
                    Collections.sort(contactRefList, new Comparator<DropDownModel>() {

                        @Override
                        public int compare(DropDownModel lhs, DropDownModel rhs) {

                            return lhs.getId().compareTo(rhs.getId());
                        }
                    });
                }
                // With a value, the entry whose id equals it is selected at its index plus 1; for
                // ids "1", "2" and "3" and value "2" that is position 2. With no match, or with no
                // value, position 1 is selected.
                if (!values.isEmpty()) {
                    if (contactRefList != null && !contactRefList.isEmpty()) {
                        boolean isMatch = false;


                        contactRefSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, contactRefList);
                        materialSpinner.setAdapter(contactRefSpinnerAdapter);
                        for (int i = 0; i < contactRefList.size(); i++) {
                            if (contactRefList.get(i).getId().equals(values)) {
                                isMatch = true;
                                materialSpinner.setSelection(i + 1);
                                contactRefSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        if (!isMatch) {
                            materialSpinner.setSelection(1);
                            contactRefSpinnerAdapter.notifyDataSetChanged();
                        }

                    }
                } else {
                    if (contactRefList != null && !contactRefList.isEmpty()) {
                        contactRefSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, contactRefList);
                        materialSpinner.setAdapter(contactRefSpinnerAdapter);
                        materialSpinner.setSelection(1);
                        contactRefSpinnerAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "opportunity_source":
                oppSourceList = createTaskDataModel.getOppSourceList();
                if (oppSourceList != null && oppSourceList.size() > 1) {
                    Collections.sort(oppSourceList, new Comparator<DropDownModel>() {

                        @Override
                        public int compare(DropDownModel lhs, DropDownModel rhs) {

                            return lhs.getId().compareTo(rhs.getId());
                        }
                    });
                }
                if (!values.isEmpty()) {
                    if (oppSourceList != null && !oppSourceList.isEmpty()) {
                        boolean isMatch = false;

                        oppSourceSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, oppSourceList);
                        materialSpinner.setAdapter(oppSourceSpinnerAdapter);
                        for (int i = 0; i < oppSourceList.size(); i++) {
                            if (oppSourceList.get(i).getId().equals(values)) {
                                isMatch = true;
                                materialSpinner.setSelection(i + 1);
                                oppSourceSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        if (!isMatch) {
                            materialSpinner.setSelection(1);
                            oppSourceSpinnerAdapter.notifyDataSetChanged();
                        }

                    }
                } else {
                    if (oppSourceList != null && !oppSourceList.isEmpty()) {
                        oppSourceSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, oppSourceList);
                        materialSpinner.setAdapter(oppSourceSpinnerAdapter);
                        materialSpinner.setSelection(1);
                        oppSourceSpinnerAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Unlike the two cases above, a value that matches no stage leaves the spinner without
            // an explicit selection.
            case "pipeline_stage":
                pipeLineList = createTaskDataModel.getPipeLineList();
                if (pipeLineList != null && pipeLineList.size() > 1) {
                    Collections.sort(pipeLineList, new Comparator<DropDownModel>() {

                        @Override
                        public int compare(DropDownModel lhs, DropDownModel rhs) {

                            return lhs.getId().compareTo(rhs.getId());
                        }
                    });
                }
                if (!values.isEmpty()) {
                    if (pipeLineList != null && !pipeLineList.isEmpty()) {

                        pipeLineSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, pipeLineList);
                        materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                        for (int i = 0; i < pipeLineList.size(); i++) {
                            if (pipeLineList.get(i).getId().equals(values)) {
                                String stage = pipeLineList.get(i).getCategory();
                                materialSpinner.setSelection(i + 1);
                                pipeLineSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }
                } else {
                    if (pipeLineList != null && !pipeLineList.isEmpty()) {
                        pipeLineSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, pipeLineList);
                        materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                        materialSpinner.setSelection(1);
                        pipeLineSpinnerAdapter.notifyDataSetChanged();
                    }
                }

                break;

            // Other field ids read their options from the extra dropdown map, as id-to-label
            // pairs. When the map exists but has no entry for this fieldId, the spinner is left as
            // it was.
            default: {
                try {
                    if (newlyAddedDropdownMap != null) {
                        if (!newlyAddedDropdownMap.isNull(fieldId)) {
                            JSONObject dropDownValues = null;

                            arrayList = new ArrayList<>();
                            dropDownValues = newlyAddedDropdownMap.getJSONObject(fieldId);

                            Iterator<String> keys = dropDownValues.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                System.out.println("key name " + key);
                                if (!dropDownValues.isNull(key)) {
                                    arrayList.add(new DropDownModel(key, dropDownValues.getString(key)));
                                }

                            }

                            if (arrayList != null && !arrayList.isEmpty()) {
                                // With a value, the options keep the map's key order and a
                                // matching id is selected at its index plus 1, without any
                                // fallback.
                                if (!values.isEmpty()) {


                                    spinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, arrayList);
                                    materialSpinner.setAdapter(spinnerAdapter);
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (arrayList.get(i).getId().equals(values)) {
                                            materialSpinner.setSelection(i + 1);
                                            spinnerAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }

                                } else {
                                    // Without a value, the options are read again, sorted by id,
                                    // and position 1 is selected.
                                    if (!newlyAddedDropdownMap.isNull(fieldId)) {

                                        arrayList = new ArrayList<>();
                                        dropDownValues = newlyAddedDropdownMap.getJSONObject(fieldId);

                                        Iterator<String> keys1 = dropDownValues.keys();
                                        while (keys1.hasNext()) {
                                            String key = keys1.next();
                                            System.out.println("key name " + key);
                                            if (!dropDownValues.isNull(key)) {
                                                arrayList.add(new DropDownModel(key, dropDownValues.getString(key)));
                                            }

                                        }
                                    }
                                    if (arrayList.size() > 1) {
                                        Collections.sort(arrayList, new Comparator<DropDownModel>() {

                                            @Override
                                            public int compare(DropDownModel lhs, DropDownModel rhs) {

                                                return lhs.getId().compareTo(rhs.getId());
                                            }
                                        });
                                    }
                                    if (!arrayList.isEmpty()) {


                                        spinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, arrayList);
                                        materialSpinner.setAdapter(spinnerAdapter);
                                        materialSpinner.setSelection(1);
                                        spinnerAdapter.notifyDataSetChanged();

                                    }
                                }
                            }


                        }
                    }
                    else {
                        // Without the map, options come from the raw create response. They are
                        // sorted by id except for related_to, which keeps the response order, and
                        // a missing match falls back to position 1.
                        ArrayList<DropDownModel> dynamicValues = getDropDownValuesDynamically(fieldId);
                        if (dynamicValues != null && dynamicValues.size() > 1) {
                            if (!fieldId.equalsIgnoreCase("related_to")) {
                                Collections.sort(dynamicValues, new Comparator<DropDownModel>() {

                                    @Override
                                    public int compare(DropDownModel lhs, DropDownModel rhs) {

                                        return lhs.getId().compareTo(rhs.getId());
                                    }
                                });
                            }
                        }
                        if (!values.isEmpty()) {
                            if (dynamicValues != null && !dynamicValues.isEmpty()) {
                                boolean isMatch = false;


                                CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, dynamicValues);
                                materialSpinner.setAdapter(customSpinnerAdapter);
                                for (int i = 0; i < dynamicValues.size(); i++) {
                                    if (dynamicValues.get(i).getId().equals(values)) {
                                        isMatch = true;
                                        materialSpinner.setSelection(i + 1);
                                        customSpinnerAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                if (!isMatch) {
                                    materialSpinner.setSelection(1);
                                    customSpinnerAdapter.notifyDataSetChanged();
                                }

                            }
                        } else {
                            if (dynamicValues != null && !dynamicValues.isEmpty()) {
                                CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, dynamicValues);
                                materialSpinner.setAdapter(customSpinnerAdapter);
                                materialSpinner.setSelection(1);
                                customSpinnerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * Builds id-to-label options from the top-level object named by the argument in
     * createResponse, skipping null labels. It returns an empty list when createResponse is empty,
     * as it is after an offline load, or when the key is absent.
     */
    public ArrayList<DropDownModel> getDropDownValuesDynamically(String fieldName) {

        ArrayList<DropDownModel> arrayList = new ArrayList<>();
        if (!createResponse.isEmpty()) {
            try {


                JSONObject createObject = new JSONObject(createResponse);
                JSONObject dropDownValues = null;
                if (!createObject.isNull(fieldName)) {

                    dropDownValues = createObject.getJSONObject(fieldName);

                    Iterator<String> keys = dropDownValues.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        System.out.println("key name " + key);
                        if (!dropDownValues.isNull(key)) {
                            arrayList.add(new DropDownModel(key, dropDownValues.getString(key)));
                        }

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }


    /**
     * Loads the form definition from the tasks/create endpoint in the background. On status 200 it
     * parses the response into createTaskDataModel and caches it for offline use; any other status
     * or any exception yields "Unavailable", which shows the server message.
     */
    private class GetCreateTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = "Unavailable";

            try {
                // When the base URL is not yet known, ServiceUrls is constructed from the stored
                // user URL before the request is built.
                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(CreateNewTaskActivity.this));
                }
                createResponse = CustomHttpClient.httpGetCreateOpp(ServiceUrls.Url + "tasks/create",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()));
                JSONObject jsonObject = new JSONObject(createResponse);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                erroMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                // Only status "200" counts as success; the response is cached as well, so the
                // offline path can rebuild the same form later.
                if (statusCode.equalsIgnoreCase("200")) {
                    createTaskDataModel = new CreateTasksDataModel(createResponse);
                    CRMSharedPreferences.saveTasksCreateResponse(CreateNewTaskActivity.this, createResponse.toString());
                    result = "success";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The comparison ignores case, so the "success" returned above matches and the form is
            // built on the main thread.
            if (s.equalsIgnoreCase("Success")) {
                setOppDataToUI();


            } else if (s.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Fetches the first page of the lookup named by lookUpText, stores the paging state from the
     * response, and on status 200 opens createLookUpDialog.
     */
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... voids) {
            // At offset 0 the account and campaign lists are cleared so the first page replaces
            // any earlier results.
            if (Integer.valueOf(lookupOffset) == 0) {
                if (accountList != null) {
                    accountList.clear();
                }
                if (campaignList != null) {
                    campaignList.clear();
                }
            }
            String result = "Unavailable";
            try {
                String requestUrl = null;
                // lookUpText selects the endpoint; both product variants use the same product
                // lookup.
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    requestUrl = "campaignLookup";
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
                    requestUrl = "accountLookup";

                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    requestUrl = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    requestUrl = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    requestUrl = "productLookup";
                } else {
                    System.out.println("Url error");

                }
                String response = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + requestUrl, lookupOffset,
                        CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()), "Opportunity");
                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                erroMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                // Missing totalSize, offset or campaignsCount values become "0", so the later
                // Integer.valueOf calls get digits.
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");
                lookupOffset = jsonObject.isNull("offset") ? "0" : jsonObject.getString("offset");
                campaingsCount = jsonObject.isNull("campaignsCount") ? "0" : jsonObject.getString("campaignsCount");
                if (statusCode.equalsIgnoreCase("200")) {
                    // The parsed page replaces the list for this lookup kind; a first Product
                    // Interested page is also kept in savedProductIntList.
                    lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                        campaignList = lookUpDataModel.getCampaignList();
                    }

                    if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
                        accountList = lookUpDataModel.getAccountList();

                    } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                        prodcutIntList = lookUpDataModel.getproductIntList();
                        savedProductIntList = prodcutIntList;

                    } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                        employeeList = lookUpDataModel.getEmployeeList();
                    } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    }
                    result = "success";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The dialog is built on the main thread after the progress dialog is dismissed.
            if (s.equalsIgnoreCase("Success")) {
                createLookUpDialog();
            } else if (s.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    //creation of look up popup
    private void createLookUpDialog() {
        // Builds and shows the lookup dialog for lookUpText. The employee lookup uses its own
        // layout with a search button, and the other kinds use a list with live search. The more
        // button pages further results, and a row click writes the choice into dynamicTextView and
        // stores its id.
        String[] campaignNames;
        final Dialog lookUpDialog = new Dialog(this);
        final EditText searchBox;
        // The employee layout filters only when its search button is pressed; the other layouts
        // filter as the user types, through searchTextListener.
        if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.owner_lookup);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);  // setting listview to list the lookup data
            listView.setTextFilterEnabled(true);
            searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
            Button searchBtn = (Button) lookUpDialog.findViewById(R.id.searchBtn);
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CharSequence s = searchBox.getText().toString();
                    assignedListAdapter.getFilter().filter(s);
                }
            });
        } else {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.lookup_dialog);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);  // setting listview to list the lookup data
            listView.setTextFilterEnabled(true);
            searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        }


        moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        isInternetPresent = connectionDetector.isConnectingToInternet();

        // Campaigns page against campaignsCount and other lookups against totalSize; with a
        // campaignsCount of 35 and an offset of 20 the button shows. A totalSize of 0 hides it,
        // and so does being offline.
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }

        } else {

            if (isInternetPresent) {
                if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                    moreBtn.setVisibility(View.VISIBLE);
                } else {
                    moreBtn.setVisibility(View.GONE);
                }
            }
        }
        if (!isInternetPresent) {
            moreBtn.setVisibility(View.GONE);
        }

        // more button loads the next page of lookup data
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same limits are checked again on each press; when they no longer allow
                // another page, the button hides instead of fetching.
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        getTaskCreateLookUpScrollTask = new GetTaskCreateLookUpScrollTask();
                        getTaskCreateLookUpScrollTask.execute();
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        getTaskCreateLookUpScrollTask = new GetTaskCreateLookUpScrollTask();
                        getTaskCreateLookUpScrollTask.execute();
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                }

            }
        });

        popUpHeaderTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        ImageView cancelDialogImageView = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        // Closing resets the paging state, so the next lookup starts from the first page.
        cancelDialogImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookupOffset = "0";
                lookUpSize = "0";
                lookUpDialog.dismiss();
            }
        });
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            popUpHeaderTV.setText("Campaign Name");
            // Without a campaign list, an alert is shown and the dialog itself is not shown.
            if (campaignList != null) {
                campaignNames = new String[campaignList.size()];
                for (int i = 0; i < campaignList.size(); i++) {
                    campaignNames[i] = campaignList.get(i).getCampaignName();
                }


                searchableAdapter = new SearchableAdapter(CreateNewTaskActivity.this, campaignList);
                listView.setAdapter(searchableAdapter);// setting listView adapter for search
                searchTextListener(searchBox, lookUpDialog);

            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No data to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }


        } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
            popUpHeaderTV.setText("Account");

            isInternetPresent = connectionDetector.isConnectingToInternet();
            // Offline, the account list comes from the cached lookups.
            if (!isInternetPresent) {
                String model = CRMSharedPreferences.getAllLookupsData(CreateNewTaskActivity.this);
                try {
                    AllLookupsModel allLookupsModel = new AllLookupsModel(model);
                    accountList = allLookupsModel.getNewAccountsList();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (accountList != null) {
                campaignNames = new String[accountList.size()];
                for (int i = 0; i < accountList.size(); i++) {
                    campaignNames[i] = accountList.get(i).getCampaignName();
                }

                searchableAdapter = new SearchableAdapter(CreateNewTaskActivity.this, accountList);
                listView.setAdapter(searchableAdapter);// setting listView adapter for search
                searchTextListener(searchBox, lookUpDialog);
            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No data to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }

        } else if (lookUpText.equalsIgnoreCase("Product Interested")) {


            popUpHeaderTV.setText("Product Interested");
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (!isInternetPresent) {
                String model = CRMSharedPreferences.getAllLookupsData(CreateNewTaskActivity.this);
                AllLookupsModel allLookupsModel = null;
                try {
                    allLookupsModel = new AllLookupsModel(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                prodcutIntList = allLookupsModel.getProductIntList();
            }
            // Product ids are also recorded in lookUpId by row position.
            if (prodcutIntList != null) {
                campaignNames = new String[prodcutIntList.size()];
                for (int i = 0; i < prodcutIntList.size(); i++) {
                    campaignNames[i] = prodcutIntList.get(i).getCampaignName();
                    lookUpId[i] = prodcutIntList.get(i).getCampaignId();
                }

                searchableAdapter = new SearchableAdapter(CreateNewTaskActivity.this, prodcutIntList);
                listView.setAdapter(searchableAdapter);// setting listView adapter for search
                searchTextListener(searchBox, lookUpDialog);
            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No data to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }
        } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
            // The plus-icon product lookup lists the same products as Product Interested; offline,
            // it reloads them from the cached lookups.
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (!isInternetPresent) {
                String model = CRMSharedPreferences.getAllLookupsData(CreateNewTaskActivity.this);
                AllLookupsModel allLookupsModel = null;
                try {
                    allLookupsModel = new AllLookupsModel(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                prodcutIntList = allLookupsModel.getProductIntList();
            }
            campaignNames = new String[prodcutIntList.size()];
            for (int i = 0; i < prodcutIntList.size(); i++) {
                campaignNames[i] = prodcutIntList.get(i).getCampaignName();
            }


            searchableAdapter = new SearchableAdapter(CreateNewTaskActivity.this, prodcutIntList);
            listView.setAdapter(searchableAdapter);// setting listView adapter for search
            searchTextListener(searchBox, lookUpDialog);
        } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {

            // Offline, both the employee rows and the employee list come from the cached lookups;
            // online, they come from the first page's model.
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (!isInternetPresent) {
                String model = CRMSharedPreferences.getAllLookupsData(CreateNewTaskActivity.this);
                try {
                    assignedToList = new AllLookupsModel(model).getAssignedToList();
                    employeeList = new AllLookupsModel(model).getEmployeeList();
                    assignedListAdapter = new AssignedListAdapter(CreateNewTaskActivity.this, assignedToList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                assignedToList = lookUpDataModel.getAssignedToList();
                assignedListAdapter = new AssignedListAdapter(CreateNewTaskActivity.this, lookUpDataModel.getAssignedToList());
            }

            if (employeeList != null) {
                campaignNames = new String[employeeList.size()];
                popUpHeaderTV.setText("Employees");
                // assignId ends holding the id of the last employee in the list.
                for (int i = 0; i < employeeList.size(); i++) {
                    campaignNames[i] = employeeList.get(i).getCampaignName();
                    assignId = employeeList.get(i).getCampaignId();
                }
                listView.setAdapter(assignedListAdapter);
                // This branch shows the dialog itself, since it does not go through
                // searchTextListener.
                lookUpDialog.show();
                searchBox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clearing the search box restores the full list; other text filters only
                        // when the search button is pressed.
                        if (s.toString().isEmpty()) {
                            assignedListAdapter.getFilter().filter(s);
                        }
                    }
                });

            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No data to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }

        }

        // listview row click listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row resets the paging state, so the next lookup starts from the first
                // page.
                lookupOffset = "0";
                lookUpSize = "0";
                // The plus-icon pick keeps the id of the last product whose name matches, in
                // productIdOfPlusIcon.
                if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {

                    CharSequence listName = ((TextView) view.findViewById(R.id.product_list_item)).getText().toString();

                    dynamicTextView.setText(listName);

                    int count;
                    count = allViewInstance.indexOf(dynamicTextView);
                    if (!isInternetPresent) {
                        String model = CRMSharedPreferences.getAllLookupsData(CreateNewTaskActivity.this);
                        AllLookupsModel allLookupsModel = null;
                        try {
                            allLookupsModel = new AllLookupsModel(model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        prodcutIntList = allLookupsModel.getProductIntList();
                    }
                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(String.valueOf(listName))) {
                            productIdOfPlusIcon = lookUpDataValues.getCampaignId();
                        }
                    }


                    lookUpDialog.dismiss();
                } else if (lookUpText.equalsIgnoreCase("Campaign Name")) {

                    // The campaign id is found by name, and the last match wins.
                    CharSequence listName = ((TextView) view.findViewById(R.id.product_list_item)).getText().toString();
                    dynamicTextView.setText(listName);
                    for (LookUpDataValues lookUpDataValues : campaignList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(String.valueOf(listName))) {
                            campaignId = lookUpDataValues.getCampaignId();
                        }
                    }
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    // A product pick marks a product as selected, shows the name in black and
                    // appends its id to productIdsList.
                    isProductSelected = true;
                    CharSequence listName = ((TextView) view.findViewById(R.id.product_list_item)).getText().toString();
                    dynamicTextView.setText(listName);
                    dynamicTextView.setTextColor(getResources().getColor(R.color.black));
                    if (!isInternetPresent) {
                        String model = CRMSharedPreferences.getAllLookupsData(CreateNewTaskActivity.this);
                        AllLookupsModel allLookupsModel = null;
                        try {
                            allLookupsModel = new AllLookupsModel(model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        prodcutIntList = allLookupsModel.getProductIntList();
                    }
                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(String.valueOf(listName))) {
                            productIdsList.add(lookUpDataValues.getCampaignId());  // saving product ids
                            productId = lookUpDataValues.getCampaignId();
                        }
                    }

                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {

                    // The field shows "A00", the account id, a hyphen and the name, so id 7 and
                    // name X give "A007-X". The id used for saving is then found separately by
                    // name.
                    CharSequence listName = ((TextView) view.findViewById(R.id.product_list_item)).getText().toString();
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (isInternetPresent) {
                        dynamicTextView.setText("A00" + accountList.get(position).getCampaignId() + "-" + listName);
                    }
                    if (!isInternetPresent) {
                        String model = CRMSharedPreferences.getAllLookupsData(CreateNewTaskActivity.this);
                        AllLookupsModel allLookupsModel = null;
                        try {
                            allLookupsModel = new AllLookupsModel(model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        accountList = allLookupsModel.getNewAccountsList();
                        dynamicTextView.setText("A00" + accountList.get(position).getCampaignId() + "-" + listName);
                    }


                    String[] campaingsNames = new String[accountList.size()];
                    for (int i = 0; i < accountList.size(); i++) {
                        if (accountList.get(i).getCampaignName().equalsIgnoreCase(String.valueOf(listName))) {
                            accountId = accountList.get(i).getCampaignId();
                        }
                    }
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    // The name is read from the row's view because AssignedListAdapter.getItem
                    // returns null. The first employee with that name supplies assignedId.
                    CharSequence listName = ((TextView) view.findViewById(R.id.empNameValue)).getText().toString();
                    dynamicTextView.setText(listName);
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {
                        String model = CRMSharedPreferences.getAllLookupsData(CreateNewTaskActivity.this);
                        try {
                            assignedToList = new AllLookupsModel(model).getAssignedToList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    for (AssignedToModel assignedToModel : assignedToList) {
                        if (assignedToModel.getEmpName().equalsIgnoreCase(String.valueOf(listName))) {
                            assignedId = assignedToModel.getEmpId();
                            break;
                        }
                    }
                } else {

                    // Any other lookup kind clears the typed account name and copies the row's
                    // text into the field.
                    if (enterAccountNameET != null) {
                        enterAccountNameET.setText("");
                    }
                    CharSequence listName = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(listName);
                }

                lookUpDialog.dismiss();
            }
        });
    }


    // look up on text change event
    public void searchTextListener(final EditText searchBox, final Dialog lookUpDialog) {
        // Filters the shared searchableAdapter as the search text changes, then shows the dialog,
        // so the lookup branches that call this rely on it to open the dialog.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchableAdapter != null) {
                    searchableAdapter.getFilter().filter(s);
                }

            }
        });
        lookUpDialog.show();
    }


    /**
     * List adapter for the employee lookup; it shows name, email, role and team per row and
     * filters by name.
     */
    public class AssignedListAdapter extends BaseAdapter implements Filterable {
        private List<AssignedToModel> assignedList;
        private Context context;

        public AssignedListAdapter(Context context, List<AssignedToModel> assignedList) {
            this.assignedList = assignedList;
            mOriginalValues = null;
            this.context = context;
        }

        @Override
        public int getCount() {
            return assignedList.size();
        }

        /**
         * Rows are not exposed as items, so click handlers read values from the row's views.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView and its ViewHolder when given one, so the row layout is inflated only
         * for new rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                v = layoutInflater.inflate(R.layout.assignedto_list_layout, parent, false);
                holder.empNameTV = (TextView) v.findViewById(R.id.empNameValue);
                holder.empIdTV = (TextView) v.findViewById(R.id.empIdValue);
                holder.roleNameTV = (TextView) v.findViewById(R.id.roleNameValue);
                holder.teamNameTV = (TextView) v.findViewById(R.id.teamValue);
                v.setTag(holder);
            } else holder = (ViewHolder) v.getTag();
            holder.empNameTV.setText(assignedList.get(position).getEmpName());
            holder.empIdTV.setText(assignedList.get(position).getEmailId());
            holder.teamNameTV.setText(assignedList.get(position).getTeamName());
            holder.roleNameTV.setText(assignedList.get(position).getRoleName());
            return v;
        }

        /**
         * Returns a new filter on each call; it matches the lower-cased search text inside
         * lower-cased employee names.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @SuppressLint("DefaultLocale")
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<AssignedToModel> filteredArrayNames = new ArrayList<>();

                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    // Offline, every search reloads the employee list from the cached lookups and
                    // uses it as both the current and the base list.
                    if (!isInternetPresent) {
                        String model = CRMSharedPreferences.getAllLookupsData(CreateNewTaskActivity.this);
                        try {
                            assignedList = new AllLookupsModel(model).getAssignedToList();
                            mOriginalValues = assignedList;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Online, each adapter's first list becomes the base for every later search.
                        if (mOriginalValues == null) {
                            mOriginalValues = assignedList;
                        }
                    }

                    // An empty search restores the full list: the cached list offline, or the
                    // first page's list online.
                    if (constraint == null || constraint.length() == 0) {
                        if (!isInternetPresent) {
                            results.count = assignedList.size();
                            results.values = assignedList;
                        } else {
                            results.count = lookUpDataModel.getAssignedToList().size();
                            results.values = lookUpDataModel.getAssignedToList();

                        }
                    } else {
                        // A search for "ann" matches "Joanna" because both sides are lower-cased
                        // before the contains check.
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String dataNames = mOriginalValues.get(i).getEmpName();
                            if (dataNames.toLowerCase().contains(constraint.toString())) {
                                filteredArrayNames.add(mOriginalValues.get(i));

                            }
                        }
                        results.count = filteredArrayNames.size();
                        results.values = filteredArrayNames;
                    }

                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    // The filtered list replaces assignedList, and the list view redraws from it.
                    assignedList = (ArrayList<AssignedToModel>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Caches the four row TextViews so getView does not look them up again on reused rows.
         */
        private class ViewHolder {
            TextView empNameTV, empIdTV, teamNameTV, roleNameTV;

        }
    }


    /**
     * Requests the account creation popup data from the server. Success shows nothing further, and
     * any other result shows the server message.
     */
    private class GetPriviligePopUpTask extends AsyncTask<Integer, Void, String> {
        String result;

        @Override
        protected String doInBackground(Integer... params) {
            result = "Unavailable";

            try {
                String response = CustomHttpClient.httpGetPopUpPrivilegeTask(ServiceUrls.Url + "account/createPopup",
                        CRMSharedPreferences.getAccessToken(CreateNewTaskActivity.this),
                        CRMSharedPreferences.getUserId(CreateNewTaskActivity.this));

                JSONObject jsonObject = new JSONObject(response);
                // A missing statuscode makes getString throw, and the task then reports
                // "Unavailable".
                String statuscode = jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                if (statuscode.equalsIgnoreCase("200")) {
                    errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");

                    result = "success";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s.equalsIgnoreCase("Success")) {

            } else if (s.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                // No title is set here, so the alert keeps whatever title the shared builder last
                // had.
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }


    }

    /**
     * Fetches the next page of the open lookup from lookupOffset, appends it to the current list
     * and rebuilds the list adapter.
     */
    private class GetTaskCreateLookUpScrollTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... voids) {
            String result = "Unavailable";
            try {
                String requestUrl = null;
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    requestUrl = "campaignLookup";
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                    requestUrl = "accountLookup";

                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    requestUrl = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    requestUrl = "getAllEmployeeDetByCompanyId";
                } else {
                    System.out.println("Url error");

                }
                String response = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + requestUrl, lookupOffset,
                        CRMSharedPreferences.getAccessToken(CreateNewTaskActivity.this), CRMSharedPreferences.getUserId(CreateNewTaskActivity.this), "Opportunity");
                Log.e("Leads edit response:", response);
                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                erroMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                // A missing offset becomes an empty string here rather than "0".
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");
                campaingsCount = jsonObject.isNull("campaignsCount") ? "0" : jsonObject.getString("campaignsCount");
                if (statusCode.equalsIgnoreCase("200")) {

                    lookupScrollDataModel = new LookUpDataModel(response, lookUpText);
                    result = "success";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s.equalsIgnoreCase("Success")) {
                // The more button hides when the offset reaches a non-zero totalSize, or when it
                // equals campaignsCount.
                if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))) {
                    moreBtn.setVisibility(View.GONE);
                } else if (Integer.parseInt(lookupOffset) == Integer.parseInt(campaingsCount)) {
                    moreBtn.setVisibility(View.GONE);
                }
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    if (campaignList != null) {
                        // The new page is appended to the list the dialog already shows, and a new
                        // adapter is set so the full list is displayed.
                        campaignList.addAll(lookupScrollDataModel.getCampaignList());
                        String[] campaignNames = new String[campaignList.size()];
                        for (int i = 0; i < campaignList.size(); i++) {
                            campaignNames[i] = campaignList.get(i).getCampaignName();
                        }
                        searchableAdapter = new SearchableAdapter(CreateNewTaskActivity.this, campaignList);
                        listView.setAdapter(searchableAdapter);// setting listView adapter for search
                        searchableAdapter.notifyDataSetChanged();

                    }

                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                    if (accountList != null) {
                        accountList.addAll(lookupScrollDataModel.getAccountList());
                        String[] campaignNames = new String[accountList.size()];
                        for (int i = 0; i < accountList.size(); i++) {
                            accountList.get(i).getCampaignName();
                            campaignNames[i] = accountList.get(i).getCampaignName();
                        }
                        searchableAdapter = new SearchableAdapter(CreateNewTaskActivity.this, accountList);
                        listView.setAdapter(searchableAdapter);// setting listView adapter for search
                        searchableAdapter.notifyDataSetChanged();

                    }

                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    if (prodcutIntList != null) {
                        prodcutIntList.addAll(lookupScrollDataModel.getproductIntList());
                        String[] campaignNames = new String[prodcutIntList.size()];
                        for (int i = 0; i < prodcutIntList.size(); i++) {
                            campaignNames[i] = prodcutIntList.get(i).getCampaignName();
                            lookUpId[i] = prodcutIntList.get(i).getCampaignId();
                        }

                        searchableAdapter = new SearchableAdapter(CreateNewTaskActivity.this, prodcutIntList);
                        listView.setAdapter(searchableAdapter);// setting listView adapter for search
                        searchableAdapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    if (assignedToList != null) {
                        // Employee pages are appended to assignedToList, and the existing adapter
                        // is notified.
                        assignedToList.addAll(lookupScrollDataModel.getAssignedToList());
                        assignedListAdapter.notifyDataSetChanged();
                    }


                }
            } else if (s.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Posts sendJsonData to the tasks/save endpoint. On status 200 it shows the server message,
     * with OK opening the main screen; otherwise it shows the server message or, when that is
     * empty, the collected field errors.
     */
    private class SaveDataTask extends AsyncTask<Void, Void, String> {

        String result = "Unavailable";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // sendJsonData is read on the background thread, so it must not change while the
                // request runs.
                String reponse = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + "tasks/save", CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()), sendJsonData);
                System.out.println("SignIn response data...............................  " + reponse);
                JSONObject jsonObject = new JSONObject(reponse);
                // The status is read with get().toString(), so both a numeric and a string 200
                // match.
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.get("statuscode").toString();
                saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();
                respErrMessage = "";
                // Each message under fieldErrors is appended followed by a newline;
                // {"title":["Required"]} gives "Required\n". respErrMessage is reset for each
                // request.
                if (!jsonObject.isNull("fieldErrors")) {

                    JSONObject fieldErrorObject = jsonObject.getJSONObject("fieldErrors");
                    Iterator<String> keys = fieldErrorObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray fieldErrormsgArray = (JSONArray) fieldErrorObject.get(key);
                        for (int i = 0; i < fieldErrormsgArray.length(); i++) {
                            respErrMessage += fieldErrormsgArray.get(i) + "\n";
                        }

                    }
                }
                if (statusCode.equalsIgnoreCase("200")) {
                    saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();
                    result = "success";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveAlertMessage);
                // setCancelable(false) stays on the shared builder, so alerts shown later cannot
                // be dismissed with the back key either.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Success opens MainActivity with the "Tasks" fragment. This
                        // activity itself is not finished here.
                        Intent mIntent = new Intent(CreateNewTaskActivity.this, MainActivity.class);
                        mIntent.putExtra("opening_fragment", "Tasks");
                        startActivity(mIntent);
                    }
                });
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Invalid")) {
                System.out.println("inside dialog");
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Exception in Loading Xml")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                System.out.println("inside dialog");
                alertDialog.setTitle("Alert");
                // Without a connection the user is asked to check it; otherwise a non-empty server
                // message takes precedence over the collected field errors.
                if (!connectionDetector.isConnectingToInternet()) {
                    alertDialog.setMessage("Please check internet connection");
                } else if (saveAlertMessage != null && !saveAlertMessage.isEmpty()) {
                    alertDialog.setMessage(saveAlertMessage);
                } else alertDialog.setMessage(respErrMessage);

                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            }
        }
    }

}
