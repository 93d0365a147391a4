package com.RaldaVex.suticrm.acivities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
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
import com.RaldaVex.suticrm.models.CreateOppDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the form for a new or saved opportunity, built at run time from field definitions. The
 * activity itself is the click listener for the read-only picker fields, the product label rows
 * and the product plus icon.
 */
public class CreateNewOpportunityActivity
        extends AppCompatActivity implements View.OnClickListener {
    LinearLayout linearLayout;
    ArrayList<DropDownModel> pipeLineList, currencyMapList;
    /**
     * This gets one entry per section, and each entry is the same allViewInstance list.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<ArrayList<View>>();
    /**
     * This holds one input view per field, in field order across all sections.
     */
    ArrayList<View> allViewInstance = new ArrayList<View>();
    ConnectionDetector connectionDetector;
    /**
     * callingByDefault starts true, so the first pipeline stage callback for a saved record is
     * ignored.
     */
    boolean isInternetPresent, callingByDefault = true;
    EditText accountTextView;
    ImageView plusIcon;
    TextView plusIconAddtextView;
    public LinearLayout mainLayout;
    RelativeLayout accountLayout;
    private RelativeLayout productLayout;
    /**
     * This is the number of deal size fields built. A non-zero value tells the product interested
     * field that deal size labels were created first.
     */
    int dealSizeFirst = 0;
    ArrayList<View> productIntViews;
    ArrayList<View> dealSizeViews;
    ArrayList<String> dealsList;
    /**
     * This holds one list per section that has views, in section order. A list's index matches the
     * tag of its section's arrow.
     */
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<ArrayList<View>>();
    ArrayList<View> sectionViews = new ArrayList<View>();
    /**
     * This holds one header arrow per section with at least one field. It is not created in
     * setOppDataToUI and must be non-null before that runs, as must productIntViews, dealSizeViews
     * and tempViews.
     */
    ArrayList<View> collapseExpandImage;
    MaterialSpinner materialSpinner, staticmaterialSpinner;
    TextInputEditText probabilityET;
    EditText dealSizeCalculatorTV;
    AlertDialog.Builder alertDialog;
    CustomSpinnerAdapter currencyMapSpinnerAdapter;
    String title;
    CreateOppDataModel createOppDataModel;
    String descriptionText;
    ArrayList<OppInformationModel> editOppInformationList;
    private LinearLayout dealSizeRL;
    String fieldId, fieldName;
    JSONObject jsonObjectTotalOppDetails, titlesJsonObject, newlyAddedDropdownMap;
    JSONArray titleArray, jsonArray;
    /**
     * This holds the product label views from the deal size block plus the product interested
     * view, and is used to reorder productIntViews.
     */
    ArrayList<View> tempViews;
    OfflineDB offlineDB;
    /**
     * An empty value means no saved offline record is looked up; otherwise it holds the numeric
     * record id.
     */
    String offAccountId = "";

    // Builds one collapsible section per group of opportunity fields, filling in values saved offline when present.
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setOppDataToUI() {
        jsonObjectTotalOppDetails = createOppDataModel.getJsonObjectTotalOpportunityDetails();
        newlyAddedDropdownMap = createOppDataModel.getNewelyAddededropDownMap();
        try {
            // The titles entry is stored under the highest key, which equals the number of
            // entries.
            titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Section keys run from "1" to length - 1. The last key, equal to length, holds the titles
        // read above. For example, length 4 means sections "1", "2" and "3", with titles under
        // "4".
        for (int k = 1; k < jsonObjectTotalOppDetails.length(); k++) {
            editOppInformationList = new ArrayList<OppInformationModel>();
            try {
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(k));
                // Index 1 of each title entry is the section heading. On JSONException, title
                // keeps the previous section's value.
                title = titleArray.getString(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // creating views
            try {
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(k));
                JSONObject jsonObject = null;
                // When non-empty, offAccountId must hold digits, since it is parsed with
                // Integer.valueOf. With no saved record, jsonObject stays null and every field
                // below is built empty. The lookup is repeated for each section against the same
                // record.
                if (offAccountId != null && !offAccountId.isEmpty()) {
                    if (offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                        String createOppResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                        jsonObject = new JSONObject(createOppResponse);
                    }
                }
                // Every branch below adds exactly one view per field to allViewInstance. Its
                // positions therefore follow field order across all sections, and a new branch has
                // to keep that.
                for (int i = 0; i < jsonArray.length(); i++) {
                    editOppInformationList.add(new OppInformationModel(jsonArray.get(i).toString()));
                    // This runs once per section, on its first field, so a section with no fields
                    // gets neither a header nor an arrow. The header and the white rule are not
                    // put in sectionViews, so they stay visible when the section is collapsed.
                    if (i == 0) {

                        View view = new View(CreateNewOpportunityActivity.this);
                        view.setLayoutParams(
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        // A 1-pixel white rule separates the header from the section's fields.
                        view.setBackgroundColor(getResources().getColor(R.color.white));

                        RelativeLayout relativeLayoutImage = new RelativeLayout(CreateNewOpportunityActivity.this);
                        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        ImageView crossImageView = new ImageView(CreateNewOpportunityActivity.this);
                        crossImageView.setLayoutParams(headerLayoutParams);
                        // The arrow sits at the right edge of the header, vertically centred. Its
                        // image stays the same whether the section is collapsed or expanded.
                        headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        headerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        relativeLayoutImage.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        collapseExpandImage.add(crossImageView);
                        crossImageView.setPadding(0, 0, 20, 0);
                        crossImageView.setImageResource(R.drawable.down_arrow);
                        TextView headerTv = new TextView(CreateNewOpportunityActivity.this);
                        headerTv.setPadding(10, 10, 0, 10);
                        headerTv.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        headerTv.setTextSize(16);
                        headerTv.setText(title);
                        headerTv.setTextColor(getResources().getColor(R.color.black));
                        relativeLayoutImage.addView(headerTv);
                        relativeLayoutImage.addView(crossImageView);


                        mainLayout.addView(relativeLayoutImage);
                        mainLayout.addView(view);


                    }

                    // Branches are tried in order. A text field with email or Date validation
                    // never reaches the deal size, confidence or textarea checks. A textarea is
                    // built as a multi-line box only when none of the earlier tests match.
                    if (editOppInformationList.get(i).getFieldType().equals("text") || editOppInformationList.get(i).getFieldType().equals("textarea")) {
                        if (editOppInformationList.get(i).getValidationType().equals("email")) {
                            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                            // The mandatory flag is compared case-insensitively. Only "Y" adds the
                            // trailing "*" to the hint.
                            if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                            } else {
                                textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            }

                            TextInputEditText textInputEditText = new TextInputEditText(CreateNewOpportunityActivity.this);
                            textInputLayout.addView(textInputEditText);
                            textInputEditText.setMaxLines(1);
                            // isNull is true for both a missing key and an explicit JSON null, so
                            // the field stays empty in either case.
                            if (jsonObject != null && !jsonObject.isNull(editOppInformationList.get(i).getFieldId())) {
                                textInputEditText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                            }
                            allViewInstance.add(textInputEditText);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);
                        } else if (editOppInformationList.get(i).getValidationType().equals("Date")) {
                            TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                            textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            TextInputEditText textInputEditText = new TextInputEditText(CreateNewOpportunityActivity.this);
                            // The field is not focusable, so the keyboard never opens and the text
                            // is only set from code.
                            textInputEditText.setFocusable(false);
                            textInputLayout.addView(textInputEditText);
                            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            frameLayout.setMargins(0, 10, 0, 0);
                            textInputEditText.setPadding(10, 10, 10, 10);
                            textInputLayout.setLayoutParams(frameLayout);
                            textInputEditText.setTextSize(16);
                            textInputEditText.setBackground(null);
                            textInputEditText.setTag(editOppInformationList.get(i).getFieldName());
                            // A 2-pixel black line is drawn under the borderless field. It also
                            // goes into sectionViews, so collapsing the section hides it.
                            FrameLayout.LayoutParams frameLayouts = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                            frameLayouts.setMargins(0, 2, 0, 0);
                            View view = new View(CreateNewOpportunityActivity.this);
                            view.setLayoutParams(frameLayouts);
                            view.setBackgroundColor(ContextCompat.getColor(CreateNewOpportunityActivity.this, R.color.black));
                            textInputEditText.setTag(editOppInformationList.get(i).getFieldName());
                            if (jsonObject != null) {
                                textInputEditText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                            }
                            showDatePicker(textInputEditText);
                            mainLayout.addView(textInputLayout);
                            allViewInstance.add(textInputEditText);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(view);
                            sectionViews.add(view);

                        } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("deal size")) {

                            // This counts the deal size fields built so far. The product
                            // interested branch uses a non-zero count to move its own view back to
                            // the front of productIntViews.
                            dealSizeFirst++;
                            if (jsonObject != null) {

                                // dealSizeRL is not created here and must already exist. Only the
                                // product interested branch places it in mainLayout, so deal size
                                // rows appear only when that field is present.
                                dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                                LinearLayout.LayoutParams frameLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                dealSizeRL.setLayoutParams(frameLayout);
                                // productName and dealSize are objects keyed "1" to n and read in
                                // key order. dealSize must have at least as many entries as
                                // productName, since each product row reads sizeList at the same
                                // index.
                                JSONObject productObject = jsonObject.getJSONObject("productName");
                                // This is a one-element array so the delete listener below can
                                // change the row count; a plain local would have to be effectively
                                // final.
                                final int[] openTemp = {0};
                                openTemp[0] = productObject.length();
                                ArrayList<String> productNameList = new ArrayList<String>();
                                for (int openIndex = 1; openIndex <= productObject.length(); openIndex++) {
                                    productNameList.add(productObject.getString(String.valueOf(openIndex)));
                                }
                                JSONObject jObject = jsonObject.getJSONObject("dealSize");
                                ArrayList<String> sizeList = new ArrayList<String>();
                                // The initial revenue is the float sum of the saved sizes. For
                                // example, "100" and "250.5" give 350.5, shown as "350.5". The
                                // size watchers are not attached yet, so this is the only
                                // calculation done while the form is filled in.
                                float temp = 0;
                                for (int openIndex = 1; openIndex <= jObject.length(); openIndex++) {
                                    temp += Float.valueOf(jObject.getString(String.valueOf(openIndex)));
                                    sizeList.add(jObject.getString(String.valueOf(openIndex)));
                                }
                                // Row 0 has no product label or delete icon, because its product
                                // name is shown by the product interested field. Later rows get a
                                // label, a delete icon and a size field.
                                for (int openIndex = 0; openIndex < openTemp[0]; openIndex++) {
                                    RelativeLayout deleteIconLayout, dealsNameLayout;
                                    deleteIconLayout = new RelativeLayout(CreateNewOpportunityActivity.this);
                                    RelativeLayout.LayoutParams deleteIconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    deleteIconLayoutParams.setMargins(0, 30, 0, 0);
                                    deleteIconLayout.setLayoutParams(deleteIconLayoutParams);
                                    if (openIndex == 0) {
                                    } else {
                                        RelativeLayout.LayoutParams textViewLayoutParams
                                                = new RelativeLayout.LayoutParams
                                                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        textViewLayoutParams.setMargins(0, 10, 0, 0);
                                        plusIconAddtextView = new TextView
                                                (CreateNewOpportunityActivity.this);
                                        // Id 1 is the anchor that this row's size field is placed
                                        // BELOW. Each label row reuses the same id inside its own
                                        // RelativeLayout.
                                        plusIconAddtextView.setId(1);
                                        plusIconAddtextView.setPadding(10, 10, 10, 10);
                                        plusIconAddtextView.setLayoutParams
                                                (textViewLayoutParams);
                                        plusIconAddtextView.setTextSize(16);
                                        plusIconAddtextView.setTextColor(getResources().getColor(R.color.black));
                                        // Rows from 1 on show the saved product name at the same
                                        // index as their size.
                                        plusIconAddtextView.setText(productNameList.get(openIndex));
                                        plusIconAddtextView.setTag(fieldName);

                                        deleteIconLayout.addView(plusIconAddtextView);
                                        sectionViews.add(plusIconAddtextView);
                                        // Labels go into both productIntViews and tempViews. If
                                        // the product interested field is built later, tempViews
                                        // lets it rebuild productIntViews with its own view first.
                                        productIntViews.add(plusIconAddtextView);
                                        tempViews.add(plusIconAddtextView);
                                        plusIconAddtextView.setOnClickListener(this);
                                    }
                                    final ImageView deleteImageView = new ImageView(CreateNewOpportunityActivity.this);
                                    if (openIndex == 0) {
                                    } else {
                                        RelativeLayout.LayoutParams plusIconlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        plusIconlayoutParams.setMargins(10, 10, 10, 0);

                                        deleteImageView.setPadding(10, 10, 10, 10);
                                        deleteImageView.setLayoutParams(plusIconlayoutParams);
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deleteImageView.getLayoutParams();
                                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                        deleteImageView.setBackgroundResource(R.drawable.delete_icon);
                                        deleteImageView.setPadding(10, 10, 10, 10);
                                        deleteImageView.setLayoutParams(layoutParams);
                                        deleteIconLayout.addView(deleteImageView);
                                        // This removes one product row and takes its size out of
                                        // the revenue figure.
                                        deleteImageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The saved record is re-read at click time. It only
                                                // decides whether the row's views are also dropped
                                                // from dealSizeViews and productIntViews.
                                                JSONObject jsonObject = null;
                                                if (offAccountId != null) {
                                                    if (!offAccountId.isEmpty()) {
                                                        if (offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                                                            String createOppResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                                                            try {
                                                                jsonObject = new JSONObject(createOppResponse);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                                ViewGroup viewGroup = (ViewGroup) v.getParent();
                                                // This keeps the row count in step for this field's
                                                // rows; the build loop above has already finished.
                                                openTemp[0] = openTemp[0] - 1;
                                                // Removing the row and then re-adding linearLayout
                                                // at the end keeps the revenue row last in
                                                // dealSizeRL. linearLayout is read at click time, so
                                                // it is the revenue row of the most recently built
                                                // deal size field.
                                                dealSizeRL.removeView((ViewGroup) v.getParent());
                                                dealSizeRL.removeView(linearLayout);
                                                dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                                                // This adds to whatever list sectionViews points at
                                                // when the click happens. Once a collapse arrow has
                                                // been used, that is the list of the section toggled
                                                // last.
                                                sectionViews.add(dealSizeRL);
                                                viewGroup = (ViewGroup) v.getParent();
                                                // v is still inside the removed row, so its parent
                                                // is that row. Its children are in the order they
                                                // were added: product label at 0, delete icon at 1,
                                                // size field at 2. The checks below rely on those
                                                // positions.
                                                for (int openIndex = 0; openIndex < ((ViewGroup) v.getParent()).getChildCount(); openIndex++) {
                                                    View view = ((ViewGroup) v.getParent()).getChildAt(openIndex);

                                                    if (openIndex == 0) {
                                                        //Deal size product name
                                                        if (jsonObject != null) {
                                                            dealSizeViews.remove(view);
                                                            productIntViews.remove(view);
                                                        }

                                                        allViewInstance.remove(view);
                                                    } else {

                                                        if (openIndex == 2) {

                                                            if (jsonObject != null) {
                                                                dealSizeViews.remove(view);
                                                                productIntViews.remove(view);
                                                            }

                                                            allViewInstance.remove(view);
                                                            String deleteTextViewString = ((EditText) view).getText()
                                                                    .toString();
                                                            if (deleteTextViewString.isEmpty()) {
                                                                deleteTextViewString = "0";
                                                            }
                                                            // Revenue is rounded before the deleted size is
                                                            // subtracted. For example, revenue "350.5" minus a
                                                            // deleted "100" gives 351 - 100 = 251. An empty size
                                                            // field counts as 0.
                                                            int openSum = Math.round(Float.valueOf(dealSizeCalculatorTV.getText()
                                                                    .toString())) - Integer.valueOf(deleteTextViewString);
                                                            dealSizeCalculatorTV.setText(String.valueOf(openSum));
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }

                                    dealsNameLayout = new RelativeLayout(CreateNewOpportunityActivity.this);
                                    RelativeLayout.LayoutParams dealNameLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    if (openIndex == 0) {

                                    } else {

                                        dealNameLayoutParams.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());
                                    }

                                    TextInputLayout dealsNameLayoutTextInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                    dealsNameLayoutTextInputLayout.setHint("Deal Size");
                                    EditText enterProductName = new EditText(CreateNewOpportunityActivity.this);
                                    dealsNameLayoutTextInputLayout.setLayoutParams(dealNameLayoutParams);
                                    enterProductName.setTag("deal size");
                                    enterProductName.setLayoutParams(dealNameLayoutParams);
                                    enterProductName.setHint("Deal Size");
                                    enterProductName.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    // The text is set before the watcher is attached, so filling
                                    // in saved sizes does not trigger a recalculation.
                                    // dealSizeCalculatorTV is only created after this loop and is
                                    // seeded from temp.
                                    enterProductName.setText(String.valueOf(sizeList.get(openIndex)));
                                    dealsList = new ArrayList<>();
                                    enterProductName.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                            // The whole revenue is recomputed on every change,
                                            // using dealSizeCalculatorTV as it is at that moment,
                                            // which is the last revenue field built.
                                            dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {

                                        }
                                    });
                                    // Row 0's size field goes straight into dealSizeRL, ahead of
                                    // its empty row layout. Other rows keep the field inside their
                                    // row, so the delete listener finds it at child index 2.
                                    if (openIndex == 0) {
                                        allViewInstance.add(enterProductName);
                                        dealSizeViews.add(enterProductName);
                                        dealSizeRL.addView(enterProductName);
                                        sectionViews.add(dealSizeRL);
                                    }
                                    if (openIndex == 0) {
                                    } else {
                                        deleteIconLayout.addView(enterProductName);
                                    }
                                    // Each row is appended after the previous one, and the revenue
                                    // row is added after the loop, so it comes last.
                                    dealSizeRL.addView(deleteIconLayout, dealSizeRL.getChildCount());
                                    if (openIndex == 0) {
                                    } else {
                                        dealSizeViews.add(enterProductName);
                                    }
                                    sectionViews.add(dealsNameLayoutTextInputLayout);
                                    sectionViews.add(dealSizeRL);
                                }

                                linearLayout = new LinearLayout(CreateNewOpportunityActivity.this);

                                // Each half of the revenue row has zero width and weight 1, so the
                                // revenue field and the currency spinner split the width equally.
                                LinearLayout.LayoutParams linearLayoutMainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.01f);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams linearLayoutSpinnerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                                linearLayoutMainParams.setMargins(3, 0, 3, 0);
                                linearLayout.setLayoutParams(linearLayoutMainParams);
                                staticmaterialSpinner = new MaterialSpinner(CreateNewOpportunityActivity.this);

                                currencyMapList = createOppDataModel.getCurrencyMapList();
                                if (currencyMapList != null) {
                                    if (!currencyMapList.isEmpty()) {
                                        currencyMapSpinnerAdapter = new CustomSpinnerAdapter(CreateNewOpportunityActivity.this,
                                                currencyMapList);
                                        staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                        // The currency spinner starts on the first entry of the
                                        // list. With an empty or null list it gets no adapter.
                                        staticmaterialSpinner.setSelection(0);
                                        currencyMapSpinnerAdapter.notifyDataSetChanged();
                                    }
                                }

                                staticmaterialSpinner.setLayoutParams(linearLayoutSpinnerParams);
                                LinearLayout.LayoutParams linearLayout1Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                linearLayout1Params.setMargins(3, 8, 3, 0);
                                LinearLayout linearLayout2 = new LinearLayout(CreateNewOpportunityActivity.this);
                                TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                textInputLayout.setHint("Revenue");
                                dealSizeCalculatorTV = new EditText(CreateNewOpportunityActivity.this);
                                // The revenue field is read-only; its value comes only from the
                                // saved sum and from the size watchers.
                                dealSizeCalculatorTV.setFocusable(false);
                                textInputLayout.setLayoutParams(linearLayout1Params);
                                dealSizeCalculatorTV.setTextSize(16);
                                dealSizeCalculatorTV.setText(String.valueOf(temp));
                                LinearLayout.LayoutParams layoutparamsVieww = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.01f);
                                layoutparamsVieww.setMargins(0, 0, 5, 0);
                                View viewOpen = new View(CreateNewOpportunityActivity.this);
                                viewOpen.setLayoutParams(layoutparamsVieww);
                                viewOpen.setBackgroundColor(getResources().getColor(R.color.black));
                                textInputLayout.addView(dealSizeCalculatorTV);
                                linearLayout.addView(textInputLayout);
                                linearLayout.addView(staticmaterialSpinner);
                                dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                                sectionViews.add(dealSizeRL);
                            } else {
                                // deal size layout params
                                RelativeLayout.LayoutParams dealsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // With no saved record there is a single size field, with no
                                // product rows or delete icons.
                                TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                textInputLayout.setLayoutParams(dealsLayoutParams);
                                TextInputEditText dealsEditText = new TextInputEditText(CreateNewOpportunityActivity.this);
                                textInputLayout.addView(dealsEditText);
                                dealsEditText.setMaxLines(1);
                                dealsEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                dealsEditText.setTag("deal size");
                                dealsEditText.setHint("Deal Size");
                                dealsEditText.addTextChangedListener(new TextWatcher() {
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

                                if (jsonObject != null) {
                                    dealsEditText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                                }
                                allViewInstance.add(dealsEditText);
                                sectionViews.add(textInputLayout);

                                dealSizeRL.addView(textInputLayout);
                                sectionViews.add(dealSizeRL);
                                linearLayout = new LinearLayout(CreateNewOpportunityActivity.this);
                                LinearLayout.LayoutParams linearLayoutMainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.01f);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayoutMainParams.setMargins(3, 0, 3, 0);
                                linearLayout.setLayoutParams(linearLayoutMainParams);
                                LinearLayout.LayoutParams linearLayoutSpinnerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                linearLayoutSpinnerParams.setMargins(0, 0, 5, 0);
                                staticmaterialSpinner = new MaterialSpinner(CreateNewOpportunityActivity.this);
                                staticmaterialSpinner.setLayoutParams(linearLayoutSpinnerParams);

                                currencyMapList = createOppDataModel.getCurrencyMapList();
                                if (!currencyMapList.isEmpty()) {
                                    currencyMapSpinnerAdapter = new CustomSpinnerAdapter(CreateNewOpportunityActivity.this, currencyMapList);
                                    staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                    staticmaterialSpinner.setSelection(0);
                                    currencyMapSpinnerAdapter.notifyDataSetChanged();
                                }
                                TextInputLayout textInputLayoutTwo = new TextInputLayout(CreateNewOpportunityActivity.this);
                                textInputLayoutTwo.setHint("Revenue");
                                // revenue edittext layout params
                                LinearLayout.LayoutParams linearLayoutSpinnerParamss = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                linearLayoutSpinnerParamss.setMargins(3, 8, 3, 0);
                                LinearLayout linearLayout2 = new LinearLayout(CreateNewOpportunityActivity.this);
                                dealSizeCalculatorTV = new EditText(CreateNewOpportunityActivity.this);
                                dealSizeCalculatorTV.setFocusable(false);
                                dealSizeCalculatorTV.setTextSize(16);
                                textInputLayoutTwo.setLayoutParams(linearLayoutSpinnerParamss);
                                LinearLayout.LayoutParams layoutParamsView = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.01f);
                                layoutParamsView.setMargins(0, 0, 5, 0);
                                View view = new View(CreateNewOpportunityActivity.this);
                                view.setLayoutParams(layoutParamsView);
                                view.setBackgroundColor(getResources().getColor(R.color.black));
                                textInputLayoutTwo.addView(dealSizeCalculatorTV);
                                linearLayout.addView(textInputLayoutTwo);
                                linearLayout.addView(staticmaterialSpinner);
                                dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                                sectionViews.add(dealSizeRL);
                            }
                        } else if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("confidence")) {
                            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                            textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            // probabilityET is kept in a field because the pipeline stage
                            // spinner's listener fills it with the probability of the chosen
                            // stage.
                            probabilityET = new TextInputEditText(CreateNewOpportunityActivity.this);
                            textInputLayout.addView(probabilityET);
                            probabilityET.setMaxLines(1);
                            if (jsonObject != null) {
                                probabilityET.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                            }
                            allViewInstance.add(probabilityET);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);
                        } else if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("textarea")) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 10, 0, 10);
                            final EditText editText = new EditText(CreateNewOpportunityActivity.this);
                            editText.setLayoutParams(layoutParams);
                            editText.setHeight(150);
                            editText.setGravity(Gravity.TOP | Gravity.LEFT);
                            editText.setVerticalScrollBarEnabled(true);
                            editText.setBackground(getResources().getDrawable(R.drawable.shape));
                            editText.setHint(editOppInformationList.get(i).getFieldName());
                            // While the box has focus, the parent is told not to intercept
                            // touches, so dragging scrolls the text instead of the surrounding
                            // layout. An ACTION_SCROLL event hands control back to the parent.
                            editText.setOnTouchListener(new View.OnTouchListener() {
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (editText.hasFocus()) {
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                            case MotionEvent.ACTION_SCROLL:
                                                v.getParent()
                                                        .requestDisallowInterceptTouchEvent(false);
                                                return true;
                                        }
                                    }
                                    return false;
                                }
                            });

                            if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("description")) {
                                // The watcher is attached before the saved text is set below, so a
                                // restored description also reaches descriptionText.
                                editText.addTextChangedListener(new TextWatcher() {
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
                            if (jsonObject != null && !jsonObject.isNull(editOppInformationList.get(i).getFieldId())) {
                                editText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                            }
                            allViewInstance.add(editText);
                            sectionViews.add(editText);
                            mainLayout.addView(editText);
                        } else {
                            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                            if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                            } else {
                                textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            }

                            TextInputEditText textInputEditText = new TextInputEditText(CreateNewOpportunityActivity.this);
                            // Single-line mode keeps the field to one line, even for pasted text
                            // containing line breaks.
                            textInputEditText.setSingleLine(true);
                            textInputEditText.setLines(1);
                            textInputLayout.addView(textInputEditText);
                            textInputEditText.setMaxLines(1);
                            if (jsonObject != null) {
                                textInputEditText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                            }
                            allViewInstance.add(textInputEditText);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);

                        }
                    } else {
                        // An empty validation type is tested before the field type, so any
                        // non-text field with no validation type becomes this placeholder, a
                        // checkbox included.
                        if (editOppInformationList.get(i).getValidationType().equals("")) {
                            // kept only as a placeholder entry, not shown on screen
                            TextInputEditText textInputEditText = new TextInputEditText(CreateNewOpportunityActivity.this);
                            allViewInstance.add(textInputEditText);
                            sectionViews.add(textInputEditText);
                        } else if (editOppInformationList.get(i).getFieldType().equals("checkbox")) {
                            CheckBox checkBox = new CheckBox(CreateNewOpportunityActivity.this);
                            checkBox.setText(editOppInformationList.get(i).getFieldName());
                            checkBox.setTextColor(getResources().getColor(R.color.black));
                            allViewInstance.add(checkBox);
                            sectionViews.add(checkBox);
                            mainLayout.addView(checkBox);

                        } else if (editOppInformationList.get(i).getFieldType().equals("radio")) {
                            View viewOne = new View(CreateNewOpportunityActivity.this);
                            viewOne.setLayoutParams(
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                            viewOne.setBackgroundColor(getResources().getColor(R.color.lightgray));
                            LinearLayout ll = new LinearLayout(CreateNewOpportunityActivity.this);
                            ll.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams textsFiledLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            LinearLayout radioButtonLayout = new LinearLayout(CreateNewOpportunityActivity.this);
                            radioButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
                            TextView radioButtonQuestionTv = new TextView(CreateNewOpportunityActivity.this);
                            radioButtonQuestionTv.setLayoutParams(textsFiledLayout);
                            radioButtonQuestionTv.setText(editOppInformationList.get(i).getFieldName());
                            RadioGroup radioGroup = new RadioGroup(CreateNewOpportunityActivity.this);
                            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                            RadioButton radioButton = new RadioButton(CreateNewOpportunityActivity.this);
                            RadioButton radioButtonOne = new RadioButton(CreateNewOpportunityActivity.this);

                            LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                            radioButton.setLayoutParams(radioButtonParams);
                            radioButtonOne.setLayoutParams(radioButtonParams);

                            radioButton.setText("Yes");
                            radioButtonOne.setText("No");

                            // The ids are fixed: 0 for Yes and 1 for No. No is added to the group
                            // first, so it is shown on the left.
                            radioButton.setId(0);
                            radioButtonOne.setId(1);
                            radioButton.setTextColor(getResources().getColor(R.color.black));
                            radioButtonOne.setTextColor(getResources().getColor(R.color.black));


                            // A saved "y" or "n", in either case, picks a button. Any other saved
                            // value leaves both buttons unchecked, and with no saved value nothing
                            // is changed.
                            if (jsonObject != null && !jsonObject.isNull(editOppInformationList.get(i).getFieldId())) {
                                if (jsonObject.getString(editOppInformationList.get(i).getFieldId()).equalsIgnoreCase("n")) {
                                    radioButtonOne.setChecked(true);
                                } else if (jsonObject.getString(editOppInformationList.get(i).getFieldId()).equalsIgnoreCase("y")) {
                                    radioButton.setChecked(true);
                                } else {
                                    radioGroup.clearCheck();
                                }
                            }
                            radioGroup.addView(radioButtonOne);
                            radioGroup.addView(radioButton);
                            ll.addView(radioButtonQuestionTv);
                            ll.addView(radioGroup);
                            allViewInstance.add(radioGroup);
                            sectionViews.add(ll);
                            mainLayout.addView(ll);
                            mainLayout.addView(viewOne);
                        } else if (editOppInformationList.get(i).getFieldType().equals("singleSelect")) {

                            // materialSpinner is reassigned for each dropdown, so after the build
                            // it refers to the last one.
                            materialSpinner = new MaterialSpinner(CreateNewOpportunityActivity.this);
                            materialSpinner.setHint(editOppInformationList.get(i).getFieldName());
                            materialSpinner.setHintColor(getResources().getColor(R.color.lightgray));
                            materialSpinner.setFloatingLabelText(editOppInformationList.get(i).getFieldName());
                            materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                            // Choosing a stage copies that stage's probability into the confidence
                            // field.
                            if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("pipeline_stage")) {
                                materialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        TextView textView = (TextView) view.findViewById(R.id.spinner_item);
                                        isInternetPresent = connectionDetector.isConnectingToInternet();
                                        if (offAccountId != null) {
                                            // When a saved record is being edited, the first
                                            // callback is skipped. A spinner reports its initial
                                            // selection once it is laid out, and acting on that
                                            // would overwrite the saved probability.
                                            // callingByDefault is a single shared flag, so only
                                            // the first such callback is skipped.
                                            if (!callingByDefault) {
                                                if (textView != null) {
                                                    // The "please select" entry clears the probability.
                                                    if (textView.getText().toString().equalsIgnoreCase("please select")) {
                                                        probabilityET.setText("");
                                                    } else {
                                                        for (DropDownModel createOppDropDownModel : pipeLineList) {
                                                            // The stage text is matched to pipeLineList by
                                                            // category, and that entry's id is then matched
                                                            // against the probability list. The matching entry's
                                                            // category is the probability text. For example,
                                                            // stage "Proposal" with id "3" and a probability
                                                            // entry with id "3" and category "60" fills in "60".
                                                            // Without a match, the field keeps its current text.
                                                            if (createOppDropDownModel.getCategory().equalsIgnoreCase(textView.getText().toString())) {
                                                                ArrayList<DropDownModel> pipelineStageProbabilityList = createOppDataModel.getPipelineProbabList();
                                                                for (int openIndex = 0; openIndex < pipelineStageProbabilityList.size(); openIndex++) {
                                                                    if (createOppDropDownModel.getId().equalsIgnoreCase(pipelineStageProbabilityList.get(openIndex).getId())) {
                                                                        probabilityET.setText(pipelineStageProbabilityList.get(openIndex).getCategory());
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                callingByDefault = false;
                                            }
                                        } else {
                                            // With no offline id, every selection, including the
                                            // initial one, updates the probability.
                                            if (textView != null) {
                                                if (textView.getText().toString().equalsIgnoreCase("please select")) {
                                                    probabilityET.setText("");
                                                } else {
                                                    for (DropDownModel createOppDropDownModel : pipeLineList) {
                                                        if (createOppDropDownModel.getCategory().equalsIgnoreCase(textView.getText().toString())) {
                                                            ArrayList<DropDownModel> pipelineStageProbabilityList = createOppDataModel.getPipelineProbabList();
                                                            for (int openIndex = 0; openIndex < pipelineStageProbabilityList.size(); openIndex++) {
                                                                if (createOppDropDownModel.getId().equalsIgnoreCase(pipelineStageProbabilityList.get(openIndex).getId())) {
                                                                    probabilityET.setText(pipelineStageProbabilityList.get(openIndex).getCategory());
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }

                            // fieldId is left set to this spinner's id while
                            // assignValuesToDropDown runs.
                            fieldId = editOppInformationList.get(i).getFieldId();
                            if (jsonObject != null && !jsonObject.isNull(editOppInformationList.get(i).getFieldId())) {
                                assignValuesToDropDown(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                            } else {
                                assignValuesToDropDown("");
                            }
                            // When online, a second call with the field's server value follows the
                            // one with the saved value, so it runs last.
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                            if (isInternetPresent) {
                                assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());
                            }
                            allViewInstance.add(materialSpinner);
                            sectionViews.add(materialSpinner);
                            mainLayout.addView(materialSpinner);
                        } else if (editOppInformationList.get(i).getFieldType().equals("textWithReadOnly")) {
                            if (editOppInformationList.get(i).getValidationType().equalsIgnoreCase("Date")) {
                                TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                TextInputEditText textInputEditText = new TextInputEditText(CreateNewOpportunityActivity.this);

                                textInputEditText.setFocusable(false);
                                textInputLayout.addView(textInputEditText);

                                frameLayout.setMargins(0, 10, 0, 0);
                                textInputEditText.setPadding(10, 10, 10, 10);

                                textInputLayout.setLayoutParams(frameLayout);
                                textInputEditText.setTextSize(16);
                                textInputEditText.setBackground(null);
                                textInputEditText.setTag(editOppInformationList.get(i).getFieldName());
                                FrameLayout.LayoutParams frameLayouts = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                                frameLayouts.setMargins(0, 2, 0, 0);
                                View view = new View(CreateNewOpportunityActivity.this);
                                view.setLayoutParams(frameLayouts);

                                view.setBackgroundColor(ContextCompat.getColor(CreateNewOpportunityActivity.this, R.color.black));
                                textInputEditText.setTag(editOppInformationList.get(i).getFieldName());
                                showDatePicker(textInputEditText);
                                if (jsonObject != null) {
                                    textInputEditText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                                }
                                mainLayout.addView(textInputLayout);
                                allViewInstance.add(textInputEditText);
                                sectionViews.add(textInputLayout);
                                mainLayout.addView(view);
                                sectionViews.add(view);

                            } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("product interested")) {
                                // productLayout holds the first product name, a plus icon and a
                                // rule. The remaining products appear in dealSizeRL, which is
                                // added right below it.
                                productLayout = new RelativeLayout(CreateNewOpportunityActivity.this);
                                fieldName = editOppInformationList.get(i).getFieldName();
                                TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                } else {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                }

                                // Id 10 is the anchor for the rule placed BELOW it inside
                                // productLayout.
                                textInputLayout.setId(10);
                                LinearLayout.LayoutParams frameLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                frameLayout.setMargins(0, 10, 0, 0);
                                final EditText createOppTxtView = new EditText(CreateNewOpportunityActivity.this);
                                createOppTxtView.setId(2);
                                createOppTxtView.setPadding(10, 10, 10, 10);

                                textInputLayout.setLayoutParams(frameLayout);
                                createOppTxtView.setTextSize(16);
                                createOppTxtView.setTag(editOppInformationList.get(i).getFieldName());
                                createOppTxtView.setBackground(null);
                                createOppTxtView.setFocusable(false);
                                RelativeLayout.LayoutParams plusIconlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                plusIconlayoutParams.setMargins(10, 0, 10, 0);
                                plusIcon = new ImageView(CreateNewOpportunityActivity.this);
                                plusIcon.setLayoutParams(plusIconlayoutParams);
                                plusIconlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                plusIconlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                plusIcon.setBackgroundResource(R.drawable.add);
                                plusIcon.setLayoutParams(plusIconlayoutParams);
                                plusIcon.setTag("plus icon");
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 2);
                                layoutParams.setMargins(0, 2, 0, 0);
                                View view = new View(CreateNewOpportunityActivity.this);
                                layoutParams.addRule(RelativeLayout.BELOW, textInputLayout.getId());
                                view.setLayoutParams(layoutParams);
                                view.setBackgroundColor(ContextCompat.getColor(CreateNewOpportunityActivity.this, R.color.black));
                                if (jsonObject != null) {
                                    JSONObject productObject = jsonObject.getJSONObject("productName");
                                    ArrayList<String> productNameList = new ArrayList<String>();
                                    for (int openIndex = 1; openIndex <= productObject.length(); openIndex++) {
                                        productNameList.add(productObject.getString(String.valueOf(openIndex)));
                                    }
                                    // Only the first saved product name is shown here; the others
                                    // are labels in the deal size block.
                                    createOppTxtView.setText(productNameList.get(0));
                                }
                                textInputLayout.addView(createOppTxtView);
                                productLayout.addView(textInputLayout);
                                productLayout.addView(plusIcon);
                                productLayout.addView(view);
                                allViewInstance.add(createOppTxtView);
                                if (jsonObject != null) {
                                    productIntViews.add(createOppTxtView);
                                    tempViews.add(createOppTxtView);
                                    // If a deal size field was built first, its labels are already
                                    // in productIntViews and this view was just appended last.
                                    // Rebuilding puts this view first: with labels p2 and p3 from
                                    // the deal size block, [p2, p3, p1] becomes [p1, p2, p3]. That
                                    // is the same order as when this field comes first. The loop
                                    // stops one short of the end of tempViews because this view
                                    // was just added there.
                                    if (dealSizeFirst > 0) {
                                        productIntViews.clear();
                                        productIntViews.add(createOppTxtView);
                                        for (int openIndex = 0; openIndex < tempViews.size() - 1; openIndex++) {
                                            productIntViews.add(tempViews.get(openIndex));
                                        }
                                    }
                                }
                                sectionViews.add(productLayout);
                                mainLayout.addView(productLayout);
                                isInternetPresent = connectionDetector.isConnectingToInternet();
                                // This adds the deal size block under the product field. When the
                                // deal size field comes later in the field order, its views still
                                // land in this same container.
                                if (dealSizeRL != null) {
                                    mainLayout.addView(dealSizeRL);
                                }
                                sectionViews.add(view);
                                createOppTxtView.setOnClickListener(this);
                                plusIcon.setOnClickListener(this);
                            } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("account")) {

                                editOppInformationList.get(i).getFieldName();
                                accountLayout = new RelativeLayout(CreateNewOpportunityActivity.this);

                                final TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                // Id 10 is the anchor for the rule placed BELOW it inside
                                // accountLayout.
                                textInputLayout.setId(10);
                                if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                } else {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                }

                                LinearLayout.LayoutParams frameLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                frameLayout.setMargins(0, 10, 0, 0);
                                accountTextView = new EditText(CreateNewOpportunityActivity.this);
                                accountTextView.setId(2);
                                accountTextView.setPadding(10, 10, 10, 10);
                                textInputLayout.setLayoutParams(frameLayout);
                                accountTextView.setTextSize(16);
                                accountTextView.setTag(editOppInformationList.get(i).getFieldName());
                                accountTextView.setBackground(null);
                                accountTextView.setFocusable(false);
                                RelativeLayout.LayoutParams plusIconlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                plusIconlayoutParams.setMargins(10, 10, 10, 0);
                                ImageView plusIconImageViewOne = new ImageView(CreateNewOpportunityActivity.this);
                                plusIconImageViewOne.setPadding(10, 10, 10, 10);
                                plusIconImageViewOne.setLayoutParams(plusIconlayoutParams);
                                plusIconlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                plusIconlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                plusIconImageViewOne.setBackgroundResource(R.drawable.add);
                                plusIconImageViewOne.setLayoutParams(plusIconlayoutParams);
                                // The account picker needs the network. Offline, the shared
                                // alertDialog builder shows a message instead.
                                plusIconImageViewOne.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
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
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 2);
                                layoutParams.setMargins(0, 2, 0, 0);
                                View view = new View(CreateNewOpportunityActivity.this);
                                layoutParams.addRule(RelativeLayout.BELOW, textInputLayout.getId());
                                view.setLayoutParams(layoutParams);
                                view.setBackgroundColor(ContextCompat.getColor(CreateNewOpportunityActivity.this, R.color.black));

                                if (jsonObject != null) {
                                    accountTextView.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                                }
                                textInputLayout.addView(accountTextView);
                                accountLayout.addView(textInputLayout);
                                accountLayout.addView(plusIconImageViewOne);
                                accountLayout.addView(view);
                                allViewInstance.add(accountTextView);
                                sectionViews.add(accountLayout);
                                mainLayout.addView(accountLayout);
                                accountTextView.setOnClickListener(this);
                                sectionViews.add(view);
                            } else {
                                TextInputLayout textInputLayout = new TextInputLayout(CreateNewOpportunityActivity.this);
                                textInputLayout.setId(0);
                                if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                } else {
                                    textInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                }

                                LinearLayout.LayoutParams frameLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                frameLayout.setMargins(0, 10, 0, 0);
                                EditText textInputEditText = new EditText(CreateNewOpportunityActivity.this);
                                textInputEditText.setPadding(10, 10, 10, 10);
                                textInputEditText.setLayoutParams(frameLayout);
                                textInputEditText.setTextSize(16);
                                textInputEditText.setBackground(null);
                                textInputEditText.setFocusable(false);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                layoutParams.setMargins(0, 2, 0, 0);
                                View view = new View(CreateNewOpportunityActivity.this);
                                view.setLayoutParams(layoutParams);

                                view.setBackgroundColor(ContextCompat.getColor(CreateNewOpportunityActivity.this, R.color.black));
                                textInputEditText.setTag(editOppInformationList.get(i).getFieldName());
                                // The server value is set first, and a saved value under the same
                                // field id then overrides it.
                                if (!editOppInformationList.get(i).getFieldValue().isEmpty()) {
                                    textInputEditText.setText(editOppInformationList.get(i).getFieldValue());
                                }
                                textInputLayout.addView(textInputEditText);
                                if (jsonObject != null && !jsonObject.isNull(editOppInformationList.get(i).getFieldId())) {
                                    textInputEditText.setText(jsonObject.getString(editOppInformationList.get(i).getFieldId()));
                                }

                                mainLayout.addView(textInputLayout);
                                textInputEditText.setOnClickListener(this);
                                sectionViews.add(view);
                                allViewInstance.add(textInputEditText);
                                sectionViews.add(textInputLayout);
                                mainLayout.addView(view);
                            }
                        }
                    }
                }
                // Only sections that collected views get a list. An empty section also has no
                // arrow, which keeps arrow positions and list positions equal.
                if (sectionViews.size() > 0) {
                    sectionViewsList.add(sectionViews);
                }
                // This is reached only when the section parsed without a JSONException. After an
                // exception, the views already collected stay in sectionViews and are counted with
                // the next section.
                sectionViews = new ArrayList<>();
                // allViewInstance is never replaced, so viewList ends up holding the same
                // cumulative list once per section.
                viewList.add(allViewInstance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // each header arrow toggles the visibility of its section; the view id holds the expanded state
        for (int i = 0; i < collapseExpandImage.size(); i++) {
            final ImageView imageView = (ImageView) collapseExpandImage.get(i);
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    // The image's id doubles as the expanded flag. A new ImageView has no id
                    // (View.NO_ID), which this line turns into 1, so the first click hides the
                    // section. After that the id alternates between 0 (collapsed) and 1
                    // (expanded), and this line leaves it alone.
                    if (imageView.getId() != 0) {
                        imageView.setId(1);
                    }
                    // The tag is the arrow's position in collapseExpandImage, which is also its
                    // section's position in sectionViewsList. That holds because every section
                    // that gets an arrow also adds at least one view and so gets a list. This also
                    // repoints the sectionViews field at the clicked section's list.
                    sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));
                    if (imageView.getId() == 1) {
                        for (int k = 0; k < sectionViews.size(); k++) {
                            sectionViews.get(k).setVisibility(View.GONE);
                        }
                        imageView.setId(0);
                    } else {
                        for (int k = 0; k < sectionViews.size(); k++) {
                            sectionViews.get(k).setVisibility(View.VISIBLE);
                        }
                        imageView.setId(1);
                    }
                }
            });
        }
    }
}
