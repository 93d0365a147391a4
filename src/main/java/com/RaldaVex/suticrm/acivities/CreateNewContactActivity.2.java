package com.RaldaVex.suticrm.acivities;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.ContactsInformationModel;
import com.RaldaVex.suticrm.models.CreateContactDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Screen for creating a contact. The save button click handler reads the entered form values
// into a JSON object and then saves the contact either online or offline.
public class CreateNewContactActivity extends AppCompatActivity {

    int arrayLength;
    ArrayList<View> allViewInstance = new ArrayList<>();
    ArrayList<ContactsInformationModel> editContactsInformationList;
    JSONArray jsonArray;
    CreateContactDataModel createContactDataModel;
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    View view = null;
    ArrayList<DropDownModel> primeryCountryList, alternateCountryList;
    JSONObject jsonObjectTotalcontactDetails;
    String selectedCountryId, selectedAlternateCountryId="";
    TextInputEditText alternateCountryET, emailEditText, countryEditText;
    CheckBox sameAddressCB;
    ArrayList<View> emailOptViews;
    JSONArray emailArray;
    String selectedDropDownItem, offAccountId ="", selectedAssignedToLookupId="", selectedCampaignLookupId="",
            selectedProductLookupId ="";
    EditText enterAccountNameET;
    int plusIconClickAccountId;
    String accountId = "";
    JSONObject offRecResponseObj = null;
    ArrayList<View> emailInstanceView;
    OfflineDB offlineDB;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    int addressPos;
    /**
     * This is created once per activity, so keys written on an earlier save click stay in the
     * request unless this click overwrites them.
     */
    JSONObject sendJsonData = new JSONObject();

    /**
     * This registers the save handler. findViewById requires the content view containing saveRL to
     * be set first.
     */
    public void UIonClickActions() {
        final RelativeLayout saveRL = (RelativeLayout) findViewById(R.id.saveRL);
        saveRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("size" + viewList.size());
                // This is reset on every click because the offsets are rebuilt from the first
                // section each time.
                arrayLength = 0;
                if (jsonObjectTotalcontactDetails != null) {
                    int last = 0;
                    // Sections are read under the keys "1" up to length minus one, and viewList
                    // entry i - 1 holds the views used for key i.
                    for (int i = 1; i < jsonObjectTotalcontactDetails.length(); i++) {
                        allViewInstance = viewList.get(i - 1);
                        editContactsInformationList = new ArrayList<>();
                        try {
                            jsonArray = jsonObjectTotalcontactDetails.getJSONArray(String.valueOf(i));
                            if(i != addressPos){
                                arrayLength = arrayLength + jsonArray.length();
                            }

                            if (i == addressPos) {
                                last = last + jsonArray.length();
                            }
                            if (i == addressPos) {
                                // Address fields alternate: even positions are primary, odd positions alternate
                                int textAreaLength = 0;
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    // The view index is a running offset. arrayLength counts the
                                    // fields of the earlier sections that are not the address
                                    // section, and textAreaLength counts the address views already
                                    // used. With a 5-field section before a 10-field address
                                    // section, primary views sit at 5 to 9 and alternate views at
                                    // 10 to 14.
                                    view = allViewInstance.get(arrayLength + textAreaLength);
                                    editContactsInformationList.add(new ContactsInformationModel(jsonArray.get(j).toString()));
                                    if (j % 2 == 0) {
                                        if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                            textAreaLength = textAreaLength + 1;
                                            TextInputEditText emailEditText = (TextInputEditText) view;
                                            sendJsonData.put(editContactsInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                        } else if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                            textAreaLength = textAreaLength + 1;
                                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")) {
                                                // A null id clears both values. An empty id means
                                                // nothing was picked from the list, so the typed
                                                // country name is matched case-insensitively against
                                                // primeryCountryList.
                                                if (selectedCountryId != null) {
                                                    if (selectedCountryId.isEmpty()) {
                                                        if (!countryEditText.getText().toString().isEmpty()) {
                                                            String enteredText = countryEditText.getText().toString();
                                                            for (int country = 0; country < primeryCountryList.size(); country++) {
                                                                if (primeryCountryList.get(country).getCategory().equalsIgnoreCase(enteredText)) {
                                                                    selectedDropDownItem = primeryCountryList.get(country).getId();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        selectedDropDownItem = selectedCountryId;
                                                    }
                                                } else {
                                                    selectedCountryId = "";
                                                    selectedDropDownItem = "";
                                                }
                                            } else {
                                                MaterialSpinner primary_country = (MaterialSpinner) view;
                                                if (primary_country != null && primary_country.getSelectedItem() != null) {
                                                    try {
                                                        DropDownModel dropDownModel = (DropDownModel) primary_country.getSelectedItem();
                                                        selectedDropDownItem = dropDownModel.getId();
                                                    } catch (Exception e) {
                                                        selectedDropDownItem = "";
                                                    }
                                                }
                                            }

                                            sendJsonData.put(editContactsInformationList.get(j).getFieldId(), selectedDropDownItem);
                                        }
                                    }
                                }
                                // This second pass over the same fields takes the odd positions,
                                // so the view list must hold all primary address views before any
                                // alternate one. The loop appends each field again, but get(j)
                                // still returns the first-pass model for the same position.
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    view = allViewInstance.get(arrayLength + textAreaLength);
                                    editContactsInformationList.add(new ContactsInformationModel(jsonArray.get(j).toString()));
                                    if(j%2 !=0){
                                        if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                            textAreaLength = textAreaLength + 1;
                                            TextInputEditText emailEditText = (TextInputEditText) view;
                                            sendJsonData.put(editContactsInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                        } else if (editContactsInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                            textAreaLength = textAreaLength + 1;
                                            if (editContactsInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_country")) {
                                                if (selectedAlternateCountryId != null) {
                                                    if (selectedAlternateCountryId.isEmpty()) {
                                                        if (!alternateCountryET.getText().toString().isEmpty()) {
                                                            String enteredText = alternateCountryET.getText().toString();
                                                            for (int country = 0; country < alternateCountryList.size(); country++) {
                                                                // Unlike the primary country, the typed alternate
                                                                // name must match the category exactly, including
                                                                // case.
                                                                if (alternateCountryList.get(country).getCategory().equals(enteredText)) {
                                                                    selectedDropDownItem = alternateCountryList.get(country).getId();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        selectedDropDownItem = selectedAlternateCountryId;
                                                    }
                                                } else {
                                                    selectedAlternateCountryId = "";
                                                    selectedDropDownItem = "";
                                                }
                                            } else {
                                                MaterialSpinner alternate_country = (MaterialSpinner) view;
                                                if (alternate_country != null && alternate_country.getSelectedItem() != null) {
                                                    try {
                                                        DropDownModel dropDownModel = (DropDownModel) alternate_country.getSelectedItem();
                                                        selectedDropDownItem = dropDownModel.getId();
                                                    } catch (Exception e) {
                                                        selectedDropDownItem = "";
                                                    }
                                                }
                                            }

                                            sendJsonData.put(editContactsInformationList.get(j).getFieldId(), selectedDropDownItem);
                                        }
                                    }


                                }
                            }
                            else {
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    editContactsInformationList.add(new ContactsInformationModel(jsonArray.get(k).toString()));
                                    // last counts the fields of all earlier sections, the address
                                    // section included, so each section's views must follow the
                                    // earlier sections' views in the same list. With sections of
                                    // 5, 10 and 4 fields, the third section reads views 15 to 18.
                                    view = allViewInstance.get(last + k);
                                    if (editContactsInformationList.get(k).getFieldType().equals("text")) {
                                        if (editContactsInformationList.get(k).getFieldId().equals("email")) {
                                            emailEditText = (TextInputEditText) view;
                                            String email = emailEditText.getText().toString();
                                            emailArray = new JSONArray();
                                            ArrayList<Integer> valuesList = new ArrayList<>();
                                            emailArray.put(emailEditText.getText().toString());
                                            List<String> emailValues = new ArrayList<>();
                                            for (View emailView : allViewInstance) {
                                                // This gathers every field tagged "email" in this
                                                // section's view list, in list order, not just the
                                                // one at this position.
                                                if (emailView instanceof TextInputEditText && emailView.getTag() != null) {
                                                    if (((TextInputEditText) emailView).getTag().toString().equalsIgnoreCase("email")) {
                                                        emailValues.add(((TextInputEditText) emailView).getText().toString());
                                                        valuesList.add(0);
                                                    }

                                                }
                                            }
                                            List<Integer> emailOptValues = new ArrayList<>();
                                            // Opt flags follow emailOptViews order: 0 for a view
                                            // tagged "email", 1 for any other tag.
                                            for (View optView : emailOptViews) {
                                                if (optView.getTag().toString().equalsIgnoreCase("email")) {
                                                    emailOptValues.add(0);
                                                } else {
                                                    emailOptValues.add(1);
                                                }

                                            }
                                            // When an offline record is being edited, the
                                            // addresses come from emailInstanceView instead of the
                                            // tagged fields.
                                            if (offRecResponseObj != null) {
                                                List<String> instanceEmails = new ArrayList<>();
                                                for (int j=0; j<emailInstanceView.size(); j++) {
                                                    instanceEmails.add(((TextInputEditText) emailInstanceView.get(j)).getText().toString());
                                                }
                                                sendJsonData.put("contactEmail", new JSONArray(instanceEmails));
                                            } else {
                                                sendJsonData.put("contactEmail", new JSONArray(emailValues));
                                            }

                                            sendJsonData.put("contactEmailOpt", new JSONArray(emailOptValues));
                                            // The id list is always sent empty and the single
                                            // "email" key blank, so addresses travel only in
                                            // contactEmail.
                                            sendJsonData.put("contactEmailId", new JSONArray());
                                            sendJsonData.put("email", "");
                                        } else if (editContactsInformationList.get(k).getValidationType().equals("Date")) {
                                            emailEditText = (TextInputEditText) view;
                                            String date = emailEditText.getText().toString();
                                            sendJsonData.put(editContactsInformationList.get(k).getFieldId(), emailEditText.getText().toString());
                                        } else if (editContactsInformationList.get(k).getFieldId().equalsIgnoreCase("Description")) {
                                            // Description is read as a plain EditText, unlike the
                                            // other text fields.
                                            EditText description = (EditText) view;
                                            String email = description.getText().toString();
                                            sendJsonData.put(editContactsInformationList.get(k).getFieldId(), description.getText().toString());
                                        }
                                        else {
                                            emailEditText = (TextInputEditText) view;
                                            String email = emailEditText.getText().toString();
                                            sendJsonData.put(editContactsInformationList.get(k).getFieldId(), emailEditText.getText().toString());
                                        }
                                    } else if (editContactsInformationList.get(k).getFieldType().equals("checkbox")) {
                                        // These are sent as the strings "true" and "false", not
                                        // JSON booleans.
                                        if (((CheckBox) view).isChecked()) {
                                            sendJsonData.put(editContactsInformationList.get(k).getFieldId(), "true");
                                        } else {
                                            sendJsonData.put(editContactsInformationList.get(k).getFieldId(), "false");
                                        }
                                    } else if (editContactsInformationList.get(k).getFieldType().equals("radio")) {
                                        RadioGroup radioButton = (RadioGroup) view;
                                        // The value stays null when the group has no children, and
                                        // putting null removes the fieldId key from the request. A
                                        // checked "yes" button in any case gives "y", any other
                                        // checked button gives "n", and no checked button gives
                                        // "".
                                        String radioButtonValue = null;
                                        for (int pos = 0; pos < radioButton.getChildCount(); pos++) {
                                            RadioButton radioButton1 = (RadioButton) radioButton.getChildAt(pos);
                                            if (radioButton1 == null) {
                                                radioButtonValue = "";
                                                break;
                                            }
                                            if (radioButton1.isChecked()) {
                                                radioButtonValue = radioButton1.getText().toString().equalsIgnoreCase("yes") ? "y" : "n";
                                                break;
                                            }
                                            radioButtonValue = "";
                                        }
                                        sendJsonData.put(editContactsInformationList.get(k).getFieldId(), radioButtonValue);
                                    } else if (editContactsInformationList.get(k).getFieldType().equals("singleSelect")) {
                                        MaterialSpinner materialSpinner = (MaterialSpinner) view;
                                        try {
                                            DropDownModel dropDownModel = (DropDownModel) materialSpinner.getSelectedItem();
                                            selectedDropDownItem = dropDownModel.getId();
                                            // Placeholder entries such as "Please Select" carry an
                                            // id but are sent as an empty value.
                                            if (dropDownModel.getCategory().contains("Please Select") || dropDownModel.getCategory().contains("Please select") ||
                                                    dropDownModel.getCategory().contains("please select") || dropDownModel.getCategory().contains("Please Enter")){
                                                selectedDropDownItem ="";
                                            }
                                        } catch (Exception e) {
                                            selectedDropDownItem = "";
                                        }

                                        sendJsonData.put(editContactsInformationList.get(k).getFieldId(), selectedDropDownItem);
                                    } else if (editContactsInformationList.get(k).getFieldType().equals("textWithReadOnly")) {
                                        TextInputEditText displayData = (TextInputEditText) view;
                                        if (editContactsInformationList.get(k).getFieldId().equals("assigned_to")) {
                                            if (selectedAssignedToLookupId.isEmpty()) {
                                                // An empty lookup falls back to the default employee
                                                // from createContactDataModel.
                                                sendJsonData.put("employeeId", createContactDataModel.getDefEmpId());
                                            }
                                            else {
                                                sendJsonData.put("employeeId", selectedAssignedToLookupId);
                                            }
                                        }
                                        else if (editContactsInformationList.get(k).getFieldId().equals("campaign_name")) {
                                                sendJsonData.put(editContactsInformationList.get(k).getFieldId(), selectedCampaignLookupId);
                                        }
                                        else if (editContactsInformationList.get(k).getFieldId().equals("Product")) {
                                            sendJsonData.put(editContactsInformationList.get(k).getFieldId(), selectedProductLookupId);
                                        }
                                        else if (editContactsInformationList.get(k).getFieldName().equalsIgnoreCase("Account")){
                                           if (!accountId.isEmpty()) {
                                               // Integer.valueOf throws NumberFormatException for a
                                               // non-numeric accountId, and the JSONException
                                               // handlers do not catch it.
                                               sendJsonData.put("accountId", Integer.valueOf(accountId));
                                           }
                                            else if(enterAccountNameET != null) {
                                                if (!enterAccountNameET.getText().toString().isEmpty()) {
                                                    sendJsonData.put("accountId", plusIconClickAccountId);
                                                }
                                            }
                                           else {
                                                if (offAccountId!=null && !offAccountId.isEmpty()) {
                                                    if (!offRecResponseObj.isNull("accountId")) {
                                                        sendJsonData.put("accountId", offRecResponseObj.getString("accountId"));
                                                    }
                                                }
                                            }

                                        }
                                        // This runs for every read-only field, including
                                        // assigned_to and the account field, after the id-specific
                                        // keys above, so the id keys and the displayed text are
                                        // separate entries.
                                        sendJsonData.put(editContactsInformationList.get(k).getFieldId(), displayData.getText().toString());
                                    } else if (editContactsInformationList.get(k).getFieldType().equals("textarea")) {
                                        EditText displayAreaData = (EditText) view;
                                        String email = displayAreaData.getText().toString();
                                        sendJsonData.put(editContactsInformationList.get(k).getFieldId(), displayAreaData.getText().toString());
                                    }
                                }
                                last = last + jsonArray.length();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // A missing contactEmail key or an empty array throws JSONException here,
                        // which skips the save just like a failed check. Only the first address is
                        // tested.
                        if (sendJsonData.getJSONArray("contactEmail").get(0).toString().isEmpty()) {
                             Toast.makeText(CreateNewContactActivity.this, "please enter Email", Toast.LENGTH_SHORT).show();
                        }
                       else if(sendJsonData.get("assigned_to").toString().isEmpty()) {
                            Toast.makeText(CreateNewContactActivity.this, "please select assigned_to", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // This copies the primary address values over any alternate ones
                            // entered. getString throws if a primary key was never written, which
                            // abandons the save.
                            if (sameAddressCB.isChecked()) {
                                String street = sendJsonData.getString("primary_street");
                                String city = sendJsonData.getString("primary_city");
                                String state = sendJsonData.getString("primary_state");
                                String zipcode = sendJsonData.getString("primary_zipcode");
                                String country = sendJsonData.getString("primary_country");
                                sendJsonData.put("alternate_street", street);
                                sendJsonData.put("alternate_city", city);
                                sendJsonData.put("alternate_state", state);
                                sendJsonData.put("alternate_zipcode", zipcode);
                                sendJsonData.put("alternate_country", country);
                            }
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                            if (isInternetPresent) {
                                saveRequestObjectToSaveContact();
                            } else {

                                // A non-empty offAccountId means an existing offline record is
                                // being edited, so it is updated in place instead of added.
                                if (offAccountId != null && !offAccountId.isEmpty()) {

                                    offlineDB = new OfflineDB(CreateNewContactActivity.this);
                                    offlineDB.updateCreateContactsColumn(offAccountId, sendJsonData.toString());
                                    if (CRMSharedPreferences.getEditOfflinePosition(CreateNewContactActivity.this) != 1285) {
                                        CRMSharedPreferences.saveIsFromEdit(CreateNewContactActivity.this, "yes");
                                    }
                                    CRMSharedPreferences.saveOfflineRecordsContactsResponse(CreateNewContactActivity.this, sendJsonData.toString());
                                    Intent intent = new Intent(CreateNewContactActivity.this, MainActivity.class);
                                    intent.putExtra("opening_fragment", "Contacts1");
                                    startActivity(intent);
                                    // Connectivity is checked again after the navigation starts,
                                    // and the sync flag is only set if the device is still
                                    // offline.
                                    isInternetPresent = connectionDetector.isConnectingToInternet();
                                    if (!isInternetPresent){
                                        CRMSharedPreferences.isContactsSync(CreateNewContactActivity.this, "Yes");
                                    }
                                } else {
                                    // New offline records are keyed by the Unix time in seconds.
                                    // For example, 1700000000123 ms gives "1700000000", so two
                                    // saves in the same second produce the same key.
                                    String time = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                                    offlineDB.addCreateContactsColumn(time, sendJsonData.toString());
                                    CRMSharedPreferences.saveOfflineRecordsContactsResponse(CreateNewContactActivity.this, sendJsonData.toString());
                                    Intent intent = new Intent(CreateNewContactActivity.this, MainActivity.class);
                                    intent.putExtra("opening_fragment", "Contacts1");
                                    startActivity(intent);
                                    isInternetPresent = connectionDetector.isConnectingToInternet();
                                    if (!isInternetPresent){
                                        CRMSharedPreferences.isContactsSync(CreateNewContactActivity.this, "Yes");
                                    }
                                }
                            }
                             }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("jsonobject: " + sendJsonData.toString());
                }
            }
        });
    }

}
