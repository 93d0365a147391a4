package com.RaldaVex.suticrm.acivities;

import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.invoice_models.CreateInvoiceDataModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to create a new invoice.
 */
public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {

    TextInputEditText countryEditText, alternateCountryET, emailEditText;
    OfflineDB offlineDB;
    int arrayLength;
    ArrayList<OppInformationModel> editOppInformationList;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    LinearLayout calculatedItemLL;

    ArrayList<DropDownModel> primeryCountryList, alternateCountryList;
    String selectedCountryId, selectedDropDownItem, singleSelectedItemId;
    String selectedAlternateCountryId = "";


    View view = null;

    JSONArray jsonArray;
    boolean isSubjectFieldMandatory;
    CreateInvoiceDataModel createInvoiceDataModel;
    String selectedAssignedToLookupId = "", selectedCampaignLookupId = "", selectedProductLookupId = "";
    int firstArrayLength,
            secondArrayLength,
            thirdArrayLength,
            fourthArrayLength,
            fifthArrayLength,
            sixthArrayLength;

    /**
     * Entry i - 1 holds the views of section i.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<ArrayList<View>>();
    ArrayList<View> allViewInstance = new ArrayList<View>();
    /**
     * Kept across taps and never cleared in this method, so keys from an earlier save stay unless
     * they are overwritten.
     */
    JSONObject sendJsonData = new JSONObject();
    JSONArray emailArray = new JSONArray();
    String termsId = "", accountId = "", primaryCountryId = "", alternateCountryId = "", invoice_term = "";
    JSONObject jsonObjectTotalOppDetails;
    int addressPos;
    String offAccountId = "";


    /**
     * Sets the save button action: collects the values of the dynamic fields, validates them
     * and then builds the line item data.
     */

    public void UIonClickActions() {


        RelativeLayout saveRL = (RelativeLayout) findViewById(R.id.saveRL);
        saveRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("size" + viewList.size());
                // Reset on every tap because the total is summed again below. When the address
                // section is reached it must equal the view count of the sections before it.
                arrayLength = 0;

                // Nothing is collected or validated until the field layout is loaded. Sections are
                // read from keys "1" up to one less than the object's length.
                if (jsonObjectTotalOppDetails != null) {

                    // the last selected drop down item is shared by all fields
                    DropDownModel dropDownModel = null;

/***** Getting All Dynamic Fields Data After clicking save button***/
                    for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
                        allViewInstance = viewList.get(i - 1);
                        // A fresh list per section, so index j always refers to a field of the
                        // current section.
                        editOppInformationList = new ArrayList<OppInformationModel>();
                        try {
                            // A missing key or non-array value throws JSONException, which skips
                            // the rest of this section only. The loop then goes on with the next
                            // section.
                            jsonArray = jsonObjectTotalOppDetails.getJSONArray(
                                    String.valueOf(i));

                            // The address section is left out of the running total because its
                            // views are counted by num.
                            if (i != addressPos) {

                                arrayLength = arrayLength +
                                        jsonArray.length();
                            }

                            // Later offsets are built from these lengths, so each length is stored
                            // before any later section is read. Section 3 always counts as 0
                            // views.
                            if (i == 1) {
                                firstArrayLength = jsonArray.length();
                            }
                            if (i == 2) {
                                secondArrayLength = jsonArray.length();
                            }
                            if (i == 3) {
                                thirdArrayLength = 0;
                            }
                            if (i == 4) {
                                fourthArrayLength = jsonArray.length();
                            }
                            if (i == 5) {
                                fifthArrayLength = jsonArray.length();
                            }
                            if (i == 6) {
                                sixthArrayLength = jsonArray.length();
                            }
                            if (i != addressPos) {
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    editOppInformationList.add(new OppInformationModel(
                                            jsonArray.get(j).toString()));

                                    if (i == 1) {
                                        view = allViewInstance.get(j);

                                    } else if (i == 2) {
                                        // Offsets add up the lengths of earlier sections. For
                                        // example, with 3 fields in section 1 and 4 in section 2,
                                        // field j = 0 of section 4 is view 3 + 4 + 0 = 7, because
                                        // section 3 adds 0.
                                        view = allViewInstance.get(firstArrayLength + j);
                                    } else if (i == 3) {
                                        // the view of the previous field is kept
                                    } else if (i == 4) {
                                        view = allViewInstance.get(firstArrayLength + secondArrayLength + thirdArrayLength + j);
                                    } else if (i == 5) {
                                        view = allViewInstance.get(firstArrayLength + secondArrayLength + thirdArrayLength + fourthArrayLength + j);
                                    } else if (i == 6) {
                                        view = allViewInstance.get(firstArrayLength + secondArrayLength + thirdArrayLength + fourthArrayLength + fifthArrayLength + j);
                                    }


                                    // The cast below must match the view built for this field
                                    // type. A mismatch throws ClassCastException, which the
                                    // JSONException catch does not handle.
                                    if (editOppInformationList.get(j).getFieldType().
                                            equals("text")) {
                                        if (editOppInformationList.get(j).getFieldId()
                                                .equals("email")) {

                                            emailEditText = (TextInputEditText) view;
                                            emailEditText.getText().toString();
                                            emailArray = new JSONArray();
                                            emailArray.put(emailEditText.getText().toString());
                                            List<String> stringList = new ArrayList<String>();
                                            // Every TextInputEditText tagged "email", in any case,
                                            // is gathered from allViewInstance, not just the
                                            // current field.
                                            for (View view : allViewInstance) {

                                                if (view instanceof TextInputEditText) {

                                                    if (view.getTag() != null) {
                                                        TextInputEditText editTextView = (TextInputEditText) view;
                                                        String value = editTextView.getTag().toString();

                                                        if (value.equalsIgnoreCase("email")) {
                                                            stringList.add(((TextInputEditText) view).getText().toString());
                                                        }
                                                    }
                                                }
                                            }
                                            // The addresses are sent as contactEmail.
                                            // contactEmailId is always sent as an empty array and
                                            // email as an empty string.
                                            sendJsonData.put("contactEmail", new JSONArray(stringList));
                                            sendJsonData.put("contactEmailId", new JSONArray());
                                            sendJsonData.put("email", "");

                                        } else if (editOppInformationList.get(j).getValidationType().equals("Date")) {
                                            emailEditText = (TextInputEditText) view;
                                            emailEditText.getText().toString();
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                        } else {
                                            emailEditText = (TextInputEditText) view;
                                            emailEditText.getText().toString();
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                        }
                                    } else if (editOppInformationList.get(j).getFieldType().
                                            equals("checkbox")) {

                                        CheckBox checkBox = (CheckBox) view;
                                        if (checkBox.isChecked()) {
                                            // Checkbox state is sent as the strings "true" and
                                            // "false". The sameAsPrimaryAddress checks further
                                            // down compare against the string "true".
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), "true");
                                        } else {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), "false");
                                        }

                                    } else if (editOppInformationList.get(j).getFieldType().
                                            equals("radio")) {

                                        String selectedRadioGroupValue = null;

                                        RadioGroup radioGroup = (RadioGroup) view;
                                        int count = radioGroup.getChildCount();

                                        // Only a checked button whose text is "yes", in any case,
                                        // maps to "y"; any other checked button maps to "n". A
                                        // null child ends the scan with "". If no button is
                                        // checked the value stays null, and org.json's put with a
                                        // null value removes the key.
                                        for (int p = 0; p < count; p++) {
                                            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(p);
                                            if (radioButton != null) {
                                                if (radioButton.isChecked()) {
                                                    if (radioButton.getText().toString().equalsIgnoreCase("yes")) {
                                                        selectedRadioGroupValue = "y";
                                                    } else {
                                                        selectedRadioGroupValue = "n";
                                                    }
                                                    break;
                                                }
                                            } else {
                                                selectedRadioGroupValue = "";
                                                break;
                                            }
                                        }
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedRadioGroupValue);
                                    } else if (editOppInformationList.get(j).getFieldType().
                                            equals("singleSelect")) {

                                        final MaterialSpinner spinnerSingle = (MaterialSpinner) view;

                                        if (spinnerSingle != null) {
                                            // With no selection, singleSelectedItemId keeps the
                                            // value left by the previous singleSelect field. A
                                            // failed cast sets it to empty.
                                            if (spinnerSingle.getSelectedItem() != null) {

                                                try {
                                                    dropDownModel = ((DropDownModel) spinnerSingle.getSelectedItem());
                                                    singleSelectedItemId = dropDownModel.getId();

                                                } catch (Exception e) {
                                                    singleSelectedItemId = "";
                                                }
                                            }
                                        }

                                        // Connectivity is checked per field. Both branches send
                                        // the id; only without a connection is the status name
                                        // added next to invoice_status.
                                        isInternetPresent = connectionDetector.isConnectingToInternet();
                                        if (isInternetPresent) {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), singleSelectedItemId);
                                        } else {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), singleSelectedItemId);
                                            if (editOppInformationList.get(j).getFieldId()
                                                    .equalsIgnoreCase("invoice_status")) {
                                                sendJsonData.put("invoiceStatusName", dropDownModel.getCategory());

                                            }
                                        }

                                    } else if (editOppInformationList.get(j).getFieldType().
                                            equals("textWithReadOnly")) {

                                        // Date values are stored first, and the field id checks
                                        // below can still add more for the same field.
                                        if (editOppInformationList.get(j).getValidationType().equalsIgnoreCase("Date")) {
                                            TextInputEditText myValueET = (TextInputEditText) view;
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), myValueET.getText().toString());
                                        }
                                        // assigned_to is sent as employeeId, not under its own
                                        // field id. It falls back to the default employee of
                                        // createInvoiceDataModel when no lookup was picked.
                                        if (editOppInformationList.get(j).getFieldId().equals("assigned_to")) {
                                            if (selectedAssignedToLookupId.isEmpty()) {
                                                sendJsonData.put("employeeId", createInvoiceDataModel.getDefEmpId());
                                            } else {
                                                sendJsonData.put("employeeId", selectedAssignedToLookupId);
                                            }
                                        } else if (editOppInformationList.get(j).getFieldId().equals("campaign_name")) {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedCampaignLookupId);
                                        } else if (editOppInformationList.get(j).getFieldId().equals("Product")) {
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedProductLookupId);
                                        } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("Account") || editOppInformationList.get(j).getFieldId().equalsIgnoreCase("invoice_account")) {
                                            EditText myValueET = (EditText) view;
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), myValueET.getText().toString());
                                        }

                                    } else if (editOppInformationList.get(j).getFieldType().
                                            equals("textarea")) {

                                        final EditText alertDescriptionET = (EditText) view;
                                        alertDescriptionET.getText().toString();
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), alertDescriptionET.getText().toString());

                                    }
                                }
                            } else {

                                // Address section, first pass: even positions hold the primary address fields
                                int num = 0;
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    // The view is fetched before the parity check, so at a skipped
                                    // position the same view is fetched again. Address views start
                                    // right after the arrayLength views of earlier sections and
                                    // are used in order: all primary fields, then all alternate
                                    // fields. num advances only for text and singleSelect fields,
                                    // so other types use no view.
                                    view = allViewInstance.get(arrayLength + num);
                                    editOppInformationList.add(new OppInformationModel(
                                            jsonArray.get(j).toString()));
                                    if (j % 2 == 0) {
                                        if (editOppInformationList.get(j).getFieldType().
                                                equalsIgnoreCase("text")) {

                                            num++;
                                            TextInputEditText editTextView = (TextInputEditText) view;
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), editTextView.getText().toString());

                                        } else if (editOppInformationList.get(j).getFieldType().
                                                equalsIgnoreCase("singleSelect")) {
                                            num++;
                                            if (editOppInformationList.get(j).getFieldId()
                                                    .equalsIgnoreCase("primary_country")) {

                                                // The name typed in countryEditText is matched
                                                // ignoring case, and with no match
                                                // selectedDropDownItem keeps its earlier value. The
                                                // id sent below is primaryCountryId, not this
                                                // result.
                                                if (selectedCountryId != null) {
                                                    if (selectedCountryId.isEmpty()) {
                                                        if (!countryEditText.getText().toString().isEmpty()) {
                                                            String countryNameStr = countryEditText.getText().toString();
                                                            for (int k = 0; k < primeryCountryList.size(); k++) {
                                                                if (primeryCountryList.get(k).
                                                                        getCategory().equalsIgnoreCase(countryNameStr)) {
                                                                    selectedDropDownItem = primeryCountryList.get(k).getId();
                                                                    break;

                                                                }
                                                            }
                                                        } else {
                                                            selectedDropDownItem = "";
                                                        }
                                                    } else {
                                                        selectedDropDownItem = selectedCountryId;
                                                    }
                                                } else {
                                                    selectedDropDownItem = "";
                                                }

                                                if (offAccountId != null && !offAccountId.isEmpty()) {
                                                    // Integer.valueOf throws NumberFormatException for a
                                                    // non-numeric offAccountId, and the JSONException
                                                    // catch does not handle it.
                                                    String response = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                                                    JSONObject fieldsObject = new JSONObject(response);

                                                    // With a stored offline record and no
                                                    // primaryCountryId, the stored primary_country is
                                                    // used. If that is null too, the key is not written.
                                                    if (primaryCountryId.isEmpty()) {
                                                        if (!fieldsObject.isNull("primary_country")) {
                                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), fieldsObject.getString("primary_country"));
                                                        }
                                                    } else {
                                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), primaryCountryId);
                                                    }
                                                } else {
                                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), primaryCountryId);
                                                }
                                            } else {
                                                MaterialSpinner spinnerSingle = (MaterialSpinner) view;
                                                if (spinnerSingle != null) {
                                                    if (spinnerSingle.getSelectedItem() != null) {

                                                        try {
                                                            dropDownModel = ((DropDownModel) spinnerSingle.getSelectedItem());
                                                            selectedDropDownItem = dropDownModel.getId();
                                                        } catch (Exception e) {
                                                            selectedDropDownItem = "";
                                                        }
                                                    }


                                                }
                                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedDropDownItem);
                                            }
                                        }
                                    }
                                }

                                // Address section, second pass: odd positions hold the alternate address fields
                                for (int k = 0; k < jsonArray.length(); k++) {

                                    view = allViewInstance.get(arrayLength + num);
                                    // Entries are appended again, so the list now holds each field
                                    // twice. get(k) still reads the entry added in the first pass
                                    // at the same index, which is the same field.
                                    editOppInformationList.add(new OppInformationModel(
                                            jsonArray.get(k).toString()));
                                    if (k % 2 != 0) {

                                        if (editOppInformationList.get(k).getFieldType().
                                                equalsIgnoreCase("text")) {

                                            num++;
                                            TextInputEditText editTextView = (TextInputEditText) view;
                                            sendJsonData.put(editOppInformationList.get(k).getFieldId(), editTextView.getText().toString());


                                        } else if (editOppInformationList.get(k).getFieldType().
                                                equalsIgnoreCase("singleSelect")) {
                                            num++;
                                            if (editOppInformationList.get(k).getFieldId()
                                                    .equalsIgnoreCase("alternate_country")) {
                                                if (selectedAlternateCountryId != null) {
                                                    if (selectedAlternateCountryId.isEmpty()) {
                                                        if (!alternateCountryET.getText().toString().isEmpty()) {
                                                            String countryNameStr = alternateCountryET.getText().toString();
                                                            for (int k1 = 0; k1 < alternateCountryList.size(); k1++) {
                                                                // Unlike the primary country, this match is
                                                                // case-sensitive. An empty name leaves
                                                                // selectedDropDownItem unchanged.
                                                                if (alternateCountryList.get(k1).
                                                                        getCategory().equals(countryNameStr)) {
                                                                    selectedDropDownItem = alternateCountryList.get(k1).getId();
                                                                    break;

                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        selectedDropDownItem = selectedAlternateCountryId;
                                                        // In this method alternateCountryId is set only
                                                        // here, when a country was picked; otherwise it
                                                        // keeps its earlier value.
                                                        alternateCountryId = selectedAlternateCountryId;
                                                    }
                                                } else {
                                                    selectedDropDownItem = "";
                                                }

                                                if (offAccountId != null && !offAccountId.isEmpty()) {
                                                    System.out.println("CreateNewInvoiceActivity.onClick111111111111111");
                                                    String response = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                                                    JSONObject fieldsObject = new JSONObject(response);

                                                    if (alternateCountryId.isEmpty()) {
                                                        if (!fieldsObject.isNull("alternate_country")) {
                                                            System.out.println("CreateNewInvoiceActivity.onClick 2222222222222222222");

                                                            sendJsonData.put(editOppInformationList.get(k).getFieldId(), fieldsObject.getString("alternate_country"));
                                                        }
                                                    } else {
                                                        System.out.println("CreateNewInvoiceActivity.onClick333333333333333333333333");
                                                        sendJsonData.put(editOppInformationList.get(k).getFieldId(), alternateCountryId);
                                                    }


                                                    // This must run after the primary pass. When
                                                    // sameAsPrimaryAddress is "true", the alternate
                                                    // country copies the primary_country value put in
                                                    // the first pass, replacing the value written just
                                                    // above.
                                                    if (!sendJsonData.isNull("sameAsPrimaryAddress")) {
                                                        if (sendJsonData.getString("sameAsPrimaryAddress").equalsIgnoreCase("true")) {
                                                            if (!sendJsonData.isNull("primary_country")) {
                                                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), sendJsonData.getString("primary_country"));
                                                            }
                                                        }
                                                    }
                                                } else {

                                                    // Without an offline record, sameAsPrimaryAddress
                                                    // "true" copies primary_country. Otherwise
                                                    // alternateCountryId is sent, even when empty.
                                                    if (!sendJsonData.isNull("sameAsPrimaryAddress")
                                                            && sendJsonData.getString("sameAsPrimaryAddress").equalsIgnoreCase("true")) {

                                                        if (!sendJsonData.isNull("primary_country")) {
                                                            sendJsonData.put(editOppInformationList.get(k).getFieldId(), sendJsonData.getString("primary_country"));
                                                        }

                                                    } else {
                                                        sendJsonData.put(editOppInformationList.get(k).getFieldId(), alternateCountryId);
                                                    }


                                                }

                                            } else {
                                                System.out.println("CreateNewInvoiceActivity.onClick555555555555555555555");
                                                MaterialSpinner spinnerSingle = (MaterialSpinner) view;
                                                if (spinnerSingle != null) {
                                                    if (spinnerSingle.getSelectedItem() != null) {

                                                        try {
                                                            dropDownModel = ((DropDownModel) spinnerSingle.getSelectedItem());
                                                            selectedDropDownItem = dropDownModel.getId();
                                                        } catch (Exception e) {
                                                            selectedDropDownItem = "";
                                                        }
                                                    }

                                                }
                                                System.out.println("CreateNewInvoiceActivity.onClick4444444444444");
                                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), selectedDropDownItem);
                                            }

                                        }

                                    }


                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    try {
                        // The stored invoice_accountDetId is used only for an offline record when
                        // neither this save nor accountId supplies one. Otherwise accountId is
                        // written, even if empty, replacing any earlier value. If the stored
                        // response lacks the key, getString throws and the catch skips all
                        // validation below.
                        if (offAccountId != null && !offAccountId.isEmpty() && sendJsonData.isNull("invoice_accountDetId") && accountId.isEmpty()) {
                            String response = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                            JSONObject fieldsObject = new JSONObject(response);
                            sendJsonData.put("invoice_accountDetId", fieldsObject.getString("invoice_accountDetId"));
                        } else {
                            sendJsonData.put("invoice_accountDetId", accountId);
                        }
                        // Term and account come from the stored offline response only when the
                        // fields did not set them.
                        if (offAccountId != null && !offAccountId.isEmpty() && sendJsonData.isNull("invoice_term")) {
                            String response = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                            JSONObject fieldsObject = new JSONObject(response);
                            sendJsonData.put("invoice_term", fieldsObject.getString("invoice_term"));
                        }
                        if (offAccountId != null && !offAccountId.isEmpty() && sendJsonData.isNull("invoice_account")) {
                            String response = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
                            JSONObject fieldsObject = new JSONObject(response);
                            sendJsonData.put("invoice_account", fieldsObject.getString("invoice_account"));
                        }

                        // This runs after the offline fallback, so the term sent is always
                        // invoice_term, even when empty, and validation sees that value.
                        sendJsonData.put("invoice_term", invoice_term);
                        if (!termsId.isEmpty()) {
                            sendJsonData.put("invoice_termDetId", termsId);
                        }

                        // Checks run in this order and only the first failure shows a toast:
                        // status present, non-empty and not "0"; subject if mandatory; term; start
                        // date; account; at least one line item in calculatedItemLL.
                        // createJsonDataForLineItems runs only when all of them pass.
                        if (!sendJsonData.isNull("invoice_status")) {
                            if (!sendJsonData.getString("invoice_status").isEmpty()) {
                                if (!sendJsonData.getString("invoice_status").equalsIgnoreCase("0")) {
                                    // getString throws when invoice_subject, or below
                                    // invoice_startDate, is missing. The catch then ends the save
                                    // with no toast.
                                    if (isSubjectFieldMandatory && sendJsonData.getString("invoice_subject").isEmpty()) {
                                        Toast.makeText(CreateNewInvoiceActivity.this, "Please Enter Subject", Toast.LENGTH_LONG).show();
                                    } else {
                                        if (!sendJsonData.isNull("invoice_term")) {
                                            if (!sendJsonData.getString("invoice_term").isEmpty()) {
                                                if (sendJsonData.getString("invoice_startDate").isEmpty()) {
                                                    Toast.makeText(CreateNewInvoiceActivity.this, "Please select start date", Toast.LENGTH_LONG).show();
                                                } else {
                                                    if (!sendJsonData.isNull("invoice_account")) {
                                                        if (!sendJsonData.getString("invoice_account").isEmpty()) {
                                                            if (calculatedItemLL.getChildCount() < 1) {
                                                                Toast.makeText(CreateNewInvoiceActivity.this, "Please select atleast one line item", Toast.LENGTH_LONG).show();

                                                            } else {
                                                                createJsonDataForLineItems();
                                                            }
                                                        } else {
                                                            Toast.makeText(CreateNewInvoiceActivity.this, "Please Enter Account", Toast.LENGTH_LONG).show();
                                                        }

                                                    } else {
                                                        Toast.makeText(CreateNewInvoiceActivity.this, "Please Enter Account", Toast.LENGTH_LONG).show();
                                                    }

                                                }
                                            } else {
                                                Toast.makeText(CreateNewInvoiceActivity.this, "Please select term", Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            Toast.makeText(CreateNewInvoiceActivity.this, "Please select term", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                } else {
                                    Toast.makeText(CreateNewInvoiceActivity.this, "Please Enter Status", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(CreateNewInvoiceActivity.this, "Please Enter Status", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(CreateNewInvoiceActivity.this, "Please Enter Status", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("jsonobject:mmmmmmmmmmmmmmmmmmmmmmmmmm " + sendJsonData.toString());
                }
            }
        });

    }
}
