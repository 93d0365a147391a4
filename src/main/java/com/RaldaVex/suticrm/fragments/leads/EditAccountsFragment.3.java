package com.RaldaVex.suticrm.fragments.leads;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditAccountDataModel;
import com.RaldaVex.suticrm.models.EditOppDataModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditAccountsFragment extends Fragment implements View.OnClickListener {
    String lookUpText = null;
    View view;
    LinearLayout updateBtnLL, deleteBtnLL;
    TextView dynamicTextView;
    String selectedDropDownItem = "", singleSelectedItemId;
    TextInputEditText emailEditText;
    TextInputEditText countryEditText, alternateCountryET;
    AlertDialog.Builder alertDialog;
    ArrayList<DropDownModel> billingCountryList, shippingCountryList;
    int assignedEmployeeId = 0;
    List<String> lookUpIdsList = new ArrayList<>();
    ArrayList<View> allViewInstance;
    ArrayList<OppInformationModel> editOppInformationList;
    private EditOppDataModel editOpportunityDataModel;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    String campaignId = "", accountId = "", assignId = "";
    String checkedDuplicate;


    EditAccountDataModel editAccountDataModel;
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    int addressPos;
    int oppId, arrayLength;
    String selectedCountryId = "", selectedAlternateCountryId = "";
    /**
     * This object is a field and is never cleared in updateFunctionality. Keys from an earlier
     * attempt stay unless this run writes them again.
     */
    JSONObject sendJsonData = new JSONObject();
    boolean sameAddrCBChecked;
    JSONArray jsonArray;
    JSONObject jsonObjectTotalOppDetails;

    public void createDialogForDelete() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Accounts delete");
        alertDialog.setMessage("Are you sure you want to delete the Account and associated records");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the task starts, so it is no longer showing once
                // the delete is under way.
                dialog.dismiss();
                new DeleteListItemTask().execute();

            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public void UIonClickActions() {

        updateBtnLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared alertDialog builder and connectionDetector must be set before these
                // listeners fire. Each offline click reuses the same builder.
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    updateFunctionality();
                } else {
                    alertDialog.setTitle("ALert");
                    alertDialog.setMessage("Please check your internet connection");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        });
        deleteBtnLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    createDialogForDelete();
                } else {
                    alertDialog.setTitle("ALert");
                    alertDialog.setMessage("Please check your internet connection");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        });
    }

    public void showdeDuplicateAlert(String alert) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setTitle("Alert");

        alertDialog.setMessage(alert);


        // "Ok" saves anyway, skipping the duplicate check
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                checkedDuplicate = "true";
                new SaveDataTask().execute();
            }
        });

        // Cancel saves nothing and leaves checkedDuplicate as it was.
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    public void updateFunctionality() {

        System.out.println("size" + viewList.size());
        arrayLength = 0;
        int viewCount = 0;
        // Sections are read under the string keys "1" up to length() - 1, and section i takes its
        // views from viewList.get(i - 1). With four keys, only "1", "2" and "3" are processed.
        for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {


            allViewInstance = viewList.get(i - 1);

            editOppInformationList = new ArrayList<>();

            try {
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                // The two counters differ. viewCount counts every earlier section, including the
                // address one, and is used as the offset in non-address sections. arrayLength
                // counts only non-address sections and is used as the offset in the address
                // section. Example: section 1 with 5 fields, address section 2 with 10, section 3
                // with 4. The address views start at 5, and section 3's views start at 15.
                if (i == addressPos) {
                    viewCount += jsonArray.length();
                }

                if (i != addressPos) {
                    arrayLength += jsonArray.length();
                }

                if (i == addressPos) {
                    // Address section: even-indexed fields are billing, odd-indexed ones shipping
                    int a = 0;

                    for (int k = 0; k < jsonArray.length(); k++) {
                        // The index is cumulative, not per section: arrayLength holds the field
                        // count of every earlier non-address section, so this section's view list
                        // is indexed as if it also held those earlier views. `a` advances only for
                        // text and singleSelect fields, so other field types in the address
                        // section take no view slot.
                        view = allViewInstance.get(arrayLength + a);

                        editOppInformationList.add(new OppInformationModel(jsonArray.get(k).toString()));

                        if (k % 2 == 0) {
                            if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("text")) {
                                a++;

                                TextInputEditText editTextInputEditTextView = (TextInputEditText) view;
                                String toSendValue = editTextInputEditTextView.getText().toString();
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), toSendValue);

                            } else if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("singleSelect")) {
                                a++;

                                if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("billing_country")) {
                                    // An id picked from the list wins. Otherwise the typed country
                                    // text is matched against category names, case-insensitively
                                    // here. When the id is null, or nothing matches,
                                    // selectedDropDownItem is not set by this branch.
                                    if (selectedCountryId != null) {
                                        if (selectedCountryId.isEmpty()) {
                                            if (!countryEditText.getText().toString().isEmpty()) {
                                                String countryText = countryEditText.getText().toString();
                                                for (int m = 0; m < billingCountryList.size(); m++) {
                                                    if (billingCountryList.get(m).getCategory().equalsIgnoreCase(countryText)) {
                                                        selectedDropDownItem = billingCountryList.get(m).getId();
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            selectedDropDownItem = selectedCountryId;
                                        }
                                    }


                                } else {
                                    MaterialSpinner spinner = (MaterialSpinner) view;
                                    if (spinner != null && spinner.getSelectedItem() != null) {
                                        try {
                                            DropDownModel dropDownModel = (DropDownModel) spinner
                                                    .getSelectedItem();
                                            selectedDropDownItem = dropDownModel.getId();
                                        } catch (Exception e) {
                                            selectedDropDownItem = "";
                                        }
                                    }
                                }


                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), selectedDropDownItem);
                            }
                        }
                    }
                    // The second pass continues from the `a` left by the first, so the address
                    // views must be ordered all billing fields first, then all shipping fields.
                    // With 10 address fields, billing uses offsets 0 to 4 and shipping 5 to 9.
                    // This pass appends every field to editOppInformationList a second time, so
                    // get(k) still returns the entry built in the first pass from the same JSON.
                    for (int k = 0; k < jsonArray.length(); k++) {
                        view = allViewInstance.get(arrayLength + a);

                        editOppInformationList.add(new OppInformationModel(jsonArray.get(k).toString()));
                        if (k % 2 != 0) {
                            if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("text")) {
                                a++;

                                TextInputEditText editTextInputEditTextView = (TextInputEditText) view;
                                String toSendValue = editTextInputEditTextView.getText().toString();
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), toSendValue);

                            } else if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("singleSelect")) {
                                a++;

                                if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("shipping_country")) {
                                    if (selectedAlternateCountryId != null) {
                                        if (selectedAlternateCountryId.isEmpty()) {
                                            if (!alternateCountryET.getText().toString().isEmpty()) {
                                                String countryText = alternateCountryET.getText().toString();
                                                // Unlike the billing lookup, the shipping match is
                                                // case-sensitive.
                                                for (int m = 0; m < shippingCountryList.size(); m++) {
                                                    if (shippingCountryList.get(m).getCategory().equals(countryText)) {
                                                        selectedDropDownItem = shippingCountryList.get(m).getId();
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            selectedDropDownItem = selectedAlternateCountryId;
                                        }
                                    }
                                } else {
                                    MaterialSpinner spinner = (MaterialSpinner) view;
                                    if (spinner != null && spinner.getSelectedItem() != null) {
                                        try {
                                            DropDownModel dropDownModel = (DropDownModel) spinner
                                                    .getSelectedItem();
                                            selectedDropDownItem = dropDownModel.getId();
                                        } catch (Exception e) {
                                            selectedDropDownItem = "";
                                        }
                                    }
                                }


                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), selectedDropDownItem);

                            }

                        }
                    }
                } else {
                    for (int k = 0; k < jsonArray.length(); k++) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(k).toString()));

                        view = allViewInstance.get(viewCount + k);
                        if (editOppInformationList.get(k).getFieldType().equals("text")) {
                            if (editOppInformationList.get(k).getValidationType().equals("email")) {
                                emailEditText = (TextInputEditText) view;

                                // Email fields are keyed by field name, while every other field is
                                // keyed by field id.
                                sendJsonData.put(editOppInformationList.get(k).getFieldName(), emailEditText.getText().toString());
                            } else if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("deal size")) {
                                List<String> listDealSizevalues = new ArrayList<>();
                                JSONArray jsonArrayDealSize = new JSONArray();
                                Map map = new HashMap<>();
                                for (View v : allViewInstance) {
                                    if (v.getTag() != null) {
                                        if (v.getTag().equals("deal size")) {
                                            emailEditText = (TextInputEditText) view;
                                            listDealSizevalues.add(emailEditText.getText().toString());

                                            map.put(String.valueOf(listDealSizevalues.size()), emailEditText.getText().toString());
                                            jsonArrayDealSize.put(emailEditText.getText().toString());
                                        }
                                    }
                                }
                                // Values are sent as an object keyed by position, "1", "2", and so
                                // on, not as an array.
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), new JSONObject(map));
                            } else {
                                TextView textInputEditText = (TextView) view;
                                textInputEditText.getText().toString();
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), textInputEditText.getText().toString());
                            }

                        } else if (editOppInformationList.get(k).getValidationType().equals("Date")) {
                            TextView textInputEditText = (TextView) view;
                            textInputEditText.getText().toString();
                            sendJsonData.put(editOppInformationList.get(k).getFieldId(), textInputEditText.getText().toString());
                        } else if (editOppInformationList.get(k).getFieldType().equals("checkbox")) {
                            CheckBox checkBox = (CheckBox) view;
                            sendJsonData.put(editOppInformationList.get(k).getFieldId(), "");
                        } else if (editOppInformationList.get(k).getFieldType().equals("radio")) {
                            RadioGroup radioGroup = (RadioGroup) view;
                            int selectedIdRadio = radioGroup.getCheckedRadioButtonId();
                            // When no button is checked, or the checked id is not found in the
                            // activity, the field's original value is sent instead.
                            RadioButton selectedRb = (RadioButton) getActivity().findViewById(selectedIdRadio);
                            if (selectedRb != null) {
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), selectedRb.getText().toString());
                            } else {
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), editOppInformationList.get(k).getFieldValue());
                            }
                        } else if (editOppInformationList.get(k).getFieldType().equals("singleSelect")) {
                            MaterialSpinner spinner = (MaterialSpinner) view;

                            // When nothing is selected, the key is left out entirely rather than
                            // sent empty.
                            if (spinner != null && spinner.getSelectedItem() != null) {
                                try {
                                    DropDownModel dropDownModel = (DropDownModel) spinner
                                            .getSelectedItem();
                                    singleSelectedItemId = dropDownModel.getId();
                                } catch (Exception e) {
                                    singleSelectedItemId = "";
                                }
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), singleSelectedItemId);
                            }
                        } else if (editOppInformationList.get(k).getFieldType().equals("textWithReadOnly")) {
                            TextInputEditText editTextInputEditTextView = (TextInputEditText) view;
                            List<String> listProductInterestedValues = new ArrayList<>();
                            JSONArray jsonArrayProductInterested = new JSONArray();
                            Map map = new HashMap<>();
                            if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("product interested")) {
                                for (View v : allViewInstance) {
                                    if (v.getTag() != null) {
                                        if (v.getTag().equals("Product Interested")) {
                                            TextView productInterestedTextView = (TextView) v;
                                            String productInterestedTextViewString = productInterestedTextView.getText().toString();
                                            listProductInterestedValues.add(editTextInputEditTextView.getText().toString());

                                            jsonArrayProductInterested.put(productInterestedTextViewString);
                                            map.put(String.valueOf(listProductInterestedValues.size()), productInterestedTextViewString);
                                        }
                                    }
                                }

                                int a2 = 1;
                                Map map1 = new HashMap<>();

                                // Ids are numbered from "1" in list order. A lookUpIdsList of
                                // ["7", "9"] gives {"1":"7","2":"9"}.
                                for (int k2 = 0; k2 < lookUpIdsList.size(); k2++) {
                                    String num = String.valueOf(a2);

                                    map1.put(num, lookUpIdsList.get(k2));
                                    a2++;
                                }

                                // The product field itself carries only the number of tagged
                                // product views. The names go under "productName", with the same
                                // 1-based keys.
                                int count = listProductInterestedValues.size();
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), count);
                                sendJsonData.put("productName", new JSONObject(map));
                                // Without a fresh lookup, the detail ids stored on
                                // editOpportunityDataModel are sent unchanged.
                                if (lookUpIdsList.size() > 0) {
                                    sendJsonData.put("productDetId", new JSONObject(map1));
                                } else {
                                    sendJsonData.put("productDetId", new JSONObject(editOpportunityDataModel.getMap()));
                                }
                            } else if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("account")) {

                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), editTextInputEditTextView.getText().toString());
                                if (!accountId.isEmpty()) {
                                    // accountId, campaignId and assignId must hold decimal
                                    // integers. Integer.valueOf throws NumberFormatException,
                                    // which the JSONException handler does not catch.
                                    sendJsonData.put("accountId", Integer.valueOf(accountId));
                                } else {
                                    sendJsonData.put("accountId", editOpportunityDataModel.getAccountId());
                                }
                            } else if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("Campaign Name")) {

                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), editTextInputEditTextView.getText().toString());
                                if (!campaignId.isEmpty()) {
                                    sendJsonData.put("campaignId", Integer.valueOf(campaignId));
                                } else {
                                    sendJsonData.put("campaignId", editOpportunityDataModel.getCampaignId());
                                }
                            } else if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("Assigned To1")) {

                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), editTextInputEditTextView.getText().toString());
                                if (!assignId.isEmpty()) {
                                    sendJsonData.put("employeeId", Integer.valueOf(assignId));
                                } else {
                                    sendJsonData.put("employeeId", assignedEmployeeId);
                                }
                            } else {
                                if (editTextInputEditTextView != null) {
                                    sendJsonData.put(editOppInformationList.get(k).getFieldId(), editTextInputEditTextView.getText().toString());
                                }
                            }
                        } else if (editOppInformationList.get(k).getFieldType().equals("textarea")) {
                            EditText editText = (EditText) view;
                            editText.getText().toString();
                            sendJsonData.put(editOppInformationList.get(k).getFieldId(), editText.getText().toString());
                        }
                    }
                    // This moves the offset past this section's fields so the next section starts
                    // at the right view.
                    viewCount = viewCount + jsonArray.length();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        try {
            sendJsonData.put("cust Radio Field2", "");
            sendJsonData.put("account member", "" + "");
            sendJsonData.put("account Holder", "" + "");
            sendJsonData.put("account ship", "" + "");
            // These puts run after the field loop, so accountId always ends up as oppId and
            // employeeId is always replaced here. Any accountId or employeeId written inside the
            // loop does not survive.
            sendJsonData.put("accountId", oppId);

            if (assignedEmployeeId == 0) {
                sendJsonData.put("employeeId", editAccountDataModel.getEmployeeId());
            } else {
                sendJsonData.put("employeeId", assignedEmployeeId);
            }

            sendJsonData.put("username", CRMSharedPreferences.getUserName(getActivity()));
            if (sameAddrCBChecked) {
                // All five billing reads happen before any write. If one billing key is missing,
                // getString throws and the shipping values are left as the loop set them.
                String billingStreet = (String) sendJsonData.getString("billing_street");
                String billCity = (String) sendJsonData.getString("billing_city");
                String billState = (String) sendJsonData.getString("billing_state");
                String billCode = (String) sendJsonData.getString("billing_zipcode");
                String billCountry = (String) sendJsonData.getString("billing_country");

                sendJsonData.put("shipping_street", billingStreet);
                sendJsonData.put("shipping_city", billCity);
                sendJsonData.put("shipping_state", billState);
                sendJsonData.put("shipping_zipcode", billCode);
                sendJsonData.put("shipping_country", billCountry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // get() throws JSONException when account_name or assigned_to was never put. That case
            // ends in a stack trace only, with no toast and no save.
            if (sendJsonData.get("account_name").toString().isEmpty()) {
                Toast.makeText(getActivity(), "please enter name", Toast.LENGTH_SHORT).show();
            } else if (sendJsonData.get("assigned_to").toString().equalsIgnoreCase("Owner")) {
                Toast.makeText(getActivity(), "please select owner", Toast.LENGTH_SHORT).show();
            } else {
                // The first save runs with the duplicate check on. showdeDuplicateAlert resends
                // with "true" if the user confirms.
                checkedDuplicate = "false";
                new SaveDataTask().execute();
                System.out.println("jsonobject: " + sendJsonData.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        boolean isTextView = v instanceof TextView;
        if (isInternetPresent) {
            // Clicks on views that are not TextViews do nothing when online. The offline alert is
            // still shown for them.
            if (isTextView) {
                dynamicTextView = (TextView) v;
                String textViewTag = (String) dynamicTextView.getTag();
                dynamicTextView.getText().toString();

                // The tag is cast to String, so any clicked TextView needs a non-null String tag.
                // Only "Owner" starts a lookup, and other TextViews are ignored while online.
                if (textViewTag.equalsIgnoreCase("Owner")) {
                    lookUpText = "Owner";
                    new GetOppCreateLookUpTask().execute();
                }

            }
        } else {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please check your internet connection");
            alertDialog.setPositiveButton("ok", null);
            alertDialog.show();
        }
    }
}
