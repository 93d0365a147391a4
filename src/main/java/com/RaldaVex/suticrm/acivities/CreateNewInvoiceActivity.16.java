package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AccountDetailsMappingModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.invoice_models.CreateInvoiceDataModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {

    View view = null;
    CreateInvoiceDataModel createInvoiceDataModel;
    public ArrayList<AccountDetailsMappingModel> adpaterAccountsList;

    ArrayList<AccountDetailsMappingModel> accountList;
    LookUpDataModel lookUpDataModel;
    ArrayList<AccountDetailsMappingModel> accountsListOriginalValues;

    AccountsListAdapter accountsListAdapter;

    String erroMessage;

    AlertDialog.Builder alertDialog;
    ConnectionDetector connectionDetector;
    String errorMessage;
    boolean isInternetPresent;
    OfflineDB offlineDB;
    ProgressDialog progressDialog;
    String respErrMessage;
    String saveAlertMessage;
    JSONObject sendJsonData = new JSONObject();
    String lookupOffset = "0";
    String lookUpSize = "0";
    String selectedCurrencyId = "0";
    String currencyValue = "0";
    String invoiceSaveOffOnlineUrl = "";

    /*
     * This AsyncTask fetches the exchange value for the currently selected
     * currency, stores its first "^"-separated token in currencyValue and then
     * calls "changeLineItemPrices()" to update the line items.
     */
    private class ListPriceTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {

            String result;
            String responseData;
            try {

                // The currency is written into the shared sendJsonData, so a later save carries
                // the last currency that was requested.
                sendJsonData.put("currency", selectedCurrencyId);

                /*http get for list price of the selected currency*/
                responseData = CustomHttpClient.httpGetListPrice(ServiceUrls.Url + "changeListPrice", selectedCurrencyId,
                        CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()), "Invoices");

                JSONObject json = new JSONObject(responseData);
                String statusCode = json.isNull("statuscode") ? "" : json.getString("statuscode");
                errorMessage = json.isNull("message") ? "" : json.getString("message");

                lookupOffset = json.isNull("offset") ? "" : json.getString("offset");
                lookUpSize = json.isNull("totalSize") ? "0" : json.getString("totalSize");


                if (statusCode.equalsIgnoreCase("200")) {
                    String currentExchangeString = json.isNull("exchangeValues") ? "" : json.getString("exchangeValues");
                    // An empty exchangeValues string makes nextToken throw, which is caught and
                    // reported as "Unavailable". Otherwise only the first token is kept, so
                    // "1.25^x" stores "1.25".
                    StringTokenizer st = new StringTokenizer(currentExchangeString, "^");
                    currencyValue = st.nextToken();
                    result = "success";
                } else {
                    result = "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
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

            // doInBackground returns lowercase "success"; equalsIgnoreCase is what lets it match
            // here.
            if (result.equalsIgnoreCase("Success")) {
                changeLineItemPrices();
            } else if (result.equalsIgnoreCase("Fail")) {

                // alertDialog is one shared builder. A branch that sets no message shows whatever
                // message an earlier call left on it, and setCancelable(false) from a successful
                // save stays in force.
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /*
     * This AsyncTask calls the "invoices/create" service (via CustomHttpClient)
     * to fetch the invoice create data. It stores the raw response, then builds
     * CreateInvoiceDataModel and refreshes the UI once loading completes.
     */
    private class GetInvoiceCreateTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {

            String result;
            String responseData;
            try {

                // The new ServiceUrls instance is discarded, so this is called only for its
                // constructor's effect, and only when the base URL is still empty.
                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(CreateNewInvoiceActivity.this));
                }

                /*getting create data from service*/
                responseData = CustomHttpClient.httpGetCreateOpp(ServiceUrls.Url + "invoices/create",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()));

                System.out.println("GetInvoiceCreateTask.doInBackground response..." + responseData);

                JSONObject json = new JSONObject(responseData);
                String statusCode = json.isNull("statuscode") ? "" : json.getString("statuscode");
                erroMessage = json.isNull("message") ? "" : json.getString("message");

                if (statusCode.equalsIgnoreCase("200")) {

                    // The raw response is stored before the model is built. If the model
                    // constructor throws, the response stays saved while the task still reports
                    // "Unavailable".
                    CRMSharedPreferences.saveInvoiceCreateResponse(CreateNewInvoiceActivity.this, responseData.toString());
                    createInvoiceDataModel = new CreateInvoiceDataModel(responseData);

                    result = "success";
                } else {
                    result = "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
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
                setOppDataToUI();
            } else if (result.equalsIgnoreCase("Fail")) {

                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                // erroMessage stays null only when the request or parsing failed before the
                // message was read. An empty server message is shown as an empty dialog.
                if (erroMessage == null) {
                    alertDialog.setMessage("Service temporarily unavailable");
                } else {
                    alertDialog.setMessage(erroMessage);
                }
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * SaveDataTask saving the invoice data
     */
    private class SaveDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            String result;

            String response;


            try {
                // The endpoint is chosen by the key alone: any non-null offLineAccountSaveDetails
                // value sends the payload to the offline save service, and its absence sends it to
                // the normal save.
                if (!sendJsonData.isNull("offLineAccountSaveDetails")) {
                    invoiceSaveOffOnlineUrl = "invoiceOffline/save";
                } else {
                    invoiceSaveOffOnlineUrl = "invoices/save";
                }

                response = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + invoiceSaveOffOnlineUrl,
                        CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()), sendJsonData);

                System.out.println("SignIn response data...............................  " + response);
                JSONObject json = new JSONObject(response);
                String statusCode = json.isNull("statuscode") ? "" : json.get("statuscode").toString();
                saveAlertMessage = json.isNull("message") ? "" : json.get("message").toString();

                // Reset on every run, so field errors from an earlier failed save are not appended
                // to this one.
                respErrMessage = "";

                // Every fieldErrors value must be a JSON array, or the cast throws into the catch.
                // Messages are joined one per line, so {"name":["Required"],"date":["Invalid"]}
                // yields "Required\nInvalid\n" (key order follows the JSONObject iterator).
                if (!json.isNull("fieldErrors")) {
                    JSONObject fieldErrors = json.getJSONObject("fieldErrors");

                    Iterator<?> keys = fieldErrors.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        JSONArray errorValue = (JSONArray) fieldErrors.get(key);

                        for (int i = 0; i < errorValue.length(); i++) {
                            respErrMessage += errorValue.get(i) + "\n";
                        }
                    }
                }

                if (statusCode.equalsIgnoreCase("200")) {
                    // Runs only for an offline save that the server accepted. The stored details
                    // are a JSON string, parsed again here. The local rows are then removed by
                    // account_name and offlineAccountTimeStamp. If either key is missing,
                    // getString throws and the catch below reports "Unavailable" even though the
                    // server returned 200.
                    if (invoiceSaveOffOnlineUrl.equalsIgnoreCase("invoiceOffline/save") && !sendJsonData.isNull("offLineAccountSaveDetails")) {

                        String offLineAccountSaveDetails = sendJsonData.getString("offLineAccountSaveDetails");
                        JSONObject accountDetails = new JSONObject(offLineAccountSaveDetails);
                        String account_name = accountDetails.getString("account_name");
                        offlineDB.deleteRowFromAccountsInvoiceMap(account_name);

                        String offlineAccountTimeStamp = accountDetails.getString("offlineAccountTimeStamp");
                        offlineDB.deleteRowFromAccountsCreate(offlineAccountTimeStamp);

                    }
                    saveAlertMessage = json.isNull("message") ? "" : json.get("message").toString();
                    result = "success";
                } else {
                    result = "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            if (s.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveAlertMessage);
                alertDialog.setCancelable(false);
                // Not cancelable, so the only way out of the success dialog is OK. OK opens
                // MainActivity on the Invoices fragment.
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CreateNewInvoiceActivity.this, MainActivity.class);
                        intent.putExtra("opening_fragment", "Invoices");
                        startActivity(intent);
                    }
                });
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Fail")) {

                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Invalid")) {
                System.out.println("inside dialog");
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Exception in Loading Xml")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                System.out.println("inside dialog");

                alertDialog.setTitle("Alert");

                // The server message wins; the collected field errors are shown only when no
                // message came back.
                if (saveAlertMessage != null && !saveAlertMessage.isEmpty()) {

                    alertDialog.setMessage(saveAlertMessage);
                } else {
                    alertDialog.setMessage(respErrMessage);
                }


                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Filters account names for the lookup list. It reads and replaces the activity's
     * adpaterAccountsList rather than keeping its own copy.
     */
    public class AccountsListAdapter extends BaseAdapter implements Filterable {

        private Context context;

        public AccountsListAdapter(Context context, ArrayList<AccountDetailsMappingModel> adpaterAccountsList) {
            // Assigns the activity's field, so the adapter and the activity share one list
            // reference.
            CreateNewInvoiceActivity.this.adpaterAccountsList = adpaterAccountsList;
            this.context = context;
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                @Override
                protected void publishResults(CharSequence constraint,

                                              FilterResults results) {

                    try {
                        // Replaces the shared list and notifies through the activity's
                        // accountsListAdapter field, which must point at this adapter. Any
                        // exception, such as a null or wrongly typed value, is dropped and the
                        // current list stays on screen.
                        adpaterAccountsList = (ArrayList<AccountDetailsMappingModel>) results.values;
                        accountsListAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {

                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults();

                    final ArrayList<AccountDetailsMappingModel> nlist = new ArrayList<AccountDetailsMappingModel>();

                    String filterableString;
                    isInternetPresent = connectionDetector.isConnectingToInternet();

                    // Offline, the source is always the current accountList. Online, accountList
                    // is captured once, on the first filter, and kept for later filters.
                    if (!isInternetPresent) {
                        accountsListOriginalValues = accountList;
                    } else {
                        if (accountsListOriginalValues == null) {
                            accountsListOriginalValues = accountList;
                        }
                    }

                    if ((constraint != null) && (constraint.length() != 0)) {

                        String filterString = constraint.toString().toLowerCase();

                        for (int i = 0; i < accountsListOriginalValues.size(); i++) {
                            filterableString = accountsListOriginalValues.get(i).getAccountName();
                            // Case-insensitive substring match, so "acme" matches "Big ACME Ltd".
                            // A null account name throws here.
                            if (filterableString.toLowerCase().contains(filterString.toString())) {
                                nlist.add(accountsListOriginalValues.get(i));
                            }
                        }
                        results.count = nlist.size();
                        results.values = nlist;

                    } else {
                        // With an empty constraint, online mode lists the lookup model's accounts
                        // instead of the captured originals, so lookUpDataModel must be set by
                        // then.
                        if (!isInternetPresent) {
                            results.count = accountList.size();
                            results.values = accountList;
                        } else {
                            results.count = lookUpDataModel.getAccountDetailsMappingModelArrayList().size();
                            results.values = lookUpDataModel.getAccountDetailsMappingModelArrayList();
                        }

                    }
                    return results;
                }
            };
            return filter;
        }

        @Override
        public int getCount() {
            return adpaterAccountsList.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null with id 0, so callers must read selections from adpaterAccountsList by
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are recycled through the ViewHolder tag; only empNameTV is ever bound.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.accounts_lookkup, parent, false);
                holder.empNameTV = (TextView) convertView.findViewById(R.id.accountsName);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.empNameTV.setText(adpaterAccountsList.get(position).getAccountName());

            return convertView;
        }

        private class ViewHolder {
            TextView empIdTV;
            TextView empNameTV;
            TextView roleNameTV;
            TextView teamNameTV;
        }
    }
}
