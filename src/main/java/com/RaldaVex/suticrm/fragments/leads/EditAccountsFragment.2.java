package com.RaldaVex.suticrm.fragments.leads;

import android.annotation.SuppressLint;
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
import com.RaldaVex.suticrm.models.OfflineAccoutsEditModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that builds an account edit form at runtime from JSON section data. It is the click
 * listener for the product, account and read-only fields.
 */
public class EditAccountsFragment extends Fragment implements View.OnClickListener {

    JSONObject jsonObjectTotalOppDetails, titlesJsonObject;

    /**
     * Gets one entry per section, and each entry is the allViewInstance list.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    ArrayList<View> allViewInstance;

    LinearLayout mainLayout;

    /**
     * Views of the section being built; it is reset after each non-address section.
     */
    ArrayList<View> sectionViews = new ArrayList<>();
    /**
     * One list per non-address section with at least one view, indexed like collapseExpandImage.
     */
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();
    boolean isComingFromOnClick;

    /**
     * One arrow per non-address section, in section order. It must be created before
     * setOfflineDataToUI runs.
     */
    ArrayList<View> collapseExpandImage;

    ArrayList<OppInformationModel> editOppInformationList;

    JSONArray titleArray, jsonArray;
    String title;
    private EditOppDataModel editOpportunityDataModel;
    private RelativeLayout productLayout;
    private LinearLayout dealSizeRL;

    /**
     * Index of the address section; 0 means none has been seen, because section indexes start at
     * 1.
     */
    int addressPos;
    TextInputEditText alternateCountryET;
    TextInputEditText countryEditText;
    ArrayList<View> countryViews;
    LinearLayout deleteBtnLL;
    EditAccountDataModel editAccountDataModel;
    TextInputEditText emailEditText;
    String fieldId;
    String fieldName;
    MaterialSpinner materialSpinner;
    JSONObject newlyAddedDropdownMap;
    ImageView plusIcon;
    LinearLayout primaryLinearLayout;
    boolean readAndWrite;
    boolean sameAddrCBChecked;
    CheckBox sameAddressCB;
    LinearLayout shippingLinearLayout;
    boolean showDelteButton;
    boolean showNotesDeleteBtn;
    LinearLayout updateBtnLL;
    View view;
    /**
     * Receives the "sameAsBillingAddress" flag from the same-address checkbox.
     */
    JSONObject sendJsonData = new JSONObject();


    /**
     * Builds the edit form from a cached offline account response. It sets the access flags,
     * stores the notes and activities, then appends one block of views per section to mainLayout.
     * mainLayout, updateBtnLL, deleteBtnLL and collapseExpandImage must exist before the call;
     * this method does not create them. Views are only appended, never removed.
     */
    public void setOfflineDataToUI(OfflineAccoutsEditModel offlineAccoutsEditModel) throws JSONException {
        String editAccountsStr = offlineAccoutsEditModel.getEditAccountsResponse();

        editAccountDataModel = new EditAccountDataModel(editAccountsStr);

        // An empty access type counts as read-and-write, as does "readAndWrite" in any letter
        // case; any other value is read-only.
        if (editAccountDataModel.getRecordAccessType().isEmpty() || (!editAccountDataModel.getRecordAccessType().isEmpty() && editAccountDataModel.getRecordAccessType().equalsIgnoreCase("readAndWrite"))) {
            readAndWrite = true;
        } else {
            readAndWrite = false;
        }


        // The delete button needs both the delete flag and delete access to be "y".
        if (editAccountDataModel.getDelete().equalsIgnoreCase("y") && editAccountDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
            showDelteButton = true;
        } else {
            showDelteButton = false;
        }

        // Deleting notes additionally needs notes access to be "y".
        if (editAccountDataModel.getNotesAccess().equalsIgnoreCase("y") && editAccountDataModel.getDelete().equalsIgnoreCase("y") && editAccountDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
            showNotesDeleteBtn = true;

        } else {
            showNotesDeleteBtn = false;

        }

        // Only this flag is stored in shared preferences; readAndWrite and showDelteButton are
        // kept only in fields.
        CRMSharedPreferences.saveNotesDeletePrivilage(getActivity(), showNotesDeleteBtn);


        // The notes and activities lists are stored in preferences as Gson JSON strings.
        Gson gson = new Gson();
        String notesListJson = gson.toJson(editAccountDataModel.getNotesList());

        CRMSharedPreferences.saveAccountsNotesList(getActivity(), notesListJson);

        String activitiesListJson = gson.toJson(editAccountDataModel.getActivitiesModelArrayList());

        CRMSharedPreferences.saveAccountsActivitiesList(getActivity(), activitiesListJson);

        updateBtnLL.setVisibility(View.VISIBLE);
        deleteBtnLL.setVisibility(View.VISIBLE);

        jsonObjectTotalOppDetails = editAccountDataModel.getAccountDetObj();
        allViewInstance = new ArrayList<>();
        newlyAddedDropdownMap = editAccountDataModel.getNewelyAddededropDownMap();

        try {
            // The titles live under the key equal to the object's length. With sections under "1"
            // to "4" plus titles, length() is 5, so the titles are read from "5".
            titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sections are keyed "1" up to length() - 1. The last key holds the titles, not fields, so
        // the loop stops before it.
        for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {

            // Rebuilt for each section so that get(j) lines up with entry j of this section's
            // jsonArray.
            editOppInformationList = new ArrayList<>();
            try {
                // Each title entry is [type code, title]. If it cannot be read, title and
                // titleArray keep the previous section's values.
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                title = titleArray.getString(1);
                // A type code of "4" marks the section built with the billing/shipping split
                // below. addressPos starts at 0, which never matches because i starts at 1.
                if (titleArray.getString(0).equalsIgnoreCase("4")) {
                    addressPos = i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));

                // Address section: billing fields sit at even positions, shipping fields at odd positions
                if (i == addressPos) {
                    RelativeLayout.LayoutParams bthParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bthParams.setMargins(0, 20, 0, 20);
                    final TextView showHideTV = new TextView(getActivity());
                    showHideTV.setLayoutParams(bthParams);
                    showHideTV.setText("Show Address Information");
                    showHideTV.setTextSize(18);
                    showHideTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluebarcolor));
                    mainLayout.addView(showHideTV);

                    // The listener reads primaryLinearLayout, shippingLinearLayout and
                    // sameAddressCB at click time, after they are built below. The label text
                    // itself is the open/closed state, so any change to these strings must be made
                    // in both comparisons.
                    showHideTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (showHideTV.getText().toString().equalsIgnoreCase("Show Address Information")) {
                                showHideTV.setText("Hide Address Information");
                                primaryLinearLayout.setVisibility(View.VISIBLE);
                                // Shipping fields stay hidden while the same-address box is
                                // checked.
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

                    ArrayList<View> arrayList = new ArrayList();

                    // Every entry is parsed before any view is built, because the billing and
                    // shipping loops below read the list by index.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        OppInformationModel oppInformationModel = new OppInformationModel(jsonArray.get(j).toString());
                        editOppInformationList.add(oppInformationModel);
                    }


                    LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    primaryLinearLayout = new LinearLayout(getActivity());
                    primaryLinearLayout.setLayoutParams(primaryParams);
                    primaryLinearLayout.setOrientation(LinearLayout.VERTICAL);

                    for (int j = 0; j < jsonArray.length(); j++) {
                        if (j % 2 == 0) {

                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                LayoutInflater Inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());
                                inputTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText inputEditText = new TextInputEditText(getActivity());

                                // An empty value leaves the text unset so the hint stays visible.
                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    inputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                }

                                inputTextLayout.addView(inputEditText);
                                inputEditText.setMaxLines(1);
                                arrayList.add(inputEditText);
                                allViewInstance.add(inputEditText);
                                primaryLinearLayout.addView(inputTextLayout);

                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("billing_country")) {
                                    countryViews = new ArrayList<>();
                                    final TextInputLayout countryTextLayout = new TextInputLayout(getActivity());
                                    countryEditText = new TextInputEditText(getActivity());
                                    // Not focusable, so a tap goes to the click listener instead
                                    // of opening the keyboard.
                                    countryEditText.setFocusable(false);
                                    countryTextLayout.addView(countryEditText);

                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        countryTextLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    } else {
                                        countryTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                    }

                                    allViewInstance.add(countryEditText);
                                    primaryLinearLayout.addView(countryTextLayout);
                                    // fieldId is always set just before assignValuesToDropDown,
                                    // including inside the click listeners; keep that order.
                                    fieldId = "billing_country";
                                    String fieldValue = editOppInformationList.get(j).getFieldValue();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    countryViews.add(countryTextLayout);

                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "billing_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            // The click path passes an empty value and raises
                                            // isComingFromOnClick, while the first fill passes the
                                            // stored value.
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
                                    arrayList.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    primaryLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }

                    primaryLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(primaryLinearLayout);

                    sameAddressCB = new CheckBox(getActivity());
                    sameAddressCB.setText("Alternate Address is same as the Billing adress");
                    sameAddressCB.setTextColor(getResources().getColor(R.color.black));
                    LinearLayout.LayoutParams shippingLParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    shippingLinearLayout = new LinearLayout(getActivity());
                    shippingLinearLayout.setLayoutParams(shippingLParams);
                    shippingLinearLayout.setOrientation(LinearLayout.VERTICAL);

                    sameAddressCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {

                                try {
                                    sendJsonData.put("sameAsBillingAddress", "true");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                sameAddrCBChecked = true;
                                if (shippingLinearLayout != null) {
                                    shippingLinearLayout.setVisibility(View.GONE);
                                }
                            } else {

                                try {
                                    sendJsonData.put("sameAsBillingAddress", "false");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                sameAddrCBChecked = false;
                                shippingLinearLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // The listener is attached above before this setChecked, so checking the box
                    // here also writes "sameAsBillingAddress" = "true" into sendJsonData and sets
                    // sameAddrCBChecked. When the stored value is not "true", sendJsonData has no
                    // such key until the user toggles the box.
                    if (editAccountDataModel.getSameAsBillingAddress().equalsIgnoreCase("true")) {
                        sameAddressCB.setChecked(true);
                        if (shippingLinearLayout != null) {
                            shippingLinearLayout.setVisibility(View.GONE);
                        }
                    }


                    mainLayout.addView(sameAddressCB);


                    for (int j = 0; j < jsonArray.length(); j++) {
                        if (j % 2 != 0) {
                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                // This copy is appended after the first jsonArray.length()
                                // entries, so get(j) in this loop still reads the models parsed
                                // above.
                                OppInformationModel oppInformationModel = new OppInformationModel(jsonArray.get(j).toString());
                                editOppInformationList.add(oppInformationModel);
                                LayoutInflater Inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());
                                inputTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText inputEditText = new TextInputEditText(getActivity());
                                inputTextLayout.addView(inputEditText);
                                inputEditText.setMaxLines(1);

                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    inputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                }

                                arrayList.add(inputEditText);
                                allViewInstance.add(inputEditText);
                                shippingLinearLayout.addView(inputTextLayout);

                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {

                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("shipping_country")) {
                                    final TextInputLayout countryTextLayout = new TextInputLayout(getActivity());
                                    alternateCountryET = new TextInputEditText(getActivity());
                                    alternateCountryET.setFocusable(false);
                                    countryTextLayout.addView(alternateCountryET);

                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        countryTextLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    } else {
                                        countryTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                    }

                                    allViewInstance.add(alternateCountryET);
                                    shippingLinearLayout.addView(countryTextLayout);
                                    fieldId = "shipping_country";
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    // countryViews is created only in the billing_country branch
                                    // of the loop above. This add depends on that field being
                                    // present in the same section.
                                    countryViews.add(countryTextLayout);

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
                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editOppInformationList.get(j).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    arrayList.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    shippingLinearLayout.addView(materialSpinner);
                                }

                            }
                        }
                    }
                    // The whole address block starts hidden; only the show/hide text above reveals
                    // it.
                    shippingLinearLayout.setVisibility(View.GONE);
                    sameAddressCB.setVisibility(View.GONE);
                    mainLayout.addView(shippingLinearLayout);
                }

                for (int j = 0; j < jsonArray.length(); j++) {
                    if (i != addressPos) {
                        OppInformationModel oppInformationModel = new OppInformationModel(jsonArray.get(j).toString());
                        editOppInformationList.add(oppInformationModel);

                        // Section header with the collapse/expand arrow
                        if (j == 0) {
                            View view = new View(getActivity());
                            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            view.setBackgroundColor(getResources().getColor(R.color.white));

                            RelativeLayout rl = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            final ImageView imageView = new ImageView(getActivity());
                            imageView.setLayoutParams(imageLP);
                            imageLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            imageLP.addRule(RelativeLayout.CENTER_VERTICAL);
                            rl.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            // The arrow's click listener is attached only after all sections are
                            // built, in the loop at the end.
                            collapseExpandImage.add(imageView);
                            imageView.setPadding(0, 0, 20, 0);
                            imageView.setImageResource(R.drawable.down_arrow);
                            TextView textView = new TextView(getActivity());
                            textView.setPadding(10, 10, 0, 10);
                            textView.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            textView.setTextSize(16);
                            textView.setText(title);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            rl.addView(textView);
                            rl.addView(imageView);
                            mainLayout.addView(rl);
                            mainLayout.addView(view);

                        }


                        // "text" is matched case-sensitively here and "textarea" ignoring case;
                        // the address block matches "text" ignoring case.
                        if (editOppInformationList.get(j).getFieldType().equals("text") || editOppInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                            // Order decides the branch: email first, then Date validation, then
                            // textarea, then the "deal size" name, otherwise a plain field.
                            if (editOppInformationList.get(j).getFieldId().equals("email")) {
                                LayoutInflater Inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());
                                inputTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText inputEditText = new TextInputEditText(getActivity());
                                inputTextLayout.addView(inputEditText);
                                inputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                inputEditText.setMaxLines(1);
                                allViewInstance.add(inputEditText);
                                sectionViews.add(inputTextLayout);
                                mainLayout.addView(inputTextLayout);
                            } else if (editOppInformationList.get(j).getValidationType().equals("Date")) {
                                final TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                                final TextInputEditText editText = new TextInputEditText(getActivity());
                                editText.setFocusable(false);
                                textInputLayout.addView(editText);

                                FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                lParams.setMargins(0, 10, 0, 0);
                                editText.setPadding(10, 10, 10, 10);
                                textInputLayout.setLayoutParams(lParams);
                                editText.setTextSize(16);

                                editText.setBackground(null);

                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    editText.setText(editOppInformationList.get(j).getFieldValue());
                                }

                                editText.setTag(editOppInformationList.get(j).getFieldName());


                                FrameLayout.LayoutParams viewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                                viewLP.setMargins(0, 2, 0, 0);
                                View view = new View(getActivity());
                                view.setLayoutParams(viewLP);
                                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                editText.setTag(editOppInformationList.get(j).getFieldName());

                                showDatePicker(editText);
                                mainLayout.addView(textInputLayout);
                                allViewInstance.add(editText);
                                sectionViews.add(textInputLayout);
                                mainLayout.addView(view);
                                sectionViews.add(view);

                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lParams.setMargins(0, 10, 0, 10);
                                final EditText editText = new EditText(getActivity());
                                editText.setLayoutParams(lParams);
                                editText.setHeight(150);
                                editText.setGravity(Gravity.TOP | Gravity.LEFT);
                                editText.setVerticalScrollBarEnabled(true);

                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    editText.setText(editOppInformationList.get(j).getFieldValue());
                                }

                                editText.setBackground(getResources().getDrawable(R.drawable.shape));
                                editText.setHint(editOppInformationList.get(j).getFieldName());
                                // Lets the focused text area scroll inside the scrolling parent
                                editText.setOnTouchListener(new View.OnTouchListener() {

                                    public boolean onTouch(View view, MotionEvent event) {
                                        if (editText.hasFocus()) {
                                            view.getParent().requestDisallowInterceptTouchEvent(true);
                                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                                case MotionEvent.ACTION_SCROLL:
                                                    view.getParent().requestDisallowInterceptTouchEvent(false);
                                                    return true;
                                            }
                                        }
                                        return false;
                                    }
                                });
                                allViewInstance.add(editText);
                                mainLayout.addView(editText);
                                sectionViews.add(editText);
                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("deal size")) {
                                dealSizeRL = new LinearLayout(getActivity());
                                dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                                LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                dealSizeRL.setLayoutParams(linearLP);
                                RelativeLayout.LayoutParams inputLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());
                                inputTextLayout.setLayoutParams(inputLP);
                                inputTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText inputEditText = new TextInputEditText(getActivity());
                                inputTextLayout.addView(inputEditText);
                                inputEditText.setMaxLines(1);
                                // Each key overwrites the text, so the field ends up showing the
                                // value for the last key the iterator yields.
                                Iterator it = editOpportunityDataModel.getDealsMap().keySet().iterator();
                                while (it.hasNext()) {
                                    Object key = it.next();
                                    inputEditText.setText(editOpportunityDataModel.getDealsMap().get(key).toString());
                                }
                                inputEditText.setTag("deal size");
                                allViewInstance.add(inputEditText);
                                sectionViews.add(dealSizeRL);
                                dealSizeRL.addView(inputTextLayout);
                                mainLayout.addView(dealSizeRL);

                            } else {
                                LayoutInflater Inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());
                                TextInputEditText inputEditText = new TextInputEditText(getActivity());
                                inputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                // Only the field named "name" gets the "*" hint here;
                                // isFieldMandatory is not checked in this branch.
                                if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("name")) {
                                    inputTextLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    inputTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }

                                inputTextLayout.addView(inputEditText);
                                allViewInstance.add(inputEditText);
                                mainLayout.addView(inputTextLayout);
                                sectionViews.add(inputTextLayout);
                            }

                        } else if (editOppInformationList.get(j).getValidationType().equals("")) {
                            TextInputEditText editText = new TextInputEditText(getActivity());
                            allViewInstance.add(editText);
                            sectionViews.add(editText);
                        } else if (editOppInformationList.get(j).getFieldType().equals("checkbox")) {
                            CheckBox checkBox = new CheckBox(getActivity());
                            checkBox.setText(editOppInformationList.get(j).getFieldName());
                            checkBox.setTextColor(getResources().getColor(R.color.black));
                            // Any non-empty value checks the box, so a value of "N" checks it too.
                            if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                checkBox.setChecked(true);
                            }
                            allViewInstance.add(checkBox);
                            mainLayout.addView(checkBox);
                            sectionViews.add(checkBox);


                        } else if (editOppInformationList.get(j).getFieldType().equals("radio")) {
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            TextView fieldName = new TextView(getActivity());
                            fieldName.setText(editOppInformationList.get(j).getFieldName());
                            RadioGroup radioGroup = new RadioGroup(getActivity());
                            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                            RadioButton yRBtn = new RadioButton(getActivity());
                            RadioButton nRBtn = new RadioButton(getActivity());
                            yRBtn.setText("Y");
                            nRBtn.setText("N");
                            yRBtn.setId(0);
                            nRBtn.setId(1);
                            yRBtn.setTextColor(getResources().getColor(R.color.black));
                            nRBtn.setTextColor(getResources().getColor(R.color.black));

                            // Matches "y" or "n" ignoring case. Any other value, including empty,
                            // leaves both buttons unchecked. The buttons are added N first, then
                            // Y.
                            if (editOppInformationList.get(j).getFieldValue().equalsIgnoreCase("n")) {
                                nRBtn.setChecked(true);
                            } else if (editOppInformationList.get(j).getFieldValue().equalsIgnoreCase("y")) {
                                yRBtn.setChecked(true);
                            } else {
                                radioGroup.clearCheck();
                            }
                            radioGroup.addView(nRBtn);
                            radioGroup.addView(yRBtn);
                            linearLayout.addView(fieldName);
                            linearLayout.addView(radioGroup);
                            allViewInstance.add(radioGroup);
                            sectionViews.add(radioGroup);


                        } else if (editOppInformationList.get(j).getFieldType().equals("singleSelect")) {
                            if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("billing_country")) {
                                countryViews = new ArrayList<>();
                                final TextInputLayout countryTextLayout = new TextInputLayout(getActivity());
                                countryEditText = new TextInputEditText(getActivity());
                                countryEditText.setFocusable(false);
                                countryTextLayout.addView(countryEditText);

                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    countryTextLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    countryTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }
                                allViewInstance.add(countryEditText);
                                sectionViews.add(countryTextLayout);
                                mainLayout.addView(countryTextLayout);
                                fieldId = "billing_country";
                                String fieldValue = editOppInformationList.get(j).getFieldValue();

                                assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                countryViews.add(countryTextLayout);

                                countryEditText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        fieldId = "billing_country";
                                        System.out.println("clicked inputlayout");
                                        isComingFromOnClick = true;
                                        assignValuesToDropDown("");
                                    }
                                });
                            } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("shipping_country")) {
                                final TextInputLayout countryTextLayout = new TextInputLayout(getActivity());
                                alternateCountryET = new TextInputEditText(getActivity());
                                alternateCountryET.setFocusable(false);
                                countryTextLayout.addView(alternateCountryET);

                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    countryTextLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    countryTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }

                                allViewInstance.add(alternateCountryET);

                                sectionViews.add(countryTextLayout);
                                mainLayout.addView(countryTextLayout);
                                fieldId = "shipping_country";
                                assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                countryViews.add(countryTextLayout);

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
                                materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                fieldId = editOppInformationList.get(j).getFieldId();
                                allViewInstance.add(materialSpinner);
                                sectionViews.add(materialSpinner);
                                mainLayout.addView(materialSpinner);
                            }
                            // For the plain spinner this is its only fill, with fieldId still
                            // holding that field's id. For the country fields it runs after the
                            // branch's own call with the same fieldId.
                            assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                        } else if (editOppInformationList.get(j).getFieldType().equals("test")) {
                            TextView textView = new TextView(getActivity());
                            allViewInstance.add(textView);
                            sectionViews.add(textView);
                        } else if (editOppInformationList.get(j).getFieldType().equals("textWithReadOnly")) {
                            if (editOppInformationList.get(j).getValidationType().equalsIgnoreCase("Date")) {

                                LinearLayout.LayoutParams tvLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                tvLParams.setMargins(0, 10, 0, 0);
                                TextView dateTV = new TextView(getActivity());
                                dateTV.setPadding(10, 10, 10, 10);
                                dateTV.setLayoutParams(tvLParams);
                                dateTV.setTextSize(16);
                                dateTV.setTag(editOppInformationList.get(j).getFieldName());

                                dateTV.setText(editOppInformationList.get(j).getFieldValue());
                                // The hint shows the field id, not the field name.
                                dateTV.setHint(editOppInformationList.get(j).getFieldId());

                                LinearLayout.LayoutParams viewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                viewLP.setMargins(0, 2, 0, 0);
                                View view = new View(getActivity());
                                view.setLayoutParams(viewLP);
                                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                dateTV.setTag(editOppInformationList.get(j).getFieldName());
                                if (editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    dateTV.setText("");
                                } else {
                                    dateTV.setText(editOppInformationList.get(j).getFieldValue());
                                }

                                showDatePicker(dateTV);
                                mainLayout.addView(dateTV);
                                allViewInstance.add(dateTV);
                                sectionViews.add(dateTV);
                                mainLayout.addView(view);
                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("product interested")) {
                                fieldName = editOppInformationList.get(j).getFieldName();

                                productLayout = new RelativeLayout(getActivity());
                                RelativeLayout.LayoutParams tvLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                tvLParams.setMargins(0, 10, 0, 0);
                                final TextView productET = new TextView(getActivity());
                                // The id is what the underline's BELOW rule refers to in this
                                // RelativeLayout.
                                productET.setId(2);
                                productET.setPadding(10, 10, 10, 10);
                                productET.setLayoutParams(tvLParams);
                                productET.setTextSize(16);
                                productET.setText(editOpportunityDataModel.getProductName());
                                productET.setTag(editOppInformationList.get(j).getFieldName());

                                RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(60, 60);
                                imageLP.setMargins(0, 0, 10, 0);
                                plusIcon = new ImageView(getActivity());
                                plusIcon.setLayoutParams(imageLP);
                                imageLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                plusIcon.setBackgroundResource(R.drawable.plusicon);
                                plusIcon.setLayoutParams(imageLP);
                                plusIcon.setTag("plus icon");

                                RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 2);
                                viewLP.setMargins(0, 2, 0, 0);
                                View view = new View(getActivity());
                                viewLP.addRule(RelativeLayout.BELOW, productET.getId());
                                view.setLayoutParams(viewLP);
                                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                productLayout.addView(productET);
                                productLayout.addView(plusIcon);
                                productLayout.addView(view);

                                allViewInstance.add(productET);

                                sectionViews.add(productLayout);
                                mainLayout.addView(productLayout);

                                // Both the text and the plus icon send taps to this fragment's
                                // onClick.
                                productET.setOnClickListener(this);
                                plusIcon.setOnClickListener(this);

                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("account")) {
                                editOppInformationList.get(j).getFieldName();

                                productLayout = new RelativeLayout(getActivity());
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());
                                TextInputEditText inputEditText = new TextInputEditText(getActivity());
                                inputTextLayout.addView(inputEditText);

                                FrameLayout.LayoutParams tvLParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                tvLParams.setMargins(0, 10, 0, 0);
                                // Uses the same id 2 as the product field; the underline's BELOW
                                // rule needs it.
                                inputEditText.setId(2);
                                inputEditText.setPadding(10, 10, 10, 10);
                                inputEditText.setLayoutParams(tvLParams);
                                inputEditText.setTextSize(16);
                                inputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                inputEditText.setTag(editOppInformationList.get(j).getFieldName());

                                RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(60, 60);
                                imageLP.setMargins(0, 0, 10, 0);
                                ImageView productImage = new ImageView(getActivity());
                                productImage.setLayoutParams(imageLP);
                                imageLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                productImage.setBackgroundResource(R.drawable.plusicon);
                                productImage.setLayoutParams(imageLP);

                                RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 2);
                                viewLP.setMargins(0, 2, 0, 0);
                                View view = new View(getActivity());
                                viewLP.addRule(RelativeLayout.BELOW, inputEditText.getId());
                                view.setLayoutParams(viewLP);
                                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                productLayout.addView(inputEditText);
                                productLayout.addView(productImage);
                                productLayout.addView(view);

                                allViewInstance.add(inputEditText);
                                mainLayout.addView(productLayout);
                                inputEditText.setOnClickListener(this);
                                sectionViews.add(productLayout);
                            } else {
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());

                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    inputTextLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    inputTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }

                                TextInputEditText inputEditText = new TextInputEditText(getActivity());
                                inputEditText.setBackground(null);
                                inputTextLayout.addView(inputEditText);

                                FrameLayout.LayoutParams tvLParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                tvLParams.setMargins(0, 10, 0, 0);
                                inputEditText.setPadding(10, 10, 10, 10);
                                inputEditText.setLayoutParams(tvLParams);
                                inputEditText.setTextSize(16);
                                // Read-only: not focusable, so taps reach this fragment's onClick
                                // instead of editing the text.
                                inputEditText.setFocusable(false);
                                inputEditText.setText(editOppInformationList.get(j).getFieldValue());

                                FrameLayout.LayoutParams viewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                                viewLP.setMargins(0, 2, 0, 0);
                                View view = new View(getActivity());
                                view.setLayoutParams(viewLP);
                                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                inputEditText.setTag(editOppInformationList.get(j).getFieldName());
                                // An empty value shows the field name as the text, so a field
                                // named "Region" with no value reads "Region".
                                if (editOppInformationList.get(j).getFieldValue().isEmpty()) {

                                    inputEditText.setText(editOppInformationList.get(j).getFieldName());
                                } else {
                                    inputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                }


                                mainLayout.addView(inputTextLayout);
                                inputEditText.setOnClickListener(this);
                                allViewInstance.add(inputEditText);
                                sectionViews.add(inputTextLayout);
                                sectionViews.add(view);
                                mainLayout.addView(view);
                            }
                        } else if (editOppInformationList.get(j).getFieldType().equals("textarea")) {
                            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lParams.setMargins(0, 10, 0, 10);
                            final EditText editText = new EditText(getActivity());
                            editText.setLayoutParams(lParams);
                            editText.setHeight(150);
                            editText.setGravity(Gravity.TOP | Gravity.LEFT);
                            editText.setVerticalScrollBarEnabled(true);
                            editText.setBackground(getResources().getDrawable(R.drawable.shape));
                            editText.setHint(editOppInformationList.get(j).getFieldName());

                            if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                editText.setText(editOppInformationList.get(j).getFieldValue());
                            }

                            // Same parent-scroll handling as the text area branch above.
                            editText.setOnTouchListener(new View.OnTouchListener() {

                                public boolean onTouch(View view, MotionEvent event) {
                                    if (editText.hasFocus()) {
                                        view.getParent().requestDisallowInterceptTouchEvent(true);
                                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                            case MotionEvent.ACTION_SCROLL:
                                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                                return true;
                                        }
                                    }
                                    return false;
                                }
                            });
                            allViewInstance.add(editText);

                            sectionViews.add(editText);
                            mainLayout.addView(editText);
                        }
                    }

                }

                // The address section adds nothing to sectionViews and gets no arrow, so it is
                // left out of sectionViewsList to keep the indexes aligned.
                if (i != addressPos) {
                    // Empty sections are skipped here, and an arrow is made only at j == 0, so
                    // both lists skip the same sections. Arrow i pairs with entry i as long as
                    // every section with fields adds at least one view to sectionViews.
                    if (sectionViews.size() > 0) {
                        sectionViewsList.add(sectionViews);
                    }

                    sectionViews = new ArrayList<>();
                }
                // allViewInstance is created once per call, so every entry added here is that same
                // list, repeated once per section.
                viewList.add(allViewInstance);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Each section's arrow toggles the visibility of that section's views; the view id holds the state
        for (int i = 0; i < collapseExpandImage.size(); i++) {
            final ImageView imageView = (ImageView) collapseExpandImage.get(i);
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                // ResourceType is suppressed because plain ints are passed to setId as state.
                @Override
                @SuppressLint("ResourceType")
                public void onClick(View view) {

                    // A new ImageView's id is View.NO_ID, which is not 0, so the first click sets
                    // it to 1 and the branch below collapses the section. After that the id
                    // alternates: 0 means collapsed, 1 means expanded.
                    if (imageView.getId() != 0) {
                        imageView.setId(1);
                    }

                    // The tag is the arrow's index, so arrow i toggles entry i of
                    // sectionViewsList. This overwrites the sectionViews field each time an arrow
                    // is clicked.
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
