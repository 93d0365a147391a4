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
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.CreateOppDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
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

/**
 * Builds a create-opportunity payload from the dynamic form views, section by section. It sends
 * the payload through SaveDataTask when online, or stores it in OfflineDB and returns to the
 * opportunity list when offline.
 */
public class CreateNewOpportunityActivity extends AppCompatActivity implements View.OnClickListener {
    ConnectionDetector connectionDetector;
    boolean isInternetPresent = false;
    List<String> productIdsList=new ArrayList<>();
    String assignedId = "";
    String campaignId = "";
    String accountId = "";
    /**
     * Stays true unless an opportunity_name field with a non-"Y" mandatory flag is read.
     */
    boolean isOppFieldMandatory = true;
    TextInputEditText  emailEditText;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Starts true and is set again by every email field read on a save.
     */
    boolean isValidEmail = true;

    public void UIonClickActions() {
        RelativeLayout saveBtn = (RelativeLayout) findViewById(R.id.saveRL);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("size" + viewList.size());
                if (jsonObjectTotalOppDetails != null) {
                    int j = 0;
                    // Section keys are read as "1", "2", ... and section i is paired with viewList
                    // entry i-1.
                    for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
                        allViewInstance = viewList.get(i - 1);
                        // Rebuilt for each section so that index m refers to field m of the
                        // current section.
                        editOppInformationList = new ArrayList<>();
                        try {
                            jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                            for (int m = 0; m < jsonArray.length(); m++) {
                                View nestedView = allViewInstance.get(j + m);
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(m).toString()));
                                if (editOppInformationList.get(m).getFieldType().equals("text") || editOppInformationList.get(m).getFieldType().equals("textarea")) {

                                    if (editOppInformationList.get(m).getValidationType().equals("email")) {
                                        emailEditText = (TextInputEditText) nestedView;
                                        // An empty email is accepted and sent as "". A non-empty
                                        // one that fails the pattern is left out of the payload.
                                        // Each email field overwrites the flag, so only the last
                                        // email field decides the result.
                                        if (!emailEditText.getText().toString().isEmpty()){
                                            if (emailEditText.getText().toString().matches(emailPattern)) {
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), emailEditText.getText().toString());
                                                isValidEmail=true;

                                            }else {
                                                isValidEmail=false;

                                            }
                                        }else {
                                            sendJsonData.put(editOppInformationList.get(m).getFieldId(), emailEditText.getText().toString());
                                            isValidEmail=true;

                                        }

                                    } else {
                                        if (editOppInformationList.get(m).getFieldName().equalsIgnoreCase("deal size")) {
                                            List<String> displayedList = new ArrayList<>();
                                            // This local jsonArray hides the field of the same
                                            // name, so the offset update after the field loop
                                            // still uses the section's field array.
                                            JSONArray jsonArray = new JSONArray();
                                            Map<String, String> hashMap = new HashMap<>();
                                            for (View view1 : allViewInstance) {
                                                // Only edit texts that have a tag and the hint "Deal
                                                // Size" count as deal-size rows. Each is keyed by
                                                // its position, "1" for the first.
                                                if (view1 instanceof TextInputEditText && ((TextInputEditText) view1).getHint() != null && view1.getTag()!=null && ((TextInputEditText) view1).getHint().equals("Deal Size")) {
                                                    emailEditText = (TextInputEditText) view1;
                                                    displayedList.add(emailEditText.getText().toString());
                                                    hashMap.put(String.valueOf(displayedList.size()), emailEditText.getText().toString());
                                                    jsonArray.put(emailEditText.getText().toString());
                                                }
                                            }
                                            JSONObject jsonObject = null;
                                            if (offAccountId != null && !offAccountId.isEmpty()) {
                                                // offAccountId must be numeric here. Integer.valueOf
                                                // throws NumberFormatException, which the
                                                // JSONException handler does not catch.
                                                if (offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                                                    String createOppResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                                                    jsonObject = new JSONObject(createOppResponse);
                                                }
                                            }
                                            // When editing a stored offline record, deal sizes
                                            // come from dealSizeViews instead of the views
                                            // collected above. Keys run "1".."n" in view order in
                                            // both cases.
                                            if(jsonObject!=null){
                                                Map<String, String> tempHash = new HashMap<>();
                                                for (int productsCount = 1; productsCount <= dealSizeViews.size(); productsCount++) {
                                                    EditText view1 = (EditText) dealSizeViews.get(productsCount - 1);
                                                    tempHash.put(String.valueOf(productsCount), view1.getText().toString());
                                                }
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), new JSONObject(tempHash));
                                            }
                                            else {
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), new JSONObject(hashMap));
                                            }
                                        }
                                        else if (editOppInformationList.get(m).getFieldType().equalsIgnoreCase("textarea")) {
                                            // The description value is taken from descriptionText,
                                            // not from the view at this position.
                                            if (editOppInformationList.get(m).getFieldId().equalsIgnoreCase("description")) {
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), descriptionText);

                                            }else {
                                                EditText descriptionEditText = (EditText) nestedView;
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), descriptionEditText.getText().toString());

                                            }
                                        }
                                        else if (editOppInformationList.get(m).getValidationType().equals("Date")) {

                                            TextView textView = (TextView) nestedView;
                                            // A date field still showing its hint text was never
                                            // set, so an empty string is sent in its place.
                                            if (textView.getText().toString().equalsIgnoreCase("Expected Order Date")) {
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), "");

                                            } else {
                                                sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());

                                            }
                                        } else {
                                            TextView textView = (TextView) nestedView;


                                            if (editOppInformationList.get(m).getFieldId().equalsIgnoreCase("opportunity_name")) {

                                                // Whether an opportunity name is required comes from
                                                // the field's own metadata and is checked before
                                                // saving.
                                                if (editOppInformationList.get(m).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                                    isOppFieldMandatory = true;
                                                } else {
                                                    isOppFieldMandatory = false;

                                                }
                                            }
                                            sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());


                                        }
                                    }
                                }
                                else if (editOppInformationList.get(m).getValidationType().equals("Date")) {

                                    TextView textView = (TextView) nestedView;
                                    // Same hint check as for text-typed date fields: an unset date
                                    // is sent as "".
                                    if (textView.getText().toString().equalsIgnoreCase("Expected Order Date")) {
                                        sendJsonData.put(editOppInformationList.get(m).getFieldId(), "");

                                    } else {
                                        sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());

                                    }
                                }
                                else if (editOppInformationList.get(m).getFieldType().equals("checkbox")) {
                                    // Checkbox values are not added to the payload.
                                    CheckBox questionCb = (CheckBox) nestedView;
                                } else if (editOppInformationList.get(m).getFieldType().equals("radio")) {

                                    RadioGroup rg_pop = (RadioGroup) nestedView;

                                    String radioId = null;
                                    for (int k = 0; k < rg_pop.getChildCount(); k++) {
                                        RadioButton btn = (RadioButton) rg_pop.getChildAt(k);
                                        if (btn == null) {
                                            radioId = "";
                                            break;
                                        }
                                        if (btn.isChecked()) {
                                            if (btn.getText().toString().equalsIgnoreCase("yes")) {
                                                radioId = "y";
                                            } else {
                                                radioId = "n";
                                            }

                                            break;
                                        }

                                    }

                                    // radioId is "y" when the checked button reads "yes" in any
                                    // case, and "n" for any other checked button. It stays null
                                    // when nothing is checked, and org.json on Android removes the
                                    // key when put() is given null.
                                    sendJsonData.put(editOppInformationList.get(m).getFieldId(), radioId);


                                } else if (editOppInformationList.get(m).getFieldType().equals("singleSelect")) {
                                    DropDownModel ddm;
                                    MaterialSpinner materialSpinner = (MaterialSpinner) nestedView;
                                    // When nothing is selected the key is not written at all, so a
                                    // value from an earlier save can remain. A selected item that
                                    // is not a DropDownModel fails the cast and sends "".
                                    if (materialSpinner != null && materialSpinner.getSelectedItem() != null) {

                                        try {
                                            ddm = (DropDownModel) materialSpinner.getSelectedItem();
                                            singleSelectedItemId = ddm.getId();
                                        } catch (Exception e) {

                                            singleSelectedItemId = "";
                                        }

                                        sendJsonData.put(editOppInformationList.get(m).getFieldId(), singleSelectedItemId);
                                    }

                                } else if (editOppInformationList.get(m).getFieldType().equals("textWithReadOnly")) {
                                    Map<String, String> productIdMap = new HashMap<>();


                                    TextView textView = (TextView) nestedView;
                                    List<String> productStringtList = new ArrayList();

                                    JSONArray productNameJsonArray = new JSONArray();
                                    Map<String, String> productNameHashMap = new HashMap<>();

                                    if (editOppInformationList.get(m).getFieldName().equalsIgnoreCase("product interested")) {
                                        // Rows are found by the tag "Product Interested" anywhere
                                        // in this section's view list, keyed "1".."n" in list
                                        // order.
                                        for (View iterateView : allViewInstance) {
                                            if (iterateView.getTag() != null) {
                                                if (iterateView.getTag().equals("Product Interested")) {
                                                    String singleProductString = ((TextView) iterateView).getText().toString();
                                                    productStringtList.add(singleProductString);
                                                    productNameJsonArray.put(singleProductString);

                                                    productNameHashMap.put(String.valueOf(productStringtList.size()), singleProductString);
                                                }
                                            }
                                        }

                                        JSONObject jsonObject = null;
                                        if (offAccountId != null && !offAccountId.isEmpty()) {
                                            if (offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                                                String createOppResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                                                jsonObject = new JSONObject(createOppResponse);
                                            }
                                        }

                                        // Each collected name is matched case-insensitively
                                        // against the product lookup list, and its row number
                                        // becomes the key. Names with no match get no id. If two
                                        // lookups share a name, the later one wins.
                                        if (prodcutIntList != null) {
                                            for (int productCount = 0; productCount < productStringtList.size(); productCount++) {
                                                for (int tempCount = 0; tempCount < prodcutIntList.size(); tempCount++) {
                                                    if (prodcutIntList.get(tempCount).getCampaignName().equalsIgnoreCase(productStringtList.get(productCount))) {
                                                        productIdMap.put(String.valueOf(productCount + 1), String.valueOf(prodcutIntList.get(tempCount).getCampaignId()));
                                                    }
                                                }
                                            }
                                        }
                                        Map<String, String> productIds = new HashMap<>();
                                        for (int i1 = 0; i1 < productIdsList.size(); i1++) {
                                            productIds.put(String.valueOf(i1 + 1), productIdsList.get(i1));

                                        }

                                        Map productStringHashMap = new HashMap<String, String>();

                                        productStringHashMap.put("1", productId);
                                        // With a stored offline record, names and ids are
                                        // rewritten from productIntViews for keys "1" up to its
                                        // size. Any higher keys from the collection step remain.
                                        // If 3 names were collected and productIntViews holds 2,
                                        // key "3" is still sent.
                                        if (jsonObject != null) {
                                            for (int editProducts = 1; editProducts <= productIntViews.size(); editProducts++) {
                                                TextView view2 = (TextView) productIntViews.get(editProducts - 1);
                                                productNameHashMap.put(String.valueOf(editProducts), view2.getText().toString());
                                            }

                                            // Throws JSONException if the stored record has no
                                            // "productName" object, which ends the rest of this
                                            // section.
                                            JSONObject innerJsonObject = jsonObject.getJSONObject("productName");
                                            int intArray[] = new int[1];
                                            intArray[0] = innerJsonObject.length();
                                            List<String> getProductIdsList = new ArrayList<>();
                                            for (int k = 1; k <= innerJsonObject.length(); k++) {
                                                getProductIdsList.add(innerJsonObject.getString(String.valueOf(k)));
                                            }

                                            String allLookupsString = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);
                                            AllLookupsModel allLookupsModel = null;

                                            try {
                                                allLookupsModel = new AllLookupsModel(allLookupsString);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            prodcutIntList = allLookupsModel.getProductIntList();
                                            if(prodcutIntList!=null) {
                                                for (int editProducts = 0; editProducts < productIntViews.size(); editProducts++) {
                                                    TextView view2 = (TextView) productIntViews.get(editProducts);
                                                    String productStringT = view2.getText().toString();
                                                    for (int tempCount = 0; tempCount < prodcutIntList.size(); tempCount++) {
                                                        if (prodcutIntList.get(tempCount).getCampaignName().equalsIgnoreCase(productStringT)) {
                                                            productIdMap.put(String.valueOf(editProducts + 1), String.valueOf(prodcutIntList.get(tempCount).getCampaignId()));
                                                        }
                                                    }
                                                }
                                            }
                                            sendJsonData.put("productName", new JSONObject(productNameHashMap));
                                            // Both the row count and the field's own key carry the
                                            // number of product rows.
                                            sendJsonData.put("productRowsCount", productIntViews.size());
                                            sendJsonData.put("productDetId", new JSONObject(productIdMap));
                                            sendJsonData.put(editOppInformationList.get(m).getFieldId(), productIntViews.size());
                                        } else {
                                            sendJsonData.put("productName", new JSONObject(productNameHashMap));
                                            sendJsonData.put("productRowsCount", productStringtList.size());
                                            sendJsonData.put("productDetId", new JSONObject(productIdMap));
                                            sendJsonData.put(editOppInformationList.get(m).getFieldId(), productStringtList.size());

                                        }

                                    } else if (editOppInformationList.get(m).getFieldId().equalsIgnoreCase("account")) {
                                        JSONObject jsonObject = null;
                                        if (offAccountId != null && !offAccountId.isEmpty()) {
                                            String createOppResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                                            jsonObject = new JSONObject(createOppResponse);
                                        }

                                        sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());
                                        // The account id comes from the first source that applies:
                                        // the id picked from the list, then the id from the
                                        // account-name entry, then the stored offline record. When
                                        // the entry field exists but is empty, no id is sent and
                                        // the offline value is not consulted.
                                        if (!accountId.isEmpty()) {
                                            sendJsonData.put("accountId", Integer.valueOf(accountId));

                                        } else if (enterAccountNameET != null) {
                                            if (!enterAccountNameET.getText().toString().isEmpty()) {
                                                sendJsonData.put("accountId", plusIconClickAccountId);
                                            }
                                        } else if (offAccountId != null && jsonObject != null && !jsonObject.isNull("accountId")) {
                                            sendJsonData.put("accountId", jsonObject.getString("accountId"));
                                        }

                                    }
                                    else if (editOppInformationList.get(m).getFieldName().equalsIgnoreCase("Assigned To1") || editOppInformationList.get(m).getFieldName().equalsIgnoreCase("Assigned To")) {
                                        sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());

                                        // A chosen employee takes priority, then the default
                                        // employee id from createOppDataModel. If both are empty,
                                        // no employeeId is sent.
                                        if (!assignedId.isEmpty()) {
                                            sendJsonData.put("employeeId", assignedId);

                                        }
                                        else if (!createOppDataModel.getDefEmpId().isEmpty()){
                                            sendJsonData.put("employeeId", createOppDataModel.getDefEmpId());
                                        }
                                    }

                                    else if (editOppInformationList.get(m).getFieldName().equalsIgnoreCase("Campaign Name")) {
                                        sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());
                                        // campaignId is sent only after a campaign was chosen and
                                        // must be numeric.
                                        if (!campaignId.isEmpty()) {
                                            sendJsonData.put("campaignId", Integer.valueOf(campaignId));

                                        }
                                    } else {
                                        if (textView != null){
                                            sendJsonData.put(editOppInformationList.get(m).getFieldId(), textView.getText().toString());
                                        }

                                    }


                                }


                            }
                            // Sections share one running offset into their view lists. With
                            // sections of 3 and 2 fields, the second section reads indices 3 and
                            // 4. The offset is not advanced when a JSONException ends a section
                            // early.
                            j = j + jsonArray.length();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    try {
                        sendJsonData.put("username",CRMSharedPreferences.getUserName(CreateNewOpportunityActivity.this));
                        // Without the calculator view the revenue is sent as "0". Without a
                        // selected currency it is sent as "".
                        if (dealSizeCalculatorTV != null){
                            sendJsonData.put("expected_product_Revenue",dealSizeCalculatorTV.getText().toString());
                        }else {
                            sendJsonData.put("expected_product_Revenue","0");
                        }
                        if (staticmaterialSpinner != null && staticmaterialSpinner.getSelectedItem() != null) {

                            DropDownModel ddm = (DropDownModel) staticmaterialSpinner.getSelectedItem();
                            sendJsonData.put("currency", ddm.getId());
                        }else {
                            sendJsonData.put("currency","");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The checks run in this order and only the first failure is shown. get()
                        // and getJSONObject() throw JSONException when a key was never written,
                        // for example a form with no "dealSize" field. The handler below catches
                        // it, so nothing is saved and no message is shown.
                        if (sendJsonData.get("opportunity_name").toString().isEmpty() && isOppFieldMandatory) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "please enter Opportunity name", Toast.LENGTH_SHORT).show();
                        } else if (sendJsonData.get("account").toString().isEmpty() && accountId.isEmpty()) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "please select Account", Toast.LENGTH_SHORT).show();
                        } else if (!isValidEmail) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "Please enter valid email", Toast.LENGTH_SHORT).show();
                        } else if (sendJsonData.getJSONObject("productName").get("1").equals("Product Interested")) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "please select Product interested", Toast.LENGTH_SHORT).show();
                        } else if (sendJsonData.getJSONObject("dealSize").get("1").toString().isEmpty()) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "please enter Deal size", Toast.LENGTH_SHORT).show();
                        } else if (sendJsonData.get("assigned_to").toString().equalsIgnoreCase("Assigned To1")) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "please select Assigned to", Toast.LENGTH_SHORT).show();
                        }   else if (isDuplicateProducts()) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "Product already selected", Toast.LENGTH_SHORT).show();
                        } else if(isAnyProductNotSelected()) {
                            Toast.makeText(CreateNewOpportunityActivity.this, "Please select product first", Toast.LENGTH_SHORT).show();
                        } else {
                            isInternetPresent = connectionDetector.isConnectingToInternet();

                             if (isInternetPresent) {
                                new SaveDataTask().execute();
                            }

                            else {
                                // Offline: store the record locally so it can be synced later
                                if(offAccountId!=null && !offAccountId.isEmpty()) {
                                    offlineDB.opportunityColumnCount();
                                    offlineDB = new OfflineDB(CreateNewOpportunityActivity.this);
                                    if (checkTableIfExists("crm_createOpp") > 0) {
                                        offlineDB.updateCreateOppColumn(offAccountId, sendJsonData.toString());
                                    }

                                    offlineDB.opportunityColumnCount();
                                    if(CRMSharedPreferences.getEditOfflinePosition(CreateNewOpportunityActivity.this)!= 1285) {
                                        CRMSharedPreferences.saveIsFromEdit(CreateNewOpportunityActivity.this, "yes");
                                    }
                                    CRMSharedPreferences.saveOfflineRecordOppResponse(CreateNewOpportunityActivity.this, sendJsonData.toString());
                                    Intent intent = new Intent(CreateNewOpportunityActivity.this, MainActivity.class);
                                    intent.putExtra("opening_fragment", "Opportunities1");
                                    startActivity(intent);


                                    // The sync flag is set only if the device is still offline
                                    // after MainActivity is started.
                                    isInternetPresent = connectionDetector.isConnectingToInternet();
                                    if (!isInternetPresent){
                                        CRMSharedPreferences.isOppSync(CreateNewOpportunityActivity.this,"Yes");
                                    }

                                }else {
                                    // The sequence is whole seconds since the epoch, so
                                    // 1700000000123 ms gives "1700000000". Two saves in the same
                                    // second produce the same sequence string.
                                    long unixTime = System.currentTimeMillis() / 1000L;
                                    String recordSeq=Long.valueOf(unixTime).toString();
                                    offlineDB.addCreateOppColumn(recordSeq,sendJsonData.toString());
                                    CRMSharedPreferences.saveOfflineRecordOppResponse(CreateNewOpportunityActivity.this,sendJsonData.toString());
                                    Intent intent = new Intent(CreateNewOpportunityActivity.this, MainActivity.class);
                                    intent.putExtra("opening_fragment", "Opportunities1");
                                    startActivity(intent);


                                    isInternetPresent = connectionDetector.isConnectingToInternet();
                                    if (!isInternetPresent){
                                        CRMSharedPreferences.isOppSync(CreateNewOpportunityActivity.this,"Yes");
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

    /**
     * One list of views per form section, in the same order as the section keys.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    ArrayList<View> allViewInstance = new ArrayList<>();
    ArrayList<OppInformationModel> editOppInformationList;
    JSONObject jsonObjectTotalOppDetails;
    JSONArray jsonArray;
    /**
     * This object is kept across clicks, so a key written on an earlier save stays in the payload
     * unless this pass overwrites it. For example, a dropdown left unselected this time still
     * sends its earlier id.
     */
    JSONObject sendJsonData = new JSONObject();
    ArrayList<View> dealSizeViews;
    String singleSelectedItemId;
    int plusIconClickAccountId;
    EditText dealSizeCalculatorTV;
    EditText enterAccountNameET;
    MaterialSpinner staticmaterialSpinner;
    OfflineDB offlineDB;
    /**
     * Empty for a new opportunity. Otherwise it holds the numeric id of a stored offline record
     * being edited.
     */
    String offAccountId="";
    String descriptionText;

    CreateOppDataModel createOppDataModel;

    ArrayList<LookUpDataValues> prodcutIntList;
    ArrayList<View> productIntViews;
    String productId;

}
