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

/**
 * Screen for creating an opportunity, or for updating one stored offline. The form is built from
 * the server's create response when online, or from the cached copy when offline. Taps on lookup
 * fields and the plus icon all arrive through onClick.
 */
public class CreateNewOpportunityActivity extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout mainLayout;

    String title,oppId;
    Button saveCreateOppbtn;
    ImageView plusIcon, minusIcon = null;
    LinearLayout linearLayout;
    ProgressDialog progressDialog;
    ConnectionDetector connectionDetector;
    AlertDialog.Builder alertDialog;
    boolean isInternetPresent;
    JSONArray titleArray;
    JSONObject titlesJsonObject;
    int firstArrayLength,secondArrayLength,thirdArrayLength;
    TextView dynamicTextView;
    TextInputEditText textInputEditText;
    CustomSpinnerAdapter spinnerAdapter,industryTypeSpinnerAdapter,leadStatusSpinnerAdapter,
    noOfEmployeeSpinnerAdapter,revenueSpinnerAdapter,oppSourceSpinnerAdapter,pipeLineSpinnerAdapter,
    currencyMapSpinnerAdapter,contactRefSpinnerAdapter, companyTypeSpinnserAdapter,primaryCountriesSpinnerAdapter;
    ArrayList<View> collapseExpandImage;
    RelativeLayout plusAndViewRL;
    ArrayList<View> hidingViews,productIntViews,dealSizeViews;
    MaterialSpinner  materialSpinner,staticmaterialSpinner;
    ArrayList<DropDownModel> industryTypeList,contactRefList,
    arrayList,leadStatusList,noOfEmployeeList,revenueList,oppSourceList,pipeLineList,companyTypeList,
    currencyMapList, primeryCountryList;
    DatePickerDialog datePickerDialog;
    Calendar myCalendar = Calendar.getInstance();
    OfflineDB offlineDB;
       
       ArrayList<ArrayList<View>> viewList = new ArrayList<ArrayList<View>>();
       ArrayList<View> allViewInstance = new ArrayList<View>();
       JSONObject sendJsonData = new JSONObject();
       JSONArray emailArray = new JSONArray();
       AssignedListAdapter assignedListAdapter;
       List<AssignedToModel> assignedToList;
       List<AssignedToModel> mOriginalValues;
       String lookUpText = null,respErrMessage;
       RelativeLayout relativeLayout,accountLayout;
       private RelativeLayout productLayout;
       EditText enterAccountNameET,dealSizeCalculatorTV,accountTextView;
       String lookupOffset = "0";
       String lookUpSize = "0";
       ArrayList<LookUpDataValues> accountList,employeeList,campaignList,prodcutIntList;
       ArrayAdapter adapter = null;
       ListView listView;
       CreateOppDataModel createOppDataModel;
       LookUpDataModel lookUpDataModel,lookupScrollDataModel;
       TextInputLayout emailTextInputLayout;
       TextInputEditText emailEditText,probabilityET;
       String saveAlertMessage;
       
       boolean callingByDefault = true;
       ImageView addEmail, removeEmail;
       View emailView;
       /**
        * Fixed capacity of 1000 ids; writing index 1000 or higher throws
        * ArrayIndexOutOfBoundsException.
        */
       String[] lookUpId= new String[1000];
       SearchableAdapter searchableAdapter;
       TabLayout tabLayout;
       ViewPager viewPager;
       String productId;
       List<String> productIdsList = new ArrayList<>();
       String singleSelectedItemId,errorMessage;
       List<String> plusIconproductsIdsList = new ArrayList<>();
       boolean isOppFieldMandatory = true;
       String fieldName;
       String fieldId;
       ArrayList<OppInformationModel> editOppInformationList;
       JSONObject newlyAddedDropdownMap;
       String assignedId = "",erroMessage,fieldErrorMessage,campaignId = "",accountId = "",assignId = "";
       int dealSizeFirst=0,dealSizeRowCheck = 0,plusIconClick = 0;
       ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<ArrayList<View>>();
       ArrayList<View> sectionViews = new ArrayList<View>();
       ArrayList<LookUpDataValues> savedProductIntList;
       LinearLayout radioLinearLayout;
       CustomSpinnerAdapter activitiesSpinnserAdapter;
       JSONObject jsonObjectTotalOppDetails;
       JSONArray jsonArray;
       ArrayList<DropDownModel> activitiesList;
       ArrayList<String> dealsList;
       String probabilityValue,descriptionText, campaingsCount,offAccountId = "";
       ScrollView mainScrollView;
       private LinearLayout dealSizeRL;
       Toolbar toolbar;
       TextView saveButton;
       ArrayList<View> tempViews;
       int tempValue;
       Button moreBtn;
       TextView popUpHeaderTV, plusIconAddtextView;
       String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
       boolean isValidEmail = true,isRevenueViewadded,isProductSelected;
       String productIdOfPlusIcon;
       int plusIconClickAccountId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_opportunity);

        TextView tv = (TextView) findViewById(R.id.main_toolbar_title);
        // The title uses the opportunity label stored in preferences, not a fixed word.
        tv.setText("Create "+ CRMSharedPreferences.getOppName(this));

        offlineDB = new OfflineDB(CreateNewOpportunityActivity.this);
        saveButton = (TextView) findViewById(R.id.saveButton);
        tempViews= new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.editLeadToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        alertDialog = new AlertDialog.Builder(this);
        connectionDetector = new ConnectionDetector(this);
        progressDialog = new ProgressDialog(this);
        // Indeterminate is off, and touches outside cannot dismiss the dialog, so a running load
        // can only be ended from code.
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        collapseExpandImage = new ArrayList<View>();
        plusAndViewRL = new RelativeLayout(CreateNewOpportunityActivity.this);
        hidingViews = new ArrayList<View>();
        productIntViews = new ArrayList<View>();
        dealSizeViews = new ArrayList<View>();
        System.out.println("lid: "+oppId);
        // Runs after the fields above are set, because the offline path inside it fills the form
        // immediately.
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
        // Full-width vertical container that grows with its rows. It is created here but only
        // attached to the form later.
        dealSizeRL = new LinearLayout(this);
        dealSizeRL.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dealSizeRL.setLayoutParams(params);
        // Runs last because the offline path builds the form synchronously, so the views and
        // layouts set up above must already exist.
        setRequestObjectForEditOpp();
    }

       /**
        * loads the opportunity form data from the server when online,
        * or from the cached response when offline
        */
        public void setRequestObjectForEditOpp() {
         isInternetPresent = connectionDetector.isConnectingToInternet();
         // getStringExtra returns null when no "oppId" was passed; the check below treats that as
         // a new opportunity.
         if(getIntent() != null){
             offAccountId = getIntent().getStringExtra("oppId");
         }
         if (isInternetPresent) {
             // The online load is asynchronous, so the form fills in after onCreate has returned.
             new GetOppCreateTask().execute();
         } else {
             if (!isInternetPresent) {
                 // An empty cached response means the form has never been loaded online, so the
                 // user is told to connect instead.
                 if (!CRMSharedPreferences.getOppCreateResponse(this).isEmpty()) {
                     String oppCreateResponse = CRMSharedPreferences.getOppCreateResponse(this);
                     try {
                         offlineDB = new OfflineDB(CreateNewOpportunityActivity.this);
                         // oppId must be numeric text here, or Integer.valueOf throws
                         // NumberFormatException, which the JSONException handler below does not
                         // catch. The button reads "Update" only when a stored opportunity record
                         // with that id exists.
                         if(offAccountId != null && !offAccountId.isEmpty() && offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId)) > 0){
                             offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                             saveButton.setText("Update");
                         }
                         // The form is always built from the cached create response in shared
                         // preferences, whether or not a stored record matched above.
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

    @Override
    public void onClick(View v) {
        // Connectivity is checked again on every tap, so one screen can switch between server
        // lookups and cached lookups.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        // Button extends TextView, so a Button sent to this listener takes the text-view branch
        // and is matched by its tag.
        boolean isTextView = v instanceof TextView;
        boolean isImageView = v instanceof ImageView;
        if(isInternetPresent){
            if (isTextView) {
                dynamicTextView = (TextView) v;
                String tag = (String) dynamicTextView.getTag();
                String text = dynamicTextView.getText().toString();
                // In this branch every clicked TextView must carry a non-null String tag, because
                // equalsIgnoreCase is called on it directly.
                if(tag.equalsIgnoreCase("Campaign Name")){
                    lookUpText = "Campaign Name";
                    new GetOppCreateLookUpTask().execute();
                }else if(tag.equalsIgnoreCase("Account") || tag.equalsIgnoreCase("customer")){
                    // Online, "customer" and "Account" open the same lookup but keep separate
                    // lookUpText values. Offline, both are mapped to "Account".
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
                    if(view.getTag() != null && view.getTag().equals("Product Interested")){
                        // A product field that still shows its own placeholder text "Product
                        // Interested" has no product chosen. A new row is refused until one is
                        // picked.
                        if(((TextView)view).getText().toString().equalsIgnoreCase("Product Interested")){
                            Toast.makeText(CreateNewOpportunityActivity.this, "Please select product first", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                plusIconClick();
                isProductSelected = true;
            }
        }else{
            // The branches below that read model need the cached lookups to parse; if parsing
            // fails, model stays null.
            String lookUpFromDB = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);
            AllLookupsModel model = null;
            try {
                model = new AllLookupsModel(lookUpFromDB);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isTextView) {
                dynamicTextView = (TextView) v;
                String tag = (String) dynamicTextView.getTag();
                String text = dynamicTextView.getText().toString();

                // Offline, a campaign tap only records lookUpText; no dialog is opened from the
                // cache.
                if(tag != null && tag.equalsIgnoreCase("Campaign Name")){
                    lookUpText = "Campaign Name";
                }else if((tag != null && tag.equalsIgnoreCase("Account")) || (tag != null && tag.equalsIgnoreCase("customer"))){
                    if (tag.equalsIgnoreCase("customer")) {
                        lookUpText = "Account";
                    } else {
                        lookUpText = "Account";
                    }
                    // The offline account lookup is filled from the cached lookups list, not from
                    // a server query.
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
                // Same rule as online: the plus icon is ignored until a product has been picked.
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
          
}
