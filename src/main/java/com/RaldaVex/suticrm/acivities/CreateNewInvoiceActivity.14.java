package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AccountDetailsMappingModel;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.invoice_models.TCModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {
    EditText accountTextView;
    AlertDialog.Builder alertDialog;
    List<AssignedToModel> assignedList;
    AssignedListAdapter assignedListAdapter;
    TextView dynamicTextView;
    Button moreBtn;
    View tcView;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    View view = null;
    String lookUpText = null;
    String lookupOffset="0";
    String lookUpSize="0";
    ProgressDialog progressDialog;
    ArrayList<LookUpDataValues> campaignList,prodcutIntList;
    LookUpDataModel lookupScrollDataModel;
    ArrayAdapter adapter = null;
    String termsId ="";
    String[] lookUpId = new String[1000];
    String accountId = "";
    String tcId = "";
    EditText enterAccountNameET;
    ListView listView;
    String errorMessage,erroMessage,campaingsCount;
    int plusIconClickAccountId;
    ArrayList<TermsModel> termsModelArrayList;
    ArrayList<AccountDetailsMappingModel> accountDetailsMappingModelArrayList,accountList;
    ArrayList<TCModel> tcModelArrayList;
    String invoice_term = "",tcText="";
    /**
     * Shows the payment-terms picker for the given list and writes the chosen name into the text
     * view that opened it.
     */
    public void createTermsLookUp(final ArrayList<TermsModel> termsModelArrayList) {
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.terms_layout);
        ImageView cancelImageView = (ImageView) lookUpDialog.findViewById(R.id.crossIcon);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookUpDialog.dismiss();
            }
        });

        ListView listView = (ListView) lookUpDialog.findViewById(R.id.termsLV);

        // A null or empty list shows the no-records alert instead of the dialog. The item listener
        // below is still attached to the dialog, which is never shown.
        if(termsModelArrayList!=null && termsModelArrayList.size()>0){
            TermsAdapter termsAdapter = new TermsAdapter(this, termsModelArrayList);
            listView.setAdapter(termsAdapter);
            lookUpDialog.show();
        }else {
            noRecordsDialog();
        }



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The selection is applied only while lookUpText is still "Terms". lookUpText is
                // set in onClick before this dialog is opened.
                if(lookUpText.equalsIgnoreCase("Terms")){
                    String name = ((TextView) view.findViewById(R.id.nameValueTV)).getText().toString();
                    dynamicTextView.setText(name);
                    // invoice_term stores the display name chosen from the list, not an id.
                    invoice_term = name;
                    if(name.isEmpty()){
                        while(termsModelArrayList.size()>0){
                            if(termsModelArrayList.get(i).getTermName().equalsIgnoreCase(name)){
                                termsId = termsModelArrayList.get(i).getTermsId();
                                break;
                            }
                            i++;
                        }
                    }


                    lookUpDialog.dismiss();
                }
            }
        });

    }


    /**
     * Shows the terms-and-conditions picker. Picking an entry fills the clicked text view with its
     * name and tcView with its description.
     */
    public void createTCLookUp(final ArrayList<TCModel> tcModelArrayList) {
        // An empty list skips building the dialog and shows the shared "No records" alert instead.
        if(tcModelArrayList.size()>0){
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.terms_and_condition_lookup);
        ImageView cancelImageView = (ImageView) lookUpDialog.findViewById(R.id.crossIcon);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookUpDialog.dismiss();
            }
        });

        ListView listView = (ListView) lookUpDialog.findViewById(R.id.termsConditionsLV);

        if(tcModelArrayList!=null && tcModelArrayList.size()>0){
            TermsConditionsAdapter tcAdapter = new TermsConditionsAdapter(this, tcModelArrayList);
            listView.setAdapter(tcAdapter);
            lookUpDialog.show();
        }else {
            noRecordsDialog();
        }



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The check ignores case, so it matches the "Terms And Conditions" text set in
                // onClick.
                if(lookUpText.equalsIgnoreCase("Terms and conditions")){
                    String name = ((TextView) view.findViewById(R.id.nameValueTV)).getText().toString();
                    tcText = name;
                    dynamicTextView.setText(name);
                    lookUpDialog.dismiss();

                    String[] tcSpinnerNames = new String[tcModelArrayList.size()];

                    // Terms and conditions are matched by name, ignoring case. The loop does not
                    // stop at the first hit, so with duplicate names the last match decides tcId
                    // and the description text.
                    for(int j=0;j<tcModelArrayList.size();j++){

                        if(tcModelArrayList.get(j).getTcName().equalsIgnoreCase(name)){
                            tcId = tcModelArrayList.get(j).getTcId();
                            ((EditText)tcView).setText(tcModelArrayList.get(j).getTcDescription());
                        }
                    }

                }
            }
        });

    }else {
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("No records to display");
        alertDialog.setPositiveButton("OK", null);
        alertDialog.show();
    }}

    public void calculateDiscount(String discountType, String discountValue, String itemTotal,String total){


    }

    /**
     * A new builder is made on each call, so no title or message carries over from other alerts.
     */
    public void noRecordsDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage("No records to display");
        builder.setPositiveButton("OK",null);
        builder.show();
    }


    /**
     * Handles taps on lookup fields. The view's tag chooses the lookup, and connectivity decides
     * whether data is fetched from the server or read from the offline cache.
     */
    @Override
    public void onClick(View view) {

        boolean isTextViewClicked = view instanceof TextView;
        boolean isImageView = view instanceof ImageView;

        // Connectivity is checked again on every tap, so each lookup can switch between online
        // fetching and the cache.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            if (isTextViewClicked) {
                {
                    dynamicTextView = (TextView) view;
                    // A clicked TextView must carry a String tag, because the tag is cast and
                    // compared to pick the lookup.
                    String string = (String) dynamicTextView.getTag();
                    String dynamicTextStr = dynamicTextView.getText().toString();
                    if (string.equalsIgnoreCase("Terms And Conditions")) {
                        // Clearing the list and resetting the offset to "0" makes each new lookup
                        // start from the first page instead of adding to earlier results.
                        tcModelArrayList.clear();
                        lookupOffset="0";
                        lookUpText = "Terms And Conditions";
                        new GetOppCreateLookUpTask().execute();
                    } else if(string.equalsIgnoreCase("Terms")){
                        termsModelArrayList.clear();
                        lookupOffset ="0";
                        lookUpText = "Terms";
                        new GetOppCreateLookUpTask().execute();
                    } else if (string.equalsIgnoreCase("Owner")) {
                        lookUpText = "Owner";
                        new GetOppCreateLookUpTask().execute();
                    } else if (string.equalsIgnoreCase("Account") || string.equalsIgnoreCase("customer")) {
                        if (string.equalsIgnoreCase("Account")) {
                            lookUpText = "Account";
                        } else {
                            lookUpText = "Customer";
                        }
                        new GetOppCreateLookUpTask().execute();
                    }
                }


            }
        } else {
            if (isTextViewClicked) {
                // Offline: use the lookups cached in shared preferences
                dynamicTextView = (TextView) view;
                String string = (String) dynamicTextView.getTag();
                String dynamicTextStr = dynamicTextView.getText().toString();
                String allLookupData = CRMSharedPreferences.getAllLookupsData(this);
                AllLookupsModel allLookupsModel = null;

                try {
                    allLookupsModel = new AllLookupsModel(allLookupData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(string.equalsIgnoreCase("Terms And Conditions")){
                    tcModelArrayList.clear();
                    lookupOffset="0";
                    lookUpText = "Terms And Conditions";
                    createTCLookUp(allLookupsModel.getTcModelArrayList());
                }else if(string.equalsIgnoreCase("Terms")) {
                    termsModelArrayList.clear();
                    lookupOffset ="0";
                    lookUpText = "Terms";
                    createTermsLookUp(allLookupsModel.getTermsModelArrayList());
                }else if (string.equalsIgnoreCase("Owner")) {
                    lookUpText = "Owner";
                    assignedList = allLookupsModel.getAssignedToList();
                    createLookUpDialog();
                } else if (string.equalsIgnoreCase("Account") || string.equalsIgnoreCase("customer")) {

                    if (string.equalsIgnoreCase("Account")) {
                        lookUpText = "Account";
                    } else {
                        lookUpText = "Customer";
                    }

                    accountList = allLookupsModel.getAccountDetailsMappingModelArrayList();

                    createLookUpDialog();

                }

            }
        }

    }




    /**
     * Loads the next page of the current lookup, keyed by lookUpText, and adds it to the lists
     * already shown.
     */
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog and alertDialog must be created before any task runs, because both
            // are used without null checks.
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = "";
            try {
                String urlString = null;
                // lookUpText selects the endpoint. "Owner" and both "Assigned To" variants use the
                // same employee endpoint.
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {

                    urlString = "campaignLookup";

                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
                    urlString = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    urlString = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    urlString = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    urlString = "getAllEmployeeDetByCompanyId";
                } else {
                    System.out.println("Url error");
                }
                // lookupOffset is sent as the paging position, and "Invoices" identifies the
                // module making the request.
                result = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + urlString, lookupOffset, CRMSharedPreferences.getAccessToken(CreateNewInvoiceActivity.this), CRMSharedPreferences.getUserId(CreateNewInvoiceActivity.this), "Invoices");
                Log.e("Leads edit response:", result);
                JSONObject jsonObject = new JSONObject(result);
                String statusCode;
                // Missing keys fall back to defaults: statuscode becomes "" so the success check
                // fails, while totalSize and campaignsCount become "0".
                statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                erroMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                // The server's offset replaces the local one, so the next scroll request continues
                // from where this response ended rather than counting pages locally.
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");
                campaingsCount = jsonObject.isNull("campaignsCount") ? "0" : jsonObject.getString("campaignsCount");
                // The lookup model is rebuilt only on a "200" status. Otherwise
                // lookupScrollDataModel keeps the page from the previous successful call.
                if (statusCode.equalsIgnoreCase("200")) {
                    lookupScrollDataModel = new LookUpDataModel(result, lookUpText);
                    return "success";
                } else {
                    return "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "Unavailable";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // doInBackground returns lowercase "success", and the case-insensitive comparison is
            // what matches it here.
            if (result.equalsIgnoreCase("Success")) {
                // The More button hides only once a non-zero totalSize is reached by the returned
                // offset; for example, offset "40" with totalSize "40" hides it. If instead the
                // offset equals campaignsCount, the button is shown. If neither holds, its
                // visibility is left as it was.
                if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))) {
                    moreBtn.setVisibility(View.GONE);
                } else if (Integer.valueOf(lookupOffset).equals(Integer.valueOf(campaingsCount))) {
                    moreBtn.setVisibility(View.VISIBLE);
                }
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    if (campaignList != null) {
                        // Each scroll page is appended to the full list, and a new adapter is
                        // built from all names collected so far. This keeps the list view showing
                        // every page, not just the latest.
                        campaignList.addAll(lookupScrollDataModel.getCampaignList());
                        String campaingsNameList[] = new String[campaignList.size()];
                        for (int i = 0; i < campaignList.size(); i++) {
                            campaingsNameList[i] = campaignList.get(i).getCampaignName();

                        }
                        adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this,
                                android.R.layout.simple_list_item_1, campaingsNameList);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
                    if (accountList != null) {
                        // The same page is appended to both account lists, so they grow together
                        // and their indexes line up.
                        accountList.addAll(lookupScrollDataModel.getAccountDetailsMappingModelArrayList());
                        accountDetailsMappingModelArrayList.addAll(lookupScrollDataModel.getAccountDetailsMappingModelArrayList());
                        String accountNamesList[] = new String[accountList.size()];
                        for (int i = 0; i < accountList.size(); i++) {
                            String ii = accountList.get(i).getAccountName();
                            accountNamesList[i] = accountList.get(i).getAccountName();
                        }
                        adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this,
                                android.R.layout.simple_list_item_1, accountNamesList);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    if (prodcutIntList != null) {
                        prodcutIntList.addAll(lookupScrollDataModel.getproductIntList());
                        String prodcutIntListNames[] = new String[prodcutIntList.size()];
                        for (int i = 0; i < prodcutIntList.size(); i++) {
                            prodcutIntListNames[i] = prodcutIntList.get(i).getCampaignName();
                            // lookUpId is indexed in step with the product names, so position i in
                            // the list maps to the id at lookUpId[i]. It has 1000 slots, so the
                            // combined product list must stay under 1000 entries.
                            lookUpId[i] = prodcutIntList.get(i).getCampaignId();
                        }
                        adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this,
                                android.R.layout.simple_list_item_1, prodcutIntListNames);
                        listView.setAdapter(adapter);
                    }
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    if (assignedList != null) {

                        // assignedListAdapter reads from assignedList, so the adapter must be
                        // notified after the list is extended for new rows to appear.
                        assignedList.addAll(lookupScrollDataModel.getAssignedToList());
                        assignedListAdapter.notifyDataSetChanged();

                    }
                } else if (lookUpText.equalsIgnoreCase("owner")) {
                    if (assignedList != null) {
                        assignedList.addAll(lookupScrollDataModel.getAssignedToList());
                        assignedListAdapter.notifyDataSetChanged();

                    }
                }


            } else if (result.equalsIgnoreCase("Fail")) {
                // alertDialog is a single shared builder. This branch sets no message, so it shows
                // whatever message an earlier use left on the builder.
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK",
                        null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK",
                        null);
                alertDialog.show();
            }
        }
    }


    /**
     * Creates an account named from enterAccountNameET and shows that name in accountTextView on
     * success.
     */
    private class GetCreatePopUpTask extends AsyncTask<Integer, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Integer... integers) {
            String result = "";
            try {
                String s = enterAccountNameET.getText().toString();
                // Only spaces are percent-encoded before the name is placed in the request.
                String name = s.replaceAll(" ", "%20");
                String urlString = "opportunities/createPopup/";
                String response = CustomHttpClient.httpGetCreatePopUp(ServiceUrls.Url + urlString, name, CRMSharedPreferences.getAccessToken(CreateNewInvoiceActivity.this), CRMSharedPreferences.getUserId(CreateNewInvoiceActivity.this));
                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    // The new account's id is kept in plusIconClickAccountId, and accountId is
                    // cleared.
                    plusIconClickAccountId = jsonObject.getInt("accountId");
                    accountId="";
                    return "success";
                } else {
                    return "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including network or JSON errors, is reported as "Unavailable",
                // which shows errorMessage.
                return "Unavailable";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s.equalsIgnoreCase("Success")) {
                Toast.makeText(CreateNewInvoiceActivity.this, "Account has been created successfully", Toast.LENGTH_SHORT).show();
                accountTextView.setText(enterAccountNameET.getText().toString());

            } else if (s.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK",
                        null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK",
                        null);
                alertDialog.show();
            }
        }
    }

}
