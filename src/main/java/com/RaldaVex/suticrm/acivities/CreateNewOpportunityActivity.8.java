package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.SearchableAdapter;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

// Background lookup tasks that fetch campaign, account, product and employee lookups
// for the opportunity form, together with the adapter used to list assigned employees.
public class CreateNewOpportunityActivity extends AppCompatActivity implements View.OnClickListener {
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    ProgressDialog progressDialog;
    SearchableAdapter searchableAdapter;
    AlertDialog.Builder alertDialog;
    LookUpDataModel lookUpDataModel;
    LookUpDataModel lookupScrollDataModel;
    String erroMessage;
    ListView listView;
    Button moreBtn;
    String lookUpText = null;
    /**
     * Kept as a string and parsed with Integer.valueOf; "0" means the first page.
     */
    String lookupOffset = "0";
    String lookUpSize = "0";
    String campaingsCount;

    ArrayList<LookUpDataValues> campaignList;
    ArrayList<LookUpDataValues> accountList;
    ArrayList<LookUpDataValues> prodcutIntList;
    ArrayList<LookUpDataValues> employeeList;
    ArrayList<LookUpDataValues> savedProductIntList;
    List<AssignedToModel> assignedToList;
    AssignedListAdapter assignedListAdapter;
    List<AssignedToModel> mOriginalValues;

    /**
     * Fixed capacity of 1000 product ids, filled by position in the scroll task.
     */
    String[] lookUpId = new String[1000];

    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... arg0) {
            String lookUpUrl = null;
            String status;
            // An offset of "0" marks a fresh lookup, so accumulated account and campaign rows are
            // dropped first; product and employee lists are instead replaced when the response
            // arrives.
            if (Integer.valueOf(lookupOffset) == 0) {
                if (accountList != null) {
                    accountList.clear();
                }
                if (campaignList != null) {
                    campaignList.clear();
                }
            }
            try {
                // lookUpText must be set before the task runs; a null value throws inside the try
                // and ends as "Unavailable".
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    lookUpUrl = "campaignLookup";
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
                    lookUpUrl = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    lookUpUrl = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Assigned To1")
                        || lookUpText.equalsIgnoreCase("Assigned To")) {
                    lookUpUrl = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    lookUpUrl = "productLookup";
                } else {
                    System.out.println("Url error");
                }

                String result = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + lookUpUrl, lookupOffset,
                        CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()), "Opportunity");
                // A response that is not a JSON object throws JSONException, which the catch below
                // turns into "Unavailable".
                JSONObject object = new JSONObject(result);
                String statuscode = (object.isNull("statuscode") ? "" : object.getString("statuscode"));
                // The message is kept in a field so onPostExecute can show it on the UI thread.
                erroMessage = (object.isNull("message") ? "" : object.getString("message"));
                lookUpSize = (object.isNull("totalSize") ? "0" : object.getString("totalSize"));
                // The server's offset overwrites the local one, and the scroll task sends it back
                // to request the next page.
                lookupOffset = (object.isNull("offset") ? "0" : object.getString("offset"));
                campaingsCount = (object.isNull("campaignsCount") ? "0" : object.getString("campaignsCount"));
                // Success depends only on the "statuscode" field in the body being "200".
                if (statuscode.equalsIgnoreCase("200")) {
                    lookUpDataModel = new LookUpDataModel(result, lookUpText);
                    if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                        campaignList = lookUpDataModel.getCampaignList();
                    } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
                        accountList = lookUpDataModel.getAccountList();
                    } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                        prodcutIntList = lookUpDataModel.getproductIntList();
                        // This assigns the same list object rather than a copy, so rows appended
                        // to prodcutIntList by the scroll task also appear in savedProductIntList.
                        savedProductIntList = prodcutIntList;
                    } else if (lookUpText.equalsIgnoreCase("Assigned To1")
                            || lookUpText.equalsIgnoreCase("Assigned To")) {
                        employeeList = lookUpDataModel.getEmployeeList();
                    } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                        // The plus-icon lookup replaces prodcutIntList but leaves
                        // savedProductIntList pointing at the list from the last "Product
                        // Interested" load.
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    }
                    // This is lowercase "success"; onPostExecute compares with equalsIgnoreCase,
                    // so it still matches "Success".
                    status = "success";
                } else {
                    status = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = "Unavailable";
            }
            return status;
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
                createLookUpDialog();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                // Shows the message saved in doInBackground, which is empty when the response
                // carried none.
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... arg0) {
            String lookUpUrl = null;
            String status;
            try {
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    lookUpUrl = "campaignLookup";
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                    lookUpUrl = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    lookUpUrl = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Assigned To1")
                        || lookUpText.equalsIgnoreCase("Assigned To")) {
                    lookUpUrl = "getAllEmployeeDetByCompanyId";
                } else {
                    System.out.println("Url error");
                }

                String result = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + lookUpUrl, lookupOffset,
                        CRMSharedPreferences.getAccessToken(CreateNewOpportunityActivity.this),
                        CRMSharedPreferences.getUserId(CreateNewOpportunityActivity.this), "Opportunity");

                Log.e("Leads edit response:", result);

                JSONObject object = new JSONObject(result);
                String statuscode = (object.isNull("statuscode") ? "" : object.getString("statuscode"));
                erroMessage = (object.isNull("message") ? "" : object.getString("message"));
                lookupOffset = (object.isNull("offset") ? "" : object.getString("offset"));
                lookUpSize = (object.isNull("totalSize") ? "0" : object.getString("totalSize"));
                campaingsCount = (object.isNull("campaignsCount") ? "0" : object.getString("campaignsCount"));

                if (statuscode.equalsIgnoreCase("200")) {
                    // The page is parsed into a separate model so onPostExecute can append it to
                    // the lists already shown.
                    lookupScrollDataModel = new LookUpDataModel(result, lookUpText);
                    status = "success";
                } else {
                    status = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = "Unavailable";
            }
            return status;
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
                // The More button hides once the offset reaches totalSize, e.g. totalSize 45 and
                // offset 45. A totalSize of 0 skips this test, and an offset equal to
                // campaignsCount (e.g. 20 and 20) shows the button; otherwise its visibility is
                // left unchanged.
                if (Integer.valueOf(lookUpSize) != 0
                        && Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))) {
                    moreBtn.setVisibility(View.GONE);
                } else if (Integer.valueOf(lookupOffset).equals(Integer.valueOf(campaingsCount))) {
                    moreBtn.setVisibility(View.VISIBLE);
                }
                // Scroll pages are appended to the lists filled by the first lookup; if that list
                // is still null the page is discarded.
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    if (campaignList != null) {
                        campaignList.addAll(lookupScrollDataModel.getCampaignList());
                        String[] campNames = new String[campaignList.size()];
                        for (int i = 0; i < campaignList.size(); i++) {
                            campNames[i] = campaignList.get(i).getCampaignName();
                        }
                        // A new adapter is built over the grown list for every page.
                        searchableAdapter = new SearchableAdapter(CreateNewOpportunityActivity.this, campaignList);
                        listView.setAdapter(searchableAdapter);
                        searchableAdapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                    if (accountList != null) {
                        accountList.addAll(lookupScrollDataModel.getAccountList());
                        String[] accNames = new String[accountList.size()];
                        for (int i = 0; i < accountList.size(); i++) {
                            accountList.get(i).getCampaignName();
                            accNames[i] = accountList.get(i).getCampaignName();
                        }
                        searchableAdapter = new SearchableAdapter(CreateNewOpportunityActivity.this, accountList);
                        listView.setAdapter(searchableAdapter);
                        searchableAdapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    if (prodcutIntList != null) {
                        prodcutIntList.addAll(lookupScrollDataModel.getproductIntList());
                        String[] accNames = new String[prodcutIntList.size()];
                        for (int i = 0; i < prodcutIntList.size(); i++) {
                            accNames[i] = prodcutIntList.get(i).getCampaignName();
                            // Ids are written by position into the 1000-slot lookUpId array, so
                            // the product list must stay at or under 1000 rows.
                            lookUpId[i] = prodcutIntList.get(i).getCampaignId();
                        }
                        searchableAdapter = new SearchableAdapter(CreateNewOpportunityActivity.this, prodcutIntList);
                        listView.setAdapter(searchableAdapter);
                        searchableAdapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Assigned To1")
                        || lookUpText.equalsIgnoreCase("Assigned To")) {
                    if (assignedToList != null) {
                        // Employee pages are appended in place and the existing adapter is told to
                        // redraw.
                        assignedToList.addAll(lookupScrollDataModel.getAssignedToList());
                        assignedListAdapter.notifyDataSetChanged();
                    }
                }
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Lists assigned-to employees with name, email, role and team, and filters them by employee
     * name.
     */
    public class AssignedListAdapter extends BaseAdapter implements Filterable {
        private List<AssignedToModel> assignedList;
        private Context context;

        public AssignedListAdapter(Context context, List<AssignedToModel> assignedToModels) {
            this.assignedList = assignedToModels;
            this.context = context;
        }

        @Override
        public int getCount() {
            return assignedList.size();
        }

        @Override
        public Object getItem(int i) {
            // Always returns null, so callers must read the row from the backing list by position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so row ids cannot tell employees apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are inflated once and recycled afterwards; the ViewHolder saves repeating the
            // view lookups.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.assignedto_list_layout, viewGroup, false);
                holder.empNameTV = (TextView) view.findViewById(R.id.empNameValue);
                holder.empIdTV = (TextView) view.findViewById(R.id.empIdValue);
                holder.roleNameTV = (TextView) view.findViewById(R.id.roleNameValue);
                holder.teamNameTV = (TextView) view.findViewById(R.id.teamValue);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.empNameTV.setText(assignedList.get(i).getEmpName());
            // The view named empIdTV displays the email id.
            holder.empIdTV.setText(assignedList.get(i).getEmailId());
            holder.teamNameTV.setText(assignedList.get(i).getTeamName());
            holder.roleNameTV.setText(assignedList.get(i).getRoleName());
            return view;
        }

        private class ViewHolder {
            TextView empIdTV;
            TextView empNameTV;
            TextView roleNameTV;
            TextView teamNameTV;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<AssignedToModel> filteredArrayNames = new ArrayList<AssignedToModel>();
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {
                        // Offline: fall back to the cached lookups
                        String res = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);

                        try {
                            AllLookupsModel allLookupsModel = new AllLookupsModel(res);
                            assignedList = allLookupsModel.getAssignedToList();
                            mOriginalValues = assignedList;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The full list is captured only once while online, so later searches run
                        // over all employees rather than over the previous filter result.
                        if (mOriginalValues == null)
                            mOriginalValues = assignedList;
                    }
                    // An empty query restores the full list: the cached one when offline,
                    // otherwise the employee list from the last lookup response.
                    if (constraint == null || constraint.length() == 0) {
                        if (!isInternetPresent) {
                            results.count = assignedList.size();
                            results.values = assignedList;
                        } else {
                            results.count = lookUpDataModel.getAssignedToList().size();
                            results.values = lookUpDataModel.getAssignedToList();
                        }
                    } else {
                        // Matching is a case-insensitive substring test on the employee name, so
                        // "an" matches both "Ann" and "Daniel".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {

                            String data = mOriginalValues.get(i).getEmpName();
                            if (data.toLowerCase().contains(constraint.toString())) {
                                filteredArrayNames.add(mOriginalValues.get(i));
                            }
                        }
                        results.count = filteredArrayNames.size();
                        results.values = filteredArrayNames;
                    }
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    // Replacing the list reference makes getCount and getView follow the filtered
                    // result.
                    assignedList = (ArrayList<AssignedToModel>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }

}
