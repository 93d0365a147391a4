package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditOppDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit screen for an opportunity: loads the current values (from the server when online, from the
 * offline database otherwise), reads the edited form back into sendJsonData and saves it once the
 * required fields pass validation.
 */
@SuppressWarnings("unchecked")
public class EditOppActivity extends AppCompatActivity implements View.OnClickListener {
    JSONArray jsonArray;
    ArrayList<OppInformationModel> editOppInformationList;
    int extraDealSizeViewVar = 0;
    MaterialSpinner staticmaterialSpinner;
    ArrayList<View> allViewInstance;
    ArrayList<LookUpDataValues> productsList;
    int firstArrayLength, secondArrayLength, thirdArrayLength;
    TextView textView;
    String singleSelectedItemId, descriptionText;
    EditText emailEditText, dealSizeCalculatorTV;
    String assignedId = "", plusIconClickAccountId = "";
    List<String> lookUpIdsList = new ArrayList<>();
    ArrayList<LookUpDataValues> prodcutIntList;
    List<String> list;
    String campaignId = "";
    String accountId = "";
    int productRowsCount;
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    JSONObject sendJsonData = new JSONObject();
    OfflineDB offlineDB;
    int oppId;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    AlertDialog.Builder alertDialog;
    JSONArray productJsonArray;
    Map<String, String> hashMap;
    private EditOppDataModel editOpportunityDataModel;
    HashMap<String, String> productsIdsMap;
    JSONObject jsonObjectTotalOppDetails;
    Gson gson;

    /**
     * Walks the form sections keyed "1", "2", ... in jsonObjectTotalOppDetails, stopping before
     * key length(), and pairs section i with viewList.get(i - 1). Each field's current view value
     * is written to sendJsonData under its field id. Field ids are matched to views purely by
     * position, so the view lists must be built in the same order as the JSON fields.
     */
    public void updateFunctionality() {
        // Reset per call because the deal size branch adds to it, and a leftover offset would
        // shift every later view lookup.
        extraDealSizeViewVar = 0;
        System.out.println("size" + viewList.size());
        Type type = new TypeToken<ArrayList<LookUpDataValues>>() {
        }.getType();
        // Reloaded on every call; when nothing is stored this is null and the product detail ids
        // step below is skipped.
        productsList = gson.fromJson(CRMSharedPreferences.getProductsList(this), type);
        HashMap<String, Integer> hashMapDetIds = new HashMap<>();
        // Without the form definition nothing is read, validated or saved.
        if (jsonObjectTotalOppDetails == null) {
            return;
        }
        for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
            allViewInstance = viewList.get(i - 1);
            editOppInformationList = new ArrayList<>();
            try {
                // A JSONException here abandons the rest of this section only; later sections are
                // still read.
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                // position of the field's view in allViewInstance; only the first section moves it
                int viewIndex = 0;
                for (int j = 0; j < jsonArray.length(); j++) {
                    if (i == 1) {
                        firstArrayLength = jsonArray.length();
                        viewIndex = extraDealSizeViewVar + j;
                    } else if (i == 2) {
                        secondArrayLength = jsonArray.length();
                    } else if (i == 3) {
                        // Third-section fields are looked up past the first two sections. For
                        // example, with 10 and 4 fields, j = 2 and an offset of 4, the view is at
                        // 10 + 4 + 2 + 4 = 20.
                        thirdArrayLength = firstArrayLength + secondArrayLength + j;
                    }

                    editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                    if (editOppInformationList.get(j).getFieldType().equals("text")) {
                        View view = allViewInstance.get(viewIndex);
                        if (editOppInformationList.get(j).getValidationType().equals("email")) {
                            if (i == 3) {
                                view = allViewInstance.get(thirdArrayLength + extraDealSizeViewVar);
                            }
                            emailEditText = (TextInputEditText) view;
                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                        } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("deal size")) {
                            if (productRowsCount > 1) {
                                // Each product row beyond the first adds two views, so later
                                // fields sit further along. With 3 product rows the offset grows
                                // by 2 * 3 - 2 = 4.
                                extraDealSizeViewVar += ((2 * productRowsCount) - 2);
                            }
                            List<String> productsEditTextList = new ArrayList<>();
                            JSONArray jsonEditTextArray = new JSONArray();
                            Map<String, String> hashMapDealSize = new HashMap<>();
                            // Collects every EditText in the section that has a tag and the hint
                            // "Deal Size", one per product row, in view order.
                            for (int k = 0; k < allViewInstance.size(); k++) {
                                if ((allViewInstance.get(k) instanceof EditText) && (((EditText) allViewInstance.get(k)).getHint() != null) && (allViewInstance.get(k).getTag() != null) && ((EditText) allViewInstance.get(k)).getHint().toString().equals("Deal Size")) {
                                    emailEditText = (EditText) allViewInstance.get(k);
                                    // A filled row is keyed by its 1-based row position and an
                                    // empty row is stored as "0" -> "0". For example, "100", ""
                                    // and "50" give {"1":"100","0":"0","3":"50"}, and several
                                    // empty rows collapse into the one "0" key.
                                    if (!emailEditText.getText().toString().isEmpty()) {
                                        productsEditTextList.add(emailEditText.getText().toString());
                                        hashMapDealSize.put(String.valueOf(productsEditTextList.size()), emailEditText.getText().toString());
                                    } else {
                                        productsEditTextList.add(emailEditText.getText().toString());
                                        hashMapDealSize.put("0", "0");
                                    }
                                    jsonEditTextArray.put(emailEditText.getText().toString());
                                }
                            }
                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), new JSONObject(hashMapDealSize));
                        } else if (editOppInformationList.get(j).getValidationType().equals("Date")) {
                            TextView textView;
                            if (i == 3) {
                                textView = (TextView) allViewInstance.get(thirdArrayLength + extraDealSizeViewVar);
                            } else {
                                textView = (TextView) allViewInstance.get(viewIndex);
                            }
                            String textViewValue = textView.getText().toString();
                            // The placeholder text means no date was picked, so an empty string is
                            // sent instead.
                            if (textView.getText().toString().equalsIgnoreCase("Expected Order Date")) {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), "");
                            } else {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                            }

                        } else {
                            TextView textViewEdit;
                            if (i == 3) {
                                textViewEdit = (TextView) allViewInstance.get(thirdArrayLength + extraDealSizeViewVar);
                            } else {
                                textViewEdit = (TextView) view;
                            }
                            String textViewValue = textViewEdit.getText().toString();
                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), textViewEdit.getText().toString());
                        }
                    } else if (editOppInformationList.get(j).getValidationType().equals("Date")) {
                        TextView textView;
                        if (i == 3) {
                            textView = (TextView) allViewInstance.get(thirdArrayLength + extraDealSizeViewVar);
                        } else {
                            textView = (TextView) allViewInstance.get(viewIndex);
                        }
                        String textViewValue = textView.getText().toString();
                        if (textView.getText().toString().equalsIgnoreCase("Expected Order Date")) {
                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), "");
                        } else {
                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                        }
                    } else {
                        if (editOppInformationList.get(j).getFieldType().equals("checkbox")) {
                            View view = allViewInstance.get(viewIndex);
                            CheckBox checkBox = (CheckBox) view;
                            // Checkbox values go out as "Y" or "N".
                            if (checkBox.isChecked()) {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), "Y");
                            } else {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), "N");
                            }
                        } else if (editOppInformationList.get(j).getFieldType().equals("radio")) {
                            RadioGroup view = (RadioGroup) allViewInstance.get(viewIndex);
                            RadioButton btn;
                            String selectedValue = null;
                            // A checked "yes" is sent as "y" and any other checked button as "n".
                            // If no button is checked, selectedValue stays null.
                            for (int k = 0; k < view.getChildCount(); k++) {
                                btn = (RadioButton) view.getChildAt(k);
                                if (btn == null) {
                                    selectedValue = "";
                                    break;
                                } else if (btn.isChecked()) {
                                    selectedValue = btn.getText().toString();
                                    if (selectedValue.equalsIgnoreCase("yes")) {
                                        selectedValue = "y";
                                    } else {
                                        selectedValue = "n";
                                    }
                                    break;
                                }
                            }
                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedValue);
                        } else if (editOppInformationList.get(j).getFieldType().equals("singleSelect")) {
                            MaterialSpinner materialSpinerSingle;
                            if (i == 3) {
                                materialSpinerSingle = (MaterialSpinner) allViewInstance.get(thirdArrayLength + extraDealSizeViewVar);
                            } else {
                                View view = allViewInstance.get(viewIndex);
                                materialSpinerSingle = (MaterialSpinner) allViewInstance.get(viewIndex);
                            }
                            DropDownModel selectedTitle = null;
                            // When nothing is selected, the field is not written at all, so any
                            // value put by an earlier call stays.
                            if (materialSpinerSingle != null) {
                                if (materialSpinerSingle.getSelectedItem() != null) {
                                    try {
                                        selectedTitle = (DropDownModel) materialSpinerSingle.getSelectedItem();
                                        singleSelectedItemId = selectedTitle.getId();
                                    } catch (Exception e) {
                                        singleSelectedItemId = "";
                                    }
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), singleSelectedItemId);
                                }
                            }
                        } else if (editOppInformationList.get(j).getFieldType().equals("textWithReadOnly")) {
                            productsIdsMap = new HashMap<>();
                            final View view = allViewInstance.get(viewIndex);
                            textView = (TextView) allViewInstance.get(viewIndex);
                            list = new ArrayList<>();
                            productJsonArray = new JSONArray();
                            hashMap = new HashMap<>();
                            if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("product interested")) {
                                // Product rows are the views tagged "Product Interested". A row
                                // still showing that placeholder counts as "0", and a picked row
                                // is keyed by its 1-based position in list.
                                for (View productView : allViewInstance) {
                                    if (productView.getTag() != null) {
                                        if (productView.getTag().equals("Product Interested")) {
                                            String productViewValue = ((TextView) productView).getText().toString();
                                            if (productViewValue.equalsIgnoreCase("Product Interested")) {
                                                list.add("0");
                                                productJsonArray.put("0");
                                                hashMap.put("0", "0");
                                                continue;
                                            }
                                            list.add(productViewValue);
                                            productJsonArray.put(productViewValue);
                                            hashMap.put(String.valueOf(list.size()), productViewValue);
                                        }
                                    }
                                }
                                Map<String, String> hashMapLookUp = new HashMap<>();
                                for (int s = 0; s < lookUpIdsList.size(); s++) {
                                    hashMapLookUp.put(String.valueOf(s + 1), lookUpIdsList.get(s));
                                }

                                // Maps each row position to the campaign id of the product whose
                                // name matches, ignoring case; rows with no match get no entry.
                                if (prodcutIntList != null) {
                                    for (int a = 0; a < list.size(); a++) {
                                        for (int b = 0; b < prodcutIntList.size(); b++) {
                                            if (prodcutIntList.get(b).getCampaignName().equalsIgnoreCase(list.get(a))) {
                                                productsIdsMap.put(String.valueOf(a + 1), String.valueOf(prodcutIntList.get(b).getCampaignId()));
                                            }

                                        }
                                    }
                                }


                                list.size();
                                if (productsList != null && productsList.size() > 0) {

                                    int count = 0;
                                    // count advances once per key in the map's iteration order.
                                    // Placeholder rows map to "0" -> 0 rather than a numbered key.
                                    for (String str1 : hashMap.keySet()) {
                                        ++count;
                                        for (int l = 0; l < productsList.size(); l++) {
                                            if (hashMap.get(str1).toString().equalsIgnoreCase(productsList.get(l).getCampaignName()) || hashMap.get(str1).toString().equalsIgnoreCase("0")) {
                                                if (hashMap.get(str1).toString().equalsIgnoreCase("0")) {
                                                    hashMapDetIds.put("0", 0);
                                                } else {
                                                    hashMapDetIds.put(String.valueOf(count), Integer.valueOf(productsList.get(l).getCampaignId()));
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }

                                // The field itself carries the number of product rows,
                                // placeholders included, while productRowsCount is the number of
                                // distinct keys in hashMap.
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), list.size());

                                //Products with Names selected by user
                                sendJsonData.put("productName", new JSONObject(hashMap));
                                sendJsonData.put("productRowsCount", hashMap.size());
                                sendJsonData.put("productDetId", new JSONObject(hashMapDetIds));
                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("account")) {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                                // Account id precedence: an account chosen on this screen, then
                                // one created through the plus icon, then the opportunity's stored
                                // account. The first two must be numeric for Integer.valueOf.
                                if (!accountId.isEmpty()) {
                                    sendJsonData.put("accountId", Integer.valueOf(accountId));
                                } else if (!plusIconClickAccountId.isEmpty()) {
                                    sendJsonData.put("accountId", Integer.valueOf(plusIconClickAccountId));
                                } else {
                                    sendJsonData.put("accountId", editOpportunityDataModel.getAccountId());
                                }
                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Campaign Name")) {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                                // campaignId is sent only when a campaign was chosen here;
                                // otherwise the key is left as it is.
                                if (!campaignId.isEmpty()) {
                                    sendJsonData.put("campaignId", Integer.valueOf(campaignId));
                                }
                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Assigned To1") || editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Assigned To")) {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                                // Falls back to the stored employee when nobody was reassigned on
                                // this screen.
                                if (assignedId.isEmpty()) {
                                    sendJsonData.put("employeeId", editOpportunityDataModel.getEmployeeId());
                                } else {
                                    sendJsonData.put("employeeId", assignedId);
                                }
                            } else {
                                if (textView != null) {
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                                }
                            }
                        } else if (editOppInformationList.get(j).getFieldType().equals("textarea")) {
                            if (i == 3) {
                                // The description comes from descriptionText rather than from a
                                // view.
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("description")) {
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), descriptionText);
                                } else {
                                    EditText editText = (EditText) allViewInstance.get(firstArrayLength + secondArrayLength + j);
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), editText.getText().toString());
                                }
                            } else {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("description")) {
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), descriptionText);
                                } else {
                                    EditText editText = (EditText) allViewInstance.get(viewIndex);
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), editText.getText().toString());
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
            sendJsonData.put("username", CRMSharedPreferences.getUserName(this));
            // sendJsonData is a field and is not cleared by this method, so keys from earlier
            // calls remain alongside these.
            sendJsonData.put("opportunityId", editOpportunityDataModel.getOpportunityId());
            DropDownModel dropDownModel = (DropDownModel) staticmaterialSpinner.getSelectedItem();
            if (dropDownModel != null) {
                // An empty currency is sent when the currency spinner has no selection.
                sendJsonData.put("currency", dropDownModel.getId());
            } else {
                sendJsonData.put("currency", "");
            }
            sendJsonData.put("expected_product_Revenue", dealSizeCalculatorTV.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Checks run in order and only the first failure is shown. The save task starts only
            // when every check passes. Each check compares against the field's placeholder text
            // ("account", "Product Interested", "Assigned To1") to detect an untouched field. A
            // missing key throws JSONException, which is caught with no toast and no save.
            if (sendJsonData.get("opportunity_name").toString().isEmpty()) {
                Toast.makeText(this, "please enter Opportunity name", Toast.LENGTH_SHORT).show();
            } else if (sendJsonData.get("account").toString().equalsIgnoreCase("account") && accountId.isEmpty()) {
                Toast.makeText(this, "please select Account", Toast.LENGTH_SHORT).show();
            } else if ((sendJsonData.getJSONObject("productName").get("1")).equals("Product Interested")) {
                Toast.makeText(this, "please select Product interested", Toast.LENGTH_SHORT).show();
            } else if (sendJsonData.getJSONObject("dealSize").isNull("1") || sendJsonData.getJSONObject("dealSize").get("1").toString().isEmpty()) {
                Toast.makeText(this, "please enter Deal size", Toast.LENGTH_SHORT).show();
            } else if (sendJsonData.get("assigned_to").toString().equalsIgnoreCase("Assigned To1")) {
                Toast.makeText(this, "please select Assigned to", Toast.LENGTH_SHORT).show();
            } else if (isDuplicateProducts()) {
                Toast.makeText(this, "Product already selected", Toast.LENGTH_SHORT).show();
            } else {
                new SaveDataTask().execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("jsonobject: " + sendJsonData.toString());
    }

    /**
     * Compares every pair of product names, ignoring case; any match means duplicate. Placeholder
     * rows share the single "0" key, so several unpicked rows never count as duplicates of each
     * other. Throws JSONException when updateFunctionality has not yet put "productName".
     */
    public boolean isDuplicateProducts() throws JSONException {
        boolean isDuplicate = false;
        JSONObject productNameObject = sendJsonData.getJSONObject("productName");
        Iterator<String> keys = productNameObject.keys();
        ArrayList<String> productNameList = new ArrayList<>();
        while (keys.hasNext()) {
            String key = keys.next();
            productNameList.add(productNameObject.getString(key));
        }
        for (int i = 0; i < productNameList.size(); i++) {
            for (int j = i + 1; j < productNameList.size(); j++) {
                if (productNameList.get(i).equalsIgnoreCase(productNameList.get(j))) {
                    isDuplicate = true;
                    break;
                }
            }
        }
        return isDuplicate;
    }

    /**
     * Online, the opportunity is fetched by GetOppEditTask. Offline, it is read from the local
     * database by oppId.
     */
    public void setRequestObjectForEditOpp() throws JSONException {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            new GetOppEditTask().execute();
        } else if (!isInternetPresent) {
            setOfflineDataToUI(offlineDB.getOppEditFromDB(Integer.valueOf(oppId)));
        } else {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        }
    }
}
