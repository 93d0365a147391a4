package com.RaldaVex.suticrm.acivities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.ContactsInformationModel;
import com.RaldaVex.suticrm.models.CreateContactDataModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen builds the new-contact form at runtime from the field layout in
 * createContactDataModel. When an offline record exists, it prefills the fields from that record.
 */
public class CreateNewContactActivity extends AppCompatActivity {

    LinearLayout mainLayout,primaryLinearLayout,shippingLinearLayout;
    TextInputEditText emailEditText,countryEditText,alternateCountryET;
    RelativeLayout accountLayout,newEmailLayout;
    CreateContactDataModel createContactDataModel;
    ArrayList<View> emailInstanceView;
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    ArrayList<ContactsInformationModel> editContactsInformationList ;
    ArrayList<View> allViewInstance = new ArrayList<>();
    ArrayList<View> sectionViews;
    MaterialSpinner materialSpinner;
    /**
     * Of these, only sendJsonData starts non-null. The address checkbox writes
     * sameAsPrimaryAddress into it.
     */
    JSONObject newlyAddedDropdownMap,jsonObjectTotalcontactDetails,titlesJsonObject,sendJsonData = new JSONObject();
    String fieldId,title, assignedFieldId, productFieldId, campaignFieldId,lookUpFieldId,accountFieldId;
    TextInputEditText accountTextView;
    /**
     * The default of 0 matches no section, because sections start at 1, so no address layout is
     * built until a title marks one with type "4".
     */
    int addressPos;
    JSONArray jsonArray,titleArray;
    JSONObject offRecResponseObj = null;
    CheckBox sameAddressCB;
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();
    ArrayList<View> countryViews;
    ArrayList<View> emailOptViews;
    boolean isComingFromOnClick;
    LinearLayout emailPlusIconViewRL;

    ArrayList<View> collapseExpandImage;
    View view = null;
    OfflineDB offlineDB;
    AlertDialog.Builder alertDialog;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    /**
     * An empty value means no offline record is loaded and nothing is prefilled.
     */
    String offAccountId = "";


    //Back arrow
    @Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
        // Consuming the Up arrow here closes the screen.
        case android.R.id.home:
            finish();
            return true;
    }
    return super.onOptionsItemSelected(item);
}


    //Setting Contact data dynamically
    public void setContactsDataToUI() throws JSONException {

        // This builds every form field from createContactDataModel and prefills it from the
        // offline record when one exists. mainLayout, offlineDB, createContactDataModel,
        // sectionViews, collapseExpandImage and emailInstanceView must already be created, because
        // they are used here without being set up. offAccountId must be numeric text, since
        // Integer.valueOf throws NumberFormatException otherwise. An empty offAccountId means no
        // prefill, and offRecResponseObj stays null.
        if (offAccountId != null && !offAccountId.isEmpty() && offlineDB.isContactsRecordPresent(Integer.valueOf(offAccountId)) > 0) {

            String accRecord = offlineDB.getCreateContactsResponseById(Integer.valueOf(offAccountId)).getCreateContactsResponse();
            offRecResponseObj = new JSONObject(accRecord);
        }


        jsonObjectTotalcontactDetails = createContactDataModel.getJsonObjectTotalcontactDetails();
        newlyAddedDropdownMap = createContactDataModel.getNewelyAddededropDownMap();

        //Fetching fieldIds and fieldNames
        try{
            // The titles are kept under the last key, whose name equals the object's length. For
            // example, with 5 keys, "1" to "4" are field sections and "5" holds their titles. That
            // is why the loop below stops before length().
            titlesJsonObject = jsonObjectTotalcontactDetails.getJSONObject(String.valueOf(jsonObjectTotalcontactDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        //Step 1: Start loop through JsonObject
        for (int i = 1; i<jsonObjectTotalcontactDetails.length(); i++)
        {
            // This is a fresh list for each section. In the general loop, get(j) reads the entry
            // added just before it, so it relies on the list holding exactly j entries before each
            // add.
            editContactsInformationList = new ArrayList<>();

            //Fetching fieldIds and fieldNames
            try{
                // titleArray[0] is a section type code, where "4" marks the address section, and
                // titleArray[1] is the header text. If the fetch fails, title and addressPos keep
                // the values of the previous section.
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                title = titleArray.getString(1);
                if (titleArray.getString(0).equalsIgnoreCase("4"))
                    addressPos=i;
            }catch (JSONException e){
                e.printStackTrace();
            }

            try{

                //Step 2: Iterate through JSONArray with String(i)

                jsonArray = jsonObjectTotalcontactDetails.getJSONArray(String.valueOf(i));
                if(i==addressPos){

                    RelativeLayout.LayoutParams showLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes raw pixels, so this gives 20 px above and below.
                    // setTextSize(18) is in sp.
                    showLayoutParams.setMargins(0,20,0,20);
                    final TextView showHideTV = new TextView(this);
                    showHideTV.setLayoutParams(showLayoutParams);
                    showHideTV.setText("Show Address Information");
                    showHideTV.setTextSize(18);
                    showHideTV.setTextColor(ContextCompat.getColor(this, R.color.bluebarcolor));
                    mainLayout.addView(showHideTV);
                    showHideTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The link's own text holds the show/hide state. Both label strings
                            // must match the comparisons exactly, or the toggle stops.
                            if(showHideTV.getText().toString().equalsIgnoreCase("Show Address Information")){
                                showHideTV.setText("Hide Address Information");
                                // This reads the fields at tap time, so it acts on the layouts of
                                // the last address section built.
                                primaryLinearLayout.setVisibility(View.VISIBLE);
                                // When showing, the shipping fields stay hidden if the
                                // same-address box is ticked.
                                if(sameAddressCB.isChecked())
                                    shippingLinearLayout.setVisibility(View.GONE);
                                else
                                    shippingLinearLayout.setVisibility(View.VISIBLE);
                                sameAddressCB.setVisibility(View.VISIBLE);
                            }else if(showHideTV.getText().toString().equalsIgnoreCase("Hide Address Information")){
                                showHideTV.setText("Show Address Information");
                                primaryLinearLayout.setVisibility(View.GONE);
                                shippingLinearLayout.setVisibility(View.GONE);
                                sameAddressCB.setVisibility(View.GONE);
                            }
                        }
                    });
                    //Primary adress
                    ArrayList<View> sectionViewsTest = new ArrayList<>();

                    // The address section fills the whole model list first, because both the even
                    // and the odd loops read entries by index.
                    for (int j = 0; j < jsonArray.length(); j++) {

                        editContactsInformationList.add (new ContactsInformationModel( jsonArray.get(j).toString()));
                    }

                    LinearLayout.LayoutParams primaryLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    primaryLinearLayout = new LinearLayout(this);
                    primaryLinearLayout.setLayoutParams(primaryLayoutParams);
                    primaryLinearLayout.setOrientation(LinearLayout.VERTICAL);

                    for (int j = 0; j < jsonArray.length(); j++) {

                        // Address fields come interleaved. Even indices 0, 2, 4… are primary
                        // (billing) fields built here, and odd indices 1, 3, 5… are alternate
                        // (shipping) fields built in the second loop.
                        if (j % 2 == 0) {
                            if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                Context ctx = getApplicationContext();
                                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                TextInputLayout Edit_view = (TextInputLayout) new TextInputLayout(this);
                                Edit_view.setHint(editContactsInformationList.get(j).getFieldName());
                                TextInputEditText Edit_text_edit = new TextInputEditText(this);
                                Edit_view.addView(Edit_text_edit);
                                Edit_text_edit.setMaxLines(1);

                                // The else branch reads the record by field id, so every primary
                                // text field id must exist as a key in the offline record.
                                if (offRecResponseObj != null) {
                                    if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_street")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("primary_street"));
                                    } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_city")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("primary_city"));

                                    } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_state")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("primary_state"));

                                    } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_zipcode")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("primary_zipcode"));

                                    } else {
                                        Edit_text_edit.setText(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                                    }
                                }
                                allViewInstance.add(Edit_text_edit);

                                sectionViewsTest.add(Edit_text_edit);
                                primaryLinearLayout.addView(Edit_view);
                            } else if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")){
                                    countryViews = new ArrayList<>();
                                    TextInputLayout primaryCountryParent = new TextInputLayout(this);

                                    countryEditText = new TextInputEditText(this);

                                    countryEditText.setFocusable(false);
                                    primaryCountryParent.addView(countryEditText);

                                    if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                        primaryCountryParent.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                                    else
                                        primaryCountryParent.setHint(editContactsInformationList.get(j).getFieldName());
                                     allViewInstance.add(countryEditText);

                                    primaryLinearLayout.addView(primaryCountryParent);
                                    fieldId = "primary_country";

                                    String fieldValue = editContactsInformationList.get(j).getFieldValue();

                                    //To set parent dropdown value
                                    if (offRecResponseObj != null) {
                                        // The offline value is applied first and the field
                                        // definition's value after it, so when both exist the
                                        // definition's value is the later call.
                                        if (offRecResponseObj.getString("primary_country") != null) {
                                            assignValuesToDropDown(offRecResponseObj.getString("primary_country"));
                                        }
                                    }
                                    //To set created dropdown value
                                    if (fieldValue != null && !fieldValue.toString().equalsIgnoreCase("")) {
                                        assignValuesToDropDown(editContactsInformationList.get(j).getFieldValue());
                                    }
                                    countryViews.add(primaryCountryParent);

                                    // fieldId is reset before the call because the shared field
                                    // holds the id of whichever dropdown was built last.
                                    // isComingFromOnClick tells the call it came from a tap.
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "primary_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else{
                                    materialSpinner = new MaterialSpinner(this);
                                    materialSpinner.setHint(editContactsInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editContactsInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    // fieldId and materialSpinner are shared fields, so they are
                                    // set to this field just before assignValuesToDropDown runs.
                                    fieldId = editContactsInformationList.get(j).getFieldId();
                                    assignValuesToDropDown("");
                                    if (editContactsInformationList.get(j).getFieldValue() != null) {
                                        assignValuesToDropDown(editContactsInformationList.get(j).getFieldValue());
                                    }
                                    sectionViewsTest.add(emailEditText);

                                    allViewInstance.add(materialSpinner);
                                    primaryLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }
                    // The primary fields start hidden until the link is tapped.
                    primaryLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(primaryLinearLayout);

                    //Shipping adress
                    shippingLinearLayout = new LinearLayout(this);
                    sameAddressCB = new CheckBox(this);
                    sameAddressCB.setText("Alternate Address is same as the Billing adress");
                    sameAddressCB.setTextColor(getResources().getColor(R.color.black));
                    sameAddressCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if(isChecked){
                                shippingLinearLayout.setVisibility(View.GONE);
                                try {
                                    // The flag is sent as the string "true" or "false", not as a
                                    // JSON boolean.
                                    sendJsonData.put("sameAsPrimaryAddress","true");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                shippingLinearLayout.setVisibility(View.VISIBLE);
                                try {
                                    sendJsonData.put("sameAsPrimaryAddress","false");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    // isNull is true for both an absent key and JSON null, so getString below
                    // cannot throw on this key.
                    if(offRecResponseObj!=null && !offRecResponseObj.isNull("sameAsPrimaryAddress")){
                        if(offRecResponseObj.getString("sameAsPrimaryAddress").equalsIgnoreCase("true")){
                            // setChecked fires the listener above, so restoring the box also
                            // writes "true" into sendJsonData and hides the shipping fields.
                            sameAddressCB.setChecked(true);
                            shippingLinearLayout.setVisibility(View.GONE);
                        }
                    }
                    mainLayout.addView(sameAddressCB);
                    LinearLayout.LayoutParams shippingLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    shippingLinearLayout.setLayoutParams(shippingLayoutParams);
                    shippingLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    for (int j = 0; j < jsonArray.length(); j++){
                        if (j % 2 != 0) {
                            if(editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                editContactsInformationList.add(new ContactsInformationModel(jsonArray.get(j).toString()));

                                Context ctx = getApplicationContext();
                                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                TextInputLayout Edit_view = (TextInputLayout) new TextInputLayout(this);
                                Edit_view.setHint(editContactsInformationList.get(j).getFieldName());
                                TextInputEditText Edit_text_edit = new TextInputEditText(this);
                                Edit_view.addView(Edit_text_edit);
                                Edit_text_edit.setMaxLines(1);

                                // Only the four alternate_* ids are restored. Any other alternate
                                // text field stays empty, whereas the primary loop falls back to
                                // reading the record by field id.
                                if (offRecResponseObj != null) {
                                    if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_street")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("alternate_street"));
                                    } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_city")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("alternate_city"));
                                    } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_state")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("alternate_state"));
                                    } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_zipcode")) {
                                        Edit_text_edit.setText(offRecResponseObj.getString("alternate_zipcode"));
                                    }
                                }
                                sectionViewsTest.add(Edit_text_edit);
                                allViewInstance.add(Edit_text_edit);
                                shippingLinearLayout.addView(Edit_view);

                            }else if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_country")){
                                    TextInputLayout alternateCountry = new TextInputLayout(this);

                                    alternateCountryET = new TextInputEditText(this);

                                    alternateCountryET.setFocusable(false);
                                    alternateCountry.addView(alternateCountryET);

                                    if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                        alternateCountry.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                                    else
                                        alternateCountry.setHint(editContactsInformationList.get(j).getFieldName());

                                    allViewInstance.add(alternateCountryET);

                                    shippingLinearLayout.addView(alternateCountry);
                                    fieldId = "alternate_country";

                                    //To set parent dropdown value
                                    if (offRecResponseObj != null) {
                                        // Unlike the primary country, there is no presence check
                                        // here. The offline record must contain alternate_country,
                                        // or getString throws and the section ends.
                                        assignValuesToDropDown(offRecResponseObj.getString("alternate_country"));
                                    }
                                    String fieldValue = editContactsInformationList.get(j).getFieldValue();

                                    //To set created dropdown value
                                    if (fieldValue != null && !fieldValue.toString().equalsIgnoreCase("")) {

                                        assignValuesToDropDown(editContactsInformationList.get(j).getFieldValue());
                                    }
                                    // countryViews is created only in the primary_country branch,
                                    // which always runs before this loop. The address section must
                                    // therefore contain primary_country before alternate_country
                                    // is reached.
                                    countryViews.add(alternateCountry);

                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "alternate_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else{
                                    materialSpinner = new MaterialSpinner(this);
                                    materialSpinner.setHint(editContactsInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editContactsInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editContactsInformationList.get(j).getFieldId();
                                    assignValuesToDropDown(editContactsInformationList.get(j).getFieldValue());
                                    sectionViewsTest.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    shippingLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }
                    // Both start hidden whatever was restored. They appear only after the Show
                    // Address Information link is tapped.
                    shippingLinearLayout.setVisibility(View.GONE);
                    sameAddressCB.setVisibility(View.GONE);
                    mainLayout.addView(shippingLinearLayout);
                }

                for (int j=0;j<jsonArray.length();j++)
                {

                    // The address section was already built in full above. Skipping it here means
                    // it gets no header row, no collapse arrow and no second set of views.
                    if(i==addressPos) continue;
                    editContactsInformationList.add (new ContactsInformationModel( jsonArray.get(j).toString()));

                    if(j==0) {

                        View view = new View(this);
                        // This is a 1 px white line under each section header.
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        view.setBackgroundColor(getResources().getColor(R.color.white));
                        final RelativeLayout separatorview = new RelativeLayout(this);
                        RelativeLayout.LayoutParams collapsImageLayout = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        ImageView collapseImageView = new ImageView(this);
                        collapseImageView.setLayoutParams(collapsImageLayout);
                        // The rules are added to the same params object already set on the view,
                        // so they still apply.
                        collapsImageLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        collapsImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                        separatorview.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        // There is one arrow per non-address section, in build order. The loop at
                        // the end wires it to that section's views.
                        collapseExpandImage.add(collapseImageView);
                        collapseImageView.setPadding(0,0,20,0);
                        collapseImageView.setImageResource(R.drawable.down_arrow);

                        TextView separatortv = new TextView(this);
                        separatortv.setPadding(10,10,0,10);
                        separatortv.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        separatortv.setTextSize(16);
                        separatortv.setText(title);
                        separatortv.setTextColor(getResources().getColor(R.color.black));
                        separatorview.addView(separatortv);
                        separatorview.addView(collapseImageView);
                        mainLayout.addView(separatorview);
                        mainLayout.addView(view);

                    }

                    // "text" is matched case-sensitively and "textarea" case-insensitively. Both
                    // go through this branch: email first, then Date validation, then textarea,
                    // then plain text.
                    if(editContactsInformationList.get(j).getFieldType().equals("text") || editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("textarea"))
                    {
                        // Only the exact id "email", in lower case, gets the multi-row email
                        // layout.
                        if (editContactsInformationList.get(j).getFieldId().equals("email")) {
                            emailOptViews = new ArrayList<>();
                            if(offRecResponseObj!=null){
                                // With an offline record, contactEmail and contactEmailOpt must
                                // both be present as arrays. get() throws JSONException for an
                                // absent key, and the cast fails on any non-array value. An empty
                                // contactEmail builds no email row at all.
                                JSONArray emailID = (JSONArray) offRecResponseObj.get("contactEmail");
                                JSONArray emailOpt = (JSONArray) offRecResponseObj.get("contactEmailOpt");
                                if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("email")) {
                                    for(int k = 0; k<emailID.length(); k++) {
                                        final RelativeLayout wholeEmailView = new RelativeLayout(this);
                                        wholeEmailView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                                        emailPlusIconViewRL = new LinearLayout(this);
                                        emailPlusIconViewRL.setOrientation(LinearLayout.VERTICAL);
                                        emailPlusIconViewRL.setId(1);
                                        RelativeLayout.LayoutParams imageViewEmailActionsParams = new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        ImageView emailActionsIV = new ImageView(this);
                                        // The ids only need to be unique inside one row's
                                        // RelativeLayout. The plus icon's LEFT_OF rule uses 1000
                                        // to sit left of the mail icon, so every row can reuse the
                                        // same ids.
                                        emailActionsIV.setId(1000);
                                        emailActionsIV.setTag("mail");
                                        emailActionsIV.setLayoutParams(imageViewEmailActionsParams);
                                        imageViewEmailActionsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        imageViewEmailActionsParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                        emailActionsIV.setPadding(10, 10, 20, 10);
                                        emailActionsIV.setImageResource(R.drawable.email_icon);

                                        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        ImageView imageViewPlus = new ImageView(this);
                                        imageViewPlus.setLayoutParams(imageViewParams);
                                        imageViewParams.addRule(RelativeLayout.LEFT_OF, emailActionsIV.getId());
                                        imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                        imageViewPlus.setPadding(10, 10, 20, 10);
                                        imageViewPlus.setImageResource(R.drawable.add);

                                        LinearLayout.LayoutParams emailLayoutParams = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        TextInputLayout emailInputLayout = new TextInputLayout(this);
                                        emailInputLayout.setTag("email");
                                        emailInputLayout.setLayoutParams(emailLayoutParams);
                                        if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                            emailInputLayout.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                                        else
                                            emailInputLayout.setHint(editContactsInformationList.get(j).getFieldName());
                                        TextInputEditText emailText = new TextInputEditText(this);

                                        emailInputLayout.addView(emailText);
                                        emailText.setTag("email");
                                        emailText.setMaxLines(1);
                                        emailText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                        emailText.setText(emailID.get(k).toString());

                                        // Only the first stored address goes into allViewInstance.
                                        // Every address goes into emailInstanceView.
                                        if (k==0){
                                            allViewInstance.add(emailText);
                                            emailInstanceView.add(emailText);
                                        }else {
                                            emailInstanceView.add(emailText);
                                        }

                                        sectionViews.add(emailInputLayout);
                                        sectionViews.add(emailActionsIV);

                                        imageViewPlus.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                boolean isTotalEmailFieldHasText = true;
                                                // Adding a row is refused while any email-tagged
                                                // TextInputEditText in allViewInstance is empty.
                                                for (View viewsF : allViewInstance) {
                                                    if (viewsF instanceof TextInputEditText) {
                                                        if (viewsF.getTag() != null) {
                                                            TextInputEditText emailIDEditText = (TextInputEditText) viewsF;
                                                            if (emailIDEditText.getTag().toString().equalsIgnoreCase("email")) {
                                                                if (emailIDEditText.getText().toString().isEmpty()){
                                                                    isTotalEmailFieldHasText = false;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                if (isTotalEmailFieldHasText){
                                                    // This reads emailPlusIconViewRL at tap time, which
                                                    // is the container built last, and calls
                                                    // plusIconClick only while it holds fewer than 10
                                                    // rows.
                                                    if (emailPlusIconViewRL.getChildCount() < 10)
                                                        plusIconClick();
                                                }else {
                                                    Toast.makeText(CreateNewContactActivity.this, "Please enter email", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                        emailActionsIV.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The tag, not the image, carries the opt-in state,
                                                // and this toggle reads only the tag. emailOptViews
                                                // keeps these icons in row order.
                                                if(view.getTag().toString().equalsIgnoreCase("email")){
                                                    ImageView imageView = (ImageView) view;
                                                    imageView.setTag("noEmail");
                                                    imageView.setImageResource(R.drawable.no_email);
                                                }else {
                                                    ImageView imageView = (ImageView) view;
                                                    imageView.setTag("email");
                                                    imageView.setImageResource(R.drawable.email_icon);
                                                }
                                            }
                                        });
                                        if(emailOpt != null){
                                            // contactEmailOpt must have an entry for each address
                                            // in contactEmail. "0" means email allowed and gets
                                            // the email_icon with tag "email"; any other value
                                            // means opted out and gets tag "noEmail".
                                            if(emailOpt.get(k).toString().equalsIgnoreCase("0")){
                                                emailActionsIV.setImageResource(R.drawable.email_icon);
                                                emailActionsIV.setTag("email");
                                            }else{
                                                emailActionsIV.setImageResource(R.drawable.no_email);
                                                emailActionsIV.setTag("noEmail");
                                            }
                                        }
                                        wholeEmailView.addView(emailInputLayout);
                                        wholeEmailView.addView(emailActionsIV);
                                        wholeEmailView.addView(imageViewPlus);
                                        sectionViews.add(wholeEmailView);
                                        emailOptViews.add(emailActionsIV);
                                        emailPlusIconViewRL.addView(wholeEmailView);
                                        mainLayout.addView(emailPlusIconViewRL);
                                    }
                                }
                            }else{
                                newEmailLayout = new RelativeLayout(this);
                                RelativeLayout.LayoutParams emailLayoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                newEmailLayout.setLayoutParams(emailLayoutParams);
                                emailPlusIconViewRL = new LinearLayout(this);
                                emailPlusIconViewRL.setOrientation(LinearLayout.VERTICAL);
                                emailPlusIconViewRL.setId(1);
                                RelativeLayout.LayoutParams imageViewEmailActionsParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                ImageView emailActionsIV = new ImageView(this);
                                emailActionsIV.setId(1000);
                                emailActionsIV.setTag("email");
                                emailActionsIV.setLayoutParams(imageViewEmailActionsParams);
                                imageViewEmailActionsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                imageViewEmailActionsParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                emailActionsIV.setPadding(10, 10, 20, 10);
                                emailActionsIV.setImageResource(R.drawable.email_icon);

                                RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                ImageView imageViewPlus = new ImageView(this);
                                imageViewPlus.setLayoutParams(imageViewParams);
                                imageViewParams.addRule(RelativeLayout.LEFT_OF, emailActionsIV.getId());
                                imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                imageViewPlus.setPadding(10, 10, 20, 10);
                                imageViewPlus.setImageResource(R.drawable.add);

                                LinearLayout.LayoutParams emailLayoutParams2 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                TextInputLayout emailInputLayout = new TextInputLayout(this);
                                emailInputLayout.setTag("email");
                                emailInputLayout.setLayoutParams(emailLayoutParams2);
                                if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                    emailInputLayout.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                                else
                                    emailInputLayout.setHint(editContactsInformationList.get(j).getFieldName());
                                TextInputEditText emailText = new TextInputEditText(this);

                                emailInputLayout.addView(emailText);
                                emailText.setTag("email");
                                emailText.setMaxLines(1);
                                emailText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                                // In the new-contact path, the single email field goes into
                                // allViewInstance but not into emailInstanceView.
                                allViewInstance.add(emailText);

                                sectionViews.add(emailInputLayout);
                                sectionViews.add(imageViewPlus);

                                imageViewPlus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        boolean isTotalEmailFieldHasText = true;
                                        for (View viewsF : allViewInstance) {
                                            if (viewsF instanceof TextInputEditText) {
                                                if (viewsF.getTag() != null) {
                                                    TextInputEditText emailIDEditText = (TextInputEditText) viewsF;
                                                    if (emailIDEditText.getTag().toString().equalsIgnoreCase("email")) {
                                                        if (emailIDEditText.getText().toString().isEmpty()){
                                                            isTotalEmailFieldHasText = false;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (isTotalEmailFieldHasText){
                                            if (emailPlusIconViewRL.getChildCount() < 10)
                                                plusIconClick();
                                        }else {
                                            Toast.makeText(CreateNewContactActivity.this, "Please enter email", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                                emailActionsIV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(view.getTag().toString().equalsIgnoreCase("email")){
                                            ImageView imageView = (ImageView) view;
                                            imageView.setTag("noEmail");
                                            imageView.setImageResource(R.drawable.no_email);
                                        }else {
                                            ImageView imageView = (ImageView) view;
                                            imageView.setTag("email");
                                            imageView.setImageResource(R.drawable.email_icon);
                                        }
                                    }
                                });
                                newEmailLayout.addView(emailInputLayout);
                                newEmailLayout.addView(emailActionsIV);
                                newEmailLayout.addView(imageViewPlus);
                                emailOptViews.add(emailActionsIV);
                                sectionViews.add(emailActionsIV);
                                emailPlusIconViewRL.addView(newEmailLayout);
                                mainLayout.addView(emailPlusIconViewRL);

                                // Adding the whole container means collapsing the section hides
                                // every email row together.
                                sectionViews.add(emailPlusIconViewRL);
                            }
                        }else if (editContactsInformationList.get(j).getValidationType().equals("Date")) {
                            TextInputLayout lyt_Date = new TextInputLayout(this);
                            if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                lyt_Date.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                            else
                                lyt_Date.setHint(editContactsInformationList.get(j).getFieldName());
                            TextInputEditText edt_Date = new TextInputEditText(this);
                            edt_Date.setFocusable(false);
                            lyt_Date.addView(edt_Date);
                            showDatePicker(edt_Date);
                            if (offRecResponseObj != null) {
                                if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("date Formate")) {
                                    edt_Date.setText(offRecResponseObj.getString("date Formate"));
                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("specify the character limit")) {
                                    edt_Date.setText(offRecResponseObj.getString("specify the character limit"));
                                } else {
                                    edt_Date.setText(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                                }
                            }
                            allViewInstance.add(edt_Date);


                            sectionViews.add(lyt_Date);
                            mainLayout.addView(lyt_Date);
                        }
                        else if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                            LinearLayout.LayoutParams editText1Params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            editText1Params.setMargins(0, 10, 0, 10);
                            final EditText descriptionEditText = new EditText(this);
                            descriptionEditText.setLayoutParams(editText1Params);
                            // setHeight takes raw pixels, so this is 150 px whatever the screen
                            // density.
                            descriptionEditText.setHeight(150);
                            descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                            descriptionEditText.setVerticalScrollBarEnabled(true);
                            // This requires a non-null field value. An offline record overrides it
                            // further down.
                            if (!editContactsInformationList.get(j).getFieldValue().isEmpty())
                                descriptionEditText.setText(editContactsInformationList.get(j).getFieldValue());
                            descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                            descriptionEditText.setHint(editContactsInformationList.get(j).getFieldName());
                            descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    // While the text area has focus, it stops its parents from
                                    // taking over touches so its own content can scroll. Returning
                                    // false still lets the EditText handle the touch.
                                    if (descriptionEditText.hasFocus()) {
                                        view.getParent().requestDisallowInterceptTouchEvent(true);
                                        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                                            case MotionEvent.ACTION_SCROLL:
                                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                                return true;
                                        }
                                    }
                                    return false;
                                }
                            });
                            if (offRecResponseObj != null) {
                                if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("specify the character limit")) {
                                    descriptionEditText.setText(offRecResponseObj.getString("specify the character limit"));
                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("description")) {
                                    descriptionEditText.setText(offRecResponseObj.getString("description"));
                                } else {
                                    descriptionEditText.setText(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                                }
                            }
                            allViewInstance.add(descriptionEditText);
                            sectionViews.add(descriptionEditText);

                            mainLayout.addView(descriptionEditText);
                        }
                        else {
                            TextInputLayout editTextParent = new TextInputLayout(this);
                            if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                editTextParent.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                            else
                                editTextParent.setHint(editContactsInformationList.get(j).getFieldName());

                            TextInputEditText editText = new TextInputEditText(this);
                            // The number keyboard is picked by the display name "Phone" (any
                            // case), not by field id. Other phone fields keep the default input
                            // type.
                            if (editContactsInformationList.get(j).getFieldName().equalsIgnoreCase("Phone")) {
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }

                            editTextParent.addView(editText);
                            editText.setMaxLines(1);
                            if (offRecResponseObj != null) {

                                if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("email")) {
                                    editText.setText(offRecResponseObj.getString("email"));

                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("first_name")) {
                                    editText.setText(offRecResponseObj.getString("first_name"));
                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("last_name")) {
                                    editText.setText(offRecResponseObj.getString("last_name"));
                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("mobile_phone")) {
                                    editText.setText(offRecResponseObj.getString("mobile_phone"));

                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("fax")) {
                                    editText.setText(offRecResponseObj.getString("fax"));

                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("company_name")) {
                                    editText.setText(offRecResponseObj.getString("company_name"));

                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("website")) {
                                    editText.setText(offRecResponseObj.getString("website"));

                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("source_name")) {
                                    editText.setText(offRecResponseObj.getString("source_name"));

                                } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("Text length")) {
                                    editText.setText(offRecResponseObj.getString("Text length"));

                                } else {
                                    editText.setText(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                                }
                            }
                            allViewInstance.add(editText);
                            sectionViews.add(editTextParent);

                            mainLayout.addView(editTextParent);
                        }

                    }
                    else if (editContactsInformationList.get(j).getValidationType().equals(""))
                    {
                        // Fields without a validation type only get a placeholder input, not shown on screen
                        TextInputEditText placeholderEditText = new TextInputEditText(this);
                        // This runs before the checkbox, radio and singleSelect checks. A field of
                        // any of those types with an empty validation type ends here, and
                        // allViewInstance still gets one entry for it.
                        allViewInstance.add(placeholderEditText);
                    }
                    else if (editContactsInformationList.get(j).getFieldType().equals("checkbox"))
                    {
                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setText(editContactsInformationList.get(j).getFieldName());
                        checkBox.setTextColor(getResources().getColor(R.color.black));
                        if(offRecResponseObj != null){

                            // Only phoneoptout and emailoptout are restored, each from the string
                            // "true" in any case. Other checkboxes stay unchecked.
                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("phoneoptout")) {
                                if(offRecResponseObj.getString("phoneoptout").equalsIgnoreCase("true")){
                                    checkBox.setChecked(true);
                                }else{
                                    checkBox.setChecked(false);
                                }
                            } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("emailoptout")) {
                                if(offRecResponseObj.getString("emailoptout").equalsIgnoreCase("true")){
                                    checkBox.setChecked(true);
                                }else{
                                    checkBox.setChecked(false);
                                }
                            }
                        }
                        allViewInstance.add(checkBox);
                        sectionViews.add(checkBox);

                        mainLayout.addView(checkBox);

                    }else if (editContactsInformationList.get(j).getFieldType().equals("radio"))
                    {
                        View individualLine = new View(this);
                        individualLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                        individualLine.setBackgroundColor(getResources().getColor(R.color.lightgray));
                        LinearLayout ll = new LinearLayout(this);
                        ll.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout.LayoutParams weightTVParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        LinearLayout ansRadioGrpLL = new LinearLayout(this);
                        ansRadioGrpLL.setOrientation(LinearLayout.HORIZONTAL);
                        final TextView fieldName = new TextView(this);
                        fieldName.setLayoutParams(weightTVParams);
                        fieldName.setText(editContactsInformationList.get(j).getFieldName());

                        final RadioGroup radioGrp = new RadioGroup(this);
                        radioGrp.setOrientation(RadioGroup.HORIZONTAL);

                        final RadioButton yesButton = new RadioButton(this);
                        final RadioButton noButton = new RadioButton(this);

                        LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                        yesButton.setLayoutParams(radioButtonParams);
                        noButton.setLayoutParams(radioButtonParams);

                        // With these ids, getCheckedRadioButtonId gives 0 for Yes, 1 for No and -1
                        // when neither is checked.
                        yesButton.setId(0);
                        noButton.setId(1);

                        yesButton.setText("Yes");
                        noButton.setText("No");
                        yesButton.setTextColor(getResources().getColor(R.color.black));
                        noButton.setTextColor(getResources().getColor(R.color.black));

                        if(offRecResponseObj != null){
                        // Every radio field is restored from the existing_customer key whatever
                        // its own field id. "y" checks Yes, "n" checks No, and any other value
                        // leaves both clear.
                        if(!offRecResponseObj.isNull("existing_customer")){
                            if (offRecResponseObj.getString("existing_customer").equalsIgnoreCase("n")) {
                                noButton.setChecked(true);
                            } else if (offRecResponseObj.getString("existing_customer").equalsIgnoreCase("y")) {
                                yesButton.setChecked(true);
                            } else {
                                radioGrp.clearCheck();
                            }
                        }
                        }
                        // No is added first, so it shows to the left of Yes.
                        radioGrp.addView(noButton);
                        radioGrp.addView(yesButton);
                        ll.addView(fieldName);
                        ll.addView(radioGrp);
                        allViewInstance.add(radioGrp);
                        sectionViews.add(ll);

                        mainLayout.addView(ll);
                        mainLayout.addView(individualLine);
                    }
                    else if (editContactsInformationList.get(j).getFieldType().equals("singleSelect")){
                        materialSpinner = new MaterialSpinner(this);

                        materialSpinner.setHint(editContactsInformationList.get(j).getFieldName());
                        materialSpinner.setFloatingLabelText(editContactsInformationList.get(j).getFieldName());
                        materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                        fieldId = editContactsInformationList.get(j).getFieldId();

                        // The spinner is attached to the layout before its value is assigned
                        // below.
                        allViewInstance.add(materialSpinner);
                        sectionViews.add(materialSpinner);

                        mainLayout.addView(materialSpinner);
                        if(offRecResponseObj != null){
                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("company_Type")) {
                                assignValuesToDropDown(offRecResponseObj.getString("company_Type"));
                            } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("industry_type")) {
                                assignValuesToDropDown(offRecResponseObj.getString("industry_type"));
                            } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("no_of_employees")) {
                                assignValuesToDropDown(offRecResponseObj.getString("no_of_employees"));
                            } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("revenue")) {
                                assignValuesToDropDown(offRecResponseObj.getString("revenue"));
                            } else if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("Market Capacity")) {
                                assignValuesToDropDown(offRecResponseObj.getString("Market Capacity"));
                            } else if (fieldId.equalsIgnoreCase("Dropdowns")){
                                assignValuesToDropDown(offRecResponseObj.getString("Dropdowns"));
                            } else {
                                assignValuesToDropDown(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                            }
                        } else {
                            if (editContactsInformationList.get(j).getFieldValue() != null)
                                assignValuesToDropDown(editContactsInformationList.get(j).getFieldValue());
                        }
                    }
                    else if (editContactsInformationList.get(j).getFieldType().equals("textWithReadOnly")){
                        final TextInputEditText finalLookupstextInputEditText = new TextInputEditText(this);
                        finalLookupstextInputEditText.setFocusable(false);

                        if(editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("account")){
                            String fieldName = editContactsInformationList.get(j).getFieldName();
                            accountLayout = new RelativeLayout(this);
                            TextInputLayout editTxtLayout = new TextInputLayout(this);
                            editTxtLayout.setId(10);
                            if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                editTxtLayout.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                            else
                                editTxtLayout.setHint(editContactsInformationList.get(j).getFieldName());
                            LinearLayout.LayoutParams lyt_info = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lyt_info.setMargins(0,10,0,0);
                            accountTextView = new TextInputEditText(this);
                            accountTextView.setId(2);
                            accountTextView.setPadding(10,10,10,10);
                            editTxtLayout.setLayoutParams(lyt_info);
                            accountTextView.setTextSize(16);
                            accountTextView.setTag(editContactsInformationList.get(j).getFieldName());
                            // The input's own background is removed. The 2 px black View placed
                            // below the layout with id 10 draws its line instead.
                            accountTextView.setBackground(null);
                            accountTextView.setFocusable(false);
                            RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            imageViewParams.setMargins(0,10,10,0);
                            ImageView imageViewPlus = new ImageView(this);
                            imageViewPlus.setLayoutParams(imageViewParams);
                            // -1 is RelativeLayout.TRUE, so the plus icon sticks to the right
                            // edge.
                            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                            imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            imageViewPlus.setBackgroundResource(R.drawable.add);
                            imageViewPlus.setLayoutParams(imageViewParams);

                            imageViewPlus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Connectivity is checked at tap time. Offline, the shared
                                    // builder is given a fresh title and message and a new alert
                                    // is shown.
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

                            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                            lineParams.setMargins(0,2,0,0);
                            View line = new View(this);
                            lineParams.addRule(RelativeLayout.BELOW, editTxtLayout.getId());
                            line.setLayoutParams(lineParams);
                            line.setBackgroundColor(ContextCompat.getColor(this, R.color.black));

                            editTxtLayout.addView(accountTextView);
                            accountLayout.addView(editTxtLayout);
                            accountLayout.addView(imageViewPlus);
                            accountLayout.addView(line);
                            allViewInstance.add(accountTextView);
                            sectionViews.add(accountLayout);

                            mainLayout.addView(accountLayout);
                            sectionViews.add(line);
                            accountFieldId = editContactsInformationList.get(j).getFieldId();
                            // Tag "4" routes a tap to accountFieldId.
                            finalLookupstextInputEditText.setTag("4");
                            accountTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showLookUP(accountTextView, accountFieldId);
                                }
                            });
                            if(offRecResponseObj != null){
                                accountTextView.setText(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                            }


                        } else {
                            TextInputLayout lookupsTextInputLayout = new TextInputLayout(this);
                            if (editContactsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                lookupsTextInputLayout.setHint(editContactsInformationList.get(j).getFieldName() + "*");
                            else
                                lookupsTextInputLayout.setHint(editContactsInformationList.get(j).getFieldName());
                            if (!editContactsInformationList.get(j).getFieldValue().isEmpty())
                                finalLookupstextInputEditText.setText(editContactsInformationList.get(j).getFieldValue());
                            lookupsTextInputLayout.addView(finalLookupstextInputEditText);
                            allViewInstance.add(finalLookupstextInputEditText);
                            sectionViews.add(lookupsTextInputLayout);
                            mainLayout.addView(lookupsTextInputLayout);

                            // Tags "1", "2" and "3" mark assigned_to, product and campaign_name.
                            // The click handler below maps each tag to the field id saved here.
                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("assigned_to")){
                                assignedFieldId = editContactsInformationList.get(j).getFieldId();
                                finalLookupstextInputEditText.setTag("1");
                            }
                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("product")){
                                productFieldId = editContactsInformationList.get(j).getFieldId();
                                finalLookupstextInputEditText.setTag("2");
                            }
                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("campaign_name")){
                                campaignFieldId = editContactsInformationList.get(j).getFieldId();
                                finalLookupstextInputEditText.setTag("3");
                            }
                        }
                        finalLookupstextInputEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tag chooses which saved field id is passed to showLookUP.
                                // When no tag matches, lookUpFieldId keeps the value of the last
                                // lookup.
                                if (finalLookupstextInputEditText.getTag().equals("1")) {
                                    lookUpFieldId = assignedFieldId;
                                }
                                if (finalLookupstextInputEditText.getTag().equals("2")) {
                                    lookUpFieldId = productFieldId;
                                }
                                if (finalLookupstextInputEditText.getTag().equals("3")) {
                                    lookUpFieldId = campaignFieldId;
                                }
                                if (finalLookupstextInputEditText.getTag().equals("4")) {
                                    lookUpFieldId = accountFieldId;
                                }
                                showLookUP(finalLookupstextInputEditText, lookUpFieldId);
                                System.out.println("tag: "+finalLookupstextInputEditText.getTag());
                            }
                        });
                    } else if (editContactsInformationList.get(j).getFieldType().equals("textarea")){
                        LinearLayout.LayoutParams editText1Params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        editText1Params.setMargins(0,10,0,10);
                        final EditText descriptionEditText = new EditText(this);
                        descriptionEditText.setLayoutParams(editText1Params);
                        descriptionEditText.setHeight(150);
                        descriptionEditText.setGravity(Gravity.TOP| Gravity.LEFT);
                        descriptionEditText.setVerticalScrollBarEnabled(true);
                        descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                        descriptionEditText.setHint(editContactsInformationList.get(j).getFieldName());
                        descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (descriptionEditText.hasFocus()) {
                                    view.getParent().requestDisallowInterceptTouchEvent(true);
                                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                                        case MotionEvent.ACTION_SCROLL:
                                            view.getParent().requestDisallowInterceptTouchEvent(false);
                                            return true;
                                    }
                                }
                                return false;
                            }
                        });
                        if(offRecResponseObj != null){
                            descriptionEditText.setText(offRecResponseObj.getString(editContactsInformationList.get(j).getFieldId()));
                        }
                        allViewInstance.add(descriptionEditText);
                        sectionViews.add(descriptionEditText);

                        mainLayout.addView(descriptionEditText);
                    }
                }
                // The address section is built above from its own lists and never fills
                // sectionViews. So it gets no sectionViewsList entry and no collapse arrow. Only
                // non-empty lists are added, and a fresh list starts the next section.
                if (i!=addressPos){
                    if(sectionViews.size()>0){
                        sectionViewsList.add(sectionViews);
                    }
                    sectionViews = new ArrayList<>();
                }
                // The same allViewInstance list is added once per section, so every entry of
                // viewList is one shared list holding the views of all sections.
                viewList.add(allViewInstance);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Arrow j is tagged j and opens sectionViewsList entry j. This only lines up while every
        // non-address section adds at least one view and finishes without a JSONException. An
        // empty or aborted section still adds its arrow but no list entry, which moves every later
        // arrow onto the next section's views.
        for (int j = 0; j<collapseExpandImage.size(); j++){
            final ImageView imageView = (ImageView) collapseExpandImage.get(j);
            imageView.setTag(j);
            imageView.setOnClickListener(new View.OnClickListener() {
                // setId with plain integers trips the ResourceType lint check.
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View view) {
                    // The image id holds the section state: 1 = expanded, 0 = collapsed
                    if(imageView.getId()!=0)
                        imageView.setId(1);
                    // This reassigns the shared sectionViews field to the tapped section's list.
                    // Anything that appends to sectionViews after a tap would add to that section.
                    sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));
                    if(imageView.getId()==1){
                    for(int i = 0; i<sectionViews.size();i++){
                        sectionViews.get(i).setVisibility(View.GONE);
                    }
                        imageView.setId(0);
                    }else{
                        for(int i = 0; i<sectionViews.size();i++){
                            sectionViews.get(i).setVisibility(View.VISIBLE);
                        }
                        imageView.setId(1);
                    }
                }
            });
        }
    }

}
