package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AccountDetailsMappingModel;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.invoice_models.TCModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsAndConditionsDataModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsDataModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsModel;
import com.RaldaVex.suticrm.models.offline_create_models.AccountInvoiceOfflineMapModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewInvoiceActivity extends AppCompatActivity implements
        View.OnClickListener {
    ArrayList<AccountInvoiceOfflineMapModel> accountInvoiceOfflineMapModelArrayList;

    AlertDialog.Builder alertDialog;

    List<AssignedToModel> assignedList;

    String campaingsCount;

    ArrayList<LookUpDataValues> employeeList;

    String erroMessage;

    LookUpDataModel lookUpDataModel;

    List<AssignedToModel> mOriginalValues;

    ArrayList<LookUpDataValues> prodcutIntList;
    ArrayList<LookUpDataValues> savedProductIntList;

    TermsAndConditionsDataModel termsAndConditionsDataModel;
    TermsDataModel termsDataModel;

    ProgressDialog progressDialog;

    ConnectionDetector connectionDetector;

    String response = "";
    /**
     * Must be set before GetOppCreateLookUpTask runs. The same text picks both the service URL and
     * how the response is parsed and shown.
     */
    String lookUpText = null;
    /**
     * Sent as the paging offset and replaced by the server's "offset" after each response, so the
     * next request continues from there. It starts at "0".
     */
    String lookupOffset = "0";
    String lookUpSize = "0";

    ArrayList<AccountDetailsMappingModel> accountList;
    ArrayList<AccountDetailsMappingModel> accountDetailsMappingModelArrayList;

    ArrayList<TCModel> tcModelArrayList;

    ArrayList<TermsModel> termsModelArrayList;
    View view = null;

    /**
     * Runs one lookup request off the UI thread. It reads lookUpText and lookupOffset, and writes
     * response, erroMessage, lookUpSize, lookupOffset and campaingsCount, which onPostExecute then
     * reads on the UI thread.
     */
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                // Picks the lookup service for the current lookup type
                String url = null;
                if (lookUpText.equalsIgnoreCase("Terms And Conditions")) {
                    url = "termsAndConditionsLookup";
                } else if (lookUpText.equalsIgnoreCase("Terms")) {
                    url = "termsLookup";
                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    url = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.
                        equalsIgnoreCase("Assigned To")) {
                    url = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    url = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Account") ||
                        lookUpText.equalsIgnoreCase("customer")) {
                    url = "accountLookup";
                } else {
                    System.out.println("Url error");
                }

                // The offset sent here is the one the previous response returned, or "0" on the
                // first call.
                response = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + url,
                        lookupOffset, CRMSharedPreferences.getAccessToken
                                (getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()), "Invoices");
                JSONObject jObject = new JSONObject(response);
                String status = "";
                // The status code is compared as a string. If it is missing it becomes "", which
                // counts as Unavailable.
                status = !jObject.isNull("statuscode") ? jObject.getString("statuscode") : "";
                if (status.equalsIgnoreCase("200")) {
                    result = "success";
                } else {
                    result = "Unavailable";
                }

                if (!jObject.isNull("message")) {
                    erroMessage = jObject.getString("message");
                } else {
                    erroMessage = "";
                }
                // An absent totalSize becomes "0", and onPostExecute then shows "No records to
                // display" instead of the server message.
                lookUpSize = !jObject.isNull("totalSize") ? jObject.getString("totalSize") : "0";
                lookupOffset = !jObject.isNull("offset") ? jObject.getString("offset") : "0";
                campaingsCount = !jObject.isNull("campaignsCount") ?
                        jObject.getString("campaignsCount") : "0";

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
            // doInBackground returns lower-case "success". The comparison ignores case, so the two
            // match.
            if (result.equalsIgnoreCase("Success")) {
                // This check stands apart from the chain below. "Terms And Conditions" does not
                // equal "Terms", so after this block none of the branches below match it.
                if (lookUpText.equalsIgnoreCase("Terms And Conditions")) {
                    try {
                        termsAndConditionsDataModel = new TermsAndConditionsDataModel(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Appends to the existing list, so repeated lookups add to earlier entries
                    // rather than replacing them.
                    tcModelArrayList.addAll(termsAndConditionsDataModel.getTcModelArrayList());
                }
                if (lookUpText.equalsIgnoreCase("Terms")) {
                    try {
                        termsDataModel = new TermsDataModel(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    termsModelArrayList.addAll(termsDataModel.getTermsModelArrayList());
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase(
                        "customer")) {
                    try {
                        lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Offline-created accounts are listed before the fetched ones
                    accountList = new ArrayList<>();
                    OfflineDB offlineDB = new OfflineDB(CreateNewInvoiceActivity.this);
                    accountInvoiceOfflineMapModelArrayList = offlineDB.
                            getOfflineAccountInvoiceMapAllRecords();
                    for (int i = 0; i < accountInvoiceOfflineMapModelArrayList.size(); i++) {
                        AccountDetailsMappingModel accountDetailsMappingModel = new
                                AccountDetailsMappingModel("",
                                "", "", "", "", "", "", "",
                                "", "", accountInvoiceOfflineMapModelArrayList.get(i).
                                getAccountName(), "",
                                "", "", "");
                        accountList.add(accountDetailsMappingModel);
                    }
                    // accountList holds the offline records first, while
                    // accountDetailsMappingModelArrayList holds only the server records. Positions
                    // are therefore shifted by the offline count. With 2 offline records,
                    // accountList index 2 is server index 0.
                    accountList.addAll(lookUpDataModel.getAccountDetailsMappingModelArrayList());
                    accountDetailsMappingModelArrayList = lookUpDataModel.
                            getAccountDetailsMappingModelArrayList();

                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    try {
                        lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    prodcutIntList = lookUpDataModel.getproductIntList();
                    // Both fields refer to the same list object, so a change through one is seen
                    // through the other.
                    savedProductIntList = prodcutIntList;
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.
                        equalsIgnoreCase("Assigned To")) {
                    try {
                        lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    employeeList = lookUpDataModel.getEmployeeList();
                } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {

                    employeeList = lookUpDataModel.getEmployeeList();
                    prodcutIntList = lookUpDataModel.getproductIntList();

                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    try {
                        lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    assignedList.addAll(lookUpDataModel.getAssignedToList());
                }
                // Terms and terms-and-conditions each have their own dialog, and every other
                // lookup type uses the generic dialog.
                if (lookUpText.equalsIgnoreCase("Terms And Conditions")) {

                    createTCLookUp(tcModelArrayList);

                } else if (lookUpText.equalsIgnoreCase("terms")) {
                    createTermsLookUp(termsModelArrayList);
                } else {
                    createLookUpDialog();
                }

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                // The count is matched as the exact string "0".
                if (lookUpSize.equalsIgnoreCase("0")) {
                    alertDialog.setMessage("No records to display");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else {
                    alertDialog.setMessage(erroMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }

    }

    boolean isInternetPresent;

    /**
     * Filterable list of employees for the Assigned To lookup. Filtering replaces the adapter's
     * assignedList, and the unfiltered source is kept in the activity's mOriginalValues.
     */
    public class AssignedListAdapter extends BaseAdapter implements Filterable {
        private List<AssignedToModel> assignedList;
        private Context context;

        public AssignedListAdapter(Context context, List<AssignedToModel> assignedList) {
            this.assignedList = assignedList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return assignedList.size();
        }

        /**
         * Returns null and 0 for every position, so callers must read the row from the list by
         * position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.
                        layout.assignedto_list_layout, parent, false);
                viewHolder.empNameTV = (TextView) convertView.
                        findViewById(R.id.empNameValue);
                viewHolder.empIdTV = (TextView) convertView.
                        findViewById(R.id.empIdValue);
                viewHolder.roleNameTV = (TextView) convertView.
                        findViewById(R.id.roleNameValue);
                viewHolder.teamNameTV = (TextView) convertView.findViewById(R.id.teamValue);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.empNameTV.setText(assignedList.get(position).getEmpName());
            viewHolder.empIdTV.setText(assignedList.get(position).getEmailId());
            viewHolder.teamNameTV.setText(assignedList.get(position).getTeamName());
            viewHolder.roleNameTV.setText(assignedList.get(position).getRoleName());
            return convertView;
        }


        private class ViewHolder {
            TextView empNameTV, empIdTV, roleNameTV, teamNameTV;
        }


        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    try {
                        // Swaps in the filtered list and redraws. The list passed to the
                        // constructor is no longer shown after this.
                        assignedList = (ArrayList<AssignedToModel>) results.values;
                        notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    final FilterResults oReturn = new FilterResults();
                    final ArrayList<AssignedToModel> results = new ArrayList<AssignedToModel>();
                    // Connectivity is checked again on every filter pass, so the source can switch
                    // between cached and fetched data while the user types.
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {
                        // Offline: filter the cached lookups instead
                        try {
                            String allLookUpResponse = CRMSharedPreferences.
                                    getAllLookupsData(CreateNewInvoiceActivity.this);
                            AllLookupsModel allLookupsModel = new AllLookupsModel
                                    (allLookUpResponse);
                            // Offline, both the shown list and the search source are reloaded from
                            // the cached lookups on each pass.
                            assignedList = allLookupsModel.getAssignedToList();
                            mOriginalValues = assignedList;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Online, the search source is captured only once, from the first list
                        // seen. Later queries therefore search that full list rather than the
                        // previous result.
                        if (mOriginalValues == null)
                            mOriginalValues = assignedList;
                    }
                    if (constraint != null && constraint.length() != 0) {
                        // Case-insensitive substring match on the employee name. For example, "AN"
                        // matches any name containing "an" in any case.
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getEmpName();
                            if (data.toLowerCase().contains(constraint.toString())) {
                                results.add(mOriginalValues.get(i));
                            }
                        }
                        oReturn.count = results.size();
                        oReturn.values = results;
                    } else if (!isInternetPresent) {
                        oReturn.count = assignedList.size();
                        oReturn.values = assignedList;
                    } else {
                        oReturn.count = lookUpDataModel.getAssignedToList().size();
                        oReturn.values = (lookUpDataModel.getAssignedToList());
                    }
                    return oReturn;
                }


            };


        }
    }


    /**
     * Shows each terms-and-conditions entry as its name and description, reading directly from the
     * list it was given.
     */
    public class TermsConditionsAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<TCModel> tcModelArrayList;

        public TermsConditionsAdapter(Context context, ArrayList<TCModel> tcModelArrayList) {
            this.context = context;
            this.tcModelArrayList = tcModelArrayList;

        }

        @Override
        public int getCount() {
            return tcModelArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.
                        layout.tc_items_layout, viewGroup, false);
                viewHolder.nameTV = (TextView) view.findViewById(R.id.nameValueTV);
                viewHolder.descTV = (TextView) view.findViewById(R.id.descriptionValueTv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.nameTV.setText(tcModelArrayList.get(i).getTcName());
            viewHolder.descTV.setText(tcModelArrayList.get(i).getTcDescription());
            return view;
        }

        private class ViewHolder {
            TextView nameTV, descTV;

        }
    }

    /**
     * Shows each payment term with its name, description and net days. The field tcModelArrayList
     * holds TermsModel items here.
     */
    public class TermsAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<TermsModel> tcModelArrayList;

        public TermsAdapter(Context context, ArrayList<TermsModel> tcModelArrayList) {
            this.context = context;
            this.tcModelArrayList = tcModelArrayList;

        }

        @Override
        public int getCount() {
            return tcModelArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.
                        layout.terms_items_layout, viewGroup, false);
                viewHolder.nameTV = (TextView) view.findViewById(R.id.nameValueTV);
                viewHolder.descTV = (TextView) view.findViewById(R.id.descriptionValueTv);
                viewHolder.daysTV = (TextView) view.findViewById(R.id.daysValueTv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.nameTV.setText(tcModelArrayList.get(i).getTermName());
            viewHolder.descTV.setText(tcModelArrayList.get(i).getTermsDesc());
            viewHolder.daysTV.setText(tcModelArrayList.get(i).getNetDays());
            return view;
        }

        private class ViewHolder {
            TextView nameTV, descTV, daysTV;

        }
    }
}
