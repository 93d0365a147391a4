package com.RaldaVex.suticrm.acivities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditOppDataModel;
import com.RaldaVex.suticrm.models.OfflineOppEditModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.OpportunityDataModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.google.gson.Gson;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit screen for an opportunity. Its form is built at run time from JSON: each numbered block
 * becomes a collapsible section with a header arrow. The activity is the click listener for the
 * product, account and read-only fields.
 */
public class EditOppActivity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Inputs of every section in the order they are built; a deleted deal size row removes its
     * label and deal size field from here.
     */
    ArrayList<View> allViewInstance;
    /**
     * One list per section, each holding the views that collapse with it. Index i belongs to the
     * arrow at index i of collapseExpandImage.
     */
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();
    ArrayList<View> sectionViews = new ArrayList<>();
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    ArrayList<View> collapseExpandImage;
    AlertDialog.Builder alertDialog;
    ImageView plusIcon;
    TextView plusIconAddtextView;
    ArrayList<String> dealsList;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    ArrayList<DropDownModel> pipeLineList;
    LinearLayout mainLayout;
    com.google.gson.Gson gson;
    private RelativeLayout productLayout;
    RelativeLayout accountLayout;
    private LinearLayout dealSizeRL;
    private boolean showNotesDeleteBtn;
    EditText productIntTV;
    EditText accountTextView;
    ArrayList<DropDownModel> currencyMapList;
    CustomSpinnerAdapter currencyMapSpinnerAdapter;
    String fieldName;
    String fieldId;
    LinearLayout updateBtnLL;
    boolean showDelteButton;
    LinearLayout deleteBtnLL;
    EditText dealSizeCalculatorTV;
    /**
     * Number of deal size rows currently shown; it is lowered by one when a row is deleted.
     */
    int productRowsCount;
    private EditOppDataModel editOpportunityDataModel;
    JSONArray titleArray;
    String title;
    LinearLayout linearLayout;
    /**
     * Latest full text of the description textarea.
     */
    String descriptionText;
    OpportunityDataModel opportunityDataModel;

    boolean readAndWrite;

    TextInputEditText probabilityET;
    MaterialSpinner materialSpinner;
    MaterialSpinner staticmaterialSpinner;

    JSONArray jsonArray;
    JSONObject jsonObjectTotalOppDetails;
    ArrayList<OppInformationModel> editOppInformationList;
    JSONObject newlyAddedDropdownMap;
    JSONObject titlesJsonObject;

    /**
     * Builds the edit form from an offline copy of the opportunity response.
     */
    public void setOfflineDataToUI(OfflineOppEditModel offlineOppEditModel) throws JSONException {
        // Expects mainLayout, collapseExpandImage, updateBtnLL, deleteBtnLL, connectionDetector
        // and alertDialog to exist before it is called; none of them is created here. The notes
        // and activities are written to shared preferences as JSON before the form is built.
        String responseObjectTotalOppDetails=offlineOppEditModel.getEditOppResponse();
        opportunityDataModel= new OpportunityDataModel(responseObjectTotalOppDetails);
        gson=new Gson();
        CRMSharedPreferences.saveNotesList(EditOppActivity.this, gson.toJson(opportunityDataModel.getNotesList()));
        CRMSharedPreferences.saveActivitiesList(EditOppActivity.this, gson.toJson(opportunityDataModel.getActivitiesModelArrayList()));

        editOpportunityDataModel = new EditOppDataModel(responseObjectTotalOppDetails);
        // An empty access type counts as read and write. A non-empty one must be "readAndWrite" in
        // any case, or the record is read-only.
        if (editOpportunityDataModel.getRecordAccessType().isEmpty() || (!editOpportunityDataModel.getRecordAccessType().isEmpty() && editOpportunityDataModel.getRecordAccessType().equalsIgnoreCase("readAndWrite"))) {
            readAndWrite = true;
        } else {
            readAndWrite = false;
        }

        // The delete button is allowed only when both the delete flag and delete access are "y",
        // in any case.
        if (editOpportunityDataModel.getDelete().equalsIgnoreCase("y") && editOpportunityDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
            showDelteButton = true;
        } else {
            showDelteButton = false;
        }

        // Deleting notes needs notes access on top of both delete flags. The result is stored
        // through CRMSharedPreferences.
        if (editOpportunityDataModel.getNotesAccess().equalsIgnoreCase("y") && editOpportunityDataModel.getDelete().equalsIgnoreCase("y") && editOpportunityDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
            showNotesDeleteBtn = true;
        } else {
            showNotesDeleteBtn = false;
        }
        CRMSharedPreferences.saveNotesDeletePrivilage(EditOppActivity.this, showNotesDeleteBtn);

        updateBtnLL.setVisibility(View.VISIBLE);
        if (showDelteButton) {
            deleteBtnLL.setVisibility(View.VISIBLE);
        } else {
            deleteBtnLL.setVisibility(View.VISIBLE);
        }
        jsonObjectTotalOppDetails = editOpportunityDataModel.getJsonObjectTotalleadDetails();
        newlyAddedDropdownMap = editOpportunityDataModel.getNewelyAddededropDownMap();
        // A null details object leaves the form without any sections.
        if (jsonObjectTotalOppDetails != null) {
            try {
                // The titles live under the last numbered key, which equals the object's length.
                // Example: keys "1", "2" and "3" give a length of 3, so titles are read from "3",
                // and "1" and "2" are the field sections.
                titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            allViewInstance = new ArrayList<>();
            // The loop starts at 1 and stops before length, so the titles entry under key length
            // is never built as a section of fields.
            for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
                editOppInformationList = new ArrayList<>();
                try {
                    titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                    // Index 1 of the section's title array is the label shown in its header.
                    title = titleArray.getString(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                    for (int j = 0; j < jsonArray.length(); j++) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                        if (j == 1) {
                            editOppInformationList.get(j).getBlockName();
                        }
                        // The header goes in before the section's first field so that it heads the
                        // section. Its label and arrow are not put in sectionViews, so they stay
                        // visible when the section is collapsed.
                        if (j == 0) {
                            View v = new View(EditOppActivity.this);
                            v.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            v.setBackgroundColor(getResources().getColor(R.color.white));
                            RelativeLayout expandCollapseChildLayout = new RelativeLayout(EditOppActivity.this);
                            RelativeLayout.LayoutParams params =
                                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                            ImageView imageview = new ImageView(EditOppActivity.this);
                            imageview.setLayoutParams(params);
                            // The rules are added after setLayoutParams. They still take effect
                            // because the view keeps this same params object and reads it at
                            // layout time.
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.addRule(RelativeLayout.CENTER_VERTICAL);
                            expandCollapseChildLayout.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            // The arrow's position in collapseExpandImage later becomes its tag,
                            // and that tag is used as an index into sectionViewsList. Each section
                            // that adds an arrow must therefore also store exactly one list there,
                            // or later arrows toggle another section's views.
                            collapseExpandImage.add(imageview);
                            imageview.setPadding(0, 0, 20, 0);
                            imageview.setImageResource(R.drawable.down_arrow);
                            // textview which shows the label of category of attributes
                            TextView labelTextView = new TextView(EditOppActivity.this);
                            labelTextView.setPadding(10, 10, 0, 10);
                            labelTextView.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            labelTextView.setTextSize(16);
                            labelTextView.setText(title);
                            labelTextView.setTextColor(getResources().getColor(R.color.black));
                            expandCollapseChildLayout.addView(labelTextView);
                            expandCollapseChildLayout.addView(imageview);
                            mainLayout.addView(expandCollapseChildLayout);
                            mainLayout.addView(v);
                        }
                        // Only types other than "text" (exact case) and "textarea" (any case) take
                        // this branch.
                        if (!editOppInformationList.get(j).getFieldType().equals("text") && !editOppInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                            // This check runs before the type checks. Any field reaching it with
                            // an empty validation type gets an edit text that is registered in
                            // allViewInstance and sectionViews but never added to mainLayout,
                            // whatever its type.
                            if (editOppInformationList.get(j).getValidationType().equals("")) {
                                final TextInputEditText emptyValidationEditText = new TextInputEditText(EditOppActivity.this);
                                allViewInstance.add(emptyValidationEditText);
                                sectionViews.add(emptyValidationEditText);
                            } else if (editOppInformationList.get(j).getFieldType().equals("checkbox")) {
                                final CheckBox checkBox = new CheckBox(EditOppActivity.this);
                                checkBox.setText(editOppInformationList.get(j).getFieldName());
                                checkBox.setTextColor(getResources().getColor(R.color.black));
                                // Any non-empty stored value checks the box; the content itself is
                                // not compared.
                                if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                    checkBox.setChecked(true);

                                allViewInstance.add(checkBox);
                                mainLayout.addView(checkBox);
                                sectionViews.add(checkBox);
                            } else if (editOppInformationList.get(j).getFieldType().equals("radio")) {
                                View v1 = new View(EditOppActivity.this);
                                v1.setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, 2));
                                v1.setBackgroundColor(getResources().getColor(R.color.lightgray));
                                LinearLayout radioButtonLayout = new LinearLayout(EditOppActivity.this);
                                radioButtonLayout.setOrientation(LinearLayout.VERTICAL);
                                LinearLayout.LayoutParams lparamsRadioLayout = new LinearLayout.LayoutParams(
                                        RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1f);
                                LinearLayout childRadioButtonLayout = new LinearLayout(EditOppActivity.this);
                                childRadioButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
                                TextView textView1 = new TextView(EditOppActivity.this);
                                textView1.setLayoutParams(lparamsRadioLayout);
                                textView1.setText(editOppInformationList.get(j).getFieldName());
                                final RadioGroup radioGroup = new RadioGroup(EditOppActivity.this);
                                radioGroup.setOrientation(LinearLayout.HORIZONTAL);

                                final RadioButton radioButtonYES = new RadioButton(EditOppActivity.this);
                                final RadioButton radioButtonNO = new RadioButton(EditOppActivity.this);
                                LinearLayout.LayoutParams radiobuttonparams = new LinearLayout.LayoutParams(
                                        RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT, 0.5f);
                                radioButtonYES.setLayoutParams(radiobuttonparams);
                                radioButtonNO.setLayoutParams(radiobuttonparams);
                                radioButtonYES.setText("Yes");
                                radioButtonNO.setText("No");
                                // Yes has id 0 and No has id 1, so the group's checked id tells
                                // which was chosen. The checked id is -1 when neither is checked.
                                radioButtonYES.setId(0);
                                radioButtonNO.setId(1);
                                radioButtonYES.setTextColor(getResources().getColor(R.color.black));
                                radioButtonNO.setTextColor(getResources().getColor(R.color.black));
                                // No is added before Yes, so it is shown first.
                                radioGroup.addView(radioButtonNO);
                                radioGroup.addView(radioButtonYES);
                                radioButtonLayout.addView(textView1);
                                radioButtonLayout.addView(radioGroup);
                                // Stored values "n" and "y" are matched in any case. Anything
                                // else, including an empty value, leaves both buttons unchecked.
                                if (editOppInformationList.get(j).getFieldValue().equalsIgnoreCase("n"))
                                    radioButtonNO.setChecked(true);
                                else if (editOppInformationList.get(j).getFieldValue().equalsIgnoreCase("y"))
                                    radioButtonYES.setChecked(true);
                                else
                                    radioGroup.clearCheck();

                                // The group goes into allViewInstance for its value. The wrapper
                                // that also holds the label goes into sectionViews for collapsing.
                                // The divider v1 is in neither list, so it stays visible when the
                                // section is collapsed.
                                allViewInstance.add(radioGroup);
                                sectionViews.add(radioButtonLayout);
                                mainLayout.addView(radioButtonLayout);
                                mainLayout.addView(v1);
                            } else if (editOppInformationList.get(j).getFieldType().equals("singleSelect")) {
                                materialSpinner = new MaterialSpinner(EditOppActivity.this);
                                materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                fieldId = editOppInformationList.get(j).getFieldId();
                                //assign values to the Spinner
                                allViewInstance.add(materialSpinner);
                                sectionViews.add(materialSpinner);
                                mainLayout.addView(materialSpinner);
                                assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                // Every single-select field gets this listener, not just the
                                // pipeline field. The selected text is matched against
                                // pipeLineList by category name in any case. Each match starts
                                // GetProbabilityValuesTask with the id parsed as an Integer, so a
                                // non-numeric id throws NumberFormatException. A spinner also
                                // reports its first selection, so this can run while the form is
                                // being shown, not only after a user pick.
                                materialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        // clickedtextView is null when the item layout has no
                                        // spinner_item view, and the "please select" placeholder
                                        // starts nothing; both are ignored.
                                        TextView clickedtextView = selectedItemView.findViewById(R.id.spinner_item);
                                        if (clickedtextView != null && !clickedtextView.getText().toString().equalsIgnoreCase("please select")) {
                                            for (DropDownModel dropDownModel : pipeLineList) {
                                                if (dropDownModel.getCategory().equalsIgnoreCase(clickedtextView.getText().toString())) {
                                                    new GetProbabilityValuesTask().execute(Integer.valueOf(dropDownModel.getId()));
                                                }

                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {
                                    }

                                });
                            } else if(editOppInformationList.get(j).getFieldType().equals("textWithReadOnly")) {
                                if (editOppInformationList.get(j).getValidationType().equalsIgnoreCase("Date")) {
                                    TextInputLayout textInputLayout = new TextInputLayout(EditOppActivity.this);
                                    textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                                    final TextInputEditText editText = new TextInputEditText(EditOppActivity.this);
                                    // Not focusable, so the keyboard does not open; the value is
                                    // set through showDatePicker.
                                    editText.setFocusable(false);
                                    textInputLayout.addView(editText);
                                    editText.setBackground(null);
                                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.setMargins(0, 10, 0, 0);
                                    editText.setPadding(10, 10, 10, 10);
                                    editText.setLayoutParams(lp);
                                    editText.setTextSize(16);
                                    editText.setTag(editOppInformationList.get(j).getFieldName());
                                    editText.setText(editOppInformationList.get(j).getFieldValue());

                                    // A 2px black line stands in for the underline that
                                    // setBackground(null) removed.
                                    FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                    viewParams.setMargins(0, 2, 0, 0);
                                    View view = new View(EditOppActivity.this);
                                    view.setLayoutParams(viewParams);
                                    view.setBackgroundColor(ContextCompat.getColor(EditOppActivity.this, R.color.black));
                                    editText.setTag(editOppInformationList.get(j).getFieldName());
                                    if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                        editText.setText(editOppInformationList.get(j).getFieldValue());
                                    showDatePicker(editText);
                                    mainLayout.addView(textInputLayout);
                                    allViewInstance.add(editText);
                                    sectionViews.add(textInputLayout);
                                    mainLayout.addView(view);
                                    sectionViews.add(view);
                                } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("product interested")) {
                                    fieldName = editOppInformationList.get(j).getFieldName();
                                    productLayout = new RelativeLayout(EditOppActivity.this);
                                    TextInputLayout productTextInputLayout = new TextInputLayout(EditOppActivity.this);
                                    // RelativeLayout ignores a rule whose anchor id is 0, so the
                                    // underline's BELOW rule needs this non-zero id. The ids only
                                    // have to be unique among the views inside productLayout.
                                    productTextInputLayout.setId(10);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                        productTextInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    else
                                        productTextInputLayout.setHint(editOppInformationList.get(j).getFieldName());

                                    LinearLayout.LayoutParams liparams =
                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                    liparams.setMargins(0, 10, 0, 0);
                                    productIntTV = new EditText(EditOppActivity.this);
                                    productIntTV.setId(2);
                                    productIntTV.setPadding(10, 10, 10, 10);
                                    productTextInputLayout.setLayoutParams(liparams);
                                    productIntTV.setTextSize(16);
                                    productIntTV.setText(editOpportunityDataModel.getProductName());
                                    productIntTV.setTag(editOppInformationList.get(j).getFieldName());
                                    productIntTV.setBackground(null);
                                    // Not focusable, so a tap reaches this activity's onClick
                                    // instead of opening the keyboard.
                                    productIntTV.setFocusable(false);

                                    //plus icon
                                    RelativeLayout.LayoutParams plusIconParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    plusIconParams.setMargins(0, 0, 10, 0);
                                    plusIcon = new ImageView(EditOppActivity.this);
                                    plusIcon.setLayoutParams(plusIconParams);
                                    // -1 is RelativeLayout.TRUE, the value used for rules that
                                    // take no anchor view.
                                    plusIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    plusIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                    plusIcon.setBackgroundResource(R.drawable.add);
                                    plusIcon.setLayoutParams(plusIconParams);
                                    // The icon and productIntTV both report to this activity's
                                    // onClick. The icon carries the tag "plus icon", while the
                                    // text carries the field name.
                                    plusIcon.setTag("plus icon");
                                    //view
                                    RelativeLayout.LayoutParams viewParamsProduct = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                    viewParamsProduct.setMargins(0, 2, 0, 0);
                                    View viewProduct = new View(EditOppActivity.this);
                                    viewParamsProduct.addRule(RelativeLayout.BELOW, productTextInputLayout.getId());
                                    viewProduct.setLayoutParams(viewParamsProduct);
                                    viewProduct.setBackgroundColor(ContextCompat.getColor(EditOppActivity.this, R.color.black));
                                    productTextInputLayout.addView(productIntTV);

                                    productLayout.addView(productTextInputLayout);
                                    productLayout.addView(plusIcon);
                                    productLayout.addView(viewProduct);

                                    // The edit text is registered as the input, while the whole
                                    // productLayout collapses with the section.
                                    allViewInstance.add(productIntTV);
                                    sectionViews.add(productLayout);
                                    mainLayout.addView(productLayout);
                                    productIntTV.setOnClickListener(EditOppActivity.this);
                                    plusIcon.setOnClickListener(EditOppActivity.this);


                                    sectionViews.add(viewProduct);

                                } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("account")) {
                                    final String blockName = editOppInformationList.get(j).getFieldName();
                                    accountLayout = new RelativeLayout(EditOppActivity.this);
                                    TextInputLayout accountTextInputLayout = new TextInputLayout(EditOppActivity.this);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                        accountTextInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    else
                                        accountTextInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                                    // Non-zero for the same reason as the product layout: the
                                    // underline's BELOW rule ignores an anchor of 0.
                                    accountTextInputLayout.setId(1);
                                    LinearLayout.LayoutParams liparams =
                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    liparams.setMargins(0, 10, 0, 0);
                                    accountTextView = new EditText(EditOppActivity.this);
                                    accountTextView.setId(2);
                                    accountTextView.setPadding(10, 10, 10, 10);
                                    accountTextInputLayout.setLayoutParams(liparams);
                                    accountTextView.setTextSize(16);
                                    accountTextView.setBackground(null);
                                    accountTextView.setFocusable(false);
                                    if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                        accountTextView.setText(editOppInformationList.get(j).getFieldValue());
                                    accountTextView.setTag(editOppInformationList.get(j).getFieldName());
                                    RelativeLayout.LayoutParams accountIconParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    accountIconParams.setMargins(0, 10, 10, 0);
                                    ImageView accounrtPLusIcon = new ImageView(EditOppActivity.this);
                                    accounrtPLusIcon.setLayoutParams(accountIconParams);
                                    accountIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    accountIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                    accounrtPLusIcon.setBackgroundResource(R.drawable.add);
                                    accounrtPLusIcon.setLayoutParams(accountIconParams);
                                    accounrtPLusIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Connectivity is checked on every tap. When offline,
                                            // only the alert is shown and no task starts.
                                            isInternetPresent = connectionDetector.isConnectingToInternet();
                                            if (isInternetPresent) {
                                                new GetPriviligePopUpTask().execute();
                                            } else {
                                                // alertDialog is one shared builder, so the title,
                                                // message and button are set again before each show.
                                                alertDialog.setTitle("Alert");
                                                alertDialog.setMessage("Please check internet connection");
                                                alertDialog.setPositiveButton("OK", null);
                                                alertDialog.show();
                                            }
                                        }
                                    });

                                    RelativeLayout.LayoutParams viewParamsProduct = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                    viewParamsProduct.setMargins(0, 2, 0, 0);

                                    View viewProduct = new View(EditOppActivity.this);
                                    viewParamsProduct.addRule(RelativeLayout.BELOW, accountTextInputLayout.getId());
                                    viewProduct.setLayoutParams(viewParamsProduct);
                                    viewProduct.setBackgroundColor(ContextCompat.getColor(EditOppActivity.this, R.color.black));
                                    accountTextInputLayout.addView(accountTextView);

                                    accountLayout.addView(accountTextInputLayout);
                                    accountLayout.addView(accounrtPLusIcon);
                                    accountLayout.addView(viewProduct);

                                    allViewInstance.add(accountTextView);
                                    mainLayout.addView(accountLayout);

                                    sectionViews.add(accountLayout);
                                    accountTextView.setOnClickListener(EditOppActivity.this);
                                    sectionViews.add(viewProduct);
                                } else {

                                    TextInputLayout textInputLayout = new TextInputLayout(EditOppActivity.this);
                                    textInputLayout.setId(0);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                        textInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    else
                                        textInputLayout.setHint(editOppInformationList.get(j).getFieldName());

                                    LinearLayout.LayoutParams liparams =
                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    liparams.setMargins(0, 10, 0, 0);
                                    final EditText editText = new EditText(EditOppActivity.this);
                                    editText.setPadding(10, 10, 10, 10);
                                    editText.setLayoutParams(liparams);
                                    editText.setTextSize(16);
                                    editText.setBackground(null);
                                    // Not focusable; taps go to this activity's onClick, which
                                    // receives the view with the field name as its tag.
                                    editText.setFocusable(false);

                                    LinearLayout.LayoutParams viewLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                    viewLinearParams.setMargins(0, 2, 0, 0);
                                    View view = new View(EditOppActivity.this);
                                    view.setLayoutParams(viewLinearParams);
                                    view.setBackgroundColor(ContextCompat.getColor(EditOppActivity.this, R.color.black));
                                    editText.setTag(editOppInformationList.get(j).getFieldName());
                                    if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                        editText.setText(editOppInformationList.get(j).getFieldValue());
                                    textInputLayout.addView(editText);
                                    mainLayout.addView(textInputLayout);
                                    editText.setOnClickListener(EditOppActivity.this);

                                    sectionViews.add(view);
                                    allViewInstance.add(editText);
                                    sectionViews.add(textInputLayout);
                                    mainLayout.addView(view);
                                }

                            } else if (editOppInformationList.get(j).getFieldType().equals("textarea")) {
                                LinearLayout.LayoutParams liparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                liparams.setMargins(0, 10, 0, 10);
                                final EditText descriptionEditText = new EditText(EditOppActivity.this);
                                descriptionEditText.setLayoutParams(liparams);
                                descriptionEditText.setHeight(150);
                                descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                                descriptionEditText.setVerticalScrollBarEnabled(true);
                                if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                    descriptionEditText.setText(editOppInformationList.get(j).getFieldValue());
                                descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                                descriptionEditText.setHint(editOppInformationList.get(j).getFieldName());
                                descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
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
                                        descriptionText = s.toString();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                allViewInstance.add(descriptionEditText);
                                sectionViews.add(descriptionEditText);
                                mainLayout.addView(descriptionEditText);
                            }
                        } else if (editOppInformationList.get(j).getFieldId().equals("email")) {
                            LayoutInflater inflater = (LayoutInflater) getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(EditOppActivity.this);
                            textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                            final TextInputEditText editTextInputLayout = new TextInputEditText(EditOppActivity.this);
                            textInputLayout.addView(editTextInputLayout);
                            editTextInputLayout.setText("user@mail.example");
                            editTextInputLayout.setMaxLines(1);
                            allViewInstance.add(editTextInputLayout);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);
                        } else if (editOppInformationList.get(j).getValidationType().equals("Date")) {
                            TextInputLayout textInputLayout = new TextInputLayout(EditOppActivity.this);
                            textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                            final TextInputEditText editText = new TextInputEditText(EditOppActivity.this);
                            editText.setFocusable(false);
                            textInputLayout.addView(editText);
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(0, 10, 0, 0);
                            editText.setPadding(10, 10, 10, 10);
                            textInputLayout.setLayoutParams(lp);
                            editText.setTextSize(16);
                            editText.setBackground(null);
                            if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                editText.setText(editOppInformationList.get(j).getFieldValue());
                            editText.setTag(editOppInformationList.get(j).getFieldName());

                            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                            viewParams.setMargins(0, 2, 0, 0);
                            View view = new View(EditOppActivity.this);
                            view.setLayoutParams(viewParams);
                            view.setBackgroundColor(ContextCompat.getColor(EditOppActivity.this, R.color.black));
                            editText.setTag(editOppInformationList.get(j).getFieldName());
                            showDatePicker(editText);
                            mainLayout.addView(textInputLayout);
                            allViewInstance.add(editText);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(view);
                            sectionViews.add(view);
                        } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                            LinearLayout.LayoutParams liparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            liparams.setMargins(0, 10, 0, 10);
                            final EditText descriptionEditText = new EditText(EditOppActivity.this);
                            descriptionEditText.setLayoutParams(liparams);
                            descriptionEditText.setHeight(150);
                            descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                            descriptionEditText.setVerticalScrollBarEnabled(true);
                            descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                            descriptionEditText.setHint(editOppInformationList.get(j).getFieldName());
                            if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                descriptionEditText.setText(editOppInformationList.get(j).getFieldValue());
                            descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // While the field has focus, the parent is told not to
                                    // intercept touches, so the text can scroll inside its fixed
                                    // 150px height. Returning false leaves normal editing to the
                                    // EditText.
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
                            // Only the field with id "description" (any case) feeds
                            // descriptionText, which then holds that field's full current text.
                            if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("description")) {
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
                        } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("deal size")) {
                            //-----------------dealsize card start-----
                            dealSizeRL = new LinearLayout(EditOppActivity.this);
                            dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            dealSizeRL.setLayoutParams(lParams);
                            // The row count must be a decimal integer string. dealSizeRL is
                            // attached to mainLayout only in the k == 0 pass, so with a count of 0
                            // neither product rows nor the revenue row appear.
                            productRowsCount = Integer.valueOf(editOpportunityDataModel.getProductRowsCount());

                            // Row 0 has only its deal size field, placed straight in dealSizeRL,
                            // and it has no delete icon. Rows from 1 on get a product label and a
                            // delete icon. getProductNamesList() and getDealsizeList() need at
                            // least productRowsCount entries.
                            for (int k = 0; k < productRowsCount; k++) {

                                RelativeLayout dealRelativeLayout = new RelativeLayout(EditOppActivity.this);
                                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                relativeLayoutParams.setMargins(0, 30, 0, 0);
                                dealRelativeLayout.setLayoutParams(relativeLayoutParams);
                                if (k != 0) {
                                    RelativeLayout.LayoutParams plusIconAddtextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    plusIconAddtextViewParams.setMargins(0, 10, 0, 0);
                                    plusIconAddtextView = new TextView(EditOppActivity.this);
                                    // Id 1 is the anchor for the deal size field's BELOW rule.
                                    // plusIconAddtextView is replaced on every row, but its id is
                                    // always 1, so the rule resolves against the label inside the
                                    // current row.
                                    plusIconAddtextView.setId(1);
                                    plusIconAddtextView.setPadding(10, 10, 10, 10);

                                    plusIconAddtextView.setLayoutParams(plusIconAddtextViewParams);
                                    plusIconAddtextView.setTextSize(16);
                                    plusIconAddtextView.setText(editOpportunityDataModel.getProductNamesList().get(k));
                                    plusIconAddtextView.setTag(fieldName);
                                    dealRelativeLayout.addView(plusIconAddtextView);
                                    allViewInstance.add(plusIconAddtextView);
                                    sectionViews.add(plusIconAddtextView);
                                    plusIconAddtextView.setOnClickListener(EditOppActivity.this);
                                }
                                ImageView deleteIcon = new ImageView(EditOppActivity.this);
                                if (k != 0) {
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(0, 10, 10, 0);
                                    deleteIcon.setPadding(10, 10, 10, 10);
                                    deleteIcon.setLayoutParams(layoutParams);
                                    layoutParams = (RelativeLayout.LayoutParams) deleteIcon.getLayoutParams();
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    deleteIcon.setBackgroundResource(R.drawable.delete_icon);
                                    deleteIcon.setPadding(10, 10, 10, 10);
                                    deleteIcon.setLayoutParams(layoutParams);
                                    dealRelativeLayout.addView(deleteIcon);
                                    deleteIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                            // Removing the row from dealSizeRL does not empty the
                                            // row, so v.getParent() further down still returns
                                            // this detached row and its children can still be
                                            // read. productRowsCount drops by one to match the
                                            // rows left.
                                            ViewGroup relLayout = (ViewGroup) v.getParent();
                                            productRowsCount--;
                                            dealSizeRL.removeView((ViewGroup) v.getParent());
                                            // keep the revenue row as the last child
                                            dealSizeRL.removeView(linearLayout);
                                            dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());

                                            sectionViews.add(dealSizeRL);
                                            ViewGroup removedRowLayout = (ViewGroup) v.getParent();

                                            // drop the row's views and subtract its deal size from the revenue
                                            for (int t = 0; t < ((ViewGroup) v.getParent()).getChildCount(); t++) {
                                                View vInner = ((ViewGroup) v.getParent()).getChildAt(t);
                                                // The row's children sit in the order they were
                                                // added: 0 is the product label, 1 is the delete
                                                // icon and 2 is the deal size field. Adding or
                                                // reordering children in the row-building code
                                                // shifts these positions.
                                                if (t == 0) {
                                                    allViewInstance.remove(vInner);
                                                } else if (t == 2) {
                                                    allViewInstance.remove(vInner);
                                                    String dealSizeText = ((EditText) vInner).getText().toString();
                                                    if (dealSizeText.isEmpty())
                                                        dealSizeText = "0";
                                                    int sum;
                                                    // Revenue may hold a decimal, so it is parsed as a
                                                    // float and rounded before the row's whole-number
                                                    // deal size is taken off. Example: revenue "1500.4"
                                                    // and a row of "400" give 1500 − 400 = 1100. An
                                                    // empty row counts as 0, which leaves the revenue
                                                    // rounded but otherwise unchanged.
                                                    sum = Math.round(Float.valueOf(dealSizeCalculatorTV.getText().toString())) - Integer.valueOf(dealSizeText);
                                                    dealSizeCalculatorTV.setText(String.valueOf(sum));
                                                }
                                            }

                                        }
                                    });

                                }
                                new RelativeLayout(EditOppActivity.this);

                                RelativeLayout.LayoutParams dealSizeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // Only rows with a label place the deal size field under it; row 0
                                // has nothing to sit below.
                                if (k != 0)
                                    dealSizeParams.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());

                                TextInputLayout productdealsizelayout1 = new TextInputLayout(EditOppActivity.this);

                                productdealsizelayout1.setHint("Deal Size");

                                EditText editTextProductDealSize = new EditText(EditOppActivity.this);
                                productdealsizelayout1.setLayoutParams(dealSizeParams);
                                editTextProductDealSize.setTag("deal size");
                                editTextProductDealSize.setLayoutParams(dealSizeParams);
                                editTextProductDealSize.setHint("Deal Size");
                                editTextProductDealSize.setInputType(InputType.TYPE_CLASS_NUMBER);

                                // The saved deal size is set before the watcher is attached, so
                                // filling the row does not fire onTextChanged. This order matters
                                // because dealSizeCalculatorTV is created only after every row is
                                // built. A watcher firing here would call setText on a revenue
                                // field that may not exist yet.
                                editTextProductDealSize.setText(String.valueOf(editOpportunityDataModel.getDealsizeList().get(k)));

                                dealsList = new ArrayList<>();
                                editTextProductDealSize.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // Every keystroke in any row replaces the revenue with
                                        // getAllDealSizeSum(), overriding whatever the delete
                                        // handler last subtracted.
                                        dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));


                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                // dealSizeRL is added to mainLayout once, in the first pass; later
                                // rows are appended to it.
                                if (k == 0) {
                                    dealSizeRL.addView(editTextProductDealSize);
                                    mainLayout.addView(dealSizeRL);

                                    sectionViews.add(dealSizeRL);
                                }

                                if (k != 0) {
                                    dealRelativeLayout.addView(editTextProductDealSize);
                                }

                                // Row 0's dealRelativeLayout is still added after its deal size
                                // field, although it is empty.
                                dealSizeRL.addView(dealRelativeLayout, dealSizeRL.getChildCount());


                                allViewInstance.add(editTextProductDealSize);
                                sectionViews.add(productdealsizelayout1);


                                // sectionViews may hold dealSizeRL several times; collapsing only
                                // sets visibility, so the repeats change nothing.
                                sectionViews.add(dealSizeRL);
                            }

                            linearLayout = new LinearLayout(EditOppActivity.this);
                            LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 2.01);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearparams.setMargins(3, 0, 3, 0);

                            linearLayout.setLayoutParams(linearparams);

                            // Width 0 with weight 1 for both the revenue box and the currency
                            // spinner splits the row equally.
                            LinearLayout.LayoutParams spinnerListParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

                            staticmaterialSpinner = new MaterialSpinner(EditOppActivity.this);
                            currencyMapList = editOpportunityDataModel.getCurrenciesMapList();
                            // An empty currency list leaves the spinner without an adapter;
                            // otherwise the first currency is preselected.
                            if(!currencyMapList.isEmpty()) {
                                currencyMapSpinnerAdapter = new CustomSpinnerAdapter(EditOppActivity.this, currencyMapList);
                                staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                staticmaterialSpinner.setSelection(0);
                                currencyMapSpinnerAdapter.notifyDataSetChanged();
                            }
                            staticmaterialSpinner.setLayoutParams(spinnerListParams);
                            LinearLayout.LayoutParams linearparams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (float) 1.00);
                            linearparams1.setMargins(3, 8, 3, 0);
                            LinearLayout revenueLayout = new LinearLayout(EditOppActivity.this);
                            TextInputLayout revenueTextInputLayout = new TextInputLayout(EditOppActivity.this);
                            revenueTextInputLayout.setHint("Revenue");
                            dealSizeCalculatorTV = new EditText(EditOppActivity.this);
                            // Revenue is not focusable; it changes only through the deal size
                            // watcher and the delete handler.
                            dealSizeCalculatorTV.setFocusable(false);
                            revenueTextInputLayout.setLayoutParams(linearparams1);
                            dealSizeCalculatorTV.setTextSize(16);
                            // An empty expected revenue is shown as "0", so the delete handler's
                            // float parse has a number to start from even when no revenue was
                            // saved.
                            if(editOpportunityDataModel.getExpectedProRevenue().isEmpty()){
                                dealSizeCalculatorTV.setText("0");
                            }else{
                                dealSizeCalculatorTV.setText(editOpportunityDataModel.getExpectedProRevenue());
                            }

                            LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.01);
                            viewParam.setMargins(0, 0, 5, 0);
                            View view;
                            view = new View(EditOppActivity.this);
                            view.setLayoutParams(viewParam);
                            view.setBackgroundColor(getResources().getColor(R.color.black));
                            revenueTextInputLayout.addView(dealSizeCalculatorTV);
                            linearLayout.addView(revenueTextInputLayout);

                            linearLayout.addView(staticmaterialSpinner);

                            // The revenue row is added after every product row, which makes it the
                            // last child of dealSizeRL.
                            dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                            sectionViews.add(dealSizeRL);
                        } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("confidence")) {
                            LayoutInflater inflater = (LayoutInflater) getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(EditOppActivity.this);
                            textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                            // probabilityET is kept in a field rather than a local, so it can be
                            // reached after this method returns.
                            probabilityET = new TextInputEditText(EditOppActivity.this);
                            probabilityET.setText(editOppInformationList.get(j).getFieldValue());
                            textInputLayout.addView(probabilityET);
                            probabilityET.setMaxLines(1);
                            allViewInstance.add(probabilityET);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);
                        } else {
                            LayoutInflater inflater = (LayoutInflater) getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(EditOppActivity.this);
                            if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                            else
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                            final TextInputEditText editTextInputLayout = new TextInputEditText(EditOppActivity.this);
                            editTextInputLayout.setText(editOppInformationList.get(j).getFieldValue());
                            textInputLayout.addView(editTextInputLayout);
                            allViewInstance.add(editTextInputLayout);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);
                        }
                    }
                    // Only sections that added views are stored here. The index lookup done by the
                    // arrows depends on every section with an arrow having stored a list.
                    if (sectionViews.size() > 0)
                        sectionViewsList.add(sectionViews);

                    // A fresh list for the next section; the finished one stays in
                    // sectionViewsList.
                    sectionViews = new ArrayList<>();

                    // allViewInstance is created once, before the loop. Every entry added to
                    // viewList is therefore the same list, holding the inputs of all sections in
                    // the order they were built.
                    viewList.add(allViewInstance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // each arrow toggles the visibility of its section's views
            for (int i = 0; i < collapseExpandImage.size(); i++) {
                final ImageView imageView = (ImageView) collapseExpandImage.get(i);
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("ResourceType")
                    @Override
                    public void onClick(View v) {
                        // The arrow's id holds its state. Any id other than 0 is set to 1 and the
                        // section collapses; an id of 0 expands it. A new arrow has no id (-1), so
                        // the first tap collapses: -1 becomes 1, the views are hidden and the id
                        // becomes 0. The next tap shows the views and sets the id back to 1.
                        if (imageView.getId() != 0) {
                            imageView.setId(1);
                        }
                        // The index comes from the arrow's tag. This reassigns the sectionViews
                        // field, so anything later added to sectionViews goes into this section's
                        // list.
                        sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));
                        if (imageView.getId() == 1) {

                            for (int j = 0; j < sectionViews.size(); j++) {
                                (sectionViews.get(j)).setVisibility(View.GONE);
                            }
                            imageView.setId(0);
                        } else {
                            for (int j = 0; j < sectionViews.size(); j++) {
                                (sectionViews.get(j)).setVisibility(View.VISIBLE);
                            }
                            imageView.setId(1);
                        }

                    }
                });
            }

        }
    }
}
