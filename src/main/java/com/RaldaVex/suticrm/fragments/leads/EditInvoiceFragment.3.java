package com.RaldaVex.suticrm.fragments.leads;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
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
import com.RaldaVex.suticrm.acivities.InvoiceItemsActivity;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.TCModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that builds the invoice edit form at runtime from the sections in EditInvoiceModel. It
 * implements OnClickListener so that the read-only text fields can send their taps to this class.
 */
public class EditInvoiceFragment extends Fragment implements View.OnClickListener {

    /**
     * This is the root container that the form views are added to. It must be set before
     * setOppDataToUI runs.
     */
    public LinearLayout mainLayout;

    View view = null;
    TextView showHideTV;
    String fieldId;
    ArrayList<OppInformationModel> editOppInformationList;
    JSONObject newlyAddedDropdownMap;
    LinearLayout lineItemsLayout, calculationItemsLL, calculatedItemLL;
    JSONObject jsonObjectTotalOppDetails;
    JSONArray jsonArray, titleArray;
    EditInvoiceModel editInvoiceDataModel;
    LinearLayout linearLayout, primaryLinearLayout, shippingLinearLayout, staticLinearLayout;
    TextView subTotalTV;
    TextView adjustmentTV, discountTV, grandTotalTV, taxTV;
    ImageView minusIcon = null, plusIcon;
    JSONObject titlesJsonObject;
    String title, tcText = "";
    /**
     * This holds one entry per section, and every entry points to the same allViewInstance list.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    ArrayList<View> allViewInstance = new ArrayList<>();
    JSONObject sendJsonData = new JSONObject();
    TextInputEditText countryEditText;
    View primaryCountryView;
    ArrayAdapter adapter = null;
    TextInputEditText alternateCountryET;
    View alternateCountryView;
    String alternateCountryId = "", tcId = "";
    TextInputEditText emailEditText, probabilityET;
    Spinner currencySpinner;
    MaterialSpinner materialSpinner, staticmaterialSpinner;
    ArrayList<DropDownModel> invoiceStatusList, currencyMapList;
    /**
     * This must be non-null before setOppDataToUI. It gets one header image per generic section
     * plus one for the line-items section.
     */
    ArrayList<View> collapseExpandImage;
    CheckBox sameAddressCB;
    CustomSpinnerAdapter currencyMapSpinnerAdapter;
    /**
     * The currency id stays "0" until the currency spinner reports a selection.
     */
    String selectedCurrencyId = "0", primaryCountryId = "";
    /**
     * Each entry is the list of views for one collapsible section, in the same order as
     * collapseExpandImage.
     */
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();
    ArrayList<View> sectionViews = new ArrayList<>();
    ConnectionDetector connectionDetector;
    boolean isAdjustPlusIcon = true, isAdjustMinusIcon, isInternetPresent, isComingFromOnClick;
    EditText dealSizeCalculatorTV;
    String invoice_term = "", invoice_account = "", invoice_owner = "";
    ListPriceTask listPriceTask;
    AlertDialog.Builder alertDialog;
    /**
     * This is true only until the first currency selection, which suppresses the offline dialog
     * while the page loads.
     */
    boolean isLoadingPageForFirstTime = true;
    int addressPos;
    /**
     * primaryLLViews and secondaryLLViews must be non-null before the address section is built.
     * countryViews is created when the primary country field is built.
     */
    ArrayList<View> countryViews, primaryLLViews, secondaryLLViews;
    private LinearLayout dealSizeRL;
    String descriptionText;
    boolean isSubjectFieldMandatory;
    RelativeLayout taxItemsRL, taxText, taxVaue;
    LinearLayout taxLayoutItems;
    ArrayList<TCModel> tcModelArrayList;
    View tcView;

    /**
     * Builds the whole form from the model's section map. Each section gets a collapsible header,
     * and the address and line-items sections get special layouts. A JSONException skips the rest
     * of that section, and the loop continues with the next one.
     */
    public void setOppDataToUI() {
        jsonObjectTotalOppDetails = editInvoiceDataModel.getInvoiceDataMap();
        newlyAddedDropdownMap = editInvoiceDataModel.getNewelyAddededropDownMap();
        // If this lookup fails on the first call, titlesJsonObject is still null. The getJSONArray
        // call in the loop then throws NullPointerException, and the JSONException handlers do not
        // catch it.
        try {
            // the last entry holds the section titles
            titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sections use the keys "1" to length-1, and the key equal to length holds the titles. For
        // example, 5 keys give sections 1 to 4 with titles under "5". The keys must be consecutive
        // from "1".
        for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
            editOppInformationList = new ArrayList<>();
            try {
                // Each titles entry is an array of [type code, title]. If the lookup fails, title
                // keeps the previous section's text, because it is a member field.
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                title = titleArray.getString(1);

                // addressPos is set in the same pass, before it is compared below, so the address
                // section is recognised on its own iteration. Before that, addressPos is 0 and
                // never equals i, since i starts at 1.
                if (titleArray.getString(0).equalsIgnoreCase("4")) {
                    addressPos = i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                // The address section gets a show/hide link, a billing block, a "same address"
                // checkbox and an alternate block. The generic field loop below skips this section
                // because i equals addressPos.
                if (i == addressPos) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.setMargins(0, 20, 0, 20);
                    showHideTV = new TextView(getActivity());
                    showHideTV.setLayoutParams(layoutParams);
                    showHideTV.setText("Show Address Information");
                    showHideTV.setTextSize(18);
                    showHideTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluebarcolor));
                    mainLayout.addView(showHideTV);
                    // The click handler reads primaryLinearLayout, shippingLinearLayout and
                    // sameAddressCB. They are assigned further down in this same pass, before a
                    // click can arrive.
                    showHideTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label text is the toggle state, so these strings must match the
                            // setText values exactly (case aside). The alternate block reappears
                            // only while the checkbox is unchecked.
                            if (showHideTV.getText().toString().equalsIgnoreCase("Show Address Information")) {
                                showHideTV.setText("Hide Address Information");
                                primaryLinearLayout.setVisibility(View.VISIBLE);
                                if (sameAddressCB.isChecked()) {
                                    shippingLinearLayout.setVisibility(View.GONE);
                                } else {
                                    shippingLinearLayout.setVisibility(View.VISIBLE);
                                }
                                sameAddressCB.setVisibility(View.VISIBLE);
                            } else if (showHideTV.getText().toString().equalsIgnoreCase("Hide Address Information")) {
                                showHideTV.setText("Show Address Information");
                                primaryLinearLayout.setVisibility(View.GONE);
                                shippingLinearLayout.setVisibility(View.GONE);
                                sameAddressCB.setVisibility(View.GONE);
                            }
                        }
                    });
                    // All entries are parsed first, so that index j is valid for both the even
                    // (billing) pass and the odd (alternate) pass below.
                    ArrayList<TextInputEditText> editTexts = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                    }
                    // even entries are billing address fields, odd entries are alternate address fields
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    primaryLinearLayout = new LinearLayout(getActivity());
                    primaryLinearLayout.setLayoutParams(linearLayoutParams);
                    primaryLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Only "text" and "singleSelect" fields are rendered in the address section.
                    // Entries of any other type create no view.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        if (j % 2 == 0) {
                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout labeledEt = new TextInputLayout(getActivity());
                                labeledEt.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText yourEditTextView = new TextInputEditText(getActivity());
                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    yourEditTextView.setText(editOppInformationList.get(j).getFieldValue());
                                }
                                labeledEt.addView(yourEditTextView);
                                yourEditTextView.setMaxLines(1);
                                editTexts.add(yourEditTextView);
                                allViewInstance.add(yourEditTextView);
                                primaryLinearLayout.addView(labeledEt);
                                primaryLLViews.add(yourEditTextView);
                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")) {
                                    // countryViews is created here, and the alternate_country
                                    // branches add to it. So the primary country field has to be
                                    // built before the alternate one. This holds here because the
                                    // even pass runs entirely before the odd pass.
                                    countryViews = new ArrayList<>();
                                    TextInputLayout labeledEet = new TextInputLayout(getActivity());
                                    countryEditText = new TextInputEditText(getActivity());
                                    countryEditText.setFocusable(false);
                                    labeledEet.addView(countryEditText);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        labeledEet.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    } else {
                                        labeledEet.setHint(editOppInformationList.get(j).getFieldName());
                                    }
                                    allViewInstance.add(countryEditText);
                                    primaryLinearLayout.addView(labeledEet);
                                    // fieldId is one shared member. It is set immediately before
                                    // every assignValuesToDropDown call, both during the build and
                                    // in each click handler, so the most recent assignment is the
                                    // one in effect during the call.
                                    fieldId = "primary_country";
                                    primaryCountryId = editOppInformationList.get(j).getFieldValue();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    countryViews.add(labeledEet);
                                    primaryCountryView = countryEditText;
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "primary_country";
                                            System.out.println("clicked inputlayout");
                                            // When the user taps, the call gets an empty value and
                                            // the click flag is raised. The initial build passes
                                            // the saved field value and leaves the flag as it was.
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else {
                                    materialSpinner = new MaterialSpinner(getActivity());

                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editOppInformationList.get(j).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());

                                    editTexts.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    primaryLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }
                    // Both address blocks and the checkbox start hidden. They only appear through
                    // the show/hide link.
                    primaryLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(primaryLinearLayout);
                    sameAddressCB = new CheckBox(getActivity());
                    sameAddressCB.setText("Alternate Address is same as the Billing adress");
                    sameAddressCB.setTextColor(getResources().getColor(R.color.black));
                    // The checked state is set before the change listener is attached, so the
                    // initial state does not go through the listener. sendJsonData starts at
                    // "false" either way and only changes when the user toggles the box.
                    if (editInvoiceDataModel.getSameAsPrimaryAddress().equalsIgnoreCase("true")) {
                        sameAddressCB.setChecked(true);
                    }
                    sendJsonData.put("sameAsPrimaryAddress", "false");
                    sameAddressCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                shippingLinearLayout.setVisibility(View.GONE);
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
                    mainLayout.addView(sameAddressCB);
                    LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    shippingLinearLayout = new LinearLayout(getActivity());
                    shippingLinearLayout.setLayoutParams(linearLayoutParams1);
                    shippingLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        if (j % 2 != 0) {
                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                                LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout labeledEt = new TextInputLayout(getActivity());
                                labeledEt.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText yourEditTextView = new TextInputEditText(getActivity());
                                labeledEt.addView(yourEditTextView);
                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    yourEditTextView.setText(editOppInformationList.get(j).getFieldValue());
                                }
                                yourEditTextView.setMaxLines(1);
                                editTexts.add(yourEditTextView);
                                allViewInstance.add(yourEditTextView);
                                secondaryLLViews.add(yourEditTextView);
                                shippingLinearLayout.addView(labeledEt);
                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_country")) {
                                    TextInputLayout labeledEet = new TextInputLayout(getActivity());
                                    alternateCountryET = new TextInputEditText(getActivity());
                                    alternateCountryET.setFocusable(false);
                                    labeledEet.addView(alternateCountryET);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        labeledEet.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    } else {
                                        labeledEet.setHint(editOppInformationList.get(j).getFieldName());
                                    }
                                    allViewInstance.add(alternateCountryET);
                                    shippingLinearLayout.addView(labeledEet);
                                    fieldId = "alternate_country";
                                    alternateCountryId = editOppInformationList.get(j).getFieldValue();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    countryViews.add(labeledEet);
                                    alternateCountryView = alternateCountryET;
                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "alternate_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else {


                                    materialSpinner = new MaterialSpinner(getActivity());

                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editOppInformationList.get(j).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());

                                    editTexts.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    shippingLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }
                    shippingLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(shippingLinearLayout);
                    sameAddressCB.setVisibility(View.GONE);

                }
                for (int k = 0; k < jsonArray.length(); k++) {
                    // Section key 3 is always rendered as the line-items block: a currency header,
                    // line items and totals. Its own entries never become input fields. The block
                    // hangs off k == 0, so it is built only when section 3 has at least one entry.
                    if (i == 3 && k == 0) {
                        if (k == 0) {
                            View v = new View(getActivity());
                            ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            v.setLayoutParams(lineParams);
                            v.setBackgroundColor(getResources().getColor(R.color.white));

                            RelativeLayout rl = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            final ImageView iv = new ImageView(getActivity());
                            // The image starts with a non-zero id, so the first tap on its header
                            // collapses the section, just like the other headers.
                            iv.setId(3);
                            iv.setLayoutParams(rlLayoutParams);
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rlLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            rl.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            collapseExpandImage.add(iv);
                            iv.setPadding(0, 0, 20, 0);
                            iv.setImageResource(R.drawable.down_arrow);


                            currencySpinner = new Spinner(getActivity());
                            RelativeLayout.LayoutParams satrip = new RelativeLayout.LayoutParams(
                                    200, ViewGroup.LayoutParams.WRAP_CONTENT);
                            currencySpinner.setLayoutParams(satrip);

                            satrip.setMargins(30, 0, 0, 0);
                            // This id must match tv.setId(100) below, otherwise the spinner is no
                            // longer placed to the right of the title.
                            satrip.addRule(RelativeLayout.RIGHT_OF, 100);
                            satrip.addRule(RelativeLayout.CENTER_VERTICAL);

                            // This local shadows the field with the same name, and it is the list
                            // the selection listener captures.
                            final ArrayList<DropDownModel> currencyMapList = editInvoiceDataModel.getCurrencyMapList();

                            editInvoiceDataModel.getDefCurrencyId();
                            ArrayList<String> currencyStringMapList = new ArrayList<>();
                            for (DropDownModel model : currencyMapList) {
                                currencyStringMapList.add(model.getCategory());
                            }


                            String defCurrencyCode = editInvoiceDataModel.getDefCurrencyCode();

                            // If the default currency code is not in the list, the spinner falls
                            // back to the first entry.
                            int currencyPos = 0;

                            for (int j = 0; j < currencyMapList.size(); j++) {
                                if (currencyMapList.get(j).getCategory().equalsIgnoreCase(defCurrencyCode)) {
                                    currencyPos = j;
                                    break;
                                }
                            }


                            currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    String selectedValue = adapterView.getItemAtPosition(i).toString();

                                    // The first currency whose category matches the selected label
                                    // wins. If none matches, selectedCurrencyId keeps its previous
                                    // value, which starts as "0".
                                    for (int j = 0; j < currencyMapList.size(); j++) {
                                        DropDownModel model = currencyMapList.get(j);

                                        if (model.getCategory().equalsIgnoreCase(selectedValue)) {
                                            selectedCurrencyId = model.getId();
                                            break;
                                        }
                                    }

                                    // This also runs for the programmatic selection made while the
                                    // page loads, so ListPriceTask starts once at load when a
                                    // connection is available.
                                    isInternetPresent = connectionDetector.isConnectingToInternet();

                                    if (isInternetPresent) {
                                        listPriceTask = new ListPriceTask();
                                        listPriceTask.execute();
                                    } else {
                                        // Net effect: the first selection, made at load, never
                                        // shows the offline dialog. Every later selection made
                                        // while offline does. Setting the flag back to true is
                                        // undone by the check right below in the same call.
                                        if (!isLoadingPageForFirstTime) {
                                            alertDialog.setTitle("Alert");
                                            alertDialog.setMessage("Please check internet connection");
                                            alertDialog.setPositiveButton("Ok", null);
                                            alertDialog.show();
                                            isLoadingPageForFirstTime = true;
                                        }
                                    }
                                    if (isLoadingPageForFirstTime == true) {
                                        isLoadingPageForFirstTime = false;
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(),
                                    android.R.layout.simple_spinner_item, currencyStringMapList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            currencySpinner.setAdapter(adapter);
                            rl.addView(currencySpinner);


                            // The selection is made after the adapter and the listener are in
                            // place, so onItemSelected fires for the default currency.
                            currencySpinner.setSelection(currencyPos);


                            TextView tv = new TextView(getActivity());
                            tv.setId(100);
                            tv.setPadding(10, 10, 0, 10);
                            tv.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            tv.setTextSize(16);
                            tv.setText(title);
                            tv.setTextColor(getResources().getColor(R.color.black));

                            rl.addView(tv);
                            rl.addView(iv);
                            mainLayout.addView(rl);
                            mainLayout.addView(v);

                        }
                        staticLinearLayout = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams
                                staticLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        staticLinearLayout.setLayoutParams(staticLLP);
                        staticLinearLayout.setOrientation(LinearLayout.VERTICAL);


                        lineItemsLayout = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams
                                lineLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        lineItemsLayout.setLayoutParams(lineLLP);
                        lineItemsLayout.setOrientation(LinearLayout.VERTICAL);
                        staticLinearLayout.addView(lineItemsLayout);

                        calculationItemsLL = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams
                                calculatedLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        calculationItemsLL.setLayoutParams(calculatedLLP);
                        calculationItemsLL.setOrientation(LinearLayout.HORIZONTAL);
                        staticLinearLayout.addView(calculationItemsLL);


                        View calculatedItems = LayoutInflater.from(getActivity()).inflate(R.layout.line_items_layout, null, false);
                        staticLinearLayout.addView(calculatedItems);
                        // Only the inflated totals view is registered for collapsing.
                        // lineItemsLayout and calculationItemsLL stay visible when the header is
                        // tapped.
                        sectionViews.add(calculatedItems);


                        calculatedItemLL = (LinearLayout) calculatedItems.findViewById(R.id.calculatedItemsLL);

                        addDefaultLineItems();

                        taxLayoutItems = (LinearLayout) calculatedItems.findViewById(R.id.taxLayout);


                        final ImageView adjustPlusIcon = (ImageView) calculatedItems.findViewById(R.id.plusIcon);
                        final ImageView adjustMinusIcon = (ImageView) calculatedItems.findViewById(R.id.minusIcon);

                        subTotalTV = (TextView) calculatedItems.findViewById(R.id.subTotalTV);
                        // The model values must be numeric strings, for example "12.5" shows as
                        // "12.50". An empty or non-numeric value throws NumberFormatException,
                        // which the JSONException handler around this code does not catch.
                        subTotalTV.setText(String.format("%.2f", Float.parseFloat(editInvoiceDataModel.getSubTotalValue())));
                        discountTV = (TextView) calculatedItems.findViewById(R.id.discountTV);
                        discountTV.setText(String.format("%.2f", Float.parseFloat(editInvoiceDataModel.getFinalDiscountAmountValue())));

                        taxTV = (TextView) calculatedItems.findViewById(R.id.taxTV);
                        taxTV.setText(String.format("%.2f", Float.parseFloat(editInvoiceDataModel.getFinalTaxValue())));
                        taxItemsRL = (RelativeLayout) calculatedItems.findViewById(R.id.taxItems);
                        taxText = (RelativeLayout) calculatedItems.findViewById(R.id.taxText);
                        taxVaue = (RelativeLayout) calculatedItems.findViewById(R.id.taxVaue);
                        showTaxItems("comingFromDefault");


                        adjustmentTV = (TextView) calculatedItems.findViewById(R.id.adjustmentTV);
                        // Only digits can be entered. The sign comes from the plus and minus
                        // icons, not from the text.
                        adjustmentTV.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // The value is set before the TextWatcher is attached, so loading the
                        // saved adjustment does not trigger calcuateTotal.
                        adjustmentTV.setText(editInvoiceDataModel.getAdjustmentValue());
                        // Any adjustment type other than "plus" (case-insensitive), including an
                        // empty one, selects minus. The two flags are always kept opposite, and
                        // the dark background marks the active sign.
                        if (editInvoiceDataModel.getAdjustmentType().equalsIgnoreCase("plus")) {
                            isAdjustPlusIcon = true;
                            isAdjustMinusIcon = false;
                            adjustMinusIcon.setBackgroundResource(R.color.white);
                            adjustPlusIcon.setBackgroundResource(R.color.darkgray);
                        } else {
                            isAdjustPlusIcon = false;
                            isAdjustMinusIcon = true;
                            adjustMinusIcon.setBackgroundResource(R.color.darkgray);
                            adjustPlusIcon.setBackgroundResource(R.color.white);
                        }


                        grandTotalTV = (TextView) calculatedItems.findViewById(R.id.grandTotalTV);
                        grandTotalTV.setText(String.format("%.2f", Float.parseFloat(editInvoiceDataModel.getGrandTotalValue())));

                        adjustmentTV.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                // This recalculates on every keystroke, including while the text
                                // is empty.
                                calcuateTotal();

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });


                        adjustPlusIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isAdjustPlusIcon = true;
                                isAdjustMinusIcon = false;
                                adjustMinusIcon.setBackgroundResource(R.color.white);
                                adjustPlusIcon.setBackgroundResource(R.color.darkgray);
                                calcuateTotal();
                            }
                        });


                        adjustMinusIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isAdjustPlusIcon = false;
                                isAdjustMinusIcon = true;
                                adjustMinusIcon.setBackgroundResource(R.color.darkgray);
                                adjustPlusIcon.setBackgroundResource(R.color.white);
                                calcuateTotal();
                            }
                        });


                        discountTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // The subtotal is read back from the label, so the label has to
                                // stay a plain number with a dot as the decimal separator.
                                // Otherwise Float.valueOf throws.
                                Float subTotal = Float.valueOf(subTotalTV.getText().toString());

                                // Any subtotal below 1 is rejected, for example 0.50, not only
                                // zero.
                                if (subTotal < 1) {
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("Sub total should not be 0");
                                    alertDialog.setPositiveButton("OK", null);
                                    alertDialog.show();

                                } else {
                                    createDialogForDiscount();
                                }
                            }
                        });

                        taxTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTaxItems("comingFromDefaults");
                            }
                        });


                        TextView addLineItem = (TextView) calculatedItems.findViewById(R.id.addLineItemTV);
                        addLineItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), InvoiceItemsActivity.class);
                                // This uses request code 100. The chosen item comes back through
                                // this fragment's onActivityResult with that code.
                                startActivityForResult(in, 100);
                            }
                        });


                        mainLayout.addView(staticLinearLayout);
                    }
                    // These are the generic sections: every section except the address section and
                    // section key 3.
                    if ((i != addressPos) && i != 3) {
                        // editOppInformationList is new for each section, and nothing else is
                        // added to it here, so index k matches the entry just parsed.
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(k).toString()));
                        // The header row (title plus collapse arrow) and a 1 px divider are added
                        // once, before the section's first field.
                        if (k == 0) {
                            View v = new View(getActivity());
                            ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            v.setLayoutParams(lineParams);
                            v.setBackgroundColor(getResources().getColor(R.color.white));


                            RelativeLayout rl = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            final ImageView iv = new ImageView(getActivity());
                            iv.setLayoutParams(rlLayoutParams);
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rlLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            rl.setBackgroundColor(getResources().getColor(R.color.lightHash));


                            collapseExpandImage.add(iv);
                            iv.setPadding(0, 0, 20, 0);
                            iv.setImageResource(R.drawable.down_arrow);


                            TextView tv = new TextView(getActivity());
                            tv.setPadding(10, 10, 0, 10);
                            tv.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            tv.setTextSize(16);
                            tv.setText(title);
                            tv.setTextColor(getResources().getColor(R.color.black));

                            rl.addView(tv);
                            rl.addView(iv);
                            mainLayout.addView(rl);
                            mainLayout.addView(v);

                        }

                        // Types other than "text" and "textarea" are handled in this branch.
                        if (!editOppInformationList.get(k).getFieldType().equals("text") && !editOppInformationList.get(k).getFieldType().equals("textarea")) {
                            // An empty validation type is tested first. So a checkbox, radio or
                            // singleSelect field with no validation type ends up here, and not in
                            // its own branch.
                            if (editOppInformationList.get(k).getValidationType().equals("")) {

                                final TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                                allViewInstance.add(textInputEditText);
                                sectionViews.add(textInputEditText);
                            } else if (editOppInformationList.get(k).getFieldType().equals("checkbox")) {

                                final CheckBox checkBox = new CheckBox(getActivity());
                                checkBox.setText(editOppInformationList.get(k).getFieldName());
                                checkBox.setTextColor(getResources().getColor(R.color.black));
                                // Any non-empty saved value checks the box, whatever that value
                                // is.
                                if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                    checkBox.setChecked(true);
                                }
                                allViewInstance.add(checkBox);
                                sectionViews.add(checkBox);
                                mainLayout.addView(checkBox);
                            } else if (editOppInformationList.get(k).getFieldType().equals("radio")) {
                                View line = new View(getActivity());
                                LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 2);
                                line.setLayoutParams(llP);
                                line.setBackgroundColor(getResources().getColor(R.color.lightgray));
                                LinearLayout nestedLinearLayout = new LinearLayout(getActivity());
                                nestedLinearLayout.setOrientation(LinearLayout.VERTICAL);
                                final LinearLayout subRadioLinearLayout = new LinearLayout(getActivity());
                                LinearLayout.LayoutParams subLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                subLayoutParam.weight = 1.0f;
                                subRadioLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                TextView subTextView = new TextView(getActivity());
                                subTextView.setLayoutParams(subLayoutParam);
                                subTextView.setText(editOppInformationList.get(k).getFieldName());
                                RadioGroup radioGroup = new RadioGroup(getActivity());
                                radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                                RadioButton yesRadioButton = new RadioButton(getActivity());
                                RadioButton noRadioButton = new RadioButton(getActivity());
                                LinearLayout.LayoutParams subRadioParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                subRadioParam.weight = 0.5f;
                                yesRadioButton.setLayoutParams(subRadioParam);
                                noRadioButton.setLayoutParams(subRadioParam);
                                yesRadioButton.setText("Yes");
                                noRadioButton.setText("No");
                                // The checked id identifies the answer: 0 is Yes, 1 is No, and -1
                                // means nothing is selected.
                                yesRadioButton.setId(0);
                                noRadioButton.setId(1);
                                yesRadioButton.setTextColor(getResources().getColor(R.color.black));
                                noRadioButton.setTextColor(getResources().getColor(R.color.black));


                                // No is added before Yes, so No appears first in the row.
                                radioGroup.addView(noRadioButton);
                                radioGroup.addView(yesRadioButton);

                                nestedLinearLayout.addView(subTextView);
                                nestedLinearLayout.addView(radioGroup);
                                // "y" and "n" are matched case-insensitively. Any other value
                                // leaves both buttons unchecked.
                                if (editOppInformationList.get(k).getFieldValue().equalsIgnoreCase("n")) {
                                    noRadioButton.setChecked(true);
                                } else if (editOppInformationList.get(k).getFieldValue().equalsIgnoreCase("y")) {
                                    yesRadioButton.setChecked(true);
                                } else {
                                    radioGroup.clearCheck();
                                }


                                allViewInstance.add(radioGroup);
                                sectionViews.add(nestedLinearLayout);
                                mainLayout.addView(nestedLinearLayout);
                                mainLayout.addView(line);
                            } else if (editOppInformationList.get(k).getFieldType().equals("singleSelect")) {

                                if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("primary_country")) {
                                    countryViews = new ArrayList<>();
                                    TextInputLayout labeledEet = new TextInputLayout(getActivity());
                                    countryEditText = new TextInputEditText(getActivity());
                                    countryEditText.setFocusable(false);
                                    labeledEet.addView(countryEditText);
                                    if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        labeledEet.setHint(editOppInformationList.get(k).getFieldName() + "*");
                                    } else {
                                        labeledEet.setHint(editOppInformationList.get(k).getFieldName());
                                    }
                                    allViewInstance.add(countryEditText);
                                    sectionViews.add(labeledEet);
                                    mainLayout.addView(labeledEet);
                                    fieldId = "primary_country";
                                    countryViews.add(labeledEet);
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "primary_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("alternate_country")) {
                                    TextInputLayout labeledEet = new TextInputLayout(getActivity());
                                    alternateCountryET = new TextInputEditText(getActivity());
                                    alternateCountryET.setFocusable(false);
                                    labeledEet.addView(alternateCountryET);
                                    if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        labeledEet.setHint(editOppInformationList.get(k).getFieldName() + "*");
                                    } else {
                                        labeledEet.setHint(editOppInformationList.get(k).getFieldName());
                                    }
                                    allViewInstance.add(alternateCountryET);
                                    sectionViews.add(labeledEet);
                                    mainLayout.addView(labeledEet);
                                    fieldId = "alternate_country";
                                    countryViews.add(labeledEet);
                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "alternate_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else {

                                    materialSpinner = new MaterialSpinner(getActivity());
                                    if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        materialSpinner.setHint(editOppInformationList.get(k).getFieldName() + "*");
                                        materialSpinner.setFloatingLabelText(editOppInformationList.get(k).getFieldName() + "*");
                                    } else {
                                        materialSpinner.setHint(editOppInformationList.get(k).getFieldName());
                                        materialSpinner.setFloatingLabelText(editOppInformationList.get(k).getFieldName());
                                    }

                                    materialSpinner.setHintColor(getResources().getColor(R.color.lightgray));
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));

                                    invoiceStatusList = editInvoiceDataModel.getInvoiceStatusList();
                                    fieldId = editOppInformationList.get(k).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(k).getFieldValue());

                                    allViewInstance.add(materialSpinner);
                                    sectionViews.add(materialSpinner);
                                    mainLayout.addView(materialSpinner);
                                }


                            } else if (editOppInformationList.get(k).getFieldType().equals("textWithReadOnly")) {

                                if (editOppInformationList.get(k).getValidationType().equalsIgnoreCase("Date")) {

                                    TextInputLayout dateLayout = new TextInputLayout(getActivity());
                                    dateLayout.setHint(editOppInformationList.get(k).getFieldName());
                                    TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                                    // Not focusable, so a tap does not open the keyboard. The
                                    // value is set through what showDatePicker attaches.
                                    textInputEditText.setFocusable(false);
                                    dateLayout.addView(textInputEditText);
                                    if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        dateLayout.setHint(editOppInformationList.get(k).getFieldName() + "*");
                                    } else {
                                        dateLayout.setHint(editOppInformationList.get(k).getFieldName());
                                    }

                                    if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                        textInputEditText.setText(editOppInformationList.get(k).getFieldValue());
                                    }

                                    FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams
                                            (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                    flParams.setMargins(0, 10, 0, 0);
                                    textInputEditText.setPadding(10, 10, 10, 10);
                                    dateLayout.setLayoutParams(flParams);
                                    textInputEditText.setTextSize(16);
                                    textInputEditText.setBackground(null);
                                    textInputEditText.setTag(editOppInformationList.get(k).getFieldName());

                                    // separator line below the field
                                    FrameLayout.LayoutParams flParams1 = new FrameLayout.LayoutParams
                                            (FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                                    flParams1.setMargins(0, 2, 0, 0);
                                    View line3 = new View(getActivity());
                                    line3.setLayoutParams(flParams1);
                                    line3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                    textInputEditText.setTag(editOppInformationList.get(k).getFieldName());
                                    showDatePicker(textInputEditText);

                                    mainLayout.addView(dateLayout);
                                    allViewInstance.add(textInputEditText);
                                    sectionViews.add(dateLayout);
                                    mainLayout.addView(line3);
                                    sectionViews.add(line3);


                                } else {

                                    TextInputLayout textInput = new TextInputLayout(getActivity());
                                    textInput.setId(0);
                                    if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        textInput.setHint(editOppInformationList.get(k).getFieldName() + "*");
                                    } else {
                                        textInput.setHint(editOppInformationList.get(k).getFieldName());
                                    }
                                    LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams
                                            (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    viewParams.setMargins(0, 10, 0, 0);
                                    final EditText textView1 = new EditText(getActivity());
                                    textView1.setPadding(10, 10, 10, 10);
                                    textView1.setLayoutParams(viewParams);
                                    textView1.setTextSize(16);
                                    textView1.setBackground(null);
                                    // Read-only field. Taps go to this fragment's onClick, and the
                                    // tag set below holds the field name.
                                    textView1.setFocusable(false);
                                    if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                        textView1.setText(editOppInformationList.get(k).getFieldValue());
                                    }

                                    // These values are taken from the saved data when the form is
                                    // built, not from later edits.
                                    if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("invoice_term")) {
                                        invoice_term = textView1.getText().toString();
                                    } else if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("invoice_account")) {
                                        invoice_account = textView1.getText().toString();
                                    } else if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("invoice_owner")) {
                                        invoice_owner = textView1.getText().toString();
                                    } else if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("terms_and_conditions")) {
                                        tcText = editOppInformationList.get(k).getFieldValue();

                                        if (!textView1.getText().toString().isEmpty()) {
                                            // There is no break, so the last terms entry whose
                                            // name matches (case-insensitive) sets tcId. If none
                                            // matches, tcId keeps its earlier value, which starts
                                            // as "". tcModelArrayList must be non-null whenever a
                                            // terms value is present.
                                            for (int j = 0; j < tcModelArrayList.size(); j++) {
                                                if (tcModelArrayList.get(j).getTcName().equalsIgnoreCase(textView1.getText().toString())) {

                                                    tcId = tcModelArrayList.get(j).getTcId();

                                                }
                                            }
                                        }
                                    }

                                    // separator line below the field
                                    LinearLayout.LayoutParams flParams2 = new LinearLayout.LayoutParams
                                            (LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                    flParams2.setMargins(0, 2, 0, 0);
                                    View line4 = new View(getActivity());
                                    line4.setLayoutParams(flParams2);
                                    line4.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                    textView1.setTag(editOppInformationList.get(k).getFieldName());


                                    if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                        textView1.setText(editOppInformationList.get(k).getFieldValue());
                                    }

                                    textInput.addView(textView1);
                                    mainLayout.addView(textInput);

                                    textView1.setOnClickListener(this);

                                    if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("invoice_owner")) {

                                        // The owner can be edited only by the logged-in users in a
                                        // fixed list for each of the two server base paths. If the
                                        // stored URL contains neither path, the field keeps its
                                        // default enabled state. A disabled field is recolored
                                        // black so it stays readable.
                                        final ArrayList<String> editingPossibleUsers = new ArrayList<>();
                                        final String url = CRMSharedPreferences.getUserUrl(getActivity());
                                        CRMSharedPreferences.getLoggedInUserName(getActivity());
                                        // getUserUrl must not return null here, because isEmpty is
                                        // called on it.
                                        if (!url.isEmpty() && url.contains("https://crm.example/api/v1.0/")) {
                                            editingPossibleUsers.add("user1@mail.example");
                                            editingPossibleUsers.add("user2@customer.example");
                                            editingPossibleUsers.add("user3@customer.example");
                                            editingPossibleUsers.add("user4@mail.example");
                                            if (editingPossibleUsers.contains(CRMSharedPreferences.getLoggedInUserName(getActivity()))) {
                                                textView1.setEnabled(true);
                                            } else {
                                                textView1.setEnabled(false);
                                                textView1.setTextColor(getResources().getColor(R.color.black));
                                            }

                                        } else if (!url.isEmpty() && url.contains("http://203.0.113.10/app/api/v1.0/")) {
                                            editingPossibleUsers.add("user5@vendor.example");
                                            editingPossibleUsers.add("user6@vendor.example");
                                            editingPossibleUsers.add("user7@vendor.example");
                                            editingPossibleUsers.add("user8@vendor.example");
                                            if (editingPossibleUsers.contains(CRMSharedPreferences.getLoggedInUserName(getActivity()))) {
                                                textView1.setEnabled(true);
                                            } else {
                                                textView1.setEnabled(false);
                                                textView1.setTextColor(getResources().getColor(R.color.black));
                                            }
                                        }

                                    }

                                    sectionViews.add(line4);
                                    allViewInstance.add(textView1);
                                    sectionViews.add(textInput);
                                    mainLayout.addView(line4);

                                }
                            }
                        } else if (editOppInformationList.get(k).getValidationType().equals("email")) {
                            LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout labeledEt = new TextInputLayout(getActivity());

                            if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                labeledEt.setHint(editOppInformationList.get(k).getFieldName() + "*");
                            } else {
                                labeledEt.setHint(editOppInformationList.get(k).getFieldName());
                            }

                            TextInputEditText yourEditTextView = new TextInputEditText(getActivity());
                            labeledEt.addView(yourEditTextView);
                            if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                yourEditTextView.setText(editOppInformationList.get(k).getFieldValue());
                            }
                            yourEditTextView.setMaxLines(1);
                            allViewInstance.add(yourEditTextView);
                            sectionViews.add(labeledEt);
                            mainLayout.addView(labeledEt);
                        } else if (editOppInformationList.get(k).getValidationType().equalsIgnoreCase("Date")) {

                            TextInputLayout dateLayout = new TextInputLayout(getActivity());
                            dateLayout.setHint(editOppInformationList.get(k).getFieldName());
                            TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                            textInputEditText.setFocusable(false);
                            dateLayout.addView(textInputEditText);
                            if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                dateLayout.setHint(editOppInformationList.get(k).getFieldName() + "*");
                            } else {
                                dateLayout.setHint(editOppInformationList.get(k).getFieldName());
                            }

                            FrameLayout.LayoutParams dateLayoutParams = new FrameLayout.LayoutParams
                                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            dateLayoutParams.setMargins(0, 10, 0, 0);
                            textInputEditText.setPadding(10, 10, 10, 10);
                            dateLayout.setLayoutParams(dateLayoutParams);
                            textInputEditText.setTextSize(16);
                            textInputEditText.setBackground(null);
                            textInputEditText.setTag(editOppInformationList.get(k).getFieldName());
                            if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                textInputEditText.setText(editOppInformationList.get(k).getFieldValue());
                            }

                            // separator line below the field
                            FrameLayout.LayoutParams flParams3 = new FrameLayout.LayoutParams
                                    (FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                            flParams3.setMargins(0, 2, 0, 0);
                            View line5 = new View(getActivity());
                            line5.setLayoutParams(flParams3);
                            line5.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                            textInputEditText.setTag(editOppInformationList.get(k).getFieldName());
                            showDatePicker(textInputEditText);

                            mainLayout.addView(dateLayout);
                            allViewInstance.add(textInputEditText);
                            sectionViews.add(dateLayout);
                            mainLayout.addView(line5);
                            sectionViews.add(line5);
                        } else if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("deal size")) {
                            dealSizeRL = new LinearLayout(getActivity());
                            dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams dealSizeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            dealSizeRL.setLayoutParams(dealSizeParams);

                            RelativeLayout.LayoutParams dealSizeParamsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            TextInputLayout dealSizeLayout = new TextInputLayout(getActivity());
                            dealSizeLayout.setLayoutParams(dealSizeParamsRL);

                            TextInputEditText dealSizeET = new TextInputEditText(getActivity());

                            dealSizeLayout.addView(dealSizeET);
                            dealSizeET.setMaxLines(1);
                            dealSizeET.setInputType(InputType.TYPE_CLASS_NUMBER);
                            dealSizeET.setTag("deal size");
                            dealSizeET.setHint("Deal Size");
                            dealSizeET.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });

                            allViewInstance.add(dealSizeET);
                            sectionViews.add(dealSizeLayout);
                            dealSizeRL.addView(dealSizeLayout);
                            mainLayout.addView(dealSizeRL);
                            sectionViews.add(dealSizeRL);


                            linearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams
                                    linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.01f);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayoutParams.setMargins(3, 0, 3, 0);
                            linearLayout.setLayoutParams(linearLayoutParams);


                            // The currency spinner and the Revenue field both get weight 1.0 with
                            // zero width, so each takes half of the row.
                            LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f); // initialize width as 0 and weight as 1.0f
                            spinnerParams.setMargins(0, 0, 5, 0); // left, top, right, bottom
                            staticmaterialSpinner = new MaterialSpinner(getActivity());
                            staticmaterialSpinner.setLayoutParams(spinnerParams);
                            currencyMapList = editInvoiceDataModel.getCurrencyMapList();

                            // With an empty currency list, the spinner gets no adapter and stays
                            // empty.
                            if (!currencyMapList.isEmpty()) {

                                currencyMapSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), currencyMapList);
                                staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                staticmaterialSpinner.setSelection(0);
                                currencyMapSpinnerAdapter.notifyDataSetChanged();
                            }

                            TextInputLayout deetTextInputLayout = new TextInputLayout(getActivity());
                            deetTextInputLayout.setHint("Revenue");
                            LinearLayout.LayoutParams dealSizeLLparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f); // initialize width as 0 and weight as 1.0f
                            dealSizeLLparams.setMargins(3, 8, 3, 0); // left, top, right, bottom

                            LinearLayout subLinearLayout = new LinearLayout(getActivity());

                            dealSizeCalculatorTV = new EditText(getActivity());
                            dealSizeCalculatorTV.setFocusable(false);
                            dealSizeCalculatorTV.setTextSize(16);
                            deetTextInputLayout.setLayoutParams(dealSizeLLparams);

                            LinearLayout.LayoutParams dealSizeLLparams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.01f); // initialize width as 0 and weight as 0.01f
                            dealSizeLLparams2.setMargins(0, 0, 5, 0); // left, top, right, bottom

                            View dot = new View(getActivity());
                            dot.setLayoutParams(dealSizeLLparams2);
                            dot.setBackgroundColor(getResources().getColor(R.color.black));


                            deetTextInputLayout.addView(dealSizeCalculatorTV);
                            linearLayout.addView(deetTextInputLayout);
                            linearLayout.addView(staticmaterialSpinner);
                            dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                            sectionViews.add(dealSizeRL);
                        } else if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("confidence")) {
                            LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout labeledEt = new TextInputLayout(getActivity());
                            labeledEt.setHint(editOppInformationList.get(k).getFieldName());
                            probabilityET = new TextInputEditText(getActivity());
                            if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                probabilityET.setText(editOppInformationList.get(k).getFieldValue());
                            }
                            labeledEt.addView(probabilityET);

                            probabilityET.setMaxLines(1);
                            allViewInstance.add(probabilityET);
                            sectionViews.add(labeledEt);
                            mainLayout.addView(labeledEt);

                        } else if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("textarea")) {
                            LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            descriptionParams.setMargins(0, 10, 0, 10);
                            final EditText descriptionEditText = new EditText(getActivity());
                            descriptionEditText.setLayoutParams(descriptionParams);
                            // The height is given in pixels, not dp.
                            descriptionEditText.setHeight(150);
                            descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                            descriptionEditText.setVerticalScrollBarEnabled(true);
                            if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                descriptionEditText.setText(editOppInformationList.get(k).getFieldValue());
                            }
                            descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                            descriptionEditText.setHint(editOppInformationList.get(k).getFieldName());
                            // lets the text area scroll inside the scrolling parent while it has focus
                            descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // While the field has focus, the parent is told not to steal
                                    // the gesture. Returning false still lets the EditText handle
                                    // the event itself.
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
                                    // descriptionText is shared by all text areas, so it holds the
                                    // text of whichever one changed last.
                                    descriptionText = s.toString();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            // tcView keeps the terms-and-conditions text area so it can be reached
                            // after the build.
                            if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("terms_and_conditions_description")) {
                                tcView = descriptionEditText;
                            }

                            allViewInstance.add(descriptionEditText);
                            sectionViews.add(descriptionEditText);
                            mainLayout.addView(descriptionEditText);
                        } else {
                            LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout labeledEt = new TextInputLayout(getActivity());

                            if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                labeledEt.setHint(editOppInformationList.get(k).getFieldName() + "*");
                            } else {
                                labeledEt.setHint(editOppInformationList.get(k).getFieldName());
                            }

                            TextInputEditText yourEditTextView = new TextInputEditText(getActivity());
                            yourEditTextView.setSingleLine(true);
                            yourEditTextView.setLines(1);
                            // isSubjectFieldMandatory is only ever set to true in this method,
                            // never cleared.
                            if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("invoice_subject") && editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("y")) {
                                isSubjectFieldMandatory = true;
                            }
                            if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                yourEditTextView.setText(editOppInformationList.get(k).getFieldValue());
                            }
                            labeledEt.addView(yourEditTextView);

                            yourEditTextView.setMaxLines(1);
                            allViewInstance.add(yourEditTextView);
                            sectionViews.add(labeledEt);
                            mainLayout.addView(labeledEt);
                        }
                    }
                }

                // Empty lists are left out so that indexes in sectionViewsList match the header
                // images. The address section and a section with no entries add no header and no
                // views.
                if (sectionViews.size() > 0) {
                    sectionViewsList.add(sectionViews);
                }
                sectionViews = new ArrayList<>();

                // allViewInstance is never replaced in this method. Every entry added to viewList
                // is therefore the same list, and it holds the views of all sections in the order
                // they were built.
                viewList.add(allViewInstance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The tag on each header image is its position in collapseExpandImage, and it is used as
        // an index into sectionViewsList. So the n-th header image must belong to the n-th
        // non-empty section list. Each section that adds a header at k == 0 also adds at least one
        // view to sectionViews, which keeps the two lists aligned.
        for (int i = 0; i < collapseExpandImage.size(); i++) {
            final ImageView imageView = (ImageView) collapseExpandImage.get(i);
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View view) {
                    // The view id works as a collapsed/expanded flag, where 0 means collapsed.
                    // Header images start at id 3 for the line-items header and no id for the
                    // others. Any id other than 0 becomes 1, so the first tap hides the section
                    // and sets 0. The second tap finds 0, shows the section and sets 1, and so on.
                    if (imageView.getId() != 0) {
                        imageView.setId(1);
                    }

                    sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));

                    if (imageView.getId() == 1) {

                        for (int j = 0; j < sectionViews.size(); j++) {
                            sectionViews.get(j).setVisibility(View.GONE);
                        }
                        imageView.setId(0);
                    } else {
                        for (int j = 0; j < sectionViews.size(); j++) {
                            sectionViews.get(j).setVisibility(View.VISIBLE);
                        }
                        imageView.setId(1);
                    }
                }
            });
        }

    }
}
