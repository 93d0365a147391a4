package com.RaldaVex.suticrm.fragments.leads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.EditAccountDataModel;
import com.RaldaVex.suticrm.models.EditOppDataModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an editable account form inside mainLayout from the JSON held by editAccountDataModel. It
 * makes one collapsible section per numbered entry, plus a show/hide address block for the section
 * with type code "4". Every input view created is appended to allViewInstance in build order.
 */
public class EditAccountsFragment extends Fragment implements View.OnClickListener {
    View view;
    LinearLayout mainLayout;
    EditAccountDataModel editAccountDataModel;
    JSONObject jsonObjectTotalOppDetails;
    JSONArray titleArray;
    JSONArray jsonArray;
    int addressPos;
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();

    String title;
    JSONObject titlesJsonObject;
    ArrayList<View> allViewInstance;
    TextInputEditText emailEditText;
    MaterialSpinner materialSpinner;
    String fieldId;
    ArrayList<View> collapseExpandImage;
    ArrayList<View> sectionViews = new ArrayList<>();
    private EditOppDataModel editOpportunityDataModel;
    ArrayList<OppInformationModel> editOppInformationList;
    CheckBox sameAddressCB;
    LinearLayout primaryLinearLayout;
    LinearLayout shippingLinearLayout;
    TextInputEditText alternateCountryET;
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    private RelativeLayout productLayout;
    LinearLayout updateBtnLL, deleteBtnLL;
    boolean showDelteButton;
    private LinearLayout dealSizeRL;
    ImageView plusIcon;
    JSONObject sendJsonData = new JSONObject();
    JSONObject newlyAddedDropdownMap;
    ArrayList<View> countryViews;
    boolean isComingFromOnClick;
    boolean readAndWrite;
    boolean sameAddrCBChecked;
    TextInputEditText countryEditText;
    String  fieldName;
    /**
     * Precondition: editAccountDataModel, mainLayout, updateBtnLL, deleteBtnLL and
     * collapseExpandImage must be set before this runs. editOpportunityDataModel must also be set
     * when a section has a "product interested" or "deal size" field. Every call appends to
     * mainLayout, so a second call adds a second copy of the form.
     */
    public void setOppDataToUI() {
        // Only button visibility is decided here. When neither flag is set, both buttons keep
        // whatever visibility they already had.
        if(readAndWrite && showDelteButton ) {
            updateBtnLL.setVisibility(View.VISIBLE);
            deleteBtnLL.setVisibility(View.VISIBLE);
        }
        else if(readAndWrite)
        {
            updateBtnLL.setVisibility(View.VISIBLE);
            deleteBtnLL.setVisibility(View.GONE);
            LinearLayout.LayoutParams buttonLL=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // With the other button GONE, the weight lets this button take the whole width left in
            // the row.
            buttonLL.weight=2;
            updateBtnLL.setLayoutParams(buttonLL);

        }
        else if(showDelteButton)
        {
            deleteBtnLL.setVisibility(View.VISIBLE);
            updateBtnLL.setVisibility(View.GONE);
            LinearLayout.LayoutParams buttonLL=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Same as above: the lone delete button takes the remaining width.
            buttonLL.weight=2;
            deleteBtnLL.setLayoutParams(buttonLL);
        }

        // The details object uses string keys "1" to "n", and key n (equal to length()) holds the
        // section titles. Example: five keys give sections "1" to "4", with the titles under "5".
        // The titles must therefore always be the highest-numbered key.
        jsonObjectTotalOppDetails = editAccountDataModel.getAccountDetObj();
        allViewInstance = new ArrayList<>();
        newlyAddedDropdownMap=editAccountDataModel.getNewelyAddededropDownMap();
        try {
            titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /**building one section per entry, the last entry holds the section titles*/
        for (int j = 1; j < jsonObjectTotalOppDetails.length(); j++) {

            editOppInformationList = new ArrayList<>();
            try {
                // Each title entry is [type code, display title]. A type code of "4" marks the
                // section to lay out as the address block. addressPos starts at 0 and j at 1, so
                // when no entry has that code the address branch never runs.
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(j));
                title = titleArray.getString(1);

                if(titleArray.getString(0).equalsIgnoreCase("4"))
                {
                    addressPos=j;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(j));

                // The address entries alternate billing and shipping fields: even index for
                // billing, odd index for shipping, so entry 0 pairs with 1, 2 with 3, and so on.
                // This branch adds, in order, the toggle label, the billing block, the
                // same-address checkbox and the shipping block.
                if(j==addressPos) {
                    /**Show Address Information toggle*/
                    RelativeLayout.LayoutParams showRLParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    showRLParams.setMargins(0, 20, 0, 20);
                    final TextView showHideTV = new TextView(getActivity());
                    showHideTV.setLayoutParams(showRLParams);
                    showHideTV.setText("Show Address Information");
                    showHideTV.setTextSize(18);
                    showHideTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluebarcolor));
                    mainLayout.addView(showHideTV);
                    // The listener reads primaryLinearLayout, sameAddressCB and
                    // shippingLinearLayout as fields at click time. They are assigned further down
                    // in this branch, which always finishes before any click can arrive.
                    showHideTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The label text is the toggle state, so these strings must match the
                            // ones set at creation and in both branches below. They are compared
                            // ignoring case.
                            if (showHideTV.getText().toString().equalsIgnoreCase("Show Address Information")) {
                                showHideTV.setText("Hide Address Information");
                                primaryLinearLayout.setVisibility(View.VISIBLE);

                                // Showing the block respects the checkbox, so the shipping fields
                                // stay hidden while "same as billing" is checked.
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

                    ArrayList<View> views=new ArrayList<>();
                    // All entries are parsed first so that index i in editOppInformationList
                    // matches index i in jsonArray for both loops below.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(i).toString()));
                    }
                    LinearLayout.LayoutParams primarylayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    primaryLinearLayout = new LinearLayout(getActivity());
                    primaryLinearLayout.setLayoutParams(primarylayoutParams);
                    primaryLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    // even-indexed address fields belong to the billing address
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (i % 2 == 0) {
                            if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("text")) {

                                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout inputLayout = new TextInputLayout(getActivity());
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                TextInputEditText editText = new TextInputEditText(getActivity());
                                // An empty value leaves the field blank so the hint shows as the
                                // label.
                                if (!editOppInformationList.get(i).getFieldValue().isEmpty()) {
                                    editText.setText(editOppInformationList.get(i).getFieldValue());
                                }
                                inputLayout.addView(editText);
                                editText.setMaxLines(1);
                                views.add(editText);
                                allViewInstance.add(editText);
                                primaryLinearLayout.addView(inputLayout);

                            }
                            else if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("singleSelect")) {

                                if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("billing_country")) {

                                    // countryViews is recreated at the billing country field and
                                    // the shipping country field appends to it, so billing_country
                                    // has to come before shipping_country. In the address block
                                    // the billing loop always finishes before the shipping loop
                                    // starts.
                                    countryViews=new ArrayList<>();
                                     final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                                     countryEditText = new TextInputEditText(getActivity());
                                    // Not focusable, so a tap goes to the click listener below
                                    // instead of raising the keyboard.
                                    countryEditText.setFocusable(false);
                                    inputLayout.addView(countryEditText);
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");


                                    } else {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName());

                                    }
                                    allViewInstance.add(countryEditText);
                                    primaryLinearLayout.addView(inputLayout);
                                    // fieldId is one shared field that each dropdown overwrites
                                    // while the form is built. It is set right before every
                                    // assignValuesToDropDown call, and set again inside each click
                                    // listener, because by click time it holds the last field
                                    // built.
                                    fieldId = "billing_country";
                                    String strCountry = editOppInformationList.get(i).getFieldValue();
                                    assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());

                                    countryViews.add(inputLayout);
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            fieldId = "billing_country";
                                            System.out.println("clicked inputlayout");
                                            // A tap sets isComingFromOnClick and passes an empty
                                            // value. The build-time call above passes the stored
                                            // value and leaves the flag as it is.
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });

                                } else {
                                    // materialSpinner is a shared field that holds only the most
                                    // recent spinner, so it is assigned before fieldId and the
                                    // assignValuesToDropDown call that follows.
                                    materialSpinner = new MaterialSpinner(getActivity());
                                    materialSpinner.setHint(editOppInformationList.get(i).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(i).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));

                                    fieldId = editOppInformationList.get(i).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());

                                    views.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    primaryLinearLayout.addView(materialSpinner);
                                }

                            }
                    }}
                    // Both address blocks start hidden; only the toggle label shows them.
                    primaryLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(primaryLinearLayout);

                    shippingLinearLayout = new LinearLayout(getActivity());
                    sameAddressCB =new CheckBox(getActivity());
                    sameAddressCB.setText("Alternate Address is same as the Billing adress");
                    sameAddressCB.setTextColor(getResources().getColor(R.color.black));
                    // The listener is attached before setChecked below, so a stored "true" also
                    // writes sameAsBillingAddress into sendJsonData. Any other stored value fires
                    // nothing, and the key is written only once the user toggles the box.
                    sameAddressCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                try {
                                    sendJsonData.put("sameAsBillingAddress","true");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                sameAddrCBChecked=true;
                                shippingLinearLayout.setVisibility(View.GONE);
                            } else {
                                try {
                                    sendJsonData.put("sameAsBillingAddress","false");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                shippingLinearLayout.setVisibility(View.VISIBLE);
                                sameAddrCBChecked=false;
                            }
                        }
                    });
                    // Compared ignoring case; any value other than "true" leaves the box
                    // unchecked.
                    if (editAccountDataModel.getSameAsBillingAddress().equalsIgnoreCase("true")) {
                        sameAddressCB.setChecked(true);
                        shippingLinearLayout.setVisibility(View.GONE);
                    }

                    LinearLayout.LayoutParams shippinglayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    shippingLinearLayout.setLayoutParams(shippinglayoutParams);
                    shippingLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    // odd-indexed address fields belong to the shipping address
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Odd indexes are the shipping counterparts of the billing fields built
                        // above.
                        if (i % 2 != 0) {
                            if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("text")) {
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(i).toString()));

                                LayoutInflater rightLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout rightInputLayout = new TextInputLayout(getActivity());
                                rightInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                TextInputEditText editText = new TextInputEditText(getActivity());
                                rightInputLayout.addView(editText);
                                editText.setMaxLines(1);
                                if (!editOppInformationList.get(i).getFieldValue().isEmpty()) {
                                    editText.setText(editOppInformationList.get(i).getFieldValue());
                                }
                                views.add(editText);
                                allViewInstance.add(editText);
                                shippingLinearLayout.addView(rightInputLayout);

                            }  else if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("singleSelect")) {
                                if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("shipping_country")) {
                                    final TextInputLayout rightInputLayout = new TextInputLayout(getActivity());
                                    alternateCountryET = new TextInputEditText(getActivity());
                                    alternateCountryET.setFocusable(false);
                                    rightInputLayout.addView(alternateCountryET);
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {

                                        rightInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");


                                    } else {
                                        rightInputLayout.setHint(editOppInformationList.get(i).getFieldName());

                                    }
                                    allViewInstance.add(alternateCountryET);
                                    shippingLinearLayout.addView(rightInputLayout);
                                    fieldId = "shipping_country";
                                    assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());

                                    // Appends to the list created at the billing country field;
                                    // see the order rule there.
                                    countryViews.add(rightInputLayout);
                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            fieldId = "shipping_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });

                                } else {
                                    materialSpinner = new MaterialSpinner(getActivity());
                                    materialSpinner.setHint(editOppInformationList.get(i).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(i).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));

                                    fieldId = editOppInformationList.get(i).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());

                                    views.add(emailEditText);

                                    allViewInstance.add(materialSpinner);
                                    shippingLinearLayout.addView(materialSpinner);
                                }


                        }
                    }}
                    // The order of addition sets the screen order, which puts the checkbox between
                    // the billing and shipping blocks.
                    mainLayout.addView(sameAddressCB);

                    // Hidden again whatever the checkbox state; the toggle label decides
                    // visibility when the block is shown.
                    shippingLinearLayout.setVisibility(View.GONE);
                    sameAddressCB.setVisibility(View.GONE);
                    mainLayout.addView(shippingLinearLayout);

                }

                // For the address section the check below skips every entry, so its fields are not
                // built a second time and it gets no header or collapse entry.
                for (int i = 0; i < jsonArray.length(); i++) {
                    if(j!=addressPos) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(i).toString()));
                        // The header row with title and arrow is built once, before the first
                        // field of each section. A section with an empty array gets no header and
                        // no collapse entry.
                        if (i == 0) {
                            View viewHorizontalBar = new View(getActivity());
                            // A one-pixel divider under the header.
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            viewHorizontalBar.setLayoutParams(params);
                            viewHorizontalBar.setBackgroundColor(getResources().getColor(R.color.white));

                            RelativeLayout layout = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setLayoutParams(layoutParams);
                            // The rules are added after setLayoutParams. This still works because
                            // the view keeps this same params object until layout.
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            layout.setBackgroundColor(getResources().getColor(R.color.lightHash));

                            // The arrows are collected in section order, and their position
                            // becomes the index into sectionViewsList in the loop at the end.
                            collapseExpandImage.add(imageView);
                            imageView.setPadding(0, 0, 20, 0);
                            imageView.setImageResource(R.drawable.down_arrow);
                            TextView tvMainRl = new TextView(getActivity());
                            tvMainRl.setPadding(10, 10, 0, 10);
                            tvMainRl.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            tvMainRl.setTextSize(16);
                            tvMainRl.setText(title);
                            tvMainRl.setTextColor(getResources().getColor(R.color.black));


                            layout.addView(tvMainRl);
                            layout.addView(imageView);

                            mainLayout.addView(layout);
                            mainLayout.addView(viewHorizontalBar);

                        }

                        // Fields of type text or textarea (textarea in any case) skip this chain.
                        // Inside it the validation type is checked before the field type, so the
                        // branches after the first are reached only by fields with a non-empty
                        // validation type.
                        if (!editOppInformationList.get(i).getFieldType().equals("text") && !editOppInformationList.get(i).getFieldType().equalsIgnoreCase("textarea")) {
                            if (editOppInformationList.get(i).getValidationType().equals(""))
                            {
                                final TextInputEditText txtAddressEditText = new TextInputEditText(getActivity());
                                allViewInstance.add(txtAddressEditText);
                                sectionViews.add(txtAddressEditText);

                            }
                            /**checkbox*/
                            else if (editOppInformationList.get(i).getFieldType().equals("checkbox")) {
                                CheckBox checkBox = new CheckBox(getActivity());
                                checkBox.setText(editOppInformationList.get(i).getFieldName());
                                checkBox.setTextColor(getResources().getColor(R.color.black));
                                if (!editOppInformationList.get(i).getFieldValue().isEmpty()) {
                                    // Any non-empty value checks the box, whatever the value says.
                                    checkBox.setChecked(true);
                                }
                                allViewInstance.add(checkBox);
                                mainLayout.addView(checkBox);
                                sectionViews.add(checkBox);
                            } else if (editOppInformationList.get(i).getFieldType().equals("radio")) {
                                LinearLayout outerLayout = new LinearLayout(getActivity());
                                outerLayout.setOrientation(LinearLayout.HORIZONTAL);
                                TextView textView = new TextView(getActivity());
                                textView.setText(editOppInformationList.get(i).getFieldName());
                                RadioGroup rg = new RadioGroup(getActivity());
                                rg.setOrientation(RadioGroup.HORIZONTAL);
                                RadioButton noRB = new RadioButton(getActivity());
                                RadioButton yesRB = new RadioButton(getActivity());
                                yesRB.setText("Y");
                                noRB.setText("N");
                                // The group's checked id is 0 for Y, 1 for N and -1 when neither
                                // is checked.
                                yesRB.setId(0);
                                noRB.setId(1);
                                yesRB.setTextColor(getResources().getColor(R.color.black));
                                noRB.setTextColor(getResources().getColor(R.color.black));
                                // Compared ignoring case; any value other than y or n leaves both
                                // buttons unchecked.
                                if (editOppInformationList.get(i).getFieldValue().equalsIgnoreCase("n")) {
                                    noRB.setChecked(true);
                                } else if (editOppInformationList.get(i).getFieldValue().equalsIgnoreCase("y")) {
                                    yesRB.setChecked(true);
                                } else {
                                    rg.clearCheck();
                                }
                                // N is added first so it sits to the left of Y.
                                rg.addView(noRB);
                                rg.addView(yesRB);
                                outerLayout.addView(textView);
                                outerLayout.addView(rg);
                                allViewInstance.add(rg);
                                sectionViews.add(rg);
                            } else if (editOppInformationList.get(i).getFieldType().equals("singleSelect")) {
                                if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("billing_country")) {
                                     // Same order rule as in the address block: this list is
                                     // recreated here and a later shipping_country field appends
                                     // to it.
                                     countryViews=new ArrayList<>();
                                    final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                                     countryEditText = new TextInputEditText(getActivity());
                                    countryEditText.setFocusable(false);
                                    inputLayout.addView(countryEditText);
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {

                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");


                                    } else {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName());

                                    }
                                    allViewInstance.add(countryEditText);
                                    sectionViews.add(inputLayout);
                                    mainLayout.addView(inputLayout);
                                    fieldId = "billing_country";
                                    String strCountry = editOppInformationList.get(i).getFieldValue();
                                    assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());
                                    countryViews.add(inputLayout);
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "billing_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");

                                        }
                                    });

                                } else  if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("shipping_country")) {

                                    final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                                     alternateCountryET = new TextInputEditText(getActivity());
                                    alternateCountryET.setFocusable(false);
                                    inputLayout.addView(alternateCountryET);
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                    } else {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                    }
                                    allViewInstance.add(alternateCountryET);
                                    sectionViews.add(inputLayout);
                                    mainLayout.addView(inputLayout);
                                    fieldId = "shipping_country";
                                    assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());
                                    // Relies on countryViews created at an earlier billing_country
                                    // field.
                                    countryViews.add(inputLayout);
                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "shipping_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");

                                        }
                                    });
                                }

                                else {
                                    materialSpinner = new MaterialSpinner(getActivity());
                                    materialSpinner.setHint(editOppInformationList.get(i).getFieldName());
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        materialSpinner.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                        materialSpinner.setFloatingLabelText(editOppInformationList.get(i).getFieldName() + "*");
                                    } else {
                                        materialSpinner.setHint(editOppInformationList.get(i).getFieldName());
                                        materialSpinner.setFloatingLabelText(editOppInformationList.get(i).getFieldName());
                                    }


                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));

                                    // The fieldId and materialSpinner set here are the ones the
                                    // assignValuesToDropDown call after this if/else runs with.
                                    fieldId = editOppInformationList.get(i).getFieldId();
                                    allViewInstance.add(materialSpinner);
                                    sectionViews.add(materialSpinner);
                                    mainLayout.addView(materialSpinner);
                                }
                                // Runs for every singleSelect field in this chain, including the
                                // two country fields, which already made their own call with the
                                // same value.
                                assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());


                            } else if (editOppInformationList.get(i).getFieldType().equals("test")) {
                                final TextView txtAddressEditText = new TextView(getActivity());

                                allViewInstance.add(txtAddressEditText);
                                sectionViews.add(txtAddressEditText);
                            } else if (editOppInformationList.get(i).getFieldType().equals("textWithReadOnly")) {

                                // A read-only date is a plain TextView with a separate two-pixel
                                // line under it as the underline. showDatePicker receives the
                                // TextView.
                                if (editOppInformationList.get(i).getValidationType().equalsIgnoreCase("Date")) {
                                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lparams.setMargins(0, 10, 0, 0);

                                    TextView txtReadonlyDate = new TextView(getActivity());
                                    txtReadonlyDate.setPadding(10, 10, 10, 10);
                                    txtReadonlyDate.setLayoutParams(lparams);
                                    txtReadonlyDate.setTextSize(16);
                                    txtReadonlyDate.setTag(editOppInformationList.get(i).getFieldName());

                                    txtReadonlyDate.setText(editOppInformationList.get(i).getFieldValue());
                                    txtReadonlyDate.setHint((editOppInformationList.get(i).getFieldId()));
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        txtReadonlyDate.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                    } else {
                                        txtReadonlyDate.setHint(editOppInformationList.get(i).getFieldName());
                                    }
                                    LinearLayout.LayoutParams viewlparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    viewlparams.setMargins(0, 2, 0, 0);
                                    final View view = new View(getActivity());
                                    view.setLayoutParams(viewlparams);
                                    view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                    txtReadonlyDate.setTag(editOppInformationList.get(i).getFieldName());
                                    if (editOppInformationList.get(i).getFieldValue().isEmpty()) {

                                        txtReadonlyDate.setText("");
                                    }else{
                                        txtReadonlyDate.setText(editOppInformationList.get(i).getFieldValue());
                                    }
                                    showDatePicker(txtReadonlyDate);

                                    mainLayout.addView(txtReadonlyDate);
                                    allViewInstance.add(txtReadonlyDate);
                                    sectionViews.add(txtReadonlyDate);
                                    mainLayout.addView(view);

                                } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("product interested")) {
                                    fieldName=editOppInformationList.get(i).getFieldName();
                                    productLayout = new RelativeLayout(getActivity());

                                    RelativeLayout.LayoutParams _layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    _layoutParams.setMargins(0, 10, 0, 0);
                                    TextView txtReadonlyDate = new TextView(getActivity());
                                    // The id only has to be unique within productLayout. It lets
                                    // the underline be placed BELOW the text.
                                    txtReadonlyDate.setId(2);
                                    txtReadonlyDate.setPadding(10, 10, 10, 10);
                                    txtReadonlyDate.setLayoutParams(_layoutParams);
                                    txtReadonlyDate.setTextSize(16);
                                    // The text comes from editOpportunityDataModel, not from the
                                    // field value, so that model must be set before this runs.
                                    txtReadonlyDate.setText(editOpportunityDataModel.getProductName());
                                    txtReadonlyDate.setTag(editOppInformationList.get(i).getFieldName());
                                    RelativeLayout.LayoutParams plusParams;
                                    plusParams = new RelativeLayout.LayoutParams(60, 60);
                                    plusParams.setMargins(0, 0, 10, 0);
                                    plusIcon = new ImageView(getActivity());
                                    plusIcon.setLayoutParams(plusParams);
                                    // -1 is RelativeLayout.TRUE, which turns the rule on.
                                    plusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    plusIcon.setBackgroundResource(R.drawable.plusicon);
                                    plusIcon.setLayoutParams(plusParams);
                                    plusIcon.setTag("plus icon");


                                    RelativeLayout.LayoutParams viewlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    viewlparams.setMargins(0, 2, 0, 0);
                                    View view = new View(getActivity());
                                    viewlparams.addRule(RelativeLayout.BELOW, (int) txtReadonlyDate.getId());
                                    view.setLayoutParams(viewlparams);
                                    view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));


                                    productLayout.addView(txtReadonlyDate);
                                    productLayout.addView(plusIcon);
                                    productLayout.addView(view);




                                    allViewInstance.add(txtReadonlyDate);
                                    sectionViews.add(productLayout);
                                    mainLayout.addView(productLayout);
                                    // Both the text and the plus icon route to this fragment's
                                    // onClick. The icon carries its own fixed tag, distinct from
                                    // the text's field-name tag.
                                    txtReadonlyDate.setOnClickListener(this);
                                    plusIcon.setOnClickListener(this);




                                } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("account")) {
                                    String accountStr = editOppInformationList.get(i).getFieldName();
                                    productLayout = new RelativeLayout(getActivity());
                                    final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                                    TextInputEditText accountEditText = new TextInputEditText(getActivity());
                                    inputLayout.addView(accountEditText);

                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                    } else {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                    }
                                    FrameLayout.LayoutParams _layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    _layoutParams.setMargins(0, 10, 0, 0);
                                    accountEditText.setId(2);
                                    accountEditText.setPadding(10, 10, 10, 10);
                                    accountEditText.setLayoutParams(_layoutParams);
                                    accountEditText.setTextSize(16);
                                    accountEditText.setText(editOppInformationList.get(i).getFieldValue());
                                    accountEditText.setTag(editOppInformationList.get(i).getFieldName());

                                    RelativeLayout.LayoutParams plusParams;
                                    plusParams = new RelativeLayout.LayoutParams(60, 60);
                                    plusParams.setMargins(0, 0, 10, 0);
                                    // This plus icon is local and gets no click listener; only the
                                    // edit text routes to onClick. The plusIcon field still refers
                                    // to the product icon, if one was built.
                                    ImageView plusIcon = new ImageView(getActivity());
                                    plusIcon.setLayoutParams(plusParams);
                                    plusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    plusIcon.setBackgroundResource(R.drawable.plusicon);
                                    plusIcon.setLayoutParams(plusParams);


                                    RelativeLayout.LayoutParams viewlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    viewlparams.setMargins(0, 2, 0, 0);
                                    View view = new View(getActivity());
                                    viewlparams.addRule(RelativeLayout.BELOW, (int) accountEditText.getId());
                                    view.setLayoutParams(viewlparams);
                                    view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));


                                    productLayout.addView(accountEditText);
                                    productLayout.addView(plusIcon);
                                    productLayout.addView(view);
                                    allViewInstance.add(accountEditText);
                                    mainLayout.addView(productLayout);
                                    accountEditText.setOnClickListener(this);
                                    sectionViews.add(productLayout);

                                } else {
                                    final TextInputLayout inputLayout = new TextInputLayout(getActivity());

                                    final TextInputEditText textWithReadOnly = new TextInputEditText(getActivity());
                                    // The default underline is removed; the separate view added
                                    // after the layout draws the line instead.
                                    textWithReadOnly.setBackground(null);
                                    inputLayout.addView(textWithReadOnly);
                                    FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lparams.setMargins(0, 10, 0, 0);

                                    textWithReadOnly.setPadding(10, 10, 10, 10);
                                    textWithReadOnly.setLayoutParams(lparams);
                                    textWithReadOnly.setTextSize(16);
                                    // Not focusable, so taps reach the click listener set below
                                    // instead of raising the keyboard.
                                    textWithReadOnly.setFocusable(false);
                                    textWithReadOnly.setText(editOppInformationList.get(i).getFieldValue());

                                    FrameLayout.LayoutParams viewlparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    viewlparams.setMargins(0, 2, 0, 0);
                                    final View view = new View(getActivity());
                                    view.setLayoutParams(viewlparams);
                                    view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                    textWithReadOnly.setTag(editOppInformationList.get(i).getFieldName());
                                    // An empty value shows the field name as the text. The other
                                    // fields leave the box empty so the hint shows.
                                    if (editOppInformationList.get(i).getFieldValue().isEmpty()) {

                                        textWithReadOnly.setText(editOppInformationList.get(i).getFieldName());
                                    }else {
                                        textWithReadOnly.setText(editOppInformationList.get(i).getFieldValue());
                                    }
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");

                                    }else{
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName());

                                    }
                                    // only the listed users of a known server may change the assignee
                                    if(editOppInformationList.get(i).getFieldId().equalsIgnoreCase("assigned_to")) {
                                        ArrayList<String> assignedToList =new ArrayList<>();
                                        String baseUrl=CRMSharedPreferences.getUserUrl(getActivity());
                                        String usrName=CRMSharedPreferences.getLoggedInUserName(getActivity());
                                        if(!baseUrl.isEmpty()&&baseUrl.contains("https://crm.example/api/v1.0/")) {
                                            assignedToList.add("testuser@crm.example");
                                            assignedToList.add("admin@customer-one.example");
                                            assignedToList.add("user1@customer-one.example");
                                            assignedToList.add("user@customer-two.example");
                                            if(assignedToList.contains(CRMSharedPreferences.getLoggedInUserName(getActivity()))) {

                                                textWithReadOnly.setEnabled(true);
                                            }
                                            else{
                                                textWithReadOnly.setEnabled(false);
                                                // Black text keeps the disabled value readable
                                                // instead of the faded disabled colour.
                                                textWithReadOnly.setTextColor(getResources().getColor(R.color.black));

                                            }

                                        }

                                        else if( !baseUrl.isEmpty()&&baseUrl.contains("http://203.0.113.241/crm/api/v1.0/")){
                                            assignedToList.add("dev1@vendor.example");
                                            assignedToList.add("dev2@vendor.example");
                                            assignedToList.add("dev3@vendor.example");
                                            assignedToList.add("dev4@vendor.example");
                                            if(assignedToList.contains(CRMSharedPreferences.getLoggedInUserName(getActivity()))) {

                                                textWithReadOnly.setEnabled(true);
                                            }
                                            else{
                                                textWithReadOnly.setEnabled(false);
                                                textWithReadOnly.setTextColor(getResources().getColor(R.color.black));

                                            }

                                        }
                                    }

                                    mainLayout.addView(inputLayout);
                                    textWithReadOnly.setOnClickListener(this);
                                    allViewInstance.add(textWithReadOnly);
                                    // The layout and its underline view are both registered, so
                                    // collapsing the section hides both.
                                    sectionViews.add(inputLayout);
                                    sectionViews.add(view);
                                    mainLayout.addView(view);


                                }
                            } else if (editOppInformationList.get(i).getFieldType().equals("textarea")) {
                                LinearLayout.LayoutParams _layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                _layoutParams.setMargins(0,10,0,10);
                                // The height of 150 is in pixels. The text starts at the top-left,
                                // as in a multi-line box.
                                final EditText descriptionEditText = new EditText(getActivity());
                                descriptionEditText.setLayoutParams(_layoutParams);

                                descriptionEditText.setHeight(150);
                                descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                                descriptionEditText.setVerticalScrollBarEnabled(true);
                                if(!editOppInformationList.get(i).getFieldValue().isEmpty()){
                                    descriptionEditText.setText(editOppInformationList.get(i).getFieldValue());

                                }
                                descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));

                                descriptionEditText.setHint(editOppInformationList.get(i).getFieldName());

                                if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    descriptionEditText.setHint(editOppInformationList.get(i).getFieldName() + "*");

                                } else {
                                    descriptionEditText.setHint(editOppInformationList.get(i).getFieldName());

                                }
                                // While the box has focus, the parent is told not to intercept
                                // touches, so drags scroll the box's own text rather than the
                                // page. Returning false keeps normal cursor and selection
                                // handling.
                                descriptionEditText.setOnTouchListener(new View.OnTouchListener()
                                {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if(descriptionEditText.hasFocus())
                                        {
                                            v.getParent().requestDisallowInterceptTouchEvent(true);
                                            switch (event.getAction()&MotionEvent.ACTION_MASK){
                                                case MotionEvent.ACTION_SCROLL:
                                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                                    return true;
                                            }
                                        }
                                        return false;
                                    }
                                });
                                allViewInstance.add(descriptionEditText);
                                mainLayout.addView(descriptionEditText);
                                sectionViews.add(descriptionEditText);
                            }
                        } else if (editOppInformationList.get(i).getFieldId().equals("email")) {
                            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                            inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            final TextInputEditText editText = new TextInputEditText(getActivity());
                            inputLayout.addView(editText);
                            editText.setText("abc@gmail.com");
                            editText.setMaxLines(1);
                            if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {

                                inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");

                            } else {
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName());

                            }
                            allViewInstance.add(editText);
                            sectionViews.add(inputLayout);
                            mainLayout.addView(inputLayout);

                        } else if (editOppInformationList.get(i).getValidationType().equals("Date")) {
                            final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                            inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            final TextInputEditText dateEditText = new TextInputEditText(getActivity());
                            dateEditText.setFocusable(false);
                            inputLayout.addView(dateEditText);
                            if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                            } else {
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            }
                            FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lparams.setMargins(0, 10, 0, 0);
                            dateEditText.setPadding(10, 10, 10, 10);
                            inputLayout.setLayoutParams(lparams);
                            dateEditText.setTextSize(16);
                            dateEditText.setBackground(null);
                            if (!editOppInformationList.get(i).getFieldValue().isEmpty()) {
                                dateEditText.setText(editOppInformationList.get(i).getFieldValue());
                            }
                            dateEditText.setTag(editOppInformationList.get(i).getFieldName());
                            FrameLayout.LayoutParams viewlparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                            viewlparams.setMargins(0, 2, 0, 0);
                            final View view = new View(getActivity());
                            view.setLayoutParams(viewlparams);
                            view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                            dateEditText.setTag(editOppInformationList.get(i).getFieldName());
                            showDatePicker(dateEditText);
                            mainLayout.addView(inputLayout);
                            allViewInstance.add(dateEditText);
                            sectionViews.add(inputLayout);
                            mainLayout.addView(view);
                            sectionViews.add(view);
                        } else if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("textarea")) {
                            LinearLayout.LayoutParams _layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            _layoutParams.setMargins(0,10,0,10);
                            final EditText descriptionEditText = new EditText(getActivity());
                            descriptionEditText.setLayoutParams(_layoutParams);

                            descriptionEditText.setHeight(150);
                            descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                            descriptionEditText.setVerticalScrollBarEnabled(true);
                            descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));

                            descriptionEditText.setHint(editOppInformationList.get(i).getFieldName());

                            if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                descriptionEditText.setHint(editOppInformationList.get(i).getFieldName() + "*");

                            } else {
                                descriptionEditText.setHint(editOppInformationList.get(i).getFieldName());

                            }
                            if(!editOppInformationList.get(i).getFieldValue().isEmpty()){
                                descriptionEditText.setText(editOppInformationList.get(i).getFieldValue());

                            }
                            // Same touch handling as the textarea above: a focused box scrolls its
                            // own text, and returning false leaves editing to the EditText.
                            descriptionEditText.setOnTouchListener(new View.OnTouchListener()
                            {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if(descriptionEditText.hasFocus())
                                    {
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                        switch (event.getAction()&MotionEvent.ACTION_MASK){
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
                       else if(editOppInformationList.get(i).getFieldName().equalsIgnoreCase("deal size")){
                            dealSizeRL=new LinearLayout(getActivity());
                            dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams dealParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            dealSizeRL.setLayoutParams(dealParams);
                            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                            inputLayout.setLayoutParams(params);
                            inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            TextInputEditText dailSizeData = new TextInputEditText(getActivity());
                            inputLayout.addView(dailSizeData);

                            dailSizeData.setMaxLines(1);
                            // The text is overwritten for each key, so it ends up showing the
                            // value of the last key in the map's iteration order. An empty map
                            // leaves it blank.
                            for(Object obj:editOpportunityDataModel.getDealsMap().keySet()) {
                                dailSizeData.setText(editOpportunityDataModel.getDealsMap().get(obj).toString());
                            }
                            // The fixed tag, not the field name, identifies this field.
                            dailSizeData.setTag("deal size");
                            allViewInstance.add(dailSizeData);
                            sectionViews.add(dealSizeRL);
                            dealSizeRL.addView(inputLayout);
                            mainLayout.addView(dealSizeRL);
                        } else {

                            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                            TextInputEditText editText = new TextInputEditText(getActivity());
                            editText.setText(editOppInformationList.get(i).getFieldValue());
                            if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("name")) {
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                            } else {
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            }
                            if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {

                                inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");

                            } else {
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName());

                            }
                            inputLayout.addView(editText);
                            allViewInstance.add(editText);
                            mainLayout.addView(inputLayout);
                            sectionViews.add(inputLayout);
                        }
                    }
                }
                // The address section is left out of sectionViewsList, and an empty section adds
                // nothing. This keeps list positions in step with the header arrows. sectionViews
                // is then recreated for the next section.
                if(j!=addressPos) {
                    if (sectionViews.size() > 0) {
                        sectionViewsList.add(sectionViews);
                    }
                    sectionViews=new ArrayList<>();
                }


                // allViewInstance is created once before the loop, so every entry added here is
                // the same list, holding the fields of all sections.
                viewList.add(allViewInstance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // the arrow's id holds the section state: 1 expanded, 0 collapsed
        for (int i = 0; i < collapseExpandImage.size(); i++) {
            final ImageView imageView1 = (ImageView) collapseExpandImage.get(i);
            // The tag is the section's index into sectionViewsList. Every section that gets a
            // header must add at least one view to sectionViews, or later arrows address the wrong
            // list.
            imageView1.setTag(i);
            imageView1.setOnClickListener(new View.OnClickListener() {
                // SuppressLint is needed because setId below is given the literals 0 and 1 rather
                // than resource ids.
                @Override
                @SuppressLint("ResourceType")
                public void onClick(View view) {
                    // The arrow starts with no id (View.NO_ID, -1), which is folded into 1 here.
                    // Example: on the first tap -1 becomes 1, the section collapses and the id is
                    // set to 0; the second tap sees 0, expands and sets 1.
                    if (imageView1.getId() != 0) {
                        imageView1.setId(1);
                    }

                    sectionViews=sectionViewsList.get(Integer.parseInt(imageView1.getTag().toString()));
                    if (imageView1.getId() == 1) {
                        for(int j=0;j<sectionViews.size();j++)
                        {
                            View view1=(View)sectionViews.get(j);
                            // Only the field views are hidden. The header row stays visible so it
                            // can be tapped again.
                            view1.setVisibility(View.GONE);
                        }
                        imageView1.setId(0);
                    } else {
                        for(int j=0;j<sectionViews.size();j++)
                        {
                            View view1=(View)sectionViews.get(j);
                            view1.setVisibility(View.VISIBLE);
                        }

                        imageView1.setId(1);
                    }
                }
            });
        }

    }


}
