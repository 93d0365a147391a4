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

/**
 * Activity that creates a new contact, either from data fetched online or from
 * the contact-creation data cached for offline use.
 */
public class CreateNewContactActivity extends AppCompatActivity {


    String contactId;
    LinearLayout mainLayout;

    CreateContactDataModel createContactDataModel;
    SaveContactDataModel saveContactDataModel;
    AlertDialog.Builder alertDialog;
    TextView saveButton;
    ConnectionDetector connectionDetector;
    ProgressDialog progressDialog;
    Toolbar toolbar;

    String checkedDuplicate;

    JSONObject newlyAddedDropdownMap;

    /**
     * One list of views per form section.
     */
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();
    ArrayList<ArrayList<View>> sectionviewList = new ArrayList<>();
    ArrayList<View> sectionViews;

    ArrayList<View> collapseExpandImage;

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
     * Fixed capacity of 1000 entries; lookUpIdsList grows as needed.
     */
    String[] lookUpId = new String[1000];
    List<String> lookUpIdsList = new ArrayList<>();

    String errorMessage;

    View view = null;

    Button saveContactbtn;
    JSONObject offRecResponseObj = null;

    String duplicateFileds = "";

    ArrayList<DropDownModel> primeryCountryList;
    ArrayList<DropDownModel> contactStatusList;
    ArrayList<DropDownModel> industryTypeList;
    ArrayList<DropDownModel> companyTypeList;
    ArrayList<DropDownModel> activitiesList;
    ArrayList<DropDownModel> revenueList;
    ArrayList<DropDownModel> noOfEmployeeList;
    ArrayList<DropDownModel> contactSourceList;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    ArrayList<View> allViewInstance = new ArrayList<>();
    JSONObject sendJsonData = new JSONObject();

    boolean isInternetPresent;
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


    String selectedAlternateCountryId = "";
    ArrayList<DropDownModel> alternateCountryList;
    TextInputEditText alternateCountryET;

    LinearLayout emailPlusIconViewRL;
    RelativeLayout addedEmailViewRL;
    RelativeLayout newEmailLayout;
    View emailView;

    Calendar myCalendar = Calendar.getInstance();

    ArrayList<View> emailInstanceView;

    String selectedRadioButton;

    ArrayList<View> countryViews;

    LinearLayout shippingLinearLayout;
    LinearLayout primaryLinearLayout;
    CheckBox sameAddressCB;

    TextView popUpHeaderTV;

    int addressPos;

    String title;

    String fieldId;
    String dynamicString;
    String selectedtext;

    String selectedCountryId;

    String lookUpText;
    Button moreBtn;
    ImageView addEmail, removeEmail;

    int arrayLength = 0;

    JSONObject sendData;
    ArrayList<View> emailOptViews;
    LookUpDataModel lookUpDataModel;
    String lookUpFieldId;
    /**
     * Lookup paging starts at offset "0"; it is kept as a string.
     */
    String lookupOffset = "0";

    boolean isComingFromOnClick;

    MaterialSpinner materialSpinner;

    int firstArrayLength;
    int secondArrayLength;
    int thirdArrayLength;
    int fourthArrayLength;
    int fifthArrayLength;

    String lookUpSize;

    int plusIconClickAccountId;

    List<AssignedToModel> assignedToList;

    AssignedListAdapter assignedListAdapter;
    List<AssignedToModel> mOriginalValues;

    ArrayList<ContactsInformationModel> editContactsInformationList;

    String selectedAssignedToLookupId = "";
    String selectedCampaignLookupId = "";
    String selectedProductLookupId = "";

    ArrayAdapter adapter = null;

    String productFieldId;
    String campaignFieldId;
    String assignedFieldId;
    String accountFieldId;

    String offAccountId = "";
    String campaignId = "";
    String accountId = "";
    String assignId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createcontact);
        System.out.println("CreateNewContactActivity.onCreate...........valuessssssssss");

        TextView toolbarTitle = (TextView) findViewById(R.id.main_toolbar_title);
        // The title uses the contacts label from preferences, so a label "Contact" gives "Create
        // Contact".
        toolbarTitle.setText("Create " + CRMSharedPreferences.getContactsName(this));

        toolbar = (Toolbar) findViewById(R.id.editContactToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Built once and reused for every alert here. Because it is not cancelable, back does not
        // close its dialogs; only a button does, and a null listener just dismisses.
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);

        // Looked up before initilizeUI(), because the offline path sets this view's text during
        // that call.
        saveButton = (TextView) findViewById(R.id.saveButton);
        connectionDetector = new ConnectionDetector(this);

        // Tapping outside does not dismiss the progress dialog while work is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Created before initilizeUI(), because offline the form is built synchronously inside
        // that call.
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

        initilizeUI();
        UIonClickActions();
    }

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
        isInternetPresent = connectionDetector.isConnectingToInternet();
        // The extra is read before branching, so both the online and offline paths see the same
        // offAccountId.
        if (getIntent() != null) {
            offAccountId = getIntent().getStringExtra("oppId");
        }

        // Online, the fetch runs as an AsyncTask, so this method returns before any form is built.
        // Offline, the form comes only from the cached response, and an empty cache leads to the
        // alert instead.
        if (isInternetPresent) {
            new GetContactCreateTask().execute(new Void[0]);
        } else if (!CRMSharedPreferences.getContactsCreateResponse(this).isEmpty()) {
            offlineDB = new OfflineDB(this);
            String contactsCreateResponse = CRMSharedPreferences.getContactsCreateResponse(this);
            createContactDataModel = new CreateContactDataModel(contactsCreateResponse);
            newlyAddedDropdownMap = createContactDataModel.getNewelyAddededropDownMap();

            // A missing "oppId" extra gives null, so both null and empty keep the default save
            // label.
            if (offAccountId != null && !offAccountId.isEmpty()) {
                saveButton.setText("Update");
            }
            // A JSONException from the cached data is printed, and the activity stays open.
            try {
                setContactsDataToUI();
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
