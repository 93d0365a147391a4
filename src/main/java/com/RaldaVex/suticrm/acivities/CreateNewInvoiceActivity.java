package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.AccountDetailsMappingModel;
import com.RaldaVex.suticrm.models.AccountsListDataWithAddress;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.TaxValuesModel;
import com.RaldaVex.suticrm.models.invoice_models.CreateInvoiceDataModel;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsSavingModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemCurrencyEffectedViewsModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemSavedValues;
import com.RaldaVex.suticrm.models.invoice_models.TCModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxCheckBoxModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsAndConditionsDataModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsDataModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsModel;
import com.RaldaVex.suticrm.models.offline_create_models.AccountInvoiceOfflineMapModel;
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
 * This screen creates an invoice. With a connection, it loads the form data through
 * GetInvoiceCreateTask; offline, it builds the form from the last create response stored in
 * preferences.
 */
public class CreateNewInvoiceActivity extends AppCompatActivity implements  View.OnClickListener {

        public LinearLayout mainLayout;
        List<AssignedToModel> assignedList;
        JSONObject jsonObjectTotalOppDetails;
        Toolbar toolbar;
        TabLayout tabLayout;
        ViewPager viewPager;
        ConnectionDetector connectionDetector;
        ProgressDialog progressDialog;
        boolean isInternetPresent;
        AlertDialog.Builder alertDialog;
        LookUpDataModel lookUpDataModel,lookupScrollDataModel;
        AccountsListDataWithAddress accountsListDataWithAddress;
        String selectedAlternateCountryId="",currencyName="";
        int firstArrayLength,secondArrayLength,thirdArrayLength, fourthArrayLength, fifthArrayLength,sixthArrayLength;
        DatePickerDialog datePickerDialog;
        View view=null;
        String selectedAssignedToLookupId="";
        String selectedCampaignLookupId="";
        String selectedProductLookupId="";
        Dialog discountLookUpDialog;
        Dialog taxItemsDialog;
        ArrayList<TermsModel> termsModelArrayList;
        TermsDataModel termsDataModel;
        TermsAndConditionsDataModel termsAndConditionsDataModel;
        ArrayList<DropDownModel> arrayList;

        String singleSelectedItemId;

        int arrayLength;

        TextView dynamicTextView;
        ImageView minusIcon=null;
        ImageView plusIcon;
        SaveDataTask saveDataTask;
        GetInvoiceCreateTask getInvoiceCreateTask;
    String finalselectedTaxes="";
        String response = "";
        Calendar myCalendar = Calendar.getInstance();
        String ownerName = "";
        ArrayList<ArrayList<View>> viewList = new ArrayList<ArrayList<View>>();
        ArrayList<View> allViewInstance = new ArrayList<>();

        JSONObject sendJsonData = new JSONObject();
        JSONArray emailArray = new JSONArray();
        int addressPos;
        String lookUpText=null;
        String lookupOffset="0",lookUpSize="0";

        LinearLayout primaryLinearLayout,shippingLinearLayout;
        ArrayAdapter adapter=null;
        public ArrayList<AccountDetailsMappingModel> adpaterAccountsList;
        Float savedPercentage=0.0f;
        String termsId="";
        /**
         * This fixed array has 1000 slots. Any index at 1000 or above throws
         * ArrayIndexOutOfBoundsException.
         */
        String lookUpId[] = new  String[1000] ;
        List<String> productIdsList = new ArrayList<>();
        List<String> plusIconproductsIdsList = new ArrayList<>();
        ArrayList<AccountDetailsMappingModel> accountList;
        ArrayList<AccountDetailsMappingModel> accountDetailsMappingModelArrayList;
        ArrayList<View> checkBoxViews,primaryLLViews,secondaryLLViews,collapseExpandImage;
        Float totalTaxPercent=0.0f;
        Float totalTaxValue=0.0f;
        ArrayList<CheckBox> checkedCBList;
        CheckBox sameAddressCB;
        String assignedId = "";
        boolean isLoadingPageForFirstTime = true;
        CustomSpinnerAdapter customDropDownSpinnerAdapter;
        CustomSpinnerAdapter currencyMapSpinnerAdapter;
        Spinner currencySpinner;
        private LinearLayout dealSizeRL;
    LinearLayout radioLinearLayout;
        String campaignId="";
        String campaingsCount;
        String accountId = "";
        String assignId = "";
        String tcId="";
        OfflineDB offlineDB;
        View primaryCountryView,alternateCountryView,emailView,tcView;
        String primaryCountryId="",alternateCountryId = "";
        CustomSpinnerAdapter spinnerAdapter, contactRefSpinnerAdapter, primaryCountriesSpinnerAdapter;
        TextInputEditText alternateCountryET;
        TextInputLayout emailTextInputLayout;
        CustomSpinnerAdapter activitiesSpinnserAdapter;
        ArrayList<DropDownModel> contactRefList , alternateCountryList ,activitiesList;
        List<AssignedToModel> mOriginalValues;
        TextInputEditText countryEditText, emailEditText;
        ArrayList<View> countryViews;
        MaterialSpinner materialSpinner , staticmaterialSpinner;
        ListView listView;
        AssignedListAdapter assignedListAdapter;
        LinearLayout lineItemsLayout,staticLinearLayout,childLL, linearLayout,calculatedItemLL,calculationItemsLL;
        ArrayList<View> savedViews;
        String invoice_term = "", invoice_account = "", invoice_owner = "",selectedCountryId, productId,currencyValue="0";
        int dealSizeRowCheck = 0;
         String oppId;
    String offAccountId="";
    String defOwnerName = "";
        int plusIconClick = 0;
        LinearLayout taxLayoutItems ;
        JSONArray titleArray;
        JSONObject titlesJsonObject;
        int childLayoutIndex = 500;
        ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<ArrayList<View>>();
        ArrayList<View> sectionViews = new ArrayList<View>();
        String selectedDropDownItem;
        ArrayList<DropDownModel> revenueList,noOfEmployeeList,companyTypeList;
        CustomSpinnerAdapter revenueSpinnerAdapter,noOfEmployeeSpinnerAdapter,pipeLineSpinnerAdapter,
                industryTypeSpinnerAdapter, companyTypeSpinnserAdapter, leadStatusSpinnerAdapter;

        ArrayList<DropDownModel> customDropDownList, primeryCountryList, pipeLineList, industryTypeList, currencyMapList;
        ArrayList<LookUpDataValues> savedProductIntList;

        EditText accountTextView,enterAccountNameET;
        ImageView addEmail,removeEmail;
        ImageView adjustmentMinusIcon,adjustmentPlusIcon;
        TextView popUpHeaderTV, taxTV, subTotalTV,grandTotalTV,plusIconAddtextView,adjustmentTV;
        TextView saveButton;
        Button saveCreateOppbtn, moreBtn;
        TextInputEditText probabilityET ;
        TextView vatTaxTV,tsTaxTV,showHideTV,taxItemsSubmitBtn;
        AccountsListAdapter accountsListAdapter;
        ArrayList<AccountDetailsMappingModel> accountsListOriginalValues;
        String erroMessage;
        String saveAlertMessage;
        ArrayList<View> hidingViews;
        RelativeLayout accountLayout, relativeLayout;

        String fieldId, fieldName,respErrMessage,fieldErrorMessage;
        boolean isSubjectFieldMandatory;
        String errorMessage,probabilityValue;
        String title;
        ArrayList<String> dealsList,itemDiscountTypeArraylist, itemProductTaxArrayList;
        String productTaxValue;

        ArrayList<OppInformationModel> editOppInformationList;

        InvoiceItemsSavingModel invoiceItemsSavingModel;
        ArrayList<InvoiceItemsSavingModel> invoiceItemsSavingModelArrayList;
        ItemCurrencyEffectedViewsModel itemCurrencyEffectedViewsModel;
        ArrayList<ItemCurrencyEffectedViewsModel> itemCurrencyEffectedViewsModelArrayList;

        ArrayList<InvoiceItemsSavingModel> invoiceItemsPriceChangeList;
        boolean isCurrencyChanged;

        ArrayList<ItemSavedValues> itemSavedValuesArrayList;
        boolean isPercentChecked, isDirectAmtChecked, isZeroChecked, isAtleastOnceChecked, isComingFromOnClick, isFinalTaxSelected, isRevenueViewadded;
        boolean isAdjustMinusIcon;
        boolean isAdjustPlusIcon = true;
        RelativeLayout taxVaue, taxText, plusImageRL, plusAndViewRL;
        ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;
        String itemDiscountType;
        ArrayList<String> itemProductIdList;

        ArrayList<TaxValuesModel> taxPercentageValueList;
        String percentageSavedValue = "";
        EditText percentageTV;
        TextView discountTV;

        String selectedCurrencyId = "0";

        TextInputEditText textInputEditText;
        String descriptionText;
        JSONArray jsonArray;
        EditInvoiceModel editInvoiceDataModel;
        ArrayList<View> showingTaxViewsList, taxItemViews;


        CreateInvoiceDataModel createInvoiceDataModel;

        ArrayList<DropDownModel> invoiceStatusList;
        EditText dealSizeCalculatorTV;
        String itemProductTaxValue;
        ArrayList<String> itemDescArrayList,discountPercentageValList;
        boolean isProductSelected;

    public ArrayList<TaxModel> taxModelArrayList;
        int tempValue;

        RelativeLayout taxItemsRL;
        ScrollView mainScrollView;
        public int currencyChangeCount=0;
        String tcText = "";
        ArrayList<TCModel> tcModelArrayList;
        int plusIconClickAccountId;
        String productIdOfPlusIcon;
        ArrayList<LookUpDataValues> prodcutIntList,campaignList,employeeList;

        boolean isAccountInvoiceMappintDone = false;
        String invoiceAccountMapResponse = "";
        ArrayList<AccountInvoiceOfflineMapModel> accountInvoiceOfflineMapModelArrayList;
        JSONObject newlyAddedDropdownMap;
         String invoiceSaveOffOnlineUrl = "";


    String accountIdFromNavigation = "";
    String accountNameFromNavigation = "";

    private RelativeLayout productLayout;
        String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_create_new_invoice);

            System.out.println("CreateNewInvoiceActivity.onCreate.............. hhhhh ..........");

        // Navigation extras are optional. When a key is absent, getString returns null, so these
        // fields can become null instead of keeping their "" defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            accountIdFromNavigation = bundle.getString("accountId");
            accountNameFromNavigation = bundle.getString("accountName");

            // This cast requires the "accountsAddressList" extra to be an
            // AccountsListDataWithAddress or to be absent. Any other Serializable type throws
            // ClassCastException here.
            accountsListDataWithAddress = (AccountsListDataWithAddress) getIntent().getSerializableExtra("accountsAddressList");
        }


        // The user URL and invoice label come from stored preferences, so they reflect whatever
        // account is currently signed in.
        url = CRMSharedPreferences.getUserUrl(this);
            ((TextView) findViewById(R.id.main_toolbar_title)).setText("Create "+CRMSharedPreferences.getInvoiceName(this));

            offlineDB = new OfflineDB(this);
            saveButton = (TextView) findViewById(R.id.saveButton);

            // These collections are created before initilizeUI. In the offline path, that call
            // reaches setOppDataToUI synchronously, so anything the build reads from these fields
            // must already be non-null.
            taxPercentageValueList = new ArrayList<>();

            toolbar = (Toolbar) findViewById(R.id.editInvoiceToolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            alertDialog = new AlertDialog.Builder(this);

            connectionDetector = new ConnectionDetector(this);
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(false);
            // Touching outside the dialog does not dismiss it. The progress dialog stays up until
            // the code closes it.
            progressDialog.setCanceledOnTouchOutside(false);
            itemProductIdList = new ArrayList<>();
            discountPercentageValList = new ArrayList<>();
            tcModelArrayList = new ArrayList<>();
            termsModelArrayList = new ArrayList<>();
            assignedList = new ArrayList<>();
            savedViews = new ArrayList<View>();
            invoiceItemsSavingModelArrayList = new ArrayList<>();
            itemCurrencyEffectedViewsModelArrayList = new ArrayList<>();
            itemSavedValuesArrayList = new ArrayList<>();
            taxCheckBoxModelArrayList = new ArrayList<>();
            itemDiscountTypeArraylist = new ArrayList<>();
            itemProductTaxArrayList = new ArrayList<>();
            invoiceItemsPriceChangeList = new ArrayList<>();
            primaryLLViews = new ArrayList<>();
            secondaryLLViews  = new ArrayList<>();
            itemDescArrayList = new ArrayList<>();
            collapseExpandImage  = new ArrayList<>();
            plusAndViewRL = new RelativeLayout(this);
            hidingViews = new ArrayList<View>();

            System.out.println("lid: " + oppId);

            initilizeUI();
            UIonClickActions();


        }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the framework's default view state is saved. The field values are rebuilt from
        // scratch in onCreate after recreation.
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Nothing extra is restored. The load started in onCreate is what repopulates the form.
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // This requests cancellation of any load or save still running when the screen stops. The
        // null checks cover a screen that never started a task; for example, the offline path
        // never creates getInvoiceCreateTask.
        if (saveDataTask != null) {
            saveDataTask.cancel(true);
        }
        if(getInvoiceCreateTask!= null){
            getInvoiceCreateTask.cancel(true);
        }
    }

    private void initilizeUI() {
        mainLayout = (LinearLayout) findViewById(R.id.editOppMainLayout);
        saveCreateOppbtn = (Button) findViewById(R.id.saveOpp);
        mainScrollView = (ScrollView) findViewById(R.id.mainLayoutSV);
        savedProductIntList = new ArrayList<>();
        // This starts the data load. It is called from onCreate before UIonClickActions, so the
        // click handlers are attached after either the online task has been started or the offline
        // form has been built.
        setRequestObjectForEditOpp();
    }

    public void setRequestObjectForEditOpp() {
        // Connectivity is sampled once per load. A connection that appears later is not noticed
        // until this method runs again.
        isInternetPresent = connectionDetector.isConnectingToInternet();

        if (getIntent() != null) {

            // The intent always exists for a started activity. When the extra is missing,
            // offAccountId becomes null, and the check below treats that the same as an empty id.
            offAccountId = getIntent().getStringExtra("oppId");

        }

        if (isInternetPresent) {
            getInvoiceCreateTask = new GetInvoiceCreateTask();
            getInvoiceCreateTask.execute();
        } else {
            // Offline mode needs a previously stored create response. With none stored, the user
            // only gets the alert below and no form is built.
            if (!isInternetPresent && !CRMSharedPreferences.getInvoiceCreateResponse(this).isEmpty()) {
                // offline: build the screen from the cached create response
                String invoiceCreateResponse = CRMSharedPreferences.getInvoiceCreateResponse(this);
                try {
                    offlineDB = new OfflineDB(this);
                    // The "oppId" extra is parsed with Integer.valueOf, so it must be numeric. A
                    // non-numeric value throws NumberFormatException, which the JSONException
                    // handler below does not catch. A matching offline record only switches the
                    // button label to "Update". The screen is still built from the shared cached
                    // create response.
                    if (offAccountId != null && !offAccountId.isEmpty() && offlineDB.isInvoiceRecordPresent(Integer.valueOf(offAccountId))>0){
                        offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                        saveButton.setText("Update");
                    }

                    // Both models are parsed from the same cached create response. If parsing
                    // fails, the catch below only prints the trace, so setOppDataToUI never runs
                    // and the form stays empty with no message to the user.
                    createInvoiceDataModel = new CreateInvoiceDataModel(invoiceCreateResponse);
                    editInvoiceDataModel = new EditInvoiceModel(invoiceCreateResponse);

                    setOppDataToUI();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // This alert is shown only when there is no connection and no cached create
                // response. Dismissing it leaves the screen open but empty.
                alertDialog.setTitle("Alert");
                alertDialog
                        .setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button acts like back and then also calls finish, so the
                // activity closes even if back handling would otherwise keep it open.
                super.onBackPressed();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
