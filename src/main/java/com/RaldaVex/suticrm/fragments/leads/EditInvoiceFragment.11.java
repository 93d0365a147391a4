package com.RaldaVex.suticrm.fragments.leads;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AccountDetailsMappingModel;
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
import java.util.StringTokenizer;
import org.json.JSONObject;

public class EditInvoiceFragment extends Fragment implements View.OnClickListener {
    AlertDialog.Builder alertDialog;
    ProgressDialog progressDialog;
    List<AssignedToModel> assignedToList;
    ArrayList<LookUpDataValues> campaignList;
    ArrayList<LookUpDataValues> prodcutIntList;
    /**
     * erroMessage belongs to the lookup scroll task and errorMessage to the list price task. Each
     * alert reads its own field.
     */
    String erroMessage;
    String errorMessage;
    String campaingsCount;
    boolean openedForFirstTime = true;
    String selectedCurrencyId = "0";
    String currencyValue = "0";
    String currencyName = "";
    ArrayList<AccountDetailsMappingModel> accountList;
    ArrayList<AccountDetailsMappingModel> accountsListOriginalValues;
    public ArrayList<AccountDetailsMappingModel> adpaterAccountsList;
    ArrayList<AccountDetailsMappingModel> accountDetailsMappingModelArrayList;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    AccountsListAdapter accountsListAdapter;
    AssignedListAdapter assignedListAdapter;
    ListView listView;
    LookUpDataModel lookUpDataModel;
    LookUpDataModel lookupScrollDataModel;
    Button moreBtn;
    ArrayList<TCModel> tcModelArrayList;
    View view = null;
    JSONObject sendJsonData = new JSONObject();
    String lookUpText = null;
    String lookupOffset = "0";
    String lookUpSize = "0";
    ArrayAdapter adapter = null;
    /**
     * Fixed-size id table, filled by index alongside the product lookup names.
     */
    String[] lookUpId = new String[1000];

    /**
     * This task fetches exchange values for selectedCurrencyId and, on success, reprices the line
     * items.
     */
    private class ListPriceTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            try {
                // The selected currency is recorded in sendJsonData before the request, even if
                // the request then fails.
                sendJsonData.put("currency", selectedCurrencyId);
                String response = CustomHttpClient.httpGetListPrice(ServiceUrls.Url + "changeListPrice", selectedCurrencyId, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), "Invoices");

                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                // A missing totalSize becomes "0", which the More-button check treats as "total
                // unknown".
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");

                if (statusCode.equalsIgnoreCase("200")) {
                    String exchangeValues = jsonObject.isNull("exchangeValues") ? "" : jsonObject.getString("exchangeValues");
                    // exchangeValues holds "value^name" pairs
                    StringTokenizer multiTokenizer = new StringTokenizer(exchangeValues, "^");

                    // Each pass of the outer loop takes two tokens, a value then a name, so only
                    // the last pair survives. For example, "1.5^X^2.0^Y" leaves currencyValue
                    // "2.0" and currencyName "Y". An odd token count makes nextToken throw, which
                    // the catch turns into "Unavailable". An empty string keeps the previous
                    // values and still counts as success.
                    while (multiTokenizer.hasMoreTokens()) {
                        for (int loopCount = 0; loopCount < 2; loopCount++) {
                            if (loopCount == 0)
                                currencyValue = multiTokenizer.nextToken();
                            else if (loopCount == 1)
                                currencyName = multiTokenizer.nextToken();
                        }
                    }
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
            // no progress dialog on the first, automatic load
            if (openedForFirstTime)
                openedForFirstTime = false;
            else
                progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // doInBackground returns lowercase "success", and equalsIgnoreCase still matches it
            // here.
            if (result.equalsIgnoreCase("Success")) {

                changeLineItemPrices();

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                // errorMessage comes from the last parsed response. If parsing threw first, it
                // still holds whatever the previous run left.
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }
    /**
     * This adapter shows payment terms as name, description and net days. getItem and getItemId
     * are placeholders.
     */
    public class TermsAdapter extends BaseAdapter {

        public ArrayList<TermsModel> tcModelArrayList;
        public Context context;

        public TermsAdapter(Context con, ArrayList<TermsModel> tcModelArrayList) {
            this.context = con;
            this.tcModelArrayList = tcModelArrayList;

        }

        @Override
        public int getCount() {
            return tcModelArrayList.size();
        }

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

            ViewHolder holder = null;

            // A new row is inflated only when there is no recycled view. Otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.terms_items_layout, parent, false);
                holder.nameTV = (TextView) convertView.findViewById(R.id.nameValueTV);
                holder.descTV = (TextView) convertView.findViewById(R.id.descriptionValueTv);
                holder.daysTV = (TextView) convertView.findViewById(R.id.daysValueTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameTV.setText(tcModelArrayList.get(position).getTermName());
            holder.descTV.setText(tcModelArrayList.get(position).getTermsDesc());
            holder.daysTV.setText(tcModelArrayList.get(position).getNetDays());


            return convertView;
        }

        private class ViewHolder {
            TextView nameTV;
            TextView descTV;
            TextView daysTV;
        }
    }
    /**
     * This adapter shows terms and conditions as name and description.
     */
    public class TermsConditionsAdapter extends BaseAdapter {

        public ArrayList<TCModel> tcModelArrayList;
        public Context context;

        public TermsConditionsAdapter(Context con, ArrayList<TCModel> tcModelArrayList) {
            this.context = con;
            this.tcModelArrayList = tcModelArrayList;

        }

        @Override
        public int getCount() {
            return tcModelArrayList.size();
        }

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

            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.tc_items_layout, parent, false);
                holder.nameTV = (TextView) convertView.findViewById(R.id.nameValueTV);
                holder.descTV = (TextView) convertView.findViewById(R.id.descriptionValueTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameTV.setText(tcModelArrayList.get(position).getTcName());
            holder.descTV.setText(tcModelArrayList.get(position).getTcDescription());


            return convertView;
        }

        private class ViewHolder {
            TextView nameTV;
            TextView descTV;
        }
    }
    /**
     * This adapter lists account names and filters them by typed text.
     */
    public class AccountsListAdapter extends BaseAdapter implements Filterable {

        private Context context;

        public AccountsListAdapter(Context context, ArrayList<AccountDetailsMappingModel> adpaterAccountsList) {
            // This writes the fragment's field, not an adapter field, so the fragment and the
            // adapter share one list reference.
            EditInvoiceFragment.this.adpaterAccountsList = adpaterAccountsList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return adpaterAccountsList.size();
        }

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
            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.accounts_lookkup, parent, false);
                holder.empNameTV = (TextView) convertView.findViewById(R.id.accountsName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.empNameTV.setText(adpaterAccountsList.get(position).getAccountName());


            return convertView;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    try {
                        // This replaces the fragment's adpaterAccountsList, which getCount and
                        // getView read. The notify goes through the accountsListAdapter field, so
                        // that field must be this adapter. Any exception here is swallowed and the
                        // list stays as it was.
                        adpaterAccountsList = (ArrayList<AccountDetailsMappingModel>) results.values;

                        accountsListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Filter runs this on a worker thread and hands the result to publishResults
                    // on the UI thread.
                    FilterResults results = new FilterResults();
                    ArrayList<AccountDetailsMappingModel> FilteredArrayNames = new ArrayList<AccountDetailsMappingModel>();

                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    // Offline, the filter source is always reset to accountList. Online, it is set
                    // only the first time, but it holds the same list object, so pages appended to
                    // accountList later are still searched.
                    if (!isInternetPresent)
                        accountsListOriginalValues = accountList;
                    else if (accountsListOriginalValues == null)
                        accountsListOriginalValues = accountList;

                    // An empty query restores the full list. Offline that is accountList; online
                    // it is the list held by lookUpDataModel, which is a different source.
                    if (constraint == null || constraint.length() == 0) {
                        if (!isInternetPresent) {

                            results.count = accountList.size();
                            results.values = accountList;
                        }else
                        {
                            results.count = lookUpDataModel.getAccountDetailsMappingModelArrayList().size();
                            results.values = lookUpDataModel.getAccountDetailsMappingModelArrayList();
                        }
                    } else {
                        // Matching is a case-insensitive substring test on the account name.
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < accountsListOriginalValues.size(); i++) {
                            String dataNames = accountsListOriginalValues.get(i).getAccountName();
                            if (dataNames.toLowerCase().contains(constraint.toString())) {
                                FilteredArrayNames.add(accountsListOriginalValues.get(i));
                            }
                        }
                        results.count = FilteredArrayNames.size();
                        results.values = FilteredArrayNames;
                    }
                    return results;
                }
            };
        }

        private class ViewHolder {
            TextView empIdTV;
            TextView roleNameTV;
            TextView teamNameTV;
            TextView empNameTV;
        }
    }

    /**
     * This task loads the next page of the active lookup and appends it to that lookup's list.
     */
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            try {
                String url = null;
                // Account and Customer share an endpoint, and Assigned To, Assigned To1 and Owner
                // share another. lookUpText must be set before execute, because a null value
                // throws here and the task reports "Unavailable".
                if (lookUpText.equalsIgnoreCase("Campaign Name"))
                    url = "campaignLookup";
                else if (lookUpText.equalsIgnoreCase("Account")) {
                    url = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Customer")) {
                    url = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested"))
                    url = "productLookup";
                else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To"))
                    url = "getAllEmployeeDetByCompanyId";
                else if (lookUpText.equalsIgnoreCase("Owner"))
                    url = "getAllEmployeeDetByCompanyId";
                else
                    System.out.println("Url error");

                String response = com.RaldaVex.suticrm.services.CustomHttpClient.httpGetCampaign(com.RaldaVex.suticrm.services.ServiceUrls.Url + url, lookupOffset, com.RaldaVex.suticrm.utils.CRMSharedPreferences.getAccessToken(getActivity()), com.RaldaVex.suticrm.utils.CRMSharedPreferences.getUserId(getActivity()), "Invoices");
                Log.e("Leads edit response:", response);
                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                erroMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                // The server's offset replaces the one just sent, so each run of this task asks
                // for the page after the last one loaded.
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");
                campaingsCount = jsonObject.isNull("campaignsCount") ? "0" : jsonObject.getString("campaignsCount");


                if (statusCode.equalsIgnoreCase("200")) {

                    // The page is parsed according to lookUpText, and onPostExecute appends it to
                    // the list for that same lookup type.
                    lookupScrollDataModel = new LookUpDataModel(response, lookUpText);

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


                // The More button is hidden once the returned offset reaches a non-zero totalSize,
                // for example offset 40 with totalSize 40. It is shown when the offset equals
                // campaignsCount. In every other case its visibility is left as it was.
                if (Integer.valueOf(lookUpSize) != 0 && (Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize)))) {
                    moreBtn.setVisibility(View.GONE);
                } else if (Integer.valueOf(lookupOffset).equals(Integer.valueOf(campaingsCount)))
                    moreBtn.setVisibility(View.VISIBLE);

                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    if (campaignList != null) {
                        // The new page is appended to the existing list, and a fresh adapter is
                        // built over every name loaded so far. Earlier pages therefore stay
                        // visible.
                        campaignList.addAll(lookupScrollDataModel.getCampaignList());
                        String[] lookUpArray = new String[campaignList.size()];
                        for (int i = 0; i < campaignList.size(); i++) {
                            lookUpArray[i] = campaignList.get(i).getCampaignName();
                        }

                        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lookUpArray);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }

                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                    if (accountList != null) {
                        // Both account lists receive the same page, so
                        // accountDetailsMappingModelArrayList stays in step with accountList.
                        accountList.addAll(lookupScrollDataModel.getAccountDetailsMappingModelArrayList());
                        accountDetailsMappingModelArrayList.addAll(lookupScrollDataModel.getAccountDetailsMappingModelArrayList());
                        String[] lookUpArray = new String[accountList.size()];
                        for (int i = 0; i < accountList.size(); i++) {
                            accountList.get(i).getAccountName();
                            lookUpArray[i] = accountList.get(i).getAccountName();
                        }

                        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lookUpArray);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    if (prodcutIntList != null) {
                        prodcutIntList.addAll(lookupScrollDataModel.getproductIntList());
                        String[] lookUpArray = new String[prodcutIntList.size()];
                        for (int i = 0; i < prodcutIntList.size(); i++) {
                            lookUpArray[i] = prodcutIntList.get(i).getCampaignName();
                            // lookUpId runs parallel to prodcutIntList, so an id shares its index
                            // with the name shown in the list. The array has 1000 slots, so a
                            // larger product list overflows it.
                            lookUpId[i]=prodcutIntList.get(i).getCampaignId();
                        }
                        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lookUpArray);
                        listView.setAdapter(adapter);
                    }
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    if (assignedToList != null) {
                        // The list is appended in place, so the existing assignedListAdapter only
                        // needs a notify.
                        assignedToList.addAll(lookupScrollDataModel.getAssignedToList());
                        assignedListAdapter.notifyDataSetChanged();
                    }

                } else if (lookUpText.equalsIgnoreCase("owner")) {
                    if (assignedToList != null) {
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

}
