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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.content.Intent;
import com.RaldaVex.suticrm.MainActivity;
import java.util.HashMap;
import android.view.ViewGroup;
import com.google.gson.Gson;
import android.view.Window;
import android.widget.CompoundButton;
import android.view.Gravity;
import java.util.StringTokenizer;
import com.RaldaVex.suticrm.models.invoice_models.DiscountAmountModel;
import com.RaldaVex.suticrm.models.invoice_models.DiscountRadioModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemDescModel;
import com.RaldaVex.suticrm.models.invoice_models.NetTotValModel;
import com.RaldaVex.suticrm.models.invoice_models.PriceValueModel;
import com.RaldaVex.suticrm.models.invoice_models.ProdDetValModel;
import com.RaldaVex.suticrm.models.invoice_models.ProductNameValModel;
import com.RaldaVex.suticrm.models.invoice_models.ProductTaxValuesModel;
import com.RaldaVex.suticrm.models.invoice_models.QuantityValModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxValueModel;
import com.RaldaVex.suticrm.models.invoice_models.UsageUnitModel;
import com.RaldaVex.suticrm.models.offline_create_models.InvoiceOffLineItemsModel;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.support.v7.widget.AppCompatTextView;
import android.widget.DatePicker;
import android.database.Cursor;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import android.os.AsyncTask;
import android.util.Log;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.content.DialogInterface;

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
        JSONArray jsonArray = null;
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

    public void UIonClickActions() {


        RelativeLayout saveRL = (RelativeLayout) findViewById(R.id.saveRL);
        saveRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("size" + viewList.size());
                // Reset on every tap because the total is summed again below. When the address
                // section is reached it must equal the view count of the sections before it.
                arrayLength = 0;

                // Nothing is collected or validated until the field layout is loaded. Sections are
                // read from keys "1" up to one less than the object's length.
                if (jsonObjectTotalOppDetails != null) {

                    // the last selected drop down item is shared by all fields
                    DropDownModel dropDownModel = null;

/***** Getting All Dynamic Fields Data After clicking save button***/
                    for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
                        allViewInstance = viewList.get(i - 1);
                        // A fresh list per section, so index j always refers to a field of the
                        // current section.
                        editOppInformationList = new ArrayList<OppInformationModel>();
                        try {
                            // A missing key or non-array value throws JSONException, which skips
                            // the rest of this section only. The loop then goes on with the next
                            // section.
                            jsonArray = jsonObjectTotalOppDetails.getJSONArray(
                                    String.valueOf(i));

                            // The address section is left out of the running total because its
                            // views are counted by num.
                            if (i != addressPos) {

                                arrayLength = arrayLength +
                                        jsonArray.length();
                            }

                            // Later offsets are built from these lengths, so each length is stored
                            // before any later section is read. Section 3 always counts as 0
                            // views.
                            if (i == 1) {
                                firstArrayLength = jsonArray.length();
                            }
                            if (i == 2) {
                                secondArrayLength = jsonArray.length();
                            }
                            if (i == 3) {
                                thirdArrayLength = 0;
                            }
                            if (i == 4) {
                                fourthArrayLength = jsonArray.length();
                            }
                            if (i == 5) {
                                fifthArrayLength = jsonArray.length();
                            }
                            if (i == 6) {
                                sixthArrayLength = jsonArray.length();
                            }
                            if (i != addressPos) {
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    editOppInformationList.add(new OppInformationModel(
                                            jsonArray.get(j).toString()));

                                    if (i == 1) {
                                        view = allViewInstance.get(j);

                                    } else if (i == 2) {
                                        // Offsets add up the lengths of earlier sections. For
                                        // example, with 3 fields in section 1 and 4 in section 2,
                                        // field j = 0 of section 4 is view 3 + 4 + 0 = 7, because
                                        // section 3 adds 0.
                                        view = allViewInstance.get(firstArrayLength + j);
                                    } else if (i == 3) {
                                        // the view of the previous field is kept
                                    } else if (i == 4) {
                                        view = allViewInstance.get(firstArrayLength + secondArrayLength + thirdArrayLength + j);
                                    } else if (i == 5) {
                                        view = allViewInstance.get(firstArrayLength + secondArrayLength + thirdArrayLength + fourthArrayLength + j);
                                    } else if (i == 6) {
                                        view = allViewInstance.get(firstArrayLength + secondArrayLength + thirdArrayLength + fourthArrayLength + fifthArrayLength + j);
                                    }


                                    // The cast below must match the view built for this field
                                    // type. A mismatch throws ClassCastException, which the
                                    // JSONException catch does not handle.
                                    if (editOppInformationList.get(j).getFieldType().
                                            equals("text")) {
                                        if (editOppInformationList.get(j).getFieldId()
                                                .equals("email")) {

                                            emailEditText = (TextInputEditText) view;
                                            emailEditText.getText().toString();
                                            emailArray = new JSONArray();
                                            emailArray.put(emailEditText.getText().toString());
                                            List<String> stringList = new ArrayList<String>();
                                            // Every TextInputEditText tagged "email", in any case,
                                            // is gathered from allViewInstance, not just the
                                            // current field.
                                            for (View view : allViewInstance) {

                                                if (view instanceof TextInputEditText) {

                                                    if (view.getTag() != null) {
                                                        TextInputEditText editTextView = (TextInputEditText) view;
                                                        String value = editTextView.getTag().toString();

                                                        if (value.equalsIgnoreCase("email")) {
                                                            stringList.add(((TextInputEditText) view).getText().toString());
                                                        }
                                                    }
                                                }
                                            }
                                            // The addresses are sent as contactEmail.
                                            // contactEmailId is always sent as an empty array and
                                            // email as an empty string.
                                            sendJsonData.put("contactEmail", new JSONArray(stringList));
                                            sendJsonData.put("contactEmailId", new JSONArray());
                                            sendJsonData.put("email", "");

                                        } else if (editOppInformationList.get(j).getValidationType().equals("Date")) {
                                            emailEditText = (TextInputEditText) view;
                                            emailEditText.getText().toString();
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                        } else {
                                            emailEditText = (TextInputEditText) view;
                                            emailEditText.getText().toString();
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                        }
                                    } else if (editOppInformationList.get(j).getFieldType().
                                            equals("checkbox")) {

                                        CheckBox checkBox = (CheckBox) view;
                                        if (checkBox.isChecked()) {
                                            // Checkbox state is sent as the strings "true" and
                                            // "false". The sameAsPrimaryAddress checks further
                                            // down compare against the string "true".
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), "true");
                                        } else {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), "false");
                                        }

                                    } else if (editOppInformationList.get(j).getFieldType().
                                            equals("radio")) {

                                        String selectedRadioGroupValue = null;

                                        RadioGroup radioGroup = (RadioGroup) view;
                                        int count = radioGroup.getChildCount();

                                        // Only a checked button whose text is "yes", in any case,
                                        // maps to "y"; any other checked button maps to "n". A
                                        // null child ends the scan with "". If no button is
                                        // checked the value stays null, and org.json's put with a
                                        // null value removes the key.
                                        for (int p = 0; p < count; p++) {
                                            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(p);
                                            if (radioButton != null) {
                                                if (radioButton.isChecked()) {
                                                    if (radioButton.getText().toString().equalsIgnoreCase("yes")) {
                                                        selectedRadioGroupValue = "y";
                                                    } else {
                                                        selectedRadioGroupValue = "n";
                                                    }
                                                    break;
                                                }
                                            } else {
                                                selectedRadioGroupValue = "";
                                                break;
                                            }
                                        }
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedRadioGroupValue);
                                    } else if (editOppInformationList.get(j).getFieldType().
                                            equals("singleSelect")) {

                                        final MaterialSpinner spinnerSingle = (MaterialSpinner) view;

                                        if (spinnerSingle != null) {
                                            // With no selection, singleSelectedItemId keeps the
                                            // value left by the previous singleSelect field. A
                                            // failed cast sets it to empty.
                                            if (spinnerSingle.getSelectedItem() != null) {

                                                try {
                                                    dropDownModel = ((DropDownModel) spinnerSingle.getSelectedItem());
                                                    singleSelectedItemId = dropDownModel.getId();

                                                } catch (Exception e) {
                                                    singleSelectedItemId = "";
                                                }
                                            }
                                        }

                                        // Connectivity is checked per field. Both branches send
                                        // the id; only without a connection is the status name
                                        // added next to invoice_status.
                                        isInternetPresent = connectionDetector.isConnectingToInternet();
                                        if (isInternetPresent) {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), singleSelectedItemId);
                                        } else {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), singleSelectedItemId);
                                            if (editOppInformationList.get(j).getFieldId()
                                                    .equalsIgnoreCase("invoice_status")) {
                                                sendJsonData.put("invoiceStatusName", dropDownModel.getCategory());

                                            }
                                        }

                                    } else if (editOppInformationList.get(j).getFieldType().
                                            equals("textWithReadOnly")) {

                                        // Date values are stored first, and the field id checks
                                        // below can still add more for the same field.
                                        if (editOppInformationList.get(j).getValidationType().equalsIgnoreCase("Date")) {
                                            TextInputEditText myValueET = (TextInputEditText) view;
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), myValueET.getText().toString());
                                        }
                                        // assigned_to is sent as employeeId, not under its own
                                        // field id. It falls back to the default employee of
                                        // createInvoiceDataModel when no lookup was picked.
                                        if (editOppInformationList.get(j).getFieldId().equals("assigned_to")) {
                                            if (selectedAssignedToLookupId.isEmpty()) {
                                                sendJsonData.put("employeeId", createInvoiceDataModel.getDefEmpId());
                                            } else {
                                                sendJsonData.put("employeeId", selectedAssignedToLookupId);
                                            }
                                        } else if (editOppInformationList.get(j).getFieldId().equals("campaign_name")) {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedCampaignLookupId);
                                        } else if (editOppInformationList.get(j).getFieldId().equals("Product")) {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedProductLookupId);
                                        } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("Account") || editOppInformationList.get(j).getFieldId().equalsIgnoreCase("invoice_account")) {
                                            EditText myValueET = (EditText) view;
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), myValueET.getText().toString());
                                        }

                                    } else if (editOppInformationList.get(j).getFieldType().
                                            equals("textarea")) {

                                        final EditText alertDescriptionET = (EditText) view;
                                        alertDescriptionET.getText().toString();
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), alertDescriptionET.getText().toString());

                                    }
                                }
                            } else {

                                // Address section, first pass: even positions hold the primary address fields
                                int num = 0;
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    // The view is fetched before the parity check, so at a skipped
                                    // position the same view is fetched again. Address views start
                                    // right after the arrayLength views of earlier sections and
                                    // are used in order: all primary fields, then all alternate
                                    // fields. num advances only for text and singleSelect fields,
                                    // so other types use no view.
                                    view = allViewInstance.get(arrayLength + num);
                                    editOppInformationList.add(new OppInformationModel(
                                            jsonArray.get(j).toString()));
                                    if (j % 2 == 0) {
                                        if (editOppInformationList.get(j).getFieldType().
                                                equalsIgnoreCase("text")) {

                                            num++;
                                            TextInputEditText editTextView = (TextInputEditText) view;
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), editTextView.getText().toString());

                                        } else if (editOppInformationList.get(j).getFieldType().
                                                equalsIgnoreCase("singleSelect")) {
                                            num++;
                                            if (editOppInformationList.get(j).getFieldId()
                                                    .equalsIgnoreCase("primary_country")) {

                                                // The name typed in countryEditText is matched
                                                // ignoring case, and with no match
                                                // selectedDropDownItem keeps its earlier value. The
                                                // id sent below is primaryCountryId, not this
                                                // result.
                                                if (selectedCountryId != null) {
                                                    if (selectedCountryId.isEmpty()) {
                                                        if (!countryEditText.getText().toString().isEmpty()) {
                                                            String countryNameStr = countryEditText.getText().toString();
                                                            for (int k = 0; k < primeryCountryList.size(); k++) {
                                                                if (primeryCountryList.get(k).
                                                                        getCategory().equalsIgnoreCase(countryNameStr)) {
                                                                    selectedDropDownItem = primeryCountryList.get(k).getId();
                                                                    break;

                                                                }
                                                            }
                                                        } else {
                                                            selectedDropDownItem = "";
                                                        }
                                                    } else {
                                                        selectedDropDownItem = selectedCountryId;
                                                    }
                                                } else {
                                                    selectedDropDownItem = "";
                                                }

                                                if (offAccountId != null && !offAccountId.isEmpty()) {
                                                    // Integer.valueOf throws NumberFormatException for a
                                                    // non-numeric offAccountId, and the JSONException
                                                    // catch does not handle it.
                                                    String response = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                                                    JSONObject fieldsObject = new JSONObject(response);

                                                    // With a stored offline record and no
                                                    // primaryCountryId, the stored primary_country is
                                                    // used. If that is null too, the key is not written.
                                                    if (primaryCountryId.isEmpty()) {
                                                        if (!fieldsObject.isNull("primary_country")) {
                                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), fieldsObject.getString("primary_country"));
                                                        }
                                                    } else {
                                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), primaryCountryId);
                                                    }
                                                } else {
                                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), primaryCountryId);
                                                }
                                            } else {
                                                MaterialSpinner spinnerSingle = (MaterialSpinner) view;
                                                if (spinnerSingle != null) {
                                                    if (spinnerSingle.getSelectedItem() != null) {

                                                        try {
                                                            dropDownModel = ((DropDownModel) spinnerSingle.getSelectedItem());
                                                            selectedDropDownItem = dropDownModel.getId();
                                                        } catch (Exception e) {
                                                            selectedDropDownItem = "";
                                                        }
                                                    }


                                                }
                                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedDropDownItem);
                                            }
                                        }
                                    }
                                }

                                // Address section, second pass: odd positions hold the alternate address fields
                                for (int k = 0; k < jsonArray.length(); k++) {

                                    view = allViewInstance.get(arrayLength + num);
                                    // Entries are appended again, so the list now holds each field
                                    // twice. get(k) still reads the entry added in the first pass
                                    // at the same index, which is the same field.
                                    editOppInformationList.add(new OppInformationModel(
                                            jsonArray.get(k).toString()));
                                    if (k % 2 != 0) {

                                        if (editOppInformationList.get(k).getFieldType().
                                                equalsIgnoreCase("text")) {

                                            num++;
                                            TextInputEditText editTextView = (TextInputEditText) view;
                                            sendJsonData.put(editOppInformationList.get(k).getFieldId(), editTextView.getText().toString());


                                        } else if (editOppInformationList.get(k).getFieldType().
                                                equalsIgnoreCase("singleSelect")) {
                                            num++;
                                            if (editOppInformationList.get(k).getFieldId()
                                                    .equalsIgnoreCase("alternate_country")) {
                                                if (selectedAlternateCountryId != null) {
                                                    if (selectedAlternateCountryId.isEmpty()) {
                                                        if (!alternateCountryET.getText().toString().isEmpty()) {
                                                            String countryNameStr = alternateCountryET.getText().toString();
                                                            for (int k1 = 0; k1 < alternateCountryList.size(); k1++) {
                                                                // Unlike the primary country, this match is
                                                                // case-sensitive. An empty name leaves
                                                                // selectedDropDownItem unchanged.
                                                                if (alternateCountryList.get(k1).
                                                                        getCategory().equals(countryNameStr)) {
                                                                    selectedDropDownItem = alternateCountryList.get(k1).getId();
                                                                    break;

                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        selectedDropDownItem = selectedAlternateCountryId;
                                                        // In this method alternateCountryId is set only
                                                        // here, when a country was picked; otherwise it
                                                        // keeps its earlier value.
                                                        alternateCountryId = selectedAlternateCountryId;
                                                    }
                                                } else {
                                                    selectedDropDownItem = "";
                                                }

                                                if (offAccountId != null && !offAccountId.isEmpty()) {
                                                    System.out.println("CreateNewInvoiceActivity.onClick111111111111111");
                                                    String response = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                                                    JSONObject fieldsObject = new JSONObject(response);

                                                    if (alternateCountryId.isEmpty()) {
                                                        if (!fieldsObject.isNull("alternate_country")) {
                                                            System.out.println("CreateNewInvoiceActivity.onClick 2222222222222222222");

                                                            sendJsonData.put(editOppInformationList.get(k).getFieldId(), fieldsObject.getString("alternate_country"));
                                                        }
                                                    } else {
                                                        System.out.println("CreateNewInvoiceActivity.onClick333333333333333333333333");
                                                        sendJsonData.put(editOppInformationList.get(k).getFieldId(), alternateCountryId);
                                                    }


                                                    // This must run after the primary pass. When
                                                    // sameAsPrimaryAddress is "true", the alternate
                                                    // country copies the primary_country value put in
                                                    // the first pass, replacing the value written just
                                                    // above.
                                                    if (!sendJsonData.isNull("sameAsPrimaryAddress")) {
                                                        if (sendJsonData.getString("sameAsPrimaryAddress").equalsIgnoreCase("true")) {
                                                            if (!sendJsonData.isNull("primary_country")) {
                                                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), sendJsonData.getString("primary_country"));
                                                            }
                                                        }
                                                    }
                                                } else {

                                                    // Without an offline record, sameAsPrimaryAddress
                                                    // "true" copies primary_country. Otherwise
                                                    // alternateCountryId is sent, even when empty.
                                                    if (!sendJsonData.isNull("sameAsPrimaryAddress")
                                                            && sendJsonData.getString("sameAsPrimaryAddress").equalsIgnoreCase("true")) {

                                                        if (!sendJsonData.isNull("primary_country")) {
                                                            sendJsonData.put(editOppInformationList.get(k).getFieldId(), sendJsonData.getString("primary_country"));
                                                        }

                                                    } else {
                                                        sendJsonData.put(editOppInformationList.get(k).getFieldId(), alternateCountryId);
                                                    }


                                                }

                                            } else {
                                                System.out.println("CreateNewInvoiceActivity.onClick555555555555555555555");
                                                MaterialSpinner spinnerSingle = (MaterialSpinner) view;
                                                if (spinnerSingle != null) {
                                                    if (spinnerSingle.getSelectedItem() != null) {

                                                        try {
                                                            dropDownModel = ((DropDownModel) spinnerSingle.getSelectedItem());
                                                            selectedDropDownItem = dropDownModel.getId();
                                                        } catch (Exception e) {
                                                            selectedDropDownItem = "";
                                                        }
                                                    }

                                                }
                                                System.out.println("CreateNewInvoiceActivity.onClick4444444444444");
                                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), selectedDropDownItem);
                                            }

                                        }

                                    }


                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    try {
                        // The stored invoice_accountDetId is used only for an offline record when
                        // neither this save nor accountId supplies one. Otherwise accountId is
                        // written, even if empty, replacing any earlier value. If the stored
                        // response lacks the key, getString throws and the catch skips all
                        // validation below.
                        if (offAccountId != null && !offAccountId.isEmpty() && sendJsonData.isNull("invoice_accountDetId") && accountId.isEmpty()) {
                            String response = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                            JSONObject fieldsObject = new JSONObject(response);
                            sendJsonData.put("invoice_accountDetId", fieldsObject.getString("invoice_accountDetId"));
                        } else {
                            sendJsonData.put("invoice_accountDetId", accountId);
                        }
                        // Term and account come from the stored offline response only when the
                        // fields did not set them.
                        if (offAccountId != null && !offAccountId.isEmpty() && sendJsonData.isNull("invoice_term")) {
                            String response = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                            JSONObject fieldsObject = new JSONObject(response);
                            sendJsonData.put("invoice_term", fieldsObject.getString("invoice_term"));
                        }
                        if (offAccountId != null && !offAccountId.isEmpty() && sendJsonData.isNull("invoice_account")) {
                            String response = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                            JSONObject fieldsObject = new JSONObject(response);
                            sendJsonData.put("invoice_account", fieldsObject.getString("invoice_account"));
                        }

                        // This runs after the offline fallback, so the term sent is always
                        // invoice_term, even when empty, and validation sees that value.
                        sendJsonData.put("invoice_term", invoice_term);
                        if (!termsId.isEmpty()) {
                            sendJsonData.put("invoice_termDetId", termsId);
                        }

                        // Checks run in this order and only the first failure shows a toast:
                        // status present, non-empty and not "0"; subject if mandatory; term; start
                        // date; account; at least one line item in calculatedItemLL.
                        // createJsonDataForLineItems runs only when all of them pass.
                        if (!sendJsonData.isNull("invoice_status")) {
                            if (!sendJsonData.getString("invoice_status").isEmpty()) {
                                if (!sendJsonData.getString("invoice_status").equalsIgnoreCase("0")) {
                                    // getString throws when invoice_subject, or below
                                    // invoice_startDate, is missing. The catch then ends the save
                                    // with no toast.
                                    if (isSubjectFieldMandatory && sendJsonData.getString("invoice_subject").isEmpty()) {
                                        Toast.makeText(CreateNewInvoiceActivity.this, "Please Enter Subject", Toast.LENGTH_LONG).show();
                                    } else {
                                        if (!sendJsonData.isNull("invoice_term")) {
                                            if (!sendJsonData.getString("invoice_term").isEmpty()) {
                                                if (sendJsonData.getString("invoice_startDate").isEmpty()) {
                                                    Toast.makeText(CreateNewInvoiceActivity.this, "Please select start date", Toast.LENGTH_LONG).show();
                                                } else {
                                                    if (!sendJsonData.isNull("invoice_account")) {
                                                        if (!sendJsonData.getString("invoice_account").isEmpty()) {
                                                            if (calculatedItemLL.getChildCount() < 1) {
                                                                Toast.makeText(CreateNewInvoiceActivity.this, "Please select atleast one line item", Toast.LENGTH_LONG).show();

                                                            } else {
                                                                createJsonDataForLineItems();
                                                            }
                                                        } else {
                                                            Toast.makeText(CreateNewInvoiceActivity.this, "Please Enter Account", Toast.LENGTH_LONG).show();
                                                        }

                                                    } else {
                                                        Toast.makeText(CreateNewInvoiceActivity.this, "Please Enter Account", Toast.LENGTH_LONG).show();
                                                    }

                                                }
                                            } else {
                                                Toast.makeText(CreateNewInvoiceActivity.this, "Please select term", Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            Toast.makeText(CreateNewInvoiceActivity.this, "Please select term", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                } else {
                                    Toast.makeText(CreateNewInvoiceActivity.this, "Please Enter Status", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(CreateNewInvoiceActivity.this, "Please Enter Status", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(CreateNewInvoiceActivity.this, "Please Enter Status", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("jsonobject:mmmmmmmmmmmmmmmmmmmmmmmmmm " + sendJsonData.toString());
                }
            }
        });

    }

    /**
     * Builds the invoice payload in sendJsonData from the line items, totals, taxes and owner. It
     * then either starts SaveDataTask when online, or stores the payload in OfflineDB and opens
     * the Invoices screen.
     */
    public void createJsonDataForLineItems() throws JSONException {


        sendJsonData.put("currencyName", currencyName);

        HashMap<String, String> productNamesMapData = new HashMap<>();
        HashMap<String, Float> priceMapData = new HashMap<>();
        HashMap<String, Float> qtyMapData = new HashMap<>();
        HashMap<String, Float> usageMapData = new HashMap<>();
        HashMap<String, Float> discountMapData = new HashMap<>();
        HashMap<String, Float> taxMapData = new HashMap<>();
        HashMap<String, Float> netTotalMapData = new HashMap<>();

        // Every per-item map is keyed by the list index as a string ("0", "1", ...), so entries
        // for one line item share a key across maps. An empty list gives empty JSON objects.
        for (int i = 0; i < invoiceItemsSavingModelArrayList.size(); i++) {
            productNamesMapData.put(String.valueOf(i), invoiceItemsSavingModelArrayList.get(i).getItemName());
            priceMapData.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getItemPrice()));
            qtyMapData.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getQuantity()));
            usageMapData.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getUnit()));
            discountMapData.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getDiscount()));
            taxMapData.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getTax()));
            netTotalMapData.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getTotalRupees()));
        }

        HashMap<String, String> discountPercentageMapData = new HashMap<>();
        for (int i = 0; i < discountPercentageValList.size(); i++) {
            discountPercentageMapData.put(String.valueOf(i), discountPercentageValList.get(i));
        }

        // Float.valueOf throws NumberFormatException if the text is empty or not numeric. The same
        // applies to every TextView parsed below.
        if (isPercentChecked) {
            sendJsonData.put("finalDiscountPercentageValue", Float.valueOf(discountTV.getText().toString()));
        } else {
            sendJsonData.put("finalDiscountPercentageValue", "0");
        }

        HashMap<String, String> prodIdMapData = new HashMap<>();
        for (int i = 0; i < itemProductIdList.size(); i++) {
            prodIdMapData.put(String.valueOf(i), itemProductIdList.get(i));
        }

        isInternetPresent = connectionDetector.isConnectingToInternet();


        // A chosen terms id takes precedence. Otherwise the id is copied from the stored offline
        // invoice, and only if that record has a non-null value. Integer.valueOf throws
        // NumberFormatException if offAccountId is not numeric.
        if (!tcId.isEmpty()) {
            sendJsonData.put("invoice_termsAndConditionsDetId", tcId);
        } else if (offAccountId != null) {
            if (!offAccountId.isEmpty()) {
                String offlineResponseOfInvoice = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId))
                        .getCreateInvoiceResponse();

                JSONObject j1 = new JSONObject(offlineResponseOfInvoice);

                if (!tcId.isEmpty()) {
                    sendJsonData.put("invoice_termsAndConditionsDetId", tcId);
                } else {
                    if (!j1.isNull("invoice_termsAndConditionsDetId")) {
                        sendJsonData.put("invoice_termsAndConditionsDetId", j1.getString("invoice_termsAndConditionsDetId"));
                    }
                }
            }
        }

        // When no terms text was entered and an offline record exists for this id, its stored
        // terms are reused. getString throws if the stored JSON lacks "terms_and_conditions".
        if (tcText.isEmpty() && offAccountId != null && !(offAccountId.isEmpty())) {
            if (offlineDB.isInvoiceRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                String offlineResponseOfInvoice = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId))
                        .getCreateInvoiceResponse();

                JSONObject j1 = new JSONObject(offlineResponseOfInvoice);

                sendJsonData.put("terms_and_conditions", j1.getString("terms_and_conditions"));
            } else {
                sendJsonData.put("terms_and_conditions", tcText);
            }
        } else {

            sendJsonData.put("terms_and_conditions", tcText);
        }


        sendJsonData.put("productDetValue", new JSONObject(prodIdMapData));

        // Holds the index of the last line item, not a name. Three items give 2, and an empty list
        // gives -1.
        sendJsonData.put("product_name", invoiceItemsSavingModelArrayList.size() - 1);


        sendJsonData.put("finalDiscountAmountValue", Float.valueOf(discountTV.getText().toString()));


        sendJsonData.put("username", CRMSharedPreferences.getLoggedInUserName(this));


        sendJsonData.put("discountPercentageValue", new JSONObject(discountPercentageMapData));

        sendJsonData.put("finalTaxString", createInvoiceDataModel.getProdcutFinalTaxValue());


        sendJsonData.put("productNameValue", new JSONObject(productNamesMapData));
        sendJsonData.put("priceValue", new JSONObject(priceMapData));
        sendJsonData.put("quantityValue", new JSONObject(qtyMapData));
        sendJsonData.put("usageUnit", new JSONObject(usageMapData));
        // Sends the same price map as priceValue.
        sendJsonData.put("amountValue", new JSONObject(priceMapData));
        sendJsonData.put("discountValue", new JSONObject(discountMapData));
        // Sends the same discount map as discountValue.
        sendJsonData.put("discountAmountValue", new JSONObject(discountMapData));
        sendJsonData.put("taxValue", new JSONObject(taxMapData));

        sendJsonData.put("netTotalValue", new JSONObject(netTotalMapData));
        sendJsonData.put("subTotalValue", Float.valueOf(subTotalTV.getText().toString()));
        sendJsonData.put("finalDiscountValue", Float.valueOf(discountTV.getText().toString()));
        sendJsonData.put("finalTaxValue", totalTaxValue);
        sendJsonData.put("grandTotalValue", Float.valueOf(grandTotalTV.getText().toString()));
        sendJsonData.put("finalTaxValue", totalTaxValue);


        if (isAdjustPlusIcon) {
            sendJsonData.put("adjustmentType", "plus");
        } else {
            sendJsonData.put("adjustmentType", "minus");
        }

        sendJsonData.put("adjustment", adjustmentTV.getText().toString());
        sendJsonData.put("adjustmentValue", adjustmentTV.getText().toString());

        if (isPercentChecked) {
            sendJsonData.put("finalDiscountPercentageValue", Float.valueOf(percentageTV.getText().toString()));
        }

        String finalDiscountRadio = "finalzero";
        // Direct amount wins if both flags are set. If neither is set, the value sent is
        // "finalzero".
        if (isDirectAmtChecked) {
            finalDiscountRadio = "finaldirect";
        } else if (isPercentChecked) {
            finalDiscountRadio = "finalpercent";
        }


        sendJsonData.put("finalDiscountRadioValue", finalDiscountRadio);


        //mapping discount radio
        HashMap<String, String> mapRadioButtons = new HashMap<>();

        for (int i = 0; i < itemDiscountTypeArraylist.size(); i++) {

            mapRadioButtons.put(String.valueOf(i), itemDiscountTypeArraylist.get(i));
        }

        sendJsonData.put("discountRadioValue", new JSONObject(mapRadioButtons));


        //mapping description

        HashMap<String, String> mapDescButtons = new HashMap<>();

        for (int i = 0; i < itemDescArrayList.size(); i++) {

            mapDescButtons.put(String.valueOf(i), itemDescArrayList.get(i));
        }
        sendJsonData.put("itemDescription", new JSONObject(mapDescButtons));


        //final taxes:

        finalselectedTaxes = "";

        if (checkedCBList != null) {
            if (checkedCBList.size() > 0) {
                for (int i = 0; i < checkedCBList.size(); i++) {

                    for (int j = 0; j < taxModelArrayList.size(); j++) {

                        TaxModel taxModel = taxModelArrayList.get(j);

                        if (taxModel.getTaxName().equalsIgnoreCase(checkedCBList.get(i).getText().toString())) {

                            // Each matched tax is written as id$name$value, and matches are joined
                            // with "^". For example, taxes 3 and 5 give "3$A$x^5$B$y". Checkboxes
                            // are matched to taxes by label text, ignoring case. The separator is
                            // skipped for matches found for the last checkbox.
                            finalselectedTaxes = finalselectedTaxes + taxModel.getTaxId() + "$" + taxModel.getTaxName() + "$" + taxModel.getTaxValue();

                            if (i != checkedCBList.size() - 1) {
                                finalselectedTaxes = finalselectedTaxes + "^";
                            }
                        }

                    }
                }


            }
        }


        // If no checkbox matched a tax, this falls back to the product final tax string. The same
        // string is also sent as finalTaxString.
        if (finalselectedTaxes.isEmpty()) {

            sendJsonData.put("selectedFinalTaxValues", createInvoiceDataModel.getProdcutFinalTaxValue());
        } else {
            sendJsonData.put("selectedFinalTaxValues", finalselectedTaxes);
        }


        // Is "true" whenever at least one checkbox is in the list, even if none of their labels
        // matched a tax name.
        if (checkedCBList != null) {
            if (checkedCBList.size() > 0) {
                sendJsonData.put("checkProductFinalTaxValue", "true");
            } else {
                sendJsonData.put("checkProductFinalTaxValue", "false");
            }
        } else {

            sendJsonData.put("checkProductFinalTaxValue", "false");
        }

        HashMap<String, String> productTaxValueMapping = new HashMap<>();


        for (int i = 0; i < itemProductTaxArrayList.size(); i++) {
            productTaxValueMapping.put(String.valueOf(i), itemProductTaxArrayList.get(i));
        }


        sendJsonData.put("productTaxValue", new JSONObject(productTaxValueMapping));


        // An empty owner name falls back to defOwnerName.
        if (ownerName.isEmpty()) {
            sendJsonData.put("invoice_owner", defOwnerName);
        } else {
            sendJsonData.put("invoice_owner", ownerName);
        }

        // An empty assignedId falls back to the default employee id from createInvoiceDataModel.
        if (assignedId.isEmpty()) {
            sendJsonData.put("invoice_owner_employeeId", createInvoiceDataModel.getDefEmpId());
        } else {
            sendJsonData.put("invoice_owner_employeeId", assignedId);
        }

        // attach the details of an account saved offline when the invoice's account matches it
        OfflineDB db = new OfflineDB(this);
        accountInvoiceOfflineMapModelArrayList = db.getOfflineAccountInvoiceMapAllRecords();
        // Expects an "invoice_account" key to be set on sendJsonData before this method runs,
        // because getString throws JSONException when the key is absent. The account name is the
        // text after the first "-", so "12-Acme-East" gives "Acme-East". With no "-", indexOf
        // returns -1 and the whole string is kept.
        final String accountName = sendJsonData.getString("invoice_account");
        int indexPose = accountName.indexOf("-");
        int lengthOfString = accountName.length();
        String actualAccountName = accountName.substring(indexPose + 1, lengthOfString);

        // The first case-insensitive name match wins. isAccountInvoiceMappintDone and
        // invoiceAccountMapResponse are fields that are not cleared in this method, so a match
        // from an earlier call still counts here.
        for (int mapInvoice = 0; mapInvoice < accountInvoiceOfflineMapModelArrayList.size(); mapInvoice++) {

            String getAccName = accountInvoiceOfflineMapModelArrayList.get(mapInvoice).getAccountName();
            if (actualAccountName.equalsIgnoreCase(getAccName)) {

                String getAccResponse = accountInvoiceOfflineMapModelArrayList.get(mapInvoice).getAccountResponse();
                invoiceAccountMapResponse = getAccResponse;
                isAccountInvoiceMappintDone = true;
                break;
            }

        }

        if (isAccountInvoiceMappintDone && (!invoiceAccountMapResponse.isEmpty())) {
            sendJsonData.put("offLineAccountSaveDetails", invoiceAccountMapResponse);
        }


        // Connectivity is re-read here, and this result alone picks between sending now and
        // storing offline. The value read near the top is overwritten.
        isInternetPresent = connectionDetector.isConnectingToInternet();

        if (isInternetPresent) {

            accountInvoiceOfflineMapModelArrayList = db.getOfflineAccountInvoiceMapAllRecords();
            final String accountName1 = sendJsonData.getString("invoice_account");
            int indexPose1 = accountName.indexOf("-");
            int lengthOfString1 = accountName.length();
            String actualAccountName1 = accountName.substring(indexPose1 + 1, lengthOfString1);

            for (int mapInvoice1 = 0; mapInvoice1 < accountInvoiceOfflineMapModelArrayList.size(); mapInvoice1++) {

                String getAccName = accountInvoiceOfflineMapModelArrayList.get(mapInvoice1).getAccountName();
                if (actualAccountName1.equalsIgnoreCase(getAccName)) {

                    String getAccResponse = accountInvoiceOfflineMapModelArrayList.get(mapInvoice1).getAccountResponse();
                    invoiceAccountMapResponse = getAccResponse;
                    isAccountInvoiceMappintDone = true;
                    break;
                }

            }

            if (isAccountInvoiceMappintDone && (!invoiceAccountMapResponse.isEmpty())) {
                sendJsonData.put("offLineAccountSaveDetails", invoiceAccountMapResponse);
            }


            // The online path hands the finished sendJsonData to SaveDataTask and writes no
            // invoice row to OfflineDB.
            saveDataTask = new SaveDataTask();
            saveDataTask.execute();
        } else {


            // A non-empty offAccountId means a stored offline invoice is being edited, so that row
            // is updated. Otherwise a new offline row is added.
            if (offAccountId != null && !(offAccountId.isEmpty())) {
                //update record

                accountInvoiceOfflineMapModelArrayList = db.getOfflineAccountInvoiceMapAllRecords();
                final String accountName1 = sendJsonData.getString("invoice_account");
                int indexPose1 = accountName.indexOf("-");
                int lengthOfString1 = accountName.length();
                String actualAccountName1 = accountName.substring(indexPose1 + 1, lengthOfString1);

                for (int mapInvoice1 = 0; mapInvoice1 < accountInvoiceOfflineMapModelArrayList.size(); mapInvoice1++) {

                    String getAccName = accountInvoiceOfflineMapModelArrayList.get(mapInvoice1).getAccountName();
                    if (actualAccountName1.equalsIgnoreCase(getAccName)) {

                        String getAccResponse = accountInvoiceOfflineMapModelArrayList.get(mapInvoice1).getAccountResponse();
                        invoiceAccountMapResponse = getAccResponse;
                        isAccountInvoiceMappintDone = true;
                        break;
                    }

                }

                if (isAccountInvoiceMappintDone && (!invoiceAccountMapResponse.isEmpty())) {
                    sendJsonData.put("offLineAccountSaveDetails", invoiceAccountMapResponse);
                }

                OfflineDB offlineDB = new OfflineDB(this);

                // The stored row is updated only when checkTableIfExists reports a count above 0.
                // The preferences and navigation below run either way.
                int checkOffTable = checkTableIfExists("crm_createInvoice");
                if (checkOffTable > 0) {

                    offlineDB.updateCreateInvoiceColumn(offAccountId, sendJsonData.toString());

                }

                // isFromEdit is set to "yes" for every saved edit position except 1285.
                if (CRMSharedPreferences.getEditOfflinePosition(this) != 1285) {

                    CRMSharedPreferences.saveIsFromEdit(this, "yes");
                }

                CRMSharedPreferences.saveOfflineRecordInvoiceResponse(this, sendJsonData.toString());
                Intent i = new Intent(CreateNewInvoiceActivity.this, MainActivity.class);
                i.putExtra("opening_fragment","Invoices");
                startActivity(i);
                // Connectivity is read again after MainActivity has been started. The sync flag is
                // set to "Yes" only if the device is still offline at that point.
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (!isInternetPresent) {
                    CRMSharedPreferences.isInvoiceSync(CreateNewInvoiceActivity.this, "Yes");
                }
            } else {

                accountInvoiceOfflineMapModelArrayList = db.getOfflineAccountInvoiceMapAllRecords();
                final String accountName1 = sendJsonData.getString("invoice_account");
                int indexPose1 = accountName.indexOf("-");
                int lengthOfString1 = accountName.length();
                String actualAccountName1 = accountName.substring(indexPose1 + 1, lengthOfString1);

                for (int mapInvoice1 = 0; mapInvoice1 < accountInvoiceOfflineMapModelArrayList.size(); mapInvoice1++) {

                    String getAccName = accountInvoiceOfflineMapModelArrayList.get(mapInvoice1).getAccountName();
                    if (actualAccountName1.equalsIgnoreCase(getAccName)) {

                        String getAccResponse = accountInvoiceOfflineMapModelArrayList.get(mapInvoice1).getAccountResponse();
                        invoiceAccountMapResponse = getAccResponse;
                        isAccountInvoiceMappintDone = true;
                        break;
                    }

                }

                if (isAccountInvoiceMappintDone && (!invoiceAccountMapResponse.isEmpty())) {
                    sendJsonData.put("offLineAccountSaveDetails", invoiceAccountMapResponse);
                }


                // The row key is the current Unix time in seconds. For example, 1234567890123 ms
                // becomes "1234567890". Two saves within the same second get the same key.
                db.addCreateInvoiceColumn(Long.valueOf(System.currentTimeMillis() / 1000).toString(), sendJsonData.toString());
                CRMSharedPreferences.saveOfflineRecordInvoiceResponse(this, sendJsonData.toString());
                Intent i = new Intent(CreateNewInvoiceActivity.this, MainActivity.class);
                i.putExtra("opening_fragment","Invoices");
                startActivity(i);
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (!isInternetPresent) {
                    CRMSharedPreferences.isInvoiceSync(CreateNewInvoiceActivity.this, "Yes");
                }
            }

        }
    }

    // invoice list and the totals are recalculated.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 serves both adding and updating an item. The item comes back through
        // CRMSharedPreferences rather than the result Intent, so data is not read.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            InvoiceItemsSavingModel invoiceItemsSavingModel = null;
            // The stored line item is removed once read, so a later result cannot pick up the same
            // item again. If nothing is stored the model stays null, so a RESULT_OK here requires
            // the item screen to have saved one.
            if (!CRMSharedPreferences.getLineItemsObj(this).isEmpty()) {
                Gson gson = new Gson();
                String jsonBeanobj = CRMSharedPreferences.getLineItemsObj(this);
                invoiceItemsSavingModel = gson.fromJson(jsonBeanobj, InvoiceItemsSavingModel.class);
                CRMSharedPreferences.removeLineItemsObj(this);
            }
            // When no discount type is stored, the value from the previous result is kept.
            // itemDiscountType must be non-null by the time a row is added, since equalsIgnoreCase
            // is called on it.
            if (!CRMSharedPreferences.getDiscountRadioType(this).isEmpty()) {
                itemDiscountType = CRMSharedPreferences.getDiscountRadioType(this);
                CRMSharedPreferences.removeDiscountRadioType(this);
            }
            // The product tax value is read but not removed, so it stays available to following
            // results.
            if (!CRMSharedPreferences.getItemProductTax(this).isEmpty()) {
                itemProductTaxValue = CRMSharedPreferences.getItemProductTax(this);
            }
            // A new row container is built for every result, updates included; on an update it
            // takes the place of the old row view.
            childLL = new LinearLayout(this);
            childLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here v is the row itself, so its parent is calculatedItemLL and the index is
                    // the item index.
                    ViewGroup rl = (ViewGroup) v.getParent();
                    // Kept in the field so the following result knows which row to replace.
                    childLayoutIndex = rl.indexOfChild(v);
                    Gson gson = new Gson();
                    InvoiceItemsSavingModel invoiceItemsSavingModel = null;
                    int count = rl.getChildCount();
                    if (currencyChangeCount > 1 && calculatedItemLL.getChildCount() >= 1) {
                        invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                    } else {
                        invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                    }
                    String jsonBeanobj = gson.toJson(invoiceItemsSavingModel);
                    CRMSharedPreferences.saveLineItemObjForUpdate(CreateNewInvoiceActivity.this, jsonBeanobj);
                    Intent intent = new Intent(CreateNewInvoiceActivity.this, InvoiceItemsActivity.class);
                    // Same request code as for adding, so the edited item also comes back through
                    // this method.
                    startActivityForResult(intent, 100);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            childLL.setLayoutParams(layoutParams);
            childLL.setOrientation(LinearLayout.VERTICAL);
            // Read here only to choose the row layout; the add or replace decision below reads the
            // flag again.
            boolean isUpdateClicked = CRMSharedPreferences.getUpdateClick(this);
            currencySpinner.setEnabled(true);
            // The branch picks the row layout. A header with a delete icon is built only when at
            // least one row already exists and either this is a new item or the row being updated
            // is not the first. Otherwise the header has no delete icon, so the row at index 0 is
            // never given one. childLayoutIndex starts at 500, so before any row is clicked the
            // second part of the condition holds whenever rows exist.
            if (calculatedItemLL.getChildCount() >= 1 && (isUpdateClicked == false || childLayoutIndex >= 1)) {
                RelativeLayout variablesRL = new RelativeLayout(this);
                RelativeLayout.LayoutParams variablesParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                variablesRL.setLayoutParams(variablesParams);
                variablesRL.setId(1);
                ImageView plusImg = new ImageView(this);
                plusImg.setId(2);
                RelativeLayout.LayoutParams plusImgParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                plusImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                plusImgParams.setMargins(10, 0, 0, 0);
                plusImg.setLayoutParams(plusImgParams);
                plusImg.setBackgroundResource(R.drawable.plus_icon);
                // The header sits inside the row, so the header's parent is the row and the row's
                // index in calculatedItemLL is the item index. After more than one currency change
                // the item is taken from invoiceItemsPriceChangeList, whose entries must then
                // follow the same row order.
                variablesRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View v = (View) view.getParent();
                        ViewGroup rl = (ViewGroup) v.getParent();
                        childLayoutIndex = rl.indexOfChild(v);
                        InvoiceItemsSavingModel invoiceItemsSavingModel = null;
                        if (currencyChangeCount > 1) {
                            invoiceItemsSavingModel = invoiceItemsPriceChangeList.get(childLayoutIndex);
                        } else {
                            invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                        }
                        Gson gson = new Gson();
                        String jsonBeanobj = gson.toJson(invoiceItemsSavingModel);
                        CRMSharedPreferences.saveLineItemObjForUpdate(CreateNewInvoiceActivity.this, jsonBeanobj);
                        Intent intent = new Intent(CreateNewInvoiceActivity.this, InvoiceItemsActivity.class);
                        startActivityForResult(intent, 100);
                    }
                });
                ImageView deleteImg = new ImageView(this);
                deleteImg.setBackgroundResource(R.drawable.delete_icon);
                RelativeLayout.LayoutParams deleteImgParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                plusImgParams.setMargins(10, 0, 0, 0);
                deleteImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                deleteImg.setLayoutParams(deleteImgParams);
                variablesRL.addView(deleteImg);
                deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The icon sits in the header, the header in the row, and the row in
                        // calculatedItemLL, hence the climb through three parents to reach the row
                        // and its index.
                        View v = (View) view.getParent();
                        v = (View) v.getParent();
                        ViewGroup rl = (ViewGroup) v.getParent();
                        int deleteIndex = rl.indexOfChild(v);
                        itemDescArrayList.remove(deleteIndex);
                        itemProductIdList.remove(deleteIndex);
                        discountPercentageValList.remove(deleteIndex);
                        invoiceItemsSavingModelArrayList.remove(deleteIndex);
                        // The total view is removed before summing, so the deleted row's total is
                        // not counted in the new subtotal. The row view itself is removed only at
                        // the end, after all totals are recomputed, so deleteIndex still matches
                        // while the lists are changed.
                        savedViews.remove(deleteIndex);
                        Float sum = 0.0f;
                        // The subtotal is the sum of the total texts shown in the rows.
                        // Float.valueOf only accepts '.' as decimal separator, so these texts must
                        // be formatted in a locale that writes one.
                        for (int i = 0; i < savedViews.size(); i++) {
                            TextView textView = (TextView) savedViews.get(i);
                            Float f = Float.valueOf(textView.getText().toString());
                            sum = sum + f;
                        }
                        subTotalTV.setText(String.format(Locale.US, "%.2f", sum));
                        Float adjustmentFloat = 0.0f;
                        // A percent discount follows the subtotal: with percentageSavedValue "10"
                        // and a subtotal of 250.00 the discount becomes 25.00.
                        // percentageSavedValue must hold a number whenever isPercentChecked is
                        // true, since its empty default cannot be parsed. A fixed discount already
                        // in discountTV is left as it is.
                        if (isPercentChecked) {
                            Float percentage = Float.valueOf(percentageSavedValue);
                            Float percentageValue = percentage / 100;
                            //subtotal will be calculated from above
                            Float subTotal = Float.valueOf(subTotalTV.getText().toString());
                            Float disValue = percentageValue * subTotal;
                            discountTV.setText(String.format(Locale.US, "%.2f", disValue));
                        }
                        // This is the subtotal after discount, e.g. 250.00 - 25.00 = 225.00.
                        Float discountValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        if (adjustmentTV.getText().toString().isEmpty()) {
                            adjustmentFloat = 0.0f;
                        } else {
                            adjustmentFloat = Float.valueOf(adjustmentTV.getText().toString());
                        }
                        Float addAdjustmentValue = 0.0f;
                        // Dividing by 100 and multiplying by 100 gives back the number in taxTV,
                        // so that amount is subtracted as it stands: a taxTV of 18 lowers the
                        // value by 18.
                        if (taxItemsRL.getVisibility() == View.VISIBLE) {
                            Float taxValue = Float.valueOf(taxTV.getText().toString());
                            Float taxValueFloat = taxValue / 100;
                            discountValue = discountValue - (taxValueFloat * 100);
                        }
                        // The adjustment is added while the plus icon is active and subtracted
                        // otherwise; an empty adjustment counts as 0.
                        if (isAdjustPlusIcon) {
                            addAdjustmentValue = discountValue + adjustmentFloat;
                        } else {
                            addAdjustmentValue = discountValue - adjustmentFloat;
                        }
                        // Base for each tax: subtotal minus discount, without the adjustment and
                        // without the taxTV amount.
                        Float addValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float addFinalValue = 0.0f;
                        // Only tax rows that are currently visible count. Each tax is its
                        // percentage of the base: 5 percent of 225.00 is 11.25, which is also
                        // written into that tax row.
                        for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                            TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                            if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                                TextView taxValueView = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                                Float taxPercentageValue = taxCheckBoxModel.getTaxPercentage();
                                Float taxVal = taxPercentageValue / 100;
                                Float finalTax = taxVal * addValue;
                                addFinalValue = addFinalValue + finalTax;
                                taxValueView.setText(String.format(Locale.US, "%.2f", finalTax));
                            }
                        }
                        // Example: subtotal 250.00, percent discount 10, taxTV row hidden,
                        // adjustment 5 with the plus icon and one visible 5 percent tax give
                        // 225.00 + 5.00 + 11.25 = 241.25.
                        Float grandTotalFloat = addAdjustmentValue + addFinalValue;
                        grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotalFloat));
                        // Removing layout at index
                        calculatedItemLL.removeViewAt(deleteIndex);
                    }
                });
                LinearLayout itemNameLL = new LinearLayout(this);
                LinearLayout.LayoutParams itemNameParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                itemNameLL.setLayoutParams(itemNameParams);
                itemNameLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView itemTextName = new TextView(this);
                // Width 0 with weight 1 makes the label and the value split the line evenly. The
                // same params object is shared by most label and value views below, so a change to
                // it affects all of them.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                itemTextName.setLayoutParams(textParams);
                itemTextName.setText("Name:");
                TextView itemName = new TextView(this);
                itemName.setLayoutParams(textParams);
                String itemTextValue = invoiceItemsSavingModel.getItemName();
                itemName.setText(itemTextValue);
                itemNameLL.addView(itemTextName);
                itemNameLL.addView(itemName);
                LinearLayout priceLL = new LinearLayout(this);
                LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                priceLL.setLayoutParams(priceParams);
                priceLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView priceTextView = new TextView(this);
                LinearLayout.LayoutParams tPriceParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                priceTextView.setLayoutParams(tPriceParams);
                priceTextView.setText("Price:");
                TextView priceView = new TextView(this);
                priceView.setLayoutParams(tPriceParams);
                // The model's price, amount, discount, tax and total strings must each parse as a
                // float, or a NumberFormatException is thrown here. Values are shown with two
                // decimals, e.g. 10.456 shows as 10.46.
                String newVal = String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getItemPrice()));
                String itemPriceText = newVal;
                priceView.setText(itemPriceText);
                priceLL.addView(priceTextView);
                priceLL.addView(priceView);
                LinearLayout quantityLL = new LinearLayout(this);
                LinearLayout.LayoutParams quantityParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                quantityLL.setLayoutParams(quantityParams);
                quantityLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView quantityTexTView = new TextView(this);
                quantityTexTView.setLayoutParams(textParams);
                quantityTexTView.setText("Quantity:");
                TextView itemquantity = new TextView(this);
                itemquantity.setLayoutParams(textParams);
                String quantity = invoiceItemsSavingModel.getQuantity();
                itemquantity.setText(quantity);
                quantityLL.addView(quantityTexTView);
                quantityLL.addView(itemquantity);
                LinearLayout unitLL = new LinearLayout(this);
                unitLL.setLayoutParams(quantityParams);
                unitLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView unitTexTView = new TextView(this);
                unitTexTView.setLayoutParams(textParams);
                unitTexTView.setText("Unit:");
                TextView unit = new TextView(this);
                unit.setLayoutParams(textParams);
                String unitTextValue = invoiceItemsSavingModel.getUnit();
                unit.setText(unitTextValue);
                unitLL.addView(unitTexTView);
                unitLL.addView(unit);
                //create a LL named amountLL for item amount
                LinearLayout amountLL = new LinearLayout(this);
                amountLL.setLayoutParams(quantityParams);
                amountLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView amountTextView = new TextView(this);
                amountTextView.setLayoutParams(textParams);
                amountTextView.setText("Amount:");
                TextView amount = new TextView(this);
                amount.setLayoutParams(textParams);
                String itemAmount = String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getItemAmount()));
                amount.setText(itemAmount);
                amountLL.addView(amountTextView);
                amountLL.addView(amount);
                //create a LL named discountLL for item discount
                LinearLayout discountLL = new LinearLayout(this);
                discountLL.setLayoutParams(quantityParams);
                discountLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView discountTextView = new TextView(this);
                discountTextView.setLayoutParams(textParams);
                discountTextView.setText("Discount:");
                TextView discount = new TextView(this);
                discount.setLayoutParams(textParams);
                String itemDiscount = String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getDiscount()));
                discount.setText(itemDiscount);
                discountLL.addView(discountTextView);
                discountLL.addView(discount);

                //create a LL named taxLL for item tax
                LinearLayout taxLL = new LinearLayout(this);
                taxLL.setLayoutParams(quantityParams);
                taxLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView taxTextView = new TextView(this);
                taxTextView.setLayoutParams(textParams);
                taxTextView.setText("Tax:");
                TextView tax = new TextView(this);
                tax.setLayoutParams(textParams);
                String itemTax = String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getTax()));
                tax.setText(itemTax);
                taxLL.addView(taxTextView);
                taxLL.addView(tax);

                //create a LL named totalLL for item total
                LinearLayout totalLL = new LinearLayout(this);
                totalLL.setLayoutParams(quantityParams);
                totalLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView totalTextView = new TextView(this);
                totalTextView.setLayoutParams(textParams);
                totalTextView.setText("Total:");
                TextView total = new TextView(this);
                total.setLayoutParams(textParams);
                String itemTotal = String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getTotalRupees()));
                total.setText(itemTotal);
                // This runs before the new row's total is added to savedViews, so it does not see
                // this item.
                calculateGrandTotal();
                totalLL.addView(totalTextView);
                totalLL.addView(total);

                LinearLayout descLL = new LinearLayout(this);
                descLL.setLayoutParams(quantityParams);
                descLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView descTextView = new TextView(this);
                descTextView.setLayoutParams(textParams);
                //if condition api based
                if (!url.isEmpty() && url.contains("https://crm.example/api/v1.0/")) {
                    descTextView.setHint("Batch code:");
                } else {
                    descTextView.setHint("Description:");
                }
                TextView desc = new TextView(this);
                desc.setLayoutParams(textParams);
                String descValue = invoiceItemsSavingModel.getItemDescription();
                desc.setText(descValue);
                descLL.addView(descTextView);
                descLL.addView(desc);
                TextView unitSpTextView = new TextView(this);
                String spinnerUnit = invoiceItemsSavingModel.getUnit();
                unitSpTextView.setText(spinnerUnit);
                // False means a new item and the row is appended. True means the row at
                // childLayoutIndex is replaced.
                if (CRMSharedPreferences.getUpdateClick(this) == false) {
                    childLL.addView(variablesRL);
                    childLL.addView(itemNameLL);
                    childLL.addView(priceLL);
                    childLL.addView(quantityLL);
                    childLL.addView(unitLL);
                    childLL.addView(amountLL);
                    childLL.addView(discountLL);
                    childLL.addView(taxLL);
                    childLL.addView(totalLL);
                    childLL.addView(descLL);
                    // The row goes to the end, so the lists below are appended to in step and the
                    // new entries share its index.
                    calculatedItemLL.addView(childLL);
                    itemDescArrayList.add(desc.getText().toString());
                    invoiceItemsSavingModelArrayList.add(invoiceItemsSavingModel);
                    itemDiscountTypeArraylist.add(itemDiscountType);
                    itemProductTaxArrayList.add(itemProductTaxValue);
                    // For a percent discount the formatted discount text is stored; for any other
                    // type "0" is stored.
                    if (itemDiscountType.equalsIgnoreCase("percent")) {
                        discountPercentageValList.add(discount.getText().toString());
                    } else {
                        discountPercentageValList.add("0");
                    }
                    if (!CRMSharedPreferences.getIteProdcutId(this).isEmpty()) {
                        itemProductIdList.add(CRMSharedPreferences.getIteProdcutId(this));
                    }
                    itemCurrencyEffectedViewsModelArrayList.add(new ItemCurrencyEffectedViewsModel(itemName, priceView,
                            desc, unit, itemquantity, amount, discount, tax, total));
                    itemSavedValuesArrayList.add(new ItemSavedValues(Float.valueOf(invoiceItemsSavingModel.getItemPrice()), Float.valueOf(itemquantity.getText().toString()),
                            Float.valueOf(invoiceItemsSavingModel.getItemPrice()), Float.valueOf(discount.getText().toString()),
                            Float.valueOf(tax.getText().toString()), Float.valueOf(total.getText().toString())));
                    // The TextView itself is kept rather than its number, so the subtotal is
                    // always rebuilt from what each row displays.
                    savedViews.add(total);
                    // Same recomputation as after a delete: subtotal from savedViews, then
                    // discount, adjustment and taxes.
                    Float sum = 0.0f;
                    for (int i = 0; i < savedViews.size(); i++) {
                        TextView textView = (TextView) savedViews.get(i);
                        Float f = Float.valueOf(textView.getText().toString());
                        sum = sum + f;
                    }
                    subTotalTV.setText(String.format(Locale.US, "%.2f", sum));
                    Float adjustmentFloat = 0.0f;
                    if (isPercentChecked) {
                        Float percentage = Float.valueOf(percentageSavedValue);
                        Float percentageValue = percentage / 100;
                        //subtotal will be calculated from above
                        Float subTotal = Float.valueOf(subTotalTV.getText().toString());
                        Float disValue = percentageValue * subTotal;
                        discountTV.setText(String.format(Locale.US, "%.2f", disValue));
                    }
                    Float discountValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    if (adjustmentTV.getText().toString().isEmpty()) {
                        adjustmentFloat = 0.0f;
                    } else {
                        adjustmentFloat = Float.valueOf(adjustmentTV.getText().toString());
                    }
                    Float addAdjustmentValue = 0.0f;
                    if (taxItemsRL.getVisibility() == View.VISIBLE) {
                        Float taxValue = Float.valueOf(taxTV.getText().toString());
                        Float taxValueFloat = taxValue / 100;
                        discountValue = discountValue - (taxValueFloat * 100);
                    }
                    if (isAdjustPlusIcon) {
                        addAdjustmentValue = discountValue + adjustmentFloat;
                    } else {
                        addAdjustmentValue = discountValue - adjustmentFloat;
                    }
                    Float addValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    Float addFinalValue = 0.0f;
                    for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                        TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                        if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                            TextView taxValueView = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                            Float taxPercentageValue = taxCheckBoxModel.getTaxPercentage();
                            Float taxVal = taxPercentageValue / 100;
                            Float finalTax = taxVal * addValue;
                            addFinalValue = addFinalValue + finalTax;
                            taxValueView.setText(String.format(Locale.US, "%.2f", finalTax));
                        }
                    }
                    Float grandTotalFloat = addAdjustmentValue + addFinalValue;
                    grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotalFloat));

                } else {
                    // The old row is removed and the new one inserted at the same index, so the
                    // other rows keep their positions and indices.
                    calculatedItemLL.removeViewAt(childLayoutIndex);
                    childLL.addView(variablesRL);
                    childLL.addView(itemNameLL);
                    childLL.addView(priceLL);
                    childLL.addView(quantityLL);
                    childLL.addView(unitLL);
                    childLL.addView(amountLL);
                    childLL.addView(discountLL);
                    childLL.addView(taxLL);
                    childLL.addView(totalLL);
                    childLL.addView(descLL);
                    calculatedItemLL.addView(childLL, childLayoutIndex);
                    // Entries are replaced by removing and inserting at the same index, which
                    // keeps list order matched to the rows.
                    if (itemDescArrayList != null && itemDescArrayList.size() > 0) {
                        itemDescArrayList.remove(childLayoutIndex);
                        itemDescArrayList.add(childLayoutIndex, desc.getText().toString());
                    }
                    invoiceItemsSavingModelArrayList.remove(childLayoutIndex);
                    invoiceItemsSavingModelArrayList.add(childLayoutIndex, invoiceItemsSavingModel);

                    if (itemDiscountTypeArraylist != null && itemDiscountTypeArraylist.size() > 0) {
                        itemDiscountTypeArraylist.remove(childLayoutIndex);
                        itemDiscountTypeArraylist.add(childLayoutIndex, itemDiscountType);
                    }
                    if (!CRMSharedPreferences.getIteProdcutId(this).isEmpty()) {
                        itemProductIdList.add(CRMSharedPreferences.getIteProdcutId(this));
                    }
                    if (itemDiscountType.equalsIgnoreCase("percent")) {
                        discountPercentageValList.add(childLayoutIndex, discount.getText().toString());
                    } else {
                        discountPercentageValList.add(childLayoutIndex, "0");
                    }
                    if (itemProductTaxArrayList != null && itemProductTaxArrayList.size() > 0) {
                        itemProductTaxArrayList.remove(itemProductTaxValue);
                        itemProductTaxArrayList.add(childLayoutIndex, itemProductTaxValue);
                        itemCurrencyEffectedViewsModelArrayList.remove(childLayoutIndex);
                        itemCurrencyEffectedViewsModelArrayList.add(childLayoutIndex, new ItemCurrencyEffectedViewsModel(itemName,
                                priceView, desc, unit, itemquantity, amount, discount, tax, total));
                    }
                    itemSavedValuesArrayList.remove(childLayoutIndex);
                    itemSavedValuesArrayList.add(childLayoutIndex, new ItemSavedValues(Float.valueOf(invoiceItemsSavingModel.getItemPrice()), Float.valueOf(itemquantity.getText().toString()),
                            Float.valueOf(invoiceItemsSavingModel.getItemPrice()), Float.valueOf(discount.getText().toString()),
                            Float.valueOf(tax.getText().toString()), Float.valueOf(total.getText().toString())));
                    // The new total view takes the old one's place, so the subtotal below counts
                    // the edited value once.
                    savedViews.remove(childLayoutIndex);
                    savedViews.add(childLayoutIndex, total);
                    // Same recomputation as after a delete, now with the edited row's total.
                    Float sum = 0.0f;
                    for (int i = 0; i < savedViews.size(); i++) {
                        TextView textView = (TextView) savedViews.get(i);
                        Float f = Float.valueOf(textView.getText().toString());
                        sum = sum + f;
                    }
                    subTotalTV.setText(String.format(Locale.US, "%.2f", sum));
                    Float adjustmentFloat = 0.0f;
                    if (isPercentChecked) {
                        Float percentage = Float.valueOf(percentageSavedValue);
                        Float percentageValue = percentage / 100;
                        //subtotal will be calculated from above
                        Float subTotal = Float.valueOf(subTotalTV.getText().toString());
                        Float disValue = percentageValue * subTotal;
                        discountTV.setText(String.format(Locale.US, "%.2f", disValue));
                    }
                    Float discountValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    if (adjustmentTV.getText().toString().isEmpty()) {
                        adjustmentFloat = 0.0f;
                    } else {
                        adjustmentFloat = Float.valueOf(adjustmentTV.getText().toString());
                    }
                    Float addAdjustmentValue = 0.0f;
                    if (taxItemsRL.getVisibility() == View.VISIBLE) {
                        Float taxValue = Float.valueOf(taxTV.getText().toString());
                        Float taxValueFloat = taxValue / 100;
                        discountValue = discountValue - (taxValueFloat * 100);
                    }
                    if (isAdjustPlusIcon) {
                        addAdjustmentValue = discountValue + adjustmentFloat;
                    } else {
                        addAdjustmentValue = discountValue - adjustmentFloat;
                    }
                    Float addValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    Float addFinalValue = 0.0f;
                    for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                        TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                        if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                            TextView taxValueView = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                            Float taxPercentageValue = taxCheckBoxModel.getTaxPercentage();
                            Float taxVal = taxPercentageValue / 100;
                            Float finalTax = taxVal * addValue;
                            addFinalValue = addFinalValue + finalTax;
                            taxValueView.setText(String.format(Locale.US, "%.2f", finalTax));
                        }
                    }
                    Float grandTotalFloat = addAdjustmentValue + addFinalValue;
                    grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotalFloat));
                }
                // currencyValue starts at "0" and must parse as a float. In this branch the update
                // flag is cleared only when it is 0; otherwise it stays set for the next result.
                Float grandTotalFloat = Float.valueOf(currencyValue);
                if (grandTotalFloat == 0.0f) {
                    CRMSharedPreferences.removeUpdateClick(this);
                }
            } else {
                // Used for the first row and for an update of the row at index 0: the header has
                // no delete icon. plusImageRL is replaced on every pass, so the field refers only
                // to the header built most recently.
                plusImageRL = new RelativeLayout(this);
                RelativeLayout.LayoutParams plusRLParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                plusImageRL.setLayoutParams(plusRLParams);
                plusImageRL.setId(1);
                ImageView plusImg = new ImageView(this);
                RelativeLayout.LayoutParams plusImgParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                plusImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                plusImgParams.setMargins(10, 0, 0, 0);
                plusImg.setLayoutParams(plusImgParams);
                plusImg.setBackgroundResource(R.drawable.plus_icon);
                plusImageRL.setOnClickListener(this);

                plusImageRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View v = (View) view.getParent();
                        ViewGroup rl = (ViewGroup) v.getParent();
                        childLayoutIndex = rl.indexOfChild(v);
                        InvoiceItemsSavingModel invoiceItemsSavingModel = null;
                        // The price-change list is used only after more than one currency change
                        // and while rows exist.
                        if (currencyChangeCount > 1 && calculatedItemLL.getChildCount() >= 1) {
                            invoiceItemsSavingModel = invoiceItemsPriceChangeList.get(childLayoutIndex);
                        } else {
                            invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                        }
                        Gson gson = new Gson();
                        String jsonBeanobj = gson.toJson(invoiceItemsSavingModel);
                        CRMSharedPreferences.saveLineItemObjForUpdate(CreateNewInvoiceActivity.this, jsonBeanobj);
                        Intent intent = new Intent(CreateNewInvoiceActivity.this, InvoiceItemsActivity.class);
                        startActivityForResult(intent, 100);
                    }
                });
                LinearLayout itemNameLL = new LinearLayout(this);
                LinearLayout.LayoutParams itemNameParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                itemNameLL.setLayoutParams(itemNameParams);
                itemNameLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView itemTextName = new TextView(this);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                itemTextName.setLayoutParams(textParams);
                itemTextName.setText("Name:");
                TextView itemName = new TextView(this);
                itemName.setLayoutParams(textParams);
                String itemTextValue = invoiceItemsSavingModel.getItemName();
                itemName.setText(itemTextValue);
                itemNameLL.addView(itemTextName);
                itemNameLL.addView(itemName);
                LinearLayout priceLL = new LinearLayout(this);
                LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                priceLL.setLayoutParams(priceParams);
                priceLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView priceTextView = new TextView(this);
                LinearLayout.LayoutParams tPriceParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                priceTextView.setLayoutParams(tPriceParams);
                priceTextView.setText("Price:");
                TextView priceView = new TextView(this);
                priceView.setLayoutParams(tPriceParams);
                String newVal = String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getItemPrice()));
                String itemPriceText = newVal;
                priceView.setText(itemPriceText);
                priceLL.addView(priceTextView);
                priceLL.addView(priceView);
                LinearLayout quantityLL = new LinearLayout(this);
                LinearLayout.LayoutParams quantityParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                quantityLL.setLayoutParams(quantityParams);
                quantityLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView quantityTexTView = new TextView(this);
                quantityTexTView.setLayoutParams(textParams);
                quantityTexTView.setText("Quantity:");
                TextView itemquantity = new TextView(this);
                itemquantity.setLayoutParams(textParams);
                String quantity = invoiceItemsSavingModel.getQuantity();
                itemquantity.setText(quantity);
                quantityLL.addView(quantityTexTView);
                quantityLL.addView(itemquantity);
                LinearLayout unitLL = new LinearLayout(this);
                unitLL.setLayoutParams(quantityParams);
                unitLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView unitTexTView = new TextView(this);
                unitTexTView.setLayoutParams(textParams);
                unitTexTView.setText("Unit:");
                TextView unit = new TextView(this);
                unit.setLayoutParams(textParams);
                String unitTextValue = invoiceItemsSavingModel.getUnit();
                unit.setText(unitTextValue);
                unitLL.addView(unitTexTView);
                unitLL.addView(unit);
                //create a LL named amountLL for item amount
                LinearLayout amountLL = new LinearLayout(this);
                amountLL.setLayoutParams(quantityParams);
                amountLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView amountTextView = new TextView(this);
                amountTextView.setLayoutParams(textParams);
                amountTextView.setText("Amount:");
                TextView amount = new TextView(this);
                amount.setLayoutParams(textParams);
                String itemAmount = String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getItemAmount()));
                amount.setText(itemAmount);
                amountLL.addView(amountTextView);
                amountLL.addView(amount);
                //create a LL named discountLL for item discount
                LinearLayout discountLL = new LinearLayout(this);
                discountLL.setLayoutParams(quantityParams);
                discountLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView discountTextView = new TextView(this);
                discountTextView.setLayoutParams(textParams);
                discountTextView.setText("Discount:");
                TextView discount = new TextView(this);
                discount.setLayoutParams(textParams);
                String discountvalue = String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getDiscount()));
                discount.setText(discountvalue);
                String itemDiscount = String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getDiscount()));
                discount.setText(itemDiscount);
                discountLL.addView(discountTextView);
                discountLL.addView(discount);

                //create a LL named taxLL for item tax
                LinearLayout taxLL = new LinearLayout(this);
                taxLL.setLayoutParams(quantityParams);
                taxLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView taxTextView = new TextView(this);
                taxTextView.setLayoutParams(textParams);
                taxTextView.setText("Tax:");
                TextView tax = new TextView(this);
                tax.setLayoutParams(textParams);
                String itemTax = String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getTax()));
                tax.setText(itemTax);
                taxLL.addView(taxTextView);
                taxLL.addView(tax);

                //create a LL named totalLL for item total
                LinearLayout totalLL = new LinearLayout(this);
                totalLL.setLayoutParams(quantityParams);
                totalLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView totalTextView = new TextView(this);
                totalTextView.setLayoutParams(textParams);
                totalTextView.setText("Total:");
                TextView total = new TextView(this);
                total.setLayoutParams(textParams);
                String itemTotal = String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getTotalRupees()));
                total.setText(itemTotal);
                totalLL.addView(totalTextView);
                totalLL.addView(total);
                LinearLayout descLL = new LinearLayout(this);
                descLL.setLayoutParams(quantityParams);
                descLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView descTextView = new TextView(this);
                descTextView.setLayoutParams(textParams);
                //if condition api based
                if (!url.isEmpty() && url.contains("https://crm.example/api/v1.0/")) {
                    descTextView.setHint("Batch code:");
                } else {
                    descTextView.setHint("Description:");
                }
                TextView desc = new TextView(this);
                desc.setLayoutParams(textParams);
                String descValue = invoiceItemsSavingModel.getItemDescription();
                desc.setText(descValue);
                descLL.addView(descTextView);
                descLL.addView(desc);
                if (CRMSharedPreferences.getUpdateClick(this) == false) {
                    childLL.addView(plusImageRL);
                    childLL.addView(itemNameLL);
                    childLL.addView(priceLL);
                    childLL.addView(quantityLL);
                    childLL.addView(unitLL);
                    childLL.addView(amountLL);
                    childLL.addView(discountLL);
                    childLL.addView(taxLL);
                    childLL.addView(totalLL);
                    childLL.addView(descLL);
                    calculatedItemLL.addView(childLL);
                    itemDescArrayList.add(desc.getText().toString());
                    invoiceItemsSavingModelArrayList.add(invoiceItemsSavingModel);
                    itemDiscountTypeArraylist.add(itemDiscountType);
                    itemProductTaxArrayList.add(itemProductTaxValue);
                    if (itemDiscountType.equalsIgnoreCase("percent")) {
                        discountPercentageValList.add(discount.getText().toString());
                    } else {
                        discountPercentageValList.add("0");
                    }
                    if (!CRMSharedPreferences.getIteProdcutId(this).isEmpty()) {
                        itemProductIdList.add(CRMSharedPreferences.getIteProdcutId(this));
                    }
                    itemCurrencyEffectedViewsModelArrayList.add(new ItemCurrencyEffectedViewsModel(itemName,
                            priceView, desc, unit, itemquantity, amount, discount, tax, total));
                    // Built from the displayed two-decimal texts, so the stored numbers are
                    // already rounded, e.g. a price of 10.456 is kept as 10.46.
                    itemSavedValuesArrayList.add(new ItemSavedValues(Float.valueOf(priceView.getText().toString()), Float.valueOf(itemquantity.getText().toString()),
                            Float.valueOf(amount.getText().toString()), Float.valueOf(discount.getText().toString()),
                            Float.valueOf(tax.getText().toString()), Float.valueOf(total.getText().toString())));
                    savedViews.add(total);
                    // Same recomputation as after a delete: subtotal from savedViews, then
                    // discount, adjustment and taxes.
                    Float sum = 0.0f;
                    for (int i = 0; i < savedViews.size(); i++) {
                        TextView textView = (TextView) savedViews.get(i);
                        Float f = Float.valueOf(textView.getText().toString());
                        sum = sum + f;
                    }
                    subTotalTV.setText(String.format(Locale.US, "%.2f", sum));
                    Float adjustmentFloat = 0.0f;
                    if (isPercentChecked) {
                        Float percentage = Float.valueOf(percentageSavedValue);
                        Float percentageValue = percentage / 100;
                        //subtotal will be calculated from above
                        Float subTotal = Float.valueOf(subTotalTV.getText().toString());
                        Float disValue = percentageValue * subTotal;
                        discountTV.setText(String.format(Locale.US, "%.2f", disValue));
                    }
                    Float discountValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    if (adjustmentTV.getText().toString().isEmpty()) {
                        adjustmentFloat = 0.0f;
                    } else {
                        adjustmentFloat = Float.valueOf(adjustmentTV.getText().toString());
                    }
                    Float addAdjustmentValue = 0.0f;
                    if (taxItemsRL.getVisibility() == View.VISIBLE) {
                        Float taxValue = Float.valueOf(taxTV.getText().toString());
                        Float taxValueFloat = taxValue / 100;
                        discountValue = discountValue - (taxValueFloat * 100);
                    }
                    if (isAdjustPlusIcon) {
                        addAdjustmentValue = discountValue + adjustmentFloat;
                    } else {
                        addAdjustmentValue = discountValue - adjustmentFloat;
                    }
                    Float addValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    Float addFinalValue = 0.0f;
                    for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                        TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                        if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                            TextView taxValueView = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                            Float taxPercentageValue = taxCheckBoxModel.getTaxPercentage();
                            Float taxVal = taxPercentageValue / 100;
                            Float finalTax = taxVal * addValue;
                            addFinalValue = addFinalValue + finalTax;
                            taxValueView.setText(String.format(Locale.US, "%.2f", finalTax));
                        }
                    }
                    Float grandTotalFloat = addAdjustmentValue + addFinalValue;
                    grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotalFloat));
                } else {
                    // Cleared before the row is replaced, so the next result counts as a new item
                    // unless the flag is set again.
                    CRMSharedPreferences.removeUpdateClick(this);
                    // childLayoutIndex must point at an existing row; it comes from the last click
                    // on a row or its header.
                    calculatedItemLL.removeViewAt(childLayoutIndex);
                    childLL.addView(plusImageRL);
                    childLL.addView(itemNameLL);
                    childLL.addView(priceLL);
                    childLL.addView(quantityLL);
                    childLL.addView(unitLL);
                    childLL.addView(amountLL);
                    childLL.addView(discountLL);
                    childLL.addView(taxLL);
                    childLL.addView(totalLL);
                    childLL.addView(descLL);
                    // Inserted at the index it was removed from, so the row keeps its position.
                    calculatedItemLL.addView(childLL, childLayoutIndex);
                    if (itemDescArrayList != null && itemDescArrayList.size() > 0) {
                        itemDescArrayList.remove(childLayoutIndex);
                        itemDescArrayList.add(childLayoutIndex, desc.getText().toString());
                    }
                    invoiceItemsSavingModelArrayList.remove(childLayoutIndex);
                    invoiceItemsSavingModelArrayList.add(childLayoutIndex, invoiceItemsSavingModel);

                    if (itemDiscountTypeArraylist != null && itemDiscountTypeArraylist.size() > 0) {
                        itemDiscountTypeArraylist.remove(childLayoutIndex);
                        itemDiscountTypeArraylist.add(childLayoutIndex, itemDiscountType);
                    }
                    if (itemProductTaxArrayList != null && itemProductTaxArrayList.size() > 0) {
                        itemProductTaxArrayList.remove(itemProductTaxValue);
                        itemProductTaxArrayList.add(childLayoutIndex, itemProductTaxValue);
                    }
                    if (itemDiscountType.equalsIgnoreCase("percent")) {
                        discountPercentageValList.add(childLayoutIndex, discount.getText().toString());
                    } else {
                        discountPercentageValList.add("0");
                    }
                    if (!CRMSharedPreferences.getIteProdcutId(this).isEmpty()) {
                        // In this path the product id is inserted at the row index.
                        itemProductIdList.add(childLayoutIndex, CRMSharedPreferences.getIteProdcutId(this));
                    }
                    itemCurrencyEffectedViewsModelArrayList.remove(childLayoutIndex);
                    itemCurrencyEffectedViewsModelArrayList.add(childLayoutIndex, new ItemCurrencyEffectedViewsModel(itemName,
                            priceView, desc, unit, itemquantity, amount, discount, tax, total));

                    itemSavedValuesArrayList.remove(childLayoutIndex);
                    itemSavedValuesArrayList.add(childLayoutIndex, new ItemSavedValues(Float.valueOf(priceView.getText().toString()), Float.valueOf(itemquantity.getText().toString()),
                            Float.valueOf(amount.getText().toString()), Float.valueOf(discount.getText().toString()),
                            Float.valueOf(tax.getText().toString()), Float.valueOf(total.getText().toString())));
                    savedViews.remove(childLayoutIndex);
                    savedViews.add(childLayoutIndex, total);
                    // Same recomputation as after a delete, now with the edited row's total.
                    Float sum = 0.0f;
                    for (int i = 0; i < savedViews.size(); i++) {
                        TextView textView = (TextView) savedViews.get(i);
                        Float f = Float.valueOf(textView.getText().toString());
                        sum = sum + f;
                    }
                    subTotalTV.setText(String.format(Locale.US, "%.2f", sum));
                    Float adjustmentFloat = 0.0f;
                    if (isPercentChecked) {
                        Float percentage = Float.valueOf(percentageSavedValue);
                        Float percentageValue = percentage / 100;
                        //subtotal will be calculated from above
                        Float subTotal = Float.valueOf(subTotalTV.getText().toString());
                        Float disValue = percentageValue * subTotal;
                        discountTV.setText(String.format(Locale.US, "%.2f", disValue));
                    }
                    Float discountValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    if (adjustmentTV.getText().toString().isEmpty()) {
                        adjustmentFloat = 0.0f;
                    } else {
                        adjustmentFloat = Float.valueOf(adjustmentTV.getText().toString());
                    }
                    Float addAdjustmentValue = 0.0f;
                    if (taxItemsRL.getVisibility() == View.VISIBLE) {
                        Float taxValue = Float.valueOf(taxTV.getText().toString());
                        Float taxValueFloat = taxValue / 100;
                        discountValue = discountValue - (taxValueFloat * 100);
                    }
                    if (isAdjustPlusIcon) {
                        addAdjustmentValue = discountValue + adjustmentFloat;
                    } else {
                        addAdjustmentValue = discountValue - adjustmentFloat;
                    }
                    Float addValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    Float addFinalValue = 0.0f;
                    for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                        TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                        if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                            TextView taxValueView = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                            Float taxPercentageValue = taxCheckBoxModel.getTaxPercentage();
                            Float taxVal = taxPercentageValue / 100;
                            Float finalTax = taxVal * addValue;
                            addFinalValue = addFinalValue + finalTax;
                            taxValueView.setText(String.format(Locale.US, "%.2f", finalTax));
                        }
                    }
                    Float grandTotalFloat = addAdjustmentValue + addFinalValue;
                    grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotalFloat));
                }
            }
        }
    }

    /**
     * Recomputes the subtotal from the per-item total views and the grand total from it. Every
     * view in savedViews must be a TextView holding a plain number; empty or non-numeric text
     * throws NumberFormatException. Only the adjustment field may be empty, and it counts as 0.
     */
    public void calculateGrandTotal(){
        Float subtotalValue=0f;
        for(int r=0;r<savedViews.size();r++){
            TextView totalTV= (TextView) savedViews.get(r);
            Float totalTVAmount = Float.valueOf(totalTV.getText().toString());
            subtotalValue = subtotalValue + totalTVAmount;
        }
        subTotalTV.setText(String.format(Locale.US, "%.2f", subtotalValue));

        Float subTotalAmountAfterDiscount = subtotalValue - Float.valueOf(discountTV.getText().toString());
        Float taxValue;

        // A positive totalTaxValue takes precedence over the tax shown on screen. Example:
        // subtotal 100, discount 10, tax 9, adjustment 5 with the plus icon gives 104.00.
        if(totalTaxValue<=0){
            taxValue= subTotalAmountAfterDiscount + Float.valueOf(taxTV.getText().toString());
        }
        else{
            taxValue= subTotalAmountAfterDiscount + totalTaxValue;
        }
        Float adjustmentValue;
        if(adjustmentTV.getText().toString().isEmpty()){
            adjustmentValue=0f;
        }
        else{
            adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
        }
        Float grandTotalValue;
        // isAdjustPlusIcon decides whether the adjustment is added or subtracted; the adjustment
        // text itself is always read as a magnitude.
        if(isAdjustPlusIcon){
            grandTotalValue = taxValue + adjustmentValue;
        }
        else{
            grandTotalValue=taxValue - adjustmentValue;
        }
        grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotalValue));

    }

    public void createItemsLookUp(){
        final Dialog lookUpDialog=new Dialog(this);
        // -1 is MATCH_PARENT, so the item dialog fills the screen in both directions.
        lookUpDialog.getWindow().setLayout(-1, -1);
        lookUpDialog.setContentView(R.layout.item_details);
        // The dialog cannot be cancelled by back or outside touch, so the cross image is the only
        // way out.
        lookUpDialog.setCancelable(false);
        lookUpDialog.findViewById(R.id.crossImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.cancel();
            }
        });

        lookUpDialog.show();
    }

    /**
     * Builds a new discount dialog on every call and rebinds the percentageTV and
     * taxItemsSubmitBtn fields to its views.
     */
    public void createDialogForDiscount(){
        discountLookUpDialog=new Dialog(this);
        // requestWindowFeature has to run before setContentView, or Android throws.
        discountLookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        discountLookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        discountLookUpDialog.setContentView(R.layout.discount_layout);
        discountLookUpDialog.setCancelable(false);
        discountLookUpDialog.findViewById(R.id.crossImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountLookUpDialog.dismiss();
            }
        });
        final RadioButton zeroDiscountCB=(RadioButton)discountLookUpDialog.findViewById(R.id.zeroDiscountCB);
        final RadioButton percentageCB=(RadioButton)discountLookUpDialog.findViewById(R.id.percentageDiscountCB);
        final RadioButton directAmountCB=(RadioButton)discountLookUpDialog.findViewById(R.id.directAmountCB);
        percentageTV=(EditText)discountLookUpDialog.findViewById(R.id.percentageTV);
        final EditText directAmountTV=(EditText)discountLookUpDialog.findViewById(R.id.directAmountTV);
        taxItemsSubmitBtn=(TextView)discountLookUpDialog.findViewById(R.id.submitBtnTV);
        // Restores the mode that was last submitted. The flags are only changed on a successful
        // submit, so at most one of them is true.
        if(isDirectAmtChecked){
            directAmountCB.setChecked(true);
            directAmountTV.setVisibility(View.VISIBLE);
            zeroDiscountCB.setChecked(false);
            percentageCB.setChecked(false);
            directAmountTV.setText(discountTV.getText().toString());
        }
        else if(isPercentChecked){
            percentageCB.setChecked(true);
            percentageTV.setText(discountTV.getText().toString());
            percentageTV.setVisibility(View.VISIBLE);
            zeroDiscountCB.setChecked(false);
            directAmountCB.setChecked(false);
            // A nonzero savedPercentage shows the percentage exactly as entered, instead of one
            // recomputed from the discount, which is rounded to two decimals.
            if(savedPercentage!=0){
                percentageTV.setText(String.format(Locale.US, "%.2f", savedPercentage));
            }
            else{
                percentageTV.setText(String.format(Locale.US, "%.2f", Float.parseFloat(discountTV.getText().toString())));
            }
        }
        else{
            zeroDiscountCB.setChecked(true);
        }


        // The three radio buttons are kept mutually exclusive by these listeners, each clearing
        // the other two when it becomes checked.
        zeroDiscountCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    percentageCB.setChecked(false);
                    directAmountCB.setChecked(false);
                }

            }
        });
        percentageCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    percentageTV.setVisibility(View.VISIBLE);
                    zeroDiscountCB.setChecked(false);
                    directAmountCB.setChecked(false);
                    // Derives the percentage from the current discount and subtotal, e.g. 10 / 80
                    // * 100 = 12.50. Float division by a zero subtotal yields NaN or Infinity here
                    // rather than an exception.
                    Float percentageValue=Float.valueOf(discountTV.getText().toString())/Float.valueOf(subTotalTV.getText().toString())*100f;
                    percentageTV.setText(String.format(Locale.US, "%.2f", percentageValue));
                }
                else{
                    percentageTV.setVisibility(View.GONE);
                }
            }
        });

        directAmountCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    directAmountTV.setVisibility(View.VISIBLE);
                    zeroDiscountCB.setChecked(false);
                    percentageCB.setChecked(false);
                    directAmountTV.setText(String.format(Locale.US, "%.2f", Float.parseFloat(discountTV.getText().toString())));
                }
                else{
                    directAmountTV.setVisibility(View.GONE);
                }
            }
        });
        taxItemsSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before validation, so a rejected value leaves it closed
                // while the alert is shown.
                discountLookUpDialog.dismiss();
                if(zeroDiscountCB.isChecked()){
                    isZeroChecked=true;
                    isDirectAmtChecked=false;
                    isPercentChecked=false;
                    // The "0" has to be written before it is read back on the next line and before
                    // the tax base is computed.
                    discountTV.setText("0");
                    Float grandTotalValue=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                    Float adjustmentValue;
                    if(adjustmentTV.getText().toString().isEmpty()){
                        adjustmentValue=0f;
                    }
                    else{
                        adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
                    }
                    Float taxValue=0f;
                    if(taxItemsRL.getVisibility()==View.VISIBLE){

                        // When the tax row is visible, the displayed tax amount is taken off the
                        // total before the per-tax amounts are added back below.
                        grandTotalValue=grandTotalValue-Float.valueOf(taxTV.getText().toString())/100f*100f;

                    }
                    Float grandTotalValueDiscount;
                    if(isAdjustPlusIcon){
                        grandTotalValueDiscount = grandTotalValue + adjustmentValue;
                    }
                    else{
                        grandTotalValueDiscount=grandTotalValue-adjustmentValue;
                    }
                    Float amount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    Float taxValue1=0f;
                    // Each visible tax applies its rate to subtotal minus discount and writes its
                    // own two-decimal amount. Example: rate 5 on a base of 90 gives 4.50.
                    for(int r=0;r<taxCheckBoxModelArrayList.size();r++){
                        TaxCheckBoxModel taxCheckBoxModel=taxCheckBoxModelArrayList.get(r);

                        if(taxCheckBoxModel.getTaxView().getVisibility()==View.VISIBLE){
                            TextView taxValueEText= (TextView) taxCheckBoxModelArrayList.get(r).getTaxValueView();
                            Float amountPercentage=taxCheckBoxModel.getTaxPercentage()/100f * amount;
                            taxValue1=taxValue1 + amountPercentage;
                            taxValueEText.setText(String.format(Locale.US, "%.2f", amountPercentage));
                        }

                    }
                    // Final total = (subtotal − discount [− shown tax]) ± adjustment + sum of the
                    // visible tax amounts.
                    Float grandTotalValueTax=grandTotalValueDiscount + taxValue1;
                    grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotalValueTax));
                }
                else if(directAmountCB.isChecked()){
                    Float discount=Float.valueOf(directAmountTV.getText().toString());
                    Float subTotal=Float.valueOf(subTotalTV.getText().toString());
                    // A direct discount equal to the subtotal is accepted. A larger one leaves the
                    // flags and the fields unchanged and only shows the alert.
                    if(discount<=subTotal){
                        isZeroChecked=false;
                        isDirectAmtChecked=true;
                        isPercentChecked=false;
                        // This total uses the raw entered discount, while the tax base below uses
                        // the value rounded to two decimals.
                        Float grandTotalValue=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(directAmountTV.getText().toString());

                        Float taxValue=0f;
                        if(taxItemsRL.getVisibility()==View.VISIBLE){

                            grandTotalValue=grandTotalValue-Float.valueOf(taxTV.getText().toString())/100f*100f;

                        }

                        Float adjustmentValue;
                        if(adjustmentTV.getText().toString().isEmpty()){
                            adjustmentValue=0f;
                        }
                        else{
                            adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
                        }
                        Float grandTotalValueDiscount;
                        if(isAdjustPlusIcon){
                            grandTotalValueDiscount = grandTotalValue + adjustmentValue;
                        }
                        else{
                            grandTotalValueDiscount=grandTotalValue-adjustmentValue;
                        }
                        // discountTV must be updated before amount is read on the next line,
                        // otherwise the taxes would use the previous discount.
                        discountTV.setText(String.format(Locale.US, "%.2f", Float.parseFloat(directAmountTV.getText().toString())));
                        Float amount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float taxValue1=0f;
                        for(int r=0;r<taxCheckBoxModelArrayList.size();r++){
                            TaxCheckBoxModel taxCheckBoxModel=taxCheckBoxModelArrayList.get(r);

                            if(taxCheckBoxModel.getTaxView().getVisibility()==View.VISIBLE){
                                TextView taxValueEText= (TextView) taxCheckBoxModelArrayList.get(r).getTaxValueView();
                                Float amountPercentage=taxCheckBoxModel.getTaxPercentage()/100f * amount;
                                taxValue1=taxValue1 + amountPercentage;
                                taxValueEText.setText(String.format(Locale.US, "%.2f", amountPercentage));
                            }

                        }
                        Float grandTotalValueTax=grandTotalValueDiscount + taxValue1;
                        grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotalValueTax));

                    }
                    else{
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Direct Discount should not exceed amount");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.show();
                    }


                }
                else if(percentageCB.isChecked()){
                    Float percentageValue=Float.valueOf(percentageTV.getText().toString());
                    // Only the upper bound of 100 is checked; a negative percentage passes through
                    // to the calculation.
                    if(percentageValue<=100){
                        isZeroChecked=false;
                        isDirectAmtChecked=false;
                        isPercentChecked=true;
                        percentageSavedValue=percentageTV.getText().toString();
                        // Kept so that reopening the dialog shows this percentage rather than one
                        // recomputed from the rounded discount.
                        savedPercentage=Float.valueOf(percentageTV.getText().toString());
                        // Example: 12.5 percent of a subtotal of 80 gives a discount of 10.00.
                        Float total=Float.valueOf(percentageTV.getText().toString())/100f * Float.valueOf(subTotalTV.getText().toString());
                        discountTV.setText(String.format(Locale.US, "%.2f", total));
                        Float grandTotalValue=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                        Float adjustmentValue;
                        if(adjustmentTV.getText().toString().isEmpty()){
                            adjustmentValue=0f;
                        }
                        else{
                            adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
                        }
                        Float taxValue=0f;

                        if(taxItemsRL.getVisibility()==View.VISIBLE){

                            grandTotalValue=grandTotalValue-Float.valueOf(taxTV.getText().toString())/100f*100f;

                        }

                        Float grandTotalValueDiscount;
                        if(isAdjustPlusIcon){
                            grandTotalValueDiscount = grandTotalValue + adjustmentValue;
                        }
                        else{
                            grandTotalValueDiscount=grandTotalValue - adjustmentValue;
                        }
                        Float amount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float taxValue1=0f;
                        for(int r=0;r<taxCheckBoxModelArrayList.size();r++){
                            TaxCheckBoxModel taxCheckBoxModel=taxCheckBoxModelArrayList.get(r);

                            if(taxCheckBoxModel.getTaxView().getVisibility()==View.VISIBLE){
                                TextView taxValueEText= (TextView) taxCheckBoxModelArrayList.get(r).getTaxValueView();
                                Float amountPercentage=taxCheckBoxModel.getTaxPercentage()/100f * amount;
                                taxValue1=taxValue1 + amountPercentage;
                                taxValueEText.setText(String.format(Locale.US, "%.2f", amountPercentage));
                            }

                        }
                        Float grandTotalValueTax=grandTotalValueDiscount + taxValue1;
                        grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotalValueTax));
                    }
                    else{
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please enter Discount not more than 100");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.show();
                    }

                }
            }
        });
        discountLookUpDialog.show();
    }

    /**
     * Recomputes the grand total in the same order as the discount submit: discount, then the
     * shown tax if visible, then the adjustment, then the per-tax amounts. Subtotal and discount
     * must already hold plain numbers.
     */
    public void calcuateTotal(){
        Float grandTotalValue=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
        Float adjustmentValue;
        if(adjustmentTV.getText().toString().isEmpty()){
            adjustmentValue=0f;
        }
        else{
            adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
        }
        Float taxValue=0f;
        if(taxItemsRL.getVisibility()==View.VISIBLE){

            grandTotalValue=grandTotalValue-Float.valueOf(taxTV.getText().toString())/100f*100f;

        }

        Float grandTotalValueDiscount;
        if(isAdjustPlusIcon){
            grandTotalValueDiscount = grandTotalValue + adjustmentValue;
        }
        else{
            grandTotalValueDiscount=grandTotalValue - adjustmentValue;
        }
        Float amount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
        Float taxValue1=0f;
        // Rewrites each visible tax's amount from its rate, so the tax rows stay in step with the
        // current discount.
        for(int r=0;r<taxCheckBoxModelArrayList.size();r++){
            TaxCheckBoxModel taxCheckBoxModel=taxCheckBoxModelArrayList.get(r);

            if(taxCheckBoxModel.getTaxView().getVisibility()==View.VISIBLE){
                TextView taxValueEText= (TextView) taxCheckBoxModelArrayList.get(r).getTaxValueView();
                Float amountPercentage=taxCheckBoxModel.getTaxPercentage()/100f * amount;
                taxValue1=taxValue1 + amountPercentage;
                taxValueEText.setText(String.format(Locale.US, "%.2f", amountPercentage));
            }

        }
        Float grandTotalValueTax=grandTotalValueDiscount + taxValue1;
        grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotalValueTax));
    }

    /**
     * Returns the value of the first tax whose name matches case-insensitively, or 0 if none
     * matches. The stored value is parsed as a float, so non-numeric text throws.
     */
    public float getTaxValue(String name)
    {
        float value = 0;
        for(int i=0;i<taxModelArrayList.size();i++)
        {
            if(taxModelArrayList.get(i).getTaxName().equalsIgnoreCase(name))
            {
                value = Float.valueOf(taxModelArrayList.get(i).getTaxValue());
                break;
            }
        }
        return value;
    }

    /**
     * Builds and shows the tax picker: one checkbox row per taxModelArrayList entry, then an Apply
     * row. It needs taxModelArrayList, checkedCBList, taxCheckBoxModelArrayList and savedViews to
     * be non-null, and subTotalTV and discountTV to hold text Float.valueOf can parse; otherwise
     * it throws before the dialog appears.
     */
    public void createDialogForDiscountChangeTax(){
        // A new dialog and new lists are made on every call, so checkBoxViews holds only this
        // dialog's boxes, in taxModelArrayList order.
        taxItemsDialog = new Dialog(this);
        taxPercentageValueList = new ArrayList<TaxValuesModel>();
        checkBoxViews = new ArrayList<View>();
        taxItemsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        taxItemsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        taxItemsDialog.setContentView(R.layout.tax_layout);
        // Back and outside taps do not close it; only crossImage or a successful Apply does.
        taxItemsDialog.setCancelable(false);

        LinearLayout layout = (LinearLayout) taxItemsDialog.findViewById(R.id.taxDetailsLL);

        for(int i=0;i<taxModelArrayList.size();i++){
            LinearLayout layout1 = new LinearLayout(this);
            layout1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            layout1.setBackgroundResource(R.color.white);

            //Nested Linear Layout
            LinearLayout linearLayout1 = new LinearLayout(this);
            LinearLayout.LayoutParams linearLayout1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels. This same params object gets setMargins twice more further
            // down the loop, and the values set last are the ones used at layout time.
            linearLayout1Params.setMargins(10,70,0,0);
            linearLayout1.setLayoutParams(linearLayout1Params);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);

            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(taxModelArrayList.get(i).getTaxName());

            // Pre-checks a box whose name matches, ignoring case, one checked at the last Apply,
            // so the picker reopens with the earlier selection.
            for(int j=0;j<checkedCBList.size();j++){
                CheckBox checkBox1 = checkedCBList.get(j);
                if(taxModelArrayList.get(i).getTaxName().equalsIgnoreCase(checkBox1.getText().toString())){
                    checkBox.setChecked(true);
                    break;
                }
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b == true){
                        Float taxPercentage = Float.valueOf(taxTV.getText().toString());
                        Float subTotalEditTextValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float taxT = taxPercentage + getTaxValue(compoundButton.getText().toString());
                        Float startAmount = (taxT/100) * subTotalEditTextValue;
                        Float finalResult = subTotalEditTextValue+startAmount;
                        compoundButton.setChecked(true);
                    }else{
                        Float taxPercentage = Float.valueOf(taxTV.getText().toString());
                        Float subTotalEditTextValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float taxT = taxPercentage - getTaxValue(compoundButton.getText().toString());
                        Float startAmount = (taxT/100) * subTotalEditTextValue;
                        Float finalResult = subTotalEditTextValue+startAmount;
                        compoundButton.setChecked(false);
                    }

                }
            });
            linearLayout1.addView(checkBox);
            // The index here matches taxModelArrayList, and the Apply handler reads
            // taxCheckBoxModelArrayList at the same index.
            checkBoxViews.add(checkBox);
            LinearLayout temp_LL = new LinearLayout(this);
            LinearLayout.LayoutParams temp_LL_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,2.0f);
            linearLayout1Params.setMargins(0,5,0,0);
            temp_LL.setLayoutParams(temp_LL_Params);
            temp_LL.setOrientation(LinearLayout.HORIZONTAL);

            // Zero width with weight 1 stretches this 1px-high divider across the row under the
            // checkbox.
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0,1,1.0f);
            View view = new View(this);
            view.setLayoutParams(viewParams);
            view.setBackgroundResource(R.color.black);

            temp_LL.addView(view);

            linearLayout1.addView(temp_LL);
            layout.addView(linearLayout1);

            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams linearLayout2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,3.0f);
            linearLayout1Params.setMargins(5,10,5,0);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(linearLayout2Params);

            //code for tax percentage value
            LinearLayout innerRectangleSlotLayout = new LinearLayout(this);
            // Child weights are 1.35 + 0.3 + 1.35 = 3.0, so the rate box and the amount box each
            // take 45% of the row and the % sign takes 10%.
            innerRectangleSlotLayout.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams innerRectangleSlotLayoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1.35f);
            innerRectangleSlotLayoutParams.setMargins(10,10,5,0);
            innerRectangleSlotLayout.setLayoutParams(innerRectangleSlotLayoutParams);

            TextView taxPercentageValueTV = new TextView(this);
            LinearLayout.LayoutParams tv_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            tv_layoutParams.setMargins(0,10,0,10);
            taxPercentageValueTV.setLayoutParams(tv_layoutParams);
            tv_layoutParams.gravity = Gravity.CENTER;
            // getTaxValue must be a float string. The rate is shown with two decimals.
            taxPercentageValueTV.setText(String.format(Locale.US, "%.2f", Float.parseFloat(taxModelArrayList.get(i).getTaxValue())));
            innerRectangleSlotLayout.addView(taxPercentageValueTV);
            linearLayout.addView(innerRectangleSlotLayout);

            TextView symbol_percentageTV = new TextView(this);
            LinearLayout.LayoutParams symbol_layoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,0.3f);
            symbol_layoutParams.setMargins(15,10,0,10);
            symbol_percentageTV.setLayoutParams(symbol_layoutParams);
            symbol_percentageTV.setText("%");
            linearLayout.addView(symbol_percentageTV);


            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1.35f);
            layoutParams.setMargins(0,10,10,30);
            linearLayout2.setLayoutParams(layoutParams);
            final TextView value_taxTextView = new TextView(this);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams1.setMargins(0,10,0,10);
            value_taxTextView.setLayoutParams(tv_layoutParams);
            tv_layoutParams.gravity = Gravity.CENTER;

            // Each tax amount is rate% of (subtotal − discount). For example, subtotal 200,
            // discount 20 and rate 5 give 5/100 × 180 = 9.00.
            Float subTotal = Float.valueOf(subTotalTV.getText().toString()),tax = Float.valueOf(taxModelArrayList.get(i).getTaxValue()),
                    subTotalEditTextValue = subTotal - Float.valueOf(discountTV.getText().toString());
            Float finalResult = tax/100 * subTotalEditTextValue;
            value_taxTextView.setText(String.format(Locale.US, "%.2f",finalResult));
            // Keeps the formatted amount paired with its tax name, in row order.
            taxPercentageValueList.add(new TaxValuesModel(String.format(Locale.US, "%.2f",finalResult),taxModelArrayList.get(i).getTaxName()));
            linearLayout2.addView(value_taxTextView);
            linearLayout.addView(linearLayout2);

            layout.addView(linearLayout);
        }
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams rectParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rectParams.setMargins(0,0,20,10);
        TextView applyTV = new TextView(this);
        applyTV.setPadding(5,5,5,5);
        applyTV.setLayoutParams(rectParams);
        applyTV.setText("Apply");
        applyTV.setTextColor(getResources().getColor(R.color.white));
        applyTV.setBackgroundResource(R.color.bluebarcolor);
        applyTV.setTextSize(20);
        // The listener sits on the wrapping row. applyTV has no listener and is not clickable, so
        // taps on it reach this row.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //remove views dynamically
                if(showingTaxViewsList!=null && showingTaxViewsList.size()>0) {
                    for (int i = 0; i < showingTaxViewsList.size(); i++) {
                        taxLayoutItems.removeView(showingTaxViewsList.get(i));
                    }
                }
                // Restarts the sum so it counts only the boxes checked now.
                totalTaxValue = 0.0f;
                for(int i=0;i<checkBoxViews.size();i++){
                    if(((CheckBox)checkBoxViews.get(i)).isChecked()){
                        // This field is only ever set to true in the shown code and is never
                        // cleared here.
                        isAtleastOnceChecked = true;
                    }
                }
                if(isAtleastOnceChecked){
                    finalselectedTaxes = "";
                    // Replaces the previous selection. The next call to this method pre-checks
                    // boxes from it.
                    checkedCBList = new ArrayList<CheckBox>();
                    for(int i=0;i<checkBoxViews.size();i++){
                        if(((CheckBox)checkBoxViews.get(i)).isChecked()){
                            checkedCBList.add((CheckBox)checkBoxViews.get(i));
                        }
                    }
                    for(int i=0;i<checkBoxViews.size();i++){
                        CheckBox checkBox = (CheckBox)checkBoxViews.get(i);
                        if(checkBox.isChecked()){
                            String value = checkBox.getText().toString();
                            // Relies on taxCheckBoxModelArrayList being in checkbox order and at
                            // least as long as checkBoxViews; otherwise get throws
                            // IndexOutOfBoundsException.
                            TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                            String taxNameValue = taxCheckBoxModel.getTaxName();
                            // Model names may carry a suffix starting at "(". Only the text before
                            // the first "(" is compared, so "VAT(5%)" matches a box named "VAT". A
                            // name with no token at all, such as "" or "(", makes nextToken throw
                            // NoSuchElementException.
                            if(value.equalsIgnoreCase(new StringTokenizer(taxNameValue,"(").nextToken())){
                                taxCheckBoxModel.getTaxView().setVisibility(View.VISIBLE);
                                totalTaxValue = totalTaxValue + taxCheckBoxModel.getTaxValue();
                                // Rewritten on each match, so taxTV ends up holding the sum of all
                                // checked taxes.
                                taxTV.setText(String.format(Locale.US, "%.2f", totalTaxValue));
                                taxItemsRL.setVisibility(View.GONE);
                            }
                        }else{
                            String value = checkBox.getText().toString();
                            for(int x =0;x<taxCheckBoxModelArrayList.size();x++) {
                                TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                                String taxNameValue = taxCheckBoxModel.getTaxName();
                                if(value.equalsIgnoreCase(new StringTokenizer(taxNameValue,"(").nextToken())) {
                                    taxCheckBoxModel.getTaxView().setVisibility(View.GONE);
                                    taxItemsRL.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    Float temp_floatValue = 0.0f;
                    for(int i=0;i<savedViews.size();i++){
                        Float value_float = Float.valueOf(((TextView)savedViews.get(i)).getText().toString());
                        temp_floatValue = temp_floatValue + value_float;
                    }
                    Float Subt = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    Float sut = 0.0f;
                    if (totalTaxValue <= 0) {
                        sut = Subt + Float.valueOf(taxTV.getText().toString());
                    } else {
                        sut = Subt + totalTaxValue;
                    }
                    Float adj_value = 0.0f;
                    // An empty adjustment counts as 0. Any other text must parse as a float.
                    if (!adjustmentTV.getText().toString().isEmpty()) {
                        adj_value = Float.valueOf(adjustmentTV.getText().toString());
                    }
                    Float total = 0.0f;
                    // Grand total = (subtotal − discount) + checked taxes ± adjustment. For
                    // example, 180 + 12.60 + 5 = 197.60 with the plus icon, and 180 + 12.60 − 5 =
                    // 187.60 without it.
                    if (isAdjustPlusIcon) {
                        total = totalTaxValue + adj_value;
                        total = total + Subt;
                    } else {
                        total = totalTaxValue - adj_value;
                        total += Subt;
                    }
                    grandTotalTV.setText(String.format(Locale.US, "%.2f", total));
                    taxItemsDialog.dismiss();
                }else{
                    Toast.makeText(CreateNewInvoiceActivity.this,"Please select atleast one tax",Toast.LENGTH_LONG).show();
                }
            }
        });
        // The rule is added to the same params object applyTV already holds, so it still takes
        // effect when the view is laid out.
        rectParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayout.addView(applyTV);
        layout.addView(relativeLayout);

        taxItemsDialog.show();
        // Closing with the cross leaves checkedCBList and the totals unchanged, so box changes
        // made in the dialog are dropped.
        taxItemsDialog.findViewById(R.id.crossImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taxItemsDialog.dismiss();
            }
        });
    }

    /**
     * Builds one checkbox row per entry of taxModelArrayList, shows the dialog and wires Apply and
     * the cross image. The checkboxes are appended to checkBoxViews in the same order as
     * taxModelArrayList, because Apply pairs checkBoxViews index j with taxCheckBoxModelArrayList
     * index j.
     */
    public void createDialogForTax(){
        taxItemsDialog=new Dialog(this);
        // Rebuilt on every call, so it holds only the amounts computed for this opening of the
        // dialog.
        taxPercentageValueList=new ArrayList<>();
        taxItemsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        taxItemsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        taxItemsDialog.setContentView(R.layout.tax_layout);
        // The dialog can't be dismissed by back or an outside touch; only Apply with at least one
        // box checked, or the cross image, closes it.
        taxItemsDialog.setCancelable(false);
        LinearLayout detailsLayout=taxItemsDialog.findViewById(R.id.taxDetailsLL);
        for(int i=0; i<taxModelArrayList.size(); i++) {
            LinearLayout rootLayout = new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rootLayout.setLayoutParams(lp);
            rootLayout.setBackgroundResource(R.color.white);

            LinearLayout linearLayout1 = new LinearLayout(this);
            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpp.setMargins(10, 70, 0, 0);
            linearLayout1.setLayoutParams(lpp);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);

            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(taxModelArrayList.get(i).getTaxName());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        Float initialTaxValue=Float.valueOf(taxTV.getText().toString());
                        Float discountAndTotalDifferece=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                        Float finalTaxValueInDecimals=(initialTaxValue+getTaxValue(buttonView.getText().toString()))/100.0f;
                        final Float f1=finalTaxValueInDecimals*discountAndTotalDifferece;
                        final Float finalTotal=f1+discountAndTotalDifferece;
                        buttonView.setChecked(true);
                    }else{
                        Float initialTaxValue=Float.valueOf(taxTV.getText().toString());
                        Float discountAndTotalDifferece=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                        Float finalTaxValueInDecimals=(initialTaxValue-getTaxValue(buttonView.getText().toString()))/100.0f;
                        final Float f1=finalTaxValueInDecimals*discountAndTotalDifferece;
                        final Float finalTotal=f1+discountAndTotalDifferece;
                        buttonView.setChecked(false);
                    }
                }
            });
            linearLayout1.addView(checkBox);
            checkBoxViews.add(checkBox);
            LinearLayout linearLayout2 = new LinearLayout(this);
            LinearLayout.LayoutParams lppp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
            lpp.setMargins(0, 5, 0, 0);
            linearLayout2.setLayoutParams(lppp);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams paraaam = new LinearLayout.LayoutParams(0, 1, 1);
            View view = new View(this);
            view.setLayoutParams(paraaam);
            view.setBackgroundResource(R.color.black);

            linearLayout2.addView(view);
            linearLayout1.addView(linearLayout2);
            detailsLayout.addView(linearLayout1);
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams parammm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            lpp.setMargins(5, 10, 5, 0);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(parammm);

            LinearLayout layout1 = new LinearLayout(this);
            layout1.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams paramm1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.35f);
            paramm1.setMargins(10, 10, 5, 0);
            layout1.setLayoutParams(paramm1);

            final TextView taxDutyTextValue = new TextView(this);
            LinearLayout.LayoutParams param11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            param11.setMargins(0, 10, 0, 10);
            taxDutyTextValue.setLayoutParams(param11);
            param11.gravity = Gravity.CENTER;
            taxDutyTextValue.setText(String.format(Locale.US, "%.2f",Float.parseFloat(taxModelArrayList.get(i).getTaxValue())));
            layout1.addView(taxDutyTextValue);
            layout.addView(layout1);

            TextView symbolLayout = new TextView(this);
            LinearLayout.LayoutParams paramm2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, .3f);
            paramm2.setMargins(15, 10, 0, 10);
            symbolLayout.setLayoutParams(paramm2);
            symbolLayout.setText("%");
            layout.addView(symbolLayout);

            LinearLayout layout2 = new LinearLayout(this);
            layout2.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams paramm3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.35f);
            paramm3.setMargins(0, 10, 10, 30);
            layout2.setLayoutParams(paramm3);

            final TextView taxCalculationValue = new TextView(this);
            LinearLayout.LayoutParams paramm4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            paramm4.setMargins(0, 10, 0, 10);
            taxCalculationValue.setLayoutParams(param11);
            param11.gravity = Gravity.CENTER;
            // Tax amount is the percentage applied to subtotal minus discount. For example,
            // subtotal 200, discount 20 and tax 5 give 0.05 * 180 = 9.00.
            Float subTotalValue=Float.valueOf(subTotalTV.getText().toString());
            Float taxSelectedPercentage=Float.valueOf(taxModelArrayList.get(i).getTaxValue());
            Float discountValue=Float.valueOf(discountTV.getText().toString());
            Float removeDiscountfromSubTotal=subTotalValue-discountValue;
            Float finalResult=taxSelectedPercentage/100.0f;
            finalResult=finalResult*removeDiscountfromSubTotal;
            taxCalculationValue.setText(String.format(Locale.US, "%.2f",finalResult));
            taxPercentageValueList.add(new TaxValuesModel(String.valueOf(finalResult),taxModelArrayList.get(i).getTaxName()));
            layout2.addView(taxCalculationValue);
            layout.addView(layout2);
            detailsLayout.addView(layout);
        }
        RelativeLayout addTaxApply=new RelativeLayout(this);
        RelativeLayout.LayoutParams applyRLParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        addTaxApply.setLayoutParams(applyRLParam);
        RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0,0,20,10);
        TextView applyTV=new TextView(this);
        applyTV.setPadding(5,5,5,5);
        applyTV.setLayoutParams(param);
        applyTV.setText("Apply");
        applyTV.setTextColor(getResources().getColor(R.color.white));
        applyTV.setBackgroundResource(R.color.bluebarcolor);
        applyTV.setTextSize(20);
        addTaxApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset so that each Apply sums only the taxes checked at this moment.
                totalTaxValue=0.0f;
                for(int i=0; i<checkBoxViews.size(); i++){
                    if(((CheckBox)checkBoxViews.get(i)).isChecked()){
                        // Once set, this stays true until a tax row's click handler resets it.
                        isAtleastOnceChecked=true;
                    }
                }
                if(isAtleastOnceChecked){
                    finalselectedTaxes="";
                    checkedCBList=new ArrayList<>();
                    for (int k=0; k<checkBoxViews.size(); k++){
                        if(((CheckBox)checkBoxViews.get(k)).isChecked()){
                            checkedCBList.add((CheckBox)checkBoxViews.get(k));
                        }
                    }
                    for(int j=0; j<checkBoxViews.size(); j++){
                        CheckBox allCBs=(CheckBox)checkBoxViews.get(j);
                        if(allCBs.isChecked()){
                            // Checkbox text is the bare tax name, while the stored model name is
                            // "name(value)". Cutting at the first "(" lets them match, so "VAT(5)"
                            // compares as "VAT", ignoring case.
                            String selectedTax=allCBs.getText().toString();
                            TaxCheckBoxModel taxCheckBoxModel=taxCheckBoxModelArrayList.get(j);
                            String tax=taxCheckBoxModel.getTaxName();
                            String tax2=new StringTokenizer(tax,"(").nextToken();
                            if(selectedTax.equalsIgnoreCase(tax2)){
                                taxCheckBoxModel.getTaxView().setVisibility(View.VISIBLE);
                                // Adds that row's computed amount, not its percentage, so taxTV
                                // ends up showing the sum of the amounts for the checked taxes.
                                totalTaxValue=totalTaxValue+taxCheckBoxModel.getTaxValue();
                                taxTV.setText(String.format(Locale.US, "%.2f",totalTaxValue));
                                taxItemsRL.setVisibility(View.GONE);
                            }
                        }else{
                            String selectedTax=allCBs.getText().toString();
                            for (int i=0; i<taxCheckBoxModelArrayList.size(); i++){
                                TaxCheckBoxModel taxCheckBoxModel=taxCheckBoxModelArrayList.get(j);
                                String tax=taxCheckBoxModel.getTaxName();
                                String tax2=new StringTokenizer(tax,"(").nextToken();
                                if(selectedTax.equalsIgnoreCase(tax2)){
                                    taxCheckBoxModel.getTaxView().setVisibility(View.GONE);
                                    taxItemsRL.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                    Float totalvalue=0.0f;
                    for (int j=0; j<savedViews.size(); j++){
                        TextView amountTV=(TextView)savedViews.get(j);
                        Float value=Float.valueOf(amountTV.getText().toString());
                        totalvalue+=value;
                    }

                    Float finalTotal,sub2,f3;
                    sub2=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                    if(totalTaxValue<=0.0f){
                        finalTotal=sub2+Float.valueOf(taxTV.getText().toString());
                    }else{
                        finalTotal=sub2+totalTaxValue;
                    }
                    Float adjust;
                    // An empty adjustment counts as zero.
                    if(adjustmentTV.getText().toString().isEmpty()){
                        adjust=0.0f;
                    }else{
                        adjust=Float.valueOf(adjustmentTV.getText().toString());
                    }

                    // isAdjustPlusIcon picks whether the adjustment is added or subtracted. For
                    // example, subtotal less discount 180, tax 9 and adjustment 5 give 194.00 with
                    // plus and 184.00 with minus.
                    if(isAdjustPlusIcon){
                        f3=(totalTaxValue+adjust)+sub2;
                    }else{
                        f3=(totalTaxValue-adjust)+sub2;
                    }
                    grandTotalTV.setText(String.format(Locale.US, "%.2f",f3));

                    taxItemsDialog.dismiss();
                }else{
                    Toast.makeText(CreateNewInvoiceActivity.this,"Please select atleast one tax",Toast.LENGTH_LONG).show();
                }
            }
        });
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addTaxApply.addView(applyTV);
        detailsLayout.addView(addTaxApply);
        taxItemsDialog.show();
        // Looked up after setContentView, so the view exists even though show() has already run.
        View cancelImage=taxItemsDialog.findViewById(R.id.crossImage);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taxItemsDialog.dismiss();
            }
        });
    }

    /**
     * Creates one hidden row per tax under taxLayoutItems and rebuilds taxCheckBoxModelArrayList
     * with a matching entry at each index. The Apply handler in createDialogForTax later makes the
     * chosen rows visible.
     */
    public void createHiddenTaxItems(){
        // Records the rows already in taxLayoutItems before new ones are added, but only once some
        // tax has been applied.
        if(checkedCBList!=null && checkedCBList.size()>0){
            LinearLayout layout= taxLayoutItems;
            int viewsCount=layout.getChildCount();
            showingTaxViewsList=new ArrayList<>();
            for(int i=0; i<viewsCount; i++){
                View view=layout.getChildAt(i);
                showingTaxViewsList.add(view);
            }
        }
        taxCheckBoxModelArrayList=new ArrayList<>();
        for(int i=0; i<taxModelArrayList.size(); i++){
            RelativeLayout layout=new RelativeLayout(this);
            RelativeLayout.LayoutParams relParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(relParam);
            taxLayoutItems.addView(layout);
            RelativeLayout taxNameLayout=new RelativeLayout(this);
            RelativeLayout.LayoutParams param1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            taxNameLayout.setLayoutParams(param1);
            TextView taxNameTV=new TextView(this);
            taxNameTV.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            // The "name(value)" form is what Apply splits at "(" to match against checkbox text.
            taxNameTV.setText(taxModelArrayList.get(i).getTaxName()+"("+taxModelArrayList.get(i).getTaxValue()+")");
            taxNameTV.setTextSize(16);
            taxNameTV.setTextColor(getResources().getColor(R.color.black));
            taxNameLayout.addView(taxNameTV);
            layout.addView(taxNameLayout);

            RelativeLayout taxValueLayout=new RelativeLayout(this);
            // Fixed width of 200 pixels for the amount box, aligned to the right edge.
            RelativeLayout.LayoutParams param2=new RelativeLayout.LayoutParams(200,LinearLayout.LayoutParams.WRAP_CONTENT);
            param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            param2.setMargins(0,10,17,0);
            taxValueLayout.setPadding(5,5,5,5);
            taxValueLayout.setBackgroundResource(R.drawable.line_items);
            taxValueLayout.setLayoutParams(param2);
            TextView taxCalculationValue=new TextView(this);
            taxCalculationValue.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
            param1.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Same formula as the dialog: the percentage of subtotal minus discount, fixed at the
            // values shown when the row is built.
            Float subTotalValue=Float.valueOf(subTotalTV.getText().toString());
            Float taxSelectedPercentage=Float.valueOf(taxModelArrayList.get(i).getTaxValue());
            Float discountValue=Float.valueOf(discountTV.getText().toString());
            Float removeDiscountfromSubTotal=subTotalValue-discountValue;
            Float finalResult=taxSelectedPercentage/100.0f;
            finalResult=removeDiscountfromSubTotal*finalResult;
            taxCalculationValue.setText(String.format(Locale.US, "%.2f",finalResult));
            taxCalculationValue.setTextColor(getResources().getColor(R.color.black));
            taxValueLayout.addView(taxCalculationValue);
            layout.addView(taxValueLayout);
            // Rows start hidden; only a checked tax in Apply shows them.
            layout.setVisibility(View.GONE);
            taxCheckBoxModelArrayList.add(new TaxCheckBoxModel(taxNameTV.getText().toString(),layout,finalResult,taxCalculationValue,Float.valueOf(taxModelArrayList.get(i).getTaxValue())));
            taxItemViews.add(taxValueLayout);
            // Tapping a shown tax row clears the checked flag, builds a fresh set of rows and
            // opens the discount-change tax dialog.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAtleastOnceChecked=false;
                    createHiddenTaxItems();
                    createDialogForDiscountChangeTax();
                }
            });
        }
    }

    /**
     * Reprices every line item for the current currencyValue, then recomputes the subtotal, the
     * visible tax rows and the grand total, and replaces the saved item list.
     */
    public void changeLineItemPrices(){
        currencyChangeCount++;
        invoiceItemsPriceChangeList=new ArrayList<>();
        // With no item views the counter still increases, but nothing is recomputed and the saved
        // list is left as it was.
        if(itemCurrencyEffectedViewsModelArrayList!=null){
            for(int i=0; i<itemCurrencyEffectedViewsModelArrayList.size(); i++){
                ItemCurrencyEffectedViewsModel model=itemCurrencyEffectedViewsModelArrayList.get(i);
                // itemSavedValuesArrayList must line up index for index with
                // itemCurrencyEffectedViewsModelArrayList and be at least as long. Saved values
                // stay in the base amount, so repeated conversions don't compound.
                ItemSavedValues savedValuesModel=itemSavedValuesArrayList.get(i);

                TextView itenPriceTV=model.getItemPirce();
                TextView itemQuantityTV=model.getItemQuantity();
                TextView itemAmountTV=model.getItemAmount();
                TextView itemDiscountTV=model.getItemDiscount();
                TextView itemTaxTV=model.getItemTax();
                TextView itemTotalTV=model.getItemTotal();
                TextView itemNameTV=model.getItemName();
                TextView itemUnitTV=model.getItemUnit();

                Float itemPriceValue=savedValuesModel.getItemPrice();
                Float itemQuantity=savedValuesModel.getItemQuantity();
                Float itemAmountValue=savedValuesModel.getItemAmount();
                Float itemDiscountValue=savedValuesModel.getItemDiscount();
                Float itemTaxValue=savedValuesModel.getItemTax();
                Float itemTotalValue=savedValuesModel.getItemTotal();


                // Float division doesn't throw, so with the default "0" rate the price shows
                // Infinity, or NaN for a zero price. For example, saved price 100 at rate 2 gives
                // 50.00.
                itenPriceTV.setText(String.format(Locale.US, "%.2f",itemPriceValue/Float.valueOf(currencyValue)));

                // Amount uses the two-decimal price text, not the raw quotient, so rounding
                // carries through. With quantity 3 it gives 150.00.
                itemAmountTV.setText(String.format(Locale.US, "%.2f",Float.valueOf(itenPriceTV.getText().toString())*itemQuantity));

                // Item total is amount minus the saved discount plus the saved tax, for example
                // 150 - 10 + 5 = 145.00.
                itemTotalTV.setText(String.format(Locale.US, "%.2f",(Float.valueOf(itemAmountTV.getText().toString())-itemDiscountValue)+itemTaxValue));

                // The subtotal is the sum of all savedViews and is recomputed after each item.
                // Only the value after the last item is final.
                Float totalvalue=0.0f;
                for (int j=0; j<savedViews.size(); j++){
                    TextView amountTV=(TextView)savedViews.get(j);
                    Float value=Float.valueOf(amountTV.getText().toString());
                    totalvalue+=value;
                }
                subTotalTV.setText(String.format(Locale.US, "%.2f",totalvalue));

                Float finalTotal,sub2;
                sub2=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                Float adjust;
                if(adjustmentTV.getText().toString().isEmpty()){
                    adjust=0.0f;
                }else{
                    String adjustString=adjustmentTV.getText().toString();
                    if(!adjustString.isEmpty()){
                        // Thousands separators are stripped so that "1,200" parses as 1200.
                        if(adjustString.contains(",")){
                            adjustString=adjustString.replace(",","");
                        }
                    }
                    adjust=Float.valueOf(adjustString);
                }
                Float initTax,percentageTax=0.0f,taxValueWithoutDecimals;
                if(taxItemsRL.getVisibility()==View.VISIBLE){
                    percentageTax=Float.valueOf(taxTV.getText().toString());
                    taxValueWithoutDecimals=(percentageTax/100.0f);
                    initTax=taxValueWithoutDecimals*100.0f;
                    finalTotal=sub2-initTax;
                }else{
                    finalTotal=sub2;
                }

                Float f;
                if(isAdjustPlusIcon){
                    f=finalTotal+adjust;
                }else{
                    f=finalTotal-adjust;
                }
                // Recomputed from the subtotal just written, so the tax rows follow the new
                // prices.
                Float sub=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                Float newFinalTaxw=0.0f;
                for(int m=0; m<taxCheckBoxModelArrayList.size(); m++){
                    TaxCheckBoxModel model1=taxCheckBoxModelArrayList.get(m);
                    // Only rows that Apply made visible take part. Each is recalculated as its
                    // percentage of subtotal minus discount, then added to the grand total.
                    if(model1.getTaxView().getVisibility()==View.VISIBLE){
                        TextView taxValueTV=(TextView) taxCheckBoxModelArrayList.get(m).getTaxValueView();
                        Float taxValuePercentage=model1.getTaxPercentage();
                        Float f1=(taxValuePercentage/100.0f)*sub;
                        newFinalTaxw+=f1;
                        taxValueTV.setText(String.format(Locale.US, "%.2f",f1));
                    }
                }
                f=f+newFinalTaxw;

                grandTotalTV.setText(String.format(Locale.US, "%.2f",f));

                // Captures the displayed, already rounded strings of this item after repricing.
                invoiceItemsPriceChangeList.add(new InvoiceItemsSavingModel(itemNameTV.getText().toString(),"",itenPriceTV.getText().toString(),itemQuantityTV.getText().toString(),itemUnitTV.getText().toString(),itemDiscountTV.getText().toString(),itemTaxTV.getText().toString(),itemTotalTV.getText().toString(),itemAmountTV.getText().toString()));
            }
            // Cleared and refilled in place, not reassigned, so any other holder of this list sees
            // the new rows. An empty item list leaves it empty.
            invoiceItemsSavingModelArrayList.clear();
            invoiceItemsSavingModelArrayList.addAll(invoiceItemsPriceChangeList);

        }
    }

    // Builds the line-item views of the stored offline invoice and shows its saved totals.
    public void addDefaultLineItems()
    {
        InvoiceOffLineItemsModel invoiceOffLineItemsModel = null;
        if (offAccountId!=null&&!offAccountId.isEmpty()&&offlineDB.isInvoiceRecordPresent(Integer.valueOf(offAccountId)) > 0) {
            String invoiceResp = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
            // A JSONException is only printed. The model stays null, and the check below ends the
            // method.
            try {
                invoiceOffLineItemsModel = new InvoiceOffLineItemsModel(invoiceResp);
                ArrayList<ProductNameValModel> productNameValModelArrayList = invoiceOffLineItemsModel.getProductNameValModelArrayList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (invoiceOffLineItemsModel == null) {
            return;
        }
        // Every list below is read with get(i) for each product name. Each one must therefore be
        // at least as long as the product name list, or IndexOutOfBoundsException stops the build
        // partway.
        ArrayList<ProductNameValModel> productNameValModelArrayList = invoiceOffLineItemsModel.getProductNameValModelArrayList();
        ArrayList<ItemDescModel> itemDescModelArrayList = invoiceOffLineItemsModel.getItemDescModelArrayList();
        ArrayList<PriceValueModel> priceValueModelArrayList = invoiceOffLineItemsModel.getPriceValueModelArrayList();
        ArrayList<QuantityValModel> quantityValModelArrayList = invoiceOffLineItemsModel.getQuantityValModelArrayList();
        ArrayList<UsageUnitModel> usageUnitModelArrayList = invoiceOffLineItemsModel.getUsageUnitModelArrayList();
        ArrayList<DiscountAmountModel> discountAmountModelArrayList = invoiceOffLineItemsModel.getDiscountAmountModelArrayList();
        ArrayList<TaxValueModel> taxValueModelArrayList = invoiceOffLineItemsModel.getTaxValueModelArrayList();
        ArrayList<NetTotValModel> netTotValModelArrayList = invoiceOffLineItemsModel.getNetTotValModelArrayList();
        ArrayList<ProductTaxValuesModel> productTaxValuesModelArrayList = invoiceOffLineItemsModel.getProductTaxValuesModelArrayList();
        ArrayList<DiscountRadioModel> discountRadioModelArrayList = invoiceOffLineItemsModel.getDiscountRadioModelArrayList();
        ArrayList<ProdDetValModel> prodDetValModelArrayList = invoiceOffLineItemsModel.getProdDetValModelArrayList();

        // The first stored item is built without a delete icon. Its header layout is kept in the
        // plusImageRL field. Every later item gets a delete icon in its header.
        for (int i = 0; i < productNameValModelArrayList.size(); i++) {
            if (i == 0) {
                LinearLayout mainLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mainLL.setLayoutParams(mainParams);
                mainLL.setOrientation(LinearLayout.VERTICAL);

                plusImageRL = new RelativeLayout(CreateNewInvoiceActivity.this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                plusImageRL.setLayoutParams(layoutParams);
                plusImageRL.setId(1);

                // The product id is appended in the same row order as the other per-row lists, so
                // it can be removed by the same position on delete.
                itemProductIdList.add(prodDetValModelArrayList.get(i).getValue());

                LinearLayout itemNameLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemNameLL.setLayoutParams(mainParams1);
                itemNameLL.setOrientation(LinearLayout.HORIZONTAL);

                //name
                TextView productNameTV = new TextView(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                productNameTV.setLayoutParams(params6);
                productNameTV.setText("Item Name:");

                TextView productNameVlTV = new TextView(CreateNewInvoiceActivity.this);
                productNameVlTV.setLayoutParams(params6);
                productNameVlTV.setText(productNameValModelArrayList.get(i).getProductValue());

                itemNameLL.addView(productNameTV);
                itemNameLL.addView(productNameVlTV);

                //price
                LinearLayout itemPriceLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemPriceLL.setLayoutParams(mainParams2);
                itemPriceLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView partNoTV = new TextView(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                partNoTV.setLayoutParams(params7);
                partNoTV.setText("Item Price:");

                TextView partNoVlTV = new TextView(CreateNewInvoiceActivity.this);
                partNoVlTV.setLayoutParams(params7);
                // The price is reformatted to two decimals, e.g. "12.5" becomes "12.50".
                // ItemSavedValues later reads this text back with Float.valueOf. That round trip
                // relies on the default locale writing '.' as the decimal separator.
                partNoVlTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(priceValueModelArrayList.get(i).getPriceValue().toString())));

                itemPriceLL.addView(partNoTV);
                itemPriceLL.addView(partNoVlTV);


                //quantity
                LinearLayout itemHsLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemHsLL.setLayoutParams(mainParams3);
                itemHsLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemHSTV = new TextView(CreateNewInvoiceActivity.this);
                itemHSTV.setLayoutParams(params6);
                itemHSTV.setText("Item Quantity:");

                TextView itemHSVl = new TextView(CreateNewInvoiceActivity.this);
                itemHSVl.setLayoutParams(params6);
                itemHSVl.setText(quantityValModelArrayList.get(i).getQunatVal());

                itemHsLL.addView(itemHSTV);
                itemHsLL.addView(itemHSVl);

                //unit
                LinearLayout itemUnitLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemUnitLL.setLayoutParams(mainParams4);
                itemUnitLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemUnitTV = new TextView(CreateNewInvoiceActivity.this);
                itemUnitTV.setLayoutParams(params6);
                itemUnitTV.setText("Item Unit:");

                TextView itemUnitVl = new TextView(CreateNewInvoiceActivity.this);
                itemUnitVl.setLayoutParams(params6);
                itemUnitVl.setText(usageUnitModelArrayList.get(i).getUsageUnitVal());

                itemUnitLL.addView(itemUnitTV);
                itemUnitLL.addView(itemUnitVl);

                //Item Amount

                LinearLayout itemAmntLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemAmntLL.setLayoutParams(mainParams5);
                itemAmntLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemAmntTV = new TextView(CreateNewInvoiceActivity.this);
                itemAmntTV.setLayoutParams(params6);
                itemAmntTV.setText("Item Amount:");

                TextView itemAmntValTV = new TextView(CreateNewInvoiceActivity.this);
                itemAmntValTV.setLayoutParams(params6);
                // The amount row shows the same stored price value as the price row. It is not
                // multiplied by the quantity.
                itemAmntValTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(priceValueModelArrayList.get(i).getPriceValue())));


                itemAmntLL.addView(itemAmntTV);
                itemAmntLL.addView(itemAmntValTV);

                //item discount
                LinearLayout itemDiscountLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemDiscountLL.setLayoutParams(mainParams6);
                itemDiscountLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemDiscountTV = new TextView(CreateNewInvoiceActivity.this);
                itemDiscountTV.setLayoutParams(params6);
                itemDiscountTV.setText("Item Discount:");

                TextView itemDiscountValTV = new TextView(CreateNewInvoiceActivity.this);
                itemDiscountValTV.setLayoutParams(params6);
                itemDiscountValTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(discountAmountModelArrayList.get(i).getDiscVal())));

                itemDiscountLL.addView(itemDiscountTV);
                itemDiscountLL.addView(itemDiscountValTV);

                //item tax
                LinearLayout itemTaxLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemTaxLL.setLayoutParams(mainParams7);
                itemTaxLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemTaxTV = new TextView(CreateNewInvoiceActivity.this);
                itemTaxTV.setLayoutParams(params6);
                itemTaxTV.setText("Item Tax:");

                TextView itemTaxValTV = new TextView(CreateNewInvoiceActivity.this);
                itemTaxValTV.setLayoutParams(params6);
                itemTaxValTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(taxValueModelArrayList.get(i).getTaxVal())));

                itemTaxLL.addView(itemTaxTV);
                itemTaxLL.addView(itemTaxValTV);
                //item total
                LinearLayout itemTotalLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemTotalLL.setLayoutParams(mainParams8);
                itemTotalLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemTotalTV = new TextView(CreateNewInvoiceActivity.this);
                itemTotalTV.setLayoutParams(params6);
                itemTotalTV.setText("Item Total:");

                TextView itemTotalValTV = new TextView(CreateNewInvoiceActivity.this);
                itemTotalValTV.setLayoutParams(params6);
                itemTotalValTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(netTotValModelArrayList.get(i).getNetTotVal())));

                itemTotalLL.addView(itemTotalTV);
                itemTotalLL.addView(itemTotalValTV);

                // This description view is not added to the row layout. It is only held in the
                // currency model.
                TextView itemsListDescVl = new TextView(CreateNewInvoiceActivity.this);
                itemsListDescVl.setText(itemDescModelArrayList.get(i).getValue());

                mainLL.addView(plusImageRL);
                mainLL.addView(itemNameLL);
                mainLL.addView(itemPriceLL);
                mainLL.addView(itemHsLL);
                mainLL.addView(itemUnitLL);
                mainLL.addView(itemAmntLL);
                mainLL.addView(itemDiscountLL);
                mainLL.addView(itemTaxLL);
                mainLL.addView(itemTotalLL);

                // The row is added to calculatedItemLL before its entries are appended to the
                // lists. A row's child index matches its list index only if calculatedItemLL held
                // exactly as many children as the lists held entries before this method ran.
                calculatedItemLL.addView(mainLL);

                InvoiceItemsSavingModel invoiceItemsSavingModel = new InvoiceItemsSavingModel(productNameVlTV.getText().toString(),
                        itemDescModelArrayList.get(i).getValue(), partNoVlTV.getText().toString(),
                        itemHSVl.getText().toString(), itemUnitVl.getText().toString(), itemDiscountValTV.getText().toString(),
                        itemTaxValTV.getText().toString(), itemTotalValTV.getText().toString(), itemAmntValTV.getText().toString());

                invoiceItemsSavingModelArrayList.add(invoiceItemsSavingModel);

                ItemCurrencyEffectedViewsModel itemCurrencyEffectedViewsModel = new ItemCurrencyEffectedViewsModel(productNameVlTV, partNoVlTV,
                        itemsListDescVl, itemUnitVl, itemHSVl, itemAmntValTV, itemDiscountValTV, itemTaxValTV, itemTotalValTV);

                itemCurrencyEffectedViewsModelArrayList.add(itemCurrencyEffectedViewsModel);

                // All six values are parsed back from the TextView text. The price and quantity
                // must be plain numbers here, or Float.valueOf throws NumberFormatException.
                ItemSavedValues itemSavedValues = new ItemSavedValues(Float.valueOf(partNoVlTV.getText().toString())
                        , Float.valueOf(itemHSVl.getText().toString()), Float.valueOf(partNoVlTV.getText().toString())
                        , Float.valueOf(itemDiscountValTV.getText().toString()), Float.valueOf(itemTaxValTV.getText().toString())
                        , Float.valueOf(itemTotalValTV.getText().toString()));

                itemSavedValuesArrayList.add(itemSavedValues);

                savedViews.add(itemTotalValTV);

                // The discount type is compared ignoring case. "direct" and "noDiscount" record a
                // percentage of "0". Any other type records the displayed discount amount text as
                // the percentage.
                if ((discountRadioModelArrayList.get(i).getDiscountRadioVal().equalsIgnoreCase("direct"))
                        ||discountRadioModelArrayList.get(i).getDiscountRadioVal().equalsIgnoreCase("noDiscount")) {
                    discountPercentageValList.add("0");
                }
                else {
                    discountPercentageValList.add(itemDiscountValTV.getText().toString());
                }
                itemDescArrayList.add(itemDescModelArrayList.get(i).getValue());
                itemDiscountTypeArraylist.add(discountRadioModelArrayList.get(i).getDiscountRadioVal());
                itemProductTaxArrayList.add(productTaxValuesModelArrayList.get(i).getProductTaxVal());


                mainLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ViewGroup parent = (ViewGroup) v.getParent();
                                // The tapped row's position is kept in the field, so it is still
                                // available when the result of request 100 comes back.
                                childLayoutIndex = parent.indexOfChild(v);
                                int childCount = parent.getChildCount();

                                InvoiceItemsSavingModel model;
                                // Both branches take the model from
                                // invoiceItemsSavingModelArrayList, whatever the value of
                                // currencyChangeCount.
                                if (currencyChangeCount > 1 && calculatedItemLL.getChildCount() >= 1) {
                                    model = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                                } else {
                                    model = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                                }
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(model);

                                // The selected row is handed to InvoiceItemsActivity as JSON in
                                // shared preferences, not as an intent extra.
                                CRMSharedPreferences.saveLineItemObjForUpdate(CreateNewInvoiceActivity.this, jsonString);
                                Intent intent = new Intent(CreateNewInvoiceActivity.this, InvoiceItemsActivity.class);
                                startActivityForResult(intent, 100);
                            }
                        });
                // The invoice totals come from the stored response, not from summing the rows.
                // They are rewritten with the same values on every loop pass.
                subTotalTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceOffLineItemsModel.getSubTotalValue())));
                discountTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceOffLineItemsModel.getFinalDiscountValue())));
                taxTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceOffLineItemsModel.getFinalTaxValue())));
                adjustmentTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceOffLineItemsModel.getAdjustmentValue())));
                grandTotalTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceOffLineItemsModel.getGrandTotalValue())));
            }
            else
            {
                LinearLayout mainLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mainLL.setLayoutParams(mainParams);
                mainLL.setOrientation(LinearLayout.VERTICAL);

                RelativeLayout cutImageRL = new RelativeLayout(CreateNewInvoiceActivity.this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cutImageRL.setLayoutParams(layoutParams);
                cutImageRL.setId(1);

                RelativeLayout.LayoutParams cutImageParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cutImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                cutImageParams.setMargins(10, 0, 0, 0);

                itemProductIdList.add(prodDetValModelArrayList.get(i).getValue());
                ImageView cuttingImg = new ImageView(CreateNewInvoiceActivity.this);
                cuttingImg.setBackgroundResource(R.drawable.delete_icon);
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // This margin is set on cutImageParams. The icon itself uses imgParams, which is
                // aligned to the parent's right edge.
                cutImageParams.setMargins(10, 0, 0, 0);
                imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                cuttingImg.setLayoutParams(imgParams);
                cutImageRL.addView(cuttingImg);
                // Removes the line item and recalculates the invoice totals
                cuttingImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RelativeLayout parentRL = (RelativeLayout) view.getParent();
                        // This walks up from the icon to its header layout, then to the row, then
                        // to calculatedItemLL. It depends on the icon sitting directly in the
                        // header, and the header directly in the row.
                        LinearLayout mainLL = (LinearLayout) parentRL.getParent();
                        ViewGroup parent = (ViewGroup) mainLL.getParent();
                        int position = parent.indexOfChild(mainLL);

                        // Only these five lists are shortened here. The other per-row lists keep
                        // the deleted row's entry.
                        invoiceItemsSavingModelArrayList.remove(position);
                        itemDescArrayList.remove(position);
                        itemProductIdList.remove(position);
                        discountPercentageValList.remove(position);
                        savedViews.remove(position);

                        Float calculatedItemTotalVal = 0f;

                        // savedViews has already lost the deleted row, so the sum covers only the
                        // remaining rows. For example, remaining totals of 10.00 and 5.50 give a
                        // sub total of "15.50".
                        for (int i = 0; i < savedViews.size(); i++) {
                            TextView itemTotalTV = (TextView) savedViews.get(i);

                            Float itemTotal = Float.valueOf(itemTotalTV.getText().toString());
                            calculatedItemTotalVal = calculatedItemTotalVal + itemTotal;
                        }
                        subTotalTV.setText(String.format(Locale.US, "%.2f",calculatedItemTotalVal));

                        // A percentage discount is recomputed from the new sub total, e.g. 10% of
                        // 15.50 gives "1.55". Otherwise discountTV keeps its current amount
                        // unchanged.
                        if(isPercentChecked) {
                            Float discountPercentageValue = Float.valueOf(percentageSavedValue);
                            calculatedItemTotalVal = Float.valueOf(subTotalTV.getText().toString());
                            Float discountCalculation = (discountPercentageValue / 100) * calculatedItemTotalVal;
                            discountTV.setText(String.format(Locale.US, "%.2f",discountCalculation));
                        }

                            // The sub total and discount are read back from their TextView text,
                            // so both must hold plain numbers at this point.
                            Float subTotalAftDiscVl = Float.valueOf(subTotalTV.getText().toString())
                                    - Float.valueOf(discountTV.getText().toString());

                            Float adjustValue = 0f;
                            Float itemTotalWithAdjust;
                            Float itemTotalAfterDiscount = 0f;

                        // An empty adjustment field counts as 0.
                        if(adjustmentTV.getText().toString().isEmpty()) {
                            adjustValue=0f;
                        }else{
                            adjustValue = Float.valueOf(adjustmentTV.getText().toString());
                        }
                            Float itemTotalAfterTax = 0f;

                            // (taxTotalValue / 100) * 100 gives back the tax total currently
                            // shown, apart from float rounding. That amount is taken off here. The
                            // loop below then adds the freshly computed taxes. Example: 15.50 -
                            // 1.55 - 0.70 = 13.25.
                            if(taxItemsRL.getVisibility() == View.VISIBLE) {
                                itemTotalAfterDiscount = subTotalAftDiscVl;
                                Float taxTotalValue = Float.valueOf(taxTV.getText().toString());

                                Float itemTotalTaxVl = (taxTotalValue / 100) * 100;
                                itemTotalAfterTax = itemTotalAfterDiscount - itemTotalTaxVl;

                            } else {
                                itemTotalAfterTax = subTotalAftDiscVl;
                            }
                            // The plus icon state adds the adjustment. Any other state subtracts
                            // it.
                            if (isAdjustPlusIcon) {

                                itemTotalWithAdjust = Float.valueOf(itemTotalAfterTax + adjustValue);

                            } else {
                                itemTotalWithAdjust = Float.valueOf(itemTotalAfterTax - adjustValue);
                            }
                             // The taxes are based on the sub total after the discount, not after
                             // the adjustment. For example, 15.50 - 1.55 = 13.95.
                             itemTotalAfterDiscount = Float.valueOf(subTotalTV.getText().toString())
                                    - Float.valueOf(discountTV.getText().toString());

                            Float taxesTotal = 0f;

                            // Only tax rows whose view is visible are counted. Each one is
                            // recomputed from its stored percentage and its text is rewritten. For
                            // example, 5% of 13.95 is 0.6975, shown as "0.70".
                            for(int j=0;j<taxCheckBoxModelArrayList.size();j++) {
                                View taxView = taxCheckBoxModelArrayList.get(j).getTaxView();
                                if(taxView.getVisibility()==View.VISIBLE) {
                                    TextView taxValueTV = (TextView) taxCheckBoxModelArrayList.get(j).getTaxValueView();
                                    Float taxValueTVVal = taxCheckBoxModelArrayList.get(j).getTaxPercentage();
                                    Float itemTotalTax = itemTotalAfterDiscount * (taxValueTVVal / 100);
                                    taxesTotal = taxesTotal + itemTotalTax;
                                    taxValueTV.setText(String.format(Locale.US, "%.2f",itemTotalTax));
                                }
                            }
                            // Grand total = sub total - discount - previous tax total ± adjustment
                            // + recomputed taxes. For example, 13.25 + 2.00 + 0.70 = 15.95.
                            Float itemTotalAfterCurrency = itemTotalWithAdjust + taxesTotal;

                            grandTotalTV.setText(String.format(Locale.US, "%.2f",itemTotalAfterCurrency));
                        // The row view is removed last, because position was taken from it before
                        // any list was changed.
                        calculatedItemLL.removeViewAt(position);

                    }
                });


                LinearLayout itemNameLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemNameLL.setLayoutParams(mainParams1);
                itemNameLL.setOrientation(LinearLayout.HORIZONTAL);

                //name
                TextView productNameTV = new TextView(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                productNameTV.setLayoutParams(params6);
                productNameTV.setText("Item Name:");

                TextView productNameVlTV = new TextView(CreateNewInvoiceActivity.this);
                productNameVlTV.setLayoutParams(params6);
                productNameVlTV.setText(productNameValModelArrayList.get(i).getProductValue());

                itemNameLL.addView(productNameTV);
                itemNameLL.addView(productNameVlTV);

                //price
                LinearLayout itemPriceLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemPriceLL.setLayoutParams(mainParams2);
                itemPriceLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView partNoTV = new TextView(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                partNoTV.setLayoutParams(params7);
                partNoTV.setText("Item Price:");

                TextView partNoVlTV = new TextView(CreateNewInvoiceActivity.this);
                partNoVlTV.setLayoutParams(params7);
                // Unlike the first item, this price text is shown as stored, without two-decimal
                // formatting. It is still parsed with Float.valueOf below, so it must be a plain
                // number.
                partNoVlTV.setText(priceValueModelArrayList.get(i).getPriceValue());

                itemPriceLL.addView(partNoTV);
                itemPriceLL.addView(partNoVlTV);


                //quantity
                LinearLayout itemHsLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemHsLL.setLayoutParams(mainParams3);
                itemHsLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemHSTV = new TextView(CreateNewInvoiceActivity.this);
                itemHSTV.setLayoutParams(params6);
                itemHSTV.setText("Item Quantity:");

                TextView itemHSVl = new TextView(CreateNewInvoiceActivity.this);
                itemHSVl.setLayoutParams(params6);
                itemHSVl.setText(quantityValModelArrayList.get(i).getQunatVal());

                itemHsLL.addView(itemHSTV);
                itemHsLL.addView(itemHSVl);

                //unit
                LinearLayout itemUnitLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemUnitLL.setLayoutParams(mainParams4);
                itemUnitLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemUnitTV = new TextView(CreateNewInvoiceActivity.this);
                itemUnitTV.setLayoutParams(params6);
                itemUnitTV.setText("Item Unit:");

                TextView itemUnitVl = new TextView(CreateNewInvoiceActivity.this);
                itemUnitVl.setLayoutParams(params6);
                itemUnitVl.setText(usageUnitModelArrayList.get(i).getUsageUnitVal());

                itemUnitLL.addView(itemUnitTV);
                itemUnitLL.addView(itemUnitVl);

                //Item Amount

                LinearLayout itemAmntLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemAmntLL.setLayoutParams(mainParams5);
                itemAmntLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemAmntTV = new TextView(CreateNewInvoiceActivity.this);
                itemAmntTV.setLayoutParams(params6);
                itemAmntTV.setText("Item Amount:");

                TextView itemAmntValTV = new TextView(CreateNewInvoiceActivity.this);
                itemAmntValTV.setLayoutParams(params6);
                itemAmntValTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(priceValueModelArrayList.get(i).getPriceValue())));

                itemAmntLL.addView(itemAmntTV);
                itemAmntLL.addView(itemAmntValTV);

                //item discount
                LinearLayout itemDiscountLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemDiscountLL.setLayoutParams(mainParams6);
                itemDiscountLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemDiscountTV = new TextView(CreateNewInvoiceActivity.this);
                itemDiscountTV.setLayoutParams(params6);
                itemDiscountTV.setText("Item Discount:");

                TextView itemDiscountValTV = new TextView(CreateNewInvoiceActivity.this);
                itemDiscountValTV.setLayoutParams(params6);
                itemDiscountValTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(discountAmountModelArrayList.get(i).getDiscVal())));


                itemDiscountLL.addView(itemDiscountTV);
                itemDiscountLL.addView(itemDiscountValTV);

                //item tax
                LinearLayout itemTaxLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemTaxLL.setLayoutParams(mainParams7);
                itemTaxLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemTaxTV = new TextView(CreateNewInvoiceActivity.this);
                itemTaxTV.setLayoutParams(params6);
                itemTaxTV.setText("Item Tax:");

                TextView itemTaxValTV = new TextView(CreateNewInvoiceActivity.this);
                itemTaxValTV.setLayoutParams(params6);
                itemTaxValTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(taxValueModelArrayList.get(i).getTaxVal())));

                itemTaxLL.addView(itemTaxTV);
                itemTaxLL.addView(itemTaxValTV);
                //item total
                LinearLayout itemTotalLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemTotalLL.setLayoutParams(mainParams8);
                itemTotalLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemTotalTV = new TextView(CreateNewInvoiceActivity.this);
                itemTotalTV.setLayoutParams(params6);
                itemTotalTV.setText("Item Total:");

                TextView itemTotalValTV = new TextView(CreateNewInvoiceActivity.this);
                itemTotalValTV.setLayoutParams(params6);
                itemTotalValTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(netTotValModelArrayList.get(i).getNetTotVal())));

                itemTotalLL.addView(itemTotalTV);
                itemTotalLL.addView(itemTotalValTV);
                TextView itemsListDescVl = new TextView(CreateNewInvoiceActivity.this);
                itemsListDescVl.setText(itemDescModelArrayList.get(i).getValue());

                mainLL.addView(cutImageRL);
                mainLL.addView(itemNameLL);
                mainLL.addView(itemPriceLL);
                mainLL.addView(itemHsLL);
                mainLL.addView(itemUnitLL);
                mainLL.addView(itemAmntLL);
                mainLL.addView(itemDiscountLL);
                mainLL.addView(itemTaxLL);
                mainLL.addView(itemTotalLL);

                calculatedItemLL.addView(mainLL);

                InvoiceItemsSavingModel invoiceItemsSavingModel = new InvoiceItemsSavingModel(productNameVlTV.getText().toString(),
                        itemDescModelArrayList.get(i).getValue(), partNoVlTV.getText().toString(),
                        itemHSVl.getText().toString(), itemUnitVl.getText().toString(), itemDiscountValTV.getText().toString(),
                        itemTaxValTV.getText().toString(), itemTotalValTV.getText().toString(), itemAmntValTV.getText().toString());

                invoiceItemsSavingModelArrayList.add(invoiceItemsSavingModel);

                ItemSavedValues itemSavedValues = new ItemSavedValues(Float.valueOf(partNoVlTV.getText().toString())
                        , Float.valueOf(itemHSVl.getText().toString()), Float.valueOf(partNoVlTV.getText().toString())
                        , Float.valueOf(itemDiscountValTV.getText().toString()), Float.valueOf(itemTaxValTV.getText().toString())
                        , Float.valueOf(itemTotalValTV.getText().toString()));

                itemSavedValuesArrayList.add(itemSavedValues);

                // This uses the same rule as the first item: "direct" or "noDiscount", ignoring
                // case, records "0". Any other type records the displayed discount text.
                if ((discountRadioModelArrayList.get(i).getDiscountRadioVal().equalsIgnoreCase("direct"))
                        ||discountRadioModelArrayList.get(i).getDiscountRadioVal().equalsIgnoreCase("noDiscount")) {
                    discountPercentageValList.add("0");
                }
                else {
                    discountPercentageValList.add(itemDiscountValTV.getText().toString());
                }
                ItemCurrencyEffectedViewsModel itemCurrencyEffectedViewsModel = new ItemCurrencyEffectedViewsModel(productNameVlTV, partNoVlTV,
                        itemsListDescVl, itemUnitVl, itemHSVl, itemAmntValTV, itemDiscountValTV, itemTaxValTV, itemTotalValTV);

                itemCurrencyEffectedViewsModelArrayList.add(itemCurrencyEffectedViewsModel);
                itemDescArrayList.add(itemDescModelArrayList.get(i).getValue());
                itemDiscountTypeArraylist.add(discountRadioModelArrayList.get(i).getDiscountRadioVal());
                itemProductTaxArrayList.add(productTaxValuesModelArrayList.get(i).getProductTaxVal());

                savedViews.add(itemTotalValTV);

                mainLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ViewGroup parent = (ViewGroup) v.getParent();
                                childLayoutIndex = parent.indexOfChild(v);
                                int childCount = parent.getChildCount();

                                InvoiceItemsSavingModel model;
                                // After more than one currency change, the row is read from
                                // invoiceItemsPriceChangeList. That list must then have an entry
                                // at the tapped row's position.
                                if (currencyChangeCount >1&&calculatedItemLL.getChildCount()>=1) {
                                    model = invoiceItemsPriceChangeList.get(childLayoutIndex);
                                } else {
                                    model = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                                }
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(model);

                                CRMSharedPreferences.saveLineItemObjForUpdate(CreateNewInvoiceActivity.this, jsonString);
                                Intent intent = new Intent(CreateNewInvoiceActivity.this, InvoiceItemsActivity.class);
                                startActivityForResult(intent, 100);
                            }
                        });

                // As with the first item, the totals come from the stored response and are the
                // same on every pass.
                subTotalTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceOffLineItemsModel.getSubTotalValue())));
                discountTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceOffLineItemsModel.getFinalDiscountValue())));
                taxTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceOffLineItemsModel.getFinalTaxValue())));
                adjustmentTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceOffLineItemsModel.getAdjustmentValue())));
                grandTotalTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceOffLineItemsModel.getGrandTotalValue())));
                // This runs only for items after the first. With a single stored item, the
                // adjustment sign keeps its current state. "plus", ignoring case, selects plus.
                // Any other value, including an empty one, selects minus.
                if(invoiceOffLineItemsModel.getAdjustmentType().equalsIgnoreCase("plus")){

                    isAdjustPlusIcon=true;
                    isAdjustMinusIcon=false;

                    // The selected sign is shown with a dark gray background, and the other sign
                    // is reset to white.
                    adjustmentMinusIcon.setBackgroundResource(R.color.white);
                    adjustmentPlusIcon.setBackgroundResource(R.color.darkgray);

                }else{

                    isAdjustPlusIcon=false;
                    isAdjustMinusIcon=true;

                    adjustmentMinusIcon.setBackgroundResource(R.color.darkgray);
                    adjustmentPlusIcon.setBackgroundResource(R.color.white);

                }
            }
        }
    }

    //for showing the dialog that contains the list of tax items
    public void showTaxItems(String comingFromDefault) {
        // "Norecords", compared without case, marks a product with no taxes. Any other value is
        // parsed as "^"-separated entries.
        productTaxValue = editInvoiceDataModel.getProdcutFinalTaxValue();//getting value from edit invoice model list
        // Any sub total below 1 triggers the alert, not only 0. Non-numeric text throws
        // NumberFormatException.
        if (Float.valueOf(subTotalTV.getText().toString()) < 1) {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Sub total should not be 0");
            alertDialog.setPositiveButton("Ok", null);
            alertDialog.show();
        } else if (productTaxValue.equalsIgnoreCase("Norecords")) {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("No taxes defined for this item");
            alertDialog.setPositiveButton("Ok", null);
            alertDialog.show();

        } else {
            taxModelArrayList = new ArrayList<>();//initialising the array list
            String taxValue, itemTaxvalue, taxName;
            taxValue = taxName = itemTaxvalue = "";

            if (!productTaxValue.equalsIgnoreCase("Norecords")) {

                // entries are separated by "^", each entry holds name$value$percent
                StringTokenizer stringTokenizer = new StringTokenizer(productTaxValue, "^");

                while (stringTokenizer.hasMoreTokens()) {
                    String token = stringTokenizer.nextToken().toString();
                    // Each entry must yield at least three "$" pieces, or nextToken throws
                    // NoSuchElementException. Empty pieces are skipped, so "A$$5" has only two.
                    // Extra pieces are ignored. "VAT$5$2.5" gives name VAT, value 5 and percent
                    // 2.5.
                    StringTokenizer stringTokenizer1 = new StringTokenizer(token, "$");
                    for (int i = 0; i <= 2; i++) {

                        if (i == 0) {
                            taxName = stringTokenizer1.nextToken().toString();
                        } else if (i == 1) {
                            taxValue = stringTokenizer1.nextToken().toString();
                        } else if (i == 2) {
                            itemTaxvalue = stringTokenizer1.nextToken().toString();

                            // The third piece is added to totalTaxPercent. Nothing in this method
                            // resets that field, so the sum carries over from earlier calls.
                            totalTaxPercent = totalTaxPercent + Float.valueOf(itemTaxvalue);

                        }

                    }
                    taxModelArrayList.add(new TaxModel(taxName, taxValue, itemTaxvalue));

                }
            }
            // These lists are recreated on every call, so the builders below start from empty
            // lists.
            taxItemViews = new ArrayList<>();//initialise array list
            checkBoxViews = new ArrayList<>();//initialise the array list
            taxCheckBoxModelArrayList = new ArrayList<>();//initialise array list
            createHiddenTaxItems();
            createDialogForTax(comingFromDefault);
        }


    }

    //initialise and creates dialog
    public void createDialogForTax(final String comingFromDefault) {
        taxItemsDialog = new Dialog(CreateNewInvoiceActivity.this);
        taxItemsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        taxItemsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        taxItemsDialog.setContentView(R.layout.tax_layout);
        // The back key cannot close the dialog. Only a successful Apply or the cross image
        // dismisses it.
        taxItemsDialog.setCancelable(false);
        LinearLayout mainLL = (LinearLayout) taxItemsDialog.findViewById(R.id.taxDetailsLL);
        // Builds one row per parsed tax, in list order. The check box for row i sits at index i of
        // checkBoxViews, and the Apply handler relies on that index.
        for (int i = 0; i < taxModelArrayList.size(); i++) {
            LinearLayout mainll = new LinearLayout(CreateNewInvoiceActivity.this);

            LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mainll.setLayoutParams(layout_params);
            mainll.setBackgroundResource(R.color.white);

            LinearLayout checkBoxLL = new LinearLayout(CreateNewInvoiceActivity.this);

            LinearLayout.LayoutParams checkBoxLLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkBoxLLParams.setMargins(10, 70, 0, 0);
            checkBoxLL.setLayoutParams(checkBoxLLParams);
            checkBoxLL.setOrientation(LinearLayout.VERTICAL);


            final CheckBox checkBox = new CheckBox(CreateNewInvoiceActivity.this);


            checkBox.setText(taxModelArrayList.get(i).getTaxName());
            if (comingFromDefault.equalsIgnoreCase("comingFromDefault")) {
                checkBox.setChecked(true);
            }
            // The listener is attached after the default pre-check, so checking the boxes for the
            // default path does not fire it.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        Float totalTaxValueAdded = Float.valueOf(taxTV.getText().toString());
                        Float totalAmt = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float totalTaxAmount = ((totalTaxValueAdded + getTaxValue(buttonView.getText().toString())) / 100) * totalAmt;
                        String value = String.format(Locale.US, "%.2f", (totalAmt + totalTaxAmount));


                        buttonView.setChecked(true);
                    } else {
                        Float totalTaxValueAdded = Float.valueOf(taxTV.getText().toString());
                        Float totalAmt = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float totalTaxAmount = ((totalTaxValueAdded - getTaxValue(buttonView.getText().toString())) / 100) * totalAmt;
                        String value = String.format(Locale.US, "%.2f", (totalAmt + totalTaxAmount));

                        buttonView.setChecked(false);
                    }
                }
            });
            checkBoxLL.addView(checkBox);
            checkBoxViews.add(checkBox);

            LinearLayout wrapUpperLL = new LinearLayout(CreateNewInvoiceActivity.this);
            LinearLayout.LayoutParams wrapUpperLLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT, 2.0f);
            checkBoxLLParams.setMargins(0, 5, 0, 0);
            wrapUpperLL.setLayoutParams(wrapUpperLLParams);
            wrapUpperLL.setOrientation(LinearLayout.HORIZONTAL);

            // This is a 1-pixel-high black line filling the row width, used as a divider under the
            // check box.
            LinearLayout.LayoutParams blackBoxParams = new LinearLayout.LayoutParams(0, 1, 1f);
            View blackBox = new View(CreateNewInvoiceActivity.this);
            blackBox.setLayoutParams(blackBoxParams);
            blackBox.setBackgroundResource(R.color.black);
            wrapUpperLL.addView(blackBox);


            checkBoxLL.addView(wrapUpperLL);
            mainLL.addView(checkBoxLL);

            LinearLayout wrapLowerLL = new LinearLayout(CreateNewInvoiceActivity.this);
            LinearLayout.LayoutParams wrapLowerLLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3.0f);
            checkBoxLLParams.setMargins(5, 10, 5, 0);
            wrapLowerLL.setOrientation(LinearLayout.HORIZONTAL);
            wrapLowerLL.setLayoutParams(wrapLowerLLParams);

            LinearLayout boxLLForPercentage = new LinearLayout(CreateNewInvoiceActivity.this);
            boxLLForPercentage.setBackgroundResource(R.drawable.line_items);
            // The row splits its width by weight: 1.35, 0.3 and 1.35 out of 3.0 give 45% for the
            // percentage box, 10% for the "%" sign and 45% for the amount.
            LinearLayout.LayoutParams boxLLForPercentageParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.35F);
            boxLLForPercentageParams.setMargins(10, 10, 5, 0);
            boxLLForPercentage.setLayoutParams(boxLLForPercentageParams);

            TextView percentageTV = new TextView(CreateNewInvoiceActivity.this);
            LinearLayout.LayoutParams percentageTVParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            percentageTVParams.setMargins(0, 10, 0, 10);
            percentageTV.setLayoutParams(percentageTVParams);
            percentageTVParams.gravity = Gravity.CENTER;
            percentageTV.setText(String.format(Locale.US, "%.2f", Float.parseFloat(taxModelArrayList.get(i).getTaxValue())));
            boxLLForPercentage.addView(percentageTV);


            wrapLowerLL.addView(boxLLForPercentage);

            //% symbol
            TextView percentageSymbolTV = new TextView(CreateNewInvoiceActivity.this);
            LinearLayout.LayoutParams percentageSymbolTVParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3F);
            percentageSymbolTVParams.setMargins(15, 10, 0, 10);
            percentageSymbolTV.setLayoutParams(percentageSymbolTVParams);
            percentageSymbolTV.setText("%");
            wrapLowerLL.addView(percentageSymbolTV);


            LinearLayout boxLLForTaxValue = new LinearLayout(CreateNewInvoiceActivity.this);
            boxLLForTaxValue.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams boxLLForTaxValueParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.35F);
            boxLLForTaxValueParams.setMargins(0, 10, 10, 30);
            boxLLForTaxValue.setLayoutParams(boxLLForTaxValueParams);


            TextView taxValuePercentageTV = new TextView(CreateNewInvoiceActivity.this);
            LinearLayout.LayoutParams taxValuePercentageTVParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            taxValuePercentageTVParams.setMargins(0, 10, 0, 10);
            taxValuePercentageTV.setLayoutParams(percentageTVParams);
            percentageTVParams.gravity = Gravity.CENTER;
            Float subTotal = Float.valueOf(subTotalTV.getText().toString()); //subTotal
            Float taxValuePercentage = 0.0f;
            // The amount is based on the sub total without the discount. A tax value of 5 on a sub
            // total of 200 shows 10.00.
            taxValuePercentage = Float.valueOf(taxModelArrayList.get(i).getTaxValue()) / 100 * subTotal;

            taxValuePercentageTV.setText(String.format(Locale.US, "%.2f", taxValuePercentage));

            boxLLForTaxValue.addView(taxValuePercentageTV);//added the text view to the boxLLForTAxValue


            wrapLowerLL.addView(boxLLForTaxValue);//wrapLowerLL should have the boxLLForTaxValue

            //Next step is to add the wrapLowerLL to mainLL

            mainLL.addView(wrapLowerLL);

        }
        //done in creating the list of items
        //create the apply button so that it will put the tax values


        RelativeLayout relativeLayout = new RelativeLayout(CreateNewInvoiceActivity.this);
        // The click listener is on this layout, not on the text, so a tap anywhere in the row
        // applies.
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(relativeLayout_params);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 20, 10);


        TextView textView = new TextView(CreateNewInvoiceActivity.this);
        textView.setPadding(5, 5, 5, 5);
        textView.setLayoutParams(params);
        textView.setText("Apply");
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.color.bluebarcolor);
        textView.setTextSize(20);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resetting the field lets a second Apply recompute the total from the boxes
                // instead of adding to the previous total.
                totalTaxValue = 0.0f;

                for (int i = 0; i < checkBoxViews.size(); i++) {
                    if (((CheckBox) checkBoxViews.get(i)).isChecked()) {
                        isAtleastOnceChecked = true;
                    }

                }


                if (isAtleastOnceChecked) {

                    finalselectedTaxes = "";
                    //finding the selected checkboxes

                    checkedCBList = new ArrayList<>();

                    for (int i = 0; i < checkBoxViews.size(); i++) {
                        CheckBox cb = (CheckBox) checkBoxViews.get(i);

                        if (cb.isChecked()) {

                            checkedCBList.add(((CheckBox) checkBoxViews.get(i)));


                        }
                    }


                    for (int i = 0; i < checkBoxViews.size(); i++) {
                        CheckBox cb = (CheckBox) checkBoxViews.get(i);

                        if (cb.isChecked()) {
                            isFinalTaxSelected = true;

                            String taxName = cb.getText().toString();
                            // This pairs check box i with tax model i, so
                            // taxCheckBoxModelArrayList must hold its entries in the same order as
                            // taxModelArrayList. Only the part of the model name before the first
                            // "(" is compared with the check box text.
                            TaxCheckBoxModel taxCheckBoxModelCb = taxCheckBoxModelArrayList.get(i);
                            String name = taxCheckBoxModelCb.getTaxName();
                            StringTokenizer stringTokenizer = new StringTokenizer(name, "(");
                            if (taxName.equalsIgnoreCase(stringTokenizer.nextToken())) {
                                taxCheckBoxModelCb.getTaxView().setVisibility(View.VISIBLE);
                                // taxTV is rewritten after each matched box, so after the loop it
                                // holds the sum over all checked taxes.
                                totalTaxValue += taxCheckBoxModelCb.getTaxValue();
                                taxTV.setText(String.format(Locale.US, "%.2f", totalTaxValue));
                                //hiding the tax layout
                                taxItemsRL.setVisibility(View.GONE);


                            }

                        } else {

                            String taxName = cb.getText().toString();
                            //setting visibility for the taxes which are deselected
                            for (int j = 0; j < taxCheckBoxModelArrayList.size(); j++) {
                                TaxCheckBoxModel taxCheckBoxModelCb = taxCheckBoxModelArrayList.get(i);
                                String name = taxCheckBoxModelCb.getTaxName();
                                StringTokenizer stringTokenizer = new StringTokenizer(name, "(");
                                if (taxName.equalsIgnoreCase(stringTokenizer.nextToken())) {

                                    taxCheckBoxModelCb.getTaxView().setVisibility(View.GONE);

                                    taxItemsRL.setVisibility(View.GONE);
                                }
                            }
                        }
                    }//end of level checkbox one for loop


                    //now fetching the tax percentage Value for the tax which is checked

                    Float totalTaxPercentage = 0.0f;
                    // Each checked box is matched by name, ignoring case, against
                    // taxPercentageValueList. A name listed twice there is counted twice.
                    for (int i = 0; i < checkedCBList.size(); i++) {
                        for (int n = 0; n < taxPercentageValueList.size(); n++) {
                            String taxName = taxPercentageValueList.get(n).getTaxName();
                            if (checkedCBList.get(i).getText().toString().equalsIgnoreCase(taxName)) {
                                totalTaxPercentage += Float.valueOf(taxPercentageValueList.get(n).getTaxPercentageValue());
                            }
                        }
                    }
                    Float totalTaxValueAdded = 0.0f;
                    for (int k = 0; k < savedViews.size(); k++) {
                        String taxVal = ((TextView) (savedViews.get(k))).getText().toString();
                        Float tax = Float.valueOf(taxVal);
                        totalTaxValueAdded += tax;
                    }
                    //adjustment value
                    Float adjVal = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());

                    Float totalTaxAmount;
                    // If no checked box matched a tax model, totalTaxValue stays 0, and the amount
                    // already shown in taxTV is used.
                    if (totalTaxValue > 0) {
                        totalTaxAmount = adjVal + totalTaxValue;
                    } else {
                        totalTaxAmount = adjVal + Float.valueOf(taxTV.getText().toString());
                    }

                    Float totalAmount;

                    Float adjustVal = 0.0f;
                    // An empty adjustment field counts as 0.
                    if (!adjustmentTV.getText().toString().isEmpty()) {
                        totalAmount = 0.0f;
                        adjustVal = Float.valueOf(adjustmentTV.getText().toString());
                    } else {
                        totalAmount = 0.0f;
                    }
                    //plus condition
                    if (isAdjustPlusIcon) {

                        totalAmount += totalTaxPercentage + adjustVal;
                    } else {

                        totalAmount += totalTaxPercentage - adjustVal;

                    }

                    //add amount after considering adjustments
                    totalAmount += adjVal;
                    grandTotalTV.setText(String.format(Locale.US, "%.2f", totalAmount));

                    // The dialog closes only when at least one box is checked. Otherwise the toast
                    // shows and the dialog stays open.
                    taxItemsDialog.dismiss();
                } else {

                    Toast.makeText(CreateNewInvoiceActivity.this, "Please select atleast one tax", Toast.LENGTH_LONG).show();


                }
            }
        });
        // The rule is added after setLayoutParams, but the text view holds this same params
        // object, so the rule still takes effect at layout time.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayout.addView(textView);
        mainLL.addView(relativeLayout);
        // On the default path every box is pre-checked, but the dialog is never shown, so the
        // Apply handler does not run for that call.
        if (comingFromDefault.equalsIgnoreCase("comingFromDefault")) {
            taxItemsRL.setVisibility(View.GONE);
        }

        if (!comingFromDefault.equalsIgnoreCase("comingFromDefault")) {
            taxItemsDialog.show();
        }

        //set onclick listener for cross image button
        View imageView = taxItemsDialog.findViewById(R.id.crossImage);
        // Closing with the cross applies nothing. The tax and total fields keep their previous
        // text.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taxItemsDialog.dismiss();
            }
        });


    }

        //builds the invoice form from the opportunity details
    public void setOppDataToUI() {

        // Requires createInvoiceDataModel, offlineDB, connectionDetector, alertDialog, mainLayout,
        // collapseExpandImage, primaryLLViews and secondaryLLViews to be set before this runs,
        // since they are used without null checks.
        jsonObjectTotalOppDetails = createInvoiceDataModel.getJsonObjectTotalOpportunityDetails();

        newlyAddedDropdownMap = createInvoiceDataModel.getNewelyAddededropDownMap();
        try {

            // Example: with keys "1" to "5", sections are "1" to "4" and "5" holds the titles. The
            // loop below stops before the titles key, so it is never built as a section.
            titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //sections are keyed from 1; the last key holds the section titles
        for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
            editOppInformationList = new ArrayList<>();

            try {
                // Each title entry is an array with a type code at index 0 and the display text at
                // index 1. When this read fails, title keeps the previous section's text.
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                title = titleArray.getString(1);
                // Type code "4" marks an address section. addressPos is set here before the check
                // below, so this same pass builds the section as an address block.
                if (titleArray.getString(0).equalsIgnoreCase("4")) {
                    addressPos = i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                //jsonArray holds the fields of the section with this key
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                // Declared per section, so a saved record loaded for one section is not carried
                // into the next.
                JSONObject dataJsonObject = null;
                if(i == addressPos) {
                    // When offAccountId is non-empty it must be a numeric string. Otherwise
                    // Integer.valueOf throws NumberFormatException, which the JSONException
                    // handlers here do not catch.
                    if (offAccountId != null && !offAccountId.isEmpty()) {
                        int count = offlineDB.isInvoiceRecordPresent(Integer.valueOf(offAccountId));
                        // When a saved invoice response exists for this id, its values take
                        // priority over the navigated account and the field defaults in every
                        // prefill below.
                        if (count > 0) {

                            String invoiceString = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                            dataJsonObject = new JSONObject(invoiceString);
                        }
                    }
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textParams.setMargins(0, 20, 0, 20);
                    showHideTV = new TextView(CreateNewInvoiceActivity.this);
                    showHideTV.setLayoutParams(textParams);
                    // This text doubles as the toggle state. The click handler compares against
                    // these exact strings, so a change to either label must be made in both
                    // places.
                    showHideTV.setText("Show Address Information");
                    showHideTV.setTextSize(18);
                    showHideTV.setTextColor(ContextCompat.getColor(CreateNewInvoiceActivity.this, R.color.bluebarcolor));
                    mainLayout.addView(showHideTV);
                    // primaryLinearLayout, shippingLinearLayout and sameAddressCB are created
                    // further down. The handler reads them only on a tap, after this branch has
                    // finished.
                    showHideTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Change the text when user click the show/hide
                            if (showHideTV.getText().toString().equalsIgnoreCase("Show Address Information")) {
                                //Change the text to Hide Address Information
                                showHideTV.setText("Hide Address Information");
                                //Show address information
                                primaryLinearLayout.setVisibility(View.VISIBLE);

                                //hide secondary address if Same Address check box is checked
                                if (sameAddressCB.isChecked()) {
                                    shippingLinearLayout.setVisibility(View.GONE);
                                } else {
                                    //show secondary address
                                    shippingLinearLayout.setVisibility(View.VISIBLE);
                                }

                                sameAddressCB.setVisibility(View.VISIBLE);
                            } else if (showHideTV.getText().toString().equalsIgnoreCase("Hide Address Information")) {
                                //Change the text to Show Address Information
                                showHideTV.setText("Show Address Information");
                                //Hide address information
                                primaryLinearLayout.setVisibility(View.GONE);
                                shippingLinearLayout.setVisibility(View.GONE);
                                sameAddressCB.setVisibility(View.GONE);
                            }
                        }
                    });

                    List<View> v = new ArrayList<>();

                    // All models are parsed first because both layout passes below read
                    // editOppInformationList by the same index j as jsonArray.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        OppInformationModel oppInformationModel = new OppInformationModel(jsonArray.get(j).toString());
                        editOppInformationList.add(oppInformationModel);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    primaryLinearLayout = new LinearLayout(CreateNewInvoiceActivity.this);
                    primaryLinearLayout.setLayoutParams(layoutParams);
                    primaryLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        // The address array interleaves the two addresses. Indexes 0, 2, 4 go to
                        // the billing layout and 1, 3, 5 to the alternate layout; the pass after
                        // the checkbox takes the odd ones.
                        if (j % 2 == 0) {
                            // Only "text" and "singleSelect" fields are built in this pass. Other
                            // field types in the address array produce no view.
                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                Context context = getApplicationContext();
                                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                TextInputLayout inputLayout = new TextInputLayout(CreateNewInvoiceActivity.this);

                                inputLayout.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText comment = new TextInputEditText(CreateNewInvoiceActivity.this);
                                inputLayout.addView(comment);
                                comment.setMaxLines(1);
                                // Saved record keys match the field ids. getString throws
                                // JSONException when a key is missing, which abandons the rest of
                                // this section.
                                if(dataJsonObject != null) {
                                    System.out.println("CreateNewInvoiceActivity.setOppDataToUI address information......." + dataJsonObject.toString());
                                    if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_street")) {
                                        comment.setText(dataJsonObject.getString("primary_street"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_city")) {
                                        comment.setText(dataJsonObject.getString("primary_city"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_state")) {
                                        comment.setText(dataJsonObject.getString("primary_state"));
                                    }
                                    else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_zipcode")) {
                                        comment.setText(dataJsonObject.getString("primary_zipcode"));
                                    }
                                }else if(accountsListDataWithAddress != null){

                                    if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_street")) {
                                        System.out.println("CreateNewInvoiceActivity.setOppDataToUI address information......." + accountsListDataWithAddress.toString());
                                        comment.setText(accountsListDataWithAddress.getBillingStreet());
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_city")) {
                                        comment.setText(accountsListDataWithAddress.getBillingCity());
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_state")) {
                                        comment.setText(accountsListDataWithAddress.getBillingState());
                                    }
                                    else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_zipcode")) {
                                        comment.setText(accountsListDataWithAddress.getBillingZipCode());
                                    }
                                }

                                v.add(comment);
                                allViewInstance.add(comment);
                                primaryLinearLayout.addView(inputLayout);
                                primaryLLViews.add(comment);
                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                // Country is a non-focusable text field. A tap opens the choice
                                // through assignValuesToDropDown instead of the keyboard.
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")) {
                                    // countryViews is created only when a primary country is
                                    // built. The alternate country appends to it, so
                                    // primary_country must appear before alternate_country in the
                                    // array.
                                    countryViews = new ArrayList<View>();
                                    TextInputLayout countryhintLayout = new TextInputLayout(CreateNewInvoiceActivity.this);
                                    countryEditText = new TextInputEditText(CreateNewInvoiceActivity.this);
                                    countryEditText.setFocusable(false);
                                    countryhintLayout.addView(countryEditText);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        countryhintLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");

                                    } else {
                                        countryhintLayout.setHint(editOppInformationList.get(j).getFieldName());
                                    }
                                    allViewInstance.add(countryEditText);
                                    primaryLinearLayout.addView(countryhintLayout);
                                    fieldId = "primary_country";

                                    // Starts as the field's own value. It is replaced by the
                                    // account's billing country when that source is used below.
                                    primaryCountryId = editOppInformationList.get(j).getFieldValue();
                                    String fieldValue = editOppInformationList.get(j).getFieldValue();
                                    countryViews.add(countryhintLayout);
                                    primaryCountryView = countryEditText;

                                    // Prefill priority: saved record first, then the navigated
                                    // account, then the field default.
                                    if(dataJsonObject != null) {
                                        assignValuesToDropDown(dataJsonObject.getString("primary_country"));
                                    }
                                    else if(accountsListDataWithAddress != null){
                                        assignValuesToDropDown(accountsListDataWithAddress.getBillingCountry());
                                        selectedCountryId = accountsListDataWithAddress.getBillingCountry();
                                        primaryCountryId = accountsListDataWithAddress.getBillingCountry();
                                    }
                                    else if (fieldValue != null) {
                                        assignValuesToDropDown(fieldValue);
                                    }
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            fieldId = "primary_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            // The empty argument together with isComingFromOnClick
                                            // marks a user tap, unlike the prefill calls, which
                                            // pass a stored value.
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else {

                                    // Other single-select fields here become spinners filled
                                    // through assignValuesToDropDown, with fieldId set just before
                                    // the call.
                                    materialSpinner = new MaterialSpinner(CreateNewInvoiceActivity.this);
                            materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                            String fieldValue = editOppInformationList.get(j).getFieldValue();
                            System.out.println("CreateNewInvoiceActivity.setOppDataToUI "+fieldValue);
                            materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                            materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                            fieldId = editOppInformationList.get(j).getFieldId();
                            assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                            v.add(emailEditText);
                            allViewInstance.add(materialSpinner);
                            primaryLinearLayout.addView(materialSpinner);
                                }

                            }
                        }
                    }
                    // Both address blocks and the checkbox start hidden, and the show/hide link is
                    // what reveals them.
                    primaryLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(primaryLinearLayout);

                    sameAddressCB = new CheckBox(CreateNewInvoiceActivity.this);
                    sameAddressCB.setText("Alternate Address is same as the Billing adress");
                    sameAddressCB.setTextColor(getResources().getColor(R.color.black));
                    // Written before the listener exists so the payload holds "false" when the
                    // checkbox is never touched.
                    sendJsonData.put("sameAsPrimaryAddress", "false");
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    shippingLinearLayout = new LinearLayout(CreateNewInvoiceActivity.this);
                    shippingLinearLayout.setLayoutParams(layoutParam);
                    shippingLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Attached before the prefill below calls setChecked, so that call runs this
                    // listener and keeps sameAsPrimaryAddress in step with the checkbox.
                    sameAddressCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if (isChecked) {
                                if (shippingLinearLayout != null) {
                                    shippingLinearLayout.setVisibility(View.GONE);
                                }
                                try {
                                    sendJsonData.put("sameAsPrimaryAddress", "true");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {

                                shippingLinearLayout.setVisibility(View.VISIBLE);
                                try {
                                    sendJsonData.put("sameAsPrimaryAddress", "false");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    // isNull is true for a missing key as well as a JSON null, so a record without
                    // this key leaves the box unchecked.
                    if(dataJsonObject != null){
                        if(!dataJsonObject.isNull("sameAsPrimaryAddress")){
                            if(dataJsonObject.getString("sameAsPrimaryAddress").equalsIgnoreCase("true")){
                                sameAddressCB.setChecked(true);
                                shippingLinearLayout.setVisibility(View.GONE);
                            }
                        }
                    } else if(accountsListDataWithAddress != null){
                        // The account value must not be null. An empty string leaves the box
                        // unchecked, and Boolean.parseBoolean treats anything other than "true" in
                        // any case as false.
                        if(!accountsListDataWithAddress.getSameAsBillingAddress().isEmpty()) {

                            boolean isSameAsBilling = Boolean.parseBoolean(accountsListDataWithAddress.getSameAsBillingAddress());
                            sameAddressCB.setChecked(isSameAsBilling);
                        }
                    }


                    mainLayout.addView(sameAddressCB);

                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    // Second pass over the same array for the odd indexes, which go into
                    // shippingLinearLayout.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        if (j % 2 != 0) {
                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                    OppInformationModel oppInformationModel = new OppInformationModel(jsonArray.get(j).toString());
                                    editOppInformationList.add(oppInformationModel);
                                Context context = getApplicationContext();
                                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                TextInputLayout alternateStreetHintLayout = new TextInputLayout(CreateNewInvoiceActivity.this);

                                alternateStreetHintLayout.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText alternateComment = new TextInputEditText(CreateNewInvoiceActivity.this);
                                alternateStreetHintLayout.addView(alternateComment);
                                alternateComment.setMaxLines(1);

                                // Same source order as the billing fields: saved record first,
                                // then the account's shipping address.
                                if(dataJsonObject != null) {
                                    if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_street")) {
                                        alternateComment.setText(dataJsonObject.getString("alternate_street"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_city")) {
                                        alternateComment.setText(dataJsonObject.getString("alternate_city"));
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_state")) {
                                        alternateComment.setText(dataJsonObject.getString("alternate_state"));
                                    }
                                    else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_zipcode")) {
                                        alternateComment.setText(dataJsonObject.getString("alternate_zipcode"));
                                    }
                                }else if(accountsListDataWithAddress != null){

                                    if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_street")) {
                                        alternateComment.setText(accountsListDataWithAddress.getShippingStreet());
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_city")) {
                                        alternateComment.setText(accountsListDataWithAddress.getShippingCity());
                                    } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_state")) {
                                        alternateComment.setText(accountsListDataWithAddress.getShippingState());
                                    }
                                    else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_zipcode")) {
                                        alternateComment.setText(accountsListDataWithAddress.getShippingZipCode());
                                    }
                                }

                                v.add(alternateComment);
                                allViewInstance.add(alternateComment);
                                shippingLinearLayout.addView(alternateStreetHintLayout);
                                secondaryLLViews.add(alternateComment);
                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_country")) {

                                    TextInputLayout alternatecountryHintLayout = new TextInputLayout(CreateNewInvoiceActivity.this);
                                    alternateCountryET = new TextInputEditText(CreateNewInvoiceActivity.this);
                                    alternateCountryET.setFocusable(false);
                                    alternatecountryHintLayout.addView(alternateCountryET);

                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        alternatecountryHintLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");

                                    } else {
                                        alternatecountryHintLayout.setHint(editOppInformationList.get(j).getFieldName());
                                    }

                                    allViewInstance.add(alternateCountryET);
                                    shippingLinearLayout.addView(alternatecountryHintLayout);
                                    fieldId = "alternate_country";
                                    if (dataJsonObject != null) {

                                        assignValuesToDropDown(dataJsonObject.getString("alternate_country"));
                                    }
                                    else if(accountsListDataWithAddress != null){
                                        assignValuesToDropDown(accountsListDataWithAddress.getShippingCountry());
                                        selectedAlternateCountryId = accountsListDataWithAddress.getShippingCountry();
                                        alternateCountryId = accountsListDataWithAddress.getShippingCountry();
                                    }
                                    else {
                                        assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    }
                                    countryViews.add(alternatecountryHintLayout);
                                    alternateCountryView = alternateCountryET;
                                    alternateCountryId = editOppInformationList.get(j).getFieldValue();
                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            fieldId = "alternate_country";
                                            System.out.println("clicked 111 inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else {
                                    materialSpinner = new MaterialSpinner(CreateNewInvoiceActivity.this);
                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editOppInformationList.get(j).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    v.add(emailEditText);

                                    allViewInstance.add(materialSpinner);
                                    shippingLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }
                    // Hidden again at the end so the address block opens collapsed, whatever the
                    // checkbox prefill did.
                    shippingLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(shippingLinearLayout);
                    sameAddressCB.setVisibility(View.GONE);
                }
                // This loop runs for every section. Key 3 builds the line-item block once, at j ==
                // 0. Every other key except the address key builds its fields one at a time.
                // Unless the address section is also key 3, it adds nothing here.
                for (int j = 0; j < jsonArray.length(); j++) {

                    if(i == 3 && j == 0){

                        if (offAccountId != null && !offAccountId.isEmpty()) {
                            int count = offlineDB.isInvoiceRecordPresent(Integer.valueOf(offAccountId));
                            if (count > 0) {

                                String invoiceString = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                                dataJsonObject = new JSONObject(invoiceString);
                            }
                        }

                        // Always true inside the branch above.
                        if(j==0) {

                            View individualView = new View(CreateNewInvoiceActivity.this);
                            individualView.setLayoutParams(
                                    new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            1
                                    )
                            );
                            individualView.setBackgroundColor(getResources().getColor(R.color.white));
                            RelativeLayout titleLayout = new RelativeLayout(CreateNewInvoiceActivity.this);
                            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            ImageView imageView = new ImageView(CreateNewInvoiceActivity.this);
                            // A non-zero id is read as an expanded arrow by the collapse handler
                            // at the end of this method. 3 is treated there the same as 1.
                            imageView.setId(3);
                            imageView.setLayoutParams(relativeParams);
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                            relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                            titleLayout.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            collapseExpandImage.add(imageView);
                            imageView.setPadding(0, 0, 20, 0);
                            imageView.setImageResource(R.drawable.down_arrow);


                            currencySpinner = new Spinner(CreateNewInvoiceActivity.this);
                            RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            currencySpinner.setLayoutParams(relativeParams1);
                            relativeParams1.setMargins(30, 0, 0, 0);
                            // 100 is the id given to the title TextView below, which places the
                            // spinner to the right of the section title.
                            relativeParams1.addRule(RelativeLayout.RIGHT_OF, 100);
                            relativeParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                            // This local list shadows the field of the same name, and the
                            // selection listener reads the local one.
                            ArrayList<DropDownModel> currencyMapList = createInvoiceDataModel.getCurrencyMapList();
                            String currencyId = createInvoiceDataModel.getDefCurrencyId();

                            List<String> list = new ArrayList<>();

                            for (DropDownModel dropDownModel : currencyMapList) {
                                list.add(dropDownModel.getCategory());
                            }

                            // Falls back to the first currency when the default id is not in the
                            // list.
                            int currencyPosition = 0;
                            for (int l = 0; l < currencyMapList.size(); l++) {
                                DropDownModel dropDownModel = currencyMapList.get(l);
                                if (dropDownModel.getId().equalsIgnoreCase(currencyId)) {

                                    currencyPosition = l;
                                    break;
                                }

                            }
                            currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // Matched by display name, ignoring case. If two currencies
                                    // share a name, the first one's id is used.
                                    String selectedValue = parent.getItemAtPosition(position).toString();

                                    for (int j = 0; j < currencyMapList.size(); j++) {

                                        DropDownModel dropDownModel = currencyMapList.get(j);
                                        if (dropDownModel.getCategory().equalsIgnoreCase(selectedValue)) {
                                            selectedCurrencyId = dropDownModel.getId();
                                            currencyName = dropDownModel.getCategory();
                                            break;
                                        }
                                    }

                                    // Online, every currency selection reloads list prices through
                                    // ListPriceTask. Offline, the alert is skipped on the first
                                    // call, which comes from the selection made while the page is
                                    // built.
                                    isInternetPresent = connectionDetector.isConnectingToInternet();
                                    if(isInternetPresent){
                                        new ListPriceTask().execute();
                                    }else {
                                        if(!isLoadingPageForFirstTime) {
                                            alertDialog.setTitle("Alert");
                                            alertDialog.setMessage("Please check internet connection");
                                            alertDialog.setPositiveButton("Ok", null);
                                            alertDialog.show();
                                            isLoadingPageForFirstTime = true;
                                        }
                                    }

                                    // From here on, every offline selection shows the alert.
                                    if(isLoadingPageForFirstTime)
                                        isLoadingPageForFirstTime = false;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(CreateNewInvoiceActivity.this, android.R.layout.simple_spinner_item, list);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            currencySpinner.setAdapter(adapter);
                            titleLayout.addView(currencySpinner);

                            // The listener is attached before this, so the initial selection also
                            // sets selectedCurrencyId and currencyName.
                            currencySpinner.setSelection(currencyPosition);
                            // Disabled, so the user cannot open it, and the currency follows the
                            // default id.
                            currencySpinner.setEnabled(false);

                            TextView textView = new TextView(CreateNewInvoiceActivity.this);
                            textView.setPadding(10, 10, 0, 10);
                            textView.setId(100);
                            textView.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            textView.setTextSize(16);
                            textView.setText(title);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            titleLayout.addView(textView);
                            titleLayout.addView(imageView);
                            mainLayout.addView(titleLayout);
                            mainLayout.addView(individualView);
                        }

                        staticLinearLayout = new LinearLayout(CreateNewInvoiceActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        staticLinearLayout.setLayoutParams(layoutParams);
                        staticLinearLayout.setOrientation(LinearLayout.VERTICAL);

                        //adding line items linear layout

                        lineItemsLayout = new LinearLayout(CreateNewInvoiceActivity.this);
                        LinearLayout.LayoutParams itemsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lineItemsLayout.setLayoutParams(itemsParams);
                        lineItemsLayout.setOrientation(LinearLayout.VERTICAL);
                        staticLinearLayout.addView(lineItemsLayout);

                        //adding calculation items layout

                        calculationItemsLL = new LinearLayout(CreateNewInvoiceActivity.this);
                        LinearLayout.LayoutParams calculationParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        calculationItemsLL.setLayoutParams(calculationParams);
                        calculationItemsLL.setOrientation(LinearLayout.HORIZONTAL);
                        staticLinearLayout.addView(calculationItemsLL);


                        //totals layout
                        LayoutInflater inflater = LayoutInflater.from(CreateNewInvoiceActivity.this);
                        // Inflated without a parent, so the layout_ attributes on the XML root are
                        // dropped. staticLinearLayout's defaults apply when the view is added.
                        View rootView = inflater.inflate(R.layout.line_items_layout, null, false);
                        staticLinearLayout.addView(rootView);
                        // Added to sectionViews so the whole totals block collapses with the
                        // section arrow.
                        sectionViews.add(rootView);

                        calculatedItemLL = (LinearLayout)rootView.findViewById(R.id.calculatedItemsLL);

                        isInternetPresent = connectionDetector.isConnectingToInternet();

                        taxLayoutItems = (LinearLayout) rootView.findViewById(R.id.taxLayout);
                        subTotalTV = (TextView)rootView.findViewById(R.id.subTotalTV);
                        discountTV = (TextView)rootView.findViewById(R.id.discountTV);
                        taxTV = (TextView)rootView.findViewById(R.id.taxTV);
                        taxItemsRL = (RelativeLayout) rootView.findViewById(R.id.taxItems);
                        adjustmentTV = (TextView)rootView.findViewById(R.id.adjustmentTV);
                        // Only digits can be typed, at most 9, so the value stays within
                        // 999,999,999 and fits an int. The sign comes from the plus and minus
                        // icons instead.
                        adjustmentTV.setInputType(InputType.TYPE_CLASS_NUMBER);
                        adjustmentTV.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});
                        grandTotalTV = (TextView)rootView.findViewById(R.id.grandTotalTV);

                        adjustmentPlusIcon = (ImageView) rootView.findViewById(R.id.plusIcon);
                        adjustmentMinusIcon = (ImageView) rootView.findViewById(R.id.minusIcon);


                        adjustmentTV.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start,
                                                          int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {

                                // Totals are recalculated on every keystroke, including when the
                                // field is cleared.
                                calcuateTotal();

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        adjustmentPlusIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // After either tap exactly one of the two flags is true, and the
                                // darker background marks the active sign.
                                isAdjustPlusIcon = true;
                                isAdjustMinusIcon = false;
                                adjustmentMinusIcon.setBackgroundResource(R.color.white);
                                adjustmentPlusIcon.setBackgroundResource(R.color.darkgray);
                                calcuateTotal();
                            }
                        });

                        adjustmentMinusIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                isAdjustPlusIcon = false;
                                isAdjustMinusIcon = true;
                                adjustmentMinusIcon.setBackgroundResource(R.color.darkgray);
                                adjustmentPlusIcon.setBackgroundResource(R.color.white);
                                calcuateTotal();
                            }
                        });

                        discountTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The subtotal text must hold a number, or Float.valueOf throws
                                // NumberFormatException. Any subtotal under 1, such as 0.5, also
                                // blocks the dialog.
                                if(Float.valueOf(subTotalTV.getText().toString()) < 1){

                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("Sub total should not be 0");
                                    alertDialog.setPositiveButton("OK",null);
                                    alertDialog.show();
                                }
                                else {
                                    createDialogForDiscount();
                                }
                            }
                        });

                        taxTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // productTaxValue is either "Norecords" in any case, or entries
                                // split by '^', each holding name, type and rate split by '$'.
                                // Example: "A$P$5^B$P$2.5" gives two TaxModel entries and adds 5 +
                                // 2.5 = 7.5 to totalTaxPercent.
                                productTaxValue = createInvoiceDataModel.getProdcutFinalTaxValue();
                                if(Float.valueOf(subTotalTV.getText().toString()) < 1){

                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("Sub total should not be 0");
                                    alertDialog.setPositiveButton("Ok",null);
                                    alertDialog.show();
                                }
                                else if(productTaxValue.equalsIgnoreCase("Norecords")){

                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("No taxes defined for this item");
                                    alertDialog.setPositiveButton("Ok",null);
                                    alertDialog.show();
                                }
                                else
                                {
                                    taxModelArrayList = new ArrayList<>();

                                    String taxname = "";
                                    String texType = "";
                                    String taxRate = "";
                                    if(!productTaxValue.equalsIgnoreCase("Norecords")) {
                                        StringTokenizer tokenizer = new StringTokenizer(productTaxValue, "^");

                                        while (tokenizer.hasMoreTokens()) {
                                            //Get each tax entry
                                            String temp = tokenizer.nextToken().toString();
                                            StringTokenizer value = new StringTokenizer(temp, "$");

                                            // Each entry needs three non-empty tokens.
                                            // StringTokenizer skips empty ones, so "A$$5" yields
                                            // only two and nextToken throws
                                            // NoSuchElementException. The rate must also parse as
                                            // a float.
                                            for (int k = 0; k <= 2; k++) {
                                                //reads the three tokens of the current tax entry
                                                if (k == 0) {
                                                    taxname = value.nextToken().toString();

                                                } else if (k == 1) {
                                                    texType = value.nextToken().toString();
                                                } else if (k == 2) {
                                                    taxRate = value.nextToken().toString();
                                                    totalTaxPercent = totalTaxPercent + Float.valueOf(taxRate);
                                                }
                                            }

                                            taxModelArrayList.add(new TaxModel(taxname, texType, taxRate));

                                        }
                                    }
                                    // Created fresh before createHiddenTaxItems and
                                    // createDialogForTax run, so nothing from a previous opening
                                    // stays in them.
                                    taxItemViews = new ArrayList<>();
                                    checkBoxViews = new ArrayList<>();
                                    taxCheckBoxModelArrayList= new ArrayList<>();

                                    createHiddenTaxItems();
                                    createDialogForTax();

                                }
                            }
                        });

                        TextView addLineItemTV = (TextView)rootView.findViewById(R.id.addLineItemTV);
                        addLineItemTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CreateNewInvoiceActivity.this,InvoiceItemsActivity.class);
                                // The result from InvoiceItemsActivity comes back to
                                // onActivityResult with request code 100.
                                startActivityForResult(intent,100);
                            }
                        });


                        // Default line items are added only when a saved invoice record exists for
                        // offAccountId.
                        if (offAccountId != null && !offAccountId.isEmpty()) {
                            int count = offlineDB.isInvoiceRecordPresent(Integer.valueOf(offAccountId));
                            if (count > 0) {
                                addDefaultLineItems();
                            }
                        }

                        mainLayout.addView(staticLinearLayout);
                    }

                    if(i != addressPos && i!=3) {

                        // The saved record is read again for each field of the section.
                        if (offAccountId != null && !offAccountId.isEmpty()) {
                            int count = offlineDB.isInvoiceRecordPresent(Integer.valueOf(offAccountId));
                            if (count > 0) {

                                String invoiceString = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                                dataJsonObject = new JSONObject(invoiceString);
                            }
                        }

                        OppInformationModel oppInformationModel = new OppInformationModel(jsonArray.get(j).toString());
                        editOppInformationList.add(oppInformationModel);

                        // The first field of a generic section also draws the section header and
                        // its arrow. This arrow keeps the default view id.
                        if (j == 0) {

                            View individualView = new View(CreateNewInvoiceActivity.this);
                            individualView.setLayoutParams(
                                    new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            1
                                    )
                            );
                            individualView.setBackgroundColor(getResources().getColor(R.color.white));
                            RelativeLayout titleLayout = new RelativeLayout(CreateNewInvoiceActivity.this);
                            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            ImageView imageView = new ImageView(CreateNewInvoiceActivity.this);
                            imageView.setLayoutParams(relativeParams);
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                            relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                            titleLayout.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            collapseExpandImage.add(imageView);

                            imageView.setPadding(0, 0, 20, 0);
                            imageView.setImageResource(R.drawable.down_arrow);

                            TextView textView = new TextView(CreateNewInvoiceActivity.this);
                            textView.setPadding(10, 10, 0, 10);
                            textView.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            textView.setTextSize(16);
                            textView.setText(title);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            titleLayout.addView(textView);

                            titleLayout.addView(imageView);
                            mainLayout.addView(titleLayout);
                            mainLayout.addView(individualView);
                        }
                        if (editOppInformationList.get(j).getFieldType().equals("text") || editOppInformationList.get(j).getFieldType().equals("textarea")) {

                            // Checked before the date and deal-size branches, so a field with
                            // validation type "email" always becomes a plain single-line field.
                            if (editOppInformationList.get(j).getValidationType().equals("email")) {

                                Context context = getApplicationContext();
                                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout commentLayout = new TextInputLayout(CreateNewInvoiceActivity.this);
                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    commentLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    commentLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }

                                TextInputEditText comment = new TextInputEditText(CreateNewInvoiceActivity.this);
                                commentLayout.addView(comment);
                                comment.setMaxLines(1);
                                allViewInstance.add(comment);

                                if(dataJsonObject != null) {
                                    comment.setText(dataJsonObject.getString(editOppInformationList.get(j).getFieldId()));
                                }

                        sectionViews.add(commentLayout);
                        mainLayout.addView(commentLayout);

                            } else if (editOppInformationList.get(j).getValidationType().equalsIgnoreCase("Date")) {
                                TextInputLayout editText1 = new TextInputLayout(CreateNewInvoiceActivity.this);
                                editText1.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText editText = new TextInputEditText(CreateNewInvoiceActivity.this);
                                // Not focusable, so the keyboard never opens and input goes
                                // through showDatePicker.
                                editText.setFocusable(false);


                                editText1.addView(editText);
                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    editText1.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    editText1.setHint(editOppInformationList.get(j).getFieldName());
                                }
                                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                layout.setMargins(0, 10, 0, 0);
                                editText.setPadding(10, 10, 10, 10);
                                editText1.setLayoutParams(layout);
                                editText.setTextSize(16);
                                editText.setBackground(null);
                                editText.setTag(editOppInformationList.get(j).getFieldName());
                                FrameLayout.LayoutParams paramsLine = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);

                                paramsLine.setMargins(0, 2, 0, 0);

                                View viewLine = new View(CreateNewInvoiceActivity.this);
                                viewLine.setLayoutParams(paramsLine);
                                viewLine.setBackgroundColor(ContextCompat.getColor(CreateNewInvoiceActivity.this, R.color.black));

                                editText.setTag(editOppInformationList.get(j).getFieldName());

                                // invoice_startDate defaults to today in the model's date pattern.
                                // A saved record applied below replaces it.
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("invoice_startDate")) {

                                    editText.setText(new SimpleDateFormat(createInvoiceDataModel.getDateformat().toString()).format(new Date()));
                                }

                                showDatePicker(editText);
                                mainLayout.addView(editText1);
                                allViewInstance.add(editText);
                                sectionViews.add(editText1);
                                if(dataJsonObject != null){
                                    editText.setText(dataJsonObject.getString(editOppInformationList.get(j).getFieldId()));
                                }
                                mainLayout.addView(viewLine);
                                sectionViews.add(viewLine);
                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("deal size")) {

                                dealSizeRL = new LinearLayout(CreateNewInvoiceActivity.this);
                                dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                                LinearLayout.LayoutParams dealSizeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                dealSizeRL.setLayoutParams(dealSizeParams);

                                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                TextInputLayout commentLayout = new TextInputLayout(CreateNewInvoiceActivity.this);
                                commentLayout.setLayoutParams(layout);
                                TextInputEditText comment = new TextInputEditText(CreateNewInvoiceActivity.this);
                                commentLayout.addView(comment);
                                comment.setMaxLines(1);
                                comment.setInputType(InputType.TYPE_CLASS_NUMBER);
                                comment.setTag("deal size");
                                comment.setHint("Deal Size");
                                comment.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                allViewInstance.add(comment);
                                sectionViews.add(commentLayout);
                                dealSizeRL.addView(commentLayout);

                                mainLayout.addView(dealSizeRL);
                                sectionViews.add(dealSizeRL);

                                linearLayout = new LinearLayout(CreateNewInvoiceActivity.this);
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.01F);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                linearParams.setMargins(3, 0, 3, 0);
                                linearLayout.setLayoutParams(linearParams);

                                //currency
                                LinearLayout.LayoutParams linLayoutParam1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                linLayoutParam1.setMargins(0, 0, 5, 0);

                                staticmaterialSpinner = new MaterialSpinner(CreateNewInvoiceActivity.this);
                                staticmaterialSpinner.setLayoutParams(linLayoutParam1);

                                currencyMapList = createInvoiceDataModel.getCurrencyMapList();

                                // With an empty currency list the spinner gets no adapter.
                                if (!currencyMapList.isEmpty()) {
                                    currencyMapSpinnerAdapter = new CustomSpinnerAdapter(CreateNewInvoiceActivity.this, currencyMapList);
                                    staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                    staticmaterialSpinner.setSelection(0);
                                    currencyMapSpinnerAdapter.notifyDataSetChanged();
                                }
                                //revenue
                                TextInputLayout probabilityLayout = new TextInputLayout(CreateNewInvoiceActivity.this);
                                probabilityLayout.setHint("Revenue");

                                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                layoutParam.setMargins(3, 8, 3, 0);

                                new LinearLayout(CreateNewInvoiceActivity.this);
                                dealSizeCalculatorTV = new EditText(CreateNewInvoiceActivity.this);
                                dealSizeCalculatorTV.setFocusable(false);

                                dealSizeCalculatorTV.setTextSize(16);

                                probabilityLayout.setLayoutParams(layoutParam);

                                LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.01F);
                                paramsLine.setMargins(0, 0, 5, 0);

                                View viewLine = new View(CreateNewInvoiceActivity.this);
                                viewLine.setLayoutParams(paramsLine);
                                viewLine.setBackgroundColor(getResources().getColor(R.color.black));
                                probabilityLayout.addView(dealSizeCalculatorTV);

                                linearLayout.addView(probabilityLayout);

                                linearLayout.addView(staticmaterialSpinner);

                                // Passing getChildCount appends this row after the deal size
                                // field.
                                dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                                sectionViews.add(dealSizeRL);

                            } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("confidence")) {

                                Context context = getApplicationContext();
                                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout lastNameLayout = new TextInputLayout(CreateNewInvoiceActivity.this);

                                lastNameLayout.setHint(editOppInformationList.get(j).getFieldName());
                                probabilityET = new TextInputEditText(CreateNewInvoiceActivity.this);
                                lastNameLayout.addView(probabilityET);
                                probabilityET.setMaxLines(1);
                                allViewInstance.add(probabilityET);
                                sectionViews.add(lastNameLayout);
                                mainLayout.addView(lastNameLayout);
                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {

                                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layout.setMargins(0, 10, 0, 10);
                                final EditText descriptionEditText = new EditText(CreateNewInvoiceActivity.this);
                                descriptionEditText.setLayoutParams(layout);
                                descriptionEditText.setHeight(150);
                                descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                                descriptionEditText.setVerticalScrollBarEnabled(true);
                                descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                                descriptionEditText.setHint(editOppInformationList.get(j).getFieldName());
                                descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {


                                        // While the description has focus, the parent is told not
                                        // to intercept touches, so drags scroll the text rather
                                        // than the page. Returning false keeps normal editing.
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

                                descriptionEditText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        // Every textarea writes to this same field, so
                                        // descriptionText holds the text of whichever textarea was
                                        // edited last.
                                        descriptionText = s.toString();

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                if(dataJsonObject != null){
                                    descriptionEditText.setText(dataJsonObject.getString(editOppInformationList.get(j).getFieldId()));
                                }
                                 // Keeps the terms-and-conditions field apart from the other
                                 // textareas, which all share descriptionText.
                                 if(editOppInformationList.get(j).getFieldId().equalsIgnoreCase("terms_and_conditions_description")){
                                    tcView = descriptionEditText;
                                }

                                allViewInstance.add(descriptionEditText);
                                sectionViews.add(descriptionEditText);
                                mainLayout.addView(descriptionEditText);


                            } else {
                                final Context context = getApplicationContext();
                                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                final TextInputLayout commentLayout = new TextInputLayout(CreateNewInvoiceActivity.this);
                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    commentLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");

                                } else {
                                    commentLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }
                                final TextInputEditText comment = new TextInputEditText(CreateNewInvoiceActivity.this);
                                comment.setSingleLine(true);
                                comment.setLines(1);
                                // The mandatory flag is compared ignoring case, as in the other
                                // mandatory checks.
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("invoice_subject") && editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("y")) {

                                    isSubjectFieldMandatory = true;
                                }

                                if(dataJsonObject != null) {
                                    comment.setText(dataJsonObject.getString(editOppInformationList.get(j).getFieldId()));
                                }

                                commentLayout.addView(comment);
                                comment.setMaxLines(1);
                                allViewInstance.add(comment);

                        sectionViews.add(commentLayout);
                        mainLayout.addView(commentLayout);
                            }
                        } else if (editOppInformationList.get(j).getValidationType().equals("")) {

                            // field without a validation type: tracked but not shown
                            TextInputEditText hiddenEditText = new TextInputEditText(CreateNewInvoiceActivity.this);
                            // Because this check comes before the checkbox, radio and singleSelect
                            // branches, any of those types with an empty validation type lands
                            // here. It stays in allViewInstance so the field still has an entry
                            // there.
                            allViewInstance.add(hiddenEditText);
                            sectionViews.add(hiddenEditText);

                        } else if (editOppInformationList.get(j).getFieldType().equals("checkbox")) {

                            CheckBox checkBox = new CheckBox(CreateNewInvoiceActivity.this);
                            checkBox.setText(editOppInformationList.get(j).getFieldName());
                            checkBox.setTextColor(getResources().getColor(R.color.black));

                            allViewInstance.add(checkBox);
                            sectionViews.add(checkBox);
                            mainLayout.addView(checkBox);

                        } else if (editOppInformationList.get(j).getFieldType().equals("radio")) {

                            View individualView = new View(CreateNewInvoiceActivity.this);
                            individualView.setLayoutParams(
                                    new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            2
                                    )
                            );
                            individualView.setBackgroundColor(getResources().getColor(R.color.lightgray));
                            LinearLayout newLinear = new LinearLayout(CreateNewInvoiceActivity.this);
                            newLinear.setOrientation(LinearLayout.VERTICAL);

                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            LinearLayout individualLinearLayout = new LinearLayout(CreateNewInvoiceActivity.this);
                            individualLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            TextView textView = new TextView(CreateNewInvoiceActivity.this);

                            textView.setLayoutParams(layout);
                            textView.setText(editOppInformationList.get(j).getFieldName());
                            RadioGroup radioGroup = new RadioGroup(this);
                            radioGroup.setOrientation(RadioGroup.HORIZONTAL);

                            RadioButton yesRadioButton = new RadioButton(this);
                            RadioButton noRadioButton = new RadioButton(this);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                            yesRadioButton.setLayoutParams(layoutParams);
                            noRadioButton.setLayoutParams(layoutParams);
                            yesRadioButton.setText("Yes");
                            noRadioButton.setText("No");
                            // Yes gets id 0 and No gets id 1 within the group. No is added first,
                            // so it appears on the left. getCheckedRadioButtonId returns -1 while
                            // neither is picked.
                            yesRadioButton.setId(0);
                            noRadioButton.setId(1);
                            yesRadioButton.setTextColor(getResources().getColor(R.color.black));
                            noRadioButton.setTextColor(getResources().getColor(R.color.black));
                            radioGroup.addView(noRadioButton);
                            radioGroup.addView(yesRadioButton);

                            newLinear.addView(textView);
                            newLinear.addView(radioGroup);
                            allViewInstance.add(radioGroup);

                            sectionViews.add(newLinear);
                            mainLayout.addView(newLinear);

                            mainLayout.addView(individualView);

                        } else if (editOppInformationList.get(j).getFieldType().equals("singleSelect")) {

                            if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")) {

                                countryViews = new ArrayList<View>();
                                TextInputLayout countryhintLayout = new TextInputLayout(CreateNewInvoiceActivity.this);
                                countryEditText = new TextInputEditText(CreateNewInvoiceActivity.this);
                                countryEditText.setFocusable(false);
                                countryhintLayout.addView(countryEditText);

                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    countryhintLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");

                                } else {
                                    countryhintLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }

                                allViewInstance.add(countryEditText);
                                sectionViews.add(countryhintLayout);
                                mainLayout.addView(countryhintLayout);

                                fieldId = "primary_country";
                                String fieldValue = editOppInformationList.get(j).getFieldValue();
                                System.out.println("CreateNewInvoiceActivity.setOppDataToUI.........."+fieldValue);
                                // Only a non-empty value is prefilled. An empty or null value
                                // leaves the field blank without calling assignValuesToDropDown.
                                if(fieldValue != null) {
                                    if (!fieldValue.toString().equalsIgnoreCase("")) {
                                        assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    }
                                }
                                countryViews.add(countryhintLayout);

                                countryEditText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        fieldId = "primary_country";
                                        System.out.println("clicked inputlayout");
                                        isComingFromOnClick = true;
                                        assignValuesToDropDown("");
                                    }
                                });
                            } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_country")) {

                                TextInputLayout alternatecountryHintLayout = new TextInputLayout(CreateNewInvoiceActivity.this);
                                alternateCountryET = new TextInputEditText(CreateNewInvoiceActivity.this);
                                alternateCountryET.setFocusable(false);
                                alternatecountryHintLayout.addView(alternateCountryET);

                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    alternatecountryHintLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");

                                } else {
                                    alternatecountryHintLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }

                                allViewInstance.add(alternateCountryET);
                                sectionViews.add(alternatecountryHintLayout);
                                mainLayout.addView(alternatecountryHintLayout);
                                fieldId = "alternate_country";
                                assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                countryViews.add(alternatecountryHintLayout);
                                alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        fieldId = "alternate_country";
                                        System.out.println("clicked inputlayout");
                                        isComingFromOnClick = true;
                                        assignValuesToDropDown("");
                                    }
                                });
                            } else {
                                materialSpinner = new MaterialSpinner(CreateNewInvoiceActivity.this);

                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName()+"*");

                                } else {
                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                }
                                materialSpinner.setHintColor(getResources().getColor(R.color.lightgray));
                                materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                fieldId = editOppInformationList.get(j).getFieldId();

                                assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());

                                // Runs after the default call above, so the saved value is applied
                                // last.
                                if(dataJsonObject != null){
                                    assignValuesToDropDown(dataJsonObject.getString(editOppInformationList.get(j).getFieldId()));
                                }

                                allViewInstance.add(materialSpinner);
                                sectionViews.add(materialSpinner);
                                mainLayout.addView(materialSpinner);
                            }
                        } else if (editOppInformationList.get(j).getFieldType().equals("textWithReadOnly")) {
                            if (editOppInformationList.get(j).getValidationType().equalsIgnoreCase("Date")) {
                                TextInputLayout editText1 = new TextInputLayout(CreateNewInvoiceActivity.this);
                                editText1.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText editText = new TextInputEditText(CreateNewInvoiceActivity.this);
                                editText.setFocusable(false);


                                editText1.addView(editText);
                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    editText1.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    editText1.setHint(editOppInformationList.get(j).getFieldName());
                                }
                                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                layout.setMargins(0, 10, 0, 0);
                                editText.setPadding(10, 10, 10, 10);
                                editText1.setLayoutParams(layout);
                                editText.setTextSize(16);
                                editText.setBackground(null);
                                editText.setTag(editOppInformationList.get(j).getFieldName());
                                FrameLayout.LayoutParams paramsLine = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);

                                paramsLine.setMargins(0, 2, 0, 0);

                                View viewLine = new View(CreateNewInvoiceActivity.this);
                                viewLine.setLayoutParams(paramsLine);
                                viewLine.setBackgroundColor(ContextCompat.getColor(CreateNewInvoiceActivity.this, R.color.black));

                                editText.setTag(editOppInformationList.get(j).getFieldName());

                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("invoice_startDate")) {

                                    editText.setText(new SimpleDateFormat(createInvoiceDataModel.getDateformat().toString()).format(new Date()));
                                }

                                showDatePicker(editText);
                                mainLayout.addView(editText1);
                                allViewInstance.add(editText);
                                sectionViews.add(editText1);
                                if(dataJsonObject != null){
                                    editText.setText(dataJsonObject.getString(editOppInformationList.get(j).getFieldId()));
                                }
                                mainLayout.addView(viewLine);
                                sectionViews.add(viewLine);
                            } else {

                                final TextInputLayout lastNameLayout = new TextInputLayout(CreateNewInvoiceActivity.this);
                                lastNameLayout.setId(0);

                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    lastNameLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");

                                } else {
                                    lastNameLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }

                                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layout.setMargins(0, 10, 0, 0);
                                final EditText editText = new EditText(CreateNewInvoiceActivity.this);
                                editText.setPadding(10, 10, 10, 10);
                                editText.setLayoutParams(layout);
                                editText.setTextSize(16);
                                editText.setBackground(null);
                                editText.setFocusable(false);


                                // The navigated account is used only when both its name and its id
                                // are non-empty. accountIdFromNavigation must not be null once the
                                // name is not null.
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("invoice_account")) {
                                    if(accountNameFromNavigation != null){
                                        if(!accountNameFromNavigation.isEmpty() && !accountIdFromNavigation.isEmpty()){
                                            editText.setText(accountNameFromNavigation);
                                            accountId = accountIdFromNavigation;
                                        }
                                    }
                                }

                                // The first term in the cached lookups becomes the default. If the
                                // lookups fail to parse or hold no terms, invoice_term and termsId
                                // stay empty.
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("invoice_term")) {
                                    String allLookupsData = CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);
                                    try {
                                        AllLookupsModel allLookupsModel = new AllLookupsModel(allLookupsData);
                                        termsModelArrayList = allLookupsModel.getTermsModelArrayList();
                                        if (termsModelArrayList.size() > 0) {
                                            editText.setText(termsModelArrayList.get(0).getTermName());
                                            invoice_term = termsModelArrayList.get(0).getTermName();
                                            termsId = termsModelArrayList.get(0).getTermsId();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                paramsLine.setMargins(0, 2, 0, 0);

                                View viewLine = new View(CreateNewInvoiceActivity.this);
                                viewLine.setLayoutParams(paramsLine);
                                viewLine.setBackgroundColor(ContextCompat.getColor(CreateNewInvoiceActivity.this, R.color.black));

                                editText.setTag(editOppInformationList.get(j).getFieldName());

                                // getFieldValue must not be null here. A non-empty value replaces
                                // any text set above and is also stored in defOwnerName.
                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    editText.setText(editOppInformationList.get(j).getFieldValue());
                                    defOwnerName = editOppInformationList.get(j).getFieldValue();
                                }
                                editOppInformationList.get(j).getFieldId().equalsIgnoreCase("terms");
                                if(dataJsonObject != null) {
                                    // Unlike the other branches, a missing or null key in the
                                    // saved record leaves the current text in place.
                                    if(!dataJsonObject.isNull(editOppInformationList.get(j).getFieldId())) {
                                        editText.setText(dataJsonObject.getString(editOppInformationList.get(j).getFieldId()));
                                    }
                                }
                                lastNameLayout.addView(editText);
                                mainLayout.addView(lastNameLayout);
                                // Taps go to this activity's onClick, and the tag set above
                                // carries the field name.
                                editText.setOnClickListener(this);
                                // The owner field stays editable only when the stored app URL
                                // matches one of two known servers and the logged-in user is in
                                // that server's list. Anyone else gets a disabled field whose text
                                // is kept black so it still reads normally. For any other server,
                                // the enabled state is not changed here.
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("invoice_owner")) {
                                    List<String> ownerList = new ArrayList<String>();
                                    String appUrl = CRMSharedPreferences.getUserUrl(CreateNewInvoiceActivity.this);
                                    String loggedInUserName = CRMSharedPreferences.getLoggedInUserName(CreateNewInvoiceActivity.this);

                                    if (!appUrl.isEmpty() && appUrl.contains("https://crm.vendor.example/api/v1.0/")) {
                                        ownerList.add("tester@app.example");
                                        ownerList.add("admin@customer-one.example");
                                        ownerList.add("user.one@customer-one.example");
                                        ownerList.add("user.two@customer-two.example");

                                        if (ownerList.contains(CRMSharedPreferences.getLoggedInUserName(CreateNewInvoiceActivity.this))) {
                                            editText.setEnabled(true);
                                        } else {
                                            editText.setEnabled(false);
                                            editText.setTextColor(getResources().getColor(R.color.black));
                                        }
                                    } else if (!appUrl.isEmpty() && appUrl.contains("http://203.0.113.41/crm/api/v1.0/")) {
                                        ownerList.add("dev.one@vendor.example");
                                        ownerList.add("dev.two@vendor.example");
                                        ownerList.add("dev.three@vendor.example");
                                        ownerList.add("dev.four@vendor.example");

                                        if (ownerList.contains(CRMSharedPreferences.getLoggedInUserName(CreateNewInvoiceActivity.this))) {
                                            editText.setEnabled(true);
                                        } else {
                                            editText.setEnabled(false);
                                            editText.setTextColor(getResources().getColor(R.color.black));
                                        }

                                    }
                                }

                                sectionViews.add(viewLine);
                                allViewInstance.add(editText);
                                sectionViews.add(lastNameLayout);
                                mainLayout.addView(viewLine);
                            }
                        }
                    }
                }

                // A section that produced no views is not stored, so positions in sectionViewsList
                // count only the sections that did.
                if(sectionViews.size()>0)
                sectionViewsList.add(sectionViews);
                // Starts a new list for the next section, and the one just stored stays in
                // sectionViewsList.
                sectionViews = new ArrayList<>();
                    // allViewInstance is never replaced here, so every entry of viewList refers to
                    // the same list holding all fields built so far.
                    viewList.add(allViewInstance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //collapse or expand the views of a section when its arrow is clicked

        for(int t = 0; t<collapseExpandImage.size(); t++){
            // Arrow t collapses or expands entry t of sectionViewsList. Matching is by position
            // only, so every section that adds a header arrow must also add at least one view to
            // sectionViews. The address section adds neither.
            ImageView image = (ImageView)collapseExpandImage.get(t);
            image.setTag(t);
            image.setOnClickListener(new View.OnClickListener() {
                // ResourceType is suppressed because plain numbers are passed to setId.
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {

                    // The view id doubles as the arrow state: 1 means expanded and 0 means
                    // collapsed. Arrows start with a non-zero id, either 3 or the default
                    // View.NO_ID, and that id is read as expanded, so the first tap collapses the
                    // section.
                    if(image.getId() != 0){
                        image.setId(1);
                    }

                    // Reuses the sectionViews field, since building is over by the time an arrow
                    // can be tapped.
                    sectionViews = sectionViewsList.get(Integer.parseInt(image.getTag().toString()));
                    if(image.getId() == 1){
                        for(int i = 0; i<sectionViews.size(); i++){
                            sectionViews.get(i).setVisibility(View.GONE);
                        }
                        image.setId(0);
                    }else {

                        for(int i = 0; i<sectionViews.size(); i++){
                            sectionViews.get(i).setVisibility(View.VISIBLE);
                        }
                        image.setId(1);
                    }
                }
            });
        }
    }

    // Date Picker Dialog
    public void showDatePicker( final TextView edittext) {

        // Only installs a tap handler; the picker opens when the field is tapped, not when this
        // method is called.
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // myCalendar is shared by every field passed to showDatePicker, so each picker
                // opens on the date last chosen in any of them.
                int year = myCalendar.get(Calendar.YEAR);
                int month = myCalendar.get(Calendar.MONTH);
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(CreateNewInvoiceActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        String date = "";
                        // Calendar.MONTH is zero-based like the picker's month, so it is stored as
                        // is; January arrives as 0.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, month);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        System.out.println("CreateNewInvoiceActivitymonth,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,.onDateSet" + month);

                        String mont_ = "";
                        if (month < 9) {

                            mont_ = "0" + (month + 1);
                        } else {
                            mont_ = String.valueOf(month + 1);
                        }

                        String dayy = "";
                        if (dayOfMonth <= 9) {
                            dayy = "0" + dayOfMonth;
                        } else {
                            dayy = String.valueOf(dayOfMonth);
                        }

                        // The field shows the date in the pattern supplied by
                        // createInvoiceDataModel, not a fixed one, so the model must be loaded
                        // before any date is picked.
                        SimpleDateFormat sdf = new SimpleDateFormat(createInvoiceDataModel.getDateformat().toString());
                        date = sdf.format(myCalendar.getTime());
                        edittext.setText(date);
                    }
                }, year, month, day);
                datePickerDialog.show();


            }
        });
    }

    // Create Dialog For Primary Country
    private void createDialogForCountry() {
        lookUpText = "Country";

        final Dialog lookUpDialog = new Dialog(CreateNewInvoiceActivity.this);
        // The no-title feature has to be requested before setContentView, or Android rejects the
        // request.
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the lookup layout's own background and shape show.
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        Button moreButton = lookUpDialog.findViewById(R.id.moreBtn);
        moreButton.setVisibility(View.GONE);

        TextView lookuplabel = lookUpDialog.findViewById(R.id.headerTV);
        lookuplabel.setText("Primary Country");
        final ListView lookUpLV = lookUpDialog.findViewById(R.id.lookUpLV);
        lookUpLV.setTextFilterEnabled(true);
        final EditText searchBox=lookUpDialog.findViewById(R.id.searchBox);

        ImageView imageView = lookUpDialog.findViewById(R.id.closeDialogIcon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        // Names are copied in list order, so before any filtering adapter position i is
        // primeryCountryList index i.
        String[] moduleList = new String[primeryCountryList.size()];
        String[] moduleId = new String[primeryCountryList.size()];
        for (int f = 0; f < primeryCountryList.size(); f++) {
            moduleList[f] = primeryCountryList.get(f).getCategory();
            moduleId[f] = primeryCountryList.get(f).getId();
        }

        adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this, android.R.layout.simple_list_item_1, moduleList);
        lookUpLV.setAdapter(adapter);

        searchTextListener(searchBox,lookUpDialog);

        lookUpDialog.show();
        lookUpLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's text is matched back to the list by name rather than by
                // position, because once the search box filters the adapter, position counts only
                // the visible rows and no longer matches an index in primeryCountryList.
                AppCompatTextView textView = (AppCompatTextView) view;
                String category = (String) textView.getText();

                countryEditText.setText(category);

                int index=getIndexOfCountry(primeryCountryList,category);

                // Both ids receive the same value from the matched entry.
                selectedCountryId = primeryCountryList.get(index).getId();
                primaryCountryId = primeryCountryList.get(index).getId();
                lookUpDialog.dismiss();
            }
        });
    }

    /**
     * Returns the index of the first entry whose trimmed category equals prefix ignoring case, or
     * -1 when none matches. Only the stored category is trimmed, not prefix.
     */
    public int getIndexOfCountry(ArrayList<DropDownModel> primeryCountryList, String prefix) {
        for (DropDownModel s:primeryCountryList) {

            if(s.getCategory().trim().equalsIgnoreCase(prefix)){
                return primeryCountryList.indexOf(s);
            }

        }
        return  -1;
    }

    public void searchTextListener(final EditText editText, final Dialog dialog){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters whatever adapter the field holds when the text changes, which is the one
                // built by the most recently created lookup dialog.
                adapter.getFilter().filter(s);

            }
        });
        dialog.show();
    }

    // Create Dialog For Alternate Country
    private void createDialogForAlternateCountry() {
        lookUpText = "Country";

        final Dialog lookUpDialog = new Dialog(CreateNewInvoiceActivity.this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        Button moreButton = lookUpDialog.findViewById(R.id.moreBtn);
        moreButton.setVisibility(View.GONE);

        TextView lookuplabel = lookUpDialog.findViewById(R.id.headerTV);
        lookuplabel.setText("Alternate Country");
        final ListView lookUpLV = lookUpDialog.findViewById(R.id.lookUpLV);
        lookUpLV.setTextFilterEnabled(true);
        final EditText searchBox=lookUpDialog.findViewById(R.id.searchBox);

        ImageView imageView = lookUpDialog.findViewById(R.id.closeDialogIcon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        // Built in alternateCountryList order, so unfiltered positions match list indexes.
        String[] moduleList = new String[alternateCountryList.size()];
        String[] moduleId = new String[alternateCountryList.size()];
        for (int f = 0; f < alternateCountryList.size(); f++) {
            moduleList[f] = alternateCountryList.get(f).getCategory();
            moduleId[f] = alternateCountryList.get(f).getId();
        }

        // Reassigning the shared field points searchTextListener at this dialog's list.
        adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this, android.R.layout.simple_list_item_1, moduleList);
        lookUpLV.setAdapter(adapter);

        searchTextListener(searchBox,lookUpDialog);

        lookUpDialog.show();
        lookUpLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Matched by row text for the same reason as the primary list: positions shift
                // when the search filter is applied.
                AppCompatTextView textView = (AppCompatTextView) view;
                String category = (String) textView.getText();

                alternateCountryET.setText(category);

                int index=getIndexOfCountry(alternateCountryList,category);

                selectedAlternateCountryId = alternateCountryList.get(index).getId();
                alternateCountryId = alternateCountryList.get(index).getId();
                lookUpDialog.dismiss();
            }
        });
    }

 // Fills the spinner for the current fieldId and selects the entry whose id matches the given value.
 public void assignValuesToDropDown(String value){
         // This placeholder is only inserted by the contact reference and pipeline stage cases.
         DropDownModel dropDownModel = new DropDownModel("0","Please Select");
         // fieldId must not be null, since a switch on a null String throws NullPointerException.
         switch (fieldId){
             case "invoice_status":
                 invoiceStatusList = createInvoiceDataModel.getInvoiceStatusList();
                 // value must not be null, since isEmpty() is called on it before any other check.
                 // An empty value means "no stored selection".
                 if(!value.isEmpty() && invoiceStatusList!=null && !invoiceStatusList.isEmpty()) {
                    leadStatusSpinnerAdapter = new CustomSpinnerAdapter(this,invoiceStatusList);
                    materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                     // From a click, the adapter is replaced but the selection is left as the
                     // spinner sets it. Only a programmatic fill restores the stored value.
                     if(!isComingFromOnClick) {
                         for (int i = 0; i < invoiceStatusList.size(); i++) {
                             if (invoiceStatusList.get(i).getId().equals(value)) {
                                 if(!value.isEmpty()){
                                     // The spinner position is one past the list index, so a match
                                     // at list index 2 selects position 3. Every matching loop in
                                     // this method uses the same offset.
                                     materialSpinner.setSelection(i+1);
                                     leadStatusSpinnerAdapter.notifyDataSetChanged();

                                 }
                                 break;
                             }
                         }
                     }
                 }else if(invoiceStatusList != null) {
                     if (invoiceStatusList.size() > 1) {
                         // Ids are compared as strings, so "10" sorts before "9".
                         Collections.sort(invoiceStatusList, new Comparator() {
                             public int compare(Object o1, Object o2) {
                                 String x1 = ((DropDownModel) o1).getId();
                                 String x2 = ((DropDownModel) o2).getId();
                                 return x1.compareTo(x2);
                             }

                         });
                     }
                     if (invoiceStatusList != null && !invoiceStatusList.isEmpty()) {
                         leadStatusSpinnerAdapter = new CustomSpinnerAdapter(this, invoiceStatusList);
                         materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                                 // Position 1 is the first entry after the id sort, under the
                                 // one-step offset.
                                 materialSpinner.setSelection(1);
                                 leadStatusSpinnerAdapter.notifyDataSetChanged();

                     }
                 }

                 System.out.println("invoice_status");
                 break;
             case "primary_country":
                 primeryCountryList = createInvoiceDataModel.getPrimaryCountryList();
                 // Country fields get no adapter here. A matched country is written into its edit
                 // text by label, and the spinner is only moved if one exists.
                 if(!value.isEmpty()){
                     if(primeryCountryList!=null && !primeryCountryList.isEmpty()) {
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < primeryCountryList.size(); i++) {

                                 if (primeryCountryList.get(i).getId().equals(value)) {
                                     countryEditText.setText(primeryCountryList.get(i).getCategory());
                             // materialSpinner is checked for null here because the country path
                             // may run without a spinner.
                             if(materialSpinner!=null) {
                                 materialSpinner.setSelection(i + 1);
                             }
                             break;
                         }

                     }
                         }else{
                             // When the call comes from a click, the country picker dialog opens
                             // instead of matching. Clearing the flag makes the next call take the
                             // matching path again.
                             createDialogForCountry();
                             isComingFromOnClick= false;
                         }
                     }
                 }else if(primeryCountryList != null) {
                     if (primeryCountryList.size() > 1) {
                         // Countries are ordered by label, not id, before the dialog lists them.
                         Collections.sort(primeryCountryList, new Comparator() {
                             public int compare(Object o1, Object o2) {
                                 String x1 = ((DropDownModel) o1).getCategory();
                                 String x2 = ((DropDownModel) o2).getCategory();
                                 return x1.compareTo(x2);
                             }

                         });}
                         if(primeryCountryList != null && !primeryCountryList.isEmpty()){
                             // With an empty value the country list is only sorted. Nothing is
                             // shown unless the call came from a click.
                             if(isComingFromOnClick){
                                 createDialogForCountry();
                                 isComingFromOnClick= false;
                             }
                         }

                 }

                 break;
             case "alternate_country":
                 alternateCountryList = createInvoiceDataModel.getAlternateCountryList();
                 if(!value.isEmpty()) {
                     if(alternateCountryList != null && !alternateCountryList.isEmpty()){
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < alternateCountryList.size(); i++) {

                                 if (alternateCountryList.get(i).getId().equals(value)) {
                                     alternateCountryET.setText(alternateCountryList.get(i).getCategory());
                                     String countryName = alternateCountryET.getText().toString();
                                     if (!value.isEmpty()) {
                                         // The spinner is only moved when one exists. The edit
                                         // text is updated either way.
                                         if(materialSpinner!=null)
                                             materialSpinner.setSelection(i + 1);

                                     }
                                     break;
                                 }

                             }
                         }else{
                             createDialogForAlternateCountry();
                             isComingFromOnClick= false;
                         }
                     }
                 }else if(alternateCountryList != null) {
                     if (alternateCountryList.size() > 1) {
                         Collections.sort(alternateCountryList, new Comparator() {
                             public int compare(Object o1, Object o2) {
                                 String x1 = ((DropDownModel) o1).getCategory();
                                 String x2 = ((DropDownModel) o2).getCategory();
                                 return x1.compareTo(x2);
                             }

                         });
                     }
                     // With an empty value, the alternate country dialog opens only for a click,
                     // and the flag is cleared right after.
                     if(alternateCountryList != null && !alternateCountryList.isEmpty() && isComingFromOnClick){
                             createDialogForAlternateCountry();
                         isComingFromOnClick= false;

                     }

                 }

                 break;

             case "contact_reference":
                 contactRefList = createInvoiceDataModel.getContactRefList();
                 if(contactRefList != null) {
                     if (contactRefList.size() > 0) {
                         // Sorting by label happens before the placeholder is added, so the
                         // placeholder is never moved by the sort.
                         Collections.sort(contactRefList, new Comparator() {
                             public int compare(Object o1, Object o2) {
                                 String x1 = ((DropDownModel) o1).getCategory();
                                 String x2 = ((DropDownModel) o2).getCategory();
                                 return x1.compareTo(x2);
                             }

                         });
                     }

                     // The "Please Select" entry (id "0") goes in after sorting, so it stays at
                     // index 0 whatever the labels are. With the offset, it shows at spinner
                     // position 1.
                     contactRefList.add(0,dropDownModel);
                     if(!value.isEmpty()){

                         if(contactRefList != null && !contactRefList.isEmpty()){
                             contactRefSpinnerAdapter = new CustomSpinnerAdapter(this, contactRefList);
                             materialSpinner.setAdapter(contactRefSpinnerAdapter);
                             if(!isComingFromOnClick) {
                                 for (int i = 0; i < contactRefList.size(); i++) {

                                     if (contactRefList.get(i).getId().equals(value)) {
                                         // The placeholder occupies index 0, so a match at list
                                         // index 3 selects position 4. A value of "0" matches the
                                         // placeholder itself.
                                         materialSpinner.setSelection(i+1);
                                         break;
                                     }
                                 }

                             }
                         }

                     } else if(contactRefList != null ){

                         if(!contactRefList.isEmpty()){

                             contactRefSpinnerAdapter = new CustomSpinnerAdapter(this, contactRefList);
                             materialSpinner.setAdapter(contactRefSpinnerAdapter);
                             // Position 1 maps to list index 0, which is the placeholder inserted
                             // above, so an empty value shows "Please Select".
                             materialSpinner.setSelection(1);
                             contactRefSpinnerAdapter.notifyDataSetChanged();

                         }
                     }
                 }

                 break;
             case "pipeline_stage":
                 pipeLineList = createInvoiceDataModel.getPipeLineList();
                 if(pipeLineList != null) {
                     if (pipeLineList.size() > 0) {
                         Collections.sort(pipeLineList, new Comparator() {
                             public int compare(Object o1, Object o2) {
                                 String x1 = ((DropDownModel) o1).getCategory();
                                 String x2 = ((DropDownModel) o2).getCategory();
                                 return x1.compareTo(x2);
                             }

                         });
                     }

                     // As with contact references, the placeholder is added after the label sort
                     // so it stays at index 0.
                     pipeLineList.add(0,dropDownModel);
                     if(!value.isEmpty()){

                         if(pipeLineList != null && !pipeLineList.isEmpty()){
                             pipeLineSpinnerAdapter = new CustomSpinnerAdapter(this, pipeLineList);
                             materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                             if(!isComingFromOnClick) {
                                 for (int i = 0; i < pipeLineList.size(); i++) {

                                     if (pipeLineList.get(i).getId().equals(value)) {
                                         materialSpinner.setSelection(i+1);
                                         break;
                                     }
                                 }

                             }
                         }

                     } else if(pipeLineList != null ){

                         if(!pipeLineList.isEmpty()){

                             pipeLineSpinnerAdapter = new CustomSpinnerAdapter(this, pipeLineList);
                             materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                             materialSpinner.setSelection(1);
                             pipeLineSpinnerAdapter.notifyDataSetChanged();

                         }
                     }
                 }

                 break;
             case "industry_type":
                 industryTypeList = createInvoiceDataModel.getIndustryTypeList();

                 if(!value.isEmpty()){
                     if(industryTypeList != null && !industryTypeList.isEmpty()){
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < industryTypeList.size(); i++) {

                                 if (industryTypeList.get(i).getId().equals(value)) {
                                     // The adapter is not replaced in this branch, so the
                                     // selection applies to whatever adapter the spinner already
                                     // has.
                                     materialSpinner.setSelection(i+1);
                                     break;
                                 }
                             }

                         }
                     }

                 } else if(!industryTypeList.isEmpty()){

                     industryTypeSpinnerAdapter = new CustomSpinnerAdapter(this, industryTypeList);
                     materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                     // These empty-value branches select position 0, one below the position 1 used
                     // by the invoice status, contact reference, pipeline and default cases.
                     materialSpinner.setSelection(0);
                     industryTypeSpinnerAdapter.notifyDataSetChanged();

                 }
                 System.out.println("industry_type");
                 break;
             case "company_Type":
                 companyTypeList = createInvoiceDataModel.getCompanyTypeList();
                 if(!value.isEmpty()){
                     // The adapter is set here before the list is checked, so an empty list still
                     // replaces the spinner's adapter.
                     companyTypeSpinnserAdapter = new CustomSpinnerAdapter(this, companyTypeList);
                     materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                     if(companyTypeList != null && !companyTypeList.isEmpty()){
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < companyTypeList.size(); i++) {

                                 if (companyTypeList.get(i).getId().equals(value)) {
                                     materialSpinner.setSelection(i+1);
                                     break;
                                 }
                             }

                         }
                     }
                 } else if(!companyTypeList.isEmpty()){

                     companyTypeSpinnserAdapter = new CustomSpinnerAdapter(this, companyTypeList);
                     materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                     materialSpinner.setSelection(0);
                     companyTypeSpinnserAdapter.notifyDataSetChanged();

                 }
                 System.out.println("lead_status");
                 break;
             case "revenue":
                 revenueList = createInvoiceDataModel.getRevenueList();
                 if(!value.isEmpty()){
                     if(revenueList != null && !revenueList.isEmpty()){
                         // The adapter is only replaced when there is a non-empty list to match
                         // against.
                         revenueSpinnerAdapter = new CustomSpinnerAdapter(this, revenueList);
                         materialSpinner.setAdapter(revenueSpinnerAdapter);
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < revenueList.size(); i++) {

                                 if (revenueList.get(i).getId().equals(value)) {
                                     materialSpinner.setSelection(i+1);
                                     break;
                                 }
                             }

                         }
                     }
                 } else if(!revenueList.isEmpty()){

                     revenueSpinnerAdapter = new CustomSpinnerAdapter(this, revenueList);
                     materialSpinner.setAdapter(revenueSpinnerAdapter);
                     // Position 0 again, as in the other empty-value branches of the later cases.
                     materialSpinner.setSelection(0);
                     revenueSpinnerAdapter.notifyDataSetChanged();

                 }
                 System.out.println("lead_status");
                 break;
             case "activities":
                 activitiesList = createInvoiceDataModel.getActivitiesList();
                 if(!value.isEmpty()){
                     if(activitiesList != null && !activitiesList.isEmpty()){
                         activitiesSpinnserAdapter = new CustomSpinnerAdapter(this, activitiesList);
                         materialSpinner.setAdapter(activitiesSpinnserAdapter);
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < activitiesList.size(); i++) {

                                 if (activitiesList.get(i).getId().equals(value)) {
                                     materialSpinner.setSelection(i+1);
                                     break;
                                 }
                             }

                         }
                     }
                 } else if(!activitiesList.isEmpty()){

                     activitiesSpinnserAdapter = new CustomSpinnerAdapter(this, activitiesList);
                     materialSpinner.setAdapter(activitiesSpinnserAdapter);
                     // Same position-0 selection as the other empty-value branches of the later
                     // cases.
                     materialSpinner.setSelection(0);
                     activitiesSpinnserAdapter.notifyDataSetChanged();

                 }
                 System.out.println("lead_status");
                 break;
             case "no_of_employees":
                 noOfEmployeeList = createInvoiceDataModel.getNoOfEmployeeList();
                 if(!value.isEmpty()){
                     if(noOfEmployeeList != null && !noOfEmployeeList.isEmpty()){
                         noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(this, noOfEmployeeList);
                         materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < noOfEmployeeList.size(); i++) {

                                 if (noOfEmployeeList.get(i).getId().equals(value)) {
                                     materialSpinner.setSelection(i+1);
                                     break;
                                 }
                             }

                         }
                     }
                 } else if(!noOfEmployeeList.isEmpty()){

                     noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(this, noOfEmployeeList);
                     materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                     // Same position-0 selection as the other empty-value branches of the later
                     // cases.
                     materialSpinner.setSelection(0);
                     noOfEmployeeSpinnerAdapter.notifyDataSetChanged();

                 }
                 System.out.println("lead_status");
                 break;
             default:
                 try {
                     System.out.println("CreateNewInvoiceActivity.assignValuesToDropDown invoice stawewqewqetus list default...");
                     // isNull is true both when fieldId is absent and when it maps to JSON null.
                     // In either case arrayList keeps whatever an earlier call left in it.
                     if(newlyAddedDropdownMap!=null && !newlyAddedDropdownMap.isNull(fieldId)) {
                         arrayList = new ArrayList<>();
                         // Each key in this object is an option id and its value is the label
                         // shown.
                         JSONObject dropdownTypeKeysMap = newlyAddedDropdownMap.getJSONObject(fieldId);
                         Iterator key = dropdownTypeKeysMap.keys();
                         while (key.hasNext()) {
                             String keyName = (String) key.next();
                             System.out.println("key name " + keyName);
                             // Entries whose label is JSON null are left out of the list.
                             if(!dropdownTypeKeysMap.isNull(keyName)) {
                                 arrayList.add(new DropDownModel(keyName, dropdownTypeKeysMap.getString(keyName)));
                             }

                         }
                     }
                     // With a value, the list is used unsorted, in the order keys() returns them.
                     // Only the empty-value branch below sorts it.
                     if(arrayList != null && !arrayList.isEmpty()) {

                         if (!value.isEmpty()) {
                             spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                             materialSpinner.setAdapter(spinnerAdapter);

                             // Unlike the named cases, this loop runs whether or not the call came
                             // from a click.
                             for (int i = 0; i < arrayList.size(); i++) {

                                 if (arrayList.get(i).getId().equals(value)) {
                                     materialSpinner.setSelection(i + 1);
                                     spinnerAdapter.notifyDataSetChanged();
                                     break;
                                 }
                             }
                         } else {
                             // The list is rebuilt from the same JSON object before sorting, so
                             // the entries sorted are fresh rather than the ones matched against
                             // above.
                             if(!newlyAddedDropdownMap.isNull(fieldId)) {
                                 arrayList = new ArrayList<>();
                                 JSONObject dropdownTypeKeysMap = newlyAddedDropdownMap.getJSONObject(fieldId);
                                 Iterator key = dropdownTypeKeysMap.keys();
                                 while (key.hasNext()) {
                                     String keyName = (String) key.next();
                                     System.out.println("key name " + keyName);
                                     if(!dropdownTypeKeysMap.isNull(keyName)) {
                                         arrayList.add(new DropDownModel(keyName, dropdownTypeKeysMap.getString(keyName)));
                                     }

                                 }
                             }
                             // Ids are compared as strings here too, so "10" sorts before "9".
                             if(arrayList.size() > 1) {
                                 Collections.sort(arrayList, new Comparator() {
                                     public int compare(Object o1, Object o2) {
                                         String x1 = ((DropDownModel) o1).getId();
                                         String x2 = ((DropDownModel) o2).getId();
                                         return x1.compareTo(x2);
                                     }

                                 });
                             }
                             if (arrayList != null && !arrayList.isEmpty()) {
                                 spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                                 materialSpinner.setAdapter(spinnerAdapter);
                                 materialSpinner.setSelection(1);
                                 spinnerAdapter.notifyDataSetChanged();

                             }
                         }
                     }
                 }catch(Exception e){
                     e.printStackTrace();
                 }

                 break;
         }
     }

    /**
     * Returns 1 if a schema object with this table name exists and 0 if none does.
     */
    public int checkTableIfExists(String tableName) {
        // tbl_name also holds the owning table's name for its indexes and triggers. DISTINCT
        // collapses those rows, so a table with two indexes still counts as 1. The name is bound
        // as a parameter rather than spliced into the SQL.
        Cursor cursor = offlineDB.getReadableDatabase().rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        int availableTable = cursor.getCount();
        cursor.close();

        return availableTable;
    }

    /**
     * Builds the lookup dialog for the current lookup field, fills its list and
     * applies the picked value to the invoice form.
     */
    private void createLookUpDialog() {

        final Dialog lookUpDialog = new Dialog(CreateNewInvoiceActivity.this);
        final EditText searchBox;

        // Owner, Account and customer use the owner_lookup layout, whose search button filters the
        // matching adapter. Other lookups use lookup_dialog, and no search button is wired for
        // them here.
        if(lookUpText.equalsIgnoreCase("Owner") || lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.owner_lookup);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);
            searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            moreBtn=(Button)lookUpDialog.findViewById(R.id.moreBtn);

            Button searchBtn=(Button)lookUpDialog.findViewById(R.id.searchBtn);

            if(lookUpText.equalsIgnoreCase("Owner")){
                searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        assignedListAdapter.getFilter().filter(searchBox.getText().toString());
                    }
                });
            }
            else if(lookUpText.equalsIgnoreCase("Account")||lookUpText.equalsIgnoreCase("customer")){
                searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        accountsListAdapter.getFilter().filter(searchBox.getText().toString());
                    }
                });
            }
        }

        else {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.lookup_dialog);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);
            searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            moreBtn=(Button)lookUpDialog.findViewById(R.id.moreBtn);
        }

        if(lookUpText.equalsIgnoreCase("Campaign name")){
            // For campaigns the total comes from campaingsCount. The button shows only while the
            // offset is below it: offset "20" with count "45" shows it, and offset "60" hides it.
            if(Integer.valueOf(lookupOffset)<Integer.valueOf(campaingsCount)){
                moreBtn.setVisibility(View.VISIBLE);
            }
            else {
                moreBtn.setVisibility(View.GONE);
            }
        }
        else {
            // For other lookups a size of "0" always hides the button. For example, size "30" with
            // offset "10" shows it.
            if (((Integer.valueOf(lookUpSize)) != 0) && ((Integer.valueOf(lookupOffset)) < (Integer.valueOf(lookUpSize)))) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        }

        isInternetPresent=connectionDetector.isConnectingToInternet();

        // Without a connection the button is always hidden, whatever the counts say.
        if(!isInternetPresent){
            moreBtn.setVisibility(View.GONE);
        }
        /**
         * Load More
         */
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The condition is checked again on each click, because the offset may have
                // changed since the dialog was built.
                if(lookUpText.equalsIgnoreCase("Campaign name")){
                    if(Integer.valueOf(lookupOffset)<Integer.valueOf(campaingsCount)){
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpScrollTask().execute();
                    }
                    else{
                        moreBtn.setVisibility(View.GONE);
                    }
                }

                else{
                    if(((Integer.valueOf(lookUpSize))!=0)&&((Integer.valueOf(lookupOffset))<(Integer.valueOf(lookUpSize)))){
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpScrollTask().execute();
                    }
                    else{
                        moreBtn.setVisibility(View.GONE);
                    }
                }

            }
        });


        popUpHeaderTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        ImageView closeIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing resets the paging values so the next lookup starts again from offset
                // zero. Picking an item does the same.
                lookupOffset="0";
                lookUpSize="0";
                lookUpDialog.dismiss();
            }
        });

        if (lookUpText.equalsIgnoreCase("Owner")) {

            popUpHeaderTV.setText(lookUpText);
            if(assignedList!=null){
                // The loop leaves assignId set to the id of the last entry in assignedList.
                String[] assignedArray= new String[assignedList.size()];
                for (int i = 0; i < assignedList.size(); i++) {
                    assignedArray[i] = assignedList.get(i).getEmpName();
                    assignId=assignedList.get(i).getEmpId();
                }
                isInternetPresent=connectionDetector.isConnectingToInternet();
                if(!isInternetPresent){
                    String allLokupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);

                    try {
                        // Offline, the owner list is rebuilt from the cached all-lookups JSON. If
                        // parsing fails, assignedList and assignedListAdapter keep whatever they
                        // held before.
                        AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                        assignedList=allLookupsModel.getAssignedToList();

                        /**
                         * Owner Assigned to List
                         */
                        assignedListAdapter= new AssignedListAdapter(CreateNewInvoiceActivity.this,assignedList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
                else{
                    assignedList=lookUpDataModel.getAssignedToList();
                    assignedListAdapter= new AssignedListAdapter(CreateNewInvoiceActivity.this,lookUpDataModel.getAssignedToList());
            }

                listView.setAdapter(assignedListAdapter);
                lookUpDialog.show();
                // Only an emptied box triggers filtering here, which brings back the full list.
                // Filtering on non-empty text happens when the search button is pressed.
                searchBox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if(s.toString().isEmpty()){
                            assignedListAdapter.getFilter().filter(s);
                        }
                    }
                });
            }
            else{

                // When there is no owner list, only this alert is shown and the lookup dialog
                // never opens. The same builder is reused for every alert.
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No Owners to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }



        }


        if (lookUpText.equalsIgnoreCase("Campaign Name")) {

            popUpHeaderTV.setText("Campaign Name");
            String[] tempArray= new String[campaignList.size()];
            for (int i = 0; i < campaignList.size(); i++) {
                tempArray[i] = campaignList.get(i).getCampaignName();

            }
            adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this, android.R.layout.simple_list_item_1, tempArray);
            listView.setAdapter(adapter);
            searchTextListener(searchBox,lookUpDialog);
        }

        else if (lookUpText.equalsIgnoreCase("Account")||lookUpText.equalsIgnoreCase("customer")) {
            // The configured accounts label is used only when it is not empty. Otherwise the
            // layout's own header text stays.
            if(!CRMSharedPreferences.getAccountsDynamicName(CreateNewInvoiceActivity.this).isEmpty()){
                popUpHeaderTV.setText(CRMSharedPreferences.getAccountsDynamicName(CreateNewInvoiceActivity.this));
            }
            isInternetPresent=connectionDetector.isConnectingToInternet();
            // Offline, accounts created on the device are parsed first and the cached lookup
            // accounts are added after them, so local records come first in the list. When there
            // are no local records, the list is rebuilt only from the cached lookups. Online,
            // accountList is used as it already is.
            if(!isInternetPresent){
                String allLokupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);
                OfflineDB db=new OfflineDB(CreateNewInvoiceActivity.this);
                accountInvoiceOfflineMapModelArrayList=db.getOfflineAccountInvoiceMapAllRecords();

                if(accountInvoiceOfflineMapModelArrayList.size()>0){
                    accountList.clear();
                String shippingStreet="";
                String shippingZipcode="";
                String shippingState="";
                String shippingCity="";
                String shippingCountry="";
                String billingStreet="";
                String billingZipcode="";
                String billingState="";
                String billingCity="";
                String billingCountry="";
                String sameAsBillingAddress="";
                // This local accountId hides the field of the same name inside this block. The
                // field is set only when an account is picked.
                String accountId="";

                // Any JSON field that is null becomes "". A record whose JSON cannot be parsed is
                // skipped, and the loop goes on with the rest.
                for(int i=0;i<accountInvoiceOfflineMapModelArrayList.size();i++){
                    String accountData=accountInvoiceOfflineMapModelArrayList.get(i).getAccountResponse();

                    try {
                        JSONObject jsonObject=new JSONObject(accountData);

                        shippingStreet = jsonObject.isNull("shipping_street") ? "" :jsonObject.getString("shipping_street");

                        shippingZipcode = jsonObject.isNull("shipping_zipcode") ? "" :jsonObject.getString("shipping_zipcode");

                        shippingState = jsonObject.isNull("shipping_state") ? "" :jsonObject.getString("shipping_state");

                        shippingCity = jsonObject.isNull("shipping_city") ? "" :jsonObject.getString("shipping_city");

                        shippingCountry = jsonObject.isNull("shipping_country") ? "" :jsonObject.getString("shipping_country");

                        billingStreet = jsonObject.isNull("billing_street") ? "" :jsonObject.getString("billing_street");

                        billingZipcode = jsonObject.isNull("billing_zipcode") ? "" :jsonObject.getString("billing_zipcode");

                        billingState = jsonObject.isNull("billing_state") ? "" :jsonObject.getString("billing_state");

                        billingCity = jsonObject.isNull("billing_city") ? "" :jsonObject.getString("billing_city");

                        billingCountry = jsonObject.isNull("billing_country") ? "" :jsonObject.getString("billing_country");

                        sameAsBillingAddress = jsonObject.isNull("sameAsBillingAddress") ? "" :jsonObject.getString("sameAsBillingAddress");

                        accountId =jsonObject.isNull("accountId") ? "" :jsonObject.getString("accountId");

                        // The arguments follow the constructor's parameter order, not the order
                        // the locals are declared in. For example, billingZipcode comes before
                        // billingStreet, and accountId comes before billingState.
                        AccountDetailsMappingModel accountDetailsMappingModel=new AccountDetailsMappingModel(shippingStreet,shippingZipcode,shippingState,shippingCity,billingZipcode,billingStreet,billingCity,accountId,billingState,sameAsBillingAddress,accountInvoiceOfflineMapModelArrayList.get(i).getAccountName(),"","",shippingCountry,billingCountry);

                        accountList.add(accountDetailsMappingModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                    accountList.addAll(allLookupsModel.getAccountDetailsMappingModelArrayList());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

                else {
                try {

                    AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                    ArrayList<AccountDetailsMappingModel> accountDetailsMappingModels = allLookupsModel.getAccountDetailsMappingModelArrayList();
                    AccountDetailsMappingModel accountDetailsMappingModel;
                    String shippingStreet;
                    String shippingZipcode;
                    String shippingState;
                    String shippingCity;
                    String shippingCountry, billingCountry;
                    String billingStreet;
                    String billingZipcode;
                    String billingState;
                    String billingCity;
                    String sameAsBillingAddress;
                    String accountId;
                    accountList.clear();
                    for (int i = 0; i < accountDetailsMappingModels.size(); i++) {
                        shippingStreet = accountDetailsMappingModels.get(i).getShippingStreet();
                        shippingZipcode = accountDetailsMappingModels.get(i).getShippingZipcode();
                        shippingState = accountDetailsMappingModels.get(i).getShippingState();
                        shippingCity = accountDetailsMappingModels.get(i).getShippingCity();
                        billingZipcode = accountDetailsMappingModels.get(i).getBillingZipcode();
                        billingStreet = accountDetailsMappingModels.get(i).getBillingStreet();
                        billingCity = accountDetailsMappingModels.get(i).getBillingCity();
                        billingState = accountDetailsMappingModels.get(i).getBillingState();
                        sameAsBillingAddress = accountDetailsMappingModels.get(i).getSameAsBillingAddress();
                        shippingCountry = accountDetailsMappingModels.get(i).getShippingCountry();
                        billingCountry = accountDetailsMappingModels.get(i).getBillingCountry();
                        accountId = accountDetailsMappingModels.get(i).getAccountId();

                        // Each cached account is copied into a new model, with the two ""
                        // arguments in the same places as in the offline branch above.
                        accountDetailsMappingModel = new AccountDetailsMappingModel(shippingStreet,
                                shippingZipcode,
                                shippingState,
                                shippingCity,
                                billingZipcode,
                                billingStreet,
                                billingCity,
                                accountId,
                                billingState,
                                sameAsBillingAddress,
                                accountDetailsMappingModels.get(i).getAccountName(),
                                "",
                                "",
                                shippingCountry,
                                billingCountry
                        );

                        accountList.add(accountDetailsMappingModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            }

            // The dialog opens only when accountList is not null. Otherwise the alert explains
            // that no accounts are available.
            if(accountList!=null){

                String[] tempArray = new String[accountList.size()];
                for (int i = 0; i < accountList.size(); i++) {
                    tempArray[i] = accountList.get(i).getAccountName();

                }
                accountsListAdapter = new AccountsListAdapter(CreateNewInvoiceActivity.this, accountList);
                listView.setAdapter(accountsListAdapter);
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

                        // As with owners, only clearing the box refilters here, which restores the
                        // full account list.
                        if(s.toString().isEmpty()){
                            accountsListAdapter.getFilter().filter(s);
                        }
                    }
                });
            }
            else{
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No Accounts to display");
                alertDialog.setPositiveButton("Ok",null);
                alertDialog.show();
            }
        }


        if (lookUpText.equalsIgnoreCase("Product Interested" )) {

            popUpHeaderTV.setText("Product Interested");
            String[] tempArray= new String[prodcutIntList.size()];
            for (int i = 0; i < prodcutIntList.size(); i++) {
                tempArray[i] = prodcutIntList.get(i).getCampaignName();
                // lookUpId[i] gets the id at the same position as the name shown in row i.
                lookUpId[i]=prodcutIntList.get(i).getCampaignId();
            }
            adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this, android.R.layout.simple_list_item_1, tempArray);
            listView.setAdapter(adapter);
            searchTextListener(searchBox,lookUpDialog);
        }

        // This variant leaves the header text unchanged. Its pick is stored in productIdOfPlusIcon
        // instead of productId.
        if(lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")){
            String[] tempArray= new String[prodcutIntList.size()];
            for (int i = 0; i < prodcutIntList.size(); i++) {
                tempArray[i] = prodcutIntList.get(i).getCampaignName();
            }
            adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this, android.R.layout.simple_list_item_1, tempArray);
            listView.setAdapter(adapter);
            searchTextListener(searchBox,lookUpDialog);
        }

        if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To") ) {

            String[] tempArray= new String[employeeList.size()];
            popUpHeaderTV.setText("Employees");
            isInternetPresent=connectionDetector.isConnectingToInternet();
            if(isInternetPresent==false){
                String allLokupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);

                try {
                    AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                    assignedList=allLookupsModel.getAssignedToList();


                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            // After this loop, assignId holds the id of the last employee.
            for (int i = 0; i < employeeList.size(); i++) {
                tempArray[i] = employeeList.get(i).getCampaignName();
                assignId=employeeList.get(i).getCampaignId();
            }
            assignedList=lookUpDataModel.getAssignedToList();
            // The list shown is built from lookUpDataModel's assigned-to list.
            assignedListAdapter= new AssignedListAdapter(CreateNewInvoiceActivity.this,lookUpDataModel.getAssignedToList());
            listView.setAdapter(assignedListAdapter);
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

                    // Unlike the owner lookup, every text change refilters the list here.
                    assignedListAdapter.getFilter().filter(s);
                }
            });
        }
        /**
         * onItemClick function of Lookups
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any pick resets the paging values, just as closing the dialog does.
                lookupOffset="0";
                lookUpSize="0";
                if(lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")){
                    // The cast requires the clicked row to be an AppCompatTextView, as the
                    // simple_list_item_1 rows of the ArrayAdapter are.
                    String selectedProduct = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(selectedProduct);
                    int index=allViewInstance.indexOf(dynamicTextView);
                    // With duplicate names, the id of the last matching entry wins.
                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(selectedProduct)) {
                            productIdOfPlusIcon = lookUpDataValues.getCampaignId();
                        }
                    }
                    lookUpDialog.dismiss();
                }

                else if(lookUpText.equalsIgnoreCase("Campaign Name")){
                    String selectedCampaign = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(selectedCampaign);
                    // As with products, the last case-insensitive name match sets campaignId.
                    for (LookUpDataValues lookUpDataValues : campaignList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(selectedCampaign)) {
                            campaignId = lookUpDataValues.getCampaignId();
                        }
                    }
                }
                else if(lookUpText.equalsIgnoreCase("Product Interested")){
                    isProductSelected = true;
                    String selectedProduct = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(selectedProduct);
                    // There is no break, so every entry whose name matches case-insensitively adds
                    // its id to productIdsList, and productId keeps the last one. Picking the same
                    // product again adds its id again.
                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(selectedProduct)) {
                            productIdsList.add(lookUpDataValues.getCampaignId());
                            productId=lookUpDataValues.getCampaignId();
                        }
                    }
                }

                else if(lookUpText.equalsIgnoreCase("Account")||lookUpText.equalsIgnoreCase("Customer")){

                    primeryCountryList = createInvoiceDataModel.getPrimaryCountryList();
                    alternateCountryList = createInvoiceDataModel.getAlternateCountryList();
                    isInternetPresent=connectionDetector.isConnectingToInternet();
                    String accountName="";
                    AccountDetailsMappingModel accountDetailsMappingModel=null;
                    if(isInternetPresent){
                        // The row position indexes adpaterAccountsList, not accountList, so the
                        // picked account is read from the list held in that field. Every row must
                        // have a matching entry there, or get(position) fails.
                        accountDetailsMappingModel= adpaterAccountsList.get(position);
                        accountName=adpaterAccountsList.get(position).getAccountName();
                        // The field shows "A00", then the account id, then a dash, then the name.
                        // For example, id 57 and name North give "A0057-North".
                        dynamicTextView.setText("A00"+accountDetailsMappingModel.getAccountId()+"-"+accountName);
                    }
                    else {
                         accountName=adpaterAccountsList.get(position).getAccountName();
                        String allLookupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);

                        try {
                            AllLookupsModel allLookupsModel=new AllLookupsModel(allLookupsJsonResponse);
                            // Offline, the cached account details are reloaded, but the model used
                            // below still comes from the adapter's list at the same position.
                            accountDetailsMappingModelArrayList=allLookupsModel.getAccountDetailsMappingModelArrayList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        accountDetailsMappingModel= adpaterAccountsList.get(position);

                        dynamicTextView.setText("A00"+accountDetailsMappingModel.getAccountId()+"-"+accountName);
                    }
                    // The primary address views are filled by position: 0 is street, 1 is city, 2
                    // is state and 3 is zip code. Any view past index 3 is left as it is, and
                    // every entry must be a TextInputEditText because of the cast.
                    for(int i=0;i<primaryLLViews.size();i++) {
                        TextInputEditText primaryStreetET11 = (TextInputEditText) primaryLLViews.get(i);
                        View primaryStreetView = (View) primaryLLViews.get(i);

                        switch(i) {
                            case 0:
                                primaryStreetET11.setText(accountDetailsMappingModel.getBillingStreet());
                                break;
                            case 1:
                                primaryStreetET11.setText(accountDetailsMappingModel.getBillingCity());
                                break;
                            case 2:
                                primaryStreetET11.setText(accountDetailsMappingModel.getBillingState());
                                break;
                            case 3:
                                primaryStreetET11.setText(accountDetailsMappingModel.getBillingZipcode());
                                break;
                        }
                    }
                    // The billing country is stored as an id and shown by its category label from
                    // primeryCountryList. If no id matches, neither the text nor primaryCountryId
                    // is changed. An empty country clears the text.
                    if(!accountDetailsMappingModel.getBillingCountry().isEmpty()) {
                        for (int index = 0; index < primeryCountryList.size(); index++) {
                            if(primeryCountryList.get(index).getId().equals(accountDetailsMappingModel.getBillingCountry())) {
                                primaryCountryId = primeryCountryList.get(index).getId();
                                ((TextInputEditText)primaryCountryView).setText(primeryCountryList.get(index).getCategory());
                                break;
                            }
                        }
                    }
                    else{
                        ((TextInputEditText)primaryCountryView).setText("");
                    }

                    // A value of "true", in any letter case, means the shipping address copies
                    // billing. The address section is shown, the checkbox is ticked and the
                    // shipping fields get the billing values.
                    if(accountDetailsMappingModel.getSameAsBillingAddress().equalsIgnoreCase("true")){
                        if(showHideTV !=null) {
                            showHideTV.setText("Hide Address Information");
                        }
                        sameAddressCB.setVisibility(View.VISIBLE);
                        sameAddressCB.setChecked(true);
                        shippingLinearLayout.setVisibility(View.GONE);
                        primaryLinearLayout.setVisibility(View.VISIBLE);
                        for(int i=0;i<secondaryLLViews.size();i++) {
                            TextInputEditText shippingStreetET = (TextInputEditText) secondaryLLViews.get(i);
                            View shippingStreetView = (View) secondaryLLViews.get(i);
                            switch(i) {
                                case 0:
                                    shippingStreetET.setText(accountDetailsMappingModel.getBillingStreet());
                                    break;
                                case 1:
                                    shippingStreetET.setText(accountDetailsMappingModel.getBillingCity());
                                    break;
                                case 2:
                                    shippingStreetET.setText(accountDetailsMappingModel.getBillingState());
                                    break;
                                case 3:
                                    shippingStreetET.setText(accountDetailsMappingModel.getBillingZipcode());
                                    break;
                            }
                        }
                        // In this case the shipping country label is looked up in the primary
                        // country list with the billing id, and alternateCountryId is not changed.
                        if(!accountDetailsMappingModel.getBillingCountry().isEmpty()) {
                            for (int index = 0; index < primeryCountryList.size(); index++) {
                                if(primeryCountryList.get(index).getId().equals(accountDetailsMappingModel.getBillingCountry())) {
                                    ((TextInputEditText)alternateCountryView).setText(primeryCountryList.get(index).getCategory());
                                    break;
                                }
                            }
                        }
                        else{
                            ((TextInputEditText)alternateCountryView).setText("");
                        }
                    }
                    else{
                        // In any other case the checkbox and both address layouts are hidden. The
                        // shipping fields are still filled, in the same position order, from the
                        // account's own shipping data.
                        sameAddressCB.setChecked(false);
                        primaryLinearLayout.setVisibility(View.GONE);
                        shippingLinearLayout.setVisibility(View.GONE);
                        sameAddressCB.setVisibility(View.GONE);
                        if(showHideTV !=null){
                            showHideTV.setText("Show Address Information");
                        }

                        for(int i=0;i<secondaryLLViews.size();i++) {

                            TextInputEditText shippingStreetET = (TextInputEditText) secondaryLLViews.get(i);
                            View shippingStreetView = (View) secondaryLLViews.get(i);
                            switch(i) {
                                case 0:
                                    shippingStreetET.setText(accountDetailsMappingModel.getShippingStreet());
                                    break;
                                case 1:
                                    shippingStreetET.setText(accountDetailsMappingModel.getShippingCity());
                                    break;
                                case 2:
                                    shippingStreetET.setText(accountDetailsMappingModel.getShippingState());
                                    break;
                                case 3:
                                    shippingStreetET.setText(accountDetailsMappingModel.getShippingZipcode());
                                    break;
                            }
                        }
                        // The shipping country is matched against alternateCountryList by id.
                        // alternateCountryId changes only when a match is found.
                        if(!accountDetailsMappingModel.getShippingCountry().isEmpty()) {
                            for (int index = 0; index < alternateCountryList.size(); index++) {
                                if(alternateCountryList.get(index).getId().equals(accountDetailsMappingModel.getShippingCountry())) {

                                    alternateCountryId = alternateCountryList.get(index).getId();
                                    ((TextInputEditText)alternateCountryView).setText(alternateCountryList.get(index).getCategory());
                                    break;
                                }
                            }
                        }
                        else{
                            ((TextInputEditText)alternateCountryView).setText("");
                        }
                    }

                    // accountId is found again by a case-insensitive name match over accountList.
                    // There is no break, so if two accounts share a name, the last one's id is
                    // kept.
                    String[] tempArray = new String[accountList.size()];
                    for (int i = 0; i < accountList.size(); i++) {
                        if(accountList.get(i).getAccountName().equalsIgnoreCase(accountName)){
                            accountId=accountList.get(i).getAccountId();
                        }

                    }

                }
                else if(lookUpText.equalsIgnoreCase("Terms and conditions")){
                    // The terms name is read from the row's nameValueTV. Offline, the terms list
                    // is reloaded from the cached lookups first.
                    TextView nameValueTV =(TextView)view.findViewById(R.id.nameValueTV);
                    String tcName=nameValueTV.getText().toString();

                    isInternetPresent=connectionDetector.isConnectingToInternet();
                    if(isInternetPresent==false){
                        String allLokupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);

                        try {
                            AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                            tcModelArrayList=allLookupsModel.getTcModelArrayList();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }

                    dynamicTextView.setText(tcName);
                    String[] tempArray= new String[tcModelArrayList.size()];
                    // There is no break, so with duplicate names the last matching entry sets
                    // tcId.
                    for (int i = 0; i < tcModelArrayList.size(); i++) {
                        if(tcModelArrayList.get(i).getTcName().equalsIgnoreCase(tcName)){
                            tcId=tcModelArrayList.get(i).getTcId();
                        }
                    }
                }

                else if(lookUpText.equalsIgnoreCase("Assigned To") || lookUpText.equalsIgnoreCase("Assigned To1"))
                {
                    TextView nameValueTV =(TextView)view.findViewById(R.id.empNameValue);
                    String assignName = nameValueTV.getText().toString();

                    dynamicTextView.setText(assignName);
                    isInternetPresent=connectionDetector.isConnectingToInternet();
                    if(isInternetPresent==false){
                        String allLokupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);

                        try {
                            AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                            assignedList=allLookupsModel.getAssignedToList();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    // The first case-insensitive name match sets assignedId, and the loop stops
                    // there.
                    for (AssignedToModel assignedToModel: assignedList) {
                        if(assignedToModel.getEmpName().equalsIgnoreCase(assignName)){
                            assignedId=assignedToModel.getEmpId();
                            break;
                        }
                    }
                }

                else if(lookUpText.equalsIgnoreCase("Owner"))
                {
                    TextView nameValueTV =(TextView)view.findViewById(R.id.empNameValue);
                    ownerName = nameValueTV.getText().toString();
                    dynamicTextView.setText(ownerName);
                    isInternetPresent=connectionDetector.isConnectingToInternet();
                    if(isInternetPresent==false){
                        String allLokupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);

                        try {
                            AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                            assignedList=allLookupsModel.getAssignedToList();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    // The owner pick writes to assignedId, the same field the Assigned To lookup
                    // uses. The first name match wins.
                    for (AssignedToModel assignedToModel: assignedList) {
                        if(assignedToModel.getEmpName().equalsIgnoreCase(ownerName)){
                            assignedId=assignedToModel.getEmpId();
                            break;
                        }
                    }
                }

                else {
                    // For any other lookup, the account name field is cleared when it exists, and
                    // the picked text is copied to the target field.
                    if(enterAccountNameET != null) {
                        enterAccountNameET.setText("");
                    }
                    String selectedValue = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(selectedValue);
                }
                // Every branch ends here, so the dialog closes after each pick.
                lookUpDialog.dismiss();
            }
        });
    }

    /**
     * Shows the payment-terms picker for the given list and writes the chosen name into the text
     * view that opened it.
     */
    public void createTermsLookUp(final ArrayList<TermsModel> termsModelArrayList) {
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.terms_layout);
        ImageView cancelImageView = (ImageView) lookUpDialog.findViewById(R.id.crossIcon);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookUpDialog.dismiss();
            }
        });

        ListView listView = (ListView) lookUpDialog.findViewById(R.id.termsLV);

        // A null or empty list shows the no-records alert instead of the dialog. The item listener
        // below is still attached to the dialog, which is never shown.
        if(termsModelArrayList!=null && termsModelArrayList.size()>0){
            TermsAdapter termsAdapter = new TermsAdapter(this, termsModelArrayList);
            listView.setAdapter(termsAdapter);
            lookUpDialog.show();
        }else {
            noRecordsDialog();
        }



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The selection is applied only while lookUpText is still "Terms". lookUpText is
                // set in onClick before this dialog is opened.
                if(lookUpText.equalsIgnoreCase("Terms")){
                    String name = ((TextView) view.findViewById(R.id.nameValueTV)).getText().toString();
                    dynamicTextView.setText(name);
                    // invoice_term stores the display name chosen from the list, not an id.
                    invoice_term = name;
                    if(!name.isEmpty()){
                        while(termsModelArrayList.size()>0){
                            if(termsModelArrayList.get(i).getTermName().equalsIgnoreCase(name)){
                                termsId = termsModelArrayList.get(i).getTermsId();
                                break;
                            }
                            i++;
                        }
                    }


                    lookUpDialog.dismiss();
                }
            }
        });

    }

    /**
     * Shows the terms-and-conditions picker. Picking an entry fills the clicked text view with its
     * name and tcView with its description.
     */
    public void createTCLookUp(final ArrayList<TCModel> tcModelArrayList) {
        // An empty list skips building the dialog and shows the shared "No records" alert instead.
        if(tcModelArrayList.size()>0){
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.terms_and_condition_lookup);
        ImageView cancelImageView = (ImageView) lookUpDialog.findViewById(R.id.crossIcon);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookUpDialog.dismiss();
            }
        });

        ListView listView = (ListView) lookUpDialog.findViewById(R.id.termsConditionsLV);

        if(tcModelArrayList!=null && tcModelArrayList.size()>0){
            TermsConditionsAdapter tcAdapter = new TermsConditionsAdapter(this, tcModelArrayList);
            listView.setAdapter(tcAdapter);
            lookUpDialog.show();
        }else {
            noRecordsDialog();
        }



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The check ignores case, so it matches the "Terms And Conditions" text set in
                // onClick.
                if(lookUpText.equalsIgnoreCase("Terms and conditions")){
                    String name = ((TextView) view.findViewById(R.id.nameValueTV)).getText().toString();
                    tcText = name;
                    dynamicTextView.setText(name);
                    lookUpDialog.dismiss();

                    String[] tcSpinnerNames = new String[tcModelArrayList.size()];

                    // Terms and conditions are matched by name, ignoring case. The loop does not
                    // stop at the first hit, so with duplicate names the last match decides tcId
                    // and the description text.
                    for(int j=0;j<tcModelArrayList.size();j++){

                        if(tcModelArrayList.get(j).getTcName().equalsIgnoreCase(name)){
                            tcId = tcModelArrayList.get(j).getTcId();
                            ((EditText)tcView).setText(tcModelArrayList.get(j).getTcDescription());
                        }
                    }

                }
            }
        });

    }else {
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("No records to display");
        alertDialog.setPositiveButton("OK", null);
        alertDialog.show();
    }}

    public void calculateDiscount(String discountType, String discountValue, String itemTotal,String total){


    }

    /**
     * A new builder is made on each call, so no title or message carries over from other alerts.
     */
    public void noRecordsDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage("No records to display");
        builder.setPositiveButton("OK",null);
        builder.show();
    }

    /**
     * Handles taps on lookup fields. The view's tag chooses the lookup, and connectivity decides
     * whether data is fetched from the server or read from the offline cache.
     */
    @Override
    public void onClick(View view) {

        boolean isTextViewClicked = view instanceof TextView;
        boolean isImageView = view instanceof ImageView;

        // Connectivity is checked again on every tap, so each lookup can switch between online
        // fetching and the cache.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            if (isTextViewClicked) {
                {
                    dynamicTextView = (TextView) view;
                    // A clicked TextView must carry a String tag, because the tag is cast and
                    // compared to pick the lookup.
                    String string = (String) dynamicTextView.getTag();
                    String dynamicTextStr = dynamicTextView.getText().toString();
                    if (string.equalsIgnoreCase("Terms And Conditions")) {
                        // Clearing the list and resetting the offset to "0" makes each new lookup
                        // start from the first page instead of adding to earlier results.
                        tcModelArrayList.clear();
                        lookupOffset="0";
                        lookUpText = "Terms And Conditions";
                        new GetOppCreateLookUpTask().execute();
                    } else if(string.equalsIgnoreCase("Terms")){
                        termsModelArrayList.clear();
                        lookupOffset ="0";
                        lookUpText = "Terms";
                        new GetOppCreateLookUpTask().execute();
                    } else if (string.equalsIgnoreCase("Owner")) {
                        lookUpText = "Owner";
                        new GetOppCreateLookUpTask().execute();
                    } else if (string.equalsIgnoreCase("Account") || string.equalsIgnoreCase("customer")) {
                        lookupOffset="0";
                        if (string.equalsIgnoreCase("Account")) {
                            lookUpText = "Account";
                        } else {
                            lookUpText = "Customer";
                        }
                        new GetOppCreateLookUpTask().execute();
                    }
                }


            }
        } else {
            if (isTextViewClicked) {
                // Offline: use the lookups cached in shared preferences
                dynamicTextView = (TextView) view;
                String string = (String) dynamicTextView.getTag();
                String dynamicTextStr = dynamicTextView.getText().toString();
                String allLookupData = CRMSharedPreferences.getAllLookupsData(this);
                AllLookupsModel allLookupsModel = null;

                try {
                    allLookupsModel = new AllLookupsModel(allLookupData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (allLookupsModel == null) {
                    return;
                }

                if(string.equalsIgnoreCase("Terms And Conditions")){
                    tcModelArrayList.clear();
                    lookupOffset="0";
                    lookUpText = "Terms And Conditions";
                    createTCLookUp(allLookupsModel.getTcModelArrayList());
                }else if(string.equalsIgnoreCase("Terms")) {
                    termsModelArrayList.clear();
                    lookupOffset ="0";
                    lookUpText = "Terms";
                    createTermsLookUp(allLookupsModel.getTermsModelArrayList());
                }else if (string.equalsIgnoreCase("Owner")) {
                    lookUpText = "Owner";
                    assignedList = allLookupsModel.getAssignedToList();
                    createLookUpDialog();
                } else if (string.equalsIgnoreCase("Account") || string.equalsIgnoreCase("customer")) {

                    if (string.equalsIgnoreCase("Account")) {
                        lookUpText = "Account";
                    } else {
                        lookUpText = "Customer";
                    }

                    accountList = allLookupsModel.getAccountDetailsMappingModelArrayList();

                    createLookUpDialog();

                }

            }
        }

    }

    /**
     * Loads the next page of the current lookup, keyed by lookUpText, and adds it to the lists
     * already shown.
     */
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog and alertDialog must be created before any task runs, because both
            // are used without null checks.
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = "";
            try {
                String urlString = null;
                // lookUpText selects the endpoint. "Owner" and both "Assigned To" variants use the
                // same employee endpoint.
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {

                    urlString = "campaignLookup";

                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
                    urlString = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    urlString = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    urlString = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    urlString = "getAllEmployeeDetByCompanyId";
                } else {
                    System.out.println("Url error");
                }
                // lookupOffset is sent as the paging position, and "Invoices" identifies the
                // module making the request.
                result = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + urlString, lookupOffset, CRMSharedPreferences.getAccessToken(CreateNewInvoiceActivity.this), CRMSharedPreferences.getUserId(CreateNewInvoiceActivity.this), "Invoices");
                Log.e("Leads edit response:", result);
                JSONObject jsonObject = new JSONObject(result);
                String statusCode;
                // Missing keys fall back to defaults: statuscode becomes "" so the success check
                // fails, while totalSize and campaignsCount become "0".
                statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                erroMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                // The server's offset replaces the local one, so the next scroll request continues
                // from where this response ended rather than counting pages locally.
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");
                campaingsCount = jsonObject.isNull("campaignsCount") ? "0" : jsonObject.getString("campaignsCount");
                // The lookup model is rebuilt only on a "200" status. Otherwise
                // lookupScrollDataModel keeps the page from the previous successful call.
                if (statusCode.equalsIgnoreCase("200")) {
                    lookupScrollDataModel = new LookUpDataModel(result, lookUpText);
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
            progressDialog.dismiss();
            // doInBackground returns lowercase "success", and the case-insensitive comparison is
            // what matches it here.
            if (result.equalsIgnoreCase("Success")) {
                // The More button hides once a non-zero totalSize is reached by the returned
                // offset; for example, offset "40" with totalSize "40" hides it. If instead the
                // offset equals campaignsCount, the button is hidden too. If neither holds, its
                // visibility is left as it was.
                if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))) {
                    moreBtn.setVisibility(View.GONE);
                } else if (Integer.valueOf(lookupOffset).equals(Integer.valueOf(campaingsCount))) {
                    moreBtn.setVisibility(View.GONE);
                }
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    if (campaignList != null) {
                        // Each scroll page is appended to the full list, and a new adapter is
                        // built from all names collected so far. This keeps the list view showing
                        // every page, not just the latest.
                        campaignList.addAll(lookupScrollDataModel.getCampaignList());
                        String campaingsNameList[] = new String[campaignList.size()];
                        for (int i = 0; i < campaignList.size(); i++) {
                            campaingsNameList[i] = campaignList.get(i).getCampaignName();

                        }
                        adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this,
                                android.R.layout.simple_list_item_1, campaingsNameList);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
                    if (accountList != null) {
                        // The same page is appended to both account lists, so they grow together
                        // and their indexes line up.
                        accountList.addAll(lookupScrollDataModel.getAccountDetailsMappingModelArrayList());
                        accountDetailsMappingModelArrayList.addAll(lookupScrollDataModel.getAccountDetailsMappingModelArrayList());
                        String accountNamesList[] = new String[accountList.size()];
                        for (int i = 0; i < accountList.size(); i++) {
                            String ii = accountList.get(i).getAccountName();
                            accountNamesList[i] = accountList.get(i).getAccountName();
                        }
                        adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this,
                                android.R.layout.simple_list_item_1, accountNamesList);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    if (prodcutIntList != null) {
                        prodcutIntList.addAll(lookupScrollDataModel.getproductIntList());
                        String prodcutIntListNames[] = new String[prodcutIntList.size()];
                        for (int i = 0; i < prodcutIntList.size(); i++) {
                            prodcutIntListNames[i] = prodcutIntList.get(i).getCampaignName();
                            // lookUpId is indexed in step with the product names, so position i in
                            // the list maps to the id at lookUpId[i]. It has 1000 slots, so the
                            // combined product list must stay under 1000 entries.
                            lookUpId[i] = prodcutIntList.get(i).getCampaignId();
                        }
                        adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this,
                                android.R.layout.simple_list_item_1, prodcutIntListNames);
                        listView.setAdapter(adapter);
                    }
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    if (assignedList != null) {

                        // assignedListAdapter reads from assignedList, so the adapter must be
                        // notified after the list is extended for new rows to appear.
                        assignedList.addAll(lookupScrollDataModel.getAssignedToList());
                        assignedListAdapter.notifyDataSetChanged();

                    }
                } else if (lookUpText.equalsIgnoreCase("owner")) {
                    if (assignedList != null) {
                        assignedList.addAll(lookupScrollDataModel.getAssignedToList());
                        assignedListAdapter.notifyDataSetChanged();

                    }
                }


            } else if (result.equalsIgnoreCase("Fail")) {
                // alertDialog is a single shared builder. This branch sets no message, so it shows
                // whatever message an earlier use left on the builder.
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK",
                        null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK",
                        null);
                alertDialog.show();
            }
        }
    }

    /**
     * Creates an account named from enterAccountNameET and shows that name in accountTextView on
     * success.
     */
    private class GetCreatePopUpTask extends AsyncTask<Integer, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Integer... integers) {
            String result = "";
            try {
                String s = enterAccountNameET.getText().toString();
                // Only spaces are percent-encoded before the name is placed in the request.
                String name = s.replaceAll(" ", "%20");
                String urlString = "opportunities/createPopup/";
                String response = CustomHttpClient.httpGetCreatePopUp(ServiceUrls.Url + urlString, name, CRMSharedPreferences.getAccessToken(CreateNewInvoiceActivity.this), CRMSharedPreferences.getUserId(CreateNewInvoiceActivity.this));
                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    // The new account's id is kept in plusIconClickAccountId, and accountId is
                    // cleared.
                    plusIconClickAccountId = jsonObject.getInt("accountId");
                    accountId="";
                    return "success";
                } else {
                    return "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including network or JSON errors, is reported as "Unavailable",
                // which shows errorMessage.
                return "Unavailable";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s.equalsIgnoreCase("Success")) {
                Toast.makeText(CreateNewInvoiceActivity.this, "Account has been created successfully", Toast.LENGTH_SHORT).show();
                accountTextView.setText(enterAccountNameET.getText().toString());

            } else if (s.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK",
                        null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK",
                        null);
                alertDialog.show();
            }
        }
    }

    /**
     * Runs one lookup request off the UI thread. It reads lookUpText and lookupOffset, and writes
     * response, erroMessage, lookUpSize, lookupOffset and campaingsCount, which onPostExecute then
     * reads on the UI thread.
     */
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                // Picks the lookup service for the current lookup type
                String url = null;
                if (lookUpText.equalsIgnoreCase("Terms And Conditions")) {
                    url = "termsAndConditionsLookup";
                } else if (lookUpText.equalsIgnoreCase("Terms")) {
                    url = "termsLookup";
                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    url = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.
                        equalsIgnoreCase("Assigned To")) {
                    url = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    url = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Account") ||
                        lookUpText.equalsIgnoreCase("customer")) {
                    url = "accountLookup";
                } else {
                    System.out.println("Url error");
                }

                // The offset sent here is the one the previous response returned, or "0" on the
                // first call.
                response = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + url,
                        lookupOffset, CRMSharedPreferences.getAccessToken
                                (getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()), "Invoices");
                JSONObject jObject = new JSONObject(response);
                String status = "";
                // The status code is compared as a string. If it is missing it becomes "", which
                // counts as Unavailable.
                status = !jObject.isNull("statuscode") ? jObject.getString("statuscode") : "";
                if (status.equalsIgnoreCase("200")) {
                    result = "success";
                } else {
                    result = "Unavailable";
                }

                if (!jObject.isNull("message")) {
                    erroMessage = jObject.getString("message");
                } else {
                    erroMessage = "";
                }
                // An absent totalSize becomes "0", and onPostExecute then shows "No records to
                // display" instead of the server message.
                lookUpSize = !jObject.isNull("totalSize") ? jObject.getString("totalSize") : "0";
                lookupOffset = !jObject.isNull("offset") ? jObject.getString("offset") : "0";
                campaingsCount = !jObject.isNull("campaignsCount") ?
                        jObject.getString("campaignsCount") : "0";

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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            // doInBackground returns lower-case "success". The comparison ignores case, so the two
            // match.
            if (result.equalsIgnoreCase("Success")) {
                // This check stands apart from the chain below. "Terms And Conditions" does not
                // equal "Terms", so after this block none of the branches below match it.
                if (lookUpText.equalsIgnoreCase("Terms And Conditions")) {
                    try {
                        termsAndConditionsDataModel = new TermsAndConditionsDataModel(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Appends to the existing list, so repeated lookups add to earlier entries
                    // rather than replacing them.
                    tcModelArrayList.addAll(termsAndConditionsDataModel.getTcModelArrayList());
                }
                if (lookUpText.equalsIgnoreCase("Terms")) {
                    try {
                        termsDataModel = new TermsDataModel(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    termsModelArrayList.addAll(termsDataModel.getTermsModelArrayList());
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase(
                        "customer")) {
                    try {
                        lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Offline-created accounts are listed before the fetched ones
                    accountList = new ArrayList<>();
                    OfflineDB offlineDB = new OfflineDB(CreateNewInvoiceActivity.this);
                    accountInvoiceOfflineMapModelArrayList = offlineDB.
                            getOfflineAccountInvoiceMapAllRecords();
                    for (int i = 0; i < accountInvoiceOfflineMapModelArrayList.size(); i++) {
                        AccountDetailsMappingModel accountDetailsMappingModel = new
                                AccountDetailsMappingModel("",
                                "", "", "", "", "", "", "",
                                "", "", accountInvoiceOfflineMapModelArrayList.get(i).
                                getAccountName(), "",
                                "", "", "");
                        accountList.add(accountDetailsMappingModel);
                    }
                    // accountList holds the offline records first, while
                    // accountDetailsMappingModelArrayList holds only the server records. Positions
                    // are therefore shifted by the offline count. With 2 offline records,
                    // accountList index 2 is server index 0.
                    accountList.addAll(lookUpDataModel.getAccountDetailsMappingModelArrayList());
                    accountDetailsMappingModelArrayList = lookUpDataModel.
                            getAccountDetailsMappingModelArrayList();

                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    try {
                        lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    prodcutIntList = lookUpDataModel.getproductIntList();
                    // Both fields refer to the same list object, so a change through one is seen
                    // through the other.
                    savedProductIntList = prodcutIntList;
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.
                        equalsIgnoreCase("Assigned To")) {
                    try {
                        lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    employeeList = lookUpDataModel.getEmployeeList();
                } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {

                    employeeList = lookUpDataModel.getEmployeeList();
                    prodcutIntList = lookUpDataModel.getproductIntList();

                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    try {
                        lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    assignedList.addAll(lookUpDataModel.getAssignedToList());
                }
                // Terms and terms-and-conditions each have their own dialog, and every other
                // lookup type uses the generic dialog.
                if (lookUpText.equalsIgnoreCase("Terms And Conditions")) {

                    createTCLookUp(tcModelArrayList);

                } else if (lookUpText.equalsIgnoreCase("terms")) {
                    createTermsLookUp(termsModelArrayList);
                } else {
                    createLookUpDialog();
                }

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                // The count is matched as the exact string "0".
                if (lookUpSize.equalsIgnoreCase("0")) {
                    alertDialog.setMessage("No records to display");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else {
                    alertDialog.setMessage(erroMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }

    }

    /**
     * Filterable list of employees for the Assigned To lookup. Filtering replaces the adapter's
     * assignedList, and the unfiltered source is kept in the activity's mOriginalValues.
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
         * Returns null and 0 for every position, so callers must read the row from the list by
         * position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.
                        layout.assignedto_list_layout, parent, false);
                viewHolder.empNameTV = (TextView) convertView.
                        findViewById(R.id.empNameValue);
                viewHolder.empIdTV = (TextView) convertView.
                        findViewById(R.id.empIdValue);
                viewHolder.roleNameTV = (TextView) convertView.
                        findViewById(R.id.roleNameValue);
                viewHolder.teamNameTV = (TextView) convertView.findViewById(R.id.teamValue);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.empNameTV.setText(assignedList.get(position).getEmpName());
            viewHolder.empIdTV.setText(assignedList.get(position).getEmailId());
            viewHolder.teamNameTV.setText(assignedList.get(position).getTeamName());
            viewHolder.roleNameTV.setText(assignedList.get(position).getRoleName());
            return convertView;
        }


        private class ViewHolder {
            TextView empNameTV, empIdTV, roleNameTV, teamNameTV;
        }


        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    try {
                        // Swaps in the filtered list and redraws. The list passed to the
                        // constructor is no longer shown after this.
                        assignedList = (ArrayList<AssignedToModel>) results.values;
                        notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    final FilterResults oReturn = new FilterResults();
                    final ArrayList<AssignedToModel> results = new ArrayList<AssignedToModel>();
                    // Connectivity is checked again on every filter pass, so the source can switch
                    // between cached and fetched data while the user types.
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {
                        // Offline: filter the cached lookups instead
                        try {
                            String allLookUpResponse = CRMSharedPreferences.
                                    getAllLookupsData(CreateNewInvoiceActivity.this);
                            AllLookupsModel allLookupsModel = new AllLookupsModel
                                    (allLookUpResponse);
                            // Offline, both the shown list and the search source are reloaded from
                            // the cached lookups on each pass.
                            assignedList = allLookupsModel.getAssignedToList();
                            mOriginalValues = assignedList;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Online, the search source is captured once per adapter, from its first list.
                        // Later queries therefore search that full list rather than the
                        // previous result.
                        if (mOriginalValues == null)
                            mOriginalValues = assignedList;
                    }
                    if (constraint != null && constraint.length() != 0) {
                        // Case-insensitive substring match on the employee name. For example, "AN"
                        // matches any name containing "an" in any case.
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getEmpName();
                            if (data.toLowerCase().contains(constraint.toString())) {
                                results.add(mOriginalValues.get(i));
                            }
                        }
                        oReturn.count = results.size();
                        oReturn.values = results;
                    } else if (!isInternetPresent) {
                        oReturn.count = assignedList.size();
                        oReturn.values = assignedList;
                    } else {
                        oReturn.count = lookUpDataModel.getAssignedToList().size();
                        oReturn.values = (lookUpDataModel.getAssignedToList());
                    }
                    return oReturn;
                }


            };


        }
    }

    /**
     * Shows each terms-and-conditions entry as its name and description, reading directly from the
     * list it was given.
     */
    public class TermsConditionsAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<TCModel> tcModelArrayList;

        public TermsConditionsAdapter(Context context, ArrayList<TCModel> tcModelArrayList) {
            this.context = context;
            this.tcModelArrayList = tcModelArrayList;

        }

        @Override
        public int getCount() {
            return tcModelArrayList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.
                        layout.tc_items_layout, viewGroup, false);
                viewHolder.nameTV = (TextView) view.findViewById(R.id.nameValueTV);
                viewHolder.descTV = (TextView) view.findViewById(R.id.descriptionValueTv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.nameTV.setText(tcModelArrayList.get(i).getTcName());
            viewHolder.descTV.setText(tcModelArrayList.get(i).getTcDescription());
            return view;
        }

        private class ViewHolder {
            TextView nameTV, descTV;

        }
    }

    /**
     * Shows each payment term with its name, description and net days. The field tcModelArrayList
     * holds TermsModel items here.
     */
    public class TermsAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<TermsModel> tcModelArrayList;

        public TermsAdapter(Context context, ArrayList<TermsModel> tcModelArrayList) {
            this.context = context;
            this.tcModelArrayList = tcModelArrayList;

        }

        @Override
        public int getCount() {
            return tcModelArrayList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.
                        layout.terms_items_layout, viewGroup, false);
                viewHolder.nameTV = (TextView) view.findViewById(R.id.nameValueTV);
                viewHolder.descTV = (TextView) view.findViewById(R.id.descriptionValueTv);
                viewHolder.daysTV = (TextView) view.findViewById(R.id.daysValueTv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.nameTV.setText(tcModelArrayList.get(i).getTermName());
            viewHolder.descTV.setText(tcModelArrayList.get(i).getTermsDesc());
            viewHolder.daysTV.setText(tcModelArrayList.get(i).getNetDays());
            return view;
        }

        private class ViewHolder {
            TextView nameTV, descTV, daysTV;

        }
    }

    /*
     * This AsyncTask fetches the exchange value for the currently selected
     * currency, stores its first "^"-separated token in currencyValue and then
     * calls "changeLineItemPrices()" to update the line items.
     */
    private class ListPriceTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {

            String result;
            String responseData;
            try {

                // The currency is written into the shared sendJsonData, so a later save carries
                // the last currency that was requested.
                sendJsonData.put("currency", selectedCurrencyId);

                /*http get for list price of the selected currency*/
                responseData = CustomHttpClient.httpGetListPrice(ServiceUrls.Url + "changeListPrice", selectedCurrencyId,
                        CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()), "Invoices");

                JSONObject json = new JSONObject(responseData);
                String statusCode = json.isNull("statuscode") ? "" : json.getString("statuscode");
                errorMessage = json.isNull("message") ? "" : json.getString("message");

                lookupOffset = json.isNull("offset") ? "" : json.getString("offset");
                lookUpSize = json.isNull("totalSize") ? "0" : json.getString("totalSize");


                if (statusCode.equalsIgnoreCase("200")) {
                    String currentExchangeString = json.isNull("exchangeValues") ? "" : json.getString("exchangeValues");
                    // An empty exchangeValues string makes nextToken throw, which is caught and
                    // reported as "Unavailable". Otherwise only the first token is kept, so
                    // "1.25^x" stores "1.25".
                    StringTokenizer st = new StringTokenizer(currentExchangeString, "^");
                    currencyValue = st.nextToken();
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // doInBackground returns lowercase "success"; equalsIgnoreCase is what lets it match
            // here.
            if (result.equalsIgnoreCase("Success")) {
                changeLineItemPrices();
            } else if (result.equalsIgnoreCase("Fail")) {

                // alertDialog is one shared builder. A branch that sets no message shows whatever
                // message an earlier call left on it, and setCancelable(false) from a successful
                // save stays in force.
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /*
     * This AsyncTask calls the "invoices/create" service (via CustomHttpClient)
     * to fetch the invoice create data. It stores the raw response, then builds
     * CreateInvoiceDataModel and refreshes the UI once loading completes.
     */
    private class GetInvoiceCreateTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {

            String result;
            String responseData;
            try {

                // The new ServiceUrls instance is discarded, so this is called only for its
                // constructor's effect, and only when the base URL is still empty.
                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(CreateNewInvoiceActivity.this));
                }

                /*getting create data from service*/
                responseData = CustomHttpClient.httpGetCreateOpp(ServiceUrls.Url + "invoices/create",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()));

                System.out.println("GetInvoiceCreateTask.doInBackground response..." + responseData);

                JSONObject json = new JSONObject(responseData);
                String statusCode = json.isNull("statuscode") ? "" : json.getString("statuscode");
                erroMessage = json.isNull("message") ? "" : json.getString("message");

                if (statusCode.equalsIgnoreCase("200")) {

                    // The raw response is stored before the model is built. If the model
                    // constructor throws, the response stays saved while the task still reports
                    // "Unavailable".
                    CRMSharedPreferences.saveInvoiceCreateResponse(CreateNewInvoiceActivity.this, responseData.toString());
                    createInvoiceDataModel = new CreateInvoiceDataModel(responseData);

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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("Success")) {
                setOppDataToUI();
            } else if (result.equalsIgnoreCase("Fail")) {

                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                // erroMessage stays null only when the request or parsing failed before the
                // message was read. An empty server message is shown as an empty dialog.
                if (erroMessage == null) {
                    alertDialog.setMessage("Service temporarily unavailable");
                } else {
                    alertDialog.setMessage(erroMessage);
                }
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * SaveDataTask saving the invoice data
     */
    private class SaveDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            String result;

            String response;


            try {
                // The endpoint is chosen by the key alone: any non-null offLineAccountSaveDetails
                // value sends the payload to the offline save service, and its absence sends it to
                // the normal save.
                if (!sendJsonData.isNull("offLineAccountSaveDetails")) {
                    invoiceSaveOffOnlineUrl = "invoiceOffline/save";
                } else {
                    invoiceSaveOffOnlineUrl = "invoices/save";
                }

                response = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + invoiceSaveOffOnlineUrl,
                        CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()), sendJsonData);

                System.out.println("SignIn response data...............................  " + response);
                JSONObject json = new JSONObject(response);
                String statusCode = json.isNull("statuscode") ? "" : json.get("statuscode").toString();
                saveAlertMessage = json.isNull("message") ? "" : json.get("message").toString();

                // Reset on every run, so field errors from an earlier failed save are not appended
                // to this one.
                respErrMessage = "";

                // Every fieldErrors value must be a JSON array, or the cast throws into the catch.
                // Messages are joined one per line, so {"name":["Required"],"date":["Invalid"]}
                // yields "Required\nInvalid\n" (key order follows the JSONObject iterator).
                if (!json.isNull("fieldErrors")) {
                    JSONObject fieldErrors = json.getJSONObject("fieldErrors");

                    Iterator<?> keys = fieldErrors.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        JSONArray errorValue = (JSONArray) fieldErrors.get(key);

                        for (int i = 0; i < errorValue.length(); i++) {
                            respErrMessage += errorValue.get(i) + "\n";
                        }
                    }
                }

                if (statusCode.equalsIgnoreCase("200")) {
                    // Runs only for an offline save that the server accepted. The stored details
                    // are a JSON string, parsed again here. The local rows are then removed by
                    // account_name and offlineAccountTimeStamp. If either key is missing,
                    // getString throws and the catch below reports "Unavailable" even though the
                    // server returned 200.
                    if (invoiceSaveOffOnlineUrl.equalsIgnoreCase("invoiceOffline/save") && !sendJsonData.isNull("offLineAccountSaveDetails")) {

                        String offLineAccountSaveDetails = sendJsonData.getString("offLineAccountSaveDetails");
                        JSONObject accountDetails = new JSONObject(offLineAccountSaveDetails);
                        String account_name = accountDetails.getString("account_name");
                        offlineDB.deleteRowFromAccountsInvoiceMap(account_name);

                        String offlineAccountTimeStamp = accountDetails.getString("offlineAccountTimeStamp");
                        offlineDB.deleteRowFromAccountsCreate(offlineAccountTimeStamp);

                    }
                    saveAlertMessage = json.isNull("message") ? "" : json.get("message").toString();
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            if (s.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveAlertMessage);
                alertDialog.setCancelable(false);
                // Not cancelable, so the only way out of the success dialog is OK. OK opens
                // MainActivity on the Invoices fragment.
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CreateNewInvoiceActivity.this, MainActivity.class);
                        intent.putExtra("opening_fragment", "Invoices");
                        startActivity(intent);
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

                // The server message wins; the collected field errors are shown only when no
                // message came back.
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

    /**
     * Filters account names for the lookup list. It reads and replaces the activity's
     * adpaterAccountsList rather than keeping its own copy.
     */
    public class AccountsListAdapter extends BaseAdapter implements Filterable {

        private Context context;

        public AccountsListAdapter(Context context, ArrayList<AccountDetailsMappingModel> adpaterAccountsList) {
            // Assigns the activity's field, so the adapter and the activity share one list
            // reference.
            CreateNewInvoiceActivity.this.adpaterAccountsList = adpaterAccountsList;
            this.context = context;
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                @Override
                protected void publishResults(CharSequence constraint,

                                              FilterResults results) {

                    try {
                        // Replaces the shared list and notifies through the activity's
                        // accountsListAdapter field, which must point at this adapter. Any
                        // exception, such as a null or wrongly typed value, is dropped and the
                        // current list stays on screen.
                        adpaterAccountsList = (ArrayList<AccountDetailsMappingModel>) results.values;
                        accountsListAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {

                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults();

                    final ArrayList<AccountDetailsMappingModel> nlist = new ArrayList<AccountDetailsMappingModel>();

                    String filterableString;
                    isInternetPresent = connectionDetector.isConnectingToInternet();

                    // Offline, the source is always the current accountList. Online, accountList
                    // is captured once, on the first filter, and kept for later filters.
                    if (!isInternetPresent) {
                        accountsListOriginalValues = accountList;
                    } else {
                        if (accountsListOriginalValues == null) {
                            accountsListOriginalValues = accountList;
                        }
                    }

                    if ((constraint != null) && (constraint.length() != 0)) {

                        String filterString = constraint.toString().toLowerCase();

                        for (int i = 0; i < accountsListOriginalValues.size(); i++) {
                            filterableString = accountsListOriginalValues.get(i).getAccountName();
                            // Case-insensitive substring match, so "acme" matches "Big ACME Ltd".
                            // A null account name throws here.
                            if (filterableString.toLowerCase().contains(filterString.toString())) {
                                nlist.add(accountsListOriginalValues.get(i));
                            }
                        }
                        results.count = nlist.size();
                        results.values = nlist;

                    } else {
                        // With an empty constraint, online mode lists the lookup model's accounts
                        // instead of the captured originals, so lookUpDataModel must be set by
                        // then.
                        if (!isInternetPresent) {
                            results.count = accountList.size();
                            results.values = accountList;
                        } else {
                            results.count = lookUpDataModel.getAccountDetailsMappingModelArrayList().size();
                            results.values = lookUpDataModel.getAccountDetailsMappingModelArrayList();
                        }

                    }
                    return results;
                }
            };
            return filter;
        }

        @Override
        public int getCount() {
            return adpaterAccountsList.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null with id 0, so callers must read selections from adpaterAccountsList by
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are recycled through the ViewHolder tag; only empNameTV is ever bound.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.accounts_lookkup, parent, false);
                holder.empNameTV = (TextView) convertView.findViewById(R.id.accountsName);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.empNameTV.setText(adpaterAccountsList.get(position).getAccountName());

            return convertView;
        }

        private class ViewHolder {
            TextView empIdTV;
            TextView empNameTV;
            TextView roleNameTV;
            TextView teamNameTV;
        }
    }
}
