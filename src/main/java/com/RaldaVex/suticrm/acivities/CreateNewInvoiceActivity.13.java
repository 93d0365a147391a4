package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AccountDetailsMappingModel;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.invoice_models.CreateInvoiceDataModel;
import com.RaldaVex.suticrm.models.invoice_models.TCModel;
import com.RaldaVex.suticrm.models.offline_create_models.AccountInvoiceOfflineMapModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen creates an invoice. Its lookup dialogs fill the form fields and store the ids of the
 * picked entries: campaign, product, account, terms, owner and assignee.
 */
public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {

    //Views
    EditText enterAccountNameET;
    TextView showHideTV;
    CheckBox sameAddressCB;
    AlertDialog.Builder alertDialog;
    LinearLayout primaryLinearLayout;
    LinearLayout shippingLinearLayout;
    ArrayList<View> allViewInstance = new ArrayList<>();
    Button moreBtn;
    List<String> productIdsList = new ArrayList<>();

    public ArrayList<AccountDetailsMappingModel> adpaterAccountsList;

    TextView popUpHeaderTV;
    ListView listView;
    TextView dynamicTextView;
    ArrayAdapter adapter = null;
    View primaryCountryView;
    View alternateCountryView;
    View view = null;
    String ownerName = "";
    ArrayList<View> primaryLLViews;
    ArrayList<View> secondaryLLViews;
    ArrayList<DropDownModel> alternateCountryList;
    ArrayList<DropDownModel> primeryCountryList;
    String primaryCountryId = "";
    String alternateCountryId = "";

    String campaignId="";
    String accountId="";

    String assignId="";
    String tcId="";

    //PopUpListViews
    ArrayList<TCModel> tcModelArrayList;
    List<AssignedToModel> assignedList;
    ArrayList<AccountDetailsMappingModel> accountList;
    ArrayList<LookUpDataValues> campaignList;
    ArrayList<LookUpDataValues> prodcutIntList;
    ArrayList<LookUpDataValues> employeeList;

    //Adapters
    AccountsListAdapter accountsListAdapter;
    AssignedListAdapter assignedListAdapter;

    //Models
    CreateInvoiceDataModel createInvoiceDataModel;
    LookUpDataModel lookUpDataModel;
    ArrayList<AccountDetailsMappingModel> accountDetailsMappingModelArrayList;
    ArrayList<AccountInvoiceOfflineMapModel> accountInvoiceOfflineMapModelArrayList;

    //Internet Detector
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;

    /**
     * This must be set before createLookUpDialog runs, because every branch calls equalsIgnoreCase
     * on it.
     */
    String lookUpText=null;
    /**
     * Paging state is kept as strings and parsed with Integer.valueOf on each check, so both
     * values must always hold decimal integers.
     */
    String lookupOffset="0";
    String lookUpSize="0";
    /**
     * This array holds ids by the same position as the Product Interested entries, and its size is
     * fixed at 1000.
     */
    String[] lookUpId = new String[1000];
    String assignedId="";
    String productId;
    String productIdOfPlusIcon;
    String campaingsCount;
    boolean isProductSelected;

    /**
     * Builds the lookup dialog for the current lookup field, fills its list and
     * applies the picked value to the invoice form.
     */
    private void createLookUpDialog() {

        final Dialog lookUpDialog = new Dialog(CreateNewInvoiceActivity.this);
        final EditText searchBox;

        // Owner, Account and customer use the owner_lookup layout, whose search button filters the
        // matching adapter. Other lookups use lookup_dialog, and no search button is wired for
        // them here.
        if(lookUpText.equalsIgnoreCase("Owner") || lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.owner_lookup);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);
            searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            moreBtn=(Button)lookUpDialog.findViewById(R.id.moreBtn);

            Button searchBtn=(Button)lookUpDialog.findViewById(R.id.searchBtn);

            if(lookUpText.equalsIgnoreCase("Owner")){
                searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        assignedListAdapter.getFilter().filter(searchBox.getText().toString());
                    }
                });
            }
            else if(lookUpText.equalsIgnoreCase("Account")||lookUpText.equalsIgnoreCase("customer")){
                searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        accountsListAdapter.getFilter().filter(searchBox.getText().toString());
                    }
                });
            }
        }

        else {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.lookup_dialog);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);
            searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            moreBtn=(Button)lookUpDialog.findViewById(R.id.moreBtn);
        }

        if(lookUpText.equalsIgnoreCase("Campaign name")){
            // For campaigns the total comes from campaingsCount. The button shows only while the
            // offset is below it: offset "20" with count "45" shows it, and offset "60" hides it.
            if(Integer.valueOf(lookupOffset)<Integer.valueOf(campaingsCount)){
                moreBtn.setVisibility(View.VISIBLE);
            }
            else {
                moreBtn.setVisibility(View.GONE);
            }
        }
        else {
            // For other lookups a size of "0" always hides the button. For example, size "30" with
            // offset "10" shows it.
            if (((Integer.valueOf(lookUpSize)) != 0) && ((Integer.valueOf(lookupOffset)) < (Integer.valueOf(lookUpSize)))) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        }

        isInternetPresent=connectionDetector.isConnectingToInternet();

        // Without a connection the button is always hidden, whatever the counts say.
        if(!isInternetPresent){
            moreBtn.setVisibility(View.GONE);
        }
        /**
         * Load More
         */
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The condition is checked again on each click, because the offset may have
                // changed since the dialog was built.
                if(lookUpText.equalsIgnoreCase("Campaign name")){
                    if(Integer.valueOf(lookupOffset)<Integer.valueOf(campaingsCount)){
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpScrollTask().execute();
                    }
                    else{
                        moreBtn.setVisibility(View.GONE);
                    }
                }

                else{
                    if(((Integer.valueOf(lookUpSize))!=0)&&((Integer.valueOf(lookupOffset))<(Integer.valueOf(lookUpSize)))){
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpScrollTask().execute();
                    }
                    else{
                        moreBtn.setVisibility(View.GONE);
                    }
                }

            }
        });


        popUpHeaderTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        ImageView closeIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing resets the paging values so the next lookup starts again from offset
                // zero. Picking an item does the same.
                lookupOffset="0";
                lookUpSize="0";
                lookUpDialog.dismiss();
            }
        });

        if (lookUpText.equalsIgnoreCase("Owner")) {

            popUpHeaderTV.setText(lookUpText);
            if(assignedList!=null){
                // The loop leaves assignId set to the id of the last entry in assignedList.
                String[] assignedArray= new String[assignedList.size()];
                for (int i = 0; i < assignedList.size(); i++) {
                    assignedArray[i] = assignedList.get(i).getEmpName();
                    assignId=assignedList.get(i).getEmpId();
                }
                isInternetPresent=connectionDetector.isConnectingToInternet();
                if(!isInternetPresent){
                    String allLokupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);

                    try {
                        // Offline, the owner list is rebuilt from the cached all-lookups JSON. If
                        // parsing fails, assignedList and assignedListAdapter keep whatever they
                        // held before.
                        AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                        assignedList=allLookupsModel.getAssignedToList();

                        /**
                         * Owner Assigned to List
                         */
                        assignedListAdapter= new AssignedListAdapter(CreateNewInvoiceActivity.this,assignedList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
                else{
                    assignedList=lookUpDataModel.getAssignedToList();
                    assignedListAdapter= new AssignedListAdapter(CreateNewInvoiceActivity.this,lookUpDataModel.getAssignedToList());
            }

                listView.setAdapter(assignedListAdapter);
                lookUpDialog.show();
                // Only an emptied box triggers filtering here, which brings back the full list.
                // Filtering on non-empty text happens when the search button is pressed.
                searchBox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if(s.toString().isEmpty()){
                            assignedListAdapter.getFilter().filter(s);
                        }
                    }
                });
            }
            else{

                // When there is no owner list, only this alert is shown and the lookup dialog
                // never opens. The same builder is reused for every alert.
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No Owners to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }



        }


        if (lookUpText.equalsIgnoreCase("Campaign Name")) {

            popUpHeaderTV.setText("Campaign Name");
            String[] tempArray= new String[campaignList.size()];
            for (int i = 0; i < campaignList.size(); i++) {
                tempArray[i] = campaignList.get(i).getCampaignName();

            }
            adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this, android.R.layout.simple_list_item_1, tempArray);
            listView.setAdapter(adapter);
            searchTextListener(searchBox,lookUpDialog);
        }

        else if (lookUpText.equalsIgnoreCase("Account")||lookUpText.equalsIgnoreCase("customer")) {
            // The configured accounts label is used only when it is not empty. Otherwise the
            // layout's own header text stays.
            if(!CRMSharedPreferences.getAccountsDynamicName(CreateNewInvoiceActivity.this).isEmpty()){
                popUpHeaderTV.setText(CRMSharedPreferences.getAccountsDynamicName(CreateNewInvoiceActivity.this));
            }
            isInternetPresent=connectionDetector.isConnectingToInternet();
            // Offline, accounts created on the device are parsed first and the cached lookup
            // accounts are added after them, so local records come first in the list. When there
            // are no local records, the list is rebuilt only from the cached lookups. Online,
            // accountList is used as it already is.
            if(!isInternetPresent){
                String allLokupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);
                OfflineDB db=new OfflineDB(CreateNewInvoiceActivity.this);
                accountInvoiceOfflineMapModelArrayList=db.getOfflineAccountInvoiceMapAllRecords();

                if(accountInvoiceOfflineMapModelArrayList.size()>0){
                    accountList.clear();
                String shippingStreet="";
                String shippingZipcode="";
                String shippingState="";
                String shippingCity="";
                String shippingCountry="";
                String billingStreet="";
                String billingZipcode="";
                String billingState="";
                String billingCity="";
                String billingCountry="";
                String sameAsBillingAddress="";
                // This local accountId hides the field of the same name inside this block. The
                // field is set only when an account is picked.
                String accountId="";

                // Any JSON field that is null becomes "". A record whose JSON cannot be parsed is
                // skipped, and the loop goes on with the rest.
                for(int i=0;i<accountInvoiceOfflineMapModelArrayList.size();i++){
                    String accountData=accountInvoiceOfflineMapModelArrayList.get(i).getAccountResponse();

                    try {
                        JSONObject jsonObject=new JSONObject(accountData);

                        shippingStreet = jsonObject.isNull("shipping_street") ? "" :jsonObject.getString("shipping_street");

                        shippingZipcode = jsonObject.isNull("shipping_zipcode") ? "" :jsonObject.getString("shipping_zipcode");

                        shippingState = jsonObject.isNull("shipping_state") ? "" :jsonObject.getString("shipping_state");

                        shippingCity = jsonObject.isNull("shipping_city") ? "" :jsonObject.getString("shipping_city");

                        shippingCountry = jsonObject.isNull("shipping_country") ? "" :jsonObject.getString("shipping_country");

                        billingStreet = jsonObject.isNull("billing_street") ? "" :jsonObject.getString("billing_street");

                        billingZipcode = jsonObject.isNull("billing_zipcode") ? "" :jsonObject.getString("billing_zipcode");

                        billingState = jsonObject.isNull("billing_state") ? "" :jsonObject.getString("billing_state");

                        billingCity = jsonObject.isNull("billing_city") ? "" :jsonObject.getString("billing_city");

                        billingCountry = jsonObject.isNull("billing_country") ? "" :jsonObject.getString("billing_country");

                        sameAsBillingAddress = jsonObject.isNull("sameAsBillingAddress") ? "" :jsonObject.getString("sameAsBillingAddress");

                        accountId =jsonObject.isNull("accountId") ? "" :jsonObject.getString("accountId");

                        // The arguments follow the constructor's parameter order, not the order
                        // the locals are declared in. For example, billingZipcode comes before
                        // billingStreet, and accountId comes before billingState.
                        AccountDetailsMappingModel accountDetailsMappingModel=new AccountDetailsMappingModel(shippingStreet,shippingZipcode,shippingState,shippingCity,billingZipcode,billingStreet,billingCity,accountId,billingState,sameAsBillingAddress,accountInvoiceOfflineMapModelArrayList.get(i).getAccountName(),"","",shippingCountry,billingCountry);

                        accountList.add(accountDetailsMappingModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                    accountList.addAll(allLookupsModel.getAccountDetailsMappingModelArrayList());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

                else {
                try {

                    AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                    ArrayList<AccountDetailsMappingModel> accountDetailsMappingModels = allLookupsModel.getAccountDetailsMappingModelArrayList();
                    AccountDetailsMappingModel accountDetailsMappingModel;
                    String shippingStreet;
                    String shippingZipcode;
                    String shippingState;
                    String shippingCity;
                    String shippingCountry, billingCountry;
                    String billingStreet;
                    String billingZipcode;
                    String billingState;
                    String billingCity;
                    String sameAsBillingAddress;
                    String accountId;
                    accountList.clear();
                    for (int i = 0; i < accountDetailsMappingModels.size(); i++) {
                        shippingStreet = accountDetailsMappingModels.get(i).getShippingStreet();
                        shippingZipcode = accountDetailsMappingModels.get(i).getShippingZipcode();
                        shippingState = accountDetailsMappingModels.get(i).getShippingState();
                        shippingCity = accountDetailsMappingModels.get(i).getShippingCity();
                        billingZipcode = accountDetailsMappingModels.get(i).getBillingZipcode();
                        billingStreet = accountDetailsMappingModels.get(i).getBillingStreet();
                        billingCity = accountDetailsMappingModels.get(i).getBillingCity();
                        billingState = accountDetailsMappingModels.get(i).getBillingState();
                        sameAsBillingAddress = accountDetailsMappingModels.get(i).getSameAsBillingAddress();
                        shippingCountry = accountDetailsMappingModels.get(i).getShippingCountry();
                        billingCountry = accountDetailsMappingModels.get(i).getBillingCountry();
                        accountId = accountDetailsMappingModels.get(i).getAccountId();

                        // Each cached account is copied into a new model, with the two ""
                        // arguments in the same places as in the offline branch above.
                        accountDetailsMappingModel = new AccountDetailsMappingModel(shippingStreet,
                                shippingZipcode,
                                shippingState,
                                shippingCity,
                                billingZipcode,
                                billingStreet,
                                billingCity,
                                accountId,
                                billingState,
                                sameAsBillingAddress,
                                accountDetailsMappingModels.get(i).getAccountName(),
                                "",
                                "",
                                shippingCountry,
                                billingCountry
                        );

                        accountList.add(accountDetailsMappingModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            }

            // The dialog opens only when accountList is not null. Otherwise the alert explains
            // that no accounts are available.
            if(accountList!=null){

                String[] tempArray = new String[accountList.size()];
                for (int i = 0; i < accountList.size(); i++) {
                    tempArray[i] = accountList.get(i).getAccountName();

                }
                accountsListAdapter = new AccountsListAdapter(CreateNewInvoiceActivity.this, accountList);
                listView.setAdapter(accountsListAdapter);
                lookUpDialog.show();

                searchBox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // As with owners, only clearing the box refilters here, which restores the
                        // full account list.
                        if(s.toString().isEmpty()){
                            accountsListAdapter.getFilter().filter(s);
                        }
                    }
                });
            }
            else{
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No Accounts to display");
                alertDialog.setPositiveButton("Ok",null);
                alertDialog.show();
            }
        }


        if (lookUpText.equalsIgnoreCase("Product Interested" )) {

            popUpHeaderTV.setText("Product Interested");
            String[] tempArray= new String[prodcutIntList.size()];
            for (int i = 0; i < prodcutIntList.size(); i++) {
                tempArray[i] = prodcutIntList.get(i).getCampaignName();
                // lookUpId[i] gets the id at the same position as the name shown in row i.
                lookUpId[i]=prodcutIntList.get(i).getCampaignId();
            }
            adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this, android.R.layout.simple_list_item_1, tempArray);
            listView.setAdapter(adapter);
            searchTextListener(searchBox,lookUpDialog);
        }

        // This variant leaves the header text unchanged. Its pick is stored in productIdOfPlusIcon
        // instead of productId.
        if(lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")){
            String[] tempArray= new String[prodcutIntList.size()];
            for (int i = 0; i < prodcutIntList.size(); i++) {
                tempArray[i] = prodcutIntList.get(i).getCampaignName();
            }
            adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this, android.R.layout.simple_list_item_1, tempArray);
            listView.setAdapter(adapter);
            searchTextListener(searchBox,lookUpDialog);
        }

        if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To") ) {

            String[] tempArray= new String[employeeList.size()];
            popUpHeaderTV.setText("Employees");
            isInternetPresent=connectionDetector.isConnectingToInternet();
            if(isInternetPresent==false){
                String allLokupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);

                try {
                    AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                    assignedList=allLookupsModel.getAssignedToList();


                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            // After this loop, assignId holds the id of the last employee.
            for (int i = 0; i < employeeList.size(); i++) {
                tempArray[i] = employeeList.get(i).getCampaignName();
                assignId=employeeList.get(i).getCampaignId();
            }
            assignedList=lookUpDataModel.getAssignedToList();
            // The list shown is built from lookUpDataModel's assigned-to list.
            assignedListAdapter= new AssignedListAdapter(CreateNewInvoiceActivity.this,lookUpDataModel.getAssignedToList());
            listView.setAdapter(assignedListAdapter);
            lookUpDialog.show();
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Unlike the owner lookup, every text change refilters the list here.
                    assignedListAdapter.getFilter().filter(s);
                }
            });
        }
        /**
         * onItemClick function of Lookups
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any pick resets the paging values, just as closing the dialog does.
                lookupOffset="0";
                lookUpSize="0";
                if(lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")){
                    // The cast requires the clicked row to be an AppCompatTextView, as the
                    // simple_list_item_1 rows of the ArrayAdapter are.
                    String selectedProduct = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(selectedProduct);
                    int index=allViewInstance.indexOf(dynamicTextView);
                    // With duplicate names, the id of the last matching entry wins.
                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(selectedProduct)) {
                            productIdOfPlusIcon = lookUpDataValues.getCampaignId();
                        }
                    }
                    lookUpDialog.dismiss();
                }

                else if(lookUpText.equalsIgnoreCase("Campaign Name")){
                    String selectedCampaign = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(selectedCampaign);
                    // As with products, the last case-insensitive name match sets campaignId.
                    for (LookUpDataValues lookUpDataValues : campaignList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(selectedCampaign)) {
                            campaignId = lookUpDataValues.getCampaignId();
                        }
                    }
                }
                else if(lookUpText.equalsIgnoreCase("Product Interested")){
                    isProductSelected = true;
                    String selectedProduct = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(selectedProduct);
                    // There is no break, so every entry whose name matches case-insensitively adds
                    // its id to productIdsList, and productId keeps the last one. Picking the same
                    // product again adds its id again.
                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(selectedProduct)) {
                            productIdsList.add(lookUpDataValues.getCampaignId());
                            productId=lookUpDataValues.getCampaignId();
                        }
                    }
                }

                else if(lookUpText.equalsIgnoreCase("Account")||lookUpText.equalsIgnoreCase("Customer")){

                    primeryCountryList = createInvoiceDataModel.getPrimaryCountryList();
                    alternateCountryList = createInvoiceDataModel.getAlternateCountryList();
                    isInternetPresent=connectionDetector.isConnectingToInternet();
                    String accountName="";
                    AccountDetailsMappingModel accountDetailsMappingModel=null;
                    if(isInternetPresent){
                        // The row position indexes adpaterAccountsList, not accountList, so the
                        // picked account is read from the list held in that field. Every row must
                        // have a matching entry there, or get(position) fails.
                        accountDetailsMappingModel= adpaterAccountsList.get(position);
                        accountName=adpaterAccountsList.get(position).getAccountName();
                        // The field shows "A00", then the account id, then a dash, then the name.
                        // For example, id 57 and name North give "A0057-North".
                        dynamicTextView.setText("A00"+accountDetailsMappingModel.getAccountId()+"-"+accountName);
                    }
                    else {
                         accountName=adpaterAccountsList.get(position).getAccountName();
                        String allLookupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);

                        try {
                            AllLookupsModel allLookupsModel=new AllLookupsModel(allLookupsJsonResponse);
                            // Offline, the cached account details are reloaded, but the model used
                            // below still comes from the adapter's list at the same position.
                            accountDetailsMappingModelArrayList=allLookupsModel.getAccountDetailsMappingModelArrayList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        accountDetailsMappingModel= adpaterAccountsList.get(position);

                        dynamicTextView.setText("A00"+accountDetailsMappingModel.getAccountId()+"-"+accountName);
                    }
                    // The primary address views are filled by position: 0 is street, 1 is city, 2
                    // is state and 3 is zip code. Any view past index 3 is left as it is, and
                    // every entry must be a TextInputEditText because of the cast.
                    for(int i=0;i<primaryLLViews.size();i++) {
                        TextInputEditText primaryStreetET11 = (TextInputEditText) primaryLLViews.get(i);
                        View primaryStreetView = (View) primaryLLViews.get(i);

                        switch(i) {
                            case 0:
                                primaryStreetET11.setText(accountDetailsMappingModel.getBillingStreet());
                                break;
                            case 1:
                                primaryStreetET11.setText(accountDetailsMappingModel.getBillingCity());
                                break;
                            case 2:
                                primaryStreetET11.setText(accountDetailsMappingModel.getBillingState());
                                break;
                            case 3:
                                primaryStreetET11.setText(accountDetailsMappingModel.getBillingZipcode());
                                break;
                        }
                    }
                    // The billing country is stored as an id and shown by its category label from
                    // primeryCountryList. If no id matches, neither the text nor primaryCountryId
                    // is changed. An empty country clears the text.
                    if(!accountDetailsMappingModel.getBillingCountry().isEmpty()) {
                        for (int index = 0; index < primeryCountryList.size(); index++) {
                            if(primeryCountryList.get(index).getId().equals(accountDetailsMappingModel.getBillingCountry())) {
                                primaryCountryId = primeryCountryList.get(index).getId();
                                ((TextInputEditText)primaryCountryView).setText(primeryCountryList.get(index).getCategory());
                                break;
                            }
                        }
                    }
                    else{
                        ((TextInputEditText)primaryCountryView).setText("");
                    }

                    // A value of "true", in any letter case, means the shipping address copies
                    // billing. The address section is shown, the checkbox is ticked and the
                    // shipping fields get the billing values.
                    if(accountDetailsMappingModel.getSameAsBillingAddress().equalsIgnoreCase("true")){
                        if(showHideTV !=null) {
                            showHideTV.setText("Hide Address Information");
                        }
                        sameAddressCB.setVisibility(View.VISIBLE);
                        sameAddressCB.setChecked(true);
                        shippingLinearLayout.setVisibility(View.GONE);
                        primaryLinearLayout.setVisibility(View.VISIBLE);
                        for(int i=0;i<secondaryLLViews.size();i++) {
                            TextInputEditText shippingStreetET = (TextInputEditText) secondaryLLViews.get(i);
                            View shippingStreetView = (View) secondaryLLViews.get(i);
                            switch(i) {
                                case 0:
                                    shippingStreetET.setText(accountDetailsMappingModel.getBillingStreet());
                                    break;
                                case 1:
                                    shippingStreetET.setText(accountDetailsMappingModel.getBillingCity());
                                    break;
                                case 2:
                                    shippingStreetET.setText(accountDetailsMappingModel.getBillingState());
                                    break;
                                case 3:
                                    shippingStreetET.setText(accountDetailsMappingModel.getBillingZipcode());
                                    break;
                            }
                        }
                        // In this case the shipping country label is looked up in the primary
                        // country list with the billing id, and alternateCountryId is not changed.
                        if(!accountDetailsMappingModel.getBillingCountry().isEmpty()) {
                            for (int index = 0; index < primeryCountryList.size(); index++) {
                                if(primeryCountryList.get(index).getId().equals(accountDetailsMappingModel.getBillingCountry())) {
                                    ((TextInputEditText)alternateCountryView).setText(primeryCountryList.get(index).getCategory());
                                    break;
                                }
                            }
                        }
                        else{
                            ((TextInputEditText)alternateCountryView).setText("");
                        }
                    }
                    else{
                        // In any other case the checkbox and both address layouts are hidden. The
                        // shipping fields are still filled, in the same position order, from the
                        // account's own shipping data.
                        sameAddressCB.setChecked(false);
                        primaryLinearLayout.setVisibility(View.GONE);
                        shippingLinearLayout.setVisibility(View.GONE);
                        sameAddressCB.setVisibility(View.GONE);
                        if(showHideTV !=null){
                            showHideTV.setText("Show Address Information");
                        }

                        for(int i=0;i<secondaryLLViews.size();i++) {

                            TextInputEditText shippingStreetET = (TextInputEditText) secondaryLLViews.get(i);
                            View shippingStreetView = (View) secondaryLLViews.get(i);
                            switch(i) {
                                case 0:
                                    shippingStreetET.setText(accountDetailsMappingModel.getShippingStreet());
                                    break;
                                case 1:
                                    shippingStreetET.setText(accountDetailsMappingModel.getShippingCity());
                                    break;
                                case 2:
                                    shippingStreetET.setText(accountDetailsMappingModel.getShippingState());
                                    break;
                                case 3:
                                    shippingStreetET.setText(accountDetailsMappingModel.getShippingZipcode());
                                    break;
                            }
                        }
                        // The shipping country is matched against alternateCountryList by id.
                        // alternateCountryId changes only when a match is found.
                        if(!accountDetailsMappingModel.getShippingCountry().isEmpty()) {
                            for (int index = 0; index < alternateCountryList.size(); index++) {
                                if(alternateCountryList.get(index).getId().equals(accountDetailsMappingModel.getShippingCountry())) {

                                    alternateCountryId = alternateCountryList.get(index).getId();
                                    ((TextInputEditText)alternateCountryView).setText(alternateCountryList.get(index).getCategory());
                                    break;
                                }
                            }
                        }
                        else{
                            ((TextInputEditText)alternateCountryView).setText("");
                        }
                    }

                    // accountId is found again by a case-insensitive name match over accountList.
                    // There is no break, so if two accounts share a name, the last one's id is
                    // kept.
                    String[] tempArray = new String[accountList.size()];
                    for (int i = 0; i < accountList.size(); i++) {
                        if(accountList.get(i).getAccountName().equalsIgnoreCase(accountName)){
                            accountId=accountList.get(i).getAccountId();
                        }

                    }

                }
                else if(lookUpText.equalsIgnoreCase("Terms and conditions")){
                    // The terms name is read from the row's nameValueTV. Offline, the terms list
                    // is reloaded from the cached lookups first.
                    TextView nameValueTV =(TextView)view.findViewById(R.id.nameValueTV);
                    String tcName=nameValueTV.getText().toString();

                    isInternetPresent=connectionDetector.isConnectingToInternet();
                    if(isInternetPresent==false){
                        String allLokupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);

                        try {
                            AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                            tcModelArrayList=allLookupsModel.getTcModelArrayList();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }

                    dynamicTextView.setText(tcName);
                    String[] tempArray= new String[tcModelArrayList.size()];
                    // There is no break, so with duplicate names the last matching entry sets
                    // tcId.
                    for (int i = 0; i < tcModelArrayList.size(); i++) {
                        if(tcModelArrayList.get(i).getTcName().equalsIgnoreCase(tcName)){
                            tcId=tcModelArrayList.get(i).getTcId();
                        }
                    }
                }

                else if(lookUpText.equalsIgnoreCase("Assigned To") || lookUpText.equalsIgnoreCase("Assigned To1"))
                {
                    TextView nameValueTV =(TextView)view.findViewById(R.id.empNameValue);
                    String assignName = nameValueTV.getText().toString();

                    dynamicTextView.setText(assignName);
                    isInternetPresent=connectionDetector.isConnectingToInternet();
                    if(isInternetPresent==false){
                        String allLokupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);

                        try {
                            AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                            assignedList=allLookupsModel.getAssignedToList();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    // The first case-insensitive name match sets assignedId, and the loop stops
                    // there.
                    for (AssignedToModel assignedToModel: assignedList) {
                        if(assignedToModel.getEmpName().equalsIgnoreCase(assignName)){
                            assignedId=assignedToModel.getEmpId();
                            break;
                        }
                    }
                }

                else if(lookUpText.equalsIgnoreCase("Owner"))
                {
                    TextView nameValueTV =(TextView)view.findViewById(R.id.empNameValue);
                    ownerName = nameValueTV.getText().toString();
                    dynamicTextView.setText(ownerName);
                    isInternetPresent=connectionDetector.isConnectingToInternet();
                    if(isInternetPresent==false){
                        String allLokupsJsonResponse= CRMSharedPreferences.getAllLookupsData(CreateNewInvoiceActivity.this);

                        try {
                            AllLookupsModel allLookupsModel=new AllLookupsModel(allLokupsJsonResponse);
                            assignedList=allLookupsModel.getAssignedToList();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    // The owner pick writes to assignedId, the same field the Assigned To lookup
                    // uses. The first name match wins.
                    for (AssignedToModel assignedToModel: assignedList) {
                        if(assignedToModel.getEmpName().equalsIgnoreCase(ownerName)){
                            assignedId=assignedToModel.getEmpId();
                            break;
                        }
                    }
                }

                else {
                    // For any other lookup, the account name field is cleared when it exists, and
                    // the picked text is copied to the target field.
                    if(enterAccountNameET != null) {
                        enterAccountNameET.setText("");
                    }
                    String selectedValue = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(selectedValue);
                }
                // Every branch ends here, so the dialog closes after each pick.
                lookUpDialog.dismiss();
            }
        });
    }

}
