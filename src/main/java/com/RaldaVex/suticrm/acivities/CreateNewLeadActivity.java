/*
 * Builds a lead entry form at run time from a JSON description, collects what the user enters and
 * saves it to the server or, with no connection, to the local offline database. Online, the
 * description comes from the "leads/create" service and is cached; offline, it is read from that
 * cache. Keys "1" to length-1 hold one field array per section, and the last key holds the section
 * titles. setLeadsDataToUI creates views for the fields and keeps them per section in viewList;
 * the save handler walks the same JSON in the same order, reading view j of a section as field j
 * into sendJsonData. Lookup fields open dialogs filled by paged server requests or cached lookups,
 * and online saves go through saveLeadTask, which can resend with duplicates accepted.
 */
package com.RaldaVex.suticrm.acivities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.adapters.SearchableAdapter;
import com.RaldaVex.suticrm.fragments.leads.LeadsList;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.CreateLeadDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.LeadsInformationModel;
import com.RaldaVex.suticrm.models.LeadsModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.SaveLeadDataModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceCalculationItemsModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewLeadActivity extends AppCompatActivity {

    /**
     * lookupOffset is the paging offset sent with lookup requests. showLookUP resets it to "0" and
     * each response replaces it, so the next "more" request continues from there. productDetId is
     * the id of the picked product, sent as "productDetId" when a product is chosen.
     */
    String lookupOffset = "0", productDetId = "";
    /**
     * Id of the offline-saved lead being edited, parsed from the "leadId" extra when offline. A
     * value of 0 means a new lead, so saveRequestObjectToSaveLead inserts under a random id
     * instead of updating.
     */
    int  offlineleadId = 0;
    String leadId;
    /**
     * dynamicString is the service path appended to ServiceUrls.Url for lookup requests.
     * checkedDuplicate is sent with the save, first as "false" and as "true" after the user
     * accepts duplicates. lookUpText names the open lookup and picks the dialog layout, the paging
     * test and the click handling. The *FieldId values carry field ids from the read-only lookup
     * boxes to showLookUP.
     */
    String dynamicString, selectedDropDownItem, checkedDuplicate, lookUpText,
            lookUpFieldId, lookUpSize, assignedFieldId, productFieldId, campaignFieldId;
    /**
     * selectedRadioButton holds "Y", "N" or "" for the radio field being read at save. campaignId
     * is the id of the picked campaign, sent as "campaignId".
     */
    String selectedRadioButton, lookUpId[] = new String[1000], campaignId = "", accountId = "", assignId = "";
    /**
     * duplicateFileds is the comma-joined "duplicateFields" list from the last save reply and is
     * reset for each request. createLeadResponse keeps the raw create-form reply so it can be
     * cached after a successful load. fieldId is the key that assignValuesToDropDown switches on,
     * so it must be set before each call.
     */
    String duplicateFileds = "", createLeadResponse, fieldId;
    ArrayList<String> list = new ArrayList<>();
    ArrayList<LookUpDataValues> employeeList, campaignList, prodcutIntList;
    ArrayList<DropDownModel> industryTypeList, arrayList, activitiesList, revenueList, noOfEmployeeList, leadStatusList,
            leadSourceList, companyTypeList, primeryCountryList;
    /**
     * Employee rows for the assigned-to dialog. addItemsToLookUp appends later pages here, and the
     * adapter filter returns this list for an empty search while online.
     */
    List<AssignedToModel> assignedToList;
    /**
     * Search base for AssignedListAdapter filtering. Each new adapter sets it to null, and the
     * next filter call fills it with the adapter's list when online or with the cached lookup list
     * when offline.
     */
    List<AssignedToModel> mOriginalValues;
    CustomSpinnerAdapter industryTypeSpinnerAdapter, spinnerAdapter, activitiesSpinnserAdapter,
            revenueSpinnerAdapter, companyTypeSpinnserAdapter, primaryCountriesSpinnerAdapter, noOfEmployeeSpinnerAdapter, leadSourceSpinnerAdapter, leadStatusSpinnerAdapter;
    AssignedListAdapter assignedListAdapter;
    String alertMessage = "", respErrMessage, emailsString;
    /**
     * sendJsonData collects the values written by the save handler. It is created once, so a key
     * put on an earlier press stays until a later press overwrites it. offLineJsonObject is the
     * summary merged into the cached leads list on an offline save. offlineCreatedLeadJsonObject
     * holds the stored values of the offline lead being edited and is used to prefill the form.
     */
    JSONObject sendData, newlyAddedDropdownMap, sendJsonData = new JSONObject(), offLineJsonObject = new JSONObject(), offlineCreatedLeadJsonObject;
    /**
     * sectionviewList keeps, for each collapsible section, the views its header arrow hides and
     * shows. viewList keeps, for each section in JSON order, the input views that the save handler
     * reads back by field index.
     */
    ArrayList<ArrayList<View>> sectionviewList = new ArrayList<>(), viewList = new ArrayList<>();
    ArrayList<LeadsInformationModel> eidtLeadsInformationList;
    /**
     * jsonObjectTotalleadDetails is the form description. Keys "1" to length-1 are field arrays,
     * and the key equal to its length holds titlesJsonObject, whose array for each section carries
     * the heading at index 1.
     */
    JSONObject jsonObjectTotalleadDetails, titlesJsonObject;
    JSONArray jsonArray, titleArray;
    AlertDialog.Builder alertDialog;
    LinearLayout mainLayout;
    /**
     * Vertical container for the email field. Child 0 is the main row with the plus and opt icons,
     * and later children are extra rows; the save handler reads the text box at child 0 of each
     * later row.
     */
    private LinearLayout emailRL;
    /**
     * addresssList holds section 2 views, hidden until the address link is tapped.
     * collapseExpandImage holds the header arrows in the order headers were added.
     * emailViewInstance holds the email inputs that are checked on save. emailOptViews holds one
     * image per email row; its tag, "email" or "noEmail", becomes 0 or 1 in "leadEmailOpt".
     */
    ArrayList<View> addresssList, allViewInstance, collapseExpandImage, emailViewInstance, sectionViews, emailOptViews;
    JSONArray emailArray;
    TextInputEditText emailEditText;
    Toolbar toolbar;
    TextView titleTextView;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    ProgressDialog progressDialog;
    LookUpDataModel lookUpDataModel;
    CreateLeadDataModel createLeadDataModel;
    SaveLeadDataModel saveLeadDataModel;
    OfflineDB offlineDB;
    ArrayList<LeadsModel> Leadslist;
    ListView listView;
    SearchableAdapter searchableAdapter;
    /**
     * Used with String.matches, so the whole text must fit. That means a local part of letters,
     * digits, dot, underscore or hyphen, then "@", then at least two dot-separated labels. Text
     * with a space, or with no dot after "@", fails.
     */
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    Button saveLeadbtn, moreBtn;
    /**
     * Read-only box that the lookup dialog writes the picked name into. showLookUP sets it before
     * the dialog opens.
     */
    TextInputEditText clickedlookupstextInputEditText, countryEditText;
    ArrayAdapter adapter = null;
    TextInputLayout countryTextInputLayout;
    MaterialSpinner materialSpinner;
    TextView popUpHeaderTV;
    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    String title, campaingsCount;
    /**
     * selectedCategoryId is the stored id read from the offline lead for the spinner being built
     * and picks its starting position. The three lookup values are written by the dialog's item
     * click and read by the save handler; an empty string means nothing was picked.
     */
    String selectedCategoryId, selectedAssignedToLookupId = "", selectedCampaignLookupId = "", selectedProductLookupId = "";
    LinearLayout linearLayout;
    /**
     * Delete icon of the most recently added extra email row. plusIconClick and addEmailField both
     * reassign it when they create a row.
     */
    ImageView minusIcon = null;
    /**
     * Parallel arrays filled by createDialogForCountry: position p holds the name and the id of
     * the same country.
     */
    String[] countryArray, countryIdsArray;

    /**
     * Set by the "more" button so that a finished lookup request appends rows to the open dialog
     * instead of opening a new one. showLookUP clears it for a fresh lookup.
     */
    boolean morebtnClicked;

    /**
     * Campaign total read from the lookup model when a campaign dialog opens. It is compared with
     * lookupOffset to decide whether the "more" button is hidden.
     */
    String campaignCount;

    /**
     * selectedCountryId is the id of the chosen country. The dialog or the offline prefill writes
     * it, and it is sent for "primary_country". editOfflineLead equal to "editOfflineLead" puts
     * the screen in update mode.
     */
    String selectedCountryId = "", editOfflineLead = "";

    /**
     * Becomes true when the form is loaded from the offline cache. While it is true, the builder
     * prefills views from offlineCreatedLeadJsonObject.
     */
    boolean isOffline ;
    /**
     * Sets up the toolbar, the shared dialogs and the connection checker, then builds the form and
     * wires the save button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createlead);
        toolbar = (Toolbar) findViewById(R.id.editLeadToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // One builder is reused for later alerts. Each use sets the title, message and button
        // again before calling show.
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        connectionDetector = new ConnectionDetector(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // These lists and the offline database are created before initilizeUI because, offline,
        // the form is built synchronously inside that call, and the builder adds to
        // collapseExpandImage, addresssList and sectionViews.
        primeryCountryList = new ArrayList<DropDownModel>();
        leadStatusList = new ArrayList<DropDownModel>();
        industryTypeList = new ArrayList<DropDownModel>();
        companyTypeList = new ArrayList<DropDownModel>();
        activitiesList = new ArrayList<DropDownModel>();
        revenueList = new ArrayList<DropDownModel>();
        noOfEmployeeList = new ArrayList<DropDownModel>();
        leadSourceList = new ArrayList<DropDownModel>();
        arrayList = new ArrayList<DropDownModel>();
        sectionViews = new ArrayList<View>();
        collapseExpandImage = new ArrayList<View>();
        Leadslist = new ArrayList<LeadsModel>();
        addresssList = new ArrayList<View>();
        offlineDB = new OfflineDB(this);
        System.out.println("lid: " + leadId);
        // initilizeUI finds saveLeadbtn, which UIonClickActions needs, so these two calls must
        // stay in this order.
        initilizeUI();
        UIonClickActions();
    }

    /**
     * Finds the title, form container and save button, then starts loading. The views must be
     * found first because the offline path fills them straight away.
     */
    public void initilizeUI() {
        titleTextView = (TextView) findViewById(R.id.createLead_toolbar_title);
        mainLayout = (LinearLayout) findViewById(R.id.editLeadMainLayout);
        saveLeadbtn = (Button) findViewById(R.id.saveLead);

        setRequestObjectToCreateLead();

    }

    /**
     * Online, the form description is fetched in the background and the form is built when it
     * arrives. Offline, the cached description is read from the database. When a lead id is
     * passed, that lead's stored values are loaded first so the builder can prefill the fields.
     */
    public void setRequestObjectToCreateLead() {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {

            new GetLeadCreateTask().execute();
        } else {
            // Switches on prefill mode; setLeadsDataToUI reads this flag while it creates views.
            isOffline = true;
          // This local shadows the leadId field. The intent must carry extras with a "leadId"
          // string, because isEmpty is called on the value directly.
          String   leadId = getIntent().getExtras().getString("leadId");
            editOfflineLead = getIntent().getExtras().getString("editOfflineLead", "");
            // Edit mode is kept in the button text. saveRequestObjectToSaveLead compares that text
            // with "Update" to choose between update and insert.
            if(editOfflineLead!=null&&!editOfflineLead.isEmpty()&&editOfflineLead.equalsIgnoreCase("editOfflineLead")){
                saveLeadbtn.setText("Update");
            }
            // An empty id leaves offlineleadId at 0, which means a new lead. A non-numeric id
            // makes parseInt throw NumberFormatException here.
            if(!leadId.isEmpty())
                offlineleadId = Integer.parseInt(leadId);

                // The cached form cursor is opened here but read only after the stored lead is
                // parsed. The builder needs offlineCreatedLeadJsonObject while it creates views.
                Cursor crateLeadCurser = offlineDB.getCreateLeadData();

            if(offlineleadId!=0) {
                Cursor cursor = offlineDB.getSavedLead(offlineleadId);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // This column holds the lead's saved JSON. If parsing fails,
                    // offlineCreatedLeadJsonObject stays null and the form is built without
                    // prefill.
                    String alreadycreatedLeadData = cursor.getString(cursor.getColumnIndex("leadSaveData"));
                    try {
                        offlineCreatedLeadJsonObject = new JSONObject(alreadycreatedLeadData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("alreadycreatedLeadData " + alreadycreatedLeadData);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Only the first cached row is used. If it holds an empty string, the form is not
            // built.
            if (crateLeadCurser != null && crateLeadCurser.getCount() > 0) {
                crateLeadCurser.moveToFirst();
                String createLeadData = crateLeadCurser.getString(crateLeadCurser.getColumnIndex("leadData"));

                if(!createLeadData.isEmpty()) {
                    createLeadDataModel = new CreateLeadDataModel(createLeadData);
                    setLeadsDataToUI();
                    crateLeadCurser.moveToNext();
                }
            }
            if (crateLeadCurser != null) {
                crateLeadCurser.close();
            }
        }
    }

    /**
     * Wires the save button. The handler validates the sections' views, reads them into
     * sendJsonData and calls saveRequestObjectToSaveLead only when no check has failed. A failed
     * mandatory dropdown or lookup stops at once; email errors stop the save after their section
     * has been read.
     */
    public void UIonClickActions() {

        saveLeadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Rebuilt on each press so that addresses from an earlier attempt are not repeated
                // in "leadEmail".
                emailArray = new JSONArray();
                System.out.println("size" + viewList.size());
                boolean flag = true;
                TextInputEditText emailItemEditText = null;
                outerloop:
                for (int i = 1; i < jsonObjectTotalleadDetails.length(); i++) {
                    allViewInstance = new ArrayList<View>();
                    // viewList entry i-1 belongs to section i because the builder appends one list
                    // per section in this same loop order.
                    allViewInstance = viewList.get(i - 1);
                    eidtLeadsInformationList = new ArrayList<LeadsInformationModel>();
                    // email errors of a section stop the save only after the whole section has been read
                    boolean sectionFlag = flag;
                    try {
                        jsonArray = jsonObjectTotalleadDetails.getJSONArray(String.valueOf(i));
                        for (int j = 0; j <

                                jsonArray.length(); j++) {
                            // Each field is parsed again from the JSON. View j of allViewInstance
                            // is paired with field j purely by position, the order in which the
                            // builder added them.
                            eidtLeadsInformationList.add(new LeadsInformationModel(jsonArray.get(j).toString()));
                            if (eidtLeadsInformationList.get(j).getFieldType().equals("text")) {
                                // The email field is checked through emailViewInstance, which
                                // holds the main input and the rows added with the plus icon. The
                                // first empty or malformed entry is reported and the section is
                                // marked failed. With three rows and the second one blank, the
                                // toast says "Enter email at row 2".
                                if (eidtLeadsInformationList.get(j).getFieldId().equals("email")) {
                                    View view = allViewInstance.get(j);
                                    emailEditText = (TextInputEditText) view;
                                    // Sets the keyboard type on each press; validation itself
                                    // relies only on emailPattern.
                                    emailEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                    String emailValue = emailEditText.getText().toString();
                                    for (int m = 0; m < emailViewInstance.size(); m++) {
                                        View view1 = emailViewInstance.get(m);
                                        if (view != null) {
                                            emailItemEditText = (TextInputEditText) view1;
                                        }

                                        if (emailItemEditText == null) {
                                            Toast.makeText(getApplicationContext(), "Enter email at row " + String.valueOf(emailViewInstance.size()), Toast.LENGTH_SHORT).show();
                                            sectionFlag = false;
                                            break;
                                        } else if (emailItemEditText.getText().toString().isEmpty()) {
                                            Toast.makeText(getApplicationContext(), "Enter email at row " + String.valueOf(m + 1), Toast.LENGTH_SHORT).show();
                                            sectionFlag = false;
                                            break;
                                        } else if (!emailItemEditText.getText().toString().matches(emailPattern)) {
                                            Toast.makeText(getApplicationContext(), "Enter valid email at row " + String.valueOf(m + 1), Toast.LENGTH_SHORT).show();
                                            sectionFlag = false;
                                            break;
                                        }
                                    }
                                } else if (eidtLeadsInformationList.get(j).getValidationType().equals("Date")) {
                                    View view = allViewInstance.get(j);
                                    emailEditText = (TextInputEditText) view;
                                    String currentDate = emailEditText.getText().toString();
                                    sendJsonData.put(eidtLeadsInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                } else {

                                    // Other text fields send their raw text, empty when left
                                    // blank. No mandatory check is made for them here.
                                    View view = allViewInstance.get(j);
                                    emailEditText = (TextInputEditText) view;
                                    String emailValue = emailEditText.getText().toString();
                                    sendJsonData.put(eidtLeadsInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                }
                            } else if (eidtLeadsInformationList.get(j).getFieldType().equals("checkbox")) {
                                // Checkboxes send the strings "true" or "false", which is what the
                                // offline prefill compares against.
                                CheckBox myCheckBox = (CheckBox) allViewInstance.get(j);
                                if (myCheckBox.isChecked()) {
                                    sendJsonData.put(eidtLeadsInformationList.get(j).getFieldId(), "true");
                                } else
                                    sendJsonData.put(eidtLeadsInformationList.get(j).getFieldId(), "false");
                            } else if (eidtLeadsInformationList.get(j).getFieldType().equals("radio")) {
                                // The checked button is looked up from the activity by the group's
                                // checked id. With nothing checked the id is -1, findViewById
                                // returns null and "" is sent. "Yes" maps to "Y" and "No" to "N".
                                RadioGroup radioGroup = (RadioGroup) allViewInstance.get(j);
                                int selectedId = radioGroup.getCheckedRadioButtonId();
                                RadioButton radioButton = (RadioButton) findViewById(selectedId);
                                if (radioButton != null) {
                                    String Value = radioButton.getText().toString();
                                    if (Value.equalsIgnoreCase("yes")) {
                                        selectedRadioButton = "Y";
                                    } else if (Value.equalsIgnoreCase("no")) {
                                        selectedRadioButton = "N";
                                    } else {
                                        selectedRadioButton = "";
                                    }
                                } else {
                                    selectedRadioButton = "";
                                }
                                sendJsonData.put(eidtLeadsInformationList.get(j).getFieldId(), selectedRadioButton);

                            } else if (eidtLeadsInformationList.get(j).getFieldType().equals("singleSelect")) {
                                // The country field is a text box, not a spinner, so its id comes
                                // from selectedCountryId. The country dialog or the offline
                                // prefill sets that value, and no mandatory check is made for it.
                                if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")) {
                                    if (selectedCountryId.isEmpty()) {
                                        selectedDropDownItem = "";
                                    } else {
                                        selectedDropDownItem = selectedCountryId;
                                    }
                                } else {
                                    MaterialSpinner spinner = (MaterialSpinner) allViewInstance.get(j);
                                    try {
                                        // Any exception here, such as a null selection or a row
                                        // that is not a DropDownModel, is treated as no choice.
                                        DropDownModel dropdownModel = (DropDownModel) spinner.getSelectedItem();
                                        selectedDropDownItem = dropdownModel.getId();

                                        // Placeholder rows are recognised by their text and sent
                                        // as empty. A mandatory dropdown left on "Please Select"
                                        // therefore fails the check below.
                                        if (dropdownModel.getCategory().contains("Please Select") || dropdownModel.getCategory().contains("Please select") || dropdownModel.getCategory().contains("please select") || dropdownModel.getCategory().contains("Please Enter")) {
                                            selectedDropDownItem = "";
                                        }
                                    } catch (Exception e) {
                                        selectedDropDownItem = "";
                                    }
                                    // Leaving the outer loop with flag false skips
                                    // saveRequestObjectToSaveLead. Values already put in
                                    // sendJsonData stay there.
                                    if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y") && selectedDropDownItem.isEmpty()) {
                                        Toast.makeText(getApplicationContext(), "Please select " + eidtLeadsInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                        flag = false;
                                        break outerloop;
                                    }
                                }
                                // Non-mandatory dropdowns and the country send "" when nothing is
                                // chosen.
                                sendJsonData.put(eidtLeadsInformationList.get(j).getFieldId(), selectedDropDownItem);
                            } else if (eidtLeadsInformationList.get(j).getFieldType().equals("textWithReadOnly")) {
                                // Lookup fields: the picked ids live in activity fields that the
                                // dialog's item click sets, not in the text box.
                                TextInputEditText clickableEditText = (TextInputEditText) allViewInstance.get(j);
                                if (eidtLeadsInformationList.get(j).getFieldId().equals("assigned_to")) {
                                    // The employee id is sent as "employeeId". The field's own key
                                    // still receives the displayed name further down.
                                    sendJsonData.put("employeeId", selectedAssignedToLookupId);
                                    if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y") && selectedAssignedToLookupId.isEmpty()) {
                                        Toast.makeText(getApplicationContext(), "Please select " + eidtLeadsInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                        flag = false;
                                        break outerloop;
                                    }
                                } else if (eidtLeadsInformationList.get(j).getFieldId().equals("campaign_name")) {
                                    // The campaign key is first set to the picked name and then
                                    // written again below with the text box content, so the box
                                    // text is what ends up under this key. The id goes out as
                                    // "campaignId".
                                    sendJsonData.put(eidtLeadsInformationList.get(j).getFieldId(), selectedCampaignLookupId);
                                    if (!selectedCampaignLookupId.isEmpty()) {
                                        sendJsonData.put("campaignId", campaignId);
                                    }
                                    if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y") && selectedCampaignLookupId.isEmpty()) {
                                        Toast.makeText(getApplicationContext(), "Please select " + eidtLeadsInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                        flag = false;
                                        break outerloop;
                                    }
                                } else if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("Product")) {
                                    // Product works like campaign. "Product" gets the picked name,
                                    // then the box text below, and "productDetId" gets the id
                                    // found on click.
                                    sendJsonData.put(eidtLeadsInformationList.get(j).getFieldId(), selectedProductLookupId);
                                    if (!selectedProductLookupId.isEmpty()) {
                                        sendJsonData.put("productDetId", productDetId);
                                    }
                                    if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y") && selectedProductLookupId.isEmpty()) {
                                        Toast.makeText(getApplicationContext(), "Please select " + eidtLeadsInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                        flag = false;
                                        break outerloop;
                                    }
                                }
                                sendJsonData.put(eidtLeadsInformationList.get(j).getFieldId(), clickableEditText.getText().toString());

                            } else if (eidtLeadsInformationList.get(j).getFieldType().equals("textarea")) {
                                // Text areas send their raw text with no checks.
                                EditText editText = (EditText) allViewInstance.get(j);
                                String emailValue = editText.getText().toString();
                                sendJsonData.put(eidtLeadsInformationList.get(j).getFieldId(), editText.getText().toString());
                            }
                            // After the email field, the addresses are gathered in row order: the
                            // main input first, then the text box at child 0 of each extra row.
                            // With one main row and two extra rows, "leadEmail" has three entries.
                            if (eidtLeadsInformationList.get(j).getFieldType().equals("text") && eidtLeadsInformationList.get(j).getFieldId().equals("email")) {
                                emailArray.put(emailEditText.getText().toString());
                                LinearLayout emailOptLL = emailRL;
                                int count = emailOptLL.getChildCount();
                                for (int k = 1; k < count; k++) {

                                    RelativeLayout child = (RelativeLayout) emailOptLL.getChildAt(k);
                                    TextInputEditText childEditText = (TextInputEditText) child.getChildAt(0);
                                    emailArray.put(childEditText.getText().toString());
                                }
                                sendJsonData.put("leadEmail", emailArray);
                                // The opt flags follow the order of emailOptViews: the "email" tag
                                // gives 0 and any other tag gives 1. A main row left on and an
                                // extra row switched off give [0,1].
                                List<Integer> list = new ArrayList<Integer>();
                                for (View view : emailOptViews) {
                                    if (view.getTag().toString().equalsIgnoreCase("email"))
                                        list.add(0);
                                    else
                                        list.add(1);
                                }
                                JSONArray emailOptArray = new JSONArray(list);
                                sendJsonData.put("leadEmailOpt", emailOptArray);
                            }

                        }
                        // Email failures take effect here, after the whole section has been read.
                        flag = sectionFlag;
                        if (!flag) {
                            break outerloop;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        flag = sectionFlag;
                    }

                    }
                // Saves only when no check failed. Whether the save goes online or offline is
                // decided in saveRequestObjectToSaveLead.
                if (flag) {
                    saveRequestObjectToSaveLead();
                    System.out.println("jsonobject: " + sendJsonData.toString());
                }
            }
        });

    }

    /**
     * The toolbar up arrow closes the screen without saving.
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
     * Creates the form views from createLeadDataModel. Each section gets a header with a collapse
     * arrow, except section 2, which gets a link that shows or hides its fields. Then a view is
     * added for each field of a known type and recorded in allViewInstance and, when collapsible,
     * in sectionViews. After the loop, each arrow is bound to its section's view list.
     */
    public void setLeadsDataToUI() {

        saveLeadbtn.setVisibility(View.VISIBLE);

        // Reset before building so that validation sees only this form's email inputs.
        emailViewInstance = new ArrayList<View>();
       if(editOfflineLead.equalsIgnoreCase("editOfflineLead")){
           titleTextView.setText("Update " + createLeadDataModel.getModuleName());
       }else {
           titleTextView.setText("Create " + createLeadDataModel.getModuleName());
       }
        jsonObjectTotalleadDetails = createLeadDataModel.getJsonObjectTotalleadDetails();

        newlyAddedDropdownMap = createLeadDataModel.getNewelyAddededropDownMap();

        try {
            // The titles object sits under the key equal to length(): with keys "1" to "4", the
            // titles are under "4".
            titlesJsonObject = jsonObjectTotalleadDetails.getJSONObject(String.valueOf(jsonObjectTotalleadDetails.length()));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        for (int i = 1; i < jsonObjectTotalleadDetails.length(); i++) {
            eidtLeadsInformationList = new ArrayList<LeadsInformationModel>();
            try {
                // Index 1 of the section's title array is the heading text. If reading it throws,
                // title keeps the previous section's heading.
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                title = titleArray.getString(1);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }


            try {

                jsonArray = jsonObjectTotalleadDetails.getJSONArray(String.valueOf(i));
                // A fresh list for each section, appended to viewList once the section's fields
                // are built.
                allViewInstance = new ArrayList<View>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    eidtLeadsInformationList.add(new LeadsInformationModel(jsonArray.get(j).toString()));

                    // Before the first field of every section except section 2, a header row with
                    // the title and an arrow is added.
                    if (j == 0 && i != 2) {
                        View separateView = new View(this);
                        ViewGroup.LayoutParams separateViewParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        separateView.setLayoutParams(separateViewParams);
                        separateView.setBackgroundColor(getResources().getColor(R.color.white));
                        RelativeLayout relativeLayout = new RelativeLayout(this);
                        final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        final ImageView imageView = new ImageView(this);
                        imageView.setLayoutParams(relativeLayoutParams);
                        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        relativeLayout.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        // Arrows are collected in header order. Their position later becomes the
                        // tag that picks a list from sectionviewList.
                        collapseExpandImage.add(imageView);
                        imageView.setPadding(0, 0, 20, 0);
                        imageView.setImageResource(R.drawable.down_arrow);
                        TextView textView = new TextView(this);
                        textView.setPadding(10, 10, 0, 10);
                        textView.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        textView.setTextSize(16);
                        textView.setText(title);
                        textView.setTextColor(getResources().getColor(R.color.black));
                        relativeLayout.addView(textView);
                        relativeLayout.addView(imageView);
                        mainLayout.addView(relativeLayout);
                        mainLayout.addView(separateView);

                    }

                    // Section 2 has no header. Its first field is preceded by a link that toggles
                    // the views in addresssList, which start hidden.
                    if (j == 0 && i == 2) {

                        RelativeLayout.LayoutParams showParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        showParams.setMargins(0, 20, 0, 20);
                        final TextView showHideTV = new TextView(this);
                        showHideTV.setLayoutParams(showParams);
                        showHideTV.setText("Show Address Information");
                        showHideTV.setTextSize(18);
                        showHideTV.setTextColor(ContextCompat.getColor(this, R.color.bluebarcolor));
                        mainLayout.addView(showHideTV);

                        showHideTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The link's own text holds the state: "Show Address Information"
                                // means the fields are hidden, so a tap shows them and flips the
                                // text.
                                if (showHideTV.getText().toString().equalsIgnoreCase("Show Address Information")) {
                                    showHideTV.setText("Hide Address Information");
                                    for (int i = 0; i < addresssList.size(); i++) {
                                        addresssList.get(i).setVisibility(View.VISIBLE);
                                    }

                                } else if (showHideTV.getText().toString().equalsIgnoreCase("Hide Address Information")) {
                                    showHideTV.setText("Show Address Information");
                                    for (int i = 0; i < addresssList.size(); i++) {
                                        addresssList.get(i).setVisibility(View.GONE);
                                    }

                                }


                            }
                        });

                    }

                    if (eidtLeadsInformationList.get(j).getFieldType().equals("text")) {
                        if (eidtLeadsInformationList.get(j).getFieldId().equals("email")) {
                            // Email gets a fresh container and a fresh opt-icon list. The save
                            // handler, plusIconClick and addEmailField all use both later.
                            emailOptViews = new ArrayList<View>();
                            emailRL = new LinearLayout(this);
                            emailRL.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams emailLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            emailRL.setLayoutParams(emailLayoutParams);
                            RelativeLayout emailRLayout = new RelativeLayout(this);

                            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            ImageView emailImage = new ImageView(this);
                            // Id 1000 lets the plus icon be placed LEFT_OF this image. Extra rows
                            // reuse the same id, which works because RelativeLayout rules are
                            // resolved inside each row.
                            emailImage.setId(1000);
                            emailImage.setTag("email");
                            emailImage.setLayoutParams(relParams);
                            relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            relParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            emailImage.setPadding(0, 10, 20, 10);
                            emailImage.setImageResource(R.drawable.email_icon);
                            emailOptViews.add(emailImage);

                            // A tap toggles the tag between "email" and "noEmail". The save
                            // handler reads the tag, not the image.
                            emailImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (view.getTag().toString().equalsIgnoreCase("email")) {
                                        ImageView imageView = (ImageView) view;
                                        imageView.setTag("noEmail");
                                        imageView.setImageResource(R.drawable.no_email);
                                    } else {
                                        ImageView imageView = (ImageView) view;
                                        imageView.setTag("email");
                                        imageView.setImageResource(R.drawable.email_icon);
                                    }
                                }
                            });

                            final RelativeLayout.LayoutParams flieldParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            final LinearLayout.LayoutParams textInputParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            ImageView plusIcon = new ImageView(this);
                            plusIcon.setLayoutParams(flieldParams);
                            flieldParams.addRule(RelativeLayout.LEFT_OF, emailImage.getId());
                            flieldParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            plusIcon.setPadding(10, 10, 20, 10);
                            plusIcon.setImageResource(R.drawable.add);
                            TextInputLayout emailTextInputLayout = new TextInputLayout(this);
                            emailTextInputLayout.setLayoutParams(textInputParams);

                            // A trailing "*" in the hint marks a mandatory field; most field types
                            // below follow the same rule.
                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                emailTextInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName()+ "*");
                            } else {
                                emailTextInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }

                            // This local shadows the field of the same name. It is the main
                            // address box and is recorded at index j for the save handler.
                            final TextInputEditText emailEditText = new TextInputEditText(this);
                            emailTextInputLayout.addView(emailEditText);
                            emailEditText.setMaxLines(1);
                            allViewInstance.add(emailEditText);
                            emailViewInstance.add(emailEditText);
                            // The section arrow hides the container and the plus icon, so
                            // collapsing the section hides all email rows.
                            sectionViews.add(emailRL);
                            sectionViews.add(plusIcon);
                            emailRLayout.addView(emailTextInputLayout);
                            emailRLayout.addView(plusIcon);
                            emailRLayout.addView(emailImage);
                            emailRL.addView(emailRLayout);
                            mainLayout.addView(emailRL);
                            linearLayout = new LinearLayout(this);
                            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearParams1.setMargins(3, 0, 3, 0);
                            linearLayout.setLayoutParams(linearParams1);
                            linearLayout.setBackgroundResource(R.drawable.textview_bg);

                            // When an offline lead is edited, the first stored address fills the
                            // main box and each further one becomes an extra row with its stored
                            // opt flag. If "leadEmail" or "leadEmailOpt" is absent, getJSONArray
                            // throws and the rest of the section is not built.
                            if(isOffline){
                                if(offlineCreatedLeadJsonObject!=null){
                                    JSONArray offlineCreatedLeadEmailJsonArray = offlineCreatedLeadJsonObject.getJSONArray("leadEmail");
                                    JSONArray offlineCreatedLeadEmailOptJsonArray = offlineCreatedLeadJsonObject.getJSONArray("leadEmailOpt");
                                    emailEditText.setText(offlineCreatedLeadEmailJsonArray.get(0).toString());
                                    String fieldId = eidtLeadsInformationList.get(j).getFieldId();
                                    for(int k = 1; k<offlineCreatedLeadEmailJsonArray.length();k++){
                                        addEmailField(offlineCreatedLeadEmailJsonArray.get(k).toString(),offlineCreatedLeadEmailOptJsonArray.get(k).toString());
                                    }
                                }
                            }

                            plusIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view1) {
                                    // emailRL counts the main row too, so a tap adds a row only
                                    // while it holds fewer than 10 children. That allows at most
                                    // nine extra rows from the plus icon.
                                    if (emailRL.getChildCount() < 10) {
                                        plusIconClick();
                                    }
                                }
                            });

                        }
                        else if (eidtLeadsInformationList.get(j).getValidationType().equals("Date")) {

                            // Date field. The box is not focusable, so a tap opens the picker
                            // wired by showDatePicker instead of the keyboard.
                            final TextInputLayout emailTextInputLayout = new TextInputLayout(this);

                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                emailTextInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                emailTextInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }

                            TextInputEditText computingScoreEditText = new TextInputEditText(this);
                            if (isOffline) {
                                String fieldId = eidtLeadsInformationList.get(j).getFieldId();
                                // getString throws when the stored lead lacks this key. The outer
                                // catch then skips the section's remaining fields.
                                if (offlineCreatedLeadJsonObject != null)
                                    computingScoreEditText.setText(offlineCreatedLeadJsonObject.getString(fieldId));
                            }
                            computingScoreEditText.setFocusable(false);


                            emailTextInputLayout.addView(computingScoreEditText);
                            allViewInstance.add(computingScoreEditText);
                            showDatePicker(computingScoreEditText);
                            sectionViews.add(emailTextInputLayout);
                            mainLayout.addView(emailTextInputLayout);

                        } else {
                            TextInputLayout emailTextInputLayout = new TextInputLayout(this);
                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                emailTextInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                emailTextInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }

                            TextInputEditText newtextInputEditText = new TextInputEditText(this);
                            if (isOffline) {
                                String fieldId = eidtLeadsInformationList.get(j).getFieldId();
                                if (offlineCreatedLeadJsonObject != null)
                                    newtextInputEditText.setText(offlineCreatedLeadJsonObject.getString(fieldId));
                            }


                            emailTextInputLayout.addView(newtextInputEditText);
                            newtextInputEditText.setMaxLines(1);
                            allViewInstance.add(newtextInputEditText);
                            // Section 2 text fields stay out of sectionViews; the address link
                            // toggles them instead.
                            if (i != 2)
                                sectionViews.add(emailTextInputLayout);
                            mainLayout.addView(emailTextInputLayout);
                            if (i == 2) {
                                addresssList.add(emailTextInputLayout);
                                emailTextInputLayout.setVisibility(View.GONE);
                            }
                        }

                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("test")) {
                        TextInputEditText testEditText = new TextInputEditText(this);
                        allViewInstance.add(testEditText);
                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("checkbox")) {
                        // Checkbox prefill: the stored string "true", in any case, checks the box.
                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setText(eidtLeadsInformationList.get(j).getFieldName());
                        checkBox.setTextColor(getResources().getColor(R.color.black));

                        if (isOffline) {
                            String fieldId = eidtLeadsInformationList.get(j).getFieldId();
                            if (offlineCreatedLeadJsonObject != null) {
                                String offlineleadStatus = offlineCreatedLeadJsonObject.getString(fieldId);
                                if (offlineleadStatus.equalsIgnoreCase("true")) {
                                    checkBox.setChecked(true);
                                } else {
                                    checkBox.setChecked(false);
                                }
                            }
                        }
                        allViewInstance.add(checkBox);
                        sectionViews.add(checkBox);
                        mainLayout.addView(checkBox);
                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("radio")) {
                        // Radio field: a label and a Yes/No group side by side, followed by a thin
                        // divider line.
                        View view = new View(this);
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 2);
                        view.setLayoutParams(linearParams);
                        view.setBackgroundColor(getResources().getColor(R.color.lightgray));
                        LinearLayout linearLayout = new LinearLayout(this);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                1f);
                        LinearLayout layout = new LinearLayout(this);

                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        TextView textView = new TextView(this);
                        textView.setLayoutParams(parentLayoutParams);
                        textView.setText(eidtLeadsInformationList.get(j).getFieldName());
                        final RadioGroup group = new RadioGroup(this);
                        group.setOrientation(RadioGroup.HORIZONTAL);
                        final RadioButton radioButton1 = new RadioButton(this);
                        final RadioButton radioButton2 = new RadioButton(this);
                        LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                0.5f);
                        radioButton1.setLayoutParams(paramsButton);
                        radioButton2.setLayoutParams(paramsButton);
                        radioButton1.setText("Yes");
                        radioButton2.setText("No");
                        if (isOffline) {
                            String fieldId = eidtLeadsInformationList.get(j).getFieldId();
                            if (offlineCreatedLeadJsonObject != null) {
                                String offlineleadStatus = offlineCreatedLeadJsonObject.getString(fieldId);
                                // A stored "Y" or "N" checks the matching button; any other value
                                // leaves both unchecked.
                                if (offlineleadStatus.equalsIgnoreCase("Y")) {
                                    radioButton1.setChecked(true);
                                } else if (offlineleadStatus.equalsIgnoreCase("N")) {
                                    radioButton2.setChecked(true);
                                }
                            }
                        }
                        radioButton1.setTextColor(getResources().getColor(R.color.black));
                        radioButton2.setTextColor(getResources().getColor(R.color.black));
                        // "No" is added before "Yes", so it appears first in the group.
                        group.addView(radioButton2);
                        group.addView(radioButton1);
                        linearLayout.addView(textView);
                        linearLayout.addView(group);
                        // The group is stored rather than a button so that the save handler can
                        // read the checked id.
                        allViewInstance.add(group);
                        sectionViews.add(linearLayout);
                        mainLayout.addView(linearLayout);
                        mainLayout.addView(view);
                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("singleSelect")) {
                        // The country uses a non-focusable text box that opens a searchable
                        // dialog, so the save reads selectedCountryId rather than a spinner.
                        if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")) {
                            countryTextInputLayout = new TextInputLayout(CreateNewLeadActivity.this);
                            countryEditText = new TextInputEditText(this);
                            countryEditText.setFocusable(false);
                            countryEditText.setFocusableInTouchMode(false);
                            countryTextInputLayout.addView(countryEditText);

                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                countryTextInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                countryTextInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }

                            if(isOffline){
                                if(offlineCreatedLeadJsonObject!=null){
                                    String fieldId = eidtLeadsInformationList.get(j).getFieldId();
                                    selectedCountryId = offlineCreatedLeadJsonObject.getString(fieldId);
                                }
                            }

                            allViewInstance.add(countryEditText);
                            if (i != 2)
                                sectionViews.add(countryTextInputLayout);


                            mainLayout.addView(countryTextInputLayout);
                            // assignValuesToDropDown switches on this field, so it is set right
                            // before each call.
                            fieldId = eidtLeadsInformationList.get(j).getFieldId();
                            // A stored id in the field value is shown as its country name through
                            // the id branch of assignValuesToDropDown.
                            if(eidtLeadsInformationList.get(j).getFieldValue()!=null) {
                                assignValuesToDropDown(eidtLeadsInformationList.get(j).getFieldValue());
                            }
                            // When an id is known from the offline prefill, the call with an empty
                            // argument sorts the list, shows the name and installs the listener
                            // that opens the dialog.
                            if(selectedCountryId !=null && !selectedCountryId.isEmpty()){
                                fieldId = "primary_country";
                                assignValuesToDropDown("");

                            }
                            // This first listener calls the empty-argument branch, which replaces
                            // it with a listener that opens the country dialog.
                            countryEditText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fieldId = "primary_country";
                                    System.out.println("clicked inputlayout");

                                    assignValuesToDropDown("");

                                }
                            });

                            if (i == 2) {
                                addresssList.add(countryTextInputLayout);
                                countryTextInputLayout.setVisibility(View.GONE);
                            }

                        } else {

                            // assignValuesToDropDown fills the spinner through the materialSpinner
                            // field, so the field must hold this spinner before the call below.
                            materialSpinner = new MaterialSpinner(this);
                            materialSpinner.setHintColor(getResources().getColor(R.color.lightgray));
                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                materialSpinner.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                materialSpinner.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }
                            fieldId = eidtLeadsInformationList.get(j).getFieldId();
                            // The field value is the id the server marks as selected. An empty
                            // value means the list is built with a placeholder and the position
                            // comes from selectedCategoryId.
                            String assignedValues = eidtLeadsInformationList.get(j).getFieldValue();
                            if (isOffline) {
                                String fieldId = eidtLeadsInformationList.get(j).getFieldId();
                                if (offlineCreatedLeadJsonObject != null) {
                                    // Offline, the stored value for this key becomes
                                    // selectedCategoryId. Online it is not set here, so it keeps
                                    // whatever value it had before.
                                    selectedCategoryId = offlineCreatedLeadJsonObject.getString(fieldId);
                                }
                            }

                            allViewInstance.add(materialSpinner);
                            sectionViews.add(materialSpinner);

                            mainLayout.addView(materialSpinner);
                            assignValuesToDropDown(assignedValues);

                        }

                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("textWithReadOnly")) {
                        TextInputLayout layout = new TextInputLayout(this);
                        if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                            layout.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                        } else {
                            layout.setHint(eidtLeadsInformationList.get(j).getFieldName());
                        }

                        final TextInputEditText textInputEditText = new TextInputEditText(this);
                        // Not focusable, so taps reach the click listener that opens the lookup.
                        textInputEditText.setFocusable(false);

                        layout.addView(textInputEditText);
                        allViewInstance.add(textInputEditText);
                        sectionViews.add(layout);
                        mainLayout.addView(layout);
                        // Offline prefill: the stored text is shown, the product name is restored
                        // as the picked value, and "productDetId" is restored when present.
                        if(isOffline){
                            String fieldId = eidtLeadsInformationList.get(j).getFieldId();
                            if(offlineCreatedLeadJsonObject!=null){
                                textInputEditText.setText(offlineCreatedLeadJsonObject.getString(fieldId));
                                if(fieldId.equalsIgnoreCase("product")){
                                    selectedProductLookupId = offlineCreatedLeadJsonObject.getString(fieldId);
                                }
                                if(!offlineCreatedLeadJsonObject.isNull("productDetId")){
                                    productDetId = offlineCreatedLeadJsonObject.getString("productDetId");
                                }
                            }
                        }

                        // Assigned-to starts with the model's employee id and shows the field
                        // value as text, even when an offline lead is edited. Tags "1", "2" and
                        // "3" tell the click listener which lookup to open.
                        if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("assigned_to")) {
                            selectedAssignedToLookupId = createLeadDataModel.getEmployeeId();
                            assignedFieldId = eidtLeadsInformationList.get(j).getFieldId();
                            textInputEditText.setText(eidtLeadsInformationList.get(j).getFieldValue());
                            textInputEditText.setTag("1");

                        }
                        if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("product")) {
                            productFieldId = eidtLeadsInformationList.get(j).getFieldId();
                            textInputEditText.setTag("2");

                        }
                        if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("campaign_name")) {
                            campaignFieldId = eidtLeadsInformationList.get(j).getFieldId();
                            textInputEditText.setTag("3");
                        }
                        textInputEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tag picks the field id that showLookUP switches on.
                                if (textInputEditText.getTag().equals("1")) {
                                    lookUpFieldId = assignedFieldId;
                                }
                                if (textInputEditText.getTag().equals("2")) {
                                    lookUpFieldId = productFieldId;
                                }
                                if (textInputEditText.getTag().equals("3")) {
                                    lookUpFieldId = campaignFieldId;
                                }
                                showLookUP(textInputEditText, lookUpFieldId);
                                System.out.println("tag: " + textInputEditText.getTag());
                            }
                        });
                    } else if (eidtLeadsInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                        LinearLayout.LayoutParams textAreaLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textAreaLayoutParams.setMargins(0, 10, 0, 10);
                        // Multi-line description box with a fixed height of 150 pixels and text
                        // starting at the top left.
                        final EditText descriptionEditText = new EditText(this);

                        descriptionEditText.setLayoutParams(textAreaLayoutParams);
                        descriptionEditText.setHeight(150);
                        descriptionEditText.setGravity(Gravity.LEFT | Gravity.TOP);
                        descriptionEditText.setVerticalScrollBarEnabled(true);
                        descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                        descriptionEditText.setHint(eidtLeadsInformationList.get(j).getFieldName());
                        if(isOffline){
                            if(offlineCreatedLeadJsonObject!=null) {
                                String fieldId = eidtLeadsInformationList.get(j).getFieldId();
                                descriptionEditText.setText(offlineCreatedLeadJsonObject.getString(fieldId));
                            }
                        }
                        // While the box has focus, it asks its parent not to intercept touches, so
                        // the text scrolls inside the box rather than the page moving; a scroll
                        // event hands control back. Returning false lets the box still handle the
                        // touch itself.
                        descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (descriptionEditText.hasFocus()) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                        case MotionEvent.ACTION_SCROLL:
                                            v.getParent().requestDisallowInterceptTouchEvent(false);
                                            return true;
                                    }
                                }
                                return false;
                            }
                        });
                        allViewInstance.add(descriptionEditText);
                        sectionViews.add(descriptionEditText);
                        mainLayout.addView(descriptionEditText);
                    }

                }
                // Only sections that have collapsible views get an entry, so positions in
                // sectionviewList follow those sections.
                if (sectionViews.size() > 0) {
                    sectionviewList.add(sectionViews);
                }
                sectionViews = new ArrayList<View>();
                // viewList gets one list for each section read without a JSON error, in section
                // order; the save handler relies on that order.
                viewList.add(allViewInstance);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        // Binds each header arrow to a section list by its position m.
        for (int m = 0; m < collapseExpandImage.size(); m++) {
            final ImageView imageView = (ImageView) collapseExpandImage.get(m);
            imageView.setTag(m);
            imageView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    // The view id serves as the open/closed state. A new ImageView has id -1, so
                    // the first tap sets it to 1, hides the section and sets 0. The next tap finds
                    // 0, shows the section and sets 1. The arrow image itself never changes.
                    if (imageView.getId() != 0) {
                        imageView.setId((int) 1);
                    }
                    sectionViews = sectionviewList.get(Integer.parseInt(imageView.getTag().toString()));


                    if (imageView.getId() == 1) {
                        for (int k = 0; k < sectionViews.size(); k++) {
                            sectionViews.get(k).setVisibility(View.GONE);
                        }
                        imageView.setId((int) 0);

                    } else {
                        for (int k = 0; k < sectionViews.size(); k++) {
                            sectionViews.get(k).setVisibility(View.VISIBLE);
                        }
                        imageView.setId((int) 1);
                    }

                }
            });
        }
    }

    /**
     * Fills the country box or the current spinner for fieldId. A non-empty categoryId selects the
     * row with that id at position index+1 without adding a placeholder. An empty one sorts the
     * list, puts "Please Select" with id "0" at position 0, and selects by selectedCategoryId, or
     * position 1 when none is set. Fields without their own case take options from
     * newlyAddedDropdownMap.
     */
    public void assignValuesToDropDown(final String categoryId) {
        System.out.println("CreateNewLeadActivity.assignValuesToDropDown"+categoryId);
        DropDownModel dropDownModel = new DropDownModel("0", "Please Select");

        switch (fieldId) {

            case "primary_country":
                primeryCountryList = createLeadDataModel.getPrimaryCountryList();
                System.out.println("primary_country,,,,,,,,,,,,,,,,,,,");
                // When an id is given, only the name is shown; this branch does not set the dialog
                // listener.
                if(!categoryId.isEmpty()) {
                    System.out.println("country CreateNewLeadActivity.assignValuesToDropDown"+categoryId);

                    if (primeryCountryList != null && !primeryCountryList.isEmpty()) {
                        for (int p = 0; p < primeryCountryList.size(); p++) {
                            {
                                // Names are matched by id. The loop does not stop at a match, so
                                // with repeated ids the last match wins.
                                if (primeryCountryList.get(p).getId().equals(categoryId)) {
                                    countryEditText.setText(primeryCountryList.get(p).getCategory());
                                }
                            }
                        }
                    }
                }else{
                    if (primeryCountryList != null) {
                        if(primeryCountryList.size()>1) {
                            // Countries are sorted by name, case-sensitively, so "Zambia" comes
                            // before "algeria".
                            Collections.sort(primeryCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    return lhs.getCategory().compareTo(rhs.getCategory());
                                }
                            });
                        }
                        if (!primeryCountryList.isEmpty()) {
                            if (selectedCountryId != null && !selectedCountryId.isEmpty()) {
                                int jobCategoryIndex = getIndexOfJobCategory(primeryCountryList, selectedCountryId);
                                countryEditText.setText(primeryCountryList.get(jobCategoryIndex).getCategory());
                                selectedCountryId = selectedCountryId;
                            }

                            countryEditText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    createDialogForCountry();
                                }
                            });

                        }


                    }
                }
                break;
            case "lead_status":
                leadStatusList = createLeadDataModel.getLeadStatusList();
                // When an id is given, the adapter shows the list as returned, unsorted and with
                // no placeholder.
                if(!categoryId.isEmpty()) {
                    leadStatusSpinnerAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                            leadStatusList);
                    materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                    if (leadStatusList != null && !leadStatusList.isEmpty()) {
                        for (int i = 0; i < leadStatusList.size(); i++) {
                            {
                                if (leadStatusList.get(i).getId().equals(categoryId)) {
                                    // For statuses [A with id 4, B with id 9] and categoryId "9",
                                    // i is 1 and the spinner is set to position 2.
                                    materialSpinner.setSelection(i + 1);
                                    leadStatusSpinnerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }else{
                    if (leadStatusList != null) {
                        if(leadStatusList.size()>1) {
                            Collections.sort(leadStatusList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    return lhs.getCategory().compareTo(rhs.getCategory());
                                }
                            });
                        }
                        // The placeholder is inserted after sorting so that it stays first.
                        leadStatusList.add(0, dropDownModel);
                        if (!leadStatusList.isEmpty()) {
                            leadStatusSpinnerAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                                    leadStatusList);

                            materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                            if (selectedCategoryId != null) {

                                if (!selectedCategoryId.isEmpty()) {
                                    // The index is looked up in the list that already holds the
                                    // placeholder, and then one is added, so a match at index 2
                                    // selects position 3.
                                    int jobCategoryIndex = getIndexOfJobCategory(leadStatusList, selectedCategoryId);
                                    materialSpinner.setSelection(jobCategoryIndex + 1);
                                } else {
                                    materialSpinner.setSelection(1);
                                }
                                 leadStatusSpinnerAdapter.notifyDataSetChanged();

                            } else {
                                materialSpinner.setSelection(1);
                            }

                        }

                    }

                }

                System.out.println("lead_status");
                break;
            case "industry_type":
                industryTypeList = createLeadDataModel.getIndustryTypeList();
                // Industry types follow the same scheme as lead status, sorted by name when no id
                // is given.
                if(!categoryId.isEmpty()) {
                    industryTypeSpinnerAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                            industryTypeList);
                    materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                    if (industryTypeList != null && !industryTypeList.isEmpty()) {
                        for (int i = 0; i < industryTypeList.size(); i++) {
                            {
                                if (industryTypeList.get(i).getId().equals(categoryId)) {
                                    materialSpinner.setSelection(i + 1);
                                    industryTypeSpinnerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }else{
                    if (industryTypeList != null) {
                        if(industryTypeList.size()>1) {
                            Collections.sort(industryTypeList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    return lhs.getCategory().compareTo(rhs.getCategory());
                                }
                            });
                        }
                        industryTypeList.add(0, dropDownModel);
                        if (!industryTypeList.isEmpty()) {
                            industryTypeSpinnerAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                                    industryTypeList);

                            materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                            if (selectedCategoryId != null) {

                                if (!selectedCategoryId.isEmpty()) {
                                    int jobCategoryIndex = getIndexOfJobCategory(industryTypeList, selectedCategoryId);
                                    materialSpinner.setSelection(jobCategoryIndex + 1);
                                } else {
                                    materialSpinner.setSelection(1);
                                }
                                 industryTypeSpinnerAdapter.notifyDataSetChanged();

                            } else {
                                materialSpinner.setSelection(1);
                            }

                        }

                    }

                }

                System.out.println("industry_type");
                break;
            case "company_Type":
                companyTypeList = createLeadDataModel.getCompanyTypeList();
                // Company types follow the same scheme, sorted by name.
                if(!categoryId.isEmpty()) {
                    companyTypeSpinnserAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                            companyTypeList);
                    materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                    if (companyTypeList != null && !companyTypeList.isEmpty()) {
                        for (int i = 0; i < companyTypeList.size(); i++) {
                            {
                                if (companyTypeList.get(i).getId().equals(categoryId)) {
                                    materialSpinner.setSelection(i + 1);
                                    companyTypeSpinnserAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }else{
                    if (companyTypeList != null) {
                        if(companyTypeList.size()>1) {
                            Collections.sort(companyTypeList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    return lhs.getCategory().compareTo(rhs.getCategory());
                                }
                            });
                        }
                        companyTypeList.add(0, dropDownModel);
                        if (!companyTypeList.isEmpty()) {
                            companyTypeSpinnserAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                                    companyTypeList);

                            materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                            if (selectedCategoryId != null) {

                                if (!selectedCategoryId.isEmpty()) {
                                    int jobCategoryIndex = getIndexOfJobCategory(companyTypeList, selectedCategoryId);
                                    materialSpinner.setSelection(jobCategoryIndex + 1);
                                } else {
                                    materialSpinner.setSelection(1);
                                }
                                 companyTypeSpinnserAdapter.notifyDataSetChanged();

                            } else {
                                materialSpinner.setSelection(1);
                            }

                        }

                    }

                }

                System.out.println("lead_status");
                break;


             case "revenue":
                revenueList = createLeadDataModel.getRevenueList();
                if(!categoryId.isEmpty()) {
                    revenueSpinnerAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                            revenueList);
                    materialSpinner.setAdapter(revenueSpinnerAdapter);
                    if (revenueList != null && !revenueList.isEmpty()) {
                        for (int i = 0; i < revenueList.size(); i++) {
                            {
                                if (revenueList.get(i).getId().equals(categoryId)) {
                                    materialSpinner.setSelection(i + 1);
                                    revenueSpinnerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }else{
                    if (revenueList != null) {
                        if(revenueList.size()>1) {
                            Collections.sort(revenueList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    // Revenue is sorted by id as strings, so "10" comes before
                                    // "2".
                                    return lhs.getId().compareTo(rhs.getId());
                                }
                            });
                        }
                        revenueList.add(0, dropDownModel);
                        if (!revenueList.isEmpty()) {
                            revenueSpinnerAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                                    revenueList);

                            materialSpinner.setAdapter(revenueSpinnerAdapter);
                            if (selectedCategoryId != null) {

                                if (!selectedCategoryId.isEmpty()) {
                                    int jobCategoryIndex = getIndexOfJobCategory(revenueList, selectedCategoryId);
                                    materialSpinner.setSelection(jobCategoryIndex + 1);
                                } else {
                                    materialSpinner.setSelection(1);
                                }
                                 revenueSpinnerAdapter.notifyDataSetChanged();

                            } else {
                                materialSpinner.setSelection(1);
                            }

                        }

                    }

                }

                System.out.println("lead_status");
                break;
            case "activities":
                activitiesList = createLeadDataModel.getActivitiesList();
                // Activities follow the same scheme, sorted by name.
                if(!categoryId.isEmpty()) {
                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                            activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);
                    if (activitiesList != null && !activitiesList.isEmpty()) {
                        for (int i = 0; i < activitiesList.size(); i++) {
                            {
                                if (activitiesList.get(i).getId().equals(categoryId)) {
                                    materialSpinner.setSelection(i + 1);
                                    activitiesSpinnserAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }else{
                    if (activitiesList != null) {
                        if(activitiesList.size()>1) {
                            Collections.sort(activitiesList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    return lhs.getCategory().compareTo(rhs.getCategory());
                                }
                            });
                        }
                        activitiesList.add(0, dropDownModel);
                        if (!activitiesList.isEmpty()) {
                            activitiesSpinnserAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                                    activitiesList);

                            materialSpinner.setAdapter(activitiesSpinnserAdapter);
                            if (selectedCategoryId != null) {

                                if (!selectedCategoryId.isEmpty()) {
                                    int jobCategoryIndex = getIndexOfJobCategory(activitiesList, selectedCategoryId);
                                    materialSpinner.setSelection(jobCategoryIndex + 1);
                                } else {
                                    materialSpinner.setSelection(1);
                                }
                                 activitiesSpinnserAdapter.notifyDataSetChanged();

                            } else {
                                materialSpinner.setSelection(1);
                            }

                        }

                    }

                }

                System.out.println("lead_status");
                break;

            case "no_of_employees":
                noOfEmployeeList = createLeadDataModel.getNoOfEmployeeList();
                if(!categoryId.isEmpty()) {
                    noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                            noOfEmployeeList);

                    materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                    if (noOfEmployeeList != null && !noOfEmployeeList.isEmpty()) {
                        for (int i = 0; i < noOfEmployeeList.size(); i++) {
                            {
                                if (noOfEmployeeList.get(i).getId().equals(categoryId)) {
                                    materialSpinner.setSelection(i + 1);
                                    noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }else{
                    if (noOfEmployeeList != null) {
                        if(noOfEmployeeList.size()>1) {
                            Collections.sort(noOfEmployeeList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    // Employee-count options are sorted by id text, as revenue is.
                                    return lhs.getId().compareTo(rhs.getId());
                                }
                            });
                        }
                        noOfEmployeeList.add(0, dropDownModel);
                        if (!noOfEmployeeList.isEmpty()) {
                            noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                                    noOfEmployeeList);

                            materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                            if (selectedCategoryId != null) {

                                if (!selectedCategoryId.isEmpty()) {
                                    int jobCategoryIndex = getIndexOfJobCategory(noOfEmployeeList, selectedCategoryId);
                                    materialSpinner.setSelection(jobCategoryIndex + 1);
                                } else {
                                    materialSpinner.setSelection(1);
                                }
                                 noOfEmployeeSpinnerAdapter.notifyDataSetChanged();

                            } else {
                                materialSpinner.setSelection(1);
                            }

                        }

                    }

                }

                break;
            case "lead_source":
                leadSourceList = createLeadDataModel.getLeadSourceList();
                if(!categoryId.isEmpty()) {
                    leadSourceSpinnerAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                            leadSourceList);

                    materialSpinner.setAdapter(leadSourceSpinnerAdapter);
                    if (leadSourceList != null && !leadSourceList.isEmpty()) {
                        for (int i = 0; i < leadSourceList.size(); i++) {
                            {
                                if (leadSourceList.get(i).getId().equals(categoryId)) {
                                    materialSpinner.setSelection(i + 1);
                                    leadSourceSpinnerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }else{
                    if (leadSourceList != null) {
                        if(leadSourceList.size()>1) {
                            Collections.sort(leadSourceList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    // Lead sources are also sorted by id text.
                                    return lhs.getId().compareTo(rhs.getId());
                                }
                            });
                        }
                        leadSourceList.add(0, dropDownModel);
                        if (!leadSourceList.isEmpty()) {
                            leadSourceSpinnerAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                                    leadSourceList);

                            materialSpinner.setAdapter(leadSourceSpinnerAdapter);
                            if (selectedCategoryId != null) {

                                if (!selectedCategoryId.isEmpty()) {
                                    int jobCategoryIndex = getIndexOfJobCategory(leadSourceList, selectedCategoryId);
                                    materialSpinner.setSelection(jobCategoryIndex + 1);
                                } else {
                                    materialSpinner.setSelection(1);
                                }
                                 leadSourceSpinnerAdapter.notifyDataSetChanged();

                            } else {
                                materialSpinner.setSelection(1);
                            }

                        }

                    }

                }

                break;

            // Custom dropdowns read their options from newlyAddedDropdownMap under fieldId, an
            // object that maps option id to label. Key "0" is skipped because the placeholder uses
            // that id, and null labels are skipped too.
            default:
                try {
                    arrayList = new ArrayList<>();
                    if (newlyAddedDropdownMap != null && !newlyAddedDropdownMap.isNull(fieldId)) {
                        JSONObject jsonObject = newlyAddedDropdownMap.getJSONObject(fieldId);
                        Iterator iter = jsonObject.keys();
                        while (iter.hasNext()) {
                            String key = (String) iter.next();
                            System.out.println("key name " + key);
                            if (!key.equals("0")) {
                                if (!jsonObject.isNull(key))
                                    arrayList.add(new DropDownModel(key, jsonObject.getString(key)));
                            }
                        }
                    }
                    // Sorted by id text, so "10" comes before "9".
                    if(arrayList.size()>1) {
                        Collections.sort(arrayList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {
                                return lhs.getId().compareTo(rhs.getId());
                            }
                        });
                    }

                    arrayList.add(0, dropDownModel);
                    if (!arrayList.isEmpty()) {
                        spinnerAdapter = new CustomSpinnerAdapter(CreateNewLeadActivity.this,
                                arrayList);

                        materialSpinner.setAdapter(spinnerAdapter);

                        // Unlike the named cases, this list already holds the placeholder when an
                        // id is matched, so a match at i selects position i+1, counting the
                        // placeholder.
                        if(!categoryId.isEmpty()) {

                            if (arrayList != null && !arrayList.isEmpty()) {
                                for (int i = 0; i < arrayList.size(); i++) {
                                    {
                                        if (arrayList.get(i).getId().equals(categoryId)) {
                                            materialSpinner.setSelection(i + 1);
                                            spinnerAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                        else {

                            if (selectedCategoryId != null) {

                                if (!selectedCategoryId.isEmpty()) {
                                    int jobCategoryIndex = getIndexOfJobCategory(arrayList, selectedCategoryId);
                                    materialSpinner.setSelection(jobCategoryIndex + 1);
                                } else {
                                    materialSpinner.setSelection(1);
                                }
                                spinnerAdapter.notifyDataSetChanged();

                            } else {
                                materialSpinner.setSelection(1);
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
     * Shows the countries in a searchable list. The picked name is written into the country box
     * and mapped back to its id. There is no paging, so the more button is hidden.
     */
    private void createDialogForCountry() {
        lookUpText = "Country";
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        ListView countryListView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        TextView headerTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        ImageView closeIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        moreBtn.setVisibility(View.GONE);
        headerTV.setText("Country");
        countryListView.setTextFilterEnabled(true);
        EditText searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });
        // Names and ids are taken in the current list order, which is sorted if the empty-argument
        // branch has run.
        countryArray = new String[primeryCountryList.size()];
        countryIdsArray = new String[primeryCountryList.size()];
        for (int i = 0; i < primeryCountryList.size(); i++) {
            countryArray[i] = primeryCountryList.get(i).getCategory();
            countryIdsArray[i] = primeryCountryList.get(i).getId();
        }
        // ArrayAdapter filtering serves the search box below. Once filtered, list positions no
        // longer match primeryCountryList.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countryArray);
        countryListView.setAdapter(adapter);
        // searchTextListener shows the dialog and adds a watcher that filters searchableAdapter.
        // That adapter belongs to the last lookup opened, not to this country list.
        searchTextListener(searchBox, lookUpDialog);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s);
            }
        });
        lookUpDialog.show();
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is found by name because the tapped position refers to the filtered list.
                // When names repeat, the first case-insensitive match decides.
                String country = (String) ((AppCompatTextView) view).getText();
                countryEditText.setText(country);
                int countryIndex = getIndexOfCountry(primeryCountryList, country);
                selectedCountryId = primeryCountryList.get(countryIndex).getId();
                lookUpDialog.dismiss();
            }
        });
    }

    /**
     * List adapter for employee rows in the assigned-to dialog. getView fills four text views per
     * row. The filter matches names and swaps assignedList, which the dialog's item click reads by
     * position.
     */
    public class AssignedListAdapter extends BaseAdapter implements Filterable {
        private Context context;
        private List<AssignedToModel> assignedList;

        public AssignedListAdapter(Context context, List<AssignedToModel> assignedList) {
            this.assignedList = assignedList;
            // Clears the shared search base so that the next filter call takes it from the new
            // list.
            mOriginalValues = null;
            this.context = context;
        }

        @Override
        public int getCount() {
            return assignedList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are reused through a ViewHolder kept in the view tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.assignedto_list_layout, parent, false);
                viewHolder.empNameTV = (TextView) convertView.findViewById(R.id.empNameValue);
                viewHolder.empIdTV = (TextView) convertView.findViewById(R.id.empIdValue);
                viewHolder.roleNameTV = (TextView) convertView.findViewById(R.id.roleNameValue);
                viewHolder.teamNameTV = (TextView) convertView.findViewById(R.id.teamValue);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.empNameTV.setText(assignedList.get(i).getEmpName());
            viewHolder.empIdTV.setText(assignedList.get(i).getEmpId());
            viewHolder.teamNameTV.setText(assignedList.get(i).getTeamName());
            viewHolder.roleNameTV.setText(assignedList.get(i).getRoleName());

            return convertView;
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                // performFiltering runs on a Filter worker thread. Offline the full list is
                // reloaded from the cached lookups each time; online each adapter's first list is kept
                // in mOriginalValues as the search base
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<AssignedToModel> filteredLeadsList = new ArrayList<AssignedToModel>();
                    List<AssignedToModel> fullList = assignedList;

                    // The connection is checked again on the filter's worker thread for each call.
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {

                        String assignedToString = CRMSharedPreferences.getAllLookupsData(CreateNewLeadActivity.this);
                        try {
                            AllLookupsModel assignedToModel;
                            assignedToModel = new AllLookupsModel(assignedToString);
                            fullList = assignedToModel.getAssignedToList();
                            mOriginalValues = fullList;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (mOriginalValues == null) {
                            mOriginalValues = assignedList;
                        }
                    }
                    // An empty query restores the full list. Offline that is the cached lookups;
                    // online it is the activity's assignedToList, which includes pages added by
                    // the more button.
                    if (constraint == null || constraint.length() == 0) {
                        if (!isInternetPresent) {
                            filterResults.count = fullList.size();
                            filterResults.values = fullList;
                        } else {
                            filterResults.count = assignedToList.size();
                            filterResults.values = assignedToList;
                        }
                    } else {
                        // Matching is a case-insensitive substring test on the name, whatever the
                        // variable name says: a query of "ab" keeps both "Abc" and "xaby".
                        String searchString = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getEmpName();
                            boolean isStartsWith = data.toLowerCase().contains(searchString.toString());
                            if (isStartsWith) {
                                filteredLeadsList.add(mOriginalValues.get(i));
                            }
                        }
                        filterResults.count = filteredLeadsList.size();
                        filterResults.values = filteredLeadsList;
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                    // The shown list becomes the filter result, which keeps row positions and
                    // assignedList in step for the item click.
                    assignedList = (ArrayList<AssignedToModel>) filterResults.values;
                    notifyDataSetChanged();
                }

            };
            return filter;
        }

        private class ViewHolder {
            TextView empNameTV, empIdTV, teamNameTV, roleNameTV;
        }
    }

    /**
     * Pager adapter backed by two parallel lists. addFragment appends to both, so position p gives
     * a fragment and its title.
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


    // Async task to load the create lead form
    private class GetLeadCreateTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * Fetches the form description with the stored token and user id. The result is "success",
         * "Fail" when the service answered with an error, or "Unavailable" when there was no
         * usable answer or any exception was thrown.
         */
        @Override
        protected String doInBackground(Void... params) {
            String status = "";
            try {
                // The raw reply is kept in createLeadResponse so onPostExecute can cache it.
                createLeadResponse = CustomHttpClient.httpGet(ServiceUrls.Url + "leads/create", CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()));
                Log.e(" Create Lead response:", createLeadResponse);
                // The literal text "Unavailable" or an empty body counts as no answer.
                if (!createLeadResponse.equalsIgnoreCase("Unavailable") && !createLeadResponse.equals("")) {
                    createLeadDataModel = new CreateLeadDataModel(createLeadResponse);
                    if (createLeadDataModel.getStatusCode().equalsIgnoreCase("200")) {
                        if (createLeadDataModel.getStatus().equalsIgnoreCase("success")) {
                            status = "success";
                        } else {
                            status = "Fail";

                        }
                    } else {
                        status = "Fail";
                    }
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // On success the cached form is replaced, delete first and insert second, so later
            // offline opens use this description; then the form is built.
            if (result.equalsIgnoreCase("Success")) {
                offlineDB.deleteCreateLeadList();
                offlineDB.insertCreateLead(createLeadResponse);
                setLeadsDataToUI();
            } else {
                if (result.equalsIgnoreCase("Fail")) {
                    alertDialog.setTitle("Alert");
                    // A "Fail" result is set only after the model was parsed, so its message is
                    // available here.
                    alertDialog.setMessage(createLeadDataModel.getMessage());
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else if (result.equalsIgnoreCase("Unavailable")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Service Temporarily Unavailable");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }
    }

    // Async task to saveLead ##
    private class saveLeadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * Posts sendJsonData together with checkedDuplicate and collects the parts of the reply
         * used for messages: duplicate field names, field error texts and the message. Anything
         * other than status code 200 with status "success" is returned as "Unavailable".
         */
        @Override
        protected String doInBackground(Void... params) {
            String status = "";
            try {
                String response = CustomHttpClient.executeDeDuplicateHttpPost(ServiceUrls.Url + "leads/save",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()), sendJsonData, checkedDuplicate);

                Log.e("Leads edit response:", response);

                JSONObject saveLeadResponseObject1 = new JSONObject(response);
                String statusCode;
                statusCode = saveLeadResponseObject1.isNull("statuscode") ? "" : saveLeadResponseObject1.get("statuscode").toString();
                // Reset for each request so that names from an earlier attempt do not appear in
                // this one's alert.
                duplicateFileds = "";
                if (!saveLeadResponseObject1.isNull("duplicateFields")) {
                    JSONArray jsonArray = saveLeadResponseObject1.getJSONArray("duplicateFields");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Joins names with commas and leaves no trailing comma: ["email","phone"]
                        // gives "email,phone".
                        duplicateFileds = duplicateFileds + jsonArray.get(i);
                        if (i != jsonArray.length() - 1) {
                            duplicateFileds = duplicateFileds + ",";
                        }
                    }
                }
                // Reset for each request. Every message under every "fieldErrors" key is then
                // appended on its own line.
                respErrMessage = "";
                if (!saveLeadResponseObject1.isNull("fieldErrors")) {
                    JSONObject fieldErrorJSONObject = saveLeadResponseObject1.getJSONObject("fieldErrors");
                    Iterator<?> keys = fieldErrorJSONObject.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        JSONArray fieldErrorRespArray = (JSONArray) fieldErrorJSONObject.get(key);
                        for (int i = 0; i < fieldErrorRespArray.length(); i++) {
                            respErrMessage = respErrMessage + fieldErrorRespArray.get(i) + "\n";

                        }
                    }

                }
                alertMessage = saveLeadResponseObject1.isNull("message") ? "" : saveLeadResponseObject1.get("message").toString();
                if (statusCode.equalsIgnoreCase("200")) {
                    saveLeadDataModel = new SaveLeadDataModel(response);
                    if (saveLeadDataModel.getStatusCode().equalsIgnoreCase("200")) {
                        if (saveLeadDataModel.getStatus().equalsIgnoreCase("success")) {
                            status = "success";
                        } else {
                            status = "Unavailable";
                        }
                    } else {
                        status = "Unavailable";
                    }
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("Success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveLeadDataModel.getMessage());
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LeadsList.fromCreateLeadORUpdateLeadScreen = true;
                        finish();
                    }
                });
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                // The exact server message about deduplicate fields leads to a confirmation that
                // resends with checkedDuplicate "true". Otherwise the alert shows the first of
                // these that is non-empty: duplicate names, then field errors, then the plain
                // message.
                if (alertMessage != null && alertMessage.equalsIgnoreCase("Are you sure you want to create the record with deduplicate field ?")) {
                    showdeDuplicateAlert(alertMessage);
                } else if (!duplicateFileds.isEmpty()) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(duplicateFileds + alertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else if (respErrMessage != null && !respErrMessage.isEmpty()) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(respErrMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(alertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }



            }
        }
    }

    /**
     * Asks whether to create the record despite duplicate fields. OK resends the same
     * sendJsonData; Cancel only closes the dialog and leaves the form as it is.
     */
    public void showdeDuplicateAlert(String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CreateNewLeadActivity.this);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // save again, this time accepting the duplicate fields
                checkedDuplicate = "true";
                new saveLeadTask().execute();


            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    /**
     * Fetches one page of a lookup from ServiceUrls.Url plus dynamicString at lookupOffset and
     * stores the returned offset, total and campaign count. It then opens the lookup dialog or,
     * when morebtnClicked is set, appends to the one already open.
     */
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();


        }

        @Override
        protected String doInBackground(Void... params) {
            String status = "";
            try {
                String response = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + dynamicString, lookupOffset, CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()), "Leads");
                Log.e("Leads edit response:", response);


                JSONObject jsonObject = new JSONObject(response);
                // The returned offset replaces lookupOffset, so the next "more" request starts
                // after this page. A missing offset gives "", which leaves the more button visible
                // below.
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                lookUpSize = jsonObject.isNull("totalSize") ? "" : jsonObject.getString("totalSize");
                campaingsCount = (jsonObject.isNull("campaignsCount") ? "0" : jsonObject.getString("campaignsCount"));
                // The body is parsed as JSON before this check, so a non-JSON reply such as
                // "Unavailable" throws first and ends as "Unavailable" in the catch.
                if (!response.equalsIgnoreCase("Unavailable") && !response.equals("")) {
                    lookUpDataModel = new LookUpDataModel(response, lookUpText);

                    if (lookUpDataModel.getStatusCode().equalsIgnoreCase("200")) {
                        if (lookUpDataModel.getStatus().equalsIgnoreCase("success")) {
                            status = "success";
                        } else {
                            status = "Fail";
                        }
                    } else {
                        status = "Fail";
                    }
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                // The more button is hidden once the offset reaches the campaign count: offset
                // "40" with 40 campaigns hides it, while offset "20" shows it.
                if (!lookupOffset.isEmpty() && Integer.valueOf(lookupOffset).equals(Integer.valueOf(campaingsCount))) {
                    if (moreBtn != null)
                        moreBtn.setVisibility(View.GONE);
                } else {
                    if (moreBtn != null)
                        moreBtn.setVisibility(View.VISIBLE);
                }
            } else if (lookUpText.equalsIgnoreCase("Assigned To1")) {
                // Employee and product paging compare the offset with totalSize instead; a missing
                // total keeps the button visible.
                if (lookUpSize != null && !lookUpSize.isEmpty() && !lookupOffset.isEmpty() && Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))) {
                    if (moreBtn != null)
                        moreBtn.setVisibility(View.GONE);
                } else {
                    if (moreBtn != null)
                        moreBtn.setVisibility(View.VISIBLE);
                }
            } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                if (lookUpSize != null && !lookUpSize.isEmpty() && !lookupOffset.isEmpty() && Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))) {
                    if (moreBtn != null)
                        moreBtn.setVisibility(View.GONE);
                } else {
                    if (moreBtn != null)
                        moreBtn.setVisibility(View.VISIBLE);
                }
            }
            // On success, a first fetch opens the dialog and a "more" fetch appends to it.
            if (result.equalsIgnoreCase("Success")) {
                if (!morebtnClicked) {
                    createLookUpDialog();
                } else
                    addItemsToLookUp();

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(lookUpDataModel.getMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Service Temporarily Unavailable");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Opens the lookup for the tapped field. Online it sets the endpoint, the label and offset
     * "0", then fetches the first page. Offline it builds the list from the cached lookups and
     * opens the dialog directly; campaigns only report that a connection is needed.
     */
    public void showLookUP(TextInputEditText lookupTextInputeditText, String fieldId) {
        // Remembered so that the item click writes the chosen name into this box.
        clickedlookupstextInputEditText = lookupTextInputeditText;
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            switch (fieldId) {

                case "assigned_to":
                    dynamicString = "getAllEmployeeDetByCompanyId";
                    lookUpText = "Assigned To1";
                    lookupOffset = "0";
                    morebtnClicked = false;
                    break;

                case "product":
                    dynamicString = "productLookup";
                    lookUpText = "Product Interested";
                    lookupOffset = "0";
                    morebtnClicked = false;
                    break;

                case "campaign_name":
                    dynamicString = "campaignLookup";
                    lookUpText = "Campaign Name";
                    lookupOffset = "0";
                    morebtnClicked = false;
                    break;
            }
            new GetOppCreateLookUpTask().execute();
        } else {

            String allLookupsData = CRMSharedPreferences.getAllLookupsData(this);
            AllLookupsModel allLookupsModel = null;
            ArrayList<InvoiceCalculationItemsModel> invoiceItemsModelArrayList;
            try {
                allLookupsModel = new AllLookupsModel(allLookupsData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A null model means the cached lookups could not be parsed.
            if (allLookupsModel == null) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please check your internet connection");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
                return;
            }
            switch (fieldId) {
                case "assigned_to":
                    dynamicString = "getAllEmployeeDetByCompanyId";
                    lookUpText = "Assigned To1";
                    lookupOffset = "0";
                    employeeList = allLookupsModel.getEmployeeList();
                    createLookUpDialog();

                    break;

                case "product":
                    dynamicString = "productLookup";
                    lookUpText = "Product Interested";
                    lookupOffset = "0";
                    invoiceItemsModelArrayList = allLookupsModel.getInvoiceItemsDataModel().getInvoiceItemsModelArrayList();
                    prodcutIntList = new ArrayList<LookUpDataValues>();
                    for (int i = 0; i < invoiceItemsModelArrayList.size(); i++) {
                        // Products come from the cached invoice items as id/name pairs, which
                        // getCampaignId and getCampaignName read back later.
                        prodcutIntList.add(new LookUpDataValues(invoiceItemsModelArrayList.get(i).getProductId(), invoiceItemsModelArrayList.get(i).getProductName()));
                    }

                    createLookUpDialog();

                    break;

                case "campaign_name":
                    dynamicString = "campaignLookup";
                    lookUpText = "Campaign Name";
                    lookupOffset = "0";
                    alertDialog.setTitle("ALert");
                    alertDialog.setMessage("Please check your internet connection");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                    break;
            }
        }
    }

    /**
     * Adds the page just fetched to the open dialog's list and rebuilds the adapter. Offline
     * nothing is appended; the list is only bound again.
     */
    public void addItemsToLookUp() {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            lookupOffset = lookUpDataModel.getLookupOffset();
            lookUpSize = lookUpDataModel.getLookUpSize();
            // Hides "more" once the offset reaches a non-zero total; a total of 0 leaves the
            // button as it is.
            if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))) {
                moreBtn.setVisibility(View.GONE);
            }
        }
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            if (campaignList != null) {
                if (isInternetPresent)
                    campaignList.addAll(lookUpDataModel.getCampaignList());
                searchableAdapter = new SearchableAdapter(CreateNewLeadActivity.this, campaignList);
                listView.setAdapter(searchableAdapter);
            }
        } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
            if (prodcutIntList != null) {
                if (isInternetPresent)
                    prodcutIntList.addAll(lookUpDataModel.getproductIntList());
                searchableAdapter = new SearchableAdapter(CreateNewLeadActivity.this, prodcutIntList);
                listView.setAdapter(searchableAdapter);
            }
        } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
            // Employee pages are appended to assignedToList, which the empty-search filter shows
            // while online.
            if (isInternetPresent)
                assignedToList.addAll(lookUpDataModel.getAssignedToList());
            String[] campaignNames = new String[assignedToList.size()];
            for (int i = 0; i < assignedToList.size(); i++) {
                campaignNames[i] = assignedToList.get(i).getEmpName();
                assignId = assignedToList.get(i).getEmpId();
            }
            assignedListAdapter = new CreateNewLeadActivity.AssignedListAdapter(CreateNewLeadActivity.this, assignedToList);
            listView.setAdapter(assignedListAdapter);
            // Cleared here so the next fetch opens a fresh dialog; the campaign and product
            // branches leave it set.
            morebtnClicked = false;
        }

    }

    /**
     * Builds and shows the lookup dialog for lookUpText. Online it first takes the paging values
     * and the list from lookUpDataModel. The assigned-to variant uses the owner layout with a
     * search button; the others use a live search box. The item click stores the pick in the
     * activity's selected fields and closes the dialog.
     */
    private void createLookUpDialog() {

        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            campaignCount = lookUpDataModel.getCampaignCount();
            lookupOffset = lookUpDataModel.getLookupOffset();
            lookUpSize = lookUpDataModel.getLookUpSize();
        }

        // Online, the campaign, product or employee list comes from the fetched model. Offline,
        // showLookUP has already filled employeeList or prodcutIntList.
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            if (isInternetPresent) {
                campaignList = lookUpDataModel.getCampaignList();
                if (campaignList == null) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("No records to display");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
            if (isInternetPresent) {
                prodcutIntList = lookUpDataModel.getproductIntList();
            }
        } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
            if (isInternetPresent) {
                employeeList = lookUpDataModel.getEmployeeList();
            }
        }
        final Dialog lookUpDialog = new Dialog(CreateNewLeadActivity.this);
        EditText searchBox;

        // Employees are searched when the button is pressed. The text watcher added below only
        // resets the list when the box is cleared.
        if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.owner_lookup);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);
            searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
            final EditText ownerSearchBox = searchBox;
            Button searchBtn = (Button) lookUpDialog.findViewById(R.id.searchBtn);
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    assignedListAdapter.getFilter().filter(ownerSearchBox.getText().toString());
                }
            });
        } else {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.lookup_dialog);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);
            searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        }
        popUpHeaderTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        ImageView closeIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        // Hides "more" once a non-zero total has been reached. Offline it is hidden outright,
        // since paging needs the server.
        if (isInternetPresent) {
            if (Integer.valueOf(lookUpSize) != 0) {
                if (Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))) {
                    moreBtn.setVisibility(View.GONE);
                }
            }
        }

        if (!isInternetPresent) {
            moreBtn.setVisibility(View.GONE);
        }
        // Each tap requests the next page while the offset is below the total, and sets
        // morebtnClicked so the result is appended.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    morebtnClicked = true;
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpTask().execute();

                    } else {
                        moreBtn.setVisibility(View.GONE);

                    }
                } else if (lookUpText.equalsIgnoreCase("Assigned To1")) {
                    morebtnClicked = true;
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpTask().execute();

                    } else {
                        moreBtn.setVisibility(View.GONE);

                    }

                } else if (lookUpText.equalsIgnoreCase("product interested")) {
                    morebtnClicked = true;
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpTask().execute();

                    } else {
                        moreBtn.setVisibility(View.GONE);

                    }

                }

            }
        });
        // Campaign paging is compared with campaignCount from the model rather than with the total
        // size.
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            if (Integer.valueOf(campaignCount).equals(Integer.valueOf(lookupOffset))) {
                moreBtn.setVisibility(View.GONE);
            }
            popUpHeaderTV.setText(lookUpText);

            // searchTextListener is what shows this dialog, so when the campaign list is null the
            // dialog is never shown.
            if (campaignList != null) {
                searchableAdapter = new SearchableAdapter(CreateNewLeadActivity.this, campaignList);
                listView.setAdapter(searchableAdapter);
                searchTextListener(searchBox, lookUpDialog);
            }
        } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
            popUpHeaderTV.setText(lookUpText);

            searchableAdapter = new SearchableAdapter(CreateNewLeadActivity.this, prodcutIntList);
            listView.setAdapter(searchableAdapter);
            searchTextListener(searchBox, lookUpDialog);

        } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
            popUpHeaderTV.setText(lookUpText);
            // employeeList must be set by this point; online it came from the model, offline from
            // showLookUP.
            String[] campaignNames = new String[employeeList.size()];
            for (int i = 0; i < employeeList.size(); i++) {
                campaignNames[i] = employeeList.get(i).getCampaignName();
                assignId = employeeList.get(i).getCampaignId();
            }
            isInternetPresent = connectionDetector.isConnectingToInternet();
            // Offline, the adapter list comes from the cached lookups; online it comes from the
            // page just fetched.
            if (!isInternetPresent) {
                String allLookupsData = CRMSharedPreferences.getAllLookupsData(this);
                AllLookupsModel allLookupsModel = null;
                try {
                    allLookupsModel = new AllLookupsModel(allLookupsData);
                    assignedToList = allLookupsModel.getAssignedToList();
                    assignedListAdapter = new CreateNewLeadActivity.AssignedListAdapter(CreateNewLeadActivity.this, assignedToList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                assignedToList = lookUpDataModel.getAssignedToList();
                assignedListAdapter = new CreateNewLeadActivity.AssignedListAdapter(CreateNewLeadActivity.this, lookUpDataModel.getAssignedToList());
            }

            listView.setAdapter(assignedListAdapter);
            // Only this branch calls show directly; the other branches are shown by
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
                    if (s.toString().isEmpty()) {
                        assignedListAdapter.getFilter().filter(s);
                    }
                }
            });
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the name comes from the row view and the id from the adapter's shown list by
                // position, so a filtered list gives the tapped employee
                if (lookUpText.equalsIgnoreCase("Assigned TO1") || lookUpText.equalsIgnoreCase("Assigned TO")) {
                    // The name is read from the tapped row's own view.
                    String assignedTo = ((TextView) view.findViewById(R.id.empNameValue)).getText().toString();
                    if (!isInternetPresent) {
                        String allLookupsData = CRMSharedPreferences.getAllLookupsData(CreateNewLeadActivity.this);
                        AllLookupsModel allLookupsModel = null;
                        try {
                            allLookupsModel = new AllLookupsModel(allLookupsData);
                            assignedToList = allLookupsModel.getAssignedToList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    clickedlookupstextInputEditText.setText(assignedTo);
                    System.out.println("assigned id" + assignedListAdapter.assignedList.get(position).getEmailId());
                    selectedAssignedToLookupId = assignedListAdapter.assignedList.get(position).getEmpId();
                }
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    String campaignName = ((TextView) view.findViewById(R.id.product_list_item)).getText().toString();
                    clickedlookupstextInputEditText.setText(campaignName);
                    // The campaign id is found by name, taking the first case-insensitive match,
                    // and the name itself is kept as the selected value.
                    int kvalue = getIndexOfProductIntrested(campaignList, campaignName);
                    System.out.println("kvalue " + kvalue);
                    campaignId = campaignList.get(kvalue).getCampaignId();
                    selectedCampaignLookupId = campaignName;
                    System.out.println("campaignId " + campaignId);
                    clickedlookupstextInputEditText.setText(campaignName);

                }
                if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    String products = ((TextView) view.findViewById(R.id.product_list_item)).getText().toString();
                    clickedlookupstextInputEditText.setText(products);
                    selectedProductLookupId = products;
                    // Offline, the product list is rebuilt from the cache before the name lookup.
                    if (!isInternetPresent) {

                        String allLookupsData = CRMSharedPreferences.getAllLookupsData(CreateNewLeadActivity.this);
                        AllLookupsModel allLookupsModel = null;
                        ArrayList<InvoiceCalculationItemsModel> invoiceItemsModelArrayList;
                        try {
                            allLookupsModel = new AllLookupsModel(allLookupsData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        invoiceItemsModelArrayList = allLookupsModel.getInvoiceItemsDataModel().getInvoiceItemsModelArrayList();
                        prodcutIntList = new ArrayList<LookUpDataValues>();
                        for (int i = 0; i < invoiceItemsModelArrayList.size(); i++) {
                            prodcutIntList.add(new LookUpDataValues(invoiceItemsModelArrayList.get(i).getProductId(), invoiceItemsModelArrayList.get(i).getProductName()));
                        }


                    }
                    int kvalue = getIndexOfProductIntrested(prodcutIntList, products);
                    // For a product entry, getCampaignId holds the product id.
                    productDetId = prodcutIntList.get(kvalue).getCampaignId();
                }

                lookUpDialog.dismiss();
            }
        });
    }

    /**
     * Adds a watcher that filters searchableAdapter on every text change, then shows the dialog;
     * callers rely on this call to show it.
     */
    public void searchTextListener(final EditText editText, final Dialog lookUpDialog) {
        editText.addTextChangedListener(new TextWatcher() {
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
     * Returns the list index of the first entry whose trimmed id equals categoryId, ignoring case,
     * or -1 when none does. For ids ["0", " 5", "7"] and "5" it returns 1.
     */
    public int getIndexOfJobCategory(ArrayList<DropDownModel> jobCategoryArrayList, String categoryId) {
        int k = -1;
        for (DropDownModel jobCategory1 : jobCategoryArrayList) {
            if (jobCategory1.getId().trim().equalsIgnoreCase(categoryId)) {
                k = jobCategoryArrayList.indexOf(jobCategory1);
                break;
            }
        }
        return k;
    }

    /**
     * Same search, but by trimmed name with case ignored: "india" finds "India ".
     */
    public int getIndexOfCountry(ArrayList<DropDownModel> jobCategoryArrayList, String categoryId) {
        int k = -1;
        for (DropDownModel jobCategory1 : jobCategoryArrayList) {
            if (jobCategory1.getCategory().trim().equalsIgnoreCase(categoryId)) {
                k = jobCategoryArrayList.indexOf(jobCategory1);
                break;
            }
        }
        return k;
    }
    /**
     * Same search over lookup values, matched by name.
     */
    public int getIndexOfProductIntrested(ArrayList<LookUpDataValues> productInterList, String categoryId) {
        int k = -1;
        for (LookUpDataValues productInteres : productInterList) {
            if (productInteres.getCampaignName().trim().equalsIgnoreCase(categoryId)) {
                k = productInterList.indexOf(productInteres);
                break;
            }
        }
        return k;
    }

    /**
     * Opens a date picker on tap and writes the chosen date into the box. The picker starts at the
     * last date picked in any date field, because myCalendar is shared by all of them.
     */
    public void showDatePicker(final TextInputEditText edittext) {
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(CreateNewLeadActivity.this,
                        AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        if (monthOfYear <= 9) {

                            String month = "0" + (monthOfYear + 1);

                        } else {
                            String month = "" + (monthOfYear + 1);
                        }
                        if (dayOfMonth <= 9) {
                            String day = "0" + dayOfMonth;

                        } else {
                            String day = "" + dayOfMonth;
                        }
                        // The pattern comes from the create-form description, so the text shown
                        // and the text sent both use the server's format.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(createLeadDataModel.getDateformat().toString());
                        String date = simpleDateFormat.format(myCalendar.getTime());

                        edittext.setText(date);


                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }

        });
    }

    /**
     * Online, starts saveLeadTask with duplicates not accepted. Offline, stores sendJsonData in
     * the offline database, as an update under offlineleadId or an insert under a new random id.
     * It then rewrites the cached leads list so that its leadItems array holds one item whose
     * leadDataMap summarises this lead, and flags leads for sync.
     */
    public void saveRequestObjectToSaveLead(){
        StringBuilder stringBuilder = new StringBuilder();
         sendData = new JSONObject();
        isInternetPresent = connectionDetector.isConnectingToInternet();
        int leadNOt = 0;
        if (isInternetPresent) {

                checkedDuplicate = "false";
                new saveLeadTask().execute();

        } else {
            // Update mode is read from the button text, which was set when an offline lead was
            // opened for editing.
            if(saveLeadbtn.getText().equals("Update")){
                leadNOt = offlineleadId;
                offlineDB.updateSaveLead(offlineleadId, sendJsonData.toString(), "offline");
            }else {
                Random rnum = new Random();

                // nextInt(888888) returns 0 to 888887, so the id falls between 6 and 888893.
                leadNOt = rnum.nextInt(888888) + 6;
                offlineDB.insertSaveLead(leadNOt, sendJsonData.toString(), "offline");
            }
            Cursor cursor = offlineDB.getLeadsList();
            // With no cached list, the default "{}" has no "leadItems". getJSONArray then throws
            // and the catch skips the summary and the success dialog, although the lead row was
            // already stored.
            String leadslistString = "{}";
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    leadslistString = cursor.getString(cursor.getColumnIndex("name"));
                }
                cursor.close();
            }

            try {
                JSONObject jsonObjectTotal = new JSONObject(leadslistString);
                JSONArray leadItems = jsonObjectTotal.getJSONArray("leadItems");
                JSONObject jsonObject1 = new JSONObject();
                if(!jsonObjectTotal.isNull("leadItems")) {
                    // The first existing item serves as a template; its leadDataMap is replaced by
                    // the summary.
                    jsonObject1 = leadItems.getJSONObject(0);
                    jsonObject1.remove("leadDataMap");
                    if (!sendJsonData.isNull("leadEmail")) {

                        JSONArray leademailArray = new JSONArray();
                        leademailArray = sendJsonData.getJSONArray("leadEmail");
                        // Joins the addresses with commas: entries "p" and "q" give "p,q".
                        for (int i = 0; i < leademailArray.length(); i++) {
                            stringBuilder.append(leademailArray.get(i).toString());
                            emailsString = stringBuilder.toString();

                            if (i != leademailArray.length() - 1) {
                                stringBuilder.append(",");
                            }
                        }
                        // A blank last address leaves a trailing comma: entries "p" and "" give
                        // "p,", which is cut to "p".
                        if (emailsString.endsWith(",")) {
                            emailsString = emailsString.substring(0, emailsString.length() - 1);
                        }
                    }

                    // Summary keys differ from form keys, for example "mobile_phone" becomes
                    // "phone_no"; absent values become "".
                    offLineJsonObject.put("phone_no", sendJsonData.isNull("mobile_phone")?"":sendJsonData.getString("mobile_phone"));
                    offLineJsonObject.put("first_name", sendJsonData.isNull("first_name")?"":sendJsonData.getString("first_name"));
                    offLineJsonObject.put("last_name", sendJsonData.isNull("last_name")?"":sendJsonData.getString("last_name"));
                    offLineJsonObject.put("company_name", sendJsonData.isNull("company_name")?"":sendJsonData.getString("company_name"));
                    offLineJsonObject.put("email", emailsString);
                    if(saveLeadbtn.getText().equals("Update")){
                        offLineJsonObject.put("refNumber", offlineleadId);
                    }else
                        offLineJsonObject.put("refNumber", leadNOt);
                    offLineJsonObject.put("offline", "offline");
                    jsonObject1.put("leadDataMap", offLineJsonObject);
                    jsonObjectTotal.remove("leadItems");

                    // The rewritten list holds only this one item.
                    JSONArray myNewJsonArray = new JSONArray();
                    myNewJsonArray.put(jsonObject1);
                    jsonObjectTotal.put("leadItems", myNewJsonArray);
                    System.out.println("jsonObjectTotal " + jsonObjectTotal.toString());
                    if(saveLeadbtn.getText().equals("Update")){
                        offlineDB.UpdateLeadsList(jsonObjectTotal.toString(), offlineleadId, "offline");
                    }else
                        offlineDB.insertLeadsList(jsonObjectTotal.toString(), leadNOt, "offline");
                    alertDialog.setTitle("Success");
                    if(!saveLeadbtn.getText().equals("Update")) {
                        alertDialog.setMessage("Lead has been created successfully");
                        // Marks that offline leads are waiting to be synced.
                        isInternetPresent = connectionDetector.isConnectingToInternet();
                        if (!isInternetPresent) {
                            CRMSharedPreferences.isLeadsSync(this, "Yes");
                        }
                    }else{
                        alertDialog.setMessage("Lead has been updated successfully");
                        isInternetPresent = connectionDetector.isConnectingToInternet();
                        if (!isInternetPresent) {
                            CRMSharedPreferences.isLeadsSync(this, "Yes");
                        }
                    }
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LeadsList.fromCreateLeadORUpdateLeadScreen = true;
                            finish();
                        }
                    });
                    alertDialog.show();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Adds an extra email row, made of an input, an opt icon and a delete icon, at the end of
     * emailRL. The input is added first so the save handler finds it at child 0. It is registered
     * in allViewInstance and emailViewInstance so it gets validated, and the delete icon removes
     * the row and those entries again.
     */
    @SuppressLint("ResourceType")
    public void plusIconClick() {
        RelativeLayout.LayoutParams relparams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relparams2.setMargins(0, 30, 0, 0);
        RelativeLayout extraEmailFiledRL = new RelativeLayout(CreateNewLeadActivity.this);
        extraEmailFiledRL.setLayoutParams(relparams2);
        RelativeLayout.LayoutParams emailOptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final TextInputLayout newTextInputLayout = new TextInputLayout(CreateNewLeadActivity.this);
        final TextInputEditText newEditText = new TextInputEditText(CreateNewLeadActivity.this);
        newTextInputLayout.setLayoutParams(emailOptionParams);
        newEditText.setLayoutParams(emailOptionParams);
        newEditText.setHint("Email");
        RelativeLayout.LayoutParams emailImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView emailImage = new ImageView(CreateNewLeadActivity.this);
        emailImage.setId(1000);
        emailImage.setTag("email");
        emailImage.setLayoutParams(emailImageParams);
        emailImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        emailImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        emailImage.setPadding(10, 10, 20, 10);
        emailImage.setImageResource(R.drawable.email_icon);
        // The row's opt icon joins emailOptViews in row order; its tag supplies the row's 0 or 1
        // in "leadEmailOpt".
        emailOptViews.add(emailImage);
        emailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag().toString().equalsIgnoreCase("email")) {
                    ImageView imageView = (ImageView) v;
                    imageView.setTag("noEmail");
                    imageView.setImageResource(R.drawable.no_email);
                } else {
                    ImageView imageView = (ImageView) v;
                    imageView.setTag("email");
                    imageView.setImageResource(R.drawable.email_icon);
                }
            }
        });


        final RelativeLayout.LayoutParams flieldrelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        minusIcon = new ImageView(CreateNewLeadActivity.this);
        minusIcon.setLayoutParams(flieldrelParams);
        // The delete icon sits to the left of the opt icon through the shared id 1000.
        flieldrelParams.addRule(RelativeLayout.LEFT_OF, emailImage.getId());
        flieldrelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        minusIcon.setBackgroundResource(R.drawable.delete_icon);
        minusIcon.setTag(emailRL.getChildCount());
        minusIcon.setPadding(10, 10, 20, 20);
        extraEmailFiledRL.addView(newEditText);
        extraEmailFiledRL.addView(emailImage);
        extraEmailFiledRL.addView(minusIcon);
        emailRL.addView(extraEmailFiledRL, emailRL.getChildCount());
        allViewInstance.add(newEditText);
        emailViewInstance.add(newEditText);
        minusIcon.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // Removes the whole row, which is the icon's parent,
                                                  // and the matching list entries, so validation and
                                                  // the opt flags stay in step with the rows.
                                                  ViewGroup viewGroup = (ViewGroup) v.getParent();
                                                  emailRL.removeView(viewGroup);
                                                  allViewInstance.remove(newEditText);
                                                  emailViewInstance.remove(newEditText);
                                                  emailOptViews.remove(emailImage);
                                              }
                                          }
        );
    }

    /**
     * Recreates a stored extra email row when an offline lead is edited. An opt value of "0" gives
     * the "email" tag; anything else gives "noEmail". Unlike plusIconClick, the input is not added
     * to emailViewInstance or allViewInstance, so it is not validated, but the save handler still
     * reads it as child 0 of its row.
     */
    @SuppressLint("ResourceType")
    public void addEmailField(String email, String emailtype) {
        RelativeLayout.LayoutParams relparams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relparams3.setMargins(0, 30, 0, 0);
        RelativeLayout extraEmailFiledRL = new RelativeLayout(CreateNewLeadActivity.this);
        extraEmailFiledRL.setLayoutParams(relparams3);
        RelativeLayout.LayoutParams existingemailOptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final TextInputLayout existingTextInputLayout = new TextInputLayout(CreateNewLeadActivity.this);
        final TextInputEditText existingEditText = new TextInputEditText(CreateNewLeadActivity.this);
        existingTextInputLayout.setLayoutParams(existingemailOptionParams);
        existingEditText.setLayoutParams(existingemailOptionParams);
        existingEditText.setText(email);
        RelativeLayout.LayoutParams existingEmailImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView existingEmailImage = new ImageView(CreateNewLeadActivity.this);
        existingEmailImage.setId(1000);
        existingEmailImage.setLayoutParams(existingEmailImageParams);
        existingEmailImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        existingEmailImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        existingEmailImage.setPadding(10, 10, 20, 10);
        if (emailtype.equalsIgnoreCase("0")) {
            existingEmailImage.setImageResource(R.drawable.email_icon);
            existingEmailImage.setTag("email");
        } else {
            existingEmailImage.setImageResource(R.drawable.no_email);
            existingEmailImage.setTag("noEmail");
        }

        emailOptViews.add(existingEmailImage);
        existingEmailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag().toString().equalsIgnoreCase("email")) {
                    ImageView imageView = (ImageView) v;
                    imageView.setTag("noEmail");
                    imageView.setImageResource(R.drawable.no_email);
                } else {
                    ImageView imageView = (ImageView) v;
                    imageView.setTag("email");
                    imageView.setImageResource(R.drawable.email_icon);
                }
            }
        });


        final RelativeLayout.LayoutParams existingflieldrelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        minusIcon = new ImageView(CreateNewLeadActivity.this);
        minusIcon = new ImageView(CreateNewLeadActivity.this);
        minusIcon.setLayoutParams(existingflieldrelParams);
        existingflieldrelParams.addRule(RelativeLayout.LEFT_OF, existingEmailImage.getId());
        existingflieldrelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        minusIcon.setBackgroundResource(R.drawable.delete_icon);
        minusIcon.setTag(emailRL.getChildCount());
        minusIcon.setPadding(10, 10, 20, 20);
        // The input is added first so that it is child 0 of the row, where the save handler reads
        // it.
        extraEmailFiledRL.addView(existingEditText);
        extraEmailFiledRL.addView(minusIcon);
        extraEmailFiledRL.addView(existingEmailImage);
        emailRL.addView(extraEmailFiledRL, emailRL.getChildCount());

        minusIcon.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // Removing the row also drops its opt icon from
                                             // emailOptViews, which keeps flags and rows in step.
                                             ViewGroup viewGroup = (ViewGroup) v.getParent();
                                             emailRL.removeView(viewGroup);
                                             allViewInstance.remove(existingEditText);
                                             emailOptViews.remove(existingEmailImage);
                                             int p = Integer.parseInt(minusIcon.getTag().toString());


                                         }
                                     }
        );

    }

}
