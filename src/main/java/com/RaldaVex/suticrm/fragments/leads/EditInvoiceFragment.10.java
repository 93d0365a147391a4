package com.RaldaVex.suticrm.fragments.leads;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsSavingModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxModel;
import com.RaldaVex.suticrm.models.offline_create_models.AccountInvoiceOfflineMapModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditInvoiceFragment extends Fragment implements View.OnClickListener {
    View view = null;
    EditInvoiceModel editInvoiceDataModel;

    public ArrayList<TaxModel> taxModelArrayList;
    String tcText = "";
    ArrayList<CheckBox> checkedCBList;
    List<AssignedToModel> mOriginalValues;
    JSONObject sendJsonData = new JSONObject();
    AlertDialog.Builder alertDialog;
    ProgressDialog progressDialog;
    ArrayList<InvoiceItemsSavingModel> invoiceItemsSavingModelArrayList;
    LookUpDataModel lookUpDataModel;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    ArrayList<String> discountPercentageValList ;
    ArrayList<String> itemDiscountTypeArraylist ;
    ArrayList<String> itemDescArrayList ;
    ArrayList<String> itemProductTaxArrayList ;
    ArrayList<String> itemProductIdList ;
    public int invoiceId;
    String assignedId = "";
    String tcId = "";
    String termsId = "";
    String respErrMessage;
    String saveAlertMessage;
    String invoiceSaveOffOnlineUrl = "";
    TextView subTotalTV;
    TextView discountTV;
    TextView grandTotalTV;
    TextView adjustmentTV;
    boolean isAdjustPlusIcon = true;
    String invoice_account = "";
    String invoice_owner = "";
    boolean isFinalTaxSelected;
    boolean isFinalDiscountSelected;
    Float totalTaxValue = 0.0f;
    boolean isPercentChecked;
    boolean isDirectAmtChecked;
    String finalselectedTaxes = "";
    OfflineDB offlineDB;
    boolean isAccountInvoiceMappintDone = false;
    String invoiceAccountMapResponse = "";
    ArrayList<AccountInvoiceOfflineMapModel> accountInvoiceOfflineMapModelArrayList;

    /**
     * Builds the update payload from the edited line items and totals, then sends it when online.
     * Each per-item map is keyed by the list index as a string ("0", "1", ...), so the lists must
     * be parallel by index.
     */
    public void createJsonDataForLineItems() throws JSONException {

        HashMap<String, String> productNameValueMap = new HashMap<String, String>();
        HashMap<String, Float> priceValueMap = new HashMap<String, Float>();
        HashMap<String, Float> quantityValueMap = new HashMap<String, Float>();
        HashMap<String, Float> usageValueMap = new HashMap<String, Float>();
        HashMap<String, Float> discoutamountValueMap = new HashMap<String, Float>();
        HashMap<String, Float> taxValuamountValueMap = new HashMap<String, Float>();
        HashMap<String, Float> subTotalValuamountValueMap = new HashMap<String, Float>();

        for (int i = 0; i < invoiceItemsSavingModelArrayList.size(); i++)
        {
            productNameValueMap.put(String.valueOf(i), invoiceItemsSavingModelArrayList.get(i).getItemName());
            priceValueMap.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getItemPrice()));
            quantityValueMap.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getQuantity()));
            // An empty unit is sent as 0. Any other non-numeric text makes Float.valueOf throw
            // NumberFormatException, which this method does not catch.
            if(invoiceItemsSavingModelArrayList.get(i).getUnit().isEmpty()){
                usageValueMap.put(String.valueOf(i), (float) 0.0);
            }else {
                usageValueMap.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getUnit()));

            }
            discoutamountValueMap.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getDiscount()));
            subTotalValuamountValueMap.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getTotalRupees()));
        }
        HashMap<String, String> priceDiscountPercentageMap = new HashMap<String, String>();
        for (int i = 0; i < discountPercentageValList.size(); i++)
        {
            priceDiscountPercentageMap.put(String.valueOf(i), discountPercentageValList.get(i));
        }
        // A newly picked terms-and-conditions id wins over the loaded one. If both are empty, the
        // key is left out.
        if (!tcId.isEmpty()){
            sendJsonData.put("invoice_termsAndConditionsDetId", tcId);
        }else {
            if (!editInvoiceDataModel.getInvoice_termsAndConditionsDetId().isEmpty()){
                sendJsonData.put("invoice_termsAndConditionsDetId", editInvoiceDataModel.getInvoice_termsAndConditionsDetId());
            }
        }
        // Unlike the terms-and-conditions id, this key is always sent, falling back to the loaded
        // invoice's value even if that is empty.
        if (!termsId.isEmpty()){
            sendJsonData.put("invoice_termDetId", termsId);
        }else {
            sendJsonData.put("invoice_termDetId", editInvoiceDataModel.getInvoice_termDetId());
        }
        HashMap<String, String> productId = new HashMap<String, String>();
        for (int i = 0; i < itemProductIdList.size(); i++)
        {
            productId.put(String.valueOf(i), itemProductIdList.get(i));
        }
        sendJsonData.put("terms_and_conditions", tcText);
        // Sends the index of the last line item rather than a name. Three items give 2, and an
        // empty list gives -1.
        sendJsonData.put("product_name", invoiceItemsSavingModelArrayList.size()-1);
        sendJsonData.put("username", CRMSharedPreferences.getLoggedInUserName(getActivity()));
        sendJsonData.put("productDetValue", new JSONObject(productId));
        sendJsonData.put("invoice_quote", "");
        sendJsonData.put("invoice_salesOrder", "");
        sendJsonData.put("invoice_account", invoice_account);
        sendJsonData.put("invoiceId", invoiceId);
        sendJsonData.put("finalTaxString", editInvoiceDataModel.getProdcutFinalTaxValue());
        sendJsonData.put("discountPercentageValue", new JSONObject(priceDiscountPercentageMap));
        sendJsonData.put("productNameValue", new JSONObject(productNameValueMap));
        sendJsonData.put("priceValue", new JSONObject(priceValueMap));
        sendJsonData.put("quantityValue", new JSONObject(quantityValueMap));
        sendJsonData.put("usageUnit", new JSONObject(usageValueMap));
        // Sends the same per-item price map as priceValue.
        sendJsonData.put("amountValue", new JSONObject(priceValueMap));
        sendJsonData.put("discountValue", new JSONObject(discoutamountValueMap));
        // Sends the same per-item discount map as discountValue.
        sendJsonData.put("discountAmountValue", new JSONObject(discoutamountValueMap));

        for (int i = 0; i < invoiceItemsSavingModelArrayList.size(); i++)
        {
            taxValuamountValueMap.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getTax()));
        }

        sendJsonData.put("taxValue", new JSONObject(taxValuamountValueMap));
        sendJsonData.put("netTotalValue", new JSONObject(subTotalValuamountValueMap));
        // The totals are parsed from the displayed text, so these views must hold plain numbers or
        // Float.valueOf throws.
        sendJsonData.put("subTotalValue", Float.valueOf(subTotalTV.getText().toString()));
        sendJsonData.put("finalDiscountValue", Float.valueOf(discountTV.getText().toString()));
        if(isPercentChecked) {
            sendJsonData.put("finalDiscountPercentageValue", Float.valueOf(discountTV.getText().toString()));
        }else {
            sendJsonData.put("finalDiscountPercentageValue", "0");
        }
        sendJsonData.put("finalDiscountAmountValue", Float.valueOf(discountTV.getText().toString()));
        if(isFinalTaxSelected) {
            sendJsonData.put("finalTaxValue", totalTaxValue);
        }else {
            sendJsonData.put("finalTaxValue", "0");
        }
        sendJsonData.put("grandTotalValue", Float.valueOf(grandTotalTV.getText().toString()));
        sendJsonData.put("finalTaxValue", totalTaxValue);

        if(isAdjustPlusIcon){
            sendJsonData.put("adjustmentType", "plus");
        }else {
            sendJsonData.put("adjustmentType", "minus");
        }
        sendJsonData.put("adjustment", adjustmentTV.getText().toString());
        sendJsonData.put("adjustmentValue", adjustmentTV.getText().toString());

        String finalDiscountRadio = "";
        // Direct amount is checked before percent, so it wins if both flags are set.
        if(isDirectAmtChecked){
            finalDiscountRadio = "finaldirect";
        }else if(isPercentChecked){
            finalDiscountRadio = "finalpercent";
        }else {
            finalDiscountRadio = "finalzero";
        }

        // The radio value is sent only when the final discount was changed. Otherwise the loaded
        // invoice's value is kept.
        if(isFinalDiscountSelected){
            sendJsonData.put("finalDiscountRadioValue", finalDiscountRadio);
        }else {
            sendJsonData.put("finalDiscountRadioValue", editInvoiceDataModel.getFinalDiscountRadVal());
        }

        HashMap<String, String> itemDiscountType = new HashMap<String, String>();
        for (int i = 0; i < itemDiscountTypeArraylist.size(); i++)
        {
            itemDiscountType.put(String.valueOf(i), itemDiscountTypeArraylist.get(i));
        }
        sendJsonData.put("discountRadioValue", new JSONObject(itemDiscountType));

        HashMap<String, String> itemDescription = new HashMap<String, String>();
        for (int i = 0; i < itemDescArrayList.size(); i++)
        {
            itemDescription.put(String.valueOf(i), itemDescArrayList.get(i));
        }
        sendJsonData.put("itemDescription", new JSONObject(itemDescription));

        // This is a field, so it must be reset before building. Otherwise entries from an earlier
        // save would be sent again.
        finalselectedTaxes = "";

        // Selected final taxes as "id$name$value" entries joined by "^"
        if(checkedCBList!=null && checkedCBList.size()>0) {
            for (int i = 0; i < checkedCBList.size(); i++) {
                for (int j = 0; j < taxModelArrayList.size(); j++) {
                    TaxModel taxModel = taxModelArrayList.get(j);
                    // Checkboxes are matched to tax models by label, ignoring case. Each model
                    // whose name matches adds its own "id$name$value" entry.
                    if (taxModel.getTaxName().equalsIgnoreCase(checkedCBList.get(i).getText().toString())) {
                        finalselectedTaxes += taxModel.getTaxId() + "$" + taxModel.getTaxName() + "$" + taxModel.getTaxValue();
                        // The "^" separator depends on the checkbox position, so it is not added
                        // after the last checked box.
                        if (i != checkedCBList.size() - 1) {
                            finalselectedTaxes += "^";
                        }
                    }
                }
            }
        }
        // With no matching checked tax, the invoice's existing final tax selection is sent
        // unchanged.
        if(finalselectedTaxes.isEmpty()) {
            sendJsonData.put("selectedFinalTaxValues", editInvoiceDataModel.getSelectedFinalTaxValues());
        }else {
            sendJsonData.put("selectedFinalTaxValues", finalselectedTaxes);
        }
        // Final tax counts as checked if boxes are ticked now or the loaded invoice already had a
        // selection.
        if(checkedCBList!=null && checkedCBList.size()>0){
            sendJsonData.put("checkProductFinalTaxValue", "true");
        }else if(!editInvoiceDataModel.getSelectedFinalTaxValues().isEmpty()){
            sendJsonData.put("checkProductFinalTaxValue", "true");
        }else {
            sendJsonData.put("checkProductFinalTaxValue", "false");
        }
        HashMap<String, String> productTaxMap = new HashMap<String, String>();
        for (int i = 0; i < itemProductTaxArrayList.size(); i++)
        {
            productTaxMap.put(String.valueOf(i), itemProductTaxArrayList.get(i));
        }
        sendJsonData.put("productTaxValue", new JSONObject(productTaxMap));
        sendJsonData.put("invoice_owner", invoice_owner);
        // A newly picked assignee wins. Otherwise the loaded invoice's owner employee id is kept.
        if (assignedId.isEmpty()){
            sendJsonData.put("invoice_owner_employeeId", editInvoiceDataModel.getInvoice_owner_employeeId());
        }else {
            sendJsonData.put("invoice_owner_employeeId", assignedId);
        }

        /*Check if offline map method*/
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            accountInvoiceOfflineMapModelArrayList = offlineDB.getOfflineAccountInvoiceMapAllRecords();
            String accName = sendJsonData.getString("invoice_account");
            // Keeps the text after the first "-" to compare with the stored offline account names,
            // so "12-Acme" gives "Acme". With no "-", indexOf returns -1, so the whole name is
            // kept.
            String formatedAccName = accName.substring(accName.indexOf("-")+1, accName.length());
            for (int i = 0;i< accountInvoiceOfflineMapModelArrayList.size();i++){
                if (formatedAccName.equalsIgnoreCase(accountInvoiceOfflineMapModelArrayList.get(i).getAccountName())){
                    invoiceAccountMapResponse = accountInvoiceOfflineMapModelArrayList.get(i).getAccountResponse();
                    isAccountInvoiceMappintDone = true;
                    break;
                }
            }
            if (isAccountInvoiceMappintDone) {
                if (!invoiceAccountMapResponse.isEmpty()) {
                    sendJsonData.put("offLineAccountSaveDetails", invoiceAccountMapResponse);
                }
            }
        }
        /*end offline map method*/
        if(isInternetPresent) {
            new UpdateInvoiceTask().execute();
        }else {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please check internet connection");
            alertDialog.setPositiveButton("Ok",null);
            alertDialog.show();
        }
    }

    /**
     * Posts sendJsonData on a worker thread. doInBackground returns only "success" or
     * "Unavailable".
     */
    private class UpdateInvoiceTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            String result;
            try {

                // isNull is true when the key is absent, so the offline endpoint is chosen only
                // when an offline account mapping was attached before this task started.
                if (!sendJsonData.isNull("offLineAccountSaveDetails")) {
                    invoiceSaveOffOnlineUrl = "invoiceOffline/update";
                } else {
                    invoiceSaveOffOnlineUrl = "invoices/update";
                }
                String strResponseData = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + invoiceSaveOffOnlineUrl,
                        CRMSharedPreferences.getAccessToken(getActivity()),
                        CRMSharedPreferences.getUserId(getActivity()),
                        sendJsonData);
                System.out.println("SignIn response data...............................  " + strResponseData);
                JSONObject jsonObject = new JSONObject(strResponseData);
                String responseCode = "";
                // A missing statuscode becomes "", which never equals "200", so the result falls
                // to "Unavailable".
                responseCode = jsonObject.isNull("statuscode")?"":jsonObject.get("statuscode").toString();
                saveAlertMessage = jsonObject.isNull("message")?"":jsonObject.get("message").toString();
                respErrMessage = "";
                // Each fieldErrors key maps to an array of messages, which are joined one per
                // line. A value that is not an array throws here and is caught below as
                // "Unavailable".
                if (!jsonObject.isNull("fieldErrors")) {
                    JSONObject fieldErObj = jsonObject.getJSONObject("fieldErrors");
                    Iterator iterator = fieldErObj.keys();
                    while (iterator.hasNext()) {
                        String strKey = (String) iterator.next();
                        JSONArray jsnArray = (JSONArray) fieldErObj.get(strKey);
                        for(int i=0;i<jsnArray.length();i++){
                            respErrMessage = respErrMessage+ jsnArray.get(i)+"\n";
                        }
                    }
                }
                // The status code is compared as text, so a numeric 200 in the response also
                // matches after toString.
                if (responseCode.equalsIgnoreCase("200")){
                    /*For successfully saved offline data in db*/
                    if (invoiceSaveOffOnlineUrl.equalsIgnoreCase("invoiceOffline/update")) {
                        // After a successful offline update, deletes both the account-invoice map
                        // row and the offline-created account row. A later save for the same
                        // account then finds no mapping and goes to invoices/update.
                        if (!sendJsonData.isNull("offLineAccountSaveDetails")) {
                            String accountSavedOfflineDetails = sendJsonData.getString("offLineAccountSaveDetails");
                            JSONObject invxoiceSavedJsonObject = new JSONObject(accountSavedOfflineDetails);
                            String delInvoiceAccountName = invxoiceSavedJsonObject.getString("account_name");
                            offlineDB.deleteRowFromAccountsInvoiceMap(delInvoiceAccountName);
                            String delExtStr = invxoiceSavedJsonObject.getString("offlineAccountTimeStamp");
                            offlineDB.deleteRowFromAccountsCreate(delExtStr);
                        }
                    }
                    saveAlertMessage = jsonObject.isNull("message")?"":jsonObject.get("message").toString();
                    result = "success";
                }else {
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if(result.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveAlertMessage);
                alertDialog.setCancelable(false);
                // Not cancelable, so the user must press OK, which reopens MainActivity on the
                // Invoices screen.
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("opening_fragment", "Invoices");
                        startActivity(intent);
                    }
                });
                alertDialog.show();
            }else if(result.equalsIgnoreCase("Fail")){
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
            else if(result.equalsIgnoreCase("Invalid")){
                System.out.println("inside dialog");
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
            else if(result.equalsIgnoreCase("Exception in Loading Xml")){
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
            else if(result.equalsIgnoreCase("Unavailable")){
                System.out.println("inside dialog");
                alertDialog.setTitle("Alert");
                // A server message takes precedence over the collected field errors.
                if(saveAlertMessage!=null && !saveAlertMessage.isEmpty()){
                    alertDialog.setMessage(saveAlertMessage);
                }else {
                    alertDialog.setMessage(respErrMessage);
                }
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
        }
    }


    public class AssignedListAdapter extends BaseAdapter implements Filterable {

        private Context context;
        private List<AssignedToModel> assignedList;
        public AssignedListAdapter(Context context, List<AssignedToModel> cList)  {
            this.assignedList = cList;
            this.context = context;
        }
        @Override
        public int getCount() {
            return assignedList.size();
        }

        private class ViewHolder{
            TextView  empNameTV;
            TextView   empIdTV;
            TextView   roleNameTV;
            TextView   teamNameTV;

        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // Replaces the adapter's list with the filtered result. getCount and getView
                    // then read from it.
                    assignedList = (ArrayList<AssignedToModel>) results.values; // has the filtered values
                    notifyDataSetChanged(); // notifies the data with new filtered values
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<AssignedToModel> filteredArrayList = new ArrayList<AssignedToModel>();
                    // Captures the unfiltered list on the first filter pass only. mOriginalValues
                    // is a fragment field, so it is shared by every adapter instance.
                    if (mOriginalValues == null) {
                        mOriginalValues = assignedList; // saves the original data
                    }
                    // Match employee names starting with the typed text
                    if (constraint == null || constraint.length() == 0) {
                        // return the full assigned-to list
                        results.count = lookUpDataModel.getAssignedToList().size();
                        results.values = lookUpDataModel.getAssignedToList();
                    } else {
                        // Both sides are lower-cased, so matching is a case-insensitive prefix
                        // match: "jo" matches "John" but not "Mojo".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getEmpName();
                            if (data.toLowerCase().startsWith(constraint.toString())) {
                                filteredArrayList.add(mOriginalValues.get(i));
                            }
                        }
                        results.count = filteredArrayList.size();
                        results.values = filteredArrayList;
                    }

                    return results;
                }
            };
            return filter;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder=null;
            // A recycled row already carries its ViewHolder in the tag, so views are inflated and
            // looked up only for new rows.
            if(convertView==null){
                viewHolder=new ViewHolder();
                LayoutInflater li=LayoutInflater.from(context);
                convertView=li.inflate(R.layout.assignedto_list_layout, parent,false);
                viewHolder.empNameTV =(TextView) convertView.findViewById(R.id.empNameValue);
                viewHolder.empIdTV =(TextView) convertView.findViewById(R.id.empIdValue);
                viewHolder.roleNameTV =(TextView) convertView.findViewById(R.id.roleNameValue);
                viewHolder.teamNameTV =(TextView) convertView.findViewById(R.id.teamValue);
                convertView.setTag(viewHolder);
            }
            else{
                viewHolder=(ViewHolder)convertView.getTag();
            }

            viewHolder.empNameTV.setText(assignedList.get(position).getEmpName());
            // The id column shows the employee's email.
            viewHolder.empIdTV.setText(assignedList.get(position).getEmailId());
            viewHolder.teamNameTV.setText(assignedList.get(position).getTeamName());
            viewHolder.roleNameTV.setText(assignedList.get(position).getRoleName());


            return convertView;
        }
    }

}
