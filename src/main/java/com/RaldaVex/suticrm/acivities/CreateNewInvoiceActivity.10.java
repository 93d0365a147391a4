package com.RaldaVex.suticrm.acivities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.AccountsListDataWithAddress;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.invoice_models.CreateInvoiceDataModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxCheckBoxModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invoice form screen. Most fields are built at runtime from the opportunity layout JSON in
 * createInvoiceDataModel, not from an XML layout, so views are reached through the lists and
 * fields below.
 */
public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {
    String invoice_term = "";
    String selectedCurrencyId = "0";
    LinearLayout linearLayout;
    MaterialSpinner materialSpinner;
    public LinearLayout mainLayout;
    ImageView plusIcon;
    TextInputEditText emailEditText,countryEditText,alternateCountryET,probabilityET;

    LinearLayout lineItemsLayout,primaryLinearLayout,shippingLinearLayout;
    CheckBox sameAddressCB;
    LinearLayout staticLinearLayout,calculationItemsLL;
    View tcView,primaryCountryView,alternateCountryView;
    LinearLayout taxLayoutItems;
    LinearLayout calculatedItemLL;
    /**
     * Set right before every assignValuesToDropDown call and in each country field's click
     * listener. It must name the field that the next call is meant for.
     */
    String fieldId;
    String title,descriptionText;
    CreateInvoiceDataModel createInvoiceDataModel;
    JSONArray jsonArray = null;
    TextView subTotalTV,discountTV,taxTV,adjustmentTV,grandTotalTV, showHideTV;
    ArrayList<View> countryViews;
    public ArrayList<TaxModel> taxModelArrayList;
    boolean isAdjustMinusIcon;
    private LinearLayout dealSizeRL;
    ArrayList<DropDownModel> currencyMapList;
    Spinner currencySpinner;
    EditText dealSizeCalculatorTV;
    ConnectionDetector connectionDetector;
    AlertDialog.Builder alertDialog;
    boolean isSubjectFieldMandatory,isInternetPresent;
    CustomSpinnerAdapter currencyMapSpinnerAdapter;
    MaterialSpinner staticmaterialSpinner;
    ArrayList<TermsModel> termsModelArrayList;
    ImageView adjustmentPlusIcon,adjustmentMinusIcon;
    String selectedAlternateCountryId = "";
    String currencyName = "";
    View view = null;
    ImageView minusIcon = null;
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    ArrayList<View> allViewInstance = new ArrayList<>();
    JSONObject sendJsonData = new JSONObject();
    ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;
    ArrayAdapter adapter = null;
    String termsId = "";
    JSONObject jsonObjectTotalOppDetails, newlyAddedDropdownMap,titlesJsonObject;
    JSONArray titleArray;
    String productTaxValue;
    /**
     * Stays 0 until an address title is read. No section key is 0, so no section takes the address
     * path before then.
     */
    int addressPos;
    /**
     * Accumulates the rates parsed from productTaxValue each time the tax dialog opens, starting
     * from zero.
     */
    Float totalTaxPercent = 0F;
    /**
     * True until the currency spinner reports its first selection, which lets the offline alert
     * skip that automatic call.
     */
    boolean isLoadingPageForFirstTime = true;
    OfflineDB offlineDB;
    String accountId = "";
    String primaryCountryId = "";
    String alternateCountryId = "";
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();
    ArrayList<View> secondaryLLViews;
    ArrayList<View> primaryLLViews;
    ArrayList<OppInformationModel> editOppInformationList;
    //create collapse and expand view
    ArrayList<View> collapseExpandImage;
    ArrayList<View> sectionViews = new ArrayList<>();
    ArrayList<View> taxItemViews;
    ArrayList<View> checkBoxViews;
    RelativeLayout taxItemsRL;
    String offAccountId = "";
    String defOwnerName = "";
    /**
     * The adjustment is added while this is true and subtracted while isAdjustMinusIcon is true.
     * The two icon listeners always set the two flags to opposite values.
     */
    boolean isAdjustPlusIcon = true;
    boolean isComingFromOnClick;

    String accountIdFromNavigation = "", accountNameFromNavigation = "";
    AccountsListDataWithAddress accountsListDataWithAddress;
    String selectedCountryId;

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


}
