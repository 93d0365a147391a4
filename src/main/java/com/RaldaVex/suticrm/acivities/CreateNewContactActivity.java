/*
 * Builds a contact form at runtime from a JSON field description, then turns what the user enters
 * into a JSON request and saves it. The description comes from GetContactCreateTask when online,
 * or from the copy that task caches in shared preferences when offline. setContactsDataToUI walks
 * the numbered sections of that JSON, creates a widget for each field and appends its input view
 * to the one shared list allViewInstance in build order. The save click handler walks the same
 * sections in the same order and reads each value back by a running index into sendJsonData. It
 * then posts through saveContactdTask, or, when offline, writes the JSON to OfflineDB and
 * preferences. Lookup fields open list dialogs filled by GetOppCreateLookUpTask or by cached
 * lookup data, and the two country fields open a searchable name list.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.ContactsInformationModel;
import com.RaldaVex.suticrm.models.CreateContactDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.SaveContactDataModel;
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
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import com.RaldaVex.suticrm.MainActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.AdapterView;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import android.content.DialogInterface;
import android.widget.DatePicker;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import java.text.SimpleDateFormat;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Activity that creates a new contact, either from data fetched online or from
 * the contact-creation data cached for offline use.
 */
public class CreateNewContactActivity extends AppCompatActivity {


    String contactId;
    LinearLayout mainLayout;

    /**
     * Parsed form description; it supplies the field sections, the fixed dropdown lists, the
     * default employee id and the date format, so nothing that builds or saves the form can run
     * before it is set.
     */
    CreateContactDataModel createContactDataModel;
    SaveContactDataModel saveContactDataModel;
    AlertDialog.Builder alertDialog;
    TextView saveButton;
    ConnectionDetector connectionDetector;
    ProgressDialog progressDialog;
    Toolbar toolbar;

    /**
     * Duplicate flag sent with each save request: saveRequestObjectToSaveContact sets "false" for
     * the first attempt, and the duplicate confirmation dialog resends with "true".
     */
    String checkedDuplicate;

    /**
     * Per field id, a JSON object that maps option ids to labels; the default branch of
     * assignValuesToDropDown turns it into spinner entries for fields not handled by a named case.
     */
    JSONObject newlyAddedDropdownMap;

    /**
     * One list of views per non-address section that had at least one view; a collapse arrow's tag
     * is used as the index into this list to find the views it hides or shows.
     */
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();
    ArrayList<ArrayList<View>> sectionviewList = new ArrayList<>();
    /**
     * Accumulates the views of the section being built; it is replaced by a fresh list after each
     * non-address section, and plusIconClick also appends the email rows it creates.
     */
    ArrayList<View> sectionViews;

    /**
     * Header arrow images in the order their sections were built; after the build loop each one is
     * tagged with its position here.
     */
    ArrayList<View> collapseExpandImage;

    /**
     * Keys "1" to "n-1" hold arrays of field JSON, one per form section, and key "n" (n being the
     * object's length) holds the section titles; for example a length of 5 gives sections "1" to
     * "4" and titles under "5".
     */
    JSONObject jsonObjectTotalcontactDetails;
    JSONArray jsonArray;
    ArrayList<DropDownModel> arrayList;
    TextInputLayout emailTextInputLayout;
    TextInputEditText textInputEditText;

    EditText enterAccountNameET;
    RelativeLayout accountLayout;
    TextInputEditText accountTextView;

    ArrayList<LookUpDataValues> accountList;
    ArrayList<LookUpDataValues> prodcutIntList;
    ArrayList<LookUpDataValues> employeeList;
    ArrayList<LookUpDataValues> campaignList;

    String saveAlertMessage;

    String[] countryArray;
    String[] countryIdsArray;

    TextInputEditText  clickedlookupstextInputEditText;

    ListView listView;


    String respErrMessage;
    String erroMessage;
    String fieldErrorMessage = "";

    /**
     * Filled by position with product ids when the product lookup list is built, so entry i
     * matches the i-th displayed product name.
     */
    String[] lookUpId = new String[1000];
    List<String> lookUpIdsList = new ArrayList<>();

    String errorMessage;

    View view = null;

    Button saveContactbtn;
    /**
     * Saved JSON of the offline record being edited, loaded in setContactsDataToUI; it stays null
     * when creating, and every restore branch checks it before reading keys.
     */
    JSONObject offRecResponseObj = null;

    /**
     * Comma-joined duplicate field names from the last save response; it is cleared only when a
     * response carries duplicateFields, so a later response without them keeps the old text.
     */
    String duplicateFileds = "";

    ArrayList<DropDownModel> primeryCountryList;
    ArrayList<DropDownModel> contactStatusList;
    ArrayList<DropDownModel> industryTypeList;
    ArrayList<DropDownModel> companyTypeList;
    ArrayList<DropDownModel> activitiesList;
    ArrayList<DropDownModel> revenueList;
    ArrayList<DropDownModel> noOfEmployeeList;
    ArrayList<DropDownModel> contactSourceList;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    /**
     * Gets one entry per form section, but each entry is the same allViewInstance list, so reading
     * any entry gives the whole flat list and callers index into it with running offsets.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    /**
     * Flat list of input views in the exact order the build created them; the save handler depends
     * on that order, so any view added, removed or reordered here shifts every later index.
     */
    ArrayList<View> allViewInstance = new ArrayList<>();
    /**
     * Request body built by the save handler; it lives across clicks, so a key written by an
     * earlier attempt stays until overwritten, and the same-address checkbox writes into it
     * directly.
     */
    JSONObject sendJsonData = new JSONObject();

    boolean isInternetPresent = false;
    OfflineDB offlineDB;
    String singleSelectedItemId;
    JSONObject titlesJsonObject;
    JSONArray titleArray;
    JSONArray emailArray;
    TextInputLayout countryTextInputLayout;
    TextInputEditText countryEditText;
    String selectedDropDownItem;
    CustomSpinnerAdapter spinnerAdapter;
    TextInputEditText emailEditText;
    DatePickerDialog datePickerDialog;
    TabLayout tabLayout;
    ViewPager viewPager;


    ArrayList<View> billingCountryView = new ArrayList<>();

    CustomSpinnerAdapter alternateCountryListSpinnerAdapter;
    CustomSpinnerAdapter companyTypeSpinnserAdapter;
    CustomSpinnerAdapter activitiesSpinnserAdapter;
    CustomSpinnerAdapter industryTypeSpinnerAdapter;
    CustomSpinnerAdapter revenueSpinnerAdapter;
    CustomSpinnerAdapter noOfEmployeeSpinnerAdapter;

    CustomSpinnerAdapter contactSourceSpinnerAdapter;
    CustomSpinnerAdapter contactStatusSpinnerAdapter;

    CustomSpinnerAdapter primaryCountriesSpinnerAdapter;


    /**
     * Id picked in the alternate country dialog; while empty, the save handler looks up the typed
     * or restored country name in alternateCountryList instead.
     */
    String selectedAlternateCountryId = "";
    ArrayList<DropDownModel> alternateCountryList;
    TextInputEditText alternateCountryET;

    LinearLayout emailPlusIconViewRL;
    RelativeLayout addedEmailViewRL;
    RelativeLayout newEmailLayout;
    View emailView;

    /**
     * One calendar shared by every date field, so each picker opens at the date last picked in any
     * of them, or today if none was picked.
     */
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Every email text field, including added rows; the save handler reads emails from here
     * instead of allViewInstance when an offline record is being edited.
     */
    ArrayList<View> emailInstanceView;

    String selectedRadioButton;

    ArrayList<View> countryViews;

    LinearLayout shippingLinearLayout;
    LinearLayout primaryLinearLayout;
    CheckBox sameAddressCB;

    TextView popUpHeaderTV;

    /**
     * Section number whose title array starts with "4", which is built as the two-column address
     * block; sections start at 1, so the initial 0 matches none.
     */
    int addressPos;

    String title;

    /**
     * Input to assignValuesToDropDown, which switches on it; callers must set it, and for spinner
     * fields also materialSpinner, before each call.
     */
    String fieldId;
    String dynamicString;
    String selectedtext;

    /**
     * Id picked in the primary country dialog; null until a pick, and the save handler turns null
     * into "".
     */
    String selectedCountryId;

    String lookUpText;
    Button moreBtn;
    ImageView addEmail, removeEmail;

    /**
     * Running total of field counts of the non-address sections reached so far in a save pass;
     * when the address section is reached it equals the index of its first view.
     */
    int arrayLength = 0;

    JSONObject sendData;
    /**
     * Email opt-out icons, one per email row, in row order; the save handler maps their tags to
     * the contactEmailOpt flags.
     */
    ArrayList<View> emailOptViews;
    LookUpDataModel lookUpDataModel;
    String lookUpFieldId;
    /**
     * Paging offset sent with lookup requests; the tasks replace it with the server's offset, and
     * closing a lookup dialog or picking an item resets it to "0".
     */
    String lookupOffset = "0";

    /**
     * Tells assignValuesToDropDown to open the country dialog instead of just filling the country
     * text; it is cleared as soon as the dialog is opened.
     */
    boolean isComingFromOnClick;

    /**
     * Spinner that assignValuesToDropDown fills; the build code assigns a new spinner here just
     * before calling it.
     */
    MaterialSpinner materialSpinner;

    int firstArrayLength;
    int secondArrayLength;
    int thirdArrayLength;
    int fourthArrayLength;
    int fifthArrayLength;

    /**
     * Total row count from the last lookup response; createLookUpDialog parses it with
     * Integer.valueOf only when online, after a lookup task has set it.
     */
    String lookUpSize;

    /**
     * Id of an account created through the plus popup; the save handler sends it when no account
     * was picked from the lookup but a name was typed in the popup.
     */
    int plusIconClickAccountId;

    List<AssignedToModel> assignedToList;

    AssignedListAdapter assignedListAdapter;
    /**
     * Unfiltered list the assigned-to filter searches; each new AssignedListAdapter resets it to
     * null so the next online search captures that adapter's list.
     */
    List<AssignedToModel> mOriginalValues;

    ArrayList<ContactsInformationModel> editContactsInformationList;

    /**
     * Employee id picked in the assigned-to lookup; while empty, the save handler sends the
     * model's default employee id.
     */
    String selectedAssignedToLookupId = "";
    String selectedCampaignLookupId = "";
    String selectedProductLookupId = "";

    ArrayAdapter adapter = null;

    String productFieldId;
    String campaignFieldId;
    String assignedFieldId;
    String accountFieldId;

    /**
     * Value of the "oppId" intent extra; when non-empty, the form edits that stored offline record
     * instead of creating one, and saves update it.
     */
    String offAccountId = "";
    String campaignId = "";
    String accountId = "";
    String assignId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the fixed layout, sets up the toolbar and shared dialogs, creates the option
        // and section lists, then starts loading the form.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createcontact);
        System.out.println("CreateNewContactActivity.onCreate...........valuessssssssss");

        TextView toolbarTitle = (TextView) findViewById(R.id.main_toolbar_title);
        // Titles the screen with the contacts label held in shared preferences, for example
        // "Create " followed by that label.
        toolbarTitle.setText("Create " + CRMSharedPreferences.getContactsName(this));

        toolbar = (Toolbar) findViewById(R.id.editContactToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        alertDialog = new AlertDialog.Builder(this);
        // One builder is reused for every alert here; each use overwrites the title, message or
        // button it sets, and anything it does not set keeps its earlier value.
        alertDialog.setCancelable(false);

        saveButton = (TextView) findViewById(R.id.saveButton);
        connectionDetector = new ConnectionDetector(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // These lists must exist before initilizeUI, because when offline the form is built
        // synchronously inside that call and the build code appends to them.
        primeryCountryList = new ArrayList<>();
        contactStatusList = new ArrayList<>();
        industryTypeList = new ArrayList<>();
        companyTypeList = new ArrayList<>();
        activitiesList = new ArrayList<>();
        revenueList = new ArrayList<>();
        noOfEmployeeList = new ArrayList<>();
        contactSourceList = new ArrayList<>();
        arrayList = new ArrayList<>();
        sectionViews = new ArrayList<>();
        collapseExpandImage = new ArrayList<>();

        offlineDB = new OfflineDB(this);
        System.out.println("lid: " + contactId);

        // Builds or starts loading the form first, then attaches the save handler, which does
        // nothing until jsonObjectTotalcontactDetails has been set.
        initilizeUI();
        UIonClickActions();
    }

    /**
     * Finds the form container and save button, creates the email list the build appends to, then
     * chooses between online and cached loading.
     */
    public void initilizeUI() {
        mainLayout = (LinearLayout) findViewById(R.id.editContactMainLayout);
        saveContactbtn = (Button) findViewById(R.id.saveContact);
        emailInstanceView = new ArrayList<>();
        setRequestObjectToCreateLead();
    }

    /**
     * Loads the creation data online, or falls back to the cached response when offline.
     */
    public void setRequestObjectToCreateLead() {
        // Chooses the source of the form description by connectivity at this moment.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (getIntent() != null) {
            // A non-empty "oppId" extra makes the form edit an offline record; it decides both the
            // button label and which saved values are restored.
            offAccountId = getIntent().getStringExtra("oppId");
        }

        if (isInternetPresent) {
            // Online: the form is built later, in the task's onPostExecute, only after a
            // successful response.
            new GetContactCreateTask().execute(new Void[0]);
        } else if (!CRMSharedPreferences.getContactsCreateResponse(this).isEmpty()) {
            offlineDB = new OfflineDB(this);
            String contactsCreateResponse = CRMSharedPreferences.getContactsCreateResponse(this);
            createContactDataModel = new CreateContactDataModel(contactsCreateResponse);
            newlyAddedDropdownMap = createContactDataModel.getNewelyAddededropDownMap();

            if (offAccountId != null && !offAccountId.isEmpty()) {
                // When editing an offline record, the save button reads "Update".
                saveButton.setText("Update");
            }
            try {
                setContactsDataToUI();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Offline with nothing cached, the form cannot be built, so only an alert is shown.
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        }
    }


    /**
     * Attaches the save handler, which reads every field back in build order, checks email and
     * assigned-to, and saves online or offline.
     */
    public void UIonClickActions() {
        final RelativeLayout saveRL = (RelativeLayout) findViewById(R.id.saveRL);
        saveRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("size" + viewList.size());
                // The running offset starts at zero for each save attempt, because the indices it
                // produces must match the build order.
                arrayLength = 0;
                // The handler does nothing before the form description is loaded.
                if (jsonObjectTotalcontactDetails != null) {
                    int last = 0;
                    // Walks the sections "1" to "n-1" in build order; last counts the fields of
                    // every section already read, so non-address views are found at last plus the
                    // field's position.
                    for (int i = 1; i < jsonObjectTotalcontactDetails.length(); i++) {
                        // Every entry of viewList is the same list, so this gives the full flat
                        // list of inputs.
                        allViewInstance = viewList.get(i - 1);
                        editContactsInformationList = new ArrayList<>();
                        try {
                            jsonArray = jsonObjectTotalcontactDetails.getJSONArray(String.valueOf(i));
                            if(i != addressPos){
                                // The address section is left out of this total, so when it is
                                // reached arrayLength is the index of its first view.
                                arrayLength = arrayLength + jsonArray.length();
                            }

                            if (i == addressPos) {
                                // The address section advances last by all its fields, so sections
                                // after it start past the address views.
                                last = last + jsonArray.length();
                            }
                            if (i == addressPos) {
                                // Address fields alternate: even positions are primary, odd positions alternate
                                int textAreaLength = 0;
                                // First pass reads the even positions, which the build laid out
                                // first as the primary address; for example with six address
                                // fields, positions 0, 2 and 4 are read here and 1, 3 and 5 in the
                                // second pass.
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    // The view is fetched for every position, but the offset only
                                    // advances for text and singleSelect fields, the only address
                                    // types the build gave a view.
                                    view = allViewInstance.get(arrayLength + textAreaLength);
                                    editContactsInformationList.add(new ContactsInformationModel(jsonArray.get(j).toString()));
                                    if (j % 2 == 0) {
                                        if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                            textAreaLength = textAreaLength + 1;
                                            TextInputEditText emailEditText = (TextInputEditText) view;
                                            sendJsonData.put(editContactsInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                        } else if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                            textAreaLength = textAreaLength + 1;
                                            selectedDropDownItem = "";
                                            // The primary country is a read-only text field, not a
                                            // spinner, so its id comes from the dialog pick or
                                            // from matching its label.
                                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")) {
                                                if (selectedCountryId != null) {
                                                    if (selectedCountryId.isEmpty()) {
                                                        // Restored or typed text sets no id, so the text is
                                                        // looked up by label in primeryCountryList, ignoring
                                                        // case.
                                                        if (!countryEditText.getText().toString().isEmpty()) {
                                                            String enteredText = countryEditText.getText().toString();
                                                            for (int country = 0; country < primeryCountryList.size(); country++) {
                                                                if (primeryCountryList.get(country).getCategory().equalsIgnoreCase(enteredText)) {
                                                                    selectedDropDownItem = primeryCountryList.get(country).getId();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        selectedDropDownItem = selectedCountryId;
                                                    }
                                                } else {
                                                    // With no pick at all, the country is sent as "".
                                                    selectedCountryId = "";
                                                    selectedDropDownItem = "";
                                                }
                                            } else {
                                                // Other singleSelect address fields are spinners; a
                                                // failed cast or missing selection leaves the value
                                                // "".
                                                MaterialSpinner primary_country = (MaterialSpinner) view;
                                                if (primary_country != null && primary_country.getSelectedItem() != null) {
                                                    try {
                                                        DropDownModel dropDownModel = (DropDownModel) primary_country.getSelectedItem();
                                                        selectedDropDownItem = dropDownModel.getId();
                                                    } catch (Exception e) {
                                                        selectedDropDownItem = "";
                                                    }
                                                }
                                            }

                                            // Each address field is written under its own field
                                            // id, whatever its type.
                                            sendJsonData.put(editContactsInformationList.get(j).getFieldId(), selectedDropDownItem);
                                        }
                                    }
                                }
                                // Second pass reads the odd positions, which the build laid out
                                // after all even ones as the alternate address.
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    view = allViewInstance.get(arrayLength + textAreaLength);
                                    editContactsInformationList.add(new ContactsInformationModel(jsonArray.get(j).toString()));
                                    if(j%2 !=0){
                                        if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                            textAreaLength = textAreaLength + 1;
                                            TextInputEditText emailEditText = (TextInputEditText) view;
                                            sendJsonData.put(editContactsInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                        } else if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                            textAreaLength = textAreaLength + 1;
                                            selectedDropDownItem = "";
                                            // The alternate country mirrors the primary case,
                                            // using selectedAlternateCountryId and
                                            // alternateCountryList.
                                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_country")) {
                                                if (selectedAlternateCountryId != null) {
                                                    if (selectedAlternateCountryId.isEmpty()) {
                                                        if (!alternateCountryET.getText().toString().isEmpty()) {
                                                            String enteredText = alternateCountryET.getText().toString();
                                                            for (int country = 0; country < alternateCountryList.size(); country++) {
                                                                if (alternateCountryList.get(country).getCategory().equals(enteredText)) {
                                                                    selectedDropDownItem = alternateCountryList.get(country).getId();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        selectedDropDownItem = selectedAlternateCountryId;
                                                    }
                                                } else {
                                                    selectedAlternateCountryId = "";
                                                    selectedDropDownItem = "";
                                                }
                                            } else {
                                                MaterialSpinner alternate_country = (MaterialSpinner) view;
                                                if (alternate_country != null && alternate_country.getSelectedItem() != null) {
                                                    try {
                                                        DropDownModel dropDownModel = (DropDownModel) alternate_country.getSelectedItem();
                                                        selectedDropDownItem = dropDownModel.getId();
                                                    } catch (Exception e) {
                                                        selectedDropDownItem = "";
                                                    }
                                                }
                                            }

                                            sendJsonData.put(editContactsInformationList.get(j).getFieldId(), selectedDropDownItem);
                                        }
                                    }


                                }
                            }
                            else {
                                // Non-address sections map one field to one view, so the field at
                                // position k is read at last plus k.
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    editContactsInformationList.add(new ContactsInformationModel(jsonArray.get(k).toString()));
                                    view = allViewInstance.get(last + k);
                                    if (editContactsInformationList.get(k).getFieldType().equals("text")) {
                                        // The email field stands for all email rows: the emails go
                                        // into the contactEmail array, and the plain "email" key
                                        // is sent empty.
                                        if (editContactsInformationList.get(k).getFieldId().equals("email")) {
                                            emailEditText = (TextInputEditText) view;
                                            String email = emailEditText.getText().toString();
                                            emailArray = new JSONArray();
                                            ArrayList<Integer> valuesList = new ArrayList<>();
                                            emailArray.put(emailEditText.getText().toString());
                                            List<String> emailValues = new ArrayList<>();
                                            // Gathers the text of every entry in the flat list
                                            // tagged "email", in list order.
                                            for (View emailView : allViewInstance) {
                                                if (emailView instanceof TextInputEditText && emailView.getTag() != null) {
                                                    if (((TextInputEditText) emailView).getTag().toString().equalsIgnoreCase("email")) {
                                                        emailValues.add(((TextInputEditText) emailView).getText().toString());
                                                        valuesList.add(0);
                                                    }

                                                }
                                            }
                                            List<Integer> emailOptValues = new ArrayList<>();
                                            // Maps each opt-out icon to 0 when its tag is "email"
                                            // and to 1 otherwise, in row order.
                                            for (View optView : emailOptViews) {
                                                if (optView.getTag().toString().equalsIgnoreCase("email")) {
                                                    emailOptValues.add(0);
                                                } else {
                                                    emailOptValues.add(1);
                                                }

                                            }
                                            // When editing an offline record, emails are read from
                                            // emailInstanceView instead, since only the first
                                            // restored email was put into the flat list.
                                            if (offRecResponseObj != null) {
                                                List<String> instanceEmails = new ArrayList<>();
                                                for (int j=0; j<emailInstanceView.size(); j++) {
                                                    instanceEmails.add(((TextInputEditText) emailInstanceView.get(j)).getText().toString());
                                                }
                                                sendJsonData.put("contactEmail", new JSONArray(instanceEmails));
                                            } else {
                                                sendJsonData.put("contactEmail", new JSONArray(emailValues));
                                            }

                                            sendJsonData.put("contactEmailOpt", new JSONArray(emailOptValues));
                                            // Sent as an empty array with the emails.
                                            sendJsonData.put("contactEmailId", new JSONArray());
                                            sendJsonData.put("email", "");
                                        } else if (editContactsInformationList.get(k).getValidationType().equals("Date")) {
                                            emailEditText = (TextInputEditText) view;
                                            String date = emailEditText.getText().toString();
                                            sendJsonData.put(editContactsInformationList.get(k).getFieldId(), emailEditText.getText().toString());
                                        } else if (editContactsInformationList.get(k).getFieldId().equalsIgnoreCase("Description")) {
                                            EditText description = (EditText) view;
                                            String email = description.getText().toString();
                                            sendJsonData.put(editContactsInformationList.get(k).getFieldId(), description.getText().toString());
                                        }
                                        else {
                                            emailEditText = (TextInputEditText) view;
                                            String email = emailEditText.getText().toString();
                                            sendJsonData.put(editContactsInformationList.get(k).getFieldId(), emailEditText.getText().toString());
                                        }
                                    } else if (editContactsInformationList.get(k).getFieldType().equals("checkbox")) {
                                        // Checkbox values are sent as the strings "true" and
                                        // "false".
                                        if (((CheckBox) view).isChecked()) {
                                            sendJsonData.put(editContactsInformationList.get(k).getFieldId(), "true");
                                        } else {
                                            sendJsonData.put(editContactsInformationList.get(k).getFieldId(), "false");
                                        }
                                    } else if (editContactsInformationList.get(k).getFieldType().equals("radio")) {
                                        // Sends "y" when the checked button reads "Yes", "n" for
                                        // the other button, and "" when none is checked; with No
                                        // added first, a checked No stops the loop at its first
                                        // child.
                                        RadioGroup radioButton = (RadioGroup) view;
                                        String radioButtonValue = null;
                                        for (int pos = 0; pos < radioButton.getChildCount(); pos++) {
                                            RadioButton radioButton1 = (RadioButton) radioButton.getChildAt(pos);
                                            if (radioButton1 == null) {
                                                radioButtonValue = "";
                                                break;
                                            }
                                            if (radioButton1.isChecked()) {
                                                radioButtonValue = radioButton1.getText().toString().equalsIgnoreCase("yes") ? "y" : "n";
                                                break;
                                            }
                                            radioButtonValue = "";
                                        }
                                        sendJsonData.put(editContactsInformationList.get(k).getFieldId(), radioButtonValue);
                                    } else if (editContactsInformationList.get(k).getFieldType().equals("singleSelect")) {
                                        // The spinner's selected model gives the id; a selection
                                        // whose label is a "Please Select" or "Please Enter"
                                        // prompt is sent as "".
                                        MaterialSpinner materialSpinner = (MaterialSpinner) view;
                                        try {
                                            // A null selection makes getId throw, which the catch
                                            // turns into "".
                                            DropDownModel dropDownModel = (DropDownModel) materialSpinner.getSelectedItem();
                                            selectedDropDownItem = dropDownModel.getId();
                                            if (dropDownModel.getCategory().contains("Please Select") || dropDownModel.getCategory().contains("Please select") ||
                                                    dropDownModel.getCategory().contains("please select") || dropDownModel.getCategory().contains("Please Enter")){
                                                selectedDropDownItem ="";
                                            }
                                        } catch (Exception e) {
                                            selectedDropDownItem = "";
                                        }

                                        sendJsonData.put(editContactsInformationList.get(k).getFieldId(), selectedDropDownItem);
                                    } else if (editContactsInformationList.get(k).getFieldType().equals("textWithReadOnly")) {
                                        TextInputEditText displayData = (TextInputEditText) view;
                                        if (editContactsInformationList.get(k).getFieldId().equals("assigned_to")) {
                                            if (selectedAssignedToLookupId.isEmpty()) {
                                                // With no employee picked, the model's default
                                                // employee id is sent.
                                                sendJsonData.put("employeeId", createContactDataModel.getDefEmpId());
                                            }
                                            else {
                                                sendJsonData.put("employeeId", selectedAssignedToLookupId);
                                            }
                                        }
                                        else if (editContactsInformationList.get(k).getFieldId().equals("campaign_name")) {
                                                sendJsonData.put(editContactsInformationList.get(k).getFieldId(), selectedCampaignLookupId);
                                        }
                                        else if (editContactsInformationList.get(k).getFieldId().equals("Product")) {
                                            sendJsonData.put(editContactsInformationList.get(k).getFieldId(), selectedProductLookupId);
                                        }
                                        else if (editContactsInformationList.get(k).getFieldName().equalsIgnoreCase("Account")){
                                           if (!accountId.isEmpty()) {
                                               sendJsonData.put("accountId", Integer.valueOf(accountId));
                                           }
                                            else if(enterAccountNameET != null) {
                                                if (!enterAccountNameET.getText().toString().isEmpty()) {
                                                    // Reached when the popup created an account, which
                                                    // also cleared accountId.
                                                    sendJsonData.put("accountId", plusIconClickAccountId);
                                                }
                                            }
                                           else {
                                                if (offAccountId!=null && !offAccountId.isEmpty()) {
                                                    if (!offRecResponseObj.isNull("accountId")) {
                                                        sendJsonData.put("accountId", offRecResponseObj.getString("accountId"));
                                                    }
                                                }
                                            }

                                        }
                                        sendJsonData.put(editContactsInformationList.get(k).getFieldId(), displayData.getText().toString());
                                    } else if (editContactsInformationList.get(k).getFieldType().equals("textarea")) {
                                        EditText displayAreaData = (EditText) view;
                                        String email = displayAreaData.getText().toString();
                                        sendJsonData.put(editContactsInformationList.get(k).getFieldId(), displayAreaData.getText().toString());
                                    }
                                }
                                last = last + jsonArray.length();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Checks run on the collected JSON: the first email must be non-empty and the
                    // assigned-to text must be set, otherwise a toast is shown and nothing is
                    // saved.
                    try {
                        if (sendJsonData.getJSONArray("contactEmail").get(0).toString().isEmpty()) {
                             Toast.makeText(CreateNewContactActivity.this, "please enter Email", Toast.LENGTH_SHORT).show();
                        }
                       else if(sendJsonData.get("assigned_to").toString().isEmpty()) {
                            Toast.makeText(CreateNewContactActivity.this, "please select assigned_to", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // With the same-address box ticked, the primary address values are
                            // copied over the alternate ones before saving.
                            if (sameAddressCB.isChecked()) {
                                String street = sendJsonData.getString("primary_street");
                                String city = sendJsonData.getString("primary_city");
                                String state = sendJsonData.getString("primary_state");
                                String zipcode = sendJsonData.getString("primary_zipcode");
                                String country = sendJsonData.getString("primary_country");
                                sendJsonData.put("alternate_street", street);
                                sendJsonData.put("alternate_city", city);
                                sendJsonData.put("alternate_state", state);
                                sendJsonData.put("alternate_zipcode", zipcode);
                                sendJsonData.put("alternate_country", country);
                            }
                            // Connectivity is checked again at save time, so a form built from the
                            // cache can still be posted if the network is back.
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                            if (isInternetPresent) {
                                saveRequestObjectToSaveContact();
                            } else {

                                // Editing an offline record replaces that record's stored JSON
                                // instead of adding a new one.
                                if (offAccountId != null && !offAccountId.isEmpty()) {

                                    offlineDB = new OfflineDB(CreateNewContactActivity.this);
                                    offlineDB.updateCreateContactsColumn(offAccountId, sendJsonData.toString());
                                    if (CRMSharedPreferences.getEditOfflinePosition(CreateNewContactActivity.this) != 1285) {
                                        CRMSharedPreferences.saveIsFromEdit(CreateNewContactActivity.this, "yes");
                                    }
                                    // The latest saved JSON is also kept in preferences.
                                    CRMSharedPreferences.saveOfflineRecordsContactsResponse(CreateNewContactActivity.this, sendJsonData.toString());
                                    Intent intent = new Intent(CreateNewContactActivity.this, MainActivity.class);
                                    intent.putExtra("opening_fragment", "Contacts1");
                                    startActivity(intent);
                                    isInternetPresent = connectionDetector.isConnectingToInternet();
                                    if (!isInternetPresent){
                                        // While still offline, a pending contacts sync is flagged.
                                        CRMSharedPreferences.isContactsSync(CreateNewContactActivity.this, "Yes");
                                    }
                                } else {
                                    // A new offline record is keyed by the current time in whole
                                    // seconds, for example 12345678 milliseconds gives "12345".
                                    String time = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                                    offlineDB.addCreateContactsColumn(time, sendJsonData.toString());
                                    CRMSharedPreferences.saveOfflineRecordsContactsResponse(CreateNewContactActivity.this, sendJsonData.toString());
                                    Intent intent = new Intent(CreateNewContactActivity.this, MainActivity.class);
                                    intent.putExtra("opening_fragment", "Contacts1");
                                    startActivity(intent);
                                    isInternetPresent = connectionDetector.isConnectingToInternet();
                                    if (!isInternetPresent){
                                        CRMSharedPreferences.isContactsSync(CreateNewContactActivity.this, "Yes");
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

    //Back arrow
    @Override
public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes the screen without saving.
    switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
    }
    return super.onOptionsItemSelected(item);
}

    //Setting Contact data dynamically
    public void setContactsDataToUI() throws JSONException {

        // When editing, loads that record's stored JSON so each widget can be prefilled; the
        // record must exist in OfflineDB.
        if (offAccountId != null && !offAccountId.isEmpty() && offlineDB.isContactsRecordPresent(Integer.valueOf(offAccountId)) > 0) {

            String accRecord = offlineDB.getCreateContactsResponseById(Integer.valueOf(offAccountId)).getCreateContactsResponse();
            offRecResponseObj = new JSONObject(accRecord);
        }


        jsonObjectTotalcontactDetails = createContactDataModel.getJsonObjectTotalcontactDetails();
        // The dropdown map is re-read here, since the online path reaches this method without
        // going through setRequestObjectToCreateLead's offline branch.
        newlyAddedDropdownMap = createContactDataModel.getNewelyAddededropDownMap();

        //Fetching fieldIds and fieldNames
        try{
            // Titles live under the last key, whose number equals the object's length.
            titlesJsonObject = jsonObjectTotalcontactDetails.getJSONObject(String.valueOf(jsonObjectTotalcontactDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        //Step 1: Start loop through JsonObject
        for (int i = 1; i<jsonObjectTotalcontactDetails.length(); i++)
        {
            editContactsInformationList = new ArrayList<>();

            //Fetching fieldIds and fieldNames
            try{
                // Each title array holds a marker at index 0 and the section title at index 1; the
                // marker "4" marks the address section.
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                title = titleArray.getString(1);
                if (titleArray.getString(0).equalsIgnoreCase("4"))
                    addressPos=i;
            }catch (JSONException e){
                e.printStackTrace();
            }

            try{

                //Step 2: Iterate through JSONArray with String(i)

                jsonArray = jsonObjectTotalcontactDetails.getJSONArray(String.valueOf(i));
                // The address section is built as two hidden column blocks plus a toggle label and
                // the same-address checkbox, instead of the usual header and rows.
                if(i==addressPos){

                    RelativeLayout.LayoutParams showLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    showLayoutParams.setMargins(0,20,0,20);
                    // The label text doubles as the toggle state: "Show" reveals the blocks,
                    // "Hide" hides them again.
                    final TextView showHideTV = new TextView(this);
                    showHideTV.setLayoutParams(showLayoutParams);
                    showHideTV.setText("Show Address Information");
                    showHideTV.setTextSize(18);
                    showHideTV.setTextColor(ContextCompat.getColor(this, R.color.bluebarcolor));
                    mainLayout.addView(showHideTV);
                    showHideTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(showHideTV.getText().toString().equalsIgnoreCase("Show Address Information")){
                                showHideTV.setText("Hide Address Information");
                                primaryLinearLayout.setVisibility(View.VISIBLE);
                                // When revealing, the alternate block stays hidden if the
                                // same-address box is ticked.
                                if(sameAddressCB.isChecked())
                                    shippingLinearLayout.setVisibility(View.GONE);
                                else
                                    shippingLinearLayout.setVisibility(View.VISIBLE);
                                sameAddressCB.setVisibility(View.VISIBLE);
                            }else if(showHideTV.getText().toString().equalsIgnoreCase("Hide Address Information")){
                                showHideTV.setText("Show Address Information");
                                primaryLinearLayout.setVisibility(View.GONE);
                                shippingLinearLayout.setVisibility(View.GONE);
                                sameAddressCB.setVisibility(View.GONE);
                            }
                        }
                    });
                    //Primary adress
                    ArrayList<View> sectionViewsTest = new ArrayList<>();

                    // All address fields are parsed first because the two layout passes below read
                    // them by position.
                    for (int j = 0; j < jsonArray.length(); j++) {

                        editContactsInformationList.add (new ContactsInformationModel( jsonArray.get(j).toString()));
                    }

                    LinearLayout.LayoutParams primaryLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    primaryLinearLayout = new LinearLayout(this);
                    primaryLinearLayout.setLayoutParams(primaryLayoutParams);
                    primaryLinearLayout.setOrientation(LinearLayout.VERTICAL);

                    // Even positions form the primary block; their views are appended to the flat
                    // list before any odd-position view, which the save handler relies on.
                    for (int j = 0; j < jsonArray.length(); j++) {

                        if (j % 2 == 0) {
                            if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                Context ctx = getApplicationContext();
                                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                TextInputLayout Edit_view = (TextInputLayout) new TextInputLayout(this);
                                Edit_view.setHint(editContactsInformationList.get(j).getFieldName());
                                TextInputEditText Edit_text_edit = new TextInputEditText(this);
                                Edit_view.addView(Edit_text_edit);
                                Edit_text_edit.setMaxLines(1);

                                // Restoring from the offline record reads the key equal to the
                                // field id.
                                if (offRecResponseObj != null) {
                                    if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_street")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("primary_street"));
                                    } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_city")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("primary_city"));

                                    } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_state")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("primary_state"));

                                    } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_zipcode")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("primary_zipcode"));

                                    } else {
                                        Edit_text_edit.setText(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                                    }
                                }
                                // Each primary text field adds exactly one entry to the flat list.
                                allViewInstance.add(Edit_text_edit);

                                sectionViewsTest.add(Edit_text_edit);
                                primaryLinearLayout.addView(Edit_view);
                            } else if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                // The primary country is a non-focusable text field that opens a
                                // searchable dialog instead of a spinner.
                                if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")){
                                    countryViews = new ArrayList<>();
                                    TextInputLayout primaryCountryParent = new TextInputLayout(this);

                                    countryEditText = new TextInputEditText(this);

                                    countryEditText.setFocusable(false);
                                    primaryCountryParent.addView(countryEditText);

                                    if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                        primaryCountryParent.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                                    else
                                        primaryCountryParent.setHint(editContactsInformationList.get(j).getFieldName());
                                     allViewInstance.add(countryEditText);

                                    primaryLinearLayout.addView(primaryCountryParent);
                                    fieldId = "primary_country";

                                    String fieldValue = editContactsInformationList.get(j).getFieldValue();

                                    //To set parent dropdown value
                                    if (offRecResponseObj != null) {
                                        if (offRecResponseObj.getString("primary_country") != null) {
                                            assignValuesToDropDown(offRecResponseObj.getString("primary_country"));
                                        }
                                    }
                                    //To set created dropdown value
                                    if (fieldValue != null && !fieldValue.toString().equalsIgnoreCase("")) {
                                        assignValuesToDropDown(editContactsInformationList.get(j).getFieldValue());
                                    }
                                    countryViews.add(primaryCountryParent);

                                    // Tapping the country field sets fieldId and the click flag so
                                    // assignValuesToDropDown opens the dialog.
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "primary_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else{
                                    materialSpinner = new MaterialSpinner(this);
                                    materialSpinner.setHint(editContactsInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editContactsInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editContactsInformationList.get(j).getFieldId();
                                    // The spinner is filled once without a selection, then again
                                    // with the field's value when one is set.
                                    assignValuesToDropDown("");
                                    if (editContactsInformationList.get(j).getFieldValue() != null) {
                                        assignValuesToDropDown(editContactsInformationList.get(j).getFieldValue());
                                    }
                                    sectionViewsTest.add(emailEditText);

                                    allViewInstance.add(materialSpinner);
                                    primaryLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }
                    // The primary block starts hidden until the toggle label is tapped.
                    primaryLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(primaryLinearLayout);

                    //Shipping adress
                    shippingLinearLayout = new LinearLayout(this);
                    // Ticking the box hides the alternate block and records "sameAsPrimaryAddress"
                    // in the request at once, so the flag is present even before saving.
                    sameAddressCB = new CheckBox(this);
                    sameAddressCB.setText("Alternate Address is same as the Billing adress");
                    sameAddressCB.setTextColor(getResources().getColor(R.color.black));
                    sameAddressCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if(isChecked){
                                shippingLinearLayout.setVisibility(View.GONE);
                                try {
                                    sendJsonData.put("sameAsPrimaryAddress","true");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                shippingLinearLayout.setVisibility(View.VISIBLE);
                                try {
                                    sendJsonData.put("sameAsPrimaryAddress","false");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    // The tick state is restored from the offline record when it holds "true".
                    if(offRecResponseObj!=null && !offRecResponseObj.isNull("sameAsPrimaryAddress")){
                        if(offRecResponseObj.getString("sameAsPrimaryAddress").equalsIgnoreCase("true")){
                            sameAddressCB.setChecked(true);
                            shippingLinearLayout.setVisibility(View.GONE);
                        }
                    }
                    mainLayout.addView(sameAddressCB);
                    LinearLayout.LayoutParams shippingLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    shippingLinearLayout.setLayoutParams(shippingLayoutParams);
                    shippingLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Odd positions form the alternate block and are appended to the flat list
                    // after every primary view.
                    for (int j = 0; j < jsonArray.length(); j++){
                        if (j % 2 != 0) {
                            if(editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                editContactsInformationList.add(new ContactsInformationModel(jsonArray.get(j).toString()));

                                Context ctx = getApplicationContext();
                                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                TextInputLayout Edit_view = (TextInputLayout) new TextInputLayout(this);
                                Edit_view.setHint(editContactsInformationList.get(j).getFieldName());
                                TextInputEditText Edit_text_edit = new TextInputEditText(this);
                                Edit_view.addView(Edit_text_edit);
                                Edit_text_edit.setMaxLines(1);

                                if (offRecResponseObj != null) {
                                    if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_street")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("alternate_street"));
                                    } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_city")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("alternate_city"));
                                    } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_state")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("alternate_state"));
                                    } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_zipcode")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("alternate_zipcode"));
                                    }
                                }
                                sectionViewsTest.add(Edit_text_edit);
                                allViewInstance.add(Edit_text_edit);
                                shippingLinearLayout.addView(Edit_view);

                            }else if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                // The alternate country follows the primary country pattern, with
                                // its own field, list and selected id.
                                if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_country")){
                                    TextInputLayout alternateCountry = new TextInputLayout(this);

                                    alternateCountryET = new TextInputEditText(this);

                                    alternateCountryET.setFocusable(false);
                                    alternateCountry.addView(alternateCountryET);

                                    if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                        alternateCountry.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                                    else
                                        alternateCountry.setHint(editContactsInformationList.get(j).getFieldName());

                                    allViewInstance.add(alternateCountryET);

                                    shippingLinearLayout.addView(alternateCountry);
                                    fieldId = "alternate_country";

                                    //To set parent dropdown value
                                    if (offRecResponseObj != null) {
                                        assignValuesToDropDown(offRecResponseObj.getString("alternate_country"));
                                    }
                                    String fieldValue = editContactsInformationList.get(j).getFieldValue();

                                    //To set created dropdown value
                                    if (fieldValue != null && !fieldValue.toString().equalsIgnoreCase("")) {

                                        assignValuesToDropDown(editContactsInformationList.get(j).getFieldValue());
                                    }
                                    // countryViews is created in the even pass, which always runs
                                    // first, so this needs primary_country to sit at an even
                                    // position.
                                    countryViews.add(alternateCountry);

                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "alternate_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else{
                                    materialSpinner = new MaterialSpinner(this);
                                    materialSpinner.setHint(editContactsInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editContactsInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editContactsInformationList.get(j).getFieldId();
                                    assignValuesToDropDown(editContactsInformationList.get(j).getFieldValue());
                                    sectionViewsTest.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    shippingLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }
                    // The alternate block and checkbox also start hidden until the toggle label is
                    // tapped.
                    shippingLinearLayout.setVisibility(View.GONE);
                    sameAddressCB.setVisibility(View.GONE);
                    mainLayout.addView(shippingLinearLayout);
                }

                // Builds ordinary sections; the address section was handled above and is skipped
                // field by field here.
                for (int j=0;j<jsonArray.length();j++)
                {

                    if(i==addressPos) continue;
                    editContactsInformationList.add (new ContactsInformationModel( jsonArray.get(j).toString()));

                    // The first field of a section adds a title bar with a collapse arrow; the
                    // arrow is wired up after every section is built.
                    if(j==0) {

                        View view = new View(this);
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        view.setBackgroundColor(getResources().getColor(R.color.white));
                        final RelativeLayout separatorview = new RelativeLayout(this);
                        RelativeLayout.LayoutParams collapsImageLayout = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        ImageView collapseImageView = new ImageView(this);
                        collapseImageView.setLayoutParams(collapsImageLayout);
                        collapsImageLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        collapsImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                        separatorview.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        collapseExpandImage.add(collapseImageView);
                        collapseImageView.setPadding(0,0,20,0);
                        collapseImageView.setImageResource(R.drawable.down_arrow);

                        TextView separatortv = new TextView(this);
                        separatortv.setPadding(10,10,0,10);
                        separatortv.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        separatortv.setTextSize(16);
                        separatortv.setText(title);
                        separatortv.setTextColor(getResources().getColor(R.color.black));
                        separatorview.addView(separatortv);
                        separatorview.addView(collapseImageView);
                        mainLayout.addView(separatorview);
                        mainLayout.addView(view);

                    }

                    // Text and textarea fields branch on email, date, textarea and plain text;
                    // each branch appends one input to the flat list for the field.
                    if(editContactsInformationList.get(j).getFieldType().equals("text") || editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("textarea"))
                    {
                        if (editContactsInformationList.get(j).getFieldId().equals("email")) {
                            // A new opt-out list is started for the email field; the save handler
                            // reads it.
                            emailOptViews = new ArrayList<>();
                            if(offRecResponseObj!=null){
                                JSONArray emailID = (JSONArray) offRecResponseObj.get("contactEmail");
                                JSONArray emailOpt = (JSONArray) offRecResponseObj.get("contactEmailOpt");
                                if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("email")) {
                                    // When editing, one email row is rebuilt for each saved email,
                                    // each in its own container added to the form.
                                    for(int k = 0; k<emailID.length(); k++) {
                                        final RelativeLayout wholeEmailView = new RelativeLayout(this);
                                        wholeEmailView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                                        emailPlusIconViewRL = new LinearLayout(this);
                                        emailPlusIconViewRL.setOrientation(LinearLayout.VERTICAL);
                                        emailPlusIconViewRL.setId(1);
                                        RelativeLayout.LayoutParams imageViewEmailActionsParams = new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        ImageView emailActionsIV = new ImageView(this);
                                        emailActionsIV.setId(1000);
                                        emailActionsIV.setTag("mail");
                                        emailActionsIV.setLayoutParams(imageViewEmailActionsParams);
                                        imageViewEmailActionsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        imageViewEmailActionsParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                        emailActionsIV.setPadding(10, 10, 20, 10);
                                        emailActionsIV.setImageResource(R.drawable.email_icon);

                                        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        ImageView imageViewPlus = new ImageView(this);
                                        imageViewPlus.setLayoutParams(imageViewParams);
                                        imageViewParams.addRule(RelativeLayout.LEFT_OF, emailActionsIV.getId());
                                        imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                        imageViewPlus.setPadding(10, 10, 20, 10);
                                        imageViewPlus.setImageResource(R.drawable.add);

                                        LinearLayout.LayoutParams emailLayoutParams = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        TextInputLayout emailInputLayout = new TextInputLayout(this);
                                        emailInputLayout.setTag("email");
                                        emailInputLayout.setLayoutParams(emailLayoutParams);
                                        if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                            emailInputLayout.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                                        else
                                            emailInputLayout.setHint(editContactsInformationList.get(j).getFieldName());
                                        TextInputEditText emailText = new TextInputEditText(this);

                                        emailInputLayout.addView(emailText);
                                        emailText.setTag("email");
                                        emailText.setMaxLines(1);
                                        emailText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                        emailText.setText(emailID.get(k).toString());

                                        // Only the first restored email takes the field's slot in
                                        // the flat list, keeping one slot per field; all rows go
                                        // into emailInstanceView, which the save handler reads
                                        // when editing.
                                        if (k==0){
                                            allViewInstance.add(emailText);
                                            emailInstanceView.add(emailText);
                                        }else {
                                            emailInstanceView.add(emailText);
                                        }

                                        sectionViews.add(emailInputLayout);
                                        sectionViews.add(emailActionsIV);

                                        // The plus icon adds a new email row only when every email
                                        // field in the flat list has text.
                                        imageViewPlus.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                boolean isTotalEmailFieldHasText = true;
                                                for (View viewsF : allViewInstance) {
                                                    if (viewsF instanceof TextInputEditText) {
                                                        if (viewsF.getTag() != null) {
                                                            TextInputEditText emailIDEditText = (TextInputEditText) viewsF;
                                                            if (emailIDEditText.getTag().toString().equalsIgnoreCase("email")) {
                                                                if (emailIDEditText.getText().toString().isEmpty()){
                                                                    isTotalEmailFieldHasText = false;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                if (isTotalEmailFieldHasText){
                                                    // Rows are added only while the container holds
                                                    // fewer than 10 children.
                                                    if (emailPlusIconViewRL.getChildCount() < 10)
                                                        plusIconClick();
                                                }else {
                                                    Toast.makeText(CreateNewContactActivity.this, "Please enter email", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                        // Tapping the envelope icon switches its tag between
                                        // "email" and "noEmail", which the save handler turns into
                                        // opt flags 0 and 1.
                                        emailActionsIV.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if(view.getTag().toString().equalsIgnoreCase("email")){
                                                    ImageView imageView = (ImageView) view;
                                                    imageView.setTag("noEmail");
                                                    imageView.setImageResource(R.drawable.no_email);
                                                }else {
                                                    ImageView imageView = (ImageView) view;
                                                    imageView.setTag("email");
                                                    imageView.setImageResource(R.drawable.email_icon);
                                                }
                                            }
                                        });
                                        // Restores each row's opt flag: "0" shows the envelope
                                        // icon tagged "email", any other value shows the crossed
                                        // icon tagged "noEmail".
                                        if(emailOpt != null){
                                            if(emailOpt.get(k).toString().equalsIgnoreCase("0")){
                                                emailActionsIV.setImageResource(R.drawable.email_icon);
                                                emailActionsIV.setTag("email");
                                            }else{
                                                emailActionsIV.setImageResource(R.drawable.no_email);
                                                emailActionsIV.setTag("noEmail");
                                            }
                                        }
                                        wholeEmailView.addView(emailInputLayout);
                                        wholeEmailView.addView(emailActionsIV);
                                        wholeEmailView.addView(imageViewPlus);
                                        sectionViews.add(wholeEmailView);
                                        emailOptViews.add(emailActionsIV);
                                        emailPlusIconViewRL.addView(wholeEmailView);
                                        mainLayout.addView(emailPlusIconViewRL);
                                    }
                                }
                            }else{
                                // For a new contact a single empty email row is created, with its
                                // container kept in emailPlusIconViewRL for rows added later.
                                newEmailLayout = new RelativeLayout(this);
                                RelativeLayout.LayoutParams emailLayoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                newEmailLayout.setLayoutParams(emailLayoutParams);
                                emailPlusIconViewRL = new LinearLayout(this);
                                emailPlusIconViewRL.setOrientation(LinearLayout.VERTICAL);
                                emailPlusIconViewRL.setId(1);
                                RelativeLayout.LayoutParams imageViewEmailActionsParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                ImageView emailActionsIV = new ImageView(this);
                                emailActionsIV.setId(1000);
                                emailActionsIV.setTag("email");
                                emailActionsIV.setLayoutParams(imageViewEmailActionsParams);
                                imageViewEmailActionsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                imageViewEmailActionsParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                emailActionsIV.setPadding(10, 10, 20, 10);
                                emailActionsIV.setImageResource(R.drawable.email_icon);

                                RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                ImageView imageViewPlus = new ImageView(this);
                                imageViewPlus.setLayoutParams(imageViewParams);
                                imageViewParams.addRule(RelativeLayout.LEFT_OF, emailActionsIV.getId());
                                imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                imageViewPlus.setPadding(10, 10, 20, 10);
                                imageViewPlus.setImageResource(R.drawable.add);

                                LinearLayout.LayoutParams emailLayoutParams2 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                TextInputLayout emailInputLayout = new TextInputLayout(this);
                                emailInputLayout.setTag("email");
                                emailInputLayout.setLayoutParams(emailLayoutParams2);
                                if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                    emailInputLayout.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                                else
                                    emailInputLayout.setHint(editContactsInformationList.get(j).getFieldName());
                                TextInputEditText emailText = new TextInputEditText(this);

                                emailInputLayout.addView(emailText);
                                emailText.setTag("email");
                                emailText.setMaxLines(1);
                                emailText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                                // This one email field takes the email field's slot in the flat
                                // list.
                                allViewInstance.add(emailText);

                                sectionViews.add(emailInputLayout);
                                sectionViews.add(imageViewPlus);

                                imageViewPlus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        boolean isTotalEmailFieldHasText = true;
                                        for (View viewsF : allViewInstance) {
                                            if (viewsF instanceof TextInputEditText) {
                                                if (viewsF.getTag() != null) {
                                                    TextInputEditText emailIDEditText = (TextInputEditText) viewsF;
                                                    if (emailIDEditText.getTag().toString().equalsIgnoreCase("email")) {
                                                        if (emailIDEditText.getText().toString().isEmpty()){
                                                            isTotalEmailFieldHasText = false;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (isTotalEmailFieldHasText){
                                            if (emailPlusIconViewRL.getChildCount() < 10)
                                                plusIconClick();
                                        }else {
                                            Toast.makeText(CreateNewContactActivity.this, "Please enter email", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                                emailActionsIV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(view.getTag().toString().equalsIgnoreCase("email")){
                                            ImageView imageView = (ImageView) view;
                                            imageView.setTag("noEmail");
                                            imageView.setImageResource(R.drawable.no_email);
                                        }else {
                                            ImageView imageView = (ImageView) view;
                                            imageView.setTag("email");
                                            imageView.setImageResource(R.drawable.email_icon);
                                        }
                                    }
                                });
                                newEmailLayout.addView(emailInputLayout);
                                newEmailLayout.addView(emailActionsIV);
                                newEmailLayout.addView(imageViewPlus);
                                emailOptViews.add(emailActionsIV);
                                sectionViews.add(emailActionsIV);
                                emailPlusIconViewRL.addView(newEmailLayout);
                                mainLayout.addView(emailPlusIconViewRL);

                                sectionViews.add(emailPlusIconViewRL);
                            }
                        }else if (editContactsInformationList.get(j).getValidationType().equals("Date")) {
                            TextInputLayout lyt_Date = new TextInputLayout(this);
                            if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                lyt_Date.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                            else
                                lyt_Date.setHint(editContactsInformationList.get(j).getFieldName());
                            TextInputEditText edt_Date = new TextInputEditText(this);
                            edt_Date.setFocusable(false);
                            lyt_Date.addView(edt_Date);
                            showDatePicker(edt_Date);
                            if (offRecResponseObj != null) {
                                if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("date Formate")) {
                                    edt_Date.setText(offRecResponseObj.getString("date Formate"));
                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("specify the character limit")) {
                                    edt_Date.setText(offRecResponseObj.getString("specify the character limit"));
                                } else {
                                    edt_Date.setText(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                                }
                            }
                            allViewInstance.add(edt_Date);


                            sectionViews.add(lyt_Date);
                            mainLayout.addView(lyt_Date);
                        }
                        else if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                            LinearLayout.LayoutParams editText1Params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            editText1Params.setMargins(0, 10, 0, 10);
                            final EditText descriptionEditText = new EditText(this);
                            descriptionEditText.setLayoutParams(editText1Params);
                            descriptionEditText.setHeight(150);
                            descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                            descriptionEditText.setVerticalScrollBarEnabled(true);
                            if (!editContactsInformationList.get(j).getFieldValue().isEmpty())
                                descriptionEditText.setText(editContactsInformationList.get(j).getFieldValue());
                            descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                            descriptionEditText.setHint(editContactsInformationList.get(j).getFieldName());
                            // While the textarea has focus, the parent is asked not to steal touch
                            // events, so dragging scrolls the text instead of the page.
                            descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (descriptionEditText.hasFocus()) {
                                        view.getParent().requestDisallowInterceptTouchEvent(true);
                                        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                                            case MotionEvent.ACTION_SCROLL:
                                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                                return true;
                                        }
                                    }
                                    return false;
                                }
                            });
                            if (offRecResponseObj != null) {
                                if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("specify the character limit")) {
                                    descriptionEditText.setText(offRecResponseObj.getString("specify the character limit"));
                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("description")) {
                                    descriptionEditText.setText(offRecResponseObj.getString("description"));
                                } else {
                                    descriptionEditText.setText(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                                }
                            }
                            allViewInstance.add(descriptionEditText);
                            sectionViews.add(descriptionEditText);

                            mainLayout.addView(descriptionEditText);
                        }
                        else {
                            // Any other text field becomes a single-line input; a field named
                            // "Phone" gets numeric input.
                            TextInputLayout editTextParent = new TextInputLayout(this);
                            if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                editTextParent.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                            else
                                editTextParent.setHint(editContactsInformationList.get(j).getFieldName());

                            TextInputEditText editText = new TextInputEditText(this);
                            if (editContactsInformationList.get(j).getFieldName().equalsIgnoreCase("Phone")) {
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }

                            editTextParent.addView(editText);
                            editText.setMaxLines(1);
                            // When editing, each plain text field is restored from the record key
                            // equal to its field id.
                            if (offRecResponseObj != null) {

                                if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("email")) {
                                    editText.setText(offRecResponseObj.getString("email"));

                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("first_name")) {
                                    editText.setText(offRecResponseObj.getString("first_name"));
                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("last_name")) {
                                    editText.setText(offRecResponseObj.getString("last_name"));
                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("mobile_phone")) {
                                    editText.setText(offRecResponseObj.getString("mobile_phone"));

                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("fax")) {
                                    editText.setText(offRecResponseObj.getString("fax"));

                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("company_name")) {
                                    editText.setText(offRecResponseObj.getString("company_name"));

                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("website")) {
                                    editText.setText(offRecResponseObj.getString("website"));

                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("source_name")) {
                                    editText.setText(offRecResponseObj.getString("source_name"));

                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("Text length")) {
                                    editText.setText(offRecResponseObj.getString("Text length"));

                                } else {
                                    editText.setText(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                                }
                            }
                            allViewInstance.add(editText);
                            sectionViews.add(editTextParent);

                            mainLayout.addView(editTextParent);
                        }

                    }
                    else if (editContactsInformationList.get(j).getValidationType().equals("")
                            && !editContactsInformationList.get(j).getFieldType().equals("checkbox")
                            && !editContactsInformationList.get(j).getFieldType().equals("radio")
                            && !editContactsInformationList.get(j).getFieldType().equals("singleSelect"))
                    {
                        // Fields without a validation type only get a placeholder input, not shown on screen
                        TextInputEditText placeholderEditText = new TextInputEditText(this);
                        // Checkbox, radio and singleSelect fields skip this and reach their own
                        // branches below. allViewInstance still gets one entry for this field.
                        allViewInstance.add(placeholderEditText);
                    }
                    else if (editContactsInformationList.get(j).getFieldType().equals("checkbox"))
                    {
                        // Checkboxes are restored from the record's "phoneoptout" or "emailoptout"
                        // value "true".
                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setText(editContactsInformationList.get(j).getFieldName());
                        checkBox.setTextColor(getResources().getColor(R.color.black));
                        if(offRecResponseObj != null){

                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("phoneoptout")) {
                                if(offRecResponseObj.getString("phoneoptout").equalsIgnoreCase("true")){
                                    checkBox.setChecked(true);
                                }else{
                                    checkBox.setChecked(false);
                                }
                            } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("emailoptout")) {
                                if(offRecResponseObj.getString("emailoptout").equalsIgnoreCase("true")){
                                    checkBox.setChecked(true);
                                }else{
                                    checkBox.setChecked(false);
                                }
                            }
                        }
                        allViewInstance.add(checkBox);
                        sectionViews.add(checkBox);

                        mainLayout.addView(checkBox);

                    }else if (editContactsInformationList.get(j).getFieldType().equals("radio"))
                    {
                        // Radio fields show the field name above a horizontal Yes/No group,
                        // followed by a thin divider line.
                        View individualLine = new View(this);
                        individualLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                        individualLine.setBackgroundColor(getResources().getColor(R.color.lightgray));
                        LinearLayout ll = new LinearLayout(this);
                        ll.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout.LayoutParams weightTVParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        LinearLayout ansRadioGrpLL = new LinearLayout(this);
                        ansRadioGrpLL.setOrientation(LinearLayout.HORIZONTAL);
                        final TextView fieldName = new TextView(this);
                        fieldName.setLayoutParams(weightTVParams);
                        fieldName.setText(editContactsInformationList.get(j).getFieldName());

                        final RadioGroup radioGrp = new RadioGroup(this);
                        radioGrp.setOrientation(RadioGroup.HORIZONTAL);

                        final RadioButton yesButton = new RadioButton(this);
                        final RadioButton noButton = new RadioButton(this);

                        LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                        yesButton.setLayoutParams(radioButtonParams);
                        noButton.setLayoutParams(radioButtonParams);

                        yesButton.setId(0);
                        noButton.setId(1);

                        yesButton.setText("Yes");
                        noButton.setText("No");
                        yesButton.setTextColor(getResources().getColor(R.color.black));
                        noButton.setTextColor(getResources().getColor(R.color.black));

                        if(offRecResponseObj != null){
                        // Each radio field is restored from the key of its own field id. "y"
                        // checks Yes, "n" checks No, and any other value leaves both clear.
                        String radioFieldId = editContactsInformationList.get(j).getFieldId();
                        if(!offRecResponseObj.isNull(radioFieldId)){
                            if (offRecResponseObj.getString(radioFieldId).equalsIgnoreCase("n")) {
                                noButton.setChecked(true);
                            } else if (offRecResponseObj.getString(radioFieldId).equalsIgnoreCase("y")) {
                                yesButton.setChecked(true);
                            } else {
                                radioGrp.clearCheck();
                            }
                        }
                        }
                        // No is added before Yes, so the group's first child is No when the save
                        // handler reads it.
                        radioGrp.addView(noButton);
                        radioGrp.addView(yesButton);
                        ll.addView(fieldName);
                        ll.addView(radioGrp);
                        // The group itself, not a button, is the field's entry in the flat list.
                        allViewInstance.add(radioGrp);
                        sectionViews.add(ll);

                        mainLayout.addView(ll);
                        mainLayout.addView(individualLine);
                    }
                    else if (editContactsInformationList.get(j).getFieldType().equals("singleSelect")){
                        // Spinners set fieldId and materialSpinner before assignValuesToDropDown,
                        // which fills this spinner based on those two fields.
                        materialSpinner = new MaterialSpinner(this);

                        materialSpinner.setHint(editContactsInformationList.get(j).getFieldName());
                        materialSpinner.setFloatingLabelText(editContactsInformationList.get(j).getFieldName());
                        materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                        fieldId = editContactsInformationList.get(j).getFieldId();

                        allViewInstance.add(materialSpinner);
                        sectionViews.add(materialSpinner);

                        mainLayout.addView(materialSpinner);
                        // When editing, the spinner is filled and selected from the record value
                        // under the field id.
                        if(offRecResponseObj != null){
                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("company_Type")) {
                                assignValuesToDropDown(offRecResponseObj.getString("company_Type"));
                            } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("industry_type")) {
                                assignValuesToDropDown(offRecResponseObj.getString("industry_type"));
                            } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("no_of_employees")) {
                                assignValuesToDropDown(offRecResponseObj.getString("no_of_employees"));
                            } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("revenue")) {
                                assignValuesToDropDown(offRecResponseObj.getString("revenue"));
                            } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("Market Capacity")) {
                                assignValuesToDropDown(offRecResponseObj.getString("Market Capacity"));
                            } else if (fieldId.equalsIgnoreCase("Dropdowns")){
                                assignValuesToDropDown(offRecResponseObj.getString("Dropdowns"));
                            } else {
                                assignValuesToDropDown(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                            }
                        } else {
                            // For a new contact the field's default value is selected, if it has
                            // one.
                            if (editContactsInformationList.get(j).getFieldValue() != null)
                                assignValuesToDropDown(editContactsInformationList.get(j).getFieldValue());
                        }
                    }
                    else if (editContactsInformationList.get(j).getFieldType().equals("textWithReadOnly")){
                        // Read-only lookup fields open a list dialog when tapped; the tag set
                        // below selects which lookup runs.
                        final TextInputEditText finalLookupstextInputEditText = new TextInputEditText(this);
                        finalLookupstextInputEditText.setFocusable(false);

                        // The account field gets a plus icon for creating an account and its own
                        // click handler for the account lookup.
                        if(editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("account")){
                            String fieldName = editContactsInformationList.get(j).getFieldName();
                            accountLayout = new RelativeLayout(this);
                            TextInputLayout editTxtLayout = new TextInputLayout(this);
                            editTxtLayout.setId(10);
                            if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                editTxtLayout.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                            else
                                editTxtLayout.setHint(editContactsInformationList.get(j).getFieldName());
                            LinearLayout.LayoutParams lyt_info = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lyt_info.setMargins(0,10,0,0);
                            accountTextView = new TextInputEditText(this);
                            accountTextView.setId(2);
                            accountTextView.setPadding(10,10,10,10);
                            editTxtLayout.setLayoutParams(lyt_info);
                            accountTextView.setTextSize(16);
                            accountTextView.setTag(editContactsInformationList.get(j).getFieldName());
                            accountTextView.setBackground(null);
                            accountTextView.setFocusable(false);
                            RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            imageViewParams.setMargins(0,10,10,0);
                            ImageView imageViewPlus = new ImageView(this);
                            imageViewPlus.setLayoutParams(imageViewParams);
                            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                            imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            imageViewPlus.setBackgroundResource(R.drawable.add);
                            imageViewPlus.setLayoutParams(imageViewParams);

                            // The plus icon first checks the account-create privilege online, and
                            // only on success opens the new-account popup.
                            imageViewPlus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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

                            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                            lineParams.setMargins(0,2,0,0);
                            View line = new View(this);
                            lineParams.addRule(RelativeLayout.BELOW, editTxtLayout.getId());
                            line.setLayoutParams(lineParams);
                            line.setBackgroundColor(ContextCompat.getColor(this, R.color.black));

                            editTxtLayout.addView(accountTextView);
                            accountLayout.addView(editTxtLayout);
                            accountLayout.addView(imageViewPlus);
                            accountLayout.addView(line);
                            // The account text field takes the field's slot in the flat list.
                            allViewInstance.add(accountTextView);
                            sectionViews.add(accountLayout);

                            mainLayout.addView(accountLayout);
                            sectionViews.add(line);
                            accountFieldId = editContactsInformationList.get(j).getFieldId();
                            finalLookupstextInputEditText.setTag("4");
                            accountTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showLookUP(accountTextView, accountFieldId);
                                }
                            });
                            if(offRecResponseObj != null){
                                accountTextView.setText(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                            }


                        } else {
                            // Other lookup fields show the field's default value and are tagged
                            // "1" for assigned-to, "2" for product or "3" for campaign.
                            TextInputLayout lookupsTextInputLayout = new TextInputLayout(this);
                            if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                lookupsTextInputLayout.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                            else
                                lookupsTextInputLayout.setHint(editContactsInformationList.get(j).getFieldName());
                            if (!editContactsInformationList.get(j).getFieldValue().isEmpty())
                                finalLookupstextInputEditText.setText(editContactsInformationList.get(j).getFieldValue());
                            lookupsTextInputLayout.addView(finalLookupstextInputEditText);
                            allViewInstance.add(finalLookupstextInputEditText);
                            sectionViews.add(lookupsTextInputLayout);
                            mainLayout.addView(lookupsTextInputLayout);

                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("assigned_to")){
                                assignedFieldId = editContactsInformationList.get(j).getFieldId();
                                finalLookupstextInputEditText.setTag("1");
                            }
                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("product")){
                                productFieldId = editContactsInformationList.get(j).getFieldId();
                                finalLookupstextInputEditText.setTag("2");
                            }
                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("campaign_name")){
                                campaignFieldId = editContactsInformationList.get(j).getFieldId();
                                finalLookupstextInputEditText.setTag("3");
                            }
                        }
                        // On tap, the tag picks the stored field id, which decides the lookup
                        // endpoint and dialog in showLookUP.
                        finalLookupstextInputEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (finalLookupstextInputEditText.getTag().equals("1")) {
                                    lookUpFieldId = assignedFieldId;
                                }
                                if (finalLookupstextInputEditText.getTag().equals("2")) {
                                    lookUpFieldId = productFieldId;
                                }
                                if (finalLookupstextInputEditText.getTag().equals("3")) {
                                    lookUpFieldId = campaignFieldId;
                                }
                                if (finalLookupstextInputEditText.getTag().equals("4")) {
                                    lookUpFieldId = accountFieldId;
                                }
                                showLookUP(finalLookupstextInputEditText, lookUpFieldId);
                                System.out.println("tag: "+finalLookupstextInputEditText.getTag());
                            }
                        });
                    } else if (editContactsInformationList.get(j).getFieldType().equals("textarea")){
                        LinearLayout.LayoutParams editText1Params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        editText1Params.setMargins(0,10,0,10);
                        final EditText descriptionEditText = new EditText(this);
                        descriptionEditText.setLayoutParams(editText1Params);
                        descriptionEditText.setHeight(150);
                        descriptionEditText.setGravity(Gravity.TOP| Gravity.LEFT);
                        descriptionEditText.setVerticalScrollBarEnabled(true);
                        descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                        descriptionEditText.setHint(editContactsInformationList.get(j).getFieldName());
                        descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (descriptionEditText.hasFocus()) {
                                    view.getParent().requestDisallowInterceptTouchEvent(true);
                                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                                        case MotionEvent.ACTION_SCROLL:
                                            view.getParent().requestDisallowInterceptTouchEvent(false);
                                            return true;
                                    }
                                }
                                return false;
                            }
                        });
                        if(offRecResponseObj != null){
                            descriptionEditText.setText(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                        }
                        allViewInstance.add(descriptionEditText);
                        sectionViews.add(descriptionEditText);

                        mainLayout.addView(descriptionEditText);
                    }
                }
                // After a non-address section, its view list is kept for the collapse arrows if
                // non-empty, and a new list is started.
                if (i!=addressPos){
                    if(sectionViews.size()>0){
                        sectionViewsList.add(sectionViews);
                    }
                    sectionViews = new ArrayList<>();
                }
                // Adds the shared flat list again, so viewList has one entry per section for the
                // save handler's loop.
                viewList.add(allViewInstance);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Each arrow is tagged with its position so the click handler finds its section's views in
        // sectionViewsList.
        for (int j = 0; j<collapseExpandImage.size(); j++){
            final ImageView imageView = (ImageView) collapseExpandImage.get(j);
            imageView.setTag(j);
            imageView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View view) {
                    // The image id holds the section state: 1 = expanded, 0 = collapsed
                    if(imageView.getId()!=0)
                        imageView.setId(1);
                    // An arrow starts with no id (View.NO_ID, -1), so the first click sets it to 1
                    // and hides the section, ending at 0; the next click shows it and sets 1.
                    sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));
                    if(imageView.getId()==1){
                    for(int i = 0; i<sectionViews.size();i++){
                        sectionViews.get(i).setVisibility(View.GONE);
                    }
                        imageView.setId(0);
                    }else{
                        for(int i = 0; i<sectionViews.size();i++){
                            sectionViews.get(i).setVisibility(View.VISIBLE);
                        }
                        imageView.setId(1);
                    }
                }
            });
        }
    }

    /**
     * Opens the new-account popup; saving posts the typed name through GetCreatePopUpTask and
     * closes the popup.
     */
    public void plusAccountPopUp() {
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.dialog_account_plus_layout);
        enterAccountNameET = (EditText) lookUpDialog.findViewById(R.id.enterAccountET);
        final TextView saveAccoountName = (TextView) lookUpDialog.findViewById(R.id.saveAccountsTV);
        enterAccountNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The save label is grey while the name is empty and highlighted once text is
                // typed.
                if (s.length() == 0) {
                    saveAccoountName.setTextColor(Color.parseColor("#808080"));
                } else {
                    saveAccoountName.setTextColor(Color.parseColor("#33E9FF"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextView cancleTV = (TextView) lookUpDialog.findViewById(R.id.cancelTV);
        cancleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        saveAccoountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is ignored and the popup stays open.
                if (enterAccountNameET.getText().toString().length() > 0) {
                    new GetCreatePopUpTask().execute();
                    lookUpDialog.dismiss();
                }

            }
        });
        lookUpDialog.show();
    }

    /**
     * Adds an extra email row to the last email container, with an opt-out icon and a delete icon,
     * and registers its views in the flat list, the email list and the opt list.
     */
    public void plusIconClick() {
        final RelativeLayout.LayoutParams params, lp2, lp3;
        RelativeLayout rl = new RelativeLayout(this);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 30, 0, 0);
        rl.setLayoutParams(params);

        lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView checkImage = new ImageView(this);
        checkImage.setId(1000);
        checkImage.setTag("email");
        checkImage.setLayoutParams(lp3);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        checkImage.setPadding(10, 10, 20, 10);
        checkImage.setImageResource(R.drawable.email_icon);


        lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView deleteImage = new ImageView(this);
        deleteImage.setLayoutParams(lp2);
        // Places the delete icon left of the opt icon, which has id 1000 in this row.
        lp2.addRule(RelativeLayout.LEFT_OF, 1000);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        deleteImage.setPadding(10, 10, 20, 10);
        deleteImage.setImageResource(R.drawable.delete_icon);


        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextInputLayout linearLayout = new TextInputLayout(this);
        linearLayout.setTag("email");
        linearLayout.setLayoutParams(lp);
        linearLayout.setHint("Email*");
        final TextInputEditText emailEditText = new TextInputEditText(this);
        emailEditText.setTag("email");
        linearLayout.addView(emailEditText);
        emailEditText.setMaxLines(1);
        emailEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The new email joins the flat list, so the email check before adding rows also covers it.
        allViewInstance.add(emailEditText);
        emailInstanceView.add(emailEditText);
        sectionViews.add(linearLayout);


        rl.addView(linearLayout);
        rl.addView(checkImage);
        rl.addView(deleteImage);

        emailOptViews.add(checkImage);
        emailPlusIconViewRL.addView(rl);


        sectionViews.add(rl);
        sectionViews.add(emailPlusIconViewRL);

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete removes the row and its email and opt entries from every list it was
                // added to.
                emailPlusIconViewRL.removeView((ViewGroup) v.getParent());
                allViewInstance.remove(emailEditText);
                emailInstanceView.remove(emailEditText);
                emailOptViews.remove(checkImage);
                sectionViews.remove(emailEditText);


            }
        });


        // Toggles the row between "email" and "noEmail" states
        checkImage.setOnClickListener(new View.OnClickListener() {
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

    }

    /**
     * Shows a searchable list of primary country names and, on a pick, fills the country field and
     * stores the matching id.
     */
    private void createDialogForCountry() {
        lookUpText = "Country";
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        Button moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        moreBtn.setVisibility(View.GONE);
        TextView headerTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        headerTV.setText("Primary Country");
        ListView lookUpLV = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        lookUpLV.setTextFilterEnabled(true);
        final EditText searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
        ImageView closeDialogIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        closeDialogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        // Names are taken in list order for the adapter.
        String countryName[] = new String[primeryCountryList.size()];
        String countryID[] = new String[primeryCountryList.size()];
        for (int i = 0; i < primeryCountryList.size(); i++) {
            countryName[i] = primeryCountryList.get(i).getCategory();
            countryID[i] = primeryCountryList.get(i).getId();
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countryName);
        lookUpLV.setAdapter(adapter);
        // Typing filters the shared adapter; the call also shows the dialog.
        searchTextListener(searchBox, lookUpDialog);
        lookUpDialog.show();
        lookUpLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // After filtering, positions no longer match list indices, so the clicked name is
                // looked up in the list to find the id.
                String dpData = (String) ((AppCompatTextView) view).getText();
                countryEditText.setText(dpData);
                int idd = getIndexOfCountry(primeryCountryList, dpData);
                selectedCountryId = primeryCountryList.get(idd).getId();
                lookUpDialog.dismiss();
            }
        });

    }

    /**
     * Returns the index of the first entry whose trimmed label equals the keyword ignoring case,
     * or -1 when none does; for example " France" matches "france".
     */
    public int getIndexOfCountry(ArrayList<DropDownModel> primeryCountryList, String keyword) {
        for (DropDownModel dm : primeryCountryList) {
            String name = dm.getCategory();
            if (name.trim().equalsIgnoreCase(keyword)) {
                return primeryCountryList.indexOf(dm);
            }
        }
        return -1;

    }

    /**
     * Same dialog as for the primary country, using the alternate country list, field and selected
     * id.
     */
    private void createDialogForAlternateCountry() {
        lookUpText = "Country";
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        Button moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        moreBtn.setVisibility(View.GONE);
        TextView headerTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        headerTV.setText("Alternate Country");
        ListView lookUpLV = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        lookUpLV.setTextFilterEnabled(true);
        final EditText searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
        ImageView closeDialogIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        closeDialogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        String countryName[] = new String[alternateCountryList.size()];
        String countryID[] = new String[alternateCountryList.size()];
        for (int i = 0; i < alternateCountryList.size(); i++) {
            countryName[i] = alternateCountryList.get(i).getCategory();
            countryID[i] = alternateCountryList.get(i).getId();
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countryName);
        lookUpLV.setAdapter(adapter);
        searchTextListener(searchBox, lookUpDialog);
        lookUpDialog.show();
        lookUpLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                String dpData = (String) ((AppCompatTextView) view).getText();
                alternateCountryET.setText(dpData);
                int idd = getIndexOfCountry(alternateCountryList, dpData);
                selectedAlternateCountryId = alternateCountryList.get(idd).getId();
                lookUpDialog.dismiss();
            }
        });

    }

/**
 * Fills materialSpinner, or a country text field, for the current fieldId; a non-empty id selects
 * or shows that option, while an empty id only builds the list or opens a country dialog.
 */
public void assignValuesToDropDown(String id){
    // Prompt entry with id "0", prepended in several branches.
    DropDownModel dataModel=new DropDownModel("0","Please Select");
    switch (fieldId){
            case "lead_status":
                // The status list is shown with the first entry selected.
                contactStatusList = createContactDataModel.getContactStatusList();
                if (contactStatusList != null && !contactStatusList.isEmpty()) {
                contactStatusSpinnerAdapter = new CustomSpinnerAdapter(this, contactStatusList);
                materialSpinner.setAdapter(contactStatusSpinnerAdapter);

                materialSpinner.setSelection(0);
                contactStatusSpinnerAdapter.notifyDataSetChanged();
            }
                System.out.println("lead_status");
                break;
            case "no_of_employees":
                noOfEmployeeList = createContactDataModel.getNoOfEmployeeList();
                // Sorted by id as strings, so ids "2" and "10" order as "10", "2".
                if (noOfEmployeeList.size() > 1) {
                    Collections.sort(noOfEmployeeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel cat1, DropDownModel cat2) {
                            return cat1.getId().compareTo(cat2.getId());
                        }
                    });
                }

                // With an id, no prompt is added and the spinner selection is set one past the
                // matching list index, for example index 2 gives selection 3.
                if (!id.isEmpty()) {
                    if (noOfEmployeeList != null && !noOfEmployeeList.isEmpty()) {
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
                        // Without an id, the prompt is put at the front and selection 1 is set.
                        noOfEmployeeList.add(0, dataModel);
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
            case "industry_type":
                industryTypeList = createContactDataModel.getIndustryTypeList();
                // Industry types are sorted by label instead of by id.
                if (industryTypeList.size() > 1) {
                    Collections.sort(industryTypeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel cat1, DropDownModel cat2) {
                            return cat1.getCategory().compareTo(cat2.getCategory());
                        }
                    });
                }
                // move "other" entries to the end of the list
                for (int i = 0; i < industryTypeList.size(); i++) {
                    String category = industryTypeList.get(i).getCategory();
                    if (category.equalsIgnoreCase("other")) {
                        industryTypeList.add(industryTypeList.size(), industryTypeList.get(i));
                        industryTypeList.remove(i);
                    }
                }
                if (!id.isEmpty()) {
                    if (industryTypeList != null && !industryTypeList.isEmpty()) {
                        // With an id, the prompt is added before the search, so the matching index
                        // counts it: for a list of prompt, A (id 5), B (id 7), id "7" is found at
                        // 2 and selection 3 is set.
                        industryTypeList.add(0, dataModel);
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
                        industryTypeList.add(0, dataModel);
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
            case "primary_country":
                // The country cases never touch a spinner; they fill the country text field or
                // open the dialog.
                primeryCountryList = createContactDataModel.getPrimaryCountryList();
                if (!id.isEmpty()) {
                    if (primeryCountryList != null && !primeryCountryList.isEmpty()) {
                        // Without the click flag, the label whose id matches is written into the
                        // text field; with the flag, the dialog opens and the flag is cleared.
                        if(!isComingFromOnClick) {
                            for (int i = 0; i < primeryCountryList.size(); i++) {
                                if (primeryCountryList.get(i).getId().equals(id)) {
                                    countryEditText.setText(primeryCountryList.get(i).getCategory());
                                    break;
                                }
                            }
                        }else {
                            createDialogForCountry();
                            isComingFromOnClick=false;
                        }
                    }
                } else {
                    if (primeryCountryList != null) {
                        if (primeryCountryList.size() > 1) {
                            // With no id, the list is sorted by label, and the dialog opens only
                            // if the field was tapped.
                            Collections.sort(primeryCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel cat1, DropDownModel cat2) {
                                    return cat1.getCategory().compareTo(cat2.getCategory());
                                }
                            });
                        }
                        if (primeryCountryList != null && !primeryCountryList.isEmpty()) {
                            if(isComingFromOnClick){
                                createDialogForCountry();
                                isComingFromOnClick=false;
                            }
                        }
                    }
                }
                break;
            case "alternate_country":
                // The alternate country mirrors the primary case with its own list and text field.
                alternateCountryList = createContactDataModel.getAlternateCountryList();
                if (!id.isEmpty()) {
                    if (alternateCountryList != null && !alternateCountryList.isEmpty()) {
                        if(!isComingFromOnClick) {
                            for (int i = 0; i < alternateCountryList.size(); i++) {
                                if (alternateCountryList.get(i).getId().equals(id)) {
                                    alternateCountryET.setText(alternateCountryList.get(i).getCategory());
                                    alternateCountryET.getText().toString();
                                    break;
                                }
                            }
                        }
                        else {
                            createDialogForAlternateCountry();
                            isComingFromOnClick=false;
                        }
                    }
                } else {
                    if (alternateCountryList != null) {
                        if (alternateCountryList.size() > 1) {
                            Collections.sort(alternateCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel cat1, DropDownModel cat2) {
                                    return cat1.getCategory().compareTo(cat2.getCategory());
                                }
                            });
                        }
                        if (alternateCountryList != null && !alternateCountryList.isEmpty()) {
                            if(isComingFromOnClick){
                                createDialogForAlternateCountry();
                                isComingFromOnClick=false;
                            }
                        }
                    }
                }
                break;
            case "company_Type":
                // Company types are sorted by id and follow the same id or prompt rules as the
                // employee count.
                companyTypeList = createContactDataModel.getCompanyTypeList();
                if (companyTypeList.size() > 1) {
                    Collections.sort(companyTypeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel cat1, DropDownModel cat2) {
                            return cat1.getId().compareTo(cat2.getId());
                        }
                    });
                }
                if (!id.isEmpty()) {
                    if (companyTypeList != null && !companyTypeList.isEmpty()) {
                        companyTypeSpinnserAdapter = new CustomSpinnerAdapter(this, companyTypeList);
                        materialSpinner.setAdapter(companyTypeSpinnserAdapter);

                        for (int i = 0; i < companyTypeList.size(); i++) {
                            if (companyTypeList.get(i).getId().equals(id)) {
                                materialSpinner.setSelection(i + 1);
                                companyTypeSpinnserAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    if (companyTypeList != null) {
                        companyTypeList.add(0, dataModel);
                        if (companyTypeList != null && !companyTypeList.isEmpty()) {
                            companyTypeSpinnserAdapter = new CustomSpinnerAdapter(this, companyTypeList);
                            materialSpinner.setAdapter(companyTypeSpinnserAdapter);

                            materialSpinner.setSelection(1);
                            companyTypeSpinnserAdapter.notifyDataSetChanged();
                        }
                    }
                }
                System.out.println("lead_status");
                break;

            case "contact_source":
                // Contact sources follow the same pattern, sorted by id.
                contactSourceList = createContactDataModel.getContactSourceList();
                if (contactSourceList.size() > 1) {
                    Collections.sort(contactSourceList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel cat1, DropDownModel cat2) {
                            return cat1.getId().compareTo(cat2.getId());
                        }
                    });
                }



                if (!id.isEmpty()) {
                    if (contactSourceList != null && !contactSourceList.isEmpty()) {
                        contactSourceSpinnerAdapter = new CustomSpinnerAdapter(this, contactSourceList);
                        materialSpinner.setAdapter(contactSourceSpinnerAdapter);

                        for (int i = 0; i < contactSourceList.size(); i++) {
                            if (contactSourceList.get(i).getId().equals(id)) {
                                materialSpinner.setSelection(i + 1);
                                contactSourceSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    if (contactSourceList != null) {
                        contactSourceList.add(0, dataModel);
                        if (contactSourceList != null && !contactSourceList.isEmpty()) {
                            contactSourceSpinnerAdapter = new CustomSpinnerAdapter(this, contactSourceList);
                            materialSpinner.setAdapter(contactSourceSpinnerAdapter);

                            materialSpinner.setSelection(1);
                            contactSourceSpinnerAdapter.notifyDataSetChanged();

                        }
                    }
                }
                System.out.println("lead_status");
                break;
            case "revenue":
                // Revenue ranges follow the same pattern, sorted by id.
                revenueList = createContactDataModel.getRevenueList();
                if (revenueList.size() > 1) {
                    Collections.sort(revenueList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel cat1, DropDownModel cat2) {
                            return cat1.getId().compareTo(cat2.getId());
                        }
                    });
                }


                if (!id.isEmpty()) {
                    if (revenueList != null && !revenueList.isEmpty()) {
                        revenueSpinnerAdapter = new CustomSpinnerAdapter(this, revenueList);
                        materialSpinner.setAdapter(revenueSpinnerAdapter);

                        for (int i = 0; i < revenueList.size(); i++) {
                            if (revenueList.get(i).getId().equals(id)) {
                                materialSpinner.setSelection(i + 1);
                                revenueSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    if (revenueList != null) {
                        revenueList.add(0, dataModel);
                        if (revenueList != null && !revenueList.isEmpty()) {
                            revenueSpinnerAdapter = new CustomSpinnerAdapter(this, revenueList);
                            materialSpinner.setAdapter(revenueSpinnerAdapter);

                            materialSpinner.setSelection(1);
                            revenueSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                System.out.println("lead_status");
                break;
            case "activities":
                // Activities are shown as given, unsorted, with selection 1.
                activitiesList = createContactDataModel.getActivitiesList();

                if (activitiesList != null && !activitiesList.isEmpty()) {
                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(this, activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);

                    materialSpinner.setSelection(1);
                    activitiesSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            default:
                try {
                    int isSelect = 0;
                    // Other fields take their options from the newly-added dropdown map, making
                    // one entry per non-null key, with the key as id and the value as label.
                    if (newlyAddedDropdownMap != null && !newlyAddedDropdownMap.isNull(fieldId)) {
                        arrayList = new ArrayList<>();
                        JSONObject addedDropDown = newlyAddedDropdownMap.getJSONObject(fieldId);
                        for (Iterator iterator = addedDropDown.keys(); iterator.hasNext(); ) {
                            String key = (String) iterator.next();
                            System.out.println("key name " + key);
                            if (!addedDropDown.isNull(key)) {
                                arrayList.add(new DropDownModel(key, addedDropDown.getString(key)));
                            }
                        }
                    }
                    // If the options already contain a "please select" entry, no second prompt is
                    // added below.
                    for (int i = 0; i < arrayList.size(); i++) {
                        DropDownModel dropDownModel = arrayList.get(i);
                        if (dropDownModel.getCategory().equalsIgnoreCase("please select")) {
                            isSelect = 1;
                            break;
                        }
                    }
                    // Options are sorted by id as strings.
                    if (arrayList.size() > 0) {
                        Collections.sort(arrayList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel cat1, DropDownModel cat2) {
                                return cat1.getId().compareTo(cat2.getId());
                            }
                        });
                    }
                    if(arrayList!=null&&!arrayList.isEmpty()) {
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
                            // Without an id, the options are rebuilt from the map and sorted again
                            // before the prompt is considered.
                            if (!newlyAddedDropdownMap.isNull(fieldId)) {
                                arrayList = new ArrayList<>();
                                JSONObject addedDropDown = newlyAddedDropdownMap.getJSONObject(fieldId);
                                for (Iterator iterator = addedDropDown.keys(); iterator.hasNext(); ) {
                                    String key = (String) iterator.next();
                                    System.out.println("key name " + key);
                                    if (!addedDropDown.isNull(key)) {
                                        arrayList.add(new DropDownModel(key, addedDropDown.getString(key)));
                                    }
                                }
                            }
                            if (arrayList.size() > 0) {
                                Collections.sort(arrayList, new Comparator<DropDownModel>() {
                                    @Override
                                    public int compare(DropDownModel cat1, DropDownModel cat2) {
                                        return cat1.getId().compareTo(cat2.getId());
                                    }
                                });
                            }

                            if (isSelect == 0) {
                                arrayList.add(0, dataModel);
                            }
                            if (arrayList != null && !arrayList.isEmpty()) {
                                spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                                materialSpinner.setAdapter(spinnerAdapter);

                                materialSpinner.setSelection(1);
                                spinnerAdapter.notifyDataSetChanged();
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
     * Makes the field open a date picker on tap and write the picked date in the model's format.
     */
    public void showDatePicker(final TextInputEditText edittext)
    {
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker starts from the shared calendar's current date.
                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
                // Launch Date Picker Dialog
                datePickerDialog = new DatePickerDialog(CreateNewContactActivity.this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // The picked date is stored in the shared calendar so the next
                                // picker opens on it.
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                String monthNm = "", dateStr = "";
                                if (monthOfYear <= 9) {
                                    monthNm = "0" + (monthOfYear + 1);
                                } else {
                                    monthNm = String.valueOf((monthOfYear + 1));
                                }
                                if (dayOfMonth <= 9) {
                                    dateStr = "0" + dayOfMonth;
                                } else {
                                    dateStr = String.valueOf(dayOfMonth);
                                }
                                // The displayed text uses the date pattern from the form
                                // description.
                                SimpleDateFormat df = new SimpleDateFormat(createContactDataModel.getDateformat().toString());
                                String formatedDate = df.format(myCalendar.getTime());
                                edittext.setText(formatedDate);


                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });
    }

    /**
     * Starts a save with the duplicate flag "false"; the server may then ask for confirmation.
     */
    public void saveRequestObjectToSaveContact() {
        sendData = new JSONObject();
        if (isInternetPresent) {
            checkedDuplicate = "false";
            new saveContactdTask().execute();
        } else {
            alertDialog.setTitle("No Network");
            alertDialog
                    .setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        }


    }

    /**
     * Shows the server's duplicate question; OK resends the same body with the flag "true", Cancel
     * leaves the form as it is.
     */
    public void showdeDuplicateAlert(final String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Alert");
        builder.setMessage(str);

        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkedDuplicate = "true";
                        new saveContactdTask().execute();
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing, but close the dialog
                    }
                });

        builder.show();
    }

    /**
     * Remembers which field to fill, then loads the lookup online or uses cached lookup data
     * offline.
     */
    public void showLookUP(TextInputEditText textInputEditText, String loockUpflag) {
        clickedlookupstextInputEditText = textInputEditText;
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            // Online: only the lookup name and endpoint are set here; the task fetches the list
            // and opens the dialog.
            switch (loockUpflag) {

                case "assigned_to": {
                    dynamicString = "getAllEmployeeDetByCompanyId";
                    lookUpText = "Assigned To1";
                    break;
                }

                case "Product":
                case "product":
                case "Product Interested": {
                    dynamicString = "leads/productLookup";
                    lookUpText = "Product Interested";
                    break;
                }

                case "account": {
                    dynamicString = "accountLookup";
                    lookUpText = "Account";
                    break;
                }
                case "campaign_name": {
                    dynamicString = "campaignLookup";
                    lookUpText = "Campaign Name";
                    break;
                }
            }
            new GetOppCreateLookUpTask().execute();
        } else {
            // Offline: lookups come from the cached all-lookups data; a parse failure returns
            // without a dialog.
            String resultOfOppCreateLookUp = CRMSharedPreferences.getAllLookupsData(this);
            AllLookupsModel lookupsModel = null;
            try {
                lookupsModel = new AllLookupsModel(resultOfOppCreateLookUp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (lookupsModel == null) {
                return;
            }

            // Offline, only the assigned-to and account lookups load a list and open a dialog;
            // product and campaign only set the strings.
            switch (loockUpflag) {

                case "assigned_to": {
                    dynamicString = "getAllEmployeeDetByCompanyId";
                    lookUpText = "Assigned To1";
                    employeeList = lookupsModel.getEmployeeList();
                    createLookUpDialog();
                    break;
                }

                case "Product Interested": {
                    dynamicString = "leads/productLookup";
                    lookUpText = "Product Interested";
                    break;
                }

                case "account": {
                    dynamicString = "accountLookup";
                    lookUpText = "Account";
                    accountList = lookupsModel.getNewAccountsList();
                    createLookUpDialog();
                    break;
                }
                case "campaign_name": {
                    dynamicString = "campaignLookup";
                    lookUpText = "Campaign Name";
                    break;
                }
            }
        }
    }

    /**
     * Builds the lookup dialog for the current lookUpText from the list the last lookup loaded,
     * with paging and search.
     */
    private void createLookUpDialog() {
        final Dialog lookUpDialog = new Dialog(CreateNewContactActivity.this);
        final EditText searchBox;
        // Assigned-to uses a richer row layout and a search button; other lookups use the plain
        // list layout.
        if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.owner_lookup);
            lookUpDialog.setCancelable(false);

            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);

            searchBox = (EditText) lookUpDialog
                    .findViewById(R.id.searchBox);
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);

            Button searchBtn = (Button) lookUpDialog
                    .findViewById(R.id.searchBtn);

            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    assignedListAdapter.getFilter().filter(searchBox.getText().toString());
                }
            });

        } else {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.lookup_dialog);
            lookUpDialog.setCancelable(false);

            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);

            searchBox = (EditText) lookUpDialog
                    .findViewById(R.id.searchBox);
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        }
        popUpHeaderTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);

        final ImageView closeLookUpDialog = (ImageView) lookUpDialog
                .findViewById(R.id.closeDialogIcon);

        // Closing the dialog resets paging so the next lookup starts from the beginning.
        closeLookUpDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
                lookUpSize = "0";
                lookupOffset = "0";
            }
        });

        moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);

        isInternetPresent = connectionDetector
                .isConnectingToInternet();
        // Online, the More button shows only while the offset is below the total, for example
        // offset "20" of "45"; at "45" of "45" it is hidden.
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
        if (!isInternetPresent) {
            moreBtn.setVisibility(View.GONE);
        }

        moreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // More fetches the next page through GetOppCreateLookUpScrollTask while rows
                // remain.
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
        });

        // names shown in the list, used to resolve the clicked item
        String[] normalArray = new String[1000];
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            popUpHeaderTV.setText(lookUpText);

            // Campaign names fill the list in campaignList order.
            final String[] finalCampaignArray = new String[campaignList.size()];

            for (int i = 0; i < campaignList.size(); i++) {
                finalCampaignArray[i] = campaignList.get(i).getCampaignName();
                campaignId = campaignList.get(i).getCampaignId();
            }
            normalArray = finalCampaignArray;
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, finalCampaignArray);
            listView.setAdapter(adapter);
            searchTextListener(searchBox, lookUpDialog);
        } else if (lookUpText.equalsIgnoreCase("Account")) {

            popUpHeaderTV.setText(lookUpText);

            // Account names come from each entry's name field, in accountList order.
            final String[] finalAccountArray = new String[accountList.size()];

            for (int i = 0; i < accountList.size(); i++) {
                finalAccountArray[i] = accountList.get(i).getCampaignName();
            }
            normalArray = finalAccountArray;

            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, finalAccountArray);
            listView.setAdapter(adapter);
            searchTextListener(searchBox, lookUpDialog);
        } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
            popUpHeaderTV.setText(lookUpText);

            // Product names fill the list, with each product id stored at the same position in
            // lookUpId.
            final String[] finalProductArray = new String[prodcutIntList.size()];

            for (int i = 0; i < prodcutIntList.size(); i++) {
                finalProductArray[i] = prodcutIntList.get(i).getCampaignName();
                lookUpId[i] = prodcutIntList.get(i).getCampaignId();
            }
            normalArray = finalProductArray;
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, finalProductArray);
            listView.setAdapter(adapter);
            searchTextListener(searchBox, lookUpDialog);
        } else if (lookUpText.equalsIgnoreCase("Assigned To1")) {

            popUpHeaderTV.setText("Employees");

            isInternetPresent = connectionDetector
                    .isConnectingToInternet();
            // Offline, the employee list is reloaded from the cached lookups.
            if (!isInternetPresent) {
                String resultOfOppCreateLookUp = CRMSharedPreferences.getAllLookupsData(this);
                AllLookupsModel lookupsModel = null;

                try {
                    lookupsModel = new AllLookupsModel(resultOfOppCreateLookUp);
                    employeeList = lookupsModel.getEmployeeList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // With no employee list, an alert replaces the dialog.
            if (employeeList != null) {
                final String[] finalEmployeesArray = new String[employeeList.size()];
                for (int i = 0; i < employeeList.size(); i++) {
                    finalEmployeesArray[i] = employeeList.get(i).getCampaignName();
                    assignId = employeeList.get(i).getCampaignId();
                }
                normalArray = finalEmployeesArray;
                isInternetPresent = connectionDetector
                        .isConnectingToInternet();
                if (!isInternetPresent) {
                    String resultOfOppCreateLookUp = CRMSharedPreferences.getAllLookupsData(this);
                    AllLookupsModel lookupsModel = null;
                    try {
                        lookupsModel = new AllLookupsModel(resultOfOppCreateLookUp);
                        assignedToList = lookupsModel.getAssignedToList();
                        assignedListAdapter = new AssignedListAdapter(this, assignedToList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    // Online, the rows come from the last lookup response.
                    assignedToList = lookUpDataModel.getAssignedToList();
                    assignedListAdapter = new AssignedListAdapter(this,
                            lookUpDataModel.getAssignedToList());
                }
                listView.setAdapter(assignedListAdapter);
                lookUpDialog.show();
                searchBox.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typing alone does not filter; only clearing the box restores the full
                        // list, and the search button runs the filter.
                        if (s.toString().isEmpty()) {
                            assignedListAdapter.getFilter().filter(s);
                        }
                    }
                });
            } else {
                alertDialog.setTitle("Alert");
                alertDialog
                        .setMessage("No data to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }
        }

        // A final copy so the click handler can read the names.
        final String[] finalNormalArray = normalArray;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lookUpSize = "0";
                lookupOffset = "0";
                if (lookUpText.equalsIgnoreCase("Assigned TO1")) {

                    // The employee name is read from the clicked row, since the adapter's getItem
                    // returns null.
                    String empName = ((TextView) view.findViewById(R.id.empNameValue)).getText().toString();
                    clickedlookupstextInputEditText.setText(empName);

                    isInternetPresent = connectionDetector
                            .isConnectingToInternet();
                    if (!isInternetPresent) {
                        String resultOfOppCreateLookUp = CRMSharedPreferences.getAllLookupsData(CreateNewContactActivity.this);
                        AllLookupsModel lookupsModel = null;
                        try {
                            lookupsModel = new AllLookupsModel(resultOfOppCreateLookUp);
                            assignedToList = lookupsModel.getAssignedToList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The picked name is matched to an employee id; the first name match wins.
                    for (AssignedToModel assignedToModel : assignedToList) {
                        if (assignedToModel.getEmpName().equalsIgnoreCase(empName)) {
                            selectedAssignedToLookupId = assignedToModel.getEmpId();
                            break;
                        }
                    }
                    lookUpDialog.dismiss();
                } else if (lookUpText.equalsIgnoreCase("Campaign Name")) {

                    // For campaigns, the stored id is the position of the last name matching the
                    // pick, for example a pick of "A" among "A", "B", "A" gives "2".
                    String item = (String) ((AppCompatTextView) view).getText();
                    clickedlookupstextInputEditText.setText(item);
                    for (int i = 0; i < finalNormalArray.length; i++) {
                        if (finalNormalArray[i].equalsIgnoreCase(item)) {
                            selectedCampaignLookupId = String.valueOf(i);
                        }
                    }
                    lookUpDialog.dismiss();
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {

                    String item = (String) ((AppCompatTextView) view).getText();
                    clickedlookupstextInputEditText.setText(item);
                    for (int i = 0; i < finalNormalArray.length; i++) {
                        if (finalNormalArray[i].equalsIgnoreCase(item)) {
                            selectedProductLookupId = String.valueOf(i);
                        }
                    }
                    lookUpDialog.dismiss();
                } else if (lookUpText.equalsIgnoreCase("Account")) {

                    // For accounts, the id of the last name match is stored, which the save
                    // handler sends as accountId.
                    String item = (String) ((AppCompatTextView) view).getText();
                    clickedlookupstextInputEditText.setText(item);
                    final String[] finalAccountArray = new String[accountList.size()];
                    for (int i = 0; i < accountList.size(); i++) {
                        if (accountList.get(i).getCampaignName().equalsIgnoreCase(item)) {
                            accountId = accountList.get(i).getCampaignId();
                        }
                    }
                    lookUpDialog.dismiss();
                } else {
                    String item = (String) ((AppCompatTextView) view).getText();
                    clickedlookupstextInputEditText.setText(item);
                    lookUpDialog.dismiss();
                }
            }
        });
    }

	/**
	 * Fetches the values for the selected lookup field from the server
	 */
	private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String success = "Unavailable";
			try {
				if(lookUpText.equalsIgnoreCase("Campaign Name")){
					dynamicString = "campaignLookup";
				}else if(lookUpText.equalsIgnoreCase("Account")){
					dynamicString = "accountLookup";
				}else if(lookUpText.equalsIgnoreCase("Product Interested")){
					dynamicString = "productLookup";
				}else if(lookUpText.equalsIgnoreCase("Assigned To1")){
					dynamicString = "getAllEmployeeDetByCompanyId";
				}else if(lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")){
					dynamicString = "productLookup";
				}else{
					System.out.println("Url error");
				}
				// The request carries the offset, the access token and user id from preferences,
				// and the module name "Contacts".
				String createLookupResponse = CustomHttpClient.httpGetCampaign(ServiceUrls.Url
								+ dynamicString, lookupOffset,
						CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()),"Contacts");
				Log.e("contacts edit response:", createLookupResponse);
				JSONObject jsonObject = new JSONObject(createLookupResponse);
				String statuscode, message;
				statuscode = jsonObject.isNull("statuscode") ? "" : jsonObject
						.getString("statuscode");
				message = jsonObject.isNull("message") ? "" : jsonObject
						.getString("message");
				erroMessage = message;
				// Paging state is updated from the response before the status is checked.
				lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject
						.getString("totalSize");
				lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject
						.getString("offset");
				// Only status "200" builds the model and selects the list for the current lookup
				// type.
				if(statuscode.equalsIgnoreCase("200"
						)) {
					lookUpDataModel = new LookUpDataModel(
							createLookupResponse, lookUpText);
					if(lookUpText.equalsIgnoreCase("Campaign Name")){
						campaignList = lookUpDataModel.getCampaignList();
					}else if(lookUpText.equalsIgnoreCase("Product Interested")){
						prodcutIntList = lookUpDataModel.getproductIntList();
					}else if(lookUpText.equalsIgnoreCase("Assigned To1")){
						employeeList = lookUpDataModel.getEmployeeList();
					}else if(lookUpText.equalsIgnoreCase("Account")){
						accountList = lookUpDataModel.getAccountList();
					}
					success = "success";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return success;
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
			// The comparison ignores case, so the "success" returned above opens the dialog.
			if(result.equalsIgnoreCase("Success")){
				createLookUpDialog();
			}else if(result.equalsIgnoreCase("Fail")){
				alertDialog.setTitle("Alert");
				alertDialog.setPositiveButton("OK", null);
				alertDialog.show();
			}else if(result.equalsIgnoreCase("Unavailable")){
				alertDialog.setTitle("Alert");
				// On failure, the alert says to check the connection when offline; otherwise it
				// shows the server message, or "Network Unavailable" when that message is empty.
				isInternetPresent = connectionDetector.isConnectingToInternet();
				if (isInternetPresent == false) {
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("Please check your internet connection");
					alertDialog.setPositiveButton("OK", null);
					alertDialog.show();
				} else {
					if(erroMessage != null && erroMessage.isEmpty()){
						alertDialog.setMessage("Network Unavailable");
					}else{
						alertDialog.setMessage(erroMessage);
					}
					alertDialog.setPositiveButton("OK", null);
					alertDialog.show();
				}
			}
		}

	}

	/**
	 * Fetches the next page of lookup values from the server
	 */
	private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String success = "Unavailable";
			try {
				String dynamicText = null;
				if(lookUpText.equalsIgnoreCase("Campaign Name")){
					dynamicText = "campaignLookup";
				}else if(lookUpText.equalsIgnoreCase("Account")){
					dynamicText = "accountLookup";
				}else if(lookUpText.equalsIgnoreCase("Product Interested")){
					dynamicText = "productLookup";
				}else if(lookUpText.equalsIgnoreCase("Assigned To1")){
					dynamicText = "getAllEmployeeDetByCompanyId";
				}else if(lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")){
					dynamicText = "productLookup";
				}else{
					System.out.println("Url error");
				}
				String edit_accounts_respose;
				// Sends the module name "Opportunity" with the request.
				edit_accounts_respose = CustomHttpClient
						.httpGetCampaign(ServiceUrls.Url
										+ dynamicText, lookupOffset, CRMSharedPreferences.getAccessToken(CreateNewContactActivity.this),
								CRMSharedPreferences.getUserId(CreateNewContactActivity.this),"Opportunity");
				Log.e("Leads edit response:", edit_accounts_respose);
				JSONObject jsonObject = new JSONObject(edit_accounts_respose);
				String statuscode, message;
				statuscode = jsonObject.isNull("statuscode") ? "" : jsonObject
						.getString("statuscode");
				message = jsonObject.isNull("message") ? "" : jsonObject
						.getString("message");
				erroMessage = message;
				lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject
						.getString("offset");
				lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject
						.getString("totalSize");
				if(statuscode.equalsIgnoreCase("200"
						)) {
					lookUpDataModel = new LookUpDataModel(edit_accounts_respose, lookUpText);
					success = "success";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return success;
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
			if(result.equalsIgnoreCase("Success")){
				// More is hidden once the offset reaches the total.
				if(Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))){
					moreBtn.setVisibility(View.GONE);
				}
				if(lookUpText.equalsIgnoreCase("Account")){
					if(accountList != null){
						// New accounts are appended and the plain list adapter is rebuilt from all
						// names.
						accountList.addAll(lookUpDataModel.getAccountList());
						String[] countryNames = new String[accountList.size()];
						for (int i = 0; i < accountList.size(); i++) {
							countryNames[i] = accountList.get(i).getCampaignName();
						}
						adapter = new ArrayAdapter<String>(CreateNewContactActivity.this, android.R.layout.simple_list_item_1, countryNames);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}

				}else if(lookUpText.equalsIgnoreCase("Assigned To1")){
					if(assignedToList != null){
						// New employees are appended to the adapter's list and the list redraws.
						assignedToList.addAll(lookUpDataModel.getAssignedToList());
						assignedListAdapter.notifyDataSetChanged();
					}
				}
			}else if(result.equalsIgnoreCase("Fail")){
				alertDialog.setTitle("Alert");
				alertDialog.setPositiveButton("OK", null);
				alertDialog.show();
			}else if(result.equalsIgnoreCase("Unavailable")){
				alertDialog.setTitle("Alert");
				// The alert shows "Network Unavailable" when the server message is empty.
				if(erroMessage.isEmpty()){
					alertDialog.setMessage("Network Unavailable");
				}else{
					alertDialog.setMessage(erroMessage);
				}
				alertDialog.setPositiveButton("OK", null);
				alertDialog.show();

			}

		}

	}

	/**
	 * Assigned TO List
	 *
	 */
	public class AssignedListAdapter extends BaseAdapter implements Filterable {

		private Context context;
		/**
		 * The list shown; a filter result replaces it.
		 */
		private List<AssignedToModel> assignedList;

		public AssignedListAdapter(Context context, List<AssignedToModel> assignedList) {
			this.assignedList = assignedList;
			// Resets the shared base list so the next online search captures this adapter's list.
			mOriginalValues = null;
			this.context = context;
		}

		@Override
		public int getCount() {
			return assignedList.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are not exposed; clicks read the row text instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row and its holder when given one, and inflates a new row
			// otherwise.
			View row = convertView;
			ViewHolder holder = null;

			if (row == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				row = inflater.inflate(R.layout.assignedto_list_layout, parent, false);
				holder.empNameTV = (TextView) row.findViewById(R.id.empNameValue);
				holder.empIdTV = (TextView) row.findViewById(R.id.empIdValue);
				holder.roleNameTV = (TextView) row.findViewById(R.id.roleNameValue);
				holder.teamNameTV = (TextView) row.findViewById(R.id.teamValue);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			holder.empNameTV.setText(assignedList.get(position).getEmpName());
			// The id text field shows the employee's email.
			holder.empIdTV.setText(assignedList.get(position).getEmailId());
			holder.teamNameTV.setText(assignedList.get(position).getTeamName());
			holder.roleNameTV.setText(assignedList.get(position).getRoleName());
			return row;
		}


		private class ViewHolder {
			TextView empNameTV;
			TextView empIdTV;
			TextView teamNameTV;
			TextView roleNameTV;
		}
		//Search Area
		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					// Filters by a case-insensitive substring of the employee name against a base
					// list.
					final FilterResults oReturn = new FilterResults();
					final ArrayList<AssignedToModel> results = new ArrayList<AssignedToModel>();
					isInternetPresent = connectionDetector.isConnectingToInternet();
					// Offline, the base list is reloaded from the cached lookups on every search.
					if(isInternetPresent == false){
						// Offline: filter the cached lookup data
						String responseString = CRMSharedPreferences.getAllLookupsData(CreateNewContactActivity.this);
						AllLookupsModel allLookUpModel;
						try {
							allLookUpModel = new AllLookupsModel(responseString);
							mOriginalValues = allLookUpModel.getAssignedToList();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}			
					else{
						// Online, the base list is captured once per adapter, from its first list,
						// so later searches filter the full set rather than an earlier result.
						if (mOriginalValues == null)
							mOriginalValues = assignedList;
					}
					// With search text, for example "an", every employee whose lower-cased name
					// contains "an" is kept.
					if (constraint != null && constraint.length() != 0) {

						CharSequence s1 = constraint.toString().toLowerCase();
						for (int i = 0; i < mOriginalValues.size(); i++) {
							final String descripition = mOriginalValues.get(i).getEmpName().toLowerCase();
							if (descripition.contains(s1.toString())) {
								results.add(mOriginalValues.get(i));
							}
						}
						oReturn.values = results;
						oReturn.count = results.size();
					}else {
						// With empty text, the full list comes back: the cached list offline, or
						// assignedToList online.
						if(isInternetPresent == false){
							oReturn.values = mOriginalValues;
							oReturn.count = mOriginalValues.size();
						}
						else{
							oReturn.values = assignedToList;
							oReturn.count = assignedToList.size();
						}
					}
					return oReturn;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// Shows the filtered list and redraws the rows.
					assignedList = (ArrayList<AssignedToModel>) results.values;
					notifyDataSetChanged();
				}
			};
		}

	}

	/**
	 * Filters the shared list adapter as text changes, so it needs adapter set to the dialog's
	 * adapter before typing; it also shows the dialog.
	 */
	public void searchTextListener(final EditText searchEdit, Dialog dialog1){
		searchEdit.addTextChangedListener(new TextWatcher() {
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
		dialog1.show();
	}

    private class saveContactdTask extends AsyncTask<Void,Void,String>
    {
        @Override
        protected String doInBackground(Void... voids) {
            String result = "";
            // Field errors are cleared for every attempt.
            fieldErrorMessage="";
            try {
                // The body is the JSON collected by the save handler, along with the duplicate
                // flag.
                String response = CustomHttpClient.executeDeDuplicateHttpPost(ServiceUrls.Url +"contacts/save",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()),
                        sendJsonData,checkedDuplicate);
                Log.e("contacts edit response:", response);
                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.get("statuscode").toString();
                saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();

                // Duplicate field names are joined with commas, for example "email" and "phone"
                // become "email,phone".
                if (!jsonObject.isNull("duplicateFields")) {
                    duplicateFileds = "";
                    JSONArray jsonArray = jsonObject.getJSONArray("duplicateFields");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        duplicateFileds = duplicateFileds + jsonArray.get(i);
                        if (i != jsonArray.length() - 1) {
                            duplicateFileds = duplicateFileds + ",";
                        }
                    }
                }
                respErrMessage="";
                // Every message of every field error is added on its own line.
                if(!jsonObject.isNull("fieldErrors")){
                    JSONObject fieldErroesJsonObject=jsonObject.getJSONObject("fieldErrors");
                    Iterator<String> iterator=fieldErroesJsonObject.keys();
                    while(iterator.hasNext()){

                        JSONArray jsonArray1= (JSONArray) fieldErroesJsonObject.get(iterator.next());
                        for(int i=0;i<jsonArray1.length();i++){
                            respErrMessage+=jsonArray1.get(i)+"\n";
                        }

                    }
                }

                // Status "200" means saved; any other status or an exception gives "Unavailable".
                if (statusCode.equalsIgnoreCase("200")) {
                    saveContactDataModel=new SaveContactDataModel(response);
                    saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();
                    result = "success";
                } else {

                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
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

            // After a successful save, the success dialog's OK opens the contacts list and closes
            // this screen.
            if (s.equalsIgnoreCase("Success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveAlertMessage);
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CreateNewContactActivity.this, MainActivity.class);
                        intent.putExtra("opening_fragment", "Contacts1");
                        startActivity(intent);
                        finish();
                    }
                });
                alertDialog.show();
            }else if(s.equalsIgnoreCase("Fail")){
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(fieldErrorMessage);
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }else if (s.equalsIgnoreCase("Unavailable")) {
                // When the message is the server's duplicate question, the user is asked to
                // confirm before resending.
                if (saveAlertMessage != null && saveAlertMessage.equalsIgnoreCase("Are you sure you want to create the record with deduplicate field ?")) {
                    showdeDuplicateAlert(saveAlertMessage);
                } else if (!duplicateFileds.isEmpty()) {

                    alertDialog.setTitle("Alert");
                    // Duplicate names are shown directly in front of the server message.
                    alertDialog.setMessage(duplicateFileds + saveAlertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else {
                    alertDialog.setTitle("Alert");
                    // Otherwise the server message is shown, or the collected field errors when
                    // the message is empty.
                    if (saveAlertMessage != null && !saveAlertMessage.isEmpty()) {
                        alertDialog.setMessage(saveAlertMessage);
                    } else {
                        alertDialog.setMessage(respErrMessage);
                    }
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }

            }
        }
    }

    /**
     * viewpager adapter class
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments and their titles are kept in two lists with matching positions.
         */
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

        /**
         * Adds a fragment and its tab title at the same position.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    ///save the account entered in the pop-up
    private class GetCreatePopUpTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... params) {
            String result = "";
            try {
                // Spaces become "%20" for the name passed separately, while the JSON body keeps
                // the name as typed.
                String accountName=enterAccountNameET.getText().toString().replaceAll(" ","%20");
                JSONObject job=new JSONObject();
                job.put("account_name",enterAccountNameET.getText().toString());
                job.put("username",CRMSharedPreferences.getLoggedInUserName(CreateNewContactActivity.this));
                String response = CustomHttpClient.SaveAccountNameHttpPost(ServiceUrls.Url + "accountPopUp/saveAccount",accountName,
                        CRMSharedPreferences.getAccessToken(CreateNewContactActivity.this), CRMSharedPreferences.getUserId(CreateNewContactActivity.this),job);
                JSONObject root = new JSONObject(response);
                String statusCode = root.getString("statuscode");
                errorMessage = root.isNull("message") ? "" : root.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    // The new id is kept, and the picked account id is cleared so the save handler
                    // sends this one.
                    plusIconClickAccountId=root.getInt("accountId");
                    accountId="";
                    result = "success";
                } else {
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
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
                Toast.makeText(CreateNewContactActivity.this, "Account has been created successfully", Toast.LENGTH_SHORT).show();
                // On success the new name is shown in the account field.
                accountTextView.setText(enterAccountNameET.getText().toString());
            } else if (s.equalsIgnoreCase("Fail")) {

                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                // Only the message is set here, so the alert keeps whatever title it was last
                // given.
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
        }
    }

    /**
     * get account privilege task
     */
    private class GetPriviligePopUpTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... params) {
            String result = "";
            try {


                String response = CustomHttpClient.httpGetPopUpPrivilegeTask(ServiceUrls.Url + "account/createPopup",
                        CRMSharedPreferences.getAccessToken(CreateNewContactActivity.this), CRMSharedPreferences.getUserId(CreateNewContactActivity.this));
                JSONObject root = new JSONObject(response);
                String statusCode = root.getString("statuscode");
                errorMessage = root.isNull("message") ? "" : root.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    errorMessage = root.isNull("message") ? "" : root.getString("message");
                    result = "success";
                } else {
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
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
                // The popup opens only after the check succeeds.
                plusAccountPopUp();
            } else if (s.equalsIgnoreCase("Fail")) {

                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
        }
    }

    /**
     * Fetches the form description, caches it for offline use and builds the form from it.
     */
    private class GetContactCreateTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String result = "";
            try {
                // Requests the create-contact description with the token and user id from
                // preferences.
                String response = CustomHttpClient.httpGet(ServiceUrls.Url +"contacts/create",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()));
                Log.e(" Create Contact response:", response);
                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    createContactDataModel = new CreateContactDataModel(response);
                    // The raw response is cached before the form is built, so later offline visits
                    // can build the same form.
                    CRMSharedPreferences.saveContactsCreateResponse(CreateNewContactActivity.this, response.toString());
                    // Success needs both the model's status code "200" and status "success";
                    // otherwise the model's message is shown.
                    if (createContactDataModel.getStatusCode().equalsIgnoreCase("200") && createContactDataModel.getStatus().equalsIgnoreCase("success")) {
                        result = "success";
                    } else {
                        result = "Fail";
                    }
                } else {
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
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
                try {
                    // The form is built only after a successful load.
                    setContactsDataToUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (s.equalsIgnoreCase("Fail")) {

                alertDialog.setTitle("Alert");
                alertDialog.setMessage(createContactDataModel.getMessage());
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Loading Failed!");
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
        }
    }
}
