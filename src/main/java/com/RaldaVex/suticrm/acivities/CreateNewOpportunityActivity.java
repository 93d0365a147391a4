/*
 * Builds a data-driven form for creating or editing a CRM opportunity and turns its fields into
 * one JSON object that is posted to the server or stored offline. setRequestObjectForEditOpp loads
 * the form description into createOppDataModel, through GetOppCreateTask online or from the cached
 * response offline. setOppDataToUI then creates one input view per field and appends it to
 * allViewInstance in field order. Lookup fields set lookUpText and dynamicTextView, and
 * createLookUpDialog writes the chosen name back and keeps its id. The save listener from
 * UIonClickActions walks the same description in the same order and reads allViewInstance by a
 * running index, so both orders must stay in step.
 */
package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.adapters.SearchableAdapter;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.CreateOppDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Dialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.AdapterView;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import java.math.BigInteger;
import android.content.Intent;
import com.RaldaVex.suticrm.MainActivity;
import java.util.HashMap;
import java.util.Map;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.MenuItem;
import android.widget.DatePicker;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * The activity is its own click listener. setOppDataToUI and plusIconClick register it on lookup
 * fields, product rows and the plus icon, and onClick picks the action from the clicked view's tag
 * and the current connectivity.
 */
public class CreateNewOpportunityActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Vertical container that setOppDataToUI fills top to bottom with section headers, dividers
     * and field views; the order of the addView calls is the order on screen.
     */
    public LinearLayout mainLayout;

    String title,oppId;
    Button saveCreateOppbtn;
    ImageView plusIcon, minusIcon = null;
    LinearLayout linearLayout;
    ProgressDialog progressDialog;
    ConnectionDetector connectionDetector;
    /**
     * One builder is shared by every alert in the activity, so a title, message, button or
     * cancelable flag set for one alert stays for the next unless it is set again. For example,
     * the alerts in GetPriviligePopUpTask set no title and so show whatever title was set last.
     */
    AlertDialog.Builder alertDialog;
    boolean isInternetPresent = false;
    /**
     * titlesJsonObject is the entry of the form description whose key equals the description's
     * length. titleArray is that entry's array for one section, and index 1 of it is the section
     * title.
     */
    JSONArray titleArray;
    JSONObject titlesJsonObject;
    int firstArrayLength,secondArrayLength,thirdArrayLength;
    /**
     * The lookup field clicked last. onClick stores it before the lookup opens and the dialog's
     * item click writes the chosen name into it, so only one lookup can be in progress at a time.
     */
    TextView dynamicTextView;
    TextInputEditText textInputEditText;
    CustomSpinnerAdapter spinnerAdapter,industryTypeSpinnerAdapter,leadStatusSpinnerAdapter,
    noOfEmployeeSpinnerAdapter,revenueSpinnerAdapter,oppSourceSpinnerAdapter,pipeLineSpinnerAdapter,
    currencyMapSpinnerAdapter,contactRefSpinnerAdapter, companyTypeSpinnserAdapter,primaryCountriesSpinnerAdapter;
    /**
     * One header arrow per section, in section order. Each arrow's position in this list becomes
     * its tag and is used as an index into sectionViewsList.
     */
    ArrayList<View> collapseExpandImage;
    RelativeLayout plusAndViewRL;
    /**
     * productIntViews and dealSizeViews list the product-name and deal-size views of the product
     * rows. They are filled only while a stored offline record is being edited, and the save step
     * then reads them instead of scanning allViewInstance.
     */
    ArrayList<View> hidingViews,productIntViews,dealSizeViews;
    /**
     * materialSpinner is the spinner being built for the current single-select field and is the
     * one assignValuesToDropDown fills, so it must be assigned before that call.
     * staticmaterialSpinner is the currency spinner beside the Revenue total.
     */
    MaterialSpinner  materialSpinner,staticmaterialSpinner;
    ArrayList<DropDownModel> industryTypeList,contactRefList,
    arrayList,leadStatusList,noOfEmployeeList,revenueList,oppSourceList,pipeLineList,companyTypeList,
    currencyMapList, primeryCountryList;
    DatePickerDialog datePickerDialog;
    /**
     * One calendar shared by every date field. Each chosen date is written into it, so the next
     * picker opens on the last chosen date rather than on today.
     */
    Calendar myCalendar = Calendar.getInstance();
    OfflineDB offlineDB;
       
       /**
        * setOppDataToUI adds allViewInstance once per section without reassigning it, so every
        * entry here is the same list. The save loop therefore indexes it with an offset that runs
        * across sections.
        */
       ArrayList<ArrayList<View>> viewList = new ArrayList<ArrayList<View>>();
       /**
        * One view per field in form-description order, hidden placeholders included, followed by
        * any product rows that plusIconClick adds later. The save loop relies on the first part
        * staying aligned with the field order.
        */
       ArrayList<View> allViewInstance = new ArrayList<View>();
       /**
        * Request body built by the save listener. It is reused across save taps, so each tap
        * overwrites the keys it writes and keeps any other key left by an earlier tap.
        */
       JSONObject sendJsonData = new JSONObject();
       JSONArray emailArray = new JSONArray();
       AssignedListAdapter assignedListAdapter;
       List<AssignedToModel> assignedToList;
       /**
        * Unfiltered employee list used by the AssignedListAdapter filter. Each new adapter resets
        * it to null, and the first online search then captures the adapter's list.
        */
       List<AssignedToModel> mOriginalValues;
       /**
        * Names the lookup in progress: "Campaign Name", "Account", "customer", "Product
        * Interested", "Product Interested On Plus Icon", "Assigned To" or "Assigned To1". The
        * lookup tasks pick their endpoint and target list from it, and createLookUpDialog picks
        * its layout and click handling.
        */
       String lookUpText = null,respErrMessage;
       RelativeLayout relativeLayout,accountLayout;
       private RelativeLayout productLayout;
       EditText enterAccountNameET,dealSizeCalculatorTV,accountTextView;
       /**
        * Paging state for the lookups, kept as strings copied from the server's "offset" and
        * "totalSize". Both return to "0" when the dialog closes or an item is chosen. An offset of
        * "0" makes the next GetOppCreateLookUpTask clear the account and campaign lists before
        * fetching.
        */
       String lookupOffset = "0";
       String lookUpSize = "0";
       /**
        * Lookup results of every kind are read through campaign-named getters, so getCampaignName
        * and getCampaignId return the display name and id of an account, employee or product as
        * well.
        */
       ArrayList<LookUpDataValues> accountList,employeeList,campaignList,prodcutIntList;
       ArrayAdapter adapter = null;
       ListView listView;
       CreateOppDataModel createOppDataModel;
       /**
        * lookUpDataModel holds the first page of the last lookup. lookupScrollDataModel holds the
        * latest extra page loaded through the More button.
        */
       LookUpDataModel lookUpDataModel,lookupScrollDataModel;
       TextInputLayout emailTextInputLayout;
       TextInputEditText emailEditText,probabilityET;
       String saveAlertMessage;
       
       boolean callingByDefault = true;
       ImageView addEmail, removeEmail;
       View emailView;
       /**
        * Product ids stored by their position in the product list, with room for 1000 entries.
        */
       String[] lookUpId= new String[1000];
       SearchableAdapter searchableAdapter;
       TabLayout tabLayout;
       ViewPager viewPager;
       String productId;
       /**
        * An id is appended each time a product is chosen in the main product lookup, so choosing
        * again adds another id rather than replacing the earlier one.
        */
       List<String> productIdsList = new ArrayList<>();
       String singleSelectedItemId,errorMessage;
       List<String> plusIconproductsIdsList = new ArrayList<>();
       boolean isOppFieldMandatory = true;
       String fieldName;
       String fieldId;
       ArrayList<OppInformationModel> editOppInformationList;
       JSONObject newlyAddedDropdownMap;
       /**
        * Ids of the last chosen employee, campaign and account. Each stays empty until a lookup
        * row is chosen, and the save step sends the matching id only when it is non-empty.
        */
       String assignedId = "",erroMessage,fieldErrorMessage,campaignId = "",accountId = "",assignId = "";
       /**
        * dealSizeFirst counts the deal-size fields built so far; the product field uses a non-zero
        * count to reorder productIntViews. plusIconClick counts the product rows added through the
        * plus icon.
        */
       int dealSizeFirst=0,dealSizeRowCheck = 0,plusIconClick = 0;
       /**
        * sectionViewsList holds, for each section, the views its header arrow hides and shows.
        * sectionViews collects the current section's views and is replaced after each section.
        */
       ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<ArrayList<View>>();
       ArrayList<View> sectionViews = new ArrayList<View>();
       ArrayList<LookUpDataValues> savedProductIntList;
       LinearLayout radioLinearLayout;
       CustomSpinnerAdapter activitiesSpinnserAdapter;
       JSONObject jsonObjectTotalOppDetails;
       JSONArray jsonArray;
       ArrayList<DropDownModel> activitiesList;
       ArrayList<String> dealsList;
       /**
        * descriptionText mirrors the description field through its watcher and is what the save
        * step sends for that field. offAccountId is the "oppId" intent extra; when it names a
        * stored offline record, that record prefills the form.
        */
       String probabilityValue,descriptionText, campaingsCount,offAccountId = "";
       ScrollView mainScrollView;
       private LinearLayout dealSizeRL;
       Toolbar toolbar;
       TextView saveButton;
       /**
        * Product-name views of the stored extra rows, in creation order. The product field uses
        * this list to put its own view first in productIntViews.
        */
       ArrayList<View> tempViews;
       int tempValue;
       Button moreBtn;
       TextView popUpHeaderTV, plusIconAddtextView;
       /**
        * Used with String.matches, which requires the whole text to fit. Valid text is a local
        * part of letters, digits, dots, underscores or hyphens, then '@', then dot-separated
        * labels that end in a dot and letters. Text with no dot after the '@' fails.
        */
       String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
       /**
        * The save step's email check sets isValidEmail. isProductSelected gates plusIconClick:
        * picking a product turns it true, and adding a row turns it false.
        */
       boolean isValidEmail = true,isRevenueViewadded,isProductSelected;
       String productIdOfPlusIcon;
       /**
        * Account id the server returns when an account is created from the plus-icon popup. The
        * save step sends it as "accountId" when no account was picked from the lookup.
        */
       int plusIconClickAccountId;

    /**
     * Sets up the toolbar and helpers, then initilizeUI starts loading the form and
     * UIonClickActions wires the save control. Online, loading finishes later on a background
     * task, so the save listener checks jsonObjectTotalOppDetails and does nothing until the form
     * exists.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_opportunity);

        TextView tv = (TextView) findViewById(R.id.main_toolbar_title);
        // The toolbar title is "Create " followed by the opportunity label stored in preferences.
        tv.setText("Create "+ CRMSharedPreferences.getOppName(this));

        offlineDB = new OfflineDB(CreateNewOpportunityActivity.this);
        saveButton = (TextView) findViewById(R.id.saveButton);
        tempViews= new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.editLeadToolbar);
        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which closes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        alertDialog = new AlertDialog.Builder(this);
        connectionDetector = new ConnectionDetector(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        // Touching outside the loading dialog does not dismiss it, so it stays until the task that
        // opened it dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        collapseExpandImage = new ArrayList<View>();
        plusAndViewRL = new RelativeLayout(CreateNewOpportunityActivity.this);
        hidingViews = new ArrayList<View>();
        productIntViews = new ArrayList<View>();
        dealSizeViews = new ArrayList<View>();
        System.out.println("lid: "+oppId);
        initilizeUI();
        UIonClickActions();
    }

    /*
    this method will initialize UI components
 */
      private void initilizeUI() {
          mainLayout = (LinearLayout) findViewById(R.id.editOppMainLayout);
        saveCreateOppbtn = (Button) findViewById(R.id.saveOpp);
        mainScrollView = (ScrollView) findViewById(R.id.mainLayoutSV);
        savedProductIntList = new ArrayList<LookUpDataValues>();
        // Created once, before any field is built, because the deal-size and product branches of
        // setOppDataToUI both add to it. The product branch places it on screen right under the
        // product field.
        dealSizeRL = new LinearLayout(this);
        dealSizeRL.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dealSizeRL.setLayoutParams(params);
        // Loading comes last. Online it runs on a background task and builds the form when it
        // finishes.
        setRequestObjectForEditOpp();
    }

       /**
        * loads the opportunity form data from the server when online,
        * or from the cached response when offline
        */
        public void setRequestObjectForEditOpp() {
         // Connectivity is read once here to choose between the server and the cached response.
         isInternetPresent = connectionDetector.isConnectingToInternet();
         if(getIntent() != null){
             // getStringExtra returns null when the extra is absent, and later checks treat a null
             // or empty id as a new opportunity.
             offAccountId = getIntent().getStringExtra("oppId");
         }
         if (isInternetPresent) {
             new GetOppCreateTask().execute();
         } else {
             if (!isInternetPresent) {
                 // The cached response is the one GetOppCreateTask saved after its last successful
                 // online load. Without it the form cannot be built offline, and only an alert is
                 // shown.
                 if (!CRMSharedPreferences.getOppCreateResponse(this).isEmpty()) {
                     String oppCreateResponse = CRMSharedPreferences.getOppCreateResponse(this);
                     try {
                         offlineDB = new OfflineDB(CreateNewOpportunityActivity.this);
                         // A stored offline record with this id changes the save label to
                         // "Update". Its field values are read again, section by section, in
                         // setOppDataToUI.
                         if(offAccountId != null && !offAccountId.isEmpty() && offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId)) > 0){
                             offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                             saveButton.setText("Update");
                         }
                         // Offline, the form is built at once on the main thread from the cached
                         // description.
                         createOppDataModel = new CreateOppDataModel(oppCreateResponse);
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
     }

    /**
     * Connectivity is checked on every click. Online, a lookup field starts
     * GetOppCreateLookUpTask, which fetches the first page and opens the dialog when it completes.
     * Offline, the cached all-lookups data is parsed and createLookUpDialog opens straight away.
     */
    @Override
    public void onClick(View v) {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        boolean isTextView = v instanceof TextView;
        boolean isImageView = v instanceof ImageView;
        if(isInternetPresent){
            if (isTextView) {
                // dynamicTextView is set before the task starts because the dialog's item click
                // writes the chosen value into it.
                dynamicTextView = (TextView) v;
                String tag = (String) dynamicTextView.getTag();
                String text = dynamicTextView.getText().toString();
                // A clicked TextView without a tag opens no lookup, as in the offline branch.
                if (tag == null) {
                    return;
                }
                // Tags are the field names set in setOppDataToUI and are compared ignoring case.
                // "customer" and "Assigned To1" keep their own lookUpText because the tasks and
                // the dialog accept both spellings.
                if(tag.equalsIgnoreCase("Campaign Name")){
                    lookUpText = "Campaign Name";
                    new GetOppCreateLookUpTask().execute();
                }else if(tag.equalsIgnoreCase("Account") || tag.equalsIgnoreCase("customer")){
                    if (tag.equalsIgnoreCase("customer")) {
                        lookUpText = "customer";
                    } else {
                        lookUpText = "Account";
                    }
                    new GetOppCreateLookUpTask().execute();
                }else if(tag.equalsIgnoreCase("Product Interested")){
                    lookUpText = "Product Interested";
                    new GetOppCreateLookUpTask().execute();
                }else if(tag.equalsIgnoreCase("Assigned To1") || tag.equalsIgnoreCase("Assigned To")){
                    if (tag.equalsIgnoreCase("Assigned To1")) {
                        lookUpText = "Assigned To1";
                    } else {
                        lookUpText = "Assigned To";
                    }
                    new GetOppCreateLookUpTask().execute();
                }else if(tag.equalsIgnoreCase("Product Interested On Plus Icon")){
                    lookUpText = "Product Interested On Plus Icon";
                    new GetOppCreateLookUpTask().execute();
                }
            }else
                if (isImageView && ((ImageView) v).getTag().equals("plus icon")) {
                // a product has to be chosen before another product row can be added
                for(View view:allViewInstance){
                    // A product view whose text still equals its tag has no product chosen. A row
                    // added by plusIconClick starts with the field name "Product Interested" as
                    // its text, so another row cannot be added until that one gets a product.
                    if(view.getTag() != null && view.getTag().equals("Product Interested")){
                        if(((TextView)view).getText().toString().equalsIgnoreCase("Product Interested")){
                            Toast.makeText(CreateNewOpportunityActivity.this, "Please select product first", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // Online, plusIconClick consumes the flag before it is set true here. This tap
                // therefore adds a row only if a product was picked since the last row, while the
                // offline branch sets the flag before the call.
                plusIconClick();
                isProductSelected = true;
            }
        }else{
            // Offline, every click parses the cached all-lookups data. If parsing fails, a click
            // on a lookup field ends here because the model stays null.
            String lookUpFromDB = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);
            AllLookupsModel model = null;
            try {
                model = new AllLookupsModel(lookUpFromDB);
            } catch (JSONException e) {
                e.printStackTrace();
                if (isTextView) {
                    return;
                }
            }
            if (isTextView) {
                dynamicTextView = (TextView) v;
                String tag = (String) dynamicTextView.getTag();
                String text = dynamicTextView.getText().toString();

                // Offline, a campaign click only records lookUpText. The account, product and
                // employee branches also load their list from the cache and open the dialog.
                if(tag != null && tag.equalsIgnoreCase("Campaign Name")){
                    lookUpText = "Campaign Name";
                }else if((tag != null && tag.equalsIgnoreCase("Account")) || (tag != null && tag.equalsIgnoreCase("customer"))){
                    if (tag.equalsIgnoreCase("customer")) {
                        // Offline, both "customer" and "Account" become "Account", so the dialog
                        // and the item click take the account path either way.
                        lookUpText = "Account";
                    } else {
                        lookUpText = "Account";
                    }
                    accountList = model.getNewAccountsList();
                    createLookUpDialog();
                }else if(tag != null && tag.equalsIgnoreCase("Product Interested")){
                    lookUpText = "Product Interested";
                    prodcutIntList = model.getProductIntList();
                    createLookUpDialog();
                }else if((tag != null && tag.equalsIgnoreCase("Assigned To1")) || (tag != null && tag.equalsIgnoreCase("Assigned To"))){
                    if (tag.equalsIgnoreCase("Assigned To1")) {
                        lookUpText = "Assigned To1";
                    } else {
                        lookUpText = "Assigned To";
                    }
                    employeeList = model.getEmployeeList();
                    createLookUpDialog();
                }else if(tag != null && tag.equalsIgnoreCase("Product Interested On Plus Icon")){
                    lookUpText = "Product Interested On Plus Icon";
                    prodcutIntList = model.getProductIntList();
                    createLookUpDialog();
                }
            }else
                if (isImageView && ((ImageView) v).getTag().equals("plus icon")) {
                // Same check as the online branch: a product view that still shows its placeholder
                // text blocks adding another row.
                for(View view:allViewInstance){
                    if(view.getTag() != null && view.getTag().equals("Product Interested")){
                        if(((TextView)view).getText().toString().equalsIgnoreCase("Product Interested")){
                            Toast.makeText(CreateNewOpportunityActivity.this, "Please select product first", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                isProductSelected = true;
                plusIconClick();
            }
        }
    }
          
    /**
     * Builds and shows the picker for lookUpText from the list that the lookup task or the cache
     * filled. Employees get a layout with a search button and AssignedListAdapter; other lookups
     * use SearchableAdapter, filtered as the user types. A More button pages further results
     * through GetOppCreateLookUpScrollTask. A row click writes the name into dynamicTextView,
     * records the matching id and dismisses the dialog.
     */
    private void createLookUpDialog() {


        final Dialog lookUpDialog = new Dialog(this);
        // Employees Dailog
        final EditText searchBox;
        final EditText et;
        // Employee lookups use their own layout, whose search button filters by the typed text.
        // The other layout filters on every keystroke through searchTextListener.
        if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.owner_lookup);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);
            et = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            searchBox = et;
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
            Button searchBtn = (Button) lookUpDialog.findViewById(R.id.searchBtn);
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    assignedListAdapter.getFilter().filter(searchBox.getText().toString());
                }
            });
        } else {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.lookup_dialog);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);
            et = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        }
        // Both layouts contain a view with the moreBtn id, so it is looked up once more here for
        // either branch.
        moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        isInternetPresent = connectionDetector.isConnectingToInternet();


        // Campaign paging compares the offset with campaignsCount. An offset of 20 with a count of
        // 45 shows More; an offset of 45 hides it.
        if (lookUpText.equalsIgnoreCase("Campaign name")) {
            if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        } else {
            // Other lookups compare the offset with totalSize, and a totalSize of 0 hides More. An
            // offset of 20 with a totalSize of 45 shows it; 45 with 45 hides it.
            if (isInternetPresent) {
                if (Integer.valueOf(lookUpSize) != 0) {
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                } else {
                    moreBtn.setVisibility(View.GONE);
                }
            }
        }

        // Offline the More button is always hidden, since the lists then come from the cache.
        if (!isInternetPresent) {
            moreBtn.setVisibility(View.GONE);
        }
        // Each tap re-checks the same rule. When more rows remain, it starts
        // GetOppCreateLookUpScrollTask, which appends the next page, starting at the current
        // offset, to the list on screen.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lookUpText.equalsIgnoreCase("Campaign name")) {
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpScrollTask().execute();
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (Integer.valueOf(lookUpSize) != 0) {
                        if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                            moreBtn.setVisibility(View.VISIBLE);
                            new GetOppCreateLookUpScrollTask().execute();
                        } else {
                            moreBtn.setVisibility(View.GONE);
                        }
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                }


            }
        });
        popUpHeaderTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        ImageView imageView = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        // Closing resets paging so the next lookup starts at offset 0. That in turn makes
        // GetOppCreateLookUpTask clear the account and campaign lists before fetching.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookupOffset = "0";
                lookUpSize = "0";
                lookUpDialog.dismiss();
            }
        });

        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            popUpHeaderTV.setText("Campaign Name");
            if (campaignList != null) {
                String[] records = new String[campaignList.size()];
                for (int i = 0; i < campaignList.size(); i++) {
                    records[i] = campaignList.get(i).getCampaignName();
                }
                // searchTextListener attaches the search filter and also shows the dialog, so
                // these branches display the picker only through that call.
                searchableAdapter = new SearchableAdapter(this, campaignList);
                listView.setAdapter(searchableAdapter);
                searchTextListener(et, lookUpDialog);
            } else {
                // With no list, this alert appears and the picker itself is not shown, because
                // only searchTextListener shows it in this branch.
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No data to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }

        } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
            popUpHeaderTV.setText("Account");
            isInternetPresent = connectionDetector.isConnectingToInternet();
            // Offline, the account list is replaced with the cached one before the adapter is
            // built.
            if (!isInternetPresent) {
                String data = CRMSharedPreferences.getAllLookupsData(this);
                try {
                    AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                    accountList = allLookupsModel.getNewAccountsList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (accountList != null) {
                String[] records = new String[accountList.size()];
                for (int i = 0; i < accountList.size(); i++) {
                    records[i] = accountList.get(i).getCampaignName();
                }
                searchableAdapter = new SearchableAdapter(this, accountList);
                listView.setAdapter(searchableAdapter);
                searchTextListener(et, lookUpDialog);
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
                String data = CRMSharedPreferences.getAllLookupsData(this);
                AllLookupsModel allLookupsModel = null;
                try {
                    allLookupsModel = new AllLookupsModel(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                prodcutIntList = allLookupsModel.getProductIntList();


            }

            if (prodcutIntList != null) {
                String[] records = new String[prodcutIntList.size()];
                for (int i = 0; i < prodcutIntList.size(); i++) {
                    records[i] = prodcutIntList.get(i).getCampaignName();
                    // lookUpId receives each product id at the same position as its name in the
                    // list.
                    lookUpId[i] = prodcutIntList.get(i).getCampaignId();
                }
                searchableAdapter = new SearchableAdapter(this, prodcutIntList);
                listView.setAdapter(searchableAdapter);
                searchTextListener(et, lookUpDialog);
            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No data to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }

        } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
            // The plus-icon product lookup reuses the product list, loaded from the cache when
            // offline, and sets no header text of its own.
            isInternetPresent = connectionDetector.isConnectingToInternet();

            if (!isInternetPresent) {
                String data = CRMSharedPreferences.getAllLookupsData(this);

                AllLookupsModel allLookupsModel = null;
                try {
                    allLookupsModel = new AllLookupsModel(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                prodcutIntList = allLookupsModel.getProductIntList();
            }
            String[] records = new String[prodcutIntList.size()];
            for (int i = 0; i < prodcutIntList.size(); i++) {
                records[i] = prodcutIntList.get(i).getCampaignName();
            }
            searchableAdapter = new SearchableAdapter(this, prodcutIntList);
            listView.setAdapter(searchableAdapter);
            searchTextListener(et, lookUpDialog);


        } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {

            // Offline, the employee rows come from the cached assigned-to list. Online they come
            // from lookUpDataModel, the first page fetched by GetOppCreateLookUpTask.
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (!isInternetPresent) {
                String data = CRMSharedPreferences.getAllLookupsData(this);
                try {
                    AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                    assignedToList = allLookupsModel.getAssignedToList();
                    employeeList = new AllLookupsModel(data).getEmployeeList();
                    assignedListAdapter = new AssignedListAdapter(CreateNewOpportunityActivity.this, assignedToList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                assignedToList = lookUpDataModel.getAssignedToList();
                assignedListAdapter = new AssignedListAdapter(CreateNewOpportunityActivity.this, lookUpDataModel.getAssignedToList());
            }

            // The dialog is shown only when employeeList exists, even though its rows are drawn
            // from the assigned-to list.
            if (employeeList != null) {
                String[] records = new String[employeeList.size()];
                popUpHeaderTV.setText("Employees");
                for (int i = 0; i < employeeList.size(); i++) {
                    records[i] = employeeList.get(i).getCampaignName();
                    // When the loop ends, assignId holds the id of the last employee in the list.
                    assignId = employeeList.get(i).getCampaignId();
                }
                listView.setAdapter(assignedListAdapter);
                lookUpDialog.show();

                // Only an emptied search box refilters here, which restores the full list.
                // Non-empty text is filtered only when the search button is tapped.
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String text = editable.toString();

                        if (text.isEmpty()) {
                            assignedListAdapter.getFilter().filter(editable);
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


        // Every selection resets paging to "0". The chosen row's text is matched, ignoring case,
        // against the list behind the dialog to find its id. For campaigns, products and accounts
        // the last match wins; for employees the first does.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                lookupOffset = "0";
                lookUpSize = "0";

                if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    TextView tv = (TextView) view.findViewById(R.id.product_list_item);
                    String productName = tv.getText().toString();
                    // A plus-icon row's name view receives the chosen product, and the product's
                    // id goes to productIdOfPlusIcon rather than to productIdsList.
                    dynamicTextView.setText(productName);
                    int selected = allViewInstance.indexOf(dynamicTextView);
                    // reteriving productId Here
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);
                        AllLookupsModel allLookupsModel = null;
                        try {
                            allLookupsModel = new AllLookupsModel(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        prodcutIntList = allLookupsModel.getProductIntList();

                    }
                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(productName)) {
                            productIdOfPlusIcon = lookUpDataValues.getCampaignId();
                        }
                    }
                    lookUpDialog.dismiss();
                } else if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    TextView tv = (TextView) view.findViewById(R.id.product_list_item);
                    String campaignName = tv.getText().toString();
                    dynamicTextView.setText(campaignName);


                    for (LookUpDataValues lookUpDataValues : campaignList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(campaignName)) {
                            campaignId = lookUpDataValues.getCampaignId();
                        }
                    }


                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    // Picking a product here lets the plus icon add another product row.
                    isProductSelected = true;
                    TextView tv = (TextView) view.findViewById(R.id.product_list_item);
                    String productName = tv.getText().toString();

                    // The field's text turns black once a product is chosen.
                    dynamicTextView.setText(productName);
                    dynamicTextView.setTextColor(getResources().getColor(R.color.black));

                    // getting productId
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);
                        AllLookupsModel allLookupsModel = null;
                        try {
                            allLookupsModel = new AllLookupsModel(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        prodcutIntList = allLookupsModel.getProductIntList();

                    }
                    // Each match appends to productIdsList and overwrites productId, so productId
                    // ends as the id of the last matching entry.
                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(productName)) {
                            productIdsList.add(lookUpDataValues.getCampaignId());
                            productId = lookUpDataValues.getCampaignId();
                        }
                    }


                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
                    TextView tv = (TextView) view.findViewById(R.id.product_list_item);
                    String acccountName = tv.getText().toString();
                    // Connectivity is read again here. Offline, the account list is reloaded from
                    // the cache so that the chosen name can be mapped to an id.
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);
                        AllLookupsModel allLookupsModel = null;
                        try {
                            allLookupsModel = new AllLookupsModel(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        accountList = allLookupsModel.getNewAccountsList();

                    }
                    // The display text is "A00" + id + "-" + name. For example, id 15 and name
                    // Acme give "A0015-Acme". The id is read from the accountList entry whose
                    // name matches the clicked row.
                    for (LookUpDataValues account : accountList) {
                        if (account.getCampaignName().equalsIgnoreCase(acccountName)) {
                            dynamicTextView.setText("A00" + account.getCampaignId() + "-" + acccountName);
                        }
                    }

                    // The matching account's id is kept in accountId. The save step sends it as
                    // "accountId", and a non-empty accountId also satisfies the account check.
                    String[] records = new String[accountList.size()];
                    for (int i = 0; i < accountList.size(); i++) {
                        if (accountList.get(i).getCampaignName().equalsIgnoreCase(acccountName)) {
                            accountId = accountList.get(i).getCampaignId();
                        }
                    }

                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    // Employee rows use the AssignedListAdapter layout, whose name view has the
                    // empNameValue id, so the name is read from that view.
                    TextView tv = (TextView) view.findViewById(R.id.empNameValue);
                    String empName = tv.getText().toString();
                    dynamicTextView.setText(empName);
                    // getting assignId

                    isInternetPresent = connectionDetector.isConnectingToInternet();

                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);
                        try {
                            AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                            assignedToList = allLookupsModel.getAssignedToList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The loop stops at the first employee with that name, so among equal names
                    // the first one's id is used.
                    for (AssignedToModel model : assignedToList) {
                        if (model.getEmpName().equalsIgnoreCase(empName)) {
                            assignedId = model.getEmpId();
                            break;
                        }
                    }

                } else {
                    // Any other lookup row is a plain text view whose text is copied as is. The
                    // popup's account name is cleared first, so the save step does not fall back
                    // to the popup account.
                    if (enterAccountNameET != null) {
                        enterAccountNameET.setText("");
                    }
                    AppCompatTextView appCompatTextView = (AppCompatTextView) view;
                    String value = (String) appCompatTextView.getText();
                    dynamicTextView.setText(value);
                }

                lookUpDialog.dismiss();
            }
        });

    }

    /**
     * Each text change filters the SearchableAdapter with the typed text, and the dialog is shown
     * at the end. The method runs once per dialog, and each dialog has its own search box, so
     * listeners do not pile up on one box.
     */
    public void searchTextListener(EditText et, Dialog lookUpDialog) {

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (searchableAdapter != null) {
                    searchableAdapter.getFilter().filter(editable);
                }
            }
        });
        lookUpDialog.show();
    }

    // Builds one collapsible section per group of opportunity fields, filling in values saved offline when present.
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setOppDataToUI() {
        // The description object keeps its sections under the keys "1", "2", ... and the section
        // titles under the key equal to its length. With a length of 4, keys "1" to "3" are
        // sections and "4" holds the titles, so the loop below runs k = 1 to 3.
        jsonObjectTotalOppDetails = createOppDataModel.getJsonObjectTotalOpportunityDetails();
        newlyAddedDropdownMap = createOppDataModel.getNewelyAddededropDownMap();
        try {
            titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int k = 1; k < jsonObjectTotalOppDetails.length(); k++) {
            editOppInformationList = new ArrayList<OppInformationModel>();
            try {
                // Index 1 of the section's title array is the header text. If reading it fails,
                // title keeps the previous section's value.
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(k));
                title = titleArray.getString(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // creating views
            try {
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(k));
                JSONObject jsonObject = null;
                // For a stored offline record, its saved JSON is parsed again for each section. It
                // maps field ids to values and also holds "productName" and "dealSize" objects
                // keyed "1", "2", ....
                if (offAccountId != null && !offAccountId.isEmpty()) {
                    if (offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                        String createOppResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                        jsonObject = new JSONObject(createOppResponse);
                    }
                }
                // Fields are handled in array order, and each branch below adds one entry to
                // allViewInstance for its field. The stored deal-size branch adds it only for its
                // first row. This keeps the index computed by the save loop in step.
                for (int i = 0; i < jsonArray.length(); i++) {
                    editOppInformationList.add(new OppInformationModel(jsonArray.get(i).toString()));
                    // Before the first field of each section, a grey header with the title and a
                    // down arrow is added, followed by a one-pixel divider.
                    if (i == 0) {

                        View view = new View(CreateNewOpportunityActivity.this);
                        view.setLayoutParams(
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        view.setBackgroundColor(getResources().getColor(R.color.white));

                        RelativeLayout relativeLayoutImage = new RelativeLayout(CreateNewOpportunityActivity.this);
                        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        ImageView crossImageView = new ImageView(CreateNewOpportunityActivity.this);
                        crossImageView.setLayoutParams(headerLayoutParams);
                        headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        headerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        relativeLayoutImage.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        // The arrow's position in collapseExpandImage becomes its section index
                        // when collapsing and expanding.
                        collapseExpandImage.add(crossImageView);
                        crossImageView.setPadding(0, 0, 20, 0);
                        crossImageView.setImageResource(R.drawable.down_arrow);
                        TextView headerTv = new TextView(CreateNewOpportunityActivity.this);
                        headerTv.setPadding(10, 10, 0, 10);
                        headerTv.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        headerTv.setTextSize(16);
                        headerTv.setText(title);
                        headerTv.setTextColor(getResources().getColor(R.color.black));
                        relativeLayoutImage.addView(headerTv);
                        relativeLayoutImage.addView(crossImageView);


                        mainLayout.addView(relativeLayoutImage);
                        mainLayout.addView(view);


                    }

                    // Text-type fields branch first on validation type (email, Date), then on the
                    // field name "deal size", the id "confidence" and the type textarea. A
                    // single-line field is the fallback.
                    if (editOppInformationList.get(i).getFieldType().equals("text") || editOppInformationList.get(i).getFieldType().equals("textarea")) {
                        if (editOppInformationList.get(i).getValidationType().equals("email")) {
                            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                            // Mandatory fields get an asterisk after the name in their hint.
                            if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                            } else {
                                textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            }

                            TextInputEditText textInputEditText = new TextInputEditText(CreateNewOpportunityActivity.this);
                            textInputLayout.addView(textInputEditText);
                            textInputEditText.setMaxLines(1);
                            // isNull is also true for a missing key, so a stored record without
                            // this field leaves the box empty.
                            if (jsonObject != null && !jsonObject.isNull(editOppInformationList.get(i).getFieldId())) {
                                textInputEditText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                            }
                            allViewInstance.add(textInputEditText);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);
                        } else if (editOppInformationList.get(i).getValidationType().equals("Date")) {
                            TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                            textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            TextInputEditText textInputEditText = new TextInputEditText(CreateNewOpportunityActivity.this);
                            textInputEditText.setFocusable(false);
                            textInputLayout.addView(textInputEditText);
                            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            frameLayout.setMargins(0, 10, 0, 0);
                            textInputEditText.setPadding(10, 10, 10, 10);
                            textInputLayout.setLayoutParams(frameLayout);
                            textInputEditText.setTextSize(16);
                            textInputEditText.setBackground(null);
                            textInputEditText.setTag(editOppInformationList.get(i).getFieldName());
                            FrameLayout.LayoutParams frameLayouts = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                            frameLayouts.setMargins(0, 2, 0, 0);
                            View view = new View(CreateNewOpportunityActivity.this);
                            view.setLayoutParams(frameLayouts);
                            view.setBackgroundColor(ContextCompat.getColor(CreateNewOpportunityActivity.this, R.color.black));
                            textInputEditText.setTag(editOppInformationList.get(i).getFieldName());
                            // getString throws JSONException when the stored record has no such
                            // key, which ends this section through the catch after the loop.
                            if (jsonObject != null) {
                                textInputEditText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                            }
                            showDatePicker(textInputEditText);
                            mainLayout.addView(textInputLayout);
                            allViewInstance.add(textInputEditText);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(view);
                            sectionViews.add(view);

                        } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("deal size")) {

                            // A stored record rebuilds one row per saved product, while a new form
                            // gets a single deal-size field. Both end with a Revenue total and a
                            // currency spinner in linearLayout, which is kept as the last child of
                            // dealSizeRL.
                            dealSizeFirst++;
                            if (jsonObject != null) {

                                dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                                LinearLayout.LayoutParams frameLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                dealSizeRL.setLayoutParams(frameLayout);
                                // openTemp is a one-slot array so that the delete listeners
                                // created in the loop can lower the row count.
                                JSONObject productObject = jsonObject.getJSONObject("productName");
                                final int[] openTemp = {0};
                                openTemp[0] = productObject.length();
                                ArrayList<String> productNameList = new ArrayList<String>();
                                for (int openIndex = 1; openIndex <= productObject.length(); openIndex++) {
                                    productNameList.add(productObject.getString(String.valueOf(openIndex)));
                                }
                                JSONObject jObject = jsonObject.getJSONObject("dealSize");
                                ArrayList<String> sizeList = new ArrayList<String>();
                                // temp adds up the saved sizes for the Revenue total.
                                // {"1":"100","2":"250.5"} gives 350.5, shown as "350.5".
                                float temp = 0;
                                for (int openIndex = 1; openIndex <= jObject.length(); openIndex++) {
                                    temp += Float.valueOf(jObject.getString(String.valueOf(openIndex)));
                                    sizeList.add(jObject.getString(String.valueOf(openIndex)));
                                }
                                // Row 0 is only a deal-size field placed directly in dealSizeRL,
                                // because the first product name appears in the product field
                                // itself. Rows 1 and later hold a product name, a delete icon and
                                // a deal-size field in one RelativeLayout.
                                for (int openIndex = 0; openIndex < openTemp[0]; openIndex++) {
                                    RelativeLayout deleteIconLayout, dealsNameLayout;
                                    deleteIconLayout = new RelativeLayout(CreateNewOpportunityActivity.this);
                                    RelativeLayout.LayoutParams deleteIconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    deleteIconLayoutParams.setMargins(0, 30, 0, 0);
                                    deleteIconLayout.setLayoutParams(deleteIconLayoutParams);
                                    if (openIndex == 0) {
                                    } else {
                                        RelativeLayout.LayoutParams textViewLayoutParams
                                                = new RelativeLayout.LayoutParams
                                                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        textViewLayoutParams.setMargins(0, 10, 0, 0);
                                        plusIconAddtextView = new TextView
                                                (CreateNewOpportunityActivity.this);
                                        // Id 1 lets the row's deal-size field be placed below the
                                        // name.
                                        plusIconAddtextView.setId(1);
                                        plusIconAddtextView.setPadding(10, 10, 10, 10);
                                        plusIconAddtextView.setLayoutParams
                                                (textViewLayoutParams);
                                        plusIconAddtextView.setTextSize(16);
                                        plusIconAddtextView.setTextColor(getResources().getColor(R.color.black));
                                        plusIconAddtextView.setText(productNameList.get(openIndex));
                                        // fieldName holds the product field's name only after that
                                        // field has been built. Before then the tag is null, and a
                                        // click on this name opens no lookup.
                                        plusIconAddtextView.setTag(fieldName);

                                        deleteIconLayout.addView(plusIconAddtextView);
                                        sectionViews.add(plusIconAddtextView);
                                        productIntViews.add(plusIconAddtextView);
                                        tempViews.add(plusIconAddtextView);
                                        plusIconAddtextView.setOnClickListener(this);
                                    }
                                    final ImageView deleteImageView = new ImageView(CreateNewOpportunityActivity.this);
                                    if (openIndex == 0) {
                                    } else {
                                        RelativeLayout.LayoutParams plusIconlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        plusIconlayoutParams.setMargins(10, 10, 10, 0);

                                        deleteImageView.setPadding(10, 10, 10, 10);
                                        deleteImageView.setLayoutParams(plusIconlayoutParams);
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deleteImageView.getLayoutParams();
                                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                        deleteImageView.setBackgroundResource(R.drawable.delete_icon);
                                        deleteImageView.setPadding(10, 10, 10, 10);
                                        deleteImageView.setLayoutParams(layoutParams);
                                        deleteIconLayout.addView(deleteImageView);
                                        // Deleting removes the row from dealSizeRL, moves the
                                        // Revenue row back to the end and drops the row's views
                                        // from the lists. The row's children are the name (0), the
                                        // icon (1) and the size field (2), so the size at index 2
                                        // is subtracted from Revenue: 350 minus 250 leaves 100.
                                        deleteImageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                JSONObject jsonObject = null;
                                                if (offAccountId != null) {
                                                    if (!offAccountId.isEmpty()) {
                                                        if (offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                                                            String createOppResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                                                            try {
                                                                jsonObject = new JSONObject(createOppResponse);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                                ViewGroup viewGroup = (ViewGroup) v.getParent();
                                                openTemp[0] = openTemp[0] - 1;
                                                // The clicked icon stays inside its row after the
                                                // row leaves dealSizeRL, so v.getParent() still
                                                // reaches the row's children in the loop below.
                                                dealSizeRL.removeView((ViewGroup) v.getParent());
                                                // Removing and re-adding linearLayout keeps the
                                                // Revenue row last. linearLayout refers to the
                                                // Revenue row created most recently.
                                                dealSizeRL.removeView(linearLayout);
                                                dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                                                sectionViews.add(dealSizeRL);
                                                viewGroup = (ViewGroup) v.getParent();
                                                for (int openIndex = 0; openIndex < ((ViewGroup) v.getParent()).getChildCount(); openIndex++) {
                                                    View view = ((ViewGroup) v.getParent()).getChildAt(openIndex);

                                                    if (openIndex == 0) {
                                                        //Deal size product name
                                                        if (jsonObject != null) {
                                                            dealSizeViews.remove(view);
                                                            productIntViews.remove(view);
                                                        }

                                                        allViewInstance.remove(view);
                                                    } else {

                                                        if (openIndex == 2) {

                                                            if (jsonObject != null) {
                                                                dealSizeViews.remove(view);
                                                                productIntViews.remove(view);
                                                            }

                                                            allViewInstance.remove(view);
                                                            String deleteTextViewString = ((EditText) view).getText()
                                                                    .toString();
                                                            if (deleteTextViewString.isEmpty()) {
                                                                deleteTextViewString = "0";
                                                            }
                                                            // Revenue text may hold a decimal such as "350.5",
                                                            // so it is rounded before the whole-number size is
                                                            // subtracted. An empty size counts as 0.
                                                            int openSum = Math.round(Float.valueOf(dealSizeCalculatorTV.getText()
                                                                    .toString())) - Integer.valueOf(deleteTextViewString);
                                                            dealSizeCalculatorTV.setText(String.valueOf(openSum));
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }

                                    // In rows 1 and later the deal-size field sits below the
                                    // product name; row 0 has no name to sit under.
                                    dealsNameLayout = new RelativeLayout(CreateNewOpportunityActivity.this);
                                    RelativeLayout.LayoutParams dealNameLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    if (openIndex == 0) {

                                    } else {

                                        dealNameLayoutParams.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());
                                    }

                                    TextInputLayout dealsNameLayoutTextInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                    dealsNameLayoutTextInputLayout.setHint("Deal Size");
                                    EditText enterProductName = new EditText(CreateNewOpportunityActivity.this);
                                    dealsNameLayoutTextInputLayout.setLayoutParams(dealNameLayoutParams);
                                    enterProductName.setTag("deal size");
                                    enterProductName.setLayoutParams(dealNameLayoutParams);
                                    enterProductName.setHint("Deal Size");
                                    enterProductName.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    // The saved size at the same position as the product name, so
                                    // sizeList needs at least as many entries as productName.
                                    enterProductName.setText(String.valueOf(sizeList.get(openIndex)));
                                    dealsList = new ArrayList<>();
                                    // Each edit recomputes Revenue as the sum of all deal-size
                                    // fields. The text set just above is applied before this
                                    // watcher exists, so building rows never touches
                                    // dealSizeCalculatorTV, which is created after the loop.
                                    enterProductName.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                            dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {

                                        }
                                    });
                                    // Only row 0 enters allViewInstance, at this field's position
                                    // for the save loop. Later rows live in dealSizeViews, which
                                    // the save step reads for stored records.
                                    if (openIndex == 0) {
                                        allViewInstance.add(enterProductName);
                                        dealSizeViews.add(enterProductName);
                                        dealSizeRL.addView(enterProductName);
                                        sectionViews.add(dealSizeRL);
                                    }
                                    if (openIndex == 0) {
                                    } else {
                                        deleteIconLayout.addView(enterProductName);
                                    }
                                    // Each row layout is appended at the end of dealSizeRL. For
                                    // row 0 the layout stays empty, because its field was added to
                                    // dealSizeRL directly.
                                    dealSizeRL.addView(deleteIconLayout, dealSizeRL.getChildCount());
                                    if (openIndex == 0) {
                                    } else {
                                        dealSizeViews.add(enterProductName);
                                    }
                                    sectionViews.add(dealsNameLayoutTextInputLayout);
                                    sectionViews.add(dealSizeRL);
                                }

                                // The Revenue row puts a read-only Revenue total and the currency
                                // spinner side by side, each with weight 1.
                                linearLayout = new LinearLayout(CreateNewOpportunityActivity.this);

                                LinearLayout.LayoutParams linearLayoutMainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.01f);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams linearLayoutSpinnerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                                linearLayoutMainParams.setMargins(3, 0, 3, 0);
                                linearLayout.setLayoutParams(linearLayoutMainParams);
                                staticmaterialSpinner = new MaterialSpinner(CreateNewOpportunityActivity.this);

                                // When currencies are available, the first entry is selected. The
                                // save step sends the selected entry's id as "currency".
                                currencyMapList = createOppDataModel.getCurrencyMapList();
                                if (currencyMapList != null) {
                                    if (!currencyMapList.isEmpty()) {
                                        currencyMapSpinnerAdapter = new CustomSpinnerAdapter(CreateNewOpportunityActivity.this,
                                                currencyMapList);
                                        staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                        staticmaterialSpinner.setSelection(0);
                                        currencyMapSpinnerAdapter.notifyDataSetChanged();
                                    }
                                }

                                staticmaterialSpinner.setLayoutParams(linearLayoutSpinnerParams);
                                LinearLayout.LayoutParams linearLayout1Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                linearLayout1Params.setMargins(3, 8, 3, 0);
                                LinearLayout linearLayout2 = new LinearLayout(CreateNewOpportunityActivity.this);
                                TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                textInputLayout.setHint("Revenue");
                                dealSizeCalculatorTV = new EditText(CreateNewOpportunityActivity.this);
                                // Revenue is not focusable, so only the deal-size watchers and the
                                // row deletions change it.
                                dealSizeCalculatorTV.setFocusable(false);
                                textInputLayout.setLayoutParams(linearLayout1Params);
                                dealSizeCalculatorTV.setTextSize(16);
                                // String.valueOf of a float always has a decimal part, such as
                                // "350.0".
                                dealSizeCalculatorTV.setText(String.valueOf(temp));
                                LinearLayout.LayoutParams layoutparamsVieww = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.01f);
                                layoutparamsVieww.setMargins(0, 0, 5, 0);
                                View viewOpen = new View(CreateNewOpportunityActivity.this);
                                viewOpen.setLayoutParams(layoutparamsVieww);
                                viewOpen.setBackgroundColor(getResources().getColor(R.color.black));
                                textInputLayout.addView(dealSizeCalculatorTV);
                                linearLayout.addView(textInputLayout);
                                linearLayout.addView(staticmaterialSpinner);
                                dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                                sectionViews.add(dealSizeRL);
                            } else {
                                // deal size layout params
                                RelativeLayout.LayoutParams dealsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // A new form has one deal-size field. Its "Deal Size" hint and tag
                                // are what getAllDealSizeSum and the save step use to recognise
                                // it.
                                TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                textInputLayout.setLayoutParams(dealsLayoutParams);
                                TextInputEditText dealsEditText = new TextInputEditText(CreateNewOpportunityActivity.this);
                                textInputLayout.addView(dealsEditText);
                                dealsEditText.setMaxLines(1);
                                // Number input limits the field to digits, which getAllDealSizeSum
                                // parses as a BigInteger.
                                dealsEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                dealsEditText.setTag("deal size");
                                dealsEditText.setHint("Deal Size");
                                dealsEditText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                                if (jsonObject != null) {
                                    dealsEditText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                                }
                                allViewInstance.add(dealsEditText);
                                sectionViews.add(textInputLayout);

                                // dealSizeRL then holds this field, followed by the Revenue row.
                                dealSizeRL.addView(textInputLayout);
                                sectionViews.add(dealSizeRL);
                                linearLayout = new LinearLayout(CreateNewOpportunityActivity.this);
                                LinearLayout.LayoutParams linearLayoutMainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.01f);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayoutMainParams.setMargins(3, 0, 3, 0);
                                linearLayout.setLayoutParams(linearLayoutMainParams);
                                LinearLayout.LayoutParams linearLayoutSpinnerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                linearLayoutSpinnerParams.setMargins(0, 0, 5, 0);
                                // The currency spinner is created anew for each deal-size field,
                                // and staticmaterialSpinner keeps the last one.
                                staticmaterialSpinner = new MaterialSpinner(CreateNewOpportunityActivity.this);
                                staticmaterialSpinner.setLayoutParams(linearLayoutSpinnerParams);

                                currencyMapList = createOppDataModel.getCurrencyMapList();
                                if (!currencyMapList.isEmpty()) {
                                    currencyMapSpinnerAdapter = new CustomSpinnerAdapter(CreateNewOpportunityActivity.this, currencyMapList);
                                    staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                    staticmaterialSpinner.setSelection(0);
                                    currencyMapSpinnerAdapter.notifyDataSetChanged();
                                }
                                TextInputLayout textInputLayoutTwo = new TextInputLayout(CreateNewOpportunityActivity.this);
                                textInputLayoutTwo.setHint("Revenue");
                                // revenue edittext layout params
                                LinearLayout.LayoutParams linearLayoutSpinnerParamss = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                linearLayoutSpinnerParamss.setMargins(3, 8, 3, 0);
                                LinearLayout linearLayout2 = new LinearLayout(CreateNewOpportunityActivity.this);
                                dealSizeCalculatorTV = new EditText(CreateNewOpportunityActivity.this);
                                dealSizeCalculatorTV.setFocusable(false);
                                dealSizeCalculatorTV.setTextSize(16);
                                textInputLayoutTwo.setLayoutParams(linearLayoutSpinnerParamss);
                                LinearLayout.LayoutParams layoutParamsView = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.01f);
                                layoutParamsView.setMargins(0, 0, 5, 0);
                                View view = new View(CreateNewOpportunityActivity.this);
                                view.setLayoutParams(layoutParamsView);
                                view.setBackgroundColor(getResources().getColor(R.color.black));
                                textInputLayoutTwo.addView(dealSizeCalculatorTV);
                                linearLayout.addView(textInputLayoutTwo);
                                linearLayout.addView(staticmaterialSpinner);
                                dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                                sectionViews.add(dealSizeRL);
                            }
                        } else if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("confidence")) {
                            // probabilityET is kept in a field because the pipeline-stage
                            // spinner's listener writes the matching probability into it.
                            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                            textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            probabilityET = new TextInputEditText(CreateNewOpportunityActivity.this);
                            textInputLayout.addView(probabilityET);
                            probabilityET.setMaxLines(1);
                            if (jsonObject != null) {
                                probabilityET.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                            }
                            allViewInstance.add(probabilityET);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);
                        } else if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("textarea")) {
                            // A multi-line box of fixed height, with its text starting at the top
                            // left.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 10, 0, 10);
                            final EditText editText = new EditText(CreateNewOpportunityActivity.this);
                            editText.setLayoutParams(layoutParams);
                            editText.setHeight(150);
                            editText.setGravity(Gravity.TOP | Gravity.LEFT);
                            editText.setVerticalScrollBarEnabled(true);
                            editText.setBackground(getResources().getDrawable(R.drawable.shape));
                            editText.setHint(editOppInformationList.get(i).getFieldName());
                            // While the box has focus, it asks its parent not to intercept
                            // touches, so the box scrolls its own text inside the page's
                            // ScrollView. A scroll event hands control back to the parent.
                            editText.setOnTouchListener(new View.OnTouchListener() {
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (editText.hasFocus()) {
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                            case MotionEvent.ACTION_SCROLL:
                                                v.getParent()
                                                        .requestDisallowInterceptTouchEvent(false);
                                                return true;
                                        }
                                    }
                                    return false;
                                }
                            });

                            // The watcher is attached before the stored value is set below, so
                            // descriptionText also picks up a prefilled description.
                            if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("description")) {
                                editText.addTextChangedListener(new TextWatcher() {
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
                            if (jsonObject != null && !jsonObject.isNull(editOppInformationList.get(i).getFieldId())) {
                                editText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                            }
                            allViewInstance.add(editText);
                            sectionViews.add(editText);
                            mainLayout.addView(editText);
                        } else {
                            // Any other text field is single-line, with an asterisk when
                            // mandatory.
                            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                            if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                            } else {
                                textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            }

                            TextInputEditText textInputEditText = new TextInputEditText(CreateNewOpportunityActivity.this);
                            textInputEditText.setSingleLine(true);
                            textInputEditText.setLines(1);
                            textInputLayout.addView(textInputEditText);
                            textInputEditText.setMaxLines(1);
                            if (jsonObject != null) {
                                textInputEditText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                            }
                            allViewInstance.add(textInputEditText);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);

                        }
                    } else {
                        // A field with no validation type gets a view that is never shown, only to
                        // hold the field's place in allViewInstance.
                        if (editOppInformationList.get(i).getValidationType().equals("")) {
                            // kept only as a placeholder entry, not shown on screen
                            TextInputEditText textInputEditText = new TextInputEditText(CreateNewOpportunityActivity.this);
                            allViewInstance.add(textInputEditText);
                            sectionViews.add(textInputEditText);
                        } else if (editOppInformationList.get(i).getFieldType().equals("checkbox")) {
                            // The checkbox label is the field name, and no stored value is applied
                            // to it.
                            CheckBox checkBox = new CheckBox(CreateNewOpportunityActivity.this);
                            checkBox.setText(editOppInformationList.get(i).getFieldName());
                            checkBox.setTextColor(getResources().getColor(R.color.black));
                            allViewInstance.add(checkBox);
                            sectionViews.add(checkBox);
                            mainLayout.addView(checkBox);

                        } else if (editOppInformationList.get(i).getFieldType().equals("radio")) {
                            View viewOne = new View(CreateNewOpportunityActivity.this);
                            viewOne.setLayoutParams(
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                            viewOne.setBackgroundColor(getResources().getColor(R.color.lightgray));
                            LinearLayout ll = new LinearLayout(CreateNewOpportunityActivity.this);
                            ll.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams textsFiledLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            LinearLayout radioButtonLayout = new LinearLayout(CreateNewOpportunityActivity.this);
                            radioButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
                            TextView radioButtonQuestionTv = new TextView(CreateNewOpportunityActivity.this);
                            radioButtonQuestionTv.setLayoutParams(textsFiledLayout);
                            radioButtonQuestionTv.setText(editOppInformationList.get(i).getFieldName());
                            // A radio field shows the question label above a horizontal Yes/No
                            // group.
                            RadioGroup radioGroup = new RadioGroup(CreateNewOpportunityActivity.this);
                            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                            RadioButton radioButton = new RadioButton(CreateNewOpportunityActivity.this);
                            RadioButton radioButtonOne = new RadioButton(CreateNewOpportunityActivity.this);

                            LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                            radioButton.setLayoutParams(radioButtonParams);
                            radioButtonOne.setLayoutParams(radioButtonParams);

                            radioButton.setText("Yes");
                            radioButtonOne.setText("No");

                            // Ids 0 and 1 are set on the buttons, but the save step reads the
                            // buttons' text, not their ids.
                            radioButton.setId(0);
                            radioButtonOne.setId(1);
                            radioButton.setTextColor(getResources().getColor(R.color.black));
                            radioButtonOne.setTextColor(getResources().getColor(R.color.black));


                            // A saved "n" checks No and a saved "y" checks Yes, ignoring case. Any
                            // other value leaves both unchecked.
                            if (jsonObject != null && !jsonObject.isNull(editOppInformationList.get(i).getFieldId())) {
                                if (jsonObject.getString(editOppInformationList.get(i).getFieldId()).equalsIgnoreCase("n")) {
                                    radioButtonOne.setChecked(true);
                                } else if (jsonObject.getString(editOppInformationList.get(i).getFieldId()).equalsIgnoreCase("y")) {
                                    radioButton.setChecked(true);
                                } else {
                                    radioGroup.clearCheck();
                                }
                            }
                            // No is added before Yes, so No appears first.
                            radioGroup.addView(radioButtonOne);
                            radioGroup.addView(radioButton);
                            ll.addView(radioButtonQuestionTv);
                            ll.addView(radioGroup);
                            // The group itself goes into allViewInstance, and the save step walks
                            // its buttons.
                            allViewInstance.add(radioGroup);
                            sectionViews.add(ll);
                            mainLayout.addView(ll);
                            mainLayout.addView(viewOne);
                        } else if (editOppInformationList.get(i).getFieldType().equals("singleSelect")) {

                            // The new spinner is assigned to the materialSpinner field first,
                            // because assignValuesToDropDown fills whatever that field holds.
                            materialSpinner = new MaterialSpinner(CreateNewOpportunityActivity.this);
                            materialSpinner.setHint(editOppInformationList.get(i).getFieldName());
                            materialSpinner.setHintColor(getResources().getColor(R.color.lightgray));
                            materialSpinner.setFloatingLabelText(editOppInformationList.get(i).getFieldName());
                            materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                            if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("pipeline_stage")) {
                                // Choosing a pipeline stage fills in the probability. The stage is
                                // found in pipeLineList by its displayed name, and the probability
                                // entry with the same id supplies the text. A stage "Proposal"
                                // with id "3" and a probability entry with id "3" and category
                                // "60" put "60" into probabilityET.
                                materialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Rows come from CustomSpinnerAdapter, whose item view has
                                        // the spinner_item id. When that view is absent, textView
                                        // is null and nothing changes.
                                        TextView textView = (TextView) view.findViewById(R.id.spinner_item);
                                        isInternetPresent = connectionDetector.isConnectingToInternet();
                                        // When the "oppId" extra is present, the first callback,
                                        // fired as the spinner gets its initial selection, only
                                        // clears callingByDefault, so a stored probability is not
                                        // overwritten. Later choices update the probability.
                                        if (offAccountId != null) {
                                            if (!callingByDefault) {
                                                if (textView != null) {
                                                    // Choosing "please select" clears the probability.
                                                    if (textView.getText().toString().equalsIgnoreCase("please select")) {
                                                        probabilityET.setText("");
                                                    } else {
                                                        for (DropDownModel createOppDropDownModel : pipeLineList) {
                                                            if (createOppDropDownModel.getCategory().equalsIgnoreCase(textView.getText().toString())) {
                                                                ArrayList<DropDownModel> pipelineStageProbabilityList = createOppDataModel.getPipelineProbabList();
                                                                for (int openIndex = 0; openIndex < pipelineStageProbabilityList.size(); openIndex++) {
                                                                    if (createOppDropDownModel.getId().equalsIgnoreCase(pipelineStageProbabilityList.get(openIndex).getId())) {
                                                                        probabilityET.setText(pipelineStageProbabilityList.get(openIndex).getCategory());
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                callingByDefault = false;
                                            }
                                        } else {
                                            if (textView != null) {
                                                if (textView.getText().toString().equalsIgnoreCase("please select")) {
                                                    probabilityET.setText("");
                                                } else {
                                                    for (DropDownModel createOppDropDownModel : pipeLineList) {
                                                        if (createOppDropDownModel.getCategory().equalsIgnoreCase(textView.getText().toString())) {
                                                            ArrayList<DropDownModel> pipelineStageProbabilityList = createOppDataModel.getPipelineProbabList();
                                                            for (int openIndex = 0; openIndex < pipelineStageProbabilityList.size(); openIndex++) {
                                                                if (createOppDropDownModel.getId().equalsIgnoreCase(pipelineStageProbabilityList.get(openIndex).getId())) {
                                                                    probabilityET.setText(pipelineStageProbabilityList.get(openIndex).getCategory());
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }

                            // fieldId selects the list in assignValuesToDropDown, so it is set
                            // before the call. The stored value, or "" for none, is applied first.
                            // Online, the call repeats with the field's server default value,
                            // which rebuilds the adapter and replaces that selection.
                            fieldId = editOppInformationList.get(i).getFieldId();
                            if (jsonObject != null && !jsonObject.isNull(editOppInformationList.get(i).getFieldId())) {
                                assignValuesToDropDown(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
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
                            // Read-only fields are picked, not typed: a date, the product, the
                            // account, or another lookup that onClick opens by the field's tag.
                            if (editOppInformationList.get(i).getValidationType().equalsIgnoreCase("Date")) {
                                TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                TextInputEditText textInputEditText = new TextInputEditText(CreateNewOpportunityActivity.this);

                                textInputEditText.setFocusable(false);
                                textInputLayout.addView(textInputEditText);

                                frameLayout.setMargins(0, 10, 0, 0);
                                textInputEditText.setPadding(10, 10, 10, 10);

                                textInputLayout.setLayoutParams(frameLayout);
                                textInputEditText.setTextSize(16);
                                textInputEditText.setBackground(null);
                                textInputEditText.setTag(editOppInformationList.get(i).getFieldName());
                                FrameLayout.LayoutParams frameLayouts = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                                frameLayouts.setMargins(0, 2, 0, 0);
                                View view = new View(CreateNewOpportunityActivity.this);
                                view.setLayoutParams(frameLayouts);

                                view.setBackgroundColor(ContextCompat.getColor(CreateNewOpportunityActivity.this, R.color.black));
                                textInputEditText.setTag(editOppInformationList.get(i).getFieldName());
                                showDatePicker(textInputEditText);
                                if (jsonObject != null) {
                                    textInputEditText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                                }
                                mainLayout.addView(textInputLayout);
                                allViewInstance.add(textInputEditText);
                                sectionViews.add(textInputLayout);
                                mainLayout.addView(view);
                                sectionViews.add(view);

                            } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("product interested")) {
                                // The product field is a read-only box tagged with the field name,
                                // with a plus icon on the right and a divider below, all inside
                                // productLayout.
                                productLayout = new RelativeLayout(CreateNewOpportunityActivity.this);
                                fieldName = editOppInformationList.get(i).getFieldName();
                                TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                } else {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                }

                                // Ids 10 and 2 give the RelativeLayout rules a target; the divider
                                // is placed below view 10.
                                textInputLayout.setId(10);
                                LinearLayout.LayoutParams frameLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                frameLayout.setMargins(0, 10, 0, 0);
                                final EditText createOppTxtView = new EditText(CreateNewOpportunityActivity.this);
                                createOppTxtView.setId(2);
                                createOppTxtView.setPadding(10, 10, 10, 10);

                                textInputLayout.setLayoutParams(frameLayout);
                                createOppTxtView.setTextSize(16);
                                createOppTxtView.setTag(editOppInformationList.get(i).getFieldName());
                                createOppTxtView.setBackground(null);
                                createOppTxtView.setFocusable(false);
                                RelativeLayout.LayoutParams plusIconlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                plusIconlayoutParams.setMargins(10, 0, 10, 0);
                                plusIcon = new ImageView(CreateNewOpportunityActivity.this);
                                plusIcon.setLayoutParams(plusIconlayoutParams);
                                plusIconlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                plusIconlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                plusIcon.setBackgroundResource(R.drawable.add);
                                plusIcon.setLayoutParams(plusIconlayoutParams);
                                // onClick recognises the plus icon by this tag.
                                plusIcon.setTag("plus icon");
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 2);
                                layoutParams.setMargins(0, 2, 0, 0);
                                View view = new View(CreateNewOpportunityActivity.this);
                                layoutParams.addRule(RelativeLayout.BELOW, textInputLayout.getId());
                                view.setLayoutParams(layoutParams);
                                view.setBackgroundColor(ContextCompat.getColor(CreateNewOpportunityActivity.this, R.color.black));
                                // Only the first saved product name is shown here; the others
                                // appear in the rows of dealSizeRL.
                                if (jsonObject != null) {
                                    JSONObject productObject = jsonObject.getJSONObject("productName");
                                    ArrayList<String> productNameList = new ArrayList<String>();
                                    for (int openIndex = 1; openIndex <= productObject.length(); openIndex++) {
                                        productNameList.add(productObject.getString(String.valueOf(openIndex)));
                                    }
                                    createOppTxtView.setText(productNameList.get(0));
                                }
                                textInputLayout.addView(createOppTxtView);
                                productLayout.addView(textInputLayout);
                                productLayout.addView(plusIcon);
                                productLayout.addView(view);
                                allViewInstance.add(createOppTxtView);
                                // For a stored record, productIntViews must list the product names
                                // in saved order. If the deal-size field came first, its rows were
                                // added before this view, so the list is rebuilt with this view
                                // first and then tempViews without its last entry, which is this
                                // view: [rowA, rowB, main] becomes [main, rowA, rowB].
                                if (jsonObject != null) {
                                    productIntViews.add(createOppTxtView);
                                    tempViews.add(createOppTxtView);
                                    if (dealSizeFirst > 0) {
                                        productIntViews.clear();
                                        productIntViews.add(createOppTxtView);
                                        for (int openIndex = 0; openIndex < tempViews.size() - 1; openIndex++) {
                                            productIntViews.add(tempViews.get(openIndex));
                                        }
                                    }
                                }
                                sectionViews.add(productLayout);
                                mainLayout.addView(productLayout);
                                isInternetPresent = connectionDetector.isConnectingToInternet();
                                // dealSizeRL goes straight under the product field, so the deal
                                // rows and Revenue appear there wherever the deal-size field sits
                                // in the description.
                                if (dealSizeRL != null) {
                                    mainLayout.addView(dealSizeRL);
                                }
                                sectionViews.add(view);
                                // A click opens the product lookup through onClick, which matches
                                // the tag "Product Interested".
                                createOppTxtView.setOnClickListener(this);
                                plusIcon.setOnClickListener(this);
                            } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("account")) {

                                editOppInformationList.get(i).getFieldName();
                                // The account field is a read-only box that onClick opens by its
                                // tag, with a plus icon that creates a new account.
                                accountLayout = new RelativeLayout(CreateNewOpportunityActivity.this);

                                final TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                textInputLayout.setId(10);
                                if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                } else {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                }

                                LinearLayout.LayoutParams frameLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                frameLayout.setMargins(0, 10, 0, 0);
                                accountTextView = new EditText(CreateNewOpportunityActivity.this);
                                accountTextView.setId(2);
                                accountTextView.setPadding(10, 10, 10, 10);
                                textInputLayout.setLayoutParams(frameLayout);
                                accountTextView.setTextSize(16);
                                accountTextView.setTag(editOppInformationList.get(i).getFieldName());
                                accountTextView.setBackground(null);
                                accountTextView.setFocusable(false);
                                RelativeLayout.LayoutParams plusIconlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                plusIconlayoutParams.setMargins(10, 10, 10, 0);
                                ImageView plusIconImageViewOne = new ImageView(CreateNewOpportunityActivity.this);
                                plusIconImageViewOne.setPadding(10, 10, 10, 10);
                                plusIconImageViewOne.setLayoutParams(plusIconlayoutParams);
                                plusIconlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                plusIconlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                plusIconImageViewOne.setBackgroundResource(R.drawable.add);
                                plusIconImageViewOne.setLayoutParams(plusIconlayoutParams);
                                // The plus icon first asks the server, through
                                // GetPriviligePopUpTask, whether an account may be created; on
                                // success that task opens the name popup. Offline only an alert
                                // appears.
                                plusIconImageViewOne.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isInternetPresent = connectionDetector.isConnectingToInternet();
                                        if (isInternetPresent) {
                                            new GetPriviligePopUpTask().execute();
                                        } else {
                                            alertDialog.setTitle("Alert");
                                            alertDialog.setMessage("Please check internet connection");
                                            alertDialog.setPositiveButton("OK", null);
                                            alertDialog.show();
                                        }

                                    }
                                });
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 2);
                                layoutParams.setMargins(0, 2, 0, 0);
                                View view = new View(CreateNewOpportunityActivity.this);
                                layoutParams.addRule(RelativeLayout.BELOW, textInputLayout.getId());
                                view.setLayoutParams(layoutParams);
                                view.setBackgroundColor(ContextCompat.getColor(CreateNewOpportunityActivity.this, R.color.black));

                                // getString throws JSONException if the stored record has no value
                                // for the account field.
                                if (jsonObject != null) {
                                    accountTextView.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                                }
                                textInputLayout.addView(accountTextView);
                                accountLayout.addView(textInputLayout);
                                accountLayout.addView(plusIconImageViewOne);
                                accountLayout.addView(view);
                                allViewInstance.add(accountTextView);
                                sectionViews.add(accountLayout);
                                mainLayout.addView(accountLayout);
                                accountTextView.setOnClickListener(this);
                                sectionViews.add(view);
                            } else {
                                // Any other read-only field, such as a campaign or an assignee,
                                // opens its lookup through onClick by its tag. It starts with the
                                // field's server value, and a stored value replaces it.
                                TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                textInputLayout.setId(0);
                                if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                } else {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                }

                                LinearLayout.LayoutParams frameLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                frameLayout.setMargins(0, 10, 0, 0);
                                EditText textInputEditText = new EditText(CreateNewOpportunityActivity.this);
                                textInputEditText.setPadding(10, 10, 10, 10);
                                textInputEditText.setLayoutParams(frameLayout);
                                textInputEditText.setTextSize(16);
                                textInputEditText.setBackground(null);
                                textInputEditText.setFocusable(false);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                layoutParams.setMargins(0, 2, 0, 0);
                                View view = new View(CreateNewOpportunityActivity.this);
                                view.setLayoutParams(layoutParams);

                                view.setBackgroundColor(ContextCompat.getColor(CreateNewOpportunityActivity.this, R.color.black));
                                textInputEditText.setTag(editOppInformationList.get(i).getFieldName());
                                if (!editOppInformationList.get(i).getFieldValue().isEmpty()) {
                                    textInputEditText.setText(editOppInformationList.get(i).getFieldValue());
                                }
                                textInputLayout.addView(textInputEditText);
                                if (jsonObject != null && !jsonObject.isNull(editOppInformationList.get(i).getFieldId())) {
                                    textInputEditText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                                }

                                mainLayout.addView(textInputLayout);
                                textInputEditText.setOnClickListener(this);
                                sectionViews.add(view);
                                allViewInstance.add(textInputEditText);
                                sectionViews.add(textInputLayout);
                                mainLayout.addView(view);
                            }
                        }
                    }
                }
                if (sectionViews.size() > 0) {
                    sectionViewsList.add(sectionViews);
                }
                sectionViews = new ArrayList<>();
                viewList.add(allViewInstance);
            } catch (JSONException e) {
                // A JSONException ends the current section at the failing field, and the loop goes
                // on with the next section.
                e.printStackTrace();
            }
        }
        // each header arrow toggles the visibility of its section; the view id holds the expanded state
        for (int i = 0; i < collapseExpandImage.size(); i++) {
            // Each arrow's tag is its section index, which the click reads back.
            final ImageView imageView = (ImageView) collapseExpandImage.get(i);
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    // A new arrow has no id (View.NO_ID, -1), and the first tap turns that into 1.
                    // From then on the id holds the state: 1 means shown, so a tap hides the
                    // section and stores 0; 0 means hidden, so a tap shows it and stores 1.
                    if (imageView.getId() != 0) {
                        imageView.setId(1);
                    }
                    // The shared sectionViews field is pointed at this section's list, so views
                    // that the product and deal-size listeners later append to sectionViews join
                    // this section.
                    sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));
                    if (imageView.getId() == 1) {
                        for (int k = 0; k < sectionViews.size(); k++) {
                            sectionViews.get(k).setVisibility(View.GONE);
                        }
                        imageView.setId(0);
                    } else {
                        for (int k = 0; k < sectionViews.size(); k++) {
                            sectionViews.get(k).setVisibility(View.VISIBLE);
                        }
                        imageView.setId(1);
                    }
                }
            });
        }
    }

    /**
     * Sums the deal-size fields in dealSizeViews as floats, counting an empty field as 0: "100",
     * "" and "2.5" give 102.5. Float.valueOf throws NumberFormatException on other non-numeric
     * text.
     */
    public float calculateOfflineTotalDealSize()
    {
        float totalSum = 0;
        for(int i=0;i<dealSizeViews.size();i++)
        {
            totalSum = totalSum+(((EditText) dealSizeViews.get(i)).getText().toString().isEmpty()? 0: Float.valueOf(((EditText) dealSizeViews.get(i)).getText().toString()));
        }
        return  totalSum;
    }

    /*for get sum of deal size*/
    public BigInteger getAllDealSizeSum()
    {
        // Adds up every EditText that has the hint "Deal Size" and a tag, across allViewInstance
        // and the stored rows in dealSizeViews. BigInteger keeps long digit strings exact: "100",
        // "" and "25" give 125. Empty text, or text equal to "deal size", counts as 0. A non-digit
        // value makes the BigInteger constructor throw NumberFormatException.
        BigInteger sum = new BigInteger("0");
        // Saved rows after the first are kept only in dealSizeViews, so they are summed as well.
        List<View> sumViews = new ArrayList<View>(allViewInstance);
        for (View dealView : dealSizeViews) {
            if (!sumViews.contains(dealView)) {
                sumViews.add(dealView);
            }
        }
        for (View views :
                sumViews) {
            if(views instanceof EditText)
            {
                EditText edit = (EditText)views;
                // Requiring a tag leaves out EditTexts that have the hint but no tag.
                if(edit.getHint()!=null && views.getTag()!=null)
                {
                    if(edit.getHint().equals("Deal Size")){
                        if(!edit.getText().toString().equalsIgnoreCase("deal size") && !edit.getText().toString().isEmpty())
                        sum = sum.add(new BigInteger(edit.getText().toString()));
                        else
                            sum = sum.add(new BigInteger("0"));
                    }
                }

            }
        }
        return  sum;
    }

    /**
     * When a product has been picked, adds one product row to dealSizeRL and consumes
     * isProductSelected; otherwise only a toast appears. A row holds, in child order, a product
     * name (0), a delete icon (1), a deal-size field (2) and a divider (3), and the delete
     * listener depends on that order.
     */
    public void plusIconClick()
    {
        if(isProductSelected)
        {
            isProductSelected = false;
            plusIconClick++;
            relativeLayout = new RelativeLayout(CreateNewOpportunityActivity.this);
            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParam.setMargins(0, 20, 0, 0);
            relativeLayout.setLayoutParams(relativeParam);

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(0, 10, 0, 0);
            // Id 1 lets the deal-size field and the divider be placed below the name.
            plusIconAddtextView = new TextView(CreateNewOpportunityActivity.this);
            plusIconAddtextView.setId(1);
            plusIconAddtextView.setPadding(10, 10, 10, 10);
            plusIconAddtextView.setLayoutParams(layoutParams1);
            plusIconAddtextView.setTextSize(16f);
            // The name starts as the field name, which onClick and isAnyProductNotSelected treat
            // as "no product chosen". Its tag makes a click open the product lookup, just like the
            // main field.
            plusIconAddtextView.setText(fieldName);
            plusIconAddtextView.setTag(fieldName);

            RelativeLayout.LayoutParams viewLayoutParam = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, 2);
            viewLayoutParam.setMargins(0, 2, 0, 0);
            View view = new View(CreateNewOpportunityActivity.this);
            viewLayoutParam.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());
            view.setLayoutParams(viewLayoutParam);
            view.setBackgroundColor(ContextCompat.getColor(CreateNewOpportunityActivity.this, R.color.black));

            RelativeLayout.LayoutParams minusIconParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            minusIconParams.setMargins(10, 10, 10, 0);

            minusIcon = new ImageView(CreateNewOpportunityActivity.this);
            minusIcon.setPadding(10, 10, 10, 10);
            minusIcon.setLayoutParams(minusIconParams);
            minusIconParams = (RelativeLayout.LayoutParams) minusIcon.getLayoutParams();
            // -1 is RelativeLayout.TRUE, so the icon is aligned to the right edge of its parent.
            minusIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            minusIcon.setBackgroundResource(R.drawable.delete);
            // The tag records how many children dealSizeRL had when the row was built.
            minusIcon.setTag((Integer) dealSizeRL.getChildCount());
            minusIcon.setLayoutParams(minusIconParams);


            RelativeLayout textInputRelat = new RelativeLayout(CreateNewOpportunityActivity.this);
            RelativeLayout.LayoutParams textInputParam = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            textInputParam.setMargins(0, 10, 0, 0);
            textInputParam.addRule(RelativeLayout.BELOW,plusIconAddtextView.getId());

            TextInputLayout dealSizeOpportunity = new TextInputLayout(CreateNewOpportunityActivity.this);
            dealSizeOpportunity.setHint("Deal Size");
            TextInputEditText edit = new TextInputEditText(CreateNewOpportunityActivity.this);
            dealSizeOpportunity.setLayoutParams(textInputParam);
            edit.setLayoutParams(textInputParam);
            edit.setTag("deal size");
            edit.setHint("Deal Size");
            // Digit-only input matches the BigInteger parsing in getAllDealSizeSum.
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            dealsList = new ArrayList<>();


            // Every edit recomputes Revenue from all deal-size fields, and both branches do the
            // same.
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                        if(offAccountId!=null && !offAccountId.isEmpty())
                        {
                            dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));
                        }
                        else
                        {
                            dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));
                        }

                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });




            // The children are added in the order the delete listener indexes.
            relativeLayout.addView(plusIconAddtextView);
            relativeLayout.addView(minusIcon);
            relativeLayout.addView(edit);
            relativeLayout.addView(view);

            JSONObject oppResponseObj = null;
            if(offAccountId!=null && !offAccountId.isEmpty() && offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId))>0)
            {
                String offResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                try {
                    oppResponseObj = new JSONObject(offResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // While a stored record is being edited, the save step reads rows from dealSizeViews
            // and productIntViews, so the new row is added to them too.
            if(oppResponseObj!=null)
            {
                dealSizeViews.add(edit);
                productIntViews.add((TextView) plusIconAddtextView);
            }
            // The row's views are also appended to allViewInstance, after all the field views,
            // where getAllDealSizeSum and the product checks scan them.
            allViewInstance.add(plusIconAddtextView);
            allViewInstance.add(edit);
            sectionViews.add(plusIconAddtextView);
            sectionViews.add(dealSizeOpportunity);

            plusIconAddtextView.setOnClickListener(this);
            // The row goes at the end, and the Revenue row is moved back behind it.
            dealSizeRL.addView(relativeLayout,dealSizeRL.getChildCount());
            dealSizeRL.removeView(linearLayout);
            dealSizeRL.addView(linearLayout,dealSizeRL.getChildCount());
            sectionViews.add(dealSizeRL);

            // Removes the row, keeps Revenue last, drops the name and size views from the lists
            // and subtracts the row's size from Revenue. Revenue "350" minus a row of "50" gives
            // "300"; an empty Revenue or an empty row counts as 0.
            minusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    JSONObject oppResponseObj = null;
                    if(offAccountId!=null && !offAccountId.isEmpty() && offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId))>0)
                    {
                        String offResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                        try {
                            oppResponseObj = new JSONObject(offResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    dealSizeRL.removeView((View)v.getParent());
                    dealSizeRL.removeView(linearLayout);
                    dealSizeRL.addView(linearLayout,dealSizeRL.getChildCount());
                    sectionViews.add(dealSizeRL);

                    // v is still inside its row after the row leaves dealSizeRL, so the row's
                    // children can be walked.
                    ViewGroup vg = (ViewGroup) v.getParent();
                    for (int j = 0; j<((ViewGroup) v.getParent()).getChildCount(); j++)
                    {
                        View childView = ((ViewGroup) v.getParent()).getChildAt(j);
                        if (j == 0)
                        {
                            allViewInstance.remove(childView);
                            sectionViews.remove(childView);
                            if(oppResponseObj!=null)
                            {
                                dealSizeViews.remove(childView);
                                productIntViews.remove(childView);
                            }
                            continue;
                        }
                        if(j==2)
                        {
                            EditText editText = (EditText) childView;
                            String val = editText.getText().toString();
                            allViewInstance.remove(childView);
                            sectionViews.remove(childView);
                            if(oppResponseObj!=null)
                            {
                                dealSizeViews.remove(childView);
                                productIntViews.remove(childView);
                            }
                            if(val.isEmpty())
                                val = "0";
                            // Revenue may hold a decimal such as "350.5", so it is rounded before
                            // the subtraction.
                            int finalVal = Math.round(Float.valueOf(dealSizeCalculatorTV.getText().toString().isEmpty()? "0":dealSizeCalculatorTV.getText().toString())) - Integer.valueOf(val);
                            dealSizeCalculatorTV.setText(String.valueOf(finalVal));
                        }
                    }
                }
            });
        }
        else {
            Toast.makeText(CreateNewOpportunityActivity.this, "Please select product first", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Wires the save button. A tap walks the description's sections in the order setOppDataToUI
     * built them and writes each field's value into sendJsonData under its field id. It then adds
     * the fixed keys, validates, and either posts online through SaveDataTask or stores the JSON
     * offline.
     */
    public void UIonClickActions() {
        RelativeLayout saveBtn = (RelativeLayout) findViewById(R.id.saveRL);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("size" + viewList.size());
                // A tap before the description has loaded does nothing.
                if (jsonObjectTotalOppDetails != null) {
                    // j is the allViewInstance index of the first field of section i. With
                    // sections of 3 and 4 fields, section 2's first field is at index 3.
                    int j = 0;
                    for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
                        allViewInstance = viewList.get(i - 1);
                        editOppInformationList = new ArrayList<>();
                        try {
                            jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                            for (int m = 0; m < jsonArray.length(); m++) {
                                // nestedView is this field's view. It must have the type the
                                // branch below casts to, which holds while allViewInstance and the
                                // description stay aligned.
                                View nestedView = allViewInstance.get(j + m);
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(m).toString()));
                                if (editOppInformationList.get(m).getFieldType().equals("text") || editOppInformationList.get(m).getFieldType().equals("textarea")) {

                                    // An empty email is sent as "" and accepted. A non-empty one
                                    // is sent only when it matches emailPattern; otherwise
                                    // isValidEmail blocks the save.
                                    if (editOppInformationList.get(m).getValidationType().equals("email")) {
                                        emailEditText = (TextInputEditText) nestedView;
                                        if (!emailEditText.getText().toString().isEmpty()){
                                            if (emailEditText.getText().toString().matches(emailPattern)) {
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), emailEditText.getText().toString());
                                                isValidEmail=true;

                                            }else {
                                                isValidEmail=false;

                                            }
                                        }else {
                                            sendJsonData.put(editOppInformationList.get(m).getFieldId(), emailEditText.getText().toString());
                                            isValidEmail=true;

                                        }

                                    } else {
                                        // Deal sizes are sent as an object keyed "1", "2", ...:
                                        // two fields holding "100" and "250" give
                                        // {"1":"100","2":"250"}. New forms collect the
                                        // TextInputEditText fields hinted "Deal Size" from
                                        // allViewInstance; stored records use dealSizeViews, whose
                                        // first entry is a plain EditText.
                                        if (editOppInformationList.get(m).getFieldName().equalsIgnoreCase("deal size")) {
                                            List<String> displayedList = new ArrayList<>();
                                            JSONArray jsonArray = new JSONArray();
                                            Map<String, String> hashMap = new HashMap<>();
                                            for (View view1 : allViewInstance) {
                                                if (view1 instanceof TextInputEditText && ((TextInputEditText) view1).getHint() != null && view1.getTag()!=null && ((TextInputEditText) view1).getHint().equals("Deal Size")) {
                                                    emailEditText = (TextInputEditText) view1;
                                                    displayedList.add(emailEditText.getText().toString());
                                                    hashMap.put(String.valueOf(displayedList.size()), emailEditText.getText().toString());
                                                    jsonArray.put(emailEditText.getText().toString());
                                                }
                                            }
                                            JSONObject jsonObject = null;
                                            if (offAccountId != null && !offAccountId.isEmpty()) {
                                                if (offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                                                    String createOppResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                                                    jsonObject = new JSONObject(createOppResponse);
                                                }
                                            }
                                            // For a stored record the order is dealSizeViews
                                            // order: the first saved row, the other saved rows,
                                            // then any rows added with the plus icon.
                                            if(jsonObject!=null){
                                                Map<String, String> tempHash = new HashMap<>();
                                                for (int productsCount = 1; productsCount <= dealSizeViews.size(); productsCount++) {
                                                    EditText view1 = (EditText) dealSizeViews.get(productsCount - 1);
                                                    tempHash.put(String.valueOf(productsCount), view1.getText().toString());
                                                }
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), new JSONObject(tempHash));
                                            }
                                            else {
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), new JSONObject(hashMap));
                                            }
                                        }
                                        else if (editOppInformationList.get(m).getFieldType().equalsIgnoreCase("textarea")) {
                                            if (editOppInformationList.get(m).getFieldId().equalsIgnoreCase("description")) {
                                                // If descriptionText is still null, org.json's put
                                                // removes the key instead of storing a value.
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), descriptionText);

                                            }else {
                                                EditText descriptionEditText = (EditText) nestedView;
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), descriptionEditText.getText().toString());

                                            }
                                        }
                                        else if (editOppInformationList.get(m).getValidationType().equals("Date")) {

                                            TextView textView = (TextView) nestedView;
                                            // A date that still shows the label text "Expected
                                            // Order Date" is sent as "".
                                            if (textView.getText().toString().equalsIgnoreCase("Expected Order Date")) {
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), "");

                                            } else {
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());

                                            }
                                        } else {
                                            // Other text fields send their text as typed.
                                            TextView textView = (TextView) nestedView;


                                            // The opportunity name's mandatory flag is taken from
                                            // the description and used by the check after the
                                            // loop.
                                            if (editOppInformationList.get(m).getFieldId().equalsIgnoreCase("opportunity_name")) {

                                                if (editOppInformationList.get(m).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                                    isOppFieldMandatory = true;
                                                } else {
                                                    isOppFieldMandatory = false;

                                                }
                                            }
                                            sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());


                                        }
                                    }
                                }
                                else if (editOppInformationList.get(m).getValidationType().equals("Date")) {

                                    // Non-text fields with validation type Date, such as read-only
                                    // dates, are handled here, because validation type is tested
                                    // before field type.
                                    TextView textView = (TextView) nestedView;
                                    if (textView.getText().toString().equalsIgnoreCase("Expected Order Date")) {
                                        sendJsonData.put(editOppInformationList.get(m).getFieldId(), "");

                                    } else {
                                        sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());

                                    }
                                }
                                else if (editOppInformationList.get(m).getFieldType().equals("checkbox")) {
                                    CheckBox questionCb = (CheckBox) nestedView;
                                } else if (editOppInformationList.get(m).getFieldType().equals("radio")) {

                                    RadioGroup rg_pop = (RadioGroup) nestedView;

                                    // The first checked button decides: "Yes", ignoring case,
                                    // gives "y", and any other checked button gives "n". With
                                    // neither checked, radioId stays null and put removes the key
                                    // instead of storing a value.
                                    String radioId = null;
                                    for (int k = 0; k < rg_pop.getChildCount(); k++) {
                                        RadioButton btn = (RadioButton) rg_pop.getChildAt(k);
                                        if (btn == null) {
                                            radioId = "";
                                            break;
                                        }
                                        if (btn.isChecked()) {
                                            if (btn.getText().toString().equalsIgnoreCase("yes")) {
                                                radioId = "y";
                                            } else {
                                                radioId = "n";
                                            }

                                            break;
                                        }

                                    }

                                    sendJsonData.put(editOppInformationList.get(m).getFieldId(), radioId);


                                } else if (editOppInformationList.get(m).getFieldType().equals("singleSelect")) {
                                    DropDownModel ddm;
                                    MaterialSpinner materialSpinner = (MaterialSpinner) nestedView;
                                    // With no selected item the key is not written. The inserted
                                    // "Please Select" entry has id "0", and that id is sent as is.
                                    if (materialSpinner != null && materialSpinner.getSelectedItem() != null) {

                                        try {
                                            // A selected item that is not a DropDownModel sends
                                            // "".
                                            ddm = (DropDownModel) materialSpinner.getSelectedItem();
                                            singleSelectedItemId = ddm.getId();
                                        } catch (Exception e) {

                                            singleSelectedItemId = "";
                                        }

                                        sendJsonData.put(editOppInformationList.get(m).getFieldId(), singleSelectedItemId);
                                    }

                                } else if (editOppInformationList.get(m).getFieldType().equals("textWithReadOnly")) {
                                    Map<String, String> productIdMap = new HashMap<>();


                                    TextView textView = (TextView) nestedView;
                                    List<String> productStringtList = new ArrayList();

                                    JSONArray productNameJsonArray = new JSONArray();
                                    Map<String, String> productNameHashMap = new HashMap<>();

                                    // Product names are read from every view tagged "Product
                                    // Interested" in allViewInstance, main field first. "Laptop"
                                    // and "Mouse" give productName {"1":"Laptop","2":"Mouse"},
                                    // productRowsCount 2 and the field's own value 2.
                                    if (editOppInformationList.get(m).getFieldName().equalsIgnoreCase("product interested")) {
                                        for (View iterateView : allViewInstance) {
                                            if (iterateView.getTag() != null) {
                                                if (iterateView.getTag().equals("Product Interested")) {
                                                    String singleProductString = ((TextView) iterateView).getText().toString();
                                                    productStringtList.add(singleProductString);
                                                    productNameJsonArray.put(singleProductString);

                                                    productNameHashMap.put(String.valueOf(productStringtList.size()), singleProductString);
                                                }
                                            }
                                        }

                                        JSONObject jsonObject = null;
                                        if (offAccountId != null && !offAccountId.isEmpty()) {
                                            if (offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                                                String createOppResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                                                jsonObject = new JSONObject(createOppResponse);
                                            }
                                        }

                                        // Ids are found by matching each name, ignoring case,
                                        // against prodcutIntList and stored at the same position,
                                        // for example {"1":"15"}.
                                        if (prodcutIntList != null) {
                                            for (int productCount = 0; productCount < productStringtList.size(); productCount++) {
                                                for (int tempCount = 0; tempCount < prodcutIntList.size(); tempCount++) {
                                                    if (prodcutIntList.get(tempCount).getCampaignName().equalsIgnoreCase(productStringtList.get(productCount))) {
                                                        productIdMap.put(String.valueOf(productCount + 1), String.valueOf(prodcutIntList.get(tempCount).getCampaignId()));
                                                    }
                                                }
                                            }
                                        }
                                        Map<String, String> productIds = new HashMap<>();
                                        for (int i1 = 0; i1 < productIdsList.size(); i1++) {
                                            productIds.put(String.valueOf(i1 + 1), productIdsList.get(i1));

                                        }

                                        Map productStringHashMap = new HashMap<String, String>();

                                        productStringHashMap.put("1", productId);
                                        // For a stored record, the names come from productIntViews
                                        // in saved order, and the ids are resolved against the
                                        // cached all-lookups product list, overwriting the
                                        // positions found above.
                                        if (jsonObject != null) {
                                            for (int editProducts = 1; editProducts <= productIntViews.size(); editProducts++) {
                                                TextView view2 = (TextView) productIntViews.get(editProducts - 1);
                                                productNameHashMap.put(String.valueOf(editProducts), view2.getText().toString());
                                            }

                                            JSONObject innerJsonObject = jsonObject.getJSONObject("productName");
                                            int intArray[] = new int[1];
                                            intArray[0] = innerJsonObject.length();
                                            List<String> getProductIdsList = new ArrayList<>();
                                            for (int k = 1; k <= innerJsonObject.length(); k++) {
                                                getProductIdsList.add(innerJsonObject.getString(String.valueOf(k)));
                                            }

                                            String allLookupsString = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);
                                            AllLookupsModel allLookupsModel = null;

                                            try {
                                                allLookupsModel = new AllLookupsModel(allLookupsString);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            prodcutIntList = allLookupsModel.getProductIntList();
                                            if(prodcutIntList!=null) {
                                                for (int editProducts = 0; editProducts < productIntViews.size(); editProducts++) {
                                                    TextView view2 = (TextView) productIntViews.get(editProducts);
                                                    String productStringT = view2.getText().toString();
                                                    for (int tempCount = 0; tempCount < prodcutIntList.size(); tempCount++) {
                                                        if (prodcutIntList.get(tempCount).getCampaignName().equalsIgnoreCase(productStringT)) {
                                                            productIdMap.put(String.valueOf(editProducts + 1), String.valueOf(prodcutIntList.get(tempCount).getCampaignId()));
                                                        }
                                                    }
                                                }
                                            }
                                            // productRowsCount and the product field itself both
                                            // receive the number of product rows.
                                            sendJsonData.put("productName", new JSONObject(productNameHashMap));
                                            sendJsonData.put("productRowsCount", productIntViews.size());
                                            sendJsonData.put("productDetId", new JSONObject(productIdMap));
                                            sendJsonData.put(editOppInformationList.get(m).getFieldId(), productIntViews.size());
                                        } else {
                                            sendJsonData.put("productName", new JSONObject(productNameHashMap));
                                            sendJsonData.put("productRowsCount", productStringtList.size());
                                            sendJsonData.put("productDetId", new JSONObject(productIdMap));
                                            sendJsonData.put(editOppInformationList.get(m).getFieldId(), productStringtList.size());

                                        }

                                    } else if (editOppInformationList.get(m).getFieldId().equalsIgnoreCase("account")) {
                                        // The account id is chosen in this order: an account
                                        // picked from the lookup, then the one created through the
                                        // popup when its name box is non-empty, then the stored
                                        // record's "accountId".
                                        JSONObject jsonObject = null;
                                        if (offAccountId != null && !offAccountId.isEmpty()) {
                                            String createOppResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                                            jsonObject = new JSONObject(createOppResponse);
                                        }

                                        sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());
                                        if (!accountId.isEmpty()) {
                                            sendJsonData.put("accountId", Integer.valueOf(accountId));

                                        } else if (enterAccountNameET != null) {
                                            if (!enterAccountNameET.getText().toString().isEmpty()) {
                                                sendJsonData.put("accountId", plusIconClickAccountId);
                                            }
                                        } else if (offAccountId != null && jsonObject != null && !jsonObject.isNull("accountId")) {
                                            sendJsonData.put("accountId", jsonObject.getString("accountId"));
                                        }

                                    }
                                    else if (editOppInformationList.get(m).getFieldName().equalsIgnoreCase("Assigned To1") || editOppInformationList.get(m).getFieldName().equalsIgnoreCase("Assigned To")) {
                                        // The assignee's display text is sent under the field id.
                                        // "employeeId" comes from the picked employee or, when
                                        // none was picked, from the model's default employee.
                                        sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());

                                        if (!assignedId.isEmpty()) {
                                            sendJsonData.put("employeeId", assignedId);

                                        }
                                        else if (!createOppDataModel.getDefEmpId().isEmpty()){
                                            sendJsonData.put("employeeId", createOppDataModel.getDefEmpId());
                                        }
                                    }

                                    else if (editOppInformationList.get(m).getFieldName().equalsIgnoreCase("Campaign Name")) {
                                        sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());
                                        // The campaign id is sent as an integer, and only when a
                                        // campaign was picked.
                                        if (!campaignId.isEmpty()) {
                                            sendJsonData.put("campaignId", Integer.valueOf(campaignId));

                                        }
                                    } else {
                                        if (textView != null){
                                            sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());
                                        }

                                    }


                                }


                            }
                            // Moves j past this section's fields.
                            j = j + jsonArray.length();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    try {
                        // Fixed keys: the signed-in user, the Revenue text as
                        // "expected_product_Revenue" ("0" when there is no Revenue field) and the
                        // selected currency id ("" when there is none).
                        sendJsonData.put("username",CRMSharedPreferences.getUserName(CreateNewOpportunityActivity.this));
                        if (dealSizeCalculatorTV != null){
                            sendJsonData.put("expected_product_Revenue",dealSizeCalculatorTV.getText().toString());
                        }else {
                            sendJsonData.put("expected_product_Revenue","0");
                        }
                        if (staticmaterialSpinner != null && staticmaterialSpinner.getSelectedItem() != null) {

                            DropDownModel ddm = (DropDownModel) staticmaterialSpinner.getSelectedItem();
                            sendJsonData.put("currency", ddm.getId());
                        }else {
                            sendJsonData.put("currency","");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Checks run in order, and the first failure shows its toast and stops the
                        // save. They read keys the loop must have written ("opportunity_name",
                        // "account", "productName", "dealSize", "assigned_to"). A missing key
                        // throws JSONException, which the catch below swallows, so the tap has no
                        // visible effect.
                        if (sendJsonData.get("opportunity_name").toString().isEmpty() && isOppFieldMandatory) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "please enter Opportunity name", Toast.LENGTH_SHORT).show();
                        } else if (sendJsonData.get("account").toString().isEmpty() && accountId.isEmpty()) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "please select Account", Toast.LENGTH_SHORT).show();
                        } else if (!isValidEmail) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "Please enter valid email", Toast.LENGTH_SHORT).show();
                        } else if (sendJsonData.getJSONObject("productName").get("1").equals("Product Interested")) {
                            // A "1" entry equal to the placeholder means no product was picked in
                            // the main field.
                            Toast.makeText(CreateNewOpportunityActivity.this, "please select Product interested", Toast.LENGTH_SHORT).show();
                        } else if (sendJsonData.getJSONObject("dealSize").get("1").toString().isEmpty()) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "please enter Deal size", Toast.LENGTH_SHORT).show();
                        } else if (sendJsonData.get("assigned_to").toString().equalsIgnoreCase("Assigned To1")) {
                            // "Assigned To1" is the assignee field's placeholder text.
                            Toast.makeText(CreateNewOpportunityActivity.this, "please select Assigned to", Toast.LENGTH_SHORT).show();
                        }   else if (isDuplicateProducts()) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "Product already selected", Toast.LENGTH_SHORT).show();
                        } else if(isAnyProductNotSelected()) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "Please select product first", Toast.LENGTH_SHORT).show();
                        } else {
                            isInternetPresent = connectionDetector.isConnectingToInternet();

                             // Online, SaveDataTask posts the JSON and reports the server's
                             // answer.
                             if (isInternetPresent) {
                                new SaveDataTask().execute();
                            }

                            else {
                                // Offline: store the record locally so it can be synced later
                                if(offAccountId!=null && !offAccountId.isEmpty()) {
                                    // When a stored record is edited, its JSON is replaced in the
                                    // crm_createOpp table if that table exists and is also kept in
                                    // preferences. The opportunities screen then opens, with sync
                                    // marked pending while still offline.
                                    offlineDB.opportunityColumnCount();
                                    offlineDB = new OfflineDB(CreateNewOpportunityActivity.this);
                                    if (checkTableIfExists("crm_createOpp") > 0) {
                                        offlineDB.updateCreateOppColumn(offAccountId, sendJsonData.toString());
                                    }

                                    offlineDB.opportunityColumnCount();
                                    if(CRMSharedPreferences.getEditOfflinePosition(CreateNewOpportunityActivity.this)!= 1285) {
                                        CRMSharedPreferences.saveIsFromEdit(CreateNewOpportunityActivity.this, "yes");
                                    }
                                    CRMSharedPreferences.saveOfflineRecordOppResponse(CreateNewOpportunityActivity.this, sendJsonData.toString());
                                    Intent intent = new Intent(CreateNewOpportunityActivity.this, MainActivity.class);
                                    intent.putExtra("opening_fragment", "Opportunities1");
                                    startActivity(intent);


                                    isInternetPresent = connectionDetector.isConnectingToInternet();
                                    if (!isInternetPresent){
                                        CRMSharedPreferences.isOppSync(CreateNewOpportunityActivity.this,"Yes");
                                    }

                                }else {
                                    // A new offline record is stored under the current time in
                                    // whole seconds, as a string. The opportunities screen then
                                    // opens, with sync marked pending while still offline.
                                    long unixTime = System.currentTimeMillis() / 1000L;
                                    String recordSeq=Long.valueOf(unixTime).toString();
                                    offlineDB.addCreateOppColumn(recordSeq,sendJsonData.toString());
                                    CRMSharedPreferences.saveOfflineRecordOppResponse(CreateNewOpportunityActivity.this,sendJsonData.toString());
                                    Intent intent = new Intent(CreateNewOpportunityActivity.this, MainActivity.class);
                                    intent.putExtra("opening_fragment", "Opportunities1");
                                    startActivity(intent);


                                    isInternetPresent = connectionDetector.isConnectingToInternet();
                                    if (!isInternetPresent){
                                        CRMSharedPreferences.isOppSync(CreateNewOpportunityActivity.this,"Yes");
                                    }
                                }



                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    System.out.println("jsonobject: " + sendJsonData.toString());
                }
            }
        });
    }

    /**
     * Counts sqlite_master rows for the given table name, giving 1 when the table exists and 0
     * otherwise, since DISTINCT collapses repeated names. The name is passed as a bound argument,
     * and the cursor is closed before returning.
     */
    public int checkTableIfExists(String tableName)
    {
        SQLiteDatabase sqLiteDatabase=offlineDB.getReadableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?",new String[]{String.valueOf(tableName)});
        int cursorCourt=cursor.getCount();
        cursor.close();
        return cursorCourt;
    }

     /**
      * Returns true when any view tagged "Product Interested" still shows that text, which is the
      * placeholder of a row without a chosen product. Returns false otherwise, including when
      * there are no product views.
      */
     public boolean isAnyProductNotSelected()
     {
         boolean selectedProduct=false;
         for (View view:allViewInstance)
         {
             if (view.getTag()!=null)
             {
                 if (view.getTag().equals("Product Interested"))
                 {
                     TextView productSelectTV=(TextView)view;
                     if (productSelectTV.getText().toString().equalsIgnoreCase("Product Interested"))
                     {
                         selectedProduct=true;
                         break;
                     }
                 }
             }
         }
         return selectedProduct;
     }

     /**
      * Compares every pair of values in sendJsonData's "productName", ignoring case:
      * {"1":"Laptop","2":"laptop"} returns true. The break leaves only the inner loop, so the
      * outer loop still runs to the end. Throws JSONException when "productName" is missing.
      */
     public boolean isDuplicateProducts() throws JSONException {
         boolean isProductDuplicate=false;

         JSONObject productObject=sendJsonData.getJSONObject("productName");
         Iterator keyIterator=productObject.keys();
         ArrayList<String>productNameList=new ArrayList<>();
         while (keyIterator.hasNext())
         {
             String value= (String) keyIterator.next();
             String productName=productObject.getString(value);
             productNameList.add(productName);
         }

         for (int i=0;i<productNameList.size();i++)
         {
             for (int x=i+1;x<productNameList.size();x++)
             {
                 if (productNameList.get(i).equalsIgnoreCase(productNameList.get(x)))
                 {
                     isProductDuplicate= true;
                     break;
                 }
             }
         }
         return isProductDuplicate;
     }

     /* Function to print repeating elements in arr[] */
    void printRepeating(int arr[], int size)
    {

        // Prints the first value of every equal pair among the first size entries: [1, 2, 1, 1]
        // prints "1 1 1" for the pairs (0,2), (0,3) and (2,3). size must not exceed arr.length.
        System.out.println("Repeated Elements are :");

        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                if (arr[i] == arr[j])
                    System.out.print(arr[i] + " ");
            }
        }
    }

      /**
       * Sorts the list in place, ignoring case: ["b", "A", "c"] becomes ["A", "b", "c"].
       */
      public  void  sortListInAlphabeticalOrder(ArrayList<String> sortArrayList)
    {
           Collections.sort(sortArrayList, new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            return o1.compareToIgnoreCase(o2);
        }
    });
    }

    /**
     * Fills materialSpinner with the list for the field named by fieldId and selects selected_id
     * when one is given. Known ids use the model's own lists; any other id builds its list from
     * newlyAddedDropdownMap. In the branches that select by id, a match at list index i is
     * selected at position i + 1, so position 1 is the first list entry.
     */
    public void assignValuesToDropDown(String selected_id){
        // A "Please Select" entry with id "0", placed at the front of the lead-status and
        // primary-country lists.
        DropDownModel model = new DropDownModel("0", "Please Select");
        switch (fieldId){
            case "industry_type":
                // industry_type, company_Type, revenue, activities and no_of_employees show the
                // model's list unchanged and select position 0. An empty list leaves the spinner
                // without an adapter.
                industryTypeList = createOppDataModel.getIndustryTypeList();
                if(!industryTypeList.isEmpty()) {
                    industryTypeSpinnerAdapter = new CustomSpinnerAdapter(this, industryTypeList);
                    materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    industryTypeSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("industry_type");
                break;


            case "company_Type":
                companyTypeList = createOppDataModel.getCompanyTypeList();
                if(!companyTypeList.isEmpty()) {
                    companyTypeSpinnserAdapter = new CustomSpinnerAdapter(this, companyTypeList);
                    materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    companyTypeSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            case "revenue":
                revenueList = createOppDataModel.getRevenueList();
                if(!revenueList.isEmpty()) {
                    revenueSpinnerAdapter = new CustomSpinnerAdapter(this, revenueList);
                    materialSpinner.setAdapter(revenueSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    revenueSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            // Lead statuses are sorted by category text before "Please Select" is added in front,
            // and position 0 is then selected.
            case "lead_status":
                leadStatusList = createOppDataModel.getLeadStatusList();
                    if (leadStatusList != null) {
                        if (leadStatusList.size() > 1) {
                            Collections.sort(leadStatusList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(final DropDownModel object1, final DropDownModel object2) {
                                    return object1.getCategory().compareTo(object2.getCategory());
                                }
                            });
                        }
                        leadStatusList.add(0, model);
                        if (!leadStatusList.isEmpty()) {
                            leadStatusSpinnerAdapter = new CustomSpinnerAdapter(this, leadStatusList);
                            materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                            materialSpinner.setSelection(0);
                            leadStatusSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                    System.out.println("lead_status");
                    break;
            case "primary_country":
                primeryCountryList = createOppDataModel.getPrimaryCountryList();
                    System.out.println("primary_country");
                    if (primeryCountryList != null) {
                        if (primeryCountryList.size() > 1) {
                            Collections.sort(primeryCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(final DropDownModel object1, final DropDownModel object2) {
                                    return object1.getCategory().compareTo(object2.getCategory());
                                }
                            });
                        }

                        primeryCountryList.add(0, model);
                        if (!primeryCountryList.isEmpty()) {
                            primaryCountriesSpinnerAdapter = new CustomSpinnerAdapter(this, primeryCountryList);
                            materialSpinner.setAdapter(primaryCountriesSpinnerAdapter);
                            materialSpinner.setSelection(0);
                            primaryCountriesSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            // Pipeline stages are sorted by id as strings, so "10" comes before "2". With no id,
            // position 1 is selected; with an id, the matching stage is selected, and when none
            // matches the adapter's initial selection stays.
            case "pipeline_stage":
                    pipeLineList = createOppDataModel.getPipeLineList();
                    if (pipeLineList != null) {
                        if (pipeLineList.size() > 1) {
                            Collections.sort(pipeLineList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(final DropDownModel object1, final DropDownModel object2) {
                                    return object1.getId().compareTo(object2.getId());
                                }
                            });
                        }
                        if (selected_id.isEmpty()) {
                            if (pipeLineList != null && !pipeLineList.isEmpty()) {
                                pipeLineSpinnerAdapter = new CustomSpinnerAdapter(this, pipeLineList);
                                materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                                materialSpinner.setSelection(1);
                                pipeLineSpinnerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (pipeLineList != null && !pipeLineList.isEmpty()) {
                                pipeLineSpinnerAdapter = new CustomSpinnerAdapter(this, pipeLineList);
                                materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                                for (int i = 0; i < pipeLineList.size(); i++) {
                                    String get_id = pipeLineList.get(i).getId();
                                    if (get_id.equals(selected_id)) {
                                        String get_cat = pipeLineList.get(i).getCategory();
                                        materialSpinner.setSelection(i + 1);
                                        pipeLineSpinnerAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
            // Same rules as the pipeline stages, except that an unmatched id falls back to
            // position 1.
            case "opportunity_source":
                oppSourceList = createOppDataModel.getOppSourceList();
                if (oppSourceList != null) {
                    if (oppSourceList.size() > 1) {
                        Collections.sort(oppSourceList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(final DropDownModel object1, final DropDownModel object2) {
                                return object1.getId().compareTo(object2.getId());
                            }
                        });
                    }
                    if (selected_id.isEmpty()) {
                        if (oppSourceList != null && !oppSourceList.isEmpty()) {
                            oppSourceSpinnerAdapter = new CustomSpinnerAdapter(this, oppSourceList);
                            materialSpinner.setAdapter(oppSourceSpinnerAdapter);
                            materialSpinner.setSelection(1);
                            oppSourceSpinnerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (oppSourceList != null && !oppSourceList.isEmpty()) {
                            oppSourceSpinnerAdapter = new CustomSpinnerAdapter(this, oppSourceList);
                            materialSpinner.setAdapter(oppSourceSpinnerAdapter);
                            boolean flagExists = false;
                            for (int i = 0; i < oppSourceList.size(); i++) {
                                String get_id = oppSourceList.get(i).getId();
                                if (get_id.equals(selected_id)) {
                                    flagExists = true;
                                    materialSpinner.setSelection(i + 1);
                                    oppSourceSpinnerAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            if (!flagExists) {
                                materialSpinner.setSelection(1);
                                oppSourceSpinnerAdapter.notifyDataSetChanged();
                            }
                        }

                    }


                }
                break;
            // Contact references follow the opportunity-source rules: sorted by id as strings,
            // with an unmatched id falling back to position 1.
            case "contact_reference":
                contactRefList = createOppDataModel.getContactRefList();
                //sort the contact reference list
                if (contactRefList != null) {
                    if (contactRefList.size() > 1) {
                        Collections.sort(contactRefList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(final DropDownModel object1, final DropDownModel object2) {
                                return object1.getId().compareTo(object2.getId());
                            }
                        });
                    }
                    if (selected_id.isEmpty()) {
                        if (contactRefList != null && !contactRefList.isEmpty()) {
                            contactRefSpinnerAdapter = new CustomSpinnerAdapter(this, contactRefList);
                            materialSpinner.setAdapter(contactRefSpinnerAdapter);
                            materialSpinner.setSelection(1);
                            contactRefSpinnerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (contactRefList != null && !contactRefList.isEmpty()) {
                            contactRefSpinnerAdapter = new CustomSpinnerAdapter(this, contactRefList);
                            materialSpinner.setAdapter(contactRefSpinnerAdapter);
                            boolean flagExists = false;
                            for (int i = 0; i < contactRefList.size(); i++) {
                                String get_id = contactRefList.get(i).getId();
                                if (get_id.equals(selected_id)) {
                                    flagExists = true;
                                    materialSpinner.setSelection(i + 1);
                                    contactRefSpinnerAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            if (!flagExists) {
                                materialSpinner.setSelection(1);
                                contactRefSpinnerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                }
                break;

            case "activities":
                activitiesList = createOppDataModel.getActivitiesList();
                if(!activitiesList.isEmpty()) {
                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(this, activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    activitiesSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            case "no_of_employees":
                noOfEmployeeList = createOppDataModel.getNoOfEmployeeList();
                if(!noOfEmployeeList.isEmpty()) {
                    noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(this, noOfEmployeeList);
                    materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            // A field added on the server reads its options from newlyAddedDropdownMap[fieldId],
            // an object of id-to-label pairs, skipping null labels. {"7":"Gold","3":"Silver"}
            // gives the entries (7, Gold) and (3, Silver), which are sorted by id to (3, Silver),
            // (7, Gold) when no id is selected.
            default:
                try {
                    if (newlyAddedDropdownMap != null && !newlyAddedDropdownMap.isNull(fieldId)) {
                        arrayList = new ArrayList<>();
                        JSONObject jsonObject = newlyAddedDropdownMap.getJSONObject(fieldId);
                        Iterator<?> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            System.out.println("key name " + key);
                            if (!jsonObject.isNull(key)) {
                                arrayList.add(new DropDownModel(key, jsonObject.getString(key)));
                            }
                        }
                    }
                    if (arrayList != null && !arrayList.isEmpty()) {
                        if (selected_id.isEmpty()) {
                            if (!newlyAddedDropdownMap.isNull(fieldId)) {
                                arrayList = new ArrayList<>();
                                JSONObject jsonObject = newlyAddedDropdownMap.getJSONObject(fieldId);
                                Iterator<?> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = (String) keys.next();
                                    System.out.println("key name " + key);
                                    if (!jsonObject.isNull(key)) {
                                        arrayList.add(new DropDownModel(key, jsonObject.getString(key)));
                                    }
                                }
                            }
                            //sort the list
                            if (arrayList.size() > 1) {
                                Collections.sort(arrayList, new Comparator<DropDownModel>() {
                                    @Override
                                    public int compare(final DropDownModel object1, final DropDownModel object2) {
                                        return object1.getId().compareTo(object2.getId());
                                    }
                                });
                            }
                            if (arrayList != null && !arrayList.isEmpty()) {
                                spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                                materialSpinner.setAdapter(spinnerAdapter);
                                materialSpinner.setSelection(1);
                                spinnerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (arrayList != null && !arrayList.isEmpty()) {
                                spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                                materialSpinner.setAdapter(spinnerAdapter);
                                for (int i = 0; i < arrayList.size(); i++) {
                                    String get_id = arrayList.get(i).getId();
                                    if (get_id.equals(selected_id)) {
                                        materialSpinner.setSelection(i + 1);
                                        spinnerAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Makes a tap on the field open a date picker at the date last chosen in myCalendar. The
     * chosen date is stored in myCalendar and written into the field using the form's date pattern
     * from createOppDataModel.
     */
    public void showDatePicker(final TextView edittext){
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(CreateNewOpportunityActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, like Calendar.MONTH, so it is stored
                        // unchanged.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String day=null;
                        String month=null;
                        if(monthOfYear<=9){
                            month="0"+(monthOfYear+1);
                        }else{
                            month=String.valueOf(monthOfYear+1);
                        }
                        if(dayOfMonth<=9){
                            day="0"+dayOfMonth;
                        }else{
                            day=String.valueOf(dayOfMonth);
                        }
                        // The pattern from the form description decides the text, including any
                        // zero padding of day and month.
                        SimpleDateFormat sdf = new SimpleDateFormat(createOppDataModel.getDateformat().toString());
                        String date = sdf.format(myCalendar.getTime());
                        edittext.setText(date);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

    }

    /**
     * Only the toolbar's home arrow is handled, by closing the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

     /**
      * Shows a dialog for a new account name. The save label changes colour between an empty and a
      * non-empty name. Saving with a non-empty name starts GetCreatePopUpTask and closes the
      * dialog. enterAccountNameET is a field because that task, its result and the save step all
      * read it.
      */
     public void plusAccountPopUp()
     {
         final Dialog dialog=new Dialog(this);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
         dialog.setContentView(R.layout.dialog_account_plus_layout);
         enterAccountNameET=(EditText) dialog.findViewById(R.id.enterAccountET);
         final TextView saveAccoountName=(TextView) dialog.findViewById(R.id.saveAccountsTV);
         TextView cancelTV=(TextView) dialog.findViewById(R.id.cancelTV);
         enterAccountNameET.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

             }

             @Override
             public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                 if (charSequence.length()==0)
                 {
                     saveAccoountName.setTextColor(Color.parseColor("#808080"));
                 }
                 else
                 {
                     saveAccoountName.setTextColor(Color.parseColor("#33E9FF"));
                 }

             }

             @Override
             public void afterTextChanged(Editable editable) {

             }
         });
         cancelTV.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 dialog.dismiss();

             }
         });
         saveAccoountName.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (enterAccountNameET.getText().toString().length()>0)
                 {
                     GetCreatePopUpTask getCreatePopUpTask=new GetCreatePopUpTask();
                     getCreatePopUpTask.execute();
                     dialog.dismiss();
                 }

             }
         });
         dialog.show();


     }

    /**
     * Fetches the form description. A "200" status parses it into createOppDataModel and caches
     * the raw response for offline loads; any other status or an exception returns "Unavailable",
     * and the server message is shown. onPostExecute runs on the main thread, where setOppDataToUI
     * builds the form.
     */
    private class GetOppCreateTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                // When ServiceUrls.Url is empty, a ServiceUrls is constructed from the saved user
                // URL before the request.
                if (ServiceUrls.Url.isEmpty())
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(CreateNewOpportunityActivity.this));


                String oppCreateResp = CustomHttpClient.httpGetCreateOpp( ServiceUrls.Url + "Opportunities/create",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()));

                JSONObject loginObj = new JSONObject(oppCreateResp);
                // A missing status or message reads as "", and an empty status leads to
                // "Unavailable".
                String status = loginObj.isNull("statuscode")? "" : loginObj.getString("statuscode");
                erroMessage = loginObj.isNull("message")? "" : loginObj.getString("message");


                if (status.equalsIgnoreCase("200")) {
                    createOppDataModel = new CreateOppDataModel(oppCreateResp);
                    CRMSharedPreferences.saveOppCreateResponse(CreateNewOpportunityActivity.this , oppCreateResp.toString());

                    return "success";
                } else {
                    return "Unavailable";
                }

            } catch (Exception e) {



                e.printStackTrace();
                return "Unavailable";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            //anything in reference with UI's should be initialized in post execute

            progressDialog.dismiss();
            // Results are compared ignoring case, so the "success" returned above matches
            // "Success".
            if (result.equalsIgnoreCase("Success")) {
                setOppDataToUI();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }

        }
    }

    /**
     * Asks the server for the probability of stage Id[0]. On "200" the response's "probabilityId"
     * becomes probabilityET's text. On failure the alert shows the server message when online or a
     * connection hint when offline.
     */
    private class   GetProbabilityValuesTask extends AsyncTask<Integer, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Integer... Id) {

            try{
                String url = ServiceUrls.Url + "opportunities/getProbIdByStageId/";
                String response = CustomHttpClient.httpGetProbabilityValues(url,Id[0],CRMSharedPreferences.getAccessToken(CreateNewOpportunityActivity.this),
                        CRMSharedPreferences.getUserId(CreateNewOpportunityActivity.this));

                JSONObject dataObj= new JSONObject(response);
                JSONObject dataObj1= new JSONObject(response);
                String staus = dataObj1.isNull("statuscode") ? "" : dataObj1.getString("statuscode");
                errorMessage = dataObj1.isNull("message") ? "" : dataObj1.getString("message");
                // probabilityId is read before the status check and is "" when absent.
                probabilityValue =  dataObj.isNull("probabilityId")? "" : dataObj.get("probabilityId").toString();
                Log.e("Leads edit response:", response);

                if(staus.equalsIgnoreCase("200")){
                    return "success";
                }else {
                    return "Unavailable";
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            return "Unavailable";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result.equalsIgnoreCase("Success") ) {

                probabilityET.setText(probabilityValue);


            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {

                alertDialog.setTitle("Alert");
                isInternetPresent = connectionDetector.isConnectingToInternet();

                if (isInternetPresent)
                    alertDialog.setMessage(errorMessage);
                else
                    alertDialog.setMessage("Please check internet connection");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Pages fragments from two parallel lists. addFragment appends a fragment and its title
     * together, so one position indexes both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Posts sendJsonData to the save endpoint. A "200" status shows the server message in a dialog
     * whose OK opens the opportunities screen. Otherwise it shows the server message, or the
     * collected field errors when that message is empty.
     */
    private class SaveDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            try {

                String saveResp = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + "opportunities/save",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()),sendJsonData);

                System.out.println("SignIn response data...............................  " + saveResp);

                JSONObject loginObj = new JSONObject(saveResp);
                String status = loginObj.isNull("statuscode") ? "" : loginObj.get("statuscode").toString();
                saveAlertMessage = loginObj.isNull("message") ? "" :  loginObj.get("message").toString();
                respErrMessage = "";
                // collect every field error message, one per line
                if(!loginObj.isNull("fieldErrors")) {
                    // With {"fieldErrors":{"name":["Required"],"email":["Invalid","Too long"]}},
                    // respErrMessage ends up holding each message followed by a newline, in the
                    // order the JSONObject yields its keys.
                    JSONObject fieldErrObj = loginObj.getJSONObject("fieldErrors");
                    Iterator<?> keys = fieldErrObj.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        JSONArray errObj = (JSONArray) fieldErrObj.get(key);
                        for (int i = 0; i < errObj.length(); i++) {
                            respErrMessage = respErrMessage + errObj.get(i) + "\n";
                        }
                    }
                }


                if (status.equalsIgnoreCase("200")) {
                    saveAlertMessage = loginObj.isNull("message") ? "" :  loginObj.get("message").toString();
                    return "success";
                } else {
                    return "Unavailable";
                }

            } catch (Exception e) {

                e.printStackTrace();
                return "Unavailable";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            //anything in reference with UI's should be initialized in post execute

            progressDialog.dismiss();
            if (result.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveAlertMessage);
                // Set on the shared builder, so later alerts are not cancelable either.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(CreateNewOpportunityActivity.this, MainActivity.class);
                            i.putExtra("opening_fragment", "Opportunities1");
                            startActivity(i);
                    }
                });
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Invalid")) {
                System.out.println("inside dialog");
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Exception in Loading Xml")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if(result.equalsIgnoreCase("Unavailable")){
                System.out.println("inside dialog");
                alertDialog.setTitle("Alert");
                // The server message wins; the field errors are shown only when it is empty.
                if (saveAlertMessage != null && !saveAlertMessage.isEmpty())
                    alertDialog.setMessage(saveAlertMessage);
                else
                    alertDialog.setMessage(respErrMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }

        }
    }

    /**
     * Asks the server whether a new account may be created. "200" opens plusAccountPopUp; anything
     * else shows the server message. getString("statuscode") throws when the status is absent, and
     * the task then returns "Unavailable".
     */
    private class GetPriviligePopUpTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Integer... Id) {

            try {
                String url = ServiceUrls.Url + "account/createPopup";

                String PopUpResp = CustomHttpClient.httpGetPopUpPrivilegeTask(url, CRMSharedPreferences.getAccessToken(CreateNewOpportunityActivity.this),CRMSharedPreferences.getUserId(CreateNewOpportunityActivity.this));
                JSONObject dataObj = new JSONObject(PopUpResp);
                String status = dataObj.getString("statuscode");
                errorMessage = dataObj.isNull("message") ? "" : dataObj.getString("message");

                if (status.equalsIgnoreCase("200")) {
                    errorMessage = dataObj.isNull("message")? "" : dataObj.getString("message");
                    return "success";
                } else {
                    return "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return "Unavailable";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result.equalsIgnoreCase("Success")) {

                plusAccountPopUp();

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {

                // No title is set here, so the shared builder shows the title left by the previous
                // alert.
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Saves the account named in the popup. On "200" the returned "accountId" goes into
     * plusIconClickAccountId and accountId is cleared, so the save step sends the popup account.
     * The account field then shows the new name.
     */
    private class GetCreatePopUpTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Integer... Id) {

            try {
                String accountName = enterAccountNameET.getText().toString();
                String url = ServiceUrls.Url + "accountPopUp/saveAccount";
                // In the name passed next to the JSON, spaces become %20: "Blue Sky" becomes
                // "Blue%20Sky". The JSON body keeps the name as typed.
                accountName = accountName.replaceAll(" ", "%20");
                JSONObject addNotesJson = new JSONObject();
                addNotesJson.put("account_name", enterAccountNameET.getText().toString());
                addNotesJson.put("username", CRMSharedPreferences.getLoggedInUserName(CreateNewOpportunityActivity.this));
                String savePopUpResp = CustomHttpClient.SaveAccountNameHttpPost(url, accountName, CRMSharedPreferences.getAccessToken(CreateNewOpportunityActivity.this),CRMSharedPreferences.getUserId(CreateNewOpportunityActivity.this), addNotesJson);
                JSONObject dataObj = new JSONObject(savePopUpResp);
                String status = dataObj.getString("statuscode");
                errorMessage = dataObj.isNull("message") ? "" : dataObj.getString("message");

                if (status.equalsIgnoreCase("200")) {

                    // getInt throws when "accountId" is absent or not a number, and the task then
                    // returns "Unavailable".
                    plusIconClickAccountId =  dataObj.getInt("accountId");
                    accountId = "";
                    return "success";
                } else {
                    return "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return "Unavailable";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result.equalsIgnoreCase("Success")) {
                Toast.makeText(CreateNewOpportunityActivity.this, "Account has been created successfully", Toast.LENGTH_SHORT).show();
                accountTextView.setText(enterAccountNameET.getText().toString());

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {

                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Fetches the first page for lookUpText. At offset 0 the account and campaign lists are
     * cleared first. The endpoint follows lookUpText, and the response's offset and sizes update
     * the paging fields. On "200" the matching list is replaced, and onPostExecute opens
     * createLookUpDialog.
     */
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... arg0) {
            String lookUpUrl = null;
            String status;
            // A new lookup starts at "0" because closing the dialog and choosing an item both
            // reset the offset.
            if (Integer.valueOf(lookupOffset) == 0) {
                if (accountList != null) {
                    accountList.clear();
                }
                if (campaignList != null) {
                    campaignList.clear();
                }
            }
            try {
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    lookUpUrl = "campaignLookup";
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
                    lookUpUrl = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    lookUpUrl = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Assigned To1")
                        || lookUpText.equalsIgnoreCase("Assigned To")) {
                    lookUpUrl = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    lookUpUrl = "productLookup";
                } else {
                    System.out.println("Url error");
                }

                // The request carries the current offset and the module name "Opportunity".
                String result = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + lookUpUrl, lookupOffset,
                        CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()), "Opportunity");
                JSONObject object = new JSONObject(result);
                String statuscode = (object.isNull("statuscode") ? "" : object.getString("statuscode"));
                erroMessage = (object.isNull("message") ? "" : object.getString("message"));
                // A missing totalSize, offset or campaignsCount becomes "0", which hides the More
                // button in createLookUpDialog.
                lookUpSize = (object.isNull("totalSize") ? "0" : object.getString("totalSize"));
                lookupOffset = (object.isNull("offset") ? "0" : object.getString("offset"));
                campaingsCount = (object.isNull("campaignsCount") ? "0" : object.getString("campaignsCount"));
                if (statuscode.equalsIgnoreCase("200")) {
                    // lookUpDataModel is replaced only on "200". The employee dialog reads its
                    // assigned-to list from it when online.
                    lookUpDataModel = new LookUpDataModel(result, lookUpText);
                    if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                        campaignList = lookUpDataModel.getCampaignList();
                    } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
                        accountList = lookUpDataModel.getAccountList();
                    } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                        prodcutIntList = lookUpDataModel.getproductIntList();
                        // The main product list is also kept in savedProductIntList.
                        savedProductIntList = prodcutIntList;
                    } else if (lookUpText.equalsIgnoreCase("Assigned To1")
                            || lookUpText.equalsIgnoreCase("Assigned To")) {
                        employeeList = lookUpDataModel.getEmployeeList();
                    } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    }
                    status = "success";
                } else {
                    status = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = "Unavailable";
            }
            return status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("Success")) {
                createLookUpDialog();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Fetches the next page, starting at lookupOffset, for the open lookup and keeps it in
     * lookupScrollDataModel. onPostExecute appends the page to the list behind the dialog,
     * rebuilds the adapter and hides More when the offset reaches the total.
     */
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... arg0) {
            String lookUpUrl = null;
            String status;
            try {
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    lookUpUrl = "campaignLookup";
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                    lookUpUrl = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    lookUpUrl = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Assigned To1")
                        || lookUpText.equalsIgnoreCase("Assigned To")) {
                    lookUpUrl = "getAllEmployeeDetByCompanyId";
                } else {
                    System.out.println("Url error");
                }

                String result = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + lookUpUrl, lookupOffset,
                        CRMSharedPreferences.getAccessToken(CreateNewOpportunityActivity.this),
                        CRMSharedPreferences.getUserId(CreateNewOpportunityActivity.this), "Opportunity");

                Log.e("Leads edit response:", result);

                JSONObject object = new JSONObject(result);
                String statuscode = (object.isNull("statuscode") ? "" : object.getString("statuscode"));
                erroMessage = (object.isNull("message") ? "" : object.getString("message"));
                // The server's offset becomes the start of the next page request.
                lookupOffset = (object.isNull("offset") ? "0" : object.getString("offset"));
                lookUpSize = (object.isNull("totalSize") ? "0" : object.getString("totalSize"));
                campaingsCount = (object.isNull("campaignsCount") ? "0" : object.getString("campaignsCount"));

                if (statuscode.equalsIgnoreCase("200")) {
                    lookupScrollDataModel = new LookUpDataModel(result, lookUpText);
                    status = "success";
                } else {
                    status = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = "Unavailable";
            }
            return status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("Success")) {
                // The More button hides once the offset reaches totalSize, e.g. totalSize 45 and
                // offset 45. A totalSize of 0 skips this test, and an offset equal to
                // campaignsCount (e.g. 20 and 20) hides it too; otherwise its visibility is
                // left unchanged.
                if (Integer.valueOf(lookUpSize) != 0
                        && Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))) {
                    moreBtn.setVisibility(View.GONE);
                } else if (Integer.valueOf(lookupOffset).equals(Integer.valueOf(campaingsCount))) {
                    moreBtn.setVisibility(View.GONE);
                }
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    if (campaignList != null) {
                        // The page is appended to the same campaignList, so the item click's
                        // name-to-id lookup covers every loaded page.
                        campaignList.addAll(lookupScrollDataModel.getCampaignList());
                        String[] campNames = new String[campaignList.size()];
                        for (int i = 0; i < campaignList.size(); i++) {
                            campNames[i] = campaignList.get(i).getCampaignName();
                        }
                        searchableAdapter = new SearchableAdapter(CreateNewOpportunityActivity.this, campaignList);
                        listView.setAdapter(searchableAdapter);
                        searchableAdapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                    if (accountList != null) {
                        accountList.addAll(lookupScrollDataModel.getAccountList());
                        String[] accNames = new String[accountList.size()];
                        for (int i = 0; i < accountList.size(); i++) {
                            accountList.get(i).getCampaignName();
                            accNames[i] = accountList.get(i).getCampaignName();
                        }
                        searchableAdapter = new SearchableAdapter(CreateNewOpportunityActivity.this, accountList);
                        listView.setAdapter(searchableAdapter);
                        searchableAdapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    if (prodcutIntList != null) {
                        // Product pages extend prodcutIntList, which the item click uses to map
                        // names to ids.
                        prodcutIntList.addAll(lookupScrollDataModel.getproductIntList());
                        String[] accNames = new String[prodcutIntList.size()];
                        for (int i = 0; i < prodcutIntList.size(); i++) {
                            accNames[i] = prodcutIntList.get(i).getCampaignName();
                            // Ids are written by position into the 1000-slot lookUpId array, so
                            // only the first 1000 rows get an id there.
                            if (i < lookUpId.length) {
                                lookUpId[i] = prodcutIntList.get(i).getCampaignId();
                            }
                        }
                        searchableAdapter = new SearchableAdapter(CreateNewOpportunityActivity.this, prodcutIntList);
                        listView.setAdapter(searchableAdapter);
                        searchableAdapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Assigned To1")
                        || lookUpText.equalsIgnoreCase("Assigned To")) {
                    if (assignedToList != null) {
                        // Employee pages are appended to assignedToList, and the adapter is told
                        // to refresh.
                        assignedToList.addAll(lookupScrollDataModel.getAssignedToList());
                        assignedListAdapter.notifyDataSetChanged();
                    }
                }
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Lists employees with their name, email, role and team, and filters them by name. The filter
     * searches mOriginalValues, the unfiltered list, and publishResults swaps the shown list for
     * the result.
     */
    public class AssignedListAdapter extends BaseAdapter implements Filterable {
        private List<AssignedToModel> assignedList;
        private Context context;

        public AssignedListAdapter(Context context, List<AssignedToModel> assignedToModels) {
            // The adapter keeps the caller's list object, so rows appended to that list show up
            // after notifyDataSetChanged until a filter result replaces it.
            this.assignedList = assignedToModels;
            mOriginalValues = null;
            this.context = context;
        }

        @Override
        public int getCount() {
            return assignedList.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem returns null and getItemId returns 0. The item click in createLookUpDialog
            // reads the name from the row view instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag instead of inflating the
            // layout and looking up the views again.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.assignedto_list_layout, viewGroup, false);
                holder.empNameTV = (TextView) view.findViewById(R.id.empNameValue);
                holder.empIdTV = (TextView) view.findViewById(R.id.empIdValue);
                holder.roleNameTV = (TextView) view.findViewById(R.id.roleNameValue);
                holder.teamNameTV = (TextView) view.findViewById(R.id.teamValue);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.empNameTV.setText(assignedList.get(i).getEmpName());
            // The view with the empIdValue id shows the employee's email address.
            holder.empIdTV.setText(assignedList.get(i).getEmailId());
            holder.teamNameTV.setText(assignedList.get(i).getTeamName());
            holder.roleNameTV.setText(assignedList.get(i).getRoleName());
            return view;
        }

        private class ViewHolder {
            TextView empIdTV;
            TextView empNameTV;
            TextView roleNameTV;
            TextView teamNameTV;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // performFiltering runs on the filter's worker thread.
                    FilterResults results = new FilterResults();
                    ArrayList<AssignedToModel> filteredArrayNames = new ArrayList<AssignedToModel>();
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {
                        // Offline: fall back to the cached lookups
                        String res = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);

                        try {
                            AllLookupsModel allLookupsModel = new AllLookupsModel(res);
                            assignedList = allLookupsModel.getAssignedToList();
                            mOriginalValues = assignedList;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The full list is captured once per adapter while online, so later searches run
                        // over all employees rather than over the previous filter result.
                        if (mOriginalValues == null)
                            mOriginalValues = assignedList;
                    }
                    // An empty search restores the full list: the cached one offline, or the first
                    // page in lookUpDataModel online.
                    if (constraint == null || constraint.length() == 0) {
                        if (!isInternetPresent) {
                            results.count = assignedList.size();
                            results.values = assignedList;
                        } else {
                            results.count = lookUpDataModel.getAssignedToList().size();
                            results.values = lookUpDataModel.getAssignedToList();
                        }
                    } else {
                        // Non-empty text keeps the employees whose name contains it, ignoring
                        // case: "ann" keeps "Joanna" and "ANNE".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {

                            String data = mOriginalValues.get(i).getEmpName();
                            if (data.toLowerCase().contains(constraint.toString())) {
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

                    // The result replaces assignedList, and the list view redraws.
                    assignedList = (ArrayList<AssignedToModel>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }
}
