package com.RaldaVex.suticrm.acivities;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.CreateLeadDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditOppDataModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing an opportunity. It fills its dropdowns from the lead and opportunity models
 * and lets the user create an account from a popup.
 */
public class EditOppActivity extends AppCompatActivity implements View.OnClickListener{

    ArrayList<DropDownModel> primeryCountryList,leadStatusList,industryTypeList,companyTypeList,
            revenueList,activitiesList,noOfEmployeeList, contactRefList, pipeLineList, currenciesMapList, arrayList, defaultList;
    CreateLeadDataModel createLeadDataModel;
    private EditOppDataModel editOpportunityDataModel;
    CustomSpinnerAdapter primaryCountriesSpinnerAdapter,leadStatusSpinnerAdapter,industryTypeSpinnerAdapter,companyTypeSpinnserAdapter,
            revenueSpinnerAdapter,activitiesSpinnserAdapter,noOfEmployeeSpinnerAdapter, contactRefSpinnerAdapter, pipeLineSpinnerAdapter, currenciesMapListAdapter, spinnerAdapter;

    ProgressDialog progressDialog;
    String fieldId, errorMessage;
    AlertDialog.Builder alertDialog;
    /**
     * Dropdowns not covered by a named case, keyed by field id.
     */
    JSONObject newlyAddedDropdownMap;
    EditText enterAccountNameET, accountTextView;
    String plusIconClickAccountId = "", accountId = "";
    MaterialSpinner materialSpinner;
    static int noDropDown;

    /**
     * Rebinds materialSpinner to the list for fieldId and tries to select dropDownValue by id.
     * fieldId, dropDownValue and materialSpinner must all be set first: a null fieldId or
     * dropDownValue throws before anything is bound.
     */
    public void assignValuesToDropDown(String dropDownValue){
        // Placeholder with id "0". Only the pipeline stage and fallback branches insert it.
        DropDownModel selectModel = new DropDownModel("0", "Please Select");
        switch (fieldId){
            case "primary_country":
                if (!dropDownValue.isEmpty()) {
                    primeryCountryList = createLeadDataModel.getPrimaryCountryList();
                    System.out.println("primary_country");
                    if (primeryCountryList != null && !primeryCountryList.isEmpty()) {
                        primaryCountriesSpinnerAdapter = new CustomSpinnerAdapter(EditOppActivity.this, primeryCountryList);
                        materialSpinner.setAdapter(primaryCountriesSpinnerAdapter);
                        for (DropDownModel model : primeryCountryList) {
                            if (model.getId().equals(dropDownValue)) {
                                // A matching saved country selects position 0, not the position of
                                // the match. With no match the adapter is set but the selection is
                                // not changed.
                                materialSpinner.setSelection(0);
                                primaryCountriesSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                break;
            case "lead_status":
                leadStatusList = createLeadDataModel.getLeadStatusList();
                // The list must be non-null here; only emptiness is checked. The same holds for
                // the next four cases.
                if (!leadStatusList.isEmpty()) {
                    leadStatusSpinnerAdapter = new CustomSpinnerAdapter(EditOppActivity.this, leadStatusList);
                    materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    leadStatusSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;
            case "industry_type":
                industryTypeList = createLeadDataModel.getIndustryTypeList();
                if (!industryTypeList.isEmpty()) {
                    industryTypeSpinnerAdapter = new CustomSpinnerAdapter(EditOppActivity.this, industryTypeList);
                    materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    industryTypeSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("industry_type");

                break;
            case "company_Type":
                companyTypeList = createLeadDataModel.getCompanyTypeList();
                if (!companyTypeList.isEmpty()) {
                    companyTypeSpinnserAdapter = new CustomSpinnerAdapter(EditOppActivity.this, companyTypeList);
                    materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    companyTypeSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;

            case "revenue":
                revenueList = createLeadDataModel.getRevenueList();
                if (!revenueList.isEmpty()) {
                    revenueSpinnerAdapter = new CustomSpinnerAdapter(EditOppActivity.this, revenueList);
                    materialSpinner.setAdapter(revenueSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    revenueSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;
            case "activities":
                activitiesList = createLeadDataModel.getActivitiesList();
                if (!activitiesList.isEmpty()) {
                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(EditOppActivity.this, activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    activitiesSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;

            case "no_of_employees":
                noOfEmployeeList = createLeadDataModel.getNoOfEmployeeList();
                if (!noOfEmployeeList.isEmpty()) {
                    noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(EditOppActivity.this, noOfEmployeeList);
                    materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;

                case "contact_reference":
                    {
                        boolean havePleaseSelect = false;
                        contactRefList = editOpportunityDataModel.getContactRefList();
                        if (contactRefList != null && contactRefList.size() > 1){
                            // Ids are compared as strings, not numbers, so ids "2", "10", "9" end
                            // up as "10", "2", "9". Spinner positions follow this order.
                            Collections.sort(contactRefList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel o1, DropDownModel o2) {
                                    String lhs = o1.getId();
                                    String rhs = o2.getId();
                                    return lhs.compareTo(rhs);
                                }
                            });
                        }
                        if (!dropDownValue.isEmpty()) {
                            if (contactRefList != null && !contactRefList.isEmpty()) {
                                contactRefSpinnerAdapter = new CustomSpinnerAdapter(EditOppActivity.this, contactRefList);
                                materialSpinner.setAdapter(contactRefSpinnerAdapter);
                                for (int i = 0; i<contactRefList.size();i++){
                                    if (contactRefList.get(i).getId().equals(dropDownValue)) {
                                        havePleaseSelect = true;
                                        // A match at list index i is selected at spinner position
                                        // i + 1, so the third item (index 2) is selected at
                                        // position 3.
                                        materialSpinner.setSelection(i+1);
                                        contactRefSpinnerAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                // When no id matches dropDownValue, position 1 is selected instead
                                // and the saved value is not shown.
                                if (!havePleaseSelect) {
                                    materialSpinner.setSelection(1);
                                    contactRefSpinnerAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            if (contactRefList != null && !contactRefList.isEmpty()) {
                                contactRefSpinnerAdapter = new CustomSpinnerAdapter(EditOppActivity.this, contactRefList);
                                materialSpinner.setAdapter(contactRefSpinnerAdapter);
                                materialSpinner.setSelection(1);
                                contactRefSpinnerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;

                case "pipeline_stage":
                    {
                        String category = null;
                        pipeLineList = editOpportunityDataModel.getPipeLineList();
                        if (pipeLineList != null && pipeLineList.size() > 1){
                            Collections.sort(pipeLineList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel o1, DropDownModel o2) {
                                    String lhs = o1.getId();
                                    String rhs = o2.getId();
                                    return lhs.compareTo(rhs);
                                }
                            });
                        }
                        if (!dropDownValue.isEmpty()) {
                            if (pipeLineList != null && !pipeLineList.isEmpty()) {
                                // The placeholder is inserted after sorting, so it always sits at
                                // index 0 whatever the ids sort to. Matching below then runs over
                                // the list including the placeholder.
                                pipeLineList.add(0, selectModel);
                                pipeLineSpinnerAdapter = new CustomSpinnerAdapter(EditOppActivity.this, pipeLineList);
                                materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                                for (int i = 0; i<pipeLineList.size();i++){
                                    if (pipeLineList.get(i).getId().equals(dropDownValue)) {
                                        category = pipeLineList.get(i).getCategory();
                                        materialSpinner.setSelection(i+1);
                                        pipeLineSpinnerAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }

                            }
                            // Only an exact id match sets category. With no match the spinner is
                            // re-enabled. With a match that is not a locked won stage, the enabled
                            // state is left as it was.
                            if (category != null){
                                // a won stage is locked once revenue has been generated
                                if (editOpportunityDataModel.isRevenueGenerted()){
                                    if (category.equalsIgnoreCase("closed won")){
                                        materialSpinner.setEnabled(false);
                                    }
                                }
                            } else {
                                materialSpinner.setEnabled(true);
                            }
                        } else {
                            if (pipeLineList != null) {
                                // After this insert the list holds at least the placeholder, so an
                                // empty stage list still gets an adapter.
                                pipeLineList.add(0, selectModel);
                                if (!pipeLineList.isEmpty()){
                                    pipeLineSpinnerAdapter = new CustomSpinnerAdapter(EditOppActivity.this, pipeLineList);
                                    materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                                    materialSpinner.setSelection(1);
                                    pipeLineSpinnerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    break;
            case "currencyMap":
                currenciesMapList = editOpportunityDataModel.getPipeLineList();
                if (pipeLineList != null && !currenciesMapList.isEmpty()) {
                    currenciesMapListAdapter = new CustomSpinnerAdapter(EditOppActivity.this, currenciesMapList);
                    materialSpinner.setAdapter(currenciesMapListAdapter);
                    materialSpinner.setSelection(0);
                    currenciesMapListAdapter.notifyDataSetChanged();
                }
                break;
                default:
                    // The counter is static, so it keeps counting across every instance of this
                    // activity for the life of the process.
                    noDropDown++;
                    defaultList = new ArrayList<>();
                    try {
                        // Each entry under fieldId is a JSON object whose keys become item ids and
                        // whose string values become labels. Keys with null values are skipped. A
                        // value that is not an object throws JSONException, which is caught below
                        // and leaves the spinner unchanged.
                        if (newlyAddedDropdownMap != null && !newlyAddedDropdownMap.isNull(fieldId)) {
                            // arrayList is only replaced here. When the map has no entry for
                            // fieldId, the list built for the previous field is used again.
                            arrayList = new ArrayList<>();
                            JSONObject dataJSONObject = newlyAddedDropdownMap.getJSONObject(fieldId);
                            Iterator<String> iterator = dataJSONObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                System.out.println("key name "+key);
                                if (!dataJSONObject.isNull(key)) {
                                    arrayList.add(new DropDownModel(key, dataJSONObject.getString(key)));
                                }
                            }
                        }
                        boolean selectHavingInActive = false;
                        if (arrayList != null && arrayList.size()>1){
                            Collections.sort(arrayList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel o1, DropDownModel o2) {
                                    String lhs = o1.getId();
                                    String rhs = o2.getId();
                                    return lhs.compareTo(rhs);
                                }
                            });
                            // This check runs only for lists of two or more items. If any item's
                            // category reads "please select" (any case), no extra placeholder is
                            // added below.
                            for (int i = 0; i<arrayList.size();i++){
                                if (arrayList.get(i).getCategory().equalsIgnoreCase("please select")){
                                    selectHavingInActive = true;
                                    break;
                                }
                            }
                        }
                        if (!dropDownValue.isEmpty()) {
                            if (arrayList != null && !arrayList.isEmpty()) {
                                spinnerAdapter = new CustomSpinnerAdapter(EditOppActivity.this, arrayList);
                                materialSpinner.setAdapter(spinnerAdapter);
                                for (int i = 0; i<arrayList.size();i++){
                                    if (arrayList.get(i).getId().equals(dropDownValue)) {
                                        arrayList.get(i).getCategory();
                                        materialSpinner.setSelection(i+1);
                                        spinnerAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        } else {
                            if (arrayList != null) {
                                // With no saved value, the placeholder goes to index 0 unless the
                                // list already has its own. Position 1 is then selected.
                                if (!selectHavingInActive) {
                                    arrayList.add(0, selectModel);
                                }
                                if (!arrayList.isEmpty()){
                                    spinnerAdapter = new CustomSpinnerAdapter(EditOppActivity.this, arrayList);
                                    materialSpinner.setAdapter(spinnerAdapter);
                                    materialSpinner.setSelection(1);
                                    spinnerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
        }
    }

    /**
     * Shows the dialog for creating an account. The name is sent only through the save action,
     * which starts GetCreatePopUpTask.
     */
    public void plusAccountPopUp() {

        final Dialog lookUpDialog = new Dialog(EditOppActivity.this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.dialog_account_plus_layout);

        enterAccountNameET = (EditText)lookUpDialog.findViewById(R.id.enterAccountET);

        final TextView saveAccoountName = (TextView)lookUpDialog.findViewById(R.id.saveAccountsTV);


        enterAccountNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Grey marks save as inactive while the name is empty; cyan marks it ready once
                // text exists.
                if (s.length() == 0) {
                    saveAccoountName.setTextColor(Color.parseColor("#808080"));
                }else{
                    saveAccoountName.setTextColor(Color.parseColor("#33E9FF"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextView cancelTxtView = (TextView)lookUpDialog.findViewById(R.id.cancelTV);
        cancelTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookUpDialog.dismiss();
            }
        });

        saveAccoountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name does nothing and keeps the dialog open. Otherwise the task starts
                // before the dialog closes, and it reads the name from the same EditText.
                if (enterAccountNameET.getText().toString().length()>0){
                    new GetCreatePopUpTask().execute();
                    lookUpDialog.dismiss();
                }
            }
        });

        lookUpDialog.show();
    }

    /**
     * Asks the server whether account creation is allowed. Only a "200" statuscode opens the
     * account popup.
     */
    private class GetPriviligePopUpTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... arg0) {

            String result = "";
            try {
                String serverResult = CustomHttpClient.httpGetPopUpPrivilegeTask(ServiceUrls.Url + "account/createPopup", CRMSharedPreferences.getAccessToken(EditOppActivity.this)              , CRMSharedPreferences.getUserId(EditOppActivity.this));
                JSONObject responseObj = new JSONObject(serverResult);
                String statusCode = responseObj.getString("statuscode");
                // The message is read before the status check, so a non-200 reply can show the
                // server's own text in the alert.
                errorMessage = responseObj.isNull("message") ? "" : responseObj.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    errorMessage = responseObj.isNull("message") ? "" : responseObj.getString("message");
                    result = "success";
                }else{
                    result = "Unavailable";                }
            } catch (Exception e) {
                // An exception leaves errorMessage holding whatever the last parsed response set,
                // possibly from an earlier request.
                result = "Unavailable";                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog and alertDialog must exist before either task runs; both tasks use
            // them on the UI thread.
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // doInBackground returns lowercase "success", so these comparisons must ignore case.
            if (result.equalsIgnoreCase("Success")) {
                plusAccountPopUp();
            } else if(result.equalsIgnoreCase("Fail")){
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }else if (result.equalsIgnoreCase("Unavailable")){

                // The builder is shared, so this alert keeps whatever title and message were set
                // on it before, apart from the message set here.
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            }
        }
    }

    /**
     * Saves the name typed in the popup as a new account. On success it shows the name in
     * accountTextView and keeps the returned id.
     */
    private class GetCreatePopUpTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... arg0) {

            String result = "";
            try {
                // Only spaces are encoded for this argument, so "New Account" becomes
                // "New%20Account". The JSON body below keeps the raw name.
                String accoutnNameReplaceAll = enterAccountNameET.getText().toString().replaceAll(" ", "%20");

                JSONObject obj = new JSONObject();
                obj.put("account_name", enterAccountNameET.getText().toString());
                obj.put("username", CRMSharedPreferences.getLoggedInUserName(EditOppActivity.this));
                String serverResult = CustomHttpClient.SaveAccountNameHttpPost(ServiceUrls.Url + "accountPopUp/saveAccount", accoutnNameReplaceAll, CRMSharedPreferences.getAccessToken(EditOppActivity.this)              , CRMSharedPreferences.getUserId(EditOppActivity.this), obj);
                JSONObject responseObj = new JSONObject(serverResult);
                String statusCode = responseObj.getString("statuscode");
                errorMessage = responseObj.isNull("message") ? "" : responseObj.getString("message");

                if (statusCode.equalsIgnoreCase("200")) {
                    // The new account's id goes to plusIconClickAccountId and accountId is
                    // cleared, so only the new id is held afterwards. A non-integer accountId
                    // throws and is reported as "Unavailable".
                    plusIconClickAccountId = String.valueOf(responseObj.getInt("accountId"));
                    accountId = "";
                    result = "success";
                }else{
                    result = "Unavailable";
                }
            } catch (Exception e) {
                result = "Unavailable";
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("Success")) {
                Toast.makeText(EditOppActivity.this, "Account has been created successfully", Toast.LENGTH_SHORT).show();
                accountTextView.setText(enterAccountNameET.getText().toString());

            } else if(result.equalsIgnoreCase("Fail")){
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }else if (result.equalsIgnoreCase("Unavailable")){
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }
}
