package com.RaldaVex.suticrm.fragments.leads;

import android.annotation.SuppressLint;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditLeadDataModel;
import com.RaldaVex.suticrm.models.LeadsInformationModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit screen for a lead. The form is built at runtime from the JSON field layout, and the views
 * are kept in lists so they can be shown, hidden or read back per section.
 */
public class ContactFragment extends Fragment {

    LinearLayout mainLayout;

    EditLeadDataModel editLeadDataModel;

    JSONObject jsonObjectTotalleadDetails, titlesJsonObject;

    ArrayList<LeadsInformationModel> eidtLeadsInformationList;
    JSONArray jsonArray, titleArray;

    ArrayList<DropDownModel> emailIds;
    String selectedCategoryId, fieldId, lookUpFieldId, assignedFieldId, campaignFieldId, productFieldId, campaignId = "", assignId = "", selectedAssignedToLookupId = "", title, moduleName, employeeId, productDetId = "";
    MaterialSpinner materialSpinner;
    TextInputEditText countryEditText;

    Button qualifyBtn, updateBtn, deleteBtn;

    private LinearLayout emailRL;
    LinearLayout linearLayout;
    LinearLayout buttonsLayout;

    ArrayList<View> emailViewInstance, addresssList, sectionViews, emailOptViews, allViewInstance, collapseExpandImage;

    ArrayList<ArrayList<View>> viewList = new ArrayList<>(), sectionviewList = new ArrayList<>();

    JSONArray emailIdsArray = new JSONArray();

    TextInputLayout countryTextInputLayout;

    JSONObject newlyAddedDropdownMap;

    View titleText;

    boolean showNotesDeleteBtn, showTaskText, showEventsText, showCallLogText, showEmailText;

    /**
     * Builds the lead edit form from editLeadDataModel, one block of views per JSON section.
     * Before calling, editLeadDataModel, the buttons, titleText, mainLayout, collapseExpandImage,
     * sectionViews and addresssList must be non-null, because they are used without checks.
     */
    public void setLeadsDataToUI() {

        // Comparisons ignore case, so "y" and "Y" both grant access. Each getter must return
        // non-null, or equalsIgnoreCase throws.
        if (editLeadDataModel.getNotesAccess().equalsIgnoreCase("y") && editLeadDataModel.getDelete().equalsIgnoreCase("y") && editLeadDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
            showNotesDeleteBtn = true;
        } else {
            showNotesDeleteBtn = false;
        }

        if (editLeadDataModel.getTask().equalsIgnoreCase("Y") && editLeadDataModel.getTaskAccess().equalsIgnoreCase("Y")) {
            showTaskText = true;
        } else {
            showTaskText = false;
        }

        if (editLeadDataModel.getEvents().equalsIgnoreCase("Y") && editLeadDataModel.getEventsAccess().equalsIgnoreCase("Y")) {
            showEventsText = true;
        } else {
            showEventsText = false;
        }

        if (editLeadDataModel.getCalllog().equalsIgnoreCase("Y") && editLeadDataModel.getCalllogAccess().equalsIgnoreCase("Y")) {
            showCallLogText = true;
        } else {
            showCallLogText = false;
        }

        if (editLeadDataModel.getEmails().equalsIgnoreCase("Y") && editLeadDataModel.getEmailsAccess().equalsIgnoreCase("Y")) {
            showEmailText = true;
        } else {
            showEmailText = false;
        }

        // The five privilege flags are stored through CRMSharedPreferences under the activity's
        // context.
        CRMSharedPreferences.saveTaskPrivilage(getActivity(), showTaskText);
        CRMSharedPreferences.saveEventsPrivilage(getActivity(), showEventsText);
        CRMSharedPreferences.saveCallLogPrivilege(getActivity(), showCallLogText);
        CRMSharedPreferences.saveEmailPrivilege(getActivity(), showEmailText);
        CRMSharedPreferences.saveNotesDeletePrivilage(getActivity(), showNotesDeleteBtn);

        productDetId = editLeadDataModel.getProductDetId();
        campaignId = editLeadDataModel.getCampaignId();
        assignId = editLeadDataModel.getAssignedTo();

        buttonsLayout.setVisibility(View.VISIBLE);
        emailViewInstance = new ArrayList<>();
        Gson gson = new Gson();
        // Notes and activities are stored as Gson JSON strings, since the preference store takes
        // text.
        String notesJson = gson.toJson(editLeadDataModel.getNotesList());
        CRMSharedPreferences.saveLeadsNotesList(getActivity(), notesJson);

        String activitiesJson = gson.toJson(editLeadDataModel.getActivitiesModelArrayList());
        CRMSharedPreferences.saveleadsActivitiesList(getActivity(), activitiesJson);

        moduleName = editLeadDataModel.getModuleName();
        ((TextView) titleText).setText("Update " + editLeadDataModel.getModuleName());

        String recordAccessType = editLeadDataModel.getRecordAccessType();
        boolean leadStatusIsLost = editLeadDataModel.getLeadStatusIsLost();
        boolean isQualifyButtonRequired = editLeadDataModel.getIsQualifyButtonRequired();
        String delete = editLeadDataModel.getDelete();
        String deleteAccess = editLeadDataModel.getDeleteAccess();

        // The update and delete buttons are only changed when the access type is missing or
        // anything other than "readAndWrite". Otherwise they keep their current visibility.
        if (recordAccessType == null || !recordAccessType.equalsIgnoreCase("readAndWrite")) {
            updateBtn.setVisibility(View.VISIBLE);

            // For a lost lead that needs qualifying, the qualify button is hidden.
            if (leadStatusIsLost) {
                if (isQualifyButtonRequired) {
                    qualifyBtn.setVisibility(View.GONE);
                } else {
                    if (isQualifyButtonRequired) {
                        qualifyBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The delete button is only changed when delete is "Y". Otherwise it keeps its current
            // visibility.
            if (delete.equalsIgnoreCase("Y")) {
                if (deleteAccess.equalsIgnoreCase("Y")) {
                    deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    deleteBtn.setVisibility(View.GONE);
                }
            }
        }

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 3);


        jsonObjectTotalleadDetails = editLeadDataModel.getJsonObjectTotalleadDetails();

        newlyAddedDropdownMap = editLeadDataModel.getNewelyAddededropDownMap();


        emailIds = editLeadDataModel.getMailIds();
        if (emailIds != null && emailIds.size() > 0) {
            // Sorting by id fixes which address lands in the main email field (index 0) and the
            // order of the extra rows.
            Collections.sort(emailIds, new Comparator<DropDownModel>() {
                @Override
                public int compare(DropDownModel o1, DropDownModel o2) {
                    return o1.getId().compareTo(o2.getId());
                }
            });
        }

        // emailIdsArray is a field that is not cleared here, so each call appends every id again.
        if (emailIds != null) {
            for (int i = 0; i < emailIds.size(); i++) {
                emailIdsArray.put(emailIds.get(i).getId());
            }
        }
        // The last entry holds the titles of the sections
        try {
            // Sections sit under keys "1" to "n-1" and the titles object sits under the last key
            // "n". With length() of 5, keys "1" to "4" are sections and "5" holds the titles. If
            // this lookup fails, titlesJsonObject keeps whatever it held before.
            titlesJsonObject = jsonObjectTotalleadDetails.getJSONObject(String.valueOf(jsonObjectTotalleadDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Starts at 1 and stops before length(), so the titles entry is never built as a section.
        for (int i = 1; i < jsonObjectTotalleadDetails.length(); i++) {
            eidtLeadsInformationList = new ArrayList<>();
            try {
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                // Index 1 of each titles array is the section title. If the lookup fails, the
                // previous section's title is reused.
                title = titleArray.getString(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Any JSONException in a section skips the rest of that section, including its
                // entry in viewList.
                jsonArray = jsonObjectTotalleadDetails.getJSONArray(String.valueOf(i));

                allViewInstance = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    eidtLeadsInformationList.add(new LeadsInformationModel(jsonArray.get(j).toString()));

                    // Every section except "2" gets a collapsible header. Section "2" is the
                    // address block; it gets a show/hide link instead, and its fields start
                    // hidden.
                    if (j == 0 && i != 2) {

                        View lineView = new View(getActivity());
                        lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));


                        RelativeLayout titleLinearLayout = new RelativeLayout(getActivity());

                        RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        ImageView collapseExpand = new ImageView(getActivity());
                        collapseExpand.setLayoutParams(imageparams);
                        imageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        imageparams.addRule(RelativeLayout.CENTER_VERTICAL);

                        // The position in collapseExpandImage becomes the tag set in the final
                        // loop. That tag indexes sectionviewList, so headers must be added in the
                        // same order as their sections.
                        collapseExpandImage.add(collapseExpand);
                        collapseExpand.setPadding(0, 0, 20, 0);
                        collapseExpand.setImageResource(R.drawable.down_arrow);

                        TextView tv = new TextView(getActivity());

                        tv.setPadding(10, 10, 0, 10);

                        titleLinearLayout.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        tv.setTextSize(16);
                        tv.setText(title);
                        tv.setTextColor(getResources().getColor(R.color.black));
                        titleLinearLayout.addView(tv);
                        titleLinearLayout.addView(collapseExpand);

                        mainLayout.addView(titleLinearLayout);
                        mainLayout.addView(lineView);
                    }
                    if (j == 0 && i == 2) {
                        RelativeLayout.LayoutParams paramsBts1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        paramsBts1.setMargins(0, 20, 0, 20);
                        final TextView showHideTV = new TextView(getActivity());
                        showHideTV.setLayoutParams(paramsBts1);
                        showHideTV.setText("Show Address Information");
                        showHideTV.setTextSize(18f);
                        showHideTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluebarcolor));
                        mainLayout.addView(showHideTV);
                        showHideTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The state is read back from the label text, so both strings here
                                // must match the ones set on creation and in each branch.
                                if (showHideTV.getText().toString().equalsIgnoreCase("Show Address Information")) {
                                    showHideTV.setText("Hide Address Information");
                                    for (int i = 0; i < addresssList.size(); i++) {
                                        addresssList.get(i).setVisibility(View.VISIBLE);
                                    }
                                } else if (showHideTV.getText().toString().equalsIgnoreCase("Hide Address Information")) {
                                    showHideTV.setText("Show Address Information");
                                    for (int i = 0; i < addresssList.size(); i++) {
                                        addresssList.get(i).setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }

                    if (eidtLeadsInformationList.get(j).getFieldType().equals("text")) {
                        if (eidtLeadsInformationList.get(j).getFieldId().equals("email")) {
                            emailOptViews = new ArrayList<>();
                            emailRL = new LinearLayout(getActivity());
                            emailRL.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams emailLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            emailRL.setLayoutParams(emailLayoutParams);

                            RelativeLayout emailOuterLinearLayout = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams emailImageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                            ImageView emailImageView = new ImageView(getActivity());
                            // The fixed id lets the add icon be placed with LEFT_OF this view. The
                            // tag holds the opt state ("email" or "noEmail") that the click
                            // listener toggles.
                            emailImageView.setId(1000);
                            emailImageView.setTag("email");
                            emailImageView.setLayoutParams(emailImageViewParams);
                            emailImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            emailImageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            emailImageView.setPadding(0, 10, 20, 10);

                            emailOptViews.add(emailImageView);

                            // Toggles the e-mail opt-in / opt-out icon
                            emailImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the tag decides the state. The icon is swapped to match
                                    // it, so code reading the opt state must read the tag, not the
                                    // drawable.
                                    if (v.getTag().toString().equalsIgnoreCase("email")) {
                                        ImageView image = (ImageView) v;
                                        image.setTag("noEmail");
                                        image.setImageResource(R.drawable.no_email);
                                    } else {
                                        ImageView image = (ImageView) v;
                                        image.setTag("email");
                                        image.setImageResource(R.drawable.email_icon);
                                    }
                                }
                            });

                            RelativeLayout.LayoutParams paramsa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams paramsD = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            ImageView imalinear = new ImageView(getActivity());
                            imalinear.setLayoutParams(paramsa);
                            paramsa.addRule(RelativeLayout.LEFT_OF, emailImageView.getId());
                            paramsa.addRule(RelativeLayout.CENTER_VERTICAL);
                            imalinear.setPadding(10, 10, 10, 10);
                            imalinear.setImageResource(R.drawable.add);

                            TextInputLayout emailTIL = new TextInputLayout(getActivity());
                            emailTIL.setLayoutParams(paramsD);
                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                emailTIL.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                emailTIL.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }
                            final TextInputEditText emailTIET = new TextInputEditText(getActivity());

                            emailTIL.addView(emailTIET);
                            emailTIET.setMaxLines(1);

                            // Each category string is a JSON array: index 0 is the address and
                            // index 2 is the opt flag. "0" shows email_icon; any other value shows
                            // no_email. A parse failure throws JSONException, which the catch at
                            // the end of the section handles, so the rest of that section is
                            // skipped. This local array shadows the emailIdsArray field.
                            if (emailIds.size() > 0) {

                                String emaiStr = emailIds.get(0).getCategory();

                                JSONArray emailIdsArray = new JSONArray(emaiStr);

                                String emailsId = emailIdsArray.get(0).toString();
                                String emailIdFlag = emailIdsArray.get(2).toString();
                                emailTIET.setText(emailsId);
                                if (emailIdFlag.equalsIgnoreCase("0")) {
                                    emailImageView.setImageResource(R.drawable.email_icon);
                                } else {
                                    emailImageView.setImageResource(R.drawable.no_email);
                                }
                            }

                            emailViewInstance.add(emailTIET);

                            allViewInstance.add(emailTIET);
                            sectionViews.add(emailRL);
                            sectionViews.add(imalinear);

                            emailOuterLinearLayout.addView(emailTIL);
                            emailOuterLinearLayout.addView(emailImageView);
                            emailOuterLinearLayout.addView(imalinear);
                            emailRL.addView(emailOuterLinearLayout);

                            mainLayout.addView(emailRL);

                            linearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            paramsLinear.setMargins(3, 0, 3, 0);
                            linearLayout.setLayoutParams(paramsLinear);
                            linearLayout.setBackgroundResource(R.drawable.textview_bg);

                            // Starts at 1 because the first sorted address already fills the main
                            // field above. Each remaining address gets its own row.
                            for (int k = 1; k < emailIds.size(); k++) {
                                addEmailField(emailIds.get(k).getCategory().toString());
                            }

                            imalinear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The main email row is the first child of emailRL. New rows
                                    // are added only while the container holds fewer than 10
                                    // children.
                                    if (emailRL.getChildCount() < 10)
                                        addEmailField();
                                }
                            });

                        } else if (eidtLeadsInformationList.get(j).getValidationType().equals("Date")) {
                            TextInputLayout dateTIL = new TextInputLayout(getActivity());

                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                dateTIL.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                dateTIL.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }
                            TextInputEditText dateTIET = new TextInputEditText(getActivity());
                            dateTIET.setText(eidtLeadsInformationList.get(j).getFieldValue());
                            // Keeps the soft keyboard from opening when the date field is touched.
                            dateTIET.setFocusableInTouchMode(false);
                            dateTIL.addView(dateTIET);

                            showDatePicker(dateTIET);
                            allViewInstance.add(dateTIET);
                            sectionViews.add(dateTIL);
                            mainLayout.addView(dateTIL);
                        } else {
                            TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                textInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                textInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }
                            TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                            // Only mobile_phone is limited to numeric input.
                            if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("mobile_phone")) {
                                textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }
                            textInputLayout.addView(textInputEditText);
                            textInputEditText.setMaxLines(1);
                            textInputEditText.setText(eidtLeadsInformationList.get(j).getFieldValue());
                            allViewInstance.add(textInputEditText);

                            // Text fields of the address section go into addresssList and not
                            // sectionViews. The show/hide link controls them, and the collapse
                            // icons never touch them.
                            if (i != 2) {
                                sectionViews.add(textInputLayout);
                            }
                            mainLayout.addView(textInputLayout);

                            if (i == 2) {
                                addresssList.add(textInputLayout);
                                textInputLayout.setVisibility(View.GONE);
                            }

                        }
                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("test")) {
                        // This input is never attached to the layout. It exists so allViewInstance
                        // still gets one entry for this field. Each handled field type adds
                        // exactly one view to allViewInstance, so its positions match
                        // eidtLeadsInformationList. Field types not matched below add nothing.
                        TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                        allViewInstance.add(textInputEditText);
                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("checkbox")) {
                        CheckBox checkboxTV = new CheckBox(getActivity());
                        checkboxTV.setText(eidtLeadsInformationList.get(j).getFieldName());
                        checkboxTV.setTextColor(getResources().getColor(R.color.black));

                        // The checkbox is ticked only for "true", in any case.
                        if (eidtLeadsInformationList.get(j).getFieldValue().equalsIgnoreCase("true")) {
                            checkboxTV.setChecked(true);
                        } else {
                            checkboxTV.setChecked(false);
                        }

                        allViewInstance.add(checkboxTV);
                        sectionViews.add(checkboxTV);
                        mainLayout.addView(checkboxTV);
                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("radio")) {
                        View lineView = new View(getActivity());
                        LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                        lineView.setLayoutParams(lineViewParams);
                        lineView.setBackgroundColor(getResources().getColor(R.color.lightgray));

                        LinearLayout linear = new LinearLayout(getActivity());

                        linear.setOrientation(LinearLayout.VERTICAL);

                        TextView questionTV = new TextView(getActivity());
                        questionTV.setText(eidtLeadsInformationList.get(j).getFieldName());

                        RadioGroup radioGroup = new RadioGroup(getActivity());
                        radioGroup.setOrientation(LinearLayout.HORIZONTAL);

                        RadioButton rbYes = new RadioButton(getActivity());
                        RadioButton rbNo = new RadioButton(getActivity());

                        LinearLayout.LayoutParams radioparams = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                        rbYes.setLayoutParams(radioparams);
                        rbNo.setLayoutParams(radioparams);
                        rbYes.setText("Yes");
                        rbYes.setTextColor(getResources().getColor(R.color.black));
                        rbNo.setTextColor(getResources().getColor(R.color.black));
                        rbNo.setText("No");

                        // "Y" or "N" picks a button, in any case. Any other value leaves both
                        // unchecked.
                        if (eidtLeadsInformationList.get(j).getFieldValue().equalsIgnoreCase("Y")) {
                            rbYes.setChecked(true);
                        } else if (eidtLeadsInformationList.get(j).getFieldValue().equalsIgnoreCase("N")) {
                            rbNo.setChecked(true);
                        }

                        // No is added first, so it shows to the left of Yes.
                        radioGroup.addView(rbNo);
                        radioGroup.addView(rbYes);

                        linear.addView(questionTV);
                        linear.addView(radioGroup);

                        allViewInstance.add(radioGroup);
                        sectionViews.add(linear);
                        mainLayout.addView(linear);
                        mainLayout.addView(lineView);

                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("singleSelect")) {
                        if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")) {
                            countryTextInputLayout = new TextInputLayout(getActivity());
                            countryEditText = new TextInputEditText(getActivity());
                            // Not focusable, so the country is chosen from a list and never typed.
                            countryEditText.setFocusable(false);
                            countryTextInputLayout.addView(countryEditText);
                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                countryTextInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                countryTextInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }

                            // selectedCategoryId and fieldId are shared scratch fields,
                            // overwritten for each dropdown. They are set just before
                            // assignValuesToDropDown so they hold this field's values when it
                            // runs.
                            selectedCategoryId = eidtLeadsInformationList.get(j).getFieldValue();
                            allViewInstance.add(countryEditText);
                            if (i != 2) {
                                sectionViews.add(countryTextInputLayout);
                            }
                            mainLayout.addView(countryTextInputLayout);
                            fieldId = eidtLeadsInformationList.get(j).getFieldId();
                            assignValuesToDropDown();

                            if (i == 2) {
                                addresssList.add(countryTextInputLayout);
                                countryTextInputLayout.setVisibility(View.GONE);
                            }
                        } else {
                            materialSpinner = new MaterialSpinner(getActivity());
                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                materialSpinner.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                materialSpinner.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }

                            // Set the Hint Text Color
                            materialSpinner.setHintColor(
                                    getResources().
                                            getColor(R.color.lightgray));
                            // Set before assignValuesToDropDown for the same reason as the country
                            // field.
                            selectedCategoryId = eidtLeadsInformationList.get(j).getFieldValue();
                            // Set the Base Color of the Underline
                            materialSpinner.setBaseColor(getResources().
                                    getColor(R.color.lightgray));

                            fieldId = eidtLeadsInformationList.get(j).getFieldId();
                            allViewInstance.add(materialSpinner);
                            sectionViews.add(materialSpinner);

                            mainLayout.addView(materialSpinner);

                            assignValuesToDropDown();
                        }
                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("textWithReadOnly")) {

                        final TextInputLayout lookupsLayout = new TextInputLayout(getActivity());

                        if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                            lookupsLayout.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                        } else {
                            lookupsLayout.setHint(eidtLeadsInformationList.get(j).getFieldName());
                        }
                        final TextInputEditText lookupstextInputEditText = new TextInputEditText(getActivity());
                        // Not focusable, so a value can only come from the lookup opened on click.
                        lookupstextInputEditText.setFocusable(false);
                        lookupsLayout.addView(lookupstextInputEditText);
                        allViewInstance.add(lookupstextInputEditText);
                        sectionViews.add(lookupsLayout);
                        mainLayout.addView(lookupsLayout);
                        // The tags "1", "2" and "3" tell the shared click listener which lookup
                        // field id to pass to showLookUP. Only assigned_to, product and
                        // campaign_name get a tag.
                        if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("assigned_to")) {
                            // For assigned_to, both the preselected lookup id and employeeId start
                            // as the employee id from the model.
                            selectedAssignedToLookupId = editLeadDataModel.getEmployeeId();
                            assignedFieldId = eidtLeadsInformationList.get(j).getFieldId();
                            lookupstextInputEditText.setText(eidtLeadsInformationList.get(j).getFieldValue());
                            employeeId = editLeadDataModel.getEmployeeId();
                            lookupstextInputEditText.setTag("1");
                        }
                        if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("product")) {
                            productFieldId = eidtLeadsInformationList.get(j).getFieldId();
                            lookupstextInputEditText.setText(eidtLeadsInformationList.get(j).getFieldValue());
                            lookupstextInputEditText.setTag("2");
                        }
                        if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("campaign_name")) {
                            campaignFieldId = eidtLeadsInformationList.get(j).getFieldId();
                            lookupstextInputEditText.setText(eidtLeadsInformationList.get(j).getFieldValue());
                            lookupstextInputEditText.setTag("3");
                        }

                        // The tag tells which lookup field this input belongs to
                        lookupstextInputEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (lookupstextInputEditText.getTag().equals("1")) {
                                    lookUpFieldId = assignedFieldId;
                                }
                                if (lookupstextInputEditText.getTag().equals("2")) {
                                    lookUpFieldId = productFieldId;
                                }
                                if (lookupstextInputEditText.getTag().equals("3")) {
                                    lookUpFieldId = campaignFieldId;
                                }
                                showLookUP(lookupstextInputEditText, lookUpFieldId);
                                System.out.println("tag: " + lookupstextInputEditText.getTag());
                            }
                        });

                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("textarea")) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 10, 0, 10);
                        final EditText descriptionEditText = new EditText(getActivity());
                        descriptionEditText.setLayoutParams(params);
                        // The height is in pixels, so the on-screen size varies with display
                        // density.
                        descriptionEditText.setHeight(150);
                        descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                        descriptionEditText.setVerticalScrollBarEnabled(true);
                        descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                        descriptionEditText.setHint(eidtLeadsInformationList.get(j).getFieldName());
                        descriptionEditText.setText(eidtLeadsInformationList.get(j).getFieldValue());
                        // Lets the text area scroll inside the scrolling parent
                        descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // While focused, the parent is told not to intercept touches so
                                // the text area can scroll its own content. On ACTION_SCROLL the
                                // parent gets touches back.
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
                        allViewInstance.add(descriptionEditText);
                        sectionViews.add(descriptionEditText);

                        mainLayout.addView(descriptionEditText);

                    }
                }
                // Sections with no collapsible views are left out of sectionviewList. viewList
                // still gets one entry for every section that parsed, even an empty one.
                if (sectionViews.size() > 0) {
                    sectionviewList.add(sectionViews);
                }
                sectionViews = new ArrayList<>();
                viewList.add(allViewInstance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < collapseExpandImage.size(); i++) {
            final ImageView imageView = (ImageView) collapseExpandImage.get(i);
            imageView.setTag(i);

            // The view id marks whether the section is expanded (1) or collapsed (0)
            imageView.setOnClickListener(new View.OnClickListener() {
                // The lint warning is suppressed because plain numbers are set as view ids here.
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    // A new ImageView starts with View.NO_ID (-1), so the first click turns -1
                    // into 1 and collapses the section. The id then flips between 0 (collapsed)
                    // and 1 (expanded): -1 → 1 → hide → 0, then 0 → show → 1.
                    if (imageView.getId() != 0) {
                        imageView.setId(1);
                    }

                    // Tag i selects sectionviewList.get(i), so the two lists must stay in the same
                    // order. This also overwrites the sectionViews field, which is reset after the
                    // build loop in any case.
                    sectionViews = sectionviewList.get(Integer.parseInt(imageView.getTag().toString()));

                    if (imageView.getId() == 1) {
                        for (int i1 = 0; i1 < sectionViews.size(); i1++) {
                            sectionViews.get(i1).setVisibility(View.GONE);
                        }
                        imageView.setId(0);
                    } else {
                        for (int i1 = 0; i1 < sectionViews.size(); i1++) {
                            sectionViews.get(i1).setVisibility(View.VISIBLE);
                        }
                        imageView.setId(1);
                    }
                }
            });
        }

    }
}
