/*
 * Builds a form for creating or editing an account from a field definition sent by the server,
 * then posts the entered values or, with no connection, keeps them in a local SQLite database.
 * onCreate reaches setRequestObjectForEditOpp, which fetches the definition through
 * GetOppCreateTask or reads the copy cached by an earlier fetch. Both paths, on success, call
 * setOppDataToUI, which turns each numbered section into views and appends every input view, in
 * order, to allViewInstance. The save handler set up in UIonClickActions walks the same definition
 * in the same order and reads those views by position into sendJsonData, so the build loop and the
 * save loop must stay in step. The country dialogs, the paged and filterable owner lookup, and the
 * duplicate-confirm round trip share state through fields such as fieldId, materialSpinner,
 * lookupOffset, lookUpSize and checkedDuplicate.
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
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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
import android.widget.CompoundButton;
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
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.CreateOppDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.OppInformationModel;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the read-only lookup fields built in setOppDataToUI can
 * register the activity itself as their click handler; onClick then tells the fields apart only by
 * the String tag each view carries.
 */
public class CreateNewAccountsActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;

    TabLayout tabLayout;
    ViewPager viewPager;

    public LinearLayout mainLayout;
    private LinearLayout dealSizeRL;
    TextView saveButton;
    TextInputEditText textInputEditText;
    Button moreBtn;
    TextView popUpHeaderTV;
    private RelativeLayout productLayout;

    /**
     * Spinner most recently created by setOppDataToUI. assignValuesToDropDown fills whichever
     * spinner this field holds at the moment of the call, so it must be assigned just before each
     * call for a dropdown field.
     */
    MaterialSpinner materialSpinner;
    TextInputEditText emailEditText;
    TextView dynamicTextView;
    LinearLayout primaryLinearLayout;
    LinearLayout shippingLinearLayout;
    CheckBox sameAddressCB;

    ConnectionDetector connectionDetector;
    boolean isInternetPresent;

    CustomSpinnerAdapter spinnerAdapter;
    CustomSpinnerAdapter primaryCountriesSpinnerAdapter;
    CustomSpinnerAdapter billingCoutrySpinnerAdapter;
    CustomSpinnerAdapter shippingCountrySpinnerAdapter;
    CustomSpinnerAdapter leadStatusSpinnerAdapter;
    CustomSpinnerAdapter companyTypeSpinnserAdapter;
    CustomSpinnerAdapter industryTypeSpinnerAdapter;
    CustomSpinnerAdapter activitiesSpinnserAdapter;
    CustomSpinnerAdapter revenueSpinnerAdapter;
    CustomSpinnerAdapter noOfEmployeeSpinnerAdapter;
    CustomSpinnerAdapter contactRefSpinnerAdapter;
    CustomSpinnerAdapter pipeLineSpinnerAdapter;

    ArrayList<DropDownModel> primeryCountryList;
    ArrayList<DropDownModel> billingCountryList;
    ArrayList<DropDownModel> leadStatusList;
    ArrayList<DropDownModel> companyTypeList;
    ArrayList<DropDownModel> industryTypeList;
    ArrayList<DropDownModel> noOfEmployeeList;
    ArrayList<DropDownModel> activitiesList;
    ArrayList<DropDownModel> revenueList;
    ArrayList<DropDownModel> contactRefList;
    ArrayList<DropDownModel> pipeLineList;
    ArrayList<DropDownModel> shippingCountryList;
    ArrayList<OppInformationModel> editOppInformationList;
    /**
     * Form definition taken from CreateOppDataModel. Keys "1" up to length() - 1 hold arrays of
     * field definitions, one array per section, and the key equal to length() holds the section
     * titles. Both the build loop and the save loop therefore run i from 1 while i < length().
     */
    JSONObject jsonObjectTotalOppDetails;
    /**
     * Option maps for dropdown fields that have no named case in assignValuesToDropDown, keyed by
     * field id, each mapping option ids to labels.
     */
    JSONObject newlyAddedDropdownMap;
    /**
     * Request body for the save call. It lives as long as the activity, so keys written by an
     * earlier save tap, or by the same-address checkbox when it changes, stay in it until the same
     * key is written again.
     */
    JSONObject sendJsonData = new JSONObject();
    JSONArray emailArray = new JSONArray();
    JSONArray titleArray;
    JSONObject titlesJsonObject;
    GetOppCreateTask getOppCreateTask;
    CreateOppDataModel createOppDataModel;

    JSONArray jsonArray;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    ImageView plusIcon;

    /**
     * arrayLength is rebuilt on each save tap as the count of fields in sections before the
     * address section, which is where the address views begin in allViewInstance.
     */
    int arrayLength = 0, tempValue, firstArrayLength, secondArrayLength, thirdArrayLength, fourthArrayLength;
    String selectedDropDownItem = "";
    /**
     * Country ids chosen in the billing and shipping country dialogs. While one of them is empty,
     * the save handler maps the name shown in that country field back to an id by searching the
     * country list.
     */
    String selectedCountryId = "";
    String selectedAlternateCountryId = "";
    TextView plusIconAddtextView;
    AlertDialog.Builder alertDialog;
    DatePickerDialog datePickerDialog;
    View emailView;
    TextInputLayout emailTextInputLayout;
    ImageView addEmail, removeEmail;
    Calendar myCalendar = Calendar.getInstance();
    boolean validEmail = true;
    LookUpDataModel lookUpDataModel;
    /**
     * Receives allViewInstance once for each section that builds without error. Because the same
     * list object is added every time, each entry refers to one list that holds all input views of
     * the form in build order.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    ArrayList<DropDownModel> arrayList;
    /**
     * One input view per field, in section and field order. The save handler finds a field's view
     * by counting fields, so a field that adds no view, or two views, shifts every later lookup.
     */
    ArrayList<View> allViewInstance = new ArrayList<>();
    String lookUpText = null;
    ListView listView;
    /**
     * Paging state for lookup requests, kept as strings. lookupOffset is sent with each request
     * and replaced by the offset in the reply; lookUpSize holds the reply's totalSize. Both go
     * back to "0" when the lookup dialog is closed or an item is picked.
     */
    String lookUpSize;
    String lookupOffset = "0";
    ArrayList<LookUpDataValues> campaignList, accountList, prodcutIntList, employeeList;
    /**
     * Employee id taken from the last owner picked in the lookup dialog. The save sends it as
     * employeeId only after that pick has also set assignId.
     */
    int assignedEmployeeId = 0;
    List<AssignedToModel> assignedToList, mOriginalValues;
    ArrayAdapter adapter = null;
    AssignedListAdapter assignedListAdapter;
    /**
     * Arrow image of each plain section header, in build order. Its index in this list becomes the
     * image tag and selects the matching entry in sectionViewsList.
     */
    ArrayList<View> collapseExpandImage;
    ProgressDialog progressDialog;
    /**
     * fieldId picks the case in assignValuesToDropDown and must be set just before each call,
     * since that method reads it instead of taking it as an argument.
     */
    String title, fieldName, fieldId, erroMessage, singleSelectedItemId;
    String[] lookUpId = new String[1000];
    /**
     * Ids appended on each owner pick. The save turns this list into the productDetId object,
     * numbered from "1".
     */
    List<String> lookUpIdsList = new ArrayList<>();
    /**
     * The save adds accountId and campaignId to the payload only when they are non-empty, and
     * assignId decides between the default employee id and the picked one.
     */
    String campaignId = "", accountId = "", assignId = "";
    String errorMessage, alertMessage, saveAlertMessage;
    SaveDataTask saveDataTask;
    String fieldErrorMessage, respErrMessage;
    /**
     * One entry per plain section that recorded any views. The header arrows use these lists to
     * hide or show a whole section at once.
     */
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();
    ArrayList<View> sectionViews = new ArrayList<>();
    TextInputEditText countryEditText, alternateCountryET;
    /**
     * Index of the section whose title entry has block id "4". It stays 0 when no section has that
     * id, and since sections are numbered from 1, every section is then built and saved as a plain
     * section.
     */
    int addressPos;
    ArrayList<View> billingCountryView = new ArrayList<>();

    ArrayList<View> countryViews;
    String[] countryArray;
    String[] countryIdsArray;
    /**
     * Set by a tap on a country field so that assignValuesToDropDown opens the country dialog
     * instead of only showing a stored value. It is cleared as soon as the dialog has been opened.
     */
    boolean isComingFromOnClick;
    View view = null;

    /**
     * Id of a stored offline record, taken from the "oppId" intent extra. When non-empty, the form
     * is filled from that record and saving offline updates it instead of adding a new one.
     */
    String offAccountId = "";

    OfflineDB offlineDB;
    /**
     * Field names from the last duplicateFields reply, joined into one string for the duplicate
     * alert.
     */
    String duplicateFileds = "";
    /**
     * Sent with each save request: "false" on a normal save and "true" after the user confirms the
     * duplicate warning.
     */
    String checkedDuplicate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_accounts);
        TextView textView = (TextView) findViewById(R.id.main_toolbar_title);
        System.out.println("CreateNewAccountsActivity.onCreate.............. customers............");
        // The title uses the account label stored in preferences; for example a stored label
        // "Customers" gives "Create Customers".
        textView.setText("Create "+CRMSharedPreferences.getAccountsDynamicName(CreateNewAccountsActivity.this));
        // setOppDataToUI and assignValuesToDropDown read stored offline records through this
        // helper whenever offAccountId is set.
        offlineDB = new OfflineDB(this);
        saveButton = (TextView) findViewById(R.id.saveButton);

        toolbar = (Toolbar) findViewById(R.id.editLeadToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        collapseExpandImage = new ArrayList<>();
        // One builder is shared by every alert in the activity and cannot be cancelled. Each
        // caller sets title, message and button before showing it, so any setting a caller leaves
        // out carries over from the previous alert.
        alertDialog = new AlertDialog.Builder(CreateNewAccountsActivity.this);
        alertDialog.setCancelable(false);
        connectionDetector = new ConnectionDetector(CreateNewAccountsActivity.this);

        progressDialog = new ProgressDialog(CreateNewAccountsActivity.this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        System.out.println("lid: " + leadId);

        // initilizeUI starts loading the form, which on the online path finishes later in
        // GetOppCreateTask. Until setOppDataToUI has set jsonObjectTotalOppDetails, a save tap
        // does nothing.
        initilizeUI();
        UIonClickActions();
    }

    String leadId;

    /**
     * Finds the form container before loading starts, because setOppDataToUI adds every generated
     * view to mainLayout.
     */
    private void initilizeUI() {
        mainLayout = (LinearLayout) findViewById(R.id.editOppMainLayout);
        saveCreateOppbtn = (Button) findViewById(R.id.saveOpp);
        setRequestObjectForEditOpp();
    }

    /**
     * Chooses where the definition comes from. Online it fetches a fresh copy in the background;
     * offline it reuses the copy cached by an earlier successful fetch; with neither it shows an
     * alert and leaves the form empty.
     */
    public void setRequestObjectForEditOpp() {
        isInternetPresent = connectionDetector.isConnectingToInternet();

        if (getIntent() != null) {
            // getStringExtra gives null when the extra is absent. Every later use of offAccountId
            // checks for null and for empty before reading it.
            offAccountId = getIntent().getStringExtra("oppId");
        }
        if(isInternetPresent) {
            getOppCreateTask = new GetOppCreateTask();
            getOppCreateTask.execute();
        }else if(!isInternetPresent &&  !CRMSharedPreferences.getAccountsCreateResponse(this).isEmpty())
        {

            String response = CRMSharedPreferences.getAccountsCreateResponse(CreateNewAccountsActivity.this);
            try {
                offlineDB = new OfflineDB(CreateNewAccountsActivity.this);
                if (offAccountId != null && !offAccountId.isEmpty()) {
                    // When the id names a stored offline record, the button reads "Update". The
                    // record's values themselves are read later, field by field, in
                    // setOppDataToUI.
                    if (offlineDB.isAccountRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                        String createResponse = offlineDB.getCreateAccountResponseDataById(Integer.valueOf(offAccountId)).getCreateAccountResponse();
                        saveButton.setText("Update");
                    }
                }
                // The cached definition is parsed on the UI thread. A JSONException is printed and
                // the form stays empty.
                createOppDataModel = new CreateOppDataModel(response);
                setOppDataToUI();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
        {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
            alertDialog.setPositiveButton("OK",null);
            alertDialog.show();
        }

    }

    Button saveCreateOppbtn;

    /**
     * Registers the save handler. On each tap it walks every section in build order, reads each
     * field's view from the shared view list by position, checks mandatory, email and dropdown
     * fields, writes the values into sendJsonData, and then posts them or stores them offline.
     */
    public void UIonClickActions() {

        RelativeLayout saveRL = (RelativeLayout) findViewById(R.id.saveRL);
        saveRL.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Before the definition has loaded, the tap does nothing.
               if (jsonObjectTotalOppDetails != null) {

                   System.out.println("size" + viewList.size());
                   // arrayLength counts fields of sections before the address section; addressSize
                   // counts fields of all sections already walked. Both restart at zero on every
                   // tap, and validation stays 1 unless some check fails.
                   arrayLength = 0;
                   int addressSize = 0;
                   int validation = 1;
                   // i starts at 1 and stops before length(), which skips the titles entry. Each
                   // entry of viewList is the same list object, so viewList.get(i - 1) returns the
                   // list of all views.
                   for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
                       allViewInstance = viewList.get(i - 1);
                       editOppInformationList = new ArrayList<>();
                       try {
                           jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                           // The address section's length is counted before its loops, because
                           // that branch ends with continue and skips the count at the end of the
                           // plain-section branch. Example: sections of 3, 10 and 4 fields with
                           // the address second put the address views at 3 to 12 and the third
                           // section's views at 13 to 16.
                           if (i == addressPos) {
                               addressSize += jsonArray.length();
                           }

                           if (i != addressPos) {
                           arrayLength += jsonArray.length();
                       }
                       // Billing and shipping fields alternate in the definition, even j for
                       // billing and odd j for shipping. This matches setOppDataToUI, which built
                       // all billing views first and then all shipping views.
                       if (i == addressPos) {
                           int temp = 0;

                           /* billing address fields (even positions) */
                           for (int j = 0; j < jsonArray.length(); j++) {
                               // temp counts only the fields already read, so the index moves to
                               // the next address view only after a match. The view fetched here
                               // for an odd j is not used.
                               view = allViewInstance.get(arrayLength + temp);
                               editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                               if (j % 2 == 0) {
                                   if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                       temp = temp + 1;
                                       TextInputEditText et = (TextInputEditText) view;
                                       sendJsonData.put(editOppInformationList.get(j).getFieldId(), et.getText().toString());
                                   } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                       temp = temp + 1;
                                       // The billing country is a text field, not a spinner. A
                                       // dialog pick supplies selectedCountryId; otherwise the
                                       // shown name is matched against billingCountryList ignoring
                                       // case, and with no match selectedDropDownItem keeps
                                       // whatever it held before.
                                       if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("billing_country")) {
                                           if (selectedCountryId != null) {
                                               if (!selectedCountryId.isEmpty()) {
                                                   selectedDropDownItem = selectedCountryId;
                                               } else {
                                                   if (!countryEditText.getText().toString().isEmpty()) {
                                                       String countryName = countryEditText.getText().toString();
                                                       for (int cNo = 0; cNo < billingCountryList.size(); cNo++) {
                                                           if (billingCountryList.get(cNo).getCategory().equalsIgnoreCase(countryName)) {
                                                               selectedDropDownItem = billingCountryList.get(cNo).getId();
                                                               break;
                                                           }
                                                       }
                                                   }
                                               }
                                           }
                                       } else {
                                           MaterialSpinner materialSpinner = (MaterialSpinner) view;
                                           // A spinner with nothing selected leaves
                                           // selectedDropDownItem unchanged, so the value put next
                                           // is whatever an earlier field left in it.
                                           if (materialSpinner != null && materialSpinner.getSelectedItem() != null) {
                                               try {
                                                   DropDownModel selectedValue = (DropDownModel) materialSpinner.getSelectedItem();
                                                   selectedDropDownItem = selectedValue.getId();
                                               } catch (Exception e) {
                                                   selectedDropDownItem = "";
                                               }
                                           }
                                       }
                                       sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedDropDownItem);
                                   }
                               }

                           }

                           /* shipping address fields (odd positions) */
                           for (int j = 0; j < jsonArray.length(); j++) {
                               view = allViewInstance.get(arrayLength + temp);
                               editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                               if (j % 2 != 0) {
                                   if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                       temp = temp + 1;
                                       TextInputEditText et = (TextInputEditText) view;
                                       sendJsonData.put(editOppInformationList.get(j).getFieldId(), et.getText().toString());
                                   } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                       temp = temp + 1;
                                       // Unlike the billing lookup, the shown shipping name is
                                       // compared with equals, so the case must match.
                                       if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("shipping_country")) {
                                           if (selectedAlternateCountryId != null) {

                                               if (!selectedAlternateCountryId.isEmpty()) {
                                                   selectedDropDownItem = selectedAlternateCountryId;
                                               } else {
                                                   if (!alternateCountryET.getText().toString().isEmpty()) {
                                                       String countryName = alternateCountryET.getText().toString();
                                                       for (int cNo = 0; cNo < shippingCountryList.size(); cNo++) {
                                                           if (shippingCountryList.get(cNo).getCategory().equals(countryName)) {
                                                               selectedDropDownItem = shippingCountryList.get(cNo).getId();
                                                               break;
                                                           }
                                                       }
                                                   }
                                               }

                                           }
                                       } else {
                                           MaterialSpinner materialSpinner = (MaterialSpinner) view;
                                           if (materialSpinner != null && materialSpinner.getSelectedItem() != null) {
                                               try {
                                                   DropDownModel selectedValue = (DropDownModel) materialSpinner.getSelectedItem();
                                                   selectedDropDownItem = selectedValue.getId();
                                               } catch (Exception ex) {
                                                   selectedDropDownItem = "";
                                               }
                                           }
                                       }
                                       sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedDropDownItem);
                                   }
                               }

                           }
                           // Skips the count at the end of the plain-section branch, since this
                           // section's length was already added above.
                           continue;

                       } else {

                           for (int j = 0; j < jsonArray.length(); j++) {

                               editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                               // addressSize here is the number of fields in all earlier sections,
                               // so this index points at the view built for field j of this
                               // section.
                               view = allViewInstance.get(addressSize + j);

                               // Fields that are neither text nor textarea are matched first on a
                               // Date validation type and then on field type. A field type matched
                               // by none of these branches sends nothing.
                               if (!editOppInformationList.get(j).getFieldType().equals("text") && !editOppInformationList.get(j).getFieldType().equals("textarea")) {

                                   if (editOppInformationList.get(j).getValidationType().equals("Date")) {

                                       TextView dateET = (TextView) view;
                                       if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                           if (dateET.getText().toString().isEmpty()) {
                                               validation = 0;
                                               Toast.makeText(getApplicationContext(), "Please enter " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                               // break ends only this section's loop. Later
                                               // sections are still read and may show more toasts,
                                               // and the save is skipped at the end because
                                               // validation is 0.
                                               break;
                                           } else {
                                               sendJsonData.put(editOppInformationList.get(j).getFieldId(), dateET.getText().toString());
                                           }
                                       } else {
                                           sendJsonData.put(editOppInformationList.get(j).getFieldId(), dateET.getText().toString());
                                       }
                                   } else if (editOppInformationList.get(j).getFieldType().equals("checkbox")) {
                                       CheckBox cb = (CheckBox) view;
                                       // Checkbox fields send an empty string; the state of the
                                       // box is not read.
                                       sendJsonData.put(editOppInformationList.get(j).getFieldId(), "");
                                   } else if (editOppInformationList.get(j).getFieldType().equals("singleSelect")) {
                                       MaterialSpinner materialSpinner = (MaterialSpinner) view;
                                       if (materialSpinner != null && materialSpinner.getSelectedItem() != null) {

                                           try {
                                               DropDownModel selectedValue = (DropDownModel) materialSpinner.getSelectedItem();
                                               singleSelectedItemId = selectedValue.getId();
                                           } catch (Exception e) {
                                               singleSelectedItemId = "";
                                           }
                                           if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                               // An id of "0" counts as no choice; that is the id
                                               // of the "Please Select" entry that
                                               // assignValuesToDropDown puts at the top of many
                                               // lists.
                                               if (singleSelectedItemId.isEmpty() || singleSelectedItemId.equalsIgnoreCase("0")) {
                                                   validation = 0;
                                                   Toast.makeText(getApplicationContext(), "Please select " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                                   break;
                                               } else {
                                                   sendJsonData.put(editOppInformationList.get(j).getFieldId(), singleSelectedItemId);
                                               }
                                           } else {
                                               sendJsonData.put(editOppInformationList.get(j).getFieldId(), singleSelectedItemId);
                                           }
                                       }

                                   } else if (editOppInformationList.get(j).getFieldType().equals("textWithReadOnly")) {
                                       TextInputEditText tv = (TextInputEditText) view;
                                       List productInterestedNames = new ArrayList();
                                       JSONArray productNamesArray = new JSONArray();
                                       Map productNamesMap = new HashMap();
                                       // Every view tagged exactly "Product Interested" gives one
                                       // name, numbered from "1" in productName, and lookUpIdsList
                                       // is numbered the same way in productDetId. The field
                                       // itself carries the count of tagged views. The field-name
                                       // check ignores case, but the tag check does not.
                                       if(editOppInformationList.get(j).getFieldName().equalsIgnoreCase("product interested"))
                                       {
                                           for (View tx : allViewInstance) {
                                               String name;
                                               if (tx.getTag() != null && tx.getTag().equals("Product Interested")) {
                                                   TextView tx1 = (TextView) tx;

                                                   name = tx1.getText().toString();
                                                   productInterestedNames.add(tv.getText().toString());
                                                   productNamesArray.put(name);
                                                   productNamesMap.put(String.valueOf(productInterestedNames.size()), name);

                                               }
                                           }
                                           Map productDetIdsMap = new HashMap();
                                           int productDetIdCount;
                                           for (productDetIdCount = 0; productDetIdCount < lookUpIdsList.size(); productDetIdCount++) {
                                               productDetIdsMap.put(String.valueOf(productDetIdCount + 1), lookUpIdsList.get(productDetIdCount));
                                           }

                                           productDetIdCount = productInterestedNames.size();
                                           sendJsonData.put(editOppInformationList.get(j).getFieldId(), productDetIdCount);
                                           JSONObject productNamesJsonObject = new JSONObject(productNamesMap);
                                           sendJsonData.put("productName", productNamesJsonObject);
                                           JSONObject productDetIdJsonObject = new JSONObject(productDetIdsMap);
                                           sendJsonData.put("productDetId", productDetIdJsonObject);
                                       }else if(editOppInformationList.get(j).getFieldName().equalsIgnoreCase("account"))
                                       {
                                           sendJsonData.put(editOppInformationList.get(j).getFieldId(), tv.getText().toString());
                                           // A mandatory account is refused while accountId is
                                           // empty, whatever text the field shows.
                                           if(editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y") && accountId.isEmpty()){
                                               validation = 0;
                                               Toast.makeText(getApplicationContext(), "Please enter "+editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                               break;
                                           }

                                           if(!accountId.isEmpty())
                                               sendJsonData.put("accountId", Integer.valueOf(accountId));

                                       }else if(editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Campaign Name"))
                                       {
                                           sendJsonData.put(editOppInformationList.get(j).getFieldId(), tv.getText().toString());
                                           if(!campaignId.isEmpty())
                                               sendJsonData.put("campaignId", Integer.valueOf(campaignId));
                                       }else if(editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Owner"))
                                       {
                                           sendJsonData.put(editOppInformationList.get(j).getFieldId(), tv.getText().toString());
                                           // Without an owner pick, employeeId is the definition's
                                           // default employee id parsed as an integer; after a
                                           // pick it is the chosen employee's id.
                                           if(assignId.isEmpty())
                                               sendJsonData.put("employeeId", Integer.valueOf(createOppDataModel.getDefEmpId()));
                                           else
                                               sendJsonData.put("employeeId", assignedEmployeeId);


                                       }
                                       else{
                                           if (tv != null) {
                                               sendJsonData.put(editOppInformationList.get(j).getFieldId(), tv.getText().toString());

                                           }
                                       }


                                   }
                               } else if (editOppInformationList.get(j).getValidationType().equals("email")) {

                                   // Email values are stored under the field name, not the field
                                   // id. A non-empty address that does not match emailPattern is
                                   // left out of the payload, sets validEmail to false and blocks the save.
                                   emailEditText = (TextInputEditText) view;
                                   if (!emailEditText.getText().toString().isEmpty()) {
                                       if (emailEditText.getText().toString().matches(emailPattern)) {
                                           sendJsonData.put(editOppInformationList.get(j).getFieldName(), emailEditText.getText().toString());
                                           validEmail = true;

                                       } else {
                                           validEmail = false;
                                           validation = 0;
                                           Toast.makeText(getApplicationContext(), "Please enter valid " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                           break;
                                       }
                                   } else {
                                       sendJsonData.put(editOppInformationList.get(j).getFieldName(), emailEditText.getText().toString());
                                       validEmail = true;

                                   }
                                   if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y") && emailEditText.getText().toString().isEmpty()){
                                       validation = 0;
                                       Toast.makeText(getApplicationContext(), "Please enter " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                       break;
                                   }
                               } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("deal size")) {
                                   // All views tagged "deal size" are gathered into one object
                                   // numbered from "1" and stored under this field's id; for
                                   // example values "500" and "900" give {"1":"500","2":"900"}.
                                   List dealSizeValues = new ArrayList();
                                   JSONArray dealSizeArray = new JSONArray();
                                   Map dealSizeMap = new HashMap();
                                   for (View dealView : allViewInstance) {
                                       if (dealView.getTag() != null && dealView.getTag().equals("deal size")) {
                                           emailEditText = (TextInputEditText) dealView;
                                           dealSizeValues.add(emailEditText.getText().toString());
                                           dealSizeMap.put(String.valueOf(dealSizeValues.size()), emailEditText.getText().toString());
                                           dealSizeArray.put(emailEditText.getText().toString());
                                       }
                                   }
                                   sendJsonData.put(editOppInformationList.get(j).getFieldId(), new JSONObject(dealSizeMap));
                               } else {

                                   // Any other text or textarea field is read as an EditText and
                                   // checked only for being empty when it is mandatory.
                                   EditText editText = (EditText) view;
                                   if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                       if (editText.getText().toString().isEmpty()) {
                                           validation = 0;
                                           Toast.makeText(getApplicationContext(), "Please enter " + editOppInformationList.get(j).getFieldName(), Toast.LENGTH_SHORT).show();
                                           break;
                                       } else {
                                           sendJsonData.put(editOppInformationList.get(j).getFieldId(), editText.getText());
                                       }
                                   } else {
                                       sendJsonData.put(editOppInformationList.get(j).getFieldId(), editText.getText());
                                   }

                               }
                           }
                           // Adds this section's length so the next section's views start after
                           // it.
                           addressSize += jsonArray.length();
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   }
                   try {
                       // These keys are sent as empty strings on every save, along with the stored
                       // user name.
                       sendJsonData.put("cust Radio Field2", "");
                       sendJsonData.put("account member", "");
                       sendJsonData.put("account Holder", "");
                       sendJsonData.put("account ship", "");
                       sendJsonData.put("username", CRMSharedPreferences.getUserName(CreateNewAccountsActivity.this));

                       // With the same-address box checked, the shipping keys are rebuilt from the
                       // billing values. If a billing key is missing, get throws, the catch prints
                       // it, and the shipping keys stay removed.
                       if (sameAddressCB.isChecked()) {

                           sendJsonData.remove("shipping_street");
                           sendJsonData.remove("shipping_city");
                           sendJsonData.remove("shipping_state");
                           sendJsonData.remove("shipping_zipcode");
                           sendJsonData.remove("shipping_country");

                           String billing_country = sendJsonData.get("billing_country").toString();
                           String billing_state = sendJsonData.get("billing_state").toString();
                           String billing_city = sendJsonData.get("billing_city").toString();
                           String billing_street = sendJsonData.get("billing_street").toString();
                           String billing_zipcode = sendJsonData.get("billing_zipcode").toString();

                           sendJsonData.put("shipping_street", billing_street);
                           sendJsonData.put("shipping_city", billing_city);
                           sendJsonData.put("shipping_state", billing_state);
                           sendJsonData.put("shipping_zipcode", billing_zipcode);
                           sendJsonData.put("shipping_country", billing_country);
                       }

                   } catch (
                           JSONException e) {
                       e.printStackTrace();
                   }
                   try {
                       isInternetPresent = connectionDetector.isConnectingToInternet();
                       if (isInternetPresent) {
                           // A normal save asks the server to check for duplicates; the confirm
                           // dialog later sends the same data again with "true".
                           checkedDuplicate = "false";
                           if (validation != 0) {
                               saveDataTask = new SaveDataTask();
                               saveDataTask.execute();
                           }
                       } else {

                           // Offline, a valid payload is kept locally and the user is sent to the
                           // accounts list; nothing is posted.
                           if (validation != 0) {
                               if(offAccountId != null && !offAccountId.isEmpty()) {

                                   offlineDB = new OfflineDB(CreateNewAccountsActivity.this);
                                   // Each table is written only when checkTableIfExists finds it.
                                   // The invoice-map row is matched by account_name, and getString
                                   // throws if the payload lacks that key, which skips the rest of
                                   // this branch through the catch below.
                                   if(checkTableIfExists("crm_createAccounts") > 0) {
                                       offlineDB.updateCreateAccountsColumn(offAccountId, sendJsonData.toString());
                                   }
                                   if (checkTableIfExists("accountsInvoiceOfflineMap") > 0) {
                                       offlineDB.updateOfflineAccountInvoiceMapColumn(sendJsonData.getString("account_name"), sendJsonData.toString());
                                   }
                                   // The is-from-edit flag is stored unless the saved edit-offline
                                   // position equals the fixed value compared here.
                                   if (CRMSharedPreferences.getEditOfflinePosition(CreateNewAccountsActivity.this) != 1285) {
                                       CRMSharedPreferences.saveIsFromEdit(CreateNewAccountsActivity.this, "yes");
                                   }
                                   CRMSharedPreferences.saveOfflineRecordAccountsResponse(CreateNewAccountsActivity.this, sendJsonData.toString());

                                   Intent mainIntent = new Intent(CreateNewAccountsActivity.this, MainActivity.class);
                                   mainIntent.putExtra("opening_fragment", "Accounts1");
                                   startActivity(mainIntent);
                                   isInternetPresent = connectionDetector.isConnectingToInternet();
                                   if (!isInternetPresent) {
                                       // The connection is checked again after MainActivity has
                                       // been started, and the sync flag is set only if the device
                                       // is still offline.
                                       CRMSharedPreferences.isSync(CreateNewAccountsActivity.this, "Yes");
                                   }

                               }else{
                                   // A new offline record is keyed by the current time in whole
                                   // seconds; for example 12345678 ms gives "12345". The same
                                   // value is also stored in the payload as
                                   // offlineAccountTimeStamp.
                                   Long t = System.currentTimeMillis() / 1000;
                                   String timeStamp = t.toString();
                                   sendJsonData.put("offlineAccountTimeStamp",timeStamp);
                                   offlineDB.addCreateAccountsColumn(timeStamp, sendJsonData.toString());
                                   // If the payload has no account_name, getString throws after
                                   // the record has already been added, and the catch skips the
                                   // preference save and the navigation.
                                   offlineDB.addAccountInvoiceOfflineMapColumns(sendJsonData.getString("account_name"), sendJsonData.toString());
                                   CRMSharedPreferences.saveOfflineRecordAccountsResponse(CreateNewAccountsActivity.this, sendJsonData.toString());
                                   Intent mainIntent = new Intent(CreateNewAccountsActivity.this, MainActivity.class);
                                   mainIntent.putExtra("opening_fragment", "Accounts1");
                                   startActivity(mainIntent);
                                   isInternetPresent = connectionDetector.isConnectingToInternet();
                                   if (!isInternetPresent) {
                                       CRMSharedPreferences.isSync(CreateNewAccountsActivity.this, "Yes");
                                   }
                               }

                               System.out.println("jsonobject: " + sendJsonData.toString());
                           }


                       }
                   } catch (JSONException e1) {
                       e1.printStackTrace();

                   }
               }
            }
        });

    }
    /**
     * Counts sqlite_master rows whose tbl_name equals the given name. DISTINCT makes a table and
     * its indexes count once, so the result is 1 when the table exists and 0 when it does not. The
     * cursor is closed before the count is returned.
     */
    public int checkTableIfExists(String tableName){
        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        SQLiteDatabase db = offlineDB.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tableName)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Asks whether to save despite the server's duplicate warning. Ok sends the same sendJsonData
     * again with checkedDuplicate set to "true"; Cancel leaves the form as it is.
     */
    public void showdeDuplicateAlert(String duplicateMsg){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CreateNewAccountsActivity.this);
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(duplicateMsg);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkedDuplicate = "true";
                saveDataTask = new SaveDataTask();
                saveDataTask.execute();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }
    @Override
    public void onClick(View v) {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        String dataValue = "";
        if (isInternetPresent) {
            if (v instanceof TextView) {
                dynamicTextView = (TextView) v;
                // Views registered with this listener are expected to carry a String tag;
                // setOppDataToUI sets a tag on each view it registers here.
                String tag = (String) dynamicTextView.getTag();

                dataValue = dynamicTextView.getText().toString();

                if (tag.equalsIgnoreCase("Owner")) {
                    lookUpText = "Owner";
                    new GetOppCreateLookUpTask().execute();

                }
            }
        } else {
            if (v instanceof TextView) {
                dynamicTextView = (TextView) v;
                String tag = (String) dynamicTextView.getTag();
                dataValue = dynamicTextView.getText().toString();
                if (tag.equalsIgnoreCase("Owner")) {
                    lookUpText = "Owner";
                    String lookUpData = CRMSharedPreferences.getAllLookupsData(this);
                                    /* JSON parsing to get data models */

                    AllLookupsModel allLookupsModel1 = null;
                    try {
                        // A cached lookup string that does not parse ends the tap here, and no
                        // dialog opens.
                        allLookupsModel1 = new AllLookupsModel(lookUpData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    employeeList = allLookupsModel1.getEmployeeList();

                    if(employeeList.size()>0)
                     {
                        createLookUpDialog();
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CreateNewAccountsActivity.this);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("No Owners to display");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.show();
                    }
                }
            }

        }
    }

    /**
     * Builds the lookup dialog for the current lookUpText. The "Owner" case uses its own layout
     * with a search button, fills the list from lookUpDataModel online or from the cached lookups
     * offline, and shows it. The more button and item taps then drive paging and the owner choice.
     */
    private void createLookUpDialog() {

        Button searchButton;
        EditText searchBox;
        ImageView dialogCloseIcon;
        final Dialog lookUpDialog = new Dialog(this);

        if (lookUpText.equalsIgnoreCase("Owner")) {
            /* intialize the components */

            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.owner_lookup);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);
            searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
            searchButton = (Button) lookUpDialog.findViewById(R.id.searchBtn);

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Typed text is applied only when this button is pressed; the text watcher
                    // below reacts only to an emptied box.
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
            searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        }


        moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        isInternetPresent = connectionDetector.isConnectingToInternet();

        // Online, the more button shows only while the offset is below totalSize; for example
        // offset "25" of "60" shows it and "60" of "60" hides it. Offline it is always hidden.
        if (isInternetPresent) {
            String temp = String.valueOf(lookUpSize);
            if (Integer.valueOf(temp) == 0) {
                moreBtn.setVisibility(View.GONE);
            } else {
                String temp1 = String.valueOf(lookupOffset);
                if (Integer.valueOf(temp1) < Integer.valueOf(temp)) {
                    moreBtn.setVisibility(View.VISIBLE);
                } else {
                    moreBtn.setVisibility(View.GONE);
                }
            }
        }
        if (!isInternetPresent) {
            moreBtn.setVisibility(View.GONE);
        }
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap checks the same bounds again and, when more rows remain, loads the next
                // page starting at lookupOffset.
                String temp = String.valueOf(lookUpSize);
                if (Integer.valueOf(temp) == 0) {
                    moreBtn.setVisibility(View.GONE);
                } else {
                    String temp1 = String.valueOf(lookupOffset);
                    if (Integer.valueOf(temp1) < Integer.valueOf(temp)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpScrollTask().execute();

                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                }

            }
        });

        popUpHeaderTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        dialogCloseIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        dialogCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
                // Closing resets paging so the next lookup starts from the first page.
                lookUpSize = "0";
                lookupOffset = "0";
            }
        });

        if (lookUpText.equalsIgnoreCase("Owner")) {
            popUpHeaderTV.setText(lookUpText);
            // The loop leaves assignId as it was; only a pick in the list sets it. Any
            // non-empty assignId makes the save send assignedEmployeeId instead of the default
            // employee id.
            String[] aArray = new String[employeeList.size()];
            for (int i = 0; i < employeeList.size(); i++) {
                aArray[i] = employeeList.get(i).getCampaignName();
            }
            isInternetPresent = connectionDetector.isConnectingToInternet();

            // Offline, the list comes from the cached lookups, and a cache that fails to parse
            // leaves assignedListAdapter as it was.
            if (!isInternetPresent) {
                String lookUpData;
                lookUpData = CRMSharedPreferences.getAllLookupsData(CreateNewAccountsActivity.this);
                                        /* JSON parsing to get data models */

                try {
                    AllLookupsModel allLookupsModel = new AllLookupsModel(lookUpData);
                    assignedToList = allLookupsModel.getAssignedToList();
                    assignedListAdapter = new AssignedListAdapter(CreateNewAccountsActivity.this, assignedToList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                assignedToList = lookUpDataModel.getAssignedToList();
                assignedListAdapter = new AssignedListAdapter(CreateNewAccountsActivity.this, lookUpDataModel.getAssignedToList());
            }

            listView.setAdapter(assignedListAdapter);
            lookUpDialog.show();
            /** Enabling Search Filter */
            searchBox.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only an emptied box triggers a filter, which brings back the full list.
                    if (s.toString().isEmpty()) {
                        assignedListAdapter.getFilter().filter(s);
                    }

                }
            });

        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Paging state resets on every pick.
                lookupOffset = "0";
                lookUpSize = "0";
                if (lookUpText.equalsIgnoreCase("Owner")) {
                    // The employee is found by the name shown in the row, because the adapter's
                    // getItem returns null. When names repeat, the last match in assignedToList
                    // wins; with no match, assignedEmployeeId keeps its earlier value.
                    TextView valueTV = (TextView) view.findViewById(R.id.empNameValue);
                    String value = valueTV.getText().toString();

                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {
                        String lookUpData;
                        lookUpData = CRMSharedPreferences.getAllLookupsData(CreateNewAccountsActivity.this);

                                                /* JSON parsing to get data models */
                        try {
                            AllLookupsModel allLookupsModel = new AllLookupsModel(lookUpData);
                            assignedToList = allLookupsModel.getAssignedToList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    for (AssignedToModel a : assignedToList) {
                        if (a.getEmpName().equalsIgnoreCase(value)) {
                            assignedEmployeeId = Integer.valueOf(a.getEmpId());
                        }
                    }
                    // A non-empty assignId tells the save to send assignedEmployeeId instead of
                    // the default employee id.
                    assignId = String.valueOf(assignedEmployeeId);

                    dynamicTextView.setText(value);
                    lookUpIdsList.add(lookUpId[position]);
                }
                lookUpDialog.dismiss();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (saveDataTask != null) {
            saveDataTask.cancel(true);
        }

        if (getOppCreateTask != null) {
            getOppCreateTask.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                super.onBackPressed();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns the definition into views inside mainLayout. For each section it reads the title and
     * block id, builds a collapsible address area for block "4" and a header plus input views for
     * the others, and fills values from a stored offline record when offAccountId names one. Every
     * input view is appended to allViewInstance in the order the save handler reads them, and the
     * header arrows are wired at the end.
     */
    public void setOppDataToUI() {
        jsonObjectTotalOppDetails = createOppDataModel.getJsonObjectTotalOpportunityDetails();
        newlyAddedDropdownMap = createOppDataModel.getNewelyAddededropDownMap();

        try {
            // The titles entry sits at the key equal to length(); each entry is an array of
            // [blockId, title].
            titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
            editOppInformationList = new ArrayList<>();

            try{
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                title = titleArray.getString(1);
                String blockid = titleArray.getString(0);
                // addressPos is set here, before this section's views are built below.
                if (blockid.equalsIgnoreCase("4")) {
                    addressPos = i;

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            try{
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                JSONObject obj = null;

                if (i == addressPos) {


                    // The stored record, when present, fills the billing and shipping fields and
                    // the same-address box.
                    if (offAccountId != null && !offAccountId.isEmpty()) {
                        if (offlineDB.isAccountRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                            String responseData1 = offlineDB.getCreateAccountResponseDataById(Integer.valueOf(offAccountId)).getCreateAccountResponse();
                            obj = new JSONObject(responseData1);
                        }
                    }
                    RelativeLayout.LayoutParams addressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    addressParams.setMargins(0, 20, 0, 20);
                    // The toggle's own text holds its state: "Show Address Information" means the
                    // address area is hidden.
                    final TextView addressInfo = new TextView(this);
                    addressInfo.setLayoutParams(addressParams);
                    addressInfo.setText("Show Address Information");
                    addressInfo.setTextSize(18f);
                    addressInfo.setTextColor(ContextCompat.getColor(this, R.color.bluebarcolor));
                    mainLayout.addView(addressInfo);

                    // Showing the area reveals the billing block and the same-address box, and the
                    // shipping block only while the box is unchecked.
                    addressInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (addressInfo.getText().toString().equalsIgnoreCase("Show Address Information")) {
                                addressInfo.setText("Hide Address Information");
                                primaryLinearLayout.setVisibility(View.VISIBLE);

                                if (sameAddressCB.isChecked()) {
                                    shippingLinearLayout.setVisibility(View.GONE);

                                } else {
                                    shippingLinearLayout.setVisibility(View.VISIBLE);

                                }

                                sameAddressCB.setVisibility(View.VISIBLE);

                            } else if (addressInfo.getText().toString().equalsIgnoreCase("Hide Address Information")) {
                                addressInfo.setText("Show Address Information");
                                primaryLinearLayout.setVisibility(View.GONE);
                                shippingLinearLayout.setVisibility(View.GONE);
                                sameAddressCB.setVisibility(View.GONE);
                            }
                        }
                    });
                    ArrayList<View> viewArrayList = new ArrayList<>();
                    ////////////////////////////// Primary Address ///////////////////////////////////////////
                    for (int j = 0; j < jsonArray.length(); j++) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                    }

                    LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    primaryLinearLayout = new LinearLayout(this);

                    primaryLinearLayout.setLayoutParams(primaryParams);
                    primaryLinearLayout.setOrientation(LinearLayout.VERTICAL);

                    for (int j = 0; j < jsonArray.length(); j++) {

                        // Even positions are billing fields; odd positions are handled by the
                        // shipping pass.
                        if (j % 2 == 0) {
                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout tl = new TextInputLayout(this);
                                tl.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText et = new TextInputEditText(this);
                                tl.addView(et);
                                et.setMaxLines(1);

                                if (obj  != null) {
                                    if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("billing_street")) {
                                        et.setText(obj.getString("billing_street"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("billing_city")) {
                                        et.setText(obj.getString("billing_city"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("billing_state")) {
                                        et.setText(obj.getString("billing_state"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("billing_zipcode")) {
                                        et.setText(obj.getString("billing_zipcode"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("billing_country")) {
                                        et.setText(obj.getString("billing_country"));
                                    }
                                }

                                viewArrayList.add(et);
                                allViewInstance.add(et);
                                primaryLinearLayout.addView(tl);
                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("billing_country")) {
                                    // countryViews is created here and used again by the shipping
                                    // pass, so the billing country must be built before the
                                    // shipping country.
                                    countryViews = new ArrayList<>();
                                    TextInputLayout til = new TextInputLayout(CreateNewAccountsActivity.this);
                                    countryEditText = new TextInputEditText(CreateNewAccountsActivity.this);
                                    // The field is not focusable, so a tap reaches the click
                                    // listener and opens the country dialog instead of the
                                    // keyboard.
                                    countryEditText.setFocusable(false);
                                    til.addView(countryEditText);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        til.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    } else {
                                        til.setHint(editOppInformationList.get(j).getFieldName());
                                    }
                                    allViewInstance.add(countryEditText);
                                    primaryLinearLayout.addView(til);
                                    fieldId = "billing_country";
                                    String fieldValue = editOppInformationList.get(j).getFieldValue();
                                    countryViews.add(til);
                                    if (obj  != null) {
                                        // Shows the country name for the stored or default id;
                                        // with isComingFromOnClick false, no dialog opens.
                                        assignValuesToDropDown(obj.getString("billing_country"));
                                    } else {
                                        assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    }
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            fieldId = "billing_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            try {
                                                // An empty id together with isComingFromOnClick
                                                // sends assignValuesToDropDown down its
                                                // sort-and-open-dialog path.
                                                assignValuesToDropDown("");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    // Any other billing dropdown gets a spinner whose options come
                                    // from assignValuesToDropDown, through the materialSpinner and
                                    // fieldId fields set just before the call.
                                    materialSpinner = new MaterialSpinner(this);
                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editOppInformationList.get(j).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    viewArrayList.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    primaryLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }

                    primaryLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(primaryLinearLayout);


                    //////////////////////////////// Shipping Address ///////////////////////////////////////

                    shippingLinearLayout = new LinearLayout(this);
                    sameAddressCB = new CheckBox(this);
                    sameAddressCB.setText("Alternate address is same as the Billing address");
                    sameAddressCB.setTextColor(getResources().getColor(R.color.black));

                    // The box state is written into sendJsonData as "sameAsBillingAddress" at the
                    // moment it changes, not at save time, and the shipping block is hidden or
                    // shown to follow it.
                    sameAddressCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                try {
                                    sendJsonData.put("sameAsBillingAddress", "true");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                shippingLinearLayout.setVisibility(View.GONE);
                            } else {
                                try {
                                    sendJsonData.put("sameAsBillingAddress", "false");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                shippingLinearLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // A stored record with "true" brings back the checked state.
                    if (obj  != null) {
                        if (!obj .isNull("sameAsBillingAddress")) {
                            if (obj .getString("sameAsBillingAddress").equalsIgnoreCase("true")) {
                                sameAddressCB.setChecked(true);
                                shippingLinearLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The shipping block is hidden on first build. A new form starts with the
                    // checkbox checked, while a stored record keeps the state it held. The
                    // listener writes "true" only when this call actually changes the state.
                    shippingLinearLayout.setVisibility(View.GONE);
                    if (obj == null) {
                        sameAddressCB.setChecked(true);
                    }

                    mainLayout.addView(sameAddressCB);

                    LinearLayout.LayoutParams shippingParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    shippingLinearLayout.setLayoutParams(shippingParams);
                    shippingLinearLayout.setOrientation(LinearLayout.VERTICAL);

                    for (int j = 0; j < jsonArray.length(); j++) {
                        // Odd positions are shipping fields. The text branch appends a further
                        // model to editOppInformationList, but indexes below the field count still
                        // hold the models read here.
                        if (j % 2 != 0) {
                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                                TextInputLayout tl = null;
                                LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                tl = new TextInputLayout(this);
                                tl.setHint(editOppInformationList.get(j).getFieldName());
                                final TextInputEditText et = new TextInputEditText(this);
                                tl.addView(et);
                                et.setMaxLines(1);
                                if (obj  != null) {
                                    if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("shipping_street")) {
                                        et.setText(obj.getString("shipping_street"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("shipping_city")) {
                                        et.setText(obj.getString("shipping_city"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("shipping_state")) {
                                        et.setText(obj.getString("shipping_state"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("shipping_zipcode")) {
                                        et.setText(obj.getString("shipping_zipcode"));
                                    }
                                }

                                viewArrayList.add(et);
                                allViewInstance.add(et);
                                shippingLinearLayout.addView(tl);
                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("shipping_country")) {
                                    TextInputLayout til = new TextInputLayout(CreateNewAccountsActivity.this);
                                    alternateCountryET = new TextInputEditText(CreateNewAccountsActivity.this);
                                    alternateCountryET.setFocusable(false);
                                    til.addView(alternateCountryET);

                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        til.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    } else {
                                        til.setHint(editOppInformationList.get(j).getFieldName());
                                    }
                                    allViewInstance.add(alternateCountryET);
                                    shippingLinearLayout.addView(til);
                                    billingCountryView.add(til);
                                    fieldId = "shipping_country";
                                    // Uses the countryViews list created by the billing pass.
                                    countryViews.add(til);
                                    if (obj  != null) {
                                        assignValuesToDropDown(obj.getString("shipping_country"));
                                    } else {
                                        assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    }
                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            fieldId = "shipping_country";

                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            try {
                                                assignValuesToDropDown("");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {

                                    // Non-country shipping dropdowns get a spinner without a call
                                    // to assignValuesToDropDown, so no options are loaded into it.
                                    materialSpinner = new MaterialSpinner(this);
                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));

                                    fieldId = editOppInformationList.get(j).getFieldId();

                                    viewArrayList.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    shippingLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }

                    // The whole address area starts hidden; the toggle above reveals it.
                    shippingLinearLayout.setVisibility(View.GONE);
                    sameAddressCB.setVisibility(View.GONE);
                    mainLayout.addView(shippingLinearLayout);
                }

                // Plain sections. The address section is skipped here because its views were built
                // above.
                for (int j = 0; j < jsonArray.length(); j++) {

                    if (i != addressPos) {
                        // The stored record is read from the database again for each field of a
                        // plain section.
                        if (offAccountId != null && !offAccountId.isEmpty()) {
                            if (offlineDB.isAccountRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                                String responseData1 = offlineDB.getCreateAccountResponseDataById(Integer.valueOf(offAccountId)).getCreateAccountResponse();
                                obj = new JSONObject(responseData1);
                            }

                        }
                        // Models are appended in j order, so editOppInformationList.get(j) is
                        // always the current field.
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));

                        String fieldTitle = editOppInformationList.get(j).getBlockName();
                        // The first field of a section adds the section header: a title bar with
                        // an arrow image that later collapses the section, followed by a one-pixel
                        // divider.
                        if (j == 0) {

                            View line = new View(CreateNewAccountsActivity.this);
                            ViewGroup.LayoutParams lin_view = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            line.setLayoutParams(lin_view);
                            line.setBackgroundColor(getResources().getColor(R.color.white));

                            RelativeLayout layout = new RelativeLayout(CreateNewAccountsActivity.this);
                            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ImageView image = new ImageView(CreateNewAccountsActivity.this);
                            image.setLayoutParams(rl);
                            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rl.addRule(RelativeLayout.CENTER_VERTICAL);
                            layout.setBackgroundColor(getResources().getColor(R.color.lightHash));

                            collapseExpandImage.add(image);
                            image.setPadding(0, 0, 20, 0);
                            image.setImageResource(R.drawable.down_arrow);
                            TextView categoryTV = new TextView(CreateNewAccountsActivity.this);
                            categoryTV.setPadding(10, 10, 0, 10);
                            categoryTV.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            categoryTV.setTextSize(16);
                            categoryTV.setText(title);
                            categoryTV.setTextColor(getResources().getColor(R.color.black));
                            layout.addView(categoryTV);
                            layout.addView(image);
                            mainLayout.addView(layout);
                            mainLayout.addView(line);
                        }

                        if (!editOppInformationList.get(j).getFieldType().equals("text") && !editOppInformationList.get(j).getFieldType().equals("textarea")) {

                            // For non-text fields an empty validation type wins over the field
                            // type. Such a field gets a text input that is recorded in the view
                            // lists but not added to mainLayout, so it still takes its slot in
                            // allViewInstance.
                            if (editOppInformationList.get(j).getValidationType().equals("")) {

                                TextInputEditText textInputEditText = new TextInputEditText(this);
                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    textInputEditText.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    textInputEditText.setHint(editOppInformationList.get(j).getFieldName());
                                }
                                allViewInstance.add(textInputEditText);
                                sectionViews.add(textInputEditText);
                            } else if (editOppInformationList.get(j).getFieldType().equals("checkbox")) {
                                CheckBox checkBox = new CheckBox(this);
                                checkBox.setText(editOppInformationList.get(j).getFieldName());
                                checkBox.setTextColor(getResources().getColor(R.color.black));
                                allViewInstance.add(checkBox);
                                sectionViews.add(checkBox);
                                mainLayout.addView(checkBox);
                            } else if (editOppInformationList.get(j).getFieldType().equals("radio")) {
                                // Radio fields, and "test" fields below, are likewise recorded in
                                // the view lists but not placed in mainLayout. The "Y" button gets
                                // id 0 and the "N" button id 1.
                                LinearLayout llr = new LinearLayout(this);
                                llr.setOrientation(LinearLayout.HORIZONTAL);
                                TextView radioText = new TextView(this);
                                radioText.setText(editOppInformationList.get(j).getFieldName());
                                RadioGroup radioGr = new RadioGroup(this);
                                radioGr.setOrientation(RadioGroup.HORIZONTAL);
                                RadioButton yesRB = new RadioButton(this);
                                RadioButton noRB = new RadioButton(this);

                                yesRB.setText("Y");
                                yesRB.setId(0);
                                noRB.setText("N");
                                noRB.setId(1);

                                yesRB.setTextColor(getResources().getColor(R.color.black));
                                noRB.setTextColor(getResources().getColor(R.color.black));
                                radioGr.addView(noRB);
                                radioGr.addView(yesRB);
                                llr.addView(radioText);
                                llr.addView(radioGr);
                                allViewInstance.add(radioGr);
                                sectionViews.add(radioGr);
                            } else if (editOppInformationList.get(j).getFieldType().equals("singleSelect")) {

                                // Mandatory dropdowns show an asterisk in both the hint and the
                                // floating label.
                                materialSpinner = new MaterialSpinner(CreateNewAccountsActivity.this);
                                materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                }

                                materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));

                                fieldId = editOppInformationList.get(j).getFieldId();

                                // With a stored record, the selection comes from the record's
                                // value under the field id; without one, from the definition's
                                // field value, or an empty id when that is null. A key missing
                                // from the record makes getString throw, and the catch around the
                                // section stops building the rest of that section.
                                if (obj  != null) {

                                    if (fieldId.equalsIgnoreCase("industry_type"))
                                        assignValuesToDropDown(obj .getString("industry_type"));
                                    else if (fieldId.equalsIgnoreCase("no_of_employees"))
                                        assignValuesToDropDown(obj .getString("no_of_employees"));
                                    else if(fieldId.equalsIgnoreCase("Dropdowns"))
                                        assignValuesToDropDown(obj .getString("Dropdowns"));
                                    else
                                        assignValuesToDropDown(obj .getString(editOppInformationList.get(j).getFieldId()));

                                } else {
                                    if (editOppInformationList.get(j).getFieldValue() != null)
                                        assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    else
                                        assignValuesToDropDown("");
                                }
                                allViewInstance.add(materialSpinner);
                                sectionViews.add(materialSpinner);
                                mainLayout.addView(materialSpinner);
                            } else if (editOppInformationList.get(j).getFieldType().equals("test")) {

                                TextView testText = new TextView(this);
                                allViewInstance.add(testText);
                                sectionViews.add(testText);
                            } else if (editOppInformationList.get(j).getFieldType().equals("textWithReadOnly")) {

                                // A read-only date field is a plain TextView that shows the field
                                // name until a date is picked; showDatePicker attaches the picker
                                // to it.
                                if (editOppInformationList.get(j).getValidationType().equalsIgnoreCase("Date")) {
                                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    linearParams.setMargins(0, 10, 0, 0);
                                    TextView dateET = new TextView(this);
                                    dateET.setPadding(10, 10, 10, 10);
                                    dateET.setLayoutParams(linearParams);
                                    dateET.setTextSize(16);
                                    dateET.setTag(editOppInformationList.get(j).getFieldName());
                                    dateET.setText(editOppInformationList.get(j).getFieldName());

                                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    ll.setMargins(0, 2, 0, 0);
                                    View view = new View(this);
                                    view.setLayoutParams(ll);
                                    view.setBackgroundColor(ContextCompat.getColor(this, R.color.black));

                                    dateET.setTag(editOppInformationList.get(j).getFieldName());


                                    showDatePicker(dateET);
                                    mainLayout.addView(dateET);
                                    allViewInstance.add(dateET);
                                    sectionViews.add(dateET);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        dateET.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    } else {
                                        dateET.setHint(editOppInformationList.get(j).getFieldName());
                                    }
                                    mainLayout.addView(view);
                                } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("product interested")) {
                                    // Tagged with the field name and registered with the
                                    // activity's onClick; the plus icon gets the same listener and
                                    // the tag "plus icon".
                                    fieldName = editOppInformationList.get(j).getFieldName();
                                    productLayout = new RelativeLayout(CreateNewAccountsActivity.this);
                                    TextInputLayout tl = new TextInputLayout(this);
                                    TextInputEditText tvProdInterested = new TextInputEditText(CreateNewAccountsActivity.this);
                                    tl.addView(tvProdInterested);
                                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    relativeParams.setMargins(0, 10, 0, 0);

                                    // The fixed id lets the divider below be placed with
                                    // RelativeLayout.BELOW.
                                    tvProdInterested.setId(2);
                                    tvProdInterested.setPadding(10, 10, 10, 10);
                                    tvProdInterested.setLayoutParams(relativeParams);
                                    tvProdInterested.setTextSize(16);
                                    tvProdInterested.setText(editOppInformationList.get(j).getFieldName());
                                    tvProdInterested.setTag(editOppInformationList.get(j).getFieldName());
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
                                    layoutParams.setMargins(0, 0, 10, 0);
                                    plusIcon = new ImageView(CreateNewAccountsActivity.this);

                                    plusIcon.setLayoutParams(layoutParams);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                    plusIcon.setBackgroundResource(R.drawable.plusicon);
                                    plusIcon.setLayoutParams(layoutParams);
                                    plusIcon.setTag("plus icon");

                                    RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    ll.setMargins(0, 2, 0, 0);
                                    View view = new View(CreateNewAccountsActivity.this);
                                    ll.addRule(RelativeLayout.BELOW, tvProdInterested.getId());
                                    view.setLayoutParams(ll);
                                    view.setBackgroundColor(ContextCompat.getColor(CreateNewAccountsActivity.this, R.color.black));
                                    productLayout.addView(tvProdInterested);
                                    productLayout.addView(plusIcon);
                                    productLayout.addView(view);
                                    allViewInstance.add(tvProdInterested);
                                    sectionViews.add(productLayout);
                                    mainLayout.addView(productLayout);
                                    tvProdInterested.setOnClickListener(this);
                                    plusIcon.setOnClickListener(this);
                                } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("account")) {
                                    productLayout = new RelativeLayout(CreateNewAccountsActivity.this);
                                    TextInputLayout tl = new TextInputLayout(this);
                                    TextInputEditText tvProdInterested = new TextInputEditText(CreateNewAccountsActivity.this);
                                    tl.addView(tvProdInterested);
                                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    relativeParams.setMargins(0, 10, 0, 0);

                                    tvProdInterested.setId(2);
                                    tvProdInterested.setPadding(10, 10, 10, 10);
                                    tvProdInterested.setLayoutParams(relativeParams);
                                    tvProdInterested.setTextSize(16);
                                    tvProdInterested.setText(editOppInformationList.get(j).getFieldName());
                                    tvProdInterested.setTag(editOppInformationList.get(j).getFieldName());
                                    if(editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")){
                                        tl.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    }else{
                                        tl.setHint(editOppInformationList.get(j).getFieldName());
                                    }
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
                                    layoutParams.setMargins(0, 0, 10, 0);
                                    ImageView plusIcon = new ImageView(CreateNewAccountsActivity.this);

                                    plusIcon.setLayoutParams(layoutParams);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                    plusIcon.setBackgroundResource(R.drawable.plusicon);
                                    plusIcon.setLayoutParams(layoutParams);

                                    RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    ll.setMargins(0, 2, 0, 0);
                                    View view = new View(CreateNewAccountsActivity.this);
                                    ll.addRule(RelativeLayout.BELOW, tvProdInterested.getId());
                                    view.setLayoutParams(ll);
                                    view.setBackgroundColor(ContextCompat.getColor(CreateNewAccountsActivity.this, R.color.black));
                                    productLayout.addView(tvProdInterested);
                                    productLayout.addView(plusIcon);
                                    productLayout.addView(view);
                                    allViewInstance.add(tvProdInterested);
                                    sectionViews.add(productLayout);
                                    mainLayout.addView(productLayout);
                                    tvProdInterested.setOnClickListener(this);
                                } else {
                                    // Any other read-only field shows its value, or its name when
                                    // the value is empty, and opens a lookup through the
                                    // activity's onClick by tag, as the "Owner" field does.
                                    TextInputLayout tl = new TextInputLayout(this);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        tl.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    } else {
                                        tl.setHint(editOppInformationList.get(j).getFieldName());
                                    }
                                    TextInputEditText dateET = new TextInputEditText(this);
                                    dateET.setBackground(null);
                                    tl.addView(dateET);
                                    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    fl.setMargins(0, 10, 0, 0);
                                    dateET.setPadding(10, 10, 10, 10);
                                    dateET.setLayoutParams(fl);
                                    dateET.setTextSize(16);
                                    dateET.setFocusable(false);
                                    if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                        dateET.setText(editOppInformationList.get(j).getFieldValue());
                                    } else {
                                        dateET.setText(editOppInformationList.get(j).getFieldName());
                                    }

                                    FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    ll.setMargins(0, 2, 0, 0);
                                    View view = new View(this);
                                    view.setLayoutParams(ll);
                                    view.setBackgroundColor(ContextCompat.getColor(this, R.color.black));


                                    dateET.setTag(editOppInformationList.get(j).getFieldName());
                                    mainLayout.addView(tl);
                                    dateET.setOnClickListener(this);

                                    // For the assigned_to field, when the stored user URL contains
                                    // one of two fixed base addresses, the field stays enabled
                                    // only for login names in a fixed list for that address and is
                                    // otherwise disabled with black text; with any other URL its
                                    // state is left as it is.
                                    if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("assigned_to")) {
                                        List<String> users= new ArrayList<>();
                                        String domainUrl=CRMSharedPreferences.getUserUrl(CreateNewAccountsActivity.this);
                                        String userName=CRMSharedPreferences.getLoggedInUserName(CreateNewAccountsActivity.this);

                                        if(!domainUrl.isEmpty() && domainUrl.contains("https://crm.example/api/v1.0/"))
                                        {
                                            users.add("tester@crm.example");
                                            users.add("admin@customer-one.example");
                                            users.add("manager@customer-one.example");
                                            users.add("trader@customer-two.example");

                                            if(users.contains(CRMSharedPreferences.getLoggedInUserName(CreateNewAccountsActivity.this)))
                                            {
                                                dateET.setEnabled(true);
                                            }else{
                                                dateET.setEnabled(false);
                                                dateET.setTextColor(getResources().getColor(R.color.black));
                                            }

                                        }else if(!domainUrl.isEmpty() && domainUrl.contains("http://203.0.113.24/crm/api/v1.0/"))
                                        {
                                            users.add("dev1@maker.example");
                                            users.add("dev2@maker.example");
                                            users.add("dev3@maker.example");
                                            users.add("dev4@maker.example");

                                            if(users.contains(CRMSharedPreferences.getLoggedInUserName(CreateNewAccountsActivity.this)))
                                            {
                                                dateET.setEnabled(true);
                                            }else{
                                                dateET.setEnabled(false);
                                                dateET.setTextColor(getResources().getColor(R.color.black));
                                            }

                                        }

                                    }

                                    allViewInstance.add(dateET);
                                    sectionViews.add(tl);
                                    sectionViews.add(view);
                                    mainLayout.addView(view);

                                }
                            }
                        } else if (editOppInformationList.get(j).getValidationType().equals("email")) {
                            // Email inputs are filled from the stored record by field name,
                            // matching the key the save handler writes them under.
                            LayoutInflater layoutinflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(CreateNewAccountsActivity.this);
                            textInputLayout.setHint(editOppInformationList.get(j).getFieldName());

                            TextInputEditText emailEditText = new TextInputEditText(this);
                            textInputLayout.addView(emailEditText);
                            if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                            } else {
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                            }
                            if (obj  != null) {
                                if (!obj .isNull(editOppInformationList.get(j).getFieldName())) {
                                    emailEditText.setText(obj.getString(editOppInformationList.get(j).getFieldName()));
                                }
                            }
                            emailEditText.setMaxLines(1);
                            allViewInstance.add(emailEditText);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);


                        } else if (editOppInformationList.get(j).getValidationType().equals("Date")) {

                            // Text or textarea fields with a Date validation type use a
                            // non-focusable input whose taps open the date picker.
                            TextInputLayout textInputLayout = new TextInputLayout(CreateNewAccountsActivity.this);
                            textInputLayout.setHint(editOppInformationList.get(j).getFieldName());

                            final TextInputEditText dateET = new TextInputEditText(this);
                            dateET.setFocusable(false);
                            textInputLayout.addView(dateET);
                            if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                            } else {
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                            }
                            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            fl.setMargins(0, 10, 0, 0);
                            dateET.setPadding(10, 10, 10, 10);
                            textInputLayout.setLayoutParams(fl);
                            dateET.setTextSize(16);
                            dateET.setBackground(null);
                            dateET.setTag(editOppInformationList.get(j).getFieldName());
                            if (obj  != null) {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("DATE formate")) {
                                    dateET.setText(obj .getString("DATE formate"));
                                } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("specify character limit")) {
                                    dateET.setText(obj .getString("specify character limit"));
                                } else {
                                    dateET.setText(obj .getString(editOppInformationList.get(j).getFieldId()));
                                }
                            }
                            FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                            ll.setMargins(0, 2, 0, 0);
                            View view = new View(CreateNewAccountsActivity.this);
                            view.setLayoutParams(ll);
                            view.setBackgroundColor(ContextCompat.getColor(CreateNewAccountsActivity.this, R.color.black));

                            dateET.setTag(editOppInformationList.get(j).getFieldName());
                            showDatePicker(dateET);
                            mainLayout.addView(textInputLayout);
                            allViewInstance.add(dateET);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(view);
                            sectionViews.add(view);
                        }

                        else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("deal size")) {

                            dealSizeRL = new LinearLayout(CreateNewAccountsActivity.this);
                            dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams rll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dealSizeRL.setLayoutParams(rll);

                            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            TextInputLayout textInputLayout = new TextInputLayout(CreateNewAccountsActivity.this);
                            textInputLayout.setLayoutParams(relativeParams);
                            textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                            TextInputEditText dealSizeET = new TextInputEditText(this);
                            textInputLayout.addView(dealSizeET);
                            dealSizeET.setMaxLines(1);
                            dealSizeET.setTag("deal size");
                            allViewInstance.add(dealSizeET);
                            sectionViews.add(textInputLayout);
                            dealSizeRL.addView(textInputLayout);
                            mainLayout.addView(dealSizeRL);

                        } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                            LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tl.setMargins(0, 10, 0, 10);
                            EditText tEdit = new EditText(this);
                            tEdit.setLayoutParams(tl);
                            tEdit.setHeight(150);
                            tEdit.setGravity(Gravity.TOP | Gravity.LEFT);
                            tEdit.setVerticalScrollBarEnabled(true);
                            tEdit.setBackground(getResources().getDrawable(R.drawable.shape));
                            tEdit.setHint(editOppInformationList.get(j).getFieldName());
                            if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                tEdit.setHint(editOppInformationList.get(j).getFieldName() + "*");
                            } else {
                                tEdit.setHint(editOppInformationList.get(j).getFieldName());
                            }
                            // While the box has focus, the parent is told not to intercept touches
                            // so the box can scroll its own text; a scroll event hands
                            // interception back and is consumed.
                            tEdit.setOnTouchListener(new View.OnTouchListener() {

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (tEdit.hasFocus()) {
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
                            if (obj  != null) {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("specify character limit")) {
                                    tEdit.setText(obj .getString("specify character limit"));

                                } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("description")) {
                                    tEdit.setText(obj .getString("description"));
                                } else {
                                    tEdit.setText(obj .getString(editOppInformationList.get(j).getFieldId()));
                                }
                            }
                            allViewInstance.add(tEdit);
                            sectionViews.add(tEdit);
                            mainLayout.addView(tEdit);
                        } else {
                            // Plain single-line text. A field named "name" always shows an
                            // asterisk. "Office Phone" and "Telephone Number" get a phone keypad
                            // and take their stored values from fixed keys, replacing the value
                            // set just above.
                            LayoutInflater layoutinflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(CreateNewAccountsActivity.this);
                            TextInputEditText textET = new TextInputEditText(this);
                            textET.setSingleLine(true);
                            textET.setLines(1);
                            textET.setMaxLines(1);
                            if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                            } else {
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                            }
                            if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("name")) {
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                if (obj != null) {
                                    if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("account_name")) {
                                        textET.setText(obj.getString("account_name"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("text length")) {
                                        textET.setText(obj.getString("text length"));
                                    } else {
                                        textET.setText(obj.getString(editOppInformationList.get(j).getFieldId()));
                                    }
                                }
                            } else {
                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    textInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }
                                if (obj != null) {
                                    if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("fax")) {
                                        textET.setText(obj.getString("fax"));
                                    } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("website")) {
                                        textET.setText(obj.getString("website"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("account_name")) {
                                        textET.setText(obj.getString("account_name"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("text length")) {
                                        textET.setText(obj.getString("text length"));
                                    } else {
                                        textET.setText(obj.getString(editOppInformationList.get(j).getFieldId()));
                                    }
                                }
                            }
                            if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Office Phone")) {
                                textET.setInputType(InputType.TYPE_CLASS_PHONE);
                                if (obj != null) {
                                    textET.setText(obj.getString("office_phone"));
                                }
                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Telephone Number")) {
                                textET.setInputType(InputType.TYPE_CLASS_PHONE);
                                if (obj != null) {
                                    textET.setText(obj.getString("Telephone Number"));
                                }
                            }
                            textInputLayout.addView(textET);
                            allViewInstance.add(textET);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);
                        }
                    }
                }

                // Plain sections that recorded views add one entry to sectionViewsList and then
                // start a fresh list. The header arrows are indexed in the same order, so a
                // section with fields but no recorded views would shift the pairing.
                if (i != addressPos) {
                    if (sectionViews.size() > 0) {
                        sectionViewsList.add(sectionViews);

                    }
                    sectionViews = new ArrayList<>();
                }
                // Adds the same allViewInstance object once for each section.
                viewList.add(allViewInstance);
            }catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Each arrow's tag is its index, which is also the index of its section in
        // sectionViewsList.
        for (int k = 0; k < collapseExpandImage.size(); k++) {
            final ImageView imageView = (ImageView) collapseExpandImage.get(k);
            imageView.setTag(k);

            imageView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    // The view id holds the toggle state. The first tap changes the initial id to
                    // 1, hides the section and leaves 0; a tap at 0 shows the section again and
                    // sets 1.
                    if (imageView.getId() != 0) {
                        imageView.setId(1);
                    }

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
     * Attaches a date picker to the given view. The picker opens at the date in myCalendar, which
     * all date fields share, so it starts at the last date picked anywhere in the form. The chosen
     * date is written in the pattern the definition supplies through getDateformat.
     */
    public void showDatePicker(final TextView dateFormat) {

        dateFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = myCalendar.get(Calendar.YEAR);
                int month = myCalendar.get(Calendar.MONTH);
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(CreateNewAccountsActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat;
                        String selectedDate, selectedMonth;
                        if (monthOfYear <= 9)
                            selectedMonth = "0" + (monthOfYear + 1);
                        else
                            selectedMonth = String.valueOf(monthOfYear + 1);
                        if (dayOfMonth <= 9)
                            selectedDate = "0" + dayOfMonth;
                        else
                            selectedDate = String.valueOf(dayOfMonth);

                        // SimpleDateFormat throws IllegalArgumentException for a pattern it cannot
                        // parse; a pattern such as dd/MM/yyyy writes a two-digit day, a two-digit
                        // month and a four-digit year.
                        myFormat = createOppDataModel.getDateformat().toString();
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                        String date = sdf.format(myCalendar.getTime());

                        dateFormat.setText(date);
                    }

                }, year, month, day);
                datePickerDialog.show();
            }
        });
    }

    /**
     * Filters the shared ArrayAdapter field on every text change and then shows the dialog, so
     * adapter must already be set to the dialog's list.
     */
    public void searchTextListener(EditText search, final Dialog lookUpDialog) {
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s);
            }
        });
        lookUpDialog.show();
    }

    /**
     * Opens a searchable list of billing country names from billingCountryList. A tap writes the
     * name into countryEditText and the matching id into selectedCountryId.
     */
    private void createDialogForCountry() {

        lookUpText = "Country";
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        Button button = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        button.setVisibility(View.GONE);
        TextView header = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        header.setText("Billing Country");
        final ListView listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        listView.setTextFilterEnabled(true);
        EditText search = (EditText) lookUpDialog.findViewById(R.id.searchBox);
        ImageView dialogCloseIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        dialogCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        countryArray = new String[billingCountryList.size()];
        countryIdsArray = new String[billingCountryList.size()];
        for (int i = 0; i < billingCountryList.size(); i++) {
            countryArray[i] = billingCountryList.get(i).getCategory();
            countryIdsArray[i] = billingCountryList.get(i).getId();
        }

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countryArray);
        listView.setAdapter(adapter);
        searchTextListener(search, lookUpDialog);

        lookUpDialog.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list may be filtered, so the row's text, not its position, is used to find
                // the country again.
                String textValue = (String) ((AppCompatTextView) view).getText();

                countryEditText.setText(textValue);
                int i = getIndexOfCountry(billingCountryList, textValue);
                // getIndexOfCountry returns -1 when no name matches, and get(-1) then throws.
                selectedCountryId = billingCountryList.get(i).getId();
                lookUpDialog.dismiss();
            }
        });

    }

    /**
     * Returns the index of the first entry whose trimmed label equals the name, ignoring case, or
     * -1 when none does.
     */
    public int getIndexOfCountry(ArrayList<DropDownModel> countryList, String countryName) {
        int categoryIndex = -1;
        for (DropDownModel c : countryList) {
            if (c.getCategory().trim().equalsIgnoreCase(countryName)) {
                categoryIndex = countryList.indexOf(c);
                break;
            }
        }
        return categoryIndex;
    }

    /**
     * Same as createDialogForCountry, for shippingCountryList, alternateCountryET and
     * selectedAlternateCountryId.
     */
    private void createDialogForAlternateCountry() {

        lookUpText = "Country";
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        Button button = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        button.setVisibility(View.GONE);
        TextView header = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        header.setText("Shipping Country");
        final ListView listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        listView.setTextFilterEnabled(true);
        EditText search = (EditText) lookUpDialog.findViewById(R.id.searchBox);
        ImageView dialogCloseIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        dialogCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        countryArray = new String[shippingCountryList.size()];
        countryIdsArray = new String[shippingCountryList.size()];
        for (int i = 0; i < shippingCountryList.size(); i++) {
            countryArray[i] = shippingCountryList.get(i).getCategory();
            countryIdsArray[i] = shippingCountryList.get(i).getId();
        }

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countryArray);
        listView.setAdapter(adapter);
        searchTextListener(search, lookUpDialog);

        lookUpDialog.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's text is used for the lookup because a filtered list's positions no
                // longer match shippingCountryList.
                String textValue = (String) ((AppCompatTextView) view).getText();

                alternateCountryET.setText(textValue);
                int i = getIndexOfCountry(shippingCountryList, textValue);
                selectedAlternateCountryId = shippingCountryList.get(i).getId();

                lookUpDialog.dismiss();
            }
        });

    }

    /**
     * Fills the control for the field named by the fieldId field. Named cases load their list from
     * createOppDataModel into materialSpinner, or, for the two country fields, show the name for
     * the id or open the country dialog after a tap. Any other field id uses
     * newlyAddedDropdownMap. An empty id means no stored choice.
     */
    public void assignValuesToDropDown(String id) throws JSONException {
        // "Please Select" entry with id "0" that several cases put at the top of the list.
        DropDownModel dropDownModel = new DropDownModel("0", "Please Select");

        switch (fieldId) {
            case "primary_country":
                primeryCountryList = createOppDataModel.getPrimaryCountryList();
                System.out.println("primary_country");
                if (!primeryCountryList.isEmpty()) {
                    primaryCountriesSpinnerAdapter = new CustomSpinnerAdapter(this, primeryCountryList);
                    materialSpinner.setAdapter(primaryCountriesSpinnerAdapter);
                    materialSpinner.setSelection(0);

                    primaryCountriesSpinnerAdapter.notifyDataSetChanged();
                }

                break;

            case "billing_country":
                billingCountryList = createOppDataModel.getBillingCounryList();


                if (!id.isEmpty()) {
                    if (billingCountryList != null && !billingCountryList.isEmpty()) {
                        // During the build, the name for the id is shown without a dialog; with
                        // the tap flag set the dialog opens and the flag is cleared.
                        if (!isComingFromOnClick) {

                            for (int i = 0; i < billingCountryList.size(); i++) {

                                if (billingCountryList.get(i).getId().equals(id)) {

                                    countryEditText.setText(billingCountryList.get(i).getCategory());

                                    break;
                                }
                            }
                        } else {

                            createDialogForCountry();
                            isComingFromOnClick = false;
                        }
                    }

                } else {
                    // An empty id arrives from a tap on the country field. The list is sorted by
                    // name and, when the tap flag is set, the dialog opens.
                    if (billingCountryView != null) {
                        if (billingCountryList.size() > 1)
                            Collections.sort(billingCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    return lhs.getCategory().compareTo(rhs.getCategory());
                                }
                            });
                        if (billingCountryList != null && !billingCountryList.isEmpty()) {
                            if (isComingFromOnClick) {

                                createDialogForCountry();
                                isComingFromOnClick = false;
                            }
                        }
                    }

                }
                break;

            case "shipping_country":
                shippingCountryList = createOppDataModel.getShippingCountryList();
                if (!id.isEmpty()) {
                    if (shippingCountryList != null && !shippingCountryList.isEmpty()) {
                        if (!isComingFromOnClick) {

                            for (int i = 0; i < shippingCountryList.size(); i++) {

                                if (shippingCountryList.get(i).getId().equals(id)) {

                                    alternateCountryET.setText(shippingCountryList.get(i).getCategory());
                                    String shippingCountry = alternateCountryET.getText().toString();

                                    break;
                                }
                            }
                        } else {

                            createDialogForAlternateCountry();
                            isComingFromOnClick = false;
                        }
                    }

                } else {
                    if (shippingCountryList != null) {
                        if (shippingCountryList.size() > 1)
                            Collections.sort(shippingCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    return lhs.getCategory().compareTo(rhs.getCategory());
                                }
                            });
                        if (shippingCountryList != null && !shippingCountryList.isEmpty()) {
                            if (isComingFromOnClick) {

                                createDialogForAlternateCountry();
                                isComingFromOnClick = false;
                            }
                        }
                    }
                }
                break;
            case "lead_status":

                // These named lists are shown as given, with selection 0, without a "Please
                // Select" entry and without reading id.
                leadStatusList = createOppDataModel.getLeadStatusList();
                if (!leadStatusList.isEmpty()) {
                    leadStatusSpinnerAdapter = new CustomSpinnerAdapter(this, leadStatusList);
                    materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    leadStatusSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            case "company_Type":

                // Sorted by label, then "Please Select" is put first and position 1 is selected;
                // the id argument is not used here.
                companyTypeList = createOppDataModel.getCompanyTypeList();
                if (companyTypeList != null) {

                    if (companyTypeList.size() > 1)

                        Collections.sort(companyTypeList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {
                                return lhs.getCategory().compareTo(rhs.getCategory());
                            }
                        });

                    companyTypeList.add(0, dropDownModel);
                    if (companyTypeList != null && !companyTypeList.isEmpty()) {
                        companyTypeSpinnserAdapter = new CustomSpinnerAdapter(this, companyTypeList);
                        materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                        materialSpinner.setSelection(1);
                        companyTypeSpinnserAdapter.notifyDataSetChanged();
                    }
                }
                System.out.println("lead_status");
                break;
            case "industry_type":

                // Labels are sorted, "other" is moved to the end and "Please Select" is put first.
                // A stored id selects its match at list index plus one; for example list ["Please
                // Select", "Banking", "Retail"] with Retail's id gives index 2 and
                // setSelection(3).
                industryTypeList = createOppDataModel.getIndustryTypeList();
                if (industryTypeList.size() > 1)

                    Collections.sort(industryTypeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel lhs, DropDownModel rhs) {
                            return lhs.getCategory().compareTo(rhs.getCategory());
                        }
                    });

                // move "other" to the end of the list
                for (int i = 0; i < industryTypeList.size(); i++) {
                    // Moving an entry shifts the next one into index i, which the loop then skips;
                    // for example [A, other, Z] becomes [A, Z, other].
                    if (industryTypeList.get(i).getCategory().equalsIgnoreCase("other")) {
                        industryTypeList.add(industryTypeList.size(), industryTypeList.get(i));
                        industryTypeList.remove(i);
                    }
                }
                if (!id.isEmpty()) {
                    if (industryTypeList != null && !industryTypeList.isEmpty()) {
                        industryTypeList.add(0, dropDownModel);
                        industryTypeSpinnerAdapter = new CustomSpinnerAdapter(this, industryTypeList);
                        materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                        for (int i = 0; i < industryTypeList.size(); i++) {

                            if (industryTypeList.get(i).getId().equals(id)) {

                                materialSpinner.setSelection(i + 1);
                                industryTypeSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    if (industryTypeList != null) {
                        industryTypeList.add(0, dropDownModel);
                        if (industryTypeList != null && !industryTypeList.isEmpty()) {
                            industryTypeSpinnerAdapter = new CustomSpinnerAdapter(this, industryTypeList);
                            materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                            materialSpinner.setSelection(1);
                            industryTypeSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                System.out.println("industry_type");
                break;
            case "no_of_employees":

                noOfEmployeeList = createOppDataModel.getNoOfEmployeeList();
                // Ids are compared as strings, so "1", "10" and "2" sort in that order.
                if (noOfEmployeeList.size() > 1)

                    Collections.sort(noOfEmployeeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel lhs, DropDownModel rhs) {
                            return lhs.getId().compareTo(rhs.getId());
                        }
                    });

                if (!id.isEmpty()) {
                    if (noOfEmployeeList != null && !noOfEmployeeList.isEmpty()) {
                        noOfEmployeeList.add(0, dropDownModel);
                        noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(this, noOfEmployeeList);
                        materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                        for (int i = 0; i < noOfEmployeeList.size(); i++) {

                            if (noOfEmployeeList.get(i).getId().equals(id)) {
                                materialSpinner.setSelection(i + 1);

                                noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    if (noOfEmployeeList != null) {
                        noOfEmployeeList.add(0, dropDownModel);
                        if (noOfEmployeeList != null && !noOfEmployeeList.isEmpty()) {
                            noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(this, noOfEmployeeList);
                            materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                            materialSpinner.setSelection(1);
                            noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                System.out.println("lead_status");
                break;
            case "activities":
                // Shown as given with selection 0, without a "Please Select" entry; id is not
                // read.
                activitiesList = createOppDataModel.getActivitiesList();
                if (!activitiesList.isEmpty()) {
                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(this, activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    activitiesSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            case "revenue":
                revenueList = createOppDataModel.getRevenueList();
                if (!revenueList.isEmpty()) {
                    revenueSpinnerAdapter = new CustomSpinnerAdapter(this, revenueList);
                    materialSpinner.setAdapter(revenueSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    revenueSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            case "contact_reference":
                contactRefList = createOppDataModel.getContactRefList();
                if (!contactRefList.isEmpty()) {
                    contactRefSpinnerAdapter = new CustomSpinnerAdapter(this, contactRefList);
                    materialSpinner.setAdapter(contactRefSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    contactRefSpinnerAdapter.notifyDataSetChanged();
                }
                break;
            case "pipeline_stage":
                pipeLineList = createOppDataModel.getPipeLineList();
                if (!pipeLineList.isEmpty()) {
                    pipeLineSpinnerAdapter = new CustomSpinnerAdapter(this, pipeLineList);
                    materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    pipeLineSpinnerAdapter.notifyDataSetChanged();
                }
                break;


            default:
                // Options come from newlyAddedDropdownMap[fieldId] as id-to-label pairs, with null
                // labels skipped. arrayList starts empty for each field and is filled only when
                // that entry exists.
                String offAcId = "";
                // The stored record is loaded only to choose a path below. With a record, the
                // spinner is filled only for a non-empty id; without one, an empty id fills it and
                // selects position 1.
                JSONObject obj = null;
                if (offAccountId != null && !offAccountId.isEmpty()) {
                    offAcId = offAccountId;

                    if (offlineDB.isAccountRecordPresent(Integer.valueOf(offAcId)) > 0) {
                        String responseData1 = offlineDB.getCreateAccountResponseDataById(Integer.valueOf(offAcId)).getCreateAccountResponse();
                        obj = new JSONObject(responseData1);
                    }

                }
                try{
                    if (newlyAddedDropdownMap != null) {
                        arrayList = new ArrayList<>();
                        if (!newlyAddedDropdownMap.isNull(fieldId)) {
                            JSONObject jObject = newlyAddedDropdownMap.getJSONObject(fieldId);

                            JSONObject object = jObject;
                            Iterator<String> keys = object.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                System.out.println("key name " + key);
                                if (!object.isNull(key)) {
                                    arrayList.add(new DropDownModel(key, object.getString(key)));
                                }

                            }
                        }
                        // pleaseSelectExist ends true only when some label equals "please select",
                        // ignoring case.
                        boolean pleaseSelectExist = false;
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i).getCategory().equalsIgnoreCase("please select")) {
                                pleaseSelectExist = true;
                                break;
                            } else {
                                pleaseSelectExist = false;
                            }
                        }
                        if (arrayList.size() > 1)
                            Collections.sort(arrayList, new Comparator<DropDownModel>() // used for sorting
                            {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    return lhs.getCategory().compareTo(rhs.getCategory());
                                }
                            });
                        // "Please Select" is inserted only when the map has no entry with that
                        // label.
                        if (!pleaseSelectExist) {
                            arrayList.add(0, dropDownModel);
                        }


                        // The later sort on id strings sets the final order; for example ids "0",
                        // "12" and "3" stay in that order.
                        if (arrayList != null && arrayList.size() > 0) {
                            Collections.sort(arrayList, new Comparator<DropDownModel>() // used for sorting the array
                            {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    return lhs.getId().compareTo(rhs.getId());
                                }
                            });
                        }

                        if (obj != null) {
                            if (!id.isEmpty()) {
                                if (arrayList != null && !arrayList.isEmpty()) {

                                    spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                                    materialSpinner.setAdapter(spinnerAdapter);
                                    for (int i = 0; i < arrayList.size(); i++) {

                                        if (arrayList.get(i).getId().equals(id)) {
                                            materialSpinner.setSelection(i + 1);

                                            spinnerAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!arrayList.isEmpty()) {
                                if (!id.isEmpty()) {

                                    if (arrayList != null && !arrayList.isEmpty()) {

                                        spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                                        materialSpinner.setAdapter(spinnerAdapter);
                                        for (int i = 0; i < arrayList.size(); i++) {

                                            if (arrayList.get(i).getId().equals(id)) {
                                                materialSpinner.setSelection(i + 1);

                                                spinnerAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }

                                } else {
                                    spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                                    materialSpinner.setAdapter(spinnerAdapter);
                                    materialSpinner.setSelection(1);
                                    spinnerAdapter.notifyDataSetChanged();
                                }
                            }

                        }


                        // Leaves the switch; it is reached only when newlyAddedDropdownMap is
                        // non-null.
                        break;
                    }
                }catch(JSONException e)
                {
                    e.printStackTrace();

                }
        }

    }


    /**
     * List adapter for owner rows, with a name filter. It shows assignedList, which publishResults
     * replaces with each filter result. The unfiltered source is the activity's mOriginalValues
     * field, captured on the first filter after construction when online and reloaded from the
     * cached lookups when offline.
     */
    public class AssignedListAdapter extends BaseAdapter implements Filterable {
        private Context context;
        private List<AssignedToModel> assignedList;

        @Override
        public Filter getFilter() {
            return new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {

                    assignedList = (ArrayList<AssignedToModel>) results.values; // has the filtered values
                    notifyDataSetChanged(); // notifies the data with new filtered values

                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values
                    ArrayList<AssignedToModel> FilteredArrList = new ArrayList<>();
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {
                        String lookUpData;
                        lookUpData = CRMSharedPreferences.getAllLookupsData(CreateNewAccountsActivity.this);
                                        /* JSON parsing to get data models */
                        AllLookupsModel allLookupsModel = null;
                        try {
                            allLookupsModel = new AllLookupsModel(lookUpData);
                            assignedList = allLookupsModel.getAssignedToList();
                            mOriginalValues = assignedList;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Online, the source list is captured only once per adapter, since the
                        // constructor resets it to null.
                        if (mOriginalValues == null) {
                            mOriginalValues = assignedList;
                        }
                    }

                    // An empty constraint returns the full list: the reloaded cache offline, or
                    // the activity's assignedToList online, which includes pages added by the
                    // scroll task.
                    if (constraint == null || constraint.length() == 0) {

                        // set the Original result to return
                        if (!isInternetPresent) {
                            results.count = assignedList.size();
                            results.values = assignedList;
                        } else {
                            results.count = assignedToList.size();
                            results.values = assignedToList;
                        }
                    } else {
                        // Matching is a case-insensitive substring test on the employee name; for
                        // example "east" matches "North East Desk".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getEmpName();
                            if (data.toLowerCase().contains(constraint.toString())) {
                                FilteredArrList.add(mOriginalValues.get(i));
                            }
                        }
                        // set the Filtered result to return
                        results.count = FilteredArrList.size();
                        results.values = FilteredArrList;
                    }
                    return results;
                }
            };
        }

        public AssignedListAdapter(Context context, List<AssignedToModel> assignedLists) {
            assignedList = assignedLists;
            mOriginalValues = null;
            this.context = context;

        }

        @Override
        public int getCount() {
            return assignedList.size();
        }

        /**
         * Returns null for every row, and getItemId returns 0; the item-click handler reads the
         * name from the row's view instead.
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
         * Reuses rows through a ViewHolder stored as the view's tag. The id column is filled with
         * the employee's email.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View vi = view;
            ViewHolder holder;
            if (view == null) {

                holder = new ViewHolder();
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                vi = layoutInflater.inflate(R.layout.assignedto_list_layout, parent,
                        false);
                holder.empNameTV = (TextView) vi.findViewById(R.id.empNameValue);
                holder.empIdTV = (TextView) vi.findViewById(R.id.empIdValue);
                holder.roleNameTV = (TextView) vi.findViewById(R.id.roleNameValue);
                holder.teamNameTV = (TextView) vi.findViewById(R.id.teamValue);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            holder.empNameTV.setText(assignedList.get(position).getEmpName());
            holder.empIdTV.setText(assignedList.get(position).getEmailId());
            holder.teamNameTV.setText(assignedList.get(position).getTeamName());
            holder.roleNameTV.setText(assignedList.get(position).getRoleName());

            return vi;
        }

        private class ViewHolder {
            TextView empNameTV, empIdTV, teamNameTV, roleNameTV;
        }
    }
    /**
     * Fetches the form definition for a new account from accounts/create. A status of "200" caches
     * the raw reply for offline use and parses it; onPostExecute builds the form on success and
     * otherwise shows the server message.
     */
    private class GetOppCreateTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String status = "Unavailable";
            try {
                // When ServiceUrls.Url is empty, a ServiceUrls is built from the stored user URL
                // before Url is read.
                if(ServiceUrls.Url.isEmpty())
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(CreateNewAccountsActivity.this));
                String response = null;
                response = CustomHttpClient.httpGetCreateOpp(ServiceUrls.Url + "accounts/create", CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()));

                JSONObject jsonObject = new JSONObject(response);
                // A missing statuscode or message becomes an empty string. Any exception,
                // including a reply that is not JSON, leaves the status at "Unavailable".
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                Log.e("Leads edit response:", response);
                if (statusCode.equalsIgnoreCase("200")) {
                    // This cached copy is what setRequestObjectForEditOpp reads when the device is
                    // offline.
                    CRMSharedPreferences.saveAccountsCreateResponse(CreateNewAccountsActivity.this, response.toString());
                    createOppDataModel = new CreateOppDataModel(response);
                    status = "success";
                } else {
                    status = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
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
        protected void onPostExecute(String statusMap) {
            super.onPostExecute(statusMap);
            progressDialog.dismiss();
            if (statusMap.equalsIgnoreCase("Success")) {

                setOppDataToUI();
            } else if (statusMap.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (statusMap.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Refreshes the cached lookup data after a save. A "200" reply replaces the cached lookups
     * that the offline owner list reads; statusMap stays null when the request or the parsing
     * throws.
     */
    private class GetLookupDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            String statusMap = null;
            try {
                String response = null;

                response = CustomHttpClient.httpGetLookUpData(ServiceUrls.Url + "invoices/LookUps", CRMSharedPreferences.getAccessToken(CreateNewAccountsActivity.this),
                        CRMSharedPreferences.getUserId(CreateNewAccountsActivity.this));
                JSONObject jsonObj = new JSONObject(response);
                errorMessage = jsonObj.isNull("message") ? "" : jsonObj.getString("message");
                if (jsonObj.get("statuscode").toString().equalsIgnoreCase("200")) {
                    CRMSharedPreferences.saveAllLookupsData(CreateNewAccountsActivity.this, response);

                    alertMessage = jsonObj.isNull("message") ? "" : jsonObj.get("message").toString();
                    statusMap = "Success";

                } else {
                    statusMap = "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return statusMap;
        }

        @Override
        protected void onPostExecute(String statusMap) {
            super.onPostExecute(statusMap);
            if (statusMap != null) {
                if (statusMap.equalsIgnoreCase("success")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(alertMessage);
                    alertDialog.setPositiveButton("OK", null);

                } else if (statusMap.equalsIgnoreCase("Fail")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setPositiveButton("OK", null);
                } else if (statusMap.equalsIgnoreCase("Invalid")) {
                    System.out.println("inside dialog");
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("The username or password you entered is incorrect");
                    alertDialog.setPositiveButton("OK", null);
                } else if (statusMap.equalsIgnoreCase("Exception in Loading Xml")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setPositiveButton("OK", null);
                } else if (statusMap.equalsIgnoreCase("Unavailable")) {
                    System.out.println("inside dialog");
                    alertDialog.setMessage(errorMessage);
                    alertDialog.setPositiveButton("OK", null);
                }
            } else {
                System.out.println("inside dialog");
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Service Temporarily Unavailable");
                alertDialog.setPositiveButton("OK", null);
            }

        }

    }

    /**
     * Saves the account data to the server.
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

            String statusMap = "Unavailable";
            try {

                String response = null;

                response = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + "accounts/save", CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()), sendJsonData,checkedDuplicate);
                System.out.println("SignIn response data...............................  " + response);
                JSONObject jsonObj = new JSONObject(response);
                String statusCode = jsonObj.isNull("statuscode") ? "" : jsonObj.get("statuscode").toString();
                saveAlertMessage = jsonObj.isNull("message") ? "" : jsonObj.get("message").toString();
                // duplicateFileds is cleared only when the reply carries duplicateFields. For
                // example ["email","phone"] gives "email , phone ".
                if (!jsonObj.isNull("duplicateFields")) {

                    duplicateFileds = "";
                    JSONArray duplicateFieldArray = jsonObj.getJSONArray("duplicateFields");
                    for (int i = 0; i < duplicateFieldArray.length(); i++) {

                        duplicateFileds = duplicateFileds + duplicateFieldArray.get(i) + " ";
                        if (i != duplicateFieldArray.length() - 1) {
                            duplicateFileds = duplicateFileds + ", ";
                        }

                    }

                }
                respErrMessage = "";
                // Every message of every field is appended with a newline; for example
                // {"name":["Required"],"fax":["Too long"]} gives "Required\nToo long\n", in the
                // order the keys come from the object.
                if (!jsonObj.isNull("fieldErrors")) {

                    JSONObject fieldErrorObject = jsonObj.getJSONObject("fieldErrors");


                    Iterator keys = fieldErrorObject.keys();
                    while (keys.hasNext()) {
                        String currentKey = (String) keys.next();
                        JSONArray fieldErrorMessages = (JSONArray) fieldErrorObject.get(currentKey);
                        for (int x = 0; x < fieldErrorMessages.length(); x++) {
                            respErrMessage += fieldErrorMessages.get(x) + "\n";
                        }
                    }
                }
                if (statusCode.equalsIgnoreCase("200")) {
                    saveAlertMessage = jsonObj.isNull("message") ? "" : jsonObj.get("message").toString();
                    statusMap = "success";

                } else {
                    statusMap = "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return statusMap;
        }

        @Override
        protected void onPostExecute(String statusMap) {
            super.onPostExecute(statusMap);
            progressDialog.dismiss();

            // On success the alert's OK opens the accounts list, and the cached lookups are
            // refreshed right away.
            if (statusMap.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveAlertMessage);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mainIntent = new Intent(CreateNewAccountsActivity.this, MainActivity.class);
                        mainIntent.putExtra("opening_fragment", "Accounts1");
                        startActivity(mainIntent);
                    }
                });
                alertDialog.show();
                new GetLookupDataTask().execute();
            } else if (statusMap.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (statusMap.equalsIgnoreCase("Invalid")) {
                System.out.println("inside dialog");
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (statusMap.equalsIgnoreCase("Exception in Loading Xml")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (statusMap.equalsIgnoreCase("Unavailable")) {
                // A duplicate warning with field names opens the confirm dialog, which can send
                // the data again with checkedDuplicate "true".
                if(saveAlertMessage != null && !duplicateFileds.isEmpty() && saveAlertMessage.contains("On proceed it will have a duplicate entry")){
                    String duplicateMsg = "The record you are trying to save is already exists with same " + duplicateFileds +
                            ". On proceed it will have a duplicate entry. Are you sure you want to save the record ?";
                    showdeDuplicateAlert(duplicateMsg);
                }else{
                    // This message is shown after the field names; for example "email " and the
                    // message give "email fields with same value already exist".
                    if(saveAlertMessage != null && saveAlertMessage.equalsIgnoreCase("fields with same value already exist") && !duplicateFileds.isEmpty()){
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(duplicateFileds + saveAlertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }else{

                    alertDialog.setTitle("Alert");
                    // Otherwise the server message is shown, or the joined field errors when the
                    // message is empty.
                    if (saveAlertMessage != null && !saveAlertMessage.isEmpty())
                        alertDialog.setMessage(saveAlertMessage);
                    else
                        alertDialog.setMessage(respErrMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();}
                }

            }
        }
    }

    /**
     * Loads the next page of lookup results.
     */

    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String> {

        /**
         * Requests the next page for the current lookup type at lookupOffset, with "Opportunity"
         * as the last argument, and replaces lookupOffset and lookUpSize with the reply's values.
         * A missing offset becomes an empty string here, while the first-page task uses "0".
         */
        @Override
        protected String doInBackground(Void... params) {
            String status = "Unavailable";
            try {

                String response = null;
                String fourthUrlName = null;

                // The endpoint follows lookUpText; both product variants use the same product
                // endpoint.
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {

                    fourthUrlName = "campaignLookup";
                } else if (lookUpText.equalsIgnoreCase("Account")) {
                    fourthUrlName = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    fourthUrlName = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Owner")) {

                    fourthUrlName = "getAllEmployeeDetByCompanyId";
                }else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    fourthUrlName = "productLookup";
                }
                else {
                    System.out.println("Url error");
                }

                response = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + fourthUrlName, lookupOffset, CRMSharedPreferences.getAccessToken(CreateNewAccountsActivity.this),
                        CRMSharedPreferences.getUserId(CreateNewAccountsActivity.this), "Opportunity");

                Log.e("Leads edit response:", response);
                JSONObject jsonObject = new JSONObject(response);

                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                erroMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");
                if (statusCode.equalsIgnoreCase("200")) {
                    lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    status = "success";

                } else {
                    status = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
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
        protected void onPostExecute(String statusMap) {
            super.onPostExecute(statusMap);
            progressDialog.dismiss();
            if (statusMap.equalsIgnoreCase("Success")) {
                String temp = String.valueOf(lookUpSize);
                if (Integer.valueOf(temp) != 0) {
                    // Paging ends when the returned offset equals totalSize, for example offset
                    // "60" of "60".
                    if (Integer.valueOf(lookupOffset).equals(Integer.valueOf(temp))) {
                        moreBtn.setVisibility(View.GONE);
                    }
                }
                if (lookUpText.equalsIgnoreCase("Owner")) {
                    if (assignedToList != null) {
                        // New owners are appended to assignedToList, and the adapter is told to
                        // redraw.
                        assignedToList.addAll(lookUpDataModel.getAssignedToList());
                    }
                    assignedListAdapter.notifyDataSetChanged();
                }
            } else if (statusMap.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (statusMap.equalsIgnoreCase("Unavailable")) {

                alertDialog.setTitle("Alert");
                if(erroMessage.isEmpty())
                    alertDialog.setMessage("Service Unavailable");
                else
                    alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Loads the first page of lookup results and opens the lookup dialog.
     */

    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {

        /**
         * At offset "0" the previous employee list is cleared, and the first page is requested
         * with "Accounts" as the last argument. The reply's list for the current lookUpText
         * replaces the matching list field.
         */
        @Override
        protected String doInBackground(Void... params) {
            if (Integer.valueOf(lookupOffset) == 0) {
                if (employeeList != null) {
                    employeeList.clear();
                }
            }
            String status = "Unavailable";
            try {
                String response;

                String fourthUrlName = null;

                if (lookUpText.equalsIgnoreCase("Campaign Name")) {

                    fourthUrlName = "campaignLookup";
                } else if (lookUpText.equalsIgnoreCase("Account")) {
                    fourthUrlName = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    fourthUrlName = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Owner")) {

                    fourthUrlName = "getAllEmployeeDetByCompanyId";
                }else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    fourthUrlName = "productLookup";
                } else {
                    System.out.println("Url error");
                }

                response = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + fourthUrlName, lookupOffset, CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()), "Accounts");

                Log.e("Leads edit response:", response);
                JSONObject jsonObject = new JSONObject(response);

                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                erroMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");

                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");
                lookupOffset = jsonObject.isNull("offset") ? "0" : jsonObject.getString("offset");
                if (statusCode.equalsIgnoreCase("200")) {
                    lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                        campaignList = lookUpDataModel.getCampaignList();
                    } else if (lookUpText.equalsIgnoreCase("Account")) {
                        accountList = lookUpDataModel.getAccountList();
                    } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    } else if (lookUpText.equalsIgnoreCase("Owner")) {

                        employeeList = lookUpDataModel.getEmployeeList();
                    }else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    }
                    status = "success";

                } else {
                    status = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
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
        protected void onPostExecute(String statusMap) {
            super.onPostExecute(statusMap);
            progressDialog.dismiss();
            if (statusMap.equalsIgnoreCase("Success")) {
                // The dialog opens only after the first page has arrived.
                createLookUpDialog();

            } else if (statusMap.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (statusMap.equalsIgnoreCase("Unavailable")) {

                alertDialog.setTitle("Alert");
               // Falls back to a fixed text when the server gave no message.
               if(erroMessage.isEmpty())
                   alertDialog.setMessage("Newtwork Unavailable");
               else
                   alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }
}
