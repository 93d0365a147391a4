package com.RaldaVex.suticrm.acivities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditOppDataModel;
import com.RaldaVex.suticrm.models.OppInformationModel;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit screen for an opportunity whose form is built at runtime from the sectioned JSON held by
 * editOpportunityDataModel. Taps on the lookup fields are handled by this activity, which is the
 * View.OnClickListener for them.
 */
public class EditOppActivity extends AppCompatActivity implements View.OnClickListener
{
    LinearLayout mainLayout;
    private EditOppDataModel editOpportunityDataModel;
    RelativeLayout accountLayout;
    EditText accountTextView;
    /**
     * One list of views per non-empty section, in section order; the header arrows index into it.
     */
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();
    ArrayList<View> sectionViews = new ArrayList<>();
    /**
     * Every input view of the form, in creation order, across all sections.
     */
    ArrayList<View> allViewInstance;
    ArrayList<View> collapseExpandImage;
    String fieldName;
    MaterialSpinner materialSpinner, staticmaterialSpinner;
    private LinearLayout dealSizeRL;
    ImageView plusIcon;
    EditText dealSizeCalculatorTV;
    String title;
    String descriptionText;
    ArrayList<OppInformationModel> editOppInformationList;
    JSONObject jsonObjectTotalOppDetails;
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    JSONArray jsonArray;
    EditText productIntTV;
    JSONArray titleArray;
    JSONObject titlesJsonObject;
    LinearLayout updateBtnLL;
    LinearLayout deleteBtnLL;
    JSONObject newlyAddedDropdownMap;
    CustomSpinnerAdapter currencyMapSpinnerAdapter;
    ArrayList<DropDownModel> currencyMapList, currenciesMapList, pipeLineList;
    boolean readAndWrite,showDelteButton;

    ArrayList<String> dealsList;
    TextInputEditText probabilityET;
    int productRowsCount;
    LinearLayout linearLayout;
    private RelativeLayout productLayout;
    EditText enterAccountNameET;

    String fieldId;
    TextView plusIconAddtextView;

    /**
     * Builds the whole form into mainLayout. It first shows the update and delete buttons that the
     * flags allow, then adds one collapsible section per JSON entry, then wires the arrows.
     * editOpportunityDataModel, mainLayout, both button layouts and collapseExpandImage must be
     * set first. Nothing here clears mainLayout, so a second call appends a second copy of the
     * form.
     */
    public void setOppDataToUI()
    {
        // Index of the header arrow, used by the wiring loop at the end.
        int i = 0;
        // When both flags are false, neither branch below runs and both buttons keep their current
        // visibility.
        if (readAndWrite && showDelteButton) {
            updateBtnLL.setVisibility(View.VISIBLE);
            deleteBtnLL.setVisibility(View.VISIBLE);
        } else {
            // a single visible button takes the whole row
            if (readAndWrite) {
                updateBtnLL.setVisibility(View.VISIBLE);
                deleteBtnLL.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 2.0F;
                updateBtnLL.setLayoutParams(params);
            }
            if (showDelteButton) {
                deleteBtnLL.setVisibility(View.VISIBLE);
                updateBtnLL.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 2.0F;
                deleteBtnLL.setLayoutParams(params);
            }
        }
        jsonObjectTotalOppDetails = editOpportunityDataModel.getJsonObjectTotalleadDetails();
        newlyAddedDropdownMap = editOpportunityDataModel.getNewelyAddededropDownMap();
        if (jsonObjectTotalOppDetails != null) {
            try {
                // the last entry holds the section titles
                titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            allViewInstance = new ArrayList<>();
            // Starts at 1 and stops before length(), which skips the titles entry.
            for (int sectionIndex = 1; sectionIndex < jsonObjectTotalOppDetails.length(); sectionIndex++) {
                editOppInformationList = new ArrayList<>();
                try {
                    titleArray = titlesJsonObject.getJSONArray(String.valueOf(sectionIndex));
                    // Index 1 of a title array is the text shown in the header. If either lookup
                    // throws, title keeps the previous section's text.
                    title = titleArray.getString(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(sectionIndex));
                    for (int fieldIndex = 0; fieldIndex < jsonArray.length(); fieldIndex++) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(fieldIndex).toString()));
                        OppInformationModel item = editOppInformationList.get(fieldIndex);
                        if (fieldIndex == 1) {
                            item.getBlockName();
                        }
                        // The header is built together with the first field, so a section whose
                        // array is empty gets no header and no arrow.
                        if (fieldIndex == 0) {
                            // section header with the collapse / expand arrow
                            View divider = new View(this);
                            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            divider.setBackgroundColor(getResources().getColor(R.color.white));
                            RelativeLayout headerLayout = new RelativeLayout(this);
                            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ImageView arrowImage = new ImageView(this);
                            arrowImage.setLayoutParams(arrowParams);
                            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            headerLayout.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            // collapseExpandImage is not created in this method; it must already
                            // be a list before the first header is built.
                            collapseExpandImage.add(arrowImage);
                            arrowImage.setPadding(0, 0, 20, 0);
                            arrowImage.setImageResource(R.drawable.down_arrow);
                            TextView titleView = new TextView(this);
                            titleView.setPadding(10, 10, 0, 10);
                            titleView.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            titleView.setTextSize(16.0F);
                            titleView.setText(title);
                            titleView.setTextColor(getResources().getColor(R.color.black));
                            headerLayout.addView(titleView);
                            headerLayout.addView(arrowImage);
                            mainLayout.addView(headerLayout);
                            mainLayout.addView(divider);
                        }

                        // Branch order decides the widget. A field id of "email" wins over a Date
                        // validation type, and Date wins over the textarea type, so a textarea
                        // with Date validation becomes a date field. "text" is matched
                        // case-sensitively and "textarea" in any case. getFieldType(),
                        // getFieldId() and getValidationType() must not return null on this path.
                        if (item.getFieldType().equals("text") || item.getFieldType().equalsIgnoreCase("textarea")) {
                            if (item.getFieldId().equals("email")) {
                                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                TextInputLayout layout = new TextInputLayout(this);
                                layout.setHint(item.getFieldName());
                                TextInputEditText text = new TextInputEditText(this);
                                layout.addView(text);
                                text.setText(item.getFieldValue());
                                text.setMaxLines(1);
                                allViewInstance.add(text);
                                sectionViews.add(layout);
                                mainLayout.addView(layout);
                            } else if (item.getValidationType().equals("Date")) {
                                TextInputLayout layout = new TextInputLayout(this);
                                layout.setHint(item.getFieldName());
                                TextInputEditText text = new TextInputEditText(this);
                                // Not focusable, so tapping the field does not bring up the
                                // keyboard.
                                text.setFocusable(false);
                                layout.addView(text);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 10, 0, 0);
                                text.setPadding(10, 10, 10, 10);
                                layout.setLayoutParams(params);
                                text.setTextSize(16.0F);
                                text.setBackground(null);
                                // An empty value leaves the box blank so the hint shows.
                                // getFieldValue() must not be null.
                                if (!item.getFieldValue().isEmpty()) {
                                    text.setText(item.getFieldValue());
                                }
                                text.setTag(item.getFieldName());
                                FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                lineParams.setMargins(0, 2, 0, 0);
                                View line = new View(this);
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                                text.setTag(item.getFieldName());
                                showDatePicker(text);
                                mainLayout.addView(layout);
                                allViewInstance.add(text);
                                sectionViews.add(layout);
                                mainLayout.addView(line);
                                sectionViews.add(line);
                            } else if (item.getFieldType().equalsIgnoreCase("textarea")) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 10, 0, 10);
                                final EditText descriptionEditText = new EditText(this);
                                descriptionEditText.setLayoutParams(params);
                                descriptionEditText.setHeight(150);
                                descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                                descriptionEditText.setVerticalScrollBarEnabled(true);
                                descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                                descriptionEditText.setHint(item.getFieldName());
                                if (!item.getFieldValue().isEmpty()) {
                                    descriptionEditText.setText(item.getFieldValue());
                                }
                                // lets the text area scroll inside the scrolling form
                                descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View touched, MotionEvent event) {
                                        // Only a focused text area holds on to the gesture. An
                                        // unfocused one lets the form scroll, and returning false
                                        // keeps the EditText's own touch handling.
                                        if (descriptionEditText.hasFocus()) {
                                            touched.getParent().requestDisallowInterceptTouchEvent(true);
                                            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                                                touched.getParent().requestDisallowInterceptTouchEvent(false);
                                                return true;
                                            }
                                        }
                                        return false;
                                    }
                                });
                                // Only the field whose id is "description" copies its text into
                                // descriptionText on every change.
                                if (item.getFieldId().equalsIgnoreCase("description")) {
                                    descriptionEditText.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            descriptionText = s.toString();
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                }
                                allViewInstance.add(descriptionEditText);
                                sectionViews.add(descriptionEditText);
                                mainLayout.addView(descriptionEditText);
                            } else if (item.getFieldName().equalsIgnoreCase("deal size")) {
                                dealSizeRL = new LinearLayout(this);
                                dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dealSizeRL.setLayoutParams(params);
                                // A null count means no product rows. A non-numeric count throws
                                // NumberFormatException, which the JSONException handler around
                                // this section does not catch.
                                if (editOpportunityDataModel.getProductRowsCount() == null) {
                                    productRowsCount = 0;
                                } else {
                                    productRowsCount = Integer.valueOf(editOpportunityDataModel.getProductRowsCount());
                                }
                                // one deal size row per product
                                for (int row = 0; row < productRowsCount; row++) {
                                    RelativeLayout rowLayout = new RelativeLayout(this);
                                    RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    rowParams.setMargins(0, 30, 0, 0);
                                    rowLayout.setLayoutParams(rowParams);
                                    if (row != 0) {
                                        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        nameParams.setMargins(0, 10, 0, 0);
                                        plusIconAddtextView = new TextView(this);
                                        // Every label gets id 1. That is enough because the BELOW
                                        // rule for the deal size box only looks within its own
                                        // rowLayout. After the loop, plusIconAddtextView holds the
                                        // last row's label.
                                        plusIconAddtextView.setId(1);
                                        plusIconAddtextView.setPadding(10, 10, 10, 10);
                                        plusIconAddtextView.setLayoutParams(nameParams);
                                        plusIconAddtextView.setTextSize(16.0F);
                                        plusIconAddtextView.setTextColor(getResources().getColor(R.color.black));
                                        plusIconAddtextView.setText((CharSequence) editOpportunityDataModel.getProductNamesList().get(row));
                                        plusIconAddtextView.setTag(fieldName);
                                        rowLayout.addView(plusIconAddtextView);
                                        allViewInstance.add(plusIconAddtextView);
                                        sectionViews.add(plusIconAddtextView);
                                        plusIconAddtextView.setOnClickListener(this);
                                    }
                                    ImageView deleteIcon = new ImageView(this);
                                    if (row != 0) {
                                        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        deleteParams.setMargins(0, 10, 10, 0);
                                        deleteIcon.setPadding(10, 10, 10, 10);
                                        deleteIcon.setLayoutParams(deleteParams);
                                        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                        deleteIcon.setBackgroundResource(R.drawable.delete_icon);
                                        deleteIcon.setPadding(10, 10, 10, 10);
                                        deleteIcon.setLayoutParams(deleteParams);
                                        rowLayout.addView(deleteIcon);
                                        deleteIcon.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View clicked) {
                                                ViewGroup parent = (ViewGroup) clicked.getParent();
                                                // productRowsCount counts the rows still on screen.
                                                productRowsCount--;
                                                dealSizeRL.removeView(parent);
                                                // Removing and re-adding the revenue row keeps it as
                                                // the last child of dealSizeRL.
                                                dealSizeRL.removeView(linearLayout);
                                                dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                                                sectionViews.add(dealSizeRL);
                                                // child 0 is the product name, child 2 the deal size
                                                for (int index = 0; index < parent.getChildCount(); index++) {
                                                    View childAt = parent.getChildAt(index);
                                                    if (index == 0) {
                                                        allViewInstance.remove(childAt);
                                                    } else if (index == 2) {
                                                        allViewInstance.remove(childAt);
                                                        String dealSize = ((EditText) childAt).getText().toString();
                                                        if (dealSize.isEmpty()) {
                                                            dealSize = "0";
                                                        }
                                                        // Revenue minus the removed row's deal size, rounded
                                                        // to whole units. For example, revenue "1500.5" with
                                                        // a row of "300" gives 1501 - 300 = 1201. An empty
                                                        // row counts as 0. The revenue text must parse as a
                                                        // float and the deal size as an int, or this throws.
                                                        int total = Math.round(Float.valueOf(dealSizeCalculatorTV.getText().toString()).floatValue())
                                                                - Integer.valueOf(dealSize).intValue();
                                                        dealSizeCalculatorTV.setText(String.valueOf(total));
                                                    }
                                                }
                                            }
                                        });
                                    }
                                    new RelativeLayout(this);
                                    RelativeLayout.LayoutParams dealParams = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    if (row != 0) {
                                        dealParams.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());
                                    }
                                    TextInputLayout dealLayout = new TextInputLayout(this);
                                    dealLayout.setHint("Deal Size");
                                    EditText text = new EditText(this);
                                    dealLayout.setLayoutParams(dealParams);
                                    text.setTag("deal size");
                                    text.setLayoutParams(dealParams);
                                    text.setHint("Deal Size");
                                    text.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    text.setText(String.valueOf(editOpportunityDataModel.getDealsizeList().get(row)));
                                    dealsList = new ArrayList<>();
                                    // The watcher is attached after the saved value is set, so
                                    // filling the box does not recompute the revenue. From the
                                    // first edit on, the revenue box shows getAllDealSizeSum() in
                                    // place of the saved expected revenue. dealSizeCalculatorTV is
                                    // assigned only after this loop, and the watcher reads the
                                    // field when it fires.
                                    text.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                    // When productRowsCount is 0 this never runs, so dealSizeRL is
                                    // not added to mainLayout and the revenue row built below is
                                    // not on screen.
                                    if (row == 0) {
                                        dealSizeRL.addView(text);
                                        mainLayout.addView(dealSizeRL);
                                        sectionViews.add(dealSizeRL);
                                    }
                                    if (row != 0) {
                                        rowLayout.addView(text);
                                    }
                                    dealSizeRL.addView(rowLayout, dealSizeRL.getChildCount());
                                    allViewInstance.add(text);
                                    sectionViews.add(dealLayout);
                                    sectionViews.add(dealSizeRL);
                                }

                                // revenue total with the currency selector
                                linearLayout = new LinearLayout(this);
                                LinearLayout.LayoutParams totalParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.01F);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                totalParams.setMargins(3, 0, 3, 0);
                                linearLayout.setLayoutParams(totalParams);
                                // The revenue box and the currency spinner both have width 0 and
                                // weight 1.0, so they split the row evenly.
                                LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(0,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                                staticmaterialSpinner = new MaterialSpinner(this);
                                currencyMapList = editOpportunityDataModel.getCurrenciesMapList();
                                if (currencyMapList != null && !currencyMapList.isEmpty()) {
                                    currencyMapSpinnerAdapter = new CustomSpinnerAdapter(this, currencyMapList);
                                    staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                    // The first currency is preselected. With a null or empty list
                                    // the spinner gets no adapter.
                                    staticmaterialSpinner.setSelection(0);
                                    currencyMapSpinnerAdapter.notifyDataSetChanged();
                                }
                                staticmaterialSpinner.setLayoutParams(spinnerParams);
                                LinearLayout.LayoutParams revenueParams = new LinearLayout.LayoutParams(0,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                                revenueParams.setMargins(3, 8, 3, 0);
                                new LinearLayout(this);
                                TextInputLayout revenueLayout = new TextInputLayout(this);
                                revenueLayout.setHint("Revenue");
                                dealSizeCalculatorTV = new EditText(this);
                                // Not focusable, because the revenue is set from the deal sizes
                                // and is not typed.
                                dealSizeCalculatorTV.setFocusable(false);
                                revenueLayout.setLayoutParams(revenueParams);
                                dealSizeCalculatorTV.setTextSize(16.0F);
                                // A missing or empty expected revenue is shown as "0", so the
                                // delete handler always has a number to parse.
                                if (editOpportunityDataModel.getExpectedProRevenue() == null
                                        || editOpportunityDataModel.getExpectedProRevenue().isEmpty()) {
                                    dealSizeCalculatorTV.setText("0");
                                } else {
                                    dealSizeCalculatorTV.setText(editOpportunityDataModel.getExpectedProRevenue());
                                }
                                LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(0,
                                        ViewGroup.LayoutParams.MATCH_PARENT, 0.01F);
                                separatorParams.setMargins(0, 0, 5, 0);
                                View separator = new View(this);
                                separator.setLayoutParams(separatorParams);
                                separator.setBackgroundColor(getResources().getColor(R.color.black));
                                revenueLayout.addView(dealSizeCalculatorTV);
                                linearLayout.addView(revenueLayout);
                                linearLayout.addView(staticmaterialSpinner);
                                dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                                sectionViews.add(dealSizeRL);
                            } else if (item.getFieldId().equalsIgnoreCase("confidence")) {
                                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                TextInputLayout layout = new TextInputLayout(this);
                                layout.setHint(item.getFieldName());
                                probabilityET = new TextInputEditText(this);
                                probabilityET.setText(item.getFieldValue());
                                layout.addView(probabilityET);
                                probabilityET.setMaxLines(1);
                                allViewInstance.add(probabilityET);
                                sectionViews.add(layout);
                                mainLayout.addView(layout);
                            } else {
                                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                TextInputLayout layout = new TextInputLayout(this);
                                // "Y", in any case, marks the hint with an asterisk.
                                if (item.getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    layout.setHint(item.getFieldName() + "*");
                                } else {
                                    layout.setHint(item.getFieldName());
                                }
                                TextInputEditText text = new TextInputEditText(this);
                                text.setText(item.getFieldValue());
                                layout.addView(text);
                                allViewInstance.add(text);
                                sectionViews.add(layout);
                                mainLayout.addView(layout);
                            }
                        } else if (item.getValidationType().equals("")) {
                            TextInputEditText text = new TextInputEditText(this);
                            allViewInstance.add(text);
                            sectionViews.add(text);
                        } else if (item.getFieldType().equals("checkbox")) {
                            CheckBox checkBox = new CheckBox(this);
                            checkBox.setText(item.getFieldName());
                            checkBox.setTextColor(getResources().getColor(R.color.black));
                            // Any non-empty value checks the box.
                            if (!item.getFieldValue().isEmpty()) {
                                checkBox.setChecked(true);
                            }
                            allViewInstance.add(checkBox);
                            mainLayout.addView(checkBox);
                            sectionViews.add(checkBox);
                        } else if (item.getFieldType().equals("radio")) {
                            View line = new View(this);
                            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                            line.setBackgroundColor(getResources().getColor(R.color.lightgray));
                            LinearLayout layout = new LinearLayout(this);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                            new LinearLayout(this).setOrientation(LinearLayout.HORIZONTAL);
                            TextView label = new TextView(this);
                            label.setLayoutParams(params);
                            label.setText(item.getFieldName());
                            RadioGroup radioGroup = new RadioGroup(this);
                            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                            RadioButton yesButton = new RadioButton(this);
                            RadioButton noButton = new RadioButton(this);
                            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.5F);
                            yesButton.setLayoutParams(buttonParams);
                            noButton.setLayoutParams(buttonParams);
                            yesButton.setText("Yes");
                            noButton.setText("No");
                            // The group reports id 0 for Yes, 1 for No and -1 when neither is
                            // checked.
                            yesButton.setId(0);
                            noButton.setId(1);
                            yesButton.setTextColor(getResources().getColor(R.color.black));
                            noButton.setTextColor(getResources().getColor(R.color.black));
                            // No is added first, so it appears to the left of Yes.
                            radioGroup.addView(noButton);
                            radioGroup.addView(yesButton);
                            layout.addView(label);
                            layout.addView(radioGroup);
                            // "y" and "n" match in any case. Any other value, including empty,
                            // leaves both buttons unchecked.
                            if (item.getFieldValue().equalsIgnoreCase("n")) {
                                noButton.setChecked(true);
                            } else if (item.getFieldValue().equalsIgnoreCase("y")) {
                                yesButton.setChecked(true);
                            } else {
                                radioGroup.clearCheck();
                            }
                            allViewInstance.add(radioGroup);
                            sectionViews.add(layout);
                            mainLayout.addView(layout);
                            mainLayout.addView(line);
                        } else if (item.getFieldType().equals("singleSelect")) {
                            materialSpinner = new MaterialSpinner(this);
                            materialSpinner.setHint(item.getFieldName());
                            materialSpinner.setFloatingLabelText(item.getFieldName());
                            materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                            // fieldId and materialSpinner are fields, not arguments. They are
                            // assigned before assignValuesToDropDown runs, and each later
                            // singleSelect field overwrites them, so after the loop they refer to
                            // the last one.
                            fieldId = item.getFieldId();
                            allViewInstance.add(materialSpinner);
                            sectionViews.add(materialSpinner);
                            mainLayout.addView(materialSpinner);
                            assignValuesToDropDown(item.getFieldValue());
                            // a chosen pipeline loads its probability values
                            materialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    TextView itemText = (TextView) view.findViewById(R.id.spinner_item);
                                    if (itemText != null && !itemText.getText().toString().equalsIgnoreCase("please select")) {
                                        for (DropDownModel model : pipeLineList) {
                                            if (model.getCategory().equalsIgnoreCase(itemText.getText().toString())) {
                                                new GetProbabilityValuesTask().execute(Integer.valueOf(model.getId()));
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } else if (item.getFieldType().equals("textWithReadOnly")) {
                            // Date validation wins over the name checks. "product interested" and
                            // "account" are matched by display name in any case.
                            if (item.getValidationType().equalsIgnoreCase("Date")) {
                                TextInputLayout layout = new TextInputLayout(this);
                                layout.setHint(item.getFieldName());
                                TextInputEditText text = new TextInputEditText(this);
                                text.setFocusable(false);
                                layout.addView(text);
                                text.setBackground(null);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 10, 0, 0);
                                text.setPadding(10, 10, 10, 10);
                                text.setLayoutParams(params);
                                text.setTextSize(16.0F);
                                text.setTag(item.getFieldName());
                                text.setText(item.getFieldValue());
                                FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                lineParams.setMargins(0, 2, 0, 0);
                                View line = new View(this);
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                                text.setTag(item.getFieldName());
                                if (!item.getFieldValue().isEmpty()) {
                                    text.setText(item.getFieldValue());
                                }
                                showDatePicker(text);
                                mainLayout.addView(layout);
                                allViewInstance.add(text);
                                sectionViews.add(layout);
                                mainLayout.addView(line);
                                sectionViews.add(line);
                            } else if (item.getFieldName().equalsIgnoreCase("product interested")) {
                                fieldName = item.getFieldName();
                                productLayout = new RelativeLayout(this);
                                TextInputLayout layout = new TextInputLayout(this);
                                // Id 10 is what the underline's BELOW rule refers to. Ids only
                                // need to be unique within productLayout.
                                layout.setId(10);
                                if (item.getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    layout.setHint(item.getFieldName() + "*");
                                } else {
                                    layout.setHint(item.getFieldName());
                                }
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 10, 0, 0);
                                productIntTV = new EditText(this);
                                productIntTV.setId(2);
                                productIntTV.setPadding(10, 10, 10, 10);
                                layout.setLayoutParams(params);
                                productIntTV.setTextSize(16.0F);
                                productIntTV.setText(editOpportunityDataModel.getProductName());
                                productIntTV.setTag(item.getFieldName());
                                productIntTV.setBackground(null);
                                // Not focusable, so a tap reaches this activity's onClick and does
                                // not open the keyboard.
                                productIntTV.setFocusable(false);
                                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                iconParams.setMargins(0, 0, 10, 0);
                                plusIcon = new ImageView(this);
                                plusIcon.setLayoutParams(iconParams);
                                iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                plusIcon.setBackgroundResource(R.drawable.add);
                                plusIcon.setLayoutParams(iconParams);
                                plusIcon.setTag("plus icon");
                                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                lineParams.setMargins(0, 2, 0, 0);
                                View line = new View(this);
                                lineParams.addRule(RelativeLayout.BELOW, layout.getId());
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                                layout.addView(productIntTV);
                                productLayout.addView(layout);
                                productLayout.addView(plusIcon);
                                productLayout.addView(line);
                                allViewInstance.add(productIntTV);
                                sectionViews.add(productLayout);
                                mainLayout.addView(productLayout);
                                productIntTV.setOnClickListener(this);
                                plusIcon.setOnClickListener(this);
                                sectionViews.add(line);
                            } else if (item.getFieldName().equalsIgnoreCase("account")) {
                                item.getFieldName();
                                accountLayout = new RelativeLayout(this);
                                TextInputLayout layout = new TextInputLayout(this);
                                if (item.getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    layout.setHint(item.getFieldName() + "*");
                                } else {
                                    layout.setHint(item.getFieldName());
                                }
                                // Id 1 is what the underline's BELOW rule refers to within
                                // accountLayout.
                                layout.setId(1);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 10, 0, 0);
                                accountTextView = new EditText(this);
                                accountTextView.setId(2);
                                accountTextView.setPadding(10, 10, 10, 10);
                                layout.setLayoutParams(params);
                                accountTextView.setTextSize(16.0F);
                                accountTextView.setBackground(null);
                                accountTextView.setFocusable(false);
                                if (!item.getFieldValue().isEmpty()) {
                                    accountTextView.setText(item.getFieldValue());
                                }
                                accountTextView.setTag(item.getFieldName());
                                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                iconParams.setMargins(0, 10, 10, 0);
                                ImageView addAccountIcon = new ImageView(this);
                                addAccountIcon.setLayoutParams(iconParams);
                                iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                addAccountIcon.setBackgroundResource(R.drawable.add);
                                addAccountIcon.setLayoutParams(iconParams);
                                // dialog for creating a new account name
                                addAccountIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View clicked) {
                                        final Dialog lookUpDialog = new Dialog(EditOppActivity.this);
                                        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                        lookUpDialog.setContentView(R.layout.dialog_account_plus_layout);
                                        // enterAccountNameET is a field and is replaced each time
                                        // the dialog opens.
                                        enterAccountNameET = (EditText) lookUpDialog.findViewById(R.id.enterAccountET);
                                        final TextView saveAccoountName = (TextView) lookUpDialog.findViewById(R.id.saveAccountsTV);
                                        enterAccountNameET.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                // The save label stays grey while the name is empty
                                                // and turns blue once it has text.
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
                                        ((TextView) lookUpDialog.findViewById(R.id.cancelTV)).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View cancel) {
                                                lookUpDialog.dismiss();
                                            }
                                        });
                                        saveAccoountName.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View save) {
                                                // Save does nothing while the name is empty.
                                                // Otherwise it starts GetCreatePopUpTask and closes
                                                // the dialog without waiting for the task.
                                                if (enterAccountNameET.getText().toString().length() > 0) {
                                                    new GetCreatePopUpTask().execute();
                                                    lookUpDialog.dismiss();
                                                }
                                            }
                                        });
                                        lookUpDialog.show();
                                    }
                                });
                                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                lineParams.setMargins(0, 2, 0, 0);
                                View line = new View(this);
                                lineParams.addRule(RelativeLayout.BELOW, layout.getId());
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                                layout.addView(accountTextView);
                                accountLayout.addView(layout);
                                accountLayout.addView(addAccountIcon);
                                accountLayout.addView(line);
                                allViewInstance.add(accountTextView);
                                mainLayout.addView(accountLayout);
                                sectionViews.add(accountLayout);
                                accountTextView.setOnClickListener(this);
                                sectionViews.add(line);
                            } else {
                                TextInputLayout layout = new TextInputLayout(this);
                                layout.setId(0);
                                if (item.getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    layout.setHint(item.getFieldName() + "*");
                                } else {
                                    layout.setHint(item.getFieldName());
                                }
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 10, 0, 0);
                                EditText text = new EditText(this);
                                text.setPadding(10, 10, 10, 10);
                                text.setLayoutParams(params);
                                text.setTextSize(16.0F);
                                text.setBackground(null);
                                // Not focusable, so a tap goes to this activity's onClick and does
                                // not open the keyboard.
                                text.setFocusable(false);
                                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                lineParams.setMargins(0, 2, 0, 0);
                                View line = new View(this);
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                                text.setTag(item.getFieldName());
                                if (!item.getFieldValue().isEmpty()) {
                                    text.setText(item.getFieldValue());
                                }
                                layout.addView(text);
                                mainLayout.addView(layout);
                                text.setOnClickListener(this);
                                sectionViews.add(line);
                                allViewInstance.add(text);
                                sectionViews.add(layout);
                                mainLayout.addView(line);
                            }
                        } else if (item.getFieldType().equals("textarea")) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 10, 0, 10);
                            final EditText descriptionEditText = new EditText(this);
                            descriptionEditText.setLayoutParams(params);
                            descriptionEditText.setHeight(150);
                            descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                            descriptionEditText.setVerticalScrollBarEnabled(true);
                            if (!item.getFieldValue().isEmpty()) {
                                descriptionEditText.setText(item.getFieldValue());
                            }
                            descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                            descriptionEditText.setHint(item.getFieldName());
                            descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View touched, MotionEvent event) {
                                    if (descriptionEditText.hasFocus()) {
                                        touched.getParent().requestDisallowInterceptTouchEvent(true);
                                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                                            touched.getParent().requestDisallowInterceptTouchEvent(false);
                                            return true;
                                        }
                                    }
                                    return false;
                                }
                            });
                            if (item.getFieldId().equalsIgnoreCase("description")) {
                                descriptionEditText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        descriptionText = s.toString();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });
                            }
                            allViewInstance.add(descriptionEditText);
                            sectionViews.add(descriptionEditText);
                            mainLayout.addView(descriptionEditText);
                        }
                    }
                    // A section that adds no views gets no entry here, which lowers the index of
                    // every later section by one.
                    if (sectionViews.size() > 0) {
                        sectionViewsList.add(sectionViews);
                    }
                    // Each section starts a fresh list. If a section throws before this point, its
                    // views stay in sectionViews and are counted with the next section.
                    sectionViews = new ArrayList<>();
                    // allViewInstance is one list for the whole form, so viewList holds that same
                    // list once per section.
                    viewList.add(allViewInstance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // each header arrow shows or hides the views of its section
            for (; i < collapseExpandImage.size(); i++) {
                final ImageView imageView = (ImageView) collapseExpandImage.get(i);
                imageView.setTag(Integer.valueOf(i));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SuppressLint("ResourceType")
                    public void onClick(View clicked) {
                        // The arrow's view id doubles as its state flag: 1 means the section is
                        // showing and 0 means it is hidden. A new ImageView has id View.NO_ID
                        // (-1), so the first click turns it into 1 and hides the section.
                        if (imageView.getId() != 0) {
                            imageView.setId(1);
                        }
                        // The sectionViews field is reused here for the clicked section; the build
                        // loop has finished by the time any click arrives.
                        sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));
                        if (imageView.getId() == 1) {
                            for (int index = 0; index < sectionViews.size(); index++) {
                                sectionViews.get(index).setVisibility(View.GONE);
                            }
                            imageView.setId(0);
                        } else {
                            for (int index = 0; index < sectionViews.size(); index++) {
                                sectionViews.get(index).setVisibility(View.VISIBLE);
                            }
                            imageView.setId(1);
                        }
                    }
                });
            }
        }
    }
}
